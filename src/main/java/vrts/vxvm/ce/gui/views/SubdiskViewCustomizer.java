/*
 * Fills the columns of the subdisk table. For each row object it works out size, column, offset,
 * plex-offset and plex-name text and stores it in ObTableColumn objects keyed by that row object.
 * It then hands the chosen columns, a name renderer, size comparators and a default sort column to
 * the table customizer. Which columns appear comes from the saved "SubdiskColumns" preference,
 * with all six used when nothing is saved. Rows that are subdisks show their own values; any other
 * row is treated as a gap and gets "-" where a gap has no value.
 */
package vrts.vxvm.ce.gui.views;

import java.util.Vector;

import vrts.common.preferences.VPreferences;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.views.table.ObTableColumn;
import vrts.ob.gui.views.table.ObTableViewCustomizer;
import vrts.onegui.vm.util.VNumUtil;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.util.VmCompareNumberInString;
import vrts.vxvm.ce.gui.util.VmCompareSize;
import vrts.vxvm.ce.gui.widgets.renderers.NameCellRenderer;
import vrts.vxvm.ce.gui.widgets.renderers.VmCapacityBarRenderer;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.PreferencesAnalysis;
import vrts.vxvm.util.objects2.VmGap;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmSubdisk;

public class SubdiskViewCustomizer implements ICustomize {

    /**
     * Columns chosen for the current update, in the order they will be added to the table; cleared
     * and rebuilt on every update call.
     */
    Vector vColumns = null;
    int OSType = 1; 

    NameCellRenderer nameCellRenderer = new NameCellRenderer();
    VmCapacityBarRenderer volumeRenderer = new VmCapacityBarRenderer ();

    VmCompareNumberInString nameComparator = new VmCompareNumberInString ();
    VmCompareSize sizeComparator = new VmCompareSize ();

    /**
     * Block size passed to the size formatter; it stays 512 until update reads the value for the
     * data object.
     */
    int blockSize = 512;

    /**
     * One column object per attribute; update may replace these with fresh instances, and the
     * value-filling loop writes into whichever instance each field holds at that moment.
     */
    ObTableColumn sdNameCol = new 
        ObTableColumn (VxVmCommon.resource.getText ("SD_NAME_ID"));
    ObTableColumn sdSizeCol = new 
        ObTableColumn (VxVmCommon.resource.getText ("SD_SIZE_ID"));
    ObTableColumn sdColumnCol = new 
        ObTableColumn (VxVmCommon.resource.getText ("SD_COLUMN_ID"));
    ObTableColumn sdOffsetCol = new 
        ObTableColumn (VxVmCommon.resource.getText ("SD_OFFSET_ID"));
    ObTableColumn sdPlexOffsetCol = new 
        ObTableColumn (VxVmCommon.resource.getText ("SD_PLEX_OFFSET_ID"));
    ObTableColumn sdPlexNameCol = new 
        ObTableColumn (VxVmCommon.resource.getText ("SD_PLEX_NAME_ID"));


    public SubdiskViewCustomizer () {
    }

