/*
 * Builds and runs a dialog that starts a snapshot of the first volume in a given list. The
 * constructor picks one of three layouts from the OS type and the volume's non-snapshot plex
 * count: a volume-or-mirror choice with a plex list and a disk-picker button, a storage-assignment
 * panel with an optional FastResync checkbox, or a disk-assignment panel. OK and Apply both call
 * performOperation, which reads the controls of whichever layout was built and adjusts the
 * volume's FastResync log when the checkbox differs from the volume. It then creates a
 * VmVolumeSnapstart, has the IAction configure and run it. The flags bMirrorPlexOption,
 * bConvertMirror and OSType, set once in the constructor, decide which branch performOperation
 * takes.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.IAction;
import vrts.vxvm.ce.gui.widgets.ImageList;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeAddlog;
import vrts.vxvm.util.objects2.VmVolumeGetfields;
import vrts.vxvm.util.objects2.VmVolumeRemovelog;
import vrts.vxvm.util.objects2.VmVolumeSnapstart;

/**
 * Dialog for the volume snapstart operation.
 */
public class VmSnapstartVolumeDialog extends VmTaskDialog {

    /** Holds all of the volumes for which a snapstart is being performed*/
    private Vector volumes;

    /** Holds the snapstart operation*/
    VmVolumeSnapstart snapstartVolume;

    /** The volume for which a snapstart is being performed */
    private VmVolume volume;

    /** The action that created this dialog */
    private IAction action;

    private Vector volumeSnapshotOps = new Vector();

    /** The panel used to create this dialog */
    private VmAssignDiskPanel pnlAssignDisk;

    /** The panel used to create this dialog */
    private VmAssignStoragePanel pnlAssignStorage;

    /**
     * True only when the constructor built the volume/mirror choice layout; performOperation then
     * reads the plex list, and neither pnlAssignStorage nor pnlAssignDisk is created.
     */
    private boolean bMirrorPlexOption = false;

    private GridBagLayout gbl;

    private GridBagConstraints gbc;

    private VPanel plexPanel = new VPanel();

    /**
     * Created only in the mirror-choice layout and null otherwise, which is why the mnemonic setup
     * at the end of the constructor checks it.
     */
    private VButton addDisk;

    private VoRadioButton volumeOption = new VoRadioButton(
        VxVmCommon.resource.getText("VolumeSnapstartDialog_Volume_ID"));

    private VoRadioButton mirrorOption = new VoRadioButton(
        VxVmCommon.resource.getText("VolumeSnapstartDialog_Mirror_ID"));

    private VLabel lblMirrorOption = new VLabel(
        VxVmCommon.resource.getText("VolumeSnapstartDialog_Mirror_ID"));

    private VoCheckBox enableFMRcb = new VoCheckBox(
        VxVmCommon.resource.getText("VmVolumeUsageDialog_FASTRESYNC"));

    /**
     * Wanted FastResync state, seeded from the volume's live state and kept in step with
     * enableFMRcb by its listener; it stays false when the checkbox is never shown.
     */
    private boolean enableFMR = false;

    private boolean fmr_license = false;

    /**
     * Last FastResync flag read by checkFMRState.
     */
    private boolean fmr = false;

    private VmVolumeGetfields getFieldsOp;

    private VContentPanel tablePane = new VContentPanel();

    private ButtonGroup bgRead = new ButtonGroup();

    private ImageList plexList = new ImageList();

    /**
     * Filled either by the VmSelectDiskDialog behind addDisk or, in the disk-panel layout, from
     * pnlAssignDisk inside performOperation.
     */
    private Vector selectedDisks = new Vector();

    private boolean b = false;

    private VBaseFrame baseFrame;

    Object[][] data;

    private int OSType = 1; // operating system type; 0 uses the disk selection panel


    /**
     * Set when the disk group has no more disks than the volume uses; the volume option is then
     * hidden, and performOperation sets plexid even though mirrorOption is not selected.
     */
    private boolean bConvertMirror = false;

    /**
     * Changes only the grid position and span of the shared gbc, leaving weights, fill and insets
     * as they were.
     */
    private final void setCons(int x, int y, int s, int e) {
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = s;
        gbc.gridheight = e;
    }

    /**
     * Reloads plexList from the volume's non-snapshot plexes, the same set the constructor used to
     * choose the layout.
     */
    public void updatePlexList() {
        Vector plexes = volume.getNonSnapPlexes();
        plexList.updateList(plexes);
    }

