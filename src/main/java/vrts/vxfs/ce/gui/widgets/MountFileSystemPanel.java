/*
 * Builds a Swing panel that collects the settings for mounting a file system that sits on a
 * volume, on a partition, or on the block device of an existing file system. A constructor stores
 * the source objects and the OS type, then calls buildUI. buildUI lays out a name label, a
 * file-system-type combo box, a "use fstab options" checkbox (only for an existing non-cluster
 * file system) and a MntOptions_generic sub-panel, which is refreshed whenever the type or the
 * checkbox changes. Callers run verifyOptions to check the input, which shows a warning dialog on
 * failure. They then call getMountOp to turn the panel state into a VxFileSystemMount, and cleanup
 * to release the sub-panel.
 */
package vrts.vxfs.ce.gui.widgets;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.border.TitledBorder;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.sysdisk.util.objects.Partition;
import vrts.util.Bug;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemMount;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxfs.util.objects.VxFileSystemType;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmVolume;

public class MountFileSystemPanel extends VPanel implements ActionListener {

    /* private instance data */
	private VmVolume	volume;
	private Partition	partition;
	/**
	 * When volume and partition are both null, the constructors and buildUI dereference filesys,
	 * so it must be non-null in that case. When filesys is set, the type combo is locked to its
	 * type.
	 */
	private VxFileSystem filesys;

	private VoComboBox	cmbFsTypes;
	private VoCheckBox	chkUseFstabOptions;
	private VLabel		lblFsTypes;
	private VLabel		lblVolumeName;
	private VLabel		lblVolumeNameValue;
	/**
	 * Holds the VxFileSystemType entries offered in cmbFsTypes.
	 */
	private Vector		fstypes;
	private VPanel		pnlMountOptionsContainer;
	private MntOptions_generic pnlMountOptions;
	/**
	 * Zero or nonzero only matters in getMountOp, where a nonzero value appends suid or nosuid.
	 */
	private int		OSType;
	private VBaseFrame	frame;
	
	/**
	 * May be null, as with the three-argument constructors. When set, it is notified on every
	 * action event.
	 */
	private ChangeInterface parent;
	
