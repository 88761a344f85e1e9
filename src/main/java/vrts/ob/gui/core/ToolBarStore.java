/*
 * Keeps the one toolbar passed at construction and serves it through IToolBarArea. Add and remove
 * change nothing and, in debug mode, only log that they are unsupported. getToolBars returns the
 * internal Vector itself.
 */
package vrts.ob.gui.core;

import java.util.Vector;

import javax.swing.JToolBar;

import vrts.ob.gui.extension.IToolBarArea;
import vrts.ob.gui.utils.Debug;

public class ToolBarStore implements IToolBarArea
{
	private Vector m_toolbars;
	public ToolBarStore(JToolBar p_toolbar)
	{
		m_toolbars = new Vector();
		m_toolbars.addElement(p_toolbar);
	}
	
	public void add(JToolBar p_toolbar)
	{
		if (Environment.debug)
			Debug.write("Adding new toolbar not supported");
	}
	
	public void remove(JToolBar p_toolbar)
	{
		if (Environment.debug)
			Debug.write("Removal of toolbar not supported");
	}
	
	public Vector getToolBars()
	{
		return m_toolbars;
	 
	}

}
