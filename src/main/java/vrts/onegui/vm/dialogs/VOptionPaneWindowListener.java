/*
 * The window listener that createDialog attaches to each VOptionPane dialog stores a null value
 * when the window closes and selects the pane's initial value on the first activation.
 */
package vrts.onegui.vm.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class VOptionPaneWindowListener
	extends WindowAdapter
{

	boolean gotFocus;
	private final VOptionPane optionPane;

	public final void windowClosing(WindowEvent we){
        optionPane.setValue(null);
	}

	public final void windowActivated(WindowEvent we) {
        // gotFocus limits selectInitialValue to the first activation, so later activations leave
        // focus where the user put it.
        if (!gotFocus) {
            optionPane.selectInitialValue();
            gotFocus = true;
        }
    }

	VOptionPaneWindowListener(VOptionPane op)
	{
        optionPane = op;
	    gotFocus = false;
	}
}
