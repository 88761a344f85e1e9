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
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.PreferencesAnalysis;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
* The View that will be alive for all the enclosures.
*/
public class AllEnclosuresView extends ISISTableView implements PreferenceListener {

	// Variables

    protected IData object;
	protected IData selectedObject = null;
	
	Vector vColumns = null;
	Vector vColumnsNo;
	boolean bChange = false;
	
	int OSType = 1;

	 //== Title of the Vm View
	
	public String getTitle() {
		return (VxVmCommon.resource.getText("Tab_ENCLOSURES"));
	}//end getTitle();

	/**
	* Gets the Icon to be displayed on this view
	*/

	public Image getIcon() {
		return (VxVmImages.ENCLOSURE.getImage());
	}


	
	/**
	* Initial Call to fill in the data
	*/
	public void fillData() {
		makeRowVector(selectedObject);
		makeColumnVector();
    }//end fillData();

    /**
	* Method to make the Table view's vector<Vector> data from
	* the object passed in.
	* Overwriten from ISISTableView
	* 
	*/

    protected Vector makeRowVector(IData selected) {

		// The first call only records the object and returns an empty row set; rows are built from
		// the second call on.
		if (selectedObject == null) {
			selectedObject = selected;
			return (new Vector());
		}//end if()

		Bug.log("^^^ Filling actual Data");
		
		// Returns null, not an empty vector, when the object is not an enclosure group node.
		if (VxVmCommon.getTypeOfGenericGroup(selected) != VxVmCommon.ENCLOSURE_GROUP_NODE) {
			return (null);
		}//end if()
       
        Vector v = VmObjectFactory.getObjects(selected,"vrts_dmp_enclosure");

		if (v.size() == 0)
			return (v);

		// The first enclosure is kept in object so applyClientExtensionCustomization has something
		// to customize.
		if (v.size() > 0)
			object = (IData)v.elementAt(0);

        return (v);
		
    }//end makeRowVector();


    /**
	* Overides the abstract method
	* 
	*/

    protected Vector makeColumnVector(HashSet hsClassesToFilterOn) {
		return (new Vector());
	}//end makeColumnVector()
	

	public void makeColumnVector() {

		// Listens again when the view is added back after viewRemoved; the removal keeps one entry.
		VxVmCommon.vup.removePreferenceListener(this);
		VxVmCommon.vup.addPreferenceListener(this);

		if (vColumns == null) {
			vColumns = new Vector();
		} else {
			vColumns.removeAllElements();
		}//end if()

		if (vColumnsNo != null) {
			vColumnsNo.removeAllElements();
		} else {
			vColumnsNo = new Vector();
		}//end if()
	
			
		Vector vParams = PreferencesAnalysis.getParameters(VxVmCommon.resource.getText("EnclosureColumns"),VxVmCommon.vup);

		// No saved entry, or an empty one, falls back to name, serial number and type columns.
		if ((vParams == null) || (vParams.size() == 0)) {

			// Set the defalut preferences

			vColumns.addElement(VxVmCommon.resource.getText("ENCL_NAME_ID"));
			vColumns.addElement(VxVmCommon.resource.getText("ENCL_SNO_ID"));
			vColumns.addElement(VxVmCommon.resource.getText("ENCL_TYPE_ID"));
	
		} else {
					
			// Entries parsed as true become shown columns; all others are kept in vColumnsNo so a
			// later save can write them back as false.
			for (int i =0 ; i < vParams.size(); i++) {
				
				if (PreferencesAnalysis.booleanAnalysis((String)vParams.elementAt(i)) == true) {
					vColumns.addElement(PreferencesAnalysis.getParamName((String)vParams.elementAt(i)));
				}else {
					vColumnsNo.addElement(PreferencesAnalysis.getParamName((String)vParams.elementAt(i)));
				}//end if()
			}//end for()
	
		}//end if()

		
		
    }//end makeColumnVector();

			

	public void viewRemoved() {
		
		Bug.log(" **** viewRemoved "+bChange);

		// Column order is written back only if a column was moved since the last save.
		if (bChange == true) {
			 setPreferences(VxVmCommon.resource.getText("EnclosureColumns"), vColumns,vColumnsNo);
			 bChange = false;
		}//end if()

		VxVmCommon.vup.removePreferenceListener(this);

	} //end viewRemoved()

	private final void setPreferences(String parName, Vector selParam,Vector unParam) {

		String paramStr = "";
		boolean bV = false;

		// Shown columns come first, then hidden ones, e.g. "A=true,B=false".
		for (int i = 0; i < selParam.size(); i++) {
			if (bV == true) {
				paramStr+=",";
			}//end if()
			paramStr+=(String)selParam.elementAt(i)+"=true";
			bV = true;

		}//end for()

		for (int i = 0; i < unParam.size(); i++) {
			if (bV == true) {
				paramStr+=",";
			}//end if()
			paramStr+=(String)unParam.elementAt(i)+"=false";
			bV = true;
		}//end for()
		
		
		VxVmCommon.vup.put(parName,paramStr);
		
	}//end setPreferences();

	protected void onColumnMoved(TableColumnModelEvent tcme) {

		// Loads the user preferences if none are loaded yet.
		if (VxVmCommon.vup == null)
			VxVmCommon.vup = VPreferences.getUserPreferences(VxVmCommon.appname);

		int fromI = tcme.getFromIndex();
		int toI = tcme.getToIndex();

		// Only the two end positions are swapped; the columns between them keep their places.
		if (fromI != toI) {
			String from = (String)vColumns.elementAt(fromI);
			String to = (String)vColumns.elementAt(toI);

			vColumns.setElementAt(from, toI);
			vColumns.setElementAt(to, fromI);
			bChange = true;
		}//end if()

	}//end onColumnMoved()

	protected void applyClientExtensionCustomization(IData object1) {
        
		if (object != null) {
			super.applyClientExtensionCustomization(object);
		}//end if()

    }//end applyClientExtensionCustomization()


	public String getID() {return ("VxVmAllEnclosuresView"); }
        
         /** Event called when a preference is changed */
        public void preferenceChanged(PreferenceEvent pr) {
                        
            refresh();

        }//end preferenceChanged()

        /** Event called when a preference is added */
        public void preferenceAdded(PreferenceEvent pr) {
        }//end preferenceAdded()

        /** Event called when a preference is removed */
        public void preferenceRemoved(PreferenceEvent pr) {
        }//end preferenceRemoved()

	public AllEnclosuresView() {

		// Assumes VxVmCommon.vup is already loaded; the constructor does not load it.
		VxVmCommon.vup.addPreferenceListener(this);
        
	}//end AllEnclosuresView() 
	
    public AllEnclosuresView(IData axn) {

		   m_currentSelectedObject = axn;

		   OSType = VxVmCommon.getOSType(axn);

   		   VxVmCommon.vup.addPreferenceListener(this);

    }//end AllEnclosuresView()
    
}//end class AllEnclosuresView
