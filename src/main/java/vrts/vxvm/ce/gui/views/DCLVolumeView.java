/*
 * Supplies a table tab showing the volume that a selected volume names as its first dco_log child,
 * with the column layout kept under the "VolumeColumns" preference. setSelectedObject stores the
 * selection and calls fillData, which builds the row list and then the column names. Shown names
 * go to vColumns and hidden names to vColumnsNo, and OSType removes one column that does not
 * apply. A column move swaps names in vColumns and sets bChange, and viewRemoved then saves both
 * lists. Preference changes trigger refresh().
 */
package vrts.vxvm.ce.gui.views;

import java.awt.Image;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.event.TableColumnModelEvent;

import vrts.common.preferences.VPreferences;
import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.isis.ISISTableView;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.PreferencesAnalysis;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * Table view showing the DCO log volume of the selected volume.
 */
public class DCLVolumeView extends ISISTableView implements PreferenceListener {

	/**
	 * Really the dcolog volume's domain object
	 */
	protected IData object;

	/**
	 * Stays null until set by setSelectedObject or by the first makeRowVector call, which only
	 * records its argument.
	 */
	protected IData selectedObject = null;

	/**
	 * Shown column names in table order; onColumnMoved swaps entries here.
	 */
	Vector vColumns = null;

	/**
	 * Names the preference marks hidden; saved after the shown ones.
	 */
	Vector vColumnsNo;

	/**
	 * True after a real column move until viewRemoved saves the layout.
	 */
	boolean bChange = false;

	/**
	 * Read by makeColumnVector: 0 removes the mount point column, any other value removes the VM
	 * name column.
	 */
	int OSType = 1;

	/**
	 * Returns the tab title.
	 */
	public String getTitle() {
		return VxVmCommon.resource.getText("Tab_DCL");
	}

	/**
	 * Returns the tab icon image.
	 */
	public Image getIcon() {
		return VxVmImages.VOLUME.getImage();
	}

	/**
	 * Both fields get the same object, so makeRowVector builds rows at once instead of taking the
	 * first-call path.
	 */
	public void setSelectedObject(IData obj) {
		m_currentSelectedObject = obj;

		selectedObject = m_currentSelectedObject;

		fillData();
	}

	public void fillData() {
		makeRowVector(selectedObject);
		makeColumnVector();
	}

	protected Vector makeRowVector(IData curObj) {
		Vector result;
		if (selectedObject == null) {
			selectedObject = curObj;
			result = new Vector();
			return result;
		}
		Bug.log("^^^ Filling actual Data");
		Vector vectorTemp;
		result = new Vector();
		// Only volumes give rows, and at most one row is produced, because only the first dco_log
		// child is looked at.
		if (curObj.isA(Codes.vrts_vxvm_volume)) {
			try {
				vectorTemp = curObj.getChildren(Codes.vrts_vxvm_dco_log);

				if (vectorTemp != null && vectorTemp.size() > 0) {
					VxObjID id = (VxObjID) vectorTemp.elementAt(0);
					// The child is a VxObjID, so it is turned into IData and kept only if it is a
					// base volume.
					IData dclVol = VmObjectFactory.getIDataFromId(curObj, id);
					if ((dclVol != null)
							&& dclVol.isA(Codes.vrts_vxvm_base_volume)) {
						result.addElement(dclVol);
					}
				}
			} catch (XError curError) {
				// On XError the error is logged and the result stays empty, so the tab shows no
				// rows.
				Bug.log(getID(), curError);
			}
		}
		if (result.size() == 0) {
			return result;
		}

		Bug.log(getID(), new StringBuffer().append(
				"** dco volume count = ").append(result.size()).toString());

		// object is what applyClientExtensionCustomization passes on.
		object = (IData) result.elementAt(0);

		return result;
	}

	/**
	 * Ignores the set and returns a new empty Vector; the column names come from the no-argument
	 * overload.
	 */
	protected Vector makeColumnVector(HashSet set) {
		return new Vector();
	}

