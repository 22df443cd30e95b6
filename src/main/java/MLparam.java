import java.util.Vector;

/**
 * Keeps three parallel lists of parameters keyed by dash-separated ids such as "2-0-1": tree items
 * (p_tree_ids, p_vals, p_level share one index), level values (p_level_vals, where list position
 * is level minus one) and branch items (p_branch_ids, p_branch_vals share one index). Every add,
 * insert or remove must touch all lists of a group together or the indices drift apart.
 */
class MLparam
{
	// this is the tree id
	private Vector p_tree_ids 		= new Vector();
	// this is the tree value
	private Vector p_vals  	  		= new Vector();
	// this is the tree level
	private Vector p_level			= new Vector();
	// this is the level value
	private Vector p_level_vals		= new Vector();
	// this is the branch Id
	private Vector p_branch_ids		= new Vector();
	// this is the branch value
	private Vector p_branch_vals	= new Vector();

	private APInfo appinfo;

	MLparam (APInfo p)
	{
		appinfo = p;
	}

	// this is for editing the tree param value
	public void editItem(String treeid, String[] value)
	{
		// A copy is stored, so later changes to the caller's array do not alter the saved value.
		// All matching entries are replaced.
		String[] temp = new String[value.length];
		System.arraycopy(value, 0, temp, 0, value.length);

		for (int i = 0; i < p_tree_ids.size(); i++)
			if (treeid.equals((String) p_tree_ids.elementAt(i)))
				p_vals.setElementAt(temp, i);	
	}

	//this is for editing a level value
	public void editLevelItem(int level, String[] value)
	{
		// level is one-based, so level 1 writes index 0. Level 0 or below is not rejected and
		// reaches setElementAt with a negative index.
		if(level <= p_level_vals.size())
			p_level_vals.setElementAt(value, level - 1);
	}

	//this is for editing a branch value
	public void editBranchItem(String t, String[] value)
	{
		String treeid = getBranchId(t);
		String[] temp = new String[value.length];
		System.arraycopy(value, 0, temp, 0, value.length);
		for (int i = 0; i < p_branch_ids.size(); i++)
			if (treeid.equals((String) p_branch_ids.elementAt(i)))
				p_branch_vals.setElementAt(temp, i);	
	}

	//this is for editing a branch value from a file (the difference from the fn above
	// is the passed in treeId doesn't need to have a branch id generated 
	public void editBranchItemFromFile(String t, String[] value)
	{
		// t is compared as a stored branch id as given. Trimming its last segment here would miss
		// the entry.
		String treeid = t;
		String[] temp = new String[value.length];
		System.arraycopy(value, 0, temp, 0, value.length);
		for (int i = 0; i < p_branch_ids.size(); i++)
			if (treeid.equals((String) p_branch_ids.elementAt(i)))
				p_branch_vals.setElementAt(temp, i);	
	}

	// this is for determining whether or not the token passed in is a branch item
	public boolean isBranchItem(String t)
	{
		String treeid = getBranchId(t);
		for (int i = 0; i < p_branch_ids.size(); i++)
			if (treeid.equals((String) p_branch_ids.elementAt(i)))
				return(true);
		return(false);
	}
												
	// this is for determining whether or not the token passed in is a level item		
	public boolean isLevelItem(int level)
	{
		// This only checks the upper bound, so 0 and negative levels also return true.
		if(level <= p_level_vals.size())
			return(true);
		return(false);
	}

	// this is for determining whether or not theitem is a tree item		
	public boolean isItem(String treeid)
	{
		for (int i = 0; i < p_tree_ids.size(); i++)
			if (treeid.equals((String) p_tree_ids.elementAt(i)))
				return(true);
		return(false);
	}

	// this is for obtaining the tree value of a particular treeid (String)
	public String[] valueAt(String treeid)
	{
		if(p_tree_ids != null)
		{
			for (int i = 0; i < p_tree_ids.size(); i++)
			{
				if (treeid.equals((String) p_tree_ids.elementAt(i)))
					return((String[]) p_vals.elementAt(i));
			}
			return(null);
		}
		return(null);
	}

	// this is for obtaining the branch value of a particular token (String)
	public String[] valueBranchAt(String t)
	{
		if(p_branch_ids != null)
		{
			String treeid = getBranchId(t);

			for (int i = 0; i < p_branch_ids.size(); i++)
			{
				if (treeid.equals((String) p_branch_ids.elementAt(i)))
				{
					return((String[]) p_branch_vals.elementAt(i));
				}
			}

			return(null);
		}
		return(null);
	}

