/*
 * Builds a vertical text menu, one row per entry, with an optional icon beside each row, an
 * optional outline around each row and a background of solid color plus a single or tiled image.
 * initDefault reads the shared settings and the font metrics, and initSpecifics fills the row
 * texts and icon ids from spe_pv. initIcon allocates the icon image slots. DrawApplet must run
 * after these: it makes the off-screen image, loads the background and icons through ACutil, then
 * calls reDraw to paint everything into g_off. Rows are m_main_height pixels tall and start
 * m_top_offset pixels from the top.
 */
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

// Draws a text menu with optional icons, outlines and a (tiled) background image.
public class OCdgSlideM extends OCdg {
	Event the_e;
	Image mainoff; 
	Graphics g_mainoff;
	
	/**
	 * Number of menu rows, taken from spe_pv.size() in initSpecifics.
	 */
	int num_desc;
	/**
	 * Number of icon files; stays 0 until initIcon runs, so DrawApplet then loads no icons.
	 */
	int num_icons;
	private Color m_bgcolor = Color.black;
	/**
	 * Per row, an index into i_pic; -1 means the row has no icon.
	 */
	private int[] m_mainicon;
	private Image[] i_pic;
	private int[] m_main_icon;
	private String[] m_maindesc;
	private String[] m_iconfile;

	private int m_top_offset;
	private boolean m_tile_bg;
	/**
	 * Kept as "-1" when no mbgfile is given, and passed unchanged to ACutil.getImage in
	 * DrawApplet.
	 */
	private String m_main_bgfile = "-1";
	private Image m_main_bgimage;
	private Color m_main_ocolor;
	private Color m_main_textcolor= Color.white;
	private int m_main_height;
	private int m_main_indent;
	private boolean m_tile_menus_only;
	private int m_main_icon_indent;

	Font main_font;	
	FontMetrics fm_main_font;

	/**
	 * Each setting that is absent keeps its field initializer. Numeric settings go through
	 * Integer.parseInt, which throws NumberFormatException on text that is not a whole number.
	 */
	public void initDefault() {
		String param;
		param = getParameterDefault("bgcolor");
                if (param != null) { 
                      	m_bgcolor = occcolor.ConvertColor(param);
                }                                         
		// Start off setting up defaults for the basic text menu.
		param = getParameterDefault("mfont");
		if (param != null) { 
			main_font = ocfontc.getFontSD(param, ",");
		} else {
			main_font = new Font("Helvetica", Font.PLAIN, 12);
		}
		// The metrics are needed below for the mheight fallback and later in reDraw for placing
		// the text baseline.
		fm_main_font = getFontMetrics(main_font);
		
		param = getParameterDefault("mtextcolor");
		if (param != null) { 
			m_main_textcolor = occcolor.ConvertColor(param);
		}
		
		param = getParameterDefault("mindent");
		if (param != null) { 
			m_main_indent = Integer.parseInt(param);
		}

		param = getParameterDefault("moutcolor");
		if ((param != null) && !(param.equalsIgnoreCase("<none>")))
		{ 
			m_main_ocolor = occcolor.ConvertColor(param);
		} else {
			m_main_ocolor = null;
		}

		param = getParameterDefault("mbgfile");
		if (param != null) { 
			m_main_bgfile = param;
		}

		param = getParameterDefault("mheight");
		if (param != null) { 
			m_main_height = Integer.parseInt(param);
		}
		// Fall back to the font height if no usable height was set.
		if (m_main_height < 1) {
			m_main_height = fm_main_font.getHeight();
		}
		// Check, if we need to tile.
		param=getParameterDefault("mtilebg");
		if (param != null) { 
        	        // Boolean.valueOf is true only for "true" in any case; any other text gives
        	        // false.
        	        m_tile_bg= Boolean.valueOf(param).booleanValue();
	        }                                         

		param = getParameterDefault("topoffset");
		if (param != null) { 
			m_top_offset = Integer.parseInt(param);
        	}

		param=getParameterDefault("mbgonmenusonly");
		if (param != null) { 
			m_tile_menus_only = Boolean.valueOf(param).booleanValue();
	        }                                         
		
		param = getParameterDefault("miconindent");
		if (param != null) { 
			m_main_icon_indent = Integer.parseInt(param);
		}
	}

