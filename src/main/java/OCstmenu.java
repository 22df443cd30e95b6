/*
 * Draws a scrollable two-level tree menu whose sub items slide open beneath their main items.
 * Layout, colors, fonts, icons and URLs come from name/value parameters that setTag loads from a
 * file and getParameter looks up. init parses these into flat per-item arrays. The first paint or
 * resize with a non-empty size runs firstRun, which renders every main row into the off-screen
 * image main and every sub row into the strip ts. Expanding or retracting copies regions between
 * these images with a sliding animation, shifts the stored y positions of later rows and updates
 * the scroll bar, while paintIt blits main at scroll_y. Mouse and keyboard handlers move highlight
 * and selection state and post events carrying URLs, and when arrow animation is on a thread from
 * start() pulses the selected main item's arrow.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Vector;


/**
 * Runnable so that start() can run the arrow animation in run() on its own thread; that thread is
 * held in trun from start() until stop() clears it.
 */
public class OCstmenu extends OCAviewerExtend implements Runnable{
	Thread trun;
	/**
	 * Flat index of the sub item selected by keyboard or click, or -1; moveUp, moveDown and
	 * activateSubURL set curMain to -1 when they set this.
	 */
	private int activeSub=-1;
	/**
	 * Set before a keyboard move restarts the thread, so run first shows the full active arrow for
	 * 400 ms before pulsing; run clears it afterwards.
	 */
	private boolean startStopStall;
	private Color indArrowColor=new Color(255,204,0);
	private Image indArrow;
	private FontMetrics subfm;
	private FontMetrics mainfm;
	private Dimension d;
	/**
	 * Records that paint has run at least once; resize and reshape only trigger firstRun after
	 * this, because paint returns early while the size is zero.
	 */
	private boolean paint_called;
	/**
	 * One 9x5 snapshot per main item of the background under its arrow, taken in DrawMenu before
	 * the arrow is drawn; drawAnimatedArrows pastes it back to erase the arrow before each frame.
	 */
	private Image[] arErase;
	private Graphics g_arErase;
	boolean mouseIn;
	/**
	 * True while startExpand or startRetract runs the slide; mouseMove, mouseExit and mouseUp
	 * return early while it is set.
	 */
	boolean animating;
	boolean init_sb;
	boolean syncarrow;
	int bottom_height;
	/**
	 * er_id, go_expand and go_retract are set and consumed within one call of startExpand or
	 * startRetract, which reset them to -1 and false afterwards.
	 */
	int er_id=-1;
	boolean go_expand,go_retract;
	/**
	 * x of the scroll bar: the full component width minus m_sbwidth, fixed in firstRun before d is
	 * narrowed.
	 */
	int sbx;
	/**
	 * Widths of main and of the sub strip ts: d.width, plus m_sbwidth when backgrounds tile into
	 * the margins so the area under the bar is drawn as well.
	 */
	int rmainWidth;
	int rsubWidth;
	boolean bar_removed;
	/**
	 * Set only when firstRun opens the start-open item; it makes expandItem skip checkHL for that
	 * one expansion and is cleared there.
	 */
	boolean first_force;
	/**
	 * Flat index of the sub row under the pointer, or -1; its unhighlighted strip is kept in
	 * bitsub.
	 */
	int subHL=-1;
	int num_main;
	int max_subs;
	int total_subs;
	/**
	 * Sub count per main item; a group with zero subs is never opened by mouseUp.
	 */
	int[] num_mainsubs;
	boolean[] m_sub_expanded;
	/**
	 * Owning main index of each flat sub index; subs are numbered main by main, so entries never
	 * decrease along the array.
	 */
	int[] sub_id;
	/**
	 * Current y of each sub row inside main. DrawMenu and the expand and retract shifts keep it
	 * one row below its owner's main_starty plus one row per earlier sub in the group, whether or
	 * not the group is shown.
	 */
	private int[] sub_starty;
	/**
	 * Fixed y of each sub row inside the strip ts, index times bitHeight; expandItem reads the
	 * first sub's value to find the group in ts.
	 */
	private int[] sub_offy;
	/**
	 * Current y of each main row inside main; ascending, and shifted down by the group height of
	 * every open item above it.
	 */
	int[] main_starty;
	/**
	 * Flat index of each main item's first sub. The subs of main j occupy sub_start_index[j] up to
	 * sub_start_index[j]+num_mainsubs[j]-1.
	 */
	int[] sub_start_index;
	/**
	 * Row height shared by main and sub rows, copied from m_item_height in firstRun.
	 */
	int bitHeight;
	int[] main_icon_id;
	int[] sub_icon_id;
	/**
	 * Selected main item whose arrow the thread animates, or -1. It starts at the Java default 0,
	 * so the first item is selected once firstRun starts the thread, unless a start-open item
	 * replaces it.
	 */
	private int curMain;
	/**
	 * Height of the sub strip ts: all sub rows stacked, at least 1.
	 */
	private int offHeight;
	/**
	 * True when the itemheight parameter gave a positive value; otherwise firstRun sets the row
	 * height to the taller of the two font heights.
	 */
	private boolean inputHeightFixed;
	private int curSub=-1;
	/**
	 * bitoff, bitorig and bitsub are one-row scratch images. bitoff composes a highlighted row,
	 * bitorig keeps the main row as it was before highlighting and bitsub keeps the sub row, so
	 * the undo methods can paste them back.
	 */
	Image bitoff;
	Graphics g_bitoff;
	Image bitorig;
	Graphics g_bitorig;
	Image bitsub;
	Graphics g_bitsub;
	Image endcap;

// -------------- PROPERTIES ---------------
	/**
	* Y-axis text offset
	*/
	private int m_subtext_yoffset;
	/**
	* Y-axis text offset
	*/
	private int m_maintext_yoffset;
	// tile the background within the scrollbar as well as the rest of the applet?
	private boolean m_tile_bg_insb=true;
	// applet displays this expanded first
	private int m_startopen_index=-1;
	// when sb is not needed, instruct applet to hide it rather than paint it blank
	private boolean m_hide_sb;
	// tile backgrounds in margins?
	private boolean m_tilebgin_margins;
	// underline main item text?
	private boolean m_unmaintext;
	// underline sub item text?
	private boolean m_unsubtext;
	// clip the main background to the height of the main list
	private boolean m_clip_main_bg;
	/**
	* URL to load when main item is clicked
	*/
	private String[] m_main_url;
	/**
	* Window (frame) to load a link into
	*/
	String m_loadwhere="_self";
	/**
	* URL to load when sub item is clicked
	*/
	private String[] m_sub_url;
	/**
	* Color of main item text when mouse is over it
	*/
	private Color m_main_texthlcolor=Color.red;
	/**
	* Main item text color
	*/
	private Color m_main_textcolor=Color.white;
	/**
	* Arrow color for active main item
	*/
	private Color m_arrow_activecolor=Color.yellow;
	/**
	* Arrow color when mouse is over the main item
	*/
	private Color m_arrowhlcolor=Color.yellow;
	/**
	* Arrow color
	*/
	private Color m_arrowcolor=Color.lightGray;
	/**
	* Main item border outline color
	*/
	private Color m_main_outcolor;
	/**
	* Main item border outline color when highlighted
	*/
	private Color m_main_hloutcolor;
	/**
	* Box color for main items
	*/
	private Color m_main_boxcolor;
	/**
	* Box color for sub items
	*/
	private Color m_sub_boxcolor;
	/**
	* Sub item border outline color
	*/
	private Color m_sub_outcolor;
	/**
	* Sub item border outline color when highlighted
	*/
	private Color m_sub_hloutcolor;
	/**
	* Sub item text color
	*/
	private Color m_sub_textcolor=Color.black;
	/**
	* Sub item text color when mouse is over it
	*/
	private Color m_sub_hltextcolor=Color.green;
	private String m_onsbtext="Acme Widgets - SmartTree Menu";
	private String m_offsbtext="Java by Acme Widgets";
	/**
	* Background color
	*/
	private Color m_bgcolor=Color.black;
	/**
	* Font for main item text
	*/
	private Font m_main_font=new Font("Helvetica",Font.BOLD,10);
	/**
	* Font for sub item text
	*/
	private Font m_sub_font=new Font("Helvetica",0,11);
	/**
	* Pipe-delimited sub items text ([Icon Index]|[Text]), one item per
	* parameter "subdesc[zero-based main item index]-[zero-based sub item index]"
	* ex: for the second sub of the first item, you'd use "subdesc0-1"
	* [Icon Index] is optional, default is -1
	*/
	private String[] m_sub_desc;
	/**
	* Pipe-delimited main items text ([Icon Index]|[Text])
	* [Icon Index] is optional, default is -1
	*/
	private String[] m_main_desc;
	/**
	* Left margin of the first section of items (main items)
	*/
	private int m_main_lmargin=5;
	/**
	* Right margin of the first section of items (main items)
	*/
	private int m_main_rmargin=5;
	// downward offset for main icon
	private int m_main_icon_voffset;
	// downward offset for sub icon
	private int m_sub_icon_voffset;
	// indent for the beginning of the icon of main items
	private int m_main_icon_indent=4;
	// indent for the beginning of the text for main items
	private int m_main_text_indent=4;
	/**
	* Animate expanded arrows on main items?
	*/
	private boolean m_animate_arrows=true;
	/**
	* Left margin of the second section of items (sub items)
	*/
	private int m_sub_lmargin=10;
	/**
	* Right margin of the second section of items (sub items)
	*/
	private int m_sub_rmargin=7;
	/**
	* Indent for the beginning of the text for sub items
	*/
	private int m_sub_text_indent=5;
	/**
	* Indent for the beginning of the icon of sub items
	*/
	private int m_sub_icon_indent=4;
	/**
	* offset for the indicator arrows in each main item
	*/
	private int m_arrowxoffset;
	/**
	* offset for the indicator arrows in each main item
	*/
	private int m_arrowyoffset;
	/**
	* Number of pixels to jump when panel is scrolling through the sub items
	*/
	private int m_jump_size=2;
	/**
	* Delay in thousandths of a second when scrolling through the items
	*/
	private int m_delay=6;
	/**
	* Height of each item
	*/
	private int m_item_height=15;
	/**
	* Extra pixels below the main list kept when the main background is clipped
	*/
	private int m_additional_clip_height;
	/**
	* File to use as endcap (when using tiled backgrounds)
	*/
	private String m_endcap_image="-1";
	/**
	* Color of "Loading images..." text
	*/
	private Color m_load_msgcolor=Color.white;
	private Color stay_color=Color.green;
	/**
	* "Loading images..." text
	*/
	private String m_load_msg="Loading Images...";
	/**
	* Font for "Loading images..." text
	*/
	private Font m_load_font=new Font("Helvetica",Font.PLAIN,12);
	/**
	* Width of the scroll bar
	*/
	private int m_sbwidth=12;
	/**
	 * Set to bitHeight in firstRun and passed to sb.setValues as the first value.
	 */
	private int m_lineinc;
	/**
	 * Scroll bar styling values, all passed to sb.setBarStyle in initSB.
	 */
	private int m_si=2;
	private Color m_bc;
	private Color m_ac=Color.black;
	private Color m_hc=Color.yellow;
	private Color m_bgc=Color.white;
	private Color m_sc;
	private Color m_oc;
	private Color m_mac=Color.lightGray;
	private Color m_unact=Color.gray;
	private Color m_machl=Color.yellow;
	private boolean m_sbflat=true;
	private boolean m_indent_bubble;
	private String[] m_icon_file;
	private String[] m_icon_switchfile;
	private boolean m_tile_mainbg=true;
	private boolean m_tile_subbg=true;
	private String m_sub_bgfile="-1";
	private String m_main_bgfile="-1";

// -------------------------------------------
	private int maxExpandHeight;
	/**
	 * Height of the rows now shown, main rows plus the subs of open groups; it sets the scroll bar
	 * range and the scroll limits.
	 */
	private int curExpandHeight;
	/**
	 * Main row under the pointer, or -1; its pre-highlight row is kept in bitorig.
	 */
	private int cur_mainHL=-1;
	/**
	 * Last pointer position, set to -1/-1 once the pointer leaves the menu area; setScrollPos and
	 * the slide methods rerun highlighting with it.
	 */
	private int my;
	private int mx;
	private stsb sb;
	/**
	 * Vertical offset at which main is drawn, normally 0 or negative; the scroll bar value is its
	 * negation.
	 */
	private int scroll_y;
	private int old_scrolly;
	/**
	 * Image of the loading message until firstRun replaces it with the strip of all sub rows,
	 * which expandItem copies from when a group opens.
	 */
	private Image ts;
	private Graphics g_ts;
	/**
	 * Off-screen image of the whole menu as laid out now; all menu drawing goes here, and paintIt
	 * copies it to the screen.
	 */
	private Image main;
	private Graphics g_main;
	boolean first_run=true;
	boolean mouse_in;
	/**
	 * Per icon index: the normal image in i_pic, the highlight image in s_pic (falling back to the
	 * normal one) and the size in icon_d, filled by loadImages.
	 */
	Image[] i_pic;
	Image[] s_pic;
	Image mainBG;
	Image subBG;
	Dimension[] icon_d;
	int i_pic_break;
	int s_pic_break;
	int num_icons;
	/**
	 * Copy of the main background under the scroll bar, set only in drawMainBG and handed to sb
	 * when tilebginbar is true.
	 */
	Image sb_bg;
	/**
	 * Click count of the last mouseDown, which mouseUp reads to tell double clicks apart.
	 */
	private int numClicks;

