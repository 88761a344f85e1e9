/*
 * Keeps a database object's links to parent and child objects as vectors of object ids, and lets
 * callers read, add, remove and type-filter them. Each link change edits this node's list and,
 * when the other object can be fetched from the same database as a DBNode, that node's opposite
 * list too, so both ends agree. Clients are then told through the database's notifyToClients.
 * Nodes whose flags carry every bit of 0x7f000000 are the ones the debug text calls client only;
 * links crossing between such nodes and others are also kept in separate client-only lists, so
 * mergeParents and mergeChildren keep them when the main lists are rebuilt. State changes are
 * wrapped in the global Lock.lock and Lock.unLock calls, and the node converts to and from a
 * PropertySet for streaming.
 */
package vrts.ob.ci.compat30.dom;

import java.util.Enumeration;
import java.util.Vector;

import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;

public class DBNode extends vrts.ob.ci.dom.CIObject implements vrts.ob.ci.io.DOMSerializable, vrts.ob.ci.compat30.io.NewDOMSerializable {

	/**
	 * Starts with empty relation lists and a default-built creator id; no provider is attached, so
	 * getCreatorProvider must resolve one later from the database.
	 */
	public DBNode(vrts.ob.ci.dom.Database db, String objname, long objflags) {
		super(db, objname, objflags);
		m_parentIDList = new Vector();
		m_childIDList = new Vector();
		m_creatorProviderID = new vrts.ob.ci.lang.dom.VxObjID();
	}

	/**
	 * Builds the same empty lists as the other constructors, so list methods do not meet null
	 * before unmarshall or a setter replaces them.
	 */
	public DBNode() {
		m_parentIDList = new Vector();
		m_childIDList = new Vector();
		m_creatorProviderID = new vrts.ob.ci.lang.dom.VxObjID();
	}

	/**
	 * With a provider, records it as the creator and takes this node's id from it. The provider
	 * must be an ISISProvider or the cast throws ClassCastException, and a null id from getNextID
	 * raises CIERROR_NO_GUIDS. With a null provider the node keeps the default creator id and the
	 * id the superclass gave it.
	 */
	public DBNode(vrts.ob.ci.dom.Database db, String objname, long objflags, vrts.ob.ci.dom.Provider provider) throws vrts.ob.ci.utils.XError {
		this(db, objname, objflags);
		if(provider != null) {
			m_creatorProviderID = provider.getId();
			m_creatorProvider = provider;
			ISISProvider isisProvider = (ISISProvider) provider;
			vrts.ob.ci.lang.dom.VxObjID objectId = isisProvider.getNextID();
			if(objectId == null)
				throw new vrts.ob.ci.utils.XError(vrts.ob.ci.utils.XError.CIERROR_NO_GUIDS, false);
			setID(objectId);
		}
	}

	/**
	 * objflags is unwrapped before delegating, so a null objflags throws NullPointerException
	 * before any of the node is set up.
	 */
	public DBNode(vrts.ob.ci.dom.Database db, String objname, vrts.ob.ci.lang.dom.Uint32 objflags, vrts.ob.ci.dom.Provider provider) throws vrts.ob.ci.utils.XError {
		this(db, objname, objflags.longValue(), provider);
	}

	/**
	 * Gives the same empty relation lists and default creator id as the other constructors.
	 */
	public DBNode(vrts.ob.ci.dom.Database db) {
		super(db);
		m_parentIDList = new Vector();
		m_childIDList = new Vector();
		m_creatorProviderID = new vrts.ob.ci.lang.dom.VxObjID();
	}

	/**
	 * Returns null if the containing database is invalid. Otherwise it resolves the creator lazily
	 * by looking up m_creatorProviderID in the database and caches the result. A null lookup
	 * result is not cached, so the next call tries again.
	 */
	public vrts.ob.ci.dom.Provider getCreatorProvider() {
		vrts.ob.ci.utils.Lock.lock();
		if (isParentInvalid()) {
			if (vrts.ob.ci.utils.Debug.debug)
				vrts.ob.ci.utils.Debug.write(this, "getCreatorProvider() : Object has been deleted.");
			vrts.ob.ci.utils.Lock.unLock();
			return null;
		}
		vrts.ob.ci.utils.Lock.unLock();
		if (m_creatorProvider == null) {
			vrts.ob.ci.dom.Database db = (vrts.ob.ci.dom.Database) getParentContainer();
			if (db != null)
				m_creatorProvider = db.getProviderById(m_creatorProviderID);
		}
		return m_creatorProvider;
	}

	/**
	 * Only the id changes. A provider already cached in m_creatorProvider stays, and
	 * getCreatorProvider keeps returning it.
	 */
	protected void setCreatorProviderId(vrts.ob.ci.lang.dom.VxObjID id) {
		m_creatorProviderID = id;
	}

	/**
	 * Only nodes with all seven bits of 0x7f000000 set may write here. For example, flags
	 * 0x7f000010 pass, but 0x3f000000 fails because bit 0x40000000 is missing; failing nodes get
	 * CIERROR_OPERATION_NOT_SUPPORTED.
	 */
	public void setProperties(vrts.ob.ci.dom.PropertySet set) throws vrts.ob.ci.utils.XError {
		if ((getFlags() & 0x7f000000L) != 0x7f000000L)
			throw new vrts.ob.ci.utils.XError(vrts.ob.ci.utils.XError.CIERROR_OPERATION_NOT_SUPPORTED, false);
		// With bit 0x200000 set, the whole set is refused if it contains a Name property, before
		// anything is written.
		if ((getFlags() & 0x200000L) == 0x200000L && set.getProperty("Name") != null)
			throw new vrts.ob.ci.utils.XError(vrts.ob.ci.utils.XError.CIERROR_OPERATION_NOT_SUPPORTED, false);
		// The lock covers only the superclass write. On failure it is released before the error is
		// rethrown, so the error does not leave it held.
		vrts.ob.ci.utils.Lock.lock();
		try {
			super.setProperties(set);
		} catch (vrts.ob.ci.utils.XError xerr) {
			vrts.ob.ci.utils.Lock.unLock();
			throw xerr;
		}
		vrts.ob.ci.utils.Lock.unLock();
		// The notification runs outside the lock. Any failure, including a missing database, is
		// only logged, so the property change still stands.
		try {
			vrts.ob.ci.dom.Database db = (vrts.ob.ci.dom.Database) getParentContainer();
			db.notifyToClients("event.vrts.dom.object.*.data.change", this, null);
		} catch (Exception e) {
			if (vrts.ob.ci.utils.Debug.debug)
				vrts.ob.ci.utils.Debug.write(this, "Unable to notify to clients");
		}
	}

	/**
	 * Works like setProperties but for one property; the Name check compares this property's key
	 * only.
	 */
	public void setProperty(vrts.ob.ci.dom.Property pty) throws vrts.ob.ci.utils.XError {
		if ((getFlags() & 0x7f000000L) != 0x7f000000L)
			throw new vrts.ob.ci.utils.XError(vrts.ob.ci.utils.XError.CIERROR_OPERATION_NOT_SUPPORTED, false);
		if ((getFlags() & 0x200000L) == 0x200000L && pty.getKey().equals("Name"))
			throw new vrts.ob.ci.utils.XError(vrts.ob.ci.utils.XError.CIERROR_OPERATION_NOT_SUPPORTED, false);
		vrts.ob.ci.utils.Lock.lock();
		try {
			super.setProperty(pty);
		} catch (vrts.ob.ci.utils.XError xerr) {
			vrts.ob.ci.utils.Lock.unLock();
			throw xerr;
		}
		vrts.ob.ci.utils.Lock.unLock();
		try {
			vrts.ob.ci.dom.Database db = (vrts.ob.ci.dom.Database) getParentContainer();
			db.notifyToClients("event.vrts.dom.object.*.data.change", this, null);
		} catch (Exception e) {
			if (vrts.ob.ci.utils.Debug.debug)
				vrts.ob.ci.utils.Debug.write(this, "Unable to notify to clients");
		}
	}

