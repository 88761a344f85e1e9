/*
 * Combo box model that records the indices of elements added as initially selected, for a later
 * reset.
 */
package horst.webwindow.controls;

import java.util.Vector;

import javax.swing.DefaultComboBoxModel;

public class HChoiceModel extends DefaultComboBoxModel
{
	Vector m_selected;

	/*************************************************************************
	  Constructor
	*************************************************************************/
	public HChoiceModel()
	{
		m_selected = new Vector();
	}

	public void addElement( String name, boolean isSelected )
	{
		super.addElement( name );
		
		if( isSelected )
		{
			// The index is taken after adding, so the third element added gets 2.
			Integer index = new Integer( this.getSize() - 1 );
			m_selected.addElement( index );
		}
	}
	
	Vector getInitSelections()
	{		
		return m_selected;
	}
}
