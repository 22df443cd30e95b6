import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.LayoutManager;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

/**
 * Applet that lays out the descN texts once into a tall off-screen image, then shows a window of
 * it at vertical offset scroll_y, with a side scrollbar and hover-highlighted links.
 */
public class mwindow extends OCAviewerExtend implements Runnable  {
	private Font m_font, m_cur_font[];			// various fonts
	FontMetrics fm;								// fontmetrics
	
	private Thread animator;					// animator thread
	private Dimension d;						// dimensions
	private Image off;							// off screen image
	private Graphics g_off;					// off screen graphics
	Graphics g_erase;						// unused
	Image erase;							// unused
	URL goURL;								// destination URL for links
	
	boolean tag;							// true if the tag are in order	
	int my, mx, hLine=-1;					// mouse coords for highlighting
	boolean mouseIn;						// bool flag to show if the mouse is in
	int l_h=-1, soff;						// last highlighted line, scroll offset
	int m_size_pause[], sb_add, old_scrolly;// various new vars
	String[] parse_vals;					// string array to hold data for parsing
	int num_links, link_cords[], scroll_y, cur_dline;			// various other vars
	String link_urls[];					
	int line_coords[], re_draw[], font_style;	// vars to hold various link parameters
	int num_descrips, last_h=-1, i_h, link_ref;	// various parameters
	boolean done_draw, first_run,mdown;			// true if done drawing
	private boolean m_def_size_extra, m_size_extra[]; // local extra size flag, and default
	private int m_def_halign;					// default horizontal alignment
	private Color 	m_def_textcolor = Color.black,	// default color of text
					m_bgcolor = Color.white,	// background color
					m_def_hlcolor = Color.blue;	// hightlight color (for links)
	private String 	m_def_fontface = "System",	// default fontface
					m_sb_text = "Samplesoft - Message Window", // 'on' statusbar text
					m_def_loadwhere = "_self", 	// default location to load
					m_offsbtext = "Java By Samplesoft"; // 'off' statusbar text
	private int 	m_xoffset = 5,			// default left and right margins
					m_sb_line_dist = 5; 	// distance to jump for click (value of 1)
	private boolean	m_smooth_scrolling;	// standard false for smoothscrolling
	private int m_smooth_scrolling_jump = 2;
	private int m_bar_width = 14, m_si = 2;			// scrollbar modifiers - width and slide inset amount
	private Color 	m_bc = Color.lightGray,		// button color
					m_ac = Color.black,			// arrow color
					m_hc = Color.yellow,		// hover color
					m_bgc = Color.white,		// background color
					m_sc = Color.black,			// slide color
					m_oc = Color.lightGray;		// 'other' slide color
					
	Color m_textcolor[];					// array to hold text colors
	String m_desc[], m_linkurl[];			// array to hold descriptions and destination links
	int m_halign[];							// storage for local alignment instance
	String m_loadwhere[],					// string array to hold local loadwhere instances
			d_temp[];						// temporary array
	ocsb sb;								// scrollbar creation
	Dimension sb_size;						// scrollbar size
	int sb_width;							// scrollbar width

	boolean m_sbright=true;					// scrollbar on right
	