	/**
	 * Uses the same flag guard and lock pattern as setProperty, but has no Name check and sends
	 * the interface.change topic instead of data.change.
	 */
	public void registerInterface(vrts.ob.ci.lang.dom.GUID id, vrts.ob.ci.lang.dom.VxObjID providerid) throws vrts.ob.ci.utils.XError {
		if ((getFlags() & 0x7f000000L) != 0x7f000000L)
			throw new vrts.ob.ci.utils.XError(vrts.ob.ci.utils.XError.CIERROR_OPERATION_NOT_SUPPORTED, false);
		vrts.ob.ci.utils.Lock.lock();
		try {
			super.registerInterface(id, providerid);
		} catch (vrts.ob.ci.utils.XError xerr) {
			vrts.ob.ci.utils.Lock.unLock();
			throw xerr;
		}
		vrts.ob.ci.utils.Lock.unLock();
		try {
			vrts.ob.ci.dom.Database db = (vrts.ob.ci.dom.Database) getParentContainer();
			db.notifyToClients("event.vrts.dom.object.*.interface.change", this, null);
		} catch (Exception e) {
			if (vrts.ob.ci.utils.Debug.debug)
				vrts.ob.ci.utils.Debug.write(this, "Unable to notify to clients");
		}
	}

	/**
	 * Mirrors registerInterface: it is guarded by the same full 0x7f000000 flag check and sends
	 * the same interface.change topic.
	 */
	public void deregisterInterface(vrts.ob.ci.lang.dom.GUID id) throws vrts.ob.ci.utils.XError {
		if ((getFlags() & 0x7f000000L) != 0x7f000000L)
			throw new vrts.ob.ci.utils.XError(vrts.ob.ci.utils.XError.CIERROR_OPERATION_NOT_SUPPORTED, false);
		vrts.ob.ci.utils.Lock.lock();
		try {
			super.deregisterInterface(id);
		} catch (vrts.ob.ci.utils.XError xerr) {
			vrts.ob.ci.utils.Lock.unLock();
			throw xerr;
		}
		vrts.ob.ci.utils.Lock.unLock();
		try {
			vrts.ob.ci.dom.Database db = (vrts.ob.ci.dom.Database) getParentContainer();
			db.notifyToClients("event.vrts.dom.object.*.interface.change", this, null);
		} catch (Exception e) {
			if (vrts.ob.ci.utils.Debug.debug)
				vrts.ob.ci.utils.Debug.write(this, "Unable to notify to clients");
		}
	}

	/**
	 * Returns the vector from getParentIdList, which here is the field itself, not a copy, so
	 * callers that edit it change this node's relations. Both an empty list and an invalid
	 * database give null.
	 */
	public Vector getParents() {
		Vector connIDs = null;
		vrts.ob.ci.utils.Lock.lock();
		if(isParentInvalid()) {
			if(vrts.ob.ci.utils.Debug.debug)
				vrts.ob.ci.utils.Debug.write(this, "getParents() : Object has been deleted.");
			vrts.ob.ci.utils.Lock.unLock();
			return null;
		}
		connIDs = getParentIdList();
		if (connIDs.size() == 0) {
			vrts.ob.ci.utils.Lock.unLock();
			return null;
		}
		vrts.ob.ci.utils.Lock.unLock();
		return connIDs;
	}

	/**
	 * The caller's vector becomes the list itself. It must not be null, because the existence
	 * checks and add and remove methods call contains and removeElement on it.
	 */
	public void setParents(Vector newIdList) {
		vrts.ob.ci.utils.Lock.lock();
		setParentIdList(newIdList);
		vrts.ob.ci.utils.Lock.unLock();
	}

	/**
	 * Works like getParents: the live child list, or null when it is empty or the database is
	 * invalid.
	 */
	public Vector getChildren() {
		Vector childIDs = null;
		vrts.ob.ci.utils.Lock.lock();
		if(isParentInvalid()) {
			if(vrts.ob.ci.utils.Debug.debug)
				vrts.ob.ci.utils.Debug.write(this, "getChildren() : Object has been deleted.");
			vrts.ob.ci.utils.Lock.unLock();
			return null;
		}
		childIDs = getChildIdList();
		if (childIDs.size() == 0) {
			vrts.ob.ci.utils.Lock.unLock();
			return null;
		}
		vrts.ob.ci.utils.Lock.unLock();
		return childIDs;
	}

	/**
	 * The caller's vector becomes the child list itself and must not be null.
	 */
	public void setChildren(Vector newIdList) {
		vrts.ob.ci.utils.Lock.lock();
		setChildIdList(newIdList);
		vrts.ob.ci.utils.Lock.unLock();
	}

	/**
	 * Overridable. The public getters, breakParentRelationship and the type filters read through
	 * it, and so do the mirrored edits that another node makes on this one through
	 * cobj.getParentIdList.
	 */
	protected Vector getParentIdList() {
		return m_parentIDList;
	}

	protected void setParentIdList(Vector newIdList) {
		m_parentIDList = newIdList;
	}

	/**
	 * Overridable in the same way as getParentIdList; the mirrored edits on the child side go
	 * through it.
	 */
	protected Vector getChildIdList() {
		return m_childIDList;
	}

	protected void setChildIdList(Vector newIdList) {
		m_childIDList = newIdList;
	}

	/**
	 * Matching uses Vector.contains and so VxObjID.equals. A null id or an invalid database gives
	 * false rather than an error.
	 */
	public boolean isChildExisting(vrts.ob.ci.lang.dom.VxObjID id) {
		if (id == null)
			return false;
		vrts.ob.ci.utils.Lock.lock();
		if(isParentInvalid()) {
			if(vrts.ob.ci.utils.Debug.debug)
				vrts.ob.ci.utils.Debug.write(this, "isChildExisting() : Object has been deleted.");
			vrts.ob.ci.utils.Lock.unLock();
			return false;
		}
		boolean state = m_childIDList.contains(id);
		vrts.ob.ci.utils.Lock.unLock();
		return state;
	}

	/**
	 * Same rules as isChildExisting, applied to the parent list.
	 */
	public boolean isParentExisting(vrts.ob.ci.lang.dom.VxObjID id) {
		if (id == null)
			return false;
		vrts.ob.ci.utils.Lock.lock();
		if(isParentInvalid()) {
			if(vrts.ob.ci.utils.Debug.debug)
				vrts.ob.ci.utils.Debug.write(this, "isParentExisting() : Object has been deleted.");
			vrts.ob.ci.utils.Lock.unLock();
			return false;
		}
		boolean state = m_parentIDList.contains(id);
		vrts.ob.ci.utils.Lock.unLock();
		return state;
	}

	/**
	 * Removes parents one at a time from the front; removeParentObject deletes each id from the
	 * same list, which shrinks it. Errors are ignored, and an id that cannot be removed is dropped
	 * from the list here so this loop still ends.
	 */
	public void breakParentRelationship() {
		// The lock is held across the whole loop, so other code that takes the same lock cannot
		// add parents while the list is being emptied. Each successful pass also drops this id
		// from the parent node's child list.
		vrts.ob.ci.utils.Lock.lock();
		for (Vector ids = getParentIdList(); ids.size() > 0;) {
			vrts.ob.ci.lang.dom.VxObjID id = (vrts.ob.ci.lang.dom.VxObjID) ids.firstElement();
			try {
				removeParentObject(id);
			} catch (Throwable throwable) {
				ids.removeElement(id);
			}
		}
		vrts.ob.ci.utils.Lock.unLock();
	}

	/**
	 * Removes children one at a time from the front; removeChildObject deletes each id from the
	 * same list. Errors are ignored, and an id that cannot be removed is dropped from the list here
	 * so this loop still ends.
	 */
	public void breakChildRelationship() {
		// Held for the whole loop as in breakParentRelationship. Each pass also drops this node's
		// id from the child node's parent list.
		vrts.ob.ci.utils.Lock.lock();
		for (Vector ids = getChildIdList(); ids.size() > 0;) {
			vrts.ob.ci.lang.dom.VxObjID id = (vrts.ob.ci.lang.dom.VxObjID) ids.firstElement();
			try {
				removeChildObject(id);
			} catch (Throwable throwable) {
				ids.removeElement(id);
			}
		}
		vrts.ob.ci.utils.Lock.unLock();
	}


	/**
	 * The public entry refuses nodes without the full 0x7f000000 flags. addChildObject skips that
	 * check, so internal callers can link any node.
	 */
	public void addChild(vrts.ob.ci.lang.dom.VxObjID id) throws vrts.ob.ci.utils.XError {
		if ((getFlags() & 0x7f000000L) != 0x7f000000L)
			throw new vrts.ob.ci.utils.XError(vrts.ob.ci.utils.XError.CIERROR_OPERATION_NOT_SUPPORTED, false);
		addChildObject(id);
	}