	/**
	 * Scrolls just far enough to show the selected main or sub row. Example: view height 100, row
	 * height 15, row y 120 and scroll_y 0 give 135 > 100, so scroll_y becomes -120-15+100 = -35
	 * and the row's bottom meets the view's bottom. A row above the view gets scroll_y = -y, which
	 * places it at the top.
	 */
	public void setScrollPos() {
		// if item is off bottom of the screen...
		if(curMain>-1) {
			if((main_starty[curMain]+ scroll_y)+m_item_height>d.height) {
				scroll_y=(-main_starty[curMain])-m_item_height+d.height;
				paintIt();
				sb.setValue(-scroll_y);
			}
			// if item is off top of the screen...
			else if((main_starty[curMain]+ scroll_y)+m_item_height<=0) {
				scroll_y=(-main_starty[curMain]);
				paintIt();
				sb.setValue(-scroll_y);
			}
			// Reruns highlighting at the stored pointer position, since the rows under a still
			// pointer may have moved.
			mouseMove(mx,my);
		}
		else if(activeSub>-1) {
			// if item is off bottom of the screen...
			if((sub_starty[activeSub]+ scroll_y)+m_item_height>d.height) {
				scroll_y=(-sub_starty[activeSub])-m_item_height+d.height;
				paintIt();
				sb.setValue(-scroll_y);
			}
			// if item is off top of the screen...
			else if((sub_starty[activeSub]+ scroll_y)+m_item_height<=0) {
				scroll_y=(-sub_starty[activeSub]);
				paintIt();
				sb.setValue(-scroll_y);
			}
			mouseMove(mx,my);
		}

	}

	/**
	 * Runs the expand slide on the calling thread after stopping the arrow thread and restoring
	 * the old selection's arrow; the start() at the end resumes animation for the curMain that
	 * expandItem sets.
	 */
	private void startExpand(int index,boolean keyboard) {
		// A keyboard toggle restores a highlighted sub row first, while sub_starty still holds the
		// position where its saved strip belongs, before expandItem shifts rows.
		if(keyboard) {
			if(subHL>-1) {
				undohlSubText(subHL);
				subHL=-1;
			}
		}
		// if another item is active
		if(curMain>-1) {
			stop();
			// if that item is not the one clicked...
			if(curMain!=(index)) {
				undoArrowHL(curMain);
			}
			// if arrow animation is enabled...
			if(m_animate_arrows) {
				// draw the inactive arrow
				drawArrow(1,m_arrowxoffset,main_starty[index]+m_arrowyoffset,m_arrow_activecolor);
				paintIt();
			}
			curMain=-1;
		}
		er_id=(index);
		animating=true;
		go_expand=true;
		// er_id was just set from index and go_expand is true, so expandItem runs whenever index
		// is not negative.
		if(er_id>-1) {
			if(go_expand) {
				expandItem(er_id);
			}
			else if(go_retract) {
				retractItem(er_id);
			}
			er_id=-1;
			animating=false;
			go_expand=false;
			go_retract=false;
		}
		start();
	}

	/**
	 * Slides the group's subs up under their main row, moves the rest of the content up, clears
	 * the freed rows and scrolls back within the new height. Example with rows of 15 and 3 subs:
	 * s_h is 45, and every later main and sub y drops by 45.
	 */
	private void retractItem(int index) {
		int i=0;
		int s_h=num_mainsubs[(index)]*bitHeight;
		int s_y=main_starty[(index)]+bitHeight;
		// With scroll_y at or below 0, |scroll_y - d.height| is the content y of the view's
		// bottom; if the row after this item lies below it, the view scrolls up until that row
		// just fits.
		if((main_starty[(index)]+(2*(bitHeight)))>(Math.abs(scroll_y-d.height))) {
			int targy=((d.height-(main_starty[(index)]+(2*(bitHeight)))));
			// going up
			if(targy<scroll_y) {
				for(i=scroll_y; i>targy; i-=m_jump_size) {
					scroll_y = i;
					paintIt();
					try {
						Thread.sleep(m_delay); }
					catch (InterruptedException e) {}
				}
			}
		}
		// Screen drawing is clipped to below this main row, so the sliding copy never covers the
		// row itself or anything above it.
		Graphics g = getGraphics();
		g.clipRect(0,(main_starty[(index)]+bitHeight)+scroll_y,rsubWidth,d.height);
		// temp holds everything in main from the first sub row down; sliding it up by s_h in
		// m_jump_size steps draws the closing motion straight to the screen without changing main
		// yet.
		Image temp=createImage(rsubWidth,maxExpandHeight-s_y);
		Graphics gtemp=temp.getGraphics();
		int keo;
		int feo;
		feo=(-sub_offy[sub_start_index[index]]);
		keo=main_starty[(index)]+bitHeight;
		gtemp.drawImage(main,0,-s_y,this);
		for(i=0; i>(-s_h); i-=m_jump_size) {
			g.drawImage(temp,0,i+(keo+scroll_y),this);
			try {
				Thread.sleep(m_delay); }
			catch (InterruptedException e) {}
		}
		// Writes temp into main s_h rows higher, clipped to start at the first sub row, so
		// everything below the group moves up over the subs.
		int tclip=(-s_h)+keo;
		g_main.clipRect(0,keo,rsubWidth,main.getHeight(this)-keo);
		g_main.drawImage(temp,0,tclip,this);
		paintIt();
		// Later mains and their subs move up by the group height to match the moved pixels.
		for(int j=(index)+1; j<main_starty.length; j++) {
			main_starty[j]=(main_starty[j])-s_h;
			for(int k=sub_start_index[j]; k<sub_start_index[j]+num_mainsubs[j]; k++) {
				sub_starty[k]=(sub_starty[k])-s_h;
			}
		}
		// A fresh Graphics drops the clip set above before the freed bottom rows are filled.
		g_main=main.getGraphics();
			g_main.setColor(m_bgcolor);
			// This ts is a local int that shadows the image field: the content y just below the
			// last main row, or below its subs when that group is open and is not the one closing.
			// main_starty already holds the shifted values here.
			int ts=main_starty[(main_starty.length-1)]+bitHeight;
			if(m_sub_expanded[(main_starty.length-1)]&&!((main_starty.length-1)==(index))) {
				ts+=(num_mainsubs[(main_starty.length-1)]*bitHeight);
			}
			// With a clipped background or an endcap, the fill starts m_additional_clip_height
			// lower, leaving that many rows below the list as they are. With an unclipped
			// background image and no endcap, nothing is filled.
			if((mainBG!=null&&m_clip_main_bg)||endcap!=null) {
				g_main.fillRect(0,ts+m_additional_clip_height,
				d.width,s_h);
			}
			else if(mainBG==null) {
				g_main.fillRect(0,ts,
				d.width,s_h);
			}
		// If the shorter content fits the view, scroll back to the top; otherwise aim to put the
		// item at the top, but never so far that blank space shows below the content's end.
		if((curExpandHeight-s_h)<d.height) {
			int targy=0;
			for(i=scroll_y; i<targy; i+=m_jump_size) {
				scroll_y = i;
				paintIt();
				try {
					Thread.sleep(m_delay); }
				catch (InterruptedException e) {}
			}
			scroll_y=(targy);
			paintIt();
		}
		else {
			int targy=-main_starty[(index)];
			// Example: view 100, content 160 after closing and item y 90. The target -90 is below
			// 100-160 = -60, so it becomes -60.
			if(targy<(-(curExpandHeight-s_h))+d.height) {
				targy=(-(curExpandHeight-s_h))+d.height;
			}
			// going up
			if(targy<scroll_y) {
				for(i=scroll_y; i>targy; i-=2) {
					scroll_y = i;
					paintIt();
					try {
						Thread.sleep(m_delay); }
					catch (InterruptedException e) {}
				}
			}
			// going down
			else {
				for(i=scroll_y; i<targy; i+=m_jump_size) {
					scroll_y = i;
					paintIt();
					try {
						Thread.sleep(m_delay); }
					catch (InterruptedException e) {}
				}
			}
			scroll_y=(targy);
			paintIt();
		}
		m_sub_expanded[(index)]=false;
		curExpandHeight-=s_h;
		// Draws the full active arrow, now pointing down because m_sub_expanded was cleared just
		// before.
		hlMainArrows(index,true);
		checkHL(mx,my);
		paintIt();
		setScrollBar();
		// Setting curMain last lets the thread that the caller starts animate this item.
		curMain=(index);
	}

