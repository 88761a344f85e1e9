/*
 * Links an interface GUID to the VxObjID of its provider, and copies both to and from a
 * PropertySet under the keys "Interface" and "Provider".
 */
package vrts.ob.ci.dom;

import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;

// equality and hashing are based on the interface id only
public class ProviderInterface {
    private VxObjID m_providerId;
    private GUID m_interfaceId;

    public ProviderInterface(GUID interfaceId, VxObjID providerId) {
	m_providerId = providerId;
	m_interfaceId = interfaceId;
    }

    /**
     * Both ids start as new objects rather than null, so toString and hashCode work before
     * unmarshall fills them.
     */
    public ProviderInterface() {
	m_providerId = new VxObjID();
	m_interfaceId = new GUID();
    }

    public VxObjID getProviderId() {
	return m_providerId;
    }

    protected void setProviderId(VxObjID id) {
	m_providerId = id;
    }

    public GUID getInterfaceId() {
	return m_interfaceId;
    }

    protected void setInterfaceId(GUID id) {
	m_interfaceId = id;
    }

    public boolean equals(Object obj) {
	if (obj == null) {
	    return false;
	}

	if (obj == this) {
	    return true;
	}

	if (obj instanceof ProviderInterface) {
	    ProviderInterface pi = (ProviderInterface) obj;

	    if (pi.getInterfaceId().equals(m_interfaceId)) {
		return true;
	    }
	}

	return false;
    }

    /**
     * Hashes the same field that equals compares, so two instances with one interface id but
     * different providers hash alike.
     */
    public int hashCode() {
	return m_interfaceId.hashCode();
    }

	public void unmarshall(PropertySet ps) throws Exception {
		// The property values must already be a GUID and a VxObjID, or the casts throw; the
		// interface id is assigned before the provider cast can fail.
		m_interfaceId = (GUID) ps.getProperty("Interface").getValue();

		if (Debug.debug) {
			Debug.write(this, "Interface Id: " + m_interfaceId);
		}

		m_providerId = (VxObjID) ps.getProperty("Provider").getValue();

		if (Debug.debug) {
			Debug.write(this, "Provider Id: " + m_providerId);
		}
	}

	public void marshall(PropertySet ps) throws Exception {
		try {
			// Codes 9 and 11 are the GUID and VxObjID codes that PropertyTypeFactory uses to write
			// these values.
			ps.insert( new Property( 9, 0L, "Interface", m_interfaceId) );
			ps.insert( new Property( 11, 0L, "Provider", m_providerId) );
		} catch (XError e) {
			if (Debug.debug) {
				Debug.write(this, e);
			}

			// Only XError is caught and replaced by a plain Exception; the original is logged only
			// in debug mode.
			throw new Exception("Failed to marshall provider interface object.");
		}
	}

    public String toString() {
		// Gives the interface id and the provider id joined by a colon.
		return m_interfaceId.toString() + ":"	+ m_providerId.toString();
	}
}
