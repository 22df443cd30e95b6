/*
 * Keeps the parameter layout and current values of the applet being edited, and turns them into an
 * applet tag. The constructor sorts the parsed parameter table into six per-group arrays. General
 * values live in one array; specific records and icons live in vectors reached through a clamped
 * cursor. Sub-menu items, levels and branches are kept in MLparam under string tree ids built from
 * the record index and the path. The array getters return copies, so callers edit their own arrays
 * and write them back through the update methods. Every record move goes through resetTree.
 * getAppletTag walks the groups in order and writes them through addParams.
 */
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Vector;

/**
 * The parameters of the one applet being edited. Each parameter line of its AIF.OCF block reads
 * "name;title;default;key;group;combine;section": name is the applet parameter (a "<void>" name is
 * an editor-only column), title the grid row title, default the start value ("<none>" = not set),
 * key the editor key of the grid row, group one letter (D general, S specific record, M sub-menu
 * item, I icon, L level, B branch), combine 0 or 2..8 (specific or sub-menu columns with the same
 * code share one page value "later|earlier"), section the index into the category group of that
 * grid (0 general, 1 specific). The tree, level and branch records are kept in specml_params.
 */
class APInfo
{
	/**
	 * Each flag is true when the table has at least one parameter of group M, I, L or B
	 * respectively.
	 */
	boolean multi_level, icon_level, level_level, branch_level;
	int iconparamcount, levelparamcount, branchparamcount, mlparamcount;
	/**
	 * These are the same arrays as combine[1] and combine[2], not copies.
	 */
	int[] spec_x, specml_x;
	/**
	 * Created once in the constructor and never replaced, so callers may keep the reference from
	 * getSpecMLValues.
	 */
	MLparam specml_params;

	/**
	 * maxindex is the last record index, so maxindex + 1 records exist; -1 means there are none
	 * yet.
	 */
	int cur_spec_index, maxindex;
	int cur_icon_index, max_icon_index;
	/**
	 * cur_tree_level is 1 at the top sub-menu. cur_tree_level_nav is the level shown in the level
	 * grid and moves independently of the item cursor.
	 */
	int cur_tree_index, max_tree_index, cur_tree_level, max_tree_level, cur_tree_level_nav;

	// per group, in the order of the letters in GROUPS
	private static final String GROUPS = "DSMILB";
	/**
	 * Indexed by group: descs holds the page parameter names, names the grid titles, defs the
	 * start values.
	 */
	private String[][] descs = new String[6][], names = new String[6][], defs = new String[6][];
	private int[][] keys = new int[6][], combine = new int[6][], sections = new int[6][];

	private String[] def_values;
	/**
	 * One String[] per record, at indexes 0..maxindex.
	 */
	private Vector spec_values = new Vector();
	private Vector icon_values = new Vector();
	// indexes of the parent items from level 1 down to the current item's parent
	private Vector tree_path = new Vector();
	/**
	 * Set by addInitialLevel: whether the record already had a first item or a branch before that
	 * call.
	 */
	private boolean had_items, had_branch;

	/**
	 * param_info is indexed [field][parameter] in the field order of the class comment. With
	 * from_file false one default record is added; otherwise the reader adds them.
	 */
	APInfo(String[][] param_info, boolean from_file)
	{
		// Columns keep table order, so column j of a group is that group's j-th parameter in the
		// table.
		for (int g = 0; g < 6; g++)
		{
			Vector v = new Vector();
			// Rows without a name or group, or whose letter is not in GROUPS (indexOf gives -1),
			// join no group. A lower-case "s" is upper-cased and lands in group 1.
			for (int i = 0; i < param_info[0].length; i++)
				if (param_info[0][i] != null && param_info[4][i] != null
						&& GROUPS.indexOf(param_info[4][i].toUpperCase()) == g)
					v.addElement(new Integer(i));
			int n = v.size();
			descs[g] = new String[n]; names[g] = new String[n]; defs[g] = new String[n];
			keys[g] = new int[n]; combine[g] = new int[n]; sections[g] = new int[n];
			for (int j = 0; j < n; j++)
			{
				int i = ((Integer) v.elementAt(j)).intValue();
				descs[g][j] = param_info[0][i];
				names[g][j] = param_info[1][i] != null ? param_info[1][i] : param_info[0][i];
				defs[g][j] = param_info[2][i] != null ? param_info[2][i] : "<none>";
				keys[g][j] = toInt(param_info[3][i]);
				combine[g][j] = toInt(param_info[5][i]);
				sections[g][j] = toInt(param_info[6][i]);
			}
		}
		multi_level = descs[2].length > 0;
		icon_level = descs[3].length > 0;
		level_level = descs[4].length > 0;
		branch_level = descs[5].length > 0;
		mlparamcount = descs[2].length;
		iconparamcount = descs[3].length;
		levelparamcount = descs[4].length;
		branchparamcount = descs[5].length;
		spec_x = combine[1];
		specml_x = combine[2];
		def_values = copy(defs[0]);
		specml_params = new MLparam(this);

		cur_spec_index = 0;
		maxindex = -1;
		// Records read from a file are added by the reader, so maxindex stays -1 until then;
		// ACIntf.initACIntf adds a default record if none arrives.
		if (!from_file)
			addSpecParam(defs[1]);
		max_icon_index = -1;
		if (icon_level)
			addIconParam(defs[3]);
		cur_icon_index = 0;
		max_tree_level = 1;
		cur_tree_level_nav = 1;
		// Sets max_tree_index for record 0's top level and clears the path.
		resetTree(0);
	}

