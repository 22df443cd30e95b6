/*
 * Loads a page holding an applet tag, either picked by the user or the template for a given class,
 * and turns it into the editor's APInfo structure. The constructor reads the whole file and keeps
 * the text around the tag. It then cuts the tag header down to class name, codebase and size, and
 * parses the tag body's name/value pairs into pvector. Each add...Params step consumes the
 * parameters it recognises from pvector through getParameter, so later steps only see what earlier
 * ones left. The shared iface receives the results only once the class name matches a known
 * selection in rawinfo.
 */
import java.awt.FileDialog;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Vector;

public class OCAOpnr
{
	File openedfile;
	/**
	 * Holds the whole file at first, then only the applet tag's inner text, then only the text
	 * after the tag header, as parsing narrows it.
	 */
	String rawPage = "";
	String cname = "";
	String codebase = "";
	String appWidth;
	String appHeight;
	/**
	 * Index of the matching applet in rawinfo; stays -1 whenever the page is refused.
	 */
	int sel = -1;

	Vector pvector;  // vector of parameter name,value pairs from applet tag

	ACIntf iface;
	AIPars rawinfo;
	APInfo appinfo;

	/**
	 * Lets only the first image parameter decide the image folder; every later image is mapped
	 * into that same folder by its file name alone.
	 */
	boolean imagefolder_beenset;

	/**
	 * Takes the folder part of an image value, resolves it against the page's folder and stores
	 * "<same>" when that is the page's own folder. For example, "img/a.gif" gives "img/", and a
	 * bare "a.gif" gives ".".
	 */
	private void setImgFolder (String val)
	{
   	if (!imagefolder_beenset)
		{
			String tdir = new File (val).getParent();
			if (tdir == null) tdir = ".";
			else tdir = tdir + File.separator;
			ACutila.imageFolder = ACutil.getAbsoluteFromRelative (
								 openedfile.getParent(), tdir);
			if (ACutila.imageFolder.equals (openedfile.getParent()))
					ACutila.imageFolder = "<same>";
			imagefolder_beenset = true;
		}
	}


	/** Builds a vector of name,value token pairs from a string like
	 *		name="name1" value="value1" name="name2" value="value2"
	 *  This string would be derived from any raw parameter source, including
	 *  an HTML file.
   */
	static Vector buildTokenString (String s)
	{
		Vector v = new Vector();
		Vector rv = new Vector();
		String[] pa;
		int oldpos, newpos, i;

		// Each pass takes the text between the first two quotes after "name=", then the text
		// between the first two quotes after the next "value=". For name="a" value="1" name="b",
		// the second name has no value, so the loop stops with three entries and the odd count
		// makes the method return null.
		for (newpos = s.indexOf ("name="); newpos != -1;
								newpos = s.indexOf ("name=", newpos))
		{
			oldpos = s.indexOf ("\"", newpos);
			newpos = s.indexOf ("\"", oldpos+1);
			v.addElement (s.substring (oldpos + 1, newpos).trim());

			newpos = s.indexOf ("value=", newpos);
			if (newpos == -1) break;
			oldpos = s.indexOf ("\"", newpos + 1);
			newpos = s.indexOf ("\"", oldpos + 1);
			v.addElement (s.substring (oldpos + 1, newpos).trim());
		}

		if (v.size()%2 != 0) return null;

		for (i=0; i < v.size()/2; i++)
		{
			pa = new String[2];

			pa[0] = (String) v.elementAt (i*2);
			pa[1] = (String) v.elementAt (i*2+1);

			// Unescape HTML entities in the value
			pa[1] = ACutil.DelUnwanted (pa[1], "&quot;",
							(new Character((char)34)).toString());
			// &amp; is turned back last, so a value written as &amp;quot; ends up as the literal
			// text &quot; rather than a quote.
			pa[1] = ACutil.DelUnwanted (pa[1], "&amp;", "&");
			rv.addElement (pa);
		}

		return rv;
	}


