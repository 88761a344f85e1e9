/*
 * A search result table that, with auto-resize off, keeps itself at least as wide as its scroll
 * pane's viewport by widening the third column. It adapts row height to large table fonts and
 * shows a hand cursor over rows. When the table is placed in a scroll pane,
 * configureEnclosingScrollPane records the pane and attaches a resize listener that feeds setSize.
 */
package vrts.help.viewer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.UIManager;
import javax.swing.table.TableColumn;

public class VxNavSearchResultTable
  extends JTable
{
	private class SPComponentListener implements ComponentListener
        {
		private VxNavSearchResultTable table;

		SPComponentListener(VxNavSearchResultTable table)
		{
	  		this.table  = table;
		}

		public void componentResized(ComponentEvent e)
		{
			int tableWidth  = getSize().width;
			Component c = e.getComponent();

			if(c instanceof JScrollPane)
			{
				JScrollPane scrollPane = (JScrollPane)c;
				int scrollPop = scrollPane.getViewport().getSize().width;

				// E.g. a viewport 400 wide and a table 300 wide: the table is set to 400 and
				// column 2's preferred width grows by 100; the model needs at least three columns.
				if(scrollPop > tableWidth)
				{
					table.setSize(new Dimension(scrollPop, table.getSize().height));
					TableColumn ecol = table.getColumnModel().getColumn(2);
					int newWidth = ecol.getWidth() + (scrollPop - tableWidth);
					ecol.setPreferredWidth(newWidth);
		    		}
			}
		}

		public void componentMoved(ComponentEvent e){}
		public void componentShown(ComponentEvent e){}
		public void componentHidden(ComponentEvent e){}
    	}

	private class TablePropertyListener implements PropertyChangeListener
	{

		public void propertyChange(PropertyChangeEvent pcev)
                {

                	JTable jgTable = (JTable)pcev.getSource();

			Font newFont = (Font)UIManager.getDefaults().get("Table.font");
			int fontSize = newFont.getSize();

			// Runs on every property change; the row height follows the Table.font size only above
			// 16, e.g. 18 sets the height to 18 while 14 leaves it unchanged.
			if((jgTable.getRowHeight() != fontSize) && (fontSize > 16))
			{
				jgTable.setRowHeight(fontSize);
			}

		}
	}


	private String m_toolTip = null;
	private JScrollPane m_scrollPane = null;

	public VxNavSearchResultTable(SearchResultTableModel smodel)
	{
		super(smodel);
		addPropertyChangeListener(new TablePropertyListener());
		setAutoResizeMode(AUTO_RESIZE_OFF);
	}


	protected void configureEnclosingScrollPane()
	{
		super.configureEnclosingScrollPane();
		Container p = getParent();
		Container gp;

		if (p instanceof JViewport)
		{
			gp = p.getParent();
			if (gp instanceof JScrollPane)
			{
				m_scrollPane = (JScrollPane)gp;
				m_scrollPane.addComponentListener(new SPComponentListener(this));
			}
		}
	}

	public void setSize(Dimension d)
	{
		int newWidth = 0;

		if(m_scrollPane != null)
			newWidth = m_scrollPane.getViewport().getSize().width;

		// The table is never narrower than the viewport: a request of 250 with a viewport 400 wide
		// becomes 400, and the caller's Dimension is changed in place.
		if(d.width <= newWidth)
			d.width = newWidth;


		super.setSize(d);

		if(m_scrollPane != null)
			m_scrollPane.repaint();
	}


	// Shows a hand cursor while the mouse is over a result row
	protected void processMouseMotionEvent(MouseEvent mev)
	{
		if(mev != null)
		{
			if(mev.getID() == MouseEvent.MOUSE_EXITED)
			{
				setCursor(Cursor.getDefaultCursor());
				return;
			}
			int y = mev.getY();
			int height = getRowHeight();
			int rows = getRowCount();
			// This is one more than the zero-based row under the pointer, e.g. y 35 at height 16
			// gives 3; the hand cursor shows only while this value is below the row count.
			int row = y / height + 1;

			if(row < rows )
			{
				setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			}
			else
			{
				setCursor(Cursor.getDefaultCursor());
			}
		}
		super.processMouseMotionEvent(mev);

    	}


	protected void finalize()
	{
	}
}
