/*
 * Lists the cluster node objects under a cluster-node group node as a table with five fixed
 * columns. makeRowVector only records the node on its first call; on later calls it fetches the
 * objects through VmObjectFactory and keeps the first one for client-extension customization. No
 * preferences are read or written, and viewRemoved does nothing.
 */
package vrts.vxvm.ce.gui.views;

import java.awt.Image;
import java.util.HashSet;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.isis.ISISTableView;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * The table view listing all cluster nodes.
 */

public class AllClusterNodesView extends ISISTableView {
    
    protected IData object;
    protected IData selectedObject = null;
    Vector vColumns = null;
    
    /**
     * Returns the view title in the tab.
     * @return The view title in the tab.
     **/
    public String getTitle() {
        return VxVmCommon.resource.getText("Tab_CLUSTER_NODES");
    } 
    
    public Image getIcon() {
        return VxVmImages.CLUSTER_NODE_SMALL.getImage();
    }
    
    /**
     * Only rows are rebuilt here; the columns come from makeColumnVector alone.
     */
    public void fillData() {
        makeRowVector(selectedObject);
    }
    
    protected Vector makeRowVector(IData selectedObject) {
        // The first call only stores the node and returns no rows; later calls use the argument.
        if (this.selectedObject == null) {
            this.selectedObject = selectedObject;
            return new Vector();
        }
        int nodetype = VxVmCommon.getTypeOfGenericGroup(selectedObject);
        
        // Any other group type yields null, not an empty vector.
        if (nodetype!=VxVmCommon.CLUSTER_NODE_GROUP_NODE ) {
            return null;
        }
        
        Vector v = VmObjectFactory.getObjects(selectedObject,
        "vrts_vxvm_cluster_node");
        if (v.size()==0) {
            return v;
        }
        // An empty result leaves object unchanged from an earlier fetch.
        if (v.size()>0) {
            object = (IData) v.elementAt(0);
        }
        return v;
    }
    
    public void makeColumnVector() {
        // vColumns is never cleared, so each call appends the five names again: two calls leave
        // ten entries.
        if (vColumns==null) {
            vColumns = new Vector();
        }
        
        vColumns.addElement(VxVmCommon.resource.getText("CLUSTER_NODE_NAME_ID"));
        vColumns.addElement(VxVmCommon.resource.getText("CLUSTER_NODE_STATUS_ID"));
        vColumns.addElement(VxVmCommon.resource.getText("CLUSTER_NODE_CLUSTER_ID"));
        vColumns.addElement(VxVmCommon.resource.getText("CLUSTER_NODE_MASTER_ID"));
        vColumns.addElement(VxVmCommon.resource.getText("CLUSTER_NODE_ACTIVE_ID"));
    }
    
    public void viewRemoved() {
    }
    
    protected Vector makeColumnVector(HashSet f) {
        return new Vector();
    }
    
    protected void applyClientExtensionCustomization(IData object) {
        // Skipped until a fetch has found a cluster node; the argument itself is never used.
        if (this.object!=null) {
            super.applyClientExtensionCustomization(this.object);
        }
    }
    
    public String getID() {
        return "VxVmAllClusterNodesView";
    }
    
    public AllClusterNodesView(IData currentNode) {
        m_currentSelectedObject = currentNode;
    }
}
