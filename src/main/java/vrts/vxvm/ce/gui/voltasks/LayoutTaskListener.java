/*
 * Follows the progress task of a started relayout. change() runs under the shared VUpdateLock.
 * Once the task reaches state 2, it hands completion to the status panel if one is set, or handles
 * it itself. Self-handling joins the task's output lines and, if any text remains, detaches from
 * the task and shows one error dialog. Other listener callbacks are ignored.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.gui.core.Environment;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VUpdateLock;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.event.VmTaskListener;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmProgress;

public class LayoutTaskListener implements VmTaskListener {

   private RelayoutStatusPanel statusPanel;
   private VmProgress progressTask;

   private boolean noCheck = false;

   private VBaseFrame frame;
 
   /**
    * Without an explicit frame, the error dialog is parented to the environment's parent frame.
    */
   public LayoutTaskListener() {
      frame = (VBaseFrame) Environment.getParentFrame();
   }

   public LayoutTaskListener(VBaseFrame frame) {
      this.frame = frame;
   }
 

   /**
    * Called when a VmObject is changed.
    * @param o The object that was changed.
    */
   public void change(VmObject o) {
      synchronized(VUpdateLock.getVUpdateLock()){
         if(progressTask != null) {
            // state 2: the task has finished
            if(progressTask.getState() == 2) {
                if(statusPanel != null) {
                   statusPanel.processDone();
                } else {
                   processDone();
                }
            } else {
               // Intermediate updates reach only a status panel; with none set, they are dropped.
               if(statusPanel != null) {
                  statusPanel.change(o);
               }
            }
         }
      }
   }

   /**
    * Called when a VmObject is removed from the domain object model.
    * @param o The object that was removed.
    */
   public void remove(VmObject o) {}
   /**
    * Task add and remove events are not needed here.
    */
   public void addTask(VmObject o, VmProgress t) {}
   public void removeTask(VmObject o, VxObjID objid) {}
   public void removed(VxObjID objid, PropertySet ps) {}

   public void processDone() {
      synchronized(VUpdateLock.getVUpdateLock()){
         // noCheck becomes true after the first error dialog, so later completion events show no
         // second one.
         if(noCheck) return;
         Vector outputs = null;
         if(progressTask != null) {
            outputs = progressTask.getOutputs();
         }
         boolean hasErrors = false; //if any output/error exists.
         String  errMsg   = "";
         StringBuffer errMsgSB = new StringBuffer();
         if((outputs != null) &&
            (outputs.size() > 0)){
            int i=0;
            for(i=0; i < outputs.size() ; i++){
               // Outputs are joined without separators and trimmed, for example "a" and "b " give
               // "ab". If they are all blank, no dialog is shown and the listener stays attached.
               errMsgSB.append((String) outputs.elementAt(i));
            }

            errMsg =  errMsgSB.toString().trim();
            if(errMsg.length() > 0)
               hasErrors = true;
         }
         if(hasErrors){
             noCheck = true;
             // Detaching before the modal dialog stops further task events from arriving while the
             // dialog is shown.
             removeListener();
             VOptionPane.showMessageDialog(frame, errMsg,
                              VxVmCommon.resource.getText("ERROR_ID"),
                              VOptionPane.ERROR_MESSAGE,false);
         }
      }
   }

   public void removeListener() {
      if(progressTask != null) {
         progressTask.removeTaskListener( this);
      }
   }

   /**
    * Detaches from any previous task first, so only one task is followed at a time. A null
    * argument detaches but keeps the old progressTask reference.
    */
   public void setProgressTask(VmProgress task) {
      removeListener();
      if(task != null) {
         progressTask = task;
         progressTask.addTaskListener(this);
      }
   }

   public VmProgress getProgressTask() {
      return progressTask;
   }

   public void setStatusPanel(RelayoutStatusPanel panel) {
      statusPanel = panel;
   }

   public String getID(){
      return "LayoutTaskListener";
   }

   /**
    * Detaches before the reference is cleared, since removeListener needs progressTask.
    */
   public void cleanup(){
      removeListener();
      progressTask = null;
      statusPanel = null;
   }

}
