/*
 * Builds a Swing tree from one Property, recursing into array elements and property-set members so
 * nested values appear as nested nodes, and labels each node with its key and a formatted value.
 * The constructor creates the root and model, fills them through makeTree, then installs
 * RecursiveTreeCellRenderer. The renderer reads m_data back through the tree to resolve leaf
 * values, and uses the node types set during the build to choose icons.
 */
package vrts.ob.gui.views.property;

import java.awt.Component;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.TimeTicks;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.utils.PropertyUtility;
import vrts.ob.gui.utils.TimeHelper;

public class RecursivePropSetTree extends JTree {

    /**
     * Context object passed to PropertyUtility.getPropertyValue by the renderer; it is set before
     * makeTree and read only at render time.
     */
    private IData m_data;

    public RecursivePropSetTree(Property p, IData data) {
	super();
	RecursiveTreeNode topNode = new RecursiveTreeNode();
	DefaultTreeModel defaultTreeModel = new DefaultTreeModel(topNode);
	setModel(defaultTreeModel);
	m_data = data;
	makeTree(p, topNode);
	RecursiveTreeCellRenderer ctr = new RecursiveTreeCellRenderer(this);
	setCellRenderer(ctr);
	setShowsRootHandles(true);
	putClientProperty("JTree.lineStyle", "Angled");
    }

    /**
     * Stores p as the node's user object, then expands it: an array gets children from its
     * elements, a property set gets one child per member, and any other value leaves the node a
     * leaf.
     */
    public void makeTree(Property p, RecursiveTreeNode propnode) {
	propnode.setUserObject(p);
	if (p.isArray()) {
	    // When isArray is true the value has to be a Vector, otherwise this cast throws
	    // ClassCastException.
	    Object value = (Vector) p.getValue();
	    Vector list = (Vector) value;
	    propnode.setType(RecursiveTreeNode.ARRAY_PROPERTY);
	    for (int i = 0; i < list.size(); i++) {
		RecursiveTreeNode tmp = new RecursiveTreeNode();
		Object arrayChild = list.elementAt(i);
		// A Property element is filled into tmp here and, not being a PropertySet, reaches the
		// else branch below, which attaches tmp under propnode.
		if (arrayChild instanceof Property) {
		    makeTree((Property) arrayChild, tmp);
		}
		// A PropertySet element is flattened: its members go directly under propnode, tmp is
		// dropped, and propnode's type becomes RECURSIVE_PROPERTY. For an array of two sets with
		// three members each, propnode ends with six children.
		if (arrayChild instanceof PropertySet) {
		    Vector childList =
			((PropertySet) arrayChild).getProperties();
		    propnode.setType(RecursiveTreeNode.RECURSIVE_PROPERTY);
		    for (int j = 0; j < childList.size(); j++) {
			RecursiveTreeNode childNode = new RecursiveTreeNode();
			propnode.add(childNode);
			if (childList.elementAt(j) instanceof Property) {
			    makeTree((Property) childList.elementAt(j), childNode);
			} else {
			    if (Environment.debug)
				Debug
				    .write
				    ("not possible the Property Set has to contain Properties");
			    // A member that is not a Property is still shown, as a node holding the raw
			    // object.
			    childNode.setUserObject(childList.elementAt(j));
			}
		    }
		} else {
		    propnode.add(tmp);
		    // Setting the user object again does not change a Property node, since the recursive
		    // call already stored the same object.
		    tmp.setUserObject(arrayChild);
		    if (Environment.debug)
			Debug.write("Array child is not a property");
		}
	    }
	} else if (p.getPropertyType() == 10) {
	    // property set type
	    Vector list =
		((PropertySet) p.getValue()).getProperties();
	    propnode.setType(RecursiveTreeNode.RECURSIVE_PROPERTY);
	    for (int i = 0; i < list.size(); i++) {
		RecursiveTreeNode tmp = new RecursiveTreeNode();
		propnode.add(tmp);
		// Members are cast to Property without a check, so any other member type throws
		// ClassCastException.
		makeTree((Property) list.elementAt(i), tmp);
	    }
	} else {
	    if (Environment.debug)
		Debug.write("Property is not a Propset or Array");
	}
    }

    /**
     * Turns each node's user object into label text, checked in order so a later match overrides
     * an earlier setText, and picks an icon from the node type.
     */
    static class RecursiveTreeCellRenderer extends DefaultTreeCellRenderer {

	private final RecursivePropSetTree recursiveTree;

	RecursiveTreeCellRenderer(RecursivePropSetTree recursiveTree) {
	    this.recursiveTree = recursiveTree;
	}

	public Component
	    getTreeCellRendererComponent(JTree tree, Object value,
					 boolean sel, boolean expanded,
					 boolean leaf, int row,
					 boolean hasFocus) {
	    // The base call sets the default text (the user object's toString), colours and leaf or
	    // folder icon; the branches below replace only what they match.
	    super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf,
					       row, hasFocus);
	    RecursiveTreeNode node = (RecursiveTreeNode) value;
	    if (node.getUserObject() instanceof PropertySet)
		setText(I18NUtility.getLocalString("NODE.PROPERTYSET"));
	    if (node.getUserObject() instanceof TimeTicks)
		setText(TimeHelper.getLocalString(((TimeTicks)
						   node.getUserObject())
						      .getTime()));
	    if (node.getUserObject() instanceof Property) {
		Property property = (Property) node.getUserObject();
		if (property.getValue() instanceof PropertySet
		    || property.isArray())
		    setText("[" + property.getKey() + "]");
		else {
		    // Leaf properties are resolved against the tree's data object; when the result is null
		    // the base text is kept.
		    Object tmpValue =
			PropertyUtility.getPropertyValue(recursiveTree.m_data,
							 property);
		    if (tmpValue != null) {
			// A String result is shown as is. For the date-ticks type the raw value is formatted
			// as local time, and the base text stays if it is not TimeTicks. Any other type shows
			// the property's own value, not the resolved one.
			if (tmpValue instanceof String)
			    setText("[" + property.getKey() + "] - "
				    + tmpValue);
			else if (property.getPropertyType() == 65541) {
			    // date ticks type
			    if (((Property) node.getUserObject()).getValue()
				instanceof TimeTicks) {
				String timeString
				    = TimeHelper.getLocalString(((TimeTicks)
								 property
								     .getValue()).getTime());
				setText("[" + property.getKey() + "] - "
					+ timeString);
			    }
			} else
			    setText("[" + property.getKey() + "] - "
				    + property.getValue());
		    }
		}
	    }
	    // SIMPLE_PROPERTY nodes, the default type, get no custom icon and keep the base renderer's
	    // icon.
	    ImageIcon iconImage = null;
	    if (node.getType() == RecursiveTreeNode.ARRAY_PROPERTY)
		iconImage =
		    ImageLoader.getImageIcon(this.getClass(),
					     "VIP_array_properties_16.gif");
	    else if (node.getType() == RecursiveTreeNode.RECURSIVE_PROPERTY)
		iconImage =
		    ImageLoader.getImageIcon(this.getClass(),
					     "VIP_recursive_properties_16.gif");
	    if (iconImage != null)
		setIcon(iconImage);
	    // One component is reused for every row, so each call has to set all that it shows.
	    return this;
	}
    }
}
