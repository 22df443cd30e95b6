/*
 * Scrolls a list of text descriptions, read from applet parameters, upward through the applet,
 * typing chosen lines one character at a time as they come into view, and turning descriptions
 * that have a destination URL into clickable links that change colour when the mouse is over them.
 * init reads the parameters and calls DrawScroll, which lays every description out into one
 * offscreen image and builds parallel arrays for the lines to type and the y ranges of the links.
 * The thread created in start keeps calling ScrollIt, which moves the image up. When a line's
 * bottom reaches the panel, ScrollIt types it through DrawType, and it rebuilds the image once the
 * image has left the top. mCheck tests the mouse y against the link ranges, shifted by the scroll
 * offset, and chl and HL re-render the affected description into the image.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

public class tscroll extends OCAviewerExtend implements Runnable{
	Image off,hloff;//off=offscreen background for scroll, hloff =hl/type
	Graphics g_off,g_hloff;
	URL goURL;
	Thread animator;
	Dimension d;
	Font m_font,m_cur_font[];
       
	FontMetrics fm,typefm,hlfm;
        
    
	/**
	 * hLine is the index of the highlighted description, or -1 for none, and l_h is the index last
	 * applied by chl. my is the last mouse y. desc_line is the 1-based wrapped line that DrawType
	 * is typing within its description.
	 */
	int i_h,hLine=-1,l_h=-1,my,old_lindex,font_style,old_line,last_h=-1,cur_dline,desc_line,num_descrips,type_rel_pos;
	int hold_move,scroll_y;
	private int m_bottom_margin=5,m_jump=5,m_type_delay=50;
	private int m_halign[],m_size_pause[],m_scroll_delay=10,m_xoffset=5;
	private int m_def_halign,m_def_size=14;
	private boolean m_size_extra[],m_def_size_extra;
	boolean go_one,first_run;
	boolean typing,paused,mdown;
	private boolean m_typeit=true,m_cur_typeit[];
	private Color m_textcolor[],m_def_textcolor=Color.black,m_bgcolor=Color.white;
	private Color m_def_hlcolor=Color.blue;
	private String m_desc[],m_linkurl[];
	private String m_loadwhere[],m_def_loadwhere="_self",m_def_fontface="System",m_sb_text="Acmesoft - Typewriter Scroll";
	private String m_offsbtext="Java by Acmesoft";
	private String d_temp[];
	
	/**
	 * link_cords holds three ints per link in image coordinates: top y, bottom y and description
	 * index. link_urls is filled in the same order, and re_draw holds each description's top y,
	 * which HL uses.
	 */
	int num_links,link_cords[],line_coords[],re_draw[],link_ref;
	String link_urls[];
	/**
	 * Parallel arrays with one entry per typed line: type_coords is the line's bottom plus descent
	 * plus bottom margin, type_id is its description index, type_rel is its line number within
	 * that description, and type_text is its text.
	 */
	int type_coords[],type_id[],type_index,type_line,type_rel[];
	String type_text[];
	long next_time;
	private int m_end_pause=2000;
	boolean tag,done_draw,end_pause;
	
	
public void start() {
	// The background is painted and the status text set only on the first start. A later start
	// only recreates the thread if stop cleared it.
	if(first_run==false){
		DrawBG(getGraphics());
		showStatus(m_sb_text);
		first_run=true;
		}
	if (animator == null) {
	animator = new Thread(this);
	animator.start();
	    }
}

public String CheckSPart(String temp){
// Blank or whitespace-only input becomes a single space, so callers never get an empty string
// back.
if(temp.trim().length()==0)
	return " ";
else
	return temp.trim();
}
public void stop() {
    if (animator != null) {
        animator.stop();
        animator = null;
        }
    }





/**
 * Synchronized together with HL, so a typed character and a highlight re-render cannot draw into
 * the shared offscreen graphics at the same time.
 */
