package vrts.vxvm.ce.gui.voltasks;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.fs.ce.gui.widgets.ChangeDriveLetterPathPanel;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.PropertySet;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;

/**
 * Implements the dialog for the changing the drive letter or mount
 * point associated with the volume
 */

public class VmChangeDriveLetterPathDialog extends VmTaskDialog
{
    private IData object;

    /**
     * Holds reference to panel responsible for changing drive letter or drive path
     * of the volume at the point of creation.
     */
    public ChangeDriveLetterPathPanel panelChangeDriveLetterPath;

    /**
     * Records if the user has clicked the OK button.
     */
    private boolean isOK = false;

    // ------------------------------------------------------
    /* (non-Javadoc)
     * @see vrts.onegui.vm.dialogs.VBaseDialog#okAction(java.awt.event.ActionEvent)
     */
    protected void okAction( ActionEvent event)
    {
	// Set before closing, so a caller can ask isOKAction after the dialog is gone and tell OK from
	// Cancel.
	isOK = true;
	super.okAction( event);
    }
    
    // ------------------------------------------------------
    /* (non-Javadoc)
     * @see vrts.onegui.vm.dialogs.VBaseDialog#cancelAction(java.awt.event.ActionEvent)
     */
    protected void cancelAction( ActionEvent e)
    {
        // The panel is told about the cancel before the base class closes the dialog, so it can
        // drop any pending changes first.
        panelChangeDriveLetterPath.actOnCancel();
	super.cancelAction(e);
    }

    // --------------------------------------------------------------
    /**
     * Displays the help document corresponding to this dialog box
     */
    public void
      helpAction(ActionEvent event)
    {
	showHelpDocument("DriveLetterPathDialog");
    }
    // ------------------------------------------------------
    /**
     * Constructs the property set used for assigning the drive letter
     * or drive path to the volume
     */
    public void
    constructDLPropset()
    {
	// Should be called after OK, before getDLPropset, so the property set reflects the panel's
	// current choices.
	panelChangeDriveLetterPath.constructDLPropset();
    }

    // ------------------------------------------------------
    /**
     * Returns   property set used for assigning the drive letter
     * or drive path to the volume
     */
    public PropertySet
    getDLPropset()
    {
	return panelChangeDriveLetterPath.getDLPropset();
    }
    
    /**
     * Returns true if the OK button was clicked that dismissed this dialog.
     * 
     * @return true if the OK button was clicked that dismissed this dialog.
     */
    public boolean isOKAction()
    {
        return isOK;
    }
    // ------------------------------------------------------
    /**
     * Creates the dialog for the given disk group.
     */
    public VmChangeDriveLetterPathDialog(VBaseFrame parentFrame,
				      VmDiskGroup work_Diskgroup)
    {
	super( parentFrame,
	       false,	  	//dialog is non-modal
		   "DriveLetterPathDialog_TITLE",
	       work_Diskgroup);
	       
	this.object=work_Diskgroup.getIData();
	
	
	// Mode 1 binds the panel to the disk group data, not to a volume.
	panelChangeDriveLetterPath = new ChangeDriveLetterPathPanel(this.object, 1);

	VContentPanel panel = new VContentPanel();
	panel.add( panelChangeDriveLetterPath);
	
	setVContentPanel( panel);
   
          
    }

    
    
  }
