/*
 * Shared static state for the program, plus small drawing and dialog helpers. drawTextOverImage
 * frames an area with a border, word-wraps the text to fit inside it and draws each line. Its
 * alignment codes are the ones getAlignValue produces from "left", "center" or "right" words.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;

class ACutila {

	public static String lastImgDir;
	public static String classesFolder = "<same>";
	public static String imageFolder = "<same>";
	public static OCAgrid curGrid;
	public static ACIntf iface;
	public static boolean anythingChanged;


	/**
	 * Alignment codes are 0 for left or top, 1 for center and 2 for right or bottom; any exception
	 * raised while drawing makes it return false.
	 */
	static boolean drawTextOverImage( //returns "false" if something went wrong
				Graphics g,
				Dimension d,
				String s,
				Font font,
				Color tc,
				int x_margin,
				int v_align,
				int h_align,
				Color bcolor,
				int bthick,
				boolean underline )
	{
			try {

					g.setFont(font);
					FontMetrics fm = g.getFontMetrics(font);

					g.setColor(bcolor);
					// Draws bthick nested one-pixel rectangles, each inset one pixel more than the
					// last, so the border grows inward.
					for( int i = 0; i < bthick; i++ ) {
							g.drawRect(i, i, d.width - i * 2 - 1, d.height - i * 2 - 1);
					}

					String[] ml = ocwordw.WrapText(s, d.width - x_margin * 2 - bthick * 2, fm);
					g.setColor(tc);

					int message_height;
					int message_start;



					// The extra half ascent pads the block; e.g. 3 lines of height 12 with ascent
					// 10 give 41, which when centred in 100 pixels starts at 29 and puts the first
					// baseline at 41.
					message_height = fm.getHeight() * ml.length  + fm.getAscent() / 2;
					message_start = bthick;

					if (v_align == 1) message_start = (d.height - message_height) / 2;
					if (v_align == 2) message_start = d.height - bthick - message_height;

					int xt = 0, yt = 0;
					int l;
					for(l=0; l < ml.length; l++) {
							yt = message_start + (l + 1) * fm.getHeight();
							// An h_align outside 0 to 2 leaves xt at its previous value, which is
							// 0 for the first line.
							if (h_align == 1)
									xt = d.width / 2 - fm.stringWidth(ml[l]) / 2;
							else if (h_align == 0)
									xt = x_margin + bthick;
							else if (h_align == 2)
									xt = d.width - (fm.stringWidth( ml[l] ) + x_margin + bthick);

							g.drawString(ml[l], xt, yt);
							if( underline ) {
									g.drawLine(xt + 1, yt + 1, xt + fm.stringWidth( ml[l] ) - 1, yt + 1);
							}
					}

					return true;
			}
			catch( Exception ex ) {
					return false;
			}
	}


    static int getAlignValue(String s) {
        // Unmatched words, including "left", fall back to 0.
        if (s.equalsIgnoreCase("right")) return 2;
        if (s.equalsIgnoreCase("center")) return 1;
        return 0;
    }

    static void showTextDialog( String title, String msg ) {
			OCDialog b = new OCDialog( (java.awt.Frame)ACgldat.iface, false );
			b.setTitle( title );
			b.toFront();
			b.setMessage( msg );
			b.show();
    }

}
