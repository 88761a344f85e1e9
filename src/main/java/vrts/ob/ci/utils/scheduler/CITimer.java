/*
 * Runs a background thread that calls notifyTimerTick on its ITimer target every m_Interval
 * milliseconds until the target is cleared. The thread starts from the two-argument constructor
 * when the interval is positive, or from set. pause and restart flip a flag under m_waitObject's
 * lock, and a paused loop waits on that object until restart or kill notifies it.
 */
package vrts.ob.ci.utils.scheduler;

import vrts.ob.ci.utils.Debug;

public class CITimer extends Thread {

    private int    m_Interval;
    private ITimer m_Target;
    private Object m_waitObject;
    private boolean m_paused;


    public CITimer() {
	m_Interval = -1;
	m_Target = null;
	m_waitObject = new Object();
	m_paused = false;
    }

    public CITimer(int a_Interval, ITimer a_Target) {
	if (Debug.debug) {
	    Debug.assert_(a_Interval >= 0, "Invalid interval");
	    Debug.assert__4(a_Target, "target is null !");
	}
	m_waitObject = new Object();
	m_paused = false;
	// An interval of 0 leaves the target unset and the thread unstarted, while set accepts 0.
	if(a_Interval <= 0)
	    return;

	m_Interval = a_Interval;
    	m_Target = a_Target;
    	start();
    }


    public void run() {
	while (true) {
	    try {
		synchronized(m_waitObject) {
		    if(m_paused) {
			if (Debug.debug)
			    Debug.write(this, "paused :going on to wait");
			m_waitObject.wait();
		    } 
		} 
		if (Debug.debug)
		    Debug.write(this,
				"Sleeping for " + m_Interval +
				" milliseconds " + getName()); 
		// After kill, m_Interval is -1, so sleep throws IllegalArgumentException, which is caught
		// below, and the null target then ends the loop.
		Thread.sleep(m_Interval);

	    } catch (InterruptedException a) {
		if (Debug.debug)
		    Debug.write(this, "InterruptedException");

	    } catch (Exception a) {
		if (Debug.debug)
		    Debug.write(this, ("Exception occured: " + a.toString()));
	    }

	    if (Debug.debug)
		Debug.write(this,
			"Waking up after sleeping for " + m_Interval +
			" milliseconds " + getName());
	    if(null == m_Target)
		break;

	    if(!m_paused) {
		m_Target.notifyTimerTick();
	    } 
	}
    }


    public boolean set(int a_Interval, ITimer a_Target) {
	if (a_Interval < 0){
		return false;
	}

        m_Interval = a_Interval;
        m_Target = a_Target;

	// A thread that is already running just picks up the new interval and target on its next pass.
	if(!isAlive())
	    start();

	return true;

    }

    public void kill() {
	m_Interval = -1;
	m_Target = null;
	synchronized(m_waitObject) {
	    if(m_paused)
		m_waitObject.notifyAll();
	} 
    }

    public void pause() {
	if (Debug.debug)
	    Debug.write(this, "Pausing timer: " + getName());
	synchronized(m_waitObject) {
	    m_paused = true;
	} 
    }

    public void restart() {
	if (Debug.debug)
	    Debug.write(this, "Restarting timer: " + getName());
	synchronized(m_waitObject) {
	    	m_paused = false;
	    	m_waitObject.notifyAll();
	} 
    }

    public int getInterval() {
	return m_Interval;
    }
    public void setInterval(int a_Interval) {
	m_Interval = a_Interval;
    }
    public ITimer getTarget() {
	return m_Target;
    }
}
