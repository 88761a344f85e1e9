package vrts.common.ui.border;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.border.Border;

/**
 * A class used to create various border types.  
 */

public class VBorderFactory {

    public VBorderFactory() { }

    /**
     * One instance is shared by every caller, so changing its settings changes every component
     * using it.
     */
    static final Border raised_bevel = new VBevelBorder();

    /**
     * Creates a beveled border instance.
     */
    
    public static Border createBeveledBorder() {
	// Returns the shared lowered bevel, not a new border.
	return raised_bevel;
    }

    /**
     * A shared instance: etched colors are worked out from each component at paint time, so one
     * border serves many components.
     */
    static final Border etched_border = new VEtchedBorder();

    /**
     * Creates an etched border instance.
     */
    
    public static Border createEtchedBorder() {
	return etched_border;
    }

    /**
     * Creates a titled etched border instance.
     *
     * @param title the title for the border
     */
    
    public static VTitledBorder createTitledEtchedBorder( String title ) {
	return new VTitledBorder( title );
    }

    /**
     * A shared black line of width 1.
     */
    static final Border black_border = new VLineBorder();

    /**
     * Creates a black line border instance.
     */

    public static Border createBlackLinedBorder() {
	return black_border;
    }

    /**
     * Creates a colored line border instance.
     *
     * @param color the color of the border
     */
    
    public static Border createLinedBorder( Color color ) {
	// A new border per call, so getLineColor() returns this color.
	return new VLineBorder( color );
    }

    /**
     * A shared zero-inset border; callers needing their own insets get a new instance from the
     * overloads.
     */
    static final Border empty_border = new VEmptyBorder(0, 0, 0, 0);

    /**
     * Creates an empty border instance.
     */

    public static Border createEmptyBorder() {
	return empty_border;
    }

    /**
     * Creates an empty border instance with the specified insets.
     *
     * @param top the top inset
     * @param left the left inset
     * @param bottom the bottom inset
     * @param right the right inset
     */
    
    public static Border createEmptyBorder( int top, int left, 
					    int bottom, int right ) {
	// Insets are passed through unchanged, in top, left, bottom, right order; this is not the
	// Insets order of top, left, bottom, right as named here.
	return new VEmptyBorder( top, left, bottom, right );
    }

    /**
     * Creates an empty border instance with the specified insets.
     *
     * @param insets the insets of the border
     */
    
    public static Border createEmptyBorder( Insets insets ) {
	// A new border is built on each call.
	return new VEmptyBorder( insets );
    }
}
