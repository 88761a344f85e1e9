/*
 * Adds an enclosure rename item to a JMenu or popup menu for one enclosure or a selection of
 * enclosures, then enables it through EnclosureOpValidator. Each entry point stores the selection
 * and popup flag in static fields, calls createItems and then setItemsEnabled, which clears the
 * fields through cleanup, so calls must not overlap.
 */
package vrts.vxvm.ce.gui.menus;

import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.onegui.util.MnemonicUtil;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.EnclosureRenameAction;
import vrts.vxvm.util.objects2.Enclosure;
import vrts.vxvm.util.validators.EnclosureOpValidator;

/**
 * This is the factory class to add EnclosureMenuItems to menu.
 */
public class EnclosureMenuFactory {

    private static Vector encls;
    private static JMenuItem rename = null;
    private static boolean bPopup = false;

    public static void addMenuItems(JMenu menu,
         Enclosure encl) {

	encls = new Vector();
	encls.add(encl);
	bPopup = false;
	createItems(new VMenuContainer(menu));
        setItemsEnabled();
    }
    public static void addMenuItems(JMenu menu, Vector encls) {
        EnclosureMenuFactory.encls = encls;
	bPopup = false;
	createItems(new VMenuContainer(menu));
        setItemsEnabled();
    }


    public static void addMenuItems(JPopupMenu menu,
         Enclosure encl) {
	encls = new Vector();
	encls.add(encl);
	bPopup = true;
	createItems(new VMenuContainer(menu));
        setItemsEnabled();
    }

    public static void addMenuItems(JPopupMenu menu, Vector encls) {
        EnclosureMenuFactory.encls = encls;
	bPopup = true;
	createItems(new VMenuContainer(menu));
        setItemsEnabled();
    }

    /**
     * Decides from the first enclosure only. For an NT object it returns before adding even the
     * separator. The rename item is added only for a non-zero OS type, although the action object
     * is created in either case.
     */
    private static final void createItems(VMenuContainer menu) {
	Enclosure encl = (Enclosure)encls.elementAt(0);
        int host_os_type = VxVmCommon.getOSType(encl.getIData());

	if(VxVmCommon.isWinNTObject(encl.getIData())) return;

	menu.addSeparator();

	EnclosureRenameAction rename_action = new EnclosureRenameAction(encls);
	if (host_os_type != 0) {
	    rename = menu.add(rename_action);
	    if (!bPopup) {
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.
		    getMnemonic("EnclosureRenameAction_TITLE_ID"),
		    rename);
	    }
	    VxVmCommon.setIdentity(rename, rename_action.getClass().getName());
	}
    }

    private static final void setItemsEnabled(){
	// no rename item is created for NT enclosures
	if(rename != null)
	    rename.setEnabled(EnclosureOpValidator.canRename(encls));
      cleanup();
    }

    /**
     * Clears the selection and the item, so a later call cannot enable a stale item.
     */
    private static final void cleanup() {
      encls = null;
      rename = null;
    }

}
