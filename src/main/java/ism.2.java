/*
 * An applet draws a set of pictures named in its parameters. While the pointer rests on a picture,
 * it swaps in that picture's highlight image and shows a sub menu of text rows beside it; clicking
 * a highlighted row or picture opens that item's URL. init reads every parameter, sizes the
 * per-picture arrays and creates the off-screen image ts; the worker thread then calls FirstRun
 * once to load the images. The mouse handlers keep last_drawn, last_sub and sub_highlighted in
 * step, drawing into ts or the sub-menu image suboff before copying to the screen. Nothing but a
 * message is drawn unless the Notice check in init sets tag.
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

public class ism extends Applet implements Runnable {

    /**
     * Worker thread that runs the one-time image load; start creates it only after the Notice
     * check has passed.
     */
    Thread trun;

    URL goURL;

    // general items
    Dimension d;
    Font font;
    FontMetrics fm;
    /**
     * Off-screen image of the sub menu now shown; HighlightPic makes a new one for each highlight,
     * and it stays null until the first one, which FirstRun checks.
     */
    Image suboff;
    Graphics g_suboff;
    /**
     * Off-screen copy of the whole applet area, sized in init; pictures and the sub menu are drawn
     * here and paintIt copies it to the screen.
     */
    Image ts;
    Graphics g_ts;
    /**
     * Start indices for the two load loops in FirstRun; both start at 0, and each loop stores the
     * last index it reached.
     */
    int break_hl;
    int break_stand;
    int font_style;
    /**
     * Rectangle of the shown sub menu in applet coordinates, set by HighlightPic and used by
     * mouseMove for hit tests and by UndoHP for clearing.
     */
    int menux, menuy, menuwidth, menuheight;
    /**
     * Height of one sub-menu row, the font height, set at the end of init.
     */
    int bitheight;
    /**
     * 1-based number of the row under the pointer, or -1 after the pointer leaves the menu; lets
     * MouseInSub skip redraws while the pointer stays on one row.
     */
    int on_sub_num;
    /**
     * 0-based index of the highlighted row, -1 when none; mouseUp uses it to pick the row link.
     */
    int last_sub;
    boolean sub_highlighted;
    /**
     * True once the highlight or standard image of that index has loaded; drawing code skips an
     * index whose flag is false.
     */
    boolean hlimg_status[];
    boolean simg_status[];
    /**
     * Set only when the Notice parameter passes the check in init; start and paintIt depend on it.
     */
    boolean tag;
    boolean first_run = true;
    /**
     * Picks the loading message in mouseEnter and mouseExit; FirstRun clears it when loading ends.
     */
    boolean rendering_images;
    /**
     * Tracks whether the pointer is inside, so FirstRun can pick the right status text when it
     * finishes.
     */
    boolean mouse_in;

    // parameters
    private String m_loadwhere = "_self";
    private String m_cur_image_desturl[];
    private Color m_page_bgcolor = Color.black;
    private Color m_textcolor = Color.black;
    private String m_font = "Helvetica, plain, 10";
    private Color m_outline_color = Color.black;
    private Color m_menu_color = Color.yellow;
    private Color m_menu_textcolor = Color.black;
    private Color m_menu_hlcolor = Color.red;
    private Color m_menu_hltextcolor = Color.black;
    /**
     * Margin in pixels from "lrmargin"; it is the text inset for left and right alignment, and
     * twice its value is added to each menu width.
     */
    private int m_xoffset = 4;
    private String m_onsbtext = "Examplesoft - Image Switch Menu";
    private String m_offsbtext = "Java by Examplesoft";
    /**
     * File names relative to the document base; "-1" when the parameter is absent, which
     * trackReturn treats as no image.
     */
    private String m_imagefile[];
    private String m_switchfile[];
    private int m_pic_xcord[];
    private int m_pic_ycord[];
    /**
     * Sub-menu offset relative to its picture's top-left corner.
     */
    private int m_menu_xcord[];
    private int m_menu_ycord[];
    /**
     * Row texts indexed [picture][row]; rows past a picture's own count stay null.
     */
    private String m_desc[][];
    /**
     * Row link per [picture][row]; "-1" means the row has no link.
     */
    private String m_cur_desturl[][];
    private String m_cur_loadwhere[][];
    private String m_cur_image_loadwhere[];
    /**
     * Largest row count of any picture; the second dimension of the row arrays.
     */
    int m_max_subs;
    /**
     * Text alignment: 0 left (the default), 1 center, 2 right, as getAlignValue maps it.
     */
    int m_halign;

    int num_sub_items[];
    /**
     * Index of the highlighted picture whose sub menu is shown, -1 when none.
     */
    int last_drawn = -1;
    int num_images;
    /**
     * Set in FirstRun once an image loads. A zero size makes the hit test in mouseMove fail, so a
     * picture still loading or failed cannot be highlighted.
     */
    int pic_width[];
    int pic_height[];
    /**
     * Widest row text of each picture plus two margins; this is the sub-menu width.
     */
    int max_string_width[];
    Image s_picture[];
    Image h_picture[];

    // clear the sub menu and redraw the standard pictures
    public void UndoHP() {
        Graphics g = getGraphics();

        g_ts.setColor(m_page_bgcolor);
        // One pixel larger than the menu because HighlightPic outlines rows up to menuwidth and
        // menuheight inclusive.
        g_ts.fillRect(menux, menuy, menuwidth + 1, menuheight + 1);

        for(int x = 0; x < num_images; x++) {
            if (simg_status[x] != false) {
                g_ts.drawImage(s_picture[x], m_pic_xcord[x], m_pic_ycord[x],this);
            }
        }
        paintIt();
    }

    /**
     * Repaints row which_num of suboff in normal colors and copies the whole sub menu straight to
     * the screen rather than through ts. Needs a valid last_drawn and a row within its count.
     */
    public void UndoSubHighlight(Graphics g, int which_num) {
        sub_highlighted = false;
        last_sub = -1;

        if (m_halign == 1) {
            g_suboff.setColor(m_menu_color);
            // The fill starts one pixel inside the row outline and is one pixel smaller, so the
            // outline stays; with bitheight 14, row 2 fills from y 29 with height 13.
            g_suboff.fillRect(1, 1 + (bitheight * which_num), (max_string_width[last_drawn] - 1), (bitheight - 1));
            g_suboff.setColor(m_menu_textcolor);
            // Centered: x is half the spare width; a menu 80 wide with text 50 wide gives 15. The
            // baseline is the row bottom minus the descent, so row 2 uses 42 minus the descent.
            g_suboff.drawString(m_desc[last_drawn][which_num], (max_string_width[last_drawn] - fm.stringWidth(m_desc[last_drawn][which_num])) / 2, (bitheight * which_num) + bitheight - fm.getDescent());
        } else if (m_halign == 0) {
            g_suboff.setColor(m_menu_color);
            g_suboff.fillRect(1, 1 + (bitheight * which_num), (max_string_width[last_drawn] - 1), (bitheight - 1));
            g_suboff.setColor(m_menu_textcolor);
            g_suboff.drawString(m_desc[last_drawn][which_num], m_xoffset, (bitheight * which_num) + bitheight - fm.getDescent());
        } else if (m_halign == 2) {
            g_suboff.setColor(m_menu_color);
            g_suboff.fillRect(1, 1 + (bitheight * which_num), (max_string_width[last_drawn] - 1), (bitheight - 1));
            g_suboff.setColor(m_menu_textcolor);
            // Right-aligned: the text ends one margin before the edge; 80 - 50 - 4 gives x 26.
            g_suboff.drawString(m_desc[last_drawn][which_num], (max_string_width[last_drawn] - fm.stringWidth(m_desc[last_drawn][which_num])) - m_xoffset, (bitheight * which_num) + bitheight - fm.getDescent());
        }
        g.drawImage(suboff, menux, menuy, this);
    }

    /**
     * Does nothing if the Notice check failed. The first call creates and starts the worker; later
     * calls resume the existing thread.
     */
    public void start() {
        if (!tag) {
            return;
        }
        if (trun == null) {
            trun = new Thread(this);
            trun.start();
        } else {
            trun.resume();
        }
    }

    /**
     * Only interrupts the worker; run catches the interrupt of its sleep and keeps looping.
     */
    public void stop() {
        if (trun != null) {
            trun.interrupt();
        }
    }

    /**
     * Restores the standard pictures and clears the row state so nothing stays highlighted after
     * the pointer leaves.
     */
    public boolean mouseExit(Event evt, int x, int y) {
        mouse_in = false;
        // restore the main pictures so none is highlighted
        if (last_drawn != -1) {
            UndoHP();
            last_drawn = -1;
        }
        // unhighlight sub item
        sub_highlighted = false;
        last_sub = -1;

        if (rendering_images) {
            showStatus("Loading Menu Images...");
        } else {
            showStatus(m_offsbtext);
        }
        return true;
    }

    /**
     * While a sub menu is shown, a pointer strictly inside its rectangle goes to MouseInSub with y
     * measured from the menu top; edges count as outside.
     */
    public boolean mouseMove(Event evt, int x, int y) {

        if (last_drawn != -1) {
            if (x > menux && x < menux + menuwidth && y > menuy && y < menuy + menuheight) {
                MouseInSub(y - menuy);
                return true;
            }
        }

        // outside the sub menu: unhighlight a sub item if one is highlighted
        if (sub_highlighted) {
            UndoSubHighlight(this.getGraphics(), last_sub);
        }
        // Reset so that re-entering the menu always highlights the row under the pointer.
        on_sub_num = -1;

        // highlight the picture under the pointer unless it is already highlighted
        for(int x1 = 0; x1 < num_images; x1++){
            if (y > m_pic_ycord[x1] && y < m_pic_ycord[x1] + pic_height[x1]) {
                if (x > m_pic_xcord[x1] && x < m_pic_xcord[x1] + pic_width[x1]) {
                    if (x1 != last_drawn) {
                        if (last_drawn != -1) {
                            UndoHP();
                        }
                        HighlightPic(x1);
                    }
                }
            }
        }
        return true;
    }

    /**
     * Runs once on the worker thread. It loads the standard images in index order and copies ts to
     * the screen after each one, so pictures appear one by one, then it loads the highlight
     * images.
     */
    public void FirstRun(Graphics g) {
        showStatus("Loading Menu Images...");

        for(int n = break_stand; n < num_images; n++) {
            s_picture[n] = trackReturn(m_imagefile[n]);
            if (s_picture[n] != null) {
                simg_status[n] = true;
                g_ts.drawImage(s_picture[n], m_pic_xcord[n],m_pic_ycord[n],this);

                // sequentual redraw
                if (last_drawn != -1) {
                    if (suboff != null) {
                        g_ts.drawImage(suboff, m_pic_xcord[last_drawn] + m_menu_xcord[last_drawn], m_pic_ycord[last_drawn] + m_menu_ycord[last_drawn], this);
                    }
                }
                this.getGraphics().drawImage(ts, 0, 0, this);
                // Sizes are recorded only for images that loaded, so a failed image keeps zero
                // size and cannot be hovered.
                pic_width[n] = s_picture[n].getWidth(this);
                pic_height[n] = s_picture[n].getHeight(this);
            }
            break_stand = n;
        }

        for(int n = break_hl; n < num_images; n++) {
            if((h_picture[n] = trackReturn(m_switchfile[n])) != null) {
                hlimg_status[n] = true;
                // A highlight image that arrives for the picture already highlighted is drawn at
                // once, with the sub menu redrawn on top.
                if (last_drawn == n) {
                    g_ts.drawImage(h_picture[n],m_pic_xcord[n],m_pic_ycord[n],this);
                    if (suboff != null) {
                        g_ts.drawImage(suboff, m_pic_xcord[last_drawn] + m_menu_xcord[last_drawn],m_pic_ycord[last_drawn] +  m_menu_ycord[last_drawn],this);
                    }
                    this.getGraphics().drawImage(ts, 0, 0, this);
                }
            } else {
                // Falls back to the standard image, but hlimg_status stays false, so HighlightPic
                // still draws nothing for this index.
                h_picture[n] = s_picture[n];
            }
            break_hl = n;
        }
        if (mouse_in) {
            showStatus(m_onsbtext);
        } else {
            showStatus(m_offsbtext);
        }
        rendering_images = false;
    }

    /**
     * Called from both the event thread and the worker, hence synchronized; it draws through
     * getGraphics and not through a passed context.
     */
    public synchronized void paintIt() {
        Graphics g = this.getGraphics();

        // Before the check passes, m_onsbtext holds the error message set in init, and that text
        // is shown instead of the menu.
        if (!tag) {
            g.setColor(Color.black);
            g.drawString(m_onsbtext, 5, 30);
            return;
        }
        g.drawImage(ts, 0, 0, this);
    }

    /**
     * Returns null for "-1" or for a load error; an interrupt while waiting does not end the wait.
     * Callers must check for null.
     */
    public Image trackReturn(String image_file) {
        ocgifix gifix = new ocgifix();
        Image dimage = null;
        // A new tracker for each call, with the one image under id 0.
        MediaTracker mt = new MediaTracker(this);

        if (!image_file.equals("-1")) {
            dimage = getImage(getDocumentBase(), image_file);
            if (dimage != null) {
                mt.addImage(dimage, 0);
                // waitForID blocks until the image has finished loading or failed; an interrupt
                // just repeats the wait.
                while (true) {
                    try {
                        mt.waitForID(0);
                        break;
                    } catch (java.lang.InterruptedException e) {
                    }
                }
                if (mt.isErrorID(0) == false) {
                    // Passes the loaded image and its file name to ocgifix.gifix and returns that
                    // result.
                    return gifix.gifix(dimage, image_file);
                } else {
                    System.out.println("Error Loading Image File:" + image_file);
                    return null;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Highlights one picture and builds its sub menu. For a picture at (10,20), subxy (100,5) and
     * 3 rows of font height 14, the menu is at (110,25) and is 42 pixels tall.
     */
    public void HighlightPic(int image_num) {
        menux = m_pic_xcord[image_num] + m_menu_xcord[image_num];
        menuy = m_pic_ycord[image_num] + m_menu_ycord[image_num];

        menuwidth = max_string_width[image_num];
        menuheight = (num_sub_items[image_num]) * fm.getHeight();

        if (hlimg_status[image_num] != false) {
            // Drawn over the page color, so transparent pixels do not show the standard image
            // beneath.
            g_ts.drawImage(h_picture[image_num], m_pic_xcord[image_num], m_pic_ycord[image_num], m_page_bgcolor, this);
        }

        // One pixel larger in each direction because each row outline reaches x = width and y =
        // row bottom inclusive.
        suboff = createImage(menuwidth + 1, menuheight + 1);
        g_suboff = suboff.getGraphics();
        g_suboff.setFont(font);
        g_suboff.setColor(m_menu_color);
        g_suboff.fillRect(0, 0, menuwidth, menuheight);

        // Set before the row loops because they index the texts and width through last_drawn.
        last_drawn = image_num;
        if (m_halign == 1) {
            for(int y4 = 0; y4 < num_sub_items[image_num]; y4++) {
                g_suboff.setColor(m_outline_color);
                g_suboff.drawRect(0, (fm.getHeight() * y4), max_string_width[last_drawn], fm.getHeight());
                g_suboff.setColor(m_menu_textcolor);
                g_suboff.drawString(m_desc[last_drawn][y4], (max_string_width[last_drawn] - fm.stringWidth(m_desc[last_drawn][y4])) / 2, (((fm.getHeight() * y4) + fm.getHeight()) - fm.getDescent()));
            }
        } else if (m_halign == 0) {
            for(int y4 = 0; y4 < num_sub_items[image_num]; y4++) {
                g_suboff.setColor(m_outline_color);
                g_suboff.drawRect(0, (fm.getHeight() * y4), max_string_width[last_drawn], fm.getHeight());
                g_suboff.setColor(m_menu_textcolor);
                g_suboff.drawString(m_desc[last_drawn][y4], m_xoffset, (((fm.getHeight() * y4) + fm.getHeight()) - fm.getDescent()));
            }
        } else if (m_halign == 2) {
            for(int y4 = 0; y4 < num_sub_items[image_num]; y4++) {
                g_suboff.setColor(m_outline_color);
                g_suboff.drawRect(0, (fm.getHeight() * y4), max_string_width[last_drawn], fm.getHeight());
                g_suboff.setColor(m_menu_textcolor);
                g_suboff.drawString(m_desc[last_drawn][y4], (max_string_width[last_drawn] - fm.stringWidth(m_desc[last_drawn][y4])) - m_xoffset, (((fm.getHeight() * y4) + fm.getHeight()) - fm.getDescent()));
            }
        }
        // The finished menu goes into ts so that paintIt and later copies of ts keep it.
        g_ts.drawImage(suboff, menux, menuy, this);
        paintIt();
    }

    public boolean mouseEnter(Event evt, int x, int y) {
        mouse_in = true;

        if (rendering_images) {
            showStatus("Loading Menu Images...");
        } else {
            showStatus(m_onsbtext);
        }
        return true;
    }

    /**
     * Maps y, relative to the menu top, to a row. Row x, counted from 1, spans bitheight*(x-1) to
     * bitheight*x, both ends excluded; with bitheight 14, y 20 gives row 2 and index 1. A pointer
     * exactly on a boundary matches no row and changes nothing.
     */
    public void MouseInSub(int y) {
        for(int x = 1; x <= num_sub_items[last_drawn]; x++) {
            if (y > bitheight * (x - 1) && y < bitheight * x) {
                if (x == on_sub_num) {
                    // already on
                } else {
                    if (sub_highlighted) {
                        UndoSubHighlight(this.getGraphics(), last_sub);
                    }
                    SubHighlight(this.getGraphics(), x - 1);
                    on_sub_num = x;
                }
            }
        }
    }

    /**
     * Matches case-insensitively; any other word, "left" included, gives 0. init calls it only
     * with a non-null value.
     */
    static int getAlignValue(String param) {

        if(param.equalsIgnoreCase("right")) {
            return 2;
        }
        if(param.equalsIgnoreCase("center")) {
            return 1;
        }
        return 0;
    }

    /**
     * A highlighted row's link takes priority over the picture's link. Links resolve against the
     * document base, so relative paths work, and "-1" means no link.
     */
    public boolean mouseUp(Event evt, int x, int y) {

        // open the url of the highlighted sub item, else of the highlighted picture
        if (sub_highlighted) {
            if (!m_cur_desturl[last_drawn][last_sub].equals("-1")) {
                try {
                    goURL = new URL(this.getDocumentBase(), m_cur_desturl[last_drawn][last_sub]);
                    getAppletContext().showDocument(goURL, m_cur_loadwhere[last_drawn][last_sub]);
                } catch (MalformedURLException sd) {}
            }
        } else {
            if (last_drawn != -1) {
                // load picture link url
                if (! m_cur_image_desturl[last_drawn].equals("-1")) {
                    try {
                        goURL = new URL(this.getDocumentBase(), m_cur_image_desturl[last_drawn]);
                        getAppletContext().showDocument(goURL, m_cur_image_loadwhere[last_drawn]);
                    } catch (MalformedURLException md) {}
                }
            }
        }
        return true;
    }

    /**
     * first_run makes FirstRun happen once; after that the loop only sleeps 200 ms at a time,
     * keeping the thread alive.
     */
    public void run() {

        while(true) {

            if (first_run) {
                FirstRun(this.getGraphics());
                first_run = false;
            }

            try {
                trun.sleep(200);
            } catch(InterruptedException e) {}
        }
    }

    /**
     * Clears the reference so that a later start would create a fresh thread.
     */
    public void destroy() {
        if (trun != null) {
            trun.stop();
            trun = null;
        }
    }

    /**
     * Reads all parameters. If the Notice check fails, it sets the message and returns early,
     * leaving tag false and every array unallocated.
     */
    public void init() {

        // Expected value that compkey.getKey must return for the applet to run.
        String notice = "Image Switch Menu, Copyright (c) " + ((char) 49) + ((char) 57) + ((char) 57) + ((char) 57) + ((char) 44) + " OpenCube Inc.";

        Color menu_bgcolor;
        Color page_bgcolor;
        Color textcolor;
        Color menu_hlcolor;
        Color outline_color;
        Color menu_textcolor;
        Color menu_hltextcolor;
        String onsbtext;
        String offsbtext;
        String check;
        String fontp;
        d = this.size();
        String aligner;

        int num_image = 0, num_desc = 0;

        // license copyright notice
        String notice_text = this.getParameter("Notice");
        if (notice_text != null) {
            // compkey.getKey gets the notice text and the document base; a result of "-1" gets the
            // URL message, and any other mismatch gets the notice message.
            check = compkey.getKey(notice_text, this.getDocumentBase());

            if (!check.equals(notice)) {
                if (check.equals("-1")) {
                    m_onsbtext = "Licence Error: Invalid URL";
                } else {
                    m_onsbtext = "Incorrect Copyright Notice in 'Notice' tag";
                }
                return;
            } else {
                tag = true;

                // Menu color
                String mcolor = this.getParameter("menucolor");
                // Each absent color parameter keeps the field's default.
                if (mcolor != null) {
                    menu_bgcolor = occcolor.ConvertColor(mcolor);
                    m_menu_color = menu_bgcolor;
                }

                // Hightlighted menu color
                mcolor = this.getParameter("menuhlcolor");
                if (mcolor != null) {
                    menu_hlcolor = occcolor.ConvertColor(mcolor);
                    m_menu_hlcolor = menu_hlcolor;
                }

                // Menu outline color
                mcolor = this.getParameter("menuoutlinecolor");
                if (mcolor != null) {
                    outline_color = occcolor.ConvertColor(mcolor);
                    m_outline_color = outline_color;
                }

                // Menu text color
                mcolor = this.getParameter("menutextcolor");
                if (mcolor != null) {
                    menu_textcolor = occcolor.ConvertColor(mcolor);
                    m_menu_textcolor = menu_textcolor;
                }

                // Menu highlight text color
                mcolor = this.getParameter("menuhltextcolor");
                if (mcolor != null) {
                    menu_hltextcolor = occcolor.ConvertColor(mcolor);
                    m_menu_hltextcolor = menu_hltextcolor;
                }

                // Text color
                mcolor = this.getParameter("textcolor");
                if (mcolor != null) {
                    textcolor = occcolor.ConvertColor(mcolor);
                    m_textcolor = textcolor;
                }

                // onstatusbar text
                String ontext = this.getParameter("onsbtext");
                if (ontext != null) {
                    onsbtext = ontext;
                    m_onsbtext = onsbtext;
                }

                // offstatusbar text
                String offs = this.getParameter("offsbtext");
                if (offs != null) {
                    offsbtext = offs;
                    m_offsbtext = offsbtext;
                }

                // font
                fontp = this.getParameter("font");
                if (fontp != null) {
                    font = ocfontc.getFontSD(fontp, ",");
                } else {
                    font = new Font("Helvetica", Font.PLAIN, 12);
                }
                this.setFont(font);
                // These metrics measure every row width and height below, so they must be set
                // before the picture loop.
                fm = this.getFontMetrics(font);

                // text halign
                aligner = this.getParameter("halign");
                if (aligner != null) {
                    m_halign = getAlignValue(aligner);
                }

                // get xoffset
                String get_xoffset = this.getParameter("lrmargin");
                if (get_xoffset != null) {
                    // parseInt throws on a non-numeric lrmargin, which ends init at this point.
                    m_xoffset = Integer.parseInt(get_xoffset);
                }

                // default load where
                String loadwhere_str = this.getParameter("loadwhere");
                // Read before the picture loop because rows and pictures without their own
                // loadwhere copy this value.
                if (loadwhere_str != null) {
                    m_loadwhere = loadwhere_str;
                }

                // bg color
                String bgsm = this.getParameter("bgcolor");
                if (bgsm != null) {
                    page_bgcolor = occcolor.ConvertColor(bgsm);
                    m_page_bgcolor = page_bgcolor;
                }
                this.setBackground(m_page_bgcolor);

                // get number of pictures
                while (this.getParameter("imagefile" + num_image) != null) {
                    while(this.getParameter("desc" + num_image + "-" + num_desc) != null) {
                        num_desc++;
                        if (num_desc > m_max_subs) {
                            m_max_subs = num_desc;
                        }
                    }
                    num_desc = 0;

                    num_image++;
                    num_images++;
                }

                // allocate variables
                m_imagefile = new String[num_images];
                m_switchfile = new String[num_images];
                m_pic_xcord = new int[num_images];
                m_pic_ycord = new int[num_images];
                m_menu_xcord = new int[num_images];
                m_menu_ycord = new int[num_images];

                m_cur_image_desturl = new String[num_images];
                m_cur_image_loadwhere = new String[num_images];

                m_desc = new String[num_images][m_max_subs];
                m_cur_desturl = new String[num_images][m_max_subs];
                m_cur_loadwhere = new String[num_images][m_max_subs];

                pic_width = new int[num_images];
                pic_height = new int[num_images];

                s_picture = new Image[num_images];    // standard
                h_picture = new Image[num_images];    // hl

                max_string_width = new int[num_images];
                num_sub_items = new int[num_images];
                hlimg_status = new boolean[num_images];
                simg_status  = new boolean[num_images];

                // Fills the per-picture arrays; every row within the count gets a text, a link or
                // "-1", and a target window.
                for(int n1 = 0; n1 < num_images; n1++) {

                    // get number of desc items
                    num_desc = 0;
                    while (this.getParameter("desc" + n1 + "-" + num_desc) != null) {
                        num_desc++;
                        num_sub_items[n1]++;
                    }
                    for (int tt = 0; tt < num_sub_items[n1]; tt++) {
                        String get_desc = this.getParameter("desc" + n1 + "-" + tt);
                        if (get_desc != null) {
                            m_desc[n1][tt] = new String(get_desc);

                            // the widest desc sets the width of the sub menu
                            if (fm.stringWidth(m_desc[n1][tt]) + (m_xoffset * 2) > max_string_width[n1]) {
                                max_string_width[n1] = fm.stringWidth(m_desc[n1][tt]) + (m_xoffset * 2);
                            }
                        } else {
                            m_desc[n1][tt] = new String("");
                        }

                        /* get the destination urls */
                        String get_desturl = this.getParameter("desturl" + n1 + "-" + tt);
                        if (get_desturl != null) {
                            m_cur_desturl[n1][tt] = new String(get_desturl);
                        } else {
                            m_cur_desturl[n1][tt] = new String("-1");
                        }

                        // get load where
                        String get_load_where = this.getParameter("loadwhere" + n1 + "-" + tt);
                        if (get_load_where != null) {
                            m_cur_loadwhere[n1][tt] = new String(get_load_where);
                        } else {
                            m_cur_loadwhere[n1][tt] = m_loadwhere;
                        }
                    }
                    String imagefilep = this.getParameter("imagefile" + n1);
                    if (imagefilep != null) {
                        m_imagefile[n1] = new String(imagefilep);
                    } else {
                        m_imagefile[n1] = new String("-1");
                    }

                    String switchfilep = this.getParameter("switchfile" + n1);
                    if (switchfilep != null) {
                        m_switchfile[n1] = new String(switchfilep);
                    } else {
                        m_switchfile[n1] = new String("-1");
                    }

                    // image xy
                    String imagexyp = this.getParameter("imagexy" + n1);
                    if (imagexyp != null) {
                        // Uses the first two integers; a null result leaves the position at 0,0.
                        int res[] = occcord.getIntValues(imagexyp, ",", 2);
                        if (res != null) {
                            m_pic_xcord[n1] = res[0];
                            m_pic_ycord[n1] = res[1];
                        }
                    }

                    // sub xy
                    String subxyp = this.getParameter("subxy" + n1);
                    if (subxyp != null) {
                        int res[] = occcord.getIntValues(subxyp, ",", 2);
                        if (res != null) {
                            m_menu_xcord[n1] = res[0];
                            m_menu_ycord[n1] = res[1];
                        }
                    }

                    // get image desturl
                    String idl = this.getParameter("imagedesturl" + n1);
                    if (idl != null) {
                        m_cur_image_desturl[n1] = idl;
                    } else {
                        m_cur_image_desturl[n1] = new String("-1");
                    }

                    // get image loadwhere
                    idl = this.getParameter("imageloadwhere" + n1);
                    if (idl != null) {
                        m_cur_image_loadwhere[n1] = idl;
                    } else {
                        m_cur_image_loadwhere[n1] = m_loadwhere;
                    }
                }

                // The off-screen image covers the applet size reported in init and starts filled
                // with the page color.
                ts = createImage(d.width, d.height);
                g_ts = ts.getGraphics();
                g_ts.setColor(m_page_bgcolor);
                g_ts.fillRect(0, 0, d.width, d.height);
                bitheight = fm.getHeight();
            }
        } else {
            m_onsbtext = "Missing 'Notice' Tag";
        }
    }

    /**
     * Ignores g and repaints from ts through paintIt.
     */
    public void paint(Graphics g) {
        paintIt();
    }

    /**
     * Paints row which_num of suboff in highlight colors and records it as the highlighted row for
     * mouseUp and UndoSubHighlight. The copy goes straight to the screen, so ts keeps the menu as
     * HighlightPic drew it.
     */
    public void SubHighlight(Graphics g, int which_num) {
        sub_highlighted = true;
        last_sub = which_num;

        if (m_halign == 1) {
            g_suboff.setColor(m_menu_hlcolor);
            // Same geometry as UndoSubHighlight, so the undo covers exactly this fill.
            g_suboff.fillRect(1, 1 + (bitheight * which_num), (max_string_width[last_drawn] - 1), (bitheight - 1));
            g_suboff.setColor(m_menu_hltextcolor);
            g_suboff.drawString(m_desc[last_drawn][which_num], (max_string_width[last_drawn] - fm.stringWidth(m_desc[last_drawn][which_num])) / 2, (bitheight * which_num) + bitheight - fm.getDescent());
        } else if (m_halign == 0) {
            g_suboff.setColor(m_menu_hlcolor);
            g_suboff.fillRect(1, 1 + (bitheight * which_num), (max_string_width[last_drawn] - 1), (bitheight - 1));
            g_suboff.setColor(m_menu_hltextcolor);
            g_suboff.drawString(m_desc[last_drawn][which_num], m_xoffset, (bitheight * which_num) + bitheight - fm.getDescent());
        } else if (m_halign == 2) {
            g_suboff.setColor(m_menu_hlcolor);
            g_suboff.fillRect(1, 1 + (bitheight * which_num), (max_string_width[last_drawn] - 1), (bitheight - 1));
            g_suboff.setColor(m_menu_hltextcolor);
            g_suboff.drawString(m_desc[last_drawn][which_num], (max_string_width[last_drawn] - fm.stringWidth(m_desc[last_drawn][which_num])) - m_xoffset, (bitheight * which_num) + bitheight - fm.getDescent());
        }
        g.drawImage(suboff, menux, menuy, this);
    }
}
