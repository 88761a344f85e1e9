package vrts.common.ui.buttons;

import java.util.ResourceBundle;

import vrts.common.ui.VButton;

/**
 * A class representing a standard Help button.
 *
 * @see VButton
 *
 */

public class VHelpButton extends VButton {

    // get the resource bundle and the text and button name
    public static ResourceBundle bundle =
        ResourceBundle.getBundle("vrts.common.ui.buttons.ButtonResourceBundle");

    // Text for the button
    public static final String TEXT    = bundle.getString("Help.Text");

    // Key for the button
    public static final String KEY     = bundle.getString("Help.Key");
    
    // Icon for the button
    public static final String ICON    = bundle.getString("Help.Icon");


    /**
     * Get the default icon name for the button
     * 
     * */
    protected String getDefaultIconName() {
        return ICON;
    }

    /**
     * Get the default menumonic for the button
     * 
     * */
    protected String getDefaultMenumonic() {
        return KEY;
    }

    /**
     * Get the default text for the button
     * 
     * */
    protected String getDefaultText() {
        return TEXT;
    }
    
}
