package vrts.ob.gui.core.runtime;

import java.awt.Container;
import java.awt.Frame;
import java.awt.Image;

import javax.swing.JMenuBar;

import vrts.ob.gui.core.ToolBarStore;

/**
 * This interface defines the basic methods to be supported by all the 
 * different containers for the console
 */

public interface RuntimeContainer {
	// Basic Container operations
	public void setTitleText( String title);
	/**
	 * Containers without a status bar may ignore the text or only log it.
	 */
	public void setStatusText( String status); // this might not be supported by all containers
	public void setContainerIcon(Image img);
	public JMenuBar getAppMenuBar();
	public ToolBarStore getAppToolbars();
	public Container getContentPane();
	public Container getParentContainer();
	public Frame getParentFrame();
	}
