import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.io.File;
import java.net.URL;

public class wwjba extends Panel implements Runnable {

	/**
	 * Loop positions of the image loading pass in DrawParagraph. They are reset to 0 once a page
	 * finishes, so a fresh pass starts from the first paragraph and image.
	 */
	int break_iload;
	int break_pload;
	
	int popup_x;
	int popup_y;
	int popup_width;
	int popup_height;
	int pic_highlight_num = -1;
	int pic_para_highlight_num = -1;
	
	Image pu;
	Graphics g_pu;
	String go_load_where = "applet";
	String go_url;
	
	int i_h;
	
	boolean use_sb;
	
	Image off;
	Graphics g_off;	
	Image[] htmlpics;
	boolean run_load;
	
	
	URL temp_url;
	Dimension d;
	boolean transition_running;
	boolean done_drawing;
	int num_para_images;
	
	int mx, my;
	
	Font font;
	FontMetrics fm;
	int font_style;
	int m_num_msg;
	int k;
	
	int center_x;
	Thread trun;
	
	int[] para_starty;
	int[] para_endy;
	int cur_yoffset;
	boolean tag;
	int cur_mouse_para;	
		
	int mouse_ldp = -1;
	int mouse_pp;
	
	int old_scrolly;
	boolean mouse_in;

	boolean first_run = true; // True until the first page has been drawn.

	int scroll_y;
	boolean on_link;
	boolean mouse_held;
	int hold_move;
	boolean page_ready;
	boolean page_scrollable;
	int cur_page_height;

	int highlight_num = -1;
	int highlight_para_num = -1;

	// ---------Settings--------------------------------------------------------------------------------------------------

	private int m_size = 3; // The base font size.
	private String m_font = "TimesRoman"; // Default font 
	private Color m_page_bgcolor = Color.white; // BG for page.

	private Color m_page_link_color = Color.blue; // The page link color.
	private Color m_page_hl_color = Color.red; // The page highlight link color.
	private Color m_textcolor = Color.black; // The page text color(for text not for link).

	String m_start_file; // The first page to load.
	private boolean m_highlight_underlines = true; // Underline text when highlighted.

	private Color m_pu_color = new Color(Integer.parseInt("FAFBD5",16)); // The pop up window color 
	private Color m_pu_outline_color = Color.black; 			// The outline around the popup window. 
	private Color m_pu_text_color = Color.black; 			// The text color of the text on the popup window
	
	private int m_pu_size = 10;  // The font size of the pop up window text
	private boolean m_popup_urls = true; // If true, pop up the link url's next to the mouse.
	
	private int m_sb_line_dist = 5;
	private Color m_bar_bgcolor = Color.black;

	private boolean m_smooth_scrolling = false;
	private int m_smooth_scrolling_jump = 2;
	private int m_transition_jump = 2;

	private int m_si = 2;
	private Color m_bc = Color.lightGray;
	private Color m_ac = Color.black;
	private Color m_hc = Color.yellow;
	private Color m_bgc = Color.white;
	private Color m_sc = Color.black;
	private Color m_oc = Color.lightGray;
	private int m_bar_width = 14;
	
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// A NOTE ABOUT RETRIEVING IMAGES FROM THE LOCAL SYSTEM:
	//
	// All images and links are taken as relative to the directory of the start file.
	// The directory is extracted from the start file and the image or link name is
	// appended to it to load it.
	String m_document_base="";
	
	// ---------Functions & Classes-------------------------------------------------------------------------------------------
	RHTML cur_page2; // The next page to load.
	RHTML cur_page; // The current page.
	String page_title; // The title of the current page.

	String last_sb;
	PParse para_part[];

	String cur_sb_message = "OpenCube - Web Window Browser";
	
	boolean loading_page;
	Frame cursor;
	int cur_cursor;
	
	FontMetrics fm_popup;
	Font f_popup;
	
	Scrollbar sb;
	int sb_width;
	
	//----------------------------
	boolean m_sbright = true;
	//----------------------------

