/*
 * Rebuilds an image whose name contains "gif", ignoring case, by grabbing its pixels and creating
 * a new image from them; other names return the input unchanged.
 */
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

class ocgifix extends Panel
{
  public Image gifix(Image im,String name) 
  {
    if (name.toLowerCase().lastIndexOf("gif")==-1) return im;
    int width = im.getWidth(this);
    int height = im.getHeight(this);
    int pixel[]=new int[width*height];
    PixelGrabber pg=new PixelGrabber(im,0,0,width,height,pixel,0,width);
    try {pg.grabPixels();}
    catch (InterruptedException e){}
    im=createImage(new MemoryImageSource(width,height,pixel,0,width));
    MediaTracker tcker=new MediaTracker(this);
    tcker.addImage(im,0);
    try{tcker.waitForID(0);}
    catch(InterruptedException e){}
    // Waits for the rebuilt image to load and returns null if the tracker reports an error.
    if (tcker.isErrorID(0)) return null;
    return im;
  }
}
