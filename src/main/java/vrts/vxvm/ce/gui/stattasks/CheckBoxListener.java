/*
 * Keeps the static selection flags on VmSetOnlineStatParamDialog in step with that dialog's nine
 * statistic check boxes. For each item event, it finds which box fired by comparing references
 * with the dialog's static fields. It records that box's index and label text and sets the
 * matching flag to true. If the event is a deselection, the same flag is then reset to false, so
 * after each event the flag mirrors the box's state. The dialog's check box fields must be
 * assigned before events arrive, or no box will match.
 */
package vrts.vxvm.ce.gui.stattasks;

import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import vrts.vxvm.ce.VxVmCommon;

class CheckBoxListener implements ItemListener {

    /**
     * Hold the position and label of the last box matched. They are overwritten on each matching
     * event and left unchanged when the source matches none of the boxes.
     */
    private String text;
    private int	   index;

    public void itemStateChanged(ItemEvent ie) {

	ItemSelectable item = ie.getItemSelectable();

	// Indices run 0 to 8: read requests, write requests, read blocks, write blocks, read times,
	// write times, combined requests, combined blocks and queue depth, the same order
	// StatItem.getDataByIndicator uses.
	if(item == VmSetOnlineStatParamDialog.chkReadRequest) {    
	    index = 0;
	    text = VxVmCommon.resource.getText("STAT_READ_REQUEST");
	    VmSetOnlineStatParamDialog.ReadRequest_Selected = true;
	}
	else if(item == VmSetOnlineStatParamDialog.chkWriteRequest) {    
	    index = 1;
	    text = VxVmCommon.resource.getText("STAT_WRITE_REQUEST");
	    VmSetOnlineStatParamDialog.WriteRequest_Selected = true;
	}
	else if(item == VmSetOnlineStatParamDialog.chkReadBlocks) {
	    index = 2;
	    text = VxVmCommon.resource.getText("STAT_READ_BLOCKS");
	    VmSetOnlineStatParamDialog.ReadBlock_Selected = true;
	}
    	else if(item == VmSetOnlineStatParamDialog.chkWriteBlocks) {
	    index = 3;
	    text = VxVmCommon.resource.getText("STAT_WRITE_BLOCKS");
	    VmSetOnlineStatParamDialog.WriteBlock_Selected = true;
	}
    	else if(item == VmSetOnlineStatParamDialog.chkReadTimes) {
	    index = 4;
	    text = VxVmCommon.resource.getText("STAT_READ_TIMES");
	    VmSetOnlineStatParamDialog.ReadTime_Selected = true;
	}
	else if(item == VmSetOnlineStatParamDialog.chkWriteTimes) {
	    index = 5;
	    text = VxVmCommon.resource.getText("STAT_WRITE_TIMES");
	    VmSetOnlineStatParamDialog.WriteTime_Selected = true;
	}
	else if(item == VmSetOnlineStatParamDialog.chkReadWriteRequest) {
	    index = 6;
	    text = VxVmCommon.resource.getText("STAT_READWRITE_REQUEST");
	    VmSetOnlineStatParamDialog.ReadWriteRequest_Selected = true;
	}
	else if(item == VmSetOnlineStatParamDialog.chkReadWriteBlocks) {
	    index = 7;
	    text = VxVmCommon.resource.getText("STAT_READWRITE_BLOCKS");
	    VmSetOnlineStatParamDialog.ReadWriteBlock_Selected = true;
	}
	else if(item == VmSetOnlineStatParamDialog.chkQueueDepth) {
	    index = 8;
	    text = VxVmCommon.resource.getText("STAT_QUEUE_DEPTH");
	    VmSetOnlineStatParamDialog.QueueDepth_Selected = true;
	}

	if(ie.getStateChange() == ItemEvent.SELECTED) {
		String s = ie.getItem().toString();
	}
	// This runs after the flag was set to true above, so a deselection ends with it false. For a
	// Swing check box the event item is the box itself, so comparing getItem() finds the same
	// field.
	if(ie.getStateChange() == ItemEvent.DESELECTED) {
		Object obj = ie.getItem();
		
	  	if(obj == VmSetOnlineStatParamDialog.chkReadRequest)
		  VmSetOnlineStatParamDialog.ReadRequest_Selected = false;
	  	else if(obj == VmSetOnlineStatParamDialog.chkWriteRequest)
		  VmSetOnlineStatParamDialog.WriteRequest_Selected = false;
	  	else if(obj == VmSetOnlineStatParamDialog.chkReadBlocks)
		  VmSetOnlineStatParamDialog.ReadBlock_Selected = false;
	  	else if(obj == VmSetOnlineStatParamDialog.chkWriteBlocks)
		  VmSetOnlineStatParamDialog.WriteBlock_Selected = false;
	  	else if(obj == VmSetOnlineStatParamDialog.chkReadTimes)
		  VmSetOnlineStatParamDialog.ReadTime_Selected = false;
	  	else if(obj == VmSetOnlineStatParamDialog.chkWriteTimes)
		  VmSetOnlineStatParamDialog.WriteTime_Selected = false;
	  	else if(obj == VmSetOnlineStatParamDialog.chkReadWriteRequest)
		  VmSetOnlineStatParamDialog.ReadWriteRequest_Selected = false;
	  	else if(obj == VmSetOnlineStatParamDialog.chkReadWriteBlocks)
		  VmSetOnlineStatParamDialog.ReadWriteBlock_Selected = false;
	  	else if(obj == VmSetOnlineStatParamDialog.chkQueueDepth)
		  VmSetOnlineStatParamDialog.QueueDepth_Selected = false;
	}

    }  

    public CheckBoxListener() { }
}
