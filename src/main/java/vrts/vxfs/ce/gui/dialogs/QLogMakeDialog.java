/*
 * A dialog that makes a quick log on one volume, with a log device number and, where cluster file
 * systems are possible, a cluster quick log checkbox. buildUI decides whether that checkbox exists
 * and lays out the grid, and selection changes feed setChangedNotify. OK and Apply both call
 * doOperation, which builds a fresh VxQLogMake in makeOp from the current choices and then runs
 * the injected IAction. getMakeOp exposes that last built operation.
 */
package vrts.vxfs.ce.gui.dialogs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.util.Bug;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxQLogMake;
import vrts.vxvm.ce.gui.actions.IAction;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * This dialog allows users to make a quick log on a selected volume.
 */
public class QLogMakeDialog extends VDialog implements ActionListener {
    
    
    private VmVolume volume;
    
    private VoComboBox cmbLogDeviceNumber;
    private VoCheckBox chkClusterQLog;
    private IAction action;
    /**
     * Null until the first OK or Apply; each one replaces it with a new operation.
     */
    private VxQLogMake makeOp;
    private VContentPanel cp;
    
    
    /**
     * Construct the GUI components of this dialog.
     */
    private final void buildUI() {
        
        VLabel lblVolume, lblVolumeName;
        JLabel lblLogDeviceNumber;
        
        cp = new VContentPanel();
        lblVolume = new VLabel(FSCommon.resource.getText("QLogMakeDialog_VOLUME"));
        lblVolumeName = new VLabel(volume.getName());
        lblLogDeviceNumber = new VLabel(FSCommon.resource.getText("QLogMakeDialog_LOG_DEVICE_NUMBER"));
        
        cmbLogDeviceNumber = new VoComboBox(5);
        
        // Unlike the enable dialog there is no default text entry: every item is an Integer from 1
        // to 31, which the cast in doOperation depends on.
        int maxDevice = 31;
        for(int i=1;i <= maxDevice; i++){
            cmbLogDeviceNumber.addItem(new Integer(i));
        }
        cmbLogDeviceNumber.addActionListener(this);
        
        // Stays false when feature data is null or the query throws XError, which hides the
        // cluster checkbox.
        boolean isclusterinstalled = false;
        if(FSCommon.vxfs_features != null){
            try {
                isclusterinstalled = FSCommon.vxfs_features.getCfs_installed();
            } catch(XError ex) {
                Bug.log(ex);
            }
        }
        
        // Both conditions are needed: the volume must allow a cluster file system and the cluster
        // feature must be reported as installed.
        if(FSCommon.canCreateClusterFS(volume) && isclusterinstalled) {
            
            chkClusterQLog = new VoCheckBox(FSCommon.resource.getText("QLogMakeDialog_CLUSTER_QLOG"));
            ((JCheckBox)chkClusterQLog).getAccessibleContext()
                    .setAccessibleDescription(FSCommon.resource.getText("QLogMakeDialog_CLUSTER_QLOG_DESCR"));
            MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("QLogMakeDialog_CLUSTER_QLOG"),
                    chkClusterQLog);
        }
        
        cp.setLayout(new GridBagLayout());
        lblLogDeviceNumber.getAccessibleContext()
                .setAccessibleDescription(FSCommon.resource.getText("QLogMakeDialog_LOG_DEVICE_NUMBER_DESCR"));
        lblLogDeviceNumber.setLabelFor(cmbLogDeviceNumber);
        MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("QLogMakeDialog_LOG_DEVICE_NUMBER"),
                lblLogDeviceNumber);
        cp.add(lblVolume, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,0,10,0), 0, 0));
        cp.add(lblVolumeName, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,0,10,0), 0, 0));
        cp.add(lblLogDeviceNumber, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,0,6,0), 0, 0));
        cp.add(cmbLogDeviceNumber, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,0,6,0), 0, 0));
        // Added only when created above; it goes in column 0 of row 2 below the device row.
        if(chkClusterQLog != null)
            cp.add(chkClusterQLog, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));
        
        setVActionPanel(new VActionPanel(true, true, false, true, false, false));
        setVContentPanel(cp);
    }
    
    
    /**
     * Callback to be called when the log device number selection changes.
     */
    public void actionPerformed(ActionEvent event) {
        
        // Any change in the device selection is passed on so the content panel can update the OK
        // and Apply buttons.
        setChangedNotify();
    }
    
    /**
       Called when an option changes, to update
       the state of OK and APPLY buttons
       
     */
    public void setChangedNotify(){

      // cp is created first in buildUI; the check covers notices arriving before that.
      if (cp != null)
	     cp.setChangedNotify();           
    }
    
    /**
     * Callback to be called when the user presses 'OK' in make new Log dialog.
     *
     */
    protected void okAction(ActionEvent event) {
        
        setWaitCursor(true);
        
        try {
            // Exceptions from building or running the operation are printed; the base OK handling
            // below runs either way.
            doOperation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.okAction(event);
        
        setWaitCursor(false);
        
    }
    
    /**
     * Callback to be called when the user presses 'Cancel'.
     */
    protected void cancelAction(ActionEvent event) {
        super.cancelAction(event);
    }
    
    /**
     * Return the action to perform when user click Ok button.
     */
    public IAction getAction() {
        return action;
    }
    
    /**
     * Callback to be called when the user presses 'Apply' in make new Log dialog.
     *
     */
    protected void applyAction(ActionEvent event) {
        setWaitCursor(true);
        try {
            // Same flow as OK: exceptions are printed and base Apply handling still runs.
            doOperation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.applyAction(event);
        setWaitCursor(false);
    }
    
    /**
     * Return the make operation associated to the make new Log dialog
     */
    public VxQLogMake getMakeOp() {
        return makeOp;
    }
    
    private final void doOperation() throws Exception {
        // Assigned before action.doOperation runs, so getMakeOp returns this configured operation
        // during and after that call.
        makeOp = new VxQLogMake(volume);
        // Safe cast because the combo holds only Integers; selecting the 31st entry passes Integer
        // 31.
        Integer logDeviceNumber = (Integer)cmbLogDeviceNumber.getSelectedItem();
        makeOp.setQlog_device_no(logDeviceNumber);
        // Only ever sets the cluster flag to true; an unchecked or absent checkbox leaves
        // VxQLogMake with whatever value it already has.
        if(chkClusterQLog != null && ((JCheckBox)chkClusterQLog).isSelected()) {
            makeOp.setCluster_qlog_or_not(true);
        }
        
        // Every make operation built here is marked asynchronous before the action runs.
        makeOp.setAsynchronous(true);
        action.doOperation();
    }
    
    public QLogMakeDialog(VBaseFrame frame, VmVolume volume, IAction action) {
        // The title is taken from the argument, so volume must be non-null; buildUI runs last
        // because it reads the stored fields.
        super(frame, FSCommon.getLocalizedDialogTitle("QLogMakeDialog_TITLE", volume.getIData()),
        false, false);
        this.volume = volume;
        this.action = action;
        buildUI();
    }
}
