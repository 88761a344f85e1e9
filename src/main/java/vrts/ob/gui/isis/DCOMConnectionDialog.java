/*
 * Modal Swing dialog that collects a server name, user name, password and remember-password flag
 * for a remote connection. The constructor fills an editable combo box from ConnectionHistory,
 * skipping hosts DatabaseManager already reports as connected, and keeps a lowercase-keyed map of
 * those entries. Picking a known host copies its stored user name and password into the fields and
 * sets the authentication mode. OK, Cancel, Enter and Escape all set m_dialogSuccess and dispose
 * the dialog; the caller then reads okPressed and the getters. A user name on the chosen entry
 * switches the dialog to advanced mode, and isDCOMAuthentication reports the reverse of that mode.
 */
package vrts.ob.gui.isis;

import java.awt.BorderLayout;
import java.awt.Dimension;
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
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import vrts.common.ui.util.DialogUtility;
import vrts.ob.ci.dom.DatabaseManager;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.OS;
import vrts.ob.gui.widgets.ActionPanel;

public class DCOMConnectionDialog extends JDialog implements IConnectionDialog{

    private boolean m_dialogSuccess = false;
    private JComboBox m_serverName;
    private JTextField m_userName;
    private JPasswordField m_password;
    private JTextField m_portNumber;
    private JCheckBox m_rememberPassword;
    private JButton m_advancedButton;
    private ConnectionHistory history;
    /**
     * Maps lowercased host names to their HistoryInformation so typed or selected text can be
     * matched regardless of case.
     */
    private Hashtable prevConnections;
    /**
     * Combo box model; element 0 is always an empty string, so the box can start with no host
     * chosen.
     */
    private Vector hostList;
    ActionPanel ap;
    /**
     * True when a user name is in use; isDCOMAuthentication returns its negation.
     */
    private boolean isAdvancedMode = false;
    private String advancedString = ISISUtility.getLocalString("LABEL.CONNECTAS");
    private JPanel m_advancedPanel;

    private JTabbedPane m_advancedTabs;
    private int stHeight;
    private int adWidth;
    private int adHeight;

    private JLabel lbl_serverName;
    private JLabel lbl_userName;
    private JLabel lbl_password;

    public DCOMConnectionDialog(ConnectionHistory cHst) {
        // The true argument makes the dialog modal, so a caller's show call blocks until dispose.
        super(Environment.getParentFrame(), true);
        if(OS.isLinux()) {
                setResizable(true);            
        } else {
                setResizable(false);            
        }
        Enumeration items = cHst.getHistoryItems();
        prevConnections = new Hashtable();
        hostList = new Vector();
        hostList.addElement("");
        while (items.hasMoreElements()) {
            HistoryInformation info = (HistoryInformation) items.nextElement();
            // Hosts already connected are left out of both the map and the combo list.
            if (!DatabaseManager.getInstance().isContainerConnected(info.getHostName())) {
                prevConnections.put(info.getHostName().toLowerCase(), info);
                hostList.addElement(info.getHostName());
            }
        }
        layoutComponents();
        this.addWindowListener(new CloseDialogListener(this));
        this.setTitle(ISISUtility.getLocalString("TITLE.REMOTE_CONNECTION"));
        this.setLocationRelativeTo(Environment.getParentComponent());
        DialogUtility.ensureFitToScreen(this);
    }

    public void setSelectedServer(String server) {
        m_serverName.setSelectedItem(server);
        // Forces advanced mode whatever the history entry for that server says.
        isAdvancedMode = true;
    }

    public void setConnectAs(String userName) {
        m_serverName.setSelectedItem(userName);
        isAdvancedMode = true;
    }

