/*
 * Passes a view update to each distinct extension of the shared ExtensionArray in stored order,
 * logging and skipping any that fails.
 */
package vrts.ob.gui.core.integration;

import java.util.Iterator;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.CustomizeAdapter;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.utils.Debug;

public class CEViewCustomizer extends CustomizeAdapter {

	ExtensionArray m_extensions;

	public CEViewCustomizer(ExtensionArray extensions) {
		m_extensions = extensions;
	}

	public void update(IData data, Object obj) {
		Iterator iter = m_extensions.getNoInterfaceIterator();
		while (iter.hasNext()) {
		    try {
				// A non-ICustomize extension fails this cast inside the try, so it is logged and
				// skipped too.
				ICustomize adapter = (ICustomize) iter.next();
				if ( Environment.debug ) Debug.write( "Requesting update for view customizer from: " + adapter.getClass() );
				adapter.update(data, obj);
		    } catch (Exception e) {
		    	if ( Environment.debug ) Debug.write("Error in updating view customizers for extensions");
		    	Debug.write(e);										
		    }
		}
	}
}
