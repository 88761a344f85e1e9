package vrts.ob.gui.widgets.imagetools;

import java.awt.image.RGBImageFilter;

/**
 * A filter that renders an image gray. Intensies never become
 * completely black (0) or white (255) as a side effect of the
 * linear mapping.
 */
class GrayFilter extends RGBImageFilter {


    private static final float GRAY_FACTOR = 0.4f;

    /**
     *  Applies a filter to a specified pixel
     *  See {@link java.awt.image.ImageFilter}
     *
     * @param x the x coordinate
     * @param y the y coordinate
     * @param inPixel the current pixel
     *
     * @return the filtered pixel
     *
     */
    public int filterRGB(int x, int y, int inPixel) {

	// Alpha is kept even for transparent pixels, so those keep a gray RGB under zero alpha.
	int transparency  = (inPixel>>24)&0xff ;
	int red           = (inPixel>>16)&0xff ;
	int green         = (inPixel>>8)&0xff ;
	int blue          = inPixel&0xff ;

        // An unweighted mean of the three channels.
        int intensity = (red + green + blue)/3;
        int grayvalue = (int) (GRAY_FACTOR * intensity + 128 * (1 - GRAY_FACTOR));

	return (transparency<<24) |
	    (grayvalue<<16)    |
	    (grayvalue<<8)     |
	    (grayvalue) ;

    }

}
