/*
 * Close action that hides and then disposes the JFrame it was built with. Its label comes from the
 * resource bundle.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;

import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;

public class FrameCloseAction extends AbstractAction {
    JFrame frame;	
	
    public void actionPerformed(ActionEvent e) {
	try {
	    frame.setVisible(false);
	    frame.dispose();
	}
	catch(Exception ex) {
	    Bug.log(ex);
	}
    }

    public FrameCloseAction(JFrame frame) {
	super( VxVmCommon.resource.getText("CLOSE") );
	this.frame = frame;
    }

}
