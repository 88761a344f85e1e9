/*
 * Starts an external explorer process on the folder for an object's data. The path starts as "c:",
 * is replaced by the DRIVE LETTER property plus a backslash when that property exists, and is then
 * replaced by the first mount point whenever any exist, so a mount point takes priority over the
 * drive letter.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;

public class ExploreAction extends AbstractAction {

	private IData obj;

	public void actionPerformed(ActionEvent e) {	
		try {

			String path     = "c:";
			Property p      = obj.getProperty("DRIVE LETTER");

			if(p != null) {
				String tmp  = p.getValue().toString();
                                // For example, a drive letter value of E: gives the path E:\ here.
                                tmp                 = tmp + "\\";
                                path                = tmp;
			}

                        // Check for Mount Points
                        Vector mountPoints      = VxVmCommon.getMountPoint(obj);
                        
                        if(mountPoints != null && mountPoints.size() > 0) {
                                String tmp      = (String) (mountPoints.elementAt(0));
                                path            = tmp;
                        }

                        // The path is empty only when the chosen mount point string is empty;
                        // explorer is then started with no argument.
                        if(path.length() > 0) {
                                Runtime.getRuntime().exec(new String[] { "explorer", path });
                        }
                        else {
                                Runtime.getRuntime().exec(new String("explorer"));
                        }

		}
		catch(Exception excp) {
			Bug.log(this, "failed to explore !");
			Bug.log(excp);
		}			
	}

	public ExploreAction(IData Obj, ImageIcon Icon) {
		super( VxVmCommon.resource.getText("EXPLORE_ID") );

		obj         = Obj;
	}

	public ExploreAction(IData Obj) {
		super( VxVmCommon.resource.getText("EXPLORE_ID") );

		obj         = Obj;
	}
}
