/*
 * Scrolls a row of text lines right to left across the applet as one off-screen image, pausing at
 * chosen lines and turning lines that have a target URL into clickable links. init reads the
 * per-line parameters into parallel arrays. run builds the image once with DrawScroll, then moves
 * scroll_x left on each tick and calls ScrollIt, which handles timed pauses and wraparound. The
 * mouse handlers share scroll_x, cur_dline and the pause flags with the animation thread: a press
 * freezes motion, a drag moves the image by hand, and a release either resumes scrolling or opens
 * the link under the pointer. mCheck, chl and HL redraw a link line in the highlight colour while
 * the pointer is over it.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;

public class hscroll extends Applet implements Runnable {

    Thread animator;
    FontMetrics fm;
    boolean leave;
    int mx;
    boolean fetching_file;
    Dimension d;
    Image off;
    Image erase;
    Graphics g_off;
    Graphics g_erase;
    URL goURL;
    String connect_message;
    boolean dragged;
    boolean break_pause;
    boolean tag;
    /**
     * Time in milliseconds at which the current line pause ends.
     */
    long next_time;
    int reload_count;
    /**
     * Line index currently under the pointer as a link, or -1 when none; l_h holds the value chl
     * last acted on.
     */
    int hLine = -1;
    int l_h = -1;
    boolean mouseIn;
    /**
     * Extra x shift used when chl blits the image.
     */
    int soff;
    boolean update_si;
    int i_w;
    int max_d;
    /**
     * Set by mouseUp when every pause point is already behind the image position, so that ScrollIt
     * skips pauses until the next wraparound resets it.
     */
    boolean dont_bother;
    int num_links;
    int temp_links;
    /**
     * Triples of start x, end x and line index per link, in image coordinates; mCheck adds
     * scroll_x to compare them with the pointer.
     */
    int link_cords[];
    String link_urls[];
    /**
     * Per line, the negated scroll_x at which that line pauses: its start x in the image minus
     * m_xoffset.
     */
    int line_coords[];
    int re_draw[];
    int font_style;
    int num_descrips;
    /**
     * X position of the image's left edge on screen; it starts at d.width, so the image begins
     * just off the right side.
     */
    int scroll_x;
    int cur_dline;
    /**
     * Pointer x at the last press or drag step, used to compute the drag delta.
     */
    int hold_move;
    int link_ref;
    int i_h;
    String later_string = "";
    boolean try_later;
    /**
     * While true, run stops moving the image; a press sets it and a release or finished drag
     * clears it.
     */
    boolean pause_it;
    boolean force_draw;
    boolean done_draw;
    boolean first_run;
    /**
     * True only while ScrollIt is waiting out a line pause, so mouse moves must refresh the
     * highlight themselves.
     */
    boolean paused;
    private Font m_font;
    private int m_def_delay;
    private int m_scroll_delay;
    private Color m_def_textcolor;
    private Color m_bgcolor;
    private Color m_def_hlcolor;
    private String m_onsbtext;
    private int m_yoffset;
    private String m_def_loadwhere;
    private String m_offsbtext;
    private int m_jump;
    private Font[] m_cur_font;
    /**
     * Per line: 1 starts a pause group, 2 pads after the line so the group fills at least one
     * display width, 0 does neither.
     */
    private int[] m_size_pause;
    private int m_xoffset;
    private int[] m_delay;
    private Color[] m_textcolor;
    private String[] m_desc;
    private String[] m_linkurl;
    private boolean[] m_centertext;
    private String[] m_loadwhere;
    Image serase;
    Graphics g_serase;
    int last_h;

    public hscroll() {
        last_h = -1;
        m_scroll_delay = 20;
        m_def_textcolor = Color.black;
        m_bgcolor = Color.white;
        m_def_hlcolor = Color.red;
        m_onsbtext = "OpenCube - Horizontal Marquee (www.opencube.com)";
        m_yoffset = 5;
        m_def_loadwhere = "_self";
        m_offsbtext = "Java By OpenCube (www.opencube.com)";
        m_jump = 1;
        m_xoffset = 5;
    }

    /**
     * Clearing pause_it here means scrolling resumes whenever the applet is started again.
     */
    public void start() {
        pause_it = false;
        if (animator == null) {
            animator = new Thread(this);
            animator.start();
        }
    }

    public void stop() {
        if (animator != null) {
            animator.stop();
            animator = null;
        }
    }

    /**
     * Restores the off-pointer status text and, during a pause, clears the highlight at once
     * because run is blocked inside ScrollIt.
     */
    public boolean mouseExit(Event event, int x, int y) {
        mouseIn = false;
        if (!fetching_file) {
            showStatus(m_offsbtext);
        }
        if (paused) {
            mCheck();
        }
        return true;
    }

    public boolean mouseMove(Event event, int x, int y) {
        mx = x;
        if (paused) {
            mCheck();
        }
        return true;
    }

    /**
     * Splits s on '|' into eight slots that default to "-1", and empty fields keep "-1". For
     * "a|b|c", parts[0] is "a", parts[1] is "b", and the text after the last separator, "c", goes
     * to parts[7]; with no separator at all, the whole string goes to parts[7].
     */
    public String[] ReadDescrips(String s) {
        String parts[] = new String[8];
        int count = 0;
        int start = 0;
        int sep = 0;
        int lastSep = 0;
        int n = 0;
        do {
            parts[n] = "-1";
        } while (++n < 8);
        if (s.equals("|")) {
            return parts;
        }
        while (sep != -1) {
            sep = s.indexOf('|', start);
            if (sep == -1) {
                break;
            }
            if (sep - start != 0) {
                parts[count] = s.substring(start, sep);
            }
            start = sep + 1;
            count++;
            lastSep = sep;
            // Stops after eight separators, and any remaining text then overwrites parts[7].
            if (count == 8) {
                break;
            }
        }
        if (count == 0) {
            parts[7] = s;
        } else if (s.length() > lastSep + 1) {
            parts[7] = s.substring(lastSep + 1);
        }
        return parts;
    }

    /**
     * Freezes scrolling and records the press position as the drag origin; during a timed pause it
     * also tells ScrollIt to end the wait early.
     */
    public boolean mouseDown(Event event, int x, int y) {
        pause_it = true;
        hold_move = mx;
        cur_dline = 0;
        if (paused) {
            break_pause = true;
        }
        return true;
    }

    public boolean mouseEnter(Event event, int x, int y) {
        mouseIn = true;
        if (!fetching_file) {
            showStatus(m_onsbtext);
        }
        return true;
    }

    /**
     * Moves the image by the pointer delta but rejects a step that would push it past the right
     * edge or fully past the left edge. Uncovered strips the width of the delta are painted in the
     * background colour beside the image to wipe stale pixels.
     */
    public boolean mouseDrag(Event event, int x, int y) {
        mx = x;
        if (hold_move != mx) {
            dragged = true;
            scroll_x += mx - hold_move;
            if (scroll_x > d.width || scroll_x < -i_w) {
                scroll_x -= mx - hold_move;
            } else {
                ScrollIt(false);
                int width = Math.abs(mx - hold_move);
                erase = createImage(width, d.height);
                g_erase = erase.getGraphics();
                g_erase.setColor(m_bgcolor);
                g_erase.fillRect(0, 0, width, d.height);
                if (scroll_x > 0) {
                    getGraphics().drawImage(erase, scroll_x - width, 0, this);
                }
                if (scroll_x + i_w < d.width) {
                    getGraphics().drawImage(erase, scroll_x + i_w, 0, this);
                }
                hold_move = mx;
            }
        }
        return true;
    }

    /**
     * Hit-tests the pointer against each link span shifted by scroll_x, sets hLine and link_ref
     * for the first match or -1 when the pointer is outside or misses every span, and lets chl
     * repaint only if the choice changed.
     */
    public void mCheck() {
        if (num_links == 0) {
            return;
        }
        for (int i = 0; i < num_links; i++) {
            if (!mouseIn) {
                hLine = -1;
                chl(i);
                break;
            }
            if (mx > link_cords[i * 3] + scroll_x && mx < link_cords[i * 3 + 1] + scroll_x) {
                hLine = link_cords[i * 3 + 2];
                link_ref = i;
                chl(i);
                break;
            }
            if (i == num_links - 1) {
                hLine = -1;
                chl(i);
            }
        }

    }

    public void DrawBG(Graphics g) {
        g.setColor(m_bgcolor);
        g.fillRect(0, 0, d.width, d.height);
    }

    public boolean mouseUp(Event event, int x, int y) {
        boolean found = false;
        leave = false;
        for (int line = num_descrips - 1; line > -1; line--) {
            if (scroll_x > -line_coords[line]) {
                cur_dline = line;
                found = true;
                dont_bother = false;
            }
        }
        if (!found) {
            cur_dline = 0;
            dont_bother = true;
        }
        // A release that ends a drag only resumes scrolling and never follows a link.
        if (dragged) {
            dragged = false;
            pause_it = false;
            return true;
        }
        if (hLine != -1 && !link_urls[link_ref].equals("-1")) {
            try {
                goURL = new URL(getDocumentBase(), link_urls[link_ref]);
            } catch (MalformedURLException e) {
            }
            // The frame comes from the highlighted line's loadwhere value; pause_it is left true
            // on this path.
            getAppletContext().showDocument(goURL, m_loadwhere[hLine]);
            return true;
        } else {
            pause_it = false;
            return true;
        }
    }

    /**
     * Blits the image at scroll_x. When moving is true and the image has reached the current
     * line's pause point, it snaps to that point and waits delay ms for that line, polling every
     * 100 ms so that a mouse press can cut the wait short. For example, line_coords 395 snaps
     * scroll_x to -395, leaving the line's text 5 px from the left edge at the default margin.
     */
    public void ScrollIt(boolean moving) {
        if (moving && scroll_x <= -line_coords[cur_dline]) {
            if (!leave && m_delay[cur_dline] > 0 && !dont_bother) {
                paused = true;
                scroll_x = -line_coords[cur_dline];
                getGraphics().drawImage(off, scroll_x, 0, this);
                next_time = System.currentTimeMillis() + (long) m_delay[cur_dline];
                do {
                    if (System.currentTimeMillis() >= next_time) {
                        break;
                    }
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                    }
                    if (break_pause) {
                        break_pause = false;
                        break;
                    }
                } while (true);
                paused = false;
            }
            // After the last line, leave blocks further pauses until the image wraps.
            if (cur_dline != num_descrips - 1) {
                cur_dline++;
            } else {
                leave = true;
            }
        }
        getGraphics().drawImage(off, scroll_x, 0, this);
        // Once the image has fully left the left edge, it restarts at the right edge with all line
        // state reset.
        if (scroll_x < -off.getWidth(this)) {
            scroll_x = d.width;
            cur_dline = 0;
            leave = false;
            dont_bother = false;
        }
    }

    /**
     * Acts only on a change of highlighted line: it repaints the old line in its own colour and
     * the new one in the highlight colour into the buffer, updates the status text, then shows the
     * buffer.
     */
    private void chl(int link) {
        if (l_h != hLine) {
            if (l_h != -1) {
                HL(l_h, m_textcolor[l_h]);
                showStatus(m_onsbtext);
            }
            if (hLine != -1) {
                HL(hLine, m_def_hlcolor);
                showStatus(link_urls[link]);
            }
            if (paused) {
                soff = 0;
            } else {
                soff = 0;
            }
            getGraphics().drawImage(off, scroll_x + soff, 0, this);
        }
        l_h = hLine;
    }

    /**
     * Without a valid notice the thread stops itself. Otherwise the first pass paints the
     * background and builds the buffer, and each later tick moves m_jump pixels left, checks for
     * pauses and links, and sleeps m_scroll_delay ms.
     */
    public void run() {
        if (!tag) {
            stop();
        }
        do {
            if (!first_run) {
                DrawBG(getGraphics());
                DrawScroll();
                if (m_jump > 1) {
                    serase = createImage(m_jump, d.height);
                    g_serase = serase.getGraphics();
                    g_serase.setColor(m_bgcolor);
                    g_serase.fillRect(0, 0, m_jump, d.height);
                }
                first_run = true;
            }
            if (!pause_it && first_run) {
                scroll_x -= m_jump;
                ScrollIt(true);
                mCheck();
            }
            try {
                Thread.sleep(m_scroll_delay);
            } catch (InterruptedException e) {
            }
        } while (true);
    }

    /**
     * Accepts "#rrggbb"-style hex after a '#' or "r,g,b" decimals capped at 255, and more than
     * three comma tokens gives black. For "10,20,30", the loop body reads r=10 and g=20, then its
     * update step reads b=30.
     */
    public Color ConvertColor(String s) {
        int r = 0;
        int g = 0;
        int b = 0;
        s.trim();
        int hash = s.indexOf("#");
        if (hash != -1 && hash + 1 != s.length()) {
            return new Color(Integer.parseInt(s.substring(hash + 1), 16));
        }
        StringTokenizer tokenizer = new StringTokenizer(s, ",");
        if (tokenizer.countTokens() > 3) {
            return Color.black;
        }
        for (; tokenizer.hasMoreTokens(); b = Integer.parseInt(tokenizer.nextToken().trim())) {
            r = Integer.parseInt(tokenizer.nextToken().trim());
            g = Integer.parseInt(tokenizer.nextToken().trim());
        }

        if (r > 255) {
            r = 255;
        }
        if (g > 255) {
            g = 255;
        }
        if (b > 255) {
            b = 255;
        }
        return new Color(r, g, b);
    }

    /**
     * Reads the applet parameters; all other parameters are read only when "Notice" is present,
     * and tag is true only if it matches the expected text.
     */
    public void init() {
        String notice = "Horizontal Marquee, Copyright (c) 1999, OpenCube Inc.";
        num_descrips = 0;
        d = size();
        scroll_x = d.width;
        String param = getParameter("Notice");
        if (param != null) {
            if (param.equalsIgnoreCase(notice)) {
                tag = true;
            } else {
                tag = false;
            }
            param = getParameter("font");
            if (param != null) {
                m_font = ocfontc.getFontSD(param, ",");
            } else {
                m_font = new Font("Helvetica", 0, 12);
            }
            param = getParameter("scrolljump");
            if (param != null) {
                m_jump = Integer.parseInt(param);
            }
            param = getParameter("pausemargin");
            if (param != null) {
                m_xoffset = Integer.parseInt(param);
            }
            param = getParameter("loadwhere");
            if (param != null) {
                m_def_loadwhere = param;
            }
            param = getParameter("textcolor");
            if (param != null) {
                m_def_textcolor = ConvertColor(param);
            }
            param = getParameter("bgcolor");
            if (param != null) {
                m_bgcolor = ConvertColor(param);
            }
            setBackground(m_bgcolor);
            param = getParameter("delay");
            if (param != null) {
                m_def_delay = Integer.parseInt(param);
            }
            param = getParameter("scrolldelay");
            if (param != null) {
                m_scroll_delay = Integer.parseInt(param);
            }
            param = getParameter("yoffset");
            if (param != null) {
                m_yoffset = Integer.parseInt(param);
            }
            param = getParameter("hlcolor");
            if (param != null) {
                m_def_hlcolor = ConvertColor(param);
            }
            // Lines are counted from desc0 upward and stop at the first missing index, so a gap
            // hides every later line.
            while (getParameter("desc" + num_descrips) != null) {
                num_descrips++;
            }
            m_cur_font = new Font[num_descrips];
            m_delay = new int[num_descrips];
            m_textcolor = new Color[num_descrips];
            m_desc = new String[num_descrips];
            m_linkurl = new String[num_descrips];
            m_loadwhere = new String[num_descrips];
            m_size_pause = new int[num_descrips];
            line_coords = new int[num_descrips];
            re_draw = new int[num_descrips];
            for (int i = 0; i < num_descrips; i++) {
                String value = getParameter("desc" + i);
                if (value != null) {
                    m_desc[i] = value;
                    // '|' is replaced with a space in each line's text.
                    m_desc[i] = m_desc[i].replace('|', ' ');
                }
                value = getParameter("loadwhere" + i);
                if (value != null) {
                    m_loadwhere[i] = value;
                } else {
                    m_loadwhere[i] = m_def_loadwhere;
                }
                value = getParameter("font" + i);
                if (value != null) {
                    m_cur_font[i] = ocfontc.getFontSD(value, ",");
                } else {
                    m_cur_font[i] = m_font;
                }
                value = getParameter("delay" + i);
                if (value != null) {
                    m_delay[i] = Integer.parseInt(value);
                } else {
                    m_delay[i] = m_def_delay;
                }
                value = getParameter("textcolor" + i);
                if (value != null) {
                    m_textcolor[i] = ConvertColor(value);
                } else {
                    m_textcolor[i] = m_def_textcolor;
                }
                value = getParameter("desturl" + i);
                if (value != null) {
                    // temp_links counts the lines that have a desturl, and DrawScroll sizes its
                    // link arrays from this count.
                    temp_links++;
                    m_linkurl[i] = value;
                } else {
                    m_linkurl[i] = "-1";
                }
                value = getParameter("sizepause" + i);
                if (value != null) {
                    m_size_pause[i] = Integer.parseInt(value);
                } else {
                    m_size_pause[i] = 0;
                }
            }

            return;
        } else {
            m_onsbtext = "Invalid Copyright 'Notice' Tag";
            tag = false;
            return;
        }
    }

    /**
     * Without a valid notice it shows an error instead; before DrawScroll finishes it draws
     * nothing.
     */
    public void paint(Graphics g) {
        if (!tag) {
            g.setColor(Color.red);
            g.drawString("Incorrect 'Notice' tag", 5, 15);
            showStatus("Incorrect 'Notice' tag");
            return;
        }
        if (done_draw) {
            g.drawImage(off, scroll_x, 0, this);
            g.setColor(m_bgcolor);
        }
    }

    /**
     * Calling paint directly skips the default clear of the applet area.
     */
    public void update(Graphics g) {
        paint(g);
    }

    /**
     * Lays every line end to end in one image over two passes. Pass 0 measures widths and the
     * largest descent and creates the buffer at the final line, sized width plus 2 plus m_jump.
     * Pass 1 draws each line on a shared baseline and records pause points and link spans. In both
     * passes, sizepause 2 pads the gap: with a display 300 wide, a group start at 100 and width
     * 250, the span of 150 is under 300, so width grows by 151 to 401.
     */
    public void DrawScroll() {
        int x = 0;
        int link = 0;
        int pauseStart = 0;
        int pauseSet = 0;
        num_links = temp_links;
        link_cords = new int[num_links * 3];
        link_urls = new String[num_links];
        int pass = 0;
        // first pass measures the text and creates the buffer, second pass draws into it
        do {
            int width = 0;
            for (int line = 0; line < num_descrips; line++) {
                if (pass == 0) {
                    fm = getFontMetrics(m_cur_font[line]);
                    x = width;
                    if (m_size_pause[line] == 1) {
                        pauseStart = x;
                        pauseSet = 1;
                    } else if (pauseSet == 0) {
                        pauseStart = x;
                    }
                    width += fm.stringWidth(m_desc[line]);
                    if (fm.getDescent() > max_d) {
                        max_d = fm.getDescent();
                    }
                    if (line == m_desc.length - 1) {
                        off = createImage(width + 2 + m_jump, d.height);
                        g_off = off.getGraphics();
                        g_off.setColor(m_bgcolor);
                        g_off.fillRect(0, 0, width + 2 + m_jump, d.height);
                        i_w = width + 5;
                    }
                    if (width - pauseStart < d.width && m_size_pause[line] == 2) {
                        width += d.width - (width - pauseStart) + 1;
                        pauseSet = 0;
                    }
                    continue;
                }
                g_off.setFont(m_cur_font[line]);
                fm = g_off.getFontMetrics(m_cur_font[line]);
                x = width;
                if (m_size_pause[line] == 1) {
                    pauseStart = x;
                    pauseSet = 1;
                } else if (pauseSet == 0) {
                    pauseStart = x;
                }
                // Record the pause point before width advances, so it reflects the line's start.
                line_coords[line] = width - m_xoffset;
                width += fm.stringWidth(m_desc[line]);
                g_off.setColor(m_textcolor[line]);
                g_off.drawString(m_desc[line], x, d.height - max_d - m_yoffset);
                // Only URLs longer than three characters become clickable spans.
                if (m_linkurl[line].length() > 3) {
                    link_cords[link * 3] = x;
                    link_cords[link * 3 + 1] = width;
                    link_cords[link * 3 + 2] = line;
                    link_urls[link] = m_linkurl[line];
                    link++;
                }
                if (width - pauseStart < d.width && m_size_pause[line] == 2) {
                    width += d.width - (width - pauseStart) + 1;
                    pauseSet = 0;
                }
            }

            if (++pass >= 2) {
                break;
            }
        } while (true);
        done_draw = true;
    }

    /**
     * Redraws a line's text over itself in the given colour at the same position that DrawScroll
     * used, so the highlight only recolours it.
     */
    public void HL(int line, Color color) {
        g_off.setFont(m_cur_font[line]);
        fm = g_off.getFontMetrics(m_cur_font[line]);
        g_off.setColor(color);
        g_off.drawString(m_desc[line], line_coords[line] + m_xoffset, d.height - max_d - m_yoffset);
    }
}
