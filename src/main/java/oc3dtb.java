/*
 * Implements a push button panel that paints a raised or sunken 3D face into an offscreen image,
 * word-wraps its label with ocwordw.WrapText, and reports presses as posted events whose id is
 * rewritten to BUTTON_DOWN, BUTTON_HELD or BUTTON_UP. Mouse handlers redraw the offscreen image
 * through drawButton and copy it to the screen through paintIt. A background thread started on
 * press reposts the held event while mouse_down stays true. Nothing can be drawn until the first
 * paint creates the offscreen buffer, so earlier setText calls are stored and replayed then.
 */
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

class oc3dtb extends Panel implements Runnable
{
  public String buttonText="";
  final static int A_RIGHT=3;
  final static int A_LEFT=1;
  final static int A_CENTER=2;
  /**
   * Event ids written into the incoming Event before it is reposted; BUTTON_HELD repeats from the
   * run thread about every auto_rate milliseconds.
   */
  final static int BUTTON_DOWN=100;//Just pushed, one shot
  final static int BUTTON_HELD=101; //Held down and coming back
  final static int BUTTON_UP=102;  //Just has to happen, sucka!
  private int bHeight=50;
  private int bWidth=20;
  private boolean hasText=false;
  private Thread goauto;
  private boolean first_run=false;
  private boolean bypass=false;  //When a drag comes back onto the button,
                                //resume repeating without the initial delay.
  private boolean mouse_down=false; //Check the status of the stupid mouse.
  private boolean h_drawn=false;   //Has the surrounding highlight been drawm?
  /**
   * Set when the one-argument setText runs before the first paint; paintIt replays the call once
   * the offscreen buffer exists.
   */
  private boolean call_set_text=false;
  /**
   * Same deferral flag for the four-argument setText, which stores the font, margin and alignment
   * before returning.
   */
  private boolean call_set_text2=false;
  private String msg_lines[];
  /**
   * The mouse-down event, kept so the repeat thread can repost that same object with its id
   * changed to BUTTON_HELD.
   */
  private Event the_e;
  private int mx,my;
  private Color button_color=Color.lightGray;
  private Color text_color=Color.black;
  private Color htext_color=Color.yellow;
  /**
   * Initial repeat delay in tenths of a second (5 gives 500 ms), while auto_rate is the gap in
   * milliseconds between held events.
   */
  private int auto_delay=5;
  private int auto_rate=40;
  /**
   * Offscreen image and its graphics, created on first paint at bWidth by bHeight; drawButton and
   * drawText draw here, and both fields are null before then.
   */
  private Image sboff;
  private Graphics g_boff;
  private int lMargin=4;
  private int hAlign=oc3dtb.A_CENTER;
  private FontMetrics fm;
  private Font font;
  
  /**
   * Starts the repeat thread only if none is running, so repeated presses or drag re-entries do
   * not stack threads.
   */
  public void start()
  {
    if (goauto==null)
    {
      goauto=new Thread(this);
      goauto.start();
    }  
  }
  
  /**
   * Stops the repeat thread and clears the reference, so the next start creates a fresh thread
   * that again begins with the initial delay unless bypass is set.
   */
  public void stop()
  {
    if (goauto!=null)
    {
      goauto.stop();
      goauto=null;
    }
  }  
   
  public void setColors(Color bc,Color tc,Color htc)
  {
    button_color=bc;
    text_color=tc;
    htext_color=htc;
    // Before the first paint there is no offscreen image, so the colours are only stored and take
    // effect then.
    if (first_run==false) return;
    drawTheButton(getGraphics(),true);
  }
  
  public boolean mouseExit(Event e,int x,int y)
  {
    // Only redraws when the hover highlight is showing, restoring the normal text colour on the
    // raised face.
    if (h_drawn==true)
    {
      h_drawn=false;
      drawButton(0,0,bWidth-1,bHeight-1,1,text_color,true);
      paintIt(getGraphics());
    }  
    return true;
  }

  oc3dtb(int width,int height)
  {
    font=new Font("Helvetica",Font.PLAIN,12);
    setFont(font);
    fm=getFontMetrics(font);
    // Width or height below 1 is rejected; both later size the offscreen image.
    if ((width<1)||(height<1))
    {
      IllegalArgumentException er=new 
      IllegalArgumentException("Negative Button Dimension");
      throw er;
    }
    bWidth=width;
    bHeight=height;
  }
   
