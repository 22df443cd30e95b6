/*
 * An applet that draws a menu of image buttons at configured positions over a background colour
 * and an optional background image. Each button can have a normal, a highlight ("switchfile") and
 * a pressed ("clickfile") image. init reads the applet parameters into per-button arrays. start
 * then launches a thread whose run loads all images once through FirstRun, repainting as each one
 * arrives. Mouse handlers keep the hovered button in last_drawn and the pressed one in m_stay, and
 * paintIt rebuilds an offscreen image from those two indices and copies it to the screen.
 * Releasing over a button that has a desturl opens that page in the button's target frame.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.net.MalformedURLException;
import java.net.URL;

public class tsilbg extends Applet implements Runnable
{
	/**
	 * Worker thread made by start and cleared by stop; null means none is running.
	 */
	Thread		m_SlidingM;
	String		last_s;
	/**
	 * tag becomes true only when init finds a matching Notice parameter; start and paintIt check
	 * it.
	 */
	boolean		rep,tag;
	URL goURL;
	Dimension d;
	Image off;
	Graphics g_off;
	/**
	 * last_drawn is the index of the button under the pointer, or -1 for none.
	 */
	int	last_drawn, g_old_menu;
	/**
	 * first_run makes run call FirstRun a single time; it becomes false only after FirstRun
	 * finishes.
	 */
	boolean	first_run = true, rendering_images, mouse_in, g_ismousedown, bg_loaded;

	private String[]		m_normfile, m_downfile,m_hl_file;
	/**
	 * The value "-1" here means the button has no link.
	 */
	private String[]		m_cur_image_desturl;
	private int[]			m_pic_xcord,m_pic_ycord;  // image positions
	private String			m_loadwhere;
	private String[]		m_cur_image_loadwhere; // target frame per image

	/**
	 * Each break_ field holds the index its load loop in FirstRun last reached, so a rerun resumes
	 * there. m_stay is the index of the button shown pressed, or -1.
	 */
	int	num_images, break_stand, break_hl, break_down, draw_spec_hl = -1,draw_spec_st = -1, m_stay =-1, m_bgx, m_bgy,
		break_switch;

	int[] 	pic_width, pic_height;
	Image 	bg_image;
	Image[]	norm_pic,hl_pic, down_pic;
	/**
	 * A flag becomes true once that button's image of that kind has loaded; paintIt draws the
	 * normal image where the flag is false.
	 */
	boolean[] norm_stat, hl_stat, down_stat;

	private String m_bgimagefile;
	private Color m_page_bgcolor;
	private boolean m_honimage_only;
	private boolean m_showsburls;
	private String m_offsbtext;
	private String m_onsbtext;

	public void start()
	{
		// Without a valid Notice no thread starts, so no images are ever loaded.
		if(tag == false)
			return;
			
		if(m_SlidingM == null)
		{
			m_SlidingM = new Thread(this);
			m_SlidingM.start();
		}
	}

	public void stop()
	{
		if(m_SlidingM != null)
		{
			m_SlidingM.stop();
			// Clearing the field lets a later start create a new thread. If loading was cut off,
			// first_run is still true, so FirstRun runs again from the saved break_ indices.
			m_SlidingM = null;
		}
	}

	public void paint(Graphics g)
	{
	    paintIt();
	}

	public void DrawBG()
	{
		// paintIt calls this first, so the whole buffer is wiped before each frame is composed.
		g_off.setColor(m_page_bgcolor);
		g_off.fillRect(0, 0, d.width, d.height);
	}

	/**
	 * Defaults that init may replace from applet parameters.
	 */
	public tsilbg()
	{
		last_drawn = -1;

		m_normfile = m_downfile = m_hl_file = null;
		m_loadwhere = "_self";
		m_cur_image_desturl = null;
		m_cur_image_loadwhere = null;
		m_page_bgcolor = Color.black;
		m_honimage_only = false;

		m_bgimagefile = null;
		bg_loaded = false;
		m_showsburls = true;
		m_onsbtext = "Sample Corp - Switch Buttons (www.samplecorp.example)";
		m_offsbtext = "Java by Sample Corp (www.samplecorp.example)";

	}
	
	/**
	 * Loads images in three passes (normal, highlight, down) and then the background. A button's
	 * width and height come only from its normal image, so a button whose normal image fails keeps
	 * size 0. mouseMove's strict bounds test can then never match it.
	 */
	public void FirstRun(Graphics g)
	{
		setShowStatus("Loading Menu Images...");
		
		// Starting from break_stand rather than 0 resumes an interrupted load; the last index
		// reached is loaded again.
		for(int i=break_stand; i< num_images; i++)
		{
			// load normal pics
			norm_pic[i] = trackReturn(m_normfile[i]);

			if(norm_pic[i] != null)
			{
				norm_stat[i] = true;
				pic_width[i] = norm_pic[i].getWidth(this);
				pic_height[i] = norm_pic[i].getHeight(this);
				// repaint
				paintIt();
			}
			break_stand = i;
		}
	
		
		for(int i=break_hl; i< num_images; i++)
		{
			// load high light pics
			hl_pic[i] = trackReturn(m_hl_file[i]);
			
			if(hl_pic[i] != null)
			{
				hl_stat[i] = true;
				paintIt();
			}
			else
				hl_pic[i] = norm_pic[i];
			break_hl = i;
		}
			
		for(int i=break_down; i< num_images; i++)
		{
			
			down_pic[i] = trackReturn(m_downfile[i]);
		
			if(down_pic[i] != null)
			{
				down_stat[i] = true;
				paintIt();
			}
			else
				down_pic[i] = hl_pic[i];
			break_down = i;	
		}
			
		//load background image, if specified...
		
		if(bg_loaded == false)
		{
			bg_image = trackReturn(m_bgimagefile);
			if(bg_image != null)
			{
				paintIt();
				bg_loaded = true;
			}
		}
		
		if(mouse_in)
			showStatus(m_onsbtext);
		else
			showStatus(m_offsbtext);

		rendering_images = false;
		
	}

	public void run()
	{
		while(true)
		{

			if(first_run)
			{
				setBackground(m_page_bgcolor);
				paintIt();
				// FirstRun does not use its Graphics argument; all drawing goes through paintIt.
				FirstRun(getGraphics());
				first_run = false;
			}
			// After the first pass the loop only sleeps every 250 ms until stop ends the thread.
			try{ Thread.sleep(250); }catch(InterruptedException e){}
		}
	}

	//  **************************************************************************
	//	events
	//  **************************************************************************

	public boolean mouseDrag(Event evt, int x, int y)
	{
	    // A drag never changes last_drawn. Only the button hovered when the drag began is tested,
	    // using inclusive edges, unlike mouseMove.
	    if(last_drawn == -1)
			return true;

		g_old_menu = last_drawn;

		// are we within bounds?
		if(y >= m_pic_ycord[last_drawn]  && y <= (m_pic_ycord[last_drawn] + pic_height[last_drawn])  &&  x >= m_pic_xcord[last_drawn] && x <= (m_pic_xcord[last_drawn] + pic_width[last_drawn]))
		{
			// The pressed look comes back only while the button is held, so dragging off and back
			// on restores it. Leaving the button clears m_stay.
			if(g_ismousedown)
				m_stay = g_old_menu;
			paintIt();
			SetLinkSB(last_drawn);

		}
		else if(m_stay != -1)
		{
			m_stay = -1;
			paintIt();
		}

		return true;
	}

	/**
	 * Status text priority is the button's URL, then a loading message, then the default text.
	 * Nothing is shown when showsblinks was false.
	 */
	public void SetLinkSB(int a_array_id)
	{
		if(m_showsburls)
		{
			if(!m_cur_image_desturl[a_array_id].equals("-1"))
			{
				setShowStatus(m_cur_image_desturl[a_array_id]);
				return;
			}
			if(rendering_images)
			{
				setShowStatus("Loading Images...");
				return;
			}
			setShowStatus(m_onsbtext);
		}
	}
	
	/**
	 * Only a button with a desturl gets the pressed look; pressing one without a link leaves
	 * m_stay at -1.
	 */
	public boolean mouseDown(Event evt, int x, int y)
	{
	    g_ismousedown = true;
	    if(last_drawn != -1)
		{
			if(!m_cur_image_desturl[last_drawn].equals("-1") && (m_stay != last_drawn))
			{
				m_stay = last_drawn;
				paintIt();
			}
		}
	    return true;
	}

	/**
	 * The pressed state is always cleared first. If the pointer left the applet, the highlight is
	 * dropped and nothing opens. Otherwise the release must fall inside the hovered button's
	 * inclusive bounds. The link is resolved against the document base, and a malformed URL is
	 * silently ignored.
	 */
	public boolean mouseUp(Event evt, int x, int y)
	{
		g_ismousedown = false;
		m_stay = -1;

		if(mouse_in == false)
		{
			last_drawn = -1;
			paintIt();
		}
		// released outside of any button
		if(last_drawn == -1)
			return true;
		if(y >= m_pic_ycord[last_drawn]  && y <= m_pic_ycord[last_drawn] + pic_height[last_drawn]  &&  x >= m_pic_xcord[last_drawn] && x <= m_pic_xcord[last_drawn] + pic_width[last_drawn])
		{
			if(!m_cur_image_desturl[last_drawn].equals("-1"))
			{
				try{
					goURL = new URL(getDocumentBase(), m_cur_image_desturl[last_drawn]);
					getAppletContext().showDocument(goURL, m_cur_image_loadwhere[last_drawn]);
				}catch(MalformedURLException e){}
			}
		}
		return true;
		
    }

	public boolean mouseEnter(Event evt, int x, int y)
	{
		mouse_in = true;
		if(rendering_images)
			setShowStatus("Loading Images...");
		else
			setShowStatus(m_onsbtext);

		return true;
	}

	/**
	 * While a mouse button is held, last_drawn is kept so the drag and release handlers still know
	 * which button was involved.
	 */
	public boolean mouseExit(Event evt, int x, int y)
	{
		mouse_in = false;
		if(last_drawn != -1)
		{
			if(g_ismousedown == false)
				last_drawn = -1;
			paintIt();
		}
		if(rendering_images)
			setShowStatus("Loading Images...");
		else
			setShowStatus(m_offsbtext);
		return true;
	}

	/**
	 * Buttons are checked in index order and the first containing the point wins. Bounds are
	 * strict, so points on an edge miss. A repaint happens only when the hovered button changes.
	 */
	public boolean mouseMove(Event evt, int x, int y)
	{

		for(int i=0; i<num_images; i++)
		{
			if(y > m_pic_ycord[i] &&
		    y < m_pic_ycord[i] + pic_height[i] &&
		    x > m_pic_xcord[i] &&
		    x < m_pic_xcord[i] + pic_width[i])
			{
				if(i != last_drawn)
				{
					last_drawn = i;
					paintIt();
					SetLinkSB(last_drawn);
					return true;
				}
				return true;
			}
		}

		if(last_drawn != -1)
		{
			last_drawn = -1;
			setShowStatus(m_onsbtext);
			paintIt();
		}
		return true;
	}

	//  **************************************************************************
	//	misc methods
	//  **************************************************************************
	public void setShowStatus(String a_text)
	{
		// Compares String references, so showStatus is skipped only when the same object is passed
		// as last time.
		if(last_s != a_text)
		{
			last_s = a_text;
			showStatus(last_s);
		}
	}

	/**
	 * Draws in order: colour, background image, then normal images of all buttons except the
	 * hovered and pressed ones, then the hovered and finally the pressed button on top. It is
	 * synchronized because the loader thread and the event handlers both call it.
	 */
	public synchronized void paintIt()
	{
				DrawBG(); 
	    	if(tag == false)
				return;

  			if(bg_image != null)
				g_off.drawImage(bg_image, m_bgx, m_bgy, this);
				
			for(int i=0;i<num_images; i++)
			{
				if(m_stay != i)
				{
					if(last_drawn == i)
						continue;
					if(norm_pic[i] == null)
						continue;
					g_off.drawImage(norm_pic[i], m_pic_xcord[i], m_pic_ycord[i], this);
				}

			}

			// When the hovered button is also the pressed one, only its pressed image is drawn.
			if((last_drawn > -1) && (last_drawn != m_stay))
			{
				if(hl_stat[last_drawn])
					g_off.drawImage(hl_pic[last_drawn], m_pic_xcord[last_drawn], m_pic_ycord[last_drawn], this);
				else
				{
					draw_spec_hl = last_drawn;
					if(norm_stat[last_drawn])
						g_off.drawImage(norm_pic[last_drawn], m_pic_xcord[last_drawn], m_pic_ycord[last_drawn], this);
				}
			}
			
			if(m_stay > -1)
			{
				if(down_stat[m_stay])
					g_off.drawImage(down_pic[m_stay], m_pic_xcord[m_stay], m_pic_ycord[m_stay], this);
				else
				{
					draw_spec_st = m_stay;
					if(norm_stat[m_stay])
						g_off.drawImage(norm_pic[m_stay], m_pic_xcord[m_stay], m_pic_ycord[m_stay], this);
				}
			}

		getGraphics().drawImage(off, 0, 0, this);
	}
	
	/**
	 * Returns null for null, "-1", interruption or a load error. Otherwise it blocks on a
	 * MediaTracker until the image is complete, then returns what ocgifix.gifix gives for it.
	 */
	public Image trackReturn(String a_url)
	{
		if(a_url == null)
			return(null);
		
		ocgifix m_ocgifix = new ocgifix();
		Image ret_image = null;
		MediaTracker mt = new MediaTracker(this);
		Image image;
		if(a_url.equals("-1") == false)
		{
			image = getImage(getDocumentBase(),a_url);
			
		}
		else
			return(null);
		
		if(image == null)
			return(null);
		else
			mt.addImage(image, 0);

		try
		{
	    	mt.waitForID(0);
		}
	    catch(InterruptedException e)
		{
	    	return(null);
		}
		if(mt.isErrorID(0))
		{
			System.out.println("Error Loading Image File:" + a_url);
			return(null);
		}

		ret_image = m_ocgifix.gifix(image, a_url);
		return(ret_image);
	}
	
