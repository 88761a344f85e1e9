package vrts.util.objects;

import javax.swing.ImageIcon;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.gui.utils.PropertyUtility;

/**
 *  Class representing an ISIS object
 */
public class VISISObject {

    /**
     * Backing agent data; every accessor reads through it, so it must be set before use.
     */
    protected IData data;

    public void setIData (IData data) {
        this.data = data;
    }
    
    public IData getIData () { return data; }
    
    public String getName() {
	// Prefers the display value from PropertyUtility, then the raw value; absent Name gives an
	// empty string.
	String name = "";
	Property prop = data.getProperty("Name");
	
	if(prop != null) {
            name = (String)PropertyUtility.getPropertyValue(data, prop);
            if (name == null) {
                /* failed to find a display name, use the real name */
                name = prop.getValue().toString();
            }
        }
	// trimming the name to remove extra spaces.
        name = name.trim();
        return name;
    }
    
    public VxObjID getId() {
	return data.getId();
    }
    public boolean equals(Object o) {
	if (!(o instanceof VISISObject)) {
	    return false;
	}
	// Compares ids by value, consistent with hashCode using the id's hashCode.
	if (getId() == ((VISISObject) o).getId() || (getId() != null && getId().equals(((VISISObject) o).getId()))) {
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
    
    /**
     * Return the icon to be used for this object.  No icon
     * is the default - subclasses should return an icon.
     */
    public ImageIcon getIcon() {
        return null;
    }

    /**
     * Return the overlay which this object should use.  No overlay 
     * is the default - subclasses should return a valid overlay.
     */
    public int getOverlay() {
        return (0);
    }

    public VISISObject (IData data) {
        this.data = data;
    }
}