	/**
	 * Enter posts event 9851 with the selected sub's URL or toggles the selected main item; Up,
	 * Down, Tab and Shift+Tab move the selection.
	 */
	public void handleKeyStroke(Event e) {
		if(e.key==Event.ENTER) {
			if(activeSub>-1) {
				postEvent(new Event(this,9851,
				m_sub_url[activeSub]));
			}
			else if(curMain>-1) {
				if(m_sub_expanded[(curMain)]) {
					startRetract(curMain,true);
				}
				else {
					startExpand(curMain,true);
				}
			}
		}
		else if(e.key==Event.UP) {
			moveUp();
		}
		else if(e.key==Event.DOWN) {
			moveDown();
		}
		// Tab moves down, Shift+Tab moves up
		else if(e.key==Event.TAB) {
			if(!e.shiftDown()) {
				moveDown();
			}
			else {
				moveUp();
			}
		}
	}

	/**
	 * Paints the main background image into main, tiled or drawn once. It is limited to the
	 * margins unless tilebginmargins is set, and, when clipmainbg is set, to the list height plus
	 * m_additional_clip_height. Without a main background image it does nothing.
	 */
	private void drawMainBG() {
		if(mainBG!=null) {
			int x1=0;
			int x2=rmainWidth;
			int y1=0;
			int y2=d.height*2;
			// clipRect takes a width, so x2 becomes the space between the margins; by default x2
			// and y2 cover the whole width and twice the view height.
			if(!m_tilebgin_margins) {
				x1=m_main_lmargin;
				x2=d.width-m_main_lmargin-m_main_rmargin;
			}
			if(m_clip_main_bg) {
				y2=(m_main_desc.length*bitHeight)+m_additional_clip_height;
			}
			// The clip never ends above the last main row. Example: 8 rows of 15 with
			// clipadditionheight 10 give y2 = 130.
			if((m_main_desc.length*bitHeight)>y2) {
				y2=m_main_desc.length*bitHeight;
			}
			g_main.clipRect(x1,
							y1,
							x2,
							y2);
			if(m_tile_mainbg) {
				int cur_x=0;
				int cur_y=0;
				int width=mainBG.getWidth(this);
				int height=mainBG.getHeight(this);
				int offwidth=rmainWidth;
				int offheight=d.height*2;
				// Tiles left to right and then row by row, stopping once a row starts beyond the
				// height limit; tiles that pass offwidth are trimmed by the clip.
				for(;;) {
					g_main.drawImage(mainBG,cur_x,cur_y,this);
					cur_x+=width;
					if(cur_x>offwidth) {
						cur_x=0;
						cur_y+=height;
						if(m_clip_main_bg) {
							if(cur_y>(m_main_desc.length*bitHeight)+m_additional_clip_height) {
								break;
							}
						}
						else if(cur_y>offheight) { break; }
					}
				}
			}
			else {
				g_main.drawImage(mainBG,0,0,this);
			}
			// A new Graphics drops the clip, so the endcap and later drawing can use the whole
			// image.
			g_main=main.getGraphics();
			g_main.setFont(m_main_font);
			if(endcap!=null) {
				g_main.drawImage(endcap,0,m_main_desc.length*bitHeight,this);
			}
			// Copies the columns of main lying under the scroll bar, from x = d.width, into sb_bg
			// so that initSB can give the bar the same background.
			sb_bg=createImage(m_sbwidth,d.height); // background for the scrollbar
			Graphics tg=sb_bg.getGraphics();
			tg.drawImage(main,-(d.width),0,this);
		}
	}

	/**
	 * Records the pointer even during a slide, so the checkHL at the end of expandItem or
	 * retractItem uses the latest point; handling itself waits.
	 */
	public boolean mouseMove(Event event,int x,int y) {
		my = y;
		mx = x;
		if(animating) { return true; }
		mouseMove(x, y);
		return true;
	}

	/**
	 * Does nothing before firstRun, when main and the positions do not exist yet. A pointer
	 * outside the main margins clears every highlight and marks the position unknown with -1.
	 */
	private synchronized void mouseMove(int x,int y) {
		if(first_run) {
			return;
		}
		// outside the main item area: clear highlights
		if(!(x<(d.width-m_main_rmargin)&&x>(m_main_lmargin))) {
			my=-1;
			mx=-1;
			undoHL();
			return;
		}
		checkHL(x, y);
	}

	/**
	 * Redraws the arrow in the normal color, pointing up (type 2) for an open group and down (type
	 * 1) for a closed one; the same pixels are drawn over, so the old color is covered.
	 */
	private void undoArrowHL(int index) {
		// if submenu is expanded...
		if(m_sub_expanded[(index)]) {
			drawArrow(2,m_arrowxoffset,main_starty[(index)]+m_arrowyoffset, m_arrowcolor);
		}
		else {
			drawArrow(1,m_arrowxoffset,main_starty[(index)]+m_arrowyoffset, m_arrowcolor);
		}
	}

	/**
	 * Covers the marker drawn by drawActiveSubArrow with a 7x9 block in the same gray as
	 * indArrow's background, at the same spot.
	 */
	private void undoActiveSubArrow(int index) {
		g_main.setColor(new Color(153,153,153));
		g_main.fillRect(13,sub_starty[index]+3,7,9);
	}

	/**
	 * Takes keyboard focus so that key events reach handleEvent, and keeps the click count for
	 * mouseUp.
	 */
	public boolean mouseDown(Event e,int x,int y) {
		requestFocus();
		numClicks=e.clickCount;
		return true;
	}

	/**
	 * "-1" is what init stores for an item without a URL parameter, so such items post nothing;
	 * any other string is posted as an event with id 9850 and the string as its argument.
	 */
	void loadURL(String urlstring) {
		if(urlstring.equals("-1")) {
			return;
		}
		postEvent(new Event(this,9850,urlstring));
	}

	/**
	 * Moves the keyboard selection one row down, then scrolls it into view. Each newly selected
	 * sub posts event 9850 with its URL, and a return to a main item posts "-2".
	 */
	public void moveDown() {
		if(curMain>-1) {
			if(m_sub_expanded[(curMain)]) {
				// Picks the first sub of the open group: after the first match curMain is -1, so
				// later entries no longer match.
				for(int i=0; i<sub_id.length; i++) {
					if(sub_id[i]==curMain) {
						undoKeyUPDownArrowHL(curMain);
						curMain=-1;
						activeSub=i;
						postEvent(new Event(this,9850,
						m_sub_url[activeSub]));
						drawActiveSubArrow(activeSub);
						stop();
						paintIt();
					}
				}
			}
			else if(curMain<(m_sub_expanded.length-1)) {
				// The thread is stopped and restarted with startStopStall, so the new item's arrow
				// shows in full for 400 ms before pulsing; the old item's arrow is redrawn as a
				// still arrow first.
				stop();
				startStopStall=true;
				undoKeyUPDownArrowHL(curMain);
				curMain++;
				start();
			}
		}
		else if(activeSub>-1) {
			// Within a group the selection goes to the next sub, and from a group's last sub it
			// jumps to the next main item; at the last sub in the flat list nothing moves.
			if(activeSub < (sub_id.length-1)) {
				if(sub_id[activeSub]==sub_id[activeSub+1]) {
					undoActiveSubArrow(activeSub);
					activeSub++;
					drawActiveSubArrow(activeSub);
					paintIt();
					postEvent(new Event(this,9850,
					m_sub_url[activeSub]));
				}
				else {
					undoActiveSubArrow(activeSub);
					curMain=sub_id[activeSub]+1;
					activeSub=-1;
					stop();
					startStopStall=true;
					start();
					postEvent(new Event(this,9850,"-2"));
				}
			}
		}
		setScrollPos();
	}

	/**
	 * Stamps the marker image indArrow into main at x 13, three pixels below the sub row's top.
	 */
	private void drawActiveSubArrow(int index) {
	g_main.drawImage(indArrow, 13, sub_starty[index] + 3, this);
	}

	/**
	 * Copies main to the screen at scroll_y, or shows the loading image ts while first_run is
	 * still set. Any exception, such as a null Graphics before the component is shown, skips the
	 * frame.
	 */
	private synchronized void paintIt() {
		try {
			Graphics g=getGraphics();
			if(!first_run) {
				g.drawImage(main,0,scroll_y,this);
				return;
			}
			g.drawImage(ts,0,0,this);
		}
		catch(Exception e) {
			return;
		}
	}

	/**
	 * Moves the pointer highlight to the row at (x, y). Over a main row it swaps the old main
	 * highlight for the new one. Elsewhere it clears any main highlight and, between the sub
	 * margins, highlights the sub row under y. The selected item's arrow is left alone while
	 * arrows animate, so the thread's frames are not overwritten.
	 */
	private void checkHL(int x,int y) {
		// Both coordinates negative is the -1/-1 mark that the pointer has left.
		if(x<0&&y<0) { 
			undoHL();
			paintIt(); 
			return;
		}
		int temp=checkYExpandMouse(y,scroll_y);
		int temps;
		if(temp!=(-1)) {
			if(!first_run) {
				if(!(cur_mainHL==(temp))) {
					if(cur_mainHL>-1) {
						if(!(m_animate_arrows&&(curMain==(cur_mainHL)))) {
							undohlMainText(cur_mainHL);
							undoArrowHL(cur_mainHL);
						}
						else {
							undohlMainText(cur_mainHL);
						}
					}
					if(!(temp==(curMain))) {
						hlMainArrows(temp,false);
						hlMainText(temp);
					}
					else if(!m_animate_arrows) {
						hlMainArrows(temp,false);
						hlMainText(temp);
					}
					else {
						hlMainText(temp);
					}
					cur_mainHL=(temp);
				}
			}
		}
		else {
			// The test is true only when no main row is highlighted, or the highlighted one is the
			// selected item while arrows animate; then just its text is restored. Any other
			// highlighted row also gets its normal arrow back.
			if(!((cur_mainHL!=-1&&!(curMain==(cur_mainHL)))||(!m_animate_arrows&&!(cur_mainHL==-1)))) {
				if(cur_mainHL>-1) {
					undohlMainText(cur_mainHL);
					cur_mainHL=-1;
				}
			}
			else {
				undohlMainText(cur_mainHL);
				undoArrowHL(cur_mainHL);
				cur_mainHL=-1;
			}
			// Sub rows respond only between the sub margins, which lie inside the main margins.
			if(x<(d.width-m_sub_rmargin)&&x>(m_sub_lmargin)) {
				temps=checkSubPosition(y);
				if(temps!=-1) {
					if(!(subHL==(-1)||subHL==(temps))) {
						undohlSubText(subHL);
					}
					if(!(subHL==(temps))) {
						hlSubText(temps);
						subHL=(temps);
					}
				}
			}
			else if(subHL!=-1) {
				undohlSubText(subHL);
				subHL=-1;
			}
		}
		paintIt();
	}

