/*
 * Builds a label request that stores the type, block device, a trigger flag and the label text.
 * setOperands writes the label text under the parameter name label rather than operands.
 */
package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmOperation;

public class VxFileSystemLabel extends VmOperation
{
	public void setType(String fs_type) throws XError
	{
	    setSimpleStringParameter("fs_type", fs_type);
	}

	public void setBlock_device(String block_device) throws XError
	{
	    setParameter("block_device", block_device);
	}

	public void setRaise_label_trigger(boolean raise_label_trigger) throws XError
	{
	    setParameter("raise_label_trigger", raise_label_trigger);
	}

	public void setOperands(String label) throws XError
	{
	    setParameter("label", label);
	}

    public VxFileSystemLabel(VmObject object)
    {
        // Shares code 502 and the interface identifier with VxFileSystemCreate.
        super(0, 502);
        setObject(object);
        setInterface("{93b228b0-2b64-11d3-b74b-00105a24bfbf}");
    }
}
