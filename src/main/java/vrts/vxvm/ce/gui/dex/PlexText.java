/*
 * Turns one plex's data into six labelled text lines and measures them as a padded box for
 * drawing. The constructor fills lines once through buildText. calcTextSize then lays out each
 * line in the font stored under userFont, caches the layouts and records the first line's height
 * in base. getBase and getHeight read that cached state, so calcTextSize must run first: until
 * then getHeight returns 0.0 for every index and getBase returns -1.0 + 5.0 = 4.0.
 */
package vrts.vxvm.ce.gui.dex;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

import vrts.onegui.vm.util.VGuiGlobals;
import vrts.vxvm.util.PlexState;
import vrts.vxvm.util.PlexType;

class PlexText
{
    //--------------------------------------------------------------------
    // INSTANCE VARIABLES
    //--------------------------------------------------------------------

    Vector lines = new Vector();
    /**
     * One TextLayout per entry of lines, in the same order, rebuilt only by calcTextSize;
     * getHeight reads from it.
     */
    Vector lines_layouts = new Vector();
    int    line_cnt;
    double base = -1.0; // slight hack: -1 is a flag that " base" has
                        // not yet been set
    double vert_padding  = 10.0; // padding within box
    double horiz_padding =  8.0;
    double vert_spacing  =  2.0; // fiddle factor only, between lines



    /**
     * Appends to lines without clearing it, so each call adds six more entries; every field of pt
     * read here is dereferenced and must be non-null.
     */
    public void buildText( DexPlexData pt)
    {

        String temp;


        temp = new String ( "Plex: " + ((pt.uni_name).toString()) );
        lines.addElement(temp);


        temp = new String ( "Type: ");
        temp = temp.concat(PlexType.toString( pt.type.intValue() ) );
        lines.addElement(temp);


        temp = new String ( "State: ");
        temp = temp.concat(PlexState.toString( pt.vxvmstate.intValue()) );
        lines.addElement(temp);


        // Any value other than Boolean.TRUE, Boolean.FALSE included, prints the lower-case no.
        if (pt.preferred.equals( Boolean.TRUE))
            lines.addElement(new String ("Preferred? Yes"));
        else
            lines.addElement(new String ("Preferred? no"));


        temp = new String ("Stripe Size: " + pt.stripe_size.toString());
        lines.addElement(temp);


        temp = new String ("# Columns: " + pt.ncol.toString());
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
        // A null transform is taken as identity, with antialiasing and fractional metrics off.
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



        // Width and height each gain their padding: a widest line of 120.0 and h_tot of 84.0 give
        // a 128.0 by 94.0 box at the origin.
        return new Rectangle2D.Double( 0.0, 0.0,
                                             (h_max + horiz_padding),
                                             (h_tot + vert_padding)  );

    }






    public Vector getText()     {return lines;}

    // base of first line
    public double getBase()     {return base + vert_padding/2.0;}


    /**
     * Returns 0.0 for an index at or past the cached layouts, which covers every index before
     * calcTextSize has run; a negative index makes elementAt throw.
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

    public PlexText (DexPlexData ptd)
    {
        buildText(ptd);
    }

}
