/*
 * Asks a client extension to refresh the view store for the selected object, as a scheduled task
 * with its own animation icon and name.
 */
package vrts.ob.gui.utils.task;

import javax.swing.ImageIcon;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.IViewStore;
import vrts.ob.gui.utils.ImageLoader;

public class ControllerUpdate extends SchedulableTask
{
	private IData m_selectedObject;
	private IViewStore m_viewStore;
	private IClientExtension m_ice;
	private ImageIcon m_animImage;

	public ControllerUpdate (IViewStore views, IData selectedObject, IClientExtension extn)
	{
	    m_animImage = ImageLoader.getImageIcon(this.getClass(), "VIP_view_animation.gif");
		m_selectedObject = selectedObject;
		m_viewStore = views;
		m_ice = extn;
	}

	public void execute ()
	{
		postStatus ("Updating views...");
		m_ice.updateViews (m_selectedObject, m_viewStore);
	}

	/**
	 * Returning an icon here is what lets the progress dialog appear for this task, since
	 * ProgressDialog shows only when its label has one.
	 */
	public ImageIcon getProgressImage ()
	{
		return m_animImage;
	}

	public String getTaskName ()
	{
		return "Updating views...";
	}
}
