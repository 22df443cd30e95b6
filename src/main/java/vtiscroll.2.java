/*
 * Scrolls a list of configured text descriptions, each with an optional icon, upward through the
 * applet area and pauses as each one reaches the top. init reads global and per-description applet
 * parameters into parallel arrays indexed by description number. On its first pass the animator
 * thread shows a loading message, loads the icons (firstGo) and lays out and paints every
 * description into one tall offscreen image (DrawScroll). After that each frame moves that image
 * up one pixel and copies it to the screen. Descriptions with a destination URL get vertical hit
 * bands in link_cords: mouse movement highlights them through mCheck, chl and HL, a click opens
 * the URL, and dragging moves the image by hand. The AWT event thread and the animator thread
 * share this state through plain fields.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Runnable so that start can hand this applet to a new animator thread, whose run method does the
 * layout and the scrolling.
 */
public class vtiscroll extends Applet implements Runnable {
    //Font Stuff
    Font font, loadfont;
    /**
     * Shared metrics object that DrawScroll and HL reassign for whichever description font they
     * are measuring at that moment.
     */
    FontMetrics fm;

    //Thread
    Thread animator;

    //Vertical Scroll Info
    Dimension d;
    /**
     * off starts viewport-sized in firstGo and is replaced in DrawScroll by the full-height scroll
     * image; erase is a background-coloured strip that mouseDrag rebuilds on each move.
     */
    Image off, erase;
    Graphics g_off, g_erase;

    //Link stuff
    URL goURL;
    /**
     * Shown in the status bar instead of the normal text while fetching_file is true.
     */
    String connect_message;
    Color ignore_color;
    /**
     * dragged is set once a drag has moved more than one pixel, so that mouseUp does not treat the
     * release as a click; break_pause asks ScrollIt to end a pause early.
     */
    boolean first_go = true, scrollafterlink, dragged, break_pause, tag;
    /**
     * Deadline, in milliseconds, of the pause currently running in ScrollIt.
     */
    long next_time;
    /**
     * my is the last mouse y in applet coordinates; hLine is the description index of the
     * highlighted link, or -1; l_h is the value chl saw last time, so it can tell when the
     * highlight has changed.
     */
    int reload_count, my, hLine = -1, l_h = -1, soff;
    boolean mouseIn, update_si, in_hl;
    /**
     * temp_links is counted in init and copied into num_links only in DrawScroll, so mCheck
     * returns at once until the link bands exist.
     */
    int num_i, p_inx, num_links, temp_links;
    /**
     * link_cords holds three ints per link: band top and band bottom in offscreen-image
     * coordinates, then the description index. line_coords and re_draw are indexed by description.
     */
    int link_cords[], line_coords[], re_draw[], font_style;
    String link_urls[];

    //Image Icon, Hyperlinked Icon
    Image icon[], sicon[];

    //Counters
    int num_descrips, scroll_y, last_h = -1, cur_dline, hold_move, link_ref, i_h;
    String later_string = "";
    /**
     * graphics_ready turns true once firstGo has an offscreen image to show; done_draw turns true
     * only after DrawScroll has finished.
     */
    boolean try_later, force_draw, done_draw, graphics_ready;
    private boolean m_underline;
    private int m_top_margin = 5;

    /**
     * first_run is false until the thread's one-time setup has run, and true from then on.
     */
    boolean first_run, paused, mdown, fetching_file;
    boolean first_connect_message = true, first_update_message, bg_stat;
    //Applet Vars
    private int m_icon_base_off, m_def_delay, m_def_halign, m_scroll_delay = 20;
    private Color m_def_textcolor = Color.black, m_bgcolor = Color.white, m_def_hlcolor = Color.blue;
    private String m_sb_text = "Brightgrid - Vertical Text & Image Scroll", m_def_loadwhere = "_self", m_offsbtext = "Java By Brightgrid";
    private String m_file_location;
    private int m_file_update_scrolls = 1, m_xoffset = 5, m_jump = 1;
    private boolean m_wait_for_file;
    private Color m_load_color = Color.black;
    private String m_load_msg = "Loading Scroll Images...";
    /**
     * 0 means no fitting, 1 means a page starts here and 2 pads to the end of the page, as
     * returned by getAutoValue.
     */
    private int m_autofit;

    //Info Variables
    private int m_iconx[], m_icony[], m_cur_autofit[], m_delay[], m_halign[], m_icon_id[];
    private Color m_textcolor[];
    private String m_desc[], m_linkurl[], m_loadwhere[], m_icon_file[], m_icon_sfile[];
    private Font m_font[];
    private boolean m_indent_all, m_cur_underline[], use_coords[];

    /* WhereAmI - Finds the current description line from the scroll position
     *
     */
    public void WhereAmI() {
        // The loop runs from the last index down and overwrites cur_dline on every match, so it
        // ends on the lowest index whose pause point is still below the current position. For
        // example, with pause points 4, -40 and -90 and scroll_y at -50, only index 2 matches.
        boolean found = false;
        for (int i = num_descrips - 1; i > -1; i--) {
            if (scroll_y > -line_coords[i]) {
                cur_dline = i;
                found = true;
            }
        }
        // If no pause point matches, the last description is used.
        if (!found) cur_dline = num_descrips - 1;
    }

