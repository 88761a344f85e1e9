package vrts.ob.gui.isis.extension;

import java.util.Enumeration;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.extension.ClientExtensionAdapter;
import vrts.ob.gui.extension.ICommon;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.extension.IMenuCustomizer;
import vrts.ob.gui.extension.IPropertyPages;
import vrts.ob.gui.extension.IToolBarCustomizer;
import vrts.ob.gui.isis.DefaultPropertyPage;
import vrts.ob.gui.isis.ISISTableView;
import vrts.ob.gui.utils.GUIObject;
import vrts.ob.gui.widgets.property.IPropertyPage;

/**
 * Extension entry point; each handler and the table customizer is created on first request and
 * reused afterwards, whatever data or view is passed.
 */
public class ISISMasterExtension extends ClientExtensionAdapter {
  private ISISExtensionMenuHandler m_menuHandler = null;
  private ISISExtensionToolbarHandler m_toolbarHandler = null;
  private ISISExtensionCommon m_commonHandler = null;
  private MasterTableViewCustomizer m_tableCust = null;
  private MasterTreeViewCustomizer m_treeCust = null;
  
   /**
   * Modifies the master property pages of the selected object.
   * For system groups the default pages are replaced by a SystemPropertyPage,
   * which becomes the startup page; for tasks the default pages are removed.
   * @param data - abstracts the selected object
   * @param pages - gives access to the Master Pages
   */
    public void updatePropertyPages(IData data, IPropertyPages pages){
	if(data instanceof GUIObject){
	    return;
	}
	
	if(data.getType().equals("VRTS_SystemGroup"))
	{
	    // Default pages are removed while enumerating the same collection, which assumes the
	    // enumeration tolerates removal.
	    Enumeration pageEnum = pages.getPropertyPages();
	    while(pageEnum.hasMoreElements())
	    {
	        Object obj = pageEnum.nextElement();
		if(obj instanceof DefaultPropertyPage)
		    pages.removePropertyPage((IPropertyPage)obj);
	    }
	    SystemPropertyPage myPage = new SystemPropertyPage(data);
	    // The system page goes in at index 0 and is made the startup page, so it opens first in
	    // place of the removed defaults.
	    pages.insertPropertyPage(myPage,0);
	    pages.setStartupPropertyPage(myPage);
      }
	
	// Tasks keep only non-default pages and get no replacement page.
	if(data.getType().equals("VRTS_Task"))
	{
	    Enumeration pageEnum = pages.getPropertyPages();
	    while(pageEnum.hasMoreElements())
	    {
	        Object obj = pageEnum.nextElement();
		if(obj instanceof DefaultPropertyPage) {
		    pages.removePropertyPage((IPropertyPage)obj);
		}
	    }
            return;
	}
    }
 
    public ISISMasterExtension() {
     }

    /**
     * This string identifies the extension, so changing it changes how the extension is
     * identified.
     */
    public String getId() {
	return "ISIS_Master_Extension_3.0.0.108";
    }

    public IMenuCustomizer getMenuHandler(IData data) {
	if (m_menuHandler == null) {
	    m_menuHandler = new ISISExtensionMenuHandler();
	}
	return (IMenuCustomizer)m_menuHandler;
    }
    
    public IToolBarCustomizer getToolBarHandler(IData data) {
	if (m_toolbarHandler == null) {
	    m_toolbarHandler = new ISISExtensionToolbarHandler();		
	}
	return (IToolBarCustomizer)m_toolbarHandler;
    }
    
    public ICommon getCommonHandler() {
	if (m_commonHandler == null) {
	    m_commonHandler = new ISISExtensionCommon();		
	}
	return (ICommon)m_commonHandler;
    }

   public  ICustomize getViewCustomizerHandler(IView view) {
	// Client can check for the instantiation of type of view and give
	// customized reference for that view only.

	if (view instanceof ISISTableView) {
	    if (m_tableCust == null) {
		m_tableCust = new MasterTableViewCustomizer();		
	    }
	    return (ICustomize)m_tableCust;
	}

	return null;
    }
}
