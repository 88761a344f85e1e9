/*
 * Swing action that deletes a group node after the user confirms it. When it runs, it asks the
 * node's parent container to delete the group by the node's Name property. setObject must be
 * called before the action fires, because the node is kept in a field and reused by each
 * invocation.
 */
package vrts.ob.gui.isis.extension;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.isis.ISISUtility;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.utils.XErrorHelper;

public class DeleteGroupAction extends AbstractAction {

    private IData m_groupNode;

    public DeleteGroupAction() {
	super(ISISUtility.getLocalString("ACTION.DELETE_CATEGORY"));
	putValue(Action.SMALL_ICON, 
	    ImageLoader.getImageIcon(this.getClass(), "VIP_deletegroupnode_16.gif"));
    }

    public void setObject(IData groupNode) {
	m_groupNode = groupNode;
    }
	
    public void actionPerformed(ActionEvent a) {
	int selChoice = JOptionPane.showConfirmDialog(Environment.getParentFrame(), 
	    ISISUtility.getLocalString("WARNING.DELETE_CATEGORY1"),
	    ISISUtility.getLocalString("TITLE.DELETE_CATEGORY1"),
	    JOptionPane.YES_NO_OPTION);
	// Yes returns YES_OPTION, which has the same value as OK_OPTION, so it passes; No or closing
	// the dialog skips the deletion.
	if (selChoice == JOptionPane.OK_OPTION) {
	    IContainer parentContainer = m_groupNode.getParentContainer();
	    try{
		parentContainer.deleteGroupNode((UnicodeString)m_groupNode.getProperty("Name").getValue());
	    }
	    catch(XError err){
		// A failed deletion is reported with a localized message instead of leaving the event
		// handler.
		XErrorHelper.processXError(ISISUtility.getLocalString("ERRMSG.DELETE_CATEGORY1"), err);
	    }
	}
    }
}
