/*
 * Wraps a VoldiskGrid in a scroll pane and forwards matrix setup, expand and collapse, table
 * start-up and cleanup to it.
 */
package vrts.vxvm.ce.gui.voldisk;

import java.util.Vector;

import javax.swing.JScrollPane;

import vrts.common.preferences.event.PreferenceEvent;
import vrts.onegui.vm.menus.VoMenu;
import vrts.onegui.vm.util.VCleanup;
import vrts.onegui.vm.util.VUpdatePreferences;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.util.objects2.VmObject;

public class VoldiskScrollableTable
    extends JScrollPane
    implements VCleanup, VUpdatePreferences
{

    VoldiskGrid table;

    public
    VoldiskScrollableTable(VmObject root, Vector treePaths, VoMenu menu,
		           VmObjectSelection sel)
    {
	super();
	// The grid is built from the same arguments and becomes the viewport, so the pane scrolls it.
	table = new VoldiskGrid(root, treePaths, menu, sel);
	setViewportView(table);
    }

    public void
    configureMatrix()
    {
	table.configureMatrix();
    }

    public void
    collapseAllDisks()
    {
	table.collapseAllDisks();
    }

    public void
    expandAllDisks()
    {
	table.expandAllDisks();
    }

    public VoldiskTables
    startTables(VmObject root, Vector treePaths, boolean refreshCache)
    {
	return table.startTables(root, treePaths, refreshCache);
    }

    // implements VCleanUp
    public void
    cleanup()
    {
	table.cleanup();
	// With table null every forwarding method would throw, so cleanup must come last.
	table = null;
    }

    // implements VUpdatePreferences
    public void updatePreferences(PreferenceEvent event) {
    }
}
