/*
 * Modal login dialog for connecting to a remote machine. The machine combo box lists history hosts
 * that are not currently connected, with an empty first entry. Picking a known host fills in its
 * user name and stored password and shows or hides the user panel. The user panel (advanced mode)
 * holds user name, password and remember-password. isDCOMAuthentication is true only while that
 * panel is hidden. OK or Enter with a non-empty machine name sets the success flag and disposes
 * the dialog; Cancel, Escape and closing the window clear it. Callers read okPressed and the
 * getters afterwards.
 */
package vrts.ob.gui.isis;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import vrts.ob.ci.dom.DatabaseManager;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.OS;
import vrts.ob.gui.widgets.ActionPanel;

/** The user connection/login dialog */
public class AdvancedDCOMDialog extends JDialog implements IConnectionDialog {

  ActionPanel ap;
  private JLabel lbl_serverName, lbl_userName, lbl_password;

  /**
   * True only after OK or Enter with a non-empty machine name; read through okPressed.
   */
  private boolean m_dialogSuccess;
  private JComboBox m_serverName;
  private JTextField m_userName;
  private JPasswordField m_password;
  private JTextField m_portNumber;
  private JCheckBox m_rememberPassword;
  private JButton m_advancedButton;
  private ConnectionHistory history;
  /**
   * Maps lower-cased host names to their history entries; used by the combo box item listener.
   */
  private java.util.Hashtable prevConnections;
  private java.util.Vector hostList;
  /**
   * True while the user panel is shown in the content pane; isDCOMAuthentication returns its
   * inverse.
   */
  private boolean isAdvancedMode;
  private String advancedString;

  private javax.swing.JPanel m_advancedPanel;
  private javax.swing.JTabbedPane m_advancedTabs;

  private int stHeight, adWidth, adHeight;

  // we will need this listener for the enter press action
  private EnterKeyListener enterListener;

  /**
   * Constructor.
   *
   * @param hist
   *          a list of previous hosts that opper can chose from
   */
  public AdvancedDCOMDialog(ConnectionHistory hist) {
    // Modal, owned by the environment's parent frame.
    super(Environment.getParentFrame(), true);

    if (OS.isLinux())
      setResizable(true);
    else
      setResizable(false);
    m_dialogSuccess = false;

    isAdvancedMode = false;
    advancedString = ISISUtility.getLocalString("LABEL.CONNECTAS");
    enterListener = new EnterKeyListener();

    java.util.Enumeration historyItems = hist.getHistoryItems();
    java.util.Hashtable<String,HistoryInformation> prev = new Hashtable<>();
    hostList = new java.util.Vector();
    // The empty first entry is what the combo box selects initially, so the machine field starts
    // blank.
    hostList.addElement("");

    while (historyItems.hasMoreElements()) {
      HistoryInformation av = (HistoryInformation) historyItems.nextElement();
      // check if the host is connected or not
      if (!DatabaseManager.getInstance().isContainerConnected(av.getHostName())) {
        // History entries are keyed by the lower-cased host name, matching the lower-case lookup in
        // the item listener.
        prev.put(av.getHostName().toLowerCase(), av);
        // The list keeps the host's original case for display.
        hostList.addElement(av.getHostName());
      }
    }

    prevConnections = prev;
    // Must run after hostList is filled, because the combo box is built from it.
    layoutComponents();

    setTitle(ISISUtility.getLocalString("TITLE.REMOTE_CONNECTION"));
    setLocationRelativeTo(vrts.ob.gui.core.Environment.getParentComponent());
    vrts.common.ui.util.DialogUtility.ensureFitToScreen(this);
    addWindowListener(new CloseDialogListener(this));

  }

