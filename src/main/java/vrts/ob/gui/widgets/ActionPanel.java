/*
 * Builds a row of localized dialog buttons (Yes, No, OK, Cancel, Apply, Reset, Help) centred in a
 * FlowLayout panel. The constructor flags choose which buttons exist, and the look-and-feel name
 * chooses where Cancel goes. Callers then attach listeners, toggle enabling, remove buttons
 * through the showX methods and pick a focused default button by its label. Buttons not chosen at
 * construction stay null: the listener and actionButtonsEnable methods need them to exist, while
 * the setXEnabled methods skip missing ones.
 */
package vrts.ob.gui.widgets;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.UIManager;

import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.OS;

public final class ActionPanel extends JPanel
{

	private JButton okButton;
	private JButton applyButton;
	private JButton cancelButton;
	private JButton helpButton;
	private JButton resetButton;
	private JButton yesButton;
	private JButton noButton;

    /**
     * The OK label is resolved in buildActionPanel and stays null when no OK button is built.
     */
    private String OK_STRING; 
    private final String APPLY_STRING = I18NUtility.getLocalString("BTN.APPLY"); 
    private final String CANCEL_STRING = I18NUtility.getLocalString("BTN.CANCEL");
    private final String HELP_STRING = I18NUtility.getLocalString("BTN.HELP"); 
    private final String RESET_STRING = I18NUtility.getLocalString("BTN.RESET"); 
    private final String YES_STRING = I18NUtility.getLocalString("BTN.YES"); 
    private final String NO_STRING = I18NUtility.getLocalString("BTN.NO"); 

	/**
	 * Defaults for the no-argument constructor: OK, Cancel, Apply, Reset and Help shown, Yes and
	 * No hidden.
	 */
	private boolean showOk = true; 
	private boolean showCancel = true; 
	private boolean showApply = true; 
	private boolean showHelp = true; 
	private boolean showReset = true; 
	private boolean showNo = false;
	private boolean showYes = false;

	private ActionListener okAction = null; 
	private ActionListener cancelAction = null; 
	private ActionListener applyAction = null; 
	private ActionListener helpAction = null; 
	private ActionListener resetAction = null; 
	private ActionListener yesAction = null; 
	private ActionListener noAction = null; 

	private BorderLayout actionLayout;

	private int hGap = 5;
	private int vGap = 10;

	/**
	 * okButton is still null when this initializer runs, so there is no default button until
	 * setDefaultButton succeeds.
	 */
	private JButton defaultB = okButton;

	private JPanel buttonPanel = new JPanel();

	private FlowLayout layout;
	
	private String lafString;
	private static final String MOTIF = "Motif";
	private static final String WINDOWS = "Windows";

    public ActionPanel()
	{
		buildActionPanel();
	}

    /**
     * Constructor for an OK/Apply/Reset style panel; Yes and No are forced off.
     */
    public ActionPanel(boolean showOk, boolean showApply, boolean showReset, 
					   boolean showCancel, boolean showHelp)
	{
		this.showOk = showOk;
		this.showApply = showApply;
		this.showReset = showReset;
		this.showCancel = showCancel;
		this.showHelp = showHelp;
		this.showYes = false;
		this.showNo = false;
		buildActionPanel();
	}

    /**
     * Constructor for a Yes/No style panel; OK, Apply and Reset are forced off.
     */
    public ActionPanel(boolean showYes, boolean showNo, 
					   boolean showCancel, boolean showHelp)
	{
	    this.showYes = showYes;
		this.showNo = showNo;
		this.showCancel = showCancel;
		this.showHelp = showHelp;
		this.showOk = false;
		this.showApply = false;
		this.showReset = false;
		buildActionPanel();
	}

