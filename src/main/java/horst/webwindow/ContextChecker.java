/*
 * Checks each incoming tag against the views open in a DocBuilder and repairs the nesting before
 * the tag is used. checkContext sends the tag by ID to a helper, which looks at the top of the
 * builder's view stack and may pop views, pop the character stack, or build and push a new view.
 * Helpers answer VALID when the tag fits, FIXED after changing the stack, or IGNORE when no
 * fitting context is open.
 */
package horst.webwindow;

import horst.webwindow.parser.Tag;

import java.util.Hashtable;
import java.util.Stack;

public class ContextChecker {
  DocBuilder m_builder;
  ViewStack m_viewStack;
  Stack m_charStack;

  public final static int VALID = 0;
  public final static int FIXED = 1;
  public final static int IGNORE = 2;

  public	ContextChecker(Document doc, DocBuilder builder) {
    m_builder = builder;
    // These are references to the builder's own stacks, so every pop or push here changes the
    // builder's state.
    m_viewStack = builder.m_stack;
    m_charStack = builder.m_charStack;
  }

  /**
   * A null tag counts as VALID; IDs 4 and 5 share one check, and any unlisted ID passes unchecked.
   */
  public	int	checkContext(Tag t) {
    if(t == null)
      return VALID;
    switch(t.getID()) {
      case 3:
        return tr();
      case 4:
        return td();
      case 5:
        return td();
      case 6:
        return p();
      case 25:
        return dt();
      case 26:
        return dd();
      case 27:
        return li();
      default:
        return VALID;
    }
  }

  /**
   * Accepts the tag when the top view is of type 22, 79, 61 or 23; otherwise pops back to the
   * nearest type-23, 22 or 61 view, or else removes a type-27 view, and reports FIXED even when
   * nothing was popped.
   */
  private	int li(){
    if(!m_viewStack.empty()) {
      View v = (View)m_viewStack.peek();
      int tp = v.getElementType();
      if(tp==22 || tp==79 || tp==61
                         || tp==23)
        return VALID;
    }
    View v = m_viewStack.getFirstViewType(new int[]{23, 22,
                                                    61});
    if(v != null)
      m_viewStack.popToView(v);
    else {
      v = m_viewStack.getViewType(27);
      if(v != null)
        m_viewStack.popView(v);
    }
    return FIXED;
  }
    
//------------------------------------------------------
//  Utility checker for DDs
//------------------------------------------------------
  private	int	dd() {
    if(m_viewStack.empty())
      return VALID;
    View view = (View)m_viewStack.peek();
    if(view.getElementType() == 25)
      return VALID;
    else {
      View v = m_viewStack.getViewType(24);
      if(v != null) {
        m_viewStack.popToView(v);
        return FIXED;
      }
    }
    return IGNORE;
    
  }

  /**
   * Same shape as dd, but an empty stack gives IGNORE and a type-24 top fits directly.
   */
  private	int	dt() {
    if(m_viewStack.empty())
      return IGNORE;
    View view = (View)m_viewStack.peek();
    if(view.getElementType() == 24)
      return VALID;
    else {
      View v = m_viewStack.getViewType(24);
      if(v != null) {
        m_viewStack.popToView(v);
        return FIXED;
      }
    }
    return IGNORE;
  }

//------------------------------------------------------
//  Utility checker for TRs
//------------------------------------------------------
  private	int	tr() {
    if(m_viewStack.empty()) {
      return IGNORE;
    }
    View view = (View)m_viewStack.peek();
    if(view.getElementType() == 2) {
        return VALID; 
    } else if(view.getElementType() == 3) {
      view = (View) m_viewStack.pop();
      // A lone type-3 view is pushed back so the stack is not left empty.
      if(m_viewStack.empty()) {
        m_viewStack.push(view);
        return IGNORE;
      }
      else if(((View)m_viewStack.peek()).getElementType() ==
                (2))
        return FIXED;
    } 
    else if(view.getElementType() == 4 ||
            view.getElementType() == 5) {
        
      // Example: with views of types 2, 3, 4 from bottom to top, the type-4 view is popped with
      // one character-stack entry, then the type-3 view, leaving type 2 on top and returning
      // FIXED.
      if(m_viewStack.size() > 1) {
        view = (View)m_viewStack.pop();
        if(view.getElementType() == 4 ) {
          if(!m_charStack.empty())
            m_charStack.pop();
        }
 
        if(((View)m_viewStack.peek()).getElementType() == 3) {
          if(!m_viewStack.empty()) {
            View v2 = (View)m_viewStack.pop();
            if(!m_viewStack.empty() && ((View)m_viewStack.peek()).getElementType() == 2)
              return FIXED;
            // When the views below do not match, the popped views are pushed back in order before
            // IGNORE.
            m_viewStack.push(v2);
          }
        }
        m_viewStack.push(view);
      }
    } else { 
      View v = m_viewStack.getViewType(2);
      if(v != null) {
        m_viewStack.popToView(v);
        return FIXED;
      }
    }
    return IGNORE;
  }

//------------------------------------------------------
//  Utility checker for TDs
//------------------------------------------------------
  private	int	td() {
    if(m_viewStack.empty())
      return IGNORE;
    View view = (View)m_viewStack.peek();
    if(view.getElementType() == 3) {
      return VALID;
    }
    else if(view.getElementType() == 2){
      // Under a type-2 top, a new type-3 view with empty attributes is made, attached as its child
      // and pushed, so the tag then sits on a type-3 view.
      View view2 = m_builder.m_factory.createView(new 
                     Element(3, new Hashtable(1)),
                     view, m_builder.m_doc, null, m_builder.m_pane);
      view.addChild(view2);
      m_viewStack.push(view2);
      return FIXED;
    } else {
      View v = m_viewStack.getViewType(3);
      if(v != null) {
        m_viewStack.popToView(v);
        return FIXED;
      }
    }
    return IGNORE;
  }

//------------------------------------------------------
//  Utility checker for Ps
//------------------------------------------------------
  private	int	p() {
    if(!m_viewStack.empty()) {
      View view = (View)m_viewStack.peek();
      if(view.isType(6)) {
        // Pops every consecutive type-6 view until another type or an empty stack is reached.
        while(view.isType(6) && !m_viewStack.empty()) {
          m_viewStack.pop();
          if(!m_viewStack.empty())
            view = (View)m_viewStack.peek();
        }
        return FIXED;
      }
      else if(view.isType(2)) {
        View view2 = m_builder.m_factory.createView(new Element(3,
                       new Hashtable(1)), view, m_builder.m_doc, null, 
                       m_builder.m_pane);
        view.addChild(view2);
        m_viewStack.push(view2);
        return FIXED;
      }
    }
    return VALID;
  }
  /**
   * Also empties the builder's stacks, since they are shared references.
   */
  void dereference() {
    m_builder = null;
    m_viewStack.removeAllElements();
    m_charStack.removeAllElements();
  }
}
