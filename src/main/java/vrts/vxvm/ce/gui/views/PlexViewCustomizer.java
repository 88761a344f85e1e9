/*
 * Adds the plex columns to an object table. update reads the "PlexColumns" user preference to
 * choose which of five columns appear and in what order. It converts each row object into a VmPlex
 * and writes its type, state, column count and stripe size as text, with "-" for empty values. The
 * chosen columns are then added in that order, and the name column gets the name renderer. Chosen
 * columns are always fresh objects, and all five are rebuilt when no preference is stored, so a
 * shown column never carries cells from an earlier call.
 */
package vrts.vxvm.ce.gui.views;

import java.util.Vector;

import vrts.common.preferences.VPreferences;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.views.table.ObTableColumn;
import vrts.ob.gui.views.table.ObTableViewCustomizer;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.util.VmCompareNumberInString;
import vrts.vxvm.ce.gui.util.VmCompareSize;
import vrts.vxvm.ce.gui.widgets.renderers.NameCellRenderer;
import vrts.vxvm.ce.gui.widgets.renderers.VmCapacityBarRenderer;
import vrts.vxvm.util.PreferencesAnalysis;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;

/**
 * <code>PlexViewCustomizer</code> is appropriate for use with an 
 * <code>ObTableModel</code>. The <code>update</code> method of this class 
 * extracts the useful details from its argument to add additional columns 
 * to the table and fill in its data.
 */
public class PlexViewCustomizer implements ICustomize {
    
    /**
     * Columns chosen for display, in the order they are added; created on the first update and
     * emptied at the start of each later one.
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

// -- Plex Column Headers
    ObTableColumn	plexNameCol = new ObTableColumn(
        VxVmCommon.resource.getText("PLEX_NAME_ID"));

    ObTableColumn	plexTypeCol = new ObTableColumn(
        VxVmCommon.resource.getText("PLEX_TYPE_ID"));

    ObTableColumn	plexStateCol = new ObTableColumn(
        VxVmCommon.resource.getText("PLEX_STATE_ID"));

    ObTableColumn	plexColumnCol = new ObTableColumn(
        VxVmCommon.resource.getText("PLEX_COLUMN_ID"));

    ObTableColumn	plexStripSizeCol = new ObTableColumn(
        VxVmCommon.resource.getText("PLEX_STRIPE_SIZE_ID"));




    /**
     * Called from within an <code>ObTableModel</code>'s notify method.
     * @param data domain object this table represents
     * @param target object containing mapping information used to determine
     * which columns to add and which objects to fill in
     */

    public void update(IData data, Object target) {

	// The shared user preferences are loaded here if no earlier caller has done so, because the
	// column preference is read from them below.
	if( VxVmCommon.vup == null ) {
	    VxVmCommon.vup = VPreferences.getUserPreferences(
		VxVmCommon.appname); 
	}

	OSType = VxVmCommon.getOSType(data);
	blockSize =  VxVmCommon.getBlockSize(data);

        ObTableViewCustomizer table = (ObTableViewCustomizer) target;

	blockSize =  VxVmCommon.getBlockSize(data);
        Vector rowData = table.getRowHeader();
        // With no row objects nothing is filled and no columns are added.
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
	    VxVmCommon.resource.getText("PlexColumns"),
            VxVmCommon.vup);

