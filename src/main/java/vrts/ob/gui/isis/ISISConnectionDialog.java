/*
 * Modal Swing dialog that collects a server name, user name and password, prefilled from
 * connection history, and records whether the user accepted it. The constructor filters the
 * history into a host list and a lookup table, then builds the layout. A caller sets the server
 * through setSelectedServer or setConnectAs, calls reset and setVisible, and reads okPressed and
 * the getters after the modal call returns. OK, Enter, Cancel, Escape and window closing each set
 * the success flag, and OK or Enter accept only when the server text is not empty.
 */
package vrts.ob.gui.isis;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import vrts.common.ui.util.DialogUtility;
import vrts.ob.ci.dom.DatabaseManager;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.OS;
import vrts.ob.gui.widgets.ActionPanel;

public class ISISConnectionDialog
      extends JDialog implements IConnectionDialog {
   ActionPanel ap;

   private JLabel lbl_serverName;
   private JLabel lbl_userName;
   private JLabel lbl_password;

   /**
    * This flag is true only after OK or Enter accepted a non-empty server name; Cancel, Escape and
    * closing the window set it false.
    */
   private boolean m_dialogSuccess;
   private JComboBox m_serverName;
   private JTextField m_userName;
   private JPasswordField m_password;
   private JTextField m_portNumber;
   private JCheckBox m_rememberPassword;

   /**
   * Holds the connection history.
   */
   private ConnectionHistory history;

   /**
   * Holds the previous connections, keyed by host name.
   */
   private Hashtable prevConnections;

   /**
   * Holds a list of all previous connections (to populate the host box)
   */
   private Vector hostList;

   /**
   * Listens to the 'enter' key inside the dialog. Pressing this
   * means we accept this dialog.
   */
   private EnterKeyListener enterListener;

   /**
   * Top panel holding the server name label and combo box.
   */
   private JPanel m_serverPanelTop;

   public ISISConnectionDialog(ConnectionHistory pHistory) {
      // The dialog is modal, so a caller's setVisible(true) blocks until the dialog is disposed or
      // hidden.
      super(Environment.getParentFrame(), true);
      if (OS.isLinux()) {
         setResizable(true);
      }
      else {
         setResizable(false);
      }

      this.m_dialogSuccess = false;

      // Initialize history buffers
      Enumeration e = pHistory.getHistoryItems();
      this.prevConnections = new Hashtable();
      this.hostList = new Vector();
      // The leading empty entry makes the combo start blank, and OK refuses that blank value until
      // a server is chosen or typed.
      this.hostList.addElement("");
      while (e.hasMoreElements()) {
         HistoryInformation hi = (HistoryInformation) e.nextElement();
         // Hosts that already have a connected container are left out of both the combo list and
         // the lookup table, so they can neither be picked nor prefill fields.
         if (DatabaseManager.getInstance().isContainerConnected(hi.getHostName())) {
            continue;
         }
         // A repeated host name overwrites its earlier table entry but still adds another combo
         // item.
         this.prevConnections.put(hi.getHostName(), hi);
         this.hostList.addElement(hi.getHostName());
      }

      layoutComponents();
      addWindowListener(new CloseDialogListener(this));

      setTitle(ISISUtility.getLocalString("TITLE.REMOTE_CONNECTION"));

      setLocationRelativeTo(Environment.getParentComponent());
      DialogUtility.ensureFitToScreen(this);
   }

   /**
    * setSelectedItem can fire the item listener, which fills the user name and password from
    * history. The password and remember box are cleared afterwards, so only the user name survives
    * from history.
    */
   public void setSelectedServer(String sn) {
      this.m_serverName.setSelectedItem(sn);
      m_userName.selectAll();
      m_userName.requestFocus();
      m_password.setText("");
      m_rememberPassword.setSelected(false);
   }

   /**
    * Disabling the combo locks the server, and all credential fields are then blanked, undoing
    * whatever the item listener filled when the selection changed.
    */
   public void setConnectAs(String sn) {
      this.m_serverName.setSelectedItem(sn);
      this.m_serverName.setEnabled(false);
      m_userName.setText("");
      m_password.setText("");
      m_rememberPassword.setSelected(false);
   }


   /**
   * Positions all the components relative to each other
   * This builds the entire display.
   */
   private void layoutComponents() {
      getContentPane().setLayout(new BorderLayout());

      ap = new ActionPanel(true, false, false, true, false);
      OKActionEvent okEvent = new OKActionEvent();
      CancelActionEvent cancelEvent = new CancelActionEvent();

      ap.addOkActionListener(okEvent);
      ap.addCancelActionListener(cancelEvent);

      JPanel panel = new JPanel(new BorderLayout());

      m_serverPanelTop = new JPanel(new BorderLayout());

      lbl_serverName = new JLabel(ISISUtility.getLocalString("LABEL.MACHINE") + ": ");
      m_serverPanelTop.add(lbl_serverName, BorderLayout.WEST);

      // The combo is built over hostList itself. The Enter listener goes on its editor text field,
      // so Enter or Escape typed in the server box also accepts or cancels.
      m_serverName = new JComboBox(this.hostList);

      // add the EnterKeyListener to the JCombo.
      // and using this we'll sniff out the key.
      ((JTextField) m_serverName.getEditor().getEditorComponent()).addKeyListener(new EnterKeyListener());

      m_serverName.setEditable(true);
      m_serverName.addItemListener(new ItemListener() {
         public void itemStateChanged(ItemEvent e) {

            Object selected = m_serverName.getSelectedItem();

            if (selected == null) return;

            // The lookup key is the lowercased combo text; when nothing matches, the fields are
            // left as they are.
            HistoryInformation h =
               (HistoryInformation) prevConnections.get(selected.toString().toLowerCase());
            if (h == null) return;

            m_userName.setText(h.getUserName());
            boolean passwordStored = h.passwordStored();

            // When a password is marked as stored but is empty, the field shows the text "||||||".
            // getPassword turns that exact text back into an empty string.
            if (passwordStored) {
               m_password.setText(h.getPassword());

               if (h.getPassword().length() < 1)
               {
                  m_password.setText("||||||");
               }
            } else {
               m_password.setText("");
            }

            // The remember box mirrors whether the history entry stored a password.
            m_rememberPassword.setSelected(passwordStored);
         }
      });
      m_serverPanelTop.add(m_serverName, BorderLayout.CENTER);

      m_serverPanelTop.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));

      panel.add(m_serverPanelTop, BorderLayout.NORTH);

      JPanel m_userPanel = new JPanel(new GridLayout(2, 1));
      m_userPanel.setBorder(new TitledBorder(ISISUtility.getLocalString("TITLE.USER_DATA")));

      JPanel panel1 = new JPanel();
      lbl_userName = new JLabel(ISISUtility.getLocalString("LABEL.USER_NAME") + ": ");
      lbl_userName.setDisplayedMnemonic(ISISUtility.getMnemonic("LABEL.USER_NAME.MNEMONIC"));
      panel1.add(lbl_userName);
      m_userName = new JTextField(20);
      m_userName.addKeyListener(new EnterKeyListener());
      panel1.add(m_userName);

      lbl_userName.setLabelFor(m_userName);
      lbl_userName.setRequestFocusEnabled(true);
      lbl_userName.setNextFocusableComponent(m_userName);

      JPanel panel2 = new JPanel();
      lbl_password = new JLabel(ISISUtility.getLocalString("LABEL.PASSWORD") + ": ");
      lbl_password.setDisplayedMnemonic(ISISUtility.getMnemonic("LABEL.PASSWORD.MNEMONIC"));
      panel2.add(lbl_password);
      m_password = new JPasswordField(20);
      m_password.addKeyListener(new EnterKeyListener());
      panel2.add(m_password);

      lbl_password.setLabelFor(m_password);
      lbl_password.setRequestFocusEnabled(true);
      lbl_password.setNextFocusableComponent(m_password);

      m_userPanel.add(panel1);
      m_userPanel.add(panel2);

      panel.add(m_userPanel, BorderLayout.CENTER);

      JPanel panel5 = new JPanel();
      m_rememberPassword = new JCheckBox(ISISUtility.getLocalString("CHECK.REMEMBER_PASSWORD"));
      m_rememberPassword.addKeyListener(new EnterKeyListener());
      m_rememberPassword.setMnemonic(ISISUtility.getMnemonic("CHECK.REMEMBER_PASSWORD.MNEMONIC"));
      panel5.add(m_rememberPassword);
      panel.add(panel5, BorderLayout.SOUTH);

      getContentPane().add(panel);

      getContentPane().add(ap, BorderLayout.SOUTH);

      pack();

      Dimension si = getSize();

      // This keeps the packed height but makes the width at least 320 pixels. For example, a
      // packed width of 280 becomes 320, while 400 stays 400.
      setSize(new Dimension(320 > si.width ? 320 : si.width, si.height));

      this.m_serverName.requestFocus();
      this.m_serverName.grabFocus();

   }

   private void setTabOrder() {
   }


   private class OKActionEvent implements ActionListener {
      public void actionPerformed(ActionEvent e) {
         // An empty server text shows an error and leaves the dialog open with the flag unchanged,
         // so the caller's setVisible call does not return yet.
         if (ISISConnectionDialog.this.m_serverName.getSelectedItem().toString().length() < 1) {
            String errMessage = ISISUtility.getLocalString("ERRMSG.CONNECTDLG1");
            JOptionPane.showMessageDialog(ISISConnectionDialog.this, errMessage,
                                          ISISUtility.getLocalString("TITLE.ERROR"),
                                          JOptionPane.ERROR_MESSAGE);
         }
         else {
            m_dialogSuccess = true;
            dispose();
         }
      }
   }

   private class CancelActionEvent implements ActionListener {
      public void actionPerformed(ActionEvent e) {
         m_dialogSuccess = false;
         dispose();
      }
   }

   public boolean okPressed() {
      return this.m_dialogSuccess;
   }

   public String getServerName() {
      return this.m_serverName.getSelectedItem().toString();
   }

   public String getUserName() {
      return this.m_userName.getText();
   }

   /**
    * This reverses the "||||||" text shown for a stored empty password, so the caller receives ""
    * rather than those characters.
    */
   public String getPassword() {
      String actualPass = new String(this.m_password.getPassword());

      if (actualPass.equals("||||||")) {
         return "";
      }

      return actualPass;
   }

   public boolean shouldRememberPassword() {
      return this.m_rememberPassword.isSelected();
   }

   /**
    * This always returns 2148; nothing in the dialog lets the user choose a port.
    */
   public int getPort() {
      return 2148;
   }

   /**
    * Only the password and remember box are cleared, while the server and user name are kept.
    * ISISConnectAction calls this before each showing, so a retried attempt starts without the
    * last password.
    */
   public void reset() {
      this.m_rememberPassword.setSelected(false);
      this.m_password.setText("");
   }

   /**
    * This always returns false, so with this dialog the connect action requires a non-empty user
    * name.
    */
   public boolean isDCOMAuthentication() {
      return false;
   }

   private class EnterKeyListener implements KeyListener {
      public void keyPressed(KeyEvent e) {

      }

      public void keyReleased(KeyEvent e) {

      }

      /**
       * keyTyped reports characters, so Enter and Escape are matched by their character codes.
       * Enter applies the same empty-server check as OK, and Escape behaves like Cancel.
       */
      public void keyTyped(KeyEvent e) {
         if ((e.getKeyChar()) == KeyEvent.VK_ENTER) {
            if (ISISConnectionDialog.this.m_serverName.getSelectedItem().toString().length() < 1) {
               String errMessage = ISISUtility.getLocalString("ERRMSG.CONNECTDLG1");
               JOptionPane.showMessageDialog(ISISConnectionDialog.this,
                                             errMessage,
                                             ISISUtility.getLocalString("TITLE.ERROR"),
                                             JOptionPane.ERROR_MESSAGE);
            }
            else {
               m_dialogSuccess = true;
               dispose();
            }
         }
         else if ((e.getKeyChar()) == KeyEvent.VK_ESCAPE) {
            m_dialogSuccess = false;
            dispose();
         }
      }
   }

   /**
    * Closing the window only marks the attempt as not accepted. The JDialog default close
    * operation then hides the dialog, which ends the caller's modal wait with okPressed false.
    */
   private static class CloseDialogListener extends WindowAdapter {
      private final ISISConnectionDialog dialog;

      private CloseDialogListener(ISISConnectionDialog dialog) {
         this.dialog = dialog;
      }

      public void windowClosing(WindowEvent e) {
         this.dialog.m_dialogSuccess = false;
      }

   }

}