	public boolean mouseEnter(Event e, int x,int y) {
		mouseIn=true;
		return true;
	}

	public boolean mouseDrag(Event event,int x,int y) {
		my = y;
		mx = x;
		return true;
	}

	/**
	 * Ignores sizes with no area. If paint already ran but returned early at size zero, the first
	 * real size triggers firstRun here; d is stored first because firstRun reads it.
	 */
	public void resize (Dimension d) {
		if((d.width*d.height)<=0) {
			return;
		}
		this.d = new Dimension(d.width, d.height);
		if(first_run&&paint_called) {
			firstRun();
			first_run=false;
			paintIt();
		}
		super.resize(d);
	}

	public void resize(int width, int height) {
		if(width*height<=0) { return; }
		d = new Dimension(width, height);
		if(first_run&&paint_called) {
			firstRun();
			first_run=false;
			paintIt();
		}
		super.resize(width, height);
	}

	/**
	 * Mirror of moveDown. From a main item it goes to the last sub of the previous item's open
	 * group, or else to the previous main item; from a sub it goes to the previous sub in the
	 * group, or back to its owning main item. At the first main item nothing moves.
	 */
	public void moveUp() {
		if(curMain>-1) {
			if(curMain>0) {
				if(m_sub_expanded[curMain-1]) {
					// Scans from the end so the group's last sub is picked; after the first match
					// curMain is -1, and the comparisons with -2 fail.
					for(int i=sub_id.length-1; i>=0; i--) {
						if(sub_id[i]==(curMain-1)) {
							undoKeyUPDownArrowHL(curMain);
							curMain=-1;
							activeSub=i;
							postEvent(new Event(this,9850,
							m_sub_url[activeSub]));
							drawActiveSubArrow(activeSub);
							stop();
							paintIt();
						}
					}
				}
				else {
					stop();
					startStopStall=true;
					undoKeyUPDownArrowHL(curMain);
					curMain--;
					start();
				}
			}
		}
		else if(activeSub>-1) {
			if(activeSub>0) {
				if(sub_id[activeSub]==sub_id[activeSub-1]) {
					undoActiveSubArrow(activeSub);
					activeSub--;
					drawActiveSubArrow(activeSub);
					paintIt();
					postEvent(new Event(this,9850,
					m_sub_url[activeSub]));
				}
				else {
					undoActiveSubArrow(activeSub);
					curMain=sub_id[activeSub];
					activeSub=-1;
					stop();
					startStopStall=true;
					start();
					postEvent(new Event(this,9850,"-2"));
				}
			}
			else if(activeSub==0) {
				undoActiveSubArrow(activeSub);
				curMain=sub_id[activeSub];
				activeSub=-1;
				stop();
				startStopStall=true;
				start();
				postEvent(new Event(this,9850,"-2"));
			}
		}
		setScrollPos();
	}

	/**
	 * Follows the scroll bar for ids 601 to 605, the scroll event ids of java.awt.Event, reading
	 * the new position from sb.
	 */
	public void scrollIt(int ei,boolean real) {
		if(ei==602||ei==601||ei==605
		||ei==604||ei==603) {
			scroll_y = -sb.getValue();
			paintIt();
		}
	}

	/**
	 * Looks the name up case-insensitively in the pairs loaded by setTag. The first match wins,
	 * and an absent name gives null, which init treats as keep the default.
	 */
	public String getParameter(String name) {
		for(int i=0; i<pNames.length; i++) {
			if(name.equalsIgnoreCase(pNames[i])) {
				return pVals[i];
			}
		}
		return null;
	}

	/**
	 * Builds the highlighted row in bitoff from the current row in main, saving an untouched copy
	 * in bitorig first. It then draws the hot icon, the outline, the text in the highlight color
	 * and an optional underline over it, and pastes the row back. The text is drawn over the
	 * normal text at the same position.
	 */
	private void hlMainText(int index) {
		g_bitoff.drawImage(main,0,-main_starty[(index)],this);
		g_bitoff.setFont(m_main_font);
		g_bitorig.drawImage(bitoff,0,0,this);
		int xt=m_main_lmargin+m_main_text_indent;
		// Main Hot Icon
		if(main_icon_id[(index)]>-1&&s_pic[main_icon_id[(index)]]!=null) {
			g_bitoff.drawImage(s_pic[main_icon_id[(index)]],m_main_lmargin+m_main_icon_indent,m_main_icon_voffset+((m_item_height/2)-(icon_d[main_icon_id[(index)]].height/2)),this);
			xt+=icon_d[main_icon_id[index]].width+m_main_icon_indent;
		}
		if(m_main_hloutcolor!=null) {
			g_bitoff.setColor(m_main_hloutcolor);
			g_bitoff.drawRect(m_main_lmargin,
			0,
			d.width-m_main_lmargin-m_main_rmargin-1,
			m_item_height-1);
		}
		g_bitoff.setColor(m_main_texthlcolor);
		// Centres text vertically: the row height minus the descent, raised by half the gap
		// between row and font height. Example: row 15, font height 13 and descent 3 give 15-3-1 =
		// 11, plus the offset.
		int yt=(m_item_height-mainfm.getDescent())-((m_item_height-(mainfm.getHeight()))/2)+m_maintext_yoffset;
		g_bitoff.drawString(m_main_desc[(index)],xt,yt);
		if(m_unmaintext) {
			g_bitoff.drawLine(xt+1,yt+1,xt+mainfm.stringWidth(m_main_desc[index])-1,yt+1);
		}
		// A main highlight and a sub highlight are not kept at once, so the sub row is restored
		// first.
		if(!(subHL==(-1))) {
			undohlSubText(subHL);
			subHL=-1;
		}
		g_main.drawImage(bitoff,0,main_starty[(index)],this);
	}

	/**
	 * Standalone construction: setTag loads the parameters from the file, then init reads them.
	 */
	OCstmenu()	{
		setTag();
		init();
	}

	/**
	 * For stmenu, which the viewer gives the page's tag through setTag(String) before it calls
	 * init.
	 */
	OCstmenu(boolean hosted) {
	}

	/**
	 * Same steps as hlMainText for a sub row, with bitsub holding the pre-highlight copy that
	 * undohlSubText pastes back.
	 */
	private void hlSubText(int index) {
		g_bitoff.drawImage(main,0,-sub_starty[(index)],this);
		g_bitoff.setFont(m_sub_font);
		g_bitsub.drawImage(bitoff,0,0,this);
		int xt=m_sub_lmargin+m_sub_text_indent;
		// Sub Hot Icon
		if(sub_icon_id[(index)]>-1&&s_pic[sub_icon_id[(index)]]!=null) {
			g_bitoff.drawImage(s_pic[sub_icon_id[(index)]],m_sub_lmargin+m_sub_icon_indent,m_sub_icon_voffset+((m_item_height/2)-(icon_d[sub_icon_id[(index)]].height/2)),this);
			xt+=icon_d[sub_icon_id[index]].width+m_sub_icon_indent;
		}
		if(m_sub_hloutcolor!=null) {
			g_bitoff.setColor(m_sub_hloutcolor);
			g_bitoff.drawRect(m_sub_lmargin,
			0,
			d.width-m_sub_rmargin-m_sub_lmargin-1,
			m_item_height-1);
		}
		g_bitoff.setColor(m_sub_hltextcolor);
		int yt=(m_item_height-subfm.getDescent())-((m_item_height-(subfm.getHeight()))/2)+m_subtext_yoffset;
		g_bitoff.drawString(m_sub_desc[index],xt,yt);
		if(m_unsubtext) {
			g_bitoff.drawLine(xt+1,yt+1,xt+subfm.stringWidth(m_sub_desc[index])-1,yt+1);
		}
		// draw highlighted bit
		g_main.drawImage(bitoff,0,sub_starty[(index)],this);
	}

	/**
	 * Restores a main row from bitorig, but first refreshes only the arrow area of bitorig from
	 * main, so an arrow drawn or animated since the highlight began is kept. The clip is 11x8 at
	 * the arrow offset, larger than the 9x5 arrow, and a new Graphics then drops it.
	 */
	private void undohlMainText(int index) {
		// restore original bit
		g_bitorig.clipRect(m_arrowxoffset,m_arrowyoffset,11,8);
		g_bitorig.drawImage(main,0,-main_starty[(index)],this);
		g_main.drawImage(bitorig,0,main_starty[(index)],this);
		g_bitorig=bitorig.getGraphics();
	}


