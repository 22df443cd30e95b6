import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Vector;

/**
 * Lays out one HTML paragraph. The constructor strips tags into a format table and plain text.
 * SizeText wraps the text into lines. DrawText paints it into img and fills the image and link hit
 * maps.
 */
class PParse {
    private Vector v_paraFormat = new Vector();
    private Vector v_paraData   = new Vector();
    //Integers to Strings
    String[] paraFormatString;
    //PParse -- tags, Strings to Integers
    int[] paraFormat;
    String[] paraData;
    //int the number of parsed formats
    int numParaFormats;
    //HTML Tag options
    private boolean was_image_tag; //image tag indicator
    private FontMetrics pfm;
    private Font pfont;
    private Graphics g_img; //local space to draw the paragraph (html p) on
    Image img; //drawing board
    //image, source, alt, width, height parameters
    private String temp_style="0";
    private String temp_value="0";
    private String tfont; //font.id

    private String final_string;
    String[] formatTable;
    private int formatTableLength;
    //a count of tags per paragraph
    int numberOfTags;
    //addressing
    //Number of rows in the final image
    private int numberOfLines=1;
    //six entries per line, see SetLineTable
    private Vector v_line=new Vector();
    //vline
    int[] line_table;
    //Height of this image
    int paraImgHeight;
    //Width of this image - platform's html width
    int paraImgWidth;
    //Y location at which the image appears - updated prior to pre-drawing
    int paraPageStartY;
    //used for drawing normal text (includes am fix and alt attributes)
    private Component p; //Component for getToolkit method calls for fontmetrics
    
    
    // PServer ----- call 'new PParse' to return the text data of the paragraph
    PParse(String PParse_string, Color bg_color, Component t) {
        // Used for font metrics and image creation in the later passes.
        p = t;
        bgColor=bg_color;
        //Object UnHTML (slop analysis)
        String it = null; int i=0, j=0, last_i=0;
        // Tags are cut out of this copy as they are found. It ends as the plain text.
        String build_raw=PParse_string;
        boolean found_tag = false;
        //Container for tags - PParse & PServer
        Vector v_tags = new Vector();
        //Temporary integer object for the table, always quickly reset (FIFO)
        Integer i_temp;
        //Find, if any, the first occurrence of '<' in the current paragraph
        //string <- closest 0 index
        if(build_raw.indexOf("<")>0 || build_raw.indexOf("<")==-1) {
            //add a dummy tag to mark the start of non-tag text
            v_tags.addElement("-1");
            v_tags.addElement("0");
            i_temp = new Integer(0);
            v_tags.addElement(i_temp.toString());
            //mark the presence of a tag in the paragraph
            numberOfTags++;
            numParaFormats++;
            //Finds all text within '<' and '>' signs, building the tag table (vector)
            //by finding '>' possible tag end
        }
        //string '<' ?
        while(i!=-1) {
            // last_i is not moved after a found tag because the tag is removed from build_raw. The
            // next tag then begins at or after the same point.
            i = build_raw.indexOf("<", last_i);
            if(i!=-1) {
                // A '<' with no later '>' is left in the text, and the search moves past it.
                j = build_raw.indexOf(">", i+1);
                if(j!=-1) {
                    found_tag = true;
                    //check for tag values
                    //font tag
                    if(CheckTag("font", build_raw, i, "1", j, "")) {
                        //'<' and '>' parameters
                        it = build_raw.substring(i,j);
                        //check the appropriate font .id, color, size, colors
                        //ONLY colors
                        temp_value+=vInTag.GetInternalTagValue("color", it, 1,true);
                        //Size includes +/- characters
                        temp_value+=vInTag.GetInternalTagValue("size", it, 2,true);
                        //font .id - ONLY names
                        temp_value+=vInTag.GetInternalTagValue("face", it, 3,true);
                    }
                    //emphasis tag
                    else if(CheckTag("em", build_raw, i, "6", j, "0"));
                        //anchor tag
                    else if(CheckTag("a", build_raw, i, "7", j, "")) {
                        it = build_raw.substring(i,j);
                        //href (builds applet overload parameter) True/False
                        temp_value+=vInTag.GetInternalTagValue("href", it, 3,true);
                        //where - href replacement
                        temp_value+=vInTag.GetInternalTagValue("where", it, 3,true);
                        //colors
                        temp_value+=vInTag.GetInternalTagValue("color", it, 1,true);
                        temp_value+=vInTag.GetInternalTagValue("hcolor", it, 1,true);
                        //alt
                        temp_value+=vInTag.GetInternalTagValue("alt", it, 3,true);
                    }
                        //bold
                    else if (CheckTag("strong", build_raw, i, "8", j, "0"));
                    else if (CheckTag("b>", build_raw, i, "8", j, "0"));
                        //image tag
                    else if(CheckTag("img", build_raw, i, "9", j, "")) {
                        // Img values are appended in the order align, src, alt, width, height.
                        // SizeText reads them back as five fields in that order.
                        it = build_raw.substring(i,j);
                        //image parameters
                        //align
                        temp_value+=vInTag.GetInternalTagValue("align", it, 3,true);
                        //increment number of hindering images
                        if (temp_value.equalsIgnoreCase("left|") || temp_value.equalsIgnoreCase("right|"))
                            num_hinders++;
                        //src
                        temp_value+=vInTag.GetInternalTagValue("src", it, 3,true);
                        //alt
                        temp_value+=vInTag.GetInternalTagValue("alt", it, 3,true);
                        //width
                        temp_value+=vInTag.GetInternalTagValue("width", it, 2,true);
                        //height
                        temp_value+=vInTag.GetInternalTagValue("height", it, 2,true);
                    }
                        //underline
                    else if(CheckTag("u", build_raw, i, "10", j, "0"));
                        //p
                    else if(CheckTag("br", build_raw, i, "11", j, "0"));
                    else if(CheckTag("li", build_raw, i, "11", j, "0"));
                        //close tags
                    else if(CheckTag("/font", build_raw, i, "1", j, "-2|-2|-2"));
                    else if(CheckTag("/br", build_raw, i, "5", j, "-1"));
                    else if(CheckTag("/em", build_raw, i, "6", j, "-1"));
                    else if(CheckTag("/a", build_raw, i, "7", j, "-1|-1|-1"));
                    else if(CheckTag("/strong", build_raw, i, "8", j, "-1"));
                    else if(CheckTag("/b>", build_raw, i, "8", j, "-1"));
                    else if(CheckTag("/u", build_raw, i, "10", j, "-1"));
                    else if(CheckTag("/li", build_raw, i, "11", j, "-1"));
                    else {
                        //not recognised, don't add
                        found_tag = false;
                    }
                    
                    //An unrecognised tag is removed as well, so the search resumes at the same point
                    if(found_tag==true) {
                        //style flag
                        v_tags.addElement(temp_style);
                        //tag values
                        v_tags.addElement(temp_value);
                        //tag start
                        i_temp = new Integer(i);
                        // The start recorded is i in the text with earlier tags already removed,
                        // so it indexes final_string directly.
                        v_tags.addElement(i_temp.toString());
                    }
                    else last_i = i;
                    //remove the tags from string so only the actual text is between each position
                    String s_temp=build_raw;
                    // Keeps the text before the tag and joins the text after '>'. When '>' is the
                    // last character, nothing follows.
                    build_raw = s_temp.substring(0,i);
                    if(j!=s_temp.length()-1) {
                        s_temp = s_temp.substring(j+1, s_temp.length());
                        build_raw += s_temp;
                    }
                    //mark the presence of a tag in the paragraph
                    numberOfTags++;
                }
                else //no matching '>' - increment start search point
                    last_i = i+1;
            }
        }
        //Put the tag table information into a string array
        //(should add in just the text, not the types of tags)
        //empty html section - store dummy
        formatTableLength = v_tags.size();
        // formatTable holds triples of style code, value string and start index in final_string.
        formatTable = new String[formatTableLength];
        v_tags.copyInto(formatTable);
        // An empty paragraph becomes a single space, so later substring and measuring calls have
        // text to work on.
        if(build_raw.length()<1) build_raw=" ";
        //Pass the new modified html section string (only text now) to a global
        final_string = build_raw;
        //Hinderance table
        //7 indexes: line, width, height, end_y, end_x, align (7 left / 8 right), active flag
        hinder_table = new int[num_hinders * 7];
        //img,link,link-color,link-where,link-alt
        hinder_links = new String[num_hinders * 5];
        //Dump unnecessary storage
        v_tags = null;
    }//PParse construct
    
    
    // Methods found here //
    
