package vrts.onegui.vm.menus;

import javax.swing.JMenuBar;

/**
 * The menu bar of the widget layer.
 */
public class VMenuBar extends JMenuBar {

    /**
     * Behaves exactly as JMenuBar.
     */
    public VMenuBar() {
        super();
    }
}
