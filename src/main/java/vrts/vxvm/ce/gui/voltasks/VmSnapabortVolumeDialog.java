/*
 * Builds and runs a snap-abort operation for a volume, either for the whole volume or for one
 * mirror (plex) picked from a list. The constructor lays out the dialog from the first volume in
 * the given vector: a name row, two radio buttons that enable or disable the plex list, and, only
 * when the OS type read from the volume is 0, a keep-plex check box. OK and Apply both call
 * performOperation, which builds a VmVolumeSnapabort, hands it to the IAction, sets the chosen
 * plex and keep-plex flag, then runs it. The last built operation stays in snapabortVolume for
 * getVolumeSnapabortOp.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.Container;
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
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.IAction;
import vrts.vxvm.ce.gui.widgets.ImageList;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSnapabort;

public class VmSnapabortVolumeDialog extends VmTaskDialog {
    private Vector volumes;
    private VmVolume  volume;
    private IAction action;
 
    private Vector volumeSnapshotOps = new Vector();
    /**
     * Null until performOperation reaches its construction step; it is replaced on each OK or
     * Apply, so the getter returns the most recent operation.
     */
    VmVolumeSnapabort snapabortVolume;

    private GridBagLayout gbl;
    private GridBagConstraints gbc;

    private VLabel emptyLabel = new VLabel("");
    private VLabel lblPlex = new VLabel(VxVmCommon.resource.getText("VolumeSnapabortDialog_Mirror_List_LBL"));
    private VPanel plexPanel = new VPanel();
    private VoRadioButton volumeOption =  new VoRadioButton(VxVmCommon.resource.getText("VolumeSnapabortDialog_Volume_ID"));
    private VoRadioButton mirrorOption = new VoRadioButton(VxVmCommon.resource.getText("VolumeSnapabortDialog_Mirror_ID"));
    private ButtonGroup bgRead = new ButtonGroup();
    private VoCheckBox keepplex;


    private ImageList plexList = new ImageList();
    /**
     * Placeholder value; the constructor always overwrites it from the volume's data, and 0 is the
     * value that adds the keep-plex check box.
     */
    private int OSType = 1;

    /**
     * Convenience routine for setting gridx, gridy, gridwidth and gridheight
     * onto gbc.
     */
    private final void setCons(int gridx, int gridy, int gridwidth,
			       int gridheight) {
	// Writes into the shared gbc in place, so every later use of gbc sees these four values until
	// they are set again.
	gbc.gridx = gridx;
	gbc.gridy = gridy;
	gbc.gridwidth = gridwidth;
	gbc.gridheight = gridheight;
    }

    /**
     * Rebuilds the list from scratch on each call, keeping only plexes whose type and VxVM state
     * both equal 5; if none match, the list is empty and choosing the mirror option leads to the
     * warning in performOperation.
     */
    public void updatePlexList(){
	Vector plexes;
	Vector temp = new Vector();
	plexes = volume.getPlexes();
	for (int i=0; i< plexes.size(); i++) {
	    VmPlex _plex = (VmPlex) plexes.elementAt(i);
	    if (_plex.getType() == 5
		&& _plex.getVxvmstate() == 5)
		temp.add(_plex);
	}
	plexList.updateList(temp);
    }


    /**
    * when buttons named ok is pressed, perform operation and close dialog
    */ 
    protected void okAction(ActionEvent event) {
        // The wait cursor is reset only after super.okAction returns; a failure in
        // performOperation is logged and the dialog stays open.
        setWaitCursor(true);
        try {
            performOperation();
        } catch (Exception e) {
            Bug.warn(e);
            setWaitCursor(false);
            return;
        }
	super.okAction(event);
        setWaitCursor(false);
    }

    /**
    * when buttons named cancel is pressed, close dialog without performing operation
    */
    protected void cancelAction(ActionEvent event) {
	    super.cancelAction(event);
    }

    public void helpAction(ActionEvent event) {
	showHelpDocument("SnapAbortDialog");
    }

    /**
     * get the <B>IAction</B> associated with this dialog panel.
     *
     * @return VmIAction <i>this</i> is set to.
     *
     */
    public IAction getAction() { 
	return action;
    }

    /**
     * when buttons named Apply is pressed, perform the specified operation and does not close
     * dialog. 
     */
    protected void applyAction(ActionEvent event) {
        setWaitCursor(true);
        // Unlike okAction, a failure here is only printed and super.applyAction still runs, and
        // the wait cursor is reset either way.
        try {
		performOperation();
        } catch (Exception e) {
		e.printStackTrace();
        }
	super.applyAction(event);
        setWaitCursor(false);
    }
    public VmVolumeSnapabort getVolumeSnapabortOp() { 
	return snapabortVolume;
    }

     /**
      * The caller must have set action and volume (the constructor does); keepplex is read only
      * under the same OSType test that created it, so it is never read while null.
      */
     private final void performOperation() throws Exception {
        try {


            Vector selectedMirror;
            // The list is in single-selection mode, so at most one plex is expected; only element
            // 0 is used in any case.
            selectedMirror = plexList.getSelectedObjects();

            VmPlex vmPlex = null;
            if(selectedMirror != null && selectedMirror.size() >0) {
                vmPlex  =   (VmPlex) selectedMirror.elementAt(0);
            }

            // With the mirror option chosen and nothing selected, a warning is shown and the
            // method returns normally without building or running an operation.
            if(mirrorOption.isSelected() && (vmPlex == null)) {		    
               JOptionPane.showMessageDialog(this,
                 VxVmCommon.resource.getText("VolumeSnapabortDialog_ERROR_ID"),
                 VxVmCommon.resource.getText("VOLUME_Snapshot_ID"),
                 JOptionPane.WARNING_MESSAGE );
                return;
            }


            // A new operation object is made each time, so settings from an earlier Apply do not
            // carry over.
            snapabortVolume = new VmVolumeSnapabort(volume);
            action.configureOperation(snapabortVolume);
            // A selected plex is passed on only when the mirror option is chosen.
            if (mirrorOption.isSelected() && vmPlex != null) {
                snapabortVolume.setPlexid(vmPlex);
            }


            if (OSType == 0) {
                boolean keep = keepplex.isSelected();
                // Passes the check box state under the parameter name "keepplex", e.g. true when
                // the box is ticked.
                snapabortVolume.setParameter("keepplex", keep);
            }
            // An XError from configuring or running the operation is passed on to the caller;
            // the operation has already shown the server's error.
            action.doOperation();
        } catch (XError xerr) {
            throw xerr;
        }


    }

 /**
     * Constructor
     */
    public VmSnapabortVolumeDialog(VBaseFrame vmWindow, Vector vols,
    				      IAction _action) {

	// The vector must hold at least one element; element 0 is cast to VmVolume here and again
	// below, and only that volume drives the dialog.
	super(vmWindow, false, "VOLUME_Snapabort_ID",
	      (VmVolume)vols.elementAt(0));

        setResizable(false);

	volumes = vols;
	action = _action;

	VContentPanel panel = new VContentPanel();
	gbl = new GridBagLayout();
	gbc = new GridBagConstraints();
	int row = 0;
	volume = (VmVolume) vols.elementAt(0);
	OSType = VxVmCommon.getOSType(volume.getIData());

	// UIManager defaults are global in Swing, so this sets the radio-button focus colour to the
	// look and feel's "control" colour for radio buttons created from now on across the
	// application, not only in this dialog.
	UIManager.put("RadioButton.focus", UIManager.getLookAndFeel().getDefaults().getColor("control"));

	// lay out volume name labels
	Container volPanel = new VPanel(new GridBagLayout());
        VLabel novol = new VLabel(VxVmCommon.resource.getText("VOLUME_NAME_ID")+" ");
        VLabel volname = new VLabel(volume.getName());
	volPanel.add(novol, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, 
		GridBagConstraints.WEST, 
		GridBagConstraints.NONE, new Insets(0, 0, 0, 0),
		0, 0));
	volPanel.add(volname, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, 
		GridBagConstraints.CENTER, 
		GridBagConstraints.NONE, new Insets(0, 0, 0, 0),
		0, 0));
	// Row bookkeeping: the name panel takes row 0, row is then bumped twice, so the plex panel
	// lands in row 2 and the optional check box in row 3.
	panel.setConstraints (0, row++, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE, VGuiGlobals.insets_5_0_0_0, 0, 0);
	panel.add(volPanel);
	panel.placeSeparator(8,8);
	row++;
	
	plexList.setSortEnabled(true);
	plexList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	plexList.setBorder(new EmptyBorder(0, 4, 0, 0));
	plexList.setPreferredSize(new Dimension(200, 110));
    // Fills the list before it is wrapped in the scroll pane, using the volume read just above.
    updatePlexList();
	
	VScrollPane scrollPlex = new VScrollPane(plexList);
	
	Container selectedPlex = new JPanel();
	selectedPlex.add(scrollPlex);

	Container volMirrorPanel = new VPanel(new GridBagLayout());

	volumeOption.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VolumeSnapabortDialog_Volume_DESCR"));
	bgRead.add(volumeOption);
	volumeOption.setSelected(true);
        volMirrorPanel.add(volumeOption, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, 
					    GridBagConstraints.SOUTHWEST, 
					    GridBagConstraints.NONE, new Insets(0, 0, 0, 0),
					     0, 0));
	// Starts disabled to match the volume option being selected by default; the two listeners
	// below keep the list's enabled state in step with the radio buttons.
	plexList.setListEnabled(false);

	mirrorOption.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VolumeSnapabortDialog_mirror_DESCR"));
	bgRead.add(mirrorOption); 
	mirrorOption.setSelected(false);
        volMirrorPanel.add(mirrorOption, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, 
					GridBagConstraints.SOUTHWEST, 
					GridBagConstraints.NONE, new Insets(0, 0, 0, 0),
					0, 0));

	volumeOption.addActionListener(new ActionListener() {
		public final void actionPerformed(ActionEvent event) {
		    plexList.setListEnabled(false);
		    // Refreshes the panel after the list's enabled state changes.
		    plexPanel.updateUI();
		}
	    });
	mirrorOption.addActionListener(new ActionListener() {
		public final void actionPerformed(ActionEvent event) {
		    plexList.setListEnabled(true);
		    plexPanel.updateUI();
		}
	    });

	plexPanel.setLayout(gbl);
	plexPanel.add(volMirrorPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, 
					GridBagConstraints.WEST, 
					GridBagConstraints.NONE, new Insets(5, 0, 0, 0),
					0, 0));
	plexPanel.add(selectedPlex, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, 
					GridBagConstraints.WEST, 
					GridBagConstraints.NONE, 
					new Insets(0, 10, 0, 10),
					0, 0));

	Insets insetsTemp = new Insets(5,2,0,2);
	panel.setConstraints (0, row++, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST,
				GridBagConstraints.BOTH, insetsTemp, 0, 0);
	panel.add(plexPanel);

	// The check box exists only for OS type 0; on any other value keepplex stays null and no
	// mnemonic is set for it.
	if (OSType == 0) {

	    keepplex = new VoCheckBox(VxVmCommon.resource.getText("VolumeSnapabortDialog_KEEPPLEX"));
	    panel.setConstraints (0, row++, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE, VGuiGlobals.insets_10_0_0_0, 
				0, 0);
	    keepplex.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VolumeSnapabortDialog_KEEPPLEX_DESCR"));
	    panel.add(keepplex);
	}

	setVContentPanel(panel);

	//Add the mnemonics
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VolumeSnapshotDialog_Volume_ID"), volumeOption);
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VolumeSnapabortDialog_Mirror_ID"), mirrorOption);
	if (OSType == 0) {
	    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VolumeSnapabortDialog_KEEPPLEX"), keepplex);
	}	
	
    }

}
