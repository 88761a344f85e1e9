/*
 * Builds a Swing panel where the user picks a file system type and its create and mount options
 * for a volume, a partition or a bare IData object, checks those choices, and turns them into a
 * VxFileSystemCreate request. Each constructor records the target and its IData, then calls
 * buildUI. buildUI fills the type combo from that IData and embeds an FsOptions_generic and a
 * MntOptions_generic panel built for the selected type. Picking another type refreshes both panels
 * and notifies the ChangeInterface, if one was given. Callers are expected to call verifyOptions,
 * which warns and returns false at the first bad choice, before getCreateOp reads both panels into
 * the request.
 */
package vrts.vxfs.ce.gui.widgets;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.border.TitledBorder;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.sysdisk.util.objects.Partition;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystemCreate;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxfs.util.objects.VxFileSystemType;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;

public class CreateFileSystemPanel extends VPanel
implements ActionListener {

    /**
     * The volume on which the file system will be created, if any.
     */
    private VmVolume volume;
    /**
     * Target partition; set only by the partition constructor, and checked when no volume is set.
     */
    private Partition partition;
    /**
     * Bare target object used by the IData constructor; getCreateOp wraps it in a VmObject when
     * neither volume nor partition is set.
     */
    private IData object;

    /**
     * Owner frame, passed to the option panels and used as the parent of some warning dialogs.
     */
    private VBaseFrame frame;
    /**
     * OS type read from the target's IData; getCreateOp adds a suid or nosuid mount option only
     * when it is non-zero.
     */
    private int OSType;
    /**
     * Display name of the volume or partition, shown in the top row; stays null for the IData
     * constructor.
     */
    private String name;
    /**
     * IData of the target; buildUI asks VxFileSystemObjectFactory for the file system types
     * available to it.
     */
    private IData data;
    /**
     * Target size; the JFS2 inline log check divides the log size by it. The partition constructor
     * stores megabytes; the volume constructor uses getSize_in_megabytes.
     */
    private double size;
    /**
     * True only for the IData constructor; it hides the name row and skips the size-based log
     * checks, since no volume or partition size is known.
     */
    private boolean delayedCreate;
    /**
     * Receives setChangedNotify on each action event; null when a two-argument constructor was
     * used.
     */
    private ChangeInterface parent;
    
    /**
     * A combo-box which contains all the supported FS Types
     */
    private VoComboBox cmbFsTypes;
    /**
     * A label for the combo-box which contains all the FS Types
     */
    private VLabel lblFsTypes;
    /**
     * A label to the name of Volume on which FileSystem will be created
     */
    private VLabel lblVolumeName;
    /**
     * A label to store the name of Volume on which FileSystem will be created
     */
    private VLabel lblVolumeNameValue;
    /**
     * A Vector to store all file system types for a volume
     */
    private Vector fstypes;
    /**
     * The panel to contain file system specific options, its container displays
     * a titled border
     */
    private VPanel pnlFsOptionsContainer;
    /**
     * The panel to contain mount related options, its container displays
     * a titled border
     */
    private VPanel pnlMountOptionsContainer;

    /**
     * The panel which contains all the controls for handling the file system specific options
     */
    private FsOptions_generic pnlFsOptions;
    /**
     * The panel which contains all the controls for handling the volume/mounting options
     */
    private MntOptions_generic pnlMountOptions;
    /**
     * Build the layout of the panel.
     * The layer out is like following
     *
     * +---------------------------------------------------------------------+
     * | volume name:                                                        |
     * |                                                                     |
     * | File System Types: <<combo box>>                                    |
     * |   -----------------------------+-----------------------------       |
     * |  File System Options    |  Mount Options                            |
     * |                         |                                           |
     * |   ---+----------------   |                                           |
     * | Block size:  << combo >> | -----------+------------------           |
     * | ............   .........................                               |
     * |                         |                                           |
     * +---------------------------------------------------------------------+
     *
     */
    private final void buildUI() {
        // Each row added below uses explicit GridBagConstraints, so the layout must be GridBag.
        setLayout(new GridBagLayout());

        VPanel mainPanel = new VPanel(new GridBagLayout());

        // top row with the name of the volume
        VPanel nameLayout = new VPanel(new GridBagLayout());



        // The label text depends on the target kind; for the IData constructor neither branch
        // runs, so both labels stay null.
        if(this.volume != null){
            lblVolumeName    = new VLabel(FSCommon.resource.getText("CreateFileSystemPanel_VOL_NAME"));
            lblVolumeNameValue = new VLabel(name);
        }
        else {
            if(this.partition != null) {
                lblVolumeName = new VLabel(FSCommon.resource.getText("CreateFileSystemPanel_PART_NAME"));
                lblVolumeNameValue = new VLabel(name);
           }
        }
        // The name row is skipped for a delayed create, which matters because its labels were
        // never created.
        if( !this.delayedCreate ) {
        	nameLayout.add(lblVolumeName,
        			       new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
        			    		   GridBagConstraints.NONE,new Insets(0,0,0,0), 0, 0));
        	nameLayout.add(lblVolumeNameValue,
        			       new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
        			    		   GridBagConstraints.NONE,new Insets(0,0,0,0), 0, 0));
        }
        //get list of possible file system types
        fstypes = VxFileSystemObjectFactory.getFileSystemTypes(this.data);


        VPanel fstypePanel = new VPanel(new GridBagLayout());

        lblFsTypes = new VLabel(FSCommon.resource.getText("CreateFileSystemPanel_FSTYPE"));

        // Listener is registered before the combo is filled; the refresh methods' container null
        // checks cover any event fired while it is filled, before the option panels exist.
        cmbFsTypes = new VoComboBox(6);
        cmbFsTypes.addActionListener(this);

        int num_fstypes=fstypes.size();

        // VxFS types are put at index 0 and selected, other types are appended. With types [ext3,
        // vxfs, ufs] the combo ends as [vxfs, ext3, ufs] with vxfs selected.
        for(int i=0; i<num_fstypes; i++) {
            VxFileSystemType temp = (VxFileSystemType)fstypes.elementAt(i);
            if( temp.isVxfs()) {
                cmbFsTypes.insertItemAt(temp, 0);
                cmbFsTypes.setSelectedItem(temp);
            }
            else {
                cmbFsTypes.addItem(temp);
            }
        }
        fstypePanel.add(lblFsTypes,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE,new Insets(0,0,0,0), 0, 0));
        fstypePanel.add(cmbFsTypes,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE,new Insets(0,0,0,0), 0, 0));

        // Use currentRow to keep track of consecutive UI elements
        // as we add them
        int currentWidgetRow = 0;


        // Add the name layout to the top
        if( !delayedCreate ) {
	        // The row counter advances only for rows actually added, so the type row is row 0 in a
	        // delayed create and row 1 otherwise.
	        mainPanel.add(nameLayout,
	                new GridBagConstraints(0, currentWidgetRow++, 1, 1, 1.0, 1.0,GridBagConstraints.NORTHWEST,
	                        GridBagConstraints.NONE,new Insets(0,0,8,0), 0, 0));
        }

        // file system type
        mainPanel.add(fstypePanel,
                new GridBagConstraints(0, currentWidgetRow++, 1, 1, 1.0, 1.0,GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE,new Insets(0,0,2,0), 0, 0));

        // file system options
        this.pnlFsOptionsContainer = new VPanel(new GridBagLayout());
        this.pnlFsOptionsContainer.setBorder(new TitledBorder(FSCommon.resource.
            getText("CreateFileSystemPanel_CREATE_OPTIONS")));

        // File system options go in column 0 of the current row; the counter is not advanced here
        // so the mount options share this row.
        mainPanel.add(this.pnlFsOptionsContainer,
                new GridBagConstraints(0, currentWidgetRow, 1, 1, 1.0, 1.0,GridBagConstraints.NORTHWEST,
                        GridBagConstraints.BOTH,new Insets(0,0,0,10), 0, 0));

        // mount options
        this.pnlMountOptionsContainer = new VPanel(new GridBagLayout());
        this.pnlMountOptionsContainer.setBorder(new TitledBorder(FSCommon.resource.
            getText("CreateFileSystemPanel_MOUNT_OPTIONS")));

        // Mount options take column 1 of the same row, and only then is the counter advanced.
        mainPanel.add(this.pnlMountOptionsContainer,
                new GridBagConstraints(1, currentWidgetRow++, 1, 1, 1.0, 1.0,GridBagConstraints.NORTHWEST,
                        GridBagConstraints.BOTH,new Insets(0,0,0,0), 0, 0));


        // now add the layout to the panel
        VxFileSystemType fsType = (VxFileSystemType) this.cmbFsTypes.getSelectedItem();

        // the mount options panel
        this.pnlMountOptions = new MntOptions_generic(this.frame, this.parent, fsType, null, false, volume);
        // Both option panels are first built for the type selected after the combo was filled;
        // later type changes call their refresh methods instead of rebuilding them.
        this.pnlMountOptionsContainer.add(
                this.pnlMountOptions,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                        GridBagConstraints.BOTH,new Insets(0,10,0,10), 0, 0));

        // the file system options panel
        this.pnlFsOptions = new FsOptions_generic(this.frame, this.parent, fsType, false);
        this.pnlFsOptionsContainer.add(
                this.pnlFsOptions,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                        GridBagConstraints.BOTH,new Insets(0,10,0,10), 0, 0));

        // The whole content sits in one cell that fills both ways, so the panel grows with its
        // container.
        add(mainPanel,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,GridBagConstraints.NORTHWEST,
                        GridBagConstraints.BOTH,new Insets(0,0,0,0), 0, 0));


        // Ties the type label to the combo and sets its mnemonic and accessible description from
        // the resource bundle.
        if(this.lblFsTypes != null) {
            this.lblFsTypes.setLabelFor(this.cmbFsTypes);

            MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("CreateFileSystemPanel_FSTYPE"), this.lblFsTypes);
            this.lblFsTypes.getAccessibleContext()
            .setAccessibleDescription(FSCommon.resource.getText("CreateFileSystemPanel_FSTYPE_DESCR"));
        }
    }

    /**
     * Runs the checks in a fixed order, shows a warning dialog for the first one that fails and
     * returns false; returns true only when every check passes. No state is changed, so it can be
     * called again after the user edits.
     */
    public boolean verifyOptions() {


        VxFileSystemType cuttentSelFstype = (VxFileSystemType)cmbFsTypes.getSelectedItem();

        // JFS2 inline log check, skipped for a delayed create. It applies only to a volume target:
        // a log size over a tenth of the size fails, e.g. log 150 on size 1000 gives 0.15.
        if(cuttentSelFstype.isJfs2() && !this.delayedCreate) {
            boolean inline = this.pnlFsOptions.createInlineLog();

            double logsize = this.pnlFsOptions.getLogSize();
            if(inline && this.volume != null && (logsize/this.size > 0.1)) {

                JOptionPane.showMessageDialog(  this.frame,
                        FSCommon.resource.getText("CreateFileSystemPanel_INVALID_LOG_SIZE_ERROR"),
                        FSCommon.resource.getText("CreateFileSystemPanel_TITLE_WARNING"),
                        JOptionPane.WARNING_MESSAGE);
                return false;

            }

        }
        // ext3 log size is checked in blocks of the chosen block size, with 1024 used when the
        // block size is 0. A log of 4194304 with block size 4096 gives 1024 blocks and passes the
        // lower limit. Anything under 1024 or over 102400 blocks fails. A log size of 0 or less
        // skips every ext3 check.
        if  (cuttentSelFstype.isExt3()) {
            long logsize = new Double(this.pnlFsOptions.getLogSize()).longValue();
            int blocksize = this.pnlFsOptions.getBlockSize();
            if(blocksize == 0) blocksize = 1024;
            // number of blocks taken by the log
            long blocksallocated = (logsize / blocksize);
            if(logsize <= 0) 
            {
            	
            }
            else if(blocksallocated > 102400)
            {
            	
            	JOptionPane.showMessageDialog(  this.frame,
    			        FSCommon.resource.getText("CreateFileSystemPanel_INVALID_LOG_SIZE_ERROR2"),
    			        FSCommon.resource.getText("CreateFileSystemPanel_TITLE_WARNING"),
    			        JOptionPane.WARNING_MESSAGE);
    			return false;
            	
            }
            else if(blocksallocated < 1024)
            {
            	
            	JOptionPane.showMessageDialog(  this.frame,
    			        FSCommon.resource.getText("CreateFileSystemPanel_INVALID_LOG_SIZE_ERROR4"),
    			        FSCommon.resource.getText("CreateFileSystemPanel_TITLE_WARNING"),
    			        JOptionPane.WARNING_MESSAGE);
    			return false;
            	
            }	

            else
            {
	            // The upper bound from the target's own size needs a volume or partition, so a
	            // delayed create skips it.
	            if(!this.delayedCreate)
	            {
		            long size=0;
				 	if(this.volume != null)
		            {
		            	// Volume size is the object's block size times the volume size; partition
		            	// size is sectors times sector size. The log size must not exceed this
		            	// product.
		            	size = VmObjectFactory.getMiscObject(this.volume.getIData()).getBlocksize()
		            			* this.volume.getSize();
		            } 
		            else
		            {
		            	size = this.partition.getSize_Sectors() * this.partition.getSectorSize();
		       		}
		 
		            if(logsize > size)
		            {
		            		JOptionPane.showMessageDialog(  this.frame,
			    			        FSCommon.resource.getText("CreateFileSystemPanel_INVALID_LOG_SIZE_ERROR3"),
			    			        FSCommon.resource.getText("CreateFileSystemPanel_TITLE_WARNING"),
			    			        JOptionPane.WARNING_MESSAGE);
		            		return false;
		            }
	            }
            }
            
        }
        // JFS and JFS2 cannot have compression and large files turned on together.
        if((cuttentSelFstype.isJfs() || cuttentSelFstype.isJfs2()
        )
                &&
                ( this.pnlFsOptions.getCompress() && this.pnlFsOptions.getLargeFiles())
        ) {
            // compress and largefiles option not supported

            JOptionPane.showMessageDialog(  this.frame,
                    FSCommon.resource.getText("CreateFileSystemPanel_NO_COMPRESSION_WITH_LARGEFILES"),
                    FSCommon.resource.getText("CreateFileSystemPanel_TITLE_WARNING"),
                    JOptionPane.WARNING_MESSAGE);

            return false;
        }

        // A null mount point is treated as empty, so the checks below can call length and
        // startsWith.
        String mpt = pnlMountOptions.getMountPoint();

        if(mpt == null) {
            mpt = "";
        }

        // mount point can't have any space characters
        if(mpt.length() > 0) {
            // A non-empty mount point must be an absolute path and contain no space anywhere:
            // "/mnt/data" passes, "mnt" and "/my data" fail.
            if(!mpt.startsWith("/") || mpt.lastIndexOf(' ') >= 0) {
                // invalid mount point
                JOptionPane.showMessageDialog(
                        (JFrame)Environment.getParentFrame(),
                        FSCommon.resource.getText("CreateFileSystemPanel_INVALID_MOUNT_POINT_ERROR"),
                        FSCommon.resource.getText("CreateFileSystemPanel_TITLE_WARNING"),
                        JOptionPane.WARNING_MESSAGE
                );
                return false;

            }


            // When JFS or JFS2 is mounted, the log device from the mount panel must be a non-empty
            // absolute path.
            if(cuttentSelFstype.isJfs() || cuttentSelFstype.isJfs2()) {
                String logdev = pnlMountOptions.getLogDevice();
                if(logdev == null || logdev.length()==0 || !logdev.startsWith("/")){
                    JOptionPane.showMessageDialog(
                            (JFrame)Environment.getParentFrame(),
                            FSCommon.resource.getText("CreateFileSystemPanel_INVALID_LOG_DEVICE_ERROR"),
                            FSCommon.resource.getText("CreateFileSystemPanel_TITLE_WARNING"),
                            JOptionPane.WARNING_MESSAGE
                    );
                    return false;


                }

            }

        }
        else {
            // an empty mount point, 'addToFstab' option error
            if(pnlMountOptions.getAddToFstab() == true) {
                // Adding an entry to fstab needs a mount point, so an empty one with that option
                // fails.
                JOptionPane.showMessageDialog(
                        (JFrame)Environment.getParentFrame(),
                        FSCommon.resource.getText("CreateFileSystemPanel_INVALID_MOUNT_POINT_ERROR"),
                        FSCommon.resource.getText("CreateFileSystemPanel_TITLE_WARNING"),
                        JOptionPane.WARNING_MESSAGE
                );
                return false;
            }
        }

        boolean isClusterMount = false;
        // Only VxFS has the cluster mount checks: a cluster mount needs at least one node and
        // cannot be combined with the fstab option.
        if(cuttentSelFstype.isVxfs()) {
            isClusterMount = pnlMountOptions.getClusterMount();
            Vector nodes = pnlMountOptions.getNodes();

            if(isClusterMount == true && (nodes== null || nodes.size()==0)){
                JOptionPane.showMessageDialog(
                        (JFrame)Environment.getParentFrame(),
                        FSCommon.resource.getText("CreateFileSystemPanel_NO_NODES"),
                        FSCommon.resource.getText("CreateFileSystemPanel_TITLE_WARNING"),
                        JOptionPane.WARNING_MESSAGE
                );
                return false;

            }
            boolean addToFstab = pnlMountOptions.getAddToFstab();
            if(isClusterMount == true && addToFstab == true) {
                JOptionPane.showMessageDialog(
                        (JFrame)Environment.getParentFrame(),
                        FSCommon.resource.getText("CreateFileSystemPanel_NO_FSTAB_OPTION"),
                        FSCommon.resource.getText("CreateFileSystemPanel_TITLE_WARNING"),
                        JOptionPane.WARNING_MESSAGE
                );
                return false;

            }
        }
        return true;
    }
    

    //	 catch action events
    public void actionPerformed(ActionEvent evt) {
        // Only the type combo is registered here, so only it triggers the refresh; every event
        // still notifies the parent so the wizard can ask before cancelling.
        Object source = evt.getSource();
        if( source == this.cmbFsTypes ) {
            refreshFsOptionPanel();
            refreshMountOptionPanel();
        }
            if(this.parent != null) {
                parent.setChangedNotify();
            }
        
    }


    /**
     * Refreshes the file system options panel for the newly selected type. The container null
     * check skips the refresh until buildUI has created the panels.
     */
    public void refreshFsOptionPanel() {
        if( this.pnlFsOptionsContainer != null ) {
            // refresh the options panels
            VxFileSystemType selectedType = (VxFileSystemType) this.cmbFsTypes.getSelectedItem();
            this.pnlFsOptions.refresh(selectedType);

        }
    }

    /**
     * Same pattern for the mount options panel.
     */
    public void refreshMountOptionPanel() {
        if( this.pnlMountOptionsContainer != null ) {
            // refresh the options panels
            VxFileSystemType selectedType = (VxFileSystemType) this.cmbFsTypes.getSelectedItem();
            this.pnlMountOptions.refresh(selectedType);

        }
    }


    /**
     * Returns the type selected in the combo, cast back to VxFileSystemType.
     */
    public VxFileSystemType getFSType () {
        return (VxFileSystemType)cmbFsTypes.getSelectedItem();
    }

    /**
     * Reads both option panels and builds a VxFileSystemCreate for the target, folding
     * type-specific flags into comma-separated create and mount option strings. Flags that are
     * off, sizes of 0 or less and empty strings are left out of the request. Returns null if
     * building the request throws XError.
     */
    public VxFileSystemCreate getCreateOp() {

        VxFileSystemType type = (VxFileSystemType)cmbFsTypes.getSelectedItem();

        boolean compress = this.pnlFsOptions.getCompress();
        boolean quickFormat = this.pnlFsOptions.getQuickFormat();
        boolean largeFiles = this.pnlFsOptions.getLargeFiles();

        // allocation unit size
        int allocUnitSize = this.pnlFsOptions.getAllocUnit();

        // block size
        int blockSize = this.pnlFsOptions.getBlockSize();


        // label name
        String label = this.pnlFsOptions.getLabel();
        // some specific create options for some file systems
        String specific_create_options = this.pnlFsOptions.getCreateOptions();

        // now ready to get the options from the Mount Options panel
        String mountPoint = this.pnlMountOptions.getMountPoint();
        boolean addToFstab = this.pnlMountOptions.getAddToFstab();
        boolean createMountPoint = this.pnlMountOptions.getCreateMountPoint();
        boolean readOnly = this.pnlMountOptions.getReadOnly();

        String specific_mount_options = this.pnlMountOptions.getMountOptions();

        // largeFiles
        boolean mLargeFiles = this.pnlMountOptions.getLargeFiles();


        boolean setuid = this.pnlMountOptions.getSetuid();
        boolean disableQio =this.pnlMountOptions.getDisableQuickIO();
        boolean mountAtBoot = this.pnlMountOptions.getMountAtBoot();
        String fsckPass = this.pnlMountOptions.getFsckPass();

        int qlog = this.pnlMountOptions.getQuickLog();

        boolean isClusterMount = this.pnlMountOptions.getClusterMount();
        Vector nodes = this.pnlMountOptions.getNodes();

        // The label and the free-form create options are trimmed, and null becomes empty, so the
        // length tests below see real content.
        if (label == null) {
            label = "";
        } else {
            label = label.trim();
        }
        if (specific_create_options == null) {
            specific_create_options = "";
        } else {
            specific_create_options = specific_create_options.trim();
        }

        // The delimiter is empty when there are no free-form options, so the first appended flag
        // has no leading comma: "" gives "largefiles", while "x=1" gives "x=1,largefiles". After
        // any append it is reset to ",".
        String cre_delimeter = ",";
        if (specific_create_options.length() == 0) {
            cre_delimeter = "";
        }
        // merge the largefiles option into specific create options

        try {
            // The request targets the volume first, then the partition, and otherwise wraps the
            // bare IData from the delayed-create constructor.
            VmObject object = null;
            if (this.volume != null) 
                object = this.volume;
            else if (this.partition != null) 
                object = this.partition;
            else object = new VmObject(this.object);

        	VxFileSystemCreate fsCreate = new VxFileSystemCreate(object);



            // Force create is set on every request.
            fsCreate.setForce_create(true);

            fsCreate.setType(type.getType());
            if(compress) {
                fsCreate.setCompress(compress);
            }
            if(quickFormat) {
                fsCreate.setQuick_format(quickFormat);
            }
            if(allocUnitSize > 0) {
                fsCreate.setAlloc_unit_size(allocUnitSize);
            }
            if(blockSize > 0) {
                fsCreate.setBlock_size(blockSize);
            }
            if(label.length() > 0) {
                fsCreate.setLabel(label);
            }
            // The large-files choice is always written for these types: VxFS and HFS use
            // largefiles or nolargefiles, while JFS and JFS2 use bf=true or bf=false. Other types
            // get nothing here.
            if( type.isVxfs() ) {
                if(largeFiles) {
                    specific_create_options +=  cre_delimeter + "largefiles";
                } else {
                    specific_create_options +=  cre_delimeter + "nolargefiles";
                }
                cre_delimeter = ",";
            } else if (type.isHfs()) {

                if(largeFiles) {
                    specific_create_options +=  cre_delimeter + "largefiles";
                } else {
                    specific_create_options +=  cre_delimeter + "nolargefiles";
                }
                cre_delimeter = ",";
            } 
            else if (type.isJfs() || type.isJfs2()) {
                if(largeFiles) {
                    specific_create_options +=  cre_delimeter + "bf=true";
                } else {
                    specific_create_options +=  cre_delimeter + "bf=false";
                }
                cre_delimeter = ",";

            }

            // An inline JFS2 log adds the log and its size as text; a log size of 8.0 adds
            // "log=INLINE,logsize=8.0".
            if( type.isJfs2() ) {
                boolean inline = this.pnlFsOptions.createInlineLog();
                double logsize = this.pnlFsOptions.getLogSize();
                if(inline) {
                    specific_create_options +=  cre_delimeter + "log=INLINE" + ",logsize=" +
                    logsize; 
                    cre_delimeter = ",";
                } 
            }

            // ext3 log settings go into dedicated fields rather than the option string; the log
            // size is truncated to a whole number and set only when positive.
            if( type.isExt3() ) {	
                String log_devicename = this.pnlFsOptions.getLogDevice();
                long logsize = new Double(this.pnlFsOptions.getLogSize()).longValue();
                if(log_devicename != null && log_devicename.length() > 0) {
                    fsCreate.setLog_device(log_devicename);
                }
                if(logsize > 0) {
                    fsCreate.setLog_size(logsize);
                }
            }


            // ready for mount
            if(specific_create_options.length() > 0) {
                fsCreate.setSpecific_create_options(specific_create_options);
            }
            // Every mount setting is applied only when a mount point was given, and the delimiter
            // is recomputed because the mount option string is built separately from the create
            // options.
            if(mountPoint.length() > 0) {
                fsCreate.setMount_also(true);
                cre_delimeter = ",";

                if(specific_mount_options == null) {
                    specific_mount_options = "";
                } else {
                    specific_mount_options = specific_mount_options.trim();
                }
                if(specific_mount_options.length() == 0) {
                    cre_delimeter = "";
                }

                fsCreate.setType(type.getType());
                fsCreate.setMount_point(mountPoint);
                if(readOnly) {
                    fsCreate.setRead_only(readOnly);
                }
                // Mount-at-boot and fsck pass are only written when the fstab entry is requested.
                if(addToFstab) {
                    fsCreate.setUpdate_fstab(true);
                    if(mountAtBoot) {
                        fsCreate.setMount_at_boot_or_not(true);
                    }
                    if(fsckPass.length()>0) {
                        fsCreate.setFsck_pass(fsckPass);
                    }


                }
                if(createMountPoint) {
                    fsCreate.setCreate_mount_point(createMountPoint);
                }
                // UFS and HFS get largefiles or nolargefiles from the mount panel's own
                // large-files box, which is separate from the create-time box.
                if( type.isUfs() ) {
                    if(mLargeFiles) {
                        specific_mount_options +=  cre_delimeter + "largefiles";
                    } else {
                        specific_mount_options +=  cre_delimeter + "nolargefiles";
                    }
                    cre_delimeter = ",";
                } 
                else if( type.isVxfs() ) {
                    if(disableQio) {
                        specific_mount_options +=  cre_delimeter + 
                        		"noqio";
                        cre_delimeter = ",";

                    }

                    // A positive quick log number names a device by appending the number to a
                    // cluster or local path; qlog 3 without a cluster mount gives
                    // "qlog=/dev/qlog/vxlog3". A value of 0 adds an empty "qlog="; negative values
                    // add nothing.
                    if(qlog > 0) {		
                        if(isClusterMount) {
                            specific_mount_options  += cre_delimeter + "qlog=/dev/qlog/cvxlog" + qlog;
                        } else {
                            specific_mount_options  += cre_delimeter + "qlog=/dev/qlog/vxlog" + qlog;
                        }
                        cre_delimeter = ",";
                    } else if(qlog == 0) {
                        specific_mount_options +=  cre_delimeter + "qlog=";
                        cre_delimeter = ",";
                    }

                }
                else if (type.isHfs()) {

                    if(mLargeFiles) {
                        specific_mount_options +=  cre_delimeter + "largefiles";
                    } else {
                        specific_mount_options +=  cre_delimeter + "nolargefiles";
                    }
                    cre_delimeter = ",";
                }

                // suid or nosuid is written for every file system type when the OS type is
                // non-zero.
                if( OSType != 0 ) {				
                    if(setuid) {
                        specific_mount_options +=  cre_delimeter + "suid";
                    } else {
                        specific_mount_options +=  cre_delimeter + "nosuid";
                    }
                    cre_delimeter = ",";
                }//if(OSType

                if(specific_mount_options.length() > 0) {
                    fsCreate.setSpecific_mount_options(specific_mount_options);
                }
                // JFS and JFS2 take the log device from the mount panel, which verifyOptions has
                // already required to be an absolute path when mounting.
                if( type.isJfs() || type.isJfs2() ) {
                    fsCreate.setLog_device(this.pnlMountOptions.getLogDevice());
                }

                // Cluster mount and its node list are set only for VxFS with the cluster box
                // checked.
                if(type.isVxfs() && isClusterMount ) {
                    fsCreate.setCluster_mount_or_not(isClusterMount);
                    fsCreate.setNode_names(nodes);
                }
            }//mountPoint
            return fsCreate;
        }//try

        catch(XError er) {
            // Callers must handle null, which means the request could not be built.
            return null;
        }
    }


    /**
     * Each child is enabled or disabled directly, because disabling a Swing container does not
     * disable what it contains. The name labels are null-checked because a delayed create never
     * makes them.
     */
    public void setEnabled(boolean b) {
        super.setEnabled(b);
        this.cmbFsTypes.setEnabled(b);
        this.lblFsTypes.setEnabled(b);




        if(this.lblVolumeName!= null) this.lblVolumeName.setEnabled(b);
        if(this.lblVolumeNameValue != null)	this.lblVolumeNameValue.setEnabled(b);


        this.pnlFsOptionsContainer.setEnabled(b);
        this.pnlMountOptionsContainer.setEnabled(b);

        this.pnlFsOptions.setEnabled(b);
        this.pnlMountOptions.setEnabled(b);

    }

    /**
     * Only the file system options panel gets a cleanup call.
     */
    public void cleanup() {
        if(this.pnlFsOptions != null) {
            this.pnlFsOptions.cleanup();
        }
    }
    /**
     * The two-argument constructors pass a null ChangeInterface, so no change notifications are
     * sent.
     */
    public CreateFileSystemPanel(VBaseFrame parent, VmVolume volume) {
        this(parent, null, volume);
    }
    public CreateFileSystemPanel(VBaseFrame parent, Partition partition) {
        this(parent, null, partition);
    }
    public CreateFileSystemPanel(VBaseFrame parent, IData obj) {
        this(parent, null, obj);
    }
    /**
     * Volume constructor: reads OS type, name, IData and size in megabytes from the volume before
     * buildUI, which needs name and data.
     */
    public CreateFileSystemPanel(VBaseFrame parent, ChangeInterface parent_int, VmVolume volume) {
        this.frame = parent;
        this.parent = parent_int;
        this.volume = volume;
        OSType = VxVmLibCommon.getOSType(
                this.volume.getIData()
        );
        this.name = this.volume.getName();
        this.data = this.volume.getIData();
        this.size = this.volume.getSize_in_megabytes();
        buildUI();
    }
    
    public CreateFileSystemPanel(VBaseFrame parent, ChangeInterface parent_int, Partition partition) {
        this.frame = parent;
        this.parent = parent_int;
        this.partition = partition;
        this.name = this.partition.getName();
        this.data = this.partition.getIData();
        // size in megabytes
        this.size = (this.partition.getSize_Sectors() * this.partition.getSectorSize()) / 1024 / 1024;
        OSType = VxVmLibCommon.getOSType(
                this.partition.getIData()
        );
        buildUI();
    }
    /**
     * Bare IData constructor: no name or size is known, so delayedCreate is set before buildUI to
     * hide the name row and skip the size-based checks.
     */
    public CreateFileSystemPanel(VBaseFrame parent, ChangeInterface parent_int, IData obj ) {
        this.frame = parent;
        this.parent = parent_int;
        this.data = obj;
        this.object = obj;
        OSType = VxVmLibCommon.getOSType(
                this.object
        );

        delayedCreate = true;
        buildUI();
    }



}
// end CreateFileSystemPanel
