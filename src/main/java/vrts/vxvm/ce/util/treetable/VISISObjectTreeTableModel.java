/*
 * Serves trees of DisabledVISISObjectTreeTableNode through VoAbstractTreeTableModel. The
 * constructor stores the column names and types and builds a parentless root from rootObjects.
 * Tree and cell queries are passed on to the node methods getChildAt, getChildren and getData. An
 * argument that is not such a node is reported through Bug.test and answered with null, or with 0
 * for child counts. New rows are added by appendChild, which relies on the node constructor to
 * link the child to its parent.
 */
package vrts.vxvm.ce.util.treetable;

import java.util.Vector;

import javax.swing.tree.TreePath;

import vrts.onegui.vm.treetable.VoAbstractTreeTableModel;
import vrts.util.Bug;

public class VISISObjectTreeTableModel extends VoAbstractTreeTableModel
{
  /**
   * Both arrays are indexed by column. getColumnCount reads only cNames, so cTypes must be at
   * least as long.
   */
  protected String[] cNames = null;
  protected Class[] cTypes = null;
	
  /**
   * Edits made through the tree are ignored.
   */
  public void valueForPathChanged(TreePath path, Object newValue) {}

  /**
   * Rows are transposed: child j is built from element j of every vector in children, keeping the
   * column order. With children [[a,b],[c,d]] this appends [a,c] and [b,d].
   */
  public void setChildren(Vector children, Object node) {
  	if (node instanceof DisabledVISISObjectTreeTableNode) {
	    if (children != null) {
	    	Vector onechild = null;
	    	if (children.elementAt(0) instanceof Vector) {
		    	// The size of the first vector sets the number of rows. Every other vector must
		    	// have at least that many elements.
		    	for (int j = 0; j < ((Vector)children.elementAt(0)).size(); j++) {
		    		onechild = new Vector();
			    	for (int i = 0; i < children.size(); i++) {
			    		onechild.addElement(((Vector) children.elementAt(i)).elementAt(j));
			    	}
			    	appendChild(onechild,node);
			    	System.out.println(onechild);
			    }
			}
			else
				Bug.test("StringTreeTableModel: setChildren: children.element 0 instanceof Vector");  
		}  	
  	}      
    Bug.test("StringTreeTableModel: getChild: Parent instanceof DisabledVISISObjectTreeTableNode && children != null");

  }
  
  public void appendChild(Vector child, Object node) {
  	if (node instanceof DisabledVISISObjectTreeTableNode) {
	    // The node constructor adds the new node to the parent's child list, so the reference is
	    // not kept here.
	    new DisabledVISISObjectTreeTableNode(child,(DisabledVISISObjectTreeTableNode) node);  	
	  	}
  	else
  		Bug.test("StringTreeTableModel: appendChild: Parent not instanceof DisabledVISISObjectTreeTableNode");
  }

  public int getIndexOfChild(Object parent, Object child) {
    // Linear scan using equals; returns -1 when no child matches.
    for(int counter = 0; counter < getChildCount(parent); counter++)
      if(getChild(parent, counter).equals(child))
        return counter;
    return -1;
  }

  
  public Class getColumnClass(int column) {
  	    
    return cTypes[column];
  }
  private static Class voTreeTableModelClass;
  public boolean isCellEditable(Object node, int column) {
    // A column is editable only if its declared type is the VoTreeTableModel class, which is
    // looked up once and cached in the static field. With types {VoTreeTableModel, String}, column
    // 0 is editable and column 1 is not.
    return getColumnClass(column) == (voTreeTableModelClass != null ? voTreeTableModelClass : (voTreeTableModelClass = classForName("vrts.onegui.vm.treetable.VoTreeTableModel")));
  }

  public void appendNodeInto(DisabledVISISObjectTreeTableNode newChild,DisabledVISISObjectTreeTableNode parentNode) {
    // appendChild inserts and sorts but does not set the back link, so setParent is needed as
    // well.
    parentNode.appendChild(newChild);
    newChild.setParent(parentNode);
  }	
  
  public Object getChild(Object parent, int index) {
  	if (parent instanceof DisabledVISISObjectTreeTableNode) 
	    return ((DisabledVISISObjectTreeTableNode) parent).getChildAt(index);
    else if (Bug.DEBUGTEST) {
    	Bug.test("StringTreeTableModel: getChild: Parent not instanceof DisabledVISISObjectTreeTableNode but: "+ parent.getClass());    
    }
    return null;
  }

  public int getChildCount(Object parent) {
  	 if (parent instanceof DisabledVISISObjectTreeTableNode)  {
	    // Leaf nodes have a null child list and are counted as having 0 children.
	    if (((DisabledVISISObjectTreeTableNode) parent).getChildren() != null)
	    	return ((DisabledVISISObjectTreeTableNode) parent).getChildren().size();
	    else
	    	return 0;
		}
	else
	    return 0;
  }

  public int getColumnCount() {
    return cNames.length;
  }

  public String getColumnName(int column) {
    	  	
    return cNames[column];
  }

  public Object getValueAt(Object node, int column) {
  	if (node instanceof DisabledVISISObjectTreeTableNode)
    	return ((DisabledVISISObjectTreeTableNode) node).getData(column);
    else
    {
    	Bug.test("StringTreeTableModel: getValueAt: Parent not instanceof DisabledVISISObjectTreeTableNode");
        return null;
    }
  }

	static Class classForName(String s) {
		try
		{
			return Class.forName(s);
		} catch(ClassNotFoundException classnotfoundexception)
		{
			// Turns the checked exception into an Error, so callers need no try block.
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}


  public VISISObjectTreeTableModel(String colNames[], Class colTypes[], Vector rootObjects) {
    super(null);
  	cNames = colNames;
  	cTypes = colTypes;
  	// The root is stored straight into the inherited root field after super(null). It has no
  	// parent, and rootObjects become its column values.
  	root=new DisabledVISISObjectTreeTableNode(rootObjects);
  
  }
}
