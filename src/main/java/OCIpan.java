/*
 * Lays out and draws an AWT panel holding two OCAgrid tables, a record navigator, a status area
 * and one design component picked by design_id. Layout is manual. The first resize or reshape adds
 * all children, and each one after that recomputes every rectangle from the panel size and the
 * shared ACutilb sizes: stacked when ACutilb.hArranged is set, side by side otherwise. The edge
 * between the design area and the grids can be dragged; the new size is applied on mouse release
 * and stored back in ACutilb. Frames and labels are drawn into an offscreen image that paint
 * copies, and record commands arriving as events go through iface.appinfo before the fields,
 * navigator and design are refreshed.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Window;
import java.util.Vector;

public class OCIpan extends Panel {
	/**
	 * Current panel size; every figure method reads it, so it must hold the new size before a
	 * layout pass runs.
	 */
	Dimension d = new Dimension(0, 0);
	FontMetrics fm;
	Font font = new Font("Helvetica",Font.PLAIN,10);
	/**
	 * Pointer position at mouseDown, the start of a divider drag; mouseUp measures the move from
	 * here.
	 */
	int downy, downx;
	/**
	 * Selects which of the design components, ids 0 to 10, is created, placed and refreshed.
	 */
	int design_id;
	/**
	 * Set from a mouseDown on a resize cursor until the next mouseUp; while set, mouseExit leaves
	 * the cursor alone.
	 */
	boolean reSizeDesignGrid;
	private boolean ready_resize, paint_called;
	/**
	 * True until addInterfaceComps has created and added the children; afterwards it stays false.
	 */
	private boolean first_run = true;
	/**
	 * When true, the next paintIt rebuilds the offscreen image before copying it; reFigureAll sets
	 * it again after each layout pass.
	 */
	private boolean first_paint = true;
	private Color bgColor = Color.lightGray;
	Window reslide;

	OCAgrid defgrid;
	OCAgrid specgrid;
	ACRecd specnav;
	OCstatus statArea;
	/**
	 * Offscreen buffer of frames, labels and divider grip; drawArea replaces it at the current
	 * size and paintIt copies it to the screen.
	 */
	private Image off;
	private Graphics g_off;

	/**
	 * Only the field matching design_id is ever created; the others stay null.
	 */
	private OCdgTextml dgrid_id0;
	private OCdgTextOne dgrid_id1;
	private OCdgImg dgrid_id2;
	private OCdgTextmlh dgrid_id3;
	private OCdgTextTP dgrid_id4;
	private OCdgBill dgrid_id5;
	private OCdgImgSub dgrid_id6;
	private OCdgImgNav dgrid_id7;
	private OCdgSlideM dgrid_id8;
	private OCdgst dgrid_id9;
	private OCdgvtis dgrid_id10;
	
	ACIntf iface;	// interface where this Panel is
	
	/**
	 * Rectangles computed by the figure methods: dg fields bound defgrid, sg fields specgrid, sn
	 * fields specnav, s fields statArea, v fields the design component.
	 */
	private int dgx, dgy, dgw, dgh;
	private int sgx, sgy, sgw, sgh, snx, sny, snw, snh;
	private int sx, sy, sw, sh, vx, vy, vw, vh;
	
	/**
	 * Refreshes the design only when iface.dgrid_id is 0 to 7 or 10, so ids 8 and 9 are left
	 * untouched when stepping through records; updateDesign itself dispatches on design_id.
	 */
	private void checkForUpDate(){
		if(iface.dgrid_id == 10 || iface.dgrid_id == 1 || iface.dgrid_id == 0
			|| iface.dgrid_id == 2 || iface.dgrid_id == 3 
			|| iface.dgrid_id == 4 || iface.dgrid_id == 5 
			|| iface.dgrid_id == 6 || iface.dgrid_id == 7){
			updateDesign();
			}
	}
	
	/**
	 * A zero or negative area is ignored, so nothing is added or laid out before the panel has a
	 * real size. d is stored first because both following calls compute every rectangle from it,
	 * and the superclass reshape runs last.
	 */
	public void reshape(int x, int y, int width, int height) 
	{if(width*height<=0)return;
		d = new Dimension(width, height);
		addInterfaceComps();
		reFigureAll();
		iface.windowChanged();
		super.reshape(x, y, width, height);
	}

	/**
	 * The navigator is bounded before it is added, and shows a one-based position: cur_spec_index
	 * 0 with maxindex 4 reads as record 1 of 5.
	 */
	public void addSpecNav(){
		specnav = new ACRecd();
		figureSpecNav();
		add(specnav);
		specnav.setRecInfo(iface.appinfo.cur_spec_index+1, iface.appinfo.maxindex+1);
		}

	/**
	 * Refreshes the navigator's position, then, only if a sub dialog exists and its isAlive is
	 * set, moves its imlpan to the new record too.
	 */
	private void navJobs(){
			specnav.setRecInfo(iface.appinfo.cur_spec_index+1, iface.appinfo.maxindex+1);
		if(iface.subDialog == null) return;
		if(iface.subDialog.isAlive){
			iface.subDialog.imlpan.goToNewSpecRecord();
			}
		}	


	//MUST be called before resize or reshape
	public void addInterfaceComps(){
			//initially called by resize or reshape
		if(first_run){
			// Order matters: addDefGrid sets dgx through figureDefGrid, and figureDesign reads dgx
			// in the side by side layout, so the design is added after the grids and then filled
			// by updateDesign.
			addSpecNav();
			addDefGrid();
			addSpecGrid();
			addStatus();
			addDesign();
			updateDesign();
			first_run = false;
			}
	}

	/**
	 * Creates only the component for design_id and bounds it with figureDesign before adding it;
	 * an id outside 0 to 10 adds nothing. Ids 6 and 7 get iface.appinfo when constructed.
	 */
	public void addDesign(){
		int dg_id = design_id;
		if(dg_id == 0){
			dgrid_id0 = new OCdgTextml();
			figureDesign();
			add(dgrid_id0);
			return;
			}
		if(dg_id == 1){
			dgrid_id1 = new OCdgTextOne();
			figureDesign();
			add(dgrid_id1);
			return;
			}
		if(dg_id == 2){
			dgrid_id2 = new OCdgImg();
			figureDesign();
			add(dgrid_id2);
			return;
		     }
		if(dg_id == 3){
			dgrid_id3 = new OCdgTextmlh();
			figureDesign();
			add(dgrid_id3);
			return;
			}
		if(dg_id == 4){
			dgrid_id4 = new OCdgTextTP();
			figureDesign();
			add(dgrid_id4);
			return;
			}
		if(dg_id == 5){
			dgrid_id5 = new OCdgBill();
			figureDesign();
			add(dgrid_id5);
			return;
			}
		if(dg_id == 6){
			dgrid_id6 = new OCdgImgSub(iface.appinfo);
			figureDesign();
			add(dgrid_id6);
			return;
			}
		if(dg_id == 7){
			dgrid_id7 = new OCdgImgNav(iface.appinfo);
			figureDesign();
			add(dgrid_id7);
			return;
			}
		if(dg_id == 8){
			dgrid_id8 = new OCdgSlideM();
			figureDesign();
			add(dgrid_id8);
			return;
			}
		if(dg_id == 9){
			dgrid_id9 = new OCdgst();
			figureDesign();
			add(dgrid_id9);
			return;
			}
		if(dg_id == 10){
			dgrid_id10 = new OCdgvtis();
			figureDesign();
			add(dgrid_id10);
			return;
			}	
	}

	/**
	 * Resets the cursor when the pointer leaves, except during a divider drag, so a drag that
	 * leaves the panel keeps its resize cursor until mouseUp.
	 */
	public boolean mouseExit(Event e, int x, int y)
	{if(!reSizeDesignGrid){
		if(iface.getCursorType()!=Frame.DEFAULT_CURSOR)
			iface.setCursor(Frame.DEFAULT_CURSOR);
		}
		return true;
	}

	/**
	 * Shows a resize cursor inside the 6-pixel strip just past the design area's edge: below it
	 * when stacked, to its right otherwise. Example: vy 2 and vh 252 give the strip y 255 to 260.
	 */
	public boolean mouseMove(Event evt, int x, int y)
	{
		if(ACutilb.hArranged){
			if(y>vy+vh&&y<vy+vh+7)iface.setCursor(Frame.S_RESIZE_CURSOR);
			else iface.setCursor(Frame.DEFAULT_CURSOR); 
			}
		else{
			if(x>vx+vw&&x<vx+vw+7)iface.setCursor(Frame.W_RESIZE_CURSOR);
			else iface.setCursor(Frame.DEFAULT_CURSOR); 			
			}
		return true;
	}

	/**
	 * A drag starts only when mouseMove has already set a resize cursor; the press point is kept
	 * for mouseUp.
	 */
	public boolean mouseDown(Event e, int x, int y)
	{
		if (iface.getCursorType()==Frame.S_RESIZE_CURSOR || iface.getCursorType()==Frame.W_RESIZE_CURSOR){
			downy = y; downx = x; reSizeDesignGrid = true;
			}
		return true;
	}


	public Dimension getPreferredSize(){return new Dimension(50, 50);}

	/**
	 * Status area sits one pixel in at the bottom left, 16 high and about half the width; a 600 by
	 * 400 panel gives x 1, y 383, width 298.
	 */
	public void figureStatus(){
		sx = 1;
		sy = d.height-17;
		sw = d.width/2-2;
		sh = 16;
		statArea.reshape(sx, sy, sw, sh);
	}

	/**
	 * Draws through getGraphics instead of a paint Graphics. With first_paint set it rebuilds the
	 * image with drawArea first; otherwise it copies the cached one. Synchronized on the panel, so
	 * two calls cannot run at once.
	 */
	private synchronized void paintIt(){
		Graphics g = getGraphics();
		if(first_paint){drawArea();
			g.drawImage(off, 0, 0, this);
			first_paint = false;
			return;
			}
		g.drawImage(off, 0, 0, this);		
		}

	public void addDefGrid(){
		// The grid already exists from the constructor; it is bounded before it is added.
		figureDefGrid();
		add(defgrid);
		}
	public boolean mouseEnter(Event e, int x, int y) { return true; }
	public void addSpecGrid(){
		figureSpecGrid();
		add(specgrid);
		}

	public void figureSpecNav(){
		// Navigator sits at the bottom right, two pixels lower and one taller than the status
		// area; a 600 by 400 panel gives x 600-298+2 = 304 and y 381.
		snx = d.width-(d.width/2-2)+2;
		sny = d.height-19;
		snw = d.width/2-2;
		snh = 17;
		specnav.reshape(snx, sny, snw, snh);
		}

	/**
	 * Pushes appinfo data into the design for design_id: default and specific parameters, the
	 * dimensions taken from the first two default values, then the current record. Ids 0, 3 and 10
	 * use setPointer, ids 1, 2 and 4 to 7 use updateDisplay, and ids 8 and 9 also get the
	 * parameter names and icons but no record position.
	 */
	public void updateDesign()
	{
	int dg_id = design_id;
	if(dg_id == 0){
	     dgrid_id0.addDefaults(iface.appinfo.getDefParamDescs(), iface.appinfo.getDefValues());
	     dgrid_id0.addSpecifics(iface.appinfo.getSpecParamDescs(), iface.appinfo.getSpecValues());
	     dgrid_id0.setAppDimensions(new Integer(iface.appinfo.getDefValues()[0]), new Integer(iface.appinfo.getDefValues()[1]));
	     dgrid_id0.setPointer(iface.appinfo.cur_spec_index);
	     return;
		}
	if(dg_id == 1){
	     dgrid_id1.addDefaults(iface.appinfo.getDefParamDescs(), iface.appinfo.getDefValues());
	     dgrid_id1.addSpecifics(iface.appinfo.getSpecParamDescs(), iface.appinfo.getSpecValues());
	     dgrid_id1.setAppDimensions(new Integer(iface.appinfo.getDefValues()[0]), new Integer(iface.appinfo.getDefValues()[1]));
	     dgrid_id1.updateDisplay(iface.appinfo.cur_spec_index);
	     return;
		}
	if(dg_id == 2){
	     dgrid_id2.addDefaults(iface.appinfo.getDefParamDescs(), iface.appinfo.getDefValues());
	     dgrid_id2.addSpecifics(iface.appinfo.getSpecParamDescs(), iface.appinfo.getSpecValues());
	     dgrid_id2.setAppDimensions(new Integer(iface.appinfo.getDefValues()[0]), new Integer(iface.appinfo.getDefValues()[1]));
	     dgrid_id2.updateDisplay(iface.appinfo.cur_spec_index);
	     return;
		}
	if(dg_id == 3){
	     dgrid_id3.addDefaults(iface.appinfo.getDefParamDescs(), iface.appinfo.getDefValues());
	     dgrid_id3.addSpecifics(iface.appinfo.getSpecParamDescs(), iface.appinfo.getSpecValues());
	     dgrid_id3.setAppDimensions(new Integer(iface.appinfo.getDefValues()[0]), new Integer(iface.appinfo.getDefValues()[1]));
	     dgrid_id3.setPointer(iface.appinfo.cur_spec_index);
	     return;
		}
	if(dg_id == 4){
	     dgrid_id4.addDefaults(iface.appinfo.getDefParamDescs(), iface.appinfo.getDefValues());
	     dgrid_id4.addSpecifics(iface.appinfo.getSpecParamDescs(), iface.appinfo.getSpecValues());
	     dgrid_id4.setAppDimensions(new Integer(iface.appinfo.getDefValues()[0]), new Integer(iface.appinfo.getDefValues()[1]));
	     dgrid_id4.updateDisplay(iface.appinfo.cur_spec_index);
	     return;
		}
	if(dg_id == 5){
	     dgrid_id5.addDefaults(iface.appinfo.getDefParamDescs(), iface.appinfo.getDefValues());
	     dgrid_id5.addSpecifics(iface.appinfo.getSpecParamDescs(), iface.appinfo.getSpecValues());
	     dgrid_id5.setAppDimensions(new Integer(iface.appinfo.getDefValues()[0]), new Integer(iface.appinfo.getDefValues()[1]));
	     dgrid_id5.updateDisplay(iface.appinfo.cur_spec_index);
	     return;
		}
	if(dg_id == 6){
	     dgrid_id6.addDefaults(iface.appinfo.getDefParamDescs(), iface.appinfo.getDefValues());
	     dgrid_id6.addSpecifics(iface.appinfo.getSpecParamDescs(), iface.appinfo.getSpecValues());
	     dgrid_id6.setAppDimensions(new Integer(iface.appinfo.getDefValues()[0]), new Integer(iface.appinfo.getDefValues()[1]));
	     dgrid_id6.updateDisplay(iface.appinfo.cur_spec_index);
	     return;
		}
	if(dg_id == 7){
	     dgrid_id7.addDefaults(iface.appinfo.getDefParamDescs(), iface.appinfo.getDefValues());
	     dgrid_id7.addSpecifics(iface.appinfo.getSpecParamDescs(), iface.appinfo.getSpecValues());
	     dgrid_id7.setAppDimensions(new Integer(iface.appinfo.getDefValues()[0]), new Integer(iface.appinfo.getDefValues()[1]));
	     dgrid_id7.updateDisplay(iface.appinfo.cur_spec_index);
	     return;
		}
	if(dg_id == 8){
	     dgrid_id8.addDefaults(iface.appinfo.getDefParamDescs(), iface.appinfo.getDefValues());
	     dgrid_id8.addSpecifics(iface.appinfo.getSpecParamDescs(), iface.appinfo.getSpecValues(), iface.appinfo.getSpecParamNames());
	     // Each icon entry is a String array and only its first element is passed on; two entries
	     // give a two-element array. An empty vector skips initIcon.
	     Vector vtemp = iface.appinfo.getIconValues();
	     if(vtemp.size()>0){
			String [] temp = new String [vtemp.size()];
			for(int i = 0; i<vtemp.size(); i++){
				temp[i]=((String [])vtemp.elementAt(i))[0];
				}
			dgrid_id8.initIcon(temp);
			}
	    dgrid_id8.setAppDimensions(new Integer(iface.appinfo.getDefValues()[0]), new Integer(iface.appinfo.getDefValues()[1]));
	    return;
		}

	if(dg_id == 9){
	     dgrid_id9.addDefaults(iface.appinfo.getDefParamDescs(), iface.appinfo.getDefValues());
	     dgrid_id9.addSpecifics(iface.appinfo.getSpecParamDescs(), iface.appinfo.getSpecValues(), iface.appinfo.getSpecParamNames());
	     // Same icon handling as id 8.
	     Vector vtemp = iface.appinfo.getIconValues();
	     if(vtemp.size()>0){
			String [] temp = new String [vtemp.size()];
			for(int i = 0; i<vtemp.size(); i++){
				temp[i]=((String [])vtemp.elementAt(i))[0];
				}
			dgrid_id9.initIcon(temp);
			}
	    dgrid_id9.setAppDimensions(new Integer(iface.appinfo.getDefValues()[0]), new Integer(iface.appinfo.getDefValues()[1]));
	    return;
		}
	if(dg_id == 10){
	     dgrid_id10.addDefaults(iface.appinfo.getDefParamDescs(), iface.appinfo.getDefValues());
	     dgrid_id10.addSpecifics(iface.appinfo.getSpecParamDescs(), iface.appinfo.getSpecValues());
	     Vector vtemp = iface.appinfo.getIconValues();
	     if(vtemp.size()>0){
			String [] temp = new String [vtemp.size()];
			// Id 10 takes the first and second element of each entry into two parallel arrays of
			// equal length.
			String [] temp1 = new String [vtemp.size()];
			for(int i = 0; i<vtemp.size(); i++){
				temp[i]=((String [])vtemp.elementAt(i))[0];
				temp1[i]=((String [])vtemp.elementAt(i))[1];
				}
			dgrid_id10.initIcon(temp, temp1);
			}
	    dgrid_id10.setAppDimensions(new Integer(iface.appinfo.getDefValues()[0]), new Integer(iface.appinfo.getDefValues()[1]));
	    dgrid_id10.setPointer(iface.appinfo.cur_spec_index);
		}
	}

	/**
	 * Drag moves are consumed without effect; the divider is moved only on mouseUp.
	 */
	public boolean mouseDrag(Event event, int cx, int cy){
		return true;
		}

	public void resize(Dimension d)
	{if((d.width*d.height)<=0)return;
		addInterfaceComps();
		reFigureAll();
		iface.windowChanged();
		super.resize(d);
	}


	public void resize(int width, int height)
	{ if((width*height)<=0)return;
		d = new Dimension(width, height);
		addInterfaceComps();
		reFigureAll();
		iface.windowChanged();
		super.resize(width, height);
	}

		/**
		 * Recomputes every rectangle, default grid first because figureDesign reads dgx.
		 * addInterfaceComps clears first_run before this is called, so it also runs on the first
		 * resize; setting first_paint makes the next paint redraw for the new layout.
		 */
		public void reFigureAll(){
		if(!first_run){
			figureDefGrid();
			figureSpecGrid();
			figureSpecNav();
			figureStatus();
			figureDesign();
			}
		first_run = false;
		if(first_paint == false)first_paint = true;
	}

	/**
	 * The cursor is reset first. During a drag the edge moves by the pointer's offset from
	 * mouseDown, but a release past a limit puts the edge exactly on the limit: 64 from the bottom
	 * or 40 from the top when stacked, 150 from the right or 40 from the left otherwise.
	 */
	public boolean mouseUp(Event e, int cx, int cy){
		if(iface.getCursorType()!=Frame.DEFAULT_CURSOR)iface.setCursor(Frame.DEFAULT_CURSOR);
		if(reSizeDesignGrid){
			int change = 0;
			int dlimit = 0, ulimit = 40, rdowny = 0, rlimit=0, llimit=0, rdownx = 0;
			if(ACutilb.hArranged){
				change = cy-downy;
				dlimit = d.height - 64;
				ulimit = 40;
				rdowny = vy+vh;
				// Example: height 400, edge at 254, release at y 350; 350 is past the limit 336,
				// so change is 336-254 = 82 and vh grows from 252 to 334.
				if(cy>dlimit)change = dlimit-rdowny;
				if(cy<ulimit)change = ulimit-rdowny;
				vh +=change;
				}
			else{
				change = cx-downx;
				rlimit = d.width - 150;
				llimit = 40;
				rdownx = vx+vw;
				if(cx>rlimit)change = rlimit-rdownx;
				if(cx<llimit)change = llimit-rdownx;
				vw += change;
				}

			// Only the component for design_id exists, so only it is moved.
			if(design_id == 0)
				dgrid_id0.reshape(vx, vy, vw, vh);
			else if(design_id == 1)
				dgrid_id1.reshape(vx, vy, vw, vh);
			else if(design_id == 2)
				dgrid_id2.reshape(vx, vy, vw, vh);
			else if(design_id == 3)
				dgrid_id3.reshape(vx, vy, vw, vh);
			else if(design_id == 4)
				dgrid_id4.reshape(vx, vy, vw, vh);
			else if(design_id == 5)
				dgrid_id5.reshape(vx, vy, vw, vh);
			else if(design_id == 6)
				dgrid_id6.reshape(vx, vy, vw, vh);
			else if(design_id == 7)
				dgrid_id7.reshape(vx, vy, vw, vh);
			else if(design_id == 8)
				dgrid_id8.reshape(vx, vy, vw, vh);
			else if(design_id == 9)
				dgrid_id9.reshape(vx, vy, vw, vh);
			else if(design_id == 10)
				dgrid_id10.reshape(vx, vy, vw, vh);				
				
			// The grids' top edge moves by the same amount while their bottom stays 24 above the
			// panel's bottom (dgy 276+82 = 358 gives dgh 400-358-24 = 18); side by side, their
			// left edge moves and the right stays 2 in. ACutilb keeps the new size for later
			// layout passes.
			if(ACutilb.hArranged){
				dgy +=change;dgh = d.height-dgy-24;
				sgy +=change;sgh = d.height-sgy-24;
				ACutilb.dsgh = dgh;}
			else{
				dgx +=change;dgw = d.width - dgx-2;
				sgx = dgx; sgw = dgw;
				ACutilb.dsgw = dgw;}
				
			defgrid.reshape(dgx, dgy, dgw, dgh);
			specgrid.reshape(sgx, sgy, sgw, sgh);
			// Frames are redrawn and copied at once rather than waiting for paint; the drag flag
			// is cleared last.
			drawArea();
			paintIt();
			reSizeDesignGrid = false;
		}
		return true;
	}

		//constructor contains component and set up and init
	OCIpan(ACIntf ic, int d_id){
		// With no layout manager, children are placed only by the figure methods. The grids are
		// made here; the other children are made on the first resize or reshape.
		iface = ic;
		design_id = d_id;
		setLayout(null);
		defgrid=new OCAgrid();
		specgrid=new OCAgrid();
		}

