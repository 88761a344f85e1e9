/*
 * Builds a parameterless operation bound to the given object.
 */
package vrts.vxvm.util.objects2;

public class VmVolumeStartrelayout extends VmOperation
{

	public VmVolumeStartrelayout(VmObject o)
	{
		super(0,3013);
		setObject(o);
	}
}
