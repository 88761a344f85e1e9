package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

/**
 * Operation resizing the volume. It offers the same placement helpers as VmVolumeAddmirror.
 */
public class VmVolumeResize extends VmOperation {

      public void setDisks (Vector value) throws XError {
        setParameter("disks", value);
      }
      public void setNewsize (String value) throws XError {
        // The new size is a String, so units can be included in the value.
        setParameter("newsize", value);
      }
      public void setOverride (boolean value) throws XError {
        setParameter("override", value);
      }
      public void setForce (boolean value) throws XError {
        setParameter("force", value);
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
		// Combines the include and exclude disk lists into one allocation string.
		String cmd = VxVmLibCommon.createAllocString( usedisks, notusedisks);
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
		// Maps the stripe preference code to the command text.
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
		// Maps the mirror preference code to the command text.
		String cmd = VxVmLibCommon.getMirrorCommand(mirrorpref);
		setSimpleStringParameter("mirror_priority", cmd);
	}
   
    

      public VmVolumeResize(VmObject obj) {
         super(0,3011);
         setObject(obj);
      }
}