	/**
	 * Greedy word wrap: measures word by word with fm and starts a new line when the running width
	 * reaches d.width minus margins. fm must already be set to the font of the text being wrapped,
	 * since widths come from it.
	 */
	public String[] NewLine(String temp, int margins)  // function called to wrap text
	{
	 int cur_width=0, i=0, next_i=0, last_i=0;	// various positioning values
	 Vector v_the = new Vector();						// create vector for return
	 String the_string[];								// string array to hold return
	 int line_start=0;									// last line start number
	 int tw=0;											// temporary int for string width
	 boolean first_run = true;							// first run

	 // Each measured piece runs from the previous space up to the next one, so every piece after
	 // the first keeps its leading space and CheckSPart trims it off.
	 while (i != -1)									// main loop
	 {
	  i = temp.indexOf(' ', next_i);					// get current space number
	  if (i != -1)										// a space was found
	  {
	   first_run=false;									// false : not first run
	   tw = fm.stringWidth(temp.substring(last_i, i));	// get string width
	   cur_width += tw;									// add to current width
	   // The piece that overflows is not added to the finished line; it opens the next line, so
	   // its width becomes the new running width.
	   if (cur_width>=d.width-(margins))				// if greater than max width
	   {
	    v_the.addElement(CheckSPart(temp.substring(line_start, last_i))); // add a line
	    line_start = last_i;							// last start of line is this one
	    cur_width = tw;									// current width is this space
			}
			next_i = i+1;									// next char is this space plus 1
			last_i = i;										// last position is this space
		} else {											// no more spaces
		 // With no space at all the whole text becomes one line, even when it is wider than the
		 // view.
		 if (first_run)									// if only one line
		 {
		  v_the.addElement(CheckSPart(temp));			// add the word
		  break;
		 }
		 tw = fm.stringWidth(temp.substring(last_i));	// get last string width
		 cur_width += tw;								// add to current length
		 if (cur_width>=d.width-(margins))				// over max width
		 {
		  v_the.addElement(CheckSPart(temp.substring(line_start, last_i)));	// add a line
		  v_the.addElement(CheckSPart(temp.substring(last_i)));				// add last word
		 } else {										
		  // When line_start equals last_i the final word was already written as its own line, so
		  // nothing is added twice.
		  if (line_start<last_i)                  		// below max width so add a line
		  {
	       v_the.addElement(CheckSPart(temp.substring(line_start))); // add line
		  }
		 }
		}
	}
	
	// An empty input string still returns one element, a single space, from the no-space branch.
	the_string = new String[v_the.size()];			// new size of string array
	v_the.copyInto(the_string);						// copy data in vector to array
		
	return the_string;								// return string array
   }

	public boolean handleEvent(Event event)
	{
		boolean go = false;
     
		if (event.target == sb) // must be a scrollbar event
		{
		 if (event.id == Event.SCROLL_LINE_UP || event.id == Event.SCROLL_LINE_DOWN || event.id == Event.SCROLL_PAGE_UP)
		 {
		  // scroll_y is the negative pixel offset of the image: scrollbar value 10 with a jump of
		  // 5 draws the image 50 pixels higher.
		  scroll_y = -(sb.getValue()*m_sb_line_dist);
		  go = true;
		 } else {
		 	if (event.id == Event.SCROLL_PAGE_DOWN || event.id==Event.SCROLL_ABSOLUTE)
		 	{
		  	 scroll_y = -(sb.getValue()*m_sb_line_dist);
		  	 go = true;
		 	}
		}
		if (go)
		{
		 if (m_smooth_scrolling)
		 {
	      // Animates from old_scrolly toward scroll_y in steps of m_smooth_scrolling_jump pixels;
	      // stops early and snaps when the next step would pass the top or show past the image
	      // bottom.
	      for (int i=0; i<(Math.abs(old_scrolly-scroll_y)); i+=m_smooth_scrolling_jump)
	      {
		   if (scroll_y > old_scrolly) // going up
		   {
		    if ((old_scrolly + i)>=(-m_smooth_scrolling_jump)) // if the next move is past the top
			{
			 scroll_y = 0;
			 getGraphics().drawImage(off, 0, scroll_y, this);
			 break;
			}
		   } else { // going down
		    if ((old_scrolly - i + i_h)<(d.height))
		    {
			 scroll_y = -(i_h - d.height);
			 getGraphics().drawImage(off, 0, scroll_y, this);
			 break;
			}
		   }
		   if (scroll_y < old_scrolly) // going down
		   {
		    getGraphics().drawImage(off, 0, old_scrolly-i, this);
		   } else {
		    getGraphics().drawImage(off, 0, old_scrolly+i, this);
		   }
		  }
		} else {
		 // Clamps to the image: never below 0 at the top, and never so far that the image bottom
		 // rises above the view bottom.
		 if (scroll_y>=0)
		 {
		  scroll_y = 0;
		 } else {
		  if ((scroll_y+i_h)<(d.height))
		  {
		  scroll_y = -i_h + d.height;
		  }
		 }
		 getGraphics().drawImage(off, 0, scroll_y, this);
		}
			go = false;
		}
		// Stored so the next smooth scroll animates from where this one ended.
		old_scrolly = scroll_y;		
		return true;
	} else {
	 return super.handleEvent(event);
	}	
   }
    
