package vrts.ob.gui.core.integration;

import java.util.Iterator;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.MultiSelectView;
import vrts.ob.gui.extension.ClientExtensionAdapter;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.ICommon;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.extension.IMenuCustomizer;
import vrts.ob.gui.extension.IPropertyPages;
import vrts.ob.gui.extension.IStatusBarCustomizer;
import vrts.ob.gui.extension.IToolBarCustomizer;
import vrts.ob.gui.extension.IViewStore;
import vrts.ob.gui.utils.Debug;

/**
 * This class handles all the integration of the extension and the client.
 * The extension returns a new object and this object is passed
 * into the client. For now this class works on an array of extensions.
 * There is a separate class called ExtensionArray that handles lookup, addition
 * and removal of extensions to this array
 */
public class ExtensionIntegrator 
extends
ClientExtensionAdapter 
{

	Vector m_otherExtension;
	ExtensionArray m_extensions;

	public ExtensionIntegrator() {
		this(null);
	}

	/**
	 * The array may be null here, but every handler and update method dereferences it, so one must
	 * be set before they run. reset() returns the object to that state.
	 */
	public ExtensionIntegrator(ExtensionArray p_extensions) {
		m_extensions = p_extensions;

	}

	protected ExtensionArray getExtensions() {
		return m_extensions;
	}

	protected void reset() {
		m_extensions = null;
	}

	/**
	 * Appends p_other's elements to p_orig in order and returns p_orig. A null p_orig becomes a
	 * new Vector; a null p_other returns p_orig as it is, possibly null.
	 */
	private Vector getAppended(Vector p_orig,Vector p_other) {
		if (p_other == null)
			return p_orig;
		if (p_orig == null)
			p_orig = new Vector();
		int size = p_other.size();
		for(int i=0;i<size;i++) {
			p_orig.addElement(p_other.elementAt(i));	
		}	
		return p_orig;
	}
	public void init(Environment environment) {
		java.util.Iterator it = m_extensions.getNoInterfaceIterator();
		while (it.hasNext()) {
			// The try sits inside the loop so that a failing extension is logged and the rest are
			// still initialized.
			try {
				IClientExtension clientExtension = (IClientExtension)it.next();
				clientExtension.init(environment);
				if(Environment.debug) {
					Debug.write("Initialized client extension: "+clientExtension);
				}
			}catch(Exception e) {
				if(Environment.debug) {
					Debug.write("Error in initializing client extension");
				}
				Debug.write(e);
			}
		}
	}
	public  IMenuCustomizer getMenuHandler(IData p_data) {
		ExtensionArray eArray = new ExtensionArray();
		// This iterator yields InterfacesForExtension wrappers rather than extensions. Each new
		// wrapper keeps the source extension's interface list next to its handler. There is no try
		// here, so an extension's exception reaches the caller.
		java.util.Iterator it = m_extensions.getInterfaceIterator();
		while (it.hasNext()) {
			InterfacesForExtension ifaceName = (InterfacesForExtension)it.next();
			IClientExtension clientExtension = (IClientExtension)ifaceName.getExtensionObject();
			IMenuCustomizer iFace = clientExtension.getMenuHandler(p_data);
			InterfacesForExtension newInterface = new InterfacesForExtension(iFace);
			newInterface.setInterfaces(ifaceName.getInterfaces());
			eArray.addInterfaceObject(newInterface);
		}
		
		// Unlike the status bar and common handlers, a composite is returned even when there are
		// no extensions.
		return new CEMenuCustomizer(eArray);
	}
	public IToolBarCustomizer getToolBarHandler(IData p_data)
	{
		ExtensionArray eArray = new ExtensionArray();
		java.util.Iterator it = m_extensions.getInterfaceIterator();
		while (it.hasNext()) {
			InterfacesForExtension ifaceName = (InterfacesForExtension)it.next();
			IClientExtension clientExtension = (IClientExtension)ifaceName.getExtensionObject();
			IToolBarCustomizer iFace = clientExtension.getToolBarHandler(p_data);
			InterfacesForExtension newInterface = new InterfacesForExtension(iFace);
			newInterface.setInterfaces(ifaceName.getInterfaces());
			eArray.addInterfaceObject(newInterface);
		}
		return new CEToolBarCustomizer(eArray);
	}

	public IStatusBarCustomizer getStatusBarHandler() {
		ExtensionArray eArray = new ExtensionArray();
		java.util.Iterator it = m_extensions.getNoInterfaceIterator();
		while (it.hasNext()) {
			 IClientExtension clientExtension = (IClientExtension)it.next();
			eArray.addElement(clientExtension.getStatusBarHandler());
		}
				 
		if (eArray.isEmpty()) 
			return null;
		else return new CEStatusBarCustomizer(eArray);	
		 
	}

	public ICustomize getViewCustomizerHandler(IView p_view) {
		ExtensionArray eArray = new ExtensionArray();
		// Handle the multi select case.
		// The default handlers for the multiselect case are not specified.
		// If a customize handler is specified ask that handler to decide whether 
		// the specified view can be customized or not.
		// This case occurs for MultiSelect Views.
		// Collect all the customize handlers.
		//   If no handler exists return null.
		// else return a CEMultiSelectCustomizer.
		// Other wise handle the normal case.
		
		if(p_view instanceof MultiSelectView) {
			 // Null handlers are dropped here, so null is returned when no extension offers a
			 // customizer.
			 java.util.Iterator it = m_extensions.getNoInterfaceIterator();
			while (it.hasNext()) {
				 IClientExtension clientExtension = (IClientExtension)it.next();
				ICustomize vCustomizerHandler = clientExtension.getViewCustomizerHandler(p_view);
				 if(vCustomizerHandler != null)
				 	eArray.addElement(vCustomizerHandler);	
			 }
			if (eArray.isEmpty()) 
				return null;
			else return new CEMultiSelectCustomizer(eArray);	
		}

		/*
		 * This is the default case. According to this default only the customize
		 * handler returned (regardless of what it is : null or not) is added to
		 * the array. 
		 */
		 java.util.Iterator it = m_extensions.getNoInterfaceIterator();
		while (it.hasNext()) {
			 IClientExtension clientExtension = (IClientExtension)it.next();
			 // Null handlers are added too, unlike the multi-select branch, so the array gets one
			 // entry per extension in iteration order.
			 eArray.addElement(clientExtension.getViewCustomizerHandler(p_view));	
		 }

		 if (eArray.isEmpty()) 
		 	return null;
		 else return new CEViewCustomizer(eArray);
	
	}

	public  ICommon getCommonHandler() {
		ExtensionArray eArray = new ExtensionArray();
		 java.util.Iterator it = m_extensions.getNoInterfaceIterator();
		while (it.hasNext()) {
			 IClientExtension clientExtension = (IClientExtension)it.next();
			 eArray.addElement(clientExtension.getCommonHandler());	
		 }

		 if (eArray.isEmpty()) 
		 	return null;
		 else return new CECommon(eArray);
			

	}
	public void updateViews(IData p_instance,IViewStore p_store) {
		java.util.Iterator it = m_extensions.getNoInterfaceIterator();
		while (it.hasNext()) {
			IClientExtension clientExtension = (IClientExtension)it.next();
			// Each extension is isolated, so a failure is logged and the next one still gets the
			// update.
			try {
				clientExtension.updateViews(p_instance,p_store);
				if(Environment.debug) {
					Debug.write("Requesting extension to updateViews: "+clientExtension.getClass());
				}
			}catch(Exception e) {
				if(Environment.debug) {
					Debug.write("Error in updateViews in extensions");
				}
				Debug.write(e);
			}
		}
	}
	public void updatePropertyPages(IData p_instance,IPropertyPages p_pages) {
		java.util.Iterator it = m_extensions.getNoInterfaceIterator();
		while (it.hasNext()) {
			IClientExtension clientExtension = (IClientExtension)it.next();
			try {
				clientExtension.updatePropertyPages(p_instance,p_pages);
				if(Environment.debug) {
					Debug.write("Requesting extension to updatePropertyPages: "+clientExtension.getClass());
				}
			}catch(Exception e) {
				if(Environment.debug) {
					Debug.write("Error in updatePropertyPages in extensions");
				}
				Debug.write(e);
			}
		}
	
	}
	public void updateChildVector(IData p_instance, Vector p_cVector) {
		java.util.Iterator it = m_extensions.getNoInterfaceIterator();
		while (it.hasNext()) {
			IClientExtension clientExtension = (IClientExtension)it.next();
			try{
				clientExtension.updateChildVector(p_instance, p_cVector);
				if(Environment.debug) {
					Debug.write("Requesting for updating child Vector: "+clientExtension.getClass());
				}
			}catch(Exception e) {
				Debug.write(e);
			}
			
		}

	}

	public void shutdown() {
		// Always throws; the integrator itself is never shut down through this method.
		throw new RuntimeException("Do not call shutdown directly"); 
	}

	public String getId()
	{
			return null;
	}
	
	public PropertySet getCapabilities()
	{
		return null;
	}	
}
