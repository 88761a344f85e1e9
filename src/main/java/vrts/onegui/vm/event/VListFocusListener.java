package vrts.onegui.vm.event;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JList;

/**
 * Designed to listen on JList components.  When the list gains focus and
 * its model is not empty, an anchor or lead selection index that is unset
 * or beyond the size of the model is reset to 0.
 *
 */

public
class VListFocusListener 
extends FocusAdapter {

    public void focusGained(FocusEvent e) {
	JList list = (JList) e.getComponent();
	int size = list.getModel().getSize();
	if (size > 0) {
	    int anchor = 
		list.getSelectionModel().getAnchorSelectionIndex();
	    int lead =   
		list.getSelectionModel().getLeadSelectionIndex();
	    // An index equal to size is still out of range but is not reset here, because the check
	    // uses "> size".
	    if (anchor == -1 || anchor > size ||
		lead   == -1 || lead   > size) {
		list.getSelectionModel().setAnchorSelectionIndex(0);
		list.getSelectionModel().setLeadSelectionIndex(0);
	    }
	}
	// Repaints even when the model is empty, so the focus cue is redrawn either way.
	list.repaint();
    }

    public void focusLost(FocusEvent e) {
	JList list = (JList) e.getComponent();
	int size = list.getModel().getSize();
	// Repaints only when there is an anchor to draw; an empty list or an unset anchor is skipped.
	if (size > 0 && 
	    list.getSelectionModel().getAnchorSelectionIndex() != -1) {
	    list.repaint();
	}
    }
}
