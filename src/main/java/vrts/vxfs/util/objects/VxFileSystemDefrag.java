/*
 * Builds a defragmentation request bound to a VmObject with code 508. Type and mount point name
 * the target, and two flags choose whether directories and extents are handled. The numeric
 * setters pass an age in days, a large extent size, a time limit in seconds and a pass count.
 */
package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmOperation;

public class VxFileSystemDefrag extends VmOperation
{
	public void setType(String fs_type) throws XError
	{
        setSimpleStringParameter("fs_type", fs_type);
	}

	public void setMount_point(String mount_point) throws XError
	{
        setParameter("mount_point", mount_point);
	}

    /**
     * The options text is stored with setSimpleStringParameter, unlike mount_point, which uses
     * setParameter.
     */
    public void setOptions(String options) throws XError
    {
        setSimpleStringParameter("options", options);
    }

    public void setAge_in_days(int age_in_days) throws XError
    {
        setParameter("age_in_days", age_in_days);
	}

	public void setDefrag_the_dirs(boolean defrag_dirs) throws XError
	{
        setParameter("defrag_the_dirs", defrag_dirs);
	}

	public void setDefrag_the_extents(boolean defrag_extents) throws XError
	{
        setParameter("defrag_the_extents", defrag_extents);
	}

	public void setLarge_extent_size(long large_extent_size) throws XError
	{
        setParameter("large_extent_size", large_extent_size);
	}

	/**
	 * The value is passed on as a long in seconds, with no range check here.
	 */
	public void setMax_time_in_secs(long max_time_in_secs) throws XError
	{
        setParameter("max_time_in_secs", max_time_in_secs);
	}

	public void setNo_of_passes(int no_of_passes) throws XError
	{
        setParameter("no_of_passes", no_of_passes);
	}

    public VxFileSystemDefrag(VmObject object)
    {
        super(0, 508);
        setObject(object);
        setInterface("{93b228b0-2b64-11d3-b74b-00105a24bfbf}");
    }

}
