/*
 * Lets the user choose, for each storage table type, which columns are shown and in what order,
 * and saves that choice in the user preferences. The constructor reads every type's shown and
 * hidden column names once, from the stored preference or from built-in defaults. It then fills
 * dndList2 (shown) and dndList1 (hidden) for the type that matches the selected object. Buttons,
 * double clicks and drag and drop move names between the lists or reorder the shown list.
 * Switching the type in the combo first copies the lists back into that type's vectors and flags
 * the type as changed. OK and Apply capture the current type the same way and write each flagged
 * type back as one comma-separated preference string.
 */
package vrts.vxvm.ce.gui.configtasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.ListCellRenderer;

import vrts.common.preferences.VHashMap;
import vrts.common.preferences.VPreferences;
import vrts.common.ui.VLabel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.isis.ISISTableView;
import vrts.onegui.util.MnemonicUtil;
import vrts.common.ui.border.VThinBevelBorder;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.DNDList;
import vrts.vxvm.ce.gui.widgets.VmConfigDialog;
import vrts.vxvm.ce.util.IDNDMain;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.PreferencesAnalysis;
import vrts.vxvm.util.objects2.VmObject;

/**
 * Acts as its own listener: the four buttons and the type combo report to actionPerformed, and
 * both lists report to mouseClicked. The type codes used in nSelType and in every switch are 0
 * CD-ROM, 1 controller, 2 disk, 3 disk group, 4 enclosure, 5 file system, 6 path, 7 plex, 8
 * subdisk and 9 volume. These codes differ from combo positions, so getSelIndex translates object
 * to position and getType translates combo text to code.
 */
public class VmColumnSettingDialog extends VmConfigDialog implements ActionListener, MouseListener {

    /**
     * Shared by the add, remove and down buttons; the up button is given a top inset of 20
     * instead, which sets the reorder pair apart.
     */
    private static Insets buttonInsets = new Insets(1, 1, 5, 5);
    private GridBagLayout gbl;
    private VButton addButton;
    private VButton removeButton;
    private VButton upButton;
    private VButton downButton;
    /**
     * Holds the hidden (No) names of the current type; the addXxxColumns methods fill it from that
     * type's No vector.
     */
    private DNDList dndList1 = new DNDList(); // JList that contains items to be selected
    /**
     * Holds the shown (Yes) names in display order; compareColumns checks it against the stored
     * Yes vector, and columsChanged makes its contents the new Yes list.
     */
    private DNDList dndList2 = new DNDList();
    /**
     * The constructor assigns a fresh combo to this field before adding items and the listener;
     * actionPerformed recognises the combo by identity against this field.
     */
    private VoComboBox comboType = new VoComboBox();
    private VLabel lblType = new VLabel(VxVmCommon.resource.getText("ColumnSettings_TYPE"));
    /**
     * Set from the VmObject in the constructor; getSelIndex tests its type, and
     * VxVmCommon.getOSType derives OSType from it.
     */
    private IData object; // The object for which info should be displayed.
    private VmObject vmobj;

    /**
     * Type code (0 to 9) of the lists now on screen; getSelIndex sets it first, actionPerformed
     * updates it on a combo change, and performOperation uses it to capture the last edits.
     */
    private int nSelType; // Current selected table type

    /**
     * User preference map for the application: the readers take stored column lists from it and
     * setPreferences writes into it, so it must be set before any getXxxPreferencesInfo call.
     */
    private VHashMap vup = null;
    private ISISTableView tableView = null;

    // Each table type has two lists: the shown (Yes) columns
    // and the hidden (No) columns. They are read once and reused.
    public Vector DiskColumnsYes = null;
    /**
     * A Yes vector stays null until its reader runs, and that null is the 'not yet read' marker.
     * compareColumns and columsChanged use the vectors without a null check, so a type must be
     * read before its code is used. Each reader empties or creates the matching No vector, so a No
     * vector is non-null once its Yes vector is.
     */
    public Vector DiskColumnsNo = null;
    /**
     * The CD-ROM pair is read by getPreferencesInfo only when OSType is 0; otherwise only
     * addListObjects(0) would read it.
     */
    public Vector CDRomColumnsYes = null;;
    public Vector CDRomColumnsNo = null;
    public Vector VolumeColumnsYes = null;
    public Vector VolumeColumnsNo = null;
    public Vector DGColumnsYes = null;
    public Vector DGColumnsNo = null;
    public Vector PlexColumnsYes = null;
    public Vector PlexColumnsNo = null;
    public Vector SubdiskColumnsYes = null;
    public Vector SubdiskColumnsNo = null;
    public Vector EnclosureColumnsYes = null;
    public Vector EnclosureColumnsNo = null;
    public Vector ControllerColumnsYes = null;
    public Vector ControllerColumnsNo = null;
    public Vector PathColumnsYes = null;
    public Vector PathColumnsNo = null;
    public Vector FSColumnsYes = null;
    public Vector FSColumnsNo = null;


    // If the user changed the columns, we have to
    // set the preference properly

    public boolean DiskColumnsChange = false;
    /**
     * The change flags are set only by columsChanged and never cleared in this class;
     * performOperation writes a preference for each type whose flag is true, on every OK or Apply.
     */
    public boolean CDRomColumnsChange = false;
    public boolean VolumeColumnsChange = false;
    public boolean DGColumnsChange = false;
    public boolean PlexColumnsChange = false;
    public boolean SubdiskColumnsChange = false;
    public boolean EnclosureColumnsChange = false;
    public boolean ControllerColumnsChange = false;
    public boolean PathColumnsChange = false;
    public boolean FSColumnsChange = false;

    /**
     * With 0 the combo gains the CD-ROM entry and loses the file system entry, and the disk and
     * volume defaults change; any other value gives the reverse. The value is 1 until the
     * constructor reads it from the object.
     */
    private int OSType = 1;




    // Return the index according to selected Object type.
    private final int getSelIndex() {
        // Returns the combo position for the object's table and, as a side effect, sets nSelType
        // to that table's type code. Positions are first counted for the combo built when OSType
        // is 0 and then adjusted below for the other combo.
        int selIndex = 0;
        // Stays -1 for objects that are not generic groups.
        int nGenericType = -1;
        // First see if the object is a generic group,
        // If it is a generic group, then we should find out
        // which kind of group is.
        if (VxVmCommon.isGenericGroup(object)) {
            // For a group node, the kind of group selects the table, just as a single object of
            // that kind would.
            nGenericType = VxVmCommon.getTypeOfGenericGroup(object);
        }

        // The branches are tested in order and the first match wins; an object that matches none
        // falls through to the CD-ROM values in the final else.
        if (object.isA("vrts_vxvm_cdrom")) {
            selIndex = 0;
            nSelType = 0;

        } else if (object.isA("vrts_dmp_controller") || nGenericType == VxVmCommon.CONTROLLER_GROUP_NODE) {
            selIndex = 1;
            nSelType = 1;

        } else if (object.isA(Codes.vrts_vxvm_disk) || nGenericType == VxVmCommon.DISK_GROUP_NODE) {
            selIndex = 2;
            nSelType = 2;

        } else if (object.isA(Codes.vrts_vxvm_diskgroup) || nGenericType == VxVmCommon.DG_GROUP_NODE) {
            selIndex = 3;
            nSelType = 3;

        } else if (object.isA("vrts_dmp_enclosure") || nGenericType == VxVmCommon.ENCLOSURE_GROUP_NODE) {
            selIndex = 4;
            nSelType = 4;

        } else if (object.isA("vrts_fs_basic") || nGenericType == VxVmCommon.FS_GROUP_NODE) {
            // File system keeps position 4 while its code is 5: in the combo without CD-ROM it
            // sits at 4, right after enclosure at 3. Because its nSelType is 5, the adjustment
            // below leaves it unchanged.
            selIndex = 4;
            nSelType = 5;

        } else if (object.isA("vrts_dmp_path")) {
            selIndex = 5;
            nSelType = 6;

        } else if (object.isA(Codes.vrts_vxvm_plex)) {
            selIndex = 6;
            nSelType = 7;

        } else if (object.isA(Codes.vrts_vxvm_subdisk)) {
            selIndex = 7;
            nSelType = 8;

        } else if (object.isA(Codes.vrts_vxvm_volume) || nGenericType == VxVmCommon.VOLUME_GROUP_NODE) {
            selIndex = 8;
            nSelType = 9;

        } else {
            selIndex = 0;
            nSelType = 0;
        }

        // Without the CD-ROM entry the leading combo items shift up by one.
        if (OSType != 0) {
            // Worked cases for a nonzero OSType: controller 1 becomes 0, disk 2 becomes 1 and disk
            // group 3 becomes 2. Enclosure 4 becomes 3 through the nSelType test, while file
            // system stays 4 and path stays 5. The result matches a combo that starts at
            // controller.
            if (selIndex < 4 || nSelType == 4) {
                selIndex--;
            }
            // A CD-ROM object or the fallback reaches -1 here, because this combo has no CD-ROM
            // item. The position is clamped to the first item, controller, and nSelType is set to
            // match it.
            if (selIndex < 0) {
                selIndex = 0;
                nSelType = 1;
            }
        }
        return selIndex;
    }


