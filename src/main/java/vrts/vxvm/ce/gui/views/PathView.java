package vrts.vxvm.ce.gui.views;

import java.awt.Image;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.event.TableColumnModelEvent;

import vrts.common.preferences.VPreferences;
import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.isis.ISISTableView;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.PreferencesAnalysis;

/**
 * Table view listing the paths under a selected controller or disk. It listens to user preferences
 * so a change to the column setting refreshes the view.
 */
public class PathView extends ISISTableView
    implements PreferenceListener
{
    protected IData object;
    protected IData selectedObject = null;
    Vector vColumns     = null;
    Vector vColumnsNo   = null;

    boolean bChange     = false;
    int OSType          = 1;

    public PathView()
    {
        super();
        // Registering here means this view is notified of every preference change, not only the
        // path column setting.
        VxVmCommon.vup.addPreferenceListener(this);
    }			// PathView

    /**
     * Construct a PathView for the specified object.
     * @param <code>obj</code> to use.
     */
    public PathView(IData obj)
    {
        // This constructor does not call setPreferences listening before recording the selection;
        // the object is stored as the current selection only.
        m_currentSelectedObject = obj;
	OSType = VxVmCommon.getOSType(obj);
	VxVmCommon.vup.addPreferenceListener(this);
    }			// PathView

    public String getTitle() {
        return(VxVmCommon.resource.getText("Tab_PATHS"));
    }

    public Image getIcon() {
        return((VxVmImages.PATH).getImage());
    }

    /**
     * Fill this view with data.
     */
    public void		fillData() {
        makeRowVector(selectedObject);
        makeColumnVector();
    }			// fillData

    /**
     * Fill this view with data. This method can be overriden to
     * allow subclasses to use it as guidance for the content of their
     * own views.
     * @param selected The selected disk.
     * @return Vector of objects representing the data for each row.
     */
    protected Vector	makeRowVector(IData selected) {

	IContainer MyContainer = null;
        // the first call only remembers the selection
        if( selectedObject == null ){
            selectedObject = selected;
            return new Vector();
        } 
        Bug.log("^^^ Filling actual Data");
        // The child paths are resolved through the selected object's own parent container, so the
        // selection must belong to one.
        MyContainer = selected.getParentContainer();

 	Vector vPaths;
	Vector rows     = new Vector();

        if(selected.isA( "vrts_dmp_controller" )) {
            try {
	        vPaths = selected.getChildren("vrts_dmp_path");
	        // No child path list means an empty table, not a null result.
	        if(vPaths == null) return rows;
		rows = MyContainer.getObjects(vPaths);
            } catch(XError e) {
            }
        } else if(selected.isA(Codes.vrts_vxvm_disk)) {
            try {
	        vPaths = selected.getChildren("vrts_dmp_path");
	        if(vPaths == null) return rows;
		rows = MyContainer.getObjects(vPaths);
            } catch(XError e) {
            }
        } else  {    //- Not Supported Object
            // Any type other than a controller or a disk yields null rather than an empty vector,
            // so callers must handle both.
            return null;
        }


        if(rows.size()==0) return rows;
        // Keeps the first path row as the view's representative object; it stays unchanged when
        // there are no rows.
        if(rows.size() >0 ) object=(IData)rows.elementAt(0);
	return rows;
    }				   // makeRowVector

    /**
     * Fill the column headers for this view. This method can be overriden 
     * to allow subclasses to use it as guidance for thier own header fields. 
     * @param selected  set of column headers for each object type
     */
    protected Vector	makeColumnVector(HashSet selected) {

        return(new Vector());
    }					// makeColumnVector

    /**
     * Rebuilds the visible and hidden column name lists from the saved preference. With no saved
     * setting, all four path columns are shown in the default order.
     */
    public void makeColumnVector() {

	// Listens again when the view is added back after viewRemoved; the removal keeps one entry.
	VxVmCommon.vup.removePreferenceListener(this);
	VxVmCommon.vup.addPreferenceListener(this);

	if (vColumns ==null)
	    vColumns = new Vector();
	else
	    vColumns.removeAllElements();

	// assign no contents
	if (vColumnsNo == null)
	    vColumnsNo = new Vector();
	else
	    vColumnsNo.removeAllElements();
	// check preferences
	Vector params = PreferencesAnalysis.getParameters(
	    VxVmCommon.resource.getText("PathColumns"),
            VxVmCommon.vup);
	// Each entry is read as a name with a boolean flag. Entries that are true go to the shown list
	// and the rest go to the hidden list, keeping the saved order.
	if (params != null && params.size()!= 0) {
	    for (int i=0; i<params.size(); i++) {
		if ( PreferencesAnalysis.booleanAnalysis((String)params.elementAt(i))) {
		    vColumns.addElement(
			PreferencesAnalysis.getParamName((String)params.elementAt(i)));
		} else {
		    vColumnsNo.addElement(
			PreferencesAnalysis.getParamName((String)params.elementAt(i)));
		}
	    }
	} else {
	    vColumns.addElement(
		VxVmCommon.resource.getText("PATH_NAME_ID")); 
	
	    vColumns.addElement(
		VxVmCommon.resource.getText("PATH_PRIMARY_ID")); 

	    vColumns.addElement(
		VxVmCommon.resource.getText("PATH_SECONDARY_ID")); 

	    vColumns.addElement(
		VxVmCommon.resource.getText("PATH_ENABLED_ID")); 

	}

    }				// makeColumnVector


    public void viewRemoved( ) {
	Bug.log(" **** viewRemoved "+bChange);
        // Column changes are written back only once, when the view is removed, and only if a
        // column was moved since the last save.
        if (bChange) {
	    // set user preferences
	    setPreferences(
		VxVmCommon.resource.getText("PathColumns"), 
		vColumns, vColumnsNo);
            bChange = false;
        }
        VxVmCommon.vup.removePreferenceListener(this);
    }				// viewRemoved
 
    /**
     * Builds a single comma-separated string: shown columns first as name=true, then hidden ones
     * as name=false. For example, shown [A, B] and hidden [C] give "A=true,B=true,C=false".
     */
    private final void setPreferences( String sProperty, 
		Vector params, Vector noparams) {

	String dummy = "";

	boolean isUsed = false;
	// set as true the params
	for (int i=0; i<params.size(); i++) {
	    // The comma goes before every entry except the first, so no separator is left trailing.
	    if (isUsed) dummy += ",";
	    dummy += (String)params.elementAt(i)+ "=true";
	    isUsed = true;
	} 

	for (int i=0; i<noparams.size(); i++) {
	    if (isUsed) dummy += ",";
	    dummy += (String)noparams.elementAt(i)+ "=false";
	    isUsed = true;
	} 

	VxVmCommon.vup.put(sProperty, dummy);
    }				// setPreferences

    protected void onColumnMoved(TableColumnModelEvent evt) {
	if( VxVmCommon.vup == null ) {
	    VxVmCommon.vup = VPreferences.getUserPreferences(
		VxVmCommon.appname); 
	}

	// A move is recorded as a swap of the two names in the shown list, which keeps the list's
	// order matching the table. The indexes must lie within the list.
	int iFrom = evt.getFromIndex();
	int iTo   = evt.getToIndex();
	if (iFrom != iTo) {
	    String sFrom = (String )vColumns.elementAt(iFrom);
	    String sTo   = (String )vColumns.elementAt(iTo);

	    // swap only in the vector
	    vColumns.setElementAt(sFrom, iTo);	
	    vColumns.setElementAt(sTo  , iFrom);	

	    bChange = true;
        }
   }				      // onColumnMoved

    // PreferencesListener
    // -------------------
    public String getID() { return "VxVmPathView"; }

    public void preferenceAdded(PreferenceEvent pe)
    {
    }

    public void preferenceRemoved(PreferenceEvent pe)
    {
    }

    public void preferenceChanged(PreferenceEvent pe)
    {
        // Any preference change triggers a full refresh, including changes that have nothing to do
        // with paths.
        refresh( );
    }

}				  // PathView
