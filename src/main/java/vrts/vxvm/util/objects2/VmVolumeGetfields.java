/*
 * Exposes the field values of a volume request: the comment and usetype strings, the fmr, layered,
 * raid and shared flags, the read-policy flags prefer, round and select, a plex object and a qlog
 * device number. Each getter reads one key with the typed VmOperation accessor that matches its
 * return type, and none of them caches or converts the value.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmVolumeGetfields extends VmOperation {
      public String getComment()
         throws XError
      {
         return getParameterString("comment");
      }
      public boolean getFmr()
         throws XError
      {
         return getParameterboolean("fmr");
      }
      public boolean getLayered()
         throws XError
      {
         return getParameterboolean("layered");
      }
      /**
       * The plex comes back as a plain Object, so callers must cast it to whatever
       * getParameterObject holds under "plex".
       */
      public Object getPlex()
         throws XError
      {
         return getParameterObject("plex");
      }
      public boolean getPrefer()
         throws XError
      {
         return getParameterboolean("prefer");
      }
      public boolean getRaid()
         throws XError
      {
         return getParameterboolean("raid");
      }
      public boolean getRound()
         throws XError
      {
         return getParameterboolean("round");
      }
      public boolean getSelect()
         throws XError
      {
         return getParameterboolean("select");
      }
      public boolean getShared()
         throws XError
      {
         return getParameterboolean("shared");
      }
      public String getUsetype()
         throws XError
      {
         return getParameterString("usetype");
      }
      public int getQlog_device_num()
         throws XError
      {
         return getParameterInt32("qlog_device_num");
      }

      public VmVolumeGetfields(VmObject obj) {
         super(0,3028);
         setObject(obj);
      }
}