    //x axis hyperlink hitmap
    public int cMouseLink(int mx, int my) {
        // linkMap holds four ints per link (x, y, width, height). The first link whose box
        // strictly contains the point is returned, so a point on an edge misses. The method
        // returns -1 when no link is hit.
        int im=0;
        for(int i=0; i<numOfLinks; i++) {
            im=i*4;
            if(my>linkMap[im+1] &&
                    my<linkMap[im+1] + linkMap[im+3] &&
                    mx>linkMap[im] &&
                    mx<linkMap[im] + linkMap[im+2])
                return i;
        }
        return -1;
    }//cMouseLink
    
    
    //Perform text drawing conversion and sizing prior to pDT
    public void SizeText(int para_width, String def_font, int def_size,
            Color def_color, Color def_hcolor, Color def_hlcolor) {
        // Default hyperlink color, used when an anchor gives no color.
        linkColor=def_hlcolor;
        /*
        Hinderance Table
        0 line,     1 width,   2 height,
        3 end y,    4 end x,   5 align,
        6 active flag
        */
        //X location for hinderances
        int t_x=0, cur_x=0;
        //Hyperlink color stack
        Vector stack_font=new Vector();
        Vector stack_color=new Vector();
        Vector stack_size=new Vector();
        //Store maximum row width
        paraImgWidth = para_width;
        ////Used during html tag reading
        //Image parameters
        //width
        int cur_img_width=0;
        //height
        int cur_img_height=0;
        //align
        int cur_align=0;
        //underline
        int cur_underline=0;
        //src
        String cur_img_source=null;
        //More links
        String cur_link_alt = null;
        //Starting y location for hinderances, this is subtracted via the location key on the temporary table
        //Just retrieving the original hinderance -returned- width

        int t_hinder_x = 0;
        //just lines of text down... - current top y value for the text row
        int texty = 0;
        int text_maxy = 0;
        // Added to each text ascent to set the row height.
        int line_spacing = 3; //creates a 2 or 3-pixel line of emptiness between
        //Real (accounting for out-dents) hinderance in x-axis, equal to opposing side's largest right side value
        int hinderence_width = 0;
        //Department of egocentricity - where does everything else fit (not the hinderance heights)
        //Current data character length row is on, added together for into stack lines, used to
        //store the current hinderance table contained index
        int cur_line_index = 0, hinder_pointer = 0;
        //Data for Vector format storage
        String cur_font = new Integer(HTMLFont.SetFontID(def_font)).toString();
        //Current text style is plain
        int cur_style = 0;
        //Cur_font size equals the default size
        int cur_size = def_size;
        //Current text color - new, for each line is default color
        Color cur_color = def_color, hold_href_color= null;
        //Store the current text query length and start position value
        int temp_length = 0, temp_start = 0;
        int accum_y = 0;

        String t_string = null;
        Integer i_temp = new Integer(0);
        int v_index = 0;

        int max_y = 0, ip=0, ipf=0, max_descent=0;
        int ml_start=0, ml_end=0;
        String cur_hlink=null, cur_hwhere=null, cur_hcolor=null;
        boolean hyperlink_on= false;
        // Walks the format table one triple at a time. Each triple's text runs from its own start
        // to the next triple's start.
        for(int i=0 ; i<formatTableLength ; i+=3) {
            ip=i*2;
            //gets the start position for this paragraph
            temp_start = Integer.parseInt(formatTable[i+2]);
            // The last triple takes the text up to the end of final_string.
            if(i<formatTableLength-3) {
                //Use those starting positions to create substrings and build
                //them into the best-fit for paragraph width
                t_string=final_string.substring(temp_start, Integer.parseInt(formatTable[i+5]));
                temp_length=t_string.length();
            }
            else { //Last line
                t_string=final_string.substring(temp_start, final_string.length());
                temp_length=t_string.length();
            }
            //end of temp_float retrieval
            //read present formatting information
            String[] icur_temp;
            /////////////////////////////////////////////////////
            if(formatTable[i].equals("1")) {
                //  color
                icur_temp=vInTag.SecondParse(formatTable[i+1],3);
                // "-1" means the tag gave no color. The current color is pushed so the matching
                // close can pop back to it.
                if(icur_temp[0].equals("-1")) {
                    //Returned unspecified color flag, find application, push onto stack
                    stack_color.addElement(Integer.toHexString(cur_color.getRGB() & 0xFFFFFF));
                }
                else if(icur_temp[0].equals("-2")) {//Tag Parameter Close tag
                    //remove color from stack, if any presented
                    if(stack_color.size()<2) {
                        //everything was popped, get default color
                        stack_color.removeAllElements();
                        // While inside a hyperlink, the link color stays in force, and the font
                        // stack is only updated.
                        if(hyperlink_on==false)
                            cur_color = def_color;
                    }
                    else {
                        //pop the last entry from the stack
                        stack_color.removeElementAt(stack_size.size()-1);
                        if(hyperlink_on==false)
                            cur_color = new Color(Integer.parseInt(stack_color.lastElement().toString(),16));
                    }
                }
                else {
                    //Basic font color
                    //Push color onto stack
                    stack_color.addElement(icur_temp[0]);
                    //Set the appropriate color
                    if(hyperlink_on==false)
                        cur_color = new Color(Integer.parseInt(icur_temp[0],16));
                }
                //  size
                if(icur_temp[1].equals("-1")) {
                    //Returned unspecified, push onto stack
                    i_temp = new Integer(cur_size);
                    stack_size.addElement(i_temp.toString());
                }
                else if(icur_temp[1].equals("-2")) {
                    //remove size from stack, if any presented
                    if(stack_size.size()<2) {
                        //everything was popped, get default size
                        stack_size.removeAllElements();
                        cur_size = def_size;
                    }
                    else {
                        //pop the last entry from the stack
                        stack_size.removeElementAt(stack_size.size()-1);
                        // Sizes are kept on the stack as strings and parsed back when popped.
                        cur_size = Integer.parseInt(stack_size.lastElement().toString());
                    }
                }
                else {
                    //Basic font size
                    cur_size = Integer.parseInt(icur_temp[1]);
                    //Push size onto stack
                    i_temp = new Integer(cur_size);
                    stack_size.addElement(i_temp.toString());
                }
                //  font name
                if(icur_temp[2].equals("-1")) {
                    //Push onto stack
                    stack_font.addElement(cur_font);
                }
                else if(icur_temp[2].equals("-2")) {
                    //remove font from stack, if any presented
                    if(stack_font.size()<2) {
                        //everything was popped, get default font .id
                        stack_font.removeAllElements();
                        cur_font = new Integer(HTMLFont.SetFontID(def_font)).toString();
                    }
                    else {
                        //pop the last entry from the stack
                        stack_font.removeElementAt(stack_font.size()-1);
                        //get correct font .id
                        cur_font = stack_font.lastElement().toString();
                    }
                }
                else {
                    //Give the new font a Java Fontface id for faster searcing, then push it
                    icur_temp[2] = new Integer(HTMLFont.SetFontID(icur_temp[2])).toString();
                    //Basic font.id .id
                    cur_font = icur_temp[2];
                    //Push .id onto stack
                    stack_font.addElement(icur_temp[2]);
                }
            }//font tag //////////////////////////////////////////
            else if(formatTable[i].equals("6"))
            {
                //  Position or emphasis
                if(formatTable[i+1].equals("0"))
                {
                    //Emphasis
                    if(cur_style < 2)
                        cur_style+=2;
                }else if(cur_style > 1) cur_style-=2;
            }//emphasis tag
            else if(formatTable[i].equals("11"))
            {
                //break
                //Removes the space a source line break leaves at the beginning of a new row
                if(t_string.length()>1 && t_string.charAt(0)==' ')
                    t_string=t_string.substring(1); //Drop this
                //If the returned string of a new paragraph consists of one space, remove that space
                if(t_string.equals(" ")) t_string="";
                //ND
                if(i==formatTableLength-3 && t_string.length()==0) {
                    accum_y += max_y;
                    // Final row width: cur_x plus both hinder offsets.
                    SetLineTable(cur_x+hinderence_width+t_hinder_x, max_y, accum_y, texty, t_hinder_x, (para_width - hinderence_width));
                    max_y = 0;

                } else {
                    // Closes the current row into the line table before the row counter moves on.
                    accum_y += max_y;
                    SetLineTable(cur_x, max_y, accum_y, texty, t_hinder_x, (para_width - hinderence_width));

                    cur_line_index = 0;
                    numberOfLines++;
                    //Update the hinderance removal width
                    t_hinder_x += subtractHW(false, accum_y + max_descent, t_hinder_x);
                    hinderence_width += subtractHW(true,accum_y+max_descent,hinderence_width);
                    t_hinder_x += addHinderWidths(false, accum_y, t_hinder_x, max_descent);
                    hinderence_width += addHinderWidths(true, accum_y, hinderence_width, max_descent);

                    // The new row begins right of any active left hinders.
                    cur_x = t_hinder_x;
                    t_x = cur_x;
                    max_y = 0;
                }//end new paragraph
            }
            else if(formatTable[i].equals("8"))
            {
                //  strong
                if(formatTable[i + 1].equals("0"))
                {
                    //Bold is on
                    if(cur_style < 3)
                    cur_style++;
                }else if(cur_style > 0)cur_style--;
            }//bold tag
            else if(formatTable[i].equals("10"))
            {
                //  underline
                if(formatTable[i+1].equals("0"))
                {
                    //Underline is on
                    cur_underline=1;
                }else cur_underline=0;
            }//underline tag
            else if(formatTable[i].equals("7"))
            {
                //  hyperlink
                icur_temp = vInTag.SecondParse(formatTable[i+1],5);
                // A closing anchor carries "-1" in its first field. It restores the stacked font
                // color, or the default when the stack is empty.
                if(icur_temp[0].equals("-1"))
                {//end hyperlink
                    hyperlink_on=false;
                    cur_underline=0;
                    if(stack_color.size()>0)
                    cur_color = new Color(Integer.parseInt(stack_color.lastElement().toString(),16));
                    else cur_color = def_color;
                }
                else
                {//begin hyperlink
                    hyperlink_on= true;
                    // Marks the paragraph as containing links, for callers that scan for them.
                    isLinks=true;
                    cur_underline=1;
                    //Link filename
                    cur_hlink=icur_temp[0];
                    //Default link id (applet or html) scheme
                    if(icur_temp[1].equals("-1"))
                    cur_hwhere="applet";
                    else cur_hwhere=icur_temp[1];
                    //Link color
                    if(icur_temp[2].equals("-1"))
                    {
                        //Reset to hyperlink color
                        cur_color=linkColor;
                        hold_href_color=linkColor;
                    }
                    else
                    {
                        cur_color = new Color(Integer.parseInt(icur_temp[2],16));
                        hold_href_color = cur_color;
                    }
                    //Link rollover color
                    if(icur_temp[3].equals("-1"))
                    cur_hcolor=new Integer(def_hcolor.getRGB()).toString();
                    else cur_hcolor=icur_temp[3];
                    if(icur_temp[4].equals("-1"))
                    cur_link_alt="-1";
                    else cur_link_alt=icur_temp[4];
                }
            }//Hyperlink
            else if(formatTable[i].equals("9"))
            {
                //  image
                icur_temp = vInTag.SecondParse(formatTable[i+1],5);
                /*Align can be of the following values:
                    bottom absbottom baseline texttop top middle
                    absmiddle right left
                */
                if(icur_temp[0].equals("-1"))
                cur_align=0; //default
                else if(icur_temp[0].equalsIgnoreCase("bottom"))
                cur_align=0; //default
                else if(icur_temp[0].equalsIgnoreCase("middle"))
                cur_align=1;
                else if(icur_temp[0].equalsIgnoreCase("top"))
                cur_align=2;
                else if(icur_temp[0].equalsIgnoreCase("absbottom"))
                cur_align=3;
                else if(icur_temp[0].equalsIgnoreCase("absmiddle"))
                cur_align=4;
                else if(icur_temp[0].equalsIgnoreCase("texttop"))
                cur_align=5;
                else if(icur_temp[0].equalsIgnoreCase("baseline"))
                cur_align=6;
                else if(icur_temp[0].equalsIgnoreCase("left"))
                cur_align=7;
                else if(icur_temp[0].equalsIgnoreCase("right"))
                cur_align=8;
                else cur_align=0;
                //Link filename, or unspecified flag
                if(icur_temp[1].equals("-1")) cur_img_source="";
                else cur_img_source=icur_temp[1];
                //Link alternate text
                if(icur_temp[2].equals("-1"));
                //Link width, or uninitialized
                if(!icur_temp[3].equals("-1"))
                {
                    // Both width and height must be given. With height missing, the width is
                    // zeroed and the image is not laid out.
                    cur_img_width = Integer.parseInt(icur_temp[3]);
                    //Link height, or uninitialized
                    if(icur_temp[4].equals("-1"))
                    cur_img_width = 0;
                    else
                    {
                        was_image_tag = true;
                        cur_img_height = Integer.parseInt(icur_temp[4]);
                        // Align 7 and 8 (left and right) become hinders laid beside the text
                        // rather than inline.
                        if(cur_align>6)
                        {
                            //set variables for the left-side hinderance detection, add employed width values to temp_hinderwidth
                            if(cur_line_index>0) hinder_table[hinder_pointer] = numberOfLines+1;
                            //else, left or right, starts/ends on the same line
                            else hinder_table[hinder_pointer] = numberOfLines;
                            hinder_table[hinder_pointer+1] = cur_img_width;
                            hinder_table[hinder_pointer+2] = cur_img_height;
                            //Align
                            hinder_table[hinder_pointer+5] = cur_align;
                            // The hinder starts inactive. addHinderWidths switches it on when its
                            // row is reached.
                            hinder_table[hinder_pointer+6] = 0; //off
                            //hinder_links holds five entries per hinder
                            int hinder_link_pointer = hinder_pointer / 7 * 5;
                            hinder_links[hinder_link_pointer] = cur_img_source;
                            if(hyperlink_on)
                                hinder_links[hinder_link_pointer+1] = cur_hlink;
                            else
                                hinder_links[hinder_link_pointer+1] = "-1";//string unassigned flag
                            hinder_links[hinder_link_pointer+2] = cur_hcolor;//-1 no color
                            hinder_links[hinder_link_pointer+3] = cur_hwhere;//string set
                            hinder_links[hinder_link_pointer+4] = cur_link_alt;//-1 no alt
                            hinder_pointer+=7;
                        }
                    }
                }
            }//Image Tag
            ////////////////////////////////////////////////////////
            if(was_image_tag==true)
            {
                numOfImages++;
                if(hyperlink_on) numOfLinks++;
                // Inline images take space on the row. An image that overflows the usable width
                // wraps to a new row.
                if(cur_align<7)
                {
                    t_x = cur_x;
                    cur_x += cur_img_width; //update width
                    if(cur_x>(para_width-hinderence_width))
                    {
                        numberOfLines++;
                        //Update the hinderance removal width
                        t_hinder_x += subtractHW(false, accum_y + max_descent, t_hinder_x);
                        hinderence_width += subtractHW(true,accum_y + max_descent,hinderence_width);
                        t_hinder_x += addHinderWidths(false, accum_y, t_hinder_x, max_descent);
                        hinderence_width += addHinderWidths(true,accum_y,hinderence_width,max_descent);
                        accum_y+=max_y;
                        SetLineTable(t_x, max_y, accum_y, texty, t_hinder_x, (para_width-hinderence_width));
                        //start new line
                        t_x = t_hinder_x;
                        cur_x = t_x + cur_img_width;
                        max_y = cur_img_height; //reset height
                    }
                    else if(cur_img_height>max_y)
                    max_y = cur_img_height; //update height

                    // Add only if not below 7(ie, left or right)
                    //cur_size is a character join, the image tag is accounted for here
                    //Add into the image format Vector
                    //tag keepers, values, start positions
                    v_paraFormat.addElement("-1"); //dummy tag key
                    v_paraFormat.addElement("-1"); //depreciated
                    v_paraFormat.addElement("-1"); //depreciated
                    v_paraFormat.addElement(new Integer(cur_color.getRGB()).toString());
                    v_paraFormat.addElement("0");
                    v_paraFormat.addElement(new Integer(cur_img_width).toString());
                    v_paraFormat.addElement(new Integer(cur_img_height).toString());
                    v_paraFormat.addElement(new Integer(t_x).toString());
                    v_paraFormat.addElement(new Integer(numberOfLines-1).toString());
                    // paraData holds six strings per entry: text, image source, link, hover color,
                    // where, alt.
                    v_paraData.addElement("");
                    v_paraData.addElement(cur_img_source);
                    //Hyperlink
                    if(hyperlink_on)
                    {
                        v_paraData.addElement(cur_hlink);
                        numOfLinks++;
                    }
                    else v_paraData.addElement("-1");
                    v_paraData.addElement(cur_hcolor);
                    v_paraData.addElement(cur_hwhere);
                    v_paraData.addElement(cur_link_alt);
                }
                else if(numberOfLines==1 && cur_line_index==0)
                {
                //Adjust the start point for the first line immediately, if the hinder is at the top
                    t_hinder_x += addHinderWidths(false, accum_y, t_hinder_x, max_descent);
                    hinderence_width += addHinderWidths(true,accum_y,hinderence_width,max_descent);
                    cur_x = t_hinder_x;
                    t_x = cur_x;
                }
                // When the image is the last triple, the final row is closed here.
                if(i==formatTableLength-3) {
                    accum_y += max_y;
                    SetLineTable((cur_x + hinderence_width + t_hinder_x), max_y, accum_y, 
                            texty, t_hinder_x, (para_width-hinderence_width));
                }
                was_image_tag=false;
            }
            // Text segments of length zero add nothing. An image-only triple is handled above.
            if (temp_length!=0)
            {
                //Normal text
                cur_line_index+=temp_length; //Add length of the current text string to the current row length tally
                // The font must be built before measuring, since widths depend on face, style and
                // size.
                pfont = new Font(HTMLFont.GetFontName(new Integer(cur_font).intValue()), cur_style, HTMLFont.getSize(cur_size));
                //Native font methods
                pfm = p.getFontMetrics(pfont);
                //Add entries into the paragraph formatting vector
                v_paraFormat.addElement(cur_font);// HTML font tag
                v_paraFormat.addElement(new Integer(cur_style).toString());// style
                v_paraFormat.addElement(new Integer(cur_size).toString());// size
                v_paraFormat.addElement(new Integer(cur_color.getRGB()).toString());// color
                v_paraFormat.addElement(new Integer(cur_underline).toString());// underline
                t_x = cur_x;
                // The extra pixel leaves a gap between adjacent runs.
                cur_x = cur_x + pfm.stringWidth(t_string) + 1;//String length
                if(pfm.getAscent() + line_spacing > max_y) max_y = pfm.getAscent() + line_spacing;
                if(max_descent<pfm.getDescent()) max_descent = pfm.getDescent();
                // texty holds the tallest text ascent seen so far. It is stored with each line.
                if(pfm.getAscent() + line_spacing > text_maxy) // Firsthand only
                {
                    text_maxy = pfm.getAscent() + line_spacing;
                    texty = text_maxy;
                }
                // A run that would pass the right margin is split across rows by the loop below.
                if(cur_x >= (para_width-hinderence_width))
                {
                    //x location of stream capture
                    cur_x = t_x;
                    //Chop up larger text items (across seperate lines)
                    //Chop up the string into ~ image width items that wont exceed the left and right
                    String t_s=t_string,v_s = t_string;
                    int cur_index=0;
                    int mu_count=0;
                    int blank_count=0;
                    int run_count=0;
                    // The loop stops after four blank pieces in a row, and also breaks once fewer
                    // than two characters remain.
                    while(blank_count<4)
                    {
                        run_count++;
                        // NewLineTwo returns how many characters fit from cur_x to the margin.
                        // That prefix becomes this row's piece.
                        cur_index=vInTag.NewLineTwo(t_s,cur_x,(para_width-hinderence_width),pfm);
                        v_s = t_s.substring(0,cur_index);
                        t_s=t_s.substring(cur_index);
                            if(t_s.length()>1)
                            {
                                // A trailing space is dropped on the first piece. Later pieces are
                                // trimmed on both sides.
                                if(run_count==1)
                                {
                                    if(v_s.length()>1)
                                    {
                                        if(v_s.charAt(v_s.length()-1)==' ') v_s= v_s.substring(0,v_s.length()-1);
                                    }
                                }
                                else v_s = v_s.trim();
                            }
                            else
                            {
                                if(v_s.length()>1)
                                {
                                    if(v_s.charAt(0)==' ') v_s= v_s.substring(1);
                                }
                                else
                                {
                                    if(v_s.charAt(0)== ' ') v_s = "";
                                }
                            }
                        // A single leftover character is joined to this piece, not given its own
                        // row.
                        if(t_s.length()==1) v_s=v_s + t_s;
                        if(v_s.equals(" ") || v_s.equals("") || v_s==null)
                        blank_count++;
                        else blank_count=0;
                        // The first piece reuses the five style fields already added for this run.
                        // Later pieces write a full nine-field entry.
                        if(mu_count==0)
                        {
                            //Add entry to the paragraph table
                            v_paraFormat.addElement((i_temp = new Integer(pfm.stringWidth(v_s))).toString());//width
                            v_paraFormat.addElement((i_temp = new Integer(pfm.getHeight())).toString());//height
                            v_paraFormat.addElement((i_temp = new Integer(t_x)).toString());//beginning x
                            v_paraFormat.addElement((i_temp = new Integer(numberOfLines-1)).toString());
                            v_paraData.addElement(v_s);//string
                            v_paraData.addElement("-1");//No image file name
                            //First line of a chopped bunch
                            if(hyperlink_on)
                            {
                                v_paraData.addElement(cur_hlink);
                                numOfLinks++;
                            }
                            else v_paraData.addElement("-1");
                            v_paraData.addElement(cur_hcolor);
                            v_paraData.addElement(cur_hwhere);
                            v_paraData.addElement(cur_link_alt);
                        }
                        else
                        {
                            //When remaining second lines, etc
                            max_y = pfm.getAscent() + line_spacing;
                            text_maxy = max_y;
                            texty = text_maxy;
                            max_descent = pfm.getDescent();
                            v_paraFormat.addElement(cur_font);//
                            v_paraFormat.addElement(new Integer(cur_style).toString());
                            v_paraFormat.addElement(new Integer(cur_size).toString());
                            v_paraFormat.addElement(new Integer(cur_color.getRGB()).toString());
                            v_paraFormat.addElement(new Integer(cur_underline).toString());
                            v_paraFormat.addElement(new Integer(pfm.stringWidth(v_s)).toString());//string length
                            v_paraFormat.addElement(new Integer(pfm.getHeight()).toString());//string height
                            v_paraFormat.addElement(new Integer(t_x).toString());//image x
                            v_paraFormat.addElement(new Integer(numberOfLines-1).toString());//image y
                            v_paraData.addElement(v_s);//string
                            v_paraData.addElement("-1");//No image file name
                            //Hyperlink
                            if(hyperlink_on)
                            {
                                v_paraData.addElement(cur_hlink);
                                numOfLinks++;
                            }
                            else v_paraData.addElement("-1");
                            v_paraData.addElement(cur_hcolor);
                            v_paraData.addElement(cur_hwhere);
                            v_paraData.addElement(cur_link_alt);
                        }
                        mu_count++;
                        // The last piece stays open on the new row so following text continues
                        // after it.
                        if(t_s.length()<2)
                        {
                            t_x = t_hinder_x;
                            cur_x = t_hinder_x + pfm.stringWidth(v_s);
                            cur_line_index = v_s.length();
                            // The last piece of the last triple closes the final row.
                            if(i==formatTableLength-3)
                            {
                                accum_y += max_y;
                                SetLineTable((hinderence_width+t_hinder_x+pfm.stringWidth(v_s)),max_y,accum_y,texty,t_hinder_x,(para_width-hinderence_width));
                            }
                            break;
                        }
                        else // set up next larger process
                        {
                            // Every piece but the last closes its row and opens another with
                            // updated hinder offsets.
                            accum_y += max_y;
                            SetLineTable((hinderence_width+cur_x+pfm.stringWidth(v_s)), max_y, accum_y, texty, t_hinder_x,(para_width-hinderence_width));
                            cur_line_index = 0;
                            numberOfLines++;
                            //Update the hinderance removal width
                            t_hinder_x += subtractHW(false, accum_y + max_descent, t_hinder_x);
                            hinderence_width += subtractHW(true,accum_y+max_descent,hinderence_width);
                            t_hinder_x += addHinderWidths(false, accum_y, t_hinder_x, max_descent);
                            hinderence_width += addHinderWidths(true, accum_y, hinderence_width, max_descent);
                            cur_x = t_hinder_x;
                            t_x = cur_x;
                        }
                    }
                }
                else
                {
                    //Add entry to the paragraph table
                    v_paraFormat.addElement((i_temp = new Integer(pfm.stringWidth(t_string))).toString()); //width
                    v_paraFormat.addElement((i_temp = new Integer(pfm.getHeight())).toString()); //height
                    v_paraFormat.addElement((i_temp = new Integer(t_x)).toString());// x
                    v_paraFormat.addElement((i_temp = new Integer(numberOfLines-1)).toString());
                    //Unchopped text line
                    v_paraData.addElement(t_string);//string
                    v_paraData.addElement("-1");//No image file name
                    //Hyperlinks
                    if(hyperlink_on)
                    {
                        //link HREF
                        v_paraData.addElement(cur_hlink);
                        numOfLinks++;
                    }
                    else
                    {
                        //dummy
                        v_paraData.addElement("-1");
                    }
                    //Hyperlink addational data
                    v_paraData.addElement(cur_hcolor);
                    v_paraData.addElement(cur_hwhere);
                    v_paraData.addElement(cur_link_alt);
                    if(i==formatTableLength-3)
                    {
                        accum_y += max_y;
                        SetLineTable(cur_x+hinderence_width+t_hinder_x, max_y, accum_y, texty, t_hinder_x, (para_width-hinderence_width));
                    }
                }
            }
            else if(i==formatTableLength-3)
            {
                //This section handles the final row, only if it isn't a text row
                accum_y += max_y;
                SetLineTable(cur_x+hinderence_width+t_hinder_x,
                max_y, accum_y,
                texty, t_hinder_x, (para_width-hinderence_width));
            }
        }

        //Only hinders entered into the tables are kept
        num_hinders = hinder_pointer / 7;
        //Reset image map and the link hitmap -filled during PDT
        imageUrls = new String[numOfImages];
        // imageMap, linkMap and linkData are sized from the counts gathered here and filled in
        // DrawText.
        imageMap = new int[numOfImages*4]; //x,y,width,height
        linkMap = new int[numOfLinks*4]; //x,y,width,height
        // Eight strings per link: url, where, alt, hover color, text color, part count, and the
        // first part index twice.
        linkData =new String[numOfLinks*8];//url,where,alt,hover color,
        //                                        text color,parts,first part,first part

        
        //Perform image conversion / pre-drawing
        //Create the drawing surface, extend y axis in case of hinders
        if(hinder_max_end_y>(accum_y + max_descent))
        ConvertLineTable(para_width, hinder_max_end_y + 1, p);
        else ConvertLineTable(para_width, accum_y + max_descent, p);
        // Must follow the layout loop, which fills the vectors that are converted here.
        ConvertParaTables();
    }//SizeText
    
    
    //Draw paragraph text into the paragraph image and fill the image and link maps
    public void DrawText(int alignment) {
        int ip=0, bottom_y=0,
            ij=0, //loop integer 2nd part
            im=0, //image map via 4 iteration
            il=0,   //image file url numbers
            pd=0, //paraData incrament
            hl=0, //files data
            x=0, y=0, width=0, height=0, lp=0;
            int link_start=-1, link_increment=1;
        boolean been_hindering=false;
        int x_offset=0;
        
        // Hinders are mapped first, from their end x and y minus width and height. Their images
        // take the first slots.
        for(int j=0; j < num_hinders; j++) {
            ij=j*7;
            im=j*4;
            il = j;
            hl=j*5;
            //draw images, beginning with hinderences
            //get dynamic x from computed paramaters -> (current x location - hinder width)
            x = hinder_table[ij + 4] - hinder_table[ij + 1];
            y = hinder_table[ij + 3] - hinder_table[ij + 2];
            //Current command structure
            width=hinder_table[ij+1];
            height=hinder_table[ij+2];
            imageMap[im] = x;
            imageMap[im+1] = y;
            imageMap[im+2] = width;
            imageMap[im+3] = height;
            imageUrls[il] = hinder_links[hl];
            //hyperlink consideration
            if(! hinder_links[hl+1].equals("-1")) {
                linkMap[lp*4] = x; //left edge
                linkMap[lp*4+1] = y; //top edge
                linkMap[lp*4+2] = width; //width
                linkMap[lp*4+3] = height; //height
                //additional parameters - name, where, color, alt
                linkData[lp*8] = hinder_links[hl+1]; //url
                linkData[lp*8+1] = hinder_links[hl+3]; // where
                linkData[lp*8+2] = hinder_links[hl+4]; // alt
                linkData[lp*8+3] = hinder_links[hl+2]; // color
                // Image links have no text color and a single part.
                linkData[lp*8+4] = "-1"; // no text is being underlined (using hinder pattern though)
                linkData[lp*8+5] = "-1"; // no need to correct the text
                linkData[lp*8+6] = "0"; // start applet at 0
                linkData[lp*8+7] = "0"; // start applet at 0
                lp++;
            }
            been_hindering=true;
        }
        
        //continue after the hinder entries
        if(been_hindering) {
        // Moves im and il one slot past the last hinder before the inline entries are added.
        im+=4;
        il++;
        }
        //the final data turn-over
        for(int i=0; i<numParaFormats; i++) {
            // paraData has six strings per entry and paraFormat has nine ints per entry.
            pd=i*6;
            ip=i*9;
            // actual image text needs y offset accounted for
            bottom_y = line_table[paraFormat[ip+8]*6+2];
            //Draw text accross line
            // alignment of the character stream per line is assumed to be merely aligned in method,
            //-check to see if there's a standing image table value frame.
            if(alignment==1) {
                //center - divide wasted area in half
                x_offset=(paraImgWidth - line_table[paraFormat[ip+8]*6])/2;
            }
            if(alignment==2) {
                //right - fill up all wasted width
                x_offset = paraImgWidth - line_table[paraFormat[ip+8]*6];
            }
            // wrap y by descent value to reposition and see the top of the 'j's and 'l's
            if(paraFormat[ip]==-1) {
                //draw image
                //paraData... is the symbol url to find
                //update x,y to offset text position before creating them
                x = paraFormat[ip+7] + x_offset;
                // Images sit on the baseline, so their top is the bottom minus their height.
                y = bottom_y - paraFormat[ip+6];
                //Current command structure
                width=paraFormat[ip+5];
                height=paraFormat[ip+6];
                imageMap[im] = x;
                imageMap[im+1] = y;
                imageMap[im+2] = width;
                imageMap[im+3] = height;
                im+=4;
                imageUrls[il] = paraData[pd+1];
                il++;
                if(! paraData[pd+2].equals("-1")) {//nillified
                    //update the hyperlink locations to match the normal text image table
                    linkMap[lp*4] = x; //left edge
                    linkMap[lp*4+1] = y; //top edge
                    linkMap[lp*4+2] = width; //width
                    linkMap[lp*4+3] = height; //height
                    //additional parameters - name, where, color, alt
                    linkData[lp*8] = paraData[pd+2]; //url
                    linkData[lp*8+1] = paraData[pd+4]; // where
                    linkData[lp*8+2] = paraData[pd+5]; // alt
                    linkData[lp*8+3] = paraData[pd+3]; // color
                    linkData[lp*8+4] = "-1"; // no text is being underlined (using hinder pattern though)
                    linkData[lp*8+5] = "-1"; // no need to correct the text
                    linkData[lp*8+6] = "0"; // start applet at 0
                    linkData[lp*8+7] = "0"; // start applet at 0
                    lp++;
                }
            }
            else {
                //Normal text
                // image tables after -this- don't oppose the current row, so line wrap conversion is accounted for
                x = paraFormat[ip+7] + x_offset;
                y = bottom_y - paraFormat[ip+6];
                //Current command structure
                width=paraFormat[ip+5];
                height=paraFormat[ip+6];
                g_img.setColor(new Color(paraFormat[ip+3]));//color
                pfont = new Font(HTMLFont.GetFontName(paraFormat[ip]),paraFormat[ip+1],HTMLFont.getSize(paraFormat[ip+2]));//font
                g_img.setFont(pfont);
                // drawString takes the baseline, so text is drawn at bottom_y, not at the computed
                // top y.
                g_img.drawString(paraData[pd],x,bottom_y);//String
                if(paraFormat[ip+4]==1 && x!=paraFormat[ip+5])//underline
                {
                    g_img.drawLine(x,bottom_y+2,x+paraFormat[ip+5],bottom_y+2); //underline
                }
                // update the y location from the baseline (bottom y)
                if(! paraData[pd+2].equals("-1")) {
                    linkMap[lp*4] = x; //left edge
                    linkMap[lp*4+1] = y; //top edge
                    linkMap[lp*4+2] = width; //width
                    // The link box is extended by the descent so it covers descenders below the
                    // baseline.
                    linkMap[lp*4+3] = height + p.getFontMetrics(pfont).getDescent(); //height
                    //additional parameters - name, where, color, alt
                    linkData[lp*8] = paraData[pd+2]; //url
                    linkData[lp*8+1] = paraData[pd+4]; // where
                    linkData[lp*8+2] = paraData[pd+5]; // alt
                    linkData[lp*8+3] = paraData[pd+3]; // color
                    linkData[lp*8+4] = new Integer(paraFormat[ip+3]).toString();  //original color
                    // Consecutive text entries in one link are numbered as its parts. A run of
                    // parts ends at the first non-link entry.
                    linkData[lp*8+5] = new Integer(link_increment).toString(); // what number position is this
                    linkData[lp*8+6] = new Integer(i - (link_increment-1)).toString(); // index of the link's first part
                    linkData[lp*8+7] = new Integer(i - (link_increment-1)).toString(); // index of the link's first part
                    //is this the first one to enter this link?
                    if(link_start==-1) link_start = lp;
                    link_increment++;
                    lp++;
                }
                else
                {
                    //add in the total number of additional parts
                    if(link_start!=-1)
                    {
                        for(int f=link_start; f<link_start + (link_increment-1); f++)
                        {
                            linkData[f*8+5] = new Integer(link_increment-1).toString();
                        }
                        link_start=-1;
                    }
                    link_increment=1;
                }
            }
        }
        // Closes a link run that reaches the last entry.
        if(link_start!=-1)
        {
            for(int f=link_start; f<link_start + (link_increment-1); f++)
            {
                linkData[f*8+5] = new Integer(link_increment-1).toString();
            }
            link_start=-1;
        }
        
        // Drawing is complete. Callers check this before using the tables.
        drawComplete=true;
    }
    