    // Compare the specified table's Yes column
    // list with the one in dndList2 to see if there are any changes.
    private final boolean compareColumns(int nType) {
        // Returns true only when dndList2 holds the same names in the same order as the stored Yes
        // vector of the given type. For example, a stored [NAME, SIZE] against an on-screen [SIZE,
        // NAME] gives false, so a pure reorder counts as a change. The hidden list is not
        // compared.
        Vector vrOld = new Vector();
        Vector vrNew = null;

        // A code outside 0 to 9 leaves vrOld as the empty vector created above.
        switch (nType) {
            case 0:
                vrOld = CDRomColumnsYes;
                break;
            case 1:
                vrOld = ControllerColumnsYes;
                break;
            case 2:
                vrOld = DiskColumnsYes;
                break;
            case 3:
                vrOld = DGColumnsYes;
                break;
            case 4:
                vrOld = EnclosureColumnsYes;
                break;
            case 5:
                vrOld = FSColumnsYes;
                break;
            case 6:
                vrOld = PathColumnsYes;
                break;
            case 7:
                vrOld = PlexColumnsYes;
                break;
            case 8:
                vrOld = SubdiskColumnsYes;
                break;
            case 9:
                vrOld = VolumeColumnsYes;
                break;
        }
        // For the chosen code, the stored vector must already have been read (non-null), or the
        // size check below throws.
        vrNew = dndList2.getAllObjects();

        // The size is checked first so the loop can index both vectors with the same i.
        if (vrOld.size() != vrNew.size()) {
            return false;
        }
        for (int i = 0; i < vrNew.size(); i++) {
            // Both vectors are cast element by element to String, so they must hold only column
            // names.
            String strNew = (String) vrNew.elementAt(i);
            // strOld is the name of the Column. eg: DEVICE
            String strOld = (String) vrOld.elementAt(i);

            if (!strOld.equals(strNew)) {
                return false;
            }
        }
        return true;
    }

    // Set value from columsYes & columnsNo
    private final void columsChanged(int nType) {
        // Copies the on-screen lists into the given type's stored Yes and No vectors and flags the
        // type so performOperation saves it. Each stored vector is emptied first. When a list is
        // empty, the emptied vector is kept, so an empty side is saved with no entries instead of
        // keeping the old names. Codes outside 0 to 9 change nothing.
        switch (nType) {
            case 0:
                CDRomColumnsChange = true;
                CDRomColumnsNo.removeAllElements();
                CDRomColumnsYes.removeAllElements();
                if (dndList2.getModel().getSize() > 0) {
                    // From here the stored Yes field refers to the vector that getAllObjects
                    // returned for dndList2.
                    CDRomColumnsYes = dndList2.getAllObjects();
                }
                if (dndList1.getModel().getSize() > 0) {
                    CDRomColumnsNo = dndList1.getAllObjects();
                }
                break;
            case 1:
                ControllerColumnsChange = true;
                ControllerColumnsNo.removeAllElements();
                ControllerColumnsYes.removeAllElements();
                if (dndList2.getModel().getSize() > 0) {
                    ControllerColumnsYes = dndList2.getAllObjects();
                }
                if (dndList1.getModel().getSize() > 0) {
                    ControllerColumnsNo = dndList1.getAllObjects();
                }
                break;
            case 2:
                DiskColumnsChange = true;
                DiskColumnsNo.removeAllElements();
                DiskColumnsYes.removeAllElements();
                if (dndList2.getModel().getSize() > 0) {
                    DiskColumnsYes = dndList2.getAllObjects();
                }
                if (dndList1.getModel().getSize() > 0) {
                    DiskColumnsNo = dndList1.getAllObjects();
                }
                break;
            case 3:
                DGColumnsChange = true;
                DGColumnsNo.removeAllElements();
                DGColumnsYes.removeAllElements();
                if (dndList2.getModel().getSize() > 0) {
                    DGColumnsYes = dndList2.getAllObjects();
                }
                if (dndList1.getModel().getSize() > 0) {
                    DGColumnsNo = dndList1.getAllObjects();
                }
                break;
            case 4:
                EnclosureColumnsChange = true;
                EnclosureColumnsNo.removeAllElements();
                EnclosureColumnsYes.removeAllElements();
                if (dndList2.getModel().getSize() > 0) {
                    EnclosureColumnsYes = dndList2.getAllObjects();
                }
                if (dndList1.getModel().getSize() > 0) {
                    EnclosureColumnsNo = dndList1.getAllObjects();
                }
                break;
            case 5:
                FSColumnsChange = true;
                FSColumnsNo.removeAllElements();
                FSColumnsYes.removeAllElements();
                if (dndList2.getModel().getSize() > 0) {
                    FSColumnsYes = dndList2.getAllObjects();
                }
                if (dndList1.getModel().getSize() > 0) {
                    FSColumnsNo = dndList1.getAllObjects();
                }
                break;
            case 6:
                PathColumnsChange = true;
                PathColumnsNo.removeAllElements();
                PathColumnsYes.removeAllElements();
                if (dndList2.getModel().getSize() > 0) {
                    PathColumnsYes = dndList2.getAllObjects();
                }
                if (dndList1.getModel().getSize() > 0) {
                    PathColumnsNo = dndList1.getAllObjects();
                }
                break;
            case 7:
                PlexColumnsChange = true;
                PlexColumnsNo.removeAllElements();
                PlexColumnsYes.removeAllElements();
                if (dndList2.getModel().getSize() > 0) {
                    PlexColumnsYes = dndList2.getAllObjects();
                }
                if (dndList1.getModel().getSize() > 0) {
                    PlexColumnsNo = dndList1.getAllObjects();
                }
                break;
            case 8:
                SubdiskColumnsChange = true;
                SubdiskColumnsNo.removeAllElements();
                SubdiskColumnsYes.removeAllElements();
                if (dndList2.getModel().getSize() > 0) {
                    SubdiskColumnsYes = dndList2.getAllObjects();
                }
                if (dndList1.getModel().getSize() > 0) {
                    SubdiskColumnsNo = dndList1.getAllObjects();
                }
                break;
            case 9:
                VolumeColumnsChange = true;
                VolumeColumnsNo.removeAllElements();
                VolumeColumnsYes.removeAllElements();
                if (dndList2.getModel().getSize() > 0) {
                    VolumeColumnsYes = dndList2.getAllObjects();
                }
                if (dndList1.getModel().getSize() > 0) {
                    VolumeColumnsNo = dndList1.getAllObjects();
                }
                break;
        }
    }


