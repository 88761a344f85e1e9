// Stand-in for the storage host's management agent: a property set the agent fills for the wire.
package vrts.ob.agent;

import java.util.Vector;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;

/**
 * A PropertySet that takes values of any wire type, including the object (12), provider (13) and
 * type (15) records that the agent only ever holds as nested property sets, and that never takes
 * the client's process-wide lock (the agent may share a JVM with a client).
 */
class WireSet extends PropertySet {

    /** Puts (or replaces) one property; a Vector value is written as an array of the type. */
    WireSet put(String key, int type, Object value) {
        m_properties.put(key, new Property(type, 0L, key, value));
        return this;
    }

    /** Puts an existing property under its own key. */
    WireSet put(Property p) {
        m_properties.put(p.getKey(), p);
        return this;
    }

    Property get(String key) {
        return (Property) m_properties.get(key);
    }

    Object value(String key) {
        Property p = get(key);
        return p == null ? null : p.getValue();
    }

    void removeKey(String key) {
        m_properties.remove(key);
    }

    /** The properties, without taking the client lock. */
    Vector all() {
        return new Vector(m_properties.values());
    }
}
