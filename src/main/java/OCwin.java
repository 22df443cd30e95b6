/*
 * Provides an undecorated window with a black bar, barHeight pixels tall, across its top. The bar
 * is drawn into an offscreen image and copied to the window on paint. Pressing in the bar and
 * dragging moves the window by the pointer's travel, with drag events thinned by time. Resizing
 * through reshape or resize throws away the bar image, so the next paint rebuilds it at the new
 * width.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Window;

class OCwin extends Window{


    boolean paintCalled;
    Image off;
    Graphics g_off;
    int barHeight = 20;
    Dimension d;

    int oldx, oldy, iposx, iposy;
    long timestamp;
    /**
     * Minimum gap in milliseconds between drag events that move the window.
     */
    long WAIT_TIME = 5;
    Rectangle bar;
    boolean mouse_in, inBar;

    public void reshape(int x, int y, int width, int height){

        d = new Dimension(width, height);
        if(paintCalled){
            paintCalled = false;
            paintIt();
        }
        super.reshape(x, y, width, height);
    }

    public boolean mouseExit(Event e, int x, int y){

        mouse_in = false;
        return true;
    }

    public boolean mouseMove(Event e, int x, int y){
        return true;
    }

    public boolean mouseDown(Event e, int x, int y){
        // Only a press inside the top bar arms dragging. The press point and the window's place
        // are kept for moveIt.
        if(y < barHeight){
            inBar = true;
            iposx = x;
            iposy = y;
            oldx = location().x;
            oldy = location().y;
        }
        requestFocus();
        return true;
    }

    OCwin(Frame f){
        super(f);
    }

    /**
     * x and y are relative to the window, so after a move the pointer comes back to near the press
     * point. Pressed at x=10 with the window at 100, a drag to x=15 moves the window to 105 and
     * oldx becomes 105.
     */
    public void moveIt(int x, int y){
        move(oldx+x-iposx, oldy+y-iposy);
        oldx += x-iposx;
        oldy += y-iposy;
    }

    public boolean mouseEnter(Event e, int x, int y){
        mouse_in = true;
        return true;
    }

    public synchronized void paintIt(){

        Graphics g;
        g = getGraphics();
        if(!paintCalled){
            initialize();
            paintCalled = true;
        }
        g.drawImage(off, 0, 0, this);
    }

    public boolean mouseDrag(Event e, int x, int y){

        // Drags closer together than WAIT_TIME after the last move are ignored, and only a drag
        // that began in the bar moves the window.
        if(e.when > timestamp + WAIT_TIME){
            if(inBar){
                moveIt(x,y);
                timestamp = e.when;
            }
        }
        return true;
    }

    public void resize(Dimension d){
        if(paintCalled){
            paintCalled = false;
            paintIt();
        }
        super.resize(d);
    }

    public void resize(int width, int height){
        d = new Dimension(width, height);
        if(paintCalled){
            paintCalled = false;
            paintIt();
        }
        super.resize(width, height);
    }

    /**
     * Uses d, so reshape or resize(int,int) must run before the first paint.
     */
    public void initialize(){

        bar = new Rectangle(0,0,d.width, barHeight);
        off = createImage(d.width, barHeight);
        g_off = off.getGraphics();
        g_off.setColor(Color.black);
        g_off.fillRect(0,0,d.width,barHeight);

    }

    public boolean mouseUp(Event e, int x, int y){
        inBar = false;
        return true;
    }

    public void paint(Graphics g){
        paintIt();
    }
}
