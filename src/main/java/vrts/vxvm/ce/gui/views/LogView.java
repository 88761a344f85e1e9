/*
 * Shows, as a table, the plexes of a selected volume whose type code is 0, 1 or 6, with columns
 * taken from the stored "PlexColumns" preference. setSelectedObject records the selection and
 * calls fillData, which scans the volume's plexes through makeRowVector and then rebuilds the
 * visible and hidden column lists. Dragging a column swaps two names in vColumns and marks the
 * layout as changed, and viewRemoved writes both lists back to the preference only in that case.
 * Each constructor registers the view as a preference listener, and every preference change
 * refreshes it.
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
import vrts.ob.gui.core.event.OBGUIViewEvent;
import vrts.ob.gui.isis.ISISTableView;
import vrts.ob.gui.views.table.ObTableView;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.PreferencesAnalysis;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmVolume;

public class LogView extends ISISTableView implements PreferenceListener {
	
	/**
	 * First matching plex of the current volume, or null when none matched;
	 * applyClientExtensionCustomization uses it in place of its own argument.
	 */
	protected IData object;
	protected IData selectedObject = null;
	/**
	 * Visible column names in display order, rebuilt by makeColumnVector and reordered by
	 * onColumnMoved.
	 */
	Vector vColumns = null;
	Vector vColumnsNo;
	boolean bChange = false;
	int OSType = 1;
	
  	public String getTitle() {
   		return VxVmCommon.resource.getText("Tab_LOGS");
  	}

  	public Image getIcon() {
        return VxVmImages.PLEX_LOG.getImage();
  	}

  	public void setSelectedObject(IData paramIData) {
    	this.m_currentSelectedObject = paramIData;
		selectedObject = paramIData;
    	this.fillData();
  	}

  	public void fillData() {
  		makeRowVector(selectedObject);
		makeColumnVector();
  	}
  	
	/**
	 * Returns an empty vector when no volume is selected, when the object is not a volume, or when
	 * the volume cannot be wrapped. As a side effect it sets object to the first plex listed, and
	 * clears it when a volume has no log plex.
	 */
	protected Vector makeRowVector(IData o) {
	
        // This early return leaves object as it was, unlike the empty-list path further down.
        if (selectedObject == null) {
            selectedObject = o;
            return new Vector();
        }
        
        // Get the Parent Container
        o.getParentContainer();
        
        VmVolume volume = null;
        VmPlex plex;
        Vector rowvector = new Vector();

        if (o.isA(Codes.vrts_vxvm_volume)) {
            int childCount;
            
            try {
                volume = new VmVolume(o);
            } catch (InvalidTypeException e) {
            	Bug.log(getID(), e);
				return rowvector;
			}
            
            if (volume != null) {
				Vector plexes = volume.getPlexes();
			
				childCount = plexes.size();
				for (int i = 0; i < childCount; i++) {                
					plex = (VmPlex) plexes.elementAt(i);
					int cat = plex.getType();
                
					// Plex types shown as logs
					if (cat == 1 || cat == 0 || cat == 6)
						rowvector.addElement(plex.getIData());
				}
			} else {
            	return rowvector;
            }
        }
        
		// Reached with no rows when the object is not a volume or no plex matched; clearing object
		// makes applyClientExtensionCustomization skip its work.
		if (rowvector.size() == 0) { object = null; return rowvector; }
        
		if (rowvector.size() > 0)
            object = (IData)rowvector.elementAt(0);
        
        return rowvector;
	}
	
	protected Vector makeColumnVector(HashSet hashset) {
        return new Vector();
    }
    
	/**
	 * Both lists are emptied and refilled on every call, so repeated fillData calls never add a
	 * name twice.
	 */
	public void makeColumnVector() {
		
		// Avoiding duplication of column names
		if (vColumns == null) vColumns = new Vector();
          else vColumns.removeAllElements();
        
        if (vColumnsNo != null) vColumnsNo.removeAllElements();
        	else vColumnsNo = new Vector();
        
		// Columns from the stored preferences
		Vector vAllParams = PreferencesAnalysis.getParameters(VxVmCommon.resource.getText("PlexColumns"), VxVmCommon.vup);
        
        // Each stored entry goes to vColumns when its flag reads true and to vColumnsNo otherwise,
        // in stored order; setPreferences writes entries as name=true or name=false joined by
        // commas.
        if (vAllParams != null && vAllParams.size() != 0) {
            for (int j=0; j<vAllParams.size(); j++) {
                
                if ( PreferencesAnalysis.booleanAnalysis( (String) vAllParams.elementAt(j))){
                    vColumns.addElement( PreferencesAnalysis.getParamName((String) vAllParams.elementAt(j)) );
                }
                else{
                    vColumnsNo.addElement( PreferencesAnalysis.getParamName((String) vAllParams.elementAt(j)) );
                }
            }
            // A stored preference replaces the five defaults entirely, and with the defaults
            // vColumnsNo stays empty. MirrorView reads and writes the same key, so a saved layout
            // affects both views.
            return;
        }
        
		// Default columns when no preferences are stored
		vColumns.addElement(VxVmCommon.resource.getText("PLEX_NAME_ID"));
		vColumns.addElement(VxVmCommon.resource.getText("PLEX_TYPE_ID"));
		vColumns.addElement(VxVmCommon.resource.getText("PLEX_STATE_ID"));
		vColumns.addElement(VxVmCommon.resource.getText("PLEX_COLUMN_ID"));
		vColumns.addElement(VxVmCommon.resource.getText("PLEX_STRIPE_SIZE_ID"));
	}
	
	/**
	 * Clearing bChange after the save stops a second removal from writing the preference again.
	 */
	public void viewRemoved(){
    	Bug.log( " **** viewRemoved " + bChange);
        if ( bChange ){
            setPreferences(VxVmCommon.resource.getText("PlexColumns"), vColumns, vColumnsNo);
            bChange = false;
        }
    }
    
    /**
     * Visible names come first, then hidden ones, and nr puts commas only between entries. For
     * vColumns [Name, State] and vColumnsNo [Size] the stored value is
     * Name=true,State=true,Size=false; two empty lists store an empty string.
     */
    private final void setPreferences(String sAllParams, Vector vColumns, Vector vColumnsNo) {

        int nr = 0;String sNew = "";
        
        for(int i = 0; i < vColumns.size(); i++) {
            if(nr == 1)  sNew += ",";
            sNew += (String)vColumns.elementAt(i) + "=true";
            nr = 1;
        }
        for(int i = 0; i < vColumnsNo.size(); i++) {
            if(nr == 1)  sNew += ",";
            sNew += (String)vColumnsNo.elementAt(i) + "=false";
            nr = 1;
        }
        VxVmCommon.vup.put(sAllParams, sNew);
    }
    
    /**
     * Swaps the two names rather than shifting those between: moving from 0 to 1 over [Name, Type,
     * State] gives [Type, Name, State]. Equal indexes change nothing and leave bChange unset; both
     * indexes must lie within vColumns.
     */
    protected void onColumnMoved(TableColumnModelEvent tablecolumnmodelevent) {
        
        if (VxVmCommon.vup == null){
            VxVmCommon.vup = VPreferences.getUserPreferences(VxVmCommon.appname);
        }
        
        
        int from = tablecolumnmodelevent.getFromIndex();
        int to = tablecolumnmodelevent.getToIndex();
        
        if ( from != to ){
            String sFrom = (String) vColumns.elementAt(from);
            String sTo = (String) vColumns.elementAt(to);
            vColumns.setElementAt(sFrom, to);
            vColumns.setElementAt(sTo, from);
            bChange = true;
        }
    }
    
    
	/**
	 * The argument is not used; the first log plex found by makeRowVector is customized instead.
	 */
	protected void applyClientExtensionCustomization(IData o) {
		 if (object != null)
			super.applyClientExtensionCustomization(object);
	}
 
    protected void fireObjectDoubleClickedEvent(int index) {
        // Consume the firing of the double click event. 
        Bug.log("Consuming double click event firing for this view");
    }
    
    public void objectDoubleClicked(OBGUIViewEvent event) {
        // Don't Call super.objectDoubleClicked event.
        // To avoid the show properties window launch.
        Bug.log(getID(), "In objectDoubleClicked");
    }

    public String getID() {
        return "VxVmLogView";
    }
    
    /**
     * Fires for any preference, not only the column key.
     */
    public void preferenceChanged(PreferenceEvent event) {
    	refresh();
    }

    public void preferenceAdded(PreferenceEvent event) {
    }
        
    public void preferenceRemoved(PreferenceEvent event) {
    }

    /**
     * VxVmCommon.vup must already be set, because it is dereferenced here.
     */
    public LogView() {
    	VxVmCommon.vup.addPreferenceListener(this);
    }

    /**
     * The object becomes the current selection without a call to fillData, so selectedObject stays
     * null until setSelectedObject runs.
     */
    public LogView(IData object) {
	    this.m_currentSelectedObject = object;

	    OSType = VxVmCommon.getOSType(object);
	
		VxVmCommon.vup.addPreferenceListener(this);
    }
}
