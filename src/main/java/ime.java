import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Stack;
import java.util.Vector;

/**
 * Applet that draws page images and, on hover, pops up cascading menus that slide in after a short
 * delay. Drawing goes to the off-screen copy ts first, then that copy is put on screen.
 */
public class ime extends OCAviewerExtend implements Runnable
{
	// start animating.
	Thread trun;
	// is it animating.
	boolean animating;
	// the src x of the animation.
	int ax;
	// the src y of the animation.
	int ay;
	// src width of the ani.
	int awidth;
	// src height of the ani.
	int aheight;
	// animation heading.
	String aheading = "";
	// image with the correct size.
	Image asub;
	// temp screen to do the animation with.
	Image temp;
	/**
	 * Scratch image for the slide-in. It holds a snapshot of ts under the menu's rectangle, so
	 * each frame draws over the real background rather than over the last frame.
	 */
	Graphics g_temp;
	// mouse x
	int mx;
	// mouse y;
	int my;
	// still in the animation window.
	boolean stillgo;
	// start animation.
	boolean astart;
	// whether mouse is in the applet.
	boolean mouse_in;
	// do you have a page background image set?
	boolean bg_stat;
	// where are you in loading the menu images.
	int break_stand;
	// where are you in loading the switch images.
	int break_hl;
	// url instance.
	URL goURL;
	// size of the applet.
	Dimension d;
	// base font.
	Font font;
	// metrics for the font.
	FontMetrics fm;
	// array of suboffscreen images, newly created.
	Image[] suboff;
	// array of graphics for each suboffscreen image.
	Graphics[] g_suboff;
	// copy of the background. (no chasing redrawing the background)
	Image ts;
	// graphics for the copy.
	Graphics g_ts;
	// the background image for the page.
	Image bg;
	// coords for the menu
	int menux;
	/**
	 * Per-level layout lives in menu_coords, seven ints per level: x, y, width, height, item
	 * count, highlighted item (or the image index at level 0) and the item's start offset in subs.
	 */
	int menuy;
	// menu width (in pixels)
	int menuwidth;
	// menu height (in pixels)
	int menuheight;
	// height of each bit.
	int bitheight;
	// which sub #(of the sep. menu) you are highlighting.
	int on_sub_num;
	// the last sub # that you were highlighting.
	int last_sub;
	// is the mouse on a sub. menu item.
	boolean sub_highlighted;
	// are you in a submenu? (dep. for loading images.)
	boolean in_sub;
	// is the copyright notice ok.
	boolean tag;
	/**
	 * Set until run() has loaded the images once.
	 */
	boolean first_run = true;
	// are images being loaded.
	boolean rendering_images;
	
	// applet parameters.
	// the default align to beside or under the image.
	private String m_def_heading = "right";
	// image's destination.
	private String m_cur_image_desturl[];
	// where the link opens in.
	private String m_loadwhere = "_self";
	// where each image's link opens in.
	private String m_cur_image_loadwhere[];
	// background color of the page
	private java.awt.Color m_page_bgcolor = Color.black;
	// what image ya use
	private String m_bgimage_file = "-1";
	// outline of menu color
	private java.awt.Color m_outline_color = Color.black;
	// default menu color
	private java.awt.Color m_menu_color = Color.yellow;
	// menu text color
	private java.awt.Color m_menu_textcolor = Color.black;
	// menu color upon highlighting.
	private java.awt.Color m_menu_hlcolor = Color.red;
	// menu text color upon highlighting.
	private java.awt.Color m_menu_hltextcolor = Color.black;
	
	// the colors for each menu level.
	private java.awt.Color m_cur_outline_color[];
	private java.awt.Color m_cur_menu_color[];
	private java.awt.Color m_cur_menu_textcolor[];
	private java.awt.Color m_cur_menu_hlcolor[];
	private java.awt.Color m_cur_menu_hltextcolor[];
	
	// offset for text of menu items.
	private int m_xoffset = 4;
	// the status bar text.(on import)
	private String m_onsbtext = "Brightleaf - Infinite Menus";
	private String m_offsbtext = "Java by Brightleaf";
	
	// image's to use on the page.
	private String m_imagefile[];
	// what image's to flip to on highlight.
	private String m_switchfile[];
	// the x coord of the images.
	private int m_pic_xcord[];
	// the y coord of the images.	
	private int m_pic_ycord[];
	// x coord for the menu item.
	private int m_menu_xcord[];
	// y coord for the menu item.
	private int m_menu_ycord[];
	// x coord of the bg.
	private int m_bgimage_x;
	// y coord of the bg.
	private int m_bgimage_y;
	// max number of sub-menu items.
	int m_max_subs;
	// halignment of the menu text.
	int m_halign;
	
	/**
	 * Records an image with no menu whose highlight image is not loaded yet.
	 */
	int draw_spec_hl = -1;
	// no subs array to decide.
	boolean no_subs[];
	// just in case you still destroy the image, when not needed.
	int last_drawn = -1;
	
	// number of flash images.
	int num_images;
	// width of the flash image.
	int pic_width[];
	// height of the flash image.
	int pic_height[];
	// the longest string that might print on the screen.
	int max_string_width[];
	// if you have already loaded the image.
	boolean image_loaded[];
	// array of all subs, first param. is a link to another sub.
	// second param. is the desc shown, third param. is the link, fourth is the target.
	String subs[];
	// properties of each menu, five entries per menu.
	String p_subs[];
	// offset of each image's first menu in p_subs.
	int ItoM[];
	// where you are in the sub menu process.
	int actual_level;
	// menu images.
	Image s_picture[];
	// hl images.
	Image h_picture[];
	/**
	 * Level -1 means no menu is open, 0 is the menu of an image, and deeper levels are cascaded
	 * submenus.
	 */
	MediaTracker m_media_track = new MediaTracker(this);
	// where in the sub array you currently are.
	int cur_sub_point = -1;
	// the number of sub-menu items you have visible.
	int cur_num_subs;
	// sub-menu depth yor're at, -1 if not in sub.
	int cur_level = -1;
	/**
	 * Menu arrays are sized by max_menus in init, so cur_level must stay below that count.
	 */
	int max_levels;
	// menu images drawn?
	boolean simg_status[];
	// highlight images drawn?
	boolean hlimg_status[];
	//menu coordinates for each sub list.
	int menu_coords[];
	// destination links for each item
	String cur_link[];
	// frames in which to load the link.
	String cur_where[];
	
