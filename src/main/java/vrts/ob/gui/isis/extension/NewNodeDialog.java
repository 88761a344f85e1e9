/*
 * Modal dialog that creates a group node on one of the skin's active server connections from a
 * name and a set of chosen object types. The constructor fills the server combo from the active
 * connections, loads the first connection's types into the available list, then builds the layout.
 * Changing the server reloads the types and empties the selected list. Types move between the
 * available and selected lists through the Add and Remove buttons or a double click. OK and Enter
 * both check the name and selection, then call createGroupNode on the container of the chosen
 * connection, picked by using the combo index as an index into m_activeConnections.
 */
package vrts.ob.gui.isis.extension;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import vrts.common.ui.VScrollPane;
import vrts.common.ui.util.DialogUtility;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.connection.IConnectionHandler;
import vrts.ob.gui.core.connection.IConnectionInfo;
import vrts.ob.gui.isis.ISISEnvironment;
import vrts.ob.gui.isis.ISISUtility;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.OS;
import vrts.ob.gui.utils.XErrorHelper;
import vrts.ob.gui.widgets.ActionPanel;

public class NewNodeDialog extends JDialog implements ItemListener {
	/**
	 * Active connections captured at construction; the combo holds the same handlers in the same
	 * order, so a combo index is also an index into this vector.
	 */
	Vector m_activeConnections;
	OkActionListener actionOK = new OkActionListener();
	CancelActionListener actionCancel = new CancelActionListener();

	//BEGIN Variable Declarations
	JLabel m_nodeNamelbl;
	JPanel m_namePanel = new JPanel();
	public JTextField m_nameTxt;

	JPanel m_serverPanel = new JPanel();
	JLabel m_serverLbl = new JLabel();
	JComboBox m_serverCombo = new JComboBox();

	JButton m_addButton;
	JButton m_removeButton;
	JScrollPane scr_availList;
	JScrollPane scr_selectList;

	JLabel lbl_availList;
	JLabel lbl_selectList;

	JLabel m_containsLbl = new JLabel();

	/**
	 * Available types, backed by m_listModel; m_addList below holds the types chosen for the new
	 * node, backed by m_addListModel.
	 */
	JList m_containsList;
	DefaultListModel m_listModel;

	JList m_addList;
	DefaultListModel m_addListModel;
	ActionPanel m_actionPanel = new ActionPanel(true, false, false, true, false);
	//END Variable Declarations

