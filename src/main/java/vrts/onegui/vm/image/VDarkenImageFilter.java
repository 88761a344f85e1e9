/*
 * Darkens an image by scaling each pixel's red, green and blue down by a percentage and leaving
 * alpha unchanged. The percent set in the constructor or through setPercent is read by filterRGB
 * for every pixel.
 */
package vrts.onegui.vm.image;

import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;
import java.awt.image.RGBImageFilter;

import vrts.onegui.util.Assert;

/**
 * This class filters an image to make it look dark
 */

public
class VDarkenImageFilter
extends RGBImageFilter {

    private int percent;


    public int getPercent() { return percent; }
    public void setPercent(int percent) { this.percent = percent; }

    public int filterRGB(int x, int y, int rgb) {
        int alpha;
        int red;
        int green;
        int blue;
	double num;
        
        DirectColorModel dcm = (DirectColorModel) ColorModel.getRGBdefault();

        alpha = dcm.getAlpha(rgb);
        red   = dcm.getRed  (rgb);
        green = dcm.getGreen(rgb);
        blue  = dcm.getBlue (rgb);

        // Each channel becomes channel minus channel*percent/100, truncated. For example, percent
        // 30 turns red 101 into 101 - 30.3 = 70.7, stored as 70, and percent 100 gives black.
        num   = (double)percent / 100.0;

        red = Math.max((int) ((double) red   -  (double)red*num),   0);
        green = Math.max((int) ((double) green -  (double)green*num), 0);
        blue = Math.max((int) ((double) blue  -  (double)blue*num),  0);

  	return ((alpha << 24) | (red << 16) | (green << 8) | blue);
    }

    /**
     * initializer
     */
    {
	canFilterIndexColorModel = true;
    }

    // percent from 0 to 100
    public VDarkenImageFilter(int percent) { 
	Assert.notFalse(percent >= 0 && percent <= 100);
        this.percent = percent;
    }

}
