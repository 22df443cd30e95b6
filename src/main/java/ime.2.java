/*
 * Draws a row of pictures on an applet and, when the pointer rests on one, slides out a nested
 * pop-up menu of text items whose links open in the browser. init reads every setting and menu
 * item from applet parameters into flat string tables (subs, four strings per item; p_subs, five
 * per menu) and sizes the per-level arrays. run then loads the images once through FirstRun and
 * polls for queued menu animations. Mouse events go through checkMouse, which hit-tests open menus
 * deepest first and then the pictures, and drives CreateFirstSub, CreateSub, SubHighlight and
 * UndoSubHighlight. Drawing is done in the offscreen page buffer ts and in per-level menu images
 * in suboff, and paintIt copies ts to the screen.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Stack;
import java.util.Vector;

public class ime extends Applet implements Runnable {
  /**
   * Background thread running run; start creates it only when tag is set, and stop and destroy end
   * it.
   */
  Thread trun;
  /**
   * True while animateSub runs on the background thread; checkMouse returns at once while it is
   * set.
   */
  boolean animating;
  /**
   * Position and size of the menu waiting to be animated, written by CreateFirstSub or CreateSub
   * and read by run when astart is set; asub and aheading give its image and slide direction.
   */
  int ax,ay,awidth,aheight;
  String aheading=new String("");
  Image asub;
  /**
   * Copy of the page buffer under the pending menu's rectangle; animateSub draws each frame of the
   * sliding menu into it through g_temp before copying it to the screen.
   */
  Image temp;
  Graphics g_temp;
  /**
   * Last pointer position seen by mouseMove, replayed through checkMouse after an animation ends.
   */
  int mx,my;
  /**
   * Set by run when it starts the 400 ms delay before an animation; SubHighlight, drawHighlightPic
   * and mouseExit clear it, which cancels the animation if the delay has not yet run out.
   */
  boolean stillgo;
  /**
   * Set after a menu has been built to ask run to animate it; run clears it when it picks the
   * request up.
   */
  boolean astart;
  boolean mouse_in;
  /**
   * True once the background image file has loaded; the redraw routines then paint bg under the
   * pictures.
   */
  boolean bg_stat;
  /**
   * Loop positions FirstRun records for the standard and highlight image loads; each loop starts
   * from its value.
   */
  int break_stand;
  int break_hl;
  URL goURL;
  Dimension d;
  Font font;
  FontMetrics fm;
  /**
   * One offscreen image per open menu level, holding that menu as drawn, with g_suboff its
   * Graphics; the array index is the level.
   */
  Image [] suboff;
  Graphics[] g_suboff;
  /**
   * Offscreen copy of the whole applet area; changes are drawn here first and paintIt copies it to
   * the screen.
   */
  Image ts;
  Graphics g_ts;
  Image bg;
  int menux, menuy, menuwidth, menuheight;
  /**
   * Height of one menu row, set from the font height at the end of init; row n spans y from
   * n*bitheight to (n+1)*bitheight inside a menu.
   */
  int bitheight;
  /**
   * 1-based row highlighted in the deepest open menu, or -1 for none; last_sub holds the same row
   * 0-based.
   */
  int on_sub_num;
  int last_sub;
  boolean sub_highlighted;
  boolean in_sub;
  boolean tag;
  boolean first_run=true;
  boolean rendering_images;
  private String m_def_heading = new String("right");
  private String m_cur_image_desturl[];
  private String m_loadwhere = new String("_self");
  private String m_cur_image_loadwhere[];
  private Color m_page_bgcolor = Color.black;
  private String m_bgimage_file = new String("-1");
  private Color m_outline_color = Color.black;
  private Color m_menu_color = Color.yellow;
  private Color m_menu_textcolor = Color.black;

  private Color m_menu_hlcolor = Color.red;
  private Color m_menu_hltextcolor = Color.black;
  private Color m_cur_outline_color[];
  private Color m_cur_menu_color[];
  private Color m_cur_menu_textcolor[];
  private Color m_cur_menu_hlcolor[];
  private Color m_cur_menu_hltextcolor[];
  private int m_xoffset = 4;
  private String m_onsbtext = new String("Examplesoft - Infinite Menus");
  private String m_offsbtext = new String("Java by Examplesoft");
  private String m_imagefile[];
  private String m_switchfile[];
  private int[] m_pic_xcord;
  private int[] m_pic_ycord;
  private int[] m_menu_xcord;
  private int[] m_menu_ycord;
  private int m_bgimage_x,m_bgimage_y;
  int m_max_subs,m_halign;
  /**
   * Picture whose highlight had not loaded when its item-less menu was requested, or -1.
   */
  int draw_spec_hl = -1;
  boolean no_subs[];
  /**
   * Index of the picture currently chosen under the pointer, or -1 when none is.
   */
  int last_drawn = -1;
  int num_images;
  /**
   * Loaded sizes of each picture, used for hit testing; they stay 0 until FirstRun loads the
   * image, so an unloaded picture cannot be hit.
   */
  int[] pic_width;
  int[] pic_height;
  int[] max_string_width;
  boolean[] image_loaded;
  /**
   * Four strings per menu item: its child menu's number (or "-1" for none), the item text, its
   * link (or "-1") and its target frame.
   */
  String[] subs;
  /**
   * Five strings per menu: its offset as "x,y" ("-1,-2" for automatic placement), its slide
   * direction, the numbers of its first and last item in subs, and its width; a picture with no
   * items gets five "0" entries.
   */
  String[] p_subs;
  /**
   * Offset in p_subs of each picture's top-level menu.
   */
  int[] ItoM;
  /**
   * Level of the menu under the pointer, or -1 when the pointer is over none; mouseUp prefers it
   * to cur_level.
   */
  int actual_level;
  Image[] s_picture;
  Image[] h_picture;
  MediaTracker m_media_track = new MediaTracker(this);
  /**
   * Index in subs of the first item of the menu at cur_level, that is its first item number times
   * 4.
   */
  int cur_sub_point = -1;
  int cur_num_subs;
  /**
   * Deepest open menu level, or -1 when no menu is open.
   */
  int cur_level = -1;
  int max_levels;
  /**
   * Whether each standard or highlight picture has loaded; drawing skips a picture whose flag is
   * false.
   */
  boolean[] simg_status;
  boolean[] hlimg_status;
  /**
   * Seven ints per open level: x, y, width, height, row count, the 1-based row (or, at level 0,
   * the picture) that opened it, and its cur_sub_point.
   */
  int menu_coords[];
  /**
   * Link and target for each level, set as the pointer moves; "-1" or null means a click opens
   * nothing.
   */
  String[] cur_link;
  String[] cur_where;

/**
 * Erases the rectangle of menu level counter from the page buffer with the buffer's colour, which
 * only init sets (to the page background), then redraws the background image and every loaded
 * standard picture over it, which also removes a picture highlight, and shows the buffer.
 */
public void UndoHP(int counter)
{
   getGraphics();
   // The +1 on width and height covers the outline, which drawRect paints one pixel past the
   // menu's width and height.
   g_ts.fillRect(menu_coords[counter*7],menu_coords[(counter*7)+1],menu_coords[(counter*7)+2]+1,menu_coords[(counter*7)+3]+1);
   if(bg_stat) {
      g_ts.drawImage(bg,m_bgimage_x,m_bgimage_y,this);
   }
   for(int loops=0;loops<num_images;loops++) {
      if(simg_status[loops])
	 g_ts.drawImage(s_picture[loops],m_pic_xcord[loops],m_pic_ycord[loops],this);
   }
   paintIt();
   return;			               
}

