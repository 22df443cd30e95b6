/*
 * Lays out and draws an editor panel with no layout manager: a parameter grid on the left, an
 * optional branch grid below it when appinfo.branch_level is set, a preview component on the right
 * chosen by design id, and a record navigator at the bottom left. In multi-level mode it also
 * places a level navigator and a "Level Settings" button. The figure methods compute each
 * rectangle from the stored size d and cache it in fields, and paintIt reuses those fields to draw
 * frames and titles. handleEvent turns numbered navigator events into calls on mliface and its
 * appinfo, then reloads fields, refreshes the preview and updates the navigator counters.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;

public class OCimlp extends Panel {

/**
 * Selects the preview component: 100 uses dgrid_id0, 101 uses dgrid_id1 and 102 uses dgrid_id2.
 * Any other value creates none, and the design methods then do nothing.
 */
int design_id;
  /**
   * The last size with positive area passed to reshape or resize(int,int). Every figure method
   * derives its coordinates from it, so it stays 0x0 until the first such call.
   */
  Dimension d = new Dimension(0,0);
  FontMetrics fm;
  Font font = new Font("Helvetica", Font.PLAIN, 10);

  /**
   * mlevel is fixed by the constructor and picks multi-level layout and behaviour. paint_called
   * gates paintIt. first_run makes reFigureAll skip one layout pass.
   */
  boolean mlevel, ready_resize, paint_called, first_run;
Color bgColor = Color.lightGray;

  OCAgrid defgrid, branchgrid;
  ACRecd specmlnav;
  ACRlev levnav;
  /**
   * Cached rectangles as x, y, width, height for the default grid (dg), branch grid (bg), record
   * navigator (sn) and level navigator (ln). paintIt draws its borders from dg and bg.
   */
  int dgx, dgy, dgw, dgh, bgx, bgy, bgw, bgh, snx, sny, snw, snh, lnx, lny, lnw, lnh;
  int vx, vy, vw, vh;
  int grid_id = -1;
  SLMdlg mliface;
  OCmsl dgrid_id0;
  OCmltext dgrid_id1;
  OCmsltree dgrid_id2;
  Button b_levset;

  /**
   * Depends on dgy and dgh, so figureMLGridMulti must run first. With height 400 and a branch
   * level, dgh is 194, so bgy = 20+194+20 = 234 and bgh = 400-25-234 = 141. The 20-pixel gap holds
   * the title.
   */
  public void figureBranchGrid() {
    
    if (mliface.appinfo.branch_level) {
    bgx = 2;
    bgy = dgy + dgh + 20;
    bgw = d.width/2 - 4;
    bgh = d.height - 25 - bgy;

    branchgrid.reshape(bgx,bgy,bgw,bgh);
    } else {
      bgx = 2;
      bgy = dgy + dgh;
      bgw = d.width/2 - 4;
      bgh = 0;
    }
  }

@Override public void reshape(int x, int y, int width, int height) {
// Rejects sizes whose width times height is not positive. The stored size and the child layout are
// updated before the superclass applies the new bounds.
if (width*height <= 0) return;
d = new Dimension(width, height);
reFigureAll();
super.reshape(x,y,width,height); }

  /**
   * The navigator is positioned from the current d before it is added. If d is still 0x0, it gets
   * placed at negative coordinates until the next resize.
   */
  public void addSpecNav(ACRecd nav) {
    specmlnav = nav;
    figureSpecNav();
    add(specmlnav);
  }  
  public void addLevNav(ACRlev nav) {
    levnav = nav;
    figureLevNav();
    add(levnav);
  }


  /**
   * Creates the preview for the given id, positions it and adds it, then fills it through
   * updateDesign. The preview must be created before figureDesign, which reshapes it.
   */
  public void addDesign(int dg_id) {

    design_id = dg_id;

    if (design_id == 100) {

      dgrid_id0 = new OCmsl(mliface.appinfo);

      figureDesign();
      add(dgrid_id0);
    } else 

    if (design_id == 101) {

      dgrid_id1 = new OCmltext();

      figureDesign();
      add(dgrid_id1);
    } else

    if (design_id == 102) {

      dgrid_id2 = new OCmsltree(mliface.appinfo);

      figureDesign();
      add(dgrid_id2);
    }
    updateDesign();
  }
