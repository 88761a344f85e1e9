/*
 * Handles keyboard input for an HTMLPane, registering as its key listener on construction and
 * removing itself in dereference. Ctrl+Home and Ctrl+End, the arrow keys and the page keys scroll
 * the pane's WebWindow viewport. Tab and Shift+Tab move link focus through the document's element
 * groups, and Enter follows the focused link. Focus is kept in the pane's m_focusElementGroup, and
 * setFocusedAnchor clears the old focus before setting the new one.
 */
package horst.webwindow;

import horst.webwindow.event.LinkEvent;
import horst.webwindow.parser.HTMLAttributes;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.Vector;

import javax.swing.FocusManager;

public class KeyHandler extends KeyAdapter {
	HTMLPane m_pane;
	
	KeyHandler(HTMLPane pane) {
		m_pane = pane;
		m_pane.addKeyListener(this);
	}
	
	WebWindow getWebWindow() {
		return m_pane.getWebWindow();
	}
	
	/**
	 * After this, m_pane is null and keyPressed returns early for any later event.
	 */
	void dereference() {
		m_pane.removeKeyListener(KeyHandler.this);
		m_pane = null;
	}

	void scrollTo(int x, int y) {
		getWebWindow().scrollTo( x, y );
	}
		
	Rectangle getVisibleRect() {
		return getWebWindow().getViewport().getViewRect();
	}

	Point getViewPosition() {
		return getWebWindow().getViewport().getViewPosition();
	}
	
	double getZoom() {
		return m_pane.getZoom();
	}	
	
	/**
	 * Focuses the first element group that is a hyperlink; nothing changes if there is none.
	 */
	void focusFirstAnchor() {
		Vector groups = m_pane.m_doc.m_elementGroups;
        int size = groups.size();
		
		if( size == 0 ) return;
		
        for( int i = 0; i < size; i++ ) {
			ElementGroup item = (ElementGroup)groups.elementAt(i);
			if( item.isHyperLink() ) {
				setFocusedAnchor(item);
				break;
			}
		}
	}
	
    private void handleTabKey(KeyEvent e) {
        Vector groups = m_pane.m_doc.m_elementGroups;
        int size = groups.size();
        int stepSize = 1;
        
		if( size == 0 ) return;
        
        boolean bBackward = ((e.getModifiers() & InputEvent.SHIFT_MASK) != 0);		
        // -1 when no group currently has focus.
        int currIdx = findFocusElement(groups);
        
		if( currIdx == -1 && !bBackward && size > 0 ) {
			focusFirstAnchor();
		}        
        else if( bBackward ) {
        	ElementGroup next = null;
			stepSize *= -1;
			
			// Scans backward from the group before the current one. Example: focus at index 3
			// checks indexes 2, then 1, then 0. With no focus (-1) the loop does not run.
			for( ; currIdx > 0; currIdx += stepSize ) {
				ElementGroup item = (ElementGroup)groups.elementAt(currIdx-1);
				if( item.isHyperLink() ) {
					next = item; break;
				}
			}
			
			if( next != null ) {
				setFocusedAnchor(next);
    		}
			else {
				// With no earlier link, focus stays where it is and the view scrolls to it;
				// scrollToAnchor does nothing if no group is focused.
				scrollToAnchor();
	            e.consume(); 
				return;
			}
		}
		else {
        	ElementGroup next = null;
			
			// Scans forward from the group after the current one. Example: focus at 2 among 5
			// groups checks indexes 3 and 4.
			for( ; (currIdx + stepSize) < size; currIdx += stepSize ) {
				ElementGroup item = (ElementGroup)groups.elementAt(currIdx + stepSize);
				if( item.isHyperLink() ) {
					next = item; break;
				}
			}
			
			if( next != null ) {
				setFocusedAnchor(next);
    		}
			else {
				// no further link: move focus to the next component

				WebWindow window = m_pane.getWebWindow();
				// Past the last link, keyboard focus passes to the next component after the
				// WebWindow through Swing's FocusManager.
				FocusManager.getCurrentManager().focusNextComponent(window);

	            e.consume(); 
				return;
			}
		}

		scrollToAnchor();
        e.consume();
    }
	
	void scrollToAnchor() {
    	if( m_pane.m_focusElementGroup != null ) {
    		// Scrolls to the start position of the first element in the focused group.
    		Element e1 = (Element)m_pane.m_focusElementGroup.elementAt(0);
			getWebWindow().scrollToPosition( e1.m_p0 );
    	}
	}
    
    private int findFocusElement(Vector groups) {
    	int idx = -1;
        int i;
		int size = groups.size();
		
        for( i = 0; i < size; i++ ) {
			ElementGroup item = (ElementGroup)groups.elementAt(i);
			if( m_pane.m_focusElementGroup == item )
				break;
		}
        
		if( i < size ) {
			idx = i;
		}
		return idx;
	}
    