/**
 * Repaints row sub_num (0-based) of the menu at cur_level in that level's normal colours, then
 * copies the menu image to both g and the page buffer so screen and buffer stay alike.
 */
public void UndoSubHighlight(Graphics g, int sub_num)
{	
   sub_highlighted = false;
   last_sub=-1;
   Color t_sub_hl_bgcolor = m_menu_color;
   Color t_sub_hl_textcolor = m_menu_textcolor;
   Color t_sub_hl_bgcolor2 = m_cur_menu_color[cur_level];
   Color t_sub_hl_textcolor2 = m_cur_menu_textcolor[cur_level];
   if(m_halign == 1)
   {
      g_suboff[cur_level].setColor(t_sub_hl_bgcolor2);
      // The fill starts one pixel in and is one pixel smaller than the row so the row outline
      // stays intact; the text baseline sits the font descent above the row's bottom.
      g_suboff[cur_level].fillRect(1,1+(bitheight*sub_num),menu_coords[(cur_level*7)+2]-1,bitheight-1);
      g_suboff[cur_level].setColor(t_sub_hl_textcolor2);
      // Centred: with width 100 and text 40 pixels wide the text starts at x 30.
      g_suboff[cur_level].drawString(subs[cur_sub_point+(sub_num*4)+1],((menu_coords[(cur_level*7)+2]-fm.stringWidth(subs[cur_sub_point+(sub_num*4)+1]))/2),(bitheight*sub_num)+bitheight-fm.getDescent());				
   }
   else if(m_halign == 0)
   {
      g_suboff[cur_level].setColor(t_sub_hl_bgcolor2);
      g_suboff[cur_level].fillRect(1,1+(bitheight*sub_num),menu_coords[(cur_level*7)+2]-1,bitheight-1);
      g_suboff[cur_level].setColor(t_sub_hl_textcolor2);
      g_suboff[cur_level].drawString(subs[cur_sub_point+(sub_num*4)+1],m_xoffset,(bitheight*sub_num)+bitheight-fm.getDescent());		
   }
   if(m_halign == 2)
   {
      g_suboff[cur_level].setColor(t_sub_hl_bgcolor2);
      g_suboff[cur_level].fillRect(1,1+(bitheight*sub_num),menu_coords[(cur_level*7)+2]-1,bitheight-1);
      g_suboff[cur_level].setColor(t_sub_hl_textcolor2);
      // Right-aligned: width 100, text 40 and margin 4 put the text at x 56.
      g_suboff[cur_level].drawString(subs[cur_sub_point+(sub_num*4)+1],menu_coords[(cur_level*7)+2]-fm.stringWidth(subs[cur_sub_point+(sub_num*4)+1])-m_xoffset,(bitheight*sub_num)+bitheight-fm.getDescent());	
   }
   g.drawImage(suboff[cur_level],menu_coords[cur_level*7],menu_coords[(cur_level*7)+1],this);
   g_ts.drawImage(suboff[cur_level],menu_coords[cur_level*7],menu_coords[(cur_level*7)+1],this);
}	

	/**
	 * Does nothing unless init accepted the notice, so otherwise no thread runs and paintIt only
	 * shows the status text.
	 */
	public void start() {
	  if (!tag) {
	     return;
	  }
		if(trun==null)
		{
			trun=new Thread(this);
			trun.start();
		}
	}

	/**
	 * Stops the background thread; the next start call creates a fresh one.
	 */
	public void stop() {
	  if (trun!=null) {
		trun.stop() ;
		trun=null;
		animating=false;
	  }
	}
        /**
         * Cancels any pending animation, removes open menus and the picture highlight, clears the
         * link so a later click opens nothing, and resets the status bar.
         */
        public boolean mouseExit(Event event, int x, int y) {
	   stillgo=false;
	   if(last_drawn != -1) {
	      // With nested menus open the whole buffer is rebuilt; otherwise UndoHP erases only the
	      // level-0 rectangle.
	      if(cur_level > 0) {
		 UndoSpecifics(false);
		 getGraphics().drawImage(ts,0,0,this);
	      }
	      else { 
		 UndoHP(0);
	      }
	      last_drawn = -1;
	   }
	   if (cur_level > -1) cur_link[cur_level]="-1";
           cur_level=-1;
	   sub_highlighted=false;
	   last_sub = -1;
           if (rendering_images)
	    showStatus("Loading Menu Images...");
            else
            showStatus(m_offsbtext);
 	   mouse_in=false;
	   return true;
        }
    	  public boolean mouseMove(Event event, int x, int y)
	  {	
	     mx=x;
	     my=y;
	     checkMouse(x,y);
	     return true;
	  }

	/**
	 * Runs once on the background thread: loads each standard picture, then each highlight
	 * picture, then the background image, redrawing the page as each arrives so progress shows.
	 * trackReturn blocks until each file loads or fails.
	 */
	public void FirstRun(Graphics g)
	{
	   //Load the menu images and draw each one as it arrives
	   showStatus("Loading Menu Images...");
	   for(int loops=break_stand;loops<num_images;loops++)
	   {
	      // A failed load leaves simg_status false and the size 0, so the picture is neither drawn
	      // nor hit-tested.
	      if((s_picture[loops] = trackReturn(m_imagefile[loops])) == null) {
		 break_stand = loops;
		 continue;
	      }
	      simg_status[loops] = true;
	      g_ts.drawImage(s_picture[loops],m_pic_xcord[loops],m_pic_ycord[loops],this);
              // Open menus are redrawn after each new picture so a late-loading picture does not
              // cover them.
              for(int level = 0; level <= cur_level; level++)
	      {
		g_ts.drawImage(suboff[level],menu_coords[level*7],menu_coords[(level*7)+1],this);
	      }
	      getGraphics().drawImage(ts,0,0,this);
	      pic_width[loops]=s_picture[loops].getWidth(this);
	      pic_height[loops]=s_picture[loops].getHeight(this);
	      break_stand = loops;
	   }
	   for(int loops=break_hl;loops<num_images;loops++)
	   {
	      // When no highlight loads, the standard picture is stored in its place, but hlimg_status
	      // stays false, so drawHighlightPic and the redraw routines still skip it.
	      if((h_picture[loops] = trackReturn(m_switchfile[loops])) == null) {
		 h_picture[loops] = s_picture[loops];
		 break_hl = loops;
		 continue;
	      }
	      hlimg_status[loops] = true;
	      if(last_drawn != -1)
	      {
		 // Only the picture under the pointer shows its highlight at once; others appear on later
		 // hovers.
		 if(last_drawn == loops)
		    g_ts.drawImage(h_picture[loops],m_pic_xcord[loops],m_pic_ycord[loops],this);
                 for(int level = 0; level <= cur_level; level++)
	         {
		    g_ts.drawImage(suboff[level],menu_coords[level*7],menu_coords[(level*7)+1],this);
	         }
		 getGraphics().drawImage(ts,0,0,this);
		 }
	      break_hl = loops;
	   }
           // Once the background loads the buffer is rebuilt from scratch so bg lies beneath every
           // picture and the current highlight, and open menus are drawn back on top.
           if((bg = trackReturn(m_bgimage_file)) != null)
	   {
	      bg_stat = true;
	      UndoSpecifics(true);
              for(int level = 0; level <= cur_level; level++)
	      {
		 g_ts.drawImage(suboff[level],menu_coords[level*7],menu_coords[(level*7)+1],this);
	      }
	      getGraphics().drawImage(ts,0,0,this);
           }
           if(mouse_in)
	      showStatus(m_onsbtext);
	   else 
	      showStatus(m_offsbtext);
	   rendering_images = false;
	}

        /**
         * Draws the highlight version only if it loaded; also clears stillgo so a menu animation
         * still in its delay is dropped.
         */
        public void drawHighlightPic(int picture_num)
	{
	  if(hlimg_status[picture_num] == true)
	  {
	     g_ts.drawImage(h_picture[picture_num],m_pic_xcord[picture_num],m_pic_ycord[picture_num],this);
	     paintIt();
	     stillgo=false;
	  }
	}
	
	/**
	 * Synchronized so the background thread and event handlers do not copy the buffer at the same
	 * time. Without an accepted notice it writes the status text in black at (5,30) instead, since
	 * init returns before ts is built.
	 */
	public synchronized void paintIt() {
		Graphics g=getGraphics();
		if (!tag) {
		  g.setColor(Color.black);
		  g.drawString(m_onsbtext,5,30);
		  return;
		}
		g.drawImage(ts,0,0,this);
	}

        /**
         * Routes a pointer position: open menus are tested from the deepest level down, so a child
         * lying over its parent wins; otherwise the pictures are tested. The strict comparisons
         * exclude edges. Always returns true.
         */
        public synchronized boolean checkMouse(int x, int y)
	{
   	   // Moves are ignored while a menu slides in; run replays the last position afterwards.
   	   if ( animating ) return true;
	   for (int level=cur_level;level>=0;level--) {
		if((x > menu_coords[(level*7)] && x < (menu_coords[(level*7)]+menu_coords[(level*7)+2])) && (y > menu_coords[(level*7)+1] && y < (menu_coords[(level*7)+1]+menu_coords[(level*7)+3]))) { 
		   cur_num_subs = menu_coords[(level*7)+4];
		   actual_level=level;
		   // The y passed is relative to the menu top, which MouseInSub divides into rows of
		   // bitheight.
		   MouseInSub(y-menu_coords[(level*7)+1],level);
		   return true;
		}
	   }
	   actual_level=-1;
	   // Leaving a highlighted item for empty space clears the deepest level's link so a click
	   // there opens nothing.
	   if (sub_highlighted)
	    cur_link [cur_level]="-1";
	   on_sub_num = -1;
	   // Later pictures are tested first, so where pictures overlap the last one listed wins.
	   for(int picture_num = num_images - 1; picture_num >= 0; picture_num--)
           {
              if((y > m_pic_ycord[picture_num] && y < (m_pic_ycord[picture_num]+pic_height[picture_num])) && (x > m_pic_xcord[picture_num] && x < (m_pic_xcord[picture_num]+pic_width[picture_num])))
	      {
	         if(picture_num != last_drawn)
	         {	
		    if(last_drawn != -1)
		    {
			   // While the pointer is still inside the previously chosen picture, an overlap area,
			   // the old choice is kept.
			   if((y > m_pic_ycord[last_drawn] && y < (m_pic_ycord[last_drawn]+pic_height[last_drawn])) && (x > m_pic_xcord[last_drawn] && x < (m_pic_xcord[last_drawn]+pic_width[last_drawn])))
			      return true;
			   // With nested levels open the whole buffer is rebuilt and cur_level drops to 0;
			   // otherwise only the top menu's rectangle is erased.
			   if(cur_level > 0)
			   {
			      UndoSpecifics(false);
			      cur_level = 0;
			   }
			   else 
			      UndoHP(0);
		    }
		    last_drawn = picture_num;
		    // The picture's own link becomes the click target until a menu item is highlighted.
		    if (cur_level>-1) {
		      cur_link[cur_level]=m_cur_image_desturl[last_drawn];
		      cur_where[cur_level]=m_cur_image_loadwhere[last_drawn];
	 	    }
		    drawHighlightPic(picture_num);
		    CreateFirstSub(picture_num);
		    return true;
		 }
		 else
		 {	  	      
		    // With no item highlighted, hovering the same picture keeps its own link as the click
		    // target.
		    if(!sub_highlighted && cur_level>-1) {
		       cur_link[cur_level]=m_cur_image_desturl[last_drawn];
		       cur_where[cur_level]=m_cur_image_loadwhere[last_drawn];
		    }
		    return true;
		 }
	      }
	  }
          return true;
	}

	public boolean mouseEnter(Event evt, int x, int y){
	   mouse_in=true;
	   if (rendering_images)
	      showStatus("Loading Menu Images...");
	   else
             showStatus(m_onsbtext);
	   return true;
	}

	/**
	 * Loads a named file relative to the document base and waits for it on a new MediaTracker,
	 * blocking the caller; the name "-1" means no file. Returns null for "-1", an interrupted wait
	 * or a tracker error, otherwise the image returned by gifob.gifix.
	 */
	public Image trackReturn(String probe)
	{
           ocgifix gifob = new ocgifix();
	   Image returnImage = null;
           MediaTracker m_track = new MediaTracker(this);
	   if(!probe.equals("-1"))
	   {
	      Image term = getImage(getDocumentBase(),probe);
	      if(term != null)
	      {	 
	         m_track.addImage(term,0);
                 try{m_track.waitForID(0);}
	         catch(InterruptedException e){ return null; }
	         if(m_track.isErrorID(0))
                 {
		    System.out.println("Error Loading Image File:"+probe);
                 }
		 else
		 {
                    returnImage = gifob.gifix(term, probe); 
		 }
	      }
	   }
	   return returnImage;
	}

	   /**
	    * Rebuilds the whole page buffer without any menus: clears it, draws the background image,
	    * every loaded standard picture and, when bg_temp is true, the loaded highlight of
	    * last_drawn. The screen is untouched; callers redraw the menus they keep and copy ts
	    * themselves.
	    */
	   public void UndoSpecifics(boolean bg_temp) {
	       // The fill uses the buffer's colour, which only init sets, to the page background.
	       g_ts.fillRect(0,0,d.width,d.height);
	       if(bg_stat)
	       {
	          // Passing the page background colour fills any transparent pixels of the background
	          // image with it.
	          g_ts.drawImage(bg,m_bgimage_x,m_bgimage_y,m_page_bgcolor,this);
	       }
	       for(int loops=0;loops<num_images;loops++) {
	          if(simg_status[loops])
		  {
	             g_ts.drawImage(s_picture[loops],m_pic_xcord[loops],m_pic_ycord[loops],this);
	          }
               }
	       if(last_drawn > -1) {
	          if(bg_temp && hlimg_status[last_drawn])
	             g_ts.drawImage(h_picture[last_drawn],m_pic_xcord[last_drawn],m_pic_ycord[last_drawn],this);
	       }
	   }

