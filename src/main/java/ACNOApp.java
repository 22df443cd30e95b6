/*
 * Panel that paints a sunken beveled border and fills the inside with mid gray, sized from the
 * dimension it records in d on reshape or resize.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;

class ACNOApp extends Panel{

Dimension d;

/**
 * A size whose width times height is zero or negative is ignored, so both d and the component keep
 * their previous size.
 */
public void reshape(int x,int y,int width,int height) {
  if((width*height)<=0) { return;}
  d = new Dimension(width,height);
  super.reshape(x,y,width,height);
}

public ACNOApp() {
}

/**
 * Leaves a 2-pixel margin: for a 100 by 50 panel the gray fill is 96 by 46 starting at (2,2),
 * outlined in black and gray, with light gray and white lines along the bottom and right.
 */
public void paintIt(Graphics g){
  int twinx = 2;
  int twiny = 2;
  Dimension twind = new Dimension(d.width-4,d.height-4);
  g.setColor(Color.black);
  g.drawRect(twinx-1,twiny-1,twind.width+1,twind.height+1);
  g.setColor(Color.gray);
  g.drawRect(twinx-2,twiny-2,twind.width+3,twind.height+3);
  g.setColor(Color.lightGray);
  g.drawLine(twinx,twiny+twind.height,twinx+twind.width,twiny+twind.height);
  g.drawLine(twinx+twind.width,twiny,twinx+twind.width,twiny+twind.height);
  g.setColor(Color.white);
  g.drawLine(twinx-1,twiny+twind.height+1,twinx+twind.width+1,twiny+twind.height+1);
  g.drawLine(twinx+twind.width+1,twiny-1,twinx+twind.width+1,twiny+twind.height+1);
  g.setColor(new Color(153,153,153));
  g.fillRect(twinx,twiny,twind.width,twind.height);
}

public void resize(Dimension d) {
		if((d.width*d.height)<=0) { return;}
  this.d=d;
  super.resize(d);
}

public void resize(int width,int height) {
		if((width*height)<=0) { return;}
  d = new Dimension(width,height);
  super.resize(width,height);
}

public void paint(Graphics g){
  paintIt(g);
}

}
