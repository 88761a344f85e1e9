/*
 * Worker pool that hands every attached object to its threads once per timer tick, not once in
 * total. Objects stay in the inherited list, and m_currSchedulable is a cursor into it. getNext
 * advances the cursor and a tick rewinds it to 0, all under this group's monitor, which the
 * workers also wait on. The first attach starts the CITimer with this group as its target.
 */
package vrts.ob.ci.utils.scheduler;

import java.util.Enumeration;

import vrts.ob.ci.utils.Debug;

public class PollerThreadGroup extends ThreadGroup implements ITimer {

    /**
     * Cursor value meaning the current pass is finished and workers should wait for the next tick.
     */
    protected final static int NO_OBJ_SCHEDULED = -1;

    private int              m_pollRate;
    private Enumeration      m_enumeratedSchedulableObjects;
    private CITimer            m_timer;
    protected int m_currSchedulable;


    public PollerThreadGroup(int a_pollRate, int noOfThreads) {
	super(noOfThreads);

	if (Debug.debug)
	    Debug.assert_(a_pollRate > 0, "Invalid pollrate");

	m_pollRate  = a_pollRate;

	m_timer = new CITimer();
    }


    public synchronized void attach(ISchedulable newSchedulableObj, Object id) {
	addSchedulableObject(newSchedulableObj, id); 

	if ( 1 == m_schedulableObjects.size())
		m_timer.set(m_pollRate, this);
    }


    public synchronized void detach(ISchedulable schedulableObj, Object id) 
	throws Exception {
	if (Debug.debug)
	    Debug.assert_(null != schedulableObj, "schedulableObj null !");

	int listSize = 0;
	SchedulableInfo schedulableInfo = null;
	boolean agentFound = false;
	listSize = m_schedulableObjects.size();

	Object schedulableID	= null;

	for (int idx = 0; idx < listSize; ++idx) {
	    schedulableInfo = 
		(SchedulableInfo) m_schedulableObjects.elementAt(idx);
	    if ( null != schedulableInfo ) {
	    	if (schedulableInfo.getSchedulable() == schedulableObj) {
		    	schedulableID = schedulableInfo.getID();	
			    if (schedulableID == id || 
					((null != schedulableID) && 
			    	 (null != id) &&
			    	 (schedulableID.equals(id)))) {
			    	agentFound     = true;

				synchronized(m_schedulableObjects) {
				    // Removing an entry before the cursor shifts the rest left, so the cursor
				    // steps back to avoid skipping one. With the cursor at 2, removing index 0
				    // moves the old index 2 to 1, and the cursor becomes 1.
				    if (NO_OBJ_SCHEDULED != m_currSchedulable) {
			    		if (idx < m_currSchedulable)
				    		--m_currSchedulable;
						}
				    m_schedulableObjects.removeElement(schedulableInfo);
				    break;
				}
	    		}
		}
	    }
	}

	if (false == agentFound)
	    throw new Exception
	    ("Error while detaching the schedulable object");
	}


    public synchronized void notifyTimerTick() {
	// Only a finished pass is rewound; a tick that arrives mid-pass leaves the cursor where it is,
	// and notifyAll wakes the waiting workers either way.
	if(NO_OBJ_SCHEDULED == m_currSchedulable) {
	    	m_currSchedulable = 0;
	}
	notifyAll();
    }


    public synchronized SchedulableInfo getNext() {
	SchedulableInfo schedulableInfo = null;

	if (NO_OBJ_SCHEDULED == m_currSchedulable)
		return null;
	
	try {
		schedulableInfo = 
		(SchedulableInfo) m_schedulableObjects.elementAt(m_currSchedulable);		
		m_currSchedulable++;
	} catch (ArrayIndexOutOfBoundsException e) {
		m_currSchedulable = NO_OBJ_SCHEDULED;
		}
	
	return schedulableInfo;
    }


    public int getPollRate() {
	return m_pollRate;
    }


    public void shutdown()  {
	if (Debug.debug) 
	    Debug.write(this, "Shutting down the ThreadGroup.");

	m_timer.kill();
	super.shutdown();

	m_currSchedulable = 0;
	m_enumeratedSchedulableObjects = null;

	if (Debug.debug) 
	    Debug.write(this, "Shut down the ThreadGroup.");
    }
}
