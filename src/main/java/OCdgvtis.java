/*
 * Lays out a vertical list of text entries, each with an optional icon, into an off-screen buffer,
 * then tracks the mouse to recolour the entry under it. A red arrow in a grey left strip marks the
 * current entry. initDefault must run before initSpecifics, because the per-entry values fall back
 * to the defaults it reads. initIcon must run before the first DrawApplet, because drawScroll
 * loads the images named in the arrays it stores. drawScroll fills link_cords and re_draw, and the
 * hit testing in mouseMove, the redraw in HL and the scrolling in showPointer all read those
 * arrays.
 */
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

class OCdgvtis extends OCdg
{
	private Font m_font=new Font("Helvetica",Font.PLAIN,11);
	/**
	 * Alignment code shared with m_halign: 1 centres, 2 aligns right, and any other value aligns
	 * left.
	 */
	private int m_def_halign;
	private Color m_def_textcolor=Color.black;
	private Color m_bgcolor=Color.white;
	private Color m_def_hlcolor=Color.blue;
	private boolean m_underline;
	/**
	 * Left and right text margin inside the text area, in pixels.
	 */
	private int m_xoffset=5;
	private boolean m_def_size_extra;
	private boolean m_indent_all;
	private int m_top_margin=5;
	/**
	 * Vertical offset added to icon placement, so an icon's bottom sits this far below its entry's
	 * first baseline.
	 */
	private int m_icon_base_off;
	private boolean m_cur_underline[];
	private int m_delay[];
	private boolean m_size_extra[];
	private Font m_cur_font[];
	private Color m_textcolor[];
	private String m_desc[];
	private int m_halign[];
	/**
	 * Per-entry page-fill mode from getAutoValue: 1 starts a page group and 2 pads the layout
	 * after the entry.
	 */
	int m_cur_autofit[];
	private String m_icon_file[];
	private String m_icon_switchfile[];
	private int m_icon_id[];	
	// three entries per description: top y, bottom y, description index
	private int link_cords[];
	/**
	 * Per-entry value derived from the entry's top y, the font descent and m_top_margin; it is
	 * filled in drawScroll's drawing pass.
	 */
	int line_coords[];
	/**
	 * Top y of each entry in the buffer, which HL uses to redraw that entry in place.
	 */
	int re_draw[];

	int num_links;
	int num_descrips;
	/**
	 * Width of the page-tick strip to the right of the text: 7 when the content spans more than
	 * one page, otherwise 0.
	 */
	int bo;
	/**
	 * Total content height, rounded up to a whole number of appHeight pages.
	 */
	int i_h;

	/**
	 * Index of the highlighted entry, or -1 when none is highlighted.
	 */
	private int hLine=-1;
	
	/**
	 * Stays true until the first DrawApplet has built the arrow and placed the pointer.
	 */
	private boolean first_crun=true;

	private Color indArrowColor=new Color(204,0,0);
	private Image indArrow;

	/**
	 * Width of the left strip that holds the arrow, so every drawing into g_off is shifted right
	 * by this much.
	 */
	private int aDist=8;
	/**
	 * Entry index the arrow points at; a negative value hides it in showPointer.
	 */
	private int curPoint;

	FontMetrics fm;

	/**
	 * Builds the 5x7 arrow image on a grey background.
	 */
	private void drawArrow()
	{
		int twidth=5;
		int theight=7;
		
		indArrow=createImage(twidth,theight);
		Graphics g_temp=indArrow.getGraphics();

		g_temp.setColor(new Color(153,153,153));
		g_temp.fillRect(0,0,twidth,theight);

		g_temp.setColor(indArrowColor);
		
		int xstart=0;
		int ystart=0;
	
		// Draws columns of length 6, 4, 2 and 0, each starting one pixel lower and further right:
		// (0,0)-(0,6), (1,1)-(1,5), (2,2)-(2,4) and (3,3). Together they form a triangle pointing
		// right.
		for (int i=6;i>=0;i-=2)
		{
			g_temp.drawLine(xstart,ystart,xstart,ystart+i);

			ystart++;
			xstart++;
		}
	}

