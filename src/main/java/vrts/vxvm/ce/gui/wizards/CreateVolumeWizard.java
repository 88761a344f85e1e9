/*
 * Collects the settings for a new volume in one disk group through a chain of wizard pages, and
 * answers two questions from them: the largest size the current settings allow, and the summary
 * shown on the final page. The constructor stores the disk group, the action and the OS type, then
 * calls addPages. Each page writes its choices back through the setters here, and this object is
 * the state they all share. OSType decides the route: 0 uses disk and drive-letter pages, any
 * other value uses storage-allocation and optional file-system pages. getMaxSize runs a max-size
 * volcreate query built from the current fields, and setSpecification turns the same fields into
 * summary lines for the last page.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.Dialog;
import java.util.Vector;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.IPageShowing;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxfs.util.objects.VxFileSystemCreate;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.IAction;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupVolcreate;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmOperation;

/**
 * GUI for creating a volume.
 */
public class CreateVolumeWizard extends Wizard implements IPageShowing {
				/**
				 * Disk group the volume is created in. The constructor sets it, and setDiskGroup
				 * replaces it and clears the storage choices made for the old group.
				 */
				private VmDiskGroup diskGroup;
				private	CreateVolumePage3 thirdPage;
				private boolean bCreateFS = false;
				private boolean bQuickFormat = false;
				private boolean bCompression = false;
				/**
				 * Defaults to true. Only when OSType is 0 does it control whether the file system,
				 * allocation unit, label, quick format and compression lines appear in the
				 * summary.
				 */
				private boolean bFormatEnable = true;		// 格式化
				private boolean bLog = false;						// 日志
				private boolean bInitZero = false;
				private boolean bNoLayeredVolume = false;
				private boolean bMirrored = false;
				/**
				 * Mirror, column and stripe-unit counts all start at 1. They are fed to the
				 * max-size query and shown in the summary for matching layouts.
				 */
				private int     mirrorNumber = 1;
				private int     columnNumber = 1;
				private int     stripeUnitSize = 1;
				private boolean bOverride = false;
				private String  mountPoint;
				private String  volumeLabel;
				private String	allocationUnitSize;	// 分配单位
				private VxObjID fsId;
				private String  volumeName;
				private String  fsType;							// 文件系统类型
				private String  volumeSize;
				/**
				 * Size in sectors. It is kept apart from the size string and the byte size, and no
				 * method here derives any one of them from another.
				 */
				private long    volumeSizeSectors;
				/**
				 * Text printed after the size label in the summary. The separate volumeSize string
				 * is what goes to the max-size query.
				 */
				private String  volumeSizeForSpecifications;
				private String  volumeComment;			// 卷注释
				private long		volumeByteSize;
				private String  m_DriveLetter;
				/**
				 * With OSType 0, 1 adds a drive-letter line to the summary and 2 adds a
				 * mount-point line. Any other value adds neither.
				 */
				private int m_nAssignOption;
				/**
				 * Layout code read by getTypeInfo and setSpecification: 1, 2, 3, 4 and 5 each pick
				 * a type label. Any other value gives a type of a single space.
				 */
				private int			volumeLayout;
				private boolean bCapacityMonEnabl = false;
				/**
				 * Capacity-monitoring values are kept as entered text. They are printed only when
				 * OSType is 0 and monitoring is enabled.
				 */
				private String sPollingInterval;
				private String sTriggerInterval;
				private String sErrThreshold;
				private String sWarnThreshold;
				private String cmds;
				/**
				 * Disk selection for the OSType 0 route. The other route uses the included and
				 * excluded storage vectors instead.
				 */
				private Vector disks = new Vector();
				private Vector includedStorage = new Vector();
				private Vector excludedStorage = new Vector();
				/**
				 * Defaults of false, 200 and 100. setSpecification prints the across lines only
				 * when a value differs from these, and resetStorageSelection restores them.
				 */
				boolean ordered = false;
				int mirrorAcross = 200;
				int stripeAcross = 100;
				/**
				 * Supplied by the constructor; getMaxSize passes its query operation to it before
				 * running it.
				 */
				private	IAction action;
				private VmDiskGroupVolcreate createVolumeOp;
				public CreateFSysPage fs;
				/**
				 * Second page, created in addPages. The storage setters forward their values
				 * through sp.cvp, so they may be called only after addPages has run.
				 */
				private CreateVolumePage2 sp;
				public ChangeDriveLetterPathPage dlPathPage;
				public CreateCapacityMonitoringPage cm;
				public AssignDiskPage assignPage;
				public  AssignStoragePage assignStoragePage;
				public CreateFileSystemPage createFSPage;
				/**
				 * Read from the disk group in the constructor; 0 selects the disk and drive-letter
				 * page route, any other value the storage route.
				 */
				private int OSType;
				private VxFileSystemCreate fsCreate;

