/*
 * Reshapes the alert table's columns. It drops the State, Severity, Description and Vendor
 * columns, relabels the Timestamp and Condition headers with localized text and sets both of those
 * columns to a width of 200. update receives the table customizer as a plain Object and casts it.
 * It also loads user preferences if none are loaded yet.
 */
package vrts.vxvm.ce.gui.views;

import java.util.Vector;

import vrts.common.preferences.VPreferences;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.views.table.ITableColumn;
import vrts.ob.gui.views.table.ObTableColumn;
import vrts.ob.gui.views.table.ObTableViewCustomizer;
import vrts.vxvm.ce.VxVmCommon;

public class VmAlertViewCustomizer
    implements ICustomize
{

    public VmAlertViewCustomizer()
    {
        vColumns = null;
        OSType = 1;
        alertNameCol = new ObTableColumn(VxVmCommon.resource.getText("ALERT_NAME_ID"));
        alertTimeCol = new ObTableColumn(VxVmCommon.resource.getText("ALERT_TIME_ID"));
        alertConditionCol = new ObTableColumn(VxVmCommon.resource.getText("ALERT_CONDITION_ID"));
    }

    public void update(IData obData, Object cutomizerObject)
    {
        if(VxVmCommon.vup == null)
            VxVmCommon.vup = VPreferences.getUserPreferences(VxVmCommon.appname);
        // The OS type is looked up from the data object each time the table is customized.
        OSType = VxVmCommon.getOSType(obData);
        ObTableViewCustomizer customizer = (ObTableViewCustomizer)cutomizerObject;
        removeColumnInTable("State", customizer);
        removeColumnInTable("Severity", customizer);
        removeColumnInTable("Description", customizer);
        removeColumnInTable("Vendor", customizer);
        // Widths below are looked up by the new localized header text, so the headers must be
        // renamed first.
        customizer.setHeaderValue("Timestamp", VxVmCommon.resource.getText("ALERT_TIME_ID"));
        customizer.setHeaderValue("Condition", VxVmCommon.resource.getText("ALERT_CONDITION_ID"));
        customizer.setColumnWidth(VxVmCommon.resource.getText("ALERT_TIME_ID"), 200);
        customizer.setColumnWidth(VxVmCommon.resource.getText("ALERT_CONDITION_ID"), 200);
    }

    /**
     * A name that is not in the table (index -1) or an index with no column leaves the table
     * unchanged.
     */
    private final void removeColumnInTable(String columnName, Object cutomizerObject)
    {
        ObTableViewCustomizer customizer = (ObTableViewCustomizer)cutomizerObject;
        int index = customizer.getColumnIndex(columnName);
        if(index != -1)
        {
            ITableColumn col = customizer.getTableColumn(index);
            if(col != null)
                customizer.removeColumn(col);
        }
    }

    private Vector vColumns;
    private int OSType;
    private ObTableColumn alertNameCol;
    private ObTableColumn alertTimeCol;
    private ObTableColumn alertConditionCol;
}
