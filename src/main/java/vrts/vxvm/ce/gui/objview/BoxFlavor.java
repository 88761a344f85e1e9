package vrts.vxvm.ce.gui.objview;

import java.awt.datatransfer.DataFlavor;

public class BoxFlavor
    extends DataFlavor {


    //-----------------------------------------------------------------------
    //- Flavors supported by box drag and drop
    //-----------------------------------------------------------------------
    private static Class vxObjIDClass;

    /**
     * vxObjIDClass has no initializer and is declared above this field, so it is always null here
     * and the class is loaded once during static initialization.
     */
    public static final BoxFlavor VxObjIDFlavor =
        new BoxFlavor(vxObjIDClass != null ? vxObjIDClass :
            (vxObjIDClass = classForName("vrts.ob.ci.lang.dom.VxObjID")),
            "VxObjID Flavor");

    /**
     * Loads a class by name, rethrowing a missing class as NoClassDefFoundError.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // A missing VxObjID class becomes an Error, so BoxFlavor itself fails to initialize
            // and callers get no checked exception.
            throw new NoClassDefFoundError(e.getMessage());
	}
    }

    /**
     * Creates a flavor for the given representation class.
     * @param c the class that is the type of the DataFlavor
     * @param prettyName the String that will describe this DataFlavor in a human way
     */
    public BoxFlavor(final Class c, final String prettyName) {
        super(c, prettyName);
    }
}
