/*
 * Builds subdisk operation items into a menu or popup menu: join, move and split, plus remove
 * unless the OS type is 0. It then enables each item through SubdiskOpValidator against the
 * selected subdisks. The single-subdisk overloads wrap their argument in a new one-element Vector,
 * so createItems and the validators always see a Vector. Static fields carry state between the
 * steps: addMenuItems sets the selection and popup flag, createItems stores each item,
 * setItemsEnabled reads them and cleanup nulls them all, so builds must not overlap.
 */
package vrts.vxvm.ce.gui.menus;

import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.onegui.util.MnemonicUtil;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.SubDiskJoinAction;
import vrts.vxvm.ce.gui.actions.SubDiskMoveAction;
import vrts.vxvm.ce.gui.actions.SubDiskRemoveAction;
import vrts.vxvm.ce.gui.actions.SubDiskSplitAction;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.validators.SubdiskOpValidator;

public class SubdiskMenuFactory
{
	private static Vector subdisks;

	private static JMenuItem join_subdisk;
	private static JMenuItem move_subdisk;
	private static JMenuItem split_subdisk;
	private static JMenuItem remove_subdisk;
	private static boolean bPopup;

	public static void addMenuItems(JMenu menu, VmSubdisk subdisk){
		subdisks = new Vector();
		subdisks.add(subdisk);

		bPopup = false;
		createItems(new VMenuContainer(menu));
		setItemsEnabled();
	}

	public static void addMenuItems(JMenu menu, Vector subdisks){

		SubdiskMenuFactory.subdisks = subdisks;

		bPopup = false;
		createItems(new VMenuContainer(menu));
		setItemsEnabled();
	}

	public static void addMenuItems(JPopupMenu popup_menu, VmSubdisk subdisk){
		subdisks = new Vector();

		subdisks.add(subdisk);


		bPopup = true;
		createItems(new VMenuContainer(popup_menu));
		setItemsEnabled();
	}

	public static void addMenuItems(JPopupMenu popup_menu, Vector subdisks){

		SubdiskMenuFactory.subdisks = subdisks;

		bPopup = true;
		createItems(new VMenuContainer(popup_menu));
		setItemsEnabled();
	}

	/**
	 * The first subdisk supplies the OS type and is the only one passed to the split and remove
	 * actions; an empty Vector makes elementAt(0) throw before anything is added.
	 */
	private static final void createItems(VMenuContainer container){
		VmSubdisk subdisk =
			(VmSubdisk)subdisks.elementAt(0);		     

	        int os_type = VxVmCommon.getOSType(subdisk.getIData());
		

		container.addSeparator();
		
			// Join and move receive the whole selection, unlike split and remove.
			SubDiskJoinAction action =
				new SubDiskJoinAction(subdisks);

			join_subdisk =
				container.add(action);


			if (!bPopup)
				MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("JOIN_ID"), join_subdisk);
			VxVmCommon.setIdentity(
				join_subdisk,
				action.getClass().getName());

		SubDiskMoveAction action0 = new SubDiskMoveAction(subdisks);
		move_subdisk = container.add(action0);

		if (!bPopup)
			MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("MOVE_ID"), move_subdisk);
		VxVmCommon.setIdentity(
			move_subdisk,
			action0.getClass().getName());
			
		SubDiskSplitAction action1 = new SubDiskSplitAction(subdisk);
		split_subdisk=container.add(action1);
		if (!bPopup)
			MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("SPLIT_ID"), split_subdisk);
		VxVmCommon.setIdentity(
			split_subdisk,
		action1.getClass().getName());
	
		// With OS type 0 the remove item and its separator are skipped, so remove_subdisk stays
		// null from the previous cleanup and setItemsEnabled leaves it alone.
		if (os_type != 0) {
			container.addSeparator();

			SubDiskRemoveAction action2= new SubDiskRemoveAction(subdisk);
			remove_subdisk = container.add(action2);

			if (!bPopup)
				MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("SD_REMOVE_ID"), remove_subdisk);

		VxVmCommon.setIdentity(remove_subdisk, action2.getClass().getName());
		}

	}

	/**
	 * The null checks cover items that createItems did not make; each item's enabled state is the
	 * matching validator's result for the whole selection.
	 */
	private static final void setItemsEnabled(){
		if (join_subdisk != null)
			join_subdisk.setEnabled(SubdiskOpValidator.canJoin(subdisks));
		if (move_subdisk != null)
			move_subdisk.setEnabled(SubdiskOpValidator.canMove(subdisks));
		if (split_subdisk!=null)
			split_subdisk.setEnabled(SubdiskOpValidator.canSplit(subdisks));
		if (remove_subdisk!=null)
			remove_subdisk.setEnabled(SubdiskOpValidator.canRemove(subdisks));
		cleanup();
	}

	/**
	 * Clearing the statics drops the references to the selection and menu items once they are
	 * configured.
	 */
	private static final void cleanup(){
		subdisks=null;
		join_subdisk=null;
		move_subdisk=null;
		split_subdisk=null;
		remove_subdisk=null;
	}
}
