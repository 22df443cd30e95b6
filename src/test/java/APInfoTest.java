/*
 * Tests APInfo, the editor's model of one applet, built from parameter tables in the layout
 * AIPars.getParamInfo returns. ROWS mimic seven-field AIF.OCF rows, info turns them into one array
 * per field, and col picks one field of every row in a group letter, so a getter's result can be
 * compared with the rows it came from. The tests cover every shipped applet's starting state,
 * renumbering of specific records and their sub items on insert and delete, icon records, sub-menu
 * levels and branches, and getters that return copies.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;
import org.junit.Test;

// APInfo holds the applet being edited: the AIF.OCF block it starts from, and the records the
// navigators move through, with the sub-menu tree, levels and branches kept in MLparam.
public class APInfoTest {

  static final String[] ROWS = {
    "width;Width;100;2;D;0;0", "height;Height;50;2;D;0;0", "font;Font;Helvetica,Plain,12;10;D;0;1",
    "desc;Text;Item;7;S;2;0", "<void>title;Title;T;0;S;2;0", "iconfile;Icon;a.gif;20;I;0;0",
    "desc;Sub Text;Sub;7;M;0;0", "menucolor;Level Color;<none>;3;L;0;0", "subxy;Sub X,Y;-1,-2;50;B;0;0" };

  static String[][] info() {
    // Laid out as p[field][row], the same shape getParamInfo gives the first test.
    String[][] p = new String[7][ROWS.length];
    for (int i = 0; i < ROWS.length; i++) {
      String[] f = ROWS[i].split(";");
      for (int j = 0; j < 7; j++) p[j][i] = f[j];
    }
    return p;
  }

  /**
   * For example, field 1, group "D", with section gives {"0|Width", "0|Height", "1|Font"}.
   */
  static String[] col(String[][] p, int field, String group, boolean withSection) {
    Vector v = new Vector();
    for (int i = 0; i < p[0].length; i++)
      if (group.equals(p[4][i])) v.addElement((withSection ? p[6][i] + "|" : "") + p[field][i]);
    String[] s = new String[v.size()];
    v.copyInto(s);
    return s;
  }

  static String[] str(int[] k) {
    String[] s = new String[k.length];
    // Keys are turned into strings so they can be compared with col's string columns.
    for (int i = 0; i < k.length; i++) s[i] = "" + k[i];
    return s;
  }

  static String[] ids(APInfo a) { return a.specml_params.getTreeIds(); }
  static String[] branches(APInfo a) { return a.specml_params.getBranchIds(); }

  @Test
  public void everyShippedAppletStartsNewFromItsBlock() {
    AIPars raw = new AIPars(new File("program/AIF.OCF"));
    // AIF.OCF lists 14 applets, the same number as hosted below.
    assertEquals(14, raw.getAppletListAndDescs()[0].length);
    String[] hosted = { "inm", "ocvscroll", "slideb", "tdmessage", "tsilbg", "fadetext", "hscroll", "slidem",
                        "ime", "tscroll", "mwindow", "ism", "stmenu", "vtiscroll" };
    for (int k = 0; k < 14; k++) {
      String[] head = raw.getAppletInfo(k);
      assertTrue(Arrays.asList(hosted).contains(head[2].toLowerCase()));
      // getSelectionByName maps each class name back to its index.
      assertEquals(k, raw.getSelectionByName(head[2]));
      int dg = Integer.parseInt(head[0]);
      assertTrue(head[2], dg >= 0 && dg <= 10);
      String[][] p = raw.getParamInfo(k);
      // Built with false, the applet starts with record 0 in place (maxindex 0); the icon test's
      // true starts at -1.
      APInfo a = new APInfo(p, false);
      assertArrayEquals(col(p, 0, "D", false), a.getDefParamDescs());
      assertArrayEquals(col(p, 1, "D", true), a.getDefGridTitles());
      assertArrayEquals(col(p, 2, "D", false), a.getDefValues());
      assertArrayEquals(col(p, 3, "D", false), str(a.getDefKeys()));
      assertArrayEquals(col(p, 0, "S", false), a.getSpecParamDescs());
      assertArrayEquals(col(p, 1, "S", false), a.getSpecParamNames());
      assertArrayEquals(col(p, 1, "S", true), a.getSpecGridTitles());
      assertArrayEquals(col(p, 3, "S", false), str(a.getSpecKeys()));
      assertArrayEquals(col(p, 5, "S", false), str(a.spec_x));
      assertArrayEquals(col(p, 0, "M", false), a.getSpecMLParamDescs());
      assertArrayEquals(col(p, 1, "M", false), a.getSpecMLParamNames());
      assertArrayEquals(col(p, 0, "I", false), a.getIconParamDescs());
      assertArrayEquals(col(p, 1, "I", false), a.getIconParamNames());
      assertArrayEquals(col(p, 0, "L", false), a.getLevelParamDescs());
      assertArrayEquals(col(p, 0, "B", false), a.getBranchParamDescs());
      assertEquals(a.multi_level, a.mlparamcount > 0);
      assertEquals(a.icon_level, a.iconparamcount > 0);
      // width and height lead the general rows with numbers
      assertEquals("width", a.getDefParamDescs()[0]);
      assertEquals("height", a.getDefParamDescs()[1]);
      Integer.parseInt(a.getDefValues()[0]);
      Integer.parseInt(a.getDefValues()[1]);
      String notice = a.getDefValue("Notice");
      assertTrue(notice.equals("") || notice.equals("<none>"));
      // one record in each record group
      assertEquals(0, a.maxindex);
      assertEquals(1, a.getSpecValues().size());
      assertArrayEquals(a.getSpecDefValues(), a.getSpecParam());
      assertEquals(a.icon_level ? 1 : 0, a.getIconValues().size());
    }
  }

  @Test
  public void specificRecordsCarryTheirSubItemsPastTwoDigitNumbers() {
    APInfo a = new APInfo(info(), false);
    // Record 0 is filled first; each goToNewSpecParam then appends the next record, 1 to 11.
    a.updateSpecParams(new String[] { "r0", "T" });
    for (int i = 1; i < 12; i++) {
      assertEquals(i, a.goToNewSpecParam());
      a.updateSpecParams(new String[] { "r" + i, "T" });
    }
    // Ids are "record-item", with a further "-item" for each level down; "10-0-0" is a child of
    // item 10-0.
    String[] items = { "1-0", "10-0", "10-1", "11-0", "10-0-0" };
    for (int i = 0; i < items.length; i++) {
      a.addSpecMLParamFFile(items[i], new String[] { items[i] });
      a.initBranchFromFile(items[i]);
    }
    // One branch per parent, in the order first met: "1-0" gives 1, "10-0" gives 10, "10-1" adds
    // nothing, "11-0" gives 11 and "10-0-0" gives 10-0.
    assertArrayEquals(new String[] { "1", "10", "11", "10-0" }, branches(a));
    assertEquals(1, a.goToSpecParam(1));
    // Record 1's items reach only level 1.
    assertEquals(1, a.getSpecMLValues().getMaxLevel(1));

    // deleting record 1 drops its items and moves 10 and 11 down
    assertEquals(1, a.deleteSpecParam());
    assertEquals(10, a.maxindex);
    assertEquals("r2", ((String[]) a.getSpecValues().elementAt(1))[0]);
    // Each record number above 1 drops by one: 10-0 becomes 9-0 and 10-0-0 becomes 9-0-0.
    assertArrayEquals(new String[] { "9-0", "9-1", "10-0", "9-0-0" }, ids(a));
    assertArrayEquals(new String[] { "9", "10", "9-0" }, branches(a));
    // Values stay with their items through renumbering: the one loaded as "10-0" is now under
    // "9-0".
    assertArrayEquals(new String[] { "10-0" }, a.specml_params.valueAt("9-0"));

    // inserting at 9 moves 9 up to 10 and 10 up to 11
    a.goToSpecParam(9);
    assertEquals(9, a.insertSpecParam());
    assertEquals(11, a.maxindex);
    // The inserted record holds the specific defaults.
    assertArrayEquals(a.getSpecDefValues(), a.getSpecParam());
    assertArrayEquals(new String[] { "10-0", "10-1", "11-0", "10-0-0" }, ids(a));
    assertArrayEquals(new String[] { "10", "11", "10-0" }, branches(a));
    // convertTree gives the current record and item, record 9 at item 0.
    assertEquals("9-0", a.convertTree());

    // first and last records
    assertEquals(0, a.goToFirstSpecParam());
    // Navigation stops at the ends: previous from 0 stays 0, next from 11 stays 11.
    assertEquals(0, a.goToPrevSpecParam());
    assertEquals(11, a.goToLastSpecParam());
    assertEquals(11, a.goToNextSpecParam());
    // Deleting the last record leaves 10 current and drops its item 11-0.
    assertEquals(10, a.deleteSpecParam());
    assertEquals(10, a.maxindex);
    assertArrayEquals(new String[] { "10-0", "10-1", "10-0-0" }, ids(a));
    while (a.maxindex > 0) a.deleteSpecParam();
    // The sole remaining record is not removed: it is reset to the defaults, and all items and
    // branches go.
    assertEquals(0, a.deleteSpecParam());
    assertEquals(0, a.maxindex);
    assertArrayEquals(a.getSpecDefValues(), a.getSpecParam());
    assertEquals(0, ids(a).length);
    assertEquals(0, branches(a).length);
  }

  @Test
  public void iconRecordsLoadOverTheDefaultAndStayWithinBounds() {
    APInfo a = new APInfo(info(), true);
    // No record yet, but one default icon record exists already.
    assertEquals(-1, a.maxindex);
    assertEquals(1, a.getIconValues().size());
    // With both icon indexes at -1, the first added record lands at 0 and takes the default's
    // place.
    a.max_icon_index = a.cur_icon_index = -1;
    a.addIconParam(new String[] { "i0.gif" });
    a.addIconParam(new String[] { "i1.gif" });
    assertEquals(1, a.max_icon_index);
    assertEquals("i0.gif", a.getIconParam()[0]);
    assertEquals(0, a.goToPrevIconParam());
    assertEquals(1, a.goToNextIconParam());
    assertEquals(1, a.goToNextIconParam());
    // Inserting at 1 places a default record ("a.gif") there and pushes i1.gif to 2.
    assertEquals(1, a.insertIconParam());
    assertEquals("a.gif", a.getIconParam()[0]);
    assertEquals("i1.gif", ((String[]) a.getIconValues().elementAt(2))[0]);
    // A new icon record is appended at 3; deleting it leaves 2 current.
    assertEquals(3, a.goToNewIconParam());
    assertEquals(2, a.deleteIconParam());
    assertEquals(2, a.max_icon_index);
    while (a.max_icon_index > 0) a.deleteIconParam();
    // The last delete resets the one remaining icon record to the default a.gif.
    assertEquals(0, a.deleteIconParam());
    assertEquals("a.gif", a.getIconParam()[0]);
  }

  @Test
  public void subMenuItemsKeepLevelsAndBranchesInStep() {
    APInfo a = new APInfo(info(), false);
    // On a fresh record there are no items or branches yet, and the tree position is 0-0.
    a.addInitialLevel();
    assertFalse(a.hasAnySpecMLBeenAdded());
    assertFalse(a.hasAnyBranchBeenAdded());
    assertEquals("0-0", a.convertTree());
    a.updateSpecMLParams(new String[] { "first" });
    assertEquals(1, a.specml_params.getLevelDataCouunt());
    assertArrayEquals(new String[] { "0" }, branches(a));
    // Moves to a new item 1; "first" stays at 0-0.
    assertEquals(1, a.goToNewSpecMLParam());

    // a level deeper and back: the only item there is deleted with its branch and level
    a.goToNextSpecMLLevel();
    // A level down, then goToBranch and checkLevel, makes a path under item 1: 0-1-0.
    a.goToBranch();
    a.checkLevel();
    assertEquals("0-1-0", a.convertTree());
    assertEquals(2, a.max_tree_level);
    assertEquals(2, a.specml_params.getLevelDataCouunt());
    assertArrayEquals(new String[] { "0", "0-1" }, branches(a));
    // Deleting the only item on level 2 returns to item 1 on level 1, removing branch 0-1 and the
    // level.
    assertEquals(1, a.deleteSpecMLParam());
    assertEquals("0-1", a.convertTree());
    assertEquals(1, a.cur_tree_level);
    assertEquals(1, a.max_tree_level);
    assertEquals(1, a.specml_params.getLevelDataCouunt());
    // Item 0-1 itself stays after its child is gone.
    assertArrayEquals(new String[] { "0-0", "0-1" }, ids(a));
    assertArrayEquals(new String[] { "0" }, branches(a));

    // ten items, the last with a child; inserting at the first renumbers 9 to 10
    for (int i = 2; i < 10; i++) assertEquals(i, a.goToNewSpecMLParam());
    a.goToNextSpecMLLevel();
    a.goToBranch();
    a.goToPrevSpecMLLevel();
    // Back at item 9, which now has child 0-9-0.
    assertEquals(9, a.cur_tree_index);
    assertEquals(0, a.goToFirstSpecMLParam());
    assertEquals(0, a.goToPrevSpecMLParam());
    // Inserting at 0 moves every item up one: "first" goes to 0-1, 0-9-0 to 0-10-0 and branch 0-9
    // to 0-10, and the new item 0 holds the default "Sub".
    assertEquals(0, a.insertSpecMLParam());
    assertEquals(10, a.max_tree_index);
    assertArrayEquals(new String[] { "Sub" }, a.getSpecMLOneValues());
    assertArrayEquals(new String[] { "first" }, a.specml_params.valueAt("0-1"));
    assertTrue(a.specml_params.isItem("0-10-0"));
    assertArrayEquals(new String[] { "0", "0-10" }, branches(a));
    assertEquals(10, a.goToLastSpecMLParam());
    assertEquals(10, a.goToNextSpecMLParam());
    // Deleting item 10 removes its child and branch too, and 9 becomes current.
    assertEquals(9, a.deleteSpecMLParam());
    assertEquals(9, a.max_tree_index);
    assertFalse(a.specml_params.isItem("0-10-0"));
    assertArrayEquals(new String[] { "0" }, branches(a));

    // opening the builder again finds the record's items
    a.addInitialLevel();
    // The items and branch made above are now reported as present.
    assertTrue(a.hasAnySpecMLBeenAdded());
    assertTrue(a.hasAnyBranchBeenAdded());
  }

  @Test
  public void gettersHandOutCopies() {
    APInfo a = new APInfo(info(), false);
    a.addInitialLevel();
    String[] v = { "New", "T" };
    a.updateSpecParams(v);
    // Changing the caller's array afterwards must not change the stored record.
    v[0] = "x";
    a.getDefValues()[0] = "x";
    a.getDefDefValues()[0] = "x";
    a.getDefKeys()[0] = 99;
    a.getDefGridTitles()[0] = "x";
    a.getSpecParam()[0] = "x";
    ((String[]) a.getSpecValues().elementAt(0))[0] = "x";
    a.getSpecParamNames()[0] = "x";
    a.getIconOneValues()[0] = "x";
    ((String[]) a.getIconValues().elementAt(0))[0] = "x";
    a.getSpecMLOneValues()[0] = "x";
    a.getLevelValues()[0] = "x";
    a.getBranchOneValues()[0] = "x";
    // Every write above went into a copy, so the stored values are still the ROWS defaults and the
    // "New" update.
    assertEquals("100", a.getDefValues()[0]);
    assertEquals("100", a.getDefDefValues()[0]);
    assertEquals(2, a.getDefKeys()[0]);
    assertEquals("0|Width", a.getDefGridTitles()[0]);
    assertEquals("New", a.getSpecParam()[0]);
    assertEquals("Text", a.getSpecParamNames()[0]);
    assertEquals("a.gif", a.getIconOneValues()[0]);
    assertEquals("Sub", a.getSpecMLOneValues()[0]);
    assertEquals("<none>", a.getLevelValues()[0]);
    assertEquals("-1,-2", a.getBranchOneValues()[0]);
  }
}
