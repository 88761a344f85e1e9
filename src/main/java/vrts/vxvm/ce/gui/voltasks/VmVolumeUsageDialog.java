/*
 * Shows and changes the read policy of the first volume in the given vector: layout-based
 * selection, round-robin, or a preferred data plex. The constructor queries the current policy
 * with a VmVolumeGetfields operation, fills a plex list from the volume's data plexes, and builds
 * a radio-button group whose choice enables or disables that list. OK and Apply both call
 * performOperation, which builds a VmVolumeSetrdpol from the chosen button and plex, keeps it in a
 * field exposed by getVolumeSetrdpolOp, then runs the supplied action.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.ListSelectionModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

import vrts.common.ui.VScrollPane;
import vrts.common.ui.border.VBorderFactory;
import vrts.common.ui.border.VEmptyBorder;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VBaseDialog;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.IAction;
import vrts.vxvm.ce.gui.widgets.ImageList;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeGetfields;
import vrts.vxvm.util.objects2.VmVolumeSetrdpol;

public class VmVolumeUsageDialog extends VmTaskDialog
{
	/**
	 * Static, so the plex row chosen on OK carries over to the next dialog of this class and is
	 * selected again when it opens, unless that dialog's volume has a preferred plex.
	 */
	private static int plexIndex = 0;
    /**
     * Only element 0 is read, by the constructor; the other elements are kept but unused here.
     */
    private Vector volumes;
    private VmVolume volume;
	private VmPlex preferPlex;
    private IAction action;
    private Vector volumeUsageOps = new Vector();
    /**
     * Replaced on each performOperation call, so after Apply then OK it holds the operation built
     * by the last click; null until the first call.
     */
    VmVolumeSetrdpol volumeSetrdpol;

    private GridBagConstraints gbc;

    private VContentPanel plexPanel = new VContentPanel();
    private VoRadioButton layoutOption = new VoRadioButton(VxVmCommon.resource.getText("VmVolumeUsageDialog_LAYOUT_ID"));
    private VoRadioButton roundOption = new VoRadioButton(VxVmCommon.resource.getText("VmVolumeUsageDialog_ROUND_ROBIN"));
    /**
     * Created selected, but the constructor overwrites its state with the volume's current
     * preferred flag.
     */
    private VoRadioButton readOption = new VoRadioButton(VxVmCommon.resource.getText("VmVolumeUsageDialog_PREFERRED"), true);

    private ButtonGroup bgRead = new ButtonGroup();
    /**
     * Policy flags as read from the volume; they only set the starting buttons, the list's enabled
     * state and whether a preferred plex is looked up.
     */
    private boolean preferredOrig = false;
    private boolean roundOrig = false;
    private boolean layoutOrig = false;

	/**
	 * Holds VmPlex objects, since performOperation casts the first selected object to VmPlex.
	 */
	private ImageList plexList = new ImageList(1);
	/**
	 * Each check overwrites info, but the button group lets at most one be selected; if none is
	 * selected the message is set to an empty string.
	 */
	private void updateInfoMessage()
	{
		String info = "";
		if (this.layoutOption.isSelected())
			info = VxVmCommon.resource.getText("VmVolumeUsageDialog_LAYOUT_INFO");
		if (this.roundOption.isSelected())
			info = VxVmCommon.resource.getText("VmVolumeUsageDialog_ROUNDROBIN_INFO");
		if (this.readOption.isSelected())
			info = VxVmCommon.resource.getText("VmVolumeUsageDialog_PREFERRED_INFO");

		this.setInfoMessage(info);
	}

    /**
     * Replaces the list contents with the volume's data plexes, so volume must be assigned before
     * this is called.
     */
    public void updatePlexList(){
        Vector listPlexes = volume.getDataPlexes();
		plexList.updateList(listPlexes);
    }
	
    /**
     * Exceptions from performOperation are printed and swallowed so the dialog still runs its own
     * OK handling.
     */
    protected void okAction(ActionEvent actionevent)
    {
        setWaitCursor(true);
        try {
            performOperation();
        } catch(Exception exception) {
            exception.printStackTrace();
        }
        super.okAction(actionevent);
        setWaitCursor(false);
		// Read after the base OK handling; the next dialog of this class passes this value to
		// setSelectedIndex.
		plexIndex = plexList.getSelectedIndex();
		Bug.log(new StringBuffer().append("plexIndex is").append(plexIndex).toString());
    }

    protected void cancelAction(ActionEvent actionevent)
    {
        super.cancelAction(actionevent);
    }

    public void helpAction(ActionEvent actionevent)
    {
        showHelpDocument("SetVolumeUsageDialog");
    }

    public IAction getAction()
    {
        return action;
    }

    /**
     * Same as OK but leaves plexIndex unchanged.
     */
    protected void applyAction(ActionEvent actionevent)
    {
        setWaitCursor(true);
       try {
            performOperation();
        } catch(Exception exception) {
            exception.printStackTrace();
        }
        super.applyAction(actionevent);
        setWaitCursor(false);
    }


	public VmVolumeSetrdpol getVolumeSetrdpolOp()
	{
		return volumeSetrdpol;
	}

    /**
     * The new operation is not passed to action.doOperation; it is only reachable through
     * getVolumeSetrdpolOp. XError is logged and swallowed here, while other exceptions reach
     * okAction or applyAction.
     */
    private final void performOperation()
        throws Exception
    {


        try
        {
            volumeSetrdpol = new VmVolumeSetrdpol(volume);
            
            if (Bug.DEBUGLOG)
				Bug.log(this, (new StringBuffer()).append("$$ VmVolumeSetrdpol = ").append(volumeSetrdpol).toString());

            if (layoutOption.isSelected())
				volumeSetrdpol.setSelect(true);

            if (roundOption.isSelected())
                volumeSetrdpol.setRound(true);				

			VmPlex plex = null;
            Vector selectedObjects = plexList.getSelectedObjects();
			// The list is single-selection, so element 0 is the only selected plex.
			if((selectedObjects != null) && (selectedObjects.size() > 0))
			{
				plex = (VmPlex)selectedObjects.elementAt(0);
			}
			
			// Preferred with no selected row sets no policy flag at all, since layout and
			// round-robin are not selected either.
			if (readOption.isSelected() && plex != null)
			{
				volumeSetrdpol.setPrefer(true);
			}
            // The plex is passed whenever a row is selected, even when layout or round-robin is
            // the chosen policy.
            if (plex != null)
                volumeSetrdpol.setPlexid(plex);

            Bug.log("$$ action.doOperation ");
            OperationResponse operationresponse = action.doOperation();

            if (Bug.DEBUGLOG)
				Bug.log((new StringBuffer()).append("$$ OperationResponse = ").append(operationresponse).toString());
        }
        catch(XError xerror)
        {
            Bug.log(this, xerror);
        }
    }


    /**
     * The vector must be non-empty with a VmVolume at index 0, or the cast and elementAt calls
     * throw.
     */
    public VmVolumeUsageDialog(VBaseFrame vbaseframe, Vector vector, IAction iaction)
    {
        super(vbaseframe, true, "VmVolumeUsageDialog_TITLE", (VmObject)vector.elementAt(0));
        volumes = vector;
        action = iaction;
        int osType = 0;

        VContentPanel vcontentpanel = new VContentPanel();
        gbc = new GridBagConstraints();

        volume = (VmVolume)volumes.elementAt(0);
        // An osType of 0 hides the layout option and changes how a missing policy is defaulted
        // below.
        osType = VxVmCommon.getOSType(volume.getIData());

        VmVolumeGetfields volumeGetfields = new VmVolumeGetfields(volume);
        try{
            ((VmOperation) (volumeGetfields)).doOperation();
            preferredOrig = volumeGetfields.getPrefer();
            roundOrig = volumeGetfields.getRound();
            // For osType 0 the select flag is never read; if neither prefer nor round is reported,
            // round-robin is assumed so one button starts selected, e.g. prefer=false, round=false
            // gives the round-robin button selected and the list disabled.
            if (osType != 0) {
                layoutOrig = volumeGetfields.getSelect();
            }else {
                if ((preferredOrig == false) && (roundOrig == false)) {
                    roundOrig = true;
                }
            }
			// The preferred plex is looked up here; the list selects it once it is filled.
			if (preferredOrig)
			{
				try
				{
					//determine the preferred plex
					VxObjID objID = (VxObjID)volumeGetfields.getPlex();

					IData plexIData = VmObjectFactory.getIDataFromId(volume.getIData(), objID); 
					
					// A null lookup leaves preferPlex null, so no plex is selected by identity
					// later.
					if (plexIData != null)
					{
						preferPlex = VmObjectFactory.createPlex(plexIData);
					}
				}
				catch (InvalidTypeException it)
				{
					if (Bug.DEBUGWARN)
						Bug.stackTrace(it);
				}
			}
        }catch(XError x) {
            Bug.warn("VmVolumeUsageDialog Xerror");
        }

		plexList.setSortEnabled(true);
        // Matches performOperation, which reads only the first selected object.
        plexList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        plexList.setBorder(new EmptyBorder(0, 4, 0, 0));


		//fill the list with the volume's data plexes
        updatePlexList();
		
        // Enabled here, then disabled below when the starting policy is layout or round-robin.
        plexList.setListEnabled(true);
        VScrollPane plexScrollPane = new VScrollPane(plexList);

        // Row counter for policyPanel; each added control moves it down one, so rows stay
        // contiguous when a button is omitted, e.g. osType 0 and a non-layered volume put
        // round-robin at row 0, preferred at 1 and the list at 2.
        int i = 0;

        VContentPanel policyPanel = new VContentPanel();
        policyPanel.setGridConstraints(0, i);
        policyPanel.setWeightConstraints(0, 0);
        policyPanel.setAnchorConstraints(GridBagConstraints.WEST);
        policyPanel.setFillConstraints(GridBagConstraints.NONE);
        policyPanel.setGridwidth(1);

        // The layout button joins the group and the panel only for non-zero osType.
        if (osType != 0) {
        bgRead.add(layoutOption);
        layoutOption.setSelected(layoutOrig);
        if (layoutOrig) {
            plexList.setListEnabled(false);
        }
        layoutOption.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmVolumeUsageDialog_LAYOUT_DESCR"));

        policyPanel.add(layoutOption);
        i++;
        }
        bgRead.add(roundOption);
        if (roundOrig) {
            plexList.setListEnabled(false);
        }
        roundOption.setSelected(roundOrig);
		policyPanel.setGridy(i);
        roundOption.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmVolumeUsageDialog_ROUNDROBIN_DESCR"));
        policyPanel.add(roundOption);
        i++;
        // Always joined to the group, even for layered volumes where it is not added to the panel.
        bgRead.add(readOption);
        readOption.setSelected(preferredOrig);
		policyPanel.setGridy(i);
        readOption.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmVolumeUsageDialog_PREFERRED_DESCR"));

		// Layered volumes show neither the preferred button nor the plex list.
		if (volume.isLayered() == false)
		{
	        policyPanel.add(readOption);
			i++;
		}

        // Layout and round-robin disable the list, preferred enables it; each refreshes the panel
        // and the info message.
        layoutOption.addActionListener(new ActionListener() {
				public final void actionPerformed(ActionEvent e)
				{
					plexList.setListEnabled(false);
					plexPanel.updateUI();
					updateInfoMessage();
				}

			});
        roundOption.addActionListener(new ActionListener() {
                                public final void actionPerformed(ActionEvent e)
                                {
                                        plexList.setListEnabled(false);
                                        plexPanel.updateUI();
					updateInfoMessage();
                                }

                        });

        readOption.addActionListener(new ActionListener() {
                                public final void actionPerformed(ActionEvent e)
                                {
                                        plexList.setListEnabled(true);
                                        plexPanel.updateUI();
					updateInfoMessage();
                                }

                        });
	
        // The last row takes all spare space with weight 1 and full fill, indented 15 pixels under
        // the buttons.
        policyPanel.setGridConstraints(0, i);
        policyPanel.setWeightConstraints(1.0D, 1.0D);
        policyPanel.setFillConstraints(GridBagConstraints.BOTH);
        policyPanel.setInsetConstraints(new Insets(0, 15, 0, 0));
        if (volume.isLayered() == false)
	        policyPanel.add(plexScrollPane);
        plexPanel.setLayout(new BorderLayout());
		plexPanel.setBorder(new CompoundBorder(VBorderFactory.createTitledEtchedBorder(VxVmCommon.resource.getText("VmVolumeUsageDialog_READ_POLICY_ID")), new VEmptyBorder(0, 8, 8, 8)));

        plexPanel.add(policyPanel, BorderLayout.CENTER);

        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1.0D;
        gbc.weighty = 1.0D;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.NORTHWEST;

        // Called once so the initial message matches the starting button; later changes come from
        // the listeners.
        updateInfoMessage();

        vcontentpanel.add(plexPanel, gbc);

		// This runs after the list is filled. The saved index may point past the end when this
		// volume has fewer data plexes than the one before; the volume's preferred plex, when it
		// has one, is selected instead.
		plexList.setSelectedIndex(plexIndex);
		if (preferPlex != null)
			plexList.setSelectedValue(preferPlex, false);

        setVContentPanel(vcontentpanel);

        // Mnemonics come from the same resource keys as the button labels.
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmVolumeUsageDialog_LAYOUT_ID"), layoutOption);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmVolumeUsageDialog_ROUND_ROBIN"), roundOption);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmVolumeUsageDialog_PREFERRED"), readOption);
    }
}