    protected void okAction(ActionEvent e) {
        // Saves through performOperation before the base class handles OK. A failure is logged
        // through Bug.warn, and the base OK handling still runs.
        setWaitCursor(true);
        try {
            performOperation();
        } catch (Exception ex) {
            Bug.warn(ex);
        }
        super.okAction(e);
        setWaitCursor(false);
    }

    protected void applyAction(ActionEvent e) {
        // Uses the same save path as OK. Because the change flags stay set, a later OK or Apply
        // writes those types again with their current vectors.
        setWaitCursor(true);
        try {
            performOperation();
        } catch (Exception ex) {
            Bug.warn(ex);
        }
        super.applyAction(e);
        setWaitCursor(false);
    }

    protected void cancelAction(ActionEvent e) {
        // Does not call performOperation, so nothing is put into vup here. Edits captured by a
        // combo switch remain only in the stored vectors of this instance.
        super.cancelAction(e);
    }

    public void helpAction(ActionEvent ae) {
        // Opens the help topic registered under this dialog's help key.
        showHelpDocument("ColumnSettingDialog");
    }

    /*
     * Receives notification that the source of the
     * action has changed.
	 */
    public void actionPerformed(ActionEvent e) {
        // Sources are told apart by the identity of the component; only the four buttons and the
        // type combo are registered with this listener.
        if (e.getSource().equals(addButton)) {
            // dnd1 --> dnd2
            Vector vr1 = dndList1.getSelectedObjects();
            // Selected hidden names are appended to the end of the shown list in selection order
            // and then removed from the hidden list.
            for (int i = 0; i < vr1.size(); i++) {
                dndList2.addElement(vr1.elementAt(i));
            }
            // Removal comes after the copy, so the selected names are read before they leave
            // dndList1.
            dndList1.removeObjects(dndList1.getSelectedObjects());
            enableDoAction(true);
        } else if (e.getSource().equals(removeButton)) {
            // dnd2 --> dnd1
            Vector vr2 = dndList2.getSelectedObjects();
            // Names removed from the shown list go back to the end of the hidden list.
            for (int i = 0; i < vr2.size(); i++) {
                dndList1.addElement(vr2.elementAt(i));
            }
            dndList2.removeObjects(dndList2.getSelectedObjects());
            enableDoAction(true);
        } else if (e.getSource().equals(upButton)) {
            // getSelectedIndex returns the lowest selected row, so with several rows selected only
            // that row moves.
            int index = dndList2.getSelectedIndex();

            if (index == -1) {
                return; // No selection.
            }
            if (index == 0) {
                return; // First item.
            }

            // Move up.
            String selection = (String) dndList2.getModel().getElementAt(index);
            // Moves the selection up by swapping it with its upper neighbour: the neighbour is
            // taken out and put back at index, which is now just below the selection. For [A, B,
            // C] with C selected (index 2), B is removed to give [A, C] and then inserted at 2 to
            // give [A, C, B]. removeElement drops the first equal entry, so this relies on each
            // name appearing once, and the cast needs a DefaultListModel.
            Object obj = dndList2.getModel().getElementAt(index - 1);

            // Remove the element above the selection.
            ((DefaultListModel) dndList2.getModel()).removeElement(obj);

            // Re-insert it below the selection.
            ((DefaultListModel) dndList2.getModel()).insertElementAt(obj, index);
            enableDoAction(true);
        } else if (e.getSource().equals(downButton)) {
            int index = dndList2.getSelectedIndex();

            if (index == -1) {
                return; // No selection.
            }
            if (index == (dndList2.getModel().getSize() - 1)) {
                return; // No need to move (last item);
            }

            // Move down
            String selection = (String) dndList2.getModel().getElementAt(index);
            // Mirrors the up case: the lower neighbour is removed and reinserted at index, above
            // the selection. For [A, B, C] with A selected, B is removed to give [A, C] and
            // inserted at 0 to give [B, A, C]. The selection is then set to index 1, so it stays
            // on A.
            Object obj = dndList2.getModel().getElementAt(index + 1);

            // Remove the element below the selection.
            ((DefaultListModel) dndList2.getModel()).removeElement(obj);

            // Re-insert it above the selection.
            ((DefaultListModel) dndList2.getModel()).insertElementAt(obj, index);

            // Move the selected item
            dndList2.setSelectedIndex(index + 1);
            enableDoAction(true);
        } else if (e.getSource().equals(comboType)) {
            // The combo holds resource texts, so getType maps the chosen text back to a type code.
            String tmp = (String) ((VoComboBox) e.getSource()).getSelectedItem();
            // determine which item is selected.
            if (getType(tmp) != nSelType) {
                // Before reset the State, we have to save
                // current state and store them.

                if (!compareColumns(nSelType)) {
                    // Captures the edits of the outgoing type before the lists are cleared. The
                    // capture is skipped while the shown list still matches, so an untouched type
                    // is not flagged for saving.
                    columsChanged(nSelType);
                }

                nSelType = getType(tmp);

                // Both lists are emptied first, because the add methods only append and would
                // otherwise mix in the previous type's names.
                dndList1.removeObjects(dndList1.getAllObjects());
                dndList2.removeObjects(dndList2.getAllObjects());

                // Reads the new type if it has not been read yet, then fills both lists from its
                // stored vectors, which include any edits captured for it earlier in this dialog.
                addListObjects(nSelType);
                enableDoAction(true);
            }
        }
    }

    /**
     * Invoked when a mouse button has been pressed and released on a component.
     */
    public void mouseClicked(MouseEvent e) {
        // A double click moves the selected names to the other list, hidden to shown or shown to
        // hidden, like the add and remove buttons.
        if (e.getClickCount() == 2) {
            // mouse clicked twice in row.
            if (e.getSource().equals(dndList1)) {
                if (dndList1.getSelectedObjects().size() > 0) {
                    dndList2.addObjects(dndList1.getSelectedObjects());
                }
                dndList1.removeObjects(dndList1.getSelectedObjects());
            }

            // Each click has only one source list, so at most one of these two blocks acts.
            if (e.getSource().equals(dndList2)) {
                dndList1.addObjects(dndList2.getSelectedObjects());
                dndList2.removeObjects(dndList2.getSelectedObjects());
            }
        }
    }

    /**
     * Invoked when a mouse button has been pressed on a component.
     */
    public void mousePressed(MouseEvent e) {
    }

    /**
     * Invoked when a mouse button has been released on a component.
     */
    public void mouseReleased(MouseEvent e) {
    }

    /**
     * Invoked when the mouse enters a component.
     */
    public void mouseEntered(MouseEvent e) {
    }

    /**
     * Invoked when the mouse exits a component.
     */
    public void mouseExited(MouseEvent e) {
    }

    public void setListCellRenderer(ListCellRenderer lcr) {
        // Both lists get the same renderer, so names look alike on both sides.
        dndList1.setCellRenderer(lcr);
        dndList2.setCellRenderer(lcr);
    }

    public Vector getSelectedList1Objects() {
        // List 1 is the hidden side and list 2 the shown side in these accessors.
        return dndList1.getSelectedObjects();
    }

    public Vector getAllList1Objects() {
        return dndList1.getAllObjects();
    }

    public Vector getSelectedList2Objects() {
        return dndList2.getSelectedObjects();
    }

    public Vector getAllList2Objects() {
        return dndList2.getAllObjects();
    }

    public void addList1Objects(Vector vr) {
        // These adds go straight into the list. The stored vectors and change flags are updated
        // only when a combo switch, OK or Apply captures the lists.
        dndList1.addObjects(vr);
    }

    public void addList2Objects(Vector vr) {
        dndList2.addObjects(vr);
    }


    public void removeList2Objects() {
        // The size check skips removeObjects when the list is already empty; the cast requires the
        // model to be a DefaultListModel.
        if (((DefaultListModel) dndList2.getModel()).getSize() > 0) {
            dndList2.removeObjects(dndList2.getAllObjects());
        }
    }

    public void removeList1Objects() {
        // Same rule as removeList2Objects, applied to the hidden list.
        if (((DefaultListModel) dndList1.getModel()).getSize() > 0) {
            dndList1.removeObjects(dndList1.getAllObjects());
        }
    }