	wwjba(String sf) {
		m_start_file = sf;
		// Keeps everything up to and including the last separator, so a start file of "docs" +
		// separator + "index.htm" gives a base ending in the separator. With no separator,
		// lastIndexOf gives -1 and the base is empty, so pages and images resolve against the
		// working directory.
		m_document_base = sf.substring(0,sf.lastIndexOf(File.separator)+File.separator.length());

		setLayout(null);
	}


	public void start() {
		if (first_run) {
			trun = new Thread(this);
			trun.start();
		} else {
			trun.resume();
		}
	}

	
	public void stop() {
		trun.interrupt();
	}
	
    public void reshape(int x, int y, int width, int height) {
		// d must be set before initRun, since DrawParagraph sizes the paragraphs and the offscreen
		// buffer from it.
		d = new Dimension(width, height);
		initRun();
		super.reshape(x,y,width,height);
    }


	public boolean mouseExit(Event e, int x, int y) {
		mouse_in = false;
		CheckUH();
		CheckUHpopup();
		if (page_title != null) {
			last_sb = page_title;
			cur_sb_message = page_title;
			showStatusMsg(page_title);
		}
		
		return true;
	}

	private void showStatusMsg(String msg) {
		// Status messages go to the parent as a custom event id.
		super.postEvent(new Event(this, 9402, msg));		
	}

    public void FirstRun() {
		showStatusMsg("Loading: " + m_start_file);
		//... Default bar width
		sb_width = m_bar_width;

		//... Load first page:
		cur_page = new RHTML(m_start_file, m_page_bgcolor, m_page_link_color, m_page_hl_color, m_textcolor);
		if (!cur_page.goodPage) {
			showStatusMsg("Error Loading: " + m_start_file);
			return;
		}
		page_title = cur_page.pageTitle;
		
		cur_sb_message = "Parsing HTML...";
		last_sb = cur_sb_message;
		showStatusMsg(cur_sb_message);
    	CreateParagraphs();
    }

	private void initRun() {
		// Nothing is laid out or drawn until paint has run once, because getGraphics and
		// createImage need a displayable peer. Before that, resize and reshape calls only record
		// the size.
		if(!paintCalled) return;
		if (first_run) FirstRun();
		else CreateParagraphs();
		DrawParagraph(getGraphics());
		first_run = false;
	}

