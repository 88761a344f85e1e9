package vrts.vxvm.util;

import java.awt.datatransfer.DataFlavor;

/**
 *  <code>VmDataFlavor</code> class extends <code>DataFlavor</code> and
 *  holds data transfer details.
 */

public class VmDataFlavor extends DataFlavor {

    // VxObjID flavor
    public static final VmDataFlavor VxObjIDFlavor = createVxObjIDFlavor();

    /**
     * Holds the loaded VxObjID class so createVxObjIDFlavor loads it only when this is still null.
     */
    private static Class cachedVxObjIDClass;

    static Class loadClass(String name){

        try{
            return(Class.forName(name));
        }catch(ClassNotFoundException cnfe){
            // Turns a missing class into an Error, so static initialisation of VxObjIDFlavor fails
            // hard if vrts.ob.ci.lang.dom.VxObjID is not on the classpath.
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
    
    /**
     *  Creates the data transfer flavor for VxObjID objects
     *
     * @return  a flavor for vxobjid
     */
    private static VmDataFlavor createVxObjIDFlavor(){
	// This runs during static initialisation, after VxObjIDFlavor's declaration but before any
	// later static initialisers.
	return new VmDataFlavor((cachedVxObjIDClass != null) ? cachedVxObjIDClass : 
			    (cachedVxObjIDClass = loadClass("vrts.ob.ci.lang.dom.VxObjID")),
			    "VxObjID Flavor");
    }

    public VmDataFlavor(Class rc, String friendlyName) {
	super(rc,friendlyName);
    }
}
