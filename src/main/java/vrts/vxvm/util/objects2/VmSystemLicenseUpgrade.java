/*
 * Operation with codes 0 and 11004 on one object. Its setters store a replaceable flag, a new
 * license key and the license to be replaced, each under a parameter name that contains spaces.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmSystemLicenseUpgrade extends VmOperation 
{
    public void setReplaceable (boolean b) throws XError
    {
        setParameter("LICENSE REPLACEABLE BOOL", b);
    }

    public void setNewLicense (java.lang.String s) throws XError
    {
        setParameter("LICENSE KEY", s);
    }

    public void setReplacedLicense (java.lang.String s) throws XError
    {
        setParameter("LICENSE TO BE REPLACED", s);
    }

    public VmSystemLicenseUpgrade(VmObject obj)
    {
        super (0, 11004);
        setObject (obj);
    }
}
