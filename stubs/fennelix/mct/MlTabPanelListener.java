// Stand-in for the third-party grid toolkit's MlTabPanelListener (only the members the project uses).
package fennelix.mct;

import java.util.EventListener;

public interface MlTabPanelListener extends EventListener {
    void onTabSelect(MlTabPanelEvent e);
}