public synchronized void UDraw(String text,int x,int y,Font f,Color c){
g_off.setFont(f);
g_off.setColor(c);
g_off.drawString(text,x,y);
}


public void init() {
	int i=0;
	String crstr = "Typewriter Scroll, Copyright (c) 1999, Acmesoft Inc.";
	d=size();
	// Starts the image just below the panel. DrawScroll overwrites this when description 0 is
	// typed.
	scroll_y=d.height;
	String param,keyt;

	param = getParameter("Notice");
	if (param==null){m_sb_text = "Missing 'Notice' Tag";return;}
	// The Notice value and the page's base URL go to compkey.getKey. Only a result equal to crstr
	// sets tag and lets setup go on. A result of "-1" or any other value sets a status message and
	// returns before any of the arrays below are built.
	keyt=compkey.getKey(param,getDocumentBase());
	if (keyt.equals(crstr))
	tag=true;
	else
	if (keyt.equals("-1"))
		{m_sb_text="Licence Error: Invalid URL";return;}
	else
		{m_sb_text="Incorrect Copyright Notice in 'Notice' tag";return;}

	param = getParameter("font");
	if (param!=null)
		m_font=ocfontc.getFontSD(param,",");
	else
		m_font=new Font("Helvetica",Font.PLAIN,12);


	param = getParameter("bottommargin");
	if (param!=null)
		m_bottom_margin=Integer.parseInt(param);

	param = getParameter("typedelay");
	if (param!=null)
		m_type_delay=Integer.parseInt(param);
	
	param = getParameter("scroll_jump");
	if (param!=null)
		m_jump=Integer.parseInt(param);
	

	param = getParameter("extrasize");
	if (param!=null)
		m_def_size_extra=Boolean.valueOf(param).booleanValue();
	
	
	
	param = getParameter("typemessage");
	if (param!=null)
		m_typeit=Boolean.valueOf(param).booleanValue();

	
	param = getParameter("fontface");
	if (param!=null)
		m_def_fontface=param;

	
	param = getParameter("loadwhere");
		if (param!=null)
			m_def_loadwhere=param;
			
		
	param = getParameter("textcolor");
		if (param!=null)
			m_def_textcolor=occcolor.ConvertColor(param);

		
	param = getParameter("bgcolor");
		if (param!=null)
			m_bgcolor=occcolor.ConvertColor(param);
	setBackground(m_bgcolor);

	
	param = getParameter("scrolldelay");
		if (param!=null)
			m_scroll_delay=Integer.parseInt(param);

	
	param = getParameter("lrmargins");
		if (param!=null)
			m_xoffset=Integer.parseInt(param);
			

	
	param = getParameter("enddelay");
		if (param!=null)
			m_end_pause=Integer.parseInt(param);

	param = getParameter("hlcolor");
		if (param!=null)
			m_def_hlcolor=occcolor.ConvertColor(param);


	
	param = getParameter("halign");
		if (param!=null)
			m_def_halign=getAlignValue(param);

		
	param = getParameter("onsbtext");
		if (param!=null)
			m_sb_text=param;
	
	
	param = getParameter("offsbtext");
		if (param!=null)
		m_offsbtext=param;
		
		
	param = getParameter("fontstyle");
		if (param!=null)
			font_style=FontType(param);
			
		
//descrips
	while (getParameter("desc"+i)!=null){
		i++;
		num_descrips++;
		}


	m_textcolor=new Color[num_descrips];
	m_desc=new String[num_descrips];
	m_linkurl=new String[num_descrips];
	m_halign=new int[num_descrips];
	m_loadwhere=new String[num_descrips];
	m_size_pause=new int[num_descrips];
	m_size_extra=new boolean[num_descrips];
	m_cur_typeit=new boolean[num_descrips];
	m_cur_font=new Font[num_descrips];
	line_coords=new int[num_descrips];
	re_draw=new int[num_descrips];

	

	// Each per-description parameter falls back to the matching global value read above.
	for(i=0;i<num_descrips;i++){
		param = getParameter("font"+i);
			if (param!=null)
				m_cur_font[i]=ocfontc.getFontSD(param,",");
			else
				m_cur_font[i]=m_font;
		
		param = getParameter("desc"+i);
			if (param!=null)
			m_desc[i]=param;
			else
			m_desc[i]=" ";

	
		param = getParameter("loadwhere"+i);
			if (param!=null)
				m_loadwhere[i]=param;
			else
				m_loadwhere[i]=m_def_loadwhere;
		
		
		param = getParameter("halign"+i);
			if (param!=null)
				m_halign[i]=getAlignValue(param);
			else
				m_halign[i]=m_def_halign;
			
		
		param = getParameter("textcolor"+i);
			if (param!=null)
				m_textcolor[i]=occcolor.ConvertColor(param);
			else
				m_textcolor[i]=m_def_textcolor;
			
		
		param = getParameter("desturl"+i);
			if (param!=null){
				// num_links counts every desturl parameter given, and it sizes link_cords and
				// link_urls below. A description without one stores "-1" as its URL.
				num_links++;
				m_linkurl[i]=param;
				}
			else
				m_linkurl[i]="-1";

		
		param = getParameter("sizepause"+i);
			if (param!=null)
				m_size_pause[i]=getAutoValue(param);
			else
				m_size_pause[i]=0;

				
		param = getParameter("extrasize"+i);
			if (param!=null)
				m_size_extra[i]=Boolean.valueOf(param).booleanValue();
			else
				m_size_extra[i]=m_def_size_extra;
		
		
		param = getParameter("typemessage"+i);
			if (param!=null)
				m_cur_typeit[i]=Boolean.valueOf(param).booleanValue();
			else
				m_cur_typeit[i]=m_typeit;
	}

	link_cords= new int[num_links*3];
	link_urls= new String[num_links];
	
	DrawScroll();
}


