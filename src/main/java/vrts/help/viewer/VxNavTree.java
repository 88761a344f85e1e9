package vrts.help.viewer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.JToolTip;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * Tree for the help viewer's navigation pane that shows a node's full text as a tooltip only when
 * its row is clipped by the visible area.
 */
public class VxNavTree extends JTree {

  /**
   * Set only by the node constructor; stays null when built from a Vector.
   */
  private DefaultMutableTreeNode m_root = null;
  
  private static class MyTreeCellRenderer extends DefaultTreeCellRenderer {
    
    private final VxNavTree navTree;

    public MyTreeCellRenderer(VxNavTree navTree) {
      super();
      this.navTree = navTree;
    }
    
    /* Sets the tree's row height to the size of the tree font.
     */
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
                boolean expanded, boolean leaf, int row,  boolean hasFocus) {
      // The superclass call must run first so this label carries the node's text and icons before
      // it is returned.
      super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
      Font treefont = (Font)UIManager.getDefaults().get("Tree.font");
      // Called for every cell painted, so the row height is reset to the current tree font size on
      // each render.
      navTree.setRowHeight(treefont.getSize());
      return this;
    }
          
  }

  /* Listener to check if the font changes in which case we
   * respond by changing the row height accordingly.
   */
  private class TreePropertyListener implements PropertyChangeListener {

    public void propertyChange(PropertyChangeEvent evt) {
      JTree tree = (JTree)evt.getSource();
      Font treefont = (Font)UIManager.getDefaults().get("Tree.font");
      int h = treefont.getSize();
      // Applies only above 16, so a small tree font never shrinks rows below that height; an equal
      // height is skipped to avoid a needless relayout.
      if ( tree.getRowHeight() != h && h > 16)
          tree.setRowHeight(h); 
    }
  }
   

  public VxNavTree(DefaultMutableTreeNode node) {
    super(node);
    m_root = node;
    addPropertyChangeListener(new TreePropertyListener());
  }

  public VxNavTree(Vector elements) {
    super(elements);
    addPropertyChangeListener(new TreePropertyListener());
  }

  /**
   * Returns the full text of the node as the tooltip when the row
   * does not fit inside the visible area, otherwise null.
   */
    public String getToolTipText(MouseEvent event) 
    {
        if (event != null)  {
           int row = getRowForLocation(event.getX(), event.getY());
           if (row != -1)
           {
             TreePath path = null;
             path = getPathForLocation(event.getX(), event.getY());
             // Safe to cast only because the row test above found a node under the point, so the
             // path is non-null.
             DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
                
             // get the node bounds
             Rectangle bounds = getRowBounds(row);
             // get the visible rectangle
             Rectangle vBounds = getVisibleRect();
             // compare bounds of the node add the bounds x which is its start and
             // compare to the width of visible rect + its start if greater
             // return the tooltip text as label is clipped.
             if ( (bounds.width + bounds.x) > (vBounds.width + vBounds.x ))
               return (node.toString());
            // A row starting left of the visible rectangle is clipped on that side, so it also
            // gets the tooltip.
            if (bounds.x <  vBounds.x)
                return(node.toString());
           }
       }
       return null;
    }

 
   /**
    * Return the tool tip location
    */
    public Point getToolTipLocation(MouseEvent event) 
    {
       if (event != null)  {
           // A location is only computed when a tooltip would be shown, keeping both methods in
           // agreement.
           String tText = getToolTipText(event);
           if (tText == null) return null;
           int row = getRowForLocation(event.getX(), event.getY());
           if (row != -1)
           {
             TreePath path = null;
             path = getPathForLocation(event.getX(), event.getY());
             DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
                
             // get the node bounds
             Rectangle bounds = getRowBounds(row);
             // get the visible rectangle
             Rectangle vBounds = getVisibleRect();
             // place the tooltip at the visible start of the row
             int tipX  = vBounds.x > bounds.x ? vBounds.x : bounds.x;
             // Clamping to the visible rectangle keeps the tooltip on screen when the row is
             // scrolled partly out of view.
             int tipY = vBounds.y > bounds.y ? vBounds.y : bounds.y; 
             // Leaf rows are placed one pixel lower than branch rows.
             if (node.isLeaf())
                return( new Point( tipX +  17,tipY ));
            else
                return( new Point( tipX +  17, tipY - 1));
           }
       }
     return null;
  }

  protected void processMouseMotionEvent(MouseEvent evt) {
    if (evt != null) {
       // On exit the cursor is restored and the event is not passed to the superclass.
       if (evt.getID() == MouseEvent.MOUSE_EXITED)  {
           setCursor(Cursor.getDefaultCursor());
           return;
      }
      else {
          int row = getRowForLocation(evt.getX(), evt.getY());
          // Hand cursor only over a row; blank space below the last row gets the default cursor.
          if (row != -1)
               setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
          else
               setCursor(Cursor.getDefaultCursor());
      }
    }
    super.processMouseMotionEvent(evt);
  }

  public JToolTip createToolTip() {
        JToolTip tip = super.createToolTip();
       tip.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        tip.setBackground(new Color(0xff,0xff, 0xcc)); // Make it yellow
        return tip;
  }

  /**
   * Empties the tree before release; m_root is null when built from a Vector, so this assumes the
   * node constructor was used.
   */
  protected void finalize() {
    m_root.removeAllChildren();
    m_root = null;
  }

}
