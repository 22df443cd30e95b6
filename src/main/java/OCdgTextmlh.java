import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

/** This implementation of OCdgram extends OCdg.<br>
 * Horizontal scroller, each specific being a single line of text; clicking a specific posts an event with its index.
 * Default Part:<br>
 * font={font_face},{bold|plain|italic},{size}	[Default=Helvetica plain 12]<br>
 * textcolor=$rrggbb					[Default=black]<br>
 * bgcolor=$rrggbb						[Default=white]<br>
 * hlcolor=$rrggbb						[Default=red]<br>
 * yoffset=n							[Default=5]<br>
 * valign=n<br>
 * pausemargin=n						[Default=5] (amount of space at beginning of each text)<br>
 * Specific Part:<br>
 * desc=								[text to display, Default=" "]<br>
 * font={font_face},{bold|plain|italic},{size}<br>
 * align=n<br>
 * textcolor=$rrggbb<br>
 * sizepause={0|1|2}					[none, start of size, end of size]<br>
 */
public class OCdgTextmlh extends OCdg {

//Start graphics specifics
private boolean first_crun=true;
private int m_yoffset=5;
private int m_xoffset=5;
private Font m_font;
private int m_def_align;
private Color m_def_textcolor=Color.black;
private Color m_bgcolor=Color.white;
private Color m_hlcolor=Color.red;
private int[] m_size_pause;
private Font[] m_cur_font;
private boolean [] m_size_extra;
private Color[] m_textcolor;
private String [] m_desc;
private int[] m_align;
private int max_d;
private int bo;
private int num_descrips;
private int i_h;
private FontMetrics fm;
private int num_links;
private int [] link_cords;
private String [] link_urls;
private int [] line_coords;
private int [] re_draw;
//End graphics specifics

//Start other stuff
private int hLine=-1;
private Color indArrowColor=new Color(204,0,0);
private Image indArrow;
private int	aDist=8;//arrow
private int curPoint;//current index to point to
//End other stuff

private void drawArrow(){//draw the pointer arrow
	int twidth=7,theight=5,symbol=2;
	indArrow=createImage(twidth,theight);
	Graphics g_temp=indArrow.getGraphics();
	g_temp.setColor(new Color(153,153,153));
	g_temp.fillRect(0,0,twidth,theight);
	g_temp.setColor(indArrowColor);
	int xstart=0, ystart=0;
	// Draws a downward triangle: rows of width 7,5,3,1 each shifted one pixel right.
	for (int i=6;i>=0;i-=2){
		g_temp.drawLine(xstart,ystart,xstart+i,ystart);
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
	//get hilight color
	param=getParameterDefault("hlcolor");
	if (param!=null){
		m_hlcolor=occcolor.ConvertColor(param);
	}
	//get vertical y offset
	param=getParameterDefault("yoffset");
	if (param!=null){
		m_yoffset=Integer.parseInt(param);
	}
	//get valign
	param=getParameterDefault("valign");
	if (param!=null){
		m_def_align=Integer.parseInt(param);
	}
	//get left margin for scroll text
	param=getParameterDefault("pausemargin");
	if (param!=null){
		m_xoffset=Integer.parseInt(param);
	}
}
//events
public boolean mouseExit(Event event,int mx,int my){
	if (hLine != -1){HL(hLine,m_textcolor[hLine]);hLine=-1;}
	return true;
}

public void DrawApplet(){
	drawScroll();
	if (first_crun){
		drawArrow();
		setPointer(ACutila.iface.appinfo.cur_spec_index);
		showPointer();
		first_crun=false;
	}
}
public boolean mouseMove(Event event,int mx,int my){
	int rmx=(scroll_x+offimgx);
	int rmy=(scroll_y+offimgy+aDist);
	if((mx>rmx)&&(mx<(rmx+actAppWidth))){
		if((my>rmy)&&(my<(rmy+appHeight))){
			for (int i=0;i<num_descrips;i++){
				// Horizontal variant: link_cords triples hold start x, stop x and index, offset by
				// the pause margin.
				if((mx>(rmx+link_cords[i*3]))&&(mx<(rmx+link_cords[(i*3)+1]))){
					int temp=link_cords[(i*3)+2];
					if (temp != hLine){
						if (hLine != -1){HL(hLine,m_textcolor[hLine]);hLine=-1;}//reset color
						HL(temp,m_hlcolor);//hilight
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
	if (hLine > -1){
		// Posts event id 9202 with the highlighted index, matching the vertical scroller.
		super.postEvent(new Event(this,9202,new Integer(hLine)));
		}
	return true;
}
public void initSpecifics(){
	String param;
	int i=0;
	num_descrips=spe_pv.size();
	m_cur_font=new Font[num_descrips];
	m_textcolor=new Color[num_descrips];
	m_desc=new String [num_descrips];
	m_align=new int [num_descrips];
	m_size_pause=new int [num_descrips];
	m_size_extra=new boolean [num_descrips];
	line_coords=new int[num_descrips];
	re_draw=new int[num_descrips];

	for(i=0;i<num_descrips;i++){
		//get desc:its txt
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
			m_cur_font[i]=m_font;
		}
		//get align:
		param=getParameterSpecific("align",i);
		if(param!=null){
			m_align[i]=Integer.parseInt(param);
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
			// Unlike the vertical scroller, sizepause is read here as a number, so words like end
			// throw NumberFormatException.
			m_size_pause[i]=Integer.parseInt(param);
		}else{
			m_size_pause[i]=0;
		}
	}//end specifics for loop
	link_cords=new int [num_descrips*3];//start,stop,lineno
	link_urls=new String[num_descrips];
}
public void setPointer(int index){
	curPoint=index;
	if(!first_run){showPointer();drawAppOff();paintIt();}
}
private synchronized void showPointer(){
	if(curPoint<0){return;}
	int px=link_cords[(curPoint*3)];
	int pw=link_cords[(curPoint*3)+1]-px;
	g_off.setColor(new Color(153,153,153));
	// Clears the arrow strip across the top before drawing the pointer at the entry's start x.
	g_off.fillRect(0,0,actAppWidth,aDist);
	g_off.drawImage(indArrow,px,0,this);
	int np=0;
	// Scrolls an entry off the right edge into view, aligning its right end with the display edge
	// minus sEdge when it fits.
	if((offimgx+scroll_x+px)>=(d.width-5)){
		np=-px;
		if(pw<d.width){//limit to full display
			np=np+(d.width-pw)-sEdge;
		}
		setHorizontalPagePosition(np);
	}
	if((offimgx+scroll_x+px)<0){
		setHorizontalPagePosition(-px+sEdge);
	}
}
private void HL(int i,Color h_c){//Highlight
	g_off.setFont(m_cur_font[i]);
	fm=g_off.getFontMetrics(m_cur_font[i]);
	g_off.setColor(h_c);
	// Baseline matches drawScroll's plus aDist, since g_off has the arrow strip above the text
	// image.
	g_off.drawString(m_desc[i],link_cords[(i*3)],appHeight-max_d-m_yoffset+aDist);
	drawAppOff();
	paintIt();
}
private void drawScroll(){
	int cur_x=0;
	int prev_x=0;
	int link_coord_pos=0;
	int p_start_x=0;
	boolean got_p=false;
	Image scroll=null;
	Graphics g_scroll=null;
	int j=0;
	do {//first pass sizes the images, second pass draws
		cur_x=0;
		// p_start_x and got_p are reset each pass so pass 1 pads exactly like pass 0.
		p_start_x=0;
		got_p=false;
		for (int i=0;i<num_descrips;i++){
			if (j==0){
				fm=getFontMetrics(m_cur_font[i]);
				prev_x=cur_x;
				if (m_size_pause[i]==1){
					p_start_x=prev_x;
					got_p=true;
				}else{
					if (!got_p){
						p_start_x=prev_x;
					}
				}
				cur_x=cur_x+fm.stringWidth((m_desc[i]));
				// The largest descent over all entries sets one shared baseline so descenders stay
				// inside the strip.
				if (fm.getDescent()>max_d){max_d=fm.getDescent();}
				if (i==(m_desc.length-1)){//last description
					i_h=cur_x+5;
					double ih=(double)i_h;
					double ah=(double)appWidth;
					int al=0;
					// Rounds the width up to whole pages; for example 250 wide with appWidth 100
					// gives three pages, 300 pixels.
					if (((ih/ah)-((int)(ih/ah)))==0){
						al=(int)(ih/ah);
					}else{
						al=((int)(ih/ah))+1;
					}
					i_h=al*appWidth;
					if (al>1){bo=7;}else{bo=0;}
					int width=i_h,height=appHeight+bo;
					scroll=createImage(i_h,appHeight);
					g_scroll=scroll.getGraphics();
					off=createImage(width,height+aDist);
					g_off=off.getGraphics();
					g_off.setColor(new Color(153,153,153));
					/////////////////////////AREA DRAW////////////////////////
					g_off.fillRect(0,0,width,height+aDist);
					g_scroll.setColor(m_bgcolor);
					g_scroll.fillRect(0,0,i_h,appHeight);
					if (al>1){
						Image ticks=createImage(i_h,bo);
						Graphics g_ticks=ticks.getGraphics();
						g_ticks.setColor(new Color(153,153,153));
						g_ticks.fillRect(0,0,i_h,bo);
						g_ticks.setColor(Color.black);
						for (int p=0;p<=al-1;p++){
							g_ticks.drawLine(p*appWidth,2,p*appWidth,5);
						}
						g_ticks.drawLine((al*appWidth)-1,2,(al*appWidth)-1,5);
						g_ticks.drawLine(0,2,i_h,2);
						g_off.drawImage(ticks,0,aDist+appHeight,this);
					}
				}//if last
				else{
					// Pads a sizepause 2 entry so its block from the last start covers at least
					// one page width plus one pixel.
					if (((cur_x-p_start_x)<appWidth)&&(m_size_pause[i]==2)){
						cur_x=cur_x+(appWidth-(cur_x-p_start_x))+1;
						got_p=false;
					}
				}
			}else{//j==1: draw
				g_scroll.setFont(m_cur_font[i]);
				fm=g_scroll.getFontMetrics(m_cur_font[i]);
				prev_x=cur_x;
				if (m_size_pause[i]==1){
					p_start_x=prev_x;
					got_p=true;
				}else{
					if (!got_p){
						p_start_x=prev_x;
					}
				}
				// Pass 1 records positions; its padding must equal pass 0 or text overruns the
				// sized image.
				line_coords[i]=cur_x-m_xoffset;
				cur_x=cur_x+fm.stringWidth((m_desc[i]));
				g_scroll.setColor(m_textcolor[i]);
				g_scroll.drawString(m_desc[i],prev_x+m_xoffset,appHeight-max_d-m_yoffset);
				link_cords[link_coord_pos*3]=prev_x+m_xoffset;//start
				link_cords[(link_coord_pos*3)+1]=cur_x+m_xoffset;//stop
				link_cords[(link_coord_pos*3)+2]=i;//line number
				link_coord_pos++;
				if (((cur_x-p_start_x)<appWidth)&&(m_size_pause[i]==2)){
					cur_x=cur_x+(appWidth-(cur_x-p_start_x))+1;
					got_p=false;
				}
			}
		}//end main paint loop
	}while(++j<2);
	g_off.drawImage(scroll,0,aDist,this);
}
}
