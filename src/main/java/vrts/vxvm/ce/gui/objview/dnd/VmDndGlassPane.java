package vrts.vxvm.ce.gui.objview.dnd;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * The GlassPane for drag and drop
 */ 
public class VmDndGlassPane extends JPanel {
    
    /**
     * These fields are not read by the painting code shown here.
     */
    int x = 0;
    int y = 0;
    int width = 0;
    int height = 0;

    /**
     * Paints directly without any extra update work
     */
    public void update(Graphics g) {
	paint(g);
    }

    public VmDndGlassPane() {
	super();
	// Non-opaque, so the window shows through everywhere except the drag box.
	setOpaque(false);
    }
}
