/*
 * Lets gap objects find the disk that holds them and, through that disk, its disk group, name and
 * disk group name. Every helper calls getDisk again, so each call repeats the container lookup and
 * nothing is cached.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;

abstract class VmGapAbs extends VmObject {

    public VmDisk getDisk() {
        VmDisk vmdisk = null;
        IContainer icontainer = data.getParentContainer();
        try {
            // Asks the parent container for the objects behind this data's disk parents and wraps
            // the first one. An XError from the lookup, an empty result or a first element that is
            // not a disk all give null.
            Vector vector = icontainer.getObjects(data.getParents(Codes.vrts_vxvm_disk));
            if(vector != null)
                try {
                    vmdisk = new VmDisk((IData)vector.elementAt(0));
                }
                catch(InvalidTypeException invalidtypeexception)
                {
                    vmdisk = null;
                }
                catch(ArrayIndexOutOfBoundsException e)
                {
                    vmdisk = null;
                }
        }
        catch(XError xerror)
        {
            vmdisk = null;
        }
        
        return vmdisk;
    }

    public VmDiskGroup getDiskGroup() {
        // Returns null when no disk is found, and otherwise returns that disk's group.
        VmDisk vmdisk = getDisk();
        if(vmdisk == null)
            return null;
        else
            return vmdisk.getDiskGroup();
    }

    public String getDiskName() {
        // Returns an empty string, not null, when no disk is found.
        String s = "";
        VmDisk vmdisk = getDisk();
        if(vmdisk != null)
            s = vmdisk.getName();
        return s;
    }

    public String getDGName() {
        // Also returns an empty string, not null, when no disk is found.
        String s = "";
        VmDisk vmdisk = getDisk();
        if(vmdisk != null)
            s = vmdisk.getDgname();
        return s;
    }

    VmGapAbs(IData idata)
        throws InvalidTypeException
    {
        super(idata);
    }

}