	public void start() {
    animator = new Thread(this);
    animator.start();
   }
    
  public  String CheckSPart(String temp) 
  {
   // Blank text gives a single space, not an empty string, so every wrapped line keeps a non-empty
   // entry.
   if (temp.trim().length()==0)
   {
    return (" ");
   } else {
    return temp.trim();
   }
   }

  public void stop() {
    if (animator != null) animator.stop();
    animator = null;
   }
   
  public boolean mouseExit(Event e, int x, int y) {
    mouseIn=false;
    showStatus(m_offsbtext);
    mCheck();
    return true;
	}
  
  public boolean mouseMove(Event event, int cx, int cy) {
    my=cy;
    mx=cx;
    mCheck();
    return true;
	} 
	
  public boolean mouseDown(Event e, int x, int y) {
	mdown = true;
	cur_dline = 0;
    return true;
	}
	
  public boolean mouseEnter(Event e, int x, int y) {
    mouseIn=true;
    showStatus(m_sb_text);
    return true;
	}
	
  public void mCheck()
  {
   if (m_sbright)
   {
    // The pointer over the scrollbar strip clears any highlight.
    if (mx>(d.width - sb_width)) // not on links area
    {
	 hLine=-1;
	 chl(0);
	 return;
	}
   } else {
    if (mx<(sb_width))
    {
	 hLine=-1;
	 chl(0);
	 return;
	}
   }
   // link_cords holds three ints per link: top y, bottom y, and the descN index; y values are
   // image coordinates, so scroll_y turns them into view coordinates.
   for (int i=0; i<num_links; i++)
   {
    if (!mouseIn)
    {
	 hLine=-1;
	 chl(i);
	 return;
	}
	if (my>(link_cords[(i*3)]+scroll_y) && my<(link_cords[(i*3)+1]+scroll_y))
	{
	 hLine=link_cords[(i*3)+2];
	 link_ref=i;
	 chl(i);
	 return;
	} else {
	 // Reaching the last link without a hit clears the highlight.
	 if (i==(num_links-1))
	 {
	  hLine=-1;
	  chl(i);
	  return;
	}
   }
  }
 }
 
 /**
  * Maps a style word onto the Font style bits: bold 1, italic 2, bolditalic 3, anything else 0.
  */
 public int FontType(String temp)
 {
  int i=0;
  if (temp.equalsIgnoreCase("bold")) { i++; }
  if (temp.equalsIgnoreCase("bolditalic")) { i+=3; }
  if (temp.equalsIgnoreCase("italic")) { i+=2; }
  return i;
 }
	
 /**
  * 0 left, 1 center, 2 right; the same codes are tested in DrawScroll and HL.
  */
 static int getAlignValue(String s)
 {
   if (s.equalsIgnoreCase("right"))
     return 2;       /* ends at right */
   if (s.equalsIgnoreCase("center"))
     return 1;     /* starts at center */
   return 0;
 }
	
 public boolean mouseUp(Event e, int x, int y) {
	// Walking down from the last entry keeps the smallest index whose line_coords is still below
	// the current top, so cur_dline ends as the first description visible.
	for (int i=num_descrips-1; i>-1; i--)
	{
	 if (scroll_y>-(line_coords[i]))
	 {
	  cur_dline = i;
	 }
	}
	mdown = false;
	// "-1" marks a description with no desturl.
	if (hLine != -1 && ((!link_urls[link_ref].equals("-1"))))
	 {
		try
		{
		 goURL = new URL(getDocumentBase(), link_urls[link_ref]);
		 // hLine is a descN index, so the target frame comes from that entry's loadwhere.
		 getAppletContext().showDocument(goURL, m_loadwhere[hLine]);
		} catch (MalformedURLException mURLe) {}	
	 }
    return true;
	}
	