	// this is for obtaining the level value of a particular treeid (String)
	public String[] valueLevelAt(String treeid)
	{
		if(p_level_vals.size() <=0)
			return(null);

		for (int i = 0; i < p_tree_ids.size(); i++)
		{
			if (treeid.equals((String) p_tree_ids.elementAt(i)))
			{
				// We do this so that each tree corresponds to properly to the level
				// in which it should appear 

				int b = new Integer((String) p_level.elementAt(i)).intValue() - 1;
				return((String[]) p_level_vals.elementAt(b));
			}
		}

		return(null);
	}

	// this is for obtaining the level value of a particular level number (int)
	public String[] valueLevelAt(int index)
	{
		// Converts the one-based level to an index. An argument of 0 becomes -1 and throws instead
		// of returning null.
		index = index - 1;

		if(p_level_vals.size() > index)
			return((String[])p_level_vals.elementAt(index));

		return(null);
	}

	// this is for obtaining the level value by zero based index when saving parameters
	public String[] valueLevelAtSaveParams(int index) 	{
		// Zero-based, unlike valueLevelAt(int).
		if(index < p_level_vals.size())
			return((String[])p_level_vals.elementAt(index));

		return(null);
	}

	// this is for obtaining the branch value by exact branch id when saving parameters
	public String[] valueBranchAtSaveParams(String treeid)
	{
		// Matches the stored branch id exactly, with no getBranchId conversion, unlike
		// valueBranchAt.
		for (int i = 0; i < p_branch_ids.size(); i++)
			if(treeid.equals((String) p_branch_ids.elementAt(i)))
				return((String[]) p_branch_vals.elementAt(i));
		
		return(null);
	}

	// this is for obtaining the tree values of the consecutively numbered items
	// on the same level as the treeid passed in
	public Vector valuesAtLevel(String treeid)
	{
		Vector temp = new Vector();
		int count = 0;
		// Takes the parent prefix and collects the siblings numbered 0, 1, 2 and so on. A sibling
		// is only found if it appears later in the list than the one before it, and the search
		// stops at the first gap.
		treeid = treeid.substring(0, treeid.lastIndexOf("-"));

		String test = treeid + "-" + count;
		for (int i = 0; i < p_tree_ids.size(); i++)
		{
			if(test.equals((String) p_tree_ids.elementAt(i))) 
			{
				count++;
				test = treeid + "-" + count;
				temp.addElement((String[]) p_vals.elementAt(i));
			}
		}
		return(temp);
	}

	// this is for retrieving the index that is the highest for the level
	public int getMaxIndex(String treeid)
	{
		int count = 0;
		treeid = treeid.substring(0, treeid.lastIndexOf("-"));

		String test = treeid + "-" + count;
		for (int i = 0; i < p_tree_ids.size(); i++)
		{
			if(test.equals((String) p_tree_ids.elementAt(i))) 
			{
				count++;
				test = treeid + "-" + count;
			}
		}
		// Returns the highest consecutive sibling number. When no sibling is found, it returns 0,
		// the same as when only sibling 0 exists.
		if(count != 0)
			return(count -1);
		else
			return(0);
	}

	//this is for adding a level item 
	public void addLevelItem(String[] value)
	{
		p_level_vals.addElement(value);
	}

	//this is for adding a tree item
	public void addItem(String treeid, String[] value) 
	{
		int level;
		int oldpos;

		String[] temp = new String[value.length];
		System.arraycopy(value, 0, temp, 0, value.length);
		p_vals.addElement(temp);
		p_tree_ids.addElement(treeid);

		// this gives us the level that this belongs in
		level = 0;
		oldpos = 0;
		while ((oldpos = treeid.indexOf("-", oldpos)) != -1) 
		{
			level++;
			oldpos++;
		}

		// The level is the count of dashes, so "3" is level 0, "3-1" is level 1 and "3-1-4" is
		// level 2. It is stored as a String and parsed back by getMaxLevel and valueLevelAt.
		p_level.addElement(new Integer(level).toString());
	}

