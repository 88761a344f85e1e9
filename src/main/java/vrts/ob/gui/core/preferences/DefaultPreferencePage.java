/*
 * Supplies a blank panel implementing IPreferencePage. Its callbacks do nothing, its title,
 * tooltip and icon are null, and getComponent returns the panel itself, so subclasses override
 * only what they need.
 */
package vrts.ob.gui.core.preferences;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class DefaultPreferencePage
    extends JPanel
    implements IPreferencePage

{
    public DefaultPreferencePage() {
    }

    public void onOk() {

    }

    public void onReset() {

    }

    public void onSystemDefaults() {

    }

    public String getTitle() {
        return null;
    }

    public String getTooltip() {
        return null;
    }

    public Icon getIcon() {
        return null;
    }

    public JComponent getComponent() {
        return this;
    }
}