//  **************************************************************************
//	init or 'load' parameters
//  **************************************************************************
	
	public void init()
	{
		String m_tag_notice, t_curvalue;
		int[] curv;
		m_tag_notice = "3-State Image Buttons, Copyright (c) 1999, OpenCube Inc.";
		d = size();
		t_curvalue = "";
		int t_app_num = 0, first_numb = 0;
		// The buffer is sized to the applet at init and made before the Notice check, so paintIt
		// can fill the background even when tag is false.
		off = createImage(d.width,d.height);
		g_off = off.getGraphics();

	
		//##################loading params

		t_curvalue = getParameter("Notice");

		
		if(t_curvalue != null)
		{
			if(t_curvalue.equalsIgnoreCase(m_tag_notice))
				tag  = true;    //tag OK
			else
			{
				tag = false;
				m_onsbtext = "Invalid Copyright 'Notice' Tag";
				return;
			}
		}
		else
		{
			m_onsbtext = "Missing 'Notice' Tag";
			tag = false;
			return;
		}

		// show status bar URLs
		t_curvalue = getParameter("showsblinks");
		if(t_curvalue != null)
			m_showsburls = (new Boolean(t_curvalue)).booleanValue();
			
		// load where
		t_curvalue = getParameter("loadwhere");
		if(t_curvalue != null)
			m_loadwhere = t_curvalue;
			
		// background image
		t_curvalue = getParameter("bgimagefile");
		if(t_curvalue != null)
			m_bgimagefile = t_curvalue;
		else
			m_bgimagefile = "-1";

		// background image position
		t_curvalue = getParameter("bgxy");
		if(t_curvalue != null)
		{
			// Expects "x,y". If getIntValues returns null the position stays 0,0.
			curv = occcord.getIntValues(t_curvalue, ",", 2);
			if(curv != null)
			{
				m_bgx = curv[0];
				m_bgy = curv[1];
			}
		}

		// bgcolor
		t_curvalue = getParameter("bgcolor");
		if(t_curvalue != null)
			m_page_bgcolor = occcolor.ConvertColor(t_curvalue);

		//##########counting arrays

		while(getParameter("imagefile" + t_app_num) != null)
			{
			  // Counts consecutive imagefileN names from 0 and stops at the first gap. For
			  // example, imagefile0, imagefile1 and imagefile3 give num_images 2, and imagefile3
			  // is ignored.
			  t_app_num++;
			  num_images++;
			}

		//allocate arrays

		// no button pressed
		m_stay = -1;
		

		m_hl_file =  new String[num_images];
		m_normfile = new String[num_images];
		m_downfile = new String[num_images];
		m_pic_xcord = new int[num_images];
		m_pic_ycord = new int[num_images];
		m_cur_image_desturl = new String[num_images];
		m_cur_image_loadwhere  = new String[num_images];
	   	pic_width = new int[num_images];
	   	pic_height = new int[num_images];

		norm_pic = new Image[num_images];
		hl_pic = new Image[num_images];
		down_pic = new Image[num_images];

		norm_stat = new boolean[num_images];
		hl_stat = new boolean[num_images];
		down_stat = new boolean[num_images];

		// loop through all the image parameters
		for(int i=0; i< num_images;i++)
		{
		
			int scrap_url_ids = 0;
			curv = null;
		
			//####
			t_curvalue = getParameter("imagefile" + i);
			// "-1" marks an absent file; trackReturn returns null for it.
			if(t_curvalue != null)
				m_normfile[i] = new String(t_curvalue);
			else
				m_normfile[i] = "-1";
			//####
			t_curvalue = getParameter("clickfile" + i);
			if(t_curvalue != null)
				m_downfile[i] = new String(t_curvalue);
			else
				m_downfile[i] = "-1";
			//####
			t_curvalue = getParameter("switchfile" + i);
			if(t_curvalue != null)
				m_hl_file[i] = new String(t_curvalue);
			else
				m_hl_file[i] = "-1";
			//####
			t_curvalue = getParameter("imagexy" + i);
			// A missing or unparsable imagexy leaves the button at 0,0.
			if(t_curvalue != null)
			{
				curv = occcord.getIntValues(t_curvalue, ",", 2);
				if(curv != null)
				{
					m_pic_xcord[i] = curv[0];
					m_pic_ycord[i] = curv[1];
				}
			}
			else
			{
				m_pic_xcord[i] = 0;
				m_pic_ycord[i] = 0;
			}
			//####
			
			t_curvalue = getParameter("desturl" + i);
			if(t_curvalue != null)
				m_cur_image_desturl[i] = t_curvalue;
			else
				m_cur_image_desturl[i] = "-1";
			//####			
			t_curvalue = getParameter("loadwhere" + i);
			// Falls back to the global loadwhere, which is why that parameter is read before this
			// loop.
			if(t_curvalue != null)
				m_cur_image_loadwhere[i] = t_curvalue;
			else
				m_cur_image_loadwhere[i] = m_loadwhere;
					
		}	 //end loop
	
   	}//end init
}