    private void layoutComponents() {
        getContentPane().setLayout(new BorderLayout());
        ap = new ActionPanel(true, false, false, true, false);
        OKActionEvent accept = new OKActionEvent();
        CancelActionEvent denied = new CancelActionEvent();
        ap.addOkActionListener(accept);
        ap.addCancelActionListener(denied);
        //Top panel with the server name selector
        JPanel centerPanel = new JPanel(new BorderLayout());

        lbl_serverName = new JLabel(ISISUtility.getLocalString("LABEL.MACHINE") + ": ");
        centerPanel.add(lbl_serverName, BorderLayout.WEST);

        // The item listener added below reads m_userName, m_password and m_rememberPassword, which
        // are created further down in this method, so it must not fire before those lines run.
        m_serverName = new JComboBox<>(hostList);
        JTextField field = (JTextField) m_serverName.getEditor().getEditorComponent();
        field.addKeyListener(new EnterKeyListener());
        m_serverName.setEditable(true);
        m_serverName.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent evt) {
                // On an editable combo the selected item can be free text; only text matching a
                // history host, ignoring case, fills the fields.
                Object obj = m_serverName.getSelectedItem();
                if (obj == null) {
                    return;
                }
                HistoryInformation info = (HistoryInformation) prevConnections.get(obj.toString().toLowerCase());
                if (info == null)
                    return;
                m_userName.setText(info.getUserName());
                // An empty or null stored user name selects plain authentication; any other user
                // name selects advanced mode.
                if (info.getUserName() == null || info.getUserName().length() < 1)
                    isAdvancedMode = false;
                else
                    isAdvancedMode = true;
                if (info.passwordStored()) {
                    m_password.setText(info.getPassword());
                    // A stored but empty password is shown as the marker string so the field does
                    // not look blank; getPassword turns the marker back into an empty string.
                    if (info.getPassword().length() < 1)
                        m_password.setText("||||||");
                } else
                    m_password.setText("");
                m_rememberPassword.setSelected(info.passwordStored());
            }

        });
        centerPanel.add(m_serverName, BorderLayout.CENTER);
        centerPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        m_userName = new JTextField(20);
        m_userName.addKeyListener(enterListener);
        m_password = new JPasswordField(20);
        m_password.addKeyListener(enterListener);
        m_rememberPassword = new JCheckBox(ISISUtility.getLocalString("CHECK.REMEMBER_PASSWORD"));
        m_rememberPassword.addKeyListener(enterListener);
        getContentPane().add(centerPanel, BorderLayout.NORTH);
        getContentPane().add(ap, BorderLayout.SOUTH);
        pack();
        Dimension dim = this.getSize();
        // Packs to the preferred size, then widens to at least 320 pixels: a packed width of 250
        // becomes 320, while 400 is kept.
        int width = (320 > dim.width) ? 320 :
                dim.width;
        setSize(new Dimension(width, dim.height));
        m_serverName.requestFocus();
    }

    private class OKActionEvent implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            // An empty server name shows an error and leaves the dialog open with m_dialogSuccess
            // unchanged.
            if (m_serverName.getSelectedItem().toString().length() < 1) {
                JOptionPane.showMessageDialog(DCOMConnectionDialog.this,
                        ISISUtility.getLocalString("ERRMSG.CONNECTDLG1"),
                        ISISUtility.getLocalString("TITLE.ERROR"),
                        JOptionPane.ERROR_MESSAGE);
            } else {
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
        return m_dialogSuccess;
    }

    public String getServerName() {
        // Returns whatever the combo currently holds, typed text or a history host, without
        // trimming or lowercasing.
        return m_serverName.getSelectedItem().toString();
    }

    public String getUserName() {
        return m_userName.getText();
    }

    public String getPassword() {
        String pass = new String(m_password.getPassword());
        // Undoes the marker set by the item listener, so a remembered empty password comes back as
        // "".
        if (pass.equals("||||||"))
            pass = "";
        return pass;
    }

    public boolean shouldRememberPassword() {
        return m_rememberPassword.isSelected();
    }

    public int getPort() {
        // Always returns this fixed value; nothing entered in the dialog changes it.
        return 2148;
    }

    public void reset() {
        // Clears only the password and the remember flag; server and user name stay as they are.
        m_rememberPassword.setSelected(false);
        m_password.setText("");
    }

    public boolean isDCOMAuthentication() {
        return !this.isAdvancedMode;
    }

    private class EnterKeyListener implements KeyListener {

        public void keyPressed(KeyEvent evnt) {
        }

        public void keyReleased(KeyEvent evnt) {
        }

        public void keyTyped(KeyEvent evnt) {
            // Compares the typed character to VK_ENTER, whose code equals the newline character,
            // and applies the same empty-server check as the OK button.
            if (evnt.getKeyChar() == KeyEvent.VK_ENTER) {
                if (m_serverName.getSelectedItem().toString().length() < 1) {
                    JOptionPane.showMessageDialog(DCOMConnectionDialog.this,
                            ISISUtility.getLocalString("ERRMSG.CONNECTDLG1"),
                            ISISUtility.getLocalString("TITLE.ERROR"),
                            JOptionPane.ERROR_MESSAGE);
                } else {
                    m_dialogSuccess = true;
                    dispose();
                }
            }
            // Escape behaves like Cancel.
            if (evnt.getKeyChar() == KeyEvent.VK_ESCAPE) {
                m_dialogSuccess = false;
                dispose();
            }
        }
    }
    private EnterKeyListener enterListener;
    private static class CloseDialogListener extends WindowAdapter {

        private final DCOMConnectionDialog dialog;

        private CloseDialogListener(DCOMConnectionDialog dialog) {
            this.dialog = dialog;
        }

        /**
         * Clearing the flag on window close makes the title-bar close count as a cancel for
         * okPressed.
         */
        @Override
        public void windowClosing(WindowEvent we) {
            dialog.m_dialogSuccess = false;
        }

    }

}