	/**
	 * Reads the file in one readFully call; a read error is swallowed and leaves rawPage as it
	 * was.
	 */
	private void getRawPage()
	{
		try
		{
   		FileInputStream fis = new FileInputStream(openedfile);
   		DataInputStream dis = new DataInputStream(fis);
   		long fsize = openedfile.length();
    		byte[] data = new byte[(int)fsize];  // file size is assumed to fit in an int
    		dis.readFully(data);
    		// This String constructor takes each byte as one char with a zero high byte, so no
    		// charset decoding is applied.
    		rawPage = new String(data,0);
    	}
    	catch (IOException e)
    	{
	    	return;
    	}
	}



	/** Creates a data stream and connects it to the specified file.
	 *  Reads the applet and position statements and uses raw info extracted from
	 *  the parameters to fill an used apinfo structure. Also grabs the parameter
   *  values and fills in a vector of known parameter values, put into APInfo
	 */
	public OCAOpnr (AIPars r, ACIntf f, String tclass)
	{
		rawinfo = r; iface = f;

		// "-1" asks the user for a page; any other value names a class whose template path ACutil
		// supplies.
		if (tclass.equals("-1"))
		{
			// A cancelled dialog leaves sel at -1 and iface untouched.
			if (!getFile()) return;
		}
		else
		{
			openedfile = new File (ACutil.getTemplateFilePath (tclass));
		}

		// Size on disk, taken before reading and handed to iface together with the surrounding
		// text.
		long orig_size = openedfile.length();

		getRawPage();

		// The text around the applet tag is kept before rawPage is narrowed to the tag body; the
		// window takes it only once the page is found valid.
		String begin_tag = ACutil.GetBeforeTag (rawPage, "<applet");
		String end_tag = ACutil.GetAfterTag (rawPage, "/applet>");

		rawPage = ACutil.GetBetweenTags (rawPage, "<applet", "/applet>");
		// No applet tag pair was found: the constructor returns silently with sel still -1.
		if (rawPage == null) return;
		if (!grabHeaderInfo()) return;
		// Must follow grabHeaderInfo, which cuts the header off rawPage and leaves only the tag
		// body. A name without a value refuses the page like a missing tag.
		pvector = buildTokenString (rawPage);
		if (pvector == null) return;

		// Only the class name from the code attribute picks the applet description. The dialog
		// below is the only error the user sees; the earlier returns are silent.
		sel = rawinfo.getSelectionByName (cname);
		if (sel == -1)
		{
			new OCDialog (iface, true,
				"The selected page does not contain a valid Composer applet.",
				"Error");
			return;
		}
		iface.orig_size = orig_size;
		iface.begin_tag = begin_tag;
		iface.end_tag = end_tag;
		iface.primeclass = cname;

		String[][] param_info = rawinfo.getParamInfo (sel);
		appinfo = new APInfo (param_info, true);   // a new appinfo struct

      // Must run before initACIntf, which receives the filled appinfo.
      addParameterValues();

		rawinfo.curSelection = sel;

		String appletName  = rawinfo.getAppletInfo (sel)[1];
		String dg = rawinfo.getAppletInfo (sel)[0];
		iface.initACIntf (1, appinfo, appletName, cname, dg);
		iface.opened = true;
		// Only a page the user opened becomes lastSave and sets the classes folder, from codebase
		// resolved against the page's folder, stored as "<same>" when that is the page's own
		// folder.
		if (tclass.equals("-1"))
		{
			iface.lastSave = new File (openedfile.toString());
			ACutila.classesFolder = ACutil.getAbsoluteFromRelative (
								      iface.lastSave.getParent(), codebase);
			if (ACutila.classesFolder.equals (iface.lastSave.getParent()))
					ACutila.classesFolder = "<same>";
		}
		else iface.lastSave = null;
	}