	/**
	 * Lays out and draws everything: all sub rows stacked in ts, then all main rows with their
	 * closed arrows in main, and the starting y of every sub. It must run only once, because it
	 * turns the arrow offset parameters into absolute positions.
	 */
	private void DrawMenu() {
		// initialize vars
		int cur_y=0;
		int xt,yt;
		drawSubBG();
		for(int i=0; i<m_sub_desc.length; i++) {
			// Sub Items
			sub_starty[i]=cur_y;
			sub_offy[i]=cur_y;
			if(m_sub_boxcolor!=null) {
				g_ts.setColor(m_sub_boxcolor);
				g_ts.fillRect(m_sub_lmargin,
				sub_starty[i],
				d.width-m_sub_rmargin-m_sub_lmargin,
				m_item_height);
			}
			if(m_sub_outcolor!=null) {
				g_ts.setColor(m_sub_outcolor);
				g_ts.drawRect(m_sub_lmargin,
				sub_starty[i],
				d.width-m_sub_rmargin-m_sub_lmargin-1,
				m_item_height-1);
			}
			xt=m_sub_lmargin+m_sub_text_indent;
			// Sub Icon
			if(sub_icon_id[i]>-1&&i_pic[sub_icon_id[i]]!=null) {
				g_ts.drawImage(i_pic[sub_icon_id[i]],m_sub_lmargin+m_sub_icon_indent,sub_starty[i]+m_sub_icon_voffset+((m_item_height/2)-(icon_d[sub_icon_id[i]].height/2)),this);
				xt+=icon_d[sub_icon_id[i]].width+m_sub_icon_indent;
			}
			g_ts.setColor(m_sub_textcolor);
			yt=(cur_y+m_item_height)-subfm.getDescent()-((m_item_height-(subfm.getHeight()))/2)+m_subtext_yoffset;
			g_ts.drawString(m_sub_desc[i],xt,yt);
			if(m_unsubtext) {
				g_ts.drawLine(xt+1,yt+1,xt+subfm.stringWidth(m_sub_desc[i])-1,yt+1);
			}
			cur_y+=bitHeight;
		}
		cur_y=0;
		// Arrow offsets become row-relative positions near the right margin. Example: width 150
		// after the bar, right margin 5 and no offsets give x = 125 and, with rows of 15, y = 4.
		m_arrowxoffset=d.width-(20+m_main_rmargin)+m_arrowxoffset;
		m_arrowyoffset=cur_y+((m_item_height/2)-3)+m_arrowyoffset;
		g_main.setFont(m_main_font);
		drawMainBG();
		for(int i=0; i<m_main_desc.length; i++) {
			// Main Items
			main_starty[i]=cur_y;
			if(m_main_boxcolor!=null) {
				g_main.setColor(m_main_boxcolor);
				g_main.fillRect(m_main_lmargin,
				main_starty[i],
				d.width-m_main_lmargin-m_main_rmargin,
				m_item_height);
			}
			if(m_main_outcolor!=null) {
				g_main.setColor(m_main_outcolor);
				g_main.drawRect(m_main_lmargin,
				main_starty[i],
				d.width-m_main_lmargin-m_main_rmargin-1,
				m_item_height-1);
			}
			xt=m_main_lmargin+m_main_text_indent;
			if(main_icon_id[i]>-1&&i_pic[main_icon_id[i]]!=null) {
				g_main.drawImage(i_pic[main_icon_id[i]],m_main_lmargin+m_main_icon_indent,main_starty[i]+m_main_icon_voffset+((m_item_height/2)-(icon_d[main_icon_id[i]].height/2)),this);
				xt+=icon_d[main_icon_id[i]].width+m_main_icon_indent;
			}
			g_main.setColor(m_main_textcolor);
			yt=((main_starty[i]+m_item_height)-mainfm.getDescent())-((m_item_height-(mainfm.getHeight()))/2)+m_maintext_yoffset;
			g_main.drawString(m_main_desc[i],xt,yt);
			if(m_unmaintext) {
				g_main.drawLine(xt+1,yt+1,xt+mainfm.stringWidth(m_main_desc[i])-1,yt+1);
			}
			// Snapshot of the background under the arrow, taken before the arrow is drawn over it.
			arErase[i]=createImage(9,5);
			g_arErase=arErase[i].getGraphics();
			int temp = main_starty[i]+m_arrowyoffset;
			g_arErase.drawImage(main,-m_arrowxoffset,-temp,this);
			drawArrow(1,m_arrowxoffset,main_starty[i]+m_arrowyoffset, m_arrowcolor);
			cur_y+=bitHeight;
			// position the subs of this main item below it
			int ty=0;
			for(int k=sub_start_index[i]; k<sub_start_index[i]+num_mainsubs[i]; k++) {
				// Example: with rows of 15, the subs of main item 2 get y 45, 60 and so on, which
				// matches main_starty while every group is still closed.
				sub_starty[k]=ty+((sub_id[k]+1)*bitHeight);
				ty+=bitHeight;
			}
		}
	}

	/**
	 * Stops the animation thread when the component is torn down.
	 */
	public void destroy() {
		if(trun!=null) {
			trun.stop();
			trun=null;
		}
	}

	/**
	 * Reads every parameter. It then counts main items maindesc0, maindesc1 and so on until a name
	 * is missing, and the sub items subdescI-0, subdescI-1 of each the same way, so a gap ends a
	 * list. Item and icon data go into flat arrays ordered main by main. Numeric parameters go
	 * through Integer.parseInt, so a non-numeric value throws out of init.
	 */
	public void init()	{
		String param;
		String crstr="SmartTree Menu, Copyright (c) 1998, Acme Widgets Inc.";
		d = size();
		int i=0,j=0;
		param = getParameter("loadmsgcolor");
		if (param!=null) {
			m_load_msgcolor = (occcolor.ConvertColor(param));
		}
		param = getParameter("loadmsg");
		if (param!=null) {
			m_load_msg =param;
		}
		param = getParameter("maintextyoffset");
		if(param!=null) {
			m_maintext_yoffset=Integer.parseInt(param);
		}
		param = getParameter("subtextyoffset");
		if(param!=null) {
			m_subtext_yoffset=Integer.parseInt(param);
		}
		param=getParameter("loadfont");
		if(param!=null) {
			m_load_font=ocfontc.getFontSD(param,",");
		}
		else { m_load_font=new Font("Helvetica",Font.PLAIN,12); }
		param = getParameter("loadwhere");
		if (param != null) {
			m_loadwhere = param;
		}
		param = getParameter("animatearrows");
		if(param != null) {
			m_animate_arrows = new Boolean(param).booleanValue();
		}
		param = getParameter("tilebginmargins");
		if(param != null) {
			m_tilebgin_margins = new Boolean(param).booleanValue();
		}
		param = getParameter("underlinemaintext");
		if(param != null) {
			m_unmaintext = new Boolean(param).booleanValue();
		}
		param = getParameter("hidebar");
		if(param != null) {
			m_hide_sb = new Boolean(param).booleanValue();
		}
		param = getParameter("underlinesubtext");
		if(param != null) {
			m_unsubtext = new Boolean(param).booleanValue();
		}
		param = getParameter("clipmainbg");
		if(param != null) {
			m_clip_main_bg = new Boolean(param).booleanValue();
		}
		param = getParameter("clipadditionheight");
		if (param != null) {
			m_additional_clip_height = Integer.parseInt(param);
		}
		param = getParameter("tilemainbg");
		if(param != null) {
			m_tile_mainbg = new Boolean(param).booleanValue();
		}
		param = getParameter("tilesubbg");
		if(param != null) {
			m_tile_subbg = new Boolean(param).booleanValue();
		}
		param = getParameter("bgcolor");
		if (param != null) {
			m_bgcolor = (occcolor.ConvertColor(param));
		}
		param = getParameter("mainboxcolor");
		if (param != null) {
			m_main_boxcolor = (occcolor.ConvertColor(param));
		}
		param = getParameter("maintextcolor");
		if (param != null) {
			m_main_textcolor = (occcolor.ConvertColor(param));
		}
		param = getParameter("maintexthlcolor");
		if (param != null) { 
			m_main_texthlcolor = (occcolor.ConvertColor(param));
		}
		param = getParameter("mainoutcolor");
		if (param != null) {
			m_main_outcolor = (occcolor.ConvertColor(param));
		}
		param = getParameter("mainhloutcolor");
		if (param != null) {
			m_main_hloutcolor = (occcolor.ConvertColor(param));
		}
		param = getParameter("subboxcolor");
		if (param != null) {
			m_sub_boxcolor = (occcolor.ConvertColor(param));
		}
		param = getParameter("suboutcolor");
		if (param != null) {
			m_sub_outcolor = (occcolor.ConvertColor(param));
		}
		param = getParameter("subhloutcolor");
		if (param != null) {
			m_sub_hloutcolor = (occcolor.ConvertColor(param));
		}
		param = getParameter("subtextcolor");
		if (param != null) {
			m_sub_textcolor = (occcolor.ConvertColor(param));
		}
		param = getParameter("subhltextcolor");
		if (param != null) {
			m_sub_hltextcolor = (occcolor.ConvertColor(param));
		}
		param = getParameter("arrowcolor");
		if (param != null) {
			m_arrowcolor = (occcolor.ConvertColor(param));
		}
		param = getParameter("arrowhlcolor");
		if (param != null) {
			m_arrowhlcolor = (occcolor.ConvertColor(param));
		}
		param = getParameter("arrowactivecolor");
		if (param != null) {
			m_arrow_activecolor = (occcolor.ConvertColor(param));
		}
		param = getParameter("mainbgimage");
		if (param != null) {
			m_main_bgfile = param;
		}
		param = getParameter("subbgimage");
		if (param != null) {
			m_sub_bgfile = param;
		}
		param = getParameter("jumpsize");
		if (param != null) {
			m_jump_size = Integer.parseInt(param);
		}
		param = getParameter("startopenindex");
		if (param != null) {
			m_startopen_index=Integer.parseInt(param);
		}
		param = getParameter("jumpdelay");
		if (param != null) {
			m_delay = Integer.parseInt(param);
		}
		param = getParameter("mainlmargin");
		if (param != null) {
			m_main_lmargin = Integer.parseInt(param);
		}
		param = getParameter("mainrmargin");
		if (param != null) {
			m_main_rmargin = Integer.parseInt(param);
		}
		param = getParameter("sublmargin");
		if (param != null) {
			m_sub_lmargin = Integer.parseInt(param);
		}
		param = getParameter("subrmargin");
		if (param != null) {
			m_sub_rmargin = Integer.parseInt(param);
		}
		// Sub margins are measured from the main margins: with the defaults, 10+5 = 15 on the left
		// and 7+5 = 12 on the right.
		m_sub_lmargin+=m_main_lmargin;
		m_sub_rmargin+=m_main_rmargin;
		param = getParameter("maintextindent");
		if (param != null) {
			m_main_text_indent = Integer.parseInt(param);
		}
		param = getParameter("mainiconindent");
		if (param != null) {
			m_main_icon_indent = Integer.parseInt(param);
		}
		param = getParameter("subiconindent");
		if (param != null) {
			m_sub_icon_indent = Integer.parseInt(param);
		}
		param=getParameter("mainicontopoffset");
		if(param!=null) {
			m_main_icon_voffset=Integer.parseInt(param);
		}
		param=getParameter("subicontopoffset");
		if(param!=null) {
			m_sub_icon_voffset=Integer.parseInt(param);
		}
		param = getParameter("subtextindent");
		if (param != null) {
			m_sub_text_indent = Integer.parseInt(param);
		}
		param = getParameter("arrowyoffset");
		if (param != null) {
			m_arrowyoffset = Integer.parseInt(param);
		}
		param = getParameter("arrowxoffset");
		if (param != null) {
			m_arrowxoffset = Integer.parseInt(param);
		}
		param = getParameter("itemheight");
		if (param != null) {
			m_item_height = Integer.parseInt(param);
			// Zero or negative leaves inputHeightFixed false, so firstRun derives the height from
			// the fonts.
			if(m_item_height>0) {
				inputHeightFixed=true;
			}
		}
		param = getParameter("mainfont");
		if (param != null) {
			 m_main_font=ocfontc.getFontSD(param,",");
		}
		else { m_main_font=new Font("Helvetica",Font.PLAIN,12); }
		param = getParameter("subfont");
		if (param != null) {
			 m_sub_font=ocfontc.getFontSD(param,",");
		}
		else { m_sub_font=new Font("Helvetica",Font.PLAIN,12); }
		param = getParameter("endcapimage");
		if(param!=null) {
			 m_endcap_image=param;
		}
		param = getParameter("barwidth");
		if(param!=null) {
			m_sbwidth = Integer.parseInt(param);
		}
		param=getParameter("barbuttoncolor");
		if(param!=null) {
			m_bc=(occcolor.ConvertColor(param));
		}
		param=getParameter("bararrowcolor");
		if(param!=null) {
			m_ac=(occcolor.ConvertColor(param));
		}
		param=getParameter("bararrowhlcolor");
		if(param!=null) {
			m_hc=(occcolor.ConvertColor(param));
		}
		param=getParameter("barbgcolor");
		if(param!=null) {
			m_bgc=(occcolor.ConvertColor(param));
		}
		param=getParameter("barslidecolor");
		if (param!=null) {
			m_sc=(occcolor.ConvertColor(param));
		}
		param=getParameter("baroutlinecolor");
		if(param!=null) {
			m_oc=(occcolor.ConvertColor(param));
		}
		// An absent barbarrowcolor copies m_bc, which stays null unless barbuttoncolor was given;
		// barbarrowhlcolor then falls back to that result.
		param=getParameter("barbarrowcolor");
		if(param!=null) {
			m_mac=(occcolor.ConvertColor(param));
		}
		else { m_mac=m_bc; }
		param=getParameter("barbarrowhlcolor");
		if(param!=null) {
			m_machl=(occcolor.ConvertColor(param));
		}
		else { m_machl=m_mac; }
		param=getParameter("barinactivecolor");
		if(param!=null) {
			m_unact=(occcolor.ConvertColor(param));
		}
		param=getParameter("barslideinset");
		if(param!=null) {
			m_si = Integer.parseInt(param);
		}
		param = getParameter("barflat");
		if(param != null) {
			m_sbflat = new Boolean(param).booleanValue();
		}
		param = getParameter("barindentbubble");
		if(param != null) {
			m_indent_bubble = new Boolean(param).booleanValue();
		}
		param = getParameter("tilebginbar");
		if(param != null) {
			m_tile_bg_insb = new Boolean(param).booleanValue();
		}
		total_subs=0;
		while((getParameter("maindesc"+i))!=null) {
			while((getParameter("subdesc"+i+"-"+j))!=null) {
				j++;
				total_subs++;
				// max_subs tracks the size of the largest group.
				if(j>max_subs) {
					max_subs=j;
				}
			}
			j=0;
			i++;
			num_main++;
		}
		sub_id=new int[total_subs];
		m_sub_desc=new String[total_subs];
		sub_icon_id=new int[total_subs];
		sub_starty=new int[total_subs];
		sub_offy=new int[total_subs];
		m_sub_url=new String[total_subs];
		m_main_url=new String[num_main];
		num_mainsubs=new int[num_main];
		m_main_desc=new String[num_main];
		main_icon_id=new int[num_main];
		m_sub_expanded=new boolean[num_main];
		main_starty=new int[num_main];
		sub_start_index=new int[num_main];
		arErase=new Image[num_main];
		// running index over all sub items
		int k=0;
		for(j=0; j<num_main; j++) {
			for(i=0; (getParameter("subdesc"+j+"-"+i)!=null); i++) {
				num_mainsubs[j]++;
			}
			for(i=0; i<num_mainsubs[j]; i++) {
				sub_id[k]=j;
				param=getParameter("subdesc"+j+"-"+i);
				if(param!=null) {
					m_sub_desc[k]=param;
					// getIdandText splits "icon|text", and the icon part must parse as an int.
					// Example: "2|Contact" gives icon 2 and text Contact.
					String[] split = getIdandText(
					m_sub_desc[k]);
					sub_icon_id[k]
					=Integer.parseInt(split[0]);
					m_sub_desc[k]
					=split[1];
				}
				else { m_sub_desc[k]=""; sub_icon_id[k]=-1; }
				param=getParameter("suburl" + j + "-" + i);
				if(param!=null) {
					m_sub_url[k]=param;
				}
				else { m_sub_url[k]="-1"; }
				k++;
			}
			param=getParameter("maindesc"+j);
			if(param!=null) {
				m_main_desc[j]=new String(param);
				String[] split = getIdandText(m_main_desc[j]);
				main_icon_id[j]=Integer.parseInt(split[0]);
				m_main_desc[j]=split[1];
			}
			else { m_main_desc[j]=""; main_icon_id[j]=-1; }
			param=getParameter("mainurl"+j);
			if(param!=null) {
				m_main_url[j]=new String(param);
			}
			else { m_main_url[j]="-1"; }
		}
		// Prefix sums of group sizes. Example: sizes 2, 0 and 3 give start indexes 0, 2 and 2.
		int tc=0;
		for(i=0; i<num_mainsubs.length; i++) {
			sub_start_index[i]=tc;
			tc+=num_mainsubs[i];
		}
		// Icons are counted the same way, iconfile0, iconfile1 and so on, until a name is missing.
		while(getParameter("iconfile" + num_icons)!=null) {
			num_icons++;
		}
		m_icon_file=new String[num_icons];
		m_icon_switchfile=new String[num_icons];
		i_pic=new Image[num_icons];
		s_pic=new Image[num_icons];
		icon_d=new Dimension[num_icons];
		for(i=0; i<num_icons; i++) {
			param=getParameter("iconfile"+i);
			if(param!=null) {
				m_icon_file[i]=new String(param);
			}
			else {
				m_icon_file[i]=new String(" ");
			}
			param=getParameter("iconswitchfile"+i);
			if(param!=null) {
				m_icon_switchfile[i] = new String(param);
			}
			else {
				m_icon_switchfile[i] = m_icon_file[i];
			}
		}
	}

