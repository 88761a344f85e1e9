package vrts.common.ui.buttons;

import java.util.ResourceBundle;

import vrts.common.ui.VButton;

/**
 * A class representing a standard Next button.
 *
 * @see VButton
 *
 */

public class VNextButton extends VButton {

    // get the resource bundle and the text and button name
    public static ResourceBundle bundle =
        ResourceBundle.getBundle("vrts.common.ui.buttons.ButtonResourceBundle");

    /**
     * Text for the button
     */
    public static final String TEXT    = bundle.getString("Next.Text");

    /**
     * Key for the button
     */
    public static final String KEY     = bundle.getString("Next.Key");
    
    /**
     * Icon for the button
     */
    public static final String ICON    = bundle.getString("Next.Icon");


    // Getting the icon for the button
    protected String getDefaultIconName() {
        return ICON;
    }

    // getting the menumonic for the button
    protected String getDefaultMenumonic(){
        return KEY;
    }

    // getting the text for the button
    protected String getDefaultText() {
        return TEXT;
    }
}
