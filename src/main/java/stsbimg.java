/*
 * Paints a static picture of a vertical scroll bar into an off-screen image made by the host
 * panel. The constructor records the panel and the bar size, and setBarStyle, setBarButtonImages
 * and setBarBgImage may then change the colours or supply ready-made images. getSBImage creates
 * the off-screen image and runs initDrawScrollBar, which fills the background, paints the slider
 * track, builds any missing button images through initButtons and draws the top button, the bottom
 * button and the bubble. initDrawButtons paints one square button, with an arrow type and an
 * optional bevel, into whatever Graphics it is given.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

class stsbimg {

 private boolean           bubble_hl 		= false;

 private boolean           on_top  			= false;
 private boolean           on_bottom 		= false;
 private boolean           m_down 			= false;
 private boolean           dragging_bubble = false;
 private boolean           bad_scroll 		= true;
 private boolean           mouse_in 			= false;
 private boolean           m_off 			= false;
 private boolean           bypass 			= false;
 private boolean           indent_bubble	= false;

 private float             hbp 				= 0;

 private boolean             	flat = false;

 private Color             button_color		= Color.lightGray;
 private Color             arrow_color		= Color.black;
 private Color             harrow_color		= Color.yellow;
 private Color             bg_color			= Color.white;
 private Color		       slider_color		= Color.black;
 private Color		       outline_color	= Color.lightGray;
 private Color		       middle_arrow_color	= Color.lightGray;
 private Color		       unactive_color	= Color.lightGray;
 private Color		       middle_arrowhl_color= Color.lightGray;

 private int               slider_inset 	= 0;
 private int               last_button 	= 0;

 private int               auto_delay 	= 5;
 private int               auto_rate 		= 40;

 private int               bubble_range	= 0;
 private float             bubble_pos 	 	= 0.0f;
 private float             oldbubble_pos 	= 0.0f;
 private float             bubble_inc	= 0.0f;
 private int               position 	= 0;

 Image				       sboff                ;
 private Graphics          g_sboff              ;
 private Image     	       slider      			;
 private Graphics          g_slider 			;
 /**
  * Index 0 holds the normal arrow, 1 the highlighted arrow, 2 the highlighted arrow shifted one
  * pixel as if pressed, and 3 the inactive colour; bubble uses 0 normal, 1 highlighted and 2
  * pressed or indented.
  */
 private Image[] 		   topb 			=  new Image[4];
 private Image[] 		   botb 			=  new Image[4];
 private Image[] 		   bubble 			= new Image[3];
 /**
  * Set by setBarButtonImages so that initButtons keeps the supplied images instead of painting its
  * own.
  */
 private boolean		   top_graphic		= false;
 private boolean		   bottom_graphic	= false;
 private boolean		   bubble_graphic	= false;
 private Image 			   barbg 			= null;

 Panel                     gcomp;          //component containing scroll bar

 int                       sbWidth    ;      //width of scroll bar
 int                       sbHeight   ;      //height of scroll bar

 	/**
		initializes all the buttons (makes class-global buttons)
		called from initDrawScrollBar() only
 	**/
 private void initButtons() {
	int i = 0;
	Graphics gt;

	// Nothing needs painting when all three sets were supplied.
	if (top_graphic && bottom_graphic && bubble_graphic) return;

	// Every button image is an sbWidth square, and bubble gets only its three slots.
	do {
		if (!top_graphic) topb[i]  = gcomp.createImage(sbWidth, sbWidth);
		if (!bottom_graphic) botb[i]  = gcomp.createImage(sbWidth, sbWidth);
		if (i < 3 && !bubble_graphic) bubble[i] = gcomp.createImage(sbWidth, sbWidth);
    } while(++i < 4);

	if (!top_graphic) {
		//initializes top buttons
		if (barbg != null) {
			i = 0;
			do {
				gt = topb[i].getGraphics();
				gt.drawImage(barbg,0,0,gcomp);
			} while(++i < 4);
		} else if (bg_color != null) {
			i = 0;
			do {
				gt = topb[i].getGraphics();
				gt.setColor(bg_color);
				gt.fillRect(0, 0, sbWidth, sbWidth);
			} while(++i < 4);
		}
		gt = topb[0].getGraphics();
		initDrawButtons(0, 0, sbWidth, sbWidth, 1, arrow_color, gt);
		gt = topb[1].getGraphics();
		initDrawButtons(0, 0, sbWidth, sbWidth, 1, harrow_color, gt);
		gt = topb[2].getGraphics();
		initDrawButtons(0, 0, sbWidth, sbWidth, 3, harrow_color, gt);
		gt = topb[3].getGraphics();
		initDrawButtons(0, 0, sbWidth, sbWidth, 1, unactive_color, gt);
	}

	if (!bottom_graphic) {
		//initializes bottom buttons
		if (barbg != null) {
			i = 0;
			do {
				gt = botb[i].getGraphics();
				// The background is shifted up so that the bottom button shows the last rows of
				// the bar image; with height 100 and width 16 it is drawn at y=-84, so rows 84 to
				// 99 appear.
				gt.drawImage(barbg,0,-(sbHeight - sbWidth),gcomp);
			} while(++i < 4);
		} else if (bg_color != null) {
			i = 0;
			do {
				gt = botb[i].getGraphics();
				gt.setColor(bg_color);
				gt.fillRect(0, 0, sbWidth, sbWidth);
			} while(++i < 4);
		}
		gt = botb[0].getGraphics();
		initDrawButtons(0, 0, sbWidth, sbWidth, 2, arrow_color, gt);
		gt = botb[1].getGraphics();
		initDrawButtons(0, 0, sbWidth, sbWidth, 2, harrow_color, gt);
		gt = botb[2].getGraphics();
		initDrawButtons(0, 0, sbWidth, sbWidth, 4, harrow_color, gt);
		gt = botb[3].getGraphics();
		initDrawButtons(0, 0, sbWidth, sbWidth, 2, unactive_color, gt);
	}

	if (!bubble_graphic) {
		//initializes bubble buttons
		if (barbg != null) {
			i = 0;
			do {
				gt = bubble[i].getGraphics();
				// Shifted up by one button height so that the bubble shows the rows just below the
				// top button.
				gt.drawImage(barbg,0,-(sbWidth),gcomp);
			} while(++i < 3);
		} else if (bg_color != null) {
			i = 0;
			do {
				gt = bubble[i].getGraphics();
				gt.setColor(bg_color);
				gt.fillRect(0, 0, sbWidth, sbWidth);
			} while(++i < 3);
		}
		gt = bubble[0].getGraphics();
		initDrawButtons(0, 0, sbWidth, sbWidth, 5, middle_arrow_color, gt);
		gt = bubble[1].getGraphics();
		initDrawButtons(0, 0, sbWidth, sbWidth, 5, middle_arrowhl_color, gt);
		gt = bubble[2].getGraphics();
		// With indent_bubble the pressed bubble uses type 6, which sits one pixel lower and has a
		// sunken edge.
		if (indent_bubble) initDrawButtons(0, 0, sbWidth, sbWidth, 6, middle_arrowhl_color, gt);
		else initDrawButtons(0, 0, sbWidth, sbWidth, 5, middle_arrowhl_color, gt);
	}
 }

 stsbimg (Panel p, int w, int h)  {
	 gcomp = p;
	 sbWidth = w;
	 sbHeight = h;
 }

