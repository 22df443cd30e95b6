import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.net.MalformedURLException;
import java.net.URL;

public class tsilbg extends OCAviewerExtend implements Runnable 
{
   int g_old_menu;

   // Keep track of if a mouse down is down
   boolean g_ismousedown;

   // Thread members
   Thread m_SlidingM = null;

   // Declare our working variables 
   String last_s;
   boolean rep;
   URL goURL;

   // Double-buffer graphics
   Dimension dimension; 
   Image offscreen; 
   Graphics g_off; 

   // Resume indices for image loading
   int break_down;
   int break_stand;
   int break_hl;
   int break_switch;

   // Specify which special image to render
   // when and if loaded after thread.
   int draw_spec_hl = -1;
   int draw_spec_st = -1;


   // When the mouse is down we stay on this menu
   int m_stay = -1;

   // Check to see if copyright tag is valid
   boolean tag;

   // Load the images only on the first pass of the thread
   boolean first_run = true;

   // True while the images are still being loaded
   boolean rendering_images;

   // Keep track of where the mouse is.
   boolean mouse_in;

   // Destination URL of each button
   private String[] m_cur_image_desturl;

   // Default target frame for the links
   private String m_loadwhere = "_self";
   private String[] m_cur_image_loadwhere;

   // Page background color
   private Color m_page_bgcolor = Color.black;

   private boolean m_honimage_only;

   // The user can choose whether
   // they want status bar urls
   private boolean m_showsburls = true;

   // Stuff that goes in status bar
   private String m_onsbtext = "Example Soft - Switch Buttons (www.vendor.example)";
   private String m_offsbtext = "Java by Example Soft (www.vendor.example)";

   // Backgrounds location
   private int m_bgx;
   private int m_bgy;

   // Load the background
   boolean bg_loaded;

   // User defined backgrounds
   private String m_bgimagefile;

   // array to hold the location of the images
   // that make up our rollover button dock
   private String[] m_normfile;
   private String[] m_downfile;

   // switch file
   private String[] m_hl_file;

   // array of cords to hold picture geometry
   private int[] m_pic_xcord;
   private int[] m_pic_ycord;

   // Keep track of last menu mouse was on.  Redraw
   // entire menu only when the mouse moves over a
   // new menu.
   int last_drawn = -1;

   // Used to calculate the picture sizes
   int num_images;
   int[] pic_width;
   int[] pic_height;

   // Put the raw images
   // files into arrays
   Image bg_image;

   Image[] norm_pic;
   Image[] hl_pic;
   Image[] down_pic;

   // Loading statuses
   boolean[] norm_stat;
   boolean[] hl_stat;
   boolean[] down_stat;

   @Override
public void start()
   {
      // Start up the thread
      if (tag == false) return;

      if (m_SlidingM == null)
      {
          m_SlidingM = new Thread(this);
          m_SlidingM.start();
      }
   }

   @Override
public void stop()
   {
      if (m_SlidingM != null)
      {
         m_SlidingM.stop();
         m_SlidingM = null;
      }	
   }


   // Clear the mouse up image when the cursor is moved away
   @Override
public boolean mouseExit(Event e, int x, int y)
   {
      mouse_in = false;
      if (last_drawn != -1)
      {
         // While the button is held, the highlight is kept so releasing back over the button can
         // still open its link.
         if (g_ismousedown == false)
            last_drawn = -1;

         paintIt();
      }

      if (rendering_images)
         setShowStatus("Loading Images...");
      else
         setShowStatus(m_offsbtext);

      return(true);
   }


    public void SetLinkSB(int loc)
    {
        if (m_showsburls)
        {
           // "-1" is the sentinel init stores for a missing desturl; such a button shows the
           // product text instead of a link.
           if (m_cur_image_desturl[loc].equals("-1"))
           {
              if (rendering_images)
                 setShowStatus("Loading Images...");
              else
                 setShowStatus(m_onsbtext);
           }
           else
              setShowStatus(m_cur_image_desturl[loc]);
        }

    }