/**
 * "right" gives 2, "center" gives 1, and anything else, including "left", gives 0. Drawing code
 * tests these three values.
 */
static int getAlignValue(String s){
	if(s.equalsIgnoreCase("right")){
		return 2;}
	else if(s.equalsIgnoreCase("center")){
		return 1;}
	else
		return 0;
	}

public int FontType(String temp){
// The comparisons ignore case and only one of them can match, so the result is 1 for bold, 2 for
// italic, 3 for bolditalic, and 0 otherwise.
int i=0;
if (temp.equalsIgnoreCase("bold")) 
	i+=1;
if (temp.equalsIgnoreCase("bolditalic"))
	i+=3;
if (temp.equalsIgnoreCase("italic"))
	i+=2;
return i;
}



public boolean mouseExit(java.awt.Event e, int x, int y){
	mouseIn=false;
	mCheck();
	showStatus(m_offsbtext);
	return true;
}

public boolean mouseMove(java.awt.Event  event, int cx, int cy) {
my=cy;
mCheck();
	return true;
}

boolean mouseIn;

public boolean mouseDown(Event e,int x, int y){
mdown=true;
hold_move=my;
return true;
}

public boolean mouseEnter(java.awt.Event e, int x, int y){
mouseIn=true;
showStatus(m_sb_text);
return true;
}



public void mCheck(){
	// When the mouse is outside, the first pass clears the highlight. Otherwise the first link
	// whose range, shifted by scroll_y, strictly contains my wins, and the last pass clears the
	// highlight if none matched. With num_links 0 nothing is called.
	for(int i=0;i<num_links;i++){
		if(mouseIn==false){
			hLine=-1;
			chl(i);
			return;
			}
		// Example: a link spanning image y 40 to 80 with scroll_y -30 covers screen y 10 to 50.
		if((my > link_cords[(i*3)]+scroll_y)&&(my < link_cords[(i*3)+1]+scroll_y)){
			hLine=link_cords[(i*3)+2];
			link_ref=i;
			chl(i);
			return;
			}
		else if(i==num_links-1){
			hLine=-1;
			chl(i);
			return;
			}
		}
	}
		




