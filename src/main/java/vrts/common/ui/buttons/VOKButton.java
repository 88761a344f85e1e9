package vrts.common.ui.buttons;

import java.util.ResourceBundle;

import vrts.common.ui.VButton;

/**
 * A class representing a standard OK button.
 *
 * @see VButton
 *
 */


public class VOKButton extends VButton {

    // get the resource bundle and the text and button name
    public static ResourceBundle bundle =
        ResourceBundle.getBundle("vrts.common.ui.buttons.ButtonResourceBundle");

    // Text for the button
    public static final String TEXT    = bundle.getString("OK.Text");

    // Key for the button
    public static final String KEY     = bundle.getString("OK.Key");
    
    // Icon for the button
    public static final String ICON    = bundle.getString("OK.Icon");


    /**
     * gets the default icon name for the OK button 
     * @return String icon name
     * */
    protected String getDefaultIconName() {
        return ICON;
    }

    /** 
     * gets the default menumonic
     * @return String the menumonic
     * */
    protected String getDefaultMenumonic() {
        return KEY;
    }

    /**
     * gets the default text for the label on the button
     * @return String the text
     * */
    protected String getDefaultText() {
        return TEXT;
    }
    
}
