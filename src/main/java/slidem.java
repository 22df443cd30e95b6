/*
 * Builds a text menu applet entirely from applet parameters: init reads colours, the font, row
 * sizes, and the numbered maindesc, mainurl and iconfile lists into parallel arrays, and paint
 * draws the background, an optional background image, then each row's icon, outline and text. The
 * mouse handlers share cur_hl with paint: mouseMove finds the row under the pointer with getRow,
 * stores it, repaints and shows the row's link in the status line, and mouseUp opens that link
 * through the applet context in the frame named by m_loadwhere.
 */
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * A text menu with optional icons, outlines and a (tiled) background image, one row per main
 * item, drawn as its design view OCdgSlideM draws it. The row under the mouse is highlighted, and
 * a click opens its link.
 */
public class slidem extends OCAviewerExtend {
	private Color m_bgcolor = Color.black;
	private Font main_font;
	private FontMetrics fm_main_font;
	private Color m_main_textcolor = Color.white;
	private Color m_main_hlcolor = Color.yellow;
	private int m_main_indent;
	private Color m_main_ocolor;
	private Image m_main_bgimage;
	private int m_main_height;
	private boolean m_tile_bg;
	private int m_top_offset;
	private boolean m_tile_menus_only;
	private int m_main_icon_indent;
	private String m_loadwhere = "_self";
	private String[] m_maindesc;
	private int[] m_mainicon;
	private String[] m_mainurl;
	private Image[] i_pic;
	/**
	 * Row drawn in the highlight colour, or -1 for none; mouseMove and mouseExit set it, paint
	 * reads it.
	 */
	private int cur_hl = -1;

	public void init() {
		String param;
		int i;
		param = getParameter("bgcolor");
		if (param != null) {
			m_bgcolor = occcolor.ConvertColor(param);
		}
		param = getParameter("mfont");
		if (param != null) {
			main_font = ocfontc.getFontSD(param, ",");
		} else {
			main_font = new Font("Helvetica", Font.PLAIN, 12);
		}
		// Measured once here and kept: paint uses it for vertical text centring, and the
		// row-height fallback below needs it.
		fm_main_font = getFontMetrics(main_font);
		param = getParameter("mtextcolor");
		if (param != null) {
			m_main_textcolor = occcolor.ConvertColor(param);
		}
		param = getParameter("mhlcolor");
		if (param != null) {
			m_main_hlcolor = occcolor.ConvertColor(param);
		}
		param = getParameter("mindent");
		if (param != null) {
			m_main_indent = Integer.parseInt(param);
		}
		param = getParameter("moutcolor");
		if ((param != null) && !(param.equalsIgnoreCase("<none>"))) {
			m_main_ocolor = occcolor.ConvertColor(param);
		}
		param = getParameter("mbgfile");
		if (param != null) {
			m_main_bgimage = getImage(getDocumentBase(), param);
		}
		param = getParameter("mheight");
		if (param != null) {
			m_main_height = Integer.parseInt(param);
		}
		// Fall back to the font height if no usable height was set.
		if (m_main_height < 1) {
			m_main_height = fm_main_font.getHeight();
		}
		param = getParameter("mtilebg");
		if (param != null) {
			// Boolean.valueOf is true only for "true" in any case; every other text gives false.
			m_tile_bg = Boolean.valueOf(param).booleanValue();
		}
		param = getParameter("topoffset");
		if (param != null) {
			m_top_offset = Integer.parseInt(param);
		}
		param = getParameter("mbgonmenusonly");
		if (param != null) {
			m_tile_menus_only = Boolean.valueOf(param).booleanValue();
		}
		param = getParameter("miconindent");
		if (param != null) {
			m_main_icon_indent = Integer.parseInt(param);
		}
		param = getParameter("loadwhere");
		if (param != null) {
			m_loadwhere = param;
		}
		// Items maindesc0, maindesc1 and so on, each "iconIndex|text", up to the first gap.
		for (i = 0; getParameter("maindesc" + i) != null; i++);
		// i now holds the number of consecutive items: with maindesc0 to maindesc2 present and
		// maindesc3 absent it is 3, and a later maindesc5 is never read.
		m_maindesc = new String[i];
		m_mainicon = new int[i];
		m_mainurl = new String[i];
		for (i = 0; i < m_maindesc.length; i++) {
			param = getParameter("maindesc" + i);
			int b = param.indexOf("|");
			m_mainicon[i] = -1;
			m_maindesc[i] = param;
			// Only a bar after the first character splits the value: "2|Home" gives icon 2 and
			// text "Home", while "|Home" or "Home" keep the whole string as text with icon -1.
			if (b > 0) {
				m_mainicon[i] = Integer.parseInt(param.substring(0, b));
				m_maindesc[i] = param.substring(b + 1);
			}
			// May be null; mouseMove and mouseUp skip rows whose link is null.
			m_mainurl[i] = getParameter("mainurl" + i);
		}
		// Icons are counted the same way, stopping at the first missing iconfile number.
		for (i = 0; getParameter("iconfile" + i) != null; i++);
		i_pic = new Image[i];
		for (i = 0; i < i_pic.length; i++) {
			i_pic[i] = getImage(getDocumentBase(), getParameter("iconfile" + i));
		}
	}