	/**
	 * Reads the applet-wide defaults; absent parameters keep the field initialisers, except the
	 * font, which becomes Helvetica 12.
	 */
	public void initDefault()
	{
		String param=getParameterDefault("font");
		if (param!=null) m_font=ocfontc.getFontSD(param,",");
		else m_font=new Font("Helvetica",Font.PLAIN,12);

		param=getParameterDefault("topmargin");
		// Integer.parseInt throws NumberFormatException on non-numeric text, and the same holds
		// for lrmargin and iconvoff.
		if (param!=null) m_top_margin=Integer.parseInt(param);


		param=getParameterDefault("textcolor");
		if (param!=null) m_def_textcolor=occcolor.ConvertColor(param);

		param=getParameterDefault("bgcolor");
		if (param!=null) m_bgcolor=occcolor.ConvertColor(param);

		param=getParameterDefault("lrmargin");
		if (param!=null) m_xoffset=Integer.parseInt(param);	

		param=getParameterDefault("hlcolor");
		if (param!=null) m_def_hlcolor=occcolor.ConvertColor(param);

		param=getParameterDefault("aligniconparas");
		// Boolean.valueOf yields true only for "true" in any case; any other text gives false.
		if (param!=null) m_indent_all=Boolean.valueOf(param).booleanValue();

		param=getParameterDefault("underline");
		if (param!=null) m_underline=Boolean.valueOf(param).booleanValue();

		param=getParameterDefault("iconvoff");
		if (param!=null) m_icon_base_off=Integer.parseInt(param);

		param=getParameterDefault("halign");
		if (param!=null) m_def_halign=ACutila.getAlignValue(param);
	}

	/**
	 * Restores the highlighted entry to its own colour once the pointer leaves.
	 */
	public boolean mouseExit(Event event,int mx,int my)
	{
		if (hLine!=-1)
		{
			HL(hLine,m_textcolor[hLine],false);
			hLine=-1;
		}
		return true;
	}

	/**
	 * Rebuilds the whole buffer on every call, but creates the arrow and places the pointer only
	 * once, after drawScroll has made g_off and link_cords exist.
	 */
	public void DrawApplet()
	{
		drawScroll();
		if (first_crun)
		{
			drawArrow();
			setPointer(ACutila.iface.appinfo.cur_spec_index);
			showPointer();
			first_crun=false;
		}
	}

	public boolean mouseMove(Event event,int mx,int my)
	{
		// The hit area starts aDist to the right of the buffer origin, so the arrow strip never
		// highlights anything.
		int rmx=scroll_x+offimgx+aDist;
		int rmy=scroll_y+offimgy;
		if (mx>rmx && mx<(rmx+appWidth) && my>rmy && my<(rmy+actAppHeight))
		{
			for (int i=0;i<num_descrips;i++)
			{
				// Rows are tested against each entry's [top, bottom] from link_cords, with both
				// bounds exclusive; a pixel exactly on a boundary matches no entry and clears the
				// highlight.
				if (my>(rmy+link_cords[i*3]) && my<(rmy+link_cords[i*3+1]))
				{
					int temp=link_cords[i*3+2];

					if (temp!=hLine)
					{
						if (hLine!=-1)
						{
							HL(hLine,m_textcolor[hLine],false);
							hLine=-1;
						}
						HL(temp,m_def_hlcolor,true);
					}
					hLine=temp;
					return true;
				}
			}
			if (hLine!=-1)
			{
				HL(hLine,m_textcolor[hLine],false);
				hLine=-1;
			}
			return true;
		}

		if (hLine!=-1)
		{
			HL(hLine,m_textcolor[hLine],false);
			hLine=-1;
		}
		return true;
	}

	private int num_i;
	private Image icon[];
	private Image sicon[];

	/**
	 * Keeps the two file-name arrays; the images themselves are loaded later in drawScroll. The
	 * switch array is indexed with the same ids, so it needs at least as many entries.
	 */
	public void initIcon(String icofilez[],String iconfilez[])
	{
		m_icon_file=icofilez;
		m_icon_switchfile=iconfilez;
		num_i=m_icon_file.length;
		icon=new Image[num_i];
		sicon=new Image[num_i];
	}

