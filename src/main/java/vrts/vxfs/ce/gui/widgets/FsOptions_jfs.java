package vrts.vxfs.ce.gui.widgets;

import vrts.vxfs.util.objects.VxFileSystemType;

/**
 * Holds the JFS-specific options: the same as for HFS (large files support, an optional label and
 * extra create options).
 */
public class FsOptions_jfs extends FsOptions_hfs {

    public FsOptions_jfs(VxFileSystemType stype) {
        super(stype);
    }
}
