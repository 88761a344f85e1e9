package fennelix.mct;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

import javax.swing.JPanel;

/**
 * Simple base class to all renderer components. Provides single/double buffered
 * drawing.
 * 
 * Subclass this class and override the function drawView() to provide all
 * drawing to view.
 * 
 **/

public abstract class MlPanel extends JPanel {
    /**
     * Marks the whole component dirty; the repaint is queued through addDirtyRect, not done here.
     */
    public void draw() {
        addDirtyRect(new Rectangle(0, 0, getSize().width, getSize().height));
    }

    // Bufferd drawing support.
    private boolean _buffer = false; // buffer the drawing to the view
    private Image _bufferImage; // image for buffered drawing
    private int _bufferWidth; // width of buffered image
    private int _bufferHeight; // height of buffered image
    private Graphics _bufferGC;

    /**
     * Width and height are clamped to at least 1, so a panel that is not yet laid out (0x0) still
     * asks for a valid image size. The image is reallocated only when the size changes, so the
     * buffer keeps its previous contents between paints.
     */
    private void _sizeBufferImage() {
        // Make sure view has a buffer image and it is the correct size. This
        // function
        // is called before _bufferGC is used.
        Dimension size = getSize();

        // Make sure width and height are at least 1
        if (size.width < 1) {
            size.width = 1;
        }
        if (size.height < 1) {
            size.height = 1;
        }

        // If have valid image and dims, then return
        if (_bufferImage != null && _bufferWidth == size.width && _bufferHeight == size.height) {
            return;
        }

        // Allocate image and make sure valid
        _bufferImage = createImage(size.width, size.height);
        // createImage returns null while the component is not displayable. The old dimensions and
        // _bufferGC are then left as they were, and paintComponent draws straight to the screen.
        if (_bufferImage == null) {
            return;
        }

        // Set buffer dims
        _bufferWidth = size.width;
        _bufferHeight = size.height;

        // Set graphics
        _bufferGC = _bufferImage.getGraphics();
    }

    public void setBuffered(boolean buffered) {
        _buffer = buffered;
    }

    public boolean getBuffered() {
        return _buffer;
    }

    /**
     * Unbuffered drawing goes straight to the destination. Buffered drawing goes into the
     * off-screen image, which is then copied whole at (0,0).
     */
    public void paintComponent(Graphics dstContext) {
        if (!_buffer) {
            drawView(dstContext, dstContext.getClipBounds());
            return;
        }
        _sizeBufferImage();
        if (_bufferImage == null) { // if couldn't make image, then draw to
                                    // window
            drawView(dstContext, dstContext.getClipBounds());
            return;
        }

        // The clip passed along is the destination's clip, but _bufferGC itself is unclipped and
        // the full image is copied. drawView must repaint every pixel it owns, or stale buffer
        // content shows through.
        drawView(_bufferGC, dstContext.getClipBounds());
        dstContext.drawImage(_bufferImage, 0, 0, this);
    }

    public abstract void drawView(Graphics g, Rectangle clipRect);

    protected void addDirtyRect(Rectangle dirtyRect) {
        // Repaint requests that fall within 30 ms of each other may be coalesced into one paint.
        long maxMsWait = 30;
        repaint(maxMsWait, dirtyRect.x, dirtyRect.y, dirtyRect.width, dirtyRect.height);
    }

    /**
     * One map is shared by every MlPanel. The method is synchronized so that concurrent
     * constructors create it only once.
     */
    private static synchronized void initResourceMap() {
        if (_panelResMap != null) {
            return;
        }

        _panelResMap = new MlResourceMap();
    }

    /** Constructor. */
    MlPanel() {
        initResourceMap();
        _resourceMap = _panelResMap;
    }

    public void setComponentFont(Font f) {
        super.setFont(f);
    }

    /** Set background. */
    public void setComponentBackground(Color c) {
        super.setBackground(c);
    }