	// return the hpoint image to the offscreen.
	public void UndoHP(int index)
	{
		// Fills the rectangle of menu level index with the current colour of g_ts, then repaints
		// the background and base images over it. This erases an open menu without rebuilding the
		// whole screen.
		getGraphics();
		// One pixel is added to width and height because the outline drawn by drawRect reaches one
		// pixel past the fill.
		g_ts.fillRect(menu_coords[(index*7)],menu_coords[(index*7)+1],menu_coords[(index*7)+2]+1,menu_coords[(index*7)+3]+1);
		// if you have a background image set, draw that as well.
		if(bg_stat) g_ts.drawImage(bg,m_bgimage_x,m_bgimage_y,this);
		// draw the images that weren't altered first.
		for(int i = 0; i < num_images; i++) { if(simg_status[i]) g_ts.drawImage(s_picture[i],m_pic_xcord[i],m_pic_ycord[i],this); }
		// Only the image copy is redrawn. The highlight image is left off, so the entry looks
		// unhovered again.
		paintIt();
	}
	
	// change the menu item to it's normal color.
	public void UndoSubHighlight(Graphics g,int sub_num)
	{
		// Repaints one item of the current level in normal colours, on the menu image, on screen
		// and on ts. sub_num is zero-based.
		sub_highlighted = false;
		last_sub = -1;
		Color tcolor;
		Color ttextcolor;
		tcolor = m_menu_color;
		ttextcolor = m_menu_textcolor;
		// The colours of the level replace the defaults set just above.
		tcolor = m_cur_menu_color[cur_level];
		ttextcolor = m_cur_menu_textcolor[cur_level];
		if(m_halign == 1) {
			g_suboff[cur_level].setColor(tcolor);
			// The fill starts at 1 and is one pixel narrower and shorter, so the outline around
			// the item stays. The text baseline is the item bottom minus the font descent. With
			// bitheight 15, descent 3 and item 2, it is 30+15-3 = 42.
			g_suboff[cur_level].fillRect(1, 1+bitheight*sub_num, menu_coords[(cur_level*7)+2]-1, bitheight-1);
			g_suboff[cur_level].setColor(ttextcolor);
			g_suboff[cur_level].drawString(subs[cur_sub_point+(sub_num*4)+1], (menu_coords[(cur_level*7)+2]-fm.stringWidth(subs[cur_sub_point+(sub_num*4)+1]))/2, bitheight*sub_num+bitheight-fm.getDescent());
		  } else if (m_halign == 0){
			g_suboff[cur_level].setColor(tcolor);
			g_suboff[cur_level].fillRect(1, 1+bitheight*sub_num, menu_coords[(cur_level*7)+2]-1, bitheight-1);
			g_suboff[cur_level].setColor(ttextcolor);
			g_suboff[cur_level].drawString(subs[cur_sub_point+(sub_num*4)+1], m_xoffset, bitheight*sub_num+bitheight-fm.getDescent());
		   }
		if(m_halign == 2) {
			g_suboff[cur_level].setColor(tcolor);
			g_suboff[cur_level].fillRect(1, 1+bitheight*sub_num, menu_coords[(cur_level*7)+2]-1, bitheight-1);
			g_suboff[cur_level].setColor(ttextcolor);
			g_suboff[cur_level].drawString(subs[cur_sub_point+(sub_num*4)+1], menu_coords[(cur_level*7)+2]-fm.stringWidth(subs[cur_sub_point+(sub_num*4)+1])-m_xoffset, bitheight*sub_num+bitheight-fm.getDescent());
		   }
		// The menu goes to the screen and to ts, so later full repaints keep the restored colours.
		g.drawImage(suboff[cur_level],menu_coords[(cur_level*7)],menu_coords[(cur_level*7)+1],this);
		g_ts.drawImage(suboff[cur_level],menu_coords[(cur_level*7)],menu_coords[(cur_level*7)+1],this);
	}
	
	public void start()
	{
		// With no valid notice the animation thread never starts, and paintIt shows only the
		// status text.
		if(!tag) return;
		if (trun == null) {
			trun = new Thread(this);
			trun.start();
		}
	}
	
	public void stop()
	{
		if(trun != null) {
			trun.stop();
			trun = null;
			animating = false;
		 }
	}

	public boolean mouseExit(java.awt.Event e,int x,int y)
	{
		// Cancels any pending slide-in, then removes the highlight and open menus before
		// forgetting the levels.
		stillgo = false;
		if(last_drawn != -1) {
			if(cur_level > 0) {
				// With submenus open, the whole background is rebuilt. With only the first menu
				// open, that one rectangle is cleared.
				UndoSpecifics(false);
				getGraphics().drawImage(ts,0,0,this);
			  } else UndoHP(0);
			last_drawn = -1;
		  }
		// Clears the link so a click after leaving does not follow the last hovered item.
		if(cur_level > -1) cur_link[cur_level] = "-1";
		cur_level = -1;
		sub_highlighted = false;
		last_sub = -1;
		if(rendering_images) showStatus("Loading Menu Images...");
		else showStatus(m_offsbtext);
		mouse_in = false;
		return true;
	}
	
	public boolean mouseMove(java.awt.Event e,int x,int y)
	{
		// Kept so run() can recheck the pointer after an animation ends, since moves during the
		// animation are ignored.
		mx = x;
		my = y;
		checkMouse(x,y);
		return true;
	}
	
	public void FirstRun(Graphics g)
	{
		// Loads every image one at a time and redraws after each, so the page fills in while
		// loading. break_stand and break_hl keep the loop position in the fields.
		showStatus("Loading Menu Images...");
		
		for(int i = break_stand; i < num_images; i++) {
			// A null image leaves simg_status false, so later redraws skip that image. Its width
			// and height stay 0, so it can never be hovered.
			if((s_picture[i] = trackReturn(m_imagefile[i])) != null) {
				simg_status[i] = true;
				g_ts.drawImage(s_picture[i],m_pic_xcord[i],m_pic_ycord[i],this);
				// Open menus are redrawn over the new image so loading does not hide them.
				for(int j = 0; j <= cur_level; j++) g_ts.drawImage(suboff[j],menu_coords[(j*7)],menu_coords[(j*7)+1],this);
				getGraphics().drawImage(ts,0,0,this);
				pic_width[i] = s_picture[i].getWidth(this);
				pic_height[i] = s_picture[i].getHeight(this);
			  }
			break_stand = i;
		  }
		// if in the main menu, and appears alright.
		for(int i = break_hl; i < num_images; i++) {
			// With no switch image, the normal image stands in as the highlight picture.
			// hlimg_status stays false, so it is never drawn as a highlight.
			if((h_picture[i] = trackReturn(m_switchfile[i])) != null) {
				hlimg_status[i] = true;
				if(last_drawn != -1) {
					// The new highlight image is drawn only if the pointer is on that image now.
					if(last_drawn == i) g_ts.drawImage(h_picture[i],m_pic_xcord[i],m_pic_ycord[i],this);
					for(int j = 0; j <= cur_level; j++) g_ts.drawImage(suboff[j],menu_coords[(j*7)],menu_coords[(j*7)+1],this);
					getGraphics().drawImage(ts,0,0,this);
				  }
			  } else h_picture[i] = s_picture[i];
			break_hl = i;
		  }
		// if the background is right, draw it with all the other primed pics.
		if((bg = trackReturn(m_bgimage_file)) != null) {
			bg_stat = true;
			// The background goes under everything, so the whole copy is rebuilt with the current
			// highlight kept, then the open menus go on top.
			UndoSpecifics(true);
			for(int j = 0; j <= cur_level; j++) g_ts.drawImage(suboff[j],menu_coords[(j*7)],menu_coords[(j*7)+1],this);
			getGraphics().drawImage(ts,0,0,this);
		  }
		if(mouse_in) showStatus(m_onsbtext);
		else showStatus(m_offsbtext);
		// Status text shown on mouse enter and exit depends on this flag.
		rendering_images = false;
	}
	
