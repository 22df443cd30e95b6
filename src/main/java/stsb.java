import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

/**
 * The vertical scroll bar OCstmenu puts beside its list. stsbimg draws the bar once per look
 * (normal, highlighted, inactive, and a flat one the pressed looks are made from); this class
 * puts the track, the two buttons and the bubble together at the current value and follows the
 * mouse. Values run from 0 to total - visible; every change the mouse makes is posted as a 1.0
 * scroll event (601 to 605) that goes on to the parent.
 */
class stsb extends Panel implements Runnable {

 private boolean           bubble_hl 		= false;
 private boolean           on_top  			= false;
 private boolean           on_bottom 		= false;
 /**
  * Volatile because the auto-repeat thread reads it while the event thread sets and clears it.
  */
 private volatile boolean  m_down 			= false;
 private boolean           dragging_bubble = false;
 private boolean           bad_scroll 		= true;
 private boolean           indent_bubble	= false;
 private boolean           flat 			= false;

 private Color             button_color		= Color.lightGray;
 private Color             arrow_color		= Color.black;
 private Color             harrow_color		= Color.yellow;
 private Color             bg_color			= Color.white;
 private Color		       slider_color		= Color.black;
 private Color		       outline_color	= Color.lightGray;
 private Color		       middle_arrow_color	= Color.lightGray;
 private Color		       unactive_color	= Color.lightGray;
 private Color		       middle_arrowhl_color= Color.lightGray;
 private int               slider_inset 	= 0;
 private Image 			   barbg 			= null;

 private int               last_button 	= 0;	// 1 top, 2 bottom, 3 track above bubble, 4 below
 private int               auto_delay 	= 5;
 private int               auto_rate 		= 40;
 /**
  * run ends once this no longer refers to its own thread. mouseUp clears it, and the next
  * mouseDown replaces it.
  */
 private volatile Thread   auto;
 private int               mx, my, drag_off;

 private int               line_inc = 1, visible, total;
 private int               bubble_range;
 private int               position;

 private Image             im_off, im_norm, im_hl, im_pr, sboff;
 private int               sbWidth, sbHeight;

 /**
  * The bar never takes the keyboard focus: a click on it leaves the keys with the owner (OCstmenu
  * reads them in its handleEvent only when the target is not the bar).
  */
 stsb() {
	 setFocusable(false);
 }

 public void setBarStyle (int si, Color bc, Color ac, Color hc, Color bgc, Color sc, Color oc, Color mac, Color machl, Color una, boolean fl, boolean ib) {
	 slider_inset = si;
	 button_color = bc;
	 arrow_color = ac;
	 harrow_color = hc;
	 bg_color = bgc;
	 slider_color = sc;
	 outline_color = oc;
	 middle_arrow_color = mac;
	 middle_arrowhl_color = machl;
	 unactive_color = una;
	 flat = fl;
	 indent_bubble = ib;
	 sboff = null;
	 redraw();
 }

 public void setBarBgImage(Image bg) {
	 barbg = bg;
	 sboff = null;
	 redraw();
 }

 /**
  * With total <= visible everything fits: the buttons show inactive, with no bubble.
  */
 public void setValues(int li, int vis, int tot, int val) {
	 line_inc = li;
	 visible = vis;
	 total = tot;
	 bad_scroll = (total <= visible);
	 setValue(val);
 }

 public void setValue(int v) {
	 // The upper limit is applied first, so with total below visible the value still ends at 0.
	 // For example, total 5 and visible 10 give -5, then 0.
	 if (v > total - visible) v = total - visible;
	 if (v < 0) v = 0;
	 position = v;
	 redraw();
 }

 public int getValue() {
	 return(position);
 }

 public void update(Graphics g) {
	 paint(g);
 }

 public void paint(Graphics g) {
	 drawBar(g);
 }

 private void redraw() {
	 // getGraphics is null until the bar is shown. paint draws it then.
	 Graphics g = getGraphics();
	 if (g != null) {
		 drawBar(g);
		 g.dispose();
	 }
 }

