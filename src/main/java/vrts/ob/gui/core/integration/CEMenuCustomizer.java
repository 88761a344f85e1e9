/*
 * Forwards menu bar and popup menu updates to the IMenuCustomizer of every interface entry in the
 * shared ExtensionArray. Before each pass the refresh and rescan actions are re-enabled, so they
 * start enabled whatever an earlier pass did to them. Entries are walked as stored, so an
 * extension object held in several entries is asked once per entry.
 */
package vrts.ob.gui.core.integration;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.IMenuCustomizer;
import vrts.ob.gui.extension.MenuCustomizerAdapter;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.MenuUtility;

public class CEMenuCustomizer extends MenuCustomizerAdapter {

    ExtensionArray m_extensions;

    public CEMenuCustomizer(ExtensionArray extensions) {
		m_extensions = extensions;
    }

    /**
     * Both menu items and their actions are dereferenced unchecked, so they must exist before
     * either update runs.
     */
    private void resetRefreshRescan() {

		AbstractButton ab = MenuUtility.getMenuItem("ACTION_REFRESH_MENU");
		AbstractButton ab1 = MenuUtility.getMenuItem("ACTION_RESCAN_MENU");
		Action a = ab.getAction();  
		Action a1 = ab1.getAction();  
		a.setEnabled(true);
		a1.setEnabled(true);
    }
    
    public void update(IData data, JMenuBar bar) {
		resetRefreshRescan();
		Iterator interfaces = m_extensions.getInterfaceIterator();
		while (interfaces.hasNext()) {
		    try {
				InterfacesForExtension interfacesObj = (InterfacesForExtension) interfaces.next();
				Vector v = interfacesObj.getInterfaces();
				IMenuCustomizer adapter = (IMenuCustomizer) interfacesObj.getExtensionObject();
			
		    	if ( Environment.debug ) Debug.write( "Requesting update menu from: " + adapter.getClass() );			
		    	// An entry with a recorded interface list gets it as a third argument; one without
		    	// gets the two-argument call.
		    	if ( v != null){
		    		adapter.update(data, bar, v);
				}
				else {
					adapter.update(data, bar);
				}
		    } catch (Exception e) {
		    	if ( Environment.debug ) Debug.write("Error in updating menus for extensions");
		    	Debug.write(e);										
		    }
		}		
    }

    public void updatePopupMenu(IData data, JPopupMenu menu) {
		resetRefreshRescan();
		Iterator interfaces = m_extensions.getInterfaceIterator();
		while (interfaces.hasNext()) {
		    try {
				InterfacesForExtension interfacesObj = (InterfacesForExtension) interfaces.next();
				Vector v = interfacesObj.getInterfaces();
				IMenuCustomizer adapter = (IMenuCustomizer) interfacesObj.getExtensionObject();
			
				if ( Environment.debug ) Debug.write( "Requesting update popupmenu from: " + adapter.getClass() );
				if ( v != null){
		    		adapter.updatePopupMenu(data, menu, v);
				}
				else {
					adapter.updatePopupMenu(data, menu);
				}
		    } catch (Exception e) {
		    	if ( Environment.debug ) Debug.write("Error in updating popup menus for extensions");
		    	Debug.write(e);										
		    }
		}		
    }
}
