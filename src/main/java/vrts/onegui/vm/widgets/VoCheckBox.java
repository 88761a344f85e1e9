/*
 * A checkbox that turns Enter into the enclosing dialog's default action: when the box has focus
 * and Enter is pressed, it looks up its dialog, moves focus back to the default control and then
 * activates it. Every constructor registers the box as its own key listener, so this works
 * whichever way the box is built.
 */
package vrts.onegui.vm.widgets;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.Icon;

import vrts.common.ui.VCheckBox;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.util.VGuiUtil;

public class VoCheckBox extends VCheckBox implements KeyListener {

// ********************************************************
// java.awt.event.KeyListener implemented methods.
// ********************************************************

    public void keyPressed (KeyEvent evt) {
	// Only Enter is acted on, and only on key press; all other keys pass through unchanged.
	int code = evt.getKeyCode ();
	if (code == evt.VK_ENTER) {
	    // jumping out of this puppy.
	    Component c = VGuiUtil.getDefaultButtonParent (this);  // find dialog...
	    // Any parent that is not a VDialog, or no parent at all, leaves the Enter press with no
	    // dialog action. Focus is returned before the default is activated.
	    if ((c != null) &&
		    (c instanceof VDialog)) {
		((VDialog)c).returnFocusToDefault ();
		((VDialog)c).activateDefault ();
	    }
	}
    }




    public void keyReleased (KeyEvent e) {
    }





    public void keyTyped (KeyEvent e) {
    }



    public VoCheckBox () {
	super ();
	// Without this self-registration keyPressed would never be called for this box.
	this.addKeyListener (this);
    }



    public VoCheckBox (Icon icon) {
	super (icon);
	this.addKeyListener (this);
    }


    public VoCheckBox (Icon icon, boolean selected) {
	super (icon, selected);
	this.addKeyListener (this);
    }


    public VoCheckBox (String text) {
	super (text);
	this.addKeyListener (this);
    }


    public VoCheckBox (String text, boolean selected) {
	super (text, selected);
	this.addKeyListener (this);
    }


    public VoCheckBox (String text, Icon icon) {
	super (text, icon);
	this.addKeyListener (this);
    }


    public VoCheckBox (String text, Icon icon, boolean selected) {
	super (text, icon, selected);
	this.addKeyListener (this);
    }


}
