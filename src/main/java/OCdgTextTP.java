/*
 * Draws one selected text entry over a filled background, handing the layout to
 * ACutila.drawTextOverImage. The entry has its own font, color, horizontal and vertical alignment,
 * border color and underline flag. initDefault sets the fallback values, and initSpecifics builds
 * one slot per spe_pv entry in each per-entry array, using those fallbacks where a key is missing.
 * Alignment words are turned into 0, 1 or 2 by getAlignValue. updateDisplay picks the entry and
 * redraws once first_run is false.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;

/** TP : Text Plate.
* This class fills a background and draws text (left, right, or centered)
* over it.
* <br>
*
* @see     OCdg
*/
class OCdgTextTP extends OCdg {
	private FontMetrics fm;
	private int desc_index;

	private String[] m_desc;
	private String[] m_title_desc;
	private boolean[] m_has_title;
	private int[] m_cur_align;
	/**
	 * 1 is the value getAlignValue returns for "center", so entries are centered unless told
	 * otherwise.
	 */
	private int m_halign=1;
	private int[] m_cur_valign;
	private int m_valign=1;

	private Color m_title_color = new Color(153,0,0); 
	private Color[] m_cur_title_color;
	private Color[] m_textcolor;
	private Color m_outline_color = new Color(153,153,0);
	private int m_b_thick;
	private Color m_b_color = Color.black;
	private Color[] m_cur_b_color;
	
	private Color m_def_textcolor=Color.black;
	private Font[] m_cur_font;
	private Font m_font= new Font("Helvetica", Font.PLAIN, 12);
	private Font[] m_cur_tfont;
	private Font m_tfont= new Font("Helvetica", Font.ITALIC, 14);
	private int m_xoffset=4;
	private int m_yoffset;
	private int m_extra_title_space;
	private Color m_bgcolor=Color.white;
	private boolean m_underline;
	private boolean[] m_cur_underline;

	int num_descrips;

	/**
	 *  Updates the currently selected display. On the first run nothing is
	 *  drawn; otherwise the off-screen graphics are rebuilt, placed and
	 *  repainted onto the screen.
	 * <p>
	 * @param desci     the current index / selection.
	 */

	public void updateDisplay(int desci) {	
		// The index is not checked here; DrawApplet reads every per-entry array at this position.
		desc_index = desci;	
		if (!first_run) { 
			DrawApplet(); 
			drawAppOff();
			paintIt();
		}
	}
 
	public void initDefault(){
		String param; 
		// Set some default values which will be overridden if the defaults are set.
		param = getParameterDefault("font");
		if (param != null) { 
			m_font = ocfontc.getFontSD(param, ",");
		} 
		param = getParameterDefault("underlinetext");
	        if (param != null) { 
			m_underline = Boolean.valueOf(param).booleanValue();
		} 

		param = getParameterDefault("outlinecolor");
		if (param != null) { 
			m_outline_color = occcolor.ConvertColor(param);
		}

		param = getParameterDefault("textcolor");
		if (param != null) { 
			m_def_textcolor = occcolor.ConvertColor(param);
		}
      	
		param = getParameterDefault("bordercolor");
		if (param != null) { 
			m_b_color = occcolor.ConvertColor(param);
		}
	
		param = getParameterDefault("bgcolor");
		if (param != null) { 
			m_bgcolor = occcolor.ConvertColor(param);
		}

		param = getParameterDefault("lrmargin");
		if (param != null) { 
			m_xoffset = Integer.parseInt(param);
		}
		param = getParameterDefault("topmargin");
		if (param != null) { 
			m_yoffset = Integer.parseInt(param);
		}		
	
		param = getParameterDefault("halign");
		if (param != null) { 
			// Unlike the numeric value in OCdgTextOne, halign here is a word such as "left",
			// "right" or "center".
			m_halign = getAlignValue(param);
		
		}
	
    		param = getParameterDefault("borderthickness");
	    	if (param != null) { 
			m_b_thick = Integer.parseInt(param);
	    	}
	
	    	param = getParameterDefault("extratitlespace");
	    	if (param != null) { 
			m_extra_title_space = Integer.parseInt(param);
	    	}
	
	    	param = getParameterDefault("valign");
	    	if (param != null) { 
				m_valign = getAlignValue(param);
	    	}  
		// Read after halign, so "true" forces centering over any halign value; "false" leaves
		// halign as it was.
		param = getParameterDefault("xcenter");
		if (param != null) { 
			boolean t;
			t = Boolean.valueOf(param).booleanValue();
			if(t){
				m_halign=1;
			}
		}
		// Same as xcenter, but it overrides valign.
		param = getParameterDefault("ycenter");
		if (param != null) { 
			boolean t;
			t = Boolean.valueOf(param).booleanValue();
			if(t){
				m_valign=1;
			}
		}
	}


