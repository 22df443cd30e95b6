/*
 * Renders a list of text entries taken from applet parameters into one tall offscreen image, then
 * scrolls that image upward on a background thread, typing chosen lines one character at a time as
 * they reach the bottom of the applet. init reads the parameters into per-entry arrays and calls
 * DrawScroll, which lays out every entry, draws the untyped lines and records where typed lines
 * and links sit. run calls ScrollIt and mCheck in turn: ScrollIt moves scroll_y and hands lines to
 * DrawType, and mCheck and chl repaint a linked entry in the highlight colour through HL while the
 * pointer is over it. mouseUp opens the highlighted link's URL, and once the image has left the
 * top, the layout is redrawn and the cycle restarts.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

public class tscroll extends Applet implements Runnable
{

  Font m_font;
  FontMetrics fm,typefm,hlfm;

  Graphics g_off,g_hloff;

  Image off,hloff;

  Thread animator;

  Dimension d;
  URL goURL;

  /**
   * scroll_y is the y at which the offscreen image is drawn on screen and shrinks as it scrolls;
   * hLine is the highlighted entry index or -1, and l_h is the entry highlighted last time chl
   * ran.
   */
  int i_h,my,hLine=-1,l_h=-1,old_line,type_rel_pos,old_lindex,cur_dline,font_style,link_ref;
  int hold_move,scroll_y,last_h=-1,type_index,type_line,num_descrips,desc_line,num_links,type_rel[];
  int re_draw[],m_size_pause[];
  /**
   * One value per typed line: its baseline y in the offscreen image plus the font descent and
   * bottom margin, which ScrollIt compares with the applet height.
   */
  int type_coords[];

  String type_text[];
  String link_urls[];

  long next_time;
  private boolean m_size_extra[];
  private boolean m_cur_typeit[];
  boolean mouseIn,tag,go_one,mdown,paused,end_pause,typing;
  boolean first_run,done_draw;

  Font m_cur_font[];
  /**
   * link_coords holds three ints per link: top y, bottom y and entry index, all in offscreen image
   * coordinates.
   */
  int type_id[],line_coords[],link_coords[];
  private Color m_bgcolor=Color.white,m_textcolor[],m_def_hlcolor=Color.blue;
  private String m_desc[],m_def_fontface="System",m_linkurl[];

  private int m_scroll_delay=10,m_def_size=14,m_def_halign,m_halign[];

  private Color m_def_textcolor=Color.black;

  private String m_def_loadwhere="_self",m_loadwhere[],d_temp[];

  private int m_xoffset=5,m_end_pause=2000,m_bottom_margin=5,m_type_delay=50,m_jump=5;

  private String m_offsbtext="Java by Samplesoft",m_sb_text="Samplesoft - Typewriter Scroll";
  private boolean m_def_size_extra,m_typeit=true;

  /**
   * The background is painted only on the first start; a new thread is made only when none is
   * running, so a start after stop resumes with the scroll state kept.
   */
  public void start()
  {
  if (first_run==false)
    {
    DrawBG(getGraphics());
    showStatus(m_sb_text);
    first_run=true;
    }
  if (animator == null)
    {
    animator= new Thread(this);
    animator.start();
    }
  }



  /**
   * Returns the trimmed entry, or a single space when it is empty or blank, so "  " gives " ".
   */
  public String CheckSPart(String entry)
  {
  if (entry.trim().length()==0) return " ";
  return entry.trim();
  }



  public void stop()
  {
  if (animator != null)
    {
    animator.stop();
    animator = null;
    }
  }



  /**
   * Synchronized with HL, since both set the font and colour of g_off before drawing; interleaving
   * them would draw text in the wrong colour.
   */
  public synchronized void UDraw(String entry,int x,int y,Font f,Color c)
  {
  g_off.setFont(f);
  g_off.setColor(c);
  g_off.drawString(entry,x,y);
  }



  /**
   * Clearing mouseIn makes mCheck drop any highlight on its first loop step.
   */
  public boolean mouseExit(Event evt,int x,int y)
  {
  mouseIn=false;
  mCheck();
  showStatus(m_offsbtext);
  return true;
  }


  public boolean mouseMove(Event evt,int x,int y)
  {
  my=y;
  mCheck();
  return true;
  }


  /**
   * Only records the pointer y; the link is opened in mouseUp.
   */
  public boolean mouseDown(Event evt,int x,int y)
  {
  mdown=true;
  hold_move=my;
  return true;
  }


  public boolean mouseEnter(Event evt,int x,int y)
  {
  mouseIn=true;
  showStatus(m_sb_text);
  return true;
  }




  /**
   * Each link band is shifted by scroll_y because link_coords are image coordinates; with a band
   * 40..80 and scroll_y -20, the band on screen is 20..60, so my=30 hits. The first matching link
   * wins, and if none match, the last step clears hLine; every path goes through chl. With no
   * links the loop body never runs and the highlight is left as it was.
   */
  public void mCheck()
  {
  for (int x=0;x<num_links;x++)
    {
      if (mouseIn==false)
        {
        hLine=-1;
        chl(x);
        return;
        }
      if (my>(link_coords[(x*3)]+scroll_y)&&my<(link_coords[(x*3)+1]+scroll_y))
        {
        hLine=link_coords[(x*3)+2];
        link_ref=x;
        chl(x);
        return;
        }
      if (x==(num_links-1))
        {
        hLine=-1;
        chl(x);
        return;
        }
    }
  }



  /**
   * Needs d, so it only works after init has stored the applet size.
   */
  public void DrawBG(Graphics g)
  {
  g.setColor(m_bgcolor);
  g.setColor(m_bgcolor);
  g.fillRect(0,0,d.width,d.height);
  }


  /**
   * Gives 1 for "bold", 2 for "italic", 3 for "bolditalic" and 0 otherwise, matching the AWT style
   * constants; the names are compared whole, so at most one branch adds.
   */
  public int FontType(String type) //set font type
  {
  int temp=0;
  if (type.equalsIgnoreCase("bold"))
    temp++;
  if (type.equalsIgnoreCase("bolditalic"))
    temp=temp+3;
  if (type.equalsIgnoreCase("italic"))
    temp=temp+2;
  return temp;
  }



  /**
   * The baseline is the stored coordinate minus descent and bottom margin: a coordinate of 41 with
   * descent 4 and margin 5 puts the baseline at 32. Each step draws one more character into the
   * offscreen image, sleeps m_type_delay ms and copies the image to the screen.
   */
  public void DrawType(int which)
  {
  int s=0;
  Color hlcolor;

  typefm=getFontMetrics(m_cur_font[type_id[which]]);
  int temp2=type_coords[which]-typefm.getDescent()-m_bottom_margin;
  // desc_line is the 1-based number of the wrapped line now typed within its entry, which HL needs
  // to redraw the finished lines; it restarts at 1 on a new entry or on an entry's first line.
  if (type_id[which]==old_line && type_rel[which]>0)
    {
      desc_line++;
    }
  else
    {
      desc_line=1;
      old_line=type_id[which];
    }
  // Alignment codes come from getAlignValue: with width 200 and text width 80, centring gives
  // x=60, while left uses the margin and right puts the text end one margin from the edge.
  if (m_halign[type_id[which]]==1)
    s=(d.width-typefm.stringWidth(type_text[which]))/2;
  else if (m_halign[type_id[which]]==0)
    s=m_xoffset;
  if (m_halign[type_id[which]]==2)
    s=(d.width-typefm.stringWidth(type_text[which]))-m_xoffset;
  typing=true;
  // The loop starts at type_index and runs to the full length, so the last step draws the whole
  // line; type_index stays current so HL can draw the same partial text.
  for (int x=type_index;x<=type_text[which].length();x++)
    {
      type_index=x;
      if (type_id[which]==hLine) hlcolor=m_def_hlcolor;
      else hlcolor=m_textcolor[type_id[which]];
      UDraw(type_text[which].substring(0,x),s,temp2,m_cur_font[type_id[which]],hlcolor);
      try { Thread.sleep(m_type_delay); } catch (InterruptedException e) { }
      getGraphics().drawImage(off,0,scroll_y,this);
    }
  // Reset so the next line starts from its first character.
  type_index=0;
  typing=false;
  }





  static int getAlignValue(String name)
  {
  if (name.equalsIgnoreCase("right"))
    return 2;
  if (name.equalsIgnoreCase("center"))
    return 1; else return 0;
  }