				protected String getWizardContext () {
								return "";
				}
	
				/**
				 * Does nothing when the same group is passed again. equals is called on the
				 * current group, which the constructor has already set.
				 */
				public void setDiskGroup(VmDiskGroup diskGroup) {
								if (!this.diskGroup.equals(diskGroup)) {
												this.diskGroup = diskGroup;
												// addPages creates only one of the two assignment
												// pages, chosen by OSType, so this branch updates
												// whichever one exists.
												if (assignPage != null) {
																assignPage.panelAssignDisk
																				.resetSelectionObject
																				(diskGroup.getIData());
																assignPage.panelAssignDisk.changeTree();
												} else if (assignStoragePage != null) {
																assignStoragePage.setDiskGroup(diskGroup);
												}
												// Storage picked for the old group is cleared only
												// after the page has the new group. The reset also
												// pushes empty values to the second page.
												resetStorageSelection();
								}
				}
	
				public VmDiskGroup getDiskGroup() {
								return diskGroup;
				}

				/**
				*@param volumeSize to set in sectors
				*/
				public void setVolumeSize(long volumeSize) {
								volumeSizeSectors = volumeSize;
				}

				public long getVolumeSize() {
								return volumeSizeSectors;
				}
	
				public void setVolumeSizeString(String volumeSize) {
								this.volumeSize = volumeSize;
				}

				public String getVolumeSizeString() {
								return volumeSize;
				}

				public void setVolumeSizeForSpecifications(String volumeSizeForSpecifications) {
								this.volumeSizeForSpecifications = volumeSizeForSpecifications;
				}

				public String getVolumeSizeForSpecifications() {
								return volumeSizeForSpecifications;
				}

				public void setVolumeSizeInByte(long volumeByteSize) {
								this.volumeByteSize = volumeByteSize;
				}

				/**
				 * Returns the volume size in byte.
				 **/

				public long getVolumeSizeInByte() {
								return volumeByteSize;
				}

	
				/**
				 * Builds a fresh volcreate operation from the current settings, marks it as a
				 * max-size request, lets the action configure it and runs it. The first entry of
				 * the response's "outputs" property is trimmed and read as a long; for example "
				 * 2097152 " gives 2097152. An XError or a null response gives -1.
				 */
				public long getMaxSize() {
								OperationResponse response = null;

								try{
												VmDiskGroup dg = this.getDiskGroup();
												VmDiskGroupVolcreate maxSizeQuery =
																new VmDiskGroupVolcreate(dg);
												maxSizeQuery.setEnable_logging(this.getLog());
												maxSizeQuery.setInitzero(this.getInitializeZero());
												maxSizeQuery.setNotlayered(this.getNoLayeredVolume());
												maxSizeQuery.setMirrored(this.getMirrored());
												maxSizeQuery.setNcolumns(this.getNumberColumns());
												maxSizeQuery.setNmirrors(this.getNumberMirrors());
												maxSizeQuery.setSize(this.getVolumeSizeString());
												// Override and verify are always false for this
												// query, whatever the wizard's own override flag
												// says.
												maxSizeQuery.setOverride(false);
												maxSizeQuery.setVerify(false);
												maxSizeQuery.setLayout(this.getVolumeLayout());
												maxSizeQuery.setVolname(this.getVolumeName());
												// An empty disk vector leaves the disks unset on the
												// query, so the operation chooses the storage
												// itself.
												Vector disks = this.getDisks();
												if (disks.size() > 0)
																maxSizeQuery.setDisks(disks);
												maxSizeQuery.setMaxsize(true);
												// Configuration by the action must happen before
												// doOperation so the request carries what the action
												// adds.
												action.configureOperation(maxSizeQuery);
												response = ((VmOperation) maxSizeQuery).doOperation();
								}
								catch(XError x){
												return (long)(-1);
								}
								if ( response != null){
										PropertySet p = response.getPropertySet();
										Vector v = (Vector) p.getProperty("outputs").getValue();
										String maxSizeText = v.elementAt(0).toString();
										return (new Long(maxSizeText.trim())).longValue();
								}
								return (long)(-1);
				}


