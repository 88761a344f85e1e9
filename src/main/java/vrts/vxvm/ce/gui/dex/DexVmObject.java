/*
 * Base drawable for volume-manager objects on a Jazz canvas; it holds a rectangle that serves as
 * its shape, the model data and a selection flag. Subclasses must give the rectangle a value
 * through setRect(Rectangle2D.Double) before the four-number setRect, getShape, duplicateObject or
 * any handle is used, because nothing here creates it. Each setRect call ends in reshape so the
 * bounds follow the rectangle. getHandles returns eight resize handles whose drags all go through
 * setRect, and select/unselect flip a flag that subclasses read while rendering.
 */
package vrts.vxvm.ce.gui.dex;

import edu.umd.cs.jazz.ZBoundsLocator;
import edu.umd.cs.jazz.ZHandle;
import edu.umd.cs.jazz.ZVisualGroup;
import edu.umd.cs.jazz.component.ZShape;

import java.awt.BasicStroke;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;

import vrts.ob.ci.compat30.dom.DBNode;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.VxObjID;

/** This is the base class for all vm object representations on the drawing
 *  surface.
 */
public class DexVmObject extends ZShape
{
    /** The underlying model object this view represents
     */
    protected VxObjID    vxobjid;
    protected IData      idata;
    /**
     * Read through isSelected and changed only by select and unselect, which also repaint.
     */
    protected boolean    selected = false;
    protected ZVisualGroup visualGroup;

    protected int        VOLUME = 1;
    protected int           PLEX = 2;
    protected int      LSUBDISK = 3;
    protected int          LVOL = 4;
    protected int         LPLEX = 5;
    protected int       SUBDISK = 6;
    /**
     * Type codes are held per instance; objectType starts at 0, which matches none of them.
     */
    protected int    objectType = 0;

    // height of the header strip drawn above the text
    protected double header_height = 6.0;
    /**
     * Transient, so it is not serialized, and it stays null until setRect(Rectangle2D.Double)
     * assigns it; getShape hands out this same object.
     */
    protected transient Rectangle2D.Double rectangle;
    
    public final static Stroke DEFAULT_RECT_STROKE = new BasicStroke(1, 0 , 0); // CAP_BUTT, JOIN_MITER);

    public DexVmObject()
    {
        super();
    }

    /**
     * Hooks for model updates: here change ignores the new properties and diff always reports no
     * change, so subclasses override both.
     */
    public void change( DBNode new_props )
    {
    }

    public boolean diff( IData new_props )
    {
        return false;
    }

    public void setIData( IData id )
    {
        idata = id;
    }

    public IData getIData()
    {
        return idata;
    }

    public ZVisualGroup getVisualGroup()
    {
        return visualGroup;
    }

    public void setVisualGroup( ZVisualGroup vg )
    {
        visualGroup = vg;
    }

    public Rectangle2D.Double getRect()
    {
        return rectangle;
    }

    /** Get the current draw shape for this item.  This method overrides
     *  the ZShape method that gets the Zoomable's shape. */
    public Shape getShape()
    {
        return getRect();
    }

    public void setRect( double x, double y, double w, double h )
    {
        // A negative size becomes 0, so a drag past the opposite edge collapses the box instead of
        // flipping it; the existing rectangle is updated in place, so it must already be set.
        if (w < 0) w = 0;
        if (h < 0) h = 0;
        getRect().setRect(x, y, w, h);
        reshape();
    }

    public void setRect( Rectangle2D.Double rect )
    {
        // Keeps the caller's rectangle itself rather than a copy, so later changes to that object
        // alter this shape without a reshape call.
        this.rectangle = rect;
        reshape();
    }

    public void setPenWidth( double width )
    {
        // The bounds are made non-volatile and a new stroke of this width is built before reshape,
        // so the recomputed bounds use the new pen.
        penWidth = width;
        absPenWidth = false;
        setVolatileBounds(false);
        stroke = new BasicStroke( (float)penWidth, 0, 0); // CAP_BUTT, JOIN_MITER
        reshape();
    }

    protected Object duplicateObject()
    {
        DexVmObject clone = (DexVmObject) super.duplicateObject();
        // The rectangle is cloned so the copy has its own and the two resize independently.
        clone.rectangle = (Rectangle2D.Double)getRect().clone();
        return clone;
    }

