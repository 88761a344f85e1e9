package vrts.ob.gui.widgets.imagetools;

import java.awt.Color;
import java.awt.image.RGBImageFilter;

/**
 * This class washes out colors in the given filter by flooding the image with
 * it.
 */
class ColorFilter extends RGBImageFilter {
    /**
     * Default blend weight used by the one-argument constructor.
     */
    private static final double SCALE_FACTOR = 0.3;
    int m_washRed = 0;
    int m_washBlue = 0;
    int m_washGreen = 0;
    double m_scaleFactor = 0 ;

    /**
     * Constructs a filter for filtering out a color
     *
     * @param washColor the color to flood with
     * @param factor the factor (0.0 -> 1.0) with which to flood
     */
    public ColorFilter(Color washColor, double factor) {
        // Only the RGB parts of the wash color are kept; its alpha is ignored.
        m_washRed = washColor.getRed();
        m_washBlue = washColor.getBlue();
        m_washGreen = washColor.getGreen();
        // The factor is not range checked. Values outside 0.0 to 1.0 can push a channel below 0 or
        // above 255 and corrupt the neighbouring bytes when packed.
        m_scaleFactor = factor;
    }

    /**
     * Create a ColorFilter with the given color and the default scale
     *
     * @param washColor the color to flood with
     */
    public ColorFilter(Color washColor) {
        this(washColor, SCALE_FACTOR);
    }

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

        // Near-black pixels take the wash color outright,
        // all others are blended toward it.

        if ((red < 16) && (green < 16) && (blue < 16)) {
            red = m_washRed;
            green = m_washGreen;
            blue = m_washBlue;
        } else {
            // Moves each channel the given fraction of the way toward the wash color. With wash
            // red 200, red 100 and factor 0.3, the result is 30 + 100 = 130. The cast truncates
            // toward zero.
            red = (int) ((m_washRed - red) * m_scaleFactor) + red;
            green = (int) ((m_washGreen - green) * m_scaleFactor) + green;
            blue = (int) ((m_washBlue - blue) * m_scaleFactor) + blue;
        }

        return (transparency << 24)
                | (red << 16)
                | (green << 8)
                | blue;
    }

}
