/*
 * Lets the user select and drag images over a background, reporting each step by posting a shared
 * Event. initDefault reads the background colour, image and position, and initSpecifics sizes the
 * per-record arrays. DrawApplet loads everything and draws it into off, while reDraw repaints off
 * from images already loaded. Mouse down selects the image under the pointer and posts id 9202
 * with its index. Dragging moves it and posts 9301 with X/Y text, and mouse up posts 9201 with the
 * final x,y.
 */
import java.awt.Color;
import java.awt.Event;
import java.awt.Image;

public class OCdgImg extends OCdg
{
	/**
	 * One Event is reused for every notification, its id and arg overwritten each time.
	 */
	Event the_e;
	boolean movingImage;
	boolean hlimg_status[];
	boolean simg_status[];
	/**
	 * Index of the selected image, or -1 for none.
	 */
	int manip_image = -1;

	int num_images;

	int pic_width[];
	int pic_height[];
	/**
	 * Last pointer position, so each drag step moves the image only by the difference.
	 */
	int oldx;
	int oldy;

	private String m_bgimage;
	private int m_bgx;
	private int m_bgy;

	private Color m_bgcolor = Color.black;
	private String m_imagefile[];
	private String m_switchfile[];
	private int m_pic_xcord[];
	private int m_pic_ycord[];

	Image s_picture[];
	Image h_picture[];
	Image bg_picture;

	/**
	 * Selects rec only if its image loaded, otherwise clears the selection; rec must be a valid
	 * record index. Nothing happens before the first paint.
	 */
	public void updateDisplay(int rec)
	{
		if (!this.first_run)
		{
			if (this.simg_status[rec])
				manip_image = rec;
			else
			{
				this.manip_image = -1;
				this.movingImage = false;
			}
			this.reDraw();
			this.drawAppOff();
			this.paintIt();
		}
	}

	public void initDefault()
	{
		String param = this.getParameterDefault("bgcolor");
		if (param != null)
			m_bgcolor = occcolor.ConvertColor(param);

		param = this.getParameterDefault("bgimagefile");
		if (param != null)
		    m_bgimage = param;

		param = this.getParameterDefault("bgxy");
		if (param != null)
		{
			int coords[] = occcord.getIntValues(param, ",", 2);
			if (coords != null)
			{
				m_bgx = coords[0];
				m_bgy = coords[1];
			}
		}
    }
		 
	//Draw background and loaded images
	//If an image is selected, draw a box around it
	private void reDraw()
	{
		g_off.setColor(m_bgcolor);
		g_off.fillRect(0,0,appWidth,appHeight);
		if (bg_picture != null)
			g_off.drawImage(bg_picture, m_bgx, m_bgy, this);

		for (int i = 0; i < num_images; i++)
		{
			if (simg_status[i])
			{
				g_off.drawImage(s_picture[i], 
					m_pic_xcord[i],
					m_pic_ycord[i],
					this);
			}
		}
		// The box sits 2 pixels outside the image, drawn in the inverse of the background colour
		// so it stays visible.
		if (this.manip_image > -1)
		{
			g_off.setColor(ACutil.invertColor(this.m_bgcolor));
			g_off.drawRect(this.m_pic_xcord[this.manip_image] - 2, 
				this.m_pic_ycord[this.manip_image] - 2, 
				this.pic_width[this.manip_image] + 3, 
				this.pic_height[this.manip_image] + 3);

		}
	}

	OCdgImg()
	{
		this.the_e = new Event(this, 960, this);
	}

	/**
	 * Moves the selected image by the pointer delta: with oldy 100 and y 110, the y coordinate
	 * grows by 10.
	 */
	private void moveImage(int x, int y)
	{
		m_pic_ycord[this.manip_image] = m_pic_ycord[this.manip_image] - (oldy-y);
		m_pic_xcord[this.manip_image] = m_pic_xcord[this.manip_image] - (oldx-x);
		
		//Redraw Background
		this.reDraw();
		this.drawAppOff();
		this.paintIt();
		this.the_e.id = 9301;
		this.the_e.arg = new String("X: " + new Integer(m_pic_xcord[this.manip_image]).toString() + ", Y: " + new Integer(m_pic_ycord[this.manip_image]).toString());
		super.postEvent(this.the_e);
	}

