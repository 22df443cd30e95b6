/*
 * Drives the main program window with posted AWT events, as a user would, and checks the viewer,
 * the source view, saving, reopening and exiting. start builds an ACMain whose exit only sets a
 * flag; pick selects an applet by class name; post delivers events through ACIntfTest.ui; shown
 * finds a showing window by type; and answer fills in the next file dialog from a background
 * thread. Windows are disposed after each test so the next one starts with none open.
 */
import static org.junit.Assert.*;

import java.awt.*;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Test;

// Run Applet, View Source, Save As and reopening, and Exit, through the main window as ACMain
// starts it. Needs DISPLAY and program/AIF.OCF.
public class ACIntfSaveTest {

  /**
   * Static so the anonymous ACMain subclass can set it; start clears it each time.
   */
  static boolean exited;

  // cleanUpAndExit is observed, not carried out, so the test JVM keeps running.
  static ACIntf start() {
    exited = false;
    new ACMain() { public void cleanUpAndExit() { exited = true; } };
    // The new ACMain itself is not kept; the window under test is read from ACgldat.iface.
    return ACgldat.iface;
  }

  static void pick(ACIntf f, String cls, String button) throws Exception {
    int i = 0;
    while (!f.rawinfo.getAppletInfo(i)[2].equals(cls)) i++;
    ACIntfTest.pick(f, i, button);
  }

  static void post(Component c, int id, Object arg) throws Exception {
    ACIntfTest.ui(() -> c.postEvent(new Event(c, id, arg)));
  }

  static <T extends Window> T shown(Class<T> c) {
    // First showing window of type c, or null if none is showing.
    for (Window w : Window.getWindows())
      if (c.isInstance(w) && w.isShowing()) return c.cast(w);
    return null;
  }

  // Answers the next file dialog with file p, as a user does.
  static void answer(File p) {
    // Started before the post that opens the dialog, it polls every 100 ms for up to 100 tries,
    // about ten seconds, then gives up.
    new Thread(() -> {
      for (int i = 0; i < 100; i++) {
        FileDialog fd = shown(FileDialog.class);
        if (fd != null) {
          fd.setDirectory(p.getParent());
          fd.setFile(p.getName());
          // Hiding the dialog returns control to the code that opened it, which then reads the
          // directory and file set here.
          fd.setVisible(false);
          return;
        }
        try { Thread.sleep(100); } catch (InterruptedException e) { return; }
      }
    }).start();
  }

  @After
  public void closeAll() {
    // Every window is disposed, so no dialog or viewer left by a test is found by shown in the
    // next.
    for (Window w : Window.getWindows()) w.dispose();
  }

  @Test
  public void runAppletShowsTheAppletAndViewSourceTheTag() throws Exception {
    ACIntf f = start();
    pick(f, "OCVscroll", "New");
    post(f, Event.ACTION_EVENT, "Run Applet...");
    OCAviewerpan p = shown(OCAViewer.class).apan;
    Component a = p.app_ocvscroll;
    // The applet is sized from the first two default values, width and height.
    assertEquals(new Dimension(Integer.parseInt(f.appinfo.getDefValues()[0]),
        Integer.parseInt(f.appinfo.getDefValues()[1])), a.size());
    post(a, Event.MOUSE_ENTER, null);
    // Entering an applet that has no Notice tag puts that message in the viewer's status bar.
    assertEquals("Missing 'Notice' Tag", p.statBar.curMsg);

    ACIntfTest.ui(() -> shown(OCAViewer.class).dispose());
    post(f, Event.WINDOW_DESTROY, null);   // unchanged: no question
    assertTrue(exited);
    // Exit ran without showing a dialog.
    assertNull(shown(OCDialog.class));
    post(f, Event.ACTION_EVENT, "New...");
    pick(f, "stmenu", "Template");
    post(f, Event.ACTION_EVENT, "Run Applet...");
    Rectangle r = shown(OCAViewer.class).apan.app_stmenu.getBounds();
    Point o = shown(OCAViewer.class).apan.app_stmenu.getLocationOnScreen();
    // One second lets the menu paint before the screen is captured.
    Thread.sleep(1000);
    // The menu is drawn: white item text on the black background.
    java.awt.image.BufferedImage img = new Robot().createScreenCapture(new Rectangle(o.x, o.y, r.width, r.height));
    boolean text = false;
    for (int x = 0; x < r.width; x++)
      for (int y = 0; y < 60; y++) text |= img.getRGB(x, y) == 0xffffffff;
    assertTrue(text);
    post(f, Event.ACTION_EVENT, "View Source...");
    String tag = shown(OCFEditor.class).tag;
    // The stmenu template's size, 180 by 200, appears in the tag.
    assertTrue(tag.startsWith("<applet code=\"stmenu.class\" codebase=\".\" width=\"180\" height=\"200\">"));
    assertTrue(tag.contains("<param name=\"maindesc0\" value=\"0|Products\">"));
    assertTrue(tag.contains("<param name=\"iconfile0\" value=\"folder0.gif\">"));
    assertFalse(tag.toLowerCase().contains("notice"));
  }

