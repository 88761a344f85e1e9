package vrts.vxvm.ce.gui.voltasks;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.renderers.VCheckBoxCellRenderer;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDifTableCellRenderer;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.actions.IAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmMirrorRepair;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;

/**					
 * This dialog allows the user to attempt to make a volume
 * usable after certain types of disk failures.
 * Also accessibility support has been provided for this dialog.
 */
public class VmRepairMirroredVolumeDialog extends VmTaskDialog {
	/**
	 * Dialog listing the volume's data plexes with a checkbox each; the checked plexes are handed
	 * to a VmMirrorRepair operation.
	 */
	private IData			object;	// ref to the object for which this dialog is displayed
	private IAction			action;
	private VmVolume 		volume;
    private VmMirrorRepair 	volRepairOp;	// The volume repair operation
	private Vector 			plexsInList;    		// The plexes that are shown in the table

	private int 			nSelIndex = 0;
	private GridBagConstraints gbc;
	private JTable 				table;
	private String[] 			columns;
	private ImageIcon[]			icons;
	private JLabel 				label;
	private VCheckBoxCellRenderer chR;
	private VBaseFrame			baseframe;
    //
    // End of attribs
    //
        
    /**
     * Create the table data
     */
    private final void sendDataToTable() {
   		// The model is replaced in full: plexsInList is reloaded from the volume, and each row
   		// holds an unchecked flag, the plex name and a comma-separated list of its subdisks' disk
   		// names.
   		DefaultTableModel tableModel = (DefaultTableModel)table.getModel();
				
		// Emptying the old vector before replacing it also empties it for any other holder of that
		// vector.
		plexsInList.removeAllElements();
		plexsInList = volume.getDataPlexes();
                
        Object[][] data = new Object[plexsInList.size()][3];
		VmDisk disk;
		
		for(int cntr = 0; cntr < plexsInList.size(); ++cntr) {
			VmPlex plex = (VmPlex)plexsInList.elementAt(cntr);
			Vector subdisks = plex.getSubdisks();
			// For example, subdisks on disks d1 and d2 give "d1,d2"; a plex with no subdisks gives
			// an empty string.
			String slots = "";
			for(int count = 0; count < subdisks.size(); ++count){
				disk = ((VmSubdisk)subdisks.elementAt(count)).getDisk();
				if(count > 0){
					slots = slots + ",";
				}
				slots = slots + disk.getName(); 
			}
			data[cntr][0] = new Boolean(false);
            data[cntr][1] = plex.getName();
            data[cntr][2] = slots;
        }
        // Clear the table
        int rowcount = tableModel.getRowCount();
        // Removing row 0 rowcount times clears the table, because the remaining rows move up after
        // each removal.
        for(int i = 0; i < rowcount; i++) {
        	tableModel.removeRow(0);
        }
        for(int i = 0; i < plexsInList.size(); ++i) {
        	tableModel.addRow(data[i]);
        }
	}

	/**
	 * This method returns the list of plexes whose check-box
	 * has been selected in the table.
	 */
	public Vector getSelectedPlex() {
    	// Selection is matched by name, ignoring case, against plexsInList, so the returned plexes
    	// follow list order and not row order. A name that matches several plexes adds each of
    	// them.
    	Vector plexList = new Vector(); 
		Vector selectedPlexNames = new Vector();
		VmPlex plex = null;
		
		//Get list of selected plexes (check-box has been selected for these)
		DefaultTableModel tableModel = (DefaultTableModel)table.getModel();
		for(int cntr = 0; cntr < tableModel.getRowCount(); ++cntr){
			// Column 0 must hold a Boolean; sendDataToTable and the checkbox editor keep it that
			// way.
			if(((Boolean)tableModel.getValueAt(cntr,0)).booleanValue() == true) {
				selectedPlexNames.addElement( (String)tableModel.getValueAt(cntr,1) );
			}
		}
		
		//Get list of plex objects for selected plexes

		for(int cntr = 0; cntr < plexsInList.size(); ++cntr){
			plex = (VmPlex)plexsInList.elementAt(cntr);
			
			for(int i = 0; i < selectedPlexNames.size(); ++i){ 
				if((((String)selectedPlexNames.elementAt(i)).equalsIgnoreCase(plex.getName()))) {
					plexList.addElement(plex);
					break; // as soon as we find a matching plex we get out of this loop
				}	
			}	
		}
		return plexList;
	}

    /**
     *  This method gets called when the user clicks <OK> button. 
     * 	Shows a warning if no plex is selected, otherwise performs the repair.
     */
    protected void okAction(ActionEvent ae)
    {
        setWaitCursor( true );
 
        Vector plexList = getSelectedPlex();
        // With nothing checked, a warning is shown and the dialog stays open.
        if(plexList.size() < 1) {
           	JOptionPane.showMessageDialog(baseframe,
					VxVmCommon.resource.getText("RepairVolume_ERROR_MESSAGE"),
					VxVmCommon.resource.getText("RepairVolume_TITLE"),
					JOptionPane.WARNING_MESSAGE);
			setWaitCursor( false );
			return;
       	}
        setWaitCursor( true );
        // Any exception from the repair is logged, and the dialog stays open; the operation has
        // already shown the server's error.
        try {
            performOperation();
        } catch (Exception e) {
            Bug.warn( e );
            setWaitCursor( false );
            return;
        }       
        super.okAction( ae );  
        setWaitCursor( false ); 
    }    

	/**
	 * If the user clicks on help button then call this
	 * method to display the help document.
	 */
	public void helpAction( ActionEvent ae) 
    { 
 		showHelpDocument( "RepairMirrorDialog"); 
	}  

