package vrts.common.ui.border;

import java.awt.Insets;

import javax.swing.border.EmptyBorder;

/**
 * A class which implements a simple empty border.
 */

public class VEmptyBorder extends EmptyBorder {

    /**
     * Creates an empty border.
     */
    
    public VEmptyBorder() {
	// Zero on all four sides.
	this( 0, 0, 0, 0 );
    }

    /**
     * Creates an empty border with the specified insets.
     *
     * @param top the top inset
     * @param left the left inset
     * @param bottom the bottom inset
     * @param right the right inset
     */
    
    public VEmptyBorder( int top, int left, int bottom, int right ) {
	super( top, left, bottom, right );
    }

    /**
     * Creates an empty border with the specified insets.
     *
     * @param insets the insets of the border
     */
    
    public VEmptyBorder( Insets insets ) {
	super( insets );
    }
}
