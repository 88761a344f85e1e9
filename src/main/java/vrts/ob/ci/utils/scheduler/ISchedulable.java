/*
 * Callback run by a worker thread, given the id it was attached with.
 */
package vrts.ob.ci.utils.scheduler;


public interface ISchedulable {
    public void schedule(Object id);
}
