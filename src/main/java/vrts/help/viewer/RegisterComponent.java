package vrts.help.viewer;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Hashtable;

import vrts.help.api.IVxHelp;

/**
 * Context help: components registered with a help id show that topic in the viewer when F1 is
 * pressed on them.
 */
class RegisterComponent extends KeyAdapter
{
	private IVxHelp m_help;
	/**
	 * Keeps each registered component reachable until removeComponent is called for it.
	 */
	private Hashtable m_components = new Hashtable();

	RegisterComponent(IVxHelp help)
	{
		m_help = help;
	}

	/**
	 * Returns false when the component or the id is missing or the component is already
	 * registered.
	 */
	synchronized boolean addComponent(Component component, String topicId)
	{
		if (component == null || topicId == null || m_components.containsKey(component))
			return false;
		m_components.put(component, topicId);
		// One listener instance serves every component, and keyPressed tells them apart by looking
		// each one up in the map.
		component.addKeyListener(this);
		return true;
	}

	synchronized boolean removeComponent(Component component)
	{
		if (component == null || m_components.remove(component) == null)
			return false;
		component.removeKeyListener(this);
		return true;
	}

	public void keyPressed(KeyEvent ke)
	{
		if (ke.getKeyCode() != KeyEvent.VK_F1)
			return;
		// F1 on a component that was removed meanwhile finds no id and does nothing.
		String topicId = (String) m_components.get(ke.getComponent());
		if (topicId != null)
			m_help.displayHelpTopic(topicId);
	}
}
