/*
 * Scrolls a column of text descriptions upward through a window, pausing at each one, highlighting
 * linked entries under the mouse, following mouse drags and opening a link on click. init reads
 * the parameters and calls DrawScroll once to render every description into the off-screen image
 * off. start launches a thread whose run loop moves scroll_y up one pixel per tick and calls
 * ScrollIt and mCheck. The mouse handlers share scroll_y, my, hLine, paused and break_pause with
 * that thread. HL repaints one description into off in a given color.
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

public class OCVscroll extends OCAviewerExtend implements Runnable
{
	private Font m_font,m_cur_font[];
	FontMetrics fm;
	Thread animator;
	Dimension d;
	Image off;
	Graphics g_off,g_erase;
	Image erase;
	URL goURL;
	boolean mouseIn,break_pause,tag;
	long next_time;
	/**
	 * hLine is the description index of the highlighted link, or -1 for none; l_h is the
	 * previously highlighted index, and my is the last mouse y.
	 */
	int my,hLine=-1,l_h=-1,soff,m_size_pause[],num_links;
	/**
	 * link_cords holds three ints per link: top y, bottom y and description index; line_coords and
	 * re_draw hold, per description, its pause position and the y its text starts at.
	 */
	int link_cords[],line_coords[],re_draw[],font_style;
	/**
	 * scroll_y is the window y where the top of off is drawn; cur_dline is the next description to
	 * pause at.
	 */
	int num_descrips,scroll_y,last_h=-1,cur_dline,hold_move,link_ref;
	String link_urls[];
	boolean done_draw,first_run,paused,mdown,dragged;
	private boolean m_def_size_extra,m_size_extra[];
	private int m_def_align;
	private int m_def_delay = 10,m_scroll_delay=20;
	private Color m_def_textcolor=Color.black,m_bgcolor=Color.white,m_def_hlcolor=Color.blue;
	private String m_onsbtext="Examplesoft - Smooth Scroll Up II (www.examplesoft.example)";
	private int m_xoffset=5;
	private String m_def_loadwhere = "_self",m_offsbtext = "Java By Examplesoft (www.examplesoft.example)";
	int i_h;
	private int m_delay[];
	private Color m_textcolor[];
	private String m_desc[],m_linkurl[];
	private int m_align[];
	private String m_loadwhere[],d_temp[];

	/**
	 * Does nothing when init rejected the Notice parameter. first_run is set just before the
	 * check, so WhereAmI runs on every start and resyncs cur_dline with scroll_y.
	 */
	public void start()
	{

		if(!tag)
 			return;

		if(!first_run)
		{
			DrawBG(getGraphics());
			showStatus(m_onsbtext);
			first_run=true;
		}

		paused=false;

		if(first_run)
		{
			WhereAmI();
		}

		animator = new Thread(this);
		animator.start();
	}

	/**
	 * Returns a single space for blank or whitespace-only input, otherwise the trimmed text.
	 */
	public String CheckSPart(String temp)
	{
		if(temp.trim().length()==0)
			return " ";

		return temp.trim();
	}

	public void stop()
	{
		if(animator != null)
		{
			animator.stop();
		}

		animator = null;
	}


     public boolean mouseExit(Event e, int x, int y)
     {
		mouseIn=false;
		showStatus(m_offsbtext);
		mCheck();
		return true;
	}

	/**
	 * While scrolling, run calls mCheck every tick, so a mouse move only needs its own check
	 * during a pause.
	 */
	public boolean mouseMove(Event event, int cx, int cy)
	{
		my=cy;

		if(paused) mCheck();

		return true;
	}

	/**
	 * Setting mdown stops run's auto-scroll, and hold_move anchors the drag. A click outside any
	 * link during a pause ends the pause.
	 */
	public boolean mouseDown(Event e, int x, int y)
	{
		mdown=true;
		hold_move=my;
		cur_dline=0;

		if(hLine==-1 && paused)
		{
			break_pause=true;
		}

		return true;
	}

     public boolean mouseEnter(Event e, int x, int y)
	{
		mouseIn=true;
		showStatus(m_onsbtext);
		return true;
	}

	
	public boolean mouseDrag(Event event, int cx, int cy)
	{
		my=cy;

		if(hold_move != my)
		{
			if(paused)
				break_pause=true;

			// A move of more than one pixel counts as a drag and clears the highlight, so mouseUp
			// won't open a link.
			if(!dragged && Math.abs(hold_move-my)>1)
			{

				hLine=-1;
		     	chl(0);        	
				dragged=true;
			}

			scroll_y= scroll_y+(my-hold_move);


			// Clamps so the image top stays between the window bottom and -i_h. For example, with
			// i_h 400, a scroll_y of -450 becomes -400.
			if(scroll_y > d.height || scroll_y < -i_h)
			{
				if(scroll_y > d.height)
					scroll_y=d.height;

				if(scroll_y < -i_h)
					scroll_y= -i_h;
			}       	

			ScrollIt(false);

			// The strip is as tall as the mouse movement. It is painted above the image when the
			// image top is below the window top, and below the image when its bottom is inside the
			// window.
			int bk=Math.abs(my-hold_move);

			// clear the strip uncovered by the drag
			erase = createImage(d.width,bk);
			g_erase = erase.getGraphics();
			g_erase.setColor(m_bgcolor);
			g_erase.fillRect(0,0, d.width,bk);

			if(scroll_y >0)
			{
				getGraphics().drawImage(erase,0,scroll_y-bk,this);
			}

			if((scroll_y+i_h)<d.height)
			{
				getGraphics().drawImage(erase,0,scroll_y+i_h,this);
			}

			hold_move=my;
			return true;
		}

		return true;
	}


	/**
	 * Scans links in order and highlights the first whose range, shifted by scroll_y, strictly
	 * contains my. Example: range 40..70 with scroll_y -30 covers screen 10..40, so my 20 matches.
	 * If no link matches, or the mouse is outside, hLine becomes -1. With zero links nothing
	 * changes.
	 */
	public void mCheck()
	{
		for(int i=0;i<num_links;i++)
		{

			if(!mouseIn)
			{

				hLine=-1;
		     		chl(i);        	
				return;
			}

			if( (my >link_cords[i*3]+scroll_y) && (my <link_cords[i*3+1]+scroll_y))
			{
		     		hLine=link_cords[(i*3)+2];
		     		link_ref=i;		     		
		     		chl(i);
				return;
			}
			else
			{
				if(i==num_links-1)
				{
					hLine=-1;
					chl(i);
					return;
				}
			}
		}
	}

	public void DrawBG(Graphics g)
	{
		g.setColor(m_bgcolor);
		g.fillRect(0,0,d.width,d.height);
	}

	/**
	 * The codes 2 (right), 1 (center) and 0 (left, the fallback) are the alignment codes HL and
	 * DrawScroll test.
	 */
	static int getAlignValue(String s)
	{
		if(s.equalsIgnoreCase("right"))
			return 2;
		else if(s.equalsIgnoreCase("center"))
			return 1;

		return 0;
	}

	public boolean mouseUp(Event e, int x, int y)
	{

		// Recomputes cur_dline, since a drag or a mouseDown reset may have moved past pause
		// points.
		WhereAmI();		
		mdown=false;

		if(dragged)
		{
			dragged=false;
			return true;
		}

		// Only a highlighted link whose URL isn't "-1" opens. The URL is resolved against the
		// document base and shown in that description's load target.
		if(hLine!=-1 && !link_urls[link_ref].equals("-1"))
		{
			try
			{
				goURL =new URL(getDocumentBase(),link_urls[link_ref]);
			}
			catch (MalformedURLException mURLe)
			{}
			getAppletContext().showDocument(goURL,m_loadwhere[hLine]);
		}
		return true;
	}


	/**
	 * Runs on the animation thread, so a pause blocks scrolling. It polls every 10 ms for up to
	 * m_delay ms and ends early when a mouse handler sets break_pause. Auto scrolling moves one
	 * pixel at a time, so the equality test is reached exactly. cur_dline stops advancing at the
	 * last description.
	 */
	public void ScrollIt(boolean auto)
	{

		// pause when the current description reaches the top
		if(auto && scroll_y==-line_coords[cur_dline])
		{

			if(cur_dline!=num_descrips)
			{
				paused=true;

				if(m_delay[cur_dline]>0)
				{
					next_time = System.currentTimeMillis() + m_delay[cur_dline];
					while (System.currentTimeMillis() < next_time)
					{
						try
						{
							Thread.sleep(10);
						}
						catch (InterruptedException e)
						{}
						if(break_pause)
						{
							break_pause=false;
							break;
						}
					}
				}

				paused=false;

				if(cur_dline!=(num_descrips-1))
				{
					cur_dline++;
				}
			}

		}

		getGraphics().drawImage(off,0,scroll_y,this);

		// Once the image has moved entirely above the window, it restarts from the bottom edge
		// with pause tracking reset.
		if(scroll_y < -off.getHeight(this))
		{
			scroll_y=d.height;
			cur_dline=0;
		}
	}
     
	/**
	 * Acts only when the highlight changed: it restores the old description in its own color and
	 * paints the new one in the highlight color. It then blits, one pixel lower while paused,
	 * matching paint's offset.
	 */
	private void chl(int i)
	{

		if(l_h!=hLine)
		{

			if(l_h!=-1){
				HL(l_h,m_textcolor[l_h]);
				showStatus(m_onsbtext);
			}

			if(hLine!=-1){
				HL(hLine,m_def_hlcolor);
				showStatus(link_urls[i]);    
			}

			if(paused)
				soff=1;
			else
				soff=0;

	        getGraphics().drawImage(off,0,scroll_y+soff,this);        
		}

		l_h=hLine;
	}

	/**
	 * Each tick moves one pixel unless the button is held; a scrolldelay of 20 ms gives about 50
	 * pixels per second.
	 */
	public void run()
	{
		while(true)
		{
			if(!mdown)
			{
				scroll_y--;
				ScrollIt(true);
				mCheck();
			}

			try
			{
				Thread.sleep(m_scroll_delay);
			}
			catch (InterruptedException e)
			{}
		}
	}

