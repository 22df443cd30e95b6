/*
 * Paints a panel as a sunken grey well: a bevelled frame just inside its edges around a fill of
 * RGB 153, 153, 153. reshape and both resize methods reject zero or negative areas and record the
 * size that paintIt reads, so a size must be set before the first paint.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;

class ACslide extends Panel {
  Dimension d;
  public void reshape(int x, int y, int width, int height) {
    if (width * height <= 0) return;
    d = new Dimension(width, height);
    super.reshape(x, y, width, height);
  }
  public void paintIt(Graphics g) {
    int twinx = 2, twiny = 2;
    // For a 100 by 40 panel the fill is 96 by 36 at (2, 2), and the frame lines lie in the
    // two-pixel border around it.
    Dimension twind = new Dimension(d.width - 4, d.height - 4);
    g.setColor(Color.black);
    g.drawRect(twinx - 1, twiny - 1, twind.width + 1, twind.height + 1);
    g.setColor(Color.gray);
    g.drawRect(twinx - 2, twiny - 2, twind.width + 3, twind.height + 3);
    g.setColor(Color.lightGray);
    g.drawLine(twinx, twiny + twind.height, twinx + twind.width, twiny + twind.height);
    g.drawLine(twinx + twind.width, twiny, twinx + twind.width, twiny + twind.height);
    g.setColor(Color.white);
    g.drawLine(twinx - 1, twiny + twind.height + 1, twinx + twind.width + 1, twiny + twind.height + 1);
    g.drawLine(twinx + twind.width + 1, twiny - 1, twinx + twind.width + 1, twiny + twind.height + 1);
    g.setColor(new Color(153, 153, 153));
    g.fillRect(twinx, twiny, twind.width, twind.height);
  }
  public void resize(Dimension d) {
    if (d.width * d.height <= 0) return;
    this.d = d;
    super.resize(d);
  }
  public void resize(int width, int height) {
    if (width * height <= 0) return;
    d = new Dimension(width, height);
    super.resize(width, height);
  }
  public void paint(Graphics g) {
    paintIt(g);
  }
  public ACslide() {}
}
