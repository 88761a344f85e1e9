/*
 * Gives a VPanel an empty implementation of every FsOptions getter, so a subclass only overrides
 * what its file system supports. Defaults are false, null, 0 for log size and -1 for allocation
 * unit and block size.
 */
package vrts.vxfs.ce.gui.widgets;

import vrts.common.ui.VPanel;
import vrts.vxfs.util.objects.VxFileSystemType;

public class FsOptionsAdapter extends VPanel
    implements FsOptions {

public FsOptionsAdapter() {}

public VxFileSystemType getFileSystemType() {return null;}

public boolean getLargeFiles() {return false;}

public boolean getCompress() {return false;}

public boolean getQuickFormat() {return false;}

/**
 * -1 for the sizes means no value was chosen.
 */
public int getAllocUnit() {return -1;}

public int getBlockSize() {return -1;}

public String getLabel() {return null;}

public String getCreateOptions() {return null;}

public boolean createInlineLog() {return false;}

public double getLogSize() {return 0;}

public String getLogDevice() {return null;}

} 
// end FsOptionsAdapter
