/*
 * Each test drives the running editor by posting AWT 1.0 Events onto its components through ui,
 * then checks the grid value arrays, the applet record in appinfo and the design view (OCdg). The
 * helpers work in a fixed order: open starts the program and presses New, press posts a row's
 * button event and returns the window it opened, and act presses a button or command in that
 * window. Tests share two pieces of static state that closeAll reads after each test:
 * ACutilb.hArranged and frozen.
 */
import static org.junit.Assert.*;

import java.awt.*;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;

// Editing in the main window as ACMain starts it: the row editors, the sub menu builder, design
// view drags, F1 help, the Edit commands, the divider and the arrangement. Needs DISPLAY.
public class ACIntfEditTest {

  /**
   * Delegates to ACIntfTest.ui, so every posted event here gets the same wait for the events it
   * sets off.
   */
  static void ui(Runnable r) throws Exception { ACIntfTest.ui(r); }

  // Starts the program and makes a new applet of class cls.
  static ACIntf open(String cls) throws Exception {
    ACIntf f = ACIntfTest.start();
    // There is no bound on i, so cls must be the third info field of some applet in the list.
    int i = 0;
    while (!f.rawinfo.getAppletInfo(i)[2].equals(cls)) i++;
    ACIntfTest.pick(f, i, "New");
    return f;
  }

  /**
   * indexOf gives -1 for a name that is not there, and callers then fail on the array index.
   */
  static int row(String[] names, String name) { return Arrays.asList(names).indexOf(name); }

  // The design view's value of a general parameter.
  static String def(ACIntf f, String name) {
    OCdg v = ACIntfTest.view(f);
    // def_pn and def_pv run in parallel: the index of a name in one is the index of its value in
    // the other.
    return v.def_pv[row(v.def_pn, name)];
  }

  // Presses the grid row's "..." button as OCAgrid posts it; returns the window that opened.
  static <T extends Window> T press(OCAgrid g, int id, int r, Class<T> c) throws Exception {
    // The row number goes as the event's string argument, in the form the grid itself posts it.
    ui(() -> g.postEvent(new Event(g, id, "" + r)));
    // Returns the first showing window of class c in Window.getWindows order, or null if none is
    // open. A null makes the caller's next use throw.
    for (Window w : Window.getWindows())
      if (c.isInstance(w) && w.isShowing()) return c.cast(w);
    return null;
  }

  static <T extends Component> T find(Container p, Class<T> c) {
    // Only direct children are searched, not nested containers.
    for (Component k : p.getComponents())
      if (c.isInstance(k)) return c.cast(k);
    return null;
  }

  static void menu(Frame f, String label) throws Exception {
    MenuBar b = f.getMenuBar();
    // Searches every item of every menu and posts the match as an ACTION_EVENT with the label as
    // its argument. If no item matches, the test fails with the label as its message.
    for (int i = 0; i < b.getMenuCount(); i++)
      for (int j = 0; j < b.getMenu(i).getItemCount(); j++)
        if (b.getMenu(i).getItem(j).getLabel().equals(label)) {
          MenuItem m = b.getMenu(i).getItem(j);
          ui(() -> f.postEvent(new Event(m, Event.ACTION_EVENT, label)));
          return;
        }
    fail(label);
  }

  // Opens the grid's first section and clicks into its first row at x, as a user does.
  static void firstRow(OCAgrid g, int x) throws Exception {
    ui(() -> g.postEvent(new Event(g, 0, Event.MOUSE_DOWN, x, 5, 0, 0, null)));
    ui(() -> g.postEvent(new Event(g, 0, Event.MOUSE_DOWN, x, 22, 0, 0, null)));
  }

  // A button press or a menu command as the window gets it.
  static void act(Component c, Object arg) throws Exception {
    ui(() -> c.postEvent(new Event(c, Event.ACTION_EVENT, arg)));
  }

  /**
   * Set by the blink test when the event thread or toolkit stops answering. closeAll reads it.
   */
  static boolean frozen;