/**
 * Codes used by DrawScroll as sizepause: 1 starts a group, 2 ends one and pads it to the window
 * height ("end" and "fit" both map to 2).
 */
static int getAutoValue(String s)
{
	if(s.equalsIgnoreCase("end"))
		return 2;
	else if(s.equalsIgnoreCase("fit"))
		return 2;
	else if(s.equalsIgnoreCase("start"))
		return 1;

	return 0;
}


	public void init()
	{

String crstr="Smooth Scroll Up II, Copyright (c) 1999, Examplesoft Inc.";
d = size();
int i=0;
  
scroll_y=d.height;
// Without a Notice parameter equal to crstr, tag stays false and init returns early; start and
// paint then show only the message.
String param = getParameter("Notice");

if(param!=null)
{
	if(!param.equalsIgnoreCase(crstr))
	{
		tag=false;
		m_onsbtext="Invalid Copyright 'Notice' Tag";
		return;
	}
	else
	{
		tag=true;
	}
}
else
{
	m_onsbtext="Missing 'Notice' Tag";
	tag=false;	
	return;
}

param = getParameter( "extrasize" );
if(param!=null){
	m_def_size_extra=Boolean.valueOf(param).booleanValue();
}


param = getParameter( "font" );
if(param!=null){
	m_font =ocfontc.getFontSD(param,",");
}else{
	m_font = new Font( "Helvetica", Font.PLAIN, 12 );
}

param = getParameter ("loadwhere");
if (param!=null){
	m_def_loadwhere=param;   
}

param = getParameter ("textcolor");
if (param!=null){
	m_def_textcolor=occcolor.ConvertColor(param);
}

param = getParameter ("bgcolor");
if (param!=null){
         	m_bgcolor=occcolor.ConvertColor(param);
}
setBackground(m_bgcolor);

param = getParameter ("delay");
if (param!=null){
	m_def_delay=Integer.parseInt(param);
}

param = getParameter ("scrolldelay");
	if (param!=null){
         	m_scroll_delay=Integer.parseInt(param);
	}

param = getParameter ("lrmargin");
if (param!=null){
	m_xoffset=Integer.parseInt(param);
}

param = getParameter ("hlcolor");
if (param!=null){
         	m_def_hlcolor=occcolor.ConvertColor(param);
}

param = getParameter( "halign" );
if(param!=null){
	m_def_align=getAlignValue(param);
}

// Counts desc0, desc1 and so on, stopping at the first missing index, so any later entries are
// ignored.
while(getParameter( "desc"+i)!=null)
{
	i++;
	num_descrips++;
}

	m_cur_font= new Font[num_descrips];
	m_delay = new int[num_descrips];
	m_textcolor = new Color[num_descrips];
	m_desc = new String[num_descrips];
	m_linkurl= new String[num_descrips];
	m_align = new int[num_descrips];
	m_loadwhere = new String[num_descrips];
	m_size_pause = new int[num_descrips];
	m_size_extra = new boolean[num_descrips];

	line_coords= new int[num_descrips];
	re_draw= new int[num_descrips];

// Each per-description parameter falls back to the global value read above.
for (i=0;i < num_descrips;i++)
{
	param = getParameter( "desc"+i);
	if(param!=null){
		m_desc[i]=param;
	}else{
		m_desc[i]=" ";
	}

	param = getParameter ("loadwhere"+i);
	if (param!=null)
	{
		m_loadwhere[i]=param;   
	}
	else
	{
		m_loadwhere[i]=m_def_loadwhere;   
	}

	param = getParameter( "font"+i );
	if(param!=null){
		m_cur_font[i] =ocfontc.getFontSD(param,",");
	}else{
		m_cur_font[i] =m_font;
	}

	param = getParameter( "halign"+i );
	if(param!=null){
		m_align[i]=getAlignValue(param);
	}else{
		m_align[i]=m_def_align;
	}

	param = getParameter ("delay"+i);
	if (param!=null){
		m_delay[i]=Integer.parseInt(param);
	}
	else{
		m_delay[i]=m_def_delay;
	}

	param = getParameter ("textcolor"+i);
	if (param!=null){
         	m_textcolor[i]=occcolor.ConvertColor(param);
	}else{
	 	m_textcolor[i]=m_def_textcolor;
	}

	// num_links counts descriptions with a desturl; "-1" marks a description without a link.
	param = getParameter ("desturl"+i);
	if (param!=null){
		num_links++;
		m_linkurl[i]=param;
	}else{
	 	m_linkurl[i]="-1";
	}

	param = getParameter( "sizepause"+i );
	if(param!=null){
		m_size_pause[i]=getAutoValue(param);
	
	}
	else
	{
		m_size_pause[i]=0;
	}

	param = getParameter( "extrasize"+i );
	if(param!=null){
		m_size_extra[i]=Boolean.valueOf(param).booleanValue();
	}else{
	 	m_size_extra[i]=m_def_size_extra;
	}


}

  link_cords=new int[num_links*3];
  link_urls=new String[num_links];
  DrawScroll();

}

