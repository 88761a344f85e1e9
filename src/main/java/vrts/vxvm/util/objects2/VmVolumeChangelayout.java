/*
 * Collects the inputs of a layout change on a volume: target layout, column count and stripe
 * width, the disks to use, temporary disks and a temporary size, a plex name, and whether to keep
 * the size. Each setter stores one value under its own parameter key, and the constructor hands
 * the volume to setObject.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

public class VmVolumeChangelayout extends VmOperation {

      public void setDest_layout (int value) throws XError {
        setParameter("dest_layout", value);
      }
      public void setDest_ncol (int value) throws XError {
        setParameter("dest_ncol", value);
      }
      public void setDest_stwidth (int value) throws XError {
        setParameter("dest_stwidth", value);
      }
      public void setDisks (Vector value) throws XError {
        setParameter("disks", value);
      }
      public void setKeepsize (boolean value) throws XError {
        setParameter("keepsize", value);
      }
      public void setPlexname (String value) throws XError {
        setParameter("plexname", value);
      }
      public void setTmpdisks (Vector value) throws XError {
        setParameter("tmpdisks", value);
      }
      /**
       * tmpsize goes in as a String, unlike the dest_ values, which are ints.
       */
      public void setTmpsize (String value) throws XError {
        setParameter("tmpsize", value);
      }
    

      public VmVolumeChangelayout(VmObject obj) {
         super(0,3012);
         setObject(obj);
      }
}