    /* firstGo - Draws loading message and loads icon images
     *
     */
    public void firstGo() {
        //Create Global Offscreen Image
        off = createImage(d.width, d.height);
        // This graphics context is drawn on first, and DrawScroll later replaces it together with
        // off.
        g_off = off.getGraphics();

        //Clear background
        g_off.setColor(m_bgcolor);
        g_off.fillRect(0, 0, d.width, d.height);

        //'Loading ...' message
        g_off.setColor(m_load_color);
        g_off.setFont(loadfont);
        FontMetrics tm = g_off.getFontMetrics(loadfont);
        // Centres the message: x is half the width minus half the string width, and y is half the
        // height plus half the line height.
        g_off.drawString(m_load_msg, (d.width / 2) - (tm.stringWidth(m_load_msg) / 2), d.height / 2 + (tm.getHeight() / 2));

        //Can paint drawn image now
        graphics_ready = true;
        // Pushes the loading message to the screen now, because the icon loads below block this
        // thread.
        paintIt();

        //Set Initial Position of ScrollIt
        scroll_y = d.height;

        // Each icon is waited for in turn through trackReturn. A file of "-1" or a failed load
        // leaves a null entry, which DrawScroll and HL treat as having no icon.
        for (int i = 0; i < num_i; i++) {
            icon[i] = trackReturn(m_icon_file[i]);
            // When no highlight icon loads, the plain icon is reused, so HL always has an image to
            // draw for a highlighted bullet.
            sicon[i] = trackReturn(m_icon_sfile[i]);

            //Check for Switch Icon
            if (sicon[i] == null) sicon[i] = icon[i];
        }

    }

    public void start() {
        //Starting Info
        paused = false;

        // On a restart after stop, cur_dline is synced to the current scroll position so the next
        // pause lands on the right description.
        if (first_run) WhereAmI();

        //Initial scroll
        animator = new Thread(this);
        // A fresh thread is created on each start, because stop discards the previous one.
        animator.start();
    }

    public String CheckSPart(String s) {
        // Blank or whitespace-only input becomes a single space, so the result is never empty;
        // other input is returned trimmed.
        if (s.trim().length() == 0) return " ";
        return s.trim();
    }

    public void stop() {
        if (animator != null) animator.stop();
        // Clearing the reference leaves start free to build a new thread.
        animator = null;
    }

    public boolean mouseEnter(Event e, int x, int y) {
        mouseIn = true;
        // Updates the status text now that mouseIn is true.
        showStatusText();
        return true;
    }

    public boolean mouseExit(Event e, int x, int y) {
        mouseIn = false;
        //Clear link as needed
        showStatusText();

        // Once layout is done, mCheck sees mouseIn as false and clears any highlighted link.
        if (done_draw) mCheck();
        return true;
    }

    public boolean mouseMove(Event e, int x, int y) {
        my = y;

        // During a pause the animator thread waits inside ScrollIt and makes no mCheck calls, so
        // hover highlighting is updated here instead.
        if (paused) mCheck();
        return true;
    }

    /* ReadDescrips - Splits a '|' separated string into 9 parts, "-1" for missing
     *
     */
    public String[] ReadDescrips(String s) {
        // Splits on '|' into nine slots. Empty fields and absent fields stay "-1", and the text
        // after the last delimiter goes to slot 8. For example, "a|b|c" gives slot 0 "a", slot 1
        // "b" and slot 8 "c".
        String parts[] = new String[9];
        int count = 0, start = 0, pos = 0, last = 0;

        for (int k = 0; k < 9; k++) parts[k] = "-1";

        // A lone separator returns all nine slots as "-1".
        if (s.equals("|")) return parts;

        while (pos != -1) {
            pos = s.indexOf('|', start);
            if (pos == -1) break;
            if (pos - start != 0) parts[count] = s.substring(start, pos);
            start = pos + 1;
            count++;
            last = pos;
            // Splitting stops after nine delimiters, so any later text, including further '|'
            // characters, ends up in slot 8.
            if (count == 9) break;
        }

        //Remaining text goes into the last part
        if (count == 0) parts[8] = s;
        else if (s.length() > last + 1) parts[8] = s.substring(last + 1);
        // Input with no delimiter at all is placed whole in slot 8.
        return parts;
    }

    public boolean mouseDown(Event e, int x, int y) {
        mdown = true;
        // The drag origin comes from the last tracked my, not from the y argument.
        hold_move = my; //Save Current Mouse Y Pos
        // mouseUp recomputes cur_dline through WhereAmI, so this reset lasts only while the button
        // is held.
        cur_dline = 0;

        //Check for Link Hot
        if (hLine == -1 && paused) break_pause = true;

        // Only a press away from any link ends a pause, so pressing on a link keeps the
        // description in place until mouseUp opens it.
        return true;
    }

    public boolean mouseDrag(Event e, int x, int y) {
        my = y;
        // Ignores drags until DrawScroll has sized the image and set i_h.
        if (!done_draw) return true;

        //Moved Y Mouse Direction
        if (hold_move != my) {

            //Break scroll pause
            if (paused) break_pause = true;

            //Check for Mouse Moved more than 1 pixel
            if (!dragged && Math.abs(hold_move - my) > 1) {
                //Clear link highlight
                hLine = -1;
                // Redraws the previously highlighted description in its normal colour, because a
                // drag cancels any link.
                chl(0);
                dragged = true;
                showStatusText();
            }

            //Set Current Position + Direction Moved, keep within scroll bounds
            scroll_y += my - hold_move;
            // Keeps the image between just below the view and just above it. For example, with a
            // height of 100 and i_h of 500, scroll_y stays within -500 to 100.
            if (scroll_y > d.height || scroll_y < -i_h) {
                if (scroll_y > d.height) scroll_y = d.height;
                if (scroll_y < -i_h) scroll_y = -i_h;
            }
            // Passing false paints only; pauses are handled only during auto scrolling.
            ScrollIt(false);

            //Gets difference and creates needed amount for image erase
            int d_diff = Math.abs(my - hold_move);

            //Create virtual image offscreen to mask area
            erase = createImage(d.width, d_diff);
            // drawImage of off covers only the image's own area, so the band of at most d_diff
            // pixels it has just left still shows old pixels. That band is painted over in the
            // background colour just above the image top and just below its bottom, when those
            // edges are inside the view.
            g_erase = erase.getGraphics();
            g_erase.setColor(m_bgcolor);
            g_erase.fillRect(0, 0, d.width, d_diff);

            //Mask top and bottom if needed
            if (scroll_y > 0) getGraphics().drawImage(erase, 0, (scroll_y - d_diff), this);
            if (scroll_y + i_h < d.height) getGraphics().drawImage(erase, 0, (scroll_y + i_h), this);

            //Set Reference Point Back To Current Mouse Position
            hold_move = my;
        }
        return true;
    }

