/*
 * Draws a layered volume as a box on a Jazz canvas: a red header above lines of text, with a red
 * outline when selected. The DBNode's Name, vxvmtype and size go into a DexLayeredVolumeData
 * snapshot at construction and on each change. setText turns the snapshot into LayeredVolumeText
 * and sizes the box to the text plus the header. diff compares the snapshot with a provider, and
 * change rebuilds everything before reshape. It also holds a ZVisualGroup that callers set and
 * read back.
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

public class DexLayeredVolume extends DexVmObject {
    private LayeredVolumeText            volumetext;
    private DexLayeredVolumeData         voldata;
    private ZVisualGroup visualGroup;


    /**
     * Only stores the group for getVisualGroup; no drawing or sizing code in this class reads it.
     */
    public void setVisualGroup(ZVisualGroup vGroup){
	visualGroup = vGroup;
    }


    public ZVisualGroup getVisualGroup(){
	return visualGroup;
    }


    public void 
    change (DBNode node) {
        // The snapshot is replaced first because setText builds from it, and setText runs before
        // reshape so the new size is already set.
        voldata = new DexLayeredVolumeData (node);
        setText (voldata);
	reshape();
    }



    public boolean 
    diff (IData data) {
        return voldata.diff (data);
    }



    public void 
    setText (DexLayeredVolumeData data) {
        volumetext = new LayeredVolumeText (data);

        // set the rectangle from the dimensions of the text.
        Rectangle2D.Double rbox = volumetext.calcTextSize();
        // The box height is the text height plus header_height; for example, text 45 high with a
        // header of 10 gives 55.
        rbox.height += header_height;
        setRect (rbox);
    }



    public void
    render (ZRenderContext renderContext) {
        super.render (renderContext);
	Graphics2D g2d = renderContext.getGraphics2D();

        // draw the header
        Rectangle2D.Double theheader = new Rectangle2D.Double (0.0, 0.0, getWidth(), header_height);
        // The header fill and the selection outline share the same red, so when the box is
        // selected the outline around the header blends into the fill.
        g2d.setColor (Color.red);
        g2d.fill (theheader);

	// draw the volume text
        g2d.setColor(Color.black);
        Vector pt = volumetext.getText();
        // The first baseline sits under the header, and later lines step down by their height plus
        // the spacing. For example, header 10, base 12, heights 14 and spacing 2 give 22, 38 and
        // 54, truncated to int.
        double ytext = header_height + volumetext.getBase();
        for (int i = 0; i < pt.size(); i++) {
            g2d.drawString ((String)pt.elementAt(i), 4, (int)ytext);
            ytext += volumetext.getHeight(i) + volumetext.getSpacing();
        }

	// draw the selection
        if (isSelected ()) {
            g2d.setColor (Color.red);
            g2d.draw (getShape());
            g2d.draw (theheader);
        }
    }




    public DexLayeredVolume (DBNode node) {
        this (node, new Rectangle2D.Double());
    }



    public DexLayeredVolume (DBNode node, double x, double y) {
        this (node, new Rectangle2D.Double (x, y, 0.0, 0.0));
    }



    public DexLayeredVolume (DBNode node, double x, double y, double width, double height) {
        this (node, new Rectangle2D.Double (x, y, width, height));
    }



    /**
     * Each shorter constructor ends here. The snapshot must be built before setText, which sets
     * the box size from the text.
     */
    public DexLayeredVolume (DBNode node, Rectangle2D.Double rbox) {
        voldata = new DexLayeredVolumeData (node);
        setIData ((IData)node);
        stroke = (BasicStroke)DEFAULT_RECT_STROKE;

        setText (voldata);
    }
}
