/*
 * Loads images as class-path resources resolved against a class. It returns null for a null name
 * or a resource that cannot be found, and the Object overload uses the object's runtime class.
 */
package vrts.common.ui.util;

import java.awt.Image;

import javax.swing.ImageIcon;

public class ImageLoader
{

    public ImageLoader()
    {
    }

    public static Image loadImage(Class aClass, String aFileName)
    {
        if(aFileName == null)
            return null;
        // A name without a leading slash resolves relative to the class's package.
        // Toolkit.getImage returns at once while pixel data may load later.
        java.net.URL imgURL = aClass.getResource(aFileName);
        if(imgURL == null)
        {
            return null;
        } else
        {
            java.awt.Toolkit kit = java.awt.Toolkit.getDefaultToolkit();
            return kit.getImage(imgURL);
        }
    }

    public static Image loadImage(Object anObject, String aFileName)
    {
        if(aFileName == null)
            return null;
        else
            return loadImage(anObject.getClass(), aFileName);
    }

    /**
     * Passes whatever loadImage returns, including null for a missing resource, straight to the
     * ImageIcon constructor.
     */
    public static javax.swing.ImageIcon getImageIcon(Class aClass, String aFileName)
    {
        return new ImageIcon(loadImage(aClass, aFileName));
    }
}
