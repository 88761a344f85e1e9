/*
 * Keeps the application's Swing look settings in one lazily created shared instance that pushes
 * key/value tables into UIManager's defaults. At construction it builds a default table from the
 * current look-and-feel values, adding Windows system metrics when they are available, and applies
 * it. It then reads the saved user table from a preference file and applies that on top, so saved
 * choices win, and setUIKeys installs derived icons and UI delegate classes. The public setters
 * write into the user table and reapply it. refresh pushes the new defaults into the component
 * trees and notifies weakly held listeners, and shutdown writes the user table back to the file
 * when saving on exit is enabled.
 */
package vrts.ob.gui.core.preferences;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;

import vrts.common.ui.border.VLineBorder;
import vrts.common.ui.util.DialogUtility;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.VIPToolBar;
import vrts.ob.gui.core.event.WeakComparableReference;
import vrts.ob.gui.help.VRTSHelp;
import vrts.ob.gui.isis.ISISSkin;
import vrts.ob.gui.plaf.common.VCheckBoxIcon;
import vrts.ob.gui.plaf.common.VCheckBoxMenuItemIcon;
import vrts.ob.gui.plaf.common.VCommonTreeUI;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.SystemProperties;
import vrts.ob.gui.widgets.property.PropertyDialog;

/**
 * Reach the shared instance through getPreferenceManager, since the constructor is private. Two
 * tables matter here: userPreferences, which is saved and reapplied, and osd, the computed
 * defaults handed out by getOSDefaults.
 */
public class PreferenceManager {
    /**
     * Root of the component tree that setParentComponent and refresh redraw. refresh also
     * invalidates it, so it must be set before refresh runs.
     */
    private Component parentComponent;
    private Component additionalComponent;

    /**
     * keeps info on whether user wants to save changes
     */
    boolean saveOnExit = true;
    /**
     * Single instance, created on the first call to getPreferenceManager.
     */
    private static PreferenceManager prefs;

    /**
     * Saved preference keys mapped to Swing default values such as Colors, Fonts, Integers and
     * Strings. loadPreferences or setUserPreferences replace it as a whole, and savePreferences
     * serializes it as a whole. Hashtable rejects null values, so every setter that writes here
     * needs a non-null argument.
     */
    Hashtable userPreferences = new Hashtable();
    /**
     * The UIManager defaults table captured in the constructor. The font and menu getters read
     * from it, while applyPreferences writes to whatever UIManager.getDefaults returns at that
     * moment.
     */
    private UIDefaults defSettings;

    /**
     * The last dialog built by getPreferencesDialog; it is null until that method has run.
     */
    private PreferencesDialog dlg;

    private String LF_PREF = "LookF";

    /**
     * The computed defaults table from loadOBGUIDefaults, taken before the saved user table is
     * applied on top.
     */
    private Hashtable osd; // os default

    /**
     * Reassigned from the current skin each time getPreferencesDialog runs.
     */
    private ISISSkin m_skin;
    private SystemProperties m_sysPro;
    /**
     * Read once from the os.name property. Each Windows check in the instance methods tests it
     * with indexOf.
     */
    public String osName = "";
    /**
     * Lower bound in pixels for Tree.rowHeight, used by setViewFont and loadWindowsDefaults.
     */
    private int MINIMUM_ROW_HEIGHT = 16;
    /**
     * Extra preference pages registered by other code. getPreferencesDialog adds them as tabs, in
     * insertion order, after the built-in tabs.
     */
    private Vector m_additionalPages;
    /**
     * Holds WeakComparableReference wrappers around listeners, so registering a listener does not
     * keep it alive. refresh drops any wrapper whose referent has been collected.
     */
    private Vector m_ListenerStore;

    /**
     * The steps run in a fixed order. The system properties must exist before loadOBGUIDefaults
     * can add Windows metrics. The computed defaults are applied before the saved table, so saved
     * values override them. setUIKeys runs last.
     */
    private PreferenceManager() {
        osName = System.getProperty("os.name");

        // m_sysPro is only assigned on Windows, and stays null if getSystemProperties throws an
        // Error. Every later use of m_sysPro sits behind the same "Windows" check and a null check.
        if (osName.indexOf("Windows") != -1) {
            try {
                m_sysPro = SystemProperties.getSystemProperties();
            } catch (Error e) {
                Debug.write(e);
            }
        }

        m_additionalPages = new Vector();
        m_ListenerStore = new Vector();

        defSettings = UIManager.getDefaults();

        loadOBGUIDefaults();

        // When getPrefInputStream returns null, nothing is loaded and the computed defaults stay
        // in effect.
        PreferenceFileStreams pfs = new PreferenceFileStreams();
        ObjectInputStream ois = pfs.getPrefInputStream();

        if (ois != null) {
            loadPreferences(ois);
        }

        setUIKeys();
    }

    /**
     * The first call builds the instance and runs the whole constructor sequence; later calls
     * return that same object.
     */
    public static PreferenceManager getPreferenceManager() {
        if (prefs == null) {
            prefs = new PreferenceManager();
        }

        return prefs;
    }

    /**
     * Replaces userPreferences with the table read from the stream, then applies it to the
     * UIManager defaults. If the read or the Hashtable cast fails, the exception is logged and
     * userPreferences keeps its earlier table.
     */
    public void loadPreferences(ObjectInputStream ois) {
        try {
            userPreferences = (Hashtable) ois.readObject();

            // The stream is closed here only when os.name contains Windows; on other systems this
            // method leaves it open.
            if ((System.getProperty("os.name")).indexOf("Windows") != -1) {
                ois.close();
            }

            applyPreferences(userPreferences);
            Debug.write("loaded prefs from home dir");
        } catch (Exception e) {
            Debug.write("Prefs.loadPrefs: can't load prefs: " + e);
            Debug.write(e);
        }
    }

    /**
     * Writes the whole user table as one serialized object and then closes the stream;
     * loadPreferences casts that object back to Hashtable. Every stored value must be
     * serializable. If one is not, writeObject throws an IOException, which is logged.
     */
    public void savePreferences(ObjectOutputStream oos) {
        try {
            oos.writeObject(userPreferences);
            oos.close();
        } catch (IOException ie) {
            Debug.write("Prefs: error saving preferences file: " + ie);
            Debug.write(ie);
        }
    }