    /**
     * Exceptions from performOperation are only printed, so super.okAction still runs after a
     * failure or after the missing-plex warning returns early.
     */
    protected void okAction(java.awt.event.ActionEvent event) {
        setWaitCursor(true);
        try {
            performOperation();
        } catch (Exception err) {
            err.printStackTrace();
        }
        super.okAction(event);
        setWaitCursor(false);
    }

    protected void cancelAction(java.awt.event.ActionEvent event) {
        super.cancelAction(event);
    }

    public void helpAction(ActionEvent e) {
        showHelpDocument("SnapStartDialog");
    }

    public IAction getAction() {
        return action;
    }
    
    /**
     * Same order as okAction, with failures sent to Bug.warn; the wait cursor covers both the
     * operation and the superclass handling.
     */
    protected void applyAction(java.awt.event.ActionEvent event) {
        setWaitCursor(true);
        try {
            performOperation();
        } catch (Exception e) {
            Bug.warn(e);
        }
        super.applyAction(event);
        setWaitCursor(false);
    }

    /**
     * Gets the snapstart operation
     * @return VmVolumeSnapstart
     */
    public VmVolumeSnapstart getVolumeSnapstartOp() {
        return snapstartVolume;
    }

    /**
     * Creates and performs the volume snapstart operation
     * @throws Exception
     */
    private final void performOperation() throws Exception {
        Vector assignedStorage = null;
        VmPlex selectedPlex = null;
        Vector excludedStorage = null;
        // 200 and 100 act as not-set markers: the matching setter further down is called only when
        // the storage panel returned a different value.
        int iMirrorAcross = 200;
        int iStripeAcross = 100;
        // Only the first selected plex is used; the mirror layout puts the list in single
        // selection anyway.
        Vector plexes = plexList.getSelectedObjects();
        if (plexes != null && plexes.size() > 0)
            selectedPlex = (VmPlex) plexes.elementAt(0);

        if (!bMirrorPlexOption) {
            // With auto-select on, the storage vectors stay null and both counts keep their
            // markers; OSType 0 has no storage panel, so its disks come from pnlAssignDisk
            // instead.
            if (OSType != 0) {
                if (!pnlAssignStorage.isAutoSelect()) {
                    assignedStorage = pnlAssignStorage.getIncludedStorage();
                    excludedStorage = pnlAssignStorage.getExcludedStorage();
                    iMirrorAcross = pnlAssignStorage.getMirrorAcross();
                    iStripeAcross = pnlAssignStorage.getStripeAcross();
                }
            } else
                selectedDisks = pnlAssignDisk.getSelectedDisks();
        } else {
            // Choosing the mirror option with no plex selected stops here with a warning, before
            // any log change or snapstart is attempted.
            if (mirrorOption.isSelected() && selectedPlex == null) {
                JOptionPane.showMessageDialog(
                    this,
                    VxVmCommon.resource.getText("VolumeSnapstartDialog_ERROR_ID"),
                    VxVmCommon.resource.getText("VOLUME_Snapshot_ID"),
                    JOptionPane.WARNING_MESSAGE);
                return;
            }

        }

        // The mirror layout needs OSType 0, so this runs only in the storage-panel layout. A log
        // is touched only when wanted and live states differ: box checked with FastResync off adds
        // one, box unchecked with it on removes one, matching states do nothing.
        if (OSType != 0)
            if (enableFMR) {
                if (!checkFMRState())
                    doAddLog();
            } else {
                if (checkFMRState())
                    doRemoveLog();
            }

        try {
            // The snapstart targets the first volume in the list, the same volume the dialog was
            // built around.
            VmVolume vol = (VmVolume) volumes.elementAt(0);

            snapstartVolume = new VmVolumeSnapstart(vol);

            // configureOperation runs before the dialog sets its own parameters;
            // action.doOperation below takes no argument and is what starts the work.
            action.configureOperation(snapstartVolume);
            // In the mirror layout plexid is the only parameter set; with the volume option chosen
            // and no conversion, none of these settings are applied.
            if (bMirrorPlexOption) {
                if (mirrorOption.isSelected() || bConvertMirror) {
                    if (selectedPlex != null)
                        Bug.log("^^^ plex "+selectedPlex.getName());
                    else
                        Bug.log("^^^ plex = null");
                    snapstartVolume.setParameter(
                        "plexid",
                        selectedPlex);
                }
            } else {
                if (OSType != 0) {

                    if (!pnlAssignStorage.isAutoSelect()) {
                        snapstartVolume.setAssignedStorage(
                            assignedStorage,
                            excludedStorage);
                        // Example: a panel returning stripe 100 and mirror 3 calls only
                        // setMirrorAcross(3).
                        if (iStripeAcross != 100)
                            snapstartVolume.setStripeAcross(iStripeAcross);
                        if (iMirrorAcross != 200)
                            snapstartVolume.setMirrorAcross(iMirrorAcross);
                    }
                } else {
                    // On OSType 0 selectedDisks was just refreshed from pnlAssignDisk, and an
                    // empty selection leaves the operation without disks set.
                    if (selectedDisks != null
                        && selectedDisks.size() > 0)
                        snapstartVolume.setDisks(selectedDisks);
                }
            }
            action.doOperation();

        } catch (XError err) {

        }

    }
    
