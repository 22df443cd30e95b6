/*
 * A panel with no layout manager that places a wwjba help area above an OCstatus bar by absolute
 * coordinates. Each reshape or resize recomputes both rectangles. The first of these calls also
 * adds the two children and starts the help area. Painting draws bevelled frames around both,
 * mouse events are consumed, and event id 9402 carries status text from the help area to the bar.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Panel;

class OChelpan extends Panel {

  private boolean first_run = true;
  private boolean paintCalled;

  Dimension d;
  OCstatus statBar;
  Color bgColor = Color.gray;
  String startFile;
  wwjba harea;

  int www, wwh, wwx, wwy;
  /**
   * sh is the status bar height, and sx its left inset.
   */
  int sx = 2, sy, sw, sh = 16;

  OChelpan(String sf, int w, int h) {
    startFile = sf;
    setBackground(Color.lightGray);
    setLayout(null);
    statBar = new OCstatus();
    harea = new wwjba(startFile);
  }

  public void reshape(int x, int y, int width, int height) {
    d = new Dimension(width, height);
    figureLocations();
    super.reshape(x, y, width, height);
  }

  /**
   * For 300x300, the help area is 294x274 at (3,3). The status bar sits at y 282 and is 296 wide.
   * Both use d, so d must be set before this runs.
   */
  private void figureLocations() {
    wwx = 3;
    wwy = 3;
    www = d.width - 6;
    wwh = d.height - sh - 10;
    harea.reshape(wwx, wwy, www, wwh);
    sy = d.height - sh - 2;
    sw = d.width - 4;
    statBar.reshape(sx, sy, sw, sh);

    // Runs only once, because this method runs on every size change.
    if (first_run) {
      add(harea);
      harea.start();
      add(statBar);
      first_run = false;
    }
  }

  public void paint(Graphics g) {
     paintCalled = true;
     paintIt();
  }

  private void paintIt() {
     // Drawing waits until paint has been called, and then draws through getGraphics.
     if (!paintCalled) return;
     Graphics g = getGraphics();
     g.setColor(Color.black);

     // A black inner frame and a gray outer frame, each a pixel further out.
     g.drawRect(wwx - 1, wwy - 1, www + 1, wwh + 1);
     g.setColor(Color.gray);
     g.drawRect(wwx - 2, wwy - 2, www + 3, wwh + 3);

     g.drawRect(sx - 1, sy - 1, sw + 1, sh + 1);

     //shadow/highlight
     g.setColor(Color.lightGray);
     // Light gray, then white, lines along the bottom and right edges give the sunken look.
     g.drawLine(wwx, wwy + wwh, wwx + www, wwy + wwh);
     g.drawLine(wwx + www, wwy, wwx + www, wwy + wwh);

     g.setColor(Color.white);
     g.drawLine(wwx - 1, wwy + wwh + 1, wwx + www + 1, wwy + wwh + 1);
     g.drawLine(wwx + www + 1, wwy - 1, wwx + www + 1, wwy + wwh + 1);

     g.drawLine(sx - 1, sy + sh, sx + sw, sy + sh);
     g.drawLine(sx + sw, sy - 1, sx + sw, sy + sh);

  }

  public void resize(Dimension d) {
    this.d = d;
    figureLocations();
    super.resize(d);
  }

  public void resize(int width, int height) {
    d = new Dimension(width, height);
    figureLocations();
    super.resize(width, height);
  }

  /**
   * Returning true marks the mouse event as handled.
   */
  public boolean mouseDown(Event e, int x, int y) {

    return true;
  }

  public boolean mouseDrag(Event e, int x, int y) {

    return true;
  }

  public boolean mouseUp(Event e, int x, int y) {

    return true;
  }

  public boolean handleEvent(Event e) {

    // status line message from the help area
    if (e.id == 9402) {
      statBar.setMsg(e.arg.toString());
      return true;
    }

    return super.handleEvent(e);
  }
}
