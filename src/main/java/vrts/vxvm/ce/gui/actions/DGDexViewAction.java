package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.AbstractAction;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.gui.core.Environment;
import vrts.onegui.vm.widgets.VGuiFrame;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.dex.Dex;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;

/** A class for "View in Dex" menu item
 */
public class DGDexViewAction extends AbstractAction {

	/** dexview_type of diskgroups **/
	public final static int DISKGROUPS = 0;

	/** dexview_type of selected diskgroup **/
	public final static int SELECTED_DG = 1;

	/** Data of diskgroup(s) to be displayed in Dex **/
	private Vector dispv;

	/** The string used to form window title */
	private String basestr = null;

	/** the title of the Dex frame */
	private String title = null;

	/** kind of view, DISKGROUPS or SELECTED_DG **/
	private int dexview_type = -1;

	private VBaseFrame parent = null;

	/** Opens the Dex frame */
	public void actionPerformed(ActionEvent ae) {

		// For selected diskgroups
		Object obj = dispv.elementAt(0);

		// set the parent for hierarchy
		if (parent == null) {
			// The parent frame is looked up once and then reused on later invocations.
			parent = (VBaseFrame) Environment.getParentFrame();
		}

		title = chooseTitle(obj, "DexFrame_DG_TITLE");

		VGuiFrame dexFrame = new Dex(title, parent, dispv);
		dexFrame.setVisible(true);
	}

	/** A function used to construct the string used in window title of dex gui,
	 *  depends which resource string we pick up in property file */
	public String chooseTitle(Object disp, String titlestr) {

		// An unknown dexview_type leaves basestr as it was, which is null on first use, and
		// MessageFormat.format then throws.
		switch (dexview_type) {
		case DISKGROUPS:

			basestr = VxVmCommon.resource.getText("VmDexFrame_DGS_TITLE");
			break;
		case SELECTED_DG:
			basestr = VxVmCommon.resource.getText("VmDexFrame_DG_TITLE");
			break;
		default:
			break;
		}

		// disp must be a VmObject, and its host name fills the {0} placeholder of the title
		// pattern.
		Object[] args = { VxVmCommon.getHostName(((VmObject) disp).getIData())};

		return MessageFormat.format(basestr, args);

	}


	/** All diskgroups view from one hostobject */
	public DGDexViewAction(Vector groups) {
		super(VxVmCommon.resource.getText("DG_DEX_VIEW_ID"));
		dexview_type = DISKGROUPS;
		dispv = groups;
	}

	/** Selected diskgroup view from navtree */
	public DGDexViewAction(VmDiskGroup dginfo) {
		super(VxVmCommon.resource.getText("DG_DEX_VIEW_ID"));
		dexview_type = SELECTED_DG;
		dispv = new Vector();
		dispv.addElement(dginfo);
	}
}