  /**
   * Repaints only on a change: the old link goes back to its own color and the new one takes the
   * highlight color. i is the link index, used for the status text.
   */
  private void chl(int i)
  {
   if (l_h != hLine)
   {
    if (l_h != -1)
    {
     HL(l_h, m_textcolor[l_h]);
     showStatus(m_sb_text);		
    }
    if (hLine != -1)
    {
     HL(hLine, m_def_hlcolor);
     showStatus(link_urls[i]);
	}
    getGraphics().drawImage(off, 0, scroll_y + soff, this);
   }
    l_h=hLine;
  }
   
  public void run() {
	// Runs the layout a single time; first_run stays set afterwards, so a later start() only stops
	// its thread again.
	if (!first_run) {
	 showStatus(m_sb_text);
	 sb_size = sb.size();
	 sb_width = sb_size.width;
	 if (!m_sbright)
	 {
	  sb_add = sb_width;
	 }
	 DrawScroll();
	 // Scrollbar units are m_sb_line_dist pixels: a 100-pixel view with a jump of 5 gives a
	 // visible amount of 20.
	 sb.setValues((d.height/m_sb_line_dist), ((i_h - d.height)/m_sb_line_dist)+1);
	 first_run = true;
	 getGraphics().drawImage(off, 0, scroll_y, this);
	 try{ Thread.sleep(50);} catch (InterruptedException e) {};
	 }
	 animator.stop();
     animator = null;
    }
    
  /**
   * Size pause codes: 1 opens a block, 2 (end or fit) closes it and pads it to the view height, 0
   * does neither.
   */
  static int getAutoValue(String s)
  {
   if (s.equalsIgnoreCase("end"))
     return 2;       // pause ends here
   if (s.equalsIgnoreCase("fit"))
     return 2;       // same as end
   if (s.equalsIgnoreCase("start"))
     return 1;     	 // pause starts here
   return 0;
  }
    
