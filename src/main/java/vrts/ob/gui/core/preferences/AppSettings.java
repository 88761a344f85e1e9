/*
 * Builds a preferences page for colors, fonts, toolbar text layout and look and feel, with a
 * preview frame above the editing controls. Choosing an entry in the item combo swaps which
 * control panels are shown and loads that item's values from the defaults table into the swatches
 * and font controls. Edits made through color dialogs, font combos and style toggles go into that
 * table and, where a preview setter is called, into the preview. Nothing reaches the preference
 * manager until onOk, which writes only the entries that differ from current preferences, applies
 * the chosen look and feel and saves the preference stream. onReset reloads the table from
 * preferences, and onSystemDefaults fills it from an OS-defaults snapshot and commits it through
 * onOk.
 */
package vrts.ob.gui.core.preferences;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultDesktopManager;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;

import vrts.ob.gui.core.Controller;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.plaf.VLookAndFeel;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.SystemProperties;
import vrts.ob.gui.utils.UserPreferenceUtility;

/**
 * Singleton preference page: the constructor is private and getInstance hands out the one
 * instance, so its widgets and working table persist between openings of the page.
 */
public class AppSettings extends JPanel implements IPreferencePage, ActionListener{
    /**
     * Desktop pane that hosts only the preview frame; its desktop manager ignores drag and resize
     * requests and the pane itself is disabled.
     */
    private JDesktopPane layeredPane;
    private JPanel gPane;
    private JPanel p_bottomPanel;
    /**
     * Holds the size combo, the text-color swatch and the bold and italic toggles; it sits in the
     * SOUTH slot of p_right unless the toolbar panels have taken that slot.
     */
    private JPanel p_fontDetails;
    /**
     * Holds the font name combo in the SOUTH slot of p_left; addIconPanels swaps it out and the
     * remove methods put it back.
     */
    private JPanel p_fontPanel;
    /**
     * Holds the main color swatch in the NORTH slot of p_right, which the look-and-feel panel or
     * the toolbar style panel can take over.
     */
    private JPanel p_colorPanel;    
    private JPanel p_centerPanel;
    private JPanel p_itemPanel;
    private JLabel itemLabel;
    private JLabel fontLabel;
    private JLabel colorLabel;

    /**
     * Chooses which item the other controls edit; every handler reads its selected label to decide
     * which table keys and preview setters an edit goes to.
     */
    private JComboBox cbo_itemBox;
    private DefaultComboBoxModel itemModel;
    /**
     * Lists the names from getSystemFonts; createFontObject reads the font name straight from its
     * selection.
     */
    private JComboBox cbo_fontBox;
    private DefaultComboBoxModel fontNameModel;
    /**
     * Holds Integer sizes, and createFontObject casts its selection to Integer, so only Integer
     * entries may be added.
     */
    private JComboBox cbo_fontSize;
    private DefaultComboBoxModel fontSizeModel;
    /**
     * Entries line up index for index with filteredLF, which holds the class names actually
     * installed.
     */
    private JComboBox cbo_lookandfeel;
    private DefaultComboBoxModel lfModel;
    private JToggleButton bt_fontBold;
    private JToggleButton bt_fontItalic;
    /**
     * Swatch button whose background shows the item's main color and seeds the color chooser when
     * clicked.
     */
    private JButton bt_itemColor;
    /**
     * Swatch for the item's text color, used the same way as bt_itemColor.
     */
    private JButton bt_fontColor;
    private JPanel p_right;
    private JPanel p_left;
    /**
     * Preview frame that the edit handlers update through its setPreview methods.
     */
    private PreviewApp appFrame;
    /**
     * Working copy of every editable value, keyed partly by the localized item labels and partly
     * by fixed keys such as MENU_FONT. Handlers write here and onOk reads from here. As a
     * Hashtable it throws on a null value, so every preference getter and OS lookup stored into it
     * must return non-null.
     */
    private Hashtable defaults;
    private ButtonGroup alignGroup;
    private ButtonGroup lfGroup;

    /**
     * Fixed keys into defaults; initializeItemList does not add them to the item combo, so they
     * only index table entries.
     */
    private String VIEW_FONT = "View Font";
    private String VIEW_BACK_STRING = "View Background";
    private String VIEW_FORE_STRING = "View Foreground";
    private String MENUBAR_STRING = "MenuBar";
    /**
     * Localized labels: they fill the item combo and also serve as keys into defaults, which is
     * why handlers compare the selected label against them.
     */
    private String FONT_STRING = I18NUtility.getLocalString("CBO.FONT_STRING");
    private String BACKGROUND_STRING = I18NUtility.getLocalString("CBO.BACKGROUND_STRING");
    private String FOREGROUND_STRING = I18NUtility.getLocalString("CBO.FOREGROUND_STRING");
    private String VIEW_STRING = I18NUtility.getLocalString("CBO.VIEW_STRING");
    private String SELECTION_STRING = I18NUtility.getLocalString("CBO.SELECTION_STRING");
    private String MENU_STRING = I18NUtility.getLocalString("CBO.MENU_STRING");
    private String MENU_BACK_STRING = "Menu Background";
    private String MENU_FORE_STRING = "Menu Foreground";
    private String MENUITEM_BACK_STRING = "MenuItem Background";
    private String MENUITEM_FORE_STRING = "MenuItem Foreground";
    private String SELECTION_FORE_STRING = "Selection Foreground";
    private String LOOK_AND_FEEL = I18NUtility.getLocalString("CBO.LOOK_AND_FEEL");
    private String LFSYSTEM = "System Look and Feel";
    private String LFWINDOWS = "Windows Look and Feel";
    private String LFMOTIF = "Motif Look and Feel";
    private String LFMETAL = "Metal Look and Feel";
    /**
     * Look and feel last committed: captured at construction, replaced by saveLookandFeel, and
     * reinstalled when a change fails or is reset.
     */
    private LookAndFeel LFPREVIOUS= null;
    private String MENUITEM_STRING = "MenuItem";
    private String TOOLBAR_STRING = I18NUtility.getLocalString("CBO.TOOLBAR_STRING");
    private String TOOLTIP_STRING = I18NUtility.getLocalString("CBO.TOOLTIP_STRING");
    private String TOOLTIP_BACK_STRING = "ToolTip.background"; 
    private String TOOLTIP_FORE_STRING = "ToolTip.foreground";
    private String MENU_FONT = "Menu Font";
    private String MENUITEM_FONT = "MenuItem Font";
    private String TOOLTIP_FONT = "ToolTip Font";
    private String SYSTEM_FONT = "System_Font";
    /**
     * Codes stored under TOOL_KEY for the toolbar button style; setRadioButtonState and
     * saveToolBarSettings translate between these codes and the radio buttons.
     */
    public static final String ICON_ONLY = "0";
    public static final String ICON_TEXT = "2";
    public static final String TOOL_KEY = "Tool";
    /**
     * Preference key under which saveLookandFeel stores the committed LookAndFeel object.
     */
    public static final String LF_PREF = "LookF";
    /**
     * Preference key for a Boolean telling whether the last commit came from onSystemDefaults.
     */
    public static final String SYSTEM_DEFAULTS  = "SYSTEM_PREFERENCE";
    /**
     * Placement codes stored under TOOL_TEXT_KEY and also passed to the preview's text alignment
     * setter.
     */
    public static final String TEXT_TOP  = "0"; 
    public static final String TEXT_BOTTOM  = "1";
    public static final String TEXT_RIGHT  = "2";
    public static final String TEXT_LEFT  = "3";
    public static final String TOOL_TEXT_KEY  = "ToolText";

