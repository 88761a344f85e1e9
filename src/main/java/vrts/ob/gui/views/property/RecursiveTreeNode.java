/*
 * Tree node that carries an integer type tag; m_type is 0, SIMPLE_PROPERTY, until setType is
 * called.
 */
package vrts.ob.gui.views.property;

import javax.swing.tree.DefaultMutableTreeNode;

class RecursiveTreeNode extends DefaultMutableTreeNode {

    private int m_type;
    static final int SIMPLE_PROPERTY = 0;
    static final int ARRAY_PROPERTY = 1;
    static final int RECURSIVE_PROPERTY = 2;

    public void setType(int i) {
	m_type = i;
    }

    public int getType() {
	return m_type;
    }

}
