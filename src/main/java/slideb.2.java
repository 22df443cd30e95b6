/*
 * Runs a slideshow applet that cycles through images named by numbered applet parameters, sliding
 * each new slide into view from one of eight directions. init passes the Notice parameter to
 * compkey and continues only on an exact match. Otherwise it returns early and tag stays false, so
 * paintIt draws only an error message. The single thread begun by start runs run, which for each
 * slide waits on the MediaTracker, passes a first-time image through ocgifix, composes it in the
 * off buffer, animates it with moveSlide and holds it in runDelay. The mouse handlers share
 * which_image and mouse_on with that thread to show descriptions, open links and keep a slide up
 * while hovered.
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

public class slideb extends Applet implements Runnable{

// Variable Declarations

private boolean m_stall_on_mouseover = true;
/**
 * All delays are in milliseconds: m_expired_delay is each extension while the pointer stays on an
 * expired slide, m_delay_periods is the default time per slide, and m_jump is the pixel step per
 * animation frame.
 */
private int m_expired_delay = 2000, m_jump =1, m_delay_periods = 3000;
private boolean m_overlap = true;
private int font_size = 12;
private Color m_bgcolor = Color.black;
private Color texcolor = Color.white;
private Thread bbthread = null;
URL goURL;
Image images[];
Image off2;
Graphics g_off2;
/**
 * Starts at -1 so that the first advance in run shows image 0.
 */
int which_image = -1;
/**
 * Index of the slide being loaded and animated; moveSlide reads its transition and overlap
 * settings through k.
 */
int k;
MediaTracker tracker;
Dimension d;
FontMetrics fm;
private String m_default_loadwhere = "_self";
private String m_offsbtext = "Java by Examplesoft";
private String[] imagefile;
private String load_msg = "";
/**
 * on_the_move is true while moveSlide draws straight to the screen; mouse_on is set by mouseEnter
 * and cleared by mouseExit, and makes runDelay extend the hold.
 */
boolean on_the_move, mouse_on;
long next_time;
boolean time_expired;
private int movedelay;
private int[] m_transition;
private String[] m_cur_loadwhere;
private boolean[] m_cur_overlap;
private boolean[] m_drawn;
int num_images;
String[] destinations;
String[] descriptions;
boolean first_pass = true;
boolean push_status;
boolean first_run = true;
/**
 * RANDOM never stays in m_transition: init replaces it with Math.random() times 8, truncated to a
 * direction from 0 to 7.
 */
static final int UP_LEFT = 0, UP = 1, UP_RIGHT = 2, RIGHT = 3, DOWN_RIGHT = 4, DOWN = 5, DOWN_LEFT = 6,
	LEFT = 7, RANDOM = 8;

/**
 * off holds the incoming slide at full applet size; off2 keeps the slide last shown so a
 * non-overlapping transition can push it out while off slides in.
 */
Image off;
Graphics g_off;
int[] delay_periods;
boolean tag; // set once the Notice tag has been verified


public void start() {
	if (bbthread == null) {
		bbthread = new Thread(this);
		bbthread.start();
	}
}

public void stop() {
	if (bbthread != null) {
		bbthread.stop();
		bbthread = null; }
}

public boolean mouseExit(Event e, int x, int y) {
	mouse_on = false;
	showStatus(m_offsbtext);
	return true;
}


public boolean mouseDown(Event e, int xx, int yy) {
	// destinations holds "-1" for slides without a desturl parameter, so clicks on them do
	// nothing; other values resolve against the page's document base and open in that slide's
	// target frame, and a malformed URL is ignored.
	if (!destinations[which_image].equals("-1")) {
		try {
			goURL = new URL(getDocumentBase(), destinations[which_image]);
			getAppletContext().showDocument(goURL, m_cur_loadwhere[which_image]);
		 }
		catch (MalformedURLException mailurl) {
		}
	}
	return true;
}