    private final void getPreferencesInfo() {
        // Reads every type that compareColumns and columsChanged may use, so each needed Yes
        // vector is non-null before those methods run. The CD-ROM type is read only when OSType is
        // 0, which matches its combo entry.
        if (OSType == 0) {
            getCDRomPreferencesInfo();
        }
        getControllerPreferencesInfo();
        getPathPreferencesInfo();
        getDiskPreferencesInfo();
        getDiskGroupPreferencesInfo();
        getEnclosurePreferencesInfo();
        getPlexPreferencesInfo();
        getSubdiskPreferencesInfo();
        getVolumePreferencesInfo();
        getFSPreferencesInfo();
    }


    // Each getXXXPreferencesInfo() reads the column lists of one
    // table type from the user preferences, only once. If no
    // preference is stored, the default columns are used.

    private final void getCDRomPreferencesInfo() {
        // Only do it if the values haven't been read.
        if (CDRomColumnsYes != null) {
            // Returning here keeps the vectors as they are, including any user edits that
            // columsChanged stored in them.
            return;
        }
        CDRomColumnsYes = new Vector(); // alway create
        // An existing No vector is emptied rather than replaced, so its entries come only from
        // this read.
        if (CDRomColumnsNo != null) {
            CDRomColumnsNo.removeAllElements();
        } else {
            CDRomColumnsNo = new Vector();
        }

        // Looks up the stored entries under this type's preference key; null or empty means
        // nothing is stored yet.
        Vector vrValues = PreferencesAnalysis.getParameters(VxVmCommon.resource.getText("CDRomColumns"), vup);

        // No stored preference: use the default columns.
        if (vrValues == null || vrValues.size() == 0) {
            // Default shown columns for the CD-ROM table, in display order; by default no column
            // is hidden.
            CDRomColumnsYes.addElement(VxVmCommon.resource.getText("DISK_DEVICE_ID"));
            CDRomColumnsYes.addElement(VxVmCommon.resource.getText("DISK_GROUP_NAME_ID"));
            CDRomColumnsYes.addElement(VxVmCommon.resource.getText("DISK_SIZE_ID"));
            CDRomColumnsYes.addElement(VxVmCommon.resource.getText("DISK_TYPE_ID"));
            CDRomColumnsYes.addElement(VxVmCommon.resource.getText("DISK_STATUS_ID"));

        } else {// load from preference.
            for (int i = 0; i < vrValues.size(); i++) {
                // booleanAnalysis sends each entry to the shown or hidden vector and getParamName
                // supplies its name. Stored order is kept, so the order that setPreferences writes
                // is the order restored here.
                if (PreferencesAnalysis.booleanAnalysis((String) vrValues.elementAt(i))) {
                    CDRomColumnsYes.addElement(PreferencesAnalysis.getParamName((String) vrValues.elementAt(i)));
                } else {
                    CDRomColumnsNo.addElement(PreferencesAnalysis.getParamName((String) vrValues.elementAt(i)));
                }
            }
        }
    }


    private final void getControllerPreferencesInfo() {
        // Only do it if the values haven't been read.
        if (ControllerColumnsYes != null) {
            // Uses the same read-once rule and the same parsing as the CD-ROM reader, under the
            // controller key.
            return;
        }
        ControllerColumnsYes = new Vector(); // alway create
        if (ControllerColumnsNo != null) {
            ControllerColumnsNo.removeAllElements();
        } else {
            ControllerColumnsNo = new Vector();
        }

        Vector vrValues = PreferencesAnalysis.getParameters(VxVmCommon.resource.getText("ControllerColumns"), vup);

        // No stored preference: use the default columns.
        if (vrValues == null || vrValues.size() == 0) {
            // Default controller columns, all shown.
            ControllerColumnsYes.addElement(VxVmCommon.resource.getText("CTRL_NAME_ID"));
            ControllerColumnsYes.addElement(VxVmCommon.resource.getText("CTRL_ENCLOSURE_ID"));
            ControllerColumnsYes.addElement(VxVmCommon.resource.getText("CTRL_PHYSNAME_ID"));
            ControllerColumnsYes.addElement(VxVmCommon.resource.getText("CTRL_ENABLED_ID"));


        } else {// load from preference.
            for (int i = 0; i < vrValues.size(); i++) {
                if (PreferencesAnalysis.booleanAnalysis((String) vrValues.elementAt(i))) {
                    ControllerColumnsYes.addElement(PreferencesAnalysis.getParamName((String) vrValues.elementAt(i)));
                } else {
                    ControllerColumnsNo.addElement(PreferencesAnalysis.getParamName((String) vrValues.elementAt(i)));
                }
            }
        }
    }

    private final void getPathPreferencesInfo() {
        // Only do it if the values haven't been read.
        if (PathColumnsYes != null) {
            // Uses the same read-once rule and the same parsing, under the path key.
            return;
        }
        PathColumnsYes = new Vector(); // alway create
        if (PathColumnsNo != null) {
            PathColumnsNo.removeAllElements();
        } else {
            PathColumnsNo = new Vector();
        }

        Vector vrValues = PreferencesAnalysis.getParameters(VxVmCommon.resource.getText("PathColumns"), vup);

        // No stored preference: use the default columns.
        if (vrValues == null || vrValues.size() == 0) {
            // Default path columns, all shown.
            PathColumnsYes.addElement(VxVmCommon.resource.getText("PATH_NAME_ID"));
            PathColumnsYes.addElement(VxVmCommon.resource.getText("PATH_PRIMARY_ID"));
            PathColumnsYes.addElement(VxVmCommon.resource.getText("PATH_SECONDARY_ID"));
            PathColumnsYes.addElement(VxVmCommon.resource.getText("PATH_ENABLED_ID"));

        } else {// load from preference.
            for (int i = 0; i < vrValues.size(); i++) {
                if (PreferencesAnalysis.booleanAnalysis((String) vrValues.elementAt(i))) {
                    PathColumnsYes.addElement(PreferencesAnalysis.getParamName((String) vrValues.elementAt(i)));
                } else {
                    PathColumnsNo.addElement(PreferencesAnalysis.getParamName((String) vrValues.elementAt(i)));
                }
            }
        }
    }

    private final void getDiskPreferencesInfo() {
        // Only do it if the values haven't been read.
        if (DiskColumnsYes != null) {
            // Uses the same read-once rule and the same parsing, under the disk key.
            return;
        }
        DiskColumnsYes = new Vector(); // alway create
        if (DiskColumnsNo != null) {
            DiskColumnsNo.removeAllElements();
        } else {
            DiskColumnsNo = new Vector();
        }

        Vector vrValues = PreferencesAnalysis.getParameters(VxVmCommon.resource.getText("DiskColumns"), vup);

        // No stored preference: use the default columns.
        if (vrValues == null || vrValues.size() == 0) {
            // The first ten default disk columns are shown on every OS type.
            DiskColumnsYes.addElement(VxVmCommon.resource.getText("DISK_DEVICE_ID"));
            DiskColumnsYes.addElement(VxVmCommon.resource.getText("DISK_VMNAME_ID"));
            DiskColumnsYes.addElement(VxVmCommon.resource.getText("DISK_GROUP_NAME_ID"));
            DiskColumnsYes.addElement(VxVmCommon.resource.getText("DISK_STATUS_ID"));
            DiskColumnsYes.addElement(VxVmCommon.resource.getText("DISK_SIZE_ID"));
            DiskColumnsYes.addElement(VxVmCommon.resource.getText("DISK_TYPE_ID"));
            DiskColumnsYes.addElement(VxVmCommon.resource.getText("DISK_CAPACITY_ID"));
            DiskColumnsYes.addElement(VxVmCommon.resource.getText("DISK_SPARE_ID"));
            DiskColumnsYes.addElement(VxVmCommon.resource.getText("DISK_RESERVED_ID"));
            DiskColumnsYes.addElement(VxVmCommon.resource.getText("DISK_NO_HOT_USE_ID"));

            // When OSType is 0, six more columns are shown by default, appended after the common
            // ten.
            if (OSType == 0) {
                DiskColumnsYes.addElement(VxVmCommon.resource.getText("DISK_DEVICE_TYPE_ID"));
                DiskColumnsYes.addElement(VxVmCommon.resource.getText("DISK_PORT_ID"));
                DiskColumnsYes.addElement(VxVmCommon.resource.getText("DISK_CHANNEL_ID"));
                DiskColumnsYes.addElement(VxVmCommon.resource.getText("DISK_TARGET_ID"));
                DiskColumnsYes.addElement(VxVmCommon.resource.getText("DISK_LUN_ID"));
                DiskColumnsYes.addElement(VxVmCommon.resource.getText("DISK_VENDOR_ID"));
            }
            // Unallocated space is the one disk column that starts hidden; the user can show it
            // from the hidden list.
            DiskColumnsNo.addElement(VxVmCommon.resource.getText("DISK_UNALLOCATED_ID"));

        } else {
            for (int i = 0; i < vrValues.size(); i++) {
                if (PreferencesAnalysis.booleanAnalysis((String) vrValues.elementAt(i))) {
                    DiskColumnsYes.addElement(PreferencesAnalysis.getParamName((String) vrValues.elementAt(i)));
                } else {
                    DiskColumnsNo.addElement(PreferencesAnalysis.getParamName((String) vrValues.elementAt(i)));
                }
            }
        }
    }

