/*
 * Holds the file system icons in two layers. Each instance loads small (16) and large (32) icons
 * from class resources into its own final fields. The constructor then copies them into public
 * static fields, which other code such as FSIcon reads. So the statics are null until the first
 * FSImages is constructed, and each later construction replaces them with that instance's icons.
 * cleanup sets part of the statics back to null.
 */
package vrts.vxfs.ce;

import javax.swing.ImageIcon;

/**
 * this contains all the filesystem icons;
 * smaller ones for appearing in the navigation tree,
 * bigger ones for appearing in tables
 */
 public class FSImages
{
    /**
     * These static fields are null until an FSImages constructor runs; readers such as FSIcon
     * return whatever they hold at call time.
     */
    public static ImageIcon FILESYS;
    public static ImageIcon FILESYS_LARGE;
    public static ImageIcon FILESYS_SNAP;
    public static ImageIcon FILESYS_SNAP_LARGE;
    public static ImageIcon FILESYS_CATEGORY;
    public static ImageIcon FILESYS_CATEGORY_LARGE;
    public static ImageIcon UNMOUNTED_FILESYS;
    public static ImageIcon UNMOUNTED_FILESYS_SMALL;
    public static ImageIcon UNMOUNTED_FILESYS_LARGE;
    public static ImageIcon FILESYS_QLOG;
    public static ImageIcon FILESYS_QLOG_LARGE;

    // icon constants loaded from the class resources
    public final ImageIcon C_FILESYS_SMALL = 
	new ImageIcon(
	    getClass().getResource("images/filesys16.gif"));
    public final ImageIcon C_FILESYS_LARGE =
	new ImageIcon(
	    getClass().getResource("images/filesys32.gif"));
    public final ImageIcon C_FILESYS_SNAP_SMALL =
	new ImageIcon(
	     getClass().getResource("images/snapshotfilesystem16.gif"));
    public final ImageIcon C_FILESYS_SNAP_LARGE =
	new ImageIcon(
	    getClass().getResource("images/snapshotfilesystem32.gif"));
    public final ImageIcon C_FILESYS_QLOG_SMALL =
	new ImageIcon(
	    getClass().getResource("images/qlogfs16.gif"));
    public final ImageIcon C_FILESYS_QLOG_LARGE =
	new ImageIcon(
	    getClass().getResource("images/qlogfs32.gif"));
    public final ImageIcon C_FILESYS_CATEGORY =
	new ImageIcon(
	    getClass().getResource("images/filesystemfolder16.gif"));
    public final ImageIcon C_FILESYS_CATEGORY_LARGE =
	new ImageIcon(
	    getClass().getResource("images/filesystemfolder32.gif"));
    public final ImageIcon C_UNMOUNTED_FILESYS_SMALL =
	new ImageIcon(
	    getClass().getResource("images/unmountfilesystem_16.gif"));
    public final ImageIcon C_UNMOUNTED_FILESYS_LARGE =
	new ImageIcon(
	    getClass().getResource("images/unmountfilesystem_32.gif"));

    // method for freeing the cached values 
    public static void cleanup() {
	// After this call the listed fields stay null until another FSImages is constructed, and
	// FSIcon then returns null for them.
	FILESYS = null;
	FILESYS_LARGE = null;
	FILESYS_CATEGORY = null;
	FILESYS_CATEGORY_LARGE = null;
	UNMOUNTED_FILESYS = null;
	UNMOUNTED_FILESYS_LARGE = null;
	UNMOUNTED_FILESYS_SMALL = null;
    }


    // constructor : publishes the icon constants through the static fields
    public FSImages()
    {
	FILESYS = C_FILESYS_SMALL;		
	FILESYS_LARGE = C_FILESYS_LARGE;
	FILESYS_SNAP = C_FILESYS_SNAP_SMALL;
	FILESYS_SNAP_LARGE = C_FILESYS_SNAP_LARGE;
	FILESYS_QLOG = C_FILESYS_QLOG_SMALL;
	FILESYS_QLOG_LARGE = C_FILESYS_QLOG_LARGE;
	FILESYS_CATEGORY = C_FILESYS_CATEGORY;
	FILESYS_CATEGORY_LARGE = C_FILESYS_CATEGORY_LARGE;
	UNMOUNTED_FILESYS = C_UNMOUNTED_FILESYS_SMALL;	
	UNMOUNTED_FILESYS_LARGE = C_UNMOUNTED_FILESYS_LARGE;
	// UNMOUNTED_FILESYS and UNMOUNTED_FILESYS_SMALL end up pointing at the same small icon object.
	UNMOUNTED_FILESYS_SMALL = C_UNMOUNTED_FILESYS_SMALL;	
    }

}
