/*
 * Combines several IIcon handlers into one, where a later handler's icon or overlay replaces an
 * earlier one unless an earlier handler ends the search.
 */
package vrts.ob.gui.core.integration;

import java.util.Iterator;

import javax.swing.ImageIcon;

import vrts.ob.gui.extension.IIcon;
import vrts.ob.gui.extension.IconAdapter;

public class CEIcon extends IconAdapter {
    
    ExtensionArray m_extensions;

    public CEIcon(ExtensionArray extensions) {
		m_extensions = extensions;
    }

    public ImageIcon getIcon() {
    	ImageIcon ii = null;
    	Iterator i = m_extensions.getNoInterfaceIterator();
		while (i.hasNext()) {
		    IIcon icon = (IIcon) i.next();
		    ImageIcon a = icon.getIcon();
		    if (a != null) {
		    	ii = a;
				// An icon from a non-overrideable handler is final; for handlers A (overrideable),
				// B (not overrideable) and C, the result is B's icon.
				if(!icon.isOverrideable())
					break;
		    }
		}
		return ii;
    }

    public int getOverlay() {
    	int overlay = 0;
    	Iterator i = m_extensions.getNoInterfaceIterator();
		while (i.hasNext()) {
		    IIcon icon = (IIcon) i.next();
		    int a = icon.getOverlay();
		    // -1 stops the search and keeps the overlay found so far
		    if (a == -1) {
				break;
		    } else if (a != 0) {
		    	// Zero means no overlay and is skipped, so overlays 0, 5, 7 give 7.
		    	overlay = a;
		    }
		}
		return overlay;
    }

    public boolean isOverrideable() {
    	return false;
    }
}
