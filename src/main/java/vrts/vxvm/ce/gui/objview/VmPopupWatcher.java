package vrts.vxvm.ce.gui.objview;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 *
 * Wait for mouse events that signal a need to display a popup menu
 *
 */
public class VmPopupWatcher implements MouseListener {

	/**
	 * Pop up a menu on a Windows right mouse click
	 *
	 * @param e <code>MouseEvent</code>
	 */
	public void mousePressed(MouseEvent e){

		int modifiers = e.getModifiers();
		// Same test as the box watcher: META_MASK must be set and the event must be the platform
		// popup trigger. Both press and release are checked for that reason.
		if( (modifiers & InputEvent.META_MASK) == InputEvent.META_MASK && e.isPopupTrigger() ) {
			popup.doPopup(e);
		}

	} //mousePressed

	/**
	 * Pop up a menu on a Windows right mouse click
	 *
	 * @param e <code>MouseEvent</code>
	 */
	public void mouseReleased(MouseEvent e){

		int modifiers = e.getModifiers();
		if( (modifiers & InputEvent.META_MASK) == InputEvent.META_MASK && e.isPopupTrigger() ) {
			popup.doPopup(e);
		}

	} //mouseReleased

	/**
	 * Override to do nothing
	 *
	 * @param e <code>MouseEvent</code>
	 */
	public void mouseExited(MouseEvent e){

	}

	/**
	 * Override to do nothing
	 *
	 * @param e <code>MouseEvent</code>
	 */
	public void mouseEntered(MouseEvent e){

	}

	/**
	 * Override to do nothing
	 *
	 * @param e <code>MouseEvent</code>
	 */
	public void mouseClicked(MouseEvent e){

	}

	//===============
	// Members
	//===============
	VmDoPopup popup;

	/**
	 * construct a PopupWatcher
	 *
	 * @param p <code>VmDoPopup</code>
	 */
	public VmPopupWatcher(VmDoPopup p){
       this.popup = p;
	} //VmPopupWatcher

}
