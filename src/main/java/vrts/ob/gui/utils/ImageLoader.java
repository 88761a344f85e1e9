package vrts.ob.gui.utils;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * A simple image loader
 *
 **/
public class ImageLoader
{
    /**
     * Loads the image specified by the string name. It is assumed that the
     * resources are packaged in a JAR file in a folder called "images"
     * at the root of the class path.
     *
     *@param klass - The requesting class. Its getResource() is used, hence
     *               the correct ClassLoader is used in cases where multiple
     *               ClassLoaders are in action.
     *@param name  - The name of the image file
     *
     *@return the Image object or null
     */
    public static Image loadImage(Class klass, String name)
    {
	try
	{
        
	    // The leading slash makes the path absolute, so "x.gif" resolves to /images/x.gif from the
	    // class path root and not relative to klass's package.
	    URL imgURL = klass.getResource ("/images/" + name);
	    Toolkit tk = Toolkit.getDefaultToolkit ();
	    return tk.getImage (imgURL);
	}
	catch (Exception e)
	{
	    Debug.write(e);
	}
	return null;
    }

    /**
     * Loads the image specified by the string name. It is assumed that the
     * resources are packaged in a JAR file in a folder called "images"
     * at the root of the class path.
     *
     *@param klass - The requesting class. Its getResource() is used, hence
     *               the correct ClassLoader is used in cases where multiple
     *               ClassLoaders are in action.
     *@param name  - The name of the image file
     *
     *@return the ImageIcon object
     */
    public static ImageIcon getImageIcon(Class klass, String name)
    {
	return new ImageIcon (loadImage(klass, name));
    }

}