	protected void addChildObject(vrts.ob.ci.lang.dom.VxObjID id) throws vrts.ob.ci.utils.XError {
		// A null id is a silent no-op, with no error and no event.
		if(id == null) return;

		DBNode cobj = null;

		vrts.ob.ci.utils.Lock.lock();

		if(isParentInvalid()) {
			if(vrts.ob.ci.utils.Debug.debug)
				vrts.ob.ci.utils.Debug.write(this, "addChild() : Object has been deleted.");
			vrts.ob.ci.utils.Lock.unLock();
			throw new vrts.ob.ci.utils.XError(vrts.ob.ci.utils.XError.CIERROR_INVALID_OBJECT_REFERENCE, false);
		}

		// A duplicate id returns at once, with no mirror step and no notification.
		if(m_childIDList.contains(id)) {
			vrts.ob.ci.utils.Lock.unLock();
			return;
		}

		// The id is recorded even when no such object exists in the database; only the mirror step
		// below needs the object to be present.
		m_childIDList.addElement(id);

		// If the object exists but getObject fails, the method returns after the local add. The
		// child's parent list stays unchanged and no event is sent.
		if(getParentContainer().existsObject(id)) {
			try {
				cobj = (DBNode) (((vrts.ob.ci.dom.Database) getParentContainer()).getObject(id));
			} catch(vrts.ob.ci.utils.XError xerr) {
				vrts.ob.ci.utils.Lock.unLock();
				return;
			}
		}

		if(cobj != null) {
			Vector pIDList = cobj.getParentIdList();
			// The mirror write goes straight into the child's list rather than through its
			// addParent, so the child sends no event of its own.
			if(!pIDList.contains(getId())) {
				pIDList.addElement(getId());

				// This node is client only and the child is not. The child records this id as a
				// client-only parent, so its mergeParents keeps the link after the parent list is
				// rebuilt.
				if((cobj.getFlags() & 0x7f000000L) != 0x7f000000L &&
				(getFlags() & 0x7f000000L) == 0x7f000000L) {
					if(vrts.ob.ci.utils.Debug.debug)
						vrts.ob.ci.utils.Debug.write(this, "Maintaining client only parent in server side child.");
					cobj.addClientOnlyParent(getId());
				}

				// Reverse case: this node is not client only but the child is. This node records
				// the child among its client-only children, so mergeChildren keeps it.
				if((getFlags() & 0x7f000000L) != 0x7f000000L &&
				(cobj.getFlags() & 0x7f000000L) == 0x7f000000L) {
					if(vrts.ob.ci.utils.Debug.debug)
						vrts.ob.ci.utils.Debug.write(this, "Maintaining client only child in server side parent.");
					addClientOnlyChild(id);
				}
			}
		}

		vrts.ob.ci.utils.Lock.unLock();

		// Only client-only nodes notify here. The event carries a one-element vector holding the
		// child id.
		if((getFlags() & 0x7f000000L) == 0x7f000000L) {
			if(vrts.ob.ci.utils.Debug.debug)
				vrts.ob.ci.utils.Debug.write(this, "Sending notifications for client only object.");

			Vector cmvalue = new Vector(1);
			cmvalue.addElement(id);
			vrts.ob.ci.dom.Database dbb = (vrts.ob.ci.dom.Database) getParentContainer();
			try {
				String topic = "event.vrts.dom.object.*.relation.child";
				dbb.notifyToClients(topic, this, cmvalue);
			} catch (Exception e) {
				if (vrts.ob.ci.utils.Debug.debug)
					vrts.ob.ci.utils.Debug.write(this, "Exception while notifying to the client:" +
					"event.vrts.dom.object.*.relation.child" + e);
				if (vrts.ob.ci.utils.Debug.debug)
					vrts.ob.ci.utils.Debug.write(this, e);
			}
		}
	}

	/**
	 * Differs from addChildObject in three ways. It has no flag guard, a duplicate id still goes
	 * on to the mirror step, and the relation.child event is sent whatever this node's flags are.
	 */
	public void addChildEx(vrts.ob.ci.lang.dom.VxObjID id) throws vrts.ob.ci.utils.XError {

		if(id == null) return;

		DBNode cobj = null;

		vrts.ob.ci.utils.Lock.lock();

		if(isParentInvalid()) {
			if(vrts.ob.ci.utils.Debug.debug)
				vrts.ob.ci.utils.Debug.write(this, "addChild() : Object has been deleted.");
			vrts.ob.ci.utils.Lock.unLock();
			throw new vrts.ob.ci.utils.XError(vrts.ob.ci.utils.XError.CIERROR_INVALID_OBJECT_REFERENCE, false);
		}

		if(!m_childIDList.contains(id))
			m_childIDList.addElement(id);

		if(getParentContainer().existsObject(id)) {
			try {
				cobj = (DBNode) (((vrts.ob.ci.dom.Database) getParentContainer()).getObject(id));
			} catch(vrts.ob.ci.utils.XError xerr) {
				vrts.ob.ci.utils.Lock.unLock();
				return;
			}
		}

		if(cobj != null) {
			Vector pIDList = cobj.getParentIdList();
			if(!pIDList.contains(getId())) {
				pIDList.addElement(getId());

				if((cobj.getFlags() & 0x7f000000L) != 0x7f000000L &&
				(getFlags() & 0x7f000000L) == 0x7f000000L) {
					if(vrts.ob.ci.utils.Debug.debug)
						vrts.ob.ci.utils.Debug.write(this, "Maintaining client only parent in server side child.");
					cobj.addClientOnlyParent(getId());
				}

				if((getFlags() & 0x7f000000L) != 0x7f000000L &&
				(cobj.getFlags() & 0x7f000000L) == 0x7f000000L) {
					if(vrts.ob.ci.utils.Debug.debug)
						vrts.ob.ci.utils.Debug.write(this, "Maintaining client only child in server side parent.");
					addClientOnlyChild(id);
				}
			}
		}

		vrts.ob.ci.utils.Lock.unLock();

		Vector cmvalue = new Vector(1);
		cmvalue.addElement(id);
		vrts.ob.ci.dom.Database dbb = (vrts.ob.ci.dom.Database) getParentContainer();
		try {
			String topic = "event.vrts.dom.object.*.relation.child";
			dbb.notifyToClients(topic, this, cmvalue);
		} catch (Exception e) {
			if (vrts.ob.ci.utils.Debug.debug)
				vrts.ob.ci.utils.Debug.write(this, "Exception while notifying to the client:" +
				"event.vrts.dom.object.*.relation.child" + e);
		}
	}

	/**
	 * Like addChild, only nodes with the full 0x7f000000 flags may unlink children through this
	 * entry.
	 */
	public void removeChild(vrts.ob.ci.lang.dom.VxObjID id) throws vrts.ob.ci.utils.XError {
		if ((getFlags() & 0x7f000000L) != 0x7f000000L)
			throw new vrts.ob.ci.utils.XError(vrts.ob.ci.utils.XError.CIERROR_OPERATION_NOT_SUPPORTED, false);
		removeChildObject(id);
	}

	/**
	 * Removal is unconditional: removeElement drops the first equal id, or does nothing if it is
	 * absent. The method still mirrors the change and may still notify.
	 */
	protected void removeChildObject(vrts.ob.ci.lang.dom.VxObjID id) throws vrts.ob.ci.utils.XError {

		if(id == null) return;

		DBNode cobj = null;

		vrts.ob.ci.utils.Lock.lock();

		if(isParentInvalid()) {
			if(vrts.ob.ci.utils.Debug.debug)
				vrts.ob.ci.utils.Debug.write(this, "removeChild() : Object has been deleted.");
			vrts.ob.ci.utils.Lock.unLock();
			throw new vrts.ob.ci.utils.XError(vrts.ob.ci.utils.XError.CIERROR_INVALID_OBJECT_REFERENCE, false);
		}

		m_childIDList.removeElement(id);

		if(getParentContainer().existsObject(id)) {
			try {
				cobj = (DBNode) (((vrts.ob.ci.dom.Database) getParentContainer()).getObject(id));
			} catch(vrts.ob.ci.utils.XError xerr) {
				vrts.ob.ci.utils.Lock.unLock();
				return;
			}
		}

		if(cobj != null) {
			Vector pIDList = cobj.getParentIdList();
			// The child loses this node's id from its parent list. A crossing link is also taken
			// out of the client-only lists below, so a later merge does not bring it back.
			pIDList.removeElement(getId());

			if((cobj.getFlags() & 0x7f000000L) != 0x7f000000L &&
			(getFlags() & 0x7f000000L) == 0x7f000000L) {
				if(vrts.ob.ci.utils.Debug.debug)
					vrts.ob.ci.utils.Debug.write(this, "Removinng client only parent from server side child.");
				cobj.removeClientOnlyParent(getId());
			}

			if((getFlags() & 0x7f000000L) != 0x7f000000L &&
			(cobj.getFlags() & 0x7f000000L) == 0x7f000000L) {
				if(vrts.ob.ci.utils.Debug.debug)
					vrts.ob.ci.utils.Debug.write(this, "Removinng client only child from server side parent.");
				removeClientOnlyChild(id);
			}
		}

		vrts.ob.ci.utils.Lock.unLock();

		// Only a client-only node sends the relation.child event for a removal.
		if((getFlags() & 0x7f000000L) == 0x7f000000L) {
			if(vrts.ob.ci.utils.Debug.debug)
				vrts.ob.ci.utils.Debug.write(this, "Sending notifications for client only object.");

			Vector cmvalue = new Vector(1);
			cmvalue.addElement(id);
			vrts.ob.ci.dom.Database dbb = (vrts.ob.ci.dom.Database) getParentContainer();
			try {
				String topic = "event.vrts.dom.object.*.relation.child";
				dbb.notifyToClients(topic, this, cmvalue);
			} catch (Exception e) {
				if (vrts.ob.ci.utils.Debug.debug)
					vrts.ob.ci.utils.Debug.write(this, "Exception while notifying to the client:" +
					"event.vrts.dom.object.*.relation.child" + e);
				if (vrts.ob.ci.utils.Debug.debug)
					vrts.ob.ci.utils.Debug.write(this, e);
			}
		}
	}

