package vrts.help.viewer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.Enumeration;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The index tab: the index entries of all help sets, indented by depth, with a look-up field
 * that moves the selection to the first entry starting with the typed text. Clicking an entry
 * that has a help id, or pressing Enter, shows its topic.
 */
public class IndexView extends JPanel
{
	VxConfiguration m_config = null;
	VxHTMLWindow m_htmlWindow = null;
	DefaultListModel m_listModel = new DefaultListModel();
	/**
	 * The list is backed by m_listModel, so updateView fills it through the model.
	 */
	VxNavIndex m_indexList = new VxNavIndex(m_listModel);
	JTextField m_lookupText = new JTextField(15);

	public IndexView(VxHTMLWindow hw, VxConfiguration config)
	{
		m_config = config;
		m_htmlWindow = hw;

		m_indexList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_indexList.setCellRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList list, Object value, int index,
					boolean isSelected, boolean cellHasFocus) {
				// Every model element must be an IndexItem. Each depth level adds four spaces, so
				// depth 2 gives eight.
				IndexItem item = (IndexItem) value;
				StringBuffer text = new StringBuffer();
				for (int i = 0; i < item.getDepth(); i++)
					text.append("    ");
				text.append(item.getName());
				return super.getListCellRendererComponent(list, text.toString(), index, isSelected, cellHasFocus);
			}
		});
		m_indexList.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent me) {
				// locationToIndex returns the nearest entry, and -1 only when the list is empty.
				if (m_indexList.locationToIndex(me.getPoint()) != -1)
					displaySelectedTopic();
			}
		});
		m_indexList.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent ke) {
				if (ke.getKeyCode() == KeyEvent.VK_ENTER)
					displaySelectedTopic();
			}
		});

		m_lookupText.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) { lookup(m_lookupText.getText()); }
			public void removeUpdate(DocumentEvent e) { lookup(m_lookupText.getText()); }
			// Text changes arrive only through insert and remove. This event reports attribute
			// changes.
			public void changedUpdate(DocumentEvent e) { }
		});
		m_lookupText.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				displaySelectedTopic();
			}
		});

		JLabel lookupLabel = new JLabel(VxHelpUISettings.RESOURCE.getString("iv_lookup") + ": ");
		lookupLabel.setForeground(Color.black);
		// Only the first character of the resource string is used as the mnemonic.
		lookupLabel.setDisplayedMnemonic(VxHelpUISettings.RESOURCE.getString("iv_lookup_mnemonic").charAt(0));
		lookupLabel.setLabelFor(m_lookupText);

		JPanel lookupPanel = new JPanel(new BorderLayout());
		lookupPanel.add(lookupLabel, "North");
		lookupPanel.add(m_lookupText, "Center");

		setLayout(new BorderLayout());
		add(lookupPanel, "North");
		add(new JScrollPane(m_indexList), "Center");

		// Pages loaded by anything other than this view clear the selection.
		m_htmlWindow.addPageListener(new PageListener() {
			public void pageChanged(Object source) {
				// Pages this view loads pass it as the source. Its toString starts with the class
				// name, so they keep the selection. Renaming or moving the class breaks this test.
				if (source == null || !source.toString().startsWith("vrts.help.viewer.IndexView"))
					m_indexList.clearSelection();
			}
		});

		updateView();
	}

	/**
	 * Selects the first entry whose name starts with the given text, ignoring case.
	 */
	void lookup(String text)
	{
		// Empty text leaves the current selection as it is.
		if (text.length() == 0)
			return;
		for (int i = 0; i < m_listModel.size(); i++) {
			String name = ((IndexItem) m_listModel.get(i)).getName();
			// Ignores case. A name shorter than the text never matches.
			if (name.regionMatches(true, 0, text, 0, text.length())) {
				m_indexList.setSelectedIndex(i);
				m_indexList.ensureIndexIsVisible(i);
				return;
			}
		}
	}

	/**
	 * Shows the topic of the selected entry; entries without a help id show nothing.
	 */
	void displaySelectedTopic()
	{
		IndexItem item = (IndexItem) m_indexList.getSelectedValue();
		if (item == null || item.getId() == null)
			return;
		URL url = m_config.getURLForId(item.getId());
		if (url != null) {
			// Passing this as the source keeps the selection through the page listener.
			m_htmlWindow.loadPage(url, this);
			// The current help id changes only when a URL was found.
			m_config.setCurrentHelpId(item.getId());
		}
	}

	/**
	 * Refills the list from the index data of the current help sets.
	 */
	public void updateView()
	{
		// Entries follow help set order. Help sets without index data add nothing.
		m_listModel.clear();
		Enumeration helpSets = m_config.getHelpSets().elements();
		while (helpSets.hasMoreElements()) {
			IndexData data = ((VxHelpSet) helpSets.nextElement()).getIndexData();
			if (data == null)
				continue;
			Object[] items = data.getListItems();
			for (int i = 0; i < items.length; i++)
				m_listModel.addElement(items[i]);
		}
	}

	public void clearSelection()
	{
		m_indexList.clearSelection();
	}

	public void setVisible(boolean flag)
	{
		super.setVisible(flag);
		if (flag)
			m_lookupText.requestFocus();
	}
}