  @After
  public void closeAll() {
    // Put back after every test, so each test begins with hArranged true whatever the one before
    // it chose.
    ACutilb.hArranged = true;
    if (frozen) return; // disposing would wait for the frozen toolkit
    // Disposing dialogs left open by a failed test keeps press in the next test from finding a
    // stale window of the same class.
    for (Window w : Window.getWindows()) w.dispose();
  }

  @Test
  public void rowEditorsWriteIntoTheRowAndTheDesign() throws Exception {
    ACIntf f = open("inm");
    OCAgrid d = f.ipan.defgrid;
    String[] dn = f.appinfo.getDefParamDescs();
    // Rows are found by name, so the test does not depend on their order in the applet's list.
    int bg = row(dn, "bgcolor"), al = row(dn, "msghalign"), fo = row(dn, "msgfont"), xy = row(dn, "msgxy");

    OCColor cd = press(d, 9104, bg, OCColor.class);
    // The chosen color is written as "r,g,b", both into the grid row and into the design.
    ui(() -> cd.cpan.setInitColor(new Color(10, 20, 30)));
    act(cd, "OK");
    assertEquals("10,20,30", d.m_values[bg]);
    assertEquals("10,20,30", def(f, "bgcolor"));
    // Letters typed into the last 0..255 field turn into 0 on Enter.
    OCColor cd2 = press(d, 9104, bg, OCColor.class);
    OCAgrid rgb = cd2.cpan.rgbgrid;
    // The click 40 px from the right edge starts typing in the first field. From there the two
    // tabs reach field index 2 before the x and the Enter.
    ui(() -> rgb.postEvent(new Event(rgb, 0, Event.MOUSE_DOWN, rgb.size().width - 40, 5, 0, 0, null)));
    for (char k : "\t\tx\n".toCharArray())
      ui(() -> rgb.postEvent(new Event(rgb, 0, Event.KEY_PRESS, 0, 0, k, 0)));
    assertEquals("0", rgb.m_values[2]);
    // Cancel closes this second dialog so its field is not written back to the row.
    act(cd2, "Cancel");

    // OK with nothing chosen keeps the value; a choice is written.
    OCdroplist dl = press(d, 9105, al, OCdroplist.class);
    List l = find(dl, List.class);
    assertEquals(3, l.countItems());
    // Leaves no item selected, so OK is pressed with nothing chosen.
    ui(() -> l.deselect(l.getSelectedIndex()));
    act(dl.select, "OK");
    assertEquals("Left", d.m_values[al]);
    OCdroplist dl2 = press(d, 9105, al, OCdroplist.class);
    List l2 = find(dl2, List.class);
    // Index 2 of the three items gives "Right". It is checked in the record's default values, not
    // only in the grid.
    ui(() -> l2.select(2));
    act(dl2.select, "OK");
    assertEquals("Right", f.appinfo.getDefValues()[al]);

    // The value's font name is not in JDK 17's font list; OK keeps the name.
    OCfdlg fd = press(d, 9101, fo, OCfdlg.class);
    // List.select does not fire an event in AWT, so the LIST_SELECT the dialog reacts to is posted
    // by hand.
    ui(() -> fd.l2.select(1));
    ui(() -> fd.postEvent(new Event(fd.l2, Event.LIST_SELECT, null)));
    act(fd.b1, "OK");
    assertEquals("Helvetica,Bold,11", def(f, "msgfont"));

    OCxywin xw = press(d, 9106, xy, OCxywin.class);
    OCAgrid xg = find(xw, OCAgrid.class);
    // Only the second cell (index 1) is set. With the first cell left at 0, the row becomes "0,7".
    ui(() -> xg.setGridValue(1, "7"));
    act(xw.select, "OK");
    assertEquals("0,7", def(f, "msgxy"));

    OCAgrid s = f.ipan.specgrid;
    OCTZoom tz = press(s, 9102, row(f.appinfo.getSpecParamDescs(), "msg"), OCTZoom.class);
    ui(() -> tz.ib1.setText("Long text"));
    act(tz.b1, "OK");
    // spe_pv holds one String array per record, and element 0 is the first record.
    assertEquals("Long text", ((String[]) ACIntfTest.view(f).spe_pv.elementAt(0))[row(f.appinfo.getSpecParamDescs(), "msg")]);
  }

