/*
 * Builds the panel of OK, Apply, Cancel and Reset buttons used at the bottom of the preferences
 * dialog. The OK label depends on the operating system. The button order depends on the
 * look-and-feel name read once when the panel is created: the Windows look-and-feel gives OK,
 * Cancel, Apply, Reset, and the others give OK, Apply, Reset, Cancel. Callers attach behaviour
 * through the add...ActionListener methods; the panel itself handles no clicks.
 */
package vrts.ob.gui.core.preferences;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.UIManager;

import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.OS;

public class PreferenceControls extends JPanel {
	private JButton bt_okButton;
	private JButton bt_applyButton;
	private JButton bt_cancelButton;
	/**
	 * Static, so each new PreferenceControls replaces it, and getResetButton returns the button of
	 * the most recently created panel.
	 */
	private static JButton bt_resetButton;

	/**
	 * Assigned in the constructor from a Windows-specific or general localized string.
	 */
	private String OK_STRING = "";
	private final String APPLY_STRING = I18NUtility.getLocalString("BTN.APPLY");
	private final String CANCEL_STRING = 
	    I18NUtility.getLocalString("BTN.CANCEL");
	private final String RESET_STRING = I18NUtility.getLocalString("BTN.RESET");
	private final String SAVE_STRING = "Save Preferences";
	private JPanel p_center;
	private String lafString;
	private static final String MOTIF = "Motif";
	private static final String WINDOWS = "Windows";

	public PreferenceControls() {
		if(OS.isWindows())
			OK_STRING = I18NUtility.getLocalString("BTN.OK.WINDOWS");
		else
			OK_STRING = I18NUtility.getLocalString("BTN.OK");
		// The look-and-feel name is read once here; a later look-and-feel change does not alter
		// the button order.
		lafString = UIManager.getLookAndFeel().getName();
		setLayout(new BorderLayout());
		bt_okButton = new JButton(OK_STRING);
		bt_okButton.setMnemonic(I18NUtility.getMnemonic(
							"BTN.OK.MNEMONIC"));

		bt_applyButton = new JButton(APPLY_STRING);
		bt_applyButton.setMnemonic(I18NUtility.getMnemonic(
							"BTN.APPLY.MNEMONIC"));

		bt_cancelButton = new JButton(CANCEL_STRING);
		bt_cancelButton.setMnemonic(I18NUtility.getMnemonic(
							"BTN.CANCEL.MNEMONIC"));
		
		bt_resetButton = new JButton(RESET_STRING);
		bt_resetButton.setMnemonic(I18NUtility.getMnemonic(
							"BTN.RESET.MNEMONIC"));

		p_center = new JPanel();
		p_center.add(bt_okButton);
		if(isWindows()) {
			p_center.add(bt_cancelButton);
			p_center.add(bt_applyButton);
			p_center.add(bt_resetButton);
		} else if (isMotif()) {
			p_center.add(bt_applyButton);
			p_center.add(bt_resetButton);
			p_center.add(bt_cancelButton);
		} else {
			p_center.add(bt_applyButton);
			p_center.add(bt_resetButton);
			p_center.add(bt_cancelButton);
		}
		add(p_center, BorderLayout.CENTER);
	}

	private boolean isWindows() {
		// Requires an exact match with "Windows".
		return lafString.equals(WINDOWS);
	}

	private boolean isMotif() {
		// Matches any look-and-feel name that contains "Motif".
		return lafString.indexOf(MOTIF) != -1;
	}

	public void addOkActionListener(ActionListener actionl) {
		bt_okButton.addActionListener(actionl);
	}
		
	public void addApplyActionListener(ActionListener actionl) {
		bt_applyButton.addActionListener(actionl);
	}

	public void addResetActionListener(ActionListener actionl) {
		bt_resetButton.addActionListener(actionl);
	}
		
	public void addCancelActionListener(ActionListener actionl) {
		bt_cancelButton.addActionListener(actionl);
	}
		
	public JButton getOkButton() {
		return bt_okButton;
	}

	/**
	 * Static access to the shared reset button, so callers can reach it without a panel reference.
	 */
	public static JButton getResetButton() {
		return bt_resetButton;
	}
}
