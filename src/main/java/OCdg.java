/*
 * Hosts a drawing area that subclasses paint into an off-screen image, shown inside a panel that
 * adds scrollbars when the area outgrows it. The subclass fills off in DrawApplet. centerAppArea
 * then sizes a second image ts: the panel size, or the area plus an sEdge margin on an axis that
 * overflows. drawAppOff copies off into ts, centred, and paintIt draws ts at the offsets scroll_x
 * and scroll_y, which are zero or negative. Nothing is drawn until paint has set paint_called, and
 * d must be set through resize(int,int) or reshape before the first paint.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.io.File;
import java.util.Vector;

public class OCdg extends Panel
{
	public int appWidth;
	public int appHeight;
	/**
	 * Size of off as measured at the last centring; checkAppSizeChange compares it with off to
	 * decide whether to re-centre.
	 */
	public int actAppWidth;
	public int actAppHeight;
	/**
	 * Set by the first paint call; until then paintIt and setAppDimensions draw nothing.
	 */
	private boolean paint_called;

	public Color bgColor = new Color(153,153,153);
	/**
	 * Position of off inside ts that centres the drawing area; subclass hit tests add it back.
	 */
	int offimgx;
	int offimgy;
	boolean first_paint;
	Dimension d;
	private Image ts;
	private Graphics g_ts;
	private int tsImgWidth;
	private int tsImgHeight;
	Image off;
	Graphics g_off;
	boolean first_run = true;
	public String def_pn[];
	public String def_pv[];
	public String spe_pn[];
	public String spe_pt[];
	public Vector spe_pv;
	int sb_width = 13;
	Scrollbar sb;
	Scrollbar hsb;
	/**
	 * Offsets at which ts is drawn on the panel; they are zero or negative, and each scrollbar
	 * value is their absolute value.
	 */
	int scroll_y;
	int scroll_x;
	int sb_linedist = 1;
	int hsb_linedist = 1;
	/**
	 * True while the matching scrollbar does not exist, so figureScrollBars knows whether to
	 * create it or reuse it.
	 */
	boolean first_sb_run = true;
	boolean first_hsb_run = true;
	boolean use_sb;
	boolean use_hsb;
	/**
	 * Scroll position kept across re-centring so that a resize leaves the page where it was.
	 */
	private int last_scroll_y;
	private int last_scroll_x;
	public int sEdge = 5; //Margin on each side of ts
	public void initDefault() {}
	public void DrawApplet() {}
	public void initSpecifics() {}

	public String getParameterSpecific(String in, int index)
	{
		for (int i = 0; i < this.spe_pn.length; i++)
		{
			if (this.spe_pn[i].equals(in))
			{
				String pv = ((String[])this.spe_pv.elementAt(index))[i];
				if (pv != null && !pv.equals("") &&
					!pv.equalsIgnoreCase("<default>") &&
					!pv.equalsIgnoreCase("<none>"))
				{
					return pv;
				}
				return null;
			}
		}
		return null;
	}

	/**
	 * Same lookup as getParameterSpecific, matched case-insensitively against the titles in
	 * spe_pt, which only the three-argument addSpecifics sets.
	 */
	public String getParameterSpecificByTitle(String in, int index)
	{
		for (int i = 0; i < this.spe_pt.length; i++)
		{
			if (this.spe_pt[i].equalsIgnoreCase(in))
			{
				String pv = ((String[])this.spe_pv.elementAt(index))[i];
				if (pv != null && !pv.equals("") &&
					!pv.equalsIgnoreCase("<default>") &&
					!pv.equalsIgnoreCase("<none>"))
				{
					return pv;
				}
				return null;
			}
		}
		return null;
	}


	public String getParameterDefault(String in)
	{
		for (int i = 0; i < this.def_pn.length; i++)
			if (this.def_pn[i].equals(in))
			{
				if (this.def_pv[i].equalsIgnoreCase("<none>") || this.def_pv[i].equals(""))
					return null;
				else
					return this.def_pv[i];
			}
		return null;
	}

	/**
	 * A null layout lets figureScrollBars place the scrollbars by hand.
	 */
	OCdg()
	{
		this.setLayout(null);
		this.setBackground(bgColor);
	}

	public boolean mouseDrag(Event evt, int cx, int cy) {return true;}
	/**
	 * Returns true on both paths, so the event is consumed either way.
	 */
	public boolean mouseUp(Event e, int x, int y)
	{
		if (ACutila.iface.isMouseInReposition(e))
			return true;
		return true;
	}
	public boolean mouseDown(Event e, int x, int y) { return true; }

	/**
	 * A new non-positive width or height is stored but nothing is drawn. Otherwise, once painted,
	 * the whole pipeline runs: the subclass redraws off, the area is re-centred if off changed
	 * size, and the result is copied and shown. This also happens when the size is unchanged.
	 */
	public void setAppDimensions(int x, int y) 
	{
		if (x != this.appWidth || y != this.appHeight)
		{
			this.appWidth = x;
			this.appHeight = y;
			if (this.appWidth <= 0 || this.appHeight <= 0)
			{
				return;
			}
		}
		if (this.paint_called)
		{
			this.DrawApplet();
			this.checkAppSizeChange();
			this.drawAppOff();
			this.paintIt();
		}
	}

	/**
	 * Without a vertical bar, both offsets are only stored, and centerAppArea picks them up later.
	 */
	public void setVerticalPagePosition(int newpos)
	{
		if (use_sb)
		{
			this.last_scroll_y = this.scroll_y;
			this.scroll_y = newpos;
			sb.setValue(Math.abs(this.scroll_y));
			this.paintIt();
		}
		else
			this.last_scroll_y = this.scroll_y = newpos;
	}

	public void setHorizontalPagePosition(int newpos)
	{
		if (use_hsb)
		{
			this.last_scroll_x = this.scroll_x;
			this.scroll_x = newpos;
			hsb.setValue(Math.abs(this.scroll_x));
			this.paintIt();
		}
		else
			this.last_scroll_x = this.scroll_x = newpos;
	}

	/**
	 * Re-centres only when off differs in size from the last centring, so a same-size redraw keeps
	 * ts and the scroll position.
	 */
	public void checkAppSizeChange()
	{
		
		if (this.actAppWidth != this.off.getWidth(this)
			|| this.actAppHeight != this.off.getHeight(this))
			this.centerAppArea();
	}

	/**
	 * An axis gets a scrollbar when off exceeds the panel less 4 pixels. Example: with d.height
	 * 300, an off 400 high gives a bar, ts 410 high (sEdge 5) and offimgy (410-400)/2 = 5. An off
	 * 200 high gives ts 300 high and offimgy 50.
	 */
	private void centerAppArea()
	{
		int sbx = 0;
		int sby = 0;
		this.actAppWidth = this.off.getWidth(this);
		this.actAppHeight = this.off.getHeight(this);
		if (this.actAppHeight > this.d.height - 4)
		{
			this.use_sb = true;
			this.tsImgHeight = this.actAppHeight + this.sEdge*2;
			sby = this.sb_width;
			this.scroll_y = this.last_scroll_y;
		}
		else
		{
			this.use_sb = false;
			this.tsImgHeight = this.d.height;
		}
		if (this.actAppWidth > this.d.width - 4)
		{
			this.use_hsb = true;
			this.tsImgWidth = this.actAppWidth + this.sEdge*2;
			sbx = this.sb_width;
			this.scroll_x = this.last_scroll_x;
		}
		else
		{
			this.use_hsb = false;
			this.tsImgWidth = this.d.width;
		}

		this.figureScrollBars();
		this.ts = this.createImage(this.tsImgWidth, this.tsImgHeight);
		this.g_ts = this.ts.getGraphics();
		this.offimgx = (this.tsImgWidth - this.actAppWidth) / 2;
		this.offimgy = (this.tsImgHeight - this.actAppHeight) / 2;
		// Keeps ts from ending above the panel's far edge: with ts 410 high in a 300 high panel, a
		// scroll_y below -110 becomes -110. Without a bar the offset resets to zero.
		if (this.use_hsb)
		{
			if (this.scroll_x + this.tsImgWidth < this.d.width)
				this.scroll_x = this.d.width - this.tsImgWidth;
		}
		else
			this.last_scroll_x = this.scroll_x = 0;
		if (this.use_sb)
		{
			if (this.scroll_y + this.tsImgHeight < this.d.height)
				this.scroll_y = this.d.height - this.tsImgHeight;
		}
		else
			this.last_scroll_y = this.scroll_y = 0;


	}

	/**
	 * Creates, reshapes or removes each bar to match use_sb and use_hsb, then sets its range. When
	 * both bars exist, each is shortened by sb_width to leave a corner square. The maximum also
	 * grows by sb_width, so the strip under the other bar can still be scrolled into view.
	 */
	public void figureScrollBars()
	{
		if (this.first_sb_run)
		{
			if (this.use_sb)
			{
				this.sb = new Scrollbar();
				if (this.use_sb && this.use_hsb)
					this.sb.reshape(this.d.width - this.sb_width, 
						0, this.sb_width, this.d.height - this.sb_width);
				else
					this.sb.reshape(this.d.width - this.sb_width, 
						0, this.sb_width, this.d.height);

				this.sb.setBackground(java.awt.Color.gray);
				this.add(this.sb);
				this.first_sb_run = false;
			}
		}
		else
		{
			if (!this.use_sb)
			{
				this.remove(this.sb);
				this.sb = null;
				this.first_sb_run = true;
			}
			else
			{
				if (this.use_sb && this.use_hsb)
					this.sb.reshape(this.d.width - this.sb_width, 
						0, this.sb_width, this.d.height - this.sb_width);
				else
					this.sb.reshape(this.d.width - this.sb_width, 
						0, this.sb_width, this.d.height);
			}
		}

		if (this.use_sb)
		{
			int tstart = Math.abs(this.scroll_y);
			if (this.scroll_y > this.tsImgHeight)
				tstart = this.tsImgHeight;
			int tadd = 0;
			if (this.use_hsb)
				tadd = this.sb_width;
			this.sb.setValues(tstart, this.d.height, 0, this.tsImgHeight + tadd);
			this.sb.setLineIncrement(10);
			this.sb.setPageIncrement(this.d.height);
		}
		if (this.first_hsb_run)
		{
			if (this.use_hsb)
			{
				//new Scrollbar(0,1) means horizontal|verticle
				this.hsb = new Scrollbar(0);
				if (this.use_sb && this.use_hsb)
					this.hsb.reshape(0, d.height - this.sb_width,
						this.d.width - this.sb_width, this.sb_width);
				else
					this.hsb.reshape(0, d.height - this.sb_width,
						this.d.width, this.sb_width);
				this.hsb.setBackground(java.awt.Color.gray);
				this.add(this.hsb);
				this.first_hsb_run = false;
			}
		}
		else
		{	
			if (!this.use_hsb)
			{
				this.remove(this.hsb);
				this.hsb = null;
				this.first_hsb_run = true;
			}
			else
			{
				if (this.use_sb && this.use_hsb)
					this.hsb.reshape(0, d.height - this.sb_width,
						this.d.width - this.sb_width, this.sb_width);
				else
					this.hsb.reshape(0, this.d.height - this.sb_width,
						this.d.width, this.sb_width);
			}
		}
		if (this.use_hsb)
		{
			int tstart = Math.abs(this.scroll_x);
			if (this.scroll_x > this.tsImgWidth)
				tstart = this.tsImgWidth;
			int tadd = 0;
			if (this.use_sb)
				tadd = this.sb_width;
			this.hsb.setValues(tstart, this.d.width, 0, this.tsImgWidth + tadd);
			this.hsb.setLineIncrement(10);
			this.hsb.setPageIncrement(this.d.width);
		}

	}
	/**
	 * The first run does the full setup that later changes repeat piecemeal. Any exception ends
	 * the paint without notice.
	 */
	public synchronized void paintIt()
	{
		try {
			if (!this.paint_called)
				return;
			Graphics g = this.getGraphics();
			if (this.first_run)
			{
				this.DrawApplet();
				this.checkAppSizeChange();
				this.drawAppOff();
				this.figureScrollBars();
				this.first_run = false;
			}
			g.drawImage(this.ts, this.scroll_x, this.scroll_y, this);
	
			// Fills the corner square when either bar is present. It is light gray only when both
			// bars are present; otherwise it uses the background grey.
			if (use_sb && use_hsb)
				g.setColor(java.awt.Color.lightGray);
			else
				g.setColor(new Color(153,153,153));
			if (use_sb || use_hsb)
				g.fillRect(this.d.width - this.sb_width, this.d.height - this.sb_width, 
					this.sb_width,  this.sb_width);

		} catch (Exception e) {}
	}

	/**
	 * Needs ts, which centerAppArea creates.
	 */
	public void drawAppOff()
	{
		this.g_ts.drawImage(this.off, this.offimgx, this.offimgy, this);
	}

	//Overiding methods
	public void resize(Dimension d)
	{
		if (d.width * d.height <= 0)
		{
			return;
		}
		if (!this.first_run)
		{
			this.centerAppArea();
			this.drawAppOff();
			this.paintIt();
		}
		super.resize(d);
	}

	public void resize(int width, int height)
	{
		if (width * height <= 0)
		{
			return;
		}
		// d must be updated before re-centring, because centerAppArea sizes ts and the scrollbars
		// from it.
		this.d = new Dimension(width, height);
		if (!this.first_run)
		{
			this.centerAppArea();
			this.drawAppOff();
			this.paintIt();
		}
		super.resize(width, height);
	}

	public void reshape(int x, int y, int width, int height)
	{
		if (width * height <= 0)
		{
			return;
		}
		this.d = new Dimension(width, height);
		if (!this.first_run)
		{
			this.centerAppArea();
			this.drawAppOff();
			this.paintIt();
		}
		super.reshape(x, y, width, height);
	}

	/**
	 * Stores the arrays themselves and lets the subclass read its defaults at once; addSpecifics
	 * does the same for per-record values.
	 */
	public void addDefaults(String[] pn, String[] pv)
	{
		this.def_pn = pn;
		this.def_pv = pv;
		this.initDefault();
	}

	public void addSpecifics(String[] pn, Vector pv)
	{
		this.spe_pn = pn;
		this.spe_pv = pv;
		this.initSpecifics();
	}

	public void addSpecifics(String[] pn, Vector pv, String[] pt)
	{
		this.spe_pn = pn;
		this.spe_pv = pv;
		this.spe_pt = pt;
		this.initSpecifics();
	}

	public void paint(Graphics g)
	{
		this.paint_called = true;
		this.paintIt();
	}
	/**
	 * Blocks until MediaTracker finishes loading. The string -1 marks no image; it, an interrupted
	 * wait and a load error all give null.
	 */
	public Image trackReturn(String s)
	{
		Image temp = null;
		MediaTracker mtrack;
		int imgIdx = 0;
		mtrack = new MediaTracker(this);
		if (!s.equals("-1"))
		{
			temp = this.getToolkit().getImage
				((new File(s)).getAbsolutePath());
			mtrack.addImage(temp, imgIdx);
	
			try
			{
				mtrack.waitForID(imgIdx);
			}
			catch (InterruptedException e)
			{
				return null;
	        }
			if (mtrack.isErrorID(imgIdx))
			{
				System.out.println("Error Loading Image File:" + s);
				return null;
			}
		}
		else
			return null;
		
		return temp;
	}

	/**
	 * Maps the bar value v to the offset -v. A result of 0 or more snaps to 0, and one past the
	 * end is clamped. Example: ts 410 high, panel 300, horizontal bar present, sb_width 13: an
	 * offset below -123 becomes -110. The offset is remembered for re-centring and the event is
	 * consumed; events from other targets go to the superclass.
	 */
	public boolean handleEvent(Event e) 
	{
		boolean go = false;
		boolean hgo = false;
		if (e.target == this.sb)
		{
			if (e.id == Event.SCROLL_LINE_DOWN || e.id == Event.SCROLL_LINE_UP || e.id == Event.SCROLL_ABSOLUTE)
			{
				this.scroll_y = -(this.sb.getValue() * this.sb_linedist); 
				go = true;
			}
			else if (e.id == Event.SCROLL_PAGE_DOWN || e.id == Event.SCROLL_PAGE_UP)
			{
				this.scroll_y = -(this.sb.getValue() * this.sb_linedist); 
				go = true;
			}
			if (go)
			{
				if (this.scroll_y >= 0)
				{
					this.scroll_y = 0;
				}
				else
				{
					int tadd = 0;
					if (this.use_hsb)
						tadd = this.sb_width;
					if (this.scroll_y + this.tsImgHeight + tadd < this.d.height)
						this.scroll_y = - this.tsImgHeight + this.d.height;
				}
				this.last_scroll_y = this.scroll_y;
				this.paintIt();
				go = false;
			}
			return true;
		}
		else if (e.target == this.hsb)
		{
			if (e.id == Event.SCROLL_LINE_DOWN || e.id == Event.SCROLL_LINE_UP || e.id == Event.SCROLL_ABSOLUTE)
			{
				this.scroll_x = -(this.hsb.getValue());
				hgo = true;
			}
			else if (e.id == Event.SCROLL_PAGE_DOWN || e.id == Event.SCROLL_PAGE_UP)
			{
				this.scroll_x = -(this.hsb.getValue());
				hgo = true;
			}
			if (hgo)
			{
				if (this.scroll_x >= 0)
				{
					this.scroll_x = 0;
				}
				else
				{
					int tadd = 0;
					if (this.use_sb)
						tadd = this.sb_width;
					if (this.scroll_x + this.tsImgWidth + tadd < this.d.width)
						this.scroll_x = - this.tsImgWidth + this.d.width;
				}
				this.last_scroll_x = this.scroll_x;
				this.paintIt();
				hgo = false;
			}
			return true;
		}
		return super.handleEvent(e);
	}
}
