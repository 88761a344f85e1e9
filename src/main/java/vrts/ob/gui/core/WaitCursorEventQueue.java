/*
 * Drops mouse and key events aimed at the parent frame while the frame is blocked. For each
 * VIPSwingEvent it shows a wait cursor on the event source's root window through a daemon timer
 * thread. dispatchEvent starts the timer before the normal dispatch and stops it in a finally
 * block; stopping also hides the cursor. The timer thread loops on wait(); startTimer wakes it
 * with notify, and stopTimer interrupts it.
 */
package vrts.ob.gui.core;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.MenuComponent;
import java.awt.MenuContainer;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import vrts.ob.gui.core.event.VIPSwingEvent;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.WaitCursorUtility;

//CHECKSTYLE OFF
/**
 * Event queue that shows a wait cursor while a VIPSwingEvent is dispatched
 * and can block mouse and key events to the parent frame.
 */
public class WaitCursorEventQueue extends EventQueue
{
    private int delay;
    private WaitCursorTimer waitTimer;
    private boolean m_isFrameBlocked = false;

  public void blockFrame() {
	m_isFrameBlocked = true;
  }

 public void unBlockFrame(){
  	m_isFrameBlocked = false;
  }

    
    

    public WaitCursorEventQueue(int delay)
    {
	this.delay = delay;
	waitTimer = new WaitCursorTimer(this);
	waitTimer.setDaemon(true);
	waitTimer.start();
    }


//CHECKSTYLE ON

    
    /**
     * Overrides <code>dispatchEvent</code> method of <code>EventQueue</code> 
     * class to show a wait cursor while the <code>AWTEvent</code> is being processed
     * @param event AWTEvent  
     */
    protected void dispatchEvent(AWTEvent event)
    {
      // While blocked, only mouse and key events whose source is the parent frame are discarded;
      // all other events are still dispatched.
      if ( m_isFrameBlocked ){
        if ( event.getSource() == Environment.getParentFrame()){
          if ( event instanceof MouseEvent){
            return;
          }
          if (event instanceof KeyEvent ){
            return;
          }
        }
      }

	// The flag lets the finally block stop only a timer that this call started.
	boolean waitTmrStrted = false;
	if (event instanceof VIPSwingEvent)
	{
	    waitTmrStrted = true;
	    waitTimer.startTimer(event.getSource());
	}

    	// Dispatch exceptions are logged and not rethrown, and the finally block still stops the
    	// timer.
    	try
	{
	    super.dispatchEvent(event);
	} catch(Exception e)
	{
	    Debug.write(e);
	} finally
	{
	    if (waitTmrStrted)
		waitTimer.stopTimer();
	}
    }

    private static class WaitCursorTimer extends Thread
    {
	private boolean interrupted;
	private Object source;
	private Component parent;
    
	private final WaitCursorEventQueue eventQueue;

	private WaitCursorTimer(WaitCursorEventQueue eventQueue)
	{
	    super();
	    this.eventQueue = eventQueue;
	    interrupted = false;
	}
    
	/**
	 * run holds this monitor except while inside wait(), so this call blocks until the thread is
	 * waiting. Clearing the flag keeps an earlier stop from suppressing this cursor.
	 */
	synchronized void startTimer(Object source)
	{
	    this.source = source;
	    notify();
	    interrupted = false;
	}

	/**
	 * The interrupt pulls run out of wait() through the caught exception. The cursor is hidden
	 * only if run resolved a parent window.
	 */
	synchronized void stopTimer()
	{
	    interrupted = true;
	    interrupt();
	    if(parent != null)
	    {
		WaitCursorUtility.hideWaitCursor(parent);
		parent = null;
	    }
	}

	public synchronized void run()
	{
	    // An interrupt from stopTimer ends up in the catch; keep waiting afterwards.
	    while (true)
	    {
		try
		{
		    do
		    {
			Component c = null;
			MenuContainer m = null;
	    
			wait();
	    
			// A Component source maps straight to its root window; a MenuComponent source maps
			// through its parent, if that parent is a Component.
			if (source instanceof Component)
			{
			    c = (Component)source;
			    parent = SwingUtilities.getRoot(c);
			} else if(source instanceof MenuComponent)
			{
			    m = ((MenuComponent)source).getParent();
			}
	    
			if(m instanceof Component)
			{
			    c = (Component)m;
			    parent = SwingUtilities.getRoot(c);
			}
	    
			if (parent != null && parent.isShowing())
			{    
                            // Both stop signals are checked, so the cursor is not shown once a
                            // stop has been requested.
                            if(!interrupted && !isInterrupted())            
                             
				WaitCursorUtility.showWaitCursor(parent);
			}
		    } while (true);
		} catch(Exception e) {}
	    }
	}

    }

}