public void DrawBG(Graphics g){
g.setColor(m_bgcolor);
g.setColor(m_bgcolor);
g.fillRect(0,0,d.width,d.height);
}




public void DrawType(int index){
	// Types one wrapped line into the offscreen image and blocks the scrolling thread while it
	// does, blitting the image after each character.
	int x=0;
	int y=0;
	int h_index=0;
	Color tc=null;
	typefm=getFontMetrics(m_cur_font[type_id[index]]);
	// Turns the stored typing trigger back into the text baseline by subtracting the descent and
	// bottom margin that DrawScroll added.
	y=type_coords[index]-typefm.getDescent()-m_bottom_margin;
	if(type_id[index]==old_line && type_rel[index]>0)
		desc_line++;
	else{
		desc_line=1;
		old_line=type_id[index];
		}
		
	// Example: a panel 200 wide and text 80 wide gives a centred x of 60. With a right alignment
	// and margin 5, x is 115.
	if(m_halign[type_id[index]]==1)
		x=(d.width-typefm.stringWidth(type_text[index]))/2;
	else if(m_halign[type_id[index]]==0)
		x=m_xoffset;
	if(m_halign[type_id[index]]==2)
		x=d.width-typefm.stringWidth(type_text[index])-m_xoffset;
	typing=true;
	// The inclusive bound draws the empty prefix first and the full text last, so a 20-character
	// line takes 21 steps: about 1050 ms at a 50 ms delay. type_index is stored each step so HL
	// can redraw the same partial text.
	for(int i=type_index;i<=type_text[index].length();i++){
		type_index=i;
		if(type_id[index]==hLine){
			tc=m_def_hlcolor;}
			else{
			tc=m_textcolor[type_id[index]];
			}
		UDraw(type_text[index].substring(0,i),x,y,m_cur_font[type_id[index]],tc);
		try{Thread.sleep(m_type_delay);}catch(InterruptedException e){}
		getGraphics().drawImage(off,0,scroll_y,this);
		}
	type_index=0;
	typing=false;
	}



static int getAutoValue(String s){
	// "fit" and "end" both give 2, which makes DrawScroll pad the block to the panel height.
	// "start" gives 1, which marks where a padded block begins.
	if(s.equalsIgnoreCase("fit")){
		return 2;}
	else if(s.equalsIgnoreCase("start")){
		return 1;}
	else if(s.equalsIgnoreCase("end")){
		return 2;}
	else
		return 0;
	}




public boolean mouseUp(Event e,int x, int y) {
	// Going from last to first leaves cur_dline at the lowest index whose typed line has not
	// scrolled wholly above the top.
	for(int i=type_coords.length-1;i>-1;i--){
		if(scroll_y > -type_coords[i])
			cur_dline=i;
			}
	mdown=false;
	// Opens the highlighted link relative to the document base, in the target frame set for that
	// description.
	if((hLine !=-1) && link_urls[link_ref].equals("-1")==false){
		try {goURL=new URL(getDocumentBase(),link_urls[link_ref]);}
		catch (MalformedURLException mURLe) {}
		getAppletContext().showDocument(goURL,m_loadwhere[hLine]);
	   }
	return true;
}