  public boolean mouseMove(Event event,int cx,int cy)
  {
    // Strict bounds treat the edge pixels at 0 and at bWidth or bHeight as outside. The highlight
    // is redrawn only when the inside/outside state flips, not on every move.
    if ((cx>0)&&(cx<bWidth)&&(cy>0)&&(cy<bHeight))
    {
      if (h_drawn==false)
      {
        h_drawn=true;
        drawButton(0,0,bWidth-1,bHeight-1,1,htext_color,true);
        paintIt(getGraphics());
      }
      return true;
    }
    if (h_drawn==true)
    {
      h_drawn=false;
      drawButton(0,0,bWidth-1,bHeight-1,1,text_color,true);
      paintIt(getGraphics());
    }
    return true;
  }

  public boolean mouseDown(Event e,int x,int y)
  {
    mx=x;my=y;
    mouse_down=true;
    drawButton(0,0,bWidth-1,bHeight-1,2,htext_color,true);
    paintIt(getGraphics());
    // The caller's event is reused: its id becomes BUTTON_DOWN before it is posted, and the same
    // object is kept for the held repeats.
    e.id=BUTTON_DOWN;
    postEvent(e);
    the_e=e;
    start();
    return true;
  }
  
  private void paintIt(Graphics g)
  {
    // The first call builds the offscreen buffer, draws the raised face without text, then replays
    // any setText that arrived too early; later calls only copy the buffer.
    if (first_run==false)
    {
      setBackground(button_color);
      sboff=createImage(bWidth,bHeight);
      g_boff=sboff.getGraphics();
      first_run=true;
      drawTheButton(g,false);
      if (call_set_text==true)
      {
        setText(buttonText);
        call_set_text=false;
      }
      if (call_set_text2==true)
      {
        setText(buttonText);
        call_set_text2=false;
      }
    }
    else
    {
      g.drawImage(sboff,0,0,this);
    }
  }

  public boolean mouseDrag(Event event,int cx,int cy)
  {
    mx=cx;my=cy;
    // Dragging back inside shows the sunken face and restarts repeating; because leaving set
    // bypass, the new thread skips the initial delay.
    if ((cx>0)&&(cx<bWidth)&&(cy>0)&&(cy<bHeight))
    {
      if (h_drawn==false)
      {
        h_drawn=true;
        drawButton(0,0,bWidth-1,bHeight-1,2,htext_color,true);
        paintIt(getGraphics());
        start();
      }
      return true;
    }
    if (h_drawn==true)
    {
      h_drawn=false;
      // Leaving sets bypass so a later return resumes repeating at once, and the thread is stopped
      // meanwhile.
      bypass=true;
      drawButton(0,0,bWidth-1,bHeight-1,1,text_color,true);
      paintIt(getGraphics());
      stop();
    }
    return true;
  }
  
  public boolean mouseUp(Event evt,int cx,int cy)
  {
    mouse_down=false;
    bypass=false;
    // The raised face keeps the highlight colour if the pointer is still over the button.
    if (h_drawn==true)
    {
      drawButton(0,0,bWidth-1,bHeight-1,1,htext_color,true);
    }
    else
    {
      drawButton(0,0,bWidth-1,bHeight-1,1,text_color,true);
    }
    paintIt(getGraphics());
    stop();
    //The release is only reported when it happens inside the button.
    if ((cx>0)&&(cx<bWidth)&&(cy>0)&&(cy<bHeight))
    {
      // Posted as BUTTON_UP.
      evt.id=BUTTON_UP;
      postEvent(evt);
    }  
    return true;
  }

//This is the auto-repeat when the button is held down...
  public void run()
  {
    while (true)
    {
      if (bypass==false) 
	  {
	    // Initial hold delay of auto_delay*100 ms, 500 ms with the default 5.
	    try{Thread.sleep(auto_delay*100);}
	    catch(InterruptedException e){;}
	  }
	  else
	  {
	    bypass=false;
	  }
      // Posts held events while the button stays pressed; mouseUp clears mouse_down and stops the
      // thread.
      while (mouse_down==true)
      {
        //This MUST be within button confines...
        if ((mx>=0)&&(my>=0)&&(mx<=bWidth)&&(my<=bHeight))
        {
          the_e.id=BUTTON_HELD;
          postEvent(the_e);
          try{Thread.sleep(auto_rate);}
          catch(InterruptedException e){;}
        }
      }
    }  
  }
  
    
//Use this for a new font...
  public void setText(String bm,int margin,Font sfont,int halign)
  {
    //If margin==0, you take the default...
    if (margin>0) lMargin=margin;
    // Only alignment values 1 to 3 are accepted; others keep the current alignment. A null label
    // clears the text and returns before the font is stored.
    if ((halign>0)&&(halign<4)) hAlign=halign;
    if (bm==null)
    {
      buttonText="";
      hasText=false;
      return;
    }
    buttonText=bm;
    hasText=true;
    // Before the first paint, only the text, font and margin are stored for the deferred call.
    font=sfont;
    if (first_run==false)
    {
      call_set_text2=true;
      return;
    }  
    g_boff.setFont(font);
    fm=g_boff.getFontMetrics(font);
    // Wrap width leaves the margin on both sides, e.g. a 100-wide button with margin 4 wraps at 92
    // pixels.
    msg_lines=ocwordw.WrapText(buttonText,bWidth-(lMargin*2),fm);
    // A held button is redrawn sunken so a label change does not pop it up.
    if (mouse_down==true)
      drawButton(0,0,bWidth-1,bHeight-1,2,text_color,true);
    else  
      drawButton(0,0,bWidth-1,bHeight-1,1,text_color,true);
    paintIt(getGraphics());
  }

//Use this for the current font...
  public void setText(String bm)
  {
    if (bm==null)
    {
      buttonText="";
      hasText=false;
      return;
    }
    buttonText=bm;
    hasText=true;
    if (first_run==false)
    {
      call_set_text=true;
      return; //Not ready...
    }  
    g_boff.setFont(font);
    fm=g_boff.getFontMetrics(font);
    msg_lines=ocwordw.WrapText(buttonText,bWidth-(lMargin*2),fm);
    if (mouse_down==true)
      drawButton(0,0,bWidth-1,bHeight-1,2,text_color,true);
    else  
      drawButton(0,0,bWidth-1,bHeight-1,1,text_color,true);
    paintIt(getGraphics());
  }

