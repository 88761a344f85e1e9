/*
 * Opens a volume-creation wizard or dialog for a disk group and, once that UI supplies its
 * operations, creates the volume. doOperation reads the create operation, the file-system
 * operation, the chosen group and the volume name from whichever UI the wizard-mode preference
 * selects. For a non-zero OS type it runs the create operation on its own. When the task later
 * completes, change finds the new volume by name and runs the stored file-system operation on it
 * once. For OS type 0 it instead adds a createex flag, plus optional assign and format property
 * sets, to the same create request. assignDriveLetter and createNTFSys build and dispatch
 * interface operations directly on an IData object.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.XErrorHelper;
import vrts.util.Bug;
import vrts.vxfs.util.objects.VxFileSystemCreate;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.VmCreateVolumeDialog;
import vrts.vxvm.ce.gui.wizards.CreateVolumeWizard;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmVolume;

public class DGCreateVolAction extends DefaultTaskAction {

    /**
     * The group the action was opened for. Its OS type decides whether the create operation runs
     * asynchronously.
     */
    protected VmDiskGroup diskGroup;
    protected CreateVolumeWizard wizard;
    protected VmCreateVolumeDialog dialog;
    /**
     * These values are captured in doOperation so that change can create the file system after the
     * volume task finishes.
     */
    private VxFileSystemCreate fsCreate;
    private VmDiskGroup selDiskGroup;
    private String selVolumeName;
    /**
     * Set once the file-system step has been attempted, so later change calls do not repeat it.
     */
    private boolean createdFileSystem = false;


    public DGCreateVolAction(VmDiskGroup diskGroup, ImageIcon icon) {
	super(VxVmCommon.resource.getText("CREATE_VOLUME_ID"), icon);
	this.diskGroup = diskGroup;
    }


    public DGCreateVolAction(VmDiskGroup diskGroup) {
	super(VxVmCommon.resource.getText("CREATE_VOLUME_ID"));
	this.diskGroup = diskGroup;
    }


    /**
     * Reads the wizard-mode preference several times. Each read must give the same value for the
     * wizard and dialog paths to match.
     */
    public OperationResponse doOperation() throws XError {
        if((Boolean) VxVmCommon.vup.get("wizardMode"))
           wizard.setVisible(false);

          OperationResponse or = null;
	  VmOperation vmoCreate;
          if((Boolean) VxVmCommon.vup.get("wizardMode")) {
          vmoCreate = wizard.getCreateVolumeOp();
          fsCreate = wizard.getCreateFSOp();
          selDiskGroup = wizard.getDiskGroup();
          selVolumeName  = wizard.getVolumeName();
          }
	  else {
          vmoCreate = dialog.getCreateVolumeOp();
          fsCreate = dialog.getCreateFSOp();
          selDiskGroup = dialog.getDiskGroup();
          selVolumeName  = dialog.getVolumeName();
          }

	  // Configuration comes before the asynchronous flag is set.
	  super.configureOperation(vmoCreate);

	  // Uses the group the action was opened for, while the branches below test the group chosen
	  // in the UI.
	  if (VxVmCommon.getOSType(diskGroup.getIData()) != 0){
              vmoCreate.setAsynchronous(true);
          }

          // For a non-zero OS type, only the volume is created here. The file system follows in
          // change once the task completes.
          if ((Boolean) VxVmCommon.vup.get("wizardMode")) {
              if (VxVmCommon.getOSType(wizard.getDiskGroup()) != 0){
                  or = vmoCreate.doOperation();
                  VmProgress vmp = vmoCreate.getTask();
                  if (vmp != null) {
                      setTask(vmp);
                  }
                  return or;
              }
          }
          else if (VxVmCommon.getOSType(dialog.getDiskGroup()) != 0){
              or = vmoCreate.doOperation();
              VmProgress vmp = vmoCreate.getTask();
              if (vmp != null) {
                  setTask(vmp);
              }
              return or;
          }

        //Begin for Windows

          if((Boolean) VxVmCommon.vup.get("wizardMode")) {
          if(VxVmCommon.getOSType(wizard.getDiskGroup()) == 0){
              // Properties are inserted into the create operation's own input set, so they travel
              // with the same request.
              PropertySet psVolume = vmoCreate.getInputPropertySet();
              Property pCreateEx = new Property();
              pCreateEx.setKey("createex");
              pCreateEx.setPropertyType(1);
              pCreateEx.setValue(new Bool(true));
              psVolume.insert(pCreateEx);
              //-- Drive L/ path propertySet
              if(wizard.getAssignOption() > 0) {
                  wizard.dlPathPage.panelAssignDriveLetterPath.constructDLPropset();
                  PropertySet aconfig = wizard.dlPathPage.panelAssignDriveLetterPath.getDLPropset();
                  Property psConfig = new Property();
                  psConfig.setKey("assignin");
                  psConfig.setPropertyType(10);
                  psConfig.setValue(aconfig);
                  psVolume.insert(psConfig);
              }
              //-- File System propertySet
              if(wizard.getFormatEnable()) {
                  wizard.fs.panelCreateFS.constructWindosFSPropset();
                  PropertySet fsconfig = wizard.fs.panelCreateFS.getFSPropertySet();
                  Property fsConfig = new Property();
                  fsConfig.setKey("formatin");
                  fsConfig.setPropertyType(10);
                  fsConfig.setValue(fsconfig);
                  psVolume.insert(fsConfig);
              }
              or = vmoCreate.doOperation();
              VmProgress vmp = vmoCreate.getTask();
              if (vmp != null) {
                  setTask(vmp);
              }
              return or;
          }
          }
         else {
         if(VxVmCommon.getOSType(dialog.getDiskGroup()) == 0){
              PropertySet psVolume = vmoCreate.getInputPropertySet();
              Property pCreateEx = new Property();
              pCreateEx.setKey("createex");
              pCreateEx.setPropertyType(1);
              pCreateEx.setValue(new Bool(true));
              psVolume.insert(pCreateEx);
              //-- Drive L/ path propertySet
              if(dialog.cvp.isOKDriveLetterPath() && dialog.cvp.getAssignOption() > 0) {
                  dialog.cvp.constructDLPropset();
                  PropertySet aconfig = dialog.cvp.getDLPropset();
                  Property psConfig = new Property();
                  psConfig.setKey("assignin");
                  psConfig.setPropertyType(10);
                  psConfig.setValue(aconfig);
                  psVolume.insert(psConfig);
              }
              //-- File System propertySet
              if(dialog.cvp.isOKCreateFS() && dialog.cvp.getFormatEnable()) {
                  dialog.cvp.constructWindosFSPropset();
                  PropertySet fsconfig = dialog.cvp.getFSPropertySet();
                  Property fsConfig = new Property();
                  fsConfig.setKey("formatin");
                  fsConfig.setPropertyType(10);
                  fsConfig.setValue(fsconfig);
                  psVolume.insert(fsConfig);
              }
              or = vmoCreate.doOperation();
              VmProgress vmp = vmoCreate.getTask();
              if (vmp != null) {
                  setTask(vmp);
              }
              return or;
            }
              ////End for Windows
       }
          // Reached only when no branch above ran, in which case or is still null.
          return or;
        }
    /**
     * Finds the interface on idat whose id matches guiassignguid, ignoring case, and dispatches
     * operation 8001 to it. Assign option 1 sends DRIVE LETTER and option 3 sends MOUNT POINT. Any
     * other option sends an empty property set. It stops after the first match, and an XError is
     * reported in an error dialog instead of being thrown.
     */
    private final void assignDriveLetter(IData idat) {
        Vector vif = idat.queryInterfaces();
        int num = vif.size();
        String ifname;
        GUID ifgid;
        final String guiassignguid = new String("{2F0EAFCD-7B86-4F9B-BD98-D61CE4211F8F}");
        String Errmessage;
        String dlname = null;
        String mpname = null;
        dlname = wizard.getDriveLetter();
        mpname = wizard.getMountPoint();
        int DriveLetter;
        VBaseFrame vbf=(VBaseFrame) Environment.getParentFrame();
        // Both name values are read up front, but only the one matching this option is sent. For
        // example, option 3 sends only mpname.
        DriveLetter = wizard.getAssignOption();


        for(int i=0; i < num; i++) {
            ifgid = (GUID)vif.elementAt(i);
            ifname = ifgid.toString();
            if(ifname.equalsIgnoreCase(guiassignguid)) {
                try {
                    ISISOperation op1 = new ISISOperation(0, 8001);
                    PropertySet ips1 = new PropertySet();
                    op1.setOperationValue("ObjectId", idat.getId());
                    op1.setOperationValue("InterfaceId", ifgid);
                    op1.setOperationValue("InputPropertySet", ips1);


                    Property PflagDriveLetter = new Property();
                              if (DriveLetter == 1) {
                              PflagDriveLetter.setKey("DRIVE LETTER");
                              PflagDriveLetter.setPropertyType(7);
                              PflagDriveLetter.setValue(new UnicodeString(dlname));
                              }

                              Property PflagMountPoint = new Property();
                              if (DriveLetter == 3) {
                              PflagMountPoint.setKey("MOUNT POINT");
                              PflagMountPoint.setPropertyType(7);
                              PflagMountPoint.setValue(new UnicodeString(mpname));
                              }


                    op1.setOperationValue("InputPropertySet", ips1);
                    try {
                       if (DriveLetter == 1){
                              ips1.insert(PflagDriveLetter);
                              }
                       if (DriveLetter == 3){
                              ips1.insert(PflagMountPoint);
                              }
                       idat.callDispatch(op1);
                    } catch (XError xe) {
                       // Rethrown to the outer handler, which reports it.
                       throw xe;
                    }
                } catch (XError xe) {
                    XErrorHelper xeh = new XErrorHelper();
                    Errmessage = "Assign Drive Letter Failed!";
                    // The dialog shows the fixed Errmessage text, because that string is not
                    // reassigned after processXError.
                    xeh.processXError(Errmessage, xe);
                    JOptionPane.showMessageDialog(vbf,
                                                  Errmessage,
                                                  "Error",
                                                  JOptionPane.ERROR_MESSAGE);
                }
                // Returns after the first matching interface, whether or not the dispatch
                // succeeded.
                return;
            }
        }
    }


    /**
     * Does nothing when either the file-system operation or the volume is null. Errors are only
     * logged through Bug.log, with no dialog shown.
     */
    private final void createFileSystem(VmVolume vmVol) {
            try {
                    if (fsCreate != null && vmVol != null) {
                            ((VmOperation) fsCreate).setObject(vmVol);
                            ((VmOperation) fsCreate).doOperation();
                            VmProgress vmp = ((VmOperation) fsCreate).getTask();
                            if (vmp != null) {
                                    // Replaces the tracked task, so progress now follows the
                                    // file-system creation.
                                    setTask(vmp);
                            }
                    }
            }
            catch (XError xe) {
                    Bug.log(xe);
            }
    }


    /**
     * Receives object updates. When the inherited taskCompleted flag is true, it runs the deferred
     * file-system step once.
     */
    public void change(VmObject vmo) {
            super.change(vmo);
            if (taskCompleted && !createdFileSystem) {
                    // Looks up the volume by name among the chosen group's children and takes
                    // element 0, so at least one match must exist.
                    VmVolume vol = (VmVolume) VmObjectFactory.createVolumes(VmObjectFactory.getChildren(selDiskGroup.getIData(), Codes.vrts_vxvm_volume, "Name", selVolumeName)).elementAt(0);
                    createFileSystem(vol);
                    // Set even when fsCreate was null, so the lookup happens at most once per
                    // action.
                    createdFileSystem = true;
            }
    }


    /**
     * Finds interfaces on idat whose id matches guid_fsctrl and dispatches operation 7001 with six
     * format properties. Type id and label come from the wizard; compression is false, quick
     * format is true, the allocation unit is 512 and force is false. Unlike assignDriveLetter it
     * does not stop at the first match, so each matching interface is called. Failures are
     * reported in an error dialog.
     */
    private final void createNTFSys(IData idat) {
        Bug.log("Enter Create FSys for Windows");
        int num;
        String ifname;
        String errmessage;
        ISISOperation op;
        JFrame pframe=(JFrame)Environment.getParentFrame();
        Vector vif = idat.queryInterfaces();
        num = vif.size();
        final String guid_fsctrl = new String("{307c508a-2086-4367-ad57-008f242d6220}");

        for(int i=0; i < num; i++) {
            GUID gid = (GUID)vif.elementAt(i);
            ifname = gid.toString();
            if(Bug.DEBUGLOG)Bug.log("fsInterface " + i + " " + ifname);
            if(ifname.equalsIgnoreCase(guid_fsctrl)){
                if(Bug.DEBUGLOG)Bug.log("matched " + guid_fsctrl);
                op = new ISISOperation(0, 7001);

                try {
                    op.setOperationValue("ObjectId", idat.getId());
                    op.setOperationValue("InterfaceId", gid);
                    PropertySet cps = new PropertySet();
                    op.setOperationValue("InputPropertySet", cps);

                    Property PflagFS_type_id = new Property();
                    PflagFS_type_id.setKey("FS_TYPE_ID");
                    PflagFS_type_id.setPropertyType(11);
                    // Requires the wizard, since the file-system id and label are read from it and
                    // not from the dialog.
                    PflagFS_type_id.setValue(wizard.getFileSystemId());
                    if(Bug.DEBUGLOG)Bug.log("fsid = " + wizard.getFileSystemId());

                    Property PflagCompression = new Property();
                    PflagCompression.setKey("COMPRESSION");
                    PflagCompression.setPropertyType(1);
                    PflagCompression.setValue(new Bool(false));

                    Property PflagQuick_format = new Property();
                    PflagQuick_format.setKey("QUICK_FORMAT");
                    PflagQuick_format.setPropertyType(1);
                    PflagQuick_format.setValue(new Bool(true));

                    Property PflagBytes_per_allocation_unit = new Property();

                    PflagBytes_per_allocation_unit.setKey("BYTES_PER_ALLOCATION_UNIT");
                    PflagBytes_per_allocation_unit.setPropertyType(3);
                    PflagBytes_per_allocation_unit.setValue(new Uint32(512));

                    Property PflagForceOperation= new Property();
                    PflagForceOperation.setKey("FORCE_OPERATION");
                    PflagForceOperation.setPropertyType(1);
                    PflagForceOperation.setValue(new Bool(false));

                    Property PflagLabel = new Property();
                    PflagLabel.setKey("LABEL");
                    PflagLabel.setPropertyType(7);
                    PflagLabel.setValue(new UnicodeString(wizard.getVolumeLabel()));

                    op.setOperationValue("InputPropertySet", cps);

                    try {
                        Bug.log("send ops");
                        cps.insert(PflagFS_type_id);
                        cps.insert(PflagCompression);
                        cps.insert(PflagQuick_format);
                        cps.insert(PflagBytes_per_allocation_unit);
                        cps.insert(PflagForceOperation);
                        cps.insert(PflagLabel);
                        idat.callDispatch(op);
                    } catch (XError xe) {
                        throw xe;
                    }
                } catch (XError xe) {
                    XErrorHelper xeh=new XErrorHelper();
                    errmessage = "Create File System Failed!";
                    xeh.processXError(errmessage, xe);
                    // Shows the fixed errmessage text after processXError has handled the error.
                    JOptionPane.showMessageDialog(pframe, errmessage, "Error", JOptionPane.ERROR_MESSAGE);
                }
            }
        }
    }


    public void actionPerformed(ActionEvent ae) {
        // With a null disk group, nothing is opened.
        if (diskGroup!=null) {

	    // The wizard or dialog receives this action, and doOperation later reads from whichever
	    // one was created here.
	    if ((Boolean) VxVmCommon.vup.get("wizardMode")) {
		wizard = new CreateVolumeWizard(diskGroup, this);
		wizard.setVisible(true);
	    }
	    else {
		VBaseFrame vbf = (VBaseFrame) Environment.getParentFrame();
		dialog = new VmCreateVolumeDialog(vbf, diskGroup, this);
		dialog.setVisible(true);
	    }
	}
    }

}
