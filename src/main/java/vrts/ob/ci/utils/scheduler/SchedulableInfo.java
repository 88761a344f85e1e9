/*
 * Pairs a schedulable object with the id that is passed back to its schedule call.
 */
package vrts.ob.ci.utils.scheduler;


class SchedulableInfo  {
    
    private ISchedulable  m_schedulable = null;
    private Object		   m_ID = null;

    public SchedulableInfo(Object id, ISchedulable obj) {
	m_ID = id;
	m_schedulable = obj;
    }

    public Object getID() {
	return m_ID;
    }
    public ISchedulable getSchedulable() {
        return m_schedulable;
    }
}
