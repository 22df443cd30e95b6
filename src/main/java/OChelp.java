/*
 * Opens a help document from the help directory in a dialog that holds an OChelpan viewer. The
 * first constructor checks that the file exists and only shows an explanatory message if it does
 * not. Otherwise it sizes the window from the shared ACgldat help size and centers it. The second
 * constructor takes an explicit size and skips the existence check. The reshape and resize
 * overrides record every new position and size in ACgldat, so later help windows reuse the last
 * size.
 */
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.io.File;

class OChelp extends Dialog {

  wwjba harea;

  OChelp(String sf) {
    super(ACutila.iface, false);
    setTitle("Help - " + sf);
    // The title is already set from the bare name, while the viewer gets the full path.
    sf = ACutil.getHelpDirectoryPath() + File.separator + sf;
    File tfile = new File(sf);
    if (!tfile.exists()) {
      ACutila.showTextDialog(
        "No Help Document",
        "A help document for this topic is not available.  " +
        "For related information see the help index."
      );
      // Returns before anything is added or shown.
      return;
    }

    OChelpan hp = new OChelpan(sf, 300, 300);
    add(hp);

    int tx = ACgldat.helpLocal.width;
    int ty = ACgldat.helpLocal.height;
    int tw = ACgldat.helpSize.width;
    int th = ACgldat.helpSize.height;

    Dimension wind = getToolkit().getScreenSize();
    int winx = (wind.width - tw) / 2;
    int winy = (wind.height - th) / 2;

    // This call goes through the override below, so it also records the size it was just given.
    reshape(winx, winy, tw, th);
    show();
  }


  OChelp(String sf, Dimension dt) {

    super(new Frame(), false);
    setTitle("Help - " + sf);

    sf = ACutil.getHelpDirectoryPath() + File.separator + sf;
    OChelpan hp = new OChelpan(sf, 300, 300);
    add(hp);

    Dimension wind = getToolkit().getScreenSize();
    int winx = (wind.width - dt.width) / 2;
    int winy = (wind.height - dt.height) / 2;

    int tw = ACgldat.helpSize.width;
    int th = ACgldat.helpSize.height;

    reshape(winx, winy, dt.width, dt.height);
    show();
  }

  public void reshape(int x, int y, int width, int height) {
     // Stores the location as a Dimension, so x goes into width and y into height.
     ACgldat.helpLocal = new Dimension(x, y);
     ACgldat.helpSize = new Dimension(width, height);
     super.reshape(x, y, width, height);
  }

  public void resize(Dimension d) {
     ACgldat.helpSize = d;
     super.resize(d);
  }

  public void resize(int width, int height) {
     ACgldat.helpSize = new Dimension(width, height);
     super.resize(width, height);
  }

  public boolean handleEvent(Event e) {
    if (e.id == Event.WINDOW_DESTROY) {
      // The event is still passed to the superclass after disposing.
      dispose();
    }
    return super.handleEvent(e);
  }

}