    /**
     * Writes one color under every key the app treats as the general surface color, plus
     * OBGBackgroundColor, which getBackgroundColor reads back. Separator.background is set to
     * white whatever c is. Panel.background and TableHeader.background are each put twice with the
     * same value.
     */
    private void setBackgroundColor(Hashtable u, Color c) {
        u.put("OBGBackgroundColor", c);
        u.put("window", c);

        u.put("Button.background", c);
        u.put("CheckBox.background", c);
        u.put("RadioButton.background", c);
        u.put("ToggleButton.background", c);
        u.put("TableHeader.background", c);
        u.put("Slider.background", c);
        u.put("ProgressBar.background", c);
        u.put("ComboBox.listBackground", c);
        u.put("DesktopIcon.background", c);
        u.put("Label.background", c);

        u.put("ScrollBar.background", c);
        u.put("ScrollPane.background", c);
        u.put("ScrollBar.track", c);
        u.put("ScrollBar.thumb", c);
        u.put("Panel.background", c);
        u.put("TabbedPane.background", c);
        u.put("TabbedPane.tabAreaBackground", c);
        u.put("TabbedPane.selected", c);
        u.put("TabbedPane.selectHighlight", c);
        u.put("TabAreaBackground", c);

        u.put("Separator.background", Color.white);

        u.put("RadioButtonMenuItem.background", c);
        u.put("ToolBar.background", c);
        u.put("ToolBar.floatingBackground", c);
        u.put("ToolBar.dockingBackground", c);

        u.put("Panel.background", c);
        u.put("Colorchooser.background", c);
        u.put("InternalFrame.activeTitleBackground", c);
        u.put("OptionPane.background", c);
        u.put("TableHeader.background", c);
        u.put("Viewport.background", c);
        u.put("SplitPane.background", c);
        u.put("activeCaption", c);
    }

    /**
     * Writes c under the general text-color keys and OBGForegroundColor. setViewTextColor also
     * writes ComboBox.foreground and List.foreground, so whichever of the two runs last decides
     * those keys.
     */
    private void setForegroundColor(Hashtable u, Color c) {
        u.put("OBGForegroundColor", c);

        u.put("ComboBox.foreground", c);
        u.put("List.foreground", c);
        u.put("OptionPane.messageForeground", c);
        u.put("TitledBorder.titleColor", c);

        u.put("Button.foreground", c);
        u.put("CheckBox.foreground", c);
        u.put("RadioButton.foreground", c);
        u.put("ToggleButton.foreground", c);
        u.put("TableHeader.foreground", c);
        u.put("Slider.foreground", c);
        u.put("ScrollBar.foreground", c);
        u.put("ScrollPane.foreground", c);
        u.put("ComboBox.foreground", c);
        u.put("ComboBox.listForeground", c);
	u.put("DesktopIcon.foreground", c);
	u.put("Label.foreground", c);
	u.put("TabbedPane.foreground", c);
	u.put("Menu.acceleratorForeground", c);
	u.put("MenuItem.acceleratorForeground", c);
	// The cast assumes Menu.background is already present in UIManager defaults and is a
	// Color. A null value here would throw inside getDarkerShade.
	u.put("Separator.foreground", getDarkerShade((Color) UIManager.getDefaults().get("Menu.background"), 3));
	u.put("CheckBoxMenuItem.acceleratorForeground", c);
	u.put("RadioButtonMenuItem.foreground", c);
	u.put("RadioButtonMenuItem.acceleratorForeground", c);
	u.put("ToolBar.foreground", c);
	u.put("ToolBar.dockingForeground", c);
	u.put("ToolBar.floatingForeground", c);
	u.put("activeCaptionText", c);        
    }

    /**
     * Moves the color n tenths toward full saturation and toward black in HSB space, keeping the
     * hue. With n = 3 the step is 0.3: saturation 0.5 becomes 0.8 and brightness 0.9 becomes 0.6,
     * while saturation 0.75 clamps to 1 and brightness 0.2 clamps to 0. c must not be null, and
     * any n of 10 or more gives a fully saturated black.
     */
    public static Color getDarkerShade(Color c, int n) {
        float value = (float) 0.1 * n;
        float[] hsbValues =
                Color.RGBtoHSB(c.getRed(), c.getGreen(), c.getBlue(), null);

        if (hsbValues[1] >= 1 - value) {
            hsbValues[1] = 1;
        } else {
            hsbValues[1] += value;
        }

        if (hsbValues[2] <= value) {
            hsbValues[2] = 0;
        } else {
            hsbValues[2] -= value;
        }

        return Color.getHSBColor(hsbValues[0], hsbValues[1], hsbValues[2]);
    }

    /**
     * Mirror of getDarkerShade: brightness rises and saturation falls by n tenths, each clamped to
     * the 0..1 range. With n = 2, brightness 0.5 becomes 0.7, and saturation 0.15 drops to 0
     * because it is not above 0.2.
     */
    public static Color getBrighterShade(Color c, int n) {
        float value = (float) 0.1 * n;
        float[] hsbValues =
                Color.RGBtoHSB(c.getRed(), c.getGreen(), c.getBlue(), null);

        if (hsbValues[2] >= 1 - value) {
            hsbValues[2] = 1;
        } else {
            hsbValues[2] += value;
        }

        if (hsbValues[1] <= value) {
            hsbValues[1] = 0;
        } else {
            hsbValues[1] -= value;
        }

        return Color.getHSBColor(hsbValues[0], hsbValues[1], hsbValues[2]);
    }

    /**
     * Sets the background of the data views (tables, trees, lists and text components) and
     * OBGViewColor, which getViewColor returns.
     */
    private void setViewColor(Hashtable u, Color c) {
        u.put("OBGViewColor", c);
        u.put("Table.background", c);
        u.put("Tree.background", c);
        u.put("Tree.textBackground", c);
        u.put("TextArea.background", c);
        u.put("TextPane.background", c);
        u.put("EditorPane.background", c);
        u.put("List.background", c);
        u.put("ComboBox.background", c);
        u.put("TextField.background", c);
        u.put("PasswordField.background", c);
    }

    /**
     * OBGViewForeColor is written here, but getViewTextColor reads Tree.foreground instead; after
     * this call both keys hold the same color.
     */
    private void setViewTextColor(Hashtable u, Color c) {
        u.put("OBGViewForeColor", c);
        u.put("Table.foreground", c);
        u.put("Tree.foreground", c);
        u.put("EditorPane.foreground", c);
        u.put("Tree.textForeground", c);
        u.put("TextArea.foreground", c);
        u.put("TextPane.foreground", c);
        u.put("List.foreground", c);
        u.put("ComboBox.foreground", c);
        u.put("TextField.foreground", c);
        u.put("PasswordField.foreground", c);
    }

    /**
     * Besides the selection backgrounds, the color also becomes ProgressBar.foreground, so
     * progress bars fill in the selection color.
     */
    private void setSelectionColor(Hashtable u, Color c) {
        u.put("OBGSelectionColor", c);
        u.put("TextField.selectionBackground", c);
        u.put("Tree.selectionBackground", c);
        u.put("Table.focusCellBackground", c);
        u.put("Table.selectionBackground", c);
        u.put("TextPane.selectionBackground", c);
        u.put("EditorPane.selectionBackground", c);
        u.put("ProgressBar.selectionBackground", c);
        u.put("ComboBox.selectionBackground", c);
        u.put("Menu.selectionBackground", c);
        u.put("MenuItem.selectionBackground", c);
        u.put("CheckBoxMenuItem.selectionBackground", c);
        u.put("RadioButtonMenuItem.selectionBackground", c);
        u.put("ProgressBar.foreground", c);
    }

