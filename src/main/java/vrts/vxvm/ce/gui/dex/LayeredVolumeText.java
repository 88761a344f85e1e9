/*
 * Text for a layered volume box: three lines (name, type, size) are built from a
 * DexLayeredVolumeData, then laid out in the user font to size the box and place each line.
 * calcTextSize must be called before getBase or getHeight, because it rebuilds the layouts and
 * resets base; before it, base is -1 and getHeight returns 0 for every index.
 */
package vrts.vxvm.ce.gui.dex;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

import vrts.onegui.vm.util.VGuiGlobals;

class LayeredVolumeText
{
    Vector lines = new Vector();
    Vector lines_layouts = new Vector();
    int line_cnt;
    double base = -1;
    double vert_padding = 10, horiz_padding = 8, vert_spacing = 2;

    public void buildText( DexLayeredVolumeData model )
    {
        // The constructor calls this once; any later call appends the three lines again.
        lines.addElement( new String( "Volume: " + model.name.toString() ) );
        lines.addElement( new String( "Type:     " + model.vxvmtype.toString() ) );
        lines.addElement( new String( "Size:     " + model.size.toString() ) );
    }

    public java.awt.geom.Rectangle2D.Double calcTextSize()
    {
        double w = 0, h = 0;
        FontRenderContext frc = new FontRenderContext( null, false, false );
        Font font = (Font)VGuiGlobals.vup.get("userFont");
        Rectangle2D.Float bounds;
        base = -1;
        lines_layouts.clear();
        for ( int i = 0; i < lines.size(); i++ ) {
            String s = (String)lines.elementAt(i);
            TextLayout layout = new TextLayout( s, font, frc );
            lines_layouts.addElement( layout );
            bounds = (Rectangle2D.Float)layout.getBounds();
            if ( bounds.width > w ) w = bounds.width;
            if ( base < 0 )         base = bounds.height;
            h += bounds.height + vert_spacing;
        }
        return new Rectangle2D.Double( 0, 0, w + horiz_padding, h + vert_padding );
    }

    public Vector getText()
    {
        return lines;
    }

    public double getBase()
    {
        // Adds half the vertical padding, 5, so base 14 yields a first baseline 19 below the top
        // of the text area.
        return base + vert_padding / 2;
    }

    public double getHeight( int i )
    {
        // Any index at or past the number of measured lines gets 0.
        if ( i < lines_layouts.size() )
            return ((Rectangle2D.Float)((TextLayout)lines_layouts.elementAt(i)).getBounds()).height;
        return 0.0;
    }

    public double getSpacing()
    {
        return vert_spacing;
    }

    public LayeredVolumeText( DexLayeredVolumeData model )
    {
        buildText( model );
    }
}
