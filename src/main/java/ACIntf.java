import java.awt.Color;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Main window: menu bar, tool bar and either the empty ACNOApp placeholder or the OCIpan of the
 * loaded applet, whose grids are filled from appinfo.
 */
class ACIntf extends Frame {
    APInfo appinfo;
    int dgrid_id;
    SLMdlg subDialog;
    /**
     * Size of the page file after the last successful save; 0 for a new applet.
     */
    long orig_size;
    /**
     * Page text before and after the applet tag; both empty for a new applet, so writePage builds
     * a plain page around the tag.
     */
    String begin_tag;
    String end_tag;
    String primeclass;
    boolean opened;
    /**
     * Null until the page has a file; Save without one goes through Save As.
     */
    File lastSave;
    ACMain acmain;
    // Save As: the chosen file while the folders are asked; the command to carry out once saved.
    File saveTo;
    String afterSave;

    AIPars rawinfo;
    OCIpan ipan;
    ACNOApp noapp;
    ACapplst applst;
    OCbbar bbar;
    OChelp hs;

    private void setMenuItems() {
	MenuBar mbar = new MenuBar();
	Menu filem = new Menu("File");

	MenuItem mi = new MenuItem("New...");
	filem.add(mi);

	mi = new MenuItem("Open...");
	filem.add(mi);

	mi = new MenuItem("Save");
	filem.add(mi);
	mi = new MenuItem("Save As...");
	filem.add(mi);
	filem.addSeparator();
	mi = new MenuItem("Exit");
	filem.add(mi);

	mbar.add(filem);

	Menu editm = new Menu("Edit");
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
	mbar.add(editm);

	// ACutilb.hArranged: the design view above the grids (stacked) or beside them.
	Menu optm = new Menu("Options");
	mi = new MenuItem("Side by Side");
	optm.add(mi);
	mi = new MenuItem("Stacked");
	optm.add(mi);
	mbar.add(optm);

	Menu runm = new Menu("Run");
	mi = new MenuItem("Run Applet...");
	runm.add(mi);
	mi = new MenuItem("View Source...");
	runm.add(mi);
	mbar.add(runm);

	Menu helpm = new Menu("Help");
	mi = new MenuItem("Help Index...");
	helpm.add(mi);
	mbar.add(helpm);
	setMenuBar(mbar);

	// The tool bar labels match the menu labels, so handleEvent serves a button and its menu item
	// in the same branch. Slots holding "-" are separators.
	String[] icons = new String[9];
	String[] unpressedIcons = new String[9];
	String[] labels = new String[9];
	boolean[] toggles = new boolean[9];
	boolean[] enabled = new boolean[9];

	icons[0] = "acimg/ico_new.gif";
	unpressedIcons[0] = "acimg/unico_new.gif";
	labels[0] = "New...";
	toggles[0] = true;
	enabled[0] = true;

	icons[1] = "acimg/ico_open.gif";
	unpressedIcons[1] = "acimg/unico_open.gif";
	labels[1] = "Open...";
	toggles[1] = true;
	enabled[1] = true;

	// A separator slot has no unpressed icon and is neither a toggle nor enabled.
	icons[2] = "-";
	labels[2] = "";

	icons[3] = "acimg/ico_cut.gif";
	unpressedIcons[3] = "acimg/unico_cut.gif";
	labels[3] = "Cut - (Ctrl+X)";
	enabled[3] = true;

	icons[4] = "acimg/ico_copy.gif";
	unpressedIcons[4] = "acimg/unico_copy.gif";
	labels[4] = "Copy - (Ctrl+C)";
	enabled[4] = true;

	icons[5] = "acimg/ico_paste.gif";
	unpressedIcons[5] = "acimg/unico_paste.gif";
	labels[5] = "Paste - (Ctrl+V)";
	enabled[5] = true;

	icons[6] = "-";
	labels[6] = "";

	icons[7] = "acimg/ico_run.gif";
	unpressedIcons[7] = "acimg/unico_run.gif";
	labels[7] = "Run Applet...";
	toggles[7] = true;
	enabled[7] = true;

	icons[8] = "acimg/ico_viewhtml.gif";
	unpressedIcons[8] = "acimg/unico_viewhtml.gif";
	labels[8] = "View Source...";
	toggles[8] = true;
	enabled[8] = true;

	bbar = new OCbbar();
	bbar.setButtons(icons, unpressedIcons, labels,
			      toggles, enabled, 20, 20);

	add("North", bbar);
    }

