/*
 * Resizes a volume through a dialog. The new-size field is kept in step with "add by" and
 * "subtract by" fields, and a maximize button fills it from a max-size query. Which storage
 * controls appear depends on OSType. When OSType is 0, a disk tree-to-list picker with auto/manual
 * radio buttons is shown and shrinking is refused; otherwise an assign-storage panel is shown, and
 * file system grow/shrink ability decides which delta fields appear. OK and Apply first validate,
 * then build a VmVolumeResize from the fields and call the action's doOperation. getVolumeResizeOp
 * returns the most recently built operation.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.util.Bug;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.IAction;
import vrts.vxvm.ce.gui.widgets.TreeTable2ListPanel;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.ce.gui.widgets.VxVmDiskTreeTable2ListPanel;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeMaxSize;
import vrts.vxvm.util.objects2.VmVolumeResize;

/**
 * The dialog registers itself as the listener for the radio buttons, the maximize button and the
 * key and item events of the size combos, so every handler below tells events apart by their
 * source.
 */
public class VmResizeVolumeDialog extends VmTaskDialog
    implements ActionListener, KeyListener, ItemListener {
    
    
    
    
    /**
     * Used twice: to configure the max-size query in getMaxSize and to run the resize in
     * performOperation.
     */
    private IAction action;
    
    
    
    private VmVolume volume;
    
    
    
    private IData object;
    
    
    
    
    
    /**
     * Created only when OSType is 0 and null otherwise, so every use sits behind an OSType check
     * or a control that exists only on that path.
     */
    private TreeTable2ListPanel tree2list;
    
    
    
    /**
     * These radio buttons are grouped, laid out and listened to only when OSType is 0; on other
     * paths they exist but are never shown.
     */
    private VoRadioButton rbAutoDisk = new VoRadioButton(
        VxVmCommon.resource.getText("ResizeVolume_AUTO"));
    private VoRadioButton rbManualDisk = new VoRadioButton(
        VxVmCommon.resource.getText("ResizeVolume_MANUAL"));
    
    
    /**
     * Read-only display of the current volume size; it is built in the constructor, not here.
     */
    private VDecIntTextCombo cmbCurrentSize;
    /**
     * Holds the requested new size; its sector value is what validateData checks and what
     * performOperation sends.
     */
    private VDecIntTextCombo cmbSize = new VDecIntTextCombo(13);
    private VDecIntTextCombo cmbAddBy = new VDecIntTextCombo(13);
    private VDecIntTextCombo cmbSubtractBy = new VDecIntTextCombo(13);
    
    private VContentPanel pnlTable = new VContentPanel();
    private VContentPanel pnlButtons = new VContentPanel();
    private VoCheckBox override =
	new VoCheckBox(VxVmCommon.resource.getText("OVERRIDE_OPTION"));
    private VoCheckBox force =
	new VoCheckBox(VxVmCommon.resource.getText("FORCE_OPTION"));

    private VButton maximizeButton = 
      new VButton(VxVmCommon.resource.getText("MAXSIZE_ID"));
    /**
     * Rebuilt on every performOperation call, so it always reflects the last OK or Apply attempt.
     */
    private VmVolumeResize volResizeOp;
    /**
     * Created only when OSType is not 0; performOperation reads it only on that path.
     */
    private VmAssignStoragePanel pnlAssignStorage;

    /**
     * Set from VxVmCommon.getOSType in the constructor; the value 0 selects the disk-picker path
     * throughout the class.
     */
    private int OSType;
    
    /**
     * Key Listener
     */
    public void keyReleased(KeyEvent e) {
        // Typing a delta recomputes the new size. Typing the new size directly clears both delta
        // fields so they never show an amount that no longer matches.
        if (e.getSource().equals(cmbAddBy.getTextFieldObject())) {
            updateAddBy();
        } else if (e.getSource().equals(cmbSubtractBy.getTextFieldObject())) {
            updateSubtractBy();
        } else if (e.getSource().equals(cmbSize.getTextFieldObject())) {
            resetField(cmbAddBy);
            resetField(cmbSubtractBy);
        } 
    }
    /**
     * Fires when a delta's unit selection changes; the new size is recomputed only when that delta
     * holds a positive value, so switching units on an empty field leaves the new size alone.
     */
    public void itemStateChanged(ItemEvent e) {
        if (e.getSource().equals(cmbAddBy.getComboBoxObject())  ) {
	    if(cmbAddBy.getSectorValue() > 0)
		updateAddBy();
	} else if (e.getSource().equals(cmbSubtractBy.getComboBoxObject())) {
	    if(cmbSubtractBy.getSectorValue() > 0)
		updateSubtractBy();
	}
    }
    
    /**
     * Clears the text while keeping the unit the user picked.
     */
    private final void resetField(VDecIntTextCombo field) {
        field.setText("", 0, field.getSelectedUnit());
    }

    /**
     * Clears the subtract field so only one delta is active. The new size is the current volume
     * size plus the add amount in sectors, written to cmbSize with its selected unit. Example: a
     * size of 2048 plus 1024 gives "3072".
     */
    private final void updateAddBy() {
        resetField(cmbSubtractBy);
	int currentLength =  cmbSize.getSelectedUnit();
	String newSize = Long.toString(cmbAddBy.getSectorValue() + volume.getSize());
	cmbSize.setText(newSize, 0, currentLength);
    }

    /**
     * Mirrors updateAddBy but subtracts, clearing the add field first.
     */
    private final void updateSubtractBy() {
        resetField(cmbAddBy);
        int currentLength =  cmbSize.getSelectedUnit();
        long newLen = volume.getSize() - cmbSubtractBy.getSectorValue();
        String newSize = Long.toString(newLen);
	// A negative result blanks the field instead of showing a negative size, and validateData then
	// rejects the blank as a size below 1. Example: 1000 minus 1500 gives -500, which becomes "".
	if (newLen < 0){
	    newSize ="";
	}
        cmbSize.setText(newSize,
                    0, currentLength);
    }

  /**
   * Asks a VmVolumeMaxSize operation for the largest size the volume can reach. When OSType is 0
   * it passes the disks on the picker's selected list; otherwise it passes every disk in the
   * volume's disk group. If the operation throws XError, the response stays null and the current
   * volume size is returned.
   */
  private final long getMaxSize(){

    OperationResponse resp = null;
    
    long maxLen;
    String max = "";

    try{

      VmVolumeMaxSize szop = new VmVolumeMaxSize(volume);
      Vector glist;

      if(OSType == 0) {
	glist = tree2list.getAllListObjects();
      }
      else {
	glist = volume.getDiskGroup().getDisks();
      }

      // A null or empty list leaves the operation's disk set untouched.
      if(glist != null && glist.size() > 0){
	
	szop.setDisks(glist);
      }
      
      action.configureOperation(szop);
      resp = szop.doOperation();
      
    } catch(XError e) {
     Bug.log(e);
    }
    
    if( resp != null ) {
     PropertySet pSetOut = resp.getPropertySet();
     // The result is the first element of the "outputs" property vector.
     Vector results = (Vector) pSetOut.getProperty("outputs").getValue();
     if (Bug.DEBUGLOG) {
       Bug.log(this, "pSetOut.getProperty(outputs) = " + results.elementAt(0));
     }
     max = results.elementAt(0).toString();     
     max = max.trim();
     // The trimmed output is parsed as a plain decimal long.
     maxLen = new Long(max).longValue();
     if (Bug.DEBUGLOG) {
       Bug.log(this, "long maxLen = " + maxLen);
     }
     
     return (maxLen);
    } 
    else {
      return (volume.getSize()); // size of volume
    }
  }

  /**
   * Writes the queried maximum into the new-size field, keeping the unit already selected there.
   */
  public void setMaxSize() {
    long maxLen = getMaxSize();
    int currentLength =  cmbSize.getSelectedUnit();
    String newSize = Long.toString(maxLen);
    cmbSize.setText(newSize, 0, currentLength);
  }
    

    
    /**
     * Action Listener
     */
    public void actionPerformed(ActionEvent e) {
        // Auto disables the disk picker and manual enables it; updateUI repaints the table panel
        // so the change shows.
        if (e.getSource().equals(rbAutoDisk)) {
            tree2list.enableAll(false);
            pnlTable.updateUI();
        } else if (e.getSource().equals(rbManualDisk)) {
            tree2list.enableAll(true);
            pnlTable.updateUI();
        } else if (e.getSource().equals(maximizeButton)) {
            // Clears the deltas before filling the maximum so they don't contradict the new size.
            resetField(cmbAddBy);
            resetField(cmbSubtractBy);
	    setMaxSize();
        }
    }
    
    /**
     * Called when OK button is pressed. 
     * @param e - ActionEvent occured when OK button is pressed.
     */
    
    protected void okAction(ActionEvent e){
        // A failed validation returns before the wait cursor is set. The base okAction runs only
        // when the operation succeeds. An exception is logged and leaves the dialog open, and the
        // cursor is reset either way.
        if( !validateData() ){
            return;
        } 
        setWaitCursor(true);
        try{
            if( performOperation() ){
                super.okAction(e);
            }
        } catch (Exception excep) {
            Bug.log(this, excep);
        }
        setWaitCursor(false);
    }
    
    /**
     * Called when Apply button is pressed. 
     * @param e - ActionEvent occured when Apply button is pressed.
     */
    
    protected void applyAction(ActionEvent e){
        // Same flow as okAction, but on success the base applyAction runs instead.
        if( !validateData() ){
            return;
        } 
        setWaitCursor(true);
        try{
            if( performOperation() ){
                super.applyAction(e);
            }
        } catch (Exception excep) {
            Bug.log(this, excep);
        }
        setWaitCursor(false);
    }
    
    
    /**
     * Called when cancel button is pressed. 
     * @param e - ActionEvent occured when cancel button is pressed.
     */
    
    
    protected void cancelAction(ActionEvent e) {
        super.cancelAction(e);
        
    }
    public void helpAction(ActionEvent e) {
        showHelpDocument("ResizeVolumeAttributesScreen");
    }
    /**
     * Validate the user entered values before the operation
     * is performed.
     */
    protected boolean validateData() {
        // The size must be at least 1, which also rejects an empty field. When OSType is 0, the
        // new size may not be below the current size, and manual selection needs at least one disk
        // on the selected list. Other OSType values get only the positive-size check.
        long size = cmbSize.getSectorValue();
        
        if (size < 1) {
            String message = VxVmCommon.resource.getText("ResizeVolume_NOVOLSIZE_ERROR");
            JOptionPane.showMessageDialog(this,message,
                VxVmCommon.resource.getText("ERROR_ID"),
                JOptionPane.WARNING_MESSAGE);
            return false;
        } 
	if(OSType == 0) {
	  if (size < volume.getSize()) {
	    String message = VxVmCommon.resource.getText("ResizeVolume_NO_SHRINK_ERROR");
	    JOptionPane.showMessageDialog(this,message,
					  VxVmCommon.resource.getText("ERROR_ID"),
					  JOptionPane.WARNING_MESSAGE);
	    return false;
	  }
	  if (rbManualDisk.isSelected()) {
	    Vector glist = tree2list.getAllListObjects();
	    if(glist == null || glist.size() == 0) {
	      String message = VxVmCommon.resource.getText("ResizeVolumeDLG_ERROR");
	      JOptionPane.showMessageDialog(this,message,
					    VxVmCommon.resource.getText("ERROR_ID"),
					    JOptionPane.WARNING_MESSAGE);
	      return false;
	    }
	  }
	}
        return true;
    }
    
    
    /**
     * Returns null until performOperation has run once.
     */
    public VmVolumeResize getVolumeResizeOp(){
        return volResizeOp;
    }
    
    /**
     * Builds the resize operation from the dialog fields and runs it through the action. It
     * returns false only on XError; any other exception propagates to okAction or applyAction.
     */
    private final boolean performOperation() throws Exception{
      Vector iStorage = null;
      Vector eStorage = null;
      // 200 and 100 act as "not set" markers; the mirror and stripe values reach the operation
      // only when the panel returns something different.
      int mirrors = 200;
      int columns = 100;
        
      volResizeOp = new VmVolumeResize(volume);

      if(OSType != 0)	{
	// Storage assignments are read only when auto-select is off; with auto-select they stay null
	// and are never passed on.
	if(!pnlAssignStorage.isAutoSelect()) {
	  iStorage = pnlAssignStorage.getIncludedStorage();
	  eStorage = pnlAssignStorage.getExcludedStorage();
	  mirrors = pnlAssignStorage.getMirrorAcross();
	  columns = pnlAssignStorage.getStripeAcross();
	}
      }

      try {
        // The new size is sent as a sector string.
        volResizeOp.setNewsize(cmbSize.getSectorString());
	if(OSType != 0) {
	  if(!pnlAssignStorage.isAutoSelect()) {
	    volResizeOp.setAssignedStorage(iStorage, eStorage);
	    if(columns != 100) volResizeOp.setStripeAcross(columns);
	    if(mirrors != 200) volResizeOp.setMirrorAcross(mirrors);
	  }
	} else {
	  // On the OSType 0 path, the selected-list disks are passed whichever radio button is chosen.
	  volResizeOp.setDisks(tree2list.getAllListObjects());
	}

	// Override is always set, true or false; force is set only when checked.
	volResizeOp.setOverride(override.isSelected());

	if(force.isSelected())
	  volResizeOp.setForce(true);
	// Runs only after the operation is fully configured.
	action.doOperation();
      } catch (XError e) {
	Bug.log(this, e);
	return false;
      }
      return true;
    }
    
    /**
     * OSType is read before any component is built, because it decides which storage panel, delta
     * fields and checkboxes are created and laid out.
     */
    public VmResizeVolumeDialog(VBaseFrame frame, VmVolume argVolume, IAction action) {
        super(frame, false, "ResizeVolume_TITLE", argVolume);
        
        this.action = action; 
        this.object = argVolume.getIData();
        this.volume = argVolume;
        
        VContentPanel panelContent = new VContentPanel();
        boolean isEMCRunning = false;
        


        OSType = VxVmCommon.getOSType(this.volume.getIData());


        int row = 0;
        
        // create a button group for getting the selection of radio button.
        ButtonGroup bg = new ButtonGroup();
        
        
        // set the block size for size text box.
        int blockSize = VxVmCommon.getBlockSize(this.volume.getIData());
        // Every size combo gets the volume's block size, including the read-only current-size
        // combo below.
        cmbSize.setBlockSize(blockSize);
        cmbSize.addKeyListener(this);
        
        //set block size if it's AddBy and SubtractBy combo box
        cmbAddBy.setBlockSize(blockSize);
        cmbAddBy.addKeyListener(this);
        cmbAddBy.addItemListener(this);
        
        cmbSubtractBy.setBlockSize(blockSize);
        cmbSubtractBy.addKeyListener(this);
        cmbSubtractBy.addItemListener(this);
        
        // create the components
        VLabel lblVolumeName     = new VLabel(VxVmCommon.resource.getText("ResizeVolume_VOLNAME"));
        VLabel lblVolNameValue     = new VLabel(volume.getName());
        VLabel lblCurrentSize   = new VLabel(VxVmCommon.resource.getText("ResizeVolume_CURSIZE"));
        VLabel lblNewSize        = new VLabel(VxVmCommon.resource.getText("ResizeVolume_NEWSIZE"));
        VLabel lblAddBy         = new VLabel(VxVmCommon.resource.getText("ResizeVolume_ADDBY"));
        VLabel lblSubtractBy    = new VLabel(VxVmCommon.resource.getText("ResizeVolume_SUBTRACTBY"));
        
        // initialise the  current volume size.
        cmbCurrentSize = new VDecIntTextCombo(
            new Long(volume.getSize()).toString(),
            8,
            0,
            5 
        );
        cmbCurrentSize.setBlockSize(blockSize);
        // Not editable, but unit conversion stays on so the user can view the current size in
        // other units.
        cmbCurrentSize.enableEdit(false);
        cmbCurrentSize.enableConversion(true);
        
        // create and initialise the radio buttons.
        VmDiskGroup dg = volume.getDiskGroup();

	// Builds the storage controls: an assign-storage panel for non-zero OSType, or a disk picker
	// with radio buttons for OSType 0.
	if(OSType != 0)	{
	  pnlAssignStorage = new VmAssignStoragePanel(dg, volume, true, true, true, false, false);
	}
	else {
	  Vector d = new Vector();
	  if (dg != null) {
	    Vector disks = dg.getDisks();
	    // Only disks with unallocated space are offered; a null disk group gives an empty list.
	    for (int i = 0; i < disks.size(); i++) {
	      VmDisk disk = (VmDisk) disks.elementAt(i);
	      if (disk.getUnallocated() > 0) {
		d.addElement(disk);
	      }
	    }
	  }
	  tree2list = new VxVmDiskTreeTable2ListPanel(d, true, false);
	  tree2list.setLeftPaneName(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST"));
	  tree2list.setLeftPaneDescription(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST_DESCR"));
	  tree2list.setRightPaneName(VxVmCommon.resource.getText("SELECTED_DISK_LIST"));
	  tree2list.setRightPaneDescription(VxVmCommon.resource.getText("SELECTED_DISK_LIST_DESCR"));
	  bg.add(rbAutoDisk);
	  // Auto is the default; the picker is disabled further down to match it.
	  rbAutoDisk.setSelected(true);
	  rbAutoDisk.addActionListener(this);
	  pnlButtons.setConstraints(0, 0, 1, 1, 1.0, 1.0,
	      GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, VGuiGlobals.emptyInsets, 0, 0);
	  rbAutoDisk.getAccessibleContext().setAccessibleDescription(
					     VxVmCommon.resource.getText("ResizeVolume_AUTO_DESCR"));
	  pnlButtons.add(rbAutoDisk);
      
	  
	  bg.add(rbManualDisk);
	  rbManualDisk.addActionListener(this);
	  pnlButtons.setConstraints(0, 1, 1, 1, 1.0, 1.0,
	      GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, VGuiGlobals.emptyInsets, 0, 0);
	  rbManualDisk.getAccessibleContext().setAccessibleDescription(
					     VxVmCommon.resource.getText("ResizeVolume_MANUAL_DESCR"));
	  pnlButtons.add(rbManualDisk);
	}

        // create the attribute panel and set all its components.
        VContentPanel pnlTextFields = new VContentPanel();
        row = 0;
        pnlTextFields.placeComponentCaption(lblVolumeName, lblVolNameValue, 0, row++, 1, 1,
            VGuiGlobals.insets_0_0_10_0);
        pnlTextFields.placeComponentCaption(lblCurrentSize, cmbCurrentSize, 0, row++, 1, 1,
            VGuiGlobals.insets_1_0_1_0);

	
        // The file system on the volume may be null, which changes which delta fields and
        // checkboxes appear.
        VxFileSystem vxfs =
	  VxFileSystemObjectFactory.getFileSystem(volume);

	// For non-zero OSType with a file system, add-by appears only if it can grow and subtract-by
	// only if it can shrink; with no file system both appear. OSType 0 shows only add-by, matching
	// the no-shrink rule in validateData.
	if(OSType != 0) {
	  if(vxfs != null){
	    if(vxfs.canGrow()) {
	      pnlTextFields.placeComponentCaption(lblAddBy, cmbAddBy, 0, row++, 1, 1,
						  VGuiGlobals.insets_1_0_1_0);
	    }
	    if(vxfs.canShrink()) {
	      pnlTextFields.placeComponentCaption(lblSubtractBy, cmbSubtractBy,
						  0, row++, 1, 1, VGuiGlobals.insets_1_0_1_0);
	    }
	  } else {
	    pnlTextFields.placeComponentCaption(lblAddBy, cmbAddBy, 0, row++, 1, 1,
						VGuiGlobals.insets_1_0_1_0);
	    pnlTextFields.placeComponentCaption(lblSubtractBy, cmbSubtractBy, 
						0, row++, 1, 1, VGuiGlobals.insets_1_0_1_0);
          }
        } else {
	  pnlTextFields.placeComponentCaption(lblAddBy, cmbAddBy, 0, row++, 1, 1,
					     VGuiGlobals.insets_1_0_1_0);
	}
	
	// The new-size field and the maximize button share one row; row advances only after the
	// button's constraints are set.
	pnlTextFields.placeComponentCaption(lblNewSize, cmbSize, 0, row, 1, 1,
            VGuiGlobals.insets_1_0_1_0);
        pnlTextFields.setConstraints(2, row++, 1, 1, 0.0,
 	  0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, VGuiGlobals.insets_0_2_0_0,
 	  0, 0);
	
	pnlTextFields.add(maximizeButton);
	maximizeButton.addActionListener(this);
	// Row counting restarts for the outer content panel.
	row = 0;
        panelContent.setConstraints(0, row++, 1, 1, 0.0,
            0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 10),
            0, 0);
        panelContent.add(pnlTextFields);
        panelContent.placeSeparator(8, 0);
	row++;

	if(OSType != 0) {
	  pnlTable.setConstraints(0, 0, 1, 1, 1.0, 1.0,
	      GridBagConstraints.CENTER, GridBagConstraints.BOTH, VGuiGlobals.insets_2_0_0_0, 0, 0);
	  pnlTable.add(pnlAssignStorage);
	  pnlTable.setPreferredSize(new Dimension(550, 350));
	  
	  panelContent.setConstraints(0, row++, 1, 1, 1.0, 1.0, 
              GridBagConstraints.WEST, GridBagConstraints.BOTH, VGuiGlobals.insets_5_0_0_0, 0, 0);
	  panelContent.add(pnlTable);
	  // The force checkbox is offered only when the volume has no file system.
	  if (vxfs == null) {
	    panelContent.setConstraints(0, row++, 1, 1, 1.0, 1.0, 
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, VGuiGlobals.insets_0_10_0_0, 0, 0);
	    force.getAccessibleContext().setAccessibleDescription(
              VxVmCommon.resource.getText("FORCE_OPTION_DESCR"));
	    panelContent.add(force);       
	  }
	} else {
	  pnlTable.setConstraints(0, 0, 1, 1, 0.0, 0.0,
	      GridBagConstraints.WEST, GridBagConstraints.NONE, VGuiGlobals.emptyInsets, 0, 0);
	  pnlTable.add(pnlButtons);
	  
	  pnlTable.setConstraints(0, 1, 1, 1, 1.0, 1.0,
	      GridBagConstraints.WEST, GridBagConstraints.BOTH, VGuiGlobals.emptyInsets, 0, 0);
	  pnlTable.add(tree2list);
	  pnlTable.setPreferredSize(new Dimension(550, 250));
	  panelContent.setConstraints(0, row++, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
	      GridBagConstraints.BOTH, new Insets(15, 5, 10, 10), 0, 0);
	  panelContent.add(pnlTable);
	  // Matches the default auto selection so the picker starts disabled.
	  tree2list.enableAll(false);
	}
        // add checkboxes.
        isEMCRunning = VxVmCommon.isEMCRunning(volume.getIData());
        // The override checkbox is added only when VxVmCommon.isEMCRunning reports true.
        if (isEMCRunning)  {
            // display the Override checkbox.
            panelContent.setConstraints(0, row++, 1, 1, 1.0, 1.0, 
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, VGuiGlobals.insets_0_10_0_0, 0, 0);
            override.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("OVERRIDE_OPTION_DESCR"));
            panelContent.add(override);       
        }
        
        // set mnemonics for different labels.
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ResizeVolume_AUTO"), rbAutoDisk);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ResizeVolume_MANUAL"), rbManualDisk);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("OVERRIDE_OPTION"), override);
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("FORCE_OPTION"), force);
	maximizeButton.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("MAXSIZE_DESCR"));
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("MAXSIZE_ID"), maximizeButton);
        // Linking labels to the text fields lets their mnemonics move focus into the fields.
        lblCurrentSize.setLabelFor(cmbCurrentSize.getTextfield());
	lblCurrentSize.setDisplayedMnemonic(VxVmCommon.resource.getMnemonic(
        "ResizeVolume_CURSIZE"));        
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ResizeVolume_CURSIZE"), lblCurrentSize);
        lblCurrentSize.getAccessibleContext().setAccessibleDescription(
            VxVmCommon.resource.getText("ResizeVolume_CURSIZE_DESCR"));
        lblNewSize.getAccessibleContext().setAccessibleDescription(
            VxVmCommon.resource.getText("ResizeVolume_NEWSIZE_DESCR"));
        lblNewSize.setLabelFor(cmbSize.getTextfield());
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ResizeVolume_NEWSIZE"), lblNewSize);        
        lblAddBy.getAccessibleContext().setAccessibleDescription(
            VxVmCommon.resource.getText("ResizeVolume_ADDBY_DESCR"));
        lblAddBy.setLabelFor(cmbAddBy.getTextfield());       
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ResizeVolume_ADDBY"), lblAddBy);        
        lblSubtractBy.getAccessibleContext().setAccessibleDescription(
            VxVmCommon.resource.getText("ResizeVolume_SUBTRACTBY_DESCR"));
        lblSubtractBy.setLabelFor(cmbSubtractBy.getTextfield());        
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ResizeVolume_SUBTRACTBY"), lblSubtractBy);        

        // set the content panel to the dialog space.
        setVContentPanel(panelContent);
    }
}
