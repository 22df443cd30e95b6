/*
 * Shows a window that runs one applet tag in an OCAviewerpan, sized from the tag's width and
 * height and centred on screen. Menu labels arrive as action strings and are routed to start,
 * stop, close and a background-colour dialog. That dialog's choice comes back as event 8001 and is
 * stored in ACgldat, which the next viewer also uses.
 */
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;

class OCAViewer extends Frame
{
	ACIntf parent;
	String appClass;

	OCAviewerpan apan;

	int marginx;
	int marginy;

	/**
	 * The applet is stopped before the frame is disposed, here and on every close path below.
	 */
	public void killWindow()
	{
		apan.killApplet();
		dispose();
	}

	public boolean handleEvent (Event e)
	{
		if (e.id == Event.WINDOW_DESTROY)
		{
			apan.killApplet();
			dispose();
			return true;
		}
		else if (e.id == 8001)  // color chosen in the color dialog
		{
			ACgldat.appRunnBGColor = (Color) e.arg;
		   apan.setBGColor (ACgldat.appRunnBGColor);
			return true;
		}
		else if (e.id == Event.ACTION_EVENT)
		{
			String s = (String)e.arg;
			// Matching is by menu label, so renaming a MenuItem means changing the string here
			// too.
			if (s.equals ("Close"))
      	{
      		apan.killApplet();
      		dispose();
      		return true;
      	}
      	else if (s.equals ("Stop"))
      	{
      		apan.stopApplet();
      		return true;
      	}
      	else if (s.equals ("Start"))
      	{
      		apan.startApplet();
      		return true;
      	}
   		else if (s.equals ("Background Color..."))
      	{
				OCColor cd = new OCColor ((Frame) this);
				// The dialog starts from the current colour written as "r,g,b", e.g. "255,255,255"
				// for white.
				String tc = ACgldat.appRunnBGColor.getRed() + "," +
								ACgldat.appRunnBGColor.getGreen() + "," +
								ACgldat.appRunnBGColor.getBlue();
				cd.setInitColor (tc);
      		cd.show();
      		return true;
      	}
   	}
   	return super.handleEvent (e);
	}

	OCAViewer (ACIntf p, String ac, String tag, String appPath, Insets ins)
	{
		parent = p; appClass = ac;

		MenuBar mbar = new MenuBar();
		Menu filem = new Menu ("File");
		Menu options = new Menu ("Options");
		Menu run = new Menu ("Run");
		MenuItem mi = new MenuItem ("Close");
		filem.add (mi);
		mi = new MenuItem ("Background Color...");
		options.add (mi);
		mi = new MenuItem ("Start");
		run.add (mi);
		mi = new MenuItem ("Stop");
		run.add (mi);
		mbar.add (filem);
		mbar.add (options);
		mbar.add (run);
		setMenuBar (mbar);

  		marginx = ACgldat.appBWidth;

		marginy = ACgldat.appBHeight;

		int appHeight, appWidth;

		String header = ACutil.GetBetweenTags (tag, "<applet", ">");
		// A width or height that is not a number makes parseInt throw, ending the constructor
		// before the window is shown.
		appHeight = Integer.parseInt (ACutil.GetInternalTagValue (
								     "height", header, 2, false));
		appWidth = Integer.parseInt (ACutil.GetInternalTagValue (
								    "width", header, 2, false));

		if (appWidth < 1) appWidth = 100;
		if (appHeight < 1) appHeight = 100;

		int aw, ah, ax, ay;
		// Window size is the applet size plus the border margins and frame insets, capped at the
		// screen size; e.g. width 300 with margin 10 and insets 4 and 4 gives 318.
		aw = appWidth + marginx + ins.right + ins.left;
		ah = appHeight + marginy + ins.top + ins.bottom;
		if (aw > ACgldat.screenSize.width) aw = ACgldat.screenSize.width;
		if (ah > ACgldat.screenSize.height) ah = ACgldat.screenSize.height;
		ax = ACgldat.getCenterScreenX (aw);
		ay = ACgldat.getCenterScreenY (ah);
		reshape (ax, ay, aw, ah);
		setTitle ("Applet Runner");
		show();

		// OCAviewerExtend builds the applet's document base from this path.
		ACutil.setAppletViewerPath (appPath);

		apan = new OCAviewerpan (appClass, appWidth, appHeight); // viewer panel

      apan.setBGColor (ACgldat.appRunnBGColor);
      add (apan);

		apan.addApplet (tag);
		// The frame is already showing, so the panel is laid out (and the applet centred) here.
		validate();
		apan.startApplet();
	}
}
