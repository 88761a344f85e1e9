/*
 * Pool of SchedulerThreads sharing a FIFO queue of SchedulableInfo entries. attach appends to the
 * queue and calls notifyTimerTick, which wakes the workers waiting on this object's monitor.
 * getNext removes and returns the head, so each attached entry runs once. Subclasses such as
 * PollerThreadGroup replace getNext and notifyTimerTick, and the workers started from the
 * constructor call those overrides.
 */
package vrts.ob.ci.utils.scheduler;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.Diagnostic;

public class ThreadGroup {

    protected static final int DEFAULT_NO_OF_THREADS = 1; 
    /**
     * Initial capacity of the queue Vector.
     */
    protected static final int SCHEDUABLEOBJECTS_LIST = 2; 
    protected Vector m_schedulerThreadList;
    protected Vector m_schedulableObjects;
    protected int    m_numberOfThreads = DEFAULT_NO_OF_THREADS;


    protected synchronized void addSchedulableObject
        ( ISchedulable schedulableObj, Object id) {

        if (Debug.debug)
        	Debug.assert_(null != schedulableObj, "schedulableObj null !");

        SchedulableInfo schedulableInfo = 
        new SchedulableInfo ( id, schedulableObj );
        m_schedulableObjects.addElement(schedulableInfo);
    }


    public ThreadGroup() {
	m_schedulableObjects = new Vector(SCHEDUABLEOBJECTS_LIST);

        m_schedulerThreadList = new  Vector(m_numberOfThreads);
        // Threads start inside the constructor, so they may call getNext before a subclass
        // constructor has finished.
        for (int threadCount =0; 
             threadCount < m_numberOfThreads; 
             ++threadCount) {

            SchedulerThread schedulerThread = new SchedulerThread(this);
            m_schedulerThreadList.addElement(schedulerThread);
        }
    }


    public ThreadGroup (int noOfThreads) {
        this();
        if (Debug.debug)
            Debug.assert_(noOfThreads > 0, "Invalid noOfThreads");

        // this() already made m_numberOfThreads (1) threads, so only the difference is added: a
        // request for 5 gives 1 + 4. A request of 1 or less adds none, leaving one thread while
        // m_numberOfThreads records the requested value.
        for (int threadCount =0; 
             threadCount < (noOfThreads - m_numberOfThreads); 
             ++threadCount) {

            SchedulerThread schedulerThread = new SchedulerThread(this);
            m_schedulerThreadList.addElement(schedulerThread);
        }

        m_numberOfThreads = noOfThreads;
    }


    public synchronized void attach
        (ISchedulable newSchedulableObj, Object id) {
        addSchedulableObject(newSchedulableObj, id);
        notifyTimerTick();
    }


    public synchronized void notifyTimerTick() {
        notifyAll();
    }


    public synchronized SchedulableInfo getNext() {
        SchedulableInfo schedulableInfo = null;

        // An empty queue yields null, which sends the worker to wait.
        if (m_schedulableObjects.isEmpty())
            return null;

        try {
            schedulableInfo = 
            (SchedulableInfo) m_schedulableObjects.firstElement();

            m_schedulableObjects.removeElementAt(0);

        } catch (NoSuchElementException e) {
            Diagnostic.write
                ("ThreadGroup:getNext:catch clause - should never reach here");
        }

        return schedulableInfo;
    }


    /**
     * Returns the group's own Vector, so changes made by the caller affect the pool.
     */
    public Vector getThreadList() {
        return m_schedulerThreadList;
    }


    public Vector getSchedulableObjects() {
        return m_schedulableObjects;
    }


    public void shutdown() {
	if ( Debug.debug ) {
            Debug.write(this, "Shutting down the ThreadGroup.");
        }
        Enumeration iterator = m_schedulerThreadList.elements();

	while ( iterator.hasMoreElements() ) {
            SchedulerThread schedulerThread = 
                (SchedulerThread) iterator.nextElement();
	    try {
            // Returns without waiting; a worker inside schedule finishes that call before it
            // exits.
            schedulerThread.shutdown();
	    } catch(Throwable t) {
		if ( Debug.debug ) {
		    Debug.write(this, t);
		}
	    }
        }

	// With its lists nulled, the group cannot be attached to or shut down again.
	m_schedulableObjects.clear();
	m_schedulableObjects = null;

	m_schedulerThreadList.clear();
	m_schedulerThreadList = null;

	m_numberOfThreads = 0;

	if ( Debug.debug ) {
            Debug.write(this, "Shut down the ThreadGroup.");
        }
    }
}
