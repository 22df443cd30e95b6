/*
 * Renders a vertical menu into an off-screen image: a column of item rows over an optional tiled
 * background, with a scrollbar strip m_sbwidth pixels wide on the right. Each row can have a box
 * fill, an outline, an icon, text, an underline and a small arrow. Settings come from initDefault
 * (global parameters), initIcon (icon file list) and initSpecifics (per-item text and icon index),
 * and all of these must run before DrawApplet. DrawApplet makes the off image and its g_off
 * graphics, loads images, then calls reDraw, which runs initDrawMenu, DrawMenu and DrawBar in that
 * order.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

public class OCdgst extends OCdg {

	/**
	 * Built in the constructor with this component as both target and argument.
	 */
	Event the_e;
private FontMetrics subfm;
private FontMetrics mainfm;
private boolean barchange=true;

private int dgappwidth;
private int num_desc;
private int num_icons;
private int rmainWidth;
private int bitHeight;
/**
 * Filled by DrawMenu and sized by initSpecifics, so initSpecifics must run before any draw.
 */
private int main_starty[];
private int bottom_height;
/**
 * DrawBar builds and paints the bar only while this is true, then clears it.
 */
private boolean barchanged=true;
private boolean inputHeightFixed;
private int[] m_mainicon;
private Image i_pic[];
private int[] m_main_icon;
private java.lang.String[] m_main_desc;
private java.lang.String[] m_iconfile;
private boolean m_unmaintext;
private int m_maintext_yoffset;
/**
 * Replaced in initDrawMenu by the taller of the two font heights unless the itemheight parameter
 * set a value above zero.
 */
private int m_item_height = 15;
private java.awt.Color m_bgcolor = Color.black;
private java.awt.Color m_main_textcolor = Color.white;
private int m_main_icon_indent = 4;
private int m_main_text_indent = 4;
private boolean m_tilebgin_margins;
private int m_arrowxoffset;
private int m_arrowyoffset;
private boolean m_tile_mainbg = true;
private boolean m_clip_main_bg;
private int m_main_lmargin = 5;
private int m_main_rmargin = 5;
private java.awt.Color m_arrowcolor = Color.lightGray;
private java.awt.Color m_main_outcolor;
private java.awt.Font m_main_font = new Font("Helvetica", Font.BOLD, 10);
private java.awt.Font m_sub_font = new Font("Helvetica", Font.PLAIN, 11);
private int m_main_icon_voffset;
private int m_additional_clip_height;
private java.awt.Color m_main_boxcolor;
private java.lang.String m_main_bgfile = "-1";
private int m_sbwidth = 12;
private int m_si = 2;
private java.awt.Color m_bc;
private java.awt.Color m_ac = Color.black;
private java.awt.Color m_hc = Color.yellow;
private java.awt.Color m_bgc = Color.white;
private java.awt.Color m_sc;
private java.awt.Color m_oc;
private java.awt.Color m_mac = Color.lightGray;
private java.awt.Color m_unact = Color.gray;
private java.awt.Color m_machl = Color.yellow;
private boolean m_sbflat = true;
private boolean m_indent_bubble;
private boolean m_tile_bg_insb = true;
/**
 * Only icons that loaded get an entry; the others stay null, so any reader must first check i_pic
 * at the same index.
 */
private Dimension[] icon_d;
private Image mainBG;
private Image endcap;
private Image sb_bg;
private stsb sb;

/**
 * Type 1 draws rows 8, 6, 4, 2 and 0 pixels long, each starting one pixel right and one lower,
 * giving a downward triangle 9 wide and 5 tall with its tip at (x+4, y+4). Type 2 draws the same
 * rows upward from y+4, so its tip is at (x+4, y). Other types draw nothing.
 */
