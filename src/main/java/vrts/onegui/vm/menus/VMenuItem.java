package vrts.onegui.vm.menus;

import javax.swing.JMenuItem;

/**
 * The menu item of the widget layer.
 */
public class VMenuItem extends JMenuItem {

    /**
     * Behaves exactly as JMenuItem with this text.
     */
    public VMenuItem(String text) {
        super(text);
    }
}
