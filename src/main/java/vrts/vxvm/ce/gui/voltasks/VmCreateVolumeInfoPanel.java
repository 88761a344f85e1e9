/*
 * Collects the disk group, volume name, optional comment and size on the volume-create screen, and
 * asks the server for the largest volume that can be built. The constructor fills the disk group
 * combo, lays out the rows and registers this panel as listener last. Typing in the fields and
 * combo or button events all end in parent.setChangedNotify. For the maximum size, getMaxSize
 * builds a VmDiskGroupVolcreate from the layout options held by the VolumeDataImplementer parent,
 * turns on the maxsize flag and parses the first "outputs" value; setMaxSize writes that value
 * into the size field.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import vrts.common.ui.VLabel;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.IAction;
import vrts.vxvm.ce.gui.widgets.CheckableItem;
import vrts.vxvm.ce.gui.widgets.VolumeDataImplementer;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupVolcreate;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 *  Volume information panel of the VxVM Volume Create screen
 *  
 */


public class VmCreateVolumeInfoPanel extends VContentPanel 
                                     implements ActionListener,
                                     DocumentListener {
    
    /**
     * Object passed to the constructor; it decides OSType and which disk group is preselected, and
     * getMaxSize calls getId on it, so it must be non-null there.
     */
    IData currentObject = null;
    
    // default to 512 byte blocks
    int blockSize = 512;
    
    /**
     * Replaced in the constructor by VxVmCommon.getOSType(currentObject); zero hides the comment
     * row and makes getMaxSize send an explicit disk list instead of included/excluded storage.
     */
    private int OSType = 1;
    
    /**
     * Raw maximum size from the last server reply; it is overwritten both in getMaxSize and in
     * setMaxSize.
     */
    String sMaxSize = "";
    /**
     * Size text as the combo shows it right after setMaxSize, so resetSizeTextCombo can tell
     * whether the user still has the maximized value.
     */
    String saveMaxSize = "";
    
    VLabel dgnLabel = new VLabel(VxVmCommon.resource.getText("DISK_GROUP_ID"));
    VLabel vnLabel = new VLabel(VxVmCommon.resource.getText("VOLUME_NAME_ID"));
    VLabel comLabel = new VLabel(VxVmCommon.resource.getText("COMMENT_ID"));
    VLabel sizeLabel = new VLabel(VxVmCommon.resource.getText("SIZE_ID"));
    
    /**
     * Every item added by the constructor is a CheckableItem, which the casts in the getters rely
     * on.
     */
    VoComboBox diskGroupCombo = new VoComboBox(18);	
    VoTextField vnTextField = new VoTextField(20);
    VoTextField comTextField = new VoTextField(20);
    VDecIntTextCombo sizeTextCombo = new VDecIntTextCombo(13);
    
    VButton maximizeButton;
    
    /**
     * Stored by setSelectedDisk; getMaxSize reads the disk list from parent.getSelectedDisk
     * instead.
     */
    Vector selectedDisks = new Vector();
    
    /**
     * Supplies the layout options used in getMaxSize and receives change, max-size and
     * disk-group-reset notifications.
     */
    private VolumeDataImplementer parent;
    private String volumeSizeForSpecifications;
    private long volumeByteSize;
    private IAction action;
    
    /**
     * Only insertions notify the parent; removeUpdate and changedUpdate are empty.
     */
    public void insertUpdate(DocumentEvent e) {
        parent.setChangedNotify();
    }
    
    public void changedUpdate(DocumentEvent e) {}
    
    public void removeUpdate(DocumentEvent e) {}
    
    public void reset() {}
    
    /**
     *  Get Disk Group Name
     */
    public String getDiskGroupName() {
        // Needs a selected item: getSelectedItem returns null on an empty combo, and unlike
        // getDiskGroupObject there is no null check before toString.
        return diskGroupCombo.getSelectedItem().toString();
    }
    
    /**
     *  Get Selected Disk Group
     */
    public CheckableItem getSelectedDiskGroupItem() {
        return ((CheckableItem)diskGroupCombo.getSelectedItem());
    }
    
    /**
     *  Set Disk Group name
     */
    public void setDiskGroupName(String diskGroupName) {
        diskGroupCombo.setName(diskGroupName);
    }
    
    /**
     *  Get the IData Object for the item selected in the combo
     */
    public IData getDiskGroupObject() {
        
        // Null when the combo is empty, for example when no imported, enabled disk group was
        // found.
        CheckableItem item = (CheckableItem)(diskGroupCombo.getSelectedItem());
        
        if (item == null) {
            return null;
        } else {
            return item.getDataObject();
        }
    }
    
    /**
     *  Get Volume Name
     */
    public String getVolumeName() {
        return vnTextField.getText();
    }
    
    /**
     *  Set volume name
     */
    public void setVolumeName(String volumeName) {
        vnTextField.setText(volumeName);
    }
    
    /**
     *  Get Volume Comment
     */
    public String getVolumeComment() {
        return comTextField.getText();
    }
    
    /**
     *  Set Volume Comment
     */
    public void setVolumeComment(String volumeComment) {
        comTextField.setText(volumeComment);
    }
    
    /**
     * get Volume size
     *
     */
     public String getVolumeSize() {
         // The typed value converted to sectors by the combo, using the block size set in the
         // constructor.
         return sizeTextCombo.getSectorString();
     }
    
     public long getVolumeSizeSectors() {
         return sizeTextCombo.getSectorValue();
     }
    
    /**
     *  Get Volume Size for Specifications
     */
    public String getVolumeSizeForSpecifications() { 
    	return getVolumeSize();
    }
    
    /**
     *  Get Volume Size in bytes
     */
    public long getVolumeSizeInByte() {
        return volumeByteSize;
    }
    
    /**
     * set Volume size
     *
     */
    public void setVolumeSize(String s, int stype, int osType) {
        // Arguments go straight to the combo; setMaxSize passes 0 as stype and the selected unit
        // as the third argument.
        sizeTextCombo.setText(s, stype, osType);
    }
    
    /**
     *  Set SelectedDisk
     */
    public void setSelectedDisk(Vector v) {
        if (Bug.DEBUGLOG) {
            Bug.log(this, "setSelectedDisk: diskNum = " + v.size());
        }
        
        selectedDisks = v;
    }
    
    /**
     *  Get the selected disk
     */
    public Vector getSelectedDisk() { 
    	return selectedDisks;
    }
    
    /**
     *  If the Size Textfield is reset then set it to the Max Size
     */
    public void setMaxSize() {
        
        // check the size unit radiobuttons
        int osType = sizeTextCombo.getSelectedUnit();
        
        // -1 means failure and leaves the field alone; 0, returned when no disk group is selected,
        // passes the check and is written into the field.
        long tmax = getMaxSize();
        if (tmax != -1) {
            sMaxSize = Long.toString(tmax);
            // The parent is told before the field text changes.
            parent.maxSizeChange();	  
            sizeTextCombo.setText(sMaxSize, 0, osType);
            // Read back after setText so the saved string matches the combo's formatted form, not
            // the raw server number.
            saveMaxSize = sizeTextCombo.getText();
            return;
        }
    }
    
    
    /**
     * get Maximum size
     */
    public long getMaxSize() {   
        
        // Returns 0 when no disk group is selected, -1 on InvalidTypeException, XError or a null
        // response, and otherwise the parsed server value; a non-numeric reply throws
        // NumberFormatException, which is not caught here.
        Bug.log(this, "setMaxSize");
        
        // The returned ID is not used.
        currentObject.getId();
        
        if (getDiskGroupObject() == null) {
            Bug.log("getMaxSize: getDiskGroupObject() == null");
            return 0;
        }
        
        VmDiskGroup dg = null;
        VmDiskGroupVolcreate operation = null;
        OperationResponse response = null;
        
        try {
            dg = VmObjectFactory.createDiskGroup(getDiskGroupObject());
            operation = new VmDiskGroupVolcreate(dg);
            
            operation.setEnable_logging(parent.getLoggingEnabled());
            if (Bug.DEBUGLOG) {
                Bug.log(this, "Enable_logging = " + parent.getLoggingEnabled());
            }
            
            operation.setInitzero(parent.getInitializeZero());
            Bug.log(this, "InitializeZero = " + parent.getInitializeZero());
            
            operation.setNotlayered(parent.getNoLayeredVolumes());
            if (Bug.DEBUGLOG) {
                Bug.log(this, "NoLayeredVolumes = " + parent.getNoLayeredVolumes());
            }
            
            operation.setMirrored(parent.getMirrored());
            if (Bug.DEBUGLOG) {
                Bug.log(this, "Mirrored = " + parent.getMirrored());
            }
            
            operation.setNcolumns(parent.getNumberColumns());
            if (Bug.DEBUGLOG) {
                Bug.log(this, "NumberColumns = " + parent.getNumberColumns());
            }
            
            operation.setNmirrors(parent.getNumberMirrors());
            if (Bug.DEBUGLOG) {
                Bug.log(this, "NumberMirrors = " + parent.getNumberMirrors());
            }
            
            // The current size text is sent as well, even though maxsize is requested below.
            operation.setSize(getVolumeSize());
            if (Bug.DEBUGLOG) {
                Bug.log(this, "VolumeSize = " + getVolumeSize());
            }
            
            operation.setOverride(false);
            Bug.log(this, "Override = false");
            
            operation.setVerify(false);
            Bug.log(this, "Verify = false");
            
            operation.setLayout(parent.getVolumeLayout());
            if (Bug.DEBUGLOG) {
                Bug.log(this, "VolumeLayout = " + parent.getVolumeLayout());
            }
            
            operation.setVolname(parent.getVolumeName());
            if (Bug.DEBUGLOG) {
                Bug.log(this, "getVolumeName = " + parent.getVolumeName());
            }
            
            // Non-zero OSType sends storage constraints from the parent; zero sends the parent's
            // selected disks, and only when that list is non-empty.
            if (OSType != 0) {
                
                Vector includedStorage = parent.getIncludedStorage();
                Vector excludedStorage = parent.getExcludedStorage();

		parent.getOrdered();
                int stripWidth = parent.getStripeAcross();
                int mirrWidth = parent.getMirrorAcross();
                
                operation.setAssignedStorage(includedStorage, excludedStorage);

		// Stripe-across is sent only when it differs from 100, and mirror-across only when it
		// differs from 200.
		if (stripWidth != 100)
		    operation.setStripeAcross(stripWidth);
                
		if (mirrWidth != 200)
		    operation.setMirrorAcross(mirrWidth);
            } else {
                Vector disks = parent.getSelectedDisk();
                if(disks.size() > 0)
                    operation.setDisks(disks);
            }
            
            operation.setMaxsize(true);
            Bug.log(this, "Maxsize = true");
            
            // The action gets a chance to adjust the operation before it runs.
            action.configureOperation(operation);
            
            response = operation.doOperation();
        } catch (InvalidTypeException x) {
            Bug.log(x);
            return -1;
        } catch (XError x) {
            Bug.log(x);
            return -1;
        }
        
        PropertySet pSetOut = null;
        
        // The reply must carry an "outputs" property holding a Vector; its first element is
        // trimmed and parsed, so " 4096 " gives 4096.
        if (response != null) {
            pSetOut = response.getPropertySet();
            Vector vPropertyValue = (Vector) pSetOut.getProperty("outputs").getValue();
            
            if (Bug.DEBUGLOG) {
                Bug.log(this, "pSetOut.getProperty(outputs) = " + vPropertyValue.elementAt(0));
            }
            
            sMaxSize = vPropertyValue.elementAt(0).toString();
            Long max = Long.valueOf(sMaxSize.trim());
            
            if (Bug.DEBUGLOG) {
                Bug.log(this, "long maxLen = " + max);
            }
            return max.longValue();
        }
        
        return -1;
    }
    
    
    /**
     *  If the Size Textfield is set to the Max Size then reset
     */
    public void resetSizeTextCombo() {
        // Only a value that came from the maximize button and was left unchanged is cleared; any
        // other text is kept. At start both strings are empty, so an empty field is just reset to
        // empty.
        if (sizeTextCombo.getText().equals(saveMaxSize)) {
            sizeTextCombo.resetTextField("");
        }
    }
    
    
    /**
     * The size unit combo is also registered with this listener; its events match neither branch
     * and only trigger the change notification.
     */
    public void actionPerformed(ActionEvent e) {
        
        if (e.getSource().equals(maximizeButton)) {
            setMaxSize();
        } else if (e.getSource().equals(diskGroupCombo)) {
            CheckableItem dgItem = (CheckableItem)diskGroupCombo.getSelectedItem();
            if (dgItem != null) {
                // The parent resets its data for the newly chosen group, and a maximized size is
                // cleared because it belonged to the previous group.
                parent.reset(dgItem.getDataObject());
            }
            resetSizeTextCombo();
        }
        
        parent.setChangedNotify();
    }
    
    
    /**
     * Fields are stored before OSType and the combos are set up, since both read currentObject and
     * parent.
     */
    public VmCreateVolumeInfoPanel(IData obj, VolumeDataImplementer vdi, int iOSType, int blockSize, IAction action) {
        
        super();
        
        this.currentObject = obj;
        parent = vdi;
        this.blockSize = blockSize;
        this.action = action;
        
        // OSType comes from the object, not from the iOSType argument.
        OSType = VxVmCommon.getOSType(currentObject);
        
        // Set before any size text is entered so sector conversions use this block size.
        sizeTextCombo.setBlockSize(blockSize);
        
        setBorder(new EmptyBorder(VGuiGlobals.insets_0_5_0_0));
        
        int row = 0;        
        
        // Fill the combo with the imported, enabled disk groups
        Vector diskGroupObjects = VxVmCommon.getObjects(obj, Codes.vrts_vxvm_diskgroup);
        // A null list leaves the combo empty, and getDiskGroupObject then returns null.
        if (diskGroupObjects != null) {
            
            try {
                
                // Name of the disk group built from currentObject; a matching name in the loop
                // becomes the selected item.
                String selDiskGroupName =
                    VmObjectFactory.createDiskGroup(currentObject).getName();
                
                for (int i = 0; i < diskGroupObjects.size(); i++) {
                    IData disk = (IData)diskGroupObjects.elementAt(i);
                    
                    if (!VxVmCommon.isWinNTObject(disk)) {
                        
                        String name = VxVmCommon.getObjectName(disk);
                        VmDiskGroup dg = VmObjectFactory.createDiskGroup(disk);
                        
                        // Only disk groups that are imported and not disabled are offered.
                        if (dg.getImported()==true && dg.getDisabled()==false) {
                            CheckableItem item = new CheckableItem(name, disk);
                            
                            diskGroupCombo.addItem(item);
                            
                            // check to see if current selected dg is in list
                            if (selDiskGroupName.compareTo(name) == 0) {
                                diskGroupCombo.setSelectedItem(item);
                            }
                        }
                    }
                }
            } catch(InvalidTypeException x) {
                // Filling stops at the first InvalidTypeException; items added before it stay in
                // the combo.
                Bug.warn(x);
            }
        }
        
        // The row counter advances per row, so the size row moves up one when the comment row is
        // skipped for OSType zero.
        placeComboBoxCaption(dgnLabel, diskGroupCombo, 0, row++, VGuiGlobals.emptyInsets);
        dgnLabel.getAccessibleContext().setAccessibleDescription(
            VxVmCommon.resource.getText("DISK_GROUP_NAME_DESCR"));
        
        // set disk group name mnemonics
        dgnLabel.setLabelFor(diskGroupCombo);
        MnemonicUtil.setMnemonicToControl(
            VxVmCommon.resource.getMnemonic("DISK_GROUP_NAME_ID"), dgnLabel);
        
        
        placeCaption(vnLabel, vnTextField, 0, row++);
        vnLabel.getAccessibleContext().setAccessibleDescription(
            VxVmCommon.resource.getText("VOLUME_NAME_DESCR"));
        
        // set volume name mnemonics
        vnLabel.setLabelFor(vnTextField);
        MnemonicUtil.setMnemonicToControl(
            VxVmCommon.resource.getMnemonic("VOLUME_NAME_ID"), vnLabel);
        
        vnTextField.getDocument().addDocumentListener(this);
        
        if (OSType != 0) {
            placeCaption(comLabel, comTextField, 0, row++);
            comTextField.getDocument().addDocumentListener(this);
            comLabel.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("COMMENT_DESCR"));
            
            // set comment mnemonics
            comLabel.setLabelFor(comTextField);
            MnemonicUtil.setMnemonicToControl(
                VxVmCommon.resource.getMnemonic("COMMENT_ID"), comLabel);
        }
        
        // Placed without advancing row, because the maximize button shares this row in column 3
        // and advances it there.
        placeComponentCaption(sizeLabel, sizeTextCombo, 0, row, 1, 1, VGuiGlobals.emptyInsets);
        sizeLabel.getAccessibleContext().setAccessibleDescription(
            VxVmCommon.resource.getText("SIZE_DESCR"));
        
        // set size mnemonics
        sizeLabel.setLabelFor(sizeTextCombo);
        MnemonicUtil.setMnemonicToControl(
            VxVmCommon.resource.getMnemonic("SIZE_ID"), sizeLabel);
        
        // Typing a size notifies the parent through insertUpdate, while unit changes reach
        // actionPerformed.
        sizeTextCombo.getTextfield().getDocument().addDocumentListener(this);
        sizeTextCombo.getCombobox().addActionListener(this);
        
        // Maximize button placed beside the size field
        
        maximizeButton = new VButton(VxVmCommon.resource.getText("MAXSIZE_ID"));
        // Not default-capable, so it cannot become the dialog's default button.
        maximizeButton.setDefaultCapable(false);
        maximizeButton.getAccessibleContext().setAccessibleDescription(
            VxVmCommon.resource.getText("MAXSIZE_DESCR"));
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("MAXSIZE_ID"), maximizeButton);
        setConstraints(3, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                       GridBagConstraints.NONE, VGuiGlobals.insets_0_2_0_0, 0, 0);
        add(maximizeButton);
        
        maximizeButton.addActionListener(this);
        // Added after the combo was filled, so the setSelectedItem during construction does not
        // reach actionPerformed or call parent.reset.
        diskGroupCombo.addActionListener(this);
    }
}
