/*
 * Lays out an HTML list: reads the list style from the TYPE and START attributes, then, for
 * element type 23, gives every ListItemView child a label. Labels count upward in numbers, or in
 * upper or lower case letters. The widest label plus 6 pixels becomes the left inset of every
 * item, so their content lines up. This runs once in init before the inherited initialisation.
 */
package horst.webwindow;

import horst.webwindow.parser.HTMLAttributes;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.util.Hashtable;

/** 
 *  List container. For ordered lists it assigns number or letter labels
 *  to its list items and indents them all alike.
 */

class ListView extends BlockView{

    /**
     * Kept as the raw attribute text and parsed only in init.
     */
    String m_start; // starting number for numbered lists
    Font m_font;
    int m_listType;
    static final private int NUMBERED_LIST=0, 
                             UPPERCASE_ALPHABET_LIST=1,
                             LOWERCASE_ALPHABET_LIST=2,
                             UNORDERED_LIST=3;
    /**
     * Lookup table used by getNextLetter to step through the letters in order.
     */
    static char[] alphabet = new char[]{'a','b','c','d','e','f','g','h','i','j','k',
                                       'l','m','n','o','p','q','r','s','t','u','v',
                                       'w','x','y','z'};
    
    ListView(Element elem, View parent, Document doc, TextAtts atts, 
             HTMLPane pane) {
        super(elem, parent, doc, atts, pane);
        m_font = atts.m_font;
        initFromAtts();
    }

    /**
     * "A" selects upper case letters, "a" lower case, and "1" numbers. Any other TYPE value leaves
     * the list unordered. With no TYPE, element type 23 defaults to numbers. When the element has
     * no attributes at all, the list stays unordered.
     */
    protected void initFromAtts(){
        m_listType = UNORDERED_LIST; // default
        Hashtable atts = m_elem.getAttributes();
        if (atts != null){
            m_start = (String) atts.get(HTMLAttributes.START);
            String type = (String) atts.get(HTMLAttributes.TYPE);
            if (type != null){
                if (type.equals("A")) 
                    m_listType = UPPERCASE_ALPHABET_LIST;
                else if (type.equals("a")) 
                    m_listType = LOWERCASE_ALPHABET_LIST;
                else if (type.equals("1")) m_listType = NUMBERED_LIST;
            }
            else if (getElementType() == 23) m_listType = NUMBERED_LIST;
        }
    }
    
    /**
     * The labelling and shared indent happen only for element type 23 and only while
     * m_bInitialized is false. The 15 pixel inset is set before that check.
     */
    protected void init(){
        if (!m_bInitialized){
            setInsets(0, 15, 0, 0); // indent a bit for numbered lists and bullets
            if (getElementType() == 23){
                if (m_children != null){
                    // child views are list items
                    int maxWidth = 0;
                    if (m_listType == NUMBERED_LIST){
                        // START must parse to a positive integer, otherwise numbering begins at 1.
                        // For example, START="3" gives "3.", "4.", "5." and so on.
                        int startPos = 1;
                        if (m_start != null){
                            Integer num = UtilBase.getInteger(m_start);
                            if (num != null && num.intValue() > 0) startPos = num.intValue();
                        }
                        // Only ListItemView children take a number, so other children neither get
                        // a label nor advance the count.
                        for (int i=0; i<m_children.length; i++){
                            if (m_children[i] instanceof ListItemView){
                                Font font = ((ListItemView) m_children[i]).m_font;
                                FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(font);
                                String label = ""+startPos+".";
                                int labelWidth = fm.stringWidth(label);
                                maxWidth = Math.max(labelWidth, maxWidth);
                                ((ListItemView) m_children[i]).setInsetText(label);
                                startPos++;
                            }
                        }                        
                    }
                    // NOTE: There's a lot of similarity between the upper and lower case
                    // alphabet lists, so maybe these can be merged
                    else if (m_listType == UPPERCASE_ALPHABET_LIST || 
                             m_listType == LOWERCASE_ALPHABET_LIST)
                    {
                        // Labels run "a.", "b.", … and wrap from "z." back to "a." because
                        // getNextLetter wraps. getNextLetter returns lower case, so upper case
                        // lists convert each new letter again.
                        String num = "a";
                        if (m_listType == UPPERCASE_ALPHABET_LIST) num = num.toUpperCase();
                        for (int i=0; i<m_children.length; i++){
                            if (m_children[i] instanceof ListItemView){
                                Font font = ((ListItemView) m_children[i]).m_font;
                                FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(font);
                                String label = ""+num+".";
                                int labelWidth = fm.stringWidth(label);
                                maxWidth = Math.max(labelWidth, maxWidth);
                                ((ListItemView) m_children[i]).setInsetText(label);
                                num = getNextLetter(num);
                                if (m_listType == UPPERCASE_ALPHABET_LIST) num = num.toUpperCase();
                            }
                        }
                    }
                    // indent all list items so they all look the same
                    maxWidth = maxWidth+6; // tweakery
                    for (int i=0; i<m_children.length; i++){
                        if (m_children[i] instanceof ListItemView){
                            ((ListItemView) m_children[i]).setLeftInset(maxWidth);
                        }
                    
                    }
                }
                m_bInitialized = true;
            }
        }
        // The inherited init runs on every call, even when the list part is skipped.
        super.init();
    }
    
    protected boolean isWrappable(){
        return true; // always break a line for list views
    }
    
    /**
     * Matches the first character in either case and returns the next letter in lower case; "z" or
     * "Z" wraps to "a". A first character that is not a letter is returned unchanged. An empty
     * string would fail at charAt.
     */
    private String getNextLetter(String currChar){
        int nIndex=-1;
        char p_ch = currChar.charAt(0);
        for (int i=0; i<alphabet.length; i++){
            if (p_ch == alphabet[i] || (p_ch == Character.toUpperCase(alphabet[i]))){
                nIndex = i;
                break;
            }
        }
        if (nIndex != -1){
            nIndex = nIndex+1;
            if (nIndex < alphabet.length) return ""+alphabet[nIndex];
            else return ""+alphabet[0];
        }
        return currChar; // unlikely we'll get here
    }

}