	private void addIconParams()
	{
		String param = "";
		boolean first_try = false;

		// Does nothing unless the applet description has icons.
		if (!appinfo.icon_level) return;

		String[] icon_descs = appinfo.getIconParamDescs();  // key parameter names only!
		String[] def_icon_vals = appinfo.getIconDefValues();   // default values and flags

		if (icon_descs == null) return;

		int[] icon_keys = appinfo.getIconKeys();

		int num_icon_params = icon_descs.length;

		String[] icon_vals;

		int num_icons, i , j;
		num_icons = 0;

		String keyParameter = icon_descs [0];

		// Counts icons by probing key0, key1, ... without removing them. A gap stops the count, so
		// a page with icon0 and icon2 yields one icon.
		while (getParameter (false, keyParameter + num_icons) != null)
		{
			num_icons++;
		}

		for (i = 0; i < num_icons; i++)
		{
			icon_vals = new String [num_icon_params];  // new icon block

			for (j=0; j < num_icon_params; j++)
			{
				// Each value is removed from pvector as it is read, so no later step sees it; an
				// absent one takes its default.
				if ((param = getParameter (true, icon_descs[j] + i)) != null)
				{
					if (icon_keys[j] == 20)  // image parameter
					{
						String tval = param;
						setImgFolder (tval);
						String tfile = (new File (tval)).getName();
						if (tfile == null) tfile = ".";
						// A value without ':' is treated as relative and rebuilt from the image
						// folder plus its file name; a value with ':' is kept as written.
						if (tval.lastIndexOf (":") == -1)
						{
							if (ACutila.imageFolder.equals ("<same>"))
								icon_vals[j] = openedfile.getParent() + File.separator + tfile;
							else
								icon_vals[j] = ACutila.imageFolder + tfile;
						}
						else
							icon_vals [j] = tval;
						// If the rebuilt path is not an existing file, the raw page value is kept
						// instead.
						if (!new File (icon_vals [j]).isFile()) icon_vals [j] = tval;
					}
					else
						icon_vals [j] = param;
				}
				else
		   		icon_vals [j] = def_icon_vals [j];
			}

			// The icon indexes are reset to -1 only when at least one icon is found; with no
			// icons, appinfo keeps its indexes as they were.
			if (!first_try) // Start up new icon_param structure
			{
				appinfo.max_icon_index = -1;
				appinfo.cur_icon_index = -1;
				first_try = true;
			}
			appinfo.addIconParam (icon_vals);   // Add this set of params to structure
		}
	}


	/**
	 * Splits rawPage at the first '>': the text before it is the tag header, and the trimmed rest
	 * becomes the body holding the parameters. Returns false with no '>', with nothing after it,
	 * or with no code attribute.
	 */
	private boolean grabHeaderInfo()
	{
		String temp = "";
		String header = "";

		int ih = rawPage.indexOf (">");

		if (ih != -1)
		{
			header = rawPage.substring (0, ih);

			if (rawPage.length() > ih + 1)
			{
		   	rawPage = rawPage.substring (ih + 1);
				rawPage = rawPage.trim();

				cname = ACutil.GetInternalTagValue ("code", header, 3, false);
				if (cname.equals ("-1")) return false;
 				// ".class" is found in a lowercase copy and cut from the original, so
 				// code="Menu.CLASS" gives "Menu".
 				int cli = 0; String tcname = cname.toLowerCase();
				if ((cli = tcname.indexOf (".class")) != -1) cname = cname.substring (0, cli);


				codebase = ACutil.GetInternalTagValue ("codebase", header, 3, false);
				// A missing codebase means the page's own folder.
				if (codebase.equals("-1")) codebase = ".";

				// Width and height stay strings; addParameterValues puts them into the first two
				// default values.
				appHeight = ACutil.GetInternalTagValue ("height", header, 2, false);
				appWidth = ACutil.GetInternalTagValue ("width", header, 2, false);
			}
			else return false;
		}
		else return false;

		return true;
	}


