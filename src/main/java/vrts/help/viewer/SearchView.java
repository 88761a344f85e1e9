/*
 * Provides the full-text search panel of the help viewer, with a query field, a case option and a
 * help set chooser at the top and a table of matching topics below. A search runs each selected
 * help set's search data, merges hits that share a topic id, sorts them by weight and fills the
 * table model. Selecting a row, pressing Enter or double-clicking loads that topic into the shared
 * HTML window. The window also receives the last successful query and its case flag so it can
 * highlight matches. The window's page listener clears the table selection whenever a page is
 * loaded by anything other than this view.
 */
package vrts.help.viewer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class SearchView extends JPanel
{

    VxConfiguration m_config = null;
    VxHTMLWindow m_htmlWindow = null;
    SearchResultTableModel m_resultTableModel;
    /**
     * Query of the last search that found hits; it and the case flag below are reset on a failed
     * search, so later topic loads skip highlighting.
     */
    String m_searchKeyWord = null;
    boolean m_searchKeyWordCase = false;
    JComboBox m_comboBox = null;
    /**
     * Holds either the literal all-entry text, meaning search every help set, or the file name of
     * the help set chosen in the combo box; the combo listener keeps it current.
     */
    String m_selHelpSetName = "[ All ]";

    /**
     * Runs a search for the given text, called on Enter release in the field or from the search
     * button. Text that is empty after trimming is ignored, but the untrimmed text is what gets
     * searched.
     */
    final void SearchKeyWord(String SearchKeyWord)
    {
        Vector hitList = null;
        String searchKeyWord = SearchKeyWord;
        if (searchKeyWord.trim().compareTo("") == 0)
        {
            // user pressed return without a valid string
            return;
        }

        // The wait cursor stays until the end of the method; both the hit and the miss branch fall
        // through to the reset at the bottom.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        SearchData searchData;
        VxHelpSet vxHelpSet;

        Vector helpSets = m_config.getHelpSets();
        Enumeration elements = helpSets.elements();
        hitList = new Vector();
        Vector tmpList = null;

        while (elements.hasMoreElements())
        {

            vxHelpSet = (VxHelpSet) elements.nextElement();

            // With a single help set chosen, every help set whose file name differs from the
            // chosen one is skipped.
            if ((m_selHelpSetName.compareTo("[ All ]") != 0)
                && (vxHelpSet.m_helpSetFileName.compareTo(m_selHelpSetName) != 0))
                continue;
            searchData = vxHelpSet.getSearchData();
            if (searchData == null)
                continue;
            // The case flag is read at search time; on success it is also stored so later page
            // loads highlight with the same setting.
            tmpList = searchData.searchWord(searchKeyWord, m_matchCase.isSelected());
            if (tmpList != null)
                hitList.addAll(tmpList);
            // Only one help set is searched when one is chosen, so the loop stops after the first
            // matching set that has search data.
            if (m_selHelpSetName.compareTo("[ All ]") != 0)
                break;
        }

        if (hitList.size() == 0)
        {
            m_searchKeyWord = null;
            m_searchKeyWordCase = false;
            m_resultTableModel.setResult(null);
            m_config.setStatus(VxHelpUISettings.RESOURCE.getString("status_search_fail"));
        }
        else
        {
            // Stored only on success, taken from the original argument.
            m_searchKeyWord = SearchKeyWord;
            m_searchKeyWordCase = m_matchCase.isSelected();
            // Merging must come before sorting, because merging sums the weights that the sort
            // orders by.
            hitList = compileResults(hitList);
            sortResults(hitList); // sorts based on newCount
            m_resultTableModel.setResult(hitList);
            if (m_resultTableModel.getRowCount() != 0)
                m_resultTable.setRowSelectionInterval(0, 0); // select the first row...
            m_config.setStatus(VxHelpUISettings.RESOURCE.getString("status_ready"));
        }

        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Sorts the hits by descending m_newCount.
     */
    private void sortResults(Vector hitList)
    {
        // Exchange sort: for each slot i, any later hit with a larger count is swapped in, so slot
        // i ends up holding the largest remaining count. Counts 2, 5, 3 become 5, 2, 3 after i = 0
        // and 5, 3, 2 after i = 1. Hits with equal counts may not keep their original order.
        int n = hitList.size();
        for (int i = 0; i < n; i++)
        {
            for (int j = i; j < n; j++)
            {
                if (((KeyWordHit) hitList.get(i)).m_newCount
                    < ((KeyWordHit) hitList.get(j)).m_newCount)
                {
                    Object tmp = hitList.get(i);
                    hitList.set(i, hitList.get(j));
                    hitList.set(j, tmp);
                }
            }
        }
    }

    /**
     * Keeps the first hit seen for each id, in first-seen order, and adds the counts of later hits
     * with that id onto it; the kept KeyWordHit objects are changed in place. Ids A(2), B(1), A(3)
     * give A(5), B(1). The inner scan makes this quadratic in the number of hits.
     */
    private Vector compileResults(Vector hitList)
    {
        // compiles results based on the leaf ids. if two entries belong to the same leaf
        // then add the weight of the second to the first and discard the second entry.
        Vector compiledHits = new Vector();
        int n = hitList.size();
        KeyWordHit hit = null;
        KeyWordHit compiledHit = null;
        for (int i = 0; i < n; i++)
        {
            hit = (KeyWordHit) hitList.get(i);
            boolean foundId = false;
            for (int j = 0; j < compiledHits.size(); j++)
            {
                compiledHit = (KeyWordHit) compiledHits.get(j);
                if (compiledHit.getId().compareTo(hit.getId()) == 0)
                {
                    compiledHit.m_newCount += hit.m_newCount; // add the weight of both the hits to compiledHits.
                    foundId = true;
                    break;
                }
            }
            if (!foundId)
            {
                compiledHits.add(hit);
            }
        }
        return compiledHits;
    }

    /**
     * Loads the topic of a newly selected row. Events fired while the selection is still
     * adjusting, and events that leave it empty, are ignored, so clearing the selection never
     * loads a page.
     */
    private void SearchResultTable_valueChanged(javax.swing.event.ListSelectionEvent event)
    {
        if (event.getValueIsAdjusting())
            return;

        ListSelectionModel rowSM = (ListSelectionModel) event.getSource();
        if (rowSM.isSelectionEmpty())
            return;

        int row = m_resultTable.getSelectedRow();
        KeyWordHit keyWordHit;

        keyWordHit = (KeyWordHit) m_resultTableModel.getKeyWordHit(row);

        String helpId = keyWordHit.getId();

        if (helpId != null)
        {
            URL url = m_config.getURLForId(helpId);
            // Passing this view as the page cookie lets the page listener set up in the
            // constructor recognise its own loads and keep the selection.
            m_htmlWindow.loadPage(url, this);
            m_config.setCurrentHelpId(helpId);

            if (m_searchKeyWord != null)
            {
                m_htmlWindow.setSearchText(m_searchKeyWord, m_searchKeyWordCase);
            }
        }
    }

    /**
     * Runs on Enter in the result table. It does nothing when no row is selected.
     */
    final void displaySelectedTopic()
    {
        // Unlike the selection listener, this reloads the topic even when the selection has not
        // changed, so Enter or a double click on the already selected row shows its page again.
        int row = m_resultTable.getSelectedRow();
        if (row < 0)
            return;
        KeyWordHit keyWordHit;

        keyWordHit = (KeyWordHit) m_resultTableModel.getKeyWordHit(row);

        String helpId = keyWordHit.getId();

        if (helpId != null)
        {
            URL url = m_config.getURLForId(helpId);
            m_htmlWindow.loadPage(url, this);
            m_config.setCurrentHelpId(helpId);

            if (m_searchKeyWord != null)
            {
                m_htmlWindow.setSearchText(m_searchKeyWord, m_searchKeyWordCase);
            }
        }

    }
    
    public void setVisible(boolean b)
    {
        super.setVisible(b);
        // Showing the panel puts the keyboard focus in the search field so typing can start at
        // once.
        if (b && m_searchText != null)
        {
            m_searchText.requestFocus();
        }
    }
    

    /**
     * Shared by every instance: disposes the dialog that holds the source component, and does
     * nothing when the top-level window is not a JDialog.
     */
    private static ActionListener escapeAction = new ActionListener() {
        public void actionPerformed(ActionEvent ae)
        {
            JComponent jc = (JComponent) ae.getSource();
            if (jc.getTopLevelAncestor() instanceof JDialog) 
            {
                ((JDialog) jc.getTopLevelAncestor()).dispose(); 
            }
        }
    };

    /**
     * Builds the widgets, wires their listeners and lays out the panel; the config must already
     * hold its help sets, since the combo box is filled from them here.
     */
    public SearchView(VxHTMLWindow vxHTMLWindow, VxConfiguration config)
    {
        m_config = config;

        m_htmlWindow = vxHTMLWindow;

        ResourceBundle rb = VxHelpUISettings.RESOURCE;

        m_comboBox = new JComboBox();
        Vector helpSets = m_config.getHelpSets();
        int helpSetN = helpSets.size();

        // The all-entry always comes first; each help set follows under its display name, which is
        // the root node text of its content data or else its title.
        m_comboBox.addItem("[ All ]");
        for (int i = 0; i < helpSetN; i++)
        {
            String helpName;
            VxHelpSet helpSet;

            helpSet = (VxHelpSet) helpSets.elementAt(i);
            if (helpSet.getContentData() != null)
                helpName = helpSet.getContentData().getRootNode().toString();
            else
                helpName = helpSet.getTitle();

            m_comboBox.addItem(helpName);
        }

        // Maps the chosen display name back to a help set file name by the same naming rule; with
        // duplicate display names the first help set wins, and with no match the field stays
        // empty.
        m_comboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae)
            {
                m_selHelpSetName = "";
                String showHelpSetName = (String) m_comboBox.getSelectedItem();

                if (showHelpSetName.compareTo("[ All ]") == 0)
                    m_selHelpSetName = showHelpSetName;
                else
                {
                    Vector helpSets = m_config.getHelpSets();
                    for (int i = 0; i < helpSets.size(); i++)
                    {
                        VxHelpSet helpSet = (VxHelpSet) helpSets.elementAt(i);
                        if (helpSet.getContentData() != null)
                        {
                            if (showHelpSetName.compareTo(helpSet.getContentData().getRootNode().toString()) == 0)
                            {
                                m_selHelpSetName = helpSet.m_helpSetFileName;
                                break;
                            }
                        }
                        else if (showHelpSetName.compareTo(helpSet.getTitle()) == 0)
                        {
                            m_selHelpSetName = helpSet.m_helpSetFileName;
                            break;
                        }
                    }
                    if (m_selHelpSetName.compareTo("") == 0); // error
                }
            }
        });

        m_searchText = new JTextField(15);
        // Releasing Escape anywhere in the focused window closes an enclosing dialog.
        m_searchText.registerKeyboardAction(escapeAction, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true), JComponent.WHEN_IN_FOCUSED_WINDOW);
        m_searchText.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent ke)
            {
                if (ke.getKeyCode() == KeyEvent.VK_ENTER)
                {
                    SearchKeyWord(m_searchText.getText());
                }
            }
        });

        m_searchButton = new JButton(rb.getString("sv_search"));
        // Each mnemonic takes the first character of its resource string, so every one of these
        // resources must be non-empty.
        m_searchButton.setMnemonic(rb.getString("sv_search_mnemonic").charAt(0));

        m_searchButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae)
            {
                SearchKeyWord(m_searchText.getText());
            }
        });

        m_matchCase = new JCheckBox(rb.getString("sv_case_sensitive"));
        m_matchCase.setSelected(false);
        m_matchCase.setMnemonic(rb.getString("sv_case_sensitive_mnemonic").charAt(0));

        JPanel findPanel = new JPanel(new BorderLayout());
        JLabel findLabel = new JLabel(rb.getString("sv_find") + ": ");
        findLabel.setForeground(Color.black);
        findLabel.setDisplayedMnemonic(rb.getString("sv_find_mnemonic").charAt(0));
        // Linking the label lets its mnemonic move the focus to the search field.
        findLabel.setLabelFor(m_searchText);
        findPanel.add("West", findLabel);

        JPanel pP_stmp = new JPanel(new BorderLayout());
        pP_stmp.add(m_searchText, "Center");
        pP_stmp.add(m_searchButton, "East");

        JPanel casePanel = new JPanel(new BorderLayout());
        casePanel.add(m_matchCase, "North");
        casePanel.add(Box.createVerticalStrut(5), "Center");

        JLabel helpSetLabel = new JLabel(rb.getString("sv_select_help_set") + " : ");
        helpSetLabel.setForeground(Color.black);
        helpSetLabel.setDisplayedMnemonic(rb.getString("sv_select_helpset_mnemonic").charAt(0));
        helpSetLabel.setLabelFor(m_comboBox);

        JPanel comboPanel;
        comboPanel = new JPanel(new BorderLayout());
        comboPanel.add("North", m_comboBox);
        comboPanel.add("Center", Box.createVerticalStrut(15));

        m_resultTableModel = new SearchResultTableModel();

        m_resultTable = new VxNavSearchResultTable(m_resultTableModel);


        // Single selection, since each selection loads exactly one topic.
        m_resultTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_resultTable.getTableHeader().setReorderingAllowed(false);
        TableColumnModel colModel = m_resultTable.getColumnModel();
        colModel.setColumnSelectionAllowed(false);
        // Column 0 is fixed at 50 pixels because its minimum and maximum are equal; columns 1 and
        // 2 can range from 100 to 1000.
        TableColumn column = colModel.getColumn(0);
        column.setMinWidth(50);
        column.setMaxWidth(50);
        column = colModel.getColumn(1);
        column.setMinWidth(100);
        column.setMaxWidth(1000);
        column = colModel.getColumn(2);
        column.setMinWidth(100);
        column.setMaxWidth(1000);

        m_resultTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e)
            {
                SearchResultTable_valueChanged(e);
            }
        });
        m_resultTable.addMouseListener(new ResultDoubleClickListener(this));

        // The Enter key code comes from the key_enter resource; Enter and Shift+Enter bindings are
        // removed for both press and release before the replacements are registered. Here ks and
        // ks_shift are the release strokes, and ksr and ksr_shift are the press strokes.
        KeyStroke ks = KeyStroke.getKeyStroke(KeyStroke.getKeyStroke(rb.getString("key_enter")).getKeyCode(), 0, true);
        m_resultTable.unregisterKeyboardAction(ks);
        KeyStroke ksr = KeyStroke.getKeyStroke(KeyStroke.getKeyStroke(rb.getString("key_enter")).getKeyCode(), 0, false);
        m_resultTable.unregisterKeyboardAction(ksr);
        KeyStroke ks_shift = KeyStroke.getKeyStroke(KeyStroke.getKeyStroke(rb.getString("key_enter")).getKeyCode(), InputEvent.SHIFT_MASK, true);
        m_resultTable.unregisterKeyboardAction(ks_shift);
        KeyStroke ksr_shift = KeyStroke.getKeyStroke(KeyStroke.getKeyStroke(rb.getString("key_enter")).getKeyCode(), InputEvent.SHIFT_MASK, false);
        m_resultTable.unregisterKeyboardAction(ksr_shift);

        //  Register two new actions for the "Enter" key:  the first displays
        //  the selected topic; the second does nothing, so shift-enter
        //  is ignored.
        ActionListener doJobs = new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                displaySelectedTopic();
            }
        };
        ActionListener noJobs = new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
            }
        };
        // Both replacements act on key press while the table has focus.
        m_resultTable.registerKeyboardAction(doJobs, null, ksr, JComponent.WHEN_FOCUSED);
        m_resultTable.registerKeyboardAction(noJobs, null, ksr_shift, JComponent.WHEN_FOCUSED);

        JScrollPane tpane = new JScrollPane();

        //
        //  On Windows, use VxScrollBar when the look and feel defines
        //  VScrollPane.width.
        //
        if (System.getProperty("os.name").indexOf("Windows") != -1 &&
            ((Integer) UIManager.getDefaults().get("VScrollPane.width")) != null)
        {
            // Custom scroll bars are used only on Windows, and only when the look and feel defines
            // VScrollPane.width.
            tpane.setHorizontalScrollBar(new VxScrollBar(VxScrollBar.HORIZONTAL));
            tpane.setVerticalScrollBar(new VxScrollBar(VxScrollBar.VERTICAL));
        }
        tpane.setBackground(Color.white);
        tpane.setViewportView(m_resultTable);

        JLabel topicsLabel = new JLabel(rb.getString("sv_topics_found") + " : ");
        topicsLabel.setForeground(Color.black);
        topicsLabel.setDisplayedMnemonic(rb.getString("sv_topics_found_mnemonic").charAt(0));
        topicsLabel.setLabelFor(m_resultTable);

        JPanel topicsPane = new JPanel(new BorderLayout());
        topicsPane.add("North", topicsLabel);
        topicsPane.add("Center", tpane);

        // The top area stacks the query widgets above the help set chooser, and the results table
        // fills the rest of the panel.
        JPanel queryPanel = new JPanel(new BorderLayout());
        queryPanel.add(findPanel, "North");
        queryPanel.add(pP_stmp, "Center");
        queryPanel.add(casePanel, "South");

        JPanel helpSetPanel = new JPanel(new BorderLayout());
        helpSetPanel.add(helpSetLabel, "North");
        helpSetPanel.add(m_comboBox, "Center");
        helpSetPanel.add(Box.createVerticalStrut(15), "South");

        JPanel northPanel = new JPanel(new BorderLayout());
        northPanel.add(queryPanel, "North");
        northPanel.add(helpSetPanel, "Center");

        setLayout(new BorderLayout());
        add(northPanel, "North");
        add(topicsPane, "Center");

        // A null cookie, or one whose text does not start with this class name, means the page
        // came from elsewhere, so the now stale selection is cleared. Component.toString begins
        // with the class name, so pages loaded with this view as cookie keep their row selected.
        m_htmlWindow.addPageListener(new PageListener() {
            public void pageChanged(Object pageCookie)
            {
                if (pageCookie == null)
                {
                    m_resultTable.clearSelection();
                }
                else if (pageCookie.toString().startsWith("vrts.help.viewer.SearchView"))
                {
                }
                else
                {
                    m_resultTable.clearSelection();
                }
            }
        });
        // Focus given to the panel is passed on to the search field.
        addFocusListener(new SearchFieldFocuser(this));

    }

    /**
     * Brings the combo box in line with the config's current help sets. It first removes entries
     * whose text matches no help set's display name, keeping the entry built from the sv_all
     * resource. It then appends display names not yet listed. Existing entries keep their order
     * and new ones go at the end.
     */
    public void updateView()
    {
        Vector helpSets = m_config.getHelpSets();
        int helpSetN = helpSets.size();
        for (int i = 0; i < m_comboBox.getItemCount(); i++)
        {
            int j;
            for (j = 0; j < helpSetN; j++)
            {
                VxHelpSet helpSet = (VxHelpSet) helpSets.elementAt(j);
                String helpName;
                if (helpSet.getContentData() != null)
                    helpName = helpSet.getContentData().getRootNode().toString();
                else
                    helpName = helpSet.getTitle();
                String selected = (String) m_comboBox.getItemAt(i);
                if (selected.compareTo(helpName) == 0 || selected.compareTo("[ " + VxHelpUISettings.RESOURCE.getString("sv_all") + " ]") == 0 /* select all */
                    )
                {
                    break;
                }
            }
            // Reaching j == helpSetN means no help set matched this entry.
            if (j == helpSetN)
            {
                m_comboBox.removeItemAt(i);
                i--; // the next item has moved into slot i
            }
        }
        for (int i = 0; i < helpSetN; i++)
        {
            VxHelpSet helpSet = (VxHelpSet) helpSets.elementAt(i);
            String helpName;
            if (helpSet.getContentData() != null)
                helpName = helpSet.getContentData().getRootNode().toString();
            else
                helpName = helpSet.getTitle();
            int cmp;
            for (cmp = 0; cmp < m_comboBox.getItemCount(); cmp++)
            {
                if (helpName.compareTo((String) m_comboBox.getItemAt(cmp)) == 0)
                {
                    break;
                }
            }
            // No entry matched, so this help set's name is new to the combo box.
            if (cmp == m_comboBox.getItemCount())
            {
                m_comboBox.addItem(helpName);
            }

        }

    }
    /**
     * Clears the row selection; the selection listener returns early on the resulting empty
     * selection, so no page is loaded.
     */
    public void clearSelection()
    {
        m_resultTable.clearSelection();
    }


    protected void finalize()
    {

        m_config = null;
        m_htmlWindow = null;
        m_searchText = null;
        m_searchButton = null;
        m_matchCase = null;
        m_resultTable = null;
        m_resultTableModel = null;
        m_searchKeyWord = null;

    }


    /**
     * Created in the constructor; the focus handlers still check it for null before use.
     */
    JTextField m_searchText;
    JButton m_searchButton;
    JCheckBox m_matchCase;
    VxNavSearchResultTable m_resultTable;

    /**
     * A double click on a row of the search results shows its topic.
     */
    private static class ResultDoubleClickListener extends MouseAdapter
    {
        private final SearchView view;

        ResultDoubleClickListener(SearchView view)
        {
            this.view = view;
        }

        public void mouseClicked(MouseEvent me)
        {
            // Needs a selected row; the first click of the pair normally has already selected it
            // and loaded the page, and the second click reloads it through displaySelectedTopic.
            if (me.getClickCount() == 2 && view.m_resultTable.getSelectedRow() != -1)
                view.displaySelectedTopic();
        }
    }

    /**
     * Passes the focus the search view receives on to its search text field.
     */
    private static class SearchFieldFocuser extends FocusAdapter
    {
        private final SearchView view;

        SearchFieldFocuser(SearchView view)
        {
            this.view = view;
        }

        public void focusGained(FocusEvent fe)
        {
            if (view.m_searchText != null)
                view.m_searchText.requestFocus();
        }
    }
}
