package vrts.vxvm.ce.gui.widgets;

import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.ListCellRenderer;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionListener;

import vrts.onegui.vm.widgets.VAbstractScrollPanePanel;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.util.IDNDMain;
import vrts.vxvm.util.objects2.VmObject;

/**
 * This class implements a list to list panel. The lists can be used to
 * allow user to select objects by moving them from one list to another.
 */
public class List2ListPanel
        extends VAbstractScrollPanePanel
        implements ListDataListener {

    private DNDList rightPane = new DNDList();
    private DNDList leftPane = new DNDList();

    protected void create(
                   String add,
                   String addAll,
                   String remove,
                   String removeAll) {

        // The panes must be handed to the superclass before super.create, which builds the layout
        // from them.
        super.leftPane = leftPane;
        super.rightPane = rightPane;
        // This panel listens for data changes in the right list only.
        rightPane.getModel().addListDataListener(this);
        // Registers drag and drop in both directions between the two lists.
        new IDNDMain(leftPane,rightPane);
        new IDNDMain(rightPane,leftPane);
        super.create(add, addAll, remove, removeAll);

    }
    
    /**
     * Changes the renderer.
     */
    public void setListCellRenderer(ListCellRenderer renderer) {
        leftPane.setCellRenderer(renderer);
        rightPane.setCellRenderer(renderer);
    }

    /**
     * Returns the objects that are currently selected in column One.
     */
    public Vector getSelectedList1Objects() {
        return leftPane.getSelectedObjects();
    }

    /**
     * Returns the objects in column One.
     */
    public Vector getAllList1Objects() {
        return leftPane.getAllObjects();
    }

    /**
     * Returns the objects that are currently selected in column Two.
     */
    public Vector getSelectedList2Objects() {
        return rightPane.getSelectedObjects();
    }

    /**
     * Returns the objects in column Two.
     */
    public Vector getAllList2Objects() {
        return rightPane.getAllObjects();
    }

    /**
     * Populates column one.
     */
    public void addList1Objects(Vector v) {
        leftPane.addObjects(v);
    }

    /**
     * Populates column two.
     */
    public void addList2Objects(Vector v) {
        rightPane.addObjects(v);
    }

    /**
     * Removes all objects from column two.
     */
    public void removeList2Objects() {
        // Skips the call when the list is already empty.
        if (((DefaultListModel) rightPane.getModel()).getSize() > 0) {
            rightPane.removeObjects(rightPane.getAllObjects());
        }
    }

    /**
     * Removes all objects from column one.
     */
    public void removeList1Objects() {
        if (((DefaultListModel) leftPane.getModel()).getSize() > 0) {
            leftPane.removeObjects(leftPane.getAllObjects());
        }
    }

    public void removeList1Objects(Vector v) {
        leftPane.removeObjects(v);
    }

    /**
     * Removes the objects that are currently selected from column one.
     */
    protected void leftPaneDisableObjects() {
        // Selected items are removed from the left list, not disabled in place.
        leftPane.removeObjects(leftPane.getSelectedObjects());
    }

    protected void leftPaneDisableObjects(Vector v) {
        leftPane.removeObjects(v);
    }

    protected void leftPaneEnableObjects(Vector v) {
        leftPane.addObjects(v);
    }
    
    protected void leftPaneClearSelection() {
        leftPane.clearSelection();
    }
    
    /**
     * Gets the selected objects from column one.
     */
    protected Vector leftPaneGetSelectedObjects() {
        return leftPane.getSelectedObjects();
    }

    /**
     * Gets all the objects from column one.
     */
    protected Vector leftPaneGetAllObjects() {
        return leftPane.getAllObjects();
    }

    /**
     * Gets the selected objects from column two.
     */
    protected Vector rightPaneGetSelectedObjects() {
        return rightPane.getSelectedObjects();
    }

    /**
     * Gets all the objects from column two.
     */
    protected Vector rightPaneGetAllObjects() {
        return rightPane.getAllObjects();

    }
    
    protected void rightPaneAddObjects(Vector v) {
        rightPane.addObjects(v);
    }
    
    protected void rightPaneRemoveObjects(Vector v) {
        rightPane.removeObjects(v);
    }
    
    protected void rightPaneClearSelection() {
        rightPane.clearSelection();
    }
    
    /***
     * Removes objects from column two.
     */
    public void removeList2Objects(Vector v) {
        rightPane.removeObjects(v);
    }

    /***
     * Updates column two with the passed in objects and removes
     * the same from list one.
     */ 
    public void setSelectedList(Vector v) {
        // Objects are added to the right list before their matching items are removed from the
        // left.
        rightPane.addObjects(v);
        for (int index = 0; index < v.size(); index ++) {
            String tmpString = ((VmObject)v.elementAt(index)).getName();
            DefaultListModel lmodel = (DefaultListModel) leftPane.getModel();
            for (int index1 = 0; index1 < lmodel.getSize(); index1 ++) {
                VmObject tmpObject = (VmObject) lmodel.elementAt(index1);
                // Matches by name, not identity; only the first left item with that name is
                // removed, and every element must be a VmObject.
                if (tmpString.compareTo(tmpObject.getName()) == 0) {
                    lmodel.removeElement(tmpObject);
                    break;
                }
            }
        }
    }

    public void setLeftPaneName(String name) {
        leftPane.getAccessibleContext().setAccessibleName(name);
    }
    public void setLeftPaneDescription(String desc) {
        leftPane.getAccessibleContext().setAccessibleDescription(desc);
    }
       
    public void setRightPaneName(String name) {
        rightPane.getAccessibleContext().setAccessibleName(name);
    }
    public void setRightPaneDescription(String desc) {
        rightPane.getAccessibleContext().setAccessibleDescription(desc);
    }
    public void setList1Title(String title) {
        setLeftPaneTitle(title);  
    }

    public void setList2Title(String title) {
        setRightPaneTitle(title);
    }

    public String getList1Title() {
        return getLeftPaneTitle();
    }

    public String getList2Title() {
        return getRightPaneTitle();
    }

    /**
     * This registers a list selection listener with the list panel.
     */
    public synchronized void addListSelectionListener(ListSelectionListener ls) {
        rightPane.addListSelectionListener(ls);
        leftPane.addListSelectionListener(ls);
    }

    /**
     * This removes a list selection listener from the list panel.
     */
    public synchronized void removeListSelectionListener(ListSelectionListener ls) {
        rightPane.removeListSelectionListener(ls);
        leftPane.removeListSelectionListener(ls);
    }

    public void setSortEnabled(boolean sort) {
        leftPane.setSortEnabled(sort);
        rightPane.setSortEnabled(sort);
    }


    public List2ListPanel() {
        super();
        // Labels for the move buttons come from the localized resources.
        create(VxVmCommon.resource.getText("List2ListPanel_ADD"),
               VxVmCommon.resource.getText("List2ListPanel_ADDALL"),
               VxVmCommon.resource.getText("List2ListPanel_REMOVE"),
               VxVmCommon.resource.getText("List2ListPanel_REMOVEALL"));

    }

    public List2ListPanel(String list1Name, String List2Name) {
        super();
        // Titles are set before create, so the layout built there can use them.
        setLeftPaneTitle(list1Name);
        setRightPaneTitle(List2Name);
        create(VxVmCommon.resource.getText("List2ListPanel_ADD"),
               VxVmCommon.resource.getText("List2ListPanel_ADDALL"),
               VxVmCommon.resource.getText("List2ListPanel_REMOVE"),
               VxVmCommon.resource.getText("List2ListPanel_REMOVEALL"));

    }

}
