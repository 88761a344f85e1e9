/*
 * Builds seven labelled lines describing a volume and measures them as a padded text box. The
 * constructor fills lines via buildText. calcTextSize lays out each line in the font stored under
 * userFont, caches the layouts and records base from the first line. getBase, getHeight and
 * getSpacing then supply what a caller needs to place each line. Until calcTextSize runs,
 * getHeight returns 0.0 and getBase returns 4.0.
 */
package vrts.vxvm.ce.gui.dex;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

import vrts.onegui.vm.util.VGuiGlobals;
import vrts.vxvm.util.VolState;
import vrts.vxvm.util.VolType;

class VolumeText
{
    //--------------------------------------------------------------------
    // INSTANCE VARIABLES
    //--------------------------------------------------------------------

    Vector lines = new Vector();
    /**
     * Layouts from the latest calcTextSize, one per line in order.
     */
    Vector lines_layouts = new Vector();
    int    line_cnt;
    double base = -1.0; // slight hack: -1 is a flag that " base" has
                        // not yet been set
    double vert_padding  = 10.0; // padding within box
    double horiz_padding =  8.0;
    double vert_spacing  =  2.0; // fiddle factor only, between lines






    /**
     * Appends seven lines without clearing; vt.name is concatenated directly, so a null name
     * prints as null, while every other field read here is dereferenced and must be non-null.
     */
    public void buildText( DexVolumeData vt)
    {

        String temp;



        temp = new String ("Volume:    " + vt.name);
        lines.addElement(temp);

        temp = new String ("Type:      ");
        temp = temp.concat(VolType.toString( vt.type.intValue()));
        lines.addElement(temp);

        temp = new String ("Size:      " + (vt.size).toString());
        lines.addElement(temp);

        temp = new String ("# Col:     " + (vt.ncol).toString());
        lines.addElement(temp);

        temp = new String ("State:     ");
        temp = temp.concat(VolState.toString( vt.vxvmstate.intValue()));
        lines.addElement(temp);

        temp = new String ("# Mirrors: " + (vt.nummirrors).toString());
        lines.addElement(temp);

        temp = new String ("Stripe Sz: " + (vt.stripe_size.toString()));

        lines.addElement(temp);
    }





    public Rectangle2D.Double calcTextSize ( )
    {


        Font text_font;
        TextLayout tmp_layout;
        FontRenderContext frc;
        Rectangle2D tmp_rect;
        double h_max;
        double h_tot;
        int i;

        h_max = 0.0;
        h_tot = 0.0;
        // Bounds are measured in untransformed user space without antialiasing or fractional
        // metrics.
        frc = new FontRenderContext(null, false, false);
        text_font = (Font) VGuiGlobals.vup.get("userFont");

        /*
        // the text block appears as:

        |<------------->| h_max  is the max line length
        ---------------

        /|\
        -  ---------------  /|\  vert padding                   /|\
        |              |   |                                |
        <                > h_tot  -- cummulative               ht of all text
        |              |   |           lines                    box
        -  ---------------   |                                |
                             |                               \|/
                             |                                /
                             |
                            \|/
        */


        base = -1.0; // hack for height of first line to get text base
        lines_layouts.clear();

        for (i = 0; i < lines.size(); i++ )
            {
            String tmp_string = (String) lines.elementAt(i);

            tmp_layout = new TextLayout( tmp_string, text_font, frc);
            lines_layouts.addElement( tmp_layout);

            tmp_rect = tmp_layout.getBounds();

            if ( tmp_rect.getWidth() > h_max)
                h_max = tmp_rect.getWidth();

            if ( base < 0.0)
                base = tmp_rect.getHeight();// assume all lines alike

            h_tot += tmp_rect.getHeight() + vert_spacing;
            }



        // Only padding is added, so a widest line of 140.0 and h_tot of 98.0 yield a 148.0 by
        // 108.0 box whose corner is at 0,0.
        return new Rectangle2D.Double( 0.0, 0.0,
                                             (h_max + horiz_padding),
                                             (h_tot + vert_padding)  );

    }






    public Vector getText()     {return lines;}

    // base of first line
    public double getBase()     {return base + vert_padding/2.0;}


    /**
     * Reads the bounds height of the cached layout for line i; an i at or past the cache size
     * gives 0.0, and a negative i makes elementAt throw.
     */
    public double getHeight( int i)
        {
        if (i < lines_layouts.size())
            {
            TextLayout tmp_layout =
             (TextLayout) lines_layouts.elementAt(i);
            Rectangle2D tmp_rect = tmp_layout.getBounds();

            return tmp_rect.getHeight();
            }
        else return 0.0;
        }

    public double getSpacing()  {return vert_spacing;}

    public VolumeText (DexVolumeData vtd)
    {
        buildText(vtd);
    }

}
