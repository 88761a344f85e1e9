/*
 * Presents a dialog that turns capacity monitoring of one file system on or off and edits its
 * usage threshold percent. For VxFS file systems whose alert-interval feature flag is set, it also
 * edits the alert throttle interval. The constructor stores the file system and the action, then
 * buildUI reads the current monitoring state and values into baseline fields and lays out the
 * checkbox, text fields and spinners. Checkbox toggles, spinner clicks and typing mark the content
 * panel changed and keep the fields in range, and on OK or Apply verifyOptions must pass before
 * the action's doOperation runs. getVxFileSystemSetCapacityMonitor compares the fields with the
 * baselines to build a change request, returning null when nothing changed.
 */
package vrts.vxfs.ce.gui.dialogs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VIntegerTextField;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.util.Bug;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemSetCapacityMonitor;
import vrts.vxfs.util.objects.VxFileSystemVxFsFeatures;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.IAction;
import vrts.vxvm.ce.gui.widgets.Spinner;

/**
 * This dialog manages aspects of filesystem usage.
 *
 */
    public class FSUsageDialog  extends VDialog 
				implements ActionListener, DocumentListener {

	/**
	 * Bounds of the threshold percent, enforced by the spinner steps, by the clamp in
	 * actionPerformed and again by verifyOptions.
	 */
	private final static int THRESHOLD_MAX = 100;
	private final static int THRESHOLD_MIN = 1;

    /**
     * The interval field holds a long, so the upper bound caps a typed value at the largest int.
     */
    private final static int ALERT_INTERVAL_MAX = Integer.MAX_VALUE;
    private final static int ALERT_INTERVAL_MIN = 1;

    private VxFileSystem filesys;
    /**
     * Action whose doOperation runs once OK or Apply passes validation; getAction returns it.
     */
    private IAction action;

    private VLabel lblThreshold = null;
    private VIntegerTextField txtThreshold = null;
    private Spinner spnThreshold = null;
    /**
     * Baseline threshold, 90 unless the file system is already monitored, in which case buildUI
     * loads its current percent; getVxFileSystemSetCapacityMonitor compares the field against it
     * to detect an edit.
     */
    private int threshold_value = 90;

    private VLabel lblAlertInterval =  null;
    private VIntegerTextField txtAlertInterval = null;
    private Spinner spnAlertInterval = null;
    /**
     * Baseline alert interval, 15 unless it is loaded from a monitored VxFS file system; it is
     * also the value used when no interval field exists.
     */
    private long alertInterval_value = 15;

    private VoCheckBox chkMonitorCapacity = null;
    /**
     * Monitoring state read once in buildUI and kept as the baseline for detecting a toggle of the
     * checkbox.
     */
    private boolean currentlyMonitoring;
    
    /**
     * Created in buildUI; the listener methods test it for null before calling setChangedNotify.
     */
    private VContentPanel cp;

    private int OSType;

    /**
     * True only for a VxFS file system with features loaded and the alert-interval flag set; it
     * decides whether the interval row is built and whether the interval is sent.
     */
    private boolean supports_alert_interval = false;

    private final void buildUI() {
	// A GridBagLayout panel
	cp = new VContentPanel();
	VPanel p = new VPanel(new GridBagLayout());

	// The baselines are read before the widgets are filled, because the text fields start from
	// them.
	currentlyMonitoring = filesys.isMonitoringCapacity();
	chkMonitorCapacity = new VoCheckBox(
	    FSCommon.resource.getText( "FSUsageDialog_MONITOR_CAPACITY"));
	chkMonitorCapacity.addActionListener(this);
        chkMonitorCapacity.getAccessibleContext().setAccessibleDescription(
                FSCommon.resource.getText("FSUsageDialog_MONITOR_CAPACITY_DESCR"));
	MnemonicUtil.setMnemonicToControl(
		FSCommon.resource.getMnemonic("FSUsageDialog_MONITOR_CAPACITY"),
		chkMonitorCapacity);
	if (currentlyMonitoring) {
	    chkMonitorCapacity.setSelected(true);
	    threshold_value = filesys.getCapmon_threshold_percent();
	}

	// txtThreshold 
	txtThreshold = new VIntegerTextField(
		Integer.toString(threshold_value), 4);
	txtThreshold.setText(Integer.toString(threshold_value));
	// The listener is added after the initial text is set, so filling in the field does not mark
	// the dialog changed.
	txtThreshold.getDocument().addDocumentListener(this);

	// spnThreshold
	spnThreshold = new Spinner();
	spnThreshold.getIncrementButton().addActionListener(this);
	spnThreshold.getDecrementButton().addActionListener(this);

	// label for threshold
	lblThreshold = new VLabel(
	    FSCommon.resource.getText( "FSUsageDialog_THRESHOLD"));
	lblThreshold.setLabelFor(txtThreshold);
	MnemonicUtil.setMnemonicToControl(
		FSCommon.resource.getMnemonic("FSUsageDialog_THRESHOLD"),
		lblThreshold);
	lblThreshold.getAccessibleContext().setAccessibleDescription(
                FSCommon.resource.getText("FSUsageDialog_THRESHOLD_DESCR"));

	supports_alert_interval =
		(filesys.getFileSystemTypeObject().isVxfs() &&
	    	(FSCommon.vxfs_features != null) &&
	    	(VxFileSystemVxFsFeatures.vxfs_alert_interval));

	// When this is false the alert interval widgets stay null, which is why enableCapMonOptions,
	// actionPerformed and verifyOptions test them for null.
	if (supports_alert_interval) {
	    // get the current value
	    if (currentlyMonitoring)
		alertInterval_value = 
		    filesys.getCapmon_alert_throttle_interval();

	    // alert interval
	    txtAlertInterval = new VIntegerTextField(4);
	    txtAlertInterval.setText(Long.toString(alertInterval_value));
	    txtAlertInterval.getDocument().addDocumentListener(this);

	    // spnAlertInterval
	    spnAlertInterval = new Spinner();
	    spnAlertInterval.getIncrementButton().addActionListener(this);
	    spnAlertInterval.getDecrementButton().addActionListener(this);

	    // label for alert interval
	    lblAlertInterval = new VLabel(
		FSCommon.resource.getText( "FSUsageDialog_ALERT_INTERVAL"));
	    lblAlertInterval.setLabelFor(txtAlertInterval);
	    MnemonicUtil.setMnemonicToControl(
		FSCommon.resource.getMnemonic("FSUsageDialog_ALERT_INTERVAL"),
		lblAlertInterval);
	    lblAlertInterval.getAccessibleContext().setAccessibleDescription(
                FSCommon.resource.getText("FSUsageDialog_ALERT_INTERVAL_DESCR"));
	}

	// toplevel constraints
	GridBagConstraints tops = new GridBagConstraints( 
	    0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, 
		GridBagConstraints.NONE, new Insets(0, 0, 2, 0), 0, 0);

	// other constraints
	GridBagConstraints cons = new GridBagConstraints( 
	    0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, 
	    GridBagConstraints.NONE, new Insets(0, 15, 6, 0), 0, 0);

	// constraints for the row with textfield and spin button
	GridBagConstraints cons_right_col = new GridBagConstraints(
	    1,	/* x */
	    1,	/* y */
	    1,	/* gridwidth */
	    1,	/* gridheight */
	    1.0,	/* weightx */
	    1.0,	/* weighty */
	    GridBagConstraints.EAST,	/* anchor */
	    GridBagConstraints.NONE,	/* fill */
	    new Insets(0, 0, 6, 0),	/* insets */
	    0,	/* ipadx */
	    0); 
	cons_right_col = (GridBagConstraints) cons_right_col.clone();

        // cons for middle column - textfields
        GridBagConstraints cons_middle_col = (GridBagConstraints) cons_right_col.clone();
        cons_middle_col.anchor = GridBagConstraints.EAST;

	// spin button
        GridBagConstraints cons_rightmost_col = (GridBagConstraints) cons_right_col.clone();
        cons_rightmost_col.gridx = 2;
        cons_rightmost_col.anchor = GridBagConstraints.WEST;
	cons_rightmost_col.fill = GridBagConstraints.NONE;
	
	// Grid layout: row 0 holds the checkbox, row 1 holds the threshold label, text field and
	// spinner in columns 0 to 2, and row 2 holds the same three for the alert interval.
	p.add(chkMonitorCapacity, tops);

	// normal constraints
	cons.anchor = GridBagConstraints.WEST;
	cons.fill = GridBagConstraints.NONE;

	// row with Threshold
	p.add(lblThreshold, cons);
	p.add(txtThreshold, cons_middle_col);
	p.add(spnThreshold, cons_rightmost_col);

	// The same constraint objects are reused with only gridy changed, which works because
	// GridBagLayout keeps its own copy of the constraints passed to add.
	if (txtAlertInterval != null) {
	    // row with Alert Interval
	    cons.gridy = 2;
	    cons_middle_col.gridy = 2;
	    cons_rightmost_col.gridy = 2;
	    p.add(lblAlertInterval, cons);
	    p.add(txtAlertInterval, cons_middle_col);
	    p.add(spnAlertInterval, cons_rightmost_col);
	}

	// Runs only after all widgets exist, so the threshold and interval controls start disabled
	// when monitoring is off.
	enableCapMonOptions(chkMonitorCapacity.isSelected());

	cp.setLayout(new GridBagLayout());
	cp.add(p, new GridBagConstraints( 0, 0, 1, 1, 1.0, 1.0, 
				GridBagConstraints.CENTER, 
				GridBagConstraints.BOTH, 
				new Insets(0, 0, 0, 0), 0, 0));

	// Only the OK, Cancel and Help buttons are shown.
	setVActionPanel(new VActionPanel( true,		/* modal */
            true,       /* ok */
            false,      /* apply */
            true,      /* cancel */
            false,	/* reset */
            true)); 	/* help */
	
	setVContentPanel(cp);
    }

    /**
     * Handles the checkbox and the spinner buttons, which all register this dialog as listener;
     * each event first marks the panel changed.
     */
    public void actionPerformed(ActionEvent ae) {
	if (cp != null) cp.setChangedNotify();
	if (ae.getSource() == chkMonitorCapacity) {
	    // chkMonitorCapacity was clicked
	    enableCapMonOptions(chkMonitorCapacity.isSelected());
	}

        if (ae.getSource().equals(spnThreshold.getIncrementButton())) {
	    // Steps stop at the bounds: with the field at 100 an increment leaves it at 100, and at 1
	    // a decrement leaves it at 1.
	    if (txtThreshold.getValue() < THRESHOLD_MAX)
	    	txtThreshold.setText(Long.toString(txtThreshold.getValue() + 1));
        } else
            if (ae.getSource().equals(spnThreshold.getDecrementButton())) {
	    if (txtThreshold.getValue() > THRESHOLD_MIN)
	    	txtThreshold.setText(Long.toString(txtThreshold.getValue() - 1));
            }

	// Skipped when the alert interval row was not built.
	if (spnAlertInterval != null) {
            if (ae.getSource().equals(spnAlertInterval.getIncrementButton())) {
	    	if (txtAlertInterval.getValue() < ALERT_INTERVAL_MAX)
	    	    txtAlertInterval.setText(
			Long.toString(txtAlertInterval.getValue() + 1));
            } else
            if (ae.getSource().equals(spnAlertInterval.getDecrementButton())) {
	    	if (txtAlertInterval.getValue() > ALERT_INTERVAL_MIN)
	    	    txtAlertInterval.setText(
			Long.toString(txtAlertInterval.getValue() - 1));
            }
	}

	// just in case it goes out of bounds
	if (txtThreshold != null) {
	// Any button event also pulls a typed out-of-range value back into bounds; for example, a
	// typed 150 becomes 100 and a typed 0 becomes 1 on the next click.
	if (txtThreshold.getValue() > THRESHOLD_MAX)
	    txtThreshold.setText(Long.toString(THRESHOLD_MAX));
	if (txtThreshold.getValue() < THRESHOLD_MIN)
	    txtThreshold.setText(Long.toString(THRESHOLD_MIN));
	}
	if (txtAlertInterval != null) {
	// A typed interval above the largest int is cut down to that value.
	if (txtAlertInterval.getValue() > ALERT_INTERVAL_MAX)
	    txtAlertInterval.setText(Long.toString(ALERT_INTERVAL_MAX));
	if (txtAlertInterval.getValue() < ALERT_INTERVAL_MIN)
	    txtAlertInterval.setText(Long.toString(ALERT_INTERVAL_MIN));
	}
    }

    public void stateChanged(ChangeEvent e) {
	// Only marks the panel changed, as the document and action handlers do.
	if (cp != null) cp.setChangedNotify();
    }

    // DocumentListener methods
    public void insertUpdate(DocumentEvent e) {
	// Only insertions mark the panel changed; the removal and attribute handlers below do nothing.
	if (cp != null) cp.setChangedNotify();
    }

    public void changedUpdate(DocumentEvent e) {}

    public void removeUpdate(DocumentEvent e) {}

    /*
     * Enable or disable the threshold and alert interval options
     */
    private final void enableCapMonOptions(boolean enable) {
	// threshold stuff
	if (txtThreshold != null) {
	    // Label, text field and spinner are toggled together, so a disabled row can be neither
	    // edited nor stepped.
	    lblThreshold.setEnabled(enable);
	    txtThreshold.setEnabled(enable);	
	    spnThreshold.setEnabled(enable);
	}

	// alertInterval stuff
	if (txtAlertInterval != null) {
	    lblAlertInterval.setEnabled(enable);
	    txtAlertInterval.setEnabled(enable);	
	    spnAlertInterval.setEnabled(enable);
	}
    }

	/**
	 * Validates, runs the action and then lets the base class finish OK handling; if validation
	 * fails, the warning has already been shown and the dialog stays open.
	 */
	protected void okAction(ActionEvent e) {
	setWaitCursor(true);
	try {
		if (verifyOptions()){
			doOperation();
			super.okAction(e);
		}
	} catch (Exception ex) {
		// A failed operation is only printed; super.okAction is skipped, so the dialog stays open.
		ex.printStackTrace();
	}
	// The wait cursor is reset whether validation failed, the operation succeeded or it threw an
	// Exception.
	setWaitCursor(false);
	}
	
	protected void cancelAction(ActionEvent e) {
		super.cancelAction(e);
	}

	public void helpAction(ActionEvent e) {
		FSCommon.showDocument("FSUsageDialog", this);	
	}

	public IAction getAction() { 
		return action; 
	}

    /**
     * Shows a warning and returns false on the first out-of-range value, checking the threshold
     * before the alert interval; the message's parent frame comes from Environment.
     */
    private final boolean verifyOptions() {
	VBaseFrame parent = (VBaseFrame) Environment.getParentFrame();
	int v = (int) txtThreshold.getValue();
	if (v > 100 || v < 1) {
	    	JOptionPane.showMessageDialog(parent, 
	    	FSCommon.resource.getText("FSUsageDialog_INVALID_THRESHOLD_VALUE"), 
	    	FSCommon.resource.getText("FSUsageDialog_TITLE_WARNING"), 
	    	JOptionPane.WARNING_MESSAGE);
		return false;
	}
	if (txtAlertInterval != null) {
	long interval = txtAlertInterval.getValue();
	// The interval must lie between 1 and the largest int; for example, 0 or 2147483648 is
	// rejected.
	if (supports_alert_interval &&
	    	(interval > Integer.MAX_VALUE || interval < 1)) {
	    	JOptionPane.showMessageDialog(parent, 
	    	FSCommon.resource.getText("FSUsageDialog_INVALID_ALERT_INTERVAL_VALUE"), 
	    	FSCommon.resource.getText("FSUsageDialog_TITLE_WARNING"), 
	    	JOptionPane.WARNING_MESSAGE);
		return false;
	}
	}
	return true;
    }

	/**
	 * Same verify-then-run sequence as okAction, ending in the base apply handling instead.
	 */
	protected void applyAction(ActionEvent e) {
	setWaitCursor(true);
	try {
		if (verifyOptions()){
			doOperation();
			super.applyAction(e);
		}
	} catch (Exception ex) {
		ex.printStackTrace();
	}
	setWaitCursor(false);
	}

    /*
     * Check with the user for any changes made to the dialog contents
     * and return an instance of VxFileSystemSetCapacityMonitor accordingly.
     *
     * return null if there is no change to be made.
     */
    public VxFileSystemSetCapacityMonitor getVxFileSystemSetCapacityMonitor() {
	// m stays null when neither the monitoring state nor any value changed, or when the request
	// constructor throws.
	VxFileSystemSetCapacityMonitor  m = null;
	boolean monitor = chkMonitorCapacity.isSelected();
	int thresh = (int) txtThreshold.getValue();
	// Without an interval field the baseline is used, so the interval never counts as a change.
	long alert_interval = alertInterval_value;
	if (txtAlertInterval != null)
	    alert_interval = txtAlertInterval.getValue();

	// no change if !monitor and !currentlyMonitoring
	if (!(monitor == currentlyMonitoring)) { 
	    // we need to update the file system
	    if (monitor) {
	    	// Monitoring was switched on, so the request carries the threshold, plus the interval
	    	// when it is supported.
	    	try {
		    m = new VxFileSystemSetCapacityMonitor(filesys);
		    m.setCapmon_threshold(thresh);
		    if (supports_alert_interval)
		    	m.setCapmon_alert_throttle_interval(alert_interval);
	    	} catch (XError xe) {
		    // An XError is logged, not rethrown; if a setter threw, the partly configured m is
		    // still returned.
		    Bug.log(xe);
	    	}
	    } else { // !monitor
		// Monitoring was switched off, so the two-argument constructor with true is used and no
		// values are set.
		m = new VxFileSystemSetCapacityMonitor(filesys, true);
	    }
	} else { // monitor == currentlyMonitoring
	    // check if the threshold has changed 
	    if (currentlyMonitoring) { // same as monitor
		// While monitoring continues, a request is built only when a value moved; for example, a
		// baseline threshold of 90 edited to 85 gives a request with threshold 85, and unchanged
		// values leave m null.
		if ((thresh != threshold_value) ||
			(alert_interval != alertInterval_value)) {
	    	    try {
		    	m = new VxFileSystemSetCapacityMonitor(filesys);
		    	m.setCapmon_threshold(thresh);
		    	if (supports_alert_interval)
		    	    m.setCapmon_alert_throttle_interval(alert_interval);
	    	    } catch (XError xe) {
		    	Bug.log(xe);
	    	    }
		}
	    }
	}
	return m;
    }

    private final void doOperation() throws Exception  {
	    // Exceptions from the action propagate to okAction or applyAction, which catch and print
	    // them.
	    action.doOperation();
    }

    public FSUsageDialog(VBaseFrame parent, VxFileSystem filesys, IAction action) {
	// Non-modal and not resizable; filesys and action are set before buildUI because it reads the
	// file system.
	super(parent, // parent frame
	    FSCommon.getLocalizedDialogTitle("FSUsageDialog_TITLE", 
							filesys.getIData()), // title
	    false, // modal
	    false); // resizable
	this.filesys = filesys;
	this.action = action;
	OSType = VxVmCommon.getOSType(this.filesys);
	buildUI();
    }
}