  public void init() {

   String param; // parameter holder
   String crstr = "Message Window, Copyright (c) 1999, Samplesoft Inc.";
   
   d = size();

   int i=0;
 
   param = getParameter("Notice");
   if (param != null) {
    // Every setting and array is read only when the key check returns the expected notice;
    // otherwise init returns early and tag stays false.
    String keyt = compkey.getKey(param, getDocumentBase());
    if (keyt.equals(crstr) == true) {
     tag = true;
				
     param = getParameter("font");
     if (param != null) {
      m_font = ocfontc.getFontSD(param, ",");
     } else {
      m_font = new Font("Helvetica", Font.PLAIN, 12);
     }

     param = getParameter("barbuttoncolor");
     if (param != null) { 
      m_bc = occcolor.ConvertColor(param);
     }
     param = getParameter("bararrowcolor");
     if (param != null) { 
      m_ac = occcolor.ConvertColor(param);
     }
     param = getParameter("bararrowhcolor");
     if (param != null) { 
      m_hc = occcolor.ConvertColor(param);
     }
     param = getParameter("barbgcolor");
     if (param != null) { 
      m_bgc = occcolor.ConvertColor(param);
     }
     param = getParameter("barslidecolor");
     if (param != null) { 
      m_sc = occcolor.ConvertColor(param);
     } 		
     param = getParameter("barslideocolor");
     if (param != null) { 
      m_oc = occcolor.ConvertColor(param);
     }
     param = getParameter("barslideinset");
     if (param != null) {
      m_si = Integer.parseInt(param);
     }
     param = getParameter("barwidth");
     if (param != null) {
      m_bar_width = Integer.parseInt(param);
     }
     // The scrollbar is placed by hand at the right edge with reshape; the layout is told to drop
     // it so it does not move it.
     sb = new ocsb(m_bar_width, d.height);
     sb.setBackground(m_bgc);	
	 LayoutManager layout; 
	 layout = null;
	 add(sb);
 	 layout = new BorderLayout(20,20);
	 setLayout(layout); 
	 layout.removeLayoutComponent(sb);	
	 sb.reshape(d.width-m_bar_width, 0, m_bar_width, d.height);

	 sb.setBarStyle(m_si, m_bc, m_ac, m_hc, m_bgc, m_sc, m_oc);
	 param = getParameter("barlinejump");
	 if (param != null) {
      m_sb_line_dist = Integer.parseInt(param);
	 }
     param = getParameter("extrasize");
	 if (param != null) {
      m_def_size_extra = Boolean.valueOf(param).booleanValue();
	 }			
     param = getParameter("smoothscrolling");
	 if (param != null) {
      m_smooth_scrolling = Boolean.valueOf(param).booleanValue();
	 }
     param = getParameter("smoothjump");
	 if (param != null) {
      m_smooth_scrolling_jump = Integer.parseInt(param);
	 }			
     param = getParameter("fontface");
	 if (param != null) {
      m_def_fontface = param;
	 }
     param = getParameter("loadwhere");
	 if (param != null) {
      m_def_loadwhere = param;
	 }
     param = getParameter("textcolor");
	 if (param != null) {
      m_def_textcolor = occcolor.ConvertColor(param);
	 }
     param = getParameter("bgcolor");
	 if (param != null) {
      m_bgcolor = occcolor.ConvertColor(param);
	 }
 	 setBackground(m_bgcolor);
     param = getParameter("lrmargin");
	 if (param != null) {
      m_xoffset = Integer.parseInt(param);
	 }						
     param = getParameter("hlcolor");
	 if (param != null) {
      m_def_hlcolor = occcolor.ConvertColor(param);
	 }				
     param = getParameter("halign");
	 if (param != null) {
      m_def_halign = getAlignValue(param);
	 }			
     param = getParameter("onsbtext");
	 if (param != null) {
      m_sb_text = param;
	 }
     param = getParameter("offsbtext");
	 if (param != null) {
      m_offsbtext = param;
	 }

     // count the consecutive descN parameters
     while (getParameter("desc"+i) != null) 
     {
      i++;
      num_descrips++;
	 }
	 
	 m_textcolor = new Color[num_descrips];
	 m_desc = new String[num_descrips];
	 m_linkurl = new String[num_descrips];
	 m_cur_font = new Font[num_descrips];
	 m_halign = new int[num_descrips];
	 m_loadwhere = new String[num_descrips];
	 m_size_pause = new int[num_descrips];
	 m_size_extra = new boolean[num_descrips];
						 
	 line_coords = new int[num_descrips];
	 re_draw = new int[num_descrips];
	 
     for (i=0; i<num_descrips; i++)
     {
      param = getParameter("desc"+i);
      if (param != null)
      {
       m_desc[i] = param;
      }
      param = getParameter("font"+i);
	  if (param != null) {
       m_cur_font[i] = ocfontc.getFontSD(param, ",");
	  } else {
       m_cur_font[i] = m_font;
	  }
      param = getParameter("loadwhere"+i);
	  if (param != null) {
       m_loadwhere[i] = param;
	  } else {
       m_loadwhere[i] = m_def_loadwhere;
	  }
      param = getParameter("halign"+i);
	  if (param != null) {
       m_halign[i]=getAlignValue(param);
	  } else {
	   m_halign[i]=m_def_halign;
	  }	  	  
      param = getParameter("textcolor"+i);
	  if (param != null) {
       m_textcolor[i] = occcolor.ConvertColor(param);
	  } else {
       m_textcolor[i] = m_def_textcolor;
	  }
      // num_links counts the entries that have a desturl, which sizes link_cords and link_urls
      // below.
      param = getParameter("desturl"+i);
	  if (param != null) {
	   num_links++;
       m_linkurl[i] = param;
	  } else {
	   m_linkurl[i] = "-1";
	  }
      param = getParameter("sizepause"+i);
	  if (param != null) {
       m_size_pause[i] = getAutoValue(param);
	  } else {
	   m_size_pause[i] = 0;
	  }
      param = getParameter("extrasize"+i);
	  if (param != null) {
       m_size_extra[i] = Boolean.valueOf(param).booleanValue();
	  } else {
       m_size_extra[i] = m_def_size_extra;
	  }				  	  						  	  
     }
     // Three ints per link, as read by mCheck.
     link_cords = new int[num_links*3];
     link_urls = new String[num_links];
    }
    else{ 
  	 if (keyt.equals("-1") == true) {
      m_sb_text = "Licence Error: Invalid URL";
	   } else {
	  	m_sb_text = "Incorrect Copyright Notice in 'Notice' tag";
	  }
	  return; 
    }
  } else {
    m_sb_text = "Missing 'Notice' Tag";
    return; 
 }
 
   m_sb_text = "Samplesoft - Message Window";
   m_offsbtext = "Java By Samplesoft"; 
   }

   
//-------------------------------------------------
//		Paint
//-------------------------------------------------
  public void paint(Graphics g) {
  
  if (done_draw)
  {
   g.drawImage(off, 0, scroll_y, this);
   sb.paint(g);
   g.setColor(m_bgcolor);  
  }            
  // With the key check failing, only this message is painted.
  if (tag==false)
     g.drawString("Incorrect 'Notice' tag", 5, 20);
   }

