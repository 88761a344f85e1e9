/*
 * Shows and edits the I/O delay settings of volume manager tasks for one VM object. The
 * constructor builds the widgets through buildContentPanel, then runs a VmMiscIODelayGet operation
 * and fills the fields from the returned properties. The bGlobal flag chooses between two modes,
 * and both the checkbox listener and the constructor set it. In global mode one value is sent for
 * every task; otherwise eight separate values are sent. OK and Apply call performOperation, which
 * builds a VmMiscIODelaySet from the current fields and runs it before the base dialog action goes
 * ahead.
 */
package vrts.vxvm.ce.gui.configtasks;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VBaseDialog;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VIntegerTextField;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VmConfigDialog;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmMiscIODelayGet;
import vrts.vxvm.util.objects2.VmMiscIODelaySet;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmOperation;

/**
 * This dialog manages throttling of VM operations
 */
public class VmTaskThrottlingDialog extends VmConfigDialog 
{
    /**
     * The VM object this dialog was opened for; its IData is used both to read and to write the
     * delays through a misc object.
     */
    private VmObject object;
    private int nGlobal;            
    private int nMirrorCreate;
    private int nMirrorAttach;
    private int nVolumeZero;
    private int nResync;
    private int nRAID5Recovery;
    private int nParityVerify;
    private int nSDMove;
    private int nDRLResync;

    /**
     * True while the global checkbox is selected, i.e. one delay applies to every task;
     * performOperation and GlobalEnabled both branch on it.
     */
    private boolean bGlobal = false;

    /**
     * The titled, bordered panel that holds the eight per-task caption and field rows; it is
     * created in buildContentPanel.
     */
    private VContentPanel prefPnl;
    private VContentPanel topPnl   = new VContentPanel();

    /**
     * Selecting this switches the dialog into global mode through the item listener added in
     * buildContentPanel.
     */
    private VoCheckBox chkGlobal          = new VoCheckBox(VxVmCommon.resource.getText("VmTaskSettings_GLOBAL_ID"));
    private VLabel lblMirrorCreate = new VLabel(VxVmCommon.resource.getText("VmTaskSettings_MIRROR_CREATE_ID"));
    private VLabel lblMirrorAttach = new VLabel(VxVmCommon.resource.getText("VmTaskSettings_MIRROR_ATTACH_ID"));
    private VLabel lblVolumeZero   = new VLabel(VxVmCommon.resource.getText("VmTaskSettings_VOLUME_ZERO_ID"));
    private VLabel lblResync            = new VLabel(VxVmCommon.resource.getText("VmTaskSettings_RESYNC_ID"));
    private VLabel lblRAID5Recovery     = new VLabel(VxVmCommon.resource.getText("VmTaskSettings_RAID5_RECOVER_ID"));
    private VLabel lblParityVerify = new VLabel(VxVmCommon.resource.getText("VmTaskSettings_PARITY_VERIFY_ID"));
    private VLabel lblSDMove = new VLabel(VxVmCommon.resource.getText("VmTaskSettings_SDMOVE_ID"));
    private VLabel lblDRLResync = new VLabel(VxVmCommon.resource.getText("VmTaskSettings_DRL_RESYNC_ID"));
    
    /**
     * Unlike the per-task fields, the global field is created at construction; it has no caption
     * of its own and sits beside the checkbox.
     */
    private VIntegerTextField txtGlobal                      = new VIntegerTextField   (null, 10); 
    /**
     * The per-task fields stay null until buildContentPanel assigns them from placeIntegerCaption,
     * so any setText or setEnabled on them must come after that call.
     */
    private VIntegerTextField txtMirrorCreate;   
    private VIntegerTextField txtMirrorAttach;                    
    private VIntegerTextField txtVolumeZero;                 
    private VIntegerTextField txtResync;                    
    private VIntegerTextField txtRAID5Recovery;
    private VIntegerTextField txtParityVerify;
    private VIntegerTextField txtSDMove;
    private VIntegerTextField txtDRLResync;
                      
