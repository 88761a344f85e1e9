/*
 * Static helpers that grab pixels from AWT images, combine or rotate them, and rebuild images
 * through MemoryImageSource, plus a text-to-image renderer. createPixelGrabber is the shared entry
 * point: overlayImage and rotateImageMinus90 copy the int ARGB buffer it fills and treat a null
 * result as failure. createVerticalTextImage chains createTextImage into rotateImageMinus90, and
 * scaleImage returns its results in a Hashtable keyed by SIZE and IMAGE.
 */
package vrts.onegui.vm.image;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageObserver;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.util.Hashtable;

import vrts.onegui.util.VoBug;
import vrts.onegui.vm.util.VGuiUtil;

/**
 * This class implement some image manipulation methods
 */

public final
class VImageUtil {
    public static final String SIZE = "size";
    public static final String IMAGE = "image";
    /**
     * methods make a image pixels
     */
    public static final PixelGrabber createPixelGrabber(Image source, int x, int y, int width, int height) {
	// The buffer holds width*height ARGB ints in row-major order with a scan size of width, so
	// pixel (i, j) sits at index j*width+i.
	int pix[] = new int[width * height];

	PixelGrabber pixelGrabber =
	    new PixelGrabber(source, x, y, width, height, pix, 0, width);

	try {
            // grabPixels blocks until delivery finishes; an interruption or an ABORT bit in the
            // status yields null rather than a partial buffer.
            pixelGrabber.grabPixels();
        } catch (InterruptedException _ex) {
	    if (VoBug.DEBUGWARN) {
		VoBug.warn("createPixelGrabber:: grab interruped");
	    }	
	    return null;
	}

	if ((pixelGrabber.getStatus() & ImageObserver.ABORT) != 0) {
	    if (VoBug.DEBUGWARN) {
		VoBug.warn("createPixelGrabber:: grab aborted or in error");
	    }	
	    return null;
	}

	return pixelGrabber;
    }

    public static final Image overlayImage(Component c, Image source, int x1, int y1, int width1, int height1, 
                                           Image overlay, int x2, int y2, int width2, int height2, int offsetX, int offsetY) {
	PixelGrabber srcGrabber;

	srcGrabber = createPixelGrabber(source, x1, y1, width1, height1);
	
	// srcGrabber may be null here; the next method dereferences it without a check.
	if (srcGrabber == null) {
	    return null;
	}
	return overlayImage(c, srcGrabber, overlay, x2, y2, width2, height2, offsetX, offsetY);

    }


    public static final Image overlayImage(Component c, PixelGrabber srcGrabber, 
					   Image overlay, int x2, int y2, 
					   int width2, int height2, int offsetX, int offsetY) {
	int i, j, w, h;
	int[] sourcePixels;
	int[] destPixels;

	//get the pixels of the overlay image
	PixelGrabber dstGrabber;
	dstGrabber = createPixelGrabber(overlay, x2, y2, width2, height2);
	if(dstGrabber == null) {
	    VoBug.fail("PixelGrabber: cannot find image files");
	    return null; 
	}
	// The result starts from the overlay's pixels and keeps the overlay grab's width and height.
	destPixels = (int[])dstGrabber.getPixels();
	w = srcGrabber.getWidth();
	h = srcGrabber.getHeight();

        sourcePixels  = (int[]) srcGrabber.getPixels();
        for (j = 0; j < h; j++)
	    for (i = 0; i < w; i++) {
		// Only source pixels with non-zero alpha are copied, so transparent source areas let the
		// overlay show through. Each copied pixel lands at column i+offsetX and row j+offsetY of a
		// buffer with row stride width2, so the shifted source must fit inside the overlay area.
		if((sourcePixels[j * w + i] >>24 & 0xff) != 0) //alpha not be zero
		    destPixels[i + offsetX + 
			      (j + offsetY) * width2] = sourcePixels[j * w + i];
	    }
                
	//create a new image from the pixels
	return c.createImage(new MemoryImageSource(dstGrabber.getWidth(), 
						   dstGrabber.getHeight(), 
						   destPixels, 
						   0, dstGrabber.getWidth()));

    }

