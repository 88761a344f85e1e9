/*
 * Draws the floating image used while dragging a storage box. The panel's size is set from
 * outside, and it reports that size as both its preferred and minimum size so layouts keep it.
 * When a box is associated, painting is delegated to that box; otherwise a white rectangle with a
 * black outline is drawn. Colors and font are read from the shared preference map at construction.
 */
package vrts.vxvm.ce.gui.objview.dnd;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.objview.VmDiskRegionBox;
import vrts.vxvm.ce.gui.objview.VxStorageBox;

public class VmBorderBox extends Panel {
    protected int border_margin_width = 4;
    protected int border_margin_height = 4;
    protected int width_pad = 0;

    protected Color background;
    protected Color borderColor;
    protected Color projectedBorderColor;
    protected Color selectionColor;
    protected Color selectionForegroundColor;
    protected Color fontColor;
    protected Font font;
    protected String[] lines;
    protected int num_lines;
    protected int line_height;
    protected int line_ascent;
    protected int[] line_widths;
    protected int max_width;
    protected int max_height;

    int override_width = 0;
    int override_height = 0;

    protected boolean projected = false;
    private boolean selected = false;
    protected boolean expanded = true;

    protected int string_pad_factor = 20;
    protected Image image = null;
    int image_width = 0;
    int image_height = 0;
    VxStorageBox box = null;

    /**
     * Reads colors and the user font from VxVmCommon.vup; only the border color is fixed, at
     * black.
     */
    private final void buildBorderBox(String Host_name) {
	background = (Color) VxVmCommon.vup.get("explorerBackground");
	selectionColor = (Color) VxVmCommon.vup.get("selectionColor");
	selectionForegroundColor = (Color) VxVmCommon.vup.get("selectionForegroundColor");
	borderColor = Color.black;
	projectedBorderColor = (Color) VxVmCommon.vup.get("projectionColor");
	fontColor = (Color) VxVmCommon.vup.get("foreground");
	font = (Font) VxVmCommon.vup.get("userFont");
    } 
    public void setAssociatedBox(VxStorageBox box) {
	this.box = box;
    }
    /**
     * An associated box must be a VmDiskRegionBox, because it is cast to one to paint itself.
     */
    public void paint(Graphics g) { 
	if (this.box != null) {
	    ((VmDiskRegionBox) this.box).paintComponent(g,true);
	} else {
	    Dimension size = this.getSize();
	    g.setColor(Color.white);
	    g.fillRect(0,0,size.width,size.height);
	    g.setColor(Color.black);
	    g.drawRect(0,0,size.width-1, size.height-1);
	}
    }

    /**
     * Calls paint directly, skipping the background clear of the default AWT update, which would
     * flash.
     */
    public void update(Graphics g) {
        paint(g);
    }

    public Dimension getPreferredSize() {
        return getSize();
    }

    public Dimension getMinimumSize() {
        return getSize();
    }

    public void setSize(Dimension newSize) {
        super.setSize(newSize);
    }

    public VmBorderBox() {
	super();
	buildBorderBox("");
    }
}
