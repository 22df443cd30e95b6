/*
 * Draws a page of images at positions read from applet parameters; when the pointer enters an
 * image it shows that image's highlight picture, a pop-up list of text entries beside it and a
 * per-image message box, and a click on an entry or on the image opens a URL. init reads every
 * setting into per-image arrays, start launches a thread whose run calls FirstRun once to create
 * the off-screen buffers and load the pictures, and the mouse handlers then repaint into those
 * buffers. All drawing is composed in the shared image off (with msg_off for the message box and
 * suboff for the current pop-up) and copied to the screen by DrawOff. The state last_drawn
 * (highlighted image, -1 for none) and last_sub (highlighted entry) ties the handlers together,
 * and g_off and g_msg_off must exist, which FirstRun ensures, before any handler draws.
 */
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

/**
 * Runs as its own Runnable so that image loading in FirstRun happens on the thread started by
 * start rather than in init.
 */
public class inm extends OCAviewerExtend implements Runnable {

    private Font m_msg_font;
    private FontMetrics m_msg_fm;
    private String m_messagefont = "Helvetica, plain, 10";
    private String m_msg = "";
    private Color m_msg_bgcolor = Color.white;
    private Color m_textcolor = Color.black;
    /**
     * Horizontal alignment of the message text: 0 left, 1 center, 2 right, as produced by
     * getHAlignValue.
     */
    private int m_msg_halign;
    private int m_xoffset = 5;
    private int m_b_thick;
    private Color m_b_color = Color.black;
    private int m_jump = 1;
    private int m_delay;
    /**
     * Vertical alignment of the message block: 0 top, 1 center, 2 bottom, as produced by
     * getVAlignValue.
     */
    private int m_valign;
    /**
     * Per-image message settings indexed by image number; init fills each slot from its numbered
     * parameter or from the matching global value.
     */
    private Color m_cur_textcolor[];
    private Color m_cur_bgcolor[];
    private String m_cur_msg[];
    private Font m_cur_msg_font[];
    /**
     * Position and size of the message box; FirstRun creates msg_off only when both width and
     * height are positive.
     */
    private int m_showx;
    private int m_showy;
    private int m_show_width;
    private int m_show_height;
    Image msg_off;
    Graphics g_msg_off;
    /**
     * break_stand is the index the image-loading loop in FirstRun starts from and is set to the
     * last index it processed.
     */
    int center_x,break_stand;
    Thread aprun;
    URL goURL;
    Dimension d;
    Font font;
    FontMetrics fm;
    Image suboff;
    Graphics g_suboff;
    Image off;
    Graphics g_off;
    /**
     * menux, menuy, menuwidth and menuheight give the open pop-up rectangle in applet coordinates;
     * bitheight is the row height of one entry; on_sub_num is the 1-based row under the pointer,
     * last_sub the 0-based highlighted row.
     */
    int menux,menuy,menuwidth,menuheight,bitheight,on_sub_num,last_sub;
    /**
     * tag becomes true only once the Notice check in init passes; until then paint shows
     * m_onsbtext as plain text.
     */
    boolean sub_highlighted,in_sub,tag,first_run=true,rendering_images,mouse_in;
    private String m_loadwhere="_self";
    private Color m_page_bgcolor=Color.black,
       m_outline_color=Color.black,m_menu_color=Color.white,
       m_menu_textcolor=Color.black,m_menu_hlcolor=Color.red,
       m_menu_hltextcolor=Color.black;
    private int m_sub_xoffset=4;
    private boolean m_showsburls=true;
    private String m_onsbtext="Examplesoft - Image Navigator Menu";
    private String m_offsbtext="Java by Examplesoft";
    /**
     * Per-image and per-entry link data; the string "-1" marks an image or entry with no link.
     */
    private String [] m_cur_image_loadwhere,m_cur_image_desturl;
    private String [][] m_cur_desturl,m_cur_loadwhere,m_desc;
    private String [] m_switchfile;
    private int [] m_pic_xcord,m_pic_ycord,m_menu_xcord,m_menu_ycord;
    /**
     * m_max_subs is the largest entry count of any image and sizes the second dimension of the
     * entry arrays; m_center_text is the pop-up text alignment, 0 left, 1 center, 2 right.
     */
    int m_max_subs,m_center_text,num_sub_items[],last_drawn=-1,num_images;
    /**
     * max_string_width holds, per image, the widest entry text plus twice the side margin, which
     * becomes the pop-up width.
     */
    int [] pic_width,pic_height,max_string_width;
    private String m_bgimagefile;
    private int m_bg_x,m_bg_y;
    Image bg_image;
    Image [] s_picture;
    MediaTracker m_media_track = new MediaTracker(this);
        
