package vrts.vxfs.ce.gui.widgets;

import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemType;

/**
 * Mount options panel for a file system type with no panel of its own: the same as for ext2 (a
 * free-form extra mount options field; all other options keep the adapter defaults).
 */
public class MntOptions_other
  extends MntOptions_ext2 {

    /**
     * Inherits everything from the ext2 mount panel; changes there also change this panel.
     */
    public MntOptions_other(
			   VxFileSystemType fstype,
			   VxFileSystem filesys
			   ) {
	super(fstype, filesys);
    }
}
