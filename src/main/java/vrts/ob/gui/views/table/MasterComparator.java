/*
 * Compares two table row objects by the values a chosen column takes from them, in ascending or
 * descending order. setSortColumn must be called first. compare then hands off to the column's own
 * comparator if there is one; otherwise it deals with data objects, properties and nulls before
 * comparing. Each result is negated when the order is -1.
 */
package vrts.ob.gui.views.table;

import java.text.Collator;
import java.util.Comparator;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.IDataType;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.isis.ISISUtility;
import vrts.ob.gui.utils.DatabaseUtility;
import vrts.ob.gui.utils.Debug;

class MasterComparator implements Comparator {

    ObTableColumn m_columnToSort;
    Comparator m_childComparator;
    // 1 is ascending, -1 is descending
    int m_order;

    public MasterComparator() {
	super();
	m_order = 1;
    }

    public void setOrder(int order) {
	m_order = order;
    }

    public void setSortColumn(ObTableColumn column) {
	m_columnToSort = column;
	// The column's comparator is cached here, so a later change to it is seen only after
	// setSortColumn runs again; a null column throws NullPointerException.
	m_childComparator = m_columnToSort.getComparator();
    }

    public int compare(Object o1, Object o2) {
	if (m_columnToSort == null) {
	    if (Environment.debug)
		Debug.write("Error: Column to sort is null");
	    return -1;
	}
	Object value1 = m_columnToSort.getValue((IData) o1);
	Object value2 = m_columnToSort.getValue((IData) o2);
	if (m_childComparator != null) {
	    int comparatorReturn = m_childComparator.compare(value1, value2);
	    if (m_order == -1)
		comparatorReturn *= -1;
	    return comparatorReturn;
	}
	// Data objects are compared by display name. If only the first value is a data object, it
	// sorts first when ascending and last when descending.
	if (value1 instanceof IData) {
	    IData data = (IData) value1;
	    if (DatabaseUtility.isUtilityObject(data))
		value1 = ISISUtility.getName(data);
	    else
		value1 = Integrator.getInstance().getDisplayName(data);
	    if (!(value2 instanceof IData)) {
		if (m_order == -1)
		    return 1;
		else
		    return -1;
	    }
	    IData data2 = (IData) value2;
	    if (DatabaseUtility.isUtilityObject(data2))
		value2 = ISISUtility.getName(data2);
	    else
		value2 = Integrator.getInstance().getDisplayName(data2);
	}
	// Nulls sort first in ascending order and last in descending order.
	if (value1 == null && value2 == null)
	    return 0;
	if (value1 == null && value2 != null) {
	    if (m_order == -1)
		return 1;
	    else
		return -1;
	}
	if (value1 != null && value2 == null) {
	    if (m_order == -1)
		return -1;
	    else
		return 1;
	}
	if (value1 instanceof Property) {
	    if (value2 instanceof Property) {
		value1 = ((Property) value1).getValue();
		value2 = ((Property) value2).getValue();
	    } else {
		// When only the first value is a Property, its inner value is compared as text by char
		// code, not by locale; a null inner value falls to the null rules below.
		value1 = ((Property) value1).getValue();
		if (value1 != null) {
		    String column1 = value1.toString();
		    String column2 = value2.toString();
		    int comparatorReturn = column1.compareTo(column2);
		    if (m_order == -1)
			comparatorReturn *= -1;
		    return comparatorReturn;
		}
	    }
	}
	if (value1 == null || value2 == null) {
	    if (value1 == null && value2 == null)
		return 0;
	    int nullOrder = (value1 == null) ? -1 : 1;
	    if (m_order == -1)
		nullOrder *= -1;
	    return nullOrder;
	}
	if (value1 instanceof IDataType) {
	    if (!(value2 instanceof IDataType)) {
		String column1 = value1.toString();
		String column2 = value2.toString();
		int comparatorReturn
		    = (Collator.getInstance(Environment.getCurrentLocale())
			   .compare(column1, column2));
		if (m_order == -1)
		    comparatorReturn *= -1;
		return comparatorReturn;
	    }
	    int comparatorReturn
		= ((IDataType) value1)
		      .compareTo((IDataType) value2);
	    if (m_order == -1)
		comparatorReturn *= -1;
	    return comparatorReturn;
	}
	// The ordering depends on the locale: String.compareTo would put "a" (97) after "B" (66),
	// while a Collator for English puts "a" first.
	int comparatorReturn
	    = (Collator.getInstance(Environment.getCurrentLocale())
		   .compare(value1.toString(), value2.toString()));
	if (m_order == -1)
	    comparatorReturn *= -1;
	return comparatorReturn;
    }

    /**
     * Always false, so a comparator never counts as equal to any object, not even itself.
     */
    public boolean equals(Object obj) {
	return false;
    }
}
