package horst.webwindow;

import java.util.Vector;

/** 
 *  Class instances that maintain various objects that are used during document construction.
 *  The basic idea is to mainain a list of view and element objects once they're finished with
 *  so we can reuse them again later instead of constantly creating and deleting.
 */

public class ObjectPool {

    Vector m_elementPool = new Vector();
    Vector m_textViewPool = new Vector();

    final boolean hasTextView(){ return m_textViewPool.size() > 0; }
    final boolean hasElement(){ return m_elementPool.size() > 0; }

    /**
     * The pool does not check for repeats; an object recycled twice is handed out twice.
     */
    final void recycleElement(Element elem){ m_elementPool.addElement(elem); }
    final void recycleTextView(TextView view){ m_textViewPool.addElement(view); }

    /**
     * Oldest first. Gives null when empty, and the caller then creates a new object.
     */
    Element getElement(){ 
        Element elem = null;
        if (m_elementPool.size() > 0){
          elem = (Element) m_elementPool.elementAt(0);
          m_elementPool.removeElementAt(0);
        }
        return elem;
    }

    TextView getTextView(){ 
        TextView view = null;
        if (m_textViewPool.size() > 0){
          view = (TextView) m_textViewPool.elementAt(0);
          m_textViewPool.removeElementAt(0);
        }
        return view;
    }

    void flushObjects(){ 
        m_elementPool.removeAllElements();
        m_textViewPool.removeAllElements();
    }
    
    void dereference(){
        flushObjects();
    }
}