	/**
	 * Missing or non-numeric fields give 0, which for combine means no sharing. For example, " 3 "
	 * gives 3 and null gives 0, because the NullPointerException is caught.
	 */
	private static int toInt(String s)
	{
		try { return Integer.parseInt(s.trim()); }
		catch (Exception e) { return 0; }
	}

	private static String[] copy(String[] v)
	{
		String[] t = new String[v.length];
		System.arraycopy(v, 0, t, 0, v.length);
		return t;
	}

	private static int[] copy(int[] v)
	{
		int[] t = new int[v.length];
		System.arraycopy(v, 0, t, 0, v.length);
		return t;
	}

	/**
	 * Copies each row too, so neither the vector nor its rows are shared with the caller.
	 */
	private static Vector copy(Vector v)
	{
		Vector t = new Vector();
		for (int i = 0; i < v.size(); i++)
			t.addElement(copy((String[]) v.elementAt(i)));
		return t;
	}

	/**
	 * Prefixes each title with its section, so section 1 and title "Font" give "1|Font"; the
	 * number picks the category within that grid's group.
	 */
	private static String[] gridTitles(String[] n, int[] s)
	{
		String[] t = new String[n.length];
		for (int i = 0; i < n.length; i++)
			t[i] = s[i] + "|" + n[i];
		return t;
	}

	// ---- general (default) group

	String[] getDefParamDescs() { return copy(descs[0]); }
	String[] getDefDefValues() { return copy(defs[0]); }
	int[] getDefKeys() { return copy(keys[0]); }
	String[] getDefValues() { return copy(def_values); }
	String[] getDefGridTitles() { return gridTitles(names[0], sections[0]); }

	/**
	 * Matches the name case-insensitively and gives "" when there is no such parameter.
	 */
	String getDefValue(String name)
	{
		for (int i = 0; i < descs[0].length; i++)
			if (descs[0][i].equalsIgnoreCase(name))
				return def_values[i];
		return "";
	}

	void updateDefParams(String[] v) { def_values = copy(v); }

	// ---- specific records

	String[] getSpecParamDescs() { return copy(descs[1]); }
	String[] getSpecDefValues() { return copy(defs[1]); }
	int[] getSpecKeys() { return copy(keys[1]); }
	String[] getSpecParamNames() { return copy(names[1]); }
	String[] getSpecGridTitles() { return gridTitles(names[1], sections[1]); }
	Vector getSpecValues() { return copy(spec_values); }
	String[] getSpecParam() { return copy((String[]) spec_values.elementAt(cur_spec_index)); }
	void updateSpecParams(String[] v) { spec_values.setElementAt(copy(v), cur_spec_index); }

	/**
	 * Appends without moving the cursor.
	 */
	void addSpecParam(String[] v)
	{
		spec_values.addElement(copy(v));
		maxindex++;
	}

