/*
 * Lightweight radio button painted by hand. On a mouse press it either asks its HRadioGroup to
 * make it the checked one or, with no group, toggles itself. reset returns it to the state given
 * by setInitData.
 */
package horst.webwindow.controls;

import horst.webwindow.controls.o2.O2;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

public class HRadio extends Component
{
	boolean m_bState = false,
			m_bInitData;
	int  m_rightPadding = 2;
	HRadioGroup m_radioGrp;
		
	/*************************************************************************
	  Constructor
	*************************************************************************/
	public HRadio()
	{
		// 16 is the mouse event mask, so processMouseEvent is called without any registered
		// listener.
		enableEvents( 16 );
	}
	
	
	public void setRadioGroup( HRadioGroup radioGroup )
	{
		m_radioGrp = radioGroup;
	}
	

	public Dimension getPreferredSize()
	{
		// Room for the 12-pixel circle plus the right padding: 16 by 14 by default.
		return new Dimension( m_rightPadding + 14, 14 );
	}
	

	public Dimension getMinimumSize()
	{
		return getPreferredSize();
	}
	
	
	public void paint( Graphics g )
	{
		Dimension size = getSize();
		
		int h = size.height;
		
		int dia		   = 12;
		
		int x = 0;
		// Centres the circle vertically, e.g. a height of 14 gives y=1.
		int y = ( h - dia ) / 2;
	
		O2.drawCircularBox( g, x, ( y + 1 ), dia, true, null );

		g.setColor( Color.white );
		g.fillOval( x + 2, y + 3, dia - 4, dia - 4 );
	
		if( m_bState )
		{
			g.setColor( Color.black );
			g.fillOval( x + 3, y + 4, ( dia - 6 ), ( dia - 6 ) );			
		}
	}
	
	
	public void reset()
	{
		m_bState = m_bInitData;
		repaint();
	}
	
	
	public void setInitData( boolean bInitData )
	{
		m_bInitData = bInitData;
	}
	
	
	public void setState( boolean bNewState )
	{
		m_bState = bNewState;
		repaint();
	}
	

	public boolean getState(  )
	{
		return m_bState;
	}
	
	
	protected void processMouseEvent( MouseEvent e )
	{
		super.processMouseEvent( e );

		int eventId = e.getID();

		switch( eventId )
		{
			case MouseEvent.MOUSE_PRESSED:
			{
				if( m_radioGrp != null )
				{
					// A checked radio in a group stays checked when pressed again; only the group
					// unchecks it.
					if( m_bState == false )
					{
						m_radioGrp.setCheckedRadio( this );
					}
				}
				else
				{
					m_bState = !m_bState;
				}
				
				repaint();
			}
		}
	}
}
