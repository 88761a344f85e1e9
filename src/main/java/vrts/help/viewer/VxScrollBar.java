package vrts.help.viewer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.plaf.basic.BasicScrollBarUI;

/**
 * A JScrollBar whose block increment follows its size.
 */

public class VxScrollBar extends JScrollBar {

    // extend resize listener to respond to change in
    // widht of the scrollbar and adjust its block 
    // increment to the same number
    private class MyScrollBarListener implements ComponentListener {
        public void componentHidden(ComponentEvent evt) {}
        public void componentMoved(ComponentEvent evt) {}
        public void componentShown(ComponentEvent evt) {}
        /**
         * Block increment equals the bar's length along its orientation, so a page click scrolls
         * by one bar length.
         */
        public void componentResized(ComponentEvent evt)  {
            Component comp = evt.getComponent();
            if (comp instanceof JScrollBar) {
               JScrollBar b = (JScrollBar)comp;
               Dimension d = b.getSize();
               if (b.getOrientation() == SwingConstants.HORIZONTAL) 
                   b.setBlockIncrement(d.width);
               else
                   b.setBlockIncrement(d.height);
            }
        }
   }

    public VxScrollBar(int orientation) {
        super(orientation);
        // add resize listener
        addComponentListener(new MyScrollBarListener());
        // Arrow clicks scroll 20 units.
        setUnitIncrement(20);
    }

    // Provide a wrapper for fire event so that we can override as necessary
    protected void fireAdjustmentValueChanged(int id, int type, int value) {
       super.fireAdjustmentValueChanged(id, type, value);
    }

    
    /* On Windows, when VScrollPane.width is defined in the UI defaults,
     * the scroll bar UI is replaced by one that sizes the bar and its
     * arrow buttons from that value.
     */

    public void updateUI()  {
        super.updateUI();
        // The custom UI is installed only on Windows and only when VScrollPane.width is set;
        // otherwise the look and feel's UI stays.
        if (System.getProperty("os.name").indexOf("Windows") != -1) {
          Integer scrollbarWidth = (Integer)UIManager.getDefaults().get("VScrollPane.width");
          if (scrollbarWidth != null) { 
             // Because updateUI installs this UI, a later look and feel change reruns the check.
             setUI(new VxScrollBarUI(this, this) );
          }
        }
    }

    /* Since we have to change the amount of space occupied by the
     * buttons at the extremes of the scroll bar
     */
    static class VxScrollBarUI extends BasicScrollBarUI {
        private JScrollBar m_bar = null;
        private final VxScrollBar scrollBar;

        public VxScrollBarUI(VxScrollBar scrollBar, JScrollBar bar) {
          super();
          this.scrollBar = scrollBar;
          m_bar = bar;
        }

        /**
         * The width is read on each call, so a later change to VScrollPane.width takes effect at
         * the next layout.
         */
        public Dimension getPreferredSize(JComponent c) {

          // look for a default set size
         Integer scrollbarWidth = (Integer)UIManager.getDefaults().get("VScrollPane.width");
         // if not use the default in JRE
         if (scrollbarWidth == null) 
             return (m_bar.getOrientation() == SwingConstants.VERTICAL) ? 
                        new Dimension(16, 48) : new Dimension(48, 16);
        
         // Minimum track is three widths long: with width 20, a vertical bar prefers 20 by 60.
         return (m_bar.getOrientation() == SwingConstants.VERTICAL) ? 
                     new Dimension(scrollbarWidth.intValue(),3 * scrollbarWidth.intValue()) : 
                           new Dimension(3 * scrollbarWidth.intValue(), scrollbarWidth.intValue()) ;
       }

	/**
         * Create a decrease button of the required direction.
         */
	protected JButton createDecreaseButton(int orientation) {
                // Both buttons are sized from VScrollPane.width; orientation only sets the arrow
                // direction.
                return new VArrowButton(scrollBar, orientation);
	}

	/**
	 * Create an increase button of the required direction.
	 */
	protected JButton createIncreaseButton(int orientation) {
 	    return new VArrowButton(scrollBar, orientation);
	}
    }

    /* Arrow button whose preferred size is taken from VScrollPane.width
     */
    static class VArrowButton extends BasicArrowButton {
     private final VxScrollBar scrollBar;

     public VArrowButton(VxScrollBar scrollBar, int direction) {
       super(direction);
       this.scrollBar = scrollBar;
     }

     /**
      * Square button matching the bar thickness, e.g. 20 by 20 for a width of 20.
      */
     public Dimension getPreferredSize()  {
          // look for a default set size
        Integer scrollbarWidth = (Integer)UIManager.getDefaults().get("VScrollPane.width");
         if (scrollbarWidth == null) 
             return new Dimension(16, 16); //use the default

        return new Dimension(scrollbarWidth.intValue(), scrollbarWidth.intValue());  
     }
    }
}
