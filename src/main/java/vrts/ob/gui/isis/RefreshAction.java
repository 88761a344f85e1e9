/*
 * Swing action that asks the selected server to rescan. It sends a rescan operation on the first
 * VRTS_SystemGroup object in the container and dispatches it asynchronously. Its callback reports
 * any error and then fires a refresh event. The action starts disabled; setSelectedServer(null)
 * disables it, but a non-null server does not enable it.
 */
package vrts.ob.gui.isis;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.event.EventHelper;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.utils.XErrorHelper;
import vrts.ob.gui.utils.task.AsynchUtility;
import vrts.ob.gui.utils.task.ITaskResultCallback;

public class RefreshAction extends AbstractAction 
{
	private IContainer m_container;

    public RefreshAction()
    {	
        super(ISISUtility.getLocalString("ACTION.REFRESH"));
        putValue(Action.SMALL_ICON, ImageLoader.getImageIcon(getClass(), 
	        "VIP_refresh_16.gif"));
	    m_container = null;
	    setEnabled(false);
    }
    
    public IContainer getSelectedServer()
    {
		return m_container;
    }
    
    public void setSelectedServer(IContainer cont)
    {
		// Only a null server changes the enabled state; enabling is left to the caller.
		m_container = cont;
		if (m_container == null)
		{
			setEnabled(false);
		}	
    }



    public void actionPerformed(ActionEvent arg0)
    {
	    RefreshCallBack callback = new RefreshCallBack();	    
		
		// This is to avoid a popup
		if (m_container == null)
		{
            return;
		}
		
	    try
	    {
            // The rescan operation is dispatched on the VRTS_SystemGroup object.
            Vector content = m_container.getObjects("VRTS_SystemGroup");
            // With no system group object, nothing is sent and no error is shown.
            if (content.size() != 0)
            {
                IData data = (IData)content.elementAt(0);
		        ISISOperation invoc = new ISISOperation(0, 1);

                invoc.setOperationValue ("ObjectId", data.getId());
        		invoc.setOperationValue ("InterfaceId", ISISSkin.getGUIDObject(data, 
				        ISISSkin.RESCAN_INTERFACE));
		        
		        // Send this thing anyways.
		        invoc.setOperationValue ("InputPropertySet", new PropertySet());

		        invoc.setOperationValue ("OperationFlag", new Uint32(1));
            
		        // Runs asynchronously; the outcome arrives in RefreshCallBack.taskCompleted.
		        AsynchUtility.callDispatch(callback, data, invoc);            
            }
        }
        catch (Exception ex)
        {
            Debug.write(ex);
        }
    }
    
    private class RefreshCallBack implements ITaskResultCallback 
    {
        /**
         * Progress updates are ignored.
         */
        public void statusUpdated(Object caller, String status)
        {
        
        }
        
        public void taskCompleted(Object result, Exception ex, Object context)
        {
            // If this is an exception, then it could more likely be :
            // 1. newly creating the session on the Agent is failing
            // 2. the network has gone down
            // 3. other internal server error.
            
            if (ex != null)
            {
                XError error = (XError) ex;
                XErrorHelper.processXError ( ISISUtility.getLocalString("ERRMSG.REFRESH1"), error );					
            }
            
            // Fired whether or not the rescan failed, so listeners reload in both cases.
            EventHelper.fireRefresh(this);
        }
    }
}