    /**
     * Tree.selectionBorderColor gets the selection text color too, so the tree's selection outline
     * matches the selected text.
     */
    private void setSelectionForeground(Hashtable u, Color c) {
        u.put("OBGSelectionForeground", c);
        u.put("Tree.selectionForeground", c);
        u.put("Tree.selectionBorderColor", c);
        u.put("Table.focusCellForeground", c);
        u.put("TextField.selectionForeground", c);
        u.put("Table.selectionForeground", c);
        u.put("TextPane.selectionForeground", c);
        u.put("EditorPane.selectionForeground", c);
        u.put("ProgressBar.selectionForeground", c);
        u.put("ComboBox.selectionForeground", c);
        u.put("Menu.selectionForeground", c);
        u.put("Menu.acceleratorSelectionForeground", c);
        u.put("MenuItem.selectionForeground", c);
        u.put("MenuItem.acceleratorSelectionForeground", c);
        u.put("CheckBoxMenuItem.selectionForeground", c);
        u.put("CheckBoxMenuItem.acceleratorSelectionForeground", c);
        u.put("RadioButtonMenuItem.selectionForeground", c);
        u.put("RadioButtonMenuItem.acceleratorSelectionForeground", c);
    }

    /**
     * Stores the Boolean under PropertyModality; getOBGUIDefaults seeds that key with
     * PropertyDialog.MODAL.
     */
    private void setPropertyDialogModality(Hashtable u, Boolean b) {
        u.put("PropertyModality", b);
    }

    /**
     * Each public one-argument setter in this group writes into userPreferences and then reapplies
     * the whole table. The change is therefore saved by shutdown and is in the UIManager defaults
     * at once. Existing components pick it up when refresh updates their UI.
     */
    public void setBackgroundColor(Color c) {
        setBackgroundColor(userPreferences, c);
        applyUserPreferences();
    }

    public void setForegroundColor(Color c) {
        setForegroundColor(userPreferences, c);
        applyUserPreferences();
    }

    public void setViewColor(Color c) {
        setViewColor(userPreferences, c);
        applyUserPreferences();
    }

    public void setViewTextColor(Color c) {
        setViewTextColor(userPreferences, c);
        applyUserPreferences();
    }

    public void setSelectionColor(Color c) {
        setSelectionColor(userPreferences, c);
        applyUserPreferences();
    }

    public void setSelectionForeground(Color c) {
        setSelectionForeground(userPreferences, c);
        applyUserPreferences();
    }

    public void setPropertyDialogModality(Boolean b) {
        setPropertyDialogModality(userPreferences, b);
        applyUserPreferences();
    }

    /**
     * These getters read the live UIManager defaults, so they return the values from whichever
     * table was applied last: the computed defaults or the saved user values.
     */
    public Color getBackgroundColor() {
        return (Color) UIManager.getDefaults().get("OBGBackgroundColor");
    }

    public Color getForegroundColor() {
        return (Color) UIManager.getDefaults().get("OBGForegroundColor");
    }

    public Color getViewColor() {
        return (Color) UIManager.getDefaults().get("OBGViewColor");
    }

    /**
     * Unlike the neighbouring color getters, this one reads Tree.foreground rather than its own
     * OBG key.
     */
    public Color getViewTextColor() {
        return (Color) UIManager.getDefaults().get("Tree.foreground");
    }

    public Color getSelectionColor() {
        return (Color) UIManager.getDefaults().get("OBGSelectionColor");
    }

    public Color getSelectionForeground() {
        return (Color) UIManager.getDefaults().get("OBGSelectionForeground");
    }

    public void setMenuFont(Font f) {
        setMenuFont(userPreferences, f);
        applyUserPreferences();
    }

    /**
     * Also sets MenuItem.font. To give menu items a font different from menus, call
     * setMenuItemFont after this.
     */
    public void setMenuFont(Hashtable u, Font f) {
        u.put("Menu.font", f);
        u.put("MenuItem.font", f);
        u.put("MenuItem.acceleratorFont", f);
        u.put("CheckBoxMenuItem.font", f);
    }

    public void setMenuItemFont(Font f) {
        setMenuItemFont(userPreferences, f);
        applyUserPreferences();
    }

    public void setMenuItemFont(Hashtable u, Font f) {
        u.put("MenuItem.font", f);
    }

    public void setToolTipFont(Font f) {
        setToolTipFont(userPreferences, f);
        applyUserPreferences();
    }

    public void setToolTipFont(Hashtable u, Font f) {
        u.put("ToolTip.font", f);
    }

    /**
     * These font getters read defSettings, the table captured in the constructor, instead of
     * calling UIManager.getDefaults again.
     */
    public Font getMenuFont() {
        return (Font) defSettings.get("Menu.font");
    }

    public Font getMenuItemFont() {
        return (Font) defSettings.get("MenuItem.font");
    }

    public Font getToolTipFont() {
        return (Font) defSettings.get("ToolTip.font");
    }

    /**
     * Progress bars get a plain font one point smaller, so a 12-point bold f gives an 11-point
     * plain font, and their cell spacing and length are zeroed. Keys match exactly, so the
     * Combobox, Toolbar and CheckboxMenuItem spellings here are separate entries from ComboBox,
     * ToolBar and CheckBoxMenuItem.
     */
    private void setSystemFont(Hashtable u, Font f) {
        u.put("OBGSystemFont", f);
        u.put("Button.font", f);
        u.put("CheckBox.font", f);
        u.put("RadioButton.font", f);
        u.put("ToggleButton.font", f);
        u.put("ProgressBar.font", new Font(f.getName(), Font.PLAIN, f.getSize() - 1));
        u.put("ProgressBar.cellSpacing", new Integer(0));
	u.put("ProgressBar.cellLength", new Integer(0));
        u.put("Combobox.font", f);
        u.put("DeskTopIcon.font", f);
        u.put("TitledBorder.font", f);
	u.put("Label.font", f);
	u.put("TabbedPane.font", f);
	u.put("CheckboxMenuItem.font", f);
	u.put("RadioButtonMenuItem.font", f);
	u.put("CheckboxItemAccelerator.font", f);
	u.put("RadioButtonAccelerator.font", f);
	u.put("InternalFrame.font", f);
        u.put("Toolbar.font", f);
    }