	// draw the highlight picture.
	public void drawHighlightPic(int index)
	{
 		// Does nothing until the highlight image has loaded.
 		if(hlimg_status[index]) {
			g_ts.drawImage(h_picture[index],m_pic_xcord[index],m_pic_ycord[index],this);
			paintIt();
			// Clearing stillgo here would cancel a slide-in waiting in run(), but CreateFirstSub
			// sets astart after this call.
			stillgo = false;
		  }
	}
	
	// simulate that random paint.
	public synchronized void paintIt()
	{
 		// Called from the mouse, paint and animation paths, so it is synchronized to keep frames
 		// from interleaving.
 		Graphics g = getGraphics();
		// Without a valid notice, only the status or error text is shown.
		if(!tag) {
			g.setColor(Color.black);
			g.drawString(m_onsbtext,5,30);
 			return;
		  }
		g.drawImage(ts,0,0,this);
	}
	
	// mouse checking.
	public synchronized boolean checkMouse(int cx,int cy)
	{
		// Hit test for the pointer. Open menus are checked from the deepest level up, so the menu
		// drawn on top wins where menus overlap.
		int lp = 0;
		// Moves are ignored during a slide-in. run() calls this again with the last position once
		// the slide-in ends.
		if(animating) return true;
		// for i is equals the actual array num, navigate endlessly! thru the list.
		for(int i = cur_level; i >= 0; i--) {
			lp = i*7;
			// check for the x,y position of the mouse.
			if((cx > menu_coords[lp] && cx < (menu_coords[lp]+menu_coords[(lp)+2])) && (cy > menu_coords[lp+1] && cy < menu_coords[lp+1]+menu_coords[lp+3])) {
				cur_num_subs = menu_coords[lp+4];
				actual_level = i;
				// The y value is made relative to the top of that menu for MouseInSub.
				MouseInSub(cy-menu_coords[lp+1],i);
				return true;
			  }
		  }
		actual_level = -1;
		// if there wasn't a sub, was there a highlighted sub?
		if(sub_highlighted) cur_link[cur_level] = "-1";
		// well we're not in a sub-menu rite now, rite?
		on_sub_num = -1;
		
		// Images are checked from last to first, so a later image drawn over an earlier one takes
		// the hit.
		for(int i = num_images-1; i >= 0; i--) {
			if(cy > m_pic_ycord[i] && cy < (m_pic_ycord[i]+pic_height[i]) && (cx > m_pic_xcord[i] && cx < (m_pic_xcord[i]+pic_width[i]))) {
				// get rid of old highlight images, if the are still on screen.
				if(i != last_drawn) {
					if(last_drawn != -1) {
						// did you pass over the image, but forgot to check the next image.
						if(cy > m_pic_ycord[last_drawn] && cy < (m_pic_ycord[last_drawn]+pic_height[last_drawn]) && (cx > m_pic_xcord[last_drawn] && cx < (m_pic_xcord[last_drawn]+pic_width[last_drawn]))) {
							return true;
						  }
						// Closes every open menu before the new image's menu is built.
						if(cur_level > 0) {
							UndoSpecifics(false);
							cur_level = 0;
						  } else
							UndoHP(0);
					  }
					last_drawn = i;
					// Clicking the image itself follows the image's link, not an item link.
					if(cur_level > -1) {
						cur_link[cur_level] = m_cur_image_desturl[last_drawn];
						cur_where[cur_level] = m_cur_image_loadwhere[last_drawn];
					  }
					drawHighlightPic(i);
					// Sets up the menu and asks run() to slide it in after the delay.
					CreateFirstSub(i);
					return true;
				  } else
					// reset link, it could have been reset above.
					if(!sub_highlighted && cur_level > -1) {
						// Puts the image link back once no menu item is highlighted.
						cur_link[cur_level] = m_cur_image_desturl[last_drawn];
						cur_where[cur_level] = m_cur_image_loadwhere[last_drawn];
					  }
				return true;
			  }
		  }
		return true;
	}
	
	public boolean mouseEnter(java.awt.Event e,int x,int y)
	{
		mouse_in = true;
		if(rendering_images) showStatus("Loading Menu Images...");
		else showStatus(m_onsbtext);
		return true;
	}

	public Image trackReturn(String file)
	{
		// Loads an image relative to the document and waits until it is complete. Returns null for
		// "-1", for an interrupted wait or for a load error.
		ocgifix pf = new ocgifix();
		Image temp = null;
		MediaTracker tt = new MediaTracker(this);
		// make sure the file is not empty.
		if(!file.equals("-1")) {
			// get the image from the source.
			temp = getImage(getDocumentBase(),file);
			if(temp != null) {
				tt.addImage(temp,0);
				// This call blocks. It runs on the animation thread from FirstRun.
				try { tt.waitForID(0); } catch (InterruptedException e) { return null; }
				if(tt.isErrorID(0)) {
					System.out.println("Error Loading Image File:"+file);
					return null;
				  }
				// fix the image offset.
				temp = pf.gifix(temp,file);
			  } else return null;
		  } else
			return null;
		return temp;
	}
	
