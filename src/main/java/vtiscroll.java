/*
 * Scrolls a column of wrapped text descriptions, each with an optional icon and link, upward
 * through the applet and pauses at each one. init reads global and per-description settings from
 * applet parameters. On the first pass of the animation thread, firstGo loads the icons and
 * DrawScroll lays everything out into one tall offscreen image, recording where each description
 * pauses, where it starts and where its link can be clicked. The run loop then moves scroll_y and
 * repaints that image, while the mouse handlers drag it, break pauses, highlight the link under
 * the pointer through chl and HL, and open it on release. The offscreen image, scroll_y and the
 * coordinate arrays are shared between the animation thread and the event handlers.
 */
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

public class vtiscroll extends OCAviewerExtend implements Runnable {

    Font font;
    FontMetrics fm;
    Font loadfont;
    Thread animator;
    Dimension d;
    /**
     * Offscreen image holding the whole laid-out scroll; it is painted at vertical offset
     * scroll_y, so it moves as one block.
     */
    Image off;
    Graphics g_off;
    Graphics g_erase;
    Image erase;
    URL goURL;
    String connect_message;
    Color ignore_color;
    /**
     * Declared but not read by the code here; first_run is the flag that gates the one-time setup
     * in run.
     */
    boolean first_go = true;
    boolean scrollafterlink;
    boolean dragged;
    boolean break_pause;
    /**
     * Set only when the Notice parameter passes the check in init; while false, paintIt draws
     * m_sb_text instead of the scroll and no descriptions are read.
     */
    boolean tag;
    long next_time;
    int reload_count;
    int my;
    /**
     * Description index of the link under the pointer, or -1 for none; chl compares it with l_h to
     * decide what to repaint.
     */
    int hLine = -1;
    boolean mouseIn;
    /**
     * Description index that is currently drawn highlighted, or -1; it lets chl undo the previous
     * highlight before drawing the next one.
     */
    int l_h = -1;
    int soff;
    boolean update_si;
    boolean in_hl;
    int num_i;
    int p_inx;
    int num_links;
    int temp_links;
    /**
     * Three ints per link: the top and bottom of its hit range in image coordinates, then the
     * index of its description.
     */
    int[] link_cords;
    String[] link_urls;
    /**
     * Per description, the image y that makes ScrollIt pause when scroll_y equals its negation.
     */
    int[] line_coords;
    /**
     * Per description, the image y of its top edge, which HL uses to redraw the lines in exactly
     * the same place.
     */
    int[] re_draw;
    int font_style;
    int num_descrips;
    /**
     * Vertical offset of the offscreen image in the applet: it starts at d.height (just below the
     * view) and decreases as the image rises.
     */
    int scroll_y;
    int last_h = -1;
    /**
     * Index of the next description to pause on; ScrollIt compares scroll_y with
     * -line_coords[cur_dline].
     */
    int cur_dline;
    int hold_move;
    int link_ref;
    /**
     * Height of the full scroll image, set by DrawScroll; mouseDrag uses -i_h as the lowest
     * allowed scroll_y.
     */
    int i_h;
    String later_string = "";
    boolean try_later;
    boolean force_draw;
    boolean done_draw;
    boolean graphics_ready;
    boolean first_run;
    boolean paused;
    boolean mdown;
    boolean fetching_file;
    private boolean m_underline;
    /******************************************************************************************************
    * Applet properties located here.                                                                     *
    ******************************************************************************************************/
    private int m_top_margin = 5;
    private int m_icon_base_off;
    private int m_def_delay;
    private int m_def_halign;

    private int m_scroll_delay = 20;
    private Color m_def_textcolor = Color.black;
    private Color m_bgcolor = Color.white;
    private Color m_def_hlcolor = Color.blue;
    private String m_sb_text = new String("NorthPeak - Vertical Text & Image Scroll");
    private int m_xoffset = 5;
    private String m_def_loadwhere = new String("_self");
    private String m_offsbtext = new String("Java By NorthPeak");

    private String m_file_location;
    private int m_file_update_scrolls = 1;
    private boolean m_wait_for_file;
    private int m_jump = 1;
    private  Color m_load_color = Color.black;
    private  String m_load_msg = new String("Loading Scroll Images...");

    private int m_autofit;

    private int[] m_iconx;
    private int[] m_icony;
    /**
     * Per description: 1 starts a block, 2 pads the space after it so the block fills the view
     * height, 0 adds nothing.
     */
    private int[] m_cur_autofit;
    private int[] m_delay;
    private Color[] m_textcolor;
    private String[] m_desc;
    private String[] m_linkurl;
    private Font[] m_font;
    private int[] m_halign;
    private String[] m_loadwhere;
    private String[] m_icon_file;
    private String[] m_icon_sfile;
    /**
     * Per description, an index into icon and sicon, or -1 when the description has no icon.
     */
    private int[] m_icon_id;
    private boolean m_indent_all;
    private boolean[] m_cur_underline;

    private boolean[] use_coords;


