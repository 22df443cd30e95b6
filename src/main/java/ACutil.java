/*
 * Collects static helpers for an HTML-like text format and for file paths, plus image loading. The
 * tag finders lower-case the text but not the tag, so tags must be given in lower case, and they
 * cut results from the original text so its case is kept. Paths with no drive colon that are not
 * absolute are resolved under user.dir/program, and getRelative and getAbsoluteFromRelative
 * convert between absolute and ../-style paths. getImage runs on an instance because MediaTracker
 * needs this panel as its component.
 */
import java.awt.Color;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.io.File;

class ACutil extends Panel {
  static String appletViewerPath = "";
  /**
   * Example: "<param name=x>" with tag "name=" gives "x>"; an absent tag gives an empty string.
   */
  public static String GetAfterTag(String temp, String tag) {
    int j = 0, i = 0, last_i = 0;
    String l_string = temp.toLowerCase();
    i = l_string.indexOf(tag);
    if (i != -1) {
      return temp.substring(i + tag.length());
    } else {
      return "";
    }
  }
  static String DelUnwanted(String temp, String find, String replace) {
    int k = 0;
    String l_string = temp.toLowerCase();
    int pos = 0;
    while (k != -1) {
      k = l_string.indexOf(find, pos);
      if (k != -1) {
	String t_string = temp;
	temp = temp.substring(0, k) + replace;
	if (k + find.length() < t_string.length()) {
	  temp = temp + t_string.substring(k + find.length());
	}
	l_string = temp.toLowerCase();
	// The search resumes after the inserted text, so a replacement containing find is not scanned
	// again; "a--b" with find "-" and replace "" becomes "ab".
	pos = k + replace.length();
      }
    }
    return temp;
  }
  public static String getTemplateFilePath(String cname) {
    return ((new File(getAbsolutePath(new String("ocapplets" + File.separator) + cname))).toString() + File.separator +
	    "example.htm");
  }
  public Image getImage(String file) {
    Image img;
    if (file == null || file.equals("")) {
      return null;
    }
    // A relative path is resolved under user.dir/program.
    if (file.indexOf(":") == -1) {
      file = getAbsolutePath(file);
    }
    if ((img = trackReturn(file)) != null) {
      return img;
    } else {
      return null;
    }
  }
  public static String GetBeforeTag(String temp, String tag) {
    int j = 0, i = 0, last_i = 0;
    String l_string = temp.toLowerCase();
    i = l_string.indexOf(tag);
    if (i != -1) {
      return temp.substring(0, i);
    } else {
      return "";
    }
  }
  public static String getCurrentFilePath() {
    return (new File(getAbsolutePath(new String("projects" + File.separator + "current" + File.separator) + "example.htm"))).toString();
  }
  public static String getAbsolutePath(String file) {
    String jh = System.getProperty("user.dir") + File.separator + "program";
    // A colon counts as a drive mark, so "C:x" is returned unchanged, while "help" becomes
    // user.dir/program/help.
    if (file.indexOf(":") == -1 && !new File(file).isAbsolute()) {
      return jh + File.separator + file;
    } else {
      return file;
    }
  }
  public static String getHelpDirectoryPath() {
    return (new File(getAbsolutePath(("help")))).toString();
  }
  private Image trackReturn(String file) {
    Image temp = null;
    MediaTracker tt = new MediaTracker(this);
    // The string "-1", the marker GetInternalTagValue returns for a missing value, is treated as
    // no file and yields null.
    if (!file.equals("-1")) {
      temp = getToolkit().getImage((new File(file)).getAbsolutePath());
      tt.addImage(temp, 0);
      try {
	// waitForID blocks the caller until the image has loaded or failed; an interrupt or a load
	// error both give null.
	tt.waitForID(0);
      } catch (InterruptedException e) {
	return null;
      }
      if (!tt.isErrorID(0)) {
	return temp;
      }
    }
    return null;
  }
  public static String GetBetweenTags(String temp, String start, String end) {
    int j = 0, i = 0, last_i = 0;
    String l_string = temp.toLowerCase();
    i = l_string.indexOf(start);
    if (i != -1) {
      // The end tag is searched from after the start tag.
      j = l_string.indexOf(end, i + start.length());
      if (j != -1) {
	// Example: "<B>Hi</B>" with "<b>" and "</b>" gives "Hi"; unlike the other tag finders, a
	// missing tag gives null.
	return temp.substring(i + start.length(), j);
      }
    }
    return null;
  }
  public static String getClassPath() {
    String jh = System.getProperty("user.dir");
    jh = jh + File.separator + "program" + File.separator;
    return jh;
  }
  public static Color invertColor(Color ct) {
    // Each channel of white is 255, so the subtraction never borrows and yields 255 minus each
    // channel; red becomes (0, 255, 255). This constructor ignores the alpha byte, so the result
    // is opaque.
    ct = new Color(Color.white.getRGB() - ct.getRGB());
    return ct;
  }
  public static void setAppletViewerPath(String s) {
    appletViewerPath = s;
  }
  public static String getAppletViewerPath() {
    return appletViewerPath;
  }
  public static String getAbsoluteFromRelative(String source, String change) {
    String newstring = "";
    if (change.equals(".")) {
      return source;
    }
    if (change.indexOf(":") > -1) {
      return change;
    }
    if (change.indexOf(File.separator) < 0) {
      return source + File.separator + change;
    }
    int upcount = 0;
    int pos = 0;
    // upcount is the number of "../" parts; everything through the last one is then cut from
    // change.
    while ((pos = change.indexOf(".." + File.separator, pos)) != -1) {
      pos += 1;
      upcount += 1;
    }
    int cutpos = change.lastIndexOf(".." + File.separator);
    if (cutpos > -1) {
      change = change.substring(cutpos + File.separator.length() +  2);
    }
    String shave = source;
    if (upcount > 0) {
      pos = 0;
      // Walks source backwards and cuts after the upcount-th separator from the end; with '/'
      // separators, source /a/b/c and change ../d/e give /a/b/ plus d/e.
      for (int i = shave.length(); i > 0; i--) {
	if (shave.substring(i - 1, i).equals(File.separator)) {
	  upcount--;
	  pos = i;
	  if (upcount <= 0) {
	    break;
	  }
	}
      }
      shave = shave.substring(0, pos);
    } else {
      	shave += File.separator;
    }
    return (shave + change);
  }
  /**
   * Finds attribute temp (which must be lower case) inside internal and reads its value: id 1 a
   * six-character colour after an optional '#', id 2 a run of digits, id 3 text up to the next
   * quote. A missing name or value gives "-1", and cap_it appends '|' to each result, so width=120
   * with id 2 gives "120|".
   */
  static String GetInternalTagValue(String temp, String internal,
					    int id, boolean cap_it) {
    String temp_value = "";
    Character test = null;
    Character quote = new Character('"'),
              squote = new Character('\''),
              pound = new Character('#'),
              equal = new Character('=');
    boolean equal_status = false;
    int j = 0;
    j = internal.toLowerCase().indexOf(temp);
    // A match inside a longer attribute name (code in codebase) is passed over.
    while (j != -1 && ((j > 0 && Character.isLetterOrDigit(internal.charAt(j - 1))) ||
	   (j + temp.length() < internal.length() && Character.isLetterOrDigit(internal.charAt(j + temp.length()))))) {
      j = internal.toLowerCase().indexOf(temp, j + 1);
    }
    int k = 0, l = 0, m = 0;
    boolean was_digit = false;
    boolean rooling = false;
    if (j == -1) {
      if (cap_it) {
	temp_value += "-1" + "|";
      } else {
	temp_value += "-1";
      }
      return temp_value;
    }
    // j now points at the name's last character, so the scan below starts just after it.
    j = j + temp.length() - 1;
    k = j;
    l = j;
    while (k + 1 < internal.length()) {
      k++;
      test = new Character(internal.charAt(k));
      // Quotes, spaces and '=' between the name and its value are skipped; once digits have been
      // read, one of them ends the value.
      if (squote.equals(test) || quote.equals(test) ||
	    Character.isSpace(test) || equal.equals(test)) {
	if (equal.equals(test)) {
	  equal_status = true;
	}
	if (rooling) {
	  if (cap_it) {
	    temp_value += "|";
	  }
	  return temp_value;
	}
	continue;
      }
      // Any other character seen before an '=' means the name has no value.
      if (!equal_status) {
	if (cap_it) {
	  temp_value += "-1|";
	} else {
	  temp_value += "-1";
	}
	return temp_value;
      }
      if (id == 1) {
	// Color value: six characters after an optional '#'
	if (pound.equals(test)) {
	  k++;
	}
	// bgcolor="#FF0000" gives FF0000; fewer than six characters left gives -1.
	if (k + 6 <= internal.length()) {
	  temp_value += internal.substring(k, k + 6);
	  if (cap_it) {
	    temp_value += "|";
	  }
	} else {
	  if (cap_it) {
	    temp_value += "-1|";
	  } else {
	    temp_value += "-1";
	  }
	}
	break;
      }
      if (id == 2) {
	// Integer value: a run of digits
	if (!Character.isDigit(test.charValue())) {
	  if (was_digit) {
	    if (cap_it) {
	      temp_value += "|";
	    }
	  } else {
	    if (cap_it) {
	      temp_value += "-1" + "|";
	    } else {
	      temp_value += "-1";
	    }
	  }
	  return temp_value;
	}
	temp_value += test.toString();
	was_digit = true;
	rooling = true;
      }
      if (id == 3) {
	int n = 0;
	// The value stops at whichever quote character comes first; name="Main Menu" gives Main Menu.
	m = internal.indexOf(quote.charValue(), k);
	n = internal.indexOf(squote.charValue(), k);
	if (m == -1) {
	  m = n;
	} else {
	  if (n != -1 && n < m) {
	    m = n;
	  }
	}
	if (m != -1) {
	  temp_value += internal.substring(k, m);
	  if (cap_it) {
	    temp_value += "|";
	  }
	} else {
	  if (cap_it) {
	    temp_value += "-1" + "|";
	  } else {
	    temp_value += "-1";
	  }
	}
	return temp_value;
      }
    }
    // Reached when the string ends inside a run of digits.
    if (rooling) {
      if (cap_it) {
	temp_value += "|";
      }
    }
    if (temp_value.equals("")) {
      if (cap_it) {
	temp_value = "|";
      }
    }
    return temp_value;
  }
  static String replaceEndChars(String thes) {
    // Only strings longer than two characters change, and only one whitespace character at each
    // end: " ab " becomes "|ab|".
    if (thes != null && thes.length() > 2) {
      if (Character.isSpace(thes.charAt(0))) {
	thes = "|" + thes.substring(1);
      }
      if (Character.isSpace(thes.charAt(thes.length() - 1))) {
	thes = thes.substring(0, thes.length() - 1) + "|";
      }
    }
    return thes;
  }
  public static String getCurrentFileDirectoryPath() {
    return (new File(getAbsolutePath(new String("projects" + File.separator + "current")))).toString();
  }
  /**
   * Turns absolute path change into a path relative to source, comparing both from their first
   * separator so a drive prefix is dropped. Any exception returns change as given.
   */
  public static String getRelative(String source, String change, boolean returndot) {
    try {
    String newstring = "";
    int ti;
    // A path that is neither absolute nor has a drive ':' is taken as already relative.
    if (change.indexOf(":") == -1 && !new File(change).isAbsolute()) {
      return change;
    }
    if (source.equalsIgnoreCase(change)) {
      if (returndot) {
	return ".";
      } else {
	return "";
      }
    }
    String temps = source;
    ti = source.indexOf(File.separator);
    if (ti > -1) {
      temps = source.substring(ti);
    }
    String tempc = source;
    ti = change.indexOf(File.separator);
    if (ti > -1) {
      tempc = change.substring(ti);
    }
    // change lies under source when it starts with it at a separator boundary; source /a/b and
    // change /a/b/c/d give /c/d.
    ti = (tempc.startsWith(temps) && (tempc.length() == temps.length() || temps.endsWith(File.separator)
	  || tempc.startsWith(File.separator, temps.length()))) ? 0 : -1;
    if (ti > -1) {
      tempc = tempc.substring(temps.length());
      return tempc;
    } else {
      ti = (temps.startsWith(tempc) && (temps.length() == tempc.length() || tempc.endsWith(File.separator)
	    || temps.startsWith(File.separator, tempc.length()))) ? 0 : -1;
      // When source lies under change, one ../ is emitted per separator left in source: source
      // /a/b/c and change /a give ../../.
      if (ti > -1) {
	temps = temps.substring(tempc.length());
	if (temps.length() > 0) {
	  String treturn = "";
	  int tcount = 0;
	  int pos = 0;
	  while ((pos = temps.indexOf(File.separator, pos)) != -1) {
	    pos += 1;
	    tcount += 1;
	    treturn += ".." + File.separator;
	  }
	  return treturn;
	} else {
	  return temps;
	}
      }
    }
    String returnstring = "";
    int i = 0;
    // i ends at the length of the common prefix plus one, or at the shorter length; it is then
    // moved back so the cut falls after the last separator of that prefix.
    for (i = 0; i < tempc.length() && i < temps.length() && tempc.regionMatches(0, temps, 0, i); i++);
    // Example: source /a/b/c and change /a/x/y leave i at 4, cut both after /a/, and give ../x/y.
    i = tempc.lastIndexOf(File.separator, i - 2) + 2;
    if (i > 0) {
      tempc = tempc.substring(i - 1);
      temps = temps.substring(i - 1);
    }
    if (tempc.length() > 0) {
      int tcount = 0;
      int pos = 0;
      while ((pos = temps.indexOf(File.separator, pos)) != -1) {
	pos += 1;
	tcount += 1;
	returnstring = returnstring + ".." + File.separator;
      }
    }
    returnstring += tempc;
    return returnstring;
    } catch (Exception e) {
      return change;
    }
  }
  static String replaceEndChars(String thes, String rc, String nc) {
    // rc is compared with single characters, so only a one-character rc can match; 'abc' with rc '
    // and nc | gives |abc|.
    if (thes != null && thes.length() > 2) {
      if (thes.substring(0, 1).equals(rc)) {
	thes = nc + thes.substring(1);
      }
      if (thes.substring(thes.length() - 1).equals(rc)) {
	thes = thes.substring(0, thes.length() - 1) + nc;
      }
    }
    return thes;
  }
}
