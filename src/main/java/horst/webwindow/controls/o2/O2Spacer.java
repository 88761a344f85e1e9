/*
 * A fixed-size component used as a filler in layouts: its preferred and minimum sizes both come
 * from the stored dimension. It fills itself with its background colour only when one is set, and
 * otherwise draws nothing.
 */
package horst.webwindow.controls.o2;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

public class O2Spacer extends Component {

	Dimension dimension;
    Color background=null;

	public O2Spacer () {this (14, 14);}

	public O2Spacer (int width, int height) {
		setPreferredSize (width, height);
	}

	public O2Spacer (Color bg) {this (); background = bg;}

	public O2Spacer (int width, int height, Color bg) {
		setPreferredSize (width, height);
		background = bg;
	}

	/**
	 * Returns this spacer's own colour, which is null unless one was given; it is never taken from
	 * the parent.
	 */
	public Color getBackground () {return background;}

	public Dimension getMinimumSize () {
		return getPreferredSize();
	}

	public Dimension getPreferredSize () {return dimension;}

	public void myRepaint () { paint (getGraphics());}

	public void paint (Graphics g) {
		if (g==null || background==null) return;

		g.setColor (background);
		g.fillRect (0, 0, getSize().width, getSize().height);
	}

	public void setBackground (Color c) {background=c;}

	public void setPreferredSize (int width, int height) {
		// Negative sizes are clamped to zero. The constructor taking only a colour uses the
		// default dimension.
		dimension = new Dimension (Math.max (0, width), Math.max (0, height));
	}

	public void update (Graphics g) {paint (g);}
}
