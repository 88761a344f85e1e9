/*
 * Reads a client extension's boolean InterfaceEnabled capability, returning false for a null
 * extension, a missing capability set, a missing property, or a value that is not a Bool.
 */
package vrts.ob.gui.utils;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.gui.extension.IClientExtension;

public class CapabilitiesUtility {

    public static boolean isInterfaceEnabled(IClientExtension ext) {
        if (ext == null)
            return false;
	PropertySet	ps = ext.getCapabilities();

	if (ps == null)
	    return false;

	Property p = ps.getProperty("InterfaceEnabled");
	if (p == null)
	    return false;

	Object o = p.getValue();

	if (o == null || !(o instanceof Bool))
	    return false;

	return ((Bool)o).booleanValue();
    }

}
