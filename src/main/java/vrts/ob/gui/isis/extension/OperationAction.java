/*
 * Swing action that opens a modal operation dialog for whichever data object was last passed to
 * setObject, together with the tree model taken from the shared environment when the action was
 * built.
 */
package vrts.ob.gui.isis.extension;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.tree.TreeModel;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.isis.ISISEnvironment;
import vrts.ob.gui.utils.ImageLoader;

public class OperationAction extends AbstractAction {
	private IData m_data;
	private TreeModel m_treeModel;

	public OperationAction() {
		super("Generic Operation");

		setEnabled(true);
		putValue(SMALL_ICON, ImageLoader.getImageIcon(getClass(), "VIP_task_view_16.gif"));
		// Read once here, so later changes to ISISEnvironment.treeModel don't reach this action.
		m_treeModel = ISISEnvironment.treeModel;
	}

	public void setObject(IData data) {
		m_data = data;
	}

	public void actionPerformed(ActionEvent ae) {
		new OperationDialog(Environment.getParentFrame(), "Operation", true, m_data, m_treeModel).setVisible(true);
	}
}
