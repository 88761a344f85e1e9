package vrts.ob.gui.isis;

import java.util.Vector;

import vrts.ob.gui.utils.task.AsynchUtility;
import vrts.ob.gui.utils.task.ITaskResultCallback;

/**
 * Reconnects favourites one after another: each finished connection schedules the next.
 */
public class ConnectionCallback implements ITaskResultCallback {
    /**
     * Starts at 1, so element 0 is assumed to be connected by whoever starts the chain.
     */
    public int nextElement=1;
    public boolean m_lastServer=false;
    public ISISSkin m_skin;
    public Vector m_historyInfo;
    public String m_serverName;
    public String m_userName;
    public String m_passWord;

    public ConnectionCallback(ISISSkin iss,Vector hi) {
	m_skin=iss;
	m_historyInfo=hi;
    }
    public void statusUpdated(Object id, String msg){
	//ignore
    }
    /**
     * The exception and result are ignored, so a failed connection still moves on to the next
     * host.
     */
    public void taskCompleted(Object id, Exception e, Object result){
	//for each time we fill in the context for re-connection
	//of one host.  After the connection happens, we initiate
	//a new command for the the next host to be connected.
	if (nextElement<m_historyInfo.size()) {
	    //get the context for the next host to reconnect to
	    FavouriteInformation av = 
		(FavouriteInformation) m_historyInfo.elementAt(nextElement);
	    m_serverName = av.getHostName();
	    m_userName = av.getUserName();
	    m_passWord = av.getPassword();
	    nextElement += 1;
	    // Set when the last entry has been scheduled; once nextElement reaches the size, the chain
	    // stops.
	    if (nextElement == m_historyInfo.size()) {
		m_lastServer=true;
	    }
	    boolean remPass = av.passwordStored();
	    //now reconnect
	    AsynchUtility.scheduleAsynchronousTask(this,
                                new SilentConnect(m_skin, m_serverName, 
					  m_passWord, m_userName, remPass));
	}
	    
    }
}