public Image getSBImage() {
	// Returns null when either side is below one pixel; each call builds new images.
	if (sbWidth >= 1 && sbHeight >= 1) {
		sboff = gcomp.createImage(sbWidth, sbHeight);
		g_sboff = sboff.getGraphics();
		initDrawScrollBar();
	} else return(null);
	return (sboff);
}

 /**
	sets the colours and style of the bar
 **/
 public void setBarStyle (int si, Color bc, Color ac, Color hc, Color bgc, Color sc, Color oc, Color mac, Color machl, Color una, boolean fl, boolean ib) {
	 button_color = bc;
	 arrow_color = ac;
	 harrow_color = hc;
	 bg_color = bgc;
	 slider_color = sc;
	 outline_color = oc;
	 middle_arrow_color = mac;
	 unactive_color = una;
	 middle_arrowhl_color = machl;
	 slider_inset = si;
	 flat = fl;
	 indent_bubble = ib;
 }

 /**
  * The arrays are stored as given, and a null argument keeps that set painted by this class.
  */
 public void setBarButtonImages(Image topim[], Image botim[], Image bobim[]) {
	 if (topim != null) {
		 topb = topim;
		 top_graphic = true;
	 }
	 if (botim != null) {
		 botb = botim;
		 bottom_graphic = true;
	 }
	 if (bobim != null) {
		 bubble = bobim;
		 bubble_graphic = true;
	 }
 }

 public void setBarBgImage(Image bg) {
	 barbg = bg;
 }

 private void drawSlider()  {
	// The track starts below the top button, at y=sbWidth.
	if (slider != null) g_sboff.drawImage(slider, 0, sbWidth, gcomp);
 }