				public void setVolumeName(String volumeName) {
								this.volumeName = volumeName;
				}

				public String getVolumeName() {
								return volumeName;
				}

				public void setVolumeLabel(String volumeLabel) {
								this.volumeLabel = volumeLabel;
				}

				public String getVolumeLabel() {
								return volumeLabel;
				}

				public void setMountPoint(String mountPoint) {
								this.mountPoint = mountPoint;
				}

				public String getMountPoint() {
								return mountPoint;
				}

				public int getAssignOption() {
								return m_nAssignOption;
				}

				public void setAssignOption(int nAssignOption) {
								m_nAssignOption = nAssignOption;
				}

				public void setDriveLetter(String DriveLetter) {
								m_DriveLetter = DriveLetter;
				}

				public String getDriveLetter() {
								return m_DriveLetter;
				}

				public void setFormatEnable(boolean bEnable) {
								bFormatEnable = bEnable;
				}

				public boolean getFormatEnable() {
								return bFormatEnable;
				}

				public void setFileSystemType(String fsType) {
								this.fsType = fsType;
				}

				public String getFileSystemType() {
								return fsType;
				}

				public void setAllocationUnitSize(String allocationUnitSize) {
								this.allocationUnitSize = allocationUnitSize;
				}

				public String getAllocationUnitSize() {
								return allocationUnitSize;
				}

				public void setQuickFormat(boolean bQuickFormat) {
								this.bQuickFormat = bQuickFormat;
				}

				public boolean getQuickFormat() {
								return bQuickFormat;
				}

				public void setCompression(boolean bCompression) {
								this.bCompression = bCompression;
				}

				public boolean getCompression() {
								return bCompression;
				}

				public void setFileSystemId(VxObjID fsId) {
								this.fsId = fsId;
				}

				public VxObjID getFileSystemId() {
								return fsId;
				}

				public void setVolumeComment(String volumeComment) {
								this.volumeComment = volumeComment;
				}

				public String getVolumeComment() {
								return volumeComment;
				}

				public void setVolumeLayout(int volumeLayout) {
								this.volumeLayout = volumeLayout;
				}

				public int getVolumeLayout() {
								return volumeLayout;
				}

				public void setLog(boolean bLog) {
								this.bLog = bLog;
				}

				public boolean getLog() {
								return bLog;
				}

				public void setInitializeZero(boolean bInitZero) {
								this.bInitZero = bInitZero;
				}

				public boolean getInitializeZero() {
								return bInitZero;
				}

				public void setNoLayeredVolumes(boolean bNoLayeredVolume) {
								this.bNoLayeredVolume = bNoLayeredVolume;
				}

				public boolean getNoLayeredVolume() {
								return bNoLayeredVolume;
				}

				public void setMirrored(boolean bMirrored) {
								this.bMirrored = bMirrored;
				}

				public boolean getMirrored() {
								return bMirrored;
				}

				public void setOverride(boolean bOverride) {
								this.bOverride = bOverride;
				}

				public boolean getOverride() {
								return bOverride;
				}

				public void setCreateFS(boolean bCreateFS) {
								this.bCreateFS = bCreateFS;
				}

				public boolean getCreateFS() {
								return bCreateFS;
				}

				public void setNumberColumns(int columnNumber) {
								this.columnNumber = columnNumber;
				}

				public int getNumberColumns() {
								return columnNumber;
				}

				public void setStripeUnitSize(int stripeUnitSize) {
								this.stripeUnitSize = stripeUnitSize;
				}

				public int getStripeUnitSize() {
								return stripeUnitSize;
				}

				public void setNumberMirrors(int mirrorNumber) {
								this.mirrorNumber = mirrorNumber;
				}

				public int getNumberMirrors() {
								return mirrorNumber;
				}

				/**
				* Disks to use for this mirrored or non-mirrored volume.
				* @param disks to set for the volume
				*/

				public void setDisks(Vector disks) {
								// Stores the given vector itself rather than a copy, and forwards
								// it to the second page so its selection matches.
								this.disks = disks;
								sp.cvp.setSelectedDisk(this.disks);
				}

				public Vector getDisks() {
								return disks;
				}

				/** Capacity Monitoring */

				public void setCapacityMonEnable(boolean bEnable) {
								this.bCapacityMonEnabl = bEnable;
				}

				public boolean getCapacityMonEnable() {
								return bCapacityMonEnabl;
				}

				public void setPollingInterval(String s) {
								this.sPollingInterval = s;
				}