/**
 * Scanning from the last index down leaves cur_dline at the smallest index whose stored coordinate
 * is greater than -scroll_y.
 */
public boolean mouseUp(Event evt,int x, int y)
{
  for (int x_a=type_coords.length-1;x_a>-1;x_a--)
    {
    if (scroll_y>-type_coords[x_a]) cur_dline=x_a;
    }
  mdown=false;
  // A link opens only while one is highlighted; link_ref indexes link_urls, while the target frame
  // is looked up by entry index, and the URL is resolved against the document base.
  if (hLine==-1) return true;
  if (link_urls[link_ref].equals("-1")) return true;
  try
  {
  goURL=new URL(getDocumentBase(),link_urls[link_ref]);
  }
  catch(MalformedURLException e) {}
  getAppletContext().showDocument(goURL,m_loadwhere[hLine]);
  return true;
}



  /**
   * A typed line is started once scroll_y <= height - its coordinate; with height 100 and
   * coordinate 41 that is when scroll_y reaches 59. The last typed line is typed once, followed by
   * the end pause, and go_one then stops both repeating on later steps.
   */
  public void ScrollIt(boolean slow)
  {
        scroll_y-=m_jump;
        if (type_coords.length>0 && scroll_y<=(d.height-type_coords[type_line]))
          {
            if (type_line!=type_coords.length-1)
              {
                DrawType(type_line);
                type_line++;
              }
              else
              {
                if (go_one==false)
                  {
                  DrawType(type_line);
                  end_pause=true;
                  next_time=System.currentTimeMillis()+m_end_pause;
                  // Sleeping in short steps while calling mCheck keeps hover highlighting live
                  // during the pause, and end_pause tells HL to redraw the whole entry.
                  while (System.currentTimeMillis()<next_time)
                    {
                      try { Thread.sleep(50); } catch (InterruptedException e) { }
                      mCheck();
                    }
                  end_pause=false;
                  }
                else
                  {
                  getGraphics().drawImage(off,0,scroll_y,this);
                  }
                  go_one=true;
                }
          }
        else
          {
            getGraphics().drawImage(off,0,scroll_y,this);
          }
        // When the image's bottom has passed above the top, scrolling restarts from the bottom;
        // DrawScroll may set scroll_y again if entry 0 is typed.
        if (scroll_y<-off.getHeight(this))
          {
            scroll_y=d.height;
            type_line=0;
            go_one=false;
            DrawScroll();
          }
  }



