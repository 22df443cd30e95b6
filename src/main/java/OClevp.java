/*
 * Lays out and draws a level-editing panel with no layout manager: a level grid filling most of
 * the panel and a level navigator in the bottom-right half. reshape and resize record the size
 * and, once ready_resize is true and first_run is false, reposition both parts. paint sets a flag
 * that lets the frame drawing run. Navigator clicks save the current level's fields, step the
 * owner's appinfo to the neighbouring level, reload the fields and update the navigator text.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;

public class OClevp extends Panel {
	int design_id;	
	Dimension d = new Dimension(0,0);
	FontMetrics fm;
	Font font = new Font("Helvetica", Font.PLAIN, 10);
	boolean ready_resize;
	boolean paint_called;
	boolean first_run;
	Color bgColor = Color.lightGray;
	OCAgrid levelgrid;
	ACRlev levnav;
	int lgx,lgy,lgw,lgh;
	int lnx,lny,lnw,lnh;
	LEVdlg leviface;

	public void reshape(int x, int y, int width, int height) {
		if (width*height <= 0) {
			return;
		}
		d = new Dimension(width,height);
		reFigureAll();            
		super.reshape(x,y,width,height);
	}

	public void addLevNav(ACRlev nav_id) {
		levnav = nav_id;
		figureLevNav();
		add(levnav);
	}

	OClevp(LEVdlg mlf) {
        leviface = mlf;
		setLayout(null);
		setBackground(bgColor);
   }

   	public Dimension getPreferredSize() {
		return new Dimension(50,50);
	}

   	/**
   	 * Nothing is drawn until paint has been called at least once. The frame is drawn with
   	 * getGraphics around the grid's rectangle, with lightGray and white edges on its bottom and
   	 * right.
   	 */
   	private synchronized void paintIt() {

		if (!paint_called) {
			return;
		}

		int swidth = 0;
		int cenx = 0;
		Graphics g;
		g = this.getGraphics();
		g.setFont(font);
		fm = getFontMetrics(font);

		if (first_run) {
			
			first_run = false;
		}	
		g.setColor(Color.black);
		g.drawRect(lgx-1,lgy-1,lgw+1,lgh+1);
		g.setColor(Color.gray);
		g.drawRect(lgx-2,lgy-2,lgw+2,lgh+2);
		g.setColor(Color.lightGray);
		g.drawLine(lgx,lgy+lgh,lgx+lgw,lgy+lgh);
		g.drawLine(lgx+lgw,lgy,lgx+lgw,lgy+lgh);
		g.setColor(Color.white);
		g.drawLine(lgx-1,lgy+lgh+1,lgx+lgw+1,lgy+lgh+1);
		g.drawLine(lgx+lgw+1,lgy-1,lgx+lgw+1,lgy+lgh+1);
	}

	private void reDoGrid() {
		first_run = true;
		paintIt();
	}

	public void resize(Dimension d) {
		if (d.width*d.height <= 0) {
			return;
		}
		reFigureAll();
		super.resize(d);
	}

	public void resize(int width, int height) {
		if (width*height <= 0) {
			return;
		}
		d = new Dimension(width,height);
		reFigureAll();
		super.resize(width,height);
	}

	/**
	 * Both figure methods need the grid and navigator already added.
	 */
	public void reFigureAll() {
		if (!first_run && ready_resize) {
			figureLevelGrid();
			figureLevNav();
		}
		first_run = false;
	}

	public void figureLevelGrid() {
		lgx = 3;
		lgy = 3;
		lgw = d.width-6;
		// With width 400 and height 200, the grid spans x 3 to 397 and y 3 to 178, leaving a strip
		// of 22 pixels at the bottom for the navigator.
		lgh = d.height - 25;
		levelgrid.reshape(lgx,lgy,lgw,lgh);
	}


	public void addLevelGrid(OCAgrid lg) {
		levelgrid = lg;
   		figureLevelGrid();
		add(levelgrid);
	}


	public void figureLevNav() {
		// The navigator fills the right half less margins. With width 400 it starts at x 203 and
		// is 195 wide, at y 182 to the bottom edge.
		lnx = d.width/2+3;
		lny = d.height - 18;
		lnw = d.width/2 -5;
		lnh = 18;
		levnav.reshape(lnx,lny,lnw,lnh);
	}

	public void paint(Graphics g) {
		paint_called = true;
		paintIt();
	}

	/**
	 * Levels are numbered from 1 to max_tree_level and passed to the navigator unchanged. Clicks
	 * that would move past either end do nothing but are still consumed, as are unknown codes.
	 */
	public boolean handleEvent(Event e)	{
		// level navigator direction clicks: 0 = previous, 1 = next
		if (e.id == 952) {
			int type = Integer.parseInt((String)e.arg);
			if (type == 0) {
				if (leviface.appinfo.cur_tree_level_nav > 1) {
					leviface.updateLevelParams();
					leviface.appinfo.goToPrevLevel();
					leviface.loadLevelFields();
					levnav.setRecInfo(leviface.appinfo.cur_tree_level_nav,leviface.appinfo.max_tree_level);
				}
				return true;
			}
			if (type == 1) {
				if (leviface.appinfo.cur_tree_level_nav < leviface.appinfo.max_tree_level) {					
					leviface.updateLevelParams();
					leviface.appinfo.goToNextLevel();
					leviface.loadLevelFields();
					levnav.setRecInfo(leviface.appinfo.cur_tree_level_nav,leviface.appinfo.max_tree_level);
				}
				return true;
			}
          	return true;
        }
		return super.handleEvent(e);
	}

	public Dimension getMinimumSize() {
		return new Dimension(50,50);
	}
	


}
