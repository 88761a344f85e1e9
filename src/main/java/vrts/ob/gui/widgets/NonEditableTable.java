/*
 * A table whose cells can never be edited and whose row height follows the view font preference.
 */
package vrts.ob.gui.widgets;

import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JTable;
import javax.swing.table.TableModel;

import vrts.ob.gui.core.preferences.PreferenceManager;

public class NonEditableTable extends JTable
{

	private int MINIMUM_ROW_HEIGHT = 16;
	public NonEditableTable(TableModel tm )
	{
		super(tm);
		addPropertyChangeListener( new TableRowListener());
		
	}

	public boolean isCellEditable(int row, int col) 
	{
		return false;

	}


	private class TableRowListener implements PropertyChangeListener
	{
		public void propertyChange( PropertyChangeEvent pce)
		{
			// row height follows the view font's line height, but never drops below the minimum
			int height = MINIMUM_ROW_HEIGHT;

			Font f = PreferenceManager.getPreferenceManager().getViewFont();

			// For example, a font height of 19 gives rows of 19 pixels, while a font height of 12
			// keeps the rows at 16.
			int fontHeight = getFontMetrics(f).getHeight();
			if( fontHeight > MINIMUM_ROW_HEIGHT )
			{
				height = fontHeight;
			}
			// setRowHeight fires its own property change back into this listener. This check turns
			// that second call into a no-op instead of a loop.
			if( getRowHeight() != height )
			{
				setRowHeight(height);	
			}
		}
	}
}
