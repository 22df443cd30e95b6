/*
 * Shows a small fixed-size dialog where the user sets the folders for class files and image files,
 * kept in ACutila.classesFolder and ACutila.imageFolder. A two-row OCAgrid holds the values.
 * Clicking a row opens a folder chooser, editing a row copies the grid back into ACutila, and Set
 * Default puts "<same>" in both. A message is drawn once into an offscreen image and then copied
 * to the window on later paints. OK closes the dialog and posts event 9503 to the parent frame.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

class OCswhere extends Dialog {

    Font font = new Font("helvetica", Font.PLAIN, 11);
    FontMetrics fm;
    private String msg = "Specify class file and image file folder locations below. 'Set Default' places all support files in the same folder.";
    private OCAgrid xyGrid;
    Dimension d, ld;
    Panel bp;
    Button setDefault, ok;
    /**
     * Offscreen image, 215 by 40 pixels, that holds the drawn message; g_text draws into it.
     */
    private Image text;
    private Graphics g_text;
    /**
     * False until paintIt first builds the message image; after that paintIt only copies the image
     * to the window.
     */
    private boolean paint_called;
    String orig_value = "";



    int win_width, win_height;

    OCswhere(Frame f, boolean modal) {

        super(f, false);

        setResizable(false);
        initxyGrid();

        // The dialog has a fixed size and is centred on the screen: on a 1024x768 screen winx =
        // (1024-225)/2 = 399 and winy = (768-150)/2 = 309.
        win_width = 225;
        win_height = 150;
        Dimension wind = getToolkit().getScreenSize();
        int winx = (wind.width - win_width) / 2;
        int winy = (wind.height - win_height) / 2;

        reshape(winx, winy, win_width, win_height);

        // With no layout manager each component keeps the bounds given by reshape, so the grid at
        // y 76 sits below the message area, which covers y 25 to 65.
        setLayout(null);

        setDefault = new Button("Set Default");
        setDefault.reshape(27, 120, 81, 22);
        setDefault.setFont(font);

        ok = new Button("OK");
        ok.reshape(117, 120, 81, 22);
        ok.setFont(font);

        add(setDefault);
        add(ok);
        xyGrid.reshape(5, 76, win_width - 10, 40);
        add(xyGrid);

        show();
    }

    public synchronized void paintIt(Graphics g){

        try{
            // The first call builds and fills the image, then drawMsg writes the text and calls
            // back into paintIt, which now takes the else branch and copies the image. The lock is
            // reentrant, so the nested call from the same thread doesn't block. Any exception here
            // is swallowed, so a failed paint draws nothing.
            if(!paint_called){

                text = createImage(win_width - 10, 40);
                g_text = text.getGraphics();
                g_text.setColor(Color.lightGray);
                g_text.fillRect(0,0,win_width - 10, 40);
                paint_called = true;

                drawMsg();

            }else{
                g.drawImage(text,5, 25, this);
            }
        }catch (Exception e){}
    }

    private void initxyGrid(){
        d = size();
        xyGrid = new OCAgrid();
        setTitle("Specify Folders");

        String names[] = new String[2];
        String defvals[] = new String[2];
        int keys[] = new int[2];
        boolean isStatic[] = new boolean[2];

        names[0] = "Classes";
        names[1] = "Images";

        keys[0] = 20;
        keys[1] = 20;


        isStatic[0] = true;
        isStatic[1] = true;

        // Rows start from the current ACutila values, so reopening the dialog shows what was last
        // set.
        defvals[0] = ACutila.classesFolder;
        defvals[1] = ACutila.imageFolder;

        xyGrid.populateGrid(names, defvals, keys, isStatic);
        xyGrid.setBackgroundColor(Color.lightGray);

    }

    public void paint(Graphics g){
        paintIt(g);
    }

    public boolean handleEvent(Event e) {


        if(e.id == e.WINDOW_DESTROY){  dispose();return true; }

        if(e.id == 9103){ // grid cell clicked
            OCAgrid grid = (OCAgrid)e.target;
            String arg = (String)e.arg;
            // The event's arg is the clicked row index as a string, for example "1" for the Images
            // row.
            int index = new Integer(arg).intValue();

            FileDialog fd = new FileDialog(ACutila.iface, "Choose Folder Location", FileDialog.SAVE);
            fd.setFile("Current Folder");

            // The chooser starts in the last directory picked, or in the class path the first
            // time.
            if(ACutila.lastImgDir != null){
                fd.setDirectory(ACutila.lastImgDir);
            }else{
                fd.setDirectory(ACutil.getClassPath());
            }

            fd.show();
            // The directory is remembered even when no file was chosen; only a chosen file updates
            // the grid row. The grid is changed here, while ACutila's folder fields are copied
            // from the grid only in the 901 branch.
            ACutila.lastImgDir = fd.getDirectory();
            if(fd.getFile() != null){
                grid.setGridValue(index,fd.getDirectory());
            }

            return true;

        }

        if(e.id == Event.ACTION_EVENT) { // buttons

            // Writes "<same>" to ACutila and to the grid alike, so the two agree.
            if(e.target == setDefault){
                ACutila.classesFolder = "<same>";
                ACutila.imageFolder = "<same>";
                xyGrid.setGridValue(0,"<same>");
                xyGrid.setGridValue(1,"<same>");
                return true;
            }

            if(e.target == ok){
                // The frame goes on with the save it opened this dialog for.
                dispose(); getParent().postEvent(new Event(this, 9503, null)); return true;
            }

        }else if(e.id == 901){ // grid cell edited

            // An emptied row becomes "<same>" before both rows are copied into ACutila, so neither
            // folder field is left empty.
            if(xyGrid.getGridValue(0).equals("")){
                xyGrid.setGridValue(0,"<same>");
            }
            if(xyGrid.getGridValue(1).equals("")){
                xyGrid.setGridValue(1,"<same>");
            }

            ACutila.classesFolder = xyGrid.getGridValue(0);
            ACutila.imageFolder = xyGrid.getGridValue(1);
            return true;
        }

        return super.handleEvent(e);
    }

    public void drawMsg(){
        // Renders msg into the offscreen image, then repaints through paintIt; it assumes paintIt
        // has already created text and g_text.
        Dimension dt = new Dimension(text.getWidth(this), text.getHeight(this));
        ACutila.drawTextOverImage(g_text, dt, msg, font, Color.black, 5, 1, 1, Color.lightGray, 0, false);
        paintIt(getGraphics());
    }
}
