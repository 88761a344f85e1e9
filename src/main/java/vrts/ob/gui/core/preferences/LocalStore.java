/*
 * Builds the preferences page that controls local storage: clearing extensions and message
 * catalogs on exit, how many history entries to keep, and a reset of every page to system
 * defaults. The constructor reads the stored values from UserPreferenceUtility into fields, and
 * init then builds the Swing widgets from those fields. The preferences dialog drives the page
 * through the IPreferencePage callbacks. onOk copies widget state back into the fields, writes it
 * to the store and saves the preference file. onReset puts the last loaded or saved values back
 * into the widgets. onSystemDefaults writes fixed defaults to the store and the widgets.
 */
package vrts.ob.gui.core.preferences;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.integration.ExtensionPurger;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.UserPreferenceUtility;

/**
 * Class to prompt user for local preferences.
 */

public class LocalStore extends JPanel implements IPreferencePage 
{
	/**
	 * Mirrors the delete-extensions checkbox and is persisted under preferenceExtKey; every
	 * assignment in this class gives clearMsgOnExit the same value, so the two flags never differ.
	 */
	private boolean clearExtOnExit;
	private boolean clearMsgOnExit;
	/**
	 * Loaded from preferenceDefaults in the constructor and written back under the same key on
	 * each onOk.
	 */
	private boolean clearSavedPreferences;

	public static final String preferenceExtKey = "EXTENSION_PREFERENCE";
	public static final String preferenceMsgKey = "MESSAGE_PREFERENCE";
	public static final String preferenceHistKey = "HISTORY_PREFERENCE";
	public static final String preferenceDefaults = "SYSTEM_DEFAULTS";
	/**
	 * The constant named SYSTEM_DEFAULTS holds the key "SYSTEM_PREFERENCE", which is a different
	 * key from preferenceDefaults ("SYSTEM_DEFAULTS"); the two must not be swapped.
	 */
	final static 	public String SYSTEM_DEFAULTS = "SYSTEM_PREFERENCE";	

	private JPanel p_contentPanel;
	
	private JPanel p_centerPanel;

	private JPanel p_centerTop;
	private JPanel p_centerMiddle;
	private JPanel p_centerBottom;
	private JPanel p_bottom;

	private JCheckBox chk_delExt;
	private JCheckBox chk_delMsg;
	private JTextArea centerLabel;
	private JTextArea middleLabel;
	private JTextArea bottomLabel;
	private JTextArea preferenceLabel;
	private JButton bt_purgeExtNow;
	private JButton bt_purgeMsgNow;
	private JLabel historyLabel;
	private JTextField txt_history;
	/**
	 * History count shown in txt_history; it is 10 when nothing is stored or the field cannot be
	 * parsed.
	 */
	private int no_history;
	/**
	 * Set when the checkbox is ticked or a digit is accepted into the history field, and cleared
	 * when the checkbox is unticked; onOk consumes it.
	 */
	private boolean isModified;
	private static LocalStore localStore;

    	/**
    	 * Creates the shared page lazily on first call; the public constructor can still build
    	 * further, separate instances.
    	 */
    	public static LocalStore getInstance()
	{
		if (localStore != null){
			return localStore;
		}
		else {
			localStore = new LocalStore();
			return localStore;
			}
	}
	public LocalStore()
	{
		Boolean systemDefaults;

		// Guarantees the SYSTEM_DEFAULTS key is non-null, because the delete-settings handler
		// unboxes it with booleanValue().
		systemDefaults = (Boolean) UserPreferenceUtility.getUserPreference(SYSTEM_DEFAULTS);
		if(systemDefaults == null) {
			UserPreferenceUtility.setUserPreference(SYSTEM_DEFAULTS, 
				new Boolean(false));
		}

		// Both exit flags come from the extension key alone; preferenceMsgKey is written but never
		// read here.
		Object obj = UserPreferenceUtility.getUserPreference(preferenceExtKey);   
		if (obj == null) {
			clearExtOnExit = false;
			clearMsgOnExit = false;
		} else {
			clearExtOnExit = ((Boolean)obj).booleanValue();	
			clearMsgOnExit = clearExtOnExit;	
		}	

		// Example: no stored value gives 10; a stored Integer 25 gives 25.
		Object storedHistoryCount = UserPreferenceUtility.getUserPreference(
			preferenceHistKey);
		if (storedHistoryCount == null) {
			no_history = 10;
		} else {
			no_history = ((Integer)storedHistoryCount).intValue();
		}
		
		Object storedClearDefaults = UserPreferenceUtility.getUserPreference(
			preferenceDefaults);
		if (storedClearDefaults == null) {
			clearSavedPreferences = false;
		} else {
			clearSavedPreferences = ((Boolean)storedClearDefaults).booleanValue();	
		}
		// Must run after the fields are loaded, because init builds the checkbox and text field
		// from them.
		init();
	}
	
	

