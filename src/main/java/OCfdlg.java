/*
 * A font picker dialog that edits a grid cell holding a "name, style, size" string. The
 * constructor splits the cell value into three parts, falling back to the application's default
 * Font value, and builds the preview area, three label/field/list rows and the button row. It then
 * preselects the list entries that match those parts. List selections, Enter and focus loss all
 * rebuild the preview through updateDisplay. OK joins the three fields with commas and writes them
 * to the cell. For type 1, a value that equals the default string is stored as "<Default>", and a
 * Defaults button is offered.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextField;
import java.util.StringTokenizer;


class OCfdlg extends Dialog {


  Panel c_p, s_p;
  Label lb1, lb2, lb3;
  TextField ib1, ib2, ib3;
  List l1, l2, l3;
  Button b1, b2, b3;

  Font nf = new Font("Helvetica", Font.PLAIN, 11);
  boolean first_paint = true;
  ACIntf parent;
  Image npoff_i;
  Graphics npoff_g;
  Dimension npdim;

  Font curfont;
  OCAgrid grid;
  int targ_index;
  String def_str;
  int type;
  OCTextArea fntDisplay;
  boolean first_run = true;
  Dimension d;

  /**
   * fstr must hold three non-null entries. Matching ignores case, and a part with no match leaves
   * that list's selection unchanged.
   */
  private void updateSelections(String[] fstr) {
    ib1.setText(fstr[0]);
    ib2.setText(fstr[1]);
    ib3.setText(fstr[2]);
    int i;
    for (i = 0; i < l1.countItems(); i++) {
      if (fstr[0].equalsIgnoreCase(l1.getItem(i))) l1.select(i);
    }
    for (i = 0; i < l2.countItems(); i++) {
      if (fstr[1].equalsIgnoreCase(l2.getItem(i))) l2.select(i);
    }
    for (i = 0; i < l3.countItems(); i++) {
      if (fstr[2].equalsIgnoreCase(l3.getItem(i))) l3.select(i);
    }
  }

  private void setToDefaults() {
    String[] s = new String[3];

    int i = 0;
    // Splits on commas and trims each part, so "Helvetica, plain, 12" yields Helvetica, plain and
    // 12.
    StringTokenizer st = new StringTokenizer(def_str, ",");
    while (st.hasMoreTokens()) {
      s[i] = st.nextToken().trim();
      i++;
    }

    updateSelections(s);
  }

  OCfdlg(int t, ACIntf p, OCAgrid g, int index) {

    super(p, false);

    parent = p;
    grid = g;
    targ_index = index;
    type = t;

    int i = 0;
    def_str = parent.appinfo.getDefValue("Font");

    // The fallback is used when the stored default has no comma to split on.
    if (def_str.indexOf(",") == -1) def_str = "Helvetica, plain, 12";

    String source_str = grid.getGridValue(targ_index);

    String[] font_str = new String[3];

    // A value without a comma, such as the "<Default>" that OK stores for type 1, is edited as the
    // default string instead.
    if (source_str.indexOf(",") == -1) source_str = def_str;

    StringTokenizer st = new StringTokenizer(source_str, ",");
    while (st.hasMoreTokens()) {
      font_str[i] = st.nextToken().trim();
      i++;
    }

    setTitle("Font Picker");

    setResizable(false);

    VariableGridLayout g_vgl = new VariableGridLayout(3, 1);
    setLayout(g_vgl);
    g_vgl.setRowFraction(0, 0.325);
    g_vgl.setRowFraction(1, 0.55);
    g_vgl.setRowFraction(2, 0.125);

    Dimension wind = getToolkit().getScreenSize();
    int winx = (wind.width - 350) / 2;
    int winy = (wind.height - 210) / 2;
    reshape(winx, winy, 350, 210);

    fntDisplay = new OCTextArea("Helvetica");
    fntDisplay.setAlign(1);
    fntDisplay.setVAlign(1);

    c_p = new Panel();
    c_p.setFont(nf);

    VariableGridLayout vgl = new VariableGridLayout(3, 3);
    c_p.setLayout(vgl);
    vgl.setRowFraction(0, 0.2125);
    vgl.setRowFraction(1, 0.2125);
    vgl.setRowFraction(2, 0.5875);

    s_p = new Panel();
    s_p.setFont(nf);
    s_p.setLayout(new FlowLayout(FlowLayout.CENTER, 2, 1));

    lb1 = new Label("Font:", Label.CENTER);
    lb2 = new Label("Style:", Label.CENTER);
    lb3 = new Label("Size:", Label.CENTER);

    ib1 = new TextField(font_str[0]);
    // Name and style change only through their lists, but the size field stays editable, so typed
    // sizes reach updateDisplay as text to parse.
    ib1.setEditable(false);
    ib1.setBackground(Color.white);
    ib2 = new TextField(font_str[1]);
    ib2.setEditable(false);
    ib2.setBackground(Color.white);
    ib3 = new TextField(font_str[2]);

    l1 = new List();
    l2 = new List();
    l3 = new List();

    b1 = new Button("OK");
    b2 = new Button("Defaults");
    b3 = new Button("Cancel");

    c_p.add(lb1);
    c_p.add(lb2);
    c_p.add(lb3);
    c_p.add(ib1);
    c_p.add(ib2);
    c_p.add(ib3);
    c_p.add(l1);
    c_p.add(l2);
    c_p.add(l3);

    s_p.add(b1);
    // Only type 1 gets Defaults, which matches the "<Default>" substitution on OK.
    if (type == 1) s_p.add(b2);
    s_p.add(b3);

    add("North", fntDisplay);
    add("Center", c_p);
    add("South", s_p);

    // The names the values use, then the logical fonts the toolkit lists.
    l1.addItem("Helvetica");
    l1.addItem("TimesRoman");
    l1.addItem("Courier");
    String[] fl = getToolkit().getFontList();
    for (i = 0; i < fl.length; i++) {
      l1.addItem(fl[i]);
    }

    l2.addItem("Plain");
    l2.addItem("Bold");
    l2.addItem("Italic");

    // The do-while adds 8, 10, ... 28 (eleven sizes), then 36 and 48 follow, for thirteen entries.
    i = 8;
    do {
      l3.addItem(new Integer(i).toString());
      i += 2;
    }
    while (i < 30);
    l3.addItem(new Integer(36).toString());
    l3.addItem(new Integer(48).toString());

    updateSelections(font_str);
  }

  private void updateDisplay() {

    // The style list index is passed as the style constant, so list order Plain, Bold, Italic must
    // stay aligned with 0, 1, 2. A non-numeric size field is reset to the last shown size.
    int size;
    try {
      size = new Integer(ib3.getText()).intValue();
    }
    catch (NumberFormatException ex) {
      if (curfont != null) ib3.setText(Integer.toString(curfont.getSize()));
      return;
    }
    // The selected name can be any entry in the name list, while the style is the list index 0, 1
    // or 2.
    curfont = new Font(
      l1.getSelectedItem(),
      l2.getSelectedIndex(),
      size
    );
    fntDisplay.setFont(curfont);
    // The preview shows the font name itself, drawn in the chosen font.
    fntDisplay.setText(ib1.getText());
  }

  public void show() {
    super.show();
    // Draws the first preview once the dialog is shown, from the constructor's preselections.
    updateDisplay();
  }

  public void paint(Graphics g) {
    paintIt();
  }

  private void paintIt(){
  }

  /**
   * Centers the name text. x is half the leftover width. The baseline is the vertical offset plus
   * leading and ascent; for example, a height of 60, font height 14, leading 1 and ascent 11 give
   * (60-14)/2+1+11 = 35.
   */
  private Point figureTextPos() {
    FontMetrics fm = npoff_g.getFontMetrics();
    int x = (npdim.width - fm.stringWidth(ib1.getText())) / 2;
    int y = (npdim.height - fm.getHeight()) / 2 +
            fm.getLeading() + fm.getAscent();
    return new Point(x, y);
  }

  public boolean handleEvent(Event e) {

    if (e.id == Event.LIST_SELECT) {
      if (e.target == l1) {
        ib1.setText(l1.getSelectedItem());
      }
      else if (e.target == l2) {
        ib2.setText(l2.getSelectedItem());
      }
      else {
        ib3.setText(l3.getSelectedItem());
      }
      updateDisplay();
      return true;
    }
    else if (e.id == Event.ACTION_EVENT) {
      if (e.target == b1) {
        String s = ib1.getText() + "," +
                   ib2.getText() + "," +
                   ib3.getText();
        // The comparison ignores case, and only type 1 replaces a match with "<Default>".
        if (s.equalsIgnoreCase(def_str) && type == 1) {
          s = "<Default>";
        }
        grid.setGridValue(targ_index, s);
        dispose();
        return true;
      }
      else if (e.target == b2) {
        setToDefaults();
        updateDisplay();
        return true;
      }
      else if (e.target == b3) {
        dispose();
        return true;
      }
    }
    else if (e.id == Event.WINDOW_DESTROY) {
      dispose();
      // After closing, the owning frame is brought to the front.
      parent.toFront();
      return true;
    }
    else if (e.id == Event.LOST_FOCUS) {
      // OK and Cancel dispose the dialog before its fields lose focus; nothing is drawn then.
      if (isDisplayable())
        updateDisplay();
      return super.handleEvent(e);
    }
    else if (e.key == Event.ENTER) {
      // Any other event carrying the Enter key, such as one from the typed size field, applies the
      // current fields to the preview.
      updateDisplay();
      return true;
    }

    return super.handleEvent(e);
  }
}
