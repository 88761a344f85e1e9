/*
 * Lets the user pick disks belonging to the disk group built from the source object. The
 * constructor stores the title, loads the list through getData, then builds the table and the
 * selection dialog straight away. getSelectedObjects later wraps each chosen item as a VmDisk.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VxVmDiskTreeTable2ListPanel;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class BrowseDisk extends BrowseAbs
{
    public Vector getSelectedObjects() {
		Vector subs = new Vector();
		// setSelectedObjects must have been called first. Items whose data is not a disk are
		// dropped without logging, so the result can be shorter than the selection.
		for ( int i = 0; i < selectedList.size(); i++) {
			try {
				VmDisk disk = new VmDisk(((VISISObject)selectedList.elementAt(i)).getIData());
				subs.addElement(disk);
			} 
			catch (InvalidTypeException ite){ }			
		}
		return subs;
	}
	public Vector getData()
	{
		Vector disks = new Vector();

		// An empty Vector is returned when the factory yields null or when the source is not a
		// disk group; the second case is logged.
		try {
            VmDiskGroup vdg=VmObjectFactory.createDiskGroup(objData);
            if(vdg!=null)
            	disks =vdg.getDisks();
			
		}catch (InvalidTypeException InvTE){ 
		    Bug.log(InvTE);
		}
		return disks;
    
	}

    public void displayBrowser() {
	
	table = new VxVmDiskTreeTable2ListPanel(displayList);

	// A title passed to the constructor is kept; only a null title falls back to the localized
	// default.
	if (getTitle() == null) {
	    setTitle(VxVmCommon.getLocalizedDialogTitle("SelectObjectDialog_BROWSE_DISKS", objData));
 	}
	browser = new SelectObjectDialog(frame, this, objData,table);
    }

    public BrowseDisk(VBaseFrame frame, IData data,String title) {
	super(frame,data);
	super.setTitle(title);
	// getData has to run before displayBrowser, because the table is built from displayList.
	displayList = getData();
	displayBrowser();
    }
}
