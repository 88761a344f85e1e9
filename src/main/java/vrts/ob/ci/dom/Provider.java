/*
 * Abstract base for a provider held by a Database. It keeps a name, an id, an extension id and a
 * message catalog id; subclasses set these through protected setters and supply the property
 * lookups.
 */
package vrts.ob.ci.dom;

import vrts.ob.ci.lang.dom.VxObjID;

public abstract class Provider {
    private String m_name;
    private VxObjID m_id;

    private Database m_parent;
    private String m_extensionId;
    private String m_messageCatalogId;

    /**
     * The id comes from parent.getNextProviderId(), so parent must not be null.
     */
    public Provider(Database parent) {
	m_parent = parent;
	m_id = parent.getNextProviderId();
    }

    /**
     * Leaves every field null; a subclass must fill them through the protected setters and
     * setParentContainer.
     */
    public Provider() {
    }

    public String getName() {
	return m_name;
    }

    protected void setName(String name) {
	m_name = name;
    }

    public VxObjID getId() {
	return m_id;
    }

    protected void setId(VxObjID id) {
	m_id = id;
    }

    // get parent database as a container
    public IContainer getParentContainer() {
	return m_parent;
    }

    /**
     * Only a Database is accepted; any other IContainer throws ClassCastException.
     */
    public void setParentContainer(IContainer container) {
	m_parent = (Database) container;
    }

    public String getExtensionId() {
	return m_extensionId;
    }

    protected void setExtensionId(String extensionId) {
	m_extensionId = extensionId;
    }

    public String getMessageCatalogId() {
	return m_messageCatalogId;
    }

    protected void setMessageCatalogId(String messageCatalogId) {
	m_messageCatalogId = messageCatalogId;
    }

    public abstract PropertySet getProperties();

    public abstract Property getProperty(String key);
}
