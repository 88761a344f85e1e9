package vrts.onegui.vm.widgets;

import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicScrollBarUI;

/**
 * Scroll bar UI that sizes the bar from the "VScrollPane.width" UI default and uses VArrowButton
 * for both arrows.
 */
class VScrollBarUI extends BasicScrollBarUI
  {
    //
    // Data Members
    //
    private JScrollBar m_bar;


    //
    // Constructors
    //
    public VScrollBarUI(JScrollBar bar)
      {
        //
        // Cache a reference to the scroll bar
        //
        m_bar = bar;
        
        //
        // Finished
        //
        return;
      }


    //
    // The default size along the scrolling axis is a factor of the
    // thickness of the scrollbar.
    //
    public Dimension getPreferredSize(JComponent c)
      {
        //
        // See if the UI specified the default size
        //
        Integer size = (Integer)UIManager.getDefaults().get("VScrollPane.width");
        
        //
        // If the default size has been defined, multiply is by 3, and return it
        // 
        if (size != null)
          {
            // The length along the scrolling axis is three times the thickness. For example, a
            // width of 20 gives 20 x 60 vertically and 60 x 20 horizontally.
            if (m_bar.getOrientation() == JScrollBar.VERTICAL)
                {
                return new Dimension(size.intValue(), size.intValue()*3);
                }
              else
                {
                return new Dimension(size.intValue()*3, size.intValue());
                }

    


          }

        //
        // Default to 16 pixels wide by 48 pixels long
        //
        if (m_bar.getOrientation() == JScrollBar.VERTICAL)
            {
            // Without that default the bar is 16 thick and 48 long, the same 1:3 ratio.
            return new Dimension(16, 48);
            }
          else
            {
            return new Dimension(48, 16);
            }
      }


    //
    // Overridden to return a VArrowButton
    //
    protected JButton createDecreaseButton(int orientation)
      {
        return new VArrowButton(orientation);
      }


    //
    // Overriden to return a VArrowButton
    //
    protected JButton createIncreaseButton(int orientation)
     {
        return new VArrowButton(orientation);
     }

  }
