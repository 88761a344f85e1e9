package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Int32;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;

public class VmPlex extends VmPlexAbs {

    public String toString() {
	return new String(getName());
    }

    public String getName() {
	return super.getName();
    }

    /**
    * Returns the Alert Flags of the plex
    */
    public int getAlertflags() {
	// Each getter returns 0 when the property is absent, so a missing value looks like 0.
	Property p = data.getProperty("alertflags");

	if (p != null) {
	    Int32 val = (Int32)p.getValue();
	    return val.intValue();
	}
	return 0;
    }

    /**
    * Returns the Number of columns for a plex
    */
    public int getNcol() {
	Property p = data.getProperty("ncol");

	if (p != null) {
	    Int32 val = (Int32)p.getValue();
	    return val.intValue();
	}
	return 0;
    }

    /**
    * Returns the Stripe size of plex
    */
    public int getStripe_size() {
	Property p = data.getProperty("stripe_size");

	if (p != null) {
	    Int32 val = (Int32)p.getValue();
	    return val.intValue();
	}
	return 0;
    }

    /**
    * Returns the Type of the plex
    */
    public int getType() {
	Property p = data.getProperty("type");

	if (p != null) {
	    Int32 val = (Int32)p.getValue();
	    return val.intValue();
	}
	return 0; 
    }

    /**
    * Returns the VxVM State of the plex
    */
    public int getVxvmstate() {
	Property p = data.getProperty("vxvmstate");
	if (p != null) {
	    Int32 val = (Int32)p.getValue();
	    return val.intValue();
	}
	return 0; 
    }

    /**
    * Returns a Attachmirror Operation object for this Plex object
    */
    public VmPlexAttachmirror attachmirrorOp() {
	return new VmPlexAttachmirror(this);
    }

    /**
    * Returns a Detachmirror Operation object for this Plex object
    */
    public VmPlexDetachmirror detachmirrorOp() {
	return new VmPlexDetachmirror(this);
    }

    /**
    * 
    * @returns a Dissocmirror Operation object on this Plex object
    */
    public VmPlexDissocmirror dissocmirrorOp() {
	return new VmPlexDissocmirror(this);
    }

    /**
    * Returns a Removelog Operation object for this Plex object
    */
    public VmPlexRemovelog removelogOp() {
	return new VmPlexRemovelog(this);
    }

    /**
    * Returns a Removemirror Operation object for this Plex object
    */
    public VmPlexRemovemirror removemirrorOp() {
	return new VmPlexRemovemirror(this);
    }

	/**
	 * Checked after super() has run, so a non-plex IData is rejected only after the base class
	 * accepts it.
	 */
	public VmPlex(IData id) throws vrts.util.exceptions.InvalidTypeException {
		super(id);
		if (id.isA(Codes.vrts_vxvm_plex)) {
		    return;
		}
		throw new InvalidTypeException();
	}

}
