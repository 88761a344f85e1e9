package horst.webwindow;

import horst.webwindow.parser.HTMLAttributes;

/** 
 *  Information for RolloverEvent that might be useful
 *  to convey to members of RolloverListeners.  It is here so that 
 *  only a single evenet object can be sent out for each rollover.
 */

public class ModelInfo {

    /**
     * href and target are read from the view once, at construction.
     */
    View m_view;
    String m_href;
    String m_target;
    /**
     * When set, this overrides the view's own tooltip.
     */
    String m_tooltipText;
        
    /***********************************************************
    * Create a ModelInfo object.
    *
    * @param view View rollover is happening on
    ***********************************************************/
    public ModelInfo(View view){
        m_view = view;
        m_href = view.m_href;
        m_target = view.m_target;
    }

    /**************************************************************************
    * Check if view is a link view, either as a regular HTML tag or as 
    * a client side image map.
    *
    *@return true if view is linkable
    **************************************************************************/
    public boolean isLink(){
        // A link is an element with HREF or a USEMAP image map with an href. Views without an
        // element fall back to their m_href.
        if (m_view != null){
            Element e = m_view.getElement();
            // will be null for Object views
            if (e != null && (e.isAttributeDefined(HTMLAttributes.HREF)
                               || isImageMapLink(e))) 
                return true;
            else 
                return (m_view.m_href != null); // for object views
        }
        else
            return false;
    }

    /**************************************************************************
    * Check if view is a client side image map.
    *
    * @return true if view is an image map
    **************************************************************************/
    public boolean isImageMap(){
        // Element type 11 is cast to ImageView; either ISMAP or USEMAP makes it a map.
        if (m_view != null && m_view.getElementType() == 11){
            ImageView imgView = (ImageView) m_view;
            return (imgView.m_atts.containsKey(HTMLAttributes.ISMAP) ||
                    imgView.m_atts.containsKey(HTMLAttributes.USEMAP));
        }
        else
            return false;
    }

    /**************************************************************************
    * Get the name of the client side image map, if any.
    *
    * @return map name or null if none
    **************************************************************************/
    public String getMapName(){ 
        // Casts to ImageView, so this holds only for views where isImageMap applies.
        if (m_view != null)
            return (String) ((ImageView) m_view).m_atts.get(HTMLAttributes.USEMAP);
        else
            return null;
    }
    
    boolean isImageMapLink(Element e){
        return  (e.getType() == 11 && e.isAttributeDefined(HTMLAttributes.USEMAP)
                 && m_href != null);
                  
    }

    String getToolTipText(){
        if (m_tooltipText != null) return m_tooltipText;
        else if (m_view != null) return m_view.getToolTipText();
        else return null;
    }
    
    /**
     * After this, isLink and isImageMap return false, but href and target stay.
     */
    void dereference(){
        m_view = null;
    }
    

}
