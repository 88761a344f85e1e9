package vrts.vxvm.ce.gui.widgets;

import java.util.Vector;

import vrts.vxvm.ce.util.treetable.VxVmVolumeTreeTableFilter;

/**
 * Tree-table-to-list chooser of volumes.
 */
public class VxVmVolumeTreeTable2ListPanel extends TreeTable2ListPanel {

    /**
     * @param showType show the layout column
     * @param showState show the state column
     * @param showLength show the size column
     */
    public VxVmVolumeTreeTable2ListPanel(Vector volumes, boolean showType, boolean showState,
					 boolean showLength) {
	// The filter built here decides which optional columns appear; the volume vector is handed to
	// it as given.
	super();
	create(new VxVmVolumeTreeTableFilter(volumes, showType, showState, showLength));
    }
}
