/*
 * Opens a VmVolumeFrame for a selection of volumes, disks or disk groups. The frame is titled with
 * a resource pattern filled in with the host name of the first object. Each constructor turns its
 * input into either a single disk group in dg or a list in volumes, and picks the pattern in
 * basestr before it formats title. actionPerformed builds the frame from dg when dg is set and
 * otherwise from volumes and title; it looks up the parent frame only on first use.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.AbstractAction;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.gui.core.Environment;
import vrts.onegui.vm.widgets.VGuiFrame;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.objview.volview.VmVolumeFrame;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;

public class VolumeViewAction extends AbstractAction { 

	public static int ALL_VOLUMES=0;
	public static int SELECTED_VOLUMES = 1;
	public static int DISK_VOLUMES = 2;
	public static int DISKGROUPS = 3;

	private Vector volumes = new Vector();
	private VmDiskGroup dg = null;
	private String basestr = null;
	private String title = null;
	private int volview_type=SELECTED_VOLUMES;
	private VBaseFrame parent=null;
	

	public void actionPerformed (ActionEvent e) { 
		if(parent == null)
			parent = (VBaseFrame)Environment.getParentFrame();

		VGuiFrame fr = null;
		// A set dg takes priority, so volumes and title are not passed to the frame.
		if (dg != null) 
			fr = new VmVolumeFrame(parent, dg);
		else 
			fr = new VmVolumeFrame (parent, volumes, title);
		fr.setVisible(true);
	}

	public VolumeViewAction(Vector volumes, int volview_type) {
		// The one-argument constructor runs first and fills volumes or dg, and this one then
		// replaces basestr and title. For DISKGROUPS, two groups get the volumes pattern and one
		// group gets the group pattern; an unknown type also gets the volumes pattern.
		this(volumes);
		VmObject obj = (VmObject)volumes.elementAt(0);
		Object hname[] = new Object[1];
		hname[0] = VxVmCommon.getHostName(obj.getIData());
		this.volview_type = volview_type;
		if(volview_type == ALL_VOLUMES)
			this.basestr = VxVmCommon.resource.getText( "VmVolumeFrame_ALL_VOLUMES_TITLE");
		else if (volview_type == SELECTED_VOLUMES)
			this.basestr = VxVmCommon.resource.getText( "VmVolumeFrame_VOLUMES_TITLE");
		else if (volview_type == DISK_VOLUMES)
			this.basestr = VxVmCommon.resource.getText( "VmVolumeFrame_VOLUMES_DISKS_TITLE");
		else if (volview_type == DISKGROUPS) {
			if (volumes.size()>1)
				this.basestr = VxVmCommon.resource.getText( "VmVolumeFrame_VOLUMES_TITLE");
			else this.basestr = VxVmCommon.resource.getText( "VmVolumeFrame_DG_TITLE");
		} else {
			this.basestr = VxVmCommon.resource.getText( "VmVolumeFrame_VOLUMES_TITLE");
		}

		this.title = MessageFormat.format(basestr, hname);
	}

	// Builds the view from a list of volumes, disks or disk groups.
	public VolumeViewAction(Vector volumes) {
		super(VxVmCommon.resource.getText("VOLUME_VIEW_ID"));

		// The first object decides how the whole Vector is read. The disk and multi-group branches
		// cast every element, so a mixed Vector throws ClassCastException, and an empty one makes
		// elementAt throw.
		VmObject obj = (VmObject)volumes.elementAt(0);

		// If a disk is given as selected object, we get all its volumes and display all 

		if (obj instanceof VmDisk) {
			int num = volumes.size();
			for (int ii = 0; ii <num; ii++ ) {
				basestr = VxVmCommon.resource.getText("VmVolumeFrame_VOLUMES_DISKS_TITLE");
				VmDisk disk = (VmDisk)volumes.elementAt(ii);
 				// The volumes of every disk are appended with no duplicate check, so a volume on
 				// two listed disks can appear twice.
 				Vector v = disk.getVolumesOnDisk();
				int size = v.size();
				for(int i=0;i<size;i++)
					this.volumes.addElement(v.elementAt(i));
			}
		} else if (obj instanceof VmDiskGroup) {
			// this can be either a single object or objects belonging to 
			// same DG or multiple DGs
			int num = volumes.size();
			// Several groups are flattened into one volume list, while a single group is kept
			// whole in dg and volumes stays empty.
			if (num > 1) {
				for (int ii = 0;ii < num; ii++) { 
					Object o = volumes.elementAt(ii);
					VmDiskGroup vmdg = (VmDiskGroup)o; 
					basestr = VxVmCommon.resource.getText("VmVolumeFrame_VOLUMES_TITLE");
					volview_type = SELECTED_VOLUMES;
					Vector v = vmdg.getVolumes();
					int size = v.size();
					for(int i=0;i<size;i++)
						this.volumes.addElement(v.elementAt(i));
				}
			} else {
				basestr = VxVmCommon.resource.getText("VmVolumeFrame_DG_TITLE");
				volview_type = DISKGROUPS;
				this.dg = (VmDiskGroup)obj;
			}
		} else {
			// Any other object type is taken as volumes, and the caller's Vector is kept rather
			// than copied.
			this.volumes = volumes;
			if (basestr == null)
				basestr = VxVmCommon.resource.getText("VmVolumeFrame_VOLUMES_TITLE");
		}
		Object hname[] = new Object[1];
		hname[0] = VxVmCommon.getHostName(obj.getIData());
		this.title = MessageFormat.format(basestr, hname);
	}

	// Specific to individual disk objects.
	public VolumeViewAction(VmDisk disk) {
		super(VxVmCommon.resource.getText("VOLUME_VIEW_ID"));
		basestr = VxVmCommon.resource.getText("VmVolumeFrame_VOLUMES_DISKS_TITLE");
		this.volumes = disk.getVolumesOnDisk();
		Object hname[] = new Object[1];
		hname[0] = VxVmCommon.getHostName(disk.getIData());
		this.title = MessageFormat.format(basestr, hname);
	}

	// Shows the volumes of a single disk group.
	public VolumeViewAction(VmDiskGroup dg) {
		super(VxVmCommon.resource.getText("VOLUME_VIEW_ID"));
		Object hname[] = new Object[1];
		hname[0] = VxVmCommon.getHostName(dg.getIData());
		this.basestr = VxVmCommon.resource.getText("VmVolumeFrame_DG_TITLE");
		this.title = MessageFormat.format(basestr, hname);
		this.dg=dg;
	}
}
