/*
 * Builds a popup menu for a data object. If the object has a client extension with a menu
 * customizer, the customizer fills the menu first, and an enabled property action is always
 * appended last. A failure while customizing is logged only when debug warnings are on, and the
 * property entry still appears.
 */
package vrts.vxvm.ce.gui.util;

import javax.swing.Action;
import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.IMenuCustomizer;
import vrts.ob.gui.utils.Actions;
import vrts.util.Bug;

public class VmMenuUtil {
	public static JPopupMenu getCustomizedPopupMenu(IData data) {
		Integrator integrator = Integrator.getInstance();
		JPopupMenu menu = new JPopupMenu();
		try {
			IClientExtension extension = integrator.getClientExtension(data);
			if (extension != null) {
				IMenuCustomizer customizer = extension.getMenuHandler(data);
				if (customizer != null) {
					customizer.updatePopupMenu(data, menu);
				}
			}
		} catch (Exception e) {
			if (Bug.DEBUGWARN) {
				Bug.warn("Error updating object menu");
				Bug.stackTrace(e);
			}
		}

		// The separator is added only when the customizer left more than one component.
		if (menu.getComponentCount() > 1)
			menu.addSeparator();
		Action a = Actions.getPropertyAction(data);
		a.setEnabled(true);
		menu.add(a);

		return menu;
	}
}
