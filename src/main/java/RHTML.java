/*
 * Loads a local HTML file and pulls out what a simple page view needs: the title, body colours,
 * margins, a transition number, and the text and alignment of each <p>...</p> paragraph. The
 * constructor stores the fallback colours and calls ReadFile. ReadFile reads the whole file into
 * one string, decodes three entities and reads the body tag, then calls parseIt to fill TagValues
 * and tagSettings. goodPage turns false if the file can't be read.
 */
import java.awt.Color;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Vector;

final class RHTML {

    private String curRawPage = "";
    boolean goodPage = true;

    int numTags;
    /**
     * Paragraph texts in page order; tagSettings holds each one's alignment code at the same
     * index.
     */
    String TagValues[];
    int tagSettings[];
    int tagAlignment;
    boolean useTagCoords;
    private File cur_url;

    private String temp_value = "";

    String pageTitle = "BrightPane - Web Window Browser";

    Color pageColor, pageLinkColor, pageHLColor, pageTextColor;
    int pageLeftMargin, pageTopMargin, pageTransition;

    Color def_pageColor = Color.white,
    def_pageLinkColor = Color.blue,
    def_pageHLColor = Color.red,
    def_pageTextColor = Color.black;


    private void parseIt(){

        Vector v_tags = new Vector();
        Vector v_setting = new Vector();

        int i,j,k, last_i;
        i = j = k = last_i = 0;

        String lower_page = curRawPage.toLowerCase();
        String temp_align_value = "0";

        boolean found_end_tag = false;

        // The loop ends once no further "<p" is found after last_i.
        while(i != -1){
            // Searching lower_page finds "<p" and "<P" alike, in page order.
            i = lower_page.indexOf("<p", last_i);

            if(i != -1){
                // 62 is '>', so j ends the opening tag. Indexes from lower_page are used on
                // curRawPage, which relies on lowercasing keeping the string's length.
                j = curRawPage.indexOf(62, i+1);

                if(j != -1){
                    String it =  curRawPage.substring(i,j);

                    temp_align_value = vInTag.GetInternalTagValue("align", it, 3, false);
                    if(CTag("body", curRawPage, i, "1", j)){
                        it =  curRawPage.substring(i,j);
                    }

                    // The text between the tag's '>' and the next "</p>" is the paragraph. Without
                    // a closing "</p>", or without a '>', the match is skipped by moving one past
                    // i.
                    k = lower_page.indexOf("</p>", j);
                    if(k != -1){
                        v_tags.addElement( LoParse.IgnoreSpaceTypes( curRawPage.substring(j+1, k) ) );

                        // alignment: 0 = left, 1 = center, 2 = right
                        String temp_val = "0";
                        if(temp_align_value.equalsIgnoreCase("right")){
                            temp_val = "2";
                        }else if(temp_align_value.equalsIgnoreCase("center")){
                            temp_val = "1";
                        }

                        v_setting.addElement( temp_val );
                        temp_align_value = "";
                        numTags += 1;
                        // The next search resumes at the closing tag, so a "<p" inside a
                        // paragraph's text is passed over.
                        last_i = k;
                    }else{
                        last_i = i+1;
                    }
                }else{
                    last_i = i+1;
                }
            }
        }

        TagValues = new String[ v_tags.size() ];
        v_tags.copyInto( TagValues );
        tagSettings = new int[ v_setting.size() ];

        String temp_tags[] = new String[ v_setting.size() ];
        v_setting.copyInto( temp_tags );

        for(int q = 0; q < v_setting.size(); q++){
            tagSettings[q] = Integer.parseInt( temp_tags[q] );
        }

        // The raw page is dropped once parsed, so parseIt has no page text to work on if it runs
        // again.
        curRawPage = null;
    }

