/*
 * Menu action that removes the host object given at construction from the current skin's
 * favourites node, and does nothing when favourites are disabled. The current skin must be an
 * ISISSkin for the cast in actionPerformed to succeed.
 */
package vrts.ob.gui.isis;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.ImageLoader;

/**
 * Removes the selected server from the Favourites nodes
 */
public class RemoveFromFavouritesAction extends AbstractAction
{
    private String serverName;
    private IData m_hostObj;

    public RemoveFromFavouritesAction(IData hostObj)
    {
        super(ISISUtility.getLocalString("FAVOURITES.REMOVE"));
        
        putValue(Action.SMALL_ICON, ImageLoader.getImageIcon(this.getClass(), "VIP_removefromfavorite_16.gif"));
        m_hostObj = hostObj;
    }

    /**
     * Works on the host object given to the constructor, not on the stored server name.
     */
    public void actionPerformed(ActionEvent evt)
    {
        ISISSkin skin = 
            (ISISSkin)Environment.getCurrentSkinObject();
			
        if (skin.isFavouritesEnabled())
        {
            skin.getFavouritesNode().removeHostFromFavourite(m_hostObj);
        }
    }
    /**
     * Set the name of the server to be removed
     */
    public void setServerName(String serverName)
    {
        this.serverName = serverName;
    }
}
