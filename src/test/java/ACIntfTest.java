/*
 * Shared helpers and tests for the main window. start builds a new ACMain and reads the window
 * back from ACgldat.iface. ui runs work on the event thread and waits for what it sets off. pick
 * selects an applet and presses a button, and view finds the design component. page writes a
 * two-record applet page and leaves the applet it chose in the static sel, which assertPage and
 * the Template test then read.
 */
import static org.junit.Assert.*;

import java.awt.*;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Test;

// The main window as ACMain starts it: the applet list, New, Template, Open, editing a grid row
// and moving through the records. Needs DISPLAY and program/AIF.OCF.
public class ACIntfTest {

  static void ui(Runnable r) throws Exception {
    // The sleep gives threads or events started by r time to run. The empty second invokeAndWait
    // then returns only after the events queued meanwhile have been handled.
    EventQueue.invokeAndWait(r);
    Thread.sleep(200);
    EventQueue.invokeAndWait(() -> {});
  }

  static ACIntf start() {
    // The constructed object is not kept; the window is read back from ACgldat.iface.
    new ACMain();
    return ACgldat.iface;
  }

  // Picks applet sel in the list and presses one of its buttons, as a user does.
  static void pick(ACIntf f, int sel, String button) throws Exception {
    ACapplst l = f.applst;
    // Posted to the applet list, with its inner list as target and the index as a string.
    ui(() -> l.postEvent(new Event(l.listpan.applist, 9850, "" + sel)));
    // Every button whose label matches is pressed once the selection is made.
    for (Component c : l.listpan.getComponents())
      if (c instanceof Button && ((Button) c).getLabel().equals(button))
        ui(() -> c.postEvent(new Event(c, Event.ACTION_EVENT, button)));
  }

  /**
   * Returns the first OCdg child of ipan, or null if there is none.
   */
  static OCdg view(ACIntf f) {
    for (Component c : f.ipan.getComponents())
      if (c instanceof OCdg) return (OCdg) c;
    return null;
  }

  // A page for the first applet whose first specific row is plain text, with two records.
  static int sel;
  static File page(AIPars raw, File dir, String name) throws Exception {
    // Skips each applet whose first specific key is 20 and leaves sel at the first other one.
    // There is no bound, so some applet must qualify.
    for (sel = 0; new APInfo(raw.getParamInfo(sel), false).getSpecKeys()[0] == 20; sel++);
    String spec = new APInfo(raw.getParamInfo(sel), false).getSpecParamDescs()[0];
    // With no folder given, the page goes to program/ocapplets/<class> under a new temporary
    // folder, laid out where Template looks.
    if (dir == null) dir = new File(Files.createTempDirectory("tpl").toFile(), "program/ocapplets/" + raw.getAppletInfo(sel)[2]);
    dir.mkdirs();
    File p = new File(dir, name);
    try (FileWriter w = new FileWriter(p)) {
      // The page has width 321 and height 123, two records spec+"0" = First and spec+"1" = Second,
      // and text both before and after the applet tag.
      w.write("<html><body><p>before</p>\n<applet code=\"" + raw.getAppletInfo(sel)[2]
          + ".class\" codebase=\".\" width=\"321\" height=\"123\">\n<param name=\"" + spec
          + "0\" value=\"First\">\n<param name=\"" + spec + "1\" value=\"Second\">\n</applet>\n<p>after</p></body></html>\n");
    }
    return p;
  }

  static void assertPage(ACIntf f, File lastSave) {
    assertTrue(f.opened);
    assertEquals(lastSave, f.lastSave);
    assertEquals(f.rawinfo.getAppletInfo(sel)[2], f.primeclass);
    assertEquals("321", f.ipan.defgrid.m_values[0]);
    assertEquals("First", f.ipan.specgrid.m_values[0]);
    // Two records give a maxindex of 1, their indexes being 0 and 1.
    assertEquals(1, f.appinfo.maxindex);
    assertTrue(f.begin_tag.contains("before") && f.end_tag.contains("after"));
  }

