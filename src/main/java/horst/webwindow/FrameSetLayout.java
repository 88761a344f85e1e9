/*
 * Arranges a frameset's panels in one row (HORIZONTAL, along x) or one column (VERTICAL, along y),
 * with FrameSplitterBar components between them. layoutContainer picks one of two passes.
 * constraintLayout sizes each frame from the FrameConstraint registered for it in m_hash, then
 * packs all children end to end. splitBarLayout leaves every bar where it sits and stretches the
 * frames to fill the gaps. The constraint pass runs on the first layout, after doConstraintLayout,
 * and always when setAlwaysConstraintLayout(true) is set; it records the container size, which
 * switches later calls to the bar pass.
 */
package horst.webwindow;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.Vector;

public class FrameSetLayout implements LayoutManager {

    static final int HORIZONTAL = 0;

    static final int VERTICAL = 1;

    /**
     * Maps each child Component to its FrameConstraint; children without an entry are never
     * resized by the constraint passes and keep whatever bounds they had.
     */
    private Hashtable m_hash;

    private int m_orientation;

    /**
     * Container size recorded at the end of constraintLayout; -1 means no constraint layout has
     * run since construction or the last doConstraintLayout call, which forces the next
     * layoutContainer to run one.
     */
    private int m_lastWidth = -1, m_lastHeight = -1;

    /**
     * When true, every layout recomputes sizes from constraints, so bar positions never take
     * effect.
     */
    private boolean m_bAlwaysConstraintLayout = false;

    public FrameSetLayout() {
	m_hash = new Hashtable();
	m_orientation = HORIZONTAL;
    }

    /**
     * Resets the recorded size so the next layoutContainer call recomputes sizes from constraints
     * instead of from bar positions.
     */
    void doConstraintLayout() {
	m_lastWidth = -1;
	m_lastHeight = -1;
    }

    void setAlwaysConstraintLayout(boolean b) {
	m_bAlwaysConstraintLayout = b;
    }

    void setOrientation(int orientation) {
	m_orientation = orientation;
    }

    void setConstraints(Component comp, FrameConstraint e) {
	m_hash.put(comp, e);
    }

    public void addLayoutComponent(Component comp, Object o) {
	m_hash.put(comp, o);
    }

    public float getLayoutAlignmentX(Container parent) {
	return 0.5f;
    }

    public float getLayoutAlignmentY(Container parent) {
	return 0.5f;
    }

    public void invalidateLayout(Container parent) {
    }

