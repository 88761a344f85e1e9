/*
 * Shows, as a table, the volumes reached from the node picked in the tree: a disk group's volume
 * children, the volumes on a disk or CD-ROM, the volumes behind a container volume's partitions,
 * or a file system's volumes. Any volume whose flags have bit 0x2 set is left out. The visible and
 * hidden column lists come from the stored column preference, change as the user drags columns,
 * and are written back as one string when the view is removed. Pressing Delete in the table asks
 * for confirmation, then deletes the selected volumes by one of two paths. File system change
 * notifications from the parent container queue the refresher on the event thread, and preference
 * changes call refresh.
 */
package vrts.vxvm.ce.gui.views;

import java.awt.Component;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TableColumnModelEvent;

import vrts.common.preferences.VPreferences;
import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.isis.ISISTableView;
import vrts.ob.gui.views.table.ObTable;
import vrts.ob.gui.views.table.ObTableModel;
import vrts.ob.gui.views.table.ObTableView;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.actions.VolDeleteAction;
import vrts.vxvm.ce.gui.widgets.QueryConfirmation;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.PreferencesAnalysis;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * This is the view class created from ISISTableView.
 * It displays the volume related properties for the
 * selected node. The node can be a VM Disk Group,
 * a Disk, a CD-ROM, a Container volume or a file system.
 * <ul>
 *   <li>diskgroup
 *   <li>Disk
 *   <li>cdrom
 *   <li>Container volume (through its partitions)
 *   <li>File system
 * </ul>
 * This class takes care of volume properties for all these objects.
 *
 */

