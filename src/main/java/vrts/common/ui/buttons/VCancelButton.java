package vrts.common.ui.buttons;

import java.util.ResourceBundle;

import vrts.common.ui.VButton;

/**
 * A class representing a standard Cancel button.
 *
 * @see VButton
 *
 */

public class VCancelButton extends VButton {

    // get the resource bundle and the text and button name
    public static ResourceBundle bundle =
        ResourceBundle.getBundle("vrts.common.ui.buttons.ButtonResourceBundle");

    // Text for the button
    public static final String TEXT    = bundle.getString("Cancel.Text");

    // Key for the button
    public static final String KEY     = bundle.getString("Cancel.Key");
    
    // Icon for the button
    public static final String ICON    = bundle.getString("Cancel.Icon");


    /**
     * Gets the default icon name for the button
     *
     */
    protected String getDefaultIconName() {
        return ICON;
    }

    /**
     * Gets the default menumonic for the button
     *
     * */
    protected String getDefaultMenumonic(){
        return KEY;
    }

    /**
     * Gets the default text for the button
     *
     * */
    protected String getDefaultText() {
        return TEXT;
    }
}