	// redo all other image specifics.
	public void UndoSpecifics(boolean leave)
	{
		// Rebuilds ts from scratch: fill, background, base images, and the current highlight image
		// only when leave is true. Open menus are not drawn, so the caller has to redraw them.
		int ip = 0;
		// g_ts must already hold the page colour. Other calls set colours only on g_suboff, so the
		// colour set in init stays.
		g_ts.fillRect(0,0,d.width,d.height);
		// if you have a background image set, draw that as well.
		if(bg_stat) g_ts.drawImage(bg,m_bgimage_x,m_bgimage_y,m_page_bgcolor,this);
		// draw the images that weren't altered first.
		for(int i = 0; i < num_images; i++) { if(simg_status[i]) g_ts.drawImage(s_picture[i],m_pic_xcord[i],m_pic_ycord[i],this); }
		// if the higlght image was on, draw it.
		if(last_drawn > -1 && leave)
			if(hlimg_status[last_drawn]) {
				g_ts.drawImage(h_picture[last_drawn],m_pic_xcord[last_drawn],m_pic_ycord[last_drawn],this);
			  }
	}
	
	// setup and draw to menus.
	public void CreateSub(int index,int sn)
	{
		// how many subs you got.
		int num_subs = new Integer(p_subs[index+3]).intValue()-new Integer(p_subs[index+2]).intValue()+1;
		// starting at.
		int i,sub_point;sub_point = i = new Integer(p_subs[index+2]).intValue()*4;
		cur_sub_point = sub_point;
		// number of subs for the current menu.
		cur_num_subs = num_subs;
		// "-1,-2" is the default from init and means the menu is placed automatically next to its
		// parent item.
		int tempa[] = occcord.getIntValues(p_subs[index],",",2);
		if(tempa != null) {
			menux = tempa[0];
			menuy = tempa[1];
		  }
		
		// The stored width is the widest label plus both margins, computed in init.
		menuwidth = new Integer(p_subs[index+4]);
		menuheight = num_subs*fm.getHeight();
		// add an extra var. for the graphic iai.
		menu_coords[(cur_level*7)+2] = menuwidth;
		menu_coords[(cur_level*7)+3] = menuheight;
		menu_coords[(cur_level*7)+4] = cur_num_subs;
		menu_coords[(cur_level*7)+5] = on_sub_num;
		menu_coords[(cur_level*7)+6] = cur_sub_point;
		// One extra pixel so the right and bottom outline lines fit in the image.
		suboff[cur_level] = createImage(menuwidth+1,menuheight+1);
		g_suboff[cur_level] = suboff[cur_level].getGraphics();
		g_suboff[cur_level].setFont(font);
		Color mcolor,tcolor,ocolor;
		mcolor = m_menu_color;
		ocolor = m_outline_color;
		tcolor = m_menu_textcolor;
		mcolor = m_cur_menu_color[cur_level];
		tcolor = m_cur_menu_textcolor[cur_level];
		ocolor = m_cur_outline_color[cur_level];
		g_suboff[cur_level].setColor(mcolor);
		// Fills the background, then outlines each item and draws its text in the chosen
		// alignment.
		g_suboff[cur_level].fillRect(0,0,menuwidth,menuheight);
		for(int i1 = 0; i1 < num_subs; i1++) {
			g_suboff[cur_level].setColor(ocolor);
			g_suboff[cur_level].drawRect(0,fm.getHeight()*i1,menuwidth,fm.getHeight());
			g_suboff[cur_level].setColor(tcolor);
			if(m_halign == 1) g_suboff[cur_level].drawString(subs[sub_point+(i1*4)+1], (menuwidth-fm.stringWidth(subs[sub_point+(i1*4)+1]))/2,(fm.getHeight()*i1)+fm.getHeight()-fm.getDescent());
			  else if (m_halign == 0) g_suboff[cur_level].drawString(subs[sub_point+(i1*4)+1],m_xoffset,(fm.getHeight()*i1)+fm.getHeight()-fm.getDescent());
			if(m_halign == 2) g_suboff[cur_level].drawString(subs[sub_point+(i1*4)+1], menuwidth-fm.stringWidth(subs[sub_point+(i1*4)+1])-m_xoffset,(fm.getHeight()*i1)+fm.getHeight()-fm.getDescent());
		  }
		// subs.
		if(menux == -1 && menuy == -2) {
			// contemplate right and left.
			int rx = menu_coords[((cur_level-1)*7)]+menu_coords[((cur_level-1)*7)+2];
			int lx = menu_coords[((cur_level-1)*7)]-menuwidth;
			if(m_halign == 2) {
				if(rx+menuwidth > d.width) menu_coords[(cur_level*7)+0] = lx+2;
				else menu_coords[(cur_level*7)+0] = rx-2;
			  } else
				if(lx < 0) menu_coords[(cur_level*7)+0] = rx-2;
				else menu_coords[(cur_level*7)+0] = lx+2;
			// vertical thingiedom.
			int vadjust = menu_coords[((cur_level-1)*7)+1]+(sn*bitheight)+(bitheight*num_subs);
			vadjust = d.height-vadjust;
			if(vadjust < 0) menu_coords[(cur_level*7)+1] = menu_coords[((cur_level-1)*7)+1]+(sn*bitheight)+vadjust-1;
			else menu_coords[(cur_level*7)+1] = menu_coords[((cur_level-1)*7)+1]+(sn*bitheight)-2;
		  } else {
			// An explicit pair is an offset from the parent menu's corner.
			menu_coords[(cur_level*7)+0] = menu_coords[((cur_level-1)*7)]+menux;
			menu_coords[(cur_level*7)+1] = menu_coords[((cur_level-1)*7)+1]+menuy;
		  }
		// right, you need to set up the drawing variables for the animation.
		ax = menu_coords[(cur_level*7)];
		ay = menu_coords[(cur_level*7)+1];
		awidth = menuwidth+1;
		aheight = menuheight+1;
		asub = suboff[cur_level];
		aheading = p_subs[index+1];
		// Snapshot of ts under the new menu, taken before the menu is drawn on ts, so the slide-in
		// has a clean backdrop.
		temp = createImage(awidth,aheight);
		g_temp = temp.getGraphics();
		g_temp.drawImage(ts,-ax,-ay,this);
		// run() sees this flag and starts the delayed slide-in.
		astart = true;
		on_sub_num = -1;
	}
	