/**
 * Builds the child menu for level cur_level, which SubHighlight has already raised. new_place is
 * the menu's offset in p_subs (menu number times 5) and sub_num the 0-based row of the parent item
 * that opens it.
 */
public void CreateSub(int new_place, int sub_num) 
{
   // Item count comes from the first and last item numbers in p_subs: first 2 and last 4 give 3
   // items, and cur_sub_point becomes 8.
   int temp_subs = (new Integer(p_subs[new_place+3])).intValue() - (new Integer(p_subs[new_place+2])).intValue() + 1;
   int temp = (new Integer(p_subs[new_place+2])).intValue() * 4;
   cur_sub_point = temp;
   cur_num_subs = temp_subs;      
   int[] temp_xy = occcord.getIntValues(p_subs[new_place],",",2);

   // When the offset text yields no pair, menux and menuy keep their previous values.
   if(temp_xy != null)
   {
      menux = temp_xy[0];
      menuy = temp_xy[1];
   }
   menuwidth = new Integer(p_subs[new_place+4]).intValue();
   menuheight = temp_subs * fm.getHeight();
   int temp_loop = cur_level*7;
   menu_coords[(temp_loop)+2]=menuwidth;
   menu_coords[(temp_loop)+3]=menuheight;
   menu_coords[(temp_loop)+4]=cur_num_subs;
   // Slot 5 keeps the parent's 1-based highlighted row so MouseInSub can tell whether the pointer
   // is back on the item that opened this menu.
   menu_coords[(temp_loop)+5]=on_sub_num;
   menu_coords[(temp_loop)+6]=cur_sub_point;
   // The image is one pixel larger each way so the outline drawn at the full width and height
   // fits.
   suboff[cur_level]=createImage(menuwidth+1,menuheight+1);
   g_suboff[cur_level]=suboff[cur_level].getGraphics();
   g_suboff[cur_level].setFont(font);
   Color t_sub_hl_bgcolor = m_menu_color;
   Color t_sub_hlcolor = m_outline_color;
   Color t_sub_hl_textcolor = m_menu_textcolor;
   Color t_sub_hl_bgcolor2 = m_cur_menu_color[cur_level];
   Color t_sub_hl_textcolor2 = m_cur_menu_textcolor[cur_level];
   Color t_sub_hlcolor2 = m_cur_outline_color[cur_level];
   g_suboff[cur_level].setColor(t_sub_hl_bgcolor2);
   g_suboff[cur_level].fillRect(0,0,menuwidth,menuheight);
   // Each row gets an outline rectangle one font height tall and its text in the chosen alignment.
   for(int runner=0;runner < temp_subs;runner++)
   {
     g_suboff[cur_level].setColor(t_sub_hlcolor2);
     g_suboff[cur_level].drawRect(0,(fm.getHeight()*runner),menuwidth,fm.getHeight());
     g_suboff[cur_level].setColor(t_sub_hl_textcolor2);
     if(m_halign == 1)
     {
	g_suboff[cur_level].drawString(subs[temp+(4*runner)+1],(menuwidth-fm.stringWidth(subs[temp+(4*runner)+1]))/2,((fm.getHeight()*runner)+fm.getHeight())-fm.getDescent());
     }
     else if(m_halign == 0)
     {
	g_suboff[cur_level].drawString(subs[temp+(4*runner)+1],m_xoffset,(fm.getHeight()*runner)+fm.getHeight()-fm.getDescent());
     }
     if(m_halign == 2)
     {
	g_suboff[cur_level].drawString(subs[temp+(4*runner)+1],menuwidth-fm.stringWidth(subs[temp+(4*runner)+1])-m_xoffset,(fm.getHeight()*runner)+fm.getHeight()-fm.getDescent());
     }
   }
   // The -1,-2 offset means automatic placement beside the parent, overlapping it by 2 pixels.
   if(menux == -1 && menuy == -2) {
      int first_off = menu_coords[((cur_level-1)*7)]+menu_coords[(((cur_level-1)*7)+2)];
      int second_off = menu_coords[((cur_level-1)*7)]-menuwidth;
      // Right-aligned menus open to the parent's right unless that would pass the applet's right
      // edge; other alignments open to the left unless that would start left of 0.
      if(m_halign == 2) {
        if(first_off+menuwidth > d.width) 
	   menu_coords[(cur_level*7)]=second_off + 2;
	else	
	   menu_coords[(cur_level*7)]=first_off - 2;
      }
      else {
         if(second_off < 0) 
	   menu_coords[(cur_level*7)]=first_off - 2;
	 else	
	   menu_coords[(cur_level*7)]=second_off + 2;
      }
      // Vertically the menu starts level with the parent row; if its bottom would pass the
      // applet's bottom it moves up by the excess. Parent y 100, row 2, rows 15 high, 3 items and
      // height 160 give below_test 175, no_below -15 and y 114.
      int below_test = menu_coords[((cur_level-1)*7)+1]+(sub_num*bitheight)+(bitheight*temp_subs);
      int no_below = d.height - (below_test);
      if(no_below < 0)
	 menu_coords[(cur_level*7)+1]=menu_coords[((cur_level-1)*7)+1]+((sub_num*bitheight)+no_below)-1;
      else
         menu_coords[(cur_level*7)+1] = menu_coords[((cur_level-1)*7)+1]+(sub_num*bitheight)-2;
     }
   else { 
   // Otherwise the offset is relative to the parent menu's top-left corner.
   menu_coords[(cur_level*7)]=menu_coords[((cur_level-1)*7)]+menux;
   menu_coords[(cur_level*7)+1]=menu_coords[((cur_level-1)*7)+1]+menuy;
   }
   ax=menu_coords[(cur_level*7)];
   ay=menu_coords[(cur_level*7)+1];
   awidth=menuwidth+1;
   aheight=menuheight+1;
   asub=suboff[cur_level];
   aheading=p_subs[(new_place+1)];
   // temp holds the part of ts under the new menu; animateSub slides the menu over this copy.
   this.temp=createImage(awidth,aheight);
   g_temp=this.temp.getGraphics();
   g_temp.drawImage(ts,-ax,-ay,this);
   // Queues the slide for run; it starts after run's 400 ms delay unless stillgo is cleared first.
   astart=true;
       // The new level has no highlighted row yet.
       on_sub_num=-1;
       return;
}


	/**
	 * Slides sub into the rectangle (xp, yp, wp, hp) in 5-pixel steps with 7 ms pauses, drawing
	 * each frame into temp and temp onto the screen. header names the direction of travel, matched
	 * case-insensitively. If the pointer leaves, the loop stops and paintIt restores the screen
	 * from ts.
	 */
	public void animateSub(int xp,int yp,int wp,int hp,Image sub,String header){
		Graphics g=getGraphics();
		if (header.equalsIgnoreCase("right"))
		{
			// The menu starts one width to the left and moves right until its x offset reaches 0.
			for(int i = -wp; i<=0; i+=5){
				if (!mouse_in) {
			  paintIt();
			  break;
			}
				g_temp.drawImage(sub,i,0,this);
				g.drawImage(temp,xp,yp,this);
				try
				{ Thread.sleep(7); }
				catch(java.lang.InterruptedException ex){}
			}
		}
		if (header.equalsIgnoreCase("up-right"))
		{
			// Diagonal directions step vertically by the applet's height-to-width ratio per 5
			// horizontal pixels: a 400 by 200 applet moves 2.5 pixels vertically per frame,
			// truncated to int for drawing.
			double i = hp;
			for(int m = -wp; m<=0; m+=5){
				i-=((double)d.height/d.width)*5;
				if (!mouse_in) {
			  paintIt();
			  break;
			}
				g_temp.drawImage(sub,m,(int)i,this);
				g.drawImage(temp,xp,yp,this);
				try
				{ Thread.sleep(7); }
				catch(java.lang.InterruptedException ex){}
			}
		}
		if (header.equalsIgnoreCase("up"))
		{
			for(int i = hp; i>=0; i-=5){
				if (!mouse_in) {
			  paintIt();
			  break;
			}
				g_temp.drawImage(sub,0,i,this);
				g.drawImage(temp,xp,yp,this);
				try
				{ Thread.sleep(7); }
				catch(java.lang.InterruptedException ex){}
			}
		}
		if (header.equalsIgnoreCase("up-left"))
		{
			double i = hp;
			for(int m = wp; m>=0; m-=5){
				i-=(((double)d.height)/d.width)*5;
				if (!mouse_in) {
			  paintIt();
			  break;
			}
				g_temp.drawImage(sub,m,(int)i,ime.this);
				g.drawImage(temp,xp,yp,ime.this);
				try
				{ Thread.sleep(7); }
				catch(java.lang.InterruptedException ex){}
			}
		}
		if (header.equalsIgnoreCase("left"))
		{
			for(int i = wp; i>=0; i-=5){

				if (!mouse_in) {
			  paintIt();
			  break;
			}
				g_temp.drawImage(sub,i,0,this);
				g.drawImage(temp,xp,yp,this);
				try
				{ Thread.sleep(7); }
				catch(java.lang.InterruptedException ex){}
			}
		}
		if (header.equalsIgnoreCase("down-left"))
		{
			double i = -hp;
			for(int m = wp; m>=0; m-=5){
				i+=(((double)d.height)/d.width)*5;
				if (!mouse_in) {
			  paintIt();
			  break;
			}
				g_temp.drawImage(sub,m,(int)i,this);
				g.drawImage(temp,xp,yp,this);
				try
				{ Thread.sleep(7); }
				catch(java.lang.InterruptedException ex){}
			}
		}
		if (header.equalsIgnoreCase("down"))
		{
			for(int i = -hp; i<=0; i+=5){
				if (!mouse_in) {
			  paintIt();
			  break;
			}
				g_temp.drawImage(sub,0,i,this);
				g.drawImage(temp,xp,yp,this);
				try
				{ Thread.sleep(7); }
				catch(java.lang.InterruptedException ex){}
			}
		}
		if (header.equalsIgnoreCase("down-right"))
		{
			double t_height = -hp;
			for(int m = -wp; m<=0; m+=5){
				t_height+=(((double)d.height)/d.width)*5;
				if (!mouse_in) {
			  paintIt();
			  break;
			}
				g_temp.drawImage(sub,m,(int)t_height,this);
				g.drawImage(temp,xp,yp,this);
				try
				{ Thread.sleep(7); }
				catch(java.lang.InterruptedException ex){}
			}
		}
		// The final position is drawn to the screen and into ts so later redraws keep the menu; a
		// header matching none of the names skips straight to this step.
		if (mouse_in) {
		g.drawImage(sub,xp,yp,this);
		g_ts.drawImage(sub,xp,yp,this);
		}
	}

   /**
    * Handles the pointer inside the open menu at level_in, new_y being its offset from the menu
    * top. Rows are found by strict comparisons, so the pointer on a row's boundary line changes
    * nothing.
    */
   public void MouseInSub(int new_y, int level_in)
   {
      int test1;
      boolean in_sub=false;
      // A level above the deepest open one means the pointer has gone back to a parent menu.
      if(level_in < cur_level)
        in_sub = true;
      for (int hl_counter=1;hl_counter<=cur_num_subs;hl_counter++)
      {
         if(new_y > (bitheight*(hl_counter-1)) && new_y < (bitheight*hl_counter))
         {
            if(in_sub)
	    {
	        // A different parent row: deeper menus are dropped by rebuilding ts with only levels 0
	        // to level_in, the row that opened the old child returns to normal and the new row is
	        // highlighted, which may open another child.
	        if(menu_coords[((level_in+1)*7)+5] != hl_counter)
		{
		   UndoSpecifics(true);
		   for(int counter=0;counter<=level_in;counter++)
		   {
		     test1=counter*7;
		     g_ts.drawImage(suboff[counter],menu_coords[test1],menu_coords[test1+1],this);
		   }
	    	   getGraphics().drawImage(ts,0,0,this);
		   cur_level=level_in;
		   cur_sub_point=menu_coords[(cur_level*7)+6];
	           // The child's slot 5 holds its opener row 1-based, hence the -1.
	           UndoSubHighlight(getGraphics(),menu_coords[((cur_level+1)*7)+5]-1);
	          on_sub_num=hl_counter;
	          SubHighlight(getGraphics(),hl_counter-1);
		}
                else { 
		   // Back on the opener row itself: the child menu stays open and only its highlighted row
		   // is cleared.
		   if(on_sub_num != -1) UndoSubHighlight(getGraphics(),last_sub);
                   sub_highlighted=false;
                    on_sub_num = -1;
		   return;
		}
            }
            else
            {
	        // Within the deepest menu only a change of row redraws anything.
	        if(hl_counter != on_sub_num)
	        {
	          if(sub_highlighted)
	          {
	             UndoSubHighlight(getGraphics(),last_sub);
	          }
	          on_sub_num=hl_counter;
	          SubHighlight(getGraphics(),hl_counter-1);
               }
	       else 	       	
		       return;
	    }	
	    return;
         }
      }
   }

	/**
	 * Maps a style word to the int style constants of java.awt.Font: bold 1, italic 2, bolditalic
	 * 3, and 0 (plain) for anything else.
	 */
	public int FontType( String font_name)
	{
		int total=0;
	  if (font_name.equalsIgnoreCase("bold"))
		  total+=1;
	  if (font_name.equalsIgnoreCase("bolditalic"))
		  total+=3;
	  if (font_name.equalsIgnoreCase("italic"))
		  total+=2;
	  return total;
	}

	/**
	 * Maps halign text to the codes used when drawing item text: right 2, center 1, anything else
	 * 0 (left).
	 */
	static int getAlignValue( String align )
	{
		if (align.equalsIgnoreCase("right"))
			return 2;
		if (align.equalsIgnoreCase("center"))
			return 1;
		return 0;
	}
