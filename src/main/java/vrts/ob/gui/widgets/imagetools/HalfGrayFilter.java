package vrts.ob.gui.widgets.imagetools;

import java.awt.image.RGBImageFilter;

/**
 * A filter that renders the lower right half of an image gray.
 * Intensies never become completely black (0) or white (255)
 * as a side effect of the linear mapping.
 */
class HalfGrayFilter extends RGBImageFilter {
    int w;
    int h;

    private static final float GRAY_FACTOR = 0.4f;

    /**
     * Records the width before any pixels arrive. filterRGB relies on this order.
     */
    public void setDimensions(int w, int h) {
        this.w = w;
        this.h = h;
        super.setDimensions(w,h);
    }

    /**
     *  Applies a filter to a specified pixel See {@link
     *  java.awt.image.ImageFilter}
     *
     * @param x the x coordinate
     * @param y the y coordinate
     * @param inPixel the current pixel
     *
     * @return the filtered pixel
     */
    public int filterRGB(int x, int y, int inPixel) {

	// Compares against the width only. For non-square images the boundary still runs from (w,0)
	// downward at 45 degrees.
	if (x+y < w ) {
	    return inPixel;
	}

	int transparency = (inPixel >> 24) & 0xff;
	int red = (inPixel >> 16) & 0xff;
	int green = (inPixel >> 8) & 0xff;
	int blue = inPixel & 0xff;

	int intensity = (red + green + blue) / 3;
	int grayvalue = (int) (GRAY_FACTOR * intensity + 128 * (1 - GRAY_FACTOR));

	return (transparency << 24) |
		(grayvalue << 16) |
		(grayvalue << 8) |
		(grayvalue);

    }

}
