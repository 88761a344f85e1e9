/*
 * Builds the parameter set for a file system creation request on the given VmObject, including the
 * mount and fstab settings that go with it. Each setter writes one named parameter. Free-form
 * strings go through setSimpleStringParameter, and devices, booleans, numbers and the node Vector
 * go through setParameter. The getters for fs_type, mount_point and mount_also read back from the
 * inherited ps property set. They return an empty string or false when the value is absent.
 * Cluster mounting is described by node_names, cluster_mount_or_not and service_group.
 */
package vrts.vxfs.util.objects;

import java.util.Vector;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmOperation;

public class VxFileSystemCreate extends VmOperation
{
		public void setType(String fs_type) throws XError
		{
		    setSimpleStringParameter("fs_type", fs_type);
		}

		/**
		 * Reads back what setType stored, and returns an empty string when fs_type is absent from
		 * ps.
		 */
		public String getType()
		{
		    String retval = "";
		    Property p = ps.getProperty("fs_type");
		    if( p != null ) {
		        retval = p.getValue().toString();
		    }
		    return retval;
		}

		public void setMount_point(String mount_point) throws XError
		{
		    setParameter("mount_point", mount_point);
		}

		/**
		 * Reads mount_point back from ps through toString, and returns an empty string when it is
		 * absent.
		 */
		public String getMount_point()
		{
		    String retval = "";
		    Property p = ps.getProperty("mount_point");
		    if( p != null ) {
		        retval = p.getValue().toString();
		    }
		    return retval;
		}

		public void setUpdate_fstab(boolean update_fstab) throws XError
		{
		    setParameter("update_fstab", update_fstab);
		}

		public void setBlock_device(String block_device) throws XError
		{
		    setParameter("block_device", block_device);
		}

		public void setRaw_device(String raw_device) throws XError
		{
		    setParameter("raw_device", raw_device);
		}

		public void setFstab_Name(String fstab_Name) throws XError
		{
		    setSimpleStringParameter("fstab_name", fstab_Name);
		}

		public void setForce_create(boolean force_create) throws XError
		{
		    setParameter("force_create", force_create);
		}

		public void setCompress(boolean compress) throws XError
		{
		    setParameter("compress", compress);
		}

		public void setQuick_format(boolean quick_format) throws XError
		{
		    setParameter("quick_format", quick_format);
		}

		public void setLabel(String label) throws XError
		{
		    setParameter("label", label);
		}

		public void setAlloc_unit_size(int alloc_unit_size) throws XError
		{
		    setParameter("alloc_unit_size", alloc_unit_size);
		}

		public void setBlock_size(int block_size) throws XError
		{
		    setParameter("block_size", block_size);
		}

		public void setOperands(String operands) throws XError
		{
		    setSimpleStringParameter("operands", operands);
		}

		public void setSize_in_bytes(long size_in_bytes) throws XError
		{
		    setParameter("size_in_bytes", size_in_bytes);
		}

		public void setRaise_mount_trigger(boolean raise_mount_trigger) throws XError
		{
		    setParameter("raise_mount_trigger", raise_mount_trigger);
		}

		public void setRaise_create_trigger(boolean raise_create_trigger) throws XError
		{
		    setParameter("raise_create_trigger", raise_create_trigger);
		}


		public void setSpecific_create_options(String specific_create_options) throws XError
		{
		    setSimpleStringParameter("specific_create_options", specific_create_options);
		}

		// sets both the specific and the plain mount options
		public void setSpecific_mount_options(String specific_mount_options) throws XError
		{
	        // Both keys receive the same string, so each call overwrites both
	        // specific_mount_options and mount_options.
	        setSimpleStringParameter("specific_mount_options", specific_mount_options);
	        setSimpleStringParameter("mount_options", specific_mount_options);
		}

		public void setDir_permissions(String dir_permissions) throws XError
		{
		    setSimpleStringParameter("dir_permissions", dir_permissions);
		}

		public void setRead_only(boolean read_only) throws XError
		{
		    setParameter("read_only", read_only);
		}

		public void setCreate_mount_point(boolean create_mount_point) throws XError
		{
		    setParameter("create_mount_point", create_mount_point);
		}

		public void setOverlay_mount_or_not(boolean overlay_mount_or_not) throws XError
		{
		    setParameter("overlay_mount_or_not", overlay_mount_or_not);
		}

		public void setMount_at_boot_or_not(boolean mount_at_boot_or_not) throws XError
		{
		    setParameter("mount_at_boot_or_not", mount_at_boot_or_not);
		}

		public void setMount_also(boolean mount_also) throws XError
		{
	        setParameter("mount_also", mount_also);
		}

		/**
		 * Returns false when mount_also is absent from ps. A present value must be a Bool, or the
		 * cast throws ClassCastException.
		 */
		public boolean getMount_also()
		{
		    boolean retval = false;
		    Property p = ps.getProperty("mount_also");
		    if( p != null ) {
		        retval = ((Bool)p.getValue()).booleanValue();
		    }
		    return retval;
		}

		public void setFsck_pass(String fsck_pass) throws XError
		{
	        setSimpleStringParameter("fsck_pass", fsck_pass);
		}


		public void setLog_device(String log_device) throws XError
		{
		    setParameter("log_device", log_device);
		}

		public void setLog_size(long log_size) throws XError
		{
		    setParameter("log_size", log_size);
		}

		//-- Cluster Only Parameters
		public void setNode_names(Vector node_names) throws XError
		{
			// The Vector is passed to setParameter as given. VxClusterInfo, VxFileSystemGetPolicy
			// and VxFileSystemListClusterMount read the same parameter name back as a Vector from
			// their own requests.
			setParameter("node_names", node_names);
		}

		public void setCluster_mount_or_not(boolean cluster_mount_or_not) throws XError
		{
		    setParameter("cluster_mount_or_not", cluster_mount_or_not);
		}

		/**
		 * The group name goes through setParameter, unlike the free-text strings that use
		 * setSimpleStringParameter.
		 */
		public void setService_group(String group) throws XError
		{
			setParameter("service_group", group);
		}

    public VxFileSystemCreate(VmObject object)
    {
        // Uses the same code and interface identifier as VxFileSystemLabel.
        super(0, 502);
        setObject(object);
        setInterface("{93b228b0-2b64-11d3-b74b-00105a24bfbf}");
    }

}
