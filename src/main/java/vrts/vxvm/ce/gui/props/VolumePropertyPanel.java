/*
 * Builds a read-mostly property page for one volume and writes back the single field a user may
 * edit. The constructor stores the volume, reads the host OS type and block size, and then calls
 * buildUI. buildUI reads data from the volume, from a VmVolumeGetfields operation and from a
 * VmVolumeGetdevpaths operation, fills labels with that data, and places the labels in rows of a
 * VContentPanel. onConfirm compares the edited field with the value loaded in buildUI. When OSType
 * is 0 it checks the file system label against per-type illegal characters and dispatches an
 * ISISOperation. For any other OSType it sends a VmVolumeSetcomment when the comment changed.
 */
package vrts.vxvm.ce.gui.props;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.onegui.vm.widgets.VoSeparator;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.VolType;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeGetdevpaths;
import vrts.vxvm.util.objects2.VmVolumeGetfields;
import vrts.vxvm.util.objects2.VmVolumeSetcomment;

/**
 * The property page for a VmVolume. getComponent returns the panel itself and getTitle returns a
 * resource string, so the hosting property dialog shows this panel directly.
 */
public class VolumePropertyPanel extends VPanel implements IPropertyPage
{

    private VxFileSystem                        fs = null;
    /**
     *  Constraints for the Grid Layout
     */
    private GridBagConstraints                  gbc;
    private GridBagLayout                       gbl;
    /**
     * Static Labels for Volume Property Panel
     */
    private VLabel                              lblVolumeNameValue,
                                                lblDiskGroupValue,
                                                lblCopiesValue,
                                                lblColumnsValue,
                                                lblHaslogValue,
                                                lblFastResyncValue,
                                                lblTypeValue,
                                                lblStateValue,
                                                lblStripeValue,
                                                lblActiveValue,
                                                lblVolumeIcon,
                                                lblReadPolicyValue,
                                                lblSnapParentValue,
                                                lblFSysLable,
                                                lblQLogDevice,
                                                lblQLogLogging,
                                                lblDeviceName,
                                                lblRawDeviceName,
                                                lblBlockDeviceName;

    /**
     * txtFSysLableValue is built at declaration, while txtCommentValue is built inside buildUI.
     * Only one of them becomes an editable row: the comment when OSType is non-zero, the file
     * system label when OSType is 0.
     */
    private VoTextField                         txtCommentValue, txtFSysLableValue = new VoTextField(10);
    /**
     * Holds the label as loaded by buildUI. onConfirm renames the volume only when the text field
     * no longer matches it. When OSType is non-zero it comes from the VxFileSystem label, and
     * stays null if no file system object is found.
     */
    private String                              sFSysLable;
    /**
     * onConfirm fills this from the vrts_fs_type objects just before checkVolumeLable reads it, so
     * the check always uses the current file system type.
     */
    private String                              sIllegalChars;
    private int                                 nVolLableLength;

    /**
     * Starts empty and is replaced by the comment fetched in buildUI. onConfirm sends a
     * set-comment operation only when the text field differs from this value, so an unchanged
     * comment causes no call.
     */
    private String                              comment     = new String();
    /**
     * Read-only numeric combos for the volume length and the file system capacity and free space.
     * Each one is given blockSize before it is shown.
     */
    private VDecIntTextCombo                    cmbLength,
                                                usedSpaceStr,
                                                freeSpaceStr;
    /**
     *  Volume Object
     */
    private VmVolume                            volume;
    // 0 denotes a Windows NT host
    private int                                 OSType = 1;
    /**
     * The default of 512 is replaced in the constructor by the value the host reports. buildUI
     * passes it to every size combo and, when OSType is 0, divides byte counts by it.
     */
    private int                                 blockSize = 512;

    /**
     * Set in buildUI only for basic primary, logical or mirror volumes. When it is false,
     * lblActiveValue is never created and the Active row is skipped.
     */
    private boolean                             bActiveProp = false;