    public boolean mouseUp(Event e, int x, int y) {
        //Where are we, line wise
        WhereAmI();

        // Clearing mdown lets the animator thread resume automatic scrolling.
        mdown = false;


        // A release that ends a drag is never taken as a click on a link.
        if (dragged) {
            dragged = false;
            return true;
        }

        //They have clicked on a link
        if (hLine != -1) {

            // link_ref is the link slot that mCheck set, and "-1" marks a description without a
            // URL.
            if (!link_urls[link_ref].equals("-1")) {
                //Get Link and load
                try {
                    goURL = new URL(getDocumentBase(), link_urls[link_ref]);
                } catch (MalformedURLException h) {
                }

                // The target window comes from the description index in hLine, not from the link
                // slot.
                getAppletContext().showDocument(goURL, m_loadwhere[hLine]);
            }
        }
        return true;
    }

    public void ScrollIt(boolean autoScroll) {
        //Pause when a description line reaches the top
        if (autoScroll && scroll_y == -line_coords[cur_dline] && cur_dline != num_descrips) {
            // The pause runs when auto scrolling puts scroll_y exactly on a description's pause
            // point. Because run steps one pixel at a time, every pause point is reached exactly.
            paused = true;
            if (m_delay[cur_dline] > 0) {
                // scroll_y is raised by one pixel for the length of the wait and lowered again
                // afterwards, so the net position is unchanged when scrolling resumes.
                scroll_y++;
                next_time = System.currentTimeMillis() + m_delay[cur_dline];
                // Polling every 10 ms lets a press or drag that sets break_pause end the wait
                // within about that time.
                while (System.currentTimeMillis() < next_time) {
                    try {
                        Thread.sleep(10L);
                    } catch (InterruptedException e) {
                    }
                    //Pause broken by user
                    if (break_pause) {
                        break_pause = false;
                        break;
                    }
                }
                scroll_y--;
            }
            paused = false;
            // cur_dline stops advancing at the last description and is reset only when the scroll
            // wraps.
            if (cur_dline != num_descrips - 1) cur_dline++;
        }
        paintIt();

        //Scrolled past the end, start again from the bottom
        if (scroll_y < -off.getHeight(this)) {
            // Once the whole image is above the view, it restarts just below the bottom edge with
            // the first description as the next pause.
            scroll_y = d.height;
            cur_dline = 0;
        }
    }

    /**
     * Called from both the event thread and the animator thread, so it is synchronized. It redraws
     * only when the highlighted description has changed since the last call.
     */
    private synchronized void chl(int loc) {
        if (l_h != hLine) {
            //Old Link
            if (l_h != -1) {
                // The old description is redrawn in its normal colour and icon, and the status bar
                // goes back to the default text.
                HL(l_h, false);
                showStatus(m_sb_text);
            }
            //New link
            if (hLine != -1) {
                HL(hLine, true);
                // loc is a link slot, while HL takes a description index.
                showStatus(link_urls[loc]);
            }
        }
        // Recorded on every call, so repeated checks over the same link do no redrawing.
        l_h = hLine;
    }

    public void run() {
        //This method runs as a thread. There are two stages.
        //0-First time run, we init, do our intro, and draw scroll
        //1-Now realtime, we scroll, mask and check for links
        while (true) { //Thread Forever

            if (!first_run) {
                // Must come before DrawScroll, which needs the icon sizes and the offscreen
                // graphics that firstGo creates.
                firstGo(); //Stage 0: First Run, Draw

                //Set Starting Status Bar Text
                showStatus(m_sb_text);
                DrawScroll();
                first_run = true;
            }

            //Stage 1: Real
            if (!mdown) {
                // One pixel per frame upward. No scrolling happens while the button is down, so a
                // drag is left fully in control.
                scroll_y--;
                ScrollIt(true);
                // Re-tests the hover position, because the link bands move under a still mouse as
                // the image scrolls.
                mCheck();
            }

            try {
                Thread.sleep(m_scroll_delay);
            } catch (InterruptedException e) {
            }
        } //Stage 1
    } //Method

    /**
     * Maps "right" to 2 and "center" to 1 regardless of case; any other text gives 0, which is
     * left alignment.
     */
    static int getAlignValue(String s) {
        if (s.equalsIgnoreCase("right")) return 2;
        if (s.equalsIgnoreCase("center")) return 1;
        return 0;
    }

    /**
     * "end" and "fit" both map to 2 and "start" to 1; anything else gives 0, which means no page
     * fitting.
     */
    static int getAutoValue(String s) {
        if (s.equalsIgnoreCase("end")) return 2;
        if (s.equalsIgnoreCase("fit")) return 2;
        if (s.equalsIgnoreCase("start")) return 1;
        return 0;
    }

