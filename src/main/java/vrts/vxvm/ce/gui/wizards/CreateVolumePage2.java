/*
 * Attributes page of the create-volume wizard: it shows a VmCreateVolumeDialogPanel for a disk
 * group and, on Next, validates the entered attributes. actOnNext runs its checks in a fixed
 * order, and the first one that fails keeps the wizard on this page by returning
 * "CreateVolumePage2", in most cases after a warning dialog. Only when every check passes are the
 * panel's values copied into the wizard, together with the disk group. The disk group field is
 * shared between the panel and the checks, and it is replaced by the panel's selected disk group
 * when one is reported. The OS type of the disk group chooses which name checks run.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import vrts.common.ui.VPanel;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.voltasks.VmCreateVolumeDialogPanel;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 *Attributes Page of the Create Volume Wizard 
 */

public class CreateVolumePage2
    extends DefaultWizardPage {
    public static final String PAGE_ID = "CreateVolumePage2";
    /**
     * Wizard that receives the collected attributes after validation.
     */
    CreateVolumeWizard m_parentHandle;
    /**
     * Starts as the constructor's disk group; actOnNext replaces it with the panel's selection,
     * and all later checks use it.
     */
    VmDiskGroup diskGroup;
    public VmCreateVolumeDialogPanel cvp;

    /**
     * Needs diskGroup and m_parentHandle to be set first, which the constructor does before
     * calling it; the panel sits in CENTER so it fills the page.
     */
    public  VPanel buildUI () {
	VPanel vPanel = new VPanel();
	vPanel.setLayout (new BorderLayout());
	cvp = new VmCreateVolumeDialogPanel(diskGroup.getIData(), m_parentHandle.getAction());
	vPanel.add(cvp, BorderLayout.CENTER);
	return vPanel;
    }
    /**
     * Validation method for wizard
     */
    public String actOnNext () {
	String volumeName = cvp.getVolumeName();
	String volumeSize = cvp.getVolumeSize();

	// When the factory throws InvalidTypeException, diskGroup keeps its previous value.
	if (cvp.getDiskGroupObject() != null) {
	    try {
		diskGroup =
		    VmObjectFactory.createDiskGroup(cvp.getDiskGroupObject());
	    }
	    catch (InvalidTypeException e) {
		// nothing should happen here
	    }
	}

	if (Bug.DEBUGLOG) {
	    Bug.log(this, "actOnNext");
	    Bug.log(this, "Volume Name = " + volumeName);
	    Bug.log(this, "Volume Size = " + volumeSize);
	}	  

	JFrame vFrame = (JFrame) Environment.getParentFrame();
	// An OS type of 0 selects the isVolumeNameValid path and the later disk-count checks for
	// logging; any other value selects the duplicate and empty name checks.
	int osType = VxVmCommon.getOSType(diskGroup.getIData());

	// Check for empty or wrong volume name
	if (osType != 0) { 	
	    // volumeExists is evaluated before the length test, so an empty name reaches the
	    // empty-name branch below.
	    if (VxVmCommon.volumeExists(diskGroup.getIData(), volumeName) && (volumeName.length() > 0)) {
		JOptionPane.showMessageDialog(this, volumeName + 
					      VxVmCommon.resource.getText("CreateVolumeWizard_VOLEXISTS_MESSAGE_ERROR"),
					      VxVmCommon.resource.getText("CreateVolumeWizard_TITLE_ERROR"),
					      JOptionPane.WARNING_MESSAGE);
		return("CreateVolumePage2");
	    } 
	   else if (volumeName.length() < 1) {
	     JOptionPane.showMessageDialog(this, VxVmCommon.resource.getText("CreateVolumeWizard_NOVOLNAME_MESSAGE_ERROR"),
	       VxVmCommon.resource.getText("CreateVolumeWizard_TITLE_ERROR"),
	       JOptionPane.WARNING_MESSAGE);
	     return("CreateVolumePage2");
	   }
	}
	// Check for the size
	if (cvp.getVolumeSizeSectors() < 1) {
	    JOptionPane.showMessageDialog(this, VxVmCommon.resource.getText("CreateVolumeWizard_NOSIZE_MESSAGE_ERROR"),
			VxVmCommon.resource.getText("CreateVolumeWizard_TITLE_ERROR"),
			JOptionPane.WARNING_MESSAGE);
	    return("CreateVolumePage2");
	}
	volumeName.trim();
	// For OS type 0, an empty name skips both name checks; a non-empty name must pass
	// isVolumeNameValid and then validateObjectName, each given the trimmed name.
	if (osType == 0) {
	  if (volumeName.length() > 0) {
	    if (!VxVmCommon.isVolumeNameValid(VxVmCommon.resource.getText("CreateVolumeWizard_TITLE_ERROR"),
						       volumeName.trim(), diskGroup.getIData() )) {
	      return("CreateVolumePage2");
	    }
	    else if (!VxVmCommon.validateObjectName(VxVmCommon.resource.getText("VxGuiUtil_VOLUME"), volumeName.trim(),
						       diskGroup.getIData() )) {
	      return("CreateVolumePage2");
	    }
	    
	  }
	}
	else {
		// Trim the Volume Name before validating it
		if (!VxVmCommon.validateObjectName(VxVmCommon.resource.getText("VxGuiUtil_VOLUME"), volumeName.trim(),
						   diskGroup.getIData() )) {
	      // For other OS types, only validateObjectName runs here, on the trimmed name.
	      return("CreateVolumePage2");
	    }
	}
	// check versioning only for selected logging
	if ((cvp.getLoggingEnabled() == true) &&
	    !VxVmCommon.isLoggingSupportOK(diskGroup.getIData())) {
	    // Logging support is checked only when logging is selected.
	    return("CreateVolumePage2");
	}
	// check for striped size

	if (cvp.getStripedSize() == -1) {
	    // The panel reports -1 for stripe size, mirror count and column count when an entry is
	    // invalid; they are checked in that order, each with its own message.
	    JOptionPane.showMessageDialog(this, VxVmCommon.resource.getText("CreateVolumeWizard_INVALID_STRIPE_ERROR"),
			VxVmCommon.resource.getText("CreateVolumeWizard_TITLE_ERROR"),
			JOptionPane.WARNING_MESSAGE);
	    return("CreateVolumePage2");
	}
	if (cvp.getNumberMirrors() == -1) {
	    JOptionPane.showMessageDialog(this, VxVmCommon.resource.getText("CreateVolumeWizard_INVALID_MIRROR_ERROR"),
			VxVmCommon.resource.getText("CreateVolumeWizard_TITLE_ERROR"),
			JOptionPane.WARNING_MESSAGE);
	    return("CreateVolumePage2");
	}
	if (cvp.getNumberColumns() == -1) {
	    JOptionPane.showMessageDialog(this, VxVmCommon.resource.getText("CreateVolumeWizard_INVALID_COLUMN_ERROR"),
			VxVmCommon.resource.getText("CreateVolumeWizard_TITLE_ERROR"),
			JOptionPane.WARNING_MESSAGE);
	    return("CreateVolumePage2");
	}
	// check for number of columns
	int type = cvp.getVolumeLayout();
	// Only layouts 1 and 2 go through the column and stripe checks: layout 2 needs at least 2
	// columns, and layout 1, which uses the RAID5 column message, needs at least 3.
	if (type == 2 ||
	    type == 1) {
	    int ncolumns = cvp.getNumberColumns();
	    if (ncolumns < 2 && type == 2) {
		JOptionPane.showMessageDialog(this, VxVmCommon.resource.getText("CreateVolumeWizard_NCOLUMN_MESSAGE_ERROR"),
			VxVmCommon.resource.getText("CreateVolumeWizard_TITLE_ERROR"),
			JOptionPane.WARNING_MESSAGE);
		return("CreateVolumePage2");
	    }
	    if (ncolumns < 3 && type == 1) {
		JOptionPane.showMessageDialog(this, VxVmCommon.resource.getText("CreateVolumeWizard_RAID5_NCOLUMN_MESSAGE_ERROR"),
			VxVmCommon.resource.getText("CreateVolumeWizard_TITLE_ERROR"),
			JOptionPane.WARNING_MESSAGE);
		return("CreateVolumePage2");
	    }

	    // Catches a stripe unit size of 0, since -1 was already rejected above.
	    if (cvp.getStripedSize() < 1) {
		JOptionPane.showMessageDialog(this, VxVmCommon.resource.getText("CreateVolumeWizard_SUS_MESSAGE_ERROR"),
			VxVmCommon.resource.getText("CreateVolumeWizard_TITLE_ERROR"),
			JOptionPane.WARNING_MESSAGE);
	    	return("CreateVolumePage2");
	    }

	    // Each column needs its own disk. Example: 4 columns with 3 disks in the group fails, and
	    // the message is formatted with "4".
	    if (ncolumns > diskGroup.getDisks().size()) {
		String errorMsg = VxVmCommon.resource.getText("CreateVolumeWizard_NCOLSIZE_MESSAGE_ERROR");

		Object args[] = {
		     Integer.toString(ncolumns)
		};

		errorMsg = java.text.MessageFormat.format(errorMsg, args);
	      JOptionPane.showMessageDialog (
				this,
				errorMsg,
				VxVmCommon.resource.getText("ERROR_ID"),
				JOptionPane.WARNING_MESSAGE);
		return("CreateVolumePage2");
	    }
	    if (cvp.getMirrored() == true) {
		// Mirrors multiply the disks needed. Example: 2 mirrors times 3 columns needs 6 disks, so
		// a group of 5 fails with "6" in the message.
		if (cvp.getNumberMirrors() * ncolumns >
		    diskGroup.getDisks().size()) {                  
		    String errorMsg = VxVmCommon.resource.                 
			getText("CreateVolumeWizard_NCOLSIZE_MESSAGE" +
				"_ERROR");                              
		    Object args[] = { Integer.toString(cvp.    
			getNumberMirrors()*ncolumns) };             
		    errorMsg = java.text.MessageFormat.
			format(errorMsg, args);                     
		    JOptionPane.showMessageDialog(
			 this,                                      
			 errorMsg,                                  
			 VxVmCommon.resource.getText("ERROR_ID"), 
			 JOptionPane.WARNING_MESSAGE);                
		    return("CreateVolumePage2");      
		}                     
	    }


	}
						  
	// check for simple volumes selected and mirrored checkbox
	if (cvp.getMirrored() == true) {

	    // Applies to every layout: the mirror count may not exceed the disk count; otherwise fewer
	    // than 2 mirrors is rejected unless the layout is 2 or 3.
	    if (cvp.getNumberMirrors() > diskGroup.getDisks().size()) {                   
      
		String errorMsg = VxVmCommon.resource.                 
		    getText("CreateVolumeWizard_NCOLSIZE_MESSAGE_ERROR");                              
		Object args[] = { Integer.toString(cvp.getNumberMirrors()) };
		errorMsg = java.text.MessageFormat.                                           
		    format(errorMsg, args);                     
		JOptionPane.showMessageDialog(
		    this,                                      
		    errorMsg,                                  
		    VxVmCommon.resource.getText("ERROR_ID"), 
		    JOptionPane.WARNING_MESSAGE);                
		return("CreateVolumePage2");                                                            
	    }                                                                                    
	    else if (cvp.getNumberMirrors() < 2 &&
		     type != 2 &&
		     type != 3) {
		JOptionPane.showMessageDialog(this, VxVmCommon.resource.getText("CreateVolumeWizard_NMIRROR_MESSAGE_ERROR"),
			VxVmCommon.resource.getText("CreateVolumeWizard_TITLE_ERROR"),
			JOptionPane.WARNING_MESSAGE);
		return("CreateVolumePage2");
	    }
	}
	// do final checking for enough disks in disk group
	if (osType == 0) { 	
	    // For OS type 0 with logging on, layout 1 needs at least 4 disks in the group, and the
	    // other layouts need at least 2.
	    if (cvp.getLoggingEnabled()) {

		if (cvp.getVolumeLayout() == 1) {
		    if (diskGroup.getDisks().size() < 4) {
			JOptionPane.showMessageDialog(this, VxVmCommon.resource.getText("CreateVolumeWizard_RAID5_MESSAGE_ERROR"),
			        VxVmCommon.resource.getText("CreateVolumeWizard_TITLE_ERROR"),
			        JOptionPane.WARNING_MESSAGE);
		        return("CreateVolumePage2");
		    }
		}
		else if (diskGroup.getDisks().size() < 2) {
		    JOptionPane.showMessageDialog(this, VxVmCommon.resource.getText("CreateVolumeWizard_MIRROR_MESSAGE_ERROR"),
			        VxVmCommon.resource.getText("CreateVolumeWizard_TITLE_ERROR"),
			        JOptionPane.WARNING_MESSAGE);
		    return("CreateVolumePage2");
		}
	    }
	}
	// save our results...
	m_parentHandle.setVolumeSizeString(cvp.getVolumeSize());
	// Values are read fresh from the panel and stored only after all checks pass; the volume name
	// is stored as the panel returns it, untrimmed.
	m_parentHandle.setVolumeSize(cvp.getVolumeSizeSectors());
	m_parentHandle.setVolumeLayout(cvp.getVolumeLayout());
	m_parentHandle.setVolumeComment(cvp.getVolumeComment());
	m_parentHandle.setVolumeName(cvp.getVolumeName()) ;
	m_parentHandle.setNumberMirrors(cvp.getNumberMirrors());
	m_parentHandle.setLog(cvp.getLoggingEnabled());
	m_parentHandle.setInitializeZero(cvp.getInitializeZero());
	m_parentHandle.setNoLayeredVolumes(cvp.getNoLayeredVolumes());
	m_parentHandle.setMirrored(cvp.getMirrored());
	m_parentHandle.setNumberMirrors(cvp.getNumberMirrors());
	m_parentHandle.setNumberColumns(cvp.getNumberColumns());
	m_parentHandle.setStripeUnitSize(cvp.getStripedSize());
	m_parentHandle.setVolumeSizeForSpecifications(cvp.getVolumeSizeForSpecifications());
	m_parentHandle.setVolumeSizeInByte(cvp.getVolumeSizeInByte());

	// The stored disk group may be the one picked in the panel rather than the one given to the
	// constructor.
	m_parentHandle.setDiskGroup(diskGroup);
	m_parentHandle.setSpecification("CreateVolumePage2");
	// The file system page's label is updated only when the wizard has one.
	if (m_parentHandle.fs != null)
		m_parentHandle.fs.updateFSLabel(cvp.getVolumeName());
	
	return(super.m_nextPage);
    }
    
    public void actOnHelp() {
	VxVmCommon.showDocument("NewVolumeSelectAttributesScreen");
    }

    
     
    /**
     * diskGroup and m_parentHandle are assigned before setUIPanel(buildUI()), because buildUI
     * reads both.
     */
    public CreateVolumePage2 (CreateVolumeWizard wizInstance,
			      String title,
			      String icon, 
			      VmDiskGroup obj) {
	super(wizInstance, title, icon);


	diskGroup = obj;
	m_parentHandle = wizInstance;
	setTitle(VxVmCommon.resource.getText("CreateVolumeWizard_TITLE"));
	setDescription(VxVmCommon.resource.getText("CreateVolumeWizard_DESCRIPTION"));
	setUIPanel(buildUI());
	setSkipButtonFlags(1);
	setFinishButtonFlags(1);
	setWaterMark(VxVmImages.CREATE_VOLUME_BANNER);
    }


}