				public void setTriggerInterval(String s) {
								this.sTriggerInterval = s;
				}

				public void setErrThreshold(String s) {
								this.sErrThreshold = s;
				}

				public void setWarnThreshold(String s) {
								this.sWarnThreshold = s;
				}

	
				public void setCommands(String cmd) {
								this.cmds = cmd;
				}

				public String getCommands() {
								return cmds;
				}

				public void setCreateFSOperation(VxFileSystemCreate value) {
								this.fsCreate = value;
				}

				/**
				 * Returns the file-system create operation stored by a page, or null if none was
				 * stored.
				 */
				public VxFileSystemCreate getCreateFSOp() {
								return this.fsCreate;
				}

				public void setCreateVolumeOp( VmDiskGroupVolcreate voper) {
								this.createVolumeOp = voper;
				}

				public VmDiskGroupVolcreate getCreateVolumeOp() {
								return this.createVolumeOp;
				}

				public IAction getAction() {
								return action;
				}
	
				public CreateVolumePage3 getFinalPage() {
								return thirdPage;
				}
	
				/**
				 * Builds the summary lines in a fixed order: type, storage, disk group, size,
				 * name, mirroring, layout details, drive letter or mount point, then file system
				 * and capacity monitoring. Each line is a localized label plus a value. The
				 * finished vector replaces the final page's specifications.
				 */
				public void setSpecification(String name) {
								String disksLine;
        String volumeLine; 
								Vector vSpecs = new Vector();
								String typeID;
								typeID = getTypeInfo();
								String typeLine = VxVmCommon.resource.getText("TYPE_ID") + " " +
												typeID;
								vSpecs.addElement(typeLine);
								String disksnames = "";

								// For example, disks d1 and d2 give the DISKS label followed by
								// "d1 d2 ", with a trailing space. No disks gives the select-disk
								// prompt instead.
								if ( OSType == 0) {
												int ndisks = this.disks.size();
												if ( ndisks != 0) {
																for (int y=0; y < ndisks; ++y) {
																				disksnames += disks.elementAt(y) + " ";
																}
																disksLine = VxVmCommon.resource.getText
																				("DISKS_ID") + " " + disksnames;
												} else {
																disksLine = VxVmCommon.resource.getText("VM_DISK_SELECT");
												}
											 vSpecs.addElement(disksLine);
								} else {

												// Other OS types list included and excluded storage
												// objects instead of plain disks.
												int numIS = includedStorage.size();
												int numES = excludedStorage.size();
		
												// Display Included and Excluded Storage
												if (numIS > 0) {
																String iStorage = new String();
																for ( int i = 0; i < numIS; i++) {
																				VmObject vmo = (VmObject) includedStorage.elementAt(i);
																				String cntName = "";
																				// Disks are listed by their dm name. If the factory
																				// throws InvalidTypeException, the name stays empty
																				// and only a space is added.
																				if (vmo.getIData().isA(Codes.vrts_vxvm_disk)) {
																								try {
																												cntName = VmObjectFactory.createDisk(vmo.getIData()).getDmname();
																								} catch (InvalidTypeException x) {
																								}
																				} else {
																								cntName = vmo.getName();
																				}
																				iStorage += (cntName + " ");
																}
																String iStorageLine = VxVmCommon.resource.getText("CreateVolumeWizard_INCLUDED_STORAGE_ID") + " " + iStorage;
																vSpecs.addElement(iStorageLine);
												}
		
												if (numES > 0) {
																String eStorage = new String();
																for ( int i = 0; i < numES; i++) {
																				VmObject vmo = (VmObject) excludedStorage.elementAt(i);
																				String cntName = "";
																				if (vmo.getIData().isA(Codes.vrts_vxvm_disk)) {
																								try {
																												cntName = VmObjectFactory.createDisk(vmo.getIData()).getDmname();
																								} catch (InvalidTypeException x) {
																								}
																				} else {
																								cntName = vmo.getName();
																				}
																				eStorage += (cntName + " ");
																}
																String eStorageLine = VxVmCommon.resource.getText("CreateVolumeWizard_EXCLUDED_STORAGE_ID") + " " + eStorage;
																vSpecs.addElement(eStorageLine);
												}
		
												// With neither included nor excluded storage, the
												// same select-disk prompt used for an empty disk
												// list is shown.
												if (numIS + numES == 0) {
																String nostorageLine = VxVmCommon.resource.getText("VM_DISK_SELECT");
																vSpecs.addElement(nostorageLine);
												}
		
												// Display Ordered
												String orderLine = VxVmCommon.resource.getText("CreateVolumeWizard_ORDERED_ID") + " " + booleanToYesNo(ordered);
												vSpecs.addElement(orderLine);
		
												// Display Stripe Across if different from the default
												if (stripeAcross != 100) {
																String stripeLine = VxVmCommon.resource.getText("CreateVolumeWizard_STRIPE_ACROSS_ID") + " " + getStripeAcrossText();
																vSpecs.addElement(stripeLine);
												}
		
												// Display Mirror Across if different from the default
												if (mirrorAcross != 200) {
																String mirrorLine = VxVmCommon.resource.getText("CreateVolumeWizard_MIRROR_ACROSS_ID") + " " + getMirrorAcrossText();
																vSpecs.addElement(mirrorLine);
												}
								}

								String diskGrpLine = VxVmCommon.resource.getText("DISK_GROUP_ID") + " " +
												diskGroup.getName();
								vSpecs.addElement(diskGrpLine);

								String sizeLine = VxVmCommon.resource.getText("SIZE_ID") + " " +
																			volumeSizeForSpecifications;
								vSpecs.addElement(sizeLine);
								// The name line is skipped while no name has been set.
								if (volumeName != null) {
												volumeLine = VxVmCommon.resource.getText
																("VOLUME_NAME_ID") + " " +
																volumeName;
												vSpecs.addElement(volumeLine);
								}

								// Mirrored volumes show the mirror count and the logging flag. The
								// layout lines below may add a second logging line.
								if (getMirrored()) {
												String numberLine = VxVmCommon.resource.getText
																("MIRROR_NUM_ID") + " " + mirrorNumber;
												vSpecs.addElement(numberLine);
												String logLine = VxVmCommon.resource.getText
																("ENABLE_LOGGING_ID") + ": " +
																booleanToYesNo(bLog);
												vSpecs.addElement(logLine);

								}

								// Layout 2 shows column count and stripe unit; 1 and 4 add logging
								// as well; 5 shows logging only. Layout 3 adds nothing here, so a
								// mirrored layout 3 volume shows only the mirroring lines above.
								if (volumeLayout == 2) {
												String colStripeLine = VxVmCommon.resource.getText("COL_NUM_ID")
																+ " " + columnNumber;
												vSpecs.addElement(colStripeLine);

												String stripeLine = VxVmCommon.resource.getText
																			("STRIPE_UNIT_ID") + " " +
																			stripeUnitSize;
												vSpecs.addElement(stripeLine);
								} else if (volumeLayout == 4 ||
																volumeLayout == 1) {
												String colStripeLine = VxVmCommon.resource.getText("COL_NUM_ID")
																+ " " + columnNumber;
												vSpecs.addElement(colStripeLine);

												String stripeLine = VxVmCommon.resource.getText
																			("STRIPE_UNIT_ID") + " " +
																			stripeUnitSize;
												vSpecs.addElement(stripeLine);
												String logLine = VxVmCommon.resource.getText
																("ENABLE_LOGGING_ID") + ": " +
																booleanToYesNo(bLog);
												vSpecs.addElement(logLine);
								} else if (volumeLayout == 5) {
												String logLine = VxVmCommon.resource.getText
																("ENABLE_LOGGING_ID") + ": " +
																booleanToYesNo(bLog);
												vSpecs.addElement(logLine);
								}

								// Drive letter or mount point lines appear only for OSType 0 and
								// only for assign options 1 or 2.
								if ( OSType == 0) {
												if ( m_nAssignOption == 1) {
																String letterLine = VxVmCommon.resource.getText
																				("DRIVE_LETTER_ID") + " " + m_DriveLetter;
																vSpecs.addElement(letterLine);
												} else if( m_nAssignOption == 2) {
																vSpecs.addElement(VxVmCommon.resource.getText("MOUNT_POINT_ID")+
																												" "+mountPoint);
												}
								}

								if ( OSType == 0) {
												if ( this.bFormatEnable) {
																vSpecs.addElement(VxVmCommon.resource.getText
																				("FILE_SISTEM_ID") + " " + fsType);
																vSpecs.addElement(VxVmCommon.resource.getText
																				("ALLOC_UNIT_SIZE_ID") + " " +
																				allocationUnitSize);
			
																String vlbl;
																// A null or empty label is shown as the localized
																// "none" text.
																if (volumeLabel==null || volumeLabel.length()==0)
																vlbl = VxVmCommon.resource.getText("VOLUME_LABEL_ID")
																								+ " " + VxVmCommon.resource.getText("NONE_ID");
																else
																vlbl = VxVmCommon.resource.getText("VOLUME_LABEL_ID")
																								+ " " + volumeLabel;
																vSpecs.addElement(vlbl);
			
																String quickPar = VxVmCommon.resource.getText
																				("QUICK_FORMAT_ID") + " " +
																				booleanToYesNo(this.bQuickFormat);
																vSpecs.addElement(quickPar);
			
																String compressionPar = VxVmCommon.resource.getText
																				("ENABLE_COMPRESS_ID") + " " +
																				booleanToYesNo(this.bCompression);
																vSpecs.addElement(compressionPar);
												}

												// The four capacity values are printed as stored, so
												// an unset one appears as "null".
												if ( this.bCapacityMonEnabl) {
																String val;
																val = VxVmCommon.resource.getText
																				("Capacity_POLLING_INTERVAL_ID")
																				+ " " + sPollingInterval;
																vSpecs.addElement(val);
																val = VxVmCommon.resource.getText
																				("Capacity_TRIGGER_INTERVAL_ID")
																				+ " " + sTriggerInterval;
																vSpecs.addElement(val);
																val = VxVmCommon.resource.getText
																				("Capacity_TRESHOLD_ERROR_ID")
																				+ " " + sErrThreshold;
																vSpecs.addElement(val);
																val = VxVmCommon.resource.getText
																				("Capacity_TRESHOLD_WARN_ID")
																				+ " " + sWarnThreshold;
																vSpecs.addElement(val);
												}
								} else {
												// Other OS types describe the file system from the
												// stored create operation: its type, then its mount
												// point or the "no" text. With no operation the type
												// is shown as "none".
												if (fsCreate != null) {
																String fsTypeText = fsCreate.getType().toString();
																boolean isMount = fsCreate.getMount_also();
																String fsTypeLine = VxVmCommon.resource.getText("CreateVolumeWizard_FILE_SYSTEM") + " " + fsTypeText;
																vSpecs.addElement(fsTypeLine);
																String mountLine;
																if (isMount) {
																				String mountPt = fsCreate.getMount_point();
																				mountLine = VxVmCommon.resource.getText("CreateVolumeWizard_FILE_SYSTEM_MOUNT") + " " + mountPt;
																} else {
																				mountLine = VxVmCommon.resource.getText("CreateVolumeWizard_FILE_SYSTEM_MOUNT") + " " + VxVmCommon.resource.getText("CreateVolumeWizard_FILE_SYSTEM_NO");
																}
																vSpecs.addElement(mountLine);
												} else {
																String fsTypeLine = VxVmCommon.resource.getText("CreateVolumeWizard_FILE_SYSTEM") + " " + VxVmCommon.resource.getText("CreateVolumeWizard_FILE_SYSTEM_NONE");
																vSpecs.addElement(fsTypeLine);
												}
								}
								// thirdPage is created in every branch of addPages, so this call
								// needs addPages to have run first.
								thirdPage.setSpecifications(vSpecs);
				}
				
