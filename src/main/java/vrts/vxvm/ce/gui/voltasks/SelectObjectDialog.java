/*
 * Shows a selection dialog around a tree-table-to-list widget and reports the result to a
 * BrowseAbs: OK passes the chosen objects and Cancel passes an empty vector. The constructor sizes
 * the table, names its panes, takes its title from the browse object, and ends by showing the
 * dialog.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.TreeTable2ListPanel;

public class SelectObjectDialog  extends VDialog {

    private IData currentIData;
    private Vector displayList;
    private SelectObjectPanel selectObjectPanel;
    private BrowseAbs browse; 
    private TreeTable2ListPanel table;

    public Vector getSelectedObjects() {
        return selectObjectPanel.getSelectedObjects();
    }

    protected void okAction( ActionEvent e ) {
        // The chosen objects are handed to browse before the parent class closes the dialog.
        browse.setSelectedObjects(getSelectedObjects());
        super.okAction(e);
    }

    protected void cancelAction( ActionEvent e ) {
        // Cancel reports an empty vector, so browse receives no selection.
        browse.setSelectedObjects(new Vector());
        super.cancelAction(e);
    }

    protected void helpAction( ActionEvent e )
    {
        VxVmCommon.showDocument( "ChangeLayoutDialog", this );
    }

    public void dispose()
    {
        // In debug-finalize mode the class and component name are logged before the panel
        // reference is dropped.
        if( Bug.DEBUGFINALIZE )
	    Bug.finalize(new StringBuffer().append("Dispose: ").append(
                getClass().getName()).append("[").append(getName()).append(
                    "]").toString());
        selectObjectPanel = null;
        super.dispose();
    }

    public SelectObjectDialog( VBaseFrame frame,  BrowseAbs browse,
                               IData currentIData, TreeTable2ListPanel table )
    {  
        // The title given here is replaced by browse.getTitle() just before the dialog is shown.
        super( frame, 
               VxVmCommon.resource.getText("SelectDiskDialog_Select_Disk_ID"), 
               true, true );

        this.browse = browse;
        this.currentIData = currentIData;
        this.table = table;
        this.table.setPreferredSize( new Dimension(550, 300) );

        // The table, sized to 550 by 300, becomes the dialog's content through this panel, and
        // getSelectedObjects reads from the same panel.
        selectObjectPanel = new SelectObjectPanel(this.table);

        VActionPanel actionPanel = new VActionPanel(true, false, false, 
                                                    true,false, true );

	this.table.setLeftPaneName(
            VxVmCommon.resource.getText( "AVAILABLE_VOLUME_LIST" ) );
	this.table.setLeftPaneDescription(
            VxVmCommon.resource.getText( "AVAILABLE_VOLUME_LIST_DESCR" ));
	this.table.setRightPaneName(
            VxVmCommon.resource.getText( "SELECTED_VOLUME_LIST" ));
	this.table.setRightPaneDescription(
            VxVmCommon.resource. getText( "SELECTED_VOLUME_LIST_DESCR" ));

        setVActionPanel( actionPanel );
        setVContentPanel( selectObjectPanel );

        setTitle(this.browse.getTitle());
        // pack and setVisible come last, so every component and pane name is in place before the
        // dialog is laid out and shown.
        pack();
        setVisible( true );

    }

}