private void drawArrow( int type, int x, int y, java.awt.Color color ) {
	if( type == 1 ) {
		g_off.setColor(color);
		int xstart = x;
		int ystart = y;
		int i=8;
		do {
			g_off.drawLine(xstart, ystart, xstart+i, ystart);
			ystart++;
			xstart++;
			i-=2;
		} while (i>=0);
	}
	if( type==2 ){
		g_off.setColor(color);
		int xstart=x;
		int ystart=y+4;
		int i=8;
		do {
			g_off.drawLine(xstart, ystart, xstart+i, ystart);
			ystart--;
			xstart++;
			i-=2;
		} while(i>=0);

	}
}
private void drawMainBG() {
	if (mainBG == null) return;

	int x1 = 0;
	int x2 = rmainWidth;
	int y1 = 0;
	int y2 = appHeight*2;

	// Without margin tiling the clip is the menu column between the margins; for appWidth 212, bar
	// 12, margins 5 and 5 that is x 5, width 190.
	if( !m_tilebgin_margins ) {
		x1 = m_main_lmargin;
		x2 = dgappwidth - m_main_lmargin - m_main_rmargin;
	}
	if( m_clip_main_bg ) {
		y2 = m_main_desc.length * bitHeight + m_additional_clip_height;
	}
	// The clip height is never less than the rows themselves; for 4 rows of 15 pixels with
	// clipadditionheight -10, 50 is raised to 60.
	if( (m_main_desc.length*bitHeight) > y2 ) 
		y2 = (int)(m_main_desc.length*bitHeight);

	g_off.clipRect( x1, y1, x2, y2 );
	if( m_tile_mainbg ) {

		int cur_x = 0;
		int cur_y = 0;
		int width = mainBG.getWidth(this);
		int height = mainBG.getHeight(this);
		int offheight = appHeight*2;

		// Tiles left to right from (0,0), starting a new row once cur_x passes rmainWidth, and
		// stops after a row whose top passes the clipped height or twice the applet height.
		while(true) {
			g_off.drawImage(mainBG, cur_x, cur_y, this);

			cur_x += width;
			if( cur_x>rmainWidth ) {
				cur_x = 0;
				cur_y = cur_y+height;
				if( m_clip_main_bg ) {
					if( cur_y>(m_main_desc.length*bitHeight) + m_additional_clip_height )
						break;
				}
				else {
					if( cur_y>offheight )
						break;
				}
			}
		}
	}
	else
		g_off.drawImage(mainBG, 0,0, this );

	// A fresh Graphics drops the clip set above, so menu rows and the bar are not limited to the
	// background area; the font has to be set again on it.
	g_off = off.getGraphics();
	g_off.setFont(m_main_font);
	// Copies the part of off from x = dgappwidth onward into a bar-sized image, which DrawBar uses
	// as the bar background. It exists only when a background image loaded, because of the early
	// return.
	sb_bg = createImage(m_sbwidth, appHeight );
	Graphics tg = sb_bg.getGraphics();
	tg.drawImage(off, -dgappwidth, 0, this);
}
/**
 * Reads each global parameter and keeps the field default when it is absent, except the two fonts,
 * which fall back to 12-point plain Helvetica. Numeric values go through Integer.parseInt, which
 * throws on non-numeric text.
 */
