package vrts.ob.gui.widgets.imagetools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.image.FilteredImageSource;

import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.ImageLoader;

/**
 * The ImageTools class is a container for several image manipulation
 * routines such as composition, fading, and graying out.
 *
 *
 */
public class ImageTools {

    /**
     * In milliseconds. Once it passes, waitForLoad returns the image even if loading is still
     * incomplete.
     */
    static final long LOAD_TIMEOUT = 15000;  // fifteen seconds for images to load
    static final int DEFAULT_HEIGHT = 16;  // 16 pixels high default images
    static final int DEFAULT_WIDTH = 16;  // 16 pixels wide default images
    public static Image emptyImage = null; // empty image

    /* Off-screen frame used to create images and to observe their
    ** loading; it is packed so that it can create images.
     */
    static Frame frame = new Frame();
    static Class imageToolsClass;

    static {
        frame.pack();
        // The frame must be packed before it can create images, so pack comes before
        // newEmptyImage.
        emptyImage = newEmptyImage(DEFAULT_WIDTH, DEFAULT_HEIGHT);
    }

    /**
     * Create an new image with the given size
     *
     * @param width the image width
     * @param height the image height
     * @return the new image
     */
    public static Image newEmptyImage(int width, int height) {
        // Off-screen images are already complete. The wait goes through the same path as the
        // filtered images.
        return waitForLoad(frame.createImage(width, height));
    }

    /**
     * Create an new image with the given size
     *
     * @param dim the image dimension
     * @return the new image
     */
    public static Image newEmptyImage(Dimension dim) {
        return newEmptyImage(dim.width, dim.height);
    }

    /**
     * Composite an image with another
     *
     * @param image the first image
     * @param overlay the image to be composited on top
     * @param offsetX x offset for image placement
     * @param offsetY y offset for image placement
     * @param clip the clipping rectangle (null for no clipping)
     * @return the composite image
     */
    public static Image composite(Image image, Image overlay, int offsetX, int offsetY, Rectangle clip) {
        // A null overlay returns the base image as is, not a copy.
        if (overlay == null) {
            return image;
        }
        // Filtered images are produced lazily. The wait makes the pixels available before the
        // caller uses them.
        return waitForLoad(frame.createImage(new FilteredImageSource(image.getSource(),
                new CompositeFilter(overlay, offsetX, offsetY, clip))));
    }

    /**
     * Composite an image with another
     *
     * @param image the first image
     * @param overlay the image to be composited on top
     * @param offsetX x offset for image placement
     * @param offsetY y offset for image placement
     * @return the composite image
     */
    public static Image composite(Image image, Image overlay, int offsetX, int offsetY) {
        return composite(image, overlay, offsetX, offsetY, null);
    }
    

    /**
     * Composite an image with another
     *
     * @param image the first image
     * @param overlay the image to be composited on top
     * @return the composite image
     */
    public static Image composite(Image image, Image overlay) {
        return composite(image, overlay, 0, 0);
    }


    /**
     * Gray out a specified image
     *
     * @param image the image to be grayed
     * @return the grayed image
     */
    public static Image grayOut(Image image) {
        return waitForLoad(frame.createImage(new FilteredImageSource(image.getSource(),
                new GrayFilter())));
    }

    /**
     * Gray out the bottom right corner of a specified image
     *
     * @param image the image to be grayed
     * @return the grayed image
     */
    public static Image halfGrayOut(Image image) {
        return waitForLoad(frame.createImage(new FilteredImageSource(image.getSource(),
                new HalfGrayFilter())));
    }

    /**
     * Fade an image by half
     *
     * @param image the image
     * @return the faded image
     */
    public static Image fade(Image image) {
        return waitForLoad(frame.createImage(new FilteredImageSource(image.getSource(),
                new TransparentFilter())));
    }

    /**
     * Apply a highlight filter to the image.
     *
     * @param image the image
     * @return the highlighed image
     */
    public static Image highlight(Image image) {
        return waitForLoad(frame.createImage(new FilteredImageSource(image.getSource(),
                new HighlightFilter())));
    }

    /**
     * Apply a brighten filter to the image.
     *
     * @param image the image
     * @return the brightened image
     */
    public static Image brighten(Image image) {
        return waitForLoad(frame.createImage(new FilteredImageSource(image.getSource(),
                new BrightenFilter())));
    }

    /**
     * Apply a redden filter to the image.
     *
     * @param image the image
     * @return the reddened image
     */
    public static Image redden(Image image) {
        return waitForLoad(frame.createImage(new FilteredImageSource(image.getSource(),
                new RedFilter())));
    }

    /**
     * Apply a hue rotate filter to the image.
     *
     * @param image the image
     * @return the rotated image
     */
    public static Image rotateHue(Image image) {
        return waitForLoad(frame.createImage(new FilteredImageSource(image.getSource(),
                new HueRotateFilter())));
    }

    /**
     * Apply a color filter to the image.
     *
     * @param image the image
     * @return the filtered image
     */
    public static Image applyColorFilter(Image image, Color color) {
        return waitForLoad(frame.createImage(new FilteredImageSource(image.getSource(),
                new ColorFilter(color))));
    }

    /**
     * Returns an image whose width and height are swapped.
     */
    public static Image rotateCW(Image image) {
        return waitForLoad(frame.createImage(new FilteredImageSource(image.getSource(),
                new RotateCWFilter())));
    }


    /**
     * Allows the calling thread to wait for a specified image to load or to
     * throw an error.
     *
     * @param image the image to wait on
     */
    public static Image waitForLoad(Image image) {

        // Uses a new tracker and ID 0 on each call. The wait blocks the calling thread for up to
        // LOAD_TIMEOUT.
        MediaTracker tracker = new MediaTracker(frame);

        tracker.addImage(image, 0);

        try {
            tracker.waitForAll(LOAD_TIMEOUT);
        } catch (Exception e) {
            Debug.write("ImageTools.waitForLoad: " + e);
            // Only an interruption or other exception gives null. A timeout or a load error still
            // returns the image.
            return null;
        }

        return image;
    }

    /**
     * static method to overlay an icon onto an image
     *
     * @param existingImage the base image with the message icons composited onto
     * it
     * @param iconCode the code used to specify the icon (1 error, 4 warning,
     * 2 info)
     * @return the composited image, or existingImage if no overlay applies
     */
    public static Image overlayIcon(Image existingImage, int iconCode) {

        Image overlayImage = null;

        if (1 == iconCode) {
            // The class is looked up once and cached in imageToolsClass. This is a plain static
            // cache without locking.
            overlayImage = ImageLoader.loadImage(imageToolsClass == null ?
                imageToolsClass = classForName("vrts.ob.gui.widgets.imagetools.ImageTools") : imageToolsClass,
                "VIP_error_16o.gif");
        } else if (4 == iconCode) {
            overlayImage = ImageLoader.loadImage(imageToolsClass == null ?
                imageToolsClass = classForName("vrts.ob.gui.widgets.imagetools.ImageTools") : imageToolsClass,
                "VIP_warning_16o.gif");
        } else if (2 == iconCode) {
            overlayImage = ImageLoader.loadImage(imageToolsClass == null ?
                imageToolsClass = classForName("vrts.ob.gui.widgets.imagetools.ImageTools") : imageToolsClass,
                "VIP_info2_16o.gif");
        }

        if (overlayImage == null) {
            return existingImage;
        }

        return composite(existingImage, overlayImage, 0, 0);
    }

    // loads a class by name, rethrowing a missing class
    // as NoClassDefFoundError
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException exc) {
            throw new NoClassDefFoundError(exc.getMessage());
        }
    }
}
