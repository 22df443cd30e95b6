/*
 * An applet that draws a set of configured images into an off-screen buffer. When the pointer
 * rests on an image, it swaps in a highlight image and shows a text submenu beside it, whose rows
 * highlight under the pointer and open URLs on click. init reads every setting from applet
 * parameters and sizes the per-image arrays, then start launches a thread whose run calls FirstRun
 * once to load images through trackReturn and paint each into the buffer ts as it arrives. The
 * mouse handlers share last_drawn (open image, -1 for none) and last_sub/sub_highlighted
 * (highlighted row), and redraw through HighlightPic, SubHighlight, UndoSubHighlight and UndoHP,
 * which paint into ts or the submenu buffer suboff before copying to the screen.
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

public class ism extends OCAviewerExtend implements Runnable {
    Thread trun;
    URL goURL;
    Dimension d;
    Font font;
    FontMetrics fm;
    Image suboff;
    Graphics g_suboff;
    Image ts;
    Graphics g_ts;
    /**
     * Indexes the two FirstRun loops start from; each loop stores the index it just visited, so
     * after a full pass they hold the last image index.
     */
    int break_hl, break_stand;  

    /**
     * bitheight is the row height, copied from the font height at the end of init;
     * menux/menuy/menuwidth/menuheight bound the open submenu on the applet; on_sub_num is the
     * 1-based row under the pointer (-1 for none) while last_sub is 0-based.
     */
    int font_style, menux, menuy, menuwidth, menuheight, bitheight, on_sub_num, last_sub;
    /**
     * The status arrays turn true per index once that standard or highlight image has loaded; tag
     * turns true only after the Notice check in init passes, and start and paintIt test it.
     */
    boolean sub_highlighted, hlimg_status[], simg_status[], tag, first_run=true, rendering_images, mouse_in;
    
    /**
     * Click targets for each image and each submenu row; the value "-1" means no target, and
     * mouseUp then does nothing.
     */
    private String[] m_cur_image_desturl, m_cur_desturl[];
    private String m_loadwhere="_self";
    private String[][] m_cur_loadwhere;
    private String[] m_cur_image_loadwhere;
    
    private Color m_page_bgcolor=Color.black, m_textcolor=Color.black;
    private String m_font="Helvetica, plain, 10";
    private Color m_outline_color=Color.black, m_menu_color=Color.yellow,m_menu_textcolor=Color.black,
    				m_menu_hlcolor = Color.red, m_menu_hltextcolor = Color.black;
    private int m_xoffset = 4;
    private String m_onsbtext="Examplesoft - Image Switch Menu", m_offsbtext="Java by Examplesoft",
        m_imagefile[], m_switchfile[];
    private int m_pic_xcord[], m_pic_ycord[], m_menu_xcord[], m_menu_ycord[];
    private String[][] m_desc;
    /**
     * m_halign is 0, 1 or 2 (left, center, right) as set by getAlignValue; max_string_width holds,
     * per image, its widest description plus a margin on both sides, which is also the submenu
     * width.
     */
    int m_max_subs, m_halign, num_sub_items[], last_drawn=-1, num_images,  pic_width[], pic_height[], max_string_width[];
    
    /**
     * Standard and highlight images per index; h_picture falls back to the standard image when its
     * highlight file is missing or fails to load.
     */
    Image s_picture[], h_picture[];            

    /**
     * Fills the submenu area with the page background and redraws every loaded standard image,
     * which covers the highlight image as well, since it was drawn at the same coordinates. The
     * fill is one pixel wider and taller than the menu to match the suboff size made in
     * HighlightPic.
     */
    public void UndoHP() {
    	getGraphics();
    	g_ts.setColor(m_page_bgcolor);
        g_ts.fillRect(menux,menuy,menuwidth+1,menuheight+1);
        for(int i=0; i<num_images; i++)
            if(simg_status[i])
                g_ts.drawImage(s_picture[i], m_pic_xcord[i], m_pic_ycord[i], this);
        paintIt();
    }

    /**
     * Repaints one 0-based row of suboff in normal colors, then copies all of suboff to the
     * screen. The fill starts one pixel in and is one pixel smaller, so the outline drawn by
     * HighlightPic survives. Baseline is row bottom minus descent: with bitheight 15 and descent
     * 3, row 2 sits at y=42.
     */
    public void UndoSubHighlight(Graphics g, int sub_num) {
        sub_highlighted=false;
        last_sub=-1;
       	if(m_halign == 1) {
    		g_suboff.setColor(m_menu_color);
            g_suboff.fillRect(1, 1+bitheight*sub_num,max_string_width[last_drawn]-1,bitheight-1);
            g_suboff.setColor(m_menu_textcolor);
            // Centered x is half the spare width: menu width 80 and text width 50 give x=15.
            g_suboff.drawString(m_desc[last_drawn][sub_num],(max_string_width[last_drawn]-fm.stringWidth(m_desc[last_drawn][sub_num]))/2,bitheight*sub_num+bitheight-fm.getDescent());
        }
        else if(m_halign == 0) {
        	g_suboff.setColor(m_menu_color);
            g_suboff.fillRect(1, 1+bitheight*sub_num,max_string_width[last_drawn]-1,bitheight-1);
            g_suboff.setColor(m_menu_textcolor);
            g_suboff.drawString(m_desc[last_drawn][sub_num],m_xoffset,bitheight*sub_num+bitheight-fm.getDescent());	
        }
        else if(m_halign == 2) {
        	g_suboff.setColor(m_menu_color);
            g_suboff.fillRect(1, 1+bitheight*sub_num,max_string_width[last_drawn]-1,bitheight-1);
            g_suboff.setColor(m_menu_textcolor);
            // Right-aligned x leaves the margin at the right edge: width 80, text 50, margin 4
            // give x=26.
            g_suboff.drawString(m_desc[last_drawn][sub_num],max_string_width[last_drawn]-fm.stringWidth(m_desc[last_drawn][sub_num])-m_xoffset,bitheight*sub_num+bitheight-fm.getDescent());	
        }
        g.drawImage(suboff, menux, menuy, this);
    	
    }

	
	public void start() {
        // Without a passed Notice check, no thread starts and no images load.
        if (!tag)
            return;
        // The loader thread is created once; later starts, also while images still load, resume the
        // existing thread.
        if (trun == null) {
            trun = new Thread(this);
            trun.start();
            return;
        }
        trun.resume();
    }
	
	public void stop() {
        // Only interrupts the thread; run catches the interrupt and keeps looping.
        if(trun != null)
        	trun.interrupt();
    }

    	
	/**
	 * Closes any open submenu, restores the plain images, resets the row state and shows the exit
	 * status text.
	 */
	public boolean mouseExit(Event e, int x, int y) {
        mouse_in=false;
        if(last_drawn != -1) {
            UndoHP();
            last_drawn=-1;
        }
        sub_highlighted=false;
        last_sub=-1;
        if(rendering_images)
            showStatus("Loading Menu Images...");
        else
            showStatus(m_offsbtext);
        return true;

    } 
	
	
	public boolean mouseMove(Event event, int cx, int cy) {
        // Bounds are strict, so the pointer on the menu's own edge counts as outside; the row test
        // gets y relative to the menu top.
        if((last_drawn != -1)&&(cx>menux)&&(cx<menux+menuwidth)&&(cy>menuy)&&(cy<menuy+menuheight)) {
            MouseInSub(cy-menuy);
            return true;
        }
        else {
            if(sub_highlighted)
                UndoSubHighlight(getGraphics(),last_sub);
        }
        // Reset so that returning to the menu highlights the row again even if it is the same one.
        on_sub_num=-1;
        for(int i=0; i<num_images; i++) {
      		// Images have width and height 0 until loaded, so unloaded images never match. When
      		// images overlap, every match is handled in index order. Leaving all images without
      		// entering the menu keeps the menu open; only mouseExit or another image closes it.
      		if((cy>m_pic_ycord[i])&&(cy<m_pic_ycord[i]+pic_height[i])&&(cx>m_pic_xcord[i])&&(cx<m_pic_xcord[i]+pic_width[i])) {
                if(i!=last_drawn) {
                    if(last_drawn!=-1)
                        UndoHP();
                    HighlightPic(i);
                }
            }
        }
        return true;
    }
    
	/**
	 * Loads all standard images first in index order. Each is drawn into ts, the open submenu is
	 * redrawn on top so a new image cannot cover it, and then the buffer is copied to the screen.
	 * A second pass loads the highlight images and draws one right away if the pointer already
	 * rests on that image.
	 */
	public void FirstRun(Graphics g) {
        showStatus("Loading Menu Images...");
        for(int i=break_stand; i<num_images; i++) {
            if((s_picture[i]=trackReturn(m_imagefile[i]))!=null) {
                simg_status[i]=true;
                g_ts.drawImage(s_picture[i], m_pic_xcord[i], m_pic_ycord[i], this);
                if((last_drawn!=-1)&&(suboff!=null)) {
                    g_ts.drawImage(suboff, m_pic_xcord[last_drawn]+m_menu_xcord[last_drawn],m_pic_ycord[last_drawn]+m_menu_ycord[last_drawn], this);
                }
                getGraphics().drawImage(ts,0,0,this);
                // Sizes are set only here, after a successful load, which is what enables hit
                // testing for the image in mouseMove.
                pic_width[i]=s_picture[i].getWidth(this);
                pic_height[i]=s_picture[i].getHeight(this);
            }
            break_stand=i;
         }
         for(int i=break_hl; i<num_images; i++) {
            if((h_picture[i]=trackReturn(m_switchfile[i]))!=null) {
                hlimg_status[i]=true;
                if (last_drawn==i) {
                    g_ts.drawImage(h_picture[i], m_pic_xcord[i], m_pic_ycord[i], this);
                    if(suboff!=null)
                        g_ts.drawImage(suboff,m_pic_xcord[last_drawn]+m_menu_xcord[last_drawn],m_pic_ycord[last_drawn]+m_menu_ycord[last_drawn], this);
                    getGraphics().drawImage(ts,0,0,this);
                }
            }
            else
                h_picture[i]=s_picture[i];
            break_hl=i;
         }
        if(mouse_in)
            showStatus(m_onsbtext);
        else
            showStatus(m_offsbtext);
        rendering_images=false;
   }
	
	/**
	 * Synchronized so concurrent callers serialize their copies of the buffer. When tag is false
	 * it draws the message left in m_onsbtext by init instead of the buffer.
	 */
	public synchronized void paintIt() {
        Graphics g=getGraphics();
        if (!tag) {
            g.setColor(Color.black);
            g.drawString(m_onsbtext,5,30);
            return;
        }
        g.drawImage(ts, 0, 0, this);
    }

    // "-1" marks a missing image parameter
    public Image trackReturn(String file) {
        // Each loaded image is passed through ocgifix.gifix, and its return value replaces the
        // loaded image.
        ocgifix pf = new ocgifix();
        Image temp=null;
        // A fresh tracker per call means ID 0 covers only this one image.
        MediaTracker tt = new MediaTracker(this);
        if (!file.equals("-1")) {
            if((temp=getImage(getDocumentBase(),file))!=null) {
                tt.addImage(temp,0);
                while (true) {
                    try {
                        // This blocks the loading thread until the image is complete or fails; an
                        // interrupt from stop() does not end the wait.
                        tt.waitForID(0);
                        break;
                    }
                    catch(InterruptedException e) {}
                }
                // A failed load returns null, so the caller leaves that index's status false.
                if(tt.isErrorID(0)) {
                    System.out.println("Error Loading Image File:"+file);
                    return null;
                }
				temp=pf.gifix(temp,file);
                return temp;
            }
            return null;
        }
        return null;
    }
	


    /**
     * Places the submenu at the image position plus its submenu offset. Height is rows times font
     * height: 3 rows at 15 pixels give 45. The highlight image is drawn with the page background
     * behind transparent pixels. suboff is rebuilt on each call, one pixel larger than the menu,
     * so the right and bottom outline edges fit.
     */
    public void HighlightPic(int index) {
        menux=m_pic_xcord[index]+m_menu_xcord[index];
        menuy=m_pic_ycord[index]+m_menu_ycord[index];
        menuwidth=max_string_width[index];
        menuheight=num_sub_items[index]*fm.getHeight();
        if (hlimg_status[index])
	        g_ts.drawImage(h_picture[index],m_pic_xcord[index],m_pic_ycord[index],m_page_bgcolor,this);
        suboff=createImage(menuwidth+1, menuheight+1);
        g_suboff=suboff.getGraphics();
        g_suboff.setFont(font);
        g_suboff.setColor(m_menu_color);
        g_suboff.fillRect(0,0,menuwidth,menuheight);
        // Set before the loops because they index widths and texts through last_drawn.
        last_drawn = index;
       if(m_halign == 1) {
        for(int i=0; i<num_sub_items[index]; i++) {
            g_suboff.setColor(m_outline_color);
            // Each row is outlined with a rectangle of one row height; neighbouring rows share an
            // edge.
            g_suboff.drawRect(0,fm.getHeight()*i,max_string_width[last_drawn],fm.getHeight());
            g_suboff.setColor(m_menu_textcolor);
            g_suboff.drawString(m_desc[last_drawn][i],(max_string_width[last_drawn]-fm.stringWidth(m_desc[last_drawn][i]))/2,fm.getHeight()*i+fm.getHeight()-fm.getDescent());
        	}
      	}
      	else if (m_halign == 0) {
            for(int i=0; i<num_sub_items[index]; i++) {
            g_suboff.setColor(m_outline_color);
            g_suboff.drawRect(0,fm.getHeight()*i,max_string_width[last_drawn],fm.getHeight());
            g_suboff.setColor(m_menu_textcolor);
            g_suboff.drawString(m_desc[last_drawn][i],m_xoffset,fm.getHeight()*i+fm.getHeight()-fm.getDescent());
        	}
      	}
        else if (m_halign == 2) {
            for(int i=0; i<num_sub_items[index]; i++) {
            g_suboff.setColor(m_outline_color);
            g_suboff.drawRect(0,fm.getHeight()*i,max_string_width[last_drawn],fm.getHeight());
            g_suboff.setColor(m_menu_textcolor);
            g_suboff.drawString(m_desc[last_drawn][i],max_string_width[last_drawn]-fm.stringWidth(m_desc[last_drawn][i])-m_xoffset,fm.getHeight()*i+fm.getHeight()-fm.getDescent());
        	}
        }
        // Composites the finished submenu into ts at the computed position, then shows the buffer.
        g_ts.drawImage(suboff,menux,menuy, this);
        paintIt();
    }

    public boolean mouseEnter(Event e, int x, int y) {
        mouse_in=true;
        if(rendering_images)
            showStatus("Loading Menu Images...");
        else
            showStatus(m_onsbtext);
        return true;
    }
    
	/**
	 * Row k (1-based) covers y strictly between bitheight*(k-1) and bitheight*k, so a boundary
	 * pixel selects no row. Example: bitheight 15 and my 20 give k=2, so 0-based row 1 is
	 * highlighted. The row under the pointer is skipped to avoid redrawing.
	 */
	public void MouseInSub(int my) {
        for(int k=1; k<=num_sub_items[last_drawn]; k++)
            if((my>bitheight*(k-1))&&(my<bitheight*k)&&(k!=on_sub_num)) {
                if(sub_highlighted)
                    UndoSubHighlight(getGraphics(),last_sub);
                SubHighlight(getGraphics(),k-1);
                on_sub_num = k;
            }
    }
	
	
    static int getAlignValue(String s) {
      // Any other value, including "left" or an unknown word, gives 0.
      if (s.equalsIgnoreCase("right"))
        return 2;
      else if (s.equalsIgnoreCase("center"))
        return 1;
      else
        return 0;
    }

	public boolean mouseUp(Event e, int x, int y) {
        // A highlighted row takes precedence over the image's own target. URLs resolve relative to
        // the document base and open in the given target frame; a malformed URL is ignored
        // silently.
        if(sub_highlighted) {
            if(!m_cur_desturl[last_drawn][last_sub].equals("-1")) {
				try {
	      			goURL = new URL(getDocumentBase(),m_cur_desturl[last_drawn][last_sub]);
	            	getAppletContext().showDocument(goURL,m_cur_loadwhere[last_drawn][last_sub]);
	      		}
      			catch (MalformedURLException mURLe){}
            }
        }
        else {
            if(last_drawn!=-1) {
                if(!m_cur_image_desturl[last_drawn].equals("-1")) {
					try {
		      			goURL = new URL(getDocumentBase(),m_cur_image_desturl[last_drawn]);
	                	getAppletContext().showDocument(goURL,m_cur_image_loadwhere[last_drawn]);
		      		}
      				catch (MalformedURLException mURLe){}
                }
            }
		}	
    	return true;
    }
    
   /**
    * Loads images once, then sleeps in 200 ms steps forever; interrupts are swallowed, and the
    * loop ends only when destroy stops the thread.
    */
   public void run()  {
        while (true) {
            if(first_run) {
                FirstRun(getGraphics());
                first_run = false;
            }
            try {
                Thread.sleep(200);
            }
            catch(InterruptedException e){}
    	}
    }
	
	public void destroy() {
        if (trun != null) {
            // Thread.stop kills the loop; clearing trun makes a later start create a new thread.
            trun.stop();
            trun=null;
        }
    }
	
	/**
	 * Reads all configuration from applet parameters. A missing or mismatching Notice stores an
	 * error text in m_onsbtext and returns before tag is set, leaving every array unallocated.
	 */
	public void init() {
        String param, keyt, crstr="Image Switch Menu, Copyright (c) 1999, Examplesoft Inc.";
        d=size();
        int i, j;
        i=j=0;
        param = getParameter("Notice");
        if (param != null) {
            keyt=compkey.getKey(param, getDocumentBase());
            if(!keyt.equals(crstr)) {
                // A key of "-1" from compkey.getKey selects a separate message from a plain
                // mismatch.
                if(keyt.equals("-1"))
                    m_onsbtext="Licence Error: Invalid URL";
                else
                    m_onsbtext="Incorrect Copyright Notice in 'Notice' tag";
                return;
            }
        }
        else {
            m_onsbtext="Missing 'Notice' Tag";
            return;
        }
        tag=true;
        param = getParameter("menucolor");
        if (param != null)
            m_menu_color = occcolor.ConvertColor(param);
        param = getParameter("menuhlcolor");
        if (param != null)
            m_menu_hlcolor = occcolor.ConvertColor(param);
        param = getParameter("menuoutlinecolor");
        if (param != null)
            m_outline_color = occcolor.ConvertColor(param);
        param = getParameter("menutextcolor");
        if (param != null)
            m_menu_textcolor = occcolor.ConvertColor(param);
        param = getParameter("menuhltextcolor");
        if (param != null)
            m_menu_hltextcolor = occcolor.ConvertColor(param);
        param = getParameter("textcolor");
        if (param != null)
            m_textcolor = occcolor.ConvertColor(param);
        param = getParameter("onsbtext");
      	if (param != null)
            m_onsbtext = param;
        param = getParameter("offsbtext");
      	if (param != null)
            m_offsbtext = param;
        param = getParameter("font");
      	if (param != null) 
        	font = ocfontc.getFontSD(param, ",");
        else
        	font = new Font("Helvetica", Font.PLAIN, 12);
        setFont(font);
        fm = getFontMetrics(font);
        param = getParameter("halign");
      	if (param != null)
        	m_halign = getAlignValue(param);
      	param = getParameter("lrmargin");
      	if (param != null)
            m_xoffset = Integer.parseInt(param);
        param = getParameter("loadwhere");
      	if (param != null)
            m_loadwhere = param;
        
        param = getParameter("bgcolor");
        if (param != null)
           m_page_bgcolor = occcolor.ConvertColor(param);
        this.setBackground(m_page_bgcolor);
        
        // Counts images by consecutive imagefileN parameters from 0, stopping at the first gap,
        // and tracks the longest run of descN-M. Example: imagefile0, imagefile1, desc0-0 to
        // desc0-2 and desc1-0 give num_images 2 and m_max_subs 3.
        while((getParameter("imagefile"+i))!=null) {
            while((getParameter("desc"+i+"-"+j))!=null) {
                j++;
                if(j>m_max_subs)
                    m_max_subs=j;
            }
            j=0;
            i++;
            num_images++;
        }
        m_imagefile=new String[num_images];
        m_switchfile=new String[num_images];
        m_pic_xcord=new int[num_images];
        m_pic_ycord=new int[num_images];
        m_menu_xcord=new int[num_images];
        m_menu_ycord=new int[num_images];
        m_cur_image_desturl=new String[num_images];
        m_cur_image_loadwhere=new String[num_images];
        // Every image gets m_max_subs slots; slots beyond an image's own row count stay null and
        // are never read.
        m_desc=new String[num_images][m_max_subs];
        m_cur_desturl =new String[num_images][m_max_subs];
        m_cur_loadwhere=new String[num_images][m_max_subs];
        pic_width=new int[num_images];
        pic_height=new int[num_images];
        s_picture=new Image[num_images];
        h_picture=new Image[num_images];
        max_string_width=new int[num_images];
        num_sub_items=new int[num_images];
        hlimg_status=new boolean[num_images];
        simg_status=new boolean[num_images];
        for(i=0; i<num_images; i++) {
            j=0;
            // Counts consecutive descI-J for this image alone; that count bounds every row loop.
            while((getParameter("desc"+i+"-"+j))!=null) {
                j++;
                num_sub_items[i]++;
            }
            for(j=0; j<num_sub_items[i]; j++) {
	             param = getParameter("desc"+i+"-"+j);
	            if (param != null) {
	                m_desc[i][j] = new String(param);
	                // Width includes the margin on both sides: text width 50 and margin 4 give 58.
	                if(( fm.stringWidth(m_desc[i][j])+(m_xoffset*2) ) > max_string_width[i])
	                    max_string_width[i]=( fm.stringWidth(m_desc[i][j])+(m_xoffset*2) );
	            }
	            else
	                m_desc[i][j] = new String("");
                param = getParameter("desturl"+i+"-"+j);
	            if (param != null)
	                m_cur_desturl[i][j] = new String(param);
	            else
	                m_cur_desturl[i][j] = "-1";
	            // Rows without their own target frame inherit the global loadwhere default.
	            param = getParameter("loadwhere"+i+"-"+j);
	            if (param != null)
	                m_cur_loadwhere[i][j] = new String(param);
	            else
	                m_cur_loadwhere[i][j] = m_loadwhere;
            }
            
            param = getParameter("imagefile"+i);
            if (param != null)
                m_imagefile[i] = new String(param);
            else
                m_imagefile[i] = new String("-1");
            param = getParameter("switchfile"+i);
            if (param != null)
                m_switchfile[i] = new String(param);
            else
                m_switchfile[i] = new String("-1");
            param = getParameter("imagexy"+i);
      		if (param != null) {
	        	// Coordinates are taken only when occcord returns an array; otherwise the image
	        	// stays at 0,0.
	        	int tempb[] = occcord.getIntValues( param, ",", 2 );
	        	if (tempb != null) {
	            	m_pic_xcord[i] = tempb[0];
	            	m_pic_ycord[i] = tempb[1];
	        	}
	      	}
	      	param = getParameter("subxy"+i);
      		if (param != null) {
	        	int tempa[] = occcord.getIntValues( param, ",", 2 );
		      	if (tempa != null) {
                	m_menu_xcord[i] = tempa[0];
	                m_menu_ycord[i] = tempa[1];
                }
	      	}
            param = getParameter("imagedesturl"+i);
	        if (param != null)
                m_cur_image_desturl[i] = param;
            else
                m_cur_image_desturl[i] = "-1";
            param = getParameter("imageloadwhere"+i);
	        if (param != null)
                m_cur_image_loadwhere[i] = param;
            else
                m_cur_image_loadwhere[i] = m_loadwhere;
        }
        // The whole-applet buffer that every draw goes to; bitheight must be set before any row
        // code runs.
        ts = createImage(d.width, d.height);
        g_ts = ts.getGraphics();
        g_ts.setColor(m_page_bgcolor);
        g_ts.fillRect(0,0,d.width,d.height);
        bitheight=fm.getHeight();
        
    }
	
	public void paint(Graphics g) {
        // Ignores the passed Graphics; paintIt fetches its own from getGraphics.
        paintIt();
    }

    /**
     * Same layout as UndoSubHighlight but in highlight colors. It records last_sub so mouseUp and
     * the later undo know which row is active.
     */
    public void SubHighlight(Graphics g, int sub_num) {
        sub_highlighted=true;
        last_sub=sub_num;
        if(m_halign == 1) {
    		g_suboff.setColor(m_menu_hlcolor);
            g_suboff.fillRect(1, 1+bitheight*sub_num,max_string_width[last_drawn]-1,bitheight-1);
            g_suboff.setColor(m_menu_hltextcolor);
            g_suboff.drawString(m_desc[last_drawn][sub_num],(max_string_width[last_drawn]-fm.stringWidth(m_desc[last_drawn][sub_num]))/2,bitheight*sub_num+bitheight-fm.getDescent());
        }
        else if(m_halign == 0) {
        	g_suboff.setColor(m_menu_hlcolor);
            g_suboff.fillRect(1, 1+bitheight*sub_num,max_string_width[last_drawn]-1,bitheight-1);
            g_suboff.setColor(m_menu_hltextcolor);
            g_suboff.drawString(m_desc[last_drawn][sub_num],m_xoffset,bitheight*sub_num+bitheight-fm.getDescent());	
        }
        else if(m_halign == 2) {
        	g_suboff.setColor(m_menu_hlcolor);
            g_suboff.fillRect(1, 1+bitheight*sub_num,max_string_width[last_drawn]-1,bitheight-1);
            g_suboff.setColor(m_menu_hltextcolor);
            g_suboff.drawString(m_desc[last_drawn][sub_num],max_string_width[last_drawn]-fm.stringWidth(m_desc[last_drawn][sub_num])-m_xoffset,bitheight*sub_num+bitheight-fm.getDescent());	
        }
        g.drawImage(suboff, menux, menuy, this);
    }

	}
