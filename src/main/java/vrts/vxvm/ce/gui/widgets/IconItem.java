/*
 * IListItem holding display text fixed at construction, a replaceable data object and an icon;
 * toString returns the text, which Swing's default list renderer shows.
 */
package vrts.vxvm.ce.gui.widgets;

import javax.swing.Icon;

import vrts.ob.ci.dom.IData;

/** 
*  This generic class represents an image-text associated 
 item.
 */

public class IconItem implements IListItem {
	private String str;
	private IData objData;
	private Icon icon;
	
	/**
	 * The icon stays null until setIcon is called.
	 */
	public IconItem (String strTemp, IData objTemp) {
		str = strTemp;
		objData = objTemp;
	};
	
	public void setDataObject(IData objTemp) {
		objData = objTemp;
	};
	
	public String toString() {
		return str;
	};
	
	public IData getDataObject() {
		return objData;
	};
	
	public void setIcon (Icon imageicon) {
		icon = imageicon;
	};
	
	public Icon getIcon() {
		return icon;
	};
}
