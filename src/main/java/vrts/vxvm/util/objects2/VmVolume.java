package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;

/**
 * Client-side wrapper for a volume data object. Its getters read properties from the wrapped
 * IData, and its xxxOp methods create operation objects bound to this volume.
 */
public class VmVolume extends VmVolumeAbs {
   public String toString() {
      // Copies the name into a new String. If getName returns null, this throws a
      // NullPointerException instead of returning null.
      return new String(getName());
   }

   /**
   *Gets the value of the name field
   *
   *@return The value of the <code>name</code> field
   */
   public java.lang.String getName() {
      return super.getName();
   }
   /**
   *Gets the value of the alertflags field
   *
   *@return The value of the <code>alertflags</code> field
   */
   public int getAlertflags() {
      // A missing property yields 0, so callers cannot tell an absent value from a real zero.
      int ival = 0;
      Property prop = data.getProperty("alertflags");
      if (prop != null) {
         // Assumes the property holds an Int32. Any other value type throws ClassCastException.
         vrts.ob.ci.lang.dom.Int32 val = (vrts.ob.ci.lang.dom.Int32)prop.getValue();
         ival = val.intValue();
      }
      return ival;
   }

   /**
   *Gets the value of the hasdco field
   *
   *@return The value of the <code>hasdco</code> field
   */
   public boolean getHasdco() {
      // A missing property reads as false, not as an error.
      boolean bval = false;
      Property prop = data.getProperty("hasdco");
      if (prop != null) {
         vrts.ob.ci.lang.dom.Bool val = (vrts.ob.ci.lang.dom.Bool)prop.getValue();
         bval = val.booleanValue();
      }
      return bval;
   }

   /**
   *Gets the value of the haslog field
   *
   *@return The value of the <code>haslog</code> field
   */
   public boolean getHaslog() {
      boolean bval = false;
      Property prop = data.getProperty("haslog");
      if (prop != null) {
         vrts.ob.ci.lang.dom.Bool val = (vrts.ob.ci.lang.dom.Bool)prop.getValue();
         bval = val.booleanValue();
      }
      return bval;
   }

   /**
   *Gets the value of the hassnap field
   *
   *@return The value of the <code>hassnap</code> field
   */
   public boolean getHassnap() {
      boolean bval = false;
      Property prop = data.getProperty("hassnap");
      if (prop != null) {
         vrts.ob.ci.lang.dom.Bool val = (vrts.ob.ci.lang.dom.Bool)prop.getValue();
         bval = val.booleanValue();
      }
      return bval;
   }

   /**
   *Gets the value of the ncol field
   *
   *@return The value of the <code>ncol</code> field
   */
   public int getNcol() {
      int ival = 0;
      Property prop = data.getProperty("ncol");
      if (prop != null) {
         vrts.ob.ci.lang.dom.Int32 val = (vrts.ob.ci.lang.dom.Int32)prop.getValue();
         ival = val.intValue();
      }
      return ival;
   }

   /**
   *Gets the value of the nummirrors field
   *
   *@return The value of the <code>nummirrors</code> field
   */
   public int getNummirrors() {
      int ival = 0;
      Property prop = data.getProperty("nummirrors");
      if (prop != null) {
         vrts.ob.ci.lang.dom.Int32 val = (vrts.ob.ci.lang.dom.Int32)prop.getValue();
         ival = val.intValue();
      }
      return ival;
   }

   /**
   *Gets the value of the size field
   *
   *@return The value of the <code>size</code> field
   */
   public long getSize() {
      // Size also defaults to 0 when absent.
      long lval = 0;
      Property prop = data.getProperty("size");
      if (prop != null) {
         // The value is read as Uint64 but returned as a signed long. Values at or above 2^63 come
         // back negative.
         vrts.ob.ci.lang.dom.Uint64 val = (vrts.ob.ci.lang.dom.Uint64)prop.getValue();
         lval = val.longValue();
      }
      return lval;
   }

   /**
   *Gets the value of the stripe_size field
   *
   *@return The value of the <code>stripe_size</code> field
   */
   public int getStripe_size() {
      int ival = 0;
      Property prop = data.getProperty("stripe_size");
      if (prop != null) {
         vrts.ob.ci.lang.dom.Int32 val = (vrts.ob.ci.lang.dom.Int32)prop.getValue();
         ival = val.intValue();
      }
      return ival;
   }