    /**
     * Runs a fresh field query on each call and caches the result in fmr; an XError is logged and
     * reported as false, so a failed query reads as FastResync off.
     */
    public boolean checkFMRState() {
    
    	    getFieldsOp = new VmVolumeGetfields(volume);
    	    try {
    	        getFieldsOp.doOperation();
    	        fmr = getFieldsOp.getFmr();
    	        return fmr;
    	    } catch (XError err) {
            Bug.warn(this,err);   	    	
    	    }
    	
    	    return false;
    }

	/**
	 * Answers from the FastResync license flag of the misc object for the given data; a missing
	 * misc object counts as unlicensed.
	 */
	public boolean checkFMRSupport(IData iDO){

		   VmMisc miscObject=VmObjectFactory.getMiscObject(iDO);

		if (miscObject != null){
			if (miscObject.getLic_fmr()) 
				return true;
			else return false;
		} else {
			return false;
		}
	}
	
	/**
	 * Adds a log with the FastResync flag set; returns false after logging an XError, true
	 * otherwise.
	 */
	public boolean doAddLog() {

		try {
			VmVolumeAddlog addlog = new VmVolumeAddlog(volume);
			addlog.setFmr(true);
			addlog.doOperation();
		} catch (XError err) {
           Bug.log(this,err);
		   return false;
		}
        return true;
	}

	/**
	 * Removes a FastResync log the same way doAddLog adds one, with the same true or false result.
	 */
	public boolean doRemoveLog() {

		try {
			VmVolumeRemovelog rmlog = new VmVolumeRemovelog(volume);
			rmlog.setFmr(true);
			rmlog.doOperation();
		} catch (XError err) {
           Bug.log(this,err);
		   return false;
		}
        return true;
	}


