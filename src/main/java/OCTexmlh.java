/*
 * Lays out a row of text pieces, one after another on a single baseline, into an off-screen image
 * whose width is rounded up to whole pages of appWidth. It shows that image centered in the panel
 * and adds scrollbars when the panel is smaller. addDefaults supplies panel-wide name/value pairs,
 * then addSpecifics supplies one String[] row per piece whose empty cells fall back to those
 * defaults, so the defaults must come first. Nothing is drawn until paint has run once; after that
 * each resize or setAppDimensions makes the next paintIt rebuild the image through DrawScroll.
 * Moving the mouse across a linked piece redraws it in the highlight color.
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

public class OCTexmlh extends Panel {
    public int appWidth, appHeight;
    public Color bgColor = new Color(153, 153, 153);
	int offimgx,offimgy,max_d,actappx,actappy,bo;
    private int m_yoffset = 5;
    private Font m_font;
    private Font m_cur_font[];
    FontMetrics fm;
    Dimension ds = new Dimension(0, 0);
    Image off;
    Graphics g_off,g_erase;
    Image erase;
	boolean mouseIn,break_pause,tag,paint_called;
	long next_time;
    /**
     * link_cords holds three ints per link: start x, end x and piece index; hLine and l_h hold a
     * piece index, or -1 for none.
     */
    int mx, my, hLine = -1, l_h = -1, soff,m_size_pause[],num_links,link_cords[],line_coords[],re_draw[];
    String link_urls[];
	int font_style, num_descrips, last_h = -1,cur_dline,hold_move,link_ref;
	boolean done_draw,first_run = true,paused,mdown,dragged;
    private boolean m_def_size_extra,m_size_extra[];
    private int m_def_align;
    private Color m_def_textcolor = Color.black,
            m_bgcolor = Color.white,
            m_def_hlcolor = Color.blue;
    private int m_xoffset = 5;
    private String m_def_loadwhere = "_self",m_offsbtext = "Java by Sample Works";
    int i_h;
	private int m_delay[];
    private Color m_textcolor[];
    private String m_desc[], m_linkurl[];
    private int m_align[];
    private String m_loadwhere[];
    private String def_pn[], def_pv[], spe_pn[];
	private Vector spe_pv;
	int sb_width=12;
	Scrollbar sb,hsb;
	int scroll_y,scroll_x,sb_linedist=1,hsb_linedist=1;
	boolean first_sb_run=true,first_hsb_run=true,use_sb,use_hsb;
	int last_scroll_y,last_scroll_x;
	int sEdge=5,sbImgWidth,sbImgHeight;
	/**
	 * Returns the trimmed text, or a single space when only whitespace remains: "  a " gives "a"
	 * and "   " gives " ".
	 */
	public String CheckSPart(String temp){
		if(temp.trim().length()==0){
			return " ";
		}else{
			return temp.trim();
		}
	}
    /**
     * Only parameters present in the defaults override the fields. A missing font falls back to
     * Helvetica plain 12, and a non-numeric bmargin or valign makes Integer.parseInt throw
     * NumberFormatException.
     */
    private void initDefault() {
        String param = getParameterDefault("font");
        if (param != null) {
            m_font = ocfontc.getFontSD(param, ",");
        }else{
			m_font=new Font("Helvetica",Font.PLAIN,12);
		}
        param = getParameterDefault("textcolor");
        if (param != null) {
            m_def_textcolor = occcolor.ConvertColor(param);
        }
        param = getParameterDefault("bgcolor");
        if (param != null) {
            m_bgcolor = occcolor.ConvertColor(param);
        }
        param = getParameterDefault("bmargin");
        if (param != null) {
			m_yoffset = (Integer.parseInt(param));
        }
        param = getParameterDefault("hlcolor");
        if (param != null) {
            m_def_hlcolor = occcolor.ConvertColor(param);
        }
        param = getParameterDefault("valign");
        if (param != null) {
            m_def_align = (Integer.parseInt(param));
        }
    }
	public void reshape (int x, int y, int width, int height) {
		// A zero or negative area is dropped before ds changes, so the layout is never rebuilt for
		// an empty panel.
		if(width*height<=0)return;
		ds=new Dimension(width,height);
		centerAppArea();
	    super.reshape(x,y,width,height);
	}
    public boolean mouseExit(Event e, int x, int y) {
		mouseIn=false;
		mCheck();
		return true;
    }
    public boolean mouseMove(Event event,int cx,int cy) {
    	my=cy;
    	mx=cx;
		if(paused)
			mCheck();
        return true;
    }

	public boolean mouseDown(Event e, int x, int y) {
		mdown=true;
		hold_move=my;
		cur_dline=0;
		if(hLine==-1 && paused){
			break_pause=true;
		}
		return true;
 }

