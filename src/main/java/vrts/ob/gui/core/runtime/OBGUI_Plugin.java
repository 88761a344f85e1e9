package vrts.ob.gui.core.runtime;

import java.awt.Container;
import java.awt.Frame;
import java.awt.Image;

import javax.swing.JFrame;
import javax.swing.JMenuBar;

import vrts.ob.gui.core.Controller;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.ToolBarStore;
import vrts.ob.gui.core.VIPToolBar;
import vrts.ob.gui.utils.Debug;
import vrts.vconsole.IVConsolePlugin;
import vrts.vconsole.VConFrame;
import vrts.vconsole.VConsole;

/**
 *  This is the class that is the actual entry point for the plugin
 */
public class OBGUI_Plugin implements IVConsolePlugin, RuntimeContainer
{
	// the console hosting the plugin
    private VConsole m_vconInstance;
    // the tool bar the controller fills, placed in the console's tool bar
    private VIPToolBar m_appToolBar;
    
	// Constructor
	public OBGUI_Plugin()
	{
	}
	
	/**
	 * This method is Called at the time of initialization for the Plugin
	 * 
	 */
	public void init(VConsole vcon)
	{
		// Kept for the container methods below, which cast it to Frame, JFrame and VConFrame; they
		// fail if init was not called first or the console is not of those types.
		m_vconInstance = vcon;
		m_appToolBar = new VIPToolBar();
		((VConFrame)m_vconInstance).getJToolBar().add(m_appToolBar);
		if( Environment.debug)
			Debug.write("Initializing the OB GUI VConsole plugin");
		// Set these as current in the Environment		
		Environment.setRuntimeContainer(this);
		if( Environment.debug)
			Debug.write("After setting environment");

		Environment.setCurrentSkin("vrts.ob.gui.isis.ISISSkin");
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
			Debug.write("Starting the OB GUI VConsole plugin");
	}
	
	/**
	 * This method is called before the actual stoppage of the Plugin
	 * 
	 */
    public void stop()
    {
    	if( Environment.debug)
			Debug.write("Stopping the OB GUI VConsole plugin");
    }
    
	/**
	 * This method is called before the actual destruction of the Plugin
	 * 
	 */	
    public void shutdown(int arg)
    {
    	if( Environment.debug)
			Debug.write("Shutting down the OB GUI VConsole plugin");
   		    	   	   	   	   		
   		// get the controller instance
   		Controller ctlr = Controller.getController();
   		// now shutdown
   		ctlr.shutdown(1);
    }

	/**
	 * This is the method inherited from the IVconsolePlugin Interface
	 */

	public Object getState()
	{
		// The plugin keeps no state for the console to save or restore.
		return null;
	}
	
	public void setState(Object arg1)
	{
		// do nothing
	}
	
	/* This is the section of the code to support the methods defined
	 * by the RuntimeContainer
	 */
	public void setTitleText( String title)
	{
		m_vconInstance.setTitle( title);
	}
	
	public void setStatusText( String status)
	{
		if( Environment.debug)
		{
			Debug.write("VConsole does not support text status bar");
			Debug.write("Status: " + status);
		}
	}
	
	public void setContainerIcon(Image img)
	{
		((Frame)m_vconInstance).setIconImage(img);
	}
	
	public JMenuBar getAppMenuBar()
	{
		return ((JFrame)m_vconInstance).getJMenuBar();
	}
	
	public ToolBarStore getAppToolbars()
	{
		return new ToolBarStore(m_appToolBar);
	}
	
	public Container getContentPane()
	{
		return ((JFrame)m_vconInstance).getContentPane();
	}

	public Container getParentContainer()
	{
		return (Container) m_vconInstance;
	}

	public Frame getParentFrame()
	{
		return (Frame)m_vconInstance;
	}
}
