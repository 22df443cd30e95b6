import java.awt.Color;
import java.awt.Graphics;

/**
 * mwindow's scroll bar: an stsb counted in scroll steps. Values run from 0 to count - 1, a line is
 * one step and a page the visible number of steps.
 */
class ocsb extends stsb {

 ocsb(int w, int h) {
	 resize(w, h);
 }

 /**
  * The colours mwindow does not give keep stsbimg's defaults.
  */
 public void setBarStyle (int si, Color bc, Color ac, Color hc, Color bgc, Color sc, Color oc) {
	 // The three extra colours are passed as lightGray and both flags as false.
	 setBarStyle(si, bc, ac, hc, bgc, sc, oc, Color.lightGray, Color.lightGray, Color.lightGray, false, false);
 }

 /**
  * A count of 1 or less (text no taller than the view) leaves the bar inactive.
  */
 public void setValues(int vis, int count) {
	 // For example, vis 5 and count 20 pass 24 as the top of the range. The current value is kept.
	 setValues(1, vis, count - 1 + vis, getValue());
 }

 /**
  * mwindow.paint hands over its own Graphics; the bar draws through one of its own so it lands on
  * itself and not on mwindow's corner.
  */
 public void paint(Graphics g) {
	 g = getGraphics();
	 if (g != null) {
		 super.paint(g);
		 g.dispose();
	 }
 }
}