    /**
     * Construct a new dialog
     * @param baseFrame The base frame to use
     * @param volumes All the volumes for which we are performing a snap operation
     * @param action The action used to perform the snap operation
     */
    public VmSnapstartVolumeDialog(
        VBaseFrame baseFrame,
        Vector volumes,
        IAction action) {
        // The superclass is given the first volume, and only that volume is used anywhere in the
        // dialog.
        super(
            baseFrame,
            false,
            "VOLUME_Snapstart_ID",
            (VmVolume) volumes.elementAt(0));
            setResizable(false);

        this.baseFrame = baseFrame;
        this.volumes = volumes;
        this.action = action;

        VContentPanel namePane = new VContentPanel();
        // i is the next free row of namePane; each added row takes i++, and the separator takes a
        // row too, hence the bare i++ after it.
        int i = 0;
        gbl = new GridBagLayout();
        gbc = new GridBagConstraints();
        volume = (VmVolume) volumes.elementAt(0);
        // OSType is read once here and decides both the layout and the branches of
        // performOperation.
        OSType = VxVmCommon.getOSType(volume.getIData());
        // Name Panel
        {
            JPanel vp = new VPanel(new GridBagLayout());
            VLabel lal = new VLabel(VxVmCommon.resource.getText("VOLUME_NAME_ID") + " ");
            VLabel lalVolumeName = new VLabel(volume.getName());
            vp.add(lal, new GridBagConstraints(0,0,1,1,1.0,1.0,GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));
            vp.add(lalVolumeName, new GridBagConstraints(1,0,1,1,1.0,1.0,GridBagConstraints.CENTER, GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));
            namePane.setConstraints(
                0,
                i++,
                1,
                1,
                0.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                VGuiGlobals.insets_5_0_0_0,
                0,
                0);
            namePane.add(vp);
        }

        namePane.placeSeparator(8, 8);
        i++;

        Vector plexes = volume.getNonSnapPlexes();
        // Example: on OSType 0 a volume with two non-snapshot plexes gets the volume/mirror
        // choice, while one with a single plex gets the disk-assignment panel; a null plex vector
        // also picks the choice layout.
        if (OSType == 0
            && (plexes == null || plexes.size() >= 2)) {
            bMirrorPlexOption = true;
            plexList.setSortEnabled(true);
            plexList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            plexList.setBorder(new EmptyBorder(0, 4, 0, 0));
            plexList.setPreferredSize(new Dimension(200, 110));
            updatePlexList();
            VScrollPane pPane = new VScrollPane(plexList);
            // The list starts disabled because the volume option starts selected; the radio
            // listeners below switch it.
            plexList.setListEnabled(false);
            JPanel plexListPane = new JPanel();
            plexListPane.add(pPane);
            VPanel operationPanel = new VPanel(new GridBagLayout());
            volumeOption.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText(
                    "VolumeSnapstartDialog_Volume_DESCR"));
            bgRead.add(volumeOption);
            volumeOption.setSelected(true);
            operationPanel.add(volumeOption, new GridBagConstraints(0,0,1,1,1.0,1.0,GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));

            addDisk = new VButton();
            addDisk.setText(
                VxVmCommon.resource.getText(
                    "VolumeSnapstartDialog_ASSIGN_DISK_ID"));

            // Picked disks are stored only when the disk dialog reports OK, so cancelling keeps
            // any earlier choice.
            addDisk.addActionListener(
                new java.awt.event.ActionListener() {
                public final void actionPerformed(
                    java.awt.event.ActionEvent e) {
                    VmDiskGroup diskGroup =
                        volume.getDiskGroup();
                    VmSelectDiskDialog dlg =
                        new VmSelectDiskDialog(
                            baseFrame,
                            diskGroup,
                            volume,
                            true);
                    dlg.setLocationRelativeTo(null);
                    dlg.setVisible(true);
                    if (dlg.getOperationOK()) {
                        selectedDisks =
                            dlg.getSelectedDisks();

                    }
                }
            });
            
            // Not default-capable, so it can't become the dialog's default button.
            addDisk.setActionButtonParticipation(true);
            addDisk.setDefaultCapable(false);
            
            operationPanel.add(addDisk, new GridBagConstraints(1,0,1,1,1.0,1.0,GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));

            volumeOption.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("VolumeSnapstartDialog_Volume_DESCR"));
            bgRead.add(mirrorOption);
            mirrorOption.setSelected(false);

            VmDiskGroup rDisk = volume.getDiskGroup();
            Vector plexDisks = volume.getDisksForVolumeExcludeLog();
            Vector allDisks = rDisk.getDisks();

            // If either vector is null, neither mirrorOption nor its label is added, leaving only
            // the volume option and disk button with bConvertMirror false.
            if (plexDisks != null && allDisks != null) {
                // Example: a group of 3 disks with a volume using 3 hides the volume option and
                // button, enables the plex list and shows a plain label instead of the mirror
                // radio; with 4 disks the mirror radio is added as a second choice.
                if (allDisks.size() <= plexDisks.size()) {
                    addDisk.setEnabled(false);
                    volumeOption.setSelected(false);
                    addDisk.setVisible(false);
                    volumeOption.setVisible(false);
                    mirrorOption.setSelected(false);
                    mirrorOption.setVisible(false);
                    plexList.setListEnabled(true);
                    plexPanel.updateUI();
                    operationPanel.add(
                        lblMirrorOption,
                        new GridBagConstraints(
                            0,
                            1,
                            1,
                            1,
                            1.0,
                            1.0,
                            GridBagConstraints.SOUTHWEST,
                            GridBagConstraints.NONE,
                            new Insets(0, 0, 0, 0),
                            0,
                            0));
                    bConvertMirror = true;
                } else
                    operationPanel.add(mirrorOption,  new GridBagConstraints(0,1,1,1,1.0,1.0,GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));
            }

            // The two radio listeners keep the plex list and disk button exclusive: the volume
            // option enables the button, the mirror option enables the list.
            volumeOption.addActionListener(
                new java.awt.event.ActionListener() {
                public void actionPerformed(
                    java.awt.event.ActionEvent e) {
                    plexList.setListEnabled(false);
                    plexPanel.updateUI();
                    addDisk.setEnabled(true);
                }
            });
            
           
            mirrorOption.addActionListener(
                new java.awt.event.ActionListener() {
                public void actionPerformed(
                    java.awt.event.ActionEvent e) {
                    plexList.setListEnabled(true);
                    plexPanel.updateUI();
                    addDisk.setEnabled(false);
                }
            });

