/*
 * Text for a layered plex box: three lines (name, type, size) are built from a DexLayeredPlexData,
 * then measured in the user font to give the box size, the first baseline and each line's height
 * for drawing. calcTextSize must run before getBase or getHeight, because it fills the layouts and
 * sets base; before that, base is -1 and every height is 0.
 */
package vrts.vxvm.ce.gui.dex;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

import vrts.onegui.vm.util.VGuiGlobals;

class LayeredPlexText
{
    Vector lines = new Vector();
    Vector lines_layouts = new Vector();
    int line_cnt;
    double base = -1;
    double vert_padding = 10, horiz_padding = 8, vert_spacing = 2;

    public void buildText( DexLayeredPlexData model )
    {
        // Lines are appended, so a second call after the constructor's would repeat them.
        lines.addElement( new String( "Plex: " + model.name.toString() ) );
        lines.addElement( new String( "Type: " + model.vxvmtype.toString() ) );
        lines.addElement( new String( "Size: " + model.size.toString() ) );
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
        // Adds half the vertical padding, 5, so with base 12 the first baseline is 17 below the
        // top of the text area.
        return base + vert_padding / 2;
    }

    public double getHeight( int i )
    {
        if ( i < lines_layouts.size() )
            return ((Rectangle2D.Float)((TextLayout)lines_layouts.elementAt(i)).getBounds()).height;
        return 0.0;
    }

    public double getSpacing()
    {
        return vert_spacing;
    }

    public LayeredPlexText( DexLayeredPlexData model )
    {
        buildText( model );
    }
}
