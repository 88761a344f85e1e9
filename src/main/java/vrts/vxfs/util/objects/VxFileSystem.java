/*
 * Gives a read-only view of a file system object kept in the inherited data field. The constructor
 * accepts only data that reports itself as vrts_fs_basic. Each scalar getter looks up one property
 * and falls back to 0, false or an empty string when it is absent. The status word from
 * getFs_status feeds the FSState predicates such as isEnabled. Related volumes, partitions,
 * snapshots, the snapshot parent and the type object are found by walking the data's children or
 * parents and wrapping them through the factories. canGrow, canShrink and canDefrag combine the
 * type object's option masks with feature flags and the enabled state.
 */
package vrts.vxfs.util.objects;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.sysdisk.util.objects.Partition;
import vrts.sysdisk.util.objects.SysDiskObjectFactory;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxfs.util.FSState;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;

public class VxFileSystem extends VmObject
{
    public String toString()
    {
        return new String(getName());
    }

    /**
     * This is the raw status word that isMounted, isCluster, isRoot, isSnapshot, inFstab,
     * isEnabled and isMonitoringCapacity all decode through FSState. It is 0 when the status
     * property is missing.
     */
    public int getFs_status()
    {
        int retval = 0;
        Property p = data.getProperty("status");
        if(p != null) {
            // A present value must be a Uint32, or this cast throws ClassCastException.
            retval = ((Uint32)p.getValue()).intValue();
        }
        return retval;
    }

    public int getUsage_percent()
    {
        int retval = 0;

        Property p = data.getProperty("usage_percent");
        if(p != null) {
            retval = ((Uint32)p.getValue()).intValue();
        }

        return retval;
    }

    /**
     * String properties are rendered with toString, so a missing property and an empty value both
     * give an empty string.
     */
    public String getType()
    {
        String retval = "";
        Property p = data.getProperty("type_of_file_system");
        if( p != null ) {
            retval = p.getValue().toString();
        }
        return retval;
    }

    public String getMnttab_options ()
    {
        String retval = "";
        Property p = data.getProperty("mnttab_options");
        if( p != null ) {
            retval = p.getValue().toString();
        }
        return retval;
    }

    /**
     * This is true when the mount table options contain qlog= anywhere, with lastIndexOf used only
     * as a contains test. For example, "rw,qlog=ql0" gives true, and a missing mnttab_options
     * property gives false.
     */
    public boolean getQlogEnabled()
    {
        boolean retval = false;

        String mntopts = getMnttab_options();
        if(mntopts.lastIndexOf("qlog=") >= 0) {
            retval = true;
        }

        return retval;
    }

    public String getFstab_options()
    {
        String retval = "";
        Property p = data.getProperty("fstab_options");
        if( p != null ) {
            retval = p.getValue().toString();
        }
        return retval;
    }

    public String getBlock_device()
    {
        //only the first block device is used
        String retval = "";
        Property p = data.getProperty("block_device");
        if( p != null ) {
            // The property holds a Vector of device names. A present but empty Vector makes
            // elementAt(0) throw ArrayIndexOutOfBoundsException.
            Vector v = (Vector)p.getValue();
            retval = v.elementAt(0).toString();
        }
        return retval;
    }

    public String getRaw_device()
    {
        //only the first raw device is used
        String retval = "";
        Property p = data.getProperty("raw_device");
        if( p != null ) {
            Vector v = (Vector)p.getValue();
            retval = v.elementAt(0).toString();
        }
        return retval;
    }

    public String getLabel()
    {
        String retval = "";
        Property p = data.getProperty("label");
        if( p != null ) {
            retval = p.getValue().toString();
        }
        return retval;
    }

    /**
     * Sizes come from Uint64 values. Like the other numeric getters, this returns 0 when the
     * property is missing, which callers cannot tell apart from a real zero.
     */
    public long getSize_in_bytes()
    {
        long retval = 0;

        Property p = data.getProperty("size_in_bytes");
        if(p != null) {
            retval = ((Uint64)p.getValue()).longValue();
        }

        return retval;
    }

    public long getFree_space_in_bytes()
    {
        long retval = 0;

        Property p = data.getProperty("free_space_in_bytes");
        if(p != null) {
            retval = ((Uint64)p.getValue()).longValue();
        }

        return retval;
    }

    public String getMount_point()
    {
        String retval = "";
        Property p = data.getProperty("mount_point");
        if( p != null ) {
            retval = p.getValue().toString();
        }
        return retval;
    }

    /**
     * This is false both when alerts are off and when the property is missing.
     */
    public boolean getCapacity_alert_enabled()
    {
        boolean retval = false;

        Property p = data.getProperty("capacity_alert_enabled");
        if(p != null) {
            retval = ((Bool)p.getValue()).booleanValue();
        }

        return retval;
    }

    public int getAlloc_unit_size()
    {
        int retval = 0;

        Property p = data.getProperty("alloc_unit_size");
        if(p != null) {
            retval = ((Uint32)p.getValue()).intValue();
        }

        return retval;
    }