	public boolean mouseMove(Event event, int cx, int cy) {
		// See if the mouse is over a link, then highlight it or show its popup.
		// Also beware that pic_highlight_num var, it does some tricky stuff when checking if you are on an image.
		
		mx = cx; my = cy;
		int i = 0;

		if (!page_ready) return true;

		for (i=0; i<cur_page.numTags; i++) {
			// mouse_pp keeps the last index the loop reached, not only the one under the mouse.
			mouse_pp = i;
			// Paragraph bounds are in page coordinates, and scroll_y is zero or negative, so
			// adding it gives screen coordinates.
			if ((para_starty[i] + scroll_y < my) && (para_endy[i] + scroll_y > my)) {
				if ( (para_part[i].drawComplete) && (para_part[i].isLinks) ) {

					// You have a paragraph, pass the mouse position relative to it.
					mouse_ldp = para_part[i].cMouseLink(mx-cur_page.pageLeftMargin, my-para_starty[i]-scroll_y);

					if (mouse_ldp >= 0) {
						on_link = true;
						// linkData holds 8 strings per link: 0 url, 1 target, 2 popup text, 3
						// highlight color, 4 link color, 5 span, 6 first word, 7 last word. "-1"
						// marks an unset entry.
						last_sb = para_part[i].linkData[mouse_ldp*8+0];
						showStatusMsg(last_sb);
						// A span of "-1" marks a link with no text to recolor, such as an image
						// link, so it gets a popup instead of a text highlight.
						if (para_part[i].linkData[8*mouse_ldp+5].equals("-1")) {
							CheckUH();
       					// When the mouse moves into the area of the current popup, the popup is
       					// cleared so it doesn't sit under the cursor.
       					if ((pic_highlight_num != -1) && (my > popup_y) && (my < popup_y + popup_height) && (mx > popup_x) && (mx < popup_x + popup_width)) {
								CheckUHpopup();
	       				}
			
							// The popup is only redrawn when the mouse moves to a different link,
							// so small moves inside one link don't rebuild the image each time.
							if ((pic_highlight_num != mouse_ldp) || (pic_para_highlight_num != i)) {
								if ( (para_part[i].linkData[mouse_ldp*8+2].equals("-1")) && (m_popup_urls) ) {
									CheckUHpopup();
									CreatePopUp(mx, my, para_part[i].linkData[mouse_ldp*8+0]);
									pic_highlight_num = mouse_ldp;
									pic_para_highlight_num = i;
								} else if (!para_part[i].linkData[mouse_ldp*8+2].equals("-1")) {
									CheckUHpopup();
									CreatePopUp(mx, my, para_part[i].linkData[mouse_ldp*8+2]);
									pic_highlight_num = mouse_ldp;
									pic_para_highlight_num = i;
								}
							}
						} else {
							CheckUHpopup();

							if ((highlight_num != mouse_ldp) || (highlight_para_num != i)) {
								CheckUH();
								HighlightText(i, mouse_ldp, true);
								highlight_num = mouse_ldp;
								highlight_para_num = i;
							}
						}
						cur_mouse_para = i;
						return true;

					} else {
						CheckUHpopup();
						CheckUH();
						// The status line is only reposted when it changed, so moving the mouse
						// doesn't flood the parent with events.
						if (!last_sb.equals(cur_sb_message)) {
							showStatusMsg(cur_sb_message);
							last_sb = cur_sb_message;
						}
						on_link = false;
					}
				} else {
					CheckUHpopup();
					CheckUH();
				}
			}

		}
	    if (!last_sb.equals(cur_sb_message)) {
			last_sb = cur_sb_message;
			showStatusMsg(cur_sb_message);
	    } 
		on_link = false;
		return true;
    }
	
	public void LoadNewPage() {
		// Loads a new page.
		
		// .... Load the link:
		String go = m_document_base + go_url;
		cur_sb_message = "Connecting to: " + go_url;
		page_title = cur_sb_message;
		last_sb = cur_sb_message;
		showStatusMsg(cur_sb_message);
		
		//.... RHTML is a class that stores the info for creating & displaying your page.
		cur_page2 = new RHTML(go, m_page_bgcolor, m_page_link_color, m_page_hl_color, m_textcolor);

		
		if (!cur_page2.goodPage) {
			showStatusMsg("Error Loading: " + go);
			
			cur_sb_message = page_title;
			last_sb = cur_sb_message;
			
		} else {
			//... we favor the new, next page by making cur_page that page.
			
			page_title = cur_page2.pageTitle;
			
			cur_sb_message = "Parsing HTML...";
			last_sb = cur_sb_message;
			showStatusMsg(cur_sb_message);

			page_ready = false;
			// The old page is only replaced once the new one loads. On a failed load the current
			// page and its paragraphs stay as they were.
			cur_page = null;  // we favor the next page
			cur_page = cur_page2; // the current page is now the page we went to.
			
			para_part = null;
			scroll_y = 0; old_scrolly = 0;
			highlight_num = -1;

			CreateParagraphs();
			// The counter is cleared before DrawParagraph, which increments it for each paragraph
			// with images.
			num_para_images = 0;
			DrawParagraph(getGraphics());
		}
		
		loading_page = false;
	}
	
	public boolean mouseDown(Event e, int x, int y) {

		// Stores the last mouse-move y, not this event's y.
		hold_move = my;
		mouse_held = true;

		return true;
	}
	
	public void paintIt() {
		Graphics g = getGraphics();
		// Blits the offscreen page shifted by scroll_y. Before the first page is drawn, off may
		// not exist, so nothing is drawn.
		if (done_drawing && paintCalled) {
			g.drawImage(off, 0, scroll_y, this);
		}

	}

