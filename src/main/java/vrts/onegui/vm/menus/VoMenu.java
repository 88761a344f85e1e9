package vrts.onegui.vm.menus;

import javax.swing.Action;

import vrts.common.ui.VMenu;

/**
 * The menu of the widget layer; it can also hold check box items made from Actions.
 */
public class VoMenu extends VMenu {

    public VoMenu() {
        super();
    }

    public VoMenu(String title) {
        super(title);
    }

    /**
     * Appends a check box item for the Action and returns it.
     */
    public VCheckBoxMenuItem addCheckBox(Action a) {
        // Each call makes a new item, so adding the same Action twice gives two items that both
        // follow its enabled state.
        VCheckBoxMenuItem item = new VCheckBoxMenuItem(a);
        add(item);
        return item;
    }
}