    // private methods
    
    private int addHinderWidths(boolean lr, int accum_y, int cur_hinder, int spacing) {
        //zip through hinderence table to check for new admits
        int iq=0,return_hinder=0;
        if(num_hinders>0) {
            for(int q=0; q < num_hinders ; q++) {
                iq = q * 7;
                // must be left or right
                // 6 := value off or on
                if(hinder_table[iq] == numberOfLines && hinder_table[iq + 6]==0)
                {
                    // End y is the hinder's bottom: its height below the row top plus the descent
                    // spacing.
                    hinder_table[iq+3] = hinder_table[iq+2] + accum_y + spacing; //+descent
                    if(hinder_max_end_y<hinder_table[iq+3]) hinder_max_end_y = hinder_table[iq+3];
                    if(lr)//right
                    {
                        if(hinder_table[iq + 5]==8) //right
                        {
                            return_hinder += hinder_table[iq + 1];//original hinder width
                            // Right hinders end at the image's right edge, less any right hinders
                            // already stacked.
                            hinder_table[iq + 4] = (paraImgWidth - return_hinder ) - cur_hinder + hinder_table[iq + 1];
                            hinder_table[iq + 6]=1;
                        }
                    }
                    else
                    {
                        if(hinder_table[iq + 5]==7) //left
                        {
                            return_hinder += hinder_table[iq + 1];
                            // Left hinders end just right of the current left offset plus this
                            // width.
                            hinder_table[iq+4] = cur_hinder + return_hinder;
                            hinder_table[iq+6]=1;
                        }
                    }
                }
            }
        }
        return return_hinder;
    }
    
