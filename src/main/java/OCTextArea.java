/*
 * Renders a message into an AWT panel through an off-screen image, splitting an optional title
 * from the body at the first "|" and word-wrapping the body to the panel width. Text, size and
 * display-index changes go through centerAppArea, which marks the buffer stale and calls paintIt.
 * paintIt rebuilds the image, and drawMessage draws the title and body into it, then calls paintIt
 * again to copy it to the screen. Nothing is drawn until AWT has called paint once, and paintIt
 * reads the size ds, which only resize and reshape assign.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

class OCTextArea extends Panel 
{
  /**
   * Background of the panel itself via setBackground; the off-screen image is filled with
   * m_bgcolor instead.
   */
  public Color bgColor=new Color(153,153,153);
  private Image off;
  private Graphics g_off;
  private FontMetrics fm;
  private Dimension ds;

  /**
   * Set by the first paint call; until then paintIt draws nothing.
   */
  private boolean paint_called;
  /**
   * True means the buffer must be rebuilt and redrawn before it is shown again.
   */
  private boolean first_run=true;
  private int desc_index;
  private boolean m_underline_title;
  private String m_desc, m_title_desc;
  private boolean m_has_title;
  private int m_def_align, m_def_valign;
  private Color m_title_color=new Color(153,0,0);
  private Color m_def_textcolor=Color.black;
  private Font m_font=new Font("Helvetica", Font.PLAIN, 12);
  private Font m_tfont=new Font("Helvetica", Font.BOLD, 14);
  private int m_xoffset=4;
  private int m_yoffset=4;
  private int m_extra_title_space=2;
  private Color m_bgcolor=Color.lightGray;
  
  /**
   * Stores the index and forces a full rebuild of the buffer.
   */
  public void updateDisplay(int desci)
  {
    desc_index=desci;
    centerAppArea();
  }

  public void setTitleColor(String color)
  {
    m_title_color=occcolor.ConvertColor(color);
  }
  
////////////////////////////////////////////////////////////////////////////
//                         reshape
///////////////////////////////////////////////////////////////////////////
	public void reshape(int x,int y,int width,int height)
        {
          // A zero or negative product, such as a zero width, is ignored, keeping the old size and
          // buffer.
          if(width*height<=0) return;
            ds=new Dimension(width,height);
            // The rebuild uses the new ds before the superclass applies the bounds.
            centerAppArea();
            super.reshape(x,y,width,height);
        }

  //0=left 1=center 2=right
  public void setAlign(int align)
  {
    m_def_align=align;
  }

  //0=top 1=center 2=bottom
  public void setVAlign(int valign)
  {
    m_def_valign=valign;
  }
  
  /**
   * Draws into g_off only, so paintIt must already have created the buffer; the closing paintIt
   * call, with first_run now false, copies the buffer to the screen.
   */
  private void drawMessage()
  {
    int index=desc_index;
    int i=0;
        int message_height=0;
            String [] v_message=new String[0];
            String title="", body="";
            boolean hastitle=false;
            
            title=m_title_desc;
            body=m_desc;
            hastitle=m_has_title;
            g_off.setColor(m_title_color);
            if(!hastitle)
            {
                g_off.setFont(m_font);
                fm=getFontMetrics(m_font);
            }
            else
            {
                g_off.setFont(m_tfont);
                fm=getFontMetrics(m_tfont);
            }

            int init_height=0;
            int message_start=0;
            
                if(hastitle)
                {
                    // Title line height comes from the title font, then the body is wrapped with
                    // the body font to the width inside both side margins.
                    init_height=fm.getHeight();
                    fm=getFontMetrics(m_font);
                    v_message=ocwordw.WrapText(m_desc, ds.width-(m_xoffset*2), fm);
                    // With 2 body lines of height 15, title height 18, gap 2 and ascent 12 the
                    // block is 30+18+2+6=56, so centring in a height of 100 starts at 50-28=22.
                    message_height=fm.getHeight()*(v_message.length)+init_height+m_extra_title_space+(fm.getAscent()/2);
                    
                    // Valign 1 centres, 0 uses the top margin, 2 places the block the top margin's
                    // amount above the bottom; any other value leaves the start at 0.
                    if(m_def_valign==1)
                      message_start=(ds.height/2)-(message_height/2);
                    else if(m_def_valign==0)
                      message_start=m_yoffset;
                    else if(m_def_valign==2)
                      message_start=ds.height-m_yoffset-message_height;

                    g_off.setFont(m_tfont);
                    fm=getFontMetrics(m_tfont);
                    g_off.setColor(m_title_color);
                    
                    int tx=0, ty=0;
                    if(m_def_align==1)
                    {
                      tx=ds.width/2-fm.stringWidth(m_title_desc)/2;
                      // The title baseline is one title-line height below the block start, 40 in
                      // the example above.
                      ty=message_start+init_height;
                      g_off.drawString(title,tx,ty );
                      // Only a centred title is underlined, one pixel below its baseline across
                      // the title's width.
                      if(m_underline_title)
                        g_off.drawLine(tx, ty+1, tx+fm.stringWidth(m_title_desc)-1, ty+1 );
                    }
                    else if(m_def_align==0)
                    {
                      g_off.drawString(title, m_xoffset, message_start+init_height);
                    }
                    else if(m_def_align==2)
                    {
                      g_off.drawString(title, ds.width-m_xoffset-fm.stringWidth(m_title_desc) , message_start+init_height);
                    }

                    // Body lines then follow the title and gap: the start becomes 22+18+2=42 and
                    // line l's baseline is 42+(l+1)*15, giving 57 and 72.
                    message_start+=init_height+m_extra_title_space;
                    
                    g_off.setFont(m_font);
                    fm=getFontMetrics(m_font);
                }
                else
                {
                    v_message=ocwordw.WrapText(m_desc, ds.width-(m_xoffset*2), fm);
                    // Without a title init_height stays 0, so the block is just the lines plus
                    // half an ascent.
                    message_height=fm.getHeight()*(v_message.length)+init_height+(fm.getAscent()/2);
                    if(m_def_valign==1)
                      message_start=(ds.height/2)-(message_height/2);
                    else if(m_def_valign==0)
                      message_start=m_yoffset;
                    else if(m_def_valign==2)
                      message_start=ds.height-m_yoffset-message_height;
                }

              g_off.setColor(m_def_textcolor);
            // An align outside 0 to 2 draws no text at all.
            for(int l=0; l<v_message.length; l++)
            {
              if(m_def_align==1)
                g_off.drawString(v_message[l], ds.width/2-fm.stringWidth(v_message[l])/2, message_start+((l+1)*fm.getHeight()));
              else if(m_def_align==0)
                g_off.drawString(v_message[l],m_xoffset, message_start+((l+1)*fm.getHeight()));
              else if(m_def_align==2)
                g_off.drawString(v_message[l], ds.width-fm.stringWidth(v_message[l]) -m_xoffset , message_start+((l+1)*fm.getHeight()));
            }

  	paintIt();
  }


  public void setTopMargin(int topmargin)
  {
    m_yoffset=topmargin;
  }
  
    private void centerAppArea()
    {
      first_run=true;
      paintIt();
    }

    public void setFont(String font)
    {
      m_font=ocfontc.getFontSD(font,",");
    }

    public void setFont(Font font)
    {
      m_font=font;
    }
    
