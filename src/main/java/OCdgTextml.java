/*
 * Shows a list of text entries, each wrapped to the box width, stacked vertically in a scrollable
 * image, with a red arrow marking the current entry. initDefault reads the shared settings, and
 * initSpecifics reads per-entry settings that fall back to them, so initDefault must run first.
 * drawScroll measures all entries, allocates images rounded up to whole pages, then draws them and
 * records each entry's vertical span in link_cords. mouseMove uses those spans to pick the entry
 * under the cursor and recolours it through HL, mouseDown posts its index, and showPointer scrolls
 * so the pointed entry is visible.
 */
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

/**
*OCdgTextml Class<br>
*Used to display descriptions in a wrapping, vertically scrolled textbox.<br><br>
*generic:<br>
*font=???	[Default=Helvetica plain 12]<br>
*textcolor=???	[Default=black]<br>
*bgcolor=???	[Default=white]<br>
*lrmargin=???	[Default=5]<br>
*hlcolor=???	[Default=blue]<br>
*halign=???<br>
*<br>
*specific:<br>
*desc=???	[Default=" "]<br>
*font=???	[Default=generic font]<br>
*halign=???	[Default=generic halign]<br>
*textcolor=???	[Default=generic textcolor]<br>
*sizepause=???	[Default=none]<br>
*<br><br>
*size notes:
*<dl>
*<dt>sizepause:
*<dd>
*none -	object size is default<br>
*start -	(start of size)<br>
*end, fit -	(end of size)<br>
*<dt>halign:
*<dd>	 0=left, 1=center, 2=right.
*</dl>
*/
class OCdgTextml extends OCdg {

//Start graphics specifics
private boolean first_crun=true;
/**
 * Both branches of initDefault replace this, so size 11 holds only until initDefault runs.
 */
private Font m_font=new Font("Helvetica",Font.PLAIN,11);
private int m_def_align;
private Color m_def_textcolor=Color.black;
private Color m_bgcolor=Color.white;
private Color m_def_hlcolor=Color.blue;
private int m_xoffset=5;
private boolean m_def_size_extra;
private int[] m_delay;
private boolean [] m_size_extra;
private Font[] m_cur_font;
private Color[] m_textcolor;
private String [] m_desc;
private int [] m_align;
int[] m_size_pause;
/**
 * Three ints per entry: top y and bottom y in the scroll image, then the entry index; filled by
 * the drawing pass of drawScroll.
 */
private int [] link_cords;
int [] line_coords;
int [] re_draw;
int num_links;
int num_descrips;
int bo;
int i_h;
FontMetrics fm;
//End graphics specifics

//Start other stuff
private int hLine=-1;
private Color indArrowColor=new Color(204,0,0);
private Image indArrow;
/**
 * Width of the arrow strip left of the text; the text image is drawn at x=aDist, so hit tests and
 * HL add this offset.
 */
private int	aDist=8;//arrow
private int curPoint;//current index to point to
//End other stuff

private void drawArrow(){
	int twidth=5,theight=7;
	indArrow=createImage(twidth,theight);
	Graphics g_temp=indArrow.getGraphics();

	g_temp.setColor(new Color(153,153,153));

	g_temp.fillRect(0,0,twidth,theight);
	g_temp.setColor(indArrowColor);

	int xstart=0, ystart=0;
	// With theight 7, i runs 6,4,2,0 and column x covers rows x to 6-x, giving columns of 7,5,3,1
	// pixels that form a right-pointing triangle; column 4 keeps the grey fill.
	for (int i=(theight - 1);i>=0;i-=2){
		g_temp.drawLine(xstart,ystart,xstart,ystart+i);
		ystart++;xstart++;
	}
}
public void initDefault(){
	String param;
	//get font
	param=getParameterDefault("font");
	if (param!=null){
		m_font=ocfontc.getFontSD(param,",");
	}else{
		m_font=new Font("Helvetica",Font.PLAIN,12);
	}
	//get textcolor
	param=getParameterDefault("textcolor");
	if (param!=null){
		m_def_textcolor=occcolor.ConvertColor(param);
	}
	//get text bgcolor
	param=getParameterDefault("bgcolor");
	if (param!=null){
		m_bgcolor=occcolor.ConvertColor(param);
	}
	//get left and right margin
	param=getParameterDefault("lrmargin");
	if (param!=null){
		// A non-numeric lrmargin makes parseInt throw NumberFormatException.
		m_xoffset=Integer.parseInt(param);
	}
	//get hilight color
	param=getParameterDefault("hlcolor");
	if (param!=null){
		m_def_hlcolor=occcolor.ConvertColor(param);
	}
	//get halign
	param=getParameterDefault("halign");
	if (param!=null){
		m_def_align=ACutila.getAlignValue(param);
	}
}
//events
public boolean mouseExit(Event event,int mx,int my){
	// Leaving the component restores the highlighted entry to its own colour.
	if (hLine != -1){HL(hLine,m_textcolor[hLine]);hLine=-1;}
	return true;
}

public void DrawApplet(){
	drawScroll();
	// The arrow and pointer are set up once, after drawScroll, because showPointer reads
	// link_cords and draws into g_off, which drawScroll creates.
	if (first_crun){
		drawArrow();
		setPointer(ACutila.iface.appinfo.cur_spec_index);
		showPointer();
		first_crun=false;
	}
}
public boolean mouseMove(Event event,int mx,int my){
	// The hit area is appWidth wide starting past the arrow strip, and actAppHeight tall, shifted
	// by the current scroll and image offsets.
	int rmx=(scroll_x+offimgx+aDist);
	int rmy=(scroll_y+offimgy);
	if((mx>rmx)&&(mx<(rmx+appWidth))){
		if((my>rmy)&&(my<(rmy+actAppHeight))){
			for (int i=0;i<num_descrips;i++){
				// Bounds are strict, so a point exactly on the line where one entry ends and the
				// next begins matches neither and clears the highlight.
				if((my>(rmy+link_cords[i*3]))&&(my<(rmy+link_cords[(i*3)+1]))){
					int temp=link_cords[(i*3)+2];
					// Repaints only when the entry under the cursor changes, so moving within one
					// entry does not redraw.
					if (temp != hLine){
						if (hLine != -1){HL(hLine,m_textcolor[hLine]);hLine=-1;}//reset color
						HL(temp,m_def_hlcolor);//hilight
					}
					hLine=temp;
					return true;
				}
			}
			if (hLine != -1){HL(hLine,m_textcolor[hLine]);hLine=-1;}//where nothing is
			return true;
		}
	}
	if (hLine != -1){HL(hLine,m_textcolor[hLine]);hLine=-1;}
	return true;
}
public boolean mouseDown(Event event,int mx,int my){
	requestFocus();
	if (hLine>-1){
		// Posts event id 9202 carrying the entry index, only while mouseMove has an entry
		// highlighted.
		super.postEvent(new Event(this,9202,new Integer(hLine)));
	}
	return true;
}

public void initSpecifics(){
	String param;
	int i=0;
	num_descrips=spe_pv.size();
	m_cur_font=new Font[num_descrips];
	m_delay=new int[num_descrips];
	m_textcolor=new Color[num_descrips];
	m_desc=new String [num_descrips];
	m_align=new int [num_descrips];
	m_size_pause=new int [num_descrips];
	m_size_extra=new boolean [num_descrips];
	line_coords=new int[num_descrips];
	re_draw=new int[num_descrips];

	for(i=0;i<num_descrips;i++){
		//get desc
		param=getParameterSpecific("desc",i);
		if (param!=null){
			m_desc[i]=param;
		}else{
			m_desc[i]=" ";
		}
		//get font
		param=getParameterSpecific("font",i);
		if(param!=null){
			m_cur_font[i]=ocfontc.getFontSD(param,",");
		}else{
			// Unset specific values take the defaults read by initDefault.
			m_cur_font[i]=m_font;
		}
		//get halign
		param=getParameterSpecific("halign",i);
		if(param!=null){
			m_align[i]=ACutila.getAlignValue(param);
		}else{
			m_align[i]=m_def_align;
		}
		//get textcolor
		param=getParameterSpecific("textcolor",i);
		if(param!=null){
			m_textcolor[i]=occcolor.ConvertColor(param);
		}else{
			m_textcolor[i]=m_def_textcolor;
		}
		//get sizepause
		param=getParameterSpecific("sizepause",i);
		if(param!=null){
			// "start" maps to 1, "end" or "fit" to 2, and any other text to 0.
			m_size_pause[i]=getAutoValue(param);
		}else{
			m_size_pause[i]=0;
		}
	}//end specifics for loop
	link_cords=new int [num_descrips*3];//start,stop,lineno

}
public void setPointer(int index){
	curPoint=index;
	// While first_run is still true, DrawApplet calls showPointer itself, so only later calls
	// repaint here.
	if(!first_run){showPointer();drawAppOff();paintIt();}
}
private synchronized void showPointer(){
	// A negative index leaves the arrow strip as it is.
	if(curPoint<0){return;}
	int py=link_cords[(curPoint*3)];
	int ph=link_cords[(curPoint*3)+1]-py;
	g_off.setColor(new Color(153,153,153));
	g_off.fillRect(0,0,aDist,actAppHeight);
	// The arrow sits 7 pixels below the entry's top, after the strip is refilled grey to erase the
	// old arrow.
	g_off.drawImage(indArrow,0,(py+7),this);
	int np=0;
	// When the entry top falls at or below 5 pixels from the view bottom, the page scrolls so the
	// entry's bottom lands near the view bottom. For example, with py=300, ph=40 and d.height=200,
	// np=-300+160-sEdge.
	if((offimgy+scroll_y+py)>=(d.height-5)){
		np=-py;
		if(ph<d.height){//limit to full display
			np=np+(d.height-ph)-sEdge;
		}
		setVerticalPagePosition(np);
	}
	// An entry above the view is scrolled so its top meets the view top.
	if((offimgy+scroll_y+py)<0){
		setVerticalPagePosition(-py);
	}
}
//support routines
static int getAutoValue(String s){
	if(s.equalsIgnoreCase("end")){
		return 2;
	}
	if(s.equalsIgnoreCase("fit")){
		return 2;
	}
	if(s.equalsIgnoreCase("start")){
		return 1;
	}
	return 0;
}
private void HL(int i,Color h_c){//Highlight
	g_off.setFont(m_cur_font[i]);
	fm=g_off.getFontMetrics(m_cur_font[i]);
	g_off.setColor(h_c);
	int ty=link_cords[i*3];
	// Uses the same wrap width as drawScroll, so lines break where they were first drawn and the
	// new colour covers the old glyphs.
	String [] multi_line=ocwordw.WrapText(m_desc[i],appWidth-(m_xoffset*2),fm);
	for (int l=0;l<multi_line.length;l++){
		ty=ty+fm.getHeight();//drawstr
		if (m_align[i]==1){
			g_off.drawString(multi_line[l],aDist+(appWidth-fm.stringWidth(multi_line[l]))/2,ty);
		}else if(m_align[i]==0){
			g_off.drawString(multi_line[l],aDist+m_xoffset,ty);
		}else if(m_align[i]==2){
			g_off.drawString(multi_line[l],aDist+appWidth-m_xoffset-fm.stringWidth(multi_line[l]),ty);
		}
	}
	drawAppOff();
	paintIt();
}
private void drawScroll(){
	String [] multi_line=null;
	int cur_y=0;
	int prev_y=0;
	int link_coord_pos=0;
	int p_start_y=0;
	boolean got_p=false;
	Image scroll=null;
	Graphics g_scroll=null;
	int j=0;
	// j=0 measures the heights and allocates images at the last entry; j=1 draws and fills
	// link_cords.
	do {//first pass sizes the images, second pass draws
		cur_y=0;
		p_start_y=0;
		got_p=false;
		for (int i=0;i<num_descrips;i++){
			if (j==0){
				fm=getFontMetrics(m_cur_font[i]);
				prev_y=cur_y;
				// p_start_y marks the start of a pause group. A sizepause "start" entry pins it,
				// and until one is seen it follows every entry's top.
				if (m_size_pause[i]==1){
					p_start_y=prev_y;
					got_p=true;
				}else{
					if (!got_p){
						p_start_y=prev_y;
					}
				}
				multi_line=ocwordw.WrapText(m_desc[i],appWidth-(m_xoffset*2),fm);
				for (int l=0;l<multi_line.length;l++){
					cur_y=cur_y+fm.getHeight();
				}
				if (i==(m_desc.length-1)){//last description
					// The last entry adds its descent plus a 5-pixel buffer to the total height.
					cur_y+=fm.getDescent()+5;// 5 buffer
					double ih=(double)cur_y;
					double ah=(double)appHeight;
					int al=0;
					// This rounds up to whole pages. For example, cur_y=450 and appHeight=200 give
					// 2.25, so al=3 and i_h=600, while 400 gives al=2.
					if (((ih/ah)-((int)(ih/ah)))==0){
						al=(int)(ih/ah);
					}else{
						al=((int)(ih/ah))+1;
					}
					i_h=al*appHeight;
					// A 7-pixel tick strip is added only when the content spans more than one
					// page.
					if (al>1){bo=7;}else{bo=0;}
					int width=appWidth+bo,height=i_h;
					scroll=createImage(appWidth,i_h);
					g_scroll=scroll.getGraphics();
					// off is wider than the text by aDist for the arrow and by bo for the ticks.
					off=createImage(width+aDist,height);
					g_off=off.getGraphics();
					g_off.setColor(bgColor);
					/////////////////////////AREA DRAW////////////////////////
					g_off.fillRect(0,0,width,height);
					g_scroll.setColor(m_bgcolor);
					g_scroll.fillRect(0,0,appWidth,i_h);
					if (al>1){
						Image ticks=createImage(bo,i_h);
						Graphics g_ticks=ticks.getGraphics();
						g_ticks.setColor(new Color(153,153,153));
						g_ticks.fillRect(0,0,bo,i_h);
						g_ticks.setColor(Color.black);
						// A tick marks each page boundary, followed by a closing tick at the
						// bottom and a spine at x=2.
						for (int p=0;p<=al-1;p++){
							g_ticks.drawLine(2,p*appHeight,bo-1,p*appHeight);
						}
						g_ticks.drawLine(2,(al*appHeight)-1,bo-1,(al*appHeight)-1);
						g_ticks.drawLine(2,0,2,i_h);
						g_off.drawImage(ticks,appWidth+aDist,0,this);
					}
				}//if last
				else{
					// An "end" entry whose group is shorter than a page pushes cur_y to
					// p_start_y+appHeight+1, so the next entry starts on a new page. For example,
					// with p_start_y=0, cur_y=120 and appHeight=200, cur_y becomes 201, or 321
					// with m_size_extra.
					if (((cur_y-p_start_y)<appHeight)&&(m_size_pause[i]==2)){
						if (m_size_extra[i]){
							cur_y=cur_y+(appHeight-(cur_y-p_start_y))+1+(cur_y-p_start_y);
						}else{
							cur_y=cur_y+(appHeight-(cur_y-p_start_y))+1;
						}
						got_p=false;
					}
				}
			}else{//j==1: draw
				g_scroll.setFont(m_cur_font[i]);
				fm=g_scroll.getFontMetrics(m_cur_font[i]);
				prev_y=cur_y;
				if (m_size_pause[i]==1){
					p_start_y=prev_y;
					got_p=true;
				}else{
					if (!got_p){
						p_start_y=prev_y;
					}
				}
				line_coords[i]=cur_y+fm.getDescent()+1;
				re_draw[i]=cur_y;
				multi_line=ocwordw.WrapText(m_desc[i],appWidth-(m_xoffset*2),fm);
				for (int l=0;l<multi_line.length;l++){
					cur_y=cur_y+fm.getHeight();//drawstr
					g_scroll.setColor(m_textcolor[i]);
					if (m_align[i]==1){
						// Centring uses the full width and ignores m_xoffset, unlike left and
						// right alignment.
						g_scroll.drawString(multi_line[l],(appWidth-fm.stringWidth(multi_line[l]))/2,cur_y);
					}else if(m_align[i]==0){
						g_scroll.drawString(multi_line[l],m_xoffset,cur_y);
					}else if(m_align[i]==2){
						g_scroll.drawString(multi_line[l],appWidth-m_xoffset-fm.stringWidth(multi_line[l]),cur_y);
					}
				}
				// The last entry's bottom includes its descent, so its hit area covers the
				// descenders.
				if (i==(m_desc.length-1)){cur_y+=fm.getDescent();}
				// link_coord_pos always equals i here, which mouseMove, HL and showPointer rely on
				// when indexing link_cords by entry.
				link_cords[link_coord_pos*3]=prev_y;//start
				link_cords[(link_coord_pos*3)+1]=cur_y;//stop
				link_cords[(link_coord_pos*3)+2]=i;//line number
				link_coord_pos++;
				// Same padding as in the measuring pass, so the drawn layout matches the allocated
				// height.
				if ((i!=(m_desc.length-1))&&((cur_y-p_start_y)<appHeight)&&(m_size_pause[i]==2)){
					if (m_size_extra[i]){
						cur_y=cur_y+(appHeight-(cur_y-p_start_y))+1+(cur_y-p_start_y);
					}else{
						cur_y=cur_y+(appHeight-(cur_y-p_start_y))+1;
					}
					got_p=false;
				}
			}
		}//end main paint loop
	}while(++j<2);
	// The finished text image is copied right of the arrow strip.
	g_off.drawImage(scroll,aDist,0,this);
}
}