	public void makeColumnVector() {
		if (vColumns == null) {
			vColumns = new Vector();
		} else {
			vColumns.removeAllElements();
		}
		if (vColumnsNo != null) {
			vColumnsNo.removeAllElements();
		} else {
			vColumnsNo = new Vector();
		}

		Vector params = PreferencesAnalysis.getParameters(
				VxVmCommon.resource.getText("VolumeColumns"),
				VxVmCommon.vup);
		// With no stored preference all fourteen default columns are shown, including both the
		// mount point and VM name columns whatever OSType is.
		if ((params == null) || (params.size() == 0)) {
			vColumns.addElement(VxVmCommon.resource.getText("VOL_NAME_ID"));
			vColumns.addElement(VxVmCommon.resource.getText("VOL_GROUP_NAME_ID"));
			vColumns.addElement(VxVmCommon.resource.getText("VOL_STATUS_ID"));
			vColumns.addElement(VxVmCommon.resource.getText("VOL_SIZE_ID"));
			vColumns.addElement(VxVmCommon.resource.getText("VOL_FS_FREE_SPACE_ID"));
			vColumns.addElement(VxVmCommon.resource.getText("VOL_LAYOUT_ID"));
			vColumns.addElement(VxVmCommon.resource
					.getText("VOL_FILE_SYSTEM_ID"));
			vColumns.addElement(VxVmCommon.resource
					.getText("VOL_FS_MOUNT_POINT_ID"));
			vColumns.addElement(VxVmCommon.resource.getText("VOL_VMNAME_ID"));
			vColumns.addElement(VxVmCommon.resource
					.getText("VOL_#_COPIES_ID"));
			vColumns.addElement(VxVmCommon.resource.getText("VOL_HAS_LOG_ID"));
			vColumns.addElement(VxVmCommon.resource
					.getText("VOL_CAPACITY_ID"));
			vColumns.addElement(VxVmCommon.resource.getText("VOL_SHARED_ID"));
			vColumns.addElement(VxVmCommon.resource
					.getText("VOL_FS_CAPACITY_ID"));
		} else {
			for (int x = 0; x < params.size(); x++) {
				if (PreferencesAnalysis.booleanAnalysis((String) params
						.elementAt(x))) {
					vColumns.addElement(PreferencesAnalysis
							.getParamName((String) params
									.elementAt(x)));
					// check the column just added
					int last = vColumns.size() - 1;
					// A removed column goes into neither list, so after a save through viewRemoved
					// its name is absent from the stored preference.
					if (OSType == 0) {
						if (((String) vColumns.elementAt(last))
								.equals(VxVmCommon.resource
										.getText("VOL_FS_MOUNT_POINT_ID"))) {
							vColumns.removeElementAt(last);
							// The scan goes on, so later entries (visible or hidden) are still
							// shown or recorded in vColumnsNo.
							continue;
						}
					} else if (((String) vColumns.elementAt(last)).equals(VxVmCommon.resource
							.getText("VOL_VMNAME_ID"))) {
						vColumns.removeElementAt(last);
						continue;
					}
				} else {
					vColumnsNo.addElement(PreferencesAnalysis
							.getParamName((String) params
									.elementAt(x)));
				}
			}
			return;
		}
	}

	public void viewRemoved() {
		Bug.log(new StringBuffer().append(" **** viewRemoved ").append(
				bChange).toString());
		if (bChange) {
			// Both lists go under the same "VolumeColumns" key that makeColumnVector reads.
			setPreferences(VxVmCommon.resource.getText("VolumeColumns"),
					vColumns, vColumnsNo);
			bChange = false;
		}
	}

	/**
	 * ["Name","Size"] and ["Layout"] produce "Name=true,Size=true,Layout=false"; bFirst places a
	 * comma before every entry except the first.
	 */
	private final void setPreferences(String strName, Vector vT, Vector vF) {
		String str = "";
		boolean bFirst = false;
		for (int x = 0; x < vT.size(); x++) {
			if (bFirst)
				str += ",";
			str = str
					+ new StringBuffer().append((String)
							vT.elementAt(x)).append("=true").toString();
			bFirst = true;
		}

		for (int x = 0; x < vF.size(); x++) {
			if (bFirst)
				str += ",";
			str = str
					+ new StringBuffer().append((String)
							vF.elementAt(x)).append("=false").toString();
			bFirst = true;
		}

		VxVmCommon.vup.put(strName, str);
	}

	/**
	 * Swaps the two entries: ["Name","Status","Size"] with from 2 and to 0 becomes
	 * ["Size","Status","Name"].
	 */
	protected void onColumnMoved(TableColumnModelEvent tableColumnModelEvent) {
		if (VxVmCommon.vup == null) {
			VxVmCommon.vup = VPreferences.getUserPreferences(VxVmCommon.appname);
		}
		int iFrom = tableColumnModelEvent.getFromIndex();
		int iTo = tableColumnModelEvent.getToIndex();
		if (iFrom != iTo) {
			String from = (String) vColumns.elementAt(iFrom);
			String to = (String) vColumns.elementAt(iTo);
			vColumns.setElementAt(from, iTo);
			vColumns.setElementAt(to, iFrom);

			bChange = true;
		}
	}

	/**
	 * Uses the row volume, not obj, and skips the call when no row was found.
	 */
	protected void applyClientExtensionCustomization(IData obj) {
		if (object != null) {
			Bug.log(new StringBuffer().append("**YAAAAAAAa ").append(
					object.getType()).toString());
			super.applyClientExtensionCustomization(object);
		}
	}

	public String getID() {
		return "VxVmDCLVolumeView";
	}

	public void preferenceChanged(PreferenceEvent event) {
		// Refresh with the new preferences
		refresh();
	}

	public void preferenceAdded(PreferenceEvent event) {
	}

	public void preferenceRemoved(PreferenceEvent event) {
	}

	/*
	 * Construct a view and set the currently selected object. To be
	 * called by the view clients.
	 * 
	 * @param object currently selected.
	 */
	public DCLVolumeView(IData currentSelectedObject) {
		super();
		m_currentSelectedObject = currentSelectedObject;
		OSType = VxVmCommon.getOSType(currentSelectedObject);

		// Registers for preference events; VxVmCommon.vup must already exist here.
		VxVmCommon.vup.addPreferenceListener(this);
	}

	public DCLVolumeView() {
		super();
		VxVmCommon.vup.addPreferenceListener(this);
	}
}
