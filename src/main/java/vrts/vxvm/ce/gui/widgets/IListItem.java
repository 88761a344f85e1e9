package vrts.vxvm.ce.gui.widgets;

import javax.swing.Icon;

import vrts.ob.ci.dom.IData;

/**
 An item in a list, holding a data object, a display text and an icon.
*/

public interface IListItem {
	/**
	 * Replaces the data object carried by the item.
	 */
	public void setDataObject (IData objData);
	
	/**
	 * Returns the text shown for the item.
	 */
	public String toString();
		
	public IData getDataObject();
	
	public void setIcon (Icon icon);
	
	public Icon getIcon();

}
