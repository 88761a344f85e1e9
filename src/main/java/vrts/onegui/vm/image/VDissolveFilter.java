/*
 * Sets one uniform alpha on every visible pixel of an image and keeps the color channels, so the
 * image can be faded. The opacity is asserted to lie in 0..255 and is read by filterRGB for each
 * pixel.
 */
package vrts.onegui.vm.image;

import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;
import java.awt.image.RGBImageFilter;

import vrts.onegui.util.Assert;

public
class VDissolveFilter
extends RGBImageFilter {

    private int opacity;

    /** 
     *  from 0 to 255
     */

    public void setOpacity(int opacity) {
	Assert.notFalse(opacity >= 0 && opacity <= 255);
	this.opacity = opacity;
    }

    public int filterRGB(int x, int y, int rgb) {
        int alpha;
        int red;
        int green;
        int blue;

	DirectColorModel dcm = (DirectColorModel) ColorModel.getRGBdefault();

	alpha = dcm.getAlpha(rgb);
        red   = dcm.getRed  (rgb);
        green = dcm.getGreen(rgb);
        blue  = dcm.getBlue (rgb);

	// Fully transparent pixels stay transparent. The no-argument constructor uses opacity 0, which
	// turns every pixel transparent.
	if (alpha != 0) {
  	    alpha = opacity;
	}

  	return ((alpha << 24) | (red << 16) | (green << 8) | blue);
    }

    /**
     * initializer
     */
    {
	canFilterIndexColorModel = true;
    }

    public VDissolveFilter() { this(0); }

    public VDissolveFilter(int opacity) {
        setOpacity(opacity);
    }
}
