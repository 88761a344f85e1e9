/*
 * Typed wrapper for a data object of type Codes.vrts_vxvm_subdisk. Each getter reads one named
 * property from the wrapped data and returns 0 when that property is absent. divideOp, joinOp,
 * moveOp and splitOp each build a new VmSubdiskDivide, VmSubdiskJoin, VmSubdiskMove or
 * VmSubdiskSplit operation bound to this subdisk. VmSubdiskAbs supplies the disk, plex, volume and
 * usage-flag lookups, and getOffset, getSize and the inherited getDisk cover part of the VmRegion
 * contract.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;

public class VmSubdisk extends VmSubdiskAbs implements VmRegion {

	public VmSubdisk(IData d) throws InvalidTypeException {
		super(d);
		if (!d.isA(Codes.vrts_vxvm_subdisk))
			throw new InvalidTypeException();
	}

	public String toString() {
		return new String(getName());
	}

	public String getName() {
		return super.getName();
	}

	public int getAlertflags() {
		Property prop = this.data.getProperty("alertflags");
		if (prop != null) {
			// Each getter casts to the type it expects (Int32, Uint64 or Uint32); a property
			// stored as a different type throws ClassCastException.
			return (((Int32) prop.getValue()).intValue());
		} else {
			return 0;
		}
	}

	public int getColumn() {
		Property prop = this.data.getProperty("column");
		if (prop != null) {
			return (((Int32) prop.getValue()).intValue());
		} else {
			return 0;
		}
	}

	public long getOffset() {
		Property prop = this.data.getProperty("offset");
		if (prop != null) {
			return (((Uint64) prop.getValue()).longValue());
		} else {
			return 0;
		}
	}

	public long getPl_offset() {
		Property prop = this.data.getProperty("pl_offset");
		if (prop != null) {
			return (((Uint64) prop.getValue()).longValue());
		} else {
			return 0;
		}
	}

	public long getSize() {
		Property prop = this.data.getProperty("size");
		if (prop != null) {
			return (((Uint64) prop.getValue()).longValue());
		} else {
			return 0;
		}
	}

	public int getUsage() {
		Property prop = this.data.getProperty("usage");
		if (prop != null) {
			// This is the same usage value whose bits VmSubdiskAbs tests in isDRL, isStripedData
			// and the other role checks.
			return (((Uint32) prop.getValue()).intValue());
		} else {
			return 0;
		}
	}

	public VmSubdiskDivide divideOp() {
		return new VmSubdiskDivide(this);
	}

	public VmSubdiskJoin joinOp() {
		return new VmSubdiskJoin(this);
	}

	public VmSubdiskMove moveOp() {
		return new VmSubdiskMove(this);
	}

	public VmSubdiskSplit splitOp() {
		return new VmSubdiskSplit(this);
	}
}
