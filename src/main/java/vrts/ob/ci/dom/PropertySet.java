package vrts.ob.ci.dom;

import java.io.ByteArrayOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import vrts.ob.ci.io.DOMInputStream;
import vrts.ob.ci.io.DOMOutputStream;
import vrts.ob.ci.io.DOMSerializable;
import vrts.ob.ci.io.DOMStreamFactory;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.Lock;
import vrts.ob.ci.utils.XError;

/**
 * This class represents a set of properties on the wire. It consists of 
 * a set of <key,value> pairs of objects. The value of the object with it
 * type specified. It also has methods to do marshalling and un-marshalling
 * of the set of properties.
 */

public class PropertySet implements DOMSerializable, Cloneable {

    /**
     * Returns true if a property with the same key is already in the set.
     */
    protected boolean isDuplicate(Property prop) {
        // prop's key must be non-null: Hashtable lookups with a null key throw
        // NullPointerException.
        return m_properties.containsKey(prop.getKey());        
    }
    
    /**
     * Reports true when the key is absent or the stored type differs. If the type and an equal
     * value are already stored, update keeps the old Property, and with it the old flags.
     */
    protected boolean isChanged(Property prop)
    {
        Property prop1 = (Property)m_properties.get(prop.getKey());
        
        if(prop1 != null 
                && 
          prop1.getPropertyType() == prop.getPropertyType())
        {
          return !prop1.getValue().equals(prop.getValue());
        }
        
        return true;
    }

    /**
     * Retrieve all the property names <key>
     */

    public Vector getPropertyNames() {
        // Returns a new Vector built from the table. Later changes to the set do not show in it.
        Lock.lock();
        // Get the Keys from the Hash Table
        Enumeration propKeys = m_properties.keys();

        // Vector to store the Property Names
        Vector propNames = new Vector();

        // Add the property Names to the Vector One by One
        while (propKeys.hasMoreElements()) {

            // Add the Property Name to the Vector.
            propNames.addElement(propKeys.nextElement());
        }
        Lock.unLock();
        return propNames;
    }
    
    /**
     * Retrieve all the properties
     */

    public Vector getProperties() {
        Lock.lock();
        // Get the Properties from the Hash Table
        Enumeration prop = m_properties.elements();

        // Vector to store the Properties
        Vector properties = new Vector();

        // Add the Properties to the Vector One by One
        while (prop.hasMoreElements()) {
            // Add the Property to the Vector.
            properties.addElement(prop.nextElement());
        }
        Lock.unLock();
        return properties;
    }

    /**
     * Constructor for PropertySet.
     */

    public PropertySet() {
        m_properties = new Hashtable(DEFAULT_PROPERTY_COUNT);
    }

    /**
     * This removes all the properties from the set.
     */

    public void clear() {
        Lock.lock();
        m_properties.clear();
        Lock.unLock();
    }

    /**
     * This removes the property from the set.
     * 
     * @param key
     */

    public void remove(String key) {
        Lock.lock();
        if (key == null) {
            Lock.unLock();
            return;
        }
        if (m_properties.containsKey(key)) {
            m_properties.remove(key);
        }
        Lock.unLock();
    }

    /**
     * This replaces the property in the set.
     * 
     * @param prop
     */

    public void update(Property prop) throws XError {
        // Every exit path below calls Lock.unLock once for this call's Lock.lock, including each
        // early return and throw. Any new exit needs the same pairing.
        Lock.lock();
        if (prop == null) {
            Lock.unLock();
            return;
        }
        // An empty key or null value is rejected with an error here. The key/value overloads
        // instead return silently on a null key or value.
        if ((prop.getKey().length() == 0) || (prop.getValue() == null)) {
            Lock.unLock();
            throw new XError(XError.CIERROR_INVALID_PROPERTY, false);
        }
        if (prop.isValid() == false) {
            Lock.unLock();
            Vector vect = new Vector(1);
            vect.addElement(prop.getKey());
           throw new XError(XError.CIERROR_PROPERTY_TYPE_MISMATCH, vect, false);
        }

        // An absent key counts as changed, so update also adds new keys.
        if (isChanged(prop))
            m_properties.put(prop.getKey(), prop);
        Lock.unLock();
    }

    public void insert(Property prop) throws XError {
        Lock.lock();
        if (prop == null) {
            Lock.unLock();
            return;
        }
        if ((prop.getKey().length() == 0) || (prop.getValue() == null)) {
            Lock.unLock();
            throw new XError(XError.CIERROR_INVALID_PROPERTY, false);
        }

        if (prop.isValid() == false) {
            Lock.unLock();
            Vector vect = new Vector(1);
            vect.addElement(prop.getKey());
            throw new XError(XError.CIERROR_PROPERTY_TYPE_MISMATCH, vect, false); 
        }
        // An existing key is an error here; the stored Property is left unchanged.
        if (isDuplicate(prop)) {
            Lock.unLock();
            Vector vect = new Vector(1);
            vect.addElement(prop.getKey());
            throw new XError(XError.CIERROR_DUPLICATE_PROPERTY_KEY, vect, false);
        }

        m_properties.put(prop.getKey(), prop);
        Lock.unLock();
    }

