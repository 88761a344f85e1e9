package vrts.fs.ce.gui.widgets;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;
import javax.swing.JOptionPane;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxfs.util.objects.VxFileSystemType;

/**
 * Windows host panel that formats a volume: whether to format, the file system type, the label,
 * the allocation unit size, quick format and compression. The choice goes to the server as the
 * "formatin" property set of the create request, or as a format request (7001) to a volume set
 * with setParentVolume.
 */
public class CreateFileSystemPanel extends VPanel implements ActionListener {

    /** Interface of the volume that takes the format request (operation 7001). */
    private static final String FSCTRL_INTERFACE = "{307c508a-2086-4367-ad57-008f242d6220}";

    private IData object;
    private IData parentVolume;
    private int mode;
    private long size;
    private boolean labelValid = true;
    private PropertySet fsPropset;

    private VoCheckBox chkFormat;
    private VoComboBox cmbFsType;
    private VoTextField txtLabel;
    private VoComboBox cmbAllocUnit;
    private VoCheckBox chkQuickFormat;
    private VoCheckBox chkCompression;

    private final void buildUI() {
        setLayout(new GridBagLayout());
        int row = 0;
        chkFormat = new VoCheckBox(ChangeDriveLetterPathPanel.resource.getText("CreateFileSystemPanel_FORMAT"));
        // Formatting is on by default.
        chkFormat.setSelected(true);
        chkFormat.addActionListener(this);
        add(chkFormat, cell(0, row++, 2));

        // The types are those of the host that can be created.
        cmbFsType = new VoComboBox(20);
        // Only types with getCan_create are listed. With none, the combo is empty and the code
        // below handles a null type.
        Vector types = VxFileSystemObjectFactory.getAllFileSystemTypes(object);
        for (int i = 0; i < types.size(); i++) {
            VxFileSystemType type = (VxFileSystemType) types.elementAt(i);
            if (type.getCan_create())
                cmbFsType.addItem(type);
        }
        cmbFsType.addActionListener(this);
        add(new VLabel(ChangeDriveLetterPathPanel.resource.getText("CreateFileSystemPanel_FSTYPE")), cell(0, row, 1));
        add(cmbFsType, cell(1, row++, 1));

        txtLabel = new VoTextField(22);
        add(new VLabel(ChangeDriveLetterPathPanel.resource.getText("CreateFileSystemPanel_LABEL")), cell(0, row, 1));
        add(txtLabel, cell(1, row++, 1));

        cmbAllocUnit = new VoComboBox(10);
        add(new VLabel(ChangeDriveLetterPathPanel.resource.getText("CreateFileSystemPanel_ALLOC_UNIT")), cell(0, row, 1));
        add(cmbAllocUnit, cell(1, row++, 1));

        chkQuickFormat = new VoCheckBox(ChangeDriveLetterPathPanel.resource.getText("CreateFileSystemPanel_QUICK_FORMAT"));
        add(chkQuickFormat, cell(0, row++, 2));
        chkCompression = new VoCheckBox(ChangeDriveLetterPathPanel.resource.getText("CreateFileSystemPanel_COMPRESSION"));
        add(chkCompression, cell(0, row++, 2));
        // Runs last, because refresh touches every widget created above.
        refresh();
    }

    private static GridBagConstraints cell(int x, int y, int w) {
        return new GridBagConstraints(x, y, w, 1, 1.0, 1.0, GridBagConstraints.WEST,
                                      GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0);
    }

    /** Fills the allocation sizes of the chosen type and enables what it and the format box allow. */
    private final void refresh() {
        VxFileSystemType type = (VxFileSystemType) cmbFsType.getSelectedItem();
        boolean format = chkFormat.isSelected();
        // Refilled on every action of either box, so an earlier size choice is dropped. Index 0 is
        // always the default entry.
        cmbAllocUnit.removeAllItems();
        cmbAllocUnit.addItem(ChangeDriveLetterPathPanel.resource.getText("CreateFileSystemPanel_DEFAULT"));
        if (type != null) {
            Vector sizes = type.getAlloc_unit_size();
            for (int i = 0; i < sizes.size(); i++)
                cmbAllocUnit.addItem(sizes.elementAt(i).toString());
        }
        cmbFsType.setEnabled(format);
        txtLabel.setEnabled(format);
        cmbAllocUnit.setEnabled(format);
        chkQuickFormat.setEnabled(format && type != null && type.getCan_quick_format());
        chkCompression.setEnabled(format && type != null && type.getCan_compress());
        // Cleared while disabled, so getCompression never reports a choice the user cannot see.
        if (!chkCompression.isEnabled())
            chkCompression.setSelected(false);
    }

    public void actionPerformed(ActionEvent e) {
        refresh();
    }

    public void setFSLabel(String label) {
        txtLabel.setText(label);
    }

    /** The size in bytes of the volume to be formatted, checked against the type's maximum. */
    public void setInfoForValidateInput(int unused, long size) {
        // The first argument is ignored. A size of 0 always passes the size check.
        this.size = size;
    }

