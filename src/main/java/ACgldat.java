/*
 * Holds program-wide window geometry, colours, clipboard text and the interface reference in
 * static fields, so every class shares one copy. setScreenSize must come before initWinCoords,
 * getCenterScreenX or getCenterScreenY, which halve the spare screen space.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;

class ACgldat {
  // interface size and location
  public static int infW, infH, infX, infY;
  public static Dimension helpSize, helpLocal;
  // colors and appearance
  public static Color appRunnBGColor = Color.gray;
  public static int appBWidth = 46;
  public static int appBHeight = 32;
  // clipboard
  public static String clipboard = "test";
  public static String workingDirectory = "";
  public static Dimension tesize;
  public static Dimension texy;
  public static ACIntf iface;
  public static Dimension screenSize;
  public static Point ibLocal;
  public static int ibwidth;
  static void setInterfaceLocation(int x, int y) {
    infX = x; infY = y;
  }
  public void initWinCoords() {
    tesize = new Dimension(550, 400);
    // On a 1024 by 768 screen the 550 by 400 area starts at (237, 184); helpLocal takes the same
    // point.
    texy = new Dimension((screenSize.width - tesize.width) / 2, (screenSize.height - tesize.height) / 2);
    helpSize = new Dimension(200, 300);
    helpLocal = new Dimension((screenSize.width - tesize.width) / 2, (screenSize.height - tesize.height) / 2);
  }
  public static int getCenterScreenX(int width) {
    return (screenSize.width - width) / 2;
  }
  static void setInterfaceDimensions(int w, int h) {
    infW = w; infH = h;
  }
  static void setHelpLocation(int x, int y) {
    helpLocal = new Dimension(x, y);
  }
  public static int getCenterScreenY(int height) {
    return (screenSize.height - height) / 2;
  }
  public void setScreenSize(Dimension d) {
    screenSize = d;
  }
}
