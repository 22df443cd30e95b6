/*
 * Builds a dialog, centred on screen, that lists applets read from an AIPars and shows the
 * description of the highlighted one. List events reach handleEvent as ids 9850 and 9851, and the
 * ACapplstpan buttons call selectedApplet or openTemplate, with cur_selection as the shared state
 * where -1 means nothing is selected. Choosing an applet stores its index in rawinfo.curSelection
 * and passes its parameter info to the parent ACIntf.
 */
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;

class ACapplst extends Dialog {
  private String[] appdescs;
  private ACIntf parent;
  private int win_width = 370, win_height = 170;
  private String[][] appListInfo;
  private APInfo appinfo;
  private AIPars rawinfo;
  ACapplstpan listpan;
  int cur_selection = -1;
  public void openTemplate() {
    new OCAOpnr(rawinfo, parent, rawinfo.getAppletInfo(cur_selection)[2]);
  }
  public ACapplst(Frame pf, boolean modal, ACIntf p, AIPars raw) {
    super(pf, modal);
    setResizable(false);
    rawinfo = raw;
    parent = p;
    appListInfo = rawinfo.getAppletListAndDescs();
    appdescs = new String[appListInfo[0].length];
    // Row 1 of the table holds the descriptions, indexed by the position the list reports in its
    // events.
    appdescs = appListInfo[1];

    Dimension wind = getToolkit().getScreenSize();
    // On a 1024-pixel-wide screen the 370-pixel dialog starts at x = (1024 - 370) / 2 = 327.
    int winx = (wind.width - win_width) / 2;
    int winy = (wind.height - win_height) / 2;
    reshape(winx, winy, win_width, win_height);
    setTitle("Select New Applet");
    setBackground(Color.lightGray);
    listpan = new ACapplstpan(this);
    add("Center", listpan);
    listpan.addAppList();
    listpan.addInfoArea();
    listpan.addButtons();
  }
  public void selectedApplet(int sel) {
    rawinfo.curSelection = sel;
    String[][] param_info = rawinfo.getParamInfo(sel);
    appinfo = new APInfo(param_info, false);
    parent.initACIntf(0, appinfo, rawinfo.getAppletInfo(sel)[1], rawinfo.getAppletInfo(sel)[2], rawinfo.getAppletInfo(sel)[0]);
  }
  public boolean handleEvent(Event e) {
    // 9850: list selection changed, 9851: list item chosen
    if (e.id == 9850){
	int ti = new Integer(e.arg.toString()).intValue();
      // Any negative index clears the selection, and -2 also restores the panel's default text.
      cur_selection = (ti < 0) ? -1 : ti;
	if (ti == -2){
	  listpan.setInfoTextDefault();
	}  else {
	  listpan.infoarea.setText(appdescs[cur_selection]);
	}
    } else if (e.id == 9851){
	selectedApplet(new Integer(e.arg.toString()).intValue());
	listpan.applist.stop(); listpan.applist.destroy(); dispose();
    } else if (e.id == Event.WINDOW_DESTROY) { listpan.applist.stop(); listpan.applist.destroy(); dispose(); return true;}
    return super.handleEvent(e);
  }
}