    private String itemdemo[] = {BACKGROUND_STRING, FOREGROUND_STRING, VIEW_STRING, SELECTION_STRING, 
                                 MENU_STRING, TOOLBAR_STRING, TOOLTIP_STRING, LOOK_AND_FEEL};
    private JPanel p_iconPreference; 
    private JPanel p_iconPlace1; 
    private JPanel p_iconPlace2; 
    private JPanel p_leftLF; 
    private JPanel p_rightLF; 
    private JPanel p_lookandfeel;
    private JRadioButton rdo_topRadio;
    private JRadioButton rdo_botRadio;
    private JRadioButton rdo_leftRadio;
    private JRadioButton rdo_rightRadio;
    private JRadioButton rdo_iconsRadio; 
    private JRadioButton rdo_iconsTextRadio; 
    private JRadioButton rdo_systemLF; 
    private JRadioButton rdo_windowsLF; 
    private JRadioButton rdo_metalLF; 
    private JRadioButton rdo_motifLF; 
    /**
     * Set when the toolbar item swapped its panels in, so the next plain item restores the
     * standard panels.
     */
    boolean togglePanels = false;
    /**
     * False when a branch may have disabled the font controls; ItemBoxListener then enables them
     * before the new branch decides what to turn off.
     */
    boolean setDetailsEnabled;
    /**
     * Set when the look-and-feel item swapped its panel in; checked together with togglePanels
     * before restoring the standard panels.
     */
    boolean toggleLFPanels = false;
    boolean backStored;
    boolean foreStored;
    boolean viewStored;
    boolean selectionStored;
    boolean menubarStored;
    boolean menuStored;
    boolean menuitemStored;
    boolean tooltipStored;
    private LocalStore localStore;
    /**
     * Guards the writes in onOk; set by every edit handler and by updateDefaults, and cleared
     * after a commit and at the end of construction.
     */
    private boolean isModified = false;
    private UIManager.LookAndFeelInfo[] allLF;
    /**
     * Class names parallel to lfModel; LFBoxListener and onOk use the combo's selected index into
     * this list.
     */
    private Vector filteredLF;
    private Collections itemList;
    private Hashtable osDefaults;
    /**
     * Private copy of the OS defaults taken at construction; updateDefaults reads from it, so
     * later changes to the manager's table do not affect it.
     */
    private Hashtable osd;

    private static AppSettings appSettings;

    PreferenceManager pref = PreferenceManager.getPreferenceManager();
    
    //for singleton
    public static AppSettings getInstance(LocalStore localStore) {
    	// The store given on the first call is kept; arguments on later calls are ignored.
    	if (appSettings != null) {
    	    return appSettings;
     	}
    	appSettings = new AppSettings(localStore);
        
       return appSettings;
    }

    /**
     * Order matters here: the look-and-feel snapshot must exist before init selects it in the
     * combo, and init must create every widget before setRadioButtonState and the swatch updates
     * touch them.
     */
    private AppSettings(LocalStore localStore) {
        
        osDefaults = pref.getOSDefaults();
        osd = new Hashtable();
        osd.putAll(osDefaults);
        // Seeds the system-defaults flag as false on first use so later reads find a Boolean.
        if ((Boolean)UserPreferenceUtility.getUserPreference(SYSTEM_DEFAULTS) == null) {
            UserPreferenceUtility.setUserPreference(SYSTEM_DEFAULTS, new Boolean(false));
        }

        LFPREVIOUS = UIManager.getLookAndFeel();
        this.localStore = localStore;
        initDefaults();
        init();
          // setting the state of the RadioButtons
        setRadioButtonState();

        bt_itemColor.setBackground(pref.getViewColor());		 
        bt_fontColor.setBackground(pref.getViewTextColor());		 

        // Setting the font combos fires FontBoxListener, which marks the page modified and writes
        // the rebuilt font into defaults for whatever item is currently selected.
        updateFontDetails(pref.getViewFont());		

        // Selecting View fires ItemBoxListener, which loads the view colors and font from defaults
        // into the controls.
        cbo_itemBox.setSelectedItem(VIEW_STRING);

        // Cleared last because the listener calls above set it while only loading existing values.
        isModified = false;
    }

    /**
     * Maps the stored toolbar codes onto the radio buttons. A missing style code selects icons
     * only and a missing placement code selects bottom; an unknown code leaves that group as it
     * was. Each selection fires the change listeners, so the preview and the placement buttons'
     * enabled state follow.
     */
    public void setRadioButtonState() {
        String toolstate = null;
        Object obj = UserPreferenceUtility.getUserPreference(TOOL_KEY);
        if (obj != null)
            toolstate = obj.toString();


        if (toolstate == null){
            rdo_iconsRadio.setSelected(true);        
        }

        else if (toolstate.equals(ICON_ONLY))
            rdo_iconsRadio.setSelected(true);        
        else if (toolstate.equals(ICON_TEXT)) {
            rdo_iconsTextRadio.setSelected(true); 
        }

        String textalign = null;
        obj = UserPreferenceUtility.getUserPreference(TOOL_TEXT_KEY);
        if (obj != null)
            textalign = obj.toString();

        if (textalign == null){
            rdo_botRadio.setSelected(true);        
        }


        else if (textalign.equals(TEXT_TOP)) {
            rdo_topRadio.setSelected(true); 
        } else if (textalign.equals(TEXT_BOTTOM)) {
            rdo_botRadio.setSelected(true); 
        }
        else if (textalign.equals(TEXT_LEFT)) {
            rdo_leftRadio.setSelected(true); 
        }
        else if (textalign.equals(TEXT_RIGHT)) {
            rdo_rightRadio.setSelected(true); 
        }

    }

    /**
     * Rebuilds the working table from current preferences and discards uncommitted edits.
     * VIEW_STRING and VIEW_BACK_STRING both start from the view color, while onOk commits the view
     * background from VIEW_BACK_STRING. The MENUITEM keys are not seeded here; they appear only
     * after an edit.
     */
    public void initDefaults() {
         defaults = new Hashtable();

        defaults.put(BACKGROUND_STRING, pref.getBackgroundColor());
        defaults.put(FOREGROUND_STRING, pref.getForegroundColor());
        defaults.put(VIEW_STRING, pref.getViewColor());
        defaults.put(SELECTION_STRING, pref.getSelectionColor());
        defaults.put(SELECTION_FORE_STRING, pref.getSelectionForeground());
        defaults.put(MENU_BACK_STRING, pref.getMenuBackground());
        defaults.put(MENU_FORE_STRING, pref.getMenuForeground());
        defaults.put(VIEW_BACK_STRING, pref.getViewColor());
        defaults.put(VIEW_FORE_STRING, pref.getViewTextColor());
        defaults.put(TOOLTIP_BACK_STRING, pref.getToolTipBackground());
        defaults.put(TOOLTIP_FORE_STRING, pref.getToolTipForeground());
        defaults.put(MENU_FONT, pref.getMenuFont());
        defaults.put(TOOLTIP_FONT, pref.getToolTipFont());
        defaults.put(FONT_STRING, pref.getSystemFont());
        defaults.put(VIEW_FONT, pref.getViewFont());
    }

    /**
     * Adds the nine localized item labels; init sorts them afterwards, so the combo order follows
     * the translated text rather than this order.
     */
    public void initializeItemList(Vector itemList) {

        itemList.add(BACKGROUND_STRING);
        itemList.add(FOREGROUND_STRING);
        itemList.add(LOOK_AND_FEEL);
        itemList.add(MENU_STRING);
        itemList.add(SELECTION_STRING);
        itemList.add(TOOLBAR_STRING);
        itemList.add(TOOLTIP_STRING);
        itemList.add(VIEW_STRING);
        itemList.add(FONT_STRING);
    }

