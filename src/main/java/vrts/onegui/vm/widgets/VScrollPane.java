/*
 * Wraps a Swing scroll pane with helper methods that read, set and step its horizontal and
 * vertical scroll bars, clamping each step to the bar's minimum and maximum. Every constructor
 * runs buildVScrollPane after the superclass has built its bars. On Windows that method swaps in
 * VScrollPaneBar instances drawn by VScrollBarUI; on other platforms it keeps the pane's own bars.
 * The two fields then point at whichever bars are installed, and all helpers act through them. A
 * mouse press asks for focus, and focus changes trigger a repaint. cleanup detaches both listeners
 * and drops the bar references.
 */
package vrts.onegui.vm.widgets;

import java.awt.Adjustable;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

import vrts.onegui.util.VoBug;
import vrts.onegui.vm.util.VCleanup;

/**
 * The VScrollPane contains a horizontal and a vertical scroll bar. If the platform
 * is Windows, it sets its own ScrollBars; otherwise it uses the default
 * ScrollBars provided by Swing.
*/
public class VScrollPane extends JScrollPane implements FocusListener, MouseListener, VCleanup{
	/**
	 * Bar references used by every helper below; buildVScrollPane sets them to either the custom
	 * bars or the pane's own, and cleanup clears them to null.
	 */
	private JScrollBar hScrollbar;
	private JScrollBar vScrollbar;
	private boolean hasFocus = false;

/**
 * Sets up the scroll bars and registers the listeners.
*/

 private final void buildVScrollPane() {
    hasFocus = false;
	// The platform test is a substring match on os.name, so any name containing Windows takes the
	// custom branch.
	if(System.getProperty("os.name").indexOf("Windows") != -1) {
    	hScrollbar = new VScrollPaneBar(this,Adjustable.HORIZONTAL);
        vScrollbar = new VScrollPaneBar(this,Adjustable.VERTICAL);
	
	
    	// Installing the bars through these setters makes the pane use them in place of the ones
    	// the superclass constructor created, which is why this runs after super(...).
    	setHorizontalScrollBar(hScrollbar);
    	setVerticalScrollBar(vScrollbar);
	} else {
		hScrollbar = getHorizontalScrollBar();
		vScrollbar = getVerticalScrollBar();
	}
    	// The pane listens to itself: presses request focus and focus events repaint.
    	addFocusListener(this);
    	addMouseListener(this);
    }

    public void scrollDown()
    {
        scrollDown(vScrollbar.getUnitIncrement());        
    }

    /**
     * Moves down by i, clamped to [minimum, maximum]; e.g. value 90, i 16, maximum 100 gives 106,
     * stored as 100. The bar's model may further limit the value to maximum minus the visible
     * extent.
     */
    public void scrollDown(int i) {
        int max = vScrollbar.getMaximum();
        int min = vScrollbar.getMinimum();
        int value = vScrollbar.getValue() + i;
        if(value > max)
        	value = max;
        if(value < min)
            value = min;
        
		/* move the other scroll bar off 0 first */
		if (getHValue() == 0){
			// Only scrollDown and scrollRight nudge the other bar this way; scrollUp and
			// scrollLeft leave it alone.
			setHValue(1);
		}
        
        setVValue(value);    
    }

    public void scrollUp()
    {
        scrollUp(vScrollbar.getUnitIncrement());    
    }

    /**
     * Same clamping as scrollDown, but subtracting i and without touching the horizontal bar; a
     * negative i therefore moves down.
     */
    public void scrollUp(int i)
    {
        int min = vScrollbar.getMinimum();
        int max = vScrollbar.getMaximum();
        int value = vScrollbar.getValue() - i;
        if(value < min)
            value = min;
        
        if(value > max)
            value = max;
        
        setVValue(value);    
    }

    public void scrollLeft()
    {
        // Horizontal stepping returns early when the bar reference is null, such as after cleanup.
        if(hScrollbar == null)
            return;
        else {
            int i = hScrollbar.getUnitIncrement();
            scrollLeft(i);
            return;
        }
    }

    public void scrollLeft(int i)
    {
        if(hScrollbar == null)
            return;
        int min = hScrollbar.getMinimum();
        int max = hScrollbar.getMaximum();
        int value = hScrollbar.getValue() - i;
        if(value < min)
            value = min;
        
        if(value > max)
            value = max;
        setHValue(value);
    }

    public void scrollRight()
    {
        if(hScrollbar == null)
            return;
        else {
            int i = hScrollbar.getUnitIncrement();
            scrollRight(i);
            return;
        }
    }

    public void scrollRight(int i) {
        if(hScrollbar == null) {
            return;
        }
        int max = hScrollbar.getMaximum();
        int min = hScrollbar.getMinimum();
        int value = hScrollbar.getValue() + i;
        if(value > max)
            value = max;
        
        if(value < min)
            value = min;
        
		/* move the other scroll bar off 0 first */
		if (getVValue() == 0)
			setVValue(1);
        setHValue(value);        
    }

    /**
     * Returning false keeps keyboard traversal from landing here; mousePressed still requests
     * focus directly.
     */
    public boolean isFocusTraversable()
    {
        return false;
    }

