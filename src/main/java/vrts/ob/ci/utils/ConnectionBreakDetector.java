package vrts.ob.ci.utils;

import java.util.Vector;

import vrts.ob.ci.dom.CIDatabaseManager;
import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.DatabaseManager;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.scheduler.CITimer;
import vrts.ob.ci.utils.scheduler.ITimer;

/**
 *	On every tick of the timer, each database whose connection is complete
 *	and whose server uses a non-zero ping token is checked for the time
 *	stamp of the last ping packet. If more time than the wait duration has
 *	passed, the host is disconnected using CIDatabaseManager.breakConnection.
 *	On shutdown, the timer is killed and the pinger is shut down.
 */

public class ConnectionBreakDetector implements ITimer
{
	/**
	 * Default tick period and wait duration, in milliseconds: 300000 ms is 5 minutes.
	 */
	private static int DEFAULT_DETECTION_DURATION = 300000;

	private UDPPing 	m_pinger;
	private CITimer	m_timer;
	private int			m_waitDuration;	// wait for this much milliseconds

	/**
	*	Initializes the members with default values
	*	The m_waitDuration is set to default i.e., 5 minutes.
	*/
	public ConnectionBreakDetector()
	{
		m_pinger = new UDPPing();
		m_timer = new CITimer( DEFAULT_DETECTION_DURATION, this );
		m_waitDuration = DEFAULT_DETECTION_DURATION;
		if( Debug.debug )
		    Debug.write( (Object) this, "Connection break detector started..." );
	}


	/**
	*	Initializes the members with user passed values
	*	@param pingInterval the ping interval time
	*/
	public ConnectionBreakDetector( int pingInterval )
	{
		m_pinger = new UDPPing( pingInterval );
		// A host is broken only after three ping intervals pass without a ping, e.g. a 10000 ms
		// interval gives a 30000 ms limit and timer period.
		m_waitDuration = pingInterval * 3;
		m_timer = new CITimer( m_waitDuration, this );
		if( Debug.debug )
		    Debug.write( (Object) this, "Connection break detector started..." );
	}


	/**
	 * Walks every known database once per tick and breaks the connection of any host whose last
	 * ping is older than m_waitDuration.
	 */
	private void detectConnectionBreak()
	{
		CIDatabaseManager   objDBMgr = (CIDatabaseManager)DatabaseManager.getInstance();
		Vector				vDBList	= objDBMgr.getDatabaseList();
		int 				i, dbCount;
		long 				current, last;
		Database 			db;
		Uint32               token;

		dbCount = vDBList.size();
		if( Debug.debug )
			Debug.write( this, "Checking for host disconnection." );
		for( i=0; i<dbCount; i++ )
		{
			db = (Database)vDBList.elementAt( i );
			if( Debug.debug )
				Debug.write( this, "Checking host: " + db.getServerName() );
			// Databases still connecting are skipped, since their server capabilities and ping
			// time may not be set yet.
			if( db.getConnectionObject().getConnectionCompleteFlag() == false )
			{
				if( Debug.debug )
				{
					Debug.write( this, "Connection process is not completed." );
					Debug.write( this, "Hence ignoring the database." );
				}
				continue;
			}
			token = db.getConnectionObject().getServerCapabilities().getPingToken();
			if( Debug.debug )
				Debug.write( this, "Host ping token: " + token );
			// A zero ping token means the server does not ping, so its silence cannot count as a
			// break.
			if( token.longValue() != 0 )
			{
				current = System.currentTimeMillis();
				last = db.getLastPingedTime();
				// Elapsed time since the last ping, e.g. now 1000000 and last 600000 give 400000,
				// above the default 300000.
				current = current - last;
				if( Debug.debug )
					Debug.write( this, "Timestamp: " + current );
				if( current > m_waitDuration )
				{
					if( Debug.debug )
						Debug.write( this, "Declaring connectionbreak..." );
				    try
					{
						objDBMgr.breakConnection( db, true );
					}
					catch( Throwable ex2 )
					{
						// A failed break on one host must not stop the checks on the rest of the
						// list.
						continue;
					}
				}
			}   // token.longValue
		} // for
	}


	// ITimer implementation
	/**
	*	Method implementaion of ITimer
	*	@see vrts.ob.ci.utils.scheduler.ITimer
	*/
	public void notifyTimerTick()
	{
		if( Debug.debug )
	        Debug.write( (Object) this, "Detecting connection break..." );
		detectConnectionBreak();
	}


	/**
	*	Kills the timer and shuts down the pinger
	*	@see vrts.ob.ci.utils.scheduler.CITimer
	*	@see vrts.ob.ci.utils.UDPPing
	*/
	public void shutdown()
	{
		// Errors are swallowed so shutdown always returns; if kill throws, the pinger is not shut
		// down.
		try
		{
		m_timer.kill();
		m_pinger.shutdown();
		m_pinger = null;
		}
		catch( Throwable ex2 ){
		}
	}
}
