/*
 * Record toolbar panel with three text buttons (Del., Ins., New), four arrow buttons and a "cur of
 * max" counter drawn from x 180. All drawing goes into the offscreen image ts, and paintIt copies
 * that image to the screen. paintIt does nothing until paint has run once. While first_run is set,
 * paintIt rebuilds ts at the current size and calls DrawButtons, which draws everything and calls
 * paintIt again to copy it. A press and release on the same button posts an event with id 951
 * whose argument is the button index.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

class ACRecd extends Panel {
int curRecord = 1;
int maxRecord = 1;
private Event the_e;


Color bgColor = Color.lightGray;

Dimension d;
boolean first_run = true;
boolean paint_called;

Image ts;
Graphics g_ts;

Font font = new Font("Helvetica",Font.PLAIN,10);
FontMetrics fm;

Font recFont = new Font("Helvetica",Font.BOLD,11);
FontMetrics recfm;

int mx;
int my;
/**
 * cur_down is the button shown pressed, or -1 for none; last_down is a held button the pointer was
 * dragged off, so dragging back onto it presses it again.
 */
private int last_down = -1;
private int cur_down = -1;
/**
 * Per-button geometry, symbol code (0 for a text label, 1 to 4 for the arrow shapes in drawButton)
 * and label, indexed 0 to 6; that index is what takeAction posts.
 */
int[] b_x = new int[7];
int[] b_y = new int[7];
int[] b_w = new int[7];
int[] b_h = new int[7];
int[] b_s = new int[7];
String[] b_msg = new String[7];

private int type;

/**
 * Every button is 14 high at y 2. Text buttons are 30 wide and arrow buttons 16 wide at x 105,
 * 122, 139 and 156, so they end before the counter at x 180.
 */
public void DrawButtons() {
  int i = 0;
  do {
    b_y[i] = 2;
    b_h[i] = 14;
    b_w[i] = 16;
    b_s[i] = 0;
  } while(++i < 7);
  b_x[0] = 2; b_w[0] = 30; b_msg[0] = "Del.";
  b_x[1] = 33; b_w[1] = 30; b_msg[1] = "Ins.";
  b_x[2] = 64; b_w[2] = 30; b_msg[2] = "New";
  b_x[3] = 105; b_s[3] = 1;
  b_x[4] = 122; b_s[4] = 2;
  b_x[5] = 139; b_s[5] = 3;
  b_x[6] = 156; b_s[6] = 4;
  i = 0;
  do {
    drawButton(b_x[i],b_y[i],b_w[i],b_h[i],1,b_msg[i],b_s[i]);
  } while(++i < 7);
  updateNums();
  paintIt();
}

/**
 * Setting first_run via reDrawButtons makes the next paintIt build a new offscreen image of the
 * recorded size.
 */
public void reshape(int x,int y,int width,int height) {
  if((width*height)<=0) { return;}
  d = new Dimension(width,height);
  reDrawButtons();
  super.reshape(x,y,width,height);
}

public boolean mouseExit(Event event, int x, int y) {
  if(cur_down > -1) {
	 	drawButton(b_x[cur_down],b_y[cur_down],b_w[cur_down],b_h[cur_down],1,b_msg[cur_down],b_s[cur_down]);
	 	last_down = cur_down;
	 	cur_down = -1;
	 	paintIt();
	}
	return true;
}

public boolean mouseMove(Event event, int x, int y) {
  return true;
}

public boolean mouseDown(Event e, int x,int y) {
  int i = 0;
  do {
    // Hit tests are strict, so a button's edge pixels do not count as inside it.
    if((x>b_x[i])&&(x<(b_x[i]+b_w[i])))
      if((y>b_y[i])&&(y<(b_y[i]+b_h[i]))) {
        requestFocus();
        cur_down = i;
        drawButton(b_x[i],b_y[i],b_w[i],b_h[i],0,b_msg[i],b_s[i]);
        paintIt();
      }
  } while(++i < 7);
  return true;
}

public void setRecInfo(int cur, int max) {
  curRecord = cur;
  maxRecord = max;
	// Before the first build there is no offscreen image, so only the values are stored;
	// DrawButtons draws them when the image is created.
	if(first_run) return;
  updateNums();
  paintIt();
}