    public Dimension maximumLayoutSize(Container parent) {
	return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    /**
     * Preferred and minimum sizes both echo the parent's current size, so the parent's own bounds,
     * not its children, fix the area that is divided.
     */
    public Dimension preferredLayoutSize(Container parent) {
	return parent.getSize();
    }

    public Dimension minimumLayoutSize(Container parent) {
	return parent.getSize();
    }

    public void layoutContainer(Container parent) {
	// Only the recorded length along the orientation is tested, and only against -1, so a resize
	// alone does not bring back constraint layout.
	if ((m_bAlwaysConstraintLayout)
	    || (m_orientation == HORIZONTAL && m_lastWidth == -1)
	    || (m_orientation == VERTICAL && m_lastHeight == -1)) {
	    constraintLayout(parent);
	} else
	    splitBarLayout(parent);
    }

    /**
     * Percent frames take their share of the space left after bars, pixel frames take their fixed
     * size, and the leftover (offset) goes to wildcard frames or, if there are none, to all
     * frames; a shortfall is taken back pixel by pixel. Frames are sized at (0,0) and only
     * positioned in the final packing loop.
     */
    private void constraintLayout(Container parent) {
	Insets insets = parent.getInsets();
	Dimension d = parent.getSize();

	int top = insets.top;
	int bottom = d.height - insets.bottom;
	int left = insets.left;
	int right = d.width - insets.right;

	// first place the bars
	int x, y;
	x = left;
	y = top;
	// The cross dimension always uses the full d.width or d.height, without insets.
	int span = ((m_orientation == HORIZONTAL) ? right - left
	    : bottom - top);
	Component comps[] = parent.getComponents();

	// figure out how many actual components (frames) will be
	// laid out.  This also gets the bar size and places all
	// FrameSplitterBars

	// build and array of Components so we can do the
	// page size calculations on just the Frames below
	Vector v = new Vector();

	int barTotal = 0;
	int nFrames = 0;
	// Bars are only sized here and all start at the top-left inset corner; non-bar children go
	// into v in container order.
	for (int i = 0; i < comps.length; i++) {
	    if (!(comps[i] instanceof FrameSplitterBar))
		v.addElement(comps[i]);
	    else {
		nFrames++;
		int barSize = ((FrameSplitterBar) comps[i]).getBarSize();
		barTotal += barSize;
		((FrameSplitterBar) comps[i]).setOrientation(m_orientation);
		if (m_orientation == HORIZONTAL)
		    comps[i].setBounds(x, y, barSize, d.height);
		else
		    comps[i].setBounds(x, y, d.width, barSize);
	    }
	}

	// span is the size of the page
	span = Math.max(0, span  - barTotal);

	// Example: a 610-pixel-wide container with no insets and one 10-pixel bar leaves span 600 for
	// the frames; a negative remainder is clamped to 0.
	Component frames[] = new Component[v.size()];
	v.copyInto(frames);
	int pixSize = getPixelSpace(frames);
	int percentSize = getPercentSpace(frames, span);
	// With constraints "200,*" and span 600, pixSize is 200, percentSize 0 and wildcardSize 1, so
	// offset below is 400.
	int wildcardSize = getWildcardDivisions(frames);

	// see what is left over (if anything)
	int offset = span - percentSize - pixSize;

	// Now determine sizes.
	// constraint types: 0 = pixels, 1 = percent, 2 = wildcard

	// place % sized frames
	for (int i = 0; i < frames.length; i++) {
	    FrameConstraint attr = (FrameConstraint) m_hash.get(frames[i]);
	    if (attr != null) {
		
		if (attr.type == 1) {
		    // Each percent frame gets a truncated share of span, e.g. 0.25 of 600 is 150.
		    int iPageSize = (int) (attr.percent * span);
		    if (m_orientation == HORIZONTAL)
			frames[i].setBounds(0, 0, iPageSize, d.height);
		    else
			frames[i].setBounds(0, 0, d.width, iPageSize);
		}
	    }
	}

	// place PIXELs
	for (int i = 0; i < frames.length; i++) {
	    FrameConstraint attr = (FrameConstraint) m_hash.get(frames[i]);
	    if (attr != null) {
		if (attr.type == 0) {
		    if (m_orientation == HORIZONTAL)
			frames[i].setBounds(0, 0, attr.pixels, d.height);
		    else
			frames[i].setBounds(0, 0, d.width, attr.pixels);
		}
	    }
	}

	int wildcardOffset = 0;

	wildcardSize = getWildcardDivisions(frames);
	// place WILDCARDS
	if (offset > 0 && wildcardSize > 0) {
	    // unit is an integer quotient, so wildcard frames can end up to wildcardSize-1 pixels
	    // short of offset; offset 400 with weights 1* and 3* gives unit 100 and sizes 100 and 300.
	    int unit = offset / wildcardSize;
	    for (int i = 0; i < frames.length; i++) {
		FrameConstraint attr = (FrameConstraint) m_hash.get(frames[i]);
		if (attr != null) {
		    if (attr.type == 2) {
			int pageSize = attr.wildcard * unit;
			if (m_orientation == HORIZONTAL)
			    frames[i].setBounds(0, 0, pageSize, d.height);
			else
			    frames[i].setBounds(0, 0, d.width, pageSize);
		    }
		}
	    }

	}
	// if there was nothing extra space was allocated 1 pixel apiece
	else if (offset > 0) {
	    // With no wildcard frames the surplus goes to every frame regardless of type; fewer
	    // surplus pixels than frames gives one extra pixel to each of the first offset frames.
	    if (offset < frames.length) {
		for (int i = 0; i < offset; i++) {
		    Rectangle r = frames[i].getBounds();
		    if (m_orientation == HORIZONTAL)
			frames[i].setBounds(0, 0, r.width + 1, d.height);
		    else
			frames[i].setBounds(0, 0, d.width, r.height + 1);
		}

	    } else {
		int pageSize;
		// Otherwise the surplus is split evenly and the last frame takes the rounding remainder,
		// e.g. offset 10 over 3 frames adds 3, 3 and 4.
		double percentage = 1.0 / frames.length;
		int previousOffset = 0;
		for (int i = 0; i < frames.length; i++) {
		    if (i == frames.length - 1)
			pageSize = offset - previousOffset;

		    else
			pageSize = (int) (percentage * offset);
		    previousOffset += pageSize;
		    Rectangle r = frames[i].getBounds();
		    if (m_orientation == HORIZONTAL)
			frames[i].setBounds(0, 0, r.width + pageSize, d.height);
		    else
			frames[i].setBounds(0, 0, d.width, r.height + pageSize);
		}
	    }
	}
	// need to remove some space from the frames
	else if (offset < 0) {
	    // Pixels are taken from percent and wildcard frames in alternating sweeps until all of
	    // them reach zero, then from pixel frames; each loop ends when nothing is left to remove
	    // or its frames are all at zero, including when there are none of that type.
	    int pixelsToRemove = Math.abs(offset);
	    // remove first from % and WILDCARD sized frames
	    while (pixelsToRemove > 0
		   && (!framesAtMinimum(frames, 1)
		       || !framesAtMinimum(frames, 2))) {
		pixelsToRemove = removePixels(frames, 1, pixelsToRemove);
		pixelsToRemove = removePixels(frames, 2, pixelsToRemove);
	    }
	    // if we still need to remove pixels, remove from PIXEL sized frames
	    while (pixelsToRemove > 0 && !framesAtMinimum(frames, 0))
		pixelsToRemove = removePixels(frames, 0, pixelsToRemove);
	}

	x = left;
	y = top;
	// Every child, bar or frame, is placed right after the previous one in container order, so the
	// order in which children were added decides where bars fall between frames.
	for (int i = 0; i < comps.length; i++) {
	    comps[i].setLocation(x, y);
	    if (m_orientation == HORIZONTAL) {
		Rectangle b = comps[i].getBounds();
		x += b.width;
	    } else {
		Rectangle b = comps[i].getBounds();
		y += b.height;
	    }

	}
	// Recording the size switches later layoutContainer calls to splitBarLayout.
	m_lastWidth = d.width;
	m_lastHeight = d.height;
    }

    /**
     * Takes at most one pixel from each frame of the given type per sweep, skipping frames already
     * at zero, and returns how many pixels remain to remove; e.g. 5 pixels over two percent frames
     * leaves 3.
     */
    private int removePixels(Component frames[], int type,
			      int nPixels) {
	for (int i = 0; i < frames.length && nPixels > 0; i++) {
	    FrameConstraint attr = (FrameConstraint) m_hash.get(frames[i]);
	    if (attr != null) {
		if (attr.type == type) {
		    Rectangle r = frames[i].getBounds();
		    int size = (m_orientation == HORIZONTAL) ? r.width : r.height;
		    if (size > 0) {
			nPixels--;
			size--;
			if (m_orientation == HORIZONTAL)
			    r.width = size;
			else
			    r.height = size;
			frames[i].setBounds(r);
		    }
		}
	    }
	}
	return nPixels;
    }

    /**
     * True when every frame of the given type has zero length along the orientation, and also when
     * no frame has that type.
     */
    private boolean framesAtMinimum(Component frames[], int type) {
	for (int i = 0; i < frames.length; i++) {
	    FrameConstraint attr = (FrameConstraint) m_hash.get(frames[i]);
	    if (attr != null) {
		if (attr.type == type) {
		    Rectangle r = frames[i].getBounds();
		    boolean bMin = (m_orientation == HORIZONTAL) ?
				r.width == 0 : r.height == 0;
		    if (!bMin)
			return false;
		}
	    }
	}
	return true;
    }

    /**
     * Sums the wildcard weights, e.g. "1*" and "3*" give 4.
     */
    private int getWildcardDivisions(Component frames[]) {
	int wildcardDivisions = 0;
	for (int i = 0; i < frames.length; i++) {
	    FrameConstraint attr = (FrameConstraint) m_hash.get(frames[i]);
	    if (attr != null) {
		if (attr.type == 2)
		    wildcardDivisions += attr.wildcard;
	    }
	}
	return wildcardDivisions;
    }
    /**
     * The += with a float product truncates the running sum to int after each frame, e.g. 0.333 of
     * 100 added three times gives 99.
     */
    private int getPercentSpace(Component frames[], int span){
		int pageSize = 0;
	for (int i = 0; i < frames.length; i++) {
	    FrameConstraint attr = (FrameConstraint) m_hash.get(frames[i]);
	    if (attr != null) {
		if (attr.type == 1) {
		    pageSize += span * attr.percent;
		}
	    }
	}
	return pageSize;
    }

    private int getPixelSpace(Component frames[]) {
	int pixSize = 0;
	for (int i = 0; i < frames.length; i++) {
	    FrameConstraint attr = (FrameConstraint) m_hash.get(frames[i]);
	    if (attr != null) {
		if (attr.type == 0)
		    pixSize += attr.pixels;
	    }
	}
	return pixSize;
    }
    /**
     * A frame followed by a bar stretches from the running left (or top) edge up to the bar, and
     * the edge then moves past the bar; the last child, if not a bar, fills what remains up to the
     * inset edge. A frame that is neither followed by a bar nor last keeps its old bounds.
     */
    private void splitBarLayout(Container parent) {
	Insets insets = parent.getInsets();
	Dimension d = parent.getSize();

	int top = insets.top;
	int bottom = d.height - insets.bottom;
	int left = insets.left;
	int right = d.width - insets.right;

	// first place the bars
	int x, y;
	x = left;
	y = top;
	int span = (right - left);
	Component comps[] = parent.getComponents();

	// figure out how many actual components (frames) will be
	// laid out
	int nFrames = 0;
	for (int i = 0; i < comps.length; i++) {
	    if (!(comps[i] instanceof FrameSplitterBar)) nFrames++;
	}

	// layout components
	for (int i = 0; i < comps.length; i++) {
	    Component comp = (Component) comps[i];
	    if (comp instanceof FrameSplitterBar) {
		Rectangle bounds = comps[i].getBounds();
		int barSize = ((FrameSplitterBar) comp).getBarSize();
		// Only the bar's cross dimension is reset; its x (or y) stays put, so a bar's position is
		// what decides its neighbours' sizes.
		if (m_orientation == HORIZONTAL)
		    comp.setBounds(bounds.x, top, barSize, d.height);
		else
		    comp.setBounds(left, bounds.y, d.width, barSize);
	    } else if (i + 1 < comps.length
		       && comps[i + 1] instanceof FrameSplitterBar) {
		// the frame lies before the next bar, so lay it out up to the bar
		int barSize = ((FrameSplitterBar) comps[i + 1]).getBarSize();
		Point p = comps[i + 1].getLocation();
		int pageSize;
		if (m_orientation == HORIZONTAL) {
		    // Example: left 0 and a 10-pixel bar at x 250 give this frame width 250, and the next
		    // frame starts at 260.
		    pageSize = p.x - left;
		    comp.setBounds(left, top, pageSize, d.height);
		    left = left + pageSize + barSize;
		} else {
		    pageSize = p.y - top;
		    comp.setBounds(left, top, d.width, pageSize);
		    top = top + pageSize + barSize;

		}
	    } else if (i == comps.length - 1) {
		if(m_orientation == HORIZONTAL)
		    comp.setBounds(left, top, right - left, d.height);
		else
		    comp.setBounds(left, top, d.width, bottom - top);
	    }
	}

    }

}
