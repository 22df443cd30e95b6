import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AudioClip;
import java.awt.Event;
import java.awt.Image;
import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * An applet base that takes its parameters, document base, images and status from the viewer, not
 * from a browser.
 */
class OCAviewerExtend extends Applet
{
	String[] pNames;
	String[] pVals;

	/**
	 * Loads the local file a file URL names, e.g. file:/home/u/site/a.gif. Returns null for other
	 * URLs and if that file is missing or empty.
	 */
	public Image getImage (URL u)
	{
		ACutil util = new ACutil();
		String ft;
		try
		{
			// A name resolved against the document base may hold unencoded spaces.
			ft = new File (new URI (u.toString().replace (" ", "%20"))).getPath();
		}
		catch (Exception e) { return null; }
	 	Image image = util.getImage (ft);
	 	File testf = new File (ft);
	 	if (testf.length() > 0) return  image;
	 	return null;
	}

	public URL getDocumentBase()
	{
		URL base = null;

		try
    {
    	// Points the document base at the folder set through ACutil.setAppletViewerPath.
    	base = new File (ACutil.getAppletViewerPath()).toURI().toURL();
		}
		catch (MalformedURLException murl) {}

  	return base;
	}

	/**
	 * The viewer has no browser: a document the applet opens is reported in the status bar.
	 */
	public AppletContext getAppletContext()
	{
		return new AppletContext()
		{
			public void showDocument (URL url) { showStatus (String.valueOf (url)); }
			public void showDocument (URL url, String target) { showStatus (String.valueOf (url)); }
			public void showStatus (String status) { OCAviewerExtend.this.showStatus (status); }
			public AudioClip getAudioClip (URL url) { return null; }
			public Image getImage (URL url) { return OCAviewerExtend.this.getImage (url); }
			public Applet getApplet (String name) { return null; }
			public Enumeration getApplets() { return new Vector().elements(); }
			public void setStream (String key, InputStream stream) {}
			public InputStream getStream (String key) { return null; }
			public Iterator getStreamKeys() { return null; }
		};
	}

	public String getParameter (String name)
	{
		// Names are matched without regard to case, as applet tag parameters are.
		for (int i = 0; i < pNames.length; i++)
			if (name.equalsIgnoreCase (pNames[i]))
				return pVals[i];

		return null;
	}

	public void showStatus (String msg)
	{
		// Status text is posted as event 9301, not shown by a browser.
		super.postEvent (new Event (this, 9301, msg));
	}

	public void setTag (String tag)
	{
		// The tag must give whole name/value pairs; buildTokenString returns null otherwise.
		Vector temp = OCAOpnr.buildTokenString (tag);
		pVals = new String[temp.size()];
		pNames = new String[temp.size()];
		for (int i=0; i < temp.size(); i++)
		{
			pNames[i] = ((String[])temp.elementAt (i))[0];
			pVals[i] = ((String[])temp.elementAt (i))[1];
		}
	}
}