/**
 * Repaints only when the highlighted entry changed: the old one is redrawn plain and the new one
 * highlighted, with x the link index for the status text and hLine the entry index.
 */
private void chl(int x)
{
  if (l_h!=hLine)
      {
        if (l_h!=-1)
          {
            HL(l_h,false);
            showStatus(m_sb_text);
          }
        if (hLine!=-1)
          {
            HL(hLine,true);
            showStatus(link_urls[x]);
          }
        getGraphics().drawImage(off,0,scroll_y,this);
      }
  l_h=hLine;
}



  /**
   * Loops until stop ends the thread, sleeping m_scroll_delay ms between scroll steps.
   */
  public void run()
  {
  while (true)
    {
      ScrollIt(true);
      mCheck();
      try { Thread.sleep(m_scroll_delay); } catch (InterruptedException e) { }
    }
  }



  /**
   * "start" gives 1 and marks where a page begins; "end" and "fit" give 2, padding the layout
   * after that entry; anything else gives 0.
   */
  static int getAutoValue(String name)
  {
  if (name.equalsIgnoreCase("end"))
    return 2;
  if (name.equalsIgnoreCase("fit"))
    return 2;
  if (name.equalsIgnoreCase("start"))
    return 1; else return 0;
  }



  /**
   * The applet size is read once here, and all later layout uses it.
   */
  public void init()
  {
  String lcheck,lchecks;d=size();
  int x=0;
  scroll_y=d.height;
  String tt="Typewriter Scroll, Copyright (c) 1999, Samplesoft Inc.";
  // On a missing or mismatching Notice, init returns early with the status text set to an error,
  // so tag stays false, no layout is built and paint shows only the error text.
  lcheck=getParameter("Notice");
  if (lcheck!=null)
    {
    // the Notice parameter must decode to the copyright text
    lchecks=compkey.getKey(lcheck,getDocumentBase());
    if (!lchecks.equals(tt))
        {
        if (lchecks.equals("-1"))
          {
          m_sb_text="Licence Error: Invalid URL";
          return;
          }
        else
          {
          m_sb_text="Incorrect Copyright Notice in 'Notice' tag";
          return;
          }
        }
    }
    else
    {
    m_sb_text="Missing 'Notice' Tag";
    return;
    }
  tag=true;

  String ftemp;

  ftemp=getParameter("font");
  if (ftemp!=null) m_font=ocfontc.getFontSD(ftemp,",");
  else m_font=(new Font("Helvetica",Font.PLAIN,12));

  ftemp=getParameter("bottommargin");
  // Integer.parseInt throws NumberFormatException on non-numeric text, which ends init before the
  // layout is built.
  if (ftemp!=null) m_bottom_margin=(Integer.parseInt(ftemp));

  ftemp=getParameter("typedelay");
  if (ftemp!=null) m_type_delay=(Integer.parseInt(ftemp));

  ftemp=getParameter("scroll_jump");
  if (ftemp!=null) m_jump=(Integer.parseInt(ftemp));

  ftemp=getParameter("extrasize");
  if (ftemp!=null) m_def_size_extra=Boolean.valueOf(ftemp).booleanValue();

  ftemp=getParameter("typemessage");
  if (ftemp!=null) m_typeit=(Boolean.valueOf(ftemp)).booleanValue();

  ftemp=getParameter("fontface");
  if (ftemp!=null) m_def_fontface=ftemp;

  ftemp=getParameter("loadwhere");
  if (ftemp!=null) m_def_loadwhere=ftemp;

  ftemp=getParameter("textcolor");
  if (ftemp!=null) m_def_textcolor=occcolor.ConvertColor(ftemp);

  ftemp=getParameter("bgcolor");
  if (ftemp!=null) m_bgcolor=occcolor.ConvertColor(ftemp);

  setBackground(m_bgcolor);

  ftemp=getParameter("scrolldelay");
  if (ftemp!=null) m_scroll_delay=(Integer.parseInt(ftemp));

  ftemp=getParameter("lrmargins");
  if (ftemp!=null) m_xoffset=(Integer.parseInt(ftemp));

  ftemp=getParameter("enddelay");
  if (ftemp!=null) m_end_pause=(Integer.parseInt(ftemp));

  ftemp=getParameter("hlcolor");
  if (ftemp!=null) m_def_hlcolor=occcolor.ConvertColor(ftemp);

  ftemp=getParameter("halign");
  if (ftemp!=null) m_def_halign=getAlignValue(ftemp);

  ftemp=getParameter("onsbtext");
  if (ftemp!=null) m_sb_text=ftemp;

  ftemp=getParameter("offsbtext");
  if (ftemp!=null) m_offsbtext=ftemp;

  ftemp=getParameter("fontstyle");
  if (ftemp!=null) font_style=FontType(ftemp);

  // Counts desc0, desc1 and so on, stopping at the first missing index, so a gap in the numbering
  // ends the list.
  while (getParameter("desc"+x)!=null)
    {
    x++;
    num_descrips++;
    }
  m_textcolor=new Color[(num_descrips)];
  m_desc=new String[(num_descrips)];
  m_linkurl=new String[(num_descrips)];
  m_halign=new int[(num_descrips)];
  m_loadwhere=new String[(num_descrips)];
  m_size_pause=new int[(num_descrips)];
  m_size_extra=new boolean[(num_descrips)];
  m_cur_typeit=new boolean[(num_descrips)];
  m_cur_font=new Font[(num_descrips)];
  line_coords=new int[(num_descrips)];
  re_draw=new int[(num_descrips)];
  for (x=0;x<num_descrips;x++)
    {

    ftemp=getParameter("font"+x);
    if (ftemp!=null) m_cur_font[x]=ocfontc.getFontSD(ftemp,",");
    else m_cur_font[x]=m_font;

    ftemp=getParameter("desc"+x);
    if (ftemp!=null) m_desc[x]=ftemp;
    else m_desc[x]=" ";

    ftemp=getParameter("loadwhere"+x);
    if (ftemp!=null) m_loadwhere[x]=ftemp;
    else m_loadwhere[x]=m_def_loadwhere;

    ftemp=getParameter("halign"+x);
    if (ftemp!=null) m_halign[x]=getAlignValue(ftemp);
    else m_halign[x]=m_def_halign;

    ftemp=getParameter("textcolor"+x);
    if (ftemp!=null) m_textcolor[x]=occcolor.ConvertColor(ftemp);
    else m_textcolor[x]=m_def_textcolor;

    // num_links counts every entry with a desturl and sizes the link arrays; entries without one
    // get "-1".
    ftemp=getParameter("desturl"+x);
    if (ftemp!=null)
      {
      num_links++;
      m_linkurl[x]=ftemp;
      }
    else m_linkurl[x]="-1";

    ftemp=getParameter("sizepause"+x);
    if (ftemp!=null) m_size_pause[x]=getAutoValue(ftemp);
    else m_size_pause[x]=0;

    ftemp=getParameter("extrasize"+x);
    if (ftemp!=null) m_size_extra[x]=Boolean.valueOf(ftemp).booleanValue();
    else m_size_extra[x]=m_def_size_extra;

    ftemp=getParameter("typemessage"+x);
    if (ftemp!=null) m_cur_typeit[x]=(Boolean.valueOf(ftemp)).booleanValue();
    else m_cur_typeit[x]=m_typeit;
    }
  link_coords=new int[(num_links*3)];
  link_urls=new String[(num_links)];
  // DrawScroll needs every per-entry array and the link arrays filled above.
  DrawScroll();
  }




  /**
   * done_draw is set only at the end of DrawScroll, so until then nothing but the error text can
   * appear.
   */
  public void paint(Graphics g)
  {
  if (done_draw==true)
    {
    DrawBG(g);
    g.drawImage(off,0,scroll_y,this);
    g.setColor(m_bgcolor);
    }
  if (tag==false)
    g.drawString("Incorrect 'Notice' tag",5,20);

  }



  /**
   * Rewraps the entry at the same width as DrawScroll so its lines match, draws them in the chosen
   * colour into a temporary image of lines times line height plus descent, and pastes it over the
   * entry at re_draw[which] plus descent.
   */
  public synchronized void HL(int which,boolean h_or_r)
  {
  int y=re_draw[which];
  Color target;
  hlfm=getFontMetrics(m_cur_font[which]);
  if (h_or_r) target=m_def_hlcolor;
  else target=m_textcolor[which];
  String temp_lines[]=ocwordw.WrapText(m_desc[which],d.width-(m_xoffset*2),hlfm);
  int tiy=( (temp_lines.length*hlfm.getHeight())+hlfm.getDescent());
  hloff=createImage(d.width,tiy);
  g_hloff=hloff.getGraphics();
  g_hloff.setColor(m_bgcolor);
  g_hloff.fillRect(0,0,d.width,tiy);
  g_hloff.setColor(target);
  g_hloff.setFont(m_cur_font[which]);
  int lindex;
  lindex=-(hlfm.getDescent());
  // Nothing is drawn for an entry whose index is above the entry at type_line.
  if (type_id.length>0 && type_id[type_line]<which) return;
  if (type_id.length>0 && type_id[type_line]==which)
    {
    if (end_pause)
      {
      for (int k=0;k<temp_lines.length;k++)
        {
        lindex+=hlfm.getHeight();
        if (m_halign[which]==1)
          g_hloff.drawString(temp_lines[k],(d.width-hlfm.stringWidth(temp_lines[k]))/2,lindex);
        else
          if (m_halign[which]==0)
            g_hloff.drawString(temp_lines[k],m_xoffset,lindex);
        if (m_halign[which]==2)
          g_hloff.drawString(temp_lines[k],(d.width-hlfm.stringWidth(temp_lines[k])-m_xoffset),lindex);
        }
      g_off.drawImage(hloff,0,y+hlfm.getDescent(),this);
      }
      // the line being typed is drawn separately below
      int partial=1;
      int t_th=desc_line,dis_th=type_index;
      // Entry indexes are all below m_desc.length, so this returns whenever no line is being
      // typed.
      if (!typing && type_id[type_line]!=m_desc.length) return;
      for (int k=0;k<t_th-partial;k++)
        {
        lindex+=hlfm.getHeight();
        if (m_halign[which]==1)
          g_hloff.drawString(temp_lines[k],(d.width-hlfm.stringWidth(temp_lines[k]))/2,lindex);
        else
          if (m_halign[which]==0)
            g_hloff.drawString(temp_lines[k],m_xoffset,lindex);
        if (m_halign[which]==2)
          g_hloff.drawString(temp_lines[k],(d.width-hlfm.stringWidth(temp_lines[k])-m_xoffset),lindex);
        }
      if (typing)
        {
        lindex+=hlfm.getHeight();
        // The x position uses the full line's width so the partial text sits where DrawType places
        // it.
        if (m_halign[which]==1)
          g_hloff.drawString(temp_lines[t_th-1].substring(0,dis_th),(d.width-hlfm.stringWidth(temp_lines[t_th-1]))/2,lindex);
        else
          if (m_halign[which]==0)
            g_hloff.drawString(temp_lines[t_th-1].substring(0,dis_th),m_xoffset,lindex);
        if (m_halign[which]==2)
          g_hloff.drawString(temp_lines[t_th-1].substring(0,dis_th),(d.width-hlfm.stringWidth(temp_lines[t_th-1])-m_xoffset),lindex);
        }
    g_off.drawImage(hloff,0,y+hlfm.getDescent(),this);
    return;
    }
  // Entries before the one being typed are redrawn with all their lines.
  for (int k=0;k<temp_lines.length;k++)
    {
    lindex+=hlfm.getHeight();
    if (m_halign[which]==1)
      g_hloff.drawString(temp_lines[k],(d.width-hlfm.stringWidth(temp_lines[k]))/2,lindex);
    else
      if (m_halign[which]==0)
        g_hloff.drawString(temp_lines[k],m_xoffset,lindex);
    if (m_halign[which]==2)
      g_hloff.drawString(temp_lines[k],(d.width-hlfm.stringWidth(temp_lines[k])-m_xoffset),lindex);
    }
  g_off.drawImage(hloff,0,y+hlfm.getDescent(),this);
  return;
  }


