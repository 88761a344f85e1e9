/*
 * Paints a downward-pointing arrow in three colors: light shadow along the top and left edges,
 * dark shadow along the right edge and tip, and the fill inside. The painter reads its size
 * through the getters, so a size set before a paint applies to it.
 */
package vrts.onegui.vm.plaf.motif;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.io.Serializable;

import javax.swing.Icon;

//----------------------------------------------------------------
/**	A downward arrow icon drawn in the Motif manner.
*/
public class VMotifArrowIcon
    implements Icon, Serializable
{
    private Color lightShadow;
    private Color darkShadow;
    private Color fill;

    /**
     * Set by the width setters and reported only by getIconSize; painting and getIconWidth use
     * height instead.
     */
    private int	width = 11;
    private int height = 11;

    //----------------------------------------------------------
    public void paintIcon(Component component, Graphics g, int x, int y)
    {
	int w = getIconWidth();
	int h = getIconHeight();

	g.setColor(lightShadow);
	// top of arrow.
	g.drawLine(x, y, x + w - 1, y);
	g.drawLine(x, y + 1, x + w - 3, y + 1);

	g.setColor(darkShadow);
	// corner of arrow
	g.drawLine(x + w - 2, y + 1, x + w - 1, y + 1);

	// body of arrow, two rows at a time, narrowing towards the tip
	int left = x + 1;
	// The fill starts at w - 6 so a two-pixel light edge, the fill and a two-pixel dark edge span
	// the width; each row pair shifts left by one and narrows the fill by two, keeping the arrow
	// centred, and the fill is skipped once it reaches zero or below.
	int fillWidth = w - 6;
	// Runs only while both rows of a pair fit inside the icon; at height 11 pairs start at y+2,
	// y+4, y+6 and y+8 with fills 5, 3, 1 and -1.
	for (int row = y + 2; row + 1 < y + h; row += 2) {
		g.setColor(lightShadow);
		g.drawLine(left, row, left + 1, row);
		g.drawLine(left, row + 1, left + 1, row + 1);
		if (fillWidth > 0) {
			g.setColor(fill);
			g.drawLine(left + 2, row, left + 1 + fillWidth, row);
			g.drawLine(left + 2, row + 1, left + 1 + fillWidth, row + 1);
		}
		g.setColor(darkShadow);
		g.drawLine(left + fillWidth + 2, row, left + fillWidth + 3, row);
		g.drawLine(left + fillWidth + 2, row + 1, left + fillWidth + 3, row + 1);
		left++;
		fillWidth -= 2;
	}
	g.setColor(darkShadow);
	// A single dark pixel at the centre of the bottom row closes the tip, at (x+5, y+10) for an
	// 11-pixel icon.
	g.drawLine(x + w/2, y + h - 1, x + w/2, y + h - 1);
    }

    //----------------------------------------------------------
    /** Uses the height for the width as well. */
    public int getIconWidth()
    {
	return height;
    }

    //----------------------------------------------------------
    public void	setIconWidth(int w)
    {
	width = w;
    }

    //----------------------------------------------------------
    public int getIconHeight()
    {
	return height;
    }

    //----------------------------------------------------------
    public void	setIconHeight(int h)
    {
	height = h;
    }

    //----------------------------------------------------------
    public void	setIconSize(int w, int h)
    {
	height = h;
	width = w;
    }

    //----------------------------------------------------------
    public void	setIconSize(Dimension d)
    {
	height = d.height;
	width = d.width;
    }

    //----------------------------------------------------------
    /** Return the configured size. */
    public Dimension getIconSize()
    {
	return new Dimension(width, height);
    }

    //----------------------------------------------------------
    public VMotifArrowIcon(Color lightShadow, Color darkShadow, Color fill)
    {
	this.lightShadow = lightShadow;
	this.darkShadow = darkShadow;
	this.fill = fill;
    }
}