/**
 * Any exception while drawing is swallowed, so a failed repaint leaves the previous screen
 * contents.
 */
synchronized private void paintIt() {
  try{
  if(!paint_called) { return; }
  Graphics g = getGraphics();
  if(first_run) {
    setBackground(bgColor);
    ts = createImage(d.width,d.height);
    g_ts = ts.getGraphics();
    g_ts.setFont(font);
    fm = getFontMetrics(font);
    g_ts.setColor(bgColor);
    g_ts.fillRect(0,0,d.width,d.height);
    first_run = false;
    // DrawButtons calls paintIt again with first_run now false, which copies ts to the screen.
    DrawButtons();
  } else g.drawImage(ts,0,0,this);
  } catch (Exception e) { }
}

public void resize(Dimension d) {
		if((d.width*d.height)<=0) { return;}
  reDrawButtons();
  super.resize(d);
}

public void resize(int width,int height) {
		if((width*height)<=0) { return;}
  d = new Dimension(width,height);
  reDrawButtons();
  super.resize(width,height);
}

public boolean mouseDrag(Event event, int x, int y) {
  if(cur_down > -1) {
    // Leaving the held button while dragging redraws it raised and remembers it in last_down,
    // without posting anything.
    if((x<b_x[cur_down])||(x>(b_x[cur_down]+b_w[cur_down]))||
       (y<b_y[cur_down])||(y>(b_y[cur_down]+b_h[cur_down]))) {
 	 	  drawButton(b_x[cur_down],b_y[cur_down],b_w[cur_down],b_h[cur_down],1,b_msg[cur_down],b_s[cur_down]);
 	 	  last_down = cur_down;
 	 	  cur_down = -1;
 	 	  paintIt();
     }
	}
  else {
    int i = 0;
    do {
      if((x>b_x[i])&&(x<(b_x[i]+b_w[i])))
        if((y>b_y[i])&&(y<(b_y[i]+b_h[i])))
	  if(last_down == i) {
	    cur_down = i;
	    drawButton(b_x[i],b_y[i],b_w[i],b_h[i],0,b_msg[i],b_s[i]);
 	    paintIt();
          }
    } while(++i < 7);
  }
	return true;
}

public void setbgColor(Color c) {
  bgColor = c;
  setBackground(bgColor);
  paintIt();
}

public boolean mouseUp(Event e, int x, int y) {
  // The action is posted only if a button is still shown pressed at release, that is, the pointer
  // is over the button it went down on.
  last_down = -1;
  if(cur_down > -1) {
    takeAction(cur_down);
	  drawButton(b_x[cur_down],b_y[cur_down],b_w[cur_down],b_h[cur_down],1,b_msg[cur_down],b_s[cur_down]);
	  cur_down = -1;
	  paintIt();
	}
  return true;
}

public void reDrawButtons() {
  first_run = true;
  paintIt();
}

public ACRecd() {
  setBackground(Color.lightGray);
  fm = getFontMetrics(font);
  the_e = new Event(this,900,this);
}

/**
 * Type 1 draws a raised button with white top-left and black bottom-right edges. Any other type
 * draws a pressed one with a gray outline and its contents shifted one pixel right and down.
 */
