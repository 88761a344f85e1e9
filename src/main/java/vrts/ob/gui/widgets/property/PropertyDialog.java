/*
 * Builds a tabbed properties window whose tabs are IPropertyPage components, with OK, Cancel,
 * Apply and Help buttons below. Pages are added through addPropertyPage or insertPropertyPage,
 * which keep m_propertyPages in step with the tab pane. A page can be hidden and later restored at
 * its saved tab position. OK and Apply call onConfirm on each tab currently in the pane. OK,
 * Cancel, Escape, closing the window and a disconnect of the object's container all end in
 * dispose, which removes the dialog from PropertyAction's map and deregisters the preference
 * listener.
 */
package vrts.ob.gui.widgets.property;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.connection.IConnectionInfo;
import vrts.ob.gui.core.event.EventInfrastructure;
import vrts.ob.gui.core.event.OBGUIChangeEvent;
import vrts.ob.gui.core.event.OBGUIConnectionEvent;
import vrts.ob.gui.core.event.OBGUIEventListener;
import vrts.ob.gui.core.event.OBGUIViewEvent;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.core.preferences.PreferenceManager;
import vrts.ob.gui.core.preferences.PreferencesEventListener;
import vrts.ob.gui.extension.IPropertyPages;
import vrts.ob.gui.help.VRTSHelp;
import vrts.ob.gui.isis.ISISUtility;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.OS;
import vrts.ob.gui.utils.UserPreferenceUtility;
import vrts.ob.gui.widgets.ActionPanel;

/*
 * Dialog for displaying properties of contained objects. Collects PropertyPages
 * (PropertyTabs) and displays them in tabs. Allways has OK and Cancel button.
 * May have Apply and Help button.
 * 
 * NOTE: PropertyDialog is non_modal by default. OK and Apply buttons are used
 * for updating modified data.
 */

public class PropertyDialog extends JDialog implements IPropertyPages {
  /**
   * Package-private so PropertyAction can set it; dispose uses it to clear the dialog's map entry,
   * and onDisconnect uses it to match the container.
   */
  IData m_currentObject;

  DialogEventHandler m_handler;

  PreferencesListener m_preferenceListener;

  ActionPanel buttonPanel;

  private OBGPropertyPane m_propertyPane;

  private static Frame m_parentFrame;

  /**
   * Entries are added by hidePropertyPage and taken out by showPropertyPage.
   */
  private Hashtable m_hiddenPages; // Map PropertyPage->Integer (index of tab

  // for redisplay)

  private Hashtable m_helpPageTable; // Map PropertyPage ->

  // url_for_help_document

  private Vector m_propertyPages;

  private EscapeKeyListener actionEsc;

  public static final Boolean MODAL = new Boolean(true);

  public static final Boolean NON_MODAL = new Boolean(false);

  public static final String MODALITY_KEY = "PropertyModality";

  public static final String PROPERTY_ACTION_KEY = "PropertyActionPanel";

  // Modality can be overridden by a user preference
  private static boolean m_modality;
  static {
    // NON_MODAL is unboxed here; a stored MODALITY_KEY preference overrides it and must be a
    // Boolean, or the cast throws during class initialization.
    m_modality = NON_MODAL;
    // Read when the class loads; PropertyAction sets it later if it was still null then.
    m_parentFrame = Environment.getParentFrame();
    Object pref = UserPreferenceUtility.getUserPreference(MODALITY_KEY);
    if (pref != null)
      m_modality = ((Boolean) pref).booleanValue();
  }
  
  /**
   * Last flags given to each button; setFlags defines the bits.
   */
  private int cancelButtonFlags;
  private int okButtonFlags;
  private int applyButtonFlags;
  private int helpButtonFlags;
  

  /**
   * Resizable only on Linux. A failure in jbInit is logged rather than thrown, which can leave a
   * partly built dialog; the other constructors do the same.
   */
  public PropertyDialog(Frame owner) {
    super(owner, I18NUtility.getLocalString("TITLE.PROPERTIES"), m_modality);
    if (OS.isLinux())
      this.setResizable(true);
    else
      this.setResizable(false);
    try {
      jbInit();
    } catch (Exception ex) {
      Debug.write(ex);
    }
  }