/**
 * Fills a strip 18 high at the bottom left. For a 600x400 panel this gives (0, 380, 296, 18).
 */
public void figureSpecNav() {

  snx = 0;
  sny = d.height - 20;
  snw = d.width/2 - 4;
  snh = 18;

  specmlnav.reshape(snx,sny,snw,snh);
}
/**
 * Only designs 100 and 102 take a pointer; a 101 preview is left unchanged.
 */
public void updateDesignPointer(int recnum) {

  if (design_id == 100) dgrid_id0.setPointer(recnum)  ;
  else if (design_id == 102) dgrid_id2.setPointer(recnum)  ;
}
  public Dimension getMinimumSize() {
return new Dimension(50,50); }

  public Dimension getPreferredSize() {
return new Dimension(50,50); }

/**
 * These handlers return true so mouse events stop at this panel.
 */
@Override public boolean mouseDown(Event e, int x, int y) { return true; }
@Override public boolean mouseDrag(Event earlier, int latterx, int lattery) { return true; }
@Override public boolean mouseEnter(Event earlier, int latterx, int lattery) { return true; }
@Override public boolean mouseExit(Event earlier, int latterx, int lattery) { return true; }

  public void addMLGridMulti(OCAgrid dg) {

    defgrid = dg;
    figureMLGridMulti();
    add(defgrid);
}

  /**
   * The grid is kept and added only when branch levels are enabled; otherwise the argument is
   * dropped.
   */
  public void addBranchGrid(OCAgrid bg) {

    if (mliface.appinfo.branch_level) {

    branchgrid = bg;
    figureBranchGrid();
    add(branchgrid);
    }
}

  /**
   * The preview fills the right half below a 20-pixel title row. For 600x400 this gives (304, 20,
   * 295, 355), which ends 25 above the bottom and leaves room for the navigators.
   */
  public void figureDesign() {
    vx = d.width/2 + 4;
    vy = 20;
    vw = d.width/2 - 5;
    vh = d.height - 25 - vy;

    if (design_id == 100)
      dgrid_id0.reshape(vx,vy,vw,vh);
else if (design_id == 101)
      dgrid_id1.reshape(vx,vy,vw,vh);
else if (design_id == 102)
      dgrid_id2.reshape(vx,vy,vw,vh);
  }
/**
 * Anchored 2 pixels from the right edge with a fixed width of 95. At width 600, lnx is 503.
 */
public void figureLevNav() {

  lnx = d.width - 97;
  lny = d.height - 20;
  lnw = 95;
  lnh = 18;

  levnav.reshape(lnx,lny,lnw,lnh);
}


@Override public void resize(Dimension d) {
if (d.width*d.height <= 0) return;
reFigureAll();
super.resize(d); }


