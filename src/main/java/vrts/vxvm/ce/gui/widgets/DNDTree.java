/*
 * A Swing tree whose leaves can be dragged out and later restored. Each node's enabled flag, held
 * by DisabledNode, controls both drag eligibility and drawing. A drag carries the user objects of
 * the selected enabled leaves, and when the drop succeeds those selected VISISObject leaves are
 * disabled and drawn gray. A drop is accepted only when its first recorded mouse event came from a
 * DNDList, and it re-enables leaves whose ids match the dropped objects. The mouse handlers keep a
 * multi-selection alive through a plain press inside it, and every model node must be a
 * DisabledNode because the code casts to it.
 */
package vrts.vxvm.ce.gui.widgets;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import vrts.util.Bug;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.util.DisabledNode;
import vrts.vxvm.ce.util.GraydIcon;
import vrts.vxvm.ce.util.IDNDMain;
import vrts.vxvm.ce.util.IDragSource;
import vrts.vxvm.ce.util.IDropTarget;
import vrts.vxvm.ce.util.ITreeFilter;

public class DNDTree extends JTree
  implements DNDComponentInterface, MouseListener, IDragSource, IDropTarget
{
  private Vector vxvmObjects;
  /**
   * Selection paths saved on the latest Ctrl or Shift press; cleared when a plain press misses
   * them, when a drag starts, and on release after a match.
   */
  private TreePath multipleSelectionArray[] = null;
  /**
   * Path under a plain press that landed inside the saved selection; mouseReleased narrows the
   * selection to it unless a drag has cleared it.
   */
  private TreePath selectedBeforeDragging = null;
  /**
   * Set true when a drag starts and false when it ends.
   */
  private boolean dragging = false;
  /**
   * True from a plain press inside the saved multi-selection until the following release.
   */
  private boolean match = false;

  /**
   * Returns the user objects of selected leaves that are enabled, in selection-path order;
   * internal or disabled nodes are skipped, and an empty vector comes back when nothing is
   * selected.
   */
  public Vector getSelectedObjects()
  {
    Vector objects = new Vector();
    TreePath path[] = getSelectionPaths();
    if(path != null)
    {
      for(int i = 0; i < path.length; i++)
        if(((DefaultTreeModel)getModel()).isLeaf(path[i].getPathComponent(path[i].getPathCount() - 1)))
          if(((DisabledNode)path[i].getPathComponent(path[i].getPathCount() - 1)).isEnabled())
            objects.addElement(((DefaultMutableTreeNode)path[i].getPathComponent(path[i].getPathCount() - 1)).getUserObject());


      return objects;
    } else
    {
      return objects;
    }
  }

  /**
   * Depth-first collection of every leaf's user object, enabled or not; the sample tree of the
   * no-argument constructor yields child1, child2, child1FromParent1, child2FromParent1. A root
   * without children counts as a leaf, so its own user object is returned.
   */
  public Vector getAllObjects()
  {
    return getAllObjects(new Vector(), (DefaultMutableTreeNode)((DefaultTreeModel)getModel()).getRoot());
  }

  private final Vector getAllObjects(Vector v, DefaultMutableTreeNode node)
  {
    DefaultTreeModel dtm = (DefaultTreeModel)getModel();
    if(!node.isLeaf())
    {
      for(int i = 0; i < dtm.getChildCount(node); i++)
        getAllObjects(v, (DefaultMutableTreeNode)dtm.getChild(node, i));

    } else
    {
      v.addElement(node.getUserObject());
    }
    return v;
  }

  /**
   * Disables the selected leaves whose user object is a VISISObject, then calls updateUI so the
   * gray state is repainted; dragDropEnd relies on the selection still being the dragged set.
   */
  public void disableObjects()
  {
    TreePath path[] = getSelectionPaths();
    if(path != null)
    {
      for(int i = 0; i < path.length; i++)
        if(((DefaultTreeModel)getModel()).isLeaf(path[i].getPathComponent(path[i].getPathCount() - 1)))
          if(((DisabledNode)path[i].getPathComponent(path[i].getPathCount() - 1)).getUserObject() instanceof VISISObject)
            ((DisabledNode)path[i].getPathComponent(path[i].getPathCount() - 1)).setEnabled(false);

    }
    updateUI();
  }

  /**
   * Each VISISObject in the vector triggers a full walk from the root; other elements are ignored.
   */
  public void disableObjects(Vector v)
  {
    DisabledNode root = (DisabledNode)((DefaultTreeModel)getModel()).getRoot();
    for(int i = 0; i < v.size(); i++)
      if(v.elementAt(i) instanceof VISISObject)
        disableObjects(root, (VISISObject)v.elementAt(i));

  }

  /**
   * Matches by getId() rather than identity, so every leaf with that id is disabled, not just the
   * first; updateUI runs after each visited node.
   */
  private final void disableObjects(DisabledNode node, VISISObject obj)
  {
    DefaultTreeModel dtm = (DefaultTreeModel)getModel();
    if(!node.isLeaf())
    {
      for(int i = 0; i < dtm.getChildCount(node); i++)
        disableObjects((DisabledNode)dtm.getChild(node, i), obj);

    } else
    if(node.getUserObject() instanceof VISISObject && ((VISISObject)node.getUserObject()).getId().equals(obj.getId()))
      node.setEnabled(false);
    updateUI();
  }

  /**
   * Counterpart of disableObjects(Vector): re-enables every leaf whose VISISObject id matches a
   * VISISObject in the vector.
   */
  public void enableObjects(Vector v)
  {
    DisabledNode root = (DisabledNode)((DefaultTreeModel)getModel()).getRoot();
    for(int i = 0; i < v.size(); i++)
      if(v.elementAt(i) instanceof VISISObject)
        enableObjects(root, (VISISObject)v.elementAt(i));

  }

  private final void enableObjects(DisabledNode node, VISISObject obj)
  {
    DefaultTreeModel dtm = (DefaultTreeModel)getModel();
    if(!node.isLeaf())
    {
      for(int i = 0; i < dtm.getChildCount(node); i++)
        enableObjects((DisabledNode)dtm.getChild(node, i), obj);

    } else
    if(node.getUserObject() instanceof VISISObject && ((VISISObject)node.getUserObject()).getId().equals(obj.getId()))
      node.setEnabled(true);
    updateUI();
  }

  /**
   * The transfer object is cast to a Vector; a drop whose first recorded mouse event came from a
   * DNDList re-enables the matching leaves, and any other source is refused through
   * dropSuccess(false).
   */
  public void onDrop(IDNDMain dndMain)
  {
    Object obj = dndMain.getTransferObject();
    if(((MouseEvent)dndMain.getEvents().elementAt(0)).getSource() instanceof DNDList)
    {
      enableObjects((Vector)obj);
      dndMain.dropSuccess(true);
    } else
    {
      Bug.test("rejected");
      dndMain.dropSuccess(false);
    }
  }

  /**
   * Starts a drag only when at least one enabled leaf is selected; clearing the saved paths here
   * keeps mouseReleased from collapsing the multi-selection being dragged.
   */
  public void dragGestureRecognized(IDNDMain dndMain)
  {
    if(getSelectedObjects().size() != 0)
    {
      dragging = true;
      multipleSelectionArray = null;
      selectedBeforeDragging = null;
      dndMain.startDrag(getSelectedObjects());
    } else
    {
      Bug.test("nothing was selected");
    }
  }

  /**
   * On success the dragged leaves are grayed out through the current selection.
   */
  public void dragDropEnd(boolean success)
  {
    dragging = false;
    if(success)
      disableObjects();
  }

  public void addElement(Object obj)
  {
  }

  public void removeElement()
  {
  }

  /**
   * Selects the first node, in pre-order from the root, whose user object equals obj; a null obj
   * or no match leaves the selection unchanged.
   */
  public void setSelectedObject(VISISObject obj)
  {
    DefaultMutableTreeNode searchedNode = findNode((DefaultMutableTreeNode)((DefaultTreeModel)getModel()).getRoot(), obj);
    if(searchedNode != null)
      setSelectionPath(new TreePath(searchedNode.getPath()));
  }

  /**
   * Tests the node itself before its children, so internal nodes can match too; uses equals()
   * rather than the id comparison of the enable and disable walks.
   */
  private final DefaultMutableTreeNode findNode(DefaultMutableTreeNode node, VISISObject userObject)
  {
    if(userObject == null)
      return null;
    Object nodeObj = node.getUserObject();
    if(nodeObj instanceof VISISObject && nodeObj.equals(userObject))
      return node;
    int n = node.getChildCount();
    for(int i = 0; i < n; i++)
    {
      DefaultMutableTreeNode searchedNode = findNode((DefaultMutableTreeNode)node.getChildAt(i), userObject);
      if(searchedNode != null)
        return searchedNode;
    }

    return null;
  }

  public void mouseClicked(MouseEvent mouseevent)
  {
  }

  /**
   * Without Ctrl or Shift, a press on one of several saved paths reapplies the whole saved
   * selection, records the pressed path and sets match, while a press elsewhere drops the saved
   * paths; with Ctrl or Shift the current selection is saved. Example: saved {A, B}, a plain press
   * on B gives selection {A, B}, selectedBeforeDragging B, match true.
   */
  public void mousePressed(MouseEvent mouseevent)
  {
    if(multipleSelectionArray != null && multipleSelectionArray.length > 1 && !mouseevent.isControlDown() && !mouseevent.isShiftDown())
    {
      for(int i = 0; i < multipleSelectionArray.length; i++)
        if(multipleSelectionArray[i].equals(getClosestPathForLocation(mouseevent.getX(), mouseevent.getY())))
        {
          selectedBeforeDragging = getClosestPathForLocation(mouseevent.getX(), mouseevent.getY());
          setSelectionPaths(multipleSelectionArray);
          match = true;
        }

      if(!match)
        multipleSelectionArray = null;
    }
    if(mouseevent.isControlDown() || mouseevent.isShiftDown())
      multipleSelectionArray = getSelectionPaths();
  }

  /**
   * After a matched press, release narrows the selection to the pressed path, so a plain click on
   * B in {A, B} ends with only B selected; if a drag began, selectedBeforeDragging is null and the
   * multi-selection stays.
   */
  public void mouseReleased(MouseEvent mouseevent)
  {
    if(match)
    {
      multipleSelectionArray = null;
      match = false;
      if(selectedBeforeDragging != null)
        setSelectionPath(selectedBeforeDragging);
    }
  }

  public void mouseEntered(MouseEvent mouseevent)
  {
  }

  public void mouseExited(MouseEvent mouseevent)
  {
  }

  /**
   * Takes its model from the filter; that model's nodes must be DisabledNodes for the renderer
   * casts to succeed.
   */
  public DNDTree(ITreeFilter filter)
  {
    setBackground(Color.white);
    addMouseListener(this);
    setModel(filter.getTreeModel());
    setCellRenderer(new MyRenderer(this));
  }

  /**
   * Sample tree for standalone use, built of enabled DisabledNode nodes as the renderer expects.
   */
  public DNDTree()
  {
    DefaultTreeModel dtm = new DefaultTreeModel(new DisabledNode("Root"));
    dtm.insertNodeInto(new DisabledNode("child1"), (DefaultMutableTreeNode)dtm.getRoot(), 0);
    dtm.insertNodeInto(new DisabledNode("child2"), (DefaultMutableTreeNode)dtm.getRoot(), 1);
    dtm.insertNodeInto(new DisabledNode("parent1"), (DefaultMutableTreeNode)dtm.getRoot(), 2);
    // parent1 receives two children, making it the only internal node below the root and so the
    // only one drawn by ForNoLeafRenderer.
    dtm.insertNodeInto(new DisabledNode("child1FromParent1"), (DefaultMutableTreeNode)dtm.getChild(dtm.getRoot(), 2), 0);
    dtm.insertNodeInto(new DisabledNode("child2FromParent1"), (DefaultMutableTreeNode)dtm.getChild(dtm.getRoot(), 2), 1);
    setModel(dtm);
    setBackground(Color.white);
    addMouseListener(this);
    getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
    setCellRenderer(new MyRenderer(this));
  }

  /**
   * Renders leaves itself and hands internal nodes to its ForNoLeafRenderer.
   */
  private static class MyRenderer extends DefaultTreeCellRenderer
  {
    ForNoLeafRenderer forNoLeafRenderer;
    private final DNDTree dndTree;

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
    {
      // A disabled node is passed on as unselected even when selected, so it never shows the
      // selection highlight.
      super.getTreeCellRendererComponent(tree, value, ((DisabledNode)value).isEnabled() && sel, expanded, leaf, row, hasFocus);
      if(leaf)
      {
        setBackgroundNonSelectionColor(tree.getBackground());
        if(((DefaultMutableTreeNode)value).getUserObject() instanceof VISISObject)
        {
          if(!((DisabledNode)value).isEnabled())
          {
            setForeground(Color.gray);
            setIcon(new GraydIcon(VxVmCommon.vxvmIcon.getIcon((VISISObject)((DefaultMutableTreeNode)value).getUserObject())));
          } else
          {
            // Selected enabled rows draw their text in the tree's background color; all other
            // enabled rows use the tree's foreground.
            if(sel && ((DisabledNode)value).isEnabled())
              setForeground(tree.getBackground());
            else
              setForeground(tree.getForeground());
            setIcon(VxVmCommon.vxvmIcon.getIcon((VISISObject)((DefaultMutableTreeNode)value).getUserObject()));
          }
          setText(((VISISObject)((DefaultMutableTreeNode)value).getUserObject()).getName());
        } else
        if(!((DisabledNode)value).isEnabled())
        {
          setForeground(Color.gray);
          setIcon(new GraydIcon(getIcon()));
        } else
        {
          if(sel && ((DisabledNode)value).isEnabled())
            setForeground(tree.getBackground());
          else
            setForeground(tree.getForeground());
          // If the icon is still a GraydIcon, the icon it wraps is put back.
          if(getIcon() instanceof GraydIcon)
            setIcon(((GraydIcon)getIcon()).getIcon());
        }
        return this;
      } else
      {
        return forNoLeafRenderer.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
      }
    }

    public MyRenderer(DNDTree dndtree1)
    {
      super();
      dndTree = dndtree1;
      forNoLeafRenderer = new ForNoLeafRenderer(dndTree);
    }
  }

  /**
   * Renders internal nodes with the same gray handling as leaves, but never in the selected text
   * color.
   */
  private static class ForNoLeafRenderer extends DefaultTreeCellRenderer
  {

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
    {
      // Passing false for sel means internal nodes never show a selection highlight.
      super.getTreeCellRendererComponent(tree, value, false, expanded, leaf, row, hasFocus);
      setBackgroundNonSelectionColor(tree.getBackground());
      if(((DefaultMutableTreeNode)value).getUserObject() instanceof VISISObject)
      {
        if(!((DisabledNode)value).isEnabled())
        {
          setIcon(new GraydIcon(VxVmCommon.vxvmIcon.getIcon((VISISObject)((DefaultMutableTreeNode)value).getUserObject())));
          setForeground(Color.gray);
        } else
        {
          setIcon(VxVmCommon.vxvmIcon.getIcon((VISISObject)((DefaultMutableTreeNode)value).getUserObject()));
          setForeground(tree.getForeground());
        }
        setText(((VISISObject)((DefaultMutableTreeNode)value).getUserObject()).getName());
      } else
      if(!((DisabledNode)value).isEnabled())
      {
        setIcon(new GraydIcon(getIcon()));
        setForeground(Color.gray);
      } else
      {
        if(getIcon() instanceof GraydIcon)
          setIcon(((GraydIcon)getIcon()).getIcon());
        setForeground(tree.getForeground());
      }
      return this;
    }

    public ForNoLeafRenderer(DNDTree dndtree1)
    {
      dndTree = dndtree1;
    }

    private final DNDTree dndTree;
  }

}
