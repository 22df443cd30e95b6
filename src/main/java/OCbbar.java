/*
 * Draws a horizontal toolbar of image buttons and dividers into an off-screen image and turns
 * clicks into ACTION_EVENTs. setButtons lays out the button positions and loads their images.
 * Nothing appears until paint has run once; after that, paintIt builds the background, borders and
 * dividers, draws every button, then copies the image to the screen. Mouse handlers track the
 * highlighted (last_hl) and pressed (last_down) indexes and redraw only the affected buttons.
 * Resizing sets first_run so the off-screen image is rebuilt at the new size.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.util.Vector;

class OCbbar extends Panel {
	private Event the_e;
	Color bgColor = Color.lightGray;

	Dimension d;
	boolean first_run = true;
	boolean paint_called;

	Image ts;
	Graphics g_ts;

	int mx, my;
	/**
	 * Index of the button pressed and not yet released, or -1; mouseUp fires an action only when
	 * the release lands on this same index.
	 */
	int last_down = -1;
	int last_hl = -1;
	private int[] b_x, b_y;
	private int bwidth, bheight;
	int lmargin = 2;
	private int type;
	private Image[] ia, iu; // array of images for buttons
	private String[] ifiles, unifiles, menuMap;
	private boolean[] isButton, takeFocus, active;
	private Vector dividers = new Vector();

	/**
	 * Every array is indexed by the position in s, so us, mm, tf and a need at least s.length
	 * entries. Layout runs left to right from x=2: with bw=20, a button at 2 moves curx to 26, a
	 * following "-" divider is drawn at 28 and moves curx to 35.
	 */
	public void setButtons(String[] s, String[] us, String[] mm, boolean[] tf, boolean[] a, int bw, int bh) {
		bwidth = bw;
		bheight = bh;
		ifiles = s;
		menuMap = mm;
		takeFocus = tf;
		active = a;
		unifiles = us;
		ia = new Image[ifiles.length];
		iu = new Image[ifiles.length];
		b_x = new int[ifiles.length];
		b_y = new int[ifiles.length];
		isButton = new boolean[ifiles.length];
		int curx = 2;
		for (int i = 0; i < ia.length; i++) {
			if (ifiles[i].equals("-")) { // divider
				b_x[i] = curx + 2;
				curx += 9;
				// Divider x positions are stored as strings and parsed back when paintIt draws
				// them.
				dividers.addElement(new Integer(b_x[i]).toString());
				isButton[i] = false;
			} else {
				b_x[i] = curx;
				curx = curx + bwidth + 4;
				isButton[i] = true;
			}
			b_y[i] = 3;
		}
		loadImages();
	}

	public void DrawButtons() {
		if (ia != null)
			for (int i = 0; i < ia.length; i++) {
				if (isButton[i])
					drawButton(i, 2);
			}
		paintIt();
	}

	public void reshape(int x, int y, int width, int height) {
		if (width * height <= 0)
			return;
		d = new Dimension(width, height);
		// d is set first because the rebuild in paintIt sizes the off-screen image from it.
		reDrawButtons();
		super.reshape(x, y, width, height);
	}

	public boolean mouseExit(Event evt, int x, int y) {
		if (last_hl > -1) {
			drawButton(last_hl, 2);
			paintIt();
			last_hl = -1;
		}
		return true;
	}

	public boolean mouseMove(Event event, int x, int y) {
		checkMouseMove(x, y);
		return true;
	}

	private void checkMouseMove(int x, int y) {
		for (int i = 0; i < ia.length; i++) {
			// The strict comparisons make the hit area the button interior, excluding its edge
			// pixels.
			if (isButton[i] && x > b_x[i] && x < b_x[i] + bwidth &&
			 y > b_y[i] && y < b_y[i] + bheight) {
				if (last_hl != i) {
					if (last_hl > -1)
						drawButton(last_hl, 2);
					// An inactive button under the cursor clears the old highlight without taking
					// a new one.
					if (active[i]) {
						last_hl = i;
						drawButton(i, 1);
					}
					paintIt();
				}
				return;
			}
		}
		if (last_hl > -1) {
			drawButton(last_hl, 2);
			paintIt();
			last_hl = -1;
		}
	}

	public boolean mouseDown(Event e, int x, int y) {
		for (int i = 0; i < ia.length; i++) {
			if (isButton[i] && x > b_x[i] && x < b_x[i] + bwidth && y > b_y[i] && y < b_y[i] + bheight && active[i]) {
				if (takeFocus[i])
					requestFocus();
				last_down = i;
				drawButton(i, 0);
				paintIt();
			}
		}
		return true;
	}

	private synchronized void paintIt() {
		try {
			// Before the first paint there is nothing on screen to draw to, so all drawing waits
			// for paint.
			if (!paint_called)
				return;
			Graphics g = getGraphics();
			if (first_run) {
				setBackground(bgColor);
				ts = createImage(d.width, d.height);
				g_ts = ts.getGraphics();
				g_ts.setColor(bgColor);
				g_ts.fillRect(0, 0, d.width, d.height);
				// TOP border
				g_ts.setColor(Color.gray);
				g_ts.drawLine(0, 0, d.width, 0);
				g_ts.setColor(Color.white);
				g_ts.drawLine(0, 1, d.width, 1);
				// BOTTOM border
				g_ts.setColor(Color.gray);
				g_ts.drawLine(0, bheight + 5, d.width, bheight + 5);
				g_ts.setColor(Color.white);
				g_ts.drawLine(0, bheight + 6, d.width, bheight + 6);
				// dividers
				int tx = 0;
				for (int i = 0; i < dividers.size(); i++) {
					tx = Integer.parseInt((String)dividers.elementAt(i));
					g_ts.setColor(Color.gray);
					g_ts.drawLine(tx, 3, tx, bheight + 3);
					g_ts.setColor(Color.white);
					g_ts.drawLine(tx + 1, 3, tx + 1, bheight + 3);
				}
				first_run = false;
				// DrawButtons calls back into paintIt, which now takes the copy-to-screen path
				// because first_run is false.
				DrawButtons();
				return;
			}
			g.drawImage(ts, 0, 0, this);
		} catch (Exception e) {
			return;
		}
	}

	public void resize(Dimension d) {
		if (d.width * d.height <= 0)
			return;
		reDrawButtons();
		super.resize(d);
	}

	private void loadImages() {
		ACutil tu = new ACutil();
		for (int i = 0; i < ia.length; i++) {
			if (isButton[i]) {
				ia[i] = tu.getImage(ifiles[i]);
				iu[i] = tu.getImage(unifiles[i]);
				if (iu[i] == null)
					iu[i] = ia[i];
			} else
				ia[i] = null;
		}
	}

	public void resize(int width, int height) {
		if (width * height <= 0)
			return;
		d = new Dimension(width, height);
		reDrawButtons();
		super.resize(width, height);
	}

	public boolean mouseDrag(Event event, int cx, int cy) {
		return true;
	}

	public void setbgColor(Color c) {
		bgColor = c;
		setBackground(bgColor);
		paintIt();
	}

	public Dimension preferredSize() {
		// Height is fixed at 29 whatever bheight is; width follows the last size stored in d.
		return new Dimension(d.width, 29);
	}

	public void setActiveButtons(boolean[] ab) {
		active = ab;
		DrawButtons();
	}

	public boolean mouseUp(Event e, int x, int y) {
		for (int i = 0; i < ia.length; i++) {
			if (isButton[i] && x > b_x[i] && x < b_x[i] + bwidth && y > b_y[i] && y < b_y[i] + bheight && last_down == i) {
				last_down = -1;
				drawButton(i, 1);
				paintIt();
				takeAction(i);
				return true;
			}
		}
		// A release off the pressed button redraws it, re-runs the hover check and posts no
		// action.
		if (last_down > -1) {
			drawButton(last_down, 0);
			checkMouseMove(x, y);
			paintIt();
			last_down = -1;
			return true;
		}

		return true;

	}

	public void reDrawButtons() {
		first_run = true;
		paintIt();
	}

	// type: 0 = pressed, 1 = highlighted, 2 = normal
	private void drawButton(int index, int type) {
		if (first_run)
			return;
		int x = b_x[index];
		int y = b_y[index];
		int width = bwidth;
		int height = bheight;
		g_ts.setColor(Color.lightGray);
		// The cleared box is one pixel larger on each side, which erases the edges left by the
		// previous state.
		g_ts.fillRect(x - 1, y - 1, width + 2, height + 2);
		if (type == 2) {
			if (ia[index] != null) {
				if (active[index])
					g_ts.drawImage(ia[index], x + 1, y + 1, this);
				else
					g_ts.drawImage(iu[index], x + 1, y + 1, this);
			}
		} else if (type == 1) {
			g_ts.setColor(Color.gray);
			// Raised look: light edges on the top and left.
			g_ts.drawRect(x, y, width, height);
			g_ts.setColor(Color.white);
			g_ts.drawLine(x, y, x + width, y);
			g_ts.drawLine(x, y, x, y + height);
			if (ia[index] != null)
				g_ts.drawImage(ia[index], x + 1, y + 1, this);
		} else {
			g_ts.setColor(Color.gray);
			g_ts.drawRect(x, y, width, height);
			g_ts.setColor(Color.white);
			// Sunken look: light edges on the bottom and right, with the image drawn one pixel
			// further down and right.
			g_ts.drawLine(x, y + height, x + width, y + height);
			g_ts.drawLine(x + width, y, x + width, y + height);
			if (ia[index] != null)
				g_ts.drawImage(ia[index], x + 2, y + 2, this);
		}
	}

	private boolean takeAction(int index) {
		// A single Event, created in the constructor, is reused for every click; postEvent hands
		// it to handleEvent and passes it on to the parent if it is not handled.
		the_e.id = Event.ACTION_EVENT;
		the_e.arg = menuMap[index];
		super.postEvent(the_e);
		return true;
	}

	public void paint(Graphics g) {
		paint_called = true;
		paintIt();
	}

	public OCbbar() {
		setBackground(Color.lightGray);
		the_e = new Event(this, 900, this);
		// Sets d so that preferredSize and paintIt have a size before the first layout.
		resize(50, 50);
	}
}
