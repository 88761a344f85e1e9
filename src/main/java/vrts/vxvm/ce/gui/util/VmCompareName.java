package vrts.vxvm.ce.gui.util;

import java.util.Comparator;

import javax.swing.tree.DefaultMutableTreeNode;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.gui.views.tree.ObTreeNode;

public class VmCompareName implements Comparator {

    public int compare(Object o1, Object o2) {

	int r = 0; 

	String n1 = null;
	String n2 = null;

	DefaultMutableTreeNode node1 = null;
	DefaultMutableTreeNode node2 = null;

	if (o1 instanceof ObTreeNode)
	    node1 = (ObTreeNode)o1;
	if (o2 instanceof ObTreeNode)
	    node2 = (ObTreeNode)o2;

	// If either argument is not an ObTreeNode, the two compare as equal.
	if (node1 == null || node2 == null)
	    return r;



	Object ui1 = node1.getUserObject();
	Object ui2 = node2.getUserObject();

	Property p;
	if (ui1 instanceof IData) {
	    p = ((IData)ui1).getProperty("Name");
	    if (p != null)
		n1 = p.getValue().toString();
	}

	if (ui2 instanceof IData) {
	    p = ((IData)ui2).getProperty("Name");
	    if (p != null)
		n2 = p.getValue().toString();   
	}
	else
	    return -1;

	// A node without a name string (no "Name" property, or a first user object that
	// is not IData) sorts before any named node.
	if (n1 == null)
	    return (n2 == null) ? 0 : -1;
	if (n2 == null)
	    return 1;
	return n1.compareToIgnoreCase(n2);


    }

}
