/*
 * Operation bound to one object, with no parameters to set.
 */
package vrts.vxvm.util.objects2;

public class VmDiskGroupClear_unrelocation extends VmOperation
{

	public VmDiskGroupClear_unrelocation(VmObject obj)
	{
		super(0, 2022);
		setObject(obj);
	}
}
