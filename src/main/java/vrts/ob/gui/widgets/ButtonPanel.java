/*
 * Builds a panel with a "Save Preferences" check box along the top and a centered row of four
 * buttons (OK, Apply, Reset, Cancel) below it. Button labels and mnemonics are looked up through
 * I18NUtility. Callers attach behavior through the add...ActionListener methods. Of the buttons,
 * only the OK button is handed out directly.
 */
package vrts.ob.gui.widgets;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.OS;

/**
 * A <code>ButtonPanel</code> object has the following:
 * - "Save Preferences" check box on the top of panel 
 * - "OK" "Apply" "Reset" "Cancel" buttons on the bottom of panel
 *
 */
 
public class ButtonPanel 
    extends JPanel
{

	private JButton bt_okButton;
	private JButton bt_applyButton;
	private JButton bt_cancelButton;
	private JButton bt_resetButton;

	private JCheckBox chk_savePrefs;

	/**
	 * Not final because the constructor picks it by platform: the BTN.OK.WINDOWS key on Windows,
	 * BTN.OK elsewhere.
	 */
	private String OK_STRING ;
	private final String APPLY_STRING = I18NUtility.getLocalString("BTN.APPLY");
	private final String CANCEL_STRING = I18NUtility.getLocalString("BTN.CANCEL");
	private final String RESET_STRING = I18NUtility.getLocalString("BTN.RESET");
	/**
	 * A literal, unlike the button labels, so it is not localized.
	 */
	private final String SAVE_STRING = "Save Preferences";

	private JPanel p_center;

	public ButtonPanel()
	{
		setLayout(new BorderLayout());
		
		// Add check box for save preferences
		chk_savePrefs = new JCheckBox(SAVE_STRING);
		
		// Set OK String
		if(OS.isWindows())
			OK_STRING = I18NUtility.getLocalString("BTN.OK.WINDOWS");
		else
			OK_STRING = I18NUtility.getLocalString("BTN.OK");
		
		bt_okButton = new JButton(OK_STRING);
		// The mnemonic key is the same on every platform, even though the OK label differs.
		bt_okButton.setMnemonic(I18NUtility.getMnemonic("BTN.OK.MNEMONIC"));
		bt_applyButton = new JButton(APPLY_STRING);
		bt_applyButton.setMnemonic(I18NUtility.getMnemonic("BTN.APPLY.MNEMONIC"));
		bt_cancelButton = new JButton(CANCEL_STRING);
		bt_cancelButton.setMnemonic(I18NUtility.getMnemonic("BTN.CANCEL.MNEMONIC"));
		bt_resetButton = new JButton(RESET_STRING);
		bt_resetButton.setMnemonic(I18NUtility.getMnemonic("BTN.RESET.MNEMONIC"));

		// A plain JPanel uses FlowLayout, so the buttons sit centered in one row in the order they
		// are added.
		p_center = new JPanel();	
		// Add OK, Apply, Reset, Cancel buttons 
		p_center.add(bt_okButton);
		p_center.add(bt_applyButton);
		p_center.add(bt_resetButton);
		p_center.add(bt_cancelButton);

		// Add buttons to panel
		add(chk_savePrefs, BorderLayout.NORTH);
		add(p_center, BorderLayout.CENTER);

	}

	/**
	 * Each call adds another listener rather than replacing one, so registering the same listener
	 * twice makes it run twice per press.
	 */
	public void addOkActionListener(ActionListener l) { bt_okButton.addActionListener(l); }
	public void addApplyActionListener(ActionListener l) { bt_applyButton.addActionListener(l); }
	public void addResetActionListener(ActionListener l) { bt_resetButton.addActionListener(l); }
	public void addCancelActionListener(ActionListener l) { bt_cancelButton.addActionListener(l); }
	public JButton getOkButton() {
		return bt_okButton;
	}
}
