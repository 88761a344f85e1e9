package vrts.ob.ci.utils;

/**
*	Process-wide reentrant lock
*/
public final class Lock
{
	private Object m_lockObject;
	private Thread m_threadContext;
	private int m_lockCount;
	/**
	 * One shared instance makes this lock process-wide rather than per object.
	 */
	private static Lock m_lock = new Lock();

	private Lock()
	{
		m_lockObject = new Object();
		m_threadContext = null;
		m_lockCount = 0;
	}

	/**
	* Use this method to lock resources
	*
	*/
	public static final void lock()
	{
        synchronized( m_lock.m_lockObject )
        {
            if( m_lock.m_threadContext == null )
            {
                m_lock.m_threadContext = Thread.currentThread();
                ++m_lock.m_lockCount;
            return ;
            }
			else
			{
				if( m_lock.m_threadContext == Thread.currentThread() )
				{
					++m_lock.m_lockCount;
					return ;
				}
				else
				{
					// Waits until the count drops to zero; the loop guards against wakeups that
					// come before release.
					do
					{
						try
						{
							m_lock.m_lockObject.wait();
						}
						catch( Exception ex )
						{
						}
					}
					while( m_lock.m_lockCount != 0 );
					m_lock.m_threadContext = Thread.currentThread();
					++m_lock.m_lockCount;
					return ;
				}
			}
		}
	}


	/**
	* This is equivalent to lock() but the lock count is set to
	* count passed
	* Use this method to lock resources
	* @param count number of times to lock
	*
	*/
	public static final void lock( int count )
	{
        synchronized( m_lock.m_lockObject )
        {
			// Non-positive counts are ignored and take no lock.
			if( count <= 0 )
				return;
			// Nested synchronized on the same monitor is allowed since Java monitors are
			// reentrant, but a thread waiting in lock() releases this monitor while it waits.
			lock();
			// Overwrites the count rather than adding to it, so a prior nested hold is replaced.
			m_lock.m_lockCount = count;
		}
	}

	/**
	* Use this method to un lock resources
	*
	*/
	public static final void unLock()
	{
        synchronized( m_lock.m_lockObject )
        {
			// Unlock by a thread that does not hold the lock is ignored rather than reported.
			if( m_lock.m_lockCount == 0 )
				return ;
			if( m_lock.m_threadContext != Thread.currentThread() )
				return ;
			--m_lock.m_lockCount;
			if( m_lock.m_lockCount == 0 )
			{
				m_lock.m_threadContext = null;
				// Wakes all waiters; each rechecks the count before taking the lock.
				m_lock.m_lockObject.notifyAll();
			}
		}
	}


	/**
	* Use this method to make the lockcount to 0
	*
	*/
	public static final void forceUnLock()
	{
        synchronized( m_lock.m_lockObject )
        {
			if( m_lock.m_lockCount == 0 )
				return ;
			// Releases the lock regardless of which thread holds it or how deep it is nested.
			m_lock.m_lockCount = 0;
			m_lock.m_threadContext = null;
			m_lock.m_lockObject.notifyAll();
		}
	}

	/**
	* Find out if the current thread has lock
	*
	* @return true if the current thread has lock
	*/
	public static final boolean hasLock()
	{
        synchronized( m_lock.m_lockObject )
        {
            if( m_lock.m_threadContext != null &&
				Thread.currentThread() == m_lock.m_threadContext )
        		return true;
			return false;
		}
	}

	/**
	* Get the lock count of the resource
	*
	* @return If the current thread has lock then the lock count of the
	* resource is retuned. Otherwise -1 is returned.
	*/
	public static final int getLockCount()
	{
        synchronized( m_lock.m_lockObject )
        {
            if( m_lock.m_threadContext != null &&
				Thread.currentThread() == m_lock.m_threadContext )
        		return m_lock.m_lockCount;
			// -1 tells a caller without the lock apart from a real count, which is at least 1 when
			// held.
			return -1;
		}
	}

}