	// Each entry is parsed into a name and a boolean, and only entries that parse as true and
	// whose name matches a header text, ignoring case, add a column, so entry order sets column
	// order. A null result falls back to all five columns; a non-null empty list adds none.
	if (params != null ) {   //- Construct Vector of Columns objects 
	    for (int i=0; i<params.size(); i++) {
		if ( PreferencesAnalysis.booleanAnalysis((String)params.elementAt(i))) {

                    // A match builds a fresh column so no values from a previous update carry
                    // over.
                    if (PreferencesAnalysis.getParamName( (String)params.elementAt(i)).
                        equalsIgnoreCase(VxVmCommon.resource.getText("PLEX_NAME_ID"))) {
             	        plexNameCol = new ObTableColumn(
                            VxVmCommon.resource.getText("PLEX_NAME_ID")); 
                        vColumns.addElement(plexNameCol);
                    } else
                    if (PreferencesAnalysis.getParamName( (String)params.elementAt(i)).
                        equalsIgnoreCase(VxVmCommon.resource.getText("PLEX_TYPE_ID"))) {
             	        plexTypeCol = new ObTableColumn(
                            VxVmCommon.resource.getText("PLEX_TYPE_ID")); 
                        vColumns.addElement(plexTypeCol);
                     } else
                     if (PreferencesAnalysis.getParamName( (String)params.elementAt(i)).
                        equalsIgnoreCase(VxVmCommon.resource.getText("PLEX_STATE_ID"))) {
             	        plexStateCol = new ObTableColumn(
                            VxVmCommon.resource.getText("PLEX_STATE_ID")); 
                        vColumns.addElement(plexStateCol);
                     } else
                     if (PreferencesAnalysis.getParamName( (String)params.elementAt(i)).
                        equalsIgnoreCase(VxVmCommon.resource.getText("PLEX_COLUMN_ID"))) {
                        plexColumnCol = new ObTableColumn(
                            VxVmCommon.resource.getText("PLEX_COLUMN_ID")); 
                        vColumns.addElement(plexColumnCol);
                     } else
                     if (PreferencesAnalysis.getParamName( (String)params.elementAt(i)).
                        equalsIgnoreCase(VxVmCommon.resource.getText("PLEX_STRIPE_SIZE_ID"))) {
                        plexStripSizeCol = new ObTableColumn(
                            VxVmCommon.resource.getText("PLEX_STRIPE_SIZE_ID")); 
                        vColumns.addElement(plexStripSizeCol);
                     }

                }
            } 
	} else {

             //- take the default Cols.
	    plexNameCol = new ObTableColumn(
	        VxVmCommon.resource.getText("PLEX_NAME_ID"));
	    plexTypeCol = new ObTableColumn(
                VxVmCommon.resource.getText("PLEX_TYPE_ID"));
	    plexStateCol = new ObTableColumn(
                VxVmCommon.resource.getText("PLEX_STATE_ID"));
	    plexColumnCol = new ObTableColumn(
                VxVmCommon.resource.getText("PLEX_COLUMN_ID"));
	    plexStripSizeCol = new ObTableColumn(
                VxVmCommon.resource.getText("PLEX_STRIPE_SIZE_ID"));

	    // With no stored preference, the five freshly built columns are shown in this fixed order.
	    vColumns.addElement(plexNameCol);  
	    vColumns.addElement(plexTypeCol);  
	    vColumns.addElement(plexStateCol);  
	    vColumns.addElement(plexColumnCol);  
	    vColumns.addElement(plexStripSizeCol);  

	}


        int i;
        IData objs;
        String  sbVal;
        VmPlex plex;

        
        
        // Rows are indexed up to the table's row count, so the row header must hold at least that
        // many entries; null entries are skipped.
        for (i = 0; i < table.getRowCount(); i++) {
            objs = (IData) rowData.elementAt(i);

            if (objs != null) {

                // A row whose object cannot be turned into a plex is logged and left without
                // values.
                try {
                    plex = VmObjectFactory.createPlex(
                        objs);
                } catch(InvalidTypeException ive) {
                    Bug.log(ive);
                    continue;
                }    

		//type
                sbVal = checkForEmpty(plex.getTypeString());

		// Values are set on each column field even when the preference left that column out; such
		// a column is never added, so its values are not shown.
		if (plexTypeCol != null) {
		    plexTypeCol.setValue(objs, sbVal);
	        }
	
		// status
		sbVal = checkForEmpty(plex.getVxvmstateString());
		if (plexStateCol != null) {
		    plexStateCol.setValue(objs, sbVal);
                }

		//column
		sbVal = checkForEmpty(plex.getNcol() + "");
		// The count and stripe size are turned into text by concatenation with an empty string,
		// which gives "null" for a null reference and otherwise the value's own text, so a dash
		// appears only if that text is empty.
		if (plexColumnCol != null) {
		    plexColumnCol.setValue(objs, sbVal); 
		}	

		//stripe size
		sbVal = checkForEmpty(plex.getStripe_size() + "");
                if (plexStripSizeCol != null) {
                    plexStripSizeCol.setValue(objs, sbVal);
                }

	    } 
        } 

        // Columns are added in the order built above, after every row value has been set.
        for (i=0; i<vColumns.size(); i++)
            table.addColumn((ObTableColumn)vColumns.elementAt(i));

	// set render
	if (plexNameCol != null) {
	    // Only the name column gets a custom renderer, bound by its header text; no widths are set
	    // here.
	    table.setColumnRenderer(
		VxVmCommon.resource.getText("PLEX_NAME_ID"), 
		nameCellRenderer);
	}
    }

    /**
     * Returns "-" for an empty string and the string itself otherwise; the argument must not be
     * null, since its length is read.
     */
    private final String checkForEmpty(String tmp) {

        if (tmp.length() < 1) return "-";

        return tmp;
    }
}