				/**
				 * Maps 201 to 204 to controller, tray, target and enclosure. Any other value,
				 * including the default 200, gives an empty string.
				 */
				public String getMirrorAcrossText() {
								String choiceText = "";
								switch (mirrorAcross) {
												case 201:
																choiceText = VxVmCommon.resource.getText("CreateVolumeWizard_CONTROLLER");
																break;
												case 202:
																choiceText = VxVmCommon.resource.getText("CreateVolumeWizard_TRAY");
																break;
												case 203:
																choiceText = VxVmCommon.resource.getText("CreateVolumeWizard_TARGET");
																break;
												case 204:
																choiceText = VxVmCommon.resource.getText("CreateVolumeWizard_ENCLOSURE");
																break;
								}
								return choiceText;
				}
				
				/**
				 * Same mapping as getMirrorAcrossText on the 101 to 104 range. The default 100 and
				 * any other value give an empty string.
				 */
				public String getStripeAcrossText() {
								String choiceText = "";
								switch (stripeAcross) {
												case 101:
																choiceText = VxVmCommon.resource.getText("CreateVolumeWizard_CONTROLLER");
																break;
												case 102:
																choiceText = VxVmCommon.resource.getText("CreateVolumeWizard_TRAY");
																break;
												case 103:
																choiceText = VxVmCommon.resource.getText("CreateVolumeWizard_TARGET");
																break;
												case 104:
																choiceText = VxVmCommon.resource.getText("CreateVolumeWizard_ENCLOSURE");
																break;
								}
								return choiceText;
				}
	
