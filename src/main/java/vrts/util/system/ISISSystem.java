/*
 * Wraps the system group object found in the same container as the given data, and reports the
 * server platform by reading the VERSION property of that object's creator provider.
 */
package vrts.util.system;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;

public class ISISSystem extends VISISObject {

    public static final int WINDOWS_NT =0, SOLARIS=1, DYNIX_PTX = 2, HPUX=3, DEC=4,
        LINUX=5, AIX=6, UNKNOWN = 10;

    public int getServerVersion() {
	Property s;
	String res;

	// Matching is by prefix, so a VERSION such as "SunOS 5.8" yields SOLARIS; a missing property,
	// or a prefix not tested here, yields UNKNOWN.
	if ( (s = data.getCreatorProvider().getProperty("VERSION")) != null ) {
	    res = s.getValue().toString();
	    if(res.startsWith("Windows"))
		return WINDOWS_NT;
	    if(res.startsWith("SunOS"))
		return SOLARIS;
	    if(res.startsWith("AIX"))
		return AIX;
	    if(res.startsWith("Linux"))
		return LINUX;
	    if(res.startsWith("HP"))
		return HPUX;
	}
	return UNKNOWN;
    }

    public ISISSystem(IData input) throws InvalidTypeException {
        super(input);
        try {
            // The object held is the first VRTS_SystemGroup in the parent container, not the input
            // itself; an XError during this lookup is logged and not rethrown, so construction
            // still completes.
            data = (IData)input.getParentContainer().getObjects("VRTS_SystemGroup").elementAt(0);
            if (!data.getType().equals("VRTS_SystemGroup") )  throw new InvalidTypeException();
            setIData(data);
        }
        catch (XError er) {
            Bug.log(er);
        }
    }
}