    /**
     * Besides the fonts, sets Tree.rowHeight to the font's line height, but never below
     * MINIMUM_ROW_HEIGHT (16).
     */
    private void setViewFont(Hashtable u, Font f) {
        u.put("OBGViewFont", f);
        u.put("TextField.font", f);
        u.put("PasswordField.font", f);
        u.put("TextArea.font", f);
        u.put("TextPane.font", f);
        u.put("EditorPane.font", f);
        u.put("Table.font", f);
        u.put("Tree.font", f);
	u.put("TableHeader.font", f);
	u.put("ComboBox.font", f);
	u.put("List.font", f);
        int y = MINIMUM_ROW_HEIGHT;

        // A fresh JLabel supplies the FontMetrics for f, so the height is measured without any
        // component on screen. A font height of 19 gives a row height of 19, while a height of 14
        // stays at 16.
        int fontHeight = new JLabel().getFontMetrics(f).getHeight();
        if (fontHeight > MINIMUM_ROW_HEIGHT) {
            y = fontHeight;
        }

        u.put("Tree.rowHeight", new Integer(y));
    }

    private void setUserFont(Hashtable u, Font f) {
    }

    /**
     * OBGToolbarFont is the key that getToolbarFont reads.
     */
    private void setToolbarFont(Hashtable u, Font f) {
        u.put("OBGToolbarFont", f);
        u.put("Toolbar.font", f);
    }

    public void setViewFont(Font f) {
        setViewFont(userPreferences, f);
        applyUserPreferences();
    }

    public void setUserFont(Font f) {
        setUserFont(userPreferences, f);
        applyUserPreferences();
    }

    public Font getUserFont() {
        return (Font) UIManager.getDefaults().get("OBGUserFont");
    }

    /**
     * getViewFont and getSystemFont read a representative Swing key (Tree.font, Button.font)
     * rather than an OBG key. setViewFont and setSystemFont write each of those keys alongside the
     * OBG key.
     */
    public Font getViewFont() {
        return (Font) UIManager.getDefaults().get("Tree.font");
    }

    public void setSystemFont(Font f) {
        setSystemFont(userPreferences, f);
        applyUserPreferences();
    }

    public Font getSystemFont() {
        return (Font) UIManager.getDefaults().get("Button.font");
    }

    public void setToolbarFont(Font f) {
        setToolbarFont(userPreferences, f);
        applyUserPreferences();
    }

    public Font getToolbarFont() {
        return (Font) UIManager.getDefaults().get("OBGToolbarFont");
    }

    /**
     * Builds a new table from the current UIManager values. The button font and colors become the
     * system settings, the text field font the view font, the tree background the view color and
     * the menu selection colors the selection colors. Each value goes through the same setters
     * used for user choices, so all related keys are filled. Nothing is applied here. Every
     * looked-up default must exist, or a null reaches Hashtable.put or a Font call and a
     * NullPointerException is thrown.
     */
    public Hashtable getOBGUIDefaults() {
        UIDefaults uidef = UIManager.getDefaults();
        Hashtable h = new Hashtable();

        Font sysFont = uidef.getFont("Button.font");
        Font viewFont = uidef.getFont("TextField.font");
        Font toolTipFont = uidef.getFont("ToolTip.font");

        new Font("Dialog", Font.BOLD, 24);

        setSystemFont(h, sysFont);
        setViewFont(h, viewFont);
        setToolTipFont(h, toolTipFont);


        Color c = uidef.getColor("Button.background");
        Color d = uidef.getColor("Button.foreground");

        Color sbc = uidef.getColor("Menu.selectionBackground");
        Color sfc = uidef.getColor("Menu.selectionForeground");

        Color vb = uidef.getColor("Tree.background");

        Color menuback = uidef.getColor("Menu.background");
        Color menufore = uidef.getColor("Menu.foreground");


        Color tedBack = uidef.getColor("ToolTip.background");
        Color tedFore = uidef.getColor("ToolTip.foreground");

        setMenuBackground(h, menuback);
        setMenuForeground(h, menufore);
        setToolTipBackground(h, tedBack);
        setToolTipForeground(h, tedFore);

        // setForegroundColor reads Menu.background from UIManager, not from h, when it derives
        // Separator.foreground.
        setForegroundColor(h, d);
        setBackgroundColor(h, c);
        setSelectionColor(h, sbc);
        setSelectionForeground(h, sfc);
        setViewColor(h, vb);

        // These flags and the font size bounds are stored as Strings, not as Boolean or Integer
        // values.
        h.put("SaveOnExit", "true");
        h.put("ShowToolbar", "true");

        // min and max fonts

        h.put("FontMinSize", "8");
        h.put("FontMaxSize", "30");

        h.put("ObjectIcon", "gif location");
        h.put("LeafObjectIcon", "gif location");

        // The disabled-text keys are written only when getDisabledColor returns a color; otherwise
        // the look-and-feel's own disabled colors remain.
        Color dc = getDisabledColor(c);

        if (dc != null) {
            h.put("Menu.disabledForeground", dc);
            h.put("MenuItem.disabledForeground", dc);
            h.put("Label.disabledForeground", dc);
            h.put("ToggleButton.disabledSelectedText", dc);
            h.put("ComboBox.disabledForeground", dc);
            h.put("CheckBoxMenuItem.disabledForeground", dc);
            h.put("Button.disabledText", dc);
            h.put("RadioButton.disabledText", dc);
        }

        h.put("PropertyModality", PropertyDialog.MODAL);

        return h;
    }

    /**
     * Returns gray when any one channel of c is 20 or lower, and null otherwise. For example, (0,
     * 128, 255) gives gray because red is 0, while (200, 200, 200) gives null.
     */
    public Color getDisabledColor(Color c) {
        if ((c.getRed() <= 20) || (c.getGreen() <= 20) || (c.getBlue() <= 20)) {
            return Color.gray;
        }

        return null;
    }