	// draw the right animation.
	public void animateSub(int x,int y,int width,int height,Image subi,String ahead)
	{
		double y_pos = 0;
		// With a 400x200 applet the ratio is 0.5, so y moves 2.5 pixels for every 5 in x.
		double y_ratio = (double)d.height/d.width;
		Graphics g = getGraphics();	
		// it's all coming dooowwn!	
		if(ahead.equalsIgnoreCase("right")) {
			for(int i = -width; i <= 0; i+=5) {
				// Leaving the applet stops the slide and shows ts, which does not yet have the
				// menu.
				if(mouse_in == false) { paintIt(); break; }
				g_temp.drawImage(subi,i,0,this);
				g.drawImage(temp,x,y,this);
				try { Thread.sleep(7); } catch (InterruptedException e) { }
			  }
		  }
		if(ahead.equalsIgnoreCase("up-right")) {
			y_pos = height;
			for(int i = -width; i <= 0; i+=5) {
				y_pos-=(y_ratio*5);
				if(mouse_in == false) { paintIt(); break; }
				g_temp.drawImage(subi,i,(int)y_pos,this);
				g.drawImage(temp,x,y,this);
				try { Thread.sleep(7); } catch (InterruptedException e) { }
			  }
		  }
		if(ahead.equalsIgnoreCase("up")) {
			for(int i = height; i >= 0; i-=5) {
				if(mouse_in == false) { paintIt(); break; }
				g_temp.drawImage(subi,0,i,this);
				g.drawImage(temp,x,y,this);
				try { Thread.sleep(7); } catch (InterruptedException e) { }
			  }
		  }
		if(ahead.equalsIgnoreCase("up-left")) {
			y_pos = height;
			for(int i = width; i >= 0; i-=5) {
				y_pos-=(y_ratio*5);
				if(mouse_in == false) { paintIt(); break; }
				g_temp.drawImage(subi,i,(int)y_pos,this);
				g.drawImage(temp,x,y,this);
				try { Thread.sleep(7); } catch (InterruptedException e) { }
			  }
		  }
		if(ahead.equalsIgnoreCase("left")) {
			for(int i = width; i >= 0; i-=5) {
				if(mouse_in == false) { paintIt(); break; }
				g_temp.drawImage(subi,i,0,this);
				g.drawImage(temp,x,y,this);
				try { Thread.sleep(7); } catch (InterruptedException e) { }
			  }
		  }
		if(ahead.equalsIgnoreCase("down-left")) {
			y_pos = -height;
			for(int i = width; i >= 0; i-=5) {
				y_pos+=(y_ratio*5);
				if(mouse_in == false) { paintIt(); break; }
				g_temp.drawImage(subi,i,(int)y_pos,this);
				g.drawImage(temp,x,y,this);
				try { Thread.sleep(7); } catch (InterruptedException e) { }
			  }
		  }
		if(ahead.equalsIgnoreCase("down")) {
			for(int i = -height; i <= 0; i+=5) {
				if(mouse_in == false) { paintIt(); break; }
				g_temp.drawImage(subi,0,i,this);
				g.drawImage(temp,x,y,this);
				try { Thread.sleep(7); } catch (InterruptedException e) { }
			  }
		  }
		if(ahead.equalsIgnoreCase("down-right")) {
			y_pos = -height;
			for(int i = -width; i <= 0; i+=5) {
				y_pos+=(y_ratio*5);
				if(mouse_in == false) { paintIt(); break; }
				g_temp.drawImage(subi,i,(int)y_pos,this);
				g.drawImage(temp,x,y,this);
				try { Thread.sleep(7); } catch (InterruptedException e) { }
			  }
		  }
		// The menu is kept on ts only if the pointer is still in the applet.
		if(mouse_in) {
			g.drawImage(subi,x,y,this);
			// throw it on the graphics.
			g_ts.drawImage(subi,x,y,this);
		  }
	}
	
	// draw current submenu items.
	public void MouseInSub(int my,int level)
	{
		int ip = 0;
		boolean changed_level = false;
		// did you change levels, without changing suboffs?
		if(level < cur_level) changed_level = true;
		for(int k = 1; k <= cur_num_subs; k++) {
			// Item k, counted from 1, covers bitheight*(k-1) to bitheight*k, edges excluded.
			if(my > (bitheight*(k-1)) && my < (bitheight*k)) {
				if(changed_level) {
					// Another item of the parent is hovered, so deeper menus are dropped. The
					// background is rebuilt, levels up to this one are redrawn, and the highlight
					// moves.
					if(menu_coords[((level+1)*7)+5] != k) {
						UndoSpecifics(true);
						for(int b = 0; b <= level; b++) {
							ip = (b*7);
							g_ts.drawImage(suboff[b],menu_coords[ip],menu_coords[ip+1],this);
						  }
						getGraphics().drawImage(ts,0,0,this);
						cur_level = level;
						cur_sub_point = menu_coords[(cur_level*7)+6];
						// need to undo the sub-below.
						UndoSubHighlight(getGraphics(),menu_coords[((cur_level+1)*7)+5]-1);
						on_sub_num = k;
						SubHighlight(getGraphics(),k-1);
						return;
					  } else {
						// Back on the item that opened the child, the open child stays and only
						// any sibling highlight is cleared.
						if(on_sub_num != -1) UndoSubHighlight(getGraphics(),last_sub);
						sub_highlighted = false;
						on_sub_num = -1;
					  }
					return;
				  } else
					if(k != on_sub_num) {
						if(sub_highlighted) UndoSubHighlight(getGraphics(),last_sub);
						on_sub_num = k;
						SubHighlight(getGraphics(),k-1);
						return;
					  }
				break;
			  }
		  }
	}
	
	/**
	 * Returns the Font style value: plain 0, bold 1, italic 2, bold italic 3. Any other text gives
	 * 0.
	 */
	public int FontType(String temp)
	{
		int i = 0;
		if(temp.equalsIgnoreCase("bold")) i++;
		if(temp.equalsIgnoreCase("bolditalic")) i+=3;
		if(temp.equalsIgnoreCase("italic")) i+=2;
		return i;
	}
	
	// get the alignment of the menu text.
	static int getAlignValue(String s)
	{
		if(s.equalsIgnoreCase("right")) return 2;
		if(s.equalsIgnoreCase("center")) return 1;
		return 0;
	}
	
	// load url;
	public boolean mouseUp(java.awt.Event e,int x,int y)
	{
		int point = 0;
		// The level under the pointer is used when there is one, otherwise the deepest open level.
		if(actual_level != -1) point = actual_level;
		  else point = cur_level;
		if(point > -1) {
			// no link set for this item.
			if(cur_link[point] == null || cur_link[point].equals("-1")) return true;
			try { goURL = new URL(getDocumentBase(),cur_link[point]); } catch (MalformedURLException e1) {
				return true;
 			  }
		  } else
			return true;
		// Opens the link relative to the page in the chosen target.
		getAppletContext().showDocument(goURL,cur_where[point]);
		return true;
	}
	