    /**
     * This put a key value pair into the set.
     * 
     * @param key
     * @param value
     */

    public void insert(String key, Object value, long flags) throws XError {

        // The nested insert(prop) takes the lock a second time. When it throws, it has already
        // released its own hold, and the catch releases this one, so the count stays balanced.
        Lock.lock();
        // Avoid Null Values
        if (key == null || value == null) {
            Lock.unLock();
            return;
        }
        // Find the Property Type
        int propType = Property.findType(value);
        if (propType == -1) {
            Lock.unLock();
            // Unidentified Type - Thats bad as we dont know how to marshal it.
            Vector vect = new Vector(1);
            vect.addElement(key);
            throw new XError(XError.CIERROR_PROPERTY_VALUE_INVALID, vect, false);
        }
        // If the value is a basic type then set it directly as property
        // else this is of type vector
        Property prop = new Property(propType, flags, key, value);
        try {
            insert(prop);
        } catch (XError err) {
            Lock.unLock();
            throw err;
        }
        Lock.unLock();
    }


    public void update(String key, Object value, long flags) throws XError {

        Lock.lock();
        // Avoid Null Values
        if (key == null || value == null) {
            Lock.unLock();
            return;
        }
        // Find the Property Type
        int propType = Property.findType(value);
        if (propType == -1) {
            Lock.unLock();
            // Unidentified Type - Thats bad as we dont know how to marshal it.
            Vector vect = new Vector(1);
            vect.addElement(key);
            throw new XError(XError.CIERROR_PROPERTY_VALUE_INVALID, vect, false);
        }
        // If the value is a basic type then set it directly as property
        // else this is of type vector
        Property prop = new Property(propType, flags, key, value);

        try {
            update(prop);
        } catch (XError err) {
            Lock.unLock();
            throw err;
        }
        Lock.unLock();
    }

    
    /**
     * This put or replaces the Property in the set
     * 
     * @param key
     * @param value
     */

    public void merge(String key, Object value, long flags) throws XError {

        Lock.lock();
        // Avoid Null Values
        if (key == null || value == null) {
            Lock.unLock();
            return;
        }
        // Find the Property Type
        int propType = Property.findType(value);
        if (propType == -1) {
            Lock.unLock();
            // Unidentified Type - Thats bad as we dont know how to marshal it.
            Vector vect = new Vector(1);
            vect.addElement(key);
            throw new XError(XError.CIERROR_PROPERTY_VALUE_INVALID, vect, false);
        }
        // If the value is a basic type then set it directly as property
        // else this is of type vector
        Property prop = new Property(propType, flags, key, value);
        try {
            merge(prop);
        } catch (XError err) {
            Lock.unLock();
            throw err;
        }
        Lock.unLock();
    }

    /**
     * This put or replaces the Property in the set
     * 
     * @param prop
     */

    public void merge(Property prop) throws XError {

        Lock.lock();
        // Avoid Null Properties
        if (prop == null) {
            Lock.unLock();
            return;
        }
        try {
            // Because update also adds absent keys, both branches store the Property. The branch
            // decides only which check applies: update's change test or insert's duplicate error.
            if (isDuplicate(prop))
                update(prop);
            else
                insert(prop);
        } catch (XError err) {
            Lock.unLock();
            throw err;
        }
        Lock.unLock();
    }

    /**
     * This gets a property associated with the key.
     * 
     * @param key -
     *            For which the property is searched.
     * @return Property object associated with the key.
     */

    public Property getProperty(String key) {

        Lock.lock();
        if (key == null) {
            Lock.unLock();
            return null;
        }
        Property prop = null;
        // Returns the stored object itself; changing it changes the property held in the set.
        prop = (Property) m_properties.get(key);
        Lock.unLock();

        return prop;
    }
    /**
     * Merge the Props of this PropertySet with the passed in PropertySet.
     */

    public void merge(PropertySet arg) throws XError {

        Lock.lock();
        // For null parameter just return
        if (arg == null) {
            Lock.unLock();
            return;
        }
        // The Property objects of arg are stored as they are, not copied, so both sets then share
        // them.
        Enumeration e = arg.m_properties.elements();
        Property tempProp = null;
        try {
            while (e.hasMoreElements()) {
                tempProp = (Property) e.nextElement();
                // If put Property Existisng then update it else inser it
                if (isDuplicate(tempProp))
                    update(tempProp);
                else
                    insert(tempProp);
            }
        } catch (XError err) {
            // The first failure stops the loop. Properties already merged from arg stay in this
            // set.
            Lock.unLock();
            throw err;
        }
        Lock.unLock();
    }

