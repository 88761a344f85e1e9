/*
 * A scrollable panel that shows either a disk group's disks or a plain disk list through one
 * VmDiskViewPanel. Each constructor fills the disk table, and for a group also the group fields,
 * before calling buildView. buildView reads the size and background preferences, wraps the panel
 * in a scroll pane that always shows both scroll bars, and registers this view for preference
 * changes. setDiskGroup and setDisks later swap new data into the same panel and re-lay it out
 * through validation. cleanup unregisters the listener and drops the panel and the scroll pane.
 */
package vrts.vxvm.ce.gui.objview;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;

import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.common.ui.border.VThinBevelBorder;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;

class InternalDiskView
    extends JPanel
    implements PreferenceListener {

    private VmDiskViewPanel diskpanel;
    private JPanel pdis;
    private VScrollPane disksp;

    private JFrame frame;
    private VxObjID dgid;
    private VmDiskGroup dgprops;
    private Vector disktable = null;
    private VmObjectSelection selection;
    private Dimension diskviewSize;
    private VxBoxRepository repository =
        VxBoxRepository.getRepository();

    /**
     * Runs once from each constructor, because it adds the scroll pane and registers the listener.
     * It needs disktable, and dgprops where there is one, set first, since the panel is built from
     * them.
     */
    private final void buildView() {

        VxVmLibCommon.getAllRelationsToDisks(disktable);

        diskviewSize = (Dimension) VxVmCommon.vup.get("diskViewSize");

        Color color = (Color) VxVmCommon.vup.get("background");
        setBackground(color);

        disksp = new VScrollPane(VScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
            VScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

		
        // The bevel viewport border is added only when the OS name contains "Windows"; other
        // systems keep the scroll pane's default.
        if ((System.getProperty("os.name")).indexOf("Windows") > -1) {
	    disksp.setViewportBorder(new VThinBevelBorder());
	}
        disksp.setSize(diskviewSize.width, diskviewSize.height);
        diskpanel = new VmDiskViewPanel(selection, disksp, disktable, dgprops);

        disksp.add(diskpanel);
        disksp.getViewport().add(diskpanel);
        disksp.setHUnitIncrement(25);
        disksp.setVUnitIncrement(25);
	disksp.setBackground(color);
		

        setLayout(new BorderLayout());
		
	add(disksp, BorderLayout.CENTER);

	VxVmCommon.vup.addPreferenceListener(this);

	validate();
    }

    /**
     * The disk panel is validated first, then this container, and then the viewport, so each
     * layout pass sees sizes that have already been updated.
     */
    public void validation() {
	diskpanel.validation();
	validate();
	doLayout();
	disksp.getViewport().doLayout();
	updateUI();

    }

    /**
     * dgp must be non-null. The id and disk table are replaced before the panel is told, so
     * getOSType already sees the new group.
     */
    public void setDiskGroup(VmDiskGroup dgp) {

        dgid = dgp.getId();
        dgprops = dgp;
        disktable = dgprops.getAllDisks();
        diskpanel.setDiskGroup(dgp);
	validation();
    }

    public void setObserveObject(IData newobj) {
        diskpanel.setObserveObject(newobj);
    }

    public void setDisks(Vector disks) {

        // The group fields are cleared so that getOSType can fall back only on the disk list.
        dgid = null;
        dgprops = null;

        disktable = disks;

        diskpanel.setDisks(disks);
	validation();
    }

    public boolean isOpaque() {
        return true;
    }

    /**
     * For example, an empty disk list with a group set returns the group's type. An empty list
     * from setDisks returns -1.
     */
    public int getOSType() {
        if (disktable != null && disktable.size() > 0)
            return VxVmCommon.getOSType(
                (VmObject) disktable.elementAt(0));
        else if (dgprops != null) {
            return VxVmCommon.getOSType(dgprops);
        }
        return -1;
    }

    public void setIndependent() {
        if (diskpanel != null) {
            diskpanel.setIndependent();
        }
    }

    public void setDiskExpanded(boolean val) {
        if (val)
            diskpanel.expandAll();
        else
            diskpanel.collapseAll();

        disksp.getViewport().doLayout();
    }

    public void showVolumeDetailsInSubdisks() {
        diskpanel.showVolumeDetailsInSubdisks();
        disksp.getViewport().doLayout();
    }

    public void showFullVolumeInfo() {
        diskpanel.showFullVolumeInfo();
        disksp.getViewport().doLayout();
    }

    public void projectSubdiskToVolume() {
        diskpanel.projectSubdiskToVolume();
	validation();
    }

    public int print(Graphics graphics, PageFormat pf,
        int pi) {
        return diskpanel.print(graphics, pf, pi);
    }

    /**
     * Names other than these three are ignored. These calls skip the viewport re-layout that the
     * public methods of the same names perform.
     */
    public void preferenceChanged(PreferenceEvent event) {

        if ("diskViewSdVolumeMap".equals(event.getPreferenceName()))
            diskpanel.projectSubdiskToVolume();
        else if ("diskViewVolumeDetail".equals(event.getPreferenceName()))
            diskpanel.showVolumeDetailsInSubdisks();
        else if ("diskViewShowFullVolumeInfo".equals(event.getPreferenceName()))
            diskpanel.showFullVolumeInfo();


    }

    public void refreshView() {
        if (diskpanel != null)

            diskpanel.refreshView();
    }

    /**
     * After this call diskpanel is null. refreshView and setIndependent check for that, but most
     * other methods would throw.
     */
    public void cleanup() {
        VxVmCommon.vup.removePreferenceListener(this);
        frame = null;
        selection = null;
        if (diskpanel != null)
            diskpanel.cleanup();
        diskpanel = null;
        remove(disksp);
        disksp = null;
    }

    /**
     * Returns comp itself when it is already a VmDiskView. Otherwise it walks up the parents and
     * returns null at the top of the tree; comp must be non-null.
     */
    public static VmDiskView getVmDiskViewParent(Component comp) {

        Container p = null;
        Component cp = comp;
        if (cp instanceof VmDiskView)
            return (VmDiskView) cp;

        do {
            p = cp.getParent();
            cp = p;
            if (cp == null)
                return null;
        } while (!(cp instanceof VmDiskView));

        return (VmDiskView) cp;
    }

    public String dumpRepository() {
        StringBuffer sb = new StringBuffer();
        sb.append("Disk:\n");
        sb.append( diskpanel.dumpRepository() );
        return sb.toString();
    }

    public InternalDiskView(JFrame frame,
        VmObjectSelection selection, VmDiskGroup dgp) {

        this.frame = frame;
        this.selection = selection;
        this.dgid = dgp.getId();
        this.dgprops = dgp;
        this.disktable = dgprops.getAllDisks();

        buildView();
    }

    /**
     * dgid and dgprops stay null, so getOSType depends only on the first disk.
     */
    public InternalDiskView(JFrame frame,
        VmObjectSelection selection, Vector disktable) {
        this.frame = frame;
        this.selection = selection;
        this.disktable = disktable;
        buildView();
    }
}
