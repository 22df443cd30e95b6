/*
 * A panel shows one line of status text in 11-point Helvetica on light grey. The text is drawn
 * into the off-screen image ts and then copied to the screen. Setting first_run makes the next
 * paintIt, after the first paint, recreate ts at size d and redraw curMsg. setMsg always stores
 * the text but draws it at once only when ts exists.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

class OCstatus extends Panel {

    Dimension d;
    boolean paint_called;
    boolean first_run = true;
    Image ts;
    Graphics g_ts;
    String curMsg = "OpenCube - Applet Composer";
    FontMetrics fm;
    Font font = new Font("Helvetica", Font.PLAIN, 11);

    synchronized private void drawMsg(String msg) {
        g_ts.setColor(Color.lightGray);
        g_ts.fillRect(0, 0, d.width, d.height);
        g_ts.setColor(Color.black);
        // The baseline sits at mid-height plus half of ascent and leading, minus 1. With height
        // 20, ascent 11 and leading 0 it falls at 14.
        g_ts.drawString(msg, 4, (d.height / 2) + (((fm.getAscent() + fm.getLeading()) / 2) - 1));
        paintIt();
    }

    public void reshape(int x, int y, int width, int height) {
        if (width * height <= 0) {
            return;
        }
        d = new Dimension(width, height);
        reDoStatus();
        super.reshape(x, y, width, height);
    }

    synchronized private void paintIt() {
        if (!paint_called) {
            return;
        }
        Graphics g = getGraphics();
        if (first_run) {
            setBackground(Color.lightGray);
            ts = createImage(d.width, d.height);
            g_ts = ts.getGraphics();
            g_ts.setFont(font);
            fm = getFontMetrics(font);
            first_run = false;
            // drawMsg calls paintIt again, which now copies ts because first_run is false.
            // Returning here avoids a second copy.
            drawMsg(curMsg);
            return;
        }
        g.drawImage(ts, 0, 0, this);
    }

    public void resize(Dimension d) {
        if (d.width * d.height <= 0) {
            return;
        }
        reDoStatus();
        super.resize(d);
    }

    public void resize(int width, int height) {
        if (width * height <= 0) {
            return;
        }
        d = new Dimension(width, height);
        reDoStatus();
        super.resize(width, height);
    }

    OCstatus() {
        setFont(font);
        fm = getFontMetrics(font);
        setLayout(null);
    }

    public void reDoStatus() {
        // Before the first paint this only sets the flag.
        first_run = true;
        paintIt();
    }

    public void paint(Graphics g) {
        paint_called = true;
        paintIt();
    }

    public void setMsg(String msg) {
        curMsg = msg;
        // While ts is not built, the text is kept and drawn when the image is next created.
        if (!first_run) {
            drawMsg(curMsg);
        }
    }
}
