/*
 * Menu customizer whose update hooks return at once, so the menu bar and popup menus stay
 * unchanged for every subject.
 */
package vrts.sysdisk.ce;

import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.MenuCustomizerAdapter;

public class SysDiskMenuCustomizer extends MenuCustomizerAdapter {

    public void update (IData subject, JMenuBar menuBar) {
	return;
    }

    public void updatePopupMenu (IData subject, JPopupMenu popupMenu) {
	return;
    }
}
