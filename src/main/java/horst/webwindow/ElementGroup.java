package horst.webwindow;

import horst.webwindow.parser.HTMLAttributes;

import java.util.Vector;

/**
 * A Vector of Elements handled as one unit for focus and link tests. It reads Vector's protected
 * elementCount and elementData directly.
 */
@SuppressWarnings("serial")
class ElementGroup extends Vector {
	/**
	* 
	*  traverses the elements of an group and checks 
	*  if the href attribute is set for those element.
	* 
	*/
	boolean	isHyperLink() {
		int	i;
		for(i = 0; i < elementCount; i++) {
			// A single element with an HREF makes the whole group a hyperlink.
			if((String)((Element)(elementData[i])).getAttribute(HTMLAttributes.HREF) != null)
				return true;
		}
		return false;
	}
	/**
	* 
	*  sets the status of the HasFocus attribute to true or false for the whole element group
	* 
	*/
	void setFocus(boolean focus) {
		int	i;
		for(i = 0; i < elementCount; i++) {
			((Element)(elementData[i])).m_bHasFocus = focus;
		}
	}
}
