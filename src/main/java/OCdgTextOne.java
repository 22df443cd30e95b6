/*
 * Shows one text entry at a time, centered both ways on a solid background, chosen by desc_index.
 * initDefault reads the shared defaults, and initSpecifics builds per-entry text, font, alignment
 * and color arrays that fall back to those defaults. updateDisplay changes the selection and, once
 * first_run is false, redraws through DrawApplet, drawAppOff and paintIt.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;

/**
 * This class derives from OCdg. Displays one centered text field, chosen
 * by the current index.
 *
 * @see     OCdg
 */
class OCdgTextOne extends OCdg {
	/**
	 * Read from halign as a plain integer and copied into m_align for entries without their own
	 * align.
	 */
	private int m_def_align;
	private Color m_def_textcolor=Color.black;
	private Font m_font= new Font("Helvetica", Font.PLAIN, 12);
	private int m_xoffset=4;
	private Color m_bgcolor=Color.white;

	private String[] m_desc;
	private int[] m_align;
	private Color[] m_textcolor;
	private Font[] m_cur_font;
	private FontMetrics fm;
	private int desc_index;

	private int num_descrips;

	/**
	 * desci is not range-checked; DrawApplet indexes every array with it, so it must lie in 0 to
	 * num_descrips-1.
	 */
	public void updateDisplay(int desci) {	
		desc_index = desci;	
		// Before the first run only the index is stored, and it is used at the next draw.
		if (!first_run) { 
        DrawApplet(); 
        drawAppOff();
        paintIt();
		}
	}
  

	public void initDefault(){
		String param; 
		// Set some default values which will be overridden if the defaults are set.
		param=getParameterDefault("font");
		if (param != null) { 
			m_font = ocfontc.getFontSD(param, ",");
		} else {
			m_font = new Font("Helvetica", Font.PLAIN, 12);
		}

		param=getParameterDefault("textcolor");
		if (param != null) { 
			m_def_textcolor = occcolor.ConvertColor(param);
		}
	
		param = getParameterDefault("bgcolor");
		if (param != null) { 
			m_bgcolor = occcolor.ConvertColor(param);
		}

		param = getParameterDefault("lrmargins");
		if (param != null) { 
			m_xoffset = Integer.parseInt(param);
		}
   
		param=getParameterDefault("halign");
		if (param != null) { 
			m_def_align = Integer.parseInt(param);
		}
	}	

	/**
 	 * Sets up the off screen image, fills the background and draws the
	 * current text centered on it.
	 * <p>
	 */
    
	public void DrawApplet() { 
		off =createImage(appWidth, appHeight);
		g_off = off.getGraphics();
		g_off.setColor(m_bgcolor);
		g_off.fillRect(0,0,appWidth, appHeight);
		g_off.setFont(m_cur_font[desc_index]);
		fm = getFontMetrics(m_cur_font[desc_index]);
		// Centers the text horizontally: appWidth 200 with an 80-pixel string gives x = 100 - 40 =
		// 60.
		int mx = (appWidth/2) - (fm.stringWidth(m_desc[desc_index])/2);
		// Puts the baseline half of ascent plus leading below the midpoint: height 100, ascent 12
		// and leading 2 give y = 50 + 7 = 57.
		int my = (appHeight/2) + ((fm.getAscent() + fm.getLeading())/2);
		g_off.setColor(m_textcolor[desc_index]);
		g_off.drawString(m_desc[desc_index], mx , my);        	
	}

	/**
	 *  Loads the specific arguments.
	 *
	 */
	public void initSpecifics() { 
		int i=0;
	     	num_descrips = spe_pv.size();
		// Pulls a stored index back to the last entry when there are fewer entries now; with zero
		// entries it becomes -1.
		if (desc_index >= num_descrips) desc_index = num_descrips - 1;
   
		m_cur_font = new Font[num_descrips];
		m_textcolor = new Color[num_descrips];
		m_desc = new String[num_descrips];
		m_align = new int[num_descrips];

   		for (i=0; i < num_descrips; i++) {
	      		String param = getParameterSpecific("desc", i);
			if (param != null) { 
		  		m_desc[i] = param;
			} else {
				// A missing desc becomes a single space rather than null, so drawString and
				// stringWidth always get a string.
				m_desc[i] = " ";
			}
	
			param = getParameterSpecific("font", i);
			if (param != null) { 
				m_cur_font[i] = ocfontc.getFontSD(param, ",");
			} else {
				// Entries without their own font share the single default Font object.
				m_cur_font[i] = m_font;
			}
			param=getParameterSpecific("align", i);
			if (param != null) {
				m_align[i] = Integer.parseInt(param);
			} else {
		  		m_align[i] = m_def_align;
			}
			param=getParameterSpecific("textcolor",i);
			if (param != null) {
		  		m_textcolor[i] = occcolor.ConvertColor(param);
			} else {
                	m_textcolor[i] = m_def_textcolor;
	    		}
		}
    }

}