public void paintIt(Graphics g) {

	if(tag) {
		// Until run has drawn the loading screen once, repaints show the load message instead of a
		// slide.
		if (first_run) {
		drawLoad(g, load_msg);
		return;
		}
		// moveSlide draws partial frames directly to the screen, so painting here during a move
		// would cover them.
		if (on_the_move) return;
		drawBG();
		g_off.drawImage(images[which_image], 0, 0, this);
		g.drawImage(off, 0, 0, this);
		showStatus(descriptions[which_image]);
				
		}
	else {
		drawLoad(g, "Invalid Notice Tag");
		g.drawString("Invalid Notice Tag",  
			d.width/2 - fm.stringWidth(load_msg) / 2, 
			d.height/2 + fm.getDescent());
		showStatus("Invalid 'Notice' Tag"); 
		return; }

	}



public void drawLoad(Graphics g, String load_msg) {

	// Clears the buffer and centres the text at half the width minus half the string width; a 400
	// pixel wide applet and a 100 pixel string give x = 150.
	g_off.setColor(m_bgcolor);
	g_off.fillRect(0, 0, d.width, d.height);
	g_off.setColor(texcolor);
	fm = getFontMetrics(new Font("Helvetica", Font.PLAIN, font_size));
	g_off.setFont(new Font("Helvetica", Font.PLAIN, font_size));

	g_off.drawString(load_msg,  
		d.width/2 - fm.stringWidth(load_msg) / 2, 
		d.height/2 + fm.getDescent());
	// the second buffer only exists once init has read all parameters
	if (g_off2 != null)
		g_off2.drawImage(off, 0, 0, this);
	g.drawImage(off, 0, 0, this);
	return;
	}



public boolean mouseEnter(Event e, int x, int y) {
	mouse_on = true;

	if (!descriptions[which_image].equals("-1")) {
			showStatus(descriptions[which_image]);
	}
	return true;
               
}




public void drawBG() {
	g_off.setColor(m_bgcolor);
	g_off.fillRect(0,0,d.width,d.height);
	}


public void run() { 
	Graphics g = getGraphics();

	if (first_run) {
		drawLoad(g, load_msg);
		first_run = false; }
	// Cycles the index: with three images which_image goes 0, 1, 2, 0.
	for(;;) {	
		if (++which_image >= images.length)
			which_image = 0;

		k = which_image;
		// checkID with true starts loading image k if needed; the loop then polls every 100 ms
		// until it finishes or fails, so a failed image does not stall the show.
		if (!tracker.checkID(k, true)) {
			for (;;) {
				if (tracker.checkID(k))
					break;
				try {
					Thread.sleep(100);
				}
				catch (InterruptedException e) {
				}
				if (tracker.isErrorID(k))
					break;

				}
			}

		// Each image goes through ocgifix only on its first showing; m_drawn records this, so
		// later cycles reuse the returned image.
		if (!m_drawn[k]) {
			ocgifix gfok = new ocgifix();
			images[k] = gfok.gifix(images[k], imagefile[k]);
			m_drawn[k] = true;
			}

		
		// The slide is composed in off first, then moveSlide animates that buffer onto a fresh
		// Graphics.
		drawBG();
		g_off.drawImage(images[which_image], 0, 0, this);
		showStatus(descriptions[which_image]);
		moveSlide(getGraphics());
		runDelay();
	}
}



public void runDelay() {

	// With stalling on, the loop checks every 250 ms and ends only when the deadline has passed
	// with the pointer away; a passed deadline while hovered moves m_expired_delay past now.
	// Example: delay 3 and offdelay 2 show the slide at least 3 s, then add 2 s steps while
	// hovered.
	next_time = System.currentTimeMillis() + delay_periods[which_image];

	if (m_stall_on_mouseover) {
		for (;;) {
			long current_time = System.currentTimeMillis();
			if (current_time >= next_time && !mouse_on) {
				break;
			} else if (current_time > next_time && mouse_on) {
				next_time = System.currentTimeMillis() + m_expired_delay;
			}
			try {
				Thread.sleep(250);
				}
			catch (InterruptedException e) {
			}
		}
	} else {
	try {
		Thread.sleep(delay_periods[which_image]);
	} catch (InterruptedException e) {
	}
   }
}