    private final void getDiskGroupPreferencesInfo() {
        // Only do it if the values haven't been read.
        if (DGColumnsYes != null) {
            // Uses the same read-once rule and the same parsing, under the disk group key.
            return;
        }
        DGColumnsYes = new Vector(); // alway create
        if (DGColumnsNo != null) {
            DGColumnsNo.removeAllElements();
        } else {
            DGColumnsNo = new Vector();
        }

        Vector vrValues = PreferencesAnalysis.getParameters(VxVmCommon.resource.getText("DiskGroupColumns"), vup);

        // No stored preference: use the default columns.
        if (vrValues == null || vrValues.size() == 0) {
            // Default disk group columns, all shown, in this order.
            DGColumnsYes.addElement(VxVmCommon.resource.getText("DG_NAME_ID"));
            DGColumnsYes.addElement(VxVmCommon.resource.getText("DG_STATUE_ID"));
            DGColumnsYes.addElement(VxVmCommon.resource.getText("DG_SIZE_ID"));
            DGColumnsYes.addElement(VxVmCommon.resource.getText("DG_FREE_SPACE_ID"));
            DGColumnsYes.addElement(VxVmCommon.resource.getText("DG_TYPE_ID"));
            DGColumnsYes.addElement(VxVmCommon.resource.getText("DG_DISK_NUM_ID"));
            DGColumnsYes.addElement(VxVmCommon.resource.getText("DG_VOL_NUM_ID"));
            DGColumnsYes.addElement(VxVmCommon.resource.getText("DG_VERSION_ID"));
        } else {
            for (int i = 0; i < vrValues.size(); i++) {
                if (PreferencesAnalysis.booleanAnalysis((String) vrValues.elementAt(i))) {
                    DGColumnsYes.addElement(PreferencesAnalysis.getParamName((String) vrValues.elementAt(i)));
                } else {
                    DGColumnsNo.addElement(PreferencesAnalysis.getParamName((String) vrValues.elementAt(i)));
                }
            }
        }
    }

    private final void getEnclosurePreferencesInfo() {
        // Only do it if the values haven't been read.
        if (EnclosureColumnsYes != null) {
            // Uses the same read-once rule and the same parsing, under the enclosure key.
            return;
        }
        EnclosureColumnsYes = new Vector(); // alway create
        if (EnclosureColumnsNo != null) {
            EnclosureColumnsNo.removeAllElements();
        } else {
            EnclosureColumnsNo = new Vector();
        }

        Vector vrValues = PreferencesAnalysis.getParameters(VxVmCommon.resource.getText("EnclosureColumns"), vup);

        // No stored preference: use the default columns.
        if (vrValues == null || vrValues.size() == 0) {
            // Default enclosure columns, all shown.
            EnclosureColumnsYes.addElement(VxVmCommon.resource.getText("ENCL_NAME_ID"));
            EnclosureColumnsYes.addElement(VxVmCommon.resource.getText("ENCL_SNO_ID"));
            EnclosureColumnsYes.addElement(VxVmCommon.resource.getText("ENCL_TYPE_ID"));

        } else {
            for (int i = 0; i < vrValues.size(); i++) {
                if (PreferencesAnalysis.booleanAnalysis((String) vrValues.elementAt(i))) {
                    EnclosureColumnsYes.addElement(PreferencesAnalysis.getParamName((String) vrValues.elementAt(i)));
                } else {
                    EnclosureColumnsNo.addElement(PreferencesAnalysis.getParamName((String) vrValues.elementAt(i)));
                }
            }
        }
    }

    private final void getFSPreferencesInfo() {
        // Only do it if the values haven't been read.
        if (FSColumnsYes != null) {
            // Uses the same read-once rule and the same parsing, under the file system key.
            // getPreferencesInfo reads this type whatever the OS type.
            return;
        }
        FSColumnsYes = new Vector(); // alway create
        if (FSColumnsNo != null) {
            FSColumnsNo.removeAllElements();
        } else {
            FSColumnsNo = new Vector();
        }

        Vector vrValues = PreferencesAnalysis.getParameters(VxVmCommon.resource.getText("FSColumns"), vup);

        // No stored preference: use the default columns.
        if (vrValues == null || vrValues.size() == 0) {
            // Default file system columns, all shown.
            FSColumnsYes.addElement(VxVmCommon.resource.getText("FS_NAME_ID"));
            FSColumnsYes.addElement(VxVmCommon.resource.getText("FS_MOUNT_POINT_ID"));
            FSColumnsYes.addElement(VxVmCommon.resource.getText("FS_TYPE_ID"));
            FSColumnsYes.addElement(VxVmCommon.resource.getText("FS_SIZE_ID"));
            FSColumnsYes.addElement(VxVmCommon.resource.getText("FS_FREE_ID"));
            FSColumnsYes.addElement(VxVmCommon.resource.getText("FS_USED_ID"));
            FSColumnsYes.addElement(VxVmCommon.resource.getText("FS_MOUNTED_ID"));
            FSColumnsYes.addElement(VxVmCommon.resource.getText("FS_FSTAB_ID"));
            FSColumnsYes.addElement(VxVmCommon.resource.getText("FS_CAPACITY_ID"));
            FSColumnsYes.addElement(VxVmCommon.resource.getText("FS_CAPMON_ENABLED_ID"));

        } else {
            for (int i = 0; i < vrValues.size(); i++) {
                if (PreferencesAnalysis.booleanAnalysis((String) vrValues.elementAt(i))) {
                    FSColumnsYes.addElement(PreferencesAnalysis.getParamName((String) vrValues.elementAt(i)));
                } else {
                    FSColumnsNo.addElement(PreferencesAnalysis.getParamName((String) vrValues.elementAt(i)));
                }
            }
        }
    }