    public static final Image createTextImage(Component c, 
					      String text, 
					      Font theFont, 
					      Color bg,
					      Color fg) {
	//color filter
	VOpaqueFilter filter = new VOpaqueFilter(fg);

	FontMetrics fm 	= c.getFontMetrics (theFont);
	int 	tiHeight 	= fm.getHeight();

	// The width is the string width plus one max advance as slack; getMaxAdvance returns -1 when
	// the advance is unknown, and that case is counted as 0.
	int	tiWidth		= fm.getMaxAdvance();

	if (tiWidth == -1) tiWidth = 0;

	tiWidth += fm.stringWidth(text);

	// Find parent vframe
	Component comp;
	comp = VGuiUtil.getVFrameParent(c);
	if (comp == null) {
	    comp = c;
	}
	// Creating the native peer lets createImage return an offscreen buffer instead of null.
	comp.addNotify(); 		// Used to force creation of native peer

	//Creation Of Text Image
	Image origImage  	= comp.createImage(tiWidth, tiHeight);
	if (origImage == null) {
	    origImage  	= comp.createImage(tiWidth, tiHeight);
	    if (origImage == null) {
		if(VoBug.DEBUGWARN) {
		    VoBug.warn("CAN'T CREATE BUFFER for " + text);
		}

		return null;
	    }
	}
	Graphics imgGc 	= origImage.getGraphics();
	imgGc.setColor(bg);
	imgGc.fillRect(0, 0, tiWidth, tiHeight);

   
	// Draw label
	imgGc.setColor(fg);
	imgGc.setFont(theFont);
	// The baseline is placed descent+1 pixels above the bottom so that descenders stay inside the
	// buffer.
	imgGc.drawString(text, 0, tiHeight - 1 - fm.getDescent());
                
      
	// VOpaqueFilter with fg makes every pixel whose ARGB is not exactly fg transparent, so the
	// background and any blended edge pixels vanish and only solid text pixels remain.
	return c.createImage(new FilteredImageSource(origImage.getSource(),filter));
    }


    public static final Image createVerticalTextImage(Component c,
						      String text, Font theFont, 
						      Color bg, Color fg )
    {
	Image textImage = createTextImage(c, text, theFont, bg, fg);
	if (textImage == null) return null;
	return rotateImageMinus90(c, textImage);
    }


    public static final Image rotateImageMinus90(Component c, Image source) {
	int i, j, w, h, newpos;
	int total;

	//1. get the pixels of the image
	PixelGrabber srcGrabber;
	srcGrabber = createPixelGrabber(source, 0, 0, source.getWidth(c), source.getHeight(c));
	if(srcGrabber == null) {
	    if(VoBug.DEBUGTEST) {
		VoBug.test("rotateImage: PixelGrabber: cannot find image files");
	    }
	    return null; 
	}
	int[] sourcePixels  = (int[]) srcGrabber.getPixels();
	w = srcGrabber.getWidth();
	h = srcGrabber.getHeight();
	total = h*w;

	//2. begin to rotate the image
	int[] destPixels = new int[total];

	for (i = 0; i < total; i++){
	    j = (i/w);
	    // The source pixel at row j, column c = i-j*w goes to row w-1-c, column j of an h-wide
	    // result. For example, with w=3 and h=2, i=0 maps to 4 (row 2, column 0) and i=2 maps to
	    // 0, so the top-right pixel becomes top-left: a counterclockwise quarter turn.
	    newpos = total - ((i-j*w)+1)*h + j;
	    if (newpos > total-1 || newpos < 0) {
		StringBuffer buff = new StringBuffer();
		buff.append("newpos[").append(newpos);
		buff.append("] is out of range <0,");
		buff.append(total).append(">");
		VoBug.test(buff.toString());
	    }

	    destPixels[newpos] = sourcePixels[i];
	}

	//create a new image from the pixels
	return c.createImage(new MemoryImageSource(h, 
						w, 
						destPixels, 
						0, h));

    }

    /**
     * Prints a column-major [x][y] array through VoBug.test as y rows of x values, each row
     * prefixed with "+".
     */
    private static final void printPixelArray(int[][] src, int x, int y) {
	StringBuffer buff = new StringBuffer();
	for (int j = 0; j < y; j++) {
	    buff.append("+");
	    for (int i = 0; i < x; i++) {
		buff.append(src[i][j]).append(" ");
	    }
	    buff.append("\n");
	}
	VoBug.test(buff.toString());


    }
    private static final void printPixelArray(int[] src, int x, int y) {
	StringBuffer buff = new StringBuffer();
	for (int j = 0; j < y; j++) {
	    buff.append("+");
	    for (int i = 0; i < x; i++) {
		buff.append(src[j*x+i]).append(" ");
	    }
	    buff.append("\n");
	}
	VoBug.test(buff.toString());


    }

    public static final Hashtable scaleImage(Image image, ImageObserver observer, float scaleFactor) {
	Hashtable info;
	info = new Hashtable();

	int width;
	int height;

	// The scaled size is truncated to int; for example, a 50x30 image gives 75x45 at factor 1.5
	// and 15x9 at factor 0.3.
	width = (int) (scaleFactor *image.getWidth(observer));
	height = (int)  (scaleFactor *image.getHeight(observer));
	info.put(SIZE, new Dimension(width, height));

	// getScaledInstance may produce its image lazily, so the SIZE entry supplies the dimensions
	// without waiting for it.
	Image src = image.getScaledInstance(width, height, Image.SCALE_DEFAULT);

	info.put(IMAGE, src);

	return info;
    }


}