	// this is for getting the branch Id
	public String getBranchId (String treeid)
	{
		int li = treeid.lastIndexOf("-");
		String temp = "";

		// Without a dash the id is its own branch id, so "3" maps to "3" while "3-1" maps to "3".
		if(li != -1)
			temp = treeid.substring(0, li);	
		else
			temp = treeid;

		return(temp);
	}

	// this is for adding a branch item
	public void addBranchItem(String treeid, String[] value)
	{
		String[] temp = new String[value.length];
		System.arraycopy(value, 0, temp, 0, value.length);
		p_branch_vals.addElement(temp);
		p_branch_ids.addElement(getBranchId(treeid));
	}
	
	//this is for obtaining the number of tree ids defined for this structure 
	public int getNumDefinedTreeParams()
	{
		return(p_tree_ids.size());
	}

	//this is for obtaining the number of level value items defined for this structure 
	public int getLevelDataCouunt()
	{
		return(p_level_vals.size());
	}


	//this is for obtaining the branch ids 
	public String[] getBranchIds()
	{
		String[] temp = new String[p_branch_ids.size()];
		p_branch_ids.copyInto(temp);
		return(temp);
	}

	//this is for obtaining the number of branch ids for this structure 
	public int getBranchIDCount()
	{
		if(p_branch_ids != null)
			return(p_branch_ids.size());
		else
			return(0);
	}

	// this is for obtaining the branch ids, or null if there are none
	public String[] getBranchIDs()
	{
		String[] te;
		if(p_branch_ids != null)
		{
			te = new String[p_branch_ids.size()];
			p_branch_ids.copyInto(te);
			return(te);
		}
		else
			return(null);
	}

	//this is for obtaining all of the tree ids
	public String[] getTreeIds()
	{
		String[] temp = new String[p_tree_ids.size()];
		p_tree_ids.copyInto(temp);
		return(temp);
	}

	// this is for getting the max level of the tree
	public int getMaxLevel()
	{
		if(p_level != null) {
			int max = 0, temp = 0;

			for (int i = 0; i < p_level.size(); i++)
			{
				temp = Integer.parseInt((String) p_level.elementAt(i));
				if (temp > max)
					max = temp;
			}

			// The result is never below 1, even when the list is empty or every item is at level
			// 0.
			if(max < 1)
				max = 1;

			return(max);
		}
		return(1);
	}

	// this is for getting the max level of the tree passed in
	public int getMaxLevel(int index)
	{
		int max = 0, temp = 0;

		for (int i = 0; i < p_level.size(); i++)
		{
			if(((String)p_tree_ids.elementAt(i)).indexOf(new Integer(index).toString() + "-") == 0)
			{
				temp = Integer.parseInt((String) p_level.elementAt(i));
				if (temp > max)
					max = temp;
			}
		}

		if(max < 1)
			max = 1;

		return(max);
	}

