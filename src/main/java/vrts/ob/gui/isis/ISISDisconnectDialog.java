/*
 * A modal picker that lists the active connections for disconnection. The constructor builds the
 * list, shows the dialog and blocks until OK or Cancel disposes it. The caller then calls
 * getServersToDisconnect, which returns the selected handlers only when OK was pressed.
 */
package vrts.ob.gui.isis;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

import vrts.common.ui.VScrollPane;
import vrts.common.ui.util.DialogUtility;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.connection.IConnectionHandler;
import vrts.ob.gui.utils.OS;
import vrts.ob.gui.widgets.ActionPanel;

public class ISISDisconnectDialog extends JDialog {
    private ActionPanel ap;
    private JList m_listControl;
    private JScrollPane scroller;
    private boolean m_okPressed;
    OKActionEvent actionOK;
    CancelActionEvent actionCancel;

    public ISISDisconnectDialog(final Vector connections) {
        // Because the dialog is modal, the setVisible(true) call at the end of the constructor
        // does not return until the dialog closes.
        super(Environment.getParentFrame(), true);
        this.actionOK = new OKActionEvent();
        this.actionCancel = new CancelActionEvent();
        if (OS.isLinux()) {
            this.setResizable(true);
        }
        else {
            this.setResizable(false);
        }
        this.setTitle(ISISUtility.getLocalString("TITLE.DISCONNECT"));
        final DefaultListModel model = new DefaultListModel();
        for (int i = 0; i < connections.size(); ++i) {
            // Each handler is wrapped so the list shows "[user] - server" while the handler itself
            // can still be recovered from the selection.
            model.addElement(new NameValuePair((IConnectionHandler)connections.elementAt(i)));
        }
        this.ap = new ActionPanel(true, false, false, true, false);
        this.ap.addOkActionListener(this.actionOK);
        this.ap.addCancelActionListener(this.actionCancel);
        this.getContentPane().add(this.ap, "South");
        this.m_listControl = new JList(model);
        // Escape on release triggers cancel while the dialog window has focus.
        this.m_listControl.registerKeyboardAction(this.actionCancel, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true), JComponent.WHEN_IN_FOCUSED_WINDOW);
        // The first connection is preselected, so pressing OK at once disconnects that one.
        if (model.getSize() > 0) {
            this.m_listControl.setSelectedIndex(0);
        }
        this.scroller = new VScrollPane(this.m_listControl);
        this.scroller.setBorder(BorderFactory.createTitledBorder(ISISUtility.getLocalString("TITLE.CONNECTED_SERVERS")));
        this.getContentPane().add(this.scroller);
        this.pack();
        this.setLocationRelativeTo(Environment.getParentComponent());
        DialogUtility.ensureFitToScreen(this);
        // This call must stay last: it blocks, so the list, buttons and layout have to be finished
        // before it runs.
        this.setVisible(true);
    }

    private void setTabOrder() {
    }

    public IConnectionHandler[] getServersToDisconnect() {
        // Cancel, Escape or closing the window frame all leave m_okPressed false, and the result
        // is null.
        if (!this.m_okPressed) {
            return null;
        }
        Object[] nameValueList = this.m_listControl.getSelectedValues();
        if (nameValueList == null || nameValueList.length == 0) {
            return null;
        }
        // The array's runtime type is ISISConnectionHandler[], so each selected connection must be
        // an ISISConnectionHandler, or storing it throws ArrayStoreException.
        IConnectionHandler[] retlist = new ISISConnectionHandler[nameValueList.length];
        for (int i = 0; i < nameValueList.length; ++i) {
            retlist[i] = ((NameValuePair)nameValueList[i]).getConnectionObject();
        }
        return retlist;
    }

    private class OKActionEvent implements ActionListener {
        @Override
        public void actionPerformed(final ActionEvent e) {
            // The flag is set before dispose so the blocked constructor returns with the OK choice
            // already recorded.
            ISISDisconnectDialog.this.m_okPressed = true;
            ISISDisconnectDialog.this.dispose();
        }
    }

    private class CancelActionEvent implements ActionListener {
        @Override
        public void actionPerformed(final ActionEvent e) {
            ISISDisconnectDialog.this.setVisible(false);
            ISISDisconnectDialog.this.dispose();
        }
    }

    /**
     * JList shows each entry by calling toString, which is why this wrapper exists around a
     * handler.
     */
    private class NameValuePair {
        private IConnectionHandler m_connection;

        public NameValuePair(final IConnectionHandler connection) {
            super();
            this.m_connection = connection;
        }

        public IConnectionHandler getConnectionObject() {
            return this.m_connection;
        }

        @Override
        public String toString() {
            return "[" + this.m_connection.getUserName() + "] - " + this.m_connection.getServerName();
        }
    }
}
