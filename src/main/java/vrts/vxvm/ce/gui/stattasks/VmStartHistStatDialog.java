/*
 * Dialog that lets the user move storage objects into a tree-to-list panel and then starts
 * historical statistics collection for them. The constructor builds the panel and an explanatory
 * text area in jbInit and then packs the dialog. The OK button stays disabled until listChanged
 * reports a non-empty selection list. On OK, performOperation gets a stat object for the dialog's
 * object from VmObjectFactory, wraps it in a VmStatStartHist and passes it the list from
 * getSelectedObjects, which expands disk groups and disks into their members. The three static
 * Class fields are filled on first comparison and shared by all instances.
 */
package vrts.vxvm.ce.gui.stattasks;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.AbstractList;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTextArea;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.event.Tree2ListEvent;
import vrts.onegui.vm.event.Tree2ListListener;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoTextArea;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.ce.gui.widgets.VxVmStatTreeTable2ListPanel;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmStat;
import vrts.vxvm.util.objects2.VmStatStartHist;

public class VmStartHistStatDialog extends VmTaskDialog implements Tree2ListListener{

    private IData currentNode;
    private IData object;
    public boolean operationOK;
    public VBaseFrame frm;
    private VxVmStatTreeTable2ListPanel assignDiskPanel;	
	/**
	 * Built in a field initializer, so it exists before jbInit runs; the three resource lines are
	 * joined with newlines into a 4-row, 40-column area whose subclass keeps it out of Tab
	 * traversal.
	 */
	private VoTextArea infoText = new StartHistInfoText(this,VxVmCommon.resource.getText("StatStartDialog_line1")+ "\n"+
				VxVmCommon.resource.getText("StatStartDialog_line2") + "\n"+
			VxVmCommon.resource.getText("StatStartDialog_line3"),4,40);
/**
     *  Construct the framed dialog class.
     */
    public VmStartHistStatDialog() {
		this(null,null);
    }


    /**
     *  Construct the framed dialog class.
     */
    public VmStartHistStatDialog(VBaseFrame frame, VmObject voObject) {
        super(frame, false, "StatSelectDialog_Select_Disk_ID",voObject);
	// object and currentNode hold the same IData: currentNode seeds the selection panel, and
	// object is what performOperation asks the factory to turn into a stat object.
	this.object = voObject.getIData();	
        operationOK = false;		
		currentNode = voObject.getIData();
	this.frm = frame;
	// A failure while building the contents is only warned about; if jbInit throws, pack is
	// skipped and the dialog is left partly built.
	try {
	      // Create dialog contents
	    jbInit();
	            // Use JPanel.getPreferredSize() to size the dialog   
	    pack();

		} catch (Exception e) {
	    Bug.warn(e);
		}
    }

    /**
     *  Create dialog components.
     */
    void jbInit() throws Exception {
			
		// The true flag here differs from the stop dialog, which passes false; what it selects is
		// decided inside the panel class.
		assignDiskPanel = new VxVmStatTreeTable2ListPanel(currentNode, true);
		assignDiskPanel.setLeftPaneTitle (VxVmCommon.resource.getText("DISK_DEVICES_ID"));
        assignDiskPanel.setRightPaneTitle (VxVmCommon.resource.getText("SELECTED_LIST"));
        assignDiskPanel.setLeftPaneName
            (VxVmCommon.resource.getText("DEVICES_LIST"));
        assignDiskPanel.setLeftPaneDescription
            (VxVmCommon.resource.getText("DEVICES_LIST_DESCR"));
        assignDiskPanel.setRightPaneName
            (VxVmCommon.resource.getText("SELECT_LIST"));
        assignDiskPanel.setRightPaneDescription
            (VxVmCommon.resource.getText("SELECT_LIST_DESCR"));
    	// Registering this dialog makes listChanged the only place that turns OK on or off after
    	// construction.
    	assignDiskPanel.addTree2ListListener(this);
		

		VContentPanel masterPanel = new VContentPanel();
		masterPanel.setLayout(new BorderLayout());	
	
		Container toppanel = new JPanel();
		
		((JTextArea)infoText).setLineWrap(true);
		((JTextArea)infoText).setWrapStyleWord(true);
		toppanel.add(infoText);
		masterPanel.add(toppanel,BorderLayout.NORTH );
		
		masterPanel.add(assignDiskPanel,BorderLayout.CENTER);

		// OK starts disabled because the selection list is empty until the user moves objects into
		// it.
		okEnabled(false);
		this.setVContentPanel(masterPanel);
	
		

    }



  
 protected void okAction(ActionEvent e) {
   // Set before the operation runs, so getOperationOK reports true even when performOperation
   // fails; failures are only warned and the dialog still closes through super.okAction.
   operationOK = true;		
   setWaitCursor(true);
	try {
      performOperation();
	}catch(Exception ex) {Bug.warn(ex);} ;

	Bug.enableRmitchell(false);
    super.okAction(e);
    setWaitCursor(false);	
	}
	
