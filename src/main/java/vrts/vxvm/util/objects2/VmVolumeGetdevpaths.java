/*
 * Exposes the device path values of a volume's device-path request as strings. Each getter reads
 * one key through getParameterString, and because none catches anything, any XError from that call
 * passes straight to the caller. The class sets no parameters of its own; its only input is the
 * volume that the constructor hands to setObject.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmVolumeGetdevpaths extends VmOperation {
      public String getAltblockpath()
         throws XError
      {
         return getParameterString("altblockpath");
      }
      public String getAltblockpath_w()
         throws XError
      {
         return getParameterString("altblockpath_w");
      }
      public String getAltrawpath()
         throws XError
      {
         return getParameterString("altrawpath");
      }
      public String getAltrawpath_w()
         throws XError
      {
         return getParameterString("altrawpath_w");
      }
      public String getBlockpath()
         throws XError
      {
         return getParameterString("blockpath");
      }
      public String getBlockpath_w()
         throws XError
      {
         return getParameterString("blockpath_w");
      }
      /**
       * The prev_ paths come only in the _w form, while the blockpath, altblockpath, rawpath and
       * altrawpath families each have a plain getter and a _w getter.
       */
      public String getPrev_altblockpath_w()
         throws XError
      {
         return getParameterString("prev_altblockpath_w");
      }
      public String getPrev_blockpath_w()
         throws XError
      {
         return getParameterString("prev_blockpath_w");
      }
      public String getRawpath()
         throws XError
      {
         return getParameterString("rawpath");
      }
      public String getRawpath_w()
         throws XError
      {
         return getParameterString("rawpath_w");
      }
    

      public VmVolumeGetdevpaths(VmObject obj) {
         super(0,3019);
         setObject(obj);
      }
}
