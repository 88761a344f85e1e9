// Stand-in for the Jazz zoomable UI library's ZBoundsLocator (only the members the project uses).
package edu.umd.cs.jazz;

/** A point on the bounds of a visual component (a side middle or a corner), as fractions of its size. */
public class ZBoundsLocator {
    private final ZVisualComponent component;
    private final double fx, fy; // fractions of width and height

    private ZBoundsLocator(ZVisualComponent c, double fx, double fy) {
        component = c;
        this.fx = fx;
        this.fy = fy;
    }

    public ZVisualComponent getComponent() {
        return component;
    }

    public static ZBoundsLocator createNorthLocator(ZVisualComponent c) { return new ZBoundsLocator(c, 0.5, 0); }
    public static ZBoundsLocator createSouthLocator(ZVisualComponent c) { return new ZBoundsLocator(c, 0.5, 1); }
    public static ZBoundsLocator createEastLocator(ZVisualComponent c) { return new ZBoundsLocator(c, 1, 0.5); }
    public static ZBoundsLocator createWestLocator(ZVisualComponent c) { return new ZBoundsLocator(c, 0, 0.5); }
    public static ZBoundsLocator createNorthWestLocator(ZVisualComponent c) { return new ZBoundsLocator(c, 0, 0); }
    public static ZBoundsLocator createNorthEastLocator(ZVisualComponent c) { return new ZBoundsLocator(c, 1, 0); }
    public static ZBoundsLocator createSouthWestLocator(ZVisualComponent c) { return new ZBoundsLocator(c, 0, 1); }
    public static ZBoundsLocator createSouthEastLocator(ZVisualComponent c) { return new ZBoundsLocator(c, 1, 1); }
}
