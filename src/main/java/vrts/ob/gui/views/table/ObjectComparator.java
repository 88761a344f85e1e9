/*
 * Orders IData values by display name, using a Collator for the current locale. When both values
 * are utility objects it instead compares their ISISUtility names, ignoring case. Any pair that is
 * not two IData values compares as equal.
 */
package vrts.ob.gui.views.table;

import java.text.Collator;
import java.util.Comparator;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.isis.ISISUtility;
import vrts.ob.gui.utils.DatabaseUtility;

class ObjectComparator implements java.util.Comparator
{

    /**
     * Compare two Objects of type IData for order.
     */
    public int compare(Object o1, Object o2)
    {
        if (o1 instanceof IData && o2 instanceof IData)
        {
            IData d1 = (IData) o1;
            IData d2 = (IData) o2;

            String name1 = ObjectColumn.m_integrator.getDisplayName(d1);
            String name2 = ObjectColumn.m_integrator.getDisplayName(d2);

            // Both objects must be utility objects for this branch. A mixed pair falls through to
            // the locale comparison of display names.
            if (DatabaseUtility.isUtilityObject(d1) && DatabaseUtility.isUtilityObject(d2))
            {
                name1 = ISISUtility.getName(d1);
                name2 = ISISUtility.getName(d2);

                return name1.compareToIgnoreCase(name2);
            }

            Collator normalizer = Collator.getInstance(Environment.getCurrentLocale());

            return normalizer.compare(name1, name2);
        }

        // Returning 0 treats null or other object types as equal rather than throwing.
        return 0;
    }


    /**
     * Check equality for this comparator.
     */
    public boolean equals(Object obj)
    {
        return false;
    }

}