   /**
   *Gets the value of the type field
   *
   *@return The value of the <code>type</code> field
   */
   public int getType() {
      int ival = 0;
      Property prop = data.getProperty("type");
      if (prop != null) {
         vrts.ob.ci.lang.dom.Int32 val = (vrts.ob.ci.lang.dom.Int32)prop.getValue();
         ival = val.intValue();
      }
      return ival;
   }

   /**
   *Gets the value of the volguid field
   *
   *@return The value of the <code>volguid</code> field
   */
   public vrts.ob.ci.lang.dom.GUID getVolguid() {
      // Unlike the numeric getters, an absent GUID returns null, so callers must null-check.
      vrts.ob.ci.lang.dom.GUID val = null;
      Property prop = data.getProperty("volguid");
      if (prop != null) {
         val = (vrts.ob.ci.lang.dom.GUID)prop.getValue();
      }
      return val;
   }

   /**
   *Gets the value of the vxvmstate field
   *
   *@return The value of the <code>vxvmstate</code> field
   */
   public int getVxvmstate() {
      int ival = 0;
      Property prop = data.getProperty("vxvmstate");
      if (prop != null) {
         vrts.ob.ci.lang.dom.Int32 val = (vrts.ob.ci.lang.dom.Int32)prop.getValue();
         ival = val.intValue();
      }
      return ival;
   }

   /**
   *Creates an 'addlog' operation for this VxVmObject.
   *
   *@return a 'addlog' operation object, which is a VmVolumeAddlog object
   */
   public VmVolumeAddlog addlogOp() {
      // Each call builds a fresh, unconfigured operation. Parameters must be set on it before it
      // is run, and nothing is shared between calls.
      return new VmVolumeAddlog(this);
   }

   /**
   *Creates an 'addmirror' operation for this VxVmObject.
   *
   *@return a 'addmirror' operation object, which is a VmVolumeAddmirror object
   */
   public VmVolumeAddmirror addmirrorOp() {
      return new VmVolumeAddmirror(this);
   }

   /**
   *Creates an 'changelayout' operation for this VxVmObject.
   *
   *@return a 'changelayout' operation object, which is a VmVolumeChangelayout object
   */
   public VmVolumeChangelayout changelayoutOp() {
      return new VmVolumeChangelayout(this);
   }

   /**
   *Creates an 'prepforrestore' operation for this VxVmObject.
   *
   *@return a 'prepforrestore' operation object, which is a VmVolumePrepforrestore object
   */
   public VmVolumePrepforrestore prepforrestoreOp() {
      return new VmVolumePrepforrestore(this);
   }

   /**
   *Creates an 'removelog' operation for this VxVmObject.
   *
   *@return a 'removelog' operation object, which is a VmVolumeRemovelog object
   */
   public VmVolumeRemovelog removelogOp() {
      return new VmVolumeRemovelog(this);
   }

   /**
   *Creates an 'removemirror' operation for this VxVmObject.
   *
   *@return a 'removemirror' operation object, which is a VmVolumeRemovemirror object
   */
   public VmVolumeRemovemirror removemirrorOp() {
      return new VmVolumeRemovemirror(this);
   }

   /**
   *Creates an 'rename' operation for this VxVmObject.
   *
   *@return a 'rename' operation object, which is a VmVolumeRename object
   */
   public VmVolumeRename renameOp() {
      return new VmVolumeRename(this);
   }

   /**
   *Creates an 'resize' operation for this VxVmObject.
   *
   *@return a 'resize' operation object, which is a VmVolumeResize object
   */
   public VmVolumeResize resizeOp() {
      return new VmVolumeResize(this);
   }

   /**
   *Creates an 'reverserelayout' operation for this VxVmObject.
   *
   *@return a 'reverserelayout' operation object, which is a VmVolumeReverserelayout object
   */
   public VmVolumeReverserelayout reverserelayoutOp() {
      return new VmVolumeReverserelayout(this);
   }

   /**
   *Creates an 'setcomment' operation for this VxVmObject.
   *
   *@return a 'setcomment' operation object, which is a VmVolumeSetcomment object
   */
   public VmVolumeSetcomment setcommentOp() {
      return new VmVolumeSetcomment(this);
   }

   /**
   *Creates an 'setrdpol' operation for this VxVmObject.
   *
   *@return a 'setrdpol' operation object, which is a VmVolumeSetrdpol object
   */
   public VmVolumeSetrdpol setrdpolOp() {
      return new VmVolumeSetrdpol(this);
   }

