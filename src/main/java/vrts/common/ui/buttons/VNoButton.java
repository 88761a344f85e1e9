package vrts.common.ui.buttons;

import java.util.ResourceBundle;

import vrts.common.ui.VButton;

/**
 * A class representing a standard No button.
 *
 * @see VButton
 *
 */

public class VNoButton extends VButton {

    // get the resource bundle and the text and button name
    public static ResourceBundle bundle =
        ResourceBundle.getBundle("vrts.common.ui.buttons.ButtonResourceBundle");

    // Text for the button
    public static final String TEXT    = bundle.getString("No.Text");

    // Key for the button
    public static final String KEY     = bundle.getString("No.Key");
    
    // Icon for the button
    public static final String ICON    = bundle.getString("No.Icon");


    /**
     * gets the default icon to be applied to the button is
     * not specified by the user
     * @return the name of the icon applied on the button
     * */
    protected String getDefaultIconName() {
        return ICON;
    }

    /**
     * get the default menumonic to be applied to the button
     * is not specified by the user
     * @return the Key for the Button
     * */
    protected String getDefaultMenumonic() {
        return KEY;
    }

    /**
     * gets the text to be applied to the button
     * is not specified by the user
     * @return the text for the Button
     * */
    protected String getDefaultText() {
        return TEXT;
    }
    
}