	public void run()
	{
		// Image loading runs here, not in init, so the page appears before the images arrive.
		if(first_run) { FirstRun(getGraphics()); first_run = false; }
		while(true) {
			if(astart) {
				astart = false;
				long a = 0;
				// The menu waits 400 ms. Leaving the applet or highlighting an item clears stillgo
				// and cancels the slide-in.
				long next_time = System.currentTimeMillis()+400; // wait 400ms before animating.
				stillgo = true;
				while((a = System.currentTimeMillis()) < next_time && stillgo) {
					try { Thread.sleep(25); } catch (InterruptedException e) { }
				  }
				if(stillgo) {
					animating = true;
					animateSub(ax,ay,awidth,aheight,asub,aheading);
					animating = false;
					// Moves during the slide-in were ignored, so the pointer is checked again.
					checkMouse(mx,my);
					stillgo = false;
				  }
			  }
			try { Thread.sleep(25); } catch (InterruptedException e) { }
		  }
	}

	public void CreateFirstSub(int index)
	{
		int tmenux = 0;
		int tmenuy = 0;
		// Images with no menu only show their highlight image.
		if(no_subs[index]) {
			// get out the way of the first menu's.
			if(hlimg_status[index] == false) {
				draw_spec_hl = index;
			  } else {
				draw_spec_hl = -1;
				g_ts.drawImage(h_picture[index],m_pic_xcord[index],m_pic_ycord[index],this);
			  }
			paintIt();
			return;
		  }
		// ItoM[index] is the p_subs offset of this image's menu. The layout matches CreateSub.
		int num_subs = new Integer(p_subs[ItoM[index]+3]).intValue()-new Integer(p_subs[ItoM[index]+2]).intValue()+1;
		int sub_point = new Integer(p_subs[ItoM[index]+2]).intValue()*4;
		cur_sub_point = sub_point;
		// number of subs for the current menu.
		cur_num_subs = num_subs;
		int tempa[] = occcord.getIntValues(p_subs[ItoM[index]],",",2);
		if(tempa != null) {
			tmenux = tempa[0];
			tmenuy = tempa[1];
		  }
		menuwidth = new Integer(p_subs[ItoM[index]+4]);
		menuheight = num_subs*fm.getHeight();
		// add an extra var. for the graphic iai.
		menu_coords[2] = menuwidth;
		menu_coords[3] = menuheight;
		menu_coords[4] = num_subs;
		menu_coords[5] = index;
		menu_coords[6] = cur_sub_point;
		Color mcolor,tcolor,ocolor;
		mcolor = m_cur_menu_color[0];
		tcolor = m_cur_menu_textcolor[0];
		ocolor = m_cur_outline_color[0];
		suboff[0] = createImage(menuwidth+1,menuheight+1);
		g_suboff[0] = suboff[0].getGraphics();
		g_suboff[0].setFont(font);
		g_suboff[0].setColor(mcolor);
		g_suboff[0].fillRect(0,0,menuwidth,menuheight);
		for(int i = 0; i < num_subs; i++) {
			g_suboff[0].setColor(ocolor);
			g_suboff[0].drawRect(0,fm.getHeight()*i,menuwidth,fm.getHeight());
			g_suboff[0].setColor(tcolor);
			if(m_halign == 1) g_suboff[0].drawString(subs[sub_point+(i*4)+1], (menuwidth-fm.stringWidth(subs[sub_point+(i*4)+1]))/2,(fm.getHeight()*i)+fm.getHeight()-fm.getDescent());
			  else if (m_halign == 0) g_suboff[0].drawString(subs[sub_point+(i*4)+1],m_xoffset,(fm.getHeight()*i)+fm.getHeight()-fm.getDescent());	
			if(m_halign == 2) g_suboff[0].drawString(subs[sub_point+(i*4)+1], menuwidth-fm.stringWidth(subs[sub_point+(i*4)+1])-m_xoffset,(fm.getHeight()*i)+fm.getHeight()-fm.getDescent());
		  }
		// set the main coords of the submenu
		if(tmenux == -1 && tmenuy == -2) {
			// adjust the hori. and vert stuff.
			int hadjustment = d.width-(m_pic_xcord[index]+(s_picture[index].getWidth(this)/2)+menuwidth);
			
			if(hadjustment < 0)
				menux = m_pic_xcord[index]+(s_picture[index].getWidth(this)/2)+(hadjustment-1);
			  else
				menux = m_pic_xcord[index]+(s_picture[index].getWidth(this)/2);
			menuy = m_pic_ycord[index]+((s_picture[index].getHeight(this))-2);
			// just in case it's too big.
			if(menuy+menuheight > d.height) menuy = d.height-menuheight;
		  } else {
			menux = m_pic_xcord[index]+tmenux;
			menuy = m_pic_ycord[index]+tmenuy;
		  }
		menu_coords[(0)] = menux;
		menu_coords[(1)] = menuy;
		// right, you need to set up the drawing variables for the animation.
		ax = menu_coords[(0)];
		ay = menu_coords[(1)];
		awidth = menuwidth+1;
		aheight = menuheight+1;
		asub = suboff[0];
		aheading = p_subs[ItoM[index]+1];
		temp = createImage(awidth,aheight);
		g_temp = temp.getGraphics();
		g_temp.drawImage(ts,-ax,-ay,this);
		astart = true;
		// The menu is put on ts right away. Only the screen waits for the slide-in.
		g_ts.drawImage(suboff[0],menux,menuy,this);
		cur_level = 0;
	}
	
	public void destroy()
	{
		if(trun != null) { trun.stop(); trun = null; }
	}
	