	public NewNodeDialog(String svrname) {
		super(Environment.getParentFrame(), ISISUtility.getLocalString("TITLE.NEW_NODE"), true);
		// Replaces the title passed to super so it also shows the server name, e.g. the localized
		// title followed by " [svr1]" when svrname is "svr1".
		setTitle(ISISUtility.getLocalString("TITLE.NEW_NODE") + " [" + svrname + "]");

		if (OS.isLinux()) {
			setResizable(true);
		} else {
			setResizable(false);
		}

		// Any exception during setup, for example elementAt(0) on an empty connection vector, is
		// logged and the rest of the setup is skipped.
		try {
			m_activeConnections = ISISEnvironment.currentSkin.getActiveConnections();

			// populate server combo
			int av = m_activeConnections.size();

			for (int i = 0; i < av; i++) {
				IConnectionHandler ich = (IConnectionHandler)m_activeConnections.elementAt(i);
				m_serverCombo.addItem(ich);
			}
			m_serverCombo.addItemListener(this);

			// Initialize list models and fill contains list
			m_listModel = new DefaultListModel();
			// Runs before m_addListModel is created, which is why fillTypeTable checks that model
			// for null.
			fillTypeTable((IConnectionHandler)m_activeConnections.elementAt(0));

			m_containsList = new JList(m_listModel);
			m_containsList.addListSelectionListener(new MyListSelectionListener());
			// Selecting index 0 after the listener is attached starts the available list with its
			// first type highlighted.
			m_containsList.setSelectedIndex(0);
			m_containsList.setSelectionMode(DefaultListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

			m_addListModel = new DefaultListModel();
			m_addList = new JList(m_addListModel);
			m_addList.setSelectedIndex(0);
			m_addList.addListSelectionListener(new MyListSelectionListener());
			m_addList.setSelectionMode(DefaultListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

            // Created before jbInit because jbInit adds it to the name panel.
            m_nameTxt = new JTextField(12);
            m_nameTxt.addKeyListener(new EnterKeyListener());
            // Escape handling is attached to the dialog itself; the name field's Enter listener
            // also closes the dialog on Escape.
            addKeyListener(new EscapeKeyListener());

			jbInit();
			pack();
			setLocationRelativeTo(Environment.getParentComponent());

			// Check if dialog is within screen bounds
			DialogUtility.ensureFitToScreen(this);
		}
		catch (Exception ex) {
			Debug.write(ex);
		}
	}

	/**
	 * Replaces the contents of the available-types list with the connection's types, sorted and
	 * with built-in types filtered out. The selected list is cleared as well, so after a server
	 * change it holds no types from the previous server.
	 */
	private void fillTypeTable(IConnectionHandler ich) {
		m_listModel.removeAllElements();
		if (m_addListModel != null) {
			m_addListModel.removeAllElements();
		}
		// The vector from getTypes is sorted in place, so Collections.sort needs its elements to
		// be mutually Comparable.
		Vector v = ich.getTypes();

		Collections.sort(v);

		for (int i = 0; i < v.size(); i++) {
			// Filtering goes by each type's toString, so a type is hidden when its text equals one
			// of the names shouldAdd rejects.
			if (shouldAdd(v.elementAt(i).toString())) {
				m_listModel.addElement(v.elementAt(i));
			}
		}
	}

	/**
	 * Called for every item event from the combo, including the deselection of the old server;
	 * each call reloads from whatever is selected now, discarding any types the user had moved.
	 */
	public void itemStateChanged(ItemEvent ie) {
		fillTypeTable((IConnectionHandler)m_serverCombo.getSelectedItem());
	}

	/**
	 * Finds the connection whose first VRTS_SystemGroup object is the very same object as vg
	 * (reference comparison, not equals); on a match it selects that server and locks the combo,
	 * otherwise it leaves the selection as it is and unlocks the combo. A connection whose lookup
	 * throws, e.g. because it has no such objects, is logged and compared as null, so a null vg
	 * matches it.
	 */
	void setDefaultServer(Object vg) {
		int ac = m_serverCombo.getItemCount();
		for (int i = 0; i < ac; i++) {
			IConnectionInfo ich = (IConnectionHandler)m_serverCombo.getItemAt(i);
			IData sga = null;
			try {
				sga = (IData)ich.getContainer().getObjects("VRTS_SystemGroup").elementAt(0);
			}
			catch (Exception e) {
				Debug.write(e);
			}

			if (sga == vg) {
				// Selecting a different index fires itemStateChanged, so the type lists are
				// reloaded for that server before the combo is disabled.
				m_serverCombo.setSelectedIndex(i);
				m_serverCombo.setEnabled(false);
				return;
			}
		}

		m_serverCombo.setEnabled(true);
	}

	/**
	 * Builds the layout: name and server panels across the top, the available list, Add/Remove
	 * buttons and selected list in a row in the centre, and the action panel at the bottom. It
	 * expects m_nameTxt, m_containsList and m_addList to exist already.
	 */
	private void jbInit() throws Exception {
		BorderLayout borderLayout1 = new BorderLayout();
		Container contentPane = this.getContentPane();
		contentPane.setLayout(new BorderLayout());

		m_nodeNamelbl = new JLabel();
		m_nodeNamelbl.setText(ISISUtility.getLocalString("LABEL.NODE_NAME") + ": ");
		m_containsLbl.setText(ISISUtility.getLocalString("LABEL.CONTAINS") + ": ");

		m_actionPanel.addOkActionListener(new OkActionListener());
		m_actionPanel.addCancelActionListener(new CancelActionListener());

		m_namePanel.setLayout(new GridLayout(1, 0));
		m_namePanel.setBorder(BorderFactory.createTitledBorder(ISISUtility.getLocalString("TITLE.GROUP_NODE_NAME") + ": "));
		m_namePanel.add(m_nameTxt);

		// serverPanel setup
		m_serverPanel.setLayout(borderLayout1);
		m_serverPanel.setBorder(BorderFactory.createTitledBorder(ISISUtility.getLocalString("LABEL.SELECT_SERVER") + ": "));
		m_serverPanel.add(m_serverCombo);

		JPanel buttonPanel = new JPanel();

		buttonPanel.setLayout(new GridLayout(2, 1));
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(20, 5, 20, 5));
		m_addButton = new JButton(ISISUtility.getLocalString("BTN.ADD"));
		m_addButton.setMnemonic(ISISUtility.getMnemonic("BTN.ADD.MNEMONIC"));

		m_removeButton = new JButton(ISISUtility.getLocalString("BTN.REMOVE"));
		m_removeButton.setMnemonic(ISISUtility.getMnemonic("BTN.REMOVE.MNEMONIC"));

		JPanel addButtonPanel = new JPanel();
		JPanel removeButtonPanel = new JPanel();

		addButtonPanel.add(m_addButton);
		removeButtonPanel.add(m_removeButton);

		buttonPanel.add(addButtonPanel);
		buttonPanel.add(removeButtonPanel);

		JPanel mainPanel = new JPanel();
		mainPanel.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.X_AXIS));