@Override public void resize(int width, int height) {
if (width*height <= 0) return;
d = new Dimension(width, height);
reFigureAll();
super.resize(width,height); }


  /**
   * Layout runs only when ready_resize is true and first_run is false. The default grid is placed
   * before the branch grid because the branch grid's top comes from dgy+dgh. Multi-level mode also
   * needs levnav and b_levset to exist before this runs.
   */
  public void reFigureAll() {

  if (!first_run && ready_resize) {

  if (mlevel) {

    figureMLGridMulti();
    figureBranchGrid();
    figureSpecNav();
    figureDesign();
    figureLevNav();
    figureLevButton();

  } else {

    figureMLGridMulti();
    figureSpecNav();
    figureDesign();

  }}
  // Cleared on every call, so a skipped pass does not skip the next one.
  first_run = false;

}
  public void goToNewSpecRecord() {
    mliface.appinfo.goToFirstSpecMLParamOrNew();
    mliface.loadSpecMLFields();
    updateDesign();
    // appinfo indices are zero-based, so the navigator shows index+1 of max+1.
    specmlnav.setRecInfo(mliface.appinfo.cur_tree_index+1, mliface.appinfo.max_tree_index+1);
    if (mlevel) levnav.setRecInfo(mliface.appinfo.cur_tree_level, mliface.appinfo.max_tree_level);
    updateDesignPointer(mliface.appinfo.cur_tree_index);
  }
  /**
   * With a branch level, the grid takes 60% of the height less 18, minus 35 for the branch title
   * and gap. At height 400 that is (int)(382*0.6)-35 = 194. Without one it is 400-25-20 = 355.
   */
  public void figureMLGridMulti() {

    dgx = 2;
    dgy = 20;
    dgw = d.width/2 - 4;

    if (mliface.appinfo.branch_level) {
      dgh = (int)((d.height - 18)*0.6) - 35;
    } else {
      dgh = d.height - 25 - dgy;
    }

    defgrid.reshape(dgx,dgy,dgw,dgh);

  }


  public void updateDesign() {

    // Each design receives the default descriptors and values, then the specific values at the
    // tree level from convertTree, then the first two default values as app dimensions.
    if (mlevel) updateMLDesign();
    else {

    if (design_id == 100) {

      dgrid_id0.addDefaults(mliface.appinfo.getDefParamDescs(), mliface.appinfo.getDefValues());
      dgrid_id0.addSpecifics(mliface.appinfo.getSpecMLParamDescs(), mliface.appinfo.getSpecMLValues().valuesAtLevel(mliface.appinfo.convertTree()));

      dgrid_id0.setAppDimensions(new Integer(mliface.appinfo.getDefValues()[0]), new Integer(mliface.appinfo.getDefValues()[1]));

    } else

    if (design_id == 101) {

      dgrid_id1.addDefaults(mliface.appinfo.getDefParamDescs(), mliface.appinfo.getDefValues());
      dgrid_id1.addSpecifics(mliface.appinfo.getSpecMLParamDescs(), mliface.appinfo.getSpecMLValues().valuesAtLevel(mliface.appinfo.convertTree()));

      dgrid_id1.setAppDimensions(new Integer(mliface.appinfo.getDefValues()[0]), new Integer(mliface.appinfo.getDefValues()[1]));

    } else

    if (design_id == 102) {

      dgrid_id2.addDefaults(mliface.appinfo.getDefParamDescs(), mliface.appinfo.getDefValues());
      dgrid_id2.addSpecifics(mliface.appinfo.getSpecMLParamDescs(), mliface.appinfo.getSpecMLValues().valuesAtLevel(mliface.appinfo.convertTree()));

      dgrid_id2.setAppDimensions(new Integer(mliface.appinfo.getDefValues()[0]), new Integer(mliface.appinfo.getDefValues()[1]));

    }}

}


  public void updateMLDesign() {

    if (design_id == 100) {

      dgrid_id0.addDefaults(mliface.appinfo.getDefParamDescs(), mliface.appinfo.getDefValues());
      dgrid_id0.addSpecifics(mliface.appinfo.getSpecMLParamDescs(), mliface.appinfo.getSpecMLValues().valuesAtLevel(mliface.appinfo.convertTree()));

      dgrid_id0.setAppDimensions(new Integer(mliface.appinfo.getDefValues()[0]), new Integer(mliface.appinfo.getDefValues()[1]));

    } else

    if (design_id == 101) {

      dgrid_id1.addDefaults(mliface.appinfo.getDefParamDescs(), mliface.appinfo.getDefValues());
      dgrid_id1.addSpecifics(mliface.appinfo.getSpecMLParamDescs(), mliface.appinfo.getSpecMLValues().valuesAtLevel(mliface.appinfo.convertTree()));

      dgrid_id1.setAppDimensions(new Integer(mliface.appinfo.getDefValues()[0]), new Integer(mliface.appinfo.getDefValues()[1]));

    } else

    if (design_id == 102) {

      dgrid_id2.addDefaults(mliface.appinfo.getDefParamDescs(), mliface.appinfo.getDefValues());
      dgrid_id2.addSpecifics(mliface.appinfo.getSpecMLParamDescs(), mliface.appinfo.getSpecMLValues().valuesAtLevel(mliface.appinfo.convertTree()));

      dgrid_id2.setAppDimensions(new Integer(mliface.appinfo.getDefValues()[0]), new Integer(mliface.appinfo.getDefValues()[1]));

    }

}

  /**
   * A null layout means children appear only where the figure methods reshape them.
   */
  OCimlp(SLMdlg mlf, boolean ml) {

    mliface = mlf;
    mlevel = ml;

    this.setLayout(null);
setBackground(bgColor);
}


  public void paint(Graphics g) {

    paint_called = true;

    paintIt();
  }
  /**
   * Synchronized so two paint passes do not interleave, and it does nothing until paint has run
   * once. It draws on a fresh getGraphics() context rather than the one passed to paint.
   */
  private synchronized void paintIt() {

    if (!paint_called) return;

    int swidth = 0, cenx=0;

    Graphics g = getGraphics();
    g.setFont(font);

    fm = getFontMetrics(font);
    if (first_run) {first_run=false;}

 g.setColor(Color.black);
      // Black frame one pixel outside each area; the gray frame two pixels out follows later.
      g.drawRect(vx-1, vy-1, vw+1, vh+1);

 g.drawRect(dgx-1, dgy-1, dgw+1, dgh+1);

    if (mliface.appinfo.branch_level) {

      swidth = fm.stringWidth("Menu Settings");
      // Each title's baseline sits descent+2 above the area's top edge, indented from its left
      // edge.
      cenx = bgx; g.drawString("Menu Settings",cenx+9,bgy - fm.getDescent()- 2);
  }

  swidth = fm.stringWidth("Message Settings");
  cenx = dgx-1; g.drawString("Message Settings",cenx+10,dgy - fm.getDescent()- 2);

  swidth = fm.stringWidth("Menu Preview / Navigation");
  cenx = vx-1; g.drawString("Menu Preview / Navigation", cenx+10, vy - fm.getDescent() - 2);

    // A 7x7 green marker sits 12 pixels above each area's top-left corner, beside its title.
    g.setColor(new Color(0,102,51));

g.fillRect(dgx-1,dgy-12,7,7);
g.fillRect(vx-1,vy-12,7,7);

    if (mliface.appinfo.branch_level) {

g.fillRect(bgx-1,bgy-12,7,7);
 }

    g.setColor(Color.gray);

      g.drawRect(vx-2, vy-2, vw+3, vh+3);

 g.drawRect(dgx-2, dgy-2, dgw+2, dgh+2);



    // Light gray, then white, lines along the bottom and right edges finish an inset bevel with
    // the black and gray frames.
    g.setColor(Color.lightGray);

      g.drawLine(vx,vy+vh,vx+vw,vy+vh);
      g.drawLine(vx+vw,vy,vx+vw,vy+vh);


 g.drawLine(dgx,dgy+dgh,dgx+dgw,dgy+dgh);
 g.drawLine(dgx+dgw,dgy,dgx+dgw,dgy+dgh);



    g.setColor(Color.white);

      g.drawLine(vx-1,vy+vh+1,vx+vw+1,vy+vh+1);
      g.drawLine(vx+vw+1,vy-1,vx+vw+1,vy+vh+1);

 g.drawLine(dgx-1,dgy+dgh+1,dgx+dgw+1,dgy+dgh+1);
 g.drawLine(dgx+dgw+1,dgy-1,dgx+dgw+1,dgy+dgh+1);


   // The branch grid gets the same frame and bevel only when branch levels are enabled, matching
   // the title and marker above.
   if (mliface.appinfo.branch_level) {

    g.setColor(Color.black);
      g.drawRect(bgx-1, bgy-1, bgw+1, bgh+1);

    g.setColor(Color.gray);
 g.drawRect(bgx-2, bgy-2, bgw+2, bgh+2);

    g.setColor(Color.lightGray);


 g.drawLine(bgx,bgy+bgh,bgx+bgw,bgy+bgh);
 g.drawLine(bgx+bgw,bgy,bgx+bgw,bgy+bgh);


    g.setColor(Color.white);


 g.drawLine(bgx-1,bgy+bgh+1,bgx+bgw+1,bgy+bgh+1);
 g.drawLine(bgx+bgw+1,bgy-1,bgx+bgw+1,bgy+bgh+1);

 }


  }
  private void reDoGrid() {

      // paintIt clears the flag again, so it stays true only for this one repaint.
      first_run = true;
      paintIt();

}

  // 951: record navigation, 952: level navigation, 9202: jump to a given record
  @Override public boolean handleEvent(Event e) {

    if (e.id == 951) {

      // e.arg must be a numeric String; otherwise parseInt throws NumberFormatException.
      int type = Integer.parseInt((String)(e.arg));
      int rec_num = 0;
      if (type == 0) {

       if (mlevel) {

        // With a single record at level 1, deleting it also closes the window through
        // killWindow("False").
        if (mliface.appinfo.max_tree_index < 1 && mliface.appinfo.cur_tree_level < 2) {

          mliface.appinfo.deleteSpecMLParam();

          mliface.killWindow("False");

        } else {

        // At a deeper level with at most one record, branch parameters are saved before the
        // delete, and branch fields are reloaded after it.
        if (mliface.appinfo.max_tree_index <= 0 && mliface.appinfo.cur_tree_level > 1) {

          mliface.updateBranchParams();
          rec_num = mliface.appinfo.deleteSpecMLParam();
          mliface.loadSpecMLFields();
          mliface.loadBranchFields();

        } else {

          rec_num = mliface.appinfo.deleteSpecMLParam();
        }

          mliface.loadSpecMLFields();

          updateDesign();
          // Shows the returned index one-based. For example, rec_num 2 with max_tree_index 4 reads
          // "3 of 5".
          specmlnav.setRecInfo(rec_num + 1, mliface.appinfo.max_tree_index + 1);
          levnav.setRecInfo(mliface.appinfo.cur_tree_level, mliface.appinfo.max_tree_level);
          updateDesignPointer(rec_num);

        }
       } else {

        // In single-level mode, deleting the only remaining record closes the window.
        if (mliface.appinfo.max_tree_index < 1) {

          mliface.appinfo.deleteSpecMLParam();

          mliface.killWindow("False");
        } else {

          rec_num = mliface.appinfo.deleteSpecMLParam();
          mliface.loadSpecMLFields();
          updateDesign();
          specmlnav.setRecInfo(rec_num + 1, mliface.appinfo.max_tree_index + 1);
          updateDesignPointer(rec_num);

        }
      }

        return true;

      } else if (type == 1) {

          // Saves the current record's edits before the index changes. Every navigation type below
          // does the same first.
          mliface.updateParams();

          rec_num = mliface.appinfo.insertSpecMLParam();

         mliface.loadSpecMLFields();

          updateDesign();
          specmlnav.setRecInfo(rec_num+1, mliface.appinfo.max_tree_index+1);
          updateDesignPointer(rec_num);

          return true;


      } else if (type == 2) {

          mliface.updateParams();

          rec_num = mliface.appinfo.goToNewSpecMLParam();

          mliface.loadSpecMLFields();

          updateDesign();
          specmlnav.setRecInfo(rec_num+1, mliface.appinfo.max_tree_index+1);
          updateDesignPointer(rec_num);

          return true;

      } else if (type == 3) {
        
          mliface.updateParams();

          // Types 3 to 6 only move the pointer and counters; they do not call updateDesign.
          rec_num = mliface.appinfo.goToFirstSpecMLParam();

         mliface.loadSpecMLFields();

          specmlnav.setRecInfo(rec_num+1, mliface.appinfo.max_tree_index+1);
          updateDesignPointer(rec_num);

          return true;

      } else if (type == 4) {
        
          mliface.updateParams();

          rec_num = mliface.appinfo.goToPrevSpecMLParam();

          mliface.loadSpecMLFields();

          specmlnav.setRecInfo(rec_num+1, mliface.appinfo.max_tree_index+1);
          updateDesignPointer(rec_num);

          return true;

      } else if (type == 5) {

      	mliface.updateParams();

      	rec_num = mliface.appinfo.goToNextSpecMLParam();

        mliface.loadSpecMLFields();

      	specmlnav.setRecInfo(rec_num+1, mliface.appinfo.max_tree_index+1);
      	updateDesignPointer(rec_num);

        return true;

      } else if (type == 6) {

      	mliface.updateParams();

      	rec_num = mliface.appinfo.goToLastSpecMLParam();

        mliface.loadSpecMLFields();

      	specmlnav.setRecInfo(rec_num+1, mliface.appinfo.max_tree_index+1);
      	updateDesignPointer(rec_num);

        return true;

      } else {
      // Unknown types are still consumed.
      return true;}

    } else if (e.id == 952) {

      int type = Integer.parseInt((String)(e.arg));
      if (type == 0) {

          // Stepping back is ignored at level 1. Otherwise both record and branch parameters are
          // saved, the level and branch are moved, and both field sets are reloaded.
          if(mliface.appinfo.cur_tree_level > 1) {

            mliface.updateParams();

            mliface.updateBranchParams();
            mliface.appinfo.goToPrevSpecMLLevel();
            mliface.appinfo.goToBranch();
            mliface.appinfo.checkLevel();
            mliface.loadSpecMLFields();

            mliface.loadBranchFields();

            updateDesign();
            specmlnav.setRecInfo(mliface.appinfo.cur_tree_index + 1, mliface.appinfo.max_tree_index + 1);
            levnav.setRecInfo(mliface.appinfo.cur_tree_level, mliface.appinfo.max_tree_level);
            updateDesignPointer(mliface.appinfo.cur_tree_index);

          }
        return true;
      } else

      if (type == 1) {

          mliface.updateParams();

          mliface.updateBranchParams();
          // No upper bound is checked here; any limit comes from goToNextSpecMLLevel.
          mliface.appinfo.goToNextSpecMLLevel();

          mliface.appinfo.goToBranch();
          mliface.appinfo.checkLevel();
          mliface.loadSpecMLFields();
          mliface.loadBranchFields();

          updateDesign();
          specmlnav.setRecInfo(mliface.appinfo.cur_tree_index + 1, mliface.appinfo.max_tree_index + 1);
          levnav.setRecInfo(mliface.appinfo.cur_tree_level, mliface.appinfo.max_tree_level);
          updateDesignPointer(mliface.appinfo.cur_tree_index);


      return true;
      } else {
      return true;}

    } else if (e.id == 9202) {
    	mliface.updateParams();

    	// The record to jump to arrives as e.arg's text, parsed into an Integer.
    	int rec_num = mliface.appinfo.goToSpecMLParam(new Integer(e.arg.toString()));

     mliface.loadSpecMLFields();

    	specmlnav.setRecInfo(rec_num+1, mliface.appinfo.max_tree_index+1);
      updateDesignPointer(rec_num);

      return true;
    } else return super.handleEvent(e);
  }

  public void figureLevButton() {
    // Sits 5 pixels right of center and 19 above the bottom, beside the record navigator's row. At
    // width 600 it spans x 305 to 385.
    b_levset.reshape(d.width/2 + 5, d.height - 19, 80, 17);
  }
  public void addLevButton() {
    b_levset = new Button("Level Settings");
    b_levset.setFont(font);
    figureLevButton();
    add(b_levset);
  }
}
