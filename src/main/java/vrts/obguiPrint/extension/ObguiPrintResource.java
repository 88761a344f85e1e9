/*
 * Supplies localized strings and images for the print extension. Strings come from a property
 * bundle loaded once when the class initializes, and images are looked up as classpath resources
 * under /images.
 */
package vrts.obguiPrint.extension;

import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

import vrts.ob.gui.utils.I18NUtility;

public class ObguiPrintResource 
{
    /**
     * The cast holds only if the bundle found for this base name is properties-backed, and a
     * missing bundle fails class initialization.
     */
    static PropertyResourceBundle bundle =
        (PropertyResourceBundle) ResourceBundle.getBundle("ObguiPrintResource");

    public static String getString(String key) {
        return I18NUtility.getLocalString(key, bundle);
    }
    
    /**
     * Filled on the first getImage call so the class is resolved only once.
     */
    static Class resourceClass;
    public static ImageIcon getImage(String fileName)
    {
        // The leading slash makes getResource resolve the path from the classpath root rather than
        // relative to the package.
        String path = "/images/" + fileName;
		return new ImageIcon(
               (resourceClass== null ? (resourceClass = loadClass("vrts.obguiPrint.extension.ObguiPrintResource")):resourceClass).
               getResource(path));
    }

    /**
     * Wraps the checked lookup failure in an unchecked error, so the inline expression in getImage
     * needs no try block.
     */
    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch(ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