 /**
  * One whole bar from stsbimg; without the bubble its track is bare.
  */
 private Image barImage(Color ac, Color mac, boolean fl, Color oc, boolean with_bubble) {
	 stsbimg si = new stsbimg(this, sbWidth, sbHeight);
	 si.setBarStyle(slider_inset, button_color, ac, harrow_color, bg_color, slider_color, oc, mac, middle_arrowhl_color, unactive_color, fl, indent_bubble);
	 si.setBarBgImage(barbg);
	 if (!with_bubble) si.setBarButtonImages(null, null, new Image[3]);
	 return(si.getSBImage());
 }

 private synchronized void drawBar(Graphics g) {
	 Dimension s = size();
	 // All four images and the back buffer are rebuilt together whenever the size changes.
	 if (sboff == null || s.width != sbWidth || s.height != sbHeight) {
		 sboff = null;
		 sbWidth = s.width;
		 sbHeight = s.height;
		 // the track needs room between the two square buttons
		 if (sbWidth < 1 || sbHeight <= sbWidth * 2) return;
		 im_off = barImage(unactive_color, middle_arrow_color, flat, outline_color, false);
		 im_norm = barImage(arrow_color, middle_arrow_color, flat, outline_color, true);
		 im_hl = barImage(harrow_color, middle_arrowhl_color, flat, outline_color, true);
		 im_pr = barImage(harrow_color, middle_arrowhl_color, true, null, true);
		 sboff = createImage(sbWidth, sbHeight);
	 }
	 Graphics gb = sboff.getGraphics();
	 // The inactive bar is the base. With bad_scroll only that shows; otherwise both buttons and
	 // the bubble are laid over it.
	 gb.drawImage(im_off, 0, 0, this);
	 if (!bad_scroll) {
		 drawPart(gb, 0, 0, look(on_top, 1));
		 drawPart(gb, sbHeight - sbWidth, sbHeight - sbWidth, look(on_bottom, 2));
		 drawPart(gb, bubbleTop(), sbWidth, dragging_bubble ? 2 : look(bubble_hl, 0));
	 }
	 gb.dispose();
	 g.drawImage(sboff, 0, 0, this);
 }

 /**
  * 0 normal, 1 under the pointer, 2 pressed; while one part is held the others stay normal.
  */
 private int look(boolean over, int button) {
	 if (!over) return(0);
	 if (!m_down) return(1);
	 return((last_button == button) ? 2 : 0);
 }

 /**
  * Copies the square at sy of a stsbimg bar to y. The pressed arrows are the flat look moved one
  * pixel right and down, the indented bubble one pixel down, edged as stsbimg edges them.
  */
 private void drawPart(Graphics g, int y, int sy, int state) {
	 int w = sbWidth;
	 // The stsbimg bars have their bubble right under the top button, so the source square at w is
	 // the bubble.
	 boolean bub = (sy == w);
	 if (state == 2 && (!bub || indent_bubble)) {
		 int dx = bub ? 0 : 1;
		 g.drawImage(im_pr, 0, y, w, y + w, 0, sy, w, sy + w, this);
		 // The same square again, shifted by dx and one pixel down and cut to fit. It covers the
		 // first copy except for the top row and, for arrows, the left column.
		 g.drawImage(im_pr, dx, y + 1, w, y + w, 0, sy, w - dx, sy + w - 1, this);
		 if (flat) {
			 if (outline_color != null) {
				 g.setColor(outline_color);
				 g.drawRect(0, y, w - 1, w - 1);
			 }
		 } else if (bub) {
			 g.setColor(Color.white);
			 g.drawRect(0, y, w - 1, w - 1);
			 g.setColor(Color.black);
			 g.drawLine(0, y + w - 1, w - 1, y + w - 1);
			 g.drawLine(w - 1, y, w - 1, y + w - 1);
		 } else {
			 g.setColor(Color.gray);
			 g.drawRect(0, y, w - 1, w - 1);
		 }
	 } else {
		 g.drawImage((state == 0) ? im_norm : im_hl, 0, y, w, y + w, 0, sy, w, sy + w, this);
	 }
 }

 private int bubbleTop() {
	 bubble_range = sbHeight - sbWidth * 3;
	 // This also sets bubble_range, which mouseDrag divides by.
	 if (total <= visible || bubble_range <= 0) return(sbWidth);
	 // Height 100 and width 16 give a range of 52. With total 50, visible 10 and position 20: 16 +
	 // 20*52/40 = 42. The long keeps the product from overflowing.
	 return(sbWidth + (int)((long)position * bubble_range / (total - visible)));
 }