    /**
     * customInfo must be an ObTableViewCustomizer, otherwise the cast throws ClassCastException.
     * When the row header is null or empty, only the OS type and block size are refreshed.
     */
    public void update (IData data, Object customInfo) {        
        // check for the vup (user preferences)
        if (VxVmCommon.vup == null) {
            // Loads the user preference store when none is set yet, so the column-preference
            // lookup below has something to read.
            VxVmCommon.vup = VPreferences.getUserPreferences (VxVmCommon.appname);
        }
        OSType = VxVmCommon.getOSType (data);
        blockSize = VxVmCommon.getBlockSize (data);

            ObTableViewCustomizer customizer = (ObTableViewCustomizer)customInfo;
            blockSize = VxVmCommon.getBlockSize (data);

            // get the list of currently displayed objects
            // for example all the volumes in a diskgroup
            Vector objs = customizer.getRowHeader ();
            // The table's own row list drives everything below; with no rows this customizer adds
            // no columns, renderer or comparators.
            if (objs != null && objs.size () > 0) {
                IData obj = (IData)objs.elementAt (0);
		IData metadgobj = null;    

                if (VxVmCommon.isGenericGroup (data)) {
                	metadgobj = obj;
	        }

                // filling up the attribute Vector.
                if(vColumns == null)
                    vColumns = new Vector();
                else 
		    vColumns.removeAllElements();	
		// Reads the name=true/name=false pairs that the subdisk view saves under the same key;
		// only entries parsed as true become columns, in list order.
		Vector list = PreferencesAnalysis.getParameters(VxVmCommon.resource.getText("SubdiskColumns"),VxVmCommon.vup);
        	// With no saved list, all six columns appear in default order: name, size, column,
        	// offset, plex offset, plex name.
        	if(list == null) { // nothing saved so default to all
		    vColumns.addElement(sdNameCol);
		    vColumns.addElement(sdSizeCol);
		    vColumns.addElement(sdColumnCol);
		    vColumns.addElement(sdOffsetCol);
		    vColumns.addElement(sdPlexOffsetCol);
		    vColumns.addElement(sdPlexNameCol);
		} else {
		    // Names are matched against the column ids case-insensitively, and a true entry naming
		    // no known id is skipped. Example: a list with the size id true and the name id false
		    // yields a single size column. The name field then keeps its previous object, which
		    // still receives values but is not added.
		    for (int i=0; i<list.size(); i++) {
                    if(PreferencesAnalysis.booleanAnalysis((String)list.elementAt(i))) {	
			if (PreferencesAnalysis.getParamName((String)list.elementAt(i)).equalsIgnoreCase(VxVmCommon.resource.getText("SD_NAME_ID"))) {
                            // A fresh instance on each update drops any cell values written into
                            // the previous one.
                            sdNameCol = new ObTableColumn (VxVmCommon.resource.getText ("SD_NAME_ID"));
                        	vColumns.addElement(sdNameCol);
			}else if (PreferencesAnalysis.getParamName((String)list.elementAt(i)).equalsIgnoreCase(VxVmCommon.resource.getText("SD_SIZE_ID"))) {
                            sdSizeCol = new ObTableColumn (VxVmCommon.resource.getText ("SD_SIZE_ID"));
	                    vColumns.addElement(sdSizeCol);
			}else if (PreferencesAnalysis.getParamName((String)list.elementAt(i)).equalsIgnoreCase(VxVmCommon.resource.getText("SD_COLUMN_ID"))) {
                            sdColumnCol = new ObTableColumn (VxVmCommon.resource.getText ("SD_COLUMN_ID"));
	                    vColumns.addElement(sdColumnCol);
			}else if (PreferencesAnalysis.getParamName((String)list.elementAt(i)).equalsIgnoreCase(VxVmCommon.resource.getText("SD_OFFSET_ID"))) {
                            sdOffsetCol = new ObTableColumn (VxVmCommon.resource.getText ("SD_OFFSET_ID"));
	                    vColumns.addElement(sdOffsetCol);
			}else if (PreferencesAnalysis.getParamName((String)list.elementAt(i)).equalsIgnoreCase(VxVmCommon.resource.getText("SD_PLEX_OFFSET_ID"))) {
                            sdPlexOffsetCol = new ObTableColumn (VxVmCommon.resource.getText ("SD_PLEX_OFFSET_ID"));
	    		    vColumns.addElement(sdPlexOffsetCol);
			}else if(PreferencesAnalysis.getParamName((String)list.elementAt(i)).equalsIgnoreCase(VxVmCommon.resource.getText("SD_PLEX_NAME_ID"))) {
                            sdPlexNameCol = new ObTableColumn (VxVmCommon.resource.getText ("SD_PLEX_NAME_ID"));
	    		    vColumns.addElement(sdPlexNameCol);
			}
                    }
		}
	  }
            
		
                //Fill up the data (only once for all columns) for each row,
                for (int j=0; j < customizer.getRowCount (); j++) {
                    // Rows are read from the header by the same index j, so the customizer's row
                    // count must not exceed the header vector's size.
                    obj = (IData)objs.elementAt (j);
                    if (obj != null) {
                        // A subdisk row gets real values in all five data columns; the name column
                        // gets no value here.
                        if (obj.isA (Codes.vrts_vxvm_subdisk)) {
                            VmSubdisk subdisk = null;
                            try {
                                // A row that cannot be turned into a subdisk is logged and
                                // skipped, leaving its cells unset in every column.
                                subdisk = VmObjectFactory.createSubdisk (obj);
                            } catch (InvalidTypeException ex) {
                                Bug.log (ex);
                                continue;
                            }

                            //Add Size column
                            String sizeString = VNumUtil.sizeToGridDisplayUnits (
                                                                subdisk.getSize(),
                                                                (byte)0,
                                                                VNumUtil.SHORT_DISPLAY,
                                                                2,
                                                                blockSize);
                            // Size, offset and plex offset are all formatted with the same
                            // arguments and this view's block size; an empty formatted result is
                            // shown as "-".
                            sizeString = checkForEmpty (sizeString);
                            if (sdSizeCol != null) 
                                sdSizeCol.setValue (obj, sizeString);

                            //Add Column column
                            String colString = "" + subdisk.getColumn ();
                            // Concatenating with "" turns the column number into text before the
                            // empty check.
                            colString = checkForEmpty (colString);
                            if (sdColumnCol != null) 
                                sdColumnCol.setValue (obj, colString);

                            //Add Offset column
                            String offsetString = VNumUtil.sizeToGridDisplayUnits (
                                                                subdisk.getOffset(),
                                                                (byte)0,
                                                                VNumUtil.SHORT_DISPLAY,
                                                                2,
                                                                blockSize);

                            offsetString = checkForEmpty (offsetString);
                            if (sdOffsetCol != null) 
                                sdOffsetCol.setValue (obj, offsetString);

                            //Add Plex-Offset column
                            String plexOffsetString = VNumUtil.sizeToGridDisplayUnits (
                                                                subdisk.getPl_offset(),
                                                                (byte)0,
                                                                VNumUtil.SHORT_DISPLAY,
                                                                2,
                                                                blockSize);
                            plexOffsetString = checkForEmpty (plexOffsetString);
                            if (sdPlexOffsetCol != null) 
                                sdPlexOffsetCol.setValue (obj, plexOffsetString);


			    // A subdisk with no plex gets no plex-name value, so that cell stays unset rather
			    // than showing "-".
			    VmPlex plex = subdisk.getPlex();
                            //Add Plex Name
                           if(plex != null) {
		              String plexName = plex.getName();
                              if (sdPlexNameCol != null) 
                                 sdPlexNameCol.setValue (obj, plexName);
                           }
       
                        } else {
                            //otherwise the row is a gap
                            VmGap gap = null;
                            try {
                                // Any row that is not a subdisk is converted as a gap; a failed
                                // conversion is logged and the row skipped like a failed subdisk.
                                gap = VmObjectFactory.createGap(obj);
                            } catch (InvalidTypeException ex) {
                                Bug.log (ex);
                                continue;
                            }
                            //Add Size column
                            String sizeString = VNumUtil.sizeToGridDisplayUnits (
                                                                gap.getSize(),
                                                                (byte)0,
                                                                VNumUtil.SHORT_DISPLAY,
                                                                2,
                                                                blockSize);
                            sizeString = checkForEmpty (sizeString);
                            if (sdSizeCol != null) 
                                sdSizeCol.setValue (obj, sizeString);

                            //Add Column column
                            String colString = "-";
                            if (sdColumnCol != null) 
                                sdColumnCol.setValue (obj, colString);

                            //Add Offset column
                            String offsetString = VNumUtil.sizeToGridDisplayUnits (
                                                                gap.getOffset(),
                                                                (byte)0,
                                                                VNumUtil.SHORT_DISPLAY,
                                                                2,
                                                                blockSize);
                            offsetString = checkForEmpty (offsetString);
                            if (sdOffsetCol != null) 
                                sdOffsetCol.setValue (obj, offsetString);

                            //Add Plex-Offset column
                            String plexOffsetString = "-";
                            if (sdPlexOffsetCol != null) 
                                sdPlexOffsetCol.setValue (obj, plexOffsetString);

                            //Add Plex Name
                            String plexName = "-";
                            if (sdPlexNameCol != null) 
                                sdPlexNameCol.setValue (obj, plexName);
                        }
                    }
                }
                
                //Add columns to the table
                for (int i = 0; i < vColumns.size (); i++) {
                    // Columns are added only after every row's values are filled, in vColumns
                    // order, which follows the preference list.
                    customizer.addColumn ((ObTableColumn)vColumns.elementAt(i));
                }
                              
                // The renderer and comparators are registered by id text, so they attach to
                // whichever added column carries that id.
                if (sdNameCol != null)
                    customizer.setColumnRenderer (
                        VxVmCommon.resource.getText ("SD_NAME_ID"), nameCellRenderer);

                if (sdSizeCol != null)
                    customizer.setComparator (
                	    VxVmCommon.resource.getText ("SD_SIZE_ID"), sizeComparator);
                // Offsets sort with the size comparator, and the table sorts by offset by default,
                // so rows first appear in offset order.
                if (sdOffsetCol != null) {
                    customizer.setComparator (
                	    VxVmCommon.resource.getText ("SD_OFFSET_ID"), sizeComparator);
                    customizer.setDefaultSortColumn (
                            VxVmCommon.resource.getText ("SD_OFFSET_ID"));
                }
                if (sdPlexOffsetCol != null)
                    customizer.setComparator (
                            VxVmCommon.resource.getText ("SD_PLEX_OFFSET_ID"), sizeComparator);

            }
    } // End update


    /**
     * Returns "-" for an empty string so that blank cells read as missing values; a null value
     * throws NullPointerException.
     */
    private final String checkForEmpty (String value) {
        if (value.length () < 1) 
            return "-";
        return value;
    }

}  //Class
