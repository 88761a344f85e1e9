/*
 * Builds and drives a search panel where the user picks a search type, sets criteria, runs the
 * search against a data object and saves the result table to a text file. The type box and every
 * button report to actionPerformed, which branches on the event source. A search sends the
 * criteria panel's query string through the object's callDispatch, stores the resolved objects in
 * the shared SearchCommon.results, then refreshes the shared SearchCommon.tableView shown here.
 * The constructors must record the parent and the data object before buildUI runs, because buildUI
 * decides from the parent whether a Cancel button exists and ends by calling refresh.
 */
package vrts.search;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableCellRenderer;

import vrts.common.ui.VButton;
import vrts.common.ui.VComboBox;
import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.isis.ISISTableModel;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.ob.gui.views.table.ObTableModel;
import vrts.onegui.vm.widgets.VoSeparator;

public class SearchPanel extends VPanel implements ActionListener {
    /**
     * Data object the search runs on: its id goes into the operation, it performs the dispatch,
     * and its parent container turns the returned results into objects.
     */
    private IData object;
    private VComboBox cmbType;
    private VButton cmdClearAll;
    private VButton cmdSearch;
    private VButton cmdSave;
    private VButton cmdCancel;
    private CriteriaPanel pnlCriteria;
    /**
     * Not created here: buildUI takes SearchCommon.tableView, a view held in SearchCommon, and
     * refreshes it after SearchCommon.results changes.
     */
    private SearchTableView pnlResults;
    /**
     * Window used for the wait cursor and as the title of every message box. The constructors set
     * it from Environment, and setParentFrame can replace it.
     */
    private VBaseFrame frame;
    /**
     * Each constructor sets only one of d_parent and f_parent. Cancel is built only when one of
     * them is non-null, and it closes whichever one is set.
     */
    private SearchDialog d_parent;
    private SearchFrame f_parent;
    
    /**
     * Each component has its own independent if that compares it with the event source, so one
     * event runs only the block of the component that fired it.
     */
    public void actionPerformed(final ActionEvent actionEvent) {
        if (actionEvent.getSource().equals((Object)this.cmbType)) {
            // Changing the type hands the selected SearchType to the criteria panel. Results
            // already shown stay as they are.
            this.pnlCriteria.setType((SearchType)this.cmbType.getSelectedItem());
        }
        if (actionEvent.getSource().equals((Object)this.cmdClearAll)) {
            // Clear All empties the criteria and the shared results, then disables Save, since no
            // rows are left to write out.
            this.pnlCriteria.clear();
            SearchCommon.results = new Vector();
            this.pnlResults.refresh();
            this.cmdSave.setEnabled(false);
        }
        if (actionEvent.getSource().equals((Object)this.cmdSearch)) {
            try {
                // The wait cursor is shown before any work. Each early return below hides it
                // first, and both catches hide it as well.
                WaitCursorUtility.showWaitCursor(this.frame);
                final String query = this.pnlCriteria.getQuery();
                // An empty query means no criteria were given, so the panel warns and stops
                // without dispatching anything.
                if (query.length() < 1) {
                    WaitCursorUtility.hideWaitCursor(this.frame);
                    final String text = SearchCommon.resource.getText("SearchPanel_NO_CRITERIA");
                    final String title = this.frame.getTitle();
                    JOptionPane.showMessageDialog(this, text, title, JOptionPane.WARNING_MESSAGE);
                    return;
                }
                // The operation carries three values: the object id, an interface GUID and an
                // input property set that holds the query.
                final ISISOperation isisOperation = new ISISOperation(0, 1);
                isisOperation.setOperationValue("ObjectId", this.object.getId());
                final PropertySet set = new PropertySet();
                final Property property = new Property();
                try {
                    property.setKey("querystring");
                    property.setPropertyType(7);
                    property.setValue(new UnicodeString(query));
                    // The query goes in as the "querystring" property. If insert raises XError,
                    // the same property is written with update instead.
                    try {
                        set.insert(property);
                    }
                    catch (XError xError) {
                        set.update(property);
                    }
                }
                catch (XError xError) {}
                isisOperation.setOperationValue("InterfaceId", new GUID("{d092496a-1dd1-11b2-be85-080020a6b427}"));
                isisOperation.setOperationValue("InputPropertySet", set);
                // The reply's property set must contain "results". If it is absent, the user is
                // told that nothing was found and no state changes.
                final Property resultsProperty = this.object.callDispatch(isisOperation).getPropertySet().getProperty("results");
                if (resultsProperty == null) {
                    WaitCursorUtility.hideWaitCursor(this.frame);
                    final String format = SearchCommon.resource.getText("SearchPanel_NO_RESULTS");
                    final String title = this.frame.getTitle();
                    JOptionPane.showMessageDialog(this, format, title, JOptionPane.INFORMATION_MESSAGE);
                    return;
                }
                // The results value is cast to a Vector and resolved through the object's parent
                // container. The resolved objects replace SearchCommon.results before the view is
                // refreshed.
                final Vector results = (Vector)resultsProperty.getValue();
                SearchCommon.results = this.object.getParentContainer().getObjects(results);
                this.pnlResults.refresh();
                // Save is enabled only after a search reaches this point. Clear All and refresh
                // disable it again.
                this.cmdSave.setEnabled(true);
            }
            catch (XError xError) {
                WaitCursorUtility.hideWaitCursor(this.frame);
                JOptionPane.showMessageDialog(this, xError.toString(), this.frame.getTitle(), JOptionPane.ERROR_MESSAGE);
            }
            catch (Exception ex) {
                WaitCursorUtility.hideWaitCursor(this.frame);
                JOptionPane.showMessageDialog(this, ex.toString(), this.frame.getTitle(), JOptionPane.ERROR_MESSAGE);
            }
            // Runs after success or after a handled error. The early returns above skip it and
            // hide the cursor themselves.
            WaitCursorUtility.hideWaitCursor(this.frame);
        }
        if (actionEvent.getSource().equals((Object)this.cmdSave)) {
            this.saveOutput();
        }
        // Cancel hides and then disposes the hosting dialog or frame.
        if (actionEvent.getSource().equals((Object)this.cmdCancel)) {
            if (this.d_parent != null) {
                this.d_parent.setVisible(false);
                this.d_parent.dispose();
            }
            if (this.f_parent != null) {
                ((Frame)this.f_parent).setVisible(false);
                ((Frame)this.f_parent).dispose();
            }
        }
    }
    