    /**
     * Collects every value first and then lays out rows. nVerticalPlace is advanced only when a
     * row is actually placed, so conditional rows leave no gaps. The method relies on volume,
     * OSType and blockSize being set beforehand, which the constructor does.
     */
    private final void buildUI()
    {

        ImageIcon icon = VxVmImages.VOLUME_LARGE;
        // Quick-log volumes get their own icon: one for an attached log device, another for a
        // detached one. Every other volume keeps the plain volume icon.
        if(volume.isQLogDevice()) {

            if(volume.isQLogDeviceAttached()) // is it attached ?
                icon = VxVmImages.VOLUME_QLOG_LARGE;
            else
                icon = VxVmImages.VOLUME_QLOG_DETACHED_LARGE;
        }
        VLabel icon_label = new VLabel(null, icon, SwingConstants.LEFT);

        lblVolumeNameValue = new VLabel(volume.getName());
        VmDiskGroup vmDiskGroup = volume.getDiskGroup();
        String sDgName = null;
        // A volume with no disk group shows "-" in the disk group row.
        if ( vmDiskGroup != null ) {

            sDgName = vmDiskGroup.getName();
        }
        else {
            sDgName = new String("-");
        }

        lblDiskGroupValue   = new VLabel(sDgName);
        String uType = volume.getLogType();
        lblHaslogValue             = new VLabel(uType);
        // Numeric counts are turned into text here. The columns and stripe rows are still added
        // only when their value is positive.
        lblCopiesValue             = new VLabel(new Integer(volume.getNummirrors()).toString());   
        lblColumnsValue            = new VLabel(new Integer(volume.getNcol()).toString());   
        lblTypeValue               = new VLabel(volume.getVolumeType());
        lblStateValue              = new VLabel(volume.getVolumeStatus());
        lblStripeValue             = new VLabel(new Integer(volume.getStripe_size()).toString());   
        lblReadPolicyValue         = new VLabel();
        lblSnapParentValue         = new VLabel();
        lblFastResyncValue         = new VLabel();
        lblDeviceName              = new VLabel(volume.getNTVolumeDeviceName());
        lblQLogDevice              = new VLabel();
        lblQLogLogging             = new VLabel();
        
        // DCO volumes show the not-applicable text instead of an NT device name.
        if (volume.isdco()){
            String val = VxVmCommon.resource.getText("NOT_APPLICABLE");
            lblDeviceName.setText(val);
        }

        //
        // for these volume types
        // display active property
        if((volume.getVolumeTypeInt() == VolType.basic_primary) || (volume.getVolumeTypeInt() == VolType.basic_logical) || (volume.getVolumeTypeInt() == VolType.basic_mirror)) {

            // Defaults to the NO text and switches to YES only when the volume reports itself
            // active.
            String sVal = VxVmCommon.resource.getText("NO_ID");
            if (volume.isActive()) {

               sVal = VxVmCommon.resource.getText("YES_ID");
            }
            lblActiveValue = new VLabel(sVal);
            bActiveProp = true;
        }
        //
        //
        cmbLength              = new VDecIntTextCombo(new Long(volume.getSize()).toString(), 8, 0, 5 );
        // The length combo is made read-only. The same three-step setup is repeated for the
        // capacity and free-space combos further down.
        cmbLength.setBlockSize(blockSize);
        cmbLength.enableEdit(false);
        cmbLength.enableConversion(true);

        txtCommentValue         = new VoTextField(20);

        // Both operations are only constructed here. fields runs in the non-NT block below and
        // devpaths runs in the non-zero OSType block, and their getters are read after that.
        VmVolumeGetfields fields = new VmVolumeGetfields(volume);
        VmVolumeGetdevpaths devpaths = new VmVolumeGetdevpaths(volume);
        // The label source depends on OSType. For OSType 0 it comes from the volume itself;
        // otherwise it comes from the file system object found for the volume.
        if(OSType != 0 ) {

           VxFileSystem vxfs = VxFileSystemObjectFactory.getFileSystem(volume);
           if (vxfs != null) {
               sFSysLable = vxfs.getLabel();
           }
        }
        else {
           sFSysLable = volume.getFileSystemLable();
           if(Bug.DEBUGLOG) Bug.log(this, "sFSysLable = " + sFSysLable );
        }

        setLayout(new GridBagLayout());
        boolean vxfs_fmr = false;
        boolean qlog = false;

        // For objects that are not WinNT objects, the fast-resync and quick-log values come from
        // fields. Any XError is ignored, so those labels keep their empty text.
        if(!VxVmCommon.isWinNTObject(volume.getIData())) {
            // get fast mirrot recovery properties for volume

            try {

                fields.doOperation();
                vxfs_fmr = fields.getFmr();
                // With FMR on and a DCO child, OSType 0 shows the fast-resync text and other types
                // show the persistent text. With FMR on, no DCO child and a non-zero OSType, the
                // non-persistent text is shown. Otherwise the label stays empty, and the FMR row
                // later turns that into the disabled text.
                if(vxfs_fmr && volume.hasdcoChild()) {

                  if(OSType == 0)

                     lblFastResyncValue.setText(VxVmCommon.resource.getText("VolumePropertyPanel_FAST_RESYNC"));
                  else
                     lblFastResyncValue.setText(VxVmCommon.resource.getText("VolumePropertyPanel_PERSISTENT_FAST_RESYNC")); 
                }

               // fast resync is enabled but no dco
               if(vxfs_fmr && !(volume.hasdcoChild()) && OSType != 0) {

                   lblFastResyncValue.setText(VxVmCommon.resource.getText("VolumePropertyPanel_NON_PERSISTENT_FAST_RESYNC"));
               }

                // The assignment inside the condition records qlog, which later decides whether
                // the quick-log rows are placed.
                if( (qlog = volume.isQLogDevice()) == true ) { // is quick log ?

                    // The quick-log device number is shown, and the logging state text depends on
                    // whether the log device is attached.
                    lblQLogDevice.setText(Integer.toString(fields.getQlog_device_num()));
                    if(volume.isQLogDeviceAttached()) {        // is it attached

                        lblQLogLogging.setText(VxVmCommon.resource.getText("VolumePropertyPanel_QUICKLOG_LOGGING_OPEN"));
                    }
                    else {
                        lblQLogLogging.setText(VxVmCommon.resource.getText("VolumePropertyPanel_QUICKLOG_LOGGING_CLOSED"));
                    }
                }
            }
            catch(XError e) { }
        }

        // Read policies for unix
        if(OSType != 0 ) {
            // The read policy takes the first flag set, in this order: round robin, then
            // layout-based, then preferred plex. For example, if both Round and Prefer are true,
            // only round robin is shown.
            try {

                comment  = fields.getComment();
                txtCommentValue.setText(comment);
                boolean Prefer = false,
                        Round  = false,
                        Select = false;

                Prefer   = fields.getPrefer();
                Round    = fields.getRound();
                Select   = fields.getSelect();
                if(Round == true)
                    lblReadPolicyValue.setText(VxVmCommon.resource.getText("VolumePropertyPanel_ROUND_ROBIN"));
                else
                if(Select == true)
                    lblReadPolicyValue.setText(VxVmCommon.resource.getText("VolumePropertyPanel_BASED_ON_LAYOUTS"));
                else
                if(Prefer == true) {

                   try {
                       // The preferred plex id is resolved to an IData object. If the plex is
                       // found its name follows the prefer text; if not, only the prefix appears.
                       // An InvalidTypeException leaves the label empty.
                       VxObjID objID = (VxObjID) fields.getPlex();
                       VmPlex plex;
                       IData dataInstance = VmObjectFactory.getIDataFromId(volume.getIData(), objID);
                       if (dataInstance != null) {

                          plex = VmObjectFactory.createPlex(dataInstance);
                          lblReadPolicyValue.setText(VxVmCommon.resource.getText("VolumePropertyPanel_PREFER") + plex.getName());
                       }
                       else {

                          // plex not found
                          lblReadPolicyValue.setText(VxVmCommon.resource.getText("VolumePropertyPanel_PREFER"));
                       }
                  }
                  catch(InvalidTypeException ite) {}
                }
            }
            catch(XError e) { }

            // get access to the device paths
            try {

                // The raw and block path labels are created only after the device-path operation
                // returns.
                devpaths.doOperation();
                lblRawDeviceName = new VLabel(devpaths.getRawpath());
                lblBlockDeviceName = new VLabel(devpaths.getBlockpath());
            }
            catch(XError e) { }
        }

        // set some extra prop for unix & windows
        
        lblSnapParentValue.setText(volume.getSnapParent());


        // Add into the a  VContentPanel
        //
        VContentPanel contentPanel = new VContentPanel();
        // The center content panel
        // row, col, rowspan, colspan, x, y
        int nVerticalPlace = 0;
        // The icon goes in column 0 and the name in column 1. nVerticalPlace is incremented only
        // on the second add, so both sit on row 0.
        contentPanel.add(icon_label,     new GridBagConstraints(0, nVerticalPlace, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 3, 0), 0, 0));
        contentPanel.add(lblVolumeNameValue, new GridBagConstraints(1, nVerticalPlace++, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 3, 0), 0, 0));
        // Each separator spans both columns and takes a row of its own.
        contentPanel.placeComponent(new VoSeparator(), 0, nVerticalPlace++,2, 1);
        contentPanel.placeComponentCaption(VxVmCommon.resource.getText("VolumePropertyPanel_LAYOUT"), lblTypeValue, 0, nVerticalPlace++, 1, 1, new Insets(6, 0, 6, 0));
        contentPanel.placeComponentCaption(VxVmCommon.resource.getText("VolumePropertyPanel_STATUS"), lblStateValue, 0, nVerticalPlace++, 1, 1, new Insets(0, 0, 6, 0));
        // The Active row appears only when bActiveProp was set above. This is the only place
        // lblActiveValue is read.
        if(bActiveProp)
            contentPanel.placeComponentCaption(VxVmCommon.resource.getText("VolumePropertyPanel_Active"), lblActiveValue, 0, nVerticalPlace++, 1, 1, new Insets(0, 0, 6, 0));
        
        contentPanel.placeComponentCaption(VxVmCommon.resource.getText("VolumePropertyPanel_COPIES"), lblCopiesValue, 0, nVerticalPlace++, 1, 1, new Insets(0, 0, 6, 0));
        
        // The columns and stripe-size rows are added only for positive values, so a zero column
        // count or stripe size hides the row.
        if ( volume.getNcol() > 0 )
        {
            contentPanel.placeComponentCaption(VxVmCommon.resource.getText("VolumePropertyPanel_COLUMNS"), lblColumnsValue,   0, nVerticalPlace++, 1, 1, new Insets(0, 0, 6, 0));
        }
        contentPanel.placeComponentCaption(VxVmCommon.resource.getText("VolumePropertyPanel_HASLOG"), lblHaslogValue, 0, nVerticalPlace++, 1, 1, new Insets(0, 0, 6, 0));
        if ( volume.getStripe_size() > 0 )
        {
            contentPanel.placeComponentCaption(VxVmCommon.resource.getText("VolumePropertyPanel_STRIPE"), lblStripeValue, 0, nVerticalPlace++, 1, 1, new Insets(0, 0, 6, 0));
        }
        // The read policy row exists only for non-zero OSType, the same branch that filled the
        // policy text.
        if(OSType != 0 ) 
            contentPanel.placeComponentCaption(VxVmCommon.resource.getText("VolumePropertyPanel_READ_POLICY"), lblReadPolicyValue, 0, nVerticalPlace++, 1, 1, new Insets(0, 0, 6, 0));
            
        contentPanel.placeComponentCaption(VxVmCommon.resource.getText("VolumePropertyPanel_DISK_GROUP"), lblDiskGroupValue, 0, nVerticalPlace++, 1, 1, new Insets(0, 0, 6, 0));

        // The FMR row needs a non-zero OSType and an FMR license from the misc object. An empty
        // text at this point means none of the resync cases matched, so the disabled text is
        // shown.
        if ( (OSType != 0) && (checkFMRSupport(volume.getIData())) )
        {
            if ( lblFastResyncValue.getText().length() <= 0 )
            {
                lblFastResyncValue.setText(VxVmCommon.resource.getText("VolumePropertyPanel_FAST_RESYNC_DISABLED"));
            }
            contentPanel.placeComponentCaption(VxVmCommon.resource.getText("VolumePropertyPanel_FMR"), lblFastResyncValue, 0, nVerticalPlace++, 1, 1, new Insets(0, 0, 6, 0));
        }

        // The parent volume row is shown only for snapshot or DCO volumes.
        if(volume.isSnap() || volume.isdco())
        {
            contentPanel.placeComponentCaption(VxVmCommon.resource.getText("VolumePropertyPanel_ParentVol"), lblSnapParentValue,  0, nVerticalPlace++, 1, 1, new Insets(0, 0, 6, 0));
        }

        contentPanel.placeComponent(new VoSeparator(), 0, nVerticalPlace++,2, 1);

        // Non-zero OSType shows the raw and block paths from devpaths. OSType 0 shows the single
        // NT device name instead.
        if(OSType != 0 ) {

            contentPanel.placeComponentCaption(VxVmCommon.resource.getText("VolumePropertyPanel_RAW_PATH"),lblRawDeviceName, 0, nVerticalPlace++, 1, 1, new Insets(0, 0, 6, 0));
            contentPanel.placeComponentCaption(VxVmCommon.resource.getText("VolumePropertyPanel_BLOCK_PATH"), lblBlockDeviceName, 0, nVerticalPlace++, 1, 1, new Insets(0, 0, 6, 0));
        }
        else
           contentPanel.placeComponentCaption(VxVmCommon.resource.getText("VolumePropertyPanel_DEVICE_PATH"),lblDeviceName, 0, nVerticalPlace++, 1, 1, new Insets(0, 0, 6, 0));

        contentPanel.placeComponent(new VoSeparator(), 0, nVerticalPlace++,2, 1);
        contentPanel.placeComponentCaption(VxVmCommon.resource.getText("VolumePropertyPanel_LENGTH"), cmbLength, 0, nVerticalPlace++, 1, 1, new Insets(6, 0, 6, 0));

        // quick log information
        if(qlog) { 

            contentPanel.placeComponent(new VoSeparator(), 0, nVerticalPlace++,2, 1);
            contentPanel.placeComponentCaption(VxVmCommon.resource.getText("VolumePropertyPanel_QUICKLOG_DEVICE"), lblQLogDevice, 0, nVerticalPlace++, 1, 1, new Insets(6, 0, 6, 0));
            contentPanel.placeComponentCaption(VxVmCommon.resource.getText("VolumePropertyPanel_QUICKLOG_LOGGING"), lblQLogLogging, 0, nVerticalPlace++, 1, 1, new Insets(0, 0, 6, 0));
        }
        contentPanel.placeComponent(new VoSeparator(), 0, nVerticalPlace++,2, 1);
        VLabel caption_1 = new VLabel(VxVmCommon.resource.getText("VolumePropertyPanel_COMMENT"));
        // Non-zero OSType gets an editable comment row. OSType 0 gets file system type, label,
        // capacity and free-space rows instead.
        if(OSType != 0 )
            contentPanel.placeComponentCaption(caption_1, txtCommentValue, 0, nVerticalPlace++, 1, 1, new Insets(6, 0, 6, 0));
        else
        {
            // The type shows "-" until it is set. In this branch OSType is 0, so the volume's own
            // file system type is used.
            VLabel lblFSysTypeVal  = new VLabel("-");
            String fsystype = "";

            if(OSType != 0 ) {
               if( fs != null )
                   lblFSysTypeVal.setText(fs.getType());
            }
            else
            {
              fsystype = volume.getFileSystemType();
              lblFSysTypeVal.setText(fsystype);
            }

            if(Bug.DEBUGLOG) Bug.log(this, "sFSysLable = " + sFSysLable );
            // The label caption is kept in a field so the mnemonic code below can link it to the
            // label text field.
            lblFSysLable   = new VLabel(VxVmCommon.resource.getText("VolumePropertyPanel_FSYS_LABEL"));
            txtFSysLableValue.setText(sFSysLable);
            contentPanel.placeComponentCaption(VxVmCommon.resource.getText("VolumePropertyPanel_FSYS_TYPE"), lblFSysTypeVal,   0, nVerticalPlace++, 1, 1, new Insets(0, 0, 6, 0));
            contentPanel.placeComponentCaption(lblFSysLable, txtFSysLableValue, 0, nVerticalPlace++, 1, 1, new Insets(0, 0, 6, 0));

            if(OSType != 0 ) {

                if(fs != null)  {
                    long u_space = fs.getSize_in_bytes();
                    long f_space = fs.getFree_space_in_bytes();
                    long u_free_space = u_space - f_space;

                    String fs_size_used = new Long( u_free_space ).toString();
                    usedSpaceStr = new VDecIntTextCombo( fs_size_used, 8 ,0, 5 );
                    String fs_size_free = new Long( f_space ).toString();
                    freeSpaceStr = new VDecIntTextCombo( fs_size_free, 8 ,0, 5 );

                    usedSpaceStr.setBlockSize(blockSize);
                    usedSpaceStr.enableEdit(false);
                    usedSpaceStr.enableConversion(true);
                    freeSpaceStr.setBlockSize(blockSize);
                    freeSpaceStr.enableEdit(false);
                    freeSpaceStr.enableConversion(true);
                }
            }
            else {// FileSystem Capacity and Free space for windows

                // Byte counts are converted to blocks with integer division. For example,
                // 1,048,576 bytes with a 512-byte block become 2048, and 1000 bytes become 1
                // because the remainder is dropped.
                long u_space = volume.getFileSystemCapacity();
                u_space = u_space/blockSize;
                long f_space = volume.getFileSystemFreeSpace();
                f_space = f_space/blockSize;

                String fs_size_used = new Long( u_space ).toString();
                usedSpaceStr = new VDecIntTextCombo( fs_size_used, 8 ,0, 5 );
                String fs_size_free = new Long( f_space ).toString();
                freeSpaceStr = new VDecIntTextCombo( fs_size_free, 8 ,0, 5 );

                usedSpaceStr.setBlockSize(blockSize);
                usedSpaceStr.enableEdit(false);
                usedSpaceStr.enableConversion(true);
                freeSpaceStr.setBlockSize(blockSize);
                freeSpaceStr.enableEdit(false);
                freeSpaceStr.enableConversion(true);
            }
            // These rows receive whichever capacity and free-space combos the branch above
            // created.
            contentPanel.placeComponentCaption(VxVmCommon.resource.getText("VolumePropertyPanel_FSYS_CAPACITY"), usedSpaceStr,   0, nVerticalPlace++, 1, 1, new Insets(0, 0, 6, 0));
            contentPanel.placeComponentCaption(VxVmCommon.resource.getText("VolumePropertyPanel_FSYS_FREE_SPACE"), freeSpaceStr,  0, nVerticalPlace++, 1, 1, new Insets(0, 0, 6, 0));
        }       
        
        // The mnemonic is attached to the caption of whichever field is editable, and setLabelFor
        // moves keyboard focus from that caption to its text field.
        if(OSType != 0 ) {

            ((JLabel)caption_1).setLabelFor(txtCommentValue);
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VolumePropertyPanel_COMMENT"), caption_1);
        }
        else {

            ((JLabel)lblFSysLable).setLabelFor(txtFSysLableValue);
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VolumePropertyPanel_FSYS_LABEL"), lblFSysLable);
        }
        // Add the panel into the center.
        add(contentPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,  new Insets(10,10,10,10), 0, 0));
    }

    /**
     * Called when the property dialog is confirmed. It first works out the file system type from
     * the same source buildUI used, then writes back either the label (OSType 0) or the comment.
     * An XError from the comment operation is ignored.
     */
    public void onConfirm()
    {
        String fsystype = "";
        if(OSType != 0 ) {

            if( fs != null )
                fsystype = fs.getType();
        }
        else
            fsystype = volume.getFileSystemType();

        try {
            if(OSType == 0 ) {
               // The illegal characters and maximum length are looked up again on every confirm,
               // for the current file system type.
               sIllegalChars = getFileSystemLableIllegalChars(fsystype);
               nVolLableLength = getFileSystemLableMaxLength(fsystype);
               // The label is renamed only when the text no longer matches the label loaded in
               // buildUI.
               if( !txtFSysLableValue.getText().equals(sFSysLable) && !sFSysLable.equals(txtFSysLableValue.getText())) {

                  // An invalid label produces a warning listing the illegal characters, and
                  // nothing is written. A valid label is sent through SetVolumeLable.
                  if( !checkVolumeLable() ) {

                      String strBugMsg = VxVmCommon.resource.getText("VolumePropertyPanel_FSYS_LABEL_ERROR") + sIllegalChars;
                      JOptionPane.showMessageDialog((JFrame)Environment.getParentFrame(),
                      strBugMsg, VxVmCommon.resource.getText("VOLUME_ID"),JOptionPane.WARNING_MESSAGE);
                  }
                  else
                      SetVolumeLable();
               }
            }
            else {

                   // update the comment if it changed
                   if(!txtCommentValue.getText().equals(comment)) {
                       // The comment is written only when it differs from the value fetched in
                       // buildUI.
                       VmVolumeSetcomment opSetcomment = new VmVolumeSetcomment(volume);
                       opSetcomment.setValue(txtCommentValue.getText());
                       opSetcomment.doOperation();
                   }
            }
        }
        catch(XError e) {}
    }

    //  checks the legality of the fsys label
    //
    private final boolean checkVolumeLable()
    {
        // Returns false if any character of the label occurs in sIllegalChars. For example, with
        // illegal characters "*?" the label "a*b" fails. An empty label, or an empty illegal set,
        // returns true. Length is not checked here.
        boolean bCheckLable = true;
        String sLabelName = txtFSysLableValue.getText();

        for( int i = 0; i < sLabelName.length() ; i++ ) {

            if( sIllegalChars.lastIndexOf(sLabelName.charAt(i))!= -1 ){
                bCheckLable = false;
            }
        }
        return bCheckLable;
    }

    // sets the volume lable
    private final void SetVolumeLable()
    {
        // Sends the new label as a single "label" property inside an ISISOperation dispatched
        // through the volume's IData. The interface scan just below only writes a debug log line.
        IData vDisk = volume.getIData();

        Vector fsInterfaces = vDisk.queryInterfaces();

        String vol_interface_name = "{93b228b0-2b64-11d3-b74b-00105a24bfbf}";
        // This loop only logs whether the volume exposes the interface; it does not stop the
        // operation when the interface is missing.
        for (int i=0;i<fsInterfaces.size();i++) {
            if (((GUID)fsInterfaces.elementAt(i)).toString().equalsIgnoreCase(vol_interface_name)) {
                if(Bug.DEBUGLOG) Bug.log(this, "matched fsInterface " + vol_interface_name);
            }
        }

        ISISOperation isisOp = null;

        try
        {
            isisOp = new ISISOperation(0, 509);
            PropertySet ipropSet = new PropertySet();

            // The operation carries three values: the volume id, the interface GUID, and the input
            // property set that the label property is added to.
            isisOp.setOperationValue("ObjectId", volume.getId());
            try {
                // If the GUID cannot be built, the exception is ignored and the operation is
                // dispatched without an InterfaceId.
                GUID opguid = new GUID(vol_interface_name);
                isisOp.setOperationValue("InterfaceId", opguid);
            }catch (Exception e) {}

            isisOp.setOperationValue("InputPropertySet", ipropSet);
            Property label_property = new Property();
            label_property.setKey("label");
            label_property.setPropertyType(7);
            label_property.setValue(new UnicodeString(txtFSysLableValue.getText()));
            ipropSet.insert(label_property);
            vDisk.callDispatch(isisOp);

       }
       catch (XError e)
       {
           // A failed dispatch shows a generic error dialog. The text field keeps the new label.
           JOptionPane.showMessageDialog((JFrame)Environment.getParentFrame(), VxVmCommon.resource.getText("VolumePropertyPanel_ERROR"), VxVmCommon.resource.getText("ERROR_ID"),JOptionPane.WARNING_MESSAGE);
       }
    }

    public String getTitle()
    {
        return VxVmCommon.resource.getText("VolumePropertyPanel_TITLE");
    }
    
    /**
     * Scans the vrts_fs_type objects and returns the illegal characters of the first one whose
     * Name matches fsType (ignoring case) and that has the property. If none matches it returns an
     * empty string, which lets every label pass checkVolumeLable.
     */
    public String getFileSystemLableIllegalChars(String fsType)
    {
        String sFsysIllegalChars = "";  
        Vector vFsTypes;
        
        IData vDisk = volume.getIData();

        vFsTypes = VxVmCommon.getObjects(vDisk, "vrts_fs_type");
        
        for( int fsindex = 0; fsindex < vFsTypes.size(); fsindex ++ ) {
            
            String sFsysName = "";
            IData iVolDesc = (IData) vFsTypes.elementAt(fsindex);
            
            //Obtain filesystem name
            Property pFsysName = iVolDesc.getProperty("Name");
            
            if(pFsysName != null ) {
                // Objects without a Name property keep the empty name, so they can match only an
                // empty fsType.
                sFsysName= pFsysName.getValue().toString();
            }
            
            Property pIllegalChar = iVolDesc.getProperty("label illegal chars");
            
            if( pIllegalChar != null && fsType.equalsIgnoreCase(sFsysName)) {
                
                return pIllegalChar.getValue().toString();
            }
        }
        return sFsysIllegalChars;
    }
    
    /**
     * Uses the same scan as the illegal-character lookup. It returns the first matching "label max
     * length" value, or 0 when no type matches.
     */
    public int getFileSystemLableMaxLength(String fsType)
    {
        Vector vFsTypes;
        
        IData vDisk = volume.getIData();

        vFsTypes = VxVmCommon.getObjects(vDisk, "vrts_fs_type");
        
        for( int fsindex = 0; fsindex < vFsTypes.size(); fsindex ++ ) {
            
            String sFsysName = "";
            IData iVolDesc = (IData) vFsTypes.elementAt(fsindex);
            
            //Obtain filesystem name
            Property pFsysName = iVolDesc.getProperty("Name");
            
            if(pFsysName != null ) {
                sFsysName= pFsysName.getValue().toString();
            }
            
            Property pMaxLabelLength = iVolDesc.getProperty("label max length");
            
            if( pMaxLabelLength != null && fsType.equalsIgnoreCase(sFsysName)) {
                
                // The property value is cast to Uint32, so a value of any other type throws
                // ClassCastException.
                return ((Uint32)pMaxLabelLength.getValue()).intValue();
            }
        }
        return 0;
    }
    
    public JComponent getComponent()
    {
        return this;
    }

    /**
     * Returns true only when a misc object exists for the given IData and its FMR license flag is
     * set. This parameter hides the volume field within the method.
     */
    public boolean checkFMRSupport(IData volume)
    {
        VmMisc misc = VmObjectFactory.getMiscObject(volume);
        if ( (misc != null) && (misc.getLic_fmr()) )
        {
            return true;
        }
        return false;
    }

    /**
     *    Construct and initialize this object
     */
    public VolumePropertyPanel(VmVolume volume)
    {
        // volume, OSType and blockSize must all be set before buildUI runs, because buildUI reads
        // every one of them.
        this.volume = volume;
        OSType = VxVmCommon.getOSType(this.volume.getIData());
        blockSize = VxVmCommon.getBlockSize(this.volume.getIData());
        buildUI();
    }
}