    public void init() {
        String notice = "Vertical Text and Image Scroll, Copyright (c) 1999, Brightgrid Inc.";
        // The applet size is read once here; all layout and wrapping use this value.
        d = size();

        String param = getParameter("Notice");
        if (param != null) {
            //Registration check
            String key = compkey.getKey(param, getDocumentBase());
            // If the key does not match the notice, init returns before any array is built, tag
            // stays false and paintIt shows only m_sb_text. A key of "-1" selects the base-URL
            // message.
            if (!key.equals(notice)) {
                if (key.equals("-1")) {
                    m_sb_text = "Incorrect Base URL Registration";
                    return;
                }
                m_sb_text = "Incorrect Copyright Notice in 'Notice' tag";
                return;
            }
            // tag is what lets paintIt draw the scroll image at all.
            tag = true;

            //Global settings
            param = getParameter("font");
            if (param != null) font = ocfontc.getFontSD(param, ",");
            else font = new Font("Dialog", 0, 12);

            param = getParameter("loadfont");
            if (param != null) loadfont = ocfontc.getFontSD(param, ",");
            else loadfont = new Font("Dialog", 0, 12);

            param = getParameter("loadcolor");
            if (param != null) m_load_color = occcolor.ConvertColor(param);

            param = getParameter("loadmsg");
            if (param != null) m_load_msg = param;

            param = getParameter("iconvoff");
            // These Integer.parseInt calls throw NumberFormatException on non-numeric text, which
            // ends init at that point.
            if (param != null) m_icon_base_off = Integer.parseInt(param);

            param = getParameter("topmargin");
            if (param != null) m_top_margin = Integer.parseInt(param);

            param = getParameter("autofit");
            if (param != null) m_autofit = getAutoValue(param);

            param = getParameter("scrolljump");
            if (param != null) m_jump = Integer.parseInt(param);

            param = getParameter("aligniconparas");
            if (param != null) m_indent_all = Boolean.valueOf(param);

            param = getParameter("underline");
            if (param != null) m_underline = Boolean.valueOf(param);

            param = getParameter("halign");
            if (param != null) m_def_halign = getAlignValue(param);

            param = getParameter("loadwhere");
            if (param != null) m_def_loadwhere = param;

            param = getParameter("textcolor");
            if (param != null) m_def_textcolor = occcolor.ConvertColor(param);

            param = getParameter("bgcolor");
            if (param != null) m_bgcolor = occcolor.ConvertColor(param);
            // Set whether or not the parameter is given, so the applet background matches the
            // image background that is used to clear and mask.
            setBackground(m_bgcolor);

            param = getParameter("delay");
            if (param != null) m_def_delay = Integer.parseInt(param);

            param = getParameter("scrolldelay");
            if (param != null) m_scroll_delay = Integer.parseInt(param);

            param = getParameter("lrmargin");
            if (param != null) m_xoffset = Integer.parseInt(param);

            param = getParameter("hlcolor");
            if (param != null) m_def_hlcolor = occcolor.ConvertColor(param);

            param = getParameter("onsbtext");
            if (param != null) m_sb_text = param;

            param = getParameter("offsbtext");
            if (param != null) m_offsbtext = param;

            //Count descriptions
            while (getParameter("desc" + num_descrips) != null) num_descrips++;

            // Descriptions must be numbered without gaps: desc0, desc1 and desc3 count as two, and
            // desc3 is never read.
            m_delay = new int[num_descrips];
            m_textcolor = new Color[num_descrips];
            m_desc = new String[num_descrips];
            m_linkurl = new String[num_descrips];
            m_font = new Font[num_descrips];
            m_halign = new int[num_descrips];
            m_loadwhere = new String[num_descrips];
            m_cur_autofit = new int[num_descrips];
            m_icon_id = new int[num_descrips];
            line_coords = new int[num_descrips];
            re_draw = new int[num_descrips];
            m_iconx = new int[num_descrips];
            m_icony = new int[num_descrips];
            m_cur_underline = new boolean[num_descrips];
            use_coords = new boolean[num_descrips];

            //Per description settings
            for (int j = 0; j < num_descrips; j++) {
                param = getParameter("desc" + j);
                if (param != null) m_desc[j] = param;
                else m_desc[j] = "";

                param = getParameter("iconid" + j);
                // -1 means no bullet; any other value indexes the icon arrays loaded in firstGo.
                if (param != null) m_icon_id[j] = Integer.parseInt(param);
                else m_icon_id[j] = -1;

                param = getParameter("underline" + j);
                if (param != null) m_cur_underline[j] = Boolean.valueOf(param);
                else m_cur_underline[j] = m_underline;

                param = getParameter("autofit" + j);
                if (param != null) m_cur_autofit[j] = getAutoValue(param);
                else m_cur_autofit[j] = m_autofit;

                param = getParameter("delay" + j);
                if (param != null) m_delay[j] = Integer.parseInt(param);
                else m_delay[j] = m_def_delay;

                param = getParameter("font" + j);
                if (param != null) m_font[j] = ocfontc.getFontSD(param, ",");
                else m_font[j] = font;

                param = getParameter("halign" + j);
                if (param != null) m_halign[j] = getAlignValue(param);
                else m_halign[j] = m_def_halign;

                param = getParameter("textcolor" + j);
                if (param != null) m_textcolor[j] = occcolor.ConvertColor(param);
                else m_textcolor[j] = m_def_textcolor;

                param = getParameter("loadwhere" + j);
                if (param != null) m_loadwhere[j] = param;
                else m_loadwhere[j] = m_def_loadwhere;

                param = getParameter("desturl" + j);
                if (param != null) {
                    // Each given URL adds to temp_links, which sizes the link arrays in
                    // DrawScroll.
                    temp_links++;
                    m_linkurl[j] = param;
                } else m_linkurl[j] = "-1";
            }

            //Count icons
            while (getParameter("iconfile" + num_i) != null) num_i++;

            // Icon files are counted the same way, stopping at the first missing number.
            m_icon_file = new String[num_i];
            m_icon_sfile = new String[num_i];
            icon = new Image[num_i];
            sicon = new Image[num_i];

            for (int j = 0; j < num_i; j++) {
                param = getParameter("iconfile" + j);
                if (param != null) m_icon_file[j] = param;
                else m_icon_file[j] = "-1";

                param = getParameter("iconswitchfile" + j);
                // "-1" marks a missing file, for which trackReturn returns null without loading
                // anything.
                if (param != null) m_icon_sfile[j] = param;
                else m_icon_sfile[j] = "-1";
            }
            return;
        }
        // Reached only when the Notice parameter is absent.
        m_sb_text = "Missing 'Notice' Tag";
    }