  /**
   * The title ends with the server name in brackets.
   */
  public PropertyDialog(String serverName) {
    super(m_parentFrame, I18NUtility.getLocalString("TITLE.PROPERTIES"),
        m_modality);
    setTitle(I18NUtility.getLocalString("TITLE.PROPERTIES") + " [" + serverName
        + "]");
    if (OS.isLinux())
      this.setResizable(true);
    else
      this.setResizable(false);
    try {
      jbInit();
    } catch (Exception ex) {
      Debug.write(ex);
    }
  }

  /**
   * The title is the container's server name, a dash, the display name from Integrator and the
   * TITLE.PROPERTIES text; without connection data the server part is empty, so the title starts
   * with " - ".
   */
  public PropertyDialog(IData data) {
    super(m_parentFrame, I18NUtility.getLocalString("TITLE.PROPERTIES"),
        m_modality);
    String serverName = "";
    IConnectionInfo ci = ISISUtility.getConnectionData(data.getParentContainer());
    if (ci == null)
      serverName = "";
    else
      serverName = ci.getServerName();
    String displayName = Integrator.getInstance().getDisplayName(data);
    setTitle(serverName + " - " + displayName + " "
        + I18NUtility.getLocalString("TITLE.PROPERTIES"));
    if (OS.isLinux())
      this.setResizable(true);
    else
      this.setResizable(false);
    try {
      jbInit();
    } catch (Exception ex) {
      Debug.write(ex);
    }
  }

  /**
   * Reached from OK, Cancel, Escape, window close and disconnect. It clears this dialog's entry in
   * PropertyAction, so a later request opens a new dialog.
   */
  public void dispose() {
    super.dispose();
    PropertyAction.getPropertyAction().clearPropertyDialog(m_currentObject);
    if (m_preferenceListener != null)
      PreferenceManager.getPreferenceManager().removePreferencesListener(
          m_preferenceListener);
  }

  /**
   * Used by every dialog created afterwards with the String or IData constructor.
   */
  public static void setParentFrame(Frame parentFrame) {
    m_parentFrame = parentFrame;
  }

  public static Frame getParentFrame() {
    return m_parentFrame;
  }

  public void addPropertyPage(IPropertyPage page) {
    insertPropertyPage(page, m_propertyPane.getTabCount());
  }

  /**
   * The tab pane accepts only components that are IPropertyPage instances, so page.getComponent()
   * must return one. An index past the end is clamped: with 3 tabs, index 7 becomes 3 and the page
   * is appended. A negative index makes Vector.add throw before any tab is inserted.
   */
  public void insertPropertyPage(IPropertyPage page, int index) {
    String title = page.getTitle();
    JComponent component = page.getComponent();
    int tabs = m_propertyPane.getTabCount();
    if (index > tabs)
      index = tabs;
    m_propertyPages.add(index, page);
    m_propertyPane.insertTab(title, null, component, null, index);
  }

  /**
   * The index is not checked; JTabbedPane throws for anything below -1 or at or above the tab
   * count.
   */
  public void setStartupPropertyPage(int index) {
    m_propertyPane.setSelectedIndex(index);
  }

  /**
   * A page that is not currently a tab, such as a hidden one, is ignored.
   */
  public void setStartupPropertyPage(IPropertyPage page) {
    JComponent component = page.getComponent();
    int index = m_propertyPane.indexOfComponent(component);
    if (index != -1) {
      m_propertyPane.setSelectedIndex(index);
    }
  }

  /**
   * A page that is not currently a tab, such as a hidden one, is left untouched.
   */
  public void removePropertyPage(IPropertyPage page) {
    JComponent component = page.getComponent();
    int index = m_propertyPane.indexOfComponent(component);
    if (index != -1) {
      m_propertyPane.removeTabAt(index);
      m_propertyPages.remove(page);
    }
  }

  /**
   * While hidden, the page stays in m_propertyPages, so getPropertyPages still lists it. Hiding a
   * page that is already hidden does nothing, because it is no longer in the pane.
   */
  public void hidePropertyPage(IPropertyPage page) {
    JComponent component = page.getComponent();
    int index = m_propertyPane.indexOfComponent(component);
    if (index != -1) {
      m_hiddenPages.put(page, new Integer(index));
      m_propertyPane.removeTabAt(index);
    }
  }