    // Track which button the mouse is over
   @Override
public boolean mouseMove(Event event, int cx, int cy)
   {
      int i;

      // A few mouse checks for the hl image
      for(i = 0; i < num_images; i++)
      {
         // Check to see if mouse is in any given button..if it is
         //then display hl (Highlighted) image
         if (cy > m_pic_ycord[i] &&
            cy < m_pic_ycord[i] + pic_height[i] &&
            cx > m_pic_xcord[i] &&
            cx < m_pic_xcord[i] + pic_width[i])
         {
            // if the last image drawn was different, then let's repaint
            if (i != last_drawn)
            {
               last_drawn = i;
               paintIt();
               SetLinkSB(last_drawn);
               return(true);
            }
            else
               // Otherwise the last image drawn was the same so get out
            {
               return(true);
            }

         }

      }

      // Mouse was not over an image...so repaint
      if (last_drawn != -1)
      {
         last_drawn = -1;
         setShowStatus(m_onsbtext);
         paintIt();
      }

      return(true);

   }



   public void FirstRun(Graphics g)
   {
      setShowStatus("Loading Menu Images...");
      int i;
      for(i = break_stand; i < num_images; i++)
      {
         // Load norm image
         if ((norm_pic[i] = trackReturn(m_normfile[i])) != null)
         {
            norm_stat[i] = true;

            pic_width[i] = norm_pic[i].getWidth(this);
            pic_height[i] = norm_pic[i].getHeight(this);

            paintIt();
         }

         // The resume index is stored as i, not i + 1, so a resumed pass reloads the last image it
         // stopped on rather than skipping it.
         break_stand = i;
      }

      // Load highlight image
      for(i = break_hl; i < num_images; i++)
      {
         // Load highlight image
         if ((hl_pic[i] = trackReturn(m_hl_file[i])) != null)
         {
            hl_stat[i] = true;
            paintIt();
         }
         else
            hl_pic[i] = norm_pic[i];

         break_hl = i;

      }

      // Load down image
      for(i = break_down; i < num_images; i++)
      {
         // Load down image
         if ((down_pic[i] = trackReturn(m_downfile[i])) != null)
         {
            down_stat[i] = true;
            paintIt();
         }
         else
            down_pic[i] = hl_pic[i];

         break_down = i;

      }

      // Load the background image
      if (bg_loaded == false)
      {
         // Global background image
         if ((bg_image = trackReturn(m_bgimagefile)) != null)
         {
            bg_loaded = true;
            paintIt();
         }
      }

      // When done, restore the status bar text
      if (mouse_in == true)
         showStatus(m_onsbtext);
      else
         showStatus(m_offsbtext);

      // Cleared only after all three image sets and the background are loaded, so status text says
      // "Loading Images..." until then.
      rendering_images = false;

   }

   @Override
public boolean mouseDown(Event e, int x, int y)
   {
      g_ismousedown = true;

      // Set the 'mouse-down' image
      // only if the button has a link
      if (last_drawn != -1 &&
          m_cur_image_desturl[last_drawn].equals("-1") == false &&
            m_stay != last_drawn)
      {
         m_stay = last_drawn;
         paintIt();
         return(true);

      }

      return(true);
   }



   public void setShowStatus(String s)
   {
      // Utility function not to waste CPU cycles showing the same link
      if (last_s != s)
      {
         last_s = s;
         showStatus(s);
      }
   }


   /**
    * Synchronized because both the loader thread and the event handlers call this and share the
    * one offscreen buffer.
    */
   public synchronized void paintIt()
   {
      int i;

      // Clear the background
      DrawBG();

      if (tag == false)
         return;

      // Global background image
      if (bg_image != null)
         g_off.drawImage(bg_image, m_bgx, m_bgy, this);


      // Draw all our images first
      for(i = 0; i < num_images; i++)
         // Draw norm images
         if (m_stay != i && last_drawn != i && norm_pic[i] != null)
            g_off.drawImage(norm_pic[i], m_pic_xcord[i], m_pic_ycord[i], this);

      if (last_drawn > -1 && last_drawn != m_stay)
         if (hl_stat[last_drawn] == true)
            g_off.drawImage(hl_pic[last_drawn], m_pic_xcord[last_drawn],m_pic_ycord[last_drawn], this);
         else
         {
            // Remembers which button wanted a highlight that is not loaded yet; meanwhile its
            // normal image stands in.
            draw_spec_hl = last_drawn;

            if (norm_stat[last_drawn] == true)
               g_off.drawImage(norm_pic[last_drawn], m_pic_xcord[last_drawn], m_pic_ycord[last_drawn], this);

         }

      if (m_stay > -1)
         if (down_stat[m_stay] == true)
            g_off.drawImage(down_pic[m_stay], m_pic_xcord[m_stay], m_pic_ycord[m_stay], this);
         else
         {
            draw_spec_st = m_stay;

            if (norm_stat[m_stay] == true)
               g_off.drawImage(norm_pic[m_stay], m_pic_xcord[m_stay], m_pic_ycord[m_stay], this);

         }


      // Only the finished offscreen frame is copied to the screen, so the partial drawing above
      // never flickers.
      getGraphics().drawImage(offscreen, 0, 0, this);

   }


