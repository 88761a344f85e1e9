/*
 * Swing action that opens the rename dialog for an enclosure, labelled from the resource bundle.
 * Whether built from one enclosure or a vector, only the first entry is renamed, and an empty
 * vector throws at elementAt(0).
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.gui.core.Environment;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.encltasks.VmRenameEnclosureDialog;
import vrts.vxvm.util.objects2.Enclosure;

public class EnclosureRenameAction extends AbstractAction {

	private Vector		enclosures = new Vector();

	public void actionPerformed(ActionEvent e) {
		Enclosure 					target 	= (Enclosure) (enclosures.elementAt(0));
		// The enclosure's current name serves as the dialog title.
		String 						title 	= target.getName();		
		VBaseFrame 					owner 	= (VBaseFrame) Environment.getParentFrame();
		VmRenameEnclosureDialog 	dlg 	= new VmRenameEnclosureDialog(owner, title, target);
		dlg.setVisible(true);
	}

	public EnclosureRenameAction(Enclosure enclosure) {
		super( VxVmCommon.resource.getText("EnclosureRenameAction_TITLE_ID") );
		enclosures.add(enclosure);
	}

	public EnclosureRenameAction(Vector Enclosures) {
		super( VxVmCommon.resource.getText("EnclosureRenameAction_TITLE_ID") );
		enclosures = Enclosures;
	}

}
