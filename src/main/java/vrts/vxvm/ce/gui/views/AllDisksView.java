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
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
* The View that will be alive for all the disks.
*/
public class AllDisksView extends ISISTableView implements PreferenceListener {

	// Variables

    protected IData object;
	protected IData selectedObject = null;
	
	Vector vColumns = null;
	Vector vColumnsNo;
	boolean bChahge = false;
	
	//1 Generix Platform
	//0 WINDOWS
	 
	int OSType = 1;

	 //== Title of the Vm View
	
	public String getTitle() {

		return (VxVmCommon.resource.getText("Tab_DISKS"));

	}//end getTitle();

	/**
	* Gets the Icon to be displayed on this view
	*/

	public Image getIcon() {
		return (VxVmImages.DISK.getImage());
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
		// the second call on, once selectedObject is set.
		if (selectedObject == null) {
			selectedObject = selected;
			return (new Vector());
		}//end if()
		
		// Returns null, not an empty vector, when the object is not a disk group node.
		if (VxVmCommon.getTypeOfGenericGroup(selected) != VxVmCommon.DISK_GROUP_NODE) {
			return (null);
		}//end if()
       
        Vector v = VmObjectFactory.getObjects(selected, Codes.vrts_vxvm_disk);

		if (v.size() == 0)
			return (v);

		// The first disk is kept in object so applyClientExtensionCustomization has something to
		// customize.
		if (v.size() > 0)
			object = (IData)v.elementAt(0);

		// Only OS type 0 checks the readable-disk preference; other types always get every disk.
		if (VxVmCommon.getOSType(selected) == 0) {
			boolean bReadable = true;

			// With no user preferences, readable stays true and no disk is filtered out.
			if (VxVmCommon.vup != null)
			bReadable = ((Boolean) VxVmCommon.vup.get("readableDiskOption")).booleanValue();
			
			if (bReadable == true) {
				return (v);
			}else { 
				Bug.log("^^Removing non readable disks");

				Vector vtemp = new Vector();
				// An InvalidTypeException stops the loop and returns the disks kept so far.
				try{
					for (int i = 0; i < v.size() ; i++) {
						int state = VmObjectFactory.createDisk((IData)v.elementAt(i)).getVxvmstate();

						// keep only the disks that are not in state 13
						if (state != 13) {
							vtemp.add(v.elementAt(i));
						}
					}	
				}catch(InvalidTypeException e) {
				}//end try()
				return (vtemp);
			}//end if()
		}//end if() 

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
		
	
		// Saved entries look like name=true or name=false, the format setPreferences writes.
		Vector vParams = PreferencesAnalysis.getParameters(VxVmCommon.resource.getText("DiskColumns"),VxVmCommon.vup);

		// No saved entry, or an empty one, falls back to the default column set.
		if ((vParams == null) || (vParams.size() == 0)) {

			// Set the defalut preferences

			vColumns.addElement(VxVmCommon.resource.getText("DISK_DEVICE_ID"));
			vColumns.addElement(VxVmCommon.resource.getText("DISK_VMNAME_ID"));
			vColumns.addElement(VxVmCommon.resource.getText("DISK_GROUP_NAME_ID"));
			vColumns.addElement(VxVmCommon.resource.getText("DISK_STATUS_ID"));
			vColumns.addElement(VxVmCommon.resource.getText("DISK_SIZE_ID"));
			vColumns.addElement(VxVmCommon.resource.getText("DISK_TYPE_ID"));
			vColumns.addElement(VxVmCommon.resource.getText("DISK_CAPACITY_ID"));
			vColumns.addElement(VxVmCommon.resource.getText("DISK_SPARE_ID"));
			vColumns.addElement(VxVmCommon.resource.getText("DISK_RESERVED_ID"));
			vColumns.addElement(VxVmCommon.resource.getText("DISK_NO_HOT_USE_ID"));
			// Port, channel, target, LUN and vendor columns appear only when OSType is 0.
			if ( OSType == 0) {// WIN NT  
				vColumns.addElement(VxVmCommon.resource.getText("DISK_PORT_ID"));
				vColumns.addElement(VxVmCommon.resource.getText("DISK_CHANNEL_ID"));
				vColumns.addElement(VxVmCommon.resource.getText("DISK_TARGET_ID"));
				vColumns.addElement(VxVmCommon.resource.getText("DISK_LUN_ID"));
				vColumns.addElement(VxVmCommon.resource.getText("DISK_VENDOR_ID"));				
			}//end win nt 
			vColumns.addElement(VxVmCommon.resource.getText("DISK_UNALLOCATED_ID"));

			Bug.log(" *************** ALL 1"+vColumns);

		} else {
			
			for (int i =0 ; i < vParams.size(); i++) {
				
				if (PreferencesAnalysis.booleanAnalysis((String)vParams.elementAt(i)) == true) {
					vColumns.addElement(PreferencesAnalysis.getParamName((String)vParams.elementAt(i)));
				}else {
					vColumnsNo.addElement(PreferencesAnalysis.getParamName((String)vParams.elementAt(i)));
				}//end if()
			}//end for()

			// Remove the windows colums for the generix platform

			for (int i = 0; i < vColumns.size(); i++) {

				// A saved list from OS type 0 can name columns that only OS type 0 disks have;
				// they are dropped here.
				if (OSType != 0) {// not windows

					// remove the cells that only windows disks have 
					String s = (String)vColumns.elementAt(i);

					if (s.equals(VxVmCommon.resource.getText("DISK_PORT_ID")) ||
					s.equals(VxVmCommon.resource.getText("DISK_CHANNEL_ID")) ||
					s.equals(VxVmCommon.resource.getText("DISK_TARGET_ID")) ||
					s.equals(VxVmCommon.resource.getText("DISK_LUN_ID")) ||
					s.equals(VxVmCommon.resource.getText("DISK_VENDOR_ID"))) {
						vColumns.removeElementAt(i);
						// Steps back one so the element shifted into slot i is checked too.
						i--;
					}//end if()
				}//end if ()
			}//end for()

		}//end if()
		  
    }//end makeColumnVector();



