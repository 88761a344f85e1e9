/*
 * Receives a task's final result or exception, and each status message it posts.
 */
package vrts.ob.gui.utils.task;

public interface ITaskResultCallback
{	
	public void taskCompleted(Object result, Exception exception, Object parameters);
	public void statusUpdated(Object caller, String message);
}
