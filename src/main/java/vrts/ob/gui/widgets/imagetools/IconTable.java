package vrts.ob.gui.widgets.imagetools;

import java.applet.Applet;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.ImageIcon;

/**
 * This is a table that keeps track of name <-> Image relations. Given a name,
 * the table will associate it with an image file in a specific place determined
 * by the iconBase, which is the directory which contains the icons.
 *
 * The IconTable should be obtained via the getIconTable class method. The
 * public constructor throws an exception.
 *
 *
 */
public class IconTable {

    static final String DEF_ICON_BASE = "images";
    static final int DEF_BUFFER_SIZE = 32768;
    /**
     * A lazily created singleton. The check in getIconTable is not synchronized.
     */
    private static IconTable iconTable = null;
    private Hashtable hashtable = null; // name -> image
    private String iconBase = DEF_ICON_BASE;  // icon base directory
    private boolean inApplet;  // are we running in an applet?
    private URL urlBase;  // base applet URL we're running with
    private Applet applet;  // the applet we get our images from

    /**
     * Constructor
     *
     * We throw an exception so this never gets called.
     */
    public IconTable() throws Exception {
        throw new Exception("don't instantiate IconTable directly, call getIconTable()");
    }

    /**
     * Private constructor
     */
    private IconTable(boolean dummy) {
        inApplet = false;
        hashtable = new Hashtable();
    }

    /**
     * API to get the single instance of the icon table.
     *
     * @return The icon table
     */
    public static IconTable getIconTable() {
        if (iconTable == null) {
            iconTable = new IconTable(true);
        }
        return iconTable;
    }

    /**
     * Add an icon, given its reference name and the Image it corresponds to
     *
     * @param name  the image name
     * @param image the image itself
     * @return true if success, false if failure (bad params of whatever)
     */
    public boolean addIcon(String name, Image image) {
        if ((name == null) || (image == null)) {
            return false;
        }

        // Replaces any image already stored under the same name.
        hashtable.put(name, image);

        return true;
    }

    /**
     * Add a new name/image pair. If the name is already present, the pair
     * will be added regardless.
     *
     * @param name the image name
     * @param fileName the image file name
     * @return true if success, false if failure
     */
    public boolean addIcon(String name, String fileName) {
        Image image = null;

        if (fileName == null) {
            return false;
        }

        if (name == null) {
            return false;
        }

        if (inApplet) {
            // We're in applet mode, so get the image from the applet
            if (applet == null) {
                return false;
            }
            // Applet mode always uses DEF_ICON_BASE, not the directory from setIconBase.
            image = applet.getImage(urlBase, DEF_ICON_BASE + "/" + fileName);
        } else {
            image = findImage(fileName);
        }
        // if our image file fails to exist, use an
        // empty image
        if (image == null) {
            // A missing file stores the shared empty image under the name. After that, getIcon
            // returns it and never retries the file; imageExists does retry.
            image = ImageTools.emptyImage;
        }

        // Always true here, so this overload returns false only for null arguments or a missing
        // applet.
        if (image != null) {
            addIcon(name, image);
            return true;
        }
        return false;
    }

    /**
     * Gets an icon, given its name. If the search by name fails, tries to fetch
     * an icon file by using name with the .gif extension.
     *
     * @param name  the image name
     * @return the image, or null if not present
     */
    public Image getIcon(String name) {
        Image image;
        if (name == null) {
            return null;
        }
        image = (Image) hashtable.get(name);
        if (image != null) {
            return image;
        }
        // On a miss, loads "<name>.gif" and caches it under name. It may return null in applet
        // mode with no applet set.
        return getIconFromLoc(name, name + ".gif");
    }

    /**
     * Get an ImageIcon from its name
     *
     * @param name  the image name
     * @return the ImageIcon
     */
    public ImageIcon getImageIcon(String name) {
        // Passing null to the ImageIcon constructor is not guarded here.
        return new ImageIcon(getIcon(name));
    }

    /**
     * Get an ImageIcon from its name
     *
     * @param name  the image name
     * @param description the icon description
     * @return the ImageIcon
     */
    public ImageIcon getImageIcon(String name, String description) {
        return new ImageIcon(getIcon(name), description);
    }

    /**
     * Get an Image from its name, if not found uses fileName
     *
     * @param name  the image name
     * @return the Image, or null if not present
     */
    public Image getIconFromLoc(String name, String fileName) {
        Image image = (Image) hashtable.get(name);
        if (image == null) {
            if (addIcon(name, fileName)) {
                // Reads back through getIcon, which will find the entry that addIcon just stored.
                image = getIcon(name);
            }
        }
        return image;
    }

