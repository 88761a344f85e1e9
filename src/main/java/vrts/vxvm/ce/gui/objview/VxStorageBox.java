/*
 * Abstract base for boxes that draw one storage object; each box holds the object's VmObject
 * properties, the shared selection and the shared VxBoxRepository. The constructor names the
 * component after the object's full name and gives it a decreasing sequence number. clearSelection
 * uses the repository to remove the highlight from every box showing a selected object before it
 * empties the selection. Popup menus come either from a client extension plus a properties action
 * for one IData, or from per-type menu factories for a list. cleanup unregisters child boxes under
 * this parent, cleans them up and releases this box's references, so the box must not be used
 * afterwards.
 */
package vrts.vxvm.ce.gui.objview;

import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.IMenuCustomizer;
import vrts.ob.gui.utils.Actions;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VCleanup;
import vrts.onegui.vm.util.VGuiUtil;
import vrts.onegui.vm.widgets.VStorageBox;
import vrts.util.Bug;
import vrts.util.objects.VISISObject;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.menus.ControllerMenuFactory;
import vrts.vxvm.ce.gui.menus.DiskGroupMenuFactory;
import vrts.vxvm.ce.gui.menus.DiskMenuFactory;
import vrts.vxvm.ce.gui.menus.PlexMenuFactory;
import vrts.vxvm.ce.gui.menus.SubdiskMenuFactory;
import vrts.vxvm.ce.gui.menus.VolumeMenuFactory;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * abstract, base class implementation that knows about properties associated
 * with objects to be rendered in the framework and a mechanism of selecting
 * the given object
 */

public abstract class VxStorageBox extends VStorageBox implements VCleanup {

    /**
     * Counter shared by all boxes: each constructor takes its current value and then decrements
     * it, so boxes get 0, -1, -2 and so on in creation order.
     */
    private static int placeholder = 0;

    /**
     * Set from getRepository in the constructor and set to null by cleanup.
     */
    private VxBoxRepository repository;
    protected VLocalizedResource resource = VxVmCommon.resource;

    /**
     * Shared selection model; clearSelection needs it non-null, so it cannot run after cleanup.
     */
    private VmObjectSelection selection; 

    protected int seqno;
    protected VmObject props;

    /**
     * Not changed in this class; getChildrenCount returns it as is.
     */
    protected int children_count = 0;

    public VmObject getProps() {
	return props;
    }

    public void setProps(VmObject props) {
	this.props = props;
    }

    public String getName() {
	// Once cleanup has set props to null, the name set in the constructor is returned instead.
	if (props != null) {
	    return props.getFullName();
	} else {
	    return super.getName();
	}
    }

    public int getSeqno() {
	return seqno;
    }

    public int getChildrenCount() {
	return children_count;
    }

    // for now, lets make a contained StorageBox do the WRITE work of adjusting
    // the isSelected flag for us...
    public void clearSelection() {
	// even though we are clearing the ref-counting references to objects,
	// we still need to attempt to clear selected highlighting...
	int size = selection.size();
	// For each selected object every box showing it is unselected, so the same object drawn under
	// several parents loses all its highlights; an object with no registered boxes gives null,
	// which the loop test skips.
	for (int i = 0; i < size; i++) {
	    VISISObject vso = selection.getPropertyAt(i);
	    Enumeration boxEnum = repository.get(vso.getId());
	    while (boxEnum != null && boxEnum.hasMoreElements()) {
		VxStorageBox vsb = (VxStorageBox) boxEnum.nextElement();
		vsb.setSelected(false);
	    }
	}
	// The selection is emptied only after the loop, because the loop reads the selected objects
	// from it.
	selection.clearSelection();
    }

    // < ------------- Popup Menu code ---------------->

    public abstract void doPopup(MouseEvent me);

    /**
     * An exception from the client extension or its menu handler is logged and ignored, so the
     * properties action is still added. Example: if the handler adds two items a separator goes
     * before the properties action; with none or one item there is no separator.
     */
    protected JPopupMenu getCustomizedPopupMenu(IData idata) {
	Integrator instance = Integrator.getInstance();
	JPopupMenu menu = new JPopupMenu();
	try {
	    IClientExtension client = instance.getClientExtension(idata);
	    if (client != null) {
		IMenuCustomizer menuHandler = client.getMenuHandler(idata);
		if (menuHandler != null)
		    menuHandler.updatePopupMenu(idata, menu);
	    }
	} catch (Exception e) {
	    if (Bug.DEBUGWARN) {
		Bug.warn("Error updating object menu");
		Bug.stackTrace(e);
	    }
	}
	if (menu.getComponentCount() > 1)
	    menu.addSeparator();
	Action act = Actions.getPropertyAction(idata);
	act.setEnabled(true);
	menu.add(act);
	return menu;
    }
    
