/*
 * Passes updates to the distinct extension objects of the shared ExtensionArray, choosing them by
 * type. update goes to ICustomize implementers, while the menu bar, popup menu and toolbar
 * updates, which take a Vector of data, go to IMultiSelectCustomizer implementers; other
 * extensions are skipped. No exception is caught, so one extension that throws stops the remaining
 * ones.
 */
package vrts.ob.gui.core.integration;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.extension.IMultiSelectCustomizer;
import vrts.ob.gui.extension.IToolBarArea;
import vrts.ob.gui.extension.MultiSelectCustomizerAdapter;
import vrts.ob.gui.utils.Debug;

public class CEMultiSelectCustomizer 
	extends MultiSelectCustomizerAdapter {

    ExtensionArray m_extensions;

    public CEMultiSelectCustomizer(ExtensionArray extensions) {
		m_extensions = extensions;
    }
    
    public void update(IData data, Object object) {
		Iterator iter = m_extensions.getNoInterfaceIterator();
		while (iter.hasNext()) {
		    Object extension = iter.next();
			 // The type test lets one array mix extension kinds without a cast failure; instanceof
			 // is also false for null.
			 if ( (extension != null) && (extension instanceof ICustomize) ) {
		    	ICustomize customizer = (ICustomize) extension;
		    	if ( Environment.debug ) Debug.write( "Requesting update from: " + customizer.getClass() );
				customizer.update(data, object);
			}
		}
    }

    /**
     * Each IMultiSelectCustomizer gets the same Vector and bar in stored order, so a later one
     * sees the changes earlier ones made to the bar.
     */
    public void updateMenubar(Vector data, JMenuBar bar)
    {
    	Iterator iter = m_extensions.getNoInterfaceIterator();
		while (iter.hasNext()) {
		    Object extension = iter.next();
		    if ( (extension != null) && (extension instanceof IMultiSelectCustomizer) ) {
		    	IMultiSelectCustomizer customizer = (IMultiSelectCustomizer) extension;
		    	if ( Environment.debug ) Debug.write( "Requesting Menubar update from: " + customizer.getClass() );
				customizer.updateMenubar(data, bar);
		    }
		}
    }
	
    /**
     * Same type filter and order as updateMenubar, applied to the popup menu.
     */
    public void updatePopupMenu(Vector data, JPopupMenu menu)
    {
    	Iterator iter = m_extensions.getNoInterfaceIterator();
		while (iter.hasNext()) {
		    Object extension = iter.next();
			if ( (extension != null) && (extension instanceof IMultiSelectCustomizer) ) {
				IMultiSelectCustomizer customizer = (IMultiSelectCustomizer) extension;
				if ( Environment.debug ) Debug.write( "Requesting popup menu update from: " + customizer.getClass() );
				customizer.updatePopupMenu(data, menu);
			}
		}
    }

    /**
     * Same again for the toolbar area; a throwing customizer leaves later ones without their
     * toolbar update.
     */
    public void updateToolbar(Vector data, IToolBarArea bar)
    {
    	Iterator iter = m_extensions.getNoInterfaceIterator();
		while (iter.hasNext()) {
		    Object extension = iter.next();
			 if ( (extension != null) && (extension instanceof IMultiSelectCustomizer) ) {
				IMultiSelectCustomizer customizer = (IMultiSelectCustomizer) extension;
				if ( Environment.debug ) Debug.write( "Requesting toolbar update from: " + customizer.getClass() );
				customizer.updateToolbar(data, bar);
		    }
		}
    }	
}
