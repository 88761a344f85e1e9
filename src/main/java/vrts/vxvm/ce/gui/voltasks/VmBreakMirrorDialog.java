package vrts.vxvm.ce.gui.voltasks;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.fs.ce.gui.widgets.ChangeDriveLetterPathPanel;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.IAction;
import vrts.vxvm.ce.gui.widgets.ImageList;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmPlexDissocmirror;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * The Dialog box implementation for breaking a mirror of a volume
 */
public class VmBreakMirrorDialog extends VmTaskDialog
{

    private VmVolume object;
    private IAction action;
    private VmVolume volume;
    private Vector plexsInList;
    private Vector volumeInList;
    private int nSelIndex = 0;
    private ChangeDriveLetterPathPanel panelAssignDriveLetterPath;

    private GridBagConstraints gbc;			

    private ImageList plexList = new ImageList( true);
    private String sColumn;
    private int plexCount = 0;
    private VBaseFrame baseframe;

// Dialog components
    private VLabel lblVolume = new VLabel(VxVmCommon.resource.getText("VOLUME_NAME_ID"));
    private VLabel description
            = new VLabel( VxVmCommon.resource.getText( "VmBreakMirrorDialog_DESCRIPTION"),
            JLabel.LEFT);
/**
 * Fills the plexList with the non-snapshot plexes of the volume.
 */
public void
updatePlexList()
{
Vector plexes = volume.getNonSnapPlexes();
    plexList.updateList( plexes);
// if we have atleast one plex, set the first element of the plexList
// to be the default selected item.
    if( plexList.getModel().getSize() > 0)
	plexList.setSelectedIndex( 0);
}
/**
 * This function is called when the user presses the OK button
 * of the dialog.
 */
protected void
okAction(ActionEvent e)
{
	setWaitCursor(true);
	Vector plexes = plexList.getSelectedObjects();
			
	// Making sure that either there is atleast one plex selected for breaking
	// mirror or not

	if (plexes != null && plexes.size() >= 1) {
		boolean failed = false;

	    		// Here, we would allow multiple selection and do
	    		// an operation on each one of them

			for( int i = 0; i < plexes.size(); i++){
    		try{

	    		VmPlex dPlex = (VmPlex)plexes.elementAt(i);

				// Get an instance of the operation that has to be done

	    		VmOperation dead = new VmPlexDissocmirror(dPlex);

					// Set the options

				if(panelAssignDriveLetterPath.getAssignOption() == 1)  // Assign Drive Letter
				{
					dead.setParameter("DRIVE LETTER",panelAssignDriveLetterPath.getDriveLetter());
				}

					// Perform the operation

	    		dead.doOperation();

	    	} // end of try

		catch(XError err) {
	    		if (Bug.DEBUGWARN)
				{
					Bug.warn("Break Mirror operation failed");
					Bug.stackTrace(err);
				}
			failed = true;
		}

			}
		// The operation has already shown the server's error; the dialog stays open.
		if (failed) {
			setWaitCursor(false);
			return;
		}

		// The dialog is closed only when every operation succeeded; on failure it stays open.
		super.okAction(e);
		setWaitCursor(false);
		return;
	}

	else {
		// Show the dialog box and return 

		setWaitCursor(false);
		JOptionPane.showMessageDialog( baseframe, 
									VxVmCommon.resource.getText("VmBreakMirrorDialog_ERROR_MESSAGE"),
									VxVmCommon.resource.getText("VmBreakMirrorDialog_TITLE_ID"),
									JOptionPane.WARNING_MESSAGE);	
	}
}
/**
* This function is called when the user presses the Cancel button
*/
protected void
cancelAction(ActionEvent e)
{
    super.cancelAction(e);
}
   /**
     * Shows the help topic for this dialog.
     */
    public void helpAction( ActionEvent e) {
	showHelpDocument( "BreakMirrorDialog");
    }
/**
 * This function creates the volumes list
 * @return Returns a Vector of the disk group's VmVolume objects that have more than one mirror
 */


private final Vector  getVolumeList() {
Vector vols = new Vector();
int volumeIndex = 0;

    // This sets the volume field, which the constructor then reads in updatePlexList and in the
    // drive letter panel. It must run first, or those calls hit a null volume.
    volume = object;
    VmDiskGroup dg = volume.getDiskGroup();
    Vector volumes = VxVmCommon.getChildren( dg.getIData(), 
			Codes.vrts_vxvm_volume);
    volumes = VmObjectFactory.createVolumes( volumes);
    for(int i=0; i<volumes.size(); ++i) {
	VmVolume v = (VmVolume)volumes.elementAt(i);
            // Only volumes with two or more mirrors can lose one, so single-mirror volumes are
            // skipped. They are not counted in volumeIndex either, so nSelIndex points into the
            // filtered list.
            if (v.getNummirrors() > 1) {
	    vols.addElement(v);
	    // If the current volume has one mirror or fewer, nSelIndex stays 0.
	    if(v.getId().equals(volume.getId())) {
		nSelIndex = volumeIndex;
	    }
	    volumeIndex++;
	}
    }

    return (vols);
}
/**
 * Creates the dialog for the given volume.
 */
public VmBreakMirrorDialog(VBaseFrame parentFrame,
			   VmVolume work_Vol,
			   IAction Action)
{
    super( parentFrame,
	   false,			//dialog is non-modal
	   "VmBreakMirrorDialog_TITLE_ID",
	   work_Vol);

    object = work_Vol;
    action = Action;
    baseframe = parentFrame;
    int row = 0;
    int column = 0;

    gbc = new GridBagConstraints();
    
    VContentPanel panel = new VContentPanel();
    volumeInList = new Vector();
    // Beyond its return value, getVolumeList is needed for setting volume, which updatePlexList
    // below depends on.
    volumeInList = getVolumeList();
   JLabel tempLabel;
    tempLabel= new VLabel( object.getName( ));
    panel.placeComponentCaption(lblVolume, tempLabel, column, row,
				1, 1);
    row++;

    panel.placeSeparator(8, 2);
    tempLabel.getAccessibleContext().setAccessibleDescription( VxVmCommon.resource.getText( "VOLUME_ID_DESCR"));
    row++;
    gbc.gridy = row;
    gbc.anchor = gbc.WEST;
    gbc.weighty = 0.0;
    gbc.gridwidth=2;
    gbc.fill = gbc.NONE;
    gbc.insets = VGuiGlobals.insets_10_0_0_0;
    
    panel.add(description, gbc);

plexList.setSortEnabled(true);
plexList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION);
plexList.setBorder(new EmptyBorder(0, 4, 0, 0));
// Runs after volume has been set by getVolumeList, because the plex list is read from it.
updatePlexList();

VScrollPane plexScrollPane = new VScrollPane( plexList);
row++;
gbc.gridx = column;
gbc.gridy = row;
gbc.fill = gbc.BOTH;
gbc.weightx = 1.0d;
gbc.weighty = 1.0d;
gbc.gridwidth = 2;
gbc.insets = VGuiGlobals.emptyInsets;
panel.add( plexScrollPane, gbc);
row++;


panel.placeSeparator(8, 2);

		
		// Assign Drive Letter option

		VPanel pAssignDLPanel = new VPanel(new GridBagLayout());
		
		
		VLabel dpDescriptiveLabel = new VLabel(VxVmCommon.resource.getText("VmBreakMirrorDialog_DR_DESCRIPTION"));
		// The volume's own data goes to the drive letter panel, with mode 2, unlike the 1 used by
		// the drive letter path dialog.
		panelAssignDriveLetterPath = new ChangeDriveLetterPathPanel(volume.getIData(),2);

		pAssignDLPanel.add(dpDescriptiveLabel,
                           new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                      GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                      new Insets(0, 0, 0, 0), 0, 0));
		pAssignDLPanel.add(panelAssignDriveLetterPath,
                           new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                                      GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                      new Insets(0, 0, 0, 0), 0, 0));

		row++;

		gbc.gridy = row;
		gbc.anchor = gbc.WEST;
		gbc.weighty = 0.0;
		gbc.gridwidth=2;
		gbc.fill = gbc.NONE;
		gbc.insets = VGuiGlobals.insets_10_0_0_0;

		panel.add( pAssignDLPanel, gbc);	
		
		
	setVContentPanel(panel);
	pack();
}

} // End of class definition
