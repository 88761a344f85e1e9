/*
 * One listener object takes focus, key and mouse events for an MlTabPanel and writes directly into
 * that panel's fields and methods. A focus change sets _focusIn and at once redraws the highlight
 * of _focusTab. Left and Up traverse backward, while Right, Down and Tab traverse forward. Space
 * and Enter show the focused tab's page. A mouse press marks focus and hands the event to select.
 * All other callbacks do nothing.
 */
package fennelix.mct;

import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/** Event handler class. */
public class MlTabPanelEventHandler implements KeyListener,
	MouseListener, FocusListener
{	public MlTabPanelEventHandler(MlTabPanel tp)
	{
		_tabpanel = tp;
	}

	public void focusGained(FocusEvent i)
	{
		_tabpanel._focusIn = true;
		// The isShowing check guards getGraphics, because the highlight is drawn at once rather
		// than through repaint.
		if(_tabpanel._focusTab != null && _tabpanel.isShowing())
		{	Graphics g = _tabpanel.getGraphics();
			_tabpanel.drawTabHighlight(g,_tabpanel._focusTab);
			g.dispose();
		}
	}

	public void focusLost(FocusEvent i)
	{
		_tabpanel._focusIn = false;
		if(_tabpanel._focusTab != null && _tabpanel.isShowing())
		{	Graphics g = _tabpanel.getGraphics();
			_tabpanel.drawTabHighlight(g,_tabpanel._focusTab);
			g.dispose();
		}
	}

	public void keyPressed(KeyEvent i)
	{	switch(i.getKeyCode())
		{	case KeyEvent.VK_LEFT:
			case KeyEvent.VK_UP:
				_tabpanel.traverse(false, i);
				break;

			case KeyEvent.VK_RIGHT:
			case KeyEvent.VK_DOWN:
			case KeyEvent.VK_TAB:
				_tabpanel.traverse(true, i);
				break;

			// These keys do nothing when no tab has focus.
			case KeyEvent.VK_SPACE:
			case KeyEvent.VK_ENTER:
				// If we have a focus tab, select it as if
				// mouse press occured.
				if(_tabpanel._focusTab != null)
					_tabpanel.showPage(_tabpanel._focusTab,true);
		}
	}

	public void keyReleased(KeyEvent i)
	{
	}

	public void keyTyped(KeyEvent i)
	{
	}

	public void mouseClicked(MouseEvent i)
	{
	}

	public void mouseEntered(MouseEvent i)
	{
	}

	public void mouseExited(MouseEvent i)
	{
	}

	/**
	 * _focusIn is set here, before select, so that it does not depend on a focus event arriving
	 * first.
	 */
	public void mousePressed(MouseEvent i)
	{
		// Focus is gained.
		_tabpanel._focusIn = true;

		// Select the correct tab.
		_tabpanel.select(i);
	}

	public void mouseReleased(MouseEvent i)
	{
	}

	private MlTabPanel _tabpanel;

}
