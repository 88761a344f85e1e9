/*
 * Shared icon handler: a current object is set, then getIcon picks the category image for the
 * partitions folder, the partition image for partition objects, and null otherwise. The
 * VISISObject overloads set the current object from its IData first.
 */
package vrts.sysdisk.ce;

import javax.swing.ImageIcon;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.IconAdapter;
import vrts.util.objects.VISISObject;

public class SysDiskIcon extends IconAdapter {

    private IData currentObject; 

    public void setCurrentObject (IData object) {
	currentObject = object;
    }
    
    public ImageIcon getIcon() {
	if(SysDiskCommon.isGenericGroup(currentObject) && SysDiskCommon.getTypeOfGenericGroup(currentObject) == SysDiskCommon.PARTITIONS_GROUP_NODE)
	    return SysDiskImages.PARTITION_CATEGORY;
	if(currentObject.isA("vrts_dskpro_partition")) 
		return SysDiskImages.PARTITION;
	return null;
    }
    
    /**
     * No overlay is ever applied.
     */
    public int getOverlay() {
	return 0;
    }
    
    public boolean isOverrideable() {
	return false;
    }

    public ImageIcon getIcon(VISISObject obj) {
	setCurrentObject(obj.getIData());
	return getIcon();
    }

    public int getOverlay(VISISObject obj) {
	setCurrentObject(obj.getIData());
	return getOverlay();
    }
    
}