	private void addParameterValues()
	{
		String[] def_descs;
		String[] def_vals;
		int[] def_keys;

		def_descs = appinfo.getDefParamDescs();
		def_vals = appinfo.getDefDefValues();
		def_keys = appinfo.getDefKeys();

		if (def_vals.length > 2)
		{
			def_vals[0] = appWidth;
			def_vals[1] = appHeight;
			for (int i = 2; i < def_vals.length; i++) def_vals[i] = "<none>";
		}

		for (int i = 0; i < def_descs.length; i++)
		{
			for (int j = 0; j < pvector.size(); j++)
			{
				// Default names match case-insensitively, unlike getParameter; a matched entry is
				// removed from pvector.
				if (def_descs[i].equalsIgnoreCase (((String[])pvector.elementAt(j))[0]))
				{
					// Image values are mapped as for icons, but with no check that the file
					// exists.
					if (def_keys[i] == 20)  // image parameter
					{
					   String tval = ((String[])pvector.elementAt(j))[1];
						setImgFolder (tval);
						String tfile = (new File (tval)).getName();
						if (tfile == null) tfile = ".";
						if (tval.lastIndexOf (":") == -1)
						{
							if (ACutila.imageFolder.equals ("<same>"))
								def_vals[i] = openedfile.getParent() + File.separator + tfile;
							else
								def_vals[i] = ACutila.imageFolder + tfile;
						}
						else
							def_vals [i] = tval;
					}
					else
						def_vals[i] = ((String[])pvector.elementAt(j))[1];
					pvector.removeElementAt (j);
				}
			}
		}

		appinfo.updateDefParams (def_vals);

		String[] spec_descs = appinfo.getSpecParamDescs();
		String[] def_spec_vals = appinfo.getSpecDefValues();
		int[] spec_keys = appinfo.getSpecKeys();

		String[] spec_vals;

		String param;
		int num_spec_params;
		int num_specs, i, j, k, q;
		num_spec_params = spec_descs.length;
		num_specs = 0;

		String keyParameter = spec_descs [0];

		// Spec rows are counted like icons, by probing the first spec name with 0, 1, ... until
		// one is missing.
		while (getParameter (false, keyParameter + num_specs) != null)
		{
			num_specs++;
		}

		for (i = 0; i < num_specs; i++)
		{

			spec_vals = new String [num_spec_params];

			for (j = 0; j < num_spec_params; j++)
			{
				if ((param = getParameter (true, spec_descs[j] + i)) != null)
				{
						if (spec_keys[j] == 20)  // image parameter
						{
						   String tval = param;
							setImgFolder (tval);
							String tfile = (new File (tval)).getName();
							if (tfile == null) tfile = ".";
							if (tval.lastIndexOf (":") == -1)
							{
								if (ACutila.imageFolder.equals ("<same>"))
									spec_vals [j] = openedfile.getParent()
											          + File.separator + tfile;
								else
									spec_vals [j] = ACutila.imageFolder + tfile;
							}
							else
								spec_vals [j] = tval;
						}
						else if (spec_keys [j] == 8)
							spec_vals[j] = ACutil.replaceEndChars (param, "|", " ");
						else
							spec_vals [j] = param;
				}
				else
		   		spec_vals[j] = def_spec_vals [j];
			}

			// Columns sharing a spec_x group from 2 to 8 arrive as one combined value split at
			// '|'. The part before the first '|' goes to the later column q, and the rest stays in
			// k. With spec_x {0,3,3} and "red|blue" in column 1, column 2 gets "red" and column 1
			// keeps "blue".
			for (k = 0; k < appinfo.spec_x.length; k++)
			{
				if (appinfo.spec_x[k] > 1 && appinfo.spec_x[k] < 9)
				{
					for (q = k+1; q < appinfo.spec_x.length; q++)
					{
						if (appinfo.spec_x[q] == appinfo.spec_x[k])
						{
							int ip = spec_vals[k].indexOf ("|");
							if (ip > -1)   // split the combined value at '|'
							{
								spec_vals[q] = spec_vals[k].substring (0, ip);
								if (spec_vals[k].length() > ip)
									spec_vals[k] = spec_vals[k].substring (ip+1);
								else spec_vals[k] = "";
							}
						}
					}
				}
			}

			appinfo.addSpecParam (spec_vals);
		}


		// Multi-level parameters go first, because level and branch reading depend on the tree and
		// branch ids they build.
		addMLParams();
		addIconParams();
		addLevelParams();   // Must be before branches
		addBranchParams();  // branch info
	}