	/**
	 * The first paint with a non-zero size builds everything through firstRun; a zero size only
	 * records that paint ran, leaving resize or reshape to build.
	 */
	public void paint(Graphics g) {
		paint_called=true;
		if(first_run) {
			if(((d.width*d.height)==0))
				return;
			firstRun();
			first_run=false;
			paintIt();
		}
		paintIt();
	}

	/**
	 * With active set, the arrow is drawn in full (step 8) through drawAnimatedArrows, which also
	 * picks its color. Otherwise the still arrow is drawn in the hover color, pointing according
	 * to the group's state.
	 */
	private void hlMainArrows(int index,boolean active) {
		// if arrow is being animated...
		if(active) {
			drawAnimatedArrows(index,8);
			return;
		}
		// if submenu is expanded...
		if(m_sub_expanded[(index)]) {
			drawArrow(2,m_arrowxoffset,main_starty[(index)]+m_arrowyoffset, m_arrowhlcolor);
		}
		else {
			drawArrow(1,m_arrowxoffset,main_starty[(index)]+m_arrowyoffset, m_arrowhlcolor);
		}
	}

	/**
	 * Reads the whole parameter file into bytes and turns each byte into one char with a zero high
	 * byte. OCAOpnr.buildTokenString then splits the text into name/value pairs stored in pNames
	 * and pVals. If the file cannot be opened or read, the method returns without setting them.
	 */
	public void setTag() {
		String tag="";
		File openedfile;
		FileInputStream fis;
		DataInputStream dis;
		long fsize;
		byte[] bd;
		openedfile=new File(ACutil.getAbsolutePath("newapp.ocf"));
		try {
		fis=new FileInputStream(openedfile); }
		catch(IOException e) { return; }
		dis=new DataInputStream(fis);
		fsize=openedfile.length();
		bd=new byte[(int)fsize];
		try { dis.readFully(bd); } catch(IOException e) { return; }
		tag = new String(bd,0);
		Vector temp = OCAOpnr.buildTokenString(tag);
		pVals=new String[temp.size()];
		pNames=new String[temp.size()];
		for(int k=0; k<temp.size(); k++) {
			pNames[k]=((String[])temp.elementAt(k))[0];
			pVals[k]=((String[])temp.elementAt(k))[1];
		}
	}


	private void drawArrow() {
		int i, xstart, ystart, twidth = 6, theight = 9;
		indArrow = createImage(twidth, theight);
		Graphics g_temp = indArrow.getGraphics();
		g_temp.setColor(new Color(153,153,153));
		g_temp.fillRect(0, 0, twidth, theight);
		g_temp.setColor(indArrowColor);
		xstart = ystart = 0;
		for (i = 8; i >= 0; i-=2) {
			g_temp.drawLine(xstart, ystart, xstart, ystart + i);
			ystart++;
			xstart++;
		}
		return;
	}

	/**
	 * Draws the 9x5 item arrow into main. Type 1 draws rows 9, 7, 5, 3 and 1 pixels wide from the
	 * top down, a downward triangle; type 2 starts four rows lower and goes up, an upward
	 * triangle. Other types draw nothing.
	 */
	private void drawArrow(int type,int x,int y, Color color) {
		int i, xstart, ystart;
		if (type == 1) {
			g_main.setColor(color);
			xstart = x; ystart = y;
			for (i = 8; i >= 0; i-=2) {
				g_main.drawLine(xstart, ystart, xstart + i, ystart);
				ystart++;
				xstart++;
			}
		}
		if (type == 2) {
			g_main.setColor(color);
			xstart = x; ystart = y + 4;
			for (i = 8; i >= 0; i-=2) {
				g_main.drawLine(xstart, ystart, xstart + i, ystart);
				ystart--;
				xstart++;
			}
		}
	}

	/**
	 * Starts a thread only when none is recorded, so repeated calls share one thread.
	 */
	public void start() {
		if(trun==null) {
			trun=new Thread(this);
			trun.start();
		}
	}

	/**
	 * Returns {icon, text}: the part before the first '|' and the rest. Without a '|', or with one
	 * in first place, it returns icon "-1" and the whole string, so "|News" keeps its bar as text.
	 */
	public String[] getIdandText(String param) {
		String msg = null, ico_id = null;
		int b = param.indexOf("|");
		if (b > 0) {
			if (b < param.length()) {
				ico_id = param.substring(0,b);
				msg = param.substring(b + 1);
			}
			else {
				msg = param;
				ico_id = "-1";
			}
		}
		else {
			msg = param;
			ico_id = "-1";
		}
		String[] t = new String[2];
		t[0]=ico_id;
		t[1]=msg;
		return t;
	}

	/**
	 * Stops the animation thread and forgets it so start() can make a new one; run calls this on
	 * its own thread to end itself.
	 */
	public void stop() {
		if(trun!=null) {
			trun.stop();
			trun=null;
		}
	}

	/**
	 * Stamps the marker into bitsub, the saved copy of the highlighted sub row, so a later
	 * undohlSubText keeps the marker.
	 */
	private void drawActiveSubArrowOnHLBit() {
		g_bitsub.drawImage(indArrow,13,3,this);
	}

	/**
	 * Same rules as resize: no-area sizes are ignored, and a pending first build runs here.
	 */
	public void reshape(int x, int y, int width, int height) {
		if(width*height<=0) { return; }
		d = new Dimension(width, height);
		if(first_run&&paint_called) {
			firstRun();
			first_run=false;
			paintIt();
		}
		super.reshape(x, y, width, height);
	}

