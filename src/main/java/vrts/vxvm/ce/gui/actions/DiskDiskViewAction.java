/*
 * Swing action that opens VmDiskFrame windows showing disks for selected volumes, disks or disk
 * groups. A constructor sorts its input into one of the five view-type codes and fills either
 * dispv or diskgroup. actionPerformed then reads diskview_type to pick which frame to build,
 * opening one frame per group when several disk groups were given. Before any frame opens, the
 * title is formatted with a host name from the first shown object. The parent frame is fetched
 * from Environment once and reused on later calls.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.AbstractAction;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.gui.core.Environment;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.objview.VmDiskFrame;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmVolume;

public class DiskDiskViewAction extends AbstractAction {
    /**
     * View-type codes stored in diskview_type; each constructor first sets -1 and then replaces it
     * with one of these.
     */
    public static int ALL_DISKS = 0;
    public static int SELECTED_DISKS = 1;
    public static int VOLUME_DISKS = 2;
    public static int DISKGROUPS = 3;
    public static int SELECTED_DG = 4;
    /**
     * dispv holds the disks for the disk-list types, or the groups for DISKGROUPS; diskgroup is
     * set only for SELECTED_DG.
     */
    private Vector dispv;
    private VmDiskGroup diskgroup;
    private String basestr;
    private String title;
    private VBaseFrame parent;
    private int diskview_type;

    /**
     * Formats the all-disks title pattern with the host name from the object's IData and stores
     * the result in basestr and title; the object must be a VmObject or the cast throws.
     */
    public void chooseTitle(Object object, String titleKey) {
        Object[] args = new Object[1];
        args[0] = VxVmCommon.getHostName(((VmObject) object).getIData());
        basestr = VxVmCommon.resource.getText("VmDiskFrame_ALL_DISKS_TITLE");
        title = MessageFormat.format(basestr, args);
    }

    public DiskDiskViewAction(Vector vector, int n) {
        this(vector);
    }

    public void actionPerformed(ActionEvent actionEvent) {
        // For every type but SELECTED_DG, the host name comes from dispv's first element, so dispv
        // must be non-empty here.
        Object object = this.diskview_type != SELECTED_DG
                ? this.dispv.elementAt(0) : this.diskgroup;
        // Looked up on the first call only; later calls reuse the cached frame.
        if (this.parent == null) {
            this.parent = (VBaseFrame) Environment.getParentFrame();
        }
        if (this.diskview_type == ALL_DISKS) {
            this.chooseTitle(object, "VmDiskFrame_ALL_DISKS_TITLE");
            new VmDiskFrame(this.parent, this.dispv, this.title).setVisible(true);
        } else if (this.diskview_type == SELECTED_DISKS) {
            this.chooseTitle(object, "VmDiskFrame_DISKS_TITLE");
            new VmDiskFrame(this.parent, this.dispv, this.title).setVisible(true);
        } else if (this.diskview_type == VOLUME_DISKS) {
            this.chooseTitle(object, "VmDiskFrame_DISKS_VOLUMES_TITLE");
            new VmDiskFrame(this.parent, this.dispv, this.title).setVisible(true);
        } else if (this.diskview_type == DISKGROUPS) {
            this.chooseTitle(object, "VmDiskFrame_DISKS_TITLE");
            // Opens one frame per disk group, each built from the group alone; for example, three
            // selected groups open three frames.
            int n = 0;
            while (true) {
                if (n >= this.dispv.size()) break;
                VmDiskGroup vmDiskGroup = (VmDiskGroup) this.dispv.elementAt(n);
                new VmDiskFrame(this.parent, vmDiskGroup).setVisible(true);
                ++n;
            }
        } else if (this.diskview_type == SELECTED_DG) {
            this.chooseTitle(object, "VmDiskFrame_DG_TITLE");
            new VmDiskFrame(this.parent, this.diskgroup).setVisible(true);
        }
    }

    /**
     * The first element alone decides the view type: volumes are expanded into their disks, disk
     * groups become SELECTED_DG or DISKGROUPS, and anything else is treated as a disk list.
     */
    public DiskDiskViewAction(Vector vector) {
        super(VxVmCommon.resource.getText("DISK_VIEW_ID"));
        int volumeCount;
        this.dispv = new Vector();
        this.diskgroup = null;
        this.basestr = null;
        this.title = null;
        this.parent = null;
        this.diskview_type = -1;
        // The vector must hold at least one element; elementAt(0) on an empty Vector throws
        // ArrayIndexOutOfBoundsException.
        Object object = vector.elementAt(0);
        if (object instanceof VmVolume) {
            this.diskview_type = VOLUME_DISKS;
            volumeCount = vector.size();
            // Disk lists are joined in order with no duplicate check, and a null list is skipped;
            // for example, volumes with [d1,d2], null and [d2] give [d1,d2,d2].
            for (int i = 0; i < volumeCount; ++i) {
                Vector volumeDisks = ((VmVolume) vector.elementAt(i)).getDisksForVolume();
                if (volumeDisks == null) continue;
                int diskCount = volumeDisks.size();
                for (int j = 0; j < diskCount; ++j) {
                    this.dispv.addElement(volumeDisks.elementAt(j));
                }
            }
        }
        else if (object instanceof VmDiskGroup) {
            this.diskview_type = SELECTED_DG;
            // Two or more groups switch to DISKGROUPS and keep the caller's vector itself, so
            // later changes the caller makes to it show here.
            if (vector.size() > 1) {
                this.diskview_type = DISKGROUPS;
                this.dispv = vector;
            } else {
                this.diskgroup = (VmDiskGroup) object;
            }
        }
        else {
            // Shares the caller's vector rather than copying it.
            this.diskview_type = SELECTED_DISKS;
            this.dispv = vector;
        }
    }

    public DiskDiskViewAction(VmVolume vmVolume) {
        super(VxVmCommon.resource.getText("DISK_VIEW_ID"));
        this.dispv = new Vector();
        this.diskgroup = null;
        this.basestr = null;
        this.title = null;
        this.parent = null;
        this.diskview_type = -1;
        this.diskview_type = VOLUME_DISKS;
        // dispv becomes the very list getDisksForVolume returned.
        this.dispv = vmVolume.getDisksForVolume();
    }

    public DiskDiskViewAction(VmDiskGroup vmDiskGroup) {
        super(VxVmCommon.resource.getText("DISK_VIEW_ID"));
        this.dispv = new Vector();
        this.diskgroup = null;
        this.basestr = null;
        this.title = null;
        this.parent = null;
        this.diskview_type = -1;
        // Only diskgroup is used for this type; dispv stays an empty Vector.
        this.diskview_type = SELECTED_DG;
        this.diskgroup = vmDiskGroup;
    }

}
