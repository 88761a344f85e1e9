/*
 * Collects the settings for snapshotting a mounted VxFS file system onto a new volume, then hands
 * the work to an injected action. The constructor stores the file system and the action, then
 * builds a form seeded from the file system. The form holds a snapshot mount point, a volume name
 * derived from it, a default size computed from the source volume's size, an optional cluster
 * node, and an automatic or manual disk choice. OK and Apply run verifyOptions first and call the
 * action only when it passes. getVolumeCreateOp and getFileSystemSnapshotOp turn the current field
 * values into operation objects. The latter looks up the new volume by name, so that volume must
 * already exist in the disk group.
 */
package vrts.vxfs.ce.gui.dialogs;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxClusterInfo;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxfs.util.objects.VxFileSystemSnapshot;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.IAction;
import vrts.vxvm.ce.gui.widgets.TreeTable2ListPanel;
import vrts.vxvm.ce.gui.widgets.VxVmDiskTreeTable2ListPanel;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupVolcreate;
import vrts.vxvm.util.objects2.VmVolume;

public class SnapshotFileSystemDialog extends VDialog implements ActionListener, DocumentListener {

	/**
	 * Operation run by OK and Apply once validation succeeds; set by the constructor.
	 */
	private IAction action;
	/**
	 * Source file system; buildUI reads it throughout, so it must be set before buildUI runs.
	 */
	private VxFileSystem filesys;
	
	/**
	 * Disk chooser; it starts disabled and is enabled only while the manual radio button is
	 * selected.
	 */
	private TreeTable2ListPanel tree2list;
	private VoRadioButton rbAutoDisk = new VoRadioButton(FSCommon.resource.getText("SnapshotFileSystemDialog_AUTO"));
	private VoRadioButton rbManualDisk = new VoRadioButton(FSCommon.resource.getText("SnapshotFileSystemDialog_MANUAL"));
	/**
	 * Holds the disk-mode radio buttons and the disk chooser, and is redrawn whenever the mode
	 * changes.
	 */
	private VPanel pnlTable = new VPanel();
	
	private VoTextField   txtSnapshotMountPointValue;
	private VoTextField txtNewVolumeName;
	private VDecIntTextCombo cmbSnapshotSizeValue;
	/**
	 * Stays null unless the file system is clustered, CFS is reported installed and the node list
	 * is non-empty. Later code tests it for null to decide whether to show the row and set a node
	 * name.
	 */
	private VoComboBox cmbClusterNode;
		
	/**
	 * Created first in buildUI; the listener methods call setChangedNotify on it only when it is
	 * non-null.
	 */
	private VContentPanel cp;
	