public void initDefault()
{
	String param;

	param = getParameterDefault("underlinemaintext");
	if( param != null ) m_unmaintext = Boolean.valueOf(param).booleanValue();

	param = getParameterDefault("maintextyoffset");
	if( param != null ) m_maintext_yoffset = Integer.parseInt(param);

	// A value of zero or less is stored but leaves the height unfixed, so initDrawMenu overwrites
	// it from the fonts.
	param = getParameterDefault("itemheight");
	if( param != null ) {
		m_item_height = Integer.parseInt(param);
		if( m_item_height>0 )
			inputHeightFixed = true;
	}
	param = getParameterDefault("maintextcolor");
	if( param != null ) m_main_textcolor = occcolor.ConvertColor(param);
	param = getParameterDefault("mainiconindent");
	if( param != null ) m_main_icon_indent = Integer.parseInt(param);
	param = getParameterDefault("maintextindent");
	if( param != null ) m_main_text_indent = Integer.parseInt(param);
	param = getParameterDefault("tilebginmargins");
	if( param != null ) m_tilebgin_margins = Boolean.valueOf(param).booleanValue();
	param = getParameterDefault("arrowyoffset");
	if( param != null ) m_arrowyoffset = Integer.parseInt(param);
	param = getParameterDefault("arrowxoffset");
	if( param != null ) m_arrowxoffset = Integer.parseInt(param);
	param = getParameterDefault("tilemainbg");
	if( param != null ) m_tile_mainbg = Boolean.valueOf(param).booleanValue();
	param = getParameterDefault("clipmainbg");
	if( param != null ) m_clip_main_bg = Boolean.valueOf(param).booleanValue();
	param = getParameterDefault("mainlmargin");
	if( param != null ) m_main_lmargin = Integer.parseInt(param);
	param = getParameterDefault("mainrmargin");
	if( param != null ) m_main_rmargin = Integer.parseInt(param);
	param = getParameterDefault("arrowcolor");
	if( param != null ) m_arrowcolor = occcolor.ConvertColor(param);
	param = getParameterDefault("mainoutcolor");
	if( param != null ) m_main_outcolor = occcolor.ConvertColor(param);
	param = getParameterDefault("mainfont");
	if( param != null ) m_main_font = ocfontc.getFontSD(param, ",");
	else m_main_font = new Font("Helvetica", Font.PLAIN, 12);
	param = getParameterDefault("subfont");
	if( param != null ) m_sub_font = ocfontc.getFontSD(param, ",");
	else
		m_sub_font = new Font("Helvetica", Font.PLAIN, 12);
	param = getParameterDefault("mainicontopoffset");
	if( param != null ) m_main_icon_voffset = Integer.parseInt(param);
	param = getParameterDefault("clipadditionheight");
	if( param != null ) m_additional_clip_height = Integer.parseInt(param);

	param = getParameterDefault("barwidth");
	if( param != null ) m_sbwidth = Integer.parseInt(param);

	param = getParameterDefault("mainboxcolor");
	if( param != null ) m_main_boxcolor= occcolor.ConvertColor( param );

	param = getParameterDefault("mainbgimage");
	if( param != null ) {
		m_main_bgfile= param;
		barchanged=true;
	}

	param = getParameterDefault("barwidth");
	if( param != null ){
		m_sbwidth = Integer.parseInt( param );
		barchanged=true;
	}

	param = getParameterDefault("barbuttoncolor");
	if( param != null ) {
		m_bc= occcolor.ConvertColor( param );
		barchanged=true;
	}

	param = getParameterDefault("bararrowcolor");
	if( param != null ) {
		m_ac= occcolor.ConvertColor( param );
		barchanged=true;
	}

	param = getParameterDefault("bararrowhlcolor");
	if( param != null ){
		m_hc= occcolor.ConvertColor( param );
		barchanged=true;
	}

	param = getParameterDefault("barbgcolor");
	if( param != null ) {
		m_bgc= occcolor.ConvertColor( param );
		barchanged=true;
	}

	param = getParameterDefault("barslidecolor");
	if( param != null ){
		m_sc= occcolor.ConvertColor( param );
		barchanged=true;
	}

	param = getParameterDefault("baroutlinecolor"); 
	if( param != null ){ 
		m_oc= occcolor.ConvertColor( param );
		barchanged=true;
	}

	// Read after barbuttoncolor so the fallback takes the configured button color, which is null
	// if that parameter is absent too.
	param = getParameterDefault("barbarrowcolor");
	if( param != null ) {
		m_mac= occcolor.ConvertColor( param );
		barchanged=true;
	}
	else m_mac = m_bc;

	param = getParameterDefault("barbarrowhlcolor");
	if( param != null ) {
		m_machl= occcolor.ConvertColor( param );
		barchanged=true;
	}
	else m_machl = m_mac;

	param = getParameterDefault("barinactivecolor");
	if( param != null ){
		m_unact= occcolor.ConvertColor( param );
		barchanged=true;
	}

	param = getParameterDefault("barslideinset");
	if( param != null ){
		m_si = Integer.parseInt( param );
		barchanged=true;
	}

	param = getParameterDefault("barflat");
	if( param != null ){
		m_sbflat = Boolean.valueOf( param ).booleanValue();
		barchanged=true;
	}

	param = getParameterDefault("barindentbubble");
	if( param != null ){
		m_indent_bubble = Boolean.valueOf( param ).booleanValue();
		barchanged=true;
	}

	param = getParameterDefault("tilebginbar");
	if( param != null ){
		m_tile_bg_insb = Boolean.valueOf( param ).booleanValue();
		barchanged=true;
	}
}
private void reDraw(){
	initDrawMenu();
	DrawMenu();
	DrawBar();
}

	OCdgst() {
		the_e = new Event(this, 960, this);
	}
