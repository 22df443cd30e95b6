/*
 * Draws an editable message box on top of the image canvas inherited from OCdgImgSub and lets the
 * user drag it. initDefault reads the default message settings, and initSpecifics builds
 * per-record arrays that fall back to those defaults, so the defaults must be loaded first.
 * DrawApplet renders the box into its own off-screen image, using the selected record's settings
 * when manip_image is at least 0 and the defaults when it is -1, then copies it into g_off. A
 * press inside the box starts a move, drags shift it, and release reports its final position
 * through the inherited event.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;

public class OCdgImgNav extends OCdgImgSub {

	private String m_msg = "";
	private int m_valign;
	private int m_halign;
	private int m_msgx;
	private int m_msgy;
	private int m_msg_height;
	private int m_msg_width;
	private Font m_font;

	private int m_xoffset;
	private int m_b_thick;
	private Color m_b_color;
	private Color m_msg_textcolor;
	private Color m_msg_bgcolor;
	
	/**
	 * Per-record message settings indexed by record number, each sized to num_images by
	 * initSpecifics; a missing record value holds the matching default.
	 */
	private String[] m_cur_msg;
	private Color[] m_cur_msg_textcolor;
	private Color[] m_cur_msg_bgcolor;
	private Color[] m_cur_b_color;
	private int[] m_cur_b_thick;
	private int[] m_cur_valign;
	private int[] m_cur_halign;
	private Font[] m_cur_font;

	/**
	 * Off-screen image of the message box, rebuilt by each DrawApplet call that has a positive
	 * width and height.
	 */
	Image msgbox;
	Graphics g_msgbox;
	private boolean movingBox;

	  /**
	   * The box is rebuilt for rec before super.updateDisplay, which may reset manip_image to -1
	   * when rec has no loaded image.
	   */
	  public void updateDisplay(int rec) {
		  manip_image = rec;
		  DrawApplet();
		  super.updateDisplay(rec);
	  }

	  public void initDefault() {	  
		  String param;
		  
		  param = getParameterDefault("msg");
		  if (param != null && !param.equalsIgnoreCase("<none>"))
			  m_msg = param;
		  else
			  m_msg = "";

		  param = getParameterDefault("msgvalign");
		  if (param != null)
			  m_valign = getVAlignValue(param);

		  param = getParameterDefault("msghalign");
		  if (param != null)
			  m_halign = getHAlignValue(param);

		  param = getParameterDefault("msgxy");
		  if (param != null){
			  // The position changes only when the value parses to a pair; otherwise both
			  // coordinates keep their current values.
			  int[] msgXY = occcord.getIntValues(param,",",2);
			  if ( msgXY != null) {
				  m_msgx = msgXY[0];
				  m_msgy = msgXY[1];
			  }
		  }

		  param = getParameterDefault("msgheight");
		  // Integer.parseInt throws NumberFormatException on a non-numeric value, here and for the
		  // other numeric settings.
		  if (param != null)
			  m_msg_height = Integer.parseInt(param);

		  param = getParameterDefault("msgwidth");
		  if (param != null)
			  m_msg_width = Integer.parseInt(param);
	  
		  param = getParameterDefault("msgfont");
		  if (param != null)
			  m_font = ocfontc.getFontSD(param,",");
		  else
			  m_font = new Font("Helvetica",Font.PLAIN,12);
		  
		  param = getParameterDefault("msglrmargin");
		  if (param != null)
			  m_xoffset = Integer.parseInt(param);

		  param = getParameterDefault("msgborderthickness");
		  if (param != null)
			  m_b_thick = Integer.parseInt(param);

		  param = getParameterDefault("msgbordercolor");
		  if (param != null)
			  m_b_color = occcolor.ConvertColor(param);

		  param = getParameterDefault("msgtextcolor");
		  if (param != null)
			  m_msg_textcolor = occcolor.ConvertColor(param);

		  param = getParameterDefault("msgbgcolor");
		  if (param != null)
			  m_msg_bgcolor = occcolor.ConvertColor(param);
		  
		  super.initDefault();
	  }

	  OCdgImgNav(APInfo info){
	    super(info);
	  }

	  public void reDraw(){
		  super.reDraw();
		  // The parent has just repainted the whole canvas, so the box is drawn again on top
		  // before the buffer is shown.
		  g_off.drawImage(msgbox,m_msgx,m_msgy,this);
		  drawAppOff();
		  paintIt();
	  }

	  public void DrawApplet() {
		  super.DrawApplet();
		  // With a zero width or height no box image is made or drawn.
		  if ( (m_msg_height > 0) && (m_msg_width > 0) ) {
			  msgbox = createImage(m_msg_width,m_msg_height);
			  g_msgbox = msgbox.getGraphics();
			  Dimension size = new Dimension(m_msg_width,m_msg_height);
			  if (manip_image > -1){
				  int idx = manip_image;
				  g_msgbox.setColor(m_cur_msg_bgcolor[idx]);
				  g_msgbox.fillRect(0,0,m_msg_width,m_msg_height);
				  ACutila.drawTextOverImage(g_msgbox,size,m_cur_msg[idx],m_cur_font[idx],m_cur_msg_textcolor[idx],m_xoffset,m_cur_valign[idx],m_cur_halign[idx],m_cur_b_color[idx],m_cur_b_thick[idx],false);
			  } else {
				  g_msgbox.setColor(m_msg_bgcolor);
				  g_msgbox.fillRect(0,0,m_msg_width,m_msg_height);
				  ACutila.drawTextOverImage(g_msgbox,size,m_msg,m_font,m_msg_textcolor,m_xoffset,m_valign,m_halign,m_b_color,m_b_thick,false);
			  }
			  g_off.drawImage(msgbox,m_msgx,m_msgy,this);
		  }
	  }

	  private void moveBox(int x,int y){

		// The box moves by the pointer's movement since the last event: with oldx 50 and x 58,
		// m_msgx grows by 8.
		m_msgx -= (oldx - x);
		m_msgy -= (oldy - y);

		the_e.id = 9301;
		the_e.arg = "X: " + new Integer(m_msgx).toString() + ", Y: " + new Integer(m_msgy).toString();
		super.postEvent(the_e);

		reDraw();
	 }

	public boolean mouseDown(Event e, int x, int y){
		oldx = x;
		oldy = y;
		// Hit bounds in screen coordinates add the scroll and image offsets; the tests are strict,
		// so edge pixels miss. For example, m_msgx 10, scroll_x 0, offimgx 5 and width 100 accept
		// x from 16 to 114.
		int sx = m_msgx + scroll_x + offimgx;
		int sy = m_msgy + scroll_y + offimgy;
		int sw = m_msgx + scroll_x + offimgx + m_msg_width;
		int sh = m_msgy + scroll_y + offimgy + m_msg_height;
		int prevManip = manip_image;

		if ((x > sx) && (x < sw) && (y > sy) && (y < sh)) {
			requestFocus();
			movingBox = true;
			// Grabbing the box deselects any image, so the box switches from the record's settings
			// back to the defaults.
			if (manip_image > -1){
				manip_image = -1;
				reDraw();
			}
		} else {
			super.mouseDown(e,x,y);
		}
		// The box is rebuilt only when the selection changed, either here or inside the parent's
		// mouseDown, so it shows the settings of the newly selected record.
		if (manip_image != prevManip ) {
			DrawApplet();
			reDraw();
		}
		return true;
	}

	public void initSpecifics() {

		int i=0;

		num_images = spe_pv.size();

		m_cur_msg = new String[num_images];
		m_cur_msg_textcolor = new Color[num_images];
		m_cur_msg_bgcolor = new Color[num_images];
		m_cur_b_color = new Color[num_images];
		m_cur_b_thick = new int[num_images];
		m_cur_valign = new int[num_images];
		m_cur_halign = new int[num_images];
		m_cur_font = new Font[num_images];

		for (i=0; i<num_images; i++ ){
			String param;

			param = getParameterSpecific("msg",i);
			if (param != null && !param.equalsIgnoreCase("<none>"))
				m_cur_msg[i] = new String(param);
			else
				m_cur_msg[i] = m_msg;

			param = getParameterSpecific("msgtextcolor",i);
			if (param != null)
				m_cur_msg_textcolor[i] = occcolor.ConvertColor(param);
			else
				m_cur_msg_textcolor[i] = m_msg_textcolor;

			param = getParameterSpecific("msgbgcolor",i);
			if (param != null)
				m_cur_msg_bgcolor[i] = occcolor.ConvertColor(param);
			else
				m_cur_msg_bgcolor[i] = m_msg_bgcolor;
    		
			param = getParameterSpecific("msgbordercolor",i);
			if (param != null)
				m_cur_b_color[i] = occcolor.ConvertColor(param);
			else
				m_cur_b_color[i] = m_b_color;

			param = getParameterSpecific("msgborderthickness",i);
			if (param != null)
				m_cur_b_thick[i] = Integer.parseInt(param);
			else
				m_cur_b_thick[i] = m_b_thick;
			
			param = getParameterSpecific("msgvalign",i);
			if (param != null)
				m_cur_valign[i] = getVAlignValue(param);
			else
				m_cur_valign[i] = m_valign;

			param = getParameterSpecific("msghalign",i);
			if (param != null)
				m_cur_halign[i] = getHAlignValue(param);
			else
				m_cur_halign[i] = m_halign;
    		
			param = getParameterSpecific("msgfont",i);
			if (param != null)
				m_cur_font[i] = ocfontc.getFontSD(param,",");
			else
				m_cur_font[i] = m_font;

		}

		super.initSpecifics();
	}

	public boolean mouseDrag (Event e, int x, int y){
		if (movingBox) {
			moveBox(x,y);
			oldx=x;
			oldy=y;
		} else {
			super.mouseDrag(e,x,y);
		}
		return true;
	 }

	public boolean mouseUp (Event e, int x, int y){
		if (movingBox) {
			the_e.id = 9213;
			the_e.arg = new Integer(m_msgx).toString() + "," + new Integer(m_msgy).toString();
			super.postEvent(the_e);
			movingBox = false;
		} else {
			super.mouseUp(e,x,y);
		}
		return true;
	 }

  	/**
  	 * Matching ignores case: "right" gives 2, "center" gives 1, and any other text gives 0.
  	 */
  	private int getHAlignValue(String value) {
		if (value.equalsIgnoreCase("right"))
			return 2;
		if (value.equalsIgnoreCase("center"))
			return 1;
		return 0;
	}

  	/**
  	 * Matching ignores case: "bottom" gives 2, "center" gives 1, and any other text gives 0.
  	 */
  	private int getVAlignValue(String value) {
		if (value.equalsIgnoreCase("bottom"))
			return 2;
		if (value.equalsIgnoreCase("center"))
			return 1;
		return 0;
	}

}
