package horst.webwindow;

import horst.webwindow.stylesheets.StyleSheet;

import java.io.IOException;
import java.io.StringReader;

/** 
 *  Document with CSS reference. The STyleSheet object contains a reference to the
 *  the tag generator, which tells us how to translate a CSS tag into a
 *  corresponding HTML tag.
 */

public class StyledDocument extends Document{

    StyleSheet m_styles;
    
    public StyledDocument(StyleSheet styles){
        m_styles = styles;
    }

    public StyleSheet getStyleSheet(){
        return m_styles;
    }
    
    /**
     * Load failures are only logged through debugOut and are not passed to the caller.
     */
    public void appendStyles(String styleText){
        try{
            m_styles.load(new StringReader(styleText));
        }
        catch (IOException e){
            UtilBase.debugOut(e.getMessage());
        }
    }
    
    /*************************************************************************
    * Dereference local objects. This facilitates garbage collection for
    * large applications.
    *************************************************************************/
    protected void dereference(){
        // After this, m_styles is null.
        super.dereference();
        if (m_styles != null){
            // The tag generator is detached before the styles are cleared.
            m_styles.setTagGenerator(null); // perhaps redundant
            m_styles.clearStyles();
        }
        m_styles = null;
    }
}