  /**
   * The saved entry is removed from m_hiddenPages, so showing the page again without hiding it
   * first does not insert it a second time.
   */
  public void showPropertyPage(IPropertyPage page) {
    Integer index = (Integer) m_hiddenPages.remove(page);
    if (index != null) {
      // Removed first because insertPropertyPage adds it to m_propertyPages again. The saved index
      // is clamped if tabs were removed in the meantime: a page hidden at 4 with 2 tabs left
      // returns at 2.
      m_propertyPages.remove(page);
      insertPropertyPage(page, index.intValue());
    } else if (Environment.debug)
      Debug.write("Atempting to show PropertyPage that was not hidden before");
  }

  public OBGPropertyPane getPropertyPane() {
    return m_propertyPane;
  }

  public Enumeration getPropertyPages() {
    return m_propertyPages.elements();
  }

  // Component initialization
  private void jbInit() throws Exception {
    // The event handler is removed in onDisconnect and the preference listener in dispose.
    m_handler = new DialogEventHandler();
    m_preferenceListener = new PreferencesListener();
    EventInfrastructure.getEventInfrastructure().addOBGUIEventListener(m_handler);
    PreferenceManager.getPreferenceManager().addPreferencesListener(
        m_preferenceListener);
    this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    getContentPane().setLayout(new BorderLayout());
    m_propertyPane = new OBGPropertyPane();
    m_hiddenPages = new Hashtable();
    m_helpPageTable = new Hashtable();
    m_propertyPages = new Vector();

    getContentPane().add(m_propertyPane, BorderLayout.CENTER);
    buttonPanel = new ActionPanel(true, true, false, true, true);
    buttonPanel.addOkActionListener(new OkButtonListener());
    buttonPanel.addCancelActionListener(new CancelButtonListener());
    buttonPanel.addApplyActionListener(new ApplyButtonListener());
    buttonPanel.addHelpActionListener(new HelpKeyListener());
    // Every button starts visible and enabled except Help, which flag 1 hides and disables;
    // setHelpButtonFlags(0) brings it back.
    setOkButtonFlags(0);    
    setApplyButtonFlags(0);
    setCancelButtonFlags(0);
    setHelpButtonFlags(1);

    getContentPane().add(buttonPanel, java.awt.BorderLayout.SOUTH);
    // Enter triggers OK.
    this.getRootPane().setDefaultButton(buttonPanel.getOkButton());
    actionEsc = new EscapeKeyListener();
    // Escape is caught on key release anywhere in the focused window and closes the dialog without
    // confirming any page.
    m_propertyPane.registerKeyboardAction(actionEsc, KeyStroke.getKeyStroke(
        KeyEvent.VK_ESCAPE, 0, true),
        JComponent.WHEN_IN_FOCUSED_WINDOW);
    // PropertyAction.showPropertyDialog resizes the dialog again after pages are added.
    setSize(500, 500);
  }

  private class OkButtonListener implements ActionListener {
    
    public OkButtonListener() {
      
    }
    
   
    /**
     * Only pages currently shown as tabs are confirmed, so hidden pages are skipped. An exception
     * from one page is logged, and the remaining pages are still confirmed before the dialog
     * closes.
     */
    public void actionPerformed(ActionEvent e) {
      int count = getPropertyPane().getTabCount();
      for (int i = 0; i < count; i++) {
        IPropertyPage prop = (IPropertyPage) getPropertyPane().getComponent(i);
        try {
          prop.onConfirm();
        } catch (Exception ex) {
          Debug.write(ex);
        }
      }
      dispose();
    }
  }

  private class CancelButtonListener implements ActionListener {
    public CancelButtonListener() {

    }

    public void actionPerformed(ActionEvent ev) {
      // dispose has already cleared the map entry, so this second clear finds nothing to remove.
      dispose();
      PropertyAction.getPropertyAction().clearPropertyDialog(m_currentObject);
    }
  }

  private class ApplyButtonListener implements ActionListener {
    public ApplyButtonListener() {
    }

