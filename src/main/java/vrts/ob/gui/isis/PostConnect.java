package vrts.ob.gui.isis;

import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.connection.IConnectionHandler;
import vrts.ob.gui.core.event.EventHelper;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.utils.task.SchedulableTask;

/**
 * Background task run after a connection: loads extensions, checks the link between steps, then
 * fires connected events.
 */
public class PostConnect extends SchedulableTask
{
	// The connection handler
	private IConnectionHandler m_handler;
	private JPanel m_glass;
	private ImageIcon m_animImage; 
	
	/**
	 * The constructor is used to append the connection Handler
	 * @param handleObject The connection handler
	 */
	public PostConnect(IConnectionHandler handleObject)
	{
	    super();
	    m_glass = new JPanel();
	    m_animImage = ImageLoader.getImageIcon(getClass(), 
		"VIP_connection_animation.gif");
	    m_handler = handleObject;
	}

	/**
	 * This method is executed in the background thread
	 */
	public void execute()
	{
		IContainer container = m_handler.getContainer();
	    postStatus(I18NUtility.getLocalString("INFO.DOWNLOAD_OBJECTS"));	    
	    try
	    {
	        // First see if the right system extension has been loaded or not.
	        Integrator.getInstance().loadSystemExtension(container);	        
	    }
	    catch (Exception ex)
	    {
	        if (Environment.debug)
	        {
	            Debug.write("Error in loading system extension");	            
	        }
	        
	        Debug.write(ex);
			String er = I18NUtility.getLocalString("ERRMSG.HOST_UNMANAGABLE");
			JOptionPane.showMessageDialog (Environment.getParentFrame(),
				er,  I18NUtility.getLocalString("ERRMSG.SYSTEM.TITLE"),
				JOptionPane.ERROR_MESSAGE);
	        
	        // There is a major problem, a system extension problem !!.
	        // Discontinue the process.
	        try
	        {
	            m_handler.disconnect();
                
                Vector conns = Environment.getCurrentSkinObject().getActiveConnections();
                if (conns != null)
                {
                    conns.remove(m_handler);
                }
	        }
	        catch (Exception ex1)
	        {
	            if (Environment.debug)
	            {
	                Debug.write("Clean up on faulty System Extension Failed");	                
	            }
	            
	            Debug.write(ex1);
	        }	        
	        // Stored so the task framework can see that the task failed.
	        m_taskException = ex;

            return;
	    }	    	    
	    
		IData obj [] = m_handler.getInitialDataNodes();
		
        postStatus(I18NUtility.getLocalString("INFO.DOWNLOAD_EXTENSIONS"));
        
        try
        {
        	// Errors in loading the bootstrap extensions are ignored.
			Integrator.getInstance().loadBootstrapExtensions(m_handler.getContainer());
        }
        catch (Exception ex)
        {
			if (Environment.debug)
			{
            	Debug.write("ERROR in loading Bootstrap");            	
        	}
        }
        
		// Checked between slow steps, so a connection lost midway is torn down once and later
		// steps do not run.
		if(!checkForConnection())
		{
			return;
		}

		int i;
		Vector menuNodes = new Vector();

		if (obj != null)
		{	
			// Load the client extensions of the initial nodes, then those
			// of the children of the first node.
			for (i = 0; i < obj.length; i++)
			{
				Integrator.getInstance().getClientExtension(obj[i]);
			}
			
			if (!checkForConnection())
			{
				return;
			}			
			
			// Only the children of the first initial node have their extensions loaded early.
			if (obj.length > 0)
			{
				Vector children = Integrator.getInstance().getChildren(obj[0]);
				menuNodes = ISISUtility.getObjects(m_handler.getContainer(), children);
			}
			
			if (!checkForConnection())
			{
				return;
			}
			
			int size = menuNodes.size();
			for (i=0 ; i<size; i++)					
			{
				IData node = ((IData)menuNodes.elementAt(i));
				Integrator.getInstance().getClientExtension(node);
			}
								
		}
		
		if(!checkForConnection())
		{
		    return;
		}
							
		final IContainer db = m_handler.getContainer();
		// This is the only operation performed and there is no need to
		// perform a receiver pattern because this fires an event, the
		// receivers will obtain the state.                    
	    EventHelper.fireContainerConnected(this, db, obj, m_handler);
        	    			
	    // Now the skins can fire the events.	    
		SwingUtilities.invokeLater(new SkinPostConnect(db, obj, m_handler));
	}
	
	/**
	 * Runs on the event dispatch thread. Errors are logged so they do not reach Swing.
	 */
	class SkinPostConnect implements Runnable
	{
	    private IContainer m_db;
		private IData [] m_nodes;
		private IConnectionHandler m_handler;
	    
	    public SkinPostConnect(IContainer db, IData [] nodes, 
	        IConnectionHandler handler)
	    {
	        m_db = db;
			m_nodes = nodes;
			m_handler = handler;
	    }
	    
	    public void run()
	    {
		    try
		    {
	    			ISISSkin skin= (ISISSkin)Environment.getCurrentSkinObject();
	    			skin.containerConnected(m_db, m_nodes, m_handler);

	        }
			catch (Throwable th)
			{
			    if (Environment.debug)
			    {
			        Debug.write("Error in the ISIS SKin post Connect");			        
			    }			    
			    Debug.write(th);		        
			}			
	    }
	}
			
	/**
	 * Returns false after disconnecting, dropping the handler from the active list and firing a
	 * disconnected event. A disconnect error is ignored so the cleanup still finishes.
	 */
	private boolean checkForConnection ()
	{
        IContainer db = m_handler.getContainer();
		// Additional Verification for sanity
		if (!db.isConnectedToServer())
		{
			try
			{
				m_handler.disconnect();
			}
			catch (Exception exe) {}

			// Remove Entry for this connection handler	
			Vector conns = Environment.getCurrentSkinObject().getActiveConnections();
			if (conns != null)
			{
				conns.remove(m_handler);
			}
			
			EventHelper.fireContainerDisconnected(this, db, null, m_handler);
		
			return false;
		}
		else
		{
			return true;
		}
	}
	
	/**
	 * The Task name is to be filled. Received on invoking task
	 * @return The task name
	 */
	public String getTaskName()
	{
		// The result is the localized label, a space, then the server name.
		return new StringBuffer().append(ISISUtility.getLocalString("LABEL.CONNETING_TO"))
				.append(" ").append(m_handler.getServerName()).toString();
	}
	
	/**
	 * The status view, to be filled. Received on invoking task
	 * @return the animation image shown as the progress of the task
	 */
	public ImageIcon getProgressImage()
	{
	    return m_animImage;
	}	    

}
