/*
 * Builds and runs the content panel of the Remove Mirror dialog, which offers two ways to remove
 * mirrors from a volume: by a count of copies while naming disks to preserve (method 0), or by
 * picking specific plexes (method 1). The constructor gathers the disk group's volumes that have
 * more than one mirror, builds the widgets, and then trims the method combo for layered volumes,
 * which get only method 0. Changes in either combo swap the contents of the shared list-to-list
 * widget and re-enable OK/Apply. When the dialog calls validateData, the choice is checked and
 * confirmed by the user. It is then turned into either one volume remove-mirror operation or a set
 * of per-plex operations, which is handed back to the dialog.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VIntegerTextField;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.List2ListPanel;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmPlexRemovemirror;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeRemovemirror;

/**
 * Contains all the UI components for the Remove Mirror Dialog. 
 */

class RemoveMirrorCP extends VContentPanel
    implements ActionListener
{


    /**
     * Owner frame for each warning dialog that validateData shows.
     */
    private VBaseFrame		parent;
    
    /**
     * A reference to the Dialog which uses this panel.
     */    
    private VmRemoveMirrorDialog	dialog;

    /**
     * List2List representing various list available in View actions
     */
    private List2ListPanel	list2list;

    /**
     * The selected volume
     */
    private VmVolume 	volume;

    /**
     * The original selected volume
     */
    private VmVolume	origVolume;
    /**
     * Disk group of the volume given to the constructor; validateData checks the chosen volume
     * name against it, and actionPerformed does not refresh it when another volume is picked.
     */
    private VmDiskGroup dg;
    /**
     * Data object of the initial volume, read once in the constructor to find OSType.
     */
    private IData dataObj;
    /**
     * Name of the volume selected in the combo, captured by validateData for the existence check
     * and the confirmation text.
     */
    private String volName;

    /**
     * A list of disks which can be used in operation
     */
    Vector disks;

    /**
     * A list of mirror
     */
    Vector mirrors;

    /**
     * disks chosen not to be removed
     */
    Vector preserveddisks;

    /**
     * Mirrors selected to be removed
     */
    Vector selectedmirrors;

    /**
     * Volumes to be available in the volume list
     */
    Vector volumeList;

    /**
     * Labels for the three rows; at the end of build each is tied to its control for accessibility
     * and given a mnemonic.
     */
    private VLabel	volName_l;
    private VLabel	removeBy_l;
    private VLabel	quantity_l;

    /**
     * Lists only the volumes returned by getVolumeList; a new selection replaces the volume field.
     */
    private VoComboBox	volumeCombo;
    /**
     * Item 0 selects removal by count with preserved disks and item 1 removal of chosen mirrors;
     * item 1 is present only for non-layered volumes.
     */
    private VoComboBox	removeMethodCombo;

    /**
     * Number of mirrors to remove; it is enabled only under method 0 and validateData parses it
     * into ncopies.
     */
    private VIntegerTextField	quantity;

    /**
     * Layered volumes offer only method 0, so this flag sets both the default method and whether
     * the method combo keeps its second item.
     */
    private boolean isLayered = false;

    /**
     * Position of the starting volume within volumeList, set by getVolumeList; it stays 0 if that
     * volume is not in the list.
     */
    private int nSelIndex=0;  // default volume combo item selected
    /**
     * Current remove method, 0 or 1; enableFields, validateData and the dialog's setMethod all
     * depend on it.
     */
    private int methodIndex=0;
    /**
     * A nonzero value makes setDisksToList show disks by their DM name.
     */
    private int OSType;
    
    /**
     * Count taken from the quantity field by validateData and read by
     * createVolRemoveMirrorOperation, so validation must run before the operation is built.
     */
    private int ncopies;

    /**
     * Method used to create the content panel 
     */
    public void build() {
	/** layout manager **/
	GridBagLayout layout = new GridBagLayout();
	/** constraints **/
	GridBagConstraints gbc = new GridBagConstraints();

	/** set layout manager to be gridbag **/
	setLayout( layout );
	
	/** volume_name combo **/
	volName_l = new VLabel( VxVmCommon.resource.getText(
                "VOLUME_NAME_ID"));
	// Rows 0 to 2 hold label and control pairs, with labels right-aligned in column 0 and controls
	// left-aligned in column 1; gbc is reused, so each field that a later row needs differently is
	// set again.
	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.gridwidth = 1;
	gbc.gridheight = 1 ;
	gbc.weightx = 0.0;
	gbc.weighty = 0.0;
	gbc.anchor = GridBagConstraints.EAST;
	gbc.fill   = GridBagConstraints.NONE;
	add(volName_l, gbc);

	// Items come from volumeList, so volumeList must be filled before build runs, as the
	// constructor does.
	volumeCombo = new VoComboBox(10);
	for (int i = 0; i < volumeList.size(); i++) 
	{
	    volumeCombo.addItem((VmVolume) volumeList.elementAt(i));
	}
	// The listener is added after the initial selection, so this setup selection does not reach
	// actionPerformed, which would call enableFields before the quantity field and list2list
	// exist.
	volumeCombo.setSelectedIndex(nSelIndex);
	volumeCombo.addActionListener(this);
	gbc.gridx = 1;
	gbc.weightx = 1.0;
	gbc.anchor = GridBagConstraints.WEST;
	gbc.insets = new Insets (0, 2, 0, 0);
	add(volumeCombo, gbc);

	/** remove mirrors by combo **/
	removeBy_l = new VLabel( VxVmCommon.resource.getText(
            "RemoveMirrorDialog_REMOVE_MIRRORS"));
	gbc.gridx = 0;
	gbc.gridy = 1;
	gbc.weightx = 0.0;
	gbc.weighty = 0.0;
	gbc.anchor = GridBagConstraints.EAST;
	gbc.fill   = GridBagConstraints.NONE;
	gbc.insets = new Insets (0, 0, 0, 0);
	add(removeBy_l, gbc);

	// Order matters: index 0 is the count method and index 1 the pick-mirrors method, which
	// matches methodIndex and the cases in enableFields.
	Vector items = new Vector();
	items.addElement(
            VxVmCommon.resource.getText(
                "RemoveMirrorDialog_REMOVE_METHOD"));
	items.addElement(VxVmCommon.resource.getText(
            "MIRROR_MENU_ID"));

	removeMethodCombo = new VoComboBox(10);
	for (int i = 0; i < items.size(); i++)
	{
	    removeMethodCombo.addItem((String) items.elementAt(i));
	}
	// The combo holds both items at this point; the constructor later calls
	// resetRemoveMethodCombo, which drops item 1 for layered volumes.
	removeMethodCombo.setSelectedIndex(methodIndex);
	removeMethodCombo.addActionListener(this);
	gbc.gridx = 1;
	gbc.weightx = 1.0;
	gbc.anchor = GridBagConstraints.WEST;
	gbc.insets = new Insets (0, 2, 0, 0);
	add(removeMethodCombo, gbc);

	/** Quantity **/
	quantity_l = new VLabel( VxVmCommon.resource.getText(
            "RemoveMirrorDialog_MIRROR_QUANTITY"));
	gbc.gridx = 0;
	gbc.gridy = 2;
	gbc.weightx = 0.0;
	gbc.weighty = 0.0;
	gbc.anchor = GridBagConstraints.EAST;
	gbc.insets = new Insets (0, 0, 0, 0);
	add(quantity_l, gbc);

	quantity = new VIntegerTextField(5);
	// Typing or deleting in the quantity field re-enables OK/Apply; attribute changes are ignored.
	quantity.getDocument().addDocumentListener(
            new DocumentListener() 
            {
		public final void insertUpdate( DocumentEvent e )
		{
		    //enable ok/apply button
		    dialog.enableOkApply(true);
		}
		public final void changedUpdate( DocumentEvent e )
		{
		}
		public final void removeUpdate( DocumentEvent e )
		{
		    dialog.enableOkApply(true);
		}
            }
	    );
	gbc.gridx = 1;
	gbc.weightx = 1.0;
	gbc.anchor = GridBagConstraints.WEST;
	gbc.insets = new Insets (0, 2, 0, 0);
	add(quantity, gbc);

	/** create list 2 list panel **/
	list2list = new List2ListPanel();
	// Must follow the creation of list2list and quantity, because enableFields fills the list and
	// enables or clears the field for the starting method.
	enableFields(methodIndex);
	gbc.gridx   = 0;
	// Row 3 is left empty; the list pair spans three columns and four rows and stretches only
	// horizontally.
	gbc.gridy   = 4;
	gbc.gridwidth = 3;
	gbc.gridheight = 4  ;
	gbc.anchor = GridBagConstraints.CENTER;
	gbc.fill = GridBagConstraints.HORIZONTAL ;
	gbc.insets = new Insets (10, 0, 0, 0);
	add(list2list, gbc);
	list2list.setPreferredSize( new Dimension (500, 200));

	/** set accessibility **/
	//-- volume name
	volName_l.getAccessibleContext().setAccessibleDescription( 
            VxVmCommon.resource.getText( "VOLUME_NAME_DESCR" ));
	// Each label is bound to the control it names and gets its mnemonic from the resource bundle.
	volName_l.setLabelFor( volumeCombo );
	MnemonicUtil.setMnemonicToControl(
            VxVmCommon.resource.getMnemonic("VOLUME_NAME_ID"), volName_l);
	
	//-- remove method
	removeBy_l.getAccessibleContext().setAccessibleDescription( 
            VxVmCommon.resource.getText(
                "RemoveMirrorDialog_REMOVE_MIRRORS_DESCR" ));
	removeBy_l.setLabelFor( removeMethodCombo );
	MnemonicUtil.setMnemonicToControl(
            VxVmCommon.resource.getMnemonic(
                "RemoveMirrorDialog_REMOVE_MIRRORS"),removeBy_l);

	//-- quantity
	quantity_l.getAccessibleContext().setAccessibleDescription( 
            VxVmCommon.resource.getText(
                "RemoveMirrorDialog_MIRROR_QUANTITY_DESCR" ));
	quantity_l.setLabelFor( quantity );
	MnemonicUtil.setMnemonicToControl(
            VxVmCommon.resource.getMnemonic(
                "RemoveMirrorDialog_MIRROR_QUANTITY"), quantity_l);
    }
    
    /**
     * Keeps the method combo in step with isLayered: a layered volume loses item 1, and a
     * non-layered one gets it back at index 1. The item-count checks stop a repeated call from
     * removing or inserting twice. methodIndex is then reselected, which is valid because a
     * layered volume is always given methodIndex 0.
     */
    protected void resetRemoveMethodCombo()
    {
        if(isLayered && removeMethodCombo.getItemCount() == 2)
        {
            removeMethodCombo.removeItemAt(1);
        }
        else if(!isLayered && removeMethodCombo.getItemCount() == 1)
        {
            removeMethodCombo.insertItemAt(
                VxVmCommon.resource.getText("MIRROR_MENU_ID"), 1);
        }

        removeMethodCombo.setSelectedIndex(methodIndex);
    }

    /**
     * Returns the disk group's volumes that have more than one mirror, in the order the factory
     * gives them, and records where the current volume falls in that list. index counts only the
     * kept volumes, so nSelIndex is a combo position. For example, with volumes A (1 mirror), B
     * (2) and C (3) and C current, the list is [B, C] and nSelIndex is 1.
     */
    private final Vector getVolumeList()
    {
        Vector volumeList = new Vector();
        int index = 0;
        Vector volChildren = VmObjectFactory.createVolumes(
                VxVmCommon.getChildren(
                        volume.getDiskGroup().getIData(),
                        Codes.vrts_vxvm_base_volume));

        // keep only volumes with more than one mirror
        for (int i =0; i < volChildren.size(); i++) 
        {
            VmVolume vol = (VmVolume) volChildren.elementAt(i);
            if (vol.getNummirrors() > 1) 
            {
                volumeList.addElement(vol);
                if (vol.getId().equals(volume.getId())) 
                {
                    nSelIndex = index;
                }
                index += 1;
            }
            
        }
        return volumeList;
        
    }
    
    /**
     * set all disks of the selected volume
     * into list1 of List2ListPanel
     */
    private final void setDisksToList()
    {
        /** get all plexes associated with this volume **/
	Vector plexes = volume.getNonSnapPlexes();
        /** get all disks for the plexes **/
	disks = volume.getDisksForPlexes(plexes);

        // Disks under the volume's non-snapshot plexes become the left-pane choices, and disks is
        // kept for the all-preserved check in validateData. With a nonzero OSType each disk is
        // rebuilt from its IData with its DM name as the display name. A disk whose rebuild throws
        // InvalidTypeException is left out, which also shrinks disks.
        if (OSType != 0) {
            // show the disk's DM name as its name
            Vector tempdisks = new Vector();
            for (int i = 0; i < disks.size(); i++) {
                try {
                    VmDisk vmd = new VmDisk( (
                                        (VmDisk)disks.elementAt(i)).getIData());
                    vmd.setDmNameAsDefaultName(true);
                    tempdisks.add(vmd);
                } catch (InvalidTypeException ex) {
                    //Don't add because object creation exception occured.
                }
            }
            disks = tempdisks;
        }

	/** set titles **/
	list2list.setList1Title( VxVmCommon.resource.getText( 
                "AVAILABLE_DISK_LIST_BORDER_TITLE"));
	list2list.setList2Title( VxVmCommon.resource.getText( 
                "RemoveMirrorDialog_PRESERVED_DISKS"));

	/** set descriptions **/
	list2list.setLeftPaneName( VxVmCommon.resource.getText( 
                "AVAILABLE_DISK_LIST"));
	list2list.setLeftPaneDescription( VxVmCommon.resource.getText( 
                "AVAILABLE_DISK_LIST_DESCR"));
	list2list.setRightPaneName( VxVmCommon.resource.getText( 
                "PRESERVED_DISKS_LIST"));
	list2list.setRightPaneDescription( VxVmCommon.resource.getText( 
                "PRESERVED_DISKS_LIST_DESCR"));

	/** add objects into the panel **/
	list2list.removeList1Objects();
	// Clearing the right pane as well drops any preserved-disk picks made for a previous volume or
	// method.
	list2list.removeList2Objects();
	list2list.addList1Objects(disks);
    }
    
    /** 
     * set all mirrors of the selected volume
     * into list1 of List2ListPanel
     */
    private final void setMirrorsToList()
    {
        /** get all plexes associated with this volume **/
	mirrors = volume.getNonSnapPlexes();
	/** set titles **/
	list2list.setList1Title( VxVmCommon.resource.getText( 
                "RemoveMirrorDialog_AVAILABLE_MIRRORS"));
	// Method 1 counterpart of setDisksToList: the left pane lists the volume's non-snapshot
	// plexes, kept in mirrors, and the right pane collects the ones to remove.
	list2list.setList2Title( VxVmCommon.resource.getText( 
                "RemoveMirrorDialog_SELECTED_MIRRORS"));

	/** set descriptions **/
	list2list.setLeftPaneName( VxVmCommon.resource.getText( 
                "AVAILABLE_MIRRORS_LIST"));
	list2list.setLeftPaneDescription( VxVmCommon.resource.getText( 
                "AVAILABLE_MIRRORS_LIST_DESCR"));
	list2list.setRightPaneName( VxVmCommon.resource.getText( 
                "SELECTED_MIRRORS_LIST"));
	list2list.setRightPaneDescription( VxVmCommon.resource.getText( 
                "SELECTED_MIRRORS_LIST_DESCR"));

	/** add objects into the panel **/
	list2list.removeList1Objects();
	// Both panes are emptied, so mirror picks never carry over between volumes or from the disk
	// view.
	list2list.removeList2Objects();
	list2list.addList1Objects(mirrors);
    }
    
    /**
     * Handles selection changes in the volume and
     * remove method combo boxes.
     * @param e the ActionEvent
     */
    public void actionPerformed( ActionEvent e )
    {
	// Enable ok/apply button
	dialog.enableOkApply(true);
	
	// A new volume replaces the volume field, so validation and the built operation use it. The
	// method falls back to the default for its layout (0 if layered, 1 otherwise) before the combo
	// and lists are refreshed.
	if ( e.getSource().equals(volumeCombo ))
	{
	    volume = (VmVolume) volumeCombo.getSelectedItem();
            isLayered = volume.isLayered();
            methodIndex = isLayered ? 0 : 1;
	    resetRemoveMethodCombo();
	    enableFields(methodIndex);
	}
	else if ( e.getSource().equals(removeMethodCombo))
        {
            // Switching method rebuilds the list pair for that method and has the dialog show the
            // matching info text.
            methodIndex =removeMethodCombo.getSelectedIndex();
            enableFields(methodIndex);
            dialog.setMessageInInfoArea(methodIndex);
        }
    }
    /**
     * Sets the enabled status for the components of 
     * this panel for a given remove method<br>
     * @param methodIndex the remove method to enable for
     */
    public void enableFields(int methodIndex)
    {
        // Method 0 enables and empties the count field and lists disks; method 1 disables the
        // field and lists mirrors. Any other index changes nothing.
        switch(methodIndex)
        {
        case 0: 
            quantity_l.setEnabled(true);
            quantity.setEnabled(true);
            quantity.setText("");
            setDisksToList();
            break;
        case 1:
            quantity_l.setEnabled(false);
            quantity.setEnabled(false);
            setMirrorsToList();
            break;
        }
    }

    /**
     * The validateData method is called to validate the contents
     * of the UI components contained in this panel. If validation
     * errors exist, an error dialog is posted to inform the user.
     * @return boolean whether the data is all set
     */
    public boolean validateData() 
    {
        // Runs its checks in order and stops at the first failure with a warning dialog: the
        // volume name must still exist in dg, then the method's own limits must hold, then the
        // user must confirm. The operation is built and the method passed to the dialog only after
        // confirmation, so a false return sets no operation.
        boolean result;
        volName = volumeCombo.getSelectedItem().toString();
        
        // Mirror count of the currently selected volume, the upper bound for both methods.
        int nummirrors = volume.getNummirrors();
        result= false;

        //check that the volume name does exist in this disk group
        if ( ! VxVmCommon.volumeExists(dg.getIData(), volName) )           
        {
            String message = VxVmCommon.resource.getText(
                "RemoveMirrorDialog_INVALID_VOLUME")+ volName;
            JOptionPane.showMessageDialog(parent, message,
                                      VxVmCommon.resource.getText(
                                            "CreateDiskGroupWizard_TITLE_ERROR"),
                                      JOptionPane.WARNING_MESSAGE);

            return false;
        }

        if (methodIndex == 0)
        {
            preserveddisks = new Vector();

            Vector chosen = list2list.getAllList2Objects();

            for (int i=0; i < chosen.size(); i++) 
            {
                try{
                    preserveddisks.addElement(new VmDisk(
                        ((VISISObject)chosen.elementAt(i)).getIData()));
                } catch (InvalidTypeException e) {
                    //do not add object if an exception occurs
                }
            }
            // Preserving every listed disk is rejected; when no disks are listed and none are
            // preserved, both sizes are 0 and this check also rejects.
            if(preserveddisks.size() == disks.size())
            {
                String message = VxVmCommon.resource.getText(
                    "RemoveMirrorDialog_PRESERVEDALL");
                JOptionPane.showMessageDialog(parent, message,
                                      VxVmCommon.resource.getText(
                                          "ERROR_ID"),
                                      JOptionPane.WARNING_MESSAGE);
                return false;
            }

            String qualntityNumber = quantity.getText();
            // An empty field counts as 0 and is rejected below.
            if (qualntityNumber == null || qualntityNumber.equals("")) 
            {
                ncopies = 0;
            } 
            else 
            {
                ncopies = Integer.parseInt(qualntityNumber);
            } 

            // Count rules with nummirrors = 3: 0 or more than 3 is refused, 3 would remove every
            // mirror and is refused, 2 leaves one mirror and asks for a confirmation that names
            // the count, and 1 leaves more than one and asks with a plain message.
            if(ncopies == 0)
            {
                String message = VxVmCommon.resource.getText(
                    "RemoveMirrorDialog_ZERO_MIRROR");
                JOptionPane.showMessageDialog(parent, message,
                                      VxVmCommon.resource.getText(
                                          "ERROR_ID"),
                                      JOptionPane.WARNING_MESSAGE);
                return false;
            }
            else if(ncopies > nummirrors)
            {
                // The volume name and the current mirror count are the format arguments, in that
                // order.
                Object[] msgArgs = {volume.getName(), new Integer(nummirrors)};
                String message = VxVmCommon.resource.getText(
                    "RemoveMirrorDialog_TOOMANY_MIRRORS");
                String msg= MessageFormat.format(message, msgArgs);
                JOptionPane.showMessageDialog(parent, msg,
                                      VxVmCommon.resource.getText(
                                          "ERROR_ID"),
                                      JOptionPane.WARNING_MESSAGE);
                return false;
            }
            else if(ncopies == nummirrors)
            {   // (ncopies == n ) means remove all mirrors
                String message = VxVmCommon.resource.getText(
                    "RemoveMirrorDialog_REMOVE_ALL_MIRRORS");
                JOptionPane.showMessageDialog(parent, message,
                                      VxVmCommon.resource.getText(
                                          "ERROR_ID"),
                                      JOptionPane.WARNING_MESSAGE);
                return false;
            }
            else if((ncopies + 1) == nummirrors )
            {
                String message = VxVmCommon.resource.getText(
                    "RemoveMirrorDialog_CONFIRM");
                // The count text uses the singular resource for 1 and the plural for more; for
                // example, 2 gives "2" followed by the copies text, and it fills the confirmation
                // together with the volume name.
                String dataCopy = ncopies + " " + VxVmCommon.resource.getText(
                    "RemoveMirrorDialog_DATA_COPY");
                if(ncopies > 1)
                    dataCopy = ncopies + " " + VxVmCommon.resource.getText(
                        "RemoveMirrorDialog_DATA_COPIES");
                Object[] msgArgs = { dataCopy ,volName };
                String msg = MessageFormat.format(message,msgArgs);
                // The user's answer becomes result; declining returns false below without building
                // an operation.
                result = warningPrompt(
                    VxVmCommon.resource.getText("REMOVE_MIRROR_TITLE_ID"),
                    msg,true);
            }
            else // (ncopies+1) < n
            {
                String message = VxVmCommon.resource.getText(
                    "RemoveMirrorDialog_CONFIRM1");
                result = warningPrompt(
                    VxVmCommon.resource.getText("REMOVE_MIRROR_TITLE_ID"),
                    message, true);
            }
        }
        else if (methodIndex == 1)
        {
            // Chosen plexes are rebuilt from their IData; one that fails the type check is skipped
            // and so does not count toward selected.
            selectedmirrors = new Vector();
            Vector chosen = list2list.getAllList2Objects();

            for (int i=0; i < chosen.size(); i++) 
            {
                try{
                    selectedmirrors.addElement(new VmPlex(
                        ((VISISObject)chosen.elementAt(i)).getIData()));
                } catch (InvalidTypeException e) {
                    //do not add object if an exception occurs
                }
            }


            int selected = selectedmirrors.size();
            if(selected == 0)
            {
                String message = VxVmCommon.resource.getText(
                    "RemoveMirrorDialog_NO_MIRROR");
                JOptionPane.showMessageDialog(parent, message,
                                      VxVmCommon.resource.getText(
                                          "ERROR_ID"),
                                      JOptionPane.WARNING_MESSAGE);
                return false;
            }
            // Same limits as the count method, applied to the number picked. With 3 mirrors,
            // picking 3 is refused, 2 asks with the count and volume name, and 1 asks with a plain
            // message.
            if(selected == nummirrors)
            {   // (selected == nummirrors) means remove all mirrors
                String message = VxVmCommon.resource.getText(
                    "RemoveMirrorDialog_REMOVE_ALL_MIRRORS");
                JOptionPane.showMessageDialog(parent, message,
                                      VxVmCommon.resource.getText(
                                          "ERROR_ID"),
                                      JOptionPane.WARNING_MESSAGE);
                return false;
            }
            else if((selected +1 )== nummirrors )
            {
                String message = VxVmCommon.resource.getText(
                    "RemoveMirrorDialog_CONFIRM");
                String dataCopy = selected + " " + VxVmCommon.resource.getText(
                    "RemoveMirrorDialog_MIRROR");
                if(selected > 1)
                    dataCopy = selected + " " + VxVmCommon.resource.getText(
                    "RemoveMirrorDialog_MIRRORS");
                Object[] msgArgs = { dataCopy ,volName };
                String msg = MessageFormat.format(message,msgArgs);

                result = warningPrompt(
                    VxVmCommon.resource.getText("REMOVE_MIRROR_TITLE_ID"),
                    msg,true);
            }
            else // (selected+1) < nummirrors
            {
                String message = VxVmCommon.resource.getText(
                    "RemoveMirrorDialog_CONFIRM2");
                result = warningPrompt(
                   VxVmCommon.resource.getText("REMOVE_MIRROR_TITLE_ID"),
                    message, true);
            }
        }
    
        // Builds only the operation that matches methodIndex and tells the dialog which one
        // applies.
        if (result)
        {
            switch (methodIndex)
            {
            case 0:
                createVolRemoveMirrorOperation();
                break;
            case 1:
                createPlexRemoveMirrorOperation();
                break;
            }
            dialog.setMethod(methodIndex);
            return true;
        }
        else 
            return false;
    }
    
    /**
     *  create VolRemoveMirror operation
     */
    private final void createVolRemoveMirrorOperation() 
    {
        // Wraps the volume in a remove-mirror operation, adds the preserved disks only when some
        // were chosen, and hands it to the dialog. The count is negated by string building, so an
        // ncopies of 2 is set as -2. If an XError is raised, it is logged with the dialog ID and
        // no operation is handed over.
        VmVolumeRemovemirror removemirror = null;
        try 
        {
            removemirror = new VmVolumeRemovemirror(volume);
            if(preserveddisks.size() != 0) 
            {
                removemirror.setDisks(preserveddisks);
            }
            removemirror.setNcopies(
                Integer.parseInt("-" + ncopies));
            dialog.setVolRemoveMirrorOp(removemirror);
        } 
        catch (XError e) 
        {
            Bug.log ( dialog.getID() + e );
        }
    
    }

    /**
     *  create PlexRemoveMirror operation
     */
    private final void createPlexRemoveMirrorOperation() 
    {
        // One per-plex operation for each selected mirror, in selection order, all handed to the
        // dialog in a single vector.
        Vector plexRemovemirrors = new Vector();
        for (int i = 0; i < selectedmirrors.size(); i++ )
        {
            VmPlex plex = (VmPlex) selectedmirrors.elementAt(i);
            plexRemovemirrors.addElement(new VmPlexRemovemirror(plex));
        }
        dialog.setPlexRemoveMirrorOps(plexRemovemirrors);
    }    
    /**
     * Cleanup method. Typically this method is called by the parent
     * Dialog before it is disposed. This method clears the
     * listeners and sets the object references to null.
     * This only concerns itself with the cleanup of this
     * panel.
     */
    public void cleanup() 
    {
	/** remove all listeners **/
	
        volumeCombo.removeActionListener(this);       
	// Detaching both combos first keeps later events from reaching actionPerformed after the
	// references below are cleared; the parent and dialog references are kept.
	removeMethodCombo.removeActionListener(this);

	/** set all variables to null **/
	volume = null;
	origVolume = null;
        disks = null;
        mirrors = null;
        preserveddisks = null;
        selectedmirrors = null;
        volumeList = null;
	dg = null;
	dataObj = null;
    }

    /**
     * Constructor for the RemoveMirrorCP class.
     * @param parent the parent frame.
     * @param dialog reference to the dialog using this panel
     * @param volume The volume for which  Remove Mirrors Operation to be created
     */
    public RemoveMirrorCP(VBaseFrame parent, VmRemoveMirrorDialog dialog, 
                          VmVolume volume) 
    {
        // Order matters: volume, OSType and methodIndex must be set and volumeList filled before
        // build, which reads them through the combos and enableFields. resetRemoveMethodCombo
        // comes last because it needs removeMethodCombo.
        super();
        this.parent = parent;
        this.dialog = dialog;
        this.volume = volume;
        origVolume = volume;
        dataObj = volume.getIData();
        dg  = this.volume.getDiskGroup();
        OSType = VxVmLibCommon.getOSType(dataObj);

        isLayered = this.volume.isLayered();
        // Layered volumes start on method 0, the only one they offer; other volumes start on
        // picking mirrors.
        methodIndex = isLayered ? 0 : 1;
        
        // Empty vectors until enableFields fills disks or mirrors for the starting method.
        disks = new Vector();
        mirrors = new Vector();
        volumeList = getVolumeList();
	/** build the UI components for this panel */
	build();
        
        resetRemoveMethodCombo();
    }
}
