/*
 * Adds the path columns to an object table and fills one cell per row. update reads the
 * "PathColumns" user preference to pick which of four columns to show and in what order. It turns
 * each row object into a Path and writes the path's name and its primary, secondary and enabled
 * flags as text. Only then does it add the chosen columns, set the name renderer and set each
 * column's width. The column objects are fields, so each call replaces the ones enabled in the
 * preference and reuses the others from construction or an earlier call.
 */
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
import vrts.vxvm.util.objects2.Path;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * <code>PathViewCustomizer</code> is appropriate for use with an 
 * <code>ObTableModel</code>. The <code>update</code> method of this class 
 * extracts the useful details from its argument to add additional columns 
 * to the table and fill in its data.
 */
public class PathViewCustomizer implements ICustomize {

    /**
     * Columns chosen for display, in the order they are added to the table; created on the first
     * update and emptied at the start of each later one.
     */
    Vector vColumns     = null;
    int OSType          = 1;

    NameCellRenderer			nameCellRenderer = new NameCellRenderer();
    VmCapacityBarRenderer		volumeRenderer = new VmCapacityBarRenderer();
    VmCompareNumberInString	nameComparator = 
	new VmCompareNumberInString();
    VmCompareSize	sizeComparator = new VmCompareSize();

    /**
     * Holds 512 until update replaces it with the value read for the displayed object.
     */
    int blockSize				= 512;

// -- Path Column Headers
    ObTableColumn	pathNameCol = new ObTableColumn(
        VxVmCommon.resource.getText("PATH_NAME_ID"));

    ObTableColumn	pathPrimaryCol = new ObTableColumn(
        VxVmCommon.resource.getText("PATH_PRIMARY_ID"));

    ObTableColumn	pathSecondaryCol = new ObTableColumn(
        VxVmCommon.resource.getText("PATH_SECONDARY_ID"));

    ObTableColumn	pathEnabledCol = new ObTableColumn(
        VxVmCommon.resource.getText("PATH_ENABLED_ID"));