  @After
  public void closeAll() {
    for (Window w : Window.getWindows()) w.dispose();
  }

  @Test
  public void startShowsEmptyWindowWithTheAppletList() throws Exception {
    ACIntf f = start();
    assertSame(f, ACutila.iface);
    assertTrue(f.isShowing() && f.noapp.isShowing() && f.applst.isShowing());
    assertEquals(f.bounds().width, ACgldat.infW);
    assertNotNull(ACgldat.helpLocal);
    // A click beside the items clears the selection; New then asks for one.
    ui(() -> f.applst.postEvent(new Event(f.applst.listpan.applist, 9850, "2")));
    ui(() -> f.applst.postEvent(new Event(f.applst.listpan.applist, 9850, "-2")));
    assertEquals(-1, f.applst.cur_selection);
  }

  @Test
  public void newShowsEachAppletWithItsDesignAndGrids() throws Exception {
    ACIntf f = start();
    AIPars raw = f.rawinfo;
    // Covers every applet in the list. From the second on, "New..." reopens the list before the
    // next pick.
    for (int i = 0; raw.getAppletListAndDescs()[0].length > i; i++) {
      if (i > 0) ui(() -> f.postEvent(new Event(f.getMenuBar().getMenu(0).getItem(0), Event.ACTION_EVENT, "New...")));
      pick(f, i, "New");
      String[] info = raw.getAppletInfo(i);
      assertTrue(f.getTitle().startsWith(info[1]));
      assertEquals(info[2], f.primeclass);
      // info[0] is the applet's design id as decimal text.
      assertEquals(Integer.parseInt(info[0]), f.ipan.design_id);
      assertEquals(f.ipan.design_id, f.dgrid_id);
      assertArrayEquals(f.appinfo.getDefValues(), f.ipan.defgrid.m_values);
      assertArrayEquals(f.appinfo.getSpecParam(), f.ipan.specgrid.m_values);
      assertTrue(view(f).isShowing() && f.ipan.specnav.isShowing() && f.ipan.statArea.isShowing());
      assertFalse(f.opened);
    }
  }

  @Test
  public void templateOpensTheApplet() throws Exception {
    ACIntf f = start();
    String home = System.getProperty("user.dir");
    // Written under a temporary program folder: the shipped templates are not part of this test.
    File tpl = page(f.rawinfo, null, "example.htm");
    // From program/ocapplets/<class>/example.htm, four parents up is the temporary root. user.dir
    // is set to it and restored in finally even if the pick throws.
    System.setProperty("user.dir", tpl.getParentFile().getParentFile().getParentFile().getParent());
    try {
      pick(f, sel, "Template");
    } finally {
      System.setProperty("user.dir", home);
    }
    assertPage(f, null);
  }

  /**
   * The time limit ends the test if a file dialog is left waiting.
   */
  @Test(timeout = 60000)
  public void openReadsAChosenPage() throws Exception {
    ACIntf f = start();
    File p = page(f.rawinfo, Files.createTempDirectory("open").toFile(), "page.htm");
    ACIntfSaveTest.answer(p);
    ui(() -> f.postEvent(new Event(f.getMenuBar().getMenu(0).getItem(1), Event.ACTION_EVENT, "Open...")));
    assertPage(f, p);
    // A parameter with a name and no value refuses the page, which leaves the open one as it was.
    File bad = new File(p.getParent(), "bad.htm");
    // The second parameter has a name and no value. After the failed Open, assertPage with p shows
    // the first page kept.
    Files.write(bad.toPath(), "<applet code=\"hscroll.class\" width=\"300\" height=\"40\">\n<param name=\"desc0\" value=\"a\">\n<param name=\"desc1\">\n</applet>\n".getBytes());
    ACIntfSaveTest.answer(bad);
    ui(() -> f.postEvent(new Event(f.getMenuBar().getMenu(0).getItem(1), Event.ACTION_EVENT, "Open...")));
    assertPage(f, p);
  }

