package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;

/**
 * Disk object backed by an IData node; each getter reads one named property and falls back to 0,
 * "" or false when the property is absent.
 */
public class VmDisk extends VmDiskAbs {

	// When true, getName() returns the dm name
	private boolean dmNameAsDefaultName = false;

	public String toString() {
		return new String(getName());
	}

	/**
	 * Returns the dm name instead of the inherited name only while setDmNameAsDefaultName(true) is
	 * in effect; reset() restores the default.
	 */
	public String getName() {
		if (dmNameAsDefaultName == true)
			return getDmname();
		else
			return super.getName();
	}

	public int getAlertflags() {
		int val = 0;
		// A present property whose value is not an Int32 throws ClassCastException; only absence
		// yields 0.
		Property prop = data.getProperty("alertflags");
		if (prop != null) {
			val = ((Int32) prop.getValue()).intValue();
		}
		return val;
	}

	public String getDaname() {
		String val = "";
		Property prop = data.getProperty("daname");
		if (prop != null) {
			val = prop.getValue().toString();
		}
		return val;
	}

	public int getDatype() {
		int val = 0;
		Property prop = data.getProperty("datype");
		if (prop != null) {
			val = ((Int32) prop.getValue()).intValue();
		}
		return val;
	}

	public String getDgname() {
		String val = "";
		Property prop = data.getProperty("dgname");
		if (prop != null) {
			val = prop.getValue().toString();
		}
		return val;
	}

	public String getDmname() {
		String val = "";
		Property prop = data.getProperty("dmname");
		if (prop != null) {
			val = prop.getValue().toString();
		}
		return val;
	}

	/**
	 * Values are read as Uint64 into a signed long, so a value above Long.MAX_VALUE comes back
	 * negative.
	 */
	public long getPublen() {
		long val = 0;
		Property prop = data.getProperty("publen");
		if (prop != null) {
			val = ((Uint64) prop.getValue()).longValue();
		}
		return val;
	}

	public boolean getReserved() {
		boolean val = false;
		Property prop = data.getProperty("reserved");
		if (prop != null) {
			val = ((Bool) prop.getValue()).booleanValue();
		}
		return val;
	}

	public boolean getSpare() {
		boolean val = false;
		Property prop = data.getProperty("spare");
		if (prop != null) {
			val = ((Bool) prop.getValue()).booleanValue();
		}
		return val;
	}

	public long getUnallocated() {
		long val = 0;
		Property prop = data.getProperty("unallocated");
		if (prop != null) {
			val = ((Uint64) prop.getValue()).longValue();
		}
		return val;
	}

	public int getVxvmstate() {
		int val = 0;
		Property prop = data.getProperty("vxvmstate");
		if (prop != null) {
			val = ((Int32) prop.getValue()).intValue();
		}
		return val;
	}

	/**
	 * Only clears the dm-name flag; listeners and the watcher are untouched.
	 */
	public void reset() {
		dmNameAsDefaultName = false;
	}

	/**
	 * Create object for the Disconnect operation
	 *
	 * @return VmDiskDisconnect
	 */
	public VmDiskDisconnect disconnectOp() {
		return new VmDiskDisconnect(this);
	}

	/**
	 * Create object for the Evacuate operation
	 *
	 * @return VmDiskEvacuate
	 */
	public VmDiskEvacuate evacuateOp() {
		return new VmDiskEvacuate(this);
	}

	/**
	 * Create object for the Init operation
	 *
	 * @return VmDiskInit
	 */
	public VmDiskInit initOp() {
		return new VmDiskInit(this);
	}

	/**
	 * Create object for the Mirror operation
	 *
	 * @return VmDiskMirror
	 */
	public VmDiskMirror mirrorOp() {
		return new VmDiskMirror(this);
	}

	/**
	 * Create object for the Offline operation
	 *
	 * @return VmDiskOffline
	 */
	public VmDiskOffline offlineOp() {
		return new VmDiskOffline(this);
	}

	/**
	 * Create object for the Online operation
	 *
	 * @return VmDiskOnline
	 */
	public VmDiskOnline onlineOp() {
		return new VmDiskOnline(this);
	}

	/**
	 * Create object for the Recover operation
	 *
	 * @return VmDiskRecover
	 */
	public VmDiskRecover recoverOp() {
		return new VmDiskRecover(this);
	}

	/**
	 * Create object for the Remove operation
	 *
	 * @return VmDiskRemove
	 */
	public VmDiskRemove removeOp() {
		return new VmDiskRemove(this);
	}

	/**
	 * Create object for the Rename operation
	 *
	 * @return VmDiskRename
	 */
	public VmDiskRename renameOp() {
		return new VmDiskRename(this);
	}

	/**
	 * Create object for the Setcomment operation
	 *
	 * @return VmDiskSetcomment
	 */
	public VmDiskSetcomment setcommentOp() {
		return new VmDiskSetcomment(this);
	}

	/**
	 * Create object for the Setnohotuse operation
	 *
	 * @return VmDiskSetnohotuse
	 */
	public VmDiskSetnohotuse setnohotuseOp() {
		return new VmDiskSetnohotuse(this);
	}

	/**
	 * Create object for the Setreserve operation
	 *
	 * @return VmDiskSetreserve
	 */
	public VmDiskSetreserve setreserveOp() {
		return new VmDiskSetreserve(this);
	}

	/**
	 * Create object for the Setspare operation
	 *
	 * @return VmDiskSetspare
	 */
	public VmDiskSetspare setspareOp() {
		return new VmDiskSetspare(this);
	}

	/**
	 * Create object for the Getfields operation
	 *
	 * @return VmDiskGetfields
	 */
	public VmDiskGetfields getfieldsOp() {
		return new VmDiskGetfields(this);
	}

	/**
	 * Set whether getName() returns the dm name of the disk
	 */
	public void setDmNameAsDefaultName(boolean dmNameAsDefaultName) {
		this.dmNameAsDefaultName = dmNameAsDefaultName;
	}

	/**
	 * The superclass constructor runs first, so the type check happens after the base has taken
	 * the object; any non-disk IData is rejected.
	 */
	public VmDisk(IData obj) throws InvalidTypeException {
		super(obj);
		if (!obj.isA(Codes.vrts_vxvm_disk)) {
			throw new InvalidTypeException();
		}
	}
}