    private final void getPlexPreferencesInfo() {
        // Only do it if the values haven't been read.
        if (PlexColumnsYes != null) {
            // Uses the same read-once rule and the same parsing, under the plex key.
            return;
        }
        PlexColumnsYes = new Vector(); // alway create
        if (PlexColumnsNo != null) {
            PlexColumnsNo.removeAllElements();
        } else {
            PlexColumnsNo = new Vector();
        }

        Vector vrValues = PreferencesAnalysis.getParameters(VxVmCommon.resource.getText("PlexColumns"), vup);

        // No stored preference: use the default columns.
        if (vrValues == null || vrValues.size() == 0) {
            // Default plex columns, all shown.
            PlexColumnsYes.addElement(VxVmCommon.resource.getText("PLEX_NAME_ID"));
            PlexColumnsYes.addElement(VxVmCommon.resource.getText("PLEX_TYPE_ID"));
            PlexColumnsYes.addElement(VxVmCommon.resource.getText("PLEX_STATE_ID"));
            PlexColumnsYes.addElement(VxVmCommon.resource.getText("PLEX_COLUMN_ID"));
            PlexColumnsYes.addElement(VxVmCommon.resource.getText("PLEX_STRIPE_SIZE_ID"));

        } else {
            for (int i = 0; i < vrValues.size(); i++) {
                if (PreferencesAnalysis.booleanAnalysis((String) vrValues.elementAt(i))) {
                    PlexColumnsYes.addElement(PreferencesAnalysis.getParamName((String) vrValues.elementAt(i)));
                } else {
                    PlexColumnsNo.addElement(PreferencesAnalysis.getParamName((String) vrValues.elementAt(i)));
                }
            }
        }
    }

    private final void getSubdiskPreferencesInfo() {
        // Only do it if the values haven't been read.
        if (SubdiskColumnsYes != null) {
            // Uses the same read-once rule and the same parsing, under the subdisk key.
            return;
        }
        SubdiskColumnsYes = new Vector(); // alway create
        if (SubdiskColumnsNo != null) {
            SubdiskColumnsNo.removeAllElements();
        } else {
            SubdiskColumnsNo = new Vector();
        }

        Vector vrValues = PreferencesAnalysis.getParameters(VxVmCommon.resource.getText("SubdiskColumns"), vup);

        // No stored preference: use the default columns.
        if (vrValues == null || vrValues.size() == 0) {
            // Default subdisk columns, all shown.
            SubdiskColumnsYes.addElement(VxVmCommon.resource.getText("SD_NAME_ID"));
            SubdiskColumnsYes.addElement(VxVmCommon.resource.getText("SD_SIZE_ID"));
            SubdiskColumnsYes.addElement(VxVmCommon.resource.getText("SD_COLUMN_ID"));
            SubdiskColumnsYes.addElement(VxVmCommon.resource.getText("SD_OFFSET_ID"));
            SubdiskColumnsYes.addElement(VxVmCommon.resource.getText("SD_PLEX_OFFSET_ID"));
            SubdiskColumnsYes.addElement(VxVmCommon.resource.getText("SD_PLEX_NAME_ID"));

        } else {
            for (int i = 0; i < vrValues.size(); i++) {
                if (PreferencesAnalysis.booleanAnalysis((String) vrValues.elementAt(i))) {
                    SubdiskColumnsYes.addElement(PreferencesAnalysis.getParamName((String) vrValues.elementAt(i)));

                } else {
                    SubdiskColumnsNo.addElement(PreferencesAnalysis.getParamName((String) vrValues.elementAt(i)));
                }
            }
        }
    }


    private final void getVolumePreferencesInfo() {
        // Only do it if the values haven't been read.
        if (VolumeColumnsYes != null) {
            // Uses the same read-once rule and the same parsing, under the volume key.
            return;
        }
        VolumeColumnsYes = new Vector(); // alway create
        if (VolumeColumnsNo != null) {
            VolumeColumnsNo.removeAllElements();
        } else {
            VolumeColumnsNo = new Vector();
        }

        Vector vrValues = PreferencesAnalysis.getParameters(VxVmCommon.resource.getText("VolumeColumns"), vup);

        // No stored preference: use the default columns.
        if (vrValues == null || vrValues.size() == 0) {
            // The first seven default volume columns are shown on every OS type.
            VolumeColumnsYes.addElement(VxVmCommon.resource.getText("VOL_NAME_ID"));
            VolumeColumnsYes.addElement(VxVmCommon.resource.getText("VOL_GROUP_NAME_ID"));
            VolumeColumnsYes.addElement(VxVmCommon.resource.getText("VOL_STATUS_ID"));
            VolumeColumnsYes.addElement(VxVmCommon.resource.getText("VOL_SIZE_ID"));
            VolumeColumnsYes.addElement(VxVmCommon.resource.getText("VOL_FS_FREE_SPACE_ID"));
            VolumeColumnsYes.addElement(VxVmCommon.resource.getText("VOL_LAYOUT_ID"));
            VolumeColumnsYes.addElement(VxVmCommon.resource.getText("VOL_FILE_SYSTEM_ID"));

            // Exactly one of the next two columns is added, depending on OSType, so both default
            // lists keep the same length.
            if (OSType != 0) {
                VolumeColumnsYes.addElement(VxVmCommon.resource.getText("VOL_FS_MOUNT_POINT_ID"));
            }

            if (OSType == 0) {
                VolumeColumnsYes.addElement(VxVmCommon.resource.getText("VOL_VMNAME_ID"));
            }
            // The remaining three shown defaults follow the OS-dependent column.
            VolumeColumnsYes.addElement(VxVmCommon.resource.getText("VOL_#_COPIES_ID"));
            VolumeColumnsYes.addElement(VxVmCommon.resource.getText("VOL_HAS_LOG_ID"));
            VolumeColumnsYes.addElement(VxVmCommon.resource.getText("VOL_CAPACITY_ID"));

            // These two volume columns start hidden by default.
            VolumeColumnsNo.addElement(VxVmCommon.resource.getText("VOL_SHARED_ID"));
            VolumeColumnsNo.addElement(VxVmCommon.resource.getText("VOL_FS_CAPACITY_ID"));

        } else {
            for (int i = 0; i < vrValues.size(); i++) {
                if (PreferencesAnalysis.booleanAnalysis((String) vrValues.elementAt(i))) {
                    VolumeColumnsYes.addElement(PreferencesAnalysis.getParamName((String) vrValues.elementAt(i)));
                } else {
                    VolumeColumnsNo.addElement(PreferencesAnalysis.getParamName((String) vrValues.elementAt(i)));
                }
            }
        }
    }


    private final void addListObjects(int nType) {
        // Makes sure the type's vectors exist, then appends stored Yes to dndList2 and No to
        // dndList1. An unknown code does nothing and leaves both lists unchanged.
        switch (nType) {
            case 0:
                getCDRomPreferencesInfo();
                addCDRomColumns();
                break;
            case 1:
                getControllerPreferencesInfo();
                addControllerColumns();
                break;
            case 2:
                getDiskPreferencesInfo();
                addDiskColumns();
                break;
            case 3:
                getDiskGroupPreferencesInfo();
                addDiskGroupColumns();
                break;
            case 4:
                getEnclosurePreferencesInfo();
                addEnclosureColumns();
                break;
            case 5:
                getFSPreferencesInfo();
                addFSColumns();
                break;
            case 6:
                getPathPreferencesInfo();
                addPathColumns();
                break;
            case 7:
                getPlexPreferencesInfo();
                addPlexColumns();
                break;
            case 8:
                getSubdiskPreferencesInfo();
                addSubdiskColumns();
                break;
            case 9:
                getVolumePreferencesInfo();
                addVolumeColumns();
                break;
            default:
                break;
        }
    }

    private final int getType(String str) {
        // Every if is tested, so the last match wins. Text that matches none gives 0, the CD-ROM
        // code. For example, the file system text gives 5 and the paths text gives 6, whatever
        // their positions in the combo.
        int nIndex = 0;
        if (str.equals(VxVmCommon.resource.getText("ColumnSettings_CDROM"))) {
            nIndex = 0;
        }
        if (str.equals(VxVmCommon.resource.getText("ColumnSettings_CONTROLLER"))) {
            nIndex = 1;
        }
        if (str.equals(VxVmCommon.resource.getText("ColumnSettings_PATHS"))) {
            nIndex = 6;
        }
        if (str.equals(VxVmCommon.resource.getText("ColumnSettings_DISKS"))) {
            nIndex = 2;
        }
        if (str.equals(VxVmCommon.resource.getText("ColumnSettings_DG"))) {
            nIndex = 3;
        }
        if (str.equals(VxVmCommon.resource.getText("ColumnSettings_ENCLOSER"))) {
            nIndex = 4;
        }
        if (str.equals(VxVmCommon.resource.getText("ColumnSettings_PLEX"))) {
            nIndex = 7;
        }
        if (str.equals(VxVmCommon.resource.getText("ColumnSettings_SUBDISKS"))) {
            nIndex = 8;
        }
        if (str.equals(VxVmCommon.resource.getText("ColumnSettings_VOLUMES"))) {
            nIndex = 9;
        }
        if (str.equals(VxVmCommon.resource.getText("ColumnSettings_FS"))) {
            nIndex = 5;
        }

        return nIndex;
    }


