/*
 * Builds a wizard page that shows, for each disk chosen in the parent add-disk wizard, what the
 * disk holds and whether it will be updated, then hands the results back to the wizard. The
 * constructor reads the disks and disk group from the wizard and builds a three-column table.
 * updateDiskInfo runs a disk-check operation, clears the table and refills it row by row from the
 * returned database, setting bEmptyDisk and encapInfoFlag as it goes. actOnNext may ask the user
 * to confirm when a disk is not empty, then passes the flags, and the disks read back out of
 * column 0, to the wizard. updateDiskInfo writes into the table model, so it can only run after
 * the constructor has built the table.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;

import vrts.common.ui.VPanel;
import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.DatabaseUtility;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VDifTableCellRenderer;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.onegui.vm.widgets.VTable;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.widgets.DiskInfoTableModel;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmMiscDiskcheck;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class DiskAddInfoPage extends DefaultWizardPage {

	public static final String PAGE_ID = "DiskAddInfoPage";
	/**
	 * Parent wizard: it supplies the disks, disk group name and option flags, and receives this
	 * page's results in actOnNext.
	 */
	private DiskAddWizard m_parentHandle = null;


	/**
	 * Read once at construction, only to choose node; updateDiskInfo reads a fresh list into a
	 * local variable of the same name.
	 */
	private Vector disks = null;
	private VmDiskGroup diskgroup = null;
	private VTable infoTable = null;
	/**
	 * Starts true on each updateDiskInfo run and is cleared when any disk shows flag text,
	 * partitions or a container volume; while it is false, actOnNext asks for confirmation.
	 */
	private boolean bEmptyDisk;
	/**
	 * First selected disk, or the disk group when no disk is selected; result entries are resolved
	 * through its parent container.
	 */
	private IData node = null;
	/**
	 * Info flags from the last disk-check reply, where bit 0x1 picks the WILL_NOT_UPGRADE text for
	 * column 2; it keeps its old value when a reply lacks the property.
	 */
	private int encapInfoFlag = 0;
	/**
	 * Never added to the page; its preferred height sets the table row height to one line of label
	 * text.
	 */
	private JLabel label = new JLabel("A");

	public JPanel layoutUIPanel() {
		VPanel discPanel = new VPanel( new GridBagLayout() );
		infoTable = new VTable( new DiskInfoTableModel() );
		Dimension d = label.getPreferredSize();
		infoTable.setRowHeight((int)d.getHeight());
		infoTable.setRowSelectionAllowed(false);
		// Columns are looked up by their localized header text, so these keys must match the
		// column names DiskInfoTableModel uses.
		infoTable.getColumn( vrts.vxvm.ce.VxVmCommon.resource.getText( "DISK_ID" ) ).setPreferredWidth(150);
		infoTable.getColumn( vrts.vxvm.ce.VxVmCommon.resource.getText( "DISK_CONTAIN_ID" ) ).setPreferredWidth(300);
		infoTable.getColumn( vrts.vxvm.ce.VxVmCommon.resource.getText( "WILL_UPDATED_ID" ) ).setPreferredWidth(150);
		infoTable.setPreferredScrollableViewportSize( new Dimension( 400, 300 ) );
		infoTable.setShowGrid(false);
		infoTable.getAccessibleContext().setAccessibleName(vrts.vxvm.ce.VxVmCommon.resource.getText("AddDisk_Info_TABLE"));
		infoTable.getAccessibleContext().setAccessibleDescription(vrts.vxvm.ce.VxVmCommon.resource.getText("AddDisk_Info_TABLE_DESCR"));
		
		// Only the disk column header gets an icon; the other two headers share the same raised
		// border without one.
		ImageIcon[] imgs = { vrts.vxvm.ce.VxVmImages.DISK};		
		VDifTableCellRenderer diskHeaderRenderer = new VDifTableCellRenderer();
		diskHeaderRenderer.setIcon(imgs[0]);
		diskHeaderRenderer.setBorder(new BevelBorder(BevelBorder.RAISED));
		infoTable.getColumn( vrts.vxvm.ce.VxVmCommon.resource.getText( "DISK_ID" )
		).setHeaderRenderer(diskHeaderRenderer);

		VDifTableCellRenderer contentsHeaderRenderer = new VDifTableCellRenderer();
		contentsHeaderRenderer.setBorder(new BevelBorder(BevelBorder.RAISED));
		infoTable.getColumn( vrts.vxvm.ce.VxVmCommon.resource.getText( "DISK_CONTAIN_ID" )
		).setHeaderRenderer(contentsHeaderRenderer);


		VDifTableCellRenderer updatesHeaderRenderer = new VDifTableCellRenderer();
		updatesHeaderRenderer.setBorder(new BevelBorder(BevelBorder.RAISED));
		infoTable.getColumn( vrts.vxvm.ce.VxVmCommon.resource.getText( "WILL_UPDATED_ID" )
		).setHeaderRenderer(updatesHeaderRenderer);

		// Grows the model to the wizard's expected row count before display, so updateDiskInfo can
		// write by row index.
		setDiskTableSize(m_parentHandle.getTableSize());

		JComponent dialogSP = new VScrollPane( infoTable,
		    ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED , ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED  );
		dialogSP.setBorder(UIManager.getDefaults().getBorder("List.border"));
		dialogSP.setPreferredSize( new Dimension( 400, 300 ) );

		// Grid cell (0,1) with weight 1.0 each way, so the scroll pane takes up any extra space on
		// the page.
		discPanel.add( dialogSP , new GridBagConstraints( 0,1,1,1,1.0,1.0,
				    GridBagConstraints.CENTER,  GridBagConstraints.BOTH, 
				    new Insets( 5, 20, 50, 20 ), 0, 0 ) );
		return discPanel;
	}

        /**
         * Blanks columns 0 to 2 of every row but keeps the rows, so entries from an earlier run
         * vanish; getDiskList treats a blank column 0 as an unused row.
         */
        public void cleanDiskTable() {
                DiskInfoTableModel infoTableModel = (DiskInfoTableModel)
                    infoTable.getModel();

                for (int i=0; i<infoTableModel.getRowCount(); i++) {
                        for (int j=0; j<3; j++) {
                                infoTableModel.setValueAt("", i, j);
                        }
                }
        
        }
                                                                                
        /**
         * Only grows the table: with 3 rows and n=5, sendDataSize(2) and addRows(2) are called,
         * while an n at or below the current count does nothing.
         */
        public void setDiskTableSize(int n) {
                DiskInfoTableModel infoTableModel = (DiskInfoTableModel)
                    infoTable.getModel();
                int rowCount = infoTableModel.getRowCount();
                if ( rowCount < n) {
                        int addMoreRows = n - rowCount;

                        infoTableModel.sendDataSize(addMoreRows);
                        infoTableModel.addRows(addMoreRows);
                }
        
        }
                                                                                
        public void setDiskInfo(Object value, int row, int col) {
                DiskInfoTableModel infoTableModel = (DiskInfoTableModel)
                    infoTable.getModel();
                infoTableModel.setValueAt(value, row, col);
        
        }
                                                                                
        /**
         * Returns false only when the disk-check operation or reading its result database throws
         * XError, and true otherwise, even when no reply or no results come back. Rows fill from 0
         * in result order, and a disk that throws InvalidTypeException is logged without using up
         * a row.
         */
        public boolean updateDiskInfo() {
                cleanDiskTable();
	        PropertySet propreplies = null;

	        Vector disks = m_parentHandle.getDisks();
		String newDGName = m_parentHandle.getDGName();
		boolean newDGFlag = m_parentHandle.getNewDGFlag();
		boolean createldmFlag = m_parentHandle.getLDMType();
		boolean privateFlag = m_parentHandle.getPrivate();
		OperationResponse resp = null;

		int diskCount = 0;
		bEmptyDisk = true;
		try {
			// The first selected disk supplies the object the check runs against; an empty list
			// makes elementAt throw ArrayIndexOutOfBoundsException, which is not caught here.
			VmMisc VMMisc = VmObjectFactory.getMiscObject(
			    ((VmDisk)disks.elementAt(0)).getIData());
			VmMiscDiskcheck VMDiskCheckMisc =new
			VmMiscDiskcheck(VMMisc);
			VMDiskCheckMisc.setCreatedg(newDGFlag);
			VMDiskCheckMisc.setDisks(disks);
			VMDiskCheckMisc.setDgname(newDGName);
			VMDiskCheckMisc.setShared(m_parentHandle.getShared());
			// The createldm and private parameters are sent only when getOSType returns 0 for the
			// first disk.
			if (VxVmCommon.getOSType(
			    ((VmDisk)disks.elementAt(0)).getIData())
                            == 0) {
				VMDiskCheckMisc.setParameter("createldm",
                                    createldmFlag);
				VMDiskCheckMisc.setParameter("private",
                                    privateFlag);
			}

			resp = VMDiskCheckMisc.doOperation();
		} catch ( XError xeErr ) {
			return false;
		}

		if ( resp != null ) {
			propreplies = resp.getPropertySet();
			Property prop = propreplies.getProperty("ENCAP_INFO_FLAGS");
			if(prop != null) {
				encapInfoFlag = ((Uint32)
				    prop.getValue()).intValue();
			}
			prop = propreplies.getProperty("QUERY_ENCAP_RESULTS");

			if( prop != null ) {
				Database db = null;
				db = (Database)propreplies.getProperty("QUERY_ENCAP_RESULTS").getValue();
				try {
					// Only entries of the disk type are read from the result database; the type
					// check inside the loop tests the same code again.
					Vector newDisks=db.getObjects(Codes.vrts_vxvm_disk);
                                        String infoString = "";

					for (int i=0; i < newDisks.size(); i++) {
						IData newDisk = null;

						newDisk=(IData)newDisks.elementAt(i);
						if (newDisk != null) {
							if (newDisk.getType().equals(Codes.vrts_vxvm_disk)) {
								Object objid=null;
								IData nodeid = null;
								// MEMBERID links a result entry to the matching disk object in
								// node's container; without it, nodeid stays null and is passed on
								// as is.
								if(newDisk.getProperty("MEMBERID")!=null) { 
							      		objid=
                                                                    newDisk.getProperty("MEMBERID").getValue();
							      		nodeid=DatabaseUtility.getObject(
									    this.node.getParentContainer(),(VxObjID)objid);
						     		}
						     		try {
									VmDisk diskObj =new VmDisk(nodeid);
									// Column 0 holds the VmDisk object itself, not text;
									// getDiskList later casts it back to VISISObject.
									setDiskInfo(diskObj, diskCount, 0);

									//add partition information
									Property encapDiskProp =
									    newDisk.getProperty("ENCAP_DISK_FLAGS");
									int disk_flag = 0;
									if (encapDiskProp != null)
										disk_flag = ((Uint32)
									    	    encapDiskProp.getValue()).intValue();

									// Each set bit appends its resource text, with a comma before
									// every part after the first; for example, disk_flag 0x600
									// gives the SYSTEM_PARTITION_ID text, then ", ", then the
									// BOOT_PARTITION_ID text.
									boolean hasPartitionInfo = false;
									String partitionInfo = "";
									if ((disk_flag & 0x200)
                                                                            != 0) {
										if (hasPartitionInfo)
											partitionInfo = partitionInfo + ", ";
										partitionInfo = partitionInfo +
										    vrts.vxvm.ce.VxVmCommon.resource.getText(
										    "SYSTEM_PARTITION_ID");
										hasPartitionInfo = true;
									}
									if ((disk_flag & 0x400)
                                                                            != 0) {
										if (hasPartitionInfo)
											partitionInfo = partitionInfo + ", ";
										partitionInfo = partitionInfo +
										    vrts.vxvm.ce.VxVmCommon.resource.getText(
										    "BOOT_PARTITION_ID");
										hasPartitionInfo = true;
									}
									if ((disk_flag & 0x100)
                                                                            != 0) {
										if (hasPartitionInfo)
											partitionInfo = partitionInfo + ", ";
										partitionInfo = partitionInfo +
										    vrts.vxvm.ce.VxVmCommon.resource.getText(
										    "ACTIVE_PARTITION_ID");
										hasPartitionInfo = true;
									}
									if ((disk_flag & 0x20)
                                                                            != 0) {
										if (hasPartitionInfo)
											partitionInfo = partitionInfo + ", ";
										partitionInfo = partitionInfo +
										    vrts.vxvm.ce.VxVmCommon.resource.getText(
										    "NoFreeSpace_ID");
										hasPartitionInfo = true;
									}
									// Bit 0x10 adds the LOCKED_VOLUME text when 0x1 is also set
									// and the LOCKED_PARTITION text otherwise; bit 0x1 alone adds
									// nothing.
									if ((disk_flag & 0x1) != 0) {
										if ((disk_flag & 0x10) != 0) {
										    	if (hasPartitionInfo)
												partitionInfo = partitionInfo +	", ";
										    	partitionInfo = partitionInfo + vrts.vxvm.ce.VxVmCommon.resource.getText("LOCKED_VOLUME_ID");
									    		hasPartitionInfo = true;
										}
									}
									else if ((disk_flag & 0x10)
                                                                            != 0) {
										    if (hasPartitionInfo)
											partitionInfo = partitionInfo + ", ";
										    partitionInfo = partitionInfo +
											vrts.vxvm.ce.VxVmCommon.resource.getText(
										    	    "LOCKED_PARTITION_ID");
										    hasPartitionInfo = true;
									}
									// Partitions replace the text with LOCKED_PARTITION, a
									// container volume then adds either logical-volume or
									// empty-extended text, and a disk with neither gets NoVolume
									// and stays counted as empty.
									if (!hasPartitionInfo) {
										boolean noVolume = true;
										//no flags reported: describe the disk by its partitions and container volumes
										IData disk=diskObj.getIData();
										Vector partitions =
										    disk.getChildren( "vrts_vxvm_partition" );
										if (partitions!=null && partitions.size()>0 ) {
											partitionInfo = 
									vrts.vxvm.ce.VxVmCommon.resource.getText("LOCKED_PARTITION_ID");
											hasPartitionInfo = true;
											bEmptyDisk = false;
											noVolume = false;
										}
										Vector cVplex =
										    disk.getChildren( "vrts_vxvm_containervolume" );
										if (cVplex != null && cVplex.size() > 0 ) {
											// Only the first object of the container volume is
											// checked for partition children.
											IData cVplex_node = (IData) disk.getParentContainer().getObjects(cVplex).elementAt(0);
											Vector pieces = VxVmCommon.getChildren(cVplex_node, "vrts_vxvm_partition");
											if( pieces != null && pieces.size()>0){
											    if (hasPartitionInfo)
												partitionInfo = partitionInfo + ", ";
											    partitionInfo = partitionInfo + vrts.vxvm.ce.VxVmCommon.resource.getText("VOLUME_BASIC_LOGICAL_ID");
											    noVolume = false;
											    bEmptyDisk = false;
											}
											else {
											    if (hasPartitionInfo)
												partitionInfo = partitionInfo + ", ";
											    partitionInfo = partitionInfo + vrts.vxvm.ce.VxVmCommon.resource.getText("EMPTY_EXT_PARTITION_ID");
										    	    bEmptyDisk = false;
										    	    noVolume = false;
											}
										}
										if (noVolume) {
											partitionInfo = vrts.vxvm.ce.VxVmCommon.resource.getText("NoVolume_ID");
										}
									}
									else
										bEmptyDisk=false;

									setDiskInfo(partitionInfo, diskCount, 1);

									infoString = "";

									// encapInfoFlag covers the whole reply, so every row gets the
									// same column 2 text.
									if ((encapInfoFlag & 0x1) != 0) {
										infoString = infoString + vrts.vxvm.ce.VxVmCommon.resource.getText("WILL_NOT_UPGRADE_ID");
									} else              
										infoString = infoString + vrts.vxvm.ce.VxVmCommon.resource.getText("WILL_UPGRADE_ID");

									setDiskInfo(infoString, diskCount, 2);
									diskCount++;
								} catch (vrts.util.exceptions.InvalidTypeException ex) {
									Bug.log(ex);
								}
							}
						}
					}
				} catch (XError err) {
					Bug.log(err);
					return false;
				}
			}
		}
		return true;
    	}

	/**
	 * Rebuilds VmDisk objects from column 0 of each non-blank row, in row order; it relies on
	 * cleanDiskTable's "" to mark unused rows and quietly skips entries that throw
	 * InvalidTypeException.
	 */
	public Vector getDiskList() {
		Vector diskList = new Vector();
		DiskInfoTableModel infoTableModel =
		    (DiskInfoTableModel) infoTable.getModel();
		int rowCount = infoTableModel.getRowCount();
		for (int i=0; i<rowCount; i++) {
			if (!infoTableModel.getValueAt(i, 0).equals("")) {
				try {
					diskList.addElement(new VmDisk(
                                            ((VISISObject)infoTableModel.getValueAt(i, 0)).getIData()));
				} catch(InvalidTypeException e) {
				}
			}
		}
		return diskList;
	}	

	/**
	 * If the user answers No to the warning, it cancels the wizard and returns null; otherwise it
	 * stores encapInfoFlag, bEmptyDisk and the disk list on the wizard, calls setSpecification
	 * last, and returns the next page id.
	 */
	public String actOnNext() {

		if(!bEmptyDisk) {
			int response = VOptionPane.showConfirmationDialog( 
		(JFrame)Environment.getParentFrame(), VxVmCommon.resource.getText("CONFIRM_ID"),
	 VxVmCommon.resource.getText("WARN_UPGRADE_BOOT_ID"),false, false );
			if( response == VOptionPane.NO_ANSWER ) {
                    		actOnCancel();
				return null;
			}
		}
                m_parentHandle.setEncapInfoFlag(encapInfoFlag);
                m_parentHandle.setEmptyDiskFlag(bEmptyDisk);
		m_parentHandle.setDisks(getDiskList());
		m_parentHandle.setSpecification();
		return super.m_nextPage;
	}

	

	/**
	 * Opens the help topic for the add-disk confirmation screen.
	 */
	public void actOnHelp(){
	    VxVmCommon.showDocument("AddDiskConfirmScreen");
	}


	/*
	** Class constructor 
	*/
	public DiskAddInfoPage ( 
			DiskAddWizard wizard, 
			String pageID, 
			String label ) {
		super( wizard, pageID, label );
		// Must be set before layoutUIPanel runs, because layout reads the table size through this
		// handle.
		m_parentHandle = wizard;
		setSkipButtonFlags( 1 ); 
		setFinishButtonFlags( 1 );
		setWaterMark(VxVmImages.ADD_DISK_BANNER);
		disks = m_parentHandle.getDisks();
		diskgroup = m_parentHandle.getDiskGroup();
		// node falls back to the disk group only when no disks are selected.
		if (disks.size() > 0)
			node = ((VmDisk)disks.elementAt(0)).getIData();
		else
			node = diskgroup.getIData();
		setTitle(VxVmCommon.resource.getText("AddDiskWizard_TITLE"));
		setDescription(VxVmCommon.resource.getText("CreateDiskGroupWizard_DESCRIPTION1"));
		setUIPanel(layoutUIPanel());
	}
}
