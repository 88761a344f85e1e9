/*
 * Draws a plex as a box on a Jazz canvas: a blue header over lines of text, outlined in red when
 * selected. Six properties of the DBNode are copied into a DexPlexData snapshot at construction
 * and on each change. setText builds PlexText from the snapshot and sizes the box to the text plus
 * the header. diff compares the snapshot with a provider, and change refreshes snapshot, text and
 * size before calling reshape.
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

public class DexPlex extends DexVmObject {
    private PlexText            plextext;
    private DexPlexData         plexdata;
    private ZVisualGroup visualGroup;




    public void 
    change (DBNode node) {
        // The snapshot is replaced first because setText reads it, and setText runs before reshape
        // so reshape sees the new size.
        plexdata = new DexPlexData (node);
        setText (plexdata);
	reshape();
    }



    public boolean 
    diff (IData data) {
	return plexdata.diff (data);
    }



    public void 
    setText (DexPlexData data) {
        plextext = new PlexText (data);

        // set the rectangle from the dimensions of the text.
        Rectangle2D.Double rbox = plextext.calcTextSize();
        // The text is placed under the header, so the height grows by header_height; for example,
        // text 60 high with a header of 10 gives 70.
        rbox.height += header_height;
        setRect (rbox);
    }



    public void
    render (ZRenderContext renderContext) {
        super.render (renderContext);
	Graphics2D g2d = renderContext.getGraphics2D();

        // draw the header
        Rectangle2D.Double theheader = new Rectangle2D.Double (0.0, 0.0, getWidth(), header_height);
        g2d.setColor (Color.blue);
        g2d.fill (theheader);

	// draw the Plex text
        g2d.setColor(Color.black);
        Vector pt = plextext.getText();
        // Baselines begin under the header and each moves down by the line's height plus the
        // spacing. For example, header 10, base 12, heights 14 and spacing 2 give 22, 38 and 54;
        // the int cast drops fractions.
        double ytext = header_height + plextext.getBase();
        for (int i = 0; i < pt.size(); i++) {
            g2d.drawString ((String)pt.elementAt(i), 4, (int)ytext);
            ytext += plextext.getHeight(i) + plextext.getSpacing();
        }

	// draw the selection
        if (isSelected ()) {
            g2d.setColor (Color.red);
            g2d.draw (getShape());
            g2d.draw (theheader);
        }
    }



    public DexPlex (DBNode node) {
        this (node, new Rectangle2D.Double());
    }



    public DexPlex (DBNode node, double x, double y) {
        this (node, new Rectangle2D.Double (x, y, 0.0, 0.0));
    }



    public DexPlex (DBNode node, double x, double y, double width, double height) {
        this (node, new Rectangle2D.Double (x, y, width, height));
    }



    /**
     * Every other constructor ends here. The snapshot has to exist before setText, which derives
     * the box size from the text.
     */
    public DexPlex (DBNode node, Rectangle2D.Double rbox) {
        plexdata = new DexPlexData (node);
        setIData ((IData)node);
        stroke = (BasicStroke)DEFAULT_RECT_STROKE;


        setText (plexdata);
    }
}