	/**
	 * Method to initalise and layout.
	 */
	public void init() 
	{
	 
		centerLabel = new JTextArea(
			I18NUtility.getLocalString("TEXT.EXTENSION.STR"));

		middleLabel = new JTextArea(
			I18NUtility.getLocalString("TEXT.MSGCATS.STR"));

		bottomLabel = new JTextArea(
			I18NUtility.getLocalString("TEXT.HISTORY.STR"));
			
		preferenceLabel = new JTextArea(
			I18NUtility.getLocalString("TEXT.PREFERENCES.STR"));
		// The initial text here does not last: setDocument on the next line swaps in an empty
		// document, and resetState at the end of init writes no_history into it.
		txt_history = new JTextField(Integer.toString(no_history), 3);
		txt_history.setDocument(new HistoryTextListener(this));

		PreferenceManager pm = PreferenceManager.getPreferenceManager();
		
		// Each text area is disabled, read-only and transparent so it acts as a wrapping label.
		// The disabled text colour is set from the preference manager so the text is not shown
		// greyed out.
		centerLabel.setPreferredSize(new Dimension(300,75));
		centerLabel.setLineWrap(true);
		centerLabel.setWrapStyleWord(true);
		centerLabel.setEnabled(false);
		centerLabel.setEditable(false);
		centerLabel.setOpaque(false);
		centerLabel.setDisabledTextColor(pm.getForegroundColor());
		centerLabel.setBackground(pm.getBackgroundColor());

		middleLabel.setPreferredSize(new Dimension(300,75));
		middleLabel.setLineWrap(true);
		middleLabel.setWrapStyleWord(true);
		middleLabel.setEnabled(false);
		middleLabel.setEditable(false);
		middleLabel.setOpaque(false);
		middleLabel.setDisabledTextColor(pm.getForegroundColor());
		middleLabel.setBackground(pm.getBackgroundColor());

		bottomLabel.setPreferredSize(new Dimension(300,75));
		bottomLabel.setLineWrap(true);
		bottomLabel.setWrapStyleWord(true);
		bottomLabel.setEnabled(false);
		bottomLabel.setEditable(false);
		bottomLabel.setOpaque(false);
		bottomLabel.setDisabledTextColor(pm.getForegroundColor());
		bottomLabel.setBackground(pm.getBackgroundColor());
		
		preferenceLabel.setPreferredSize(new Dimension(300,75));
		preferenceLabel.setLineWrap(true);
		preferenceLabel.setWrapStyleWord(true);
		preferenceLabel.setEnabled(false);
		preferenceLabel.setEditable(false);
		preferenceLabel.setOpaque(false);
		preferenceLabel.setDisabledTextColor(pm.getForegroundColor());
		preferenceLabel.setBackground(pm.getBackgroundColor());

		// Stacks the three titled sections (extensions, history, preferences) vertically in the
		// order they are added at the end of init.
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		//top panel
		p_centerTop = new JPanel();
		p_centerTop.setLayout(new BorderLayout());
		p_centerTop.setBorder(BorderFactory.createTitledBorder(
			I18NUtility.getLocalString("BORDER.EXTENSION")));
		JPanel centerTopContent = new JPanel();
		centerTopContent.setBorder(BorderFactory.createEmptyBorder(0, 3, 3, 3));
		centerTopContent.setLayout(new BoxLayout(centerTopContent,
			BoxLayout.X_AXIS));
		
		centerTopContent.add(centerLabel);
		p_centerTop.add(centerTopContent, BorderLayout.CENTER);
		
		JPanel centerTopButtons = new JPanel();
		centerTopButtons.setBorder(BorderFactory.createEmptyBorder(0, 3, 3, 3));
		centerTopButtons.setLayout(new BoxLayout(centerTopButtons,
			BoxLayout.X_AXIS));

		chk_delExt  = new JCheckBox(
			I18NUtility.getLocalString("CHECK.DELETE_EXTENSIONS.STR"),
			clearExtOnExit);
		chk_delExt.setMnemonic(I18NUtility.getMnemonic(
			"CHECK.DELETE_EXTENSIONS.STR.MNEMONIC"
		));
		chk_delExt.addActionListener(new CheckBoxStateListener());
		centerTopButtons.add(chk_delExt);
		centerTopButtons.add(Box.createGlue());

		bt_purgeExtNow = new JButton(
			I18NUtility.getLocalString("BTN.DELETE_EXTENSIONS_NOW"));
		bt_purgeExtNow.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent ev) 
			{
       				// Purges extensions and then catalogs at once, whatever the checkbox says.
       				ExtensionPurger.purgeExtensionsNow();
       				ExtensionPurger.purgeCatalogsNow();
			}
		});
		centerTopButtons.add(bt_purgeExtNow);
		p_centerTop.add(centerTopButtons, BorderLayout.SOUTH);
		
		//bottom panel
		p_centerBottom = new JPanel();
		p_centerBottom.setBorder(BorderFactory.createTitledBorder(
			I18NUtility.getLocalString("BORDER.HISTORY")));
		p_centerBottom.setLayout(new BorderLayout());
		JPanel centerBottomContent = new JPanel();
		centerBottomContent.setBorder(BorderFactory.createEmptyBorder(
			0, 3, 3, 3));
		centerBottomContent.setLayout(new BoxLayout(centerBottomContent,
			BoxLayout.X_AXIS));
		centerBottomContent.add(bottomLabel);
		centerBottomContent.add(Box.createGlue());
		p_centerBottom.add(centerBottomContent, BorderLayout.CENTER);

		JPanel centerBottomButtons = new JPanel();
		centerBottomButtons.setBorder(BorderFactory.createEmptyBorder(
			0, 3, 3, 3));
		centerBottomButtons.setLayout(new BoxLayout(centerBottomButtons, 
			BoxLayout.X_AXIS));
		historyLabel = new JLabel(I18NUtility.getLocalString("LABEL.NO_HISTORY") + 
			":" + " ");
		historyLabel.setDisplayedMnemonic(I18NUtility.getMnemonic(
			"LABEL.NO_HISTORY.MNEMONIC"));
		// Links the label's mnemonic to the history field so the key combination moves focus
		// there.
		historyLabel.setLabelFor(txt_history);
		historyLabel.setRequestFocusEnabled(true);
		historyLabel.setNextFocusableComponent(txt_history);
		centerBottomButtons.add(historyLabel);
		centerBottomButtons.add(Box.createRigidArea(new Dimension(10, 0)));
		centerBottomButtons.add(txt_history);
		centerBottomButtons.add(Box.createRigidArea(new Dimension(130, 0)));
		centerBottomButtons.add(Box.createHorizontalGlue());
		p_centerBottom.add(centerBottomButtons, BorderLayout.SOUTH);

		//preference panel
		p_bottom = new JPanel();
		p_bottom.setBorder(BorderFactory.createTitledBorder(
			I18NUtility.getLocalString("BORDER.PREFERENCES")));
		p_bottom.setLayout(new BorderLayout());
		JPanel bottomContent = new JPanel();
		bottomContent.setBorder(BorderFactory.createEmptyBorder(
			0, 3, 3, 3));
		bottomContent.setLayout(new BoxLayout(bottomContent,
			BoxLayout.X_AXIS));
		bottomContent.add(preferenceLabel);
		bottomContent.add(Box.createGlue());
		p_bottom.add(bottomContent, BorderLayout.CENTER);

		JPanel bottomButtons = new JPanel();
		bottomButtons.setBorder(BorderFactory.createEmptyBorder(
			0, 3, 3, 3));
		bottomButtons.setLayout(new BoxLayout(
			bottomButtons, BoxLayout.X_AXIS));
		AbstractButton delSettingsBt = new JButton(
			I18NUtility.getLocalString("BTN.PREFERENCES"));
		delSettingsBt.setMnemonic(I18NUtility.getMnemonic(
			"BTN.PREFERENCES.MNEMONIC"));
		bottomButtons.add(Box.createGlue());

		bottomButtons.add(delSettingsBt);
		delSettingsBt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) 
			{
				// Every tab in the dialog's tabbed pane is treated as an IPreferencePage; a tab
				// component of another type would throw ClassCastException in the loop.
				PreferencesDialog prefDialog = (PreferencesDialog) 
				PreferenceManager.getPreferenceManager().getPreferenceDialog();
				JTabbedPane prefPane = prefDialog.getPreferencePane();
				int count = prefPane.getTabCount();
				// Read before the confirmation dialog appears. This relies on the constructor
				// having stored a non-null value.
				boolean isDefaultSet = ((Boolean)UserPreferenceUtility.
                                    getUserPreference(SYSTEM_DEFAULTS)).booleanValue();
				int retValue = JOptionPane.showConfirmDialog(prefDialog, 
				I18NUtility.getLocalString("WARNING.PREFERENCES.DELETE"), 
				I18NUtility.getLocalString("TITLE.PREFERENCES.DELETE"), 
				JOptionPane.YES_NO_OPTION);

				if (retValue == JOptionPane.YES_OPTION) {
					// Marks the store as holding system defaults before any page resets itself.
					if(!isDefaultSet) {
						UserPreferenceUtility.setUserPreference(SYSTEM_DEFAULTS, 
								new Boolean(true));
					}
					// Calls onSystemDefaults on each tab in index order. An Error from one page is
					// caught (and logged in debug mode), so the remaining pages still reset.
					// Exceptions are not caught and stop the loop.
					for (int i = 0; i < count;i++) {
						IPreferencePage page= (IPreferencePage)prefPane.getComponent(i);

						try {
							page.onSystemDefaults();

						} catch(Error e) {
							if (Environment.debug)
								Debug.write("Error in Resetting System Defaults: " + e);			
						}
					}
				}
				
			}
		});
		p_bottom.add(bottomButtons, BorderLayout.SOUTH);
		
		add(p_centerTop);
		add(p_centerBottom);
		add(p_bottom);
		// Needed because the history document was replaced while its field was being set up.
		resetState();
	}


	/**
	 * Copies the fields into the widgets, dropping any unsaved edits. It only restores the
	 * checkbox and the history text; the labels are left unchanged.
	 */
	private void resetState()
	{
		chk_delExt.setSelected(clearExtOnExit);
		txt_history.setText(Integer.toString(no_history));
	}


