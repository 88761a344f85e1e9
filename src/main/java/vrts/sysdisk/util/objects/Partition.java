/*
 * Wraps an IData object of type vrts_dskpro_partition and reads its properties, giving a default
 * (0, empty string, false or 1) when a property or parent is absent. Each plain getter looks up
 * one named property on the data field and casts its value: Tag, Flags and Partition to Uint32,
 * Size_Sectors and First_Sector to Uint64. hasFileSystem and getSectorSize instead follow parent
 * links: file system parents, and the parent disk whose SecSize_Bytes gives the sector size. The
 * constructor rejects data of any other type.
 */
package vrts.sysdisk.util.objects;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.utils.XError;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.objects2.VmObject;

/**
* Class representing a Storage Agent Partition.
*/
public class Partition extends VmObject {

    public String toString() {
        return new String(getName());
    }

    public int getTag() {
        int tag = 0;
        Property p = data.getProperty("Tag");
        if(p != null) {
            // The stored value must be a Uint32; any other value type makes this cast throw
            // ClassCastException.
            tag = ((Uint32)p.getValue()).intValue();
        }
        return tag;
    }

    public int getFlags() {
        int flags = 0;
        Property p = data.getProperty("Flags");
        if(p != null) {
            flags = ((Uint32)p.getValue()).intValue();
        }
        return flags;
    }
    
    public int getPartition(){
        int part = 0;
        Property prop = data.getProperty("Partition");
        if(prop != null){
            part = ((Uint32)prop.getValue()).intValue();
        }
        return part;   
    }

    public String getBlock_device() {
        String blk_dev = "";
        Property p = data.getProperty("Block_Path");
        if(p != null) {
            blk_dev = p.getValue().toString();
        }
        return blk_dev;
    }

    public String getRaw_device() {
        String raw_dev = "";
        Property p = data.getProperty("Char_Path");
        if(p != null) {
            raw_dev = p.getValue().toString();
        }
        return raw_dev;
    }

    public long getSize_Sectors() {
        long val = 0;
        Property p = data.getProperty("Size_Sectors");
        if(p != null) {
            // Read as a 64-bit value, unlike the 32-bit tag and flags fields.
            val = ((Uint64)p.getValue()).longValue();
        }
        return val;
    }
    
    public long getFirst_Sector() {
        long ini = 0;
        Property p = data.getProperty("First_Sector");
        if(p != null){
            ini = ((Uint64)p.getValue()).longValue();
        }
        return ini;
    }
    
    public boolean hasFileSystem() {
       try { 
            // A null or empty parent list means no file system; an XError from the lookup is also
            // treated as none.
            Vector fs = data.getParents("vrts_fs_basic");
            if (fs == null || fs.size() == 0)
                return false;
            else
                return true;
       }
       catch (XError x) {
           return false;
       }
    }
    
    /**
    *Searches for its parent to "vrts_dskpro_disk" to get its
    *"SecSize_Bytes" property.
    *If fails returns 1.
    */
    public int getSectorSize(){
      Vector disks = null;          
      try{
        disks = this.data.getParents("vrts_dskpro_disk");
        // The parent container turns the parent lookup result into the objects cast to IData
        // below.
        disks = this.data.getParentContainer().getObjects(disks);
      }catch(XError x){
      }
      if(disks == null || disks.size() == 0){
          return 1;
      }
      // Only the first parent disk is consulted, even if several are returned.
      IData diskdata = (IData)disks.elementAt(0);
      Property p = diskdata.getProperty("SecSize_Bytes");
      // Stays 1 when the disk lacks SecSize_Bytes, matching the no-disk result.
      int secSize = 1;
      
      if(p != null){
          Uint32 secSizeProp = (Uint32)p.getValue();
          secSize = secSizeProp.intValue();
      }
      
      return secSize;
    }
    
    public Partition(IData idata) throws InvalidTypeException {
        super(idata);
        // The wrapper is built first, then the type is checked, so a wrong type still throws after
        // super has run.
        if (!idata.isA("vrts_dskpro_partition")) {
            throw new InvalidTypeException();
        }
    }

}