    /**
     * Overwrites entries in h with values from the Windows system settings: caret blink rate,
     * fonts scaled by 1.3, scroll bar width, menu margins, tree icons and high-contrast borders.
     * Only Errors are caught and logged, so a runtime exception such as a NullPointerException
     * from a missing metric passes to the caller. m_sysPro must be non-null, which
     * loadOBGUIDefaults checks before calling.
     */
    public void loadWindowsDefaults(Hashtable h) {
        try {
            int caretR = m_sysPro.getCaretRate();
            Integer intObj = new Integer(caretR);

            if (intObj != null) {
                h.put("TextPane.caretBlinkRate", intObj);
                h.put("PasswordField.caretBlinkRate", intObj);
                h.put("TextField.caretBlinkRate", intObj);
                h.put("EditorPane.caretBlinkRate", intObj);
                h.put("TextArea.caretBlinkRate", intObj);
            }

            // System fonts are scaled up by 1.3
            Font sysFn_test = m_sysPro.getMenuFont();
            Font menuFn = sysFn_test;
            // The scaled size is rounded up: an 8-point menu font gives ceil(10.4) = 11, and a
            // 9-point font gives ceil(11.7) = 12.
            double sysFnSize_d = Math.ceil(sysFn_test.getSize() * 1.30);
            String fontName = sysFn_test.getName();
            // The MS Sans Serif family names are replaced by the logical SansSerif font; any other
            // name passes through unchanged.
            if (fontName.startsWith("MS Sans Serif") 
		    || fontName.startsWith("Microsoft Sans Serif")) {
                fontName = "SansSerif";
            }

            setMenuFont(h, new FontUIResource(fontName, sysFn_test.getStyle(), (int) sysFnSize_d));

            sysFn_test = m_sysPro.getToolTipFont();

            sysFnSize_d = Math.ceil(sysFn_test.getSize() * 1.30);
            fontName = sysFn_test.getName();
            if (fontName.startsWith("MS Sans Serif") 
		    || fontName.startsWith("Microsoft Sans Serif")) {
                fontName = "SansSerif";
            }

            setToolTipFont(h, new FontUIResource(fontName, sysFn_test.getStyle(), (int) sysFnSize_d));

            sysFn_test = m_sysPro.getMessageBoxFont();

            sysFnSize_d = Math.ceil(sysFn_test.getSize() * 1.30);
            fontName = sysFn_test.getName();
            if (fontName.startsWith("MS Sans Serif") 
		    || fontName.startsWith("Microsoft Sans Serif")) {
                fontName = "SansSerif";
            }

            // The scaled message box font becomes both the system font and the view font.
            // setViewFont recomputes Tree.rowHeight from it and gets the same value as the lines
            // just below.
            Font sysFn = new FontUIResource(fontName, sysFn_test.getStyle(), (int) sysFnSize_d);

            int y = MINIMUM_ROW_HEIGHT;

            int fontHeight = new JLabel().getFontMetrics(sysFn).getHeight();
            if (fontHeight > MINIMUM_ROW_HEIGHT) {
                y = fontHeight;
            }

            h.put("Tree.rowHeight", new Integer(y));
            setSystemFont(h, sysFn);
            setViewFont(h, sysFn);

            Dimension d = m_sysPro.getScrollBarDimensions();
            int scrBr = (d.height);
            // The height of the scroll bar dimension is what gets stored as the width under
            // VScrollPane.width.
            setScrollBarWidth(h, scrBr);

            // Setting the menu bar margins
            d = m_sysPro.getMenuBarDimensions();
            // Uses the unscaled menu font size against a menu bar height scaled by 1.3. A bar
            // height of 20 and a font size of 8 give (int)(26 / 2.0) - 8 = 5 pixels above and
            // below. The result is not clamped, so a font larger than half the scaled height gives
            // a negative inset.
            int padding = (int) (d.height * 1.3 / 2.0) - menuFn.getSize();
            // The left and right margins keep the current Menu.margin values, or 2 pixels each
            // when none is defined.
            Insets insets = (Insets) defSettings.get("Menu.margin");

            if (insets == null) {
                insets = new Insets(0, 2, 0, 2);
	    }

            h.put("Menu.margin", new Insets(padding, insets.left, padding, insets.right));

            // Tree expand/collapse icons for Windows
            Icon expIcon = VCommonTreeUI.ExpandedIcon.createExpandedIcon();
            Icon colIcon = VCommonTreeUI.CollapsedIcon.createCollapsedIcon();
            h.put("Tree.expandedIcon", expIcon);
            h.put("Tree.collapsedIcon", colIcon);

            // The background counts as near-black when every channel is below 20. In that case
            // borders become white lines, and disabled button text turns white.
            if (m_sysPro.isHighConstrastFlagSet()) {
                Color appBgClr = m_sysPro.getWindowBkColor();

                if ((appBgClr.getRed() < 20) && (appBgClr.getGreen() < 20)
                        && (appBgClr.getBlue() < 20)) {
                    Color newColor = Color.white;
                    h.put("ComboBox.border", new VLineBorder(Color.white, 2, true));
                    h.put("EditorPane.border", new VLineBorder(Color.white, 2, true));
                    h.put("List.border", new VLineBorder(Color.white, 2, true));
                    h.put("PopupMenu.border", new VLineBorder(Color.white, 2, true));
                    h.put("Button.disabledText",  new ColorUIResource(newColor));
                    h.put("ToolTip.border", new VLineBorder(Color.white, 1, true));
                    h.put("TitledBorder.border", new VLineBorder(Color.white, 2, true));
                }
            }
        } catch (Error e) {
            Debug.write(e);
        }
    }

    /**
     * Load the OBGUI defaults and apply them.
     */
    private void loadOBGUIDefaults() {
        // The Windows step runs only when the system properties were obtained. It adds to the same
        // table that is then kept as osd and applied.
        Hashtable obguiDefaults = getOBGUIDefaults();
        if (osName.indexOf("Windows") != -1 && m_sysPro != null) {
             loadWindowsDefaults(obguiDefaults);
        }

        osd = obguiDefaults;

        applyPreferences(obguiDefaults);
    }

    /**
     * Return a hash table of all
     * the user preferences.
     */
    public Hashtable getUserPreferences() {
        // Returns the live table, not a copy. Changes made to it are saved by shutdown, but they
        // reach the UI only after applyUserPreferences.
        return userPreferences;
    }
    public SystemProperties getSystemProperties() {
       return m_sysPro;
    }
    /**
     * Store the hash table of user
     * preferences.
     */
    public void setUserPreferences(Hashtable p) {
        // Replaces the table without applying it; call applyUserPreferences to push it into the UI
        // defaults.
        userPreferences = p;
    }

    /**
     * Take the current list of preferences and
     * apply them to the overall UI Defaults in the
     * application.
     */
    public void applyUserPreferences() {
        applyPreferences(userPreferences);
    }

    /**
     * Take a list of preferences and use the key value pairs
     * to apply defaults to the app.
     */
    private void applyPreferences(Hashtable h) {
        // Copies every key and value into the UIManager defaults, overwriting earlier values. Keys
        // absent from h are left as they are, so dropping a key from the user table does not
        // restore its default.
        UIDefaults defaults = UIManager.getDefaults();

        for (Enumeration e = h.keys(); e.hasMoreElements();
                ) {
            Object obj = e.nextElement();
            defaults.put(obj, h.get(obj));
        }
    }

    /**
     * Get a hashtable containing the
     * original OS defaults.
     */
    public Hashtable getOSDefaults() {
        return osd;
    }

    /**
     * Get the preferences dialog.
     */
    public JDialog getPreferenceDialog() {
        return dlg;
    }

    public void setSaveOnExit(boolean saveOnExit) {
        this.saveOnExit = saveOnExit;
    }

    public boolean getSaveOnExit() {
        return saveOnExit;
    }