    protected void cancelAction(ActionEvent e) {
	operationOK = false;		
	Bug.enableRmitchell(false);
	super.cancelAction(e);		
    }	
	/**
 * Pass Help id to Help Document Builder.
 * @param e Action event.
 */
public void helpAction(ActionEvent e) {
        showHelpDocument("StartHistoricalDataCollectionDialog");
}

    /**
     * Builds the list sent to the operation. Each selected object is added unless its class is
     * exactly VmDiskGroup; a disk group instead contributes its disks, subdisks and volumes; a
     * disk is added and also contributes its subdisks; a volume is added alone. For example, one
     * disk group with two disks, three subdisks and one volume yields six entries. Classes are
     * compared with == on getClass, so a subclass is added but lands in the unrecognized branch.
     * Nothing is deduplicated, so a disk listed together with its own group appears twice.
     */
    public Vector getSelectedObjects() {
        AbstractList listItems = assignDiskPanel.getAllListObjects();
        Vector ret = new Vector();
        
		for (VmObject vmObj : (AbstractList<VmObject>) listItems) {
                // The ternary loads the class on first use and stores it in the static field, so
                // later iterations skip Class.forName.
                if (vmObj.getClass()!= (diskGroupClass != null ? diskGroupClass : (diskGroupClass = loadClass("vrts.vxvm.util.objects2.VmDiskGroup")))) {
                    ret.add(vmObj);
                }
                
                // if Disk group is selected add all the disks, subdisks and volumes
                if(vmObj.getClass() == (diskGroupClass != null ? diskGroupClass : (diskGroupClass = loadClass("vrts.vxvm.util.objects2.VmDiskGroup")))) {
                    // An expansion failure is logged and skipped, leaving any members already
                    // added by the earlier addAll calls.
                    try {
                    Bug.rmitchell("Disk group found");
                    Bug.rmitchell("Adding disks");
                    ret.addAll(((VmDiskGroup)vmObj).getDisks());
                    Bug.rmitchell("Adding subdisks");
                    ret.addAll(((VmDiskGroup)vmObj).getSubdisksForDg());
                    Bug.rmitchell("Adding volumes");
                    ret.addAll(((VmDiskGroup)vmObj).getVolumes());
                    }
                    catch (Exception e) {Bug.log(this,"Disk Group expansion error");Bug.warn(e);}
                }
                
                // if Disk is selected add all the subdisks
                else if(vmObj.getClass() == (diskClass != null ? diskClass : (diskClass = loadClass("vrts.vxvm.util.objects2.VmDisk")))) {
                    try {
                        Bug.rmitchell("Disk found");
                            Bug.rmitchell("Adding subdisks");
                        ret.addAll(((VmDisk)vmObj).getSubdisks());
                    }
                    catch (Exception e) {Bug.log(this,"Disk expansion error");Bug.warn(e);}
                }
                
                else if(vmObj.getClass() == (volumeClass != null ? volumeClass : (volumeClass = loadClass("vrts.vxvm.util.objects2.VmVolume")))) {
                    Bug.rmitchell("Volume found");
                    // Nothing to do
                }
                
				else{
					// Unrecognized objects were already added above; this only warns, and only
					// when Bug.DEBUGWARN is set.
					if(Bug.DEBUGWARN) Bug.warn(this,"Unrecognized object: " + vmObj);
				}
		}

        return ret;
    }
    
    /** Return the flag operationOK to the calling agent
     */ 
     public boolean getOperationOK() {
             return operationOK;
     }

    // Tree2ListListener Interface impl...
    public void listChanged(Tree2ListEvent event) {
        // Any event type other than LIST_EMPTY enables OK.
        if (event.getType() == Tree2ListEvent.LIST_EMPTY) {
            okEnabled(false);
        } else {
            okEnabled(true);
        }
    }

    private final void  performOperation() throws Exception {
        try{
			// Only XError is caught here; any other exception reaches okAction, which warns and
			// still closes the dialog.
			VmStat statObj = VmObjectFactory.getStatObject(object);
			VmStatStartHist operation = new VmStatStartHist(statObj);
			operation.setObjects(getSelectedObjects());
			operation.doOperation();			
		}catch(XError xe) {
		Bug.warn(xe);
		}
    }
	/*
	 * Looks up a class by name, caching it in the fields below
	 */
	static Class loadClass(String clsName) {
		// lookup the class by name and return the class info
		try {
			// Wraps a missing class as NoClassDefFoundError so the callers' inline ternaries need
			// no checked-exception handling.
			return Class.forName(clsName);
		} catch (ClassNotFoundException nfex) {
			throw new NoClassDefFoundError(nfex.getMessage());
		}
	}             
	private static Class diskGroupClass;
	private static Class diskClass;
	private static Class volumeClass;

}
