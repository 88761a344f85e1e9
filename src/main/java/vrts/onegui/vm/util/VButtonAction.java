package vrts.onegui.vm.util;

import java.awt.event.ActionEvent;

/**
 * Receives the presses of the buttons of a VActionPanel, together with the action of the button.
 */
public interface VButtonAction {

    /**
     * constant is one of the VAction constants; compare it with ==.
     */
    void buttonAction(ActionEvent e, VAction constant);
}