	public Image trackReturn(String file) {
		ocgifix pf = new ocgifix();
		Image temp = null;
		MediaTracker tt = new MediaTracker(this);

		// "-1" marks a missing image url, and this returns null just as a failed or interrupted
		// load does.
		if (!file.equals("-1")) {
			File t = new File(m_document_base+file);
			String nam = t.toString();
			temp = getToolkit().getImage(nam);
			tt.addImage(temp, 0);
			try {
				// Blocks until the image is fully loaded, so the caller can draw it right away.
				tt.waitForID(0);
			} catch (InterruptedException e) {
				return null;
			}
			if (tt.isErrorID(0)) {
				System.out.println("Error Loading Image File:" + file);
				return null;
			} else {
				temp = pf.gifix(temp, file);
				return temp; 
			}
		} else {
			return null;
		}	
	}
		
	public boolean mouseEnter(Event e, int x, int y) {
		mouse_in = true;
		return true;
	}
	public void CreatePopUp(int x, int y, String message) {
		// A simple pop up window creator.

		if (loading_page) return;

		f_popup =  new Font("Helvetica",Font.PLAIN,m_pu_size);
		fm_popup = getFontMetrics(f_popup);

		// The popup sits 12 pixels right and 16 below the cursor. If that would cross the
		// scrollbar or the bottom edge, it flips to the left of or above the cursor.
		popup_x = x + 12;
		popup_y = y + 16;
		
		// A 6 pixel width margin and 2 pixel height margin leave room for the 1 pixel outline and
		// the 3 pixel text inset.
		popup_width = fm_popup.stringWidth(message) + 6;
		popup_height = fm_popup.getHeight() + 2;
		if ((popup_x + popup_width) > (d.width - sb_width)) popup_x = x - popup_width;
		if ((popup_y + popup_height) > (d.height)) popup_y = y - (popup_height+3);

		pu = createImage(popup_width, popup_height);
		g_pu = pu.getGraphics();
		
		g_pu.setFont(f_popup);
		g_pu.setColor(m_pu_color);
		g_pu.fillRect(0,0,popup_width, popup_height);
		g_pu.setColor(m_pu_outline_color);
		g_pu.drawRect(0, 0, popup_width-1, popup_height-1);
		g_pu.setColor(m_pu_text_color);
		g_pu.drawString(message, 3, fm_popup.getAscent()+1);
		getGraphics().drawImage(pu, popup_x, popup_y, this);
	}

	/**
	 * This overload does not update d, so the layout keeps the previous size.
	 */
	public void resize(Dimension d) {
		initRun();
		super.resize(d);
    }

	public void resize(int width, int height) {
		d = new Dimension(width, height);
		initRun();
		super.resize(width, height);
	}


	private void CheckUHpopup() {
		if (pic_highlight_num != -1) {
			// Redraw the page over the popup.
			getGraphics().drawImage(off, 0, scroll_y, this);
			pic_highlight_num = -1;
		}
	}
	
