/*
 * Static text helpers that pull an attribute value out of a tag string, find a pixel-width
 * line-break point for word wrapping, and split a '|'-joined string into a fixed number of fields.
 * "-1" marks a missing value throughout. With a_mult, GetInternalTagValue appends '|' after its
 * result, so results can be joined and later split by SecondParse.
 */
import java.awt.FontMetrics;
import java.util.StringTokenizer;

class vInTag {

	/**
	 * a_type 1 takes six characters after an optional '#', 2 takes a run of digits, and 3 takes
	 * text up to the next quote. Only a_parse is lowercased, so a_tag must be lowercase. Example:
	 * tag "size", text `<font size=12>`, type 2 gives "12", or "12|" with a_mult.
	 */
	static String GetInternalTagValue(String a_tag, String a_parse, int a_type, boolean a_mult)
	{
	
		String 		temp_value = "";
		Character 	test = null,quote = new Character('"'), squote = new Character('\''),pound = new Character('#'),equal = new Character('=');
		boolean		equal_status = false;
		int 		start= 0, checkem ;
		start = a_parse.toLowerCase().indexOf(a_tag);
		// A match inside a longer attribute name (color in hcolor, href in hreflang) is passed over.
		while(start != -1 && ((start > 0 && Character.isLetterOrDigit(a_parse.charAt(start-1)))
				|| (start+a_tag.length() < a_parse.length() && Character.isLetterOrDigit(a_parse.charAt(start+a_tag.length())))))
			start = a_parse.toLowerCase().indexOf(a_tag, start+1);
		int 		i = 0,k =0, end =0;
		boolean		was_digit = false;
		boolean     rooling = false;
		
		//checking for invalid tag value...
		if(start == -1)
		{
			if(a_mult)
				temp_value += "-1|";
			else
				temp_value += "-1";
			return(temp_value);
		}

		// Moves start to the tag's last character, so the loop's first i++ lands just after the
		// name.
		start += a_tag.length() - 1;
		k = i = start;

		while(i+1 < a_parse.length())
		{
			i++;
			test = new Character(a_parse.charAt(i));
				
			// Quotes, whitespace and '=' are skipped before a value begins, so `size = "12"` still
			// works. Once digits have started, any of them ends the value.
			if((squote.equals(test)) || (quote.equals(test)) || (Character.isSpace(test)) || equal.equals(test))
			{
				if(equal.equals(test))
					equal_status = true;
			
				if(rooling == true)
				{
					if(a_mult)
						temp_value += '|';
					return(temp_value);
				}
			}
			else
			{
				// A non-separator before any '=' means the name had no value, so "-1" is returned.
				if(equal_status)
				{
				
					// #######rgb cord
					if(a_type == 1) 
					{
	
						if(pound.equals(test))
							i++;
					
						// Takes exactly six characters without checking them: color="#ff0000"
						// gives "ff0000".
						if(i+6 <= a_parse.length())
						{
							temp_value += a_parse.substring(i, i+6);
							if(a_mult)
								temp_value += '|';
						}
						else
						{
							if(a_mult)
								temp_value += "-1|";
							else
								temp_value += "-1|";
						}
						break;
					}

					//######digits only
					
					if(a_type == 2)                 
					{
						if(!Character.isDigit(test.charValue()))
						{
							if(was_digit)
							{
								if(a_mult)
									temp_value += '|';
							}
							else
							{
								if(a_mult)
									temp_value += "-1|";
								else
									temp_value += "-1";
						
							}
							return(temp_value);
						}
						rooling = true;
						temp_value += test.toString();
						was_digit =true;
					}
					//#######quoted value
					
					if(a_type == 3)  
					{
						end = checkem = 0;
					
						// The value ends at whichever of the next double or single quote comes
						// first; href="a.htm" gives a.htm.
						if((end = a_parse.indexOf(quote.charValue(), i)) == -1)
							end = a_parse.indexOf(squote.charValue(), i);
						else
						{
							if(((checkem = a_parse.indexOf(squote.charValue(), i)) != -1) && (checkem < end))
								end = checkem;
						}
							
						if(end != -1)
						{
							temp_value += a_parse.substring(i, end);
							if(a_mult)
								temp_value += '|';
						}
						else
						{
							if(a_mult)
								temp_value += "-1|";
							else
								temp_value += "-1";
						}
						return(temp_value);
					}
				}
				else
				{
					if(a_mult)
						temp_value += "-1|";
					else
						temp_value += "-1";
					return(temp_value);
				}
			}
		}
		
		// Reached when the string ends while digits were still being read.
		if(rooling == true && a_mult == true)
		{
			temp_value += '|';
		}
		if(temp_value.equals("") && a_mult == true)
		{
			temp_value = "|";
		}

		return(temp_value);
	}

	/**
	 * Walks space-separated words, adding their pixel widths to file_xcord. Returns the start
	 * index of the word whose width reaches t_para_width, or the last index if everything fits. A
	 * first word that is too wide gives 0.
	 */
	static int NewLineTwo(String a_parse, int file_xcord, int t_para_width, FontMetrics pfm)
	{
		
		int cur_width = file_xcord, i=0, j=0, k=0, t_width = 0;
		boolean t_finished = false;


		while(i != -1)
		{
			i = a_parse.indexOf(' ',j);
			if(i == -1)
			{
				t_finished = true;
				i = a_parse.length() - 1;
			}
			
			
			if(t_finished == false)
				t_width = pfm.stringWidth(a_parse.substring(k, i));
			else
			{
				t_width = pfm.stringWidth(a_parse.substring(k));
			}

			cur_width += t_width;
			

			if(cur_width >= t_para_width)
			{
				return(k);
			}
			if(t_finished)
				return(i);
			j = i + 1;
			k = i;
			
		}
		
		return(k);
}

	/**
	 * Always returns n_tokens entries, with "-1" for empty or missing fields; extra fields are
	 * dropped. Example: "a||c|" with 3 gives ["a","-1","c"].
	 */
	static String[] SecondParse(String a_parse, int n_tokens)
	{

		String[] sfp_return = new String[n_tokens]; // seperates the string in certain places and marks them in a string array..
		
		int i = 0,j=0;
		
		for(j=0 ; j < n_tokens; j++)
			sfp_return[j] = "-1";
		
		// Returning the delimiters is what lets two consecutive '|' produce an empty field.
		StringTokenizer st = new StringTokenizer(a_parse, "|", true);
		boolean after_delim = true;

		while (st .hasMoreTokens())
		{
			String temp_val;
			temp_val = st.nextToken();
			
			if(temp_val.equals("|"))
			{
				if(!after_delim)
				{
					after_delim = true;
					continue;
				}
				temp_val = "";
			}
			else
				after_delim = false;
			
			if((temp_val == null) || (temp_val.equals("")))
				sfp_return[i] = "-1";
			else	
				sfp_return[i] = temp_val;
				
			i++;
			if(i == n_tokens)
				break;
		}
		st = null;
	return(sfp_return);
		

	}

}
