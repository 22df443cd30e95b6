import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;

/**
 * A non-modal colour picker. It either writes the chosen colour into one cell of a grid or posts
 * the colour to its owner frame as an event with id 8001.
 */
class OCColor extends Dialog {
	Frame parent;
	OCAgrid grid;
	int targ_index;
	OCcolorpan cpan;
	boolean returnToGrid;

	OCColor(Frame p, OCAgrid g, int index) {
		super(p, false);
		parent = p;
		grid = g;
		targ_index = index;
		returnToGrid = true;
		setResizable(false);
		setTitle("Color Picker");
		Dimension wind = getToolkit().getScreenSize();
		int winx = (wind.width - 400) / 2;
		int winy = (wind.height -257) / 2;
		reshape(winx, winy, 400, 257);
		cpan = new OCcolorpan();
		add(cpan);
	}

	/**
	 * This constructor leaves returnToGrid false, so OK and Apply post event 8001 to the owner
	 * frame instead of writing to the grid.
	 */
	OCColor(Frame f) {
		super(f, false);
		parent = f;
		setResizable(false);
		setTitle("Color Picker");
		reshape(250, 275, 400, 265);
		cpan = new OCcolorpan();
		add(cpan);
	}

	private void killWindow() {
		grid = null;
		cpan = null;
		System.gc();
	}

	public boolean handleEvent(Event e) {
		if (e.id == Event.WINDOW_DESTROY) {
			dispose();
			if (parent != null)
				parent.toFront();
			return true;
		}
		if (e.id == Event.ACTION_EVENT) {
			String s = (String)e.arg;
			if (s.equals("OK")) {
				if (returnToGrid) {
					// A negative index skips the grid write but still closes the window on OK.
					if (targ_index > -1)
						grid.setGridValue(targ_index, cpan.textColor);
				}
				else
					parent.postEvent(new Event(this, 8001, cpan.curColor));
				// The references are cleared before dispose; the dialog must not be used again
				// after this.
				killWindow();
				dispose();
				return true;
			}
			if (s.equals("Cancel")) {
				killWindow();
				dispose();
				return true;
			}
			if (s.equals("Apply")) {
				if (returnToGrid) {
					if (targ_index > -1)
						grid.setGridValue(targ_index, cpan.textColor);
				}
				else
					parent.postEvent(new Event(this, 8001, cpan.curColor));
				return true;
			}
		}
		return super.handleEvent(e);
	}

	public void setInitColor(String st) {
		cpan.setInitColor(occcolor.ConvertColor(st));
	}
	} // end class OCColor