	/**
	 * Same steps as removeChildObject, but it is public without the flag guard and sends the event
	 * whatever the flags are.
	 */
	public void removeChildEx(vrts.ob.ci.lang.dom.VxObjID id) throws vrts.ob.ci.utils.XError {

		if(id == null) return;

		DBNode cobj = null;

		vrts.ob.ci.utils.Lock.lock();

		if(isParentInvalid()) {
			if(vrts.ob.ci.utils.Debug.debug)
				vrts.ob.ci.utils.Debug.write(this, "removeChild() : Object has been deleted.");
			vrts.ob.ci.utils.Lock.unLock();
			throw new vrts.ob.ci.utils.XError(vrts.ob.ci.utils.XError.CIERROR_INVALID_OBJECT_REFERENCE, false);
		}

		m_childIDList.removeElement(id);

		if(getParentContainer().existsObject(id)) {
			try {
				cobj = (DBNode) (((vrts.ob.ci.dom.Database) getParentContainer()).getObject(id));
			} catch(vrts.ob.ci.utils.XError xerr) {
				vrts.ob.ci.utils.Lock.unLock();
				return;
			}
		}

		if(cobj != null) {
			Vector pIDList = cobj.getParentIdList();
			pIDList.removeElement(getId());

			if((cobj.getFlags() & 0x7f000000L) != 0x7f000000L &&
			(getFlags() & 0x7f000000L) == 0x7f000000L) {
				if(vrts.ob.ci.utils.Debug.debug)
					vrts.ob.ci.utils.Debug.write(this, "Removinng client only parent from server side child.");
				cobj.removeClientOnlyParent(getId());
			}

			if((getFlags() & 0x7f000000L) != 0x7f000000L &&
			(cobj.getFlags() & 0x7f000000L) == 0x7f000000L) {
				if(vrts.ob.ci.utils.Debug.debug)
					vrts.ob.ci.utils.Debug.write(this, "Removinng client only child from server side parent.");
				removeClientOnlyChild(id);
			}
		}

		vrts.ob.ci.utils.Lock.unLock();

		Vector cmvalue = new Vector(1);
		cmvalue.addElement(id);
		vrts.ob.ci.dom.Database dbb = (vrts.ob.ci.dom.Database) getParentContainer();
		try {
			String topic = "event.vrts.dom.object.*.relation.child";
			dbb.notifyToClients(topic, this, cmvalue);
		} catch (Exception e) {
			if (vrts.ob.ci.utils.Debug.debug)
				vrts.ob.ci.utils.Debug.write(this, "Exception while notifying to the client:" +
				"event.vrts.dom.object.*.relation.child" + e);
		}
	}

	/**
	 * Only nodes with the full 0x7f000000 flags may add parents through this entry.
	 */
	public void addParent(vrts.ob.ci.lang.dom.VxObjID id) throws vrts.ob.ci.utils.XError {
		if ((getFlags() & 0x7f000000L) != 0x7f000000L)
			throw new vrts.ob.ci.utils.XError(vrts.ob.ci.utils.XError.CIERROR_OPERATION_NOT_SUPPORTED, false);
		addParentObject(id);
	}

	/**
	 * Works like addChildObject with the roles swapped: id joins this node's parent list, and this
	 * node's id joins the parent's child list.
	 */
	protected void addParentObject(vrts.ob.ci.lang.dom.VxObjID id) throws vrts.ob.ci.utils.XError {

		if(id == null) return;

		DBNode cobj = null;

		vrts.ob.ci.utils.Lock.lock();

		if(isParentInvalid()) {
			if(vrts.ob.ci.utils.Debug.debug)
				vrts.ob.ci.utils.Debug.write(this, "addParent() : Object has been deleted.");
			vrts.ob.ci.utils.Lock.unLock();
			throw new vrts.ob.ci.utils.XError(vrts.ob.ci.utils.XError.CIERROR_INVALID_OBJECT_REFERENCE, false);
		}

		// A parent already listed returns at once, with no mirror step and no event.
		if(m_parentIDList.contains(id)) {
			vrts.ob.ci.utils.Lock.unLock();
			return;
		}

		m_parentIDList.addElement(id);

		if(getParentContainer().existsObject(id)) {
			try {
				cobj = (DBNode) (((vrts.ob.ci.dom.Database) getParentContainer()).getObject(id));
			} catch(vrts.ob.ci.utils.XError xerr) {
				vrts.ob.ci.utils.Lock.unLock();
				return;
			}
		}

		if(cobj != null) {
			Vector cIDList = cobj.getChildIdList();
			if(!cIDList.contains(getId())) {
				cIDList.addElement(getId());

				// This node is client only and the parent is not, so the parent remembers this
				// node as a client-only child.
				if((cobj.getFlags() & 0x7f000000L) != 0x7f000000L &&
				(getFlags() & 0x7f000000L) == 0x7f000000L) {
					if(vrts.ob.ci.utils.Debug.debug)
						vrts.ob.ci.utils.Debug.write(this, "Maintaining client only child in server side parent.");
					cobj.addClientOnlyChild(getId());
				}

				// The parent is client only and this node is not, so this node remembers it as a
				// client-only parent.
				if((getFlags() & 0x7f000000L) != 0x7f000000L &&
				(cobj.getFlags() & 0x7f000000L) == 0x7f000000L) {
					if(vrts.ob.ci.utils.Debug.debug)
						vrts.ob.ci.utils.Debug.write(this, "Maintaining client only parent in server side child.");
					addClientOnlyParent(id);
				}
			}
		}

		vrts.ob.ci.utils.Lock.unLock();

		// Only client-only nodes send the relation.parent event, carrying the parent id.
		if((getFlags() & 0x7f000000L) == 0x7f000000L) {
			if(vrts.ob.ci.utils.Debug.debug)
				vrts.ob.ci.utils.Debug.write(this, "Sending notifications for client only object.");

			Vector cmvalue = new Vector(1);
			cmvalue.addElement(id);
			vrts.ob.ci.dom.Database dbb = (vrts.ob.ci.dom.Database) getParentContainer();
			try {
				String topic = "event.vrts.dom.object.*.relation.parent";
				dbb.notifyToClients(topic, this, cmvalue);
			} catch (Exception e) {
				if (vrts.ob.ci.utils.Debug.debug)
					vrts.ob.ci.utils.Debug.write(this, "Exception while notifying to the client:" +
				"event.vrts.dom.object.*.relation.parent" + e);
				if (vrts.ob.ci.utils.Debug.debug)
					vrts.ob.ci.utils.Debug.write(this, e);
			}
		}
	}