	public void DrawApplet()
	{
		off = this.createImage(appWidth, appHeight);
		g_off = off.getGraphics();
		g_off.setColor(m_bgcolor);
		g_off.fillRect(0, 0, appWidth,appHeight);

		ACutil loader = new ACutil();
		if((bg_picture = loader.getImage(this.m_bgimage)) != null)
			g_off.drawImage(bg_picture, this.m_bgx, this.m_bgy, this);

		//Draw Static Images
		for (int i = 0; i < this.num_images; i++)
		{
			if ((this.s_picture[i] = loader.getImage(this.m_imagefile[i])) != null)
			{
				simg_status[i] = true;
				g_off.drawImage(s_picture[i], 
					this.m_pic_xcord[i], 
					this.m_pic_ycord[i], 
					this);
				// Sizes are kept for the hit test in mouseDown and for the selection box.
				this.pic_width[i] = s_picture[i].getWidth(this);
				this.pic_height[i] = s_picture[i].getHeight(this);
			}
		}
	}

	public boolean mouseDown(Event e, int x, int y)
	{
		this.requestFocus();
		this.oldx = x;
		this.oldy = y;
		for (int i=0;i<num_images;i++)
		{
			// Hit test in panel coordinates: stored position plus scroll offset plus centring
			// offset, with strict bounds. An image at 10,20 sized 50 by 30, with no scrolling and
			// offsets 5,5, is hit for 15 < x < 65 and 25 < y < 55.
			if (y > m_pic_ycord[i] + scroll_y + offimgy 
				&& y < m_pic_ycord[i] + pic_height[i] + scroll_y + offimgy 
				&& x > m_pic_xcord[i] + scroll_x + offimgx 
				&& x < m_pic_xcord[i]+ pic_width[i] + scroll_x + offimgx)
			{
				// Clicking the image that is already selected posts nothing and skips the repaint.
				if (this.manip_image != i)
				{
				this.manip_image = i;
				this.the_e.id = 9202;
				this.the_e.arg = new Integer(this.manip_image);
				super.postEvent(this.the_e);
				this.reDraw();
				this.drawAppOff();
				this.paintIt();
				}
				return true;
			}
		}
		// A click outside every image clears the selection.
		this.manip_image = -1;
		this.reDraw();
		this.drawAppOff();
		this.paintIt();
		return true;
	}

	public void initSpecifics()
	{
		int i=0;

		// Reads the same per-record keys as the other view, plus switchfile; here the coordinate
		// key is imagexy.
		num_images = this.spe_pv.size();
		m_imagefile = new String[num_images];
		m_switchfile = new String[num_images];
		m_pic_xcord = new int[num_images];
		m_pic_ycord = new int[num_images];

		pic_width = new int[num_images];
		pic_height = new int[num_images];

		s_picture = new Image[num_images];
		h_picture = new Image[num_images];

		hlimg_status = new boolean[num_images];
		simg_status = new boolean[num_images];

		for (i=0;i<num_images;i++)
		{
			//Specific Images for use
			String param = this.getParameterSpecific("imagefile", i);
			if (param != null)
				m_imagefile[i] = new String(param);
			else
				m_imagefile[i] = new String("-1");

			//Specific Images for use
			param = this.getParameterSpecific("switchfile", i);
			if (param != null)
				m_switchfile[i] = new String(param);
			else
				m_switchfile[i] = new String("-1");
			
			//Image X-Y  Coordinates
			param = this.getParameterSpecific("imagexy", i);
			if (param != null)
			{
				int coords[] = occcord.getIntValues(param, ",", 2);
				if (coords != null)
				{
					m_pic_xcord[i] = coords[0];
					m_pic_ycord[i] = coords[1];
				}
			}
		}
	}

	public boolean mouseDrag(Event event, int cx, int cy) 
	{
		if (this.manip_image > -1)
		{
			this.moveImage(cx, cy);
			// Updated after each move so the next step applies only the new delta.
			oldx = cx;
			oldy = cy;
		}
		return true;
	}

	public boolean mouseUp(Event e, int x, int y)
	{
		if (this.manip_image > -1)
		{
			this.the_e.id = 9201; 
			this.the_e.arg = new String(new Integer(m_pic_xcord[this.manip_image]).toString() + "," + new Integer(m_pic_ycord[this.manip_image]).toString());
			super.postEvent(this.the_e);
			this.movingImage = false;
		}
		return true;
	}
}