  /** Set the serverName in the selected mode */
  public void setSelectedServer(String sname) {
    // Selecting the item can fire the item listener, which may fill in a stored password. Clearing
    // the password and checkbox afterwards overrides that, and the panel is then forced open
    // whatever the listener did.
    m_serverName.setSelectedItem(sname);

    m_userName.requestFocus();

    m_password.setText("");
    m_rememberPassword.setSelected(false);
    isAdvancedMode = true;
    m_advancedButton.setText("<< " + advancedString);
    // A BorderLayout keeps one component per region, so adding the panel to CENTER again just
    // leaves it there.
    getContentPane().add(m_advancedPanel, BorderLayout.CENTER);
    setAdvancedSize();

  }

  /**
   * Locks the machine choice and the mode toggle and blanks all credentials. The dialog stays in
   * advanced mode, so isDCOMAuthentication returns false.
   */
  public void setConnectAs(String sname) {
    m_serverName.setSelectedItem(sname);
    m_serverName.setEnabled(false);
    m_userName.setText("");

    m_password.setText("");
    m_rememberPassword.setSelected(false);
    isAdvancedMode = true;
    m_advancedButton.setText("<< " + advancedString);
    getContentPane().add(m_advancedPanel, BorderLayout.CENTER);
    setAdvancedSize();
    m_advancedButton.setEnabled(false);

  }

