/*
 * Receiver of each periodic tick fired by a CITimer thread.
 */
package vrts.ob.ci.utils.scheduler;


public interface ITimer {
  public void notifyTimerTick();
}