	/**
	 * A click sends event id 9202 carrying the highlighted entry index, but only while an entry is
	 * highlighted.
	 */
	public boolean mouseDown(Event event,int mx,int my)
	{
		requestFocus();

		if (hLine>-1) super.postEvent(new Event(this,9202,new Integer(hLine)));

		return true;
	}

	/**
	 * Sizes every per-entry array from spe_pv and fills each slot from its "desc", "iconid" and
	 * similar parameter, falling back to the defaults from initDefault.
	 */
	public void initSpecifics()
	{
		int i=0;

		num_descrips=spe_pv.size();
		m_cur_font=new Font[num_descrips];
		m_delay=new int[num_descrips];
		m_textcolor=new Color[num_descrips];
		m_desc=new String[num_descrips];
		m_halign=new int[num_descrips];
		m_cur_autofit=new int[num_descrips];
		m_size_extra=new boolean[num_descrips];
		line_coords=new int[num_descrips];
		re_draw=new int[num_descrips];
		m_cur_underline=new boolean[num_descrips];
		m_icon_id=new int[num_descrips];

		for (i=0;i<num_descrips;i++)
		{
			// A missing description becomes a single space, so word wrapping still yields a line.
			String param=getParameterSpecific("desc",i);
			if (param!=null) m_desc[i]=param;
			else m_desc[i]=" ";

			param=getParameterSpecific("iconid",i);
			// -1 means no icon; any other id indexes icon and sicon, so it must be below the
			// number of files given to initIcon.
			if (param!=null) m_icon_id[i]=Integer.parseInt(param);
			else m_icon_id[i]=-1;

			param=getParameterSpecific("font",i);
			if (param!=null) m_cur_font[i]=ocfontc.getFontSD(param,",");
			else m_cur_font[i]=m_font;

			param=getParameterSpecific("underline",i);
			if (param!=null) m_cur_underline[i]=Boolean.valueOf(param).booleanValue();
			else m_cur_underline[i]=m_underline;

			param=getParameterSpecific("halign",i);
			if (param!=null) m_halign[i]=ACutila.getAlignValue(param);
			else m_halign[i]=m_def_halign;

			param=getParameterSpecific("textcolor",i);
			if (param!=null) m_textcolor[i]=occcolor.ConvertColor(param);
			else m_textcolor[i]=m_def_textcolor;

			param=getParameterSpecific("autofit",i);
			if (param!=null) m_cur_autofit[i]=getAutoValue(param);
			else m_cur_autofit[i]=0;
		}

		// Holds three ints per entry, matching the i*3 indexing in mouseMove and showPointer.
		link_cords=new int[num_descrips*3];
	}

	/**
	 * Moves the arrow; after the inherited first_run flag clears, it also redraws and repaints at
	 * once.
	 */
	public void setPointer(int x)
	{
		curPoint=x;
		if (!first_run){
			showPointer();
			drawAppOff();
			paintIt();
		}
	}

	/**
	 * Redraws the arrow strip beside entry curPoint and scrolls that entry into view.
	 */
	private synchronized void showPointer(){

		if (curPoint<0) return;
		// Reads the entry's top and bottom from link_cords, so drawScroll must have run.
		int py=link_cords[curPoint*3];
		int ph=link_cords[curPoint*3+1]-py;
	
		g_off.setColor(new Color(153,153,153));
		g_off.fillRect(0,0,aDist,actAppHeight);
		g_off.drawImage(indArrow,0,py+7,this);
		
		// scroll so that the pointed entry becomes visible
		int np=0;
		// When the entry starts at or below 5 pixels above the visible bottom, it scrolls. If the
		// entry is shorter than d.height, it is placed so its bottom sits sEdge above the view
		// bottom. For example, py=500, ph=40 and d.height=300 give -500+260-sEdge.
		if (offimgy+scroll_y+py>=d.height -5)
		{
			np=-py;
			if (ph<d.height) np=np+(d.height-ph)-sEdge;
			setVerticalPagePosition(np);
		}
		
		// An entry above the visible top is scrolled so its top meets the top edge.
		if (offimgy+scroll_y+py<0)
		{
			setVerticalPagePosition(-py);
		}
	}

