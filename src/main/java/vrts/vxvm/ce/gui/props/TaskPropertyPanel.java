/*
 * Builds a property page for one task: a header with the task icon and display name, a scrollable
 * text area listing each command with its output, and a status line. The constructor stores the
 * task and calls buildUI, which calls getCommands for the text and isSuccessful for the status, so
 * both read the task once when the page is built. The status reads as success only when no exit
 * code is nonzero. onConfirm does nothing.
 */
package vrts.vxvm.ce.gui.props;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.text.JTextComponent;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.VTextArea;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoSeparator;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmProgress;

//
// Task Property Panel
// extends VPanel implements IPropertyPage
//

public class TaskPropertyPanel
    extends VPanel
    implements IPropertyPage
{

    private GridBagConstraints gbc;

    //
    // members
    //
    private VmProgress task;
    /**
     * Set in the constructor from VxVmCommon.getOSType for the task's IData.
     */
    int OSType;


    private final void buildUI()
    {
	VLabel iconLabel = new VLabel(null, VxVmImages.TASK,SwingConstants.LEFT);
	VLabel nameLabel = new VLabel(I18NUtility.lookup(task.getDisplayname(), task.getIData().getParentContainer()));

	// A text area 8 rows by 35 columns holds the whole text from getCommands and is wrapped in a
	// scroll pane below.
	JTextComponent commandArea =
	     new VTextArea(getCommands(), 8, 35);
	// Putting the caret at 0 keeps the scroll pane showing the first command rather than another
	// part of the text.
	commandArea.setCaretPosition(0);
	VScrollPane commandPanel =
            new VScrollPane(commandArea);

	setLayout(new GridBagLayout());

	VContentPanel panel = new VContentPanel();
	int row = 0;

        // Add Icon and task name
	panel.add(iconLabel, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
	    new Insets(6, 0, 3, 0), 0, 0));

	// The post-increment places the name on row 0 beside the icon, then moves to the next row.
	panel.add(nameLabel, new GridBagConstraints(1, row++, 1, 1, 1.0, 1.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
            new Insets(6, 0, 3, 0), 0, 0));

	panel.placeComponent(new VoSeparator(), 0, row++, 2, 1);

	panel.placeComponentCaption(
	    VxVmCommon.resource.getText("TaskPropertyPanel_COMMANDS"),
	    commandPanel, 0, row++, 1, 1, new Insets(0, 0, 0, 0));
	panel.placeComponent(new VoSeparator(), 0, row++, 2, 1);

	// The label picks one of two resource strings depending on isSuccessful.
	VLabel statusLabel = new VLabel(
	    isSuccessful() ? 
	    VxVmCommon.resource.getText("TaskPropertyPanel_SUCCESS" ):
	    VxVmCommon.resource.getText("TaskPropertyPanel_FAILED" ));
	panel.placeLabelAndComponent(
	    VxVmCommon.resource.getText( "TaskPropertyPanel_STATUS" ),
	    statusLabel, 0, row++, 1, 1, new Insets(6, 0, 6, 0));

	add(panel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
            new Insets(10, 10, 10, 10), 0, 0));
    }


    /**
     * Builds the text as each command on its own line, then its output if that output is not
     * blank, with a blank line between entries and none after the last. Tracing commands [a, b]
     * and outputs ["x", ""] gives a, newline, x, newline, newline, b, newline. No commands gives
     * "". The method expects getCommands and getOutputs to return non-null vectors.
     */
    public String getCommands() {
	String cmd = "", output = null;
	Vector commands = task.getCommands();
	Vector outputs = task.getOutputs();
	// Uses the platform's line separator, so the text breaks correctly in the text area on each
	// OS.
	String newline = System.getProperty("line.separator");
	
	for(int i=0; i<commands.size(); i++) {
	    cmd += (String)commands.elementAt(i);
	    cmd += newline;
	    output = null;
	    // The index guard lets the outputs vector be shorter than the commands vector; a missing
	    // output is treated like a blank one.
	    if ( i < outputs.size() )
	        output = (String)outputs.elementAt(i);
	    if ( output != null && output.trim().length() > 0) {
		cmd += output;
	        if (i < commands.size() - 1)
		    cmd += newline;
	    }
	    // Separates each entry from the next one. Together with the newline appended after a
	    // non-blank output, this leaves a blank line before the following command.
	    if (i < commands.size() - 1)
		 cmd += newline;
	}
	return cmd;
    }


    /**
     * Returns true when the exit codes are null or empty. Otherwise it returns false at the first
     * nonzero code; [0, 0, 1], for example, stops at index 2. Each element must be an Int32.
     */
    public boolean isSuccessful() {
	Vector exitCodes = task.getExitCodes();
	boolean status = true;
	if ( exitCodes != null ) {
	    for (int i = 0; i < exitCodes.size(); i++) {
		if (((Int32) exitCodes.elementAt(i)).intValue() != 0) {
		    status = false;
		    break;
		}
	    }
	}
	return status;
    }


    //
    // interface implementations
    //

    public void onConfirm()
	{

	}

    public String getTitle() 
	{

	return VxVmCommon.resource.getText("TaskPropertyPanel_TITLE");
	}

    public JComponent getComponent()
	{

	return this;
	}

    //
    // constructor
    //

    public TaskPropertyPanel(VmProgress task)
	{
        // task must be set before getOSType and buildUI, which both read it.
        this.task = task;
        OSType = VxVmCommon.getOSType(this.task.getIData());

	buildUI();
	}
}