    /**
     * Returns zero or a negative width. Callers add it to release hinders whose bottom is above
     * ay. lr true handles right-aligned hinders, false left-aligned.
     */
    private int subtractHW(boolean lr, int ay, int cur_hinder) {
        int iq=0,return_hinder=0;
        if(num_hinders>0 ) {
            for(int q=0;q < num_hinders; q++) {
                iq = q * 7;// image mapping
                if(hinder_table[iq+6]==1)
                {
                    if(lr) {
                        if(hinder_table[iq+3] < ay && hinder_table[iq+5]==8) {
                            return_hinder -= hinder_table[iq+1];
                            hinder_table[iq+6]=0;
                        }
                    }
                    else {
                        if(hinder_table[iq+3] < ay && hinder_table[iq+5]==7) {
                            return_hinder -= hinder_table[iq+1];
                            hinder_table[iq+6]=0;
                        }
                    }
                }
            }
        }
        return return_hinder;
    }
    
    
    //Convert paratable and imgparatable from Vector to String, then
    // separately to Integers, skipping alignments with x,y for fast storage.
    private void ConvertParaTables() {
        //reset global for control ability
        numParaFormats = v_paraFormat.size()/9;
        String[] temp = new String[v_paraFormat.size()];
        paraFormat = new int[v_paraFormat.size()];
        v_paraFormat.copyInto(temp);//Copies a string array of numbers to int
        for(int k=0; k < temp.length ; k++) {
            Integer i_temp = new Integer(temp[k]);
            paraFormat[k]=i_temp.intValue();
        }
        //paraData, Get rid of the old vector versions, don't wait for gc
        paraData = new String[v_paraData.size()];
        v_paraData.copyInto(paraData);
        //mark the actual table for removal
        v_paraFormat = null;
        v_paraData = null;
    }
    