	/**
	 * Like addChildEx: no flag guard, a duplicate still goes on to the mirror step, and the event
	 * is sent whatever the flags are. Here a getObject failure is also logged before returning.
	 */
	public void addParentEx(vrts.ob.ci.lang.dom.VxObjID id) throws vrts.ob.ci.utils.XError {

		if(id == null) return;

		DBNode cobj = null;

		vrts.ob.ci.utils.Lock.lock();

		if(isParentInvalid()) {
			if(vrts.ob.ci.utils.Debug.debug)
				vrts.ob.ci.utils.Debug.write(this, "addParent() : Object has been deleted.");
			vrts.ob.ci.utils.Lock.unLock();
			throw new vrts.ob.ci.utils.XError(vrts.ob.ci.utils.XError.CIERROR_INVALID_OBJECT_REFERENCE, false);
		}

		if(!m_parentIDList.contains(id))
			m_parentIDList.addElement(id);

		if(getParentContainer().existsObject(id)) {
			try {
				cobj = (DBNode) (((vrts.ob.ci.dom.Database) getParentContainer()).getObject(id));
			} catch(vrts.ob.ci.utils.XError xerr) {
				if (vrts.ob.ci.utils.Debug.debug)
					vrts.ob.ci.utils.Debug.write(this, xerr);
				vrts.ob.ci.utils.Lock.unLock();
				return;
			}
		}

		if(cobj != null) {
			Vector cIDList = cobj.getChildIdList();
			if(!cIDList.contains(getId())) {
				cIDList.addElement(getId());

				if((cobj.getFlags() & 0x7f000000L) != 0x7f000000L &&
				(getFlags() & 0x7f000000L) == 0x7f000000L) {
					if(vrts.ob.ci.utils.Debug.debug)
						vrts.ob.ci.utils.Debug.write(this, "Maintaining client only child in server side parent.");
					cobj.addClientOnlyChild(getId());
				}

				if((getFlags() & 0x7f000000L) != 0x7f000000L &&
				(cobj.getFlags() & 0x7f000000L) == 0x7f000000L) {
					if(vrts.ob.ci.utils.Debug.debug)
						vrts.ob.ci.utils.Debug.write(this, "Maintaining client only parent in server side child.");
					addClientOnlyParent(id);
				}
			}
		}

		vrts.ob.ci.utils.Lock.unLock();

		Vector cmvalue = new Vector(1);
		cmvalue.addElement(id);
		vrts.ob.ci.dom.Database dbb = (vrts.ob.ci.dom.Database) getParentContainer();
		try {
			String topic = "event.vrts.dom.object.*.relation.parent";
			dbb.notifyToClients(topic, this, cmvalue);
		} catch (Exception e) {
			if (vrts.ob.ci.utils.Debug.debug)
				vrts.ob.ci.utils.Debug.write(this, "Exception while notifying to the client:" +
				"event.vrts.dom.object.*.relation.parent" + e);
		}
	}

	/**
	 * Only nodes with the full 0x7f000000 flags may drop parents through this entry.
	 */
	public void removeParent(vrts.ob.ci.lang.dom.VxObjID id) throws vrts.ob.ci.utils.XError {
		if ((getFlags() & 0x7f000000L) != 0x7f000000L)
			throw new vrts.ob.ci.utils.XError(vrts.ob.ci.utils.XError.CIERROR_OPERATION_NOT_SUPPORTED, false);
		removeParentObject(id);
	}

	/**
	 * This node's id leaves the parent's child list, and any crossing link leaves the client-only
	 * lists on the matching side. breakParentRelationship relies on this method shrinking
	 * m_parentIDList on each call.
	 */
	protected void removeParentObject(vrts.ob.ci.lang.dom.VxObjID id) throws vrts.ob.ci.utils.XError {

		if(id == null) return;

		DBNode cobj = null;

		vrts.ob.ci.utils.Lock.lock();

		if(isParentInvalid()) {
			if(vrts.ob.ci.utils.Debug.debug)
				vrts.ob.ci.utils.Debug.write(this, "removeParent() : Object has been deleted.");
			vrts.ob.ci.utils.Lock.unLock();
			throw new vrts.ob.ci.utils.XError(vrts.ob.ci.utils.XError.CIERROR_INVALID_OBJECT_REFERENCE, false);
		}

		if(vrts.ob.ci.utils.Debug.debug)
			vrts.ob.ci.utils.Debug.write(this, "Removing parent id: " + id);
		m_parentIDList.removeElement(id);

		if(getParentContainer().existsObject(id)) {
			try {
				cobj = (DBNode) (((vrts.ob.ci.dom.Database) getParentContainer()).getObject(id));
			} catch(vrts.ob.ci.utils.XError xerr) {
				vrts.ob.ci.utils.Lock.unLock();
				return;
			}
		}

		if(cobj != null) {
			Vector cIDList = cobj.getChildIdList();
			cIDList.removeElement(getId());

			if((cobj.getFlags() & 0x7f000000L) != 0x7f000000L &&
			(getFlags() & 0x7f000000L) == 0x7f000000L) {
				if(vrts.ob.ci.utils.Debug.debug)
					vrts.ob.ci.utils.Debug.write(this, "Removing client only child from server side parent.");
				cobj.removeClientOnlyChild(getId());
			}

			if((getFlags() & 0x7f000000L) != 0x7f000000L &&
			(cobj.getFlags() & 0x7f000000L) == 0x7f000000L) {
				if(vrts.ob.ci.utils.Debug.debug)
					vrts.ob.ci.utils.Debug.write(this, "Removing client only parent from server side child.");
				removeClientOnlyParent(id);
			}
		}

		vrts.ob.ci.utils.Lock.unLock();

		// The relation.parent event is sent only for client-only nodes.
		if((getFlags() & 0x7f000000L) == 0x7f000000L) {
			if(vrts.ob.ci.utils.Debug.debug)
				vrts.ob.ci.utils.Debug.write(this, "Sending notifications for client only object.");

			Vector cmvalue = new Vector(1);
			cmvalue.addElement(id);
			vrts.ob.ci.dom.Database dbb = (vrts.ob.ci.dom.Database) getParentContainer();
			try {
				String topic = "event.vrts.dom.object.*.relation.parent";
				dbb.notifyToClients(topic, this, cmvalue);
			} catch (Exception e) {
				if (vrts.ob.ci.utils.Debug.debug)
					vrts.ob.ci.utils.Debug.write(this, "Exception while notifying to the client:" +
				"event.vrts.dom.object.*.relation.parent" + e);
			}
		}
	}

	/**
	 * Same steps as removeParentObject, but it has no flag guard and sends the event whatever the
	 * flags are.
	 */
	public void removeParentEx(vrts.ob.ci.lang.dom.VxObjID id) throws vrts.ob.ci.utils.XError {

		if(id == null) return;

		DBNode cobj = null;

		vrts.ob.ci.utils.Lock.lock();

		if(isParentInvalid()) {
			if(vrts.ob.ci.utils.Debug.debug)
				vrts.ob.ci.utils.Debug.write(this, "removeParent() : Object has been deleted.");
			vrts.ob.ci.utils.Lock.unLock();
			throw new vrts.ob.ci.utils.XError(vrts.ob.ci.utils.XError.CIERROR_INVALID_OBJECT_REFERENCE, false);
		}

		if(vrts.ob.ci.utils.Debug.debug)
			vrts.ob.ci.utils.Debug.write(this, "Removing parent id: " + id);
		m_parentIDList.removeElement(id);

		if(getParentContainer().existsObject(id)) {
			try {
				cobj = (DBNode) (((vrts.ob.ci.dom.Database) getParentContainer()).getObject(id));
			} catch(vrts.ob.ci.utils.XError xerr) {
				vrts.ob.ci.utils.Lock.unLock();
				return;
			}
		}

		if(cobj != null) {
			Vector cIDList = cobj.getChildIdList();
			cIDList.removeElement(getId());

			if((cobj.getFlags() & 0x7f000000L) != 0x7f000000L &&
			(getFlags() & 0x7f000000L) == 0x7f000000L) {
				if(vrts.ob.ci.utils.Debug.debug)
					vrts.ob.ci.utils.Debug.write(this, "Removing client only child from server side parent.");
				cobj.removeClientOnlyChild(getId());
			}

			if((getFlags() & 0x7f000000L) != 0x7f000000L &&
			(cobj.getFlags() & 0x7f000000L) == 0x7f000000L) {
				if(vrts.ob.ci.utils.Debug.debug)
					vrts.ob.ci.utils.Debug.write(this, "Removing client only parent from server side child.");
				removeClientOnlyParent(id);
			}
		}

		vrts.ob.ci.utils.Lock.unLock();

		Vector cmvalue = new Vector(1);
		cmvalue.addElement(id);
		vrts.ob.ci.dom.Database dbb = (vrts.ob.ci.dom.Database) getParentContainer();
		try {
			String topic = "event.vrts.dom.object.*.relation.parent";
			dbb.notifyToClients(topic, this, cmvalue);
		} catch (Exception e) {
			if (vrts.ob.ci.utils.Debug.debug)
				vrts.ob.ci.utils.Debug.write(this, "Exception while notifying to the client:" +
			"event.vrts.dom.object.*.relation.parent" + e);
		}
	}