    /**
     * This returns the number of properties in the set.
     * 
     * @return
     */

    public int getPropertyCount() {
        Lock.lock();
        int propertyCount = m_properties.size();
        Lock.unLock();
        return propertyCount;
    }

    /**
     * This method creates a PropertySet object from binary data passed in.
     * 
     * @param str
     *            Open Binary data to read from.
     *  
     */

    public void fromInputStream(DOMInputStream str) throws DataMarshallException {
        // TBD: Should we throw exception or return null pointer when reading
        // from a stream which has Uint32 and Simple String but that is not
        // there
        try {
            // The count is read as unsigned into a long, so the loop bound does not go negative.
            long count = str.readUint32().longValue();

            // read the count of properties.
            if (Debug.debug)
                Debug.write(this, "\n\nNum Of Properties.:" + count + "\n");
            Property prop = null;
            // Reading adds to the existing table rather than replacing it. A later entry with the
            // same key overwrites an earlier one, and no isValid check is done on the way in.
            for (long i = 0; i < count; i++) {
                prop = new Property();
                try {
                    prop = (Property) str.readDOMObject(prop);
                } catch (IllegalArgumentException iae) {
                    if (Debug.debug) {
                        Debug.write(this, "Error while reading Property:");
                        Debug.write(this, iae);
                    }
                    if(Debug.debug)
                        Debug.write(this,"Ignoring the property");
                    prop = null;
                    continue;
                }
                m_properties.put(prop.getKey(), prop);
            }
        }

        catch (Exception e) {
            if (Debug.debug)
                Debug.write(this, e);
            throw new DataMarshallException("Exception while un-marshalling property set.");
        }
    }

    /**
     * This method writes the property object in to an open BinaryOutputStream.
     * 
     * @param str
     *            The BinaryOutputStream to write to.
     *  
     */

    public void toOutputStream(DOMOutputStream str) throws DataMarshallException {

        Property prop;
        Enumeration e;
        DOMOutputStream defaulStr = null;
        ByteArrayOutputStream bais = new ByteArrayOutputStream();
        try {
            defaulStr = DOMStreamFactory.getDefaultDOMOutputStream(bais);
        } catch (Exception io) {
            if (Debug.debug)
                Debug.write(this, io);
            throw new DataMarshallException("Default DOMOutputStream is not available.");
        }
        try {

            // Everything is written to a byte buffer first, so nothing reaches str if any property
            // fails. Properties appear in Hashtable enumeration order, not insertion order.
            defaulStr.writeUint32(new Uint32(m_properties.size()));
            e = m_properties.elements();
            while (e.hasMoreElements()) {
                prop = (Property) e.nextElement();
                defaulStr.writeDOMObject(prop);
            }

            str.writeBytes(bais.toByteArray());
        } catch (Exception ex) {
            if (Debug.debug)
                Debug.write(this, ex);
            throw new DataMarshallException("Exception while marshalling PropertySet.");
        }
    }

    /**
     * This does a shallow copy of the PropertySet.
     */

    public Object clone() {
        /**
         * Use Object's clone to get us bytewise copy. Then a copy of the
         * PRoperty Set HashTable is created.
         */
        PropertySet ps;
        try {
            ps = (PropertySet) super.clone();
            // The table is copied but its Property objects are shared. Insert and remove on one
            // set do not affect the other, while setValue on a shared Property shows in both.
            ps.m_properties = (Hashtable) m_properties.clone();
        } catch (CloneNotSupportedException ce) {
            if (Debug.debug)
                Debug.write(this, ce);
            throw new InternalError(); // this should never happen
        }
        return ps;
    }

    public String toString() {

        StringBuffer sb = new StringBuffer("[PropertySet:{ \n\t");
        Iterator keyIter = m_properties.keySet().iterator();
        String key = "";
        Property prop;
        while (keyIter.hasNext()) {
            key = (String)keyIter.next();
            prop = (Property)m_properties.get(key);
            sb.append(prop.toString());
            sb.append("\n\t");         
        }
        sb.append(" }]");
        return sb.toString();
    }
    
    public int getDOMObjectType() {
        return DOMConstants.PROPERTY_SET_OBJECT;
    }

    ///////////////////////////////////////////////////////////////////////////
    //                            Data members
    ///////////////////////////////////////////////////////////////////////////

    private static int DEFAULT_PROPERTY_COUNT = 13;

    protected Hashtable m_properties = null;
}