    boolean first_connect_message = true;
    boolean first_update_message;
    Image icon[];
    Image sicon[];
    boolean bg_stat;

/******************************************************************************************************
* Finds the description line currently at the top of the scroll.                                      *
******************************************************************************************************/
	public void WhereAmI() {
    // Walks from the last description down to the first, so the final value is the lowest index
    // whose pause point has not yet been reached. With line_coords {0, 40, 90} and scroll_y -50,
    // only index 2 passes the test and becomes cur_dline.
    boolean	got_one = false;
    	for (int i = num_descrips-1; i > -1; i--) {
			if (scroll_y > -line_coords[i]) {
				cur_dline = i;
				got_one = true;
			}
		}
		// When every pause point has already been passed, the last description is used.
		if (!got_one) cur_dline = num_descrips-1;
	}//end WhereAmI


/******************************************************************************************************
* Waits for an image to load; returns null if loading failed.                                         *
******************************************************************************************************/
    public Image ImageWait (Image im) {
        // Waits on the tracker until the image finishes loading. An interrupt is swallowed and the
        // error check still decides the result.
        MediaTracker tt = new MediaTracker(this);
        tt.addImage(im, 0);
        try {
            tt.waitForID(0);
        } catch (InterruptedException e) {}
        if (tt.isErrorID(0)) return null;
        else return im;
    }//end method ImageWait

	public void start() {
		paused = false;
		// On restarts, the next pause line is worked out again from the current scroll_y. The
		// first start skips this, because run has not laid out line_coords yet.
		if (first_run) WhereAmI();
		animator = new Thread(this);
		animator.start();
	}

    /**
     * Returns one space for a blank or all-whitespace part, and the trimmed text otherwise.
     */
    public String CheckSPart (String temp) {
        if (temp.trim().length() == 0) return " "; else return temp.trim();
    }//end method CheckSPart

	public void stop() {
		if (animator != null) animator.stop();
		animator = null;
	}

	public boolean mouseExit(java.awt.Event e, int x, int y) {
	    mouseIn = false;
	    showStatusText();
		// With mouseIn now false, mCheck clears any highlight. This waits until the layout exists,
		// so link_cords is set.
		if (done_draw) mCheck();
		return true;
	}

	public boolean mouseMove(Event event, int cx, int cy) {
		my = cy;
		// While auto scrolling, run calls mCheck on every tick. During a pause the run loop is
		// blocked inside ScrollIt, so the pointer is checked here instead.
		if (paused) mCheck();
		return true;
	}

/******************************************************************************************************
* Breaks up a string at "|" chars into 9 parts; missing parts are "-1".                               *
******************************************************************************************************/
	public String[] ReadDescrips(String temp) {
	    // Each field starts as "-1". Text before the first nine bars fills slots 0 to 8 in order,
	    // with empty parts left as "-1". Any text after the last bar read goes to slot 8. Example:
	    // "a||b|c" gives "a" in slot 0 and "b" in slot 2, with "c" in slot 8.
	    String[] sfp_return = new String[9];//pointers for the text to be in.
	    int j = 0;
	    int last_i = 0;
	    int i = 0;
	    for (int b = 0; b < 9; b++) sfp_return[b] = "-1";
	    if (temp.equals("|")) return sfp_return;//the "|" just returns "-1" in all positions.
	    int end_i = 0;
		while (i != -1) {
			i = temp.indexOf('|', last_i);
			if (i == -1) break;
			// Two adjacent bars make a zero-length part, which keeps the "-1" default instead of
			// becoming an empty string.
			if (i-last_i != 0) sfp_return[j] = temp.substring(last_i,i);
			last_i = i+1;
			j++;
			end_i = i;
			if (j == 9) break;//only 9 positions (0-8) allowed.
		}
		if (j == 0) {//no break marks, so the whole text goes into the last position.
		    sfp_return[8] = temp;//the rest return as -1 which means "no" or "the default"
		} else {
			// Text after the last bar read replaces slot 8; if the string ends with a bar, slot 8
			// keeps what the loop put there.
			if (temp.length() > end_i+1) sfp_return[8] = temp.substring(end_i+1);
		}
	    return sfp_return;
	}//end method ReadDescrips


/******************************************************************************************************
* Marks the mouse as pressed so dragging can move the scroll, and breaks a pause when not on a link.   *
******************************************************************************************************/
	public boolean mouseDown(Event e, int x, int y) {
		mdown = true;
		// Records the press position so mouseDrag can measure movement from it.
		hold_move = my;
		cur_dline = 0;
		// A press during a pause ends the pause only when no link is highlighted, so clicking a
		// link does not also restart scrolling.
		if (hLine == -1 && paused) break_pause = true;
		return true;
	}//end mouseDown