    /**
     * Called from within an <code>ObTableModel</code>'s notify method.
     * @param data domain object this table represents
     * @param target object containing mapping information used to determine
     * which columns to add and which objects to fill in
     */
    public void update(IData data, Object target) {

	// The user preferences are shared through VxVmCommon and are loaded here if no earlier caller
	// has done so, because the column preference is read from them below.
	if( VxVmCommon.vup == null ) {
	    VxVmCommon.vup = VPreferences.getUserPreferences(
		VxVmCommon.appname); 
	}

	OSType = VxVmCommon.getOSType(data);
	blockSize =  VxVmCommon.getBlockSize(data);

        ObTableViewCustomizer table = (ObTableViewCustomizer) target;

	blockSize =  VxVmCommon.getBlockSize(data);
        Vector rowData = table.getRowHeader();
        // With no row objects there is nothing to fill, so no columns are added either.
        if (rowData == null || rowData.size() <= 0) {
            return;
        }
        IData firstColumn = (IData) rowData.elementAt(0);

        if(VxVmCommon.isGenericGroup(data)) {
             firstColumn = firstColumn;
        }

	// fill the default Columns
        Vector                                          params ;            //-- Columns preferences

	if (vColumns ==null)
	    vColumns = new Vector();
	else
	    vColumns.removeAllElements();
	
	// check preferences
	params = PreferencesAnalysis.getParameters(
	    VxVmCommon.resource.getText("PathColumns"),
            VxVmCommon.vup);

	// Each entry is parsed into a name and a boolean, and a column is added only if the entry
	// parses as true and its name matches a header text, ignoring case. The entry order therefore
	// sets the column order: entries for enabled then name give the columns Enabled, Name. A null
	// result falls back to the four default columns, while a non-null empty list adds none.
	if (params != null ) {   //- Construct Vector of Columns objects 
	    for (int i=0; i<params.size(); i++) {
		if ( PreferencesAnalysis.booleanAnalysis((String)params.elementAt(i))) {

                    // A matched column is replaced with a fresh object, so no values from a
                    // previous update carry over; unmatched columns keep their old object and
                    // still receive values below, but are not added.
                    if (PreferencesAnalysis.getParamName( (String)params.elementAt(i)).
                        equalsIgnoreCase(VxVmCommon.resource.getText("PATH_NAME_ID"))) {
             	        pathNameCol = new ObTableColumn(
                            VxVmCommon.resource.getText("PATH_NAME_ID")); 
                        vColumns.addElement(pathNameCol);
                    } else
                    if (PreferencesAnalysis.getParamName( (String)params.elementAt(i)).
                        equalsIgnoreCase(VxVmCommon.resource.getText("PATH_PRIMARY_ID"))) {
             	        pathPrimaryCol = new ObTableColumn(
                            VxVmCommon.resource.getText("PATH_PRIMARY_ID")); 
                        vColumns.addElement(pathPrimaryCol);
                     } else
                     if (PreferencesAnalysis.getParamName( (String)params.elementAt(i)).
                        equalsIgnoreCase(VxVmCommon.resource.getText("PATH_SECONDARY_ID"))) {
             	        pathSecondaryCol = new ObTableColumn(
                            VxVmCommon.resource.getText("PATH_SECONDARY_ID")); 
                        vColumns.addElement(pathSecondaryCol);
                     } else
                     if (PreferencesAnalysis.getParamName( (String)params.elementAt(i)).
                        equalsIgnoreCase(VxVmCommon.resource.getText("PATH_ENABLED_ID"))) {
                        pathEnabledCol = new ObTableColumn(
                            VxVmCommon.resource.getText("PATH_ENABLED_ID")); 
                        vColumns.addElement(pathEnabledCol);
                     }
                }
            } 
	} else {

             //- take the default Cols.
	    vColumns.addElement(pathNameCol);  
	    vColumns.addElement(pathPrimaryCol);  
	    vColumns.addElement(pathSecondaryCol);  
	    vColumns.addElement(pathEnabledCol);  
	}


        int i;
        IData objs;
        String vol;
        Path path;
        
        
        // Rows are indexed up to the table's row count, so the row header must hold at least that
        // many entries; null entries are skipped.
        for (i = 0; i < table.getRowCount(); i++) {
            objs = (IData) rowData.elementAt(i);

            if (objs != null) {

                try {
                    path = VmObjectFactory.createPath(
                        objs);
                } catch(InvalidTypeException ive) {
                    // A row that cannot be turned into a Path is skipped and left without values;
                    // the columns are still added below.
                    continue;
                }    
		
		// checkForEmpty turns an empty name into "-"; a null name would fail there, since its
		// length is read.
		vol = checkForEmpty(path.getName());

                if (pathNameCol != null) {
                    pathNameCol.setValue(objs, vol);
                }
 
		//primary
		if (pathPrimaryCol != null) {
                    // Each of the three flags is written as the localized yes or no text.
                    if (path.getPrimary()) 
                        pathPrimaryCol.setValue(objs, 
                             VxVmCommon.resource.getText("YES_ID"));
		    else 
                        pathPrimaryCol.setValue(objs, 
                             VxVmCommon.resource.getText("NO_ID"));
		}    
	
		//secondary
		if (pathSecondaryCol != null) {
		     if (path.getSecondary())
			 pathSecondaryCol.setValue(objs, 
			     VxVmCommon.resource.getText("YES_ID"));
		    else 
			pathSecondaryCol.setValue(objs, 
			     VxVmCommon.resource.getText("NO_ID"));
		}

                //enabled
                if (pathEnabledCol != null) {
                    if (path.getEnabled()) 
                        pathEnabledCol.setValue(objs, 
                             VxVmCommon.resource.getText("YES_ID"));
                    else 
                        pathEnabledCol.setValue(objs, 
                             VxVmCommon.resource.getText("NO_ID"));
                }

	    } 
        } 

        // Columns are added in the order built above, after every row value has been set.
        for (i=0; i<vColumns.size(); i++)
            table.addColumn((ObTableColumn)vColumns.elementAt(i));

	// set render
	i = 0;
	// The name renderer is bound by header text, and each width comes from the resource entry
	// keyed by the same id used for that column's header.
	if (pathNameCol != null) {
	    table.setColumnRenderer(
		VxVmCommon.resource.getText("PATH_NAME_ID"), 
		nameCellRenderer);
	    int width = VxVmCommon.resource.getColumnWidth(
		"PATH_NAME_ID");
	    pathNameCol.setPreferredWidth(width);
	    pathNameCol.setWidth(width);
	}
    
	if (pathPrimaryCol != null) {
	    int width = VxVmCommon.resource.getColumnWidth(
		"PATH_PRIMARY_ID");
	    pathPrimaryCol.setPreferredWidth(width);
	    pathPrimaryCol.setWidth(width);
	}    

	if (pathSecondaryCol != null) {
	    int width = VxVmCommon.resource.getColumnWidth(
		"PATH_SECONDARY_ID");
	    pathSecondaryCol.setPreferredWidth(width);
	    pathSecondaryCol.setWidth(width);
	} 

	if (pathEnabledCol != null) {
	    int width = VxVmCommon.resource.getColumnWidth(
		"PATH_ENABLED_ID");
	    pathEnabledCol.setPreferredWidth(width);
	    pathEnabledCol.setWidth(width);
	} 
    }

    /**
     * Returns "-" for an empty string and the string itself otherwise; the argument must not be
     * null.
     */
    private final String checkForEmpty(String tmp) {

        if (tmp.length() < 1) return "-";

        return tmp;
    }
}
