/*
 * Worker thread that repeatedly takes the next SchedulableInfo from its group and calls schedule
 * with the stored id, draining all work before it blocks. It blocks in wait on the group's own
 * monitor, the same one held by the group's synchronized attach, getNext and notifyTimerTick.
 * Fetching and waiting therefore form one step, and a notifyAll cannot slip between them. shutdown
 * sets m_toStop, wakes the group's waiters and drops the parent, and the loop then breaks at its
 * next check.
 */
package vrts.ob.ci.utils.scheduler;

import vrts.ob.ci.utils.Debug;

public class SchedulerThread extends Thread {
    private ThreadGroup m_parentGroup;
    private boolean m_toStop;


    public SchedulerThread(ThreadGroup parent) {
        m_toStop = false;

        if (null != parent) {
            m_parentGroup = parent;
            // Without a parent the thread is never started.
            start();
        } else {
            if (Debug.debug) {
                Debug.assert_(null != parent, "Parent group null !");
            } 
        }
    }


    public void run() {
        SchedulableInfo schedulableInfo = null;
        ISchedulable runnable = null;
        
        while(true) {

            if ( ( null == m_parentGroup ) || (true == m_toStop) ) {
                if (Debug.debug)
                    Debug.write(this, "Stopping the processing jobs.");
                m_toStop = true;
                m_parentGroup = null;
            } else {
                // A job fetched under the lock at the bottom of the previous pass is kept and run
                // here instead of fetching another.
                if (null != m_parentGroup && null == schedulableInfo) {
                    schedulableInfo = m_parentGroup.getNext();
                }

                if (null != schedulableInfo) {
                    runnable = schedulableInfo.getSchedulable();
                    try {
                        runnable.schedule(schedulableInfo.getID());
                    } catch (RuntimeException re) {
                        if (Debug.debug)
                            Debug.write(this, "RuntimeException from schedule call.");
                    }
                    runnable = null;
                    schedulableInfo = null;

                    // A stop request made during schedule is honoured only after that call
                    // returns.
                    if ( ( null == m_parentGroup ) || (true == m_toStop) ) {
                        if (Debug.debug) {
                            Debug.write(this, "After schedule call.");
                            Debug.write(this, "Terminating the scheduler thread.");
                        }
                        m_toStop = true;
                        m_parentGroup = null;
                    } else {
                        // keep draining the queue before waiting again
                        continue;
                    }
                }
            }

            if ( ( null == m_parentGroup ) || (true == m_toStop) ) {
                if (Debug.debug) {
                    Debug.write(this, "Before wait call.");
                    Debug.write(this, "Terminating the scheduler thread.");
                }
                m_toStop = true;
                m_parentGroup = null;
                break;
            }
            
            synchronized(m_parentGroup) {
                try {
                    if (null != m_parentGroup) {
                        schedulableInfo = m_parentGroup.getNext();
                        // Waits only when nothing is queued; a job returned here is run at the top
                        // of the next pass.
                        if (null == schedulableInfo)
                            m_parentGroup.wait();
                    }
                } catch (InterruptedException e) {
                    if(Debug.debug)
                        Debug.write(this, "InterruptedException");
                } catch (IllegalMonitorStateException ime) {
                    if(Debug.debug)
                        Debug.write(this, "IllegalMonitorStateException");
                }
            }

            if ( ( null == m_parentGroup ) || (true == m_toStop) ) {
                if (Debug.debug) {
                    Debug.write(this, "After wait call.");
                    Debug.write(this, "Terminating the scheduler thread.");
                }
                m_toStop = true;
                m_parentGroup = null;
                break;
            }
        }
    }


    protected void shutdown() {
	if ( Debug.debug ) {
            Debug.write(this, "Shutting down the SchedulerThread.");
        }
        m_toStop = true;
        // notifyAll wakes every waiter on the group, not just this thread. The others find no stop
        // flag and wait again unless their own shutdown runs.
        synchronized( m_parentGroup ) {
	    m_parentGroup.notifyAll();
        }
        m_parentGroup = null;
	if ( Debug.debug ) {
            Debug.write(this, "Shut down the SchedulerThread.");
        }
    }
}
