/*
 * Callback contract through which Tree2ListEvent notifications are delivered via listChanged.
 */
package vrts.onegui.vm.event;

import java.util.EventListener;

public
interface Tree2ListListener
extends EventListener {

    public void listChanged(Tree2ListEvent event);
}