	// this is for deleting an item
	public boolean deleteMLItem(String treeid)
	{	boolean fromFirstLevel = false;

		String renum_id = "";
		int renum_num = 0;
		if(treeid.indexOf("-") >= 0)
		{
			renum_id = treeid.substring(0, treeid.lastIndexOf("-"));
			renum_num = new Integer(treeid.substring(treeid.lastIndexOf("-") + 1)).intValue();
		}
		else
		{
			renum_id = treeid; 
			renum_num = Integer.parseInt(treeid);
			fromFirstLevel = true;
		}

		String temp = "";

		// this deletes branch parameters and tree parameters

		Vector tempv = new Vector();

		if(p_tree_ids != null) {
			for (int i = 0; i < p_tree_ids.size(); i++)
			{
				String test = (String) p_tree_ids.elementAt(i);

				// startsWith alone would also match "1-10" when deleting "1-1". The next check
				// keeps only an exact match or one followed by "-", so the item and all of its
				// descendants are taken.
				if(test.startsWith(treeid)) 
				{
					String testa = test.substring(treeid.length());
					if(testa.length() > 0)
						if(testa.substring(0,1).equals("-"))
							tempv.addElement(new Integer(i));
						else
							continue;
					else
						tempv.addElement(new Integer(i));
				}
			}

			// Matches are first marked with null and removed afterwards, because removing inside
			// the scan would shift the indices still held in tempv.
			for (int i = 0; i < tempv.size(); i++)	
			{
				int ti = ((Integer)tempv.elementAt(i)).intValue();
				p_tree_ids.setElementAt(null, ti);
			}

			// removing from the end keeps the remaining indices valid

			for(int i = p_tree_ids.size() - 1; i >= 0; i--)
			{
				// p_vals and p_level are removed at the same index as p_tree_ids so the three
				// lists stay aligned.
				if(p_tree_ids.elementAt(i) == null)
				{
					p_vals.removeElementAt(i);
					p_tree_ids.removeElementAt(i);
					p_level.removeElementAt(i);
				}
			}
		}

		if(appinfo.branch_level)
		{
			if(p_branch_ids != null) {
				tempv = new Vector();

				for (int i = 0; i < p_branch_ids.size(); i++)
				{
					String test = (String) p_branch_ids.elementAt(i);

					if(test.startsWith(treeid)) 
					{
						String testa = test.substring(treeid.length());
						if(testa.length() > 0)
							if(testa.substring(0,1).equals("-"))
								tempv.addElement(new Integer(i));
							else
								continue;
						else
							tempv.addElement(new Integer(i));
					}
				}

				// throw in the first branch level node
				if (appinfo.cur_tree_index == 0 && appinfo.max_tree_index == 0) 
				{
					String test = getBranchId(appinfo.convertTree());
					for (int i = 0; i < p_branch_ids.size(); i++)
					{
						if(((String)p_branch_ids.elementAt(i)).equals(test))
						{
							tempv.addElement(new Integer(i));
							break;
						}
					}
				}

				for (int i = 0; i < tempv.size(); i++)	
				{
					int ti = ((Integer)tempv.elementAt(i)).intValue();
					p_branch_ids.setElementAt(null, ti);
				}

				for(int i = p_branch_ids.size() - 1; i >= 0; i--)
				{
					if(p_branch_ids.elementAt(i) == null)
					{
						p_branch_ids.removeElementAt(i);
						p_branch_vals.removeElementAt(i);
					}
				}
			}
		}

		// this deletes level parameters
		if(appinfo.level_level)
		{
			// this deletes the level stuff, if necessary
			if(p_level_vals != null && p_level_vals.size() > 0)
			{
				int rl = getMaxLevel();
				int oldl = appinfo.max_tree_level;

				// drop the level values above the new max level
				if(rl < oldl)
				{
					for (int i = rl; i < oldl; i++)
					{
						if(p_level_vals != null)
						{
							if(i < p_level_vals.size())	
								p_level_vals.setElementAt(null, i);
						}
					}

					for(int i = p_level_vals.size() - 1; i >= 0; i--)
					{
						if(p_level_vals.elementAt(i) == null)
							p_level_vals.removeElementAt(i);
					}
				}
			}

		}

		// this renumbers the items following the deleted one
		for (int i = 0; i < p_tree_ids.size(); i++)
		{


			try
			{
				temp = (String) p_tree_ids.elementAt(i);

				if(!fromFirstLevel)
				{
					if((temp != null) && temp.startsWith(renum_id + "-"))
					{
						if(!temp.equals(renum_id))	
						{
							// changes the tree to reference its new name
							int az = renum_id.length();
							int tch = 0;
							int acheck = 0;
							// acheck is the sibling number right after renum_id. For "1-3-0" with
							// renum_id "1" it is 3. When there is no dash after renum_id, the id's
							// own number is used instead.
							if((tch = temp.indexOf("-",az)) != -1)
							{
								String tempa = temp.substring(tch + 1);

								if((tch = tempa.indexOf("-")) != -1)
									acheck = Integer.parseInt(tempa.substring(0, tch));
								else
									acheck = Integer.parseInt(tempa);
							}
							else
								acheck = Integer.parseInt(renum_id);

							// Siblings whose number is at or above the deleted one move down by
							// one. Deleting "1-2" turns "1-3-0" into "1-2-0". The deleted entries
							// are already gone, so only later siblings are left to match.
							if (renum_num <= acheck)	
							{
								if(acheck > 0) // This item is replacing the one removed
								{
									String tbegin = (renum_id + "-") + (new Integer(acheck - 1).toString());

									String pti = (String) p_tree_ids.elementAt(i);

									String full = tbegin;
									if(pti.length() > tbegin.length())
									{
										int ni = 0;
										// Only the part from the next dash on is kept as the
										// suffix. This drops the old sibling number, which can
										// have more digits than the new one, as with "1-10"
										// becoming "1-9".
										if((ni = pti.indexOf("-", tbegin.length())) > -1)
										{
											// gets the end part after the token
											full = full + pti.substring(ni);
										}
									}
									p_tree_ids.setElementAt(full, i);
								}
							}
						}
					}
				}
				else
				{
					int test = 0;
					String s="";

					// this takes us to the item counter
					s = (String) p_tree_ids.elementAt(i);
					// Top-level deletes decrement the leading number of every id above the deleted
					// one. A tree id without a dash throws here, and the empty catch then leaves
					// that id unchanged.
					test = Integer.parseInt(s.substring(0, s.indexOf("-")));
					if(test > renum_num)
					{
						test--;
						s = test + s.substring(s.indexOf("-"));
						p_tree_ids.setElementAt(s, i);
					}
				}

			} 
			catch (Exception ex) {}

		}

		if(appinfo.branch_level)
		{
			if(p_branch_ids != null)
			{
				// this renumbers the items following the deleted one
				for (int i = 0; i < p_branch_ids.size(); i++)
				{
					try
					{
						temp = (String) p_branch_ids.elementAt(i);

						if(!fromFirstLevel)
						{
							if((temp != null) && temp.startsWith(renum_id + "-"))
							{
								if(!temp.equals(renum_id))	
								{
									// changes the tree to reference its new name
									int az = renum_id.length();
									int tch = 0;
									int acheck = 0;
									if((tch = temp.indexOf("-",az)) != -1)
									{
										String tempa = temp.substring(tch + 1);

										if((tch = tempa.indexOf("-")) != -1)
											acheck = Integer.parseInt(tempa.substring(0, tch));
										else
											acheck = Integer.parseInt(tempa);
									}
									else
										acheck = Integer.parseInt(renum_id);
									if (renum_num <= acheck)	
									{
										if(acheck > 0) // This item is replacing the one removed
										{
											String tbegin = (renum_id + "-") + (new Integer(acheck - 1).toString());

											String pti = (String) p_branch_ids.elementAt(i);

											String full = tbegin;
											if(pti.length() > tbegin.length())
											{
												int ni = 0;
												if((ni = pti.indexOf("-", tbegin.length())) > -1)
												{
													// gets the end part after the token
													full = full + pti.substring(ni);
												}
											}
											p_branch_ids.setElementAt(full, i);
										}
									}
								}
							}
						}
						else
						{
							int test = 0;
							String s="";

							// this takes us to the item counter
							s = (String) p_branch_ids.elementAt(i);
							boolean first = false;
							// top level branch ids have no "-"
							if(s.indexOf("-") > -1)
								test = Integer.parseInt(s.substring(0, s.indexOf("-")));
							else
							{
								first = true;
								test = Integer.parseInt(s);
							}

							if(test > renum_num)
							{
								test--;
								if(!first)
									s = test + s.substring(s.indexOf("-"));
								else
									s = new Integer(test).toString();
								p_branch_ids.setElementAt(s, i);
							}
						}

					} 
					catch (Exception ex) {}
				}
			}
		}

		return(false);
	}

