/*
 * Single shared menu action that removes a host name from the history node of the current
 * ISISSkin. getInstance creates it on first use, and setNode chooses the host before the action
 * runs.
 */
package vrts.ob.gui.isis;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.ImageLoader;

public class RemoveFromHistoryAction extends AbstractAction
{
    private String m_hostName;
    /**
     * Captured once in the constructor, and only if the current skin is an ISISSkin; otherwise it
     * stays null and the action does nothing.
     */
    private static ISISSkin m_skin;
    private static RemoveFromHistoryAction m_action;
    
    private RemoveFromHistoryAction()
    {
        super(ISISUtility.getLocalString("ACTION.REMOVE"));
        
        putValue(Action.SMALL_ICON, ImageLoader.getImageIcon(this.getClass(), "VIP_transparent_16.gif"));
        
        if (Environment.getCurrentSkinObject() instanceof ISISSkin)
        {
            m_skin = (ISISSkin)Environment.getCurrentSkinObject();
        }
    }
    
    public static RemoveFromHistoryAction getInstance()
    {
        if(m_action == null)
        {
            m_action =  new RemoveFromHistoryAction();
        }
        return m_action;
    }

    public void actionPerformed(ActionEvent evt)
    {
        // Nothing happens until setNode has been called with a non-null name.
        if(m_hostName != null)
        {
            // m_skin is declared as ISISSkin, so this test fails only when it stayed null.
            if(m_skin instanceof ISISSkin)
            {
                ((ISISNavigationalView)m_skin.getNavigationalView()).getHistoryNode().removeHostFromHistory(m_hostName);
            }
        }
    }
    
   public void setNode(String hostName)
   {
       m_hostName = hostName;
   }
    
}
