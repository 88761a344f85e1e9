package vrts.ob.gui.utils.task;

import javax.swing.ImageIcon;

import vrts.ob.ci.utils.scheduler.ISchedulable;
import vrts.ob.gui.utils.Debug;

/**
 * Base class for tasks: schedule() runs pre-execute, execute and post-execute in that order.
 */
public abstract class SchedulableTask implements ISchedulable
{
	protected ITaskResultCallback m_resultCallback;
	protected Exception m_taskException;
	protected Object m_taskResult;
	protected Object m_taskParameters;
	protected ImageIcon m_progressImage;

	public SchedulableTask()
	{
	}

	public void setCallbackHandler(ITaskResultCallback resCallback)
	{
		m_resultCallback = resCallback;
	}

	// Marks the task active before execution.
	public void preExecute()
	{
		AsynchUtility.makeTaskActive(this);
	}

	public abstract void execute();

	public void postExecute()
	{
		AsynchUtility.makeTaskPassive(this);
		if(m_resultCallback != null)
		{
			m_resultCallback.taskCompleted(m_taskResult, m_taskException,
				m_taskParameters);
		}
	}


	/**
	 * If execute throws, the exception is recorded and postExecute still runs, so the task is
	 * made passive and the callback is told.
	 */
	public final void schedule(Object param)
	{
		try
		{
			preExecute();
			try
			{
				execute();
			}
			catch(Throwable ex)
			{
				Debug.write(ex);
				m_taskException = (ex instanceof Exception) ? (Exception) ex : new Exception(ex);
			}
			postExecute();
		}
		catch(Throwable ex)
		{
			Debug.write(ex);
		}
	}

	// Post status to status bar and other interested parties.
	protected void postStatus(String statusMsg)
	{
		// Updates the shared progress dialog as well as the callback.
		AsynchUtility.updateProgress(statusMsg);
		if(m_resultCallback != null)
			m_resultCallback.statusUpdated(this, statusMsg);
	}

	public ImageIcon getProgressImage()
	{
		return m_progressImage;
	}

	public String getTaskName()
	{
		return "";
	}
}
