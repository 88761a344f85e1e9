package vrts.vxvm.ce.gui.views;

import java.util.Vector;

import vrts.common.preferences.VPreferences;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.views.table.ObTableColumn;
import vrts.ob.gui.views.table.ObTableViewCustomizer;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.renderers.NameCellRenderer;
import vrts.vxvm.util.PreferencesAnalysis;

/**
 * Shared part of the disk group and enclosure table customizers: the columns, in the order
 * and choice of the user's column preference (resource key of the preference name), filled
 * row by row, with the name column drawn with the object's icon.
 */
abstract class TableColumnsCustomizer implements ICustomize {

    private NameCellRenderer nameCellRenderer = new NameCellRenderer();

    /** Resource key of the column preference. */
    protected abstract String preferenceKey();

    /** Resource keys of all columns, the default ones first. */
    protected abstract String[] columnKeys();

    /** The value of a column for a row, or null when the row is not of the right type. */
    protected abstract Object value(IData row, String columnKey);

    public void update(IData object, Object target) {
	if (!(target instanceof ObTableViewCustomizer))
	    return;
	// User preferences are loaded on first use so the column preference can be read.
	if (VxVmCommon.vup == null)
	    VxVmCommon.vup = VPreferences.getUserPreferences(VxVmCommon.appname);
	ObTableViewCustomizer table = (ObTableViewCustomizer) target;
	Vector rows = table.getRowHeader();
	// With no rows, no columns are added and the table stays as it is.
	if (rows == null || rows.size() == 0)
	    return;

	String[] keys = columnKeys();
	Vector shown = new Vector();
	Vector prefs = PreferencesAnalysis.getParameters(
		VxVmCommon.resource.getText(preferenceKey()), VxVmCommon.vup);
	// With no stored preference, every column is shown in columnKeys order.
	if (prefs == null || prefs.size() == 0) {
	    for (int i = 0; i < keys.length; i++)
		shown.add(keys[i]);
	} else {
	    // Columns follow the preference order. Only entries that analyse as true are shown. Names
	    // are matched to keys by localized text, ignoring case. A name matching no key is skipped,
	    // and a name listed twice adds its column twice.
	    for (int p = 0; p < prefs.size(); p++) {
		String pref = (String) prefs.elementAt(p);
		if (!PreferencesAnalysis.booleanAnalysis(pref))
		    continue;
		String name = PreferencesAnalysis.getParamName(pref);
		for (int i = 0; i < keys.length; i++)
		    if (VxVmCommon.resource.getText(keys[i]).equalsIgnoreCase(name))
			shown.add(keys[i]);
	    }
	}

	for (int c = 0; c < shown.size(); c++) {
	    String key = (String) shown.elementAt(c);
	    ObTableColumn col = new ObTableColumn(VxVmCommon.resource.getText(key));
	    for (int r = 0; r < rows.size(); r++) {
		IData row = (IData) rows.elementAt(r);
		// A null row, or a null value, leaves the cell unset.
		Object v = row == null ? null : value(row, key);
		if (v == null)
		    continue;
		// An empty string is shown as "-".
		if (v instanceof String && ((String) v).length() == 0)
		    v = "-";
		col.setValue(row, v);
	    }
	    table.addColumn(col);
	    int width = VxVmCommon.resource.getColumnWidth(key);
	    col.setPreferredWidth(width);
	    col.setWidth(width);
	    // The first shown column gets the name renderer and the default sort, so the preference
	    // order decides which column that is.
	    if (c == 0) {
		table.setColumnRenderer(VxVmCommon.resource.getText(key), nameCellRenderer);
		table.setDefaultSortColumn(VxVmCommon.resource.getText(key));
	    }
	}
    }
}
