/*
 * Draws a subdisk as a box on a Jazz canvas: a green header above lines of text, outlined in red
 * when selected. Six properties of the DBNode are copied into a DexSubdiskData snapshot at
 * construction and on each change. setText makes SubdiskText from that snapshot and sizes the box
 * to the text plus the header. diff compares the snapshot with a provider, and change refreshes
 * snapshot, text and size before reshape.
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

public class DexSubdisk extends DexVmObject {
    private SubdiskText            subdisktext;
    private DexSubdiskData         subdiskdata;
    private ZVisualGroup visualGroup;


    public void 
    change (DBNode node) {
        // The snapshot must be replaced before setText reads it, and the size must be set before
        // reshape runs.
        subdiskdata = new DexSubdiskData (node);
        setText (subdiskdata);
	reshape();
    }



    public boolean 
    diff (IData data) {
        return subdiskdata.diff (data);
    }



    public void 
    setText (DexSubdiskData data) {
        subdisktext = new SubdiskText (data);

        // set the rectangle from the dimensions of the text.
        Rectangle2D.Double rbox = subdisktext.calcTextSize();
        // The box is the text height plus header_height tall; for example, text 50 high with a
        // header of 10 gives 60.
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

	// draw the subdisk text
        g2d.setColor(Color.black);
        Vector st = subdisktext.getText();
        // The first baseline lies under the header, and each later line steps down by its own
        // height plus the spacing. For example, header 10, base 12, heights 14 and spacing 2 give
        // 22, 38 and 54, truncated to int.
        double ytext = header_height + subdisktext.getBase();
        for (int i = 0; i < st.size(); i++) {
            g2d.drawString ((String)st.elementAt(i), 4, (int)ytext);
            ytext += subdisktext.getHeight(i) + subdisktext.getSpacing();
        }

	// draw the selection
        if (isSelected ()) {
            g2d.setColor (Color.red);
            g2d.draw (getShape());
            g2d.draw (theheader);
        }
    }



    public DexSubdisk (DBNode node) {
        this (node, new Rectangle2D.Double());
    }



    public DexSubdisk (DBNode node, double x, double y) {
        this (node, new Rectangle2D.Double (x, y, 0.0, 0.0));
    }



    public DexSubdisk (DBNode node, double x, double y, double width, double height) {
        this (node, new Rectangle2D.Double (x, y, width, height));
    }



    /**
     * All shorter constructors end here. The snapshot is created before setText, which reads it to
     * build the text and set the box size.
     */
    public DexSubdisk (DBNode node, Rectangle2D.Double rbox) {
        subdiskdata = new DexSubdiskData (node);
        setIData ((IData)node);
        stroke = (BasicStroke)DEFAULT_RECT_STROKE;


        setText (subdiskdata);
    }
}