public Dimension getPreferredSize() {
	return new Dimension(appWidth + 20, appHeight + 15);
}

    /**
     * Clearing first_run makes the next paintIt rebuild the image and scrollbars instead of only
     * redrawing the old image.
     */
    private void centerAppArea() {
        first_run = true;
		paintIt();
    }
    private synchronized void paintIt() {
		// paint_called is set only by paint, so layout or highlight requests made before the first
		// paint are ignored.
		if(!paint_called)return;
        Graphics g = getGraphics();
        if (first_run) {
            setBackground(bgColor);
		// With an empty ds the method leaves while first_run is still set, so the rebuild is
		// retried on the next call.
		if(ds.width*ds.height<=0)return;
		// first_run is cleared before DrawScroll because DrawScroll ends by calling paintIt again,
		// and that nested call must only draw the image rather than rebuild once more.
		first_run=false;
			DrawScroll();
			if(first_sb_run){
				if(!use_sb){
				}else{
					sb=new Scrollbar();
					if(use_sb && use_hsb){
                		// With both bars shown, the vertical bar stops sb_width short of the
                		// bottom, which leaves the corner square free.
                		sb.reshape(ds.width-sb_width,0,sb_width,ds.height-sb_width);
					}else
                		sb.reshape(ds.width-sb_width,0,sb_width,ds.height);
					sb.setBackground(Color.gray);
					add(sb);
					first_sb_run=false;
				}
			}else{
				// A bar that is no longer needed is removed and its first-run flag reset, so a
				// later layout can create it again.
				if(!use_sb){
					remove(sb);
					sb=null;
					first_sb_run=true;
				}else{
					if(use_sb && use_hsb){
            			sb.reshape(ds.width-sb_width,0,sb_width,ds.height-sb_width);
					}else{
              			sb.reshape(ds.width-sb_width,0,sb_width,ds.height);
					}
				}
			}
			// The maximum is the hidden height: an image 130 tall in a panel 100 high scrolls from
			// 0 to 30.
			if(use_sb)sb.setValues(sb.getValue(),1,0,sbImgHeight-ds.height);
			if(first_hsb_run){
				if(!use_hsb){
				}else{
					hsb=new Scrollbar(Scrollbar.HORIZONTAL);
					if(use_sb && use_hsb){
                		hsb.reshape(0,ds.height-sb_width,ds.width-sb_width, sb_width);
					}else{
                		hsb.reshape(0,ds.height-sb_width,ds.width, sb_width);
					}
					hsb.setBackground(Color.gray);
					add(hsb);
					first_hsb_run=false;
				}
			}else{
				if(!use_hsb){
					remove(hsb);
					hsb=null;
					first_hsb_run=true;
				}else{
					if(use_sb && use_hsb){
						hsb.reshape(0,ds.height-sb_width,ds.width-sb_width, sb_width);
					}else{
						hsb.reshape(0,ds.height-sb_width,ds.width, sb_width);
					}
				}
			}
			if(use_hsb)hsb.setValues(hsb.getValue(),1,0,sbImgWidth-ds.width);
        }else{
			g.drawImage(off,scroll_x,scroll_y, this);
			if(use_sb && use_hsb){
				g.setColor(Color.lightGray);
			}else{
				g.setColor(new Color(153,153,153));
			}
			// The corner square is painted over the image on each draw: light gray where both bars
			// meet, the default gray otherwise.
			g.fillRect(ds.width-sb_width,ds.height-sb_width, sb_width,sb_width);
		}
    }
    /**
     * Linear search that returns the value paired with the first matching name, or null; def_pn
     * must already be set by addDefaults.
     */
    private String getParameterDefault(String param) {
        for (int i = 0; i < def_pn.length; i++) {
            if (def_pn[i].equals(param)) {
                return def_pv[i];
            }
        }
        return null;
    }
    /**
     * Sizes each per-piece array to the number of rows in spe_pv and fills each slot from that row
     * or from the matching default.
     */
    public void initSpecifics() {
        int i = 0;
        num_descrips = spe_pv.size();
		m_cur_font = new Font[num_descrips];
		m_delay = new int[num_descrips];
        m_textcolor = new Color[num_descrips];
        m_desc = new String[num_descrips];
        m_linkurl = new String[num_descrips];
        m_align = new int[num_descrips];
        m_loadwhere = new String[num_descrips];
		m_size_pause = new int[num_descrips];
        m_size_extra = new boolean[num_descrips];
		line_coords= new int[num_descrips];
		re_draw = new int[num_descrips];
        for (i = 0; i < num_descrips; i++) {
            String param = (String) getParameterSpecific("desc", i);
            if (param != null) {
                m_desc[i] = param;
            } else {
                m_desc[i] = " ";
            }
            param = (String) getParameterSpecific("loadwhere", i);
            if (param != null) {
                m_loadwhere[i] = param;
            } else {
                m_loadwhere[i] = m_def_loadwhere;
            }
            param = (String) getParameterSpecific("font", i);
            if (param != null) {
                m_cur_font[i] = ocfontc.getFontSD(param, ",");
            } else {
                m_cur_font[i] = m_font;
            }
			param = (String) getParameterSpecific("align", i);
            if (param != null) {
                m_align[i] = Integer.parseInt(param);
            }else{
				m_align[i]=m_def_align;
			}
			param = (String) getParameterSpecific("textcolor", i);
            if (param != null) {
                m_textcolor[i] = occcolor.ConvertColor(param);
            }else{
				m_textcolor[i] = m_def_textcolor;
			}
            param = (String) getParameterSpecific("desturl", i);
			if (param != null) {
				num_links++;
				m_linkurl[i] = param;
			} else {
				m_linkurl[i] = "-1";
			}
			// sizepause 1 opens a group of pieces and 2 closes it by padding it to a full page in
			// DrawScroll.
			param=(String)getParameterSpecific("sizepause",i);
			if(param!=null){
				m_size_pause[i]=Integer.parseInt(param);
			}else{
				m_size_pause[i]=0;
			}
        }
        link_cords = new int[num_links * 3];
        link_urls = new String[num_links];
    }
	public boolean mouseEnter(Event e, int x, int y) {
    	mouseIn=true;
		return true;
	}
	public void resize(Dimension d) {
		if(d.width*d.height<=0)return;
		ds=d;
		centerAppArea();
        super.resize(d);
	}
	public void resize(int width, int height) {
		if(width*height<=0)return;
		ds=new Dimension(width,height);
		centerAppArea();
        super.resize(width, height);
	}
	/**
	 * Only the first link whose range strictly contains mx is highlighted: a link stored at 40 to
	 * 90 with scroll_x -30 matches mx from 11 to 59. If the mouse has left or no link matches,
	 * hLine becomes -1; with no links nothing changes.
	 */
	public void mCheck() {
		for (int i = 0; i < num_links; i++) {
    		if (!mouseIn) {
				hLine = -1;
				chl(i);
				return;
			}
			// The mouse x is tested against the stored x range of each link plus the image's
			// horizontal draw offset.
			if (mx > link_cords[i * 3]+scroll_x && mx < link_cords[i * 3 + 1]+scroll_x) {
                hLine = link_cords[i * 3 + 2];
                link_ref = i;
				chl(i);
				return;
            } else {
				if (i == num_links - 1) {
                    hLine = -1;
					chl(i);
					return;
                }
            }
        }
	}

	public void addSpecifics(String[] pn, Vector pv) {
        spe_pn = pn;
		spe_pv = pv;
		initSpecifics();
    }

	public boolean mouseUp(Event e, int x, int y) {
		mdown=false;
		if(dragged){
			dragged=false;
			return true;
		}
		if (hLine != -1 && !link_urls[link_ref].equals("-1")) {
		}
		return true;
	}
    /**
     * Acts only when the highlight changed: the old piece is redrawn in its own text color and the
     * new one in the highlight color.
     */
    private void chl(int i) {
		if (l_h != hLine) {
			if (l_h != -1) {
                HL(l_h, m_textcolor[l_h]);
            }
            if (hLine != -1) {
                HL(hLine, m_def_hlcolor);
            }
            if (paused){
				soff=1;
			}else {
				soff=0;
			}
			paintIt();
        }
		l_h = hLine;
    }
    /**
     * The background is reset and a repaint queued only when the size changes, but the layout is
     * rebuilt on every call.
     */
    public void setAppDimensions(int w, int h) {
        if (w != appWidth || h != appHeight) {
            appWidth = w;
            appHeight = h;
            Graphics g = getGraphics();
            setBackground(bgColor);
            repaint();
        }
		appWidth = w;
        appHeight = h;
        centerAppArea();
    }
    public void addDefaults(String[] pn, String[] pv) {
        def_pn = pn;
        def_pv = pv;
        initDefault();
    }

    /**
     * The name picks a column in spe_pn and index picks a row in spe_pv. A null, empty or
     * "<default>" cell, in any case, counts as absent so the caller uses its default.
     */
    private String getParameterSpecific(String param, int index) {
        for (int i = 0; i < spe_pn.length; i++) {
            if (spe_pn[i].equals(param)) {
                String s = ((String[]) spe_pv.elementAt(index))[i];
                if (s != null && !s.equals("") && !s.equalsIgnoreCase("<default>")) {
                    return s;
                } else {
                    return null;
                }
            }
        }
        return null;
    }

    OCTexmlh() {
        setLayout(null);
    }
    public void paint(Graphics g) {
		paint_called=true;
		paintIt();
    }

    /**
     * Draws over the piece's own glyphs in the off-screen image without erasing, so the new color
     * covers the old one in place.
     */
    public void HL(int i, Color h_c) {
		int cur_y;
		// Redraws the description at the same position and baseline that DrawScroll used.
		cur_y=appHeight+sEdge-max_d-m_yoffset;
		g_off.setFont(m_cur_font[i]);
		fm = g_off.getFontMetrics(m_cur_font[i]);
		g_off.setColor(h_c);
		g_off.drawString(m_desc[i],line_coords[i],cur_y);
		paintIt();
	}

	public boolean handleEvent(Event e) {
		boolean go=false,hgo=false;
		if(e.target==sb){
			if((e.id == Event.SCROLL_LINE_UP) || (e.id == Event.SCROLL_LINE_DOWN)|| (e.id == Event.SCROLL_PAGE_UP) || (e.id == Event.SCROLL_PAGE_DOWN)){
            	// A bar value v becomes a draw offset of -v times the line distance, which moves
            	// the image up as the bar moves down.
            	scroll_y = -(sb.getValue() * sb_linedist);
          	    sb.setValue(sb.getValue());
                go = true;
            }else if((e.id == Event.SCROLL_ABSOLUTE) || (e.id == Event.SCROLL_LINE_DOWN)){
            	scroll_y = -(sb.getValue() * sb_linedist);
              	sb.setValue(sb.getValue());
                go = true;
            }
            if (go) {
				// Clamps the offset between ds.height - sbImgHeight and 0: with an image 130 tall
				// in a panel 100 high, value 40 gives -40, and -40 + 130 < 100, so it becomes -30.
				if (scroll_y >= 0) {
                    scroll_y = 0;
				}else{
					if (scroll_y + sbImgHeight < ds.height) {
				        scroll_y = -sbImgHeight + ds.height;
				    }
				}
               // DrawScroll restores last_scroll_y, so the scroll position survives a relayout.
               last_scroll_y=scroll_y;
                paintIt();
                go = false;
            }
			return true;
        } else if (e.target == hsb) {
			if((e.id == Event.SCROLL_LINE_UP) || (e.id == Event.SCROLL_LINE_DOWN)|| (e.id == Event.SCROLL_PAGE_UP) || (e.id == Event.SCROLL_PAGE_DOWN)){
            	scroll_x = -(hsb.getValue() * hsb_linedist);
              	hsb.setValue(hsb.getValue());
                hgo = true;
            }else if((e.id == Event.SCROLL_ABSOLUTE) || (e.id == Event.SCROLL_LINE_DOWN)){
            	scroll_x = -(hsb.getValue() * hsb_linedist);
              	hsb.setValue(hsb.getValue());
                hgo = true;
            }
			if (hgo) {
				if (scroll_x >= 0) {
					scroll_x = 0;
				}else{
					if (scroll_x + sbImgWidth < ds.width) {
						scroll_x = -sbImgWidth + ds.width;
					}
				}
                last_scroll_x=scroll_x;
				paintIt();
				hgo = false;
			}
			return true;
        }
        return super.handleEvent(e);
    }
    /**
     * Pass 0 measures widths and descents and, at the last piece, creates the image and decides
     * which bars are needed. Pass 1 draws each piece and records its start x and link range. Both
     * passes advance cur_x by the same rules, so the drawn positions match the measured width.
     */
    public void DrawScroll() {
		int cur_x=sEdge,prev_x=sEdge,link_coord_pos=0,p_start_x=sEdge;
		boolean got_p=false;
		for(int j=0;j<2;j++){
			cur_x=sEdge;
			p_start_x=0;
			got_p=false;
			for (int i = 0; i < num_descrips; i++) {
				if(j==0){
					fm = getFontMetrics(m_cur_font[i]);
					prev_x=cur_x;
					// p_start_x is where the current group began: a sizepause 1 piece opens a
					// group until a sizepause 2 piece pads it, and outside a group each piece
					// starts its own.
					if (m_size_pause[i]==1){
						p_start_x=prev_x;
						got_p=true;
					}else if(!got_p){
						p_start_x=prev_x;
					}
					cur_x+=fm.stringWidth(m_desc[i]);
					// max_d keeps the largest descent measured and lifts the shared baseline so
					// descenders stay inside the page.
					if(fm.getDescent()>max_d)max_d=fm.getDescent();
					if(i==m_desc.length-1){
						// The content width plus 5 is rounded up to whole pages: 655 with appWidth
						// 300 gives 2.18, so al is 3 and i_h is 900, while exactly 600 gives 2
						// pages.
						i_h=cur_x+5;
						int al=0;
						double ih=i_h;
						double ah=appWidth;
						if(ih/ah-(int)(ih/ah)==0){
							al=(int)(ih/ah);
						}else{
							al=(int)(ih/ah)+1;
						}
						i_h=al*appWidth;
						// More than one page adds 7 pixels below the page area for a ruler with a
						// tick at each page boundary.
						if(al>1)bo=7;
						else bo=0;
						sbImgWidth=i_h+sEdge*2;
						sbImgHeight=appHeight+sEdge*2+bo;
						off = createImage(sbImgWidth,sbImgHeight);
						g_off = off.getGraphics();
						g_off.setColor(bgColor);
						g_off.fillRect(0,0,sbImgWidth,sbImgHeight);
						g_off.setColor(m_bgcolor);
						g_off.fillRect(sEdge,sEdge,i_h,appHeight);
						if(al>1){
							g_off.setColor(Color.black);
							for(int p=0;p<=al;p++){
								g_off.drawLine(p*appWidth+sEdge,appHeight+sEdge+2,p*appWidth+sEdge,appHeight+sEdge+5);
							}
							g_off.drawLine(sEdge,sEdge+appHeight+2,i_h+sEdge,sEdge+appHeight+2);
						}
						if(ds.width<i_h){
							use_hsb=true;
						}else{
							use_hsb=false;
							last_scroll_x=0;
						}
						if(ds.height<appHeight+bo){
							use_sb=true;
						}else{
							use_sb=false;
							last_scroll_y=0;
						}
					}else{
						// A sizepause 2 piece that leaves its group short of a page pushes the
						// next piece one pixel past a page from p_start_x: with a start of 5, an
						// end of 205 and appWidth 300, cur_x becomes 205 + 100 + 1 = 306.
						if(m_size_pause[i]==2){
							if(cur_x-p_start_x<appWidth){
								cur_x+=(appWidth-(cur_x-p_start_x))+1;
								got_p=false;
							}
						}
					}
				}else{
					g_off.setFont(m_cur_font[i]);
		    	    fm = g_off.getFontMetrics(m_cur_font[i]);
					prev_x=cur_x;
					if (m_size_pause[i]==1){
						p_start_x=prev_x;
						got_p=true;
					}else if(!got_p){
						p_start_x=prev_x;
					}
					line_coords[i]=cur_x;
					cur_x+=fm.stringWidth(m_desc[i]);
					g_off.setColor(m_textcolor[i]);
					// With appHeight 40, sEdge 5, max_d 3 and m_yoffset 5, each piece is drawn at
					// y 37.
					g_off.drawString(m_desc[i],prev_x,appHeight+sEdge-max_d-m_yoffset);
					if(num_links>0){
						// Only link strings longer than three characters get a range, so the "-1"
						// no-link marker is skipped.
						if (m_linkurl[i].length()>3) {
							link_cords[link_coord_pos*3]=prev_x;
							link_cords[link_coord_pos*3+1]=cur_x;
							link_cords[link_coord_pos*3+2]=i;
							link_urls[link_coord_pos]=m_linkurl[i];
							link_coord_pos++;
						}
					}
					if(cur_x-p_start_x<appWidth){
						if(m_size_pause[i]==2){
							cur_x+=(appWidth-(cur_x-p_start_x))+1;
							got_p=false;
						}
					}
				}
			}
		}
		done_draw=true;
		int sbx=0,sby=0;
		if(use_sb)sbx=sb_width;
		if(use_hsb)sby=sb_width;
		// Centers the image in the space the bars leave: a panel 400 wide with no vertical bar and
		// an image 310 wide gives offimgx 45.
		offimgx=(ds.width-sbx-sbImgWidth)/2;
		offimgy=(ds.height-sby-sbImgHeight)/2;
		scroll_y=offimgy;
		scroll_x=offimgx;
		actappx=offimgx;
		actappy=offimgy+bo;
		// When a bar is in use, the saved scroll position replaces the centering offset on that
		// axis.
		if(use_sb)scroll_y=last_scroll_y;
		if(use_hsb)scroll_x=last_scroll_x;
		// first_run is already false here, so this call only draws the new image.
		paintIt();
	}

	public Dimension getMinimumSize() {
		return new Dimension(appWidth + 15, appHeight + 15);
	}
}