    /**  Once we have a shape, we can grab handles. */
    public Collection getHandles()
    {
        // Eight handles, one per edge and corner; each drag calls setRect with the moved edges,
        // then passes the deltas on to ZHandle's own drag handling.
        Collection handles = new ArrayList( 4 );
        ZHandle h;
        h = new ZHandle( ZBoundsLocator.createNorthLocator( this ) ) {
                public final void handleDragged( double dx, double dy ) {
                    // Handles that move the top edge clamp dy so the height ends at 0, never
                    // below. Example: height 10 and dy 15 give 10-15=-5, so dy becomes 15-5=10, y
                    // moves down 10 and the height becomes 0.
                    if  (rectangle.getHeight() - dy < 0) dy -= Math.abs( rectangle.getHeight() - dy );
                    setRect( rectangle.getX(), rectangle.getY() + dy,
                             rectangle.getWidth(), rectangle.getHeight() - dy );
                    super.handleDragged( dx, dy );
                }
            };
        handles.add( h );

        h = new ZHandle( ZBoundsLocator.createEastLocator( this ) ) {
                public final void handleDragged( double dx, double dy ) {
                    // East and south edges need no clamp here because setRect turns a negative
                    // width or height into 0.
                    setRect( rectangle.getX(), rectangle.getY(),
                             rectangle.getWidth() + dx, rectangle.getHeight() );
                    super.handleDragged( dx, dy );
                }
            };
        handles.add( h );

        h = new ZHandle( ZBoundsLocator.createWestLocator( this ) ) {
                public final void handleDragged( double dx, double dy ) {
                    // Same clamp as the north handle, applied to width: the left edge stops at the
                    // right edge.
                    if  (rectangle.getWidth() - dx < 0) dx -= Math.abs( rectangle.getWidth() - dx );
                    setRect( rectangle.getX() + dx, rectangle.getY(),
                             rectangle.getWidth() - dx, rectangle.getHeight() );
                    super.handleDragged( dx, dy );
                }
            };
        handles.add( h );

        h = new ZHandle( ZBoundsLocator.createSouthLocator( this ) ) {
                public final void handleDragged( double dx, double dy ) {
                    setRect( rectangle.getX(), rectangle.getY(),
                             rectangle.getWidth(), rectangle.getHeight() + dy );
                    super.handleDragged( dx, dy );
                }
            };
        handles.add( h );

        h = new ZHandle( ZBoundsLocator.createNorthWestLocator( this ) ) {
                public final void handleDragged( double dx, double dy ) {
                    if  (rectangle.getWidth() - dx < 0) dx -= Math.abs( rectangle.getWidth() - dx );
                    if  (rectangle.getHeight() - dy < 0) dy -= Math.abs( rectangle.getHeight() - dy );
                    setRect( rectangle.getX() + dx, rectangle.getY() + dy,
                             rectangle.getWidth() - dx, rectangle.getHeight() - dy );
                    super.handleDragged( dx, dy );
                }
            };
        handles.add( h );

        h = new ZHandle( ZBoundsLocator.createSouthWestLocator( this ) ) {
                public final void handleDragged( double dx, double dy ) {
                    if  (rectangle.getWidth() - dx < 0) dx -= Math.abs( rectangle.getWidth() - dx );
                    setRect( rectangle.getX() + dx, rectangle.getY(),
                             rectangle.getWidth() - dx, rectangle.getHeight() + dy );
                    super.handleDragged( dx, dy );
                }
            };
        handles.add( h );

        h = new ZHandle( ZBoundsLocator.createNorthEastLocator( this ) ) {
                public final void handleDragged( double dx, double dy ) {
                    if  (rectangle.getHeight() - dy < 0) dy -= Math.abs( rectangle.getHeight() - dy );
                    setRect( rectangle.getX(), rectangle.getY() + dy,
                             rectangle.getWidth() + dx, rectangle.getHeight() - dy );
                    super.handleDragged( dx, dy );
                }
            };
        handles.add( h );

        h = new ZHandle( ZBoundsLocator.createSouthEastLocator( this ) ) {
                public final void handleDragged( double dx, double dy ) {
                    setRect( rectangle.getX(), rectangle.getY(),
                             rectangle.getWidth() + dx, rectangle.getHeight() + dy );
                    super.handleDragged( dx, dy );
                }
            };
        handles.add( h );
        return handles;
    }

    public void select()
    {
        // The repaint lets a subclass render that reads isSelected draw or drop its selection
        // outline.
        selected = true;
        repaint();
    }

    public void unselect()
    {
        selected = false;
        repaint();
    }

    public boolean isSelected()
    {
        return selected;
    }
}