    /**
     * Function derived classes should call to set values. Will be
     * overriden to add more handlers... these handlers should call
     * this function to get base class processing before handling their
     * own resources.
     */
    protected void setValuesConverted(MlResources r) {
        // setting back first so if a foreground color is set to the
        // background, this order will work. Default values are not
        // being used in this case.
        int n = r.getCount();
        for (int i = 0; i < n; i++) {
            // Resources are applied in the order they appear in r. The casts assume convert has
            // already produced a Color or Font for indexes 1 to 3.
            MlResource saveResource = r.getResource(i);
            if (saveResource.index == 1) {
                setBackground((Color) saveResource.value);
                saveResource.applied = true;
            }
            if (saveResource.index == 2) {
                setForeground((Color) saveResource.value);
                saveResource.applied = true;
            }
            if (saveResource.index == 3) {
                setFont((Font) saveResource.value);
                saveResource.applied = true;
            }
        }
    }

    /**
     * Get value for index .
     **/
    public Object getValueByIndex(int index) {
        switch (index) {
        case 1:
            return getBackground();
        case 2:
            return getForeground();
        case 3:
            return getFont();
        }

        // Null means "not mine", so overrides call super first and handle their own indexes only
        // when the result is null.
        return (Object) null;
    }

    /**
     * Get the boolean value of a resource.
     * 
     * @param name
     *            resource name
     */
    public boolean getBooleanValue(String name) {
        Boolean b = (Boolean) getValue(name);
        if (b instanceof Boolean) {
            return b.booleanValue();
        }
        // Also reached for an unknown name, because getValue then returns null and this method
        // returns false.
        warning("getBooleanValue: " + name + " is not an Boolean type");
        return false;
    }

    /**
     * Get the int value of a resource.
     * 
     * @param name
     *            resource name
     */
    public int getIntValue(String name) {
        Integer b = (Integer) getValue(name);
        if (b instanceof Integer) {
            return b.intValue();
        }
        // An unknown name gives -1, which cannot be told apart from a stored -1.
        warning("getIntValue: " + name + " is not an Integer type");
        return -1;
    }

    /** Get the value of a resource. */
    public Object getValue(String name) {
        MlResource r = _resourceMap.lookupByName(name);
        if (r == null) {
            warning("getValue(): Unknown resource " + name);
            return (Object) null;
        }

        // Only names in the current map are found, and each is read back through getValueByIndex.
        return getValueByIndex(r.index);
    }

    /**
     * Set the value of r simple resource to a boolean value.
     * 
     * @param name
     *            resource name
     * @param value
     *            boolean value
     */
    public void setValue(String name, boolean value) {
        Boolean b = new Boolean(value);
        setValue(name, b);
    }

    /**
     * Set the value of r simple resource to an int value.
     * 
     * @param name
     *            resource name
     * @param value
     *            int value
     */
    public void setValue(String name, int value) {
        Integer i = new Integer(value);
        setValue(name, i);
    }

    /** Set the value of a resource. */
    public void setValue(String name, Object value) {
        // Create a MlResources array of resources for convert
        MlResources r = new MlResources();
        r.add(name, value);

        // A single value takes the same convert, apply and warn path as a batch.
        setValues(r);
    }

    /** Set the values of resources in the array to the widget. */
    public void setValues(MlResources r) {
        // Conversion comes first, so setValuesConverted sees typed values.
        _resourceMap.convert(r);

        int n = r.getCount();
        int i;

        // Initialize resources
        for (i = 0; i < n; i++) {
            MlResource saveResource = r.getResource(i);
            // Reset so that flags left over from an earlier use of the same MlResources cannot
            // hide a resource that was not applied.
            saveResource.applied = false;
        }

        setValuesConverted(r);

        // Go through resources and print warnings
        n = r.getCount();
        for (i = 0; i < n; i++) {
            MlResource saveResource = r.getResource(i);
            // A failed conversion is reported instead of "never applied", not as well as it.
            if (!saveResource.converted) {
                warning("setValues(): conversion failed for " + saveResource.name);
            } else if (!saveResource.applied) {
                warning("setValues(): " + saveResource.name + " was never applied");
            }
        }
    }

    /** Send warning */
    public void warning(String text) {
        System.out.println(getClass() + ": warning: " + text);
    }

    // Data ---------------------------------------------------------

    protected MlResourceMap _resourceMap;
    private static MlResourceMap _panelResMap = null; // Panel resource map

};