	/**
	 * Paints the whole menu into g_off in layers: background color, background image, and then for
	 * each row its icon, outline and text. Needs m_maindesc from initSpecifics and an existing off
	 * image.
	 */
	private void reDraw()	{ 
		int i = 0;
		mainoff =createImage(appWidth, m_main_height+1);
		g_mainoff = mainoff.getGraphics();
		g_mainoff.setFont(main_font);
		g_off.setFont(main_font);
		// Clip height is rows times height plus offset plus one; for example, 3 rows of 20 with
		// offset 5 clips to 66 pixels.
		if (m_tile_menus_only) {
			// Set a clip so we tile only the menus.
			g_off.clipRect(0, 0, appWidth, (m_main_height * m_maindesc.length) + m_top_offset + 1);
		} 
		if (m_bgcolor!=null){
                	g_off.setColor(m_bgcolor);
			g_off.fillRect(0, 0, appWidth, appHeight);
		}
		if (m_main_bgimage != null) {
			if (m_tile_bg) {
				int cur_x = 0;
				int cur_y = 0;
				int width = m_main_bgimage.getWidth(this);
                int height = m_main_bgimage.getHeight(this);
				// Tiles run left to right and wrap to a new row once cur_x passes appWidth. For
				// example, with 100-wide tiles and appWidth 250, tiles land at x 0, 100 and 200
				// before the wrap. The loop ends once cur_y passes the menu height or appHeight.
				while(true) {
					g_off.drawImage(m_main_bgimage, cur_x, cur_y, this); 
					cur_x = cur_x + width;
					if (cur_x > appWidth) {
						cur_x = 0;
						cur_y = cur_y + height;
						if (m_tile_menus_only) {
							if (cur_y > m_main_height * m_maindesc.length) {
								break;
							}
						} else {
							if (cur_y > appHeight) {
								break;
							}
                        }
                    }
                }
            } else {
				g_off.drawImage(m_main_bgimage, 0, 0, this);
            }
        }
		for (i = 0; i < m_maindesc.length; i++) {
			if (i_pic != null) {
				// An icon is drawn only when the row's id is non-negative and less than
				// i_pic.length, and the loaded image is not null.
				if ((m_mainicon[i] > -1) && (i_pic.length>m_mainicon[i]))
				{
					if (i_pic[m_mainicon[i]] != null) {
						// Centers the icon vertically in its row: for row 2, height 20, offset 5
						// and a 10-pixel icon, y = 40 + 5 + 10 - 5 = 50.
						g_off.drawImage(i_pic[m_mainicon[i]], 
							m_main_icon_indent,
							(m_main_height * i) + m_top_offset + (m_main_height / 2) - (i_pic[m_mainicon[i]].getHeight(this) / 2), this);
					}
                }
            }
			if (m_main_ocolor !=null) {
				g_off.setColor(m_main_ocolor);
				// Each rectangle is m_main_height tall, so its bottom edge sits on the next row's
				// top edge; the width is appWidth-1 so the right edge stays inside the image.
				g_off.drawRect(0, (m_main_height * i) +m_top_offset,appWidth-1 , m_main_height );
            }
			g_off.setColor(m_main_textcolor);
			// Addition is there, as g_off.drawString puts string up *above* location.
			g_off.drawString(m_maindesc[i], m_main_indent, ((m_main_height / 2) - (fm_main_font.getHeight() / 2)) + fm_main_font.getAscent() + (m_main_height * i) + m_top_offset);
        }
		// Replaces g_off with a fresh Graphics so the clip set for m_tile_menus_only does not
		// restrict later drawing.
		g_off=off.getGraphics();
    }

    /**
     * Synchronized so two calls cannot rebuild off and g_off at the same time. The images are
     * loaded on every call, before reDraw paints them.
     */
    public synchronized void DrawApplet()  { 
		off =createImage(appWidth, appHeight);
                g_off = off.getGraphics();
                g_off.setColor(m_bgcolor);
       		g_off.fillRect(0, 0, appWidth, appHeight);

		ACutil au = new ACutil();
		m_main_bgimage = au.getImage(m_main_bgfile);  
		for (int i = 0; i < num_icons; i++) { 
			i_pic[i] = au.getImage(m_iconfile[i]);
		}
		reDraw();
    }
	
    /**
     * Stores the array reference given and sizes i_pic to match it; the slots stay null until
     * DrawApplet loads them.
     */
    public void initIcon(String[] icofiles) { 
		m_iconfile = icofiles;
		num_icons = m_iconfile.length;
		i_pic = new Image[num_icons];
    }
 
    /**
     * Creates one row per spe_pv entry. A missing maindesc becomes an empty string, and a missing
     * icon id becomes -1, so no icon is drawn.
     */
    public void initSpecifics() { 

		int i=0;
	     	num_desc = spe_pv.size();
		m_maindesc = new String[num_desc];	
		m_mainicon = new int[num_desc];
		String param;
	     	for (i=0; i < num_desc; i++) {
	                param = getParameterSpecific("maindesc", i);
			if (param != null) { 
				m_maindesc[i] = param;
			} else {
				m_maindesc[i] = "";
			}
	                // The icon id is looked up by its title rather than by key; text that is not a
	                // number makes parseInt throw.
	                param = getParameterSpecificByTitle("icon image id", i);
			if (param != null) { 
				m_mainicon[i]  = Integer.parseInt(param);
			} else {
				m_mainicon[i] = -1;
			}
		}
    }

    OCdgSlideM() {
		the_e = new Event(this, 960, this); 
    } 
}