	public void DrawParagraph(Graphics g) {
		// Run thru each of the paragraphs on the page: size and draw each one with the
		// settings for that paragraph, then put them all into the off screen buffer.
		// The start and end y of each paragraph are kept for the mouse highlighting.
		
		int cur_y = cur_page.pageTopMargin, size_end_y = 0;
		para_starty = new int[cur_page.numTags];
		para_endy = new int[cur_page.numTags];

		for (int i=0; i<cur_page.numTags; i++) {
			para_part[i].SizeText(d.width - (cur_page.pageLeftMargin * 2) - sb_width, m_font, 
								  			m_size, cur_page.pageTextColor, cur_page.pageHLColor, cur_page.pageLinkColor );
			para_part[i].DrawText(cur_page.tagSettings[i]);
			para_starty[i] = cur_y;
			para_part[i].paraPageStartY = cur_y;
			cur_y += para_part[i].paraImgHeight;
			para_endy[i] = cur_y;
			size_end_y = cur_y;

			if (para_part[i].numOfImages > 0) num_para_images++;
		}
		size_end_y += cur_page.pageTopMargin;
		cur_page_height = size_end_y;
		
		// createImage needs a positive size, so an empty page still gets a 1 pixel high buffer.
		if (size_end_y == 0) size_end_y = 1;

		if (size_end_y > d.height) {
			page_scrollable = true;
		} else {
			// A short page is padded to the panel height so the background covers the whole panel.
			size_end_y = d.height;
			page_scrollable = false;
		}
		i_h = size_end_y;
		off = createImage(d.width, size_end_y);
		 			
		g_off = off.getGraphics();
		
		//... Set BackGround Color:
		g_off.setColor(cur_page.pageColor);
		g_off.fillRect(0, 0, d.width, size_end_y);

		for (int i=0; i<cur_page.numTags; i++) {
	   			
     	    g_off.drawImage(para_part[i].img, cur_page.pageLeftMargin, para_starty[i], this);
			// The paragraph image is released once copied, so a later redraw of that paragraph
			// must go through off.
			para_part[i].img.flush();
			para_part[i].img = null;
			
			// With no transition, the screen is updated after every paragraph so the page fills in
			// progressively.
			if (cur_page.pageTransition == 0) g.drawImage(off, 0, 0, this);
		}
		
		if (cur_page.pageTransition > 0) {

     		//... The page has finished loading and is ready to display. If there is a transition effect
			// we do it after we create the off screen buffer.
			//
			// There is no clipping for the transition effect, the whole area is drawn on
			// each transition step.
			
			cur_sb_message = "Transition Effect Running...";
			last_sb = cur_sb_message;
			showStatusMsg(cur_sb_message);
			
			transition_running = true;
			
			if (cur_page.pageTransition == 3) {
				
				// Transitions 3 to 6 slide the page in from the top, right, bottom and left,
				// stepping m_transition_jump pixels each time. A final full draw lands it exactly
				// at 0, because the step can overshoot.
				for (int m=-cur_page_height; m<=0; m+=m_transition_jump) {
					g.drawImage(off, 0, m, this);
				}
			} else if (cur_page.pageTransition == 4) {
				
				for (int m=d.width; m>=0; m-=m_transition_jump) {
					g.drawImage(off, m, 0, this);
				}
			} else if (cur_page.pageTransition == 5) {
				
				for (int m=d.height; m>=0; m-=m_transition_jump) {
					g.drawImage(off, 0, m, this);
				}
				
			} else if (cur_page.pageTransition == 6) {

				for (int m=-d.height; m<=0; m+=m_transition_jump) {
					g.drawImage(off, m, 0, this);
				}
				
			} else 
				g.drawImage(off, 0, 0, this);
			
			g.drawImage(off, 0, 0, this);
			
			transition_running = false;
		}

		page_ready = true;
		// The old scrollbar is removed before a new one is made for a taller page, so only one is
		// ever attached.
		if (use_sb) { remove(sb); use_sb = false; }
		if (i_h > d.height) {
			use_sb = true;
			sb = new Scrollbar();
			sb.setBackground(Color.gray);
			sb.reshape(d.width - m_bar_width, 0, m_bar_width, d.height);
			add(sb);
			// The visible amount is the panel height and the maximum is the buffer height, so
			// scrollbar values are pixel offsets into off.
			sb.setValues(0, d.height, 0, i_h);	
		}
	
		done_drawing = true;
		cur_sb_message = "Loading Images...";
		showStatusMsg(cur_sb_message);

		// Load the images from each paragraph.
		for (int i=break_pload; i<cur_page.numTags; i++) {

			// The htmlpics array is allocated here but the loop below never stores into it.
			if (para_part[i].numOfImages > 0) htmlpics = new Image[para_part[i].numOfImages];

			for (int j=break_iload; j<para_part[i].numOfImages; j++) {
				Image t = null;
				
				//... Track the img related to each tag, calling this function:
		    	if ((t = trackReturn(para_part[i].imageUrls[j])) != null) {
					// imageMap holds 4 ints per image, with x at offset 0 and y at 1, both
					// relative to the paragraph.
					int idy = para_part[i].paraPageStartY + para_part[i].imageMap[j*4+1];
					int idx = para_part[i].imageMap[j*4+0];
					g_off.drawImage(t, idx + cur_page.pageLeftMargin, idy, this);
  		    
					paintIt();
				}
				
				break_iload = j;
			} 

			break_iload = 0;
			break_pload = i;
		}
			
		break_pload = 0;

		if (page_title != null) {
			last_sb = page_title;
			cur_sb_message = page_title;
			showStatusMsg(page_title);		
		}
	}

