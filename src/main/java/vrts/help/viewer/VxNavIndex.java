/*
 * A list of index entries that shows an entry's full text as a tool tip when its indented text may
 * be cut off or scrolled out of view. It also shows a hand cursor over entries that carry a topic
 * id. The model must hold IndexItem objects, since each lookup casts to that type.
 */
package vrts.help.viewer;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JToolTip;

public class VxNavIndex
    extends JList
{

    private String m_toolTip = null;

    public VxNavIndex(DefaultListModel lmodel)
    {
		super(lmodel);
    }


    // Shows the item text as tool tip when it does not fit in the visible area
    public String getToolTipText(MouseEvent mev)
    {
	if(mev != null)
	{
		int indx = locationToIndex(mev.getPoint());
		if(indx > -1)
		{
			IndexItem iitem = (IndexItem)getModel().getElementAt(indx);
			getCellBounds(indx, indx);
			Rectangle scrollRect = getVisibleRect();
			String itemText = iitem.toString();
			String itemPadText = "";

			// Four spaces per depth level model the indent, e.g. depth 2 gives eight spaces, whose
			// label width is used as the indent width below.
			for(int count = 0; count < iitem.getDepth(); count++)
			{
		    		itemPadText = "    " + itemPadText;
			}

			JLabel textLable = new JLabel(itemText);
			JLabel padLable = new JLabel(itemPadText);

			Dimension dt = textLable.getPreferredSize();
			Dimension dp = padLable.getPreferredSize();


			// A tip is shown if the text alone is wider than the visible area, if the view is
			// scrolled right past the indent, or if indent plus text is wider than the visible
			// area; e.g. visible width 200, indent 30 and text 180 give a tip by the third test.
			if (scrollRect.width  < dt.width )
			{
				m_toolTip = iitem.toString();
				return iitem.toString();
		    	}
			else if(scrollRect.x > dp.width)
			{
				m_toolTip = iitem.toString();
				return iitem.toString();
			}
			else if((scrollRect.width < dt.width + dp.width))
			{
				m_toolTip = iitem.toString();
				return iitem.toString();
			}
			else
			{
				m_toolTip = null;
				return null;
			}
		 }
	}
	return null;
    }

    /**
     * Returning null lets Swing place the tip at its default position.
     */
    public Point getToolTipLocation(MouseEvent mev)
    {
	 return null;
    }

    // Shows a hand cursor over items that have a topic id
    protected void processMouseMotionEvent(MouseEvent mev)
    {
	if( mev != null )
	{
		if(mev.getID() == MouseEvent.MOUSE_EXITED)
		{
			setCursor(Cursor.getDefaultCursor());
			return;
		}
		//Get the topic node
		int indx = locationToIndex(mev.getPoint());
                if(indx > -1)
                {
			IndexItem iitem = (IndexItem)getModel().getElementAt(indx);

			if(iitem.getId() != null)
			{
                		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			}
			else
			{
                		setCursor(Cursor.getDefaultCursor());
			}
		 }
	}
	super.processMouseMotionEvent(mev);

    }

    public JToolTip createToolTip()
    {
	JToolTip tooltip = super.createToolTip();
	// The tip keeps the hand cursor when it appears over a linkable entry.
	if( getCursor().equals(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR)))
	     tooltip.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

	tooltip.setBackground(new Color(255, 255, 204));
	return tooltip;

    }

}
