/*
 * Builds a Swing panel of VxFS mount options and turns the user's choices into values that a
 * caller reads back through getters. The constructor stores the file system type, file system and
 * volume, then buildUI creates the controls in stacked rows. An optional cluster-mount row holds a
 * checkbox and a two-list node picker, followed by a Quick I/O checkbox, an optional Quick Log
 * checkbox with a device combo, and a boxed group of advanced options. actionPerformed keeps each
 * dependent control's enabled state in step with its checkbox. The optional controls stay null
 * when their row is not built, so the getters that read them test for null first.
 */
package vrts.vxfs.ce.gui.widgets;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JCheckBox;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VBox;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxClusterInfo;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemListClusterMount;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxfs.util.objects.VxFileSystemType;
import vrts.vxvm.ce.gui.widgets.List2ListPanel;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Registers itself as the action listener of the cluster-mount and quick-log checkboxes, so
 * actionPerformed only has to compare the event source against those two fields.
 */
public class MntOptions_vxfs extends MntOptionsAdapter implements ActionListener {

    private VxFileSystemType fstype;
    /**
     * May be null when the panel is constructed; buildUI fills it from the volume through the
     * factory when only a volume is given, and getUnMountedNodes relies on it to subtract nodes
     * that already mount it.
     */
    private VxFileSystem filesys;
    private VmVolume volume;

    private VoCheckBox chkDisableQuickIO;
    private VoCheckBox chkQuickLog;
    /**
     * Null unless the Qlog feature reports installed; item 0 is the localized default text and
     * items 1 to 31 are Integer objects.
     */
    private VoComboBox cmbLogDeviceNumber;
    private VoCheckBox chkClusterMount;
    /**
     * Null unless the cluster row was built; its second list holds the nodes that getNodes
     * returns.
     */
    private List2ListPanel lstNodes;
    private VoComboBox cmbServiceGroups;
    private VLabel lblServiceGroups;
    private VoCheckBox chkBlkclear;
    private VoCheckBox chkNoatime;
    private VoComboBox cmbMincache;
    private VLabel lblMincache;
    private VLabel lblMountOptions;
    private VoTextField txtMountOptions;
    private int OSType;

