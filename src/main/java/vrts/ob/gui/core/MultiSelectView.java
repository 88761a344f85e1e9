package vrts.ob.gui.core;

import java.awt.Image;

import javax.swing.JComponent;

/** 
 * This class is used to wrap around an original IView
 * for a multiple selection in a Navigational Pane
 * state. 
 * 
 */
public final class MultiSelectView implements IView
{
	/**
	 * May be null, in which case a fixed ID is used.
	 */
	private IView m_originalView = null;
	
	public MultiSelectView(IView p_originalView)
	{
		m_originalView = p_originalView;
	}
	
	public String getID()
	{
		if ( m_originalView != null )
		{
			return m_originalView.getID();
		}
		else
		{
			return "MULTI_SELECT_VIEW";
		}
	}

	/** 
	 * This title is placed on top of the view 
	 */
	public String getTitle()
	{
		// The title is the same as the ID, so it is the wrapped view's ID or the fixed fallback.
		return getID();
	}

	/** 
	 * This view has no component of its own
	 */
	public JComponent getViewComponent()
	{
		return null;
	}

	/** 
	 * Indicates if this view can be made persisted between client sessions. 
	 */
	public boolean isPersistent()
	{
		return false;
	}

	/** 
	 * This Icon should be used in the title (tab)
	 */
	public Image getIcon()
	{
		return null;
	}
	
	/** 
	 * This indicates if this view is an additional pane or a navigation view 
	 */
	public int getLocationPreference()
	{
		// Always reports the navigation pane, no matter what the wrapped view prefers.
		return NAVIGATION_PANE;
	}
}
