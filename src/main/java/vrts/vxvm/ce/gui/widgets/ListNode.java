/*
 * A tree node that carries its own selected flag and a selection mode. In DIG_IN_SELECTION mode,
 * which every constructor sets, selecting or deselecting a node applies the same value recursively
 * to all its descendants. SINGLE_SELECTION changes only the node itself.
 */
package vrts.vxvm.ce.gui.widgets;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

public class ListNode extends DefaultMutableTreeNode {
    public static final int SINGLE_SELECTION  = 0;
    public static final int DIG_IN_SELECTION  = 4;
    
    
    protected int  selectionMode;
    protected boolean    isSelected;
    

    public void setSelectionMode(int mode) { selectionMode = mode; }
    public int getSelectionMode()          { return selectionMode; }
    
    public void setSelected(boolean selected) {
        isSelected = selected;
        if(selectionMode == DIG_IN_SELECTION &&
                children != null) {
            // Each child is cast to ListNode, so any other node type among the children throws
            // ClassCastException.
            Enumeration enumeration = children.elements();
            while(enumeration.hasMoreElements())
                ((ListNode)enumeration.nextElement()).setSelected(selected);
        }
    }
    public boolean isSelected() { return isSelected; }
    
    public ListNode() { this(null); }
    
    /**
     * It defaults to allowing children and starting unselected.
     */
    public ListNode(Object userObject) {
        this(userObject, true, false);
    }
    
    public ListNode(Object userObject,
                             boolean allowsChildren,
                             boolean isChecked) {
        super(userObject, allowsChildren);
        this.isSelected = isChecked;
        this.setSelectionMode(DIG_IN_SELECTION);
    }
}
