/*
 * Process-wide entry point that routes schedulable objects to three kinds of worker pools. One
 * shared dynamic ThreadGroup runs each attached object once. PollerThreadGroups, keyed by poll
 * rate, rerun their objects on every tick. Caller-created pools are addressed by an integer id.
 * The single instance is built in the static initializer from THREAD_CONFIG, and getInstance
 * rebuilds it after shutdown has cleared INSTANCE.
 */
package vrts.ob.ci.utils.scheduler;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.NoSuchElementException;

import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.Diagnostic;

public class Scheduler {

    private static Scheduler INSTANCE;
    private static int DEFAULT_THREAD_COUNT = 5;
    private ThreadGroup m_threadGroup;
    private Hashtable m_pollerThreadGroupList;
    /**
     * Maps poll rate to thread count. Key 0 holds the thread count of the dynamic group and is
     * never turned into a poller group.
     */
    private static Hashtable THREAD_CONFIG = new Hashtable(1);

    static {
        THREAD_CONFIG.put(new Integer(0),new Integer(1));
        INSTANCE = new Scheduler();
    }

    private Scheduler() {
        m_pollerThreadGroupList = new Hashtable(17);
        m_threadGroupList = new HashMap(17);

        if (Debug.debug) {
            Debug.write
                ( this,
                  "Thread group list size: " + THREAD_CONFIG.size());
        }
        Enumeration configList = THREAD_CONFIG.keys();

        while (configList.hasMoreElements()) {
            Integer pollRate = (Integer) configList.nextElement();
            if(0 == pollRate.intValue()) {
                continue;
            }
            Integer noOfThreads = (Integer) THREAD_CONFIG.get(pollRate);
            PollerThreadGroup threadGroup = new PollerThreadGroup
                (pollRate.intValue(), noOfThreads.intValue());

            m_pollerThreadGroupList.put(pollRate, threadGroup);
        }

        int numThreads = DEFAULT_THREAD_COUNT;
        try {
            Object o=null;
            o =  THREAD_CONFIG.get(new Integer(0));
            // If key 0 is absent, get returns null and unboxing throws NullPointerException, which
            // is caught below, so numThreads keeps DEFAULT_THREAD_COUNT. With the shown config it
            // is 1.
            numThreads = ((Integer)o).intValue();
        } catch (NoSuchElementException nsee) {
            Diagnostic.write(
            		"Scheduler : no pollrate specified for ThreadGroup. Using default : " + 
            		DEFAULT_THREAD_COUNT);
        } catch (Exception e) {
            Diagnostic.write(
            		"Scheduler : no pollrate specified for ThreadGroup. Using default : " + 
            		DEFAULT_THREAD_COUNT);
        } finally {
            if (Debug.debug) {
                Debug.write
                    ( this,
                      "Dynamic thread group is created with: " +
                      numThreads + " threads.");
            }
            // Built in finally so the dynamic group exists whichever path was taken.
            m_threadGroup = new ThreadGroup(numThreads);
        }
    }


    public synchronized void attach
        ( ISchedulable newSchedulableObj,
          int pollRate, Object id)
        throws Exception {
        boolean threadGroupFound = false;

        if(null == newSchedulableObj)
            throw new Exception("Invalid schedulable object to attach.");

	Enumeration e = m_pollerThreadGroupList.elements();

	// Groups are matched by their own poll rate through a linear scan rather than a key lookup.
	while (e.hasMoreElements()) {
	    PollerThreadGroup threadGroup = (PollerThreadGroup) e.nextElement();

	    if (pollRate == threadGroup.getPollRate()) {
		threadGroupFound = true;

		threadGroup.attach(newSchedulableObj, id);
		break;
	    }
	}

	if (false == threadGroupFound) {
	    // An unseen rate gets a new group of DEFAULT_THREAD_COUNT (5) threads, registered under
	    // that rate so later attaches and detaches find it.
	    PollerThreadGroup threadGroup = 
		new PollerThreadGroup(pollRate, DEFAULT_THREAD_COUNT);
	    m_pollerThreadGroupList.put(new Integer(pollRate), threadGroup);
	    threadGroup.attach(newSchedulableObj, id);
	}
    }

    
    public synchronized void attach(ISchedulable newSchedulableObj, Object id)
        throws Exception {
        if(null == newSchedulableObj)
            throw new Exception("Invalid schedulable object to attach.");

        // The dynamic group queues the object and wakes a worker; the object runs once and is then
        // gone from the queue.
        m_threadGroup.attach(newSchedulableObj, id);
    }