 /**
  * 1 top button, 2 bottom button, 3 track above the bubble, 4 below it, 0 the bubble.
  */
 private int part(int y) {
	 int bt = bubbleTop();
	 if (y < sbWidth) return(1);
	 if (y >= sbHeight - sbWidth) return(2);
	 if (y < bt) return(3);
	 if (y >= bt + sbWidth) return(4);
	 return(0);
 }

 private void scroll(int id, int v) {
	 int old = position;
	 setValue(v);
	 // An event is posted only when the clamped value moved, so a step at either end posts
	 // nothing.
	 if (position != old) postEvent(new Event(this, id, Integer.valueOf(position)));
 }

 private void step() {
	 if (last_button == 1) scroll(Event.SCROLL_LINE_UP, position - line_inc);
	 else if (last_button == 2) scroll(Event.SCROLL_LINE_DOWN, position + line_inc);
	 else if (last_button == 3) scroll(Event.SCROLL_PAGE_UP, position - visible);
	 else if (last_button == 4) scroll(Event.SCROLL_PAGE_DOWN, position + visible);
 }

 /**
  * Keeps the pointer and redraws when the part under it changes.
  */
 private void track(int x, int y) {
	 int p = -1;
	 mx = x;
	 my = y;
	 // Outside the bar, or when nothing scrolls, p stays -1 and nothing is highlighted.
	 if (!bad_scroll && x >= 0 && x < sbWidth && y >= 0 && y < sbHeight) p = part(y);
	 if (on_top != (p == 1) || on_bottom != (p == 2) || bubble_hl != (p == 0)) {
		 on_top = (p == 1);
		 on_bottom = (p == 2);
		 bubble_hl = (p == 0);
		 redraw();
	 }
 }

 public boolean mouseEnter(Event e, int x, int y) {
	 track(x, y);
	 return true;
 }

 public boolean mouseExit(Event e, int x, int y) {
	 track(-1, -1);
	 return true;
 }

 public boolean mouseMove(Event e, int x, int y) {
	 track(x, y);
	 return true;
 }

 /**
  * The bubble is taken for dragging; the buttons and the track step once at once and then, as
  * oc3dtb repeats, after auto_delay tenths of a second every auto_rate ms while held there.
  */
 public boolean mouseDown(Event e, int x, int y) {
	 if (bad_scroll || sboff == null) return true;
	 m_down = true;
	 last_button = part(y);
	 track(x, y);
	 if (last_button == 0) {
		 dragging_bubble = true;
		 // drag_off keeps the grab point inside the bubble, so the bubble does not jump to the
		 // pointer.
		 drag_off = y - bubbleTop();
		 redraw();
		 return true;
	 }
	 redraw();
	 // The first step happens at once; the thread only repeats it.
	 step();
	 auto = new Thread(this);
	 auto.start();
	 return true;
 }

 public boolean mouseDrag(Event e, int x, int y) {
	 if (dragging_bubble) {
		 // The inverse of bubbleTop. Range 52, total 50, visible 10, y - drag_off = 42: (42 - 16)
		 // * 40 / 52 = 20.
		 if (bubble_range > 0) scroll(Event.SCROLL_ABSOLUTE, (int)((long)(y - drag_off - sbWidth) * (total - visible) / bubble_range));
	 } else track(x, y);
	 return true;
 }

 public boolean mouseUp(Event e, int x, int y) {
	 m_down = false;
	 auto = null;
	 dragging_bubble = false;
	 last_button = 0;
	 track(x, y);
	 redraw();
	 return true;
 }

 public void run() {
	 Thread me = Thread.currentThread();
	 try {
		 // 5 tenths of a second before the first repeat.
		 Thread.sleep(auto_delay * 100);
		 while (auto == me && m_down) {
			 // A step is taken only while the pointer is still over the part pressed. A page step
			 // stops once the bubble reaches the pointer, because the part there turns to 0.
			 if (mx >= 0 && mx < sbWidth && part(my) == last_button) step();
			 Thread.sleep(auto_rate);
		 }
	 } catch (InterruptedException e) {}
 }
}