	/**
	 * When the only record is deleted, a default one replaces it, so at least one record always
	 * remains. The cursor is then clamped: deleting index 2 of 0..2 leaves it on 1.
	 */
	int deleteSpecParam()
	{
		// Clears the sub-menu path before the record's items go; goToSpecParam below resets it for
		// the record that now holds this index.
		resetTree(cur_spec_index);
		specml_params.deleteSpecItem(cur_spec_index);
		// The deleted items may have been the deepest, so the level count is taken again.
		if (level_level)
			max_tree_level = specml_params.getMaxLevel();
		spec_values.removeElementAt(cur_spec_index);
		maxindex--;
		if (maxindex < 0)
			addSpecParam(defs[1]);
		return goToSpecParam(cur_spec_index);
	}

	/**
	 * MLparam is updated at the same index before the default record is inserted, and the cursor
	 * stays on that index, now the new record.
	 */
	int insertSpecParam()
	{
		specml_params.insertSpecItem(cur_spec_index);
		spec_values.insertElementAt(copy(defs[1]), cur_spec_index);
		maxindex++;
		return goToSpecParam(cur_spec_index);
	}

	int goToNewSpecParam()
	{
		addSpecParam(defs[1]);
		return goToSpecParam(maxindex);
	}

	int goToFirstSpecParam() { return goToSpecParam(0); }
	int goToPrevSpecParam() { return goToSpecParam(cur_spec_index - 1); }
	int goToNextSpecParam() { return goToSpecParam(cur_spec_index + 1); }
	int goToLastSpecParam() { return goToSpecParam(maxindex); }

	/**
	 * Clamps into 0..maxindex: with maxindex 4, 7 gives 4 and -1 gives 0. Each record move also
	 * resets the sub-menu cursor, because the path holds indexes of the old record.
	 */
	int goToSpecParam(int i)
	{
		cur_spec_index = Math.max(0, Math.min(i, maxindex));
		resetTree(cur_spec_index);
		return cur_spec_index;
	}

	// ---- icons

	String[] getIconParamDescs() { return copy(descs[3]); }
	String[] getIconDefValues() { return copy(defs[3]); }
	int[] getIconKeys() { return copy(keys[3]); }
	String[] getIconParamNames() { return copy(names[3]); }
	Vector getIconValues() { return copy(icon_values); }
	String[] getIconOneValues() { return getIconParam(); }
	String[] getIconParam() { return copy((String[]) icon_values.elementAt(cur_icon_index)); }
	void updateIconParams(String[] v) { icon_values.setElementAt(copy(v), cur_icon_index); }

	/**
	 * If the vector holds more than max_icon_index rows, it is cut back first, so the new row
	 * always lands at index max_icon_index.
	 */
	void addIconParam(String[] v)
	{
		max_icon_index++;
		if (icon_values.size() > max_icon_index)
			icon_values.setSize(max_icon_index);
		icon_values.addElement(copy(v));
		if (cur_icon_index < 0)
			cur_icon_index = 0;
	}

	/**
	 * As with records, deleting the only icon leaves one default icon.
	 */
	int deleteIconParam()
	{
		icon_values.removeElementAt(cur_icon_index);
		max_icon_index--;
		if (max_icon_index < 0)
			addIconParam(defs[3]);
		return goToIconParam(cur_icon_index);
	}

	/**
	 * Inserts a default icon before the current one; the cursor keeps its index and so points at
	 * the new row.
	 */
	int insertIconParam()
	{
		icon_values.insertElementAt(copy(defs[3]), cur_icon_index);
		max_icon_index++;
		return cur_icon_index;
	}

	int goToNewIconParam()
	{
		addIconParam(defs[3]);
		return goToIconParam(max_icon_index);
	}

	int goToFirstIconParam() { return goToIconParam(0); }
	int goToPrevIconParam() { return goToIconParam(cur_icon_index - 1); }
	int goToNextIconParam() { return goToIconParam(cur_icon_index + 1); }
	int goToLastIconParam() { return goToIconParam(max_icon_index); }

	int goToIconParam(int i)
	{
		cur_icon_index = Math.max(0, Math.min(i, max_icon_index));
		return cur_icon_index;
	}

	// ---- sub-menu items (tree ids "<record>-<n>[-<m>...]")

	String[] getSpecMLParamDescs() { return copy(descs[2]); }
	String[] getSpecMLDefValues() { return copy(defs[2]); }
	int[] getSpecMLKeys() { return copy(keys[2]); }
	String[] getSpecMLParamNames() { return copy(names[2]); }
	MLparam getSpecMLValues() { return specml_params; }
	MLparam getMLparamObject() { return specml_params; }
	String[] getSpecMLParam() { return getSpecMLOneValues(); }

