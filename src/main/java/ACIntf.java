import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Rectangle;
import java.io.File;
import java.util.Vector;

/**
 * Main window: menu bar, tool bar and either the empty ACNOApp placeholder or the OCIpan of the
 * loaded applet, whose grids are filled from appinfo.
 */
class ACIntf extends Frame {
    APInfo appinfo;
    int dgrid_id;
    SLMdlg subDialog;
    long orig_size;
    String begin_tag;
    String end_tag;
    String primeclass;
    boolean opened;
    File lastSave;

    AIPars rawinfo;
    OCIpan ipan;
    ACNOApp noapp;
    ACapplst applst;
    OCbbar bbar;

    private void setMenuItems() {
	MenuBar mbar = new MenuBar();
	Menu filem = new Menu("File");

	MenuItem mi = new MenuItem("New...");
	filem.add(mi);

	mi = new MenuItem("Open...");
	filem.add(mi);

	mbar.add(filem);
	setMenuBar(mbar);

	String[] icons = new String[3];
	String[] unpressedIcons = new String[3];
	String[] labels = new String[3];
	boolean[] toggles = new boolean[3];
	boolean[] enabled = new boolean[3];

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

	icons[2] = "-";
	labels[2] = "";

	bbar = new OCbbar();
	bbar.setButtons(icons, unpressedIcons, labels,
			      toggles, enabled, 20, 20);

	add("North", bbar);
    }

    ACIntf(ACMain m, AIPars raw) {
	rawinfo = raw;
	// OCIpan and the design views reach this window through ACutila before ACMain sets ACgldat.
	ACutila.iface = this;

	ACgldat gd = new ACgldat();
	gd.setScreenSize(getToolkit().getScreenSize());
	gd.initWinCoords();

	setBackground(Color.lightGray);
	setTitle("Composer");
	reshape(ACgldat.getCenterScreenX(760), ACgldat.getCenterScreenY(560), 760, 560);
	windowChanged();

	setMenuItems();

	noapp = new ACNOApp();
	add("Center", noapp);
    }

    public void initAppletSelector() {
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
	appinfo = ai;
	primeclass = className;
	dgrid_id = Integer.parseInt(dgId);
	if (type == 0) {
	    opened = false;
	    lastSave = null;
	    begin_tag = "";
	    end_tag = "";
	    orig_size = 0;
	}

	if (ipan != null) {
	    ipan.defgrid.stop();
	    ipan.specgrid.stop();
	    remove(ipan);
	} else {
	    remove(noapp);
	}

	Vector cats = rawinfo.getAppletCategories(rawinfo.curSelection);

	ipan = new OCIpan(this, dgrid_id);
	ipan.defgrid.populateGrid(appinfo.getDefGridTitles(), appinfo.getDefValues(),
				    appinfo.getDefKeys(), (String[])cats.elementAt(0));
	ipan.specgrid.populateGrid(appinfo.getSpecGridTitles(), appinfo.getSpecParam(),
				     appinfo.getSpecKeys(), (String[])cats.elementAt(1));

	add("Center", ipan);
	validate();

	setTitle(appletName + " - Composer");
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

    public boolean handleEvent(Event e) {
	if (e.id == 901) {
	    if (e.target == ipan.defgrid) {
		appinfo.updateDefParams(ipan.defgrid.m_values);
	    } else if (e.target == ipan.specgrid) {
		updateSpecFields();
	    }
	    ipan.updateDesign();
	    return true;
	} else if (e.id == Event.WINDOW_MOVED) {
	    windowChanged();
	} else if (e.id == Event.ACTION_EVENT) {
	    // Menu items and tool bar buttons carry the same label.
	    if ("New...".equals(e.arg)) {
		initAppletSelector();
		return true;
	    } else if ("Open...".equals(e.arg)) {
		new OCAOpnr(rawinfo, this, "-1");
		return true;
	    }
	}
	return super.handleEvent(e);
    }
}