    private void paintIt() {
		if (tag) {
			// Nothing is drawn until firstGo has created the offscreen image.
			if (graphics_ready) getGraphics().drawImage(off,0,scroll_y,this);
		} else getGraphics().drawString(m_sb_text,5,20);
    }//end method paintIt


/******************************************************************************************************
* Loads an image relative to the document base and waits for it; returns null on "-1" or errors.      *
******************************************************************************************************/
	public Image trackReturn(String file) {
	    // The "-1" sentinel from init means no file was given, and null is returned.
	    ocgifix pf = new ocgifix();
        Image temp = null;
		MediaTracker tt = new MediaTracker(this);
        if (!file.equals("-1")) { 
            temp = getImage(getDocumentBase(),file);
    		tt.addImage(temp,0); 
    		// An interrupted wait also gives null, so the caller treats it like a failed load.
    		try {tt.waitForID(0);} catch (InterruptedException e) {return null;}
    		if (tt.isErrorID(0)) {
    		    System.out.println("Error Loading Image File:"+file);
    	        return null;
    	    } else {
    			// A successful load is passed through pf.gifix with its file name, and whatever
    			// that returns is used as the icon.
    			temp = pf.gifix(temp,file);
    			return temp;
    	    }
        }
        return null;
	}//end trackReturn


	public boolean mouseEnter(java.awt.Event e, int x, int y) {
	    mouseIn = true;
	    showStatusText();
		return true;
	}

/******************************************************************************************************
* Moves the scroll with the mouse while dragging.                                                     *
******************************************************************************************************/
	public boolean mouseDrag(Event event, int cx, int cy) {
		my = cy;
		// Drag moves are ignored until DrawScroll has finished, because i_h and the offscreen
		// image are not final before then.
		if (!done_draw) return true;
		if (hold_move != my) {
			if (paused) break_pause = true;
			if (!dragged) {
				// Movement of more than one pixel marks this as a drag, clears the highlight and
				// stops the release from being taken as a click.
				if (Math.abs(hold_move-my) > 1) {
					hLine = -1;
					chl(0);
					dragged = true;
					showStatusText();
				}
			}
			// The image follows the pointer by the distance moved since the last event. Example:
			// hold_move 50 and my 53 move scroll_y down by 3.
			scroll_y += my - hold_move;
			// Clamps the offset so the image can go no further than just below the view (d.height)
			// or just above it (-i_h).
			if (scroll_y > d.height || scroll_y < -i_h) {
				if (scroll_y > d.height) scroll_y = d.height;
				if (scroll_y < (-i_h)) scroll_y = -i_h;
			}
			ScrollIt(false);
			// The strip the image just uncovered is as tall as the move, so a background-colored
			// strip of that height is built to cover it.
			int bk = Math.abs(my-hold_move);
			erase = createImage(d.width, bk);
			g_erase = erase.getGraphics();
			g_erase.setColor(m_bgcolor);
			g_erase.fillRect(0,0,d.width,bk);
			// Covers the band directly above the image's top edge when that edge is inside the
			// view.
			if (scroll_y > 0) getGraphics().drawImage(erase,0,scroll_y-bk,this);
			// Covers the band directly below the image's bottom edge when that edge is inside the
			// view.
			if (scroll_y + i_h  < d.height) getGraphics().drawImage(erase,0,scroll_y+i_h,this);
			hold_move = my;
			return true;
		}
		return true;
	}//end mouseDrag

/******************************************************************************************************
* Shows the loading message and loads the icons on the first run.                                     *
******************************************************************************************************/
	public void firstGo() {
	    // This first image is only the size of the view and shows the loading message. DrawScroll
	    // later replaces it with the full-height scroll image.
	    off = createImage(d.width, d.height);
    	g_off = off.getGraphics();
    	g_off.setColor(m_bgcolor);
    	g_off.fillRect(0,0,d.width,d.height);
    	g_off.setColor(m_load_color);
    	g_off.setFont(loadfont);
    	FontMetrics tfm = g_off.getFontMetrics(loadfont);
    	g_off.drawString(m_load_msg, d.width/2-tfm.stringWidth(m_load_msg)/2,d.height/2+tfm.getHeight()/2);
		graphics_ready = true;
		paintIt();
		// Starts the scroll just below the visible area, so it rises in from the bottom.
		scroll_y = d.height;
		for (int i = 0; i < num_i; i++) {
			icon[i] = trackReturn(m_icon_file[i]);
			sicon[i] = trackReturn(m_icon_sfile[i]);
			// When no hover icon loaded, the normal icon is used for both states, so HL always has
			// something to draw.
			if (sicon[i] == null) sicon[i] = icon[i];
		}
	}

/******************************************************************************************************
* The mouse check highlights the text based on where the location of the mouse on the scroller.       *
******************************************************************************************************/
	synchronized public void mCheck() {
	    // Returning early also prevents any reads from link_cords when there are no links.
	    if (num_links == 0) return;//no links at all.
		for (int i = 0; i < num_links; i++) {
			if (!mouseIn) {//left scroll.
				// Once the pointer has left, the highlight is cleared and nothing is tested.
				p_inx = 0; hLine = -1; chl(i);
				return;
			}
			// Converts the link's image range to screen positions by adding scroll_y; both bounds
			// are excluded. Example: a link spanning 100 to 130 with scroll_y -80 is hit for my
			// from 21 to 49.
			if (my > link_cords[(i*3)]+scroll_y && my < link_cords[(i*3)+1]+scroll_y) {//inside a hrange
				hLine = link_cords[(i*3)+2];
				p_inx = link_cords[(i*3)];
				link_ref = i;
				chl(i); return;
			} else if (i == num_links-1) {//no highlight
				// Only the last link in the loop clears the highlight, so every range has been
				// tested before deciding nothing is hit.
				p_inx = 0; hLine = -1; chl(i);
				return;
			}
		}
	}

