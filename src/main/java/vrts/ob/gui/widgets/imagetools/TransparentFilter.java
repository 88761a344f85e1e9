package vrts.ob.gui.widgets.imagetools;

import java.awt.image.RGBImageFilter;

/**
 * Halves every pixel's alpha, truncating, and leaves the color channels unchanged.
 */
class TransparentFilter extends RGBImageFilter {
    private static final float FACTOR = 0.5f;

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

        // 255 becomes 127 and 1 becomes 0, so faint pixels turn fully transparent.
        inPixel = (inPixel & 0xffffff) |
                ((int) (transparency * FACTOR) << 24);

        return inPixel;
    }

}