  private void layoutComponents() {

    getContentPane().setLayout(new BorderLayout());

    ap = new ActionPanel(true, false, false, true, false);
    OKActionEvent ev = new OKActionEvent();
    CancelActionEvent cv = new CancelActionEvent();
    ap.addOkActionListener(ev);
    ap.addCancelActionListener(cv);

    JPanel mp = new JPanel(new BorderLayout());

    lbl_serverName = new JLabel(ISISUtility.getLocalString("LABEL.MACHINE") + ": ");
    mp.add(lbl_serverName, BorderLayout.WEST);
    m_serverName = new JComboBox(hostList);
    m_serverName.setEditable(true);
    ((JTextField) m_serverName.getEditor().getEditorComponent()).addKeyListener(enterListener);
    m_serverName.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        Object obj = m_serverName.getSelectedItem();
        if (obj == null)
          return;
        // Lookup is by the lower-cased text, matching the keys built in the constructor. A typed
        // host that is not in history leaves every field untouched.
        HistoryInformation av = (HistoryInformation) prevConnections.get(obj.toString().toLowerCase());
        if (av == null) {
          return;
        }
        m_userName.setText(av.getUserName());
        // A non-empty stored user name opens the user panel; a null or empty one collapses it.
        if (av.getUserName() != null && av.getUserName().length() >= 1) {
          isAdvancedMode = true;
          m_advancedButton.setText("<< " + advancedString);
          getContentPane().add(m_advancedPanel, BorderLayout.CENTER);
          setAdvancedSize();
        } else {
          isAdvancedMode = false;
          m_advancedButton.setText(advancedString + " >>");
          getContentPane().remove(m_advancedPanel);
          setStandardSize();
        }
        boolean mem = av.passwordStored();
        if (mem) {
          m_password.setText(av.getPassword());
          // A stored but empty password is shown as the "||||||" placeholder, which getPassword
          // turns back into "".
          if (av.getPassword().length() < 1) {
            m_password.setText("||||||");
          }
        } else {
          m_password.setText("");
        }
        m_rememberPassword.setSelected(mem);
      }
    });
    mp.add(m_serverName, BorderLayout.CENTER);
    mp.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

    m_advancedButton = new JButton(advancedString + " >>");
    m_advancedButton.setMnemonic(ISISUtility.getMnemonic("BTN.MORE.MNEMONIC"));
    JPanel axp = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    axp.add(m_advancedButton);
    mp.add(axp, BorderLayout.SOUTH);
    // Replaces the 5-pixel border set above, leaving 2-pixel top and bottom insets.
    mp.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));

    m_advancedButton.addActionListener(new AdvancedToggler());
    m_advancedPanel = new JPanel(new BorderLayout());
    m_advancedTabs = new JTabbedPane();

    // User tab
    JPanel userPanel = new JPanel(new GridLayout(2, 1));
    userPanel.setBorder(new TitledBorder(ISISUtility.getLocalString("TITLE.USER_DATA")));
    JPanel userNameRow = new JPanel();
    lbl_userName = new JLabel(ISISUtility.getLocalString("LABEL.USER_NAME") + ": ");
    lbl_userName.setDisplayedMnemonic(ISISUtility.getMnemonic("LABEL.USER_NAME.MNEMONIC"));
    userNameRow.add(lbl_userName);
    m_userName = new JTextField(20);
    m_userName.addKeyListener(enterListener);
    userNameRow.add(m_userName);
    lbl_userName.setLabelFor(m_userName);
    lbl_userName.setRequestFocusEnabled(true);
    lbl_userName.setNextFocusableComponent(m_userName);

    JPanel passwordRow = new JPanel();
    lbl_password = new JLabel(ISISUtility.getLocalString("LABEL.PASSWORD") + ": ");
    lbl_password.setDisplayedMnemonic(ISISUtility.getMnemonic("LABEL.PASSWORD.MNEMONIC"));
    passwordRow.add(lbl_password);
    m_password = new JPasswordField(20);
    m_password.addKeyListener(enterListener);
    passwordRow.add(m_password);
    lbl_password.setLabelFor(m_password);
    lbl_password.setRequestFocusEnabled(true);
    lbl_password.setNextFocusableComponent(m_password);

    userPanel.add(userNameRow);
    userPanel.add(passwordRow);
    m_rememberPassword = new JCheckBox(ISISUtility.getLocalString("CHECK.REMEMBER_PASSWORD"));
    m_rememberPassword.addKeyListener(enterListener);
    m_rememberPassword.setMnemonic(ISISUtility.getMnemonic("CHECK.REMEMBER_PASSWORD.MNEMONIC"));
    JPanel ctemp = new JPanel(new FlowLayout(FlowLayout.CENTER));
    ctemp.add(m_rememberPassword);

    JPanel xuserPanel = new JPanel(new BorderLayout());
    xuserPanel.add(userPanel, BorderLayout.NORTH);
    xuserPanel.add(ctemp, BorderLayout.SOUTH);

    addAdvancedTab("User", xuserPanel);
    // End of User tab

    getContentPane().add(mp, BorderLayout.NORTH);
    getContentPane().add(ap, BorderLayout.SOUTH);
    // The user panel is not in the content pane yet, so the dialog starts in standard mode.
    pack();
    m_serverName.requestFocus();

    // Minimum dialog width used by both sizing methods.
    adWidth = 320;

    setStandardSize();
  }

  private void setAdvancedSize() {
    // Re-packs for the current content, then widens to at least adWidth. Example: a packed width
    // of 280 becomes 320; 400 stays 400. The height always comes from pack.
    pack();
    Dimension dim = getSize();
    Dimension newSize = new Dimension(adWidth > dim.width ? adWidth : dim.width, dim.height);
    setSize(newSize);
  }

  private void setStandardSize() {
    // Same computation as setAdvancedSize; called after the user panel is removed so the dialog
    // shrinks back.
    pack();
    Dimension dim = getSize();
    Dimension newSize = new Dimension(adWidth > dim.width ? adWidth : dim.width, dim.height);
    setSize(newSize);
  }

  /**
   * Adds the panel to the center of m_advancedPanel. Under BorderLayout each call replaces the
   * previously added panel.
   */
  private void addAdvancedTab(String name, JPanel panel) {
    m_advancedPanel.add(panel);

  }

  /** depending on the current state calls the appropriate method */
  private class AdvancedToggler implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      // Flips between showing and hiding the user panel and updates the arrow text to match.
      if (isAdvancedMode == false) {
        isAdvancedMode = true;
        m_advancedButton.setText("<< " + advancedString);
        getContentPane().add(m_advancedPanel, BorderLayout.CENTER);
        setAdvancedSize();
      } else {
        isAdvancedMode = false;
        m_advancedButton.setText(advancedString + " >>");
        getContentPane().remove(m_advancedPanel);
        setStandardSize();
      }

    }
  }

  private void setTabOrder() {
  }

  /** call back when ok is called */
  private class OKActionEvent implements ActionListener {
    public void actionPerformed(ActionEvent evnt) {
      // An empty machine name shows an error and leaves the dialog open.
      if (m_serverName.getSelectedItem().toString().length() < 1) { // m_serverName
                                                                    // was
                                                                    // empty
        javax.swing.JOptionPane.showMessageDialog(AdvancedDCOMDialog.this, ISISUtility.getLocalString("ERRMSG.CONNECTDLG1"),
            ISISUtility.getLocalString("TITLE.ERROR"), javax.swing.JOptionPane.ERROR_MESSAGE);
      } else {
        m_dialogSuccess = true;
        dispose();
      }
    }
  }

  /** call back when cancel is called */
  private class CancelActionEvent implements ActionListener {
    public void actionPerformed(ActionEvent evnt) {
      m_dialogSuccess = false;
      dispose();
    }
  }

  /** must be parsed to know if Ok was pressed */
  public boolean okPressed() {
    // Also false if the dialog was closed or cancelled.
    return m_dialogSuccess;
  }

  /** Get the serverName chosen by opper */
  public String getServerName() {
    return m_serverName.getSelectedItem().toString();
  }

  /** return the user name */
  public String getUserName() {
    return m_userName.getText();
  }

  /** returns the specified password */
  public String getPassword() {
    String pss = new String(m_password.getPassword());
    // The placeholder from the item listener is reported as an empty password. A password typed as
    // exactly those six characters is returned as "" too.
    if (pss.equals("||||||")) {
      return "";
    }
    return pss;
  }

  /** whether the remember password box is checked */
  public boolean shouldRememberPassword() {
    return m_rememberPassword.isSelected();
  }

  /** return the port number */
  public int getPort() {
    // The port is fixed and does not depend on any field.
    return 2148;
  }

  /**
   * Clears only the password and remember flag; the machine and user name stay.
   */
  public void reset() {
    m_rememberPassword.setSelected(false);
    m_password.setText("");
  }

  /** check for whether dcom authentication or not is selected */
  public boolean isDCOMAuthentication() {
    if (isAdvancedMode)
      return false;
    return true;
  }

  // handles enter and escape typed in the dialog's fields
  private class EnterKeyListener implements KeyListener {

    public void keyPressed(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
      // Enter uses the same empty-name check as the OK button.
      if (e.getKeyChar() == '\n') {
        // this is enter key
        if (m_serverName.getSelectedItem().toString().length() < 1) { // m_serverName
                                                                      // was
                                                                      // empty
          javax.swing.JOptionPane.showMessageDialog(AdvancedDCOMDialog.this, ISISUtility.getLocalString("ERRMSG.CONNECTDLG1"),
              ISISUtility.getLocalString("TITLE.ERROR"), javax.swing.JOptionPane.ERROR_MESSAGE);
        } else {
          m_dialogSuccess = true;
          dispose();
        }
      }
      // KeyEvent.VK_ESCAPE has the same value as the Escape character, so the typed character can
      // be compared with it directly.
      if (e.getKeyChar() == KeyEvent.VK_ESCAPE) {
        // cancel is pressed
        m_dialogSuccess = false;
        dispose();
      }
    }
  }

  // clears the success flag when the window is closed
  private static class CloseDialogListener extends WindowAdapter {
    private final AdvancedDCOMDialog dialog;

    private CloseDialogListener(AdvancedDCOMDialog dlg) {
      dialog = dlg;
    }

    public void windowClosing(WindowEvent e) {
      // A JDialog's default close operation hides it, so this only clears the flag.
      dialog.m_dialogSuccess = false;
    }
  }

}
