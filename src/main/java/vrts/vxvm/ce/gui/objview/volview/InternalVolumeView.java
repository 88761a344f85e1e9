/*
 * Shows a disk group's volumes, or a given volume list, in a VmVolumeViewPanel inside a scroll
 * pane that always shows both scrollbars. Both constructors store the selection and volume list,
 * then call buildView, which builds the pane only when a disk group id or a volume list exists.
 * setVolumes and setDiskGroup pass new content to volpanel and then force a relayout through
 * validation. buildView registers the panel as a preference listener, and cleanup removes it and
 * cleans up volpanel.
 */
package vrts.vxvm.ce.gui.objview.volview;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;

import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.common.ui.border.VThinBevelBorder;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.objview.VxBoxRepository;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;

// Internal class so we only have one location
// for Volumes that is scrollable.

class InternalVolumeView extends JPanel implements PreferenceListener {
	private VmVolumeViewPanel volpanel;
	private JPanel pdis;
	private VScrollPane volsp;
	private JFrame frame;
	private VxObjID dgid;
	private VmDiskGroup dgprops;
	private Vector voltable = null;
	private VmObjectSelection selection;
	private Dimension volumeviewSize;

	private VxBoxRepository repository = VxBoxRepository.getRepository();

	private final void buildView() {
		// Read before the early return, so the size is set even when no view is built; it later
		// sizes the scroll pane.
		volumeviewSize = (Dimension) VxVmCommon.vup.get("diskViewSize");

		// Returning here leaves volsp and volpanel null, and most other methods dereference them,
		// so callers need a disk group or a non-null list.
		if (dgid == null && voltable == null)
			return;

		Color cg = (Color) VxVmCommon.vup.get("background");
		setBackground(cg);

		// Vertical and horizontal scrollbar policies
		volsp = new VScrollPane(VScrollPane.VERTICAL_SCROLLBAR_ALWAYS, VScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

		// The bevel viewport border is added only when os.name contains "Windows".
		if (System.getProperty("os.name").indexOf("Windows") > -1)
			volsp.setViewportBorder(new VThinBevelBorder());
		volsp.setSize(volumeviewSize.width, volumeviewSize.height);
		volpanel = new VmVolumeViewPanel(selection, volsp, voltable, dgprops);
		volsp.add(volpanel);
		// An AWT component has one parent at a time, so adding it to the viewport last makes the
		// viewport its parent and volpanel the scrolled view.
		volsp.getViewport().add(volpanel);

		// Each scroll unit moves 25 pixels in either direction.
		volsp.setHUnitIncrement(25);
		volsp.setVUnitIncrement(25);
		volsp.setBackground(cg);
		setLayout(new BorderLayout());
		add(volsp, BorderLayout.CENTER);

		// preferenceChanged is empty, so this registration stays until cleanup removes it.
		VxVmCommon.vup.addPreferenceListener(this);

		this.validate();
	}

	/**
	 * validate alone may defer layout, so the panel and the viewport are laid out at once to show
	 * resized volume boxes right away.
	 */
	public void validation() {
		this.validate();
		this.doLayout();
		volsp.getViewport().doLayout();
	}

	public int print(Graphics g, PageFormat pf, int pageIndex) {
		return volpanel.print(g, pf, pageIndex);
	}

	public InternalVolumeView(JFrame f, VmObjectSelection s, Vector vt) {
		frame = f;
		selection = s;
		voltable = vt;
		buildView();
	}

	public InternalVolumeView(JFrame f, VmObjectSelection s, VmDiskGroup dgp) {
		frame = f;
		selection = s;
		dgid = dgp.getId();
		dgprops = dgp;
		voltable = dgprops.getVolumes();

		buildView();
	}

	public void setVolumes(Vector vt) {
		// Clearing the disk group fields leaves the view backed only by the given list.
		dgid = null;
		dgprops = null;
		voltable = vt;
		volpanel.setVolumes(vt);
		validation();
	}

	public void setDiskGroup(VmDiskGroup dgp) {
		dgid = dgp.getId();
		dgprops = dgp;
		voltable = dgprops.getVolumes();
		// As in setVolumes, the new disk group is passed to volpanel before the relayout.
		volpanel.setDiskGroup(dgp);
		validation();
	}

	public boolean isOpaque() {
		return true;
	}

	/**
	 * Needs a non-empty voltable, because elementAt(0) throws ArrayIndexOutOfBoundsException on an
	 * empty list.
	 */
	int getOSType() {
		// The os type is inferred from the first volume.
		return VxVmCommon.getOSType((VmObject) voltable.elementAt(0));
	}

	public void setVolumeExpanded(boolean expanded) {
		if (expanded == true)
			volpanel.expandAll();
		else
			volpanel.collapseAll();
		// Expanding or collapsing changes the boxes' sizes, so the viewport is laid out again.
		volsp.getViewport().doLayout();
	}

	/** PreferenceListener methods **/
	public void preferenceChanged(PreferenceEvent e) {
	}

	public void cleanup() {
		VxVmCommon.vup.removePreferenceListener(this);
		if (volpanel != null) {
			volpanel.cleanup();
		}
	}

	// Walk through the parentage tree until we find
	// a VmVolumeView or get NULL.
	public static VmVolumeView getVmVolumeViewParent(Component c) {
		// The check starts with c itself, so a VmVolumeView passed in is returned directly; c must
		// not be null.
		Component parent = c;

		if (parent instanceof VmVolumeView) {
			return (VmVolumeView) parent;
		} else {
			while ((parent = parent.getParent()) != null) {
				if (parent instanceof VmVolumeView) {
					return (VmVolumeView) parent;
				}
			}
		}
		return null;
	}

	public String dumpRepository() {
		StringBuffer sb = new StringBuffer();
		// The dump is the volume panel's repository text under a "Volume:" header line.
		sb.append("Volume:\n");
		sb.append(volpanel.dumpRepository());
		return sb.toString();
	}
}
