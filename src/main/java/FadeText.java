/*
 * Draws a list of configured messages into an offscreen image and fades each one in from a fade
 * colour to its text and title colours, holds it, then fades it back out, cycling forever on its
 * own thread. init reads every applet parameter, checks the "Notice" key, builds per-message
 * arrays and creates the offscreen buffer. start launches run only if that check passed, and run
 * calls DrawSlide repeatedly, which wraps text with MessageParser and blits each frame. The mouse
 * handlers read cur_msg, which the animation thread advances, to show the current message's link
 * in the status bar and to open it on click.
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
import java.util.Vector;

public class FadeText extends OCAviewerExtend implements Runnable
{
   /**
    * Animation thread running run; created in start, and stopped by stop and destroy.
    */
   Thread trun;
   /**
    * g_off draws into off, the offscreen image on which every frame is composed before being
    * copied to the screen in one drawImage.
    */
   Graphics g_off, g_off2;
   Image off, off2;
   Font font;
   /**
    * Shared metrics: MessageParser measures with whatever font fm currently holds, so DrawSlide
    * points it at the message font before each call.
    */
   FontMetrics fm;
   URL goURL;

   Dimension d;

   /**
    * While true, start creates a new thread rather than resuming one.
    */
   boolean first_run = true;
   /**
    * Set only when the Notice key result equals the expected text; while false, start does nothing
    * and paint shows the error in m_onsbtext.
    */
   boolean tag;
   boolean mouse_in;
   /**
    * Set when no desc0 parameter exists, so a single placeholder message is shown instead.
    */
   boolean bad_descrips;

   private int m_size = 12;
   private int m_delay = 2000;
   private String m_messagefont = "Helvetica";
   private String []m_msg;
   /**
    * Count of consecutive desc0, desc1, ... parameters, forced to at least 1 so all per-message
    * arrays have a slot 0.
    */
   int m_num_msg;
   private Color m_bgcolor = Color.white;
   private Color m_textcolor = Color.black;
   private Color m_title_color = Color.red;
   private int m_title_size = 16;
   private String m_title_font = "Helvetica";
   /**
    * Per-message hold time in milliseconds after fade-in, falling back to the global "delay".
    */
   private int[] m_cur_delay;
   private String[] m_cur_desturl;
   private String m_desturl = "";
   private String m_loadwhere = "_self";
   private String[] m_cur_loadwhere;
   int center_x;
   private boolean m_xcenter = true;
   private int m_xoffset = 5;
   /**
    * Index of the message being animated; written by the animation thread and read by the mouse
    * handlers on the event thread.
    */
   int cur_msg;
   private int m_font_style;
   private int m_title_font_style;
   /**
    * Colour each message starts from and fades back to; defaults to the background colour.
    */
   private Color m_fade_min = Color.white;
   /**
    * Milliseconds slept between fade frames; 0 unless "fadedelay" is given.
    */
   private int m_fade_delay;
   /**
    * Amount each red, green and blue channel moves per frame; larger values give fewer frames.
    */
   private int m_fade_steps = 1;
   /**
    * Chooses the direction channels move: false means fade-in lowers values and fade-out raises
    * them, true the reverse.
    */
   private boolean m_fade_light;
   private boolean m_ycenter = true;
   private int m_extra_title_space;
   private String m_onsbtext = "Northwind - Fading Headlines, Java Applet";
   private String m_offsbtext = "Java by Northwind";

   /**
    * Becomes true once DrawSlide starts, so mouseEnter only indexes m_cur_desturl after cur_msg
    * has been set by the animation.
    */
   boolean running;

   /**
    * has_title[i] is true only when desc i held a title before a "|" separator; the title then
    * lives in title_msg[i].
    */
   boolean[] has_title;
   String[] title_msg;

   public void start()
   {
      // Nothing is animated unless init accepted the Notice key.
      if(!tag)
         return;

      if(first_run)
      {
         trun = new Thread(this);
         trun.start();
      } else {
         trun.resume();
      }
      return;
   }

   public void stop()
   {
      if (trun != null)
         trun.stop();
   }


   public boolean
   mouseExit(Event e, int x, int y)
   {
   	  mouse_in = false;
   
      showStatus(m_offsbtext);
      return(true);
   }

   public boolean
   mouseEnter(Event e, int x, int y)
   {
   	  mouse_in = true;
   
      // A destination shorter than three characters counts as no link, so the generic status text
      // is shown instead.
      if(running)
      {
      	if(m_cur_desturl[cur_msg].length() > 2)
            showStatus(m_cur_desturl[cur_msg]);
         else
            showStatus(m_onsbtext);
      }
      else
         showStatus(m_onsbtext);

      return(true);
   }

   public boolean
   mouseUp(Event e, int x, int y)
   {
   	  // A click opens the current message's URL, resolved against the page address, in that
   	  // message's target frame, when the pointer is inside and the URL has more than one
   	  // character.
   	  if(mouse_in && m_cur_desturl[cur_msg].length() > 1)
        {
      try{goURL = new URL(getDocumentBase(), m_cur_desturl[cur_msg]);}
         catch (MalformedURLException mURLe) {}
      getAppletContext().showDocument(goURL, m_cur_loadwhere[cur_msg]);
   	} 
      return(true);
   }


   /**
    * Maps "bold", "italic" and "bolditalic" (case-insensitive) to Font style bits; any other text
    * gives PLAIN.
    */
   public int
   FontStyleValue(String temp)
   {
      int i = Font.PLAIN;

      if(temp.equalsIgnoreCase("bold"))
         i+=1;

      // BOLD (1) plus ITALIC (2) gives 3 for combined bold italic.
      if(temp.equalsIgnoreCase("bolditalic"))
         i+=3;

      if (temp.equalsIgnoreCase("italic"))
         i+=2;

      return(i);
   }

   /**
    * Each DrawSlide call shows every message once and returns, so this loop restarts the sequence
    * at message 0 indefinitely.
    */
   public void run()
   {
   	// This thread will go forever
      while (true)
         DrawSlide(getGraphics());
   }

   //---------------------------------------------------------------
   // ConvertColor
   //
   // Converts a String to a Color value
   // format must "r#,g#,b#" # values range from 0 to 255
   //---------------------------------------------------------------
   public Color
   ConvertColor(String temp)
   {
      Color ctemp;

      StringTokenizer st;

      int r = 0, g = 0, b = 0;

      temp.trim();

      st = new StringTokenizer(temp, ",");

      // Input like "255,128,0" yields those channels; more than three comma-separated parts give
      // black, and fewer than three make nextToken throw NoSuchElementException.
      if(st.countTokens() > 3)
         return(Color.black);

      while(st.hasMoreTokens())
      {
         r = Integer.parseInt(st.nextToken().trim());
         g = Integer.parseInt(st.nextToken().trim());
         b = Integer.parseInt(st.nextToken().trim());
      }

      st = null;

      // Values over 255 are clamped to 255; a negative value makes the Color constructor throw
      // IllegalArgumentException.
      if(r > 255) r = 255;
      if(g > 255) g = 255;
      if(b > 255) b = 255;

      ctemp = new Color(r, g, b);

      return(ctemp);
   }

   /**
    * Stops the animation thread and drops the reference when the applet is unloaded.
    */
   public void destroy()
   {
      if (trun != null)
      {
         trun.stop();
         trun = null;
      }
   }

   //---------------------------------------------------------------
   // MessageParser
   //
   // This method parses the message to be displayed by the applet,
   // wraps it to the applet width and returns an array of the lines
   //---------------------------------------------------------------

	public String[]
	MessageParser(String temp)
	{
      // Greedy word wrap: words are appended to the current line while the running width stays
      // below the applet width minus twice the x offset. For example, with 100 pixels free and
      // words "aa", "bb", "cc" each 40 wide including a trailing space, the running widths are 40,
      // 80, then 120, which gives ["aa bb", "cc"].
      Vector v_the = new Vector();

      String s_build = "";
      int s_length = 0;
      String s_temp = "";

      StringTokenizer st;

      boolean first_run = true;
      boolean last_line = false;

      temp.trim();

      st = new StringTokenizer(temp, " ");

   	while(st.hasMoreTokens())
      {
      	s_temp = st.nextToken();

      	// Each word's width includes one trailing space, so the measured line is slightly wider
      	// than the drawn one.
      	s_length += fm.stringWidth(s_temp+" ");

         if(s_length < (d.width-m_xoffset*2))
         {
      		if(first_run)
             	s_build = s_temp;
            else
             	s_build = s_build + " " + s_temp;

            last_line = true;
         } else {
         		// The word that overflowed starts the next line, and the running width restarts at
         		// that word's width.
         		v_the.addElement(s_build);

         		// When the overflowing word is the last token it is added as its own line
         		// immediately, because the loop ends here.
         		if(!st.hasMoreTokens())
         			v_the.addElement(s_temp);
         		else
         		{
         			s_length = fm.stringWidth(s_temp+" ");
						s_build = s_temp;
            	}

            last_line = false;
         }

         first_run = false;
      }

     // last_line is true only if the final word was appended to s_build and not yet stored.
     if(last_line)
     	v_the.addElement(s_build);

      String[] the_string = new String[v_the.size()];
      v_the.copyInto(the_string);
      return(the_string);
   }

   public void init()
   {
      // The key result computed from the Notice parameter must equal this text exactly for the
      // applet to run.
      String crstr = "Fading Headlines, Copyright (c) 1997, Northwind Labs, Registered";

      d = size();

      int i = 0;
      String param = getParameter("Notice");
      if(param != null)
      {
         // Result "-1" selects the base-URL error text, and any other mismatch selects the notice
         // error text. On every failure the method returns before any other parameter is read,
         // leaving tag false.
         String keyt = compkey.getKey(param, getDocumentBase());

         if(!keyt.equals(crstr))
         {
            if(keyt.equals("-1"))
               m_onsbtext = "Incorrect Base URL Registration";
            else
               m_onsbtext = "Incorrect Copyright Notice in 'Notice' tag";

            tag = false;
            return;
         }
         tag = true;
      }
      else
      {
         m_onsbtext = "Missing 'Notice' Tag";
         tag = false;
         return;
      }

   // Numeric parameters go through Integer.parseInt, so non-numeric text throws
   // NumberFormatException out of init.
   param = getParameter("loadwhere");
   if(param != null)
      m_loadwhere = param;

	param = getParameter("fadedelay");
   if(param != null)
   	m_fade_delay = Integer.parseInt(param);

   param = getParameter("colorstep");
   if(param != null)
   	m_fade_steps = Integer.parseInt(param);

   param = getParameter("onsbtext");
   if(param != null)
      m_onsbtext = param;

   param = getParameter("offsbtext");
   if(param != null)
      m_offsbtext = param;

   param = getParameter("desturl");
   if(param != null)
      m_desturl = param;

   param = getParameter("delay");
   if(param != null)
      m_delay = Integer.parseInt(param);

   param = getParameter("size");
   if(param != null)
      m_size = Integer.parseInt(param);

   param = getParameter("xoffset");
   if(param != null)
      m_xoffset = Integer.parseInt(param);

   param = getParameter("font");
   if(param != null)
      m_messagefont = param;

   param = getParameter("textcolor");
   if(param != null)
      m_textcolor = ConvertColor(param);

   param = getParameter("titlecolor");
   if(param != null)
      m_title_color = ConvertColor(param);

   param = getParameter("titlesize");
   if(param != null)
      m_title_size = Integer.parseInt(param);

   param = getParameter("titlefont");
   if(param != null)
      m_title_font = param;

   // The background is parsed before "fadetocolor" because the fade colour defaults to it.
   param = getParameter("bgcolor");
   if(param != null)
   {
   	m_bgcolor = ConvertColor(param);
      setBackground(m_bgcolor);
   } else
   {
   	m_bgcolor = Color.white;
   	setBackground(m_bgcolor);
   }

   param = getParameter("fadetocolor");
   if(param != null)
   {
   	m_fade_min = ConvertColor(param);
   } else
   {
   	m_fade_min = m_bgcolor;
   }

   param = getParameter("ycenter");
   if(param != null)
   	m_ycenter = Boolean.valueOf(param).booleanValue();

   param = getParameter("xcenter");
   if(param != null)
   	m_xcenter = Boolean.valueOf(param).booleanValue();

   param = getParameter("extratitlespace");
   if(param != null)
   	m_extra_title_space = Integer.parseInt(param);

   param = getParameter("fadelight");
   if(param != null)
   	m_fade_light = Boolean.valueOf(param).booleanValue();

   param = getParameter("fontstyle");
   if(param != null)
   	m_font_style = FontStyleValue(param);

   param = getParameter("titlefontstyle");
   if(param != null)
   	m_title_font_style = FontStyleValue(param);


   // Counts desc parameters from desc0 upward and stops at the first missing index, so a gap hides
   // all later messages.
   while(true)
   {
      param = getParameter("desc"+i);
      if(param != null)
      {
         i++;
         m_num_msg++;
      } else
         break;
   }

   if(m_num_msg < 1)
   {
      m_num_msg = 1;
      bad_descrips = true;
   }

   m_msg = new String[m_num_msg];
   m_cur_delay = new int[m_num_msg];
   m_cur_desturl = new String[m_num_msg];
   m_cur_loadwhere = new String[m_num_msg];

   has_title = new boolean[m_num_msg];
   title_msg = new String[m_num_msg];

   // Per-message delay, URL and target fall back to the global values read above, so those must be
   // parsed first.
   for(i = 0; i<m_num_msg; i++)
   {
      param = getParameter("desc"+i);
   	if(param != null)
      {
      	m_msg[i] = new String(param);
      }	else
      {
      	m_msg[i] = new String(" ");
      }

      param = getParameter("delay"+i);
   	if(param != null)
      {
      	m_cur_delay[i] = Integer.parseInt(param);
      }	else
      {
         m_cur_delay[i] = m_delay;
      }

      param = getParameter("desturl"+i);
   	if(param != null)
      {
         m_cur_desturl[i] = param;
      }	else
      {
         m_cur_desturl[i] = m_desturl;
      }

      param = getParameter("loadwhere"+i);
   	if(param != null)
      {
         m_cur_loadwhere[i] = param;
      }	else
      {
         m_cur_loadwhere[i] = m_loadwhere;
      }

      // A "|" at index j splits title and body: "News|Big story" gives title "News" and body "Big
      // story". A bar at index 0 or as the last character leaves the whole string as the body with
      // no title.
      int j = m_msg[i].indexOf("|");

      if(j > 0)
      {
         has_title[i] = true;
         if(j < m_msg[i].length()-1)
         {
            title_msg[i] = m_msg[i].substring(0, j);
            m_msg[i] = m_msg[i].substring(j+1);
         }
         else
            has_title[i] = false;
      }
      else
         has_title[i] = false;
   }

   // Placeholder shown when no desc0 exists, held for 30 seconds per pass.
   if(bad_descrips)
   {
   	m_msg[0] = "Must include 'desc0' tag at a minimum in order for this applet to function.";
      m_cur_delay[0] = 30000;
   }

   font = new Font(m_messagefont, m_font_style, m_size);
   setFont(font);

   // fm is set to the message font here so MessageParser has metrics before DrawSlide runs.
   fm = getFontMetrics(font);

   // The offscreen buffer takes the applet size read at the start of init, and all drawing
   // coordinates assume that size.
   off = createImage(d.width, d.height);

   g_off = off.getGraphics();
   font = new Font(m_messagefont, m_font_style, m_size);
   g_off.setFont(font);
   return;
   }


   /**
    * Repaints copy the last frame DrawSlide composed, or write the error text when the key check
    * failed.
    */
   public void paint(Graphics g)
   {
    if(tag)
        g.drawImage(off, 0, 0, this);
    else
      {
    	g.setColor(Color.yellow);
        g.drawString(m_onsbtext, 5, 20);
        System.out.println(m_onsbtext);
      }
   }


   //---------------------------------------------------------------
   // DrawSlide
   //
   // Fades each message in and out in turn
   //
   //---------------------------------------------------------------
   public void
   DrawSlide(Graphics g)
   {
      String []v_message = new String[0];
      int message_height = 0;
      Color t_textcolor = null;
      Color t_titlecolor = null;
      int title_step = 0;
      int text_step = 0;

      int Mtext_r = 0;
      int Mtext_g = 0;
      int Mtext_b = 0;
      int Mtitle_r = 0;
      int Mtitle_g = 0;
      int Mtitle_b = 0;
      int Ctext_r = 0;
      int Ctext_g = 0;
      int Ctext_b = 0;
      int Ctitle_r = 0;
      int Ctitle_g = 0;
      int Ctitle_b = 0;

      Color cond_title = null;
      Color cond_text = null;

      boolean done = false;
      boolean go_down = true;

		// Each call walks every message once; after the last fade-out cur_msg equals m_num_msg and
		// the method returns.
		cur_msg = 0;

    while(cur_msg < m_num_msg) 
    {
    	running = true; 
    	
    	// The background is cleared once per message. Later frames redraw the text at the same
    	// positions, so each frame overwrites the previous one.
    	g_off.setColor(m_bgcolor);
      g_off.fillRect(0, 0, d.width, d.height);
      
      // Keeps the status bar in step with the new message while the pointer stays over the applet.
      if(mouse_in)
        if(m_cur_desturl[cur_msg].length() > 2)
            showStatus(m_cur_desturl[cur_msg]);
        else
            showStatus(m_onsbtext);               

      // Pass j = 0 fades from m_fade_min to the text and title colours, then holds the message;
      // pass j = 1 fades back to m_fade_min.
      for(int j = 0; j < 2; j++)
      {
      	//--------------------------------------
      	// We perform this loop twice, once for
      	// fading the text in, then once for fading
      	// the text out.
      	//--------------------------------------

      	if(j == 0)
         {
            //----------------------------------------
            // Start the text drawing from the min
            // color
            //----------------------------------------

            t_textcolor = new Color(m_fade_min.getRGB());
            t_titlecolor = new Color(m_fade_min.getRGB());
            title_step = 0;
            text_step = 0;
            Mtext_r = m_textcolor.getRed();
            Mtext_g = m_textcolor.getGreen();
            Mtext_b = m_textcolor.getBlue();
            Mtitle_r = m_title_color.getRed();
            Mtitle_g = m_title_color.getGreen();
            Mtitle_b = m_title_color.getBlue();

            Ctext_r = m_fade_min.getRed();
    		   Ctext_g = m_fade_min.getGreen();
    			Ctext_b = m_fade_min.getBlue();

            Ctitle_r = Ctext_r;
    		   Ctitle_g = Ctext_g;
    			Ctitle_b = Ctext_b;

            // cond_* starts at the target colour and afterwards holds the previous frame's colour;
            // the fade ends when a frame produces no change.
            cond_title = new Color(m_title_color.getRGB());
            cond_text = new Color(m_textcolor.getRGB());

            done = false;

            // Only one direction is applied per pass, so a channel that would need to move the
            // other way keeps its start value until the final snap.
            if(m_fade_light)
               go_down = false;
            else
               go_down = true;
         } else
         {

            //----------------------------------------
            // Start the fade process from the
            // color back to the min
            //----------------------------------------

            t_textcolor = new Color(m_textcolor.getRGB());
            t_titlecolor = new Color(m_title_color.getRGB());
            title_step = 0;
            text_step = 0;
            Mtext_r = m_fade_min.getRed();
            Mtext_g = m_fade_min.getGreen();
            Mtext_b = m_fade_min.getBlue();
            Mtitle_r = m_fade_min.getRed();
            Mtitle_g = m_fade_min.getGreen();
            Mtitle_b = m_fade_min.getBlue();

            Ctext_r = m_textcolor.getRed();
    		   Ctext_g = m_textcolor.getGreen();
    			Ctext_b = m_textcolor.getBlue();

            Ctitle_r = m_title_color.getRed();
    		   Ctitle_g = m_title_color.getGreen();
    			Ctitle_b = m_title_color.getBlue();

            cond_title = new Color(m_fade_min.getRGB());
            cond_text = new Color(m_fade_min.getRGB());

            done = false;

            if(m_fade_light)
               go_down = true;
            else
               go_down = false;
         }

      while(!done)
 		{

         //----------------------------------------
         // change the r, g and b values slightly
         // for a smooth looking fade;
         //----------------------------------------

         if(go_down)
         {
         	//----------------------------------------
         	// The color values go down, so
         	// decrease them and test only for
         	// the destination value
         	//----------------------------------------

            if((Ctext_r - m_fade_steps) > Mtext_r)
            	Ctext_r -= m_fade_steps;
            // A channel moves only while a full step stays strictly above the target, so it stops
            // short. With step 10, 255 falls to 5 and then stays there.
            if((Ctext_g - m_fade_steps) > Mtext_g)
            	Ctext_g -= m_fade_steps;
            if((Ctext_b - m_fade_steps) > Mtext_b)
            	Ctext_b -= m_fade_steps;
            if((Ctitle_r - m_fade_steps) > Mtitle_r)
            	Ctitle_r -= m_fade_steps;
            if((Ctitle_g - m_fade_steps) > Mtitle_g)
            	Ctitle_g -= m_fade_steps;
            if((Ctitle_b - m_fade_steps) > Mtitle_b)
            	Ctitle_b -= m_fade_steps;

         } else
         {
         	//----------------------------------------
         	// The color values go up, so
         	// increase them and test only for
         	// the destination value
         	//----------------------------------------

				if((Ctext_r + m_fade_steps) < Mtext_r)
            	Ctext_r += m_fade_steps;
				// Rising channels likewise stop while one more step would reach or pass the
				// target.
				if((Ctext_g + m_fade_steps) < Mtext_g)
            	Ctext_g += m_fade_steps;
				if((Ctext_b + m_fade_steps) < Mtext_b)
            	Ctext_b += m_fade_steps;
            if((Ctitle_r + m_fade_steps) < Mtitle_r)
            	Ctitle_r += m_fade_steps;
				if((Ctitle_g + m_fade_steps) < Mtitle_g)
            	Ctitle_g += m_fade_steps;
				if((Ctitle_b + m_fade_steps) < Mtitle_b)
            	Ctitle_b += m_fade_steps;
         }
    		t_textcolor = new Color(Ctext_r, Ctext_g, Ctext_b);
    		t_titlecolor = new Color(Ctitle_r, Ctitle_g, Ctitle_b);

         // The first unchanged frame ends the pass, and the colours snap exactly to the pass's
         // destination so the last frame shows the true text or fade colour.
         if(cond_text.equals(t_textcolor) && cond_title.equals(t_titlecolor))
         {
         	done = true;
            if(j == 0)
         	{
                t_titlecolor = new Color(m_title_color.getRGB());
                t_textcolor = new Color(m_textcolor.getRGB());
         	} else
         	{
                t_titlecolor = new Color(m_fade_min.getRGB());
                t_textcolor = new Color(m_fade_min.getRGB());
         	}
         } else
         {
         	cond_text = new Color(t_textcolor.getRGB());
         	cond_title = new Color(t_titlecolor.getRGB());
         }

         // Without a title, the message font is installed for measuring and drawing; with one, fm
         // first measures the title font for init_height.
         if(!has_title[cur_msg])
      	{
    			font = new Font(m_messagefont, m_font_style, m_size);
            g_off.setFont(font);
        	   fm = getFontMetrics(font);
     		}
         else
         	fm = getFontMetrics(new Font(m_title_font, m_title_font_style, m_title_size));


         int y = d.height / 2 + ((fm.getAscent() + fm.getLeading()) / 2);

 			int init_height = 0;
         int message_start = 0;

         if(has_title[cur_msg])
         {
         	init_height = fm.getHeight();

         	   fm = getFontMetrics(new Font(m_messagefont, m_font_style, m_size));

         	   v_message = MessageParser(m_msg[cur_msg]);
        			// Block height is wrapped lines times message line height plus title height
        			// plus extra space. For example, 2 lines of 15, a title of 20 and 5 extra give
        			// 55, so on a 100-high applet the block starts at 50 - 27 = 23.
        			message_height = (fm.getHeight() * v_message.length) + init_height + m_extra_title_space;

         	   if(m_ycenter)
            	message_start = (d.height / 2) - (message_height/2);
         	   else
            	message_start = 0;

            font = new Font(m_title_font, m_title_font_style, m_title_size);
         	   g_off.setFont(font);

            fm = getFontMetrics(font);

         	   g_off.setColor(t_titlecolor);

         	   // The title baseline sits init_height below the block start, which is 43 in that
         	   // example.
         	   if(m_xcenter)
            	g_off.drawString(title_msg[cur_msg], d.width/2-fm.stringWidth(title_msg[cur_msg])/2, message_start + init_height);
         	   else
            	g_off.drawString(title_msg[cur_msg], m_xoffset, message_start + init_height);

        			font = new Font(m_messagefont, m_font_style, m_size);
            g_off.setFont(font);
            fm = getFontMetrics(font);

            // Message lines start below the title and the extra space, so at 48 in the example.
            message_start = message_start + init_height + m_extra_title_space;
         } else
         {
        			v_message = MessageParser(m_msg[cur_msg]);
        			message_height = (fm.getHeight() * v_message.length) + init_height;

         	   if(m_ycenter)
            	message_start = (d.height / 2) - (message_height/2);
         	   else
            	message_start = 0;
         }

        	g_off.setColor(t_textcolor);

         // Line l is drawn with its baseline at message_start + (l+1) times the line height, so at
         // 63 and 78 in the example.
         for(int l = 0; l < v_message.length; l++)
         {
         	if(m_xcenter)
         		g_off.drawString(v_message[l], (d.width/2)-(fm.stringWidth(v_message[l])/2), message_start + ((l+1) * fm.getHeight()));
         	else
            	g_off.drawString(v_message[l], m_xoffset, message_start + ((l+1) * fm.getHeight()));
         }

      // Each frame is copied to the screen at once, so the partly drawn buffer is never shown.
      getGraphics().drawImage(off, 0, 0, this);

            // An interrupt during any sleep is ignored, and the fade continues.
            try {Thread.sleep(m_fade_delay);}
                catch (InterruptedException e) { }
      		}

         if(j==0)
         {
         	// After fade-in completes, the fully coloured message stays for its own delay before
         	// fading out.
         	try {Thread.sleep(m_cur_delay[cur_msg]);}
           	catch (InterruptedException e){ }
      	}
// The index advances only after the fade-out pass, which the mouse handlers then see as the next
// message.
if (j >= 1) {
    cur_msg++;
}

    }


   }
}
}