    private final void buildUI() {

        this.setLayout(new GridBagLayout());
        VPanel pnl = new VPanel(new GridBagLayout());
        int indexY = 0;
	// Stays false when the feature object is null or its getter throws XError, which is logged
	// rather than propagated.
	boolean cfsInstalled = false;

	if ( FSCommon.vxfs_features != null )
	{
		try
		{
			cfsInstalled = FSCommon.vxfs_features.getCfs_installed();
		}
		catch(XError e)
		{
			Bug.log(e);
		}
	}

	// The cluster row appears when the volume allows a cluster file system, or when neither a
	// volume nor a file system is given and CFS is installed; with a volume present but no cluster
	// support and CFS installed, the row is still skipped.
	if (FSCommon.canCreateClusterFS(volume) || ((volume == null) && (filesys == null) && cfsInstalled))
        {
            // Any exception in this block is logged and the rest of the panel still builds; fields
            // assigned before the failure keep their values, and the cluster panel is not added.
            try {

//-------------------------------------------------------
// Check Box - CHK_LSTR
//-------------------------------------------------------
                chkClusterMount = new VoCheckBox(FSCommon.resource.getText("MntOptions_vxfs_CLUSTER_MOUNT"));
                ((JCheckBox) chkClusterMount).addActionListener(this);

		// Looking up the file system from the volume lets the checkbox start in its current
		// cluster state and lets getUnMountedNodes remove the nodes that already mount it.
		if (filesys == null && volume != null)
		{
			filesys = VxFileSystemObjectFactory.getFileSystem(volume);
		}
		if ( filesys != null )
		{
	                ((JCheckBox) chkClusterMount).setSelected(filesys.isCluster());
		}

//-------------------------------------------------------
// Get nodes where the file system is not mounted
//-------------------------------------------------------
                Vector vctUnMountedNodes = getUnMountedNodes();

                lstNodes = new List2ListPanel();
                String lsNode1Title = FSCommon.resource.getText("MntOptions_vxfs_ALL_NODES");
                String lsNode2Title = FSCommon.resource.getText("MntOptions_vxfs_SELECTED_NODES");
                lstNodes.setList1Title(lsNode1Title);
                lstNodes.setList2Title(lsNode2Title);
                lstNodes.setLeftPaneName(FSCommon.resource.getText("MntOptions_vxfs_ALL_NODES_LIST"));
                lstNodes.setLeftPaneDescription(FSCommon.resource.getText("MntOptions_vxfs_ALL_NODES_LIST_DESCR"));
                lstNodes.setRightPaneName(FSCommon.resource.getText("MntOptions_vxfs_SELECTED_NODES_LIST"));
                lstNodes.setRightPaneDescription(FSCommon.resource.getText("MntOptions_vxfs_SELECTED_NODES_LIST_DESCR"));
                lstNodes.setPreferredSize(new Dimension(400, 170));
                // Nodes go into the second list, the one getNodes reads, so every node not yet
                // mounting the file system starts out chosen.
                lstNodes.addList2Objects(vctUnMountedNodes);
                // The list is enabled only while cluster mount is ticked; actionPerformed repeats
                // this rule on each later toggle.
                lstNodes.setEnabled(((JCheckBox) chkClusterMount).isSelected());
		
		VPanel vpCluster = new VPanel(new GridBagLayout());
		vpCluster.add(chkClusterMount, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		vpCluster.add(lstNodes, new GridBagConstraints(0, 1, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 10, 0), 0, 0));

		// indexY++ gives each section the next free row, so sections that are skipped leave no
		// empty row behind.
		pnl.add(vpCluster, new GridBagConstraints(0, indexY++, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
            } catch(Exception ex) {
                Bug.log(ex);
            }
        }

//-------------------------------------------------------
// Check Box - QUICK_IO
//-------------------------------------------------------
 	chkDisableQuickIO = new VoCheckBox(FSCommon.resource.getText("MntOptions_vxfs_QUICK_IO"));
        pnl.add(chkDisableQuickIO, new GridBagConstraints(0, indexY++, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));

//-------------------------------------------------------
// Check Box - CHK_LOG
//-------------------------------------------------------
	boolean qlogInstalled = false;
	// If the Qlog query throws XError, it is logged and the Quick Log row is omitted, leaving
	// chkQuickLog and cmbLogDeviceNumber null.
	try
	{
		if (FSCommon.vxfs_features != null )
		{
			qlogInstalled = FSCommon.vxfs_features.getQlog_installed();
		}
		if (qlogInstalled)
		{
	                chkQuickLog = new VoCheckBox(FSCommon.resource.getText("MntOptions_vxfs_QUICK_LOG"));
	                ((JCheckBox) chkQuickLog).addActionListener(this);

//-------------------------------------------------------
// Combo Box - COMBO Quick Log
//-------------------------------------------------------
	                cmbLogDeviceNumber = new VoComboBox(5);
	                cmbLogDeviceNumber.addItem(FSCommon.resource.getText("MntOptions_vxfs_DEFAULT"));
	
	                // With the default entry at index 0 followed by Integers 1 through 31, the
	                // combo holds 32 items; getQuickLog maps the non-Integer default to 0.
	                int logDevCount = 31;
	            
	                for(int i = 1; i <= logDevCount; i++) {
	                    cmbLogDeviceNumber.addItem(new Integer(i));
	            
	                }

	                // Starts disabled because the Quick Log checkbox starts unticked;
	                // actionPerformed enables it when the box is ticked.
	                cmbLogDeviceNumber.setEnabled(false);
			VPanel vpQuickLog = new VPanel(new GridBagLayout());
			vpQuickLog.add(chkQuickLog, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			vpQuickLog.add(cmbLogDeviceNumber, new GridBagConstraints(1, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			pnl.add(vpQuickLog, new GridBagConstraints(0, indexY++, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
		}
	}
	catch(XError e)
	{
		Bug.log(e);
	}
	
//-------------------------------------------------------
// Check Box - CHK_BLKCLEAR
//-------------------------------------------------------
        chkBlkclear = new VoCheckBox(FSCommon.resource.getText("MntOptions_vxfs_BLKCLEAR"));
	((JCheckBox) chkBlkclear).getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText("MntOptions_vxfs_BLKCLEAR_DESCR"));
	MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("MntOptions_vxfs_BLKCLEAR"), chkBlkclear);
        
//-------------------------------------------------------
// Check Box - CHK_NOATIME
//-------------------------------------------------------
        chkNoatime = new VoCheckBox(FSCommon.resource.getText("MntOptions_vxfs_NOATIME"));
	((JCheckBox) chkNoatime).getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText("MntOptions_vxfs_NOATIME_DESCR"));
	MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("MntOptions_vxfs_NOATIME"), chkNoatime);
        
//-------------------------------------------------------
// label MINCACHE
//-------------------------------------------------------

	lblMincache = new VLabel(FSCommon.resource.getText("MntOptions_vxfs_MINCACHE"));

//-------------------------------------------------------
// Mincache Combo Box
//-------------------------------------------------------
        cmbMincache = new VoComboBox(8);
        // Index 0 is the localized default and adds nothing to the options; the remaining literal
        // strings are appended verbatim as "mincache=<value>" by getMountOptions.
        cmbMincache.addItem(FSCommon.resource.getText("MntOptions_vxfs_DEFAULT"));
        cmbMincache.addItem("closesync");
        cmbMincache.addItem("direct");
        cmbMincache.addItem("dsync");
        cmbMincache.addItem("unbuffered");
        cmbMincache.addItem("tmpcache");

	lblMincache.setLabelFor (cmbMincache);
	MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("MntOptions_vxfs_MINCACHE"), lblMincache);
        lblMincache.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText("MntOptions_vxfs_MINCACHE_DESCR")); 

//-------------------------------------------------------
// label MOUNT OPTIONS
//-------------------------------------------------------
        lblMountOptions = new VLabel(FSCommon.resource.getText("MntOptions_generic_EXTRA_OPTIONS"));

//-------------------------------------------------------
// text - TXT_OPTIONS
//-------------------------------------------------------

        txtMountOptions = new VoTextField(22);

//-------------------------------------------------------
// Build Advanced Options Box
//-------------------------------------------------------
	VPanel vpAdvanced = new VPanel(new GridBagLayout());
        // The two checkboxes span both columns, while each label and its control share a row in
        // columns 0 and 1.
        vpAdvanced.add(chkBlkclear, new GridBagConstraints(0, 0, 2, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        vpAdvanced.add(chkNoatime, new GridBagConstraints(0, 1, 2, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
        vpAdvanced.add(lblMincache, new GridBagConstraints(0, 2, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
        vpAdvanced.add(cmbMincache, new GridBagConstraints(1, 2, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
        vpAdvanced.add(lblMountOptions, new GridBagConstraints(0, 3, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
        vpAdvanced.add(txtMountOptions, new GridBagConstraints(1, 3, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));

   	VBox vbxAdvanced = new VBox(vpAdvanced, FSCommon.resource.getText("MntOptions_vxfs_ADVANCED_OPTIONS"));

        pnl.add(vbxAdvanced, new GridBagConstraints(0, indexY++, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
        this.add(pnl, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

//-------------------------------------------------------
// ACC
//-------------------------------------------------------
        if(cmbLogDeviceNumber != null) {
            cmbLogDeviceNumber.getAccessibleContext().setAccessibleName(FSCommon.resource.getText("MntOptions_vxfs_DEFAULT_NAME"));
            cmbLogDeviceNumber.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText("MntOptions_vxfs_DEFAULT_DESCR"));
        }

//-------------------------------------------------------
// ACC
//-------------------------------------------------------
        if(chkClusterMount != null) {
            ((JCheckBox) chkClusterMount).getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText("MntOptions_vxfs_CLUSTER_MOUNT_DESCR"));
        }

//-------------------------------------------------------
// ACC
//-------------------------------------------------------
        if(chkDisableQuickIO != null) {
            ((JCheckBox) chkDisableQuickIO).getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText("MntOptions_vxfs_QUICK_IO_DESCR"));
	MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("MntOptions_vxfs_QUICK_IO"), chkDisableQuickIO);
        }

//-------------------------------------------------------
// ACC
//-------------------------------------------------------
        if(chkQuickLog != null) {
            ((JCheckBox) chkQuickLog).getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText("MntOptions_vxfs_QUICK_LOG_DESCR"));
	MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("MntOptions_vxfs_QUICK_LOG"), chkQuickLog);
        }

	if (lblMountOptions != null) {
		lblMountOptions.setLabelFor(txtMountOptions);
		MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("MntOptions_generic_EXTRA_OPTIONS"), lblMountOptions);
		lblMountOptions.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText("MntOptions_generic_EXTRA_OPTIONS_DESCR"));
	}
    }

    /**
     * Asks VxClusterInfo for all node names of this file system type, then removes each name that
     * VxFileSystemListClusterMount reports for the file system. For example, nodes [a, b, c] with
     * [b] mounted give [a, c]. On XError it returns whatever was gathered so far: null if the
     * first query failed, or the full node list if the second one failed.
     */
    public Vector getUnMountedNodes() {

        Vector vctUnMount = null;

        try {
            VxClusterInfo objInfo = new VxClusterInfo(fstype);
            objInfo.doOperation();
            vctUnMount = objInfo.getNode_names();
            if(filesys == null) {
                // Without a file system nothing can be mounted yet, so every node counts as
                // unmounted.
                return vctUnMount;
            }

            VxFileSystemListClusterMount objClusterMount = new VxFileSystemListClusterMount(filesys);
            objClusterMount.doOperation();
            Vector vctMounted = objClusterMount.getNode_names();
            for(int idx = 0; idx < vctMounted.size(); idx++) {
                // Vector.remove(Object) drops the first element that is equal to the mounted name;
                // a mounted name that is absent from the list is ignored.
                vctUnMount.remove(vctMounted.elementAt(idx));
            }

            return vctUnMount;

        } catch(XError exError) {

            Bug.log(exError);

        }

        return vctUnMount;

    }

    /**
     * Sources are compared by identity; when the quick-log or cluster controls were never built,
     * their fields are null and cannot match a real event source.
     */
    public void actionPerformed(ActionEvent e) {

        if(e.getSource() == chkQuickLog) {
            cmbLogDeviceNumber.setEnabled(((JCheckBox) chkQuickLog).isSelected());
        }

        if(e.getSource() == chkClusterMount) {

            boolean blnOn = ((JCheckBox) chkClusterMount).isSelected();
            lstNodes.setEnabled(blnOn);
        }

    }

    public VxFileSystemType getFileSystemType() {

        return fstype;

    }

    /**
     * Starts from the trimmed free text and appends blkclear, noatime and mincache in that fixed
     * order, with commas between them. The separator becomes "," only once the string is non-empty
     * and then stays so, which keeps a leading comma out. For example, empty text with blkclear
     * and "direct" gives "blkclear,mincache=direct", while "ro" with noatime gives "ro,noatime".
     */
    public String getMountOptions() {

	String sTemp = "";
	String sMountOptions = txtMountOptions.getText().trim();

	if (((JCheckBox) chkBlkclear).isSelected()) {
		if (sMountOptions.length() > 0) {
			sTemp = ",";
		}
		sMountOptions = sMountOptions + sTemp + "blkclear";
	}

	if (((JCheckBox) chkNoatime).isSelected()) {
		if (sMountOptions.length() > 0) {
			sTemp = ",";
		}
		sMountOptions = sMountOptions + sTemp + "noatime";
	}

	// Index 0 is the default entry, so a mincache option is appended only for an explicit choice.
	if (cmbMincache.getSelectedIndex() > 0) {
		if (sMountOptions.length() > 0) {
			sTemp = ",";
		}
		sMountOptions = sMountOptions + sTemp + "mincache=" + cmbMincache.getSelectedItem();
	}

        return sMountOptions;

    }

    public boolean getDisableQuickIO() {
        return ((JCheckBox) chkDisableQuickIO).isSelected();
    }

    /**
     * Returns a new Vector of the toString values of the objects in the second list, in list
     * order; it returns null when the cluster row was not built, so callers must tell that case
     * apart from an empty selection.
     */
    public Vector getNodes() {

        if(lstNodes != null) {
            Vector vctNodes = lstNodes.getAllList2Objects();
            Vector vctRetNodes = new Vector();
            for(int idx = 0; idx < vctNodes.size(); idx++) {
                vctRetNodes.addElement(vctNodes.elementAt(idx).toString());
            }
            return vctRetNodes;
        }

        return null;

    }

    /**
     * Reports false when the cluster row was not built, the same as an unticked box.
     */
    public boolean getClusterMount() {

        if(chkClusterMount != null) {
            return ((JCheckBox) chkClusterMount).isSelected();
        }

        return false;

    }

    /**
     * Returns -1 when Quick Log is unavailable or unticked, 0 when it is ticked with the default
     * entry, and otherwise the chosen device number from 1 to 31.
     */
    public int getQuickLog() {
        if(chkQuickLog != null) {
            boolean blnSel = ((JCheckBox) chkQuickLog).isSelected();
            if(blnSel) {
                Object objLogDev = cmbLogDeviceNumber.getSelectedItem();
                if(objLogDev instanceof Integer)
                    return ((Integer) objLogDev).intValue();
                return 0;
            }
        }

        return -1;

    }

    /**
     * Same as the three-argument form with no volume; the cluster row then depends on whether
     * canCreateClusterFS accepts a null volume, or on CFS being installed when filesys is also
     * null.
     */
    public MntOptions_vxfs(VxFileSystemType fstype, VxFileSystem filesys) {
	this(fstype, filesys, null);
    }

    /**
     * fstype must be non-null because getIData is called on it; the fields are assigned before
     * buildUI because buildUI reads volume and filesys and may replace filesys.
     */
    public MntOptions_vxfs(VxFileSystemType fstype, VxFileSystem filesys, VmVolume vol) {

        this.fstype = fstype;
        this.filesys = filesys;
        this.volume  = vol;
        this.OSType = VxVmLibCommon.getOSType(fstype.getIData());
        buildUI();

    }

}
