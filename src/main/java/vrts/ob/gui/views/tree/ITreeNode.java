package vrts.ob.gui.views.tree;

import java.util.Comparator;
import java.util.Vector;

import vrts.ob.ci.dom.IData;

/**
 * Tree node abstraction exposing navigation, the backing data object and a per-node comparator.
 */
public interface ITreeNode 
{
	//Navigation methods
	public ITreeNode getParentNode();
	public Vector getChildrenNodes();
	
	//data object - normally the dom tree node
	public IData getDataObject();
	
	//depending on the interface, either can be useful
	public Vector getIDataChildren();	
	
	public Comparator getComparator();
	public void setComparator(Comparator c);
}