/**
    initializes the scrollbar
 **/

private void initDrawScrollBar() {
	int slide_height;

	g_sboff.setColor(bg_color);
	g_sboff.fillRect(0, 0, sbWidth, sbHeight);

	/** draws the slider using a class-global image called slider **/

	slide_height = sbHeight - (sbWidth * 2);
	if (slide_height < 1) slider = null;
	else {
		slider = gcomp.createImage(sbWidth, slide_height);
		g_slider = slider.getGraphics();
		g_slider.setColor(bg_color);
		g_slider.fillRect(0, 0, sbWidth, slide_height);

		// Shifted by one button height so the track lines up with the whole-bar background.
		if (barbg != null) g_slider.drawImage(barbg,0,-sbWidth,gcomp);
		if (slider_color != null) {
			g_slider.setColor(slider_color);
			// The filled strip leaves slider_inset on each side; with width 16 and inset 3 it
			// covers x=3 to 11, and the outline lines fall at x=3 and x=12.
			g_slider.fillRect(slider_inset, 0, sbWidth - (slider_inset * 2 + 1), slide_height);
		}
		if (outline_color != null) {
			g_slider.setColor(outline_color);
			g_slider.drawLine(slider_inset, 0, slider_inset, slide_height);
			g_slider.drawLine(sbWidth - (slider_inset + 1), 0, sbWidth - (slider_inset + 1), slide_height);
		}
	}
	drawSlider();

	initButtons();

	// Drawn in this order: top, bottom, then bubble, which lands at y=sbWidth over the top of the
	// track.
	drawButton(0,0);
	drawButton(1,0);
	drawButton(2,0);
 }


 /**
  * Series 0 is the top button, 1 the bottom and 2 the bubble; other series values and null entries
  * draw nothing.
  */
 private void drawButton(int series, int index) {
	 if (series == 0) {
		 if (topb[index] != null) g_sboff.drawImage(topb[index], 0, 0, gcomp);
	 } else if (series == 1) {
		 if (botb[index] != null) g_sboff.drawImage(botb[index], 0, sbHeight - sbWidth, gcomp);
	 } else if (series == 2) {
		 if  (bubble[index] != null) g_sboff.drawImage(bubble[index], 0, sbWidth, gcomp);
	 }
 }

 /**
  * Type 0 has no arrow, 1 points up, 2 down, 3 and 4 are 1 and 2 shifted one pixel, 5 is a pair of
  * heads pointing away from each other, and 6 is 5 one pixel lower.
  */
 private void initDrawButtons(int x, int y, int width, int height, int type, Color ac, Graphics g) {
	 int size = 0, savex = 0, savey = 0, i = 0, xstart = 0, ystart = 0;
	 int awidth, aheight;

	 if (button_color != null) {
		 g.setColor(button_color);
		 g.fillRect(x, y, width + 1, height + 1);
	 }

	 // Flat buttons get only this outline, in place of the bevel below.
	 if (flat && outline_color != null) {
		g.setColor(outline_color);
		g.drawRect(x, y, width - 1, height - 1);
	 }

	 if (type > 0 && ac != null) {
		 g.setColor(ac);
		 // Worked example for width 16: size 6, awidth 7, aheight 4, xstart (int)(8-3.5)=4 and
		 // ystart 6; type 1 turns ystart into 9, so the rows run y=9 x4..10, y=8 x5..9, y=7 x6..8
		 // and y=6 x7.
		 if (width < 10) size = 2;
		 else if (width < 14) size = 4;
		 else if (width < 17) size = 6;
		 else size = 8;

		 awidth = size + 1;
		 aheight = (size / 2) + 1;

		 xstart = (int)((float)width / 2 - (float)awidth / 2);
		 ystart = (int)((float)height / 2 - (float)aheight / 2);
		 // Up arrows start from the lower row and climb, so the shortest line ends at the top.
		 if (type == 1 || type == 3) ystart = height - ystart - 1;

		 // Bubble heads are two pixels smaller; at width 16 size becomes 4, xstart 5, the lower
		 // head starts at y=9 and the upper head at y=6.
		 if (type == 5 || type == 6) {
			 size -= 2;
			 awidth = size + 1;
			 xstart = (int)((float)width / 2 - (float)awidth / 2);
			 ystart = height / 2 + 1;
			 savex = xstart;
			 savey = ystart - 3;
		 }

		 if (type == 3 || type == 4) {
			 xstart++;
			 ystart++;
		 }

		 if (type == 6) {
			ystart++;
			savey++;
		 }

		 if (type == 5 || type == 6) {
			 int j = 0;
			 do {
				 // Each row is two pixels shorter and starts one pixel further right, which keeps
				 // the head centred.
				 for (i = size; i >= 0; i-=2) {
					g.drawLine(xstart, ystart, xstart + i, ystart);
					xstart++;
					// The first pass grows downward and the second, from savey, grows upward.
					if (j == 0) ystart++;
					else ystart--;
				 }
				 xstart = savex;
				 ystart = savey;
			 } while(++j < 2);
		 } else for (i = size; i >= 0; i-=2) {
			g.drawLine(xstart, ystart, xstart + i, ystart);
			xstart++;
			if (type == 2 || type == 4) ystart++;
			else ystart--;
		 }
	 }

	 if (!flat) {
		 // Types 0, 1, 2 and 5 get a raised bevel: light outer and white inner edges top-left,
		 // black and gray edges bottom-right.
		 if (type == 0 || type == 1 || type == 2 || type == 5) {
			g.setColor(Color.lightGray);
			g.drawRect(0, 0, width - 1, height - 1);
			g.setColor(Color.black);
			g.drawLine(0, height - 1, width - 1, height - 1);
			g.drawLine(width - 1, 0, width - 1, height - 1);
			g.setColor(Color.white);
			g.drawRect(1, 1, width - 3, height - 3);
			g.setColor(Color.gray);
			g.drawLine(1, height - 2, width - 2, height - 2);
			g.drawLine(width - 2, 1, width - 2, height - 2);
		 } else if (type == 6) {
			 g.setColor(Color.white);
			g.drawRect(0, 0, width - 1, height - 1);
			g.setColor(Color.black);
			g.drawLine(0, height - 1, width - 1, height - 1);
			g.drawLine(width - 1, 0, width - 1, height - 1);
		 }
		 else {
			// Types 3 and 4, and any other type, get a single gray frame that gives the pressed
			// look.
			g.setColor(Color.gray);
			g.drawRect(x, y, width - 1, height - 1);
		 }
	}
 }
}