    public synchronized void detach(ISchedulable schedulableObj, int pollRate, Object id)
	    throws Exception {

        if (Debug.debug) {
            Debug.write
                ( this,
                  "Detach object:" + schedulableObj +
                  " pollrate:" + pollRate + " ID:" + id);
        }

	boolean presentThreadGroup = false;

	if (null == schedulableObj)
	    throw new Exception("Invalid object to detach.");

			Enumeration e = m_pollerThreadGroupList.elements();

			while (e.hasMoreElements()) {
	    		PollerThreadGroup threadGroup = 
				(PollerThreadGroup) e.nextElement();
	
	    		if (pollRate == threadGroup.getPollRate()) {
				presentThreadGroup = true;
	
				// Throws if this group has no entry with the same object reference and a matching
				// id. The group stays registered even when it is emptied.
				threadGroup.detach(schedulableObj, id);
				break;
	    		}
		}

		if (false == presentThreadGroup)
		    throw new Exception("Invalid poll rate.");
    }


    public static Scheduler getInstance() {
    	// After shutdown nulls INSTANCE, the next call builds a fresh Scheduler with new pools.
    	if ( null == INSTANCE)
        	INSTANCE = new Scheduler();

    	return INSTANCE;
    }


    private HashMap m_threadGroupList;
    /**
     * Creates a new pool of noOfThreads workers (5 when zero or negative) and returns its
     * hashCode. That value is both its key in m_threadGroupList and the id to pass to the attach
     * overload taking workerPoolId.
     */
    public synchronized int getWorkerPoolId(int noOfThreads) {
	if(noOfThreads <= 0) {
            noOfThreads = DEFAULT_THREAD_COUNT;
        }

	ThreadGroup tGroup = new ThreadGroup(noOfThreads);
	m_threadGroupList.put(new Integer(tGroup.hashCode()), tGroup);

	return tGroup.hashCode();
    }


    public synchronized void attach(ISchedulable newSchedulableObj,
				    Object id,
				    int workerPoolId)
	throws Exception {

        if(null == newSchedulableObj) {
            throw new Exception("Invalid schedulable object to attach.");
        }
	ThreadGroup workerGroup = 
	    (ThreadGroup) m_threadGroupList.get(new Integer(workerPoolId));
	// Ids not issued by getWorkerPoolId on this instance are rejected.
	if (null == workerGroup){
            throw new Exception("Invalid pool id to attach.");
	}
	workerGroup.attach(newSchedulableObj, id);
    }



    public void shutdown() {
        if (Debug.debug)
	    Debug.write(this, "Shutting down the scheduler.");

	// Stops the dynamic group first, then every worker pool with errors ignored, then every poller
	// group, whose override also kills its timer.
	m_threadGroup.shutdown();

	
	Iterator iterator = m_threadGroupList.values().iterator();
	while ( iterator.hasNext() ) {
	    try {
		((ThreadGroup)(iterator.next())).shutdown();
	    } catch ( Throwable t ) { ; }
	}

	iterator = m_pollerThreadGroupList.values().iterator();
	while ( iterator.hasNext() ) {
	    try {
		((ThreadGroup)(iterator.next())).shutdown();
	    } catch ( Throwable t ) {
		if (Debug.debug)
		    Debug.write(this, t);
	    }
	}
	// Nulling the maps and INSTANCE leaves this object unusable, so callers must fetch a new
	// instance through getInstance.
	m_pollerThreadGroupList.clear();
	m_pollerThreadGroupList = null;

	m_threadGroupList.clear();
	m_threadGroupList = null;
	m_threadGroup = null;
	INSTANCE = null;

	if (Debug.debug)
	    Debug.write(this, "Shut down the Scheduler.");
    }
}