    /**
    * Builds the content panel.
    */
    public void buildContentPanel(VContentPanel panel) {

        // build content panes
        chkGlobal.addItemListener(new ItemListener() { public final void itemStateChanged(ItemEvent e) { 
            // Keeps bGlobal in step with the checkbox on every state change, including changes
            // made by setSelected in the constructor, and then updates which fields are enabled.
            if (chkGlobal.isSelected()) {
                bGlobal = true; 
            } else {
                bGlobal = false;
            }   
            GlobalEnabled();
        }});
        
        // top panel
        topPnl.setConstraints (0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE , VGuiGlobals.emptyInsets, 0, 0);
        // The checkbox goes in column 0 and the global field in column 1 of the same row, so they
        // read as one control.
        topPnl.add(chkGlobal);

        topPnl.setConstraints (1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE , VGuiGlobals.emptyInsets, 0, 0);
        topPnl.add(txtGlobal);
        
        //preferences panel
        prefPnl = new VContentPanel();
        // The titled border is wrapped with an empty border so the rows sit inset from the title
        // frame.
        prefPnl.setBorder(new CompoundBorder(new TitledBorder(VxVmCommon.resource.getText("VmTaskSettings_PARAM_TITLE")), 
                                                 new EmptyBorder(new Insets(0, 10, 10, 15))));
        
        // Row counter: each placeIntegerCaption call takes the next row, so the eight tasks land
        // in rows 0 to 7 in the order written below.
        int i = 0;
        
        // placeIntegerCaption adds the label and a new integer field in the given row and returns
        // that field, which is kept so it can be read and enabled later.
        txtMirrorCreate = prefPnl.placeIntegerCaption(lblMirrorCreate, 0, i++, 1, 1, 10, null, VGuiGlobals.insets_5_0_0_0);
        txtMirrorAttach = prefPnl.placeIntegerCaption(lblMirrorAttach, 0, i++, 1, 1, 10, null, VGuiGlobals.insets_5_0_0_0);
        txtVolumeZero   = prefPnl.placeIntegerCaption(lblVolumeZero, 0, i++, 1, 1, 10, null, VGuiGlobals.insets_5_0_0_0);
        txtResync       = prefPnl.placeIntegerCaption(lblResync, 0, i++, 1, 1, 10, null, VGuiGlobals.insets_5_0_0_0);
        txtRAID5Recovery = prefPnl.placeIntegerCaption(lblRAID5Recovery, 0, i++, 1, 1, 10, null, VGuiGlobals.insets_5_0_0_0);
        txtParityVerify = prefPnl.placeIntegerCaption(lblParityVerify, 0, i++, 1, 1, 10, null, VGuiGlobals.insets_5_0_0_0);
        txtSDMove = prefPnl.placeIntegerCaption(lblSDMove, 0, i++, 1, 1, 10, null, VGuiGlobals.insets_5_0_0_0);
        txtDRLResync = prefPnl.placeIntegerCaption(lblDRLResync, 0, i++, 1, 1, 10, null, VGuiGlobals.insets_5_0_0_0);

        // The checkbox row goes in the first grid row, centred and not stretched.
        panel.setConstraints (0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE , VGuiGlobals.emptyInsets, 0, 0);
        panel.add(topPnl);

        // The per-task panel goes on the row below, with 125 pixels of inset on the left and
        // right.
        panel.setGridy(1);
        panel.setInsetConstraints(new Insets(5, 125, 0, 125));
        panel.add(prefPnl);
        
        // Hands the finished panel to the base dialog.
        setVContentPanel(panel);
        
        //  initialise fields
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmTaskSettings_GLOBAL_ID"), chkGlobal);
        chkGlobal.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmTaskSettings_GLOBAL_DESCR"));
         
        // The global field has no label of its own, so it gets its accessible name and description
        // straight from the checkbox texts.
        txtGlobal.getAccessibleContext().setAccessibleName(VxVmCommon.resource.getText("VmTaskSettings_GLOBAL_ID"));
        txtGlobal.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmTaskSettings_GLOBAL_DESCR"));
        
        // Linking each label to its field makes the label's mnemonic move focus to that field; the
        // same three steps repeat for every task below.
        lblMirrorCreate.setLabelFor(txtMirrorCreate);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmTaskSettings_MIRROR_CREATE_ID"), lblMirrorCreate);
        lblMirrorCreate.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmTaskSettings_MIRROR_CREATE_DESCR"));
        
        lblMirrorAttach.setLabelFor(txtMirrorAttach);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmTaskSettings_MIRROR_ATTACH_ID"), lblMirrorAttach);
        lblMirrorAttach.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmTaskSettings_MIRROR_ATTACH_DESCR"));
        
        lblVolumeZero.setLabelFor(txtVolumeZero);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmTaskSettings_VOLUME_ZERO_ID"), lblVolumeZero);
        lblVolumeZero.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmTaskSettings_VOLUME_ZERO_DESCR"));
        
        lblResync.setLabelFor(txtResync);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmTaskSettings_RESYNC_ID"), lblResync);
        lblResync.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmTaskSettings_RESYNC_DESCR"));
        
        lblRAID5Recovery.setLabelFor(txtRAID5Recovery);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmTaskSettings_RAID5_RECOVER_ID"), lblRAID5Recovery);
        lblRAID5Recovery.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmTaskSettings_RAID5_RECOVER_DESCR"));

	lblParityVerify.setLabelFor(txtParityVerify);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmTaskSettings_PARITY_VERIFY_ID"), lblParityVerify);
        lblParityVerify.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmTaskSettings_PARITY_VERIFY_DESCR"));

        lblSDMove.setLabelFor(txtSDMove);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmTaskSettings_SDMOVE_ID"), lblSDMove);
        lblSDMove.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmTaskSettings_SDMOVE_DESCR"));
        
        lblDRLResync.setLabelFor(txtDRLResync);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmTaskSettings_DRL_RESYNC_ID"), lblDRLResync);
        lblDRLResync.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmTaskSettings_DRL_RESYNC_DESCR"));

    }
    
