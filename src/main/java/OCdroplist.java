/*
 * A pick-list dialog that sets one grid cell to a value from a fixed set, which the type code
 * chooses. The constructor reads the cell's current value, fills and preselects the list, then
 * sizes, centers and shows the window. Each list selection is written straight into the grid cell
 * as a live preview. So OK keeps the current selection, or the original value if nothing is
 * selected, and cancel writes the original value back before disposing.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.List;
import java.awt.Panel;

class OCdroplist extends Dialog {

  Font font = new Font("helvetica", Font.PLAIN, 11);
  FontMetrics fm;
  private List list;
  int type = -1;
  Dimension d, ld;
  Panel bp;
  Button select, cancel;
  int targ_index;
  OCAgrid grid;
  String orig_value = "";

  private void figureWindowSize() {
    // Only the height is used; the constructor fixes the width at 140. For example, a 13-pixel
    // font height and 4 rows give 4*13+15 = 67, and the window then becomes 97 high.
    ld = new Dimension(0, fm.getHeight() * list.getRows() + 15);
  }

  /**
   * Codes 0 to 3 are the horizontal forms and 4 and 5 the vertical ones. Any other code leaves the
   * list empty and the title unset. type and orig_value must be set before this runs, because they
   * choose the entries and the preselected row.
   */
  private void initList() {
    d = size();
    list = new List();
    list.setFont(font);
    fm = getFontMetrics(font);
    if (type == 0) {
      setTitle("Alignment");
      String[] vals = new String[3];
      vals[0] = "Left";
      vals[1] = "Center";
      vals[2] = "Right";
      for (int i = 0; i < vals.length; i++) {
        list.addItem(vals[i]);
        // The match ignores case, so a stored "center" selects "Center". If nothing matches, no
        // row is selected and getSelectedItem later returns null.
        if (vals[i].equalsIgnoreCase(orig_value)) {
          list.select(i);
        }
      }
    }
    else if (type == 1) {
      setTitle("Heading");
      String[] vals = new String[10];
      vals[0] = "Up-Left";
      vals[1] = "Up";
      vals[2] = "Up-Right";
      vals[3] = "Right";
      vals[4] = "Down-Right";
      vals[5] = "Down";
      vals[6] = "Down-Left";
      vals[7] = "Left";
      vals[8] = "Random";
      vals[9] = "<none>";
   
      for (int i = 0; i < vals.length; i++) {
        list.addItem(vals[i]);
        if (vals[i].equalsIgnoreCase(orig_value)) {
          list.select(i);
        }
      }
    }
    else if (type == 2) {
      setTitle("True / False");
      String[] vals = new String[2];
      vals[0] = "True";
      vals[1] = "False";
   
      for (int i = 0; i < vals.length; i++) {
        list.addItem(vals[i]);
        if (vals[i].equalsIgnoreCase(orig_value)) {
          list.select(i);
        }
      }
    }
    else if (type == 3) {
      setTitle("Auto Fit");
      String[] vals = new String[4];
      vals[0] = "Start";
      vals[1] = "End";
      vals[2] = "Fit";
      vals[3] = "<none>";
      for (int i = 0; i < vals.length; i++) {
        list.addItem(vals[i]);
        if (vals[i].equalsIgnoreCase(orig_value)) {
          list.select(i);
        }
      }
    }

    /* vertical forms */
    if (type == 4) {
      setTitle("Alignment");
      String[] vals = new String[3];
      vals[0] = "Top";
      vals[1] = "Center";
      vals[2] = "Bottom";
      for (int i = 0; i < vals.length; i++) {
        list.addItem(vals[i]);
        if (vals[i].equalsIgnoreCase(orig_value)) {
          list.select(i);
        }
      }
    }
    else if (type == 5) {
      setTitle("Heading");
      String[] vals = new String[9];
      vals[0] = "Up-Left";
      vals[1] = "Up";
      vals[2] = "Up-Right";
      vals[3] = "Right";
      vals[4] = "Down-Right";
      vals[5] = "Down";
      vals[6] = "Down-Left";
      vals[7] = "Left";
      vals[8] = "<none>";
   
      for (int i = 0; i < vals.length; i++) {
        list.addItem(vals[i]);
        if (vals[i].equalsIgnoreCase(orig_value)) {
          list.select(i);
        }
      }
    }


    // Runs last because it needs both fm and the filled list.
    figureWindowSize();
  }

  OCdroplist(Frame f, boolean modal, int t, OCAgrid g, int index) {

    super(f, false);

    type = t;
    grid = g;
    targ_index = index;
    // Read before initList, which uses it to preselect the matching row.
    orig_value = grid.getGridValue(targ_index);
    initList();

    int win_width = 140;
    int win_height = ld.height + 30;

    Dimension wind = getToolkit().getScreenSize();
    // Centers the fixed-size window; on a 1024-wide screen, (1024-140)/2 = 442.
    int winx = (wind.width - win_width) / 2;
    int winy = (wind.height - win_height) / 2;
    reshape(winx, winy, win_width, win_height);

    Panel bp = new Panel();
    bp.reshape(0, 0, 120, 24);
    bp.setLayout(new FlowLayout());
    select = new Button("OK");
    select.resize(50, 14);
    select.setFont(font);
    cancel = new Button("cancel");
    cancel.resize(50, 14);
    cancel.setFont(font);
    bp.add(select);
    bp.add(cancel);

    add(list);
    add("South", bp);

    show();
  }


  /*= Event Handling =========================*/

  public boolean handleEvent(Event e) {

    if (e.id == Event.WINDOW_DESTROY) {
      // Closing the window restores nothing, so the cell keeps the last value a list selection
      // wrote.
      dispose();
      return true;
    }
    else if (e.id == Event.ACTION_EVENT) {
      if (e.target == select) {
        String s = list.getSelectedItem();
        // With no selection, OK keeps the value the cell had when the dialog opened.
        if (s == null) s = orig_value;
        grid.setGridValue(targ_index, s);
        dispose();
        return true;
      }
      else if (e.target == cancel) {
        // Needed because LIST_SELECT events have already written previewed values into the cell.
        String s = orig_value;
        grid.setGridValue(targ_index, s);
        dispose();
        return true;
      }
    }
    else if (e.id == Event.LIST_SELECT) {
      // Writes each selection immediately, before OK or cancel is pressed.
      String s = list.getSelectedItem();
      grid.setGridValue(targ_index, s);
      return true;
    }

    return super.handleEvent(e);
  }
}