  @Test
  public void savedPageReopensWithTheSameValuesAndImages() throws Exception {
    ACIntf f = start();
    File dir = Files.createTempDirectory("save").toFile();
    for (String cls : new String[] {"ime", "stmenu"}) {
      post(f, Event.ACTION_EVENT, "New...");
      pick(f, cls, "Template");
      // Index of loadwhere among the general parameters, which is also its row in the general
      // grid.
      int row = java.util.Arrays.asList(f.appinfo.getDefParamDescs()).indexOf("loadwhere");
      // Quotes and an ampersand test that the value survives writing into the page and reading
      // back.
      ACIntfTest.ui(() -> f.ipan.defgrid.setGridValue(row, "a \"b\" & c"));
      // Paths are reduced to file names first, because saving moves images into dir.
      String before = names(f.appinfo.getAppletTag("x", ".", dir.getPath(), null));
      File page = new File(dir, cls + ".htm");
      answer(page);
      post(f, Event.ACTION_EVENT, "Save As...");
      // After the file dialog, this dialog asks where the images go.
      OCDialog where = shown(OCDialog.class);
      if (cls.equals("ime")) {
        post(where, Event.ACTION_EVENT, "Same Folder");
      } else {
        // Specify...: images go into a folder of their own, given in OCswhere.
        post(where, Event.ACTION_EVENT, "Specify...");
        OCswhere sw = shown(OCswhere.class);
        // The image folder is set directly before OK, so the save puts stmenu's images in dir/img.
        ACutila.imageFolder = new File(dir, "img").getPath();
        post(sw.ok, Event.ACTION_EVENT, "OK");
      }
      // A completed save clears the changed flag.
      assertFalse(ACutila.anythingChanged);
      assertEquals(page, f.lastSave);

      answer(page);
      post(f, Event.ACTION_EVENT, "Open...");
      assertEquals(page, f.lastSave);
      assertEquals("a \"b\" & c", f.appinfo.getDefValue("loadwhere"));
      assertEquals(before, names(f.appinfo.getAppletTag("x", ".", dir.getPath(), null)));
      // ime keeps its image in the first specific parameter, stmenu in the first icon record.
      String img = cls.equals("ime") ? f.appinfo.getSpecParam()[0] : f.appinfo.getIconParam()[0];
      assertTrue(img, new File(img).isFile());
      // new File(dir, "") names dir itself, so ime's image lands beside the page and stmenu's in
      // img.
      assertEquals(new File(dir, cls.equals("ime") ? "" : "img"), new File(img).getParentFile());
    }
    // After the loop the stmenu page is open, and its sub item "0-1" holds these three values.
    assertArrayEquals(new String[] {"Software", "1", "software.htm"}, f.appinfo.specml_params.valueAt("0-1"));
    // Folders that share the start of their names are still told apart.
    assertEquals("../pics/a.gif", ACutil.getRelative("/t/page/", "/t/pics/a.gif", false));
  }

  // Image paths reduced to file names, as a saved page and its template keep them elsewhere.
  static String names(String tag) {
    // Any quoted value that ends in a path to a .gif or .jpg keeps only the last segment:
    // value="/tmp/x/img/folder0.gif" becomes value="folder0.gif".
    return tag.replaceAll("value=\"[^\"]*/([^\"/]*\\.(gif|jpg))\"", "value=\"$1\"");
  }

  @Test
  public void exitAsksWhenChangedAndNoExits() throws Exception {
    ACIntf f = start();
    pick(f, "slidem", "New");
    // Changing the first specific grid row marks the applet changed, so exit asks before closing.
    ACIntfTest.ui(() -> f.ipan.specgrid.setGridValue(0, "Changed"));
    post(f, Event.ACTION_EVENT, "Exit");
    OCDialog d = shown(OCDialog.class);
    post(d, Event.ACTION_EVENT, "Cancel");
    assertFalse(exited);
    post(f, Event.WINDOW_DESTROY, null);
    // No exits without saving.
    post(shown(OCDialog.class), Event.ACTION_EVENT, "No");
    assertTrue(exited);
    // Yes saves the new applet first, as a plain page around its tag, then exits.
    exited = false;
    File page = new File(Files.createTempDirectory("exit").toFile(), "p.htm");
    post(f, Event.ACTION_EVENT, "Exit");
    answer(page);
    post(shown(OCDialog.class), Event.ACTION_EVENT, "Yes");
    // After Yes the image-location dialog is still open, and exit waits until the save finishes
    // there.
    assertFalse(exited);
    post(shown(OCDialog.class), Event.ACTION_EVENT, "Same Folder");
    assertTrue(exited);
    String html = new String(Files.readAllBytes(page.toPath()));
    // maindesc0 is written as "-1|Changed": no icon, and the text typed into the grid.
    assertTrue(html, html.startsWith("<html>") && html.contains("<param name=\"maindesc0\" value=\"-1|Changed\">\n") && html.endsWith("</applet>\n</body>\n</html>\n"));
  }
}
