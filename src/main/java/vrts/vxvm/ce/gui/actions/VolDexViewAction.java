/*
 * Opens a Dex frame over a list of volumes, with a title built from the host name of the first
 * element. Each constructor sets the title mode. The Vector form uses VOLUMES, and the
 * single-volume form wraps the volume in a new one-element vector and uses SELECTED_VOL.
 * actionPerformed looks up the parent frame on its first call, builds the title through
 * chooseTitle and shows the frame with the whole vector.
 */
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
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmVolume;

public class VolDexViewAction extends AbstractAction {

    public static final int VOLUMES = 0;
    public static final int SELECTED_VOL = 1;
    private Vector dispv;

    private String basestr = null;
    private String title = null;
    private int    dexview_type = -1;
    private VBaseFrame parent = null;

    public void actionPerformed(ActionEvent event) {
        // call the Dex frame here with the list of VmObject(s)

	Object v_object = dispv.elementAt(0);
	VGuiFrame dexframe = null;

        // xxx we need some kind of generic "parent frame"
	if (parent == null)
	    parent = (VBaseFrame)Environment.getParentFrame();
 
	// chooseTitle does not read its second argument; the text key comes from dexview_type instead.
	title = chooseTitle(v_object, "DexFrame_VOL_TITLE");
	dexframe = new Dex(title, parent, dispv);
	dexframe.setVisible(true);
    }

    /**
     * The object must be a VmObject, since its data supplies the host name that fills the {0} slot
     * of the chosen resource text.
     */
    public String chooseTitle(Object o, String fid) {
 	VmObject v_object = (VmObject) o;
	String title = null;
 	String hname = VxVmCommon.getHostName(v_object.getIData());
	String []args = { hname };

	switch (dexview_type) {
	case VOLUMES:
	    basestr = VxVmCommon.resource.getText("VmDexFrame_VOLS_TITLE");
	    break;
	case SELECTED_VOL:
	    basestr = VxVmCommon.resource.getText("VmDexFrame_VOL_TITLE");
	    break;
	}
	title = MessageFormat.format(basestr, args);
 	return title;
    }


    public VolDexViewAction(Vector dispv) {
        super(VxVmCommon.resource.getText("VOL_DEX_VIEW_ID"));

	dexview_type = VOLUMES;
	this.dispv = dispv;
    }


    public VolDexViewAction(VmVolume vol) {

        super(VxVmCommon.resource.getText("VOL_DEX_VIEW_ID"));

	dexview_type = SELECTED_VOL;
	dispv = new Vector();
	dispv.addElement(vol);
    }
}
