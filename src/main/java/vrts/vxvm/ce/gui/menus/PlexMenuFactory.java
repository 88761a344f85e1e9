/*
 * Adds plex actions to a JMenu or popup menu for one plex or a selection of plexes and enables
 * them through PlexOpValidator. Each public entry point stores the selection in the static plexes
 * field and the popup flag in bPopup, then calls createItems followed by setItemsEnabled, which
 * ends with cleanup clearing those fields. The first plex decides which items exist. The whole
 * vector goes to the actions and validators, except the plex removal action, which is given the
 * first plex alone.
 */
package vrts.vxvm.ce.gui.menus;

import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.ob.gui.core.Environment;
import vrts.onegui.util.MnemonicUtil;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.PlexAttachMirrorAction;
import vrts.vxvm.ce.gui.actions.PlexDetachMirrorAction;
import vrts.vxvm.ce.gui.actions.PlexDissocMirrorAction;
import vrts.vxvm.ce.gui.actions.PlexRemoveAction;
import vrts.vxvm.ce.gui.actions.PlexRemoveLogAction;
import vrts.vxvm.ce.gui.actions.PlexRemoveMirrorAction;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.validators.PlexOpValidator;

/**
 *  This is the factory class to add PlexMenuItems to menu.
 */
public class PlexMenuFactory {

    /**
     * Shared by createItems and setItemsEnabled within one call. A caller-supplied vector must be
     * non-empty, because element 0 is read unconditionally.
     */
    private static Vector plexes; 
    private static JMenuItem disable_mirror = null;
    private static JMenuItem repair_mirror = null;
    private static JMenuItem remove_mirror = null;
    private static JMenuItem remove_log = null;
    private static JMenuItem dissoc_plex = null;
    private static JMenuItem assoc_plex = null;
    private static JMenuItem remove_plex = null;
    /**
     * When true, no mnemonics are assigned; this is how popup menus are built here.
     */
    private static boolean bPopup = false;

    public static void addMenuItems(JMenu menu,
         VmPlex plex) {		
	plexes = new Vector();
	plexes.add(plex);

	bPopup = false;
	createItems(new VMenuContainer(menu));
        setItemsEnabled();
    }

    public static void addMenuItems(JMenu menu, Vector plexes) {
        PlexMenuFactory.plexes = plexes;
	bPopup = false;
	createItems(new VMenuContainer(menu));
        setItemsEnabled();
    }

    public static void addMenuItems(JPopupMenu menu,
         VmPlex plex) {
	plexes = new Vector();
	plexes.add(plex);

	bPopup = true;
	createItems(new VMenuContainer(menu));
        setItemsEnabled();
    }
    public static void addMenuItems(JPopupMenu menu, Vector plexes) {
        PlexMenuFactory.plexes = plexes;
	bPopup = true;
	createItems(new VMenuContainer(menu));
        setItemsEnabled();
    }

    /**
     * Remove mirror and remove log are added for every plex. Attach, detach, the optional
     * dissociate item and remove plex are added only when the OS type is non-zero. Dissociate also
     * requires Environment.getDebug() and brings its own leading separator.
     */
    private static final void createItems(VMenuContainer menu) {
        VmPlex plex = (VmPlex)plexes.elementAt(0);
        PlexDetachMirrorAction disable_mirror_action;
        PlexDissocMirrorAction dissoc_plex_action;
        PlexAttachMirrorAction assoc_plex_action;
        PlexRemoveAction remove_plex_action;
        PlexRemoveMirrorAction remove_mirror_action;
        PlexRemoveLogAction remove_log_action;
        int host_os_type = VxVmCommon.getOSType(plex.getIData());

        menu.addSeparator();
        remove_mirror_action = new PlexRemoveMirrorAction(plexes);
        remove_mirror = menu.add(remove_mirror_action);
        if(!bPopup) {
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.
        getMnemonic("REMOVE_MIRROR_ID"), remove_mirror);
        }
        VxVmCommon.setIdentity(remove_mirror,
          remove_mirror_action.getClass().getName());

        remove_log_action = new PlexRemoveLogAction(plexes);
        remove_log = menu.add(remove_log_action);
        if(!bPopup) {
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.
        getMnemonic("REMOVE_LOG_ID"), remove_log);
        }

        VxVmCommon.setIdentity(remove_log, remove_log_action.getClass().getName());

	if (host_os_type != 0) {
	    menu.addSeparator();
	    assoc_plex_action = new PlexAttachMirrorAction(plexes);
	    assoc_plex = menu.add(assoc_plex_action);
	    if(!bPopup) {
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.
		getMnemonic("ATTACH_MIRROR_ID"), assoc_plex);
	    }
	    VxVmCommon.setIdentity(assoc_plex, assoc_plex_action.getClass().getName());

	    disable_mirror_action = new PlexDetachMirrorAction(plexes);
	    disable_mirror = menu.add(disable_mirror_action);
	    if(!bPopup) {
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.
		getMnemonic("DETACH_MIRROR_ID"), disable_mirror);
	    }
	    VxVmCommon.setIdentity(disable_mirror, disable_mirror_action.getClass().getName());

	    if( Environment.getDebug()) {
		menu.addSeparator();
		dissoc_plex_action = new PlexDissocMirrorAction(plexes);
		dissoc_plex = menu.add(dissoc_plex_action);
		if(!bPopup) {
                MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.
		getMnemonic("DISSOCIATE_MIRROR_ID"), dissoc_plex);
		}

		VxVmCommon.setIdentity(dissoc_plex, dissoc_plex_action.getClass().getName());

	    }
	    menu.addSeparator();
	    // Unlike the other actions, this one is built from the first plex rather than the vector,
	    // while canRemove below is still given the whole vector.
	    remove_plex_action = new PlexRemoveAction(plex);
	    remove_plex = menu.add(remove_plex_action);
	    if(!bPopup) {
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.
		getMnemonic("PLEX_REMOVE_ID"), remove_plex);
	    }
	    VxVmCommon.setIdentity(remove_plex, remove_plex_action.getClass().getName());
	}
    }

    /**
     * For each item that createItems added, sets its enabled state from the matching
     * PlexOpValidator check over all selected plexes. Null items are skipped, so on OS type 0 only
     * the two remove items are checked. Cleanup runs last so the validators still see plexes.
     */
    private static final void setItemsEnabled() {
	    if(disable_mirror != null )
		disable_mirror.setEnabled(PlexOpValidator.canDisableMirror(plexes));
	    if(repair_mirror != null )
		repair_mirror.setEnabled(PlexOpValidator.canRepair(plexes));
	    if(remove_mirror != null )
		remove_mirror.setEnabled(PlexOpValidator.canRemoveMirror(plexes));
	    if(remove_log != null )
		remove_log.setEnabled(PlexOpValidator.canRemoveLog(plexes));
	    if(dissoc_plex != null )
		dissoc_plex.setEnabled(PlexOpValidator.canDissociate(plexes));
	    if(assoc_plex != null )
		assoc_plex.setEnabled(PlexOpValidator.canAttach(plexes));
	    if(remove_plex != null )
		remove_plex.setEnabled(PlexOpValidator.canRemove(plexes));
          cleanup();
    }
    /**
     * Nulls the selection and every item reference; bPopup is left as is, since each entry point
     * sets it.
     */
    private static final void cleanup() {
      plexes = null;
      disable_mirror = null;
      repair_mirror = null;
      remove_mirror = null;
      remove_log = null;
      dissoc_plex = null;
      assoc_plex = null;
      remove_plex = null;
    }
}
