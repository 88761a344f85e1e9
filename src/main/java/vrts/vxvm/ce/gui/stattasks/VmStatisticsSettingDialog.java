/*
 * Dialog for picking storage objects to monitor online; on OK it opens a VmStatisticView for the
 * chosen objects instead of running an operation itself. jbInit lays out a tree-to-list selection
 * panel rooted at the given object, and the constructor builds and packs it. Unlike the historical
 * start and stop dialogs, OK is never disabled while the list is empty; okAction checks the
 * selection and shows a warning instead.
 */
package vrts.vxvm.ce.gui.stattasks;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JOptionPane;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.ce.gui.widgets.VxVmStatTreeTable2ListPanel;
import vrts.vxvm.util.objects2.VmObject;

public class VmStatisticsSettingDialog extends VmTaskDialog {

	/**
	 * Holds the one statistics view this dialog opens; while it is non-null, later OK presses do
	 * not open another.
	 */
	public VmStatisticView dlgStat = null;


    private IData currentNode;
    private IData object;
    public VBaseFrame frm;
    private VxVmStatTreeTable2ListPanel assignDiskPanel;

	
	


//////////////////////////////////////////////////////////////////////////////////////

void jbInit() throws Exception {
        // Uses the single-argument panel constructor and registers no list listener, so OK stays
        // enabled whatever is selected.
        assignDiskPanel = new VxVmStatTreeTable2ListPanel(currentNode);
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

        VContentPanel masterPanel = new VContentPanel();
        masterPanel.setLayout(new BorderLayout());
        masterPanel.add(assignDiskPanel,BorderLayout.CENTER);

        this.setVContentPanel(masterPanel);
		

	
}

/**
 * Construct the dialog class.
 */
  public VmStatisticsSettingDialog( VBaseFrame frame, VmObject voObject) {
	super( frame, false, "StatisticsSetting_ID", voObject ); 
		this.object = voObject.getIData();
	    currentNode = voObject.getIData();
		this.frm = frame;
	
	// Build failures are only logged; pack is skipped when jbInit throws.
	try {
		jbInit();
	    // Use JPanel.getPreferredSize() to size the dialog   
	    pack();

		} catch (Exception e) {
	    Bug.log(e);
		}


}
/**
 *  This is the OK button action for the dialog.
 *
 *  @param  e  Action event
 */
protected void okAction(ActionEvent e) {
  	Vector ret = getSelectedObjects();
    // On a null or empty selection the warning is shown and super.okAction is not called, so the
    // dialog stays open for another choice.
    if (ret == null || ret.size() == 0){
       JOptionPane.showMessageDialog(this, VxVmCommon.resource.getText("StatisticsSetting_ERROR"),
		 VxVmCommon.resource.getText("ERROR_ID"), JOptionPane.WARNING_MESSAGE);
     }
    else{
      setWaitCursor(true);

      if(this.dlgStat == null){
			 if( ret.size() !=0){

				// The parent frame's icon is copied onto frm before the view is created with it,
				// but only when both frames exist.
				Frame f = (VBaseFrame)Environment.getParentFrame();

				if((this.frm != null) && (f != null)){
					this.frm.setIconImage(f.getIconImage());

					Bug.log("&&&&&&&&&& Set: " + f.getIconImage());
				}
				this.dlgStat = new VmStatisticView(this.frm, this.object);
				this.dlgStat.setMonitoringObject(ret);
				this.dlgStat.showStatMonitoring();
				this.dlgStat.setVisible(true);
			}
	  }
	      super.okAction(e);
		  setWaitCursor(false);	
	  }

}
/**
 *  This is the cancel button action for the dialog.
 *
 *  @param  e  Action event
 */
protected void cancelAction(ActionEvent e) {
	 super.cancelAction(e);

}
/**
 * Pass Help id to Help Document Builder.
 * @param e Action event.
 */
public void  helpAction(ActionEvent e){
         showHelpDocument("SelectObjectsforOnlineMonitoringDialog");
}


//////////////////////////////////////////////////////////////////////////////////////





    public Vector getSelectedObjects() {
        // Returns the panel's list without expanding disk groups or disks, unlike the historical
        // start and stop dialogs.
        Vector columnItems = assignDiskPanel.getAllListObjects();
        
        
		columnItems.iterator();

				return columnItems;

    }
	
	private final void  performOperation() throws Exception {
    }

}
