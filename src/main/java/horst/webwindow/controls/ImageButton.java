/*
 * Lightweight button that draws an image, frames it as pressed while the mouse is down, and
 * notifies one ActionListener when a press is released inside it. The mouse listener methods share
 * m_bPressed: a press sets it, leaving the component clears it, and a release fires only if it was
 * still set.
 */
package horst.webwindow.controls;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class ImageButton extends Component implements MouseListener
{
	Image m_image = null;
	boolean m_bPressed = false;

	/**
	 * The same event, with id 0 and an empty command, is sent on every action.
	 */
	ActionEvent m_ae = new ActionEvent( this, 0, "" );
	ActionListener m_al = null;

    
    public ImageButton( )
    {
        addMouseListener( this );
    }

	public ImageButton( Image image )
	{
        this();    

        m_image = image;
	}


	public void setImage( Image image )
	{
		m_image = image;
	}


	public void addActionListener( ActionListener al )
	{
		// Only one listener is kept; adding another replaces the first.
		m_al = al;
	}

	public void removeActionListener( ActionListener al )
	{
		if( m_al == al )
		{
			m_al = null;
		}
	}

	public Dimension getPreferredSize()
	{
		Dimension d = new Dimension( 0, 0 );

		if( m_image != null )
		{
			// getWidth and getHeight return -1 while the image is not yet loaded, so the size is
			// clamped to 0.
			d.width = Math.max( 0, m_image.getWidth( null ) );
			d.height = Math.max( 0, m_image.getHeight( null ) );
		}

		return d;
	}


	public Dimension getMinimumSize()
	{
		return getPreferredSize();
	}


	public void update( Graphics g )
	{
		Dimension size = getSize();

		g.setColor( Color.black );

		if( m_image != null )
		{
			g.drawImage( m_image, 0, 0, this );

			if( m_bPressed )
			{
				g.draw3DRect( 0, 0, size.width-1, size.height-1, false );
			}
		}
	}

	public void paint( Graphics g )
	{
		this.update( g );
	}

	/*****************************************************************

	  Implementation of MouseListener

	*****************************************************************/

	public void mouseClicked  ( MouseEvent evt ) 
	{
		m_bPressed = false;
		repaint();
	}
	
    public void mouseEntered  ( MouseEvent evt ) 
    {
        setCursor( Cursor.getPredefinedCursor( Cursor.HAND_CURSOR ) );  
    }

	public void mouseExited   ( MouseEvent evt ) 
	{
        setCursor( Cursor.getDefaultCursor() );
        
		if( m_bPressed )
		{
			m_bPressed = false;
			repaint();
		}
		m_bPressed = false;
	}

	public void mousePressed  ( MouseEvent evt ) 
	{
		m_bPressed = true;
		repaint();
	}

	public void mouseReleased ( MouseEvent evt ) 
	{
		boolean bWasPressed = m_bPressed;

		m_bPressed = false;
		repaint();

		// Dragging out before releasing clears m_bPressed in mouseExited, so the action is
		// cancelled.
		if( m_al != null && bWasPressed )
		{
			m_al.actionPerformed( m_ae );
		}
	}

}
