/*
 * Runs submitted Runnables on a fixed number of worker threads that all pull from one shared
 * Queue.
 */
package horst.webwindow.threads;

public class ThreadPool {

	private Queue m_queue = new Queue();
	private ThreadPoolThread m_threads[];
	
	public ThreadPool(int number){
		m_threads = new ThreadPoolThread[number];
		for(int i=0; i < number; i++){
			m_threads[i] = new ThreadPoolThread(this);
			m_threads[i].start();
		}
	}
	
	public void interruptThreads(){
		for(int i=0; i < m_threads.length; i++)
			m_threads[i].interrupt(); 
	
	}
	
	public void run(Runnable r){
		m_queue.put(r);
	}
	
	public Runnable getNextRunnable(){
		return (Runnable)m_queue.get();
	}
	
	public void dereference(){
		
		for(int i=0; i < m_threads.length; i++)
			m_threads[i].kill();
				
		// Workers blocked in get can wake only here, when the queue is killed; each then gets null
		// back and can see its cleared flag.
		m_queue.kill();
		
	}
}