    //Creates a temporary table of each line's integer y values for paragraph horizontal centering to occur, etc.
    private void ConvertLineTable(int clt_width, int clt_height, Component p) {
        // createImage needs a positive height, so an empty paragraph gets a height of 1.
        if(clt_height==0) clt_height=1;
        img = p.createImage(clt_width,clt_height);
        g_img = img.getGraphics();
        g_img.setColor(bgColor);
        // The background is filled so areas without text show bgColor.
        g_img.fillRect(0,0,clt_width,clt_height);
        //Height of the image
        paraImgHeight = clt_height;
        //Width of the image
        paraImgWidth = clt_width;
        String[] t_line_table = new String[v_line.size()];
        line_table = new int[v_line.size()];
        v_line.copyInto(t_line_table);
        for(int k=0; k < t_line_table.length; k++) {
            Integer i_temp = new Integer(t_line_table[k]);
            line_table[k]=i_temp.intValue();
        }
        //reset
        v_line = null;
    }
    
    //Sets dimensions of individual lines of text
    private void SetLineTable(int v_width, int v_height, int v_accumy,
    int v_texty, int v_leftx, int v_rightx) {
        // Six ints per line: width, height, bottom y, text ascent, left x, right limit.
        v_line.addElement((new Integer(v_width)).toString());
        v_line.addElement((new Integer(v_height)).toString());
        v_line.addElement((new Integer(v_accumy)).toString());
        v_line.addElement((new Integer(v_texty)).toString());
        v_line.addElement((new Integer(v_leftx)).toString());
        v_line.addElement((new Integer(v_rightx)).toString());
    }
    