    public void paint(Graphics g) {
        // Repaints the offscreen image at the current scroll position.
        paintIt();
    }

    public synchronized void drawIt() {
        //Draw offscreen image at scroll position
        getGraphics().drawImage(off, 0, scroll_y, this);
    }

    /**
     * The tests run in link order and the first band that contains my wins. The last iteration, or
     * a mouse outside the applet, clears the highlight. Each outcome passes through chl, which
     * redraws only on a change.
     */
    public synchronized void mCheck() {
        //No Link Check, Return
        if (num_links == 0) return;

        //Loop Each Link Position
        for (int m = 0; m < num_links; m++) {

            //No Link
            if (!mouseIn) {
                p_inx = 0;
                hLine = -1;
                chl(m);
                return;
            }

            //Single Coordinate, Line Position
            if (my > link_cords[m * 3] + scroll_y && my < link_cords[(m * 3) + 1] + scroll_y) {
                // Bands are stored in image coordinates, so scroll_y moves them into applet
                // coordinates, and both ends are excluded. For example, a band from 40 to 80 at
                // scroll_y -30 is active for 10 < my < 50.
                hLine = link_cords[(m * 3) + 2];
                p_inx = link_cords[m * 3];
                link_ref = m;
                chl(m);
                return;
            }

            //No Link
            if (m == num_links - 1) {
                p_inx = 0;
                hLine = -1;
                chl(m);
                return;
            }
        }
    }

    public void showStatusText() {
        //Show connect message while fetching
        if (fetching_file) {
            // While a fetch is running, its message takes priority over the inside and outside
            // texts.
            showStatus(connect_message);
            return;
        }

        if (mouseIn) showStatus(m_sb_text); else showStatus(m_offsbtext);
    }

    public Image trackReturn(String file) {
        ocgifix ocg = new ocgifix();
        Image iret = null;
        MediaTracker mt = new MediaTracker(this);

        // "-1" skips loading and returns null.
        if (!file.equals("-1")) {
            Image i = this.getImage(this.getDocumentBase(), file);
            //Wait On Image
            mt.addImage(i, 0);
            try {
                // Blocks the calling thread until this single image has finished loading or
                // failed.
                mt.waitForID(0);
            } catch (InterruptedException e) {
                // If the wait is interrupted, the result is null, just as for a failed load.
                return null;
            }

            //Fix any GIF problems with bad colortable fetch
            if (!mt.isErrorID(0)) {
                // The result of ocgifix is used in place of the raw image.
                iret = ocg.gifix(i, file);
            } else {
                System.out.println("Error Loading Image File:" + file);
                iret = null;
            }
        }
        return iret;
    }

    public Image ImageWait(Image i) {
        MediaTracker mt = new MediaTracker(this);
        mt.addImage(i, 0);
        // An interrupt is ignored here, and the error status is checked regardless.
        try {
            mt.waitForID(0);
        } catch (InterruptedException e) {
        }
        // Returns the same image on success and null if it failed to load.
        if (mt.isErrorID(0)) return null;
        else return i;
    }