   public Image trackReturn(String file)
   {
      if (file == null)
         return(null);

      ocgifix fixer = new ocgifix();

      Image temp = null;
      MediaTracker tracker = new MediaTracker(this);

      // "-1" marks an absent file parameter; it yields null without any load attempt.
      if (file.equals("-1") == false)
         if ((temp = getImage(getDocumentBase(), file)) != null)
         {
            tracker.addImage(temp, 0);
            try
            {
               // Blocks the calling thread until the image is fully loaded or fails, so width and
               // height are known on return.
               tracker.waitForID(0);
            }

            catch (InterruptedException e)
            {
               return(null);
            }
         }

         else
            return(null);

      else
      {
         return(null);
      }

      // An image that failed to load counts as absent, the same as a missing file.
      if ( tracker.isErrorID(0) == true ) {
         System.out.println("Error Loading Image File:" + file);
         return(null);
      }

      temp = fixer.gifix(temp, file);

      return(temp);
   }


   @Override
public boolean mouseEnter(Event e, int x, int y)
   {
      mouse_in = true;
      if (rendering_images)
         setShowStatus("Loading Images...");
      else
         setShowStatus(m_onsbtext);

      return(true);
   }


   @Override
public boolean mouseDrag(Event e, int cx, int cy)
   {
      if (last_drawn == -1)
         return(true);

      // Saved so a drag back onto the same button restores its pressed state.
      g_old_menu = last_drawn;

      // Mouse was dragged off the image...so repaint
      if (cy <m_pic_ycord[last_drawn] || cy > m_pic_ycord[last_drawn] + pic_height[last_drawn] || cx <m_pic_xcord[last_drawn] || cx > m_pic_xcord[last_drawn] + pic_width[last_drawn])
      {
         if (m_stay != -1)
         {
            // Leaving the button while dragging drops the pressed image but keeps it highlighted,
            // so returning can press it again.
            m_stay = -1;
            paintIt();
         }

      }
      else
      {
         if (g_ismousedown == true)
            m_stay = g_old_menu;

         paintIt();
         SetLinkSB(last_drawn);

      }
      return(true);

   }

   public void DrawBG()
   {
      g_off.setColor(m_page_bgcolor);
      g_off.fillRect(0, 0, dimension.width, dimension.height);

   }


   @Override
public boolean mouseUp(Event e, int cx, int cy)
   {

      //Let's do click stuff here

      g_ismousedown = false;

      // The pressed state ends on every release, whether or not a link is followed.
      m_stay = -1;

      //If mouse moved off the applet when
      //the button was released then go back
      //to the normal state
      if (mouse_in == false)
      {
         // Released outside the applet: the highlight is dropped and no link opens, since
         // last_drawn is now -1.
         last_drawn = -1;
         paintIt();
      }

      // No button under the mouse
      if (last_drawn == -1) return(true);

      //See if mouse is on a hot spot
      if (cy < m_pic_ycord[last_drawn] || cy > m_pic_ycord[last_drawn] + pic_height[last_drawn] || cx < m_pic_xcord[last_drawn] || cx > m_pic_xcord[last_drawn] + pic_width[last_drawn]) return(true);

      //Open the hot URL if url is not -1
      if (m_cur_image_desturl[last_drawn].equals("-1") == false)
      {
         try
         {
            // Relative to the page, so desturl may be a relative path; a malformed one is silently
            // ignored.
            goURL = new URL(getDocumentBase(), m_cur_image_desturl[last_drawn]);

            // Open the page in the button's target frame
            getAppletContext().showDocument(goURL, m_cur_image_loadwhere[last_drawn]);

         }

         catch (MalformedURLException mURLe)
         {
            /* in case the URL was malformed somehow */
         };

      }
      // End of hot spot link check

      return(true);

   }

   // Thread Implement Run to Handle Rendering BGImages
   public void run()
   {
      while (true)

      {
         // Images are loaded once; after that the thread just idles, sleeping in 250 ms steps.
         if (first_run)
         {
            // Init the background color
            setBackground(m_page_bgcolor);
            paintIt();

            // Start the first pass of the thread
            FirstRun(getGraphics());
            first_run = false;
         }

         // Save some CPU by pausing the thread
         try
         {
            Thread.sleep(250);
         }
         // Ignore interruptions and keep looping
         catch (InterruptedException e)
         {
            continue;
         }

      }

   }

