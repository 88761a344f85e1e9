/*
 * Wraps an IData of type vrts_fs_nt as a file system and reads the drive letter, sector size and
 * allocation unit from its properties, returning an empty string or 0 when a property is absent.
 */
package vrts.vxfs.util.objects;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.util.exceptions.InvalidTypeException;

public class
VxFileSystemNT extends VxFileSystem {

    public String
    getType() {
        Property p = data.getProperty ("drive letter");
        if (p != null) return p.getValue().toString();
        return "";
    }

    public int
    getSector_size_in_bytes() {
        Property p = data.getProperty ("sector size in bytes");
        // Reads the value as a Uint32 and narrows it to an int.
        if (p != null) return ((Uint32) p.getValue()).intValue();
        return 0;
    }

    public int
    getAllocation_unit_in_sectors() {
        Property p = data.getProperty ("allocation unit in sectors");
        if (p != null) return ((Uint32) p.getValue()).intValue();
        return 0;
    }

    public
    VxFileSystemNT (IData FileSystem)
    throws InvalidTypeException {
        // The base constructor runs first, then the vrts_fs_nt check rejects any other object with
        // InvalidTypeException.
        super (FileSystem);
        if (!FileSystem.isA ("vrts_fs_nt")) throw new InvalidTypeException();
    }
}
