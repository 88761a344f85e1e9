// Stand-in for the third-party grid toolkit's MlGridListener (only the members the project uses).
package fennelix.mct;

import java.util.EventListener;

public interface MlGridListener extends EventListener {
    void onGridEvent(MlGridEvent e);
}
