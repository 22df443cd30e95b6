/*
 * A Label that reports 10 by 10 pixels as both its preferred and its minimum size, whatever text
 * it holds.
 */
import java.awt.Dimension;
import java.awt.Label;

class OCLabl extends Label {
	public Dimension getPreferredSize() {
		return new Dimension(10,10);
	}
	public OCLabl() {
		super();
	}
	public OCLabl(String text) {
		super(text);
	}
	public OCLabl(String text,int align) {
		super(text,align);
	}
	public Dimension getMinimumSize() {
		return new Dimension(10,10);
	}
}