  @Test
  public void imageRowOpensInTheLastFolderUsed() throws Exception {
    ACIntf f = open("inm");
    OCAgrid s = f.ipan.specgrid;
    int r = row(f.appinfo.getSpecParamDescs(), "imagefile");
    // The FileDialog is modal, so ui blocks while it shows. A second thread therefore answers it:
    // it polls every 100 ms for up to 200 rounds and stops after two dialogs. For each dialog it
    // records the folder it opened in, then picks a.gif in dir and hides it.
    java.io.File dir = java.nio.file.Files.createTempDirectory("img").toFile();
    String[] seen = new String[2];
    new Thread(() -> {
      for (int i = 0, n = 0; i < 200 && n < 2; i++) {
        for (Window w : Window.getWindows())
          if (w instanceof FileDialog && w.isShowing()) {
            FileDialog fd = (FileDialog) w;
            seen[n++] = fd.getDirectory();
            fd.setDirectory(dir.getPath());
            fd.setFile("a.gif");
            fd.setVisible(false);
          }
        try { Thread.sleep(100); } catch (InterruptedException e) { return; }
      }
    }).start();
    ui(() -> s.postEvent(new Event(s, 9103, "" + r)));
    // The row receives the absolute path of the chosen file.
    assertEquals(new java.io.File(dir, "a.gif").getAbsolutePath(), s.m_values[r]);
    ui(() -> s.postEvent(new Event(s, 9103, "" + r)));
    // seen[1] is the folder the second dialog opened in, which must be the one chosen in the first
    // dialog.
    assertEquals(dir, new java.io.File(seen[1]));
  }

  @Test
  public void subMenuBuilderFollowsTheRecordAndEditsItsRows() throws Exception {
    ACIntf f = open("ime");
    OCAgrid s = f.ipan.specgrid;
    // getSubMenuField gives the index of the specgrid row whose button opens the builder.
    int sub = s.getSubMenuField();
    SLMdlg m = press(s, 9100, sub, SLMdlg.class);
    // The builder the test got back must be the one the main window keeps in subDialog.
    assertSame(m, f.subDialog);
    assertTrue(m.mlevel);
    assertEquals(100, m.dgrid_id);
    OCTZoom tz = press(m.specmlgrid, 9102, 0, OCTZoom.class);
    ui(() -> tz.ib1.setText("Item A"));
    act(tz.b1, "OK");
    // The text lands in the record's sub menu parameters at index 0.
    assertEquals("Item A", f.appinfo.getSpecMLParam()[0]);

    act(m, "Level Settings");
    // "Level Settings" opens levDialog. Its first row is edited the same way as a main grid row,
    // and red comes back as "255,0,0".
    OCColor cd = press(m.levDialog.levelgrid, 9104, 0, OCColor.class);
    ui(() -> cd.cpan.setInitColor(Color.red));
    act(cd, "OK");
    assertEquals("255,0,0", f.appinfo.getLevelValues()[0]);

    // A second press brings the same builder forward; it follows the main record.
    assertSame(m, press(s, 9100, sub, SLMdlg.class));
    // Navigator "2" adds a record (index 1), whose sub menu row shows "Menu Item". Navigator "3"
    // goes back to the first record and shows "Item A" again.
    ui(() -> f.ipan.specnav.postEvent(new Event(f.ipan.specnav, 951, "2")));
    assertEquals(1, f.appinfo.cur_spec_index);
    assertEquals("Menu Item", m.specmlgrid.m_values[0]);
    ui(() -> f.ipan.specnav.postEvent(new Event(f.ipan.specnav, 951, "3")));
    assertEquals("Item A", m.specmlgrid.m_values[0]);
    act(m, "Close");
    // Close hides both the builder and its level dialog, and marks the sub menu row "True".
    assertFalse(m.isShowing() || m.levDialog.isShowing());
    assertEquals("True", f.appinfo.getSpecParam()[sub]);
  }