/**
 * Opens the link of the menu under the pointer, or of the deepest open level when the pointer is
 * over none, resolved against the document base and shown in the stored target. A null or "-1"
 * link or a malformed URL does nothing.
 */
public boolean mouseUp(Event evt, int x, int y)
{
	   int which_level;
	   if (actual_level!=-1) which_level=actual_level;
	   else which_level=cur_level;
           if (which_level > -1) {
	     if (cur_link[which_level] == null || cur_link[which_level].equals("-1")) return true;
           try { goURL=new URL(this.getDocumentBase(),cur_link[which_level]); }
		  catch(MalformedURLException e)
		  { return true; }
		  getAppletContext().showDocument(goURL,cur_where[which_level]);
           }
	return true;
}
	/**
	 * Loads the images once, then polls every 25 ms for a menu queued through astart.
	 */
	public void run()
	{
		if (first_run) {
		  FirstRun(getGraphics());
		  first_run=false;
		}
		for (;;) { 
		if (astart) { 
			astart=false;
			long endTime = 0;
			// A queued menu waits up to 400 ms in 25 ms steps; any highlight change or exit clears
			// stillgo and cancels it, so quickly crossing pictures does not animate every menu.
			long startTime = System.currentTimeMillis()+400;
			stillgo=true;
			while ( (endTime=System.currentTimeMillis()) < startTime && stillgo) {
				try {
					Thread.sleep(25);
				}
				catch (InterruptedException e) { }
			}
			if (stillgo) {
				// animating makes checkMouse ignore moves during the slide; afterwards the last
				// pointer position is replayed so moves made meanwhile take effect.
				animating=true;
				animateSub(ax,ay,awidth,aheight,asub,aheading);
				animating=false;
				checkMouse(mx,my);
				stillgo=false;
			}
		}
  		try {
			Thread.sleep(25);
		} 
		catch (InterruptedException e) {
     		}
		}
	}

