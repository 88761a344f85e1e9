/*
 * Wraps an IData record and passes name, id and type lookups through to it. Identity comes from
 * the record's id, so equals and hashCode agree, and icon and overlay give null and 0 here.
 */
package vrts.search.vrts.util.objects;

import javax.swing.ImageIcon;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.VxObjID;

public class VISISObject {

    protected IData data;

    public void setIData(IData value) {
        this.data = value;
    }

    public IData getIData() {
        return data;
    }

    /**
     * Returns the string form of the record's "Name" property value.
     */
    public String getName() {
        return data.getProperty("Name").getValue().toString();
    }

    public VxObjID getId() {
        return data.getId();
    }

    /**
     * Two wrappers are equal when their ids are the same reference or equal by value. Any object
     * that is not a VISISObject gives false.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof VISISObject)) {
            return false;
        }
        // Ids are compared by value, consistent with hashCode using the id's own hashCode.
        if (getId() == ((VISISObject) obj).getId() || (getId() != null && getId().equals(((VISISObject) obj).getId()))) {
            return true;
        } else {
            return false;
        }
    }

    public int hashCode() {
        return getId().hashCode();
    }

    public String getISISType() {
        return data.getType();
    }

    public ImageIcon getIcon() {
        return null;
    }

    public int getOverlay() {
        return 0;
    }

    public VISISObject(IData adata) {
        this.data = adata;
    }
}
