import java.applet.Applet;
import java.awt.Event;
import java.awt.Image;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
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
	 * Rebuilds a local path from the URL's host and file. Returns null if that file is missing or
	 * empty.
	 */
	public Image getImage (URL u)
	{
		ACutil util = new ACutil();
		String ft = u.getFile();
		int fslength = File.separator.length();

	 	if (ft.length() > fslength + 1)
	 		ft = File.separator + ft.substring (fslength);
	 	Image image = util.getImage (u.getHost() + ft);
	 	File testf = new File (u.getHost() + ft);
	 	if (testf.length() > 0) return  image;
	 	return null;
	}

	public URL getDocumentBase()
	{
		URL base = null;

		try
    {
    	// Points the document base at the folder set through ACutil.setAppletViewerPath.
    	base = new URL ("file", ACutil.getAppletViewerPath(), "");
		}
		catch (MalformedURLException murl) {}

  	return base;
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