  @Test
  public void designDragsShowThePositionAndWriteTheirRows() throws Exception {
    ACIntf f = open("inm");
    OCdg v = ACIntfTest.view(f);
    // Each of the three ids below writes its "x,y" argument to a different row, as the asserts
    // show: imagexy, subxy and the default msgxy.
    ui(() -> v.postEvent(new Event(v, 9301, "X: 5, Y: 6")));
    assertEquals("X: 5, Y: 6", f.ipan.statArea.curMsg);
    ui(() -> v.postEvent(new Event(v, 9201, "5,6")));
    ui(() -> v.postEvent(new Event(v, 9211, "7,8")));
    ui(() -> v.postEvent(new Event(v, 9213, "9,10")));
    String[] sp = f.appinfo.getSpecParam(), sn = f.appinfo.getSpecParamDescs();
    assertEquals("5,6", sp[row(sn, "imagexy")]);
    assertEquals("7,8", sp[row(sn, "subxy")]);
    assertEquals("9,10", def(f, "msgxy"));
  }

  @Test
  public void draggingAnImeSubMenuBoxWritesItsBranch() throws Exception {
    ACIntf f = ACIntfTest.start();
    ACIntfSaveTest.pick(f, "ime", "Template");
    OCdg v = ACIntfTest.view(f);
    // Image 1 is at 20,20 and its sub menu box 20,62 from there; the box is moved by 10,8.
    int x = 20 + v.offimgx + v.scroll_x + 2, y = 20 + v.offimgy + v.scroll_y + 2;
    ui(() -> v.postEvent(new Event(v, 0, Event.MOUSE_DOWN, x, y, 0, 0, null)));
    ui(() -> v.postEvent(new Event(v, 0, Event.MOUSE_DOWN, x + 20, y + 62, 0, 0, null)));
    ui(() -> v.postEvent(new Event(v, 0, Event.MOUSE_DRAG, x + 30, y + 70, 0, 0, null)));
    ui(() -> v.postEvent(new Event(v, 0, Event.MOUSE_UP, x + 30, y + 70, 0, 0, null)));
    assertEquals("30,70", f.appinfo.specml_params.valueBranchAtSaveParams("0")[0]);
    // The box stays where it was dropped: a second drag starts from there.
    ui(() -> v.postEvent(new Event(v, 0, Event.MOUSE_DOWN, x + 30, y + 70, 0, 0, null)));
    ui(() -> v.postEvent(new Event(v, 0, Event.MOUSE_DRAG, x + 31, y + 70, 0, 0, null)));
    ui(() -> v.postEvent(new Event(v, 0, Event.MOUSE_UP, x + 31, y + 70, 0, 0, null)));
    // A second drag of 1 px to the right gives "31,70", which is 1 more than the first drop, not 1
    // more than the start.
    assertEquals("31,70", f.appinfo.specml_params.valueBranchAtSaveParams("0")[0]);
  }

  @Test
  public void f1OpensOneHelpWindow() throws Exception {
    ACIntf f = open("inm");
    OCAgrid d = f.ipan.defgrid;
    ui(() -> d.postEvent(new Event(d, 9401, "width.htm")));
    OChelp first = f.hs;
    // The second F1 replaces f.hs: the first window is hidden and only the new one shows.
    ui(() -> d.postEvent(new Event(d, 9401, "height.htm")));
    assertFalse(first.isShowing());
    assertTrue(f.hs.isShowing());
  }

  @Test
  public void editCommandsWorkOnTheGridInUse() throws Exception {
    ACIntf f = open("inm");
    OCAgrid d = f.ipan.defgrid;
    Dimension z = d.size();
    // Clicks into the first row's value, 40 px from the grid's right edge.
    firstRow(d, z.width - 40);
    ui(() -> d.postEvent(new Event(d, Event.GOT_FOCUS, null)));
    // The focus event makes this grid ACutila.curGrid, the grid the Edit commands act on.
    assertSame(d, ACutila.curGrid);
    // Shift+Home from the end selects the whole "400" for the Copy below.
    ui(() -> d.postEvent(new Event(d, 0, Event.KEY_ACTION, 0, 0, Event.HOME, Event.SHIFT_MASK)));
    menu(f, "Copy - (Ctrl+C)");
    ui(() -> d.postEvent(new Event(d, 0, Event.KEY_ACTION, 0, 0, Event.END, 0)));
    // Paste from the button bar at the end gives "400" + "400". Undo then puts back "400".
    act(f.bbar, "Paste - (Ctrl+V)");
    assertEquals("400400", d.m_values[0]);
    menu(f, "Undo - (Esc)");
    assertEquals("400", d.m_values[0]);
    // Delete with a part selected removes just that part.
    ui(() -> d.postEvent(new Event(d, 0, Event.KEY_ACTION, 0, 0, Event.HOME, 0)));
    ui(() -> d.postEvent(new Event(d, 0, Event.KEY_ACTION, 0, 0, Event.RIGHT, Event.SHIFT_MASK)));
    ui(() -> d.postEvent(new Event(d, 0, Event.KEY_PRESS, 0, 0, Event.DELETE, 0)));
    assertEquals("00", d.m_values[0]);
  }

