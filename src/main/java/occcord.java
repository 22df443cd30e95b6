/*
 * Parses delimited integers into an array of length max_vals; unused slots stay 0.
 */
import java.util.StringTokenizer;

class occcord
{
  static int[] getIntValues(String s,String delim,int max_vals)
  {
    int i=0;
    int ints[]=new int[max_vals];
    try
    {  
      StringTokenizer stk=new StringTokenizer(s,delim);
      s.trim();
      // Too many tokens is flagged by -1 in the first slot; a bad number gives null.
      if (stk.countTokens()>max_vals)
      {
        ints[0]=-1;
        return ints;
      }
      while (stk.hasMoreTokens())
      {
        ints[i++]=Integer.parseInt(stk.nextToken().trim());
      }
    }
    catch(Exception e){return null;}
    return ints;
  } 
 
}