////////////////////////////////////////////////////////////////////////
//                         paintIt
///////////////////////////////////////////////////////////////////////
    private void paintIt()
    {
      // Calls before AWT's first paint are dropped; the flag set by centerAppArea keeps the
      // rebuild pending.
      if(!paint_called) return;

      Graphics g=getGraphics();
   
      if(first_run)
      {
      setBackground(bgColor);
      // The background is set even if the size check then stops the rebuild.
      if(ds.width*ds.height<=0) return;
      off=createImage(ds.width,ds.height);
      g_off=off.getGraphics();
      g_off.setColor(m_bgcolor);
      g_off.fillRect(0,0,ds.width,ds.height);
      first_run=false;
      drawMessage();
      // drawMessage has already shown the buffer through its own paintIt call, so the copy below
      // is skipped.
      return;
      }

      // Later paints with nothing changed only copy the existing buffer.
      g.drawImage(off,0,0,this);
    }
    
////////////////////////////////////////////////////////////////////////////
//                         resize
///////////////////////////////////////////////////////////////////////////
	public void resize(Dimension d)
  {
    if(d.width*d.height<=0) return;
    // Keeps the caller's Dimension object itself, so later changes to it alter ds.
    ds=d;
    centerAppArea();
      super.resize(d);
  }


  public void setUnderlineTitle(boolean ut)
  {
    m_underline_title=ut;
  }

	public void resize(int width,int height)
  {
    if(width*height<=0) return;
    ds=new Dimension(width,height);
    centerAppArea();
      super.resize(width,height);
  }

    public void setExtraTitleSpace(int space)
    {
      m_extra_title_space=space;
    }

    public void setBGColor(String color)
    {
      m_bgcolor=occcolor.ConvertColor(color);
    }

    // Splits "title|body" into title and body text
    private void parseMessage()
    {
      // A null or empty message leaves m_has_title and the previous title as they were.
      if(m_desc==null || m_desc.equals("")) return;

        int j=m_desc.indexOf("|");
        // Only the first "|" splits; a "|" at index 0 gives no title, and the whole text, bar
        // included, stays as the body.
        if(j>0)
        {  
        m_has_title=true;
        // "Hello|World" gives title "Hello" and body "World"; "Hello|" has nothing after the bar,
        // so it is shown untitled with the bar kept.
        if(j<m_desc.length()-1)
        {
          m_title_desc=m_desc.substring(0,j);
          m_desc=m_desc.substring(j+1);
        }
        else
          m_has_title=false;
        }
        else
        {
          m_has_title=false;
        }

    }

    OCTextArea(String message)
    {
      m_desc=message;
      parseMessage();
      setLayout(null);
    }

    /**
     * Re-splits the new text and rebuilds at once; the other setters wait for the next rebuild.
     */
    public void setText(String message)
    {
      m_desc=message;
      parseMessage();
      centerAppArea();
    }

    public void setTitleFont(String font)
    {
      m_tfont=ocfontc.getFontSD(font,",");
    }
    
    public void setLRMargins(int lrmargin)
    {
      m_xoffset=lrmargin;
    }

    
    public void paint (Graphics g) 
    {  
  		paint_called=true;
  		paintIt();
  	}

    public void setBodyColor(String color)
    {
      m_def_textcolor=occcolor.ConvertColor(color);
    }

}