    /**
     * setUIKeys runs first so the derived entries are reinstalled before the component trees
     * re-read their UI defaults. Then the parent tree and the preferences dialog are updated,
     * listeners are told, and the help viewer updates if one exists. parentComponent must already
     * be set, because it is invalidated at the end.
     */
    public void refresh() {
        setUIKeys();
        SwingUtilities.updateComponentTreeUI(this.parentComponent);
        SwingUtilities.updateComponentTreeUI(this.dlg);

        for (int i = 0; i < m_ListenerStore.size(); i++) {
            Iterator it = m_ListenerStore.iterator();
            WeakComparableReference wcRef;
            PreferencesEventListener lsrc;

            while (it.hasNext()) {
                wcRef = (WeakComparableReference) it.next();

                // A wrapper whose listener has been collected is removed through the iterator,
                // which lets the Vector shrink during the walk without a
                // ConcurrentModificationException.
                if (wcRef != null) {
                    lsrc = (PreferencesEventListener) wcRef.get();

                    if (lsrc != null) {
                        lsrc.preferencesChanged();
                    } else {
                        it.remove();
                    }
                }
            }
        }

        Debug.write("Refreshing UI");
        parentComponent.invalidate();

        if (VRTSHelp.getHelpviewer() != null) {
            VRTSHelp.getHelpviewer().updateUI();
        }
    }

    /**
     * Storing the component also updates its whole tree to the current defaults at once.
     */
    public void setParentComponent(Component c) {
        this.parentComponent = c;
        SwingUtilities.updateComponentTreeUI(this.parentComponent);
    }

    public void setAdditonalPanel(Component c) {
        this.additionalComponent = c;
    }

    public Component getParentComponent() {
        return parentComponent;
    }

    /**
     * Saves only when saveOnExit is true. Any exception while opening or writing the file is
     * logged, so a failed save does not stop shutdown.
     */
    public void shutdown() {
        if (saveOnExit == true) {
            Debug.write("Saving Preferences...");

            PreferenceFileStreams pfs_1 = new PreferenceFileStreams();

            try {
                savePreferences(pfs_1.getPrefOutputStream());
            } catch (Exception e) {
                Debug.write("Error Saving User Preferences on exit");
                Debug.write(e);
            }
        }
    }

    /**
     * Pages take effect the next time getPreferencesDialog runs. removePreferencePage finds the
     * page by equals.
     */
    public void addPreferencePage(IPreferencePage page) {
        m_additionalPages.addElement(page);
    }

    public void removePreferencePage(IPreferencePage page) {
        m_additionalPages.removeElement(page);
    }

    public Vector getAdditionalPages() {
        return m_additionalPages;
    }

    /**
     * Builds a new dialog on every call and keeps it in dlg for refresh and getPreferenceDialog.
     * The tabs go in this order: the appearance tab when the current skin allows it, then the
     * local store, then each added page in insertion order. The current skin object must be an
     * ISISSkin, or the cast throws.
     */
    public PreferencesDialog getPreferencesDialog() {
        dlg = new PreferencesDialog(Environment.getParentFrame(),
                I18NUtility.getLocalString("TITLE.PREFERENCES"), true, "Ok_Apply_Reset_Cancel");

        // appearance tab first, then the local store, then any additional pages
        LocalStore localStore = LocalStore.getInstance();

        m_skin = (ISISSkin) Environment.getCurrentSkinObject();

        if (m_skin.addAppearanceTab == true) {
            AppSettings settings = AppSettings.getInstance(localStore);
            dlg.addTab(settings);
        } else {
            Debug.write("Appearance Tab not added");
        }

        dlg.addTab(localStore);

        int iPageCount = m_additionalPages.size();

        for (int i = 0; i < iPageCount; i++) {
            IPreferencePage page = (IPreferencePage) m_additionalPages.elementAt(i);
            dlg.addTab(page);
        }

        // Each side is raised to at least 430 pixels, so a 380 x 500 dialog becomes 430 x 500. The
        // dialog is then placed relative to the parent component and passed to
        // DialogUtility.ensureFitToScreen.
        Dimension dlgSize = dlg.getSize();
        dlgSize.width = (dlgSize.width < 430) ? 430 : dlgSize.width;
        dlgSize.height = (dlgSize.height < 430) ? 430 : dlgSize.height;
        dlg.setSize(dlgSize);

        dlg.setLocationRelativeTo(Environment.getParentComponent());
        DialogUtility.ensureFitToScreen(dlg);

        return dlg;
    }

    /**
     * These getters read defSettings directly. getWindowBorderColor and getBorderColor both return
     * the windowBorder key.
     */
    public Color getWindowBackColor() {
        return (Color) defSettings.get("window");
    }

    private Color getWindowTextColor() {
        return (Color) defSettings.get("windowText");
    }

    public Color getWindowBorderColor() {
        return (Color) defSettings.get("windowBorder");
    }

    public Color getBorderColor() {
        return (Color) defSettings.get("windowBorder");
    }

    public Color getTitleBarColor() {
        return (Color) defSettings.get("InternalFrame.activeTitleBackground");
    }

    public Color getMenuBarBackground() {
        return (Color) defSettings.get("MenuBar.background");
    }

    public Color getMenuBarForeground() {
        return (Color) defSettings.get("MenuBar.foreground");
    }

    public Color getMenuItemBackground() {
        return (Color) defSettings.get("MenuItem.background");
    }

    public Color getMenuItemSelectionBackground() {
        return (Color) defSettings.get("MenuItem.selectionBackground");
    }

    public Color getMenuItemForeground() {
        return (Color) defSettings.get("MenuItem.foreground");
    }

    public Color getMenuItemSelectionForeground() {
        return (Color) defSettings.get("MenuItem.selectionForeground");
    }

    public Color getDisabledMenuItemForeground() {
        return (Color) defSettings.get("MenuItem.disabledForeground");
    }

    public Color getMenuItemAcceleratorSelectionForeground() {
        return (Color) defSettings.get("MenuItem.acceleratorSelectionForeground");
    }

    public Color getMenuBackground() {
        return (Color) defSettings.get("Menu.background");
    }

    public Color getMenuSelectionBackground() {
        return (Color) defSettings.get("Menu.selectionBackground");
    }

    public Color getMenuForeground() {
        return (Color) defSettings.get("Menu.foreground");
    }

    public Color getMenuSelectionForeground() {
        return (Color) defSettings.get("Menu.selectionForeground");
    }

    public Color getDisabledMenuForeground() {
        return (Color) defSettings.get("Menu.disabledForeground");
    }

    public Color getMenuAccleratorSelectionForeground() {
        return (Color) defSettings.get("Menu.acceleratorSelectionForeground");
    }

    public Color getPopupMenuForeground() {
        return (Color) defSettings.get("PopupMenu.foreground");
    }

    public Color getPopupMenuBackground() {
        return (Color) defSettings.get("PopupMenu.background");
    }

    public Color getToolBarBackground() {
        return (Color) defSettings.get("ToolBar.background");
    }

    public Dimension getToolBarSeparatorsize() {
        return (Dimension) defSettings.get("ToolBar.separatorSize");
    }

    public Color getToolBarForeground() {
        return (Color) defSettings.get("ToolBar.foreground");
    }
    
