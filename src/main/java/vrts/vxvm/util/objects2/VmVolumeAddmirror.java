package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

/**
 * Operation that adds mirrors. Placement can be given either as raw disk vectors or as priority
 * strings built by the helper setters.
 */
public class VmVolumeAddmirror extends VmOperation {

      public void setColumns (int value) throws XError {
        setParameter("columns", value);
      }
      public void setDisks (Vector value) throws XError {
        setParameter("disks", value);
      }
      public void setLayout (int value) throws XError {
        setParameter("layout", value);
      }
      public void setMirror_disks (Vector value) throws XError {
        setParameter("mirror_disks", value);
      }
      public void setNmirrors (int value) throws XError {
        setParameter("nmirrors", value);
      }
      public void setOverride (boolean value) throws XError {
        setParameter("override", value);
      }
      public void setRootvol (boolean value) throws XError {
        setParameter("rootvol", value);
      }
      public void setStripe_disks (Vector value) throws XError {
        setParameter("stripe_disks", value);
      }
      public void setUnitsize (int value) throws XError {
        setParameter("unitsize", value);
      }
      public void setVerify (boolean value) throws XError {
        setParameter("verify", value);
      }
   
	/**
	 * Sets the "alloc_priority" parameter from the disks to use and the
	 * disks which have been specified as not to use.
	 *
	 *@param 	usedisks	vector of disks to use in the task
	 *@param	notusedisks	vector of disks NOT to use in the task
	 *
	 *@throws	XError	if the parameter cannot be set
	*/
	public void setAssignedStorage(Vector usedisks, Vector notusedisks) throws XError
	{
		// Builds a single allocation string from the include and exclude lists. It is sent as a
		// plain string, not as a Vector parameter.
		String cmd = VxVmLibCommon.createAllocString( usedisks, notusedisks);
		// Uses the simple-string setter because the value is already formatted text.
		setSimpleStringParameter( "alloc_priority", cmd);
	}
	
	/**
	 * Sets the "stripe_priority" parameter from the user preference on how
	 * to stripe across disks.
	 *
	 *@param	stripepref	the preference on how disks should be striped
	 *
	 *@throws	XError	if the parameter cannot be set
	*/
	public void setStripeAcross(int stripepref)	throws XError
	{
		// Converts the numeric stripe preference into the textual form the server expects.
		String cmd = VxVmLibCommon.getStripeCommand(stripepref);
		setSimpleStringParameter("stripe_priority", cmd);
	}

	
	/**
	 * Sets the "mirror_priority" parameter from the user preference on how
	 * to mirror across disks.
	 *
	 *@param	mirrorpref	the preference on how mirrors should be arranged
	 *
	 *@throws	XError	if the parameter cannot be set
	*/
   public void setMirrorAcross(int mirrorpref)
      throws XError
   {
		// Same conversion as for stripes, but for the mirror arrangement preference.
		String cmd = VxVmLibCommon.getMirrorCommand(mirrorpref);
		setSimpleStringParameter("mirror_priority", cmd);
	}
   
    

      public VmVolumeAddmirror(VmObject obj) {
         super(0,3005);
         setObject(obj);
      }
}