	/**
	 * Source volume of the file system, fetched in buildUI and reused by verifyOptions for the
	 * name checks and the existence test.
	 */
	VmVolume volume;

	
	/**
	 * Builds the form from top to bottom. The order matters: the default volume name is derived
	 * from the snapshot mount point field, and the default size needs the volume fetched from the
	 * factory.
	 */
	private final void buildUI() {
	   cp = new VContentPanel();
	   cp.setLayout( new BorderLayout() );
    
        
        // Volume information
        VPanel pnlInfo = new VPanel();
        pnlInfo.setLayout(new GridBagLayout());        
        
        int i = 0;
       
        ButtonGroup bgGroup = new ButtonGroup();
        // Block device
        VLabel labName = new VLabel(FSCommon.resource.getText("SnapshotFileSystemDialog_BLOCK_DEV"));
        VLabel txtName = new VLabel(filesys.getBlock_device());
        
        VLabel labMountPoint = new VLabel(FSCommon.resource.getText("SnapshotFileSystemDialog_MOUNT_POINT"));
        VLabel txtMountPoint = new VLabel(filesys.getMount_point());
        
        JLabel labSnapshotMountPoint = new VLabel(FSCommon.resource.getText("SnapshotFileSystemDialog_SNAPSHOT_MOUNT_POINT"));
        txtSnapshotMountPointValue = new VoTextField(17);
        // The default snapshot mount point is the source mount point plus a suffix, so /data
        // becomes /data_vxfssnap.
        txtSnapshotMountPointValue.setText(filesys.getMount_point() + "_vxfssnap");
        txtSnapshotMountPointValue.getDocument().addDocumentListener(this);
    
       
        JLabel labNewVolume = new VLabel(FSCommon.resource.getText("SnapshotFileSystemDialog_VOLUME_NAME"));
        txtNewVolumeName = new VoTextField(17);
        // getVolumeName returns the name field's own text only when it is non-empty; otherwise it
        // uses the last /-separated token of the snapshot mount point set just above, so
        // /mnt/data_vxfssnap gives data_vxfssnap.
        txtNewVolumeName.setText(getVolumeName());
        txtNewVolumeName.getDocument().addDocumentListener(this);
        
        JLabel labSnapshotSize = new VLabel(FSCommon.resource.getText("SnapshotFileSystemDialog_SNAPSHOT_SIZE"));
        //default snapshot size is estimated from the size band of the volume
        
        volume = VxFileSystemObjectFactory.getVolume(filesys);
       
        
        long newSize = 0;        
        long vol_size = volume.getSize();
        
        // There are three bands. Up to 390625 the size is a fixed 39063; up to 1953000 it is a
        // tenth of the volume (1000000 gives 100000); above that it is a share that shrinks as the
        // volume grows.
        if(vol_size <= 390625L) {
        	newSize = 39063L;
        } else if ((vol_size > 390625L) 
        		&& (vol_size <= 1953000L)) {
        	newSize = vol_size/10L;
        } else if (vol_size > 1953000L) {
        	double size = (new Long(vol_size)).doubleValue(); 
        	// Trace for 9765000: size/1.953E06 is 5 and the log quotient is about 1, so the factor
        	// is 0.1/2 = 0.05. That gives 488250 plus size*(4.2/size), about 4.2, and longValue
        	// truncates the sum to 488254. Near 1953000 the quotient is about 0, so the factor is
        	// about 0.1 and meets the middle band.
        	double estimated_size = size*(0.1/Math.pow(2.0, Math.log(size/1.953E06)/1.6094379))+(size * (4.2/size));
        	newSize = (new Double(estimated_size)).longValue();        	
        }
        // Block size of the source volume, handed to the size combo.
        int blockSize = VxVmCommon.getBlockSize(volume.getIData());

        
        
        cmbSnapshotSizeValue = new VDecIntTextCombo(Long.toString(newSize),8,0,0);
        cmbSnapshotSizeValue.setBlockSize(blockSize);
        // Both actions on the combo and edits to its text mark the dialog changed.
        cmbSnapshotSizeValue.addActionListener(this);
        cmbSnapshotSizeValue.addDocumentListener(this);
        
        //////////////////////////////////
        //cluster node
        
        boolean bCfsInstalled = false;
        
		// CFS support stays false when the feature object is absent or its query throws; the error
		// is only logged.
		if(FSCommon.vxfs_features != null) {
			try {
				bCfsInstalled = FSCommon.vxfs_features.getCfs_installed();
			} catch (XError e) {
				Bug.log(e);
			}
		}
        
        JLabel labClusterNode = new VLabel(FSCommon.resource.getText("SnapshotFileSystemDialog_CLUSTER_NODE"));
        
        if (filesys != null
            && filesys.isCluster() && bCfsInstalled) {
            try {
				VxClusterInfo cluster_info = new VxClusterInfo(filesys);
				cluster_info.doOperation();
				Vector node_names = cluster_info.getNode_names();
				
				// A null or empty node list leaves cmbClusterNode null, so no cluster row appears;
				// an XError from the query has the same result.
				if(node_names != null && node_names.size() > 0) {
				    cmbClusterNode =
					    new VoComboBox(node_names, 17);
				cmbClusterNode.addActionListener(this);
				}
			} catch (XError e) {
				Bug.log(e);
			}
        }
        ////////////////////////////////////
        // disk selection table
    
        //get available disks
        VmDiskGroup disk_group = volume.getDiskGroup();
        // Starts as an empty vector, so the disk chooser still gets a list when the volume has no
        // disk group.
        Vector alDisks = new Vector();
        
        if(disk_group != null)
        	alDisks = disk_group.getDisks();      
        
        tree2list = new VxVmDiskTreeTable2ListPanel(alDisks, true, false);        
        tree2list.setLeftPaneName(FSCommon.resource.getText("AVAILABLE_DISK_LIST"));
		tree2list.setLeftPaneDescription(FSCommon.resource.getText("AVAILABLE_DISK_LIST_DESCR"));
		tree2list.setRightPaneName(FSCommon.resource.getText("SELECTED_DISK_LIST"));
		tree2list.setRightPaneDescription(FSCommon.resource.getText("SELECTED_DISK_LIST_DESCR"));
        
        ///////
        JPanel pnlDiskPol = new VPanel();
        pnlDiskPol.setLayout(new GridBagLayout());
        
        //////////////////////////////
        //Disk Selection
        
        
        bgGroup.add(rbAutoDisk);        
        // Automatic selection is the default, which matches the disk chooser being disabled
        // further down.
        rbAutoDisk.setSelected(true);
        rbAutoDisk.addActionListener(this);
        rbAutoDisk.getAccessibleContext().setAccessibleDescription(
                FSCommon.resource.getText("SnapshotFileSystemDialog_AUTO_DESCR"));
        
        
        
        
         //Disk selection layout
          pnlDiskPol.add(rbAutoDisk, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, 
                GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        
        
		bgGroup.add(rbManualDisk);
		rbManualDisk.addActionListener(this);
		rbManualDisk.getAccessibleContext().setAccessibleDescription(
                FSCommon.resource.getText("SnapshotFileSystemDialog_MANUAL_DESCR"));
		pnlDiskPol.add(rbManualDisk, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, 
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        
       
        
        
        
        /////////////////////////////
        VPanel pnlDetails = new VPanel();
        // Row counter for the details grid. Each label goes in column 0 at row i and its field in
        // column 1, where i++ moves on to the next row.
        i = 0;
        
        //
        // Build the panel
        //
        pnlDetails.setLayout(new GridBagLayout());
        pnlDetails.add(labName, new GridBagConstraints(0, i, 1, 1, 1.0, 1.0, 
            GridBagConstraints.EAST, GridBagConstraints.NONE,
            new Insets(0, 0, 6, 0), 0, 0));
        pnlDetails.add(txtName, new GridBagConstraints(1, i++, 1, 1, 1.0, 1.0, 
										             GridBagConstraints.WEST, GridBagConstraints.NONE,
										             new Insets(0, 0, 6, 0), 0, 0));
        pnlDetails.add(labMountPoint, new GridBagConstraints(0, i, 1, 1, 1.0, 1.0, 
            GridBagConstraints.EAST, GridBagConstraints.NONE,
            new Insets(0, 0, 4, 0), 0, 0));
        pnlDetails.add(txtMountPoint, new GridBagConstraints(1, i++, 1, 1, 1.0, 1.0, 
										             GridBagConstraints.WEST, GridBagConstraints.NONE,
										             new Insets(0, 0, 4, 0), 0, 0));
        pnlDetails.add(labNewVolume, new GridBagConstraints(0, i, 1, 1, 1.0, 1.0, 
            GridBagConstraints.EAST, GridBagConstraints.NONE,
            new Insets(0, 0, 4, 0), 0, 0));
        pnlDetails.add(txtNewVolumeName, new GridBagConstraints(1, i++, 1, 1, 1.0, 1.0, 
										             GridBagConstraints.WEST, GridBagConstraints.NONE,
										             new Insets(0, 0, 4, 0), 0, 0));
      pnlDetails.add(labSnapshotMountPoint, new GridBagConstraints(0, i, 1, 1, 1.0, 1.0, 
                GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(0, 0, 4, 0), 0, 0));
        pnlDetails.add(txtSnapshotMountPointValue, new GridBagConstraints(1, i++, 1, 1, 1.0, 1.0, 
                                                         GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                         new Insets(0, 0, 4, 0), 0, 0));
        pnlDetails.add(labSnapshotSize, new GridBagConstraints(0, i, 1, 1, 1.0, 1.0, 
            GridBagConstraints.EAST, GridBagConstraints.NONE,
            new Insets(0, 0, 4, 0), 0, 0));
        pnlDetails.add(cmbSnapshotSizeValue, new GridBagConstraints(1, i++, 1, 1, 1.0, 1.0, 
										             GridBagConstraints.WEST, GridBagConstraints.NONE,
										             new Insets(0, 0, 4, 0), 0, 0));
        
        // The cluster row is added only when the combo was created, and it takes the next free
        // row.
        if(cmbClusterNode != null) {
           
		    pnlDetails.add(labClusterNode, new GridBagConstraints(0, i, 1, 1, 1.0, 1.0, 
		                 GridBagConstraints.EAST, GridBagConstraints.NONE,
		                 new Insets(0, 0, 4, 0), 0, 0));
		    pnlDetails.add(cmbClusterNode, new GridBagConstraints(1, i++, 1, 1, 1.0, 1.0, 
		                                         GridBagConstraints.WEST, GridBagConstraints.NONE,
		                                         new Insets(0, 0, 4, 0), 0, 0));
        }
        
       
       
       
       
      
       
       pnlTable.setLayout(new GridBagLayout());       
       
       
       pnlTable.add(pnlDiskPol, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.1, 
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    new Insets(0, 0, 0, 0), 0, 0));
       // The disk chooser gets the large weights and BOTH fill, so it takes up most of the table
       // panel.
       pnlTable.add(tree2list, new GridBagConstraints(0, 1, 1, 1, 100., 100., 
				            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				            new Insets(0, 0, 0, 0), 0, 0));
        

	  pnlTable.setPreferredSize(new Dimension(500, 250));
	       
    
       pnlInfo.add(pnlDetails, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 
		            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
		            new Insets(0, 0, 10, 0), 0, 0));
       pnlInfo.add(pnlTable, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, 
				            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				            new Insets(0, 0, 0, 0), 0, 0));	
       
       
	  // Disabled to match the initially selected automatic mode; actionPerformed enables it again
	  // for manual mode.
	  tree2list.enableAll(false);
	  