    public int getBlock_size()
    {
        int retval = 0;

        Property p = data.getProperty("block_size");
        if(p != null) {
            retval = ((Uint32)p.getValue()).intValue();
        }

        return retval;
    }

    public long getSize_in_allocation_units()
    {
        long retval = 0;

        Property p = data.getProperty("size_in_allocation_units");
        if(p != null) {
            retval = ((Uint64)p.getValue()).longValue();
        }

        return retval;
    }

    public long getFree_space_in_alloc_units()
    {
        long retval = 0;

        Property p = data.getProperty("free_space_in_alloc_units");
        if(p != null) {
            retval = ((Uint64)p.getValue()).longValue();
        }

        return retval;
    }

    /**
     * Wraps the first PropertySet of capmon_threshold in a new VxFileSystemThreshold. It returns
     * null when the property is missing, holds null or is empty, so callers must check for null.
     */
    public VxFileSystemThreshold getCapmon_threshold()
    {
        VxFileSystemThreshold retval = null;

        Property p = data.getProperty("capmon_threshold");
        if(p != null) {
            Vector v = (Vector)p.getValue();
            if(v != null && v.size() > 0) {
                retval = new VxFileSystemThreshold( (PropertySet)v.elementAt(0) );
            }
        }

        return retval;
    }

    /**
     * Each call builds a fresh threshold wrapper through getCapmon_threshold, and the result is 0
     * when no threshold is set.
     */
    public int getCapmon_threshold_percent()
    {
        int retval = 0;

        VxFileSystemThreshold t = getCapmon_threshold();
        if(t != null) {
            retval = t.getCapmon_threshold_percent();
        }

        return retval;
    }

    public long getCapmon_alert_throttle_interval()
    {
        long retval = 0;

        VxFileSystemThreshold t = getCapmon_threshold();
        if(t != null) {
            retval = t.getCapmon_alert_throttle_interval();
        }

        return retval;
    }

    /**
     * Returns the first vrts_vxvm_volume child as a VmVolume. It returns null when there is no
     * such child or when the factory rejects it with InvalidTypeException.
     */
    public VmVolume getVolume()
    {
        VmVolume retval = null;

        Vector v = VmObjectFactory.getChildren( data, Codes.vrts_vxvm_volume );
        if( v != null && v.size() != 0) {
            try {
                retval = VmObjectFactory.createVolume( (IData)v.elementAt(0) );
            } catch(InvalidTypeException ite) {}
        }

        return retval;
    }

    /**
     * The try block wraps the whole loop, so an InvalidTypeException stops the conversion and
     * keeps only the volumes built before it. This never returns null, and no children give an
     * empty Vector.
     */
    public Vector getVolumes()
    {
        Vector retval = new Vector();

        Vector v = VmObjectFactory.getChildren(data, Codes.vrts_vxvm_volume);
        if(v != null && v.size() != 0) {
            try {
                for(int i=0;i < v.size(); i++) {
                    retval.add( VmObjectFactory.createVolume( (IData)v.elementAt(i) ) );
                }
            } catch(InvalidTypeException ite) {}
        }

        return retval;
    }

    /**
     * Follows the same first-child pattern as getVolume, but for vrts_dskpro_partition children
     * built through SysDiskObjectFactory.
     */
    public Partition getPartition()
    {
        Partition retval = null;

        Vector v = VmObjectFactory.getChildren( data, "vrts_dskpro_partition" );
        if( v != null && v.size() != 0) {
            try {
                retval = SysDiskObjectFactory.createPartition( (IData)v.elementAt(0) );
            } catch(InvalidTypeException ite) {}
        }

        return retval;
    }

    public Vector getPartitions()
    {
        Vector retval = new Vector();

        Vector v = VmObjectFactory.getChildren(data, "vrts_dskpro_partition");
        if(v != null && v.size() != 0) {
            try {
                for(int i=0;i < v.size(); i++) {
                    retval.add( SysDiskObjectFactory.createPartition( (IData)v.elementAt(i) ) );
                }
            } catch(InvalidTypeException ite) {}
        }

        return retval;
    }

    /**
     * Snapshots are this object's vrts_fs_basic parents, while getSnapParent looks the other way
     * at vrts_fs_basic children. A failed conversion ends the loop, keeping the earlier results.
     */
    public Vector getSnapshots()
    {
        Vector retval = new Vector();

        Vector v = VmObjectFactory.getParents(data, "vrts_fs_basic");
        if(v != null && v.size() != 0) {
            try {
                for(int i=0;i < v.size(); i++) {
					VxFileSystem vxfs = VxFileSystemObjectFactory.createFileSystem( (IData)v.elementAt(i) );
					retval.add( vxfs );
                }
            } catch(InvalidTypeException ite) {}
        }

        return retval;
    }

