import java.awt.*;
import java.util.*;

/**
 * Colour values as the grids, the pages and the colour picker write them:
 * "r,g,b", or six hex digits after '#' or '$'. Anything else
 * (<none>, <default>, empty) gives black.
 */
public class occcolor
{
  public static Color ConvertColor(String temp) {
	 int r=0,g=0,b=0;

	 if (temp==null)
	   return Color.black;
	 temp=temp.trim();
	 try {
	   if (temp.startsWith("#") || temp.startsWith("$"))
		 return new Color(Integer.parseInt(temp.substring(1),16) & 0xffffff);
	   StringTokenizer st = new StringTokenizer(temp,",");
	   if (st.countTokens() != 3)
		 return Color.black;
	   r = Integer.parseInt(st.nextToken().trim());
	   g = Integer.parseInt(st.nextToken().trim());
	   b = Integer.parseInt(st.nextToken().trim());
	 } catch (NumberFormatException e) {
	   return Color.black;
	 }
	 // Each channel is clamped into 0..255, so "300,-5,10" gives (255, 0, 10).
	 return new Color(Math.max(0,Math.min(r,255)),Math.max(0,Math.min(g,255)),Math.max(0,Math.min(b,255)));
  }
}
