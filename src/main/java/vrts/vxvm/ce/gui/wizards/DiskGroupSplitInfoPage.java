/*
 * Asks the server which disks must move together when a disk group is split, and shows the answer
 * as a read-only table of disks and the volumes on each. updateDiskInfo builds a split operation
 * from the parent wizard's chosen disks, new group name and flag, and runs it through the wizard's
 * action. It then fills both the table and finallist from the returned object IDs. actOnNext keeps
 * the wizard on this page while a missing volume was found or while the table lists every disk of
 * the source group; otherwise it hands finallist back to the wizard.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableModel;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.onegui.vm.widgets.VDifTableCellRenderer;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupSplit;
import vrts.vxvm.util.objects2.VmVolume;

public class DiskGroupSplitInfoPage extends DefaultWizardPage {

    public final static String PAGE_ID = "DiskGroupSplitInfoPage";
	
	private JTable infoTable;
	private DiskGroupSplitWizard m_parentHandle;
	/**
	 * Holds the localized header texts, which also serve as the column identifiers that getColumn
	 * looks up.
	 */
	private String[] columns = new String[2];

	private ImageIcon[] icons = { 
	VxVmImages.DISK, 
	VxVmImages.VOLUME 
	 };
	
	/**
	 * Never added to a panel; its preferred height, measured with a one-letter text, becomes the
	 * table row height.
	 */
	private JLabel label = new JLabel("A");
	/**
	 * Disks from the last refresh in which every returned ID resolved; handed to the wizard on
	 * Next.
	 */
	Vector finallist = new Vector();
	/**
	 * Reflects only the last refresh that completed, so a later clean refresh unblocks Next.
	 */
	boolean bMissingVolumeFound = false;
	private IData object;
	private int encapInfoFlag = 0;
	/**
	 * Stays true once set; nothing after the constructor resets it.
	 */
	private boolean bVolInUse = false;

