package vrts.vxvm.ce.gui.views;

import java.util.Vector;

import vrts.common.preferences.VPreferences;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.views.table.ObTableColumn;
import vrts.ob.gui.views.table.ObTableViewCustomizer;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.util.VmCompareNumberInString;
import vrts.vxvm.ce.gui.util.VmCompareSize;
import vrts.vxvm.ce.gui.widgets.renderers.NameCellRenderer;
import vrts.vxvm.ce.gui.widgets.renderers.VmCapacityBarRenderer;
import vrts.vxvm.util.PreferencesAnalysis;
import vrts.vxvm.util.objects2.Controller;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * Callback to customize data for display in the view. Its update() method is
 * called with
 * <P>
 * (Object) domain object(s) that are displayed in the view
 * <P>
 * (ObTableViewCustomizer) view datastructure to be initialized
 * <P>
 */
public class ControllerViewCustomizer implements ICustomize {

	Vector vColumns = null;
	int OSType = 1;

	// Renderers
	NameCellRenderer nameCellRenderer = new NameCellRenderer();
	VmCapacityBarRenderer volumeRenderer = new VmCapacityBarRenderer();

	// comparators
	VmCompareNumberInString nameComparator = new VmCompareNumberInString();
	VmCompareSize sizeComparator = new VmCompareSize();

	// table header and columns
	int blockSize = 512;
	ObTableColumn ctrlNameCol = new ObTableColumn(
			VxVmCommon.resource.getText("CTRL_NAME_ID"));
	ObTableColumn ctrlEnclosureCol = new ObTableColumn(
			VxVmCommon.resource.getText("CTRL_ENCLOSURE_ID"));
	ObTableColumn ctrlPhysNameCol = new ObTableColumn(
			VxVmCommon.resource.getText("CTRL_PHYSNAME_ID"));
	ObTableColumn ctrlEnabledCol = new ObTableColumn(
			VxVmCommon.resource.getText("CTRL_ENABLED_ID"));