	/**
	 * Called once from each constructor. Buttons are added in the order of the checks below, which
	 * fixes their left-to-right order.
	 */
	private void buildActionPanel() 
	{
		// Determine Look and Feel
		lafString = UIManager.getLookAndFeel().getName();

	    actionLayout = new BorderLayout(0,0);
		this.setLayout(actionLayout);

		layout = new FlowLayout(FlowLayout.CENTER, hGap, vGap);
		buttonPanel.setLayout(layout);

		add(BorderLayout.CENTER, buttonPanel);

		if(true == showYes) 
		{
			yesButton = new JButton(YES_STRING);
			yesButton.setMnemonic(I18NUtility.getMnemonic("BTN.YES.MNEMONIC"));
			buttonPanel.add(yesButton);
		}

		if(true == showNo) 
		{
			noButton = new JButton(NO_STRING);
			noButton.setMnemonic(I18NUtility.getMnemonic("BTN.NO.MNEMONIC"));
			buttonPanel.add(noButton);
		}

		if(true == showOk) 
		{
			// The OK label key is chosen by OS.isWindows(), separately from the look-and-feel test
			// that places Cancel.
			if ( OS.isWindows() ) 
			{
			    OK_STRING = I18NUtility.getLocalString("BTN.OK.WINDOWS");
			} 
			else
			{
			    OK_STRING = I18NUtility.getLocalString("BTN.OK");
			}
			
			okButton = new JButton(OK_STRING);
			okButton.setMnemonic(I18NUtility.getMnemonic("BTN.OK.MNEMONIC"));
			buttonPanel.add(okButton);
		}

		// Cancel's position depends on the look-and-feel name. Exactly "Windows" puts it right
		// after OK, and a name containing "Motif" puts it after Reset. Any other name reaches the
		// fallback below, which also puts it after Reset. With default flags the order is OK,
		// Cancel, Apply, Reset, Help on Windows, and OK, Apply, Reset, Cancel, Help elsewhere.
		if (isWindows() && true == showCancel)
		{
			cancelButton = new JButton(CANCEL_STRING);
			cancelButton.setMnemonic(I18NUtility.getMnemonic("BTN.CANCEL.MNEMONIC"));
			buttonPanel.add(cancelButton);
			
		}
		if(true == showApply) 
		{
			applyButton = new JButton(APPLY_STRING);
			applyButton.setMnemonic(I18NUtility.getMnemonic("BTN.APPLY.MNEMONIC"));
			buttonPanel.add(applyButton);
		}

		if(true == showReset) 
		{
			resetButton = new JButton(RESET_STRING);
			resetButton.setMnemonic(I18NUtility.getMnemonic("BTN.RESET.MNEMONIC"));
			buttonPanel.add(resetButton);
		}

		if (isMotif() && true == showCancel)
		{
			cancelButton = new JButton(CANCEL_STRING);
			cancelButton.setMnemonic(I18NUtility.getMnemonic("BTN.CANCEL.MNEMONIC"));
			buttonPanel.add(cancelButton);
			
		}
		// Handles look and feels that are neither; the null check keeps Cancel from being added
		// twice.
		if (cancelButton == null && true == showCancel)
		{
			cancelButton = new JButton(CANCEL_STRING);
			cancelButton.setMnemonic(I18NUtility.getMnemonic("BTN.CANCEL.MNEMONIC"));
			buttonPanel.add(cancelButton);
		}

		if (true == showHelp) 
		{
			helpButton = new JButton(HELP_STRING);
			helpButton.setMnemonic(I18NUtility.getMnemonic("BTN.HELP.MNEMONIC"));
			buttonPanel.add(helpButton);
		}
	}

	/**
	 * Is it the Windows LNF
	 * @return boolean
	 */
	private boolean isWindows()
	{
		return lafString.equals(WINDOWS);
	}

	/**
	 * Is it the Motif LNF
	 * @return boolean
	 */
	private boolean isMotif()
	{
		return lafString.indexOf(MOTIF) != -1;
	}

	/**
	 * Each showX method removes its button only when the flag goes from true to false. Setting it
	 * back to true updates the flag but does not add the button again.
	 */
	public void showYes(boolean flag) 
	{
		if(this.showYes && flag == false) 
		{
			buttonPanel.remove(yesButton);
			validate();
		}
		showYes = flag;
	}

	public void showNo(boolean flag) 
	{
		if(this.showNo && flag == false) {
			buttonPanel.remove(noButton);
			validate();
		}
		showNo = flag;
	}

	public void showOk(boolean flag) 
	{
		if(this.showOk && flag == false) {
			buttonPanel.remove(okButton);
			validate();
		}
		showOk = flag;
	}

	public void showApply(boolean flag) 
	{
		if(this.showApply && flag == false) { 
			buttonPanel.remove(applyButton);
			validate();
		}
		showApply = flag;
	}

	public void showReset(boolean flag) 
	{
		if(this.showReset && flag == false) 
		{
			buttonPanel.remove(resetButton);
			validate();
		}
		showReset = flag;
	}

	public void showCancel(boolean flag) 
	{
		if(this.showCancel && flag == false) 
		{
			buttonPanel.remove(cancelButton);
			validate();
		}
		showCancel = flag;
	}

	public void showHelp(boolean flag) 
	{
		if(this.showHelp && flag == false) 
		{
			buttonPanel.remove(helpButton);
			validate();
		}
		showHelp = flag;
	}

	/**
	 * The listener methods need the button to have been built; otherwise the call throws
	 * NullPointerException.
	 */
	public void addYesActionListener(ActionListener listener)
	{
		yesButton.addActionListener(listener);
	}

	public void addNoActionListener(ActionListener listener)
	{
		noButton.addActionListener(listener);
	}

	public void addOkActionListener(ActionListener listener)
	{
		okButton.addActionListener(listener);
	}

	public void addApplyActionListener(ActionListener listener)
	{
		applyButton.addActionListener(listener);
	}

