/*
 * Container listener that, whenever a JMenu is added to the watched container, reduces its top and
 * bottom margins by two pixels each. Other added children are left unchanged.
 */
package vrts.ob.gui.core;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;

import javax.swing.AbstractButton;
import javax.swing.JMenu;

class MenuMarginTrimmer extends ContainerAdapter {
	private final Controller m_controller;

	MenuMarginTrimmer(Controller controller) {
		m_controller = controller;
	}

	public void componentAdded(ContainerEvent e) {
		Component c = e.getChild();

		if (c instanceof JMenu) {
			AbstractButton menu = (JMenu) c;
			Insets margin = menu.getMargin();
			// Every add event trims again, so a menu that is removed and added back loses two more
			// pixels each time.
			margin.top += -2;
			margin.bottom += -2;
			menu.setMargin(margin);
		}
	}
}
