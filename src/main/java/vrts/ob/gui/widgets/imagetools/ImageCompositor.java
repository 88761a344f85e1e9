package vrts.ob.gui.widgets.imagetools;

import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;

/**
 * Draws one image over another.
 */
public class ImageCompositor {

    /**
     * A hidden frame that is packed so it has a peer and can create off-screen images.
     */
    static Frame frame = new Frame();

    // pack the off-screen frame so it can create images
    static {
        frame.pack();
    }

    /**
     * compose the given images
     */

    public static Image composite(Image image1, Image image2) {
        // The size may be -1 if image1 is not loaded yet. Then createImage may return null, which
        // is passed on.
        Image newImage =
                frame.createImage(image1.getWidth(frame),
                        image1.getHeight(frame));

        if (newImage == null) {
            return null;
        }

        Graphics g = newImage.getGraphics();

        g.drawImage(image1, 0, 0, frame);
        g.drawImage(image2, 0, 0, frame);
        g.dispose();

        return newImage;
    }
}
