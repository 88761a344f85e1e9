/*
 * Read-only view of a region: its offset, size, name, id, backing data and disk. VmSubdisk
 * implements it.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.VxObjID;

public interface VmRegion
{
	public long getOffset();

	public long getSize();

	public String getName();

	public VxObjID getId();

	public IData getIData();

	public VmDisk getDisk();
}
