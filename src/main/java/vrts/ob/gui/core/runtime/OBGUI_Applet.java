package vrts.ob.gui.core.runtime;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Image;

import javax.swing.JApplet;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;

import vrts.ob.gui.core.Controller;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.ToolBarStore;
import vrts.ob.gui.core.VIPToolBar;
import vrts.ob.gui.utils.Debug;

/**
 *  This is the class that is the actual entry point for the Applet
 */
public class OBGUI_Applet extends JApplet implements RuntimeContainer 
{
	// the main menu and tool bars used by the Applet
    private JMenuBar m_appMenuBar;
    private JToolBar m_appToolBar;
    
	/**
	 * This method is Called at the time of initialization for the Applet
	 * 
	 */
	public void init()
	{
		if( Environment.debug)
			Debug.write("Initializing the Applet");
		// Create the menu bar 
		m_appMenuBar = new JMenuBar();
		// The menu and tool bar must exist before the controller initializes, since it reads them
		// through this container.
		setJMenuBar(m_appMenuBar);
		
		// Create the tool bar
		getContentPane().setLayout(new BorderLayout());
		m_appToolBar = new VIPToolBar();
		getContentPane().add(m_appToolBar, BorderLayout.NORTH);
		
		// Set these as current in the Environment
		Environment.setRuntimeContainer(this);
		// Set the skin
		Environment.setCurrentSkin("vrts.ob.gui.isis.ISISSkin");
		// set the debug
		Environment.setDebug(true);
		// Tell the controller to do the initialization
		Controller.initializeController();
		// start the skin (connect dialog, favourites, help)
		Controller.getController().postInitialize();
	}

	/**
	 * This method is called before the start of the actual run
	 * 
	 */
	public void start()
	{
		if( Environment.debug)
			Debug.write("Starting the Applet");
	}
	
	/**
	 * This method is called before the actual stoppage of the Applet
	 * 
	 */
    public void stop()
    {
    	if( Environment.debug)
			Debug.write("Stopping the Applet");
    }
    
	/**
	 * This method is called before the actual destruction of the Applet
	 * 
	 */	
    public void destroy()
    {
   		if( Environment.debug)
			Debug.write("Destroying the Applet");
   		// get the controller instance
   		Controller ctlr = Controller.getController();
   		// now shutdown
   		ctlr.shutdown(1);    }

	public void setTitleText( String title)
	{
		if( Environment.debug)
			Debug.write("Cannot set a title for an Applet");
	}

	public void setStatusText( String status)
	{
		// the only way to do it 
		getAppletContext().showStatus(status);
	}
	
	public void setContainerIcon(Image img)
	{
		if( Environment.debug)
			Debug.write("Cannot set the icon for an Applet");
	}
	
	public JMenuBar getAppMenuBar()
	{
		return m_appMenuBar;
	}
	
	public ToolBarStore getAppToolbars()
	{
		// A new wrapper is built on each call around the single tool bar.
		return new ToolBarStore(m_appToolBar);
	}
	
	public Container getParentContainer()
	{
		return (Container) this;
	}

	public Frame getParentFrame()
	{
		// The frame the applet's host shows it in, the same one on every call.
		return JOptionPane.getFrameForComponent(this);
	}

}