/**
 * Two passes share the same y arithmetic: the first measures the total height, creates the
 * offscreen image and collects typed lines, and the second draws the untyped lines and records
 * redraw positions and link bands.
 */
public void DrawScroll()
{
int before_wrap=0,current_page_start=0;
boolean start_set=false;
Vector b1_temp= new Vector();
Vector text_temp= new Vector();
Vector id_temp= new Vector();
Vector rel_temp= new Vector();
int gh1=0;
int j;

// first pass measures and collects the typed lines, second pass draws the rest
for (j=0;j<2;j++)
  {
  int y=0,tcount;
  for (int dl=0;dl<num_descrips;dl++)
    {
    if (j==0)
      {
      fm=getFontMetrics(m_cur_font[dl]);
      // current_page_start is the y where the current page began; an entry marked start pins it
      // until a padding entry clears start_set.
      before_wrap=y;
      if (m_size_pause[dl]==1)
        {
        start_set=true;
        current_page_start=before_wrap;
        }
      else
        {
        if (!start_set)
          {
          current_page_start=before_wrap;
          }
        }
        String temp_lines[]=ocwordw.WrapText(m_desc[dl],d.width-(m_xoffset*2),fm);
        for (tcount=0;tcount<temp_lines.length;tcount++)
          {
          y=y+fm.getHeight();
          if (m_cur_typeit[dl])
            {
            if (dl==0)
              {
              // Set on each wrapped line of entry 0, so scroll_y ends at or past the trigger point
              // of that entry's first line and typing begins on the first scroll step.
              scroll_y=d.height-(y+fm.getDescent()+m_bottom_margin);
              }

            b1_temp.addElement(new Integer(y+fm.getDescent()+m_bottom_margin).toString());
            text_temp.addElement(temp_lines[tcount]);
            id_temp.addElement(new Integer(dl).toString());
            int test=tcount;
            rel_temp.addElement(new Integer(test).toString());
            }
          }
        if (dl==(m_desc.length-1))
          {
          // The image is the full layout height plus descent and 5 pixels.
          i_h=y+fm.getDescent()+5;
          off=createImage(d.width,i_h);
          g_off=off.getGraphics();
          g_off.setColor(m_bgcolor);
          g_off.fillRect(0,0,d.width,i_h);
          }
        else
        {
        // When an entry coded 2 ends less than an applet height after its page start, y jumps so
        // the next entry starts one pixel past a full height: page start 0, y 60 and height 100
        // give 101, or 161 with extra size, which adds the page's content height again.
        if (((((y-current_page_start)<d.height))&&(m_size_pause[dl]==2)))
          {
          if (m_size_extra[dl])
            y=y+(d.height-(y-current_page_start))+1+(y-current_page_start);
          else
            y=y+(d.height-(y-current_page_start))+1;
          start_set=false;
          }
        }
      }
    else
      {
      g_off.setFont(m_cur_font[dl]);
      fm=g_off.getFontMetrics(m_cur_font[dl]);
      before_wrap=y;
      if (m_size_pause[dl]==1)
        { start_set=true;
        current_page_start=before_wrap;
        }
      else
        {
        if (!start_set)
          {
          current_page_start=before_wrap;
          }
        }
      // re_draw keeps the entry's top y so HL can paste its redrawn text in place.
      line_coords[dl]=y+1;
      re_draw[dl]=y;
      String temp_lines[]=ocwordw.WrapText(m_desc[dl],d.width-(m_xoffset*2),fm);
      for (tcount=0;tcount<temp_lines.length;tcount++)
        {
        y=y+fm.getHeight();
        g_off.setColor(m_textcolor[dl]);
        if (!m_cur_typeit[dl])
          {
          if (m_halign[dl]==1)
            g_off.drawString(temp_lines[tcount],(d.width-fm.stringWidth(temp_lines[tcount]))/2,y);
          else
            if (m_halign[dl]==0)
              g_off.drawString(temp_lines[tcount],m_xoffset,y);
            else
              if (m_halign[dl]==2)
                g_off.drawString(temp_lines[tcount],d.width-fm.stringWidth(temp_lines[tcount])-m_xoffset,y);
          }
        }
      // Only URLs longer than three characters are recorded, which skips the "-1" marker; the last
      // entry's band also covers its descent.
      if (m_linkurl[dl].length()>3)
        {
        if (dl==m_desc.length-1) y+=fm.getDescent();
        link_coords[(gh1*3)]=before_wrap;
        link_coords[(gh1*3)+1]=y;
        link_coords[(gh1*3)+2]=dl;
        link_urls[gh1]=m_linkurl[dl];
        gh1++; // num of links
        }
      if (dl!=(m_desc.length-1))
      {
      if (((((y-current_page_start)<d.height))&&(m_size_pause[dl]==2)))
        {
        if (m_size_extra[dl])
          y=y+(d.height-(y-current_page_start))+1+(y-current_page_start);
        else
          y=y+(d.height-(y-current_page_start))+1;
        start_set=false;
        }
      }
      }
    }
  }
// The Vectors held values as strings, so each is parsed back into an int array indexed by typed
// line.
int g=0;
// store the lines to be typed
  type_text=new String[text_temp.size()];
  text_temp.copyInto((Object [])type_text);


  String [] a=new String[b1_temp.size()];
   b1_temp.copyInto((Object [])a);
   type_coords=new int[b1_temp.size()];
   for ( g=0;g<b1_temp.size();g++)
       type_coords[g]= new Integer(a[g]).intValue();

  a=new String[id_temp.size()];
   id_temp.copyInto((Object [])a);
   type_id = new int[id_temp.size()];
   for ( g=0;g<id_temp.size();g++)
       type_id[g]= new Integer(a[g]).intValue();

  a=new String[rel_temp.size()];
   rel_temp.copyInto((Object [])a);
   type_rel = new int[rel_temp.size()];
   for ( g=0;g<rel_temp.size();g++)
       type_rel[g]= new Integer(a[g]).intValue();

   // Lets paint start drawing the offscreen image.
   done_draw=true;
  }


}
