/*
 * Acts as an IData that reports an id chosen by the caller while taking every other answer from a
 * given plex's IData. The constructor stores that id and the plex's IData. Each method other than
 * getId forwards to that single object, both queries and changes. Changes made through this
 * wrapper therefore change the plex's own data.
 */
package vrts.vxvm.ce.gui.objview.volview;

import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IOperation;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.Provider;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.objects2.VmPlex;

public class VmGeneratedPlexIData implements IData {
	/**
	 * Returned by getId instead of the wrapped object's id; no other method reads it.
	 */
	VxObjID id;
	/**
	 * Set once in the constructor and shared with the plex, not copied by this class.
	 */
	IData topIdata;

	public IContainer getParentContainer() {
		return topIdata.getParentContainer();
	}

	public VxObjID getId() {
		return id;
	}

	public String getType() {
		return topIdata.getType();
	}

	public long getFlags() {
		return topIdata.getFlags();
	}

	public Provider getCreatorProvider() {
		return topIdata.getCreatorProvider();
	}

	public PropertySet getProperties() {
		return topIdata.getProperties();
	}

	public Property getProperty(String x) {
		return topIdata.getProperty(x);
	}

	public OperationResponse callDispatch(IOperation i) throws XError {
		return topIdata.callDispatch(i);
	}

	public Vector getParents(String x) throws XError {
		return topIdata.getParents(x);
	}

	public Vector getChildren(String x) throws XError {
		return topIdata.getChildren(x);
	}

	public Vector queryInterfaces() {
		return topIdata.queryInterfaces();
	}

	public Provider getProviderForInterface(GUID i) {
		return topIdata.getProviderForInterface(i);
	}

	public boolean isA(String x) {
		return topIdata.isA(x);
	}

	public Vector getContainedTypes() {
		return topIdata.getContainedTypes();
	}

	// Operations that change stuff
	public void setProperty(Property p) throws XError {
		// Property writes go straight to the plex's data, so anything else holding that IData sees
		// them.
		topIdata.setProperty(p);
	}

	public void registerInterface(GUID g, VxObjID i) throws XError {
		topIdata.registerInterface(g, i);
	}

	public void deregisterInterface(GUID g) throws XError {
		topIdata.deregisterInterface(g);
	}

	/**
	 * Child and parent links are added to the wrapped object, not recorded under this wrapper's
	 * id.
	 */
	public void addChild(VxObjID id) throws XError {
		topIdata.addChild(id);
	}

	public void removeChild(VxObjID id) throws XError {
		topIdata.removeChild(id);
	}

	public void addParent(VxObjID id) throws XError {
		topIdata.addParent(id);
	}

	public void removeParent(VxObjID id) throws XError {
		topIdata.removeParent(id);
	}

	public void setProperties(PropertySet props) throws XError {
		topIdata.setProperties(props);
	}

	public VmGeneratedPlexIData(VxObjID vid, VmPlex plex)
			throws InvalidTypeException {
		id = vid;
		// Any InvalidTypeException from getIData passes to the caller, and no wrapper is built.
		topIdata = plex.getIData();
	}
}