/**
 * Used by GUI Preferences
 */

	public void onOk() 
	{
		// A user edit since the last OK clears the SYSTEM_DEFAULTS flag, and isModified is then
		// reset so the next OK does not write it again without a new edit.
		if (isModified) {
			UserPreferenceUtility.setUserPreference(SYSTEM_DEFAULTS, 
								new Boolean(false));
			isModified = false;
		}
		
		clearExtOnExit = chk_delExt.isSelected();
		clearMsgOnExit = clearExtOnExit;
		UserPreferenceUtility.setUserPreference(preferenceExtKey, 
							new Boolean(clearExtOnExit));
		UserPreferenceUtility.setUserPreference(preferenceMsgKey, 
							new Boolean(clearMsgOnExit));
		UserPreferenceUtility.setUserPreference(preferenceDefaults, 
                                                new Boolean(clearSavedPreferences));
		// Example: "7" gives 7; an empty field throws NumberFormatException and gives 10.
		try {
			no_history = Integer.parseInt(txt_history.getText());
		} catch (Exception e) {
			no_history = 10;   
		}
		
		UserPreferenceUtility.setUserPreference(preferenceHistKey,
			new Integer(no_history));
		// Re-applies the current foreground and background colours to the four text areas, so a
		// colour change made elsewhere in the preferences shows here after OK.
		middleLabel.setDisabledTextColor(PreferenceManager.getPreferenceManager().getForegroundColor());
		middleLabel.setBackground(PreferenceManager.getPreferenceManager().getBackgroundColor());
		middleLabel.validate();

		centerLabel.setDisabledTextColor(PreferenceManager.getPreferenceManager().getForegroundColor());
		centerLabel.setBackground(PreferenceManager.getPreferenceManager().getBackgroundColor());
		centerLabel.validate();

		bottomLabel.setDisabledTextColor(PreferenceManager.getPreferenceManager().getForegroundColor());
		bottomLabel.setBackground(PreferenceManager.getPreferenceManager().getBackgroundColor());
		bottomLabel.validate();

		preferenceLabel.setDisabledTextColor(PreferenceManager.getPreferenceManager().getForegroundColor());
		preferenceLabel.setBackground(PreferenceManager.getPreferenceManager().getBackgroundColor());
		preferenceLabel.validate();

		PreferenceFileStreams preference = new PreferenceFileStreams();

		// Every OK writes the whole preference set through a new PreferenceFileStreams output
		// stream, not only this page's keys.
		PreferenceManager.getPreferenceManager().savePreferences(preference.getPrefOutputStream());
	}

	public void onReset() 
	{
		resetState();
	}


