/*
 * Wraps a data object as an inner subdisk, exposing its name and column number.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Int32;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;

public class VmInnerSubdisk extends VmObject
{

    public String toString()
    {
        return new String(getName());
    }

    public String getName()
    {
        return super.getName();
    }

    public int getColumn()
    {
        // Reads "column" as an Int32 and returns 0 when it is absent, so column 0 and a missing
        // column look alike.
        Property property = data.getProperty("column");
        if(property != null)
            return ((Int32)property.getValue()).intValue();
        else
            return 0;
    }

    public VmInnerSubdisk(IData idata)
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