		JPanel typeListPanel = new JPanel(new BorderLayout());
		scr_availList = new VScrollPane(m_containsList);

		lbl_availList = new JLabel(ISISUtility.getLocalString("LABEL.AVL_TYPES") + ": ");

		lbl_availList.setDisplayedMnemonic(ISISUtility.getMnemonic("LABEL.AVL_TYPES.MNEMONIC"));

		typeListPanel.add(scr_availList, BorderLayout.CENTER);
		typeListPanel.add(lbl_availList, BorderLayout.NORTH);
		// Pairing the label with the list lets the label's mnemonic move focus to the list.
		lbl_availList.setLabelFor(m_containsList);
		lbl_availList.setRequestFocusEnabled(true);
		lbl_availList.setNextFocusableComponent(m_containsList);

		JPanel selectList = new JPanel(new BorderLayout());
		scr_selectList = new VScrollPane(m_addList);
		lbl_selectList = new JLabel(ISISUtility.getLocalString("LABEL.SELECTED_TYPES") + ": ");

		lbl_selectList.setDisplayedMnemonic(ISISUtility.getMnemonic("LABEL.SELECTED_TYPES.MNEMONIC"));

		selectList.add(scr_selectList, BorderLayout.CENTER);
		selectList.add(lbl_selectList, BorderLayout.NORTH);
		lbl_selectList.setLabelFor(m_addList);
		lbl_selectList.setRequestFocusEnabled(true);
		lbl_selectList.setNextFocusableComponent(m_addList);

		mainPanel.add(typeListPanel);
		mainPanel.add(buttonPanel);
		mainPanel.add(selectList);

		JPanel p1 = new JPanel();
		p1.setLayout(new GridLayout(1, 2));

		p1.add(m_namePanel);
		p1.add(m_serverPanel);

		contentPane.add(p1, BorderLayout.NORTH);
		contentPane.add(mainPanel, BorderLayout.CENTER);
		contentPane.add(m_actionPanel, BorderLayout.SOUTH);

