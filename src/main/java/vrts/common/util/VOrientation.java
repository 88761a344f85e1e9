package vrts.common.util;

/**
 * Orientation and position enum (toolbar placement, layout alignment). Instances are compared by
 * identity; the private constructor keeps these as the only values.
 */
public class VOrientation extends VTypeBaseClass {

    /**
     * TOP and NORTH (and the other similar pairs) are distinct instances, so a test against one
     * never matches the other.
     */
    public static final VOrientation TOP = new VOrientation("TOP");
    public static final VOrientation BOTTOM = new VOrientation("BOTTOM");
    public static final VOrientation LEFT = new VOrientation("LEFT");
    public static final VOrientation RIGHT = new VOrientation("RIGHT");
    public static final VOrientation NORTH = new VOrientation("NORTH");
    public static final VOrientation SOUTH = new VOrientation("SOUTH");
    public static final VOrientation EAST = new VOrientation("EAST");
    public static final VOrientation WEST = new VOrientation("WEST");
    public static final VOrientation VERTICAL = new VOrientation("VERTICAL");

    /**
     * Private, so no instances exist besides these constants, and == is enough to compare them.
     */
    private VOrientation(String name) {
        super(name);
    }
}