  @Test
  public void aRefusedValueLeavesTheTagAtTheLastAccepted() throws Exception {
    ACIntf f = open("inm");
    OCAgrid d = f.ipan.defgrid;
    Dimension z = d.size();
    firstRow(d, z.width - 40);
    // Typing "abc" and Enter into the width row is refused: the row keeps "400", and the applet
    // tag still carries width="400".
    for (char k : "abc\n".toCharArray())
      ui(() -> d.postEvent(new Event(d, 0, Event.KEY_PRESS, 0, 0, k, 0)));
    assertEquals("400", d.m_values[0]);
    assertTrue(f.appletTag(f.pageFolder(), null).contains("width=\"400\""));
  }

  @Test
  public void aShorterValueLoadedIntoTheRowInUseTakesKeys() throws Exception {
    ACIntf f = open("inm");
    OCAgrid s = f.ipan.specgrid;
    OCIpan p = f.ipan;
    // Navigator "2" adds a second record, then "3" goes back to the first.
    ui(() -> p.specnav.postEvent(new Event(p.specnav, 951, "2")));
    ui(() -> p.specnav.postEvent(new Event(p.specnav, 951, "3")));
    // Clicking the first row's title selects its whole text.
    firstRow(s, 20);
    int i = s.getCurIB();
    String shorter = s.m_values[i];
    // The row is made longer than the value the next record will load, and the click puts it back
    // into typing.
    ui(() -> s.setGridValue(i, shorter + " and a good deal longer"));
    ui(() -> s.postEvent(new Event(s, 0, Event.MOUSE_DOWN, 20, 22, 0, 0, null)));
    // ">|" loads the last record, whose row holds the shorter text again.
    ui(() -> p.specnav.postEvent(new Event(p.specnav, 951, "6")));
    assertEquals(shorter, s.m_values[i]);
    ui(() -> s.postEvent(new Event(s, 0, Event.KEY_PRESS, 0, 0, 'x', 0)));
    // A key typed now is appended at the end of the loaded text.
    assertEquals(shorter + "x", s.m_values[i]);
  }

  // Runs r on the event thread; false when it has not run within seconds.
  static boolean within(Runnable r) throws Exception {
    // invokeAndWait would wait forever on a stuck event thread. A latch with a 5 s limit lets the
    // caller find out and stop instead.
    CountDownLatch done = new CountDownLatch(1);
    EventQueue.invokeLater(() -> { r.run(); done.countDown(); });
    return done.await(5, TimeUnit.SECONDS);
  }

