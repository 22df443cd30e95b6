/*
 * Runs an image menu applet: pictures named by numbered applet parameters appear at set positions
 * while the pointer is over them, each with a drop-down list of text items and a message box whose
 * text, font and colours change per picture. init checks the Notice parameter, then reads all
 * parameters into parallel per-picture arrays. start launches a thread whose run calls FirstRun
 * once to build the offscreen buffer off and load the images. After that the mouse handlers
 * hit-test against those arrays, redraw into off through HighlightPic, SubHighlight and their undo
 * methods, and copy off to the screen with DrawOff. last_drawn and last_sub carry the current
 * picture and item between handlers.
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

public class inm extends Applet implements Runnable {

    private Font m_msg_font;
    Image msg_off;
    Graphics g_msg_off;
    int center_x;
    /**
     * Index where FirstRun's image-loading loop begins; the loop sets it to each index it has
     * processed.
     */
    int break_stand;
    private String m_messagefont="Helvetica, plain, 10";
    private String m_msg="";
    private Color m_msg_bgcolor=Color.white;
    private Color m_textcolor=Color.black;
    private int m_msg_halign=0;
    private int m_xoffset=5;
    private int m_b_thick=0;
    private Color m_b_color=Color.black;
    /**
     * Per-picture message settings, indexed by picture number and filled in init from the msgN
     * parameters, falling back to the global message values.
     */
    private Color[] m_cur_textcolor;
    private Color[] m_cur_bgcolor;
    private String[] m_cur_msg;
    private Font[] m_cur_msg_font;
    private int m_showx,m_showy;
    private int m_show_width,m_show_height;
    boolean tag;



    /**
     * Clears the offscreen buffer to the page colour and repaints the background image, which
     * erases the shown picture and its menu. It neither redraws the message box nor copies to the
     * screen, so callers follow it with HighlightPic or a message redraw and DrawOff. It needs
     * g_off, which FirstRun creates.
     */
    public void UndoHP() {
        Graphics g=getGraphics();
        DrawBG();
        if (bg_image!=null) g_off.drawImage(bg_image,m_bg_x,m_bg_y,this);
    }


    Thread aprun;
    URL goURL;
    Dimension d;
    Font font;
    private FontMetrics m_msg_fm;
    FontMetrics fm;
    Image suboff;Graphics g_suboff;
    Image off;Graphics g_off;
    int menux,menuy;
    int menuwidth,menuheight;
    int bitheight;
    int on_sub_num;
    int last_sub;
    boolean sub_highlighted;
    boolean in_sub;
    boolean first_run=true;
    boolean rendering_images;
    boolean mouse_in;
    private String m_loadwhere="_self";
    private Color m_page_bgcolor=Color.black;
    private Color m_outline_color=Color.black;
    private Color m_menu_color=Color.white;
	private Color m_menu_textcolor=Color.black;
    private Color m_menu_hlcolor=Color.red;
    private Color m_menu_hltextcolor=Color.black;
	private int m_sub_xoffset=4;
    private boolean m_showsburls=true;
	private String m_onsbtext="Examplesoft - Image Navigator Menu";
    private String m_offsbtext="Java by Examplesoft";
    private String[] m_cur_image_loadwhere;
    private String[] m_cur_image_desturl;
	/**
	 * Item links and target frames indexed [picture][item]; the string "-1" marks an item with no
	 * link.
	 */
	private String[][] m_cur_desturl;
    private String[][] m_cur_loadwhere;
	private String[][] m_desc;
    private String[] m_switchfile;
    private int[] m_pic_xcord;
    private int[] m_pic_ycord;
    private int[] m_menu_xcord;
    private int[] m_menu_ycord;
    /**
     * Largest item count over all pictures, used as the second dimension of the per-item arrays.
     */
    int m_max_subs;
	int m_center_text;
    int[] num_sub_items;
    /**
     * Index of the picture currently shown with its menu, or -1 when none is shown.
     */
    int last_drawn=-1;
	int num_images;
    int[] pic_width;
    int[] pic_height;
	/**
	 * Menu width per picture: the widest item text plus twice the left/right margin.
	 */
	int[] max_string_width;
    private String m_bgimagefile;
    private int m_bg_x;
    private int m_bg_y;
    Image bg_image;
    Image[] s_picture;
    MediaTracker m_media_track=new MediaTracker(this);



    // runs just after applet creation to create the data structures
    public void init() {
        int i;
        String notice_cpy="Image Navigator Menu, Copyright (c) 1999, Examplesoft Inc.";
        d = size();
        num_images=0;
        String p,f;
        int k;
        int j=0;

        // Without a Notice parameter, or when compkey.getKey does not return the expected string,
        // init returns before building any arrays and tag stays false, so paint only shows the
        // error text stored in m_onsbtext. A result of "-1" gets its own message.
        p=getParameter("Notice");
        if (p!=null) {
            f=compkey.getKey(p,this.getDocumentBase());
            if (!f.equals(notice_cpy)) {
                if (f.equals("-1")) {
                    m_onsbtext="Licence Error: Invalid URL";
                    return;
                }
                else {
                    m_onsbtext="Incorrect Copyright Notice in 'Notice' tag";
                    return;
                }
            }
            else {
                tag=true;
            }
        }
        else { m_onsbtext="Missing 'Notice' Tag"; return; }
        tag=true;
        p=getParameter("msg");
        if (p!=null) m_msg=p;
        p=getParameter("msgvalign");
        if (p!=null) m_valign=getVAlignValue(p);
        p=getParameter("msgjump");
        if (p!=null) m_jump=Integer.parseInt(p);
        p=getParameter("msgdelay");
        if (p!=null) m_delay=Integer.parseInt(p);

        p=getParameter("msgxy");
        if (p!=null) {
            int [] tempxy;
            // A coordinate pair is parsed as two comma-separated integers; a null result leaves
            // the message box at 0,0.
            tempxy=occcord.getIntValues(p,",",2);
            if (tempxy!=null) { m_showx=tempxy[0]; m_showy=tempxy[1]; }
        }
        p=getParameter("msgheight");
        if (p!=null) m_show_height=Integer.parseInt(p);
        p=getParameter("msgwidth");
        if (p!=null) m_show_width=Integer.parseInt(p);
        p=getParameter("msglrmargin");
        if (p!=null) m_xoffset=Integer.parseInt(p);
        p=getParameter("msgborderthickness");
        if (p!=null) m_b_thick=Integer.parseInt(p);
        p=getParameter("msgbordercolor");
        if (p!=null) m_b_color=occcolor.ConvertColor(p);
        p=getParameter("msgtextcolor");
        if (p!=null) m_textcolor=occcolor.ConvertColor(p);
        p=getParameter("msgbgcolor");
        if (p!=null) m_msg_bgcolor=occcolor.ConvertColor(p);
        p=getParameter("msghalign");
        if (p!=null) m_msg_halign=getHAlignValue(p);
        p=getParameter("msgfont");
        if (p!=null) m_msg_font=ocfontc.getFontSD(p,",");
        else m_msg_font=new Font("Helvetica",Font.PLAIN,11);

        p=getParameter("font");
        if (p!=null)
            font=ocfontc.getFontSD(p,",");
        else
            font=new Font("Helvetica",Font.PLAIN,11);
        setFont(font);
        // This local fm hides the field of the same name; it measures item widths and sets
        // bitheight with the menu font.
        FontMetrics fm=getFontMetrics(font);

        p=getParameter("menucolor");
        if (p!=null) m_menu_color=occcolor.ConvertColor(p);
        p=getParameter("subhlcolor");
        if (p!=null) m_menu_hlcolor=occcolor.ConvertColor(p);
        p=getParameter("menuoutlinecolor");
        if (p!=null) m_outline_color=occcolor.ConvertColor(p);

        p=getParameter("bgimagefile");
        if (p!=null) m_bgimagefile=p;
        else m_bgimagefile="-1";
        p=getParameter("bgxy");
        if (p!=null) {
            int [] tempxy;
            tempxy=occcord.getIntValues(p,",",2);
            if (tempxy!=null) { m_bg_x=tempxy[0]; m_bg_y=tempxy[1];
            }
        }
        p=getParameter("menutextcolor");
        if (p!=null) m_menu_textcolor=occcolor.ConvertColor(p);
        p=getParameter("subhltextcolor");
        if (p!=null) m_menu_hltextcolor=occcolor.ConvertColor(p);
        p=getParameter("onsbtext");
        if (p!=null) m_onsbtext=p;
        p=getParameter("offsbtext");
        if (p!=null) m_offsbtext=p;
        p=getParameter("halign");
        if (p!=null) m_center_text=getHAlignValue(p);
        p=getParameter("lrmargin");
        if (p!=null) m_sub_xoffset=Integer.parseInt(p);
        p=getParameter("loadwhere");
        if (p!=null) m_loadwhere=p;
        p=getParameter("bgcolor");
        if (p!=null) m_page_bgcolor=occcolor.ConvertColor(p);

        setBackground(m_page_bgcolor);
        //Set up the image descriptor and sub options data
        //count number of images
        while (getParameter("imagefile"+j)!=null) {
            k=0;
            while (getParameter("desc"+j+"-"+k)!=null) {
                k++;
                if (k>m_max_subs) m_max_subs=k;
            }
            k=0;
            j++; num_images++;
        }

        //Initialize array variables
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
        m_desc=new String[num_images][m_max_subs];
        m_cur_desturl=new String[num_images][m_max_subs];
        m_cur_loadwhere=new String[num_images][m_max_subs];
        pic_width=new int[num_images];
        pic_height=new int[num_images];
        s_picture=new Image[num_images];
        max_string_width=new int[num_images];
		num_sub_items=new int[num_images];
        // For each picture, the item count is found again, and every optional parameter falls back
        // to its global value or a sentinel.
        for (i=0;i<num_images;i++) {
            j=0;
            num_sub_items[i]=0;
            while (getParameter("desc"+i+"-"+j)!=null) {
                j++;
                num_sub_items[i]++;
            }
            p=getParameter("msg"+i);
            if (p!=null) m_cur_msg[i]=new String(p);
            else m_cur_msg[i]=m_msg;
            p=getParameter("msgfont"+i);
            if (p!=null) m_cur_msg_font[i]=ocfontc.getFontSD(p,",");
            else m_cur_msg_font[i]=m_msg_font;
            p=getParameter("msgtextcolor"+i);
            if (p!=null) m_cur_textcolor[i]=occcolor.ConvertColor(p);
            else m_cur_textcolor[i]=m_textcolor;
            p=getParameter("msgbgcolor"+i);
            if (p!=null) m_cur_bgcolor[i]=occcolor.ConvertColor(p);
            else m_cur_bgcolor[i]=m_msg_bgcolor;
            for (j=0;j<num_sub_items[i];j++) {
                p=getParameter("desc"+i+"-"+j);
                if (p!=null) {
                    m_desc[i][j]=new String(p);
                    // The stored width is the text width plus both margins. For example, text 60
                    // pixels wide with lrmargin 4 gives 68.
                    if ((fm.stringWidth(m_desc[i][j])+(m_sub_xoffset<<1))>max_string_width[i]) max_string_width[i]=fm.stringWidth(m_desc[i][j])+(m_sub_xoffset<<1);
                }
                else m_desc[i][j]=new String("");
                p=getParameter("desturl"+i+"-"+j);
                if (p!=null) m_cur_desturl[i][j]=new String(p);
                else m_cur_desturl[i][j]="-1";
                p=getParameter("loadwhere"+i+"-"+j);
                if (p!=null) m_cur_loadwhere[i][j]=new String(p);
                else m_cur_loadwhere[i][j]=m_loadwhere;
            }
            p=getParameter("imagefile"+i);

            if (p!=null) m_switchfile[i]=new String(p);
            else m_switchfile[i]=new String(" ");
            p=getParameter("imagexy"+i);
            if (p!=null) {
                int [] tempxy;
                tempxy=occcord.getIntValues(p,",",2);
                if (tempxy!=null) { m_pic_xcord[i]=tempxy[0]; m_pic_ycord[i]=tempxy[1]; }
            }
            p=getParameter("imagewidth"+i);
            // A width or height of 0 is replaced with the loaded image's own size in FirstRun.
            if (p!=null) pic_width[i]=Integer.parseInt(p);
            else pic_width[i]=0;
            p=getParameter("imageheight"+i);
            if (p!=null) pic_height[i]=Integer.parseInt(p);
            else pic_height[i]=0;

            p=getParameter("subxy"+i);
            if (p!=null) {
                int [] tempxy;
                tempxy=occcord.getIntValues(p,",",2);
                // subxy is an offset from the picture's top-left corner, not an absolute position;
                // HighlightPic adds the two.
                if (tempxy!=null) { m_menu_xcord[i]=tempxy[0]; m_menu_ycord[i]=tempxy[1]; }
            }
            p=getParameter("imagedesturl"+i);
            if (p!=null) m_cur_image_desturl[i]=p;
            else m_cur_image_desturl[i]="-1";
            p=getParameter("imageloadwhere"+i);
            if (p!=null) m_cur_image_loadwhere[i]=p;
            else m_cur_image_loadwhere[i]=m_loadwhere;

        }

            // bitheight is the row height of the menu font. SubHighlight and MouseInSub rely on it
            // matching the menuheight rows that HighlightPic computes with the same font.
            bitheight=fm.getHeight();
            // Set last, so the applet's current font ends up being the message font.
            setFont(m_msg_font);
            m_msg_fm=getFontMetrics(m_msg_font);



    }

    // Shows the notice error if the check failed, otherwise redraws the offscreen canvas.
    public void paint(Graphics g) {
        // tag is false only when the Notice check in init failed.
        if (!tag) {
            g.setColor(Color.black);
            g.drawString(m_onsbtext,0,30);
            return;
        }
        // Until FirstRun has finished, the off buffer may not exist, so nothing is copied.
        if (!first_run) DrawOff();
    }

    // Called as images load; used to update the canvas as the background image loads.
    public boolean imageUpdate(Image img, int flags, int x, int y, int w, int h) {
        // 64 is ImageObserver.ERROR. When loading fails, bg_image is dropped so that UndoHP skips
        // it.
        if (flags==64) {
            bg_image=null;
            return true;
        }
        // Each update repaints the partly loaded background and then puts the message box and any
        // open menu back on top. Returning true keeps updates coming.
        g_off.drawImage(bg_image,m_bg_x,m_bg_y,this);
        g_off.drawImage(msg_off,m_showx,m_showy,this);
        if (last_drawn!=-1 && suboff!=null) g_off.drawImage(suboff,menux,menuy,this);
        DrawOff();
        return true;
    }


    public boolean mouseUp(Event evt,int x,int y) {
        // A click on a highlighted item opens that item's link in its target frame. Otherwise a
        // click opens the shown picture's own link. A link of "-1" means nothing happens.
        if (sub_highlighted) {
            if (m_cur_desturl[last_drawn][last_sub].equals("-1"));
            else {
                try { goURL=new URL(getDocumentBase(),m_cur_desturl[last_drawn][last_sub]); }
                catch (MalformedURLException e) { }
                getAppletContext().showDocument(goURL,m_cur_loadwhere[last_drawn][last_sub]);
            }
        }
        else if (last_drawn!=-1 && m_cur_image_desturl[last_drawn].equals("-1"));
            else if (last_drawn!=-1) {
            try { goURL=new URL(getDocumentBase(),m_cur_image_desturl[last_drawn]); }
            catch (MalformedURLException e) { }
            getAppletContext().showDocument(goURL,m_cur_image_loadwhere[last_drawn]);
            }

        return true;
    }

    // Loads the images on the first pass, then idles.
    public void run() {
        while (true) {
            // FirstRun runs only once. Clearing first_run afterwards lets paint copy the buffer;
            // after that the loop only sleeps in 250 ms steps.
            if (first_run) {
                FirstRun();
                first_run=false;
            }

            try {
                Thread.sleep(250);
            } catch (InterruptedException e) { }
        }
    }

    public void DrawOff() {
        getGraphics().drawImage(off,0,0,this);

    }

    // This method holds the code which is to be executed when
    // the applet starts.
    public void start() {
        // The check keeps repeated start calls from launching a second loader thread.
        if(aprun == null) {
            aprun = new Thread(this);
            aprun.start();
        }
    }

    // This method holds the code which is to be executed when
    // the applet stops.
    public void stop() {

        if(aprun != null) {
            aprun.stop();
            aprun = null;
        }
    }


    // Shows the status bar text when the mouse enters the applet.
    public boolean mouseEnter(Event evt,int x,int y) {
        mouse_in=true;
        if (rendering_images) showStatus("Loading Menu Images...");
        else showStatus(m_onsbtext);
        
        return true;
    }

    public boolean mouseExit(Event evt,int x,int y) {
        mouse_in=false;
        if (last_drawn!=-1) {
            UndoHP();
            last_drawn=-1;
        }
        // Puts the default message and colours back into the message box, replacing any
        // per-picture message.
        drawTextOverImage(g_msg_off,new Dimension(m_show_width,m_show_height),m_msg,m_msg_font,m_textcolor,m_xoffset,m_valign,m_msg_halign,m_b_color,m_b_thick,m_msg_bgcolor);
        g_off.drawImage(msg_off,m_showx,m_showy,this);
        DrawOff();
        // Clearing the item state means a click made after leaving opens no item link.
        sub_highlighted=false;
        last_sub=-1;
        if (rendering_images) showStatus("Loading Menu Images...");
        else showStatus(m_offsbtext);
        return true;
    }

    private int m_jump=1;
    private int m_delay;
    private int m_valign=0;
    
    



    /**
     * Fills the area with bgcolor, draws a border bthick pixels wide, wraps msg to fit and draws
     * the lines. valign 0/1/2 places the text at the top, centre or bottom, and halign 0/1/2
     * places it left, centre or right. Any exception, such as a null graphics when no message area
     * exists, makes it return false.
     */
    static boolean drawTextOverImage(Graphics g_background,Dimension preferredSize,String msg,Font msg_font,Color textcolor,int x_offset,int valign,int halign,Color bcolor,int bthick,Color bgcolor) {
        try {
            g_background.setFont(msg_font);
            FontMetrics fm=g_background.getFontMetrics(msg_font);
            g_background.setColor(bgcolor);
            g_background.fillRect(0,0,preferredSize.width,preferredSize.height);
            g_background.setColor(bcolor);
            // The border is drawn as nested one-pixel rectangles; a thickness of 2 draws them at
            // insets 0 and 1.
            for (int i=0;i<bthick;i++) g_background.drawRect(i,i,preferredSize.width-(i<<1)-1,preferredSize.height-(i<<1)-1);
            // The wrap width leaves room for the margin and the border on both sides.
            String[] msg_lines=ocwordw.WrapText(msg,preferredSize.width-(x_offset<<1)-(bthick<<1),fm);
            g_background.setColor(textcolor);
            int y=bthick;
            // The block height is the line count times the line height plus half an ascent. For
            // example, two lines of height 12 with ascent 9 give 24+4=28, and in a box 40 high,
            // centring gives y=(40-28)/2=6.
            int text_blockheight=(fm.getHeight()*msg_lines.length)+(fm.getAscent()/2);
            if (valign==1) y=((preferredSize.height-text_blockheight)/2);
            if (valign==2) y=(preferredSize.height-bthick)-text_blockheight;
            for (int i=0;i<msg_lines.length;i++)  {

                // Baselines fall at y+(i+1)*height, so the first line's top sits near y; in the
                // example above the baselines are 18 and 30.
                if (halign==1)  g_background.drawString(msg_lines[i],(preferredSize.width/2)-(fm.stringWidth(msg_lines[i])/2),y+((i+1)*fm.getHeight()));
                else if (halign==0) g_background.drawString(msg_lines[i],x_offset+bthick,y+((i+1)*fm.getHeight()));
                    else if (halign==2) g_background.drawString(msg_lines[i],preferredSize.width-(fm.stringWidth(msg_lines[i])+x_offset+bthick),y+((i+1)*fm.getHeight()));
            }

            return true;
        } catch (Exception errLoadFont) {
            return false;
        }

    }


    // This method returns the in line image for an applet and returns null if no file specified
    public Image trackReturn(String filename) {
        // Loads one image and blocks until the MediaTracker reports it done. The result then goes
        // through ocgifix.gifix before it is returned.
        ocgifix tempgifix=new ocgifix();

        Image wait1=null;
        Image temp=null;
        MediaTracker track=new MediaTracker(this);
        // "-1" means no file was given, so the method returns null.
        if (filename.equals("-1")) return wait1;
        else {
            wait1=this.getImage(this.getDocumentBase(),filename);
        }
        if (wait1!=null) {
            track.addImage(wait1,0);
            try {track.waitForID(0);}
            catch (InterruptedException e) { return null; }
            // On a load error it returns null, and the caller leaves that picture unset.
            if (track.isErrorID(0)) {
              System.out.println("Error Loading Image File:"+filename);
              return null;
            }
            else {
                temp=tempgifix.gifix(wait1,filename);
                return temp;
            }
        }
        else return null;
    }

    public void FirstRun() {
        int i;
        // The message buffer is created only when both the width and the height are positive.
        if (m_show_width>0 && m_show_height >0) {
            msg_off=createImage(m_show_width,m_show_height);
            g_msg_off=msg_off.getGraphics();
        }
        else msg_off=null;
        off=createImage(d.width,d.height);
        g_off=off.getGraphics();
        showStatus("Loading Menu Images...");
        DrawBG();
        if (msg_off!=null) {
            drawTextOverImage(g_msg_off,new Dimension(m_show_width,m_show_height),m_msg,m_msg_font,m_textcolor,m_xoffset,m_valign,m_msg_halign,m_b_color,m_b_thick,m_msg_bgcolor);
            g_off.drawImage(msg_off,m_showx,m_showy,this);
            DrawOff();
        }
        if (!m_bgimagefile.equals("-1")) {
            // getImage returns at once and loads asynchronously; imageUpdate redraws the buffer as
            // the pixels arrive.
            try { bg_image=this.getImage(new URL(this.getDocumentBase(),m_bgimagefile)); g_off.drawImage(bg_image,m_bg_x,m_bg_y,this); } catch (MalformedURLException errLoadImage) { }

        }

        // Images load one at a time, each blocking, and the buffer is copied to the screen after
        // each one so the progress shows.
        for (i=break_stand;i<num_images;i++) {
            s_picture[i]=trackReturn(m_switchfile[i]);
            if (s_picture[i]!=null) {
                if (last_drawn!=-1) g_off.drawImage(s_picture[i],m_pic_xcord[i],m_pic_ycord[i],this);
                if (last_drawn!=-1 && suboff!=null) g_off.drawImage(suboff,m_pic_xcord[last_drawn]+m_menu_xcord[last_drawn],m_pic_ycord[last_drawn]+m_menu_ycord[last_drawn],this);
                getGraphics().drawImage(off,0,0,this);
                // A missing size is taken from the image so that the hit tests in mouseMove have
                // real bounds.
                if (pic_width[i]==0) pic_width[i]=s_picture[i].getWidth(this);
                if (pic_height[i]==0) pic_height[i]=s_picture[i].getHeight(this);
            }
            break_stand=i;
        }
        // The status text now depends on whether the pointer is inside the applet, since loading
        // has finished.
        if (mouse_in) showStatus(m_onsbtext);
        else showStatus(m_offsbtext);
        rendering_images=false;
    }

    /**
     * Expects last_drawn to equal pic_no already, as mouseMove sets it, because the drawing below
     * indexes by last_drawn. The menu sits at the picture position plus the subxy offset; for
     * example, a picture at (10,20) with subxy (50,0) puts the menu at (60,20).
     */
    public void HighlightPic(int pic_no) {
        fm=getFontMetrics(font);
        menux=m_pic_xcord[pic_no]+m_menu_xcord[pic_no];
        menuy=m_pic_ycord[pic_no]+m_menu_ycord[pic_no];
        menuwidth=max_string_width[pic_no];
        menuheight=num_sub_items[pic_no]*fm.getHeight();

        //Draw Image
        if(s_picture[pic_no]!=null) g_off.drawImage(s_picture[pic_no],m_pic_xcord[pic_no],m_pic_ycord[pic_no],this);

        // A picture with no items has width and height 0, so no menu buffer is made.
        if (menuwidth<=1 && menuheight<=1) suboff=null;
        else {
            // One extra pixel each way is needed because drawRect with width w covers w+1 pixels,
            // so the outline's right and bottom edges fit.
            suboff=createImage(menuwidth+1,menuheight+1);
            g_suboff=suboff.getGraphics();
            g_suboff.setFont(font);
            g_suboff.setColor(m_menu_color);

            g_suboff.fillRect(0,0,menuwidth,menuheight);
            int i=0;
            if (m_center_text==1) {
                for (i=0;i<num_sub_items[pic_no];i++) {
                    g_suboff.setColor(m_outline_color);
                    g_suboff.drawRect(0,(i*fm.getHeight()),max_string_width[last_drawn],fm.getHeight());
                    g_suboff.setColor(m_menu_textcolor);
                    // Each row's baseline is its top plus the line height minus the descent.
                    // Centred text starts at (menu width - text width)/2; for example, a menu 68
                    // wide with text 40 wide starts at 14.
                    g_suboff.drawString(m_desc[last_drawn][i],(max_string_width[last_drawn]-fm.stringWidth(m_desc[last_drawn][i]))/2,((i*fm.getHeight()))+fm.getHeight()-fm.getDescent());
                }
            }
	        else if (m_center_text==0) {
                for (i=0;i<num_sub_items[pic_no];i++) {
                    g_suboff.setColor(m_outline_color);
                    g_suboff.drawRect(0,(i*fm.getHeight()),max_string_width[last_drawn],fm.getHeight());
                    g_suboff.setColor(m_menu_textcolor);
                    g_suboff.drawString(m_desc[last_drawn][i],m_sub_xoffset,((i*fm.getHeight()))+fm.getHeight()-fm.getDescent());
                }
            }
            if (m_center_text==2) {
                for (i=0;i<num_sub_items[pic_no];i++) {
                    g_suboff.setColor(m_outline_color);
                    g_suboff.drawRect(0,(i*fm.getHeight()),max_string_width[last_drawn],fm.getHeight());
                    g_suboff.setColor(m_menu_textcolor);
                    // Right-aligned text ends one margin in from the menu's right edge.
                    g_suboff.drawString(m_desc[last_drawn][i],(max_string_width[last_drawn]-fm.stringWidth(m_desc[last_drawn][i])-m_sub_xoffset),((i*fm.getHeight()))+fm.getHeight()-fm.getDescent());
                }
            }
        }
        // The message box switches to this picture's text, font and colours.
        drawTextOverImage(g_msg_off,new Dimension(m_show_width,m_show_height),m_cur_msg[last_drawn],m_cur_msg_font[last_drawn],m_cur_textcolor[last_drawn],m_xoffset,m_valign,m_msg_halign,m_b_color,m_b_thick,m_cur_bgcolor[last_drawn]);
        g_off.drawImage(msg_off,m_showx,m_showy,this);
        DrawOff();
        if (suboff!=null) {
            // The menu is drawn straight to the screen and also into off, so later DrawOff calls
            // keep it visible.
            getGraphics().drawImage(suboff,menux,menuy,this);
            g_off.drawImage(suboff,menux,menuy,this);
        }
    }



    public void SubHighlight(Graphics g,int j) {
        sub_highlighted=true;
        last_sub=j;
        if (suboff!=null) {
            if (m_center_text==1) {
                g_suboff.setColor(m_menu_hlcolor);
                // The highlight fills the inside of row j: it starts one pixel in and is one pixel
                // smaller, so the row outline stays. Row j's top is bitheight*j.
                g_suboff.fillRect(1,1+(bitheight*j),max_string_width[last_drawn]-1,bitheight-1);
                g_suboff.setColor(m_menu_hltextcolor);
                g_suboff.drawString(m_desc[last_drawn][j],(max_string_width[last_drawn]-fm.stringWidth(m_desc[last_drawn][j]))/2,(bitheight*j)+bitheight-fm.getDescent());
            }
	        else if (m_center_text==0) {
                g_suboff.setColor(m_menu_hlcolor);
                g_suboff.fillRect(1,1+(bitheight*j),max_string_width[last_drawn]-1,bitheight-1);
                g_suboff.setColor(m_menu_hltextcolor);
                g_suboff.drawString(m_desc[last_drawn][j],m_sub_xoffset,(bitheight*j)+bitheight-fm.getDescent());
            }
            else if (m_center_text==2) {
                g_suboff.setColor(m_menu_hlcolor);
                g_suboff.fillRect(1,1+(bitheight*j),max_string_width[last_drawn]-1,bitheight-1);
                g_suboff.setColor(m_menu_hltextcolor);
                g_suboff.drawString(m_desc[last_drawn][j],(max_string_width[last_drawn]-fm.stringWidth(m_desc[last_drawn][j])-m_sub_xoffset),(bitheight*j)+bitheight-fm.getDescent());
            }

            g_off.drawImage(suboff,menux,menuy,this);

            DrawOff();
        }
    }


    public void UndoSubHighlight(Graphics g,int j) {
        sub_highlighted=false;
        last_sub=-1;
        if (suboff!=null) {
            if (m_center_text==1) {
                // Repaints row j with the same geometry used for the highlight, but in the normal
                // menu colours.
                g_suboff.setColor(m_menu_color);
                g_suboff.fillRect(1,1+(bitheight*j),max_string_width[last_drawn]-1,bitheight-1);
                g_suboff.setColor(m_menu_textcolor);
                g_suboff.drawString(m_desc[last_drawn][j],(max_string_width[last_drawn]-fm.stringWidth(m_desc[last_drawn][j]))/2,(bitheight*j)+bitheight-fm.getDescent());
            }
            else if (m_center_text==0) {
                g_suboff.setColor(m_menu_color);
                g_suboff.fillRect(1,1+((bitheight*j)),max_string_width[last_drawn]-1,bitheight-1);
                g_suboff.setColor(m_menu_textcolor);
                g_suboff.drawString(m_desc[last_drawn][j],m_sub_xoffset,(bitheight*j)+bitheight-fm.getDescent());
            }

            if (m_center_text==2) {
                g_suboff.setColor(m_menu_color);
                g_suboff.fillRect(1,1+((bitheight*j)),max_string_width[last_drawn]-1,bitheight-1);
                g_suboff.setColor(m_menu_textcolor);
                g_suboff.drawString(m_desc[last_drawn][j],(max_string_width[last_drawn]-fm.stringWidth(m_desc[last_drawn][j])-m_sub_xoffset),(bitheight*j)+bitheight-fm.getDescent());
            }
            g_off.drawImage(suboff,menux,menuy,this);

            DrawOff();
        }

    }


    public void MouseInSub(int localy) {
        int i;

        // Row i (counted from 1) matches when localy lies strictly between bitheight*(i-1) and
        // bitheight*i, so points exactly on a row boundary match no row. For example, with
        // bitheight 14, localy 20 gives i=2 and highlights item 1.
        for (i=1;i<=num_sub_items[last_drawn];i++) {
            if ((localy>(bitheight*(i-1))) && (localy<(bitheight*((i))))) {
                // on_sub_num holds the matched row counted from 1, so the menu is redrawn only
                // when the row changes.
                if (i!=on_sub_num) {
                    if (sub_highlighted) UndoSubHighlight(getGraphics(),last_sub);
                    if (i<=num_sub_items[last_drawn]) SubHighlight(getGraphics(),(i-1));
                    on_sub_num=i;
                }
            }
        }
    }

    public void DrawBG() {
            // Fills the whole offscreen buffer, which is the size of the applet.
            g_off.setColor(m_page_bgcolor);
            g_off.fillRect(0,0,d.width,d.height);

    }

	/**
	 * Case-insensitive: "right" gives 2, "center" gives 1, and any other text gives 0, meaning
	 * left.
	 */
	private int getHAlignValue(String align) {
		if (align.equalsIgnoreCase("right"))	return 2;
		else if (align.equalsIgnoreCase("center"))	return 1;
		else return 0;
	}

    private int getVAlignValue(String align) {
        if (align.equalsIgnoreCase("bottom"))    return 2;
        else if (align.equalsIgnoreCase("center"))   return 1;
        else return 0;
    }



    public boolean mouseMove(Event evt, int x, int y) {
        int i;
        // The open menu is checked before the pictures, using strict bounds, so the pointer over
        // the menu keeps the current picture.
        if (last_drawn!=-1 && x>menux && x<menux+menuwidth && y>menuy && y<menuy+menuheight) MouseInSub(y-menuy);
        else {
            if (sub_highlighted) UndoSubHighlight(getGraphics(),last_sub);
            // Resetting on_sub_num means re-entering the menu highlights the row again.
            on_sub_num=-1;
            for (i=0;i<num_images;i++) {
                // Strict bounds are used. If pictures overlap, the last matching index ends up
                // highlighted.
                if (y>m_pic_ycord[i] && y<m_pic_ycord[i]+pic_height[i] && x>m_pic_xcord[i] && x<m_pic_xcord[i]+pic_width[i]) {
                    if (i!=last_drawn) {
                            if (last_drawn!=-1) UndoHP();
                            last_drawn=i;
                            HighlightPic(i);
                    }
                }

            }
        }

        return true;
    }



 }
