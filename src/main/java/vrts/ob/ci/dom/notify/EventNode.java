/*
 * Forms a tree node keyed by an event token, holding child nodes and the IDatabaseListener objects
 * registered at that token. Children and listeners are each kept free of duplicates: children by
 * token, listeners by equals. Two nodes are equal when their tokens are equal, and getChildNode
 * looks children up by token.
 */
package vrts.ob.ci.dom.notify;

import java.util.Enumeration;
import java.util.Vector;

import vrts.ob.ci.dom.IDatabaseListener;

public class EventNode
{
	private Vector m_childNodes = new Vector();
	private String m_eventToken;
	private Vector m_listeners = new Vector();
	public EventNode(String eventToken)
	{
		m_eventToken = eventToken;
	}
	/**
	 * @return java.util.Vector
	 */
	public Vector getChildNodes()
	{
		// Returns a shallow copy, so callers may iterate or edit the result without changing this
		// node's children; setChildNodes, by contrast, stores the given Vector itself.
		return (Vector) m_childNodes.clone();
	}
	/**
	 * @param childNodes java.util.Vector
	 */
	public void setChildNodes(Vector childNodes)
	{
		m_childNodes = childNodes;
	}
	/**
	 * @return java.lang.String
	 */
	public String getEventToken()
	{
		return m_eventToken;
	}
	/**
	 * @param eventToken java.lang.String
	 */
	public void setEventToken(String eventToken)
	{
		m_eventToken = eventToken;
	}
	/**
	 * @return java.util.Vector
	 */
	public Vector getListeners()
	{
		return (Vector) m_listeners.clone();
	}
	/**
	 * @param listeners java.util.Vector
	 */
	public void setListeners(Vector listeners)
	{
		m_listeners = listeners;
	}
	/**
	 * @param child EventNode
	 */
	public void addChildNode(EventNode child)
	{
		// A child whose token matches an existing child is ignored, even if it is a different node
		// with its own listeners.
		if (hasChild(child))
			return;
		m_childNodes.addElement(child);
	}
	/**
	 * @param listener vrts.ob.ci.dom.IDatabaseListener
	 */
	public void addListener(IDatabaseListener listener)
	{
		if (m_listeners.contains(listener))
			return;
		m_listeners.addElement(listener);
	}
	/**
	 * @param listener vrts.ob.ci.dom.IDatabaseListener
	 */
	public void removeListener(IDatabaseListener listener)
	{
		if (!m_listeners.contains(listener))
			return;
		m_listeners.removeElement(listener);
	}
	/**
	 * @return EventNode
	 * @param eventToken java.lang.String
	 */
	public EventNode getChildNode(String eventToken)
	{
		Enumeration elements = m_childNodes.elements();

		while (elements.hasMoreElements())
		{
			EventNode currentNode = (EventNode) elements.nextElement();
			// Returns the first child with that token; addChildNode keeps tokens unique, so there
			// is at most one unless setChildNodes supplied duplicates.
			if (currentNode.getEventToken().equals(eventToken))
				return currentNode;
		}

		return null;
	}
	/**
	 * @return boolean
	 * @param obj java.lang.Object
	 */
	public boolean equals(Object obj)
	{
		if(obj == null) return false;
		// Equality uses only the token, matching hashCode, so listeners and children play no part.
		if ((obj instanceof EventNode) && ((EventNode)obj).getEventToken().equals(m_eventToken))
			return true;
		
		return false;
	}
	/**
	 * @return int
	 */
	public int hashCode()
	{
		return m_eventToken.hashCode();
	}
	/**
	 * @return boolean
	 * @param child EventNode
	 */
	public boolean hasChild(EventNode child)
	{
		Enumeration elements = m_childNodes.elements();

		while (elements.hasMoreElements())
		{
			EventNode currentNode = (EventNode) elements.nextElement();
			if (currentNode.getEventToken().equals(child.getEventToken()))
				return true;
		}

		return false;
	}
	/**
	 * @return java.lang.String
	 */
	public String toString()
	{
		return m_eventToken;
	}
}
