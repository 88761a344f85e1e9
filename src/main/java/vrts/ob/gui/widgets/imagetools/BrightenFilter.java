package vrts.ob.gui.widgets.imagetools;

import java.awt.image.RGBImageFilter;

/**
 * Raises each color channel by 32 and caps it at 255, keeping alpha. For example 0x80F0_1020
 * becomes red 255, green 48, blue 64. Fully transparent pixels are passed through unchanged.
 */
class BrightenFilter extends RGBImageFilter {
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

        // The cap keeps a channel from spilling into the next byte when the pixel is repacked.
        red = Math.min(255, red + 32);
        green = Math.min(255, green + 32);
        blue = Math.min(255, blue + 32);

        return (transparency << 24)
                | (red << 16)
                | (green << 8)
                | blue;
    }

}