				private final String booleanToYesNo(boolean bool) {
								if (bool)
												return VxVmCommon.resource.getText("YES_ID");
								else
												return VxVmCommon.resource.getText("NO_ID");
				}
	
				/**
				 * Composes the type label from the layout code. The mirrored prefix is inserted
				 * only for layouts 2 and 3; for example, layout 2 while mirrored gives the stripe
				 * text, the mirrored text, then the volume text. Layouts 1, 4 and 5 ignore
				 * mirroring, and an unknown code returns a single space.
				 */
				private final String getTypeInfo() {
								String typeID = "";
								String req = "";
								String white = " ";
								String vol = VxVmCommon.resource.getText("LCVOLUME_ID");
								if (bMirrored)
												typeID = VxVmCommon.resource.getText("MIRRORED_ID") + white;

								switch(getVolumeLayout()) {
												case 1:
																req = VxVmCommon.resource.getText("VOLUME_RAID5_ID") + white;
																req += vol;
																break;
												case 2:
																req = VxVmCommon.resource.getText("VOLUME_STRIPE_ID") + white;
																req += typeID;
																req += vol;
																break;
												case 3:
																req = VxVmCommon.resource.getText("VOLUME_CONCAT_ID") + white;
																req += typeID;
																req += vol;
																break;
												case 4:
																req = VxVmCommon.resource.getText("VOLUME_STRIPE_PRO_ID") + white;
																req += vol;
																break;
												case 5:
																req = VxVmCommon.resource.getText("VOLUME_CONCAT_PRO_ID") + white;
																req += vol;
																break;
												default:
																return white;
								}
								return req;
				}