/**
 * Names match case-insensitively; any other text yields -1, which moveSlide handles by drawing the
 * slide in place without animation.
 */
static int getTransitionValue(String t) {
	if (t.equalsIgnoreCase("Up-Left"))
		return UP_LEFT;
	if (t.equalsIgnoreCase("Up"))
		return UP;

	if (t.equalsIgnoreCase("Up-Right"))
		return UP_RIGHT;

	if (t.equalsIgnoreCase("Right"))
		return RIGHT;

	if (t.equalsIgnoreCase("Down-Right"))
		return DOWN_RIGHT;

	if (t.equalsIgnoreCase("Down"))
		return DOWN;

	if (t.equalsIgnoreCase("Down-Left"))
		return DOWN_LEFT;

	if (t.equalsIgnoreCase("Left"))
		return LEFT;

	if (t.equalsIgnoreCase("Random"))
		return RANDOM;
        return -1;
}

// init
public void init() {


String copy = "Sliding Billboards, Copyright (c) 1999, Examplesoft Inc."; 

d = size();

tracker = new MediaTracker(this);

off = createImage(d.width, d.height);

g_off = off.getGraphics();


// A result of "-1" or any other mismatch sets a status bar message and returns before any other
// parameter is read, leaving tag false and every image array null.
String s = getParameter("Notice");
boolean specialMsg = false;
if (s != null) {
    s = compkey.getKey(s,getDocumentBase());
    if (!s.equals(copy)) {
        if (s.equals("-1")) { 
        	m_offsbtext = "Licence Error: Invalid URL"; return; }
        m_offsbtext = "Incorrect Copyright Notice in 'Notice' tag";
        specialMsg = true; return; }
} else { m_offsbtext = "Missing 'Notice' Tag";
        specialMsg = true; return; }

if(!specialMsg) tag=true; 

String val;



// If copyright tag does not match exactly with above string - specialMsg is set to true
// and the web page cannot see the any parameter after this.
// We basically return before reading any more parameters which stops the applet of behaving.





if ((val = getParameter("movedelay")) != null)
	movedelay = Integer.parseInt(val);

// offdelay and delay are read in seconds and stored as milliseconds, while movedelay is used as is
// as the millisecond sleep between frames.
if ((val = getParameter("offdelay")) != null)
	m_expired_delay = 1000 * Integer.parseInt(val);

if ((val = getParameter("jump")) != null)
	m_jump = Integer.parseInt(val);

if ((val = getParameter("loaddesc")) != null)
	load_msg = val;

if ((val = getParameter("fontsize")) != null)
	font_size = Integer.parseInt(val);

if ((val = getParameter("delay")) != null)
	m_delay_periods = 1000 * Integer.parseInt(val);

if ((val = getParameter("offsbtext")) != null)
	m_offsbtext = val;

if ((val = getParameter("bgcolor")) != null)
	m_bgcolor = occcolor.ConvertColor(val);

setBackground(m_bgcolor);

if ((val = getParameter("textcolor")) != null)
	texcolor = occcolor.ConvertColor(val);

if ((val = getParameter("loadwhere")) != null)
	m_default_loadwhere = val;

if ((val = getParameter("overlap")) != null)
	m_overlap = Boolean.valueOf(val).booleanValue();

if ((val = getParameter("stallmover")) != null)
	m_stall_on_mouseover = Boolean.valueOf(val).booleanValue();


// Counts images by probing imagefile0, imagefile1 and so on up to the first missing name, so a gap
// ends the list: imagefile0, imagefile1 and imagefile3 give two slides.
for (int counter = 0; ; counter++) {
	String imgfile = getParameter("imagefile" + counter);
	if (imgfile == null)
		break;
	num_images++;
	}

images = new Image[num_images];
imagefile = new String[num_images];
destinations = new String[num_images];
descriptions = new String[num_images];
delay_periods = new int[num_images];
m_cur_loadwhere = new String[num_images];
m_cur_overlap = new boolean[num_images];
m_transition = new int[num_images];
m_drawn = new boolean[num_images];

// Each per-image setting falls back to the applet-wide one: description to the destination, delay
// to delay, target to loadwhere and overlap to overlap.
for (int i = 0; i < num_images; i++) {

	String next_image;
	
	if ((next_image = getParameter("imagefile" + i)) != null) {
		imagefile[i] = next_image;
		images[i] = getImage(getDocumentBase(), next_image);
		// The tracker ID equals the image index, which run relies on in checkID and isErrorID.
		tracker.addImage(images[i], i);
		}



	String dest;
	if ((dest = getParameter("desturl" + i)) != null) {
		destinations[i] = dest; }
	else destinations[i] = "-1";

	String loc;
	if ((loc = getParameter("desc" + i)) != null) {
		descriptions[i] = loc; }
	else descriptions[i] = destinations[i];

	String seconds;
	if ((seconds = getParameter("delay" + i)) != null) {
		delay_periods[i] = 1000 * Integer.parseInt(seconds); }
	else delay_periods[i] = m_delay_periods;

	String loadwhereVal;
	if ((loadwhereVal = getParameter("loadwhere" + i)) != null) {
		m_cur_loadwhere[i] = loadwhereVal; }
	else m_cur_loadwhere[i] = m_default_loadwhere;


	String overlapVal;
	if ((overlapVal = getParameter("overlap" + i)) != null) {
		m_cur_overlap[i] = Boolean.valueOf(overlapVal).booleanValue(); }
	else m_cur_overlap[i] = m_overlap;

	if (m_cur_overlap[i] == false)
		push_status = true;

	String trval;
	if ((trval = getParameter("heading" + i)) != null) {
		m_transition[i] = getTransitionValue(trval);
		// Random is resolved once here, so the slide keeps that direction on every cycle;
		// Math.random() of 0.6 gives 4.8, truncated to 4, DOWN_RIGHT.
		if (m_transition[i] == RANDOM) {
			double rand_num = Math.random();

			m_transition[i] = (int)(rand_num *  ((double) RANDOM));
			}
		} else 
				{


			double rand = Math.random();
			m_transition[i] = (int)(rand*((double) RANDOM));
		}
	}

push_status = true;

if (push_status != false) {
	off2 = createImage(d.width, d.height);
	g_off2 = off2.getGraphics();
	}
                 
return;

}