	/**
	 * The name VRTS_Object short-circuits to a clone of all parent ids, so the caller cannot alter
	 * this node's list. Any other name fetches the parent objects, keeps those whose type isA the
	 * requested one, and returns their ids. An empty result is null on both paths.
	 */
	public Vector getParents(String typeName) throws vrts.ob.ci.utils.XError {
		vrts.ob.ci.utils.Lock.lock();
		if(isParentInvalid()) {
			if(vrts.ob.ci.utils.Debug.debug)
				vrts.ob.ci.utils.Debug.write(this, "getParents() : Object has been deleted.");
			vrts.ob.ci.utils.Lock.unLock();
			throw new vrts.ob.ci.utils.XError(vrts.ob.ci.utils.XError.CIERROR_INVALID_OBJECT_REFERENCE, false);
		}
		Vector results = null;
		try {
			// A null typeName throws NullPointerException here. The generic catch below turns it
			// into CIERROR_PARENT_FETCH_FAILED.
			if (typeName.equals("VRTS_Object")) {
				Vector retObj = (Vector) getParentIdList().clone();
				if (retObj.size() == 0)
					retObj = null;
				vrts.ob.ci.utils.Lock.unLock();
				return retObj;
			}

			Vector parents = getParentObjects(typeName);
			// implementing here the way to get the parentIDList.

			if (parents == null || parents.size() == 0) {
				results = null;
			} else {
				results = new Vector(parents.size());
				int count = parents.size();
				for (int i = 0; i < count; i++)
					results.addElement(((vrts.ob.ci.dom.IData) parents.elementAt(i)).getId());
			}
		} catch (vrts.ob.ci.utils.XError e1) {
			// An XError from the fetch or the type check has typeName appended to its parameters,
			// so the error names the requested type.
			vrts.ob.ci.utils.Lock.unLock();
			e1.getErrorParameters().addElement(typeName);
			throw e1;
		} catch (Exception e) {
			// Other failures are wrapped as CIERROR_PARENT_FETCH_FAILED. The original exception is
			// kept as the base exception.
			vrts.ob.ci.utils.Lock.unLock();
			if (vrts.ob.ci.utils.Debug.debug)
				vrts.ob.ci.utils.Debug.write(this, e);
			Vector args = new Vector();
			args.addElement(typeName);
			vrts.ob.ci.utils.XError exc = new vrts.ob.ci.utils.XError(vrts.ob.ci.utils.XError.CIERROR_PARENT_FETCH_FAILED,
			args, false);
			exc.setBaseException(e);
			throw exc;
		}
		vrts.ob.ci.utils.Lock.unLock();
		return results;
	}

	/**
	 * Works like getParents(String) over the child list, and reports fetch failures as
	 * CIERROR_CHILDREN_FETCH_FAILED.
	 */
	public Vector getChildren(String typeName) throws vrts.ob.ci.utils.XError {
		vrts.ob.ci.utils.Lock.lock();
		if(isParentInvalid()) {
			if(vrts.ob.ci.utils.Debug.debug)
				vrts.ob.ci.utils.Debug.write(this, "getChildren() : Object has been deleted.");
			vrts.ob.ci.utils.Lock.unLock();
			throw new vrts.ob.ci.utils.XError(vrts.ob.ci.utils.XError.CIERROR_INVALID_OBJECT_REFERENCE, false);
		}
		Vector results = null;
		try {
			if (typeName.equals("VRTS_Object")) {
				Vector retObj = (Vector) getChildIdList().clone();
				if (retObj.size() == 0)
					retObj = null;
				vrts.ob.ci.utils.Lock.unLock();
				return retObj;
			}
			Vector children = getChildrenObjects(typeName);
			if (children == null || children.size() == 0) {
				results = null;
			} else {
				results = new Vector(children.size());
				int count = children.size();
				for (int i = 0; i < count; i++)
					results.addElement(((vrts.ob.ci.dom.IData) children.elementAt(i)).getId());
			}
		} catch (vrts.ob.ci.utils.XError e1) {
			vrts.ob.ci.utils.Lock.unLock();
			e1.getErrorParameters().addElement(typeName);
			throw e1;
		} catch (Exception e) {
			vrts.ob.ci.utils.Lock.unLock();
			if (vrts.ob.ci.utils.Debug.debug)
				vrts.ob.ci.utils.Debug.write(this, e);
			Vector args = new Vector();
			args.addElement(typeName);
			vrts.ob.ci.utils.XError exc = new vrts.ob.ci.utils.XError(vrts.ob.ci.utils.XError.CIERROR_CHILDREN_FETCH_FAILED,
			args, false);
			exc.setBaseException(e);
			throw exc;
		}
		vrts.ob.ci.utils.Lock.unLock();
		return results;
	}

	/**
	 * Fetches all parent objects in one getObjects call, then filters them by type. A null result
	 * from getObjects counts as a failure, not as no parents. An empty or null typeName, or a name
	 * with no TypeObject in the database, throws CIERROR_WRONG_OBJECTTYPE.
	 */
	protected Vector getParentObjects(String typeName) throws vrts.ob.ci.utils.XError {
		vrts.ob.ci.utils.Lock.lock();
		if (typeName == null || typeName.length() == 0) {
			vrts.ob.ci.utils.Lock.unLock();
			throw new vrts.ob.ci.utils.XError(vrts.ob.ci.utils.XError.CIERROR_WRONG_OBJECTTYPE, false);
		}
		Vector pIDList = getParentIdList();
		Vector tPList = new Vector();
		Enumeration enumer = null;
		Vector parents = null;
		try {
			parents = getParentContainer().getObjects(pIDList);
		} catch (vrts.ob.ci.utils.XError err) {
			vrts.ob.ci.utils.Lock.unLock();
			throw err;
		}
		if (parents == null) {
			vrts.ob.ci.utils.Lock.unLock();
			throw new vrts.ob.ci.utils.XError(vrts.ob.ci.utils.XError.CIERROR_PARENT_FETCH_FAILED, false);
		}
		// VRTS_Object returns the fetched objects unfiltered. Because this check comes after the
		// fetch, a failing fetch is still reported for that name.
		if (typeName.equals("VRTS_Object")) {
			vrts.ob.ci.utils.Lock.unLock();
			return parents;
		}

		enumer = parents.elements();
		vrts.ob.ci.dom.TypeObject tObj = ((vrts.ob.ci.dom.Database) getParentContainer()).getTypeObject(typeName);
		if (tObj == null) {
			vrts.ob.ci.utils.Lock.unLock();
			throw new vrts.ob.ci.utils.XError(vrts.ob.ci.utils.XError.CIERROR_WRONG_OBJECTTYPE, false);
		}
		for (; enumer.hasMoreElements();) {
			DBNode lObj = (DBNode) enumer.nextElement();
			vrts.ob.ci.dom.TypeObject ltObj = null;
			// An object whose own type has no TypeObject is skipped rather than failing the call.
			// An object is kept only when its type isA the requested one.
			ltObj = ((vrts.ob.ci.dom.Database) getParentContainer()).getTypeObject(lObj.getType());
			if (ltObj != null && ltObj.isA(tObj))
				tPList.addElement(lObj);
		}
		vrts.ob.ci.utils.Lock.unLock();
		return tPList;
	}

