package vrts.vxvm.ce;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.views.tree.ITreeNode;
import vrts.ob.gui.views.tree.ITreeViewCustomizer;
import vrts.vxvm.ce.gui.util.VmCompareNumberInString;
import vrts.vxvm.ce.gui.util.VmCompareVolumeName;
import vrts.vxvm.util.Codes;

/**
 * VxVM customizer class
 */
class VxVmTreeCustomizer implements ICustomize{

    // target of the last update(IData, Object) call
    private Object CustObj = null;

    /**
     * Shared by every node this customizer touches; the same comparator instance is set on the
     * customizer and on non-volume group nodes.
     */
    VmCompareNumberInString nameComparator	= new VmCompareNumberInString();
    VmCompareVolumeName volumeNameComparator = new VmCompareVolumeName();
    

    /**
     * Method update
     *
     * @see vrts.ob.gui.extension.ICustomize
     *
     * @param data
     * @param target
     *
     */    
    public void update(IData data, Object target){
	
	// Remember the target for later updates
	CustObj = target;

	// Any other target is only remembered in CustObj; nothing else happens for it.
	if ( target instanceof ITreeViewCustomizer ) {

	    // Cast the target into a tree view customizer
	    ITreeViewCustomizer customizer = (ITreeViewCustomizer) target;

	    // Set before the node-specific choice below, so a group node can still replace it with its
	    // own comparator.
	    customizer.setComparator( nameComparator );

	    ITreeNode node = customizer.getCurrentNode();
	    int groupType = -1;
	    // Provide a sorter
	    if ( VxVmCommon.isGenericGroup(node.getDataObject()) ) {
		groupType = VxVmCommon.getTypeOfGenericGroup(node.getDataObject());
		if (groupType == VxVmCommon.VOLUME_GROUP_NODE)
		    node.setComparator( volumeNameComparator );
		else
		    node.setComparator( nameComparator );
	    }
	    
	    // On OS type 0, add the container volume of a disk as its child
	    if(data.isA(Codes.vrts_vxvm_disk) &&  
	       VxVmCommon.getOSType(node.getDataObject()) == 0){
		// Only the first container volume is added. A non-null but empty vector would throw here,
		// because elementAt(0) is called without a size check.
		Vector containerVolumes = VxVmCommon.getChildren(
			   node.getDataObject(),
			   "vrts_vxvm_containervolume");
		if( containerVolumes != null ){
		    customizer.addChild(((IData)containerVolumes.elementAt(0)));
		} 
	    }
	    
	    // Volumes and disk groups show no children in the tree
	    if(data.isA(Codes.vrts_vxvm_volume) ||
	       data.isA(Codes.vrts_vxvm_diskgroup)){
		// The children are read from the node but removed through the customizer. Each index is
		// read once from v, so this loop relies on v not shrinking while removals happen.
		Vector v=node.getIDataChildren();
		if(v != null && v.size() > 0){
		    for(int i=0;i<v.size();i++){
			customizer.removeChild( (IData)v.elementAt(i) );
		    }	
		}
	    }
	    // On OS type 0, container volumes show no children either
	    if (VxVmCommon.getOSType(node.getDataObject()) == 0 &&
		data.isA("vrts_vxvm_containervolume") ){
		Vector v=node.getIDataChildren();
		if(v != null && v.size() > 0){
		    for(int i=0;i<v.size();i++){
			customizer.removeChild( (IData)v.elementAt(i) );
		    }
			// This return is the last statement in the branch, so it only skips the closing
			// braces. It changes nothing.
			return;
		}
	    }
	}
    }
	
    /**
     * Method update
     *
     * @see vrts.ob.gui.extension.ICustomize
     *
     * @param data
     */ 
    public void update(IData data) {
	// update(IData) works only after update(IData, Object) has stored a target. Before that it
	// does nothing.
	if ( CustObj == null ) {
	    return;
	}
	if ( CustObj instanceof ITreeViewCustomizer ) {

	    // Cast the target into a tree view customizer
	ITreeViewCustomizer customizer = 
	    (ITreeViewCustomizer)CustObj;
	
	ITreeNode node = customizer.getCurrentNode();
	
	// On OS type 0, add the container volume of a disk as its child
	if ( VxVmCommon.getOSType(data) == 0 ) {
	    if( data.isA( Codes.vrts_vxvm_disk ) ) { 

		Vector containerVolumes = VxVmCommon.getChildren(
						       data,
						       "vrts_vxvm_containervolume");
		if( containerVolumes != null ){
		    customizer.addChild(((IData)containerVolumes.elementAt(0)));
		} 
	    }
	}

		// Provide a sorter
		if ( VxVmCommon.isGenericGroup(data) ) {
		    int groupType = VxVmCommon.getTypeOfGenericGroup(data);
		    if (groupType == VxVmCommon.VOLUME_GROUP_NODE)
			node.setComparator( volumeNameComparator );
		    else
			node.setComparator(nameComparator);
		}	    
	}
    }
}
