/*
 * Disables the quick log of one file system after a yes/no confirmation that names its raw device.
 * On yes it runs a configured disable operation, which is told to update either the cluster
 * resources or the fstab, depending on whether the file system is clustered.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.JOptionPane;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.util.Bug;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxQLogDisable;
import vrts.vxvm.ce.gui.actions.DefaultTaskAction;

/**
 * The disable Quick Log action.
 */

public class QLogDisableAction
	extends DefaultTaskAction
{

	private VxFileSystem        filesystem = null;

	public QLogDisableAction(
		VxFileSystem fs)
	{
		super(FSCommon.resource.getText("Disable_Quick_Log_ID"));
		filesystem = fs;
	}

	public void
	actionPerformed(
		ActionEvent e)
	{
		// filesystem is used without a null check, so the constructor must have been given one.
		String titleformat =
			FSCommon.getLocalizedDialogTitle("QLogDisableAction_TITLE",
				filesystem.getIData());

		// The raw device name fills the first placeholder of the localized message.
		Object[] msgargs = { filesystem.getRaw_device() };
		String message =
			MessageFormat.format(
				FSCommon.resource.getText("QLogDisableAction_MESSAGE_ID"),
				msgargs);

		VBaseFrame frame =
			(VBaseFrame)Environment.getParentFrame();
		// Any answer other than yes, including closing the dialog, does nothing.
		if (JOptionPane.showConfirmDialog(
			frame, message, titleformat,
			JOptionPane.YES_NO_OPTION,
			JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {

			VxQLogDisable op =
				new VxQLogDisable(filesystem);
			configureOperation(op);
			try {
				// Only one of the two update flags is set on each run.
				if (filesystem.isCluster()) {
					op.setUpdate_cluster_resources(true);
				} else {
					op.setUpdate_fstab(true);
				}
				op.doOperation();
			} catch (XError x) {
				// A failure is only logged.
				Bug.log(x);	// FALL THROUGH
			}
		}
	}


}
