/*
 * Passes a status bar update to each distinct extension of the shared ExtensionArray in stored
 * order. Every extension must implement IStatusBarCustomizer, and since nothing is caught, a
 * failing cast or update stops the rest.
 */
package vrts.ob.gui.core.integration;

import java.util.Iterator;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.StatusBar;
import vrts.ob.gui.extension.IStatusBarCustomizer;
import vrts.ob.gui.extension.StatusBarCustomizerAdapter;

public class CEStatusBarCustomizer extends StatusBarCustomizerAdapter {

    ExtensionArray m_extensions;

    public CEStatusBarCustomizer(ExtensionArray extensions) {
		m_extensions = extensions;
    }
    
    public void update(IData data, StatusBar statusBar) {
		Iterator iter = m_extensions.getNoInterfaceIterator();
		while (iter.hasNext()) {
		    IStatusBarCustomizer customizer = (IStatusBarCustomizer) iter.next();
		    customizer.update(data, statusBar);
		}
    }
}