/**
 * Opens the top-level menu for a picture: builds its image in suboff[0], fills level 0 of
 * menu_coords, places it, queues its slide and sets cur_level to 0.
 */
public void CreateFirstSub(int picture_num)
{
	 int spot_x=0;
	 int spot_y=0;		
	Color t_bgcolor;
	Color t_textcolor;
	Color t_outlinecolor;
	int temp;
	
	// A picture without items only shows its highlight, recording it in draw_spec_hl when the
	// highlight has not loaded, and opens no menu.
	if(no_subs[picture_num] == true) { 
	    if(hlimg_status[picture_num]) {
	        draw_spec_hl = -1;
		g_ts.drawImage(h_picture[picture_num],m_pic_xcord[picture_num],m_pic_ycord[picture_num],this);
            } 
	    else { 
	        draw_spec_hl = picture_num;
	    }
	    paintIt();
	    return;
	}
	// Same layout steps as CreateSub, read from the picture's menu at ItoM.
	int temp_subs = (new Integer(p_subs[ItoM[picture_num]+3])).intValue() - (new Integer(p_subs[ItoM[picture_num]+2])).intValue() + 1;
	 temp = (new Integer(p_subs[ItoM[picture_num]+2])).intValue() * 4;
	 cur_sub_point = temp;
         cur_num_subs = temp_subs;      
         int[] temp_xy = occcord.getIntValues(p_subs[ItoM[picture_num]],",",2);

         if(temp_xy != null)
         {
             spot_x = temp_xy[0];
             spot_y = temp_xy[1];
         }
	 menuwidth = new Integer(p_subs[ItoM[picture_num]+4]).intValue();
         menuheight = temp_subs * fm.getHeight();
	 menu_coords[2]=menuwidth;
	 menu_coords[3]=menuheight;
	 menu_coords[4]=cur_num_subs;
	 // At level 0, slot 5 holds the picture index instead of a row.
	 menu_coords[5]=picture_num;
	 menu_coords[6]=cur_sub_point;
	 t_bgcolor = m_cur_menu_color[0];
	 t_textcolor = m_cur_menu_textcolor[0];
	 t_outlinecolor = m_cur_outline_color[0];
	 suboff[0] = createImage(menuwidth+1,menuheight+1);
         g_suboff[0] = suboff[0].getGraphics();
	 g_suboff[0].setFont(font);
	 g_suboff[0].setColor(t_bgcolor);
	 g_suboff[0].fillRect(0,0,menuwidth,menuheight);
	 for(int runner=0;runner < temp_subs;runner++) {
	    g_suboff[0].setColor(t_outlinecolor);
	    g_suboff[0].drawRect(0,(fm.getHeight()*runner),menuwidth,fm.getHeight());
	    g_suboff[0].setColor(t_textcolor);
	    if(m_halign == 1) {
	       g_suboff[0].drawString(subs[temp+(4*runner)+1],(menuwidth-fm.stringWidth(subs[temp+(4*runner)+1]))/2,((fm.getHeight()*runner)+fm.getHeight())-fm.getDescent());
	    }
	    else if(m_halign == 0) {
	       g_suboff[0].drawString(subs[temp+(4*runner)+1],m_xoffset,(fm.getHeight()*runner)+fm.getHeight()-fm.getDescent());
	    }
	    if(m_halign == 2) {
	       g_suboff[0].drawString(subs[temp+(4*runner)+1],menuwidth-fm.stringWidth(subs[temp+(4*runner)+1])-m_xoffset,(fm.getHeight()*runner)+fm.getHeight()-fm.getDescent());
	    }
	  }
	  // Automatic placement: the menu's left edge starts at the picture's horizontal middle, moved
	  // left if it would pass the right edge, and its top sits 2 pixels above the picture's
	  // bottom, raised if needed to fit the applet. Picture x 300 and width 80, menu width 120 and
	  // applet width 450 give offscreen -10 and menux 329.
	  if(spot_x == -1 && spot_y == -2) {
		 int offscreen = d.width-(m_pic_xcord[picture_num] + s_picture[picture_num].getWidth(this)/2 + menuwidth);
               if(offscreen < 0)
		  menux = m_pic_xcord[picture_num] + (s_picture[picture_num].getWidth(this)/2) + (offscreen - 1);
 	       else 
		  menux = m_pic_xcord[picture_num] + (s_picture[picture_num].getWidth(this)/2);
               menuy = m_pic_ycord[picture_num]+(s_picture[picture_num].getHeight(this)-2);
		 if(menuy+menuheight > d.height)
		    menuy = d.height-menuheight;
	    }
	    else { 
	       menux = m_pic_xcord[picture_num]+spot_x;
	       menuy = m_pic_ycord[picture_num]+spot_y;
	    }
	    menu_coords[0]=menux;
	    menu_coords[1]=menuy;
	    ax=menu_coords[0];
	    ay=menu_coords[1];
	    awidth=menuwidth+1;
	    aheight=menuheight+1;
	    asub=suboff[0];
	    aheading=p_subs[ItoM[picture_num]+1];
	    // The copy is taken before the menu is drawn into ts a few lines on, so the slide shows
	    // the page beneath it.
	    this.temp=createImage(awidth,aheight);
	    g_temp=this.temp.getGraphics();
	    g_temp.drawImage(ts,-ax,-ay,this);
	    astart=true;
	    g_ts.drawImage(suboff[0],menux,menuy,this);
	    cur_level=0;
	    return;
 }