	public void showStatusText() {
		// While a file is being fetched, the connection message takes precedence over the hover
		// text.
		if (fetching_file) {
			showStatus(connect_message);
			return;
		}
		if (mouseIn) showStatus(m_sb_text);
		else showStatus(m_offsbtext);
	}//end showStatusText
	
	static int getAlignValue(String s) {
	    // Maps the halign text to the codes used in drawing: 2 for right, 1 for center, and 0
	    // (left) for anything else.
	    if (s.equalsIgnoreCase("right")) return 2;
	    if (s.equalsIgnoreCase("center")) return 1;
	    return 0;
	}//end method getAlignValue

/******************************************************************************************************
* Opens the highlighted link, unless the release ends a drag.                                         *
******************************************************************************************************/
	public boolean mouseUp(Event e, int x, int y) {

		// Resyncs the next pause line, since a drag may have moved scroll_y past or back over
		// pause points.
		WhereAmI();
		mdown = false;
		// A release that ends a drag is used up here and does not open a link.
		if (dragged) {
			dragged = false;
			return true;
		}//end if dragged
		// A highlighted line whose link is the "-1" sentinel does nothing. The URL is resolved
		// against the page address and opened in the frame given by that description's loadwhere
		// value.
		if (hLine != -1 && !link_urls[link_ref].equals("-1")) {//good click.
			try {
				goURL = new URL(getDocumentBase(), link_urls[link_ref]);
				getAppletContext().showDocument(goURL,m_loadwhere[hLine]);
			} catch (MalformedURLException mURLe) {}
		}
		return true;
	}//end mouseUp

/******************************************************************************************************
* Pauses on a line when auto scrolling reaches it, paints the scroll, and wraps it around once it has *
* scrolled off the top.                                                                               *
******************************************************************************************************/
    public void ScrollIt(boolean auto) {
		// Auto scrolling pauses when the image has risen exactly to the current line's pause
		// position; run moves one pixel per tick, so the equality is reached, not skipped.
		if (auto) if (scroll_y == -line_coords[cur_dline] && cur_dline != num_descrips) {//auto pause
			paused = true;
			if (m_delay[cur_dline] > 0) {
				// scroll_y is held one pixel higher for the length of the pause and put back
				// afterwards.
				scroll_y++;
				next_time = System.currentTimeMillis() + m_delay[cur_dline];
				// Waits in 10 ms steps rather than one long sleep, so a click or drag that sets
				// break_pause ends the pause within about 10 ms.
				while (System.currentTimeMillis() < next_time) {
					try {
						Thread.sleep(10);
					} catch (InterruptedException ee) {}
					if (break_pause) {
						break_pause = false;
						break;
					}
				}//end while
				scroll_y--;
			}
			paused = false;
			// Moves on to the next pause line but stays on the last one; the wrap below resets the
			// index to 0.
			if (cur_dline != num_descrips-1) cur_dline++;
		}//end if auto scroll
		paintIt();
		// Once the whole image has moved above the top edge, the scroll restarts from just below
		// the bottom with the first pause line.
		if (scroll_y < -off.getHeight(this)) {
			scroll_y = d.height;
			cur_dline = 0;
		}
	}//end ScrollIt

/******************************************************************************************************
* Removes the previous highlight and highlights the current link line.                                *
******************************************************************************************************/
	synchronized private void chl(int i) {
		// Repaints only when the highlighted line has changed, so repeated mouse checks over the
		// same link do no drawing.
		if (l_h != hLine) {
			if (l_h != -1) {
				HL(l_h, false);
				showStatus(m_sb_text);
			}
			if (hLine != -1) {
				HL(hLine, true);
				// Here i is a slot in link_urls, not a description index; mCheck passes the
				// matching slot.
				showStatus(link_urls[i]);
			}
		}
		l_h = hLine;
	}//end chl

	public void run() {
		while (true) {
		    // One-time setup on the animation thread: load icons, lay out the scroll, then mark it
		    // done so start() can resync on later restarts.
		    if (!first_run) {
				firstGo();
				showStatus(m_sb_text);
				DrawScroll();
				first_run = true;
			}
			// The scroll moves up one pixel per tick unless the mouse is held down, and the tick
			// length is m_scroll_delay milliseconds.
			if (!mdown) {
				scroll_y--;
				ScrollIt(true);
				mCheck();
			}
			try {
				Thread.sleep(m_scroll_delay);
			} catch (InterruptedException e) {}
		}
	}//end run

/******************************************************************************************************
* Returns values for the autofit parameter for the applet.                                            *
******************************************************************************************************/
	static int getAutoValue (String s) {
	    // Both "end" and "fit" give 2 (pad after this description), "start" gives 1 (begin a
	    // block), and any other text gives 0.
	    if (s.equalsIgnoreCase("end")) return 2;
	    if (s.equalsIgnoreCase("fit")) return 2;
	    if (s.equalsIgnoreCase("start")) return 1;
	    return 0;
	}//end method