   /**
   *Creates an 'snapabort' operation for this VxVmObject.
   *
   *@return a 'snapabort' operation object, which is a VmVolumeSnapabort object
   */
   public VmVolumeSnapabort snapabortOp() {
      return new VmVolumeSnapabort(this);
   }

   /**
   *Creates an 'snapback' operation for this VxVmObject.
   *
   *@return a 'snapback' operation object, which is a VmVolumeSnapback object
   */
   public VmVolumeSnapback snapbackOp() {
      return new VmVolumeSnapback(this);
   }

   /**
   *Creates an 'snapclear' operation for this VxVmObject.
   *
   *@return a 'snapclear' operation object, which is a VmVolumeSnapclear object
   */
   public VmVolumeSnapclear snapclearOp() {
      return new VmVolumeSnapclear(this);
   }

   /**
   *Creates an 'snapshot' operation for this VxVmObject.
   *
   *@return a 'snapshot' operation object, which is a VmVolumeSnapshot object
   */
   public VmVolumeSnapshot snapshotOp() {
      return new VmVolumeSnapshot(this);
   }

   /**
   *Creates an 'snapstart' operation for this VxVmObject.
   *
   *@return a 'snapstart' operation object, which is a VmVolumeSnapstart object
   */
   public VmVolumeSnapstart snapstartOp() {
      return new VmVolumeSnapstart(this);
   }

   /**
   *Creates an 'start' operation for this VxVmObject.
   *
   *@return a 'start' operation object, which is a VmVolumeStart object
   */
   public VmVolumeStart startOp() {
      return new VmVolumeStart(this);
   }

   /**
   *Creates an 'startrelayout' operation for this VxVmObject.
   *
   *@return a 'startrelayout' operation object, which is a VmVolumeStartrelayout object
   */
   public VmVolumeStartrelayout startrelayoutOp() {
      return new VmVolumeStartrelayout(this);
   }

   /**
   *Creates an 'stop' operation for this VxVmObject.
   *
   *@return a 'stop' operation object, which is a VmVolumeStop object
   */
   public VmVolumeStop stopOp() {
      return new VmVolumeStop(this);
   }

   /**
   *Creates an 'getdevpaths' operation for this VxVmObject.
   *
   *@return a 'getdevpaths' operation object, which is a VmVolumeGetdevpaths object
   */
   public VmVolumeGetdevpaths getdevpathsOp() {
      return new VmVolumeGetdevpaths(this);
   }

   /**
   *Creates an 'getfields' operation for this VxVmObject.
   *
   *@return a 'getfields' operation object, which is a VmVolumeGetfields object
   */
   public VmVolumeGetfields getfieldsOp() {
      return new VmVolumeGetfields(this);
   }

   /**
   *Creates an 'getstructure' operation for this VxVmObject.
   *
   *@return a 'getstructure' operation object, which is a VmVolumeGetstructure object
   */
   public VmVolumeGetstructure getstructureOp() {
      return new VmVolumeGetstructure(this);
   }

   /**
   *Creates an 'isopen' operation for this VxVmObject.
   *
   *@return a 'isopen' operation object, which is a VmVolumeIsopen object
   */
   public VmVolumeIsopen isopenOp() {
      return new VmVolumeIsopen(this);
   }

   /**
   *Creates an 'maxgrow' operation for this VxVmObject.
   *
   *@return a 'maxgrow' operation object, which is a VmVolumeMaxgrow object
   */
   public VmVolumeMaxgrow maxgrowOp() {
      // Uses the same operation code as VmVolumeMaxSize, so the two differ only in class type.
      return new VmVolumeMaxgrow(this);
   }

   /**
   *Creates an 'relayoutstatus' operation for this VxVmObject.
   *
   *@return a 'relayoutstatus' operation object, which is a VmVolumeRelayoutstatus object
   */
   public VmVolumeRelayoutstatus relayoutstatusOp() {
      return new VmVolumeRelayoutstatus(this);
   }


   /**
    *Constructs a VmVolume object.
    *@param data IData
    */
   public VmVolume(IData data) throws InvalidTypeException {
      // The superclass stores the data before the type check runs. A non-volume object therefore
      // fails only after that construction step.
      super(data);
      // Rejects any IData that is not a volume, so the getters can rely on volume properties.
      if (!(data.isA(Codes.vrts_vxvm_base_volume)))
         throw new InvalidTypeException();
   }
}
