// Stand-in for the Jazz zoomable UI library's ZScrollPane (only the members the project uses).
package edu.umd.cs.jazz.util;

import javax.swing.JScrollPane;

/** Scroll bars around a canvas; the canvas's preferred size follows the scene and the zoom. */
public class ZScrollPane extends JScrollPane {
    public ZScrollPane(ZCanvas canvas) {
        super(canvas);
    }
}
