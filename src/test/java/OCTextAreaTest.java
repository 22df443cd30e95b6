/*
 * Checks that an OCTextArea given a "Title|text" string draws the title above a body that wraps
 * over several lines, with fonts and colours set from text specs. The test reads the area's
 * private offscreen image "off" by reflection, then finds the first and last rows holding the
 * title colour and the body colour.
 */
import static org.junit.Assert.*;

import java.awt.*;
import java.awt.image.BufferedImage;
import org.junit.Test;

// The applet list shows an applet's "Title|text" description in an OCTextArea,
// with fonts and colours given as text.
public class OCTextAreaTest {

  // Rows of the drawn area that hold a pixel of the colour.
  static int[] rowsWith(Image off, Color c) {
    int w = off.getWidth(null), h = off.getHeight(null);
    // The offscreen Image has no getRGB, so it is copied into an RGB BufferedImage to read single
    // pixels.
    BufferedImage b = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
    b.getGraphics().drawImage(off, 0, 0, null);
    int first = -1, last = -1;
    for (int y = 0; y < h; y++)
      for (int x = 0; x < w; x++)
        if ((b.getRGB(x, y) & 0xffffff) == (c.getRGB() & 0xffffff)) {
          if (first < 0) first = y;
          last = y;
        }
    // A colour never drawn leaves both entries at -1, which the "title drawn" check relies on.
    return new int[] { first, last };
  }

  @Test
  public void descriptionIsDrawnAsTitleAboveWrappedBody() throws Exception {
    Frame f = new Frame();
    OCTextArea area = new OCTextArea("");
    area.setFont("Helvetica, plain, 11");
    area.setTitleFont("Helvetica, bold, 12");
    area.setTitleColor("#990000");
    area.setBodyColor("0, 0, 255");
    f.setLayout(null);
    f.add(area);
    area.reshape(0, 0, 120, 200);
    f.setSize(200, 260);
    f.setVisible(true);
    try {
      Thread.sleep(500);
      area.paint(area.getGraphics());
      area.setText("Scroller|one two three four five six seven eight nine ten");
      java.lang.reflect.Field off = OCTextArea.class.getDeclaredField("off");
      off.setAccessible(true);
      Image img = (Image) off.get(area);
      // "#990000" is red 153, green 0, blue 0, and "0, 0, 255" is Color.blue.
      int[] title = rowsWith(img, new Color(153, 0, 0));
      int[] body = rowsWith(img, Color.blue);
      int line = area.getFontMetrics(ocfontc.getFontSD("Helvetica, plain, 11", ",")).getHeight();
      assertTrue("title drawn", title[0] >= 0);
      // A two-row overlap is allowed between the last title row and the first body row.
      assertTrue("body below the title", body[0] > title[1] - 2);
      // At 120 pixels wide the ten words must wrap, so the body spans more than two line heights.
      assertTrue("body wrapped over several lines", body[1] - body[0] > 2 * line);
    } finally {
      f.dispose();
    }
  }
}
