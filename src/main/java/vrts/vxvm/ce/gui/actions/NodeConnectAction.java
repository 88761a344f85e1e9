package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.isis.ISISConnectAction;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmClusterNode;

/**
 * Connects to a cluster node by reusing the current skin's connect action: it preselects this
 * node's name as the server and then forwards the same event.
 */
public class NodeConnectAction extends DefaultTaskAction {

	VmClusterNode node;

	public void actionPerformed(ActionEvent e) {
	// The skin's connect action must be an ISISConnectAction; any other type throws
	// ClassCastException here.
	ISISConnectAction connect = (vrts.ob.gui.isis.ISISConnectAction) (Object)
		Environment.getCurrentSkinObject().getConnectAction();
		connect.setSelectedServer(node.getName());
		connect.actionPerformed(e);
	}

	public NodeConnectAction(VmClusterNode Node) {
		super(VxVmCommon.resource.getText("NodeConnectAction_CONNECT_ID"));
		node = Node;
	}

}