public synchronized void DrawApplet()
{
	off= createImage(appWidth, appHeight);
	g_off = off.getGraphics();
	g_off.setColor(m_bgcolor);
	g_off.fillRect(0, 0, appWidth, appHeight);
	ACutil au = new ACutil();
	mainBG = au.getImage(m_main_bgfile);
	// A loaded background image turns off the row box fill so the boxes do not cover it.
	if( mainBG!=null )
		m_main_boxcolor = null;
	for( int i=0; i<num_icons; i++ ){
		i_pic[i] = au.getImage(m_iconfile[i]);
		// getWidth and getHeight return -1 in AWT while an image's size is not yet known, and that
		// value is stored as it is.
		if (i_pic[i] != null) icon_d[i]= new Dimension(i_pic[i].getWidth(this),i_pic[i].getHeight(this));
	}
	// The menu column takes the width left of the bar, and DrawBar paints the bar at this x.
	dgappwidth = appWidth - m_sbwidth;
	barchanged = true;
	reDraw();
}
private void initDrawMenu(){
	subfm = getFontMetrics(m_sub_font);
	mainfm = getFontMetrics(m_main_font);
	// With a 13-pixel main font and an 11-pixel sub font, rows become 13 pixels tall.
	if( !inputHeightFixed ){
		int testa = subfm.getHeight();
		int testb = mainfm.getHeight();
		if(testa>testb)
			m_item_height = testa;
		else
			m_item_height = testb;
	}
	bitHeight = m_item_height;
	bottom_height = appHeight - bitHeight;
	rmainWidth = dgappwidth;
	// When the background tiles into the margins it also covers the bar strip, so both the tiling
	// width and this fill grow by the bar width.
	if( m_tilebgin_margins )
		rmainWidth += m_sbwidth;
	g_off.setFont(m_main_font);
	g_off.setColor(m_bgcolor);
	g_off.fillRect(0, 0, rmainWidth, appHeight);
}
public void initIcon(String[] icofiles) {
	m_iconfile = icofiles;
	num_icons = m_iconfile.length;
	i_pic = new Image[num_icons];
	icon_d = new Dimension[num_icons];
}
private void DrawBar(){
		// The bar image is rebuilt when barchanged is set, which DrawApplet does for each new off-screen image.
		if(barchanged ){
			// This local hides the sb field, so the field is not set here.
			stsbimg sb = new stsbimg( this, m_sbwidth, appHeight );
			sb.setBarStyle( m_si, m_bc, m_ac, m_hc, m_bgc, m_sc, m_oc, m_mac, m_machl, m_unact, m_sbflat, m_indent_bubble );
			// The copied background is used only when drawMainBG made one and bar tiling is on.
			if( sb_bg!=null && m_tile_bg_insb )
				sb.setBarBgImage(sb_bg);
			Image temp = sb.getSBImage();
			if(temp!=null)
				g_off.drawImage(temp, dgappwidth, 0, this );
			barchanged=false;
		}
}
public void initSpecifics()
{ int i=0;
	num_desc = spe_pv.size();
	m_main_desc = new java.lang.String[num_desc];
	m_mainicon = new int[num_desc];
	main_starty = new int[num_desc];   // top y of each item row

	for( i=0; i<num_desc; i++ ) {
		String param = getParameterSpecific("maindesc", i);
		if( param != null ) m_main_desc[i]= param;
		else m_main_desc[i]= "";
		param = getParameterSpecificByTitle("icon image id", i);
		// Icon id -1 marks a row with no icon, and DrawMenu skips it.
		if ( param != null )  m_mainicon[i]= Integer.parseInt(param);
		else m_mainicon[i]=-1;
	}
}
private void DrawMenu()
{ 
	// The configured offsets are added to the computed base in locals, so repeated draws stay put.
	int arrowx = dgappwidth - m_main_rmargin - 20 + m_arrowxoffset;
	// For 15-pixel rows this gives 4, so the 5-pixel-tall arrow spans rows 4 to 8 within the item.
	int arrowy = m_item_height/2 - 3 + m_arrowyoffset;

	g_off.setFont(m_main_font);
	drawMainBG();

	int cur_y = 0;
	for( int i=0; i<m_main_desc.length; i++ ) {

		main_starty[i] = cur_y;	
		if( m_main_boxcolor != null ) {
			g_off.setColor( m_main_boxcolor );
			g_off.fillRect( m_main_lmargin, main_starty[i], dgappwidth-m_main_lmargin-m_main_rmargin, m_item_height );
		}
		if( m_main_outcolor != null ) {
			g_off.setColor( m_main_outcolor );
			g_off.drawRect( m_main_lmargin, main_starty[i], dgappwidth-m_main_lmargin-m_main_rmargin-1, m_item_height-1 );
		}
		int xt = m_main_lmargin + m_main_text_indent;
		// The icon index must be inside i_pic and point to a loaded image before icon_d is read.
		if( (i_pic!=null) && (m_mainicon[i]>-1) && (i_pic.length>m_mainicon[i]) && (i_pic[m_mainicon[i] ]!=null) ){
			// Centers the icon in the row: top = row y + offset + height/2 - icon height/2, so a
			// 9-pixel icon in a 15-pixel row starts 3 pixels down.
			g_off.drawImage(i_pic[m_mainicon[i] ], m_main_lmargin+m_main_icon_indent, main_starty[i] +m_main_icon_voffset+ m_item_height/2 - icon_d[m_mainicon[i]].height/2, this);
			// The text moves right past the icon by its width plus the icon indent.
			xt =  xt +icon_d[m_mainicon[i]].width + m_main_icon_indent;
		}
		g_off.setColor(m_main_textcolor);
		// Centers the text's line height in the row: with row 15, font height 13 and descent 3 the
		// baseline is 15 - 3 - 1 = 11 below the row top.
		int yt = main_starty[i] + m_item_height - mainfm.getDescent() - (m_item_height-mainfm.getHeight())/2 + m_maintext_yoffset;
		g_off.drawString(m_main_desc[i], xt, yt);
		if(m_unmaintext)
			g_off.drawLine(xt+1, yt+1, xt+mainfm.stringWidth( m_main_desc[i])-1, yt+1 );
		drawArrow(1,  arrowx, main_starty[i] + arrowy, m_arrowcolor);
		// Rows step by bitHeight, which initDrawMenu sets equal to m_item_height.
		cur_y = cur_y + bitHeight;

	}

}
}