  private void drawText(boolean offset,Color tc)
  {
    g_boff.setColor(tc);
    // The block of lines is centred in the height minus 4, and each baseline sits one font height
    // lower. For height 50 and two lines of font height 15, (50-4-30)/2=8 gives baselines at 23
    // and 38.
    int cur_y=(bHeight-4-msg_lines.length*fm.getHeight())/2;
	int xoff=0;
	// The sunken face shifts text one pixel right and down.
	if (offset==true) {cur_y++;xoff=1;}
    int l;
    for (l=0;l<msg_lines.length;l++)
    {
      cur_y+=fm.getHeight();
      if (hAlign==A_CENTER)
        g_boff.drawString(msg_lines[l],xoff+(bWidth-fm.stringWidth(msg_lines[l]))/2,cur_y);
      if (hAlign==A_LEFT)
	    g_boff.drawString(msg_lines[l],xoff+lMargin,cur_y);
	  if (hAlign==A_RIGHT)
        g_boff.drawString(msg_lines[l],xoff+(bWidth-(fm.stringWidth(msg_lines[l])))-lMargin,cur_y);	  
    } 
  }  
  
  private void drawButton(int x,int y,int width,int height,
  int type,Color tc,boolean do_text)
  {
    g_boff.setColor(button_color);
    // Type 1 is the raised face: fill inset by 2, a light gray and gray inner bevel, then a white
    // outer rectangle whose bottom and right edges are overdrawn black. Any other type draws the
    // sunken face with a 1-pixel inset fill and a gray outline.
    if (type==1)
      g_boff.fillRect(x+2,y+2,width-2,height-2);
    else  
      g_boff.fillRect(x+1,y+1,width-1,height-1);
    if (type==1)
    {  
      g_boff.setColor(Color.lightGray);
      g_boff.drawRect(x+1,y+1,width-1,height-1);
      g_boff.setColor(Color.gray);
      g_boff.drawLine(x+1,y+height-1,x+width-1,y+height-1);
      g_boff.drawLine(x+width-1,y+1,x+width-1,y+height-1);
      g_boff.setColor(Color.white);
      g_boff.drawRect(x,y,width,height);
      g_boff.setColor(Color.black);
      g_boff.drawLine(x,y+height,x+width,y+height);
      g_boff.drawLine(x+width,y,x+width,y+height);
      if ((do_text==true)&&(hasText==true)) drawText(false,tc);
    }
    else
    {
      g_boff.setColor(Color.gray);
      g_boff.drawRect(x,y,width,height);
      if ((do_text==true)&&(hasText==true)) drawText(true,tc);
    }  
  }  
  
  /**
   * Draws the raised face in the normal text colour and copies the whole buffer to g.
   */
  private void drawTheButton(Graphics g,boolean text)
  {
    drawButton(0,0,bWidth-1,bHeight-1,1,text_color,text);
    g.drawImage(sboff,0,0,this);
  }
  
  public void paint(Graphics g)
  {
    // Draws through a fresh getGraphics context instead of the passed g.
    paintIt(getGraphics());
  }    

}