    private void setFocusedAnchor(ElementGroup group) {
		m_pane.clearFocusedAnchor();
		m_pane.m_focusElementGroup = group;
		group.setFocus(true);
    	m_pane.repaint();	
    }
    
	public void keyPressed(KeyEvent e) {
		
        if( e.getID() != KeyEvent.KEY_PRESSED )
            return;
        
		if( m_pane == null || m_pane.m_doc == null ) return;
        
        if( e.getKeyCode() == KeyEvent.VK_END && (e.getModifiers() & KeyEvent.CTRL_MASK) > 0 ) {
			getWebWindow().scrollToBottom();
        }
        else if( e.getKeyCode() == KeyEvent.VK_HOME && (e.getModifiers() & KeyEvent.CTRL_MASK) > 0 ) {
		 	getWebWindow().scrollToTop();
        }
        else if( e.getKeyCode() == KeyEvent.VK_DOWN ) {
            Dimension pageSize = m_pane.getPageSize();

			// Scales the page size by the zoom so it is comparable with viewport coordinates.
			pageSize.width = (int)(pageSize.width*getZoom());
			pageSize.height = (int)(pageSize.height*getZoom());
	        Rectangle visRect = getVisibleRect();
			Point viewPos = getViewPosition();
			
			// Steps down 10 pixels, or jumps to the bottom when that step would reach the page
			// end. Example: y 500, visible height 300, page height 805: 810 is not below 805, so
			// the view scrolls to the bottom.
			if( viewPos.y + visRect.height + 10 < pageSize.height ) {
				viewPos.y += 10;
				scrollTo(viewPos.x, viewPos.y);
			}
			else {
			 	getWebWindow().scrollToBottom();
			}
        }
        else if( e.getKeyCode() == KeyEvent.VK_UP ) {
			Point viewPos = getViewPosition();
			
			if( viewPos.y - 10 > 0 ) {
				viewPos.y -= 10;
				scrollTo(viewPos.x, viewPos.y);
			}
			else {
			 	getWebWindow().scrollToTop();
			}
        }
        else if( e.getKeyCode() == KeyEvent.VK_RIGHT ) {
            Dimension pageSize = m_pane.getPageSize();

			pageSize.width = (int)(pageSize.width*getZoom());
			pageSize.height = (int)(pageSize.height*getZoom());
	        Rectangle visRect = getVisibleRect();
			Point viewPos = getViewPosition();
			
			// Steps right 10 pixels; at the edge the position is clamped to page width minus
			// visible width, never below 0. Example: page 1000, visible 400 gives x 600. The
			// scrollTo after the if uses the resulting position.
			if( viewPos.x + visRect.width + 10 < pageSize.width ) {
				viewPos.x += 10;
				scrollTo(viewPos.x, viewPos.y);
			}
			else {
				viewPos.x = Math.max(pageSize.width - visRect.width, 0);
			}

			scrollTo(viewPos.x, viewPos.y);
        }
        else if( e.getKeyCode() == KeyEvent.VK_LEFT ) {
			Point viewPos = getViewPosition();
			
			viewPos.x = Math.max(0, viewPos.x - 10);
			scrollTo(viewPos.x, viewPos.y);
        }
        else if( e.getKeyCode() == KeyEvent.VK_LEFT ) {
			Point viewPos = getViewPosition();
			
			viewPos.x = Math.max(0, viewPos.x - 10);
			scrollTo(viewPos.x, viewPos.y);
        }
        else if( e.getKeyCode() == KeyEvent.VK_PAGE_DOWN ) {
	        Rectangle visRect = getVisibleRect();
			Point viewPos = getViewPosition();
		
			// Moves by one visible height; this code does not clamp the new position.
			viewPos.y += visRect.height;
			scrollTo(viewPos.x, viewPos.y);
        }
        else if( e.getKeyCode() == KeyEvent.VK_PAGE_UP ) {
	        Rectangle visRect = getVisibleRect();
			Point viewPos = getViewPosition();
			
			viewPos.y -= visRect.height;
			scrollTo(viewPos.x, viewPos.y);
        }
        else if( e.getKeyCode() == KeyEvent.VK_ENTER ) {
        	if( m_pane.m_focusElementGroup != null ) {
        		Element elem = (Element)m_pane.m_focusElementGroup.elementAt(0);
				// Resolves the focused link's HREF against the document base URL; the page loads
				// only when the URL resolves and fireLinkClicked returns true.
				URL url = Util.getURL(m_pane.m_doc.getBaseURL(), (String)elem.getAttribute(HTMLAttributes.HREF) );
        		
        		if( url != null && m_pane.fireLinkClicked(new LinkEvent(m_pane, url.toString())) )
	        		m_pane.loadPage(url, true);
        	}
        }
        else if( e.getKeyCode() == KeyEvent.VK_TAB ) {
        	handleTabKey(e);
        }
	}
	
}