public JPanel layoutUIPanel()
{
JPanel infoPanel = new JPanel(new java.awt.FlowLayout(
			java.awt.FlowLayout.CENTER, 10, 10));
		// Every cell reports false, so the table is display-only.
		DefaultTableModel model = new DefaultTableModel() {
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		infoTable = new JTable(model);
		
		Dimension dim = label.getPreferredSize();
		int hui = (int) dim.getHeight();
		infoTable.setRowHeight(hui);

		infoTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		columns[0] = VxVmCommon.resource.getText("Tab_DISKS");
		columns[1] = VxVmCommon.resource.getText("Tab_VOLUMES");
		
		model.addColumn(columns[0]);
		model.addColumn(columns[1]);

		// getColumn finds columns by identifier, so both columns must be added before this lookup.
		infoTable.getColumn(columns[0]).setPreferredWidth(150);
		infoTable.getColumn(columns[1]).setPreferredWidth(600);

		infoTable.setRowSelectionAllowed(false);
		
		infoTable.setPreferredScrollableViewportSize(new java.awt.Dimension(
			500, 210));
		infoTable
					.getAccessibleContext()
					.setAccessibleName(
							VxVmCommon.resource.getText("DiskGroupSplit_Info_TABLE"));
		infoTable
					.getAccessibleContext()
					.setAccessibleDescription(
							VxVmCommon.resource.getText("DiskGroupSplit_Info_TABLE_DESCR"));

		VDifTableCellRenderer renderer = new VDifTableCellRenderer();
		renderer.setIcon(icons[0]); //set disk icon
		renderer.setBorder(new BevelBorder(BevelBorder.RAISED));
		infoTable.getColumn(columns[0]).setHeaderRenderer(
			renderer);

		renderer = new  VDifTableCellRenderer();
		renderer.setIcon(icons[1]); //set volume icon
		renderer.setBorder(new BevelBorder(BevelBorder.RAISED));
		infoTable.getColumn(columns[1]).setHeaderRenderer(
			renderer);

		JScrollPane sp = new JScrollPane(infoTable,
			JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
			JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		sp.setBorder(UIManager.getDefaults().getBorder("List.border"));
		infoPanel.add(sp);

return infoPanel;

}

/**
 * Results are staged in a local array and list, so an error or an unresolved disk leaves the
 * table, finallist and the missing-volume flag as they were.
 */
private final void sendDataToTable(){

	DefaultTableModel model = (DefaultTableModel) infoTable.getModel();
	Vector disks = m_parentHandle.getDisks();
	String newDGName = m_parentHandle.getDGName();
	OperationResponse oresp = null;
	
	// assemble parameters and send to server
	try {
		VmDiskGroup parent = new VmDiskGroup(object);
		VmDiskGroupSplit m_newDG = new VmDiskGroupSplit(parent);
		
		m_newDG.setDGname(parent.getName());	
		m_newDG.setNewname(newDGName);
		m_newDG.setDaids(disks);
		// Bit 8 is always set on top of the wizard's flag: a wizard flag of 1 sends 9, and a flag
		// of 8 still sends 8.
		m_newDG.setFlags(8 | m_parentHandle.getFlag());
					

		// doOperation takes no arguments, so the split operation reaches the action through the
		// wizard first.
		m_parentHandle.setDiskGroupSplitOp(m_newDG);

		oresp = m_parentHandle.getAction().doOperation();

	} catch (XError e) {
		Bug.log(e);
		
			String errormessage = e.getErrorDescription();
			// Only a whole-message match, ignoring case, counts as a volume-in-use error; any
			// other server error is just logged.
			int ret = errormessage.compareToIgnoreCase(VxVmCommon.resource.getText("VOLUME_IN_USE_ERR"));
			
			if ( ret == 0 ) {
				bVolInUse = true;
			}
	} catch (InvalidTypeException ix) { 
		Bug.log(ix);
	}
	// Any caught error leaves oresp null, which skips the refresh entirely.
	if (oresp != null) {
					PropertySet pset = oresp.getPropertySet();
					int count = 0;
					if (pset.getProperty("count") != null) {
						Int32 countp = (Int32) pset.getProperty("count").getValue();
						count = countp.intValue();
					}
					
					Vector flexplex = new Vector();
					// Without an objects property the list stays empty, so the table is emptied,
					// finallist cleared and the missing flag cleared.
					if (pset.getProperty("objects") != null) {
						flexplex = (Vector) pset.getProperty("objects").getValue();
					}
					Object [][] data = new Object[flexplex.size()][2];
					Vector newlist = new Vector();
					boolean bMissing = false;
					
    				for (int q = 0;q<flexplex.size();q++){
						
						VmDisk tempdisk;
						VxObjID vxobjid = (VxObjID) flexplex.elementAt(q);
						
						tempdisk  = GetDiskByID(vxobjid);
						
						// An ID not found among the group's disks aborts the whole fill: finallist
						// and the table are left as they were.
						if(tempdisk == null){
							JFrame parent = (JFrame) Environment.getParentFrame();
							int errorType = JOptionPane.WARNING_MESSAGE;
							JOptionPane.showMessageDialog(this,VxVmCommon.resource.getText("DiskGroupSplitWizard_CLOSURE_FAILURE"),VxVmCommon.resource.getText("CreateDiskGroupWizard_TITLE_ERROR"), errorType);
							return;
						}
						Vector volumesondisk = tempdisk.getVolumesOnDisk();
						String volumenames = "";
						for (int k = 0; k < volumesondisk.size(); k++){
							//add volume names to volumes column
							VmVolume volume = (VmVolume)volumesondisk.elementAt(k);
							// A missing volume on any listed disk blocks Next until a later
							// refresh finds none.
							if(volume.getVolumeStatus().equalsIgnoreCase("Missing"))
							bMissing = true;
							// Names are joined with a comma and space, e.g. vol1 then vol2 gives
							// "vol1, vol2".
							if(k>0)
							volumenames = volumenames + ", ";
							volumenames = volumenames + volume.getName();
						}
						data[q][0] = tempdisk.getName();
						data[q][1] = volumenames;
						newlist.addElement(tempdisk);
					}
					// Reached only after every returned ID matched a disk of the group.
					finallist.clear();
					finallist.addAll(newlist);
					bMissingVolumeFound = bMissing;
					// The count is read once and row 0 removed that many times, which drains the
					// model even as indices shift.
					int rowCount = model.getRowCount();
					for (int u = 0; u < rowCount; u++){
						model.removeRow(0);
					}
					for (int row = 0; row < flexplex.size(); row++){
						model.addRow(data[row]);
					}
					
				}
				

}
public void updateDiskInfo() {
		sendDataToTable();
	}

public boolean isVolumeInUse()
{
	return bVolInUse;
}

/**
 * Builds a fresh group wrapper on each call and scans its disks for an equal ID, so one refresh
 * costs returned IDs times group disks; returns null when nothing matches or the wrapper cannot be
 * built.
 */
public VmDisk GetDiskByID(VxObjID inID) {
	
		try {
			VmDiskGroup m_parentObj = new VmDiskGroup(object);
			Vector containskblocks = m_parentObj.getDisks();
			
			for (int q = 0;q<containskblocks.size();q++){
				
				VmDisk lookfor = (VmDisk) containskblocks.elementAt(q);
				if(lookfor.getId().equals(inID)) {
					return lookfor;
				}
			} // end of for
		} catch (InvalidTypeException ex) {
		return null;
		}	
		return null;
	}

/**
 * Returning PAGE_ID keeps the wizard on this page; m_nextPage advances it.
 */
public String actOnNext() {

	JFrame parent = (JFrame) Environment.getParentFrame();
	int errorType = JOptionPane.WARNING_MESSAGE;
	int children = 0;

	if (bMissingVolumeFound == true){
	JOptionPane.showMessageDialog(this,VxVmCommon.resource.getText("DiskGroupSplitWizard_MISSING_VOLUME_FOUND"),VxVmCommon.resource.getText("CreateDiskGroupWizard_TITLE_ERROR"), errorType);
	return PAGE_ID;
	} 

	// check for rowcount == number of disks in dg
	try
	{
		// If the child lookup fails, children stays 0, so the check below then only blocks an
		// empty table.
		children = object.getChildren(Codes.vrts_vxvm_disk).size();
	}
	catch(Exception ex)
	{
		Bug.log(this, "Could not get the disk objects");
	}

	// Moving every disk would leave the source group empty: a group of 4 disks with 4 rows is
	// refused, while 3 rows pass.
	if (infoTable.getRowCount() == children) {
	JOptionPane.showMessageDialog(this,VxVmCommon.resource.getText("DiskGroupSplitWizard_DGSOURCE_MESSAGE_ERROR"),VxVmCommon.resource.getText("CreateDiskGroupWizard_TITLE_ERROR"), errorType);
	return PAGE_ID;
	}

	m_parentHandle.setDisks(finallist);

	return super.m_nextPage;
}

public void actOnHelp() {
	
	VxVmCommon.showDocument("DGSplitConfirmScreen");

}

    /**
     * constructor
     * 
     * @param parentHandle parent wizard
     */

    public DiskGroupSplitInfoPage(DiskGroupSplitWizard parentHandle,
        String sNextPage, String sPreviousPage, IData obj) {
        
        super(parentHandle, sNextPage, sPreviousPage);
        m_parentHandle = parentHandle;
		bVolInUse = false;
        setSkipButtonFlags(1);
		setFinishButtonFlags(1);
		setWaterMark(VxVmImages.SPLIT_DG_BANNER);
		object = obj;
        
        setTitle(VxVmCommon.resource.getText("DiskGroupSplitWizard_TITLE"));
        setDescription(VxVmCommon.resource.getText("DiskGroupSplitWizard_DESCRIPTION1"));
        // The panel is built here so infoTable exists before any call to updateDiskInfo.
        setUIPanel(layoutUIPanel());
        
    }
    
}
