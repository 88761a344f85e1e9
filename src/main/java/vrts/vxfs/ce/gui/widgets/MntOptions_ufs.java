package vrts.vxfs.ce.gui.widgets;

import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemType;

/**
 * Mount options panel for UFS: the same options as for HFS (a large files option and a free-form extra
 * mount options field).
 */
public class MntOptions_ufs
  extends MntOptions_hfs {

    /**
     * Inherits the HFS panel, so its large files box also depends on fstype.
     */
    public MntOptions_ufs(
			   VxFileSystemType fstype,
			   VxFileSystem filesys
			   ) {
	super(fstype, filesys);
    }
}