    public Color getToolBarDockingForeground() {
        return (Color) defSettings.get("ToolBar.dockingForeground");
    }

    public Color getToolBarDockingBackground() {
        return (Color) defSettings.get("ToolBar.dockingBackground");
    }

    public Color getToolBarFloatingBackground() {
        return (Color) defSettings.get("ToolBar.floatingBackground");
    }

    public Color getToolBarFloatingForeground() {
        return (Color) defSettings.get("ToolBar.floatingForeground");
    }

    public Color getToolTipBackground() {
        return (Color) defSettings.get("ToolTip.background");
    }

    public Color getToolTipForeground() {
        return (Color) defSettings.get("ToolTip.foreground");
    }

    public Color getSystemBackground() {
        return (Color) defSettings.get("Button.background");
    }

    public Color getSystemForeground() {
        return (Color) defSettings.get("Button.foreground");
    }

    public Color getSystemForegroundSelection() {
        return (Color) defSettings.get("Menu.selectionForeground");
    }

    public Color getSystemBackgroundSelection() {
        return (Color) defSettings.get("Menu.selectionBackground");
    }

    public Color getSystemViewColor() {
        return (Color) defSettings.get("Tree.background");
    }

    /**
     * Writes straight into the UIManager defaults without touching userPreferences. The setters
     * built on it therefore change the live UI but are not saved by shutdown, and their values are
     * gone on the next start.
     */
    public void setUIDefault(Object key, Object v) {
        UIDefaults defaults = UIManager.getDefaults();
        defaults.put(key, v);
    }

    public void setToolTipBackground(Color c) {
        setToolTipBackground(userPreferences, c);
        applyUserPreferences();
    }

    public void setToolTipBackground(Hashtable u, Color c) {
        u.put("ToolTip.background", c);
    }

    public void setMenuBarBackground(Color c) {
        setMenuBarBackground(userPreferences, c);
        applyUserPreferences();
    }

    public void setMenuBarBackground(Hashtable u, Color c) {
        u.put("MenuBar.background", c);
    }

    public void setMenuBackground(Color c) {
        setMenuBackground(userPreferences, c);
        applyUserPreferences();
    }

    /**
     * The menu background also colors CheckBoxMenuItem; RadioButtonMenuItem backgrounds come from
     * setBackgroundColor instead.
     */
    public void setMenuBackground(Hashtable u, Color c) {
        u.put("Menu.background", c);
        u.put("CheckBoxMenuItem.background", c);
    }

    public void setMenuItemBackground(Color c) {
        setMenuItemBackground(userPreferences, c);
        applyUserPreferences();
    }

    public void setMenuItemBackground(Hashtable u, Color c) {
        u.put("MenuItem.background", c);
    }

    public void setScrollBarWidth(int i) {
        setScrollBarWidth(userPreferences, i);
        applyUserPreferences();
    }

    /**
     * Stored as an Integer under VScrollPane.width; loadWindowsDefaults fills it from the system
     * scroll bar height.
     */
    public void setScrollBarWidth(Hashtable userPrefs, int i) {
        userPrefs.put("VScrollPane.width", new Integer(i));
    }

    public void setToolBarBackground(Color c) {
        setUIDefault("ToolBar.background", c);
    }

    public void setToolBarDockingBackground(Color c) {
        setUIDefault("ToolBar.dockingBackground", c);
    }

    public void setToolBarFloatingBackground(Color c) {
        setUIDefault("ToolBar.floatingBackground", c);
    }

    public void setPopupMenuBackground(Color c) {
        setUIDefault("PopupMenu.background", c);
    }

    public void setTitleBarColor(Color c) {
        setUIDefault("InternalFrame.activeTitleBackground", c);
    }

    public void setActiveCaption(Color c) {
        setUIDefault("activeCaption", c);
    }

    public void setMenuAcceleratorForeground(Color c) {
        setUIDefault("Menu.acceleratorForeground", c);
    }

    public void setMenuItemForeground(Color c) {
        setMenuItemForeground(userPreferences, c);
        applyUserPreferences();
    }

    public void setMenuItemForeground(Hashtable u, Color c) {
        u.put("MenuItem.foreground", c);
    }

    public void setMenuItemAcceleratorForeground(Color c) {
        setUIDefault("MenuItem.acceleratorForeground", c);
    }

    public void setToolBarForeground(Color c) {
        setUIDefault("ToolBar.foreground", c);
    }

    public void setToolBarDockingForeground(Color c) {
        setUIDefault("ToolBar.dockingForeground", c);
    }

    public void setToolBarFloatingForeground(Color c) {
        setUIDefault("ToolBar.floatingForeground", c);
    }

    public void setPopupMenuForeground(Color c) {
        setUIDefault("PopupMenu.foreground", c);
    }

    public void setActiveCaptionTextColor(Color c) {
        setUIDefault("activeCaptionText", c);
    }

    public void setMenuSelectionBackground(Color c) {
        setUIDefault("Menu.selectionBackground", c);
    }

    public void setMenuItemSelectionBackground(Color c) {
        setUIDefault("MenuItem.selectionBackground", c);
    }

    public void setMenuSelectionForeground(Color c) {
        setUIDefault("Menu.selectionForeground", c);
    }

    public void setMenuAccleratorSelectionForeground(Color c) {
        setUIDefault("Menu.acceleratorSelectionForeground", c);
    }

    public void setMenuItemSelectionForeground(Color c) {
        setUIDefault("MenuItem.selectionForeground", c);
    }

    public void setMenuItemAccleratorSelectionForeground(Color c) {
        setUIDefault("MenuItem.acceleratorSelectionForeground", c);
    }

    public void setToolTipForeground(Color c) {
        setToolTipForeground(userPreferences, c);
        applyUserPreferences();
    }

    public void setToolTipForeground(Hashtable u, Color c) {
        u.put("ToolTip.foreground", c);
    }

    public void setMenuBarForeground(Color c) {
        setUIDefault("MenuBar.foreground", c);
    }

    public void setMenuForeground(Color c) {
        setMenuForeground(userPreferences, c);
        applyUserPreferences();
    }

    public void setMenuForeground(Hashtable u, Color c) {
        u.put("Menu.foreground", c);
        u.put("CheckBoxMenuItem.foreground", c);
    }