    /**
     * Returns the first vrts_fs_basic child, the file system this snapshot hangs under, or null
     * when there is none.
     */
    public VxFileSystem getSnapParent()
    {
        VxFileSystem retval = null;

        Vector v = VmObjectFactory.getChildren( data, "vrts_fs_basic" );
        if( v != null && v.size() != 0) {
            try {
                retval = VxFileSystemObjectFactory.createFileSystem( (IData)v.elementAt(0) );
            } catch(InvalidTypeException ite) {}
        }

        return retval;
    }

    /**
     * The type object is the first vrts_fs_type parent, or null. canGrow, canShrink and canDefrag
     * ask VxFileSystemObjectFactory.getFileSystemType instead of calling this method.
     */
    public VxFileSystemType getFileSystemTypeObject()
    {
        VxFileSystemType retval = null;

        Vector v = VmObjectFactory.getParents(data, "vrts_fs_type");
        if(v != null && v.size() != 0) {
            try {
                retval = VxFileSystemObjectFactory.createFileSystemType( (IData)v.elementAt(0) );
            } catch(InvalidTypeException ite) {}
        }

        return retval;
    }

    //convenient api for other layers
    public boolean canGrow()
    {
        boolean retval = false;

        VxFileSystemType fstype = VxFileSystemObjectFactory.getFileSystemType(this);
        // Without a type object nothing can be decided, so the answer is false.
        if(fstype == null) {
            return retval;
        }

        // For vxfs, the vxfs_resize feature flag must be set before the mask is consulted, while
        // other types go straight to the mask.
        if(fstype.isVxfs() && !VxFileSystemVxFsFeatures.vxfs_resize) {
            //vxfs resize is not supported on this system
            return retval;
        }

        // Example: a grow option of 1 allows growing only while isEnabled() is true.
        return optionAllows(fstype.getGrow_option());
    }

    /**
     * Applies the same checks as canGrow, but decides with the shrink option mask.
     */
    public boolean canShrink()
    {
        boolean retval = false;

        VxFileSystemType fstype = VxFileSystemObjectFactory.getFileSystemType(this);
        if(fstype == null) {
            return retval;
        }

        if(fstype.isVxfs() && !VxFileSystemVxFsFeatures.vxfs_resize) {
            //vxfs resize is not supported on this system
            return retval;
        }

        return optionAllows(fstype.getShrink_option());
    }

    public boolean canDefrag()
    {
        boolean retval = false;

        VxFileSystemType fstype = VxFileSystemObjectFactory.getFileSystemType(this);
        if(fstype == null) {
            return retval;
        }

        // Unlike resize, the defrag flag is consulted only once
        // VxFileSystemVxFsFeatures.initialized is true. Before that, a vxfs type falls straight
        // through to the mask.
        if(fstype.isVxfs()) {//is this a vxfs fstype?
            if(VxFileSystemVxFsFeatures.initialized) {//the vxfs features are initialized
                if(!VxFileSystemVxFsFeatures.vxfs_defrag) {//defrag is not supported on this system
                    return retval;
                }
            }
        }

        return optionAllows(fstype.getDefrag_option());
    }

    /**
     * The rule of the grow, shrink and defrag option masks: bit 1 allows the job while the file
     * system is enabled, bit 2 while it is not, and 4 always.
     */
    private boolean optionAllows(int mask)
    {
        boolean retval = false;

        // The tests run in order: bit 1 while enabled, then a mask exactly equal to 4, then bit 2
        // while not enabled. So mask 3 always passes, and mask 0 never passes. Mask 6 on an
        // enabled file system gives false, and mask 5 on a disabled one gives false too.
        if((mask & 1) != 0 && isEnabled() == true) {
            retval = true;
        } else if(mask == 4) {
            retval = true;
        } else if((mask & 2) != 0 && isEnabled() == false) {
            retval = true;
        }

        return retval;
    }

    /**
     * Each predicate re-reads the status property and hands the word to FSState, so it follows the
     * current data rather than a cached value.
     */
    public boolean isMounted()
    {
        return FSState.isMounted( getFs_status() );
    }

    public boolean isCluster()
    {
        return FSState.isCluster( getFs_status() );
    }

    public boolean isRoot()
    {
        return FSState.isRoot( getFs_status() );
    }

    public boolean isSnapshot()
    {
        return FSState.isSnapshot( getFs_status() );
    }

    public boolean inFstab()
    {
        return FSState.inFstab( getFs_status() );
    }

    public boolean isEnabled()
    {
        return FSState.isEnabled( getFs_status() );
    }

    public boolean isMonitoringCapacity()
    {
        return FSState.isMonitoringCapacity( getFs_status() );
    }

    /**
     * Throws InvalidTypeException for data that is not vrts_fs_basic. The type check can only run
     * after super(data), which Java requires as the first statement.
     */
    public VxFileSystem(IData data) throws InvalidTypeException {
        super(data);

        if( data.isA( "vrts_fs_basic" ) == false ) {
            throw new InvalidTypeException();
        }
    }
}
