/*
 * Exposes the properties of a misc object held in an IData as typed Java values, and creates the
 * operation objects that act on it. Every getter looks its property up by a fixed key in the
 * inherited data. When the property is absent it falls back to an empty string, zero or false, so
 * a caller cannot tell a missing property from one that holds that value. The constructor refuses
 * data that is not of the misc type, and each operation factory binds a new operation to this
 * instance.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;

/***
 * This class is a convenience wrapper around the VEA
 * IData to provide more localized methods and semantics
 * for Misc objects.
 ***/

public class VmMisc extends VmMiscAbs {

    /**
     * Returns a fresh copy of the name; a null name would make the String constructor throw
     * NullPointerException.
     */
    public String toString() {
	return new String(getName());
    }

    /**
     * Only delegates to the inherited getName, so this class adds nothing to how the name is
     * found.
     */
    public String getName() {
	return super.getName();
    }

    /**
     * The stored value is turned into text with toString whatever its type, so unlike the numeric
     * and boolean getters this one cannot fail on a type mismatch.
     */
    public String getVmprov_version() {
        Property p = data.getProperty("VMPROV_VERSION");
        if (p != null) {
            return p.getValue().toString();
        }
	return "";
    }

    public int getVold_version() {
        Property p = data.getProperty("VOLD_VERSION");
        if (p != null) {
	    // The cast assumes the property is stored as an Int32; any other stored type raises
	    // ClassCastException here instead of returning the zero default.
	    Int32 property = (Int32) p.getValue();
            return property.intValue();
        }
	return 0;
    }

    public int getVol_kernel_version() {
        Property p = data.getProperty("VOL_KERNEL_VERSION");
        if (p != null) {
	    Int32 property = (Int32) p.getValue();
            return property.intValue();
        }
	return 0;
    }

    public String getBlockpath() {
        Property p = data.getProperty("blockpath");
        if (p != null) {
            return p.getValue().toString();
        }
	return "";
    }

    /**
     * Same lookup pattern with an Int32 cast; a result of zero means either that the property is
     * absent or that it holds zero.
     */
    public int getBlocksize() {
        Property p = data.getProperty("blocksize");
        if (p != null) {
	    Int32 property = (Int32) p.getValue();
            return property.intValue();
        }
	return 0;
    }
    /**
     * Reads the raw flag under layered_prohibition and defaults to false; isLayeredSupported in
     * the base class reads the same key but defaults to true when it is missing.
     */
    public boolean getLayered_prohibition() {
        Property p = data.getProperty("layered_prohibition");
        if (p != null) {
	    Bool property = (Bool) p.getValue();
            return property.booleanValue();
        }
	return false;
    }

    /**
     * The lic_ boolean getters from here on share one shape: a Bool cast and a false default, so
     * an absent property reads as false.
     */
    public boolean getLic_concat() {
        Property p = data.getProperty("lic_concat");
        if (p != null) {
	    Bool property = (Bool) p.getValue();
            return property.booleanValue();
        }
	return false;
    }

    public boolean getLic_cvm_full() {
        Property p = data.getProperty("lic_cvm_full");
        if (p != null) {
	    Bool property = (Bool) p.getValue();
            return property.booleanValue();
        }
	return false;
    }

    public boolean getLic_cvm_lite() {
        Property p = data.getProperty("lic_cvm_lite");
        if (p != null) {
	    Bool property = (Bool) p.getValue();
            return property.booleanValue();
        }
	return false;
    }

    public boolean getLic_dg_sj() {
        Property p = data.getProperty("lic_dg_sj");
        if (p != null) {
	    Bool property = (Bool) p.getValue();
            return property.booleanValue();
        }
	return false;
    }

    public boolean getLic_fmr() {
        Property p = data.getProperty("lic_fmr");
        if (p != null) {
	    Bool property = (Bool) p.getValue();
            return property.booleanValue();
        }
	return false;
    }
    public boolean getLic_mirror() {
        Property p = data.getProperty("lic_mirror");
        if (p != null) {
	    Bool property = (Bool) p.getValue();
            return property.booleanValue();
        }
	return false;
    }
    /**
     * Unlike the version and blocksize getters, the lic_num_ counts are stored as Uint32 and
     * converted with intValue, so casting them to Int32 would fail.
     */
    public int getLic_num_dg() {
        Property p = data.getProperty("lic_num_dg");
        if (p != null) {
	    Uint32 property = (Uint32) p.getValue();
            return property.intValue();
        }
	return 0;
    }
    public int getLic_num_disks() {
        Property p = data.getProperty("lic_num_disks");
        if (p != null) {
	    Uint32 property = (Uint32) p.getValue();
            return property.intValue();
        }
	return 0;
    }

