import static org.junit.Assert.*;

import java.awt.*;
import org.junit.After;
import org.junit.Test;

// Help as the main window opens it: the Help menu's index, links both ways, a link tag's values, a
// missing page.
public class HelpTest {

  @After
  public void closeAll() {
    for (Window w : Window.getWindows()) w.dispose();
  }

  // Moves the mouse over the page until the status bar names a link to want, then clicks it.
  static void follow(OChelp h, String want, String title) throws Exception {
    OChelpan p = (OChelpan) h.getComponent(0);
    wwjba a = p.harea;
    Dimension d = a.size();
    boolean[] found = new boolean[1];
    EventQueue.invokeAndWait(() -> {
      for (int y = 2; y < d.height && !found[0]; y += 3)
        for (int x = 2; x < d.width - 20 && !found[0]; x += 4) {
          a.postEvent(new Event(a, 0, Event.MOUSE_MOVE, x, y, 0, 0));
          if (want.equals(p.statBar.curMsg)) {
            a.postEvent(new Event(a, 0, Event.MOUSE_UP, x, y, 0, 0));
            found[0] = true;
          }
        }
    });
    assertTrue("link to " + want, found[0]);
    for (int i = 0; i < 30 && !title.equals(a.page_title); i++) Thread.sleep(200);
    assertEquals(title, a.page_title);
  }

  @Test
  public void helpMenuOpensTheIndexAndLinksGoBothWays() throws Exception {
    ACIntf f = ACIntfTest.start();
    ACIntfEditTest.menu(f, "Help Index...");
    Thread.sleep(1000);
    assertEquals("Help Index", ((OChelpan) f.hs.getComponent(0)).harea.page_title);
    follow(f.hs, "3d size.htm", "3D Size");
    // A new window size lays out the page shown, not the index again.
    EventQueue.invokeAndWait(() -> f.hs.setSize(f.hs.getWidth() + 40, f.hs.getHeight() + 40));
    Thread.sleep(1000);
    assertEquals("3D Size", ((OChelpan) f.hs.getComponent(0)).harea.page_title);
    follow(f.hs, "index.htm", "Help Index");
  }

  @Test
  public void aLinkTagsValuesAreReadFromTheirOwnAttributes() {
    String a = "a href=\"x.htm\" hcolor=\"#ff0000\" color=\"#00ff00\"";
    assertEquals("00ff00|", vInTag.GetInternalTagValue("color", a, 1, true));
    assertEquals("ff0000|", vInTag.GetInternalTagValue("hcolor", a, 1, true));
  }

  @Test
  public void aMissingPageSaysSo() throws Exception {
    ACIntf f = ACIntfTest.start();
    ACIntfTest.ui(() -> f.postEvent(new Event(f, 9401, "no such row.htm")));
    boolean said = false;
    for (Window w : Window.getWindows())
      if (w instanceof OCDialog && w.isShowing() && ((OCDialog) w).getTitle().equals("No Help Document"))
        said = true;
    assertTrue(said);
  }
}