	private void CheckUH() {
		if (highlight_num != -1) {
			HighlightText(highlight_para_num, highlight_num, false);
			highlight_num = -1;
		}
	}
	
	public boolean mouseUp(Event e, int x, int y) {
		mouse_held = false;
		
		// on_link is only true while the last mouse move found a link, so a click elsewhere does
		// nothing.
		if (on_link) {
			
			if (loading_page) return true;
		
			if (mouse_ldp < 0) return true; // we are not on the link.
		
			//... target and url of the link:
			go_load_where = para_part[cur_mouse_para].linkData[mouse_ldp*8+1];
			go_url = para_part[cur_mouse_para].linkData[mouse_ldp*8+0];
  	  	
	    	//... Unspecified targets are loaded in this panel.
			if (go_load_where.equals("-1")) go_load_where = "applet";

        	// Only links targeting this panel load here. Other targets start no load here.
        	if (go_load_where.equalsIgnoreCase("applet")) {
				loading_page = true;
				run_load = true;
			} 
	 
		}
		return true;
	}

	public void run() {
		while (true) {
			// Page loads run on this thread, not the event thread, and it polls the flag every 300
			// ms.
			if (run_load) {
				LoadNewPage();
				run_load = false;
			}
			
			try {
				Thread.sleep(300);
			}catch (InterruptedException e) {}
		}
	}

	public void CreateParagraphs() {
		// Load each paragraph as a new PParse object.
		// We pull the tag values from the RHTML page.

		para_part = new PParse[cur_page.numTags]; // Init the array.

		// Apply each paragraph to a value in the para_part[i] object, and store each paragraph.
		for (int i=0; i < cur_page.numTags; i++) {
			para_part[i] = new PParse(cur_page.TagValues[i], cur_page.pageColor, this);
		}
	}


	public void destroy() {
		if ((trun != null)) {
			trun.stop();
			trun = null;
		}
    }

	boolean paintCalled;
	public void paint(Graphics g) {		
		paintCalled = true;
		if(first_run) initRun();
		paintIt();
	}


	public boolean handleEvent(Event event) {

		// Handle events for the scrollbar.
		// Scrolling is done in true pixels across the y axis.
		boolean go = false;
		
		// Scroll events are ignored during a transition, since the transition draws off directly.
		if (transition_running) return true;
		if (event.target == sb) {
			
			if ( (event.id == Event.SCROLL_LINE_DOWN) || (event.id == Event.SCROLL_LINE_UP) || (event.id == Event.SCROLL_ABSOLUTE) ) {
				// Scrollbar values are positive, while scroll_y is the negative draw offset of the
				// buffer.
				scroll_y = -sb.getValue();
				go = true;
			} else if ( (event.id == Event.SCROLL_PAGE_UP) || (event.id == Event.SCROLL_PAGE_DOWN)) {
				scroll_y = -sb.getValue();
				go = true;
			}
			 
			if (go) {
			
				if (m_smooth_scrolling) {
					for (int i=0; i<Math.abs(old_scrolly - scroll_y); i+=m_smooth_scrolling_jump) {
				
						if (scroll_y > old_scrolly) getGraphics().drawImage(off, 0, old_scrolly + i, this);
							else if (old_scrolly - i >= -i_h+d.height) getGraphics().drawImage(off, 0, old_scrolly - i, this);
					}
				}
						
				// The offset is kept at zero or below, so the page never moves below the top edge.
				if (scroll_y >= 0) scroll_y = 0;
				else if (scroll_y + i_h < d.height) scroll_y = -(i_h - d.height) + d.height;
	
				getGraphics().drawImage(off, 0, scroll_y, this);	
				go = false;
			}
			old_scrolly = scroll_y;
			return true;
		}

		return super.handleEvent(event);
	}


