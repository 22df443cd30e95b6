/*
 * Shows a rotating set of images in an applet, sliding each new image into view from one of eight
 * directions and linking it to a URL. init reads applet parameters into per-image arrays, but only
 * after the Notice parameter passes a key check. start launches a thread whose run loop loads each
 * image, draws it into the off buffer, animates it onto the screen through moveSlide and then
 * waits in runDelay. The mouse handlers share the mouse_on flag and the which_image index with
 * that thread: the rotation pauses while the pointer is over the applet, and a click opens the
 * current slide's link. paint redraws the current slide only while no slide is moving.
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

public class slideb extends OCAviewerExtend implements Runnable {

    /**
     * Holds the previous slide, so that a non-overlapping transition can push it out beside the
     * incoming one; it is created in init only when the notice is accepted.
     */
    Image off2;
    Graphics g_off2;

    FontMetrics fm;

    Image images[];

    URL goURL;
    private Thread bbthread; 

    boolean on_the_move;

    boolean mouse_on;
    /**
     * Index of the slide on screen; it starts at -1 so that the first increment in run yields 0.
     */
    int which_image = -1;
    /**
     * Copy of which_image for the slide being loaded and moved; moveSlide reads that slide's
     * heading and overlap settings through it.
     */
    int k;
    MediaTracker tracker;
    Dimension d;
    long next_time;
    boolean time_expired;

    private boolean m_stall_on_mouseover = true; //stall on mouseover
    private int m_expired_delay = 2000;  //expired delay time (mouseover)
    private boolean m_overlap = true;  // same for all
    private int m_jump = 1;            // same for all
    private String m_load_msg = ""; // same for all
    private int font_size = 12;        // same for all
    private int m_delay_periods = 3 * 1000;   // same for all (default)
    private String m_offsbtext = "Java by Examplesoft";
    private Color m_bgcolor = Color.black;
    private Color m_textcolor = Color.white;
    private String m_loadwhere = "_self";
    private String[] m_cur_loadwhere;
    private boolean[] m_cur_overlap;
    /**
     * Marks images already passed through ocgifix, so each one is converted at most once.
     */
    private boolean[] m_drawn;
    private String[] imagefile;
    private int m_movedelay;
    /**
     * Transition code per image, 0 to 7 for the eight directions; an unrecognised heading gives
     * -1, and moveSlide then draws that slide at once.
     */
    private int[] m_heading;

    int num_images;
    String destinations[];
    String descriptions[];

    boolean first_pass = true;


    boolean push_status;
    boolean first_run = true;
   
    /**
     * Main off-screen buffer of applet size; slides and the load message are composed here before
     * being copied to the screen.
     */
    Image off;
    Graphics g_off;

    /**
     * Per-image display time in milliseconds.
     */
    int delay_periods[];

    /**
     * Set only when the notice key check in init succeeds; while it is false, paint shows an error
     * instead of slides.
     */
    boolean tag;

    public void start() {
        if (bbthread == null) {
            // Only one animation thread runs at a time; calling start again while it runs does
            // nothing.
            bbthread = new Thread(this);
            bbthread.start();
        }
    }

    public void stop() {
        if (bbthread != null) {
            // Clearing the reference lets a later start create a fresh thread.
            bbthread.stop();
            bbthread = null;
        }
    }

    public boolean mouseExit(Event event, int cx, int cy) {
        // Clearing the flag lets the waiting loop in runDelay finish once its deadline has passed.
        mouse_on = false;
        showStatus(m_offsbtext);

        return true;
    }
    public boolean mouseDown(Event e, int x, int y) {

    // The string -1 is the placeholder init stores when no desturl parameter was given, so such
    // slides ignore clicks. A relative destination resolves against the page URL and opens in the
    // slide's target frame; a malformed one is silently dropped.
    if (!destinations[which_image].equals("-1")) {
        try {
            goURL = new URL(getDocumentBase(), destinations[which_image]);
            getAppletContext().showDocument(goURL, m_cur_loadwhere[which_image]);
        } catch (MalformedURLException mURLe) { ; }
    }

    return true;
    }

    public void paintIt(Graphics g) {
       
    if (tag) {

        if (first_run) {
            drawLoad(g, m_load_msg);
            return;
        }

        // While moveSlide animates, the run thread draws the frames, so a repaint is skipped then
        // and does not draw the finished slide over a partial frame.
        if (!on_the_move) {
            drawBG();
            g_off.drawImage(images[which_image], 0, 0, this);
            g.drawImage(off, 0, 0, this);

            showStatus(descriptions[which_image]);
    
        }
    }
    else
    {
	drawLoad(g, "Invalid Notice Tag");        
        g.drawString("Invalid Notice Tag", d.width / 2 -
             fm.stringWidth("Invalid Notice Tag") / 2,
             d.height / 2 + fm.getDescent());
        showStatus("Invalid 'Notice' Tag");
    }
    }


    public void drawLoad(Graphics g, String temp)
    {
    g_off.setColor(m_bgcolor);
    g_off.fillRect(0, 0, d.width, d.height);
    g_off.setColor(m_textcolor);
    // The text is centred horizontally by half its measured width, with its baseline just below
    // the vertical middle; in a 300 pixel wide applet, a 100 pixel string starts at x 100.
    fm = getFontMetrics(new Font("Helvetica", Font.PLAIN, font_size));
    g_off.setFont(new Font("Helvetica", Font.PLAIN, font_size));
    g_off.drawString(temp, d.width / 2 -
             fm.stringWidth(temp) / 2,
             d.height / 2 + fm.getDescent());
    // the second buffer only exists once init has accepted the notice
    if (g_off2 != null) g_off2.drawImage(off, 0, 0, this);  
    g.drawImage(off, 0, 0, this);
    }

    public boolean mouseEnter(Event event, int cx, int cy) {
        mouse_on = true;

        // Slides with neither a desc nor a desturl parameter carry -1 here, and their status line
        // is left unchanged.
        if (!descriptions[which_image].equals("-1")) {
            showStatus(descriptions[which_image]);
        }
        return true;
    }

    public void drawBG() {
        g_off.setColor(m_bgcolor);
        g_off.fillRect(0, 0, d.width, d.height);
    }

    public void run() {

        Graphics g = getGraphics();
        // The load message shows before any image is ready; clearing first_run lets paint show
        // slides afterwards.
        if (first_run) {
            drawLoad(g, m_load_msg);
            first_run = false;
        }
        while(true) {
            // Wraps from the last image back to 0.
            if ((++which_image) >= images.length) {
                which_image = 0;
            }
            k = which_image;
            // checkID with true starts loading image k if needed; the loop then polls every 100 ms
            // until loading finishes, and it gives up on a load error.
            if (!tracker.checkID(k, true)) {
                while (!tracker.checkID(k)){
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) { /*ignore*/ ;}
                    if (tracker.isErrorID(k)) break;
                }
            }
            // Each image goes through ocgifix once, and the returned image replaces the tracked
            // one in the array.
            if (!m_drawn[k]) {
                ocgifix pf = new ocgifix();
                images[k] = pf.gifix(images[k], imagefile[k]);
                m_drawn[k] = true;
            }
            // The slide is composed in the off buffer first; moveSlide then copies that buffer to
            // the screen at changing positions.
            drawBG();

            g_off.drawImage(images[which_image], 0, 0, this);
            showStatus(descriptions[which_image]);
            moveSlide(getGraphics());
            runDelay();
        }
    }
    
    public void runDelay() {
        // Deadline for the current slide, based on its own delay.
        next_time = System.currentTimeMillis() + delay_periods[which_image];
        long now = 0;
        if (m_stall_on_mouseover) {
                 // The loop keeps waiting past the deadline while the pointer is over the applet.
                 // Once the deadline passes with the mouse still on, it moves to now plus
                 // m_expired_delay. For example, with a 3000 ms delay and the pointer resting from
                 // 2500 ms, the deadline keeps moving ahead; after the pointer leaves, the slide
                 // stays up to about 2000 ms more with the default offdelay.
                 while (((now = System.currentTimeMillis()) < next_time)
                      || mouse_on) {

                     if ((now > next_time) && mouse_on) {
                         next_time = System.currentTimeMillis() +
                                     m_expired_delay;
                     }
                     // The below is put in to minimize CPU time:
                     try {
                         // The condition is checked four times a second, so the end of the wait
                         // can lag by up to 250 ms.
                         Thread.sleep(250);
                     } catch (InterruptedException e) { ; }
                }
        } else {
             try {
                 Thread.sleep(delay_periods[which_image]);
            } catch (InterruptedException e) { ; }
        }
    }

    // maps a heading name to its transition code, -1 if unknown
    static int getTransitionValue(String s) {
    int value;

    // Matching ignores case, so down-left gives 6; Random yields 8, which init replaces with a
    // random direction.
    if (s.equalsIgnoreCase("Up-Left"))
        value = 0;
    else if (s.equalsIgnoreCase("Up"))
        value = 1;
    else if (s.equalsIgnoreCase("Up-Right"))
        value = 2;
    else if (s.equalsIgnoreCase("Right"))
        value = 3;
    else if (s.equalsIgnoreCase("Down-Right"))
        value = 4;
    else if (s.equalsIgnoreCase("Down"))
        value = 5;
    else if (s.equalsIgnoreCase("Down-Left"))
        value = 6;
    else if (s.equalsIgnoreCase("Left"))
        value = 7;
    else if (s.equalsIgnoreCase("Random"))
        value = 8;
    else
        value = -1;
    return value;
    }

    public void init() {
    	
    String crstr = "Sliding Billboards, Copyright (c) 1999, Examplesoft Inc.";
    int i = 0;
    // Both off buffers and all slide geometry use this size as it is read here.
    d = size();	
    String param = null;
    tracker = new MediaTracker(this);
    off = createImage(d.width, d.height);
    g_off = off.getGraphics();
    param = getParameter("Notice");
    // Without a Notice parameter, tag stays false and the per-image arrays are never created, so
    // paint only reports the error.
    if (param == null) {
        m_offsbtext = "Missing 'Notice' Tag";
        return;
    }
    // The key result must equal crstr exactly; a result of -1 is reported as a licence URL error,
    // and anything else as a wrong notice.
    String keyt = compkey.getKey(param, getDocumentBase());
    if (keyt.equals(crstr)) {

        tag = true;
        param = getParameter("movedelay");
        if (param != null) {
            // movedelay is taken as milliseconds between animation frames, while offdelay and
            // delay are given in seconds and multiplied by 1000. A non-numeric value makes
            // Integer.parseInt throw NumberFormatException out of init.
            m_movedelay = Integer.parseInt(param);
        }
        
        param = getParameter("offdelay");
        if (param != null) {
            m_expired_delay = Integer.parseInt(param) * 1000;
        }
        
        param = getParameter("jump");
        if (param != null) {
            // jump is the pixel step per animation frame; it must be positive, or the slide loops
            // in moveSlide never end.
            m_jump = Integer.parseInt(param);
        }
        
        if ((param = getParameter("loaddesc")) != null) m_load_msg = param;
        if ((param = getParameter("fontsize")) != null) font_size = Integer.parseInt(param);       
        
        if ((param = getParameter("delay")) != null) m_delay_periods = (Integer.parseInt(param)) * 1000;            
        if ((param = getParameter("offsbtext")) != null) m_offsbtext = param;
        if ((param = getParameter("bgcolor")) != null) m_bgcolor = occcolor.ConvertColor(param);
        setBackground(m_bgcolor);
        if ((param = getParameter("textcolor")) != null) m_textcolor = occcolor.ConvertColor(param);
        if ((param = getParameter("loadwhere")) != null) m_loadwhere = param;
        param = getParameter("overlap");
        
        if (param != null) {
            m_overlap = Boolean.valueOf(param).booleanValue();
        }

        param = getParameter("stallmover");
        
        if (param != null) {
            m_stall_on_mouseover = Boolean.valueOf(param).booleanValue();
        }

        // Counts imagefile0, imagefile1 and so on up to the first gap; given imagefile0,
        // imagefile1 and imagefile3, only two images are used.
        while (getParameter("imagefile" + i) != null){ i++; num_images++;}
        images = new Image[num_images];
        imagefile = new String[num_images];
        destinations = new String[num_images];
        descriptions = new String[num_images];
        delay_periods = new int[num_images];
        m_cur_loadwhere = new String[num_images];
        m_cur_overlap = new boolean[num_images];
        m_heading = new int[num_images];
        m_drawn = new boolean[num_images];

        for (i=0; i < num_images; i++) {

            if ((param = getParameter("imagefile" + i)) != null) {
                imagefile[i] = param;
                images[i] = getImage(getDocumentBase(), param);
                tracker.addImage(images[i], i);
            }
            
            // -1 marks a slide without a link, which mouseDown and mouseEnter check for.
            if ((param = getParameter("desturl" + i)) != null) destinations[i] = param;
            else destinations[i] = "-1";
            
            // The description falls back to the destination, so the status line shows the link
            // when no desc is given.
            if ((param = getParameter("desc" + i)) != null) descriptions[i] = param;
            else descriptions[i] = destinations[i];

            // A per-image delay overrides the global one and is also given in seconds.
            if ((param = getParameter("delay" + i)) != null) delay_periods[i] = (Integer.parseInt(param)) * 1000;
            else delay_periods[i] = m_delay_periods;  // default

            if ((param = getParameter("loadwhere" + i)) != null) m_cur_loadwhere[i] = param;
            else m_cur_loadwhere[i] = m_loadwhere; // global setting
            param = getParameter("overlap" + i);
            if (param != null) {
                m_cur_overlap[i] = Boolean.valueOf(param).booleanValue();
            }
            else {
                    m_cur_overlap[i] = m_overlap; // global setting
            }
            if (!m_cur_overlap[i]) push_status = true;
            
            // A missing heading and Random both pick a direction from 0 to 7, since Math.random
            // times 8 truncates to 0 through 7; the choice stays fixed for that image from then
            // on.
            param = getParameter("heading" + i);
            if (param != null) {
                m_heading[i] = getTransitionValue(param);
                if (m_heading[i] == 8) 
                        m_heading[i] = (int)(Math.random() * 8.0);
            } else {
                m_heading[i] = (int)(Math.random() * 8.0);
            }    
        }

        push_status = true;

        
        if (true != false) {
            off2 = createImage(d.width, d.height);
            g_off2 = off2.getGraphics();
        }

    } else if (keyt.equals("-1")) {
        m_offsbtext = "Licence Error: Invalid URL";
    }
    else
	m_offsbtext  = "Incorrect Copyright Notice in 'Notice' tag";
    }

    public void paint(Graphics g) { paintIt(g); }
        
    public void moveSlide(Graphics g) {


    // Diagonal moves step x by m_jump and y by m_jump times height over width, so both reach 0
    // together; for a 200 by 100 applet and jump 1, y rises by 0.5 per step from -100.
    double y_pos=0, y_ratio = (double)d.height / (double) d.width;
    on_the_move = true;
    if (m_heading[k] == 0) { // up-left
        y_pos = -d.height;
        for (int j = -d.width; j <= 0; j += m_jump) {
            y_pos += (y_ratio * m_jump);
            // With overlap off, the previous slide in off2 is drawn exactly one applet size away,
            // so the new slide pushes it out as it enters.
            g.drawImage(off, j, (int)y_pos, this);
            if (!m_cur_overlap[k]) 
                g.drawImage(off2, j + d.width, (int)y_pos + d.height, this); 
            try {
                Thread.sleep(m_movedelay);
            } catch (InterruptedException e) { ; }
        }
        // The steps may stop short of 0 when the distance is not a multiple of m_jump; for width
        // 200 and jump 3 the last frame is at x -2, so this draw snaps the slide into place.
        g.drawImage(off, 0, 0, this);
        y_pos = 0;
    }    
    else if (m_heading[k] == 1) { // up
        for (int j = -d.height; j <= 0; j += m_jump) {
            g.drawImage(off, 0, j, this);
            if (!m_cur_overlap[k])
                g.drawImage(off2, 0, j + d.height, this); 
            try {
                Thread.sleep(m_movedelay);
            } catch (InterruptedException e) { ; }
        }
        g.drawImage(off, 0, 0, this);
    }
    else if (m_heading[k] == 2) { // up-right
        y_pos = -d.height;
        for (int j = d.width; j >= 0; j -= m_jump) {
            y_pos += (y_ratio * m_jump);
             g.drawImage(off, j, (int)y_pos, this);
            if (!m_cur_overlap[k]) 
                g.drawImage(off2, j - d.width, (int)y_pos + d.height, this); 
            try {
                Thread.sleep(m_movedelay);
            } catch (InterruptedException e) { ; }
        }
        g.drawImage(off, 0, 0, this);
        y_pos = 0;
    }    
    else if (m_heading[k] == 3) { // right
        for (int j = d.width; j >= 0; j -= m_jump) {
            g.drawImage(off, j, 0, this);
            if (!m_cur_overlap[k])
                g.drawImage(off2, j - d.width, 0, this); 
            try {
                Thread.sleep(m_movedelay);
            } catch (InterruptedException e) { ; }
        }
        g.drawImage(off, 0, 0, this);
    }
    else if (m_heading[k] == 4) { // down-right
        y_pos = d.height;
        for (int j = d.width; j >= 0; j -= m_jump) {
            y_pos -= (y_ratio * m_jump);
            g.drawImage(off, j, (int)y_pos, this);
            if (!m_cur_overlap[k]) 
                g.drawImage(off2, j - d.width, (int)y_pos - d.height, this); 
            try {
                Thread.sleep(m_movedelay);
            } catch (InterruptedException e) { ; }
        }
        g.drawImage(off, 0, 0, this);
        y_pos = 0;
    }
    else if (m_heading[k] == 5) { // down
        for (int j = d.height; j >= 0; j -= m_jump) {
            g.drawImage(off, 0, j, this);
            if (!m_cur_overlap[k])
                g.drawImage(off2, 0, j - d.height, this); 
            try {
                Thread.sleep(m_movedelay);
            } catch (InterruptedException e) { ; }
        }
        g.drawImage(off, 0, 0, this);
    }
    else if (m_heading[k] == 6) { // down-left
        y_pos = d.height;
        for (int j = -d.width; j <= 0; j += m_jump) {
            y_pos -= (y_ratio * m_jump);
            g.drawImage(off, j, (int)y_pos, this);
            if (!m_cur_overlap[k]) 
                g.drawImage(off2, j + d.width, (int)y_pos - d.height, this); 
            try {
                Thread.sleep(m_movedelay);
            } catch (InterruptedException e) { ; }
        }
        g.drawImage(off, 0, 0, this);
        y_pos = 0;
    }
    else if (m_heading[k] == 7) { // left
        for (int j = -d.width; j <= 0; j += m_jump) {
            g.drawImage(off, j, 0, this);
            if (!m_cur_overlap[k])
                g.drawImage(off2, j + d.width, 0, this); 
            try {
                Thread.sleep(m_movedelay);
            } catch (InterruptedException e) { ; }
        }
        g.drawImage(off, 0, 0, this);
    }
    else {
        // An unrecognised heading of -1 shows the slide at once, without animation.
        g.drawImage(off, 0, 0, this);
    }
    // If the next slide, wrapping to 0 after the last, does not overlap, the current picture is
    // saved into off2 so that slide can push it out.
    if (k != num_images - 1) {
        if (!m_cur_overlap[k + 1]) g_off2.drawImage(off, 0, 0, this);
    } else {
        if (!m_cur_overlap[0]) g_off2.drawImage(off, 0, 0, this);
    }
        // Clearing the flag lets paint redraw the slide again.
        on_the_move = false;
    }
}
