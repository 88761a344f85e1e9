/*
 * Operation bound to one object that carries no parameters.
 */
package vrts.vxvm.util.objects2;

public class VmDiskGroupDestroy extends VmOperation
{

	public VmDiskGroupDestroy(VmObject obj)
	{
		super(0, 2002);
		setObject(obj);
	}
}
