package horst.webwindow;

import horst.webwindow.parser.HTMLDefs;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A node of the parsed document: its type, its attributes, offsets into the text and its children.
 * Both the attribute table and the child list are created lazily and may be null.
 */
public class Element {
	int				m_type;
	Hashtable		m_atts; 
	int				m_p0, m_origP0, m_len, m_origLen;
	Vector			m_children;	
	boolean			m_bHasFocus;
  /**
  * 
  *  creates an element without any offset in a document
  * 
  */
	public	Element(int type, Hashtable attributes) {
		// Offset -1 and length 0 mark an element with no position in the text.
		this(type, attributes, -1, 0);	
	}
  /**
  * 
  *  creates an element witch the desired offset in a document
  * 
  */
	public	Element(int type, Hashtable attributes, int origOffset, int origLength) {
		// The current offset and length start out equal to the original ones.
		m_origP0 = origOffset;
		m_p0 = origOffset;
		m_origLen = origLength;
		m_len = origLength;			
		m_type = type;
		m_atts = attributes;
	}
  /**
  * 
  *  returns a status if focus is set
  * 
  */
	public boolean hasFocus() {
		return m_bHasFocus;
	}
  /**
  * 
  *  sets the offset in a document
  * 
  */
	public	void setPointers(int origOffset, int origLength) {
		m_origP0 = origOffset;
		m_p0 = origOffset;
		m_origLen = origLength;
		m_len = origLength;			
		}
  /**
  * 
  *  returns the name of the element.
  * 
  */
	public	String	getName() {
		return HTMLDefs.getName(m_type);
	}
  /**
  * 
  *  checks the type of an element.
  * 
  */
	public	boolean	isType(int type) {
		return m_type == type;
	}
  /**
  * 
  *  returns the type of an element.
  * 
  */
	public	int		getType() {
		return m_type;
	}
  /**
  * 
  *  returns a selected attribute of an element.
  * 
  */
	public	Object	getAttribute(Object att) {
		// No table means no attributes, rather than an error.
		if(m_atts == null)
			return null;
		return m_atts.get(att);
	}
  /**
  * 
  *  returns all the attribute of an element.
  * 
  */
	public	Hashtable	getAttributes() {
		return m_atts;
		}
  /**
  * 
  *  set a selected attribute of an element.
  * 
  */
	public	void	setAttribute(Object name, Object object) {
		if(m_atts == null)
			m_atts = new Hashtable(1);
		m_atts.put(name, object);
		}	
  /**
  * 
  *  checks if an selected attribute of an element is defined for this element
  * 
  */
	public	boolean	isAttributeDefined(Object attID) {
		if(m_atts == null)
			return false;
		return m_atts.containsKey(attID);
	}
  /**
  * 
  *  adds a children-element to an element in a document
  * 
  */
	public	void addElement(Element e) {
		if(m_children == null)
			m_children = new Vector(2);
		m_children.addElement(e);
	}
  /**
  * 
  *  returns the number of children-element in a document for an element
  * 
  */
	public	int getElementCount() {
		if(m_children == null) {
			return 0;
		}
		return m_children.size();
	} 
  /**
  * 
  *  returns the special element, witch has the selected index of its children
  * 
  */
	public	Element getElementAt(int index) {
		// Null when there are no children. An index out of range still throws from
		// Vector.elementAt.
		if(m_children == null)
			return null;
		return (Element)m_children.elementAt(index);
	} 
	public	void dereference() {
		// The table is cleared in place, so anyone holding it through getAttributes() sees it
		// emptied too.
		if(m_atts != null)
			m_atts.clear();
		if(m_children != null)
			m_children.removeAllElements();
		m_bHasFocus = false;
	}
}