    /**
     * Switches the eight per-task fields and their labels on or off together; the global field and
     * checkbox are left alone.
     */
    private final void setEnabledToCtrls(boolean _enabled) {
        txtMirrorCreate.setEnabled(_enabled);    
        txtMirrorAttach.setEnabled(_enabled);                    
        txtVolumeZero.setEnabled(_enabled); 
        txtResync.setEnabled(_enabled);
        txtRAID5Recovery.setEnabled(_enabled);
	txtParityVerify.setEnabled(_enabled);
        txtSDMove.setEnabled(_enabled); 
        txtDRLResync.setEnabled(_enabled);
        
        lblMirrorCreate.setEnabled(_enabled);    
        lblMirrorAttach.setEnabled(_enabled);                    
        lblVolumeZero.setEnabled(_enabled); 
        lblResync.setEnabled(_enabled);
        lblRAID5Recovery.setEnabled(_enabled);
	lblParityVerify.setEnabled(_enabled);
        lblSDMove.setEnabled(_enabled);
        lblDRLResync.setEnabled(_enabled);

    }
    
    /**
     * In global mode only the global field can be edited. Leaving global mode resets the global
     * field to "0" and disables it, so turning global mode on again starts from 0, not from the
     * earlier value.
     */
    private final void GlobalEnabled() {
        if (bGlobal) { 
            txtGlobal.setEnabled(true);
            setEnabledToCtrls(false);
        } else {
            txtGlobal.setText("0");
            txtGlobal.setEnabled(false);
            setEnabledToCtrls(true);
        }
    }    
    