    //check to see if the tag matches
    private boolean CheckTag(String qtemp, String build, int i, String style, int j, String flag_value) {
        String temp_sub = null;
        // The tag name must fit between '<' and '>'; for "<b>" at i=0 with j=2, 0+2 is not past 2,
        // so "b>" is compared. A longer name would read past the tag end.
        if((i + qtemp.length())>j)
            return false;
        else temp_sub = build.substring(i+1,(i + qtemp.length()+1));
        // This is a case-insensitive match on the text right after '<', and a name not ending in
        // '>' must not run on into further letters. "b>" carries its '>' so that it matches only a
        // bare bold tag.
        if(temp_sub.equalsIgnoreCase(qtemp) && (qtemp.endsWith(">")
                || !Character.isLetter(build.charAt(i + qtemp.length() + 1))))
        {
            // On a match, the style code and default value are handed back through fields. The
            // caller may then append attribute values to temp_value.
            temp_style=style;
            temp_value=flag_value;
            return true;
        }
        else return false;
    }
    
    //Global additional Color variables
    private Color linkColor;
    
    //x,y,width,height of each hyperlink area
    int[] linkMap;
    //Holds variable data from HTML tags for the hyperlink, eight entries per link
    String[] linkData;
    //Holds the current number of hyperlinks in this paragraph
    int numOfLinks;

    //drawing status
    boolean drawComplete; //Essential to obviate drawing before converStructure gets paraFormat
    //whether this paragraph is a hyperlink paragraph (for quick dBase scanning)
    boolean isLinks;
    //for reference
    private int[] hinder_table;
    private String[] hinder_links;
    private int num_hinders;
    private int hinder_max_end_y;
    //srcs of images - quick comparison - ALWAYS reset upon PPC
    String[] imageUrls;
    //sub-groups of x,y,w,h via 4 iteration
    int[] imageMap;
    //the number of images contained in this paragraph
    int numOfImages;
    //Used for just text repainting
    private Color bgColor;
}