	public void HighlightText(int pi, int ti, boolean hl) {
		// Go through the para_part data of the link and draw its text
		// in a different color.
		int startpf;
		int span;
		int endpf;

		span = Integer.parseInt(para_part[pi].linkData[ti*8+5]);
		startpf = Integer.parseInt(para_part[pi].linkData[ti*8+6]);
		endpf = Integer.parseInt(para_part[pi].linkData[ti*8+7]);
	
		if (span > 0) {
		
			int i;
			int pf;
			int pd;
			int x_offset = 0;

			for (int j=0; j<span; j++) {
				i = j + startpf;
				// paraFormat holds 9 ints per word and paraData 6 strings per word. Format offsets
				// 0 to 2 give the font name, style and size, 4 the underline flag, 7 the x and 8
				// the line index.
				pf = i*9;
				pd = i*6;
				x_offset = 0;

				// A setting of 1 centers the line and 2 right-aligns it, so the same offset used
				// in layout is applied here. For example, a paragraph 300 wide with a line 200
				// wide gives 50 when centered and 100 when right-aligned.
				if (cur_page.tagSettings[pi] == 1) {
					x_offset = ( para_part[pi].paraImgWidth - para_part[pi].line_table[para_part[pi].paraFormat[pf+8]*6] ) / 2;
				}
      	
				if (cur_page.tagSettings[pi] == 2) {
					x_offset = para_part[pi].paraImgWidth - para_part[pi].line_table[para_part[pi].paraFormat[pf+8]*6];
				} 
					
				// line_table holds 6 entries per line: the line width first, and at
				// offset 2 the y of the line, relative to the paragraph.
     
				// Fonts:
				int t_size = HTMLFont.getSize(para_part[pi].paraFormat[pf+2]);
				Font tFont = new Font(HTMLFont.GetFontName(para_part[pi].paraFormat[pf+0]), para_part[pi].paraFormat[pf+1], t_size);
				FontMetrics t_metric = getFontMetrics(tFont);

				// Colors are stored as decimal RGB strings and parsed each time a word is drawn.
				if (hl) g_off.setColor(new Color(Integer.parseInt(para_part[pi].linkData[ti*8+3]))); // highlight color
				else g_off.setColor(new Color(Integer.parseInt(para_part[pi].linkData[ti*8+4]))); // link color
	    
				g_off.setFont(tFont);
				int x_draw = para_part[pi].paraFormat[pf+7] + x_offset;
				int y_draw = para_part[pi].paraPageStartY + para_part[pi].line_table[para_part[pi].paraFormat[pf+8]*6+2];

				int width = t_metric.stringWidth(para_part[pi].paraData[pd]);

				//... Draw our text over the other, that way we don't have to refresh the entire
				// paragraph, or file. 
				
				g_off.drawString(para_part[pi].paraData[pd], (x_draw + cur_page.pageLeftMargin), y_draw);

				//... Underline the highlighted text for good measure:
				if ( (m_highlight_underlines) && (para_part[pi].paraFormat[pf+4] == 1) ) {
					g_off.drawLine( (x_draw + cur_page.pageLeftMargin), (y_draw + 2), (x_draw + cur_page.pageLeftMargin + width), (y_draw + 2));
				}
			}
			
			getGraphics().drawImage(off, 0, scroll_y, this);
		
		}
	}
}