  @Test
  public void aPageWithoutItemsOpensWithOneDefaultItem() throws Exception {
    ACIntf f = start();
    File p = new File(Files.createTempDirectory("open").toFile(), "bare.htm");
    // codebase before code, as other editors write it.
    Files.write(p.toPath(), "<applet codebase=\".\" code=\"hscroll.class\" width=\"300\" height=\"40\">\n</applet>\n".getBytes());
    ACIntfSaveTest.answer(p);
    // Open is posted to the frame itself with the command string, not through a menu item.
    ui(() -> f.postEvent(new Event(f, Event.ACTION_EVENT, "Open...")));
    assertEquals(p, f.lastSave);
    // A maxindex of 0 means the page opened with a single record.
    assertEquals(0, f.appinfo.maxindex);
    assertArrayEquals(f.appinfo.getSpecParam(), f.ipan.specgrid.m_values);
  }

  @Test
  public void editingARowChangesTheAppletAndTheDesign() throws Exception {
    ACIntf f = start();
    pick(f, 0, "New");
    ui(() -> f.ipan.defgrid.setGridValue(0, "222"));
    assertEquals("222", f.appinfo.getDefValues()[0]);
    // The width text "222" reaches the design as the int appWidth.
    assertEquals(222, view(f).appWidth);
    ui(() -> f.ipan.specgrid.setGridValue(0, "Edited"));
    assertEquals("Edited", f.appinfo.getSpecParam()[0]);
    assertEquals("Edited", ((String[]) view(f).spe_pv.elementAt(0))[0]);
  }

  @Test
  public void navigatorAndDesignClicksMoveThroughRecords() throws Exception {
    ACIntf f = start();
    pick(f, 0, "New");
    ACRecd nav = f.ipan.specnav;
    String first = f.ipan.specgrid.m_values[0];
    ui(() -> nav.postEvent(new Event(nav, 951, "2")));   // New
    assertEquals(1, f.appinfo.cur_spec_index);
    ui(() -> f.ipan.specgrid.m_values[0] = "Second");  // typed, not yet left
    ui(() -> nav.postEvent(new Event(nav, 951, "3")));   // |<
    // "|<" and then ">" show "Second", so the record kept the value written straight into the grid
    // array.
    assertEquals(first, f.ipan.specgrid.m_values[0]);
    ui(() -> nav.postEvent(new Event(nav, 951, "5")));   // >
    assertEquals("Second", f.ipan.specgrid.m_values[0]);
    ui(() -> nav.postEvent(new Event(nav, 951, "1")));   // Ins.
    assertEquals(2, f.appinfo.maxindex);
    ui(() -> view(f).postEvent(new Event(view(f), 9202, "2")));
    assertEquals("Second", f.ipan.specgrid.m_values[0]);
    ui(() -> nav.postEvent(new Event(nav, 951, "0")));   // Del.
    assertEquals(1, f.appinfo.maxindex);
    ui(() -> nav.postEvent(new Event(nav, 951, "4")));   // <
    ui(() -> nav.postEvent(new Event(nav, 951, "6")));   // >|
    // After Del, two records remain, so "<" and then ">|" end on index 1, the last one.
    assertEquals(1, f.appinfo.cur_spec_index);
  }

  @Test
  public void absolutePathsAreNotLookedUpUnderProgram() {
    String abs = new File("x.gif").getAbsolutePath();
    // An absolute path is returned as given. A relative one is resolved under user.dir/program.
    assertEquals(abs, ACutil.getAbsolutePath(abs));
    assertEquals(System.getProperty("user.dir") + File.separator + "program" + File.separator + "x.gif", ACutil.getAbsolutePath("x.gif"));
  }
}
