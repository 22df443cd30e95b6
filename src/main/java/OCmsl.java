/*
 * Draws a vertical list menu of text entries into an off-screen image. A left column holds a red
 * pointer marking the current entry, and in multi-level mode a right strip holds up-arrow marks
 * for entries that have children. Settings come from initDefault and setLevelColors, which use
 * shared names and values, and from initSpecifics, which uses one row per entry. initSpecifics
 * must run after initDefault, because it measures text with the font metrics set there. DrawApplet
 * renders the menu, and on its first call the pointer. Moving the mouse highlights the row under
 * it, and a click posts event id 9202 with that row index; the image and scroll offsets come from
 * OCdg.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

class OCmsl extends OCdg {

    private int menux; // menu top left edge x
    private int menuy; // menu top left edge y
    private int oldmenux = -1;
    private int oldmenuy = -1;
    /**
     * Row height, equal to the font height; every row and pointer position is a multiple of it.
     */
    private int bitheight;
    /**
     * True until the first DrawApplet, which is when the pointer and arrow images are built.
     */
    private boolean first_crun = true;

    public Color bgColor = new Color(153, 153, 153);

    private Image poff; // pointer backing store
    private Graphics g_poff;

    private int pwidth = 8;
    private int pheight = 8;
    int oldpy = -1;
    int oldpx = -1;

    /**
     * Index of the entry marked by the pointer; -1 means none, and showPointer then draws nothing.
     */
    int curPoint = -1;
    /**
     * Width of the pointer column; the menu image starts at this x in the off-screen image.
     */
    int aDist = 10;
    /**
     * Menu top-left in panel coordinates, recomputed on each mouse event from the scroll offsets.
     */
    int rmx, rmy;
    /**
     * Highlighted row, or -1 for none; mouseDown posts only when a row is highlighted.
     */
    int curHL = -1;

    private Image upa;
    private Image downa;

    private Image menu;
    private Graphics g_menu;

    public FontMetrics fm;
    public Dimension ds;
    public int appx;
    public int appy;
    private int bwidth;

    /**
     * 0 left, 1 centred, 2 right; any other value draws the filled menu with no outlines or text.
     */
    private int m_valign;
    private Color m_outline_color = Color.black;
    private Color m_textcolor = Color.black;
    private Font m_font = new Font("Helvetica", Font.PLAIN, 11);
    public int m_xoffset = 8;
    private Color m_menucolor = Color.white;
    public String m_desc[];

    public int num_descrips;
    public int level;
    /**
     * Widest description plus both margins; it sets the menu width.
     */
    public int max_string_width;
    public int menuwidth;
    public int menuheight;
    public int desc_index;

    boolean multi_level;

    private int indWidth = 10;
    private Color indArrowColor = Color.black;
    private Image upArrow;
    private boolean hasHigherlevel[];

    APInfo apinfo;

    /**
     * When false, initDefault ignores the parameters and keeps its fixed colours and default font.
     */
    private boolean useColors;

    private void undohlMenuItem() {

	// Copies the clean menu image back over the whole list, so it removes a highlight from any
	// row.
	g_off.drawImage(menu, aDist, 0, this);
    }

    private void drawUpArrow() {

	int i, draw;
	int xstart, ystart;
	int twidth = 7;
	int theight = 5;
	int symbol = 2;
	Graphics g_temp;

	upArrow = createImage(twidth, theight);
	g_temp = upArrow.getGraphics();

	g_temp.setColor(new Color(153, 153, 153));
	g_temp.fillRect(0, 0, twidth, theight);

	g_temp.setColor(indArrowColor);

	xstart = 0;
	ystart = theight - 1;

	draw = 6;

	for (i = 0; i <= 3; i += 1) {
	    g_temp.drawLine(xstart, ystart, xstart + draw, ystart);
	    ystart--;
	    xstart++;
	    draw -= 2;
	}

    }

    public Dimension getMenuImageSize() {

	fm = getFontMetrics(m_font);

	// Same size as drawMenu's menu image; the extra pixel holds the right and bottom outline
	// edges, since drawRect covers width + 1 by height + 1 pixels.
	menuwidth = max_string_width;
	menuheight = num_descrips * fm.getHeight();

	Dimension e = new Dimension(menuwidth + 1, menuheight + 1);

	return e;

    }

    public void initDefault() {

	String param;

	// Colours are reset on every call, so overrides apply only when useColors is set.
	m_outline_color = Color.black;
	m_textcolor = Color.black;
	m_menucolor = new Color(220, 220, 220);

	if (useColors == true) {

	    param = getParameterDefault("font");
	    if (param != null)
		m_font = ocfontc.getFontSD(param, ",");
	    else
		m_font = new Font("Helvetica", Font.PLAIN, 11);

	    // text padding on the left and right side

	    param = getParameterDefault("lrmargin");
	    if (param != null)
		m_xoffset = Integer.parseInt(param);

	    // The text is mapped by ACutila.getAlignValue to the 0, 1 or 2 that the drawing code
	    // branches on.
	    param = getParameterDefault("halign");
	    if (param != null)
		m_valign = ACutila.getAlignValue(param);

	    param = getParameterDefault("menutextcolor");
	    if (param != null)
		m_textcolor = occcolor.ConvertColor(param);

	    param = getParameterDefault("menuoutlinecolor");
	    if (param != null)
		m_outline_color = occcolor.ConvertColor(param);

	    param = getParameterDefault("menuoutlinecolor");
	    if (param != null)
		m_outline_color = occcolor.ConvertColor(param);

	    param = getParameterDefault("menucolor");
	    if (param != null)
		m_menucolor = occcolor.ConvertColor(param);

	}

	// fm must be set here before initSpecifics measures the descriptions.
	setFont(m_font);

	fm = getFontMetrics(m_font);

    }

    public void setLevelColors(String pn[], String pv[]) {

	String param;

	// Replaces the shared name and value arrays, then applies only colours that are given and not
	// "<default>"; nothing is redrawn here.
	def_pn = pn;
	def_pv = pv;

	param = getParameterDefault("menucolor");
	if ((param != null) && (!param.equalsIgnoreCase("<default>")))
	    m_menucolor = occcolor.ConvertColor(param);

	param = getParameterDefault("menutextcolor");
	if ((param != null) && (!param.equalsIgnoreCase("<default>")))
	    m_textcolor = occcolor.ConvertColor(param);

	param = getParameterDefault("menuoutlinecolor");
	if ((param != null) && (!param.equalsIgnoreCase("<default>")))
	    m_outline_color = occcolor.ConvertColor(param);

    }

    private synchronized void showUpArrows() {

	int i;
	int tstart;

	// The strip starts just right of the menu's outline, e.g. aDist 10 and menuwidth 96 give x
	// 107.
	tstart = aDist + 1 + menuwidth;

	g_off.setColor(new Color(153, 153, 153));

	g_off.fillRect(tstart, 0, indWidth, off.getHeight(this));

	String temp =
	    ACutila.iface.appinfo.getMLparamObject().getBranchId(ACutila.iface.
								 appinfo.
								 convertTree());

	for (i = 0; i < num_descrips; i++) {

	    // An entry gets an arrow when an item id made of the branch id, "-", the row index and
	    // "-0" exists, e.g. "B-2-0" for row 2 of branch "B".
	    if (ACutila.iface.appinfo.getMLparamObject().
		isItem(temp + "-" + i + "-0"))
		g_off.drawImage(upArrow, tstart + 3,
				(bitheight * i)
				+ ((bitheight - 4) / 2), this);
	}

    }

    public boolean mouseExit(Event e, int x, int y) {
	// Leaving the panel clears any highlight and repaints.
	rmx = scroll_x + offimgx + aDist;
	rmy = scroll_y + offimgy;
	if (curHL > -1) {
	    undohlMenuItem();
	    drawAppOff();
	    paintIt();
	    curHL = -1;
	}
	return true;
    }

    public void DrawApplet() {

	// The menu is redrawn on every call; the pointer image is built and placed only on the first.
	drawMenu();

	if (first_crun == true) {
	    drawPointer();
	    setPointer(apinfo.cur_tree_index);
	    showPointer();

	    first_crun = false;
	}
    }

    public boolean mouseMove(Event e, int x, int y) {

	int testh;

	rmx = scroll_x + offimgx + aDist;
	rmy = scroll_y + offimgy;

	// Strict bounds: the outline pixels at the menu's left and top edges count as outside.
	if ((x > rmx) && (x < rmx + menuwidth + 1) &&
	    (y > rmy) && (y < rmy + menuheight + 1)) {

	    for (int i = 0; i < num_descrips; i++) {

		// A point on the line between two rows matches neither, so the current highlight stays.
		testh = (i * bitheight) + rmy;
		if ((y > testh) && (y < testh + bitheight)) {
		    // Redraws only when the row under the cursor changes, not on every move.
		    if (curHL != i) {
			// unhighlight
			undohlMenuItem();
			// highlight
			hlMenuItem(i);
			curHL = i;
			drawAppOff();
			paintIt();
		    }

		}
	    }

	    return true;
	} else {
	    // Outside the menu, any highlight is cleared once.
	    if (curHL != -1) {
		undohlMenuItem();
		curHL = -1;
		drawAppOff();
		paintIt();
	    }
	}

	return true;

    }

    public boolean mouseDown(Event e, int x, int y) {

	rmx = scroll_x + offimgx + aDist;
	rmy = scroll_y + offimgy;

	// A click posts only inside the menu with a row highlighted; it always returns true, so clicks
	// are consumed.
	if ((x > rmx) && (x < rmx + menuwidth + 1) &&
	    (y > rmy) && (y < rmy + menuheight + 1) &&
	    curHL > -1) {

	    requestFocus();
	    // tell the parent which item was selected
	    super.postEvent(new Event(this, 9202,
				      new Integer(curHL)));
	}

	return true;

    }

    public Image getMenuImage(Image off2, Graphics g_menu2) {

	Graphics g_menu;
	int i;

	// Draws the menu into the given Graphics, which the caller must take from off2; it also
	// updates the shared menu size and row height.
	fm = getFontMetrics(m_font);

	menuwidth = max_string_width;
	menuheight = num_descrips * fm.getHeight();

	bitheight = fm.getHeight();
	bwidth = bitheight;

	g_menu = g_menu2;
	g_menu.setFont(m_font);

	g_menu.setColor(m_menucolor);
	g_menu.fillRect(0, 0, menuwidth, menuheight);

	// Centred text starts at (max_string_width - text width) / 2, e.g. (96 - 60) / 2 = 18; the
	// baseline is the row top plus the font height minus the descent.
	if (m_valign == 1) {
	    // centered

	    for (i = 0; i < num_descrips; i++) {
		g_menu.setColor(m_outline_color);
		g_menu.drawRect(0, bitheight * i, max_string_width,
				fm.getHeight());
		g_menu.setColor(m_textcolor);
		g_menu.
		    drawString(m_desc[i],
			       (max_string_width -
				fm.stringWidth(m_desc[i])) / 2,
			       (bitheight * i) + fm.getHeight() -
			       fm.getDescent());
	    }

	} else if (m_valign == 0) {
	    // left

	    for (i = 0; i < num_descrips; i++) {
		g_menu.setColor(m_outline_color);
		g_menu.drawRect(0, bitheight * i, max_string_width,
				fm.getHeight());
		g_menu.setColor(m_textcolor);
		g_menu.drawString(m_desc[i], m_xoffset,
				  (bitheight * i) + fm.getHeight() -
				  fm.getDescent());
	    }

	} else if (m_valign == 2) {
	    // right

	    for (i = 0; i < num_descrips; i++) {
		g_menu.setColor(m_outline_color);
		g_menu.drawRect(0, bitheight * i, max_string_width,
				fm.getHeight());
		g_menu.setColor(m_textcolor);
		g_menu.drawString(m_desc[i],
				  max_string_width - fm.stringWidth(m_desc[i]) -
				  m_xoffset,
				  (bitheight * i) + fm.getHeight() -
				  fm.getDescent());
	    }

	}

	// off2 comes back unchanged as an object; only its contents were drawn.
	return (off2);

    }

    public void initSpecifics() {

	// Needs spe_pv set and fm from initDefault.
	max_string_width = 0;

	int i = 0;

	String param;

	num_descrips = spe_pv.size();
	m_desc = new String[num_descrips];

	for (i = 0; i < num_descrips; i++) {

	    // get the description

	    param = getParameterSpecific("desc", i);
	    if (param != null) {
		m_desc[i] = param;

		// Calc string size

		if (fm.stringWidth(m_desc[i]) + (m_xoffset * 2) >
		    max_string_width) {
		    // Example: widest text 80 with m_xoffset 8 gives 80 + 16 = 96; missing entries become
		    // " " and do not count toward the width.
		    max_string_width =
			fm.stringWidth(m_desc[i]) + (m_xoffset * 2);
		}

	    } else
		m_desc[i] = " ";

	}

    }

    public void setPointer(int index) {

	// Before the first rebuild only the index is stored; the pointer is drawn later.
	curPoint = index;

	if (first_run == false) {
	    showPointer();
	    drawAppOff();
	    paintIt();
	}

    }

    private void drawPointer() {
	int xstart, ystart;
	int i;
	int draw;

	poff = createImage(pwidth, pheight);
	g_poff = poff.getGraphics();

	g_poff.setColor(new Color(153, 153, 153));
	g_poff.fillRect(0, 0, pwidth, pheight);
	g_poff.setColor(new Color(204, 0, 0));

	xstart = 4;
	ystart = 1;

	draw = 6;

	for (i = 0; i <= 3; i += 1) {
	    g_poff.drawLine(xstart, ystart, xstart, ystart + draw);
	    ystart++;
	    xstart++;
	    draw -= 2;
	}

    }

    private synchronized void showPointer() {

	int py;
	int np;
	int ph;

	if (curPoint < 0)
	    return;

	// Centres the pointer in its row, e.g. row height 14 and entry 3 give 42 + (14 - 8) / 2 = 45.
	py = (bitheight * curPoint) + ((bitheight - pheight) / 2);
	ph = bitheight;

	g_off.setColor(new Color(153, 153, 153));

	// The whole pointer column is cleared first, so the old pointer disappears when the entry
	// changes.
	g_off.fillRect(0, 0, aDist - 1, off.getHeight(this));
	g_off.drawImage(poff, 0, py, this);

	np = 0;
	// Near the bottom, the page position becomes -py plus the room under the row minus sEdge, e.g.
	// d.height 100, py 45, row 14: -45 + 86 - 5 = 36.
	if ((offimgy + scroll_y + py) >= d.height - 5) {

	    np = -py;
	    if (ph < d.height)
		np = np + (d.height - ph) - sEdge;
	    setVerticalPagePosition(np);
	}
	// Above the top, the page position becomes -py.
	if ((offimgy + scroll_y + py) < 0) {
	    setVerticalPagePosition(-py);
	}

    }

    OCmsl(APInfo ap) {

	super();

	apinfo = ap;

	// Multi-level mode comes from the application info; useColors stays false for this
	// constructor.
	multi_level = apinfo.multi_level;

    }

    OCmsl(boolean io) {

	super();

	useColors = io;

    }

    OCmsl() {
    }

    private void drawMenu() {
	int i;

	fm = getFontMetrics(m_font);

	menuwidth = max_string_width;
	menuheight = num_descrips * fm.getHeight();

	bitheight = fm.getHeight();
	bwidth = bitheight;

	menu = createImage(menuwidth + 1, menuheight + 1);
	g_menu = menu.getGraphics();
	g_menu.setFont(m_font);

	// The off-screen image is the pointer column plus the menu, plus the arrow strip in
	// multi-level mode, e.g. 10 + 97 + 10 = 117.
	int tempoffwidth = menuwidth + 1 + aDist;

	if (multi_level) {
	    tempoffwidth += indWidth;
	}

	off = createImage(tempoffwidth, menuheight + 1);
	g_off = off.getGraphics();

	g_off.setColor(new Color(153, 153, 153));
	g_off.fillRect(0, 0, tempoffwidth, menuheight + 1);

	g_menu.setColor(m_menucolor);
	g_menu.fillRect(0, 0, menuwidth, menuheight);

	if (m_valign == 1) {
	    // centered

	    for (i = 0; i < num_descrips; i++) {
		g_menu.setColor(m_outline_color);
		g_menu.drawRect(0, bitheight * i, max_string_width,
				fm.getHeight());
		g_menu.setColor(m_textcolor);
		g_menu.
		    drawString(m_desc[i],
			       (max_string_width -
				fm.stringWidth(m_desc[i])) / 2,
			       (bitheight * i) + fm.getHeight() -
			       fm.getDescent());
	    }

	} else if (m_valign == 0) {
	    // left

	    for (i = 0; i < num_descrips; i++) {
		g_menu.setColor(m_outline_color);
		g_menu.drawRect(0, bitheight * i, max_string_width,
				fm.getHeight());
		g_menu.setColor(m_textcolor);
		g_menu.drawString(m_desc[i], m_xoffset,
				  (bitheight * i) + fm.getHeight() -
				  fm.getDescent());
	    }

	} else if (m_valign == 2) {
	    // right

	    for (i = 0; i < num_descrips; i++) {
		g_menu.setColor(m_outline_color);
		g_menu.drawRect(0, bitheight * i, max_string_width,
				fm.getHeight());
		g_menu.setColor(m_textcolor);
		g_menu.drawString(m_desc[i],
				  max_string_width - fm.stringWidth(m_desc[i]) -
				  m_xoffset,
				  (bitheight * i) + fm.getHeight() -
				  fm.getDescent());
	    }

	}

	// The menu is drawn after the grey fill, so the pointer column and arrow strip stay grey until
	// drawn.
	g_off.drawImage(menu, aDist, 0, this);

	if (multi_level) {
	    // The arrow image is built once and reused on each redraw.
	    if (first_crun == true) {
		drawUpArrow();
	    }
	    showUpArrows();
	}

    }

    private void hlMenuItem(int index) {

	// Fills inside the row's one-pixel outline so the border stays visible.
	g_off.setColor(new Color(102, 102, 102));
	g_off.fillRect(aDist + 1, (index * bitheight) + 1,
		       menuwidth - 1, bitheight - 1);
	g_off.setColor(new Color(255, 255, 153));
	// Highlighted text is always left-aligned at m_xoffset, whatever m_valign is.
	g_off.drawString(m_desc[index], m_xoffset + aDist,
			 (index * bitheight) + fm.getHeight() - fm.getDescent()
	    );
    }
}
