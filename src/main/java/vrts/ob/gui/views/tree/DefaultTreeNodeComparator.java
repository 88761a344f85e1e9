/*
 * Orders ObTreeNode objects by name: ordinary pairs compare display names with a Collator for
 * Environment's current locale. When either node is a utility node, each side whose user object is
 * IData with a "Name" property uses that value instead, and the pair is compared ignoring case.
 */
package vrts.ob.gui.views.tree;

import java.text.Collator;
import java.util.Comparator;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.gui.core.Environment;

public class DefaultTreeNodeComparator implements Comparator
{
	public DefaultTreeNodeComparator ()
	{
	}

	/**
	 * Both arguments must be ObTreeNode instances; anything else raises ClassCastException before
	 * any name is read.
	 */
	public int compare (Object o1, Object o2)
	{
		ObTreeNode to1 = null;
		ObTreeNode to2 = null;
		int iReturn = 0;
		if (o1 instanceof ObTreeNode)
		{
			to1 = (ObTreeNode) o1;
		} else
		{
			throw new ClassCastException ("Cannot cast first param to ObTreeNode");
		}
		if (o2 instanceof ObTreeNode)
		{
			to2 = (ObTreeNode) o2;
		} else
		{
			throw new ClassCastException ("Cannot cast first param to ObTreeNode");
		}

		// A fresh Collator is fetched on every call, so a change of current locale affects the
		// very next comparison.
		Collator c = Collator.getInstance (Environment.getCurrentLocale ());
		String name1 = to1.getDisplayName ();
		String name2 = to2.getDisplayName ();
		if (to1.isUtilityNode () || to2.isUtilityNode ())
		{
			// utility nodes are compared by their "Name" property when available
			Object oo1 = to1.getUserObject ();
			Object oo2 = to2.getUserObject ();
			if (oo1 instanceof IData)
			{
				Property p = ((IData) oo1).getProperty ("Name");
				if (p != null)
				{
					name1 = p.getValue ().toString ();
				}
			}
			if (oo2 instanceof IData)
			{
				Property p = ((IData) oo2).getProperty ("Name");
				if (p != null)
				{
					name2 = p.getValue ().toString ();
				}
			}			
			// Example: "beta" against "Alpha" gives a positive result, so Alpha sorts first
			// whatever the letter case.
			iReturn = name1.compareToIgnoreCase (name2);
		} else
		{
			iReturn = c.compare (name1, name2);
		}
		return iReturn;
	}
	
	public boolean equals (Object o)
	{
		return false;
	}
}
