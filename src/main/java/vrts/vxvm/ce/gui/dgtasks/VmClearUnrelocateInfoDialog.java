package vrts.vxvm.ce.gui.dgtasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.onegui.vm.renderers.VoRadioButtonRenderer;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDifTableCellRenderer;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.actions.IAction;
import vrts.vxvm.ce.gui.widgets.RadioButtonEditor;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupClearHotRelocationInfo;

public class VmClearUnrelocateInfoDialog extends VmTaskDialog
{
	private VoComboBox diskGroupCombo;
	private VLabel dgnLabel;
	private JTable table;
	private VmDiskGroup object;
	private VmDiskGroup currentDg;
	private IAction action;
	private String selDisk;
	public boolean bNoOp = false;

	private VmDiskGroupClearHotRelocationInfo clearUnrelocateInfoOp;

	protected void okAction(ActionEvent paramActionEvent)
	{
		setWaitCursor(true);
		try
		{
			selDisk = getSelDisk();
			performOperation();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		super.okAction(paramActionEvent);
		setWaitCursor(false);
	}

	protected void cancelAction(ActionEvent paramActionEvent)
	{
		super.cancelAction(paramActionEvent);
	}

	public void helpAction(ActionEvent paramActionEvent)
	{
		showHelpDocument("ClearUnrelocateInfoDialog");
	}

	public void setClearUnrelocateInfoOp(VmDiskGroupClearHotRelocationInfo paramVmDiskGroupClearHotRelocationInfo)
	{
		this.clearUnrelocateInfoOp = paramVmDiskGroupClearHotRelocationInfo;
	}

	public VmDiskGroupClearHotRelocationInfo getClearUnrelocateInfoOp()
	{
		return clearUnrelocateInfoOp;
	}
	
	public IAction getAction() {
		return action;
	}
	//check if the orig_dmname occurs more than once in vector 'v' from position 'pos' on.
	private final boolean isRepeated(Vector v, String orig_dmname, int pos )
	{
		String lorig_dmname;
		int count = 0;
		for( int i = pos; i < v.size(); i++)
		{
			lorig_dmname = "";
			IData node = (IData)v.elementAt(i);

			// get the orig_dmname property
			Property relocated_prop = node.getProperty("orig_dmname");

			// A missing property leaves the name empty, and an empty name never counts as a match.
			if (relocated_prop != null)
			lorig_dmname = relocated_prop.getValue().toString();

			if (lorig_dmname.length() >0) {				
				if (orig_dmname.equals( lorig_dmname)) {
					count ++;
				}				
			}
		}
		if (count > 1) {
			return true;
		}
		return false;
	}

	private final String getSelDisk()
	{
		String dmname ="";
		DefaultTableModel tableModel = (DefaultTableModel)table.getModel();
		for (int i =0; i<tableModel.getRowCount(); i++)
        {
			VoRadioButton temp = (VoRadioButton)tableModel.getValueAt(i,0);
            // The result of this call is unused. The selection is tested on the next line.
            temp.isSelected();
			if ((temp).isSelected())
			{
				
				//get the dmname from the selected row.
				 dmname = tableModel.getValueAt(i, 2).toString();
				 Bug.log("Dmname = " + dmname);
				 break;
			}
        }
		return dmname;
	}

	private final void performOperation() throws Exception
	{
		
		// use the clear hot relocation info op to perform the operation
		clearUnrelocateInfoOp = new VmDiskGroupClearHotRelocationInfo(currentDg);
		// selDisk must be set by getSelDisk before this call. okAction sets it first.
		clearUnrelocateInfoOp.setDmname(selDisk);
		// The operation object is built from currentDg just before the action runs, so the action
		// can read it back through getClearUnrelocateInfoOp.
		action.doOperation();
	}

	public VmClearUnrelocateInfoDialog(VBaseFrame paramVBaseFrame, VmDiskGroup dg, IAction action)
	{
		// Builds a table of disks that still exist in the group and that relocated subdisks came
		// from, with one radio button per row. If there are none, the dialog warns, disposes
		// itself and sets bNoOp.
		super(paramVBaseFrame, false, "ClearInfo_Disk", dg);

		diskGroupCombo = new VoComboBox(12);
        dgnLabel = new VLabel(VxVmCommon.resource.getText("ClearInfo_MSG_ID"));

		object = dg;
		currentDg = object;
		this.action = action;
		VContentPanel vContentPanel = new VContentPanel();
		VPanel vPanel = new VPanel();

		UIManager.put("RadioButton.focus",
			UIManager.getLookAndFeel().getDefaults().getColor("control"));

		// get the orig_dmname from hot relocation subdisks
		// look for the orig_dmname in the disks of current dg
		// if it is there, then table will have an entry consisting of
		// disk name ( disk ) and the device name .
		// A radio button in each row is used to choose the disk.

		
		Vector v;
		Vector allDisks;
		// This first pass only counts rows so the data array can be given its exact size. The
		// second pass must use the same filter, or the row index will be out of step with the
		// array.
		int validEntryCount = 0;

		Object data[][] = null;

		// dg is dereferenced here, so the later null check on dg never sees a null.
		allDisks = dg.getDisks();
		v = dg.getRelocatedSubdisks();

		String lorig_dmname;
		String ldaname;

		//Check whether vector v has any valid entries or not.
		for (int i =0; i < v.size(); i++)
		{
			// get the orig_dmname field from the subdisk node
			lorig_dmname = "";

			// for each vector entry, get IData Node
			IData node = (IData)v.elementAt(i);

			// get the orig_dmname property
			Property relocated_prop = node.getProperty("orig_dmname");

			if (relocated_prop != null)
			lorig_dmname = relocated_prop.getValue().toString();

			// Is orig_dmname field non-empty and not repeated later ?
			if ((lorig_dmname.length() > 0) && !(isRepeated(v,lorig_dmname,i)))
			{
				// If a relocated subdisk exists , see if there is a disk with the
				// disk media name same as orig_dmname for that subdisk.
				// If so, get its device name.
				ldaname = "";

				// go through all the disks in the current diskgroup

				for (int j = 0; j < allDisks.size(); j++)
				{
					VmDisk disk = (VmDisk)allDisks.elementAt(j);

					// for each disk, get its dmname . If it matches the orig_dmname
					// for the relocated subdisks entry , then it is a valid entry

					if (lorig_dmname.equals(disk.getDmname()))
					{
						ldaname = disk.getDaname();
						break;
					}
				}
				//Valid entry.
				if (ldaname.length() > 0)
					validEntryCount++;
			}
		}

		if (dg != null)
		{
			// get the relocated subdisks again to fill the table
			v = dg.getRelocatedSubdisks();

			   // Create the rows to be displayed in the table
			data = new Object[validEntryCount][3];
			int count = 0;
			for (int i = 0; i < v.size(); i++)
			{
				// get the orig_dmname field from the subdisk node
				lorig_dmname = "";
				ldaname = "";

				// for each vector entry, get IData Node
				IData node = (IData)v.elementAt(i);

				// get the orig_dmname property
				Property relocated_prop = node.getProperty("orig_dmname");

				if (relocated_prop != null)
					lorig_dmname = relocated_prop.getValue().toString();

				// Is orig_dmname field non-empty and not repeated later ?
				if ((lorig_dmname.length() > 0) && !(isRepeated(v,lorig_dmname,i)))
				{
					// If a relocated subdisk exists , see if there is a disk with the
					// disk media name same as orig_dmname for that subdisk.
					// If so, get its device name.

					// go through all the disks in the current diskgroup

						for (int j = 0; j < allDisks.size(); j++)
						{
							VmDisk disk = (VmDisk)allDisks.elementAt(j);

							// for each disk, get its dmname . If it matches the orig_dmname
							// for the relocated subdisks entry , then collect the disk info
							// and subdisk info in the table

							if (lorig_dmname.equals(disk.getDmname()))
							{
								ldaname = disk.getDaname();
								break;
							}
						}

						if (ldaname.length() > 0)
						{
							// Each row gets its own radio button. All of them are joined into one
							// ButtonGroup below, so at most one row can be selected.
							data[count][0] = new VoRadioButton("");
							data[count][1] = ldaname;
							data[count][2] = lorig_dmname;

							count++;

						}
				}
			}

		}

		// No row qualifies, so the dialog closes itself before any table is built. Callers should
		// check bNoOp before showing it.
		if (validEntryCount == 0)
		{
			JOptionPane.showMessageDialog(this, VxVmCommon.resource.getText("ClearInfo_ERROR_ID"),
						VxVmCommon.resource.getText("ClearInfo_Disk"),
						JOptionPane.WARNING_MESSAGE);
			setVisible(false);
			dispose();
			bNoOp = true;
			return;
		}


		DefaultTableModel tabModel = new DefaultTableModel()
		{
			public final boolean isCellEditable(int row, int col)
			{
				// Only the radio button column can be edited. The device and disk names are
				// read-only.
				if(col == 0){
					return true;
				}else{
					return false;
				}
			}
		};
		String columnNames[] = new String[3];
		columnNames[0] = "";
		columnNames[1] = VxVmCommon.resource.getText("DISK_DEVICE_ID");
		columnNames[2] = VxVmCommon.resource.getText("DISK_NAME_ID");
		tabModel.addColumn(columnNames[0]);
		tabModel.addColumn(columnNames[1]);
		tabModel.addColumn(columnNames[2]);
		// setDataVector replaces the columns added above with columnNames, so the table has three
		// columns in total.
		tabModel.setDataVector(data, columnNames);
		
		table = new JTable(tabModel);

		ButtonGroup group = new ButtonGroup();
		// validEntryCount is equal to the number of rows filled, because both passes apply the
		// same filter.
		for(int i=0; i<validEntryCount; i++)
		{
			VoRadioButton temp = (VoRadioButton)tabModel.getValueAt(i,0);
			group.add(temp);
		}
		
		table.getColumn(columnNames[0]).setCellRenderer(new VoRadioButtonRenderer());
		table.getColumn(columnNames[0]).setCellEditor(new RadioButtonEditor(new VoCheckBox()));
		table.getTableHeader();
		ImageIcon[] icon = new ImageIcon[]{
				VxVmImages.CHECK_SMALL,	
				VxVmImages.DISK,
				VxVmImages.DISK
		};

		VDifTableCellRenderer rbStrider = new VDifTableCellRenderer();
		rbStrider.setIcon(icon[0]);
		rbStrider.setBorder(new BevelBorder(BevelBorder.RAISED));
		table.getColumn(columnNames[0]).setHeaderRenderer(rbStrider);

		VDifTableCellRenderer nameStrider = new VDifTableCellRenderer();
		nameStrider.setIcon(icon[1]);
		nameStrider.setBorder(new BevelBorder(BevelBorder.RAISED));
		table.getColumn(columnNames[1]).setHeaderRenderer(nameStrider);

		VDifTableCellRenderer typeStrider = new VDifTableCellRenderer();
		typeStrider.setIcon(icon[2]);
		typeStrider.setBorder(new BevelBorder(BevelBorder.RAISED));
		table.getColumn(columnNames[2]).setHeaderRenderer(typeStrider);		
		
		table.setPreferredScrollableViewportSize(new Dimension(300, 100));

		TableColumn column = null;		
		column = table.getColumn(columnNames[0]);
		column.setPreferredWidth(16);
		column = table.getColumn(columnNames[1]);
		column.setPreferredWidth(210);
		column = table.getColumn(columnNames[2]);
		column.setPreferredWidth(210);
		table.getAccessibleContext().setAccessibleName(VxVmCommon.resource.getText("ClearInfo_TABLE"));
		table.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("ClearInfo_TABLE_DESCR"));

		JScrollPane tableview = new JScrollPane(table);

		vPanel.add(tableview);
		vContentPanel.setConstraints(0, 0, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
			VGuiGlobals.emptyInsets, 0, 0);
		vContentPanel.add(dgnLabel);
		vContentPanel.setConstraints(0, 1, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
			VGuiGlobals.emptyInsets, 0, 0);
		vContentPanel.add(vPanel);
		setVContentPanel(vContentPanel);
	}
}