            plexPanel.setLayout(gbl);
            plexPanel.add(
                operationPanel,
                new GridBagConstraints(
                    0,
                    0,
                    1,
                    1,
                    1.0,
                    1.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.NONE,
                    new Insets(5, 0, 0, 0),
                    0,
                    0));
            plexPanel.add(
                plexListPane, new GridBagConstraints(
                    0,
                    1,
                    1,
                    1,
                    1.0,
                    1.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.NONE,
                    new Insets(0, 10, 0, 10),
                    0,
                    0));
            namePane.setConstraints(
                0,
                i++,
                1,
                1,
                1.0,
                1.0,
                GridBagConstraints.WEST,
                GridBagConstraints.BOTH,
                new Insets(5, 2, 0, 2),
                0,
                0);
            namePane.add(plexPanel);

        } else {
            bMirrorPlexOption = false;
            VmDiskGroup dg = volume.getDiskGroup();
            // Platforms other than OSType 0 get the storage panel and the FastResync checkbox;
            // OSType 0 gets the simpler disk panel.
            if (OSType != 0) {
            	
                pnlAssignStorage =
                    new VmAssignStoragePanel(
                        dg,
                        volume,
                        true,
                        true, true, false,true);
                tablePane.setConstraints(
                    0,
                    0,
                    1,
                    1,
                    1.0,
                    1.0,
                    GridBagConstraints.CENTER,
                    GridBagConstraints.BOTH,
                    VGuiGlobals.insets_5_0_0_0,
                    0,
                    0);
                tablePane.add(pnlAssignStorage);
                tablePane.setPreferredSize(new Dimension(550, 350));
                namePane.setConstraints(
                    0,
                    i++,
                    1,
                    1,
                    1.0,
                    1.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.BOTH,
                    VGuiGlobals.insets_5_0_0_0,
                    0,
                    0);
                namePane.add(tablePane);
                
                // The live FastResync state is read before the checkbox is built so the box can
                // start checked; the box is added only with a FastResync license.
                fmr = checkFMRState();
                fmr_license = checkFMRSupport(volume.getIData());
                	
		if (fmr_license) {
                    namePane.setConstraints(
                        0,
                        i++,
                        1,
                        1,
                        1.0,
                        1.0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE,
                        VGuiGlobals.insets_5_0_0_0,
                        0,
                        0); 
                    namePane.add(enableFMRcb);
                    if (fmr) {
                        enableFMR = true;
                        enableFMRcb.setSelected(true);
                    }
                    // Keeps enableFMR equal to the box, which performOperation later compares
                    // against the volume's live state.
                    enableFMRcb.addActionListener(
                        new ActionListener() {
                        public void actionPerformed(
                            ActionEvent evt) {
                            enableFMR = enableFMRcb.isSelected();

                        }
                    });
                } 
            } else {
                pnlAssignDisk = new VmAssignDiskPanel(dg, volume, false, true);
                namePane.setConstraints(
                    0,
                    i++,
                    1,
                    1,
                    1.0,
                    1.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.BOTH,
                    VGuiGlobals.insets_5_0_0_0,
                    0,
                    0);
                namePane.add(pnlAssignDisk);
            }
        }
        // Installed only after every row is added, since the layout branches above decide which
        // rows exist.
        setVContentPanel(namePane);
        
        MnemonicUtil.setMnemonicToControl(
            VxVmCommon.resource.getMnemonic("VolumeSnapstartDialog_Volume_ID"),
            volumeOption);
        
        MnemonicUtil.setMnemonicToControl(
            VxVmCommon.resource.getMnemonic("VolumeSnapstartDialog_Mirror_ID"),
            mirrorOption);
        
        // addDisk exists only in the mirror-choice layout.
        if ((addDisk != null))
        	MnemonicUtil.setMnemonicToControl(
        		VxVmCommon.resource.getMnemonic("VolumeSnapstartDialog_ASSIGN_DISK_ID"),
    	    addDisk);
        

        // The checkbox gets its mnemonic and accessible description even in layouts where it was
        // never added to the panel.
        MnemonicUtil.setMnemonicToControl(
        		VxVmCommon.resource.getMnemonic("VmVolumeUsageDialog_FASTRESYNC"),
	   	    enableFMRcb);
        
        enableFMRcb.getAccessibleContext().setAccessibleDescription(VxVmCommon
        		.resource.getText("VmVolumeUsageDialog_FASTRESYNC_DESCR"));

    }


}
