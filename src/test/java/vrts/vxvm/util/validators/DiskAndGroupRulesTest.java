package vrts.vxvm.util.validators;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import vrts.ob.gui.isis.StandInConsole;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * Which disk group and disk jobs the validators allow, by the state the stand-in host reports:
 * datadg imported with two disks in use, olddg deported, and free, not initialized and offline
 * disks outside any group.
 */
public class DiskAndGroupRulesTest {

    private static StandInConsole host;

    @BeforeClass
    public static void connect() throws Exception {
	// All tests share this one host; they only read object state from it, so test order does not
	// matter.
	host = new StandInConsole();
	// the type texts the disk group reads come from the extension's library bundle, as its start loads it
	VxVmLibCommon.resource = new VLocalizedResource(java.util.Locale.getDefault(), "VmLibResourceBundle",
		VxVmLibCommon.class.getClassLoader());
    }

    @AfterClass
    public static void disconnect() throws Exception {
	// Null when the console's constructor threw; the check keeps a second exception from hiding
	// that failure.
	if (host != null)
	    host.close();
    }

    /**
     * The validators take the menu selection as a Vector, so even one group goes in a list.
     */
    private static Vector group(String name) throws Exception {
	Vector v = new Vector();
	v.add(VmObjectFactory.createDiskGroup(host.object(Codes.vrts_vxvm_diskgroup, name)));
	return v;
    }

    /**
     * Each call builds new disk objects from the host, so two calls never share instances.
     */
    private static Vector disks(String... names) throws Exception {
	Vector v = new Vector();
	for (String n : names)
	    v.add(VmObjectFactory.createDisk(host.object(Codes.vrts_vxvm_disk, n)));
	return v;
    }

    @Test
    public void importedGroupTakesDisksAndDeportedGroupOnlyAnImport() throws Exception {
	// (the rules that read the group's name need the running console: DiskGroupJobsTest checks them through the menu)
	Vector imported = group("datadg"), deported = group("olddg");
	assertTrue(DiskGroupOpValidator.canAddDisk(imported));
	assertTrue(DiskGroupOpValidator.canRemoveDisk(imported));
	assertTrue(DiskGroupOpValidator.canRecover(imported));
	assertFalse(DiskGroupOpValidator.canImport(imported));
	assertTrue(DiskGroupOpValidator.canImport(deported));
	// A single combined assertion: a failure here does not say which of the four jobs was allowed.
	assertFalse(DiskGroupOpValidator.canAddDisk(deported) || DiskGroupOpValidator.canRemoveDisk(deported)
		|| DiskGroupOpValidator.canRecover(deported) || DiskGroupOpValidator.canUpgrade(deported));
	// several groups at once: none of the single-group jobs
	Vector both = group("datadg");
	// Appends olddg after datadg, giving a two-group selection that mixes imported and deported.
	both.addAll(deported);
	// Either job alone would pass for the right group, so only the selection count can make both
	// false.
	assertFalse(DiskGroupOpValidator.canAddDisk(both) || DiskGroupOpValidator.canImport(both));
    }

    @Test
    public void upgradeOnlyOldVersionsAndActivationOnlyOnHpUx() throws Exception {
	// datadg has the current version; the Linux host (OS type 5) sets no activation modes
	assertFalse(DiskGroupOpValidator.canUpgrade(group("datadg")));
	assertFalse(DiskGroupOpValidator.canSetactivation(group("datadg")));
	assertFalse(DiskGroupOpValidator.canUnrelocate(group("datadg")));
    }

    @Test
    public void splitJoinAndMoveNeedTheLicence() throws Exception {
	// the host grants no split/join licence
	assertFalse(DiskGroupOpValidator.canSplit(group("datadg")));
	assertFalse(DiskGroupOpValidator.canJoin(group("datadg")));
	assertFalse(DiskGroupOpValidator.canMove(group("datadg")));
    }

    @Test
    public void diskInAGroupIsRenamedEvacuatedAndGivenAUsage() throws Exception {
	Vector used = disks("disk01");
	assertTrue(DiskOpValidator.canRename(used));
	assertTrue(DiskOpValidator.canEvacuate(used));
	assertTrue(DiskOpValidator.canChangeUsage(used));
	assertTrue(DiskOpValidator.canDisconnect(used));
	assertTrue(DiskOpValidator.canCreateVolume(used));
	// it holds a subdisk: it cannot leave its group, and it joins no other
	assertFalse(DiskOpValidator.canRemoveFromDiskGroup(used));
	assertFalse(DiskOpValidator.canAddToDiskGroup(used));
	assertFalse(DiskOpValidator.canCreateDiskGroup(used));
	assertFalse(DiskOpValidator.canOnline(used));
	assertFalse(DiskOpValidator.canOffline(used));
	// two disks: no single-disk jobs
	assertFalse(DiskOpValidator.canRename(disks("disk01", "disk02")));
	assertFalse(DiskOpValidator.canEvacuate(disks("disk01", "disk02")));
    }

    @Test
    public void freeDisksMakeOrJoinAGroupOnly() throws Exception {
	Vector free = disks("c1t2d0", "c1t3d0");
	assertTrue(DiskOpValidator.canCreateDiskGroup(free));
	assertTrue(DiskOpValidator.canAddToDiskGroup(free));
	// Rename and the other jobs below take one disk, so a second disk would make them false by
	// count rather than by state.
	Vector one = disks("c1t2d0");
	assertFalse(DiskOpValidator.canRename(one));
	assertFalse(DiskOpValidator.canChangeUsage(one));
	assertFalse(DiskOpValidator.canEvacuate(one));
	assertFalse(DiskOpValidator.canRemoveFromDiskGroup(one));
	// a disk of a deported group joins no group
	assertFalse(DiskOpValidator.canAddToDiskGroup(disks("olddg01")));
    }

    @Test
    public void onlyAnOfflineDiskGoesOnline() throws Exception {
	// c1t5d0 is the offline disk; c1t2d0 is free and online.
	assertTrue(DiskOpValidator.canOnline(disks("c1t5d0")));
	assertFalse(DiskOpValidator.canOffline(disks("c1t5d0")));
	assertFalse(DiskOpValidator.canOnline(disks("c1t2d0")));
	assertTrue(DiskOpValidator.canOffline(disks("c1t2d0")));
	// several disks: online if any of them is offline
	assertTrue(DiskOpValidator.canOnline(disks("c1t2d0", "c1t5d0")));
    }
}