    ACIntf(ACMain m, AIPars raw) {
	rawinfo = raw;
	acmain = m;
	// No page yet, so nothing to save.
	ACutila.anythingChanged = false;
	// OCIpan and the design views reach this window through ACutila before ACMain sets ACgldat.
	ACutila.iface = this;

	ACgldat gd = new ACgldat();
	gd.setScreenSize(getToolkit().getScreenSize());
	gd.initWinCoords();

	setBackground(Color.lightGray);
	setTitle("Composer");
	reshape(ACgldat.getCenterScreenX(760), ACgldat.getCenterScreenY(560), 760, 560);
	// Records the geometry before any dialog centres on it.
	windowChanged();

	setMenuItems();

	noapp = new ACNOApp();
	add("Center", noapp);
    }

    public void initAppletSelector() {
	// Only one applet selector exists; a second request brings the open one forward.
	if (applst != null && applst.isShowing()) {
	    applst.toFront();
	    return;
	}
	applst = new ACapplst(this, false, this, rawinfo);
	applst.show();
    }

    /**
     * type 0 is a new applet from the list, 1 a page or template read by OCAOpnr. The grid
     * sections are the applet's category groups: group 0 for the general grid, group 1 for the
     * specific grid.
     */
    public void initACIntf(int type, APInfo ai, String appletName, String className, String dgId) {
	// An open sub menu builder edits the old applet's data: it closes first.
	if (subDialog != null && subDialog.isAlive)
	    subDialog.preKill();
	appinfo = ai;
	primeclass = className;
	dgrid_id = Integer.parseInt(dgId);
	// Only a new applet forgets the previous page's file, tags and size. For type 1 these fields
	// are left as they are.
	if (type == 0) {
	    opened = false;
	    lastSave = null;
	    begin_tag = "";
	    end_tag = "";
	    orig_size = 0;
	}

	// The old grids are stopped before their panel goes. The first applet loaded replaces the
	// ACNOApp placeholder instead.
	if (ipan != null) {
	    ipan.defgrid.stop();
	    ipan.specgrid.stop();
	    remove(ipan);
	} else {
	    remove(noapp);
	}

	// A page without items starts with one default item, as a new applet does.
	if (appinfo.maxindex < 0)
	    appinfo.goToNewSpecParam();
	Vector cats = rawinfo.getAppletCategories(rawinfo.curSelection);

	ipan = new OCIpan(this, dgrid_id);
	ipan.defgrid.populateGrid(appinfo.getDefGridTitles(), appinfo.getDefValues(),
				    appinfo.getDefKeys(), (String[])cats.elementAt(0));
	ipan.specgrid.populateGrid(appinfo.getSpecGridTitles(), appinfo.getSpecParam(),
				     appinfo.getSpecKeys(), (String[])cats.elementAt(1));

	add("Center", ipan);
	// The new panel gets no layout until validate runs.
	validate();

	setTitle(appletName + " - Composer");
	// A freshly loaded applet counts as unchanged.
	ACutila.anythingChanged = false;
    }

    /**
     * Called by OCIpan on every layout; keeps the window geometry that OCDialog centres on.
     */
    public void windowChanged() {
	Rectangle b = bounds();
	ACgldat.setInterfaceLocation(b.x, b.y);
	ACgldat.setInterfaceDimensions(b.width, b.height);
    }

    /**
     * appinfo is already on record recNum; its values go into the specific grid.
     */
    public void loadSpecFields(int recNum) {
	String[] s = appinfo.getSpecParam();

	// The record must have at least as many values as the grid has rows.
	for (int i = 0; i < ipan.specgrid.m_values.length; i++) {
	    ipan.specgrid.m_values[i] = s[i];
	}

	ipan.specgrid.reDoGrid();
    }

    public void updateSpecFields() {
	appinfo.updateSpecParams(ipan.specgrid.m_values);
    }

    /**
     * True while the divider between the design view and the grids is being dragged.
     */
    public boolean isMouseInReposition(Event e) {
	return ipan != null && ipan.reSizeDesignGrid;
    }

    /**
     * The folder relative paths of the page start from: the saved or opened page's, a template's,
     * else the program folder, where the design views look up relative image paths.
     */
    String pageFolder() {
	if (lastSave != null)
	    return lastSave.getAbsoluteFile().getParent();
	if (opened)
	    return new File(ACutil.getTemplateFilePath(primeclass)).getParent();
	return new File(ACutil.getClassPath()).getPath();
    }