	public void init() {
		String crstr = "Vertical Text and Image Scroll, Copyright (c) 1999, NorthPeak Inc.";
		int i = 0;
		// The view size is taken once here; all layout and wrapping below uses these dimensions.
		d = size();
		String param = getParameter("Notice");
		String keyt;
		if (param != null) {
		    // All settings are read only when the key computed from the Notice value and the page
		    // address equals the fixed string above; otherwise only a status message is set.
		    keyt = compkey.getKey(param,getDocumentBase());
		    if (keyt.equals(crstr)) {
		        tag = true;
       			param = getParameter("font");
       			if (param != null) font = ocfontc.getFontSD(param, ",");
       			else font = new Font("Dialog", Font.PLAIN, 12);
       			param = getParameter("loadfont");
       			if (param != null) loadfont = ocfontc.getFontSD(param, ",");
       			else loadfont = new Font("Dialog", Font.PLAIN, 12);
       			param = getParameter("loadcolor");
       			if (param != null) m_load_color =  occcolor.ConvertColor(param);
       			param = getParameter("loadmsg");
       			if (param != null) m_load_msg = param;
                param = getParameter("iconvoff");
                // Numeric parameters go through Integer.parseInt, which throws
                // NumberFormatException on text that is not a number.
                if (param != null) m_icon_base_off = Integer.parseInt(param);
                param = getParameter("topmargin");
                if (param != null) m_top_margin = Integer.parseInt(param);
                param = getParameter("autofit");
                if (param != null) m_autofit = getAutoValue(param);
                param = getParameter("scrolljump");
                if (param != null) m_jump = Integer.parseInt(param);
                param = getParameter("aligniconparas");
                if (param != null) m_indent_all = Boolean.valueOf(param).booleanValue();
                param = getParameter("underline");
                if (param != null) m_underline = Boolean.valueOf(param).booleanValue();
               	param = getParameter("halign");
               	if (param != null) m_def_halign = getAlignValue(param);
               	param = getParameter("loadwhere");
               	if (param != null) m_def_loadwhere = param;
       			param = getParameter("textcolor");
       			if (param !=null) m_def_textcolor = occcolor.ConvertColor(param);
       			param = getParameter("bgcolor");
       			if (param !=null) m_bgcolor = occcolor.ConvertColor(param);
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
				while (getParameter("desc"+num_descrips) != null) num_descrips++;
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
       			// Each per-description value falls back to the global setting read above when its
       			// numbered parameter is missing.
       			for (i = 0; i < num_descrips; i++) {
       			    param = getParameter("desc"+i);
       			    if (param != null) m_desc[i] = param;
       			    else m_desc[i] = "";
       				param = getParameter("iconid"+i);
       				// The icon id indexes into the icon arrays sized by the iconfile count below.
       				if (param != null) m_icon_id[i] = Integer.parseInt(param);
       				else m_icon_id[i] = -1;
       				param = getParameter("underline"+i);
       				if (param != null) m_cur_underline[i] = Boolean.valueOf(param).booleanValue();
       				else m_cur_underline[i] = m_underline;
       				
       				param = getParameter("autofit"+i);
    	       	    if (param != null) m_cur_autofit[i] = getAutoValue(param);
       				else m_cur_autofit[i] = m_autofit;
       				param = getParameter("delay"+i);
    				if (param != null) m_delay[i] = Integer.parseInt(param);
    				else m_delay[i] = m_def_delay;
    				param = getParameter("font"+i);
           			if (param != null) m_font[i] = ocfontc.getFontSD(param, ",");
           			else m_font[i] = font;
           			param = getParameter("halign"+i);
           			if (param != null) m_halign[i] = getAlignValue(param);
           			else m_halign[i] = m_def_halign;
           			param = getParameter("textcolor"+i);
           			if (param != null) m_textcolor[i] = occcolor.ConvertColor(param);
           			else m_textcolor[i] = m_def_textcolor;
       				param = getParameter("loadwhere"+i);
       				if (param != null) m_loadwhere[i] = param;
       				else m_loadwhere[i] = m_def_loadwhere;
       			    param = getParameter("desturl"+i);
       			    if (param != null) {
       			        // Counts the descriptions that have links; DrawScroll sizes link_cords and
       			        // link_urls from this count.
       			        temp_links++;
           			    m_linkurl[i] = param;
           			} else m_linkurl[i] = "-1";
           	    }
				// Icon files are counted the same way, up to the first missing number.
				while (getParameter("iconfile"+num_i) != null) {
					num_i++;
	            }
                m_icon_file = new String[num_i];
                m_icon_sfile = new String[num_i];
                icon = new Image[num_i];
                sicon = new Image[num_i];
    			for (i = 0; i < num_i; i++) {
    				param = getParameter("iconfile"+i);
    				if (param != null) m_icon_file[i] = param;
    				else m_icon_file[i] = "-1";
     				param = getParameter("iconswitchfile"+i);
    				if (param != null) m_icon_sfile[i] = param;
    				else m_icon_sfile[i] = "-1";
                }
            } else {
                if (keyt.equals("-1")) m_sb_text = new String("Incorrect Base URL Registration");
                else m_sb_text = new String("Incorrect Copyright Notice in 'Notice' tag");
            }
        } else m_sb_text = new String("Missing 'Notice' Tag");
    }//end init


