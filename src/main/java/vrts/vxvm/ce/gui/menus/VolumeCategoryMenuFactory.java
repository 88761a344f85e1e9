/*
 * Adds a create-volume item, and optionally a view of all volumes, to the menu or popup for a
 * volumes category node. Both createItems and setItemsEnabled look up the node's disk groups
 * through VxVmCommon.getObjects, and items appear only when at least one disk group is found. The
 * create action targets the first disk group, while the volume view collects the volumes of every
 * disk group. Static fields pass the node and items between the steps, and cleanup nulls them
 * afterwards.
 */
package vrts.vxvm.ce.gui.menus;

import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IData;
import vrts.onegui.util.MnemonicUtil;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.DGCreateVolAction;
import vrts.vxvm.ce.gui.actions.VolumeViewAction;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * A factory providing menu items for the volumes category
 * node.
 */

public class VolumeCategoryMenuFactory
{
	private static IData node;
	private static JMenuItem diskview;
	private static JMenuItem volumeview;
	private static JMenuItem create_volume;

	private static boolean bPopup;

	public static void addMenuItems(JMenu menu,IData node0){
		node=node0;
		bPopup = false;
		createItems(new VMenuContainer(menu));
		setItemsEnabled();
	}

	public static void addMenuItems(JPopupMenu popup_menu,IData node0){
		node=node0;
		bPopup = true;
		createItems(new VMenuContainer(popup_menu));
		setItemsEnabled();
	}


	private static final void createItems(VMenuContainer container){
	    
	    // Any exception during the build goes to Bug.log and keeps the items added so far; the
	    // separator is added first, so it can remain even when no items follow.
	    try {
		container.addSeparator();

		Vector diskgroups;
                Vector dg_data = VxVmCommon.getObjects(node, Codes.vrts_vxvm_diskgroup);

        	if (dg_data != null) {
		    int num_dgs = dg_data.size();
		    if (num_dgs > 0 ) {
	                diskgroups = VmObjectFactory.createDiskGroups(dg_data);

		        int num_selected_dg = diskgroups.size();

		        Vector volumes = new Vector();
		        // Flattens the volumes of each disk group into one Vector; for example, groups
		        // with 2 and 3 volumes give 5 entries for the volume view.
		        for (int i=0; i < num_selected_dg; i++) {
		             Vector v = ((VmDiskGroup)diskgroups.elementAt(i)).getVolumes();
		             int size = v.size();
			     for (int k=0; k<size; k++)
				volumes.addElement(v.elementAt(k));
		        }
			
			/* if there are no diskgroups in the selected list 
			   escape this piece of code.
			*/
			if (diskgroups != null && diskgroups.size() > 0) {
		        VmDiskGroup dg = (VmDiskGroup) diskgroups.elementAt(0);

			DGCreateVolAction action = new DGCreateVolAction(dg);

			create_volume =
				container.add(action);


			if (!bPopup)
				MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("CREATE_VOLUME_ID"), create_volume);
			VxVmCommon.setIdentity(
				create_volume,
				action.getClass().getName());

     		     // The volume view item appears only when the first disk group's OS type is
     		     // non-zero and Bug.DEBUGCJT is true.
     		     if (VxVmCommon.getOSType(dg.getIData()) != 0 && Bug.DEBUGCJT ) {
			  VolumeViewAction action1 =
			 	new VolumeViewAction(volumes, VolumeViewAction.ALL_VOLUMES);
		     	  volumeview =
			   		container.add(action1);
			  if (!bPopup)
			   	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VOLUME_VIEW_ID"), volumeview);
	   		  VxVmCommon.setIdentity(
			   	volumeview,
			   	action1.getClass().getName());
		    }
		 }
	    	}
	     }
	   } catch (Exception e) {
                Bug.log("VolumeCategoryMenuFactory", e);
            }
	}

	private static final void setItemsEnabled(){
	    Vector diskgroups;
            Vector dg_data = VxVmCommon.getObjects(node, Codes.vrts_vxvm_diskgroup);
        
	    if (dg_data != null) {
                int num_dgs = dg_data.size();
                // Checking create_volume skips enabling when createItems added no item, for
                // instance after it caught an exception.
                if (num_dgs > 0 && create_volume != null ) {
                    diskgroups = VmObjectFactory.createDiskGroups(dg_data);

		    /* if there are no diskgroups in the selected list
		       escape this piece of code.
		    */
		    if (diskgroups != null && diskgroups.size() > 0)
		        create_volume.setEnabled(true);
	        
               }
            }
		cleanup();
	}

	private static final void cleanup(){
		node=null;
		diskview=null;
		volumeview=null;
		create_volume=null;
	}
}
