package vrts.ob.gui.widgets.imagetools;

import java.awt.image.ColorModel;
import java.awt.image.ImageFilter;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.Debug;

/**
 * Rotates an image 90 degrees clockwise.
 */
class RotateCWFilter extends ImageFilter {

    /**
     * The output is always sent in default ARGB, whatever model the source uses, because pix holds
     * values from getRGB.
     */
    static ColorModel defaultCM = ColorModel.getRGBdefault();
    int h; // height of original image
    int w; // width of original image
    int[][] pix;

    public void setDimensions(int w, int h) {
        this.h = h;
        this.w = w;
        // Indexed [x][y], and allocated before any pixels arrive. setPixels calls assume
        // setDimensions came first.
        pix = new int[w][h];
        // The consumer gets the rotated size, with height and width swapped.
        consumer.setDimensions(h, w);
    }

    public void setColorModel(ColorModel model) {
        consumer.setColorModel(defaultCM);
    }

    public void setHints(int hints) {
        // The whole image is sent at once from imageComplete, so these hints hold whatever order
        // the source uses.
        consumer.setHints(TOPDOWNLEFTRIGHT
                | COMPLETESCANLINES
                | SINGLEPASS
                | SINGLEFRAME);
    }

    public void setPixels(int x, int y, int width, int height,
            ColorModel model, byte[] pixels, int off, int scansize) {
        setThePixels(x, y, width, height, model, pixels, off, scansize);
    }

    public void setPixels(int x, int y, int width, int height,
            ColorModel model, int[] pixels, int off, int scansize) {
        setThePixels(x, y, width, height, model, pixels, off, scansize);
    }

    private void setThePixels(int x, int y, int width, int height,
            ColorModel model, Object pixels, int off, int scansize) {
        // Only blocks with no offset and a tight scan line are handled. Others are dropped and
        // leave zero, transparent, pixels in pix.
        if (off != 0 || scansize != width) {
            if (Environment.debug) {
                Debug.write("CompositeFilter: image fetch aborted or errored");
            }
            return;
        }
        boolean isScansizeBytes = pixels instanceof byte[];

        // Despite the names, row walks source x and col walks source y. With scansize equal to
        // width, off advancing by one per row reads the block in the producer's row-major order.
        for (int col = y; col < y + height; col++) // rows become columns
        {
            for (int row = x; row < x + width; row++) // columns become rows
            {
                if (isScansizeBytes) {
                    pix[row][col] = model.getRGB(((byte[]) pixels)[off++] & 0xff);
                } else {
                    pix[row][col] = model.getRGB(((int[]) pixels)[off++]);
                }
            }
        }
    }

    public void imageComplete(int status) {
        if (status == IMAGEABORTED || status == IMAGEERROR) {
            // Aborted or failed loads are passed on without sending any pixels.
            consumer.imageComplete(status);
            return;
        }
        int[] row = new int[h];

        // column i of the original becomes row i of the result,
        // with its pixels in reverse order
        for (int i = 0; i < w; i++) {
            for (int j = 0; j < h; j++) {
                // Output row i is source column i read bottom to top. With h = 3, source (i,2)
                // goes to output x 0.
                row[h - j - 1] = pix[i][j];
            }
            // One scan line of length h per source column. Rows 0 to w-1 fill the rotated image.
            consumer.setPixels(0, i, h, 1, defaultCM, row, 0, h);
        }
        consumer.imageComplete(status);
    }
}
