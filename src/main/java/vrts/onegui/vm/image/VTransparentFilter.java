/*
 * Makes pixels whose ARGB exactly equals any of the given colors fully transparent while keeping
 * their RGB, the inverse of VOpaqueFilter. setTransparentColor replaces the array that filterRGB
 * scans for each pixel.
 */
package vrts.onegui.vm.image;

import java.awt.Color;
import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;
import java.awt.image.RGBImageFilter;

public
class VTransparentFilter
extends RGBImageFilter {

    // rgb value of color to be made transparent
    private int rgbs[];

    public void setTransparentColor(Color color) {
        rgbs = new int[1];
        rgbs[0] = color.getRGB();
    }

    public void setTransparentColor(Color colors[]) {
	int n = colors.length;
	rgbs = new int[n];
	for (int i = 0; i < n;  i++) {
	    rgbs[i] = colors[i].getRGB();
	}
       
    }

    public int filterRGB(int x, int y, int rgb) {
        DirectColorModel dcm = (DirectColorModel) ColorModel.getRGBdefault();

        int alpha = dcm.getAlpha(rgb);
        int red   = dcm.getRed  (rgb);
        int green = dcm.getGreen(rgb);
        int blue  = dcm.getBlue (rgb);
       
	int n = rgbs.length;
	for(int i=0;i<n;i++) {
	  // Matching compares the packed ARGB int, so a color given with partial alpha matches only
	  // pixels with that same alpha. Duplicate entries in the array are harmless, and an empty
	  // array changes nothing.
	  if (rgbs[i]== rgb) {
	    alpha = 0;
	  }
	}

        return ((alpha << 24) | (red << 16) | (green << 8) | blue);
    }

    /**
     * initializer
     */
    {
	canFilterIndexColorModel = true;
    }

    public VTransparentFilter(Color color) {
        setTransparentColor(color);
    }

    public VTransparentFilter(Color colors[]) {
        setTransparentColor(colors);
    }
}
