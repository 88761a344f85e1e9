/*
 * Builds the wizard's button bar: a right-aligned row with a panel for buttons added by callers,
 * followed by a panel holding Previous, Next, Skip, Finish, Cancel and Help. The standard buttons
 * get localized labels and mnemonics, and their clicks go to the actions the Wizard supplies. Each
 * custom button goes through a CustomAction that passes the button's id to the wizard. Each
 * standard button also gets a focus listener that picks the root pane's default button.
 */
package vrts.ob.gui.widgets.wizard;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JPanel;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.I18NUtility;

public class
ControlBar
	extends JPanel {
	
	public final static int	DEFAULT_INSET = 6;

	protected JButton	m_butPrevious;
	protected JButton	m_butNext;
	protected JButton	m_butFinish;
	protected JButton	m_butCancel;
	protected JButton	m_butHelp;
	protected JButton	m_butSkip;
	protected Wizard	m_wiz;
	
	private JPanel		m_defaultPanel;
	private JPanel		m_customPanel;
	private JButton	m_dividerButton;


    /**
     * Package-private, so only wizard-package code can create a bar. Each Wizard action is fetched
     * once here and attached to its button for the life of the bar.
     */
    ControlBar(Wizard inWiz) {
		m_wiz = inWiz;
		m_defaultPanel = new JPanel();
		m_customPanel  = new JPanel();

		setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 2));
		m_customPanel.setLayout(new FlowLayout());
		m_defaultPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 2));

		// The custom panel is added first, so custom buttons always sit to the left of the
		// standard ones.
		add(m_customPanel);
		add(m_defaultPanel);
		
		m_butPrevious = new JButton(I18NUtility.getLocalString("BTN.PREVIOUS"));
		m_butPrevious.setMnemonic(I18NUtility.getMnemonic("BTN.PREVIOUS.MNEMONIC"));
		m_butPrevious.addFocusListener(new ButtonFocusListener());
		
		m_butSkip = new JButton(I18NUtility.getLocalString("BTN.SKIP"));
		m_butSkip.setMnemonic(I18NUtility.getMnemonic("BTN.SKIP.MNEMONIC"));
		m_butSkip.addFocusListener(new ButtonFocusListener());

		m_butNext = new JButton(I18NUtility.getLocalString("BTN.NEXT"));
		m_butNext.setMnemonic(I18NUtility.getMnemonic("BTN.NEXT.MNEMONIC"));
		m_butNext.addFocusListener(new ButtonFocusListener());
		
		m_butFinish = new JButton(I18NUtility.getLocalString("BTN.FINISH"));
		m_butFinish.setMnemonic(I18NUtility.getMnemonic("BTN.FINISH.MNEMONIC"));
		m_butFinish.addFocusListener(new ButtonFocusListener());
		
		m_butCancel = new JButton(I18NUtility.getLocalString("BTN.CANCEL"));
		m_butCancel.setMnemonic(I18NUtility.getMnemonic("BTN.CANCEL.MNEMONIC"));
		m_butCancel.addFocusListener(new ButtonFocusListener());
		
		m_butHelp = new JButton(I18NUtility.getLocalString("BTN.HELP"));
		m_butHelp.setMnemonic(I18NUtility.getMnemonic("BTN.HELP.MNEMONIC"));
		m_butHelp.addFocusListener(new ButtonFocusListener());

		m_butPrevious.addActionListener(inWiz.getActionForPrevious());
		m_butSkip.addActionListener(inWiz.getActionForSkip());
		m_butNext.addActionListener(inWiz.getActionForNext());
		m_butFinish.addActionListener(inWiz.getActionForFinish());
		m_butCancel.addActionListener(inWiz.getActionForCancel());
		m_butHelp.addActionListener(inWiz.getActionForHelp());

		// The order of these calls sets the order on screen, so Skip appears between Next and
		// Finish.
		m_defaultPanel.add(m_butPrevious);
		m_defaultPanel.add(m_butNext);
		m_defaultPanel.add(m_butSkip);
		m_defaultPanel.add(m_butFinish);
		m_defaultPanel.add(m_butCancel);
		m_defaultPanel.add(m_butHelp);

		// This disabled, borderless button appears on screen only once addComponent has run.
		m_dividerButton = new JButton("");
		m_dividerButton.setBorder(null);
		m_dividerButton.setEnabled(false);
    }





	public void
	addComponent(Object inID, JButton inComponent) {
		// Removing and re-adding the divider keeps it after the newest custom button: after adding
		// A and then B, the panel reads A, B, divider.
		m_customPanel.remove(m_dividerButton);
		inComponent.addActionListener(new CustomAction(this, inID));
		m_customPanel.add(inComponent);
		m_customPanel.add(m_dividerButton);
	}




	/**
	 * Returns the live button, so a caller's changes to its visibility or enabled state feed the
	 * default-button choice made in ButtonFocusListener.
	 */
	public JButton
	getPreviousButton() {
		return m_butPrevious;
	}




	public JButton
	getNextButton() {
		return m_butNext;
	}




	public JButton
	getFinishButton() {
		return m_butFinish;
	}




	public JButton
	getCancelButton() {
		return m_butCancel;
	}




	public JButton
	getHelpButton() {
		return m_butHelp;
	}




	public JButton
	getSkipButton() {
		return m_butSkip;
	}




	/**
	 * Forwards a custom button's action to the wizard with the button's id.
	 */
	static
	class CustomAction
	extends AbstractAction {
		private Object	m_componentID;
		private final ControlBar	m_bar;

		
		public
		CustomAction(ControlBar inBar, Object inID) {
			m_bar = inBar;
			m_componentID = inID;
		}
		
		public void
		actionPerformed(ActionEvent ae) {
			try {
				// The bar is held explicitly because this nested class is static and has no outer
				// instance. The wizard is looked up when the click happens, not when the action is
				// built.
				m_bar.m_wiz.doCustomAction(m_componentID);
			} catch (Exception e) {
				// The message line is written only in debug mode, but the exception itself is
				// always logged and never reaches Swing.
				if ( Environment.debug == true ) {
					Debug.write("doCustomAction failed - " + e.getMessage());
				}
				Debug.write(e);
			}
		}
	}




	/**
	 * Restores the default button when a button loses focus.
	 */
	private
	class ButtonFocusListener
		implements FocusListener {

		public void
		focusGained(FocusEvent e) {

		}
		
		
		
		public void
		focusLost(FocusEvent e) {
			JButton aNext     = m_butNext;
			JButton aFinish   = m_butFinish;
			JButton aPrevious = m_butPrevious;
			
			// Runs whenever any standard button loses focus. Finish wins over Next, and Next over
			// Previous, each only if it is visible and enabled. If none qualifies, the current
			// default button stays.
			if (aFinish.isVisible() && aFinish.isEnabled()) {
				getRootPane().setDefaultButton(aFinish);
			} else if (aNext.isVisible() && aNext.isEnabled()) {
				getRootPane().setDefaultButton(aNext);
			} else if (aPrevious.isVisible() && aPrevious.isEnabled()) {
				getRootPane().setDefaultButton(aPrevious);
			}
		}
	}
	
}