   @Override
public void init()
   {
      int i, j;

      // Expected copyright notice
      String crstr = "3-State Image Buttons, Copyright (c) 1999, OpenCube Inc."; 

      String param;

      // set height n width
      dimension = size();

      i = 0;
      j = 0;

      // create the graphics context for double buffering
      offscreen = createImage(dimension.width, dimension.height);
      g_off = offscreen.getGraphics();

      // Look for copyright tag
      param = getParameter("Notice");

      if (param != null)
      {
         if (param.equalsIgnoreCase(crstr))
            tag = true;
         else
         {
            m_onsbtext = "Invalid Copyright 'Notice' Tag";
            tag = false;
            return;
         }

      }
      else
      {
         m_onsbtext = "Missing 'Notice' Tag";
         tag = false;
         return;
      }

      // Statusbar urls
      param = getParameter("showsblinks");
      if (param != null)
         m_showsburls = Boolean.valueOf(param).booleanValue();

      // Get the loadwhere parameter
      param = getParameter("loadwhere");
      if (param != null)
         m_loadwhere = param;

      // Backgrounds location
      param = getParameter("bgimagefile");

      if (param != null)
         m_bgimagefile = param;
      else
         m_bgimagefile = "-1";

      // define the upper left background cords 
      param = getParameter("bgxy");
      if (param != null)
      {
         int[] temp;
         if ((temp = occcord.getIntValues(param, ",",2)) != null)
         {
            m_bgx = temp[0];
            m_bgy = temp[1];
         }

      }

      // Get the background color
      param = getParameter("bgcolor");

      if (param != null)
         m_page_bgcolor = occcolor.ConvertColor(param);

      // Count the images in the document
      while (getParameter("imagefile" + i) != null)
      {
         i++;
         num_images++;
      }

      // Nothing is pressed at startup; every per-button array below is sized to the count just
      // found.
      m_stay = -1;

      m_hl_file = new String[num_images];
      m_normfile = new String[num_images];
      m_downfile = new String[num_images];
      m_pic_xcord = new int[num_images];
      m_pic_ycord = new int[num_images];
      m_cur_image_desturl = new String[num_images];
      m_cur_image_loadwhere = new String[num_images];
      pic_width = new int[num_images];
      pic_height = new int[num_images];
      norm_pic = new Image[num_images];
      hl_pic = new Image[num_images];
      down_pic = new Image[num_images];
      norm_stat = new boolean[num_images];
      hl_stat = new boolean[num_images];
      down_stat = new boolean[num_images];

      i = 0;

      for(i = 0; i < num_images; i++)
      {
         j = 0;

         // Begin parameter scan
         param = getParameter("imagefile" + i);
         if(param != null)
            m_normfile[i] = new String(param);
         else
            m_normfile[i] = "-1";

         param = getParameter("clickfile" + i);
         if(param != null)
            m_downfile[i] = new String(param);
         else
            m_downfile[i] = "-1";

         param = getParameter("switchfile" + i);
         if(param != null)
            m_hl_file[i] = new String(param);
         else
            m_hl_file[i] = "-1";

         param = getParameter("imagexy" + i);
         if(param != null)
         {
            int[] temp;

            if ((temp = occcord.getIntValues(param, ",",2)) != null)
            {
               m_pic_xcord[i] = temp[0];
               m_pic_ycord[i] = temp[1];
            }

         }
         else
         {
            m_pic_xcord[i] = 0;
            m_pic_ycord[i] = 0;
         }

         param = getParameter("desturl" + i);
         if (param != null)
            m_cur_image_desturl[i] = param;
         else
            m_cur_image_desturl[i] = "-1";

         // Get the pic loadwhere parameter
         param = getParameter("loadwhere" + i);

         if (param != null)
         {
            m_cur_image_loadwhere[i] = param;
            j = 1;
         }

         // A button without its own loadwhereN uses the page-wide loadwhere, which defaults to
         // "_self".
         if (j == 0)
            // Make the default the page loadwhere
            m_cur_image_loadwhere[i] = m_loadwhere;
         // End parameter scan

      }

   }

   @Override
public void paint(Graphics g)
   {
      // Draw default image
      paintIt();
   }

}