/**
 * Stops the background thread if it is running.
 */
public void destroy()
{
   if(trun != null)
   { 
      trun.stop();
      trun=null;
   }
}

/**
 * Reads all settings and the menu tree from applet parameters. It stops early, leaving tag false,
 * when the Notice parameter is missing or the value compkey.getKey returns for it differs from the
 * fixed notice text; a returned "-1" selects a different status message.
 */
public void init()
{
	int temp_xy[];
	String copynotice = new String("Infinite Menus, Copyright (c) 1999, OpenCube Inc.");
	d = size();
	String notice_ret;
	notice_ret = getParameter("Notice");
	if(notice_ret != null)
	{
	   notice_ret = compkey.getKey(notice_ret, getDocumentBase());
	   if(notice_ret.equals(copynotice))
	      tag = true;
	   else {
	     if(notice_ret.equals("-1"))
		m_onsbtext = "Licence Error: Invalid URL";
	     else
	        m_onsbtext = "Incorrect Copyright Notice in 'Notice' tag";
	     return;
	   }
	}
	else
	{
	   m_onsbtext = "Missing 'Notice' Tag";
	   return;
	}
	// Each optional parameter overrides the default held in its field; colours go through
	// occcolor.ConvertColor.
	String temp_heading = getParameter("aheading");
	if(temp_heading != null)
	{
	   this.m_def_heading = temp_heading;
	}
	String bgcolor_return = getParameter("menucolor");
	if(bgcolor_return != null)
	{
	   this.m_menu_color = occcolor.ConvertColor(bgcolor_return);
	}
	bgcolor_return = getParameter("menuhlcolor");
	if(bgcolor_return != null)
	{
	   this.m_menu_hlcolor = occcolor.ConvertColor(bgcolor_return);
	}
	bgcolor_return = getParameter("menuoutlinecolor");
	if(bgcolor_return != null)
	{
	   this.m_outline_color = occcolor.ConvertColor(bgcolor_return);
	}
	bgcolor_return = getParameter("bgimagefile");
	if(bgcolor_return != null)
	{
	   this.m_bgimage_file = bgcolor_return;
	}
	bgcolor_return = getParameter("menutextcolor");
	if(bgcolor_return != null)
	{
	   this.m_menu_textcolor = occcolor.ConvertColor(bgcolor_return);
	}
	bgcolor_return = getParameter("menuhltextcolor");
	if(bgcolor_return != null)
	{
	   this.m_menu_hltextcolor = occcolor.ConvertColor(bgcolor_return);
	}
	bgcolor_return = getParameter("onsbtext");
	if(bgcolor_return != null)
	{
	   this.m_onsbtext = bgcolor_return;
	}
	bgcolor_return = getParameter("offsbtext");
	if(bgcolor_return != null)
	{
	   this.m_offsbtext = bgcolor_return;
	}
	bgcolor_return = getParameter("bgxy");
	if(bgcolor_return != null)
	{
	   temp_xy = occcord.getIntValues(bgcolor_return,",",2);
	   if(temp_xy != null)
	   {
	      this.m_bgimage_x = temp_xy[0];
	      this.m_bgimage_y = temp_xy[1];
	   }
	}
	bgcolor_return = getParameter("halign");
	if(bgcolor_return != null)
	{
		m_halign = getAlignValue(bgcolor_return);
	}
	bgcolor_return = getParameter("font");
	// Without a font parameter Helvetica plain 12 is used; fm, taken from this font, gives every
	// row height and text width later.
	if (bgcolor_return!=null) font = ocfontc.getFontSD(bgcolor_return,",");
	else font =new Font("Helvetica", Font.PLAIN, 12);
	setFont(font);
	fm = getFontMetrics(font);
	bgcolor_return = getParameter("lrmargin");
	if(bgcolor_return != null)
	{
		// A non-numeric lrmargin makes Integer.parseInt throw NumberFormatException out of init.
		m_xoffset = Integer.parseInt(bgcolor_return);
	}
	bgcolor_return = getParameter("loadwhere");
	if(bgcolor_return != null)
	{
	  this.m_loadwhere = bgcolor_return;
	}
	bgcolor_return = getParameter("bgcolor");
	if(bgcolor_return != null)
	{
	   this.m_page_bgcolor = occcolor.ConvertColor(bgcolor_return);
	}
	setBackground(this.m_page_bgcolor);
	// Pictures are counted from imagefile0 upward; the first missing number ends the list.
	while(getParameter("imagefile"+num_images) != null)
	{
	   num_images++;
	}
	m_imagefile = new String[num_images];
	m_switchfile = new String[num_images];
	m_pic_xcord = new int[num_images];
	m_pic_ycord = new int[num_images];
	m_cur_image_desturl = new String[num_images];
	m_cur_image_loadwhere = new String[num_images];
	ItoM = new int [num_images];
	hlimg_status = new boolean[num_images];
	simg_status = new boolean[num_images];
	pic_width = new int[num_images];
	pic_height = new int[num_images];
	s_picture = new Image[num_images];
	h_picture = new Image[num_images];
	max_string_width = new int[num_images];
	boolean new_menu = false;
	no_subs = new boolean[num_images];	
	Vector unsort_subs = new Vector();
	Vector unsort_attribs = new Vector();
	int sort_pos = 0;
	String sub_desc = ""; 
	Stack level_sub = new Stack();
	Stack level_attrib = new Stack();
	int level = 0;
	int longest_string = 0;
	String dest_url;
	int which_menu = 0;
	int image_counter = 0;
	int sub_cols = 0;
	int max_levels = 0;
	// A picture has no items when there is no desc<n>-0 parameter for it.
	for(int loops=0;loops<num_images;loops++)
	{
	  String attempt = "desc" + loops + "-0";
	  if((bgcolor_return = getParameter(attempt)) == null)
	  {
	     no_subs[loops] = true;
	  }
	}
	// Walks each picture's menu tree: items are named desc<picture>-<item>, with one more -<item>
	// per level. Items of one menu are added in order; an item with a child is pushed on level_sub
	// with its entry position on level_attrib, and after a menu ends the most recently pushed
	// child menu is read next.
	for(int loops = 0; loops < num_images; loops++)
	{
	   new_menu = true;
	   int runner = 0;
	   String create_index = (new Integer(loops)).toString();
	   do
	   {
	      String create_string = create_index + "-" +runner;
	      int zaps = 0;
	      int cur_level = 0;
	      String marker = create_string;
	      // Nesting depth is the number of dashes in the item index
	      while(zaps != -1)
	      {
	         zaps = marker.indexOf("-",zaps+1);
	         if(zaps == -1)
	            break;
                 cur_level++;
	         // max_levels here is a local; it ends as the greatest nesting depth seen and sizes
	         // the per-level colour arrays.
	         if(cur_level > max_levels)
	         {
	            max_levels = cur_level;
	         }
	      }
	      if((sub_desc = getParameter("desc"+create_string)) != null)
	      {
	         // An item with children first gets its own name as a placeholder, replaced below by
	         // the number of its child menu once that is known.
	         if(getParameter("desc"+create_string+"-0") != null)
	         {
		   unsort_subs.addElement(create_string);
		   level++;
	           level_sub.push(create_string);
	           level_attrib.push((new Integer(sort_pos*4)).toString());
	         }
	         else
	         {
		   unsort_subs.addElement("-1");
		 }
		 unsort_subs.addElement(sub_desc);
                 // The menu width is the widest item text plus the margin on both sides.
                 if((fm.stringWidth(sub_desc)+(m_xoffset*2)) > longest_string)
	              longest_string = fm.stringWidth(sub_desc)+(m_xoffset*2);
                 dest_url=getParameter("desturl"+create_string);
                 if(dest_url != null)
                   unsort_subs.addElement(dest_url);
	            else
                   unsort_subs.addElement("-1");
		 dest_url=getParameter("loadwhere"+create_string);
                 if(dest_url != null)
                   unsort_subs.addElement(dest_url);
	            else
                   unsort_subs.addElement(this.m_loadwhere);
		 // The first item of a menu also records the menu's offset, direction and first item
		 // number in unsort_attribs.
		 if(runner == 0) {
	            String sub_pos = getParameter("subxy"+create_index);
                    if(sub_pos != null)
                       unsort_attribs.addElement(sub_pos);
	            else
		       unsort_attribs.addElement("-1,-2");
		    String headings = getParameter("aheading"+create_index);
		    if(headings != null)
		       unsort_attribs.addElement(headings);
	            else
		       unsort_attribs.addElement(this.m_def_heading);
	            unsort_attribs.addElement((new Integer(sort_pos)).toString());
		 }
		 sort_pos++;
		 runner++;
	      }
	      else
	      {
		 // End of a menu: its last item number and width complete its five entries.
		 if(no_subs[loops] == true)
		 {
		    for(int t_counter=0;t_counter<5;t_counter++)
		       unsort_attribs.addElement("0");
		 }
	         if(runner > 0)
	         {
		    unsort_attribs.addElement((new Integer(sort_pos-1)).toString());
		    unsort_attribs.addElement((new Integer(longest_string)).toString());
		 }
	         which_menu++;
	         image_counter++;
	         if(new_menu == true)
	         {
	            // The picture's top-level menu is the first menu finished for it, so its p_subs
	            // offset is (menu number minus 1) times 5.
	            this.ItoM[loops] = (which_menu-1)*5;
	            new_menu = false;
	         }
	         // No child menus pending: the picture is finished, so its own parameters are read and
	         // the loop moves to the next picture.
	         if(level < 1)
	         {
	            runner = 0;
		    longest_string = 0;
	            level_sub.removeAllElements();
	            level_attrib.removeAllElements();
	            if(image_counter > sub_cols)
	            {
	               sub_cols = image_counter;
	               image_counter = 0;
	            }
	            String imagefile_ret = getParameter("imagefile"+loops);
	            if(imagefile_ret != null)
	               m_imagefile[loops] = new String(imagefile_ret);
	            else
	               m_imagefile[loops] = new String(" ");
	            imagefile_ret = getParameter("switchfile"+loops);
	            if(imagefile_ret != null)
	               m_switchfile[loops] = new String(imagefile_ret);
	            else
	               m_switchfile[loops] = new String(" ");  
	            imagefile_ret = getParameter("imagexy"+loops);
	            if(imagefile_ret != null)
	            {
	               temp_xy = occcord.getIntValues(imagefile_ret,",",2);
	               if(temp_xy != null)
	               {
	                  m_pic_xcord[loops] = temp_xy[0];
	                  m_pic_ycord[loops] = temp_xy[1];
	               }
	            }
	            dest_url=getParameter("imagedesturl"+loops);
	            if(dest_url != null)
	               m_cur_image_desturl[loops]=dest_url;
	            else
	               m_cur_image_desturl[loops]=null;
                    dest_url=getParameter("imageloadwhere"+loops);
	            if(dest_url != null)
	               m_cur_image_loadwhere[loops]=dest_url;
	            else
	               m_cur_image_loadwhere[loops]=this.m_loadwhere;
	            // The page buffer is created and filled with the page background here, in each
	            // picture's final step.
	            ts = createImage(d.width,d.height);
                    g_ts = ts.getGraphics();
                    g_ts.setColor(m_page_bgcolor);
                    g_ts.fillRect(0,0,d.width,d.height);
	            break;
	         }
	         else
	         {
	            // Resume with the last pushed child menu; its parent's placeholder becomes
	            // which_menu, the number the child menu receives when it finishes next. With one
	            // menu done the placeholder becomes "1", and p_subs offset 5 holds that child.
	            create_index = level_sub.pop().toString();
	            level--;
	            unsort_subs.setElementAt((new Integer(which_menu)).toString(),((new Integer(level_attrib.pop().toString())).intValue()));
	            runner = 0;
		    longest_string = 0;
	         }
	      }
	   }
	   while(true);
        }
	// sub_cols, the largest menu run counted by image_counter, sizes the per-level arrays.
	menu_coords = new int[sub_cols*7];
	cur_link = new String[sub_cols];
	cur_where = new String[sub_cols];
	suboff = new Image[sub_cols];
	g_suboff = new Graphics[sub_cols];
        subs = new String[unsort_subs.size()];
        unsort_subs.copyInto(subs);
        p_subs = new String[unsort_attribs.size()];
        unsort_attribs.copyInto(p_subs);
	m_cur_outline_color = new Color[max_levels];
	m_cur_menu_color = new Color[max_levels];
	m_cur_menu_textcolor = new Color[max_levels];
	m_cur_menu_hlcolor = new Color[max_levels];
	m_cur_menu_hltextcolor = new Color[max_levels];
	// A parameter with the level number appended, such as menucolor1, overrides the general colour
	// for that level.
	for(int c_counter=0;c_counter<max_levels;c_counter++)
	{
	       bgcolor_return = getParameter("menucolor"+c_counter);
	       if(bgcolor_return != null)
	         m_cur_menu_color[c_counter]=occcolor.ConvertColor(bgcolor_return);
		else
		 m_cur_menu_color[c_counter]=m_menu_color;
	       bgcolor_return = getParameter("menuhlcolor"+c_counter);
	       if(bgcolor_return != null)
	         m_cur_menu_hlcolor[c_counter]=occcolor.ConvertColor(bgcolor_return);
		else
		 m_cur_menu_hlcolor[c_counter]=m_menu_hlcolor;
	       bgcolor_return = getParameter("menuoutlinecolor"+c_counter);
	       if(bgcolor_return != null)
	          m_cur_outline_color[c_counter]=occcolor.ConvertColor(bgcolor_return);
		else
		 m_cur_outline_color[c_counter]=m_outline_color;
	       bgcolor_return = getParameter("menutextcolor"+c_counter);
	       if(bgcolor_return != null)
	          m_cur_menu_textcolor[c_counter]=occcolor.ConvertColor(bgcolor_return);
		else
		 m_cur_menu_textcolor[c_counter]=m_menu_textcolor;
	       bgcolor_return = getParameter("menuhltextcolor"+c_counter);
	       if(bgcolor_return != null)
	         m_cur_menu_hltextcolor[c_counter]=occcolor.ConvertColor(bgcolor_return);
		else
		 m_cur_menu_hltextcolor[c_counter]=m_menu_hltextcolor;
	}
	// Row height used by hit tests and highlights; it equals the fm.getHeight used to lay out the
	// menus.
	bitheight = fm.getHeight();
}

