/*
 * Scrolls text up through the applet window: init reads the numbered desc parameters and their
 * per-line font, color, alignment, delay and link settings, then DrawScroll renders every line
 * once into the off-screen image off. The animator thread runs run, which lowers scroll_y by one
 * pixel per tick; ScrollIt draws off at scroll_y, holds on each line's stop position for its
 * delay, and wraps to the bottom once the image has left the top. The mouse handlers share my,
 * scroll_y, paused and break_pause with that thread: pointing highlights a link through mCheck and
 * chl, dragging moves the text by hand, and releasing opens the link. Nothing animates unless init
 * accepted the Notice parameter.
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

public class OCVscroll extends Applet implements Runnable
{
    private Font m_font;
    private Font m_cur_font[];
    FontMetrics fm;
    Thread animator;
    /**
     * Applet size, read once in init and used for every layout width and for the wrap limits.
     */
    Dimension d;
    /**
     * Holds all descriptions drawn once by DrawScroll; HL later repaints single descriptions into
     * it through g_off.
     */
    Image off;
    Graphics g_off;
    Graphics g_erase;
    Image erase;

    URL goURL;
    boolean mouseIn;
    boolean break_pause;
    boolean tag;
    long next_time;
    /**
     * Pointer y of the latest move or drag event, in window coordinates.
     */
    int my;
    /**
     * Description index of the highlighted link, or -1 for none; l_h keeps the value seen by the
     * previous chl call so chl repaints only on a change.
     */
    int hLine = -1;
    int l_h = -1;
    /**
     * Extra y offset chl applies when drawing: 1 while paused, else 0.
     */
    int soff;
    /**
     * Per description: 1 starts a section, 2 pads after it so the section fills the window, 0 does
     * neither.
     */
    int m_size_pause[];
    int num_links;
    /**
     * Three ints per link: top y and bottom y in image coordinates, then the description index.
     */
    int link_cords[];
    String link_urls[];
    /**
     * Per description, the scroll_y that ScrollIt pauses on is the negative of this value, so that
     * row sits at the window top.
     */
    int line_coords[];
    /**
     * Top y of each description in the image, where HL starts redrawing it.
     */
    int re_draw[];
    int font_style;
    int num_descrips;
    /**
     * Window y at which the image top is drawn; it starts at d.height, below the window, and
     * decreases while scrolling.
     */
    int scroll_y;
    int last_h = -1;
    /**
     * Index of the next description whose pause ScrollIt is waiting for.
     */
    int cur_dline;
    /**
     * Pointer y at the previous press or drag event, the base for the next drag step.
     */
    int hold_move;
    /**
     * Index into link_urls of the link under the pointer, set together with hLine by mCheck.
     */
    int link_ref;
    boolean done_draw;
    boolean first_run;
    boolean paused;
    boolean mdown;
    boolean dragged;
    private boolean m_def_size_extra;
    private boolean m_size_extra[];
    private int m_def_align;
    private int m_def_delay;
    private int m_scroll_delay;
    private Color m_def_textcolor;
    private Color m_bgcolor;
    private Color m_def_hlcolor;
    private String m_onsbtext;
    private int m_xoffset;
    private String m_def_loadwhere;
    private String m_offsbtext;
    /**
     * Full height of the rendered image, fixed by the first pass of DrawScroll.
     */
    int i_h;
    private int m_delay[];
    private Color m_textcolor[];
    private String m_desc[];
    private String m_linkurl[];
    private int m_align[];
    private String m_loadwhere[];
    private String d_temp[];

    /**
     * Defaults that init may replace from parameters; delays are in milliseconds and m_xoffset is
     * the left and right margin in pixels.
     */
    public OCVscroll()
    {
        m_def_delay = 10;
        m_scroll_delay = 20;
        m_def_textcolor = Color.black;
        m_bgcolor = Color.white;
        m_def_hlcolor = Color.blue;
        m_onsbtext = "ExampleSoft - Smooth Scroll Up II (www.examplesoft.example)";
        m_xoffset = 5;
        m_def_loadwhere = "_self";
        m_offsbtext = "Java By ExampleSoft (www.examplesoft.example)";
    }

    /**
     * With tag false no thread is created, so paint only shows the notice message. WhereAmI
     * resyncs cur_dline with the current scroll_y before a new animator thread resumes.
     */
    public void start()
    {
        if(!tag)
            return;
        if(!first_run)
        {
            DrawBG(getGraphics());
            showStatus(m_onsbtext);
            first_run = true;
        }
        paused = false;
        if(first_run)
            WhereAmI();
        animator = new Thread(this);
        animator.start();
    }

    /**
     * Returns s trimmed, or a single space when s is blank; s must not be null.
     */
    public String CheckSPart(String s)
    {
        if(s.trim().length() == 0)
            return " ";
        else
            return s.trim();
    }

    public void stop()
    {
        if(animator != null)
            animator.stop();
        animator = null;
    }

    /**
     * Calling mCheck with mouseIn false clears any highlight and restores the link's normal color.
     */
    public boolean mouseExit(Event event, int x, int y)
    {
        mouseIn = false;
        showStatus(m_offsbtext);
        mCheck();
        return true;
    }

    /**
     * Only rechecks while paused, because the running thread already calls mCheck after every
     * scroll step.
     */
    public boolean mouseMove(Event event, int x, int y)
    {
        my = y;
        if(paused)
            mCheck();
        return true;
    }

    /**
     * Setting mdown makes run stop advancing, so the drag alone moves the text. cur_dline is reset
     * here and recomputed by WhereAmI on release, and a press away from any link while paused ends
     * the pause.
     */
    public boolean mouseDown(Event event, int x, int y)
    {
        mdown = true;
        hold_move = my;
        cur_dline = 0;
        if(hLine == -1 && paused)
            break_pause = true;
        return true;
    }

    public boolean mouseEnter(Event event, int x, int y)
    {
        mouseIn = true;
        showStatus(m_onsbtext);
        return true;
    }

    public boolean mouseDrag(Event event, int x, int y)
    {
        my = y;
        if(hold_move != my)
        {
            if(paused)
                break_pause = true;
            // A move of more than one pixel counts as a drag, which clears the highlight and stops
            // mouseUp from following a link.
            if(!dragged && Math.abs(hold_move - my) > 1)
            {
                hLine = -1;
                chl(0);
                dragged = true;
            }
            scroll_y += my - hold_move;
            // Keeps scroll_y within -i_h to d.height; for example with a 100-pixel window and i_h
            // 400 it stays between -400 and 100.
            if(scroll_y > d.height || scroll_y < -i_h)
            {
                if(scroll_y > d.height)
                    scroll_y = d.height;
                if(scroll_y < -i_h)
                    scroll_y = -i_h;
            }
            // false skips the pause logic, so a drag never holds on a line.
            ScrollIt(false);
            // blank out the strip uncovered by the drag above or below the text
            int delta = Math.abs(my - hold_move);
            erase = createImage(d.width, delta);
            g_erase = erase.getGraphics();
            g_erase.setColor(m_bgcolor);
            g_erase.fillRect(0, 0, d.width, delta);
            // A strip is painted only above the image top when that top is inside the window, and
            // below its bottom likewise.
            if(scroll_y > 0)
                getGraphics().drawImage(erase, 0, scroll_y - delta, this);
            if(scroll_y + i_h < d.height)
                getGraphics().drawImage(erase, 0, scroll_y + i_h, this);
            hold_move = my;
            return true;
        } else
        {
            return true;
        }
    }

    /**
     * Tests the pointer against each link band shifted by scroll_y, with strict bounds; a band
     * from 40 to 58 at scroll_y -30 covers window rows 11 to 27. When the pointer is outside the
     * applet the first pass clears the highlight, and when no band matches the last pass does;
     * with no links nothing changes.
     */
    public void mCheck()
    {
        for(int i = 0; i < num_links; i++)
            if(!mouseIn)
            {
                hLine = -1;
                chl(i);
                return;
            }
            else
            if(my > link_cords[i * 3] + scroll_y && my < link_cords[i * 3 + 1] + scroll_y)
            {
                hLine = link_cords[i * 3 + 2];
                link_ref = i;
                chl(i);
                return;
            } else
            if(i == num_links - 1)
            {
                hLine = -1;
                chl(i);
                return;
            }

    }

    public void DrawBG(Graphics g)
    {
        g.setColor(m_bgcolor);
        g.fillRect(0, 0, d.width, d.height);
    }

    /**
     * Maps right to 2, center to 1 and any other text to 0, the left-aligned case in HL and
     * DrawScroll.
     */
    static int getAlignValue(String s)
    {
        if(s.equalsIgnoreCase("right"))
            return 2;
        if(s.equalsIgnoreCase("center"))
            return 1;
        else
            return 0;
    }

    public boolean mouseUp(Event event, int x, int y)
    {
        // The drag may have moved the text, so cur_dline is recomputed before scrolling resumes.
        WhereAmI();
        mdown = false;
        if(dragged)
        {
            dragged = false;
            return true;
        }
        // The URL is resolved against the document base and opened in the target frame of the
        // highlighted description; a malformed URL is ignored.
        if(hLine != -1 && !link_urls[link_ref].equals("-1"))
        {
            try
            {
                goURL = new URL(getDocumentBase(), link_urls[link_ref]);
                getAppletContext().showDocument(goURL, m_loadwhere[hLine]);
            }
            catch(MalformedURLException e) { }
        }
        return true;
    }

    /**
     * Exact equality works because run moves one pixel at a time, so scroll_y lands on each stop
     * value; for line_coords[2] = 120 the hold happens at scroll_y -120. The wait loop sleeps in
     * 10 ms steps on the animator thread, so scrolling halts until the delay ends or a mouse
     * action sets break_pause. The last description does not advance cur_dline.
     */
    public void ScrollIt(boolean flag)
    {
        // hold on the current line for its delay unless the user breaks the pause
        if(flag && scroll_y == -line_coords[cur_dline] && cur_dline != num_descrips)
        {
            paused = true;
            if(m_delay[cur_dline] > 0)
            {
                next_time = System.currentTimeMillis() + (long)m_delay[cur_dline];
                while(System.currentTimeMillis() < next_time) 
                {
                    try
                    {
                        Thread.sleep(10L);
                    }
                    catch(InterruptedException e) { }
                    if(break_pause)
                    {
                        break_pause = false;
                        break;
                    }
                }

            }
            paused = false;
            if(cur_dline != num_descrips - 1)
                cur_dline++;
        }
        getGraphics().drawImage(off, 0, scroll_y, this);
        if(scroll_y < -off.getHeight(this))
        {
            scroll_y = d.height;
            cur_dline = 0;
        }
    }

    /**
     * Restores the previously highlighted description to its own color, paints the new one in the
     * highlight color inside the off-screen image and redraws the image; i selects the status-bar
     * URL only.
     */
    private void chl(int i)
    {
        if(l_h != hLine)
        {
            if(l_h != -1)
            {
                HL(l_h, m_textcolor[l_h]);
                showStatus(m_onsbtext);
            }
            if(hLine != -1)
            {
                HL(hLine, m_def_hlcolor);
                showStatus(link_urls[i]);
            }
            if(paused)
                soff = 1;
            else
                soff = 0;
            getGraphics().drawImage(off, 0, scroll_y + soff, this);
        }
        l_h = hLine;
    }

    /**
     * Never exits; stop ends the thread. While the mouse is down it only sleeps, leaving position
     * control to the drag handlers.
     */
    public void run()
    {
        do
        {
            if(!mdown)
            {
                scroll_y--;
                ScrollIt(true);
                mCheck();
            }
            try
            {
                Thread.sleep(m_scroll_delay);
            }
            catch(InterruptedException e) { }
        } while(true);
    }

    /**
     * end and fit both return 2, start returns 1, and anything else 0; DrawScroll reads these as
     * the sizepause modes.
     */
    static int getAutoValue(String s)
    {
        if(s.equalsIgnoreCase("end"))
            return 2;
        if(s.equalsIgnoreCase("fit"))
            return 2;
        if(s.equalsIgnoreCase("start"))
            return 1;
        else
            return 0;
    }

    /**
     * The Notice parameter must equal the fixed notice text, ignoring case; otherwise tag stays
     * false, the status text becomes an error message and init stops before reading any settings.
     */
    public void init()
    {
        String expected = "Smooth Scroll Up II, Copyright (c) 1999, ExampleSoft Inc.";
        d = size();
        scroll_y = d.height;
        String notice = getParameter("Notice");
        if(notice != null)
        {
            if(!notice.equalsIgnoreCase(expected))
            {
                tag = false;
                m_onsbtext = "Invalid Copyright 'Notice' Tag";
                return;
            }
            tag = true;
        }
        else
        {
            m_onsbtext = "Missing 'Notice' Tag";
            tag = false;
            return;
        }

        String param = "";

        // Sets the default for each line's extrasize parameter.
        param = getParameter("extrasize");
        if(param != null)
        {
        m_def_size_extra = Boolean.valueOf(param).booleanValue();
        }

        //--- GET DEFAULT SETTINGS -------------------
        param = getParameter("font");
        if(param != null)
        m_font = ocfontc.getFontSD(param, ",");
        else
        m_font = new Font("Helvetica", 0, 12);

        param = getParameter("loadwhere");
        if(param != null)
        m_def_loadwhere = param;
        param = getParameter("textcolor");
        if(param != null)
        m_def_textcolor = occcolor.ConvertColor(param);
        param = getParameter("bgcolor");
        if(param != null)
        m_bgcolor = occcolor.ConvertColor(param);
        setBackground(m_bgcolor);
        // Integer.parseInt throws NumberFormatException for non-numeric text, which would end init
        // here and for the other numeric parameters.
        param = getParameter("delay");
        if(param != null)
        m_def_delay = Integer.parseInt(param);
        param = getParameter("scrolldelay");
        if(param != null)
        m_scroll_delay = Integer.parseInt(param);
        param = getParameter("lrmargin");
        if(param != null)
        m_xoffset = Integer.parseInt(param);
        param = getParameter("hlcolor");
        if(param != null)
        m_def_hlcolor = occcolor.ConvertColor(param);
        param = getParameter("halign");
        if(param != null)
        m_def_align = getAlignValue(param);

        int i;
        // Counts consecutive indices from desc0; with desc0, desc1 and desc3 present the count
        // stops at 2 and desc3 is never read.
        for(i = 0; (param = getParameter("desc" + i)) != null; num_descrips++)
        i++;

        m_cur_font = new Font[num_descrips];
        m_delay = new int[num_descrips];
        m_textcolor = new Color[num_descrips];
        m_desc = new String[num_descrips];
        m_linkurl = new String[num_descrips];
        m_align = new int[num_descrips];
        m_loadwhere = new String[num_descrips];
        m_size_pause = new int[num_descrips];
        m_size_extra = new boolean[num_descrips];
        line_coords = new int[num_descrips];
        re_draw = new int[num_descrips];

        for(int j = 0; j < num_descrips; j++)
        {
            param = getParameter("desc" + j);
            if(param != null)
                m_desc[j] = param;
            else
                m_desc[j] = " ";
            param = getParameter("loadwhere" + j);
            if(param != null)
                m_loadwhere[j] = param;
            else
                m_loadwhere[j] = m_def_loadwhere;
            param = getParameter("font" + j);
            if(param != null)
                m_cur_font[j] = ocfontc.getFontSD(param, ",");
            else
                m_cur_font[j] = m_font;
            param = getParameter("halign" + j);
            if(param != null)
                m_align[j] = getAlignValue(param);
            else
                m_align[j] = m_def_align;
            param = getParameter("delay" + j);
            if(param != null)
                m_delay[j] = Integer.parseInt(param);
            else
                m_delay[j] = m_def_delay;
            param = getParameter("textcolor" + j);
            if(param != null)
                m_textcolor[j] = occcolor.ConvertColor(param);
            else
                m_textcolor[j] = m_def_textcolor;
            // Each desturl adds one to num_links; "-1" marks a description with no link.
            param = getParameter("desturl" + j);
            if(param != null)
            {
                num_links++;
                m_linkurl[j] = param;
            } else
            {
                m_linkurl[j] = "-1";
            }
            param = getParameter("sizepause" + j);
            if(param != null)
                m_size_pause[j] = getAutoValue(param);
            else
                m_size_pause[j] = 0;
            param = getParameter("extrasize" + j);
            if(param != null)
                m_size_extra[j] = Boolean.valueOf(param).booleanValue();
            else
                m_size_extra[j] = m_def_size_extra;
        }

        // Three slots per link, filled by the second pass of DrawScroll.
        link_cords = new int[num_links * 3];
        link_urls = new String[num_links];

        // Layout needs every per-description array filled first.
        DrawScroll();
    }

    public void paint(Graphics g)
    {
        if(!tag)
        {
            g.drawString(m_onsbtext, 5, 20);
            return;
        }
        // Before DrawScroll has finished nothing is drawn; afterwards the image is drawn one pixel
        // lower than ScrollIt places it.
        if(done_draw)
        {
            DrawBG(g);
            g.drawImage(off, 0, scroll_y + 1, this);
            g.setColor(m_bgcolor);
        }
    }

    /**
     * Uses the same wrapping, line height and alignment as the drawing pass of DrawScroll, so the
     * recolored text lands exactly on the old glyphs without clearing them.
     */
    public void HL(int i, Color color)
    {
        int y = re_draw[i];
        g_off.setFont(m_cur_font[i]);
        fm = g_off.getFontMetrics(m_cur_font[i]);
        g_off.setColor(color);
        String s[] = ocwordw.WrapText(m_desc[i], d.width - m_xoffset * 2, fm);
        for(int k = 0; k < s.length; k++)
        {
            y += fm.getHeight();
            if(m_align[i] == 1)
                g_off.drawString(s[k], (d.width - fm.stringWidth(s[k])) / 2, y);
            else
            if(m_align[i] == 0)
                g_off.drawString(s[k], m_xoffset, y);
            else
            if(m_align[i] == 2)
                g_off.drawString(s[k], (d.width - m_xoffset) - fm.stringWidth(s[k]), y);
        }

    }

    /**
     * Pass 0 measures the layout and creates the image once the total height is known; pass 1
     * repeats the same y steps while drawing and recording positions. A sizepause of 2 pads the
     * section up to the window height; with a 100-pixel window, sectionTop 0 and y 60, y becomes
     * 60 + 40 + 1 = 101, and with extrasize another 60 is added, giving 161.
     */
    public void DrawScroll()
    {
        int lineTop = 0;
        int inSection = 0;
        int sectionTop = 0;
        int linkIndex = 0;
        int pass = 0;
        // first pass measures the total height and creates the buffer, second pass draws into it
        do
        {
            int y = 0;
            for(int n = 0; n < num_descrips; n++)
            if(pass == 0)
            {
                fm = getFontMetrics(m_cur_font[n]);
                lineTop = y;
                if(m_size_pause[n] == 1)
                {
                    sectionTop = lineTop;
                    inSection = 1;
                } else
                if(inSection == 0)
                    sectionTop = lineTop;
                String s[] = ocwordw.WrapText(m_desc[n], d.width - m_xoffset * 2, fm);
                for(int k = 0; k < s.length; k++)
                    y += fm.getHeight();

                if(n == m_desc.length - 1)
                {
                    // Height is the last y plus the last font's descent and a 5-pixel margin.
                    i_h = y + fm.getDescent() + 5;
                    off = createImage(d.width, i_h);
                    g_off = off.getGraphics();
                    g_off.setColor(m_bgcolor);
                    g_off.fillRect(0, 0, d.width, i_h);
                } else
                if(y - sectionTop < d.height && m_size_pause[n] == 2)
                {
                    if(m_size_extra[n])
                        y = y + (d.height - (y - sectionTop)) + 1 + (y - sectionTop);
                    else
                        y = y + (d.height - (y - sectionTop)) + 1;
                    inSection = 0;
                }
            } else
            {
                g_off.setFont(m_cur_font[n]);
                fm = g_off.getFontMetrics(m_cur_font[n]);
                lineTop = y;
                if(m_size_pause[n] == 1)
                {
                    sectionTop = lineTop;
                    inSection = 1;
                } else
                if(inSection == 0)
                    sectionTop = lineTop;
                // One pixel below the first line's descent under the description's top, the row
                // that the pause holds at the window top.
                line_coords[n] = y + fm.getDescent() + 1;
                re_draw[n] = y;
                String s[] = ocwordw.WrapText(m_desc[n], d.width - m_xoffset * 2, fm);
                for(int k = 0; k < s.length; k++)
                {
                    y += fm.getHeight();
                    g_off.setColor(m_textcolor[n]);
                    if(m_align[n] == 1)
                        g_off.drawString(s[k], (d.width - fm.stringWidth(s[k])) / 2, y);
                    else
                    if(m_align[n] == 0)
                        g_off.drawString(s[k], m_xoffset, y);
                    else
                    if(m_align[n] == 2)
                        g_off.drawString(s[k], (d.width - m_xoffset) - fm.stringWidth(s[k]), y);
                }

                // "-1" is too short to pass, so only real URLs get a link band; the last link's
                // band also extends by the font descent.
                if(m_linkurl[n].length() > 3)
                {
                    if(n == m_desc.length - 1)
                        y += fm.getDescent();
                    link_cords[linkIndex * 3] = lineTop;
                    link_cords[linkIndex * 3 + 1] = y;
                    link_cords[linkIndex * 3 + 2] = n;
                    link_urls[linkIndex] = m_linkurl[n];
                    linkIndex++;
                }
                // Same padding rule as pass 0, keeping recorded positions consistent with the
                // image height.
                if(n != m_desc.length - 1 && y - sectionTop < d.height && m_size_pause[n] == 2)
                {
                    if(m_size_extra[n])
                        y = y + (d.height - (y - sectionTop)) + 1 + (y - sectionTop);
                    else
                        y = y + (d.height - (y - sectionTop)) + 1;
                    inSection = 0;
                }
            }

        } while(++pass < 2);
        // Lets paint start drawing the image.
        done_draw = true;
    }

    /**
     * Scanning down to index 0 leaves cur_dline at the first description whose stop row is still
     * below the window top, the next pause due; if none qualifies cur_dline keeps its value.
     */
    public void WhereAmI()
    {
        for(int i = num_descrips - 1; i > -1; i--)
            if(scroll_y > -line_coords[i])
                cur_dline = i;

    }


}