	/**
	 * Works like getParentObjects over the child list, with one extra step for group nodes.
	 */
	protected Vector getChildrenObjects(String typeName) throws vrts.ob.ci.utils.XError {
		vrts.ob.ci.utils.Lock.lock();
		if (typeName == null || typeName.length() == 0) {
			vrts.ob.ci.utils.Lock.unLock();
			throw new vrts.ob.ci.utils.XError(vrts.ob.ci.utils.XError.CIERROR_WRONG_OBJECTTYPE, false);
		}
		Vector cIDList = getChildIdList();
		Vector tPList = new Vector();
		Enumeration enumer = null;
		Vector childs = null;
		try {
			childs = getParentContainer().getObjects(cIDList);
		} catch (vrts.ob.ci.utils.XError err) {
			vrts.ob.ci.utils.Lock.unLock();
			throw err;
		}
		if (childs == null) {
			vrts.ob.ci.utils.Lock.unLock();
			throw new vrts.ob.ci.utils.XError(vrts.ob.ci.utils.XError.CIERROR_CHILDREN_FETCH_FAILED, false);
		}
		//if the present object is a group node then force the pre-fetching
		//of all contained types.
		if(isGroupNode()) {
			// This runs after the child fetch and before the type filter, for every typeName
			// including VRTS_Object. It marks each contained type name as pre-fetched in the
			// database.
			vrts.ob.ci.dom.Database parentDb = (vrts.ob.ci.dom.Database)getParentContainer();
            if (vrts.ob.ci.utils.Debug.debug) vrts.ob.ci.utils.Debug.write(this, "Setting pre-fetched flags for all contained types." );
			Vector containedTypes = getContainedTypes();
			if(containedTypes != null) {
				if(containedTypes.size() != 0) {
					int size = containedTypes.size();
					for(int i = 0; i < size; i++) {
						String temp = (String)containedTypes.elementAt(i);
						parentDb.setPreFetched(temp);
			            if (vrts.ob.ci.utils.Debug.debug) vrts.ob.ci.utils.Debug.write(this, "Set the pre-fetched flag for: " + temp);
					}//for
				}//if its not of zero size
			}//if its not null
            if (vrts.ob.ci.utils.Debug.debug) vrts.ob.ci.utils.Debug.write(this, "Set pre-fetched flags for all contained types." );
		}
		if (typeName.equals("VRTS_Object")) {
			vrts.ob.ci.utils.Lock.unLock();
			return childs;
		}
		enumer = childs.elements();
		vrts.ob.ci.dom.TypeObject tObj = ((vrts.ob.ci.dom.Database) getParentContainer()).getTypeObject(typeName);
		if (tObj == null) {
			vrts.ob.ci.utils.Lock.unLock();
			throw new vrts.ob.ci.utils.XError(vrts.ob.ci.utils.XError.CIERROR_WRONG_OBJECTTYPE, false);
		}
		for (; enumer.hasMoreElements();) {
			DBNode lObj = (DBNode) enumer.nextElement();
			vrts.ob.ci.dom.TypeObject ltObj = null;
			ltObj = ((vrts.ob.ci.dom.Database) getParentContainer()).getTypeObject(lObj.getType());
			if (ltObj != null && ltObj.isA(tObj))
				tPList.addElement(lObj);
		}
		vrts.ob.ci.utils.Lock.unLock();
		return tPList;
	}

	/**
	 * Unlike setProperty, this has no flag guard and sends no client event; it only runs the
	 * superclass delete under the lock.
	 */
	public void deleteProperty(String taken) {
		vrts.ob.ci.utils.Lock.lock();
		super.deleteProperty(taken);
		vrts.ob.ci.utils.Lock.unLock();
	}

	/**
	 * Swaps in the caller's vector wholesale, so remembered client-only parents are not added
	 * back. mergeParents is the variant that keeps them.
	 */
	public void replaceParents(Vector newParents) {
		vrts.ob.ci.utils.Lock.lock();
		m_parentIDList = newParents;
		vrts.ob.ci.utils.Lock.unLock();
	}

	/**
	 * Clears the current list first, then copies moreParents and appends the remembered
	 * client-only parents. For example, a current list [A,B], moreParents [C] and client-only [X]
	 * give [C,X]. An error such as a null moreParents is swallowed and leaves the list already
	 * cleared.
	 */
	public void mergeParents(Vector moreParents) {
		vrts.ob.ci.utils.Lock.lock();
		try {
			m_parentIDList.clear();
			m_parentIDList.addAll(moreParents);
			if(m_clientOnlyParents != null && m_clientOnlyParents.size() != 0)
				m_parentIDList.addAll(m_clientOnlyParents);
		} catch (Exception e) { }
		vrts.ob.ci.utils.Lock.unLock();
	}

	/**
	 * The caller's vector becomes the list, dropping remembered client-only children.
	 */
	public void replaceChildren(Vector newChildren) {
		vrts.ob.ci.utils.Lock.lock();
		m_childIDList = newChildren;
		vrts.ob.ci.utils.Lock.unLock();
	}

	/**
	 * Same steps as mergeParents: the list is rebuilt from moreChildren plus the remembered
	 * client-only children, in that order.
	 */
	public void mergeChildren(Vector moreChildren) {
		vrts.ob.ci.utils.Lock.lock();
		try {
			m_childIDList.clear();
			m_childIDList.addAll(moreChildren);
			if(m_clientOnlyChildren != null && m_clientOnlyChildren.size() != 0)
				m_childIDList.addAll(m_clientOnlyChildren);
		} catch (Exception e) { }
		vrts.ob.ci.utils.Lock.unLock();
	}

	/**
	 * Only runs the superclass update under the lock; no client event is sent.
	 */
	public void setInterfaces(Vector ifs) {
		vrts.ob.ci.utils.Lock.lock();
		super.setInterfaces(ifs);
		vrts.ob.ci.utils.Lock.unLock();
	}

	/**
	 * Copies another node's state into this one: container, type, flags, relations, contained
	 * types, interfaces and properties. The relations go through mergeChildren and mergeParents,
	 * so this node's client-only links survive. The incoming node is first given this node's
	 * container. Any failure, including a ClassCastException when object is not a DBNode, is
	 * logged and swallowed, and steps done before it stay applied.
	 */
	public void merge(vrts.ob.ci.dom.CIObject object) {
		try {
			if(object == null) return;
			//cast it to DBNode
			DBNode node = (DBNode) object;
			node.setParentContainer(getParentContainer());
			setType(node.getType());
			setFlags(node.getFlags());
			mergeChildren(node.m_childIDList);
			mergeParents(node.m_parentIDList);
			Vector cTypes = node.getContainedTypes();
			if(cTypes != null) mergeContainedTypes(cTypes);
			Vector interfaces = node.getInterfaces();
			mergeInterfaces(interfaces);
			getProperties().merge(node.getProperties());
			if(vrts.ob.ci.utils.Debug.debug)
				vrts.ob.ci.utils.Debug.write(this, "Merging of given DBNode" +
				" in this DBNode done.");
		} catch (Throwable t) {
			if(vrts.ob.ci.utils.Debug.debug)
				vrts.ob.ci.utils.Debug.write(this, "Merging of given DBNode" +
				" in this DBNode failed." + t);
			if(vrts.ob.ci.utils.Debug.debug)
				vrts.ob.ci.utils.Debug.write(this, t);
		}
	}

	/**
	 * Asks the database holding this node whether it has been invalidated; the relation methods
	 * use this as their deleted-object check. A node with no container throws NullPointerException
	 * here.
	 */
	public boolean isParentInvalid() {
		vrts.ob.ci.dom.Database db = (vrts.ob.ci.dom.Database)getParentContainer();
		return db.isInValid();
	}

	/**
	 * Created on first use. There is no duplicate check, but the callers reach it only after the
	 * id was newly added to the main list.
	 */
	private void addClientOnlyParent(vrts.ob.ci.lang.dom.VxObjID id) {
		if(m_clientOnlyParents == null)
			m_clientOnlyParents = new Vector();
		m_clientOnlyParents.addElement(id);
	}

	/**
	 * Created on first use. Like addClientOnlyParent, it is reached only right after a new link is
	 * made.
	 */
	private void addClientOnlyChild(vrts.ob.ci.lang.dom.VxObjID id) {
		if(m_clientOnlyChildren == null)
			m_clientOnlyChildren = new Vector();
		m_clientOnlyChildren.addElement(id);
	}

	/**
	 * Does nothing if no client-only parent was ever recorded.
	 */
	private void removeClientOnlyParent(vrts.ob.ci.lang.dom.VxObjID id) {
		if(m_clientOnlyParents != null)
			m_clientOnlyParents.removeElement(id);
	}

	private void removeClientOnlyChild(vrts.ob.ci.lang.dom.VxObjID id) {
		if(m_clientOnlyChildren != null)
			m_clientOnlyChildren.removeElement(id);
	}