	  // Replaces the BorderLayout set at the top of this method.
	  cp.setLayout( new GridBagLayout() );
	  cp.add( pnlInfo, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
			   					              GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			   					              new Insets(0, 10, 0, 10), 0, 0) );
    
	    // Buttons
	    VActionPanel vButtons = new VActionPanel(true, true, false, true, false, true);
	    
	    
	    
	    //Accessibility
	    
	    labSnapshotMountPoint.getAccessibleContext().setAccessibleDescription(
	            FSCommon.resource.getText("SnapshotFileSystemDialog_SNAPSHOT_MOUNT_POINT_DESCR"));
	    // Linking each label to its field lets the label's mnemonic move focus to that field.
	    labSnapshotMountPoint.setLabelFor(txtSnapshotMountPointValue);
        MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("SnapshotFileSystemDialog_SNAPSHOT_MOUNT_POINT"), labSnapshotMountPoint);
	            
	    labNewVolume.getAccessibleContext().setAccessibleDescription(
	            FSCommon.resource.getText("SnapshotFileSystemDialog_VOLUME_NAME_DESCR"));
	    labNewVolume.setLabelFor(txtNewVolumeName);
		MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("SnapshotFileSystemDialog_VOLUME_NAME"), labNewVolume);
	            
	    if(cmbClusterNode != null) {
			labClusterNode.getAccessibleContext().setAccessibleDescription(
		            FSCommon.resource.getText("SnapshotFileSystemDialog_CLUSTER_NODE_DESCR"));
		    labClusterNode.setLabelFor(cmbClusterNode);
			
			MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("SnapshotFileSystemDialog_CLUSTER_NODE"), labClusterNode);
	    }
		labSnapshotSize.getAccessibleContext().setAccessibleDescription(
	            FSCommon.resource.getText("SnapshotFileSystemDialog_SNAPSHOT_SIZE_DESCR"));
	    // The size label is attached to the combo's text field rather than to the combo itself.
	    labSnapshotSize.setLabelFor(cmbSnapshotSizeValue.getTextfield());
		MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("SnapshotFileSystemDialog_SNAPSHOT_SIZE"), labSnapshotSize);
	    
	    
	    // Setup the parent dialog
	    setVActionPanel(vButtons);
	    setVContentPanel(cp);
	  
	   
	    
	}

    /**
     * Sets the Ok button when some value changed
     */
    public void insertUpdate(DocumentEvent e)
    {
        // Only insertions mark the dialog changed. removeUpdate and changedUpdate are empty, so
        // deleting text alone does not.
        if (cp != null) {
            cp.setChangedNotify();
       }
    }
    
    public void valueChanged(final ListSelectionEvent e) {
        if (cp != null) {
            cp.setChangedNotify();
        }
    }

    public void changedUpdate(DocumentEvent e) {}
    public void removeUpdate(DocumentEvent e)  {}
    
    /**
     * Every action event marks the dialog changed before the mode check, whether it comes from the
     * radio buttons, the size combo or the cluster combo.
     */
    public void actionPerformed(ActionEvent event) {
        
        if (cp != null) {
            cp.setChangedNotify();
        }
        
       
         if(event.getSource().equals(rbAutoDisk)) {
            
           
            // updateUI on the table panel redraws it after the enabled state changes.
            tree2list.enableAll(false);
            (pnlTable).updateUI();
            
            
        } else if (event.getSource().equals(rbManualDisk)) {
        	tree2list.enableAll(true);
            (pnlTable).updateUI();
        	
        }
        
        
        
    }
    
  /**
   * Runs its checks in order and returns false at the first failure. Manual mode needs at least
   * one chosen disk, and the snapshot mount point must be non-empty and start with /. The volume
   * name must be non-empty after trimming, pass both name validations, and not already exist in
   * the source disk group.
   */
  private final boolean verifyOptions() {
		
		  if(rbManualDisk.isSelected()){
				 
				  
				  Vector alSelectedDisks = tree2list.getAllListObjects();
				  
				  if(alSelectedDisks == null || alSelectedDisks.size() == 0){
					
					JOptionPane.showMessageDialog(this,
		                    FSCommon.resource.getText("SnapshotFileSystemDialog_NO_DISKS"),
		                    FSCommon.resource.getText("SnapshotFileSystemDialog_TITLE_WARNING"),
		                    JOptionPane.WARNING_MESSAGE);
					return false;
				  }
			  }
		  	
			// check the snapshot mount point
		  
		  String snapshot_mp = txtSnapshotMountPointValue.getText();
		  // For example, /mnt/snap passes, while mnt/snap or an empty field shows a warning.
		  if (snapshot_mp == null || snapshot_mp.length() == 0 || !snapshot_mp.startsWith("/")) {
			  JOptionPane.showMessageDialog(
						(JFrame)Environment.getParentFrame(),
			            FSCommon.resource.getText("SnapshotFileSystemDialog_INVALID_MOUNT_POINT_ERROR"),
			            FSCommon.resource.getText("SnapshotFileSystemDialog_TITLE_WARNING"),
			            JOptionPane.WARNING_MESSAGE);
			  return false;
		  }
		  // check if volume exists
		
		  String volume_name = txtNewVolumeName.getText().trim();
		  JFrame parentFrame = (JFrame)Environment.getParentFrame();
		  if (volume_name == null || volume_name.length() == 0) {
				
				JOptionPane.showMessageDialog(
				        parentFrame,
				        FSCommon.resource.getText("SnapshotFileSystemDialog_INVALID_VOLUME_NAME"),
				        FSCommon.resource.getText("SnapshotFileSystemDialog_TITLE_WARNING"),
				        JOptionPane.WARNING_MESSAGE);
				return false;
				
			}
		  
		  
			// The name is validated against both the file system's data and the volume's data; a
			// false result returns here without showing a warning of its own.
			if(!VxVmCommon.validateObjectName(VxVmCommon.resource.getText("VxGuiUtil_VOLUME"), volume_name, filesys.getIData())) {
				
				return false;
			}
		  	
			if(!VxVmCommon.validateObjectName(VxVmCommon.resource.getText("VxGuiUtil_VOLUME"), volume_name, volume.getIData())) {
				
				return false;
			}
			
			// Skipped when the volume has no disk group; otherwise an existing volume of that name
			// is reported, with the name filled into the message.
			if(volume.getDiskGroup() != null && VxVmCommon.volumeExists(volume.getDiskGroup().getIData(), volume_name)) {
				
					Object args[] = { volume_name };
				 
					JOptionPane.showMessageDialog(
					        parentFrame,
					        MessageFormat.format(FSCommon.resource.getText("SnapshotFileSystemDialog_VOLUME_EXISTS"), args),
					        FSCommon.resource.getText("SnapshotFileSystemDialog_TITLE_WARNING"),
					        JOptionPane.WARNING_MESSAGE);
					
					return false;
			}
	  		
		return true;
	}
    
	/**
	 * Runs only when validation passes. An XError from the action is logged, the base apply still
	 * runs, and the wait cursor is cleared after it.
	 */
	protected void applyAction(ActionEvent event) {
	  if(verifyOptions()) {
			super.setWaitCursor(true);
			
			try {
	            action.doOperation();
            } catch (XError e) {
	           Bug.log(e);
            }
			
			
            super.applyAction(event);
			super.setWaitCursor(false);
		}
	}
	
	/**
	 * Same flow as applyAction, but it finishes through the base okAction; when validation fails,
	 * neither the action nor the base method is called.
	 */
	protected void okAction(ActionEvent event) {
	  if(verifyOptions()) {
			super.setWaitCursor(true);
			try {
	            action.doOperation();
            } catch (XError e) {
	           Bug.log(e);
            }
            	
            super.okAction(event);
			super.setWaitCursor(false);
		}
	}
	
	protected void cancelAction(ActionEvent event) {
		super.cancelAction(event);
	}
	
	public void helpAction(ActionEvent e) {
	    FSCommon.showDocument("SnapshotFSDialog", 
	                   this);
	}
	    
	  /**
	   * Reads the source volume's disk group again and returns the volume whose name equals
	   * getVolumeName. It returns null when none matches, for instance before the new volume has
	   * been created.
	   */
	  private final VmVolume findCreatedVolume() {	    
	      VmVolume volTemp = null;
	      VmVolume vol = VxFileSystemObjectFactory.getVolume(filesys);
		  VmDiskGroup dg = vol.getDiskGroup();      
	      
	      
	      Vector vVolumes = dg.getVolumes();
	      String created_name = getVolumeName();
	    		for(int i = 0; i < vVolumes.size(); i++) {
	    			volTemp = (VmVolume)vVolumes.elementAt(i);
	    			if(volTemp.getName().equals(created_name))
	    				return volTemp;
	    		}
	    	return null;
	  }


	  /**
	   * Builds a volume-create operation on the source disk group and names it from the trimmed
	   * name field. The size is the combo's sector value with a b suffix, so 204800 becomes
	   * 204800b. An XError yields null without logging.
	   */
	  public VmDiskGroupVolcreate getVolumeCreateOp() {
		  try {
			VmVolume vol = VxFileSystemObjectFactory.getVolume(filesys);
            VmDiskGroup dg =vol.getDiskGroup();      
	        VmDiskGroupVolcreate volCreateOp = new VmDiskGroupVolcreate(dg);
	        
			if (rbManualDisk.isSelected()) {
	        	Vector manual_disks = tree2list.getAllListObjects();
				//TODO: pass disks to volumeCreateOp
	        }
	        long snap_size = cmbSnapshotSizeValue.getSectorValue();
	        volCreateOp.setSize(Long.toString(snap_size) + "b");
	        
	        String volume_name = txtNewVolumeName.getText().trim();
	        volCreateOp.setVolname(volume_name);
	        volCreateOp.setLayout(3);
	        return volCreateOp;
		  
		  } catch (XError e) {
			  return null;
		  }
		  
	    }
	  
	  /**
	   * Returns the trimmed name field when it is non-empty. Otherwise it returns the last token
	   * of the snapshot mount point split on /, or snap when there are no tokens.
	   */
	  private final String getVolumeName() {
		  String volume_name = txtNewVolumeName.getText().trim();
		  if(volume_name != null && volume_name.length() > 0)
			  return volume_name;
		  
		//use the last component of the snapshot mount point as the volume name
		  StringTokenizer strtok = new StringTokenizer(txtSnapshotMountPointValue.getText(), "/");
		  // This default is kept when the mount point text is empty or contains only slashes.
		  volume_name = "snap";
		  while(strtok.hasMoreTokens()) {
			  volume_name = strtok.nextToken();
		  }
		  return volume_name;
	  }
	  
	  /**
	   * Builds the snapshot operation for the volume that findCreatedVolume finds, so the new
	   * volume must exist first; on XError it logs the error and returns null.
	   */
	  public VxFileSystemSnapshot getFileSystemSnapshotOp() {
		  VxFileSystemSnapshot snapOp;
		  
		  try {
			VmVolume vol = findCreatedVolume();
			snapOp = new VxFileSystemSnapshot(filesys);
			snapOp.seDevice_objid(vol);	
			
			//setSnap_size
			int blockSize = VxVmLibCommon.getBlockSize(vol.getIData());
	        long snap_size = cmbSnapshotSizeValue.getSectorValue();
	        // Multiplies the sector count by the new volume's block size, so 1000 sectors with a
	        // block size of 512 gives 512000.
	        snap_size *= blockSize;
			snapOp.setSnap_size(snap_size);
			
			//setMount_point
			snapOp.setMount_point(txtSnapshotMountPointValue.getText());
			
			snapOp.setCreate_mount_point(true);

			
			// A node name is set only in the cluster case, where the combo exists.
			if(cmbClusterNode != null)
			    snapOp.setNode_name(cmbClusterNode.getSelectedItem().toString());
			
			return snapOp;
		} catch (XError e) {
			Bug.log(e);
		}
		return null;
	  }
	  
    /**
     * The title lookup reads the file system's data, so filesys must be non-null. Both fields are
     * stored before buildUI because buildUI reads filesys.
     */
    public SnapshotFileSystemDialog(VBaseFrame frame, VxFileSystem filesys, IAction action) {
        super(frame, FSCommon.getLocalizedDialogTitle("SnapshotFileSystemDialog_TITLE", filesys.getIData()), false, false);

		this.action = action;
		this.filesys = filesys;
		
        buildUI();
    }

    
}
