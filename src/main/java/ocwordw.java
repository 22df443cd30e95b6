import java.awt.*;
import java.util.*;

/**
 * Word wrap used by the design views, the applets and the applet list.
 * Greedy wrap at spaces, measured with fm, as mwindow.NewLine does it. A line
 * break ('\n', from "&cr;" in the init file) starts a new line. A word wider
 * than width stays on a line of its own. Blank text gives one line " ".
 */
public class ocwordw
{
  public static String[] WrapText(String text, int width, FontMetrics fm)
  {
   Vector v_the = new Vector();						// lines to return
   // Breaks come back as tokens so that two in a row can be seen. part starts as "\n", so a
   // leading break counts as an empty paragraph. For example, "a\n\nb" gives "a", " ", "b".
   StringTokenizer st = new StringTokenizer(text==null ? "" : text, "\n", true);
   String part="\n";
   while (st.hasMoreTokens())
   {
    String temp = st.nextToken();
    if (temp.equals("\n"))
    {
     if (part.equals("\n"))						// empty paragraph
      v_the.addElement(" ");
    } else {
     NewLine(temp, width, fm, v_the);
    }
    part = temp;
   }
   if (v_the.size()==0)
    v_the.addElement(" ");
   String the_string[] = new String[v_the.size()];
   v_the.copyInto(the_string);
   return the_string;
  }

  static void NewLine(String temp, int width, FontMetrics fm, Vector v_the)
  {
   int cur_width=0, i=0, next_i=0, last_i=0;		// various positioning values
   int line_start=0;								// last line start number
   int tw=0;										// temporary int for string width
   boolean first_run = true;						// first run

   while (i != -1)									// main loop
   {
    i = temp.indexOf(' ', next_i);					// get current space number
    if (i != -1)									// a space was found
    {
     first_run=false;
     tw = fm.stringWidth(temp.substring(last_i, i));
     cur_width += tw;
     // A break happens only when the line already holds a word, so an overlong first word stays
     // alone. Each width includes the space before the word, and cur_width restarts with the word
     // that moved down.
     if (cur_width>=width && line_start<last_i)		// if greater than max width
     {
      v_the.addElement(CheckSPart(temp.substring(line_start, last_i)));
      line_start = last_i;
      cur_width = tw;
     }
     next_i = i+1;
     last_i = i;
    } else {										// no more spaces
     if (first_run)									// only one word
     {
      v_the.addElement(CheckSPart(temp));
      break;
     }
     tw = fm.stringWidth(temp.substring(last_i));
     cur_width += tw;
     if (cur_width>=width && line_start<last_i)		// over max width
     {
      v_the.addElement(CheckSPart(temp.substring(line_start, last_i)));
      v_the.addElement(CheckSPart(temp.substring(last_i)));
     } else {
      v_the.addElement(CheckSPart(temp.substring(line_start)));
     }
    }
   }
  }

  static String CheckSPart(String temp)
  {
   // Lines are trimmed, and a blank line becomes " ", so no entry is ever empty.
   if (temp.trim().length()==0)
    return (" ");
   return temp.trim();
  }
}
