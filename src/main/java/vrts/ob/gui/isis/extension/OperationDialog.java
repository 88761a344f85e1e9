/*
 * A modal dialog builds one operation from a major code, a minor code, an optional interface and a
 * list of typed parameters, then dispatches it to the selected data object and reports a failed
 * result. The user adds parameters one at a time: most types take a typed text value, while the
 * two Object Id types swap the text field for a tree of objects whose selected nodes supply ids.
 * Each entry is stored as a NameValuePair in a list model that the remove button edits. On OK,
 * prepareAndFireOperation converts every entry into a Property of the matching value class,
 * gathers them in a PropertySet and calls callDispatch on the selected object.
 */
package vrts.ob.gui.isis.extension;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import vrts.common.ui.VScrollPane;
import vrts.common.ui.util.DialogUtility;
import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Int64;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.isis.ISISTreeNode;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.XErrorHelper;

public class OperationDialog extends JDialog {
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel mainPanel = new JPanel();
    JPanel dialogControlPanel = new JPanel();
    JButton okButton = new JButton();
    JButton cancelButton = new JButton();
    JPanel northPanel = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel majorMinorPanel = new JPanel();
    JLabel lbl_majorCode = new JLabel();
    JTextField majorCode = new JTextField(10);
    JLabel lbl_minorCode = new JLabel();
    JTextField minorCode = new JTextField(10);
    JPanel interfacePanel = new JPanel();
    JLabel lbl_interfaces = new JLabel();
    JComboBox interfaceList = new JComboBox();
    JPanel attributePanel = new JPanel();
    JPanel parameterEntry = new JPanel();
    JButton addParameter = new JButton();
    JPanel addRemoveButtons = new JPanel();
    JPanel finalListPanel = new JPanel();
    GridLayout gridLayout1 = new GridLayout();
    JButton removeButton = new JButton();
    JLabel lbl_paramType = new JLabel();
    JComboBox parameterTypes = new JComboBox();
    JLabel lbl_paramName = new JLabel();
    JTextField parameterName = new JTextField(10);
    JCheckBox isAsynch = new JCheckBox();
    JLabel lbl_paramValue = new JLabel();
    JTextField parameterValue = new JTextField(10);
    DefaultListModel parameterModel = new DefaultListModel();
    JList parameterList = new JList(parameterModel);
    JScrollPane scr_parameterList;

    /**
     * The object the operation is sent to; its interfaces also fill the interface combo box.
     */
    IData selectedNode;
    TreeModel m_treeModel;
    /**
     * The tree and its scroll pane are built in isisInit, not in field initializers, so
     * changeComponent only works once that has run.
     */
    OperationTree m_tree;
    JScrollPane m_scroll;

