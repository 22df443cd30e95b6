/*
 * Shows an editable two-column grid of titles and text values in an AWT panel, optionally grouped
 * into sections whose headers open and close with a slide animation. Drawing goes to offscreen
 * images: every row lives in ts, the box being edited is composed in ib and copied into ts, and
 * with sections the headers live in ex, into which the rows of open sections are copied from ts;
 * paintIt then draws ts or ex at the offset scroll_y. Mouse and key events move between the active
 * row (ib_active) and the focused header (exOnKey), edit m_values and report changes and button
 * presses to the parent by posting events with numeric ids. A background thread blinks the caret
 * or animates the focused header's arrow, so methods that redraw shared images stop it first and
 * start it again after. Nothing appears until AWT has called paint and a size has come through
 * reshape or resize.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Scrollbar;

public class OCAgrid extends Panel implements Runnable {
	/**
	 * Vertical gap in pixels below each row; the row pitch bitHeight is the font height plus this,
	 * computed at each layout, so setibDistY takes effect only at the next rebuild.
	 */
	public int ibDistY = 2;
	/**
	 * The blink and animation thread; null whenever it is not running, which lets start create
	 * exactly one.
	 */
	private Thread goauto;
	/**
	 * hdx and hdy keep the press position; hsy keeps the pressed row's box top in image
	 * coordinates, which mouseDrag shifts by scroll_y to test whether a drag is still within 10
	 * pixels of that row.
	 */
	private int hdx;
	private int hdy;
	private int hsy;
	/**
	 * True from a press on a row's box until mouseUp; only then does mouseDrag extend the text
	 * selection.
	 */
	private boolean hdown;
	/**
	 * Caret index from the previous drag step, so mouseDrag redraws only when the index changes.
	 */
	private int lastnewpos = -1;
	/**
	 * Caret index where the press landed; the fixed end of a mouse selection.
	 */
	private int orighmpos;
	/**
	 * Horizontal offset of the text inside the active box when the value is wider than the column;
	 * drawOffString adjusts it to keep the caret visible and moveToInputBox resets it to 0.
	 */
	private int curDSX;

	/**
	 * Selection as two character indexes into the active value, -1 when there is none: hlorig is
	 * the anchor, hlnew the moving end (either may be the smaller), and hlstring the selected text
	 * that copy and cut use.
	 */
	private int hlorig = -1;
	private int hlnew = -1;
	private String hlstring = "";

	/**
	 * Set when posting a change event threw in moveToInputBoxUpdate; the next checkUpdate only
	 * clears it instead of posting.
	 */
	private boolean isError;
	/**
	 * True while reDoGrid runs, so paintIt keeps the scrollbar position instead of resetting it to
	 * 0.
	 */
	private boolean isRedo;
	/**
	 * Value of the active row when it was activated or last reported; Escape restores it and
	 * change events go out only when the value differs from it.
	 */
	private String orig_val = "";
	/**
	 * True during the sectioned rebuild in reDoGrid: paintIt then keeps the current heights,
	 * DrawGrid keeps ex_ibStarty, and every open section is reopened with initExpand.
	 */
	private boolean reExSet;

	/**
	 * Whether the side button of curButton is drawn pressed, as tracked by mouseDrag and
	 * clickedButton.
	 */
	private boolean button_down;
	/**
	 * True while no scrollbar has been added to the panel.
	 */
	private boolean first_sb_run = true;
	private boolean populated;
	/**
	 * Nothing is drawn until AWT has called paint once.
	 */
	private boolean paint_called;
	private Color bgColor = new Color(153, 153, 153);
	/**
	 * One Event reused for every posted change and button event; its id and arg are overwritten
	 * before each post, and its target stays this panel.
	 */
	private Event the_e;
	/**
	 * exOffHeight is the height of the ex image and fits all rows plus all headers, that is every
	 * section open; cur_exOffHeight counts headers plus only the rows of open sections and serves
	 * as the scroll range.
	 */
	private int exOffHeight;
	/**
	 * exBitHeight is the vertical step between headers, exBoxHeight the height of the band that
	 * reacts to the mouse.
	 */
	private int exBitHeight = 16;
	private int exBoxHeight = 12;
	private int cur_exOffHeight;
	/**
	 * Header under the mouse pointer, -1 for none.
	 */
	private int cur_exHL = -1;
	/**
	 * Last mouse y in view coordinates, -1 while the pointer is outside or over the scrollbar;
	 * expandItem and retractItem use it to refresh the hover highlight after headers move.
	 */
	private int exMouseY;
	/**
	 * Row pitch in pixels: font height plus ibDistY.
	 */
	private int bitHeight;
	/**
	 * Caret index into the active value, from 0 to its length.
	 */
	private int cursorPos;
	/**
	 * Row whose side button is drawn, -1 for none; it follows the active row.
	 */
	private int curButton = -1;
	/**
	 * Panel size as recorded by reshape or resize(int, int); all layout is computed from it.
	 */
	private Dimension d;
	/**
	 * Height of the ts image: one bitHeight per row plus 2.
	 */
	private int offHeight;
	private boolean use_sb;
	private int sb_width = 13; // width of the scrollbar
	private Scrollbar sb;
	/**
	 * Vertical offset at which ts or ex is drawn: 0 shows the top, negative values scroll down;
	 * scrollIt keeps it between -(content height - panel height) and 0.
	 */
	private int scroll_y;
	private int old_scrolly; // y of window (scroll)
	private boolean sb_scrollsmooth;
	private int sb_smoothjump = 2;
	private int cur_cpos;
	/**
	 * Pixels the sliding section moves per 10 ms frame in expandItem and retractItem.
	 */
	private int m_jump_size = 4;
	/**
	 * Section header holding keyboard focus, -1 for none; key events go to it only while no row is
	 * active.
	 */
	private int exOnKey = -1;
	private Font font = new Font("Helvetica", Font.PLAIN, 11);
	private FontMetrics fm;
	private Font efont = new Font("Helvetica", Font.BOLD, 11);
	private FontMetrics efm;
	/**
	 * ts holds every row, ib the one input box being composed, ex the layer of headers with open
	 * sections copied in from ts.
	 */
	private Image ts;
	private Graphics g_ts;
	private Image ib;
	private Graphics g_ib;
	private Image ex;
	private Graphics g_ex;
	/**
	 * When true, the next paintIt rebuilds images and layout instead of drawing; reDoGrid sets it
	 * again.
	 */
	boolean first_run = true;
	boolean mouse_in;
	/**
	 * Set to 12 by the sectioned form of populateGrid.
	 */
	private int lmargin = 6;
	/**
	 * Right margin; with sections DrawGrid widens it by the scrollbar width so header boxes and
	 * arrows stay clear of the scrollbar.
	 */
	private int exRMargin = 5;
	/**
	 * Height of an input box and width of the side button; starts at the font height.
	 */
	private int inputHeight = 15;
	private boolean inputHeightFixed;
	private boolean maxTitleWidthFixed;
	private int maxTitleLength;
	private int col_width1;
	private int col_startx1;
	private int col_width2;
	private int col_startx2;
	/**
	 * Top of each row's box in ts, i * bitHeight + 2, used for drawing and for hit tests outside
	 * section mode.
	 */
	private int ib_starty[];
	/**
	 * Row being edited, -1 for none.
	 */
	private int ib_active = -1;
	public String m_title[];
	public String m_values[];
	public String m_exTitle[];
	/**
	 * Section of each row, parsed from a leading number and "|" in its title; 0 when there is no
	 * such prefix.
	 */
	private int m_exID[];
	/**
	 * Number of rows counted for each section.
	 */
	private int m_exTitleCount[];
	/**
	 * Top of each header inside ex; moved down or up by a section's height when a section above it
	 * opens or closes.
	 */
	private int ex_starty[];
	private boolean ex_isExpanded[];
	/**
	 * Index of each section's first row, a running sum of m_exTitleCount; the code treats section
	 * k's rows as the consecutive range starting there, so rows are expected to be listed grouped
	 * by section in section order.
	 */
	private int ex_ibStartIndex[];
	/**
	 * Top of each row's box inside ex, for hit tests and scrolling in section mode; only
	 * meaningful while the row's section is open.
	 */
	private int ex_ibStarty[];
	private static Color exBoxColor = new Color(0x33, 0x33, 0x33);
	private static Color arrowColor = new Color(0xcc, 0xcc, 0xcc);
	private static Color arrowHLColor = new Color(0xff, 0xff, 0xff);
	private static Color boxTextColor = new Color(0xcc, 0xcc, 0xcc);
	private static Color activeArrowColor = new Color(0xff, 0xff, 0x99);
	/**
	 * Arrow images are static and so shared by all grids; createArrows redraws them at each
	 * layout, and arErase doubles as the scratch image for the animated arrow.
	 */
	private static Image arD, arU, arHL, arUHL, arErase;
	private static Graphics g_arrow;
	/**
	 * Rows whose side button is always drawn, not only while the row is active.
	 */
	private boolean m_static[];
	/**
	 * Per-row type code: 2, 200 and 201 get a spinner, others a "..." button; 200 and 201 are
	 * clamped by checkUpdate, and the code picks the event posted when the button is released.
	 */
	private int m_type[];
	/**
	 * True once the sectioned form of populateGrid has been used.
	 */
	private boolean expander;

	/**
	 * Opens section index with a slide animation. It drops the active row and header focus,
	 * scrolls in 2-pixel steps when the grown content would not fit, builds a temp image holding
	 * the section's rows from ts followed by everything below the header from ex, and draws it at
	 * rising offsets under a clip that starts below the header. The final frame is written into
	 * ex, later headers and rows move down by s_h, and the header regains focus with the thread
	 * restarted.
	 */
	private synchronized void expandItem(int index) {
		undoActiveIB();
		if (exOnKey > -1) {
			stop();
			if (exOnKey != index) {
				undoHLEX(exOnKey);
			}
			exOnKey = -1;
		}
		System.gc();
		int i = 0;
		// s_h is the height the section adds: 3 rows with a 16-pixel pitch give 48.
		int s_h = m_exTitleCount[index] * bitHeight; // shift height / pixels
		// to move
		int s_y = ex_starty[index] + exBitHeight - 3;
		// Only when the grown content is at least as tall as the panel: the target puts the header
		// 3 pixels from the top, but no lower than -(content + 2) + height, plus 2. For a header
		// at 100 the target is -97; with content 200 + 48 and height 150 the bound is -100, so -97
		// stays.
		if (cur_exOffHeight + s_h >= d.height) {
			int targy = -ex_starty[index] + 3;
			if (targy < -(cur_exOffHeight + s_h + 2) + d.height) {
				targy = -(cur_exOffHeight + s_h + 2) + d.height + 2;
			}
			// Scrolls toward the target 2 pixels per 10 ms frame, repainting each step; the
			// assignment after the loops lands exactly on it.
			if (targy < scroll_y) {
				for (i = scroll_y; i > targy; i -= 2) {
					scroll_y = i;
					paintIt();
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
					}
				}
			} else {
				for (i = scroll_y; i < targy; i += 2) {
					scroll_y = i;
					paintIt();
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
					}
				}
			}
			scroll_y = targy;
			paintIt();
		}
		int ib_off = ex_ibStartIndex[index] * bitHeight;
		Graphics g = getGraphics();
		// The clip keeps the header and everything above it untouched while the section slides.
		g.clipRect(0, ex_starty[index] + exBitHeight - 3 + scroll_y, d.width, d.height);
		// temp holds m_jump_size spare pixels on top so the first frame can start hidden behind
		// the header.
		Image temp = createImage(d.width, exOffHeight - s_y + m_jump_size);
		Graphics gtemp = temp.getGraphics();
		// Drawing ts at minus the first section row's top puts that row at temp's top, shifted
		// down by m_jump_size.
		int feo = -ib_starty[ex_ibStartIndex[index]]; // hidden first ib
		int seo = (ex_starty[index] + exBitHeight); // second ex title start (-clip y)
		gtemp.drawImage(ts, 0, (feo + m_jump_size), this);
		// Below the section's rows temp may only receive the ex content that starts at seo, not
		// further ts rows.
		gtemp.clipRect(0, s_h + m_jump_size, d.width, temp.getHeight(this) - (s_h + m_jump_size));
		gtemp.drawImage(ex, 0, (s_h - seo) + m_jump_size + 1, this);
		// Frames move temp m_jump_size pixels at a time: with s_h 48 and a jump of 4, i runs -52,
		// -48 ... -8, twelve frames, before the final position at -5.
		for (i = -s_h - m_jump_size; i < -(m_jump_size + 1); i += m_jump_size) {
			g.drawImage(temp, 0, i + (seo + scroll_y), this);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
			}
		}
		// Final on-screen frame, m_jump_size + 1 above seo, matching what is written into ex next.
		if (m_jump_size > 1) {
			g.drawImage(temp, 0, seo + scroll_y - m_jump_size - 1, this);
		}		
		// Commits the final frame into ex below the header; clipRect narrows g_ex for good, so a
		// fresh Graphics is fetched right after, without which later header and row drawing would
		// be clipped.
		g_ex.clipRect(0, seo - 1, d.width, ex.getHeight(this) - seo + 1);
		g_ex.drawImage(temp, 0, seo - (m_jump_size + 1), this);
		g_ex = ex.getGraphics();
		// Everything after this section moves down by its height, both header tops and row tops in
		// ex.
		for (int j = index + 1; j < ex_starty.length; j++) {
			ex_starty[j] = ex_starty[j] + s_h;
			for (int k = ex_ibStartIndex[j]; k < ex_ibStartIndex[j] + m_exTitleCount[j]; k++) {
				ex_ibStarty[k] = ex_ibStarty[k] + s_h;
			}
		}
		ex_isExpanded[index] = true;
		cur_exOffHeight = cur_exOffHeight + s_h;
		// Draws this header's arrow as focused, then refreshes the hover state since headers under
		// the pointer have moved.
		hlEX(index, true);
		checkEXMouseMove(exMouseY); // check if the mouse was in a box that should have been expanded
		paintIt();
		setEXScrollBar();
		exOnKey = index;
		start();
	}

	public Dimension getMinimumSize() {
		return new Dimension(50, 50);
	}

	/**
	 * Add grid values to data table (used only for expansion engine)
	 * 
	 * @param ti
	 *          String[] - title
	 * @param iv
	 *          String[] - values (text cursor / input box)
	 * @param ty
	 *          int[] - type
	 * @param et
	 *          String[] - expand title
	 */
	public void populateGrid(String[] ti, String[] iv, int[] ty, String[] et) {
		// The arrays are kept, not copied, and titles are rewritten in place. A title "2|Width"
		// becomes "Width" in section 2 and counts toward m_exTitleCount[2]; a title with no "|",
		// with "|" first, or ending in "|" stays as is in section 0 without being counted. A
		// non-numeric prefix makes Integer.parseInt throw NumberFormatException out of this
		// method, and section ids at or beyond et.length are stored but not counted.
		m_title = ti;
		m_type = ty; // use types to make drop down field boxes/list
		m_values = iv;
		m_exTitle = et;
		ib_starty = new int[m_title.length];
		m_static = new boolean[m_title.length];
		m_exID = new int[m_title.length];
		ex_ibStarty = new int[m_title.length];
		m_exTitleCount = new int[et.length];
		ex_starty = new int[et.length];
		ex_isExpanded = new boolean[et.length];
		ex_ibStartIndex = new int[et.length];
		int j;
		for (int i = 0; i < m_exID.length; i++) {
			j = m_title[i].indexOf("|");
			if (j > 0) {
				if (j < m_title[i].length() - 1) {
					m_exID[i] = Integer.parseInt(m_title[i].substring(0, j));
					m_title[i] = m_title[i].substring(j + 1);
					if (m_exID[i] < m_exTitleCount.length) {
						m_exTitleCount[m_exID[i]]++;
					}
				} else {
					m_exID[i] = 0;
				}
			} else {
				m_exID[i] = 0;
			}
		}
		// The running sum of counts gives each section's first row: counts 2, 3, 1 give starts 0,
		// 2, 5.
		int tc = 0;
		for (int i = 0; i < m_exTitleCount.length; i++) {
			ex_ibStartIndex[i] = tc;
			tc = tc + m_exTitleCount[i];
		}
		populated = true;
		expander = true;
		// Wider left margin for the sectioned layout.
		lmargin = 12;
	}

	/**
	 * Re-opens an expanded section after the grid images were rebuilt
	 */

	private void initExpand(int index) {
		// Reopens section index in a freshly rebuilt ex without animation: the part below the
		// header is copied aside, the section's rows are drawn from ts into the gap and the saved
		// part goes below them. Only ex_starty of later headers moves, since ex_ibStarty was kept
		// through the rebuild, and paintIt calls this in ascending order so each later header is
		// already shifted when its turn comes.
		int i = 0;
		int s_h = m_exTitleCount[index] * bitHeight; // shift height pixels to be moved
		int s_y = ex_starty[index] + exBitHeight - 3;
		int ib_off = ex_ibStartIndex[index] * bitHeight;
		// The clip limits the ts draw to the area from the header's lower edge down.
		g_ex.clipRect(0, s_y, d.width, exOffHeight - s_y);
		Image temp = createImage(d.width, exOffHeight - s_y);
		Graphics gtemp = temp.getGraphics();
		gtemp.drawImage(ex, 0, -s_y, this);
		i = s_y + s_h;
		// ts is drawn at s_y minus the first section row's offset (its index times bitHeight),
		// putting that row at the header's lower edge.
		g_ex.drawImage(ts, 0, i - s_h - ib_off, this);
		// The saved lower part lands s_h further down.
		g_ex.drawImage(temp, 0, i, this);
		getGraphics().drawImage(ex, 0, scroll_y, this);
		g_ex = ex.getGraphics(); // revert back to full image
		for (int j = index + 1; j < ex_starty.length; j++) {
			ex_starty[j] = ex_starty[j] + s_h;
		}
	}

	/**
	 * smoothly retract expander
	 */

	private synchronized void retractItem(int index) {
		// Closes section index with a slide animation, the reverse of expandItem. If the header's
		// lower part is below the view it first scrolls up; temp then holds the section's rows
		// followed by the ex content from the next header, slid upward frame by frame. Afterwards
		// later headers and rows move up by s_h, the strip freed at the bottom of ex is filled
		// with the background and the view scrolls to a valid position.
		undoActiveIB();
		if (exOnKey > -1) {
			stop();
			if (exOnKey != index) {
				undoHLEX(exOnKey);
			}
			exOnKey = -1;
		}
		int i = 0;
		int s_h = m_exTitleCount[index] * bitHeight; // shift height / pixels to be moved
		int s_y = ex_starty[index] + exBitHeight - 3;
		// Math.abs(scroll_y - d.height) equals d.height - scroll_y since scroll_y is never
		// positive, i.e. the ex y at the bottom of the view; the scroll brings the header and one
		// more header height into view.
		if (ex_starty[index] + exBitHeight * 2 > Math.abs(scroll_y - d.height)) {
			int targy = -(ex_starty[index] + exBitHeight * 2) + d.height;
			if (targy < scroll_y) {
				for (i = scroll_y; i > targy; i -= 2) {
					scroll_y = i;
					paintIt();
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
					}
				}
			}
		}
		Graphics g = getGraphics();
		g.clipRect(0, ex_starty[index] + exBitHeight - 3 + scroll_y, d.width, d.height);
		Image temp = createImage(d.width, exOffHeight - s_y + m_jump_size);
		Graphics gtemp = temp.getGraphics();
		int feo = -ib_starty[ex_ibStartIndex[index]];
		gtemp.drawImage(this.ts, 0, (feo + m_jump_size), this);
		int seo = 0;
		// The last section has nothing below it, so temp then keeps only the rows and seo stays 0.
		if (index < ex_starty.length - 1) {
			seo = (ex_starty[index + 1]);
			gtemp.clipRect(0, s_h + m_jump_size, d.width, temp.getHeight(this) - (s_h + m_jump_size));
			gtemp.drawImage(ex, 0, (s_h - seo) + m_jump_size + 1, this);
		}
		int keo = ex_starty[index] + exBitHeight;
		// Frames move temp up m_jump_size pixels at a time: with s_h 48 and a jump of 4, i runs
		// -5, -9 ... -49, twelve frames.
		for (i = -(m_jump_size+1); i > -s_h - m_jump_size; i -= m_jump_size) {
			g.drawImage(temp, 0, i + (keo + scroll_y), this);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
			}
		}
		if (m_jump_size > 1) {
			g.drawImage(temp, 0, -s_h - m_jump_size + (keo + scroll_y) - 1, this);
		}		
		// Target y in ex that matches the final on-screen frame; the clip from keo - 1 leaves the
		// header itself untouched.
		i = -s_h - m_jump_size + keo - 1;
		g_ex.clipRect(0, keo - 1, d.width, ex.getHeight(this) - keo + 1);
		g_ex.drawImage(temp, 0, i, this);
		for (int j = index + 1; j < ex_starty.length; j++) {
			ex_starty[j] = ex_starty[j] - s_h;
			for (int k = ex_ibStartIndex[j]; k < ex_ibStartIndex[j] + m_exTitleCount[j]; k++) {
				ex_ibStarty[k] = ex_ibStarty[k] - s_h;
			}
		}
		g_ex = ex.getGraphics();
		g_ex.setColor(bgColor);
		// This local shadows the ts image field for the rest of the method: it is the y just below
		// the last header, plus that section's rows when it is open and not the one being closed.
		int ts = ex_starty[ex_starty.length - 1] + exBitHeight;
		if (ex_isExpanded[ex_starty.length - 1] && (ex_starty.length - 1) != index) {
			ts += (m_exTitleCount[ex_starty.length - 1] * bitHeight);
		}
		// After the shift the bottom s_h pixels still hold a stale copy of the last rows; filling
		// them with the background erases it.
		g_ex.fillRect(0, ts, d.width, s_h);
		// If the shorter content now fits, scroll back to the top in 2-pixel steps; otherwise aim
		// for the header 3 pixels from the top within the new lowest bound, as expandItem does.
		if (cur_exOffHeight - s_h < d.height ) {
			int targy = 0;
			for (i = scroll_y; i < targy; i += 2) {
				scroll_y = i;
				paintIt();
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
				}
			}
			scroll_y = targy;
			paintIt();
		} else { 
			int targy = -ex_starty[index] + 3;
			if (targy < -(cur_exOffHeight - s_h + 2) + d.height) {
				targy = -(cur_exOffHeight - s_h + 2) + d.height + 2;
			}
			if (targy < scroll_y) {
				for (i = scroll_y; i > targy; i -= 2) {
					scroll_y = i;
					paintIt();
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
					}
				}
			} else {
				for (i = scroll_y; i < targy; i += 2) {
					scroll_y = i;
					paintIt();
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
					}
				}
			}
			scroll_y = targy;
			paintIt();
		}
		ex_isExpanded[index] = false;
		cur_exOffHeight = cur_exOffHeight - s_h;
		hlEX(index, true);
		checkEXMouseMove(exMouseY); // check if the mouse was in a box that should have been expanded
		paintIt();
		setEXScrollBar();
		exOnKey = index;
		start();
	}

	/**
	 * Checks to make sure a field is within the proper limits
	 * 
	 * @param inum
	 *          int - input box index
	 */

	public void checkUpdate(int inum) {
		// Type 200 values are clamped to 0..255 and type 201 values to at least 1: "300" becomes
		// "255", and non-numeric text becomes "0" for type 200 and "1" for type 201. A clamped
		// value puts the caret at its end.
		if (m_type[inum] == 200) { // check to see if value is outside 0..255 for spinner
			int ti;
			try {
				ti = Integer.parseInt(m_values[inum]);
			} catch (NumberFormatException nfe) {
				ti = -1;
			}
			if (ti > 255 || ti < 0) {
				if (ti > 255) {
					m_values[inum] = (new Integer(255)).toString();
				} else {
					m_values[inum] = (new Integer(0)).toString();
				}
				cursorPos = m_values[inum].length();
			}
		} else if (m_type[inum] == 201) { // check to see if value is too low for spinner
			int ti;
			try {
				ti = Integer.parseInt(m_values[inum]);
			} catch (NumberFormatException nfe) {
				ti = 0;
			}
			if (ti < 1) {
				m_values[inum] = (new Integer(1)).toString();
				cursorPos = m_values[inum].length();
			}
		}
		// The comparison reads the active row, not inum; a differing value becomes the new
		// orig_val and is posted as event 901 with the row index as arg. postEvent hands the event
		// to handleEvent and on to the parents synchronously, so an exception thrown while it is
		// handled lands here and shows the validation dialog. After a failed move (isError) one
		// call only clears the flag.
		if (!isError) {
			try {
				if (m_values[ib_active].equals(orig_val)) {
					return;
				}
				orig_val = m_values[inum];
				the_e.id = 901;
				the_e.arg = new Integer(inum).toString();
				super.postEvent(the_e);
			} catch (Exception e) {
				System.out.println("Validation Error");
				showValidationErrorDialog();
			}
		} else {
			isError = false;
		}
	}

	/**
	 * Sets width of column 1.
	 * 
	 * @param sw
	 *          int - max title length
	 */

	public void setMaxTitleWidth(int sw) {
		maxTitleWidthFixed = true;
		maxTitleLength = sw;
	}

	/**
	 * Return computed height of grid
	 */

	public int figureCompHeight() {
		// 18 pixels per row, independent of the font and of sections.
		return m_type.length * 18;
	}

	private int figureGridHeight() {
		// With a 14-pixel font and ibDistY 2, ten rows give 16 * 10 + 2 = 162; three headers give
		// cur_exOffHeight 16 * 3 + 2 = 50 and exOffHeight 212. The heights also decide whether a
		// scrollbar is needed.
		offHeight = ((fm.getHeight() + ibDistY) * m_title.length) + 2;
		if (expander) {
			cur_exOffHeight = (exBitHeight * m_exTitle.length) + 2;
			exOffHeight = offHeight + cur_exOffHeight;
		}
		decideSBUsage();
		return offHeight;
	}

	private void setDropListGlobals() {
		location();
	}

	public boolean mouseMove(Event event, int x, int y) {
		exMouseY = y;
		if (expander) {
			// A pointer over the scrollbar strip, right of d.width - sb_width - 2, counts as
			// outside, so the hover highlight is removed.
			if ((use_sb && x < (d.width - sb_width - 2)) || use_sb == false) {
				checkEXMouseMove(y);
			} else {
				if (use_sb) {
					exMouseY = -1;
				}
				undoExHL();
			}
		}
		return true;
	}

	/**
	 * Decide if to even use the scroller or not
	 */

	private void decideSBUsage() {
		// Section mode compares exOffHeight, the height with every section open, so the scrollbar
		// can be shown even while the open sections fit.
		if (!expander) {
			if (offHeight > d.height) {
				use_sb = true;
			} else {
				use_sb = false;
				return;
			}
		} else {
			if (exOffHeight > d.height) {
				use_sb = true;
			} else {
				use_sb = false;
				return;
			}
		}
	}

	public boolean mouseDown(Event e, int x, int y) {
		// Section mode ignores presses on the scrollbar strip. A header press toggles its section;
		// a press in the value column activates that row with the caret under the pointer; a press
		// on the side button draws it pressed; a press on the title activates the row with its
		// whole value selected. Without sections a side-button press first activates the row so
		// clickedButton finds it as curButton.
		if (expander) {
			if (!use_sb || (use_sb && x < (d.width - sb_width - 2))) {
				int eit = checkYExpandMouse(y);
				if (eit != -1) {
					requestFocus();
					if (ex_isExpanded[eit]) {
						retractItem(eit);
					} else {
						expandItem(eit);
					}
					return true;
				} else if (x >= col_startx2 && x <= col_startx2 + col_width2) {
					exActivateInputBox(x, y);
					return true;
				} else if (x >= (col_startx2 + col_width2 + 1) && x <= col_startx2 + col_width2 + inputHeight - 1) {
					clickedButton(y, 0); // (drop list) or activate drops list whatever...
				}
				if (x >= col_startx1 && x <= col_startx1 + col_width1 - 3) {
					exActivateInputBox(-1, y);
					return true;
				}
			}
		} else {
			if (x >= col_startx2 && x <= col_startx2 + col_width2) {
				activateInputBox(x, y, true);
				return true;
			} else if (x >= (col_startx2 + col_width2 + 1) && x <= col_startx2 + col_width2 + inputHeight - 1) {
				activateInputBox(x, y, false);
				clickedButton(y, 0); // (drop list) or activate drops list whatever...
			}
			if (x >= col_startx1 && x <= col_startx1 + col_width1 - 3) {
				activateInputBox(-1, y, false);
			}
		}
		return true;
	}

	/**
	 * Handle key board input
	 */

	synchronized private void updateInputBox(int ib_num, int key, Event e) {
		// Every key press marks ACutila.anythingChanged, including Tab and copy.
		ACutila.anythingChanged = true;
		String newchar = (new Character((char) key)).toString();
		// Backspace removes only the character before the caret and clears the selection marks.
		if (key == Event.BACK_SPACE) { // backspace
			if (cursorPos <= 0) {
				return;
			}
			m_values[ib_num] = m_values[ib_num].substring(0, cursorPos - 1) + m_values[ib_num].substring(cursorPos);
			cursorPos--;
			hlorig = -1;
			hlnew = -1;
			hlstring = "";
		} else if (key == Event.ENTER) { // enter
			if (ib_num < m_values.length - 1) {
				moveToInputBox(ib_num + 1, -1); // safely update then move
				return;
			} else {
				checkUpdate(ib_num);
			}
		} else if (key == Event.DELETE) {
			// Delete removes the selection if there is one, else the character after the cursor.
			if (delHighlight(ib_num) == true) {
			} else if (cursorPos < m_values[ib_num].length()) {
				m_values[ib_num] = m_values[ib_num].substring(0, cursorPos) + m_values[ib_num].substring(cursorPos + 1);
			}
		} else if (key == Event.TAB) { // TAB
			if (!e.shiftDown()) {
				checkKeyDown(ib_num);
			} else {
				checkKeyUp(ib_num);
				return;
			}
			return;
		} else if (key == Event.ESCAPE) { // ESC
			hlorig = -1;
			hlnew = -1;
			hlstring = "";
			m_values[ib_num] = orig_val;
			cursorPos = m_values[ib_num].length();
		} else if (key == 3) { // control-c
			OCclip myclip = new OCclip();
			myclip.setClipContent(hlstring);
			return;
		} else if (key == 22) { // control-v
			OCclip myclip = new OCclip();
			String temp = "";
			delHighlight(ib_num);
			temp = m_values[ib_num].substring(cursorPos);
			String tempa = m_values[ib_num].substring(0, cursorPos) + myclip.getClipContent();
			m_values[ib_num] = tempa + temp;
			cursorPos = tempa.length();
		} else if (key == 24) { // control-x
			OCclip myclip = new OCclip();
			myclip.setClipContent(hlstring);
			delHighlight(ib_num);
		} else {
			delHighlight(ib_num);
			if (m_values[ib_num].length() > 0) {
				m_values[ib_num] = m_values[ib_num].substring(0, cursorPos) + newchar + m_values[ib_num].substring(cursorPos);
				cursorPos++;
			} else {
				m_values[ib_num] = newchar;
				cursorPos = 1;
			}
		}
		// Redraws the box with the caret into ts and ex, then to the screen.
		drawOffString(ib_num, true, 0, true);
		paintIt();
	}

	/**
	 * Main paint method - called by paint()
	 */

	synchronized private void paintIt() {
		// Either rebuilds everything (first_run) or draws ts or ex at scroll_y. The rebuild sizes
		// the layout, creates the images, draws the grid, reopens sections after a rebuild and
		// adds, removes or reshapes the scrollbar; it does not itself draw to the screen, but
		// DrawGrid's closing call to paintIt does once first_run is false.
		if (!paint_called) {
			return;
		}
		Graphics g = getGraphics();
		if (first_run) {
			setBackground(bgColor);
			// Heights and use_sb must be known before the images are created; during a sectioned
			// rebuild the current heights are kept and only use_sb is decided again.
			if (!reExSet) {
				figureGridHeight();
			} else {
				decideSBUsage();
			}
			ts = createImage(d.width, offHeight);
			g_ts = ts.getGraphics();
			g_ts.setFont(font);
			fm = getFontMetrics(font);
			g_ts.setColor(bgColor);
			g_ts.fillRect(0, 0, d.width, offHeight);
			if (expander) {
				ex = createImage(d.width, exOffHeight);
				g_ex = ex.getGraphics();
				g_ex.setFont(efont);
				efm = getFontMetrics(efont);
				g_ex.setColor(bgColor);
				g_ex.fillRect(0, 0, d.width, exOffHeight);
			}
			// Cleared before DrawGrid so its own paintIt call draws to the screen instead of
			// rebuilding again.
			first_run = false;
			if (populated) {
				DrawGrid(); // draw grid to offscreen image
			}
			if (reExSet) { // Need to set all expander item boxes to expanded again
				// Ascending order matters because initExpand moves every later header down.
				for (int i = 0; i < ex_isExpanded.length; i++) {
					if (ex_isExpanded[i]) {
						initExpand(i);
					}
				}
				decideSBUsage();
			}
			// The scrollbar is created once, removed when the content fits, and otherwise kept at
			// the panel's right edge.
			if (first_sb_run) {
				if (use_sb) {
					sb = new Scrollbar();
					sb.reshape(d.width - sb_width, 0, sb_width, d.height);
					sb.setBackground(Color.gray);
					add(sb);
					first_sb_run = false;
				}
			} else {
				if(!use_sb){
					remove(sb); 
					sb = null;
					first_sb_run = true;
				} else {
					sb.reshape(d.width - sb_width, 0, sb_width, d.height);
				}
			}
			if (use_sb) {
				// A fresh layout starts the scrollbar at 0; during reDoGrid the caller sets its
				// position afterwards.
				if(!isRedo){
					if(!expander) {
						sb.setValues(0, d.height, 0, offHeight);
					} else {
						sb.setValues(0, d.height, 0, cur_exOffHeight);
					}
				}
				sb.setLineIncrement(inputHeight + 2);
				sb.setPageIncrement(d.height);
			}
		} else if (!expander) {
			g.drawImage(ts, 0, scroll_y, this);
		} else {
			g.drawImage(ex, 0, scroll_y, this);
		}
	}

	public boolean mouseEnter(Event e, int x, int y) {
		return true;
	}

	private void drawSpinner(int x, int y, int width, int height, int type, boolean up) {
		// Draws one half of a spinner into ts: type 1 raised with white top-left and black
		// bottom-right edges, any other type a flat gray outline as pressed; up or down picks a
		// 1-pixel tip over a 3-pixel base or the reverse, centered, the pressed look shifted one
		// pixel.
		g_ts.setColor(Color.lightGray);
		if (type == 1) {
			g_ts.fillRect(x + 2, y + 2, width - 2, height - 2);
		} else {
			g_ts.fillRect(x + 1, y + 1, width - 1, height - 1);
		}
		if (type == 1) {
			g_ts.setColor(Color.lightGray);
			g_ts.drawRect(x + 1, y + 1, width - 1, height - 1);
			g_ts.setColor(Color.gray);
			g_ts.drawLine(x + 1, y + height - 1, x + width - 1, y + height - 1);
			g_ts.drawLine(x + width - 1, y + 1, x + width - 1, y + height - 1);
			g_ts.setColor(Color.white);
			g_ts.drawRect(x, y, width, height);
			g_ts.setColor(Color.black);
			g_ts.drawLine(x, y + height, x + width, y + height);
			g_ts.drawLine(x + width, y, x + width, y + height);
			if (up) {
				g_ts.drawLine(x + width / 2, y + 2, x + width / 2, y + 2);
				g_ts.drawLine(x + width / 2 - 1, y + 3, x + width / 2 + 1, y + 3);
			} else {
				g_ts.drawLine(x + width / 2 - 1, y + 2, x + width / 2 + 1, y + 2);
				g_ts.drawLine(x + width / 2, y + 3, x + width / 2, y + 3);
			}
		} else {
			g_ts.setColor(Color.gray);
			g_ts.drawRect(x, y, width, height);
			if (up) {
				g_ts.drawLine(x + 1 + width / 2, y + 1 + 2, x + 1 + width / 2, y + 1 + 2);
				g_ts.drawLine(x + 1 + width / 2 - 1, y + 1 + 3, x + 1 + width / 2 + 1, y + 1 + 3);
			} else {
				g_ts.drawLine(x + 1 + width / 2 - 1, y + 3, x + 1 + width / 2 + 1, y + 3);
				g_ts.drawLine(x + 1 + width / 2, y + 4, x + 1 + width / 2, y + 4);
			}
		}
	}

	/**
	 * Find index of first visible input box...
	 * 
	 * @return int - index, or -1 if none
	 */

	private int figureFirstInputBox() {
		// First row whose box top is strictly below the top of the view, taken from ib_starty, the
		// ts coordinates.
		for (int i = 0; i < ib_starty.length; i++) {
			if (ib_starty[i] > Math.abs(scroll_y)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Moves to the next input box or expander header
	 */

	private void checkKeyDown(int ib_num) {
		// the following complex expander thing is too keep the tab-key in order
		// during expander transitions...
		if (expander && ib_num < ex_ibStartIndex[ex_ibStartIndex.length - 1] && !(ib_num <= -1)
				&& (ib_num + 1) == ex_ibStartIndex[m_exID[ib_num]] + m_exTitleCount[m_exID[ib_num]]) {
			// Reached when ib_num is the last row of its section and that section is not the last:
			// focus moves to the next section's header instead of the next row. With counts 2, 3,
			// 1 (starts 0, 2, 5), row 1 hands focus to header 1; rows of the last section just
			// move to the next row.
			undoActiveIB();
			exOnKey = m_exID[ib_num + 1];
			start();
			exKeyScroll(exOnKey);
			return;
		} else if (ib_num < m_values.length - 1) {
			// The last row has no next row, so focus stays.
			moveToInputBox(ib_num + 1, -1); // safely update then move
		}
	}

	/**
	 * ei is an AWT scrollbar event id. When real is true, the position comes from the scrollbar.
	 * Otherwise line up and down bring the active row or header to the top or bottom, and page up
	 * and down move one page.
	 */
	public void scrollIt(int ei, boolean real) {
		boolean go = false;
		if (ei == Event.SCROLL_LINE_DOWN || ei == Event.SCROLL_LINE_UP || ei == Event.SCROLL_ABSOLUTE) {
			if (real) {
				scroll_y = -sb.getValue();
			} else {
				int li = sb.getLineIncrement();
				if (ei == Event.SCROLL_LINE_DOWN) {
					int ti = 0;
					if (!expander) {
						// Line down puts the active row at the bottom, using the line increment as
						// row pitch: with an increment of 16, row 20 and a 150-pixel panel, ti =
						// 320 - 132 = 188.
						ti = li * ib_active - (d.height - li - 2);
					} else {
						if (ib_active > -1) {
							// In section mode the row's ex position, or the focused header's when
							// no row is active, sets the bottom edge.
							ti = ex_ibStarty[ib_active] - (d.height - li);
						} else { // uses expander index
							ti = ex_starty[exOnKey] - (d.height - li + 1);
						}
					}
					scroll_y = -ti;
					sb.setValue(ti);
				} else if (ei == Event.SCROLL_LINE_UP) {
					int ti = 0;
					if (!expander) {
						// Line up puts the row, or header, at the top.
						ti = li * ib_active;
					} else {
						if (ib_active > -1) {
							ti = ex_ibStarty[ib_active] - 2;
						} else { // active state is expander
							ti = ex_starty[exOnKey] - 3;
						}
					}
					scroll_y = -ti;
					sb.setValue(ti);
				}
			}
			go = true;
		} else if (ei == Event.SCROLL_PAGE_DOWN || ei == Event.SCROLL_PAGE_UP) {
			if (real) {
				scroll_y = -sb.getValue();
			} else if (sb != null) {
				if (ei == Event.SCROLL_PAGE_DOWN) {
					// Pages move by one panel height from the scrollbar's value; the clamp below
					// then keeps scroll_y in range.
					scroll_y = -(sb.getValue() + d.height);
					sb.setValue(sb.getValue() + d.height);
				} else if (ei == Event.SCROLL_PAGE_UP) {
					scroll_y = -(sb.getValue() - d.height);
					sb.setValue(sb.getValue() - d.height);
				}
			}
			go = true;
		}
		if (go) {
			// Never above the top, and never so low that empty space shows at the bottom: with
			// content 400, panel 150 and scroll_y -300 the bottom would sit at 100, so scroll_y
			// becomes -250.
			if (scroll_y >= 0) {
				scroll_y = 0;
			} else if (!expander) {
				if (scroll_y + offHeight < d.height) {
					scroll_y = -offHeight + d.height;
				}
			} else {
				if (scroll_y + cur_exOffHeight < d.height) {
					scroll_y = -cur_exOffHeight + d.height;
				}
			}
			paintIt();
			go = false;
		}
		old_scrolly = scroll_y;
	}

	private int figureCusorPosFromMouseClick(int x, int index) {
		// Converts a click x to a caret index: posX is measured from the box's left edge plus the
		// text's horizontal offset, and the answer is one less than the first prefix length whose
		// width reaches posX, but not below 0. With 6-pixel characters in "abcd" and posX 14, the
		// prefix of 3 (18 pixels) reaches it first, so 2 is returned; beyond the text the full
		// length is returned.
		int posX = (x - col_startx2) + Math.abs(curDSX);
		for (int i = 0; i <= m_values[index].length(); i++) {
			if (posX <= fm.stringWidth(m_values[index].substring(0, i))) {
				int b = i - 1; // try to get better accuracy
				if (b > -1) {
					return b;
				}
				return 0;
			}
		}
		return m_values[index].length();
	}

	// /////////////////////////////////////////////
	// ------ Small Push Button Code (start)
	// //////////////////////

	private void undoButton(int index) {
		// Erases the side button of row index in ts and refreshes the row's section in ex.
		g_ts.setColor(bgColor);
		g_ts.fillRect(col_width2 + col_startx2 + 1, ib_starty[index], inputHeight, inputHeight);
		paintToEX(index);
	}

	private void drawButton(int x, int y, int width, int height, int type) {
		// Draws the "..." side button into ts: type 1 raised with edges as in drawSpinner, any
		// other type flat and pressed, with the three 2-by-2 dots moved one pixel right and down.
		g_ts.setColor(Color.lightGray);
		if (type == 1) {
			g_ts.fillRect(x + 2, y + 2, width - 2, height - 2);
		} else {
			g_ts.fillRect(x + 1, y + 1, width - 1, height - 1);
		}
		if (type == 1) {
			g_ts.setColor(Color.lightGray);
			g_ts.drawRect(x + 1, y + 1, width - 1, height - 1);
			g_ts.setColor(Color.gray);
			g_ts.drawLine(x + 1, y + height - 1, x + width - 1, y + height - 1);
			g_ts.drawLine(x + width - 1, y + 1, x + width - 1, y + height - 1);
			g_ts.setColor(Color.white);
			g_ts.drawRect(x, y, width, height);
			g_ts.setColor(Color.black);
			g_ts.drawLine(x, y + height, x + width, y + height);
			g_ts.drawLine(x + width, y, x + width, y + height);
			int dotstart = 2;
			int i = 0;
			do {
				g_ts.fillRect(dotstart + x, y + 8, 2, 2);
				dotstart += 3;
			} while (++i < 3);
		} else {
			g_ts.setColor(Color.gray);
			g_ts.drawRect(x, y, width, height);
			int dotstart = 3;
			int i = 0;
			do {
				g_ts.fillRect(dotstart + x, y + 9, 2, 2);
				dotstart += 3;
			} while (++i < 3);
		}
	}

	public boolean preCheckDataChange() {
		// Lets callers flush an edit in progress: a changed active value is reported through
		// checkUpdate and true is returned; false means nothing was pending.
		if (ib_active > -1) {
			if (!m_values[ib_active].equals(orig_val)) {
				checkUpdate(ib_active);
				return true;
			}
		}
		return false;
	}

	// ---- Small Push Button Code (end)/////////////////////////

	public void paint(Graphics g) {
		// The first AWT paint enables paintIt; the screen is refreshed from the images, not from
		// g.
		paint_called = true;
		paintIt();
	}

	private void exKeyScroll(int index) {
		// Scrolls only when header index lies outside the view: above it the header goes to the
		// top, below it to the bottom.
		if (ex_starty[index] < Math.abs(scroll_y)) {
			scrollIt(Event.SCROLL_LINE_UP, false);
		} else if (ex_starty[index] + inputHeight > Math.abs(scroll_y - d.height)) {
			scrollIt(Event.SCROLL_LINE_DOWN, false);
		}
	}

	/**
	 * Stops the blink and animation thread with Thread.stop. It is synchronized like the drawing
	 * methods, so the thread is never stopped while it draws. Callers stop it before drawing into
	 * shared images and start it again afterwards.
	 */
	public synchronized void stop() {
		if (goauto != null) {
			goauto.stop();
			goauto = null;
		}
	}

	public void reshape(int x, int y, int width, int height) {
		// A size with zero or negative area is ignored. The new size is recorded before reDoGrid
		// so the rebuild uses it; before the first layout reDoGrid does nothing and the first
		// paint builds it.
		if (width * height <= 0)
			return;
		d = new Dimension(width, height);
		reDoGrid();
		super.reshape(x, y, width, height);
	}

	/**
	 * Draws highlighted values to expander box...
	 */

	private void paintToEX(int index) {
		// Only rows of an open section appear in ex; the whole section band is copied again from
		// ts, shifted by its first row's ts offset, under a clip of that band, and g_ex is
		// replaced afterwards to drop the clip.
		if (expander && ex_isExpanded[m_exID[index]]) {
			int s_h = m_exTitleCount[m_exID[index]] * bitHeight; // shift height pixels for titles
			// below
			int s_y = ex_starty[m_exID[index]] + exBitHeight - 3;
			g_ex.clipRect(0, s_y, d.width, s_h);
			g_ex.drawImage(ts, 0, s_y - (ex_ibStartIndex[m_exID[index]] * bitHeight), this);
			g_ex = ex.getGraphics();
		}
	}

	/**
	 * Activates input box from expander layer... This method is called from a mouse down within the
	 * expander layers
	 */

	synchronized private boolean exActivateInputBox(int x, int y) {
		// Hit-tests only rows of open sections against their ex positions; the inequalities are
		// strict, so a y exactly on a box edge misses. The drag state is set even for a title
		// press (x = -1).
		for (int i = 0; i < m_title.length; i++) {
			if (ex_isExpanded[m_exID[i]]) {
				if (y > ex_ibStarty[i] + scroll_y && y < ex_ibStarty[i] + inputHeight + scroll_y) {
					requestFocus();
					moveToInputBox(i, x); // safely update then move
					hsy = ex_ibStarty[i];
					hdown = true;
					hdx = x;
					hdy = y;
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Filters mouse movements and calls prompts for highlighting / hilighting code..
	 */

	private void checkEXMouseMove(int y) {
		// A header that has keyboard focus does not get the hover arrow, and leaving all headers
		// does not undo a focused one. Nothing changes before the first layout or while the
		// pointer stays on the same header.
		int eit = checkYExpandMouse(y);
		if (eit != -1) {
			if (!first_run && cur_exHL != eit) {
				if (cur_exHL > -1) {
					undoHLEX(cur_exHL);
				}
				if (eit != exOnKey) {
					hlEX(eit, false);
				}
				cur_exHL = eit;
				paintIt();
			}
		} else {
			if (cur_exHL != -1) {
				if (exOnKey != cur_exHL) {
					undoHLEX(cur_exHL);
					paintIt();
				}
			}
			cur_exHL = -1;
		}
	}

	/**
	 * Draws input box to input box image, then draws that image to the double-buffered image
	 */

	private void paintInputBox(int i) {
		// Before the first layout the images do not exist, so nothing is drawn.
		if (!first_run) {
			drawOffString(i, false, 0, false);
			paintIt();
		}
	}

	private void paintInputBoxes() {
		if (!first_run) {
			for (int i = 0; i < m_values.length; i++) {
				drawOffString(i, false, 0, false);
			}
			paintIt();
		}
	}

	/**
	 * For drawing input boxes... boolean b = true keeps the current input height, false matches it
	 * to the font height
	 */

	public void autoInputHeight(boolean b) {
		inputHeightFixed = b;
		if (!inputHeightFixed) {
			inputHeight = fm.getHeight();
			paintIt();
		}
	}

	/**
	 * Generates up and down arrows for expander headers
	 */

	private void createArrows() {
		// Builds the five 11-by-8 arrow images on the header box color: each arrow has five rows
		// of 9, 7, 5, 3 and 1 pixels, each row indented one pixel, stacked from y 0 down for the
		// down arrows and from y 4 up for the up arrows. arErase is filled plain for reuse by
		// exKeySmall.
		int pwidth = 11;
		int pheight = 8;
		arD = createImage(pwidth, pheight);
		arU = createImage(pwidth, pheight);
		arHL = createImage(pwidth, pheight);
		arErase = createImage(pwidth, pheight);
		arUHL = createImage(pwidth, pheight);

		// clear background color
		g_arrow = arErase.getGraphics();
		g_arrow.setColor(exBoxColor);
		g_arrow.fillRect(0, 0, pwidth, pheight);

		// draw arrow down
		g_arrow = arD.getGraphics();
		g_arrow.setColor(exBoxColor);
		g_arrow.fillRect(0, 0, pwidth, pheight);
		g_arrow.setColor(arrowColor);
		int xstart = 0;
		int ystart = 0;
		for (int i = 8; i >= 0; i -= 2) {
			g_arrow.drawLine(xstart, ystart, xstart + i, ystart);
			ystart++;
			xstart++;
		}

		// draw arrow hl
		g_arrow = arHL.getGraphics();
		g_arrow.setColor(exBoxColor);
		g_arrow.fillRect(0, 0, pwidth, pheight);
		g_arrow.setColor(arrowHLColor);
		xstart = 0;
		ystart = 0;
		for (int i = 8; i >= 0; i -= 2) {
			g_arrow.drawLine(xstart, ystart, xstart + i, ystart);
			ystart++;
			xstart++;
		}

		// draw arrow Up
		g_arrow = arU.getGraphics();
		g_arrow.setColor(exBoxColor);
		g_arrow.fillRect(0, 0, pwidth, pheight);
		g_arrow.setColor(arrowColor);
		xstart = 0;
		ystart = 4;
		for (int i = 8; i >= 0; i -= 2) {
			g_arrow.drawLine(xstart, ystart, xstart + i, ystart);
			ystart--;
			xstart++;
		}

		// draw arrow uHL
		g_arrow = arUHL.getGraphics();
		g_arrow.setColor(exBoxColor);
		g_arrow.fillRect(0, 0, pwidth, pheight);
		g_arrow.setColor(arrowHLColor);
		xstart = 0;
		ystart = 4;
		for (int i = 8; i >= 0; i -= 2) {
			g_arrow.drawLine(xstart, ystart, xstart + i, ystart);
			ystart--;
			xstart++;
		}
	}

	public boolean gotFocus(Event evt, Object what) {
		// Registers this grid in the static ACutila.curGrid while it has focus.
		ACutila.curGrid = this;
		return super.gotFocus(evt, what);
	}
	public boolean lostFocus(Event evt, Object what) {
		// Losing focus reports the active row's edit and clears header focus; any exception is
		// swallowed and the event still counts as handled.
		ACutila.curGrid = null;
		try {
			undoActiveIB();
			if (expander && exOnKey > -1) {
				stop();
				undoHLEX(exOnKey);
				paintIt();
				exOnKey = -1;
			}
			return true;
		} catch (Exception ex) {
			return true;
		}
	}
	OCAgrid() {
		// Font metrics are taken before the panel is shown, and inputHeight starts at the font
		// height. the_e targets this panel with id 900; the null layout lets the scrollbar be
		// placed by explicit coordinates.
		fm = getFontMetrics(font);
		efm = getFontMetrics(efont);
		inputHeight = fm.getHeight();
		the_e = new Event(this, 900, this);
		setLayout(null);
		
	}

	private void setEXScrollBar() {
		// With scroll_y at 0 or below, the value is -scroll_y, the visible amount the panel height
		// and the maximum cur_exOffHeight, so the thumb reflects only the open sections.
		if (use_sb) {
			if (scroll_y <= cur_exOffHeight) {
				sb.setValues(Math.abs(scroll_y), d.height, 0, cur_exOffHeight);
			} else {
				sb.setValues(cur_exOffHeight, d.height, 0, cur_exOffHeight);
			}
		}
	}

	/**
	 * For section control of input box size
	 * 
	 * @param int ih - Manually set the size of the input box
	 */

	public void setInputHeight(int ih) {
		inputHeight = ih;
		inputHeightFixed = true;
		paintIt();
	}

	/**
	 * Handle key board input
	 */

	synchronized private void updateInputBoxAction(int ib_num, int key, Event e) {
		// Shift with Left or Right grows or shrinks the selection around a fixed anchor: in
		// "hello" with the caret at 3, Shift+Left gives anchor 3, end 2, "l"; again gives "el";
		// Shift+Right twice returns to the anchor and clears it. Without Shift the selection is
		// dropped.
		if (key == Event.LEFT) {
			if (cursorPos > 0) {
				cursorPos--;
				if (e.shiftDown()) {
					if (hlorig < 0) {
						hlorig = cursorPos + 1;
					}
					hlnew = cursorPos;
					if (hlorig == hlnew) {
						hlorig = -1;
						hlnew = -1;
						hlstring = "";
					} else {
						int hlstart = hlorig;
						int hlend = hlnew;
						if (hlorig > hlnew) {
							hlstart = hlnew;
							hlend = hlorig;
						}
						hlstring = m_values[ib_num].substring(hlstart, hlend);
					}
				} else {
					hlorig = -1;
					hlnew = -1;
					hlstring = "";
				}
			} else {
				if (!e.shiftDown()) {
					hlorig = -1;
					hlnew = -1;
					hlstring = "";
				}
			}
		} else if (key == Event.RIGHT) {
			if (cursorPos < m_values[ib_num].length()) {
				cursorPos++;
				if (e.shiftDown()) {
					if (hlorig < 0) {
						hlorig = cursorPos - 1;
					}
					hlnew = cursorPos;
					if (hlorig == hlnew) {
						hlorig = -1;
						hlnew = -1;
						hlstring = "";
					} else {
						int hlstart = hlorig;
						int hlend = hlnew;
						if (hlorig > hlnew) {
							hlstart = hlnew;
							hlend = hlorig;
						}
						hlstring = m_values[ib_num].substring(hlstart, hlend);
					}
				} else {
					hlorig = -1;
					hlnew = -1;
					hlstring = "";
				}
			} else {
				if (!e.shiftDown()) {
					hlorig = -1;
					hlnew = -1;
					hlstring = "";
				}
			}
		} else if (key == Event.UP) {
			// Shift+Up or Shift+Down steps a type 2 field by one, as a spinner release does;
			// otherwise they move between rows.
			if (e.shiftDown() && m_type[ib_num] == 2) {
				changeSpinner(ib_num, true, 1);
				return;
			}
			checkKeyUp(ib_num);
			return;
		} else if (key == Event.DOWN) {
			if (e.shiftDown() && m_type[ib_num] == 2) {
				changeSpinner(ib_num, false, 1);
				return;
			}
			checkKeyDown(ib_num);
			return;
		} else if (key == Event.HOME) {
			// Shift+Home selects from the anchor, or the caret if there is none, back to the
			// start; Shift+End from it to the end.
			if (e.shiftDown()) {
				if (hlorig < 0) {
					hlorig = cursorPos;
				}
				hlnew = 0;
				hlstring = m_values[ib_num].substring(hlnew, hlorig);
			} else {
				hlorig = -1;
				hlnew = -1;
				hlstring = "";
			}
			cursorPos = 0;
		} else if (key == Event.END) {
			if (e.shiftDown()) {
				if (hlorig < 0) {
					hlorig = cursorPos;
				}
				hlnew = m_values[ib_num].length();
				hlstring = m_values[ib_num].substring(hlorig, hlnew);
			} else {
				hlorig = -1;
				hlnew = -1;
				hlstring = "";
			}
			cursorPos = m_values[ib_num].length();
			// Scrolling
		} else if (key == Event.PGUP) {
			// Page keys scroll a page and then activate the first row below the top of the view.
			scrollIt(Event.SCROLL_PAGE_UP, false);
			int tem = figureFirstInputBox();
			if (tem > -1) {
				moveToInputBox(tem, -1); // safely update then move
			}
			return;
		} else if (key == Event.PGDN) {
			scrollIt(Event.SCROLL_PAGE_DOWN, false);
			int tem = figureFirstInputBox();
			if (tem > -1) {
				moveToInputBox(tem, -1); // safely update then move
			}
			return;
		} else if (key == Event.F1) {
			// F1 posts event 9401 whose arg is the lower-cased title plus ".htm".
			super.postEvent(new Event(this, 9401, m_title[ib_num].toLowerCase() + ".htm"));
			return;
		}
		drawOffString(ib_num, true, 0, true);
		paintIt();
	}

	/**
	 * This is called when an object is updated from another panel...
	 * 
	 * @param String
	 *          s - new field value
	 * @param int
	 *          type - field type whose values are replaced
	 */

	public void updateType(String s, int type) {
		// Every row with the given type code gets the value and is redrawn without a caret;
		// nothing is posted.
		for (int i = 0; i < m_type.length; i++) {
			if (m_type[i] == type) {
				m_values[i] = s;
				drawOffString(i, false, 0, false);
			}
		}
		paintIt();
	}
	
	/**
	 * Sets the grid background color
	 * 
	 * @param Color c
	 */

	public void setBackgroundColor(Color c) {
		// Takes effect at the next rebuild, where paintIt and DrawGrid read bgColor.
		bgColor = c;
	}

	/**
	 * Removes a highlighted expander (not actived layer)
	 */

	private void undoHLEX(int index) {
		// Restores the plain arrow, up for an open section, down for a closed one, 16 pixels left
		// of the right margin.
		if (ex_isExpanded[index]) {
			g_ex.drawImage(arU, d.width - exRMargin - 16, ex_starty[index] + 4, this);
		} else {
			g_ex.drawImage(arD, d.width - exRMargin - 16, ex_starty[index] + 4, this);
		}
	}

	public boolean mouseUp(Event e, int x, int y) {
		// A release over the side-button column triggers the button action through clickedButton
		// with type 1.
		hdown = false;
		if (x >= (col_startx2 + col_width2 + 1) && x <= col_startx2 + col_width2 + inputHeight - 1) {
			clickedButton(y, 1);
		}
		return true;
	}

	/**
	 * Autoscrolling image mod..etc.. works with cursor blinks, and arrow animation
	 */

	public void run() {
		// Before the loop the caret stays up 500 ms, or the focused header is lit for a second.
		// Each pass then shrinks the caret through stages 3, 2, 1 in 25 ms steps, hides it 400 ms,
		// grows it back and holds it full 500 ms; for a focused header the arrow shrinks through
		// sizes 6, 4, 2 to nothing, holds 500 ms, grows back and is lit 400 ms. The loop has no
		// exit, so stop ends the thread.
		if (ib_active > -1) {
			drawOffString(ib_active, true, 0, true);
			paintIt();
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
			}
		} else if (expander && exOnKey > -1) {
			hlEX(exOnKey, true);
			paintIt();
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
		}
		while (true) {
			if (ib_active > -1) {
				drawOffString(ib_active, true, 3, true);
				paintIt();
				try {
					Thread.sleep(25);
				} catch (InterruptedException e) {
				}
				drawOffString(ib_active, true, 2, true);
				paintIt();
				try {
					Thread.sleep(25);
				} catch (InterruptedException e) {
				}
				drawOffString(ib_active, true, 1, true);
				paintIt();
				try {
					Thread.sleep(25);
				} catch (InterruptedException e) {
				}
				drawOffString(ib_active, false, 0, true);
				paintIt();
				try {
					Thread.sleep(400);
				} catch (InterruptedException e) {
				}
				drawOffString(ib_active, true, 1, true);
				paintIt();
				try {
					Thread.sleep(25);
				} catch (InterruptedException e) {
				}
				drawOffString(ib_active, true, 2, true);
				paintIt();
				try {
					Thread.sleep(25);
				} catch (InterruptedException e) {
				}
				drawOffString(ib_active, true, 3, true);
				paintIt();
				try {
					Thread.sleep(25);
				} catch (InterruptedException e) {
				}
				drawOffString(ib_active, true, 0, true);
				paintIt();
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
				}
			} else if (expander && exOnKey > -1) {
				for (int i = 6; i > 0; i -= 2) {
					exKeySmall(exOnKey, i);
					paintIt();
					try {
						Thread.sleep(25);
					} catch (InterruptedException e) {
					}
				}
				exKeySmall(exOnKey, 0);
				paintIt();
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
				}
				for (int i = 2; i < 8; i += 2) {
					exKeySmall(exOnKey, i);
					paintIt();
					try {
						Thread.sleep(25);
					} catch (InterruptedException e) {
					}
				}
				hlEX(exOnKey, true);
				paintIt();
				try {
					Thread.sleep(400);
				} catch (InterruptedException e) {
				}
			}
			try {
				Thread.sleep(100);
				continue;
			} catch (InterruptedException e) {
			}
		}
	}

	public int getSubMenuField() {
		// First row with type code 100 or 101, or -1.
		for (int i = 0; i < m_values.length; i++) {
			if (m_type[i] == 101 || m_type[i] == 100) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns the current grid values
	 * 
	 * @param int
	 *          index - grid position index
	 * @return String - grid value
	 */

	public String getGridValue(int index) {
		return m_values[index];
	}

	/**
	 * For controlling size of input box distance...
	 */

	public void setibDistY(int f) {
		ibDistY = f;
	}

	/**
	 * Sets a new value to grid, and calls update event.
	 * 
	 * @param int index - grid position index
	 * @param String
	 *          val - value to set
	 */

	public void setGridValue(int index, String val) {
		// Reports the value as changed even when it equals the old one, and leaves orig_val
		// unchanged.
		m_values[index] = val;
		paintInputBox(index);
		ACutila.anythingChanged = true;
		the_e.id = 901;
		the_e.arg = new Integer(index).toString();
		super.postEvent(the_e);
	}

	public boolean getIsColorField() {
		// True only while the active row has type code 3.
		if (ib_active > -1) {
			if (m_type[ib_active] == 3) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Highlights expander buttons
	 */

	private void hlEX(int index, boolean active) {
		// active draws the full-size focused arrow through exKeySmall step 8; otherwise the hover
		// arrow, up for open, down for closed.
		if (active) {
			exKeySmall(index, 8);
		} else {
			if (ex_isExpanded[index]) {
				g_ex.drawImage(arUHL, d.width - exRMargin - 16, ex_starty[index] + 4, this);
			} else {
				g_ex.drawImage(arHL, d.width - exRMargin - 16, ex_starty[index] + 4, this);
			}
		}
	}

	private void exCheckKeyDown() {
		// From a focused header an open section hands focus to its first row; a closed one moves
		// focus to the next header, and the last header keeps it. The old header keeps its hover
		// arrow if the pointer is on it.
		if (exOnKey > -1 && exOnKey < m_exTitleCount.length) {
			stop();
			if (cur_exHL != exOnKey) {
				undoHLEX(exOnKey);
			} else {
				hlEX(exOnKey, false);
			}
			if (ex_isExpanded[exOnKey]) {
				int tkey = exOnKey;
				exOnKey = -1;
				moveToInputBox(ex_ibStartIndex[tkey], -1); // safely update then move
				return;
			} else if (exOnKey != (m_exTitleCount.length - 1)) {
				exOnKey++;
				start();
				exKeyScroll(exOnKey);
			}
		}
	}

	/**
	 * Draws a spinner half pressed or released and, for type 1, steps the field value
	 */

	private void changeSpinner(int i, boolean up, int type) {
		// Pressed (type 0) only draws the half pressed; type 1 draws it raised and steps the value
		// by one, non-numeric text becoming "0". checkUpdate then clamps, so "255" stepped up on a
		// type 200 row is "255" again, and reports a change if the active value differs from
		// orig_val; event 901 is then posted once more in any case.
		stop();
		hlorig = -1;
		hlnew = -1;
		hlstring = "";
		if (up) {
			drawSpinner(col_width2 + col_startx2 + 1, ib_starty[i], inputHeight - 1, 6, type, true);
			if (type == 1) { // If onMouse was pressed...
				try {
					m_values[i] = (new Integer(Integer.parseInt(m_values[i]) + 1)).toString();
				} catch (NumberFormatException nfe) {
					m_values[i] = (new Integer(0)).toString();
				}
				ACutila.anythingChanged = true;
				checkUpdate(i); //just in case
				cursorPos = m_values[i].length();
				drawOffString(i, false, 0, true);
				the_e.id = 901;
				the_e.arg = new Integer(i).toString();
				super.postEvent(the_e);
			}
		} else {
			drawSpinner(col_width2 + col_startx2 + 1, ib_starty[i] + (inputHeight / 2), inputHeight - 1, 6, type, false);
			if (type == 1) { // If onMouse was pressed...
				try {
					m_values[i] = (new Integer(Integer.parseInt(m_values[i]) - 1)).toString();
				} catch (NumberFormatException nfe) {
					m_values[i] = (new Integer(0)).toString();
				}
				ACutila.anythingChanged = true;
				checkUpdate(i); //just in case
				cursorPos = m_values[i].length();
				drawOffString(i, false, 0, true);
				the_e.id = 901;
				the_e.arg = new Integer(i).toString();
				super.postEvent(the_e);
			}
		}
		start();
	}

	/**
	 * Grid injection point.. call grid-events...etc.
	 */

	public boolean handleEvent(Event e) {
		// Key events are consumed here: with an active row they edit it with the animation thread
		// stopped, so no blink step draws at the same time; otherwise they drive header focus.
		// Scrollbar events set scroll_y from the scrollbar and still go on to the default
		// handling.
		if (e.id == Event.KEY_PRESS) {
			if (ib_active > -1) {
				stop();
				updateInputBox(ib_active, e.key, e); // recall original object during shift keys and others
				start();
			} else {
				exUpdateInputBox(exOnKey, e.key, e);
			}
			return true;
		} else if (e.id == Event.KEY_ACTION) {
			if (ib_active > -1) {
				stop();
				updateInputBoxAction(ib_active, e.key, e); // recall original object during shift keys and others
				start();
			} else {
				exUpdateInputBoxAction(ib_active, e.key, e);
			}
			return true;
		} else if (e.target == sb) {
			scrollIt(e.id, true);
		}
		return super.handleEvent(e);
	}

	private void undoActiveIB() {
		// Ends editing: stops the thread, removes the side button unless it is permanent, redraws
		// the row without caret and selection, reports a change and clears ib_active last, so
		// checkUpdate can still read the active value.
		stop();
		if (curButton > -1) { 
			if (!m_static[curButton]) {
				undoButton(curButton);
				paintIt();
				curButton = -1;
			}
		}
		if (ib_active > -1) {
			hlorig = -1;
			hlnew = -1;
			hlstring = "";
			drawOffString(ib_active, false, 0, false);
			paintIt();
			checkUpdate(ib_active);
			ib_active = -1;
		}
	}
	
	private void figureAndDrawButton(int index) {
		// Type codes 2, 200 and 201 get a spinner of two stacked halves, any other code a "..."
		// button, both raised and at the row's ts position.
		if (m_type[index] == 2 || m_type[index] == 200 || m_type[index] == 201) {
			drawSpinner(col_width2 + col_startx2 + 1, ib_starty[index], inputHeight - 1, 6, 1, true);
			drawSpinner(col_width2 + col_startx2 + 1, ib_starty[index] + (inputHeight / 2), inputHeight - 1, 6, 1, false);
		} else {
			drawButton(col_width2 + col_startx2 + 1, ib_starty[index], inputHeight - 1, inputHeight - 1, 1);
		}
	}
	
	/**
	 * Moves to appropriate input box x clicked position
	 * 
	 * @return false when the move did not take place
	 */
	 
	synchronized private boolean moveToInputBox(int i, int x) {
		// On the same row a click moves the caret, and x = -1 (keyboard or title press) selects
		// the whole value.
		if (ib_active == i) {
			if (x > -1) {
				stop();
				hlorig = -1;
				hlnew = -1;
				hlstring = "";
				cursorPos = figureCusorPosFromMouseClick(x, i);
				orighmpos = cursorPos;
				drawOffString(i, false, 0, true);
				start();
			} else {
				stop();
				hlorig = 0;
				hlnew = m_values[i].length();
				hlstring = m_values[i];
				cursorPos = m_values[i].length();
				drawOffString(i, false, 0, true);
				start();
			}
			return true;
		}
		curDSX = 0;
		// Moving to a row in a closed section only reports the current edit and returns false,
		// leaving the active row unchanged.
		if (expander) {
			if (exOnKey > -1) {
				stop();
				undoHLEX(exOnKey);
				exOnKey = -1;
			}
			if (!ex_isExpanded[m_exID[i]]) {
				moveToInputBoxUpdate();
				return false;
			}
		}
		// A failed report keeps the old row active.
		if (moveToInputBoxUpdate() == false) {
			return false;
		}
		if (hlorig > -1) {
			hlorig = -1;
			hlnew = -1;
			hlstring = "";
		}
		// Redraws the previous row with the caret index at 0 so its text shows from the start;
		// curDSX was reset above.
		if (ib_active > -1) {
			cursorPos = 0;
			drawOffString(ib_active, false, 0, true);
		}
		if (x > -1) {
			cursorPos = figureCusorPosFromMouseClick(x, i);
			orighmpos = cursorPos;
		} else {
			hlorig = 0;
			hlnew = m_values[i].length();
			hlstring = m_values[i];
			cursorPos = m_values[i].length();
		}
		drawOffString(i, false, 0, true);
		figureAndDrawButton(i);
		// The previous row's button is erased after the new one is drawn, unless it is permanent.
		if (curButton > -1) {
			if (!m_static[curButton]) {
				undoButton(curButton);
			}
		}
		paintIt();
		curButton = i;
		ib_active = i;
		// The value at activation becomes the baseline for change reports and Escape.
		orig_val = m_values[ib_active];
		// Scrolls only if the box is partly outside the view.
		if (!expander) {
			if (ib_starty[i] + inputHeight > Math.abs(scroll_y - d.height)) {
				scrollIt(Event.SCROLL_LINE_DOWN, false);
			} else if (ib_starty[i] < Math.abs(scroll_y)) {
				scrollIt(Event.SCROLL_LINE_UP, false);
			}
		} else {
			if (ex_ibStarty[i] + inputHeight > Math.abs(scroll_y - d.height)) {
				scrollIt(Event.SCROLL_LINE_DOWN, false);
			} else if (ex_ibStarty[i] < Math.abs(scroll_y)) {
				scrollIt(Event.SCROLL_LINE_UP, false);
			}
		}
		start();
		return true;
	}

	public int getCurIB() {
		return ib_active;
	}

	/**
	 * Draws the focused arrow at size step into the scratch image and pastes it over the header's
	 * arrow. Step 8 gives the full rows of 9 down to 1 pixels, step 4 three rows of 5, 3, 1
	 * indented by xdiff 2 so it stays centered, step 0 only the box color, so the arrow vanishes.
	 * Open sections get an arrow pointing up from y 4, closed ones down from y 0.
	 */
	private synchronized void exKeySmall(int index, int step) {
		if (ex_isExpanded[index]) {
			g_arrow = arErase.getGraphics();
			g_arrow.setColor(exBoxColor); // arrow box
			g_arrow.fillRect(0, 0, arUHL.getWidth(this), arUHL.getHeight(this));
			g_arrow.setColor(activeArrowColor);
			int xdiff = (8 - step) / 2;
			if (step > 0) {
				int xstart = xdiff;
				int ystart = 4;
				for (int i = step; i >= 0; i -= 2) {
					g_arrow.drawLine(xstart, ystart, xstart + i, ystart);
					ystart--;
					xstart++;
				}
			}
			g_ex.drawImage(arErase, d.width - exRMargin - 16, ex_starty[index] + 4, this);
		} else {
			g_arrow = arErase.getGraphics();
			g_arrow.setColor(exBoxColor); // arrow box
			g_arrow.fillRect(0, 0, arUHL.getWidth(this), arUHL.getHeight(this));
			g_arrow.setColor(activeArrowColor);
			int xdiff = (8 - step) / 2;
			if (step > 0) {
				int xstart = xdiff;
				int ystart = 0;
				for (int i = step; i >= 0; i -= 2) {
					g_arrow.drawLine(xstart, ystart, xstart + i, ystart);
					ystart++;
					xstart++;
				}
			}
			g_ex.drawImage(arErase, d.width - exRMargin - 16, ex_starty[index] + 4, this);
		}
	}

	public boolean mouseDrag(Event event, int x, int y) {
		// While a press in a text box is held and the pointer stays within 10 pixels above or
		// below that row, the selection runs from the press index to the index under the pointer.
		if (hdown) {
			int starty = hsy + scroll_y;
			int endy = starty + inputHeight;
			if (y >= starty - 10 && y <= endy + 10) {
				int newpos = figureCusorPosFromMouseClick(x, ib_active);
				if (newpos != lastnewpos) {
					stop();
					int hlstart = orighmpos;
					int hlend = newpos;
					if (orighmpos > newpos) {
						hlstart = newpos;
						hlend = orighmpos;
					}
					hlorig = hlstart;
					hlnew = hlend;
					if (hlend <= m_values[ib_active].length() && hlstart > -1 && hlend > -1) {
						hlstring = m_values[ib_active].substring(hlstart, hlend);
					} else {
						hlstring = "";
					}
					cursorPos = newpos;
					drawOffString(ib_active, true, 0, true);
					paintIt();
					start();
				}
				lastnewpos = newpos;
			}
			return true;
		} else if (curButton > -1) {
			int bh = inputHeight;
			int bx = col_startx2 + col_width2 + 1;
			int by = ib_starty[curButton] + scroll_y;
			if (expander) {
				by = ex_ibStarty[curButton] + scroll_y;
			}
			if (x >= bx && x <= bx + bh && y >= by && y <= by + bh) {
				if (!button_down) {
					if(m_type[curButton] != 2 && m_type[curButton] != 200 && m_type[curButton] != 201){
						drawButton(col_width2 + col_startx2 + 1, ib_starty[curButton], inputHeight - 1, inputHeight - 1, 0);
					}
					button_down = true;
					paintIt();
				}
			} else {
				if (button_down) {
					figureAndDrawButton(curButton);
					button_down = false;
					paintIt();
				}
			}
		}
		return true;
	}

	private void clickedButton(int y, int type) {
		// Acts only on the active row's button (curButton) whose box contains y; rows of closed
		// sections are skipped. A spinner's upper half steps up and its lower half down; other
		// buttons are drawn in state type.
		int yCheck = 0;
		for (int i = 0; i < m_title.length; i++) {
			if (expander) {
				if (ex_isExpanded[m_exID[i]]) {
					yCheck = ex_ibStarty[i];
				} else {
					continue;
				}
			} else {
				yCheck = ib_starty[i];
			}
			if (y > yCheck + scroll_y && y < yCheck + inputHeight + scroll_y && curButton == i) {
				if (m_type[i] == 2 || m_type[i] == 200 || m_type[i] == 201) {
					if (y < (yCheck + (inputHeight / 2) + scroll_y)) {
						changeSpinner(i, true, type);
					} else {
						changeSpinner(i, false, type);
					}
				} else {
					drawButton(col_width2 + col_startx2 + 1, ib_starty[i], inputHeight - 1, inputHeight - 1, type);
				}
				button_down = true;
				if (expander) {
					paintToEX(i);
				}
				paintIt();
				// On release the type code picks the posted event, always with the active row
				// index as arg: 151 gives 9098, 100 gives 9099, 101 gives 9100, 10 gives 9101, 7
				// or 8 give 9102, 20 gives 9103, 3 gives 9104, 31 gives 9105, 50 to 53 give 9106,
				// 33 gives 9107, 37 gives 9108, 41 gives 9109, 32 gives 9110, 42 gives 9111; other
				// codes post nothing.
				if (type == 1) { // If onMouse was pressed...
					if (m_type[i] == 151) {
						the_e.id = 9098;
						the_e.arg = (new Integer(ib_active)).toString();
						super.postEvent(the_e);
					} else if (m_type[i] == 101) {
						the_e.id = 9100;
						the_e.arg = (new Integer(ib_active)).toString();
						super.postEvent(the_e);
					} else if (m_type[i] == 100) {
						the_e.id = 9099;
						the_e.arg = (new Integer(ib_active)).toString();
						super.postEvent(the_e);
					} else if (m_type[i] == 10) {
						the_e.id = 9101;
						the_e.arg = (new Integer(ib_active)).toString();
						super.postEvent(the_e);
					} else if (m_type[i] == 7 || m_type[i] == 8) {
						the_e.id = 9102;
						the_e.arg = (new Integer(ib_active)).toString();
						super.postEvent(the_e);
					} else if (m_type[i] == 20) {
						the_e.id = 9103;
						the_e.arg = (new Integer(ib_active)).toString();
						super.postEvent(the_e);
					} else if (m_type[i] == 3) {
						the_e.id = 9104;
						the_e.arg = (new Integer(ib_active)).toString();
						super.postEvent(the_e);
					} else if (m_type[i] == 31) {
						setDropListGlobals();
						the_e.id = 9105;
						the_e.arg = (new Integer(ib_active)).toString();
						super.postEvent(the_e);
					} else if (m_type[i] >= 50 && m_type[i] < 54) {
						the_e.id = 9106;
						the_e.arg = (new Integer(ib_active)).toString();
						super.postEvent(the_e);
					} else if (m_type[i] == 33) {
						the_e.id = 9107;
						the_e.arg = (new Integer(ib_active)).toString();
						super.postEvent(the_e);
					} else if (m_type[i] == 37) {
						the_e.id = 9108;
						the_e.arg = (new Integer(ib_active)).toString();
						super.postEvent(the_e);
					} else if (m_type[i] == 41) {
						the_e.id = 9109;
						the_e.arg = (new Integer(ib_active)).toString();
						super.postEvent(the_e);
					} else if (m_type[i] == 42) {
						the_e.id = 9111;
						the_e.arg = (new Integer(ib_active)).toString();
						super.postEvent(the_e);
					} else if (m_type[i] == 32) {
						the_e.id = 9110;
						the_e.arg = (new Integer(ib_active)).toString();
						super.postEvent(the_e);
					}
					button_down = false;
				}
			}
		}
	}

	public void resize(Dimension d) {
		if (d.width * d.height <= 0)
			return;
		reDoGrid();
		super.resize(d);
	}

	public void resize(int width, int height) {
		// Same guard and order as reshape.
		if (width * height <= 0)
			return;
		d = new Dimension(width, height);
		reDoGrid();
		super.resize(width, height);
	}

	/**
	 * For Expander Engine
	 */
	synchronized private void exUpdateInputBox(int ex_key, int key, Event e) {
		// Enter toggles the focused section; Tab and Shift+Tab move header focus; other keys are
		// ignored.
		if (key == Event.ENTER) {
			if (ex_key > -1) {
				if (ex_isExpanded[ex_key]) {
					retractItem(ex_key);
				} else {
					expandItem(ex_key);
				}
				return;
			}
		} else if (key == Event.TAB) {
			if (!e.shiftDown()) {
				exCheckKeyDown();
			} else {
				exCheckKeyUp();
			}
		}
	}

	/**
	 * Changes position of highlighted Expander layer through numbers or shift-up shift-down
	 * commands...
	 */

	private void exGoToIndex(int ex_num) {
		// ex_num -1 moves up, -2 down, 0 or more jumps there, any other negative goes to header 0.
		// A target outside the headers leaves focus unchanged: at header 0, -1 does nothing; with
		// no focus, -2 focuses header 0.
		int tkey = -1;
		if (expander) {
			tkey = exOnKey;
			if (ex_num == -1) { // move UP
				tkey--;			
			} else if (ex_num == -2) { // move DOWN
				tkey++;
			} else if (ex_num >= 0) { // jump to index
				tkey = ex_num;
			} else {
				tkey = 0;
			}
			// remove highlight, remove isActive:
			if (exOnKey > -1) {
				if (exOnKey != tkey && tkey >= 0 && tkey < m_exTitleCount.length) {
					stop();
					if (cur_exHL != exOnKey) {
						undoHLEX(exOnKey);
					} else {
						hlEX(exOnKey, false);
					}
					exOnKey = -1;
				}
			}
			// Make tkey new highlight
			if (tkey >= 0 && tkey < m_exTitleCount.length) {
				exOnKey = tkey;
				start();
				exKeyScroll(exOnKey);
			}
		}
		return;
	}

	/**
	 * Sets grid values for this object
	 * 
	 * @param String[] -
	 *          val
	 */

	public void setValues(String[] val) {
		// The array itself is kept, so later edits write into the caller's array; rows are redrawn
		// without a caret.
		m_values = val;
		paintInputBoxes();
	}

	/**
	 * Removes a highlighted expander (not actived layer)
	 */

	private void undoExHL() {
		if (expander) {
			if (cur_exHL != -1) {
				if (exOnKey != cur_exHL) {
					undoHLEX(cur_exHL);
					paintIt();
				}
				cur_exHL = -1;
			}
		}
	}

	public int getMaxTitleLength() {
		// Widest title in pixels of the row font, unless setMaxTitleWidth fixed it.
		int max = 0;
		if (!maxTitleWidthFixed) {
			for (int i = 0; i < m_title.length; i++) {
				if (fm.stringWidth(m_title[i]) > max) {
					max = fm.stringWidth(m_title[i]);
				}
			}
			return max;
		} else {
			max = maxTitleLength;
			return max;
		}
	}

	/**
	 * paint's the input boxes and input text...
	 */

	synchronized public void drawOffString(int index, boolean showCursor, int cursorStage, boolean has_focus) {
		// Composes one box in ib and copies it into ts at the row and, for an open section, into
		// ex. Text wider than the column is shifted by curDSX only while focused, so the caret
		// stays inside: with a 100-pixel column and the caret at 130 pixels, curDSX becomes -30
		// and the caret is drawn at 99.
		g_ib.setColor(Color.white);
		g_ib.fillRect(0, 0, col_width2, inputHeight);
		g_ib.setColor(Color.black);
		int tw = fm.stringWidth(m_values[index]);
		if (tw > col_width2 - 1) {
			if (has_focus) {
				int cx = fm.stringWidth(m_values[index].substring(0, cursorPos));
				boolean go = false;
				if ((cx + curDSX) >= col_width2) {
					curDSX = col_width2 - cx;
					go = true;
				}
				if ((cx + curDSX) <= 0) {
					curDSX = -cx + 1;
					go = true;
				}
				if (curDSX == 0) {
					curDSX = 1;
				}
				g_ib.drawString(m_values[index], curDSX, fm.getHeight() - 3); // text input string
			} else {
				g_ib.drawString(m_values[index], 1, fm.getHeight() - 3); // text input string
			}
		} else {
			curDSX = 0;
			g_ib.drawString(m_values[index], 1, fm.getHeight() - 3); // text input string
		}
		// A selection with equal ends is cleared; otherwise its text is redrawn yellow on dark
		// gray, boxed in black, starting at the width of the text before it.
		if (hlorig > -1 && hlnew > -1) {
			if (hlnew == hlorig) {
				hlnew = -1;
				hlorig = -1;
				hlstring = "";
			} else {
				g_ib.setColor(new Color(0x66, 0x66, 0x66));
				int hlstart = hlnew;
				if (hlorig < hlnew) {
					hlstart = hlorig;
				}
				int tDSX = curDSX;
				if (tDSX != 0) {
					tDSX--;
				}
				int hlx = fm.stringWidth(m_values[index].substring(0, hlstart)) + 1 + tDSX;
				int hlw = fm.stringWidth(hlstring) - 1;
				g_ib.fillRect(hlx, 1, hlw, inputHeight - 2);
				g_ib.setColor(new Color(0xff, 0xff, 0x99));
				g_ib.drawString(hlstring, hlx, fm.getHeight() - 3); // text input string
				g_ib.setColor(new Color(0x00, 0x00, 0x00));
				g_ib.drawRect(hlx - 1, 0, hlw + 1, inputHeight - 1);
				g_ib.setColor(Color.black);
			}
		}
		// cursorStage picks the caret height: 0 full, from 1 to inputHeight - 2, then 3, 2 and 1
		// progressively shorter, as run animates.
		if (showCursor) {
			int cw = fm.stringWidth(m_values[index].substring(0, cursorPos));
			if (tw > col_width2 - 1) {
				cw = cw + curDSX - 1;
			}
			if (cursorStage == 0) {
				g_ib.drawLine(cw, 1, cw, inputHeight - 2);
			} else if (cursorStage == 1) {
				g_ib.drawLine(cw, 6, cw, inputHeight - 7);
			} else if (cursorStage == 2) {
				g_ib.drawLine(cw, 4, cw, inputHeight - 5);
			} else if (cursorStage == 3) {
				g_ib.drawLine(cw, 2, cw, inputHeight - 3);
			}
		}
		g_ts.drawImage(ib, col_startx2, ib_starty[index], this);
		paintToEX(index);
	}

	public void start() {
		// Creates a thread only when none is running, so repeated calls start nothing extra.
		if (goauto == null) {
			goauto = new Thread(this);
			goauto.start();
		}
	}

	public boolean mouseExit(Event e, int x, int y) {
		exMouseY = -1;
		undoExHL();
		return true;
	}

	private void checkKeyUp(int ib_num) {
		// True when ib_num is the first row of its section; focus then goes to that section's
		// header instead of the row above.
		if (expander && !(ib_num < 0) && (ib_num - 1) == ex_ibStartIndex[m_exID[ib_num]] - 1) {
			undoActiveIB();
			exOnKey = m_exID[ib_num];
			start();
			exKeyScroll(exOnKey);
		} else {
			if (ib_num > 0) {
				moveToInputBox(ib_num - 1, -1); // safely update then move
			}
		}
	}

	private boolean moveToInputBoxUpdate() {
		// Reports the active row if changed; if posting throws, the old value is restored, isError
		// is set so the following checkUpdate stays quiet, the dialog is shown and false returned.
		// On success the thread is stopped and the row redrawn without caret; orig_val for the new
		// row is set by the caller.
		if (ib_active > -1) {
			try {
				if (!m_values[ib_active].equals(orig_val)) {
					the_e.id = 901;
					the_e.arg = new Integer(ib_active).toString();
					super.postEvent(the_e);
				}
			} catch (Exception e) {
				System.out.println("Validation Error");
				isError = true;
				m_values[ib_active] = orig_val;
				cursorPos = m_values[ib_active].length();
				drawOffString(ib_active, true, 0, true);
				paintIt();
				showValidationErrorDialog();
				return false;
			}
			stop();
			drawOffString(ib_active, false, 0, false);
		}
		return true;
	}

	public Dimension getPreferredSize() {
		return new Dimension(50, 50);
	}

	private void DrawGrid() {
		int cur_y;
		// col_width1 is the widest title plus 10; the value column gets what remains after the
		// margins, the side button (inputHeight wide) and, when needed, the scrollbar: 300 - 6 - 5
		// - 15 - 90 + 1 = 185 for a 300-pixel panel with 80-pixel titles.
		col_width1 = getMaxTitleLength() + 10;
		col_startx1 = lmargin;
		if (!expander) {
			if (use_sb) {
				col_width2 = d.width - lmargin - exRMargin - inputHeight - col_width1 - sb_width + 1; // the +1 is to adjust for drawRect()
			} else {
				col_width2 = d.width - lmargin - exRMargin - inputHeight - col_width1 + 1;
			}
		} else {
			exRMargin = 5;
			if (exOffHeight - 1 > d.height) {
				col_width2 = d.width - lmargin - exRMargin - inputHeight - col_width1 - sb_width + 1; // the +1 is to adjust for drawRect()
			} else {
				col_width2 = d.width - lmargin - exRMargin - inputHeight - col_width1 + 1;
			}
		}
		// Keeps createImage given a positive width on a very narrow panel.
		if (col_width2 <= 0) {
			col_width2 = 1;
		}
		col_startx2 = lmargin + col_width1;
		ib = createImage(col_width2, inputHeight); // background
		g_ib = ib.getGraphics();
		g_ib.setFont(font);
		cur_y = fm.getHeight();
		bitHeight = (fm.getHeight() + ibDistY);
		for (int i = 0; i < m_title.length; i++) {
			g_ts.setColor(Color.white);
			// Row i's box top is i * bitHeight + 2, the basis for drawing and mouse tests.
			ib_starty[i] = cur_y - fm.getHeight() + 2; // used for mouse events
			g_ts.fillRect(col_startx2, ib_starty[i], col_width2, inputHeight);
			if (m_title[i] != null && m_title[i] != "") {
				g_ts.setColor(new Color(0xcc, 0xcc, 0xcc));
				g_ts.fillRect(lmargin - 2, ib_starty[i], col_startx2 - lmargin, inputHeight);
				g_ts.setColor(Color.black);
				g_ts.drawString(m_title[i], lmargin, cur_y - 1);
			} else {
				g_ts.setColor(Color.black);
			}
			// The clip keeps long values inside the box; a new Graphics is taken after each row to
			// drop it.
			g_ts.clipRect(col_startx2, ib_starty[i], col_width2, inputHeight);
			if (m_values[i] != null) {
				g_ts.drawString(m_values[i], col_startx2 + 1, cur_y - 1); // input box value, add one for space
			} else {
				// A null value becomes "" so later string work on it succeeds.
				m_values[i] = ""; // shouldn't need this
			}
			g_ts = ts.getGraphics();
			g_ts.setFont(font);
			cur_y += bitHeight;
			// Permanent buttons are drawn at layout; others only while their row is active.
			if(m_static[i]){
				figureAndDrawButton(i);
			}
		}
		if (expander) {
			createArrows();
			exRMargin = 5;
			if (use_sb) {
				exRMargin += sb_width;
			}
			cur_y = efm.getHeight();
			for (int i = 0; i < m_exTitle.length; i++) {
				// Header k sits at k * 16 + 3 in ex, with every section drawn closed.
				ex_starty[i] = cur_y - efm.getHeight() + 3;
				g_ex.setColor(new Color(0x33, 0x33, 0x33)); // arrow box
				g_ex.fillRect(3, ex_starty[i] - 1, d.width - exRMargin - 1, exBoxHeight + 2);
				g_ex.setColor(new Color(0xcc, 0xcc, 0xcc));
				g_ex.drawString(m_exTitle[i], 6, ex_starty[i] + efm.getHeight() - 4); // expander text box - bold
				g_ex.setColor(arrowColor); // expander arrow
				g_ex.drawImage(arD, d.width - exRMargin - 16, ex_starty[i] + 4, this);
				cur_y += exBitHeight;
				// Row positions in ex assume every earlier section is closed: the first row of
				// section 1 sits at 2 + 2 * 16 = 34, just under its header. expandItem and
				// retractItem move them later, and a sectioned rebuild keeps them as they are.
				if (!reExSet) {
					int ty = 2; // adjust for those missing pixels
					for (int k = ex_ibStartIndex[i]; k < (ex_ibStartIndex[i] + m_exTitleCount[i]); k++) {
						ex_ibStarty[k] = ty + ((m_exID[k] + 1) * exBitHeight);

						ty += bitHeight;
					}
				}
			}
		}
		paintIt();
	}

	public void reDoGrid() {
		// Nothing to rebuild before the first layout.
		if (first_run) {
			return;
		}
		isRedo = true;
		// The thread is stopped during the rebuild so it does not draw into images being replaced.
		if (ib_active > - 1 || exOnKey > -1) {
			stop();
		}
		if (ib_active > -1) {
			// Values loaded from elsewhere can be shorter than the active row's cursor and selection.
			int n = m_values[ib_active].length();
			cursorPos = Math.min(cursorPos, n);
			if (hlorig > n || hlnew > n) {
				hlorig = -1;
				hlnew = -1;
				hlstring = "";
			}
		}
		if (!expander) {
			first_run = true;
			// If the content bottom plus 3 would sit above the panel bottom, scroll so it is
			// aligned, or to the top if it fits: content 400, panel 300 and scroll_y -200 give
			// -103.
			if (scroll_y + offHeight + 3 < d.height) {
				if (offHeight < d.height) {
					scroll_y = 0;
				} else {
					scroll_y = -offHeight - 3 + d.height;
				}
			}
			paintIt();
			if (use_sb) {
				setScrollBar();
			}
		} else {
			first_run = true;
			// reExSet keeps heights and row positions through the rebuild and makes paintIt reopen
			// the open sections.
			reExSet = true;
			if (scroll_y + cur_exOffHeight < d.height) {
				if (cur_exOffHeight < d.height) {
					scroll_y = 0;
				} else {
					scroll_y = -cur_exOffHeight + d.height;
				}
			}
			paintIt();
			reExSet = false;
			if (use_sb) {
				setEXScrollBar();
			}
		}
		// The rebuild replaced ts, erasing the active row's side button, so it is drawn again.
		if (ib_active > -1) {
			figureAndDrawButton(ib_active);
		}
		if (ib_active > - 1 || exOnKey > -1) {
			start();
		}
		isRedo = false;
	}

	private void exCheckKeyUp() {
		// Header 0 keeps focus. If the section above is open, focus goes to its last row;
		// otherwise to the previous header.
		if (exOnKey > 0) {
			stop();
			if (cur_exHL != exOnKey) {
				undoHLEX(exOnKey);
			} else {
				hlEX(exOnKey, false);
			}
			if (ex_isExpanded[exOnKey - 1]) {
				int tkey = exOnKey;
				exOnKey = -1;
				moveToInputBox(ex_ibStartIndex[tkey - 1] + (m_exTitleCount[tkey - 1] - 1), -1); // safely update then move
				return;
			}
			exOnKey--;
			start();
			exKeyScroll(exOnKey);
		}
	}

	/**
	 * Checks for shift up and down key arrows and calls approriate functions...
	 */

	synchronized private void exUpdateInputBoxAction(int ib_num, int key, Event e) {
		// Shift+Up and Shift+Down step header focus through exGoToIndex; plain Up and Down act
		// like Shift+Tab and Tab.
		if (key == Event.UP) {
			if (e.shiftDown()) { // shift-up
				exGoToIndex(-1);
				return;
			} else {
				exCheckKeyUp();
				return;
			}
		} else if (key == Event.DOWN) {
			if (e.shiftDown()) { // shift-down
				exGoToIndex(-2);
				return;
			} else {
				exCheckKeyDown();
				return;
			}
		}
	}

	synchronized private boolean activateInputBox(int x, int y, boolean ininputbox) {
		// Hit test against ts positions; only a press in the value column starts a drag selection.
		for (int i = 0; i < m_title.length; i++) {
			if (y > ib_starty[i] + scroll_y && y < ib_starty[i] + inputHeight + scroll_y) {
				requestFocus();
				moveToInputBox(i, x); // safely update then move
				hsy = ib_starty[i];
				if (ininputbox) {
					hdown = true;
					hdx = x;
					hdy = y;
				}
				return true;
			}
		}
		return false;
	}

	private boolean delHighlight(int index) {
		// Removes the selected range and puts the caret at its start: "hello" with ends 1 and 4
		// becomes "ho" with the caret at 1. Returns false, changing nothing, when there is no
		// selection.
		if (hlorig > -1) {
			int hlstart = hlorig;
			int hlend = hlnew;
			if (hlorig > hlnew) {
				hlstart = hlnew;
				hlend = hlorig;
			}
			m_values[index] = m_values[index].substring(0, hlstart) + m_values[index].substring(hlend);
			cursorPos = hlstart;
			hlorig = -1;
			hlnew = -1;
			hlstring = "";
			return true;
		}
		return false;
	}

	private void showValidationErrorDialog() {
		OCDialog b;
		// The dialog's owner is ACgldat.iface, which must be a Frame for the cast.
		b = new OCDialog(((Frame) ACgldat.iface), false);
		b.setTitle("Validation Error");
		b.toFront();
		b
				.setMessage("The value entered for this field is incorrectly formated. To fix the error try using the build button to set a correctly formated value for this field.");
		b.show(); // use show to pop to top!
	}

	/*
	 * Used to adjust scrollbar bar size (thumb)
	 */

	private void setScrollBar() {
		// Same as setEXScrollBar but with offHeight as the maximum.
		if (scroll_y <= offHeight) {
			sb.setValues(Math.abs(scroll_y), d.height, 0, offHeight);
		} else {
			sb.setValues(offHeight, d.height, 0, offHeight);
		}
	}

	private int checkYExpandMouse(int y) {
		// Returns the first header whose band, exBoxHeight tall from its top and shifted by
		// scroll_y, contains view y, ends inclusive; -1 otherwise.
		for (int i = 0; i < ex_starty.length; i++) {
			if (y >= ex_starty[i] + scroll_y && y <= ex_starty[i] + exBoxHeight + scroll_y) {
				return i;
			}
		}
		return -1;
	}

	public void populateGrid(String[] ti, String[] iv, int[] ty) {
		// Plain grid without sections; no side button is permanent.
		m_title = ti;
		m_type = ty; // use types to make drop down field boxes/list
		m_values = iv;
		ib_starty = new int[m_title.length];
		m_static = new boolean[m_title.length];
		populated = true;
	}

	public void populateGrid(String[] ti, String[] iv, int[] ty, boolean[] st) {
		// Like the three-argument form, with the caller's flags for permanent side buttons.
		m_title = ti;
		m_type = ty; // use types to make drop down field boxes/list
		m_values = iv;
		m_static = st;
		ib_starty = new int[m_title.length];
		populated = true;
	}

}
