package vrts.ob.gui.views.icon;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 *  Adjustable JViewport
 *  This class implements a viewport whose preferredLayout size corresponds to
 *  extent size before scrolling will occur. 
 */

public class AdjustableViewport extends JViewport
{
    /**
     *  Create a JViewport whose view size is never smaller than its
     *  extent size.
     */
    protected AdjustableViewport (JComponent c)
    {
	setView (c);
	// Every extent change (such as a resize of the scroll pane) goes through this listener, which
	// keeps the view at least as large as the visible area.
	addChangeListener (new ViewportListener (this));
    }

    /**
     *  Listener that ensures the JViewports preferred layout size is set
     *  to extent size if smaller.
     */
    protected class ViewportListener implements ChangeListener
    {
	JViewport m_viewport;
	Dimension m_lastExtentSize = new Dimension (0, 0);
	
	public ViewportListener (JViewport v)
	{
	    m_viewport = v;
	}
   
	public void stateChanged (ChangeEvent ev)
	{
	    Dimension  extentSize = m_viewport.getExtentSize ();
	    
	    //
	    //  check if resize
	    //
	    if (m_lastExtentSize.equals (extentSize))
		return;
	    
	    m_viewport.getViewSize ();
	    
	    Component c = m_viewport.getView ();
	    if (c instanceof Container)
	    {
		Container cc = (Container )c;
		// The view must have a layout manager, since a null layout throws here. Its preferred size
		// is taken directly, not the view's own getPreferredSize.
		Dimension newSize = cc.getLayout ().
			preferredLayoutSize (cc);
		
		// Grow each axis to the extent. Example: a preferred size of 300x120 in a 400x200 extent
		// gives 400x200, so scrolling starts only once the layout outgrows the viewport.
		newSize.width = Math.max (newSize.width, extentSize.width);
		newSize.height = Math.max (newSize.height, extentSize.height);
		m_lastExtentSize = newSize;
		
		m_viewport.setViewSize (newSize);
		
		Container cp = m_viewport.getParent ();
		// The revalidate and repaint are deferred so they run after this change notification has
		// finished.
		if (cp instanceof JScrollPane)
		    SwingUtilities.invokeLater (new RepaintScrollpane 
						    ((JScrollPane )cp));
	    }
	}
    }

    /**
     *  Force repaint of JScrollPane
     */ 
    protected class RepaintScrollpane implements Runnable
    {
	JScrollPane m_sp;

	public RepaintScrollpane (JScrollPane sp)
	{
	    m_sp = sp;
	}
	
	public void run ()
	{
	    m_sp.revalidate ();
	    m_sp.repaint ();
	}
    }

}
