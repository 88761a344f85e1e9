package vrts.common.ui.buttons;

import java.util.ResourceBundle;

import vrts.common.ui.VButton;

/**
 * A class representing a standard Yes button.
 *
 * @see VButton
 *
 */

public class VYesButton extends VButton {

    // get the resource bundle and the text and button name
    public static ResourceBundle bundle =
        ResourceBundle.getBundle("vrts.common.ui.buttons.ButtonResourceBundle");

    // Text for the button
    public static final String TEXT    = bundle.getString("Yes.Text");

    // Key for the button
    public static final String KEY     = bundle.getString("Yes.Key");
    
    // Icon for the button
    public static final String ICON    = bundle.getString("Yes.Icon");


    // gets the default icon name for the button
    protected String getDefaultIconName() {
        return ICON;
    }

    // gets the default menumonic name for the button
    protected String getDefaultMenumonic() {
        return KEY;
    }

    // gets the default text for that button
    protected String getDefaultText() {
        return TEXT;
    }
    
}
