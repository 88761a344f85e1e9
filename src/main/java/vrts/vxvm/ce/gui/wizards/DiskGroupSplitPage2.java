/*
 * Second step of a disk-group split wizard: the user types a name for the new group and picks what
 * moves to it, either disks directly or volumes whose disks are then gathered. A two-list panel
 * shows available items on the left and chosen ones on the right; the radio buttons refill it for
 * their mode, and getSelecteddisks turns the right list into a Vector of disks in either mode.
 * actOnNext checks the choice, asks for confirmation when a selected disk holds an open volume,
 * then writes the disks, name, manual mode and flag 32 into the parent wizard before advancing.
 * The constructor loads disks and volumes from the disk-group node and must create the list panel
 * before layoutUIPanel runs.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.voldisk.VoldiskView;
import vrts.vxvm.ce.gui.widgets.List2ListPanel;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;

public class DiskGroupSplitPage2 extends DefaultWizardPage implements ActionListener
{
    /**
     * Returned by actOnNext to keep the wizard on this page after a failed check.
     */
    public static final String PAGE_ID = "DiskGroupSplitPage2";
    private DiskGroupSplitWizard m_parentHandle;
    /**
     * Shared two-list widget: list 1 holds candidates and list 2 the user's choice, and which kind
     * of object they hold depends on the selected radio button.
     */
    private List2ListPanel list2list;
    private String dgName;
    private VLabel dgText = new VLabel(
        VxVmCommon.resource.getText("DiskGroupSplitWizard_DGNAME"));

    private VoTextField dgNameField;
    private VLabel dgForSplit = new VLabel();
    private VLabel dgForSplitLbl = new VLabel(
        VxVmCommon.resource.getText("DiskGroupSplitWizard_DG_FOR_SPLIT"));

    VoRadioButton byDiskRB = new VoRadioButton(VxVmCommon.resource.getText("DiskGroupSplitWizard_BYDISK"),true);
    VoRadioButton byVolRB  = new VoRadioButton(VxVmCommon.resource.getText("DiskGroupSplitWizard_BYVOLUMES"),false);
    ButtonGroup splitMethodBG = new ButtonGroup();
    /**
     * Disk-group data node given to the constructor; it is used to build dg and for the OS-type,
     * StorApp, EMC and name checks.
     */
    private IData node;
    /**
     * Stays null if VmDiskGroup creation fails in the constructor; layoutUIPanel checks for that
     * before reading the name.
     */
    VmDiskGroup dg;
    Vector disks;
    Vector volumes;
    /**
     * Reused result buffer: getSelecteddisks clears and refills this same Vector and returns it,
     * so every holder of the reference sees the latest selection.
     */
    Vector selecteddisks;
    private VoCheckBox cbManualMode;
    /**
     * Manual mode read from the check box in actOnNext and passed to the wizard.
     */
    private boolean manual;
    private VButton dependency;

    /**
     * At most one dependency view is kept; a new click disposes the previous one first.
     */
    private VoldiskView voldiskPanel;

    /**
     * Builds the page: a form with the source group name, the new name field, the manual check
     * box, the dependency button and the split-mode radios sits above the two-list panel, which
     * takes the spare space (weight 100) in the second row. It reads dg, node and list2list, so
     * the constructor must set all three first.
     */
    public JPanel layoutUIPanel()
    {
        JPanel wpanel = new JPanel(new GridBagLayout());

        JPanel fNamePanel = new JPanel(new GridBagLayout());
        if (dg != null)
            dgForSplit.setText(dg.getName());
        cbManualMode = new VoCheckBox(VxVmCommon.resource.getText("DiskGroupSplitWizard_MANUAL"));

        dependency = new VButton(VxVmCommon.resource.getText("DiskGroupSplitWizard_DEPENDENCY"));
        dgNameField = new VoTextField(25);

        JPanel splitPanel = new JPanel(new GridBagLayout());
        splitPanel.add(byDiskRB, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        splitPanel.add(byVolRB, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        splitMethodBG.add(byDiskRB);
        splitMethodBG.add(byVolRB);
        byDiskRB.addActionListener(this);
        byVolRB.addActionListener(this);
        fNamePanel.add(dgForSplitLbl, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        fNamePanel.add(dgForSplit, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 0), 0, 0));

        fNamePanel.add(dgText, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0));
        fNamePanel.add(dgNameField, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0));
        fNamePanel.add(cbManualMode, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0));
        cbManualMode.setEnabled(true);

        fNamePanel.add(dependency,  new GridBagConstraints(1,3,1,1,1.0,1.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(2,0,0,0),0,0));
        dependency.addActionListener(this);

        fNamePanel.add(splitPanel, new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0));

        // On OS type 0, manual mode is forced on and both the check box and the dependency button
        // are hidden, so the user can change neither.
        if ( VxVmCommon.getOSType(this.node) == 0  )
	{
            cbManualMode.setSelected(true);
            cbManualMode.setVisible(false);
            dependency.setVisible(false);
	}
	// When StorApp is running, manual mode is forced on and its check box is hidden; the
	// dependency button stays visible unless the OS check above hid it.
	if ( VxVmCommon.isStorAppRunning(this.node))
        {
            cbManualMode.setSelected(true);
            cbManualMode.setVisible(false);
        }



        JPanel sp = new JPanel(new GridBagLayout());
        sp.add(list2list, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        sp.setPreferredSize(new Dimension(550,200));

        wpanel.add(fNamePanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 20, 2, 20), 0, 0));
        wpanel.add(list2list, new GridBagConstraints(0, 1, 1, 1, 100.0, 100.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        // Ties the label to the field so that the label's mnemonic moves focus into the name
        // field.
        dgText.setLabelFor(dgNameField);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("DiskGroupSplitWizard_DGNAME"), dgText);
        dgText.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("DiskGroupSplitWizard_DGNAME_DESCR"));

        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("DiskGroupSplitWizard_BYDISK"), byDiskRB);
        byDiskRB.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("DiskGroupSplitWizard_BYDISK_DESCR"));

        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("DiskGroupSplitWizard_BYVOLUMES"), byVolRB);
        byVolRB.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("DiskGroupSplitWizard_BYVOLUMES_DESCR"));

        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("DiskGroupSplitWizard_DEPENDENCY"), dependency);
        dependency.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("DiskGroupSplitWizard_DEPENDENCY_DESCR"));

        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("DiskGroupSplitWizard_MANUAL"), cbManualMode);
        cbManualMode.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("DiskGroupSplitWizard_MANUAL_DESCR"));
        return wpanel;
    }

    /**
     * Switches the panel to disk mode: it retitles both panes and clears both lists, so any
     * earlier selection is lost, then puts every disk of the group back in the left list.
     */
    private final void setDisksToList() {

        list2list.setList1Title(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST_BORDER_TITLE"));
        list2list.setList2Title(VxVmCommon.resource.getText("SELECTED_DISK_LIST_BORDER_TITLE"));

        list2list.setLeftPaneName(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST"));
        list2list.setLeftPaneDescription(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST_DESCR"));
        list2list.setRightPaneName(VxVmCommon.resource.getText("SELECTED_DISK_LIST"));
        list2list.setRightPaneDescription(VxVmCommon.resource.getText("SELECTED_DISK_LIST_DESCR"));
        list2list.removeList1Objects();
        list2list.removeList2Objects();
        list2list.addList1Objects(disks);

    }

    /**
     * Same as setDisksToList but for volumes; the right list starts empty after the switch.
     */
    private final void setVolumesToList() {

        list2list.setList1Title(VxVmCommon.resource.getText("AVAILABLE_VOLUME_LIST_BORDER_TITLE"));
        list2list.setList2Title(VxVmCommon.resource.getText("SELECTED_VOLUME_LIST_BORDER_TITLE"));

        list2list.setLeftPaneName(VxVmCommon.resource.getText("AVAILABLE_VOLUME_LIST"));
        list2list.setLeftPaneDescription(VxVmCommon.resource.getText("AVAILABLE_VOLUME_LIST_DESCR"));
        list2list.setRightPaneName(VxVmCommon.resource.getText("SELECTED_VOLUME_LIST"));
        list2list.setRightPaneDescription(VxVmCommon.resource.getText("SELECTED_VOLUME_LIST_DESCR"));
        list2list.removeList1Objects();
        list2list.removeList2Objects();
        list2list.addList1Objects(volumes);

    }

    /**
     * Dispatches on the event source: the radio buttons refill the panel for their mode, and the
     * dependency button opens a VoldiskView for the current selection.
     */
    public void actionPerformed(ActionEvent evt) {

        if (evt.getSource().equals(byDiskRB)){
            setDisksToList();

        } else if (evt.getSource().equals(byVolRB)) {
            setVolumesToList();
        } else if(evt.getSource().equals(dependency)){

            if(voldiskPanel!= null)
                voldiskPanel.dispose();

            // Rebuilds the shared selecteddisks buffer from the right list; in volume mode this
            // expands each volume into its disks.
            Vector disks = getSelecteddisks();
            VBaseFrame dialog = null;

            dialog = (VBaseFrame)Environment.getParentFrame();

            // An empty selection passes null to VoldiskView rather than an empty Vector.
            if(disks.size() > 0)
                voldiskPanel = new VoldiskView(dialog,dg,disks);
            else
                voldiskPanel = new VoldiskView(dialog,dg,null);

            voldiskPanel.setVisible(true);
        }
    }


    /**
     * Appends to selecteddisks each disk of vectormine that is not already in it, comparing with
     * equals. New disks are gathered in newdisks and appended only after the scan, so the check
     * sees only disks held before this call; e.g. selected [d1] and vectormine [d1, d2] leave [d1,
     * d2].
     */
    public void addToSelectDiskList(Vector vectormine) {
        Vector newdisks = new Vector();

        for (int j = 0; j < vectormine.size(); j++) {
            int flag = 1;
            for (int k = 0; k < selecteddisks.size(); k++) {
                if (vectormine.elementAt(j).equals(selecteddisks.elementAt(k)))
                    flag = 0;
            }
            if (flag == 1) {
                newdisks.addElement(vectormine.elementAt(j));
            }
        }

        for (int j = 0; j < newdisks.size(); j++) {
            selecteddisks.addElement(newdisks.elementAt(j));
        }

    }

    /**
     * Turns the right list into disks: in disk mode it copies the items, and in volume mode it
     * asks each chosen volume for its disks and merges them without repeats. With neither radio
     * selected the result is empty. It returns the field's own Vector, not a copy.
     */
    public Vector getSelecteddisks() {
        Vector diskstemp;
        VmVolume selectedvolume;
        Vector selectedvolumes;

        // Clearing first makes each call start fresh; results that callers got earlier change too,
        // since they share this Vector.
        selecteddisks.removeAllElements();
        if (byDiskRB.isSelected()) {
            diskstemp = list2list.getAllList2Objects();// this will return disks
            for (int i = 0; i < diskstemp.size(); i++)
                {
                // The cast throws ClassCastException if the right list holds anything but disks,
                // so the list contents must match the selected radio.
                selecteddisks.addElement((VmDisk) (diskstemp.elementAt(i)));
            }

        } else if (byVolRB.isSelected()) {
            selectedvolumes = new Vector();
            Vector volumetemps = list2list.getAllList2Objects();// this will return volumes
            for (int i = 0; i < volumetemps.size(); i++) {
                selectedvolumes.addElement((VmVolume) (volumetemps.elementAt(i)));
            }

            // Example: volume v1 on disks [d1, d2] and v2 on [d2, d3] give [d1, d2, d3], with d2
            // kept once.
            for (int j = 0; j < selectedvolumes.size(); j++) {
                selectedvolume = (VmVolume) (selectedvolumes.elementAt(j));
                diskstemp = selectedvolume.getDisksForVolume();
                addToSelectDiskList(diskstemp);
            }
        }

        return selecteddisks;
    }

    /**
     * Checks in order and returns PAGE_ID at the first failure: at least one disk selected; in
     * disk mode, at least one disk left in the source list; a valid new name; and a YES answer to
     * the forced-split prompt when it appears. It then stores the choices in the wizard, runs the
     * EMC step and returns m_nextPage.
     */
    public String actOnNext()
    {
        // Spaces at the ends are trimmed before the name check, so " dg2 " is checked and stored
        // as "dg2".
        dgName = dgNameField.getText().trim();
        manual = cbManualMode.isSelected();
        JFrame parentFrame =(JFrame)Environment.getParentFrame();

        // The result is the same Vector object as the field, so this keeps the reference and makes
        // no copy.
        selecteddisks = getSelecteddisks();

        // The message depends on the mode: in volume mode an empty result means the chosen volumes
        // gave no disks, and otherwise no disks were chosen.
        if(selecteddisks.size() <1){
            String msg ="";
            if(byVolRB.isSelected())
               msg =VxVmCommon.resource.getText("DiskGroupSplitWizard_NOVOLS_MESSAGE_ERROR");
            else
               msg =VxVmCommon.resource.getText("CreateDiskGroupWizard_NODISKS_MESSAGE_ERROR");
            JOptionPane.showMessageDialog(this, msg, VxVmCommon.resource.getText("CreateDiskGroupWizard_TITLE_ERROR"), JOptionPane.WARNING_MESSAGE);
            return PAGE_ID;
        }

        // In disk mode an empty left list means every disk of the group was chosen, which is
        // refused; volume mode skips this check.
        Vector srcDisks = list2list.getAllList1Objects();
        if( srcDisks.size() < 1 ){
            String msg = "";
            if( byDiskRB.isSelected() ){
               msg=VxVmCommon.resource.getText("DiskGroupSplitWizard_DGSOURCE_MESSAGE_ERROR");
               JOptionPane.showMessageDialog(this, msg, VxVmCommon.resource.getText("CreateDiskGroupWizard_TITLE_ERROR"), JOptionPane.WARNING_MESSAGE);
               return PAGE_ID;
            }
        }

        // A false result means the name was rejected, and the wizard stays on this page.
        if (VxVmCommon.isDiskgroupNameValid(VxVmCommon.resource.getText("CreateDiskGroupWizard_TITLE_ERROR"), dgName,
                                           this.node, true) == false) {
            return PAGE_ID;
       }

        // an open volume on any selected disk requires a forced split
        boolean snapable = false;

	// Scans the volumes of each selected disk; the inner break and the check after it stop both
	// loops at the first open volume found.
	for( int i = 0 ; i < selecteddisks.size();i++ ){

	    VmDisk dsk  =(VmDisk) selecteddisks.elementAt(i);
            Vector vols = dsk.getVolumesOnDisk();

                for( int j = 0; j < vols.size(); j++ ){

                    VmVolume vol = (VmVolume)vols.elementAt(j);

                    // A volume that is a DCO and is both regenerating and resyncing is skipped, so
                    // it never triggers the forced-split prompt by itself.
                    if(vol.isdco() && vol.isRegenerating() && vol.isResyncing())
                    {
                        continue;
                    }

                    if(vol.isVolumeOpened())
                    {
                        snapable = true;
                        break;
                    }
                 }

                if(snapable)
                    break;

	}

	// Only a YES answer continues, and it sets wizard flag 32 before the choices are stored.
	if( snapable ){

	    String msg = VxVmCommon.resource.getText("DiskGroupSplitWizard_FORCE_SPLIT");
           int retval = JOptionPane.showConfirmDialog(this, msg, VxVmCommon.resource.getText("CreateDiskGroupWizard_TITLE_ERROR"), JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);

           Bug.log(" retval : "+retval);
	   // Closing the dialog returns neither YES nor NO, so it is treated like NO and stays on this page.
	   if( retval != JOptionPane.YES_OPTION )
                 return PAGE_ID;
	   else
	         m_parentHandle.setFlag(32);
	}


        // The choices are stored in the wizard before the EMC step, so they are already set even
        // if that step keeps the wizard on this page.
        m_parentHandle.setDisks(selecteddisks);

        m_parentHandle.setManual(manual);
        m_parentHandle.setDGName(dgName);

        boolean emc_running = VxVmCommon.isEMCRunning (this.node);

        int type = 0;

        // With EMC running, the result of tp.performOperation decides the next step: 0 goes on,
        // and 1 or 2 keep the wizard on this page.
        if(emc_running){

            type = m_parentHandle.tp.performOperation(emc_running, parentFrame);

            if(type == 0){

            } else if(type == 1){
                return PAGE_ID;
            } else if(type == 2){

                return PAGE_ID;
            }
        }



        // An MSCS resource group only gets a warning, and the page still advances.
        if (dg.isMSCSResource())
        {
            String msg = VxVmCommon.resource.getText("DiskGroupSplitWizard_MSCS_WARNING_ID");
            JOptionPane.showMessageDialog(this, msg, VxVmCommon.resource.getText("WARNING_ID"), JOptionPane.WARNING_MESSAGE);
        }


        // On OS type 0 the wizard fills its info table, and if it then reports a volume in use,
        // this page's cancel action runs before returning.
        int os = VxVmCommon.getOSType(this.node);
        if(os == 0)
        {
               m_parentHandle.fillInfoTable();

               if (m_parentHandle.isVolumeInUse())
               {
                 this.actOnCancel();
                 return m_nextPage ;
               }
        }

        return m_nextPage ;
    }

    public void actOnHelp()
    {
        String pageID = "DGSplitSelectDisksScreen";
        VxVmCommon.showDocument(pageID);
    }

    /**
     * Sets node, dg and list2list, which layoutUIPanel reads, so the setUIPanel call must stay
     * last.
     */
    public DiskGroupSplitPage2(DiskGroupSplitWizard parent, String id, String title, IData node)
    {
        super(parent, id, title);

        m_parentHandle = parent;
        setSkipButtonFlags(1);
        setFinishButtonFlags(1);
        setWaterMark(VxVmImages.SPLIT_DG_BANNER);

        this.node = node;

        disks = new Vector();
        volumes = new Vector();

        selecteddisks = new Vector();

        // InvalidTypeException is only logged; whichever of disks and volumes was not yet
        // reassigned stays the empty Vector set above, so the lists just start empty.
        try{
            dg = new VmDiskGroup(this.node);
            disks = dg.getDisks();

            // gets the volumes of the diskgroup
            volumes = VmObjectFactory.createVolumes(VxVmCommon.getChildren(dg.getIData(), Codes.vrts_vxvm_volume));
        } catch(InvalidTypeException e){
            Bug.log(e);
        }

        // The panel starts in disk mode to match byDiskRB, which is selected by default.
        list2list = new List2ListPanel();

        // adding disks to the list
        list2list.addList1Objects(disks);

        list2list.setList1Title(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST_BORDER_TITLE"));
        list2list.setList2Title(VxVmCommon.resource.getText("SELECTED_DISK_LIST_BORDER_TITLE"));

        list2list.setLeftPaneName(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST"));
        list2list.setLeftPaneDescription(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST_DESCR"));
        list2list.setRightPaneName(VxVmCommon.resource.getText("SELECTED_DISK_LIST"));
        list2list.setRightPaneDescription(VxVmCommon.resource.getText("SELECTED_DISK_LIST_DESCR"));

        setTitle(VxVmCommon.resource.getText("DiskGroupSplitWizard_TITLE"));
        setDescription(VxVmCommon.resource.getText("DiskGroupSplitWizard_DESCRIPTION"));
        setUIPanel(layoutUIPanel());
    }
}
