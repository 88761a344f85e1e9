/*
 * Shows a group object as a property page that holds a category icon beside the object's name. The
 * constructor stores the object and then runs buildUI, which picks the icon from the object's data
 * and places both labels in a single grid row. getTitle reads the page title from the resource
 * bundle, getComponent returns the panel itself, and onConfirm does nothing.
 */
package vrts.vxvm.ce.gui.props;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmObject;

public class VmGroupPropertyPanel extends VPanel implements IPropertyPage {

    private GridBagConstraints gbc;
    private VLabel lblNameValue;
    private VmObject vmObject;
    private int OSType = 1;

    private final void buildUI() {

        ImageIcon icon;

        // For a generic group, the icon follows its group type. Disk-group, volume, disk, CD-ROM,
        // controller and enclosure nodes each get their own category icon, and a type matching
        // none of these keeps the disk category icon set first.
        if (VxVmCommon.isGenericGroup(vmObject.getIData())) {

            icon = VxVmImages.DISK_CATEGORY_LARGE;

            int type = VxVmCommon.getTypeOfGenericGroup(vmObject.getIData());

            if (type == VxVmCommon.DG_GROUP_NODE) {
                icon = VxVmImages.DISK_GROUP_CATEGORY_LARGE;

            } else if (type == VxVmCommon.VOLUME_GROUP_NODE) {
                icon = VxVmImages.VOLUME_CATEGORY_LARGE;

            } else if (type == VxVmCommon.DISK_GROUP_NODE) {
                icon = VxVmImages.DISK_CATEGORY_LARGE;

            } else if (type == VxVmCommon.CDROM_GROUP_NODE) {
                icon = VxVmImages.CDROM_CATEGORY_LARGE;

            } else if (type == VxVmCommon.CONTROLLER_GROUP_NODE) {
                icon = VxVmImages.CONTROLLER_CATEGORY_LARGE;

            } else if (type == VxVmCommon.ENCLOSURE_GROUP_NODE) {
                icon = VxVmImages.ENCLOSURE_CATEGORY_LARGE;
            }

        } else {
            // Objects that are not generic groups always show the disk category icon.
            icon = VxVmImages.DISK_CATEGORY_LARGE;
        }

        VLabel objectLabel = new VLabel(null, icon, SwingConstants.LEFT);
        lblNameValue = new VLabel(vmObject.getName());

        ((Container) this).setLayout(new GridBagLayout());

        int row = 0;
        VContentPanel contentPane = new VContentPanel();

        contentPane.add(objectLabel, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL, new Insets(6, 0, 3, 0), 0, 0));
        // The name sits in column 1 of the same row as the icon; the row counter is bumped, but no
        // further rows follow.
        contentPane.add(lblNameValue, new GridBagConstraints(1, row++, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL, new Insets(6, 0, 3, 0), 0, 0));

        ((Container) this).add(contentPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));
    }

    /**
     * 
     * Invoked when OK button is about to be triggered.
     * 
     */
    public void onConfirm() {
    }

    /**
     * 
     * Returns the title of this property page.
     * 
     */
    public String getTitle() {
        return VxVmCommon.resource.getText("GroupPropertyPanel_TITLE");
    }

    /**
     * 
     * Returns this panel as a component.
     * 
     */
    public javax.swing.JComponent getComponent() {
        return this;
    }

    /**
     * The parameter shadows the field, so the assignment needs this, and the object must be stored
     * before buildUI reads it.
     */
    public VmGroupPropertyPanel(VmObject vmObject) {
        this.vmObject = vmObject;
        OSType = VxVmCommon.getOSType(this.vmObject.getIData());
        buildUI();
    }
}
