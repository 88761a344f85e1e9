/*
 * Builds a settings dialog from a configlet's properties, lets the user change three capacity
 * monitoring values and sends them on OK. The checkbox drives actionPerformed, which enables the
 * two number fields only while monitoring is on. okAction checks those fields, picks one of two
 * operation forms and calls super.okAction only when the checks pass and the operation raises no
 * XError.
 */
package vrts.fs.ce.gui.dialogs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.JOptionPane;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VIntegerTextField;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.util.Bug;
import vrts.util.resource.VLocalizedResource;
import vrts.vxfs.util.objects.VxFileSystemSetCapacityMonitor;
import vrts.vxvm.util.objects2.VmObject;

/**
 * Windows host capacity monitoring settings of the capacity monitoring configlet: whether
 * monitoring is on, the usage threshold in percent and the alert interval. OK sends the settings
 * with the capacity monitor operations (511 to set, 512 to turn off).
 */
public class CapacityMonitoringDialog extends VDialog implements ActionListener {

    /**
     * Shared by all instances and loaded once, when the class is initialised, for the default
     * locale.
     */
    private static VLocalizedResource resource =
        new VLocalizedResource(Locale.getDefault(), "FsResourceBundle", CapacityMonitoringDialog.class.getClassLoader());

    private IData object;
    private VoCheckBox chkMonitor;
    private VIntegerTextField txtThreshold;
    private VIntegerTextField txtAlertInterval;

    private final void buildUI() {
        VContentPanel cp = new VContentPanel();
        cp.setLayout(new GridBagLayout());
        // Properties that are missing or unparsable fall back to these defaults: 90 percent and an
        // interval of 15.
        long threshold = value("capmon_threshold_percent", 90);
        long interval = value("capmon_alert_throttle_interval", 15);
        chkMonitor = new VoCheckBox(resource.getText("CapacityMonitoringDialog_MONITOR"));
        // value() turns "true" into 1, so both a boolean and a numeric property can switch the box
        // on; "false", "0" or a missing property give 0 and leave it off.
        chkMonitor.setSelected(value("capacity_alert_enabled", 0) != 0);
        chkMonitor.addActionListener(this);
        txtThreshold = new VIntegerTextField(Long.toString(threshold), 4);
        txtAlertInterval = new VIntegerTextField(Long.toString(interval), 6);
        // the integer field's own document drops the text given to its constructor
        txtThreshold.setText(Long.toString(threshold));
        txtAlertInterval.setText(Long.toString(interval));
        cp.add(chkMonitor, cell(0, 0, 2));
        cp.add(new VLabel(resource.getText("CapacityMonitoringDialog_THRESHOLD")), cell(0, 1, 1));
        cp.add(txtThreshold, cell(1, 1, 1));
        cp.add(new VLabel(resource.getText("CapacityMonitoringDialog_ALERT_INTERVAL")), cell(0, 2, 1));
        cp.add(txtAlertInterval, cell(1, 2, 1));
        setVActionPanel(new VActionPanel(true, false, false, true, false, false));
        setVContentPanel(cp);
        // Called with null to set the fields' initial enabled state; actionPerformed never reads
        // its event.
        actionPerformed(null);
        pack();
    }

    private static GridBagConstraints cell(int x, int y, int w) {
        return new GridBagConstraints(x, y, w, 1, 1.0, 1.0, GridBagConstraints.WEST,
                                      GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0);
    }

    /** The numeric value of a property of the configlet, or the default when it has none. */
    private final long value(String key, long dflt) {
        // Parsing goes through toString, so any value type is accepted: "85" gives 85, "true"
        // gives 1, and "yes" gives dflt.
        Property p = object.getProperty(key);
        if (p == null || p.getValue() == null)
            return dflt;
        try {
            return Long.parseLong(p.getValue().toString());
        } catch (NumberFormatException e) {
            return "true".equalsIgnoreCase(p.getValue().toString()) ? 1 : dflt;
        }
    }

    public void actionPerformed(ActionEvent e) {
        txtThreshold.setEnabled(chkMonitor.isSelected());
        txtAlertInterval.setEnabled(chkMonitor.isSelected());
    }

    protected void okAction(ActionEvent e) {
        VxFileSystemSetCapacityMonitor op;
        try {
            if (chkMonitor.isSelected()) {
                long threshold = txtThreshold.getValue();
                long interval = txtAlertInterval.getValue();
                // The threshold must lie in 1..100 and the interval must be at least 1; for
                // example, 0 or 101 shows the warning and returns before anything is sent or
                // super.okAction runs.
                if (threshold < 1 || threshold > 100 || interval < 1) {
                    JOptionPane.showMessageDialog(this,
                        resource.getText("CapacityMonitoringDialog_INVALID_VALUE"),
                        resource.getText("CapacityMonitoringDialog_TITLE"),
                        JOptionPane.WARNING_MESSAGE);
                    return;
                }
                op = new VxFileSystemSetCapacityMonitor(new VmObject(object));
                // The range check above guarantees the threshold fits the int cast; the interval
                // is passed on as a long.
                op.setCapmon_threshold((int) threshold);
                op.setCapmon_alert_throttle_interval(interval);
            } else {
                // With monitoring off, the two-argument form is used and neither field is read or
                // checked.
                op = new VxFileSystemSetCapacityMonitor(new VmObject(object), true);
            }
            op.doOperation();
        } catch (XError xe) {
            // A failure is only logged, and super.okAction is skipped; the user gets no message.
            Bug.log(xe);
            return;
        }
        super.okAction(e);
    }

    public CapacityMonitoringDialog(VBaseFrame parent, IData obj) {
        super(parent, resource.getText("CapacityMonitoringDialog_TITLE"), false, false);
        this.object = obj;
        // object has to be set first, because buildUI reads its properties through value().
        buildUI();
    }
}
