/*
 * Callbacks for the pointer entering or leaving a link and for a click on it; only the click
 * callback returns a value.
 */
package horst.webwindow.event;

import java.util.EventListener;

public interface LinkListener
    extends EventListener
{
    public void mouseEnteredLink (LinkEvent event);
    public void mouseExitedLink (LinkEvent event);
    public boolean linkClicked (LinkEvent event);
}