/*******************************************************************************
 * Resetting system default preferences.
 ******************************************************************************/

	public void onSystemDefaults() 
	{
		// Writes defaults (both flags false, history 10) straight to the store and the widgets but
		// leaves the fields unchanged, so a later onReset shows the values held before this call.
		Boolean m = new Boolean(false);

		UserPreferenceUtility.setUserPreference(preferenceExtKey, m);
		UserPreferenceUtility.setUserPreference(preferenceMsgKey, m);
		UserPreferenceUtility.setUserPreference(preferenceHistKey, 
			new Integer(10));
		UserPreferenceUtility.setUserPreference(preferenceDefaults, m);
			
		// setText goes through HistoryTextListener, so the accepted digits set isModified.
		// setSelected on the checkbox fires no ActionEvent, so CheckBoxStateListener is not
		// called.
		txt_history.setText("10");
		chk_delExt.setSelected(false);
		middleLabel.setDisabledTextColor(PreferenceManager.getPreferenceManager().getForegroundColor());
		middleLabel.setBackground(PreferenceManager.getPreferenceManager().getBackgroundColor());
		middleLabel.validate();

		centerLabel.setDisabledTextColor(PreferenceManager.getPreferenceManager().getForegroundColor());
		centerLabel.setBackground(PreferenceManager.getPreferenceManager().getBackgroundColor());
		centerLabel.validate();

		bottomLabel.setDisabledTextColor(PreferenceManager.getPreferenceManager().getForegroundColor());
		bottomLabel.setBackground(PreferenceManager.getPreferenceManager().getBackgroundColor());
		bottomLabel.validate();

		preferenceLabel.setDisabledTextColor(PreferenceManager.getPreferenceManager().getForegroundColor());
		preferenceLabel.setBackground(PreferenceManager.getPreferenceManager().getBackgroundColor());
		preferenceLabel.validate();
		}

	public String getTitle()
	{
		return I18NUtility.getLocalString("TITLE.EXTENSION_PREFERENCE");
	}
	
	public String getTooltip()
	{
		return I18NUtility.getLocalString("TOOLTIP.EXTENSION_PREFERENCE");
	}

	public Icon getIcon()
	{

		// The page supplies no icon.
		return null;
	}


	public JComponent getComponent()
	{
		// The panel itself is what the dialog places in its tab.
		return(this);
	}


	/**
	 * Makes isModified follow the checkbox, so unticking clears the flag even after a digit was
	 * typed in the history field.
	 */
	private class  CheckBoxStateListener implements ActionListener
	{

		public void actionPerformed(ActionEvent ev)
		{
			JCheckBox source =(JCheckBox) ev.getSource();
			if (source.isSelected()) {
				isModified = true;
			} else { 
				isModified = false;
			}		
		}
	}