	public void init()
	{
		// The notice must match this text exactly after compkey processes it with the document
		// base. "-1" from compkey gets its own message.
		String crstr = "Infinite Menus, Copyright (c) 1999, Brightleaf Inc.";
		d = size();
		String param;
		// Both counters start at zero.
		int i,j = i = 0;
		
		param = getParameter("Notice");
		if(param != null) {
			String keyt = compkey.getKey(param,getDocumentBase());
			if(!keyt.equals(crstr)) {
				if(keyt.equals("-1")) {
					m_onsbtext = "Licence Error: Invalid URL";
					return;
				  } else
					m_onsbtext = "Incorrect Copyright Notice in 'Notice' tag";
				return;
			  }
		  } else {
			m_onsbtext = "Missing 'Notice' Tag";
			return;
		  }
		tag = true;
		
		param = getParameter("aheading");
		if(param != null) m_def_heading = param;
		
		param = getParameter("menucolor");
		if(param != null) m_menu_color = occcolor.ConvertColor(param);
		
		param = getParameter("menuhlcolor");
		if(param != null) m_menu_hlcolor = occcolor.ConvertColor(param);
		
		param = getParameter("menuoutlinecolor");
		if(param != null) m_outline_color = occcolor.ConvertColor(param);
		
		param = getParameter("bgimagefile");
		if(param != null) m_bgimage_file = param;
		
		param = getParameter("menutextcolor");
		if(param != null) m_menu_textcolor = occcolor.ConvertColor(param);
		
		param = getParameter("menuhltextcolor");
		if(param != null) m_menu_hltextcolor = occcolor.ConvertColor(param);
		
		param = getParameter("onsbtext");
		if(param != null) m_onsbtext = param;
		
		param = getParameter("offsbtext");
		if(param != null) m_offsbtext = param;
		
		param = getParameter("bgxy");
		if(param != null) { int temp[] = occcord.getIntValues(param,",",2);
			if(temp != null) { m_bgimage_x = temp[0]; m_bgimage_y = temp[1]; } }
		
		param = getParameter("halign");
		if(param != null) m_halign = getAlignValue(param);

		param = getParameter("font");
		if(param != null) font = ocfontc.getFontSD(param,",");
		  else
			font = new Font("Helvetica",0,12);
		setFont(font);
		fm = getFontMetrics(font);
		
		param = getParameter("lrmargin");
		if(param != null) m_xoffset = Integer.parseInt(param);
		
		param = getParameter("loadwhere");
		if(param != null) m_loadwhere = param;
		
		param = getParameter("bgcolor");
		if(param != null) m_page_bgcolor = occcolor.ConvertColor(param);
		setBackground(m_page_bgcolor);
		
		// init all menu items.
		while(getParameter("imagefile"+num_images) != null) num_images++;
		m_imagefile = new String[num_images];
		m_switchfile = new String[num_images];
		m_pic_xcord = new int[num_images];
		m_pic_ycord = new int[num_images];
		m_cur_image_desturl = new String[num_images];
		m_cur_image_loadwhere = new String[num_images];
		ItoM = new int[num_images];
		hlimg_status = new boolean[num_images];
		simg_status = new boolean[num_images];
		pic_width = new int[num_images];
		pic_height = new int[num_images];
		s_picture = new Image[num_images];
		h_picture = new Image[num_images];
		max_string_width = new int[num_images];
		no_subs = new boolean[num_images];
		Vector v_subs = new Vector();
		Vector v_props = new Vector();
		int v_subs_count = 0;
		int sub_pos = 0;
		int sub_level = 0;
		String extension = "";
		String base_ext = "";
		Stack t_stack = new Stack();
		Stack props_index = new Stack();
		int t_scount = 0;
		int t_max_width = 0;
		// temp string.
		String temp = "";
		int menu_count = 0;
		boolean main_menu = false;
		int t_max_menus = 0;
		int max_menus = 0;
		int level_max = 0;
		// An image with no "desc<i>-0" parameter has no menu.
		for(i = 0; i < num_images; i++) if(getParameter("desc"+i+"-0") == null) { no_subs[i] = true; }
		i = 0;
		// Builds subs and p_subs depth-first. Item names join numbers with dashes, such as
		// "desc2-1-0", so each dash is one more level. A label that has children is pushed on
		// t_stack and is visited after its own menu is done.
		while(i < num_images) {
			extension = (new Integer(i)).toString();
			base_ext = extension;
			main_menu = true;
			while(true) {
				extension = base_ext+"-"+sub_pos;
				param = getParameter("desc"+extension);
 				int ap = 0;
				int lpos = 0;
				boolean hit_max = false;
				// Counts dashes in the name to find the deepest level. The colour arrays are sized
				// by this count.
				while(ap != -1) {
					ap = extension.indexOf("-",ap+1);
					if(ap == -1) break;
					lpos++;
					if(lpos > level_max) {
						level_max = lpos;
						hit_max = true;
					  }
				  }
				if(param != null) {
					if(getParameter("desc"+extension+"-0") != null) {
						// The item name is a placeholder. It is replaced with the child menu
						// number when the child is reached.
						v_subs.addElement(extension);
						t_scount++;
						t_stack.push(extension);
						// The placeholder's position in v_subs, four entries per item, so it can
						// be patched later.
						props_index.push((new Integer(v_subs_count*4)).toString());
					  } else
						v_subs.addElement("-1");
					v_subs.addElement(param);
					if(fm.stringWidth(param)+(m_xoffset*2) > t_max_width) t_max_width = fm.stringWidth(param)+(m_xoffset*2);
					param = getParameter("desturl"+extension);
					if(param != null) v_subs.addElement(param);
					  else v_subs.addElement("-1");
					param = getParameter("loadwhere"+extension);
					if(param != null) v_subs.addElement(param);
					  else v_subs.addElement(m_loadwhere);
					// Position, heading and first item number are added only at the first item, so
					// each menu's five properties stay together.
					if(sub_pos == 0) {
						// create the x and y of the coords of the menu item.
						param = getParameter("subxy"+base_ext);
						if(param != null) v_props.addElement(param);
						  else v_props.addElement("-1,-2");
						// alignment for the menu item.
						param = getParameter("aheading"+base_ext);
						if(param != null) v_props.addElement(param);
						  else v_props.addElement(m_def_heading);
						// there is more than one item in this array, so getting it pop() would be stupid.
						v_props.addElement((new Integer(v_subs_count)).toString());
					  }
					v_subs_count++;
					sub_pos++;
				  } else {
					// An image with no menu gets five "0" entries, so the next menu's offset is
					// right.
					if(no_subs[i])
						for(int k = 0; k < 5; k++) v_props.addElement("0"); 
					// last menu item.
					if(sub_pos > 0) {
						v_props.addElement((new Integer(v_subs_count-1)).toString());
						// widest string width.
						v_props.addElement((new Integer(t_max_width)).toString());
					  }
					menu_count++;
					t_max_menus++;
					if(main_menu) {
						// Offset of this image's menu in p_subs, five per menu.
						ItoM[i] = (menu_count-1)*5;
						main_menu = false;
					  }
					// The stack is empty, so this image is done. Per-image settings are read and
					// the next image starts.
					if(t_scount < 1) {
						t_stack = new Stack();
						t_max_width = 0;
						props_index = new Stack();
						sub_pos = 0;
						// Counts the menus this image produced. The count sets the size of the
						// level arrays.
						if(t_max_menus > max_menus) {
							max_menus = t_max_menus;
							t_max_menus = 0;
						  }
						param = getParameter("imagefile"+i);
						if(param != null) m_imagefile[i] = new String(param);
						  else m_imagefile[i] = new String(" ");
						param = getParameter("switchfile"+i);
						if(param != null) m_switchfile[i] = new String(param);
						  else m_switchfile[i] = new String(" ");
						param = getParameter("imagexy"+i);
						if(param != null) { int tempa[] = occcord.getIntValues(param,",",2);
							if(tempa != null) { m_pic_xcord[i] = tempa[0]; m_pic_ycord[i] = tempa[1]; } }
						param = getParameter("imagedesturl"+i);
						if(param != null) m_cur_image_desturl[i] = param;
						  else m_cur_image_desturl[i] = null;
						param = getParameter("imageloadwhere"+i);
						if(param != null) m_cur_image_loadwhere[i] = param;
						  else m_cur_image_loadwhere[i] = m_loadwhere;
						ts = createImage(d.width,d.height);
						g_ts = ts.getGraphics();
						g_ts.setColor(m_page_bgcolor);
						g_ts.fillRect(0,0,d.width,d.height);
						i++;
						break;
					  } else {
						// get the last element off the stack.
						base_ext = t_stack.pop().toString();
						t_scount--;
						temp = props_index.pop().toString();
						// set the position of its sub's.
						v_subs.setElementAt((new Integer(menu_count)).toString(),new Integer(temp));
						sub_pos = 0;
						t_max_width = 0;
					  }
				  }
			  }
		  }
		// Seven ints of layout for each menu level, as used through menu_coords.
		menu_coords = new int[max_menus*7];
		cur_link = new String[max_menus];
		cur_where = new String[max_menus];
		suboff = new Image[max_menus];
		g_suboff = new Graphics[max_menus];
		subs = new String[v_subs.size()];
		v_subs.copyInto(subs);
		p_subs = new String[v_props.size()];
		v_props.copyInto(p_subs);
		m_cur_outline_color = new java.awt.Color[level_max];
		m_cur_menu_color = new java.awt.Color[level_max];
		m_cur_menu_textcolor = new java.awt.Color[level_max];
		m_cur_menu_hlcolor = new java.awt.Color[level_max];
		m_cur_menu_hltextcolor = new java.awt.Color[level_max];
		// Colours can be set for each level as "menucolor0" and so on. A missing one uses the
		// general colour.
		for(i = 0; i < level_max; i++) {
			param = getParameter("menucolor"+i);
			if(param != null) m_cur_menu_color[i] = occcolor.ConvertColor(param);
			  else m_cur_menu_color[i] = m_menu_color;
			
			param = getParameter("menuhlcolor"+i);
			if(param != null) m_cur_menu_hlcolor[i] = occcolor.ConvertColor(param);
			  else m_cur_menu_hlcolor[i] = m_menu_hlcolor;
			
			param = getParameter("menuoutlinecolor"+i);
			if(param != null) m_cur_outline_color[i] = occcolor.ConvertColor(param);
			  else m_cur_outline_color[i] = m_outline_color;

			param = getParameter("menutextcolor"+i);
			if(param != null) m_cur_menu_textcolor[i] = occcolor.ConvertColor(param);
			  else m_cur_menu_textcolor[i] = m_menu_textcolor;

			param = getParameter("menuhltextcolor"+i);
			if(param != null) m_cur_menu_hltextcolor[i] = occcolor.ConvertColor(param);
			  else m_cur_menu_hltextcolor[i] = m_menu_hltextcolor;
		  }
		// height of each element of the menu.
		bitheight = fm.getHeight();
	}
	
