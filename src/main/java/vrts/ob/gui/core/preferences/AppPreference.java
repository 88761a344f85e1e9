/*
 * Builds a preference page for the application toolbars: one radio group chooses icons only or
 * icons with text, and another chooses where toolbar text sits. The page loads its controls from
 * the user preference store under TOOL_KEY and TOOL_TEXT_KEY. On OK it writes them back, refreshes
 * the UI through the controller and revalidates every application toolbar. The static mapping
 * methods turn the stored strings into a display mode and a SwingConstants position without
 * building the page. A change listener disables the placement buttons while icons only is
 * selected.
 */
package vrts.ob.gui.core.preferences;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import vrts.ob.gui.core.Controller;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.UserPreferenceUtility;

/**
 * <p>Title: Application Preferences</p>
 * <p>Description: Preference for user to set the application preference of toolbar</p>
 */

public class AppPreference
    extends JPanel
    implements IPreferencePage
{
    /**
     * Stored string codes for the display mode; ICON_ONLYI and ICON_TEXTI are the matching int
     * values that getToolMapping returns, so "0" maps to 0 and "2" maps to 2.
     */
    public static final String ICON_ONLY = "0";
    public static final String ICON_TEXT = "2";
    public static final String TOOL_KEY = "Tool";
    public static final int ICON_ONLYI = 0;
    public static final int ICON_TEXTI = 2;
    /**
     * Stored codes for text placement, kept as strings. They are not SwingConstants values;
     * getToolTextLocationMapping translates them, for example "2" (right) to TRAILING.
     */
    public static final String TEXT_TOP = "0";
    public static final String TEXT_BOTTOM = "1";
    public static final String TEXT_RIGHT = "2";
    public static final String TEXT_LEFT = "3";
    public static final String TOOL_TEXT_KEY = "ToolText";
    private JRadioButton rd_iconsOnly;
    private JRadioButton rd_iconsText;
    private JCheckBox saveCheckBox;
    private JRadioButton top;
    private JRadioButton bottom;
    private JRadioButton left;
    private JRadioButton right;

    public AppPreference() {
        setLayout(new BorderLayout());
        JPanel toolBarPanel = new JPanel();
        toolBarPanel.setBorder(BorderFactory.createTitledBorder(I18NUtility.
            getLocalString("TITLE.TOOLBAR")));
        rd_iconsOnly = new JRadioButton(I18NUtility.getLocalString(
            "RADIO.ICONS_ONLY"));
        rd_iconsOnly.setMnemonic(I18NUtility.getMnemonic(
            "RADIO.ICONS_ONLY.MNEMONIC"));
        rd_iconsText = new JRadioButton(I18NUtility.getLocalString(
            "RADIO.ICONS_TEXT"));
        rd_iconsText.setMnemonic(I18NUtility.getMnemonic(
            "RADIO.ICONS_TEXT.MNEMONIC"));
        ButtonGroup btnGroup = new ButtonGroup();
        btnGroup.add(rd_iconsOnly);
        btnGroup.add(rd_iconsText);
        // One listener serves both mode buttons. It is attached before resetState runs, so the
        // initial selection already sets the enabled state of the placement buttons.
        StateChangeListener changeListener = new StateChangeListener();
        rd_iconsOnly.addChangeListener(changeListener);
        rd_iconsText.addChangeListener(changeListener);
        toolBarPanel.setLayout(new GridLayout(2, 1));
        toolBarPanel.add(rd_iconsOnly);
        toolBarPanel.add(rd_iconsText);

        add(toolBarPanel, BorderLayout.NORTH);
        JPanel textContainer = new JPanel();
        textContainer.setBorder(BorderFactory.createTitledBorder(I18NUtility.
            getLocalString("TITLE.TOOLBAR_TEXT_PLACEMENT")));
        // A 2 by 2 grid filled in add order puts top and bottom on the first row and left and
        // right on the second.
        textContainer.setLayout(new GridLayout(2, 2));
        top = new JRadioButton(I18NUtility.getLocalString("CHECK.TEXT_TOP"));
        top.setMnemonic(I18NUtility.getMnemonic("CHECK.TEXT_TOP.MNEMONIC"));
        bottom = new JRadioButton(I18NUtility.getLocalString("CHECK.TEXT_BOTTOM"));
        bottom.setMnemonic(I18NUtility.getMnemonic("CHECK.TEXT_BOTTOM.MNEMONIC"));
        left = new JRadioButton(I18NUtility.getLocalString("CHECK.TEXT_LEFT"));
        left.setMnemonic(I18NUtility.getMnemonic("CHECK.TEXT_LEFT.MNEMONIC"));
        right = new JRadioButton(I18NUtility.getLocalString("CHECK.TEXT_RIGHT"));
        right.setMnemonic(I18NUtility.getMnemonic("CHECK.TEXT_RIGHT.MNEMONIC"));
        textContainer.add(top);
        textContainer.add(bottom);
        textContainer.add(left);
        textContainer.add(right);
        // A separate group makes the four placement choices mutually exclusive without affecting
        // the mode group.
        ButtonGroup btnGroup1 = new ButtonGroup();
        btnGroup1.add(top);
        btnGroup1.add(bottom);
        btnGroup1.add(left);
        btnGroup1.add(right);
        add(textContainer, BorderLayout.CENTER);
        JPanel msgPanel = new JPanel();
        msgPanel.setBorder(BorderFactory.createTitledBorder(I18NUtility.
            getLocalString("TITLE.SAVE_PREFERENCES")));

        // Stored values are loaded last, once every button and listener exists.
        resetState();
    }

    /**
     * Enables the text placement buttons only while icons are shown
     * together with text.
     */
    private class StateChangeListener
        implements ChangeListener
    {
        /**
         * Swing fires ChangeEvents for any button model change, such as rollover or press, not
         * only selection. The method therefore reads the current selection instead of the event.
         * Selecting icons only disables all four placement buttons, and selecting icons with text
         * enables them.
         */
        public void stateChanged(final ChangeEvent e) {
            if (rd_iconsOnly.isSelected() == true) {

                top.setEnabled(false);
                bottom.setEnabled(false);
                left.setEnabled(false);
                right.setEnabled(false);
            }
            else {
                top.setEnabled(true);
                bottom.setEnabled(true);
                left.setEnabled(true);
                right.setEnabled(true);
            }
        }
    }

    private void setTabOrder() {}

    /**
     * Selects buttons from the stored codes. A missing key picks the defaults, icons only and
     * bottom. An unrecognised code selects nothing, so the group keeps whatever selection it
     * already had.
     */
    private void resetState() {
        String val = null;
        Object value = UserPreferenceUtility.getUserPreference(TOOL_KEY);
        if (value != null) {
            val = value.toString();
        }
        if (val == null) {
            rd_iconsOnly.setSelected(true);
        }
        else if (val.equals(ICON_ONLY)) {
            rd_iconsOnly.setSelected(true);

        }
        else if (val.equals(ICON_TEXT)) {
            rd_iconsText.setSelected(true);

        }
        String textPlace = null;
        value = UserPreferenceUtility.getUserPreference(TOOL_TEXT_KEY);
        if (value != null) {
            textPlace = value.toString();
        }
        if (textPlace == null) {
            bottom.setSelected(true);
        }
        else if (textPlace.equals(TEXT_TOP)) {
            top.setSelected(true);
        }
        else if (textPlace.equals(TEXT_BOTTOM)) {
            bottom.setSelected(true);
        }
        else if (textPlace.equals(TEXT_LEFT)) {
            left.setSelected(true);
        }
        else if (textPlace.equals(TEXT_RIGHT)) {
            right.setSelected(true);
        }
    }

    /**
     * Reads the stored mode without needing a page instance. A missing key or "0" gives
     * ICON_ONLYI; any other stored string, even an unknown one, gives ICON_TEXTI.
     */
    public static int getToolMapping() {
        String val = null;
        Object value = UserPreferenceUtility.getUserPreference(TOOL_KEY);
        if (value != null) {
            val = value.toString();
        }
        if (val == null) {
            return ICON_ONLYI;
        }
        else {
            if (val.equals(ICON_ONLY)) {
                return ICON_ONLYI;
            }
            else {
                return ICON_TEXTI;
            }
        }
    }

    /**
     * Translates the stored placement code into a SwingConstants position. Left and right become
     * LEADING and TRAILING, which follow component orientation, so they swap sides in a
     * right-to-left layout. Missing or unknown codes fall back to BOTTOM.
     */
    public static int getToolTextLocationMapping() {
        String val = null;
        Object value = UserPreferenceUtility.getUserPreference(TOOL_TEXT_KEY);
        if (value != null) {
            val = value.toString();
        }
        if (val == null) {
            return SwingConstants.BOTTOM;
        }
        else if (val.equals(TEXT_TOP)) {
            return SwingConstants.TOP;
        }
        else if (val.equals(TEXT_RIGHT)) {
            return SwingConstants.TRAILING;
        }
        else if (val.equals(TEXT_LEFT)) {
            return SwingConstants.LEADING;
        }
        else if (val.equals(TEXT_BOTTOM)) {
            return SwingConstants.BOTTOM;
        }
        return SwingConstants.BOTTOM;
    }

    public JComponent getComponent() {
        return this;
    }

    public Icon getIcon() {
        return null;
    }

    public String getTooltip() {
        return I18NUtility.getLocalString("TOOLTIP.APPLICATION_PREFERENCES");
    }

    public String getTitle() {
        return I18NUtility.getLocalString("TITLE.APPLICATION_PREFERENCES");
    }

    /**
     * Discards unsaved choices by reloading the buttons from the preference store.
     */
    public void onReset() {
        resetState();
    }

    public void onDefaults() {}

    public void onOk() {
        // The key is removed first, so if no mode button is selected nothing is stored.
        // getToolMapping then falls back to ICON_ONLYI.
        UserPreferenceUtility.removeUserPreference(AppPreference.TOOL_KEY);
        if (rd_iconsOnly.isSelected() == true) {
            UserPreferenceUtility.setUserPreference(AppPreference.TOOL_KEY, AppPreference.ICON_ONLY);
        }
        else if (rd_iconsText.isSelected() == true) {
            UserPreferenceUtility.setUserPreference(AppPreference.TOOL_KEY,
                AppPreference.ICON_TEXT);
        }
        // Placement uses the same remove-then-set pattern; with no selection the key stays absent
        // and readers get BOTTOM.
        UserPreferenceUtility.removeUserPreference(AppPreference.TOOL_TEXT_KEY);
        if (top.isSelected() == true) {
            UserPreferenceUtility.setUserPreference(AppPreference.TOOL_TEXT_KEY,
                AppPreference.TEXT_TOP);
        }
        else if (bottom.isSelected() == true) {
            UserPreferenceUtility.setUserPreference(AppPreference.TOOL_TEXT_KEY,
                AppPreference.TEXT_BOTTOM);
        }
        else if (right.isSelected() == true) {
            UserPreferenceUtility.setUserPreference(AppPreference.TOOL_TEXT_KEY,
                AppPreference.TEXT_RIGHT);
        }
        else if (left.isSelected() == true) {
            UserPreferenceUtility.setUserPreference(AppPreference.TOOL_TEXT_KEY,
                AppPreference.TEXT_LEFT);
        }
        // Both preferences are written before this refresh and the toolbar loop run.
        Controller.getController().rectifyUI();
        JToolBar bar;
        Vector toolBars = Environment.getRuntimeContainer().
                          getAppToolbars().getToolBars();
        // Each element of the vector is cast to JToolBar, and revalidate marks that toolbar for a
        // fresh layout pass.
        for (int i = 0; i < toolBars.size(); i++) {
            bar = (JToolBar) toolBars.elementAt(i);
            bar.revalidate();
        }
    }

    public void onSystemDefaults() {}

}
