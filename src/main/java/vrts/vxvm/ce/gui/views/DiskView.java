/*
 * Shows a table of the disks that belong to the selected disk group, volume, DMP controller or DMP
 * enclosure, with columns chosen by the user's DiskColumns preference. fillData builds the rows
 * through makeRowVector, then builds the shown and hidden column lists through makeColumnVector;
 * the first row found is kept in object and handed to the base-class customization. Column moves
 * reorder vColumns and set bChange, and viewRemoved writes both lists back into the preference
 * string. On OS type 0 the readableDiskOption preference can hide unreadable disks, and the port,
 * channel, target, LUN and vendor columns are allowed.
 */
package vrts.vxvm.ce.gui.views;

import java.awt.Image;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.event.TableColumnModelEvent;

import vrts.common.preferences.VPreferences;
import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.isis.ISISTableView;
import vrts.ob.gui.views.table.ObTableColumn;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.DiskState;
import vrts.vxvm.util.PreferencesAnalysis;
import vrts.vxvm.util.objects2.Controller;
import vrts.vxvm.util.objects2.Enclosure;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmObjectFactory;

/*
 * Disk view. It is similar to the sub disk view, but the object
 * is "vrts_vxvm_disk" rather than "vrts_vxvm_subdisk"
 */
public class DiskView extends ISISTableView 
        implements ComponentListener, PreferenceListener {


	protected IData object;
	protected IData selectedObject = null;

	/**
	 * Visible column names in display order; rebuilt on every makeColumnVector call and saved by
	 * viewRemoved.
	 */
	Vector vColumns	= null;
	/**
	 * Hidden column names, saved after the visible ones with a false flag.
	 */
	Vector vColumnsNo; 
	/**
	 * Set when a column move changes vColumns, so viewRemoved writes preferences only after the
	 * order changed.
	 */
	boolean bChange = false;
    /**
     * OS type used by makeColumnVector; it stays 1 unless the one-argument constructor reads it
     * from the selected object, and only 0 enables the port, channel, target, LUN and vendor
     * columns.
     */
    int OSType = 1;
	
	
	/*
	 * Constructor.
	 */
	
	public DiskView() {
		VxVmCommon.vup.addPreferenceListener(this);
	}
		
        public DiskView(IData currentSelectedObject) {
            m_currentSelectedObject = currentSelectedObject;
            OSType = VxVmCommon.getOSType(m_currentSelectedObject);
            VxVmCommon.vup.addPreferenceListener(this);
        }
    
	
	/*
	 * Get the title of this view.
	 * @return the title.
	 */
	
	public String getTitle(){
		return VxVmCommon.resource.getText("Tab_DISKS");
	}

	public Image getIcon(){
        return VxVmImages.DISK.getImage();
	}
	


	/**
	 * Sets both the base-class selection and selectedObject before filling, so makeRowVector skips
	 * its first-call branch and builds rows at once.
	 */
	public void setSelectedObject(IData currentSelectedObject){
            m_currentSelectedObject = currentSelectedObject;
            selectedObject = m_currentSelectedObject;
            fillData();
	}

	/*
	 * Client extention to complete the loading of the view with
	 * rows and columns.
	 */  
	
	public void fillData(){
		makeRowVector(selectedObject);
		makeColumnVector();
	}

	/*
	 * Collects the disks of the selected disk group, volume,
	 * controller or enclosure.
	 */
	
	protected Vector makeRowVector(IData selectedObject) {
		Bug.log("^^^ Enter makeRownVector ");
		// The first call with no stored selection only records the argument and yields no rows;
		// rows are built from the next call on.
		if (this.selectedObject == null) {
			Bug.log("^^^ Selected object = null ");
			this.selectedObject = selectedObject;
			return new Vector();
		}
		Bug.log("^^^ Selected object = " + this.selectedObject.getType());
		
		Vector vRows = new Vector();
		if (selectedObject.isA(Codes.vrts_vxvm_diskgroup)) {
			vRows = VmObjectFactory.getChildren(selectedObject, 
				Codes.vrts_vxvm_disk);
		} else if (selectedObject.isA(Codes.vrts_vxvm_volume)) {
			vRows = new Vector();
			// If the selected object cannot be turned into a volume, the exception is swallowed
			// and the row list stays empty.
			try {
				Vector thevDisks = 
					VmObjectFactory.createVolume(selectedObject).getDisksForVolume();
				for (int i = 0; i < thevDisks.size(); i++){
					VmDisk thevDisk = (VmDisk) thevDisks.elementAt(i);
					vRows.addElement(thevDisk.getIData());
				}	
			} catch (InvalidTypeException ite) {}
		} else if (selectedObject.isA("vrts_dmp_controller")) {
		    // For controllers and enclosures each wrapped disk is unwrapped to its IData; an
		    // InvalidTypeException from the wrapper leaves vRows empty.
		    try {
			Controller con = new Controller(selectedObject);
			Vector vDisk = con.getDisks();
			for (int i = 0; i < vDisk.size(); i++){
			    VmDisk dis = (VmDisk) vDisk.elementAt(i);
			    vRows.addElement(dis.getIData());
			}	
		    } catch (InvalidTypeException ite) {}
		} else if (selectedObject.isA("vrts_dmp_enclosure")) {
		    try {
			Enclosure enc = new Enclosure(selectedObject);
			Vector vDisk = enc.getDisks();
			for (int i = 0; i < vDisk.size(); i++){
			    VmDisk dis = (VmDisk) vDisk.elementAt(i);
			    vRows.addElement(dis.getIData());
			}	
		    } catch (InvalidTypeException ite) {}
		}
		// Only the disk-group branch reassigns vRows from a call, so a null from it is returned
		// unchanged.
		if (vRows == null)
			return vRows;
		if (vRows.size() == 0) {
                    return vRows;
		}
		// The first disk is kept for applyClientExtensionCustomization.
		if (vRows.size()>0)
			object = (IData) vRows.elementAt(0);
		
                // The filter checks the OS type of the object being listed, not the OSType field
                // set at construction.
                int OSType = VxVmCommon.getOSType(selectedObject);
                if(OSType == 0) {
                    boolean readableDiskOption = true;
                    // readableDiskOption defaults to true, so unreadable disks stay listed unless
                    // the preference exists and is false.
                    if(VxVmCommon.vup != null && 
                       VxVmCommon.vup.get("readableDiskOption") != null) {
                        readableDiskOption = 
                            ((Boolean)VxVmCommon.vup.get("readableDiskOption")).booleanValue();
                    }
                    if(!readableDiskOption) {
                        // keep only the disks whose state is not 13
                        Vector vRows1 = new Vector();
                        try{
                            VmDisk theDisk;
                            // If createDisk fails partway, the disks accepted before the failure
                            // are returned.
                            for(int i = 0 ; i < vRows.size() ; i++) {
                                theDisk = VmObjectFactory.createDisk((IData)vRows.elementAt(i));
                                if(theDisk.getVxvmstate() != DiskState.unreadable) {
                                    vRows1.add(vRows.elementAt(i));
                                }
                            }
                        } catch (InvalidTypeException ite) {}
                        return vRows1;
                    }
                }
		return vRows;
	}

	protected Vector makeColumnVector(HashSet allFields) {
		return new Vector();
	}


	/**
	 * Falls back to a fixed default set when the DiskColumns preference is missing or empty,
	 * leaving vColumnsNo empty; otherwise each entry, in the name=true or name=false form that
	 * setPreferences writes, goes to vColumns or vColumnsNo by its flag.
	 */
	public void makeColumnVector() {
		//set the columnvalues from preferences
		if(vColumns == null) 
			vColumns = new Vector();
		else
			vColumns.removeAllElements();
		
		if(vColumnsNo != null)
			vColumnsNo.removeAllElements();
		else
			vColumnsNo = new Vector();
		Vector vAllColumn = PreferencesAnalysis.getParameters(VxVmCommon.resource.getText("DiskColumns"), VxVmCommon.vup);
		if(vAllColumn == null || vAllColumn.size() == 0) {
			vColumns.addElement(VxVmCommon.resource.getText("DISK_DEVICE_ID"));
			vColumns.addElement(VxVmCommon.resource.getText("DISK_NAME_ID"));
			vColumns.addElement(VxVmCommon.resource.getText("DISK_GROUP_NAME_ID"));
			vColumns.addElement(VxVmCommon.resource.getText("DISK_STATUS_ID"));
			vColumns.addElement(VxVmCommon.resource.getText("DISK_SIZE_ID"));
			vColumns.addElement(VxVmCommon.resource.getText("DISK_TYPE_ID"));
			vColumns.addElement(VxVmCommon.resource.getText("DISK_CAPACITY_ID"));
			vColumns.addElement(VxVmCommon.resource.getText("DISK_SPARE_ID"));
			vColumns.addElement(VxVmCommon.resource.getText("DISK_RESERVED_ID"));
			vColumns.addElement(VxVmCommon.resource.getText("DISK_NO_HOT_USE_ID"));
			// The five address and vendor columns are added to the defaults only for OS type 0.
			if(OSType == 0) {
			    vColumns.addElement(VxVmCommon.resource.getText("DISK_PORT_ID"));
			    vColumns.addElement(VxVmCommon.resource.getText("DISK_CHANNEL_ID"));
			    vColumns.addElement(VxVmCommon.resource.getText("DISK_TARGET_ID"));
			    vColumns.addElement(VxVmCommon.resource.getText("DISK_LUN_ID"));
			    vColumns.addElement(VxVmCommon.resource.getText("DISK_VENDOR_ID"));
			}
                        
                        vColumns.addElement(VxVmCommon.resource.getText("DISK_UNALLOCATED_ID"));
			return;
		}
		
		//split the columns into shown and hidden ones
		for(int i = 0; i < vAllColumn.size(); i++) {
			if(PreferencesAnalysis.booleanAnalysis((String) vAllColumn.elementAt(i))) {
				vColumns.addElement(PreferencesAnalysis.getParamName((String) vAllColumn.elementAt(i)));
			} else {
				vColumnsNo.addElement(PreferencesAnalysis.getParamName((String) vAllColumn.elementAt(i)));
			}
		}
		
		for ( int i = 0; i < vColumns.size(); i++) {
			// On OS type 0 every stored column is kept; for any other type the loop drops the five
			// OS type 0 columns.
			if (OSType == 0) break;

			String cl = (String) vColumns.elementAt(i);
			if (cl.equals(VxVmCommon.resource.getText("DISK_PORT_ID")) ||
				cl.equals(VxVmCommon.resource.getText("DISK_CHANNEL_ID")) ||
				cl.equals(VxVmCommon.resource.getText("DISK_TARGET_ID")) ||
				cl.equals(VxVmCommon.resource.getText("DISK_LUN_ID")) ||
				cl.equals(VxVmCommon.resource.getText("DISK_VENDOR_ID"))) {
				vColumns.removeElementAt(i);
				// Stepping back after a removal makes the loop test the element that shifted into
				// slot i; e.g. with [Name, Port, Lun], removing Port at 1 moves Lun to 1, and i--
				// makes it the next one checked.
				i--;
			}
		}
	}


	/**
	 * Writes the column layout back only after a move happened, then clears the flag.
	 */
	public void viewRemoved() {
		if(bChange) {
			setPreferences(VxVmCommon.resource.getText("DiskColumns"), vColumns, vColumnsNo);
			bChange = false;
		}
	}


	/*
	 * Event calls to alert the view.
	 * @param IData - object selected of this event.
	 */

	protected void applyClientExtensionCustomization(IData data) {
		// The argument is ignored; the first row found by makeRowVector is passed instead, and
		// nothing happens when there were no rows.
		if (object != null) {
			super.applyClientExtensionCustomization(object);
		}

	}

	/**
	 * Joins the visible then the hidden columns into one comma-separated string, e.g. vOn [A, B]
	 * and vOff [C] give A=true,B=true,C=false; bF marks that a comma is needed before the next
	 * entry.
	 */
	private final void setPreferences(String prefs, Vector vOn, Vector vOff ) {
		String tmp = "";
		boolean bF = false;
		for(int i = 0; i < vOn.size(); i++) {
			if(bF == true){
				tmp = tmp + ",";
			}
			bF = true;
			tmp = tmp + ((String) vOn.elementAt(i))+"=true";
		}
		for(int k = 0; k < vOff.size(); k++) {
			if(bF == true) {
				tmp = tmp + ",";
			}
			bF = true;
			tmp = tmp + ((String) vOff.elementAt(k))+"=false";
		}
		VxVmCommon.vup.put(prefs, tmp);
	}



	protected void onColumnMoved(TableColumnModelEvent cme) {
		// Creates the user preference store if needed, since viewRemoved later saves through it.
		if(VxVmCommon.vup == null)
			VxVmCommon.vup = VPreferences.getUserPreferences(VxVmCommon.appname);
		int iFrom = cme.getFromIndex();
		int iTo = cme.getToIndex();
		
		// Swaps the two names so vColumns follows the table's display order; a move to the same
		// index changes nothing and leaves bChange alone.
		if(iFrom != iTo) {
			//change
			String posCF = (String) vColumns.elementAt(iFrom);
			String posCT = (String) vColumns.elementAt(iTo);
			vColumns.setElementAt(posCF, iTo);
			vColumns.setElementAt(posCT, iFrom);
			bChange = true;
		}
	} 


	protected void onColumnResized (ObTableColumn column) {
		Bug.log("**OnColumnResized Get called");
	}

	public String getID() {
		return "VxVmDiskView";
	}
    
	public void componentHidden(ComponentEvent e) {
		Bug.elenag(" *********** H ****************** ",true);	
	}
    
	public void componentMoved(ComponentEvent e) {
		Bug.elenag(" *********** M ****************** ",true);
	}
	
	public void componentResized(ComponentEvent e) {
		Bug.elenag(" *********** R ****************** ",true);	
	}
    
	public void componentShown(ComponentEvent e) {
		Bug.elenag(" *********** S ****************** ",true);	
	}
    
	/**
	 * Any changed preference rebuilds the view.
	 */
	public void preferenceChanged(PreferenceEvent e) {	
            refresh();
	}
    
	public void preferenceAdded(PreferenceEvent e) {	
	}
    
	public void preferenceRemoved(PreferenceEvent e) {	
	}


}
