/*
 * Table column whose two constructors pass their arguments straight to ObTableColumn, adding no
 * behaviour of their own.
 */
package vrts.ob.gui.isis;

import java.util.Comparator;

import javax.swing.table.TableCellRenderer;

import vrts.ob.gui.views.table.ObTableColumn;

public class ISISTableColumn extends ObTableColumn
{
	public ISISTableColumn(String propName, String displayName, TableCellRenderer tcr, Comparator c)
	{
		super(propName, displayName, tcr, c);
	}

	public ISISTableColumn(String column)
	{
		super(column);
	}
}
