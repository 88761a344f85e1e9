package vrts.vxfs.ce.gui.widgets;

import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemType;

/**
 * Mount options panel for JFS2: the same options as for JFS (a log device and a free-form extra
 * mount options field).
 */
public class MntOptions_jfs2
  extends MntOptions_jfs {

    /**
     * Reuses the JFS panel unchanged, including its log device field and layout.
     */
    public MntOptions_jfs2(
			   VxFileSystemType fstype,
			   VxFileSystem filesys
			   ) {
	super(fstype, filesys);
    }
}