	/*** Reads the multi-level parameters, keyed by the ids that follow the
	   key parameter name; missing values get their defaults. ***/

	private void addMLParams()
	{
		String param = "";

		if (!appinfo.multi_level) return;

		String[] specml_dv = appinfo.getSpecMLDefValues();
		String[] specml_pn = appinfo.getSpecMLParamDescs();
		appinfo.getSpecMLKeys();

		int num_mlspec_params = specml_dv.length;

		String[] specml_vals = new String [num_mlspec_params];

		String keyParameter = specml_pn [0];

		Vector alpha_mlps = new Vector();

		// Ids are collected from every remaining name containing the key name, taking what follows
		// its length. With key "item", names item3 and itemA give ids "3" and "A". The list is
		// fixed before any entry is removed.
		for (int i=0; i < pvector.size(); i++)
		{
			String temp2 = ((String[])pvector.elementAt(i))[0];
			if (temp2.indexOf (keyParameter) != -1)
				alpha_mlps.addElement (temp2.substring (keyParameter.length(), temp2.length()));
		}

		for (int i = 0; i < alpha_mlps.size(); i++)
		{
			specml_vals = new String [num_mlspec_params];
			String id = ((String) alpha_mlps.elementAt (i)).trim();

			for (int j=0; j < num_mlspec_params; j++)
			{
				// A row's names are its descriptions with the id appended; absent ones take their
				// defaults.
				if ((param = getParameter (true, specml_pn[j] + id)) != null)
					specml_vals[j] = param;
				else
					specml_vals[j] = specml_dv[j];
			}

			// Same '|' split of grouped columns as for spec rows.
			for (int k = 0; k < appinfo.specml_x.length; k++)
			{
				if (appinfo.specml_x[k] > 1 && appinfo.specml_x[k] < 9)
				{
					for (int q = k + 1; q < appinfo.specml_x.length; q++)
					{
						if (appinfo.specml_x[q] == appinfo.specml_x[k])
						{
							int ip = specml_vals [k].indexOf ("|");
							if (ip > -1)  // split the combined value at '|'
							{
								specml_vals[q] = specml_vals[k].substring (0, ip);
								if (specml_vals[k].length() > ip)
									specml_vals[k] = specml_vals[k].substring (ip + 1);
								else specml_vals[k] = "";
							}
						}
					}
				}
			}

			appinfo.addSpecMLParamFFile (id, specml_vals);
			// With branches enabled, each id also seeds a branch entry that addBranchParams fills
			// later.
			if (appinfo.branch_level) appinfo.initBranchFromFile (id);
		}

		appinfo.specml_params.getTreeIds();
		// The tree indexes are reset to the first entry before resetTree runs for the current spec
		// index; cur_tree_index then moves to whatever max index resetTree leaves.
		appinfo.cur_tree_index = 0;
		appinfo.max_tree_index = 0;
		appinfo.cur_tree_level = 1;
		appinfo.max_tree_level = 1;

		appinfo.resetTree (appinfo.cur_spec_index);

		appinfo.cur_tree_index = appinfo.max_tree_index;
	}


	private boolean getFile()
	{
   	// The dialog is modal, so show blocks until the user picks or cancels; a null file name means
   	// cancel.
   	FileDialog fd = new FileDialog (iface, "Open", FileDialog.LOAD);
   	fd.show();
   	if (fd.getFile() != null)
   	{
   		openedfile = new File (fd.getDirectory(), fd.getFile());
		  	return true;
		}
		return false;
	}