	public void paint(Graphics g)
	{
		paintIt();
	}

	public void SubHighlight(Graphics g,int sub_num)
	{
		// Highlights item sub_num (zero-based) at the current level, sets the click link and
		// cancels a pending slide-in. If the item has a child, that menu is built at the next
		// level.
		stillgo = false;
		sub_highlighted = true;
		last_sub = sub_num;
		cur_link[cur_level] = subs[cur_sub_point+(sub_num*4)+2];
		cur_where[cur_level] = subs[cur_sub_point+(sub_num*4)+3];
		Color thlcolor,thltextcolor;
		thlcolor = m_menu_hlcolor;
		thltextcolor = m_menu_hltextcolor;
		// The colours of the level replace the defaults set just above.
		thlcolor = m_cur_menu_hlcolor[cur_level];
		thltextcolor = m_cur_menu_hltextcolor[cur_level];
		if(m_halign == 1) {
			g_suboff[cur_level].setColor(thlcolor);
			g_suboff[cur_level].fillRect(1, 1+bitheight*sub_num, menu_coords[(cur_level*7)+2]-1, bitheight-1);
			g_suboff[cur_level].setColor(thltextcolor);
			g_suboff[cur_level].drawString(subs[cur_sub_point+(sub_num*4)+1], (menu_coords[(cur_level*7)+2]-fm.stringWidth(subs[cur_sub_point+(sub_num*4)+1]))/2, bitheight*sub_num+bitheight-fm.getDescent());
		  } else if (m_halign == 0) {
			g_suboff[cur_level].setColor(thlcolor);
			g_suboff[cur_level].fillRect(1, 1+bitheight*sub_num, menu_coords[(cur_level*7)+2]-1, bitheight-1);
			g_suboff[cur_level].setColor(thltextcolor);
			g_suboff[cur_level].drawString(subs[cur_sub_point+(sub_num*4)+1], m_xoffset, bitheight*sub_num+bitheight-fm.getDescent());
		  } else if (m_halign == 2) {
			g_suboff[cur_level].setColor(thlcolor);
			g_suboff[cur_level].fillRect(1, 1+bitheight*sub_num, menu_coords[(cur_level*7)+2]-1, bitheight-1);
			g_suboff[cur_level].setColor(thltextcolor);
			g_suboff[cur_level].drawString(subs[cur_sub_point+(sub_num*4)+1], menu_coords[(cur_level*7)+2]-fm.stringWidth(subs[cur_sub_point+(sub_num*4)+1])-m_xoffset, bitheight*sub_num+bitheight-fm.getDescent());
		  }
		g_ts.drawImage(suboff[cur_level],menu_coords[(cur_level*7)],menu_coords[(cur_level*7)+1],this);
		paintIt();
		// check there is a sub.
		int temp_num = new Integer(subs[cur_sub_point+(sub_num*4)]);
		if(temp_num > -1) { 
			cur_level++;
			CreateSub(temp_num*5,sub_num);
		  }
	}
}