    /**
     * The applet tag of the page in folder dir, code base from ACutila.classesFolder; Run Applet
     * and View Source show it, Save writes it (imgDir: the folder images are copied into).
     */
    String appletTag(String dir, String imgDir) throws IOException {
	// "<same>" puts the classes beside the page, so the code base is ".". Any other folder is
	// resolved against the page folder and written relative to it.
	String c = ACutila.classesFolder.equals("<same>") ? "."
	    : ACutil.getRelative(dir + File.separator,
				 new File(dir).toPath().resolve(ACutila.classesFolder) + File.separator, true);
	return appinfo.getAppletTag(primeclass, c, dir, imgDir);
    }

    void saveAs() {
	FileDialog fd = new FileDialog(this, "Save As", FileDialog.SAVE);
	// Offers the last saved name, else the class name with ".htm".
	fd.setFile(lastSave != null ? lastSave.getName() : primeclass + ".htm");
	fd.show();
	// On cancel the pending New, Open or Exit is dropped, so it never runs behind a later save.
	if (fd.getFile() == null) {
	    afterSave = null;
	    return;
	}
	saveTo = new File(fd.getDirectory(), fd.getFile());
	// saveTo is kept until event 9501 or 9503 writes the page.
	new OCDialog(this, false, new Event(this, 9502, null), new Event(this, 9501, null),
		     "Keep the applet's class and image files in the page's folder, or specify their"
		     + " folders? Images are copied into their folder.",
		     "Save As", true);
    }

    /**
     * begin_tag, the tag, "</applet>" and end_tag; a new applet gets a plain page around its tag.
     */
    void writePage(File f) {
	String dir = f.getAbsoluteFile().getParent();
	// A relative image folder is taken from the page's own folder.
	String img = ACutila.imageFolder.equals("<same>") ? dir
	    : new File(dir).toPath().resolve(ACutila.imageFolder).toString();
	// Both tags empty means the page has never been read or written.
	if (begin_tag.length() == 0 && end_tag.length() == 0) {
	    begin_tag = "<html>\n<head>\n<title>" + rawinfo.getAppletInfo(rawinfo.curSelection)[1]
		+ "</title>\n</head>\n<body>\n";
	    end_tag = "\n</body>\n</html>\n";
	}
	try {
	    FileOutputStream out = new FileOutputStream(f);
	    // One byte per char, as OCAOpnr reads the page back.
	    out.write((begin_tag + appletTag(dir, img) + "</applet>" + end_tag).getBytes("ISO-8859-1"));
	    out.close();
	} catch (IOException ex) {
	    // On failure the page stays marked changed and no pending command runs.
	    new OCDialog(this, false, "The page could not be saved: " + ex.getMessage(), "Save");
	    return;
	}
	// The file, size and changed flag move only after a complete write.
	lastSave = f;
	orig_size = f.length();
	saveTo = null;
	ACutila.anythingChanged = false;
	if (afterSave != null) {
	    // afterSave is cleared before the command runs, so a save that command starts cannot
	    // repeat it.
	    String a = afterSave;
	    afterSave = null;
	    carryOut(a);
	}
    }

    void carryOut(String a) {
	// Anything other than New or Open is taken as Exit.
	if (a.equals("New..."))
	    initAppletSelector();
	else if (a.equals("Open..."))
	    new OCAOpnr(rawinfo, this, "-1");
	else
	    acmain.cleanUpAndExit();
    }

