/*
 * Lets the user pick disk groups taken from the source object. The constructor stores the title,
 * fills displayList from the factory and opens the selection dialog at once. getSelectedObjects
 * turns each chosen item into a VmDiskGroup.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VxVmDiskGroupTreeTable2ListPanel;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class BrowseDiskGroups extends BrowseAbs
{

   public Vector getSelectedObjects() {
	Vector subs = new Vector();
	// Items that cannot be built as a disk group are skipped silently, so the returned Vector may
	// hold fewer entries than the selection.
	for ( int i = 0; i < selectedList.size(); i++) {
		try {
			VmDiskGroup diskGroup = new VmDiskGroup(((VISISObject)selectedList.elementAt(i)).getIData());
		    subs.addElement(diskGroup);
		} 
		catch (InvalidTypeException ite){ 	}			
	}
	return subs;
    }
	
	public Vector getData() {
		return VmObjectFactory.getDiskGroups( objData);
	}
    public void displayBrowser() {
	
	table = new VxVmDiskGroupTreeTable2ListPanel(displayList); 
	
	if (getTitle() == null) {
	    // Only reached when the constructor was given a null title.
	    setTitle(VxVmCommon.getLocalizedDialogTitle("SelectObjectDialog_BROWSE_DISKGROUPS", objData));
 	}	
	browser = new SelectObjectDialog(frame, this, objData,table);
    }
	
    public BrowseDiskGroups(VBaseFrame frame, IData data,String title) {
	super(frame,data);
	super.setTitle(title);
	// The list must be loaded before displayBrowser, which hands displayList to the table.
	displayList = getData();
	displayBrowser();
    }
}