     /**
      * Wipes the whole off buffer back to the page color and background image, erasing the
      * highlight picture, pop-up and message box; it does not copy to the screen, so callers
      * redraw the message and call DrawOff afterwards.
      */
     public void UndoHP()
	{
	 getGraphics();
	 DrawBG();
	 if (bg_image!=null) g_off.drawImage(bg_image,m_bg_x,m_bg_y,this);
	}
    /**
     * Repaints one entry row in normal colors. The fill starts one pixel in and is one pixel
     * shorter than the row so the outline drawn by HighlightPic survives; the text baseline is the
     * row bottom minus the descent, e.g. bitheight 15, descent 3, row 2 gives a fill from y 31 and
     * a baseline at 42.
     */
    public void UndoSubHighlight(Graphics g,int sub_num)
   {
    sub_highlighted=false;
    last_sub=-1;
    if (suboff!=null)
      {
       if (m_center_text==1)
          {
	   g_suboff.setColor(m_menu_color);
	   g_suboff.fillRect(1,1+bitheight*sub_num,max_string_width[last_drawn]-1,bitheight-1);
	   g_suboff.setColor(m_menu_textcolor);
	   g_suboff.drawString(m_desc[last_drawn][sub_num],(max_string_width[last_drawn]-fm.stringWidth(m_desc[last_drawn][sub_num]))/2,bitheight*sub_num+bitheight-fm.getDescent());
          }
       else
	   if (m_center_text==0)
	      {
	       g_suboff.setColor(m_menu_color);
	       g_suboff.fillRect(1,1+bitheight*sub_num,max_string_width[last_drawn]-1,bitheight-1);
	       g_suboff.setColor(m_menu_textcolor);
	       g_suboff.drawString(m_desc[last_drawn][sub_num],m_sub_xoffset,bitheight*sub_num+bitheight-fm.getDescent());
	      }
       if (m_center_text==2)
	 {
	  g_suboff.setColor(m_menu_color);
	  g_suboff.fillRect(1,1+bitheight*sub_num,max_string_width[last_drawn]-1,bitheight-1);
	  g_suboff.setColor(m_menu_textcolor);
	  g_suboff.drawString(m_desc[last_drawn][sub_num],max_string_width[last_drawn]-fm.stringWidth(m_desc[last_drawn][sub_num])-m_sub_xoffset,bitheight*sub_num+bitheight-fm.getDescent());
	 }
       // The changed pop-up is copied into off at its screen position and then the whole buffer is
       // shown.
       g_off.drawImage(suboff,menux,menuy,this);
       DrawOff();
      }
   }
    
