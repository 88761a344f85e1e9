/*
 * Builds a file system check request by binding a VmObject to code 506 and a fixed interface
 * identifier. The setters store the type, raw device and extra check options as named parameters.
 */
package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmOperation;

public class VxFileSystemCheck extends VmOperation
{
    public void setType(String typeName) throws XError
	{
        // fs_type and the extra options go through setSimpleStringParameter, while raw_device uses
        // setParameter.
        setSimpleStringParameter("fs_type", typeName);
	}

	public void setRaw_device(String rawDev) throws XError
	{
        setParameter("raw_device", rawDev);
	}

	public void setSpecific_checkfs_options(String options) throws XError
	{
		setSimpleStringParameter("specific_checkfs_options", options);
	}

    public VxFileSystemCheck(VmObject object)
    {
        super(0, 506);
        setObject(object);
        setInterface("{93b228b0-2b64-11d3-b74b-00105a24bfbf}");
    }

}
