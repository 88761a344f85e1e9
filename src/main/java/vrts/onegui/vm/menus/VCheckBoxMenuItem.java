package vrts.onegui.vm.menus;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;

/**
 * A check box menu item made from an Action: it takes the Action's name, icon and enabled state
 * and follows later changes of the enabled state. The Action is not registered as a listener;
 * callers add it with addActionListener.
 */
public class VCheckBoxMenuItem extends JCheckBoxMenuItem {

    public VCheckBoxMenuItem(Action a) {
        // The Action's NAME must be a String and its SMALL_ICON an Icon, or the casts throw
        // ClassCastException.
        super((String) a.getValue(Action.NAME), (Icon) a.getValue(Action.SMALL_ICON));
        setEnabled(a.isEnabled());
        // Only "enabled" changes are followed, and later name or icon changes are not. The new
        // value must be a Boolean.
        a.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                if ("enabled".equals(e.getPropertyName()))
                    setEnabled(((Boolean) e.getNewValue()).booleanValue());
            }
        });
    }
}