    /**
     * One parameter row as the user entered it; the value stays a string until OK converts it by
     * type, and ObjectId is set only for the two Object Id types, otherwise null.
     */
    private class NameValuePair {
        private String name;
        private String value;
        private String type;
        private VxObjID[] ObjectId;
        public NameValuePair(String t, String n, String v, VxObjID[] oid) {
            type = t; name = n; value = v; ObjectId = oid;
        }
        /**
         * The list shows this text; for example type Int32, name count and value 5 appear as
         * "Int32::  count: 5".
         */
        public String toString() {
            return (type + "::  " + name + ": " + value);
        }
    }
    /**
     * Wraps an interface GUID so the combo box shows its string form while the GUID itself is
     * still available when the operation is built.
     */
    private class GUIDPair {
        private GUID m_pi;
        public GUIDPair(GUID pi) {
            m_pi = pi;
        }
        public GUID getGUID() {
            return m_pi;
        }
        public String toString() {
            return m_pi.toString();
        }
    }
    /**
     * @param frame the parent's frame
     * @param title The title for the dialog
     * @param modal true if modal
     */
    public OperationDialog(Frame frame, String title, boolean modal, IData selectedNode, TreeModel m_treeModel) {
        // jbInit must run before isisInit, because isisInit fills combo boxes that jbInit has
        // already placed; any exception is only logged, so the dialog may open half built.
        super(frame, title, modal);
        try {
            this.selectedNode = selectedNode;
            this.m_treeModel = m_treeModel;
            jbInit();
            isisInit();
            setLocationRelativeTo(frame);
            DialogUtility.ensureFitToScreen(this);
        } catch (Exception e) {Debug.write(e);
        }
    }
    private void isisInit() {
        // Every interface the selected object reports becomes one combo entry after the leading
        // None item.
        Vector interfaceIds = selectedNode.queryInterfaces();
        // need extra item because we added none option
        interfaceList.addItem("None");
        for (int i = 0; i < interfaceIds.size(); i++) {
            GUID pi = (GUID)interfaceIds.elementAt(i);
            GUIDPair pair = new GUIDPair(pi);
            interfaceList.addItem(pair);
        }
        m_scroll = new VScrollPane(m_tree = new OperationTree(m_treeModel));
        m_scroll.setPreferredSize(new Dimension(200,200));
        parameterTypes.addItem("String");
        parameterTypes.addItem("Wide String");
        parameterTypes.addItem("Int32");
        parameterTypes.addItem("UInt32");
        parameterTypes.addItem("Int64");
        parameterTypes.addItem("UInt64");
        parameterTypes.addItem("Boolean");
        parameterTypes.addItem("Object Id");
        parameterTypes.addItem("Object Id List");
        // The listener is added after all items, so adding the first type, which selects it, does
        // not swap the value component before the dialog is shown.
        parameterTypes.addItemListener(new ItemListenerAdapter());
    }
    /**
     * Swaps the value input in the parameter grid: true shows the object tree for picking ids,
     * false shows the text field; pack then resizes the dialog to the new content.
     */
    private void changeComponent(boolean tree) {
        if (tree) {
            parameterEntry.remove(parameterValue);
            parameterEntry.add(m_scroll, null);
        }
        else {
            parameterEntry.remove(m_scroll);
            parameterEntry.add(parameterValue, null);
        }
        parameterEntry.revalidate();
        parameterEntry.repaint();
        pack();
    }
    class ItemListenerAdapter implements ItemListener {
        public ItemListenerAdapter() {
        };
        public void itemStateChanged(ItemEvent e) {
            // Reads the current selection rather than the event, so the deselect and select events
            // of one change both pick the same component.
            if ((OperationDialog.this.parameterTypes.getSelectedItem().equals("Object Id"))
                    || (OperationDialog.this.parameterTypes.getSelectedItem().equals("Object Id List")) ) {
                changeComponent(true);
                // A single Object Id allows one selected node, while an Object Id List allows
                // several separate nodes.
                if (OperationDialog.this.parameterTypes.getSelectedItem().equals("Object Id"))
                    m_tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
                else
                    m_tree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
            }
            else {
                changeComponent(false);
            }
        }
    }
    /**
     * Builds the layout: codes and operation information on top, parameter entry on the left with
     * the add/remove buttons and parameter list on the right, and OK and Cancel at the bottom.
     */
    private void jbInit() throws Exception {
        mainPanel.setLayout(borderLayout1);
        mainPanel.setBorder(BorderFactory.createTitledBorder(
                "Operations"));

        okButton.setText("OK");

        cancelButton.setText("Cancel");

        lbl_majorCode.setText("Major Code: ");

        lbl_minorCode.setText("Minor Code: ");

        lbl_interfaces.setText("Interfaces: ");

        addParameter.setText("Add");

        removeButton.setText("Remove");

        lbl_paramType.setText("Parameter Type:");

        lbl_paramValue.setText("Value:");

        lbl_paramName.setText("Parameter Name:");

        attributePanel.setLayout(new BorderLayout());
        northPanel.setLayout(borderLayout2);

        getContentPane().add(mainPanel);
        mainPanel.add(dialogControlPanel, BorderLayout.SOUTH);
        dialogControlPanel.add(okButton, null);
        dialogControlPanel.add(cancelButton, null);
        mainPanel.add(northPanel, BorderLayout.NORTH);
        northPanel.add(majorMinorPanel, BorderLayout.NORTH);
        majorMinorPanel.add(lbl_majorCode, null);
        majorMinorPanel.add(majorCode,null);
        majorMinorPanel.add(lbl_minorCode,null);
        majorMinorPanel.add(minorCode,null);
        majorMinorPanel.setBorder(BorderFactory.createTitledBorder("Code"));
        northPanel.add(interfacePanel, BorderLayout.SOUTH);
        interfacePanel.add(lbl_interfaces, null);
        interfacePanel.add(interfaceList,null);
        isAsynch = new JCheckBox("Asynchronous Operation");
        interfacePanel.add(isAsynch,null);
        interfacePanel.setBorder(BorderFactory.createTitledBorder("Operation Information"));
        mainPanel.add(attributePanel, BorderLayout.CENTER);
        attributePanel.add(parameterEntry, BorderLayout.WEST);
        attributePanel.setBorder(BorderFactory.createTitledBorder("Parameters"));
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(3,3,3,3);
        parameterEntry.setLayout(new GridBagLayout());

        // RELATIVE puts each label in the cell before the last, and REMAINDER ends the row with
        // its field, giving a two-column label and field grid.
        gbc.gridwidth = gbc.RELATIVE;
        parameterEntry.add(lbl_paramName, gbc);
        gbc.gridwidth = gbc.REMAINDER;
        parameterEntry.add(parameterName,gbc);
        gbc.gridwidth = gbc.RELATIVE;
        parameterEntry.add(lbl_paramType, gbc);
        gbc.gridwidth = gbc.REMAINDER;
        parameterEntry.add(parameterTypes,gbc);
        gbc.gridwidth = gbc.RELATIVE;
        parameterEntry.add(lbl_paramValue, gbc);
        gbc.gridwidth = gbc.REMAINDER;
        parameterEntry.add(parameterValue,gbc);
        addRemoveButtons.setLayout(new GridBagLayout());
        addRemoveButtons.add(addParameter,gbc);
        addRemoveButtons.add(removeButton,gbc);
        attributePanel.add(finalListPanel,BorderLayout.EAST);
        finalListPanel.setLayout(new GridBagLayout());
        gbc.gridwidth = gbc.RELATIVE;
        finalListPanel.add(addRemoveButtons, gbc);
        gbc.gridwidth = gbc.REMAINDER;
        gbc.fill = gbc.BOTH;
        gbc.weightx = 1;
        scr_parameterList = new VScrollPane(parameterList);
        finalListPanel.add(scr_parameterList, gbc);
        addParameter.addActionListener(new AddParameterAction());
        okButton.addActionListener(new OkAction());
        cancelButton.addActionListener(new CancelAction());
        // Pressing Enter in the value field adds the parameter just like the Add button.
        parameterValue.addActionListener(new AddParameterAction());
        removeButton.addActionListener(new RemoveParameterAction());
        // Remove stays disabled until the first parameter is added.
        removeButton.setEnabled(false);
        parameterList.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);

