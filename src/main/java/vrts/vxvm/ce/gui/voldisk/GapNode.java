package vrts.vxvm.ce.gui.voldisk;

import vrts.ob.ci.lang.dom.VxObjID;
import vrts.onegui.vm.util.VCleanup;
import vrts.vxvm.util.objects2.VmSubdisk;

/**
 * A free span on a disk between subdisks, shown as "<gap>"; offset and size are set by
 * DmNode.gapscan.
 */
class GapNode
extends VoldNode
implements VCleanup
{
   DmNode dmnode;
   VxObjID dmid = null;

   /** Change this GapNode based on the VmSubdisk properties as props.
    *  By changing this data, you do not change the one in the datastore.
    */
   public void change(VmSubdisk props)
   {
      // Only changes this node's fields, not the stored subdisk; it follows getPlex().getVolume()
      // with no null guard.
      size = props.getSize();
      offset = props.getOffset();
      name = props.getName();
      volid = props.getPlex ().getVolume ().getId ();

      return;
   }

   public VxObjID getMapping () {
      return (volid);
   }

   /**
    * The argument order is size then offset.
    */
   public void change(long s, long o) {
      size = s;
      offset = o;
   }

   /** Return a String for display to GUI
    */
   public String dispString()
   { 
      return ( name + " (" + offset + " : " + size + ")");
   } 

   public void printOut()
   {
      System.out.println (">\tname: "+name+"  size: "+size);
   }

   public void cleanup() {
      super.cleanup();
      dmnode = null;
      dmid = null;
   }

   /** Creates a new GapNode.
    */
   public GapNode(long offset, long size, DmNode dmnode) {
      this.type = GAP;

      this.name = "<gap>";
      this.offset = offset;
      this.size = size;

      this.dmnode = dmnode;
   }
}