	/**
	 * Maps "end" and "fit" to 2 and "start" to 1, ignoring case; any other text gives 0.
	 */
	static int getAutoValue(String str)
	{
		if (str.equalsIgnoreCase("end")) return 2;
		else if (str.equalsIgnoreCase("fit")) return 2;
		else if (str.equalsIgnoreCase("start")) return 1;

		return 0;
	}

	public OCdgvtis()
	{
	}

	/**
	 * Redraws entry i directly over its existing pixels in g_off. It uses the same wrapping and
	 * positions as drawScroll, shifted right by aDist. The colour comes from the hl flag: the
	 * highlight colour when true, otherwise the entry's text colour. The highlighted state also
	 * swaps in the switch icon.
	 */
	private void HL(int i,Color h_c, boolean hl)
	{
		int cur_y=re_draw[i];
		int prev_y=0;

		int ic_xoff=0;
		String multi_line[]=null;

		Color tcolor=null;
		if (hl) tcolor=m_def_hlcolor;
		else tcolor=m_textcolor[i];

		g_off.setColor(tcolor);
		g_off.setFont(m_cur_font[i]);

		fm=g_off.getFontMetrics(m_cur_font[i]);
		int ico_width=0;
		int ico_height=0;
		prev_y=cur_y;

		boolean icon_good=false;

		if (m_icon_id[i]!=-1)
		{
			if (icon[m_icon_id[i]]!=null)
			{
				icon_good=true;
				ico_width=icon[m_icon_id[i]].getWidth(this);
				ico_height=icon[m_icon_id[i]].getHeight(this);
			}

			multi_line=ocwordw.WrapText(m_desc[i],appWidth-m_xoffset*2-ico_width,fm);
		}
		else
		{
			multi_line=ocwordw.WrapText(m_desc[i],appWidth-m_xoffset*2,fm);
		}

		int xt=0;
		int yt=0;

		for (int l=0;l<multi_line.length;l++)
		{
			cur_y+=fm.getHeight();

			if (m_halign[i]==1)
			{
				if (l==0 && m_icon_id[i]!=-1)
				{
					// Centres the icon and first line as one unit. With appWidth 200, text 100 and
					// icon 16, (200-117)/2 gives 41, so the text starts at 41+16+1.
					ic_xoff=(appWidth-(fm.stringWidth(multi_line[l])+(ico_width+1)))/2;

					if (icon_good)
					{
						int typ=0;
						// Aligns the icon's bottom to the baseline plus m_icon_base_off; if that
						// would rise above the entry top, it pins the icon to the top instead.
						// With top 0, baseline 14, icon 20 and offset 0, 14-20=-6 is below 0, so
						// the icon sits at 0.
						if (cur_y+m_icon_base_off-ico_height<prev_y) typ=prev_y+m_icon_base_off;
						else typ=cur_y+m_icon_base_off-ico_height;

						if (hl) g_off.drawImage(sicon[m_icon_id[i]],ic_xoff+aDist,typ,this);
						else g_off.drawImage(icon[m_icon_id[i]],ic_xoff+aDist,typ,this);
					}
				
					g_off.drawString(multi_line[l],ic_xoff+aDist+ico_width+1,cur_y);
				}
				else g_off.drawString(multi_line[l],(appWidth-fm.stringWidth(multi_line[l]))/2+aDist,cur_y);

				if (m_cur_underline[i])
				{
					xt=(appWidth-fm.stringWidth(multi_line[l]))/2+aDist;
					yt=cur_y;
					g_off.drawLine(xt+1,yt+1,xt+fm.stringWidth(multi_line[l])-1,yt+1);
				}
			}
			else if (m_halign[i]==2)
			{
				if ((l==0 || m_indent_all) && m_icon_id[i]!=-1)
				{
					// Right-aligned lines next to an icon are pushed left by the icon width plus
					// 1. The icon itself is drawn only on the first line.
					ic_xoff=ico_width+1;

					if (l==0 && icon_good)
					{
						int typ=0;
						if (cur_y+m_icon_base_off-ico_height<prev_y) typ=prev_y+m_icon_base_off;
						else typ=cur_y+m_icon_base_off-ico_height;

						if (hl) g_off.drawImage(sicon[m_icon_id[i]],(appWidth-ico_width-m_xoffset)+aDist,typ,this);
						else g_off.drawImage(icon[m_icon_id[i]],(appWidth-ico_width-m_xoffset)+aDist,typ,this);
					}
				}

				g_off.drawString(multi_line[l],(appWidth-m_xoffset+aDist)-fm.stringWidth(multi_line[l])-ic_xoff,cur_y);

				if (m_cur_underline[i])
				{
					xt=(appWidth-m_xoffset+aDist)-fm.stringWidth(multi_line[l])-ic_xoff;
					yt=cur_y;
					g_off.drawLine(xt+1,yt+1,xt+fm.stringWidth(multi_line[l])-1,yt+1);
				}
			}
			else
			{
				if ((l==0 || m_indent_all) && m_icon_id[i]!=-1)
				{
					if (l==0 && icon_good)
					{
						int typ=0;
						if (cur_y+m_icon_base_off-ico_height<prev_y) typ=prev_y+m_icon_base_off;
						else typ=cur_y+m_icon_base_off-ico_height;

						if (hl) g_off.drawImage(sicon[m_icon_id[i]],m_xoffset+aDist,typ,this);
						else g_off.drawImage(icon[m_icon_id[i]],m_xoffset+aDist,typ,this);
					}

					ic_xoff=ico_width+1;
				}

				g_off.drawString(multi_line[l],m_xoffset+aDist+ic_xoff,cur_y);

				if (m_cur_underline[i])
				{
					xt=m_xoffset+aDist+ic_xoff;
					yt=cur_y;
					g_off.drawLine(xt+1,yt+1,xt+fm.stringWidth(multi_line[l])-1,yt+1);
				}
			}

			ic_xoff=0;
		}

		drawAppOff();
		paintIt();
	}

