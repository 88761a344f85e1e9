/*
 * Looks up this extension's localized strings, mnemonics and icons in one properties bundle named
 * PrintControllerResource, which is loaded when the class initializes. Class references are cached
 * in static fields the first time they are needed.
 */
package vrts.printController.extension;

import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

import vrts.ob.gui.utils.I18NUtility;

/**
 * Class to provide defaults for the 
 * PrintController class.
 *
 */
public class PrintControllerResource {

    /**
     * If the bundle is missing, getBundle throws, which fails class initialization.
     */
    static PropertyResourceBundle prb = (PropertyResourceBundle)
                                               ResourceBundle.
                                               getBundle("PrintControllerResource");

    public static String getString(final String key) {
        return I18NUtility.getLocalString(key, prb);
    }

    public static char getMnemonic(final String mnemonicKey) {
        return I18NUtility.getMnemonic(mnemonicKey, prb);
    }

    /* 
     * Returns the KeyEvent VK_ code for the first letter of the
     * localized mnemonic, or 0 if none can be found.
     */
    public static Integer getMnemonicKeyCode(final String mnemonicKey) {
        String s = I18NUtility.getLocalString(mnemonicKey, prb).trim();
        if (s.length() == 0)
            return new Integer(0);
        // For example, the text " p " becomes "P", then "VK_P", and that KeyEvent constant's int
        // value is returned.
        String c = s.toUpperCase().substring(0, 1);
        String vkc = "VK_" + c;
        try {
            // Any reflection failure, such as a character with no matching VK_ field, ends at the
            // catch and returns 0.
            int key = (keyEventClass==null?
                (keyEventClass = classForName("java.awt.event.KeyEvent")):keyEventClass)
                .getField(vkc).getInt(keyEventClass);
            return new Integer(key);
        }
        catch (Exception e) {
            return new Integer(0);
        }
    }

    static Class keyEventClass;
    static Class printControllerResourceClass;

    public static ImageIcon getImage(final String imageKey) {
        // Icons resolve from /images/ at the classpath root.
        String s = "/images/" + imageKey;
        return new ImageIcon(printControllerResourceClass==null?
                (printControllerResourceClass = classForName("vrts.printController.extension.PrintControllerResource")).getResource(s):printControllerResourceClass.getResource(s));
    }
    
    static Class classForName(String cname) {
        try {
            return Class.forName(cname);
        } catch (ClassNotFoundException ex) {
            // Turns the checked exception into an Error, so callers need no try block.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}
