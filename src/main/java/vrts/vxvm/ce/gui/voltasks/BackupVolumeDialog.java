/*
 * A task dialog that collects backup settings for a volume and, on OK or Apply, starts an external
 * backup command built from those settings. The constructor puts two radio options into one button
 * group and lays out a column of captioned text fields in a content panel. doTask reads the fields
 * when it runs and picks one of two argument layouts, depending on which radio option is selected.
 * OK closes the dialog only when doTask reports that the process started, while Apply always calls
 * through to the superclass.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmVolume;

public class BackupVolumeDialog extends VmTaskDialog
{
    /**
     * Set from the constructor argument; the same volume is also handed to the superclass
     * constructor.
     */
    private VmVolume 		vol;

    // Textfields
    private VoTextField		mBackupServerName		= 
		      new VoTextField("backupserver.example");
    private VoTextField		mBackupUserName		    = 
		      new VoTextField("backupserver.example/administrator");
    private VoTextField		mBackupPassword		    = 
		      new VoTextField("*");

    /**
     * These five fields are assigned only in the constructor, from placeCaption, and have no text
     * of their own beforehand.
     */
    private VoTextField		mBackupMachineName;
    private VoTextField		mBackupDrive;
    private VoTextField		mBackupDirectory;
    private VoTextField		mBackupFileType;
    private VoTextField		mBackupJob;
    private VLabel		lbBackupMachineName	= 
		       new VLabel("Machine to Backup: ");
    private VLabel		lbBackupDrive	= 
		       new VLabel("Drive to Backup: ");
    private VLabel		lbBackupDirectory	= 
		       new VLabel("Directory to Backup: ");
    private VLabel		lbBackupFileType	= 
		       new VLabel("Files to Backup: ");
    private VLabel		lbBackupJob	= 
		       new VLabel("Backup Job: ");
    private VLabel		lbBackupServerName	= 
		       new VLabel("Backup Server: ");
    private VLabel		lbBackupUserName	= 
		       new VLabel("User Name: ");
    private VLabel		lbBackupPassword	= 
		       new VLabel("Password: ");
    /**
     * Selected by default in the constructor; doTask treats any state in which it is not selected
     * as the second option.
     */
    private VoRadioButton	beOption	= 
		           new VoRadioButton("Use BackupExec Server");
    private VoRadioButton	nbOption	= 
		           new VoRadioButton("Use NetBackup Server");
    /**
     * Makes the two options mutually exclusive, so exactly one is selected once the constructor
     * has run.
     */
    private ButtonGroup bkGroup 		= new ButtonGroup();

    private GridBagLayout gbl;
    private GridBagConstraints gbc;

    private final void setCons(int x, int y, int w, int h)
    {
	gbc.gridx = x; 
	gbc.gridy = y; 
	gbc.gridwidth = w; 
	gbc.gridheight = h; 
    }

    public void helpAction(ActionEvent event)
    {
	
    }

    protected void okAction(ActionEvent event)
    {
        // The wait cursor covers starting the process; super.okAction runs only when doTask
        // returns true, so a failed start leaves the dialog open with its values intact.
        setWaitCursor(true);

	if(doTask()) {
	    super.okAction(event);
	}
	setWaitCursor(false);
    }

    protected void applyAction(ActionEvent event)
    {
	// Unlike okAction, the result of doTask is ignored here, and super.applyAction runs even when
	// the process could not be started.
	setWaitCursor(true);
	doTask();
	super.applyAction(event);
	setWaitCursor(false);
    }

    // Builds the backup command for the selected server type and runs it.
    public boolean doTask() {
	Runtime r = Runtime.getRuntime();
	String cmdStr = "";
	String[] cmdArray;

	// With the first option, the subcommand nt is followed by eight field values in a fixed order:
	// server, user, password, machine, drive, directory, file type, job. Each value is its own
	// array element, so a space inside a field stays inside that one argument.
	if(beOption.isSelected()) {
	    String cmd = "backup nt";
	    cmd += (" " + mBackupServerName.getText());
	    cmd += (" " + mBackupUserName.getText());
	    cmd += (" " + mBackupPassword.getText());
	    cmd += (" " + mBackupMachineName.getText());
	    cmd += (" " + mBackupDrive.getText());
	    cmd += (" " + mBackupDirectory.getText());
	    cmd += (" " + mBackupFileType.getText());
	    cmd += (" " + mBackupJob.getText());

	    // cmdStr only feeds the log line below; the process is started from cmdArray.
	    cmdStr = cmd;
	    cmdArray = new String[] {
		"backup",
		"nt",
		mBackupServerName.getText(),
		mBackupUserName.getText(),
		mBackupPassword.getText(),
		mBackupMachineName.getText(),
		mBackupDrive.getText(),
		mBackupDirectory.getText(),
		mBackupFileType.getText(),
		mBackupJob.getText()
	    };
	} else {
	    // The second option uses only the drive, directory and file type fields, joined into one
	    // path argument; for example, drive C, directory data and file type *.txt give
	    // C:\data\*.txt.
	    String cmd = "bpbackup";
	    cmd += (" " + mBackupDrive.getText());
	    cmd += (":\\" + mBackupDirectory.getText());
	    cmd += ("\\" + mBackupFileType.getText());

	    cmdStr = cmd;
	    cmdArray = new String[] {
		"bpbackup",
		mBackupDrive.getText() + ":\\" + mBackupDirectory.getText()
		    + "\\" + mBackupFileType.getText()
	    };
	}

	// keep the password out of the log
	String password = mBackupPassword.getText();
	// String.replace masks every literal occurrence of the password, including one that appears
	// inside another field. The empty check avoids replace with an empty target, which would
	// insert the mask between every character.
	Bug.log("^^^^ cmdStr " + (password == null || password.length() == 0
		? cmdStr : cmdStr.replace(password, "****")));
	// A failure to start the process is logged and returns false; the process is not waited for.
	try {
	// exec with an array starts the program directly, without a shell, so the arguments reach it
	// exactly as built above.
	r.exec(cmdArray);
	} catch (Exception e) {
	    Bug.log("&&&&& ERROR " + e);
	    return false;
	}

        return true;
    }

    public BackupVolumeDialog(VBaseFrame f, VmVolume v)
    {
	super(f, false, "BackupVolumeDialog_TITLE", v);
	vol = v;

	// Build the content panel
	VContentPanel cp = new VContentPanel();

	// Backup Options
	Container backupPanel = new VPanel(new GridBagLayout());

	bkGroup.add(beOption);
	 beOption.setSelected(true);
	 // Both buttons sit in column 0, in rows 0 and 1, anchored south-west without stretching.
	 backupPanel.add(beOption, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
	     GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,
	         new Insets(0, 0, 0, 0), 0, 0));
	bkGroup.add(nbOption);
	 nbOption.setSelected(false);
	 backupPanel.add(nbOption, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
	     GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,
	         new Insets(0, 0, 0, 0), 0, 0));

	// The radio panel is added before the captioned rows, so it appears above them.
	cp.add(backupPanel);

	// Backup Job
	mBackupJob	= 
		    cp.placeCaption(lbBackupJob, 0, 1, 1, 0,
		    25, null, VGuiGlobals.insets_5_0_0_0);

	// Machine name
	mBackupMachineName  = 
		    cp.placeCaption(lbBackupMachineName, 0, 2, 1, 0,
			25, null, VGuiGlobals.insets_5_0_0_0);

	// Drive letter
	mBackupDrive	= 
		    cp.placeCaption(lbBackupDrive, 0,3,1,0,
		    25, null, VGuiGlobals.insets_5_0_0_0);

	// Directory
	mBackupDirectory	= 
		    cp.placeCaption(lbBackupDirectory, 0,4,1,0, 
		    25, null, VGuiGlobals.insets_5_0_0_0);

	// filetype
	mBackupFileType	= 
		    cp.placeCaption(lbBackupFileType, 0,5,1,0, 
		    25, null, VGuiGlobals.insets_5_0_0_0);

	// Backup server and its user and password, keeping their initial texts
	mBackupServerName	= 
		    cp.placeCaption(lbBackupServerName, 0,6,1,0, 
		    25, mBackupServerName.getText(), VGuiGlobals.insets_5_0_0_0);
	mBackupUserName	= 
		    cp.placeCaption(lbBackupUserName, 0,7,1,0, 
		    25, mBackupUserName.getText(), VGuiGlobals.insets_5_0_0_0);
	mBackupPassword	= 
		    cp.placeCaption(lbBackupPassword, 0,8,1,0, 
		    25, mBackupPassword.getText(), VGuiGlobals.insets_5_0_0_0);

        // The panel is installed before pack so that pack sizes the dialog around the finished
        // content.
        setVContentPanel(cp);

	// ReOrg Main Dialog
        pack();
    }
}
