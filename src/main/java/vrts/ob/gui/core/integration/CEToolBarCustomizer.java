/*
 * Forwards a toolbar update to the IToolBarCustomizer of each interface entry in the shared
 * ExtensionArray, catching errors per entry so one failing extension does not stop the others.
 */
package vrts.ob.gui.core.integration;

import java.util.Iterator;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.IToolBarArea;
import vrts.ob.gui.extension.IToolBarCustomizer;
import vrts.ob.gui.extension.ToolBarCustomizerAdapter;
import vrts.ob.gui.utils.Debug;

public class CEToolBarCustomizer 
	extends ToolBarCustomizerAdapter {

    ExtensionArray m_extensions;

    public CEToolBarCustomizer(ExtensionArray extensions) {
		m_extensions = extensions;
    }
    
    public void update(IData data, IToolBarArea toolbar) {
		Iterator interfaces = m_extensions.getInterfaceIterator();
		while (interfaces.hasNext()) {
		    try {
				InterfacesForExtension interfacesObj = (InterfacesForExtension) interfaces.next();
				Vector v = interfacesObj.getInterfaces();
				IToolBarCustomizer adapter = (IToolBarCustomizer) interfacesObj.getExtensionObject(); 
				if ( Environment.debug ) Debug.write( "Requesting update toolbars from: " + adapter.getClass() );
				// A recorded interface list goes along as a third argument; entries without one
				// get the two-argument call.
				if ( v != null){
				    adapter.update(data, toolbar, v);
				}
				else {
				    adapter.update(data, toolbar);
				}
		    } catch (Exception e) {
		    	if ( Environment.debug ) Debug.write("Error in updating toolbars for extensions");
		    	Debug.write(e);										
		    }
		}
    }
}
