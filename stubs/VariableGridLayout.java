import java.awt.*;

/**
 * Stand-in for the JDK-internal sun.awt.VariableGridLayout, which JDK 17 no
 * longer has (used by OCTZoom and OCfdlg). A GridLayout whose rows take the
 * fraction of the height given by setRowFraction; rows without one share
 * what is left. Columns are equal.
 */
public class VariableGridLayout extends GridLayout
{
  double rowFractions[];

  public VariableGridLayout(int rows, int cols)
  {
   super(rows, cols);
   rowFractions = new double[rows];
  }

  public void setRowFraction(int rowNum, double fraction)
  {
   rowFractions[rowNum] = fraction;
  }

  public void layoutContainer(Container parent)
  {
   synchronized (parent.getTreeLock()) {
    Insets insets = parent.getInsets();
    int rows = getRows(), cols = getColumns();
    int w = parent.getWidth() - insets.left - insets.right;
    int h = parent.getHeight() - insets.top - insets.bottom;
    double rest = 1.0;
    int unset = 0;
    for (int r = 0; r < rows; r++) {
     rest -= rowFractions[r];
     if (rowFractions[r] == 0)
      unset++;
    }
    int y = insets.top;
    for (int r = 0; r < rows; r++) {
     double f = rowFractions[r] > 0 ? rowFractions[r] : (unset > 0 ? Math.max(rest, 0) / unset : 0);
     int rh = (int)(h * f);
     for (int c = 0; c < cols; c++) {
      int i = r * cols + c;
      if (i < parent.getComponentCount())
       parent.getComponent(i).setBounds(insets.left + c * w / cols, y, (c + 1) * w / cols - c * w / cols, rh);
     }
     y += rh;
    }
   }
  }
}
