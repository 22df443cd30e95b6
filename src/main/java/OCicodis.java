/*
 * Loads up to three images per entry (icon, switch and click files named in a parameter table) and
 * lays the icons out in a wrapping grid. It draws them into an offscreen image that is copied onto
 * the panel, shifted by a scrollbar when the grid is taller than the panel. addSpecifics must run
 * before any resize, reshape or updateDisplay, because centerAppArea reads the per-image arrays it
 * allocates. Each of those calls reloads the images, recomputes the layout and rebuilds the buffer
 * through centerAppArea and paintIt. Nothing is drawn until paint has been called once.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.io.File;
import java.util.Vector;

//
// This class provides a panel that lays out
// and displays the defined icon images.
//

public class OCicodis extends Panel {
  /**
   * Height of the laid-out grid and of the offscreen image; it is at least the panel height and
   * grows by sb_width when a scrollbar is needed.
   */
  int realHeight;
  boolean paint_called;
  public Color bgColor = new Color(153, 153, 153);
  // VARIABLE DECLARATION
  int h_space, v_space;
  /**
   * The same Event object is reused for every notification; its id and arg are overwritten before
   * each post.
   */
  Event the_e; // event to be posted when desc_index is manipulated.
  private int desc_index;
  Dimension d;
  Image ts;
  Graphics g_ts;
  Font font = new Font("Helvetica", Font.PLAIN, 11);
  FontMetrics fm;
  /**
   * Per-index load flags that LoadImages sets to true; initSpecifics reallocates them, which
   * resets them to false.
   */
  boolean[] simg_status;
  boolean[] icoimg_status;
  boolean[] cimg_status;
  boolean tag;
  boolean first_run = true;
  boolean mouse_in;
  private Color m_page_bgcolor = Color.white;
  private String[] m_iconfile; //parameter
  private String[] m_switchfile; //parameter
  private String[] m_clickfile; //parameter
  private int[] m_pic_xcord;
  private int[] m_pic_ycord;
  private int[] m_menu_xcord;
  private int[] m_menu_ycord;
  private String[][] m_desc;
  /**
   * Index of the selected icon, or -1 when none is selected.
   */
  int manip_image = -1;
  int num_images; //num params
  int[] pic_width, pic_height;
  private Image[] i_picture;
  private Image[] s_picture;
  private Image[] c_picture;
  private String[] def_pn;
  private String[] def_pv;
  private String[] spe_pn;
  /**
   * Each element is a String[] holding one image's values, in the same column order as spe_pn; its
   * size sets num_images.
   */
  private Vector spe_pv;
  int sb_width = 12;
  Scrollbar sb;
  /**
   * Vertical offset at which the offscreen image is drawn: zero or negative.
   */
  int scroll_y;
  int sb_linedist = 1;
  boolean first_sb_run = true;
  boolean use_sb;
  /**
   * Kept across relayouts so that centerAppArea can restore the scroll position.
   */
  int last_scroll_y;
  int sbImgHeight;

  /**
   * Selects an index and relays out, but unlike mouseDown it posts no event.
   */
  public void updateDisplay(int desci) {
    desc_index = desci;
    manip_image = desc_index;
    centerAppArea();
  }

  public void initDefault() {
  }

  public void reshape(int x, int y, int width, int height) {
    if (width * height <= 0) return; // ignore events that make bad shapes
    d = new Dimension(width, height);
    centerAppArea();
    super.reshape(x, y, width, height);
  }

  /**
   * Draws only into g_ts, which the first pass of paintIt creates; paintIt must run afterwards to
   * show the result.
   */
  public void reDraw() {
    boolean has_images = false;
    g_ts.setColor(m_page_bgcolor);
    g_ts.fillRect(0, 0, d.width, realHeight);
    for (int i = 0; i < num_images; i++) {
      if (icoimg_status[i]) {
	has_images = true;
	g_ts.drawImage(i_picture[i], m_pic_xcord[i], m_pic_ycord[i], this);
      }
    }
    if (!has_images) {
      g_ts.setColor(Color.black);
      g_ts.setFont(font);
      fm = getFontMetrics(font);;
      String msg = "(No icon imges are currently defined.)";
      int margin = 10;
      String[] v_message = ocwordw.WrapText(msg, (d.width - margin), fm);
      // Two wrapped lines with font height 14 and ascent 11 give 28 + 5 = 33, so the block starts
      // 16 pixels above the panel's middle.
      int message_height = ((fm.getHeight() * v_message.length) +
			    (fm.getAscent() / 2));
      int message_start = (d.height / 2) - (message_height / 2);
      for (int l = 0; l < v_message.length; l++) {
	g_ts.drawString(v_message[l],
			((d.width / 2) - (fm.stringWidth(v_message[l]) / 2)),
			(message_start + ((l + 1) * fm.getHeight())));
      }
    }
    // With an image at (10,10) sized 32x32, the outline runs from 8 to 43 and leaves a one-pixel
    // gap around the image.
    if (manip_image > -1 && manip_image < num_images)
      if (icoimg_status[manip_image]) {
      g_ts.setColor(Color.lightGray);
      g_ts.drawRect(m_pic_xcord[manip_image] - 2, m_pic_ycord[manip_image] - 2,
		    pic_width[manip_image] + 3, pic_height[manip_image] + 3);
      }
  }

  /**
   * Clicking the icon that is already selected returns without posting an event; clicking empty
   * space clears the selection without redrawing.
   */
  public boolean mouseDown(Event e, int x, int y) {
    requestFocus(); //will turn gray if not focused
    // handle click over a menu item.
    for (int i = 0; i < num_images; i++) {
      // Adds scroll_y because images are drawn shifted by it; the comparisons are strict, so edge
      // pixels miss.
      if ((y > (m_pic_ycord[i]) + scroll_y) && (y < (m_pic_ycord[i] + pic_height[i]+scroll_y)) &&
	  (x > (m_pic_xcord[i])) && (x < (m_pic_xcord[i] + pic_width[i]))) {
	if (manip_image != i) {
	  manip_image = i;
	  // send event to tell the manipulator that the
	  // desc_index has changed.
	  the_e.id = 9202;
	  the_e.arg = new Integer(manip_image);
	  super.postEvent(the_e);
	  reDraw();
	  paintIt();
	}
	return true;
      }
    }
    manip_image = -1;
    return true;
  }

  private void centerAppArea() {
    // Reloading blocks on MediaTracker for every file each time the panel is relaid out.
    LoadImages();
    figureSizing();
    int sbx = 0;
    int sby = 0;
    if (realHeight > d.height) {
      use_sb = true;
      // A grid 300 pixels tall in a 200-pixel panel gives realHeight and sbImgHeight 312, so the
      // scrollbar maximum is 112.
      realHeight += sb_width;
      sbImgHeight = realHeight;
    } else {
      use_sb = false;
    }
    scroll_y = 0;
    if (use_sb) scroll_y = last_scroll_y;
    // Forces paintIt to rebuild the offscreen buffer at the new size.
    first_run = true;
    paintIt();
  }

  /**
   * The first-run pass creates the buffer, redraws it, recurses once to copy it to the screen, and
   * then creates, removes or repositions the scrollbar; later calls only copy the buffer at
   * scroll_y.
   */
  private synchronized void paintIt() {
    if (!paint_called) return; // nothing is drawn before the first paint
    Graphics g = getGraphics();
    if (first_run == true) {
      setBackground(bgColor);
      ts = createImage(d.width, realHeight);
      g_ts = ts.getGraphics();
      first_run = false;
      reDraw();
      // first_run is now false, so this call takes the else branch and draws the buffer.
      paintIt();
      if (first_sb_run) {
	if (use_sb) {
	  sb = new Scrollbar();
	  sb.reshape(d.width - sb_width, 0, sb_width, d.height);
	  sb.setBackground(Color.gray);
	  add(sb);
	  first_sb_run = false;
	}
      } else {
	// Resetting first_sb_run lets a later layout that needs scrolling create a new scrollbar.
	if (!use_sb) {
	  remove(sb);
	  sb = null;
	  first_sb_run = true;
	} else {
	  sb.reshape(d.width - sb_width, 0, sb_width, d.height);
	}
      }
      if (use_sb) { 
	// The maximum is sbImgHeight minus the panel height.
	sb.setValues(sb.getValue(), 1, 0, sbImgHeight - d.height); //min=0, visible=1
      }
    } else {
      g.drawImage(ts, 0, scroll_y, this);
    }
  }

  /**
   * The string "-1" marks a missing file. The method returns null for it, on interruption or on a
   * load error; otherwise it blocks until the image has loaded.
   */
  public Image trackReturn(String file) {
    Image temp = null;
    MediaTracker tt = new MediaTracker(this);
    if (file.equals("-1") == false) {
      temp = getToolkit().getImage((new File(file)).getAbsolutePath());
      tt.addImage(temp, 0);
      try {
	tt.waitForID(0);
      } catch (InterruptedException e) {
	return null; 
      }
      if (!tt.isErrorID(0)) {
	return temp;
      } else {
	return null;
      }
    }
    return null;
  }

  /**
   * Linear search that returns the first matching value, or null when the name is absent.
   */
  private String getParameterDefault(String param) {
    for (int i = 0; i < def_pn.length; i++) {
      if ((def_pn[i]).equals(param))
	return def_pv[i];
    }
    return null;
  }

  /**
   * Missing, empty or "<default>" parameters become "-1", so trackReturn skips them.
   */
  public void initSpecifics() {
    int i = 0;
    num_images = spe_pv.size();
    m_iconfile = new String[num_images];
    m_switchfile = new String[num_images];
    m_clickfile = new String[num_images];
    m_pic_xcord = new int[num_images];
    m_pic_ycord = new int[num_images];
    pic_width = new int[num_images];
    pic_height = new int[num_images];
    i_picture = new Image[num_images];
    s_picture = new Image[num_images];
    c_picture = new Image[num_images];
    simg_status = new boolean[num_images];
    icoimg_status = new boolean[num_images];
    cimg_status = new boolean[num_images];
    for (i = 0; i < num_images; i++) {
      String param = getParameterSpecific("iconfile", i);
      if (param != null) {
	m_iconfile[i] = new String(param);
      } else {
	m_iconfile[i] = new String("-1");
      }
      param = getParameterSpecific("iconswitchfile", i); 
      if (param != null) {
	m_switchfile[i] = new String(param); 
      } else {
	m_switchfile[i] = new String("-1");
      }
      param = getParameterSpecific("iconclickfile", i); 
      if (param != null) {
	m_clickfile[i] = new String(param); 
      } else {
	m_clickfile[i] = new String("-1");
      }
    }
  }
    
  public void resize(Dimension d) {
    // centerAppArea works from the field d left by an earlier resize or reshape, not from this
    // argument.
    if (d.width * d.height <= 0) return; // ignore events that make bad shapes
    centerAppArea();
    super.resize(d);
  }
  
  public void resize(int width, int height) {
    if (width * height <= 0) return;
    d = new Dimension(width, height);
    centerAppArea();
    super.resize(width, height);
  }
  
  /**
   * Entries whose icon does not load keep their earlier width and height (zero after
   * initSpecifics), so they add nothing to the cell size.
   */
  public void LoadImages() {
    for (int i = 0; i < num_images; i++) {
      if ((i_picture[i] = trackReturn(m_iconfile[i])) != null) {
	icoimg_status[i] = true;
	pic_width[i] = i_picture[i].getWidth(this);
	pic_height[i] = i_picture[i].getHeight(this);
      }
    }
    for (int i = 0; i < num_images; i++) {
      if ((s_picture[i] = trackReturn(m_switchfile[i])) != null)
	simg_status[i] = true;
    }
    for (int i = 0; i < num_images; i++) {
      if ((c_picture[i] = trackReturn(m_clickfile[i])) != null)
	cimg_status[i] = true;
    }
  }
  
  public void addSpecifics(String[] pn, Vector pv) {
    spe_pn = pn;
    spe_pv = pv;
    initSpecifics();
  }

  /**
   * Sizes every cell to the largest image plus 10. With 32x32 images and a width of 100, icons go
   * at x=5 and 47; the third icon is placed at 89, but cur_x reaches 126 > 100, so it wraps to
   * (5,47).
   */
  private void figureSizing() {
    h_space = 10;
    v_space = 10;
    int max_width = 0, max_height = 0;
    // figure out how large each picture needs to be
    // and space accordingly
    for (int i = 0; i < num_images; i++) {
      if (max_width < pic_width[i]) max_width = pic_width[i];
      if (max_height < pic_height[i]) max_height = pic_height[i];
    }
    h_space += max_width;
    v_space += max_height;
    int cur_x = 0, cur_y = 0;
    for (int i = 0; i < num_images; i++) {
      m_pic_xcord[i] = cur_x + (h_space - max_width) / 2;
      m_pic_ycord[i] = cur_y + (v_space - max_height) / 2;
      cur_x += h_space;
      if (cur_x > d.width) {
	cur_x = 0;
	cur_y += v_space;
	m_pic_xcord[i] = cur_x + (h_space - max_width) / 2;
	m_pic_ycord[i] = cur_y + (v_space - max_height) / 2;
	cur_x = h_space;
      }
    }
    // Two rows of 42 end at 84; in a 200-pixel panel realHeight stays 200.
    if (cur_y + v_space > d.height) {
      realHeight = cur_y + v_space;
    } else {
      realHeight = d.height;
    }
  }

  /**
   * Posts id 9201 with the selected icon's unscrolled layout position as "x,y".
   */
  public boolean mouseUp(Event e, int x, int y) {
    if (manip_image > -1) {
      the_e.id = 9201;
      the_e.arg = 
	new StringBuffer().append(new Integer(m_pic_xcord[manip_image]).toString()).append(",").
	  append(new Integer(m_pic_ycord[manip_image]).toString()).toString();
      super.postEvent(the_e);
    }
    return true;
  }

  /**
   * The null layout leaves the scrollbar to be positioned by hand in paintIt.
   */
  OCicodis() {
    the_e = new Event(this, 960, this);
    setLayout(null);
  }

  public void addDefaults(String[] pn, String[] pv) {
    def_pn = pn;
    def_pv = pv;
    initDefault();
  }
  
  /**
   * Finds the column named param in spe_pn and reads that column from row index; null, empty or
   * "<default>" (any case) gives null.
   */
  private String getParameterSpecific(String param, int index) {
    for (int i = 0; i < spe_pn.length; i++) {
      if ((spe_pn[i]).equals(param)) {
	String s;
	s = ((String[])(spe_pv.elementAt(index)))[i];
	if ((s == null) || 
	    (s.equals("")) || 
	    (s.equalsIgnoreCase("<default>"))) {
	  return(null);
	}
	return(s);
      }
    }
    return(null);
  }
  
  /**
   * The given Graphics is ignored; paintIt draws through getGraphics.
   */
  public void paint(Graphics g) {
    paint_called = true;
    paintIt();
  }

  /**
   * Scrollbar events map the value to a negative offset, clamped between zero and d.height -
   * sbImgHeight. With sbImgHeight 312, d.height 200 and value 150, scroll_y is -150, since -150 +
   * 312 = 162 is not below 200. Events aimed at other targets go to the superclass.
   */
  public boolean handleEvent(Event e) {
    boolean go = false;
    boolean hgo = false;
    if (e.target == sb) {
      if ((e.id == Event.SCROLL_LINE_UP) || (e.id == Event.SCROLL_LINE_DOWN)
          || (e.id == Event.SCROLL_ABSOLUTE)) {
	scroll_y = -(sb.getValue() * sb_linedist);
	sb.setValue(sb.getValue());
	go = true;
      } else if ((e.id == Event.SCROLL_PAGE_UP) || (e.id == Event.SCROLL_PAGE_DOWN)) {
	scroll_y = -(sb.getValue() * sb_linedist);
	sb.setValue(sb.getValue());
	go = true;
      }
      if (go) {
	if (scroll_y >= 0) {
	  scroll_y = 0;
	} else if ((scroll_y + sbImgHeight) < d.height) {
	  scroll_y = -sbImgHeight + d.height;
	}
	last_scroll_y = scroll_y;
	paintIt();
	go = false;
      }
      return true;
    } else {
      return super.handleEvent(e);
    }
  }
}
