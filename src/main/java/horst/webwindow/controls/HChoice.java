/*
 * Combo box of option names for a form select: add stores each option's attributes by name and
 * selects options marked SELECTED, and getValue maps the chosen name back to its VALUE attribute.
 */
package horst.webwindow.controls;

import horst.webwindow.parser.HTMLAttributes;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;

public class HChoice extends JComboBox
{
	Hashtable m_attsHash;
	Vector m_selectStrings;
	
	
	/*************************************************************************
	  Constructor
	*************************************************************************/
	public HChoice()
	{
		m_selectStrings = new Vector();
		this.m_attsHash = new Hashtable();
	}

	public void reset()
	{
		Vector initSelectedItemsIndex = m_selectStrings;
		
		if( initSelectedItemsIndex.size() > 0 )
		{
			// Several options may be marked selected; the last one added wins, matching the
			// selection that add leaves behind.
			this.setSelectedItem( initSelectedItemsIndex.lastElement() );
		}
	}
	
	
	public void add( String name, Hashtable atts )
	{
		m_attsHash.put( name, atts );
		
		super.addItem( name );
		
		String value = (String)atts.get( HTMLAttributes.SELECTED );
		if( value != null )
		{
			this.setSelectedItem( name ); 
			m_selectStrings.addElement( name );
		}
	}
	
	public String getValue()
	{
		String name = (String)this.getSelectedItem();
		if( name != null )
		{
			Hashtable atts = (Hashtable)m_attsHash.get( name );
			
			if( atts != null )
			{
				String value = (String)atts.get( HTMLAttributes.VALUE );
				if( value != null )
				{
					return value;
				}
			}
		}
		// Falls back to the option name when it has no VALUE attribute, and returns null when
		// nothing is selected.
		return name;
	}
}
