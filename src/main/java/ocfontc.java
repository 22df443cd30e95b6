import java.awt.*;
import java.util.*;

/**
 * Font values as the font picker writes them: "name,style,size", with
 * style plain, bold, italic or bolditalic. Missing or unreadable parts
 * fall back to Helvetica, plain, 12.
 */
public class ocfontc
{
  public static Font getFontSD(String temp, String delim)
  {
   String name="Helvetica";
   int style=Font.PLAIN, size=12;
   StringTokenizer st = new StringTokenizer(temp==null ? "" : temp, delim);
   if (st.hasMoreTokens())
   {
    String s = st.nextToken().trim();
    // A first part starting with '<', such as "<default>", keeps Helvetica.
    if (s.length()>0 && !s.startsWith("<"))
     name = s;
   }
   if (st.hasMoreTokens())
    style = FontType(st.nextToken().trim());
   if (st.hasMoreTokens())
   {
    try {
     // An unreadable size keeps 12, so "Times,bold,x" gives Times bold 12.
     size = Integer.parseInt(st.nextToken().trim());
    } catch (NumberFormatException e) {}
   }
   return new Font(name, style, size);
  }

  static int FontType(String temp){
   if (temp.equalsIgnoreCase("bold"))
	return Font.BOLD;
   if (temp.equalsIgnoreCase("bolditalic"))
	return Font.BOLD+Font.ITALIC;
   if (temp.equalsIgnoreCase("italic"))
	return Font.ITALIC;
   return Font.PLAIN;
  }
}
