/*
 * Shows and changes SMART settings for the first disk of a given list: a monitoring rate, an
 * enable-monitoring checkbox and a SMART check checkbox. The constructor lays out the controls,
 * then getMonitoringData fills them using two get operations. OK checks the rate text and, if it
 * passes, performOperation sends a set-check operation followed by a set-monitoring operation. An
 * XError in any of these calls is logged as a warning, and after a valid OK the dialog closes
 * whatever the operations return.
 */
package vrts.vxvm.ce.gui.disktasks;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VIntegerTextField;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.IAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGetSmartCheck;
import vrts.vxvm.util.objects2.VmDiskGetSmartMonitoring;
import vrts.vxvm.util.objects2.VmDiskSetSmartCheck;
import vrts.vxvm.util.objects2.VmDiskSetSmartMonitoring;
import vrts.vxvm.util.objects2.VmOperation;

/**
 * Dialog for the SMART monitoring settings of a disk.
 */

public class VmDiskMonitoringDialog extends VmTaskDialog
implements ActionListener {

	/**
	 * Only element 0 is used, stored as disk.
	 */
	private Vector 		 disks;
	private VmDisk 		 disk;
	private IAction		 action;
	private Vector		 diskUsageOps = new Vector();
	private GridBagLayout  gbl;
	private GridBagConstraints gbc;
	private VContentPanel	prefPnl;
	
	private VoCheckBox chkEnableMonitor =  new VoCheckBox(VxVmCommon.resource.getText("VmDiskMonitoringDialog_ENABLE_MONIORING"));
	private VoCheckBox chkSmartCheck =  new VoCheckBox(VxVmCommon.resource.getText("VmDiskMonitoringDialog_SMART_CHECK"));
	private VLabel lblMonitoringRate = new VLabel(VxVmCommon.resource.getText("VmDiskMonitoringDialog_RATE"));
	private VIntegerTextField txtMonitoringRate;

	/**
	 * Rate 0 and both flags false stay in effect when an operation throws or a property is
	 * missing; the rate label and field are enabled only if monitoring is reported as enabled.
	 */
	private final void getMonitoringData(){

		OperationResponse resp= null;
		boolean  enable = false;
		int rate=0;
		VmOperation op= null;
		try {
			op = new VmDiskGetSmartMonitoring( disk );
			// All get and set operations in this dialog are routed through this same interface
			// identifier.
			op.setInterface("{58171d30-c9cc-41f4-93b4-a29de374c987}");
			resp = op.doOperation();
		} catch ( XError xe ) {
			Bug.warn("VmDiskGetSmartMonitoring ERROR");
		}
		if(resp != null){
			PropertySet ps = resp.getPropertySet();
			// The property keys must match the names in the response exactly; a key that is not
			// found keeps the default.
			Property p1 = ps.getProperty("smart monitor rate");
			if(p1!= null)
				rate = ((Int32)p1.getValue()).intValue();
			Property p2 = ps.getProperty("enable smart monitor" );
			if(p2!= null)
				enable =  ((Bool)p2.getValue()).booleanValue();
		}
		boolean check= false;
		// Clearing resp ensures that if the second call throws, the first call's response is not
		// read as the SMART check result.
		resp=null;
		op=null;
		try{
			op = new VmDiskGetSmartCheck( disk );
			op.setInterface("{58171d30-c9cc-41f4-93b4-a29de374c987}");
			resp = op.doOperation();
		} catch ( XError xe ) {
			Bug.warn("VmDiskGetSmartCheck");
		}
		
		PropertySet ps=null;
		if(resp != null){
			ps = resp.getPropertySet();
			Property p = ps.getProperty("smart check");
			if(p != null)
				check=  ((Bool)p.getValue()).booleanValue();
		}
		txtMonitoringRate.setText(Integer.toString(rate));
		chkSmartCheck.setSelected(check);
		chkEnableMonitor.setSelected(enable);
		lblMonitoringRate.setEnabled(enable);
		txtMonitoringRate.setEnabled(enable);
		txtMonitoringRate.setEditable(enable);
	}

	public void actionPerformed(ActionEvent evt){
		// Only the enable-monitoring checkbox is registered with this listener.
		if(evt.getSource().equals(chkEnableMonitor)){
			boolean status = (chkEnableMonitor.isSelected())? true : true;
			lblMonitoringRate.setEnabled(status);
			txtMonitoringRate.setEnabled(status);
			txtMonitoringRate.setEditable(status);
		}
	}


	protected void okAction( ActionEvent e ) {
		String tmp1 =txtMonitoringRate.getText().trim();
		// Empty text is rejected first, then text longer than four characters, so 9999 is the
		// largest accepted rate.
		if(tmp1.length() < 1){
			JOptionPane.showMessageDialog(this, VxVmCommon.resource.getText("VmDiskMonitoringDialog_NORATE_ERROR"),VxVmCommon.resource.getText("ERROR_ID"), JOptionPane.WARNING_MESSAGE);
			return ;
		}
		if(tmp1.length() > 4){
			JOptionPane.showMessageDialog(this, VxVmCommon.resource.getText("VmDiskMonitoringDialog_VALIDRATE_ERROR"),VxVmCommon.resource.getText("ERROR_ID"), JOptionPane.WARNING_MESSAGE);
			return ;
		}
		int x = (new Integer(tmp1)).intValue();
		// After parsing, values below 1 are rejected; for example, "0" and "-5" fail here and "15"
		// passes.
		if(x < 1){
			JOptionPane.showMessageDialog(this, VxVmCommon.resource.getText("VmDiskMonitoringDialog_VALIDRATE_ERROR"),VxVmCommon.resource.getText("ERROR_ID"), JOptionPane.WARNING_MESSAGE);
			return ;
		}
		setWaitCursor(true);
		try{
		// Exceptions are only printed to the console, and the dialog closes even when the
		// operations failed.
		performOperation();
		}catch (Exception excp){
			excp.printStackTrace();
		}
		super.okAction(e);
		setWaitCursor(false);
	}


	/**
	 * Cancel button pressed.  Cancel out of dialog
	 */
	protected void cancelAction( ActionEvent e ) {
		super.cancelAction(e);
		return;
	}

	/**
	 * Provides context sensitive help
	 */
	public void helpAction( ActionEvent e ) {
		showHelpDocument("SmartMonitoringDialog");
	}

	/**
	 * Returns the action
	 */
	public IAction getAction(){ return action;	}

	/**
	 * Applies the SMART check and SMART monitoring settings to the disk.
	 */
	private final void performOperation() throws Exception {

		boolean  enable = false;
		boolean  check  = false;
		int rate = 0;
		if(chkEnableMonitor.isSelected())
			enable = true;
		String rateString = txtMonitoringRate.getText().trim();
		// Relies on okAction having validated the text first; text that is not a number makes new
		// Integer throw NumberFormatException.
		rate = (new Integer(rateString)).intValue();
		if(chkSmartCheck.isSelected())
			check = true;



			OperationResponse resp= null;
			VmOperation op= null;
	
			try {
				// SMART check is sent first; an XError here is logged and does not stop the
				// monitoring operation below.
				op = new VmDiskSetSmartCheck( disk );
				op.setInterface("{58171d30-c9cc-41f4-93b4-a29de374c987}");
				((VmDiskSetSmartCheck)op).setSmartCheck(check);
				resp = op.doOperation();
			} catch ( XError xe ) {
				Bug.warn("VmDiskSetSmartCheck ERROR");
			}

		try {
			// Enable flag and rate travel together in one monitoring operation, so the rate is
			// sent even when monitoring is turned off.
			op = new VmDiskSetSmartMonitoring( disk );
			op.setInterface("{58171d30-c9cc-41f4-93b4-a29de374c987}");
			((VmDiskSetSmartMonitoring)op).setEnable(enable);
			((VmDiskSetSmartMonitoring)op).setRate(rate);
			Bug.elenag(" **** DISKOP_SET_SMART_MONITOR_PARAM = "+op);

			resp = op.doOperation();
			Bug.elenag(" **** OperationResponse = "+resp);

		} catch ( XError xe ) {
			Bug.warn("VmDiskSetSmartMonitoring ERROR");
		}


	}

	/**
	 * Creates the dialog for the first disk of the given list.
	 */
	public VmDiskMonitoringDialog( VBaseFrame parent, Vector dl, IAction action ){

		// An empty list throws at elementAt(0) before any field is set.
		super( parent, false, "DISK_MONITORING_ID",
				(VmDisk)(dl.elementAt(0)) );
		this.disks = dl;
		this.action = action;

		VContentPanel contpl = new VContentPanel();
		gbc = new GridBagConstraints();
		disk = (VmDisk)dl.elementAt(0);
		int yLoc=0;
		prefPnl		= new VContentPanel();
		prefPnl.setBorder(new CompoundBorder(
			new TitledBorder(VxVmCommon.resource.getText("VmDiskMonitoringDialog_GRP_TITLE")),new EmptyBorder(new Insets(0, 5, 5, 5))));

		// yLoc++ places the rate caption in row 0 of the titled group and the enable checkbox in
		// row 1.
		txtMonitoringRate = prefPnl.placeIntegerCaption(lblMonitoringRate, 0, yLoc++, 1, 1, 10, null,
										VGuiGlobals.insets_5_0_0_0);
		prefPnl.setConstraints(0, yLoc++, 1, 1, 0, 0, 
			GridBagConstraints.WEST, GridBagConstraints.NONE, VGuiGlobals.emptyInsets, 0, 0);
		prefPnl.add(chkEnableMonitor);

		contpl.setConstraints( 0, 0, 1, 1, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, VGuiGlobals.insets_5_0_0_0, 0, 0);
		contpl.add( prefPnl );

		// The SMART check box sits in row 1 of the outer panel, outside the titled monitoring
		// group in row 0.
		contpl.setConstraints( 0, 1, 1, 1, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, VGuiGlobals.insets_10_0_0_0, 0, 0);
		contpl.add(chkSmartCheck);

		chkEnableMonitor.addActionListener(this);

		lblMonitoringRate.setLabelFor(txtMonitoringRate);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmDiskMonitoringDialog_RATE"), lblMonitoringRate);
		lblMonitoringRate.getAccessibleContext().setAccessibleDescription( VxVmCommon.resource.getText("VmDiskMonitoringDialog_RATE_DESCR") );
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmDiskMonitoringDialog_ENABLE_MONIORING"), chkEnableMonitor);
		chkEnableMonitor.getAccessibleContext().setAccessibleDescription( VxVmCommon.resource.getText("VmDiskMonitoringDialog_ENABLE_MONIORING_DESCR") );
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmDiskMonitoringDialog_SMART_CHECK"), chkSmartCheck);
		chkSmartCheck.getAccessibleContext().setAccessibleDescription( VxVmCommon.resource.getText("VmDiskMonitoringDialog_SMART_CHECK_DESCR") );

		// Fills the controls with the disk's current values before the panel is installed and
		// shown.
		getMonitoringData();
		setVContentPanel( contpl );
		showGeneralInformation(true);
		setGeneralInformationText(VxVmCommon.resource.getText("VmDiskMonitoringDialog_GENINFO"));

	}
}
