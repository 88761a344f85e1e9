/*
 * Lets the user pick one volume among the volume children of the source object. The constructor
 * stores the title, loads the volumes, then builds a single-selection table and the selection
 * dialog. getSelectedObjects wraps each chosen item as a VmVolume.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VxVmVolumeTreeTable2ListPanel;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;

public class BrowseVolume extends BrowseAbs
{

    public Vector getSelectedObjects() {
	Vector subs = new Vector();

	// An item whose data is not a volume is logged and skipped, so the returned Vector can be
	// shorter than the selection.
	for ( int i = 0; i < selectedList.size(); i++) {
		try {
			VmVolume vol = new VmVolume(((VISISObject)selectedList.elementAt(i)).getIData());
			subs.addElement(vol);
		} 
		catch (InvalidTypeException ite) {	
			Bug.log(ite);}	
	
	}
	return subs;
    }
	
	public Vector getData() {
		// Only children carrying the volume type code are passed to the factory; any other child
		// types are ignored.
		return VmObjectFactory.createVolumes( VxVmCommon.getChildren(objData, Codes.vrts_vxvm_volume));      
	}
	
    public void displayBrowser() {
	
	table = new VxVmVolumeTreeTable2ListPanel(displayList, true, true, false); 
	// The table lets only one volume be chosen at a time.
	table.setSingleSelectionMode();
	
	// The localized title is used only when the constructor was given null.
	if (getTitle() == null) {
		setTitle(VxVmCommon.getLocalizedDialogTitle("SelectObjectDialog_BROWSE_VOLUMES", objData));
 	}	
	browser = new SelectObjectDialog(frame, this, objData,table);
    }
    
    public BrowseVolume(VBaseFrame frame, IData data,String title) {
	super(frame,data);	
	super.setTitle(title);
	displayList = getData();
	displayBrowser();
    }
}
