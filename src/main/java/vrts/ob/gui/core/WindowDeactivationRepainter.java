/*
 * Window listener that asks for a repaint of the window each time it is deactivated. All other
 * window events are ignored.
 */
package vrts.ob.gui.core;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowDeactivationRepainter extends WindowAdapter {
	private final Controller m_controller;

	WindowDeactivationRepainter(Controller controller) {
		m_controller = controller;
	}

	public void windowDeactivated(WindowEvent e) {
		Window w = e.getWindow();
		w.repaint();
	}
}
