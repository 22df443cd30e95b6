/*
 * Builds an AWT color-picker panel with several parts: a hue/brightness image grid with a ring
 * cursor, a vertical bar that blends the grid color toward white, a three-row RGB value grid,
 * three channel sliders, a hex/HSB readout, and swatches for the original and new colors. Presses
 * and drags on the grid or bar, value-change events from the value grid and sliders, and the ">>"
 * button all set curColor. Its channels are then written back into the value grid and sliders, so
 * every control shows the same color. Offscreen images are created in the first paintIt call, and
 * the helpers that draw into them need that call to have run. ds must be set through reshape or
 * resize before painting.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

class OCcolorpan extends Panel {

    /**
     * Used for the section headings and labels; cfont below is used for the hex/HSB readout.
     */
    Font font = new Font("Helvetica",Font.PLAIN,10);
    Font cfont = new Font("Helvetica",Font.PLAIN,11);
    FontMetrics cfm;
    FontMetrics fm;

    /**
     * Shown in the left swatch and restored by the ">>" button; only setInitColor changes it.
     */
    Color origColor = Color.white;
    /**
     * Fill of the sunken box behind the grid and bar, and of the erase images, so painting an
     * erase image over an old arrow leaves the box background.
     */
    private Color inBoxColor = new Color(0x999999);

    /**
     * Cleared after paintIt has created the offscreen images, which is done lazily because
     * createImage returns null until the panel is displayable.
     */
    private boolean first_run = true;
    /**
     * Latched on a press inside the grid or bar and cleared on release, so a drag keeps steering
     * the same control after the pointer leaves it.
     */
    private boolean inGrid;
    private boolean inSlide;
    
    private Image cgoff;
    private Graphics g_cgoff;
    private Image sloff;
    private Graphics g_sloff;
    private Graphics g_cursorErase;
    private Image cursorErase;
    /**
     * oldCursory, oldCursorx, cursorErase and g_cursorErase are not read by any code here; arrow
     * erasing goes through old_cursorx and old_cursory.
     */
    private int oldCursory;
    private int oldCursorx;
    
    Image rarrow;
    Image larrow;
    Image darrow;
    Image erase;
    Image erase2;
    Graphics g_arrow;
    
    Image conv;
    Graphics g_conv;
    int convW = 60;
    int convH = 34;

    private Image cgrid;
    private int cg_width;
    private int cg_height;

    private int[] pix;
    private int cgx = 15;
    private int cgy = 15;

    /**
     * Fully saturated color at the grid cursor's hue and brightness; it is the top of the bar, and
     * the bar blends from it toward white.
     */
    private Color slideStartColor = Color.black;
    
    Color curColor=Color.black;
    /**
     * Current color as "r,g,b" decimal text, rebuilt whenever curColor is set.
     */
    String textColor;
    
    /**
     * Cursor position relative to the grid origin (cgx, cgy); x maps to hue and y to inverted
     * brightness.
     */
    private int cursorx = 1;
    private int cursory = 1;
    /**
     * Bar cursor position relative to sly, where 0 is the start color and slh is white.
     */
    private int slidecursory;
    private int old_slidecursory;
    private int old_cursory=1;
    private int old_cursorx=1;
    private int slx;
    private int sly;
    private int slw = 20;
    private int slh;
    
    OCAgrid rgbgrid;
    
    OCsliderRGB rSlide;
    OCsliderRGB gSlide;
    OCsliderRGB bSlide;

    private int rgbx = 330;
    private int rgby = 80;
    private int rgbw = 60;
    private int rgbh = 68;

    private Dimension ds;
    private Button cancel;
    private Button apply;
    private Button OK;
    private Button orig;
    int ciy = 27;
    int cix = 325;
    int ciw = 61;
    int cih = 20;
    int oix = 242;
    
    /**
     * Draws the static frame. It makes three etched section rules at y 15, 70 and 160, each a gray
     * line over a white one with its heading 2 pixels above. It draws the original-color swatch
     * and the sunken gray box behind the grid and bar. ds must already hold the panel size.
     */
    private void paintBorders(Graphics g) {
        g.setFont(font);
        fm = getFontMetrics(font);
    
        int cbx = 3;
        int cby = 3;
        int cbw = 225;
        int cbh = ds.height-7;

        int ix = 235;
        int iw = ds.width-ix-6;
        int d1 = 70;
        int d2 = 160;
        int d3 = 15;
    
        g.setColor(Color.gray);
    
        g.drawLine(ix,d1,ix+iw,d1);
        g.drawLine(ix,d2,ix+iw,d2);
        g.drawLine(ix,d3,ix+iw,d3);
    
        g.setColor(Color.white);
    
        g.drawLine(ix,d1+1,ix+iw,d1+1);
        g.drawLine(ix,d2+1,ix+iw,d2+1);
        g.drawLine(ix,d3+1,ix+iw,d3+1);
    
        g.setColor(Color.black);
        
        g.drawString("RGB Values",ix,d1-2);
        g.drawString("Hex & HSB Values",ix,d2-2);
        g.drawString("Original & New Color",ix,d3-2);

        g.setFont(new Font("Helvetica",Font.PLAIN,10));
        g.drawString("HEX..................",ix+8,177);
        g.drawString("HSB..................",ix+8,195);

        // One frame surrounds both swatches; the right half is filled by updateColorIndicator.
        g.drawRect(oix-1,ciy-1,ciw*2+1,cih+1);
        g.setColor(origColor);
        g.fillRect(oix,ciy,ciw,cih);

        g.setColor(inBoxColor);
        g.fillRect(cbx,cby,cbw,cbh);

        g.setColor(Color.black);
        g.drawRect(cbx-1,cby-1,cbw+1,cbh+1);

        g.setColor(Color.gray);
        g.drawRect(cbx-2,cby-2,cbw+3,cbh+3);

        // Light gray and white along the bottom and right edges, against the black and gray outer
        // frames, make the box look sunken.
        g.setColor(Color.lightGray);
        g.drawLine(cbx,cby+cbh,cbx+cbw,cby+cbh);
        g.drawLine(cbx+cbw,cby,cbx+cbw,cby+cbh);

        g.setColor(Color.white);
        g.drawLine(cbx-1,cby+cbh+1,cbx+cbw+1,cby+cbh+1);
        g.drawLine(cbx+cbw+1,cby-1,cbx+cbw+1,cby+cbh+1);
    }

    private void initButtons() {
        Font bfont = new Font("Helvetica",Font.PLAIN,11);
        OK = new Button("OK");
        OK.reshape(235,214,50,18);
        OK.setFont(bfont);
        add(OK);
        apply = new Button("Apply");
        apply.reshape(289,214,50,18);
        apply.setFont(bfont);
        add(apply);
        cancel = new Button("Cancel");
        cancel.reshape(343,214,50,18);
        cancel.setFont(bfont);
        add(cancel);
        // The ">>" label is what handleEvent compares against to restore the original color.
        orig = new Button(">>");
        orig.reshape(366,ciy-1,21,22);
        orig.setFont(bfont);
        add(orig);
    }

    /**
     * Renders the hex and HSB text for tc into the offscreen conv image, right-aligned at convW,
     * and copies it to the panel. It relies on g_conv and cfm from the first paintIt call.
     */
    private void drawConv(Color tc) {
        g_conv.setColor(Color.lightGray);
        g_conv.fillRect(0,0,70,40);
        // two hex digits per channel
        String hex = "#" +
            Integer.toHexString(0x100 | tc.getRed()).substring(1) +
            Integer.toHexString(0x100 | tc.getGreen()).substring(1) +
            Integer.toHexString(0x100 | tc.getBlue()).substring(1);
        hex = hex.toUpperCase();
        int rs = tc.getRed();
        int gs = tc.getGreen();
        int bs = tc.getBlue();
        float cchsb[] = new float[3];
        cchsb = Color.RGBtoHSB(rs,gs,bs,cchsb);
        // Hue is scaled to 0..359 and saturation and brightness to 0..100, each truncated; pure
        // red gives "0, 100, 100".
        String hsb = new Integer((int)(cchsb[0]*359)).toString()+", "+
            new Integer((int)(cchsb[1]*100)).toString()+", "+
            new Integer((int)(cchsb[2]*100)).toString();
        int hex_width = cfm.stringWidth(hex);
        int hsb_width = cfm.stringWidth(hsb);
        g_conv.setColor(Color.black);
        g_conv.drawString(hex,convW-hex_width,12);
        g_conv.drawString(hsb,convW-hsb_width,30);

        getGraphics().drawImage(conv,325,165,this);
    }
    
    /**
     * A size with zero or negative area is ignored. Otherwise it is kept in ds for paintBorders
     * before the panel is resized.
     */
    public void reshape(int x, int y, int width, int height) {
        if (width * height <= 0) { return; }
        ds = new Dimension(width, height);
        super.reshape(x, y, width, height);
    }
    
    /**
     * Fills the right-hand swatch with curColor, directly on the panel.
     */
    private void updateColorIndicator(){
        Graphics g = getGraphics();
        g.setColor(curColor);
        g.fillRect(oix+ciw,ciy,ciw,cih);
    }

    /**
     * Paints the erase patch over the arrow's last spot, then draws the left-pointing arrow right
     * of the bar; the -5 centers the 11-pixel arrow on the cursor row.
     */
    private void drawSlideArrow(Graphics g) {
        g.drawImage(erase,slx+slw+3,old_slidecursory+sly-5,this);
        g.drawImage(larrow,slx+slw+3,slidecursory+sly-5,this);
        old_slidecursory = slidecursory;
    }

    /**
     * Builds the 8×11 arrow images. Each arrow is six stacked lines whose length shrinks by 2 per
     * step (10, 8, 6, 4, 2, 0) while the start moves one pixel inward, forming a triangle. The
     * erase images are plain patches of the box color in both orientations.
     */
    private void createArrows() {
        int pwidth = 8;
        int pheight = 11;
        rarrow = createImage(pwidth,pheight);
        darrow = createImage(pheight,pwidth);
        larrow = createImage(pwidth,pheight);
        erase = createImage(pwidth,pheight);
        erase2 = createImage(pheight,pwidth);

        g_arrow = erase.getGraphics();
        g_arrow.setColor(inBoxColor);
        g_arrow.fillRect(0,0,pwidth,pheight);

        g_arrow = erase2.getGraphics();
        g_arrow.setColor(inBoxColor);
        g_arrow.fillRect(0,0,pheight,pwidth);
        
        g_arrow = rarrow.getGraphics();
        g_arrow.setColor(inBoxColor);
        g_arrow.fillRect(0,0,pwidth,pheight);
        g_arrow.setColor(Color.black);
        int xstart = 0;
        int ystart = 0;
        int arm = 10;

        do{
            g_arrow.drawLine(xstart,ystart,xstart,ystart+arm);
            ystart++;
            xstart++;
            arm -=2;
        } while(arm>=0);

        g_arrow = darrow.getGraphics();
        g_arrow.setColor(inBoxColor);
        g_arrow.fillRect(0,0,pheight,pwidth);
        g_arrow.setColor(Color.black);
        xstart = 0;
        ystart = 0;
        int arm2 = 10;

        do{
            g_arrow.drawLine(xstart,ystart,xstart+arm2,ystart);
            ystart++;
            xstart++;
            arm2 -=2;
        } while( arm2>=0);

        g_arrow = larrow.getGraphics();
        g_arrow.setColor(inBoxColor);
        g_arrow.fillRect(0,0,pwidth,pheight);
        g_arrow.setColor(Color.black);
        // Starting at x 5 and stepping left puts the long line on the right, so this arrow points
        // left.
        xstart = 5;
        ystart = 0;
        int arm3 = 10;

        do{
            g_arrow.drawLine(xstart,ystart,xstart,ystart+arm3);
            ystart++;
            xstart--;
            arm3 -=2;
        } while(arm3>=0);
    }

    /**
     * A press strictly inside the grid moves the cursor there. It recomputes the start color and
     * then the picked color at the bar's current position, and repaints. A press inside the bar,
     * or in the 8 pixels to its right where its arrow sits, moves only the bar position. Presses
     * elsewhere are still consumed.
     */
    public boolean mouseDown(Event e, int x, int y) {
        if ((x>cgx) && (x<cgx+cg_width) && (y>cgy) && (y<cgy+cg_height)) {
            requestFocus();
            cursorx = x - cgx;
            cursory = y - cgy;
            setRGB(cursorx,cursory);
            // The bar position is kept, so the new color has the new hue and brightness but the
            // same blend toward white.
            setSlideRGB(slidecursory);
            updateColorIndicator();
            paintIt(getGraphics());
            inGrid = true;
            return true;
        }
        else if (((x>slx) && (x<slx+slw+8)) && ((y>sly) && (y<sly+slh))) {
            requestFocus();
            slidecursory = y - sly;
            setSlideRGB(slidecursory);
            updateColorIndicator();
            drawSlideArrow(getGraphics());
            inSlide = true;
            return true;
        }
        return true;
    }

    /**
     * Composes the grid and cursor ring offscreen and refreshes the bar image, then copies both to
     * g and redraws the edge arrows.
     */
    private void paintIt(Graphics g) {
        if (first_run) {
            cgoff = createImage(cg_width,cg_height);
            g_cgoff = cgoff.getGraphics();
            cursorErase = createImage(6,6);
            g_cursorErase = cursorErase.getGraphics();
            sloff = createImage(slw,slh);
            g_sloff = sloff.getGraphics();
            conv = createImage(convW,convH);
            g_conv = conv.getGraphics();
            g_conv.setFont(cfont);
            cfm = getFontMetrics(cfont);
            createArrows();
            // The first drawings of the arrow, swatch and readout wait until here because they
            // need the images just created.
            drawSlideArrow(g);
            updateColorIndicator();
            drawConv(curColor);
            first_run = false;
        }
        g_cgoff.drawImage(cgrid,0,0,this);
        // The ring uses the color ACutil.invertColor returns for the start color; both ovals are
        // centered 3 pixels up and left of the cursor point.
        g_cgoff.setColor(ACutil.invertColor(slideStartColor));
        g_cgoff.drawOval(cursorx-6,cursory-6,6,6);
        g_cgoff.drawOval(cursorx-5,cursory-5,4,4);
        drawColorIntensityBar();
        g.drawImage(cgoff,cgx,cgy,this);
        g.drawImage(sloff,slx,sly,this);
        drawArrows(g);
    }
    
    /**
     * While inGrid is set, the cursor follows the pointer even outside the grid. Past an edge it
     * is clamped to 1 or cg_width-1 (or cg_height-1), so dragging beyond the right edge of a
     * 200-pixel grid gives 199. The bar branch works the same way but clamps to 0 and slh-1. A
     * press that started on one control never moves the other.
     */
    public boolean mouseDrag(Event e, int x, int y) {
        if (((x>cgx) &&
             (x<cgx+cg_width) &&
             (y>cgy) &&
             (y<cgy+cg_height) &&
             !inSlide) ||
            inGrid) {
            if ((x>cgx) && (x<cgx+cg_width)) {
                cursorx = x - cgx;
            }
            else {
                if (x<cgx) { cursorx = 1; }
                if (x>cgx+cg_width) { cursorx = cg_width - 1; }
            }
            if ((y>cgy) && (y<cgy+cg_height)) {
                cursory = y - cgy;
            }
            else {
                if (y<cgy) { cursory = 1; }
                if (y>cgy+cg_height) { cursory = cg_height - 1; }
            }
            setRGB(cursorx,cursory);
            setSlideRGB(slidecursory);
            updateColorIndicator();
            paintIt(getGraphics());
            return true;
        }
        else if (((x>slx) &&
                  (x<slx+slw+8) &&
                  (y>sly) &&
                  (y<sly+slh) &&
                  !inGrid) ||
                 inSlide) {
            if ((y>sly) && (y<sly+slh)) {
                slidecursory = y - sly;
            }
            else {
                if (y<sly) { slidecursory = 0; }
                if (y>sly+slh) { slidecursory = slh-1; }
            }
            setSlideRGB(slidecursory);
            updateColorIndicator();
            drawSlideArrow(getGraphics());
            return true;
        }
        return true;
    }
    
    /**
     * Same area check and ds update as reshape, for both resize forms.
     */
    public void resize(Dimension d) {
        if (d.width * d.height <= 0) { return; }
        ds = d;
        super.resize(d);
    }
    
    public void resize(int width, int height) {
        if (width * height <= 0) { return; }
        ds = new Dimension(width,height);
        super.resize(width,height);
    }

    /**
     * Adds a three-row value grid at rgbx, rgby; handleEvent reads rows 0, 1 and 2 as red, green
     * and blue.
     */
    private void initRGBGrid() {
        rgbgrid = new OCAgrid();
        rgbgrid.setibDistY(8);
        String[] names = new String[3];
        String[] defvals = new String[3];
        int[] keys = new int[3];
        boolean[] isStatic = new boolean[3];
        
        names[0] = "";
        names[1] = "";
        names[2] = "";
        
        keys[0] = 200;
        keys[1] = 200;
        keys[2] = 200;
        
        isStatic[0] = true;
        isStatic[1] = true;
        isStatic[2] = true;
        
        rgbgrid.populateGrid(names,defvals,keys,isStatic);
        rgbgrid.reshape(rgbx,rgby,rgbw,rgbh);
        rgbgrid.setBackgroundColor(Color.lightGray);
        add(rgbgrid);
    }

    /**
     * Moves every control to c and repaints. It sets cursorx from hue, cursory from inverted
     * brightness, the bar position from inverted saturation, and the start color from hue and
     * brightness at full saturation. With a 200-pixel grid and bar, pure blue has hue 2/3, so
     * cursorx is (int)(0.6667*200) = 133, cursory is 0 and slidecursory is 0.
     */
    public void setColor(Color c) {
        curColor = c;
            int rs = curColor.getRed();
            int gs = curColor.getGreen();
            int bs = curColor.getBlue();
            float cchsb[] = new float[3];
            cchsb = Color.RGBtoHSB(rs,gs,bs,cchsb);
            cursorx = (int)(cchsb[0] * cg_width);
            cursory = cg_height - (int)(cchsb[2] * cg_height);
            slidecursory = slh - (int)(cchsb[1] * slh);
            slideStartColor = new Color(Color.HSBtoRGB(cchsb[0],1f,cchsb[2]));
        
            String str[] = new String[3];
            str[0] = new Integer(rs).toString();
            str[1] = new Integer(gs).toString();
            str[2] = new Integer(bs).toString();

            rgbgrid.setValues(str);
            
            rSlide.setPos(rs);
            gSlide.setPos(gs);
            bSlide.setPos(bs);

            textColor = str[0]+","+str[1]+","+str[2];

            drawSlideArrow(getGraphics());
            updateColorIndicator();
            paintIt(getGraphics());
    }

    /**
     * Fills the bar image in 4-row bands that blend from the start color toward white. Each
     * channel steps by (255 - start)/cg_height per row, so from red on a 200-row bar green rises
     * 1.275 per row.
     */
    private synchronized void drawColorIntensityBar() {
        int rs = slideStartColor.getRed();
        int gs = slideStartColor.getGreen();
        int bs = slideStartColor.getBlue();
        int rt = rs;
        int gt = gs;
        int bt = bs;
        float rstep = (float)(255-rs)/(float)cg_height;
        float gstep = (float)(255-gs)/(float)cg_height;
        float bstep = (float)(255-bs)/(float)cg_height;

        for(int i=0; i<cg_height; i+=4) {
            g_sloff.setColor(new Color(rt,gt,bt));
            g_sloff.fillRect(0,i,20,i+4);
            rt = (int)(rs+rstep*i);
            gt = (int)(gs+gstep*i);
            bt = (int)(bs+bstep*i);
        }
    }

    /**
     * Black one-pixel frames just outside the grid and the bar.
     */
    private void paintArea(Graphics g) {
        g.setColor(Color.black);
        g.drawRect(cgx-1,cgy-1,cg_width+1,cg_height+1);
        g.setColor(Color.black);
        g.drawRect(slx-1,sly-1,slw+1,slh+1);
    }

    /**
     * The grid size comes from the loaded image and is fixed here. The bar is as tall as the grid
     * and starts 6 pixels to its right. The null layout keeps the fixed reshape positions of the
     * child components.
     */
    OCcolorpan() {
        ACutil tu = new ACutil();
        cgrid = tu.getImage("acimg/color_pal.jpg");
        int w = cgrid.getWidth(this);
        int h = cgrid.getHeight(this);
        cg_width = w;
        cg_height = h;
	slh = cg_height;
        slx = cgx + cg_width + 6;
	sly = cgy;
        setBackground(Color.lightGray);
        setLayout(null);
        initRGBGrid();
        initSliders();
        initButtons();
    }

    /**
     * Ends any drag latch and refreshes the readout once, rather than on every drag step.
     */
    public boolean mouseUp(Event e, int x, int y) {
        inGrid = false;
        inSlide = false;
        drawConv(curColor);
        return true;
    }
    
    /**
     * Three sliders 22 pixels apart; the constructor argument 0, 1 or 2 matches the red, green or
     * blue role handleEvent gives them.
     */
    private void initSliders() {
        int ry = rgby;
        int gy = rgby+22;
        int by = rgby+44;
        
        rSlide = new OCsliderRGB(0);
        gSlide = new OCsliderRGB(1);
        bSlide = new OCsliderRGB(2);
        
        rSlide.reshape(242,ry,90,17);
        gSlide.reshape(242,gy,90,17);
        bSlide.reshape(242,by,90,17);
        
        add(rSlide);
        add(gSlide);
        add(bSlide);
    }

    /**
     * Maps a grid point to a fully saturated color: hue is x/cg_width and brightness falls from 1
     * at the top to 0 at the bottom, so y = cg_height/2 gives brightness 0.5.
     */
    private void setRGB(int x, int y) {
        float bright = 1.0f - ((float)y/(float)cg_height);
        float hue = (float)x/(float)cg_width;
        Color t = Color.getHSBColor(hue,1.0f,bright);
        slideStartColor = new Color(t.getRGB());
    }

    /**
     * Moves the right-pointing arrow left of the grid to the cursor row and the down-pointing
     * arrow above the grid to the cursor column. Each old spot is erased first, then the position
     * is stored for the next erase.
     */
    private void drawArrows(Graphics g) {
        g.drawImage(erase,cgx-9,old_cursory+cgy-5,this);
        g.drawImage(rarrow,cgx-9,cursory+cgy-5,this);
        old_cursory = cursory;
        g.drawImage(erase2,old_cursorx+cgx-5,cgy-9,this);
        g.drawImage(darrow,cursorx+cgx-5,cgy-9,this);
        old_cursorx = cursorx;
    }

    /**
     * Order matters: the border pass fills the box background before the grid, bar and arrows are
     * drawn on top.
     */
    public void paint(Graphics g) {
        paintBorders(g);
        paintIt(g);
        updateColorIndicator();
        drawSlideArrow(g);
        paintArea(g);
        drawConv(curColor);
    }

    public boolean handleEvent(Event e) {
        // 901: value change posted by the RGB grid and the sliders
        if (e.id == 901) {
                Object what = e.target;
                if (what == rgbgrid) {
                        // Rows that are not numeric make Integer.parseInt throw
                        // NumberFormatException, and values outside 0..255 make the Color
                        // constructor throw IllegalArgumentException.
                        int rc = Integer.parseInt(((OCAgrid)what).getGridValue(0));
                        int gc = Integer.parseInt(((OCAgrid)what).getGridValue(1));
                        int bc = Integer.parseInt(((OCAgrid)what).getGridValue(2));
                        setColor(new Color(rc,gc,bc));
                        drawConv(curColor);
                        return true;
                }
                if (what == rSlide) {
                // The slider's event argument carries its new channel value; the other two
                // channels come from curColor.
                int rc = Integer.parseInt(e.arg.toString());
                int gc = curColor.getGreen();
                int bc = curColor.getBlue();
                setColor(new Color(rc,gc,bc));
                drawConv(curColor);
                return true;
                }
            if (what == gSlide) {
                int rc = curColor.getRed();
                int gc = Integer.parseInt(e.arg.toString());
                int bc = curColor.getBlue();
                setColor(new Color(rc,gc,bc));
                drawConv(curColor);
                return true;
            }
            if (what == bSlide) {
                int rc = curColor.getRed();
                int gc = curColor.getGreen();
                int bc = Integer.parseInt(e.arg.toString());
                setColor(new Color(rc,gc,bc));
                drawConv(curColor);
                return true;
                }
        }

        else if (e.id == Event.ACTION_EVENT) {
                // For a Button action the argument is its label. OK, Apply and Cancel are not
                // handled here, and like every other event they continue to Panel.handleEvent.
                String s = (String)e.arg;
                if (s.equals(">>")) {
                    // setInitColor does not repaint, so the grid, swatch, bar arrow and readout
                    // are redrawn here.
                    setInitColor(origColor);
                    paintIt(getGraphics());
                    updateColorIndicator();
                    drawSlideArrow(getGraphics());
                    drawConv(curColor);
                }
        }

        return super.handleEvent(e);
    }

    /**
     * Sets both the original and the current color. Cursor, bar position, start color, value grid,
     * sliders and textColor are set as in setColor, but nothing is repainted, so callers must do
     * it.
     */
    public void setInitColor(Color c) {
        origColor = c;
            curColor = c;
            int rs = curColor.getRed();
            int gs = curColor.getGreen();
            int bs = curColor.getBlue();
            float cchsb[] = new float[3];
            cchsb = Color.RGBtoHSB(rs,gs,bs,cchsb);
            cursorx = (int)(cchsb[0] * cg_width);
            cursory = (int)((1.0f-cchsb[2]) * cg_height);
            slidecursory = slh - (int)(cchsb[1] * slh);
            slideStartColor = new Color(Color.HSBtoRGB(cchsb[0],1f,cchsb[2]));
        
            String str[] = new String[3];
            str[0] = new Integer(rs).toString();
            str[1] = new Integer(gs).toString();
            str[2] = new Integer(bs).toString();

            rgbgrid.setValues(str);
            
            rSlide.setPos(rs);
            gSlide.setPos(gs);
            bSlide.setPos(bs);

            textColor = str[0]+","+str[1]+","+str[2];

    }
    
    /**
     * Turns a bar position into curColor by blending the start color toward white, with each
     * channel advancing by (255 - start)/slh per pixel. For a red start with slh 200 and y 100 it
     * gives (255, 127, 127). Then it writes the channels into the value grid, the sliders and
     * textColor.
     */
    private void setSlideRGB(int y) {
        int rs = slideStartColor.getRed();
        int gs = slideStartColor.getGreen();
        int bs = slideStartColor.getBlue();
        int rt = rs;
        int gt = gs;
        int bt = bs;
        float rstep = (float)(255-rs)/(float)slh;
        float gstep = (float)(255-gs)/(float)slh;
        float bstep = (float)(255-bs)/(float)slh;
        rt = (int)(rs+rstep*y);
        gt = (int)(gs+gstep*y);
        bt = (int)(bs+bstep*y);
        Color t = new Color(rt,gt,bt);

            String str[] = new String[3];
            str[0] = new Integer(rt).toString();
            str[1] = new Integer(gt).toString();
            str[2] = new Integer(bt).toString();
            rgbgrid.setValues(str);
            rSlide.setPos(rt);
            gSlide.setPos(gt);
            bSlide.setPos(bt);

        curColor = t;
        textColor = new Integer(t.getRed()).toString()+","+
            new Integer(t.getGreen()).toString()+","+
            new Integer(t.getBlue()).toString();
    }
}