	/**
	 * Reads back the keys that marshall writes. ObjectId, ObjectType, Flags, CreatorId, ChildList,
	 * ParentList, InterfaceList and Data must all be present; a missing one causes a
	 * NullPointerException that becomes DataMarshallException. ContainedTypes alone is optional.
	 * Fields set before a failure keep their new values.
	 */
	public void unmarshall(vrts.ob.ci.dom.PropertySet set) throws
	vrts.ob.ci.io.DataMarshallException {
		int i;
		try {
			 vrts.ob.ci.dom.Property prop = null;
			vrts.ob.ci.lang.dom.VxObjID id = null;

			prop = set.getProperty("ObjectId");
			id = (vrts.ob.ci.lang.dom.VxObjID) prop.getValue();
			setID(id);
						if(vrts.ob.ci.utils.Debug.debug)
	vrts.ob.ci.utils.Debug.write(this, "Object Id: " + id);

			prop = set.getProperty("ObjectType");
			vrts.ob.ci.lang.dom.SimpleString simpleString =
			(vrts.ob.ci.lang.dom.SimpleString)prop.getValue();
			setType(simpleString.toString());
						if(vrts.ob.ci.utils.Debug.debug)
	vrts.ob.ci.utils.Debug.write(this, "Object Type: " + simpleString);

			prop = set.getProperty("Flags");
			vrts.ob.ci.lang.dom.Uint32 uint32 = (vrts.ob.ci.lang.dom.Uint32)
			prop.getValue();
			setFlags(uint32);
						if(vrts.ob.ci.utils.Debug.debug)
	vrts.ob.ci.utils.Debug.write(this, "Object flags: " + uint32);

			prop = set.getProperty("CreatorId");
			m_creatorProviderID = (vrts.ob.ci.lang.dom.VxObjID) prop.getValue();
			if(vrts.ob.ci.utils.Debug.debug)
				vrts.ob.ci.utils.Debug.write(this, "Creator provider id: " + m_creatorProviderID);

			prop = set.getProperty("ChildList");
			m_childIDList = (Vector) prop.getValue();
			if(vrts.ob.ci.utils.Debug.debug)
				vrts.ob.ci.utils.Debug.write(this, "Child Id List: " + m_childIDList);

			prop = set.getProperty("ParentList");
			m_parentIDList = (Vector) prop.getValue();
			if(vrts.ob.ci.utils.Debug.debug)
				vrts.ob.ci.utils.Debug.write(this, "Parent Id List: " + m_parentIDList);

			prop = set.getProperty("ContainedTypes");
			if (prop != null) {
				Vector cTypes = (Vector)prop.getValue();
				if(vrts.ob.ci.utils.Debug.debug)
					vrts.ob.ci.utils.Debug.write(this, "Contained Types: " + cTypes);
				setContainedTypes(cTypes);
			}

			prop = set.getProperty("InterfaceList");

			Vector interfaceNames = (Vector) prop.getValue();

						if(vrts.ob.ci.utils.Debug.debug)
	vrts.ob.ci.utils.Debug.write(this, "Interfaces: " + interfaceNames);

			// Each interface entry is a nested PropertySet, unmarshalled into a new
			// ProviderInterface. replaceInterfaces then swaps in the whole list at once.
			Vector interfaces = new Vector();
			for (i = 0; i < interfaceNames.size(); i++) {
				vrts.ob.ci.dom.PropertySet interfaceSet =
				(vrts.ob.ci.dom.PropertySet)interfaceNames.get(i);
				vrts.ob.ci.dom.ProviderInterface pi = new vrts.ob.ci.dom.ProviderInterface();
				pi.unmarshall(interfaceSet);
				interfaces.addElement(pi);
			}

			replaceInterfaces(interfaces);

			// Data holds the node's own properties as a nested set, which replaces the current
			// properties rather than merging with them.
			prop = set.getProperty("Data");
			vrts.ob.ci.dom.PropertySet cps =
			(vrts.ob.ci.dom.PropertySet)prop.getValue();

			replaceProperties(cps);

		}
		catch (Exception ex) {
			 if (vrts.ob.ci.utils.Debug.debug) vrts.ob.ci.utils.Debug.write(this, ex);
			throw new vrts.ob.ci.io.DataMarshallException("Exception while un-marshall of DBNode.");
		}
	}

	/**
	 * Writes the node as named properties that unmarshall reads back under the same keys. Any
	 * exception becomes DataMarshallException, and set may already hold the entries written before
	 * the failure.
	 */
	public void marshall(vrts.ob.ci.dom.PropertySet set) throws
	vrts.ob.ci.io.DataMarshallException {

		try {

			//Marshall object Id as 'ObjectId'
			set.insert(new vrts.ob.ci.dom.Property(11,
			0, "ObjectId", getId()));

			//Marshall object type as 'ObjectType'.
			set.insert(new vrts.ob.ci.dom.Property(6,
			0, "ObjectType",
			new SimpleString(getType())));

			//Marshall object flags as 'Flags'.
			set.insert(new vrts.ob.ci.dom.Property(3,
			0, "Flags",
			new Uint32(getFlags())));

			set.insert(new vrts.ob.ci.dom.Property(11,
			0, "CreatorId",
			m_creatorProviderID));

			set.insert(new vrts.ob.ci.dom.Property(11,
			0, "ChildList",
			m_childIDList));

			set.insert(new vrts.ob.ci.dom.Property(11,
			0, "ParentList",
			m_parentIDList));

			// ContainedTypes is written only when the node has them, with each name wrapped in a
			// SimpleString.
			if (getContainedTypes() != null) {

				Vector cTypes = getContainedTypes();
				Vector tempTypes = new Vector();
				for(int i = 0; i < cTypes.size(); i++) {
					String tmpType = (String)cTypes.elementAt(i);
					tempTypes.add(new SimpleString(tmpType));
				}
				set.insert(new vrts.ob.ci.dom.Property(6,
				0, "ContainedTypes",
				tempTypes));
			}
			// Each interface is marshalled into its own nested PropertySet, matching the per-entry
			// unmarshall.
			Vector interfaces = getInterfaces();

			Vector if_marshall = new Vector();
			for (int j = 0; j < interfaces.size(); j++) {
				vrts.ob.ci.dom.ProviderInterface pif =
				(vrts.ob.ci.dom.ProviderInterface)(interfaces.get(j));
				vrts.ob.ci.dom.PropertySet pSet =
				new vrts.ob.ci.dom.PropertySet();
				pif.marshall(pSet);
				if_marshall.addElement(pSet);
			}
			set.insert(new vrts.ob.ci.dom.Property(10,
			0, "InterfaceList",
			if_marshall));

			set.insert(new vrts.ob.ci.dom.Property(10,
			0, "Data",
			getProperties()));

		} catch(Exception e) {

			if (vrts.ob.ci.utils.Debug.debug) vrts.ob.ci.utils.Debug.write(this, e);
			throw new vrts.ob.ci.io.DataMarshallException("Failed to marshall DBNode object.");

		}

	}

	/**
	 * Reads one property set and hands it to unmarshall. Read failures and unmarshall failures
	 * both reach the caller as DataMarshallException.
	 */
	public void fromInputStream(vrts.ob.ci.io.DOMInputStream istream) throws
	vrts.ob.ci.io.DataMarshallException {
		vrts.ob.ci.dom.PropertySet set = null;
		try {
			set = istream.readPropertySet();
		} catch (Exception ex1) {
			if (vrts.ob.ci.utils.Debug.debug) vrts.ob.ci.utils.Debug.write(this, ex1);

			throw new vrts.ob.ci.io.DataMarshallException("Failed to read property set for DBNode.");
		}
		unmarshall(set);
	}

	/**
	 * The set is built in full before writing, so a marshall failure writes nothing to the stream.
	 */
	public void toOutputStream(vrts.ob.ci.io.DOMOutputStream ostream) throws
	vrts.ob.ci.io.DataMarshallException {
		vrts.ob.ci.dom.PropertySet propSet = new vrts.ob.ci.dom.PropertySet();
		marshall(propSet);
		try {
			ostream.writePropertySet(propSet);
		} catch (Exception ex1) {
			if (vrts.ob.ci.utils.Debug.debug) vrts.ob.ci.utils.Debug.write(this, ex1);

			throw new vrts.ob.ci.io.DataMarshallException("Failed to write property set for DBNode.");
		}
	}

	/**
	 * Returns the same constant as getMessageType.
	 */
	public int getDOMObjectType() {
		return 0x000003f3;
	}

	public int getMessageType() {
		return 0x000003f3;
	}

	/**
	 * Ids of parent objects. When a parent is fetchable from the database, its child list holds
	 * this node's id in return.
	 */
	private Vector m_parentIDList;
	/**
	 * Ids of child objects, mirrored by the parent lists of those children.
	 */
	private Vector m_childIDList;
	private vrts.ob.ci.lang.dom.VxObjID m_creatorProviderID;
	/**
	 * A cache filled by the constructor or by the first successful getCreatorProvider lookup.
	 */
	private vrts.ob.ci.dom.Provider m_creatorProvider;
	/**
	 * Null until the first crossing link. It holds parent ids that mergeParents appends after
	 * rebuilding the main list.
	 */
	private Vector m_clientOnlyParents;
	/**
	 * Null until the first crossing link. It holds child ids that mergeChildren appends after
	 * rebuilding the main list.
	 */
	private Vector m_clientOnlyChildren;
}