public void ScrollIt(boolean auto){
	// Moves the image up by m_jump each tick. At 5 pixels with a 10 ms delay, that is roughly 5
	// pixels per 10 ms plus drawing time.
	scroll_y=scroll_y-m_jump;
	
	// Screen y of a line's trigger point is scroll_y + type_coords, so the line is typed once that
	// point reaches the panel bottom.
	if(type_coords.length>0 && scroll_y <= d.height-type_coords[type_line]){
		if(type_line !=type_coords.length-1){
			DrawType(type_line);
			type_line++;
			}
		else{
			// The last typed line is typed once, followed by the end pause, during which mCheck
			// keeps link highlighting live. go_one then makes later ticks only blit.
			if(go_one==false){
				DrawType(type_line);
				end_pause=true;
				next_time = System.currentTimeMillis() + m_end_pause;
				while (System.currentTimeMillis() < next_time) {
					try{Thread.sleep(50);}catch(InterruptedException e){}
					mCheck();
					}
				end_pause=false;
				}
			else{
				getGraphics().drawImage(off,0,scroll_y,this);
				}
			go_one=true;
			}
		}
	else
		getGraphics().drawImage(off,0,scroll_y,this);
	
	
	// Once the whole image has left the top, it restarts below the panel. DrawScroll rebuilds it
	// so the typed lines are blank again.
	if(scroll_y<-off.getHeight(this)){
		scroll_y=d.height;
	  	type_line=0;
	  	go_one=false;
	  	DrawScroll();
	  	}
}