	/**
	 * Marks the position unknown even during a slide, so the checkHL at the end of it clears
	 * highlights instead of using a stale point.
	 */
	public boolean mouseExit(Event e,int x,int y) {
		my = -1;
		mx = -1;
		if(animating) { return true; }
		undoHL();
		paintIt();
		mouseIn=false;
		return true;
	}

	/**
	 * Clears the main highlight if there is one and returns; a sub highlight is cleared only when
	 * no main row is highlighted. The animated selected item keeps its arrow.
	 */
	private void undoHL() {
		if(cur_mainHL!=-1) {
			if(!(curMain==(cur_mainHL)&&m_animate_arrows)) {
				undohlMainText(cur_mainHL);
				undoArrowHL(cur_mainHL);
				paintIt();
			}
			else {
				undohlMainText(cur_mainHL);
			}
			cur_mainHL=-1;
			return;
		}
		if(!(subHL==(-1))) {
			undohlSubText(subHL);
			subHL=-1;
		}
	}

	/**
	 * Same sequence as startExpand, but it runs retractItem, and the active arrow is first drawn
	 * in its upward (type 2) form.
	 */
	private void startRetract(int index,boolean keyboard) {
		if(keyboard) {
			if(subHL>-1) {
				undohlSubText(subHL);
				subHL=-1;
			}
		}
		// if another item is active
		if(curMain>-1) {
			stop();
			// if that item is not the one clicked...
			if(curMain!=(index)) {
				undoArrowHL(curMain);
			}
			// if arrow animation is enabled...
			if(m_animate_arrows) {
				// draw the inactive arrow
				drawArrow(2,m_arrowxoffset,main_starty[index]+m_arrowyoffset,m_arrow_activecolor);
				paintIt();
			}
			curMain=-1;
		}
		er_id=(index);
		animating=true;
		go_retract=true;
		if(er_id>-1) {
			if(go_expand) {
				expandItem(er_id);
			}
			else if(go_retract) {
				retractItem(er_id);
			}
			er_id=-1;
			animating=false;
			go_expand=false;
			go_retract=false;
		}
		start();
	}

	/**
	 * Builds all images and the layout on the first usable size. It narrows d by the bar width,
	 * shows the loading message, loads images, sets the row height and sizes main for every group
	 * open. It then draws the menu, adds the scroll bar and either opens the start item or sets
	 * the bar range. The thread is started last, so run sees a finished layout.
	 */
	private void firstRun() {
		// Cleared first: setBackground below can paint at once, which must not run this again.
		first_run=false;
		requestFocus();
		drawArrow();
		sbx=d.width-m_sbwidth;
		// From here on d.width excludes the scroll bar, and every margin computation uses this
		// width.
		d = new Dimension(d.width-m_sbwidth,d.height);
		setBackground(m_bgcolor);
		ts = createImage(d.width+m_sbwidth, d.height);
		g_ts = ts.getGraphics();
		g_ts.setColor(m_bgcolor);
		g_ts.fillRect(0, 0,d.width+m_sbwidth, d.height);
		g_ts.setFont(m_load_font);
		FontMetrics fa = g_ts.getFontMetrics(m_load_font);
		g_ts.setColor(m_load_msgcolor);
		g_ts.drawString(m_load_msg,((d.width+m_sbwidth)/2)-
		(fa.stringWidth(m_load_msg)/2),(d.height/2)+(fa.getHeight()/2));
		// The message is drawn straight to the screen, before loadImages runs.
		getGraphics().drawImage(ts,0,0,this);
		loadImages();
		subfm=getFontMetrics(m_sub_font);
		mainfm=getFontMetrics(m_main_font);
		// Example: a sub font height of 14 and a main font height of 12 give rows 14 high.
		if(!inputHeightFixed) {
			int testa=subfm.getHeight();
			int testb=mainfm.getHeight();
			if(testa>testb) {
				m_item_height=testa;
			}
			else {
				m_item_height=testb;
			}
		}
		bitHeight=m_item_height;
		m_lineinc=(bitHeight);
		offHeight=(bitHeight*m_sub_desc.length);
		bitoff=createImage(d.width,bitHeight);
		g_bitoff=bitoff.getGraphics();
		bitorig=createImage(d.width,bitHeight);
		g_bitorig=bitorig.getGraphics();
		bitsub=createImage(d.width,bitHeight);
		g_bitsub=bitsub.getGraphics();
		rsubWidth=d.width;
		if(m_tilebgin_margins) {
			rsubWidth+=m_sbwidth;
		}
		if(offHeight<1) {
			offHeight=1;
		}
		// ts is replaced: from here on it holds the sub rows, not the loading message.
		ts = createImage(rsubWidth, offHeight);
		g_ts = ts.getGraphics();
		g_ts.setFont(m_sub_font);
		g_ts.setColor(m_bgcolor);
		g_ts.fillRect(0,0,rsubWidth, offHeight);
		bottom_height=d.height-bitHeight;
		curExpandHeight=(bitHeight*(m_main_desc.length));
		// Example: view 200, rows of 15, 5 main and 12 sub items give offHeight 180,
		// curExpandHeight 75 and bottom_height 185, so main is 440 high.
		maxExpandHeight=(offHeight+(curExpandHeight))+bottom_height;
		rmainWidth=d.width;
		if(m_tilebgin_margins) {
			rmainWidth+=m_sbwidth;
		}
		main = createImage(rmainWidth, maxExpandHeight);
		g_main = main.getGraphics();
		g_main.setFont(m_main_font);
		g_main.setColor(m_bgcolor);
		g_main.fillRect(0,0,rmainWidth, maxExpandHeight);
		DrawMenu();
		initSB();
		// if instructed to start with an item expanded, expand it now
		if(m_startopen_index>-1) {
			first_force=true;
			first_run=false;
			paintIt();
			curMain=-1;
			expandItem(m_startopen_index);
		}
		else {
			setScrollBar();
		}
		start();
	}

	/**
	 * Handles a click on a sub row; only the highlighted sub under the pointer counts. It loads
	 * the row's URL, ends the main selection and its animation, moves the marker to this sub in
	 * main and in bitsub, and repaints.
	 */
	private void activateSubURL(int x,int y) {
		if(x<(d.width-m_sub_rmargin)&&x>(m_sub_lmargin)) {
			for(int i=0; i<m_sub_desc.length; i++) {
				if(m_sub_expanded[(sub_id[i])]&&y>(sub_starty[i]+scroll_y)&&
				y<((sub_starty[i]+m_item_height)+scroll_y)&&i==(subHL)) {
					loadURL(m_sub_url[i]);
					// clean up active indicators
					if(curMain>-1) {
						stop();
						undoArrowHL(curMain);
						curMain=-1;
					}
					if(activeSub>-1&&activeSub!=(i)) {
						undoActiveSubArrow(activeSub);
					}
					activeSub=i;
					drawActiveSubArrow(i);
					drawActiveSubArrowOnHLBit();
					paintIt();
				}
			}
		}
	}

	/**
	 * Draws one frame of the pulsing arrow. It pastes the arErase snapshot over the arrow area,
	 * then draws a triangle whose widest row is step+1 pixels, centred by (8-step)/2. Example:
	 * step 4 starts 2 pixels in, with rows 5, 3 and 1 wide; step 0 only erases.
	 */
	private synchronized void drawAnimatedArrows(int index,int step) {
		g_main.drawImage(arErase[index],
					m_arrowxoffset,
					main_starty[index]+m_arrowyoffset,
					this);
			// The active color applies whenever arrows animate; the hover and normal colors apply
			// only with animation off.
			if(m_animate_arrows) {
				g_main.setColor(m_arrow_activecolor); }
			else if(cur_mainHL==index) {
				g_main.setColor(m_arrowhlcolor); }
			else { g_main.setColor(m_arrowcolor); }
			int xstart,ystart,xdiff;
			int i;
			xdiff=(8-step)/2;
			if(m_sub_expanded[(index)]) {
				if(step>0) {
					xstart=xdiff+m_arrowxoffset;
					ystart=4+main_starty[(index)]
					+m_arrowyoffset;
					for(i=step; i>=0; i-=2) {
						g_main.drawLine(xstart,ystart,xstart+i,ystart);
						ystart--;
						xstart++;
					}
				}
			}
			else {
				if(step>0) {
					xstart=xdiff+m_arrowxoffset;
					ystart=(main_starty[(index)]+
					m_arrowyoffset);
					for(i=step; i>=0; i-=2) {
						g_main.drawLine(xstart,ystart,xstart+i,ystart);
						ystart++;
						xstart++;
					}
				}
			}
	}

	/**
	 * Loads icons and backgrounds through getImage. A missing highlight icon falls back to the
	 * normal one. A background image removes the matching box color so DrawMenu does not fill over
	 * it. An endcap turns on background clipping when a main background exists, and reserves its
	 * height below the list.
	 */
	private void loadImages() {
		for(int i=i_pic_break;i<num_icons;i++) {
			if((i_pic[i] = getImage(m_icon_file[i]))!=null) {
				// icon_d stays null for an icon whose image is null; DrawMenu and the highlight
				// methods only read sizes of icons whose image is not null.
				icon_d[i]=new Dimension(i_pic[i].getWidth(this),i_pic[i].getHeight(this));
			}
			i_pic_break=i;
		}
		for(int i=s_pic_break;i<num_icons;i++) {
			if((s_pic[i] = getImage(m_icon_switchfile[i]))==null) {
				s_pic[i]=i_pic[i]; 
			}
			s_pic_break=i;
		}
		mainBG=getImage(m_main_bgfile);
		if(mainBG!=null) { m_main_boxcolor=null; }
		subBG=getImage(m_sub_bgfile);
		if(subBG!=null) { m_sub_boxcolor=null; }
		if((endcap=getImage(m_endcap_image))!=null) {
			if(mainBG!=null) { m_clip_main_bg=true; }
			m_additional_clip_height=endcap.getHeight(this);
		}
	}

	/**
	 * Files are looked up under the program folder, as ACutil does.
	 */
	Image getImage(String file) {
		return new ACutil().getImage(file);
	}

	/**
	 * Puts back the still arrow of the item the keyboard leaves, in the hover color if the pointer
	 * is on it and the normal color otherwise.
	 */
	private void undoKeyUPDownArrowHL(int index) {
		Color nc = m_arrowcolor;
		if (cur_mainHL==index) {
			nc=m_arrowhlcolor;
		}
		if(m_sub_expanded[index]) {
			drawArrow(2,m_arrowxoffset,main_starty[index]+m_arrowyoffset, nc);
		}
		else {
			drawArrow(1,m_arrowxoffset,main_starty[index]+m_arrowyoffset, nc);
		}
	}