    /**
     * Replaces the window used for cursors and dialog titles and passes it to the criteria panel,
     * so both use the same window.
     */
    public void setParentFrame(final VBaseFrame frame) {
        this.frame = frame;
        this.pnlCriteria.setParentFrame(this.frame);
    }
    
    /**
     * Reloads the type choices from SearchCommon and resets the panel. If getTypes returns null,
     * the box stays empty and the criteria, results and Save button are left unchanged. Otherwise
     * the criteria panel gets whichever type the box now has selected, the shared results become
     * an empty Vector and Save is disabled.
     */
    public void refresh() {
        // Cleared first so that repeated refreshes do not append the same types again.
        this.cmbType.removeAllItems();
        final Vector types = SearchCommon.getTypes();
        if (types == null) {
            return;
        }
        for (int i = 0; i < types.size(); ++i) {
            this.cmbType.addItem(types.elementAt(i));
        }
        this.pnlCriteria.setType((SearchType)this.cmbType.getSelectedItem());
        SearchCommon.results = new Vector();
        this.pnlResults.refresh();
        this.cmdSave.setEnabled(false);
    }
    
    /**
     * Creates the components, registers this panel as their listener and places them in a
     * GridBagLayout. The info label is in row 0, the separator in row 1 and the type row in row 2.
     * The criteria span rows 3 to 4 over columns 0 to 2, the buttons sit at column 3, row 3, and
     * the results view starts at row 5 across all four columns.
     */
    private final void buildUI() {
        SearchCommon.getTypes();
        this.pnlCriteria = new CriteriaPanel();
        this.pnlCriteria.setBorder(new TitledBorder(SearchCommon.resource.getText("SearchPanel_DEFINE_CRITERIA")));
        // setLabelFor ties the label's mnemonic to the type box, so pressing the mnemonic key
        // moves focus to the box.
        final JLabel label = new VLabel(SearchCommon.resource.getText("SearchPanel_TYPE"));
        this.cmbType = new VComboBox();
        label.setLabelFor((Component)this.cmbType);
        vrts.onegui.util.MnemonicUtil.setMnemonicToControl(SearchCommon.resource.getMnemonic("SearchPanel_TYPE"), label);
        label.getAccessibleContext().setAccessibleDescription(SearchCommon.resource.getText("SearchPanel_TYPE_DESCR"));
        this.cmbType.addActionListener(this);
        this.cmdClearAll = new VButton(SearchCommon.resource.getText("SearchPanel_CLEAR"));
        vrts.onegui.util.MnemonicUtil.setMnemonicToControl(SearchCommon.resource.getMnemonic("SearchPanel_CLEAR"), this.cmdClearAll);
        this.cmdClearAll.getAccessibleContext().setAccessibleDescription(SearchCommon.resource.getText("SearchPanel_CLEAR_DESCR"));
        this.cmdClearAll.addActionListener(this);
        this.cmdSearch = new VButton(SearchCommon.resource.getText("SearchPanel_SEARCH"));
        vrts.onegui.util.MnemonicUtil.setMnemonicToControl(SearchCommon.resource.getMnemonic("SearchPanel_SEARCH"), this.cmdSearch);
        this.cmdSearch.getAccessibleContext().setAccessibleDescription(SearchCommon.resource.getText("SearchPanel_SEARCH_DESCR"));
        this.cmdSearch.addActionListener(this);
        this.cmdSave = new VButton(SearchCommon.resource.getText("SearchPanel_SAVE"));
        vrts.onegui.util.MnemonicUtil.setMnemonicToControl(SearchCommon.resource.getMnemonic("SearchPanel_SAVE"), this.cmdSave);
        this.cmdSave.getAccessibleContext().setAccessibleDescription(SearchCommon.resource.getText("SearchPanel_SAVE_DESCR"));
        this.cmdSave.addActionListener(this);
        // Cancel exists only when a hosting dialog or frame was passed in. The button column
        // checks cmdCancel for null before adding it.
        if (this.d_parent != null || this.f_parent != null) {
            this.cmdCancel = new VButton(SearchCommon.resource.getText("SearchPanel_CANCEL"));
            vrts.onegui.util.MnemonicUtil.setMnemonicToControl(SearchCommon.resource.getMnemonic("SearchPanel_CANCEL"), this.cmdCancel);
            this.cmdCancel.getAccessibleContext().setAccessibleDescription(SearchCommon.resource.getText("SearchPanel_CANCEL_DESCR"));
            this.cmdCancel.addActionListener(this);
        }
        final VLabel infoLabel = new VLabel(SearchCommon.resource.getText("SearchPanel_INFO"), SearchCommon.images.SEARCH_LARGE, VLabel.LEFT);
        this.pnlResults = SearchCommon.tableView;
        this.pnlResults.getViewComponent().setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        // One GridBagConstraints object is reused for every add. GridBagLayout keeps its own copy
        // at each add, so any field a block does not reset carries over from the previous add.
        final GridBagConstraints gridBagConstraints = new GridBagConstraints();
        this.setLayout(new GridBagLayout());
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 0;
        gridBagConstraints.ipady = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.0;
        gridBagConstraints.weighty = 0.0;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.insets = new Insets(10, 5, 0, 0);
        this.add(infoLabel, gridBagConstraints);
        // Only gridy and insets change here, so the separator keeps the label's horizontal fill
        // and four-column span and gains a 5-pixel right margin.
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(10, 5, 0, 5);
        this.add((Component)new VoSeparator(), gridBagConstraints);
        // The type label and box sit in a nested panel, so the gridx and gridy values for them
        // count within typePanel, not within this panel.
        final VPanel typePanel = new VPanel(new GridBagLayout());
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 0;
        gridBagConstraints.ipady = 0;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.0;
        gridBagConstraints.weighty = 0.0;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.insets = new Insets(0, 0, 0, 20);
        typePanel.add(label, gridBagConstraints);
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 2;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.0;
        gridBagConstraints.weighty = 0.0;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.insets = new Insets(0, 0, 0, 0);
        typePanel.add((Component)this.cmbType, gridBagConstraints);
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.ipadx = 0;
        gridBagConstraints.ipady = 0;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.0;
        gridBagConstraints.weighty = 0.0;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.insets = new Insets(10, 5, 0, 0);
        this.add(typePanel, gridBagConstraints);
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.ipadx = 0;
        gridBagConstraints.ipady = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        // weightx 1.0 lets the criteria area take all extra width. The button panel beside it has
        // weight 0.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        this.add(this.pnlCriteria, gridBagConstraints);
        // The buttons are stacked in one column of a nested panel, in the order Search, Clear All,
        // Save and then Cancel, each with 10 pixels of space below it.
        final VPanel buttonPanel = new VPanel(new GridBagLayout());
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 0;
        gridBagConstraints.ipady = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.0;
        gridBagConstraints.weighty = 0.0;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.insets = new Insets(0, 0, 10, 5);
        buttonPanel.add((Component)this.cmdSearch, gridBagConstraints);
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.ipadx = 0;
        gridBagConstraints.ipady = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.0;
        gridBagConstraints.weighty = 0.0;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.insets = new Insets(0, 0, 10, 5);
        buttonPanel.add((Component)this.cmdClearAll, gridBagConstraints);
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.ipadx = 0;
        gridBagConstraints.ipady = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.0;
        gridBagConstraints.weighty = 0.0;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.insets = new Insets(0, 0, 10, 5);
        buttonPanel.add((Component)this.cmdSave, gridBagConstraints);
        if (this.cmdCancel != null) {
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 3;
            gridBagConstraints.ipadx = 0;
            gridBagConstraints.ipady = 0;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints.weightx = 0.0;
            gridBagConstraints.weighty = 0.0;
            gridBagConstraints.gridwidth = 1;
            gridBagConstraints.gridheight = 1;
            gridBagConstraints.insets = new Insets(0, 0, 10, 5);
            buttonPanel.add((Component)this.cmdCancel, gridBagConstraints);
        }
        // Column 3, row 3 places the buttons to the right of the criteria, which span columns 0 to
        // 2.
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.ipadx = 0;
        gridBagConstraints.ipady = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.0;
        gridBagConstraints.weighty = 0.0;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        this.add(buttonPanel, gridBagConstraints);
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.ipadx = 0;
        gridBagConstraints.ipady = 0;
        // fill BOTH with weightx and weighty of 1.0 lets the results view take all extra space
        // when the window grows.
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.gridheight = 4;
        gridBagConstraints.insets = new Insets(0, 5, 5, 5);
        this.add((Component)this.pnlResults.getViewComponent(), gridBagConstraints);
        // refresh has to come last, because it uses cmbType, pnlCriteria, pnlResults and cmdSave,
        // which all exist only at this point.
        this.refresh();
    }
    
