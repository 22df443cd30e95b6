/*
 * Lays out and paints the applet-selection dialog's contents: an OCstmenu list on the left, an
 * OCTextArea for descriptions on the right, and New, Template and Cancel buttons below, all at
 * fixed pixel rectangles. The owning ACapplst calls addAppList, addInfoArea and addButtons, which
 * create the components that the figure methods later reshape. Painting blits an offscreen image
 * holding bevelled frames around the list and text area. Button presses read the dialog's
 * cur_selection and call back into it before disposing it.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

public class ACapplstpan extends Panel {
  /**
   * Last size given to reshape or resize(int, int); drawArea sizes the offscreen image from it, so
   * it must be nonzero before the first paint.
   */
  Dimension d = new Dimension(0, 0);
  private Font normfont = new Font("Helvetica", Font.PLAIN, 11);
  private Image off;
  private Graphics g_off;
  /**
   * paint_called holds paintIt back until AWT has painted once, first_paint makes that pass build
   * the offscreen image, and first_run with ready_resize gates reFigureAll.
   */
  boolean first_paint = true, ready_resize, paint_called, first_run;
  Color bgColor = Color.lightGray;
  OCstmenu applist;
  int alx = 10, aly = 10, alw = 186, alh = 102;
  /**
   * Buttons sit 5 pixels apart: New at x 138, Template at 138 + 70 + 5 = 213, Cancel at 138 + 140
   * + 10 = 288, ending at 358.
   */
  int blx = 138, bly = 124, blw = 70, blh = 20;
  int ix = 205, iy = 10, iw = 152, ih = 102;
  private Button select, quit, template;
  public OCTextArea infoarea;
  ACapplst iface;
  String defText = "OpenCube Applet List|Select an OpenCube applet to compose from the categorized list.";
  public void setInfoTextDefault(){
    infoarea.setText(defText);
  }
  public void reshape(int x, int y, int width, int height) {
    // A zero or negative area is ignored, so d and the children keep their last layout.
    if (width * height <= 0) return;
    d = new Dimension(width, height);
    reFigureAll();
    super.reshape(x, y, width, height);
  }
  public void addAppList() {
    applist = new OCstmenu();
    figureAppList();
    add(applist);
  }
  public void figureInfoArea() {
    infoarea.reshape(ix, iy, iw, ih);
  }
  public void figureButtons() {
    select.reshape(blx, bly, blw, blh);
    template.reshape(blx + blw + 5, bly, blw, blh);
    quit.reshape(blx + blw * 2 + 10, bly, blw, blh);
  }
  public Dimension getPreferredSize() {
    return new Dimension(50, 50);
  }
  private synchronized void paintIt() {
    if (!paint_called) return;
    Graphics g = getGraphics();
    // Only the first call builds the frame image; later calls reuse it even if d has changed
    // since.
    if (first_paint) {
      drawArea(); g.drawImage(off, 0, 0, this); first_paint = false; return;
    }
    g.drawImage(off, 0, 0, this);
  }
  private void reDoGrid() {
    first_run = true;
    paintIt();
  }
  public void resize(Dimension d) {
    if (d.width * d.height <= 0) return;
    reFigureAll();
    super.resize(d);
  }
  public void resize(int width, int height) {
    if (width * height <= 0) return;
    d = new Dimension(width, height);
    reFigureAll();
    super.resize(width, height);
  }
  public void reFigureAll() {
    // Children are moved again only when ready_resize is set and this is not the first call; each
    // call clears first_run.
    if (!first_run && ready_resize) {
      figureAppList();
      figureInfoArea();
      figureButtons();
    }
    first_run = false;
  }
  public void figureAppList() {
    applist.reshape(alx, aly, alw, alh);
  }
  public void drawArea() {
    off = createImage(d.width, d.height); g_off = off.getGraphics();
    g_off.setColor(Color.black);
    // Sunken bevel around the list: black and gray outlines one and two pixels outside it, then
    // lightGray and white lines along its bottom and right edges.
    g_off.drawRect(alx - 1, aly - 1, alw + 1, alh + 1);
    g_off.setColor(Color.gray);
    g_off.drawRect(alx - 2, aly - 2, alw + 3, alh + 3);
    g_off.setColor(Color.lightGray);
    g_off.drawLine(alx, aly + alh, alx + alw, aly + alh);
    g_off.drawLine(alx + alw, aly, alx + alw, aly + alh);
    g_off.setColor(Color.white);
    g_off.drawLine(alx - 1, aly + alh + 1, alx + alw + 1, aly + alh + 1);
    g_off.drawLine(alx + alw + 1, aly - 1, alx + alw + 1, aly + alh + 1);
    g_off.setColor(Color.white);
    g_off.drawRect(ix - 1, iy - 1, iw + 2, ih + 2);
    g_off.setColor(Color.gray);
    g_off.drawRect(ix - 2, iy - 2, iw + 2, ih + 2);
    g_off.setColor(Color.white);
    g_off.drawLine(ix, iy, ix + iw - 1, iy);
    g_off.drawLine(ix, iy, ix, iy + ih - 1);
  }
  public void addInfoArea() {
    infoarea = new OCTextArea(defText);
    infoarea.setFont("Helvetica, plain, 11");
    infoarea.setTitleFont("Helvetica, bold, 12");
    infoarea.setAlign(1);
    infoarea.setVAlign(1);
    infoarea.setTopMargin(2);
    infoarea.setExtraTitleSpace(0);
    infoarea.setUnderlineTitle(true);
    figureInfoArea();
    add(infoarea);
  }
  ACapplstpan(ACapplst i) {
    iface = i;
    // With no layout manager, each child stays where its own reshape call puts it.
    setLayout(null);
    setBackground(bgColor);
  }
  public void paint(Graphics g) {
    paint_called = true;
    paintIt();
  }
  public boolean handleEvent(Event e) {
    if (e.id == Event.ACTION_EVENT) {
      if (e.target == select) {
	// A value of -1 means no list entry is selected, so the user gets a modal message instead.
	if (iface.cur_selection != -1) {
	  iface.selectedApplet(iface.cur_selection);
	  applist.stop(); iface.dispose();
	} else {
	  new OCDialog((Frame) ACutila.iface, true, "First select an available applet from the list, then click 'New'",
			   "No Selected Applet");
	}
	return true;
      }
      if (e.target == template) {
	if (iface.cur_selection != -1) {
	  iface.openTemplate();
	  applist.stop(); iface.dispose();
	} else {
	  new OCDialog((Frame) ACutila.iface, true, "First select an available applet from the list, then click 'Template'",
			   "No Selected Applet");
	}
	return true;
      }
      if (e.target == quit) {
	applist.stop(); iface.dispose(); return true;}
    }
    return super.handleEvent(e);
  }
  public Dimension getMinimumSize() {
    return new Dimension(50, 50);
  }
  public void addButtons() {
    select = new Button("New"); select.setFont(normfont);
    template = new Button("Template"); template.setFont(normfont);
    quit = new Button("Cancel"); quit.setFont(normfont);
    figureButtons();
    add(select); add(template); add(quit);
  }
}
