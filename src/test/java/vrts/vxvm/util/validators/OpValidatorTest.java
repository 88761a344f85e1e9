package vrts.vxvm.util.validators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import vrts.ob.gui.isis.StandInConsole;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * The menu validators enable an operation by the state of the objects the host reports.
 */
public class OpValidatorTest {

    private static StandInConsole host;

    @BeforeClass
    public static void connect() throws Exception {
	host = new StandInConsole();
    }

    @AfterClass
    public static void disconnect() throws Exception {
	// If the constructor threw, host stays null, and this check keeps close from adding a
	// NullPointerException on top of the setup failure.
	if (host != null)
	    host.close();
    }

    /**
     * The validators take a selection as a Vector, so a single object is wrapped in a one-element
     * Vector.
     */
    private static Vector one(Object o) {
	Vector v = new Vector();
	v.add(o);
	return v;
    }

    /**
     * A lookup of a name the host does not hold fails the test here, before any validator runs.
     */
    private static VmVolume volume(String name) throws Exception {
	return VmObjectFactory.createVolume(host.object(Codes.vrts_vxvm_volume, name));
    }

    private static VmDisk disk(String name) throws Exception {
	return VmObjectFactory.createDisk(host.object(Codes.vrts_vxvm_disk, name));
    }

    @Test
    public void hostOsTypeDecidesUnixOperations() throws Exception {
	// the stand-in host reports a Linux system: a Unix host, not Windows (0)
	assertEquals(5, VxVmLibCommon.getOSType(volume("vol01").getIData()));
    }

    @Test
    public void startAndStopFollowTheVolumeState() throws Exception {
	Vector started = one(volume("vol01"));
	Vector stopped = one(volume("vol02"));
	assertTrue(VolumeOpValidator.canStop(started));
	assertFalse(VolumeOpValidator.canStart(started));
	assertTrue(VolumeOpValidator.canStart(stopped));
	assertFalse(VolumeOpValidator.canStop(stopped));
	assertTrue(VolumeOpValidator.canResize(started));
	// Resize is offered only for the started volume.
	assertFalse(VolumeOpValidator.canResize(stopped));
    }

    @Test
    public void importFollowsTheDiskGroupState() throws Exception {
	Vector dg = one(VmObjectFactory.createDiskGroup(host.object(Codes.vrts_vxvm_diskgroup, "datadg")));
	assertFalse(DiskGroupOpValidator.canImport(dg));
	assertTrue(DiskGroupOpValidator.canCreateVolume(dg));
	Vector deported = one(VmObjectFactory.createDiskGroup(host.object(Codes.vrts_vxvm_diskgroup, "olddg")));
	assertTrue(DiskGroupOpValidator.canImport(deported));
	assertFalse(DiskGroupOpValidator.canCreateVolume(deported));
    }

    @Test
    public void onlyDisksOutsideADiskGroupMakeANewOne() throws Exception {
	assertTrue(DiskOpValidator.canCreateDiskGroup(one(disk("c1t2d0"))));
	assertFalse(DiskOpValidator.canCreateDiskGroup(one(disk("disk01"))));
    }

    @Test
    public void storageAttributesForVolumeAllocation() throws Exception {
	Vector use = one(disk("disk01"));
	Vector avoid = one(disk("disk02"));
	// Names to use appear as they are and names to avoid get a "!" prefix, space separated: disk01
	// and disk02 give "disk01 !disk02".
	assertEquals("disk01 !disk02", VxVmLibCommon.createAllocString(use, avoid));
	assertEquals("ctlr", VxVmLibCommon.getStripeCommand(Codes.STRIPE_ACROSS_CONTROLLER));
	assertEquals("enclr", VxVmLibCommon.getMirrorCommand(Codes.MIRROR_ACROSS_ENCLOSURE));
	// Mirroring across nothing adds no attribute, so the text is empty.
	assertEquals("", VxVmLibCommon.getMirrorCommand(Codes.MIRROR_ACROSS_NOTHING));
    }

    @Test
    public void volumeSizesUseTheHostSectorSizeAndMountPoints() throws Exception {
	assertEquals(512, VxVmLibCommon.getBlockSize(volume("vol01").getIData()));
	assertEquals("/data", VxVmLibCommon.getMountPoint(volume("vol01").getIData()).elementAt(0));
	// A volume without a mount point gives an empty Vector rather than null.
	assertTrue(VxVmLibCommon.getMountPoint(volume("vol02").getIData()).isEmpty());
    }
}