    public boolean handleEvent(Event e) {
	if (e.id == 901) {
	    // Copies taken before the grid's values go in, so the catch below can put them back.
	    String[] def = appinfo.getDefValues(), spec = appinfo.getSpecParam();
	    if (e.target == ipan.defgrid) {
		appinfo.updateDefParams(ipan.defgrid.m_values);
	    } else if (e.target == ipan.specgrid) {
		updateSpecFields();
	    }
	    try {
		ipan.updateDesign();
	    } catch (RuntimeException x) {
		// A value the design view refuses leaves the record as it was; the grid shows the error.
		appinfo.updateDefParams(def);
		appinfo.updateSpecParams(spec);
		ipan.updateDesign();
		throw x;
	    }
	    return true;
	} else if (e.id == 9098) {
	    new OCicop(appinfo, (OCAgrid)e.target,
			 new Integer((String)e.arg).intValue(), false);
	    return true;
	} else if (e.id == 9099 || e.id == 9100) {
	    // One sub menu builder; it follows the main record (OCIpan.navJobs). The info line's 4th
	    // field is its preview design.
	    if (subDialog != null && subDialog.isAlive) {
		subDialog.toFront();
		return true;
	    }
	    subDialog = new SLMdlg(appinfo, e.id == 9100,
				   Integer.parseInt(rawinfo.getAppletInfo(rawinfo.curSelection)[3]),
				   (OCAgrid)e.target, new Integer((String)e.arg).intValue());
	    return true;
	} else if (e.id == 9101) {
	    // Specific rows may take the general font back as "<Default>".
	    OCfdlg fd = new OCfdlg(e.target == ipan.specgrid ? 1 : 0, this,
				   (OCAgrid)e.target, new Integer((String)e.arg).intValue());
	    fd.show();
	    return true;
	} else if (e.id == 9102) {
	    OCTZoom text_dlg = new OCTZoom(0, this, (OCAgrid)e.target,
					   new Integer((String)e.arg).intValue());
	    text_dlg.show();
	    return true;
	} else if (e.id == 9103) {
	    OCAgrid grid = (OCAgrid)e.target;
	    int index = new Integer((String)e.arg).intValue();
	    FileDialog fd = new FileDialog(this, "Open", FileDialog.LOAD);
	    if (ACutila.lastImgDir != null)
		fd.setDirectory(ACutila.lastImgDir);
	    else
		fd.setDirectory(ACutil.getClassPath());
	    fd.show();
	    ACutila.lastImgDir = fd.getDirectory();
	    if (fd.getFile() != null)
		grid.setGridValue(index, new File(fd.getDirectory(), fd.getFile()).getAbsolutePath());
	    return true;
	} else if (e.id == 9104) {
	    OCAgrid b = (OCAgrid)e.target;
	    OCColor cd = new OCColor(this, b, new Integer((String)e.arg).intValue());
	    cd.setInitColor(b.getGridValue(new Integer((String)e.arg)));
	    cd.show();
	    return true;
	} else if (e.id == 9106) {
	    new OCxywin(this, false, 0, (OCAgrid)e.target, new Integer((String)e.arg).intValue());
	    return true;
	} else if (e.id == 9105 || (e.id >= 9107 && e.id <= 9111)) {
	    // Drop list word sets: 9105 horizontal align, 9107 True/False, 9108 Start/End/Fit,
	    // 9109 heading with Random, 9110 vertical align, 9111 heading without Random.
	    int[] lists = {0, -1, 2, 3, 1, 4, 5};
	    // Index is e.id - 9105, for example 9107 maps to lists[2] = 2 and 9111 to lists[5] = 5.
	    // Slot 1 (9106) is never reached here, because 9106 opens OCxywin above.
	    new OCdroplist(this, false, lists[e.id - 9105], (OCAgrid)e.target,
			   new Integer((String)e.arg).intValue());
	    return true;
	} else if (e.id == 9401 || (e.id == Event.ACTION_EVENT && "Help Index...".equals(e.arg))) {
	    // Only one help window is kept open; the previous one is disposed.
	    if (hs != null)
		hs.dispose();
	    hs = new OChelp(e.id == 9401 ? e.arg.toString() : "index.htm");
	    return true;
	} else if (e.id == 9301) {
	    ipan.statArea.setMsg(e.arg.toString());
	    return true;
	} else if (e.id == 9211 && appinfo.branch_level) {
	    // ime keeps the sub menu X,Y in the record's top-level branch (subxy<record>).
	    String id = "" + appinfo.cur_spec_index;
	    String[] bn = appinfo.getBranchParamDescs(), v = appinfo.specml_params.valueBranchAtSaveParams(id);
	    for (int i = 0; i < bn.length; i++)
		if (bn[i].equals("subxy"))
		    v[i] = (String)e.arg;
	    appinfo.addBranchDataFromFile(id, v);
	    ACutila.anythingChanged = true;
	    if (subDialog != null && subDialog.isAlive)
		subDialog.loadBranchFields();
	    return true;
	} else if (e.id == 9201 || e.id == 9211 || e.id == 9213) {
	    // A dragged picture, sub menu or message box: "x,y" goes into its row.
	    OCAgrid grid = e.id == 9213 ? ipan.defgrid : ipan.specgrid;
	    String[] pn = e.id == 9213 ? appinfo.getDefParamDescs() : appinfo.getSpecParamDescs();
	    String name = e.id == 9201 ? "imagexy" : e.id == 9211 ? "subxy" : "msgxy";
	    // Every row with that name gets the value.
	    for (int i = 0; i < pn.length; i++)
		if (pn[i].equals(name))
		    grid.setGridValue(i, (String)e.arg);
	    return true;
	} else if (e.id == Event.ACTION_EVENT && ("Side by Side".equals(e.arg) || "Stacked".equals(e.arg))) {
	    ACutilb.hArranged = "Stacked".equals(e.arg);
	    if (ipan != null) {
		ipan.reFigureAll();
		ipan.repaint();
	    }
	    return true;
	} else if (e.id == Event.ACTION_EVENT && e.arg instanceof String && ((String)e.arg).indexOf(" - (") > 0) {
	    // Edit commands go to the grid in use as the keys they name: Esc 27, Ctrl+X 24,
	    // Ctrl+C 3, Ctrl+V 22, Del 127. With no grid in use they do nothing.
	    String s = (String)e.arg;
	    if (ACutila.curGrid != null) {
		Event te = new Event(this, Event.KEY_PRESS, new Integer(2));
		te.key = s.startsWith("Undo") ? 27 : s.startsWith("Cut") ? 24 : s.startsWith("Copy") ? 3
		    : s.startsWith("Paste") ? 22 : 127;
		ACutila.curGrid.postEvent(te);
	    }
	    return true;
	} else if (e.id == Event.WINDOW_MOVED) {
	    // Not consumed, so the event also goes on to Frame.
	    windowChanged();
	} else if (e.id == Event.WINDOW_DESTROY && e.target == this) {
	    // The close box takes the Exit path, so unsaved changes are asked about first.
	    return handleEvent(new Event(this, Event.ACTION_EVENT, "Exit"));
	} else if (e.id == 9501 || e.id == 9503) {
	    // Save As: "Same Folder" in the OCDialog, or OK in the folders dialog it opened.
	    if (e.id == 9501)
		ACutila.classesFolder = ACutila.imageFolder = "<same>";
	    // saveTo is null when no Save As is pending, and then nothing is written.
	    if (saveTo != null)
		writePage(saveTo);
	    return true;
	} else if (e.id == 9502) {
	    new OCswhere(this, false);
	    return true;
	} else if (e.id == 9504) {
	    // Yes, save the changes first: the command follows the save.
	    afterSave = (String)e.arg;
	    if (lastSave != null)
		writePage(lastSave);
	    else
		saveAs();
	    return true;
	} else if (e.id == 9505) {
	    carryOut((String)e.arg);
	    return true;
	} else if (e.id == Event.ACTION_EVENT) {
	    // Menu items and tool bar buttons carry the same label.
	    if ("New...".equals(e.arg) || "Open...".equals(e.arg) || "Exit".equals(e.arg)) {
		// "No" (9505) carries out the command at once. "Yes" (9504) saves first and then carries
		// it out.
		if (ACutila.anythingChanged)
		    new OCDialog(this, false, new Event(this, 9505, e.arg), new Event(this, 9504, e.arg),
				 "The page has changed. Save the changes?", "Composer");
		else
		    carryOut((String)e.arg);
		return true;
	    }
	    // With no applet loaded, Run, View Source and Save are passed on unhandled.
	    if (appinfo == null)
		return super.handleEvent(e);
	    try {
		if ("Run Applet...".equals(e.arg)) {
		    new OCAViewer(this, primeclass, appletTag(pageFolder(), null), pageFolder(), insets());
		    return true;
		} else if ("View Source...".equals(e.arg)) {
		    new OCFEditor(appletTag(pageFolder(), null));
		    return true;
		}
	    } catch (IOException ex) {
		// A tag that cannot be built ends the command with nothing shown.
		return true;
	    }
	    if ("Save".equals(e.arg) || "Save As...".equals(e.arg)) {
		afterSave = null;
		// Save on a page that has no file asks for one, as Save As does.
		if ("Save".equals(e.arg) && lastSave != null)
		    writePage(lastSave);
		else
		    saveAs();
		return true;
	    }
	}
	return super.handleEvent(e);
    }
}
