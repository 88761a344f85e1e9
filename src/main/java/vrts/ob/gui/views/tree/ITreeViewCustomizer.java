package vrts.ob.gui.views.tree;

import java.util.Comparator;

import vrts.ob.ci.dom.IData;

/**
 * Lets a tree view follow changes to the underlying data objects and its sort order.
 */
public interface ITreeViewCustomizer {

	public ITreeNode getCurrentNode();
	
	//gets called when the DOM object has a new child
	public void addChild(IData child);
	
	public void removeChild(IData child);
	
	public void setComparator(Comparator c);
	
}
