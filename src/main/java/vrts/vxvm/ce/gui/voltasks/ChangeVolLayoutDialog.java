/*
 * Wires the change-layout task dialog: the constructor creates the content panel and the detail
 * panel, and both read and write one shared CVLInfo. OK and Apply each call cp.startRelayout() and
 * complete the base action only when it returns true. doTask runs the change-layout operation
 * asynchronously and attaches a LayoutTaskListener to the returned progress task. dispose() cleans
 * the shared info, detail panel and content panel, then nulls its own references.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VBaseDialog;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeChangelayout;

/**
 * This class builds the main Change Volume Layout dialog, and all of its
 * components.
 */
public class ChangeVolLayoutDialog extends VmTaskDialog{

   private ChangeVolLayCP cp;
   private VBaseFrame frame;
   protected VmVolume volume;
   protected VmVolume newVolume;
   protected VmDiskGroup dg;
   protected CVLDetailPanel detailPanel = null;
   /**
    * The field initializer runs before the constructor body, so the object exists when the
    * constructor stores the volume and hands it to both panels.
    */
   protected CVLInfo sharedInfo = new CVLInfo(); //shared info for the   main dialog components.

   private VmVolumeChangelayout changeLayoutOp;
   private VmProgress progressTask;
   private LayoutTaskListener progressListener;
   private int OSType = 1;  
   private boolean noCheck = false;

   /**
    * Function is called when the user selects OK. The relayout is started,
    * and the dialog is closed if it starts successfully.
    */
   protected void okAction(ActionEvent e){
      // The wait cursor is restored whether or not the relayout started, and the dialog stays open
      // on failure.
      setWaitCursor(true);
      if(cp.startRelayout() == true) {
         super.okAction(e);
      }   
      setWaitCursor(false);
   }
   /**
    * Function is called when the user selects Apply. The relayout is started,
    * and the apply is completed if it starts successfully.
    */
   
   protected void applyAction(ActionEvent e){
      setWaitCursor(true);
      if(cp.startRelayout() == true) {
         super.applyAction(e);
      }
      setWaitCursor(false);
   }

   /**
    * Resets to getVolume(), which is newVolume and may differ from the volume the dialog opened
    * with after setVolume().
    */
   protected void resetAction(ActionEvent e){
      cp.resetVolumeNameField(getVolume().getName());
      cp.updateForNewVolume(getVolume());
      detailPanel.clearAll();
      super.resetAction(e);
   }

   /**
    * Function is called when the user selects Cancel. Any open monitor
    * dialog is disposed before the dialog is cancelled.
    */

   protected void cancelAction(ActionEvent e){
      if(cp.getMonitorDialog() != null) {
         cp.getMonitorDialog().dispose();
      }
      super.cancelAction(e);
   }

   protected void helpAction(ActionEvent e){
      setWaitCursor(true);
      showHelpDocument("ChangeLayoutDialog");
      setWaitCursor(false);
   } 

   /**
    * OK and Apply are always switched together.
    */
   protected void enableOkApply(boolean choice){
      actionPanel.okEnabled(choice);
      actionPanel.applyEnabled(choice);
   }

   /**
    * The listener is created before the operation runs, so getListener() returns it even when the
    * operation throws. Because the operation is asynchronous, a result of 0 only means the task
    * started, which gives true. Any other result, or an XError, gives false.
    */
   protected boolean doTask() {
      VmOperation op = getChangeLayoutOp();
      progressListener = new LayoutTaskListener(frame);

      try {
         op.setShowErrors(true);
         op.setAsynchronous(true);
         OperationResponse or =  op.doOperation();
         progressTask = op.getTask();
         progressListener.setProgressTask(progressTask);
         long status = or.getResult();
         if(status == 0) {
            return true;
         }
      } catch (XError e){
         // Only in debug mode, the first error parameter, if it is an OperationResponse with
         // properties, is passed to RelayoutStatusPanel.getStatus; every XError is then logged.
         if(Bug.DEBUGWHB) {
            Vector errandparams = (e).getErrorParameters();
            if(errandparams != null){
               if(errandparams.size() > 0) {
                  OperationResponse orr = 
                        (OperationResponse)errandparams.elementAt(0);
                  if(orr != null && orr.getPropertySet() != null) {
                     RelayoutStatusPanel.getStatus(orr);
                  }
               }
            }
         }
         Bug.log(e);
      }
      return false;
   }   
   
   /**
    * Changes only newVolume; volume and sharedInfo.volume keep the original.
    */
   public void setVolume( VmVolume v){
      newVolume = v;
   }
    
   public VmVolume getVolume(){
      return newVolume;
   }
   
   public VmDiskGroup getDiskGroup(){
      return dg;
   }

   public VmVolumeChangelayout getChangeLayoutOp(){
      return cp.getChangeLayoutOp(); 
   }

   public VmProgress getProgressTask(){
     return progressTask;
   }

   public LayoutTaskListener getListener() {
      return progressListener;
   }
    
   public String getID(){
      return "ChangeVolLayoutDialog";
   }

   public void cleanup(){
      cp = null;
      volume = null;
      newVolume = null;
      dg = null;
      detailPanel = null;
      sharedInfo = null;
      changeLayoutOp = null;
      progressTask = null;
   }

   /**
    * The components are cleaned while the references still exist, and cleanup() then nulls them.
    * The null checks let a later call skip the parts already cleared.
    */
   public void dispose(){
      if(Bug.DEBUGFINALIZE) {
         Bug.finalize("Dispose: " +getID());
      }     
      if(sharedInfo != null) sharedInfo.cleanup();
      if(detailPanel != null) detailPanel.cleanup();
      if(cp != null) cp.cleanup();
      cleanup();
      super.dispose();
   }

   /**
    This is the constructor for vrts.vxvm.ce.gui.voltasks.Volume.ChangeVolLayoutDialog.
    
    @param v  volume whose layout is changed.
    */

   public ChangeVolLayoutDialog(VmVolume v){
      // Uses a fresh VBaseFrame as parent when none is given.
      this(new VBaseFrame(), v);
   }

   /**
    * sharedInfo.volume is set before the panels are built because CVLDetailPanel.build reads it.
    * dg is taken from the volume first because both panels use it.
    */
   public ChangeVolLayoutDialog(VBaseFrame vio_frame, VmVolume v){
      super(vio_frame, true, "VolChangeLayoutAction_ID", v);
      frame = vio_frame;
      volume = v;
      newVolume = v;
      sharedInfo.volume = v;
      dg = volume.getDiskGroup();
      cp = new ChangeVolLayCP(frame, this,  volume, dg, sharedInfo);
      setVContentPanel(cp);
      detailPanel = new CVLDetailPanel(frame, this, sharedInfo);
      setDetailPanel(detailPanel);
      OSType = VxVmCommon.getOSType(volume.getIData());
      setVisible(true);
      upperLeft();
   }   
}
