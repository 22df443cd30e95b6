/*
 * Opens a small dialog for editing an "x,y" pair held in one cell of another OCAgrid. The cell's
 * value is split into X and Y rows in the dialog's own grid. Each edit is written straight back to
 * the target cell as "X,Y", and OK writes it once more. Cancel or closing the window restores the
 * value the cell had when the dialog opened.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Panel;

class OCxywin extends Dialog {

    Font font = new Font("helvetica", Font.PLAIN, 11);
    FontMetrics fm;
    private OCAgrid xyGrid;
    int type = -1;
    Dimension d, ld;
    Panel bp;
    Button select, cancel;
    int targ_index;
    OCAgrid grid;
    /**
     * The target cell's value when the dialog opened, restored on cancel or close.
     */
    String orig_value = "";


    private void figureWindowSize(){
        // The fixed height of 60 gives a window 90 pixels tall in the constructor.
        ld = new Dimension(100, 60);
    }

    OCxywin(Frame f, boolean modal, int t, OCAgrid g, int index) {

        super(f, false);

        type = t;
        grid = g;
        targ_index = index;

        // Read before initxyGrid, which parses it into the starting X and Y.
        orig_value = grid.getGridValue(targ_index);

        initxyGrid();
        int win_width = 140;
        int win_height = ld.height + 30;
        Dimension wind = getToolkit().getScreenSize();
        int winx = (wind.width - win_width) / 2;
        int winy = (wind.height - win_height) / 2;

        reshape(winx, winy, win_width, win_height);

        Panel bp = new Panel();
        bp.reshape(0,0,120,24);
        bp.setLayout(new FlowLayout());

        select = new Button("OK");
        select.resize(50,14);
        select.setFont(font);

        cancel = new Button("cancel");
        cancel.resize(50,14);
        cancel.setFont(font);

        bp.add(select);
        bp.add(cancel);

        add(xyGrid);
        add("South", bp);

        show();
    }

    private void initxyGrid(){
        d = size();
        xyGrid = new OCAgrid();
        setTitle("X,Y Values");

        String names[] = new String[2];
        String defvals[] = new String[2];
        int keys[] = new int[2];
        boolean isStatic[] = new boolean[2];

        names[0] = "X:";
        names[1] = "Y:";

        keys[0] = 2;
        keys[1] = 2;


        isStatic[0] = true;
        isStatic[1] = true;

        // Expects two comma-separated integers: "12,34" gives X "12" and Y "34". A null result
        // starts both rows at "0".
        int[] temp = occcord.getIntValues(orig_value, ",", 2);

        if(temp != null){
            defvals[0] = new Integer(temp[0]).toString();
            defvals[1] = new Integer(temp[1]).toString();
        }else{
            defvals[0] = "0";
            defvals[1] = "0";
        }

        xyGrid.populateGrid(names, defvals, keys, isStatic);
        xyGrid.setBackgroundColor(Color.lightGray);

        figureWindowSize();
    }

    public boolean handleEvent(Event e) {


        // Closing the window counts as cancel: the original value goes back before dispose.
        if(e.id == e.WINDOW_DESTROY){  grid.setGridValue(targ_index, orig_value); dispose();return true; }

        if(e.id == Event.ACTION_EVENT) { // buttons

            if(e.target == select){

                String s = xyGrid.getGridValue(0) + "," + xyGrid.getGridValue(1);
                grid.setGridValue(targ_index, s);

                dispose(); return true;
            }

            if(e.target == cancel){
                String s = orig_value;
                grid.setGridValue(targ_index, s);
                dispose(); return true;
            }

        }else if(e.id == 901){ // grid cell edited
            // Live update: editing X to 15 in the "12,34" example turns the target cell into
            // "15,34" at once.
            String s = xyGrid.getGridValue(0) + "," + xyGrid.getGridValue(1);
            grid.setGridValue(targ_index, s);
            return true;
        }

        return super.handleEvent(e);
    }
}
