package vrts.ob.gui.core.integration;

import java.util.Hashtable;

import javax.swing.ImageIcon;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.ICommon;
import vrts.ob.gui.extension.IIcon;

/**
 * <p>Title: GUIStore</p>
 * <p>Description: Handles state information such as icons and names for GUI objects</p>
 */
 
 
public class GUIStore
{
    /**
     * Created lazily by getInstance; there is one store per class loader, and every caller shares
     * its table.
     */
    private static GUIStore m_store=null;
    /**
     * Keyed by the IData object itself, so lookups depend on IData equality and hashing. Entries
     * are never removed here.
     */
    private Hashtable m_table=new Hashtable();
    
    private GUIStore()
    {
        
    }
    /**
     * static method to return an instance to the store.
     * @return GUIStore
     */
    public static GUIStore getInstance()
    {
        // The check and the assignment are not synchronized, so two threads calling this at the
        // same time could each build a store.
        if ( m_store==null)
            m_store=new GUIStore();
        return m_store;
    }
    /**
     * retrieve structure from store or retrieve it again 
     * @param obj IData
     * @param renew boolean
     * @return Structure
     */
    private Structure getStructure ( IData obj, boolean renew)
    {
        // A renew always rebuilds the entry and overwrites any cached one, even when no extension
        // can be found.
        if ( renew)
        {
            // If there is no integrator, extension or common handler, an entry with a null icon
            // and a null name is cached, so later non-renew calls return nulls without retrying.
            Structure structure=new Structure(null,null);
            Integrator integrator = Integrator.getInstance();
            if ( integrator!=null)
            {
                IClientExtension iClientExt=integrator.getClientExtension(obj);
                if ( iClientExt!=null)
                {
                    ICommon iCommon=iClientExt.getCommonHandler();
                    if ( iCommon!=null)
                    {
                        ImageIcon icon=null;
                        IIcon iIcon=iCommon.getIconHandler(obj);
                        if ( iIcon!=null)
                        {
                            icon=iIcon.getIcon();
                        }
                        String name=iCommon.getName(obj);
                        structure.setIcon(icon);
                        structure.setName(name);
                    }
                }
            }
            m_table.put(obj,structure);
            return structure;
        }
        // Reached only when renew is false. On a cache miss the method recurses once with renew
        // set to true, which always returns a non-null entry.
        if (!renew)
        {
            Structure structure = (Structure)m_table.get(obj);
            if ( structure==null)
            {
                return getStructure ( obj, true);
            }
            else
                return structure;
            
        }
        // Never reached, because renew is either true or false.
        return null;
    }
    /**
     * retrieve the icon for an IData object
     * @param obj IData
     * @param renew boolean
     * @return ImageIcon
     */
    public ImageIcon getIcon(IData obj,boolean renew)
    {
        // A null object returns null before the table is touched, because Hashtable rejects null
        // keys.
        if ( obj==null)
            return null;
        Structure structure=getStructure ( obj, renew);
        if ( structure==null)
            return null;
        return structure.getIcon();
    }
    /**
     * retrieve the name of the IData
     * @param obj IData
     * @param renew boolean
     * @return String
     */
    public String getName(IData obj,boolean renew)
    {
       // A null object returns null before any lookup, matching getIcon.
       if ( obj==null)
            return null;
        Structure structure=getStructure ( obj, renew);
        if ( structure==null)
            return null;
        return structure.getName(); 
    
    }
    /**
     * inner class that stores the icon and name info for an IData
     */
    class Structure
    {
        ImageIcon m_icon;
        String m_name;
        Structure(ImageIcon icon, String name)
        {
            this.m_icon=icon;
            this.m_name=name;
        }
        ImageIcon getIcon()
        {
            return this.m_icon;
        }
        String getName()
        {
            return this.m_name;
        }
        void setIcon(ImageIcon icon)
        {
            this.m_icon=icon;
        }       
        void setName(String name)
        {
            this.m_name=name;
        }
        
    }
}