	// this deletes the top level item at the index passed in
	// and renumbers the top level items after it
	public boolean deleteSpecItem(int index)
	{
		deleteMLItem(new Integer(index).toString());
		return(false);
	}

	// this moves the top level items at or after the index passed in up by one
	public boolean insertSpecItem(int index)
	{
		int test = 0;
		String s="";

		// this renumbers tree items
		for (int i = 0; i < p_tree_ids.size(); i++)
		{
			s = (String) p_tree_ids.elementAt(i);
			// Assumes every tree id contains a dash. A top-level id without one makes substring
			// throw, and nothing catches it here.
			test = Integer.parseInt(s.substring(0, s.indexOf("-")));

			// Items numbered at or above index are shifted, so the slot at index is left free for
			// the new item.
			if(test >= index)
			{
				test++;
				s = test + s.substring(s.indexOf("-"));
				p_tree_ids.setElementAt(s, i);
			}
		}

		// this renumbers branch items
		int bi = 0;
		for (int k = 0; k < p_branch_ids.size(); k++)
		{
			s = (String) p_branch_ids.elementAt(k);
			bi = s.indexOf("-");
			if(bi != -1)
				test = Integer.parseInt(s.substring(0, s.indexOf("-")));
			else
				test = Integer.parseInt(s);

			if(test >= index)
			{
				test++;
				if(bi != -1)
					s = test + s.substring(s.indexOf("-"));
				else
					s = new Integer(test).toString();
				p_branch_ids.setElementAt(s, k);
			}

		}
		return(false);
	}

