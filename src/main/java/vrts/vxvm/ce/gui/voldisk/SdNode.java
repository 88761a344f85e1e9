/*
 * Holds one subdisk or gap entry of a disk's partition list: name, offset, size and the id of the
 * volume it maps to, read from a VmSubdisk. The VmSubdisk constructor builds a subdisk entry, the
 * five-argument one a gap entry. change(props) refreshes these fields later, and dispString gives
 * the row title as name (offset : size).
 */
package vrts.vxvm.ce.gui.voldisk;

import vrts.ob.ci.lang.dom.VxObjID;
import vrts.onegui.vm.util.VCleanup;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmSubdisk;

class SdNode
extends VoldNode
implements VCleanup
{
   DmNode dmnode;
   VxObjID dmid = null;

   /** Change this SdNode based on the new data in props */
   public void change(VmSubdisk props)
   {
      this.props = props;

      size = props.getSize();
      offset = props.getOffset();
      name = props.getName();
      // If the volume lookup throws NullPointerException, volid keeps its earlier value.
      try {
         volid = props.getVolume ().getId ();       
      } catch (NullPointerException e) {
         
      }

      return;
   }

   public VxObjID getMapping () {
      return (volid);
   }

   public void change(long s, long o) {
      size = s;
      offset = o;
   }

   /** Return a String for display to GUI
    */
   public String dispString() { 
      return (name + " (" + offset + " : " + size + ")");
   } 

   public void cleanup() {
      super.cleanup();
      dmnode = null;
      dmid = null;
   }

   public SdNode(VoldiskData vd) {
      super (vd);
      this.vdata = vd;
   }

   /** Creates a new SdNode and associates it with dmid.
    */
   public SdNode(VmSubdisk props, VoldiskData vd) 
   {
       super(vd);
       this.type = SD;

       this.props = props;
       this.id = props.getId();
       this.size = props.getSize();
       this.offset = props.getOffset();
       this.dmid = props.getDisk().getId();

       this.name = props.getName();

       // If the plex-to-volume chain throws NullPointerException, volid stays null, so the subdisk
       // counts as mapped to no volume.
       try {
	  volid = props.getPlex ().getVolume ().getId ();
       } catch (NullPointerException e) {
          
       }
  }

   /** Creates a new node representing a gap.
    */
  public SdNode(VmDisk diskprops, VmSubdisk props, long size, long offset, VoldiskData vd) 
    {
       super (vd);
       // A gap entry gets no id, dmid or volid, and diskprops is never read.
       this.type = GAP;

       this.props = props;
       this.name = "<gap>";
       this.size = size;
       this.offset = offset;
    }
}
