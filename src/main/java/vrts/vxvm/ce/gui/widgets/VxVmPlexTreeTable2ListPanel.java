/*
 * Offers the given plexes in a tree-table-to-list chooser, building the plex filter from the
 * vector and passing it to create.
 */
package vrts.vxvm.ce.gui.widgets;

import java.util.Vector;

import vrts.vxvm.ce.util.treetable.VxVmPlexTreeTableFilter;

/**
 * Tree-table-to-list chooser of plexes.
 */
public class VxVmPlexTreeTable2ListPanel extends TreeTable2ListPanel {

    public VxVmPlexTreeTable2ListPanel(Vector plexes) {
	super();
	create(new VxVmPlexTreeTableFilter(plexes));
    }
}
