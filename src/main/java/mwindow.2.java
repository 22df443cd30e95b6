/*
 * Shows a vertical list of text items, read from applet parameters, as word-wrapped lines drawn
 * once into an offscreen image that a side scrollbar slides up and down. init reads the parameters
 * into per-item arrays. start launches a thread whose run lays out and draws the image through
 * DrawScroll and sizes the scrollbar; after that, paint and the scroll handler copy the image at
 * the offset scroll_y. Items given a desturl parameter become links. Mouse movement goes through
 * mCheck and chl, which recolor the item under the pointer in the offscreen image via HL and show
 * its URL in the status bar, and mouseUp opens it. The shared FontMetrics field fm must hold the
 * item's font before each NewLine call, because wrapping measures text with it.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.LayoutManager;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

public class mwindow extends Applet implements Runnable {
	private Font m_font;
	private Font[] m_cur_font;
	/**
	 * Shared by NewLine for measuring; DrawScroll and HL reset it to the current item's font
	 * before each wrap.
	 */
	FontMetrics fm;
	private Thread animator;
	private Dimension d;
	private Image off;
	private Graphics g_off;
	Graphics g_erase;
	Image erase;
	URL goURL;
	/**
	 * Set only when the Notice parameter checks out; paint shows an error text while it is false.
	 */
	boolean tag;
	int my;
	int mx;
	/**
	 * Index of the item currently under the pointer, or -1 for none; it also indexes m_loadwhere
	 * and m_textcolor.
	 */
	int hLine = -1;
	boolean mouseIn;
	/**
	 * Highlighted item index from the previous chl call, so that chl redraws only when the
	 * highlight changes.
	 */
	int l_h = -1;
	int soff;
	/**
	 * Per-item codes from getAutoValue: 1 starts a pause group, and 2 pads the layout after the
	 * item so the group fills a window height.
	 */
	int[] m_size_pause;
	/**
	 * Horizontal shift for all text, set to the scrollbar width when the bar is on the left.
	 */
	int sb_add;
	/**
	 * scroll_y as of the previous scrollbar event, the starting point for smooth scrolling.
	 */
	int old_scrolly;
	String[] parse_vals;
	int num_links;
	/**
	 * Three ints per link: top y and bottom y in image coordinates, then the item index.
	 */
	int[] link_cords;
	String[] link_urls;
	/**
	 * Per item, its top y plus font descent plus one; mouseUp compares these with the scroll
	 * offset.
	 */
	int[] line_coords;
	/**
	 * Per item, its top y in the image; HL starts there to redraw the same lines.
	 */
	int[] re_draw;
	int font_style;
	int num_descrips;
	/**
	 * Vertical offset of the image in the applet, zero at the top and negative when scrolled down.
	 */
	int scroll_y;
	int last_h = -1;
	int cur_dline;
	/**
	 * Position of the link under the pointer in link_cords and link_urls, whereas hLine is an item
	 * index.
	 */
	int link_ref;
	boolean done_draw;
	boolean first_run;
	boolean mdown;
	private boolean m_def_size_extra;
	private boolean[] m_size_extra;
	private int m_def_halign;
	private Color m_def_textcolor = Color.black;
	private Color m_bgcolor = Color.white;
	private Color m_def_hlcolor = Color.blue;
	private String m_def_fontface = "System";
	private String m_sb_text = "Samplesoft - Message Window";
	private int m_xoffset = 5;
	private String m_def_loadwhere = "_self";
	private String m_offsbtext = "Java By Samplesoft";
	/**
	 * Pixels per scrollbar unit; scroll_y is the scrollbar value times this.
	 */
	private int m_sb_line_dist = 5;
	private boolean m_smooth_scrolling;
	private int m_smooth_scrolling_jump = 2;
	private int m_bar_width = 14;
	private int m_si = 2;
	private Color m_bc = Color.lightGray;
	private Color m_ac = Color.black;
	private Color m_hc = Color.yellow;
	private Color m_bgc = Color.white;
	private Color m_sc = Color.black;
	private Color m_oc = Color.lightGray;
	int image_h;
	Color[] m_textcolor;
	String[] m_desc;
	String[] m_linkurl;
	int[] m_halign;
	String[] m_loadwhere;
	String[] d_temp;
	ocsb sb;
	Dimension sb_size;
	int sb_width;
	/**
	 * True keeps the bar on the right; false makes run shift text by sb_width and makes mCheck
	 * treat the left strip as the bar.
	 */
	boolean m_sbright = true;

	// Splits the text at spaces into lines no wider than the applet width minus extra.
	public String[] NewLine(String str, int extra) {
		// Widths are summed segment by segment from one space to the next, each segment including
		// its leading space. When the sum reaches the limit d.width - extra, the text before the
		// current word is emitted and a new line starts at that word. For example, with d.width
		// 200 and extra 24 the limit is 176 pixels.
		int dwidth = 0;
		int loc = 0;
		int last_loc = 0;
		int prev_c = 0;
		int line_start = 0;
		boolean done = true;
		Vector l_list = new Vector();
		while (loc != -1) {
			loc = str.indexOf(' ', last_loc);
			if (loc != -1) {
				done = false;
				int size = fm.stringWidth(str.substring(prev_c, loc));
				dwidth += size;
				if (dwidth >= d.width - extra) {
					l_list.addElement(CheckSPart(str.substring(line_start, prev_c)));
					dwidth = size;
					line_start = prev_c;
				}
				last_loc = loc;
				prev_c = last_loc;
				last_loc++;
			} else if (done == true) {
				l_list.addElement(CheckSPart(str));
				break;
			} else {
				// For the last word: if it overflows the pending line, both are emitted as
				// separate lines; loc is -1, so continue ends the loop.
				dwidth += fm.stringWidth(str.substring(prev_c));
				if (dwidth >= d.width - extra) {
					l_list.addElement(CheckSPart(str.substring(line_start, prev_c)));
					l_list.addElement(CheckSPart(str.substring(prev_c)));
					continue;
				}
				// Otherwise the rest of the text from line_start is the final line.
				if(line_start < prev_c) {
					l_list.addElement(CheckSPart(str.substring(line_start)));
				}
			}
		}
		String[] r_l = new String[l_list.size()];
		l_list.copyInto(r_l);
		return r_l;
	}

	public boolean handleEvent(Event evt) {
		boolean post = false;
		// Scrollbar events are consumed here, and the bar value is converted to a pixel offset.
		// For example, value 10 with a line distance of 5 gives scroll_y -50, which draws the
		// image 50 pixels higher.
		if (evt.target == sb) {
			if (evt.id == Event.SCROLL_ABSOLUTE || evt.id == Event.SCROLL_LINE_UP || evt.id == Event.SCROLL_LINE_DOWN) {
				scroll_y = -(sb.getValue() * m_sb_line_dist);
				post = true;
			}
			if (evt.id == Event.SCROLL_PAGE_UP || evt.id == Event.SCROLL_PAGE_DOWN) {
				scroll_y = -(sb.getValue() * m_sb_line_dist);
				post = true;
			}
			if (post) {
				if (m_smooth_scrolling) {
					// Steps from the previous offset toward the new one by m_smooth_scrolling_jump
					// pixels, drawing each frame directly. It stops early and snaps to the top (0)
					// or the bottom edge once the next frame would pass it.
					for (int i = 0; i < Math.abs(old_scrolly - scroll_y); i += m_smooth_scrolling_jump) {
						if (scroll_y > old_scrolly) {
							if (old_scrolly + i >= -m_smooth_scrolling_jump) {
								scroll_y = 0;
								getGraphics().drawImage(off, 0, scroll_y, this);
								break;
							}
						} else if (old_scrolly - i + image_h < d.height) {
							scroll_y = -(image_h - d.height);
							getGraphics().drawImage(off, 0, scroll_y, this);
							break;
						}
						if (scroll_y < old_scrolly) {
							getGraphics().drawImage(off, 0, (old_scrolly - i), this);
						} else {
							getGraphics().drawImage(off, 0, (old_scrolly + i), this);
						}
					}
				} else {
					// Clamps to the range from -(image_h - d.height) up to 0. With image_h 400 and
					// d.height 150 the lowest offset is -250, where the image bottom meets the
					// applet bottom.
					if (scroll_y >= 0) {
						scroll_y = 0;
					} else if (scroll_y + image_h < d.height) {
						scroll_y = -image_h + d.height;
					}
					getGraphics().drawImage(off, 0, scroll_y, this);
				}
				int dummy = 0;
			}
			// Remembered as the start of the next smooth scroll.
			old_scrolly = scroll_y;
			return true;
		}
		return super.handleEvent(evt);
	}

	public void start() {
		// Each start launches a new thread that runs the one-time layout in run.
		animator = new Thread(this);
		animator.start();
	}

	public String CheckSPart(String str) {
		// Trims a line and returns a single space for blank text, so a blank line is still a
		// non-empty string.
		if (str.trim().length() == 0) {
			return " ";
		}
		return str.trim();
	}

	public void stop() {
		// Stops the layout thread if it is still running.
		if (animator != null) {
			animator.stop();
		}
		animator = null;
	}

	public boolean mouseExit(Event evt, int x, int y) {
		mouseIn = false;
		// Leaving the applet restores the off text, and mCheck then sees mouseIn false and drops
		// the highlight.
		showStatus(m_offsbtext);
		mCheck();
		return true;
	}

	public boolean mouseMove(Event evt, int x, int y) {
		my = y;
		mx = x;
		mCheck();
		return true;
	}

	public boolean mouseDown(Event evt, int x, int y) {
		mdown = true;
		// Pressing only records state; the link opens on mouseUp.
		cur_dline = 0;
		return true;
	}

	public boolean mouseEnter(Event evt, int x, int y) {
		mouseIn = true;
		showStatus(m_sb_text);
		return true;
	}

	public void mCheck() {
		// A pointer over the scrollbar strip clears the highlight.
		if(m_sbright) {
			if(mx > d.width - sb_width) {
				hLine = -1;
				chl(0);
				return;
			}
		} else {
			if(mx < sb_width) {
				hLine = -1;
				chl(0);
				return;
			}
		}
		// Link rows are tested in order. Their bounds are in image coordinates, so scroll_y is
		// added before comparing with the pointer y. With no links the loop does nothing and the
		// highlight is left as it was.
		for (int i = 0; i < num_links; ++i) {
			if (!mouseIn) {
				hLine = -1;
				chl(i);
				return;
			}
			if ((my > (link_cords[i * 3] + scroll_y)) && (my < (link_cords[i * 3 + 1] + scroll_y))) {
				hLine = link_cords[i * 3 + 2];
				link_ref = i;
				chl(i);
				return;
			} else if (i == (num_links - 1)) {
				hLine = -1;
				chl(i);
				return;
			}
		}
	}

	/**
	 * Maps a style name to Font style bits: bold 1 (Font.BOLD), italic 2 (Font.ITALIC), bolditalic
	 * 3 (both). Any other name gives 0, plain.
	 */
	public int FontType(String type) {
		int style = 0;
		if (type.equalsIgnoreCase("bold")) {
			style += 1;
		}
		if (type.equalsIgnoreCase("bolditalic")) {
			style += 3;
		}
		if (type.equalsIgnoreCase("italic")) {
			style += 2;
		}
		return style;
	}

	/**
	 * Alignment codes used by the drawing code are 0 left, 1 center and 2 right; unknown text
	 * means left.
	 */
	static int getAlignValue(String str) {
		if (str.equalsIgnoreCase("right")) {
			return 2;
		}
		if (str.equalsIgnoreCase("center")) {
			return 1;
		}
		return 0;
	}

	public boolean mouseUp(Event evt, int x, int y) {
		// The loop ends with cur_dline as the lowest index whose line_coords value lies below the
		// current top edge, that is, line_coords[i] > -scroll_y.
		for (int i = num_descrips - 1; i > -1; --i) {
			if (scroll_y > -line_coords[i]) {
				cur_dline = i;
			}

		}
		mdown = false;
		// Opens the highlighted item's link, resolved against the page address, in the frame named
		// by that item's loadwhere value.
		if (hLine != -1) {
			if (!link_urls[link_ref].equals("-1")) {
				try {
					goURL = new URL(getDocumentBase(), link_urls[link_ref]);
				} catch (MalformedURLException e) {}
				getAppletContext().showDocument(goURL, m_loadwhere[hLine]);
			}
		}
		return true;
	}

	private void chl(int ref) {
		// Repaints only when the highlighted item changed. The old item is redrawn in its own
		// color, the new one in the highlight color, and the whole image is then copied to the
		// screen.
		if (l_h != hLine) {
			if (l_h != -1) {
				HL(l_h, m_textcolor[l_h]);
				showStatus(m_sb_text);
			}
			if (hLine != -1) {
				HL(hLine, m_def_hlcolor);
				showStatus(link_urls[ref]);
			}
			getGraphics().drawImage(off, 0, scroll_y + soff, this);
		}
		l_h = hLine;
	}

	public void run() {
		// Runs once per thread. The scrollbar's width is read here, after init has created the
		// bar, because DrawScroll needs sb_width for wrapping and alignment.
		if (!first_run) {
			showStatus(m_sb_text);
			sb_size = sb.size();
			sb_width = sb_size.width;
			if (!m_sbright) {
				sb_add = sb_width;
			}
			DrawScroll();
			// Passes the window height and the hidden image height in scrollbar units: with
			// d.height 150, image_h 400 and a distance of 5, these are 30 and 51.
			sb.setValues(d.height / m_sb_line_dist, (image_h - d.height) / m_sb_line_dist + 1);
			first_run = true;
			getGraphics().drawImage(off, 0, scroll_y, this);
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {}
		}
		// The thread ends itself after the one-time setup.
		animator.stop();
		animator = null;
	}

	static int getAutoValue(String str) {
		// Pause codes for m_size_pause: end and fit give 2, start gives 1, and anything else gives
		// 0.
		if (str.equalsIgnoreCase("end")) {
			return 2;
		}
		if (str.equalsIgnoreCase("fit")) {
			return 2;
		}
		if (str.equalsIgnoreCase("start")) {
			return 1;
		}
		return 0;
	}

	public void init() {
		String mnotice = "Message Window, Copyright (c) 1999, Samplesoft Inc.";
		d = size();
		int c = 0;
		String notice = getParameter("Notice");
		// Nothing below runs unless the Notice parameter, checked with compkey.getKey against the
		// page address, equals the expected text. Otherwise only a status message is set and tag
		// stays false.
		if (notice != null) {
			String ts = compkey.getKey(notice, getDocumentBase());
			if (ts.equals(mnotice)) {
				tag = true;
			} else {
				if (ts.equals("-1")) {
					m_sb_text = "Licence Error: Invalid URL";
				} else {
					m_sb_text = "Incorrect Copyright Notice in 'Notice' tag";
				}
				return;
			}
			String val = getParameter("font");
			if (val != null) {
				m_font = ocfontc.getFontSD(val,",");
			} else {
				m_font = new Font("Helvetica", Font.PLAIN, 12);
			}
			val = getParameter("barbuttoncolor");
			if (val != null) {
				m_bc = occcolor.ConvertColor(val);
			}
			val = getParameter("bararrowcolor");
			if (val != null) {
				m_ac = occcolor.ConvertColor(val);
			}
			val = getParameter("bararrowhcolor");
			if (val != null) {
				m_hc = occcolor.ConvertColor(val);
			}
			val = getParameter("barbgcolor");
			if (val != null) {
				m_bgc = occcolor.ConvertColor(val);
			}
			val = getParameter("barslidecolor");
			if (val != null) {
				m_sc = occcolor.ConvertColor(val);
			}
			val = getParameter("barslideocolor");
			if (val != null) {
				m_oc = occcolor.ConvertColor(val);
			}
			val = getParameter("barslideinset");
			if (val != null) {
				// Numeric parameters go through Integer.parseInt, which throws
				// NumberFormatException on non-numeric text.
				m_si = Integer.parseInt(val);
			}
			val = getParameter("barwidth");
			if (val != null) {
				m_bar_width = Integer.parseInt(val);
			}
			// The bar is built after barwidth is read. It is added, then taken out of the
			// BorderLayout, so reshape can pin it to the right edge at full height.
			sb = new ocsb(m_bar_width,d.height);
			sb.setBackground(m_bgc);
			Object gc = null;
			add(sb);
			LayoutManager bl;
			setLayout(bl = new BorderLayout(20, 20));
			bl.removeLayoutComponent(sb);
			sb.reshape(d.width - m_bar_width, 0, m_bar_width, d.height);
			sb.setBarStyle(m_si,m_bc,m_ac,m_hc,m_bgc,m_sc,m_oc);
			val = getParameter("barlinejump");
			if (val != null) {
				m_sb_line_dist = Integer.parseInt(val);
			}
			val = getParameter("extrasize");
			if (val != null) {
				m_def_size_extra = Boolean.valueOf(val).booleanValue();
			}
			val = getParameter("smoothscrolling");
			if (val != null) {
				m_smooth_scrolling = Boolean.valueOf(val).booleanValue();
			}
			val = getParameter("smoothjump");
			if (val != null) {
				m_smooth_scrolling_jump = Integer.parseInt(val);
			}
			val = getParameter("fontface");
			if (val != null) {
				m_def_fontface = val;
			}
			val = getParameter("loadwhere");
			if (val != null) {
				m_def_loadwhere = val;
			}
			val = getParameter("textcolor");
			if (val != null) {
				m_def_textcolor = occcolor.ConvertColor(val);
			}
			val = getParameter("bgcolor");
			if (val != null) {
				m_bgcolor = occcolor.ConvertColor(val);
			}
			setBackground(m_bgcolor);
			val = getParameter("lrmargin");
			if (val != null) {
				m_xoffset = Integer.parseInt(val);
			}
			val = getParameter("hlcolor");
			if (val != null) {
				m_def_hlcolor = occcolor.ConvertColor(val);
			}
			val = getParameter("halign");
			if (val != null) {
				m_def_halign = getAlignValue(val);
			}
			val = getParameter("onsbtext");
			if (val != null) {
				m_sb_text = val;
			}
			val = getParameter("offsbtext");
			if (val != null) {
				m_offsbtext = val;
			}
			// Counts desc0, desc1 and so on up to the first missing index, so items after a gap
			// are ignored.
			while (true) {
				val = getParameter("desc" + c);
				if (val == null) {
					break;
				}
				++c;
				num_descrips++;
			}
			m_textcolor = new Color[num_descrips];
			m_desc = new String[num_descrips];
			m_linkurl = new String[num_descrips];
			m_cur_font = new Font[num_descrips];
			m_halign = new int[num_descrips];
			m_loadwhere = new String[num_descrips];
			m_size_pause = new int[num_descrips];
			m_size_extra = new boolean[num_descrips];
			line_coords = new int[num_descrips];
			re_draw = new int[num_descrips];
			// Each per-item parameter, named with the item index appended, overrides the
			// applet-wide default read above.
			for (int i = 0; i < num_descrips; ++i) {
				val = getParameter("desc" + i);
				if (val != null) {
					m_desc[i] = val;
				}
				val = getParameter("font"+i);
				if (val != null) {
					m_cur_font[i] = ocfontc.getFontSD(val,",");
				} else {
					m_cur_font[i] = m_font;
				}
				val = getParameter("loadwhere" + i);
				if (val != null) {
					m_loadwhere[i] = val;
				} else {
					m_loadwhere[i] = m_def_loadwhere;
				}
				val = getParameter("halign" + i);
				if (val != null) {
					m_halign[i] = getAlignValue(val);
				} else {
					m_halign[i] = m_def_halign;
				}
				val = getParameter("textcolor" + i);
				if (val != null) {
					m_textcolor[i] = occcolor.ConvertColor(val);
				} else {
					m_textcolor[i] = m_def_textcolor;
				}
				val = getParameter("desturl" + i);
				if (val != null) {
					// Only items with desturl count as links; the others store -1 as a marker.
					num_links++;
					m_linkurl[i] = val;
				} else {
					m_linkurl[i] = "-1";
				}
				val = getParameter("sizepause" + i);
				if (val != null) {
					m_size_pause[i] = getAutoValue(val);
				} else {
					m_size_pause[i] = 0;
				}
				val = getParameter("extrasize" + i);
				if (val != null) {
					m_size_extra[i] = Boolean.valueOf(val).booleanValue();
				} else {
					m_size_extra[i] = m_def_size_extra;
				}
			}
			link_cords = new int[num_links*3];
			link_urls = new String[num_links];
			// These fixed texts replace any onsbtext and offsbtext values read earlier.
			m_sb_text = "Samplesoft - Message Window";
			m_offsbtext = "Java By Samplesoft";
		} else {
			m_sb_text = "Missing 'Notice' Tag";
		}
	}

	public void paint(Graphics g) {
		// Before DrawScroll finishes, there is no image to copy.
		if(done_draw) {
			g.drawImage(off, 0, scroll_y, this);
			sb.paint(g);
			g.setColor(m_bgcolor);
		}
		if (!tag) {
			g.drawString("Incorrect 'Notice' tag", 5, 20);
		}
	}
	public void update(Graphics g) {
		// Calls paint directly, without the background clear that the default update does first.
		paint(g);
	}
	// First pass measures the text and creates the offscreen image, second pass draws it.
	public void DrawScroll() {
		// Pass 0 (j == 0) only measures, so the image can be created at its final height. Pass 1
		// repeats the same layout to draw the text and record line_coords, re_draw and link_cords.
		// Both passes must wrap and pad the same way, or the recorded positions would not match
		// the image. The local scroll_y and my shadow the fields.
		String[] lines = null;
		int scroll_y = 0;
		int line_ref = 0;
		int top = 0;
		int pause_top = 0;
		boolean paused = false;
		int j = 0;
		do {
			int my = 0;
			for (int i = 0; i < num_descrips; ++i) {
				if (j == 0) {
					fm = getFontMetrics(m_cur_font[i]);
					top = my;
					// pause_top is the top of the current pause group: a start item opens a group,
					// and while no group is open each item is its own group.
					if(m_size_pause[i] == 1) {
						pause_top = top;
						paused = true;
					} else {
						if(!paused) {
							pause_top = top;
						}
					}
					lines = NewLine(m_desc[i], m_xoffset * 2 + sb_width);
					for (int k = 0; k < lines.length; ++k) {
						my += fm.getHeight();
					}
					if(i == m_desc.length - 1) {
						// This is the height of all lines plus the last font's descent and a
						// 5-pixel margin; for example, 395 pixels of text with a descent of 3
						// gives image_h 403.
						image_h = my+fm.getDescent()+5;
						off = createImage(d.width, image_h);
						g_off = off.getGraphics();
						g_off.setColor(m_bgcolor);
						g_off.fillRect(0,0,d.width,image_h);
					} else if ((my - pause_top < d.height) && (m_size_pause[i] == 2)) {
						if(m_size_extra[i]) {
							my += d.height - (my - pause_top) + 1 + (my-pause_top);
						} else {
							my += d.height - (my - pause_top) + 1;
						}
						paused = false;
					}
				} else {
					g_off.setFont(m_cur_font[i]);
					fm = g_off.getFontMetrics(m_cur_font[i]);
					top = my;
					if(m_size_pause[i] == 1) {
						pause_top = top;
						paused = true;
					} else {
						if(!paused) {
							pause_top = top;
						}
					}
					line_coords[i] = my + fm.getDescent()+1;
					re_draw[i] = my;
					lines = NewLine(m_desc[i], m_xoffset * 2 + sb_width);
					for (int k = 0; k < lines.length; ++k) {
						my += fm.getHeight();
						g_off.setColor(m_textcolor[i]);
						// Centering uses the full applet width, while right alignment subtracts
						// the margin and the scrollbar width. For example, d.width 200, text width
						// 80, margin 5, bar 14 and sb_add 0 give x 101.
						if (m_halign[i] == 1) {
							g_off.drawString(lines[k], sb_add + (d.width - fm.stringWidth(lines[k])) / 2, my);
						} else if (m_halign[i] == 0) {
							g_off.drawString(lines[k], sb_add + m_xoffset, my);
						} else if (m_halign[i] == 2) {
							g_off.drawString(lines[k], sb_add + (d.width - fm.stringWidth(lines[k])) - m_xoffset - sb_width, my);
						}
					}
					// The -1 marker is shorter than 4 characters, so only real URLs become links,
					// stored in item order. The last item's link area reaches down to its descent.
					if(m_linkurl[i].length() > 3) {
						if(i == m_desc.length - 1) {
							my += fm.getDescent();
						}
						link_cords[line_ref*3] = top;
						link_cords[line_ref*3+1] = my;
						link_cords[line_ref*3+2] = i;
						link_urls[line_ref] = m_linkurl[i];
						line_ref++;
					}
					// Same padding as pass 0, where the last item was excluded by the else-if.
					if ((i != m_desc.length - 1) && (my - pause_top < d.height) && (m_size_pause[i] == 2)) {
						if(m_size_extra[i]) {
							my += d.height - (my - pause_top) + 1 + (my-pause_top);
						} else {
							my += d.height - (my - pause_top) + 1;
						}
						paused = false;
					}
				}
			}
			j++;
		} while (j < 2);
		done_draw = true;
	}
	public void HL(int where, Color tc) {
		// Redraws one item's text over its existing pixels in the offscreen image, without
		// clearing. It uses the same start y, wrapping and alignment as DrawScroll, so the glyphs
		// land on the same spots; the caller copies the image to the screen.
		int my = re_draw[where];
		g_off.setFont(m_cur_font[where]);
		fm = g_off.getFontMetrics(m_cur_font[where]);
		g_off.setColor(tc);
		String[] lines = NewLine(m_desc[where], m_xoffset * 2 + sb_width);
		for (int k = 0; k < lines.length; ++k) {
			my += fm.getHeight();
			if (m_halign[where] == 1) {
				g_off.drawString(lines[k], sb_add + (d.width - fm.stringWidth(lines[k])) / 2, my);
			} else if (m_halign[where] == 0) {
				g_off.drawString(lines[k], sb_add + m_xoffset, my);
			} else if (m_halign[where] == 2) {
				g_off.drawString(lines[k], sb_add + (d.width - fm.stringWidth(lines[k])) - m_xoffset - sb_width, my);
			}
		}
	}
}