    /**
     * Image observer callback for images drawn with this panel as observer; on the ERROR flag
     * (matched exactly) the background image is dropped, otherwise the background, message box and
     * any open pop-up are composed again so a picture that arrives in parts keeps being repainted.
     */
    public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height)
	{
	 if (infoflags==ERROR)
		{
	 		bg_image=null;
	 		return true;
		}
	 
	 g_off.drawImage(bg_image,m_bg_x,m_bg_y,this);
     g_off.drawImage(msg_off,m_showx,m_showy,this);

     if (last_drawn!=-1)
		 if (suboff!=null)
		    g_off.drawImage(suboff,menux,menuy,this);
     DrawOff();
	 return true;
	}
	

    /**
     * Copies the full off buffer to the screen at the origin; every visible update goes through
     * here.
     */
    public void DrawOff()
  {
   getGraphics().drawImage(off,0,0,this);
  }
    
    public void start()
    {
        // Only one loader thread exists at a time; stop clears the reference so a later start
        // creates a fresh one.
        if (aprun == null) {
               aprun = new Thread(this);
               aprun.start();
        }
    }

    public void stop()
    {
        if (aprun != null) {
               aprun.stop();
               aprun = null;
        }
    }
    
    /**
     * Leaving the panel drops the image highlight, restores the global message text and clears the
     * entry state so the next entry hover starts fresh.
     */
    public boolean mouseExit(Event e,int x,int y)
    {
	 mouse_in=false;
     if (last_drawn!=-1)
	   {
	    UndoHP();
	    last_drawn=-1;
	   }
	 
	 drawTextOverImage(g_msg_off,new Dimension(m_show_width,m_show_height),m_msg,m_msg_font,m_textcolor,m_xoffset,m_valign,m_msg_halign,m_b_color,m_b_thick,m_msg_bgcolor);
 	 g_off.drawImage(msg_off,m_showx,m_showy,this);
 	 DrawOff();
      
     sub_highlighted=false;
     last_sub=-1;
     if (rendering_images) showStatus("Loading Menu Images...");
     else
	     showStatus(m_offsbtext);
     return true;
     }
     
    public boolean mouseMove(Event event,int cx,int cy)
    {
     // Pointer strictly inside the open pop-up: the y offset from the pop-up top is handed to
     // MouseInSub and image hit-testing is skipped.
     if ((last_drawn!=-1)&&(cx>menux)&&(cx<menux+menuwidth)&&(cy>menuy)&&(cy<menuy+menuheight))
       {
	MouseInSub(cy-menuy);
	return true;
       }
     else
        if (sub_highlighted) UndoSubHighlight(getGraphics(),last_sub);

      // Reset so that returning to the pop-up highlights the row under the pointer again even if
      // it is the same row as before.
      on_sub_num=-1;

     // Strict rectangle test against each image; the image already highlighted is skipped so
     // moving within it causes no redraw, and leaving all images keeps the last one highlighted
     // until mouseExit.
     for (int i=0;i<num_images;i++)
        if ((cy>m_pic_ycord[i])&&(cy<m_pic_ycord[i]+pic_height[i])&&(cx>m_pic_xcord[i])&&(cx<m_pic_xcord[i]+pic_width[i])&&(i!=last_drawn))
        {
	     if (last_drawn!=-1)
		     UndoHP();
          last_drawn=i;
          HighlightPic(i);
        }
     return true;
    }
    
    /**
     * Runs once on the loader thread and needs d, the parameters and the arrays set up by init. It
     * creates the buffers, paints background and message, then loads each highlight picture with
     * trackReturn, blocking per image.
     */
    public void FirstRun()
      {
       if(m_show_width>0 && m_show_height>0)
		 {
	 	 msg_off=createImage(m_show_width,m_show_height);
         g_msg_off=msg_off.getGraphics();
		 }
	  else
		 msg_off=null;
         
       off=createImage(d.width,d.height);
       g_off=off.getGraphics();
       showStatus("Loading Menu Images...");
       DrawBG();
       if (msg_off!=null)
	    { 
     	drawTextOverImage(g_msg_off,new Dimension(m_show_width,m_show_height),m_msg,m_msg_font,m_textcolor,m_xoffset,m_valign,m_msg_halign,m_b_color,m_b_thick,m_msg_bgcolor);
	 	g_off.drawImage(msg_off,m_showx,m_showy,this);
 	 	DrawOff();
	    }
       // The string "-1" set by init means no background image; a relative name is resolved
       // against the document base and a malformed one leaves bg_image null.
       if (!m_bgimagefile.equals("-1"))
               {
                  try
			         {
			          URL bgu=new URL(getDocumentBase(),m_bgimagefile);
			          bg_image=getImage(bgu);
			          g_off.drawImage(bg_image,m_bg_x,m_bg_y,this);
			         }
			      catch (MalformedURLException mURLe)
			            {
			            }
	       }

       // Each picture is loaded synchronously; when a picture loads, the screen is refreshed from
       // off so progress shows while loading continues.
       for (int i=break_stand;i<num_images;i++)
      {
       	if ((s_picture[i]=trackReturn(m_switchfile[i]))!=null)
      {
       if (last_drawn!=-1) g_off.drawImage(s_picture[i],m_pic_xcord[i],m_pic_ycord[i],this);
       if (last_drawn!=-1)
          if (suboff!=null)
            g_off.drawImage(suboff,m_pic_xcord[last_drawn]+m_menu_xcord[last_drawn],m_pic_ycord[last_drawn]+m_menu_ycord[last_drawn],this);
       getGraphics().drawImage(off,0,0,this);
       // A width or height of 0 means it was not given in the parameters, so the picture's own
       // size is used; these sizes form the hit-test rectangle in mouseMove.
       if (pic_width[i]==0) pic_width[i]=s_picture[i].getWidth(this);
       if (pic_height[i]==0) pic_height[i]=s_picture[i].getHeight(this);
       }
       break_stand=i;
      }
       if (mouse_in) showStatus(m_onsbtext);
       else
           showStatus(m_offsbtext);
       rendering_images=false;
	}

    /**
     * Fills the box with bg, draws bthick nested outlines inward, wraps s to the width left after
     * margins and borders, and draws each line with the chosen alignment. Returns false if any
     * exception is thrown while drawing, true otherwise; no caller here uses the result.
     */
    static boolean drawTextOverImage(Graphics g,Dimension ds,String s, Font font,Color tc,int x_margin, int v_align, int h_align,Color bcolor,int bthick,Color bg)
	 {
	  try
		{
		 g.setFont(font);
		 FontMetrics fm=g.getFontMetrics(font);
		 g.setColor(bg);
		 g.fillRect(0,0,ds.width,ds.height);
		 g.setColor(bcolor);
		 // Each pass draws a rectangle one pixel further in and two pixels smaller, so bthick 3
		 // gives a solid border three pixels wide.
		 for(int i=0; i<bthick;i++)
		 	g.drawRect(i,i,ds.width-i*2-1,ds.height-i*2-1);
		 String [] ml=ocwordw.WrapText(s,ds.width-(x_margin*2)-(bthick*2),fm);	  
		 g.setColor(tc);      	    	  
	   	 // Block height is lines times font height plus half the ascent; e.g. box height 100, font
	   	 // height 12, ascent 9 and 3 lines give 40, a centered start of 30 and baselines at 42, 54
	   	 // and 66.
	   	 int message_height=(fm.getHeight()*ml.length)+(fm.getAscent()/2);
      	 int message_start=bthick;
      	  if (v_align==1) message_start=(ds.height-message_height)/2;
      	   if (v_align==2) message_start=ds.height-bthick-message_height;
	      for (int l=0;l<ml.length;l++)
			{
		 	 // Line l has its baseline at message_start plus (l+1) font heights; any h_align other
		 	 // than 0, 1 or 2 draws nothing.
		 	 if (h_align==1)
         	 	g.drawString(ml[l],ds.width/2-fm.stringWidth(ml[l])/2,message_start+((l+1)*fm.getHeight()));
			 else
			 	if (h_align==0)
      	   			g.drawString(ml[l],x_margin+bthick,message_start+((l+1)*fm.getHeight()));
				else
			   		if(h_align==2)
         	 	 		g.drawString(ml[l],ds.width-(fm.stringWidth(ml[l])+x_margin+bthick),message_start+((l+1)*fm.getHeight()));
			}
		 }
		catch(Exception ex)
	 		{
		 	return false;
	 		}
	  return true;
	 }

    /**
     * Returns null for the "-1" sentinel, when getImage gives null, when waiting is interrupted or
     * when the tracker reports an error; otherwise it waits on a private tracker until the image
     * is fully loaded and returns the result of pf.gifix on it.
     */
    public Image trackReturn(String file)     // track down an image
      {
       ocgifix pf=new ocgifix();
       Image temp=null;
       MediaTracker tt = new MediaTracker(this);
       if (!file.equals("-1"))
          {
           temp=getImage(getDocumentBase(),file);
           if (temp!=null)
              {
               tt.addImage(temp,0);
               try
                {
                 tt.waitForID(0);
                }
               catch (InterruptedException e)
                       {
                        return null;
                       }
               if (tt.isErrorID(0))
                  {
                   System.out.println("Error Loading Image File:"+file);
                   return null;
                  }
               temp=pf.gifix(temp,file);
               return temp;
              }
           else
              {
               return null;
              }
          }
       else
          {
           return null;
          }
      }
    
    /**
     * Precondition: last_drawn must already equal index, because the entry loops read m_desc and
     * max_string_width through last_drawn; mouseMove sets it just before calling. Draws the
     * highlight picture, builds a new pop-up buffer, shows the image's own message and then puts
     * the pop-up on screen.
     */
    public void HighlightPic(int index)
        {
         // The pop-up uses the menu font, not the component font, which init switches to the
         // message font.
         fm=getFontMetrics(font);
         menux=m_pic_xcord[index]+m_menu_xcord[index];
         menuy=m_pic_ycord[index]+m_menu_ycord[index];
         menuwidth=max_string_width[index];
         // Pop-up height is entries times the menu font height, matching bitheight, so the rows
         // drawn here line up with the rows MouseInSub hit-tests.
         menuheight=num_sub_items[index]*fm.getHeight();
         if (s_picture[index]!=null)
            g_off.drawImage(s_picture[index],m_pic_xcord[index],m_pic_ycord[index],this);
         if ((menuwidth>1)||(menuheight>1))
            {
			 // One extra pixel in each direction because drawRect covers width+1 by height+1
			 // pixels; e.g. width 80 and three 15-pixel rows need an 81 by 46 image for the last
			 // outline to fit.
			 suboff=createImage(menuwidth+1,menuheight+1);
             g_suboff=suboff.getGraphics();
             g_suboff.setFont(font);
             g_suboff.setColor(m_menu_color);
             g_suboff.fillRect(0,0,menuwidth,menuheight);
             if (m_center_text==1)
                for (int i=0;i<num_sub_items[index];i++)
                    {
                     g_suboff.setColor(m_outline_color);
                     g_suboff.drawRect(0,fm.getHeight()*i,max_string_width[last_drawn],fm.getHeight());
                     g_suboff.setColor(m_menu_textcolor);
                     g_suboff.drawString(m_desc[last_drawn][i],(max_string_width[last_drawn]-fm.stringWidth(m_desc[last_drawn][i]))/2,fm.getHeight()*i+fm.getHeight()-fm.getDescent());
                    }
            else
                if (m_center_text==0)
                    for (int i=0;i<num_sub_items[index];i++)
                        {
                         g_suboff.setColor(m_outline_color);
                         g_suboff.drawRect(0,fm.getHeight()*i,max_string_width[last_drawn],fm.getHeight());
                         g_suboff.setColor(m_menu_textcolor);
                         g_suboff.drawString(m_desc[last_drawn][i],m_sub_xoffset,fm.getHeight()*i+fm.getHeight()-fm.getDescent());
                        }
             if (m_center_text==2)
               for (int i=0;i<num_sub_items[index];i++)
                  {
                   g_suboff.setColor(m_outline_color);
                   g_suboff.drawRect(0,fm.getHeight()*i,max_string_width[last_drawn],fm.getHeight());
                   g_suboff.setColor(m_menu_textcolor);
                   g_suboff.drawString(m_desc[last_drawn][i],max_string_width[last_drawn]-fm.stringWidth(m_desc[last_drawn][i])-m_sub_xoffset,fm.getHeight()*i+fm.getHeight()-fm.getDescent());
                  }
            }
           else
               suboff=null;         
		 	
 		// The message box is redrawn with this image's own text, font and colors from the
 		// per-image arrays.
 		drawTextOverImage(g_msg_off,new Dimension(m_show_width,m_show_height),m_cur_msg[last_drawn],m_cur_msg_font[last_drawn],m_cur_textcolor[last_drawn],m_xoffset,m_valign,m_msg_halign,m_b_color,m_b_thick,m_cur_bgcolor[last_drawn]);
	 g_off.drawImage(msg_off,m_showx,m_showy,this);
 	 DrawOff();
          // DrawOff has already run, so the pop-up is drawn straight to the screen and also into
          // off so later redraws keep it.
          if (suboff!=null)
            {
	     getGraphics().drawImage(suboff,menux,menuy,this);
             g_off.drawImage(suboff,menux,menuy,this);
            }
         }

    public boolean mouseEnter(Event e,int x,int y)
      {
	   mouse_in=true;
       if (rendering_images) showStatus("Loading Menu Images...");
       else
	       showStatus(m_onsbtext);
	   return true;
      }
     
    /**
     * my is relative to the pop-up top. Row k (1-based) covers the open range from bitheight*(k-1)
     * to bitheight*k, so a pixel exactly on a boundary matches no row; e.g. bitheight 15 and my 20
     * give k 2, highlighting entry 1 and setting on_sub_num to 2. Only a change of row triggers
     * redrawing.
     */
    public void MouseInSub(int my)
      {
     for (int k=1;k<=num_sub_items[last_drawn];k++)
        if ((my>bitheight*(k-1))&&(my<bitheight*k)&&(k!=on_sub_num))
           {
            if (sub_highlighted) UndoSubHighlight(getGraphics(),last_sub);
            SubHighlight(getGraphics(),k-1);
            on_sub_num=k;
           }
      }
     
    public void DrawBG()
      {
	    // Paints the whole applet area in the page color inside off only.
	    g_off.setColor(m_page_bgcolor);
        g_off.fillRect(0,0,d.width,d.height);
      }

    /**
     * A highlighted entry with a link opens that link in its own target; a highlighted entry
     * without one does nothing and does not fall back to the image link. With no entry
     * highlighted, the highlighted image's link, if any, opens.
     */
    public boolean mouseUp(Event e,int x,int y)
     {
      if (sub_highlighted)
         if (!m_cur_desturl[last_drawn][last_sub].equals("-1"))
            {
             try
              {
              // Links are resolved against the document base.
              goURL=new URL(getDocumentBase(),m_cur_desturl[last_drawn][last_sub]);
              }
             catch (MalformedURLException mURLe)
                 {
                 }
             getAppletContext().showDocument(goURL,m_cur_loadwhere[last_drawn][last_sub]);
             return true;
            }
           else;
       else
           {
            if ((last_drawn!=-1)&&!m_cur_image_desturl[last_drawn].equals("-1"))
               {
                try
                 {
                  goURL=new URL(getDocumentBase(),m_cur_image_desturl[last_drawn]);
                 }
                catch (MalformedURLException mURLe)
                      {
                      }
                getAppletContext().showDocument(goURL,m_cur_image_loadwhere[last_drawn]);
               }
           }
      return true;
     }
        
    public void run()
    {
         // FirstRun runs on the first pass only; the thread then just sleeps in 250 ms steps until
         // stop ends it.
         while (true)
         {
	        if (first_run) {FirstRun();first_run=false;}
	        try
                {
                    Thread.sleep(250);
                }
            catch (InterruptedException e)
                {
                }
	 }
    }
    
    /**
     * Reads every applet parameter into fields and arrays; a non-numeric value in any numeric
     * parameter makes Integer.parseInt throw out of init. The Notice check comes first, and on
     * failure init returns with tag false and no arrays allocated.
     */
    public void init()
    {
	String crstr="Image Navigator Menu, Copyright (c) 1999, Examplesoft Inc.";
         // The applet size is stored here because FirstRun and DrawBG size the off buffer and
         // background fill from it.
         d=size();
         int i=0,j=0;
         String param=getParameter("Notice");
	 if (param==null)
	    {
		  m_onsbtext="Missing 'Notice' Tag";
		  return;
	     }
    	 // The Notice value and the document base go to compkey.getKey; only a result equal to
    	 // crstr lets setup continue, "-1" and any other result each set their own message in
    	 // m_onsbtext.
    	 String keyt=compkey.getKey(param,getDocumentBase());
    	 if (!keyt.equals(crstr))
			{
			 if (keyt.equals("-1"))
		    	{
		     	 m_onsbtext="Licence Error: Invalid URL";
		     	 return;
		    	}
		     else
		     {
		      m_onsbtext="Incorrect Copyright Notice in 'Notice' tag";
		      return;
	         }
			}
		tag=true;
		
		tag=true;
		 		 
		param=getParameter("msg");
		if(param!=null)
	    	m_msg=param;
		param=getParameter("msgvalign");
		if(param!=null)
	    	m_valign=getVAlignValue(param);
		param=getParameter("msgjump");
		if(param!=null)
	    	m_jump=Integer.parseInt(param);
		param=getParameter("msgdelay");
		if(param!=null)
	    	m_delay=Integer.parseInt(param);
		param=getParameter("msgxy");
		if(param!=null)
			{
			 int [] tempb=occcord.getIntValues(param,",",2);
			 if (tempb!=null)
				{
				 m_showx=tempb[0];
				 m_showy=tempb[1];
				}
	     	}
		param=getParameter("msgheight");
		if(param!=null)
	    	m_show_height=Integer.parseInt(param);
		param=getParameter("msgwidth");
		if(param!=null)
	    	m_show_width=Integer.parseInt(param);
		param=getParameter("msglrmargin");
		if(param!=null)
	    	m_xoffset=Integer.parseInt(param);
		param=getParameter("msgborderthickness");
		if(param!=null)
	    	m_b_thick=Integer.parseInt(param);
		param=getParameter("msgbordercolor");
		if(param!=null)
	    	m_b_color=occcolor.ConvertColor(param);
		param=getParameter("msgtextcolor");
		if(param!=null)
	    	m_textcolor=occcolor.ConvertColor(param);
 		param=getParameter("msgbgcolor");
		if(param!=null)
	    	m_msg_bgcolor=occcolor.ConvertColor(param);
		param=getParameter("msghalign");
		if(param!=null)
	    	m_msg_halign=getHAlignValue(param);
  		param=getParameter("msgfont");
	    if (param!=null)
	    	m_msg_font=ocfontc.getFontSD(param,",");
   		else
       		m_msg_font=new Font("Helvetica",Font.PLAIN,11);

        // The menu font and the side margin must be known before the entry loop, because entry
        // widths are measured with fm and padded by m_sub_xoffset.
        param=getParameter("font");
        if (param!=null) font=ocfontc.getFontSD(param,",");
        else font=new Font("Helvetica",Font.PLAIN,11);
        setFont(font);
        FontMetrics fm=getFontMetrics(font);
        param=getParameter("menucolor");
        if (param!=null) m_menu_color=occcolor.ConvertColor(param);
        param= getParameter("subhlcolor");
        if (param!=null) m_menu_hlcolor=occcolor.ConvertColor(param);
        param= getParameter("menuoutlinecolor");
        if (param!=null) m_outline_color=occcolor.ConvertColor(param);
	    param= getParameter("bgimagefile");
	    if (param!=null) m_bgimagefile=param;
	    else m_bgimagefile="-1";
	    param= getParameter("bgxy");
  	    if (param!=null)
       		{
		     int [] tempb=occcord.getIntValues(param,",",2);
       		 if (tempb!=null)
	 	    	{
		      	 m_bg_x=tempb[0];
		      	 m_bg_y=tempb[1];
		    	}
       	}
        param= getParameter("menutextcolor");
        if (param!=null) m_menu_textcolor=occcolor.ConvertColor(param);
        param= getParameter("subhltextcolor");
        if (param!=null) m_menu_hltextcolor=occcolor.ConvertColor(param);
        param=getParameter("onsbtext");
        if (param!=null) m_onsbtext=param;
        param=getParameter("offsbtext");
        if (param!=null) m_offsbtext=param;
        param=getParameter("halign");
        if (param!=null) m_center_text=getHAlignValue(param);
        param=getParameter("lrmargin");
        if (param!=null) m_sub_xoffset=Integer.parseInt(param);
        param=getParameter("loadwhere");
        if (param!=null) m_loadwhere=param;
        param=getParameter("bgcolor");
    	if (param!=null) m_page_bgcolor=occcolor.ConvertColor(param);
     	setBackground(m_page_bgcolor);
		//Figure number of Images
        while (getParameter("imagefile"+i)!=null)
              {
               while (getParameter("desc"+i+"-"+j)!=null)
                  {
 		           j++;
                   if (j>m_max_subs) m_max_subs=j;
		          }
                j=0;
                i++;
                num_images++;
	           }
        //Allocate arrays
        m_cur_msg=new String[num_images];
        m_cur_textcolor=new Color[num_images];
        m_cur_bgcolor=new Color[num_images];
        m_cur_msg_font=new Font[num_images];
        m_switchfile=new String[num_images];
        m_pic_xcord=new int[num_images];
        m_pic_ycord=new int[num_images];
        m_menu_xcord=new int[num_images];
        m_menu_ycord=new int[num_images];
        m_cur_image_desturl=new String[num_images];
        m_cur_image_loadwhere=new String[num_images];
        // Entry arrays use m_max_subs for every image, so images with fewer entries leave their
        // trailing slots unset; num_sub_items bounds every loop over them.
        m_desc=new String[num_images][m_max_subs];
        m_cur_desturl=new String[num_images][m_max_subs];
        m_cur_loadwhere=new String[num_images][m_max_subs];
        pic_width=new int[num_images];
        pic_height=new int[num_images];
        s_picture=new Image [num_images];
        max_string_width=new int[num_images];
        num_sub_items=new int[num_images];
        //Loop through images
       for (i=0;i<num_images;i++)
	     {  
		  j=0;
		  while (getParameter("desc"+i+"-"+j)!=null)
			{
	         j++;
	         num_sub_items[i]++;
		    }
          // Each per-image parameter falls back to the global value read above when absent.
          param=getParameter("msg"+i);
          if (param!=null) m_cur_msg[i]=new String(param);
          else m_cur_msg[i]=m_msg;
          param=getParameter("msgfont"+i);
          if (param!=null) m_cur_msg_font[i]=ocfontc.getFontSD(param,",");
          else m_cur_msg_font[i]=m_msg_font;
          param=getParameter("msgtextcolor"+i);
          if (param!=null) m_cur_textcolor[i]=occcolor.ConvertColor(param);
          else m_cur_textcolor[i]=m_textcolor;
          param=getParameter("msgbgcolor"+i);
          if (param!=null) m_cur_bgcolor[i]=occcolor.ConvertColor(param);
          else m_cur_bgcolor[i]=m_msg_bgcolor;
          //Loop through sub descriptions
          for (j=0;j<num_sub_items[i];j++)
	        {
             param=getParameter("desc"+i+"-"+j);
             if (param!=null)
                {m_desc[i][j]=new String(param);
                 // Widest entry text plus the side margin on both sides; e.g. texts 50 and 70
                 // pixels wide with margin 4 give a pop-up width of 78.
                 if ((fm.stringWidth(m_desc[i][j])+m_sub_xoffset*2)>max_string_width[i])
                 max_string_width[i]=fm.stringWidth(m_desc[i][j])+m_sub_xoffset*2;
                }
             else
                {
                 m_desc[i][j]=new String("");
                }
             param=getParameter("desturl"+i+"-"+j);
             if (param!=null)
                m_cur_desturl[i][j]=new String(param);
             else
                m_cur_desturl[i][j]="-1";
             param=getParameter("loadwhere"+i+"-"+j);
             if (param!=null)
                m_cur_loadwhere[i][j]=new String(param);
             else
                m_cur_loadwhere[i][j]=m_loadwhere;
             }  
          param=getParameter("imagefile"+i);
          if (param!=null)
             m_switchfile[i]=new String(param);
          else
             m_switchfile[i]=new String(" ");
          // Image position and pop-up offset keep their default of 0 when the parameter is missing
          // or occcord.getIntValues returns null.
          param=getParameter("imagexy"+i);
          if (param!=null)
           {
	        int [] tempb=occcord.getIntValues(param,",",2);
	        if (tempb!=null)
		       {
	            m_pic_xcord[i]=tempb[0];
   	 	        m_pic_ycord[i]=tempb[1];
		       }
	       }      
          param=getParameter("imagewidth"+i);
          if (param!=null)
             pic_width[i]=Integer.parseInt(param);
          else
             pic_width[i]=0;
          param=getParameter("imageheight"+i);
          if (param!=null)
             pic_height[i]=Integer.parseInt(param);
          else
             pic_height[i]=0;
          param=getParameter("subxy"+i);
          if (param!=null)
           {
	        int [] tempb=occcord.getIntValues(param,",",2);
	        if (tempb!=null)
	        {
	         m_menu_xcord[i]=tempb[0];
     	     m_menu_ycord[i]=tempb[1];
		    }
       }
          param=getParameter("imagedesturl"+i);
          if (param!=null)
             m_cur_image_desturl[i]=param;
          else
             m_cur_image_desturl[i]="-1";
          param=getParameter("imageloadwhere"+i);
          if (param!=null)
             m_cur_image_loadwhere[i]=param;
          else
             m_cur_image_loadwhere[i]=m_loadwhere;
     }
        // Row height comes from the menu font so it agrees with the pop-up height computed in
        // HighlightPic.
        bitheight=fm.getHeight();
	setFont(m_msg_font);
        m_msg_fm = getFontMetrics(m_msg_font);
    }
    
    public void paint(Graphics g)
       {
        // Before the Notice check passes only the status or error text is drawn; afterwards paint
        // shows off once FirstRun has finished.
        if(tag==false)
          {
	   g.setColor(java.awt.Color.black);
           g.drawString(m_onsbtext,0,30);
          }
        else
           {
            if (first_run==false) DrawOff();
           }
       }
     
    /**
     * Same row geometry as UndoSubHighlight but in highlight colors; it records last_sub and
     * sub_highlighted, which mouseUp uses to pick the entry link.
     */
    public void SubHighlight(Graphics g,int sub_num)
        {
         sub_highlighted=true;
         last_sub=sub_num;
         if (suboff!=null)
            {
             if (m_center_text==1)
                {
	         g_suboff.setColor(m_menu_hlcolor);
	         g_suboff.fillRect(1,1+bitheight*sub_num,max_string_width[last_drawn]-1,bitheight-1);
	         g_suboff.setColor(m_menu_hltextcolor);
	         g_suboff.drawString(m_desc[last_drawn][sub_num],(max_string_width[last_drawn]-fm.stringWidth(m_desc[last_drawn][sub_num]))/2,bitheight*sub_num+bitheight-fm.getDescent());
                }
             else
                 if (m_center_text==0)
                    {
	   	     g_suboff.setColor(m_menu_hlcolor);
	   	     g_suboff.fillRect(1,1+bitheight*sub_num,max_string_width[last_drawn]-1,bitheight-1);
	   	     g_suboff.setColor(m_menu_hltextcolor);
	   	     g_suboff.drawString(m_desc[last_drawn][sub_num],m_sub_xoffset,bitheight*sub_num+bitheight-fm.getDescent());
                    }
             else
                  if (m_center_text==2)
                     {
	              g_suboff.setColor(m_menu_hlcolor);
	              g_suboff.fillRect(1,1+bitheight*sub_num,max_string_width[last_drawn]-1,bitheight-1);
	              g_suboff.setColor(m_menu_hltextcolor);
	              g_suboff.drawString(m_desc[last_drawn][sub_num],max_string_width[last_drawn]-fm.stringWidth(m_desc[last_drawn][sub_num])-m_sub_xoffset,bitheight*sub_num+bitheight-fm.getDescent());
                     }
             g_off.drawImage(suboff,menux,menuy,this);
             DrawOff();
            }
        }
    /**
     * Case-insensitive; "right" gives 2, "center" gives 1, and any other text, including "left",
     * gives 0.
     */
    private int getHAlignValue(String s)
	{
	 if (s.equalsIgnoreCase("right")) return 2;
	 else
	 	if (s.equalsIgnoreCase("center")) return 1;
	 return 0;
	 }

	/**
	 * Case-insensitive; "bottom" gives 2, "center" gives 1, and any other text gives 0, which
	 * drawTextOverImage treats as top.
	 */
	private int getVAlignValue(String s)
	{
	 if (s.equalsIgnoreCase("bottom")) return 2;
	 else
	 	if (s.equalsIgnoreCase("center")) return 1;
	 return 0;
	 }
}