	/**
	 * Gives the defaults when no item exists at the current id yet.
	 */
	String[] getSpecMLOneValues()
	{
		String[] v = specml_params.valueAt(convertTree());
		return copy(v != null ? v : defs[2]);
	}

	/**
	 * The record index, then each path index: record 2 with path [1, 0] gives "2-1-0".
	 */
	private String treeParent()
	{
		String s = "" + cur_spec_index;
		for (int i = 0; i < tree_path.size(); i++)
			s = s + "-" + tree_path.elementAt(i);
		return s;
	}

	/**
	 * With cur_tree_index 3, the example above becomes "2-1-0-3".
	 */
	String convertTree() { return treeParent() + "-" + cur_tree_index; }

	void addSpecMLParamFFile(String id, String[] v) { specml_params.addItem(id, v); }

	void updateSpecMLParams(String[] v)
	{
		if (specml_params.isItem(convertTree()))
			specml_params.editItem(convertTree(), v);
		else
			specml_params.addItem(convertTree(), v);
	}

	/**
	 * Goes back to level 1, index 0 of record rec, and takes the last sibling index from the
	 * "rec-0" level.
	 */
	void resetTree(int rec)
	{
		tree_path.removeAllElements();
		cur_tree_level = 1;
		cur_tree_index = 0;
		max_tree_index = specml_params.getMaxIndex(rec + "-0");
	}

	/**
	 * With siblings left, the cursor stays or moves to the new last one: deleting index 3 of 0..3
	 * leaves 2. When the last item of a deeper level goes, the cursor climbs to the parent; at
	 * level 1 it stays on 0.
	 */
	int deleteSpecMLParam()
	{
		specml_params.deleteMLItem(convertTree());
		if (max_tree_index > 0)
		{
			max_tree_index--;
			cur_tree_index = Math.min(cur_tree_index, max_tree_index);
		}
		else if (cur_tree_level > 1)
			goToPrevSpecMLLevel();
		else
			cur_tree_index = max_tree_index = 0;
		if (level_level)
			max_tree_level = specml_params.getMaxLevel();
		return cur_tree_index;
	}

	/**
	 * Inserts at the current id; the cursor keeps its index, now the new item.
	 */
	int insertSpecMLParam()
	{
		specml_params.insertMLItem(convertTree(), defs[2]);
		max_tree_index++;
		return cur_tree_index;
	}

	/**
	 * Appends after the last sibling. When no "-0" item exists, the new item gets index 0;
	 * siblings 0..2 get a new "-3".
	 */
	int goToNewSpecMLParam()
	{
		int n = specml_params.isItem(treeParent() + "-0") ? max_tree_index + 1 : 0;
		specml_params.addItem(treeParent() + "-" + n, defs[2]);
		max_tree_index = cur_tree_index = n;
		return cur_tree_index;
	}

	int goToFirstSpecMLParam() { return goToSpecMLParam(0); }
	int goToPrevSpecMLParam() { return goToSpecMLParam(cur_tree_index - 1); }
	int goToNextSpecMLParam() { return goToSpecMLParam(cur_tree_index + 1); }
	int goToLastSpecMLParam() { return goToSpecMLParam(max_tree_index); }

	int goToSpecMLParam(int i)
	{
		cur_tree_index = Math.max(0, Math.min(i, max_tree_index));
		return cur_tree_index;
	}

	/**
	 * Makes sure the record's first item exists, so there is always one to show.
	 */
	void goToFirstSpecMLParamOrNew()
	{
		resetTree(cur_spec_index);
		if (!specml_params.isItem(convertTree()))
			specml_params.addItem(convertTree(), defs[2]);
	}

	/**
	 * Pushes the current index, moves to child 0 and creates it if absent. Raising max_tree_level
	 * keeps checkLevel padding deep enough.
	 */
	void goToNextSpecMLLevel()
	{
		tree_path.addElement(new Integer(cur_tree_index));
		cur_tree_level++;
		cur_tree_index = 0;
		if (!specml_params.isItem(convertTree()))
			specml_params.addItem(convertTree(), defs[2]);
		max_tree_index = specml_params.getMaxIndex(convertTree());
		max_tree_level = Math.max(max_tree_level, cur_tree_level);
	}