	private void addLevelParams()
	{
		String param = "";
		boolean first_try = false;

		if (!appinfo.level_level) return;

		String[] level_descs = appinfo.getLevelParamDescs();  // key parameter names only!
		String[] def_level_vals = appinfo.getLevelDefValues();   // default values and flags

		if (level_descs == null) return;

		int[] level_keys = appinfo.getLevelKeys();

		int num_level_params = level_descs.length;

		String[] level_vals;

		int i , j;

      // One level row per level of the tree built by addMLParams, read with suffixes 0 up to that
      // maximum minus one.
      int num_levels = appinfo.specml_params.getMaxLevel();

		appinfo.max_tree_level = 0;  // must rebuild size of tree bottom up -  as we add levels

		for (i = 0; i < num_levels; i++)
		{
			level_vals = new String [num_level_params];  // new level block

			for (j=0; j < num_level_params; j++)
			{
				if ((param = getParameter (true, level_descs[j] + i)) != null)
				{
					if (level_keys[j] == 20)  // image parameter
					{
					   String tval = param;
						setImgFolder (tval);
						String tfile = (new File (tval)).getName();
						if (tfile == null) tfile = ".";
						if (tval.lastIndexOf (":") == -1)
						{
							if (ACutila.imageFolder.equals ("<same>"))
								level_vals [j] = openedfile.getParent() + File.separator + tfile;
							else
								level_vals [j] = ACutila.imageFolder + tfile;
						}
						else
							level_vals [j] = tval;
						// As for icons, a rebuilt path that is not an existing file falls back to
						// the raw value.
						if (!new File (level_vals [j]).isFile()) level_vals [j] = tval;
					}
					else
						level_vals [j] = param;
				}
				else
		   		level_vals [j] = def_level_vals [j];
			}

			if (!first_try)
			{
				first_try = true;
			}

			appinfo.addLevelFromFile (level_vals);   // Add this set of params to structure
		}
	}


  /**
   * Exact, case-sensitive lookup of the first entry named p, returning null when none matches.
   * With remove set, the entry is taken out of pvector, so a repeat of the same name in the page
   * is returned by the next call.
   */
  private String getParameter (boolean remove, String p)
  {
		String temp;
		for (int i = 0; i < pvector.size(); i++)
		{
			if (p.equals (((String[])pvector.elementAt(i))[0]))
  			{
  				temp = ((String[])pvector.elementAt(i))[1];
  				if (remove) pvector.removeElementAt(i);
  				return  temp;
  			}
  		}
  		return null;
  }


	/*** Reads the branch parameters for every branch id; missing values get
	   their defaults. ***/

	private void addBranchParams()
	{
		String param = "";

		if (!appinfo.branch_level) return;

		String[] branch_dv = appinfo.getBranchDefValues();
		String[] branch_pn = appinfo.getBranchParamDescs();
		appinfo.getBranchKeys();

		int num_branch_params = branch_dv.length;

		String[] branch_vals = new String [num_branch_params];

		MLparam bl = appinfo.specml_params;  // shorthand

		// Branch ids come from the tree addMLParams built. Each branch's values are its
		// descriptions with the id appended, removed as read, with defaults otherwise.
		int bl_count = bl.getBranchIDCount();

		String[] bl_ids = bl.getBranchIds();

		for (int i = 0; i < bl_count; i++)
		{
			branch_vals = new String [num_branch_params];

			for (int j=0; j < num_branch_params; j++)
			{
				if ((param = getParameter (true, branch_pn[j] + bl_ids[i])) != null)
					branch_vals[j] = param;
				else
					branch_vals[j] = branch_dv[j];
			}

			appinfo.addBranchDataFromFile (bl_ids[i], branch_vals);
		}
	}
}
