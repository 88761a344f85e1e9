/*
 * Wraps a data object as an inner plex, reading its name, type and size from its properties.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;

public class VmInnerPlex extends VmObject
{

    public String toString()
    {
        return new String(getName());
    }

    public String getName()
    {
        return super.getName();
    }

    public int getType()
    {
        // Returns 0 when the property is absent. The value is cast to Int32, so a property of
        // another type would fail the cast.
        Property property = data.getProperty("type");
        if(property != null)
            return ((Int32)property.getValue()).intValue();
        else
            return 0;
    }

    public long getSize()
    {
        // Returns 0 when "size" is absent, so an unknown size looks the same as a size of 0.
        Property property = data.getProperty("size");
        if(property != null)
            return ((Uint64)property.getValue()).longValue();
        else
            return 0L;
    }

    public VmInnerPlex(IData idata)
        throws InvalidTypeException
    {
        super(idata);
        // Only the general Codes.vrts_vxvm type is checked here, not a plex-specific type.
        if(!idata.isA(Codes.vrts_vxvm))
            throw new InvalidTypeException();
        else
            return;
    }
}
