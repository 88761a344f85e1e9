package vrts.vxfs.ce.gui.widgets;

import vrts.vxfs.util.objects.VxFileSystemType;

/**
 * Holds the UFS-specific options: the same as for a file system type with no panel of its own (an
 * optional label and extra create options).
 */
public class FsOptions_ufs extends FsOptions_other {

    /**
     * The fields and layout all come from the panel for other file system types.
     */
    public FsOptions_ufs(VxFileSystemType stype) {
        super(stype);
    }
}
