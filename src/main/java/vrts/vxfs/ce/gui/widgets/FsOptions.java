/*
 * Declares the getters an options panel offers so the create request can read type, format flags,
 * sizes, label and log settings.
 */
package vrts.vxfs.ce.gui.widgets;

import vrts.vxfs.util.objects.VxFileSystemType;

public interface FsOptions {


VxFileSystemType getFileSystemType();

boolean getLargeFiles();

boolean getCompress();

boolean getQuickFormat();

int getAllocUnit();

int getBlockSize();

String getLabel();

String getCreateOptions();

String getLogDevice();

boolean createInlineLog();

double getLogSize();


}