    public void paint (Graphics g) {
        paintIt();
    }//end paint

    synchronized public void drawIt() {
		getGraphics().drawImage(off,0,scroll_y,this);
    }

	public void DrawScroll() {
	boolean	got_p;
	String[] multi_line = null;
	int cur_y = 0;
	int prev_y = 0;
	int link_coord_pos = 0;
	int p_start_y = 0;
		got_p = false;
		// Link arrays are sized from the count made in init, with three ints per link.
		num_links = temp_links;
		link_cords = new int[num_links*3];
		link_urls = new String[num_links];
		// first pass measures the total height, second pass draws into the sized image
    	for (int j = 0; j < 2; j++) {
    		// Both passes restart layout from the top with identical height rules, so the
    		// positions recorded in the second pass match the height measured in the first.
    		cur_y = 0; p_start_y = 0; got_p = false;
		    for (int i = 0; i < num_descrips; i++) {
    			if (j == 0) {
    				int iwide = 0;
    				int ihigh = 0;
    				fm = getFontMetrics(m_font[i]);
    				prev_y = cur_y;
    				// An autofit value of 1 starts a new block at this description's top;
    				// otherwise a block starts here only if none is open.
    				if (m_cur_autofit[i] == 1) {
    					p_start_y = prev_y;
    					got_p = true;
    				} else {
    				    if (!got_p) p_start_y = prev_y;
    				}
    				if (m_icon_id[i] != -1) {
    					if (icon[m_icon_id[i]] != null) {
	    					iwide = icon[m_icon_id[i]].getWidth(this);
	    					ihigh = icon[m_icon_id[i]].getHeight(this);
	    				}
	    				// When a description has an icon, its text wraps in the width left after
	    				// both margins and the icon.
	    				multi_line = ocwordw.WrapText(m_desc[i], d.width-m_xoffset*2-iwide, fm);
    				} else multi_line = ocwordw.WrapText(m_desc[i], d.width-m_xoffset*2, fm);
    				for (int l = 0; l < multi_line.length; l++) cur_y += fm.getHeight();
    				// A description is at least as tall as its icon, even when its text is
    				// shorter.
    				if (cur_y - prev_y < ihigh) cur_y = prev_y + ihigh;
    				// After measuring the last description, the loading screen is blanked and the
    				// offscreen image is rebuilt at the full measured height plus the font descent
    				// and 5 pixels.
    				if (i == m_desc.length-1) {
    					g_off.setColor(m_bgcolor);
    					g_off.fillRect(0,0,d.width,d.height);
    					getGraphics().drawImage(off,0,0,this);
    					i_h = cur_y + fm.getDescent() + 5;
    					off = createImage(d.width,i_h);
			    	   	g_off = off.getGraphics();
    	    			g_off.setColor(m_bgcolor);
    		    		g_off.fillRect(0,0,d.width,i_h);
    				} else {	
    					// Padding applies only when the block so far is shorter than the view and
    					// is never added after the last description. Example: view 200, block top
    					// 0, cur_y 120, margin 5 gives cur_y 120 + 76 = 196.
    					if (cur_y - p_start_y < d.height) {
   							if (m_cur_autofit[i] == 2) {
    							cur_y += d.height-(cur_y - p_start_y)+1-m_top_margin;
   								got_p = false;
    						}
    					}
    				}
    			} else {
    				g_off.setFont(m_font[i]);
    				fm = g_off.getFontMetrics(m_font[i]);
    				prev_y = cur_y;
    				if (m_cur_autofit[i] == 1) {
	    				p_start_y = prev_y;
   						got_p = true;
    				} else if (!got_p) p_start_y = prev_y;
    				// The pause position places the point just below this description's top line
    				// at m_top_margin pixels from the top of the view.
    				line_coords[i] = cur_y + fm.getDescent() + 1 - m_top_margin;
    				re_draw[i] = cur_y;
 					int ico_width = 0;
   					int ico_height = 0;
   					if (m_icon_id[i] != -1) {//if there is an icon.
	    				if (icon[m_icon_id[i]] != null) {
	    					ico_width = icon[m_icon_id[i]].getWidth(this);
	    					ico_height = icon[m_icon_id[i]].getHeight(this);
	    				}
    					multi_line = ocwordw.WrapText(m_desc[i], d.width-m_xoffset*2-ico_width, fm);
    				} else multi_line = ocwordw.WrapText(m_desc[i], d.width-m_xoffset*2, fm);
    				int ic_xoff = 0;
    				int xt = 0;
    				int yt = 0;
    				for (int l = 0; l < multi_line.length; l++) {
    					cur_y += fm.getHeight();
						g_off.setColor(m_textcolor[i]);
    					if (m_halign[i] == 1) {//center
    						if (l == 0 && m_icon_id[i] != -1) {
    							// For centered text, the icon, a one-pixel gap and the first line
    							// are centered together, and ic_xoff is where the icon starts.
    							ic_xoff = (d.width-(fm.stringWidth(multi_line[l])+(ico_width+1)))/2;
    							if (icon[m_icon_id[i]] != null) {
    							// The icon's bottom is placed at the first baseline plus
    							// m_icon_base_off; if that would put its top above the
    							// description, it is pinned to the top instead. Example: prev_y
    							// 100, baseline 115, icon 40 high and offset 0 gives 75, so it is
    							// drawn at 100.
    							if (cur_y + m_icon_base_off - ico_height < prev_y)
    								g_off.drawImage(icon[m_icon_id[i]], ic_xoff, prev_y + m_icon_base_off, this);
    							else g_off.drawImage(icon[m_icon_id[i]], ic_xoff, cur_y + m_icon_base_off - ico_height, this);
    							}
								g_off.drawString(multi_line[l], ic_xoff+ico_width+1, cur_y);
    						} else g_off.drawString(multi_line[l], (d.width-fm.stringWidth(multi_line[l]))/2, cur_y);
    						if (m_cur_underline[i]) {
    						    xt = (d.width-fm.stringWidth(multi_line[l]))/2;
       						    yt = cur_y;
       						    // On the first line, the underline starts after the icon and gap,
       						    // matching where the text was drawn.
       						    if (l == 0) xt = (d.width-(fm.stringWidth(multi_line[l])+(ico_width+1)))/2+ico_width+1;
       						    g_off.drawLine(xt+1,yt+1,xt+fm.stringWidth(multi_line[l])-1,yt+1);
       						}
    					} else if (m_halign[i] == 2) {//right
    						// With aligniconparas set, every line of an icon description is
    						// indented by the icon's width, but the icon itself is drawn only
    						// beside the first line.
    						if ((l == 0 || m_indent_all) && m_icon_id[i] != -1) {
    							ic_xoff = ico_width+1;
    							if (l == 0 && icon[m_icon_id[i]] != null) {
    							    if (cur_y + m_icon_base_off - ico_height < prev_y)
    								    g_off.drawImage(icon[m_icon_id[i]], d.width-ico_width-m_xoffset, prev_y + m_icon_base_off, this);
    								else g_off.drawImage(icon[m_icon_id[i]], d.width-ico_width-m_xoffset, cur_y + m_icon_base_off - ico_height, this);
    							}
    						}
							g_off.drawString(multi_line[l], d.width-m_xoffset-fm.stringWidth(multi_line[l])-ic_xoff, cur_y);
     						if (m_cur_underline[i]) {
    						    xt = d.width-m_xoffset-fm.stringWidth(multi_line[l])-ic_xoff;
       						    yt = cur_y;
       						    g_off.drawLine(xt+1,yt+1,xt+fm.stringWidth(multi_line[l])-1,yt+1);
       						}
    					} else {//left
    						if ((l == 0 || m_indent_all) && m_icon_id[i] != -1) {
    							if (l == 0 && icon[m_icon_id[i]] != null) {
    								if (cur_y + m_icon_base_off - ico_height < prev_y)
   									    g_off.drawImage(icon[m_icon_id[i]], m_xoffset, prev_y + m_icon_base_off, this);
   								    else g_off.drawImage(icon[m_icon_id[i]], m_xoffset, cur_y + m_icon_base_off - ico_height, this);
    							}
    							ic_xoff = ico_width+1;
    						}
    						g_off.drawString(multi_line[l],m_xoffset+ic_xoff,cur_y);
    						if (m_cur_underline[i]) {
    						    xt = m_xoffset+ic_xoff;
       						    yt = cur_y;
       						    g_off.drawLine(xt+1,yt+1,xt+fm.stringWidth(multi_line[l])-1,yt+1);
       						}
    					}
    					// The icon offset is reset so it applies only to lines that set it again.
    					ic_xoff = 0;
    				}//end for
					if (cur_y - prev_y < ico_height) cur_y = prev_y + ico_height;
					if (!m_linkurl[i].equals("-1")) {
						// The last description's hit range also takes in the font descent, which
						// the image height added below its last baseline.
						if (i == m_desc.length-1) cur_y += fm.getDescent();
						// The hit range spans from this description's top to its bottom, before
						// any autofit padding is added.
						link_cords[(link_coord_pos*3)] = prev_y;
						link_cords[(link_coord_pos*3)+1] = cur_y;
						link_cords[(link_coord_pos*3)+2] = i;
						link_urls[link_coord_pos] = m_linkurl[i];
						link_coord_pos++;
					}
    				if (i != m_desc.length-1) {
    					if (cur_y - p_start_y < d.height){
    						if (m_cur_autofit[i] == 2) {
    							cur_y += d.height-(cur_y - p_start_y)+1-m_top_margin;
   								got_p = false;
    						}
    					}
    				}
    			}
    		}
		}
        // Lets the mouse handlers use the layout from now on.
        done_draw = true;
	}