	/**
	 * Only valid below level 1: with an empty path, lastElement throws NoSuchElementException.
	 */
	void goToPrevSpecMLLevel()
	{
		cur_tree_index = ((Integer) tree_path.lastElement()).intValue();
		tree_path.removeElementAt(tree_path.size() - 1);
		cur_tree_level--;
		max_tree_index = specml_params.getMaxIndex(convertTree());
	}

	void goToBranch()
	{
		if (branch_level && !specml_params.isBranchItem(convertTree()))
			specml_params.addBranchItem(convertTree(), defs[5]);
	}

	/**
	 * Pads level records with defaults up to max_tree_level: with max 3 and one record, it adds
	 * two.
	 */
	void checkLevel()
	{
		if (!level_level) return;
		max_tree_level = Math.max(max_tree_level, cur_tree_level);
		while (specml_params.getLevelDataCouunt() < max_tree_level)
			specml_params.addLevelItem(copy(defs[4]));
	}

	/**
	 * had_items and had_branch are read before the defaults are added, so the hasAny methods
	 * report what existed before this call.
	 */
	void addInitialLevel()
	{
		resetTree(cur_spec_index);
		had_items = specml_params.isItem(convertTree());
		had_branch = branch_level && specml_params.isBranchItem(convertTree());
		if (!had_items)
			specml_params.addItem(convertTree(), defs[2]);
		goToBranch();
		checkLevel();
	}

	boolean hasAnySpecMLBeenAdded() { return had_items; }
	boolean hasAnyBranchBeenAdded() { return had_branch; }

	// ---- levels (position = level - 1)

	String[] getLevelParamDescs() { return copy(descs[4]); }
	String[] getLevelDefValues() { return copy(defs[4]); }
	int[] getLevelKeys() { return copy(keys[4]); }
	String[] getLevelParamNames() { return copy(names[4]); }

	/**
	 * Level 0 or below, or a level without a record, gives the defaults.
	 */
	String[] getLevelValues()
	{
		String[] v = cur_tree_level_nav > 0 ? specml_params.valueLevelAt(cur_tree_level_nav) : null;
		return copy(v != null ? v : defs[4]);
	}

	/**
	 * Each call advances max_tree_level. It edits the record at that level when there is one, else
	 * appends one.
	 */
	void addLevelFromFile(String[] v)
	{
		max_tree_level++;
		if (max_tree_level <= specml_params.getLevelDataCouunt())
			specml_params.editLevelItem(max_tree_level, copy(v));
		else
			specml_params.addLevelItem(copy(v));
	}

	void updateLevelParams(String[] v)
	{
		if (cur_tree_level_nav <= specml_params.getLevelDataCouunt())
			specml_params.editLevelItem(cur_tree_level_nav, copy(v));
		else
			specml_params.addLevelItem(copy(v));
	}

	/**
	 * No bounds are kept here; getLevelValues falls back to defaults when the level drops to 0.
	 */
	void goToPrevLevel() { cur_tree_level_nav--; }
	void goToNextLevel() { cur_tree_level_nav++; }

	// ---- branches (one per sub menu, id = item id minus its last segment)

	String[] getBranchParamDescs() { return copy(descs[5]); }
	String[] getBranchDefValues() { return copy(defs[5]); }
	int[] getBranchKeys() { return copy(keys[5]); }
	String[] getBranchParamNames() { return copy(names[5]); }
	String[] getBranchParam() { return getBranchOneValues(); }

	String[] getBranchOneValues()
	{
		String[] v = specml_params.valueBranchAt(convertTree());
		return copy(v != null ? v : defs[5]);
	}

	/**
	 * Creates a default branch under id unless one exists.
	 */
	void initBranchFromFile(String id)
	{
		if (!specml_params.isBranchItem(id))
			specml_params.addBranchItem(id, defs[5]);
	}

	void addBranchDataFromFile(String branchId, String[] v) { specml_params.editBranchItemFromFile(branchId, v); }

	void updateBranchParams(String[] v)
	{
		if (specml_params.isBranchItem(convertTree()))
			specml_params.editBranchItem(convertTree(), v);
		else
			specml_params.addBranchItem(convertTree(), v);
	}

	// ---- the applet tag: what Run Applet runs, View Source shows and Save writes