    public RHTML(String s_f, Color page_color, Color page_link_color, Color page_hlcolor, Color page_text_color){

        // Defaults are set before ReadFile, which falls back on them for any missing body
        // attribute.
        def_pageColor = page_color;
        def_pageLinkColor = page_link_color;
        def_pageHLColor = page_hlcolor;
        def_pageTextColor = page_text_color;

        cur_url = new File(s_f);
        ReadFile();
    }

    private void ReadFile(){
        DataInputStream dis;
        String s;

        try{
            FileInputStream fis = new FileInputStream(cur_url);
            dis = new DataInputStream(fis);

            // Lines are joined with a space, so line breaks in the file act as spaces.
            while((s = dis.readLine()) != null){ curRawPage = curRawPage + s + " "; }

            dis.close();
        }catch(IOException e){
            // On a read failure the colours stay null and TagValues stays unset, so callers should
            // check goodPage first.
            goodPage = false;
            return;
        }

        pageTitle = LoParse.GetBetweenTags(curRawPage, "<title>", "</title>").trim();
        curRawPage = LoParse.DelUnwanted(curRawPage, "&amp;", "&");
        curRawPage = LoParse.DelUnwanted(curRawPage, "&nbsp;", " ");
        curRawPage = LoParse.DelUnwanted(curRawPage, "&quot;", (new Character('"')).toString());


        String it = LoParse.GetBetweenTags(curRawPage, "<body", ">");
        String tval = null;

        // A body tag with fewer than three characters of attributes takes all the default colours;
        // the margins and transition stay 0.
        if(it.length() < 3){
            pageColor = def_pageColor;
            pageLinkColor = def_pageLinkColor;
            pageHLColor = def_pageHLColor;
            pageTextColor = def_pageTextColor;
        }else{
            tval = vInTag.GetInternalTagValue("bgcolor", it, 1, false);
            // "-1" means the attribute is absent. Colours are hex: "ff0000" parses to 16711680,
            // pure red. A non-hex value makes parseInt throw NumberFormatException, which the
            // catch above does not cover.
            if( tval.equals("-1") ){ pageColor = def_pageColor; }
            else{  pageColor = new Color( Integer.parseInt(tval,16) ); }

            tval = vInTag.GetInternalTagValue("text", it, 1, false);
            if( tval.equals("-1") ){ pageTextColor = def_pageTextColor; }
            else{  pageTextColor = new Color( Integer.parseInt(tval,16) ); }

            tval = vInTag.GetInternalTagValue("link", it, 1, false);
            if( tval.equals("-1") ){ pageLinkColor = def_pageLinkColor; }
            else{  pageLinkColor = new Color( Integer.parseInt(tval,16) ); }

            tval = vInTag.GetInternalTagValue("hlcolor", it, 1, false);
            if( tval.equals("-1") ){ pageHLColor = def_pageHLColor; }
            else{  pageHLColor = new Color( Integer.parseInt(tval,16) ); }

            tval = vInTag.GetInternalTagValue("leftmargin", it, 2, false);
            if( tval.equals("-1") ){ pageLeftMargin = 0; }
            else{  pageLeftMargin = Integer.parseInt(tval); }

            tval = vInTag.GetInternalTagValue("topmargin", it, 2, false);
            if( tval.equals("-1") ){ pageTopMargin = 0; }
            else{  pageTopMargin = Integer.parseInt(tval); }

            tval = vInTag.GetInternalTagValue("transition", it, 2, false);
            if( tval.equals("-1") ){ pageTransition = 0; }
            else{  pageTransition = Integer.parseInt(tval); }
        }

        parseIt();
    }

    // true if the tag opening at i (ending before j) is named qtemp
    private boolean CTag(String qtemp, String build, int i, String style, int j){
        // The tag text must be longer than the name. For "<body>" at i=0 with j=5, 0+4 is less
        // than 5 and substring(1,5) equals "body", so it matches.
        if(i+qtemp.length() >= j) return false;
        if(build.substring(i+1,i+qtemp.length()+1).equalsIgnoreCase(qtemp)) return true;
        else return false;
    }
}
