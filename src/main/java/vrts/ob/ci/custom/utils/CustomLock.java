/*
 * Provides one process-wide reentrant lock through static methods on a single private instance.
 * The owner thread and the hold count are guarded by m_lockObject's monitor. A thread that is not
 * the owner waits on that monitor until the count returns to zero, and the release that brings it
 * to zero clears the owner and wakes all waiters.
 */
package vrts.ob.ci.custom.utils;

public final class CustomLock
{
    //Basics of locking mechanism
    private Thread m_threadContext;
    private Object m_lockObject;
    private int m_lockCount;
    private static CustomLock m_lock = new CustomLock();

    private CustomLock()
    {
        m_lockObject = new Object();
        m_lockCount = 0;
    }

    public static final void lock()
    {
        synchronized(m_lock.m_lockObject)
        {
            if(m_lock.m_threadContext == null)
            {
                m_lock.m_threadContext = Thread.currentThread();
                m_lock.m_lockCount++;
                return;
            }
            if(m_lock.m_threadContext == Thread.currentThread())
            {
                m_lock.m_lockCount++;
                return;
            }
            // wait releases the monitor, even when it is held twice through lock(int), so the
            // owner can run unLock; the count is re-checked after every wake.
            do{
                try{
                    m_lock.m_lockObject.wait();
                }catch(Exception e){}
            }while(m_lock.m_lockCount != 0);
            m_lock.m_threadContext = Thread.currentThread();
            m_lock.m_lockCount++;
        }
    }

    /**
     * Sets the count to i instead of adding to it, so i unLock calls are then needed: from free,
     * lock(3) leaves a count of 3, and a caller already holding a count of 2 also ends with 3. A
     * value of i at or below 0 does nothing.
     */
    public static final void lock(int i)
    {
        synchronized(m_lock.m_lockObject)
        {
            if(i > 0)
            {
                lock();
                m_lock.m_lockCount = i;
            }
        }
    }

    public static final void unLock()
    {
        synchronized(m_lock.m_lockObject)
        {
            // Calls made while the lock is free, or from a thread that is not the owner, are
            // ignored, so an extra unLock cannot release another thread's hold.
            if(m_lock.m_lockCount == 0)
                return;
            if(m_lock.m_threadContext != Thread.currentThread())
                return;
            m_lock.m_lockCount--;
            if(m_lock.m_lockCount == 0)
            {
                m_lock.m_threadContext = null;
                m_lock.m_lockObject.notifyAll();
            }
        }
    }

    /**
     * Clears the hold from any thread, whatever the count, and wakes waiters.
     */
    public static final void forceUnLock()
    {
        synchronized(m_lock.m_lockObject)
        {
            if(m_lock.m_lockCount == 0)
            {
                return;
            } else
            {
                m_lock.m_lockCount = 0;
                m_lock.m_threadContext = null;
                m_lock.m_lockObject.notifyAll();
                return;
            }
        }
    }

    public static final boolean hasLock()
    {
        synchronized(m_lock.m_lockObject)
        {
            if(m_lock.m_threadContext == null || Thread.currentThread() != m_lock.m_threadContext)
                return false;
            else
                return true;
        }
    }

    public static final int getLockCount()
    {
        synchronized(m_lock.m_lockObject)
        {
            if(m_lock.m_threadContext == null || Thread.currentThread() != m_lock.m_threadContext)
                return -1;
            else
                return m_lock.m_lockCount;
        }
    }
}
