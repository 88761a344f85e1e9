/*
 * Recolors each pixel whose packed ARGB value exactly equals a chosen source color, giving it a
 * target color's red, green and blue while keeping the pixel's own alpha. setSubstituteColor
 * stores the match key and the target channels, and filterRGB reads them for every pixel, so the
 * colors must be set before the filter runs.
 */
package vrts.onegui.vm.image;

import java.awt.Color;
import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;
import java.awt.image.RGBImageFilter;

public
class VColorSubstituteFilter
extends RGBImageFilter {

    // RGB value of color to be substituted
    private int srcRGB; 

    // RGB value of the substitute color
    private int targetRed, targetBlue, targetGreen;


    public void setSubstituteColor(Color srcColor, Color targetColor) {
        DirectColorModel dcm = (DirectColorModel) ColorModel.getRGBdefault();
        srcRGB   = srcColor.getRGB();
        int targetRGB = targetColor.getRGB();
        targetRed   = dcm.getRed   (targetRGB);
        targetBlue  = dcm.getBlue  (targetRGB);
        targetGreen = dcm.getGreen (targetRGB);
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

	// The comparison is on the whole ARGB int, so a pixel with the same RGB but a different alpha
	// is not matched.
	if (srcRGB == rgb) {
            red   = targetRed;
            green = targetGreen;
            blue  = targetBlue;
	}
	       
        return ((alpha << 24) | (red << 16) | (green << 8) | blue);
    }

    /**
     * initializer
     */
    {
	// The result ignores x and y, so the filter may rewrite the palette entries of indexed images
	// instead of visiting every pixel.
	canFilterIndexColorModel = true;
    }

    public VColorSubstituteFilter() {}

    public VColorSubstituteFilter(Color srcColor, Color targetColor) {
        setSubstituteColor(srcColor, targetColor);
    }
}
