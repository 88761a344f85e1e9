/*
 * Modal dialog that runs host discovery and lists each found host's name and version in a
 * single-selection table. The constructor starts two threads before showing the dialog. Progress
 * advances a ten-step bar once per second. Read runs discovery and queues each result row onto the
 * event dispatch thread. show() blocks until OK with a selected row, or Cancel/Escape, disposes
 * the dialog. getSelectedServer then returns the chosen name, or null.
 */
package vrts.ob.gui.isis;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;

import vrts.ob.ci.dom.DatabaseManager;
import vrts.ob.ci.utils.Host;
import vrts.ob.gui.widgets.ActionPanel;

/**
 * Dialog listing the hosts found by host discovery.
 */
public class BrowseMachineDialog extends JDialog {
  /**
   * The value from column 0 of the chosen row; set by OK and cleared by Cancel.
   */
  Object selectedNode;
  /**
   * Passed to enableHostDiscovery as its timeout argument.
   */
  private final int TIMEOUT = 10000;
  JProgressBar jp;
  private javax.swing.table.DefaultTableModel dtm;
  private ActionPanel ap;
  private JLabel progress;
  private JScrollPane scroller;
  private final JTable table;
  OKActionEvent actionOK;
  CancelActionEvent actionCancel;

  /**
   * Constructor. Shows the dialog and starts searching for hosts.
   */
  public BrowseMachineDialog() {
    super(vrts.ob.gui.core.Environment.getParentFrame(), ISISUtility
        .getLocalString("TITLE.BROWSE"), true);
    dtm = new javax.swing.table.DefaultTableModel();
    table = new JTable(dtm);
    actionOK = new OKActionEvent();
    actionCancel = new CancelActionEvent();
    init();
    setSize(450, 250);
    setLocationRelativeTo(vrts.ob.gui.core.Environment.getParentComponent());
    // Both threads must start before show(), because show() on a modal dialog blocks the
    // constructor until the dialog is disposed.
    new Progress(this).start();
    new Read(this).start();

    show();

  }

  private void init() {
    String machine = ISISUtility.getLocalString("HEADER.HOSTNAME");
    String version = ISISUtility.getLocalString("HEADER.VERSION");
    java.util.Vector colheads = new java.util.Vector();
    colheads.addElement(machine);
    colheads.addElement(version);

    dtm.setColumnIdentifiers(colheads);

    // With auto-resize off, the preferred widths of 250 and 150 hold, and the scroll pane scrolls
    // horizontally if needed.
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    table.getColumn(machine).setPreferredWidth(250);
    table.getColumn(version).setPreferredWidth(150);
    table.getColumn(machine).setCellRenderer(new MachineCellRenderer());
    table.setColumnSelectionAllowed(false);
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    table.setCellSelectionEnabled(false);
    table.setShowVerticalLines(false);
    table.setShowHorizontalLines(false);
    // Escape on key release anywhere in the window runs the cancel action.
    table.registerKeyboardAction(actionCancel,
        KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true),
        JComponent.WHEN_IN_FOCUSED_WINDOW);

    scroller = vrts.ob.gui.utils.TableViewUtility.getViewScrollPane(table);
    ap = new ActionPanel(true, false, false, true, false);
    ap.addOkActionListener(actionOK);
    ap.addCancelActionListener(actionCancel);
    // The range 0 to 10 matches the ten one-second steps in Progress.
    jp = new JProgressBar(0, 10);

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(scroller);

    JPanel mp = new JPanel(new BorderLayout());
    progress = new JLabel(ISISUtility.getLocalString("LABEL.SEARCHING"));
    mp.add(progress, BorderLayout.WEST);
    mp.add(jp);

    getContentPane().add(mp, BorderLayout.NORTH);

    getContentPane().add(ap, BorderLayout.SOUTH);

  }

  private void setTabOrder() {

  }

  private class OKActionEvent implements java.awt.event.ActionListener {
    public void actionPerformed(java.awt.event.ActionEvent evnt) {
      int row = table.getSelectedRow();
      // With no row selected, OK does nothing and the dialog stays open.
      if (row != -1) {
        selectedNode = dtm.getValueAt(row, 0);
        dispose();
      }

    }
  }

  /** call back when cancel is called */
  private class CancelActionEvent implements java.awt.event.ActionListener {
    public void actionPerformed(java.awt.event.ActionEvent evnt) {
      selectedNode = null;
      dispose();
    }
  }

  private static class Progress extends Thread {
    private final BrowseMachineDialog dialog;

    private Progress(BrowseMachineDialog dlg) {
      dialog = dlg;
    }

    public synchronized void run() {
      int i = 0;
      while (i < 10) {
        try {
          // run is synchronized, so this thread owns the monitor wait needs. Nothing notifies it,
          // so each wait lasts one second. An interrupt skips the increment and the loop waits
          // again.
          wait(1000);
          i++;
          dialog.jp.setValue(i);
        } catch (Exception e) {
        }
      }
    }
  }

  private static class Read extends Thread {

    private final BrowseMachineDialog dialog;

    private Read(BrowseMachineDialog dlg) {
      dialog = dlg;
    }

    public synchronized void run() {
      // Runs discovery off the event dispatch thread, so the dialog stays responsive while hosts
      // are found.
      dialog.fillTable(dialog.dtm);
    }

  }

  private void fillTable(javax.swing.table.DefaultTableModel dm) {
    DatabaseManager dbm = DatabaseManager.getInstance();
    dbm.enableHostDiscovery(TIMEOUT, true);
    Vector serverList = dbm.enumHosts(0);
    Host tempHost = null;
    // Rows are added on the event dispatch thread, which paints the table.
    for (int i = 0; i < serverList.size(); i++) {
      tempHost = (Host) serverList.elementAt(i);
      // A fresh Vector each pass gives every queued runnable its own row: the host name, then the
      // version boxed as a Long.
      Vector element = new Vector();
      element.add(tempHost.getName());
      element.add(new Long(tempHost.getVersion()));
      javax.swing.SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          dm.addRow(element);
        }
      });
    }
  }

  /**
   * returns the server name the user has selected from the browse list. returns null if the user
   * canceled the browse dialog.
   */
  public String getSelectedServer() {
    if (selectedNode == null)
      return null;
    // Returns the cell value's toString, which is the host name placed in column 0.
    return selectedNode.toString();
  }
}
