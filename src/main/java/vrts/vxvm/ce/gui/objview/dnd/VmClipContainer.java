package vrts.vxvm.ce.gui.objview.dnd;

import vrts.vxvm.util.objects2.VmObject;

/**
 * This object contains the clipboard contents for drag and drop
 * It is global so that it can be accessed from any window.
 */

public class VmClipContainer {

    /**
     * A single shared slot, so a new drag replaces the contents of the previous one.
     */
    private static VmObject props;

    public static void  setContents(VmObject props){
	VmClipContainer.props = props;
    }
    public static VmObject getContents() {
	return VmClipContainer.props;
    }

}
