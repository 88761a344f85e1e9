/*
 * Provides a page with two exit options, clearing extensions and clearing message catalogs, plus
 * buttons that purge either one immediately and a field for the number of history items. The
 * constructor reads the three stored values into fields, init builds the controls, and resetState
 * copies the fields into the controls. onOk copies the controls back into the fields and the
 * preference store. A later reset therefore returns to the last saved values rather than those
 * read at construction.
 */
package vrts.ob.gui.core.preferences;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import vrts.ob.gui.core.integration.ExtensionPurger;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.UserPreferenceUtility;

/**
 * <p>Title: Extension Preference </p>
 * <p>Description: Preferences for the User on how to deal with extensions
 * like whether to clear them on exit or not etc.</p>
 */

public class ExtensionPreference
    extends JPanel
    implements IPreferencePage
{
    /**
     * Last loaded or saved values; resetState displays these fields and onOk updates them.
     */
    private boolean clearExtOnExit;
    private boolean clearMsgOnExit;
    /**
     * Preference store keys. onOk stores the extension and message values as Boolean and the
     * history count as Integer.
     */
    public static final String preferenceExtKey = "EXTENSION_PREFERENCE";
    public static final String preferenceMsgKey = "MESSAGE_PREFERENCE";
    public static final String preferenceHistKey = "HISTORY_PREFERENCE";
    private JCheckBox clearExtensions;
    private JButton purgeExtNow;
    private JCheckBox clearMessage;
    private JButton purgeMsgNow;
    private JTextField historyItems;
    private int no_history;
    private JLabel historyText;

    /**
     * constructor <br>
     *
     */

    public ExtensionPreference() {
        // take the value if already saved.
        Object value = UserPreferenceUtility.getUserPreference(
            preferenceExtKey);
        // A missing value means false; a stored value must be a Boolean for this cast to succeed.
        if (value == null) {
            clearExtOnExit = false;
        }
        else {
            clearExtOnExit = ( (Boolean) value).booleanValue();
        }
        value = UserPreferenceUtility.getUserPreference(
            preferenceMsgKey);
        if (value == null) {
            clearMsgOnExit = false;
        }
        else {
            clearMsgOnExit = ( (Boolean) value).booleanValue();
        }
        // get the history no
        Object hist = UserPreferenceUtility.getUserPreference(
            preferenceHistKey);
        // With no stored count the page uses 10 items; a stored value must be an Integer.
        if (hist == null) {
            no_history = 10; // deafult 10 items.
        }
        else {
            no_history = ( (Integer) hist).intValue();
        }
        init();

    }

    /**
     * initailizes the panel
     */

    private void init() {
        setLayout(new BorderLayout() );

        JPanel main = new JPanel(new GridLayout(2, 1) );
        JPanel ext = new JPanel(new GridLayout(2, 1) );

        clearExtensions = new JCheckBox(I18NUtility.getLocalString(
            "CHECK.DELETE_EXTENSIONS.STR"), clearExtOnExit);
        clearExtensions.setMnemonic(I18NUtility.getMnemonic("CHECK.DELETE_EXTENSIONS.STR.MNEMONIC"));
        purgeExtNow = new JButton(I18NUtility.getLocalString(
            "BTN.DELETE_EXTENSIONS_NOW"));
        purgeExtNow.setMnemonic(I18NUtility.getMnemonic
            ("BTN.DELETE_EXTENSIONS_NOW.MNEMONIC"));
        // Purging runs as soon as the button is clicked and does not depend on OK or on the
        // checkbox.
        purgeExtNow.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                ExtensionPurger.purgeExtensionsNow();
            }
        });
        ext.add(clearExtensions);
        ext.add(purgeExtNow);
        ext.setBorder(BorderFactory.createTitledBorder(I18NUtility.getLocalString(
            "BORDER.EXTENSION")));
        JPanel msg = new JPanel(new GridLayout(2, 1) );
        clearMessage = new JCheckBox(I18NUtility.getLocalString(
            "CHECK.DELETE_MSGCATS.STR"), clearMsgOnExit);
        clearMessage.setMnemonic(I18NUtility.getMnemonic("CHECK.DELETE_MSGCATS.STR.MNEMONIC"));
        purgeMsgNow = new JButton(I18NUtility.getLocalString(
            "BTN.DELETE_MSGCATS_NOW"));
        purgeMsgNow.setMnemonic(I18NUtility.getMnemonic
            ("BTN.DELETE_MSGCATS_NOW.MNEMONIC"));
        purgeMsgNow.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                ExtensionPurger.purgeCatalogsNow();
            }
        });
        msg.add(clearMessage);
        msg.add(purgeMsgNow);
        msg.setBorder(BorderFactory.createTitledBorder(I18NUtility.getLocalString(
            "BORDER.MSGCATS")));
        main.add(ext);
        main.add(msg);

        JPanel history = new JPanel(new FlowLayout(FlowLayout.LEFT));
        history.setBorder(BorderFactory.createTitledBorder(I18NUtility.getLocalString(
            "BORDER.HISTORY")));
        historyText = new JLabel(I18NUtility.getLocalString(
            "LABEL.NO_HISTORY") + ": ");
        historyText.setDisplayedMnemonic(I18NUtility.getMnemonic("LABEL.NO_HISTORY.MNEMONIC"));
        // The field is five columns wide; resetState sets its text again from no_history.
        historyItems = new JTextField(Integer.toString(no_history), 5);
        history.add(historyText);
        history.add(historyItems);
        historyText.setLabelFor(historyItems);
        historyText.setRequestFocusEnabled(true);
        historyText.setNextFocusableComponent(historyItems);

        add(main, BorderLayout.NORTH);
        add(history, BorderLayout.SOUTH);
        // Fills the controls only after every one of them exists.
        resetState();
    }

    /**
     * reset all the components back
     */

    private void resetState() {
        clearExtensions.setSelected(clearExtOnExit);
        clearMessage.setSelected(clearMsgOnExit);
        historyItems.setText(Integer.toString(no_history));
    }

    private void setTabOrder() {
    }

    /**
     * ok implementation
     */

    public void onOk() {
        // get the values from the controls
        clearExtOnExit = clearExtensions.isSelected();
        // The fields are updated before storing, so a later onReset shows these values.
        clearMsgOnExit = clearMessage.isSelected();

        UserPreferenceUtility.setUserPreference(
            preferenceExtKey, new Boolean(clearExtOnExit));
        UserPreferenceUtility.setUserPreference(
            preferenceMsgKey, new Boolean(clearMsgOnExit));

        // Any parse failure stores 10 instead, for example empty text, "abc" or " 15" with a
        // leading space. Any integer that parses, including 0 or a negative number, is stored as
        // typed.
        try{ no_history = Integer.parseInt(historyItems.getText());
        }
        catch (Exception ex) {
            // invalid no set default 10 items.
            no_history = 10;
        }
        UserPreferenceUtility.setUserPreference(
            preferenceHistKey, new Integer(no_history));
    }

    public void onReset() {
        resetState();
    }

    public void onSystemDefaults() {

    }

    public String getTitle() {
        return I18NUtility.getLocalString("TITLE.EXTENSION_PREFERENCE");
    }

    public String getTooltip() {
        return I18NUtility.getLocalString("TOOLTIP.EXTENSION_PREFERENCE");
    }

    public Icon getIcon() {
        return null;
    }

    public JComponent getComponent() {
        return this;
    }
}
