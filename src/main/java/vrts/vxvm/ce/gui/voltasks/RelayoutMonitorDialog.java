/*
 * Shows a volume relayout's progress in a RelayoutStatusPanel built from the volume, its progress
 * task and an optional layout task listener. Closing the dialog or disposing it first runs the
 * panel's cleanup, then the superclass handling. The constructor also shows and positions the
 * dialog.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmVolume;

public class RelayoutMonitorDialog extends VDialog
{
    /**
     * Set only in the full constructor; cancelAction and dispose both call its cleanup.
     */
    private RelayoutStatusPanel        cp;
    private ChangeVolLayoutDialog      dialog;
    private VmVolume                   volume;
    private VmDiskGroup                dg;
    private VmProgress                 progressTask;


    /**
     * Repaints the action panel and the info area.
     */
    public void refresh()
    {
        getVActionPanel().repaint();
        getInfoArea().repaint();
    }


    protected void cancelAction(ActionEvent e)
    {
        cp.cleanup();
        super.cancelAction(e);
    }

    protected void helpAction(ActionEvent e)
    {

        setWaitCursor(true);
        VxVmCommon.showDocument("RelayOutStatusDialog");
        setWaitCursor(false);
    }

    public void dispose()
    {
        cp.cleanup();
        super.dispose();
    }


    public RelayoutMonitorDialog( VBaseFrame frame, ChangeVolLayoutDialog dialog,
                                  VmVolume volume, VmProgress progress )
    {
        // Passes a null listener, which the status panel then receives.
        this(frame, dialog, volume, progress, null);
    }


    public RelayoutMonitorDialog (VBaseFrame frame,
                                  ChangeVolLayoutDialog dialog,
                                  VmVolume volume, VmProgress progress,
                                  LayoutTaskListener layoutTaskListener)
    {
        super(frame,
              VxVmCommon.resource.getText("RelayoutMonitorDialog_TITLE"),
              false, true);
        this.dialog       = dialog;
        this.volume       = volume;
	this.progressTask = progress;
        // The volume must be non-null, since it is dereferenced here and for the title.
        dg = this.volume.getDiskGroup();

        setTitle(VxVmCommon.getLocalizedDialogTitle("RelayoutMonitorDialog_TITLE", this.volume.getIData()));

        VActionPanel ap = new VActionPanel(false, false, false, true, false, true);
        // The cancel button is relabelled as Close, so closing the monitor goes through
        // cancelAction and the panel cleanup.
        ap.setCancelLabel(VxVmCommon.resource.getText("VmDiskConsoleMenu_CLOSE"));

        setVActionPanel(ap);

        cp = new RelayoutStatusPanel(this, this.volume, this.progressTask, layoutTaskListener);
        setVContentPanel(cp);

        // The dialog is made visible before upperLeft positions it.
        setVisible(true);
        upperLeft();
    }
}