/**
 * Draws nothing of the text until DrawScroll has finished; the image is drawn one pixel below
 * scroll_y.
 */
public void paint(Graphics g)
{
	if(!tag)
	{
		g.drawString(m_onsbtext,5,20);
		return;
	}

	if(done_draw)
	{
		DrawBG(g);
	
		g.drawImage(off,0,scroll_y+1,this);
		g.setColor(m_bgcolor);
	}
}

  public void HL(int i,Color h_c)
  {

    int cur_y=re_draw[i];
    g_off.setFont(m_cur_font[i]);
    fm=g_off.getFontMetrics(m_cur_font[i]);
    g_off.setColor(h_c);
    String multi_line[]=null;
    multi_line=ocwordw.WrapText(m_desc[i],d.width-m_xoffset*2,fm);
    for(int l=0;l <multi_line.length;l++)
    {
        cur_y=cur_y+fm.getHeight();
        if(m_align[i]==1){
          	g_off.drawString(multi_line[l],(d.width-fm.stringWidth(multi_line[l]))/2,cur_y);
        }else if(m_align[i]==0){
          	g_off.drawString(multi_line[l],m_xoffset,cur_y);
        }else if(m_align[i]==2){
          	g_off.drawString(multi_line[l],d.width-m_xoffset-fm.stringWidth(multi_line[l]),cur_y);
        }
    }
  }


  	// first pass measures the total height and creates the off-screen image,
  	// second pass draws the text and records line and link positions
  	public void DrawScroll()
  	{
	int cur_y=0,prev_y=0;
	String multi_line[]=null;
	int link_coord_pos=0;
	int p_start_y=0;
	boolean got_p=false;
  
	// Both passes must compute identical positions: pass 0 sizes off, and pass 1 draws into it.
	for(int j=0;j < 2;j++)
	{
		cur_y=0;
		p_start_y=0;
		got_p=false;

	  	for (int i=0;i < num_descrips;i++)
		{

		    	if(j==0)
		    	{
		  
			    fm=getFontMetrics(m_cur_font[i]);
		  
				prev_y=cur_y;

				// A sizepause of 1 fixes the group start; otherwise the group start follows each
				// description until such a start is seen.
				if(m_size_pause[i]==1)
				{
					p_start_y=prev_y;
					got_p=true;
				}
				else	
				if(!got_p)
					p_start_y=prev_y;

				multi_line=ocwordw.WrapText(m_desc[i],d.width-m_xoffset*2,fm);

			  for(int l=0;l <multi_line.length;l++)
			  {

			    	cur_y=cur_y+fm.getHeight();      
	      }

				// The image is created once the last description is measured: total height plus
				// the last descent plus 5.
				if(i==m_desc.length-1)
				{

					i_h=cur_y+fm.getDescent()+5;

		    		off = createImage(d.width,i_h);
		    		g_off = off.getGraphics();
		    		g_off.setColor(m_bgcolor);
	    			g_off.fillRect(0,0,d.width,i_h);
				}
				else
				if(((cur_y-p_start_y)<d.height) && (m_size_pause[i]==2))
				{
					// Pads a short group to the window height plus one. Example: height 100, group
					// from 0 to 40 gives 40+60+1=101, or 141 with extrasize.
					if(m_size_extra[i])
						cur_y=cur_y+(d.height-(cur_y-p_start_y))+1+(cur_y-p_start_y);
					else
						cur_y=cur_y+(d.height-(cur_y-p_start_y))+1;
				
					got_p=false;
				}
	    	}
	    	else
	    	{

            g_off.setFont(m_cur_font[i]);
            fm=g_off.getFontMetrics(m_cur_font[i]);
			prev_y=cur_y;

			if(m_size_pause[i]==1)
			{
				p_start_y=prev_y;
				got_p=true;
			}
			else	
			if(!got_p)
				p_start_y=prev_y;

			// ScrollIt pauses when scroll_y equals the negated value here, bringing this
			// description to the window top.
			line_coords[i]=cur_y+fm.getDescent()+1;
			re_draw[i]=cur_y;

			multi_line=ocwordw.WrapText(m_desc[i],d.width-m_xoffset*2,fm);

			for(int l=0;l <multi_line.length;l++)
			{
				cur_y=cur_y+fm.getHeight();

                g_off.setColor(m_textcolor[i]);

                if(m_align[i]==1){
                	g_off.drawString(multi_line[l],(d.width-fm.stringWidth(multi_line[l]))/2,cur_y);
                }else if(m_align[i]==0){
                	g_off.drawString(multi_line[l],m_xoffset,cur_y);
                }else if(m_align[i]==2){
                	g_off.drawString(multi_line[l],d.width-m_xoffset-fm.stringWidth(multi_line[l]),cur_y);
                }
			}



			// The link spans the description's text from prev_y to cur_y; the last description
			// also takes its descent.
			if(m_linkurl[i].length()>3)
			{
				if(i==m_desc.length-1)				
					cur_y=cur_y+fm.getDescent();

			   	link_cords[link_coord_pos*3]=prev_y;
			   	link_cords[(link_coord_pos*3)+1]=cur_y;
			   	link_cords[(link_coord_pos*3)+2]=i;
				link_urls[link_coord_pos]=m_linkurl[i];
				link_coord_pos++;
			}

			// The last description is never padded, matching pass 0, where it only triggers image
			// creation.
			if(i!=m_desc.length-1)
			{
			if(((cur_y-p_start_y)<d.height) && (m_size_pause[i]==2))
			{
				if(m_size_extra[i])
					cur_y=cur_y+(d.height-(cur_y-p_start_y))+1+(cur_y-p_start_y);
				else
					cur_y=cur_y+(d.height-(cur_y-p_start_y))+1;
				got_p=false;
			}
			}
	    	}
	  	}

	}

		done_draw=true;
	}

	/**
	 * Scans downward so that cur_dline ends at the lowest index whose pause point is not yet
	 * reached. Example: line_coords {0,50,120} with scroll_y -60 gives 2. If none qualify,
	 * cur_dline is unchanged.
	 */
	public void WhereAmI()
	{
		for (int i=num_descrips-1;i >-1;i--)
		{
			if(scroll_y > -line_coords[i])
			{
				cur_dline=i;
			}
		}
	}
	

}
