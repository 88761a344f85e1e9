package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.AbstractAction;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.gui.core.Environment;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voldisk.VoldiskView;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Class for performing the Actions associated with the
 * disk views of Volume(s) or DiskGroup(s).
 */

public class VolDiskViewAction extends AbstractAction {

    private Vector volumes = new Vector();
    private VmDiskGroup dg = null;
    private Vector dk = null;
    private Vector dgvector = new Vector();
    private String basestr = null;
    private String title = null;
    private int    volview_type = 1;
    private VBaseFrame parent = null;

    /**
     * Opens one VoldiskView per disk group in dgvector when dg is unset, otherwise a single view
     * for dg.
     */
    public void actionPerformed(ActionEvent event) {
        int length = 0;
        // xxx we need some kind of generic "parent frame"
	if (parent == null)
	    parent = (VBaseFrame)Environment.getParentFrame();

	// open a VoldiskView for each disk group, or for the single
	// disk group if one was given
 	if ( dg == null ) {
	    // multiple DiskGroups are passed in dgvector
	   length = dgvector.size();
	   for (int i = 0; i < length; i++) {
 	       VmDiskGroup dDG =  (VmDiskGroup) dgvector.elementAt(i);
	       new VoldiskView(dDG, dk, parent).setVisible(true);
	   }
	} else
	   new VoldiskView(dg, dk, parent).setVisible(true);
    }

    /**
     * The first element decides the mode. Several disk groups collect all of their volumes; one
     * disk group sets dg; anything else is treated as a list of volumes, and dg is the first
     * volume's disk group. The vector must be non-empty.
     */
    public VolDiskViewAction(Vector vector) {
        super(VxVmCommon.resource.getText("VolDiskView_ID"));
        VmDiskGroup dDG;
	int length;
	VmObject v_object = (VmObject) vector.elementAt(0);
	String hname = VxVmCommon.getHostName(v_object.getIData());
	String []args = { hname };

	// The caller's Vector is kept by reference, not copied.
	dgvector = vector;

	if (v_object instanceof VmDiskGroup) {
	   if ((length = dgvector.size()) > 1 ) {
	       // multiple diskgroups selected
	       for (int i = 0; i < length; i++) {
 	       	   dDG =  (VmDiskGroup) dgvector.elementAt(i);
               	   // The same title key is reloaded on every pass of the loop; the last value
               	   // wins.
               	   basestr = VxVmCommon.resource.getText("VmVolumeFrame_VOLUMES_TITLE");
	           // append all volumes in each DG for VolumeFrame view
		   Vector vDisk = dDG.getVolumes();
	           int iSize =  vDisk.size();
		   for (int j=0; j < iSize; j++)
		 	volumes.addElement(vDisk.elementAt(j));
	       }
	   } else {
	       // single DG object specified
               basestr = VxVmCommon.resource.getText("VmVolumeFrame_DG_TITLE");
               dg = (VmDiskGroup) v_object;
	   }
	} else {
	   // volumes then shares the caller's Vector, and dgvector is that same Vector.
	   volumes = dgvector;
	   // the view shows the disk group that holds the volumes
	   dg = ((VmVolume) v_object).getDiskGroup();
	   // basestr is always null at this point in a new instance, so the volumes title is always
	   // chosen.
	   if (basestr == null)
               basestr = VxVmCommon.resource.getText("VmVolumeFrame_VOLUMES_TITLE");
	}
	title = MessageFormat.format(basestr, args);
    }


    /**
     * This constructor uses resource key "VoldiskView_ID", which differs in case from
     * "VolDiskView_ID" used by the Vector constructor.
     */
    public VolDiskViewAction(VmDiskGroup dDG) {

        super(VxVmCommon.resource.getText("VoldiskView_ID"));

	basestr = VxVmCommon.resource.getText("VmVolumeFrame_VOLUMES_DISKS_TITLE");
	dg = dDG;
	String hname = VxVmCommon.getHostName(dg.getIData());
	String []args = { hname };
	title = MessageFormat.format(basestr, args);
    }
}