	// this is for inserting another item
	public boolean insertMLItem(String treeid, String[] val)
	{
		// treeid must contain a dash, or lastIndexOf returns -1 and substring throws.
		String renum_id = treeid.substring(0, treeid.lastIndexOf("-"));
		int renum_num = new Integer(treeid.substring(treeid.lastIndexOf("-") + 1)).intValue();

		String temp = "";

		int treeIndex = 0;
		// this renumbers the items from the insertion point onwards
		for (int i = 0; i < p_tree_ids.size(); i++)
		{
			// treeIndex is taken from the id's position before renumbering. It stays 0 when treeid
			// is not present yet, so the new item then goes to the front.
			if(((String)p_tree_ids.elementAt(i)).equals(treeid))
				treeIndex = i;

			temp = (String) p_tree_ids.elementAt(i);

			if((temp.startsWith(renum_id + "-") && !(temp.equals(renum_id))))
			{
				// changes the tree to reference its new name
				int az = renum_id.length();
				int tch = 0;
				int acheck = 0;
				if((tch = temp.indexOf("-",az)) != -1)
				{
					String tempa = temp.substring(tch + 1);

					if((tch = tempa.indexOf("-")) != -1)
						acheck = Integer.parseInt(tempa.substring(0, tch));
					else
						acheck = Integer.parseInt(tempa);
				}
				else
					acheck = Integer.parseInt(renum_id);

				// Siblings at or after the insertion number move up by one. Inserting at "1-2"
				// turns "1-2-0" into "1-3-0".
				if (renum_num <= acheck)	
				{
					String tbegin = (renum_id + "-") + (new Integer(acheck + 1).toString());

					String pti = (String) p_tree_ids.elementAt(i);

					String full = tbegin;
					// the suffix starts at the dash after the old number
					if(pti.indexOf("-", renum_id.length() + 1) > -1)
						full = full + pti.substring(pti.indexOf("-", renum_id.length() + 1));

					p_tree_ids.setElementAt(full, i);
				}
			}
		}

		if(appinfo.branch_level)			
		{
			if(p_branch_ids != null)
			{
				for (int i = 0; i < p_branch_ids.size(); i++)
				{
					temp = (String) p_branch_ids.elementAt(i);

					if ((temp.startsWith(renum_id + "-") && !(temp.equals(renum_id))))
					{
						// changes the tree to reference its new name
						int	az = renum_id.length();
						int tch = 0;
						int acheck = 0;
						if((tch = temp.indexOf("-",az)) != -1)
						{
							String tempa = temp.substring(tch + 1);

							if((tch = tempa.indexOf("-")) != -1)
								acheck = Integer.parseInt(tempa.substring(0, tch));
							else
								acheck = Integer.parseInt(tempa);
						}
						else
							acheck = Integer.parseInt(renum_id);

						if (renum_num <= acheck)	
						{
							String tbegin = (renum_id + "-") + (new Integer(acheck + 1).toString());

							String pti = (String) p_branch_ids.elementAt(i);

							String full = tbegin;
							if(pti.indexOf("-", renum_id.length() + 1) > -1)
								full = full + pti.substring(pti.indexOf("-", renum_id.length() + 1));

							p_branch_ids.setElementAt(full, i);
						}
					}
				}
			}
		}

		// The new item is added after renumbering, so it is not itself shifted.
		addItemAt(treeid, val, treeIndex);
		return(false);
	}

	/**
	 * Inserts at the given list position in all three tree lists, so the order of entries and
	 * their indices stay aligned.
	 */
	public void addItemAt(String treeid, String[] value, int index)
	{
		int level;
		int oldpos;

		String[] temp = new String[value.length];
		System.arraycopy(value, 0, temp, 0, value.length);
		p_vals.insertElementAt(temp, index);
		p_tree_ids.insertElementAt(treeid, index);

		// this gives us the level that this belongs in
		level = 0;
		oldpos = 0;
		while ((oldpos = treeid.indexOf("-", oldpos)) != -1) 
		{
			level++;
			oldpos++;
		}

		p_level.insertElementAt(new Integer(level).toString(), index);

	}
}
