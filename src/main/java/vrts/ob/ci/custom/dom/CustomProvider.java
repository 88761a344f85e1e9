package vrts.ob.ci.custom.dom;

import vrts.ob.ci.custom.utils.CustomLock;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.Provider;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;

/**
 *  The class used to represent providers. If you want to customize
 *  the amount (or nature) of information that is stored in the custom provider
 *  the least you would have to make changes to the CIObjectFactory to use your
 *  specialized custom provider. (i.e., if you do not change the mapping in
 *  CIObjectFactory, the default behavior is to get instances of this class).
 */
public class CustomProvider extends Provider {
    /* The custom properties of the provider.
     */
    private PropertySet m_propertySet;

    /**
     *  The constructor with the specified signature allows the 
     *  creation of Provider objects through the factory.
     *  A subclass of Provider can be created as follows
     *  m_provideriDObject = CIObjectFactory.getInstance().
     *                       getDOMObjectForType(
     *                          CustomDOMConstants.CUSTOM_PROVIDER_OBJECT,
     *                          params
     *                       );
     *   where param is a Vector containing the CustomDatabase object as its 0th
     *   element
     */
    public CustomProvider( CustomDatabase database ) {
        // The database argument is not kept. This constructor exists only so the factory's
        // exact-class reflective lookup can find a CustomDatabase signature.
        super();
        m_propertySet = new PropertySet();
    }
    public CustomProvider() {
        super();
        m_propertySet = new PropertySet();
    }

    /**
     *  Sets the name of the Provider.
     */
    protected void setName(String name) {
        super.setName(name);
    }
    /**
     *  Sets the id of the Provider
     */
    protected void setId(VxObjID id) {
        super.setId(id);
    }
    /**
     *  Sets the property in the Provider. 
     *  This merges the property into the property
     *  set associated with this provider. Errors from the merge are ignored.
     *  @param property The property to be set into the provider.
     */
    public void setProperty(Property property) {
        // The lock is released after the catch, not in a finally block. Any unchecked exception
        // from merge leaves CustomLock held.
        CustomLock.lock();
        try {
            m_propertySet.merge(property);
        } catch (XError e) {}
        CustomLock.unLock();
    }

    /**
     *  Sets the property set in the Provider. 
     *  This merges the properties into the property
     *  set associated with this provider. Errors from the merge are ignored.
     *  @param properties The property set to be merged into the provider.
     */
    public void setProperties(PropertySet properties) {
        // As in setProperty, only XError is caught before unLock, and a failed merge leaves the
        // set as merge left it.
        CustomLock.lock();
        try {
            m_propertySet.merge(properties);
        } catch (XError e) {}
        CustomLock.unLock();
    }
    /**
     *  Returns the property with the given name.
     *  @param name The name of the property to return.
     *  @return The property with the given name as found in the property set.
     */
    public Property getProperty(String name) {
        Property property = null;

        CustomLock.lock();
        property = m_propertySet.getProperty(name);
        CustomLock.unLock();

        return property;
    }
    /**
     *  Returns the properties in the Provider. The property set in this class
     *  only contains custom properties.
     *  @return The non-null property set held by this object (not a copy).
     */
    public PropertySet getProperties() {
        // Only the reference is read under the lock. Callers get the live set, and later changes
        // to it happen outside CustomLock.
        PropertySet propertySetCopy = null;
        CustomLock.lock();
        propertySetCopy = m_propertySet;
        CustomLock.unLock();
        return propertySetCopy; 
    }
    /**
     *  Deletes the property with the given name.
     *  @param name The name of the property to delete.
     */
    public void deleteProperty(String name) {
        // There is no finally block, so an unchecked exception from remove would leave CustomLock
        // held.
        CustomLock.lock();
        m_propertySet.remove(name);
        CustomLock.unLock();
    }
}
