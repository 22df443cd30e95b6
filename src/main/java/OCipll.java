/*
 * Lays out and draws an icon-editing panel with no layout manager: an icon file grid near the
 * bottom, a record navigator bar under it, a preview display above it, and OK/Cancel or Close
 * buttons. Each add method stores its component, positions it from the current size in d, and adds
 * it. reshape and resize store the new size and re-run every figure method once first_run is false
 * and ready_resize is true. Navigator events move through the icon records held in the owner's
 * appinfo, then refresh the form fields, the preview and the navigator's position text.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;

public class OCipll extends Panel {
	int design_id;	
	Dimension d = new Dimension(0,0);
	FontMetrics fm;
	Font font = new Font("Helvetica", Font.PLAIN, 10);
	boolean ready_resize;
	boolean paint_called;
	boolean first_run;
	Color bgColor = Color.lightGray;
	OCAgrid defgrid;
	ACRecd iconnav;
	int dgx,dgy,dgw,dgh;
	int snx,sny,snw,snh;
	int vx,vy,vw,vh;
	int grid_id = -1;
	OCicop icoiface;
	OCicodis dgrid_id0;
	/**
	 * Only OK and Cancel, or only Close, are created, chosen by the owner's closeonly flag; the
	 * others stay null.
	 */
	Button b_OK, b_Cancel,b_close;

	public Dimension getMinimumSize() {
		return new Dimension(50,50);
	}

	/**
	 * Zero or negative sizes are ignored, so d keeps the last usable size.
	 */
	public void reshape(int x, int y, int width, int height) {

		if (width*height <= 0) {
			return;
		}
		
		d = new Dimension(width,height);
		reFigureAll();            
		super.reshape(x,y,width,height);

	}
	
	
	public void addSpecNav(ACRecd nav_id) {
		iconnav = nav_id;
		figureSpecNav();
		add(iconnav);
	}

	public void addDesign(int dg_id) {
		design_id = dg_id;
		if (design_id == 0) {
			// The preview display exists only for design 0, and figureDesign and updateDesign use
			// it.
			dgrid_id0 = new OCicodis();
			figureDesign();
			add(dgrid_id0);
		}
		updateDesign();
	}

	OCipll(OCicop mlf) {
        icoiface = mlf;
		setLayout(null);
		setBackground(bgColor);
	
	}
	
	/**
	 * Buttons sit 6 pixels below the icon grid's bottom edge, so dgy and dgh must already be set
	 * by figureIconGrid. With width 800 and height 300, the grid ends at 274, the buttons are
	 * placed at y 280, OK at x 716 and Cancel at x 757, 40 by 18 each.
	 */
	public void figureButtons() {
		if (!icoiface.closeonly) {
			b_OK.reshape(d.width - 84,dgy+dgh+6,40,18);
			b_Cancel.reshape(d.width - 43,dgy+dgh+6,40,18);
		}
		else {
			b_close.reshape(d.width - 43,dgy+dgh+6,40,18);
		}
	}

	public Dimension getPreferredSize() {
		return new Dimension(50,50);
	}



   	/**
   	 * Draws on getGraphics rather than the paint argument. It draws a black frame, a gray outer
   	 * frame and lightGray and white edges on the bottom and right of the preview and grid areas.
   	 * Each area gets a label whose baseline sits just above its top edge and a small green square
   	 * at its left.
   	 */
   	private synchronized void paintIt() {

		int swidth = 0;
		int cenx = 0;
		Graphics g;
		g = this.getGraphics();
		g.setFont(font);
		fm = getFontMetrics(font);
	 		
		g.setColor(Color.black);
		g.drawRect(vx-1,vy-1,vw+1,vh+1);
		g.drawRect(dgx-1,dgy-1,dgw+1,dgh+1);

		swidth = fm.stringWidth("Icon Image Preview");
		cenx = vx + 1;
		g.drawString("Icon Image Preview", cenx+9, vy-fm.getDescent()-2);

		swidth = fm.stringWidth("Icon Image Files");
		cenx = dgx + 1;
		g.drawString("Icon Image Files", cenx+9, dgy-fm.getDescent()-2);

		g.setColor(new Color(0, 102, 51));
		g.fillRect(dgx,dgy-12,7,7);
		g.fillRect(vx,vy-12,7,7);

		g.setColor(Color.gray);
		g.drawRect(vx-2,vy-2,vw+3,vh+3);
		g.drawRect(dgx-2,dgy-2,dgw+2,dgh+2);

		g.setColor(Color.lightGray);
		g.drawLine(vx,vy+vh,vx+vw,vy+vh);
		g.drawLine(vx+vw,vy,vx+vw,vy+vh);
		g.drawLine(dgx,dgy+dgh,dgx+dgw,dgy+dgh);
		g.drawLine(dgx+dgw,dgy,dgx+dgw,dgy+dgh);

		g.setColor(Color.white);
		g.drawLine(vx-1,vy+vh+1,vx+vw+1,vy+vh+1);
		g.drawLine(vx+vw+1,vy-1,vx+vw+1,vy+vh+1);
		g.drawLine(dgx-1,dgy+dgh+1,dgx+dgw+1,dgy+dgh+1);
		g.drawLine(dgx+dgw+1,dgy-1,dgx+dgw+1,dgy+dgh+1);

	}

	private void reDoGrid() {
		first_run = true;
		paintIt();
	}


	public void addIconGrid(OCAgrid dg) {
		defgrid = dg;
        figureIconGrid();
		add(defgrid);
	}

	public void figureSpecNav() {
		snx = 0;
		// The bar's bottom edge is 2 pixels above the panel's bottom, level with the buttons' row.
		sny = d.height - 20;
		snw = 220;
		snh = 18;
		iconnav.reshape(snx,sny,snw,snh);
	}

	public void updateDesign() {
		if (design_id == 0) {
			dgrid_id0.addDefaults(icoiface.appinfo.getDefParamDescs(), icoiface.appinfo.getDefValues());
			dgrid_id0.addSpecifics(icoiface.appinfo.getIconParamDescs(), icoiface.appinfo.getIconValues());
			dgrid_id0.updateDisplay(icoiface.appinfo.cur_icon_index);
		}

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
	 * Skipped on the first call after first_run is set and until ready_resize is true. The grid
	 * must be placed before the buttons, and every component must already be added, or the figure
	 * calls dereference null.
	 */
	public void reFigureAll() {
		if (!first_run && ready_resize) {
			figureIconGrid();
			figureSpecNav();
			figureDesign();
			figureButtons();						

		}
		first_run = false;
	}


	public void figureDesign() {
			  vx = 2;
			  vy = 20;
			  vw = d.width-4;
			  // The height leaves room for the label row, the grid, the buttons and the navigator.
			  // With height 300, vh is 176, so the preview spans y 20 to 196 and the grid label
			  // fits above the grid at 216.
			  vh = d.height - 29 - 68 - 27;
			  dgrid_id0.reshape(vx,vy,vw,vh);

	}

	public void updateDesignDisplay() {
		if (design_id == 0) {
    		dgrid_id0.updateDisplay(icoiface.appinfo.cur_icon_index);
		}
	}		


	public void paint(Graphics g) {
		paint_called = true;
		paintIt();
	}

	/**
	 * The arg is a string code for the navigator action: 0 deletes and 1 inserts a record, 2 goes
	 * to a new record, and 3 to 6 go to the first, previous, next or last record. Moves save the
	 * current fields with updateParams first. Delete and insert do not. The navigator shows a
	 * 1-based position out of max_icon_index + 1 records. Unknown codes are still consumed.
	 */
	public boolean handleEvent(Event e)	{
		// navigator button clicks
		if (e.id == 951) {
			int type = Integer.parseInt((String)e.arg);
			int rec_num = 0;
			if (type == 0) {
				rec_num = icoiface.appinfo.deleteIconParam();
				icoiface.loadIconFields();
      			updateDesign();
				updateDesign();
				iconnav.setRecInfo(rec_num+1,icoiface.appinfo.max_icon_index+1);
				return true;
			}
			else if (type == 1){
				rec_num = icoiface.appinfo.insertIconParam();
				icoiface.loadIconFields();
      			updateDesign();
				updateDesign();
				iconnav.setRecInfo(rec_num+1,icoiface.appinfo.max_icon_index+1);
				return true;
			}
			else if (type == 2) {
				icoiface.updateParams();
				rec_num = icoiface.appinfo.goToNewIconParam();
				icoiface.loadIconFields();
      			updateDesign();
				iconnav.setRecInfo(rec_num+1,icoiface.appinfo.max_icon_index+1);
				return true;
			}
			else if (type == 3) {
				icoiface.updateParams();
				rec_num = icoiface.appinfo.goToFirstIconParam();
				icoiface.loadIconFields();
      			// Plain moves only refresh the preview's current index. Edits that change records
      			// reload the full parameter lists.
      			updateDesignDisplay();
				iconnav.setRecInfo(rec_num+1,icoiface.appinfo.max_icon_index+1);
				return true;
			}
			else if (type == 4) {
				icoiface.updateParams();
				rec_num = icoiface.appinfo.goToPrevIconParam();
				icoiface.loadIconFields();
      			updateDesignDisplay();
				iconnav.setRecInfo(rec_num+1,icoiface.appinfo.max_icon_index+1);
				return true;
			}
			else if (type == 5) {
				icoiface.updateParams();
				rec_num = icoiface.appinfo.goToNextIconParam();
				icoiface.loadIconFields();
      			updateDesignDisplay();
				iconnav.setRecInfo(rec_num+1,icoiface.appinfo.max_icon_index+1);
				return true;
			}
			else if (type == 6) {
				icoiface.updateParams();
				rec_num = icoiface.appinfo.goToLastIconParam();
				icoiface.loadIconFields();
      			updateDesignDisplay();
				iconnav.setRecInfo(rec_num+1,icoiface.appinfo.max_icon_index+1);
				return true;
			}
          	return true;
        }
		// record chosen from the navigator drop-down
		else if (e.id == 9202) {
			// A record picked from the drop-down. The displayed position comes from
			// cur_icon_index, not the returned value.
			int rec_num = 0;
			icoiface.updateParams();
			rec_num = icoiface.appinfo.goToIconParam(new Integer(e.arg.toString()));
			icoiface.loadIconFields();
			updateDesignDisplay();
			iconnav.setRecInfo(icoiface.appinfo.cur_icon_index+1,icoiface.appinfo.max_icon_index+1);
          	return true;
        }
		return super.handleEvent(e);
	}
   

	public void figureIconGrid() {
		dgx = 2;
		// With height 300, the grid spans y 216 to 274, 29 pixels above the bottom.
		dgy = d.height - 29 - 55;
		dgw = d.width-4;
		dgh = 58; 
		defgrid.reshape(dgx,dgy,dgw,dgh);
	}

	/**
	 * The grid should be added before this, because figureButtons places the buttons from the
	 * grid's position.
	 */
	public void addButtons() {
		if (!icoiface.closeonly) {
        	b_OK = new Button("OK");
        	b_OK.setFont(font);
			b_Cancel = new Button("Cancel");
			b_Cancel.setFont(font);
		}
		else {
       		b_close = new Button("Close");
        	b_close.setFont(font);
		}
		figureButtons();
		if (!icoiface.closeonly) {
			add(b_OK);
			add(b_Cancel);
		}
		else {
			add(b_close);
		}
	}
}