	/**
	 * Loads the icons, then makes two passes over the entries. Pass 0 measures the heights and
	 * creates the buffers while handling the last entry. Pass 1 draws the text into the scroll
	 * image and records the coordinates.
	 */
	private void drawScroll()
	{
		String multi_line[]=null;
		int cur_y=0;
		int prev_y=0;
		
		int link_coord_pos=0;

		int p_start_y=0;
		boolean got_p=false;

		Image scroll=null;
		Graphics g_scroll=null;

		ACutil au=new ACutil();

		for (int i=0;i<num_i;i++)
		{
			icon[i]=au.getImage(m_icon_file[i]);
			sicon[i]=au.getImage(m_icon_switchfile[i]);
			// A missing switch icon reuses the normal one, so HL always has an image to draw.
			if (sicon[i]==null) sicon[i]=icon[i];
		}

		// first pass measures the text and creates the buffers, second pass draws
		for (int j=0;j<2;j++)
		{
			// Both passes restart layout from the top, so they produce the same y positions.
			cur_y=0;
			p_start_y=0;
			got_p=false;

			for (int i=0;i<num_descrips;i++)
			{
				if (j==0)
				{
					int iwide=0;
					int ihigh=0;

					fm=getFontMetrics(m_cur_font[i]);
					prev_y=cur_y;

					// An autofit value of 1 opens a page group at this entry's top; without an
					// open group, each entry starts its own.
					if (m_cur_autofit[i]==1)
					{
						p_start_y=prev_y;
						got_p=true;
					}
					else if (!got_p) p_start_y=prev_y;

					if (m_icon_id[i]!=-1)
					{
						if (icon[m_icon_id[i]]!=null)
						{
							iwide=icon[m_icon_id[i]].getWidth(this);
							ihigh=icon[m_icon_id[i]].getHeight(this);
						}

						multi_line=ocwordw.WrapText(m_desc[i],appWidth-m_xoffset*2-iwide,fm);
					}
					else
					{
						multi_line=ocwordw.WrapText(m_desc[i],appWidth-m_xoffset*2,fm);
					}


					for (int l=0;l<multi_line.length;l++)
					{
						cur_y+=fm.getHeight();
					}
			
					// An entry is at least as tall as its icon.
					if (cur_y-prev_y<ihigh) cur_y=prev_y+ihigh;

					if (i==m_desc.length-1)
					{
						// round the total height up to whole pages
						i_h=cur_y+fm.getDescent()+5;
						// Rounds up to whole pages: i_h 450 with appHeight 200 gives al=3 and a
						// height of 600, while exactly 400 gives al=2.
						double ih=i_h;
						double ah=appHeight;
						int al=0;
						if (ih/ah-(int)(ih/ah)==0.0) al=(int)(ih/ah);
						else al=(int)(ih/ah)+1;
						i_h=al*appHeight;
						if (al>1) bo=7;
						else bo=0;
						
						int tWidth=appWidth+bo;
						int tHeight=i_h;

						scroll=createImage(appWidth,i_h);
						g_scroll=scroll.getGraphics();

						off=createImage(tWidth+aDist,tHeight);
						g_off=off.getGraphics();
						g_off.setColor(bgColor);
						g_off.fillRect(0,0,tWidth,tHeight);
						
						g_scroll.setColor(m_bgcolor);
						g_scroll.fillRect(0,0,appWidth,i_h);

						// Content taller than one page gets a tick strip that marks each page
						// boundary, with a vertical line at x=2.
						if (al>1)
						{
							Image ticks=createImage(bo,i_h);
							Graphics g_ticks=ticks.getGraphics();

							g_ticks.setColor(new Color(153,153,153));
							g_ticks.fillRect(0,0,bo,i_h);

							g_ticks.setColor(Color.black);

							for (int p=0;p<=al-1;p++)
							{
								g_ticks.drawLine(2,p*appHeight,bo-1,p*appHeight);
							}

							g_ticks.drawLine(2,al*appHeight-1,bo-1,al*appHeight-1);
							g_ticks.drawLine(2,0,2,i_h);

							g_off.drawImage(ticks,appWidth+aDist,0,this);
						}
					}
					else if (cur_y-p_start_y<appHeight && m_cur_autofit[i]==2)
					{
						// Pads the group to one page plus one pixel: p_start_y + appHeight + 1.
						// Start 100, end 160 and appHeight 200 give 301 as the next top.
						// m_size_extra adds the group height on top of that.
						if (m_size_extra[i]) cur_y=cur_y+(appHeight-(cur_y-p_start_y))+1+(cur_y-p_start_y);
						else cur_y=cur_y+(appHeight-(cur_y-p_start_y))+1;
						got_p=false;
					}
				}
				else
				{
					g_scroll.setFont(m_cur_font[i]);

					fm=g_scroll.getFontMetrics(m_cur_font[i]);
					prev_y=cur_y;

					if (m_cur_autofit[i]==1)
					{
						p_start_y=prev_y;
						got_p=true;
					}
					else if (!got_p) p_start_y=prev_y;

					// Must match pass 0 step for step, since the buffers were sized from its
					// heights.
					line_coords[i]=cur_y+fm.getDescent()+1-m_top_margin;
					re_draw[i]=cur_y;

					int ico_width=0;
					int ico_height=0;

					if (m_icon_id[i]!=-1)
					{
						if (icon[m_icon_id[i]]!=null)
						{
							ico_width=icon[m_icon_id[i]].getWidth(this);
							ico_height=icon[m_icon_id[i]].getHeight(this);
						}

						multi_line=ocwordw.WrapText(m_desc[i],appWidth-m_xoffset*2-ico_width,fm);
					}
					else
					{
						multi_line=ocwordw.WrapText(m_desc[i],appWidth-m_xoffset*2,fm);
					}

					int ic_xoff=0;
					int xt=0;
					int yt=0;


					for (int l=0;l<multi_line.length;l++)
					{
						cur_y+=fm.getHeight();

						g_scroll.setColor(m_textcolor[i]);

						if (m_halign[i]==1)
						{
							if (l==0 && m_icon_id[i]!=-1)
							{
								// The centred first line with an icon uses the same unit layout as
								// in HL.
								ic_xoff=(appWidth-(fm.stringWidth(multi_line[l])+(ico_width+1)))/2;

								if (icon[m_icon_id[i]]!=null)
								{
									if (cur_y+m_icon_base_off-ico_height<prev_y) g_scroll.drawImage(icon[m_icon_id[i]],ic_xoff,prev_y+m_icon_base_off,this);
									else g_scroll.drawImage(icon[m_icon_id[i]],ic_xoff,cur_y+m_icon_base_off-ico_height,this);
								}
								
								g_scroll.drawString(multi_line[l],ic_xoff+ico_width+1,cur_y);
							}
							else g_scroll.drawString(multi_line[l],(appWidth-fm.stringWidth(multi_line[l]))/2,cur_y);

							if (m_cur_underline[i])
							{
								xt=(appWidth-fm.stringWidth(multi_line[l]))/2;
								yt=cur_y;

								// The underline on the first centred line skips past the icon
								// slot.
								if (l==0) xt=(appWidth-(fm.stringWidth(multi_line[l])+(ico_width+1)))/2+ico_width+1;

								g_scroll.drawLine(xt+1,yt+1,xt+fm.stringWidth(multi_line[l])-1,yt+1);
							}
						}
						else if (m_halign[i]==2)
						{
							if ((l==0 || m_indent_all) && m_icon_id[i]!=-1)
							{
								ic_xoff=ico_width+1;
							
								if (l==0 && icon[m_icon_id[i]]!=null)
								{
									if (cur_y+m_icon_base_off-ico_height<prev_y) g_scroll.drawImage(icon[m_icon_id[i]],appWidth-ico_width-m_xoffset,prev_y+m_icon_base_off,this);
									else g_scroll.drawImage(icon[m_icon_id[i]],appWidth-ico_width-m_xoffset,cur_y+m_icon_base_off-ico_height,this);
								}
							}
							
							g_scroll.drawString(multi_line[l],appWidth-m_xoffset-fm.stringWidth(multi_line[l])-ic_xoff,cur_y);

							if (m_cur_underline[i])
							{
								xt=appWidth-m_xoffset-fm.stringWidth(multi_line[l])-ic_xoff;
								yt=cur_y;
								g_scroll.drawLine(xt+1,yt+1,xt+fm.stringWidth(multi_line[l])-1,yt+1);
							}
						}
						else
						{
							if ((l==0 || m_indent_all) && m_icon_id[i]!=-1)
							{
								if (l==0 && icon[m_icon_id[i]]!=null)
								{
									if (cur_y+m_icon_base_off-ico_height<prev_y) g_scroll.drawImage(icon[m_icon_id[i]],m_xoffset,prev_y+m_icon_base_off,this);
									else g_scroll.drawImage(icon[m_icon_id[i]],m_xoffset,cur_y+m_icon_base_off-ico_height,this);
								}

								ic_xoff=ico_width+1;
							}

							g_scroll.drawString(multi_line[l],m_xoffset+ic_xoff,cur_y);

							if (m_cur_underline[i])
							{
								xt=m_xoffset+ic_xoff;
								yt=cur_y;
								g_scroll.drawLine(xt+1,yt+1,xt+fm.stringWidth(multi_line[l])-1,yt+1);
							}
						}

						ic_xoff=0;
					}

					// Applies the same icon-height minimum as pass 0, and only the last entry
					// gains the font descent.
					if (cur_y-prev_y<ico_height) cur_y=prev_y+ico_height;
					if (i==m_desc.length-1) cur_y+=fm.getDescent();

					// Records the entry's top, bottom and index for hit testing and pointer
					// placement.
					link_cords[link_coord_pos*3]=prev_y;
					link_cords[link_coord_pos*3+1]=cur_y;
					link_cords[link_coord_pos*3+2]=i;

					link_coord_pos++;

					// Skips padding after the last entry, matching pass 0, where the last entry
					// takes the sizing branch instead.
					if (i!=m_desc.length-1 && cur_y-p_start_y<appHeight && m_cur_autofit[i]==2)
					{
						if (m_size_extra[i]) cur_y=cur_y+(appHeight-(cur_y-p_start_y))+1+(cur_y-p_start_y);
						else cur_y=cur_y+(appHeight-(cur_y-p_start_y))+1;
						got_p=false;
					}
				}
			}
		}

		// Copies the finished text image into the buffer to the right of the arrow strip.
		g_off.drawImage(scroll,aDist,0,this);
	}
}
