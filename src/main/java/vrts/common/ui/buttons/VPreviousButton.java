package vrts.common.ui.buttons;

import java.util.ResourceBundle;

import vrts.common.ui.VButton;

/**
 * A class representing a standard Previous button.
 *
 * @see VButton
 *
 */

public class VPreviousButton extends VButton {

    // get the resource bundle and the text and button name
    public static ResourceBundle bundle =
        ResourceBundle.getBundle("vrts.common.ui.buttons.ButtonResourceBundle");

    // Text for the button
    public static final String TEXT    = bundle.getString("Previous.Text");

    // Key for the button
    public static final String KEY     = bundle.getString("Previous.Key");
    
    // Icon for the button
    public static final String ICON    = bundle.getString("Previous.Icon");


    /** 
     * gets the default icon for the button
     * @return String ICON name
     * */
    protected String getDefaultIconName() {
        return ICON;
    }

    /**
     * gets the default menumonic associated with the button
     * @return the Key for the button
     * */
    protected String getDefaultMenumonic() {
        return KEY;
    }

    /**
     * gets the default label for the button if nothing is specified
     * at the time of button creation
     * @return the label for the button
     * */
    protected String getDefaultText() {
        return TEXT;
    }
    
}