private void drawButton(int x,int y,int width,int height,int type,String msg,int symbol) {
	g_ts.setColor(Color.lightGray);
	if(type == 1) g_ts.fillRect(x+2,y+2,width-2,height-2);
	else g_ts.fillRect(x+1,y+1,width-1,height-1);
  if(type == 1) {
    g_ts.setColor(Color.lightGray);
    g_ts.drawRect(x+1,y+1,width-1,height-1);
    g_ts.setColor(Color.gray);
    g_ts.drawLine(x+1,y+height-1,x+width-1,y+height-1);
    g_ts.drawLine(x+width-1,y+1,x+width-1,y+height-1);
    g_ts.setColor(Color.white);
    g_ts.drawRect(x,y,width,height);
    g_ts.setColor(Color.black);
    g_ts.drawLine(x,y+height,x+width,y+height);
    g_ts.drawLine(x+width,y,x+width,y+height);
  	if(msg != null) {
  		g_ts.drawString(msg,x+(width-fm.stringWidth(msg))/2,y+fm.getHeight()-fm.getLeading()-2);
  		return;
  	}
  	// Arrows are four vertical lines of length 6, 4, 2 and 0, each one pixel lower and one column
  	// over. For button 3 at x 105, xstart is 114 and ystart 6. The lines at x 114 (y 6 to 12),
  	// 113, 112 and 111 (y 9 only) form a left-pointing triangle, and the bar for symbol 1 lands at
  	// x 110 from y 6 to 12.
  	int xstart = x+(height/2)+2;
  	int ystart = y+(height/2)-3;
    if(symbol==1) {
      int i=6; do {g_ts.drawLine(xstart,ystart,xstart,ystart+i);ystart++;xstart--;i=i-2;} while(i >= 0);
      g_ts.drawLine(xstart,ystart-4,xstart,ystart-4+6);
    }
    if(symbol==2) {
      int i=6; do {g_ts.drawLine(xstart,ystart,xstart,ystart+i);ystart++;xstart--;i=i-2;} while(i >= 0);
    }
    if(symbol==3) {
      // Shifting left by 3 before stepping rightward centres the right-pointing triangle on the
      // same spot as the left-pointing one.
      xstart -= 3;
      int i=6; do {g_ts.drawLine(xstart,ystart,xstart,ystart+i);ystart++;xstart++;i=i-2;} while(i >= 0);
    }
    if(symbol==4) {
      xstart -= 3;
      int i=6; do {g_ts.drawLine(xstart,ystart,xstart,ystart+i);ystart++;xstart++;i=i-2;} while(i >= 0);
      g_ts.drawLine(xstart,ystart-4,xstart,ystart-4+6);
    }
  } else {
    g_ts.setColor(Color.gray);
    g_ts.drawRect(x,y,width,height);
    g_ts.setColor(Color.black);
  	if(msg != null) {
  		g_ts.drawString(msg,x+1+(width-fm.stringWidth(msg))/2,y+fm.getHeight()-fm.getLeading()-2+1);
  		return;
  	}
  	int xstart = x+1+(height/2)+2;
  	int ystart = y+1+(height/2)-3;
    if(symbol==1) {
      int i=6; do {g_ts.drawLine(xstart,ystart,xstart,ystart+i);ystart++;xstart--;i=i-2;} while(i >= 0);
      g_ts.drawLine(xstart,ystart-4,xstart,ystart-4+6);
    }
    if(symbol==2) {
      int i=6; do {g_ts.drawLine(xstart,ystart,xstart,ystart+i);ystart++;xstart--;i=i-2;} while(i >= 0);
    }
    if(symbol==3) {
      xstart -= 3;
      int i=6; do {g_ts.drawLine(xstart,ystart,xstart,ystart+i);ystart++;xstart++;i=i-2;} while(i >= 0);
    }
    if(symbol==4) {
      xstart -= 3;
      int i=6; do {g_ts.drawLine(xstart,ystart,xstart,ystart+i);ystart++;xstart++;i=i-2;} while(i >= 0);
      g_ts.drawLine(xstart,ystart-4,xstart,ystart-4+6);
    }
  }
}

private boolean takeAction(int type) {
  // The single Event made in the constructor is reused for every post. Its arg is the index as a
  // string: 0 to 2 for Del., Ins. and New, and 3 to 6 for the arrows.
  the_e.id = 951;
  the_e.arg = new Integer(type).toString();
  super.postEvent(the_e);
  return true;
}

public void paint(Graphics g) {
  // Until this flag is set, paintIt returns immediately without touching the offscreen image.
  paint_called = true;
  paintIt();
}

public void updateNums() {
  g_ts.setFont(recFont);
  recfm = g_ts.getFontMetrics(recFont);
  g_ts.setColor(Color.lightGray);
  // Clears everything right of x 180 so a shorter string leaves no leftover digits. The bold font
  // is used only for the counter, and the plain font is restored afterwards for button labels.
  g_ts.fillRect(180,0,d.width-180,d.height);
  g_ts.setColor(Color.black);
  g_ts.drawString((new Integer(curRecord)).toString()+" of "+(new Integer(maxRecord)).toString(),180,14);
  g_ts.setFont(font);
  recfm = g_ts.getFontMetrics(font);
}

}
