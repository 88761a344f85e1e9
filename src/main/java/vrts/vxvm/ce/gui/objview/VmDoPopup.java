package vrts.vxvm.ce.gui.objview;

import java.awt.event.MouseEvent;

/**
 * An VmDoPopup interface.
 *
 *
 */

public interface VmDoPopup{

	/**
	 * Show Popup Menu
	 *
	 * @param m <code>MouseEvent</code>.
	 */
	public abstract void doPopup(MouseEvent m);

}//VmDoPopup