    /**
     * Reads volume, partition, filesys, frame and parent, so the constructors call it only after
     * setting those fields.
     */
    private final void buildUI() {
		// build the main panel
		this.setLayout(new GridBagLayout());

		// add an inner panel
		VPanel p = new VPanel(new GridBagLayout());

		// panel for the name of the vol/dg
		VPanel pnlVol = new VPanel(new GridBagLayout());

		// label and name of the volume, partition or block device
		if (volume != null) {
		    lblVolumeName = new VLabel(FSCommon.resource.getText("MountFileSystemPanel_VOL_NAME"));
		    lblVolumeNameValue = new VLabel(volume.getName());
		} else if (partition != null) {
		    lblVolumeName = new VLabel(FSCommon.resource.getText("MountFileSystemPanel_PART_NAME"));
		    lblVolumeNameValue = new VLabel(partition.getName());
		} else {
		    lblVolumeName = new VLabel(FSCommon.resource.getText("MountFileSystemPanel_BLOCK_DEV"));
		    lblVolumeNameValue = new VLabel(filesys.getBlock_device());
		}
		pnlVol.add(lblVolumeName, new GridBagConstraints(0, 0, 1, 1, 1.0,
				1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets (0, 0, 0, 0), 0, 0));
		pnlVol.add(lblVolumeNameValue, new GridBagConstraints(1, 0, 1, 1, 1.0,
				1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets (0, 0, 0, 0), 0, 0));	

		// some data which we will need for the combo box
		if (volume != null)
		    fstypes = VxFileSystemObjectFactory.getAllFileSystemTypes(volume
			    .getIData());
		else if (partition != null)
		    fstypes = VxFileSystemObjectFactory
			    .getAllFileSystemTypes(partition.getIData());
		else {
		    // With no volume or partition, only the existing file system's own type is offered.
		    fstypes = new Vector();
		    fstypes.add(VxFileSystemObjectFactory
			    .getFileSystemType(filesys));
		}

		// panel to hold our combo box
		VPanel pnlTypes = new VPanel(new GridBagLayout());

		// get VEA strings for file system types
		lblFsTypes = new VLabel(FSCommon.resource
				.getText("MountFileSystemPanel_FSTYPE"));
		cmbFsTypes = new VoComboBox(6);
		// The listener is registered before the combo is filled, so selections made while filling
		// it can reach actionPerformed. The options refresh is skipped then because
		// pnlMountOptionsContainer is still null, but parent is still notified.
		cmbFsTypes.addActionListener(this);

		// populate combo box
		String fsname = "";
		// An existing file system keeps its own type, so the combo is disabled.
		if (filesys != null) {
		    fsname = filesys.getType();
		    cmbFsTypes.setEnabled(false);
		} else {
		    if (volume != null) {
			fsname = FSCommon.findFSType(volume);
		    } else if (partition != null) {
			fsname = FSCommon.findFSType(partition);
		    }
		}
		VxFileSystemType selectedFsType = null;
		// Each VxFS type is inserted at index 0 and selected, and the others are appended. The
		// entry whose type equals fsname then overrides that selection. Example: fstypes [ufs,
		// vxfs] with fsname "ufs" gives a combo of [vxfs, ufs] with ufs selected.
		for (int i = 0; i < fstypes.size(); i++) {
			VxFileSystemType fs = (VxFileSystemType) fstypes.elementAt(i);
			if (fs.getType().equals(fsname))
			    selectedFsType = fs;
			if (fs.isVxfs()) {
				// VxFS is at the top if it exists
				cmbFsTypes.insertItemAt(fs, 0);
				cmbFsTypes.setSelectedItem(fs);
			}
			else
				cmbFsTypes.addItem(fs);
		}
		// select correct type
		if (selectedFsType != null)
		    cmbFsTypes.setSelectedItem(selectedFsType);

		// Each component stacked in p takes the next row, so the optional checkbox shifts the rows
		// below it.
		int row = 0;

		// add combo to panel
		pnlTypes.add(lblFsTypes, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets (0, 0, 0, 0), 0, 0));
		pnlTypes.add(cmbFsTypes, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets (0, 0, 0, 0), 0, 0));

		p.add(pnlVol, new GridBagConstraints(0, row++, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 0, 8, 0), 0, 0));
		p.add(pnlTypes, new GridBagConstraints(0, row++, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 0, 2, 0), 0, 0));

        // Without this checkbox, chkUseFstabOptions stays null and getUseFstabMountOptions returns
        // false. It starts selected, so the option panel starts disabled.
        if (filesys != null && filesys.isCluster() == false) {
		// offer to use fstab options
		chkUseFstabOptions = new VoCheckBox(FSCommon.resource.getText("MountFileSystemPanel_USE_FSTAB_OPTIONS"));
		chkUseFstabOptions.addActionListener(this);
		chkUseFstabOptions.setSelected(true);
		p.add(chkUseFstabOptions, new GridBagConstraints(0, row++, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets (0, 0, 8, 0), 0, 0));
        }
		// add a panel to draw on and add border to it
		pnlMountOptionsContainer = new VPanel (new GridBagLayout());
		pnlMountOptionsContainer.setBorder(new TitledBorder(
		    FSCommon.resource.getText("MountFileSystemPanel_MOUNT_OPTIONS")));

		p.add(pnlMountOptionsContainer, new GridBagConstraints(0,
			row++, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
		    	GridBagConstraints.BOTH, new Insets(0, 0, 2, 0), 
			0, 0));

		// The sub-panel is created with whichever type the combo selected above.
		VxFileSystemType fstype = (VxFileSystemType)cmbFsTypes.getSelectedItem();
		pnlMountOptions = new MntOptions_generic(frame, parent, fstype, filesys, false, volume);
		pnlMountOptionsContainer.add (pnlMountOptions,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
		    	GridBagConstraints.BOTH, new Insets (0, 10, 0, 10), 0, 0));

		// add the inner panel to this panel
		this.add(p, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
		GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets (0, 0, 0, 0), 0, 0)); 

		// Applies the checkbox state and the selected type to the freshly built sub-panel.
		refreshMountOptionPanel();
		
		// Ties the label to the combo and sets its mnemonic and accessible description.
		lblFsTypes.setLabelFor (cmbFsTypes);
		MnemonicUtil.setMnemonicToControl (FSCommon.resource.getMnemonic("MountFileSystemPanel_FSTYPE"), lblFsTypes);
		lblFsTypes.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText("MountFileSystemPanel_FSTYPE_DESCR"));
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		// Any event from either control counts as a change.
		if (parent != null) {
			parent.setChangedNotify();
		}

		if (e.getSource() == cmbFsTypes)
			refreshMountOptionPanel();
		else if (e.getSource() == chkUseFstabOptions)
			refreshMountOptionPanel();
	}

	/**
	 * Enable/disable the mount option panel based on the checkbox we already have
	 * and refresh it for the selected file system type
	 */
	public void refreshMountOptionPanel() {
		// With no checkbox, the enabled state of the options panel is left as it is.
		if (chkUseFstabOptions != null)
		{
			boolean useFS = chkUseFstabOptions.isSelected();

			if (pnlMountOptionsContainer != null) {
				pnlMountOptionsContainer.setEnabled(!useFS);
				pnlMountOptions.setEnabled(!useFS);
			}
		}
		
		// The container is still null while buildUI fills the combo, which skips the refresh
		// during that phase.
		if (pnlMountOptionsContainer != null) {
			VxFileSystemType fstype = (VxFileSystemType) cmbFsTypes
				.getSelectedItem();
			pnlMountOptions.refresh(fstype);
		}

	} // refreshMountOptionPanel()

	/**
	 * Verify the options entered by the user
	 */
	public boolean verifyOptions() {
		// All checks are skipped when fstab options are in use. Otherwise the first failing check
		// shows a warning and returns false.
		boolean rc = true;

		// make sure the mount point name is valid
		if (!getUseFstabMountOptions()) {
			String mountPoint = pnlMountOptions.getMountPoint();
			// The mount point must be non-empty, start with "/" and contain no space. "/mnt/data"
			// passes, while "mnt" and "/mnt/my data" fail.
			if (mountPoint == null || mountPoint.length() == 0
					|| !mountPoint.startsWith("/")
					|| mountPoint.lastIndexOf(' ') >= 0) {
				// display a warning
				JOptionPane
						.showMessageDialog((JFrame) Environment.getParentFrame(),
								FSCommon.resource
										.getText("MountFileSystemPanel_INVALID_MOUNT_POINT_ERROR"),
								FSCommon.resource
										.getText("MountFileSystemPanel_TITLE_WARNING"),
								JOptionPane.WARNING_MESSAGE);

				return false;
			}

			VxFileSystemType fstype = (VxFileSystemType) this.cmbFsTypes
					.getSelectedItem();

			// JFS and JFS2 also need a log device given as an absolute path.
			if (fstype.isJfs() || fstype.isJfs2()) {
				String logDevice = pnlMountOptions.getLogDevice();
				if (logDevice == null || logDevice.length() == 0
						|| !logDevice.startsWith("/")) {
					// display a warning
					JOptionPane
							.showMessageDialog(
									(JFrame) Environment.getParentFrame(),
									FSCommon.resource
											.getText("MountFileSystemPanel_INVALID_LOG_DEVICE_ERROR"),
									FSCommon.resource
											.getText("MountFileSystemPanel_TITLE_WARNING"),
									JOptionPane.WARNING_MESSAGE);

					return false;
				}
			}		
		 	 
			// For VxFS, a cluster mount needs at least one node. A file system marked as cluster
			// can't be mounted locally. A cluster mount can't also be added to fstab.
			if (fstype.isVxfs()) {
				// check if cluster mount has been checked and there are no nodes selected
				boolean cluster = pnlMountOptions.getClusterMount ();
			    Vector nodes = pnlMountOptions.getNodes ();
			    if (cluster && (nodes == null || nodes.size () == 0)) {
					// display a warning
					JOptionPane.showMessageDialog(
						(JFrame) Environment.getParentFrame(),
					    FSCommon.resource.getText("MountFileSystemPanel_NO_NODES"),
					    FSCommon.resource.getText("MountFileSystemPanel_TITLE_WARNING"),
						JOptionPane.WARNING_MESSAGE);
					return false;
			    }
			    // file system is marked as running cluster mount and the user is trying to do a local mount
			    if (this.filesys != null && this.filesys.isCluster() && cluster == false) {
			    	// display a warning
					JOptionPane
							.showMessageDialog(
								(JFrame) Environment.getParentFrame(),
								FSCommon.resource
										.getText("MountFileSystemPanel_MUST_MOUNT_AS_CLUSTER"),
								FSCommon.resource
										.getText("MountFileSystemPanel_TITLE_WARNING"),
									JOptionPane.WARNING_MESSAGE);

					return false;
			    }
			    boolean fstab = pnlMountOptions.getAddToFstab ();
			    if (cluster && fstab) {
			    	// display a warning
					JOptionPane
						.showMessageDialog(
						(JFrame) Environment.getParentFrame(),
								FSCommon.resource
						.getText("MountFileSystemPanel_NO_FSTAB_OPTION"),
								FSCommon.resource
								.getText("MountFileSystemPanel_TITLE_WARNING"),
								JOptionPane.WARNING_MESSAGE);
					return false;			    	
			    }
			}
		}

		return rc;
	}

	/**
	 * Should the user's existing mount options from fstab be used
	 */

	private final boolean getUseFstabMountOptions() {
		// Returns false when the checkbox was never created.
		if (chkUseFstabOptions != null)
			return chkUseFstabOptions.isSelected();

		return false;
	}

	/* get mount operation */
	public VxFileSystemMount getMountOp () {
		// Reads every sub-panel value first, then builds the mount object only from the ones that
		// apply.
		VxFileSystemType fstype =
		    (VxFileSystemType)this.cmbFsTypes.getSelectedItem ();
		String mount_point,
		       specific_mount_options = null;
		boolean update_fstab; // add to fstab and mount_at_boot
		boolean read_only = false;

		boolean create_mount_point = false;

		mount_point = this.pnlMountOptions.getMountPoint ();
		update_fstab = this.pnlMountOptions.getAddToFstab ();
		create_mount_point = this.pnlMountOptions.getCreateMountPoint ();
		read_only = this.pnlMountOptions.getReadOnly ();
		specific_mount_options = pnlMountOptions.getMountOptions ();
		boolean largefiles = pnlMountOptions.getLargeFiles ();
		boolean setuid = pnlMountOptions.getSetuid ();
		boolean noqio = pnlMountOptions.getDisableQuickIO ();
		boolean mount_at_boot = pnlMountOptions.getMountAtBoot ();
		String fsck_pass = pnlMountOptions.getFsckPass ();
		int qlog = pnlMountOptions.getQuickLog();
		boolean useFstabMountOptions = getUseFstabMountOptions();
		boolean cluster = pnlMountOptions.getClusterMount ();
		Vector nodeNames = pnlMountOptions.getNodes ();

		/* setup the object to perform the mount operation */
		VxFileSystemMount mnt_op = null;
		String spe = ""; // string to hold mount options

		try {
		    	VmObject ob; //need generic for null instantiations

		    	// The mount source is the volume if present, else the partition, else the existing
		    	// file system.
		    	if (useFstabMountOptions == false) {
		    		if (this.volume != null)
			  	   	 ob = this.volume;
		    		else if (this.partition != null)  
			  	  	  ob = this.partition;
		    		else
            // Existing filesystem 
			   	   ob = this.filesys;

				    mnt_op = new VxFileSystemMount(ob);
		    		mnt_op.setType(fstype.getType());

				    // With an empty mount point, the returned object carries only the source and
				    // the type.
				    if (mount_point.length () > 0) {
			  	  	boolean updateFSTAB = update_fstab;
						// The separator is cleared when spe starts empty, so the first appended
						// option has no leading comma. For UFS with largefiles, user options ""
						// give "largefiles" and "rw" give "rw,largefiles".
						String separator = ",";
			  	  	if (specific_mount_options == null)
							spe = "";
			  	  	else
							spe = specific_mount_options.trim ();
			  	  	if (spe.length () == 0)
							separator = "";

			  	  	mnt_op.setType (fstype.getType ());
			  	  	mnt_op.setMount_point (mount_point);
			  	  	if (read_only)
								mnt_op.setRead_only (read_only);

			  	  	// Mount-at-boot and the fsck pass are applied only when fstab is updated.
			  	  	// fsck_pass must be non-null there.
			  	  	if (updateFSTAB) {
								mnt_op.setUpdate_fstab (true);
	
								if (mount_at_boot)
				    				mnt_op.setMount_at_boot_or_not (true);
	
								if (fsck_pass.length () > 0)
				    				mnt_op.setFsck_pass (fsck_pass);
			  	  	}

			  	  	if (create_mount_point)
								mnt_op.setCreate_mount_point (
					    		create_mount_point);

			  	  	// we only handle two file system types: UFS and HFS
			  	  	// which need "large files" handling
			  	  	if (fstype.isUfs()) {
								// handle large files
								if (largefiles)
					    		spe += separator + "largefiles";
								else
					    		spe += separator + "nolargefiles";
		
								separator = ",";
			  	  	} else
					    if (fstype.isHfs()) {
								// handle large files
								if (largefiles)
					    		spe += separator + "largefiles";
								else
					    		spe += separator + "nolargefiles";
		
								separator = ",";
			  	  	} else if (fstype.isVxfs()) {
								if (noqio) {
					    		spe += separator + "noqio";
					    		separator = ",";
								}
		
								// A positive qlog names a device path ending in that number, using
								// cvxlog for cluster mounts and vxlog otherwise. For example, 2
								// gives "qlog=/dev/qlog/vxlog2" for a local mount. Zero appends an
								// empty "qlog=", and a negative value adds nothing.
								if (qlog > 0) {
						    	if (cluster)
										spe += separator
										+ "qlog=/dev/qlog/cvxlog" + qlog;
									 else
							    	 	spe += separator + "qlog=/dev/qlog/vxlog"
										+ qlog;
						    	separator = ",";
								} else if (qlog == 0) {
					    		spe += separator + "qlog=";
					    		separator = ",";
								}
			  	  	}
			
			  	  	// On a nonzero OSType, the setuid choice is always written out explicitly.
			  	  	if (OSType != 0) {
						if (setuid)
				    		spe += separator + "suid";
						else
				    		spe += separator + "nosuid";
		
						separator = ",";
			  	  	}
			
			  	  	// Specific options are set only if something was collected.
			  	  	if (spe.length () > 0)
				    		mnt_op.setSpecific_mount_options (spe);
			
			  	  	if (fstype.isJfs() || fstype.isJfs2()) {
							mnt_op.setLog_device (pnlMountOptions.getLogDevice ());
			  	  	}
			
			  	  	// Cluster mode and node names are passed only for VxFS.
			  	  	if (fstype.isVxfs() && cluster) {
				    		mnt_op.setCluster_mount_or_not (cluster);
				    		mnt_op.setNode_names (nodeNames);
							}
		    		}
		    	} else
                        // user wants to use existing mnt options, so set the filesys field
                    mnt_op = new VxFileSystemMount(this.filesys);
		} catch (XError e) {
		    // On XError the error is logged and null is returned, so callers must handle a null
		    // mount operation.
		    Bug.log (e);
		    return null;
		}
		return mnt_op;
	}

	/**
	 * Close the panel
	 */
	public void cleanup() {
		// The sub-panel may still be null if buildUI did not finish.
		if (pnlMountOptions != null)
			pnlMountOptions.cleanup();
	}
	
	/**
	 * These convenience constructors pass no change listener, so parent stays null.
	 */
	public MountFileSystemPanel (VBaseFrame f, VmVolume vol, VxFileSystem fsys) {
	    this (f, null, vol, fsys);
	}

	public MountFileSystemPanel (VBaseFrame f, Partition p, VxFileSystem fsys) {
	    this (f, null, p, fsys);
	}

    public MountFileSystemPanel(VBaseFrame f, ChangeInterface ci, VmVolume vol, VxFileSystem fsys) {
	    volume = vol;
	    parent = ci;
	    filesys = fsys;
		frame = f;

		// With no volume, the OS type comes from filesys, which must then be non-null.
		if (volume != null)
	    	OSType = VxVmLibCommon.getOSType(volume.getIData());
		else  
	    	OSType = VxVmLibCommon.getOSType(filesys.getIData());		
	    	
	    // buildUI runs last because it reads every field set above.
	    buildUI();
	}

    public MountFileSystemPanel(VBaseFrame f, ChangeInterface ci, Partition p, VxFileSystem fsys) {
	    partition = p;
	    parent = ci;
	    filesys = fsys;
		frame = f;

		// Same rule as the volume constructor: with no partition, filesys must be non-null.
		if (this.partition != null)
			OSType = VxVmLibCommon.getOSType(partition.getIData());
		else
			OSType = VxVmLibCommon.getOSType(filesys.getIData());
	    
	    buildUI();
	}
}