   /**
     * Invoked when ok is selected 
     */
    protected void okAction(ActionEvent event) {
        // An operation error keeps the dialog open; any other exception from performOperation is
        // only printed, so the dialog still closes through super.okAction.
        setWaitCursor(true);
        try {
            performOperation();
        } catch (XError e) {
            setWaitCursor(false);
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.okAction(event);
        setWaitCursor(false);
        
    }

    /**
     * Invoked when cancel is selected
     */
    protected void cancelAction(ActionEvent event) {
        // Adds nothing to the base cancel action; nothing is sent to the datamodel.
        super.cancelAction(event);
    }
 
     /**
      * Invoked when apply is selected
      */   
     protected void applyAction(ActionEvent event) {
        // As with OK, an operation error stops here; other failures are printed and the base apply
        // action still runs.
        setWaitCursor(true);
         try {
             performOperation();
         } catch (XError e) {
             setWaitCursor(false);
             return;
         } catch (Exception e) {
             e.printStackTrace();
         }
         super.applyAction(event);
         setWaitCursor(false);
     }
    
    /**
     * Determines the help for this task
     */
    public void helpAction(ActionEvent e) 
    {
        // Opens the help page under this topic key.
        showHelpDocument("TaskTrottlingDialog");
    }
    
       /**
         * Sets the I/O delay values entered in the dialog on the VM object
         * in the datamodel.
         *
         * @exception Exception if a delay value is not a valid number.
         *                      Operation errors, which the operation has shown, are
         *                      passed on.
         */
        private final void performOperation() throws Exception {
            // Only global mode has an empty-field check: a blank global value shows a warning and
            // returns without building or running the operation. A blank per-task field is not
            // checked here and fails in the Integer parse further down.
            if (bGlobal) { 
                String str = txtGlobal.getText().trim();
                if (str.length() < 1) {
                    JOptionPane.showMessageDialog((JFrame)Environment.getParentFrame(),
                                                  VxVmCommon.resource.getText("VmTaskSettings_ERROR"),
                                                  VxVmCommon.resource.getText("ResizeVolumeWizard_NOVOLSIZE_TITLE_ERROR"),
                                                  JOptionPane.WARNING_MESSAGE);
                    return;
                } 
            } 
         
            VmMisc miscObject = null;
            VmMiscIODelaySet op;

            int timeout = 3000;
      
            try {
                // create operation
                miscObject = VmObjectFactory.getMiscObject(object.getIData());
                op = new VmMiscIODelaySet(miscObject);

                // set parameters  
                if (bGlobal) { 
                    // The global text is parsed once and that same value is set as the global
                    // delay and as each task's delay. Text such as "abc" throws
                    // NumberFormatException here, before doOperation, so nothing is sent.
                    Integer g = new Integer(txtGlobal.getText().trim());
                    op.setGlobal(g);
                    op.setMirrorCreate(g);
                    op.setMirrorAttach(g);
                    op.setVolumeZero(g);
                    op.setResync(g);
                    op.setRecover(g);
		    op.setParityVerity(g);
                    op.setSubdiskMove(g);
                    op.setDrlsync(g);
                } else {
                    // In per-task mode the global delay is sent as 0, and each field is trimmed
                    // and parsed on its own; " 12 " gives 12. The first field that fails to parse
                    // stops the method before doOperation.
                    op.setGlobal(0);
                    op.setMirrorCreate(new Integer(txtMirrorCreate.getText().trim()));    
                    op.setMirrorAttach(new Integer(txtMirrorAttach.getText().trim()));                    
                    op.setVolumeZero(new Integer(txtVolumeZero.getText().trim())); 
                    op.setResync(new Integer(txtResync.getText().trim()));
                    op.setRecover(new Integer(txtRAID5Recovery.getText().trim()));
		    op.setParityVerity(new Integer(txtParityVerify.getText().trim()));
                    op.setSubdiskMove(new Integer(txtSDMove.getText().trim())); 
                    op.setDrlsync(new Integer(txtDRLResync.getText().trim()));
                } 
          
                // do operation
                op.doOperation();
            } catch (XError e) {
                // XError is passed on unchanged, so okAction and applyAction can stop without
                // running the base action.
                throw e;
            }
        }    
    

/**
    * Constructor.
    */
   public VmTaskThrottlingDialog(VBaseFrame frame, VmObject object) {
       // The base dialog gets the title resource key and the object. The per-task fields do not
       // exist until buildContentPanel runs below, and they must exist before the delays are read
       // into them.
       super (frame, true, "VmTaskSettings_TITLE", object);

       // save arguments
       VContentPanel panel = new VContentPanel();
       this.object = object;

       // build content panel
       buildContentPanel(panel);
      
       // get DOM properties for I/O delay
       VmMisc miscObject = VmObjectFactory.getMiscObject(this.object.getIData());
       // If the read operation fails with XError, only a warning is logged and opResponse stays
       // null, which leads to the all-zero defaults in global mode further down.
       VmMiscIODelayGet op = null;
       OperationResponse opResponse = null;
       try {
           op = new VmMiscIODelayGet(miscObject);
           opResponse = op.doOperation();
        } catch (XError e) {
            Bug.warn("VmTaskThrottlingDialog XError");
        }   
       
       if (opResponse != null) {
           int val;
           PropertySet properties = opResponse.getPropertySet();
           Property prop;
           // The global delay is read first because its value decides which of the two modes the
           // dialog opens in.
           prop = properties.getProperty("task_io_delay_global");
           // val starts at 0, so a missing global property counts the same as a global value of 0.
           val = 0;
           if (prop != null)
               val = ((Int32) prop.getValue()).intValue();
           // A missing global property and a global value of -1 or 0 all mean no global delay, so the
           // per-task fields are read instead; any other value selects global mode
           // and copies that value into every per-task field.
           if ((prop != null) && (val != -1) && (val != 0)) {
               // init fields 
               txtGlobal.setText(Integer.toString(val)); 
               // The checkbox starts unselected, so this call changes its state and fires the item
               // listener. The listener sets bGlobal and runs GlobalEnabled, which enables the
               // global field and disables the per-task controls. For example, a global value of 5
               // leaves all nine fields showing "5" with only the global field editable.
               chkGlobal.setSelected(true); 
               bGlobal = true;
        
               txtMirrorCreate.setText(Integer.toString(val)); 
               txtMirrorAttach.setText(Integer.toString(val)); 
               txtVolumeZero.setText(Integer.toString(val)); 
               txtResync.setText(Integer.toString(val)); 
               txtRAID5Recovery.setText(Integer.toString(val));
	       txtParityVerify.setText(Integer.toString(val));
               txtSDMove.setText(Integer.toString(val)); 
               txtDRLResync.setText(Integer.toString(val)); 
        
               // disable things
               setEnabledToCtrls(false);
            } else {
               // no global delay; read the individual delays, defaulting to 0
               txtGlobal.setText(Integer.toString(val)); 
               // Global mode is off, so the field is disabled by hand. It shows the value that was
               // read: "-1" if the property was -1, otherwise "0".
               txtGlobal.setEnabled(false);

               // Each per-task property is read on its own, and a missing one shows as "0". val is
               // reused, so it always holds the last property that was found.
               prop = properties.getProperty("task_io_delay_mirror_create");
               if (prop != null) {
                   val = ((Int32) prop.getValue()).intValue();
                   txtMirrorCreate.setText(Integer.toString(val)); 
               } else {
                   txtMirrorCreate.setText("0"); 
               }
            
               prop = properties.getProperty("task_io_delay_mirror_attached");
               if (prop != null) {
                   val = ((Int32) prop.getValue()).intValue();
                   txtMirrorAttach.setText(Integer.toString(val)); 
               } else {
                   txtMirrorAttach.setText("0"); 
               }
            
               prop = properties.getProperty("task_io_delay_volume_zero");
               if (prop != null) {
                   val = ((Int32) prop.getValue()).intValue();
                   txtVolumeZero.setText(Integer.toString(val)); 
               } else {
                   txtVolumeZero.setText("0"); 
               }
            
               prop = properties.getProperty("task_io_delay_resync");
               if (prop != null) {
                   val = ((Int32) prop.getValue()).intValue();
                   txtResync.setText(Integer.toString(val)); 
               } else {
                   txtResync.setText("0"); 
               }
            
               prop = properties.getProperty("task_io_delay_recover");
               if (prop != null) {
                   val = ((Int32) prop.getValue()).intValue();
                   txtRAID5Recovery.setText(Integer.toString(val)); 
               } else {
                   txtRAID5Recovery.setText("0"); 
               }
	    prop = properties.getProperty("task_io_delay_parity_verify");
            if (prop != null) {
                val = ((Int32) prop.getValue()).intValue();
                txtParityVerify.setText(Integer.toString(val));
           } else {
                txtParityVerify.setText("0");
           }
            
               prop = properties.getProperty("task_io_delay_subdisk_move");
               if (prop != null) {
                   val = ((Int32) prop.getValue()).intValue();
                   txtSDMove.setText(Integer.toString(val)); 
               } else {
                   txtSDMove.setText("0"); 
               }
            
               prop = properties.getProperty("task_io_delay_drlsync");
               if (prop != null) {
                   val = ((Int32) prop.getValue()).intValue();
                   txtDRLResync.setText(Integer.toString(val)); 
               } else {
                   txtDRLResync.setText("0"); 
               }
               
               // The checkbox is already unselected, so this call fires no item event and bGlobal
               // is set directly on the next line. The per-task controls keep their default
               // enabled state.
               chkGlobal.setSelected(false); 
               bGlobal = false;
            }
        } else {
           // no properties; use defaults
           txtGlobal.setText("0");
           txtMirrorCreate .setText("0");
           txtMirrorAttach .setText("0");                    
           txtVolumeZero   .setText("0"); 
           txtResync       .setText("0");
           txtRAID5Recovery.setText("0");
           txtParityVerify.setText("0");
           txtSDMove       .setText("0");
           txtDRLResync    .setText("0");
           
           // Without a response every field shows "0" and the dialog opens in global mode.
           // Selecting the checkbox fires the listener, which also enables the global field.
           setEnabledToCtrls(false);

           chkGlobal.setSelected(true); 
           bGlobal = true;
        }    

        // show general information
        showGeneralInformation(true);
	// Sets the text of the general information area shown above the controls and the info message.
	setGeneralInformationText(VxVmCommon.resource.getText("VmTaskSettings_GENINFO"));
	setInfoMessage(VxVmCommon.resource.getText("VmThrottleDialog_General_Info")); 
	
   }
}
