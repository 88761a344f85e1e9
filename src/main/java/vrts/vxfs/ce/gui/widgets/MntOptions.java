package vrts.vxfs.ce.gui.widgets;

import java.util.Vector;

import vrts.vxfs.util.objects.VxFileSystemType;

/**
 * Values a mount options panel supplies to the mount dialog; each file system type supplies its
 * own implementation.
 */
public interface MntOptions {

    /**
     * If cluster mount is selected.
     */
    public boolean getClusterMount();

    /**
     * @return All the nodes configured.
     */
    public Vector getNodes();

    /**
     * @return The file system type.
     */
    public VxFileSystemType getFileSystemType();

    /**
     * @return The mount point.
     */
    public String getMountPoint();

    /**
     * @return if mount point should be auto-created.
     */
    public boolean getCreateMountPoint();

    /**
     * @return The extra mount options.
     */
    public String getMountOptions();
    
    /**
     * @return The Read/Only option for mounting.
     */
    public boolean getReadOnly();

    /**
     * If the "Add to /etc/fstab" option is checked.
     */
    public boolean getAddToFstab();

    /**
     * If the "Mount at boot" option is checked.
     */
    public boolean getMountAtBoot();

    /**
     * @return The fsck pass to be entered in /etc/fstab.
     */
    public String getFsckPass();

    /**
     * If the large files option is checked.
     */
    public boolean getLargeFiles();

    /**
     * @return The log device.
     */
    public String getLogDevice();

    /**
     * If the setuid option is checked.
     */
    public boolean getSetuid();

    /**
     * Whether Quick I/O should be turned off for the mount.
     */
    public boolean getDisableQuickIO();

    /**
     * Quick log setting for the mount; the adapter default is -1.
     */
    public int getQuickLog();
}
