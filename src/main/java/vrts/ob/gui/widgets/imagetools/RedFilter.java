package vrts.ob.gui.widgets.imagetools;

import java.awt.image.RGBImageFilter;

/**
 * Turns near-black pixels pure red and leaves other colors and all alpha values as they are.
 */
class RedFilter extends RGBImageFilter {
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

        int transparency = (inPixel >> 24) & 0xff;

        // bypass transparent pixels
        //
        if (transparency == 0) {
            return inPixel;
        }

        int red = (inPixel >> 16) & 0xff;
        int green = (inPixel >> 8) & 0xff;
        int blue = inPixel & 0xff;

        // Near-black pixels are painted red,
        // all others are left unchanged.

        if ((red < 16) && (green < 16) && (blue < 16)) {
            red = 0xff;
            green = 0x0;
            blue = 0x0;
        }

        return (transparency << 24)
                | (red << 16)
                | (green << 8)
                | blue;
    }

}
