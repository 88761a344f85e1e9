/*
 * Tree node with an enabled flag: while disabled, getChildCount reports zero, but isLeaf still
 * tests the real child count.
 */
package vrts.vxvm.ce.util;

import javax.swing.tree.DefaultMutableTreeNode;

public class DisabledNode extends DefaultMutableTreeNode
{
	protected boolean enabled;


public int getChildCount()
{
	if (enabled)
		return(super.getChildCount());
	return 0;
}


public boolean isLeaf()
{
	return(super.getChildCount()==0);
}


public void setEnabled(boolean b)
{
	enabled = b;
}


public boolean isEnabled()
{
	return(enabled);
}


public DisabledNode()
{
	this(null, true, true);
}


public DisabledNode(Object o)
{
	this(o, true, true);
}


public DisabledNode(Object o, boolean b)
{
	this(o, b, true);
}


/**
 * b is passed to DefaultMutableTreeNode as allowsChildren and e sets enabled; the shorter
 * constructors default both to true.
 */
public DisabledNode(Object o, boolean b, boolean e)
{
	super(o, b);
	enabled = e;
}

}