	public void HL(int i, boolean hl) {
		// Redraws the description over its own pixels, starting from the top saved in re_draw,
		// with the same wrapping and placement rules as DrawScroll's second pass; a layout change
		// in one must be made in the other or the highlight will be out of place.
		int cur_y = re_draw[i];
		int prev_y = 0;
		int ic_xoff = 0;
		in_hl = hl;
		String[] multi_line = null;

		Color tcolor = null;
		// The highlighted state uses the global highlight color and the hover icon; the normal
		// state uses the description's own color and icon.
		if (hl) tcolor = m_def_hlcolor; else tcolor = m_textcolor[i];
		g_off.setColor(tcolor);
		g_off.setFont(m_font[i]);
		fm = g_off.getFontMetrics(m_font[i]);
    	int ico_width = 0;
    	int ico_height = 0;
		prev_y = cur_y;
		boolean icon_good = false;
		if (m_icon_id[i] != -1) {//if there is an icon.
			if (icon[m_icon_id[i]] != null) {
				icon_good = true;
				ico_width = icon[m_icon_id[i]].getWidth(this);
				ico_height = icon[m_icon_id[i]].getHeight(this);
			}
			multi_line = ocwordw.WrapText(m_desc[i], d.width-m_xoffset*2-ico_width, fm);
		} else multi_line = ocwordw.WrapText(m_desc[i], d.width-m_xoffset*2, fm);
		int xt = 0;
		int yt = 0;
		for (int l = 0; l < multi_line.length; l++) {
			cur_y += fm.getHeight();
			if (m_halign[i] == 1) {//center
				if (l == 0 && m_icon_id[i] != -1) {
					ic_xoff = (d.width-(fm.stringWidth(multi_line[l])+(ico_width+1)))/2;
					if (icon_good) {
						int typ = 0;
						if (cur_y + m_icon_base_off - ico_height < prev_y)
							typ = prev_y + m_icon_base_off;
						else typ = cur_y + m_icon_base_off - ico_height;
						if (hl) g_off.drawImage(sicon[m_icon_id[i]], ic_xoff, typ, this);
						else g_off.drawImage(icon[m_icon_id[i]], ic_xoff, typ, this);
					}
					g_off.drawString(multi_line[l], ic_xoff+ico_width+1, cur_y);
				} else g_off.drawString(multi_line[l], (d.width-fm.stringWidth(multi_line[l]))/2, cur_y);
				if (m_cur_underline[i]) {
					xt = (d.width-fm.stringWidth(multi_line[l]))/2;
					yt = cur_y;
					if (l == 0) xt = (d.width-(fm.stringWidth(multi_line[l])+(ico_width+1)))/2+ico_width+1;
					g_off.drawLine(xt+1,yt+1,xt+fm.stringWidth(multi_line[l])-1,yt+1);
				}
			} else if (m_halign[i] == 2) {//right
				if ((l == 0 || m_indent_all) && m_icon_id[i] != -1) {
					ic_xoff = ico_width+1;
					if (l == 0 && icon_good) {
						int typ = 0;
						if (cur_y + m_icon_base_off - ico_height < prev_y)
							typ = prev_y + m_icon_base_off;
						else typ = cur_y + m_icon_base_off - ico_height;
						if (hl) g_off.drawImage(sicon[m_icon_id[i]], d.width-ico_width-m_xoffset, typ, this);
						else g_off.drawImage(icon[m_icon_id[i]], d.width-ico_width-m_xoffset, typ, this);
					}
				}
				g_off.drawString(multi_line[l], d.width-m_xoffset-fm.stringWidth(multi_line[l])-ic_xoff, cur_y);
				if (m_cur_underline[i]) {
					xt = d.width-m_xoffset-fm.stringWidth(multi_line[l])-ic_xoff;
					yt = cur_y;
					g_off.drawLine(xt+1,yt+1,xt+fm.stringWidth(multi_line[l])-1,yt+1);
				}
			} else {//left
				if ((l == 0 || m_indent_all) && m_icon_id[i] != -1) {
					if (l == 0 && icon_good) {
						int typ = 0;
						if (cur_y + m_icon_base_off - ico_height < prev_y)
							typ = prev_y + m_icon_base_off;
						else typ = cur_y + m_icon_base_off - ico_height;
						if (hl) g_off.drawImage(sicon[m_icon_id[i]], m_xoffset, typ, this);
						else g_off.drawImage(icon[m_icon_id[i]], m_xoffset, typ, this);
					}
					ic_xoff = ico_width+1;
				}
				g_off.drawString(multi_line[l],m_xoffset+ic_xoff,cur_y);
				if (m_cur_underline[i]) {
					xt = m_xoffset+ic_xoff;
					yt = cur_y;
					g_off.drawLine(xt+1,yt+1,xt+fm.stringWidth(multi_line[l])-1,yt+1);
				}
			}
			ic_xoff = 0;
		}
		// Shows the changed offscreen image at once rather than waiting for the next tick.
		paintIt();
	}

}//end class vtiscroll
