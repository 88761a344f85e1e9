/*
 * Shows one alert as a read-only property page. The constructor stores the alert and then calls
 * buildUI, which reads the alert's severity, name, condition and description and lays them out in
 * a grid. getTitle takes the page title from the resource bundle, and getComponent hands the panel
 * itself to the property-page framework. onConfirm does nothing, so pressing OK changes nothing.
 * buildUI reads the alert field, so it must run after that field is set.
 */
package vrts.vxvm.ce.gui.props;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.text.JTextComponent;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VTextArea;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoSeparator;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmAlert;

public class VmAlertPropertyPanel extends VPanel implements IPropertyPage {

    private GridBagConstraints gbc;

    private VLabel lblNameValue, lblTimeStamp, lblCondition;
    private VTextArea txDescription = new VTextArea();

    private VmAlert alert;
    private int OSType = 1;

    /**
     * Severity picks the icon: 1 or 2 gives the error icon, 3 the warning icon and 4 the info
     * icon. Any other value, such as 0 or 5, keeps the active-alert icon.
     */
    private final void buildUI() {

        // First deal with the alert icon
        ImageIcon icon = VxVmImages.ACTIVE_ALERT_LARGE;
        int severity = alert.getSeverity();

        if (severity == 1 || severity == 2) {
            icon = VxVmImages.ERROR_LARGE;

        } else if (severity == 3) {
            icon = VxVmImages.WARNING_LARGE;

        } else if (severity == 4) {
            icon = VxVmImages.INFO_LARGE;
        }

        VLabel alertLabel = new VLabel(null, icon, SwingConstants.LEFT);

        lblNameValue = new VLabel(alert.getName());
        lblCondition = new VLabel(alert.getCondition());

        // Set the description text area properties
        ((JComponent) txDescription).setBackground(Color.white);
        // Matching the disabled text colour to the panel foreground keeps the description readable
        // should the text area ever be disabled.
        txDescription.setDisabledTextColor(((Component) this).getForeground());
        ((JTextArea) txDescription).setLineWrap(true);
        ((JTextArea) txDescription).setWrapStyleWord(true);

        Bug.log("TEXT = " + alert.getDescription());

        ((JTextComponent) txDescription).setText(alert.getDescription());

        ((Container) this).setLayout(new GridBagLayout());

        // Rows advance through the post-increments: icon and name on row 0, a separator on row 1,
        // the condition on row 2, another separator on row 3, and the description label and text
        // on row 4.
        int row = 0;
        VContentPanel contentPane = new VContentPanel();

        contentPane.add(alertLabel, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL, new Insets(6, 0, 3, 0), 0, 0));
        contentPane.add(lblNameValue, new GridBagConstraints(1, row++, 1, 1, 1.0, 1.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 3, 0), 0, 0));

        contentPane.placeComponent(new VoSeparator(), 0, row++, 2, 1);

        contentPane.placeComponentCaption(VxVmCommon.resource.getText("AlertPropertyPanel_CONDITION"), lblCondition,
            0, row++, 1, 1, new Insets(6, 0, 6, 0));

        contentPane.placeComponent(new VoSeparator(), 0, row++, 2, 1);

        VLabel tmpLabel = new VLabel(VxVmCommon.resource.getText("AlertPropertyPanel_DESCRIPTION"));
        contentPane.add(tmpLabel, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL, new Insets(6, 0, 3, 0), 0, 0));

        ((JTextComponent) txDescription).setEditable(false);
        // The text area is made non-editable just before it is placed, so the user can read and
        // select the description but not change it.
        contentPane.add(txDescription, new GridBagConstraints(1, row++, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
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
        return VxVmCommon.resource.getText("AlertPropertyPanel_TITLE");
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
     * A null alert fails at once, because the constructor calls its getIData before buildUI runs.
     */
    public VmAlertPropertyPanel(VmAlert vmAlert) {
        alert = vmAlert;
        OSType = VxVmCommon.getOSType(alert.getIData());
        buildUI();
    }
}
