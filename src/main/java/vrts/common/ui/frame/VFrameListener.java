/*
 * Callbacks for a registered VFrame joining or leaving its shared window list.
 */
package vrts.common.ui.frame;

public interface VFrameListener
{

    public abstract void windowAdded(VFrame vframe);

    public abstract void windowRemoved(VFrame vframe);
}
