/*
 * Worker loop that takes the next Runnable from its pool and runs it, ignoring any Exception
 * thrown, until kill clears the flag.
 */
package horst.webwindow.threads;

public class ThreadPoolThread extends Thread {

	private ThreadPool m_pool;
	private boolean m_bAlive;
	
	
	public ThreadPoolThread(ThreadPool pool){
		super();
		this.m_pool = pool;
		m_bAlive = true;
	}
	
	public void kill(){
		m_bAlive = false;
		m_pool = null;
	}
	
	
	public void run(){
		while(m_bAlive){
			Runnable r;
			r = m_pool.getNextRunnable();
			try{
				r.run();
			}catch(Exception e){}
		}
		m_pool = null;
		return;
	}

}