private void chl(int i){
	// Redraws only when the highlighted description changed. The old link is restored to its
	// normal colour and the status text is reset before the new link is coloured and its URL is
	// shown.
	if(l_h!=hLine){
		if(l_h!=-1){
			HL(l_h,false);
			showStatus(m_sb_text);
			}
		if(hLine!=-1){
			HL(hLine,true);
			showStatus(link_urls[i]);
			}
		getGraphics().drawImage(off,0,scroll_y,this);
		}
	l_h=hLine;
	}


	
	public void run() {
		boolean d=true;
		while(true){
			ScrollIt(d);
			mCheck();
			try{Thread.sleep(m_scroll_delay);}catch(InterruptedException e){}
			}
	}



    public void paint(Graphics g) {
	if(done_draw){
		DrawBG(g);
		g.drawImage(off,0,scroll_y,this);
		g.setColor(m_bgcolor);
		}
		
		if(tag==false)
			g.drawString("Incorrect 'Notice' tag",5,20);
    }




	public synchronized void HL(int i,boolean hl){
		// Re-renders description i in normal or highlight colour into a temporary image sized to
		// its wrapped lines, then copies that over its place in the offscreen image.
		int cur_y=re_draw[i],x,y,td,ti;
		x=0;
		y=0;
		Color tc=null;
		td=0;
		ti=0;
	
		hlfm=getFontMetrics(m_cur_font[i]);
		if(hl)
			tc=m_def_hlcolor;
		else
			tc=m_textcolor[i];
		
		String multi_line[]=ocwordw.WrapText(m_desc[i],d.width-(m_xoffset*2), hlfm);
		
		int hly=(multi_line.length*hlfm.getHeight())+hlfm.getDescent();
		hloff=createImage(d.width,hly);
		g_hloff=hloff.getGraphics();
		g_hloff.setColor(m_bgcolor);
		g_hloff.fillRect(0,0,d.width,hly);
		g_hloff.setColor(tc);
		g_hloff.setFont(m_cur_font[i]);
		// Starting at minus the descent puts the first baseline at the line height minus the
		// descent. The copy below is offset by the descent, so baselines land at re_draw plus one
		// line height, as in DrawScroll.
		y=-hlfm.getDescent();
		// A description after the line now being typed has not appeared yet, so it is left blank.
		if(type_id.length>0 && type_id[type_line] < i)
			return;
		if(type_id.length>0 && type_id[type_line] == i){
			if(end_pause){
				for(int l=0;l<multi_line.length;l++){
					y=y+hlfm.getHeight();
					if(m_halign[i]==1)
						g_hloff.drawString(multi_line[l],(d.width-hlfm.stringWidth(multi_line[l]))/2,y);
					else if(m_halign[i]==0)
						g_hloff.drawString(multi_line[l],m_xoffset,y);
					if(m_halign[i]==2)
						g_hloff.drawString(multi_line[l],d.width-(hlfm.stringWidth(multi_line[l]))-m_xoffset,y);
					}
				g_off.drawImage(hloff,0,cur_y+hlfm.getDescent(),this);
				}
			int ab=1;
			td=desc_line;
			ti=type_index;
			// Only completed lines plus the typed prefix are redrawn, so highlighting never
			// reveals text before DrawType reaches it.
			if(typing || type_id[type_line]==m_desc.length){
				for(int l=0;l<td-ab;l++){
					y=y+hlfm.getHeight();
					if(m_halign[i]==1)
						g_hloff.drawString(multi_line[l],(d.width-hlfm.stringWidth(multi_line[l]))/2,y);
					else if(m_halign[i]==0)
						g_hloff.drawString(multi_line[l],m_xoffset,y);
					if(m_halign[i]==2)
						g_hloff.drawString(multi_line[l],d.width-(hlfm.stringWidth(multi_line[l]))-m_xoffset,y);
					}
				if(typing){
					y=y+hlfm.getHeight();
					// Uses the full line's width for x, matching DrawType, so the partial text
					// sits exactly over the typed characters.
					if(m_halign[i]==1)
						g_hloff.drawString(multi_line[td-1].substring(0,ti),(d.width-hlfm.stringWidth(multi_line[td-1]))/2,y);
					else if(m_halign[i]==0)
						g_hloff.drawString(multi_line[td-1].substring(0,ti),m_xoffset,y);
					if(m_halign[i]==2)
						g_hloff.drawString(multi_line[td-1].substring(0,ti),d.width-(hlfm.stringWidth(multi_line[td-1]))-m_xoffset,y);
					}
			}
			else{return;}
				g_off.drawImage(hloff,0,cur_y+hlfm.getDescent(),this);
				return;
			}
		else{
		for(int l=0;l<multi_line.length;l++){
			y=y+hlfm.getHeight();
			if(m_halign[i]==1)
				g_hloff.drawString(multi_line[l],(d.width-hlfm.stringWidth(multi_line[l]))/2,y);
			else if(m_halign[i]==0)
				g_hloff.drawString(multi_line[l],m_xoffset,y);
			if(m_halign[i]==2)
				g_hloff.drawString(multi_line[l],d.width-(hlfm.stringWidth(multi_line[l]))-m_xoffset,y);
			}
			g_off.drawImage(hloff,0,cur_y+hlfm.getDescent(),this);
		}
}	
		
	public void DrawScroll(){
		String multi_line[]=null;
		int i,l,j=0,cur_y=0,prev_y=0,link_coord_pos=0,p_start_y=0;
		boolean got_p=false;
		Vector type_pauses = new Vector();
		Vector type_message = new Vector();
		Vector type_i = new Vector();
		Vector m_num = new Vector();
		// Runs twice over the same layout. Pass 0 measures, records the typed lines and creates
		// the offscreen image. Pass 1 draws the untyped descriptions and records link ranges. Both
		// passes advance cur_y identically, so the typing positions match the drawn image.
		do{
			cur_y=0;
			got_p=false;
			for(i=0;i<num_descrips;i++){
				
				if(j==0){
					fm=getFontMetrics(m_cur_font[i]);
					prev_y=cur_y;
					// p_start_y marks the top of the current block. A "start" description fixes it
					// until the next padding, and otherwise each description starts its own block.
					if(m_size_pause[i]==1){p_start_y=prev_y;got_p=true;}
					else if(got_p==false)
						p_start_y=prev_y;
				
					multi_line=ocwordw.WrapText(m_desc[i],d.width-(m_xoffset*2), fm);
					for( l=0;l<multi_line.length;l++){
					cur_y=cur_y+fm.getHeight();
						if(m_cur_typeit[i])
						{
							if(i==0){
								// Later lines overwrite this, so scroll_y leaves the bottom of
								// description 0's last line at the bottom margin above the panel's
								// lower edge.
								scroll_y=d.height-(cur_y+fm.getDescent()+m_bottom_margin);
								}
							type_pauses.addElement(new Integer(cur_y+fm.getDescent()+m_bottom_margin).toString());
							type_message.addElement(multi_line[l]);
							type_i.addElement(new Integer(i).toString());
							m_num.addElement(new Integer(l).toString());
							}
		   					}
						if(i==m_desc.length-1){
							i_h=(cur_y+(fm.getDescent()))+5;
							off=createImage(d.width,i_h);
							g_off=off.getGraphics();
							g_off.setColor(m_bgcolor);
							g_off.fillRect(0,0,d.width,i_h);
							}
						else if(((cur_y-p_start_y) < d.height) && m_size_pause[i]==2){
							if(m_size_extra[i])
								cur_y=(cur_y+(d.height-(cur_y-p_start_y))+1)+(cur_y-p_start_y);
							else
								cur_y=cur_y+(d.height-(cur_y-p_start_y))+1;
							got_p=false;
							}
				}
			else{
				g_off.setFont(m_cur_font[i]);
				fm=g_off.getFontMetrics(m_cur_font[i]);
				prev_y=cur_y;
				if(m_size_pause[i]==1){p_start_y=prev_y;got_p=true;}
				else if(got_p==false)
					p_start_y=prev_y;
				// Top of each description in image coordinates, used by HL.
				line_coords[i]=cur_y+1;
				re_draw[i]=cur_y;
				multi_line=ocwordw.WrapText(m_desc[i],d.width-(m_xoffset*2), fm);
				for( l=0;l<multi_line.length;l++){
						cur_y=cur_y+fm.getHeight();
						g_off.setColor(m_textcolor[i]);
						if(m_cur_typeit[i]==false){
							if(m_halign[i]==1)
								g_off.drawString(multi_line[l], (d.width-fm.stringWidth(multi_line[l]))/2,cur_y);
							else if(m_halign[i]==0)
								g_off.drawString(multi_line[l],m_xoffset,cur_y);
							else if(m_halign[i]==2)
								g_off.drawString(multi_line[l],d.width-(fm.stringWidth(multi_line[l]))-m_xoffset,cur_y);
		   					}
						}
					// "-1", the no-link marker, is shorter than four characters, so it is skipped.
					if(m_linkurl[i].length()>3){
						if(i == m_desc.length-1)
							cur_y=cur_y+fm.getDescent();
						link_cords[(link_coord_pos*3)]=prev_y;
						link_cords[(link_coord_pos*3)+1]=cur_y;
						link_cords[(link_coord_pos*3)+2]=i;
						link_urls[link_coord_pos]=m_linkurl[i];
						link_coord_pos++;
						}
					if((i != m_desc.length-1) && ((cur_y-p_start_y) < d.height) && m_size_pause[i]==2){
							if(m_size_extra[i])
								cur_y=(cur_y+(d.height-(cur_y-p_start_y))+1)+(cur_y-p_start_y);
							else
								cur_y=cur_y+(d.height-(cur_y-p_start_y))+1;
							got_p=false;
							}
				}
			}
			j++;
			}while(j<2);

		type_text=new String[type_message.size()];
		type_message.copyInto(type_text);
		
		type_coords=new int[type_pauses.size()];
		String temp[]=new String[type_pauses.size()];
		type_pauses.copyInto(temp);

		type_id=new int[type_pauses.size()];
		String tempi[]=new String[type_pauses.size()];
		type_i.copyInto(tempi);

		type_rel=new int[type_pauses.size()];
		String tempm[]=new String[type_pauses.size()];
		m_num.copyInto(tempm);

		// The Vectors hold strings, so each entry is parsed back to an int to fill the parallel
		// arrays.
		for(int n=0;n<type_pauses.size();n++){
			type_coords[n]=new Integer(temp[n]).intValue();
			type_id[n]=new Integer(tempi[n]).intValue();
			type_rel[n]=new Integer(tempm[n]).intValue();
			}
			
		// Lets paint blit the image from now on.
		done_draw=true;
		
		}
		
		
		



	
}
