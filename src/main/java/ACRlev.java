/*
 * Level selector panel with two arrow buttons at its right edge and a bold "Level: n" label to
 * their left, with " of m" added when the constructor flag is true. It uses the same drawing
 * scheme as ACRecd. Drawing goes into the offscreen image ts, and paintIt does nothing until paint
 * has run. While first_run is set, paintIt rebuilds ts and redraws everything through DrawButtons;
 * otherwise it copies ts to the screen. A completed click posts an event with id 952 whose
 * argument is "0" for the down arrow or "1" for the up arrow.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

class ACRlev extends Panel {
int curLevel = 1;
int maxLevel = 1;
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
private int last_down = -1;
private int cur_down = -1;
int[] b_x = new int[2];
int[] b_y = new int[2];
int[] b_w = new int[2];
int[] b_h = new int[2];
int[] b_s = new int[2];
String[] b_msg = new String[2];

private int type;
/**
 * When true, the label also shows the maximum level.
 */
private boolean showTotal;

public void DrawButtons() {
  int i = 0;
  do {
    b_y[i] = 2;
    b_h[i] = 14;
    b_w[i] = 16;
    b_s[i] = 0;
  } while(++i < 2);
  // Buttons are placed from the right edge: at width 200 they sit at x 165 and 182, each 16 wide.
  b_x[0] = d.width-35; b_s[0] = 1;
  b_x[1] = d.width-18; b_s[1] = 2;
  i = 0;
  do {
    drawButton(b_x[i],b_y[i],b_w[i],b_h[i],1,b_msg[i],b_s[i]);
  } while(++i < 2);
  updateNums();
  paintIt();
}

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

/**
 * Strict bounds, as in the drag test, so edge pixels miss the button.
 */
public boolean mouseDown(Event e, int x,int y) {
  int i = 0;
  do {
    if((x>b_x[i])&&(x<(b_x[i]+b_w[i])))
      if((y>b_y[i])&&(y<(b_y[i]+b_h[i]))) {
        requestFocus();
        cur_down = i;
        drawButton(b_x[i],b_y[i],b_w[i],b_h[i],0,b_msg[i],b_s[i]);
        paintIt();
      }
  } while(++i < 2);
  return true;
}

/**
 * Stores the values without drawing; they appear on the next rebuild, when DrawButtons calls
 * updateNums.
 */
public void setRecInfoOnly(int cur, int max) {
  curLevel = cur;
  maxLevel = max;
}

/**
 * Draws at once into g_ts, so this needs the offscreen image made during the first paint.
 */
public void setRecInfo(int cur, int max) {
  curLevel = cur;
  maxLevel = max;
  updateNums();
  paintIt();
}

synchronized private void paintIt() {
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
    DrawButtons();
  } else g.drawImage(ts,0,0,this);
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
    } while(++i < 2);
  }
	return true;
}

public void setbgColor(Color c) {
  bgColor = c;
  setBackground(bgColor);
  paintIt();
}

public boolean mouseUp(Event e, int x, int y) {
  // Clearing last_down means a later drag onto a button cannot re-press it without a new
  // mouseDown.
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

private void drawButton(int x,int y,int width,int height,int type,String msg,int symbol) {
	g_ts.setColor(Color.lightGray);
	if(type == 1) g_ts.fillRect(x+2,y+2,width-2,height-2);
	else g_ts.fillRect(x+1,y+1,width-1,height-1);
  // Type 1 is the raised look and any other value the pressed look, shifted one pixel right and
  // down.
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
  	// Arrows are horizontal lines of length 6, 4, 2 and 0. For height 14, xstart is x+5 and ystart
  	// is 8. Symbol 1 draws rows 8 to 11 narrowing downward, a down-pointing triangle. Symbol 2
  	// starts at row 10 and steps up, giving an up-pointing triangle with its tip at row 7.
  	int xstart = x+(height/2)-2;
  	int ystart = y+(height/2)-1;
    if(symbol==1) {
      int i=6; do {g_ts.drawLine(xstart,ystart,xstart+i,ystart);ystart++;xstart++;i=i-2;} while(i >= 0);
    }
    if(symbol==2) {
      ystart += 2;
      int i=6; do {g_ts.drawLine(xstart,ystart,xstart+i,ystart);ystart--;xstart++;i=i-2;} while(i >= 0);
    }
  } else {
    g_ts.setColor(Color.gray);
    g_ts.drawRect(x,y,width,height);
    g_ts.setColor(Color.black);
  	if(msg != null) {
  		g_ts.drawString(msg,x+1+(width-fm.stringWidth(msg))/2,y+fm.getHeight()-fm.getLeading()-2+1);
  		return;
  	}
  	int xstart = x+1+(height/2)-2;
  	int ystart = y+1+(height/2)-1;
    if(symbol==1) {
      int i=6; do {g_ts.drawLine(xstart,ystart,xstart+i,ystart);ystart++;xstart++;i=i-2;} while(i >= 0);
    }
    if(symbol==2) {
      ystart += 2;
      int i=6; do {g_ts.drawLine(xstart,ystart,xstart+i,ystart);ystart--;xstart++;i=i-2;} while(i >= 0);
    }
  }
}

private boolean takeAction(int type) {
  // Reuses the one Event; arg "0" is the down arrow and "1" the up arrow.
  the_e.id = 952;
  the_e.arg = new Integer(type).toString();
  super.postEvent(the_e);
  return true;
}

public ACRlev(boolean st) {
  showTotal = st;
  setBackground(Color.lightGray);
  fm = getFontMetrics(font);
  the_e = new Event(this,900,this);
}

public void paint(Graphics g) {
  paint_called = true;
  paintIt();
}

public void updateNums() {
  g_ts.setFont(recFont);
  recfm = g_ts.getFontMetrics(recFont);
  String nums = "";
  if(showTotal)
    nums = "Level: "+(new Integer(curLevel)).toString()+" of "+(new Integer(maxLevel)).toString();
  else
    nums = "Level: "+(new Integer(curLevel)).toString();
  int numw = recfm.stringWidth(nums);
  g_ts.setColor(Color.lightGray);
  // The label ends 45 pixels from the right edge, clear of the buttons, and a strip 20 pixels
  // wider than the text is cleared to its left. For width 200 and a 60-pixel label, the clear
  // spans x 75 to 154 and the text starts at 95.
  g_ts.fillRect(d.width-45-numw-20,0,numw+20,d.height);
  g_ts.setColor(Color.black);
  g_ts.drawString(nums,d.width-45-numw,14);
  g_ts.setFont(font);
  recfm = g_ts.getFontMetrics(font);
}

}