	public void addResetActionListener(ActionListener listener)
	{
		resetButton.addActionListener(listener);
	}

	public void addCancelActionListener(ActionListener listener)
	{
		cancelButton.addActionListener(listener);
	}

	public void addHelpActionListener(ActionListener listener)
	{
		helpButton.addActionListener(listener);
	}

	/**
	 * The setXEnabled methods ignore buttons that were never created.
	 */
	public void setYesEnabled(boolean flag) 
	{

		if (yesButton != null) 
			yesButton.setEnabled(flag); 
	}

	public void setNoEnabled(boolean flag) 
	{

		if (noButton != null) noButton.setEnabled(flag); 
	}

	public void setOkEnabled(boolean flag) 
	{
		if (okButton != null) okButton.setEnabled(flag); 
	}

	public void setApplyEnabled(boolean flag) 
	{
		if (applyButton != null) 
			applyButton.setEnabled(flag); 
	}

	public void setResetEnabled(boolean flag) 
	{
		if (resetButton != null) 
			resetButton.setEnabled(flag); 
	}

	public void setCancelEnabled(boolean flag) 
	{
		if (cancelButton != null) 
			cancelButton.setEnabled(flag); 
	}

	public void setHelpEnabled(boolean flag) 
	{
		if (helpButton != null) 
			helpButton.setEnabled(flag); 
	}

	/**
	 * Needs Yes, No, Cancel and Help all to exist, as on a Yes/No panel with every flag true.
	 */
	public void actionButtonsEnable(boolean yesFlag, boolean noFlag, 
		boolean cancelFlag, boolean helpFlag) 
	{
		yesButton.setEnabled(yesFlag);
		noButton.setEnabled(noFlag);
		cancelButton.setEnabled(cancelFlag);
		helpButton.setEnabled(helpFlag);
	}

	/**
	 * Needs OK, Apply, Reset, Cancel and Help all to exist, as with the default constructor or
	 * five true flags.
	 */
	public void actionButtonsEnable(boolean okFlag, boolean applyFlag,
		boolean resetFlag, boolean cancelFlag, boolean helpFlag) 
	{
		okButton.setEnabled(okFlag);
		applyButton.setEnabled(applyFlag);
		resetButton.setEnabled(resetFlag);
		cancelButton.setEnabled(cancelFlag);
		helpButton.setEnabled(helpFlag);
	}

	/**
	 * Matches buttonName against the localized labels in the order OK, Yes, No, Apply, Reset,
	 * Cancel, Help, and the first matching label decides. That button must be shown and built; it
	 * then becomes the default, takes focus, and the method returns true, otherwise false. Without
	 * an OK button OK_STRING is null, so no name matches it.
	 */
	public boolean setDefaultButton(String buttonName) 
	{
		if(buttonName.equals(OK_STRING))
		{
			if(true == showOk && okButton != null) 
			{
				defaultB = okButton;
				defaultB.requestFocus();
				return true;
			}
		}
		else if(buttonName.equals(YES_STRING))
		{
			if(true == showYes && yesButton != null) 
			{
				defaultB = yesButton;
				defaultB.requestFocus();
				return true;
			}
		}
		else if(buttonName.equals(NO_STRING))
		{
			if(true == showNo && noButton != null) 
			{
				defaultB = noButton;
				defaultB.requestFocus();
				return true;
			}
		}
		else if(buttonName.equals(APPLY_STRING))
		{
			if(true == showApply && applyButton != null) 
			{
				defaultB = applyButton;
				defaultB.requestFocus();
				return true;
			}
		}
		else if(buttonName.equals(RESET_STRING))
		{
			if(true == showReset && resetButton != null) 
			{
				defaultB = resetButton;
				defaultB.requestFocus();
				return true;
			}
		}
		else if(buttonName.equals(CANCEL_STRING))
		{
			if(true == showCancel && cancelButton != null) 
			{
				defaultB = cancelButton;
				defaultB.requestFocus();
				return true;
			}
		}
		else if(buttonName.equals(HELP_STRING)) 
		{
			if(true == showHelp && helpButton != null) 
			{
				defaultB = helpButton;
				defaultB.requestFocus();
				return true;
			}
		}

		return false;
	}

	/**
	 * Gives the remembered default button focus before the visibility change; nothing is focused
	 * if no default was set.
	 */
	public void setVisible(boolean flag) 
	{
	 if(defaultB != null)
		 defaultB.requestFocus();
		 super.setVisible(flag);
	}

	/**
	 * These getters return null for buttons that were not built; Yes and No have no getters.
	 */
	public JButton getOkButton()
	{
		return okButton;
	}

	public JButton getCancelButton()
	{
		return cancelButton;
	}

	public JButton getApplyButton()
	{
		return applyButton;
	}

	public JButton getHelpButton()
	{
		return helpButton;
	}

	public JButton getResetButton()
	{
		return resetButton;
	}
}
