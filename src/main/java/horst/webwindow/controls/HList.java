/*
 * Scrollable multi-selection list for form selects: HList wraps the inner MyList and forwards
 * model, reset and value calls to it. reset reads the initial selections recorded by HListModel,
 * so the model passed to setModel must be an HListModel for reset to work.
 */
package horst.webwindow.controls;

import horst.webwindow.parser.HTMLAttributes;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;

public class HList extends JScrollPane
{
	MyList m_list;
	
	
	/*************************************************************************
	  Constructor
	*************************************************************************/
	public HList()
	{
		m_list = new MyList( this );
		
		this.setViewportView( m_list );
		
		m_list.setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION  );
	}


	/**************************************************************************
	  pass the model on to the inner JList
	**************************************************************************/
	public void setModel( ListModel model )
	{
		m_list.setModel( model );
	}	
	
	
	public void reset()
	{
		m_list.reset();
	}
	
	
	public String[] getValues()
	{
		return m_list.getValues();
	}
	
	
	public void setVisibleRowCount( int anz )
	{
		m_list.setVisibleRowCount( anz );
	}
	
	
	public Object[] getSelectedValues()
	{
		return m_list.getSelectedValues();
	}
	


	public static class MyList extends JList
	{
		Vector m_initSelectedIndexes;
		Hashtable m_attsHash;
		
		/*************************************************************************
		  Constructor
		*************************************************************************/
		public MyList( HList parent )
		{
			m_initSelectedIndexes = new Vector();
			
			this.setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION  );
			m_attsHash = new Hashtable();
		}
	
		
		public void reset()
		{
			// Clearing first means only the recorded initial rows end up selected, e.g. stored
			// indices 0 and 3 select exactly those two rows.
			this.clearSelection();
			// The cast fails with a ClassCastException for any other model type.
			HListModel model = (HListModel)this.getModel();
			Vector initSelectedItemsIndex = model.getInitSelections();
			
			int[] selIndexes = new int[ initSelectedItemsIndex.size() ];
			for( int i = 0; i < initSelectedItemsIndex.size(); i++ )
			{
				selIndexes[ i ] = ( (Integer)initSelectedItemsIndex.elementAt( i ) ).intValue();
			}
			this.setSelectedIndices( selIndexes );
		}
		
		
		public String[] getValues()
		{
				Vector returnVec = new Vector();
				
				Object[] selValues = this.getSelectedValues();
				String returnValue;
				
				for( int i = 0; i < selValues.length; i++ )
				{
					// Items must be Strings; an item with a VALUE attribute in m_attsHash is
					// reported by that value, and any other item by itself.
					returnValue = (String)selValues[ i ];
					
					Hashtable atts = (Hashtable)m_attsHash.get( selValues[ i ] );
					if( atts != null )
					{
						String value = (String)atts.get( HTMLAttributes.VALUE );
						if( value != null )
						{
							returnValue = value;
						}
					}
					returnVec.addElement( returnValue );
				}
				// The result keeps the order of getSelectedValues and is empty when nothing is
				// selected.
				String[] returnArray = new String[ returnVec.size() ];
				returnVec.copyInto( returnArray );
				return returnArray;
		}
	}
}