    /**
     * Items are added only when every element has the same type, and that type is tested on the
     * first element. The isA tests are independent, so a type matching several codes gets items
     * from each factory, and mixed types give an empty menu. The list must not be empty, since
     * element 0 is read first.
     */
    protected JPopupMenu getCustomizedPopupMenu(Vector vec) {
	JPopupMenu menu = new JPopupMenu();
	IData item = (IData)vec.elementAt(0);
	item.getType();
	if (sameType(vec)) {
	    if (item.isA(Codes.vrts_vxvm_disk)) {
		DiskMenuFactory.addMenuItems(menu, VmObjectFactory.createDisks(vec));
	    }
	    if (item.isA(Codes.vrts_vxvm_base_volume)) {
		VolumeMenuFactory.addMenuItems(menu, VmObjectFactory.createVolumes(vec));
	    }
	    if (item.isA(Codes.vrts_vxvm_plex)) {
		PlexMenuFactory.addMenuItems(menu, VmObjectFactory.createPlexes(vec));
	    }
	    if (item.isA(Codes.vrts_vxvm_diskgroup)) {
		DiskGroupMenuFactory.addMenuItems(menu, VmObjectFactory.createDiskGroups(vec));
	    }
	    if (item.isA("vrts_dmp_controller")) {
		ControllerMenuFactory.addMenuItems(menu, VmObjectFactory.createControllers(vec));
	    }
	    if (item.isA(Codes.vrts_vxvm_subdisk)) {
		SubdiskMenuFactory.addMenuItems(menu, VmObjectFactory.createSubdisks(vec));
	    }
	}
	return menu;
    }
    
    /**
     * Compares each type with the first element's type, ignoring case; a one-element list counts
     * as the same type.
     */
    private final boolean sameType(Vector vec) {
	String type= ((IData) vec.elementAt(0)).getType();
	IData obj;
	for (int i = 1; i < vec.size(); i++) {
	    obj = (IData) vec.elementAt(i);
	    if (!type.equalsIgnoreCase(obj.getType()))
		return false;
	}
	return true;
    }

    // < ------------- Property sheet code ---------------->

    public void doPropertySheet() {
	// Without props nothing happens; otherwise only a debug trace is written.
	if (props == null)
	    return;
	if (Bug.DEBUGCJT)
	    Bug.cjt("Property Sheet launches here");
    }

    /**
     * Returns the given image unchanged; hreftype and props are not used here.
     */
    public Image getObjectAlertImage(Image image, String hreftype, VmObject props) {
    	return image;
    }

    public void showException(String message, Exception ex) {
        // The error dialog is parented on the frame that encloses this box.
        VOptionPane.showErrorDialog(VGuiUtil.getJFrameParent(VxStorageBox.this), message, ex);
    }

    public void cleanup() {
        if (Bug.DEBUGFINALIZE) {
            Bug.finalize("Cleanup: " + this.getClass().getName() + "[" + getName() + "]");
        }
	super.cleanup();

	// The count is read before the loop, and children are removed only after it, so the indexes
	// stay valid while each child is visited.
	int size = getComponentCount();
	for (int i = 0; i < size; i++) {
	    Component comp = getComponent(i);
	    // unregister the child box before its cleanup clears its props
	    if (comp instanceof VxStorageBox) {
		VxStorageBox box = (VxStorageBox)comp;
		repository.remove(box.props.getId(), this);
	    }
	    if (comp instanceof VCleanup) {
		((VCleanup)comp).cleanup();		
	    }
	}
	// Children are detached only after each one has been unregistered and cleaned up.
	removeAll();

	// These references are released last, so repository and selection stay usable for the children
	// above; the box must not be reused after this.
	props = null;
	repository = null;
	selection = null;
    }

    /**
     * props must be non-null, because its full name becomes the component name.
     */
    public VxStorageBox(VmObjectSelection selection, VmObject props) {
	super("");
	this.props = props;
	repository = VxBoxRepository.getRepository();
	this.selection = selection;
	super.setName(props.getFullName());
	seqno = placeholder--;
    }
}
