package vrts.vxvm.ce.gui.widgets;

import vrts.ob.ci.dom.IData;
import vrts.vxvm.ce.util.treetable.VxVmStatTreeTableFilter;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * Tree-table-to-list chooser of the objects whose statistics are collected.
 */
public class VxVmStatTreeTable2ListPanel extends TreeTable2ListPanel {

    public VxVmStatTreeTable2ListPanel(IData host) {
	super();
	VxVmStatTreeTableFilter filter = new VxVmStatTreeTableFilter(host);
	// The host's disk groups, disks and volumes are all offered.
	filter.addChildren(VmObjectFactory.getDiskGroups(host), VmObjectFactory.getDisks(host), VmObjectFactory.getVolumes(host));
	create(filter);
    }

    /**
     * @param selectionStart true to offer objects for starting collection, false for stopping it
     */
    public VxVmStatTreeTable2ListPanel(IData host, boolean selectionStart) {
	super();
	// Same objects; the filter is told whether they are for starting or stopping collection.
	VxVmStatTreeTableFilter filter = new VxVmStatTreeTableFilter(host, selectionStart);
	filter.addChildren(VmObjectFactory.getDiskGroups(host), VmObjectFactory.getDisks(host), VmObjectFactory.getVolumes(host));
	create(filter);
    }
}
