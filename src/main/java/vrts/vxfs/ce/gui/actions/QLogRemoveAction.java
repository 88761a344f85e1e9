/*
 * Removes the quick log from one volume after a yes/no confirmation that names the volume. On yes
 * it runs a configured remove operation and only logs a failure.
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
import vrts.vxfs.util.objects.VxQLogRemove;
import vrts.vxvm.ce.gui.actions.DefaultTaskAction;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * The remove Quick Log action.
 */

public class QLogRemoveAction
	extends DefaultTaskAction
{

	private VmVolume            volume = null;

	public QLogRemoveAction(
		VmVolume vol)
	{
		super(FSCommon.resource.getText("Remove_Quick_Log_ID"));
		volume = vol;
	}


	public void
	actionPerformed(
		ActionEvent e)
	{
		// volume is used without a null check, so the constructor must have been given one.
		String titleformat =
			FSCommon.getLocalizedDialogTitle("QLogRemoveAction_TITLE",
				volume.getIData());

		// The volume name fills the first placeholder of the localized message.
		Object[] msgargs = { volume.getName() };
		String message =
			MessageFormat.format(
				FSCommon.resource.getText("QLogRemoveAction_MESSAGE_ID"),
				msgargs);

		VBaseFrame frame =
			(VBaseFrame)Environment.getParentFrame();
		// Any answer other than yes, including closing the dialog, does nothing.
		if (JOptionPane.showConfirmDialog(
			frame, message, titleformat,
			JOptionPane.YES_NO_OPTION,
			JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {

			VmOperation op =
				new VxQLogRemove(volume);
			configureOperation(op);
			try {
				// A failure is logged and the user gets no message from here.
				op.doOperation();
			} catch (XError x) {
				// FALL THROUGH...should have some indication of error here
				Bug.log(x);
			}
		}

	}


}
