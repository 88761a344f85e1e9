/*
 * Fetches objects by ID from a container as a scheduled task, posting status before and after and
 * keeping the result or exception for the completion callback.
 */
package vrts.ob.gui.utils.task;

import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.gui.utils.I18NUtility;

public class GetObjectsOnId extends SchedulableTask
{
	private IContainer m_container;
	private Vector m_objectIDs;

	public GetObjectsOnId(IContainer container, Vector objectIDs)
	{
		m_container = container;
		m_objectIDs = objectIDs;
	}

	public void execute()
	{
		postStatus(I18NUtility.getLocalString("FETCH.STATUS"));

		try
		{
			m_taskResult = m_container.getObjects(m_objectIDs);
		}
		catch(Exception ex)
		{
			m_taskException = ex;
		}

		postStatus(I18NUtility.getLocalString("FETCH.COMPLETE"));
	}
}
