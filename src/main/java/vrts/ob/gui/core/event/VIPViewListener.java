package vrts.ob.gui.core.event;

import java.util.EventListener;

/**
 * Interface for handling events around the Views.
 *
 */
public interface VIPViewListener extends EventListener
{
	/**
	 * Handles notifications when a view is added to the main frame
	 */
	public void viewAdded(VIPViewEvent evt);
	
	/**
	 * Handles notifications when a view is removed to the main frame 
	 */
	public void viewRemoved(VIPViewEvent evt);
	
	/**
	 * Handles notifications when the view is moved from docked/floating
	 */
	public void viewMoved(VIPViewEvent evt);
	
	/**
	 * Handles notifications when a Dockable View is hidden
	 */
	public void viewHidden(VIPViewEvent evt);
	
	/**
	 * Handles notifications when a Dockable View is shown.
	 */
	public void viewShown(VIPViewEvent evt);
	
	
	/**
	 * Handles notifications when a view gains the focus
	 */
	public void viewFocusGained(VIPViewEvent evt);
	
	/**
	 * Handles notifications when a view loses the focus
	 */
	public void viewFocusLost(VIPViewEvent evt);	
	
	/**
	 * Handles notifications when a view is refreshed
	 */
	public void viewRefreshed(VIPViewEvent evt);

	/**
	 * Handles notifications when a Dockable View is enabled.
	 */
  public void viewEnabled( VIPViewEvent evt );

  /**
   * Handles notifications when a Dockable View is disabled.
	 */
  public void viewDisabled( VIPViewEvent evt );
  
}
