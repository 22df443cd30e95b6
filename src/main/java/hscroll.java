/*
 * Scrolls a row of text descriptions horizontally by rendering them once into an off-screen image
 * and then redrawing that image at a shifting x offset. init reads the parameters into
 * per-description arrays. run builds the image through DrawScroll on its first pass, then
 * repeatedly moves scroll_x and calls ScrollIt and mCheck. ScrollIt holds the text when a
 * description reaches the left margin, and mCheck, chl and HL recolour the linked description
 * under the mouse. The mouse handlers share scroll_x, pause_it, paused and break_pause with the
 * animation thread to drag, hold or resume the text.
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
import java.util.StringTokenizer;

public class hscroll extends OCAviewerExtend implements Runnable {
	FontMetrics fm;
	Thread animator;
	/**
	 * tag becomes true only when the Notice parameter matches; otherwise run calls stop and paint
	 * shows an error.
	 */
	boolean leave,tag;
	Dimension d;
	Image off,erase,serase;
	Graphics g_off, g_erase,g_serase;
	URL goURL;
	String connect_message;
	/**
	 * hLine and l_h are the currently and previously highlighted description index, with -1 for
	 * none; scroll_x is where the off-screen image is drawn, starting at the right edge.
	 */
	int reload_count,mx,hLine=-1,l_h=-1,soff,i_w,max_d,num_links,temp_links,
			link_ref,i_h,hold_move,font_style,
		scroll_x,cur_dline,last_h=-1,num_descrips=0;
	long next_time;
	String later_string="";
	boolean mouseIn,update_si,dont_bother,try_later,paused,break_pause,dragged,
			pause_it,force_draw,done_draw=false,first_run=false,fetching_file;
	/**
	 * link_cords packs three ints per link: start x and end x inside the image, then the
	 * description index; line_coords holds each description's pause position.
	 */
	int[] link_cords,line_coords,re_draw;
	String [] link_urls;

	private Font m_font;
	private int m_def_delay,m_scroll_delay=20;
	private Color m_def_textcolor = Color.black,m_bgcolor=Color.white,
						m_def_hlcolor = Color.red;
	private Font [] m_cur_font;
	private int [] m_size_pause, m_delay;
	private String [] m_desc,m_linkurl;
	private String m_onsbtext ="Example - Horizontal Marquee (www.marquee.example)";
	private Color [] m_textcolor;
	private int m_yoffset = 5;
	private String [] m_loadwhere;
	private String m_def_loadwhere="_self";
	private String m_offsbtext ="Java By Example (www.marquee.example)";
	private int m_jump=1;
	private boolean [] m_centertext;
	private int m_xoffset =5;

	/**
	 * A thread is created only when none exists, so repeated start calls do not run two animation
	 * loops.
	 */
	public void start () {
		pause_it = false;
		if (animator == null) {
		   animator = new Thread(this);
		   animator.start();
		}
	}

	public void stop() {
		if (animator != null) {
		   animator.stop();
		   animator = null;
		}
	}

	public boolean mouseExit(Event e,int x,int y) {
		mouseIn=false;
		if (!fetching_file) {
			showStatus(m_offsbtext);
		}
		if (paused) {
			mCheck();
		}
		return true;
	}

	public boolean mouseMove (Event event,int cx,int cy) {
		mx=cx;
		if (paused) {
			mCheck();
		}
	   return true;
	}

	/**
	 * Splits on '|' into at most eight fields, each defaulting to "-1", and empty fields keep that
	 * default. Text after the last separator goes to slot 7, and input without any separator lands
	 * whole in slot 7. For "a||b|c", slots 0 to 2 become "a", "-1", "b" and slot 7 becomes "c".
	 */
	public String[] ReadDescrips(String temp) {
		String[] sfp_return= new String[8];
		int last_i=0,j=0,i=0,end_i=0;
		for (int b = 0; b<8; b++) {
			sfp_return[b] = "-1";
		}
		// a lone separator: return the defaults
		if (temp.equals("|")) {
			return sfp_return;
		}

		while (i!=-1) {
			i = temp.indexOf('|',last_i);
			if (i == -1) {
				break;
			}
			if (i-last_i !=0) {
				sfp_return[j]=temp.substring(last_i,i);
			}
			last_i = i+1;
			j++;
			end_i=i;
			if (j==8) {
				break;
			}
		}
		if (j==0) {
			sfp_return[7]=temp;
		} else {
			if ( temp.length() > end_i+1) {
        		sfp_return[7]=temp.substring(end_i+1);
			}
		}
		return sfp_return;
	}

	public boolean mouseDown(Event e, int x,int y) {
		pause_it=true;
		hold_move = mx;
		cur_dline=0;
		if (paused) {
			break_pause=true;
		}
		return true;
	}

	public boolean mouseEnter(Event e,int x, int y) {
		mouseIn=true;
		if (!fetching_file) {
			showStatus(m_onsbtext);
		}
		return true;
	}

	/**
	 * Moves the text by the pointer delta since the last event, and undoes any move that would
	 * push the image past the right edge or fully off the left. Example: hold_move 100, mx 110 and
	 * scroll_x 40 give 50.
	 */
	public boolean mouseDrag(Event event,int cx,int cy) {
	   mx=cx;
		if (hold_move != mx) {
			dragged =true;
			scroll_x = scroll_x + (mx - hold_move);
			if ((scroll_x > d.width) || (scroll_x < -i_w)) {
				scroll_x = scroll_x-(mx-hold_move);
			} else {
				ScrollIt(false);

				// clear the strip the text moved away from
				int bk = Math.abs(mx-hold_move);
				erase = createImage(bk,d.height);
				g_erase  = erase.getGraphics();
				g_erase.setColor(m_bgcolor);
				g_erase.fillRect(0,0,bk,d.height);
				if (scroll_x > 0) {
					getGraphics().drawImage(erase,scroll_x-bk,0,this);
				}
				if (scroll_x+i_w < d.width) {
					getGraphics().drawImage(erase,scroll_x+i_w,0,this);
				}
				hold_move=mx;
			}
		}
	   return true;
	}

	/**
	 * Takes the first link whose span, shifted by scroll_x, contains mx. With the mouse outside or
	 * no span hit, hLine becomes -1. chl repaints only when the highlight actually changes.
	 */
	public void mCheck() {
		int i;
		if (num_links == 0) {
			return;
		}
		for (i=0;i<num_links;i++) {
		  if (mouseIn == false) {
			  hLine=-1;
			  chl(i);
			  return;
		  }
        if ((mx > link_cords[i*3] + scroll_x) &&
		   (mx < link_cords[i*3+1]+ scroll_x)) {
		  hLine = link_cords[i*3+2];
		  link_ref=i;
		  chl(i);
		  return;
        }
		if (i==num_links-1) {
		  hLine=-1;
		  chl(i);
		  return;
		}
     } /*for*/
	}

	public void DrawBG(Graphics g) {
	  g.setColor(m_bgcolor);
	  g.fillRect(0,0,d.width,d.height);
	}

	public boolean mouseUp(Event e,int x, int y) {
		boolean got_one=false;
		leave=false;
		// The loop runs downward, so cur_dline ends as the lowest description not yet scrolled to
		// its pause point. If every one has passed, dont_bother suppresses pauses until the text
		// wraps.
		for (int i=num_descrips-1;i>-1;i--) {
			if (scroll_x >-line_coords[i]) {
				cur_dline = i;
				got_one=true;
				dont_bother=false;
			}
		}
		if (!got_one) {
			cur_dline=0;
			dont_bother=true;
		}
		if (dragged) {
			dragged=false;
			pause_it  = false;
			return true;
		}
		// hLine indexes descriptions while link_ref indexes link_urls. A click on a link opens it
		// in that description's target and leaves pause_it set.
		if ((hLine !=-1) && (!link_urls[link_ref].equals("-1"))) {
			try  {
				goURL=new URL(getDocumentBase(),link_urls[link_ref]);
			} catch (MalformedURLException mURLe) {}
			getAppletContext().showDocument(goURL,m_loadwhere[hLine]);
			return true;
		}
		pause_it=false;
		return true;
	}

	/**
	 * In auto mode, once scroll_x reaches the current description's pause position, the text snaps
	 * there. It then waits m_delay milliseconds in 100 ms sleeps, which a mouse press can cut
	 * short through break_pause. Example: line_coords[2]=295 and scroll_x=-296 snap to -295. After
	 * the last description, leave blocks further pauses this pass.
	 */
	public void ScrollIt(boolean auto) {

		// has scroll has scrolled off cur d line?
		if (auto == true) {
			if (scroll_x <=-line_coords[cur_dline]) {
				if (leave  == false) {
				   if ((m_delay[cur_dline]>0) & dont_bother == false) {
			      paused = true;
						scroll_x = -line_coords[cur_dline];
			      getGraphics().drawImage(off,scroll_x,0,this);
				     next_time = (System.currentTimeMillis()) +
							m_delay[cur_dline];
		        while (System.currentTimeMillis() < next_time) {
						 try  {
				          Thread.sleep(100);
						 } catch (InterruptedException e) {}
						 if (break_pause == true) {
	                 break_pause = false;
				         break;
						 }
					 }
					paused = false;
				   }
				}
				if (cur_dline != num_descrips-1) {
					cur_dline++;
				} else {
				  leave=true;
				}
			}
		 } /* if auto */
		 getGraphics().drawImage(off,scroll_x,0,this);

	  // if we hit far side of image start over
	  if (scroll_x < -off.getWidth(this)) {
		  scroll_x = d.width;
		  cur_dline=0;
		  leave=false;
		  dont_bother=false;
	  }
	}

	/**
	 * Restores the old highlight's text colour and status text, then paints the new one in hlcolor
	 * and shows its URL before redrawing the image.
	 */
	private void chl(int i) {
		if (l_h != hLine) {
			if (l_h != -1) {
				HL(l_h,m_textcolor[l_h]);
				showStatus(m_onsbtext);
			}
			if (hLine != -1) {
				HL(hLine,m_def_hlcolor);
				showStatus(link_urls[i]);
			}
			if (paused  == true) {
				soff= 0;
			} else {
				soff= 0;
			}
			getGraphics().drawImage(off,scroll_x+soff,0,this);
		}
		l_h=hLine;
	}

	/**
	 * The first iteration paints the background, builds the image and, when m_jump exceeds 1, an
	 * erase strip of that width. Each tick then moves the text m_jump pixels left unless pause_it
	 * is set, and sleeps m_scroll_delay ms.
	 */
	public void run() {
  	  if (tag == false) {
		stop();
	  }
		while(true) {
			// only do this code once on startup
			if (first_run == false) {
				DrawBG(getGraphics());
				DrawScroll();

				if (m_jump > 1) {
				   serase = createImage(m_jump,d.height);
				   g_serase  = serase.getGraphics();
				   g_serase.setColor(m_bgcolor);
				   g_serase.fillRect(0,0,m_jump,d.height);
				}
				first_run=true;
			}

		   if (pause_it == false && first_run == true) {
			   scroll_x-=m_jump;
			   ScrollIt(true);
			   mCheck();
		   } 
		   try  {
			   Thread.sleep(m_scroll_delay);
		   } catch (InterruptedException e) {}
		} /*while*/
	}

  /**
   * "#" followed by hex is parsed as a packed RGB value. Otherwise it expects decimal "r,g,b",
   * clamps each part above 255, and more than three parts give black. Example: "0,128,300" becomes
   * (0,128,255).
   */
  public Color ConvertColor(String temp) {
	 int r=0,g=0,b=0,i=0;
     Color ctemp;

	 temp.trim();
	 i =temp.indexOf("#");
	 if (i != -1) {
	   if (i+1 != temp.length()) {
		  ctemp = new Color(Integer.parseInt(temp.substring(i+1),16));
		  return ctemp;
	   }
	 }
	 StringTokenizer st = new StringTokenizer(temp,",");
	 if (st.countTokens() > 3) {
		 return Color.black;
	 }
	 while (st.hasMoreTokens()) {
        r = Integer.parseInt(st.nextToken().trim());
		g = Integer.parseInt(st.nextToken().trim());
		b = Integer.parseInt(st.nextToken().trim());
	 }
	 st =null;
	 if (r > 255) {
	   r = 255;
	 }
	 if (g > 255) {
	   g = 255;
	 }
	 if (b > 255) {
	   b = 255;
	 }
	 ctemp = new Color(r,g,b);
	 return ctemp;
  }

	/**
	 * Without a Notice parameter, init returns before any arrays are allocated.
	 */
	public void init() {
	 	 String param;
		 String crstr="Horizontal Marquee, Copyright (c) 1999, OpenCube Inc.";
	 int i=0;

	 d = size();
	 scroll_x=d.width;
	 
  	 //copyright checking
	 param = getParameter("Notice");
	 if (param !=null) {
	  if (param.equalsIgnoreCase(crstr)) {
	    tag = true;
	  } else {
      tag = false;
	  }
	 } else {
		 m_onsbtext="Invalid Copyright 'Notice' Tag";
	    tag = false;
	    return;
	 }
		param = getParameter("font");
		if (param != null) {
			m_font = ocfontc.getFontSD(param,",");
		} else {
			m_font = new Font("Helvetica",Font.PLAIN,12);
		}
		param = getParameter("scrolljump");
		if (param != null) {
			m_jump = Integer.parseInt(param);
		}
		param = getParameter("pausemargin");
		if (param != null) {
			m_xoffset = Integer.parseInt(param);
		}
		param = getParameter("loadwhere");
		if (param != null) {
			m_def_loadwhere = param;
		}
		param = getParameter("textcolor");
		if (param != null) {
			m_def_textcolor = ConvertColor(param);
		}
		param = getParameter("bgcolor");
		if (param != null) {
			m_bgcolor = ConvertColor(param);
		}
		setBackground(m_bgcolor);
		param=getParameter("delay");
		if (param != null) {
			m_def_delay=Integer.parseInt(param);
		}
		param=getParameter("scrolldelay");
		if (param != null) {
			m_scroll_delay=Integer.parseInt(param);
		}
		param=getParameter("yoffset");
		if (param != null) {
			m_yoffset=Integer.parseInt(param);
		}
		param = getParameter("hlcolor");
		if (param !=null) {
			m_def_hlcolor = ConvertColor(param);
		}

		// use parameter count to figure out how many descriptions we now have
		while (getParameter("desc"+i) !=null) {
			i++;
			num_descrips++;
		}

		m_cur_font = new Font[num_descrips];
		m_delay = new int[num_descrips];
		m_textcolor = new Color[num_descrips];
		m_desc = new String[num_descrips];
		m_linkurl = new String[num_descrips];
		m_loadwhere = new String[num_descrips];
		m_size_pause = new int[num_descrips];
		line_coords = new int [num_descrips];
		re_draw = new int [num_descrips];


		 for (i=0;i<num_descrips;i++)  {
		   param = getParameter("desc"+i);

			if (param !=null) {
			 m_desc[i] = param;
			 // Bars are replaced by spaces in the displayed text.
			 m_desc[i] = m_desc[i].replace('|',' ');
			}
		   param = getParameter("loadwhere"+i);
		 	if (param !=null) {
			 m_loadwhere[i] = param;
		 	} else {
			 m_loadwhere[i] =m_def_loadwhere;
		 	}
   		 param = getParameter("font"+i);
		 if (param != null) {
			m_cur_font[i]=ocfontc.getFontSD(param,",");
		 } else {
			m_cur_font[i]=m_font;
		 }

		 param=getParameter("delay"+i);
		 if (param !=null) {
			 m_delay[i]=Integer.parseInt(param);
		 } else 
			m_delay[i]=m_def_delay;
		 
		 param = getParameter("textcolor"+i);
		 if (param != null) {
			m_textcolor[i]= ConvertColor(param);
		 } else {
		    m_textcolor[i]=m_def_textcolor;
		 }

		 // temp_links counts descriptions with a desturl and later sizes the link arrays in
		 // DrawScroll.
		 param = getParameter("desturl"+i);
		 if (param != null) {
		  temp_links++;
		  m_linkurl[i] =param;
		 } else {
			 m_linkurl[i] ="-1";
		 }

		 // In DrawScroll, a sizepause of 1 marks the start of a group and 2 marks the end that is
		 // padded to the display width.
		 param = getParameter("sizepause"+i);
		 if (param !=null) {
			 m_size_pause[i] =  Integer.parseInt(param);
		 } else 
			 m_size_pause[i] = 0;


		}

	} /* init */

	public void paint(Graphics g) {
	  if (tag == false) {
		g.setColor(Color.red);
		g.drawString("Incorrect 'Notice' tag",5,15);
		showStatus("Incorrect 'Notice' tag");
	    return;
	  }
		if (done_draw == true) {
			g.drawImage(off,scroll_x,0,this);
			g.setColor(m_bgcolor);
		}
	}

	// avoid flicker: skip clearing the background
	public void update(Graphics g) {
	  paint(g);
	}

	/**
	 * Makes two passes over the descriptions. With j==0 it measures the total width, tracks the
	 * largest descent and creates the image at the last item. The second pass draws the text and
	 * records link spans and pause positions. Both passes apply the same padding, so the measured
	 * and drawn positions agree.
	 */
	public void DrawScroll() {
		int cur_x = 0;
		int i,j=0,prev_x=0,
        		link_coord_pos=0,p_start_x=0;

	  boolean got_p=false;

		num_links = temp_links;
    	link_cords = new int[num_links*3];
     	link_urls = new String[num_links];

		// first pass measures, second pass draws
		do {
		cur_x = 0;
		got_p=false;
		for (i=0;i<num_descrips;i++) {

			if (j == 0) {
			 fm = getFontMetrics(m_cur_font[i]);
				prev_x=cur_x;

			 if (m_size_pause[i]==1) {
			   p_start_x=prev_x;
				got_p=true;
			 } else  {
			   if (got_p==false) 
				   p_start_x=prev_x;
			 }

			 cur_x = cur_x + fm.stringWidth(m_desc[i]);

			 if (fm.getDescent() > max_d) {
				max_d = fm.getDescent();
			 }
			 // last item?
			 if (i == m_desc.length-1) {
				off = createImage(cur_x+2+m_jump, d.height);
                                g_off = off.getGraphics();
			       g_off.setColor(m_bgcolor);
				g_off.fillRect(0,0,cur_x+2+m_jump,d.height);
				i_w=cur_x+5;
			 }

			 // pad a short group out to the full width
			 if (((cur_x-p_start_x) < d.width)  && 
				      (m_size_pause[i] == 2)){
					cur_x = cur_x + (d.width -(cur_x-p_start_x))+1;
					got_p=false;
			 }

			} else {
				 // draw all lines
				g_off.setFont(m_cur_font[i]);
				fm = g_off.getFontMetrics(m_cur_font[i]);

			   prev_x=cur_x;

			 if (m_size_pause[i]==1) {
			   p_start_x=prev_x;
				got_p=true;
			 } else  {
			   if (got_p==false) 
				   p_start_x=prev_x;
			 }
			 // The pause position sits m_xoffset before the text, so scroll_x=-line_coords[i]
			 // leaves the text m_xoffset pixels from the left edge.
			 line_coords[i] = cur_x-m_xoffset;
			 cur_x = cur_x + fm.stringWidth(m_desc[i]);
			 g_off.setColor(m_textcolor[i]);
			 // The baseline sits max_d plus m_yoffset above the bottom, so descenders of the
			 // largest font stay visible.
			 g_off.drawString(m_desc[	i],prev_x,d.height-max_d-m_yoffset);
			 if (m_linkurl[i].length() > 3) {
				link_cords[link_coord_pos*3] = prev_x;
				link_cords[link_coord_pos*3+1] = cur_x;
				link_cords[link_coord_pos*3+2] =i;  //descrip for link
				link_urls[link_coord_pos] = m_linkurl[i];
				link_coord_pos++;
			 }
			 if (((cur_x-p_start_x) < d.width) && (m_size_pause[i]==2)) {
					cur_x = cur_x + (d.width -(cur_x-p_start_x))+1;
					got_p=false;
			 }
			}

		} /*for*/
		j++;
		} while (j<2);
					
		done_draw = true;
	}

	/**
	 * Redraws description i over itself in the given colour. Its x is recovered as
	 * line_coords[i]+m_xoffset, which matches where DrawScroll drew it.
	 */
	public void HL(int i,Color h_c) {
      // draw highlight text
	  g_off.setFont(m_cur_font[i]);
	  fm = g_off.getFontMetrics(m_cur_font[i]);
	  g_off.setColor(h_c);
	  g_off.drawString(m_desc[i],
 		line_coords[i]+m_xoffset,d.height-max_d-m_yoffset);
	} /*HL*/

} /*hscroll*/
