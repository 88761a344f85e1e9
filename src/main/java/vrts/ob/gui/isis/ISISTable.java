/*
 * Table that only narrows ObTable's constructor to take an ISISTableModel.
 */
package vrts.ob.gui.isis;

import vrts.ob.gui.views.table.ObTable;

public class ISISTable extends ObTable
{
	public ISISTable(ISISTableModel mdl)
	{
		super(mdl);
	}
}