/**
 * Repaints from the buffer through paintIt, which draws on its own Graphics rather than g.
 */
public void paint(Graphics g)
{
   paintIt();
}

/**
 * Highlights row sub_num (0-based) of the menu at cur_level, makes that item's link and target the
 * click target, shows the change, and if the item has a child menu raises cur_level and builds it
 * with CreateSub.
 */
public void SubHighlight(Graphics g, int sub_num)
{		
   // Clearing stillgo drops a menu still in run's delay once the pointer reaches an item.
   stillgo=false;
   sub_highlighted = true;
   last_sub=sub_num;
   cur_link[cur_level]=subs[cur_sub_point+(sub_num*4)+2];
   cur_where[cur_level]=subs[cur_sub_point+(sub_num*4)+3];
   Color t_sub_hl_bgcolor = m_menu_hlcolor;
   Color t_sub_hl_textcolor = m_menu_hltextcolor;
   Color t_sub_hl_bgcolor2 = m_cur_menu_hlcolor[cur_level];
   Color t_sub_hl_textcolor2 = m_cur_menu_hltextcolor[cur_level];
   if(m_halign == 1) {
      g_suboff[cur_level].setColor(t_sub_hl_bgcolor2);
      g_suboff[cur_level].fillRect(1,1+(bitheight*sub_num),menu_coords[(cur_level*7)+2]-1,bitheight-1);
      g_suboff[cur_level].setColor(t_sub_hl_textcolor2);
      g_suboff[cur_level].drawString(subs[cur_sub_point+(sub_num*4)+1],((menu_coords[(cur_level*7)+2]-fm.stringWidth(subs[cur_sub_point+(sub_num*4)+1]))/2),(bitheight*sub_num)+bitheight-fm.getDescent());				
   }
   else if(m_halign == 0) {
      g_suboff[cur_level].setColor(t_sub_hl_bgcolor2);
      g_suboff[cur_level].fillRect(1,1+(bitheight*sub_num),menu_coords[(cur_level*7)+2]-1,bitheight-1);
      g_suboff[cur_level].setColor(t_sub_hl_textcolor2);
      g_suboff[cur_level].drawString(subs[cur_sub_point+(sub_num*4)+1],m_xoffset,(bitheight*sub_num)+bitheight-fm.getDescent());
   }
   else if(m_halign == 2) {
      g_suboff[cur_level].setColor(t_sub_hl_bgcolor2);
      g_suboff[cur_level].fillRect(1,1+(bitheight*sub_num),menu_coords[(cur_level*7)+2]-1,bitheight-1);
      g_suboff[cur_level].setColor(t_sub_hl_textcolor2);
      g_suboff[cur_level].drawString(subs[cur_sub_point+(sub_num*4)+1],menu_coords[(cur_level*7)+2]-fm.stringWidth(subs[cur_sub_point+(sub_num*4)+1])-m_xoffset,(bitheight*sub_num)+bitheight-fm.getDescent());
   }
   g_ts.drawImage(suboff[cur_level],menu_coords[cur_level*7],menu_coords[(cur_level*7)+1],this);
   paintIt();
   // The item's first string is "-1" for a leaf or its child's menu number; times 5 gives the
   // child's p_subs offset.
   int check_to_see_if_sub = (new Integer(subs[cur_sub_point+(sub_num*4)])).intValue();
   if(check_to_see_if_sub > -1)
   {
      cur_level++;
      CreateSub(check_to_see_if_sub*5,sub_num);
   }
}
}