public class VolumeView extends ISISTableView
	implements PreferenceListener,
		   KeyListener, IDatabaseListener {

    /**
     * The first volume kept by the latest makeRowVector call that had a non-empty result.
     * applyClientExtensionCustomization uses it in place of its own argument.
     */
    protected IData  object;
    /**
     * Stays null until makeRowVector first runs, which stores its argument here and returns an
     * empty list instead of looking up volumes.
     */
    protected IData  selectedObject = null;
    ObTable m_Table = null;
    /**
     * Names of the visible columns, in display order. vColumnsNo holds the names the preference
     * marks false. makeColumnVector rebuilds both lists and setPreferences saves them.
     */
    Vector vColumns = null;
    Vector vColumnsNo;
    /**
     * Set when a column is moved, so viewRemoved writes the column order back only after a change.
     */
    boolean bChange = false;
    /**
     * Set from the selected object in the one-argument constructor. A value of 0 hides the mount
     * point column and any other value hides the VM name column.
     */
    int OSType = 1;
    /**
     * Parent container of the selection, used to register for notifications. Only the one-argument
     * constructor sets it.
     */
    IContainer container = null;

    /**
     * Notification ids that registerForEvents registers with the container.
     */
    private final String FS_EVT = "event.vrts.dom.object.vrts_fs_type.relation.child";
    private final String FS_CHANGE_EVT = "event.vrts.dom.object.vrts_fs_basic.data.change";

    private TableViewRefresher refresher;
    /**
     * Needs container to be set first, so it runs at the end of the one-argument constructor.
     */
    private final void registerForEvents() {
        registerForEvent(FS_EVT);
        registerForEvent(FS_CHANGE_EVT);
    }

    public void registerForEvent(String evt){
	try{
	    // A failed registration is only logged, so the view still works but gets no refresh from
	    // that notification.
	    container.registerForEvent(this, evt);
	} catch (XError e){
	   Bug.log("Cannot Register", e);
	}
    }

    public void onChange(ChangeNotification event){
	String evt = event.getNotificationId();
	String type = event.getObjectType();
        // Only file system object types matter here. Swing components must be updated on the event
        // thread, so the refresh is queued there rather than run inline.
        if (type.startsWith("vrts_fs")){

	    SwingUtilities.invokeLater(refresher);
        }
    }

    public void onEvent(EventNotification event){
    }

    public void onConnectionBreak(IContainer container){
    }

    public long getId(){
	return 0;
    }

    /**
     * This method returns the tab caption for the View.
     */

    public String getTitle(){
	return VxVmCommon.resource.getText("Tab_VOLUMES");
    }

    /**
     * This method returns the tab icon for the View.
     */

    public Image getIcon(){
	return VxVmImages.VOLUME.getImage();
    }

    /**
     * This method is invoked from ISISView's changeSelected method.
     * This is what gets executed when the view gets displayed on
     * selection from the navigator tree view.
     */

    public void fillData(){
	// The rows this returns are discarded. The call only updates the object field, and the column
	// lists are then rebuilt from the preference.
	makeRowVector(selectedObject);
	makeColumnVector();
    }

    /**
     * This method returns all the volume objects related to the
     * selected object.
     * @param selected The selected node from the GUI
     * @return A Vector of all the volume objects of the selected node.
     */

    protected Vector makeRowVector (IData selected){
  	Vector v = null;

	// First call: remember the selection and show no rows yet.
	if (selectedObject == null){
	    selectedObject = selected;
	    return new Vector ();
	}
	IContainer container = selected.getParentContainer();
	Vector vtemp;
	v = new Vector ();
	// The type checks run in order, and at most one of these four branches adds volumes.
	if (selected.isA(Codes.vrts_vxvm_diskgroup)) {
	    Vector vecOfId;
		try{
		    // Volumes are direct children here, and the container turns their ids into objects. A
		    // null id list gives an empty table.
		    vecOfId = selected.getChildren(Codes.vrts_vxvm_volume);
		    if (vecOfId == null)
			return v;
		    v =container.getObjects(vecOfId);
		} catch (XError vx){
		    Bug.log(getID(), vx);
		}

	} else if(selected.isA(Codes.vrts_vxvm_disk)) {
	    Vector children;
	    try {
		// On InvalidTypeException nothing is added and the error is logged.
		children = VmObjectFactory.createDisk(selected).getVolumesOnDisk();
		for (int i=0; i < children.size(); i++)
		    v.addElement(((VmVolume)children.elementAt(i)).getIData());

	    } catch (InvalidTypeException ite) {
		Bug.log(getID(), "Create VmDisk failed");
	    }
	} else if (selected.isA("vrts_vxvm_cdrom")) {
	     try {
		 // Only the first volume on the CD-ROM is listed.
		 Vector vol = VmObjectFactory.createCdrom(selected).getVolumesOnDisk();
		 if (vol != null)
		     v.addElement(((VmVolume)vol.firstElement()).getIData());
	     } catch (InvalidTypeException e) {
		 Bug.log(this, e);
	     }

	} else if(selected.isA("vrts_vxvm_containervolume")) {
	    // Each partition of the container volume may map to one volume. Partitions with no volume,
	    // or whose wrapper cannot be made, are skipped.
	    vtemp = VxVmCommon.getChildren(selected, "vrts_vxvm_partition");
	    if((vtemp!=null)&&(vtemp.size()>0)) {
		for(int i=0;i<vtemp.size();i++) {
		    try{
			VISISObject winvolobj = VmObjectFactory.createPartition((IData)vtemp.elementAt(i)).getVolume();
			if(winvolobj!=null)
			    v.addElement(winvolobj.getIData());
		    } catch(InvalidTypeException ie){
			Bug.log(getID(), "Unable to create VmWinPartition");
		    }
		}
	    }
	}

	// This is a separate if rather than an else-if, so an object that also passed one of the
	// checks above gets its file system volumes appended too.
	if(selected.isA("vrts_fs_basic")) {
	    try {
		Vector vctemp = VxFileSystemObjectFactory.createFileSystem(selected).getVolumes();

		// Return null if the file system has no volumes.
		if (vctemp == null || vctemp.size() == 0) {
		    // Unlike the other branches, a file system with no volumes yields null rather than an
		    // empty Vector.
		    return null;
		}
		for (int i=0; i < vctemp.size(); i++) {
		    v.addElement(((VmVolume)vctemp.elementAt(i)).getIData());
		}
	    } catch (InvalidTypeException ite) {
		Bug.log(this, ite);
	    }
	}

        // An empty list is returned as is, leaving object unchanged from the previous call.
        if (v.size() == 0){
	    return v;
	}

	// Keep only the objects that do not have flag 0x2 set.
	Vector vVolumes = new Vector ();
	for (int i=0; i < v.size (); i++) {
	IData obj = (IData) (v.elementAt (i));
	long oflag = obj.getFlags();
	// Example: flags 3 (binary 11) has bit 0x2 set and is dropped, while flags 1 is kept.
	if ((oflag & 2) == 0) {
	    vVolumes.add (obj);
	}
	}

	// Only a non-empty result replaces object.
	if (vVolumes.size () > 0)
	    object = (IData) vVolumes.elementAt (0);

	return vVolumes;

    }

    /**
     * This method returns an empty vector of columns.
     * @return An empty vector.
     */

    protected Vector makeColumnVector(HashSet set) {
      // Overrides the set-based variant to add no columns. The view's columns come from the
      // no-argument makeColumnVector.
      return new Vector ();
    }

    public void makeColumnVector() {
	if(vColumns==null)
	    vColumns = new Vector();
	else
	    vColumns.removeAllElements();
	if(vColumnsNo!=null)
	    vColumnsNo.removeAllElements();
	else
	    vColumnsNo = new Vector();
	Vector parameters=null;
	// Reads the VolumeColumns preference as name=true/false entries like those setPreferences
	// writes. A true entry becomes a visible column and a false one goes to vColumnsNo.
	parameters = PreferencesAnalysis.getParameters(VxVmCommon.resource.getText("VolumeColumns"), VxVmCommon.vup);
	// With no stored preference, all fourteen default columns are shown and vColumnsNo stays
	// empty. The OSType filter below does not apply to this list.
	if((parameters==null)||(parameters.size()==0)){
	    vColumns.addElement(VxVmCommon.resource.getText("VOL_NAME_ID"));
	    vColumns.addElement(VxVmCommon.resource.getText("VOL_GROUP_NAME_ID"));
	    vColumns.addElement(VxVmCommon.resource.getText("VOL_STATUS_ID"));
	    vColumns.addElement(VxVmCommon.resource.getText("VOL_SIZE_ID"));
	    vColumns.addElement(VxVmCommon.resource.getText("VOL_FS_FREE_SPACE_ID"));
	    vColumns.addElement(VxVmCommon.resource.getText("VOL_LAYOUT_ID"));
	    vColumns.addElement(VxVmCommon.resource.getText("VOL_FILE_SYSTEM_ID"));
	    vColumns.addElement(VxVmCommon.resource.getText("VOL_FS_MOUNT_POINT_ID"));
	    vColumns.addElement(VxVmCommon.resource.getText("VOL_VMNAME_ID"));
	    vColumns.addElement(VxVmCommon.resource.getText("VOL_#_COPIES_ID"));
	    vColumns.addElement(VxVmCommon.resource.getText("VOL_HAS_LOG_ID"));
	    vColumns.addElement(VxVmCommon.resource.getText("VOL_CAPACITY_ID"));
	    vColumns.addElement(VxVmCommon.resource.getText("VOL_SHARED_ID"));
	    vColumns.addElement(VxVmCommon.resource.getText("VOL_FS_CAPACITY_ID"));
	    return;
	}
	for (int i = 0; i < parameters.size(); i++) {
	    String param = (String)parameters.elementAt(i);
	    if(PreferencesAnalysis.booleanAnalysis(param)==true) {
		vColumns.addElement(PreferencesAnalysis.getParamName(param));
		int last = vColumns.size() - 1;
		// OSType 0 hides the mount point column and any other value hides the VM name column; the
		// entries after the hidden one are still read.
		if(OSType==0){
		    String Column = (String)vColumns.elementAt(last);
		    if(Column.equals(VxVmCommon.resource.getText("VOL_FS_MOUNT_POINT_ID"))){
			  // The dropped column is not added to vColumnsNo either, so it is absent from both
			  // lists.
			  vColumns.removeElementAt(last);
			  continue;
		      }
		}
		else{
			String Column = (String)vColumns.elementAt(last);
			if(Column.equals(VxVmCommon.resource.getText("VOL_VMNAME_ID"))){
			    vColumns.removeElementAt(last);
			    continue;
			}
		    }
	    }
	    else
		vColumnsNo.addElement(PreferencesAnalysis.getParamName(param));
	}
    }

    public void viewRemoved() {
	// Writes the column lists back only if a move happened since the last save. The flag is then
	// cleared, so a second removal writes nothing.
	if(bChange==true) {
	    setPreferences(VxVmCommon.resource.getText("VolumeColumns"), vColumns, vColumnsNo);
	    bChange = false;
	}
    }

    private final void setPreferences(String prop, Vector vTrue, Vector vFalse) {
	// Joins visible names as name=true, then hidden names as name=false, separated by commas. For
	// example, vTrue [A, B] and vFalse [C] give "A=true,B=true,C=false", and two empty lists store
	// an empty string.
	String strING = "";
	boolean b = false;
	for(int i=0;i<vTrue.size();i++) {
	    if(b==true)
		strING += ",";
	    strING += (String)vTrue.elementAt(i) + "=" + "true";
	    b = true;
	}
	for(int i=0;i<vFalse.size();i++) {
	    if(b==true)
		strING += ",";
	    strING += (String)vFalse.elementAt(i) + "=" + "false";
	    b = true;
	}
	VxVmCommon.vup.put(prop, strING);
    }

    protected void onColumnMoved(TableColumnModelEvent e){
	// Loads the user preferences if they are not loaded yet, so that viewRemoved can save to them
	// later.
	if(VxVmCommon.vup==null)
	    VxVmCommon.vup = VPreferences.getUserPreferences(VxVmCommon.appname);
	int from = e.getFromIndex();
	int to = e.getToIndex();
	if (from==to)
	    return;
	// Moves outside the known columns are ignored.
	if(from>=vColumns.size() || to>=vColumns.size())
	    return;
	String strFROM = (String)vColumns.elementAt(from);
	String strTO = (String)vColumns.elementAt(to);
	// Swaps the two names. For adjacent indices, as in 2 to 3, a swap leaves the same order as a
	// move.
	vColumns.setElementAt(strFROM, to);
	vColumns.setElementAt(strTO, from);
	bChange = true;
    }

    protected void applyClientExtensionCustomization(vrts.ob.ci.dom.IData object) {
      // The argument is ignored. Customization uses the first listed volume and is skipped when no
      // volume has been listed.
      if (this.object != null )
         super.applyClientExtensionCustomization (this.object);
      return;
    }

    public String getID () {
	return "VxVmVolumeView";
    }

    private final void deleteSelectedVolumes() {

	// The row header holds the IData of each row, indexed by table row number.
	Vector vRows=((ObTableModel)((JTable)m_Table).getModel()).getRowHeader();
	int selected = ((JTable)m_Table).getSelectedRowCount();

	int[] rows = ((JTable)m_Table).getSelectedRows();

	if (rows.length == 0) {

		return;
	}

	// Check whether the selected volumes are Basic or Non-Basic volumes.
	// Create two seperate arrays to hold them.
	// Then call delete on these arrays.
	Vector selectedNBVolumes = new Vector();
	Vector selectedBVolumes = new Vector();

	// Each selected row is wrapped as a VmVolume, and rows that cannot be wrapped are skipped
	// silently. Basic volumes and the others go to separate lists because they are deleted in
	// different ways.
	for(int i=0;i<selected;i++) {
		IData obj = (IData)(vRows.elementAt(rows[i]));
	    try {
		VmVolume vol = new VmVolume(obj);
		if(vol.isBasicVolume())
		    selectedBVolumes.add(vol);
		else
		    selectedNBVolumes.add(vol);
	    } catch (InvalidTypeException e1){}
	}

	if(selectedNBVolumes.size()>0) {
	  VolDeleteAction volAction = new VolDeleteAction(selectedNBVolumes);
	  // The dialog title is built from the first volume of the list.
	  String title = VxVmCommon.getLocalizedDialogTitle("VOL_DELETE_ID", ((VmVolume) selectedNBVolumes.elementAt (0)).getIData ());
	  String message = VxVmCommon.resource.getText ("DELETE_MSG_ID");
	  String multiMessage = VxVmCommon.resource.getText ("MULTI_DELETE_MSG_ID");
	  Vector vectorOfObjects;
	  QueryConfirmation qc = new QueryConfirmation(title, message,
	     multiMessage, selectedNBVolumes);
	  // makeQuery returns the objects the user confirmed, or null, and only a non-null result is
	  // passed on for deletion.
	  vectorOfObjects = qc.makeQuery();
	  if (vectorOfObjects != null)
	       volAction.deleteVolumes(vectorOfObjects);
	}

	if(selectedBVolumes.size()>0) {
	 String title = VxVmCommon.getLocalizedDialogTitle("VOL_DELETE_ID", ((VmVolume) selectedBVolumes.elementAt (0)).getIData ());
	  String message = VxVmCommon.resource.getText ("DELETE_MSG_ID");
	  String multiMessage = VxVmCommon.resource.getText ("MULTI_DELETE_MSG_ID");
	  Vector vectorOfObjects;
	  QueryConfirmation qc = new QueryConfirmation(title, message,
	     multiMessage, selectedBVolumes);
	  vectorOfObjects = qc.makeQuery();
	  if (vectorOfObjects != null) {
	      // Basic volumes are deleted one at a time through deleteWinVolumes.
	      for(int i=0;i<vectorOfObjects.size();i++)
		  deleteWinVolumes((VmVolume)vectorOfObjects.elementAt(i));
	  }
	}
   }

    private final void deleteWinVolumes(VmVolume win) {

	// Scans the volume's interfaces for the GUID in strQUERY, comparing it as text and ignoring
	// case.
	Vector vInterface = win.getIData().queryInterfaces();

	String strQUERY = "{914440ac-cb6c-49fb-8998-00afb9b6f73c}";
	GUID guid = null;
	IData volObj = win.getIData();
	// Dispatch the delete operation on the first matching interface only.
	for(int i=0;i<vInterface.size();i++) {
	    guid = (GUID)vInterface.elementAt(i);
	    if(!guid.toString().equalsIgnoreCase(strQUERY))
		continue;
	    try {
		// The operation names the volume and the interface and carries an empty input set. A
		// dispatch error is logged and not retried.
		ISISOperation op = new ISISOperation(0, 10002);
		PropertySet inputSet = new PropertySet();
		op.setOperationValue("ObjectId", volObj.getId());
		op.setOperationValue("InterfaceId", guid);
		op.setOperationValue("InputPropertySet", inputSet);
		volObj.callDispatch(op);
	    } catch(XError xRROR) {
		Bug.log(xRROR);
	    }
	    // Stops after the first matching interface. With no match, nothing is dispatched.
	    break;
	}
    }

    public void keyPressed(KeyEvent e) {

       // The Delete key on the table starts deletion of the selected rows.
       if (e.getKeyCode() == java.awt.event.KeyEvent.VK_DELETE)
       	 deleteSelectedVolumes();


    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }


    public void preferenceChanged(PreferenceEvent event) {
	// Any preference change, not only the column one, leads to refresh.
	refresh();
    }

    public void preferenceAdded(PreferenceEvent evt) {

    }

    public void preferenceRemoved(PreferenceEvent evt) {

    }


    /**
     * This is the default constructor for VolumeView.
     */
    public VolumeView () {
        // This constructor sets neither container nor refresher and registers for no
        // notifications.
        m_Table = getTable();
   	if (m_Table != null)
	    ((Component)m_Table).addKeyListener(this);
	// VxVmCommon.vup must already be loaded here, since it is used without a null check.
	VxVmCommon.vup.addPreferenceListener(this);
    }
    /**
     * This constructor sets the selected object, registers the key and
     * preference listeners and registers for file system events.
     *
     */
    public VolumeView (IData selected) {
        m_currentSelectedObject = selected;
        m_Table = getTable();
   	if (m_Table != null)
	    ((Component)m_Table).addKeyListener(this);
	// OSType must be set before makeColumnVector runs, since it decides which column is hidden.
	OSType = VxVmCommon.getOSType(selected);
	VxVmCommon.vup.addPreferenceListener(this);
	// container must be set before registerForEvents, which registers through it. refresher must
	// also exist before any notification can reach onChange.
	container = m_currentSelectedObject.getParentContainer();
        refresher = new TableViewRefresher(this);
        registerForEvents();
    }

}