  @Test
  public void loadingItemsWhileARowBlinksLeavesTheToolkitFree() throws Exception {
    ACIntf f = open("ism");
    OCAgrid s = f.ipan.specgrid;
    OCdg v = ACIntfTest.view(f);
    Throwable[] thrown = { null };
    // Records any uncaught exception from any thread, such as the blink thread, except
    // ThreadDeath.
    Thread.setDefaultUncaughtExceptionHandler((t, e) -> { if (!(e instanceof ThreadDeath)) thrown[0] = e; });
    ui(() -> f.ipan.specnav.postEvent(new Event(f.ipan.specnav, 951, "2")));
    ui(() -> s.postEvent(new Event(s, 0, Event.MOUSE_DOWN, 20, 5, 0, 0, null)));
    // The Image File row goes into typing mode, and its blink thread draws while the next item loads.
    boolean free = true;
    // Up to 1000 rounds. Each round clicks the row into typing and sleeps 0 to 2 ms to vary the
    // timing. It then makes the design load item n%2 with event 9202. The loop stops at the first
    // stall or exception.
    for (int n = 0; n < 1000 && free && thrown[0] == null; n++) {
      String r = "" + n % 2;
      free = within(() -> s.postEvent(new Event(s, 0, Event.MOUSE_DOWN, 20, 22, 0, 0, null)));
      Thread.sleep(n % 3);
      free = free && within(() -> v.postEvent(new Event(v, 9202, r)));
    }
    // Toolkit.sync runs on its own thread, so a held AWT lock stalls only that thread. It is given
    // 5 s.
    Thread sync = new Thread(() -> Toolkit.getDefaultToolkit().sync());
    sync.start();
    sync.join(5000);
    // A true value makes closeAll skip disposing, which would otherwise wait on the same lock.
    frozen = !free || sync.isAlive();
    // Removes the handler so later tests do not report into this test's array.
    Thread.setDefaultUncaughtExceptionHandler(null);
    assertNull(thrown[0]);
    assertFalse("the AWT lock is left held", frozen);
  }

  @Test
  public void dividerAndArrangementMoveTheGrids() throws Exception {
    ACIntf f = open("inm");
    OCIpan p = f.ipan;
    // The drag changes ACutilb.dsgw, so it is saved here and put back before the next arrangement.
    int w0 = ACutilb.dsgw;
    menu(f, "Side by Side");
    Rectangle v = ACIntfTest.view(f).bounds(), g = p.defgrid.bounds();
    // Side by side means the view ends left of the grid and the two overlap vertically.
    assertTrue(v.x + v.width < g.x && g.y < v.y + v.height);
    int x = v.x + v.width + 3, y = v.y + 20;
    // The point 3 px right of the view's right edge is the divider. Releasing 100 px to the left
    // widens the grid by 100.
    ui(() -> p.postEvent(new Event(p, 0, Event.MOUSE_MOVE, x, y, 0, 0, null)));
    ui(() -> p.postEvent(new Event(p, 0, Event.MOUSE_DOWN, x, y, 0, 0, null)));
    ui(() -> p.postEvent(new Event(p, 0, Event.MOUSE_UP, x - 100, y, 0, 0, null)));
    assertEquals(g.width + 100, p.defgrid.bounds().width);
    ACutilb.dsgw = w0;
    menu(f, "Stacked");
    v = ACIntfTest.view(f).bounds();
    // Stacked means the view ends above the default grid.
    assertTrue(v.y + v.height < p.defgrid.bounds().y);
  }

  @Test
  public void deletingTheLastRecordKeepsTheDesignWorking() throws Exception {
    ACIntf f = open("TDMessage");
    // Navigator "2" adds a record and "0" deletes it again. maxindex 0 then means one record is
    // left, and the view still holds one record.
    ui(() -> f.ipan.specnav.postEvent(new Event(f.ipan.specnav, 951, "2")));
    ui(() -> f.ipan.specnav.postEvent(new Event(f.ipan.specnav, 951, "0")));
    assertEquals(0, f.appinfo.maxindex);
    assertEquals(1, ACIntfTest.view(f).spe_pv.size());
  }

  @Test
  public void anEmptyNumberKeepsTheDesignWorking() throws Exception {
    ACIntf f = open("inm");
    int m = row(f.appinfo.getDefParamDescs(), "msgwidth");
    // An empty number is kept as "" in the design rather than stopping the view.
    ui(() -> f.ipan.defgrid.setGridValue(m, ""));
    assertEquals("", def(f, "msgwidth"));
  }

  @Test
  public void aTreeMenuLowerThanItsBarButtonsKeepsTheDesignWorking() throws Exception {
    ACIntf f = open("stmenu");
    int h = row(f.appinfo.getDefParamDescs(), "height");
    ui(() -> f.ipan.defgrid.setGridValue(h, "20"));
    assertEquals("20", def(f, "height"));
  }
}
