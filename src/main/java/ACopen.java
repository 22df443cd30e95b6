/*
 * Shows a borderless window, 302 by 127 pixels and centred on screen, holding a picture loaded
 * through ACutil; paint outlines it in one black pixel and draws the picture just inside.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Window;

class ACopen extends Window {
  int win_width = 302, win_height = 127;
  Image mainGraphic;
  Dimension d;
  ACopen(Frame f) {
    super(f);
    Dimension wind = new Dimension(getToolkit().getScreenSize());
    int winx = (wind.width - win_width) / 2;
    int winy = (wind.height - win_height) / 2;
    reshape(winx, winy, win_width, win_height);
    setBackground(Color.lightGray);
    ACutil tu = new ACutil();
    mainGraphic = tu.getImage("acimg/open_pic.jpg");
  }
  public void paint(Graphics g) {
    d = size();
    g.setColor(Color.black);
    g.drawRect(0, 0, d.width - 1, d.height - 1);
    g.drawImage(mainGraphic, 1, 1, this);
  }
}
