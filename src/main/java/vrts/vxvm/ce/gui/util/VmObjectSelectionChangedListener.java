/*
 * Callback that VmObjectSelection calls on each registered listener when its selection is changed.
 */
package vrts.vxvm.ce.gui.util;

import java.util.EventListener;

public interface VmObjectSelectionChangedListener extends EventListener {

    /**
     * The event's getType tells whether objects were added, removed, replaced or cleared.
     */
    public void selectionChanged( final VmObjectSelectionChangedEvent e );

}