	public void update(IData object, Object target) {
		if (VxVmCommon.vup == null) {
			VxVmCommon.vup = VPreferences.getUserPreferences(VxVmCommon.appname);
		}

		this.OSType = VxVmCommon.getOSType(object);
		// blockSize is read but no column here uses it.
		blockSize = VxVmCommon.getBlockSize(object);

		ObTableViewCustomizer data = (ObTableViewCustomizer) target;
		blockSize = VxVmCommon.getBlockSize(object);

		// set up column Customizer and column info for the table
		// retrieve row header
		Vector rowHeader = data.getRowHeader();

		// With no rows there is nothing to fill, and no columns are added either.
		if ((rowHeader == null) || (rowHeader.size() <= 0))
			return;

		// set up for extractor in column rendering section
		IData fdata = (IData) rowHeader.elementAt(0);
		IData gdata = null;
		if (VxVmCommon.isGenericGroup(object))
			gdata = fdata;

		if (vColumns == null) {
			vColumns = new Vector();
		} else {
			vColumns.removeAllElements();
		}

		Vector params = PreferencesAnalysis.getParameters(
				VxVmCommon.resource.getText("ControllerColumns"),
				VxVmCommon.vup);

		// process preferences
		if (params != null) {
			for (int x = 0; x < params.size(); x++) {
				if (PreferencesAnalysis.booleanAnalysis((String) params
						.elementAt(x))) {
					if (PreferencesAnalysis.getParamName((String) params
							.elementAt(x)).equalsIgnoreCase(
							VxVmCommon.resource.getText("CTRL_NAME_ID"))) {
						// A new column object is made so that values set on a column from an
						// earlier update are not reused.
						ctrlNameCol = new ObTableColumn(VxVmCommon.resource
								.getText("CTRL_NAME_ID"));
						vColumns.addElement(ctrlNameCol);
					} else if (PreferencesAnalysis.getParamName((String) params
							.elementAt(x)).equalsIgnoreCase(
							VxVmCommon.resource.getText("CTRL_ENCLOSURE_ID"))) {
						ctrlEnclosureCol = new ObTableColumn(
								VxVmCommon.resource
										.getText("CTRL_ENCLOSURE_ID"));
						vColumns.addElement(ctrlEnclosureCol);
					} else if (PreferencesAnalysis.getParamName((String) params
							.elementAt(x)).equalsIgnoreCase(
							VxVmCommon.resource.getText("CTRL_PHYSNAME_ID"))) {
						ctrlPhysNameCol = new ObTableColumn(
								VxVmCommon.resource.getText("CTRL_PHYSNAME_ID"));
						vColumns.addElement(ctrlPhysNameCol);
					} else if (PreferencesAnalysis.getParamName((String) params
							.elementAt(x)).equalsIgnoreCase(
							VxVmCommon.resource.getText("CTRL_ENABLED_ID"))) {
						ctrlEnabledCol = new ObTableColumn(
								VxVmCommon.resource.getText("CTRL_ENABLED_ID"));
						vColumns.addElement(ctrlEnabledCol);
					}
				}
			}
			// no preferences so set up default columns
		} else {
			vColumns.addElement(ctrlNameCol);
			vColumns.addElement(ctrlEnclosureCol);
			vColumns.addElement(ctrlPhysNameCol);
			vColumns.addElement(ctrlEnabledCol);
		}

		// iterate over controllers and set the value of each present column
		for (int r = 0; r < data.getRowCount(); r++) {

			IData cur = (IData) rowHeader.elementAt(r);
			if (cur == null) {
				continue;
			}

			Controller controller = null;

			try {
				controller = VmObjectFactory.createController(cur);
			} catch (InvalidTypeException ex) {
				// One row that is not a controller stops filling for all later rows and also skips
				// adding columns.
				return;
			}
			// Fill in data

			// set value for column base on type of the column
			String name = controller.getName();
			name = checkForEmpty(name);
			// These fields are always non-null, so every value is set even for columns the
			// preference hides; only the columns in vColumns are shown.
			if (ctrlNameCol != null) {
				ctrlNameCol.setValue(cur, name);
			}

			// Only the first enclosure is shown; a controller with none shows "-".
			Vector enclosures = controller.getEnclosures();
			Object enclosure = enclosures.isEmpty() ? "-" : enclosures.elementAt(0);
			if (ctrlEnclosureCol != null) {
				ctrlEnclosureCol.setValue(cur, enclosure);
			}
			String physName = controller.getPhysname();
			physName = checkForEmpty(physName);
			if (ctrlPhysNameCol != null) {
				ctrlPhysNameCol.setValue(cur, physName);
			}

			if (ctrlEnabledCol != null) {
				String enabled = controller.getEnabled() ? VxVmCommon.resource
						.getText("YES_ID") : VxVmCommon.resource
						.getText("NO_ID");
				ctrlEnabledCol.setValue(cur, enabled);
			}
		}

		// set column initialization data
		for (int i = 0; i < vColumns.size(); i++) {
			data.addColumn((ObTableColumn) vColumns.elementAt(i));
		}

		// Set up content column Renderers.

		// Renderers and widths are keyed by resource ids, so the names used in the preferences
		// must match the resource text.
		if (ctrlNameCol != null) {
			// this column should use the name column renderer
			data.setColumnRenderer(
					VxVmCommon.resource.getText("CTRL_NAME_ID"),
					nameCellRenderer);
			int width = VxVmCommon.resource.getColumnWidth("CTRL_NAME_ID");
			ctrlNameCol.setPreferredWidth(width);
			ctrlNameCol.setWidth(width);
		}

		// The enclosure width is guarded by the phys-name check; both fields are never null, so
		// the width is always set.
		if (ctrlPhysNameCol != null) {
			int width = VxVmCommon.resource
					.getColumnWidth("CTRL_ENCLOSURE_ID");
			ctrlEnclosureCol.setPreferredWidth(width);
			ctrlEnclosureCol.setWidth(width);
		}

		if (ctrlPhysNameCol != null) {
			int width = VxVmCommon.resource
					.getColumnWidth("CTRL_PHYSNAME_ID");
			ctrlPhysNameCol.setPreferredWidth(width);
			ctrlPhysNameCol.setWidth(width);
		}

		if (ctrlEnabledCol != null) {
			int width = VxVmCommon.resource
					.getColumnWidth("CTRL_ENABLED_ID");
			ctrlEnabledCol.setPreferredWidth(width);
			ctrlEnabledCol.setWidth(width);
		}
	}

	/**
	 * Turns an empty string into "-"; a null string would throw.
	 */
	private final String checkForEmpty(String str) {
		// use "-" for an empty string
		if (str.length() < 1) {
			str = "-";
		}
		return str;
	}

}