  public void update(Graphics g) {
  paint(g);
   }
	
  public void DrawScroll() {
   String multi_line[] = null;
   // method to draw text: first pass measures, second pass draws
   int cur_y = 0, prev_y=0, link_coord_pos=0, p_start_y=0;
   boolean got_p = false;

   // Pass 0 only measures, to size the off-screen image by the final height; pass 1 draws into
   // that image with the same arithmetic, so both passes must stay in step.
   for (int j=0; j<2; j++)
   {
    cur_y=0;
    got_p=false;
    for (int i=0; i<num_descrips; i++)
    {
	 if (j==0)
	 {
	  fm =  getFontMetrics(m_cur_font[i]);
	  prev_y = cur_y;
	  if (m_size_pause[i]==1)
	  {
       p_start_y = prev_y;
	   got_p=true;
      } else {
	   if (got_p==false)
	   {
        p_start_y = prev_y;
	   }
	  }
	  multi_line = NewLine(m_desc[i], (m_xoffset*2)+sb_width);					
	  for (int l=0; l<multi_line.length; l++)
	  {
	   cur_y += fm.getHeight();
	  }		
	  // add on the last descent if its the last line of doc
	  if (i == m_desc.length-1)
	  {
 	   // The last description adds its descent and a 5-pixel margin to the image height; the image
 	   // is made here, before pass 1 draws into it.
 	   i_h = cur_y + fm.getDescent() + 5;
	   off = createImage(d.width, i_h);
	   g_off = off.getGraphics();
	   g_off.setColor(m_bgcolor);
	   g_off.fillRect(0, 0, d.width, i_h);
	  } else {
	   // A block ending shorter than the view is padded so the next text starts past the bottom: a
	   // 60-pixel block in a 100-pixel view adds 41. With extrasize the block's own height is
	   // added as well.
	   if (((cur_y-p_start_y)<d.height) && (m_size_pause[i] == 2))
	   {
	    if (m_size_extra[i])
	    {
	     cur_y = cur_y + (d.height - (cur_y - p_start_y)) + 1 + (cur_y - p_start_y);
	    } else {
	     cur_y = cur_y + (d.height - (cur_y - p_start_y)) + 1;
	    }
	    got_p=false;
	   }
      }
     } else {
	  g_off.setFont(m_cur_font[i]);
      fm =  g_off.getFontMetrics(m_cur_font[i]);
	  prev_y = cur_y;
	  if (m_size_pause[i]==1)
	  {
       p_start_y = prev_y;
	   got_p=true;
      } else {
	   if (got_p==false)
	   {
        p_start_y = prev_y;
	   }
	  }
	  // line_coords is the description's top edge plus descent and 1, used by mouseUp; re_draw
	  // keeps the top so HL can redraw the same lines.
	  line_coords[i] = cur_y+fm.getDescent()+1;
	  re_draw[i] = cur_y;
	  multi_line = NewLine(m_desc[i], (m_xoffset*2)+sb_width);					
	  for (int l=0; l<multi_line.length; l++)
	  {
	   cur_y += fm.getHeight();
	   g_off.setColor(m_textcolor[i]);
		if (m_halign[i]==1)
	    {
	     g_off.drawString(multi_line[l], sb_add+(d.width-fm.stringWidth(multi_line[l]))/2, cur_y);
	    }
	    if (m_halign[i]==0)
 	    {
	     g_off.drawString(multi_line[l], sb_add+m_xoffset, cur_y);
	    }
	    if (m_halign[i]==2)
	  	{
	 	 g_off.drawString(multi_line[l], sb_add+(d.width-fm.stringWidth(multi_line[l]))-m_xoffset-sb_width, cur_y);
	  	}
	  }
	  // Entries with no desturl hold "-1", which is too short, so only real links are recorded.
	  if (m_linkurl[i].length()>3)
	  {
	   // add on the last descent if its the last line of doc
	   if (i == m_desc.length-1)
	   {
	    cur_y += fm.getDescent();
	   } 
	   // Top and bottom are recorded in the order the links appear, matching the order of
	   // link_urls.
	   link_cords[(link_coord_pos*3)] = prev_y;
	   link_cords[(link_coord_pos*3)+1] = cur_y;
	   link_cords[(link_coord_pos*3)+2] = i;
	   link_urls[link_coord_pos] = m_linkurl[i];
	   
   	  link_coord_pos++;
	  }
	  // pad the block to fill the view when a size pause ends here
	  if (i != m_desc.length-1)
	  { 
	   if (((cur_y-p_start_y)<d.height) && (m_size_pause[i] == 2))
	   {
		if (m_size_extra[i])
	    {
	     cur_y = cur_y + (d.height - (cur_y - p_start_y)) + 1 + (cur_y - p_start_y);
	    } else {
	     cur_y = cur_y + (d.height - (cur_y - p_start_y)) + 1;
	    }
	    got_p=false;
	   }
	  }			  
	 }
    }
   }
   done_draw = true;
  } // end DrawScroll
   
   /**
    * Redraws description i over itself in another color at the same place, using the same wrap and
    * alignment as DrawScroll; it does not clear the old text first.
    */
   public void HL(int i, Color h_c)
   {
    int cur_y = re_draw[i];
 	g_off.setFont(m_cur_font[i]);
    fm =  g_off.getFontMetrics(m_cur_font[i]);
    g_off.setColor(h_c);
	String multi_line[] = NewLine(m_desc[i], (m_xoffset*2)+sb_width);					
	for (int l=0; l<multi_line.length; l++)
	{
	 cur_y += fm.getHeight();
	 if (m_halign[i]==1)
	 {
	  g_off.drawString(multi_line[l], sb_add+(d.width-fm.stringWidth(multi_line[l]))/2, cur_y);
	 }
	 if (m_halign[i]==0)
	 {
	  g_off.drawString(multi_line[l], sb_add+m_xoffset, cur_y);
	 }
	 if (m_halign[i]==2)
	 {
	  g_off.drawString(multi_line[l], sb_add+(d.width-fm.stringWidth(multi_line[l]))-m_xoffset-sb_width, cur_y);
	 }
	}	
   }
  }
