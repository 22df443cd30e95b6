/*
 * Shows an AWT window for editing one tree level's parameters. The constructor fills an OCAgrid
 * from the APInfo level names, values and keys, and places it in an OClevp panel with an ACRlev
 * navigator, a menu bar and an OCbbar toolbar. Grid edits arrive as event 901 and are written back
 * to APInfo through updateLevelParams. Other numbered grid events open helper editors for the cell
 * whose index arrives as a string in the event argument. Edit commands are forwarded as key
 * presses to ACutila.curGrid, Run and View Source are re-posted to ACutila.iface, and closing
 * stops the grid before disposing the frame.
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

class LEVdlg extends Frame {
    /**
     * Set false only in killWindow, so code holding this frame can tell it has been closed.
     */
    boolean     isAlive = true;
    APInfo      appinfo;
    OClevp      levp;
    /**
     * Help window opened by the last 9401 event; it is disposed and replaced when the next one
     * arrives.
     */
    OChelp      hs;
    OCAgrid     levelgrid;
    ACRecd      rnav;
    ACRlev      rlevnav;
    OCbbar      bbar;

    /**
     * Builds the menu bar, then a seven-slot toolbar from parallel arrays indexed by slot: st and
     * ut are the two image paths, mm is the message, and tf and ac are flags passed to OCbbar. The
     * mm text matches the menu labels that handleEvent compares against.
     */
    private void setMenuItems() {
        MenuBar     mbar  = new MenuBar();
        Menu        filem = new Menu("File");
        Menu        editm = new Menu("Edit");
        Menu        viewm = new Menu("View");
        MenuItem    mi;

        mi = new MenuItem("Close");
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

        // Slots 3 and 6 hold "-" with an empty message and no images. tf stays false for slots 0
        // to 2 and is set only for 4 and 5, and ac is left false for the separators.
        String st[] = new String[7];
        String ut[] = new String[7];
        String mm[] = new String[7];
        boolean tf[] = new boolean[7];
        boolean ac[] = new boolean[7];

        st[0] = "acimg/ico_cut.gif";
        ut[0] = "acimg/unico_cut.gif";
        mm[0] = "Cut - (Ctrl+X)";
        ac[0] = true;

        st[1] = "acimg/ico_copy.gif";
        ut[1] = "acimg/unico_copy.gif";
        mm[1] = "Copy - (Ctrl+C)";
        ac[1] = true;

        st[2] = "acimg/ico_paste.gif";
        ut[2] = "acimg/unico_paste.gif";
        mm[2] = "Paste - (Ctrl+V)";
        ac[2] = true;

        st[3] = "-";
        mm[3] = "";

        st[4] = "acimg/ico_run.gif";
        ut[4] = "acimg/unico_run.gif";
        mm[4] = "Run Applet...";
        tf[4] = true;
        ac[4] = true;

        st[5] = "acimg/ico_viewhtml.gif";
        ut[5] = "acimg/unico_viewhtml.gif";
        mm[5] = "View Source...";
        tf[5] = true;
        ac[5] = true;

        st[6] = "-";
        mm[6] = "";

        bbar = new OCbbar();
        bbar.setButtons(st, ut, mm, tf, ac, 20, 20);

        // The toolbar takes North, and the level panel added in the constructor takes Center.
        add("North", bbar);
    }

    /**
     * The steps run in a fixed order. cur_tree_level_nav is synced to cur_tree_level before the
     * grid data is read. The grid and navigator are attached before ready_resize is set. The
     * navigator's record info is set only after show().
     */
    LEVdlg(APInfo ai) {
        appinfo = ai;

        setBackground(Color.lightGray);
        setTitle("Sub - Level Settings");
        Dimension   wind = getToolkit().getScreenSize();
        // The position is the screen size minus 457 by 175, halved with integer division. For
        // example, a 1024 by 768 screen gives 283 and 296. The window size itself is 240 by 220.
        int         winx = (wind.width - 457) / 2;
        int         winy = (wind.height - 175) / 2;
        reshape(winx, winy, 240, 220);

        levelgrid = new OCAgrid();
        appinfo.cur_tree_level_nav = appinfo.cur_tree_level;
        levelgrid.populateGrid(appinfo.getLevelParamNames(),
                               appinfo.getLevelValues(),
                               appinfo.getLevelKeys());
        levp = new OClevp(this);

        add("Center", levp);
        levp.addLevelGrid(levelgrid);
        rlevnav = new ACRlev(true);

        levp.addLevNav(rlevnav);
        levp.ready_resize = true;

        setMenuItems();

        show();
        levp.levnav.setRecInfoOnly(appinfo.cur_tree_level,
                                   appinfo.max_tree_level);
    }

    /**
     * Copies APInfo's current level values into the grid by index, then redraws it. The array from
     * getLevelValues must be at least as long as m_values, or the copy throws.
     */
    public void loadLevelFields() {
        String  s[] = appinfo.getLevelValues();

        for (int i = 0; i < levelgrid.m_values.length; i++)
            levelgrid.m_values[i] = s[i];
        levelgrid.reDoGrid();
    }

    /**
     * Sends the grid's values back to APInfo in a fresh array sized by levelparamcount. If the
     * grid holds more values than that, the copy throws; if it holds fewer, the trailing entries
     * stay null.
     */
    public void updateLevelParams() {
        String ts[] = new String[appinfo.levelparamcount];

        for (int i = 0; i < levelgrid.m_values.length; i++)
            ts[i] = levelgrid.m_values[i];
        appinfo.updateLevelParams(ts);
    }

    /**
     * Stops the grid while it is still referenced, then drops the references. Both the Close menu
     * item and the window-destroy event end here.
     */
    public void killWindow() {
        isAlive = false;
        if (levelgrid != null)
            levelgrid.stop();
        levp      = null;
        levelgrid = null;
        dispose();
    }

    /**
     * Each matched branch handles its event and returns true. Anything not matched, including
     * action events with other labels, goes to Frame's default handling.
     */
    public boolean handleEvent(Event e) {
        // ids 901 and 91xx/94xx are application-defined grid events
        if (e.id == 901) {
            Object          what = e.target;
            // A 901 event from any other target is still consumed, but nothing is updated.
            if (what == levelgrid) {
                updateLevelParams();
            }
            return true;
        }
        else if (e.id == 9104) {
            OCAgrid         b = (OCAgrid)e.target;
            OCColor         cd;
            // e.arg carries the cell index as a decimal string. A non-numeric string throws
            // NumberFormatException here and in the other grid branches.
            cd = new OCColor(this, b, (new Integer((String)e.arg)).intValue());
            cd.setInitColor(b.getGridValue(new Integer((String)e.arg)));
            cd.show();
            return true;
        }
        else if (e.id == 9103) {
            OCAgrid         grid = (OCAgrid)e.target;
            int             index = (new Integer((String)e.arg)).intValue();
            FileDialog      fd = new FileDialog(this, "Open", FileDialog.LOAD);
            // Starts in the last directory used, or in the class path the first time.
            if (ACutila.lastImgDir != null)
                fd.setDirectory(ACutila.lastImgDir);
            else
                fd.setDirectory(ACutil.getClassPath());
            fd.show();
            // Saved even when the dialog is cancelled; a null directory makes the next dialog fall
            // back to the class path again.
            ACutila.lastImgDir = fd.getDirectory();
            // Only a chosen file updates the cell, using the absolute path built from the
            // directory and the file name.
            if (fd.getFile() != null)
                grid.setGridValue(index,
                                  (new File(fd.getDirectory(),
                                   fd.getFile())).getAbsolutePath());
            return true;
        }
        else if (e.id == 9106) {
            new OCxywin(this, false, 0, (OCAgrid)e.target,
                        new Integer((String)e.arg));
            return true;
        }
        else if (e.id == 9102) {
            OCTZoom text_dlg = new OCTZoom(0, this, (OCAgrid)e.target,
                                           new Integer((String)e.arg));
            text_dlg.show();
            return true;
        }
        else if (e.id == 9401) {
            // Disposing the previous window first keeps at most one help window referenced from
            // this frame.
            if (hs != null)
                hs.dispose();
            hs = new OChelp(e.arg.toString());
            return true;
        }
        else if (e.id == 9111) {
            new OCdroplist(this, false, 5, (OCAgrid)e.target,
                                           new Integer((String)e.arg));
            return true;
        }
        else if (e.id == Event.ACTION_EVENT) {
            String str = (String)e.arg;
            // Edit commands are replayed as synthetic key presses to ACutila.curGrid, so the
            // grid's own key handling does the work. With no current grid, the command is consumed
            // and does nothing.
            if (str.equals("Cut - (Ctrl+X)")) {
                if (ACutila.curGrid != null) {
                    Event te = new Event(this, Event.KEY_PRESS,
                                         new Integer(2));
                    // The key values are the ASCII control codes for the labelled shortcuts: 24, 3
                    // and 22 for Ctrl+X, C and V, 27 for Esc and 127 for Del.
                    te.key = 24;
                    ACutila.curGrid.postEvent(te);
                }
                return true;
            }
            else if (str.equals("Copy - (Ctrl+C)")) {
                if (ACutila.curGrid != null) {
                    Event te = new Event(this, Event.KEY_PRESS,
                                         new Integer(2));
                    te.key = 3;
                    ACutila.curGrid.postEvent(te);
                }
                return true;
            }
            else if (str.equals("Paste - (Ctrl+V)")) {
                if (ACutila.curGrid != null) {
                    Event te = new Event(this, Event.KEY_PRESS,
                                         new Integer(2));
                    te.key = 22;
                    ACutila.curGrid.postEvent(te);
                }
                return true;
            }
            else if (str.equals("Undo - (Esc)")) {
                if (ACutila.curGrid != null) {
                    Event te = new Event(this, Event.KEY_PRESS,
                                         new Integer(2));
                    te.key = 27;
                    ACutila.curGrid.postEvent(te);
                }
                return true;
            }
            else if (str.equals("Delete - (Del)")) {
                if (ACutila.curGrid != null) {
                    Event te = new Event(this, Event.KEY_PRESS,
                                         new Integer(2));
                    te.key = 127;
                    ACutila.curGrid.postEvent(te);
                }
                return true;
            }
            else if (str.equals("Run Applet...")) {
                // Run and View Source are not handled here; they are re-posted with the same label
                // to ACutila.iface.
                Event te = new Event(this, Event.ACTION_EVENT,
                                     new String("Run Applet..."));
                ACutila.iface.postEvent(te);
                return true;
            }
            else if (str.equals("View Source...")) {
                Event te = new Event(this, Event.ACTION_EVENT,
                                     new String("View Source..."));
                ACutila.iface.postEvent(te);
                return true;
            }
            else if (str.equals("Close")) {
                killWindow();
                return true;
            }
        }
        else if (e.id == Event.WINDOW_DESTROY) {
            // Closing from the window manager takes the same path as the Close menu item.
            killWindow();
            return true;
        }
        return super.handleEvent(e);
    }
}