    /**
     * Builds every widget and the initial layout. Listeners are attached as each widget is
     * created, so any selection made after attachment already fires them.
     */
    public void init() {
        setLayout(new BorderLayout());
        
        Vector itemList = new Vector();

        initializeItemList(itemList);
        // The Vector holds Strings only, so natural string order applies.
        Collections.sort(itemList);
        cbo_itemBox = new JComboBox (itemList);
        cbo_itemBox.addActionListener(new ItemBoxListener());
    
        String fonts[] = this.getSystemFonts();
        fontNameModel = new DefaultComboBoxModel(fonts);

        cbo_fontBox = new JComboBox(fontNameModel);
        cbo_fontBox.addActionListener(new FontBoxListener());

        fontSizeModel = new DefaultComboBoxModel();

        // Sizes 6 through 47, 42 entries; a font whose size falls outside is not in the list, and
        // selecting it leaves the non-editable combo on its previous size.
        for(int i=6; i<48;i++) {
            fontSizeModel.addElement(new Integer(i));
        }
        cbo_fontSize = new JComboBox(fontSizeModel);
        cbo_fontSize.addActionListener(new FontBoxListener());
        
        lfModel = new DefaultComboBoxModel();
    
        allLF = VLookAndFeel.getInstalledLookAndFeels();
                
        String osname = System.getProperty("os.name");
        filteredLF = new Vector(); 
        // offer the platform's native look and feel (Windows or Motif) plus Metal
        for (int i = 0; i<allLF.length;i++) {
            // On Windows only names containing "Windows" pass; elsewhere names containing "Motif".
            // Metal passes on every platform. For example, an installed list of Metal, Motif and
            // Windows on a non-Windows system yields Metal then Motif, in installed order.
            if (osname.indexOf("Windows")!= -1) {
                if (allLF[i].getName().indexOf("Windows")!= -1) {
                    lfModel.addElement(allLF[i].getName());
                    // The class name is added in the same step as the display name, keeping
                    // filteredLF aligned with lfModel.
                    filteredLF.add(allLF[i].getClassName());
                }
            } else {
                if (allLF[i].getName().indexOf("Motif")!= -1) {
                    lfModel.addElement(allLF[i].getName());
                    filteredLF.add(allLF[i].getClassName());
                }
            }
            if (allLF[i].getName().indexOf("Metal")!= -1) {
                lfModel.addElement(allLF[i].getName());
                filteredLF.add(allLF[i].getClassName());
            }
        }

        cbo_lookandfeel = new JComboBox(lfModel);
        // The listener is attached only after this initial selection, so setting it does not
        // install a look and feel.
        cbo_lookandfeel.setSelectedItem(LFPREVIOUS.getID());
        cbo_lookandfeel.addActionListener(new LFBoxListener());

        // Groups make the four placement buttons and the two style buttons each mutually
        // exclusive.
        alignGroup = new ButtonGroup();
        rdo_topRadio = new JRadioButton(I18NUtility.getLocalString("CHECK.TEXT_TOP"));
        rdo_topRadio.setMnemonic(I18NUtility.getMnemonic("CHECK.TEXT_TOP.MNEMONIC"));

        rdo_botRadio = new JRadioButton(I18NUtility.getLocalString("CHECK.TEXT_BOTTOM"));
        rdo_botRadio.setMnemonic(I18NUtility.getMnemonic("CHECK.TEXT_BOTTOM.MNEMONIC"));

        rdo_leftRadio = new JRadioButton(I18NUtility.getLocalString("CHECK.TEXT_LEFT"));
        rdo_leftRadio.setMnemonic(I18NUtility.getMnemonic("CHECK.TEXT_LEFT.MNEMONIC"));


        rdo_rightRadio = new JRadioButton(I18NUtility.getLocalString("CHECK.TEXT_RIGHT"));        
        rdo_rightRadio.setMnemonic(I18NUtility.getMnemonic("CHECK.TEXT_RIGHT.MNEMONIC"));

        alignGroup.add(rdo_topRadio);
        alignGroup.add(rdo_botRadio);
        alignGroup.add(rdo_leftRadio);
        alignGroup.add(rdo_rightRadio);

        ButtonGroup toolGroup = new ButtonGroup();
        rdo_iconsRadio = new JRadioButton(I18NUtility.getLocalString("RADIO.ICONS_ONLY"));
        rdo_iconsRadio.setMnemonic(I18NUtility.getMnemonic("RADIO.ICONS_ONLY.MNEMONIC"));
        rdo_iconsTextRadio = new JRadioButton(I18NUtility.getLocalString("RADIO.ICONS_TEXT"));
        rdo_iconsTextRadio.setMnemonic(I18NUtility.getMnemonic("RADIO.ICONS_TEXT.MNEMONIC"));
        // Style buttons drive StateChangeListener and placement buttons drive AlignmentListener;
        // both push the choice into the preview.
        rdo_iconsRadio.addChangeListener(new StateChangeListener());
        rdo_iconsTextRadio.addChangeListener(new StateChangeListener());
        rdo_topRadio.addChangeListener(new AlignmentListener());
        rdo_botRadio.addChangeListener(new AlignmentListener());
        rdo_leftRadio.addChangeListener(new AlignmentListener());
        rdo_rightRadio.addChangeListener(new AlignmentListener());

        rdo_iconsRadio.setMargin(new Insets(0, 0, 0, 0));

        toolGroup.add(rdo_iconsRadio);
        toolGroup.add(rdo_iconsTextRadio);

        // The toolbar panels are built here but only shown when the toolbar item is chosen.
        p_iconPreference = new JPanel(new FlowLayout(FlowLayout.CENTER,5,0));
        p_iconPreference.setBorder(BorderFactory.createTitledBorder(I18NUtility.getLocalString("TITLE.TOOLBAR")));

        p_iconPreference.add(rdo_iconsRadio);
        p_iconPreference.add(rdo_iconsTextRadio);

        // Placement buttons are split across two panels so they can fill both grid columns when
        // swapped in.
        p_iconPlace1 = new JPanel(new FlowLayout(FlowLayout.CENTER,5,0));
        p_iconPlace1.setBorder(BorderFactory.createTitledBorder(I18NUtility.getLocalString("TITLE.TOOLBAR_TEXT_PLACEMENT")));
        p_iconPlace1.add(rdo_topRadio);
        p_iconPlace1.add(rdo_botRadio);
        
        p_iconPlace2 = new JPanel(new FlowLayout(FlowLayout.CENTER,5,0));
        p_iconPlace2.setBorder(BorderFactory.createTitledBorder(I18NUtility.getLocalString("TITLE.TOOLBAR_TEXT_PLACEMENT")));
        p_iconPlace2.add(rdo_leftRadio);
        p_iconPlace2.add(rdo_rightRadio);

        // The look-and-feel panel is likewise shown only for its item, in the NORTH slot of
        // p_right.
        p_lookandfeel = new JPanel(new BorderLayout());
        p_lookandfeel.setBorder(BorderFactory.createTitledBorder("Look and Feel"));
        p_lookandfeel.add(cbo_lookandfeel,BorderLayout.NORTH);
 
        JPanel lfPanel = new JPanel();
        lfPanel.setOpaque(false);


        String tpText = Environment.getCurrentSkinObject().getTitleText();
        // The preview is disabled so its widgets cannot be used; only the handlers' setter calls
        // change it.
        appFrame = new PreviewApp(tpText, false, false, false, false);
        appFrame.setEnabled(false);
        layeredPane = new JDesktopPane();
        // Outline drag mode together with the custom desktop manager below keeps the preview frame
        // in place.
        layeredPane.setDragMode(JDesktopPane.OUTLINE_DRAG_MODE);
        PreviewManagerDesktopManager m = new PreviewManagerDesktopManager(this);
        layeredPane.setDesktopManager(m);
        layeredPane.setBackground(Color.black);
        layeredPane.setEnabled(false);
    
        // Preferred size 360 by 180 gives the preview area its height, since it fills the CENTER
        // of this panel.
        layeredPane.setPreferredSize(new Dimension(360, 180));

        layeredPane.add(appFrame);
        appFrame.getRootPane().getGlassPane().setVisible(true);
    
        p_centerPanel = new JPanel();
        // Two equal columns; p_left and p_right each use BorderLayout NORTH and SOUTH slots, which
        // the swap methods reuse.
        p_centerPanel.setLayout(new GridLayout(1, 2));
        p_left = new JPanel();
        p_left.setLayout(new BorderLayout());
        p_right = new JPanel();
        p_right.setLayout(new BorderLayout());

        p_itemPanel = new JPanel(new BorderLayout());
        p_itemPanel.setBorder(BorderFactory.createTitledBorder(I18NUtility.getLocalString("TITLE.ITEM_SELECTION")));
        p_itemPanel.add(cbo_itemBox, BorderLayout.NORTH);

        p_left.add(p_itemPanel, BorderLayout.NORTH);

        p_fontPanel = new JPanel(new BorderLayout());
        p_fontPanel.setBorder(BorderFactory.createTitledBorder(I18NUtility.getLocalString("TITLE.FONT_SELECTION")));

        p_fontPanel.add(cbo_fontBox, BorderLayout.NORTH);
        p_left.add(p_fontPanel, BorderLayout.SOUTH);

        p_colorPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,5,0));
        p_colorPanel.setBorder(BorderFactory.createTitledBorder("Color:"));	    
        // The black background is a placeholder until the constructor or ItemBoxListener loads the
        // real color.
        bt_itemColor = new JButton (" ");
        bt_itemColor.setFocusPainted(false);
        bt_itemColor.addActionListener(this);
        bt_itemColor.setBackground(Color.black);
        bt_itemColor.setSize(new Dimension(40, 30));
        bt_itemColor.setMargin(new Insets(0, 20, 0, 20));
        p_colorPanel.add(bt_itemColor);

        p_right.add(p_colorPanel, BorderLayout.NORTH);
        p_fontDetails = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
        p_fontDetails.setBorder(BorderFactory.createTitledBorder(I18NUtility.getLocalString("TITLE.FONT_METRICS_SELECTION")));
        bt_fontBold = new JToggleButton();
        // The toggle labels are drawn in bold, and in bold italic, 10-point Arial.
        bt_fontBold.setFont(new Font("Arial", Font.BOLD, 10));
        bt_fontBold.setText("B");
        bt_fontBold.setMargin(new Insets(0, 3, 0, 3));
        bt_fontBold.addActionListener(this);
        bt_fontItalic = new JToggleButton();
        bt_fontItalic.setFont(new Font("Arial", Font.BOLD+Font.ITALIC, 10));
        bt_fontItalic.setText("I");
        bt_fontItalic.setMargin(new Insets(0, 5, 0, 5));
        bt_fontItalic.addActionListener(this);
        // Capping the size combo at its minimum size stops it from stretching.
        Dimension size = cbo_fontSize.getMinimumSize();
        cbo_fontSize.setMaximumSize(size);

        bt_fontColor = new JButton(" ");
        bt_fontColor.setFocusPainted(false);
        bt_fontColor.addActionListener(this);
        bt_fontColor.setBackground(Color.black);
        bt_fontColor.setMargin(new Insets(0, 20, 0, 20));
	
        p_fontDetails.add(cbo_fontSize);
        p_fontDetails.add(bt_fontColor);
        p_fontDetails.add(bt_fontBold);
        p_fontDetails.add(bt_fontItalic);

        p_right.add(p_fontDetails, BorderLayout.SOUTH);

        p_centerPanel.add(p_left);
        p_centerPanel.add(p_right);
        
        // Preview fills the center and the editing grid sits below it.
        this.add(layeredPane, BorderLayout.CENTER);
        this.add(p_centerPanel, BorderLayout.SOUTH);
    }

    /**
     * Colors the look-and-feel panel from committed preferences, not from unsaved edits in
     * defaults.
     */
    public void refreshLFPanels() {
        p_lookandfeel.setBackground(pref.getBackgroundColor());
        p_lookandfeel.setForeground(pref.getForegroundColor());
    }

    /**
     * Gives the toolbar panels and their radio buttons the committed background and foreground
     * before they are shown.
     */
    public void refreshToolBarPanels() {
        p_iconPlace1.setBackground(pref.getBackgroundColor());
        p_iconPlace2.setBackground(pref.getBackgroundColor());
        p_iconPreference.setBackground(pref.getBackgroundColor());
        rdo_topRadio.setBackground(pref.getBackgroundColor());
        rdo_botRadio.setBackground(pref.getBackgroundColor());
        rdo_leftRadio.setBackground(pref.getBackgroundColor());
        rdo_rightRadio.setBackground(pref.getBackgroundColor());
        rdo_iconsRadio.setBackground(pref.getBackgroundColor());
        rdo_iconsTextRadio.setBackground(pref.getBackgroundColor());
        
	    rdo_topRadio.setForeground(pref.getForegroundColor());
        rdo_botRadio.setForeground(pref.getForegroundColor());
        rdo_leftRadio.setForeground(pref.getForegroundColor());
        rdo_rightRadio.setForeground(pref.getForegroundColor());
        rdo_iconsRadio.setForeground(pref.getForegroundColor());
        rdo_iconsTextRadio.setForeground(pref.getForegroundColor());
    }

    /**
     * Replaces the color panel in p_right's NORTH slot. BorderLayout keeps a replaced component as
     * a child, so each slot is emptied with remove before another panel goes in. The font panels
     * stay in place; the caller disables them.
     */
    public void addLFPanels() {
        p_right.remove(p_colorPanel);

        refreshLFPanels();

        p_right.add(p_lookandfeel, BorderLayout.NORTH);
        validate();
        invalidate();
        repaint();
    }

    /**
     * Puts the standard panels back. Adding a component that is already in the container moves it
     * rather than duplicating it, so this also works when no swap happened.
     */
    public void removeLFPanels() {
        p_right.remove(p_lookandfeel);
        p_left.add(p_fontPanel, BorderLayout.SOUTH);
        p_right.add(p_fontDetails, BorderLayout.SOUTH);
        p_right.add(p_colorPanel, BorderLayout.NORTH);
        validate();
        invalidate();
        repaint();
    }

    /**
     * Replaces all three standard panels: placement in both SOUTH slots and button style in
     * p_right's NORTH slot.
     */
    public void addIconPanels() {
        p_left.remove(p_fontPanel);
        p_right.remove(p_colorPanel);
        p_right.remove(p_fontDetails);
        refreshToolBarPanels();

        p_left.add(p_iconPlace1, BorderLayout.SOUTH);
        p_right.add(p_iconPlace2, BorderLayout.SOUTH);
        p_right.add(p_iconPreference, BorderLayout.NORTH);
        validate();
        invalidate();
        repaint();
    }

    /**
     * Reverses addIconPanels and restores the standard panels to their slots.
     */
    public void removeIconPanels() {
        p_left.remove(p_iconPlace1);
        p_right.remove(p_iconPlace2);
        p_right.remove(p_iconPreference);
        p_left.add(p_fontPanel, BorderLayout.SOUTH);
        p_right.add(p_fontDetails, BorderLayout.SOUTH);
        p_right.add(p_colorPanel, BorderLayout.NORTH);
        validate();
        invalidate();
        repaint();
    }	

    /**
     * Also grays the text swatch with the disabled menu foreground, so it no longer shows the
     * item's text color until a branch sets it again.
     */
    public void disableFontDetails() {
        cbo_fontBox.setEnabled(false);
        cbo_fontSize.setEnabled(false);
        bt_fontColor.setBackground(pref.getDisabledMenuForeground());
        bt_fontColor.setEnabled(false);
        bt_fontItalic.setEnabled(false);
        bt_fontBold.setEnabled(false);
    }

    /**
     * Only enables the controls; swatch colors are left for the caller to set.
     */
    public void enableFontDetails() {
        cbo_fontBox.setEnabled(true);
        cbo_fontSize.setEnabled(true);
        bt_fontColor.setEnabled(true);
        bt_fontItalic.setEnabled(true);
        bt_fontBold.setEnabled(true);
    }

    /**
     * Reloads the controls from defaults rather than from preferences, so unsaved edits to one
     * item survive switching to another and back.
     */
    private class ItemBoxListener implements ActionListener {
        public void actionPerformed(ActionEvent evt) {    
            if (!setDetailsEnabled) {
                enableFontDetails();
                setDetailsEnabled = true;
            }
            String selection = (String) cbo_itemBox.getSelectedItem();            

            // The toolbar item needs none of the font or color panels, so they are swapped out for
            // the placement and style panels.
            if ((selection.equals(TOOLBAR_STRING)) ) {		
                togglePanels = true;
                removeLFPanels();
                addIconPanels();
            }
            else if (selection.equals(LOOK_AND_FEEL)) {
                toggleLFPanels = true;
                disableFontDetails();
                removeIconPanels();
                addLFPanels();
                // Resyncing the combo to the installed look and feel fires LFBoxListener when the
                // name is in the list, which reinstalls it and marks the page modified.
                LookAndFeel temp = UIManager.getLookAndFeel();
                cbo_lookandfeel.setSelectedItem(temp.getName());
                setDetailsEnabled = false;
            } 
            else {
                bt_itemColor.setEnabled(true);
                // Coming back from the toolbar or look-and-feel view restores the standard panels
                // first.
                if (togglePanels||toggleLFPanels) {
                    removeIconPanels();
                    removeLFPanels();
                    togglePanels = false;
                    toggleLFPanels = true;
                }
                // Background and foreground have one color and no font, so only the main swatch
                // stays usable.
                if (selection.equals(BACKGROUND_STRING)) {
                    bt_itemColor.setBackground((Color)defaults.get(BACKGROUND_STRING));
                    disableFontDetails();
                    setDetailsEnabled = false;
                } 
                else if (selection.equals(FOREGROUND_STRING)) {
                    bt_itemColor.setBackground((Color)defaults.get(FOREGROUND_STRING));
                    disableFontDetails();
                    setDetailsEnabled = false;
                } 
                else if (selection.equals(VIEW_STRING)) {
                    // updateFontDetails fires FontBoxListener, which rewrites VIEW_FONT with the
                    // font rebuilt from the name, style and size now shown in the controls.
                    Font f = (Font)defaults.get(VIEW_FONT);
                    updateFontDetails(f);
                    bt_itemColor.setBackground((Color)defaults.get(VIEW_BACK_STRING));
                    bt_fontColor.setBackground((Color)defaults.get(VIEW_FORE_STRING));
                    setDetailsEnabled = false;
                } 
                else if (selection.equals(SELECTION_STRING)) {
                    // The selection item has two colors and no font, so only the text swatch is
                    // re-enabled.
                    disableFontDetails();
                    bt_fontColor.setEnabled(true);
                    bt_itemColor.setBackground((Color)defaults.get(SELECTION_STRING));
                    bt_fontColor.setBackground((Color)defaults.get(SELECTION_FORE_STRING));
                    setDetailsEnabled = false;
                } 
                else if (selection.equals(TOOLTIP_STRING)) {
                    Font f = (Font)defaults.get(TOOLTIP_FONT);
                    updateFontDetails(f);
                    bt_itemColor.setBackground((Color)defaults.get(TOOLTIP_BACK_STRING));
                    bt_fontColor.setBackground((Color)defaults.get(TOOLTIP_FORE_STRING));
                    setDetailsEnabled = false;
                } 
                else if (selection.equals(MENU_STRING)) {
                    Font f = (Font)defaults.get(MENU_FONT);
                    updateFontDetails(f);
                    bt_itemColor.setBackground((Color)defaults.get(MENU_BACK_STRING));
                    bt_fontColor.setBackground((Color)defaults.get(MENU_FORE_STRING));
                    setDetailsEnabled = false;
                } 
                else if (selection.equals(FONT_STRING)) {
                    Font f = (Font)defaults.get(FONT_STRING);
                    updateFontDetails(f);
                    bt_itemColor.setEnabled(false);
                    bt_fontColor.setEnabled(false);
                    setDetailsEnabled = false;
                }
            }
        }
    }

    /**
     * Loads a font into the controls in a fixed order: toggles first, which fire no action events
     * when set from code, then name, then size. Each combo selection fires FontBoxListener, so the
     * last event rebuilds the font with all four parts current.
     */
    public void updateFontDetails(Font background) {
        Font f = background;
        bt_fontBold.setSelected(f.isBold());
        bt_fontItalic.setSelected(f.isItalic());
        // Select the font's name so createFontObject can rebuild it even if the user changes nothing.
        cbo_fontBox.setSelectedItem(f.getFontName(Environment.getCurrentLocale()));
        // Passing an Integer lets equals match the Integer entries in the size model.
        cbo_fontSize.setSelectedItem(new Integer(f.getSize()));
    }

  //create a Font object
    public Font createFontObject() {
        // Builds a font purely from the controls' current state. The style is the sum of the
        // flags: bold 1 plus italic 2 gives 3, bold alone 1, neither 0.
        String fontname = (String) cbo_fontBox.getSelectedItem();
        int fontSize = ((Integer)(cbo_fontSize.getSelectedItem())).intValue();
        boolean isBold = bt_fontBold.isSelected();
        boolean isItalic = bt_fontItalic.isSelected();
        Font newFont;
            		    
        if (isBold && isItalic) {
            newFont = new Font(fontname, Font.BOLD+Font.ITALIC, fontSize);
        } 
        else if (isBold) {
            newFont = new Font(fontname, Font.BOLD, fontSize);
        } 
        else if (isItalic) {
            newFont = new Font(fontname, Font.ITALIC, fontSize);
        }
        else {
            newFont = new Font(fontname, Font.PLAIN, fontSize);
        }
                
 
        return newFont;
    }


    private class LFBoxListener implements ActionListener {
        public void actionPerformed(ActionEvent evt) {
            // Installs the chosen look and feel globally, then rebuilds only the preview frame so
            // the rest of the window keeps its look until commit.
            int index = cbo_lookandfeel.getSelectedIndex();
            try {
                // An index with no matching class name, or a failed install, lands in the catch
                // block.
                UIManager.setLookAndFeel(filteredLF.get(index).toString());

            } catch (Exception ex) {
                // Only the message line depends on the debug flag; the exception itself is written
                // either way.
                if (Environment.debug)
                    Debug.write("Exception while setting look and feel");
                Debug.write(ex);
                JOptionPane.showMessageDialog(Environment.getParentComponent(),I18NUtility.getLocalString("LF.UNSUPPORTED.INFO"), I18NUtility.getLocalString("LF.UNSUPPORTED.TITLE"), JOptionPane.ERROR_MESSAGE);
                // Reverting reselects the previous name, which can fire this listener again for
                // that look and feel.
                try{
                    UIManager.setLookAndFeel(LFPREVIOUS);
                    cbo_lookandfeel.setSelectedItem(LFPREVIOUS.getName());
                } catch(Exception e) {
                }
            }  
            SwingUtilities.updateComponentTreeUI(appFrame);
            // When the committed look and feel was Windows, it is reinstalled as the global one
            // after the preview was rebuilt, so only the preview shows the choice.
            if (LFPREVIOUS.getID().equals("Windows")) {
                try {
                    UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
                } catch (Exception e) {	
                }
            }
            
            // Set even when the change was reverted, so onOk will still apply the combo's
            // selection.
            isModified = true;
        }
    }

    private class FontBoxListener implements ActionListener {
        public void actionPerformed(ActionEvent evt) {       

            // Items without a font (background, foreground, selection, toolbar, look and feel)
            // only get this flag.
            isModified = true;
            String itemName = (String) cbo_itemBox.getSelectedItem();

            if (itemName.equals(MENU_STRING)) {


                Font newFont = createFontObject();
                // Only MENU_FONT is stored here; onOk derives the menu item font from it when
                // committing.
                defaults.put(MENU_FONT, newFont);
                appFrame.setPreviewMenuFont(newFont);

            }
            else if (itemName.equals(TOOLTIP_STRING)) { 
                Font newFont = createFontObject(); 
                // The tooltip font is stored but not sent to the preview.
                defaults.put(TOOLTIP_FONT, newFont);
            }
            else if (itemName.equals(FONT_STRING)) {            
		
                Font newFont = createFontObject();
                defaults.put(FONT_STRING, newFont);
                appFrame.setPreviewSystemFont(newFont);
            }
            else if (itemName.equals(VIEW_STRING)) { 
                Font newFont = createFontObject(); 
                defaults.put(VIEW_FONT, newFont);
                appFrame.setPreviewViewFont(newFont);
            } 
        }
    }

    /**
     * Shared handler for both swatches and both style toggles, dispatching on the event source.
     * Every branch keys its writes off the item combo's current label.
     */
    public void actionPerformed(ActionEvent evt) {               
        String selection = (String) cbo_itemBox.getSelectedItem();
        Color selectedColor;
        if (evt.getSource().equals(bt_itemColor)) {
            isModified = true;
            Color defaultColor = bt_itemColor.getBackground();
            // showDialog returns null on cancel, leaving the swatch and table unchanged, but
            // isModified has already been set.
            selectedColor = JColorChooser.showDialog(this, I18NUtility.getLocalString("DLG.SELECT_COLOR"),defaultColor);
            if (selectedColor!=null) {
                bt_itemColor.setBackground(selectedColor);                                
                // Foreground fans out to the menu, menu item and tooltip text colors, so onOk
                // later sees all of them changed together.
                if (selection.equals(FOREGROUND_STRING)) {                            
                    appFrame.setPreviewForeground(selectedColor);
                    defaults.put(FOREGROUND_STRING, (Object)selectedColor);
                    defaults.put(MENUITEM_FORE_STRING, (Object)selectedColor);
                    defaults.put(MENU_FORE_STRING, (Object)selectedColor);
                    defaults.put(TOOLTIP_FORE_STRING, (Object)selectedColor);
                }    
                else if (selection.equals(BACKGROUND_STRING)) {
                    // Background likewise fans out to menu, menu item, menu bar and tooltip
                    // backgrounds.
                    appFrame.setPreviewBackground(selectedColor);
                    defaults.put(BACKGROUND_STRING, (Object)selectedColor);
                    defaults.put(MENUITEM_BACK_STRING, (Object)selectedColor);
                    defaults.put(MENU_BACK_STRING, (Object)selectedColor);
                    defaults.put(MENUBAR_STRING, (Object)selectedColor);
                    defaults.put(TOOLTIP_BACK_STRING, (Object)selectedColor);
                }                                                                                 
                else if (selection.equals(MENU_STRING)) {                            
                    defaults.put(MENU_BACK_STRING, (Object)selectedColor);
                    defaults.put(MENUITEM_BACK_STRING, (Object)selectedColor);
                    defaults.put(MENUBAR_STRING, (Object)selectedColor);
                    appFrame.setPreviewMenuBackground(selectedColor);
                    appFrame.setPreviewMenuBarBackground(selectedColor);
                }
                else if (selection.equals(VIEW_STRING)) {
                    appFrame.setPreviewViewBackColor(selectedColor);
                    defaults.put(VIEW_BACK_STRING, (Object)selectedColor);
                }                                                        
                else if (selection.equals(TOOLTIP_STRING)) {
                    defaults.put(TOOLTIP_BACK_STRING, (Object)selectedColor);
                }                                                        
                else {
                    // Other items store under their own label; for Selection that is
                    // SELECTION_STRING, the key onOk reads for the selection color.
                    defaults.put(selection, (Object)selectedColor);
                }
            }
        }
        else if (evt.getSource().equals(bt_fontColor)) {               
            isModified = true;
            Color defaultColor = bt_fontColor.getBackground();
            selectedColor = JColorChooser.showDialog(this, I18NUtility.getLocalString("DLG.SELECT_COLOR"),defaultColor);
            if (selectedColor!=null) {
                bt_fontColor.setBackground(selectedColor);                                
                // Menu text color also sets the menu item text color, matching the fan-out onOk
                // performs.
                if (selection.equals(MENU_STRING)) {
                    defaults.put(MENU_FORE_STRING, (Object)selectedColor);
                    defaults.put(MENUITEM_FORE_STRING, (Object)selectedColor);
                    appFrame.setPreviewMenuForeground(selectedColor);
                }
                else if (selection.equals(SELECTION_STRING)) {
                    defaults.put(SELECTION_FORE_STRING, (Object)selectedColor);
                }
                else if (selection.equals(VIEW_STRING)) {
                    defaults.put(VIEW_FORE_STRING, (Object)selectedColor);
                    appFrame.setPreviewViewForeColor(selectedColor);
                }
                else if (selection.equals(TOOLTIP_STRING)) {
                    defaults.put(TOOLTIP_FORE_STRING, (Object)selectedColor);
                }                                                        
                else {
                    // Remaining items store under their own label; for Background, Foreground and
                    // Font this swatch is disabled and cannot fire.
                    defaults.put(selection, (Object)selectedColor);
                }
            }
        } else if ((evt.getSource().equals(bt_fontBold)) || (evt.getSource().equals(bt_fontItalic))) {

            // A toggle's new state is already set when its action event arrives, so
            // createFontObject sees the change.
            isModified = true;
            String itemName = (String) cbo_itemBox.getSelectedItem();
            if (itemName.equals(MENU_STRING)) {
                // Unlike FontBoxListener, this path also stores MENUITEM_FONT.
                defaults.put(MENU_FONT, createFontObject());
                defaults.put(MENUITEM_FONT, createFontObject());
                appFrame.setPreviewMenuFont(createFontObject());
            }
            else if (itemName.equals(TOOLTIP_STRING)) { 
                defaults.put(TOOLTIP_FONT, createFontObject()); 
            }
            else if (itemName.equals(FONT_STRING)) {
                Font newFont = createFontObject();
                defaults.put(FONT_STRING, newFont);
                appFrame.setPreviewSystemFont(newFont);
            }
            else if (itemName.equals(VIEW_STRING)) {
                Font newFont = createFontObject();
                defaults.put(VIEW_FONT, newFont);
                appFrame.setPreviewViewFont(newFont);
            } 
        }
    }
  
    private class AlignmentListener implements ChangeListener {
        public void stateChanged(ChangeEvent evt) {
            // Placement is only previewed while icons with text is chosen; with icons only,
            // placement changes are not sent.
            if (rdo_iconsTextRadio.isSelected()) {
                if (rdo_topRadio.isSelected()) {
                    appFrame.setPreviewToolTextAlign(TEXT_TOP);
                }
                else if (rdo_botRadio.isSelected()) {
                    
                    appFrame.setPreviewToolTextAlign(TEXT_BOTTOM);
                }
                else if (rdo_leftRadio.isSelected()) {
                     appFrame.setPreviewToolTextAlign(TEXT_LEFT);
                }
                else if (rdo_rightRadio.isSelected()) {
                     appFrame.setPreviewToolTextAlign(TEXT_RIGHT);
                }
            }
        }
    }

    private class StateChangeListener implements ChangeListener {
        public void stateChanged(ChangeEvent evt) {
            // ChangeListeners fire on every button-model change, including rollover and press, so
            // this re-derives the state from the selection each time. Icons only disables all four
            // placement buttons.
            if (rdo_iconsRadio.isSelected()) {
                rdo_topRadio.setEnabled(false);
                rdo_botRadio.setEnabled(false);
                rdo_leftRadio.setEnabled(false);
                rdo_rightRadio.setEnabled(false);
                appFrame.setPreviewToolText(false);
            } else {
                rdo_topRadio.setEnabled(true);
                rdo_botRadio.setEnabled(true);
                rdo_leftRadio.setEnabled(true);
                rdo_rightRadio.setEnabled(true);
                appFrame.setPreviewToolText(true);
            }
        }
    }

    public String[] getSystemFonts() {
        // Returns each installed font's face name in the current locale, the same naming
        // updateFontDetails selects by, so a loaded font can match a list entry. There is one
        // entry per face, so a family can appear once per style.
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        Font fonts[] =  ge.getAllFonts();
        String names[] = new String[fonts.length];
        for(int i = 0;i < fonts.length;i++) {
            names[i] = fonts[i].getFontName(Environment.getCurrentLocale()); 	    
        }
        return names;

    }
    
    public JComponent getComponent() {
        return this;
    }
    /**
     * Commits the page. Toolbar settings are saved on every call; colors, fonts and look and feel
     * only when isModified. Each table entry is compared with the current preference and written,
     * wrapped as a UI resource, only when it differs.
     */
    public void onOk() {
        saveToolBarSettings();
        if (isModified) {
            Color tempColor = (Color)defaults.get(BACKGROUND_STRING);
            if (!pref.getBackgroundColor().equals(tempColor))
                pref.setBackgroundColor(new ColorUIResource(tempColor));      

            tempColor = (Color)defaults.get(FOREGROUND_STRING);
            if (!pref.getForegroundColor().equals(tempColor))
                pref.setForegroundColor(new ColorUIResource(tempColor));

            tempColor = (Color)defaults.get(VIEW_BACK_STRING);
            if (!pref.getViewColor().equals(tempColor))
                pref.setViewColor(new ColorUIResource(tempColor));

            tempColor = (Color)defaults.get(VIEW_FORE_STRING);
            if (!pref.getViewTextColor().equals(tempColor))
                pref.setViewTextColor(new ColorUIResource(tempColor));

            tempColor = (Color)defaults.get(SELECTION_STRING);
            if (!pref.getSelectionColor().equals(tempColor))
                pref.setSelectionColor(new ColorUIResource(tempColor));

            tempColor = (Color)defaults.get(SELECTION_FORE_STRING);
            if (!pref.getSelectionForeground().equals(tempColor))
                pref.setSelectionForeground(new ColorUIResource(tempColor));

            tempColor = (Color)defaults.get(MENU_BACK_STRING);
            // A new menu background also becomes the menu bar and menu item background.
            if (!pref.getMenuBackground().equals(tempColor)) {
                pref.setMenuBackground(new ColorUIResource(tempColor)); 
                pref.setMenuBarBackground(new ColorUIResource(tempColor));
                pref.setMenuItemBackground(new ColorUIResource(tempColor));
            }     

            tempColor = (Color)defaults.get(MENU_FORE_STRING);
            // A new menu text color also becomes the menu item text color.
            if (!pref.getMenuForeground().equals(tempColor)) {
                pref.setMenuForeground(new ColorUIResource(tempColor)); 
                pref.setMenuItemForeground(new ColorUIResource(tempColor));
            }

            tempColor = (Color)defaults.get(TOOLTIP_BACK_STRING);
            if (!pref.getToolTipBackground().equals(tempColor)) {
                pref.setToolTipBackground(new ColorUIResource(tempColor));
            }

            tempColor = (Color)defaults.get(TOOLTIP_FORE_STRING);
            if (!pref.getToolTipForeground().equals(tempColor)) {
                pref.setToolTipForeground(new ColorUIResource(tempColor));
            }

            Font tempFont = (Font)defaults.get(FONT_STRING);
            if (!pref.getSystemFont().equals(tempFont))
                pref.setSystemFont(new FontUIResource(tempFont));
      
            tempFont = (Font)defaults.get(MENU_FONT);
            if (!pref.getMenuFont().equals(tempFont)) {
                // A new menu font also becomes the menu item font.
                pref.setMenuFont(new FontUIResource(tempFont));
                pref.setMenuItemFont(new FontUIResource(tempFont));
            }

            tempFont = (Font)defaults.get(TOOLTIP_FONT);
            if (!pref.getToolTipFont().equals(tempFont)) 
                pref.setToolTipFont(new FontUIResource(tempFont));

            tempFont = (Font)defaults.get(VIEW_FONT);
            if (!pref.getViewFont().equals(tempFont)) 
                pref.setViewFont(new FontUIResource(tempFont));
            // Applies the combo's look and feel; a failed install is ignored and saveLookandFeel
            // records whatever is installed afterwards.
            int index = cbo_lookandfeel.getSelectedIndex();
            try {
                UIManager.setLookAndFeel(filteredLF.get(index).toString());

            } catch (Exception ex) {
                //nothing to be done here
            }  

            saveLookandFeel();
            SwingUtilities.updateComponentTreeUI(p_lookandfeel);
            // Swapped-out panels are not reached by a tree update of the visible window, so they
            // are updated here as well.
            refreshHiddenPanels();
            PreferenceManager.getPreferenceManager().refresh();
            isModified = false;
            // Marks the values as user choices; onSystemDefaults sets the flag back to true after
            // this returns.
            UserPreferenceUtility.setUserPreference(SYSTEM_DEFAULTS, new Boolean(false));
            PreferenceFileStreams pfs = new PreferenceFileStreams();
            pref.savePreferences(pfs.getPrefOutputStream());
        }

    }

    /**
     * Updates each swappable panel by hand after a look-and-feel change, so a panel that was out
     * of the tree shows the new look when it is swapped back in.
     */
    public void refreshHiddenPanels() {
        SwingUtilities.updateComponentTreeUI(p_lookandfeel);
        SwingUtilities.updateComponentTreeUI(p_fontPanel);
        SwingUtilities.updateComponentTreeUI(p_colorPanel);
        SwingUtilities.updateComponentTreeUI(p_fontDetails);
        SwingUtilities.updateComponentTreeUI(p_iconPreference);
        SwingUtilities.updateComponentTreeUI(p_iconPlace1);
        SwingUtilities.updateComponentTreeUI(p_iconPlace2);
        SwingUtilities.updateComponentTreeUI(p_itemPanel);
    }

    /**
     * Records the installed look and feel both as the revert target and in user preferences.
     */
    public void saveLookandFeel() {
        LFPREVIOUS = UIManager.getLookAndFeel(); 
        UserPreferenceUtility.setUserPreference(LF_PREF, (Object)LFPREVIOUS);
    }

    /**
     * Each key is removed before it is written, so if no button in a group is selected the key
     * stays absent and setRadioButtonState uses its fallback next time.
     */
    public void saveToolBarSettings() {
        UserPreferenceUtility.removeUserPreference(TOOL_KEY);
        if (rdo_iconsRadio.isSelected()) {
            UserPreferenceUtility.setUserPreference(TOOL_KEY, ICON_ONLY);
        }
        else {
            if (rdo_iconsTextRadio.isSelected()) {
                UserPreferenceUtility.setUserPreference(TOOL_KEY, ICON_TEXT);
            }
        }
        
        UserPreferenceUtility.removeUserPreference(TOOL_TEXT_KEY);
        if (rdo_topRadio.isSelected()) {
            UserPreferenceUtility.setUserPreference(TOOL_TEXT_KEY, TEXT_TOP); 
        }
        else if (rdo_botRadio.isSelected()) {
            UserPreferenceUtility.setUserPreference(TOOL_TEXT_KEY, TEXT_BOTTOM);
        }
        else if (rdo_rightRadio.isSelected()) {
            UserPreferenceUtility.setUserPreference(TOOL_TEXT_KEY, TEXT_RIGHT);

        }
        else if (rdo_leftRadio.isSelected()) {
            UserPreferenceUtility.setUserPreference(TOOL_TEXT_KEY, TEXT_LEFT);
        }
        // After the new codes are stored, the controller reapplies the UI and each application
        // toolbar is revalidated to lay out its buttons again.
        Controller.getController().rectifyUI();
        
        Vector tempVector = Environment.getRuntimeContainer().getAppToolbars().getToolBars();
        for (int i = 0; i< tempVector.size(); i++) {
            JToolBar temp= (JToolBar) tempVector.elementAt(i);
            temp.revalidate();
        }
    }

    /**
     * Reloads the controls for the current item from committed preferences rather than from
     * defaults. Background and foreground touch only the main swatch, and the font item only the
     * font controls. Each updateFontDetails call also rewrites that item's font in defaults
     * through FontBoxListener.
     */
    public void refreshTab() {
        String selection = (String) cbo_itemBox.getSelectedItem();
        if (selection.equals(BACKGROUND_STRING)) {
            bt_itemColor.setBackground(pref.getBackgroundColor());   

        } else if (selection.equals(FOREGROUND_STRING)) {
            bt_itemColor.setBackground(pref.getForegroundColor());   

        } else if (selection.equals(VIEW_STRING)) {
            bt_itemColor.setBackground(pref.getViewColor());   
            bt_fontColor.setBackground(pref.getViewTextColor());   
            updateFontDetails(pref.getViewFont());   

        } else if (selection.equals(SELECTION_STRING)) {
            bt_itemColor.setBackground(pref.getSelectionColor());   
            bt_fontColor.setBackground(pref.getSelectionForeground());   

        } else if (selection.equals(MENU_STRING)) {
            bt_itemColor.setBackground(pref.getMenuBackground());   
            bt_fontColor.setBackground(pref.getMenuForeground());   
            updateFontDetails(pref.getMenuFont());   

        } else if (selection.equals(TOOLTIP_STRING)) {
            bt_itemColor.setBackground(pref.getToolTipBackground());   
            bt_fontColor.setBackground(pref.getToolTipForeground());  
            updateFontDetails(pref.getToolTipFont());

        } else if (selection.equals(FONT_STRING)) {
            updateFontDetails(pref.getSystemFont());

        } 
        if (selection.equals(VIEW_FONT)) {
            updateFontDetails(pref.getViewFont());
	}

    }

    /**
     * Fills the table and preview from the OS-defaults snapshot taken at construction, then
     * commits through onOk; isModified is set first so onOk writes. Every key read from osd must
     * be present, since the Hashtable rejects null values.
     */
    public void updateDefaults() {

        isModified = true;

        Color c = (Color)osd.get("Button.background");
        appFrame.setPreviewBackground(c);
        defaults.put(BACKGROUND_STRING, c);

        c = (Color)osd.get("Button.foreground");
        defaults.put(FOREGROUND_STRING, c);
        appFrame.setPreviewForeground(c);


        // Menu background also colors the preview's menu bar, matching onOk's fan-out to the menu
        // bar.
        c = (Color)osd.get("Menu.background");
        appFrame.setPreviewMenuBackground(c);
        appFrame.setPreviewMenuBarBackground(c);
        defaults.put(MENU_BACK_STRING, c);

        c = (Color)osd.get("Menu.foreground");
        appFrame.setPreviewMenuForeground(c);
        defaults.put(MENU_FORE_STRING, c);


        // Tree colors stand in for the view, stored under both view keys.
        c = (Color)osd.get("Tree.background");
        appFrame.setPreviewViewBackColor(c);
        defaults.put(VIEW_STRING, c);
        defaults.put(VIEW_BACK_STRING, c);


        // The view text color is taken from the button foreground.
        c = (Color)osd.get("Button.foreground");
        appFrame.setPreviewViewForeColor(c);
        defaults.put(VIEW_FORE_STRING, c);


        // The tree font serves for both the view and the menu.
        Font f = (Font)osd.get("Tree.font");
        appFrame.setPreviewViewFont(f);
        defaults.put(VIEW_FONT, f);

        appFrame.setPreviewMenuFont(f);
        defaults.put(MENU_FONT, f);

        f = (Font)osd.get("Button.font");
        appFrame.setPreviewSystemFont(f);
        defaults.put(FONT_STRING, f);

        // Selection colors come from the menu selection defaults.
        c = (Color)osd.get("Menu.selectionBackground");
        defaults.put(SELECTION_STRING, c);


        c = (Color)osd.get("Menu.selectionForeground");
        defaults.put(SELECTION_FORE_STRING, c);



        c = (Color)osd.get("ToolTip.background");
        defaults.put(TOOLTIP_BACK_STRING, c);

        c = (Color)osd.get("ToolTip.foreground");
        defaults.put(TOOLTIP_FORE_STRING, c);

        f = (Font)osd.get("ToolTip.font");
        defaults.put(TOOLTIP_FONT, f);


        String osName = System.getProperty("os.name");
        // on Windows, scale the native system fonts up and map the MS sans/serif fonts to SansSerif
        if (osName.indexOf("Windows") != -1 && pref.getSystemProperties() != null) {
            // Sizes are scaled by 1.3 and rounded up: an 8-point font becomes ceil(10.4) = 11, a
            // 9-point one ceil(11.7) = 12. The scaled fonts replace the menu, tooltip, system and
            // view entries in the table, while the preview keeps the fonts set above.
            SystemProperties sp = pref.getSystemProperties();
            Font f1 = sp.getMenuFont();	
            double d = Math.ceil(f1.getSize()*1.3);
            String fontName = f1.getName();
            // Matching face names are replaced with the logical SansSerif font; style and the
            // scaled size are kept.
            if (fontName.startsWith("MS Sans Serif") || fontName.startsWith("Microsoft Sans Serif") || fontName.startsWith("MS Serif")) {
                fontName = "SansSerif";
            }  
            f1 = new FontUIResource(fontName, f1.getStyle(), (int)d);

            defaults.put(MENU_FONT, f1);

            f1 = sp.getToolTipFont();

            d = Math.ceil(f1.getSize()*1.3);
            fontName = f1.getName();
            if (fontName.startsWith("MS Sans Serif") || fontName.startsWith("Microsoft Sans Serif") || fontName.startsWith("MS Serif")) {
                fontName = "SansSerif";
            }  
            f1 = new FontUIResource(fontName, f1.getStyle(), (int)d);

            defaults.put(TOOLTIP_FONT, f1);

            // The message box font supplies both the system font and the view font.
            f1 = sp.getMessageBoxFont();

            int size = f1.getSize();
            fontName = f1.getName();
            d = Math.ceil(size*1.3);
            if (fontName.startsWith("MS Sans Serif") || fontName.startsWith("Microsoft Sans Serif") || fontName.startsWith("MS Serif")) {
                fontName = "SansSerif";
            }  
            f1 = new FontUIResource(fontName, f1.getStyle(), (int)d);

            defaults.put(FONT_STRING, f1);
            defaults.put(VIEW_FONT, f1);
        }

        // isModified is true at this point, so onOk commits everything stored above.
        onOk();

    }

    /**
     * Discards uncommitted edits: buttons and table are reloaded from preferences, the controls
     * are refreshed for the current item, the preview is refreshed, and the last committed look
     * and feel is reinstalled and reselected.
     */
    public void onReset() {
        setRadioButtonState();
        initDefaults();
        refreshTab();
        appFrame.refreshPreview();
        try {
            UIManager.setLookAndFeel(LFPREVIOUS);
        } catch (Exception ex) {
        }
        // Only the preview is rebuilt, since only it can have shown an uncommitted look and feel.
        SwingUtilities.updateComponentTreeUI(appFrame);
        cbo_lookandfeel.setSelectedItem(LFPREVIOUS.getName());

    }
    public String getTitle() {
        return I18NUtility.getLocalString("TITLE.COLOR");
    }
    public String getTooltip() {
        return I18NUtility.getLocalString("TOOLTIP.COLOR_PREFERENCE");
    }

    public Icon getIcon() {
        return null;
    }

    /**
     * updateDefaults already commits through onOk; refreshTab then shows the new values, and the
     * flag is set to true last so it overrides the false written by onOk.
     */
    public void onSystemDefaults() {

        updateDefaults();
        refreshTab();
        isModified = false;
        UserPreferenceUtility.setUserPreference(SYSTEM_DEFAULTS, new Boolean(true));
   
    }

    // keeps the preview frame fixed: dragging and resizing are ignored
    private static class PreviewManagerDesktopManager
            extends DefaultDesktopManager {

        private final AppSettings owner;

        private PreviewManagerDesktopManager(AppSettings owner) {
            super();
            this.owner= owner;
        }

        /**
         * No previous bounds are recorded, so the manager keeps no restore geometry for the frame.
         */
        protected void setPreviousBounds(JInternalFrame frame, Rectangle bounds) {
        }

        public void beginDraggingFrame(JComponent component) {
        }

        public void endDraggingFrame(JComponent component) {
        }

        public void dragFrame(JComponent component, int x, int y) {
        }

        /**
         * The default manager moves and resizes frames through this method, so leaving it empty
         * also blocks moves made through the manager from code.
         */
        public void setBoundsForFrame(JComponent component, int x, int y, int width, int height) {
        }

    }


}
