package vrts.ob.gui.isis.extension;

import javax.swing.Action;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.isis.ISISEnvironment;

/**
 * Each action is one shared, lazily created instance. Every getter retargets it, so an action
 * handed out earlier then works on the most recent object.
 */
public class ISISExtensionActions {
    private static ImplicitDisconnect m_implicitDisconnect;
    private static DeleteGroupAction m_deleteGroup;
    private static OperationAction m_operationAction;
    private static NewNodeAction m_newNodeAction;

    /** 
     * Get the implicit disconnect action.
     */
    public static Action getImplicitDisconnect(IData currentServer) {
        if(m_implicitDisconnect == null) {
	    // The skin is read only on first creation; later calls keep that first skin.
	    m_implicitDisconnect = new ImplicitDisconnect(ISISEnvironment.currentSkin);         
	}
	m_implicitDisconnect.setCurrentServer(currentServer);
        return m_implicitDisconnect;
    }

    /** 
     * Get the delete Group action.
     */
    public static Action getDeleteGroup(IData groupNode) {
        if(m_deleteGroup == null) {
	    m_deleteGroup = new DeleteGroupAction();         
	}
	m_deleteGroup.setObject(groupNode);
        return m_deleteGroup;
    }

    /** 
     * Get the operation action
     * @param obj the object the action works on
     * @return the shared operation action
     */
    public static Action getOperationAction(IData obj) {
        if(m_operationAction == null) {
	    m_operationAction = new OperationAction();         
	}
  
	m_operationAction.setObject(obj);
        return m_operationAction;
    }

    /** 
     * Get the NewNode action
     * @param obj the current server object
     * @return the shared new node action
     */
    public static Action getNewNodeAction(IData obj) {
        if(m_newNodeAction == null) {
	    m_newNodeAction = new NewNodeAction();         
	}
  
	m_newNodeAction.setCurrentServer(obj);
        return m_newNodeAction;
    }
	
}
