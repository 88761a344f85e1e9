// Stand-in for the management console host's main window (the host itself is not available).
package vrts.vconsole;

import java.awt.BorderLayout;

import javax.swing.JMenuBar;
import javax.swing.JToolBar;

import vrts.common.ui.frame.VBaseFrame;

/**
 * The console window: an empty menu bar and a tool bar at the top of the content pane, which the
 * plug-in fills. It is a VBaseFrame because the plug-in's code casts its parent frame to one.
 */
public class VConFrame extends VBaseFrame implements VConsole
{
	private JToolBar m_toolBar = new JToolBar();

	public VConFrame()
	{
		setJMenuBar(new JMenuBar());
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(m_toolBar, BorderLayout.NORTH);
	}

	public JToolBar getJToolBar()
	{
		return m_toolBar;
	}
}