	/**
	 * The tag in the form OCAOpnr reads back: width and height as attributes, then one param per
	 * value that is set. Image paths are written relative to the folder dir; with imgDir (Save)
	 * they are first copied into that folder when it lacks them, as OCAOpnr looks for every image
	 * in the folder of the first.
	 */
	String getAppletTag(String code, String codebase, String dir, String imgDir) throws IOException
	{
		// Width and height are the first two general values; addParams starts the general group at
		// column 2 so they are not written twice.
		StringBuffer t = new StringBuffer("<applet code=\"" + code + ".class\" codebase=\"" + codebase
				+ "\" width=\"" + def_values[0] + "\" height=\"" + def_values[1] + "\">\n");
		addParams(t, 0, def_values, "", dir, imgDir);
		// Each name gets its record index as suffix, so "text" becomes "text0", "text1" and so on.
		for (int i = 0; i <= maxindex; i++)
			addParams(t, 1, (String[]) spec_values.elementAt(i), "" + i, dir, imgDir);
		// Sub-menu items get their tree id as suffix, such as "sub2-0-1".
		String[] ids = specml_params.getTreeIds();
		for (int i = 0; multi_level && i < ids.length; i++)
			addParams(t, 2, specml_params.valueAt(ids[i]), ids[i], dir, imgDir);
		for (int i = 0; icon_level && i <= max_icon_index; i++)
			addParams(t, 3, (String[]) icon_values.elementAt(i), "" + i, dir, imgDir);
		// Levels are numbered from 0 here, and absent ones are skipped.
		for (int i = 0; level_level && i < specml_params.getMaxLevel(); i++)
			if (specml_params.valueLevelAtSaveParams(i) != null)
				addParams(t, 4, specml_params.valueLevelAtSaveParams(i), "" + i, dir, imgDir);
		ids = specml_params.getBranchIDs();
		for (int i = 0; branch_level && i < ids.length; i++)
			addParams(t, 5, specml_params.valueBranchAtSaveParams(ids[i]), ids[i], dir, imgDir);
		return t.toString();
	}

	/**
	 * Group g's values of one record: <void> and "<none>" values are left out, except the first
	 * column of the counted groups (records, items, icons), which OCAOpnr counts them by.
	 */
	private void addParams(StringBuffer t, int g, String[] v, String id, String dir, String imgDir)
			throws IOException
	{
		// Works on a copy, so rewriting image paths leaves the stored values absolute.
		v = copy(v);
		for (int k = 0; k < v.length; k++)
			if (keys[g][k] == 20 && !v[k].equals("<none>") && new File(v[k]).isAbsolute())
			{
				File f = new File(v[k]);
				// A file of the same name already in imgDir is never overwritten, and the value
				// still points there. A source that is not a file is not copied, but its path is
				// still redirected into imgDir.
				if (imgDir != null && f.isFile() && !new File(imgDir, f.getName()).exists())
				{
					new File(imgDir).mkdirs();
					Files.copy(f.toPath(), new File(imgDir, f.getName()).toPath());
				}
				if (imgDir != null) f = new File(imgDir, f.getName());
				v[k] = ACutil.getRelative(dir + File.separator, f.getPath(), false);
			}
		// Columns 0 and 1 of the general group are the width and height attributes.
		for (int k = (g == 0 ? 2 : 0); k < v.length; k++)
		{
			boolean later = false;
			// For groups 1 and 2, columns sharing a code from 2 to 8 merge into the first column
			// of the set. Scanning from the last column prepends later values: columns 3, 5 and 7
			// give column 3 the value v5|v7|v3, and columns 5 and 7 are marked later.
			for (int q = v.length - 1; q >= 0; q--)
				if ((g == 1 || g == 2) && q != k && combine[g][q] == combine[g][k] && combine[g][k] > 1
						&& combine[g][k] < 9)
				{
					if (q < k) later = true;
					else v[k] = v[q] + "|" + v[k];
				}
			if (later || descs[g][k].startsWith("<void>")) continue;
			// Unset values are kept only in column 0 of records, items and icons, whose params the
			// reader counts.
			if ((v[k].equals("<none>") || v[k].equals("<default>")) && (k > 0 || g == 0 || g > 3)) continue;
			if (g == 1 && keys[g][k] == 8) v[k] = ACutil.replaceEndChars(v[k]);
			// "&" is escaped before the quote, so the "&" of "&quot;" is not escaped a second
			// time.
			t.append("<param name=\"" + descs[g][k] + id + "\" value=\""
					+ ACutil.DelUnwanted(ACutil.DelUnwanted(v[k], "&", "&amp;"), "\"", "&quot;") + "\">\n");
		}
	}
}