		m_addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addToList();
			}
		});

		m_removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				removeFromList();
			}
		});

		// A double click moves the current selection, which the first click of the pair has just
		// set, to the other list.
		m_containsList.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					addToList();
				}
			}
		});

		m_addList.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					removeFromList();
				}
			}
		});
	}
	
	private void setTabOrder() {
	}

	/**
	 * Moves every selected available type to the end of the selected list. removeElement drops the
	 * first equal entry and moved items are appended, so moving B out of [A,B,C] and back gives
	 * [A,C,B]; the sorted order is not restored.
	 */
	final void addToList() {
		Object[] selected = m_containsList.getSelectedValues();

		for (int i = 0; i < selected.length; i++) {
			m_listModel.removeElement(selected[i]);
			m_addListModel.addElement(selected[i]);
		}
	}

	/**
	 * Reverse of addToList; returned types are appended to the end of the available list.
	 */
	final void removeFromList() {
		Object[] selected = m_addList.getSelectedValues();

		for (int i = 0; i < selected.length; i++) {
			m_addListModel.removeElement(selected[i]);
			m_listModel.addElement(selected[i]);
		}
	}

	class OkActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Checks run in order (empty trimmed name, no selected types, no selected server) and
			// the first failure shows its message and keeps the dialog open.
			String name = m_nameTxt.getText().trim();
			int sz = m_addListModel.size();

			if ((name.equals(""))) {
				JOptionPane.showMessageDialog(
					NewNodeDialog.this,
					ISISUtility.getLocalString("ERRMSG.NEW_NODE1"),
                    ISISUtility.getLocalString("TITLE.ERROR"),
					JOptionPane.ERROR_MESSAGE
				);

				return;
			} else if ((sz < 1)) {
				JOptionPane.showMessageDialog(
					NewNodeDialog.this,
					ISISUtility.getLocalString("ERRMSG.NEW_NODE2"),
                    ISISUtility.getLocalString("TITLE.ERROR"),
					JOptionPane.ERROR_MESSAGE
				);

				return;
			} else {

				//get the server selected
				int serverIndex = m_serverCombo.getSelectedIndex();

				if (serverIndex == -1) {
					JOptionPane.showMessageDialog(
						NewNodeDialog.this,
						ISISUtility.getLocalString("ERRMSG.NEW_NODE3"),
                        ISISUtility.getLocalString("TITLE.ERROR"),
						JOptionPane.ERROR_MESSAGE
					);

					return;
				}

				// Relies on the combo items having been added from m_activeConnections in the same
				// order.
				IConnectionHandler ich = ((IConnectionHandler)m_activeConnections.elementAt(serverIndex));
				IContainer container = ich.getContainer();

				// Copies the selected types, in their displayed order, into a plain Vector for
				// createGroupNode.
				Vector v = new Vector();
				Enumeration enu = m_addListModel.elements();
				while (enu.hasMoreElements()) {
					v.addElement(enu.nextElement());
				}

				try {
					container.createGroupNode(new UnicodeString(name), v);
				}
				catch (XError err) {
					XErrorHelper.processXError(
						ISISUtility.getLocalString("ERRMSG.NEW_NODE3"), 
						err
					);
					m_nameTxt.setText("");
					m_nameTxt.grabFocus();
					return;
				}

				dispose();
			}
		}
	}

	class CancelActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			dispose();
		}
	} // end class CancelActionListener

	/** checks a few hardcoded types */
	private boolean shouldAdd(String name) {
		// Exact, case-sensitive matches only; any other name, including other VRTS_ names, is
		// shown in the available list.
		if (name.equals("VRTS_SystemGroup")) {
			return false;
		}
		if (name.equals("VRTS_Database")) {
			return false;
		}
		if (name.equals("VRTS_Type")) {
			return false;
		}
		if (name.equals("VRTS_Group")) {
			return false;
		}
		if (name.equals("VRTS_GenericGroup")) {
			return false;
		}
		if (name.equals("VRTS_Provider")) {
			return false;
		}
		if (name.equals("VRTS_Object")) {
			return false;
		}
		if (name.equals("VRTS_Extension")) {
			return false;
		}

		return true;
	}


    private class EscapeKeyListener implements KeyListener {
        public void keyPressed(KeyEvent e) {
        }
        public void keyReleased(KeyEvent e) {
        }
        public void keyTyped(KeyEvent e) {
            // Key char 27 is the Escape character.
            if (e.getKeyChar() == 27) {
                dispose();
            }
        }
    }

    private class EnterKeyListener implements KeyListener {
        public void keyPressed(KeyEvent e) {
        }
        public void keyReleased(KeyEvent e) {
        }
        public void keyTyped(KeyEvent e) {
            // Key char 10 is the newline typed by Enter; this branch repeats the checks and
            // creation steps of OkActionListener.
            if (e.getKeyChar() == 10) {
                String name = m_nameTxt.getText().trim();
                int sz = m_addListModel.size();

                if ((name.equals(""))) {
                    JOptionPane.showMessageDialog(
                        NewNodeDialog.this,
                        ISISUtility.getLocalString("ERRMSG.NEW_NODE1"),
                        ISISUtility.getLocalString("TITLE.ERROR"),
                        JOptionPane.ERROR_MESSAGE
                        );
                    return;
                } else if ((sz < 1)) {
                    JOptionPane.showMessageDialog(
                        NewNodeDialog.this,
                        ISISUtility.getLocalString("ERRMSG.NEW_NODE2"),
                        ISISUtility.getLocalString("TITLE.ERROR"),
                        JOptionPane.ERROR_MESSAGE
                        );
                    return;
                } else {
                    //get the server selected
                    int serverIndex = m_serverCombo.getSelectedIndex();

                    if (serverIndex == -1) {
                        JOptionPane.showMessageDialog(
                            NewNodeDialog.this,
                            ISISUtility.getLocalString("ERRMSG.NEW_NODE3"),
                            ISISUtility.getLocalString("TITLE.ERROR"),
                            JOptionPane.ERROR_MESSAGE
                            );
                        return;
                    }

                    IConnectionHandler ich = ((IConnectionHandler)m_activeConnections.elementAt(serverIndex));
                    IContainer container = ich.getContainer();

                    Vector v = new Vector();
				Enumeration enu = m_addListModel.elements();
				while (enu.hasMoreElements()) {
                        v.addElement(enu.nextElement());
				}

				// Unlike the OK button path, a creation error here is reported and the dialog is
				// still disposed, since dispose follows the try either way.
				try {
					container.createGroupNode(new UnicodeString(name), v);
				}
				catch (XError err) {
					XErrorHelper.processXError(
						ISISUtility.getLocalString("ERRMSG.NEW_NODE3"), 
						err
					);
				}

				dispose();
			}
            }
            // Escape typed in the name field also closes the dialog.
            if (e.getKeyChar() == 27) {
                dispose();
            }
        }
    }

    /**
     * Keeps a non-empty list from ending up with nothing selected by reselecting its first entry,
     * e.g. after addToList removes the selected items.
     */
    private class MyListSelectionListener implements ListSelectionListener {
	public void valueChanged(ListSelectionEvent e) {
	    JList lst = (JList) e.getSource();
	    int sz = lst.getModel().getSize();
	    if (sz > 0 && lst.getSelectedIndex() == -1)
		lst.setSelectedIndex(0);
	}
    }
}