    /**
     * Checks the label against the type's length limit and illegal characters, and the volume size
     * against the type's maximum; a warning is shown for the first problem found.
     */
    public void actOnNext() {
        // Reset on each call, so a passing check clears an earlier failure. With formatting off or
        // no type, the result is valid.
        labelValid = true;
        VxFileSystemType type = (VxFileSystemType) cmbFsType.getSelectedItem();
        if (!getFormatEnable() || type == null)
            return;
        String label = getFSLabel();
        String illegal = type.getLabel_illegal_chars();
        String key = null;
        // A limit of 0 or less means no limit. For example, with a limit of 11 a 12-character
        // label fails.
        if (type.getLabel_max_length() > 0 && label.length() > type.getLabel_max_length())
            key = "CreateFileSystemPanel_LABEL_TOO_LONG";
        // Checks run in order: length, then illegal characters, then size. Only the first failure
        // is shown.
        for (int i = 0; key == null && i < label.length(); i++)
            if (illegal.indexOf(label.charAt(i)) >= 0)
                key = "CreateFileSystemPanel_LABEL_ILLEGAL_CHARS";
        // A maximum of 0 or less means no limit. Both values are in bytes.
        if (key == null && type.getMax_size() > 0 && size > type.getMax_size())
            key = "CreateFileSystemPanel_TOO_BIG";
        if (key != null) {
            labelValid = false;
            JOptionPane.showMessageDialog(this,
                ChangeDriveLetterPathPanel.resource.getText(key),
                ChangeDriveLetterPathPanel.resource.getText("CreateFileSystemPanel_TITLE_WARNING"),
                JOptionPane.WARNING_MESSAGE);
        }
    }

    public void actOnFinish() {
        // Finish runs the same checks as Next.
        actOnNext();
    }

    /** A cancelled dialog formats nothing. */
    public void actOnCancel() {
        // After this getFormatEnable is false, so actOnOk sends nothing.
        chkFormat.setSelected(false);
        refresh();
    }

    public boolean getFSLabelValidate() {
        return labelValid;
    }

    public boolean getFormatEnable() {
        return chkFormat.isSelected();
    }

    public String getFSType() {
        Object type = cmbFsType.getSelectedItem();
        // An empty string when no type can be created.
        return type == null ? "" : ((VxFileSystemType) type).getType();
    }

    public String getFSLabel() {
        return txtLabel.getText().trim();
    }

    public boolean getCompression() {
        return chkCompression.isSelected();
    }

    public boolean getQuickFormat() {
        return chkQuickFormat.isSelected();
    }

    /** The chosen allocation unit size in bytes, "0" for the type's default. */
    public String getAllocUnitSize() {
        // Index 0 (the default entry) or -1 (no selection) both mean the type's default, sent as
        // 0.
        if (cmbAllocUnit.getSelectedIndex() <= 0)
            return "0";
        return (String) cmbAllocUnit.getSelectedItem();
    }

    /**
     * Builds the format property set: FS_TYPE_ID, COMPRESSION, QUICK_FORMAT,
     * BYTES_PER_ALLOCATION_UNIT, FORCE_OPERATION and LABEL.
     */
    public void constructWindosFSPropset() {
        fsPropset = new PropertySet();
        VxFileSystemType type = (VxFileSystemType) cmbFsType.getSelectedItem();
        try {
            if (type != null)
                fsPropset.insert(new Property(11, 0, "FS_TYPE_ID", type.getIData().getId()));
            fsPropset.insert(new Property(1, 0, "COMPRESSION", new Bool(getCompression())));
            fsPropset.insert(new Property(1, 0, "QUICK_FORMAT", new Bool(getQuickFormat())));
            // The text is a size from the type's list or "0", so it parses as a long.
            fsPropset.insert(new Property(3, 0, "BYTES_PER_ALLOCATION_UNIT", new Uint32(Long.parseLong(getAllocUnitSize()))));
            // The format request never forces the operation.
            fsPropset.insert(new Property(1, 0, "FORCE_OPERATION", new Bool(false)));
            fsPropset.insert(new Property(7, 0, "LABEL", new UnicodeString(getFSLabel())));
        } catch (XError xe) {
            // On an error the set holds only the properties inserted before it.
            Bug.log(xe);
        }
    }

    public PropertySet getFSPropertySet() {
        return fsPropset;
    }

    /** The volume formatted by actOnOk. */
    public void setParentVolume(IData volume) {
        parentVolume = volume;
    }

    /** Sends the format request for the current choice to the parent volume. */
    public void actOnOk() {
        // Nothing is sent without a parent volume or when formatting is off.
        if (parentVolume == null || !getFormatEnable())
            return;
        constructWindosFSPropset();
        Vector vif = parentVolume.queryInterfaces();
        for (int i = 0; i < vif.size(); i++) {
            GUID gid = (GUID) vif.elementAt(i);
            // GUIDs are compared ignoring case. Only the first match is called, and errors are
            // only logged.
            if (gid.toString().equalsIgnoreCase(FSCTRL_INTERFACE)) {
                try {
                    ISISOperation op = new ISISOperation(0, 7001);
                    op.setOperationValue("ObjectId", parentVolume.getId());
                    op.setOperationValue("InterfaceId", gid);
                    op.setOperationValue("InputPropertySet", fsPropset);
                    parentVolume.callDispatch(op);
                } catch (XError xe) {
                    Bug.log(xe);
                }
                return;
            }
        }
    }

    /**
     * @param obj the disk group or volume whose host's file system types are offered
     * @param mode 1 for a volume about to be created
     */
    public CreateFileSystemPanel(IData obj, int mode) {
        this.object = obj;
        this.mode = mode;
        buildUI();
    }
}