	public void viewRemoved() {

		// Column order is written back only if a column was moved since the last save.
		if (bChahge == true) {
			 setPreferences(VxVmCommon.resource.getText("DiskColumns"), vColumns, vColumnsNo);
			 bChahge = false;
		}//end if()

	} //end viewRemoved()

	private final void setPreferences(String parName, Vector selParam, Vector unParam) {

		String paramStr = "";
		boolean bV = false;

		// Shown columns come first, then hidden ones, joined by commas, e.g.
		// "A=true,B=true,C=false".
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

	protected void applyClientExtensionCustomization(IData object1) {
        
		// Does nothing until makeRowVector has found at least one disk.
		if (object != null) {
			super.applyClientExtensionCustomization(object);
		}//end if()

    }//end applyClientExtensionCustomization()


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

			// Swap both columns in the columns list

			vColumns.setElementAt(from, toI);
			vColumns.setElementAt(to, fromI);
			bChahge = true;
		}//end if()

	}//end onColumnMoved()

	public String getID() {return ("VxVmAllDisksView"); }
        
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


		public AllDisksView() {
       		 // Assumes VxVmCommon.vup is already loaded; the constructor does not load it.
       		 VxVmCommon.vup.addPreferenceListener(this);
		}//end AllDisksView()
		
    public AllDisksView(IData axn) {

		   m_currentSelectedObject = axn;

		   // OSType decides which default columns are shown and which saved columns are dropped.
		   OSType = VxVmCommon.getOSType(axn);
        
   		   VxVmCommon.vup.addPreferenceListener(this);
    }//end AllDisksView()
    
}//end class AllDisksView
