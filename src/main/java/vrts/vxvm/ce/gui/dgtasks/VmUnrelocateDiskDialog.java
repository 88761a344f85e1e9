/*
 * Dialog that lists the disks in one disk group that have subdisks relocated away from them, and
 * runs an unrelocate operation for the disk the user picks. The constructor reads the group's
 * relocated subdisks and groups them by their orig_dmname property. It builds one table row with a
 * radio button for each distinct name. If no row results, it closes itself at once and sets bNoOp.
 * When OSType is not 0, it also shows a column of affected subdisks, an alternate-disk field with
 * a Browse button, and an exact-offsets check box. OK and Apply call validateData first, which
 * stores the selection in fields, and then performOperation, which reads those fields to build and
 * run the operation.
 */
package vrts.vxvm.ce.gui.dgtasks;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.VoStringUtil;
import vrts.onegui.vm.renderers.VoRadioButtonRenderer;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDifTableCellRenderer;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.actions.IAction;
import vrts.vxvm.ce.gui.voltasks.BrowseDisk;
import vrts.vxvm.ce.gui.widgets.RadioButtonEditor;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupUnrelocate_disk;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmSubdisk;

/**
 * Also serves as the ActionListener for the Browse button; actionPerformed ignores every other
 * source.
 */
public class VmUnrelocateDiskDialog extends VmTaskDialog
    implements ActionListener
{
    /**
     * Created but never added to any panel.
     */
    private VoComboBox diskGroupCombo  = new VoComboBox(12);
    private VLabel     dgnLabel        = new VLabel(VxVmCommon.resource.getText("Unrelocate_MSG_ID"));
    private JTable     table;
    private IData      object;
    private IAction    action;
    private String     selDisk;
    /**
     * Set to true when the constructor finds nothing to unrelocate and disposes the dialog; the
     * code that creates the dialog can check it after construction.
     */
    public boolean     bNoOp = false;
    private VBaseFrame frame;
    /**
     * Read once from the disk group's IData. Every branch tests only whether it is 0; a value of 0
     * leaves out the subdisk column, the alternate disk and the exact-offsets controls.
     */
    private int        OSType;

    private VoCheckBox    cbExact;
    private VoTextField   newDisk;
    private VButton       disksBrowse;
    private VLabel        lblNewDisk;

    /**
     * Set by validateData and read by performOperation. It stays null when the alternate-disk
     * field is empty or when OSType is 0.
     */
    private VmObject      newDiskObject = null;
    private VmDiskGroup   currentDg = null;

    /**
     * performOperation replaces this with a new operation on each run, so a value passed to
     * setUnrelocateDiskOp does not survive an OK or Apply.
     */
    private VmDiskGroupUnrelocate_disk unrelocateDiskOp;

    protected void okAction(ActionEvent actionEvent)
    {
        setWaitCursor( true );
        // If validation fails, the dialog stays open and the operation is not run.
        if(validateData())
        {
            try
            {
                performOperation();
                // Runs only if performOperation did not throw. An XError is logged inside
                // performOperation and not rethrown, so it still reaches this line.
                super.okAction(actionEvent);
            }
            catch(Exception exception)
            {
                Bug.log(this, exception);
            }
        }
        setWaitCursor( false );
        // Runs on every path, success or failure, so the action button is enabled again.
        enableDoAction(true);
    }

    protected void applyAction(ActionEvent actionEvent)
    {
        setWaitCursor( true );
        if (validateData()) {
            try {
                performOperation();
                super.applyAction(actionEvent);
            }
            catch(Exception exception) {
                Bug.log(this, exception);
            }
        }
        else {
            // Unlike okAction, the action button is only re-enabled here when validation fails.
            enableDoAction(true);
        }
        setWaitCursor( false );
    }

    protected void cancelAction(ActionEvent actionEvent)
    {
        super.cancelAction(actionEvent);
    }

    public void helpAction(ActionEvent actionevent)
    {
        showHelpDocument("UnrelocateDiskDialog");
    }

    public void setUnrelocateDiskOp(VmDiskGroupUnrelocate_disk operation)
    {
        unrelocateDiskOp = operation;
    }

    public VmDiskGroupUnrelocate_disk getUnrelocateDiskOp()
    {
        return unrelocateDiskOp;
    }

    public IAction getAction()
    {
        return action;
    }

    // True if the original disk name occurs more than once from index i onward
    private final boolean isRepeated(Vector v, String s, int i)
    {
        // Example: orig names [a, b, a]. At index 0, "a" is counted twice, so it is repeated. At
        // index 1, "b" is counted once. At index 2, "a" is counted once. The callers therefore
        // keep only the last occurrence of each name, giving rows b, a.
        int j=0;
        for(int k=i; k<v.size(); k++) {
            IData d = (IData)v.elementAt(k);
            String origDmname = "";
            Property p = d.getProperty("orig_dmname");
            if ( p != null )
                origDmname = p.getValue().toString();
            if((origDmname.length() > 0) && (s.equals(origDmname)))
                j++;
        }
        if(j > 1) 
            return true;
        else 
            return false;
    }

    /**
     * Returns the disk name in column 2 of the first row whose radio button is selected, or "" if
     * none is selected. The ButtonGroup built in the constructor allows at most one selected
     * button.
     */
    private final String getSelDisk()
    {
        String diskname = "";
        DefaultTableModel model = (DefaultTableModel)table.getModel();
        for(int i = 0; i < model.getRowCount(); i++){
           
            // Column 0 holds the VoRadioButton objects themselves, not Boolean values.
            VoRadioButton vr = (VoRadioButton)model.getValueAt(i, 0);
            if( vr.isSelected() ){
                diskname = model.getValueAt(i, 2).toString();
		Bug.log("Dmname = "+diskname );
                break;
            }
        }
        return diskname;
    }

    /**
     * Depends on validateData having just set selDisk and newDiskObject.
     */
    private final void performOperation() throws Exception
    {
        try {
            unrelocateDiskOp = new VmDiskGroupUnrelocate_disk(currentDg);
            unrelocateDiskOp.setDmname( selDisk );
            // Exact offsets and the alternate disk are passed on only when OSType is not 0, which
            // matches the controls the constructor creates.
            if (OSType != 0) {
                unrelocateDiskOp.setExact(cbExact.isSelected());
                if (newDiskObject != null)
                    unrelocateDiskOp.setNew_dm(newDiskObject);
            }
            unrelocateDiskOp.doOperation();
        }
        catch(XError xerror)
        {
            // An XError is only logged here. Any other exception goes up to okAction or
            // applyAction, which log it and skip the base class action.
            Bug.log(this, xerror);
        }
    }

    /**
     * Fills selDisk and newDiskObject as side effects, so it must run before performOperation. It
     * returns false after showing a message for each rejected case.
     */
    public boolean validateData() {
        selDisk = getSelDisk();
        if(selDisk.length() <= 0){
            JOptionPane.showMessageDialog( frame, VxVmCommon.resource.getText("Unrelocate_SELECT_ERROR_ID"));
            return false;
        }
        // When OSType is 0, the alternate-disk field does not exist, so a row selection is enough.
        if (OSType == 0)
            return true;
        String s = newDisk.getText();
        // An empty field means no alternate disk; newDiskObject is cleared so a value from an
        // earlier Apply is not reused.
        if (s.length() <= 0) {
            newDiskObject = null;
            return true;
        }

        // Commas are changed to spaces before parsing, so "d1,d2" and "d1 d2" are both rejected
        // for naming more than one disk.
        if(VoStringUtil.parseString(s.replace(',',' ')).size() > 1){
            JOptionPane.showMessageDialog( frame, VxVmCommon.resource.getText("VmUnrelocateDiskDialog_TOOMANY_DISKS"));
            return false;
        }
        // On failure this returns false without a message here; any message must come from
        // validateObjectName.
        if(!VxVmCommon.validateObjectName(VxVmCommon.resource.getText("VxGuiUtil_DISK"), s, object))
            return false;
        if(!VxVmCommon.diskExists(object, s)){
            showWarning( VxVmCommon.resource.getText("Unrelocate_Disk"), VxVmCommon.resource.getText("ChangeVolLayoutDialog_INVALID_DISK") + s);
            return false;
        }
        // Reached only after the name has passed the format check and the existence check.
        newDiskObject = VxVmCommon.getDiskObjectByName(object, s);
        return true;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        // Any action event re-enables the action button, including one from a Browse with no
        // result.
        enableDoAction(true);
        if(actionevent.getSource().equals(disksBrowse)){
            // The selection is read right after construction, so only the first object picked, if
            // any, is copied into the field as its disk-media name.
            BrowseDisk browsedisk = new BrowseDisk(frame, object,null);
            Vector v1 = browsedisk.getSelectedObjects();
            if(v1.size() != 0){
                VmDisk disk  = (VmDisk)v1.elementAt(0);
                newDisk.setText(disk.getDmname());
            }
        }
    }

    /**
     * Returns the names of subdisks in this disk group whose relocation record names dmname as the
     * original disk, joined by commas, or "" if none match.
     */
    public String searchRelocatedSubdisksName (String dmname) {
        StringBuffer errString = new StringBuffer();
        Vector sbRel = null;

        // This query on the group's IData is used only as a first check: if it finds no relocated
        // objects, the scan over disks and subdisks is skipped.
        sbRel = VmObjectFactory.getObjects(object, "vrts_vxvm_subdisk_relocated");

        if ((sbRel != null) && (sbRel.size() > 0)) {
            Vector v = currentDg.getDisks();

            if ((v != null) && (v.size() > 0)) {

                // Walks every subdisk of every disk in the group and checks only the first
                // relocated child of each subdisk.
                for (int i=0; i< v.size(); i++) {
                    VmDisk disk = (VmDisk)v.elementAt(i);
                    Vector vSubdisks = disk.getSubdisks();

                    for (int j=0; j<vSubdisks.size(); j++) {
                        VmSubdisk subdisk = (VmSubdisk)vSubdisks.elementAt(j);
                        Vector tmpRel = VmObjectFactory.getChildren(subdisk.getIData(), "vrts_vxvm_subdisk_relocated");

                        if ((tmpRel != null) && (tmpRel.size() > 0)) {
                            String origDmname = "";
                            Property p = ((IData)tmpRel.elementAt(0)).getProperty("orig_dmname");
                            if ( p != null )
                                origDmname = p.getValue().toString();
                            if (origDmname.equals(dmname)) 
                                errString.append(subdisk.getName() + " ");
                        }
                    }
                }
            }
        }
        // Example: matches sd1 and sd2 build "sd1 sd2 ", which is trimmed to "sd1 sd2" and then
        // becomes "sd1,sd2".
        return errString.toString().trim().replace(' ',',');
    }
    /**
     * Builds the table in two passes over the relocated subdisks: the first pass counts rows to
     * size the array, and the second fills it. Both passes use the same isRepeated filter, so the
     * counts match.
     */
    public VmUnrelocateDiskDialog(VBaseFrame frame, VmDiskGroup currentDg, IAction action )
    {
        super(frame, false, "Unrelocate_Disk", currentDg);
        this.object     = currentDg.getIData();
        this.currentDg  = currentDg;
        this.action     = action;
        this.frame      = frame;
        this.OSType     = VxVmCommon.getOSType(object);
        VContentPanel contentPanel = new VContentPanel();
        JPanel messagePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        String diskGrName = "";
        if (this.currentDg != null)
            diskGrName = this.currentDg.getName();
        VLabel lbl = new VLabel( diskGrName + ":");
        messagePanel.add(dgnLabel);

        JPanel tablePanel  = new JPanel();
        // This changes a global UIManager default, so every radio button created afterward gets
        // the look-and-feel control colour as its focus colour, not only the buttons in this
        // table.
        UIManager.put("RadioButton.focus",UIManager.getLookAndFeel().getDefaults().getColor("control"));

        Vector disks = currentDg.getDisks();

        Object rowData[][] = null;
        int i=0;
        // Each element is read as an IData carrying an orig_dmname property. Entries without that
        // property, or with an empty value, get no row.
        Vector relocatedSubdisks = currentDg.getRelocatedSubdisks();

        // Counting pass: i ends up as the number of distinct non-empty original disk names. The
        // daname found here is not used.
        for(int j = 0; j < relocatedSubdisks.size(); j++)
        {
             IData idata = (IData)relocatedSubdisks.elementAt(j);
             String s = "";
             Property p = idata.getProperty("orig_dmname");
             if ( p != null )
                s = p.getValue().toString();
             if((s.length() > 0) && ( !isRepeated( relocatedSubdisks, s, j) ))
             {
                 String daname = "";
                 for(int k = 0; k < disks.size(); k++)
                 {
                     VmDisk disk = (VmDisk)disks.elementAt(k);
                     if(s.equals(disk.getDmname()))
                     {
                         daname = disk.getDaname();
                         break;
                     }
                 }
                 i++;
             }
        }

        if ( this.currentDg != null ) {
            if (OSType != 0)
                rowData = new Object[i][4];
            else
                rowData =  new Object[i][3];
            // i is reset and reused as the row index for the fill pass. After that pass it again
            // holds the row count, which later code uses.
            i = 0;
            for(int k = 0; k < relocatedSubdisks.size(); k++)
            {
                 IData idata = (IData)relocatedSubdisks.elementAt(k);
                 String origDmname = "";
                 Property p2 = idata.getProperty("orig_dmname");
                 if ( p2 != null )
                    origDmname = p2.getValue().toString();

                 // Column layout: 0 is the radio button, 1 is the device name, 2 is the original
                 // disk name, and 3, only when OSType is not 0, is the list of relocated subdisks.
                 if((origDmname.length() > 0) && ( !isRepeated( relocatedSubdisks, origDmname,k ) ))
                 {
                     String daname = "-";
                     boolean bFound = false;
                     for(int m = 0; m < disks.size(); m++)
                     {
                         VmDisk disk1 = (VmDisk)disks.elementAt(m);
                         if(origDmname.equals(disk1.getDmname()))
                         {
                             daname = disk1.getDaname();
                             bFound = true;
                             break;
                         }
                     }
                     rowData[i][0] = new VoRadioButton("");
                     rowData[i][2] = origDmname;
                     // If no disk in the group still has that disk-media name, the device column
                     // shows "-".
                     if(bFound)
                         rowData[i][1] = daname;
                     else
                         rowData[i][1] = "-";

                     if (OSType != 0)
                         rowData[i][3] = searchRelocatedSubdisksName(origDmname);

                     i++;
                 }
            }
         }
        // No distinct original disk name was found. The dialog warns the user, disposes itself and
        // returns before any table or controls are built, leaving table, newDisk and cbExact null.
        if(i == 0)
        {
            JOptionPane.showMessageDialog( this, VxVmCommon.resource.getText("Unrelocate_ERROR_ID"), VxVmCommon.resource.getText("Unrelocate_Disk"), JOptionPane.WARNING_MESSAGE);
            setVisible(false);
            dispose();
            bNoOp = true;
            return;
        }

        // Only the radio-button column can be edited, so clicks reach its editor while the other
        // cells stay read-only.
        DefaultTableModel model = new DefaultTableModel()
        {
            public final boolean isCellEditable(int row, int column){
                if(column == 0) 
                    return true;
                else
                    return false;
            }
        };           

        String columnNames[] = null; 
        if (OSType != 0)
            columnNames = new String[4]; 
        else
            columnNames = new String[3]; 

        columnNames[0] = "";
        columnNames[1] = VxVmCommon.resource.getText("DISK_DEVICE_ID");
        columnNames[2] = VxVmCommon.resource.getText("DISK_NAME_ID");

	// setDataVector below replaces these columns with the same headers, so columnNames alone
	// decides the final column set.
	model.addColumn(columnNames[0]);
	model.addColumn(columnNames[1]);
	model.addColumn(columnNames[2]);

        if (OSType != 0) {
            columnNames[3] = VxVmCommon.resource.getText("VmUnrelocateDiskDialog_RELOCATED_SUBDISK");
	    model.addColumn(columnNames[3]);
        }

	model.setDataVector(rowData, columnNames);
	table = new JTable(model);

	// Grouping the per-row buttons makes the selection exclusive, so getSelDisk finds at most one
	// selected row.
	ButtonGroup b = new ButtonGroup();
	for (int row = 0; row < i; row++) {
            b.add((VoRadioButton)model.getValueAt(row, 0));
         }

	// Columns are looked up by their header text, so the headers must stay distinct. Column 0 is
	// found by its empty header.
	table.getColumn(columnNames[0]).setCellRenderer( new VoRadioButtonRenderer() );
	table.getColumn(columnNames[0]).setCellEditor(new RadioButtonEditor(new VoCheckBox()));
	table.getTableHeader();
        Object headerIcons[] = null; 

        // The icon array is sized like the column array so that index n matches column n.
        if (OSType != 0)
            headerIcons = new ImageIcon[4]; 
        else
            headerIcons = new ImageIcon[3]; 

	headerIcons[0] = VxVmImages.CHECK_SMALL;
        headerIcons[1] = VxVmImages.DISK;
	headerIcons[2] = VxVmImages.DISK;
	if (OSType != 0)
	    headerIcons[3] = VxVmImages.SUBDISK;
         
        VDifTableCellRenderer vrenderer = new VDifTableCellRenderer();
        vrenderer.setIcon((ImageIcon)headerIcons[0]);
        vrenderer.setBorder(new BevelBorder(0));
        table.getColumn(columnNames[0]).setHeaderRenderer(vrenderer);
        vrenderer = new VDifTableCellRenderer();
        vrenderer.setIcon((ImageIcon)headerIcons[1]);
        vrenderer.setBorder(new BevelBorder(0));
        table.getColumn(columnNames[1]).setHeaderRenderer(vrenderer);
        vrenderer = new VDifTableCellRenderer();
        vrenderer.setIcon((ImageIcon)headerIcons[2]);
        vrenderer.setBorder(new BevelBorder(0));
        table.getColumn(columnNames[2]).setHeaderRenderer(vrenderer);


        // The default viewport fits three columns; it is widened to 400 further down when the
        // subdisk column is present.
        table.setPreferredScrollableViewportSize(new Dimension(300, 100));
        table.getColumn(columnNames[0]).setPreferredWidth(16);
        table.getColumn(columnNames[1]).setPreferredWidth(180);
        table.getColumn(columnNames[2]).setPreferredWidth(180);

        if (OSType != 0) {
            vrenderer = new VDifTableCellRenderer();
            vrenderer.setIcon((ImageIcon)headerIcons[3]);
            vrenderer.setBorder(new BevelBorder(0));
            table.getColumn(columnNames[3]).setHeaderRenderer(vrenderer);
            table.setPreferredScrollableViewportSize(new Dimension(400, 100));
            table.getColumn(columnNames[3]).setPreferredWidth(300);
        }
    
	table.getAccessibleContext().setAccessibleName(VxVmCommon.resource.getText("Unrelocate_TABLE"));
	table.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("Unrelocate_TABLE_DESCR"));
        JScrollPane scrollPane = new JScrollPane(table);
        tablePanel.add(scrollPane);
        // The gridwidth of 0 is GridBagConstraints.REMAINDER, so each panel takes the rest of its
        // row and they stack at gridy 0, 1 and 2.
        contentPanel.add(messagePanel, new GridBagConstraints(0, 0, 0, 1, 1.0D, 1.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        contentPanel.add(tablePanel, new GridBagConstraints(0, 1, 0, 1, 1.0D, 1.0D, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        if (OSType != 0) { 
            JPanel newDiskPanel = new JPanel(new GridBagLayout());

            // This one constraints object is reused for every control. Fields not reset, such as
            // anchor and gridy, carry over to the next add.
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            lblNewDisk = new VLabel(VxVmCommon.resource.getText("VmUnrelocateDiskDialog_ALTERNATE_DISK"));
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.insets = new Insets(5, 4, 0, 0);
            ((JLabel)lblNewDisk).setDisplayedMnemonic(VxVmCommon.resource.getMnemonic("VmUnrelocateDiskDialog_ALTERNATE_DISK"));
            ((JLabel)lblNewDisk).getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmUnrelocateDiskDialog_ALTERNATE_DISK_DESCR"));
            newDiskPanel.add(lblNewDisk,gridBagConstraints1);

            newDisk = new VoTextField(15);
            // Typing or deleting text re-enables the action button. Attribute-only changes are
            // ignored.
            newDisk.getDocument().addDocumentListener(new DocumentListener()
            {
               public final void insertUpdate(DocumentEvent documentevent) {
                    enableDoAction(true);
               }
               public final void changedUpdate(DocumentEvent documentevent) {}
               public final void removeUpdate(DocumentEvent documentevent) {
                   enableDoAction(true);
               }
            });
            gridBagConstraints1.gridx = 1;
            gridBagConstraints1.insets = new Insets(5, 0, 0, 0);
            newDiskPanel.add(newDisk,gridBagConstraints1);

            //Disk Browse button
            disksBrowse = new VButton(VxVmCommon.resource.getText("BROWSE_ID"));
            disksBrowse.addActionListener(this);
            gridBagConstraints1.gridx = 2;
            gridBagConstraints1.insets = new Insets(5, 4, 0, 0);
            newDiskPanel.add(disksBrowse,gridBagConstraints1);

            // The check box starts checked, so exact offsets are requested unless the user clears
            // it.
            cbExact = new VoCheckBox(VxVmCommon.resource.getText("VmUnrelocateDiskDialog_EXACT_OFFSETS"), true);
            cbExact.setMnemonic(VxVmCommon.resource.getMnemonic("VmUnrelocateDiskDialog_EXACT_OFFSETS"));
            cbExact.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmUnrelocateDiskDialog_EXACT_OFFSETS_DESCR"));
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 1;
            gridBagConstraints1.insets = new Insets(0, 3, 0, 0);
            newDiskPanel.add(cbExact,gridBagConstraints1);
            contentPanel.add(newDiskPanel, new GridBagConstraints(0, 2, 0, 1, 1.0D, 1.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        }

        setVContentPanel(contentPanel);
    }

}
