/*
 * Wraps a VmAssignDiskPanel in a task dialog so the user can pick disks. After the dialog closes,
 * the caller checks getOperationOK and then reads getSelectedDisks. One constructor takes
 * hide-used and filter flags; the other takes a volume and an includeCDSDG flag. Only the first
 * calls pack.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmVolume;

//******************************************************************************
//******************************************************************************
//
//                    S T A R T   O F   C L A S S
//
//                   VmSelectDiskDialog
//
//******************************************************************************
//******************************************************************************
public class VmSelectDiskDialog extends VmTaskDialog {

    private VmAssignDiskPanel assignDiskPanel;

    /**
     * False until OK is pressed and reset to false by cancel; it is public, so callers may read it
     * directly.
     */
    public boolean operationOK = false;

   /**
    * User confirmed the selection.
    */
    protected void okAction(ActionEvent e) {
        // The flag is set before the base OK handling runs, and doing actions are re-enabled
        // afterwards.
        operationOK = true;
        super.okAction(e);
        enableDoAction(true);
    }

   /**
    * User initiated cancel. Throw away settings.
    */
    protected void cancelAction(ActionEvent e) {
        operationOK = false;
        super.cancelAction(e);
    }

   /*
    * Display help documentation.
    */
    public void helpAction(ActionEvent e) {
    	// Shows the "SnapStartDialog" help document.
    	VxVmCommon.showDocument("SnapStartDialog", this);
    }

    
    public Vector getSelectedDisks () {
        // Returns the panel's current selection whether or not OK was pressed, so callers should
        // check getOperationOK first.
        return assignDiskPanel.getSelectedDisks();
    }

   /**
    * Get whether or not settings were confirmed.
    *
    * @return true if settings were confirmed; false otherwise
    */
    public boolean getOperationOK() {
        return operationOK;
    }

  /**
   * Create a dialog letting the user select disks of the given disk group.
   */
    public VmSelectDiskDialog(VBaseFrame parentFrame, VmDiskGroup dg,
                                boolean hideUsedDisk, boolean canFilter) {
        // This form passes canFilter to the base dialog and lets the panel hide disks already in
        // use.
        super(parentFrame, false, "SelectDiskDialog_Select_Disk_ID", dg, canFilter);

        assignDiskPanel 
          = new VmAssignDiskPanel(dg, hideUsedDisk); 

        VContentPanel contentPanel = new VContentPanel();
        contentPanel.setConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                                    VGuiGlobals.emptyInsets, 0, 0);
        contentPanel.add(assignDiskPanel);
        setVContentPanel(contentPanel); 
        pack();

    }


    public VmSelectDiskDialog (VBaseFrame parentFrame, VmDiskGroup diskGroup,
                                   VmVolume volume, boolean includeCDSDG) {
      super(parentFrame, false, "SelectDiskDialog_Select_Disk_ID", diskGroup);

      // This form builds the panel from the volume with includeCDSDG and a fixed true flag, and
      // sizes the dialog without pack.
      assignDiskPanel = new VmAssignDiskPanel(diskGroup, volume,
                                               includeCDSDG, true);
      VContentPanel contentPanel = new VContentPanel();
      contentPanel.setConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                                  VGuiGlobals.emptyInsets, 0, 0);
      contentPanel.add(assignDiskPanel);
      setVContentPanel(contentPanel);
 
    }   
}
//******************************************************************************
//******************************************************************************
//
//                    E N D  O F   C L A S S
//
//                   VmSelectDiskDialog
//                    
//******************************************************************************
//******************************************************************************
