/*
 * Loads four icons into instance fields at construction and publishes them through static fields
 * that the icon handler reads. The static images stay null until an instance is built.
 */
package vrts.sysdisk.ce;

import javax.swing.ImageIcon;

public class SysDiskImages { 

    static public ImageIcon PARTITION = null;
    static public ImageIcon PARTITION_LARGE = null;
    static public ImageIcon PARTITION_CATEGORY = null;
    static public ImageIcon PARTITION_CATEGORY_LARGE = null;
    
    /* Constants for icons used to represent various views */
    public final ImageIcon C_PARTITION_SMALL = new ImageIcon(getClass().getResource("images/partition16.gif"));
    public final ImageIcon C_PARTITION_LARGE = new ImageIcon(getClass().getResource("images/partition32.gif")); 
    public final ImageIcon C_PARTITION_CATEGORY_SMALL = new ImageIcon(getClass().getResource("images/partitioncontainer16.gif"));
    public final ImageIcon C_PARTITION_CATEGORY_LARGE = new ImageIcon(getClass().getResource("images/partitioncontainer32.gif"));

    /**
     * Nulls only the static fields; icons already held by instances are untouched.
     */
    public static void cleanup() {
	PARTITION = null;
	PARTITION_LARGE = null;
	PARTITION_CATEGORY = null;
	PARTITION_CATEGORY_LARGE = null;
    }
    
    /**
     * Each new instance replaces the static icons with its own loaded copies.
     */
    public SysDiskImages () {
	PARTITION = C_PARTITION_SMALL;
	PARTITION_LARGE = C_PARTITION_LARGE;
	PARTITION_CATEGORY = C_PARTITION_CATEGORY_SMALL;
	PARTITION_CATEGORY_LARGE = C_PARTITION_CATEGORY_LARGE;
    }
}
