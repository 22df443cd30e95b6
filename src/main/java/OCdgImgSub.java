/*
 * Paints one image per record at its own position over a background colour and optional background
 * image, and lets the user select an image, drag it, and drag the sub-menu image attached to it.
 * initSpecifics sizes every per-record array from spe_pv, DrawApplet loads the images and records
 * their sizes, and reDraw repaints the off-screen buffer in layers: fill, background image, loaded
 * images, selection frame, then sub-menu. manip_image holds the selected record or -1; together
 * with movingImage, movingSub and subOn it decides what the mouse handlers do. Position changes
 * are reported by posting the shared the_e event with different ids and arguments.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

//  image sub dialog class
public class OCdgImgSub extends OCdg {

  Dimension menud;
  private Color m_bgcolor = Color.black;
  private String[] m_imagefile;
  private String[] m_switchfile;
  private int[] m_pic_xcord;
  private int[] m_pic_ycord;
  /**
   * Sub-menu offsets relative to the owning image's position, not to the canvas.
   */
  private int[] m_menu_xcord;
  private int[] m_menu_ycord;
  private String[][] m_desc;
  private String m_bgimage;
  private int m_bgx;
  private int m_bgy;
  private boolean movingImage,movingSub,subOn;


  int oldx,oldy;
  Event the_e;
  Font font;
  FontMetrics fm;
  Image suboff;
  Graphics g_suboff;
  int break_hl, break_stand;
  int font_style;
  int menux, menuy, menuwidth, menuheight, bitheight, on_sub_num, last_sub;
  boolean sub_highlighted;
  boolean hlimg_status[];
  boolean simg_status[];
  /**
   * Index of the selected record, or -1 when nothing is selected.
   */
  int manip_image = -1;
  int num_images;
  int pic_width[];
  int pic_height[];
  int max_string_width[];
  Image s_picture[];
  Image h_picture[];
  Image bg_picture;
  APInfo appinfo;
  OCmsl subs;

  public void updateDisplay(int rec) {
    // Nothing is done on the first run.
    if (!first_run) {
      // A record whose image did not load cannot stay selected, so the selection and all drag
      // modes are cleared.
      if (simg_status[rec]) {
        manip_image = rec;
      } else {
        manip_image = -1;
        subOn = false;
        movingSub = false;
        movingImage = false;
      }
      setUpSub();
      reDraw();
      drawAppOff();
      paintIt();
    }
  }

  public void initDefault() {
	  String param;
	  param = getParameterDefault("bgcolor");
	  if (param != null)
	    m_bgcolor = occcolor.ConvertColor(param);
	  
	  param = getParameterDefault("bgimagefile");
	  if (param != null)
	    m_bgimage = param;

	  param = getParameterDefault("bgxy");
	  if (param != null){
		  int[] bgXY = occcord.getIntValues(param,",",2);
	    // The background position changes only when the value parses to a pair.
	    if (bgXY != null) {
	      m_bgx = bgXY[0];
	      m_bgy = bgXY[1];
	    }
	  }
	}

  public void reDraw() {
    g_off.setColor(m_bgcolor);
    g_off.fillRect(0,0,appWidth,appHeight);
    if (bg_picture != null) {
      g_off.drawImage(bg_picture,m_bgx,m_bgy,this);
    }
    for ( int i=0; i<num_images; i++ ) {
      if (simg_status[i]) {
    	  g_off.drawImage(s_picture[i],m_pic_xcord[i],m_pic_ycord[i],this);
      }
    }
    if (manip_image > -1) {
      // The frame sits 2 pixels outside the image, in the inverse of the background colour: an
      // image at (10,20) sized 30x40 gets a frame spanning x 8 to 41 and y 18 to 61.
      g_off.setColor(ACutil.invertColor(m_bgcolor));
      g_off.drawRect(m_pic_xcord[manip_image] -2, m_pic_ycord[manip_image] -2,
       pic_width[manip_image] +3, pic_height[manip_image] +3);
    }
    if (subOn) {
      drawSub();
    }
  }
  
  private void moveImage(int x,int y){
    // The image moves by the pointer's movement since the last event; mouseDrag then stores the
    // new pointer position in oldx and oldy.
    m_pic_ycord[manip_image] = m_pic_ycord[manip_image] - (oldy - y);
    m_pic_xcord[manip_image] = m_pic_xcord[manip_image] - (oldx - x);

    reDraw();

    the_e.id = 9301;
    the_e.arg = "X: " + new Integer(m_pic_xcord[manip_image]).toString() + ", Y: " + new Integer(m_pic_ycord[manip_image]).toString();
    super.postEvent(the_e);

    drawAppOff();
    paintIt();
  }
  
  public void DrawApplet() {
    // Each call starts from a fresh buffer, so anything drawn before is discarded.
    setUpGraphics();
    ACutil au = new ACutil();
    if ( (bg_picture = au.getImage(m_bgimage) ) != null )
      g_off.drawImage(bg_picture,m_bgx,m_bgy,this);
    for (int i=0; i<num_images; i++ ) {
      // simg_status is only set here for images that load, never cleared; an image that fails
      // keeps width and height 0, so mouseDown can never hit it. getWidth and getHeight return -1
      // while the size is still unknown.
      if ((s_picture[i] = au.getImage(m_imagefile[i])) != null) {
        simg_status[i] = true;
    	  g_off.drawImage(s_picture[i],m_pic_xcord[i],m_pic_ycord[i],this);
        pic_width[i] = s_picture[i].getWidth(this);
        pic_height[i] = s_picture[i].getHeight(this);
      }
    }
  }

  public boolean mouseDown(Event e, int x, int y) {
    requestFocus();
    oldx = x;
    oldy = y;

    // A press on the selected image's sub-menu takes precedence over the images, so the menu can
    // be dragged even where it overlaps an image.
    for (int i=0; i<num_images; i++) {
    	if (subOn) {
    		if (manip_image == i) {
    			int sx = m_pic_xcord[i] + scroll_x + m_menu_xcord[i] + offimgx;
    			int sy = m_pic_ycord[i] + scroll_y + m_menu_ycord[i] + offimgy;
    			int sw = sx + menud.width;
    			int sh = sy + menud.height;
    			if ((y > sy)&&(y < sh)&&(x > sx)&&(x < sw)){
    				movingSub = true;
    				return true;
    			}
    		}
    	}
    }
    
    // The first image in index order that contains the point wins, so lower-numbered images take
    // priority where images overlap.
    for (int i=0; i<num_images; i++) {
      if ((y > m_pic_ycord[i] + scroll_y + offimgy ) && (y < m_pic_ycord[i] + pic_height[i] + scroll_y + offimgy)){
         if ( (x > m_pic_xcord[i] + scroll_x + offimgx ) && (x < m_pic_xcord[i] + pic_width[i] + scroll_x + offimgx)){
           // Selecting a new image posts its index and builds its sub-menu; pressing the one
           // already selected only starts a drag.
           if (manip_image != i) {
             manip_image = i;
             the_e.id = 9202;
             the_e.arg = new Integer(manip_image);
             super.postEvent(the_e);
             setUpSub();
             reDraw();
             drawAppOff();
             paintIt();
           }
           movingImage = true;
           return true;
         }
       }
     }
    
     // A press on empty canvas clears the selection and all drag modes.
     movingSub = false;
     movingImage = false;
     subOn = false;
     manip_image = -1;
     reDraw();
     drawAppOff();
     paintIt();
     return true;
   }

  public void initSpecifics() {

    int i=0;

    num_images = spe_pv.size();
    // A selection past the new record count is dropped before the arrays are resized.
    if (manip_image >= num_images) manip_image = -1;
    // get values from specific parameters

    m_imagefile = new String[num_images];
    m_switchfile = new String[num_images];
    m_pic_xcord = new int[num_images];
    m_pic_ycord = new int[num_images];
    pic_width = new int[num_images];
    pic_height = new int[num_images];
    s_picture = new Image[num_images];
    h_picture = new Image[num_images];
    hlimg_status = new boolean[num_images];
    simg_status = new boolean[num_images];
    m_menu_xcord = new int[num_images];
    m_menu_ycord = new int[num_images];

    for (i=0; i<num_images; i++ ) {
      String param;

    	param = getParameterSpecific("imagefile",i);
      if (param != null) {
    	  m_imagefile[i] = new String(param);
      } else {
    	  // Records without an image get the file name "-1".
    	  m_imagefile[i] = new String("-1");
      }

    	param = getParameterSpecific("switchfile",i);
      if (param != null) {
    	  m_switchfile[i] = new String(param);
      } else {
    	  m_switchfile[i] = new String("-1");
      }

      param = getParameterSpecific("imagexy",i);
      if (param != null) {
		  int[] picXY = occcord.getIntValues(param,",",2);
		  if (picXY != null) {
			  m_pic_xcord[i] = picXY[0];
			  m_pic_ycord[i] = picXY[1];
		  }
      }

      param = getParameterSpecific("subxy",i);
      // ime keeps it in the record's top-level branch (subxy<i>) instead.
      String[] bn = appinfo.getBranchParamDescs(), bv = appinfo.specml_params.valueBranchAtSaveParams("" + i);
      // When the record's branch holds a subxy value, it replaces the specific parameter; if the
      // name appears more than once, the last match wins, and a null branch leaves the specific
      // value in place.
      for (int j = 0; bv != null && j < bn.length; j++)
        if (bn[j].equals("subxy")) param = bv[j];
      if (param != null){
    	  int[] menuXY = occcord.getIntValues(param,",",2);
    	  if (menuXY != null) {
    		  m_menu_xcord[i] = menuXY[0];
    		  m_menu_ycord[i] = menuXY[1];
    	  }
      }
    }
  }

  public boolean mouseDrag (Event event, int cx, int cy){
    // Drags are ignored while nothing is selected, and the stored pointer position only advances
    // while something is selected.
    if (manip_image > -1){
      if (movingSub) {
        moveSub(cx,cy);
      } else if (movingImage) {
        moveImage(cx,cy);
      }
      oldx=cx;
      oldy=cy;
    }
    return true;
  }

  public void setUpSub() {
    // A sub-menu exists only when the spec values contain the item "<record>-0", for example "2-0"
    // for record 2. When that item is missing, subOn is cleared and no menu is drawn.
    if (appinfo.getSpecMLValues().isItem(manip_image + "-" + 0)) {
      subs.addDefaults(appinfo.getDefParamDescs(),appinfo.getDefValues());
      subs.addSpecifics(appinfo.getSpecMLParamDescs(),
         appinfo.getSpecMLValues().valuesAtLevel(manip_image + "-" + 0));
      // The app dimensions come from the first two default values.
      subs.setAppDimensions(new Integer(appinfo.getDefValues()[0]),new Integer(appinfo.getDefValues()[1]));
      subs.getMenuImageSize();

      menud = subs.getMenuImageSize();
      // The menu is drawn into its own off-screen image, sized to the menu, which drawSub later
      // copies onto the canvas.
      suboff = createImage(menud.width,menud.height);
      g_suboff = suboff.getGraphics();
      suboff = subs.getMenuImage(suboff,g_suboff);
      subOn = true;
    } else {
      subOn = false;
    }
  }
  OCdgImgSub(APInfo info){
    appinfo=info;
    // One event object is created here and reused for every posted notification, with its id and
    // argument overwritten each time.
    the_e = new Event(this,960,this);
    // A null layout lets the component place its content at absolute coordinates.
    setLayout(null);
    subs = new OCmsl(true);
  }

  private void drawSub(){
    if (manip_image > -1) {
      // The menu offset is added to the image position: an image at (10,20) with offset (5,-3)
      // puts the menu at (15,17).
      g_off.drawImage(suboff,m_pic_xcord[manip_image] + m_menu_xcord[manip_image], m_pic_ycord[manip_image] + m_menu_ycord[manip_image],this);
    }
  }

  private void moveSub(int x,int y){
    m_menu_ycord[manip_image] = m_menu_ycord[manip_image] - (oldy - y);
    m_menu_xcord[manip_image] = m_menu_xcord[manip_image] - (oldx - x);

    reDraw();

    the_e.id = 9301;
    the_e.arg = "X: " + new Integer(m_menu_xcord[manip_image]).toString() + ", Y: " + new Integer(m_menu_ycord[manip_image]).toString();
    super.postEvent(the_e);

    drawAppOff();
    paintIt();
  }

   public boolean mouseUp (Event e, int x, int y){
    // Releasing after a menu drag posts the menu offset, and the image position is posted as well
    // whenever an image is selected, so one release can send two events.
    if (movingSub) {
      the_e.id = 9211;
      the_e.arg = new Integer(m_menu_xcord[manip_image]).toString() + "," + new Integer(m_menu_ycord[manip_image]).toString();
      super.postEvent(the_e);
      movingSub = false;
    }
    if (manip_image > -1){
      the_e.id = 9201;
      the_e.arg = new Integer(m_pic_xcord[manip_image]).toString() + "," + new Integer(m_pic_ycord[manip_image]).toString();
      super.postEvent(the_e);
      movingImage = false;
    }
    return true;
   }

  public void setUpGraphics() {
    // The buffer matches the app size and starts filled with the background colour.
    off = createImage(appWidth,appHeight);
    g_off = off.getGraphics();

    g_off.setColor(m_bgcolor);
    g_off.fillRect(0,0,appWidth,appHeight);

  }

}