				/**
				 * Registers pages under their PAGE_ID and builds each one with the names of its
				 * neighbours, which links them into sequences. OSType 0 gives page 1, page 2, disk
				 * assignment, drive letter/path, file-system format, final page. Other types give
				 * page 1, page 2, storage assignment, an optional file-system page, final page.
				 */
				public void addPages() {
								addWizardPage(new CreateVolumePage1 (this,
																											"CreateVolumePage2"),
																											CreateVolumePage1.PAGE_ID);
								// The second page's next-page name follows OSType, so it matches
								// the assignment page created below.
								if (OSType == 0)
												sp = new CreateVolumePage2(this, CreateVolumePage1.PAGE_ID, "AssignDiskPage", diskGroup);
								else
												sp = new CreateVolumePage2(this, CreateVolumePage1.PAGE_ID, "AssignStoragePage", diskGroup);
								addWizardPage(sp, CreateVolumePage2.PAGE_ID);
								// This object listens for page changes; its showingPage handler
								// does nothing.
								addPageShowingListener(this);

								Vector fsValues;
								boolean bExistsFS = true;
								fsValues = VxVmCommon.getObjects(diskGroup.getIData(), "vrts_fs_type");
								if (fsValues == null || fsValues.size() == 0) bExistsFS = false;


								if ( OSType == 0){
												assignPage = new AssignDiskPage(this, CreateVolumePage2.PAGE_ID, "ChangeDriveLetterPathPage", diskGroup.getIData());
												addWizardPage(assignPage, AssignDiskPage.PAGE_ID);

												dlPathPage = new ChangeDriveLetterPathPage(this, "AssignDiskPage", "CreateFSYSPage", diskGroup.getIData());
												addWizardPage(dlPathPage, ChangeDriveLetterPathPage.PAGE_ID);
	
												fs = new CreateFSysPage(this, "ChangeDriveLetterPathPage", "CreateVolumePage3", diskGroup.getIData());
												addWizardPage(fs, CreateFSysPage.PAGE_ID);

												thirdPage = new CreateVolumePage3(this, CreateFSysPage.PAGE_ID);
												addWizardPage(thirdPage, CreateVolumePage3.PAGE_ID);
								}
								else {
												// Get list of file system types
												boolean bPreFSExist = true;
												// File-system types are looked up for the group. If
												// none are found, the file-system page is left out
												// and the final page links back to the storage page.
												Vector fsTypeVector = VxVmCommon.getObjects(diskGroup.getIData(),
																"vrts_fs_type");
												if ( (fsTypeVector == null) || ( fsTypeVector.size() == 0) ) {
																	bPreFSExist = false;
													}

											if ( bPreFSExist == true){
												// Storage Allocation Page, followed by the file system page
																assignStoragePage = new AssignStoragePage(this, CreateVolumePage2.PAGE_ID, "CreateFilssystemPage", diskGroup.getIData());
																addWizardPage(assignStoragePage, AssignStoragePage.PAGE_ID);

																createFSPage = new CreateFileSystemPage(this, AssignStoragePage.PAGE_ID, "CreateVolumePage3", diskGroup.getIData());
																addWizardPage(createFSPage, CreateFileSystemPage.PAGE_ID);

																thirdPage = new CreateVolumePage3(this, "CreateFilssystemPage");
																addWizardPage(thirdPage, CreateVolumePage3.PAGE_ID);
											}
											else {

												// Storage Allocation Page, no file system page
																assignStoragePage = new AssignStoragePage(this, CreateVolumePage2.PAGE_ID, "CreateVolumePage3", diskGroup.getIData());
																addWizardPage(assignStoragePage, AssignStoragePage.PAGE_ID);

																thirdPage = new CreateVolumePage3(this, "AssignStoragePage");
																addWizardPage(thirdPage, CreateVolumePage3.PAGE_ID);
			
											}
								}
				}
	
