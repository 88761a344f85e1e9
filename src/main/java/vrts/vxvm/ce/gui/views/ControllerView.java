/*
 * Supplies a table tab listing the controllers of a selected enclosure or disk, and keeps the
 * user's choice and order of columns in the shared user preferences. makeRowVector picks the rows
 * and remembers the first one in object for applyClientExtensionCustomization. makeColumnVector
 * reads the "ControllerColumns" preference into shown names (vColumns) and hidden names
 * (vColumnsNo). onColumnMoved reorders vColumns and sets bChange, and viewRemoved then writes both
 * lists back through setPreferences. Any preference change triggers refresh().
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
import vrts.ob.gui.isis.ISISTableView;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.PreferencesAnalysis;
import vrts.vxvm.util.objects2.Controller;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class ControllerView extends ISISTableView implements PreferenceListener {

	/**
	 * Really the controller's domain object
	 */
	protected IData object;

	/**
	 * Stays null until the first makeRowVector call, which stores its argument here and returns no
	 * rows.
	 */
	protected IData selectedObject = null;

	/**
	 * Shown column names in table order, reused across calls and cleared by makeColumnVector.
	 */
	Vector vColumns = null;

	/**
	 * Column names the preference marks hidden; they are saved after the shown ones.
	 */
	Vector vColumnsNo;

	/**
	 * Set by a real column move and cleared once the layout has been saved.
	 */
	boolean bChange = false;

	int OSType = 1;

	/**
	 * Returns the tab title.
	 */
	public String getTitle() {
		return VxVmCommon.resource.getText("Tab_CONTROLLERS");
	}

	/**
	 * Returns the tab icon image.
	 */
	public Image getIcon() {
		return VxVmImages.CONTROLLER.getImage();
	}

	public void fillData() {
		makeRowVector(selectedObject);
		makeColumnVector();
	}

	protected Vector makeRowVector(IData curObj) {
		Vector result;

		// On the first call the object is only remembered, so an empty row list comes back.
		if (selectedObject == null) {
			selectedObject = curObj;
			result = new Vector();
			return result;
		}
		Bug.log("^^^ Filling actual Data");
		result = new Vector();
		// An enclosure yields its child controllers directly; a disk yields the IData behind each
		// of its Controller objects.
		if (curObj.isA("vrts_dmp_enclosure"))
			result = VmObjectFactory.getChildren(curObj,
					"vrts_dmp_controller");
		else if (curObj.isA(Codes.vrts_vxvm_disk)) {
			// If InvalidTypeException is thrown, the result stays empty and the method returns
			// that empty list.
			try {
				Vector vectorTemp = VmObjectFactory.createDisk(curObj)
						.getControllers();

				for (int i = 0; i < vectorTemp.size(); i++) {
					Controller c = (Controller) vectorTemp.elementAt(i);
					result.add(c.getIData());
				}
			} catch (InvalidTypeException e) {
				// if this is thrown, then some new type of object that we
				// havn't accounted for is being selected.
			}
		} else
			return null;
		if (result.size() == 0) {
			return result;
		}

		// The first controller becomes object, which applyClientExtensionCustomization hands to
		// the superclass.
		if (result.size() > 0)
			object = (IData) result.elementAt(0);

		return result;
	}

	/**
	 * Ignores the set and returns a new empty Vector; the real column names come from the
	 * no-argument overload.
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
				VxVmCommon.resource.getText("ControllerColumns"),
				VxVmCommon.vup);
		// A missing or empty preference falls back to the four default columns of the table, and
		// vColumnsNo stays empty.
		if ((params == null) || (params.size() == 0)) {
			vColumns.addElement(VxVmCommon.resource.getText("CTRL_NAME_ID"));
			vColumns.addElement(VxVmCommon.resource.getText("CTRL_ENCLOSURE_ID"));
			vColumns
					.addElement(VxVmCommon.resource.getText("CTRL_PHYSNAME_ID"));
			vColumns.addElement(VxVmCommon.resource.getText("CTRL_ENABLED_ID"));
		} else {
			// Entries keep their stored order, so the saved order becomes the table order.
			for (int x = 0; x < params.size(); x++) {
				if (PreferencesAnalysis.booleanAnalysis((String) params
						.elementAt(x))) {
					vColumns.addElement(PreferencesAnalysis
							.getParamName((String) params.elementAt(x)));
				} else {
					vColumnsNo.addElement(PreferencesAnalysis
							.getParamName((String) params.elementAt(x)));
				}
			}
			return;
		}
	}

	public void viewRemoved() {
		Bug.log(new StringBuffer().append(" **** viewRemoved ").append(bChange)
				.toString());
		// Writes only when a column actually moved.
		if (bChange) {
			setPreferences(VxVmCommon.resource.getText("ControllerColumns"),
					vColumns, vColumnsNo);
			bChange = false;
		}
	}

	/**
	 * Shown names come first, then hidden ones, comma-joined: ["Name","Enabled"] and ["PhysName"]
	 * give "Name=true,Enabled=true,PhysName=false".
	 */
	private final void setPreferences(String strName, Vector vT, Vector vF) {
		String str = "";
		boolean bFirst = false;
		for (int x = 0; x < vT.size(); x++) {
			if (bFirst)
				str += ",";
			str = str
					+ new StringBuffer().append((String) vT.elementAt(x))
							.append("=true").toString();
			bFirst = true;
		}

		for (int x = 0; x < vF.size(); x++) {
			if (bFirst)
				str += ",";
			str = str
					+ new StringBuffer().append((String) vF.elementAt(x))
							.append("=false").toString();
			bFirst = true;
		}
		VxVmCommon.vup.put(strName, str);
	}

	/**
	 * Swaps the two names: ["Name","Enclosure","PhysName"] with from 0 and to 1 becomes
	 * ["Enclosure","Name","PhysName"].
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
	 * Ignores obj and uses the first row found; does nothing when there are no rows.
	 */
	protected void applyClientExtensionCustomization(IData obj) {
		if (object != null)
			super.applyClientExtensionCustomization(object);
	}

	public String getID() {
		return "VxVmControllerView";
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
	 * Construct a view and set the currently selected object. To be called
	 * by the view clients.
	 * 
	 * @param object currently selected.
	 */
	public ControllerView(IData currentSelectedObject) {
		super();
		m_currentSelectedObject = currentSelectedObject;
		OSType = VxVmCommon.getOSType(currentSelectedObject);

		// VxVmCommon.vup is dereferenced here, so it must be set before either constructor runs.
		VxVmCommon.vup.addPreferenceListener(this);
	}

	/**
	 * Constructor to add listener for global preferences change
	 */
	public ControllerView() {
		super();
		VxVmCommon.vup.addPreferenceListener(this);
	}
}
