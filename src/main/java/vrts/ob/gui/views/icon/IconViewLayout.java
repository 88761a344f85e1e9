package vrts.ob.gui.views.icon;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JComponent;
import javax.swing.JViewport;

/**
 *  Layout manager for LargeIconButtons so they appear left to right
 *  top to bottom
 */

public class IconViewLayout
    implements
	LayoutManager
{
    //
    //  Default Properties
    //
    private static int DEFAULT_COLUMNS = 4;
    private static int DEFAULT_HGAP = 5;
    private static int DEFAULT_VGAP = 5;
    /**
     * Cell size used when no fixed size was given and the container is empty.
     */
    private static Dimension DEFAULT_COMPONENT_SIZE = new Dimension (75, 50);
    
    //
    //  Properties
    //
    private Dimension m_compDim = null;
    private int m_hgap;
    private int m_vgap;
    private int m_preferredColumns;
    
    /**
     * A null dimension means cells take the first component's preferred size.
     */
    protected IconViewLayout (Dimension d, int hg, int vg)
    {
	this (d, hg, vg, DEFAULT_COLUMNS);
    }
    
    protected IconViewLayout (Dimension d)
    {
	this (d, DEFAULT_HGAP, DEFAULT_VGAP, DEFAULT_COLUMNS);
    }
    
    protected IconViewLayout (Dimension d, int hg, int vg, int cols)
    {
	m_compDim = d;
	m_hgap = hg;
	m_vgap = vg;
	m_preferredColumns = cols;
    }
    
    /**
     *  This function is a noop. We base the layout size
     *  on the whole container itself.
     */
    public void addLayoutComponent (String name, Component component) {}
    
    /**
     *  This function is a noop. We base the layout size
     *  on the whole container itself.
     */
    public void removeLayoutComponent (Component component) {}
    
    //
    //  Determine the preferred size of the container
    //
    //
    public Dimension preferredLayoutSize (Container target)
    {
        // The tree lock keeps the child count and sizes stable while they are read.
        synchronized (target.getTreeLock ()) {
            
            int numComponents = target.getComponentCount ();

	    //
	    //  Calculate the preferred size of the container based 
	    //  on the maximum width of a component and the number of 
	    //  columns that can be laid out left->right in the
	    //  container.
	    //
	    //  The container may be some small JPanel. Therefore,
	    //  check its parents to see if its a JViewport. If it is
  	    //  the extent size is returned. 
	    //
	    Dimension dims = target.getSize ();
	    Insets insets = target.getInsets ();
            JViewport jvp = null;
            Container parent = null;
	    
            if (target instanceof JComponent) {
		parent = ((JComponent) target).getParent ();
		// contained in viewport
	    }
	    
	    if ((parent != null) && (parent instanceof JViewport)) {
		jvp = (JViewport) parent;
		// Columns are sized to the visible viewport width, so icons wrap instead of widening the
		// panel.
		dims = jvp.getExtentSize ();
	    } else {

		//
		//  we have no way of knowing the extent size, so 
		//  use the container's own size
		//
	    }
	    // Columns = (width - insets + hgap) / (cell width + hgap). Example: 400 px with 75 px
	    // cells and gap 5 gives 405 / 80 = 5.
	    int cols = calculateNumberOfColumns (target, dims, insets);
	    // Ceiling division. Example: 12 components in 5 columns give 3 rows.
	    int rows   = calculateNumberOfRows (cols, numComponents);

            return calculatePreferredSize (target, insets, rows, cols);
        }
    }
    
    /**
     *  Returns the minimum dimensions needed to layout the components
     *  contained in the specified target container.
     *
     *  @param  target target container which is to be layed out.
     */
    public Dimension minimumLayoutSize (Container target)
    {
	Dimension dims = new Dimension (0, 0);
	// The minimum size is a single cell plus insets.
	Dimension compDim = calculateComponentDimensions (target);
	Insets insets = target.getInsets ();
	
	dims.width = insets.left + insets.right + compDim.width;
	dims.height = insets.top + insets.bottom + compDim.height;
	
	return dims;
    }
    
    /**
     *  Lays out the components contained in the target container
     *
     *  @param  target target container which is to be layed out.
     */
    public void layoutContainer (Container target)
    {
        synchronized (target.getTreeLock ()) {
	    
            // Layout uses the container's real size, while preferredLayoutSize uses the viewport
            // extent when there is one.
            Dimension dims = target.getSize ();
            Insets insets = target.getInsets ();
	    
            int numComponents = target.getComponentCount ();
	    
	    int cols = calculateNumberOfColumns (target, dims, insets);
            int rows = calculateNumberOfRows (cols, numComponents);
    	    
	    boolean ltor = 
		target.getComponentOrientation ().isLeftToRight ();
	    Dimension compDim = calculateComponentDimensions (target);
	    
            // Right-to-left orientation starts one cell in from the right edge and steps leftward.
            int x = ltor ? insets.left : dims.width - insets.right - compDim.width;
            int y = insets.top;
	    
	    //
	    //  lay buttons out left to right, top to bottom
	    //
            Component comp;

	    for (int i = 0; i < numComponents; i++) {
		// move to the next position, wrapping at the end of a row
		if (i != 0) {
		    // Every cols-th component starts a new row.
		    boolean atEndOfRow = (i % cols == 0) ? true : false;
		    if (atEndOfRow) {
			x = ltor ? insets.left : dims.width - insets.right - compDim.width;
			y += compDim.height + m_vgap;
		    } else {
			x = ltor ? x + compDim.width + m_hgap : x - m_hgap - compDim.width;
		    }
		}
		
		comp = target.getComponent (i);
		// Every component gets the same cell size, whatever its own preferred size.
		comp.setBounds (x, y, compDim.width, compDim.height);
	    }
	}
    }
    
    //
    //  A slightly complicated calculation on how many columns there needs to be
    //  to layout all of the buttons left to right
    //
    private int calculateNumberOfColumns (Container target, 
					  Dimension dimensions,
					  Insets in)
    {
	Dimension dim = calculateComponentDimensions (target);
	int cols = 0;
	
	// Guards against dividing by zero when the cell width plus gap is 0.
	if ((dim.width + m_hgap) != 0)
	    cols = (dimensions.width - in.left - in.right + m_hgap) / (dim.width + m_hgap);
	
	// When not even one cell fits, use 4 columns and let the panel scroll horizontally.
	if (cols == 0)
	    cols = DEFAULT_COLUMNS;

	return cols;
    }
    
    //
    //  Calculate the number of rows based on the number of columns
    //  and the number of components in the panel
    //
    private  int calculateNumberOfRows (int cols, int numComponents)
    {
	int rows = numComponents / cols;
	if (numComponents % cols > 0)
	    rows++;
	
	return rows;
    }
    
    //
    //  Calculate the preferred size of the panel
    //
    private Dimension calculatePreferredSize (Container target,
					      Insets insets,
					      int rows,
					      int cols)
    {
	Dimension preferredSize = new Dimension (0, 0);
	Dimension dim = calculateComponentDimensions (target);
	
	// Example: 5 columns of 75 px with gap 5 give 395 px, and 3 rows of 50 px give 160 px, before
	// insets.
	preferredSize.width = (cols) * dim.width + (cols - 1) * m_hgap;
	preferredSize.height = (rows) * dim.height + (rows - 1) * m_vgap;
	
	preferredSize.width += insets.left + insets.right;
	preferredSize.height += insets.top + insets.bottom;
	
	return preferredSize;
    }
    
    /**
     *  determines the dimensions of the components contained 
     *  in the target container
     */
    private Dimension calculateComponentDimensions (Container container)
    {
	
	//
	//  use the fixed component size if given, otherwise the
	//  preferred size of the first component
	//
	if (m_compDim !=  null)
	    return m_compDim;
	
	// The returned Dimension is shared by all callers, so it must not be modified.
	if (container.getComponentCount () == 0)
	    return DEFAULT_COMPONENT_SIZE;
        else 
	    return (container.getComponent (0)).getPreferredSize ();
    }
}
