/*
 * Adds mirrors to a volume. The mirror count lives both in mirrorNum and in a text field, kept in
 * step by the spinner buttons and a document listener. The OS type picks the disk-choice panel: a
 * VmAssignDiskPanel for type 0, otherwise a VmAssignStoragePanel. OK and Apply first call
 * validateData. They then call performOperation, which builds a VmVolumeAddmirror into addMirrorOp
 * and calls the IAction's doOperation. The dialog completes only when that returns true.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VIntegerTextField;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.IAction;
import vrts.vxvm.ce.gui.widgets.Spinner;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeAddmirror;

public class VmAddMirrorDialog
	extends VmTaskDialog
	implements java.awt.event.ActionListener
{
    /**
     * The spinner buttons keep mirrorNum within mirrorMin..mirrorMax (1 to 32); typed text is not
     * clamped.
     */
    private Spinner    mirrorSpinner;
    private int        mirrorNum         = 1;
   	private int        mirrorMax         = 32;
    private int        mirrorMin         = 1;
    private VLabel     mirrorLabel;
    private VIntegerTextField     mirrorText;
    private VoCheckBox  override = new VoCheckBox(VxVmCommon.resource.getText("OVERRIDE_OPTION"));

    private VContentPanel   tablePane     = new VContentPanel();
    private VmAssignDiskPanel pnlAssignDisk;
    private VmAssignStoragePanel pnlAssignStorage;

    private IAction			action;
    private VmVolume			volume;
    /**
     * Replaced in the constructor by getOSType; 0 selects the disk panel, and any other value
     * selects the storage panel.
     */
    private int					OSType 	= 1;
	/**
	 * Null until the first performOperation; each call replaces it, and getAddMirrorOp exposes it.
	 */
	private VmVolumeAddmirror	addMirrorOp;
    
    protected void okAction(ActionEvent ev)
    {
		if(!validateData())
			return;

    	setWaitCursor(true);

    	try
    	{
			// A false result, meaning an XError was logged, keeps the dialog open. Other
			// exceptions, such as a parse failure, are printed here.
			if(performOperation())
	    		super.okAction(ev);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		setWaitCursor(false);
    }

    protected void cancelAction(ActionEvent ev)
    {
		super.cancelAction(ev);
    }

    protected void applyAction(ActionEvent ev)
    {
		if(!validateData())
			return;

		setWaitCursor(true);

		try
		{
			if(performOperation())
	    		super.applyAction(ev);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		setWaitCursor(false);
   }

	public void helpAction(ActionEvent ev)
    {
	   	showHelpDocument("AddMirrorHeader");
    }

    public void actionPerformed(ActionEvent ev)
    {
		if(ev.getSource().equals(mirrorSpinner.getIncrementButton())) 
		{
	    	// At the cap the value stays at 32. A typed 40 also snaps to 32 on the next increment.
	    	if(mirrorNum < mirrorMax) 
				mirrorNum++;
	    	else 
				mirrorNum = mirrorMax;
			updateMirror();
		} 
		else if(ev.getSource().equals(mirrorSpinner.getDecrementButton())) 
		{
	    	// A typed 0 becomes 1 on decrement, because 0 > 1 fails and the minimum is taken.
	    	if(mirrorNum > mirrorMin)
				mirrorNum--;
	    	else 
				mirrorNum = mirrorMin;
			updateMirror();
			}
    }

    public void updateMirror()
    {
		// Writing the text fires the document listener, which parses it back into mirrorNum and
		// enables the action buttons.
		mirrorText.setText(Integer.toString(mirrorNum));
    }

    public void setMirrorNumber()
    {
		// Blank text maps to 0. When setText replaces "2" with "3", removeUpdate can briefly see
		// "" and set 0 before insertUpdate sets 3.
		if (mirrorText.getText().trim().length() > 0)
			mirrorNum = Integer.parseInt(mirrorText.getText());
		 else
			mirrorNum = 0;
    }

    public VmVolumeAddmirror getAddMirrorOp()
    {
		return addMirrorOp;
    }

    public boolean validateData()
    {
		// Only blank text or a literal "0" is rejected here; the number itself is parsed later in
		// performOperation.
		String mirrorstring = mirrorText.getText().trim();
		if(	mirrorstring == null 	||
			mirrorstring.equals("") ||
			mirrorstring.equals("0") )
		{
			JOptionPane.showMessageDialog(
				this,
				VxVmCommon.resource.getText("VmAddMirrorDialog_NUM_MIRRORS"),
		    	VxVmCommon.resource.getText("ERROR_ID"),
		    	JOptionPane.WARNING_MESSAGE);
			return false;
    	}

		// Disks are required only on the disk-panel path with automatic selection off. The
		// storage-panel path always passes.
		if (OSType == 0)
		{
			if (!pnlAssignDisk.getAutoSelect())
			{
				java.util.Vector vtSelected = pnlAssignDisk.getSelectedDisks();
				if(vtSelected != null && vtSelected.size() > 0)
				{
					return true;
		    	}
				else
				{
					JOptionPane.showMessageDialog(this ,
		    					      	      		VxVmCommon.resource.getText("AddMirrorDLG_ERROR"),
		    					      	      		VxVmCommon.resource.getText("ERROR_ID"),
		    					      	      		JOptionPane.WARNING_MESSAGE);
					return false;
		    	}
			}
		}
		return true;
    }


    private final boolean performOperation()
    	throws Exception
    {
		// The count is re-read from the text, not from mirrorNum. A parse failure is thrown
		// outside the try block below and reaches the caller's catch.
		mirrorNum = Integer.parseInt(mirrorText.getText().trim());

		java.util.Vector vSelectedObjects;

		try
		{
 	
			addMirrorOp = new VmVolumeAddmirror(this.volume);
			addMirrorOp.setNmirrors(mirrorNum);
			if(OSType == 0)
			{
				vSelectedObjects = pnlAssignDisk.getSelectedDisks();
				// With nothing selected, no disks are set on the operation.
				if(vSelectedObjects != null && vSelectedObjects.size() > 0)
						addMirrorOp.setDisks(vSelectedObjects);
			}
			else
			{
        		java.util.Vector includedStorage = pnlAssignStorage.getIncludedStorage();
        		java.util.Vector excludedStorage = pnlAssignStorage.getExcludedStorage();
    			int mirrorAcross    =    pnlAssignStorage.getMirrorAcross();
				int stripeAcross	=	 pnlAssignStorage.getStripeAcross();

                addMirrorOp.setAssignedStorage(includedStorage, excludedStorage);

				// The panel values 100 and 200 leave the operation's stripe and mirror settings
				// untouched; any other value is passed on.
				if(stripeAcross != 100)
					addMirrorOp.setStripeAcross(stripeAcross);
				if(mirrorAcross != 200)
					addMirrorOp.setMirrorAcross(mirrorAcross);
			}

            if (override.isSelected())
				addMirrorOp.setOverride(true);
			else
				addMirrorOp.setOverride(false);


  			// The IAction runs the operation, not addMirrorOp directly.
  			action.doOperation();
 		}
		catch(XError err)
		{
			// The XError is logged and false returned, so the caller neither closes nor applies.
			Bug.log(this, err);
			return false;
		}
		return true;
    }
 

    public VmAddMirrorDialog(VBaseFrame frame, VmVolume volume, IAction action)
    {
		super(frame, false, "AddMirrorDLG_TITLE", volume);
		this.action 	= action;
		this.volume		= volume;
		OSType = VxVmCommon.getOSType(this.volume.getIData());

		VContentPanel vContentPanel = new VContentPanel();

		GridBagConstraints  vxgbc 	= new GridBagConstraints();

		// table panel.
		if(OSType == 0)
		{
	    	VmDiskGroup VmObj = this.volume.getDiskGroup();
	    	pnlAssignDisk = new VmAssignDiskPanel(VmObj,volume,false,true);
		}
		else
		{
			boolean bStripeSelected = true;
			int volType 	 = this.volume.getType();
			// Volume types 4 and 5 start the storage panel with the stripe option off; all other
			// types start with it on.
			if ((volType == 4) || (volType == 5))
				bStripeSelected = false;

			pnlAssignStorage = new VmAssignStoragePanel(this.volume.getDiskGroup(),volume,
                                	 			true,
                                				true,
                                				true,
                                				false,
                                				bStripeSelected
                                				);
		}

		VContentPanel labelPanel	= new VContentPanel();
       	VLabel volLabel 			= new VLabel(VxVmCommon.resource.getText("VOLUME_NAME_ID"));
		VLabel volName 			    = new VLabel(this.volume.getName());

		int gridyIndex = 0;
		int gridxIndex = 0;
		// gridyIndex puts the volume name on row 0 and the mirror-count row on row 1.
		labelPanel.placeComponentCaption(volLabel,volName,gridxIndex,gridyIndex++, 1,1);


		// Horizontal Panel
	    mirrorLabel      = new VLabel(VxVmCommon.resource.getText("AddMirrorWizard_NUM_MIRRORS"));

		vxgbc.gridx      = 0;
		vxgbc.gridy      = 0;
		vxgbc.gridwidth  = 1;
		vxgbc.gridheight = 1;
		vxgbc.weightx    = 1.0;
		vxgbc.weighty    = 1.0;
		vxgbc.anchor     = GridBagConstraints.EAST;
		vxgbc.fill       = GridBagConstraints.NONE;
		vxgbc.insets     = VGuiGlobals.emptyInsets;

		VContentPanel mirrorPanel = new VContentPanel();

	    mirrorText       = new VIntegerTextField(5);
		mirrorPanel.add(mirrorText,vxgbc);

		vxgbc.gridx      = 1;
		vxgbc.gridy      = 0;
		vxgbc.weightx    = 0.0;
		vxgbc.weighty    = 0.0;
		vxgbc.fill       = GridBagConstraints.BOTH;
		vxgbc.anchor     = GridBagConstraints.WEST;


	    mirrorSpinner    = new Spinner();
	    mirrorSpinner.getIncrementButton().addActionListener(this);
	    mirrorSpinner.getDecrementButton().addActionListener(this);
	    // Any insertion or removal re-parses the count and re-enables the action buttons;
	    // attribute-only changes are ignored.
	    mirrorText.getDocument().addDocumentListener(new DocumentListener(){
		public final void changedUpdate(DocumentEvent ev){}

		public final void insertUpdate(DocumentEvent ev) {
		    setMirrorNumber();
		    enableDoAction(true);
		}

		public final void removeUpdate(DocumentEvent ev) {
	   	    setMirrorNumber();
		    enableDoAction(true);
		}
	    });

	    mirrorPanel.add(mirrorSpinner,vxgbc);
		labelPanel.placeComponentCaption(mirrorLabel,mirrorPanel,gridxIndex,gridyIndex++, 1,1, VGuiGlobals.insets_5_0_0_0);
		mirrorLabel.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("AddMirrorWizard_NUM_MIRRORS_DESCR"));
		mirrorLabel.setLabelFor(mirrorText);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("AddMirrorWizard_NUM_MIRRORS"), mirrorLabel);
		//Table panel
		vxgbc.gridx      = 0;
		vxgbc.gridy      = 0;
		vxgbc.weightx    = 1.0;
		vxgbc.weighty    = 1.0;
		vxgbc.fill       = GridBagConstraints.BOTH;
		vxgbc.anchor     = GridBagConstraints.CENTER;
		vxgbc.insets     =  VGuiGlobals.insets_10_10_10_10;

		if(OSType == 0)
		{
	    	tablePane.add(pnlAssignDisk,vxgbc);
	    	tablePane.setPreferredSize(new Dimension(550, 350 ));
		}
		else
		{
			tablePane.add(pnlAssignStorage, vxgbc);
			tablePane.setPreferredSize(new Dimension(550, 350 ));
		}

		// Puts the initial count of 1 into the text field, which also fires the listener.
		updateMirror();


		// The index restarts for the outer panel. The label panel goes on row 0 and row 1 is
		// skipped. The table goes on row 2, and the optional override box on row 3.
		gridyIndex = 0;

		vxgbc.gridx       = 0;
		vxgbc.gridy       = gridyIndex++;
		vxgbc.gridwidth	  = 1;
		vxgbc.gridheight  = 1;
		vxgbc.weightx     = 0.0;
		vxgbc.weighty     = 0.0;
		vxgbc.fill        = GridBagConstraints.NONE;
		vxgbc.anchor      = GridBagConstraints.WEST;
		vxgbc.insets 	  = VGuiGlobals.emptyInsets;

		// labelPanel
		vContentPanel.add(labelPanel,vxgbc);
		vContentPanel.placeSeparator(8,8);


		gridyIndex++;
		vxgbc.gridy      = gridyIndex++;
		vxgbc.weightx    = 1.0;
		vxgbc.weighty    = 1.0;
		vxgbc.anchor	 = GridBagConstraints.WEST;
		vxgbc.fill 		 = GridBagConstraints.BOTH;

		// Table panel
		vContentPanel.add(tablePane,vxgbc);

		// override checkbox
	   	if (VxVmCommon.isEMCRunning(this.volume.getIData()))
		{
	   		vxgbc.gridy   	 = gridyIndex++;
		 	vxgbc.weightx 	 = 0.0;
		 	vxgbc.weighty 	 = 0.0;
		   	vxgbc.fill		 = GridBagConstraints.NONE;
			vxgbc.insets	= new  Insets(10, 15, 0, 0);
		   	override.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("OVERRIDE_OPTION_DESCR"));	  

			MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("OVERRIDE_OPTION"), override);	  
			vContentPanel.add(override,vxgbc);

		}

 		setVContentPanel(vContentPanel);
		// Sizes the dialog to its contents, including the 550×350 preferred size of the table
		// pane.
		pack();		
    }
}
