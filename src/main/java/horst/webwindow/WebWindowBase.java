/*
 * Shows an HTMLPane from createHTMLPane inside a Viewport and adds text search and a popup menu.
 * The find methods share m_findText and m_lastFindPos: find or findCaseSensitive sets the search
 * text, and the next and previous variants move on from the last match. Each accepted match goes
 * to highlightText, which sets the document's selection and then scrolls or repaints. Mouse
 * releases on both the pane and the viewport show the popup.
 */
package horst.webwindow;

import horst.webwindow.scrollpane.HScrollPane;
import horst.webwindow.scrollpane.Viewport;

import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class WebWindowBase extends HScrollPane implements MouseListener
{
	/**
	 * protected variables
	 */
	protected HTMLPane m_pane;
	protected PopupMenu m_popup;
	protected String	m_findText		= "";
	protected int		m_lastFindPos	= 0;


	public WebWindowBase( boolean bImagesActive )
	{
		this( bImagesActive, new Scrollbar( Scrollbar.HORIZONTAL ),
					  new Scrollbar( Scrollbar.VERTICAL ) );
	}


	public WebWindowBase( boolean bImagesActive, Adjustable horzScrollbar,
						  Adjustable vertScrollbar )
	{
		super( horzScrollbar, vertScrollbar );

		// An override of createHTMLPane runs from this constructor, before the subclass's own
		// field initialisers.
		m_pane = createHTMLPane( bImagesActive );
		m_pane.addMouseListener( this );

		Viewport view = new Viewport();
		view.setView( m_pane );
		setViewport( view );

		view.addMouseListener( this );

		setBackground( Color.white );
	}


	public void setScrollingPolicy( int horzPolicy, int vertPolicy )
	{
		super.setScrollingPolicy( horzPolicy, vertPolicy );

		// The policies are also recorded in the pane's properties; setNonCachedScrollingPolicy
		// applies them without recording.
		m_pane.m_props.m_vertScrollingPolicy = vertPolicy;
		m_pane.m_props.m_horzScrollingPolicy = horzPolicy;
	}


	void setNonCachedScrollingPolicy( int horzPolicy, int vertPolicy )
	{
		super.setScrollingPolicy( horzPolicy, vertPolicy );
	}


	public void setPopupMenu( PopupMenu popup )
	{
		// Removing the old menu first keeps at most one popup attached; passing null only detaches
		// it.
		if( m_popup != null )
			remove( m_popup );

		m_popup = popup;
		if( m_popup != null )
			add( m_popup );
	}


	public HTMLPane getHTMLPane()
	{
		return m_pane;
	}


	public void scrollToPosition( int position )
	{
		if( m_pane.m_rootView != null )
		{
			View vt = m_pane.m_rootView.modelToView( position );
			if( vt != null )
			{
				Rectangle viewRect = vt.getBounds();
				if( viewRect != null )
				{
					Rectangle vr = viewRect;
					Rectangle r = getViewport().getViewRect();
					// A target at or below the visible bottom is pushed down by its height plus
					// 10, e.g. y=500,h=20 in a view of y=0,h=510 gives 520 >= 510 and a target y
					// of 530; one at or above the visible top is lifted by 5.
					if( ( vr.y + vr.height ) >= ( r.y + r.height ) )
						vr.y += vr.height + 10;
					else if( vr.y <= r.y )
						vr.y -= 5;
					getViewport().scrollRectToVisible( vr );
					/*
					 * force layout now
					 */
					m_pane.forceLayout();
				}
			}
		}
	}


	public int find( String text )
	{
		int pos = m_pane.findText( text, -1 );
		if( pos > -1 )
		{
			m_lastFindPos = pos;
			m_findText = text;
			highlightText( pos );
		}

		return pos;
	}


	public int findCaseSensitive( String text )
	{
		int pos = m_pane.findTextCaseSensitive( text, -1 );
		if( pos > -1 )
		{
			m_lastFindPos = pos;
			m_findText = text;
			highlightText( pos );
		}

		return pos;
	}


	public int findNextCaseSensitive()
	{
		int pos = m_pane.findTextCaseSensitive( m_findText, m_lastFindPos );
		// Only a match beyond the last one is accepted; otherwise the position is still returned,
		// but the state and highlight stay unchanged.
		if( pos > m_lastFindPos && pos != -1 )
		{
			m_lastFindPos = pos;
			highlightText( pos );
		}

		return pos;
	}


	public int findNext()
	{
		int pos = m_pane.findText( m_findText, m_lastFindPos );
		if( pos > m_lastFindPos && pos != -1 )
		{
			m_lastFindPos = pos;
			highlightText( pos );
		}

		return pos;
	}


	public int findPrevious()
	{
		int oldPos;
		int pos = -1;

		// Repeats the search from each match, keeping the last one before m_lastFindPos, so the
		// nearest earlier match wins; a result of -1 leaves the state unchanged.
		oldPos = m_pane.findText( m_findText, pos );
		while( oldPos > -1 && oldPos < m_lastFindPos )
		{
			pos = oldPos;
			oldPos = m_pane.findText( m_findText, pos );
		}

		if( pos != -1 )
		{
			highlightText( pos );
			m_lastFindPos = pos;
		}

		return pos;
	}


	public int findPreviousCaseSensitive()
	{
		int oldPos;
		int pos = -1;

		oldPos = m_pane.findTextCaseSensitive( m_findText, pos );
		while( oldPos > -1 && oldPos < m_lastFindPos )
		{
			pos = oldPos;
			oldPos = m_pane.findTextCaseSensitive( m_findText, pos );
		}

		if( pos != -1 )
		{
			highlightText( pos );
			m_lastFindPos = pos;
		}

		return pos;
	}


	protected void dereference()
	{
		getViewport().removeMouseListener( this );
		m_popup = null;

		if( m_pane != null )
		{
			m_pane.removeMouseListener( this );
			m_pane.dereference();
			m_pane = null;
		}

		super.dereference();
	}


	public void finalize()
	{
		dereference();
	}


	protected HTMLPane createHTMLPane( boolean bImagesActive )
	{
		return new HTMLRenderer( bImagesActive );
	}


	protected void highlightText( int pos )
	{
		View vt = m_pane.m_rootView.modelToView( pos );
		if( vt != null )
		{
			m_pane.m_doc.m_selectedP0 = pos;
			// The end is inclusive, e.g. "abc" at 40 selects 40 to 42; it reads m_findText, so
			// callers must set that first.
			m_pane.m_doc.m_selectedP1 = pos + m_findText.length() - 1;
			Rectangle viewRect = vt.getBounds();
			Rectangle r = getViewport().getViewRect();
			// Scrolls only when the match's bounds leave the visible rectangle; otherwise a
			// repaint shows the new selection.
			if( r.x > viewRect.x || r.y > viewRect.y ||
				( r.x + r.width ) < ( viewRect.x + viewRect.width ) ||
				( r.y + r.height ) < ( viewRect.y + viewRect.height ) )
				scrollToPosition( pos );
			else
				repaint();
		}
	}


	/*****************************************************************

	  Implementation of MouseListener

	*****************************************************************/

	public void mouseClicked( MouseEvent evt ) { }

	public void mouseEntered( MouseEvent evt ) { }

	public void mouseExited( MouseEvent evt ) { }

	public void mousePressed( MouseEvent evt ) { }

	public void mouseReleased( MouseEvent evt )
	{
		if( m_popup != null && evt.isPopupTrigger() )
		{
			if( evt.getSource() == m_pane )
			{
				//
				//  The location of the popup must be related to the scrolling 
				//  position
				//
				Point p = getViewport().getViewPosition();
				// Pane coordinates include the scroll offset, so the view position is subtracted,
				// e.g. a click at (300,900) with view position (0,800) shows the menu at
				// (300,100).
				int x = evt.getX() - p.x;
				int y = evt.getY() - p.y;
				m_popup.show( this, x, y );
			}
			else if( evt.getSource() == getViewport() )
				m_popup.show( this, evt.getX(), evt.getY() );
		}
	}
}
