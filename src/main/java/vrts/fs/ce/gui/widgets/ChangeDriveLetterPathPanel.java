package vrts.fs.ce.gui.widgets;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.Vector;
import javax.swing.ButtonGroup;

import vrts.common.ui.VPanel;
import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.util.resource.VLocalizedResource;

/**
 * Windows host panel choosing how a volume is reached: by a drive letter, as an empty NTFS folder
 * (only for a new volume, mode 1) or not at all. The choice goes to the server as the
 * "DRIVE LETTER" or "MOUNT POINT" property of the assign request.
 */
public class ChangeDriveLetterPathPanel extends VPanel implements ActionListener {

    static VLocalizedResource resource =
        new VLocalizedResource(Locale.getDefault(), "FsResourceBundle", ChangeDriveLetterPathPanel.class.getClassLoader());

    /** Interface of the volume that takes the assign request (operation 8001). */
    private static final String ASSIGN_INTERFACE = "{2F0EAFCD-7B86-4F9B-BD98-D61CE4211F8F}";

    private IData object;
    private IData parentVolume;
    private int mode;
    private VoRadioButton rbLetter;
    private VoRadioButton rbFolder;
    private VoRadioButton rbNone;
    private VoComboBox cmbLetter;
    private VoTextField txtFolder;
    private PropertySet dlPropset;

    private final void buildUI() {
        setLayout(new GridBagLayout());
        ButtonGroup group = new ButtonGroup();
        int row = 0;
        rbLetter = new VoRadioButton(resource.getText("ChangeDriveLetterPathPanel_ASSIGN_LETTER"));
        Vector letters = new Vector();
        // Offers C to Z, 24 letters. A and B are never offered.
        for (char c = 'C'; c <= 'Z'; c++)
            letters.add(String.valueOf(c));
        cmbLetter = new VoComboBox(letters, 3);
        add(rbLetter, cell(0, row));
        add(cmbLetter, cell(1, row++));
        group.add(rbLetter);
        // An empty NTFS folder can only be chosen for a volume about to be created.
        if (mode == 1) {
            rbFolder = new VoRadioButton(resource.getText("ChangeDriveLetterPathPanel_MOUNT_FOLDER"));
            txtFolder = new VoTextField(22);
            add(rbFolder, cell(0, row));
            add(txtFolder, cell(1, row++));
            group.add(rbFolder);
            rbFolder.addActionListener(this);
        }
        rbNone = new VoRadioButton(resource.getText("ChangeDriveLetterPathPanel_DO_NOT_ASSIGN"));
        add(rbNone, cell(0, row++));
        group.add(rbNone);
        rbLetter.addActionListener(this);
        rbNone.addActionListener(this);
        // Drive letter is the default choice. actionPerformed(null) then disables the fields of
        // the other choices.
        rbLetter.setSelected(true);
        actionPerformed(null);
    }

    private static GridBagConstraints cell(int x, int y) {
        return new GridBagConstraints(x, y, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                                      GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0);
    }

    /** Only the field of the selected choice is usable. */
    public void actionPerformed(ActionEvent e) {
        cmbLetter.setEnabled(rbLetter.isSelected());
        // txtFolder and rbFolder are null unless mode is 1.
        if (txtFolder != null)
            txtFolder.setEnabled(rbFolder.isSelected());
    }

    /**
     * @return 1 to assign a drive letter, 3 to mount as an empty folder, 0 to assign nothing.
     */
    public int getAssignOption() {
        if (rbLetter.isSelected())
            return 1;
        if (rbFolder != null && rbFolder.isSelected())
            return 3;
        return 0;
    }

    public String getDriveLetter() {
        // The combo holds only the one-letter Strings added in buildUI.
        return (String) cmbLetter.getSelectedItem();
    }

    /**
     * Builds the assign property set from the current choice: "DRIVE LETTER" or "MOUNT POINT".
     */
    public void constructDLPropset() {
        dlPropset = new PropertySet();
        try {
            // Option 0 leaves the set empty. The folder path is sent trimmed.
            if (getAssignOption() == 1)
                dlPropset.insert(new Property(7, 0, "DRIVE LETTER", new UnicodeString(getDriveLetter())));
            else if (getAssignOption() == 3)
                dlPropset.insert(new Property(7, 0, "MOUNT POINT", new UnicodeString(txtFolder.getText().trim())));
        } catch (XError xe) {
            // On an error the set holds nothing, or whatever was inserted before it.
            Bug.log(xe);
        }
    }

    public PropertySet getDLPropset() {
        return dlPropset;
    }

    /** The volume the choice is applied to by actOnOk. */
    public void setParentVolume(IData volume) {
        parentVolume = volume;
    }

    /**
     * Sends the assign request for the current choice to the parent volume's assign interface.
     */
    public void actOnOk() {
        // Nothing is sent without a parent volume or when "do not assign" is chosen.
        if (parentVolume == null || getAssignOption() == 0)
            return;
        constructDLPropset();
        Vector vif = parentVolume.queryInterfaces();
        // GUIDs are compared ignoring case. If the volume has no assign interface, nothing is sent
        // and nothing is reported.
        for (int i = 0; i < vif.size(); i++) {
            GUID gid = (GUID) vif.elementAt(i);
            if (gid.toString().equalsIgnoreCase(ASSIGN_INTERFACE)) {
                try {
                    ISISOperation op = new ISISOperation(0, 8001);
                    op.setOperationValue("ObjectId", parentVolume.getId());
                    op.setOperationValue("InterfaceId", gid);
                    op.setOperationValue("InputPropertySet", dlPropset);
                    parentVolume.callDispatch(op);
                } catch (XError xe) {
                    Bug.log(xe);
                }
                // Only the first matching interface is called. A failed call is logged, not
                // reported to the caller.
                return;
            }
        }
    }

    /** A cancelled dialog assigns nothing. */
    public void actOnCancel() {
        // After this getAssignOption returns 0, so a later actOnOk sends nothing.
        rbNone.setSelected(true);
        actionPerformed(null);
    }

    /**
     * @param obj the disk group (mode 1, new volume) or the volume (mode 2)
     * @param mode 1 for a volume about to be created, 2 for an existing volume
     */
    public ChangeDriveLetterPathPanel(IData obj, int mode) {
        this.object = obj;
        this.mode = mode;
        buildUI();
    }
}
