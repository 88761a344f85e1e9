package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmOperation;

/**
 * <tt>vxfs</tt> operation object for validating a label of the filesystem.
 * 
 */
public class VxFileSystemValidateLabel extends VmOperation {

    /**
     * Sets label for filesystem represented by this object.
     * @param label filesystem label.
     * @exception XError if exception occurs during
     * label initialization.
     */
    public void setLabel(String label) throws XError {
	// The label is only sent to the server; checks against length or illegal characters happen
	// there, not here.
	super.setParameter("label", label);
    }

    /**
     * Creates a <tt>VxFileSystemValidateLabel</tt>
     * operation object.
     * @param o the <tt>vxfs</tt> object on which
     * to validate the label.
     */
    public VxFileSystemValidateLabel(VmObject o) {
	// The numeric code together with the interface id below identifies the validate-label
	// operation on the server.
	super(0,
	      517);

	super.setObject(o);
	super.setInterface("{93b228b0-2b64-11d3-b74b-00105a24bfbf}");
    }
}
