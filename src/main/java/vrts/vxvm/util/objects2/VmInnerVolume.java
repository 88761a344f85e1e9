/*
 * Wraps a data object as an inner volume, exposing its name and its size as a long.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;

public class VmInnerVolume extends VmObject
{

    public String toString()
    {
        return new String(getName());
    }

    public String getName()
    {
        return super.getName();
    }

    public long getSize()
    {
        // Reads "size" as a Uint64 and returns 0 when it is absent, so an unknown size reads as 0.
        Property property = data.getProperty("size");
        if(property != null)
            return ((Uint64)property.getValue()).longValue();
        else
            return 0L;
    }

    public VmInnerVolume(IData idata)
        throws InvalidTypeException
    {
        super(idata);
        // Accepts any data of the general Codes.vrts_vxvm type.
        if(!idata.isA(Codes.vrts_vxvm))
            throw new InvalidTypeException();
        else
            return;
    }
}
