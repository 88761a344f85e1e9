package vrts.common.ui.buttons;

import java.util.ResourceBundle;

import vrts.common.ui.VButton;

/**
 * A class representing a standard Finish button.
 *
 * @see VButton
 *
 */

public class VFinishButton extends VButton {

    // get the resource bundle and the text and button name
    public static ResourceBundle bundle =
        ResourceBundle.getBundle("vrts.common.ui.buttons.ButtonResourceBundle");

    // Text for the button
    public static final String TEXT    = bundle.getString("Finish.Text");

    // Key for the button
    public static final String KEY     = bundle.getString("Finish.Key");
    
    // Icon for the button
    public static final String ICON    = bundle.getString("Finish.Icon");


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
