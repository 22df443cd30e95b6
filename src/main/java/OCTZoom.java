/*
 * A non-modal dialog that edits one value of an OCAgrid. It loads the value at the given index
 * into a text area. OK or Enter writes the edited text back through setGridValue and closes the
 * dialog, while Cancel, Escape or closing the window discard the edit. Clear empties the text area
 * but keeps the dialog open. A two-row layout gives seven eighths of the height to the text and
 * one eighth to the buttons.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextArea;


class OCTZoom extends Dialog {
	Panel c_p,s_p;
	TextArea ib1;
	Button b1,b2,b3;
	Font nf=new Font("Helvetica",Font.PLAIN,10),ibf=new Font("Helvetica",Font.PLAIN,11);
	boolean first_paint=true;
	Font curfont;
	OCAgrid grid;
	int targ_index;
	String def_str;
	int type;
	OCTZoom(int t,Frame p,OCAgrid g,int index) {

		super(p, false);
		grid=g;
		targ_index=index;
		type=t;
		String source_str=grid.getGridValue(targ_index);
		VariableGridLayout vgl=new VariableGridLayout(2,1);
		setLayout(vgl);
		vgl.setRowFraction(0,0.875);
		vgl.setRowFraction(1,0.125);
		setTitle("Zoom");
		setResizable(false);
		Dimension wind=getToolkit().getScreenSize();
		// Centers the fixed 350 by 210 dialog: on a screen 1024 wide, winx is (1024 - 350) / 2 =
		// 337.
		int winx=(wind.width - 350) / 2;
		int winy=(wind.height - 210) / 2;
		reshape(winx,winy,350, 210);
		c_p=new Panel();
		c_p.setFont(ibf);
		s_p=new Panel();
		s_p.setFont(nf);
		s_p.setLayout(new FlowLayout(FlowLayout.CENTER,2,1));
		ib1=new TextArea(source_str,9,50);
		b1=new Button("OK");
		b2=new Button("Clear");
		b3=new Button("Cancel");
		c_p.add(ib1);
		s_p.add(b1);
		s_p.add(b2);
		s_p.add(b3);
		add(c_p);
		add(s_p);
	}
	public boolean handleEvent(Event e) {
		if (e.id == Event.ACTION_EVENT) {
			if (e.target == b1) {
				String s=ib1.getText();
				grid.setGridValue(targ_index,s);
				dispose();
				return true;
			}
			if (e.target == b2) {
				ib1.setText(null);
				return true;
			}
			if (e.target == b3) {
				dispose();
				return true;
			}
		} else if (e.id == Event.WINDOW_DESTROY) {
			dispose();
			return true;
		} else if(e.key == Event.ENTER) {
			String s=ib1.getText();
			grid.setGridValue(targ_index,s);
			dispose();
			return true;
		} else if(e.key == Event.ESCAPE) {
			dispose();
			return true;
		}
		return super.handleEvent(e);
	}
}
