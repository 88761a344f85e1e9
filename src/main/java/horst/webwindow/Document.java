package horst.webwindow;

import horst.webwindow.parser.CharBuffer;
import horst.webwindow.parser.HTMLAttributes;
import horst.webwindow.parser.HTMLTags;

import java.awt.Color;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
*
*  class Document holds data of the current loaded document.<br>
*  includes functions to access the text and elements of the document.
* 
*/
public class Document {
	// Text
	CharBuffer	m_txtBuffer;

	// Default colors
	Color m_linkColor = Color.blue;
	Color m_textColor = Color.black;
	Color m_alinkColor = Color.red;

	// Base URL
	URL m_baseURL, m_refreshURL;

	// Mappable elements
	Vector	m_mapElements;

	// Anchors
	Vector	m_anchors;
	/**
	 * This field is static and shared by every document. dereference() on any document clears it
	 * for all of them.
	 */
	static HTMLTags m_tags;

	// Selection
	int		m_selectedP0 = -1, m_selectedP1 = -1;
	
	// BASE
	Element	m_baseElement;

	// Element groups
	Vector	m_elementGroups = new Vector();

	public Document() {
		m_mapElements = new Vector(5);
		m_anchors = new Vector(10);
	}

	public Element getBaseElement() {
		return m_baseElement;
	}

	/*---------------------------------------------------------------------*\
	|*							Text functions							   *|
	\*---------------------------------------------------------------------*/
  /**
  * Returns whether the text is selected or not
  */
	public boolean	isTextSelected() {
		// -1 in either offset means no selection. Both offsets are inclusive.
		return m_selectedP0 != -1 && m_selectedP1 != -1;
	}
  /**
  *
  * @return String
  *
  */
	public	String	getSelectedText() {
		String str = null;
		char ca[];
		if(isTextSelected()) {
			// Offsets are inclusive: P0=2 and P1=5 copy 4 characters. If the copy throws, the
			// array is still turned into a string as it stands.
			ca = new char[m_selectedP1 - m_selectedP0 + 1];
			try {
				m_txtBuffer.getChars(m_selectedP0, m_selectedP1 + 1, ca, 0);
			} catch(StringIndexOutOfBoundsException e) {}
			str = new String(ca);
			}
		return str;
		}
  /**
  *
  * sets the start and end-offset of a document by -1 
  * to deselect any text in a document.
  * 
  */
	public	void	deSelectText() {
		m_selectedP0 = -1;
		m_selectedP1 = -1;
		}
  /**
  * 
  * selects the text by setting the start and end-offset of  document.
  * 
  */
	public	void	selectAll() {
		m_selectedP0 = 0;
		// Inclusive end. On an empty buffer P1 becomes -1, so isTextSelected() reports no
		// selection.
		m_selectedP1 = m_txtBuffer.length() - 1;
		}
  /**
  *
  *  returns a textbuffer which contains the filtered TextString from a page.
  *  @return CharBuffer  
  * 
  */
	public	CharBuffer getTextBuffer() {
		return m_txtBuffer;
		}

	/*---------------------------------------------------------------------*\
	|*							Other functions							   *|
	\*---------------------------------------------------------------------*/

  /**
  *
  *  Returns the base URL for this document.
  *
  *  @return URL
  * 
  */
	public	URL		getBaseURL() {
		return m_baseURL;
		}

  /**
  *
  *  Returns the element containing the anchor represented by the specified  
  *  name or null if no such anchor could be found.
  *
  *  @return Element
  * 
  */
	public Element	getAnchor(String anchorName) {
		String name;
		int i, nAnchors = m_anchors.size();
		
		for(i = 0; i < nAnchors; i++) {
			Element e = (Element)m_anchors.elementAt(i);
			name = (String)e.getAttribute(HTMLAttributes.NAME);
			if(name != null) {
				// Leading '#' characters are stripped, but one character is always kept: "##top"
				// matches "top", while "#" stays "#". The comparison ignores case.
				while(name.length() > 1 && name.charAt(0) == '#')
					name = name.substring(1);
				if(name.equalsIgnoreCase(anchorName))
					return e;
			}
		}
		return null;
	}

  /**
  *
  *  Returns a section of the text on the page as a character array.  
  *
  *  @return char[]
  * 
  */
	public	char[]	getText(int offset, int nBytes) {
		char data[] = null;
		// Out-of-range or empty requests return an empty array instead of throwing. For example,
		// offset 10 with nBytes 5 needs a buffer of at least 15 characters.
		if(offset >= 0 && nBytes > 0 && (offset + nBytes) <= m_txtBuffer.length()) {
			data = new char[nBytes];
			m_txtBuffer.getChars(offset, offset + nBytes, data, 0);
		} else {
			data = new char[0];
		} 
		return data;
	}


  /**
  * 
  *  Creates a new element 
  * 
  *  @return Element
  */
	public	Element
	createElement(int type, Hashtable attributes, int origOffset, int origLength){
		return new Element(type, attributes, origOffset, origLength);
	}

  /**
  * 
  *  traverses a group of elements for a given element<br>
  *  and returns the element-group.
  * 
  *  @return ElementGroup
  */
	ElementGroup getElementGroup(Element elem) {
		ElementGroup eg;
		Enumeration el = m_elementGroups.elements();
		// The first group that contains the element wins. Null means it belongs to no group.
		while(el.hasMoreElements()) {
			eg = (ElementGroup)el.nextElement();
			if(eg.contains(elem))
				return eg;
		}
		return null;
	}

	protected void dereference() {
		// Only the collections and the shared tag table are cleared. The text buffer, colours and
		// URLs stay.
		m_mapElements.removeAllElements();
		m_anchors.removeAllElements();
		m_elementGroups.removeAllElements();
		m_tags = null;
	}
}
