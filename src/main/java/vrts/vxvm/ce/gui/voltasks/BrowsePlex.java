/*
 * Lets the user pick one plex among the plex children of the source object. The constructor stores
 * the title, loads the plexes, then builds a single-selection table and the selection dialog.
 * getSelectedObjects wraps each chosen item as a VmPlex.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VxVmPlexTreeTable2ListPanel;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;

public class BrowsePlex extends BrowseAbs {

   /**
    * Items that are not plexes are logged and left out, so the returned Vector can be empty even
    * when something was chosen.
    */
   public Vector getSelectedObjects() {
	Vector subs = new Vector();
	for ( int i = 0; i < selectedList.size(); i++) {
	
		try {
			VmPlex plex = new VmPlex(((VISISObject)selectedList.elementAt(i)).getIData());
			subs.addElement(plex);
		} 
		catch (InvalidTypeException ite){ 
			Bug.log(ite);
		}			
	}


	return subs;
	}

	public Vector getData() {
		// Only children carrying the plex type code are passed to the factory; any other child
		// types are ignored.
		return VmObjectFactory.createPlexes( VxVmCommon.getChildren(objData, Codes.vrts_vxvm_plex));


   }
 
 public void displayBrowser() {
	
	table = new VxVmPlexTreeTable2ListPanel(displayList); 
	// The table lets only one row be chosen at a time.
	table.setSingleSelectionMode();
	
	if (getTitle() == null) {
		setTitle(VxVmCommon.getLocalizedDialogTitle("SelectObjectDialog_BROWSE_PLEX", objData));
 	}	
	browser = new SelectObjectDialog(frame, this, objData,table);
    }
					   
					   
  
    /**
     * The order matters: the title is set first so displayBrowser keeps it, and getData fills
     * displayList before the table is built.
     */
    public BrowsePlex(VBaseFrame frame, IData  data,String title) {
	super(frame,data);
	super.setTitle(title);
	displayList = getData();
	displayBrowser();	
    }
}