	public void update(Graphics g) {
		// paint fills the whole area itself, so the default clear before it is skipped.
		paint(g);
	}

	public void paint(Graphics g) {
		int appWidth = size().width;
		int appHeight = size().height;
		g.setFont(main_font);
		g.setColor(m_bgcolor);
		g.fillRect(0, 0, appWidth, appHeight);
		if (m_tile_menus_only) {
			// Set a clip so we tile only the menus.
			g.clipRect(0, 0, appWidth, (m_main_height * m_maindesc.length) + m_top_offset + 1);
		}
		// getWidth and getHeight give -1 until the image has loaded, so nothing is drawn yet; the
		// applet is passed as the observer and is repainted as image data arrives.
		int width = (m_main_bgimage == null) ? 0 : m_main_bgimage.getWidth(this);
		int height = (m_main_bgimage == null) ? 0 : m_main_bgimage.getHeight(this);
		if (width > 0 && height > 0) {
			// Without tiling both loops run once and the image is drawn once at 0,0; with tiling a
			// 64-wide image on a 180-wide applet is drawn at x 0, 64 and 128, the last one cut off
			// at the edge.
			for (int y = 0; y <= (m_tile_bg ? appHeight : 0); y += height) {
				for (int x = 0; x <= (m_tile_bg ? appWidth : 0); x += width) {
					g.drawImage(m_main_bgimage, x, y, this);
				}
			}
		}
		for (int i = 0; i < m_maindesc.length; i++) {
			// Top of row i; with row height 20 and top offset 5, row 2 starts at y 45.
			int y = (m_main_height * i) + m_top_offset;
			// Icon ids of -1 mean no icon; ids past the loaded images are skipped.
			if (m_mainicon[i] > -1 && m_mainicon[i] < i_pic.length && i_pic[m_mainicon[i]] != null) {
				// Centred vertically in the row, using the icon's loaded height.
				g.drawImage(i_pic[m_mainicon[i]], m_main_icon_indent,
					y + (m_main_height / 2) - (i_pic[m_mainicon[i]].getHeight(this) / 2), this);
			}
			if (m_main_ocolor != null) {
				g.setColor(m_main_ocolor);
				// drawRect covers height + 1 pixels, so each outline's bottom edge lies on the
				// next row's top edge and neighbouring rows share one line.
				g.drawRect(0, y, appWidth - 1, m_main_height);
			}
			g.setColor(i == cur_hl ? m_main_hlcolor : m_main_textcolor);
			// The baseline centres the font height in the row and adds the ascent: row height 30,
			// font height 15, ascent 12 and y 0 give 7 + 12 = 19.
			g.drawString(m_maindesc[i], m_main_indent,
				((m_main_height / 2) - (fm_main_font.getHeight() / 2)) + fm_main_font.getAscent() + y);
		}
	}

	/**
	 * Returns the row under y, or -1.
	 */
	private int getRow(int y) {
		// Integer division truncates toward zero, so a y just above the offset still gives 0; the
		// y < m_top_offset test below is what rejects it (offset 5, height 20, y 0 gives 0 here,
		// then -1).
		int i = (y - m_top_offset) / m_main_height;
		if (y < m_top_offset || i >= m_maindesc.length) {
			return -1;
		}
		return i;
	}

	public boolean mouseMove(Event e, int x, int y) {
		int i = getRow(y);
		// The repaint and the status text happen only when the pointer crosses into a different
		// row, not on every move.
		if (i != cur_hl) {
			cur_hl = i;
			repaint();
			if (i > -1 && m_mainurl[i] != null) {
				showStatus(m_mainurl[i]);
			}
		}
		return true;
	}

	public boolean mouseExit(Event e, int x, int y) {
		// y of -1 lies above every row while the top offset is 0 or more, so getRow returns -1 and
		// the highlight is cleared.
		return mouseMove(e, x, -1);
	}

	public boolean mouseUp(Event e, int x, int y) {
		int i = getRow(y);
		if (i > -1 && m_mainurl[i] != null) {
			try {
				// The link resolves against the page's address, and m_loadwhere names the target
				// frame, "_self" unless set; a malformed link is ignored.
				getAppletContext().showDocument(new URL(getDocumentBase(), m_mainurl[i]), m_loadwhere);
			}
			catch (MalformedURLException mURLe) {}
		}
		return true;
	}
}