    // Writes the result table as tab-separated text to a ".txt" file chosen by the user.
    private final void saveOutput() {
        final JFileChooser fileChooser = new JFileChooser();
        // Column names, counts and cell values are all read from the model of the view's JTable.
        final ObTableModel model = (ISISTableModel)((JTable)this.pnlResults.getTable()).getModel();
        // Cancelling the dialog writes nothing.
        if (fileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
            final File selectedFile = fileChooser.getSelectedFile();
            // ".txt" is always appended to the chosen path. Choosing report writes report.txt, and
            // choosing report.txt writes report.txt.txt.
            final File file = new File(selectedFile.getPath() + ".txt");
            try {
                final FileOutputStream fileOutputStream = new FileOutputStream(file);
                // Lines are separated with the platform line separator. Text is turned into bytes
                // with String.getBytes, which uses the platform default charset.
                final String lineSeparator = System.getProperty("line.separator");
                final String tab = "\t";
                file.getName();
                // The header row holds the column names joined by tabs.
                for (int i = 0; i < model.getColumnCount(); ++i) {
                    if (i > 0) {
                        fileOutputStream.write(tab.getBytes());
                    }
                    fileOutputStream.write(model.getColumnName(i).getBytes());
                }
                for (int j = 0; j < model.getRowCount(); ++j) {
                    // Each data row starts with a line separator, so the file ends right after its
                    // last cell. For columns Name and Size with two rows, the file is Name\tSize,
                    // a newline, a\t10, a newline, then b\t20.
                    fileOutputStream.write(lineSeparator.getBytes());
                    for (int k = 0; k < model.getColumnCount(); ++k) {
                        if (k > 0) {
                            fileOutputStream.write(tab.getBytes());
                        }
                        if (model.getValueAt(j, k) != null) {
                            fileOutputStream.write(model.getValueAt(j, k).toString().getBytes());
                        }
                        else {
                            // For a null model value, the cell's renderer is asked for its
                            // component with a null value. If that component is a JLabel with
                            // text, the text is written; otherwise the cell stays empty between
                            // its tabs.
                            final TableCellRenderer cellRenderer = this.pnlResults.getTable().getCellRenderer(j, k);
                            final Component component = cellRenderer.getTableCellRendererComponent(this.pnlResults.getTable(), null, true, true, j, k);
                            if (component instanceof JLabel && ((JLabel)component).getText() != null) {
                                fileOutputStream.write(((JLabel)component).getText().getBytes());
                            }
                        }
                    }
                }
                fileOutputStream.close();
            }
            catch (FileNotFoundException ex) {
                JOptionPane.showMessageDialog(this, ex.toString(), this.frame.getTitle(), JOptionPane.ERROR_MESSAGE);
            }
            catch (IOException ex) {
                JOptionPane.showMessageDialog(this, ex.toString(), this.frame.getTitle(), JOptionPane.ERROR_MESSAGE);
            }
        }
    }
    
    /**
     * Used when the panel is hosted by a SearchFrame. The fields are set before buildUI, because
     * buildUI reads f_parent to decide whether to create Cancel.
     */
    public SearchPanel(final SearchFrame f_parent, final IData object) {
        this.f_parent = f_parent;
        this.object = object;
        this.frame = (VBaseFrame)vrts.ob.gui.core.Environment.getParentFrame();
        this.buildUI();
    }
    
    /**
     * Same as the frame constructor, but for hosting in a SearchDialog, whose d_parent buildUI
     * reads.
     */
    public SearchPanel(final SearchDialog d_parent, final IData object) {
        this.d_parent = d_parent;
        this.object = object;
        this.frame = (VBaseFrame)vrts.ob.gui.core.Environment.getParentFrame();
        this.buildUI();
    }
}