    /**
     * Changes only the live defaults, like setUIDefault. Unlike setBackgroundColor, it also colors
     * TextPane, EditorPane and CheckBoxMenuItem backgrounds, and it leaves Separator.background
     * and the toolbar keys alone.
     */
    public void setBackColor(Color c) {
        setUIDefault("OBGBackgroundColor", c);
        setUIDefault("window", c);
        setUIDefault("TextPane.background", c);
        setUIDefault("EditorPane.background", c);
        setUIDefault("Button.background", c);
        setUIDefault("CheckBox.background", c);
        setUIDefault("RadioButton.background", c);
        setUIDefault("ToggleButton.background", c);
        setUIDefault("Slider.background", c);
        setUIDefault("ProgressBar.background", c);
        setUIDefault("ComboBox.listBackground", c);
        setUIDefault("DesktopIcon.background", c);
        setUIDefault("Label.background", c);
        setUIDefault("ScrollBar.background", c);
        setUIDefault("ScrollPane.background", c);
        setUIDefault("ScrollBar.track", c);
        setUIDefault("ScrollBar.thumb", c);
        setUIDefault("TabbedPane.background", c);
        setUIDefault("TabbedPane.tabAreaBackground", c);
        setUIDefault("TabbedPane.selected", c);
        setUIDefault("TabbedPane.selectHighlight", c);
        setUIDefault("CheckBoxMenuItem.background", c);
        setUIDefault("RadioButtonMenuItem.background", c);
        setUIDefault("Panel.background", c);
        setUIDefault("Colorchooser.background", c);
        setUIDefault("InternalFrame.activeTitleBackground", c);
        setUIDefault("OptionPane.background", c);
        setUIDefault("TableHeader.background", c);
        setUIDefault("Viewport.background", c);
        setUIDefault("SplitPane.background", c);
        setUIDefault("activeCaption", c);
    }

    /**
     * Live-defaults counterpart of setForegroundColor that also sets the caret colors of the text
     * components; it writes nothing to userPreferences.
     */
    private void setForeColor(Color c) {
        setUIDefault("OBGForegroundColor", c);
        setUIDefault("TextField.caretForeground", c);
        setUIDefault("PasswordField.caretForeground", c);
        setUIDefault("TextArea.caretForeground", c);
        setUIDefault("TextPane.foreground", c);
        setUIDefault("TextPane.caretForeground", c);
        setUIDefault("EditorPane.foreground", c);
        setUIDefault("EditorPane.caretForeground", c);
        setUIDefault("Button.foreground", c);
        setUIDefault("CheckBox.foreground", c);
        setUIDefault("RadioButton.foreground", c);
        setUIDefault("ToggleButton.foreground", c);
        setUIDefault("Slider.foreground", c);
        setUIDefault("ScrollBar.foreground", c);
        setUIDefault("ScrollPane.foreground", c);
        setUIDefault("ComboBox.foreground", c);
        setUIDefault("ComboBox.listForeground", c);
        setUIDefault("DesktopIcon.foreground", c);
        setUIDefault("Label.foreground", c);
        setUIDefault("TabbedPane.foreground", c);
        setUIDefault("CheckBoxMenuItem.foreground", c);
        setUIDefault("CheckBoxMenuItem.acceleratorForeground", c);
        setUIDefault("RadioButtonMenuItem.foreground", c);
        setUIDefault("RadioButtonMenuItem.acceleratorForeground", c);
        setUIDefault("activeCaptionText", c);
    }

    /**
     * A null listener is ignored. The listener is held weakly, so one that nothing else references
     * is dropped at a later refresh instead of being notified.
     */
    public void addPreferencesListener(PreferencesEventListener p) {
        if (p != null) {
            WeakComparableReference wcr;
            wcr = new WeakComparableReference(p);

            m_ListenerStore.add(wcr);
        }
    }

    /**
     * A new wrapper is built for the lookup. Vector.remove compares by equals, so the stored
     * wrapper is found only if WeakComparableReference equality follows the wrapped listener.
     */
    public void removePreferencesListener(PreferencesEventListener p) {
        if (p != null) {
            WeakComparableReference wcr;
            wcr = new WeakComparableReference(p);
            m_ListenerStore.remove(wcr);
        }
    }

    /**
     * On Windows, the checkbox icons are sized from the scaled system fonts, and the high-contrast
     * delegate UI classes are installed when the background is near black. Both steps use
     * m_sysPro, so the Windows block is skipped when it is null.
     */
    public void setUIKeys() {
        UIDefaults defs = UIManager.getDefaults();

        if (osName.indexOf("Windows") != -1 && m_sysPro != null) {
            // Icon sizes use the same 1.3 scaling and rounding up as loadWindowsDefaults: a
            // 9-point message box font gives a check box icon size of 12.
            int msgBFS =
                    (int) Math.ceil(m_sysPro.getMessageBoxFont().getSize() * 1.3);
            int menuFS =
                    (int) Math.ceil(m_sysPro.getMenuFont().getSize() * 1.3);
            defs.put("CheckBoxMenuItem.checkIcon",
                    new VCheckBoxMenuItemIcon(menuFS));
            defs.put("CheckBox.icon", new VCheckBoxIcon(msgBFS));

            if (m_sysPro.isHighConstrastFlagSet()) {
                Color appBgClr = m_sysPro.getWindowBkColor();

                // Same near-black test as in loadWindowsDefaults. The delegate classes are stored
                // as class-name Strings, which UIDefaults resolves when a component installs its
                // UI.
                if ((appBgClr.getRed() < 20) && (appBgClr.getBlue() < 20)
                        && (appBgClr.getGreen() < 20)) {
                    defs.put("ButtonUI",
                            "vrts.ob.gui.plaf.common.VHighContrastButtonUI");
                    defs.put("RadioButtonUI",
                            "vrts.ob.gui.plaf.common.VHighContrastRadioButtonUI");
                    defs.put("CheckBoxUI",
                            "vrts.ob.gui.plaf.common.VHighContrastCheckBoxUI");
                    defs.put("LabelUI",
                            "vrts.ob.gui.plaf.common.VHighContrastLabelUI");
                    defs.put("ComboBoxUI",
                            "vrts.ob.gui.plaf.common.VHighContrastComboBoxUI");
                }
            }

            defs.put("OptionPane.okButtonText", "OK");
            defs.put("OptionPane.okButtonMnemonic", "O");
        }

        // This branch tests the name of the active look-and-feel, not the operating system. The
        // separator size comes from the preferred size of the first application toolbar, so
        // Environment.currentContainer must already hold at least one toolbar or elementAt(0)
        // throws.
        if ((UIManager.getLookAndFeel().getName()).equals("Windows")) {
            defs.put("VIPToolBarSeparatorUI",
                    "vrts.ob.gui.plaf.VToolBarSeparatorUI");


            defs.put("ScrollBarUI", "vrts.ob.gui.plaf.common.VScrollBarUI");

            VIPToolBar toolbar = (VIPToolBar) ((Environment.currentContainer
                    .getAppToolbars()).getToolBars()).elementAt(0);
            defs.put("ToolBar.separatorSize",
                    new Dimension(toolbar.getPreferredSize()));
        } else {
            // Any other look-and-feel gets the basic separator delegate and a fixed 10 x 10
            // separator size.
            defs.put("VIPToolBarSeparatorUI",
                    "javax.swing.plaf.basic.BasicToolBarSeparatorUI");

            defs.put("ToolBar.separatorSize", new Dimension(10, 10));
        }
    }
}