    /**
     * Runs the same confirmation loop as OK but keeps the dialog open.
     */
    public void actionPerformed(ActionEvent ae) {
      int count = getPropertyPane().getTabCount();
      for (int i = 0; i < count; i++) {
        IPropertyPage prop = (IPropertyPage) getPropertyPane().getComponent(i);
        try {
          prop.onConfirm();
        } catch (Exception ex) {
          if(Environment.debug)
            Debug.write("Error in Apply: " + ex);
          Debug.write(ex);
        }
      }
    }
  }

  
  public void setOkButtonFlags(int Flags)
  {
    okButtonFlags = Flags;
    setFlags(buttonPanel.getOkButton(), okButtonFlags);
  }

  public void setApplyButtonFlags(int Flags)
  {
    applyButtonFlags = Flags;
    setFlags(buttonPanel.getApplyButton(), applyButtonFlags);
    
  }

  public void setCancelButtonFlags(int Flags)
  {
    cancelButtonFlags = Flags;
    setFlags(buttonPanel.getCancelButton(), cancelButtonFlags);
  }

  public void setHelpButtonFlags(int Flags)
  {
    helpButtonFlags = Flags;
    setFlags(buttonPanel.getHelpButton(), helpButtonFlags);
  }

  // Bit 1 hides and disables the button, bit 2 shows it greyed out
  private void setFlags(JButton buttn, int Flags)
  {
    // Bit 1 takes precedence over bit 2: flags 3 hide the button, flags 2 show it disabled, and
    // any value with neither bit, such as 0 or 4, shows it enabled.
    if((Flags & 1) != 0)
    {
      buttn.setVisible(false);
      buttn.setEnabled(false);
    }
    else if((Flags & 2) != 0)
    {
      buttn.setVisible(true);
      buttn.setEnabled(false);
    }
    else
    {
      buttn.setVisible(true);
      buttn.setEnabled(true);
    }
  }

  /**
   * Keyed by page object, so each page holds at most one help id and setting it again replaces the
   * old one.
   */
  public void setHelpPageId(IPropertyPage page, String id) {
    m_helpPageTable.put(page, id);
  }

  public String getHelpPageId(IPropertyPage page) {
    return (String) m_helpPageTable.get(page);
  }

  private class HelpKeyListener implements ActionListener {
    public HelpKeyListener() {

    }

    public void actionPerformed(ActionEvent ae) {
      // Looks up the help id of the selected tab; without an id the user gets a message instead of
      // a document.
      IPropertyPage currentPage = (IPropertyPage) m_propertyPane
          .getSelectedComponent();
      String pageId = getHelpPageId(currentPage);
      if (pageId != null)
        VRTSHelp.showDocument(pageId);
      else
        JOptionPane.showMessageDialog(Environment.getParentFrame(), I18NUtility
            .getLocalString("ERRMSG.BTN.HELP"));
    }
  }

  private class EscapeKeyListener implements ActionListener {
    public EscapeKeyListener() {
    }

    public void actionPerformed(ActionEvent ae) {
      dispose();
    }
  }

  private class PreferencesListener implements PreferencesEventListener {

    /**
     * Reapplies the current look and feel to the whole dialog after preferences change.
     */
    public void preferencesChanged() {
      SwingUtilities.updateComponentTreeUI(PropertyDialog.this);
    }

  }

  private class DialogEventHandler implements OBGUIEventListener {
    public DialogEventHandler() {
      super();
    }

    public void objectSelected(OBGUIViewEvent event) {
    }

    public void objectDoubleClicked(OBGUIViewEvent event) {
    }

    public void objectChanged(OBGUIChangeEvent event) {
    }

    public void refresh() {
    }

    public void onConnect(OBGUIConnectionEvent event) {
    }

    public void onDisconnect(OBGUIConnectionEvent event) {

      // close the dialog when the server of its object disconnects
      IContainer cont = event.getContainer();
      // The containers are compared by identity.
      if(m_currentObject.getParentContainer() == cont)
      {
        dispose();
        EventInfrastructure.getEventInfrastructure().removeOBGUIEventListener( this);
      }
    }
  }
}
