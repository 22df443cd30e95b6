/*
 * A panel draws a horizontal gradient bar for one colour channel with a small arrow marker above
 * it, and turns clicks into a value from 0 to 255. All drawing goes into the off-screen image off,
 * built from the gradient image sloff and the arrow image aroff, and is then copied to the screen.
 * The images are built lazily on the first paintIt after AWT has called paint. A click moves the
 * arrow and posts the new value as an event, while setPos moves the arrow from code.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

class OCsliderRGB extends Panel {

    /**
     * Picks the gradient channel: 0 red, 1 green, 2 blue; any other value leaves the whole bar
     * black.
     */
    public int RGBcomp;
    public Color bgColor = Color.lightGray;
    private boolean paint_called;
    private boolean images_built;
    private Image off;
    private Graphics g_off;
    private Image sloff;
    private Graphics g_sloff;
    private Image aroff;
    private Graphics g_aroff;
    private Image erase;
    private Dimension ds;
    public int sVal;
    private int arrow_step;
    private int arrow_pos;
    private int last_arrow_pos;
    private int arrow_width = 9;
    private int arrow_height = 7;
    private int slide_height = 6;
    private int slide_width;
    private int slide_x;
    private int slide_y;

    /**
     * Both images go at x = arrow_pos with no slide_x offset. With arrow_width 9 the tip sits 4
     * pixels in, which equals slide_x, so the tip lines up with the slider pixel the value maps
     * to.
     */
    private void drawArrow() {
        // here we drop the erase image on pos of the last arrow
        g_off.drawImage(erase, last_arrow_pos, ds.height - slide_height - arrow_height - 2, this);
        // here we draw the arrow on pos
        g_off.drawImage(aroff, arrow_pos, ds.height - slide_height - arrow_height - 2, this);
    }

    private void initArrow() {
        // fill the graphics and draw on it the arrow
        aroff = createImage(arrow_width, arrow_height);
        g_aroff = aroff.getGraphics();
        g_aroff.setColor(bgColor);
        g_aroff.fillRect(0, 0, arrow_width, arrow_height);
        g_aroff.setColor(Color.black);
        int xstart = 0, ystart = 0;
        // Draws rows 9, 7, 5, 3 and 1 pixels long, each shifted one pixel right, giving a downward
        // triangle with its tip at x = 4, y = 4.
        for (int i = 8; i >= 0; i -= 2) {
            g_aroff.drawLine(xstart, ystart, xstart + i, ystart);
            ystart++;
            xstart++;
        }
    }

    public void reshape(int x, int y, int width, int height) {
        // A zero or negative area is ignored and the old sizes are kept.
        if (width * height <= 0) {
            return;
        }
        ds = new Dimension(width, height);
        figureSizing();
        // Makes the next paintIt rebuild every image at the new size.
        images_built = false;
        super.reshape(x, y, width, height);
    }

    public boolean mouseDown(Event e, int x, int y) {
        // Only clicks strictly inside the slider span move the arrow, but every click is reported
        // as handled.
        if ((x > slide_x) && (x < (slide_x + slide_width))) {
            // For example, with slide_x 4, a click at x = 54 gives arrow_pos 50.
            arrow_pos = x - slide_x;
            drawArrow();
            paintIt();
            requestFocus();
            last_arrow_pos = arrow_pos;
            postChangeVal();
            return true;
        }
        return true;

    }

    public int getVal() {
        // Scales arrow_pos from 0..slide_width to 0..255 and truncates. With slide_width 189 and
        // arrow_pos 50 this gives 67.46, so 67.
        return ((int) ((((float) arrow_pos) / slide_width) * 255f));
    }

    synchronized private void paintIt() {
        if (!paint_called) {
            return;
        }
        if (!images_built) {
            setBackground(bgColor);
            if (ds.height < 1 || ds.width < 1) {
                return;
            }
            off = createImage(ds.width, ds.height);
            g_off = off.getGraphics();
            erase = createImage(arrow_width, arrow_height);
            Graphics ge = erase.getGraphics();
            ge.setColor(bgColor);
            ge.fillRect(0, 0, arrow_width, arrow_height);

            initSlider();
            initArrow();
            drawArrow();

            g_off.drawImage(sloff, slide_x, slide_y, this);

            images_built = true;
            // Recursing once now takes the copy branch, because images_built is true.
            paintIt();
            return;
        }
        getGraphics().drawImage(off, 0, 0, this);
    }

    private void postChangeVal() {
        // The event has id 901 and carries the value as a decimal string, so a parent's event
        // handler can read it.
        super.postEvent(new Event(this, 901, new Integer(getVal()).toString()));
    }

    public void resize(Dimension d) {
        if (d.width * d.height <= 0) {
            return;
        }
        ds = d;
        figureSizing();
        super.resize(d);
    }

    public void resize(int width, int height) {
        if (width * height <= 0) {
            return;
        }
        ds = new Dimension(width, height);
        figureSizing();
        super.resize(width, height);
    }

    private void figureSizing() {
        // figures up the slider sizing based on the component size
        slide_width = ds.width - arrow_width - 2;
        slide_x = arrow_width / 2;
        slide_y = ds.height - (arrow_height + 1);
    }

    public void setPos(int pos) {
        sVal = pos;
        // This is the inverse of getVal. Value 67 with slide_width 189 gives 49.66, so 49, which
        // means a round trip can lose a step.
        arrow_pos = (int) ((((float) pos / 255) * (slide_width)));
        // Before the images exist only the position is stored, and the first build draws the arrow
        // there.
        if (images_built) {
            drawArrow();
        }
        last_arrow_pos = arrow_pos;
        if (images_built) {
            paintIt();
        }
    }

    private void initSlider() {
        sloff = createImage(slide_width, slide_height);
        g_sloff = sloff.getGraphics();

        // color gradient of the selected component across the slider width
        int rt = 0, gt = 0, bt = 0;
        float rstep = 0, gstep = 0, bstep = 0;
        if (RGBcomp == 0) {
            rstep = 255f / (float) (slide_width);
        } else if (RGBcomp == 1) {
            gstep = 255f / (float) (slide_width);
        } else if (RGBcomp == 2) {
            bstep = 255f / (float) (slide_width);
        }

        // Each 4-pixel band uses the colour worked out in the previous pass, so the first two
        // bands are both 0. With a step of 1.349, the band at i = 8 gets 5.
        for (int i = 0; i < slide_width; i += 4) {
            g_sloff.setColor(new Color(rt, gt, bt));
            g_sloff.fillRect(i, 0, i + 4, slide_height);

            if (RGBcomp == 0) {
                rt = (int) (rstep * i);
            } else if (RGBcomp == 1) {
                gt = (int) (gstep * i);
            } else if (RGBcomp == 2) {
                bt = (int) (bstep * i);
            }
        }
    }

    OCsliderRGB(int type) {
        RGBcomp = type;
    }

    public void paint(Graphics g) {
        // Marks that AWT has painted once, so paintIt may now create images. Drawing goes through
        // getGraphics, not g.
        paint_called = true;
        paintIt();
    }
}