//drawArea is done offscreen; it is also redone
//any time the frame changes

	public void drawArea(){
	int swidth = 0, cenx = 0;
	// A new image is made at the current size on each call, so it always matches d.
	off = createImage(d.width, d.height);
	g_off = off.getGraphics();
	g_off.setFont(font);
	fm = getFontMetrics(font);
	// The design extent is widened by 5 so its frames enclose the divider grip; the branch at the
	// end takes the 5 back, so vh or vw does not grow on each redraw.
	if(ACutilb.hArranged)vh+=5;else vw+=5;
	 //special app
	g_off.setColor(Color.black);
	// Each area gets a black frame one pixel out and a gray one two out; the light gray and white
	// lines below then trace the bottom and right edges.
	g_off.drawRect(vx-1, vy-1, vw+1, vh+1);
	g_off.drawRect(dgx-1, dgy-1, dgw+1, dgh+1); //spec def
	g_off.drawRect(sgx-1, sgy-1, sgw+1, sgh+1);
	swidth=fm.stringWidth("Specific Applet Settings");
	cenx = sgx+8;
	// Labels sit on a baseline the font descent plus 2 above each grid's top edge, starting 8 or 9
	// pixels right of its left edge, past the 7-pixel square drawn below at y minus 12.
	g_off.drawString("Specific Applet Settings",cenx+1, sgy-fm.getDescent()-2);
	
	swidth=fm.stringWidth("General / Default Applet Settings");
	cenx = dgx-1+8;
	g_off.drawString("General / Default Applet Settings",cenx+1, dgy-fm.getDescent()-2);
	g_off.setColor(new Color(0, 102, 51));
	g_off.fillRect(dgx, dgy-12, 7, 7);
	g_off.fillRect(sgx, sgy-12, 7, 7);
	g_off.setColor(Color.gray);
	g_off.drawRect(vx-2, vy-2, vw+3, vh+3);
	g_off.drawRect(dgx-2, dgy-2, dgw+2, dgh+2);
	g_off.drawRect(sgx-2, sgy-2, sgw+2, sgh+2);
	g_off.drawRect(sx-1, sy-1, sw+1, sh+1);
	g_off.setColor(Color.lightGray);

	g_off.drawLine(vx, vy+vh, vx+vw, vy+vh);
	g_off.drawLine(vx+vw, vy, vx+vw, vy+vh);
	g_off.drawLine(dgx, dgy+dgh, dgx+dgw, dgy+dgh); // spec def
	g_off.drawLine(dgx+dgw, dgy, dgx+dgw, dgy+dgh);
	g_off.drawLine(sgx, sgy+sgh, sgx+sgw, sgy+sgh); //spec grid
	g_off.drawLine(sgx+sgw, sgy, sgx+sgw, sgy+sgh);
	g_off.setColor(Color.white);
	g_off.drawLine(vx-1, vy+vh+1, vx+vw+1, vy+vh+1);
	g_off.drawLine(vx+vw+1, vy-1, vx+vw+1, vy+vh+1);
	g_off.drawLine(dgx-1, dgy+dgh+1, dgx+dgw+1, dgy+dgh+1); // spec def
	g_off.drawLine(dgx+dgw+1, dgy-1, dgx+dgw+1, dgy+dgh+1);
	g_off.drawLine(sgx-1, sgy+sgh+1, sgx+sgw+1, sgy+sgh+1); // spec grid
	g_off.drawLine(sgx+sgw+1, sgy-1, sgx+sgw+1, sgy+sgh+1);
	g_off.drawLine(sx-1, sy+sh, sx+sw, sy+sh);
	g_off.drawLine(sx+sw, sy-1, sx+sw, sy+sh);
	// The grip is four lines at offsets 0, 1, 4 and 5 past the design edge; when stacked they are
	// drawn while vh is still widened, otherwise vw is restored first.
	if(ACutilb.hArranged){
		g_off.setColor(Color.lightGray);
		g_off.drawLine(vx, vy+vh-5, vx+vw, vy+vh-5);
		g_off.setColor(Color.white);
		g_off.drawLine(vx, vy+vh-4, vx+vw, vy+vh-4);		
		g_off.setColor(Color.gray);
		g_off.drawLine(vx, vy+vh-1, vx+vw, vy+vh-1);
		g_off.setColor(Color.black);
		g_off.drawLine(vx, vy+vh-0, vx+vw, vy+vh-0);
		vh-=5;
		}
	else{
		vw-=5;
		g_off.setColor(Color.lightGray);
		g_off.drawLine(vx+vw, vy, vx+vw, vy+vh);
		g_off.setColor(Color.white);
		g_off.drawLine(vx+vw+1, vy, vx+vw+1, vy+vh);		
		g_off.setColor(Color.gray);
		g_off.drawLine(vx+vw+4, vy, vx+vw+4, vy+vh);
		g_off.setColor(Color.black);
		g_off.drawLine(vx+vw+5, vy, vx+vw+5, vy+vh);
		}
		
	}

	/**
	 * Stacked, the design spans the full width minus 2-pixel margins and ends 22 above the grids
	 * for their labels: height 400 with ACutilb.dsgh 100 gives vh 252, spanning y 2 to 254 with
	 * the grids at 276. Side by side it ends 12 before dgx, which must already be figured.
	 */
	public void figureDesign(){
		if(ACutilb.hArranged){
			vx = 2; vy = 2; vw = d.width-4; vh = d.height-ACutilb.dsgh-48;
			}
		else{
			vx = 2; vy = 2; vw = dgx-14; vh = d.height-26;
			}
			int dg_id = design_id;
			if(dg_id == 0)dgrid_id0.reshape(vx, vy, vw, vh);
			else if(dg_id == 1)dgrid_id1.reshape(vx, vy, vw, vh);
			else if(dg_id == 2)dgrid_id2.reshape(vx, vy, vw, vh);
			else if(dg_id == 3)dgrid_id3.reshape(vx, vy, vw, vh);
			else if(dg_id == 4)dgrid_id4.reshape(vx, vy, vw, vh);
			else if(dg_id == 5)dgrid_id5.reshape(vx, vy, vw, vh);
			else if(dg_id == 6)dgrid_id6.reshape(vx, vy, vw, vh);
			else if(dg_id == 7)dgrid_id7.reshape(vx, vy, vw, vh);
			else if(dg_id == 8)dgrid_id8.reshape(vx, vy, vw, vh);
			else if(dg_id == 9)dgrid_id9.reshape(vx, vy, vw, vh);
			else if(dg_id == 10)dgrid_id10.reshape(vx, vy, vw, vh);
	}

	public void addStatus(){
		// Bounded before it is added, like the other children.
		statArea = new OCstatus();
		figureStatus();
		add(statArea);
	}


	/**
	 * Stacked, the default grid is the left half along the bottom, dsgh high, ending 24 above the
	 * panel's bottom. Side by side it is dsgw wide at the right from y 16, half of the height
	 * after 58 pixels of margins; height 400 gives dgh 171.
	 */
	public void figureDefGrid(){
		if(ACutilb.hArranged){
			dgx = 2;
			dgy = d.height-ACutilb.dsgh-24;
			dgw = d.width/2-4;
			dgh = ACutilb.dsgh;
			}
		else{
			dgx = d.width-ACutilb.dsgw-2;
			dgy = 16;
			dgw = ACutilb.dsgw;
			dgh = (d.height-58)/2; }
		defgrid.reshape(dgx, dgy, dgw, dgh);
	}

	 /**
	  * The given Graphics is not used; drawing goes through paintIt.
	  */
	 public void paint(Graphics g){
	 	paint_called = true;
	 	paintIt();
	 }

	public boolean handleEvent(Event e){
		// Event 951 carries a command number as a string in arg: 0 delete, 1 insert, 2 new, 3 to 6
		// first, previous, next, last. Each reloads the fields for the record number returned by
		// appinfo and then refreshes navigator and design. Unknown numbers are still consumed.
		if(e.id == 951){
			int type = Integer.parseInt((String)e.arg);
			int rec_num = 0;
			if(type == 0){//delete
				// Delete is the only command that does not call updateSpecFields before the record
				// changes.
				rec_num = iface.appinfo.deleteSpecParam();
				iface.loadSpecFields(rec_num);
				navJobs();
				updateDesign();
				return true;
				}
			else if(type == 1){//insert
				iface.updateSpecFields();
				rec_num = iface.appinfo.insertSpecParam();
				iface.loadSpecFields(rec_num);
				updateDesign();
				navJobs();
				return true;
				}
			else if(type == 2){//new
				iface.updateSpecFields();
				rec_num = iface.appinfo.goToNewSpecParam();
				iface.loadSpecFields(rec_num);
				updateDesign();
				navJobs();
				return true;
				}
			else if(type == 3){//goToFirstSpecParam
				// Moving back from the first record or forward from the last returns before
				// anything is written or reloaded; the moves then refresh the design only through
				// checkForUpDate.
				if(iface.appinfo.cur_spec_index ==0)
					return true;
				iface.updateSpecFields();
				rec_num = iface.appinfo.goToFirstSpecParam();
				iface.loadSpecFields(rec_num);
				checkForUpDate();
				navJobs();
				return true;
				}
			else if(type == 4){//goToPrevSpecParam
				if(iface.appinfo.cur_spec_index ==0)
					return true;
				iface.updateSpecFields();
				rec_num = iface.appinfo.goToPrevSpecParam();
				iface.loadSpecFields(rec_num);
				checkForUpDate();
				navJobs();
				return true;
				}
			else if(type == 5){//goToNextSpecParam
				if(iface.appinfo.cur_spec_index == iface.appinfo.maxindex)
					return true;
				iface.updateSpecFields();
				rec_num = iface.appinfo.goToNextSpecParam();
				iface.loadSpecFields(rec_num);
				checkForUpDate();
				navJobs();
				return true;
				}
			else if(type == 6){//goToLastSpecParam
				if(iface.appinfo.cur_spec_index == iface.appinfo.maxindex)
					return true;
				iface.updateSpecFields();
				rec_num = iface.appinfo.goToLastSpecParam();
				iface.loadSpecFields(rec_num);
				checkForUpDate();
				navJobs();
				return true;
				}
			return true;
			}
			// Event 9202 jumps to the record number given by arg's text. Chosen by iface.dgrid_id,
			// id 1 is then fully refreshed, ids 0, 3 and 10 only move their pointer, and others
			// only get the navigator update.
			if(e.id == 9202) {
			    int rec_num = 0;
				iface.updateSpecFields();
			    rec_num = iface.appinfo.goToSpecParam(new Integer(e.arg.toString()));
				iface.loadSpecFields(rec_num);
				if(iface.dgrid_id == 1) updateDesign();
				if(iface.dgrid_id == 3) dgrid_id3.setPointer(rec_num);
				if(iface.dgrid_id == 0) dgrid_id0.setPointer(rec_num);
				if(iface.dgrid_id == 10) dgrid_id10.setPointer(rec_num);
				navJobs();
				return true;
			}
		return super.handleEvent(e);
		}

	/**
	 * Stacked, the specific grid is the right half beside the default grid with the same top and
	 * height. Side by side it is the lower half of the right column, ending 24 above the bottom;
	 * height 400 gives sgy 205, leaving 18 pixels below the default grid for its label.
	 */
	public void figureSpecGrid(){
		if(ACutilb.hArranged){
			sgx = d.width - (d.width/2-3);
			sgy = d.height - ACutilb.dsgh - 24;
			sgw = d.width/2-5;
			sgh = ACutilb.dsgh;
			}
		else{
			sgh = (d.height-58)/2;
			sgx = d.width - ACutilb.dsgw-2;
			sgy = d.height-sgh-24;
			sgw = ACutilb.dsgw;
			}
		specgrid.reshape(sgx, sgy, sgw, sgh);
		}

	public Dimension getMinimumSize(){return new Dimension(50, 50);}
			}
