package vrts.common.ui.border;

import java.awt.Color;

import javax.swing.border.LineBorder;

/**
 * A class which implements a simple colored line border.
 */

public class VLineBorder extends LineBorder {

    /**
     * Set only by the color constructors and setBorderColor(), so it stays null after the
     * no-argument constructor.
     */
    private Color m_borderColor; 

    /**
     * Creates a black line border of width 1.
     */
    
    public VLineBorder() {
	super( Color.black );
    }

    /**
     * Creates a colored line border of width 1.
     *
     * @param color the color of the border
     */
    
    public VLineBorder( Color color ) {
	super( color );

    // Kept apart from LineBorder's own color so getLineColor() can report it.
    m_borderColor=color;
    }

    /**
     * Creates a colored line border.
     * 
     * @param color the color of the border
     * @param thickness the thickness of the border
     * @param rounded indicates whether the corners should be rounded
     */
    
    public VLineBorder( Color color, int thickness, boolean rounded ) {
	super( color, thickness, rounded );

    m_borderColor=color;
    }

    // Returns the color given to the constructor or set with setBorderColor().
    public Color getLineColor()
    {
            // Null when built with the no-argument constructor.
            return m_borderColor;
    }

    //
    // Sets the color returned by getLineColor().

    public void setBorderColor(Color color) {
	m_borderColor = color;
    }
}