	/**
	 * Paints the sub background image into ts before the sub rows, tiled or drawn once, limited to
	 * the sub margins unless tilebginmargins is set; a new Graphics then drops that clip and
	 * restores the sub font.
	 */
	private void drawSubBG() {
		if(subBG!=null) {
			if(!m_tilebgin_margins) {
				g_ts.clipRect(m_sub_lmargin,
								0,
								d.width-m_sub_rmargin-m_sub_lmargin,
								ts.getHeight(this));
			}
			if(m_tile_subbg) {
				int cur_x=0;
				int cur_y=0;
				int width=subBG.getWidth(this);
				int height=subBG.getHeight(this);
				int offwidth=rsubWidth;
				int offheight=ts.getHeight(this);
				for(;;) {
					g_ts.drawImage(subBG,cur_x,cur_y,this);
					cur_x+=width;
					if(cur_x>offwidth) {
						cur_x=0;
						cur_y+=height;
						if(cur_y>offheight) { break; }
					}
				}
			}
			else {
				g_ts.drawImage(subBG,0,0,this);
			}
			if(!m_tilebgin_margins) {
				g_ts=ts.getGraphics();
				g_ts.setFont(m_sub_font);
			}
		}
	}


	/**
	 * Acts on release. A double click posts event 9851 with the selected sub's URL. A single click
	 * on the highlighted main row clears any sub selection, toggles the group and loads the row's
	 * URL; a group with no subs is not opened. Elsewhere inside the margins the click tries a sub
	 * row, and outside them the point goes to mouseMove.
	 */
	public boolean mouseUp(Event e, int x, int y) {
		if(numClicks>1) {
			if(activeSub>-1) {
				postEvent(new Event(this,9851,
				m_sub_url[activeSub]));
			}
		}
		else {
			if(animating) { return true; }
			if(x<(d.width-m_main_rmargin)&&x>(m_main_lmargin)) {
				int temp=checkYExpandMouse(y,scroll_y);
				// The row must also be the highlighted one, so a click counts only where the
				// pointer highlight already is.
				if(temp!=(-1)&&temp==(cur_mainHL)) {
					// clean up active indicators
					if(activeSub>-1) {
						undoActiveSubArrow(activeSub);
						activeSub=-1;
						paintIt();
						postEvent(new Event(this,9850,"-2"));
					}
					if(m_sub_expanded[(temp)]) {
						startRetract(temp,false);
					}
					else {
						if(num_mainsubs[temp]>0) {
							startExpand(temp,false);
						}
					}
					loadURL(m_main_url[temp]);
					return true;
				}
				activateSubURL(x,y);
				return true;
			}
			mouseMove(x,y);
		}
		return true;
	}

	/**
	 * Uses strict bounds, unlike checkYExpandMouse, and skips subs of closed groups, whose stored
	 * y overlaps other rows.
	 */
	private int checkSubPosition(int y) {
		for(int i=0; i<sub_id.length; i++) {
			if(m_sub_expanded[(sub_id[i])]&&y>(sub_starty[i]+scroll_y)&&
			y<((sub_starty[i]+m_item_height)+scroll_y)) {
				return(i);
			}
		}
		return(-1);
	}

	public void run() {
		// Waits until the first layout pass clears first_run, so the animation loop never
		// touches main or g_main before firstRun has created them.
		while(first_run) { try { Thread.sleep(50); } catch (InterruptedException e) {} }
		if(startStopStall) {
			hlMainArrows(curMain,true);
			paintIt();
			try { Thread.sleep(400); }
			catch (InterruptedException e) {}
			startStopStall=false;
		}
		// Each cycle: with arrows animating and an item selected, it shows the full arrow for 750
		// ms, then pulses while curMain stays set. A pulse shrinks through steps 6, 4 and 2,
		// erases, holds 500 ms, grows through 2, 4 and 6, then shows the full arrow for 400 ms.
		// Once curMain is -1, the thread stops itself through stop().
		for(;;) {
			if(m_animate_arrows) {
				if(curMain>-1) {
					hlMainArrows(curMain,true);
					paintIt();
					try { Thread.sleep(750); }
					catch (InterruptedException e) {}
				}
				while(curMain>-1) {
					int i=6;
					for(;;) {
						drawAnimatedArrows(curMain,i);
						paintIt();
						try { Thread.sleep(25); }
						catch (InterruptedException e) {}
						i-=2;
						if(i<=0) {
							break;
						}
					}
					drawAnimatedArrows(curMain,0);
					paintIt();
					try { Thread.sleep(500); }
					catch (InterruptedException e) {}
					int i1=2;
					for(;;) {
						drawAnimatedArrows(curMain,i1);
						paintIt();
						try { Thread.sleep(25); }
						catch (InterruptedException e) {}
						i1+=2;
						if(i1>=8) {
							break;
						}
					}
					hlMainArrows(curMain,true);
					paintIt();
					try { Thread.sleep(400); }
					catch (InterruptedException e) {}
				}
				try { Thread.sleep(100); }
				catch (InterruptedException e) {}
				stop();
			}
			else {
				stop();
			}
		}
	}

	/**
	 * Pastes the saved sub row back at the sub's current y, so callers do it before that row
	 * moves.
	 */
	private synchronized void undohlSubText(int index) {
		g_main.drawImage(bitsub,0,sub_starty[(index)],this);
	}


	/**
	 * Creates the scroll bar and styles it, gives it sb_bg when tiling into the bar is on, and
	 * places it at sbx with the full view height; the null layout keeps that placement.
	 */
	private void initSB() {
		sb = new stsb();
		sb.setBarStyle(m_si,
		m_bc,
		m_ac,
		m_hc,
		m_bgc,
		m_sc,
		m_oc,
		m_mac,
		m_machl,
		m_unact,
		m_sbflat,
		m_indent_bubble);
		if(sb_bg!=null&&m_tile_bg_insb) {
			sb.setBarBgImage(sb_bg);
		}
		sb.setBackground(m_bgc);
		setLayout(null);
		sb.reshape(sbx,0,m_sbwidth,d.height);
		add(sb);
		init_sb=true;
	}

	/**
	 * With hidebar set and the content fitting the view, the bar is removed once and left out.
	 * Otherwise it is put back if needed and given the row height, view height, content height and
	 * current offset.
	 */
	private void setScrollBar() {
		if((m_hide_sb&&curExpandHeight<=d.height)) {
			if(!bar_removed) {
				remove(sb);
				bar_removed=true;
				return;
			}
			return;
		}
		if(bar_removed) {
			add(sb);
			bar_removed=false;
		}
		sb.setValues(m_lineinc,d.height,curExpandHeight,Math.abs(scroll_y));
	}

	/**
	 * Returns the first main row whose span contains y, bounds inclusive, so the pixel shared by
	 * two rows goes to the upper one. Example: rows of 15, scrolly 0 and y 15 give row 0.
	 */
	private int checkYExpandMouse(int y,int scrolly) {
		for(int i=0; i<main_starty.length; i++) {
			if(y>=(main_starty[i]+scrolly)&&
			y<=((main_starty[i]+m_item_height)+scrolly)) {
				return(i);
			}
		}
		return(-1);
	}

	/**
	 * Scroll bar events update scroll_y and still reach the superclass; key events go to
	 * handleKeyStroke and are consumed.
	 */
	public boolean handleEvent(Event e) {
		if(e.target==sb) {
			scrollIt(e.id,true);
		}
		else if (e.id==Event.KEY_ACTION||e.id==Event.KEY_PRESS) {
			handleKeyStroke(e);
			return(true);
		}
		return(super.handleEvent(e));
	}

	/**
	 * Opens a group. If the opened content will not fit, it first scrolls so the item is near the
	 * top. It then builds temp from the group's rows in ts followed by everything below the item
	 * in main, slides temp down on screen, writes it into main, and moves later items down by the
	 * group height.
	 */
	private void expandItem(int index) {
		System.gc();
		boolean pre_draw=false;
		int i=0;
		int s_h=num_mainsubs[index]*bitHeight;
		int s_y=main_starty[index]+bitHeight;
		int targy,seo;

		// Example: view 100, content 60, group 75 and item at 30. The target -30 is not below
		// 100-135 = -35, so the view scrolls to -30.
		if((curExpandHeight+s_h)>=d.height) {
			targy=-main_starty[(index)];
			if(targy<(-(curExpandHeight+s_h))+d.height) {
				targy=(-(curExpandHeight+s_h))+d.height;
			}
			// going up
			if(targy<scroll_y) {
				for(i=scroll_y; i>targy; i-=m_jump_size) {
					scroll_y = i;
					paintIt();
					try {
						Thread.sleep(m_delay); }
					catch (InterruptedException e) {}
				}
			}
			// going down
			else {
				for(i=scroll_y; i<targy; i+=m_jump_size) {
					scroll_y = i;
					paintIt();
					try {
						Thread.sleep(m_delay); }
					catch (InterruptedException e) {}
				}
			}
			scroll_y=(targy);
			paintIt();
		}
		// temp's first s_h rows are the group, cut from ts at the first sub's strip offset; the
		// rest is main from just below the item, clipped so it starts below the group.
		Image temp=createImage(rsubWidth,maxExpandHeight-s_y);
		Graphics gtemp=temp.getGraphics();
		int feo;
		feo=(-sub_offy[sub_start_index[index]]);
		seo=(main_starty[index]+bitHeight);
		Graphics g=getGraphics();
		g.clipRect(0,(main_starty[(index)]+bitHeight)+scroll_y,rsubWidth,d.height);
		gtemp.drawImage(ts,0,feo,this);
		gtemp.clipRect(0,s_h,rsubWidth,temp.getHeight(this)-s_h);
		gtemp.drawImage(main,0,s_h-seo,this);
		// Slides from s_h above its final place down to it in m_jump_size steps, clipped to below
		// the item's row; the paintIt after main is updated draws the exact end state.
		for(i=-s_h; i<=0; i+=m_jump_size) {
			g.drawImage(temp,0,i+(seo+scroll_y),this);
			try {
				Thread.sleep(m_delay); }
			catch (InterruptedException e) {}
		}
		// Writes temp into main at its final place; the Graphics is then replaced to drop the
		// clip.
		g_main.clipRect(0,seo-1,rsubWidth,main.getHeight(this)-seo+1);
		g_main.drawImage(temp,0,seo,this);
		g_main=main.getGraphics();
		paintIt();
		for(int j=index+1; j<main_starty.length; j++) {
			main_starty[j]=(main_starty[j])+s_h;
			for(int k=sub_start_index[j]; k<sub_start_index[j]+num_mainsubs[j]; k++) {
				sub_starty[k]=(sub_starty[k])+s_h;
			}
		}
		// State changes only after the pixels move; hlMainArrows reads m_sub_expanded to draw the
		// arrow pointing up.
		m_sub_expanded[(index)]=true;
		curExpandHeight+=s_h;
		hlMainArrows(index,true);
		if(!first_force) {
			checkHL(mx,my);
		}
		else {
			first_force=false;
		}
		paintIt();
		setScrollBar();
		curMain=(index);
	}
}