    public void HL(int hl, boolean in_hlx) {
        // Redraws description hl in place in the offscreen image, starting at its recorded top y.
        // Every width, indent and icon position below repeats DrawScroll's second pass, so the new
        // pixels land exactly on the old ones.
        int y = re_draw[hl], ndent = 0;
        in_hl = in_hlx;

        Color change;

        // Highlighted text uses the global highlight colour; otherwise the description's own
        // colour is restored.
        change = in_hl ? m_def_hlcolor : m_textcolor[hl];

        //We have to make this set up before the string wrapping
        g_off.setColor(change);
        g_off.setFont(m_font[hl]);
        fm = g_off.getFontMetrics(m_font[hl]);

        //Checks for a bullet
        boolean got_icon = false;
        int hw = 0, hh = 0;
        String wrapped[];

        if (m_icon_id[hl] != -1) {
            //Check for valid icon image
            if (icon[m_icon_id[hl]] != null) {
                got_icon = true;
                hw = icon[m_icon_id[hl]].getWidth(this);
                hh = icon[m_icon_id[hl]].getHeight(this);
            }

            // The wrap width is reduced by the icon width, as in DrawScroll, so the line breaks
            // match the first drawing.
            wrapped = ocwordw.WrapText(m_desc[hl], d.width - (m_xoffset * 2) - hw, fm);
        }
        //No Bullet
        else wrapped = ocwordw.WrapText(m_desc[hl], d.width - (m_xoffset * 2), fm);

        for (int i = 0; i < wrapped.length; i++) {
            // y becomes the baseline of the current wrapped line.
            y += fm.getHeight();
            //Check for Center Align
            if (m_halign[hl] == 1) {
                //Bulleted And First Line
                if (i == 0 && m_icon_id[hl] != -1) {
                    // The icon, a one-pixel gap and the first line are centred as one unit. For
                    // example, a width of 200, an icon 20 wide and a 100-pixel line give a total
                    // of 121, pad_left 39 and text at x = 60.
                    int non_i_width = (hw + 1) + (fm.stringWidth(wrapped[i])),
                            pad_left = (d.width - non_i_width) / 2;
                    if (got_icon) {
                        // If the icon is taller than the first line, its top is pinned to the
                        // description top. Otherwise its bottom sits on the first baseline. For
                        // example, with a top of 100 and a line height of 15, an icon 30 high goes
                        // at 100, while one 10 high goes at 105; both positions are shifted by
                        // m_icon_base_off.
                        if (y + m_icon_base_off - hh < re_draw[hl]) {
                            if (in_hl)
                                g_off.drawImage(sicon[m_icon_id[hl]], pad_left, re_draw[hl] + m_icon_base_off, this);
                            else g_off.drawImage(icon[m_icon_id[hl]], pad_left, re_draw[hl] + m_icon_base_off, this);
                        } else {
                            if (in_hl)
                                g_off.drawImage(sicon[m_icon_id[hl]], pad_left, y + m_icon_base_off - hh, this);
                            else g_off.drawImage(icon[m_icon_id[hl]], pad_left, y + m_icon_base_off - hh, this);
                        }
                    }
                    // Text is drawn over the earlier text without clearing, and the matching
                    // positions cover the old glyphs with the new colour.
                    g_off.drawString(wrapped[i], pad_left + hw + 1, y);
                }
                //Not First Line
                else g_off.drawString(wrapped[i], (d.width - fm.stringWidth(wrapped[i])) / 2, y);
                //Need Underline?
                if (m_cur_underline[hl]) {
                    int x = (d.width - fm.stringWidth(wrapped[i])) / 2;
                    // The first line's underline starts after the icon and gap, matching the
                    // centred unit computed above.
                    if (i == 0) x = ((d.width - (fm.stringWidth(wrapped[i]) + (hw + 1))) / 2) + (hw + 1);
                    g_off.drawLine(x + 1, y + 1, (x + fm.stringWidth(wrapped[i])) - 1, y + 1);
                }
            } else if (m_halign[hl] == 2) {
                //Bulleted And First Line Or Show All Lines
                if ((i == 0 || m_indent_all) && m_icon_id[hl] != -1) {
                    // For right alignment, the text is shifted left of the icon by its width plus
                    // one. When m_indent_all is set, later lines are indented too.
                    ndent = hw + 1;
                    if (i == 0) {
                        if (got_icon) {
                            if (y + m_icon_base_off - hh < re_draw[hl]) {
                                if (in_hl)
                                    g_off.drawImage(sicon[m_icon_id[hl]], d.width - hw - m_xoffset, re_draw[hl] + m_icon_base_off, this);
                                else
                                    g_off.drawImage(icon[m_icon_id[hl]], d.width - hw - m_xoffset, re_draw[hl] + m_icon_base_off, this);
                            } else {
                                if (in_hl)
                                    g_off.drawImage(sicon[m_icon_id[hl]], d.width - hw - m_xoffset, y + m_icon_base_off - hh, this);
                                else
                                    g_off.drawImage(icon[m_icon_id[hl]], d.width - hw - m_xoffset, y + m_icon_base_off - hh, this);
                            }
                        }
                    }
                }

                // The right edge of the text sits m_xoffset from the applet edge, minus any
                // indent.
                g_off.drawString(wrapped[i], d.width - m_xoffset - fm.stringWidth(wrapped[i]) - ndent, y);
                //Need Underline?
                if (m_cur_underline[hl]) {
                    int x = d.width - m_xoffset - fm.stringWidth(wrapped[i]) - ndent;
                    g_off.drawLine(x + 1, y + 1, (x + fm.stringWidth(wrapped[i])) - 1, y + 1);
                }
            } else { //LJ
                //Bulleted And First Line Or Show All Lines
                if ((i == 0 || m_indent_all) && m_icon_id[hl] != -1) {
                    if (i == 0) {
                        if (got_icon) {
                            if (y + m_icon_base_off - hh < re_draw[hl]) {
                                if (in_hl)
                                    g_off.drawImage(sicon[m_icon_id[hl]], m_xoffset, re_draw[hl] + m_icon_base_off, this);
                                else
                                    g_off.drawImage(icon[m_icon_id[hl]], m_xoffset, re_draw[hl] + m_icon_base_off, this);
                            } else {
                                if (in_hl)
                                    g_off.drawImage(sicon[m_icon_id[hl]], m_xoffset, y + m_icon_base_off - hh, this);
                                else
                                    g_off.drawImage(icon[m_icon_id[hl]], m_xoffset, y + m_icon_base_off - hh, this);
                            }
                        }
                    }
                    // For left alignment, the indent is applied after the icon is placed, pushing
                    // the text right of it.
                    ndent = hw + 1;
                }

                g_off.drawString(wrapped[i], m_xoffset + ndent, y);
                //Need Underline?
                if (m_cur_underline[hl]) {
                    int x = m_xoffset + ndent;
                    g_off.drawLine(x + 1, y + 1, (x + fm.stringWidth(wrapped[i])) - 1, y + 1);
                }
            }
            // Resets the indent for the next wrapped line.
            ndent = 0;
        }

        // Copies the updated image to the screen straight away.
        paintIt();
    }

