/*
 * Shows a 400 by 120 message dialog centred on the rectangle held in ACgldat, with a button set
 * chosen by the constructor: OK, OK and Cancel, Yes/No/Cancel, or Same Folder/Specify.../Cancel.
 * On the first paint, the message is rendered into an offscreen image and the buttons are placed
 * and added; later paints only copy the image. Each button closes the dialog, and the confirming
 * ones post a stored Event to the calling frame.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;

class OCDialog extends Dialog {
    String msg;
    private Thread dthread;
    private boolean first_run = true;
    private boolean paint_called;
    private Image text;
    private Graphics g_text;
    private Dimension d;
    private Font font = new Font("Helvetica", Font.PLAIN, 12);
    /**
     * Only the buttons created by the chosen constructor are non-null. paintIt and handleEvent
     * pick the set through the cancel, yes_no and save_where flags.
     */
    private Button bYes, bNo, bOK, bCancel;
    private boolean cancel;
    private boolean yes_no;
	private boolean save_where;
    Frame callingFrame;
    Event eYes, eNo;
	
    /**
     * This form creates only the OK button and sets the bounds, and it does not call show.
     */
    OCDialog(Frame f, boolean modal) {
        super(f, modal);
        callingFrame = f;
        bOK = new Button("OK");
        setLayout(null);
		setBackground(Color.lightGray);
        int tw = 400;
        int th = 120;
        int tx = ACgldat.infX + ((ACgldat.infW - tw) / 2);
        int ty = ACgldat.infY + ((ACgldat.infH - th) / 2);
        d = new Dimension(tw, th);
		reshape(tx, ty, tw, th);
    }
	
    OCDialog(Frame f, boolean modal, String s, String title) {
        super(f, modal);
        callingFrame = f;
        msg = s;
        bOK = new Button("OK");
		setTitle(title);
		initDialog();
    }
	
	OCDialog(Frame f, boolean modal, Event e, String s, String title) {
		super(f, modal);
		callingFrame = f;
		eYes = e;
		msg = s;
		bOK = new Button("OK");
		bCancel = new Button("Cancel");
		cancel = true;
		setTitle(title);
		initDialog();
	}

	/**
	 * The event for No comes before the event for Yes in the argument list.
	 */
	OCDialog(Frame f, boolean modal, Event no, Event yes, String s, String title) {
		super(f, modal);
		callingFrame = f;
		eYes = yes;
		eNo = no;
		msg = s;
		bYes = new Button("Yes");
		bNo = new Button("No");
		bCancel = new Button("Cancel");
		yes_no = true;
		setTitle(title);
		initDialog();
	}
	
	OCDialog(Frame f, boolean modal, Event no, Event yes, String s, String title, boolean sd) {
		super(f, modal);
		callingFrame = f;
		save_where = sd;
		eYes = yes;
		eNo = no;
		msg = s;
		bYes = new Button("Same Folder");
		bNo = new Button("Specify...");
		bCancel = new Button("Cancel");
		setTitle(title);
		initDialog();
	}
	
	private void initDialog() {
        setLayout(null);
		setBackground(Color.lightGray);
        int tw = 400;
        int th = 120;
        int tx = ACgldat.infX + ((ACgldat.infW - tw) / 2);
        int ty = ACgldat.infY + ((ACgldat.infH - th) / 2);
        d = new Dimension(tw, th);
		reshape(tx, ty, tw, th);
		show();
	}

    public void setMessage(String s) {
        msg = s;
    }
    public synchronized void paintIt(Graphics g) {
        int cw, ch, cx, cy;
        int sw, sh, sx, sy;
        int bw, bh, bx, by;
		int start = 0;
        if (!paint_called) {
        	// The text image is 396 by 60 and is drawn at 2, 25, above the button row at y = 90.
        	text = createImage(d.width - 4, d.height - 60);
    		g_text = text.getGraphics();
			g_text.setColor(Color.lightGray);
			g_text.fillRect(0, 0, d.width, d.height - 60);
            paint_called = true;
            // drawMsg renders the text and then calls paintIt again. paint_called is already true,
            // so the nested call only copies the image. Java monitors are reentrant, so the nested
            // synchronized call does not block.
            drawMsg(g);
	        if (cancel) {
	            cw = 45;
	            // Two 45-pixel buttons with a 5-pixel gap: start = (400 - 95) / 2 = 152, so OK
	            // sits at 152 and Cancel at 202.
	            start = (d.width - cw - cw - 5) / 2;
	            ch = 22;
	            cx = start + cw + 5;
	            cy = d.height - ch - 8;
	            bw = cw;
	            bh = ch;
	            bx = start;
	            by = cy;
	            bOK.setFont(font);
	            bOK.reshape(bx, by, bw, bh);
	            add(bOK);
	            bCancel.setFont(font);
	            bCancel.reshape(cx, cy, cw, ch);
	            add(bCancel);
	            return;
			}
			if (yes_no) {
				cw = 45;
				// Three 45-pixel buttons with 5-pixel gaps: start = 127, so Yes sits at 127, No at
				// 177 and Cancel at 227.
				start = (d.width - cw - cw - cw - 10) / 2;
				ch = 22;
				cx = start + cw + cw + 10;
				cy = d.height - ch - 8;
				bw = cw;
				bh = ch;
				bx = start + cw + 5;
				by = cy;
				sw = cw;
				sh = ch;
				sx = start;
				sy = cy;
				bCancel.setFont(font);
				bCancel.reshape(cx, cy, cw, ch);
				add(bCancel);
				bNo.setFont(font);
				bNo.reshape(bx, by, bw, bh);
				add(bNo);
				bYes.setFont(font);
				bYes.reshape(sx, sy, sw, sh);
				add(bYes);
				return;
			}
			if (save_where) {
				cw = 90;
				// Same as above but with 90-pixel buttons: start = 60, so the buttons sit at 60,
				// 155 and 250.
				start = (d.width - cw - cw - cw - 10) / 2;
				ch = 22;
				cx = start + cw + cw + 10;
				cy = d.height - ch - 8;
				bw = cw;
				bh = ch;
				bx = start + cw + 5;
				by = cy;
				sw = cw;
				sh = ch;
				sx = start;
				sy = cy;
				bCancel.setFont(font);
				bCancel.reshape(cx, cy, cw, ch);
				add(bCancel);
				bNo.setFont(font);
				bNo.reshape(bx, by, bw, bh);
				add(bNo);
				bYes.setFont(font);
				bYes.reshape(sx, sy, sw, sh);
				add(bYes);
				return;
			}
            bw = 44;
            bh = 22;
            bx = (d.width - bw) / 2;
            by = d.height - bh - 8;
            bOK.setFont(font);
            bOK.reshape(bx, by, bw, bh);
            add(bOK);
            return;
        }
        g.drawImage(text, 2, 25, this);
    }
    public void paint(Graphics g) {
		paintIt(g);
	}
    public boolean handleEvent(Event e) {
        if (e.id == Event.ACTION_EVENT) {
            String s = (String)e.arg;
            if (s.equals("OK")) {
                dispose();
                // In the plain message form OK only closes the dialog; it posts eYes only in the
                // OK and Cancel form.
                if (cancel)
                    callingFrame.postEvent(eYes);
            }
            else if (s.equals("Yes")) {
                dispose();
                if (yes_no)
                    callingFrame.postEvent(eYes);
            }
            else if (s.equals("No")) {
                dispose();
                if (yes_no)
                    callingFrame.postEvent(eNo);
            }
            if (s.equals("Cancel")) {
                dispose();
            }
			else if (s.equals("Same Folder")) {
				dispose();
				if (save_where)
					callingFrame.postEvent(eYes);
			}
			else if (s.equals("Specify...")) {
				dispose();
				if (save_where)
					callingFrame.postEvent(eNo);
			}
        }
        else if (e.id == Event.WINDOW_DESTROY)
                dispose();
        // Enter closes the dialog without posting any event.
        if (e.id == Event.KEY_PRESS) {
        	if (e.key == Event.ENTER)
        		dispose();
		}
        return super.handleEvent(e);
    }

    public void drawMsg(Graphics g)
    {
		Dimension dt = new Dimension(text.getWidth(this), text.getHeight(this));
		ACutila.drawTextOverImage(g_text, dt, msg, font, Color.black, 5, 1, 1, Color.lightGray, 0, false);
		paintIt(g);
}

    } // end class OCDialog