        pack();
    }
    private void setTabOrder() {

    }
    // ------------------ Add ------------------------
    private class AddParameterAction implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // The parameter type is the combo text, which later selects the conversion in
            // prepareAndFireOperation.
            String type = OperationDialog.this.parameterTypes.getSelectedItem().toString().trim();
            String name = OperationDialog.this.parameterName.getText().trim();
            String value;
            VxObjID oid[] = null;
            if (type.equals("Object Id") || type.equals("Object Id List")) {
                String selected = "";
                // getSelectionPaths returns null when nothing is selected; in that case nothing is
                // added.
                TreePath[] paths = m_tree.getSelectionPaths();
                if (paths == null)
                    return;
                // One id is taken per selected path, and the display names are joined with ", ".
                oid = new VxObjID[paths.length];
                for (int i = 0; i < paths.length; i++) {
                    IData node = (IData)
                    ((ISISTreeNode)paths[i].getLastPathComponent()).getUserObject();
                    selected= selected + Integrator.getInstance().getDisplayName(node) +", ";
                    oid[i] = node.getId();
                }
                // Drops the trailing separator: for "A, B, " (length 6), trim gives "A, B," and
                // substring(0, 4) gives "A, B".
                value = selected.trim().substring(0, selected.length()-2);
            }
            else {
                // Typed values are cleared from the fields after adding, together with the name;
                // for object ids the name and tree selection are kept.
                value = OperationDialog.this.parameterValue.getText().trim();
                OperationDialog.this.parameterValue.setText("");
                OperationDialog.this.parameterName.setText("");
            }
            NameValuePair nvpair = new NameValuePair(type,name,value, oid);
            parameterModel.addElement(nvpair);
            removeButton.setEnabled(true);
        }
    }
    // ------------------ Remove ------------------
    private class RemoveParameterAction implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // Removes only when a row is selected; with single selection mode this is at most one
            // entry.
            if (parameterList.getSelectedIndex() > -1)
                parameterModel.remove(parameterList.getSelectedIndex());
        }
    }
    // ------------------ Cancel ------------------
    private class CancelAction implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            OperationDialog.this.setVisible(false);
        }
    }
    // ------------------ Ok ------------------
    private class OkAction implements ActionListener {
        /**
         * The dialog closes once prepareAndFireOperation returns, even after a failed dispatch
         * whose message was shown; only a number parse error keeps it open.
         */
        public void actionPerformed(ActionEvent e) {
            try {
                prepareAndFireOperation();
                OperationDialog.this.setVisible(false);
            } catch (NumberFormatException ex) {
                JOptionPane.showMessageDialog(OperationDialog.this,
                        "Please enter valid numbers for the codes and numeric parameters.",
                        "Operation Status", JOptionPane.ERROR_MESSAGE);
            }
        }
    }
    /**
     * Builds the operation, fills its fixed values, converts every list entry into a typed
     * Property, and dispatches the result synchronously through the selected object.
     */
    private void prepareAndFireOperation() {
        // A blank or non-numeric code makes parseInt throw NumberFormatException. That exception
        // is not caught here; the OK handler reports it and keeps the dialog open.
        int majorCode = Integer.parseInt(this.majorCode.getText());
        // Both codes are parsed before anything is sent, so a bad minor code stops the operation
        // before it is built.
        int minorCode = Integer.parseInt(this.minorCode.getText());
        ISISOperation op = new ISISOperation(majorCode, minorCode);
        try {
            // Errors while setting these values are passed to XErrorHelper and building continues,
            // so the operation may still be sent without them.
            op.setOperationValue("ObjectId", (selectedNode.getId()));
            op.setOperationValue("ClientId", new Uint32(13));
            // The None item is a String, while the other items are GUIDPairs, so only a real
            // interface choice sets InterfaceId.
            if (!interfaceList.getSelectedItem().equals("None")) {
                op.setOperationValue("InterfaceId", ((GUIDPair)interfaceList.getSelectedItem()).getGUID());
            }
        } catch (XError e) {
            XErrorHelper.processXError( "Error in setting object id or interface id",e);
        }
        PropertySet pset = new PropertySet();
        // Entries are converted in list order; each branch pairs a fixed numeric property type
        // with the matching value class.
        Enumeration elements = parameterModel.elements();
        while (elements.hasMoreElements()) {
            NameValuePair pair = (NameValuePair)elements.nextElement();
            Property prop = new Property();
            if (pair.type.equals("String")) {
                prop.setKey(pair.name);
                prop.setPropertyType(6);
                prop.setValue(new SimpleString(pair.value));
            }
            else if (pair.type.equals("UInt32")) {
                prop.setKey(pair.name);
                prop.setPropertyType(3);
                // A number that does not parse throws NumberFormatException here, which ends the
                // method before dispatch, so nothing is sent.
                prop.setValue(new Uint32(Integer.parseInt(pair.value)));
            }
            else if (pair.type.equals("Int32")) {
                prop.setKey(pair.name);
                prop.setPropertyType(2);
                prop.setValue(new Int32(Integer.parseInt(pair.value)));
            }
            else if (pair.type.equals("UInt64")) {
                prop.setKey(pair.name);
                prop.setPropertyType(5);
                // Both 64-bit types are parsed with Long.parseLong. Their input is therefore
                // limited to the long range.
                prop.setValue(new Uint64((Long.parseLong(pair.value))));
            }
            else if (pair.type.equals("Int64")) {
                prop.setKey(pair.name);
                prop.setPropertyType(4);
                prop.setValue(new Int64(Long.parseLong(pair.value)));
            }
            else if (pair.type.equals("Boolean")) {
                prop.setKey(pair.name);
                prop.setPropertyType(1);
                // Boolean.valueOf gives true only for the text "true" in any letter case; any
                // other text, including empty text, becomes false.
                prop.setValue(new Bool(Boolean.valueOf(pair.value)));
            }
            else if (pair.type.equals("Wide String")) {
                prop.setKey(pair.name);
                prop.setPropertyType(7);
                prop.setValue(new UnicodeString(pair.value));
            }
            else if (pair.type.equalsIgnoreCase("Object Id")) {
                prop.setKey(pair.name);
                prop.setPropertyType(11);
                // A single Object Id entry holds exactly one id, because the tree was in single
                // selection mode when it was added.
                prop.setValue(pair.ObjectId[0]);
            }
            else if (pair.type.equals("Object Id List")) {
                prop.setKey(pair.name);
                // The list uses the same property type as a single id, but its value is a Vector
                // holding every selected id in selection order.
                prop.setPropertyType(11);
        VxObjID oid[]= pair.ObjectId;
        Vector vect = new Vector();
        for (int i = 0; i < oid.length; i++) {
            vect.addElement(oid[i]);
        }
                prop.setValue(vect);
            }
            try {
                // A failed insert is reported and that property is skipped, while the rest are
                // still added.
                pset.insert(prop);
            } catch (XError e) {
                    XErrorHelper.processXError( "Error in property insert",e);
            }
        }
        try {
            op.setOperationValue("InputPropertySet", pset);
            if (isAsynch.isSelected()) {
                // OperationFlag is set only for asynchronous operations; otherwise it is left
                // unset.
                op.setOperationValue("OperationFlag", new Uint32(1));
            }
        } catch (XError e) {
                XErrorHelper.processXError( "Error in setting flags",e);
        }
        try {
            // Success is logged only in debug mode; a message box appears only on failure, and it
            // shows the result code.
            OperationResponse resp = selectedNode.callDispatch(op);
            String msg, msgStart = "The operation was ";
            if (resp.isOperationSuccess())
                msg = msgStart + "successful";
            else
                msg = msgStart +"not successful and the error code was " + resp.getResult();
            if (Environment.debug)
           Debug.write(msg);
                if (!resp.isOperationSuccess()) {
                    JOptionPane.showMessageDialog(this, msg, "Operation Status", JOptionPane.INFORMATION_MESSAGE);
        }
        } catch (XError e) {
            XErrorHelper.processXError( "Error in operation execution",e);
        }
    }
}
