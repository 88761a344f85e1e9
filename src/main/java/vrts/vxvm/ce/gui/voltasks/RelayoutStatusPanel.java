/*
 * Shows and drives the relayout of one volume in a monitor dialog: a grid of labels and a 0–100
 * progress bar, plus pause, abort, continue and reverse buttons. The constructor builds the GUI,
 * finds the task to follow when none is given, then fills the labels by parsing the text of a
 * relayout-status operation. Later refreshes arrive through change, which calls initGui until a
 * status operation completes and updateGui after that, and through processDone at the end. Button
 * handlers run pause, abort, resume, start or reverse operations and swap progressTask, the task
 * that progressListener follows. Refreshes hold VUpdateLock, and doChange lets handlers suspend
 * them.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.UIManager;

import vrts.common.ui.VLabel;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.util.VUpdateLock;
import vrts.onegui.vm.widgets.VBox;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.event.VmTaskListener;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeRelayoutstatus;
import vrts.vxvm.util.objects2.VmVolumeReverserelayout;
import vrts.vxvm.util.objects2.VmVolumeStartrelayout;

public class RelayoutStatusPanel extends VContentPanel
    implements ActionListener, VmTaskListener
{
    private VmVolume volume;
    /**
     * One-shot flags set by checkRelayoutType when the constructor gets no task; initGui or
     * updateGui turns each into a status text and button set, then clears it so it is shown only
     * once.
     */
    private boolean wasAborted = false;
    private boolean wasPaused = false;
    private boolean stillRunning = false;
    /**
     * Stays true until a relayout-status operation completes without XError; while true, change
     * calls initGui instead of updateGui.
     */
    private boolean firstTime = true;
    /**
     * When false, change ignores refreshes; doPause, doAbort and processDone clear it, and
     * doResume, doReverse and doStartRelayout set it again.
     */
    private boolean doChange = true;
    private boolean abort = false;
    private boolean pause = false;
    private boolean resume = false;
    private boolean reverse = false;
    private boolean guiBuilt = false;
    /**
     * Text after "->" in the status output, kept after initGui returns.
     */
    private String desLayout;
    private RelayoutMonitorDialog dialog;
    private LayoutTaskListener progressListener;
    private VmVolumeRelayoutstatus relayoutStatusOp;
    private VmProgress progressTask;
    private VmVolumeReverserelayout reverseRelayoutOp;
    private VmVolumeStartrelayout startRelayoutOp;
    /**
     * Look-and-feel defaults saved by buildGui before it overrides them, and put back by cleanup.
     */
    private Color progressTextForeground;
    private Color progressTextBackground;
    VLabel volName;
    VLabel initLayout;
    VLabel desireLayout;
    VLabel status;
    VButton pause_btn;
    VButton abort_btn;
    VButton continue_btn;
    VButton reverse_btn;
    JProgressBar progressBar;
    /**
     * Lays out a titled grid with captions in column 0 and values in column 1, with a column of
     * buttons beside it. The guard makes repeated calls a no-op, so labels and buttons are created
     * once. volume must be set before the call, because the name label is filled here. All buttons
     * start disabled; setButtonState enables them later.
     */
    private final void buildGui()
    {
        if(guiBuilt)
        {
            return;
        }
        else
        {
            guiBuilt = true;        
        }
        JPanel volume_panel = new JPanel();
        GridBagLayout grid = new GridBagLayout();
        GridBagConstraints cons = new GridBagConstraints();
        volume_panel.setLayout(grid);
        cons.gridx = 0;
        cons.gridy = 0;
        cons.gridwidth = 1;
        cons.gridheight = 1;
        cons.weighty = 1;
        cons.anchor = GridBagConstraints.EAST;
        volume_panel.add(new VLabel(VxVmCommon.resource.getText("VOLUME_NAME_ID")), cons);
        cons.gridy = 1;
        volume_panel.add(new VLabel(VxVmCommon.resource.getText("RelayoutStatusPanel_INITIAL_LAYOUT")), cons);
        cons.gridy = 2;
        volume_panel.add(new VLabel(VxVmCommon.resource.getText("RelayoutStatusPanel_DESIRED_LAYOUT")), cons);
        cons.gridy = 3;
        volume_panel.add(new VLabel(VxVmCommon.resource.getText("VolumePropertyPanel_STATUS")), cons);
        cons.gridy = 4;
        volume_panel.add(new VLabel(VxVmCommon.resource.getText("RelayoutStatusPanel_%COMPLETE")), cons);
        cons.gridx = 1;
        cons.gridy = 0;
        // Each value label is the last in its row.
        cons.gridwidth = GridBagConstraints.REMAINDER;
        cons.gridheight = 1;
        cons.anchor = GridBagConstraints.WEST;
        volName = new VLabel("");
        volume_panel.add(volName, cons);
        volName.setText(volume.getName());
        cons.gridy = 1;
        initLayout = new VLabel("");
        volume_panel.add(initLayout, cons);
        cons.gridy = 2;
        desireLayout = new VLabel(" ");
        volume_panel.add(desireLayout, cons);
        cons.gridy = 3;
        status = new VLabel("");
        volume_panel.add(status, cons);
        cons.gridy = 4;
        // These defaults are global, so the originals are saved before the override; the override
        // must come before new JProgressBar, since the bar's UI reads these colors when it is
        // installed.
        progressTextForeground = UIManager.getColor("ProgressBar.selectionForeground");
        progressTextBackground = UIManager.getColor("ProgressBar.selectionBackground");
        UIManager.put("ProgressBar.selectionForeground", Color.white);
        UIManager.put("ProgressBar.selectionBackground", Color.black);
        // A range of 0–100 lets getPercentcomplete be passed to setValue unchanged.
        progressBar = new JProgressBar(0,100);
        progressBar.setPreferredSize(new Dimension(300, 20));
        progressBar.setStringPainted(true);
        progressBar.setBorderPainted(true);
        progressBar.setForeground(Color.blue);        
        volume_panel.add(progressBar);
        
        VBox volume_vbox = new VBox(volume_panel,VxVmCommon.resource.getText("DG_STATUE_ID"));
        
        JPanel btn_panel = new JPanel();
        GridBagLayout btn_grid = new GridBagLayout();
        GridBagConstraints btn_cons = new GridBagConstraints();
        btn_panel.setLayout(btn_grid);
        btn_cons.gridx=0;
        btn_cons.gridy=0;
        btn_cons.anchor = GridBagConstraints.CENTER;
        btn_cons.fill =GridBagConstraints.HORIZONTAL;
        btn_cons.weightx = 1;
        btn_cons.weighty = 1;
        pause_btn = new VButton(VxVmCommon.resource.getText("RelayoutStatusPanel_PAUSE"));
        pause_btn.setEnabled(false);
        pause_btn.addActionListener(this);
        btn_panel.add(pause_btn, btn_cons);
        btn_cons.gridy = 1;
        abort_btn = new VButton(VxVmCommon.resource.getText("RelayoutStatusPanel_ABORT")); 
        abort_btn.setEnabled(false);
        abort_btn.addActionListener(this);
        btn_panel.add(abort_btn, btn_cons);
        btn_cons.gridy = 2;
        continue_btn = new VButton(VxVmCommon.resource.getText("RelayoutStatusPanel_CONTINUE"));
        continue_btn.setEnabled(false);
        continue_btn.addActionListener(this);
        btn_panel.add(continue_btn, btn_cons);
        btn_cons.gridy = 3;
        reverse_btn = new VButton(VxVmCommon.resource.getText("RelayoutStatusPanel_REVERSE"));
        reverse_btn.setEnabled(false);
        reverse_btn.addActionListener(this);
        btn_panel.add(reverse_btn, btn_cons);              

        //adding component to top level panel
        GridBagConstraints xcons = new GridBagConstraints();
        // The status box spans two columns and takes the extra space; the button panel ends the
        // row and is pinned to the top.
        xcons.fill = GridBagConstraints.BOTH;
        xcons.gridwidth = 2;
        xcons.weightx = 1;
        xcons.weighty = 1;
        xcons.ipadx = 5;
        xcons.ipady = 5;
        xcons.insets = VGuiGlobals.insets_5_5_5_5;
        placeComponent(volume_vbox, xcons);
        xcons.fill = GridBagConstraints.HORIZONTAL;
        xcons.anchor = GridBagConstraints.NORTH;
        xcons.insets = new Insets(15, 5, 5, 5);
        xcons.gridwidth = GridBagConstraints.REMAINDER;
        placeComponent(btn_panel, xcons);

        // set mnemonics
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("RelayoutStatusPanel_PAUSE"), pause_btn );
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("RelayoutStatusPanel_ABORT"), abort_btn );
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("RelayoutStatusPanel_CONTINUE"), continue_btn );
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("RelayoutStatusPanel_REVERSE"), reverse_btn );

    }

    /**
     * Picks the task to follow when the constructor received none: the first running task whose
     * getState() is 3, otherwise the first suspended task whose getState() is 4, and hands it to
     * progressListener. It records which case applied in stillRunning or wasPaused; when neither
     * list has a match, progressTask stays null and wasAborted is set. It must run after
     * progressListener is assigned.
     */
    public void checkRelayoutType()   
    {
	// Check running tasks.
	Vector V = findTasksByState(volume.getRunningTasks(), 3);
	if(V != null && V.size() > 0)
	{
	    for(int i = 0; i < V.size(); i++)
	    {
		// The loop exits after its first pass, so only element 0 is used.
		progressTask = (VmProgress) V.elementAt(i);
		progressListener.setProgressTask(progressTask);
                stillRunning = true;
		break;
	    }
            return;
	}

	// Check suspended tasks.
	V = findTasksByState(volume.getSuspendedTasks(), 4);
	if(V != null && V.size() > 0)
	{
	    for(int i = 0; i < V.size(); i++)
	    {
		progressTask = (VmProgress) V.elementAt(i);
		progressListener.setProgressTask(progressTask);
                wasPaused = true;
		break;
	    }
            return;
	}
    
        wasAborted = true;
    }


    /**
     * Returns a new Vector, empty when nothing matches and never null; v itself must not be null.
     * For tasks with states 3, 4, 3 and a requested state of 3, the result holds the first and
     * third task in their original order.
     */
    public Vector findTasksByState(Vector v, int state)
    {
	Vector t_list = new Vector();
	for(int i = 0; i < v.size(); i++)
	{
	    VmProgress progress = (VmProgress) v.elementAt(i);
	    if( progress.getState() == state)
	    {
		t_list.add(progress);
	    }
	}
	return t_list;
    }

    /**
     * Until a status operation has completed without XError, each call retries initGui; after
     * that, each call goes to updateGui.
     */
    public void change(VmObject vmobject)
    {
                              
        // processDone and updateGui take the same lock, so a refresh never interleaves with the
        // completion handler.
        synchronized(VUpdateLock.getVUpdateLock())
        {
	    if(doChange)
	    {
                if(firstTime)
		{		  

		    initGui();
		}
		else
		{
		    updateGui();
		}
	    }
        }
    }

    /**
     * Completion handler. It detaches from the task before reading its outputs, and stops further
     * refreshes. Any non-blank output text counts as a failure and is shown in an error dialog.
     * When there are no outputs at all, the relayout is shown as completed.
     */
    public void processDone()
    { 
        synchronized(VUpdateLock.getVUpdateLock())
        {   
            Vector outputV = null;
            if(progressTask != null)
            {                
                // Outputs are fetched first because resetProgressTask sets progressTask to null
                // and removes progressListener from the task, so no further events from it reach
                // this panel.
                outputV = progressTask.getOutputs();
                resetProgressTask();
            }
            // With doChange false, change ignores anything still delivered, so the final status is
            // not overwritten.
            doChange = false;
            pause_btn.setEnabled(false);
            abort_btn.setEnabled(false);
            continue_btn.setEnabled(false);
            reverse_btn.setEnabled(false);
                      
	    boolean isFailed = false;
	    StringBuffer strBuf = new StringBuffer();
	    String msg = "";
	    // Output elements are joined with no separator and trimmed; outputs "" and "  " give an
	    // empty message and count as success, while any visible character marks the relayout as
	    // failed.
	    if(outputV != null && outputV.size() > 0)
	    {
		for(int i = 0; i < outputV.size(); i++)
		{
		    strBuf.append((String)outputV.elementAt(i));
		}
		msg = strBuf.toString().trim();
		if(msg.length() > 0)
		{
		    isFailed = true;
		}
	    }
            
                if(!isFailed)
		{  
		    ((JLabel)status).setText(VxVmCommon.resource.getText("RelayoutStatusPanel_COMPLETED"));
		    progressBar.setValue(100);
		    progressBar.setString("100%");		
                }
		else
		{                   
		    ((JLabel)status).setText(VxVmCommon.resource.getText("RelayoutStatusPanel_FAILED"));
		    progressBar.setValue(0);
		    progressBar.setString("0%");   
                   
		    // The joined output text becomes the dialog's message.
		    VOptionPane.showMessageDialog(dialog, 
						  msg, 
						  VxVmCommon.resource.getText("ERROR_ID"), 
						  VOptionPane.ERROR_MESSAGE, 
						  false);
                    
		} 	
        }	 
    }    

    /**
     * These notifications are ignored by this panel.
     */
    public void remove(VmObject vmobject)
    {
    }
    public void removed(VxObjID objid, PropertySet propertyset)
    {
    }
    public void addTask(VmObject vmobject, VmProgress progress)
    {
    }
    public void removeTask(VmObject vmobject, VxObjID objid)
    {
    }

    /**
     * Enables buttons by state code: 1 enables pause and abort, 2 enables abort and continue, 3
     * enables continue and reverse. Any other value leaves all four buttons as they were. The
     * codes match the getVxvmstate values in updateGui, whose texts for 2 and 3 are suspended and
     * aborted.
     */
    private final void setButtonState(int state)
    {
        switch(state)
        {
            case 1:

            pause_btn.setEnabled(true);
            abort_btn.setEnabled(true);
            continue_btn.setEnabled(false);
            reverse_btn.setEnabled(false);
            break;
                
            case 2:

            pause_btn.setEnabled(false);
            abort_btn.setEnabled(true);
            continue_btn.setEnabled(true);
            reverse_btn.setEnabled(false);
            break;

            case 3:

            pause_btn.setEnabled(false);
            abort_btn.setEnabled(false);
            continue_btn.setEnabled(true);
            reverse_btn.setEnabled(true);
            break;

        }
    }
    
    /**
     * Redraws status, percent and buttons from progressTask. With no task, it falls back to the
     * flags set by checkRelayoutType, but only for a volume whose getType() is 6. Vxvmstate values
     * other than 1, 2 and 3 change nothing.
     */
    private final void updateGui()
    {
        synchronized(VUpdateLock.getVUpdateLock())
        {
            String statusStr = "";
            if(progressTask != null)
            {                          
                int state = progressTask.getVxvmstate();
                if(state == 1)
                {
                    // Within vxvmstate 1, a task whose getState() is 1 shows only the starting
                    // text; the bar and buttons keep their values.
                    if(progressTask.getState() == 1)
		    {
                        statusStr = VxVmCommon.resource.getText("RelayoutStatusPanel_STARTING");
                        ((JLabel)status).setText(statusStr);
                    }
		    else
		    {
                        statusStr = VxVmCommon.resource.getText("RelayoutStatusPanel_RUNNING");
                        ((JLabel)status).setText(statusStr);                       
                        
                        int pctComplete = progressTask.getPercentcomplete();
                        progressBar.setValue(pctComplete);
			progressBar.setString(""+pctComplete+"%");

			// At 100 every button is disabled and completion is shown even before processDone
			// runs; below 100, setButtonState(1) enables pause and abort.
			if(pctComplete == 100)
			{
                            pause_btn.setEnabled(false);
                            abort_btn.setEnabled(false);
                            continue_btn.setEnabled(false);
                            reverse_btn.setEnabled(false);
                            statusStr = VxVmCommon.resource.getText("RelayoutStatusPanel_COMPLETED");
                            ((JLabel) status).setText(statusStr);
			}
			else
			{
			    setButtonState(state);
			}
		    }
                }
		else if(state == 2)
		{
		    statusStr = VxVmCommon.resource.getText("RelayoutStatusPanel_SUSPENDED");
		    ((JLabel)status).setText(statusStr);
		    setButtonState(state);
		}
		else if(state == 3)
		{
		    statusStr = VxVmCommon.resource.getText("RelayoutStatusPanel_ABORTED");
		    ((JLabel)status).setText(statusStr);
		    setButtonState(state);
		}   
	    }
	    else if(volume.getType() == 6)
            {
                // Each flag is cleared once used, so the next update with no task leaves the label
                // and buttons unchanged.
                if(wasAborted)
                {
                    statusStr = VxVmCommon.resource.getText("RelayoutStatusPanel_ABORTED");
                    ((JLabel)status).setText(statusStr);                
                    setButtonState(3);
                    wasAborted = false;                 
                }

                if(wasPaused)
                {                    
                    statusStr = VxVmCommon.resource.getText("RelayoutStatusPanel_STOPPED");
                    ((JLabel)status).setText(statusStr);                
                    setButtonState(2);
                    wasPaused = false;
                }

                if(stillRunning)
                {
                    statusStr = VxVmCommon.resource.getText("RelayoutStatusPanel_RUNNING");
                    ((JLabel)status).setText(statusStr);                
                    setButtonState(1);
                    stillRunning = false;                   
                }
                
            }
        }               
    }

    /**
     * Runs the status operation, created on first use and reused after that, and returns getStatus
     * of its response. On XError it logs and returns null, leaving firstTime true so that change
     * calls initGui again. setShowErrors(false) turns off the operation's own error display,
     * leaving initGui to decide whether to report an error.
     */
    private final String relayoutStatus()
    {
        String statusStr = null; 
        if(relayoutStatusOp == null)
        {
            relayoutStatusOp = volume.relayoutstatusOp();
        }
        try
        {
            relayoutStatusOp.setShowErrors(false);
            statusStr = getStatus(relayoutStatusOp.doOperation());                
            firstTime = false;
        }
        catch(XError e)
        {
            Bug.log(getID(), e);                 
        }
        return statusStr;
    } 

    /**
     * Builds the status text from an operation response, using "outputs_w" when present and
     * "outputs" otherwise. Only the first output element goes into the result, so the layout line
     * and the state line that initGui parses must both sit in that one element. A null response, a
     * missing property set or missing outputs all give an empty string.
     */
    public static String getStatus(OperationResponse operationresponse)
    {
        String statusStr = new String();
	if(operationresponse == null)
        {
            return statusStr;
        }
        PropertySet propertyset = operationresponse.getPropertySet();
        if(propertyset != null)
        {
            Property props = propertyset.getProperty("exception");
            String s;
            if(props != null)
            {              
                s = props.getValue().toString();
            }
  
            props = propertyset.getProperty("outputs_w");
            if(props == null)
                props = propertyset.getProperty("outputs");
            s = new String();
            if(props != null)
            {
                Vector outputs = (Vector)props.getValue();
                for(int i = 0; i < outputs.size(); i++)
                {
                    String outputLine = outputs.elementAt(i).toString();
		    if(i == 0)
                    {
                        statusStr = statusStr + outputLine;
                    }                   
			  
		    s = s + outputLine;
                }
		
            }                        
        }
        return statusStr;
    }

    /**
     * Fills the layout and status labels from one status-operation result. Text that passes the
     * format check is parsed; text holding "ERROR" is shown in an error dialog that closes the
     * monitor; anything else, including null, leaves the labels as they are.
     */
    private final void initGui()
    {        
        String statusStr = relayoutStatus();

        if(statusStr != null)
        {         
            // The check needs no "ERROR" plus a '-', a '>', a newline and a ',' somewhere; the
            // substring steps below would throw on text lacking any of them.
            if(statusStr.indexOf("ERROR") == -1 && statusStr.indexOf('-') != -1 && statusStr.indexOf('>') != -1 && statusStr.indexOf("\n") != -1 && statusStr.indexOf(',') != -1)
	    { 
                 
	        // For "concat-mirror -> stripe\nRelayout running, 40.00% completed." the initial
	        // layout is the text before the first "->", giving "concat-mirror".
	        String initLayoutValue = statusStr.substring(0, statusStr.indexOf("->")).trim();                             
                ((JLabel)initLayout).setText(initLayoutValue);

                // In the example, the text between '>' and the newline is "stripe".
                desLayout = statusStr.substring(statusStr.indexOf('>') + 1, statusStr.indexOf("\n")).trim();
                ((JLabel)desireLayout).setText(desLayout);

	        // The state is the second line up to its last comma, "Relayout running"; the percent
	        // runs from that comma to the first '.' of the whole text, giving " 40" from "40.00%",
	        // which is parsed as 40.
	        int index = statusStr.indexOf("\n")+1;
	        int lastComma = statusStr.lastIndexOf(',');
	        String curState = statusStr.substring(index, lastComma).trim();
	        String percent = statusStr.substring(lastComma+1, statusStr.indexOf('.')).trim();                         
	        int completePercent = Integer.parseInt(percent);
                
	        // A stopped relayout at 0% with no recorded abort or pause is shown as in progress
	        // with pause and abort enabled; otherwise an abort recorded by checkRelayoutType takes
	        // precedence over a pause.
	        if(curState.equals("Relayout stopped"))
    		{
		    if(completePercent == 0 && !wasAborted && !wasPaused)
		    {			
                        ((JLabel)status).setText(VxVmCommon.resource.getText("RelayoutStatusPanel_IN_PROGRESS"));     
                        setButtonState(1);

		    }
		    else if(wasAborted)
		    {                       
                        ((JLabel)status).setText(VxVmCommon.resource.getText("RelayoutStatusPanel_ABORTED"));
                        setButtonState(3);
                        wasAborted = false;	            
                    }
		    else
                    {
                        ((JLabel)status).setText(VxVmCommon.resource.getText("RelayoutStatusPanel_STOPPED"));
                        setButtonState(2);
                        wasPaused = false;
		    }                     
        
		}
		else if(curState.equals("Relayout running"))
		{
		  
		    // Running output still defers to flags from checkRelayoutType, with abort checked
		    // before pause as in the stopped case.
		    if(wasAborted)
		    {
                        ((JLabel)status).setText(VxVmCommon.resource.getText("RelayoutStatusPanel_ABORTED"));
                        setButtonState(3);
                        wasAborted = false;
		    } 
		    else if(wasPaused)
		    {			
                        ((JLabel)status).setText(VxVmCommon.resource.getText("RelayoutStatusPanel_STOPPED"));
                        setButtonState(2);
                        wasPaused = false;
		    }
		    else
                    {
                        ((JLabel)status).setText(VxVmCommon.resource.getText("RelayoutStatusPanel_RUNNING"));
                        setButtonState(1);                   
		    }
		} 
                // dialog must be non-null here, since refresh is called on it.
                firstTime = false;
                repaint();

                dialog.refresh();

                return;
	    }
            else if(statusStr.indexOf("ERROR") != -1 && statusStr.indexOf("Could not find any relayout plex") == -1)
	    {
		// Reached when the text holds "ERROR" but not "Could not find any relayout plex"; that
		// message, like any other unparsed text, is passed over without a dialog.
		String title = VxVmCommon.getLocalizedDialogTitle("RelayoutMonitorDialog_TITLE", volume.getIData());
		VOptionPane.showErrorDialog(dialog.getParent(), title, statusStr, true);
                dialog.dispose();
	    }
                return;
        }
    }
    
    /**
     * Routes each button click to its operation, then sets the buttons or refreshes; any exception
     * is logged, not shown. Clicks are ignored when volume is null.
     */
    public void actionPerformed(ActionEvent actionevent)
    {   
	if(volume == null)
	    return;    
        if(actionevent.getSource() == pause_btn)
        {
            try
            {
                doPause();
                setButtonState(2);                   
            }
            catch(Exception _ex)
            {
                Bug.log(getID(), _ex);
            }
        }
        else
            if(actionevent.getSource() == abort_btn)
            {                
                try
                {
                    // resetProgressTask after the abort detaches progressListener, so no later
                    // progress event reaches this panel until continue starts a new task.
                    doAbort();
                    resetProgressTask();
                    setButtonState(3);
                }
                catch(Exception _ex)
                {
                    Bug.log(getID(), _ex);
                }
            }
            else
                if(actionevent.getSource() == continue_btn)
                {
                    try
                    {
                        // Continue resumes only a task whose vxvmstate is 2; with no task, as
                        // after an abort, it starts a new relayout and follows that task instead.
                        if(progressTask != null && progressTask.getVxvmstate() == 2)                        
                            doResume();                        
                        else
                            doStartRelayout();                       
                        updateGui();
                    }
                    catch(Exception _ex)
                    {
                        Bug.log(getID(), _ex);
                    }                    
                    
                }
                else
                    if(actionevent.getSource() == reverse_btn)
                    {
                        try
                        {
                            doReverse();
                            updateGui();
                        }
                        catch(Exception _ex)
                        {
			    Bug.log(getID(), _ex);
                        }
                    }
    }

    /**
     * Clears doChange before pausing so change stops refreshing and later progress events do not
     * overwrite the suspended text. progressTask must be non-null here.
     */
    public void doPause()
    {          
	doChange = false;
            try
            {                
              ((VmOperation)progressTask.pauseOp()).doOperation();
              ((JLabel)status).setText(VxVmCommon.resource.getText("RelayoutStatusPanel_SUSPENDED"));
              setButtonState(2);                
            }
            catch(XError e)
            {	  
                Bug.log(getID(), e);
            }  
    }
     
    /**
     * Disables refreshes and runs the abort synchronously, with setShowErrors(true) rather than
     * the false used for status queries. progressTask must be non-null. On XError, the status
     * label and buttons are left unchanged.
     */
    public void doAbort()
    {
        abort = true;
	doChange = false;
        try             
	{
	    VmOperation op =  progressTask.abortOp();
	    op.setShowErrors(true);
	    op.doOperation();
            ((JLabel)status).setText(VxVmCommon.resource.getText("RelayoutStatusPanel_ABORTED"));
            setButtonState(3);            
        }
        catch(XError e)
	{  
            Bug.log(getID(), e);
	}            
            
    }
    
    /**
     * Re-enables refreshes and resumes the same task asynchronously, so progressTask and its
     * listener stay in place and later change calls report progress.
     */
    public void doResume()
    {
        doChange = true;          
        try             
        { 
            VmOperation op =  progressTask.resumeOp();
            op.setAsynchronous(true);   
            op.doOperation();                    
        }
        catch(XError e)
	{   
            Bug.log(getID(), e);
    	}
    }

    /**
     * Re-enables refreshes, then runs the reverse operation asynchronously; the operation object
     * is created once and reused. The old task is detached before the operation's task becomes
     * progressTask and is handed to progressListener. On XError, the old task stays attached.
     */
    public void doReverse()
    {
        doChange = true;   
	if(reverseRelayoutOp == null)
	{
	    reverseRelayoutOp = volume.reverserelayoutOp();
	}           
        try            
        {
	    reverseRelayoutOp.setAsynchronous(true);
	    reverseRelayoutOp.doOperation();
            resetProgressTask();
	    progressTask = reverseRelayoutOp.getTask();
            progressListener.setProgressTask(progressTask);                
        }
        catch(XError e)
	{    
            Bug.log(getID(), e);
	}
    }

    /**
     * Follows the same sequence as doReverse, using the start-relayout operation.
     */
    public void doStartRelayout()
    {        
        doChange = true;        

	if(startRelayoutOp == null)
	{           
	    startRelayoutOp = volume.startrelayoutOp();
	} 
	try
	{
	    startRelayoutOp.setAsynchronous(true);
	    startRelayoutOp.doOperation();
            resetProgressTask();
            progressTask = startRelayoutOp.getTask();           
            progressListener.setProgressTask(progressTask); 
	}
	catch(XError e)
	{
	    Bug.log(getID(), e);
	}
    }

    /**
     * Does nothing when there is no task; afterwards progressTask is null, so updateGui takes the
     * volume-type branch.
     */
    public void resetProgressTask()
    {
        if(progressTask != null)
        {
            progressTask.removeTaskListener(progressListener);
            progressTask = null;
        }
    }

    public String getID()
    {
	return "RelayoutStatusPanel";
    }
    
    /**
     * Restores the global progress-bar colors saved by buildGui, drops the cached operations,
     * detaches from the task and calls cleanup on the listener before the superclass cleanup.
     */
    public void cleanup()
    {
        UIManager.put("ProgressBar.selectionForeground", progressTextForeground);
	UIManager.put("ProgressBar.selectionBackground", progressTextBackground);

	relayoutStatusOp = null;
	reverseRelayoutOp = null;
	startRelayoutOp = null;
        resetProgressTask();

        if(progressListener != null)
        {
            progressListener.cleanup(); 
            progressListener = null; 
        }          
        super.cleanup();
    }

    /**
     * With a null volume it returns at once, leaving the panel without GUI or listener; with no
     * listener given, a new LayoutTaskListener is made. Order matters: buildGui creates the labels
     * and buttons that initGui writes to, checkRelayoutType needs progressListener set, and the
     * listener receives this panel only after the first initGui.
     */
    public RelayoutStatusPanel(RelayoutMonitorDialog dialog, VmVolume volume, VmProgress progressTask, 
                               LayoutTaskListener progressListener)
    {
	if(volume == null)
	{
	    return;
	}       
	this.dialog = dialog;
        this.volume = volume;

        if(progressListener != null)
        {             
            this.progressListener = progressListener;
        }
	else
	{
	    this.progressListener = new LayoutTaskListener();
	}
	
	buildGui();
	setVisible(true);

        if(progressTask == null)
        {
            checkRelayoutType();
        }
	else
	{
	    this.progressTask = progressTask;
	}

        initGui();      
        this.progressListener.setStatusPanel(this);
    }
}
