/*
 * Single callback through which a status event reaches a listener, which answers with a boolean.
 */
package horst.webwindow.event;

import java.util.EventListener;

public interface HTMLPaneStatusListener
    extends EventListener
{
    public boolean statusChanged (HTMLPaneStatusEvent event);
}
