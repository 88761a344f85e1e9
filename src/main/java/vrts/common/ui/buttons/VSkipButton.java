package vrts.common.ui.buttons;

import java.util.ResourceBundle;

import vrts.common.ui.VButton;

/**
 * A class representing a standard Skip button.
 *
 * @see VButton
 *
 */

public class VSkipButton extends VButton {

    // get the resource bundle and the text and button name
    public static ResourceBundle bundle =
        ResourceBundle.getBundle("vrts.common.ui.buttons.ButtonResourceBundle");

    // Text for the button
    public static final String TEXT    = bundle.getString("Skip.Text");

    // Key for the button
    public static final String KEY     = bundle.getString("Skip.Key");
    
    // Icon for the button
    public static final String ICON    = bundle.getString("Skip.Icon");


    /**
     * gets the default icon for the button
     * @return the name of the icon 
     * */
    protected String getDefaultIconName() {
        return ICON;
    }

    /**
     * gets the default menumonic for that button
     * @return Key of the button
     * */
    protected String getDefaultMenumonic() {
        return KEY;
    }

    /**
     * gets the default label for that button
     * @return the label of the button
     * */
    protected String getDefaultText() {
        return TEXT;
    }
}
