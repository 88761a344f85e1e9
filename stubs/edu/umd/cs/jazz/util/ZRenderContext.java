// Stand-in for the Jazz zoomable UI library's ZRenderContext (only the members the project uses).
package edu.umd.cs.jazz.util;

import java.awt.Graphics2D;

/** What a render() call draws with. */
public class ZRenderContext {
    private final Graphics2D g2;

    public ZRenderContext(Graphics2D g2) {
        this.g2 = g2;
    }

    public Graphics2D getGraphics2D() {
        return g2;
    }
}