    public void setFocus(boolean flag)
    {
        hasFocus = flag;
    }

    /**
     * Each H/V accessor from here on returns -1, or does nothing, when its bar reference is null,
     * e.g. after cleanup.
     */
    public int getHUnitIncrement()
    {
        if(hScrollbar == null)
            return -1;
        else
            return hScrollbar.getUnitIncrement();
    }

    public void setHUnitIncrement(int i)
    {
        if(hScrollbar == null)
            return;
        else {
            hScrollbar.setUnitIncrement(i);
            return;
        }
    }

    public int getVUnitIncrement()
    {
        if(vScrollbar == null)
            return -1;
        else
            return vScrollbar.getUnitIncrement();
    }

    public void setVUnitIncrement(int i)
    {
        if(vScrollbar == null)
            return;
        else {
            vScrollbar.setUnitIncrement(i);
            return;
        }
    }

    public int getHValue()
    {
        if(hScrollbar == null)
            return -1;
        else
            return hScrollbar.getValue();
    }

    public void setHValue(int i)
    {
        if(hScrollbar == null) {
            return;
        }
        hScrollbar.setValue(i);
    }
    
   public void setVValue(int i)
    {
        if(vScrollbar == null) {
            return;
        }
        vScrollbar.setValue(i);
    }

    public int getVValue()
    {
        if(vScrollbar == null)
            return -1;
        else
            return vScrollbar.getValue();
    }

    public int getVMaximum()
    {
        if(vScrollbar == null)
            return -1;
        else
            return vScrollbar.getMaximum();
    }

    public void setVMaximum(int i)
    {
        if(vScrollbar == null) {
            return;
        }
        vScrollbar.setMaximum(i);
    }

    public int getVMinimum()
    {
        if(vScrollbar == null)
            return -1;
        else
            return vScrollbar.getMinimum();
    }

    public int getHMaximum()
    {
        if(hScrollbar == null)
            return -1;
        else
            return hScrollbar.getMaximum();
    }

    public void setHMaximum(int i)
    {
        if(hScrollbar == null) {
            return;
        } else {
            hScrollbar.setMaximum(i);
            
            return;
        }
    }

    public int getHMinimum()
    {
        if(hScrollbar == null)
            return -1;
        else
            return hScrollbar.getMinimum();
    }

    public void paint(Graphics g)
    {
        super.paint(g);
        
    }

    public void focusLost(FocusEvent focusevent)
    {
        hasFocus = true;
        repaint();
    }

    public void focusGained(FocusEvent focusevent)
    {
        hasFocus = false;
        repaint();
		
    }

    public void mouseReleased(MouseEvent mouseevent)
    {
    }

    public void mousePressed(MouseEvent mouseevent)
    {
        // A click inside the pane asks for focus even though the pane is not focus-traversable.
        requestFocus();
    }

    public void mouseExited(MouseEvent mouseevent)
    {
    }

    public void mouseEntered(MouseEvent mouseevent)
    {
    }

    public void mouseClicked(MouseEvent mouseevent)
    {
    }

    /**
     * Undoes the self-registration made in buildVScrollPane and drops both bar references; the
     * null guards in the accessors exist for the state this leaves behind.
     */
    public void cleanup() {
        if ( VoBug.DEBUGFINALIZE ) {
            VoBug.finalize("Cleanup: "+getClass().getName()+"["+getName()+"]");
        }
        removeFocusListener( this );
        removeMouseListener( (MouseListener) this );
        hScrollbar = null;
        vScrollbar = null;
    }

/**
 * Constructor for VScrollPane.
 */
    
    public VScrollPane()
    {
	buildVScrollPane();	
    }

/**
 * Constructor for VScrollPane.
 * @param i
 * @param j
 */
    public VScrollPane(int i, int j)
    {
        // i and j go to JScrollPane unchanged, as its vertical and horizontal scroll bar policies,
        // before the bars are set up.
        super(i, j);
	buildVScrollPane();	
    }

/**
 * Constructor for VScrollPane.
 * @param component
 */
    public VScrollPane(Component component)
    {
        super(component);
	buildVScrollPane();	
    }

/**
 * Constructor for VScrollPane.
 * @param component
 * @param i
 * @param j
 */
    public VScrollPane(Component component, int i, int j)
    {
        super(component, i, j);
	buildVScrollPane();	
    }

    /**
     * Extends JScrollPane's inner ScrollBar class, so it needs an enclosing pane;
     * pane.super(orientation) supplies the given pane as that enclosing instance.
     */
    static class VScrollPaneBar extends ScrollBar {
        private final VScrollPane scrollPane;

        /**
         * Overriding updateUI keeps VScrollBarUI installed when the look and feel is refreshed,
         * instead of the default bar UI.
         */
        public void updateUI() {
            setUI(new VScrollBarUI(this));
        }
    	public VScrollPaneBar(VScrollPane pane, int orientation) {
	    	pane.super(orientation);
        	scrollPane = pane;
            setUI(new VScrollBarUI(this));
    	}
	}
}
