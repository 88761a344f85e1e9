/*
 * Volume box on the canvas: a DexVolumeData snapshot of the volume's properties is turned into
 * text lines by VolumeText, and the box is sized to that text plus a header strip. change rebuilds
 * the snapshot, the text and the size from new properties, while diff compares incoming properties
 * with the snapshot so a caller can tell whether change is needed. render paints the header, the
 * lines and, when selected, a red outline.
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
import vrts.util.Bug;
import vrts.vxvm.util.objects2.VmVolume;

public class DexVolume extends DexVmObject
{    
    private DexVolumeData voldata;
    private VolumeText volumetext;
    private ZVisualGroup visualGroup;
    private VmVolume volume;

    public void change( DBNode new_props )
    {
        Bug.bsp("VOLUME change: props: " + new_props );
        voldata = new DexVolumeData( new_props );
        setText( voldata );
        reshape();
    }

    public void setVmVolume( VmVolume vol )
    {
        volume = vol;
    }

    public boolean diff( IData new_props )
    {
        return voldata.diff( new_props );
    }

    public void setText( DexVolumeData model )
    {
        volumetext = new VolumeText( model );
        Rectangle2D.Double size = volumetext.calcTextSize();
        // The header strip sits above the text, so its height is added; setRect then replaces the
        // rectangle, which is also how a new volume gets its first one.
        size.height += header_height;
        setRect( size );
    }

    public void render( ZRenderContext renderContext )
    {
        super.render( renderContext );
        Graphics2D g2d = renderContext.getGraphics2D();
        Rectangle2D.Double header = new Rectangle2D.Double( 0, 0, getWidth(), header_height );
        
        g2d.setColor( Color.red );
        g2d.fill( header );
        g2d.setColor( Color.black );

        Vector lines = volumetext.getText();
        // The first baseline sits below the header by the text's base offset; each following line
        // moves down by that line's height plus the spacing, 4 units from the left edge.
        double y_text = header_height + volumetext.getBase();
        int i;
        for ( i = 0; i < lines.size(); i++ ) {
            g2d.drawString((String)lines.elementAt(i), 4, (int)y_text);
            y_text += volumetext.getHeight(i) + volumetext.getSpacing();
        }

        if ( isSelected() ) {
            g2d.setColor( Color.red );
            g2d.draw( getShape() );
            g2d.draw( header );
        }
    }

    public DexVolume( DBNode props )
    {
        this( props, new Rectangle2D.Double() );
    }
    
    public DexVolume( DBNode props, double x, double y )
    {
        this( props, new Rectangle2D.Double(x, y, 0, 0) );
    }

    public DexVolume( DBNode props, double x, double y, double width, double height )
    {
        this( props, new Rectangle2D.Double(x, y, width, height) );
    }
                     
    public DexVolume( DBNode props, Rectangle2D.Double r )
    {
        voldata = new DexVolumeData( props );
        setIData( (IData)props );

        // setText must run in the constructor because it creates the rectangle that every other
        // method relies on.
        stroke = ((BasicStroke)DexVmObject.DEFAULT_RECT_STROKE);
        setText( voldata );
    }
}
