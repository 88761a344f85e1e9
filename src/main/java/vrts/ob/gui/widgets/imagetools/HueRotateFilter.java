package vrts.ob.gui.widgets.imagetools;

import java.awt.image.RGBImageFilter;

/**
 * Permutes the channels so old blue becomes red, old red becomes green and old green becomes blue.
 * Applying it three times gives back the original.
 */
class HueRotateFilter extends RGBImageFilter {
    /**
     * Applies a filter to a specified pixel See
     * {@link java.awt.image.ImageFilter}
     *
     * @param x the x coordinate
     * @param y the y coordinate
     * @param inPixel the current pixel
     * @return the filtered pixel
     */

    public int filterRGB(int x, int y, int inPixel) {

        int transparency = (inPixel>>24)&0xff ;

        // bypass transparency
        //
        if (transparency == 0) {
            return inPixel ;
        }

        int red          = (inPixel>>16)&0xff ;
        int green        = (inPixel>>8)&0xff ;
        int blue         = inPixel&0xff ;

        return (transparency<<24) |
                (blue<<16)         |
                (red<<8)           |
                (green);
    }

}