    private void paintIt() {
        //Draw offscreen image once registered
        if (tag) {
            // Before firstGo there is no image yet, so nothing is drawn.
            if (graphics_ready) getGraphics().drawImage(off, 0, scroll_y, this); else return;
        }
            //Not registered, show status text instead
        else getGraphics().drawString(m_sb_text, 5, 20);

    }

    public void DrawScroll() {
        //This is the drawing process, we have to make this
        //loop twice. We do the font first to work it out,
        //then we draw.
        int y, mgy, ndent = 0, p_rdw = 0, h_c = 0;

        // done_page and p_rdw track where the current page began. autofit 1 fixes that start, and
        // autofit 2 pads the content up to one viewport height from it.
        boolean done_page = false;
        String wrapped[];

        //Drawing Stages
        num_links = temp_links;
        // The arrays are sized from the count made in init; the second pass fills them through
        // h_c.
        link_cords = new int[num_links * 3];
        link_urls = new String[num_links];

        //Loop twice, Measure & Draw
        for (int i = 0; i < 2; i++) {
            // Both passes must carry out identical y arithmetic, including the wrap widths, the
            // icon minimum height and the page padding, or the sizes measured in pass 0 will not
            // fit what pass 1 draws.
            y = 0;
            p_rdw = 0;
            done_page = false;

            for (int j = 0; j < num_descrips; j++) {
                //First loop to get height, wrapping
                if (i == 0) {
                    int meighty = 0, colheight = 0;
                    // Pass 0 measures through the applet, since the offscreen image may still be
                    // viewport-sized here.
                    fm = getFontMetrics(m_font[j]);

                    mgy = y;

                    //Per Page AutoFit
                    if (m_cur_autofit[j] == 1) {
                        // A description marked "start" fixes the page start at its top until a
                        // later padding reopens it; otherwise the page start follows each
                        // description.
                        p_rdw = mgy;
                        done_page = true;
                    } else if (!done_page) p_rdw = mgy;

                    if (m_icon_id[j] != -1) {
                        if (icon[m_icon_id[j]] != null) {
                            meighty = icon[m_icon_id[j]].getWidth(this);
                            colheight = icon[m_icon_id[j]].getHeight(this);
                        }

                        wrapped = ocwordw.WrapText(m_desc[j], d.width - (m_xoffset * 2) - (meighty), fm);
                    }
                    //No Bullet
                    else wrapped = ocwordw.WrapText(m_desc[j], d.width - (m_xoffset * 2), fm);


                    for (int t = 0; t < wrapped.length; t++) {
                        // Only the number of wrapped lines matters in this pass.
                        y += fm.getHeight();
                    }

                    //Check if text height is smaller than image
                    if (y - mgy < colheight) y = mgy + colheight;

                    //Last description, size the offscreen image to the whole scroll
                    if (j == m_desc.length - 1) {
                        //Clear Graphic To Original Size
                        g_off.setColor(m_bgcolor);
                        // Clears the loading message from the screen before the old image is
                        // replaced.
                        g_off.fillRect(0, 0, d.width, d.height);
                        getGraphics().drawImage(off, 0, 0, this);

                        // The total height adds the last font's descent and 5 pixels below the
                        // last baseline.
                        i_h = y + fm.getDescent() + 5;

                        // The image is recreated at full scroll height, which from here on sets
                        // the wrap point in ScrollIt and the drag limits.
                        off = createImage(d.width, i_h);
                        g_off = off.getGraphics();
                        g_off.setColor(m_bgcolor);
                        g_off.fillRect(0, 0, d.width, i_h);
                    } else {
                        //Page Jumping
                        if (y - p_rdw < d.height && m_cur_autofit[j] == 2) {
                            // Pads y to the start of the next page: y becomes p_rdw + d.height + 1
                            // - m_top_margin. For example, with a page start of 0, content ending
                            // at 60, a height of 100 and a margin of 5, y becomes 96.
                            y += (d.height - (y - p_rdw)) + 1 - m_top_margin;
                            done_page = false;
                        }
                    }
                }
                    //Second is now draw
                //This is were we draw our Scroll now in base colors and fonts
                else {
                    g_off.setFont(m_font[j]);
                    fm = g_off.getFontMetrics(m_font[j]);

                    // mgy is the top of this description in image coordinates.
                    mgy = y;

                    //Per Page AutoFit
                    if (m_cur_autofit[j] == 1) {
                        p_rdw = mgy;
                        done_page = true;
                    } else if (!done_page) p_rdw = mgy;

                    //Scroll position where this description pauses
                    line_coords[j] = (y + fm.getDescent() + 1) - m_top_margin;

                    // The pause point set just above is this top plus descent plus one, minus
                    // m_top_margin. For example, with y 200, descent 3 and margin 5, line_coords
                    // is 199, so the pause comes at scroll_y -199, when row 200 is at applet y 1.
                    // re_draw keeps the top for HL.
                    re_draw[j] = y;

                    //Checks for a bullet and cuts off wrapping accordingly
                    boolean got_icon = false;
                    int meighty = 0, colheight = 0;

                    if (m_icon_id[j] != -1) {
                        //Check for valid image
                        if (icon[m_icon_id[j]] != null) {
                            got_icon = true;
                            meighty = icon[m_icon_id[j]].getWidth(this);
                            colheight = icon[m_icon_id[j]].getHeight(this);
                        }

                        wrapped = ocwordw.WrapText(m_desc[j], d.width - (m_xoffset * 2) - (meighty), fm);
                    }
                    //No Bullet
                    else wrapped = ocwordw.WrapText(m_desc[j], d.width - (m_xoffset * 2), fm);

                    for (int lx = 0; lx < wrapped.length; lx++) {
                        //Next line
                        y += fm.getHeight();

                        // The colour is set on every line because drawing an icon does not change
                        // it and later descriptions need their own colour.
                        g_off.setColor(m_textcolor[j]);

                        //Check for Center Align
                        if (m_halign[j] == 1) {
                            //Bulleted And First Line
                            if (lx == 0 && m_icon_id[j] != -1) {
                                int non_i_width = (meighty + 1) + (fm.stringWidth(wrapped[lx])),
                                        pad_left = (d.width - non_i_width) / 2;

                                if (got_icon) {
                                    // Icon placement follows the same taller-than-first-line rule
                                    // as HL.
                                    if (y + m_icon_base_off - colheight < mgy) {

                                        g_off.drawImage(icon[m_icon_id[j]], pad_left, mgy + m_icon_base_off, this);
                                    } else
                                        g_off.drawImage(icon[m_icon_id[j]], pad_left, y + m_icon_base_off - colheight, this);
                                }

                                g_off.drawString(wrapped[lx], pad_left + meighty + 1, y);
                            }
                            //Not First Line
                            else g_off.drawString(wrapped[lx], (d.width - fm.stringWidth(wrapped[lx])) / 2, y);
                            //Need Underline?
                            if (m_cur_underline[j]) {

                                int x = (d.width - fm.stringWidth(wrapped[lx])) / 2, ly = y;

                                // The first line's underline skips the icon and its one-pixel gap.
                                if (lx == 0) x = ((d.width - (fm.stringWidth(wrapped[lx]) + (meighty + 1))) / 2) + (meighty + 1);
                                g_off.drawLine(x + 1, ly + 1, (x + fm.stringWidth(wrapped[lx])) - 1, ly + 1);
                            }
                        } else if (m_halign[j] == 2) {
                            //Bulleted And First Line Or Show All Lines
                            if ((lx == 0 || m_indent_all) && m_icon_id[j] != -1) {
                                // The right-aligned indent applies to the first line, and to all
                                // lines when m_indent_all is set, even when the icon failed to
                                // load, since its width is then 0.
                                ndent = meighty + 1;
                                if (lx == 0 && got_icon) {
                                    if (y + m_icon_base_off - colheight < mgy) {
                                        g_off.drawImage(icon[m_icon_id[j]], (d.width - meighty) - m_xoffset, mgy + m_icon_base_off, this);
                                    } else
                                        g_off.drawImage(icon[m_icon_id[j]], (d.width - meighty) - m_xoffset, y + m_icon_base_off - colheight, this);
                                }
                            }

                            g_off.drawString(wrapped[lx], (d.width - m_xoffset) - fm.stringWidth(wrapped[lx]) - ndent, y);
                            //Need Underline?
                            if (m_cur_underline[j]) {
                                int x = (d.width - m_xoffset) - fm.stringWidth(wrapped[lx]) - ndent, ly = y;
                                g_off.drawLine(x + 1, ly + 1, (x + fm.stringWidth(wrapped[lx])) - 1, ly + 1);
                            }
                        } else { //LJ
                            //Bulleted And First Line Or Show All Lines

                            if ((lx == 0 || m_indent_all) && m_icon_id[j] != -1) {
                                if (lx == 0 && got_icon) {
                                    if (y + m_icon_base_off - colheight < mgy) {
                                        g_off.drawImage(icon[m_icon_id[j]], m_xoffset, mgy + m_icon_base_off, this);
                                    } else
                                        g_off.drawImage(icon[m_icon_id[j]], m_xoffset, y + m_icon_base_off - colheight, this);
                                }
                                // The left indent is set after the icon is drawn so that the icon
                                // stays at m_xoffset.
                                ndent = meighty + 1;
                            }

                            g_off.drawString(wrapped[lx], m_xoffset + ndent, y);
                            //Need Underline?
                            if (m_cur_underline[j]) {
                                int x = m_xoffset + ndent, ly = y;
                                g_off.drawLine(x + 1, ly + 1, (x + fm.stringWidth(wrapped[lx])) - 1, ly + 1);
                            }
                        }
                        // Each line starts without an indent until the test above sets one.
                        ndent = 0;
                    }

                    //Check if text height is smaller than image
                    if (y - mgy < colheight) y = mgy + colheight;

                    //Hyper link Then
                    if (!m_linkurl[j].equals("-1")) {
                        //Last link area extends down by the descent
                        if (j == m_desc.length - 1) y += fm.getDescent();

                        // The band runs from the description top to its bottom, which includes the
                        // icon's minimum height; mCheck offsets both by scroll_y.
                        link_cords[h_c * 3] = mgy;

                        link_cords[(h_c * 3) + 1] = y;


                        //Description index of the link
                        link_cords[(h_c * 3) + 2] = j;


                        // h_c counts links in description order, which sets the order in which
                        // mCheck tests the bands.
                        link_urls[h_c] = m_linkurl[j];
                        h_c++;
                    }

                    //Close to New Scroll Page
                    if (j != m_desc.length - 1) {
                        //Page Jumping
                        if (y - p_rdw < d.height && m_cur_autofit[j] == 2) {
                            // Same padding as in pass 0, keeping the drawn positions in step with
                            // the measured height.
                            y += (d.height - (y - p_rdw)) + 1 - m_top_margin;
                            done_page = false;
                        }
                    }
                }
            }
        }
        //Set Scroll Graphics Done
        done_draw = true;
    }

}
