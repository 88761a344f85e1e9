/*
 * Wraps a data object that passes the gap type check. It exposes the gap's offset and size as
 * longs, plus the disk lookups inherited from VmGapAbs.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;

public class VmGap extends VmGapAbs
    implements VmRegion
{

    public String toString()
    {
        return new String(getName());
    }

    public long getOffset()
    {
        // A missing property yields 0, so an absent offset looks the same as a real offset of 0.
        Property property = data.getProperty("offset");
        if(property != null)
            return ((Uint64)property.getValue()).longValue();
        else
            return 0L;
    }

    public long getSize()
    {
        // Reads the "size" property the same way, returning 0 when it is absent.
        Property property = data.getProperty("size");
        if(property != null)
            return ((Uint64)property.getValue()).longValue();
        else
            return 0L;
    }

    public VmGap(IData idata)
        throws InvalidTypeException
    {
        super(idata);
        // The type check runs after the superclass constructor, and any data that is not a gap is
        // rejected with InvalidTypeException.
        if(!idata.isA(Codes.vrts_vxvm_gap))
            throw new InvalidTypeException();
        else
            return;
    }
}
