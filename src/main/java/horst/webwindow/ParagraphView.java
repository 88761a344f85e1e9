package horst.webwindow;

import horst.webwindow.parser.HTMLAttributes;

import java.util.Hashtable;

/** 
 *  Paragraph view. Represents a box in the CSS box hierarchy.
 */

public class ParagraphView extends BlockView{

    public ParagraphView (Element elem, View parent, Document doc, TextAtts atts, 
                          HTMLPane pane) {
        super(elem, parent, doc, atts, pane);
        initFromAtts();
    }

    protected void initFromAtts(){
        Hashtable atts = m_elem.getAttributes();
        // Fixed 5 px top and bottom insets.
        setInsets(5, 0, 5, 0);
        // if this p-view directly inherits from a center-view, we center the contents
        if (m_parent != null && m_parent instanceof CenterView){
            m_alignment = 1;
        }
        else
            m_alignment = UtilBase.setAlignmentProperty(false, 0,
                                                        HTMLAttributes.ALIGN, atts);
    }
    
    protected boolean isWrappable(){
        return true;
    }

    /**
     * Only alignment 0 aligns within the bounds.
     */
    protected boolean alignInBounds(){
      return (m_alignment == 0);
    }
}
