/*
 * Runs an editing window for the sub-menu parameters held in an APInfo. The window holds a spec
 * grid and, when multi-level and appinfo.branch_level is set, a branch grid, plus record and level
 * navigators and a design view, all placed inside an OCimlp panel. Event 901 from a grid copies
 * its values back into appinfo and sets a change flag. Other numeric event ids open a helper
 * editor for one grid cell. Closing goes through preKill, which decides whether anything was
 * entered, then killWindow writes "True" or "False" into the caller's grid field. Edit commands
 * are replayed as synthetic key presses on ACutila.curGrid.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.io.File;

class SLMdlg extends Frame {
    OCimlp imlpan;
    boolean isAlive = true;
    APInfo appinfo;
    /**
     * When true, the level navigator and level button are added, and the branch grid is added too
     * if appinfo.branch_level is set.
     */
    boolean mlevel;
    OCAgrid specmlgrid;
    OCAgrid branchgrid;
    ACRecd rnav;
    ACRlev rlevnav;
    OCbbar bbar;

    /**
     * The grid and field index that receive "True" or "False" when this window closes.
     */
    OCAgrid calling_grid;
    int calling_grid_field;
    int dgrid_id;
    OChelp hs;
    LEVdlg levDialog;
    /**
     * Seeded from appinfo in the constructor and set by updateParams or updateBranchParams.
     * preKill reads them to decide whether the spec entry is kept.
     */
    boolean specChanged;
    boolean branchChanged;

    /**
     * The menu labels are also the action strings that handleEvent compares exactly, so a toolbar
     * label must match its menu label character for character.
     */
    private void setMenuItems() {
	MenuBar mbar = new MenuBar();
	Menu filem = new Menu("File");
	Menu editm = new Menu("Edit");
	Menu viewm = new Menu("View");

	MenuItem mi = new MenuItem("Close");
	filem.add(mi);

	mi = new MenuItem("Undo - (Esc)");
	editm.add(mi);

	mi = new MenuItem("-");
	editm.add(mi);

	mi = new MenuItem("Cut - (Ctrl+X)");
	editm.add(mi);

	mi = new MenuItem("Copy - (Ctrl+C)");
	editm.add(mi);

	mi = new MenuItem("Paste - (Ctrl+V)");
	editm.add(mi);

	mi = new MenuItem("Delete - (Del)");
	editm.add(mi);

	mi = new MenuItem("Run Applet...");
	viewm.add(mi);

	mi = new MenuItem("-");
	viewm.add(mi);

	mi = new MenuItem("View Source...");
	viewm.add(mi);

	mbar.add(filem);
	mbar.add(editm);
	mbar.add(viewm);
	setMenuBar(mbar);

	// There are seven toolbar slots. A "-" icon with an empty label is a separator, and its
	// unpressedIcons entry stays null. Cut, copy and paste leave toggles false, while run and view
	// source are toggles.
	String[] icons = new String[7];
	String[] unpressedIcons = new String[7];
	String[] labels = new String[7];
	boolean[] toggles = new boolean[7];
	boolean[] enabled = new boolean[7];

	icons[0] = "acimg/ico_cut.gif";
	unpressedIcons[0] = "acimg/unico_cut.gif";
	labels[0] = "Cut - (Ctrl+X)";
	enabled[0] = true;

	icons[1] = "acimg/ico_copy.gif";
	unpressedIcons[1] = "acimg/unico_copy.gif";
	labels[1] = "Copy - (Ctrl+C)";
	enabled[1] = true;

	icons[2] = "acimg/ico_paste.gif";
	unpressedIcons[2] = "acimg/unico_paste.gif";
	labels[2] = "Paste - (Ctrl+V)";
	enabled[2] = true;

	icons[3] = "-";
	labels[3] = "";

	icons[4] = "acimg/ico_run.gif";
	unpressedIcons[4] = "acimg/unico_run.gif";
	labels[4] = "Run Applet...";
	toggles[4] = true;
	enabled[4] = true;

	icons[5] = "acimg/ico_viewhtml.gif";
	unpressedIcons[5] = "acimg/unico_viewhtml.gif";
	labels[5] = "View Source...";
	toggles[5] = true;
	enabled[5] = true;

	icons[6] = "-";
	labels[6] = "";

	bbar = new OCbbar();
	bbar.setButtons(icons, unpressedIcons, labels,
			      toggles, enabled, 20, 20);

	add("North", bbar);
    }

    SLMdlg(APInfo ai, boolean ml,
		  int id, OCAgrid g, int gf) {
	mlevel = ml;
	appinfo = ai;
	calling_grid = g;
	calling_grid_field = gf;
	dgrid_id = id;

	setBackground( Color.lightGray );
	setTitle("Sub Menu Builder");

        // The window is placed centred on the screen from its own width and height.
        Dimension wind = getToolkit().getScreenSize();
        int winx = (wind.width - 457) / 2;
        int winy = (wind.height - 235) / 2;

	reshape( winx, winy, 457, 230 );

	// Called before the change flags and grid contents are read from appinfo.
	appinfo.addInitialLevel();

	// Seeding the flags from appinfo means a branch or spec entry added earlier already counts as
	// a change in preKill.
	branchChanged = appinfo.hasAnyBranchBeenAdded();
	specChanged = appinfo.hasAnySpecMLBeenAdded();

	specmlgrid = new OCAgrid();
	specmlgrid.populateGrid(appinfo.getSpecMLParamNames(),
				  appinfo.getSpecMLOneValues(),
			        appinfo.getSpecMLKeys());

	if (mlevel) {
	    if (appinfo.branch_level) {
		branchgrid = new OCAgrid();
		branchgrid.populateGrid(appinfo.getBranchParamNames(),
					  appinfo.getBranchOneValues(),
					  appinfo.getBranchKeys());
	    }

	    // Both grids get the larger of their two longest title lengths, so the title widths are
	    // equal. For example, 12 and 9 give both grids 12.
	    if (appinfo.branch_level) {
		int maxt = 0,temp = 0;
		temp = specmlgrid.getMaxTitleLength();
		if (temp > maxt)
		    maxt = temp;
		temp = branchgrid.getMaxTitleLength();
		if (temp > maxt)
		    maxt = temp;
		specmlgrid.setMaxTitleWidth(maxt);
		branchgrid.setMaxTitleWidth(maxt);
	    }
	}

	imlpan = new OCimlp(this, mlevel);

	add("Center", imlpan);

	if (mlevel) {
	    imlpan.addMLGridMulti(specmlgrid);
	    if (appinfo.branch_level)
		imlpan.addBranchGrid(branchgrid);
	} else {
	    imlpan.addMLGridMulti(specmlgrid);
	}

	rnav = new ACRecd();
	imlpan.addSpecNav(rnav);

	if (mlevel) {
	    rlevnav = new ACRlev(false);
	    imlpan.addLevNav(rlevnav);	
	    imlpan.addLevButton();
	}

	imlpan.addDesign(dgrid_id);
	// Set only after every child component has been added to the panel.
	imlpan.ready_resize = true;

	setMenuItems();

	// The window is shown before the navigators are filled in.
	show();
 
	// The navigator counts from 1. A cur_tree_index of 0 with a max_tree_index of 2 displays 1 of
	// 3.
	imlpan.specmlnav.setRecInfo(appinfo.cur_tree_index + 1,
				      appinfo.max_tree_index + 1);

	imlpan.updateDesignPointer(appinfo.cur_tree_index);

	if (mlevel) {
	    // The level navigator gets the raw level values, with no +1 applied.
	    imlpan.levnav.setRecInfoOnly(appinfo.cur_tree_level,
					   appinfo.max_tree_level);
	}

    }

    /**
     * Copies appinfo's current branch values into the grid one row at a time and redraws it. The
     * array from getBranchParam must have at least as many entries as the grid has rows.
     */
    public void loadBranchFields() {
	if (appinfo.branch_level) {
	    String[] s = appinfo.getBranchParam();

	    for (int i = 0; i < branchgrid.m_values.length; i++) {
		branchgrid.m_values[i] = s[i];
	    }	

	    branchgrid.reDoGrid();

	}
    }


    /**
     * Does the reverse of loadBranchFields. The array is sized by branchparamcount but filled up
     * to the grid's length, so the grid must not have more rows than branchparamcount.
     */
    public void updateBranchParams() {
	if (appinfo.branch_level) {
	    String[] ts = new String[appinfo.branchparamcount];

	    for (int i = 0; i < branchgrid.m_values.length; i++) {
		ts[i] = branchgrid.m_values[i];
	    }	

	    // tell appinfo

	    appinfo.updateBranchParams(ts);
	    branchChanged = true;
    	}
    }

    /**
     * Works like loadBranchFields for the spec grid, but has no branch_level check.
     */
    public void loadSpecMLFields() {
	String[] s = appinfo.getSpecMLParam();

	for (int i = 0; i < specmlgrid.m_values.length; i++) {
	    specmlgrid.m_values[i] = s[i];
	}

	specmlgrid.reDoGrid();
    }

    /**
     * If a flag is already set, each grid's preCheckDataChange still runs but its result is
     * ignored. Otherwise each result becomes the flag.
     */
    public void preKill() {
	if (specChanged || branchChanged) {
	    specmlgrid.preCheckDataChange();
	    if (appinfo.branch_level) {
		branchgrid.preCheckDataChange();
	    }
	} else {
	    specChanged = specmlgrid.preCheckDataChange();
	    if (appinfo.branch_level) {
		branchChanged = branchgrid.preCheckDataChange();
	    }
	}

	// check to see if the user has done anything.
	if (((appinfo.getSpecMLValues().getMaxLevel(appinfo.cur_spec_index) < 2) &&
	    appinfo.max_tree_index < 1) &&
	    !specChanged &&
	    !branchChanged) {

	    appinfo.deleteSpecMLParam();

	    killWindow("False");

	} else {
	    killWindow("True");
	}
    }

    /**
     * The result is written to the calling grid before the window is disposed. Any level dialog is
     * closed and both grids are stopped before their references are cleared. ACutila.iface must be
     * a Frame for the final cast to work.
     */
    public void killWindow(String fieldval) {
	calling_grid.setGridValue(calling_grid_field, fieldval);
	isAlive = false;
	if (levDialog != null) levDialog.killWindow();
	if (specmlgrid != null) 
	    specmlgrid.stop();
	if (branchgrid != null) 
	    branchgrid.stop();
	imlpan = null;
	specmlgrid = null;
	branchgrid = null;
	rnav = null;
	dispose();

	// refresh the front window.
	((Frame)ACutila.iface).toFront();
    }

    /**
     * For most custom ids, e.target is the OCAgrid and e.arg is the cell index as a decimal
     * string. A non-numeric arg makes new Integer throw NumberFormatException.
     */
    public boolean handleEvent(Event e) {
	// A spec grid edit pushes its values into appinfo and refreshes the design view and its
	// pointer. A branch grid edit only updates appinfo.
	if (e.id == 901) {
	    Object what = e.target;
	    if (what == specmlgrid) {
		updateParams();
		imlpan.updateDesign();
		imlpan.updateDesignPointer(appinfo.cur_tree_index);
	    } else if (what == branchgrid) {
		updateBranchParams();
	    }
	    return true;
	} else if (e.id == 9098) {
	    // browse the image
	    new OCicop(appinfo, (OCAgrid)e.target,
			 new Integer((String)e.arg), false);

	    return true;
	} else if (e.id == 9104) {
	    OCAgrid b = (OCAgrid)e.target;
	    OCColor cd = new OCColor(this, b, new Integer((String)e.arg).intValue());
	    // The colour chooser starts from the cell's current value.
	    cd.setInitColor(b.getGridValue(new Integer((String)e.arg)));
	    cd.show();

	    return true;
	} else if (e.id == 9103) {
	    OCAgrid grid = (OCAgrid)e.target;
	    int index = new Integer((String)e.arg).intValue();
	    FileDialog fd = new FileDialog(this,
					     "Open", FileDialog.LOAD);
	    // The dialog opens in the last image directory used, or in the class path the first time.
	    if (ACutila.lastImgDir != null) 
		fd.setDirectory(ACutila.lastImgDir);
	    else
		fd.setDirectory(ACutil.getClassPath());
	    
	    fd.show();
	    // The remembered directory is updated after every dialog, whether or not a file was
	    // chosen.
	    ACutila.lastImgDir = fd.getDirectory();

	    // The cell is changed only when a file was picked, and it receives the absolute path.
	    if (fd.getFile() != null) {
		grid.setGridValue(index, new File(fd.getDirectory(),
						    fd.getFile()).getAbsolutePath());
	    }


	    return true;
	} else if (e.id == 9106) {
	    new OCxywin(this, false, 0,
			  (OCAgrid)e.target, new Integer((String)e.arg).intValue());
	    return true;
	} else if (e.id == 9102) {
	    OCTZoom text_dlg = new OCTZoom(0,
						 this, (OCAgrid)e.target,
				   	  new Integer((String)e.arg).intValue());
	    text_dlg.show();

	    return true;
	} else if (e.id == 9401) {
	
	    // Only one help window is kept at a time, so any earlier one is disposed first.
	    if (hs != null) {
		hs.dispose();
	    }

	    hs = new OChelp(e.arg.toString());
	    return true;
	} else if (e.id == 9111) {
	    new OCdroplist(this, false, 5,
			     (OCAgrid)e.target, new Integer((String)e.arg).intValue());

	    return true;
	} else if (e.id == 970) {
	    // Discards the spec entry without checking for changes and reports "False".
	    appinfo.deleteSpecMLParam();
	    killWindow("False");
	    return true;
	} else if (e.id == Event.WINDOW_DESTROY) {

	    // Closing the window takes the same path as the Close menu item.
	    preKill();

	    return true;

	} else if (e.id == Event.ACTION_EVENT) {
	    // Menu and toolbar actions carry their label as a String in e.arg.
	    String s = (String)e.arg;
	    if (s.equalsIgnoreCase("level settings")) {
		 
		// Replaces any level dialog that is already open.
		if (levDialog != null) levDialog.dispose();

		levDialog = new LEVdlg(appinfo);

		return true;

	    } else if (s.equals("Cut - (Ctrl+X)")) {
		if (ACutila.curGrid != null) {
		    // Each edit command becomes a KEY_PRESS carrying the ASCII control code of its
		    // shortcut: 24 for Ctrl+X, 3 for Ctrl+C, 22 for Ctrl+V, 27 for Esc and 127 for Del.
		    // Nothing is sent when no grid is current.
		    Event te = new Event(this, Event.KEY_PRESS, 	
					   new Integer(2));
		    te.key = (int)24;
		    ACutila.curGrid.postEvent(te);
		}

		return true;

	    } else if (s.equals("Copy - (Ctrl+C)")) {
		if (ACutila.curGrid != null) {
		    Event te = new Event(this, Event.KEY_PRESS, 
					   new Integer(2));
		    te.key = (int)3;
		    ACutila.curGrid.postEvent(te);
		}

		return true;

	    } else if (s.equals("Paste - (Ctrl+V)")) {
		if (ACutila.curGrid != null) {
		    Event te = new Event(this, Event.KEY_PRESS, 
					   new Integer(2));
		    te.key = (int)22;
		    ACutila.curGrid.postEvent(te);
		}

		return true;

	    } else if (s.equals("Undo - (Esc)")) {
		if (ACutila.curGrid != null) {
		    Event te = new Event(this, Event.KEY_PRESS, 
					   new Integer(2));
		    te.key = (int)27;
		    ACutila.curGrid.postEvent(te);
		}

		return true;

	    } else if (s.equals("Delete - (Del)")) {
		if (ACutila.curGrid != null) {
		    Event te = new Event(this, Event.KEY_PRESS, 
					   new Integer(2));
		    te.key = (int)127;
		    ACutila.curGrid.postEvent(te);
		}

		return true;

	    } else if (s.equals("Run Applet...")) {
		// Run and view source are not handled here. They are reposted to the main interface as new
		// action events with this window as the target.
		Event te = new Event(this, Event.ACTION_EVENT,
				       new String("Run Applet..."));
		ACutila.iface.postEvent(te);

		return true;

	    } else if (s.equals("View Source...")) {
		Event te = new Event(this, Event.ACTION_EVENT,
				       new String("View Source..."));
		ACutila.iface.postEvent(te);
	    
		return true;

	    } else if (s.equals("Close")) {
		preKill(); 
		return true;
	    }
	}

	return super.handleEvent(e);
    }

    /**
     * Copies the spec grid into an array sized by mlparamcount and hands it to appinfo, so the
     * grid must not have more rows than mlparamcount.
     */
    public void updateParams() {
	String[] ts = new String[appinfo.mlparamcount];

	for (int i = 0; i < specmlgrid.m_values.length; i++) {
	    ts[i] = specmlgrid.m_values[i];
	}	

	// tell appinfo
	appinfo.updateSpecMLParams(ts);
	specChanged = true;
    }

}
