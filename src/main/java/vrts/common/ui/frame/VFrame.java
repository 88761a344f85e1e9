/*
 * Contract for the application's frames: wait-cursor switching, iconify state, access to the
 * shared related-frame and registered-window Vectors, and title, location and bounds setters.
 */
package vrts.common.ui.frame;

import java.awt.Cursor;
import java.util.Vector;

public interface VFrame
{

    public abstract void setWaitCursor(boolean flag);

    public abstract Cursor getCurrentCursor();

    public abstract void iconify();

    public abstract void deIconify();

    public abstract boolean isIconified();

    public abstract Vector getRelatedFrames();

    public abstract Vector getRegisteredWindows();

    public abstract void setTitle(String s);

    public abstract void setLocation(int i, int j);

    public abstract void setBounds(int i, int j, int k, int l);
}
