/*
 * Draws a layered subdisk as a box on a Jazz canvas: a green header strip above lines of text,
 * outlined in red when selected. The DBNode's Name, vxvmtype and column properties go into a
 * DexLayeredSubdiskData snapshot at construction and on each change. setText makes
 * LayeredSubdiskText from the snapshot and sizes the box from the text plus the header. diff asks
 * the snapshot whether a provider's values differ, and change rebuilds snapshot, text and size
 * before calling reshape.
 */
package vrts.vxvm.ce.gui.dex;

import edu.umd.cs.jazz.ZVisualGroup;
import edu.umd.cs.jazz.util.ZRenderContext;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

import vrts.ob.ci.compat30.dom.DBNode;
import vrts.ob.ci.dom.IData;

public class DexLayeredSubdisk extends DexVmObject {
    private LayeredSubdiskText            subdisktext;
    private DexLayeredSubdiskData         subdiskdata;
    private ZVisualGroup visualGroup;


    public void 
    change (DBNode node) {
        // The snapshot must be replaced before setText reads it, and setText must finish before
        // reshape so the new size is in place.
        subdiskdata = new DexLayeredSubdiskData (node);
        setText (subdiskdata);
	reshape();
    }



    public boolean 
    diff (IData data) {
        return subdiskdata.diff (data);
    }



    public void 
    setText (DexLayeredSubdiskData data) {
        subdisktext = new LayeredSubdiskText (data);

        // set the rectangle from the dimensions of the text.
        Rectangle2D.Double rbox = subdisktext.calcTextSize();
        // The header sits above the text, so the height grows by header_height; for example, text
        // 30 high with a header of 10 gives 40.
        rbox.height += header_height;
        setRect (rbox);
    }



    public void
    render (ZRenderContext renderContext) {
        super.render(renderContext);
	Graphics2D g2d = renderContext.getGraphics2D();

        // draw the header
        Rectangle2D.Double theheader = new Rectangle2D.Double (0.0, 0.0, getWidth(), header_height);
        g2d.setColor (Color.green);
        g2d.fill (theheader);

	// draw the text
        g2d.setColor(Color.black);
        Vector pt = subdisktext.getText();
        // Baselines start below the header and step down by each line's height plus the spacing.
        // For example, a header of 10, base 11, heights 13 and spacing 3 give 21, 37 and 53,
        // truncated to int when drawn.
        double ytext = header_height + subdisktext.getBase();
        for (int i = 0; i < pt.size(); i++) {
            g2d.drawString ((String)pt.elementAt(i), 4, (int)ytext);
            ytext += subdisktext.getHeight(i) + subdisktext.getSpacing();
        }

	// draw the selection
        if (isSelected ()) {
            g2d.setColor (Color.red);
            g2d.draw (getShape());
            g2d.draw (theheader);
        }
    }



    public DexLayeredSubdisk (DBNode node) {
        this (node, new Rectangle2D.Double());
    }



    public DexLayeredSubdisk (DBNode node, double x, double y) {
        this (node, new Rectangle2D.Double (x, y, 0.0, 0.0));
    }



    public DexLayeredSubdisk (DBNode node, double x, double y, double width, double height) {
        this (node, new Rectangle2D.Double (x, y, width, height));
    }



    /**
     * All the shorter constructors end here. The snapshot is built before setText because setText
     * derives the text and the box size from it.
     */
    public DexLayeredSubdisk (DBNode node, Rectangle2D.Double rbox) {
        subdiskdata = new DexLayeredSubdiskData (node);
        setIData ((IData)node);
        stroke = (BasicStroke)DEFAULT_RECT_STROKE;

        setText (subdiskdata);
    }
}
