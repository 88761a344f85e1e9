package vrts.ob.gui.widgets.imagetools;

import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;
import java.awt.image.RGBImageFilter;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.Debug;

/**
 * This class composites the image passed into its constructor over the
 * filtered image, optionally offset and clipped.
 */
class CompositeFilter extends RGBImageFilter
		 implements ImageObserver {
    /**
     * Overlay pixels in default ARGB, row-major, w per row. This stays null if the grab did not
     * return an int array.
     */
    int[] pix;
    int w;
    int h;
    int offsetX;
    int offsetY;
    Rectangle clip;

    /**
     * Construct a composite filter
     *
     * @param image the image to composite on top
     */
    public CompositeFilter(Image image, int offsetX, int offsetY, Rectangle clip) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.clip = clip;
        // A width and height of -1 grab the whole image. The true flag forces the default RGB
        // model, so getPixels should return an int array.
        PixelGrabber grabber = new PixelGrabber(image, 0, 0, -1, -1, true);

        try {
            if (!grabber.grabPixels() && Environment.debug)
                Debug.write("CompositeFilter: image fetch aborted or errored");
        } catch (InterruptedException e) {
            if (Environment.debug)
                Debug.write("CompositeFilter: image fetch aborted or errored");
        }

        Object pixels = grabber.getPixels();

        if (pixels instanceof int[])
            pix = (int[]) pixels;
        else
            if (Environment.debug)
                Debug.write("CompositeFilter: image fetch aborted or errored");

        // Width and height are read even after a failed grab. The filter bounds use them, so the
        // overlay area depends on them.
        w = grabber.getWidth();
        h = grabber.getHeight();
    }

    public CompositeFilter(Image image, int offsetX, int offsetY) {
        this(image, offsetX, offsetY, null);
    }

    /**
     * Construct a composite filter
     *
     * @param image the image to composite on top
     */
    public CompositeFilter(Image image) {
        this(image, 0, 0);
    }

    /**
     * Method for ImageObserver.
     */
    public boolean imageUpdate(Image img, int infoflags, int x, int y, int width,
            int height) {
        if (Environment.debug)
            Debug.write("CompositeFilter: image fetch aborted or errored");
        return false;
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

	// Pixels outside the overlay's rectangle, placed at the offset, are returned unchanged.
	if (x < offsetX || x >= offsetX+w || y < offsetY || y >= offsetY+h) {
            return inPixel;
	}

        // The clip is in destination coordinates. A null clip means no clipping.
        if (null != clip && (x < clip.x || x >= clip.x + clip.width || y < clip.y || y >= clip.y + clip.height)) {
            return inPixel;
        }

	// Index into the overlay. For w 16, offset (2,3) and pixel (5,7), the index is 16*4+3 = 67.
	int offset = w*(y-offsetY)+(x-offsetX);

	// A bounds check against the grabbed array, for when the reported size and the array disagree.
	if (offset < 0 ||  offset >= pix.length) {
	    return inPixel;
	}

        int inPixelSrc = pix[offset];
        int transparencySrc = (inPixelSrc >> 24) & 0xff;
        int transparencyDest = (inPixel >> 24) & 0xff;

        int redSrc = (inPixelSrc >> 16) & 0xff;
        int greenSrc = (inPixelSrc >> 8) & 0xff;
        int blueSrc = inPixelSrc & 0xff;

        int redDest = (inPixel >> 16) & 0xff;
        int greenDest = (inPixel >> 8) & 0xff;
        int blueDest = inPixel & 0xff;

        // blend weight comes from the source alpha alone
        float av = (float) transparencySrc / 255.0f;
        // The result alpha is the sum of both alphas, capped at 255. It is not an over-composite
        // alpha.
        transparencySrc = Math.min(255,transparencySrc+transparencyDest);
        // A linear blend by source alpha. At alpha 128 (av about 0.502), dest 200 and src 0 give
        // 99.
        redSrc = Math.min(255,(int) (redDest * (1.0f - av)) + (int) (redSrc * av));
        greenSrc = Math.min(255,(int) (greenDest * (1.0f - av)) + (int) (greenSrc * av));
        blueSrc = Math.min(255,(int) (blueDest * (1.0f - av)) + (int) (blueSrc * av));

        return (transparencySrc << 24) | (redSrc << 16) | (greenSrc << 8)
                | blueSrc;
    }

}
