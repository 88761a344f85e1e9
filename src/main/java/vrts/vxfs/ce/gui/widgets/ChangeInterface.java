package vrts.vxfs.ce.gui.widgets;

/**
 * Callback that the option panels and CreateFileSystemPanel call whenever a user edit changes
 * wizard state.
 */
public interface ChangeInterface {


/**
 * This method is used to track if anything has changed in the CreateFileSystem
 * Wizard, so that when a user selects "Cancel" button, a prompt message can be 
 * give to let the user decide whether to close the wizard
 */
public void setChangedNotify();
}
