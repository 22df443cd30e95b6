/*
 * Shows each "desc" parameter message in turn as animated text. Each message is redrawn into an
 * offscreen image while its grey level rises and then falls in tdStep steps, shifting one pixel
 * right on every rising frame. After the hold delay, the offscreen image slides off in one of four
 * directions and the background is cleared. start launches a thread whose run loops over draw3d
 * forever. init fills in the parameters, but when the Notice check fails it returns early with
 * num_msg left at 0, so draw3d draws nothing.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

public class TDMessage extends OCAviewerExtend implements Runnable {
    Thread m_TDMessage = null;
    Image off;
    Graphics g_off;
    Font font = new Font("Helvetica", Font.PLAIN, 12);

    FontMetrics fm;
    Dimension d;

    int center_x;

    int num_msg;
    int tdStep;
    boolean tag;
    boolean on_the_move;
    boolean first_run = true;
    boolean mouseIn;

    /**
     * All delays are Thread.sleep milliseconds: m_speed per fade frame, m_delay to hold the text,
     * and m_movedelay per pixel of the slide.
     */
    private int m_speed = 40;
    private int m_3d_size = 20; 
    private int m_delay = 3000;   
    private int m_movedelay = 10;   

    private String[] m_msg;
    /**
     * m_heading is the default slide direction, read from "heading0". m_cur_heading holds one
     * direction per message.
     */
    private int m_heading;
    private int[] m_cur_heading;

    private Color m_bgcolor = Color.white;

    private String m_onsbtext = "3D Message Effect";
    private String m_offsbtext = "Java by Sample Soft";

    public void start() {
	if (m_TDMessage == null) {
	    m_TDMessage = new Thread(this);
	    m_TDMessage.start();
	}
    }

    public void stop() {
	if (m_TDMessage != null) {
	    m_TDMessage.stop();
	    m_TDMessage = null;
	}
    }

    public boolean mouseExit(Event e, int x, int y) {
	mouseIn = false;

	showStatus(m_offsbtext);

	return true;
    }

    public void draw3d(Graphics g) {
	int i = 0;

	int y = 0;

	int move = 0;
	
	// The baseline is placed so the text sits vertically centred.
	y = (d.height / 2) + (fm.getAscent()+fm.getLeading())/2;

	for (int k = 0; k < num_msg; k++) {

	    // The text starts m_3d_size pixels left of centre because it drifts right one pixel per
	    // rising frame. With the default size of 20, tdStep is 12, giving 22 frames (i from 0 to
	    // 252), so the text ends about 2 pixels right of centre.
	    center_x = (d.width / 2) - (fm.stringWidth(m_msg[k]) / 2) - m_3d_size;
	    
	    // start fading in...
	 
	    i = 0;

	    do {

		move++;

		g_off.drawString(m_msg[k],
				   (center_x + move), y);
		// The colour is set after drawing, so each new grey level takes effect on the next frame.
		g_off.setColor(new Color(i,i,i));

		paintIt();

		try { Thread.sleep(m_speed); 
		} catch (InterruptedException e) { }
		
		i += tdStep;

	    } while (i < 255);
	    
	    // switch color slow so that the main par is visible
	    
	    try { Thread.sleep(500); 
	    } catch (InterruptedException e) { }
	    
	    //also draw out the text
	  
	    i = 255;
	    
	    // The falling pass redraws at the final shifted position, with move unchanged, as the grey
	    // level drops from 255.
	    do {
		
		g_off.drawString(m_msg[k],
				   (center_x + move), y);
		g_off.setColor(new Color(i,i,i));
		
		paintIt();
		
		try { Thread.sleep(m_speed); 
		} catch (InterruptedException e) { }
		
		i -= tdStep;
		
	    } while (i > 0);

	    move = 0;

	    // now wait for the 3D message delay...

	    try { Thread.sleep(m_delay); 
	    } catch (InterruptedException e) { }

	    // ok, lets send the msg in the center flying...
	    
	    on_the_move = true;

	    // A heading outside 0 to 3 is replaced by a random one and stored, so that message keeps
	    // that direction on later cycles.
	    if (m_cur_heading[k] < 0 || m_cur_heading[k] > 3) {
		m_cur_heading[k] = (int)(Math.random() * 4);
	    }
	
	    // Heading 2 slides the image down, 0 slides it up, 1 slides it right and 3 slides it left,
	    // one pixel per step.
	    if (m_cur_heading[k] == 2) {
		for (int j = 0; j <= d.height; j++) {
		    g.drawImage(off, 0, j, this);	   
		    try { Thread.sleep(m_movedelay); 
		    } catch (InterruptedException e) { }
		}
	    }
	    if (m_cur_heading[k] == 0) {
		for (int j = 0; j >= -d.height; j--) {
		    g.drawImage(off, 0, j, this);	    
		    try { Thread.sleep(m_movedelay); 
		    } catch (InterruptedException e) { }
		}
	    }
	    if (m_cur_heading[k] == 1) {
		for (int j = 0; j <= d.width; j++) {
		    g.drawImage(off, j, 0, this);	    
		    try { Thread.sleep(m_movedelay); 
		    } catch (InterruptedException e) { }
		}
	    }
	    if (m_cur_heading[k] == 3) {
		for (int j = 0; j >= -d.width; j--) {
		    g.drawImage(off, j, 0, this);	    
		    try { Thread.sleep(m_movedelay); 
		    } catch (InterruptedException e) { }
		}
	    }
	    
	    // Clears both the screen and the offscreen image before the next message.
	    DrawBG(g);    
	    
	    on_the_move = false;
	}
    } 

    public void paintIt() {

	getGraphics().drawImage(off, 0, 0, this);
    }
    
    public boolean mouseEnter(Event e, int x, int y) {
	mouseIn = true;
	
	showStatus(m_onsbtext);
	
	return true;
    }
    
    public void DrawBG(Graphics g) {

	g.setColor(m_bgcolor);
	g.fillRect(0, 0, d.width, d.height);

	// draw bg on off screen...
	  
	g_off.setColor(m_bgcolor);
	g_off.fillRect(0, 0, d.width, d.height);
    }

    public void run() {
	   
	for (;;) {

	    // The offscreen image and font metrics are created on the animation thread, using the size
	    // captured in init.
	    if (first_run) {
   
		off = createImage(d.width, d.height);
		g_off = off.getGraphics();
		g_off.setFont(font);
		fm = getFontMetrics(font);

		if (mouseIn) {
		    showStatus(m_onsbtext);
		} else {
		    showStatus(m_offsbtext);
		}
	    
		first_run = false;
	    }
		
	    draw3d(this.getGraphics());
	
	    try { Thread.sleep(50); } catch (InterruptedException e) { }
	}
    }

    public void init()
    {

	String crstr = "3D Message Effect, Copyright (c) 1998, OpenCube Inc., Registered";

	String param;

	// check the area to 3d

	d = size();
	int i = 0;
	param = "";

	// If the Notice check fails, init returns here with only the status text set and every other
	// parameter left at its default.
	param = getParameter("Notice");

	if (param != null) {	
	    String keyt = compkey.getKey(param, getDocumentBase());

	    if (keyt.equals(crstr)) {
		tag = true;
	    } else {
		if (keyt.equals("-1")) {
		    m_onsbtext = "Incorrect Base URL Registration";
		} else {
		    m_onsbtext = "Incorrect Copyright Notice in 'Notice' tag";
		}

		return;
	    }
	} else {
	    m_onsbtext = "Missing 'Notice' Tag";
	    return;
	}
	
	// check out the params...
  
	/* ONSBTEXT */
	param = getParameter("onsbtext");
	if (param != null) 	   
	    m_onsbtext = param;	    
 
	/* OFFSBTEXT */
	param = getParameter("offsbtext");
	if (param != null) 
	    m_offsbtext = param;	    

	/* font */
	param = getParameter("font");
	if (param != null) {
	    font = ocfontc.getFontSD(param, ",");
	} else {
	    font = new Font("Helvetica", Font.PLAIN, 12);
	}

	/* speed */
	param = getParameter("delay3d");
	if (param != null) {

	    m_speed = Integer.parseInt(param);
	}

	/* move delay */
	param = getParameter("movedelay");
	if (param != null) {

	    m_movedelay = Integer.parseInt(param);
	}
	   
	/* 3d size */
	param = getParameter("3dsize");
	if (param != null) {

	    m_3d_size = Integer.parseInt(param);
	}

	// The fade step is 255 split into m_3d_size steps. For example, "3dsize" 20 gives 12.
	tdStep = 255 / m_3d_size;
      
	/* delay */
	param = getParameter("delay");
	if (param != null) {
	    m_delay = Integer.parseInt(param);
	}

	/* bgcolor */
	param = getParameter("bgcolor");
	if (param != null) {

	    m_bgcolor = occcolor.ConvertColor(param);
	    setBackground(m_bgcolor);

	} else {
	    // Without a bgcolor parameter the background becomes black, replacing the field's white
	    // default.
	    m_bgcolor = new Color(0);
	    setBackground(m_bgcolor);

	}

	/* heading */
	param = getParameter("heading" + i);
	if (param != null) {
	    m_heading = Integer.parseInt(param);
	}

	// count the messages...

	while (getParameter("desc" + i) != null) {
	    i++;
	}
	  
	num_msg = i;
	m_msg = new String[num_msg];
	m_cur_heading = new int[num_msg];
	  
	for (i = 0; i < num_msg; i++) {
	    param = getParameter("desc" + i);

	    if (param != null) {
		m_msg[i] = new String(param);
	    } else {
		m_msg[i] = new String(" ");
	    }
   
	    // A message without its own heading falls back to m_heading.
	    param = getParameter("heading" + i);
	    if (param != null) {
		m_cur_heading[i] = Integer.parseInt(param);
	    } else {
		m_cur_heading[i] = m_heading;
	    }

	}

    }

    public void paint(Graphics g) {   
	
	paintIt();
    
    }

}
