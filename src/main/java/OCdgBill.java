/*
 * Shows one record's image at a time on a filled background, with the record chosen through
 * updateDisplay. initSpecifics reads each record's imagefile and picxy and clears the choice.
 * DrawApplet then rebuilds off for the chosen record, and updateDisplay redraws and shows it once
 * the first paint has happened.
 */
import java.awt.Color;
import java.awt.Image;

public class OCdgBill extends OCdg
{
	private int desc_index = -1;
	private int last_sub;
	boolean simg_status[];
	private String m_cur_image_loadwhere[];
	private Color m_bgcolor = Color.black;
	private String m_imagefile[];
	private String m_switchfile[];
	private int m_pic_xcord[];
	private int m_pic_ycord[];
	private int m_menu_xcord[];
	private int m_menu_ycord[];
	private int num_images;
	private int pic_width[];
	private int pic_height[];
	private Image s_picture[];

	public void updateDisplay(int desci)
	{
		desc_index = desci;
		if (!this.first_run)
		{
			this.DrawApplet();
			this.drawAppOff();
			this.paintIt();
		}
	}

	public void initDefault()
	{
		String param = this.getParameterDefault("bgcolor");
		if (param != null)
			m_bgcolor = occcolor.ConvertColor(param);
	}


	public void DrawApplet()
	{
		// While no record is chosen, off is left as it was.
		if (desc_index < 0)
			return;

		off = this.createImage(appWidth, appHeight);
		g_off = off.getGraphics();
		g_off.setColor(m_bgcolor);
		g_off.fillRect(0, 0, appWidth,appHeight);
		this.getGraphics();

		ACutil loader = new ACutil();

		//Draw Static Images
		if((s_picture[desc_index]  = loader.getImage(m_imagefile[desc_index])) != null)
		{
			simg_status[desc_index] = true;
			g_off.drawImage(s_picture[desc_index], m_pic_xcord[desc_index], m_pic_ycord[desc_index], this);
		}
	}

	public void initSpecifics()
	{
		desc_index = -1;
		int i=0;

		// Arrays are sized to the record count. A record without imagefile gets -1, the marker for
		// no image, and one without a parsable picxy stays at 0,0.
		num_images = this.spe_pv.size();

		m_imagefile = new String[num_images];
		m_pic_xcord = new int[num_images];
		m_pic_ycord = new int[num_images];

		pic_width = new int[num_images];
		pic_height = new int[num_images];

		s_picture = new Image[num_images];

		simg_status = new boolean[num_images];

		for (i=0;i<num_images;i++)
		{
			String param = this.getParameterSpecific("imagefile", i);
			if (param != null)
				m_imagefile[i] = new String(param);
			else
				m_imagefile[i] = new String("-1");
			
			//Image X-Y  Coordinates
			param = this.getParameterSpecific("picxy", i);
			if (param != null)
			{
				int coords[] = occcord.getIntValues(param, ",", 2);
				if (coords != null)
				{
					m_pic_xcord[i] = coords[0];
					m_pic_ycord[i] = coords[1];
				}
			}
		}
	}
}
