/*
 * Hosts one component, picked by class name, inside a null-layout panel with a status bar along
 * the bottom edge. The constructor adds the status bar and records the name and fixed size.
 * addApplet(String) creates and initializes the matching component, and startApplet, stopApplet
 * and killApplet forward lifecycle calls to it through the private dispatcher. Each reshape or
 * resize recomputes the centred position and the status bar bounds in figureAppPos, then moves the
 * component. Painting draws a framed background and a border around the status bar, and event 9301
 * carries the status bar text.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Panel;

class OCAviewerpan extends Panel {
    private boolean first_run = true;
    /**
     * Set by the first paint. Until then paintIt draws nothing, so setBGColor only records the
     * colour.
     */
    private boolean paintCalled;
    Dimension d;
    String appClass;
    OCstatus statBar;
    Color bgColor = Color.gray;
    inm app_inm;
    OCVscroll app_ocvscroll;
    slideb app_slideb;
    TDMessage app_tdmessage;
    tsilbg app_tsilbg;
    FadeText app_fadet;
    hscroll app_hscroll;
    slidem app_slidem;
    ime app_ime;
    tscroll app_tscroll;
    mwindow app_mwindow;
    ism app_ism;
    stmenu app_stmenu;
    vtiscroll app_vtiscroll;
    /**
     * Both begin false and are flipped together by startApplet and stopApplet, so each lifecycle
     * call is forwarded only once per change of state.
     */
    boolean started;
    boolean stopped;
    /**
     * Fixed size of the hosted component, taken from the constructor. appx and appy are derived
     * from it in figureAppPos.
     */
    int appw;
    int apph;
    int appx;
    int appy;
    /**
     * Status bar bounds: sx and sh are fixed at 1 and 16, while sy and sw are recomputed from the
     * panel size in figureAppPos.
     */
    int sx = 1;
    int sy;
    int sw;
    int sh = 16;


    /**
     * Stores the new size before calling super.reshape, so figureAppPos can lay out the status bar
     * and type 4 can move the component to its new centred spot.
     */
    public void reshape(int x, int y, int width, int height) {
        d = new Dimension(width, height);
		figureAppPos();
		addApplet(null, 4);
        super.reshape(x, y, width, height);
	}
	
    /**
     * Creates the component named by appClass, passes it the tag and calls init. The component is
     * not started until startApplet runs.
     */
    public void addApplet(String t) {
        addApplet(t, 0);
    }
	
    // type: 0 = create and init, 1 = start, 2 = stop, 3 = stop and destroy, 4 = reposition
    private void addApplet(String tag, int type) {
        // Nothing but the status bar is there until type 0 has added the applet.
        if (type != 0 && getComponentCount() < 2) return;
        // Each branch compares appClass ignoring case and handles the same five types for its own
        // field. A name that matches no branch does nothing, and type 0 needs appClass to be
        // non-null.
        if (appClass.equalsIgnoreCase("inm")) {
			if (type == 0) {
				app_inm = new inm();
				// Only this branch places a new component at the centred appx, appy. The other
				// branches start at 30, 30 and reach the centred spot on the next type 4 call.
				app_inm.reshape(appx, appy, appw, apph);
				super.add(app_inm);
				// setTag runs after the component is added and before init, so the tag is already
				// set when init runs.
				app_inm.setTag(tag);
				app_inm.init();
				return;
			}
			if (type == 1) {
				app_inm.start();
				return;
			}
			if (type == 2) {
				app_inm.stop();
				return;
			}
			if (type == 3) {
				// Type 3 always calls stop before destroy, whatever the started flag says.
				app_inm.stop();
				app_inm.destroy();
				return;
			}
			if (type == 4) {
				app_inm.reshape(appx, appy, appw, apph);
				return;
			}
		}
        else if (appClass.equalsIgnoreCase("ocvscroll")) {
			if (type == 0) {
				app_ocvscroll = new OCVscroll();
				app_ocvscroll.reshape(30, 30, appw, apph);
				super.add(app_ocvscroll);
				app_ocvscroll.setTag(tag);
				app_ocvscroll.init();
				return;
			}
			if (type == 1) {
				app_ocvscroll.start();
				return;
			}
			if (type == 2) {
				app_ocvscroll.stop();
				return;
			}
			if (type == 3) {
				app_ocvscroll.stop();
				app_ocvscroll.destroy();
				return;
			}
			if (type == 4) {
				app_ocvscroll.reshape(appx, appy, appw, apph);
				return;
			}
		}
        else if (appClass.equalsIgnoreCase("slideb")) {
			if (type == 0) {
				app_slideb = new slideb();
				app_slideb.reshape(30, 30, appw, apph);
				super.add(app_slideb);
				app_slideb.setTag(tag);
				app_slideb.init();
				return;
			}
			if (type == 1) {
				app_slideb.start();
				return;
			}
			if (type == 2) {
				app_slideb.stop();
				return;
			}
			if (type == 3) {
				app_slideb.stop();
				app_slideb.destroy();
				return;
			}
			if (type == 4) {
				app_slideb.reshape(appx, appy, appw, apph);
				return;
			}
		}
        else if (appClass.equalsIgnoreCase("tdmessage")) {
			if (type == 0) {
				app_tdmessage = new TDMessage();
				app_tdmessage.reshape(30, 30, appw, apph);
				super.add(app_tdmessage);
				app_tdmessage.setTag(tag);
				app_tdmessage.init();
				return;
			}
			if (type == 1) {
				app_tdmessage.start();
				return;
			}
			if (type == 2) {
				app_tdmessage.stop();
				return;
			}
			if (type == 3) {
				app_tdmessage.stop();
				app_tdmessage.destroy();
				return;
			}
			if (type == 4) {
				app_tdmessage.reshape(appx, appy, appw, apph);
				return;
			}
		}
        else if (appClass.equalsIgnoreCase("tsilbg")) {
			if (type == 0) {
				app_tsilbg = new tsilbg();
				app_tsilbg.reshape(30, 30, appw, apph);
				super.add(app_tsilbg);
				app_tsilbg.setTag(tag);
				app_tsilbg.init();
				return;
			}
			if (type == 1) {
				app_tsilbg.start();
				return;
			}
			if (type == 2) {
				app_tsilbg.stop();
				return;
			}
			if (type == 3) {
				app_tsilbg.stop();
				app_tsilbg.destroy();
				return;
			}
			if (type == 4) {
				app_tsilbg.reshape(appx, appy, appw, apph);
				return;
			}
		}
        else if (appClass.equalsIgnoreCase("fadetext")) {
			if (type == 0) {
				app_fadet = new FadeText();
				app_fadet.reshape(30, 30, appw, apph);
				super.add(app_fadet);
				app_fadet.setTag(tag);
				app_fadet.init();
				return;
			}
			if (type == 1) {
				app_fadet.start();
				return;
			}
			if (type == 2) {
				app_fadet.stop();
				return;
			}
			if (type == 3) {
				app_fadet.stop();
				app_fadet.destroy();
				return;
			}
			if (type == 4) {
				app_fadet.reshape(appx, appy, appw, apph);
				return;
			}
		}
        else if (appClass.equalsIgnoreCase("hscroll")) {
			if (type == 0) {
				app_hscroll = new hscroll();
				app_hscroll.reshape(30, 30, appw, apph);
				super.add(app_hscroll);
				app_hscroll.setTag(tag);
				app_hscroll.init();
				return;
			}
			if (type == 1) {
				app_hscroll.start();
				return;
			}
			if (type == 2) {
				app_hscroll.stop();
				return;
			}
			if (type == 3) {
				app_hscroll.stop();
				app_hscroll.destroy();
				return;
			}
			if (type == 4) {
				app_hscroll.reshape(appx, appy, appw, apph);
				return;
			}
		}
        else if (appClass.equalsIgnoreCase("slidem")) {
			if (type == 0) {
				app_slidem = new slidem();
				app_slidem.reshape(30, 30, appw, apph);
				super.add(app_slidem);
				app_slidem.setTag(tag);
				app_slidem.init();
				return;
			}
			if (type == 1) {
				app_slidem.start();
				return;
			}
			if (type == 2) {
				app_slidem.stop();
				return;
			}
			if (type == 3) {
				app_slidem.stop();
				app_slidem.destroy();
				return;
			}
			if (type == 4) {
				app_slidem.reshape(appx, appy, appw, apph);
				return;
			}
		}
        else if (appClass.equalsIgnoreCase("ime")) {
			if (type == 0) {
				app_ime = new ime();
				app_ime.reshape(30, 30, appw, apph);
				super.add(app_ime);
				app_ime.setTag(tag);
				app_ime.init();
				return;
			}
			if (type == 1) {
				app_ime.start();
				return;
			}
			if (type == 2) {
				app_ime.stop();
				return;
			}
			if (type == 3) {
				app_ime.stop();
				app_ime.destroy();
				return;
			}
			if (type == 4) {
				app_ime.reshape(appx, appy, appw, apph);
				return;
			}
		}
        else if (appClass.equalsIgnoreCase("tscroll")) {
			if (type == 0) {
				app_tscroll = new tscroll();
				app_tscroll.reshape(30, 30, appw, apph);
				super.add(app_tscroll);
				app_tscroll.setTag(tag);
				app_tscroll.init();
				return;
			}
			if (type == 1) {
				app_tscroll.start();
				return;
			}
			if (type == 2) {
				app_tscroll.stop();
				return;
			}
			if (type == 3) {
				app_tscroll.stop();
				app_tscroll.destroy();
				return;
			}
			if (type == 4) {
				app_tscroll.reshape(appx, appy, appw, apph);
				return;
			}
		}
        else if (appClass.equalsIgnoreCase("mwindow")) {
			if (type == 0) {
				app_mwindow = new mwindow();
				app_mwindow.reshape(30, 30, appw, apph);
				super.add(app_mwindow);
				app_mwindow.setTag(tag);
				app_mwindow.init();
				return;
			}
			if (type == 1) {
				app_mwindow.start();
				return;
			}
			if (type == 2) {
				app_mwindow.stop();
				return;
			}
			if (type == 3) {
				app_mwindow.stop();
				app_mwindow.destroy();
				return;
			}
			if (type == 4) {
				app_mwindow.reshape(appx, appy, appw, apph);
				return;
			}
		}
        else if (appClass.equalsIgnoreCase("ism")) {
			if (type == 0) {
				app_ism = new ism();
				app_ism.reshape(30, 30, appw, apph);
				super.add(app_ism);
				app_ism.setTag(tag);
				app_ism.init();
				return;
			}
			if (type == 1) {
				app_ism.start();
				return;
			}
			if (type == 2) {
				app_ism.stop();
				return;
			}
			if (type == 3) {
				app_ism.stop();
				app_ism.destroy();
				return;
			}
			if (type == 4) {
				app_ism.reshape(appx, appy, appw, apph);
				return;
			}
		}
        else if (appClass.equalsIgnoreCase("stmenu")) {
			if (type == 0) {
				app_stmenu = new stmenu();
				app_stmenu.reshape(30, 30, appw, apph);
				super.add(app_stmenu);
				app_stmenu.setTag(tag);
				app_stmenu.init();
				return;
			}
			if (type == 1) {
				app_stmenu.start();
				return;
			}
			if (type == 2) {
				app_stmenu.stop();
				return;
			}
			if (type == 3) {
				app_stmenu.stop();
				app_stmenu.destroy();
				return;
			}
			if (type == 4) {
				app_stmenu.reshape(appx, appy, appw, apph);
				return;
			}
		}
        else if (appClass.equalsIgnoreCase("vtiscroll")) {
			if (type == 0) {
				app_vtiscroll = new vtiscroll();
				app_vtiscroll.reshape(30, 30, appw, apph);
				super.add(app_vtiscroll);
				app_vtiscroll.setTag(tag);
				app_vtiscroll.init();
				return;
			}
			if (type == 1) {
				app_vtiscroll.start();
				return;
			}
			if (type == 2) {
				app_vtiscroll.stop();
				return;
			}
			if (type == 3) {
				app_vtiscroll.stop();
				app_vtiscroll.destroy();
				return;
			}
			if (type == 4) {
				app_vtiscroll.reshape(appx, appy, appw, apph);
			}
		}
	}
    /**
     * Centres the component in the area above the status strip, which is sh plus 4 pixels tall.
     * With a 400 by 300 panel and a 200 by 100 component, appx = 100 and appy = (300 - 100 - 20) /
     * 2 = 90, and the status bar goes to 1, 283 with width 398. Both d and statBar must be set
     * before this runs.
     */
    private void figureAppPos() {
        appx = (d.width - appw) / 2;
        appy = (d.height - apph - (sh+4)) / 2;
        sy = d.height - sh - 1;
        sw = d.width - 2;
        statBar.reshape(sx, sy, sw, sh);
		// Stores the spare width and height around the component in ACgldat. In the example above
		// both are 200.
		ACgldat.appBWidth = d.width -appw;
		ACgldat.appBHeight = d.height - apph;
    }
    /**
     * Does nothing if already stopped. Both flags start false, so a stop before any start is still
     * forwarded.
     */
    public void stopApplet() {
        if (!stopped) {
            addApplet(null, 2);
            stopped = true;
            started = false;
        }
    }
    /**
     * Ignores the flags and always forwards type 3.
     */
    public void killApplet() {
        addApplet(null, 3);
    }
    /**
     * A second call with no stop in between is ignored.
     */
    public void startApplet() {
        if (!started) {
            addApplet(null, 1);
            started = true;
            stopped = false;
        }
    }
    /**
     * Draws through getGraphics instead of the Graphics passed to paint, so setBGColor can redraw
     * at once after the first paint.
     */
    private void paintIt() {
        if (first_run) {
            first_run = false;
         }   
        if (!paintCalled)
            return;
        Graphics g = getGraphics();
        int tappx = 2;
        int tappy = 2;
        int tappw = d.width - 4;
        // The area is inset 2 pixels on each side and leaves out the status strip. A 400 by 300
        // panel gives a 396 by 276 area.
        int tapph = d.height - 4 - (sh+4);
        g.setColor(bgColor);
        g.fillRect(tappx, tappy, tappw, tapph);
        // A black line, and a gray line just outside it, frame the area and the status bar.
        g.setColor(Color.black);
        g.drawRect(tappx-1, tappy-1, tappw+1, tapph+1);
        g.setColor(Color.gray);
        g.drawRect(tappx-2, tappy-2, tappw+3, tapph+3);
            // Draw 3D border on status line
        g.drawRect(sx-1, sy-1, sw+1, sh+1);
        // The bottom and right edges are then redrawn lighter: light gray just inside the area,
        // and white one pixel outside it and around the status bar, which gives a sunken look.
        g.setColor(Color.lightGray);
        g.drawLine(tappx, tappy + tapph, tappx + tappw, tappy+tapph);
        g.drawLine(tappx + tappw, tappy, tappx + tappw, tappy+tapph);
        g.setColor(Color.white);
        g.drawLine(tappx-1, tappy+tapph+1, tappx+tappw+1, tappy+tapph+1);
        g.drawLine(tappx+tappw+1, tappy-1, tappx+tappw+1, tappy+tapph+1);
        g.drawLine(sx-1, sy+sh, sx+sw, sy+sh);
        g.drawLine(sx+sw, sy-1, sx+sw, sy+sh);
    }
    /**
     * Follows the same steps as reshape: record the size, lay out, move the component, then let
     * Panel resize.
     */
    public void resize(Dimension d) {
        this.d = d;
        figureAppPos();
        addApplet(null, 4);
        super.resize(d);
    }
    public void resize(int width, int height) {
        d = new Dimension(width, height);
		figureAppPos();
		addApplet(null, 4);
        super.resize(width, height);
    }
    public void setBGColor(Color c) {
        bgColor = c;
        paintIt();
    }
    public void paint(Graphics g) {
        paintCalled = true;
        paintIt();
    }	
 	
    public boolean handleEvent(Event e) {
        // Event id 9301 is consumed here and its argument becomes the status bar text.
        if (e.id == 9301) { // message for statBar
            // An applet's mouseExit still posts after the viewer is closed; nothing is drawn then.
            if (isDisplayable())
        	statBar.setMsg(e.arg == null ? "" : e.arg.toString());
            // The message is consumed even when nothing was drawn, so it never reaches Panel.
            return true;
        }
		return super.handleEvent(e);
	}

/**
 * cn selects which component addApplet builds, and w and h are its fixed size. The status bar
 * becomes the first child, which is why addApplet treats fewer than two children as no component
 * yet.
 */
OCAviewerpan(String cn, int w, int h) {
        setBackground(Color.lightGray);
        // With no layout manager, each child keeps exactly the bounds set by reshape.
        setLayout(null);
        statBar = new OCstatus();
        super.add(statBar);
        appw = w;
        apph = h;
        appClass = cn;
	}
	} // end class OCAviewerpan
