/*
 * A modeless task dialog for NetBackup with server, user name and password fields, each shown with
 * a default value. OK and Apply show a wait cursor while doTask runs. Only OK makes continuing
 * depend on doTask's result.
 */
package vrts.vxvm.ce.gui.configtasks;

import java.awt.event.ActionEvent;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmObject;

public class NetBackupSetupDialog extends VmTaskDialog {

  private VoTextField mBackupServerName;

  private VoTextField mBackupUserName;

  private VoTextField mBackupPassword;

  private VLabel lbBackupServerName = new VLabel("NetBackup Server: ");

  private VLabel lbBackupUserName = new VLabel("User Name: ");

  private VLabel lbBackupPassword = new VLabel("Password: ");

  public void helpAction(ActionEvent event) {
  }

  /**
   * If the task is successful then continue the process ok action.
   * 
   */
  protected void okAction(ActionEvent event) {

    // The cursor is restored after the if, so a false result from doTask still leaves the dialog
    // usable.
    setWaitCursor(true); // disable the gui

    if (doTask()) {

      super.okAction(event); // continue with ok action
    }

    setWaitCursor(false); // restore gui

  }

  protected void applyAction(ActionEvent event) {

    setWaitCursor(true); // disable the gui
    // The boolean from doTask is discarded here, so Apply always proceeds to the base handler.
    doTask();
    super.applyAction(event); // continue with apply action
    setWaitCursor(false); // restore gui
  }

  public boolean doTask() {

    // The result is fixed at true, so OK always continues to the superclass.
    return true;
  }

  public NetBackupSetupDialog(VBaseFrame parent, VmObject object) {
    super(parent, false, "Configlet_BACKUPEXEC_ID", object);

    // create the content panel
    VContentPanel cp = new VContentPanel();

    // create the fields

    mBackupServerName = cp.placeCaption(lbBackupServerName, 0, 0, 1,
	0, 25, null,
	VGuiGlobals.insets_5_0_0_0);
    // The rows are 0, 1 and 2 in column 0, so the fields stack vertically. placeCaption returns
    // the text field that goes beside each label.
    mBackupServerName.setText("backuphost.example");

    mBackupUserName = cp.placeCaption(lbBackupUserName, 0, 1, 1,
	0, 25, null, VGuiGlobals.insets_5_0_0_0);
    mBackupUserName.setText("backuphost.example/administrator");

    mBackupPassword = cp.placeCaption(lbBackupPassword, 0, 2, 1,
	0, 25, null, VGuiGlobals.insets_5_0_0_0);
    mBackupPassword.setText("*");

    setVContentPanel(cp);
    // pack runs after the content panel is set so the dialog's size fits its fields.
    pack();

  }

}