	/**
	 * This method returns a reference to the VmMirrorRepair operation
	 */
	public VmMirrorRepair getVolumeRepairOp()
	{
		return volRepairOp;
	}
	
	/**
	 * This method performs the repair operation on the selected plexes.
	 * Errors reported by the operation are passed on to the caller.
	 */
	private final void performOperation() throws Exception {

		volRepairOp = new VmMirrorRepair( volume );
	
		// Supply any parameters required here 
		try {
			Vector v = new Vector(), plexList = getSelectedPlex();
			for( int i = 0; i < plexList.size(); i++){
				VmPlex plex = (VmPlex)plexList.elementAt(i);
				v.addElement( plex );
			}
			volRepairOp.setPlexids( v );
			action.doOperation();
			
		} catch( XError xer ) {
			throw xer;
		}
	}
	/**
	 * Constructor
	 */
	public VmRepairMirroredVolumeDialog(VBaseFrame parent, VmVolume volume, IAction _action) 
	{		
		super(parent, false, "RepairVolume_TITLE", volume );

		columns = new String[3];
		icons = new ImageIcon[3];
		// The label is used only for measuring; its preferred height sets the table row height.
		label = new JLabel("A");
		icons[0] = VxVmImages.CHECK_SMALL;
		icons[1] = VxVmImages.PLEX_MIRROR;
		icons[2] = VxVmImages.DISK;
		this.object = volume.getIData();
		this.volume = volume;	
    	this.action = _action;
    	this.baseframe = parent;
		gbc = new GridBagConstraints();
        VContentPanel infoPanel = new VContentPanel();
        
    	int x = 0, y = 0;
        String display  = VxVmCommon.resource.getText("VOLUME_NAME_ID") + " " + volume.getName();
		JLabel volumeName = new VLabel( display );

		volumeName.getAccessibleContext().setAccessibleDescription(
			VxVmCommon.resource.getText( "VOLUME_NAME_DESCR" )); 

        gbc.gridx = x;
        gbc.gridy = y;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridwidth = 4;
        infoPanel.add(volumeName, gbc);
        VLabel message = new VLabel(VxVmCommon.resource.getText("RepairVolume_DESCRIPTION"), 2);

		y++;
        gbc.gridy = y;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weighty = 0;
        gbc.gridwidth = 2;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = VGuiGlobals.insets_20_0_0_0;
        infoPanel.add(message, gbc);

        // Only the checkbox column can be edited, so names and disks cannot be changed.
        TableModel tableModel = new DefaultTableModel() {
            public boolean isCellEditable(int row, int col) { 
                if(col == 0) {
                    return true;
                }else {
                    return false; 
                }
            }
        };
        columns[0] = "";
        columns[1] = VxVmCommon.resource.getText("Tab_MIRRORS");                      
        columns[2] = VxVmCommon.resource.getText("Tab_DISKS");        
        ((DefaultTableModel)tableModel).addColumn(columns[0]);        
        ((DefaultTableModel)tableModel).addColumn(columns[1]);        
        ((DefaultTableModel)tableModel).addColumn(columns[2]);
        table = new JTable(tableModel);

		table.getAccessibleContext().setAccessibleName(
                                VxVmCommon.resource.getText( "RepairVolume_TABLE_NAME" ));
		table.getAccessibleContext().setAccessibleDescription(
                            VxVmCommon.resource.getText( "RepairVolume_TABLE_DESCR" ));        
		        
        // Must exist before sendDataToTable, which clears it first.
        plexsInList = new Vector();       
        //create a new renderer to handle the check boxes      
        chR = new VCheckBoxCellRenderer();       
        
        // Columns are looked up by header text; column 0's header is the empty string, so the
        // other headers must differ from it.
        table.getColumn(columns[0]).setCellRenderer(chR);  
        table.getColumn(columns[0]).setCellEditor(new DefaultCellEditor(new VoCheckBox()));
      
        sendDataToTable();
		
        // adjust the row height of the table
       	java.awt.Dimension d = label.getPreferredSize();
		table.setRowHeight((int)d.getHeight());

		// Adjust the column width which will hold the plexes
		// and adjust the column width which will hold the disks
        table.getColumn(columns[0]).setPreferredWidth(16);        
        table.getColumn(columns[1]).setPreferredWidth(210);
        table.getColumn(columns[2]).setPreferredWidth(210);
        VDifTableCellRenderer checkHeaderRenderer = new VDifTableCellRenderer();
		checkHeaderRenderer.setIcon(icons[0]);
		checkHeaderRenderer.setBorder(new BevelBorder(BevelBorder.RAISED));
  		table.getColumn(columns[0]).setHeaderRenderer(checkHeaderRenderer);         
        VDifTableCellRenderer mirrorsHeaderRenderer = new VDifTableCellRenderer();
		mirrorsHeaderRenderer.setIcon(icons[1]);
		mirrorsHeaderRenderer.setBorder(new BevelBorder(BevelBorder.RAISED));
        table.getColumn(columns[1]).setHeaderRenderer(mirrorsHeaderRenderer);
        
        VDifTableCellRenderer disksHeaderRenderer = new VDifTableCellRenderer();
        disksHeaderRenderer.setIcon(icons[2]);
        disksHeaderRenderer.setBorder(new BevelBorder(BevelBorder.RAISED));
        table.getColumn(columns[2]).setHeaderRenderer(disksHeaderRenderer);

        table.setPreferredScrollableViewportSize(new java.awt.Dimension(300,100));
        VScrollPane scrollPane = new VScrollPane(table);
        y++;
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.gridwidth = 2;
        gbc.insets = VGuiGlobals.emptyInsets;
        infoPanel.add(scrollPane, gbc);     
                 
        //
        // Add the infoPanel to the content area of this Dialog
        //
		setVContentPanel(infoPanel);
	}
}