				/**
				 * Required by IPageShowing; no work is done when a page is shown.
				 */
				public void showingPage(String pageId) {
				}
	
				/** 
				* @param includedVector Vector of storage objects to include.
				*/

				public void setIncludedStorage(Vector includedVector) {
								// Stores the given vector without copying and passes it to the
								// second page; sp must exist already.
								includedStorage = includedVector;
								sp.cvp.setIncludedStorage(includedStorage);
				}

				public Vector getIncludedStorage() {
								return includedStorage;
				}

				/** 
				* @param excludedVector Vector of storage objects to exclude.
				*/

				public void setExcludedStorage(Vector excludedVector) {
								// Stores the given vector without copying and passes it to the
								// second page; sp must exist already.
								excludedStorage = excludedVector;
								sp.cvp.setExcludedStorage(excludedStorage);
				}

				public Vector getExcludedStorage() {
								return excludedStorage;
				}

				/**
				* Mirror across specification.
				**/

				public void setMirrorAcross(int mirrorBy) {
								// The value is also sent to the second page. 200 is the default
								// that the summary treats as unset.
								mirrorAcross = mirrorBy;
								sp.cvp.setMirrorAcross(mirrorAcross);
				}

				public int getMirrorAcross() {
								return mirrorAcross;
				}

				/**
				* Stripe across specification.
				**/

				public void setStripeAcross(int stripeBy) {
								// The value is also sent to the second page. 100 is the default
								// that the summary treats as unset.
								stripeAcross = stripeBy;
								sp.cvp.setStripeAcross(stripeAcross);
				}

				public int getStripeAcross() {
								return stripeAcross;
				}

				public boolean getOrdered() {
								return ordered;
				}

				public void setOrdered(boolean orderedBoolean) {
								ordered = orderedBoolean;
								sp.cvp.setOrdered(ordered);
				}

				/**
				 * Disks, included and excluded storage all receive the same empty vector instance,
				 * so an in-place change to one shows in all three until one is replaced. Each
				 * setter also updates the second page.
				 */
				private final void resetStorageSelection() {
								Vector empty = new Vector();
								setDisks(empty);
								setIncludedStorage(empty);
								setExcludedStorage(empty);
								setOrdered(false);
								setMirrorAcross(200);
								setStripeAcross(100);
				}
	
			/**
			 * Stores the disk group, OS type and action before addPages, because building the
			 * pages reads all three. The fixed window size depends only on OSType: 550 by 430 for
			 * 0, otherwise 610 by 570, on either client platform.
			 */
			public CreateVolumeWizard(VmDiskGroup diskGroup, IAction action) {
				super (VxVmCommon.getLocalizedDialogTitle("CreateVolumeWizard_TITLE",diskGroup.getIData()), false);
				this.diskGroup = diskGroup;
				OSType = VxVmCommon.getOSType (this.diskGroup.getIData());
				this.action = action;

				if (VxVmCommon.clientSystem.getPlatform() == 0) {
					if ( OSType == 0)
						this.setSize(550, 430);
					else
						this.setSize(610, 570);
				} else {
												if ( OSType == 0)
																this.setSize(550, 430);
												else
																this.setSize(610, 570);
				}

				this.setResizable(false);
				addPages();
			} // Constructor
}
