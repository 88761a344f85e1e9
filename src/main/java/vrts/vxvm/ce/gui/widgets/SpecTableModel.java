package vrts.vxvm.ce.gui.widgets;

import vrts.onegui.vm.util.VTableModel;
import vrts.vxvm.ce.VxVmCommon;

/**
 * One-column, read-only table of the specification lines a wizard's summary page shows.
 */
public class SpecTableModel extends VTableModel {

    /**
     * One row per specification line, under the localized "specifications" header.
     */
    public SpecTableModel(int rows) {
	super(new Object[] { VxVmCommon.resource.getText("SpecTableModel_SPECIFICATIONS") }, rows);
    }

    /**
     * Every cell is read-only.
     */
    public boolean isCellEditable(int row, int column) {
	return false;
    }
}
