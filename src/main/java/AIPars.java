/*
 * Reads a parameter file made of numbered blocks, each opened by a "<n>" marker line followed by
 * an info line, a description line, a categories line and attribute lines. The constructor scans
 * the file once to collect every block's header lines and count each block's attribute lines.
 * getParamInfo later reopens the file and reads one block's attribute lines into a table. Blocks
 * are looked up by their position, which is also the number in their marker.
 */
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

class AIPars {

/**
 * For each block, the number of lines after its categories line up to the next marker or end of
 * file.
 */
private int[] als;
private int num_applets;
private Vector applet_info;
private Vector applet_desc;
private Vector applet_cats;
private DataInputStream in;
private boolean initialized;
private File parmfile;
public int curSelection;



/**
 * Row 0 holds the second semicolon field of each info line and row 1 the description; null when no
 * block was read.
 */
public String[][] getAppletListAndDescs() {
	if (num_applets > 0) {
			String[][] applet_names = new String[2][num_applets];
			for (int i = 0; i < num_applets; i++) {
					applet_names[0][i] = ((String[])applet_info.elementAt(i))[1];
					applet_names[1][i] = (String)applet_desc.elementAt(i);
			}
			return applet_names;
	}
	else return null;
}

private void addAppletInfo(String s) {
	 int i = 0;
	 StringTokenizer st = new StringTokenizer(s, ";");
	 String[] info_array = new String[st.countTokens()];
	 while (st.hasMoreTokens()) {
			 info_array[i] = st.nextToken();
			 i++;
	 }
	 applet_info.addElement(info_array);
}

private void addAppletCats(String s) {
	 String temps = "";
	 Vector tv = new Vector();
	 StringTokenizer st = new StringTokenizer(s, ";");
	 while (st.hasMoreTokens()) {
			 temps = st.nextToken();
			 // e.g. "a|b;c" yields two arrays, {"a","b"} and {"c"}.
			 StringTokenizer titles = new StringTokenizer(temps, "|");
			 Vector tempv = new Vector();
			 while (titles.hasMoreTokens()) tempv.addElement(titles.nextToken());

			 String[] tp = new String[tempv.size()];
			 tempv.copyInto(tp);
			 tv.addElement(tp);
	 }
	 applet_cats.addElement(tv);
}

public String[] getAppletInfo(int key) {
	 return (String[])applet_info.elementAt(key);
}


public AIPars(File pf) {
	 parmfile = pf;
	 FileInputStream fis = null;
	 applet_desc = new Vector();
	 applet_cats = new Vector();
	 if (parmfile != null) {
			 try {
					 fis = new FileInputStream(parmfile);
			 }
			 catch (FileNotFoundException fnfe) {}
			 in = new DataInputStream(fis);
			 applet_info = new Vector();

			 Vector temp = initializeAttributesVector();
			 als = new int[applet_info.size()]; //AL signifies Attribute_List

			 // The scan stores each count minus one, so adding one restores the full line count.
			 for (int i = 0; i < temp.size(); i++)
					 als[i] = ((Integer)temp.elementAt(i)).intValue() + 1;
			 num_applets = temp.size();
			 try {
					 fis.close();
			 }
			 catch (IOException ioe) {

			 }
			 initialized = true;
	 }
	 else
			 System.out.println("Error: System File not found");
}



public String[][] getParamInfo(int k) {
	 String key = new Integer(k).toString();
	 FileInputStream fis = null;
	 String line;
	 // Each attribute line is split on semicolons into up to seven fields; field j of line i lands
	 // in row j, column i.
	 String[][] attribute_array = new String[7][als[k]];
	 try {

			 fis = new FileInputStream(parmfile);
	 }
	 catch (FileNotFoundException fnfe) {
			 System.out.println("Configuration File Error");
	 }
	 in = new DataInputStream(fis);
	 try {

			 while ((line = in.readLine()) != null) {
					 if (line.indexOf("<" + key + ">") != -1) break;
			 }
			 // Skips the block's info, description and categories lines.
			 line = in.readLine();
			 line = in.readLine();
			 line = in.readLine();
			 for (int i = 0; i < als[k]; i++) {
					 int j = 0;
					 StringTokenizer st = new StringTokenizer(in.readLine().trim(), ";");
					 while (st.hasMoreTokens())
							 attribute_array[j++][i] = st.nextToken();
			 }
			 return attribute_array;
	 }
	 catch (IOException ioe) {
			 System.out.println("Configuration File Error");
	 }
	 return attribute_array;
}

public void printAppletList() {
	 for (int i = 0; i < applet_info.size(); i++) {
			 String[] t = (String[])applet_info.elementAt(i);
			 System.out.print("<");
			 for (int j = 0; j < t.length; j++)
					 System.out.print(t[j] + " ");
			 System.out.println(">");
	 }
}

public int getSelectionByName(String cname) {
	 for (int i = 0; i < num_applets; i++) {
			 // Matches the third semicolon field of each info line, ignoring case; returns -1 when
			 // none matches.
			 if (cname.equalsIgnoreCase(((String[])applet_info.elementAt(i))[2]))
					 return i;
	 }
	 return -1;
}

private Vector initializeAttributesVector() {
	 String line = null;
	 int i = 0;
	 int count = 0;
	 boolean in_block = false;
	 Vector param_count = new Vector();

	 if (in != null) {
			 try {
					 // Markers must be numbered 0, 1, 2 in order, since only "<i>" for the next i
					 // ends a block. Reaching a marker or end of file records the count of lines
					 // since the previous categories line, less one; a marker on the very first
					 // line records nothing. After a marker, the next three lines become the
					 // block's info, description and categories.
					 while (true) {
							 if ( ( (line = in.readLine()) != null) &&
										line.indexOf("<" + i + ">") == -1)
									 count++;
							 else {
									 if (count != 0) param_count.addElement(new Integer(count - 1));
									 if ( (line = in.readLine()) == null) break;
									 addAppletInfo(line);
									 addAppletDesc(in.readLine());
									 addAppletCats(in.readLine());

									 i++;
									 count = 0;
							 }
					 }
			 }
			 catch (IOException ioe) {
				 System.out.println("Configuration File Read Error");
				 return null;
			 }
			 return param_count;
	 }
	 else return null;
}

public Vector getAppletCategories(int key) {
	 return (Vector)applet_cats.elementAt(key);
}

private void addAppletDesc(String s) {
	 // replace each "&cr;" with a line break
	 int indexOf;
	 String t;
	 while ((indexOf = s.indexOf("&cr;")) != -1) {
			 // e.g. "a&cr;b" becomes "a\nb".
			 t = s.substring(0, indexOf) + "\n";
			 s = s.substring(indexOf + 4, s.length());
			 s = t + s;
	 }

	 applet_desc.addElement(s);
}
}