    private final void addCDRomColumns() {
        // The addXxxColumns methods append to whatever the lists already hold, so callers clear
        // both lists first when changing type.
        dndList2.addObjects(CDRomColumnsYes);
        dndList1.addObjects(CDRomColumnsNo);
    }

    private final void addDiskColumns() {
        dndList2.addObjects(DiskColumnsYes);
        dndList1.addObjects(DiskColumnsNo);
    }

    private final void addDiskGroupColumns() {
        dndList2.addObjects(DGColumnsYes);
        dndList1.addObjects(DGColumnsNo);
    }

    private final void addControllerColumns() {
        dndList2.addObjects(ControllerColumnsYes);
        dndList1.addObjects(ControllerColumnsNo);
    }

    private final void addEnclosureColumns() {
        dndList2.addObjects(EnclosureColumnsYes);
        dndList1.addObjects(EnclosureColumnsNo);
    }

    private final void addFSColumns() {
        dndList2.addObjects(FSColumnsYes);
        dndList1.addObjects(FSColumnsNo);
    }

    private final void addPlexColumns() {
        dndList2.addObjects(PlexColumnsYes);
        dndList1.addObjects(PlexColumnsNo);
    }

    private final void addSubdiskColumns() {
        dndList2.addObjects(SubdiskColumnsYes);
        dndList1.addObjects(SubdiskColumnsNo);
    }

    private final void addVolumeColumns() {
        dndList2.addObjects(VolumeColumnsYes);
        dndList1.addObjects(VolumeColumnsNo);
    }

    private final void addPathColumns() {
        dndList2.addObjects(PathColumnsYes);
        dndList1.addObjects(PathColumnsNo);
    }

    private final void performOperation() throws Exception {
        // Before saving, check whether the current type's
        // shown column list was changed.
        if (!compareColumns(nSelType)) {
            // Copies both lists into the current type's vectors and sets its flag. Without this
            // step, edits made since the last combo switch would not be saved.
            columsChanged(nSelType);
        }


        // See which list we should update
        if (DiskColumnsChange) {
            // Each block passes the type's preference key with its current Yes and No vectors. The
            // keys are the ones the readers look up, so a saved list is read back by a later
            // dialog.
            Vector vrValue = DiskColumnsYes;
            Vector vrValueNo = DiskColumnsNo;
            setPreferences(VxVmCommon.resource.getText("DiskColumns"), vrValue, vrValueNo);
        }

        if (CDRomColumnsChange) {
            Vector vrValue = CDRomColumnsYes;
            Vector vrValueNo = CDRomColumnsNo;
            setPreferences(VxVmCommon.resource.getText("CDRomColumns"), vrValue, vrValueNo);
        }

        if (VolumeColumnsChange) {
            Vector vrValue = VolumeColumnsYes;
            Vector vrValueNo = VolumeColumnsNo;
            setPreferences(VxVmCommon.resource.getText("VolumeColumns"), vrValue, vrValueNo);
        }

        if (DGColumnsChange) {
            Vector vrValue = DGColumnsYes;
            Vector vrValueNo = DGColumnsNo;
            setPreferences(VxVmCommon.resource.getText("DiskGroupColumns"), vrValue, vrValueNo);
        }

        if (PlexColumnsChange) {
            Vector vrValue = PlexColumnsYes;
            Vector vrValueNo = PlexColumnsNo;
            setPreferences(VxVmCommon.resource.getText("PlexColumns"), vrValue, vrValueNo);
        }

        if (SubdiskColumnsChange) {
            Vector vrValue = SubdiskColumnsYes;
            Vector vrValueNo = SubdiskColumnsNo;
            setPreferences(VxVmCommon.resource.getText("SubdiskColumns"), vrValue, vrValueNo);
        }

        if (EnclosureColumnsChange) {
            Vector vrValue = EnclosureColumnsYes;
            Vector vrValueNo = EnclosureColumnsNo;
            setPreferences(VxVmCommon.resource.getText("EnclosureColumns"), vrValue, vrValueNo);
        }


        if (ControllerColumnsChange) {
            Vector vrValue = ControllerColumnsYes;
            Vector vrValueNo = ControllerColumnsNo;
            setPreferences(VxVmCommon.resource.getText("ControllerColumns"), vrValue, vrValueNo);
        }

        if (PathColumnsChange) {
            Vector vrValue = PathColumnsYes;
            Vector vrValueNo = PathColumnsNo;
            setPreferences(VxVmCommon.resource.getText("PathColumns"), vrValue, vrValueNo);
        }

        if (FSColumnsChange) {
            Vector vrValue = FSColumnsYes;
            Vector vrValueNo = FSColumnsNo;
            setPreferences(VxVmCommon.resource.getText("FSColumns"), vrValue, vrValueNo);
        }
    }

    private final void setPreferences(String strDisks, Vector vrValue, Vector vrValueNo) {
        // bFirst becomes true after the first entry, so every later entry, across both loops, is
        // preceded by a comma.
        boolean bFirst = false;
        String strValue = "";
        // Build a comma-separated list of "name=true" and "name=false" entries.
        for (int i = 0; i < vrValue.size(); i++) {
            if (bFirst == true) {
                strValue = strValue + ",";
            }
            // Example: shown [NAME, SIZE] and hidden [TYPE] give NAME=true,SIZE=true,TYPE=false.
            // Shown entries come first and keep their list order; when both vectors are empty the
            // value is an empty string.
            strValue = strValue + (String) vrValue.elementAt(i) + "=true";
            bFirst = true;
        }
        for (int i = 0; i < vrValueNo.size(); i++) {
            if (bFirst == true) {
                strValue = strValue + ",";
            }
            strValue = strValue + (String) vrValueNo.elementAt(i) + "=false";
            bFirst = true;
        }
        // The finished string is stored in vup under the type's key, which is the same key its
        // reader uses.
        vup.put(strDisks, strValue);
    }

    public void setCurrentView(ISISTableView tableview) {
        tableView = tableview;
    }

