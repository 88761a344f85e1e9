/*
 * A dialog that enables a quick log on one file system, letting the user pick a log device number
 * and, for cluster or fstab file systems, an update checkbox. buildUI lays out a three-row grid,
 * and selection changes feed setChangedNotify. OK and Apply both call doOperation, which turns the
 * current choices into a fresh VxQLogEnable held in enableOp and then runs the injected IAction.
 * getEnableOp exposes that last built operation.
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
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxQLogEnable;
import vrts.vxvm.ce.gui.actions.IAction;

/**
 * This dialog allows users to enable a quick log for a selected file system.
 */
public class QLogEnableDialog extends VDialog implements ActionListener {
    
    private VxFileSystem filesystem;
    
    private VoComboBox cmbLogDeviceNumber;
    private VoCheckBox chkUpdateFstab;
    
    private IAction action;
    /**
     * Null until the first OK or Apply; replaced on each one, so it holds only the most recent
     * operation.
     */
    private VxQLogEnable enableOp;
    private VContentPanel cp;
    
    private final void buildUI() {
        
        VLabel lblFilesystem, lblFilesystemName;
        JLabel lblLogDeviceNumber;
        
        cp = new VContentPanel();
        lblFilesystem = new VLabel(FSCommon.resource.getText("QLogEnableDialog_FILESYSTEM"));
        lblFilesystemName = new VLabel(this.filesystem.getName());
        lblLogDeviceNumber = new VLabel(FSCommon.resource.getText("QLogEnableDialog_LOG_DEVICE_NUMBER"));
        
        
        // The first entry is localized default text, followed by Integers 1 to 31, so any entry
        // after the first is an Integer equal to its index.
        cmbLogDeviceNumber = new VoComboBox(5);
        cmbLogDeviceNumber.addItem(FSCommon.resource.getText("QLogEnableDialog_DEFAULT"));
        int maxDevice = 31;
        for(int i=1;i <= maxDevice; i++){
            cmbLogDeviceNumber.addItem(new Integer(i));
        }
        // Attached after the items are added, so filling the list sends no change notices through
        // this listener.
        cmbLogDeviceNumber.addActionListener(this);
        
        cp.setLayout(new GridBagLayout());
        lblLogDeviceNumber.getAccessibleContext()
                .setAccessibleDescription(FSCommon.resource.getText("QLogEnableDialog_LOG_DEVICE_NUMBER_DESCR"));
        lblLogDeviceNumber.setLabelFor(cmbLogDeviceNumber);
        MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("QLogEnableDialog_LOG_DEVICE_NUMBER"),
                lblLogDeviceNumber);
        
        // The checkbox exists only for cluster or fstab file systems and starts selected;
        // doOperation decides what it controls.
        if(this.filesystem.isCluster() || this.filesystem.inFstab()) {
            chkUpdateFstab = new VoCheckBox(FSCommon.resource.getText("QLogEnableDialog_UPDATE_FSTAB"));
            ((JCheckBox)chkUpdateFstab).setSelected(true);
            ((JCheckBox)chkUpdateFstab).getAccessibleContext()
                    .setAccessibleDescription(FSCommon.resource.getText("QLogEnableDialog_UPDATE_FSTAB_DESCR"));
            MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("QLogEnableDialog_UPDATE_FSTAB"),
                    chkUpdateFstab);
        }
        
        cp.add(lblFilesystem, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,0,6,0), 0, 0));
        cp.add(lblFilesystemName, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,0,6,0), 0, 0));
        cp.add(lblLogDeviceNumber, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,0,6,0), 0, 0));
        cp.add(cmbLogDeviceNumber, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,0,6,0), 0, 0));
        
        // Same test as above, so the checkbox is added exactly when it was created; it sits in
        // column 0 of row 2.
        if(this.filesystem.isCluster() || this.filesystem.inFstab()) {
            cp.add((JCheckBox)chkUpdateFstab, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,0,2,0), 0, 0));
        }
        
        
        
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
     * Callback to be called when the user presses 'OK'.
     *
     */
    protected void okAction(ActionEvent event) {
        setWaitCursor(true);
        try {
            // Exceptions from building or running the operation are printed here; the base OK
            // handling below runs either way.
            doOperation();
        } catch (Exception ex) {
            ex.printStackTrace();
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
    Called when an option changes, to update
    the state of OK and APPLY buttons
    
     */
    public void setChangedNotify(){
        
        // cp is created first in buildUI; the check covers notices arriving before that.
        if (cp != null)
            cp.setChangedNotify();
    }
    
    
    /**
     * Callback to be called when the user presses 'Apply'.
     *
     */
    protected void applyAction(ActionEvent event) {
        setWaitCursor(true);
        try {
            // Same flow as OK: exceptions are printed and base Apply handling still runs.
            doOperation();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.applyAction(event);
        setWaitCursor(false);
    }
    
    /**
     * Return the enable operation associated to the enable dialog
     */
    public VxQLogEnable getEnableOp() {
        return enableOp;
    }
    
    private final void doOperation() throws Exception {
        // Assigned before action.doOperation runs, so getEnableOp returns this configured
        // operation during and after that call.
        enableOp = new VxQLogEnable(filesystem);
        Object obj = cmbLogDeviceNumber.getSelectedItem();
        // The default text entry is not an Integer, so choosing it leaves the device number unset;
        // choosing entry 7 passes Integer 7.
        if(obj instanceof Integer) {
            Integer logDeviceNumber = (Integer)obj;
            enableOp.setQlog_device_no(logDeviceNumber);
        }
        // Null when the file system is neither clustered nor in fstab, and then neither update
        // flag is set.
        if(chkUpdateFstab != null){
            // A cluster file system maps the checkbox to the cluster resources flag even if it is
            // also in fstab; only non-cluster ones use the fstab flag.
            if(this.filesystem.isCluster()) {
                enableOp.setUpdate_cluster_resources(((JCheckBox)chkUpdateFstab).isSelected());
            } else {
                enableOp.setUpdate_fstab(((JCheckBox)chkUpdateFstab).isSelected());
            }
        }
        action.doOperation();
    }
    
    public QLogEnableDialog(VBaseFrame frame, VxFileSystem filesystem, IAction action) {
        // The title is taken from the argument, so filesystem must be non-null; buildUI runs last
        // because it reads the stored fields.
        super(frame, FSCommon.getLocalizedDialogTitle("QLogEnableDialog_TITLE", filesystem.getIData()),
        false, false);
        this.filesystem = filesystem;
        this.action = action;
        buildUI();
    }
}