    public int getLic_num_mirrors() {
        Property p = data.getProperty("lic_num_mirrors");
        if (p != null) {
	    Uint32 property = (Uint32) p.getValue();
            return property.intValue();
        }
	return 0;
    }

    public boolean getLic_orm() {
        Property p = data.getProperty("lic_orm");
        if (p != null) {
	    Bool property = (Bool) p.getValue();
            return property.booleanValue();
        }
	return false;
    }

    public boolean getLic_raid5() {
        Property p = data.getProperty("lic_raid5");
        if (p != null) {
	    Bool property = (Bool) p.getValue();
            return property.booleanValue();
        }
	return false;
    }

    public boolean getLic_relayout() {
        Property p = data.getProperty("lic_relayout");
        if (p != null) {
	    Bool property = (Bool) p.getValue();
            return property.booleanValue();
        }
	return false;
    }

    public boolean getLic_span() {
        Property p = data.getProperty("lic_span");
        if (p != null) {
	    Bool property = (Bool) p.getValue();
            return property.booleanValue();
        }
	return false;
    }

    public boolean getLic_srvm() {
        Property p = data.getProperty("lic_srvm");
        if (p != null) {
	    Bool property = (Bool) p.getValue();
            return property.booleanValue();
        }
	return false;
    }

    public boolean getLic_stripe() {
        Property p = data.getProperty("lic_stripe");
        if (p != null) {
	    Bool property = (Bool) p.getValue();
            return property.booleanValue();
        }
	return false;
    }

    public boolean getLic_tf() {
        Property p = data.getProperty("lic_tf");
        if (p != null) {
	    Bool property = (Bool) p.getValue();
            return property.booleanValue();
        }
	return false;
    }

    public boolean getLic_vm_full() {
        Property p = data.getProperty("lic_vm_full");
        if (p != null) {
	    Bool property = (Bool) p.getValue();
            return property.booleanValue();
        }
	return false;
    }

    public boolean getLic_root_mirror() {
        Property p = data.getProperty("lic_root_mirror");
        if (p != null) {
	    Bool property = (Bool) p.getValue();
            return property.booleanValue();
        }
	return false;
    }

    /**
     * Like getBlockpath, this returns an empty string rather than null when the property is
     * absent.
     */
    public String getRawpath() {
        Property p = data.getProperty("rawpath");
        if (p != null) {
            return p.getValue().toString();
        }
	return "";
    }

    /**
     * The maxsupp and minsupp getters each default to zero on their own, so when both properties
     * are absent a caller reads a range of 0 to 0.
     */
    public int getVold_dgvers_maxsupp() {
        Property p = data.getProperty("vold_dgvers_maxsupp");
        if (p != null) {
	    Int32 property = (Int32) p.getValue();
            return property.intValue();
        }
	return 0;
    }

    public int getVold_dgvers_minsupp() {
        Property p = data.getProperty("vold_dgvers_minsupp");
        if (p != null) {
	    Int32 property = (Int32) p.getValue();
            return property.intValue();
        }
	return 0;
    }

    public String getVxvm_version() {
        Property p = data.getProperty("vxvm_version");
        if (p != null) {
            return p.getValue().toString();
        }
	return "";
    }

    /**
     * Uses a Bool cast with a false default, matching the lic_ getters.
     */
    public boolean getDmp_enabled() {
        Property p = data.getProperty("dmp_enabled");
        if (p != null) {
	    Bool property = (Bool) p.getValue();
            return property.booleanValue();
        }
	return false;
    }

    
    /**
     * Each Op factory builds a new operation bound to this object through the operation's
     * constructor; nothing is cached, so two calls give two independent operations.
     */
    public VmMiscDestroy destroyOp() {
	return new VmMiscDestroy(this);
    }

    public VmMiscDiskadd diskaddOp() {
	return new VmMiscDiskadd(this);
    }

    public VmMiscDiskencap diskencapOp() {
	return new VmMiscDiskencap(this);
    }

    public VmMiscSetopts setoptsOp() {
	return new VmMiscSetopts(this);
    }

    public VmMiscDiskcheck diskcheckOp() {
	return new VmMiscDiskcheck(this);
    }

    /**
     * The base constructors run first; the type check then rejects data that isA does not report
     * as Codes.vrts_vxvm_misc, so a VmMisc is never returned for another object type.
     */
    public VmMisc(IData data) throws InvalidTypeException {
	super(data);
	if ( !data.isA( Codes.vrts_vxvm_misc) ) {
	    throw new InvalidTypeException();
	}
    }
}
