/*
 * Blocking first-in, first-out queue of objects: put appends and wakes one waiter, and get blocks
 * until an item arrives or the queue is killed.
 */
package horst.webwindow.threads;

import java.util.Vector;

public class Queue {

	private Vector m_list = new Vector();
	private boolean m_bAlive = true;
    
	public Queue(){
	
	}
	
	public synchronized void kill(){
		m_bAlive = false;
		m_list.removeAllElements();
		// Every getter blocked in get wakes and returns null.
		notifyAll();
		clear();
    }

	public synchronized void put(Object obj){
		m_list.addElement(obj);
		notify();
	}
	
	public synchronized Object get(){
		// The loop rechecks after each wake because another getter may have taken the item first;
		// an interrupt is swallowed and waiting resumes.
		while (m_bAlive && m_list.isEmpty())
			try{
				wait();
			}catch (InterruptedException e) {}
        
		if(!m_bAlive)
			return null;
            
		Object ret = m_list.elementAt(0);
		m_list.removeElementAt(0);
		return ret;
	}
	public synchronized void clear(){
		m_list.removeAllElements();
	}
}
