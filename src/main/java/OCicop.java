import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;

/**
 * Window for editing icon parameters in a grid. It can write the chosen icon index back into a
 * field of the grid that opened it.
 */
class OCicop extends Frame {
  APInfo appinfo; // cusdata object that contains all the cus data
  OCipll icopan;
  OCAgrid icongrid;
  ACRecd rnav;
  OCAgrid calling_grid;
  int calling_grid_field;
  boolean closeonly;

  // g is the grid calling the icon selection
  // gf is the number of the field of the grid. -1 means none.
  OCicop(APInfo ai, OCAgrid g, int gf, boolean co) {
    closeonly = co;
    appinfo = ai;
    calling_grid = g;
    calling_grid_field = gf;
    setBackground(Color.lightGray);
    setTitle("Icon Builder");
  Dimension wind = getToolkit().getScreenSize();
  // Centres a fixed 330x250 window on the screen.
  int winx = (wind.width - 330) / 2;
  int winy = (wind.height - 250) / 2;
  reshape(winx, winy, 330, 250);
    icongrid = new OCAgrid();
    icongrid.populateGrid(appinfo.getIconParamNames(),
			  appinfo.getIconOneValues(),
			  appinfo.getIconKeys());
    icopan = new OCipll(this);
    add("Center", icopan);
    icopan.addIconGrid(icongrid);
    rnav = new ACRecd();
    icopan.addSpecNav(rnav);
    icopan.addDesign(0);
    icopan.addButtons();
    icopan.ready_resize = true;
    show();
    // The record navigator counts from 1, while the indexes stored in appinfo count from 0.
    icopan.iconnav.setRecInfo(appinfo.cur_icon_index + 1, appinfo.max_icon_index + 1);
  }

  public void loadIconFields() {
    String[] s = appinfo.getIconParam(); // get the values of the currently selected icon
    // The iteration uses the grid's length, so the icon parameter array must have at least that
    // many entries.
    for (int i = 0; i < icongrid.m_values.length; i++) {
      icongrid.m_values[i] = s[i];
    }
    icongrid.reDoGrid(); // on the off chance there a selection is already made
  }
  
  public void windowClose() {
    icopan = null; // let other references go.
    icongrid.stop(); // stop().
    icongrid = null; // let other refences go.
    dispose();
  }

  public boolean handleEvent(Event e) {
    // Event 901 from the icon grid means a value was edited. The parameters are pushed to appinfo
    // before the preview is redrawn.
    if (e.id == 901) {
      Object what = e.target;
      if (what == icongrid) {
	updateParams();
	icopan.updateDesign();
	return true;
      } else {
	return super.handleEvent(e);
      }
    } else if (e.id == 9103) { // field open
      OCAgrid grid = (OCAgrid)e.target;
      // For a field-open request, arg carries the field index as a decimal string.
      int index = (new Integer((String)e.arg)).intValue();
      // show the open dialog
      FileDialog fd = new FileDialog(this, "Open", FileDialog.LOAD);
      fd.show();
      // A null file name means the dialog was cancelled, and the field is then left unchanged.
      if (fd.getFile() != null) // not cancel
	grid.setGridValue(index, (new File(fd.getDirectory(), fd.getFile())).getAbsolutePath());
    } else if (e.id == Event.WINDOW_DESTROY) {
      windowClose();
    } else if (e.id == Event.ACTION_EVENT) {
      String s = (String)e.arg;
      if (s.equalsIgnoreCase("ok")) {
	// put the correct values back in the value grid
	if (calling_grid_field > -1) {
	  calling_grid.setGridValue(calling_grid_field, (new Integer(appinfo.cur_icon_index)).toString());
	}    
	windowClose();
      } else if (s.equalsIgnoreCase("cancel")) {
	windowClose();
      } else if (s.equalsIgnoreCase("close")) {
	windowClose();
      } else {
	return super.handleEvent(e);
      }
    } else {
      return super.handleEvent(e);
    }
    return true;
  }

  public void updateParams() { // update icon params within the appinfo object
    // The array is sized by appinfo's count but filled by the grid's length, so the grid may not
    // hold more values than the count.
    String[] ts = new String[appinfo.iconparamcount];
    for (int i = 0; i < icongrid.m_values.length; i++) {
      ts[i] = icongrid.m_values[i];
    }
    appinfo.updateIconParams(ts);
  }
}
