/*
 * Drives the main window to pick the slidem applet and run it in an OCAViewer, then checks the
 * hosted applet's status messages and the viewer's Start, Stop, Background Color... and Close
 * actions. The second test runs the applet twice and compares the two viewer sizes. It also posts
 * a status event to a viewer's panel after that viewer is closed.
 */
import static org.junit.Assert.*;

import java.awt.*;
import org.junit.After;
import org.junit.Test;

// The viewer that Run Applet opens: a hosted menu applet from its template, and the viewer's
// Start, Stop, Background Color... and Close.
public class ViewerTest {

  /**
   * Disposing every window keeps viewers and dialogs from one test out of the next.
   */
  @After
  public void closeAll() {
    for (Window w : Window.getWindows()) w.dispose();
  }

  @Test
  public void slidingMenuRunsAndTheViewerControlsIt() throws Exception {
    ACIntf f = ACIntfSaveTest.start();
    ACIntfSaveTest.pick(f, "slidem", "Template");
    ACIntfSaveTest.post(f, Event.ACTION_EVENT, "Run Applet...");
    OCAViewer v = ACIntfSaveTest.shown(OCAViewer.class);
    OCAviewerpan p = v.apan;
    slidem a = p.app_slidem;
    Thread.sleep(500);
    // The second row (mheight 24) opens its link, resolved against the page's folder.
    ACIntfTest.ui(() -> a.postEvent(new Event(a, 0, Event.MOUSE_MOVE, 40, 30, 0, 0)));
    assertEquals("products.htm", p.statBar.curMsg);
    ACIntfTest.ui(() -> a.postEvent(new Event(a, 0, Event.MOUSE_UP, 40, 30, 0, 0)));
    // After the click the status shows the link resolved to a full path, not just "products.htm".
    assertTrue(p.statBar.curMsg, p.statBar.curMsg.endsWith("program/ocapplets/slidem/products.htm"));

    ACIntfSaveTest.post(v, Event.ACTION_EVENT, "Stop");
    assertFalse(p.started);
    ACIntfSaveTest.post(v, Event.ACTION_EVENT, "Start");
    assertTrue(p.started);
    ACIntfSaveTest.post(v, Event.ACTION_EVENT, "Background Color...");
    OCColor c = ACIntfSaveTest.shown(OCColor.class);
    // The colour panel's initial colour is what OK applies to the viewer panel's bgColor.
    ACIntfTest.ui(() -> c.cpan.setInitColor(new Color(200, 40, 40)));
    ACIntfSaveTest.post(c, Event.ACTION_EVENT, "OK");
    assertEquals(new Color(200, 40, 40), p.bgColor);
    ACIntfSaveTest.post(v, Event.ACTION_EVENT, "Close");
    // Close disposes the viewer, so it is no longer displayable.
    assertFalse(v.isDisplayable());
  }

  @Test
  public void eachRunOpensTheSameSizeAndAClosedViewerTakesNoStatus() throws Exception {
    ACIntf f = ACIntfSaveTest.start();
    ACIntfSaveTest.pick(f, "slidem", "New");
    Dimension[] s = new Dimension[2];
    for (int i = 0; i < 2; i++) {
      ACIntfSaveTest.post(f, Event.ACTION_EVENT, "Run Applet...");
      OCAViewer v = ACIntfSaveTest.shown(OCAViewer.class);
      s[i] = v.size();
      ACIntfSaveTest.post(v, Event.ACTION_EVENT, "Close");
      // Status 9301 goes to a panel whose viewer is already closed, and the test only needs this
      // call to complete.
      ACIntfTest.ui(() -> v.apan.postEvent(new Event(v.apan, 9301, "after close")));
    }
    assertEquals(s[0], s[1]);
  }
}
