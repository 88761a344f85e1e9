/*
 * List model that records the indices of elements added as initially selected, which MyList.reset
 * restores.
 */
package horst.webwindow.controls;

import java.util.Vector;

import javax.swing.DefaultListModel;

public class HListModel extends DefaultListModel
{
	Vector m_selected;

	/*************************************************************************
	  Constructor
	*************************************************************************/
	public HListModel()
	{
		m_selected = new Vector();
	}

	public void addElement( String name, boolean isSelected )
	{
		super.addElement( name );
		
		if( isSelected )
		{
			// size() is read after adding, so this is the new element's index, e.g. 0 for the
			// first one.
			Integer index = new Integer( this.size() - 1 );
			m_selected.addElement( index );
		}
	}
	
	Vector getInitSelections()
	{		
		return m_selected;
	}
}