    /**
     * Get an ImageIcon from its name, if not found uses fileName
     *
     * @param name  the image name
     * @return the ImageIcon
     */
    public ImageIcon getImageIconFromLoc(String name, String fileName) {
        return new ImageIcon(getIconFromLoc(name, fileName));
    }

    /**
     * Test a name to see if it exists in the table.
     *
     * @param name icon name
     * @return true if found
     */
    public boolean containsIcon(String name) {
        return hashtable.containsKey(name);
    }

    /**
     * Set the icon base directory
     *
     * @param directory the icon base directory
     */
    public void setIconBase(String directory) {
        // Switches off applet mode. This also drops the URL base but keeps the applet reference.
        iconBase = directory;
        inApplet = false;
        urlBase = null;
    }

    /**
     * Set the icon base
     *
     * @param url the base URL of the base document
     */
    public void setIconBase(URL url, Applet applet) {
        inApplet = true;
        urlBase = url;
        // iconBase is nulled here. findImage must not run in this mode, or it dereferences null.
        iconBase = null;
        this.applet = applet;
    }

    /**
     * Properly dispose of all objects in the table.
     */
    public void flush() {
        // Flushes each image's resources but leaves the entries in the table.
        for (Enumeration e = hashtable.elements(); e.hasMoreElements();) {
            ((Image) e.nextElement()).flush();
        }
    }

    /**
     * Fetches an Image from the given system resource below the icon base.
     * This method should only be invoked if inApplet is false. If the return
     * value is null, fetching failed for some reason or other (resource not
     * found, or something was goofy with the file).
     *
     * @param fileName file to load from
     */
    private Image findImage(String fileName) {
        Image image = null;

        String iconBase = this.iconBase;
        // Resource names always use forward slashes, whatever the platform file separator is.
        char FILE_SEP = '/';

        if (!iconBase.endsWith("/")) {
            iconBase += "/";
        }
        iconBase = iconBase.replace('/', FILE_SEP);
        String fullFileName = iconBase + fileName;

        // Loaded through the system class loader, not this class's own loader.
        InputStream inStream = ClassLoader.getSystemResourceAsStream(fullFileName);

        if (inStream != null) {
            byte[] fileBuffer = null;
            try {
                inStream = new BufferedInputStream(inStream);
                fileBuffer = new byte[DEF_BUFFER_SIZE];
                int bytesRead = 0;
                int offset = 0;
                // Reads at most DEF_BUFFER_SIZE bytes, so files over 32768 bytes are cut short.
                // The full buffer, trailing zeros included, is passed to createImage.
                while (offset < DEF_BUFFER_SIZE
                        && (bytesRead = inStream.read(fileBuffer, offset, DEF_BUFFER_SIZE - offset)) != -1) {
                    offset += bytesRead;
                }
                image = Toolkit.getDefaultToolkit().createImage(fileBuffer);
                // Returns null if the wait was interrupted. Any exception also gives null.
                image = ImageTools.waitForLoad(image);
            } catch (Exception e) {
                image = null;
            }
        }
        return image;
    }

    /**
     * Tests the existance of an icon image in the table.
     *
     * @param name name of icon
     */
    public boolean imageExists(String name) {
        if (name == null) {
            return false; // invalid name
        }

        // first, search the hashtable
        //
        Image image = (Image) hashtable.get(name);

        // The placeholder empty image does not count as existing, so the file is looked up again.
        if (image != null && !image.equals(ImageTools.emptyImage)) {
            return true;  // found it
        }

        // icon was not found in the hashtable
        // search via a new name
        //
        String fileName = name;

        if (!name.endsWith(".gif")) {
            fileName += ".gif";
        }

        // A found image replaces the placeholder in the table.
        image = inApplet ? null : findImage(fileName);
        if (null != image) {
            addIcon(name, image);
        }

        return (image != null);
    }

    /**
     * Return a string form of the object.
     *
     * @return a string representation of the table.
     */
    public String toString() {
        String ret = "";

        ret += "IconTable\n";
        if (urlBase == null) {
            ret += "\turlBase=null\n";
        } else {
            ret += "\turlBase=" + urlBase + "\n";
        }
        if (iconBase == null) {
            ret += "\ticonBase=null\n";
        } else {
            ret += "\ticonBase=" + iconBase + "\n";
        }
        if (inApplet) {
            ret += "\tinApplet=true\n";
        } else {
            ret += "\tinApplet=false\n";
        }
        if (applet == null) {
            ret += "\tapplet=null\n";
        } else {
            ret += "\tapplet=" + applet.toString();
        }

        ret += "\tht=" + hashtable.toString();

        return ret;
    }
}
