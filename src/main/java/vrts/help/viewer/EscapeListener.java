package vrts.help.viewer;

import java.awt.Window;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;

/**
 * Closes the window it is added to when the Escape key is pressed.
 */
class EscapeListener extends KeyAdapter
{
	public void keyPressed(KeyEvent ke)
	{
		if (ke.getKeyCode() != KeyEvent.VK_ESCAPE)
			return;
		// Works whether it was added to the window itself or to any component inside it.
		// Components outside a window are ignored.
		Window w = (ke.getComponent() instanceof Window) ? (Window) ke.getComponent()
				: SwingUtilities.getWindowAncestor(ke.getComponent());
		if (w != null)
			w.dispose();
	}
}