    public void DrawApplet() { 
		off =createImage(appWidth, appHeight);
        g_off = off.getGraphics();
        g_off.setColor(m_bgcolor);
        g_off.fillRect(0,0,appWidth, appHeight);
		g_off.setColor(m_bgcolor);
		g_off.fillRect(0,0,appWidth, appHeight);

		Dimension dt=new Dimension(appWidth,appHeight);

		int index=desc_index;

		// The border thickness and left/right margin are shared by all entries; the font, color,
		// alignments, border color and underline come from the selected entry.
		ACutila.drawTextOverImage(g_off, dt, m_desc[index], m_cur_font[index],
		m_textcolor[index], m_xoffset, m_cur_valign[index], m_cur_align[index],
		m_cur_b_color[index], m_b_thick, m_cur_underline[index]);
    }

  
	/**
	 *  Loads the specific arguments.
	 *
	 */
	public void initSpecifics() { 
		int i=0;
	     	num_descrips = spe_pv.size();
		// Keeps a stored index within the new entry count; with zero entries it becomes -1.
		if (desc_index >= num_descrips) desc_index = num_descrips - 1;
   
		m_cur_font = new Font[num_descrips];
		m_cur_tfont = new Font[num_descrips];
		m_textcolor = new Color[num_descrips];
		m_desc = new String[num_descrips];
		m_title_desc = new String[num_descrips];
		m_cur_align = new int[num_descrips];
		m_cur_valign= new int[num_descrips];
		m_cur_b_color= new Color[num_descrips];
		m_cur_title_color= new Color[num_descrips];
		m_has_title=new boolean[num_descrips];
		m_cur_underline = new boolean[num_descrips];
 
		for (i=0; i < num_descrips; i++) {

			String param = getParameterSpecific("desc", i);
			if (param != null) { 
		  	m_desc[i] = param;
			} else {
				m_desc[i] = " ";
			}

	      		param=getParameterSpecific("<void>title",i);
		      	if((param!=null) && !(param.equalsIgnoreCase("<none>"))){
			  		m_title_desc[i]= param;
			  		m_has_title[i]=true;
		  		}
		  		else{
          			m_title_desc[i] = " "; 
		  		}

			param = getParameterSpecific("font", i);
			if (param != null) { 
				m_cur_font[i] = ocfontc.getFontSD(param, ",");
			} else {
				m_cur_font[i] = m_font;
			}

			param = getParameterSpecific("underlinetext", i);
			if (param != null) { 
				m_cur_underline[i]= Boolean.valueOf(param).booleanValue();
			} else {
				m_cur_underline[i]= m_underline;
			}
	
				param=getParameterSpecific("halign", i);
				if (param != null) {
						m_cur_align[i] = getAlignValue(param);
				} else {
		  			m_cur_align[i] = m_halign;
				}	

				param=getParameterSpecific("bordercolor", i);
				if (param != null) {
					m_cur_b_color[i] = occcolor.ConvertColor(param);
				} else {
                    m_cur_b_color[i] = m_b_color;
	    		}
				param=getParameterSpecific("valign", i);
				if (param != null) {
					m_cur_valign[i] = getAlignValue(param);
				} else {
					m_cur_valign[i] = m_valign;
				}
				param=getParameterSpecific("textcolor",i);
				if (param != null) {
					m_textcolor[i] = occcolor.ConvertColor(param);
				}
				else {
                	m_textcolor[i] = m_def_textcolor;
	    		}
				param=getParameterSpecific("titlecolor",i);
				if (param != null) {
					m_cur_title_color[i] = occcolor.ConvertColor(param);
				}
				else {
                	m_cur_title_color[i] = m_title_color;
	    		}
		}
    }

	/**
	 * Matching ignores case: "right" or "bottom" gives 2 and "center" gives 1. Anything else,
	 * including "left" or "top", gives 0; for example, "Bottom" gives 2. A null argument throws
	 * NullPointerException.
	 */
	static int getAlignValue(String s){
		int align=0;
			if(s.equalsIgnoreCase("right") || s.equalsIgnoreCase("bottom")){
				align=2;
			}
			else if( s.equalsIgnoreCase("center")){
				align=1;
			}
		return(align);
    }
}
