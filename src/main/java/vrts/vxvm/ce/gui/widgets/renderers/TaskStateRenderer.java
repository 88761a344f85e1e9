/*
 * Turns a task's state properties into localized status text: vxvmstate is checked first, and only
 * when it matches none of its four codes does the generic State decide. Values that are not IData
 * render blank.
 */
package vrts.vxvm.ce.gui.widgets.renderers;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.Progress;

/**
 * Status column of the task view for volume manager tasks: the task's own state
 * (running, paused, aborting, done) from its "vxvmstate", else its generic "State".
 */
public class TaskStateRenderer extends DefaultTableCellRenderer {

    public Component getTableCellRendererComponent(JTable table, Object value,
						   boolean isSelected, boolean hasFocus,
						   int row, int column) {
	// The base renderer gets an empty value and no focus, so it sets only colours from the
	// selection; the text is set afterwards.
	super.getTableCellRendererComponent(table, "", isSelected, false, row, column);
	if (value instanceof IData)
	    setText(" " + stateText((IData) value));
	return this;
    }

    /**
     * A missing or unparsable property reads as -1; e.g. a task without vxvmstate whose State
     * equals Progress.VEA_STATE_DONE shows the Done text, and one matching neither switch shows an
     * empty string.
     */
    static String stateText(IData task) {
	int state = intValue(task, "vxvmstate");
	switch (state) {
	case Progress.STATE_RUNNING:
	    return VxVmCommon.resource.getText("TaskState_Running");
	case Progress.STATE_SUSPENDED:
	    return VxVmCommon.resource.getText("TaskState_Paused");
	case Progress.STATE_ABORTING:
	    return VxVmCommon.resource.getText("TaskState_Aborting");
	case Progress.STATE_DONE:
	    return VxVmCommon.resource.getText("TaskState_Done");
	}
	// Started and in-progress both show as Running.
	switch (intValue(task, "State")) {
	case Progress.VEA_STATE_STARTED:
	case Progress.VEA_STATE_INPROGRESS:
	    return VxVmCommon.resource.getText("TaskState_Running");
	case Progress.VEA_STATE_DONE:
	    return VxVmCommon.resource.getText("TaskState_Done");
	case Progress.VEA_STATE_SUSPENDED:
	    return VxVmCommon.resource.getText("TaskState_Paused");
	}
	return "";
    }

    private static int intValue(IData data, String key) {
	Property p = data.getProperty(key);
	if (p == null)
	    return -1;
	try {
	    // The value is trimmed so padded numbers still parse.
	    return Integer.parseInt(p.getValue().toString().trim());
	} catch (NumberFormatException e) {
	    return -1;
	}
    }
}
