/*
 * Shows the given tag text in a read-only text area inside a window whose File menu holds one
 * Close item. Each reshape and resize writes the window's bounds into the static fields of
 * ACgldat. The constructor reopens the window at the bounds stored there, so a new window appears
 * where the last one was left.
 */
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.TextArea;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringBufferInputStream;

class OCFEditor extends Frame {
  private File f;
  private FileOutputStream out;
  private FileInputStream in;
  private TextArea text_area;
  String tag = "";

  public void reshape (int x, int y, int width, int height) {
    // texy carries the position in a Dimension, with x as width and y as height, and the
    // constructor reads it back the same way.
    ACgldat.tesize=new Dimension(width,height);
    ACgldat.texy=new Dimension(x,y);
	super.reshape(x,y,width,height);
  }
public OCFEditor (String tagText) throws IOException {
    MenuBar menu_bar;
    Menu   file;
    MenuItem     mi;
    menu_bar = new MenuBar();
    // FILE MENU
    file = new Menu("File",true);
    
    mi = new MenuItem("Close");
    file.add(mi);
    menu_bar.add(file);
    setMenuBar(menu_bar);
    tag=tagText;
    text_area = new TextArea(tag,24,80);
    text_area.setFont(new Font("Helvetica", Font.PLAIN, 12));
    text_area.setEditable(true);
    add("Center", text_area);
	// Only the later setEditable call counts, so the text area ends up read-only.
	text_area.setEditable(false);
    setTitle("Applet Tag Source");
	reshape(ACgldat.texy.width,ACgldat.texy.height,ACgldat.tesize.width,ACgldat.tesize.height);
    show();
	requestFocus();
  }

public void resize(Dimension d) {
	  ACgldat.tesize=d;
	super.resize(d);
}
public void resize(int width, int height) {
	  ACgldat.tesize=new Dimension(width,height);
	super.resize(width,height);
}
  private void saveFile() {
    byte[] buffer;
    String file_data = text_area.getText();
    // StringBufferInputStream keeps only the low eight bits of each char, so the written bytes
    // match the text only for characters below 256.
    StringBufferInputStream sbin = new StringBufferInputStream(file_data);
    buffer = new byte[file_data.length()];
    sbin.read(buffer, 0, file_data.length());
    try {
      out = new FileOutputStream(f);
      out.write(buffer);
      out.close();
    } catch (IOException ioe) {
      // An IOException ends the save with no message and no retry.
      return;
    }
  }

  public boolean handleEvent (Event e){
    switch(e.id){
      case Event.WINDOW_DESTROY:
		dispose();
        return (true);
      case Event.ACTION_EVENT:
        if ((e.target instanceof MenuItem) == false)
          break;
        // e.arg holds the label of the chosen menu item, compared by exact string.
        if (((String)e.arg).equals("Save")) {
          saveFile();
          return (true);
          } else if (((String)e.arg).equals("Close")) {
          dispose();
          return (true);
          }
        break;
    }
    return (false);
  }
}
