/**
 * Static string helpers for markup text: case-insensitive replacement of every occurrence of a
 * substring, extraction of the text between two markers, and collapsing of whitespace runs to
 * single spaces. Matching runs against a lowercased copy while edits apply to the original, so
 * search strings only match when given in lowercase.
 */
class LoParse {

    /**
     * Example: DelUnwanted("A<BR>b", "<br>", " ") gives "A b". The search resumes just past the
     * inserted text, so a replacement that contains find is not matched again.
     */
    static String DelUnwanted(String temp, String find, String replace) {
        int     k = 0;
        String  l_string = temp.toLowerCase();
        while(k != -1) {
            k = l_string.indexOf(find, k);
            if(k != -1) {
                String t_string = temp;
                temp = temp.substring(0,k) + replace;
                // A match at the very end leaves no tail to append.
                if(k + find.length()< t_string.length())
                    temp += t_string.substring(k + find.length(),
                                               t_string.length());
                // The lowercased copy is rebuilt so its indices stay aligned with temp.
                l_string = temp.toLowerCase();
                k += replace.length();
            }
        }
        return(temp);
    }

    /**
     * Returns the text between start and end, searched case-insensitively; the end is searched
     * from just after the start. If either is missing, the whole input is returned.
     */
    static String GetBetweenTags(String temp, String start, String end) {
        int     j = 0, i = 0, last_i = 0;
        String return_string = temp;
        String l_string = temp.toLowerCase();

        i = l_string.indexOf(start);
        if(i!=-1) {
            j = l_string.indexOf(end, i + start.length());
            if(j != -1)
               return_string = temp.substring(i+start.length(),j);
        }
        return(return_string);
    }

    static String IgnoreSpaceTypes(String temp) {
        temp = temp.replace('\t', ' ');
        temp = temp.replace('\r', ' ');
        int i = 0;
        String t_build = null;
        while(i!= -1) {
            // The search restarts at the same index after each removal, so "a   b" loses one space
            // per pass until it becomes "a b". Newlines are left as they are.
            i = temp.indexOf("  ", i);
            if(i!=-1) {
                t_build = temp;
                temp = temp.substring(0,i);
                temp += t_build.substring(i+1, t_build.length());
            }
        }
        return(temp);
    }


}
