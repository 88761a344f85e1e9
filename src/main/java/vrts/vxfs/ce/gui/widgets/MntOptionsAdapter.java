package vrts.vxfs.ce.gui.widgets;

import java.util.Vector;

import vrts.common.ui.VPanel;
import vrts.vxfs.util.objects.VxFileSystemType;

/**
 * Default implementation returning null, false or -1 for every option, so subclasses override only
 * the options their panel shows.
 */
public class MntOptionsAdapter
  extends VPanel
  implements MntOptions {

    /**
     * @return The file system type.
     */
    public VxFileSystemType getFileSystemType() {
	// Callers must handle null here and from the other String and Vector getters when a subclass
	// does not override them.
	return null;
    }

    /**
     * @return The mount point.
     */
    public String getMountPoint() {
	return null;
    }

    /**
     * @return if mount point should be auto-created.
     */
    public boolean getCreateMountPoint() {
	return false;
    }

    /**
     * @return The extra mount options.
     */
    public String getMountOptions() {
	return null;
    }
    
    /**
     * @return The Read/Only option for mounting.
     */
    public boolean getReadOnly() {
	return false;
    }
    
    /**
     * If the "Add to /etc/fstab" option is checked.
     */
    public boolean getAddToFstab() { 
	return false; 
    }

    /**
     * If the "Mount at boot" option is checked.
     */
    public boolean getMountAtBoot() {
	return false;
    }

    /**
     * @return The fsck pass to be entered in /etc/fstab.
     */
    public String getFsckPass() {
	return null;
    }

    /**
     * If the large files option is checked.
     */
    public boolean getLargeFiles() { 
	return false;
    }

    /**
     * @return The log device.
     */
    public String getLogDevice() {
	return null;
    }

    /**
     * If the setuid option is checked.
     */
    public boolean getSetuid() {
	return false;
    } 

    public boolean getDisableQuickIO() {
	return false;
    }

    public int getQuickLog() {
	// -1 is the default returned when no quick log value is supplied.
	return -1;
    }

    public Vector getNodes() {
	// Null rather than an empty Vector when no nodes are configured.
	return null;
    }

    public boolean getClusterMount() {
	return false;
    }
}
