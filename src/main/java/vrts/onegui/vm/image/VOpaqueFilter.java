/*
 * Keeps only pixels whose ARGB exactly equals one of a set of colors and makes all other pixels
 * fully transparent, leaving their RGB channels in place. The setters replace the color array that
 * filterRGB scans for each pixel.
 */
package vrts.onegui.vm.image;

import java.awt.Color;
import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;
import java.awt.image.RGBImageFilter;

public
class VOpaqueFilter
extends RGBImageFilter {

    // rgb value of color
    private int rgbs[];

    public void setOpaqueColor(Color color) {
        rgbs = new int[1];
        rgbs[0]= color.getRGB();
    }

    public void setOpaqueColor(Color colors[]) {
	int n = colors.length;
       	rgbs = new int[n];
	for(int i=0;i<n;i++) {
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
	// A match on any entry returns the pixel untouched. With an empty array the loop never runs,
	// so alpha stays as it was and every pixel passes unchanged.
	for(int i=0;i<n;i++) {
	  if (rgbs[i]== rgb) return rgb;
	  else {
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

    public VOpaqueFilter(Color color) {
        setOpaqueColor(color);
    }

    public VOpaqueFilter(Color colors[]) {
         setOpaqueColor(colors);
    }
}
