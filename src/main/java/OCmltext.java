/*
 * Shows one of several configured text entries centred inside an off-screen image sized to the
 * application area. It places that image in the panel and adds vertical and horizontal scrollbars
 * when the area is larger than the panel. addDefaults and addSpecifics load shared settings and
 * per-entry rows, and updateDisplay then picks the entry. Each size or selection change runs
 * centerAppArea, which recomputes the geometry and flags a rebuild; paintIt rebuilds the image and
 * scrollbars when flagged and otherwise copies the image at the scroll offset. Nothing is drawn
 * until AWT has called paint once.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.util.Vector;

class OCmltext extends Panel {

    public int appWidth;
    public int appHeight;

    /**
     * Panel background, applied on each rebuild and on a change of application size; it shows
     * around the centred image.
     */
    public Color bgColor = new Color(153, 153, 153);
    private Image off;
    private Graphics g_off;
    private FontMetrics fm;
    private Dimension ds;
    private int appx;
    private int appy;

    /**
     * Set by the first paint call; until then paintIt returns at once, so size or selection
     * changes made earlier only update the geometry.
     */
    private boolean paint_called;

    /**
     * True means the geometry changed, so the next paintIt must rebuild the image and scrollbars
     * instead of copying the old image.
     */
    private boolean first_run = true;

    private String def_pn[];
    private String def_pv[];
    private String spe_pn[];
    /**
     * One String[] per entry; column i of a row holds the value for the name spe_pn[i].
     */
    private Vector spe_pv;
    private int desc_index;

    // Instance variables

    private String m_desc[]; // description text
    private int m_align[]; // alignment of text
    private int m_def_align;
    private Color m_textcolor[];
    private Color m_def_textcolor = Color.black;
    private Font m_cur_font[];
    private Font m_font = new Font("Helvetica", Font.PLAIN, 12);
    private int m_xoffset = 4;
    private Color m_bgcolor = Color.white;

    // scrollbar stuff

    int num_descrips;
    int sb_width = 12;
    Scrollbar sb;
    Scrollbar hsb;
    /**
     * Panel position of the image's top-left corner: the centring offset on an axis without a
     * scrollbar, zero or negative on a scrolled axis.
     */
    int scroll_y;
    int scroll_x;
    int sb_linedist = 1;
    int hsb_linedist = 1;
    boolean first_sb_run = true;
    boolean first_hsb_run = true;
    boolean use_sb;
    boolean use_hsb;
    /**
     * Scroll positions kept across rebuilds, so a resize that keeps a scrollbar also keeps the
     * scrolled view.
     */
    int last_scroll_y;
    int last_scroll_x;
    /**
     * Margin added on each side of the image along any axis that scrolls.
     */
    int sEdge = 5;
    int sbImgWidth;
    int sbImgHeight;

    int offimgx;
    int offimgy;

    public void updateDisplay(int desci) {

	// No bounds check here: desci must index the arrays built by initSpecifics, and ds must
	// already be set by reshape or resize.
	desc_index = desci;

	centerAppArea();
    }

    private void initDefault() {

	String param;

	// Needs def_pn from addDefaults; lrmargins and halign must be integers, or Integer.parseInt
	// throws NumberFormatException.
	param = getParameterDefault("font");
	if (param != null)
	    m_font = ocfontc.getFontSD(param, ",");
	else
	    m_font = new Font("Helvetica", Font.PLAIN, 12);

	param = getParameterDefault("textcolor");
	if (param != null)
	    m_def_textcolor = occcolor.ConvertColor(param);

	param = getParameterDefault("bgcolor");
	if (param != null)
	    m_bgcolor = occcolor.ConvertColor(param);

	param = getParameterDefault("lrmargins");
	if (param != null)
	    m_xoffset = Integer.parseInt(param);

	param = getParameterDefault("halign");
	if (param != null)
	    m_def_align = Integer.parseInt(param);

    }

    public void reshape(int x, int y, int width, int height) {

	// Sizes with no area are ignored. ds is stored before centerAppArea, which reads it, and the
	// resize is passed on only after that.
	if (width * height <= 0)
	    return;

	ds = new Dimension(width, height);

	centerAppArea();

	super.reshape(x, y, width, height);
    }

    private void drawMessage() {

	int mx;
	int my;

	if (first_run == true)
	    return;

	g_off.setFont(m_cur_font[desc_index]);

	fm = getFontMetrics(m_cur_font[desc_index]);

	// Centres the text in the whole image, e.g. image width 310 and text width 100 give mx = 155 -
	// 50 = 105; the baseline sits half the ascent plus leading below the middle.
	mx = (sbImgWidth / 2) - (fm.stringWidth(m_desc[desc_index]) / 2);
	my = (sbImgHeight / 2)
	    + ((fm.getAscent() + fm.getLeading()) / 2);

	g_off.setColor(m_textcolor[desc_index]);
	g_off.drawString(m_desc[desc_index], mx, my);

	// paintIt cleared first_run before calling here, so this second paintIt takes the copy branch
	// and puts the new image on screen.
	g_off = off.getGraphics();
	paintIt();
    }

    private void centerAppArea() {

	int sbx = 0;
	int sby = 0;

	// A bar is needed only on an axis where the application area is larger than the panel; sbx and
	// sby then reserve the bar's width in the centring below.
	if (appHeight > ds.height) {
	    use_sb = true;
	    sby = sb_width;
	} else
	    use_sb = false;
	if (appWidth > ds.width) {
	    use_hsb = true;
	    sbx = sb_width;
	} else
	    use_hsb = false;

	if (use_hsb == true)
	    sbImgWidth = appWidth + sEdge * 2;
	else
	    sbImgWidth = appWidth;

	if (use_sb == true)
	    sbImgHeight = appHeight + sEdge * 2;
	else
	    sbImgHeight = appHeight;

	// Example: panel 200x100, area 300x80 gives a horizontal bar only, sbImgWidth 310, offimgx
	// (200 - 298) / 2 = -49, offimgy (100 - 80) / 2 = 10.
	offimgx = (ds.width - (sbImgWidth - sbx)) / 2;
	offimgy = (ds.height - (sbImgHeight - sby)) / 2;

	scroll_y = offimgy;
	scroll_x = offimgx;
	// On a scrolled axis the saved scroll position replaces the centring offset.
	if (use_sb == true)
	    scroll_y = last_scroll_y;
	if (use_hsb == true)
	    scroll_x = last_scroll_x;

	first_run = true;

	paintIt();
    }

    private void paintIt() {

	Graphics g;

	if (!paint_called)
	    return;

	g = getGraphics();

	if (first_run == true) {

	    setBackground(bgColor);

	    // Geometry is rebuilt only with a panel of positive area, since createImage needs a real
	    // size.
	    if (ds.width * ds.height <= 0)
		return;

	    off = createImage(sbImgWidth, sbImgHeight);
	    g_off = off.getGraphics();

	    g_off.setColor(m_bgcolor);
	    // Only the application area is filled, inset by sEdge on each side.
	    g_off.fillRect(sEdge, sEdge, appWidth, appHeight);

	    first_run = false;

	    drawMessage();

	    //////// Code for v Scroll Bar ////////

	    if (first_sb_run == true) {

		// The bar is created only once while it stays needed; later rebuilds reshape it, and it is
		// removed when no longer needed, so it can be created again.
		if (use_sb == true) {

		    // setup scrollbar
		    sb = new Scrollbar();
		    // With both bars present, each stops short of the shared corner square.
		    if ((use_sb == true) && (use_hsb == true))
			sb.reshape(ds.width - sb_width, 0, sb_width,
				   ds.height - sb_width);
		    else
			sb.reshape(ds.width - sb_width, 0, sb_width, ds.height);
		    sb.setBackground(Color.gray);
		    add(sb);

		    first_sb_run = false;
		}
	    } else if (use_sb == false) {
		remove(sb);
		sb = null;
		first_sb_run = true;
	    } else {
		if ((use_sb == true) && (use_hsb == true))
		    sb.reshape(ds.width - sb_width, 0, sb_width,
			       ds.height - sb_width);
		else
		    sb.reshape(ds.width - sb_width, 0, sb_width, ds.height);
	    }

	    // Range 0 to sbImgHeight - ds.height with a visible amount of 1, so each value step
	    // scrolls sb_linedist pixels, e.g. image 150 high in a 100 panel gives values 0 to 50.
	    if (use_sb == true)
		sb.setValues(sb.getValue(), 1, 0, sbImgHeight - ds.height);

	    //////// Code for h Scroll Bar ////////

	    if (first_hsb_run == true) {

		if (use_hsb == true) {

		    // setup scrollbar
		    hsb = new Scrollbar(Scrollbar.HORIZONTAL);
		    if ((use_sb == true) && (use_hsb == true))
			hsb.reshape(0, ds.height - sb_width,
				    ds.width - sb_width, sb_width);
		    else
			hsb.reshape(0, ds.height - sb_width, ds.width, sb_width);
		    hsb.setBackground(Color.gray);
		    add(hsb);

		    first_hsb_run = false;
		}
	    } else if (use_hsb == false) {
		remove(hsb);
		hsb = null;
		first_hsb_run = true;
	    } else {
		if ((use_sb == true) && (use_hsb == true))
		    hsb.reshape(0, ds.height - sb_width, ds.width - sb_width,
				sb_width);
		else
		    hsb.reshape(0, ds.height - sb_width, ds.width, sb_width);
	    }

	    if (use_hsb == true)
		hsb.setValues(hsb.getValue(), 1, 0, sbImgWidth - ds.width);

	} else {

	    // Copy branch: puts the finished image at the scroll offset and repaints the corner
	    // square.
	    g.drawImage(off, scroll_x, scroll_y, this);

	    // Light grey fills the corner between two bars; otherwise it is the panel grey.
	    if ((use_sb == true) && (use_hsb == true))
		g.setColor(Color.lightGray);
	    else
		g.setColor(new Color(153, 153, 153));

	    g.fillRect(ds.width - sb_width, ds.height - sb_width, sb_width,
		       sb_width);

	}

    }

    private String getParameterDefault(String param) {
	// Linear search by name; returns the first match, or null when the name is absent.
	for (int i = 0; i < def_pn.length; i++) {

	    if (def_pn[i].equals(param)) {
		return (def_pv[i]);
	    }
	}
	return (null);
    }

    public void initSpecifics() {

	int i = 0;

	String param;

	// Each entry takes its own value or the default from initDefault, so addDefaults must run
	// before addSpecifics.
	num_descrips = spe_pv.size();

	m_cur_font = new Font[num_descrips];
	m_textcolor = new Color[num_descrips];
	m_desc = new String[num_descrips];
	m_align = new int[num_descrips];

	for (i = 0; i < num_descrips; i++) {

	    // get the description

	    param = getParameterSpecific("desc", i);
	    // A missing description becomes a single space, so drawString always gets text.
	    if (param != null)
		m_desc[i] = param;
	    else
		m_desc[i] = " ";

	    // get the font

	    param = getParameterSpecific("font", i);
	    if (param != null)
		m_cur_font[i] = ocfontc.getFontSD(param, ",");
	    else
		m_cur_font[i] = m_font;

	    // get alignments

	    param = getParameterSpecific("align", i);
	    if (param != null)
		m_align[i] = Integer.parseInt(param);
	    else
		m_align[i] = m_def_align;

	    // get the text color

	    param = getParameterSpecific("textcolor", i);
	    if (param != null)
		m_textcolor[i] = occcolor.ConvertColor(param);
	    else
		m_textcolor[i] = m_def_textcolor;

	}

    }

    public void resize(Dimension d) {
	if (d.width * d.height <= 0)
	    return;

	ds = d;

	centerAppArea();

	super.resize(d);
    }

    public void resize(int width, int height) {

	if (width * height <= 0)
	    return;

	ds = new Dimension(width, height);

	centerAppArea();

	super.resize(width, height);
    }

    public void addSpecifics(String pn[], Vector pv) {

	spe_pn = pn;
	spe_pv = pv;

	initSpecifics();

    }

    public void setAppDimensions(int w, int h) {

	// A new size also resets the background and asks for a full repaint before the geometry is
	// recomputed.
	if ((w != appWidth) || (h != appHeight)) {
	    appWidth = w;
	    appHeight = h;
	    getGraphics();
	    setBackground(bgColor);
	    repaint();
	}

	appWidth = w;
	appHeight = h;

	centerAppArea();
    }

    OCmltext() {
	super();

	// Null layout keeps the scrollbars where reshape puts them.
	setLayout(null);

    }

    public void addDefaults(String pn[], String pv[]) {

	def_pn = pn;
	def_pv = pv;

	initDefault();
    }

    private String getParameterSpecific(String param, int index) {

	// Finds the column of the name, then reads that column from row index; a null, empty or
	// "<default>" value counts as missing.
	for (int i = 0; i < spe_pn.length; i++) {

	    if (spe_pn[i].equals(param)) {
		String temp = ((String[]) (spe_pv.elementAt(index)))[i];
		if ((temp == null) || (temp.equals("")))
		    return (null);
		if (temp.equalsIgnoreCase("<default>"))
		    return (null);
		return (temp);
	    }
	}
	return (null);
    }

    public void paint(Graphics g) {

	// Marks the panel as shown, so later paintIt calls draw.
	paint_called = true;

	paintIt();
    }

    public boolean handleEvent(Event e) {

	boolean go = false;
	boolean hgo = false;

	// Scroll events turn the bar value into a negative offset and repaint; events from the bars
	// are consumed, and all others go to Panel.
	if (e.target == sb) {
	    if ((e.id == Event.SCROLL_LINE_UP) ||
		(e.id == Event.SCROLL_LINE_DOWN) ||
		(e.id == Event.SCROLL_ABSOLUTE)) {
		scroll_y = -(sb.getValue() * sb_linedist);
		sb.setValue(sb.getValue());
		go = true;
	    } else if ((e.id == Event.SCROLL_PAGE_UP) ||
		       (e.id == Event.SCROLL_PAGE_DOWN)) {
		scroll_y = -(sb.getValue() * sb_linedist);
		sb.setValue(sb.getValue());
		go = true;
	    }

	    if (go == true) {
		// Clamps to the range from ds.height - sbImgHeight to 0, e.g. image 150, panel 100, value
		// 60 gives -60, which becomes -50, so the image bottom never rises above the panel bottom.
		if (scroll_y >= 0)
		    scroll_y = 0;
		else if ((scroll_y + sbImgHeight) < ds.height)
		    scroll_y = (-sbImgHeight) + ds.height;
		last_scroll_y = scroll_y;
		paintIt();
		go = false;
	    }

	    return true;
	} else if (e.target == hsb) {
	    if ((e.id == Event.SCROLL_LINE_UP) ||
		(e.id == Event.SCROLL_LINE_DOWN) ||
		(e.id == Event.SCROLL_ABSOLUTE)) {
		scroll_x = -(hsb.getValue() * hsb_linedist);
		hsb.setValue(hsb.getValue());
		hgo = true;
	    } else if ((e.id == Event.SCROLL_PAGE_UP) ||
		       (e.id == Event.SCROLL_PAGE_DOWN)) {
		scroll_x = -(hsb.getValue() * hsb_linedist);
		hsb.setValue(hsb.getValue());
		hgo = true;
	    }

	    if (hgo == true) {
		if (scroll_x >= 0)
		    scroll_x = 0;
		else if ((scroll_x + sbImgWidth) < ds.width)
		    scroll_x = (-sbImgWidth) + ds.width;
		last_scroll_x = scroll_x;
		paintIt();
		hgo = false;
	    }

	    return true;
	} else {
	    // Anything not from a scrollbar keeps default Panel handling.
	    return super.handleEvent(e);
	}
    }

}