/*******************************************************************************
 * User should be able to enter numbers from 0 to 99 for "Number of history".
 ******************************************************************************/

	private static class HistoryTextListener extends PlainDocument
	{
		/**
		 * This nested class is static, so it keeps an explicit reference to the page to read
		 * txt_history and set isModified.
		 */
		private final LocalStore store;
	
		private HistoryTextListener(LocalStore st)
		{
			store = st;
		}
/******************************************************************************
 * Override the insert method so that if user enter characters other than 
 * numbers, they are ignored. Also it does not allow user to enter more than
 * two digits.
 *****************************************************************************/

		public void insertString(int offset, String str, AttributeSet a) 
		throws BadLocationException
		{
			// Keeps only digit characters, in order, and inserts them as one string. Example:
			// pasting "a1b" into an empty field inserts "1".
			int i ;
			char [] charArr = str.toCharArray();
	
			char[] tempCharArr = new char[charArr.length];
			int index = 0;
			for (i = 0; i < tempCharArr.length; i++) {
				if (Character.isDigit(charArr[i]) && 
				    2 > store.txt_history.getText().length()) {
					tempCharArr[index] = charArr[i];
					index++;
					store.isModified = true;   
				} 
			}
			// When no character passes, an empty string is inserted, which leaves the text
			// unchanged.
			super.insertString(offset, new String(tempCharArr, 0, index), a);
		}
	}
}