public void paint(Graphics g) {
	

	paintIt(g);

}



public void moveSlide(Graphics g) {
	double slope = 0;
	// Diagonal moves step vertically by m_jump times height over width so both axes arrive
	// together: a 400 by 200 applet with jump 4 moves 4 across and 2 down per frame over 101
	// frames.
	double aspect_ratio = (double)d.height / (double)d.width;
	on_the_move = true;

	if (m_transition[k] == UP_LEFT) {
		
		slope = -d.height;
			for (int i=-d.width;i<=0;i+=m_jump) {
			slope += m_jump * aspect_ratio;
			g.drawImage(off,i,(int)slope,this);
			// With overlap off, the previous slide in off2 is drawn one full applet width and
			// height away, so it is pushed out alongside the incoming slide.
			if (m_cur_overlap[k] == false) 
				g.drawImage(off2,i+d.width,(int)slope+d.height,this);
			try {
					Thread.sleep(movedelay);
				} 
				catch (InterruptedException e) {
				}
			}
		// The stepped loop can end a pixel or two from zero, so the last draw at 0,0 leaves the
		// slide exactly in place.
		g.drawImage(off, 0, 0, this);
		slope = 0;
		
	}
	else if (m_transition[k] == UP) {
		for (int i=-d.height;i<=0;i+=m_jump) {
			g.drawImage(off,0,i,this);
			if (m_cur_overlap[k] == false)
				g.drawImage(off2,0,i+d.height,this);
			try {
					Thread.sleep(movedelay);
				} 
				catch (InterruptedException e) {
				}
			}
		g.drawImage(off, 0, 0, this);
	}

	else if (m_transition[k] == UP_RIGHT) {
		
		slope = -d.height;
			for (int i=d.width;i>=0;i-=m_jump) {
			slope += m_jump * aspect_ratio;
			g.drawImage(off,i,(int)slope,this);
			if (m_cur_overlap[k] == false) 
				g.drawImage(off2,i-d.width,(int)slope+d.height,this);
			try {
					Thread.sleep(movedelay);
				} 
				catch (InterruptedException e) {
				}
			}
		g.drawImage(off, 0, 0, this);
		slope = 0;
	}


	else if (m_transition[k] == RIGHT) {
		for (int i=d.width;i>=0;i-=m_jump) {
			g.drawImage(off,i,0,this);
			if (m_cur_overlap[k] == false)
				g.drawImage(off2,i-d.width,0,this);
			try {
					Thread.sleep(movedelay);
				} 
				catch (InterruptedException e) {
				}
			}
		g.drawImage(off, 0, 0, this);
	}

	else if (m_transition[k] == DOWN_RIGHT) {
		
		slope = (double) d.height;
			for (int i=d.width;i>=0;i-=m_jump) {
			slope -= m_jump * aspect_ratio;
			g.drawImage(off,i,(int)slope,this);
			if (m_cur_overlap[k] == false) 
				g.drawImage(off2,i-d.width,(int)slope-d.height,this);
			try {
					Thread.sleep(movedelay);
				} 
				catch (InterruptedException e) {
				}
			}
		g.drawImage(off, 0, 0, this);
		slope = 0;
	}

	else if (m_transition[k] == DOWN) {
		for (int i=d.height;i>=0;i-=m_jump) {
			g.drawImage(off,0,i,this);
			if (m_cur_overlap[k] == false)
				g.drawImage(off2,0,i-d.height,this);
			try {
					Thread.sleep(movedelay);
				} 
				catch (InterruptedException e) {
				}
			}
		g.drawImage(off, 0, 0, this);
	}

	else if (m_transition[k] == DOWN_LEFT) {
		
		slope = (double) d.height;
			for (int i=-d.width;i<=0;i+=m_jump) {
			slope -= m_jump * aspect_ratio;
			g.drawImage(off,i,(int)slope,this);
			if (m_cur_overlap[k] == false) 
				g.drawImage(off2,i+d.width,(int)slope-d.height,this);
			try {
					Thread.sleep(movedelay);
				} 
				catch (InterruptedException e) {
				}
			}
		g.drawImage(off, 0, 0, this);
		slope = 0;
	}

	else if (m_transition[k] == LEFT) {
		for (int i=-d.width;i<=0;i+=m_jump) {
			g.drawImage(off,i,0,this);
			if (m_cur_overlap[k] == false)
				g.drawImage(off2,i+d.width,0,this);
			try {
					Thread.sleep(movedelay);
				} 
				catch (InterruptedException e) {
				}
			}
		g.drawImage(off, 0, 0, this);
	}
	else {
		// Reached for heading -1, an unrecognised name, where the slide appears without motion.
		g.drawImage(off, 0, 0, this);
		}

	// If the next slide does not overlap, this slide is copied into off2 for it to push out; after
	// the last image the check wraps to image 0.
	if (k != num_images-1) {
		if (m_cur_overlap[k+1] == false)
			g_off2.drawImage(off, 0, 0, this);
	}
	else if (m_cur_overlap[0] == false)
		g_off2.drawImage(off, 0, 0, this);
	// Clearing the flag lets paintIt repaint the current slide again.
	on_the_move = false;
   }


}