    public VmColumnSettingDialog(VBaseFrame baseframe, VmObject vmobject) {
        // Builds the dialog around vmobject in a fixed order: preferences, object and OS type,
        // stored lists, combo, buttons, the two list panes and then the layout.
        super(baseframe, false, true, "VmColumnSettingsDialog_TITLE", vmobject);

        if (vup == null) {
            // Looks up the user preferences by application name; every reader and setPreferences
            // uses this map.
            vup = VPreferences.getUserPreferences(VxVmCommon.appname);
        }
        // Registers this dialog as a listener on the preference map.
        vup.addPreferenceListener(this);
        showApply(true); // We can apply current changes.

        VContentPanel cpMain = new VContentPanel();
        object = vmobject.getIData();
        vmobj = vmobject;
        // OSType must be known before getPreferencesInfo, because the CD-ROM read and some
        // defaults depend on it, and before the combo is built.
        OSType = VxVmCommon.getOSType(object);

        // Reads all stored lists now, before getSelIndex and addListObjects need them.
        getPreferencesInfo();
        VContentPanel cpType = new VContentPanel();
        // Init comboType
        comboType = new VoComboBox();
        // The combo order depends on OSType. With 0 it starts with CD-ROM and has no file system
        // entry; otherwise it starts with controller, and file system follows enclosure.
        // getSelIndex counts positions against this order.
        if (OSType == 0) {
            comboType.addItem(VxVmCommon.resource.getText("ColumnSettings_CDROM"));
        }
        comboType.addItem(VxVmCommon.resource.getText("ColumnSettings_CONTROLLER"));
        comboType.addItem(VxVmCommon.resource.getText("ColumnSettings_DISKS"));
        comboType.addItem(VxVmCommon.resource.getText("ColumnSettings_DG"));
        comboType.addItem(VxVmCommon.resource.getText("ColumnSettings_ENCLOSER"));

        if (OSType != 0) {
            comboType.addItem(VxVmCommon.resource.getText("ColumnSettings_FS"));
        }

        comboType.addItem(VxVmCommon.resource.getText("ColumnSettings_PATHS"));
        comboType.addItem(VxVmCommon.resource.getText("ColumnSettings_PLEX"));
        comboType.addItem(VxVmCommon.resource.getText("ColumnSettings_SUBDISKS"));
        comboType.addItem(VxVmCommon.resource.getText("ColumnSettings_VOLUMES"));

        Dimension dim = comboType.getPreferredSize();
        // Widens the combo by 80 pixels beyond its preferred width and keeps its height.
        dim.setSize(dim.getWidth() + 80, dim.getHeight());
        comboType.setPreferredSize(dim);
        // The listener is attached before setSelectedIndex below, so that call can reach
        // actionPerformed, which does nothing for an item whose type equals nSelType.
        comboType.addActionListener(this);

        // getSelIndex also sets nSelType, which addListObjects uses further down to fill the
        // lists.
        int nIndex = getSelIndex();
        comboType.setSelectedIndex(nIndex);

        cpType.placeComponentCaption(lblType, comboType, 0, 0, 1, 1);

        ((JLabel) lblType).setLabelFor(comboType);
        // The type label gets the resource mnemonic and an accessible description; setLabelFor
        // ties it to the combo.
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ColumnSettings_TYPE"), lblType);
        ((JLabel) lblType).getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("ColumnSettings_TYPE_DESCR"));

        // Init Buttons
        VContentPanel cpButtons = new VContentPanel();

        addButton = new VButton(VxVmCommon.resource.getText("ColumnSettings_ADD"));
        // Each list button gets a fixed numeric mnemonic and an accessible description from the
        // resources.
        MnemonicUtil.setMnemonicToControl(68, addButton);
        addButton.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("ColumnSettings_ADD_DESCR"));

        removeButton = new VButton(VxVmCommon.resource.getText("ColumnSettings_REMOVE"));
        MnemonicUtil.setMnemonicToControl(82, removeButton);
        removeButton.getAccessibleContext()
                .setAccessibleDescription(VxVmCommon.resource.getText("ColumnSettings_REMOVE_DESCR"));
        upButton = new VButton(VxVmCommon.resource.getText("ColumnSettings_UP"));
        MnemonicUtil.setMnemonicToControl(85, upButton);
        upButton.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("ColumnSettings_UP_DESCR"));

        downButton = new VButton(VxVmCommon.resource.getText("ColumnSettings_DOWN"));
        MnemonicUtil.setMnemonicToControl(87, downButton);
        downButton.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("ColumnSettings_DOWN_DESCR"));

        // All buttons take the down button's preferred size, so they line up as one column.
        addButton.setPreferredSize(downButton.getPreferredSize());
        removeButton.setPreferredSize(downButton.getPreferredSize());
        upButton.setPreferredSize(downButton.getPreferredSize());

        int nRow = 0;

        // The buttons stack in one column with one row each, while nRow counts from 0 to 3.
        cpButtons.setConstraints(0, nRow++, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, buttonInsets, 0, 0);
        cpButtons.add(addButton);

        cpButtons.setConstraints(0, nRow++, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, buttonInsets, 0, 0);
        cpButtons.add(removeButton);

        // A top inset of 20 separates the up and down buttons from add and remove.
        cpButtons.setConstraints(0, nRow++, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(20, 1, 5, 5), 0, 0);
        cpButtons.add(upButton);

        cpButtons.setConstraints(0, nRow++, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, buttonInsets, 0, 0);
        cpButtons.add(downButton);

        // Attached after construction so every button click reaches actionPerformed.
        addButton.addActionListener(this);
        removeButton.addActionListener(this);
        upButton.addActionListener(this);
        downButton.addActionListener(this);

        // The mouse listener provides the double-click moves in mouseClicked.
        dndList1.addMouseListener(this);
        dndList2.addMouseListener(this);
        // Sorting is turned off, so the lists keep the order that up/down and appends produce,
        // which is the order compareColumns checks and setPreferences saves.
        dndList1.setSortEnabled(false);
        dndList2.setSortEnabled(false);

        VThinBevelBorder vthinBorder = new VThinBevelBorder();
        VScrollPane spList1 = new VScrollPane();
        spList1.setBorder(vthinBorder);
        VScrollPane spList2 = new VScrollPane();
        spList2.setBorder(vthinBorder);

        // Each list sits in its own thin-bordered scroll pane.
        spList1.getViewport().add(dndList1);
        spList2.getViewport().add(dndList2);

        JLabel lblList1 = new VLabel(VxVmCommon.resource.getText("ColumnSettings_LIST1_TITLE"));
        JLabel lblList2 = new VLabel(VxVmCommon.resource.getText("ColumnSettings_LIST2_TITLE"));

        // setLabelFor links each title to its list, so the label mnemonic moves focus to that
        // list.
        lblList1.setLabelFor(dndList1);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ColumnSettings_LIST1_TITLE"), lblList1);

        lblList2.setLabelFor(dndList2);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ColumnSettings_LIST2_TITLE"), lblList2);

        lblList1.getAccessibleContext()
                .setAccessibleDescription(VxVmCommon.resource.getText("ColumnSettings_LIST1_DESCR"));
        lblList2.getAccessibleContext()
                .setAccessibleDescription(VxVmCommon.resource.getText("ColumnSettings_LIST2_DESCR"));

        // Both list panes start at the same size, 200 by 230.
        spList1.setPreferredSize(new Dimension(200, 230));
        spList2.setPreferredSize(new Dimension(200, 230));

        // Drag and drop between the two lists, in both directions.
        new IDNDMain(dndList1, dndList2);
        new IDNDMain(dndList2, dndList1);

        // A fixed cell width of 100 keeps both lists the same width whatever names they hold.
        dndList1.setFixedCellWidth(100);
        dndList2.setFixedCellWidth(100);
        // Fills the lists for the initial type now that both lists exist and every stored vector
        // has been read.
        addListObjects(nSelType);

        VContentPanel cpList = new VContentPanel();
        // Column 0 holds the hidden list and its label, column 1 the buttons and column 2 the
        // shown list. Only the two scroll panes get weight 1.0, so they take any extra space.
        cpList.setConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, VGuiGlobals.insets_2_2_2_2, 0, 0);
        cpList.add(lblList1);

        cpList.setConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, VGuiGlobals.insets_2_2_2_2, 0, 0);
        cpList.add(spList1);

        cpList.setConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0);
        // The button column is centred between the lists with a left gap of 4.
        cpList.add(cpButtons);

        cpList.setConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, VGuiGlobals.insets_2_2_2_2, 0, 0);

        cpList.add(lblList2);

        cpList.setConstraints(2, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, VGuiGlobals.insets_2_2_2_2, 0, 0);
        cpList.add(spList2);

        nRow = 0;
        // The type chooser sits on top without stretching, and the list area below fills all
        // remaining space.
        cpMain.setConstraints(0, nRow++, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(10, 20, 10, 20), 0, 0);
        cpMain.add(cpType);
        cpMain.setConstraints(0, nRow++, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(0, 10, 10, 10), 0, 0);
        cpMain.add(cpList);

        // Hands the finished panel to the base dialog as its content.
        setVContentPanel(cpMain);
    }
}
