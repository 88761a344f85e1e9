/*
 * Builds the detail section of the change-layout dialog: a retain-size checkbox, a temporary-size
 * field, and text fields for disks, temporary disks and target plex, each with a Browse button.
 * Each edit is copied at once into the shared CVLInfo, and most edits also enable OK/Apply on the
 * owning ChangeVolLayoutDialog. The panel observes that CVLInfo. When a notification carries a
 * different volume, it clears its fields and re-enables the Browse buttons. The constructor must
 * store the dialog, shared info and frame before build() runs, because build and its listeners use
 * all three.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.util.VoStringUtil;
import vrts.onegui.vm.dialogs.VDetailPanel;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmVolume;

class CVLDetailPanel extends VDetailPanel implements Observer, ActionListener, ItemListener{ 
   private VoCheckBox keepsize;
   private VDecIntTextCombo tmpSizeCombo;
   private VoTextField disks;
   private VoTextField tempDisks;
   private VoTextField targetPlex;
   private VButton disksBrowse;
   private VButton tempDisksBrowse;
   private VButton targetPlexBrowse;
  
   private VLabel tmpSize_l;
   private VLabel disks_l;
   private VLabel tempDisks_l;
   private VLabel targetPlex_l;
   private ChangeVolLayoutDialog dialog;
   private CVLInfo sharedInfo;
   private VBaseFrame frame;
   /**
    * The volume the fields were last filled for. update() compares it by reference to detect a
    * volume switch, and the target-plex Browse lists this volume's plexes.
    */
   private VmVolume lastVolume = null; 

   public void build() {
      // Seeded before addObserver so that a later notification naming the same volume does not
      // wipe the fields.
      lastVolume = sharedInfo.volume;
      keepsize = new  VoCheckBox(VxVmCommon.resource.getText("ChangeVolLayoutDialog_RETAIN_SIZE"), false);
      keepsize.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("ChangeVolLayoutDialog_RETAIN_SIZE_DESC"));
      // A width of 0 equals GridBagConstraints.REMAINDER, so the checkbox spans from column 1 to
      // the end of row 0. The rows below follow the pattern: label in column 0, field in column 1,
      // Browse in column 2.
      sharedInfo.place(this,keepsize,1,0,0,GridBagConstraints.WEST, GridBagConstraints.NONE);
      keepsize.addItemListener(this);

      // temp size label and a textField
      tmpSize_l = new VLabel(VxVmCommon.resource.getText("ChangeVolLayoutDialog_TEMP_SIZE"));
      tmpSizeCombo = new VDecIntTextCombo(10);
      tmpSize_l.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("ChangeVolLayoutDialog_TEMP_SIZE_DESCR"));
      tmpSize_l.setLabelFor(tmpSizeCombo.getTextfield());
      MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ChangeVolLayoutDialog_TEMP_SIZE"), tmpSize_l);
      placeComponentCaption(tmpSize_l, tmpSizeCombo,0,1, 1, 1, VGuiGlobals.emptyInsets);

      // Typing and deleting both recompute the size from the combo. changedUpdate only reports
      // attribute changes in a plain Swing document, so it is left empty. Unlike the other fields,
      // this one reports through setChangedNotify rather than enabling OK/Apply directly.
      tmpSizeCombo.getTextfield().getDocument().addDocumentListener(new DocumentListener() {
         public final void insertUpdate(DocumentEvent e){
            sharedInfo.tmpSize = getTempSize();
            setChangedNotify();
         }
         public final void changedUpdate(DocumentEvent e){}
         public final void removeUpdate(DocumentEvent e){
            sharedInfo.tmpSize = getTempSize();
            setChangedNotify();
         }
      });

      // disks label and a textField
      disks_l = new VLabel(VxVmCommon.resource.getText("ChangeVolLayoutDialog_DISKS"));
      sharedInfo.place(this,disks_l,0,2,1,GridBagConstraints.EAST, GridBagConstraints.NONE);
      disks = new VoTextField(30);
      disks_l.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("ChangeVolLayoutDialog_DISKS_DESCR"));
      disks_l.setLabelFor(disks);
      MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ChangeVolLayoutDialog_DISKS"), disks_l);
      sharedInfo.place(this,disks,1,2,1,GridBagConstraints.WEST, GridBagConstraints.NONE);

      // The trimmed text is stored, so a cleared field leaves an empty string in sharedInfo, not
      // null; only CVLInfo.reset() sets null.
      disks.getDocument().addDocumentListener(new DocumentListener() {
         public final void insertUpdate(DocumentEvent e){
            sharedInfo.alloc_disks = disks.getText().trim();
            dialog.enableOkApply(true);
         }
         public final void changedUpdate(DocumentEvent e){}
         public final void removeUpdate(DocumentEvent e){
            sharedInfo.alloc_disks = disks.getText().trim();
            dialog.enableOkApply(true);
         }
       });

      // All three Browse buttons share actionPerformed, which tells them apart by event source.
      disksBrowse = new VButton(VxVmCommon.resource.getText("BROWSE_ID"));
      sharedInfo.place(this,disksBrowse,2,2,1,GridBagConstraints.WEST, GridBagConstraints.NONE);
      disksBrowse.addActionListener(this);


      // temp disks label and a textField
      tempDisks_l = new VLabel(VxVmCommon.resource.getText("ChangeVolLayoutDialog_TEMP_DISKS"));
      sharedInfo.place(this,tempDisks_l,0,3,1,GridBagConstraints.EAST, GridBagConstraints.NONE);
      tempDisks = new VoTextField(30);
      tempDisks_l.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("ChangeVolLayoutDialog_TEMP_DISKS_DESCR"));
      tempDisks_l.setLabelFor(tempDisks);
      MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ChangeVolLayoutDialog_TEMP_DISKS"), tempDisks_l);
      sharedInfo.place(this,tempDisks,1,3,1,GridBagConstraints.WEST, GridBagConstraints.NONE);

      tempDisks.getDocument().addDocumentListener(new DocumentListener() {
         public final void insertUpdate(DocumentEvent e){
            sharedInfo.tmpalloc_disks = tempDisks.getText().trim();
            dialog.enableOkApply(true);
         }
         public final void changedUpdate(DocumentEvent e){}
         public final void removeUpdate(DocumentEvent e){
            sharedInfo.tmpalloc_disks = tempDisks.getText().trim();
            dialog.enableOkApply(true);
         }
       });

      tempDisksBrowse = new VButton(VxVmCommon.resource.getText("BROWSE_ID"));
      sharedInfo.place(this,tempDisksBrowse,2,3,1,GridBagConstraints.WEST, GridBagConstraints.NONE);
      tempDisksBrowse.addActionListener(this);


      // target plex label and a textField
      targetPlex_l = new VLabel(VxVmCommon.resource.getText("ChangeVolLayoutDialog_TARGET_PLEX"));
      sharedInfo.place(this,targetPlex_l,0,4,1,GridBagConstraints.EAST, GridBagConstraints.NONE);
      targetPlex = new VoTextField(30);
      sharedInfo.place(this,targetPlex,1,4,1,GridBagConstraints.WEST, GridBagConstraints.NONE);
      targetPlex_l.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("ChangeVolLayoutDialog_TARGET_PLEX_DESCR"));
      targetPlex_l.setLabelFor(targetPlex);
      MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ChangeVolLayoutDialog_TARGET_PLEX"), targetPlex_l);


      targetPlex.getDocument().addDocumentListener(new DocumentListener() {
         public final void insertUpdate(DocumentEvent e){
            sharedInfo.targetPlex = targetPlex.getText().trim();
            dialog.enableOkApply(true);
         }
         public final void changedUpdate(DocumentEvent e){}
         public final void removeUpdate(DocumentEvent e){
            sharedInfo.targetPlex = targetPlex.getText().trim();
            dialog.enableOkApply(true);
         }
       });

      targetPlexBrowse = new VButton(VxVmCommon.resource.getText("BROWSE_ID"));
      sharedInfo.place(this,targetPlexBrowse,2,4,1,GridBagConstraints.WEST, GridBagConstraints.NONE);
      targetPlexBrowse.addActionListener(this);

      // Registered only after every widget exists, because update() calls clearAll(), which
      // touches them all.
      sharedInfo.addObserver(this);
      built = true;
      enableAll();

   }

   /**
    * Converts the combo entry to a sector count, using the block size of the host of
    * dialog.getVolume(), which is re-read on each call. A zero value, for example from an empty
    * field, yields "" so no size is passed on. Otherwise the double goes through Double.toString,
    * for example 2048.0 becomes "2048.0", and then VoStringUtil.removeDecimals.
    */
   public String getTempSize() {
      String tmpSizeStr = "";
      int blockSize = VxVmCommon.getBlockSize(dialog.getVolume().getIData());
      tmpSizeCombo.setBlockSize(blockSize);
      double value = tmpSizeCombo.getSectorValue();
      if(value == 0){
         return tmpSizeStr;
      }
      return VoStringUtil.removeDecimals(Double.toString(value));
   }

   /**
    * Setting the texts fires the document listeners, so sharedInfo is rewritten with empty strings
    * and OK/Apply is enabled. Unselecting the checkbox fires itemStateChanged only if it was
    * checked.
    */
   public void clearAll(){
        keepsize.setSelected(false);
        tmpSizeCombo.resetTextField("");
        disks.setText("");
        tempDisks.setText("");
        targetPlex.setText("");
   }

   /**
    * Browsing needs a volume, so the Browse buttons follow whether sharedInfo.volume is set. The
    * text fields stay editable either way.
    */
   public void enableAll(){
       if ( sharedInfo.volume == null ){
           disksBrowse.setEnabled(false);
           tempDisksBrowse.setEnabled(false);
           targetPlexBrowse.setEnabled(false);
       }else{
           disksBrowse.setEnabled(true);
           tempDisksBrowse.setEnabled(true);
           targetPlexBrowse.setEnabled(true);
       }
   }
                
   /**
    * OK/Apply is enabled for any item event, but only the checkbox updates keepSize.
    */
   public void itemStateChanged(ItemEvent e){
         dialog.enableOkApply(true);
         if ( e.getSource() == keepsize ){
             sharedInfo.keepSize = keepsize.isSelected();
          }
   }

   /**
    * OK/Apply is enabled before any browser opens, so it stays enabled even when the user picks
    * nothing. An empty selection leaves the field untouched.
    */
   public void actionPerformed(ActionEvent e){
      dialog.enableOkApply(true);
        if (e.getSource().equals(disksBrowse)){
           // Disks are offered from the disk group the dialog captured at construction, not from
           // the current volume.
           VmDiskGroup dg = dialog.dg;
           BrowseDisk browser = new BrowseDisk(frame, dg.getIData(), null);
           Vector selectedDisks = browser.getSelectedObjects();
           if( selectedDisks.size() != 0) {
              StringBuffer diskListStr = new StringBuffer();
              for(int i=0; i<selectedDisks.size(); i++) {
                 VmDisk tmpdisk = (VmDisk) selectedDisks.elementAt(i);
                 diskListStr.append(tmpdisk.getDmname());
                 // Names are joined with a trailing space, for example d1 and d2 become "d1 d2 ".
                 // The document listener trims this to "d1 d2" before storing it.
                 diskListStr.append(" ");
              }
              disks.setText(diskListStr.toString());
           }
        }else if (e.getSource().equals(tempDisksBrowse)){
           VmDiskGroup dg = dialog.dg; 
           // Same flow as the disks Browse, but the browser gets a localized title for temporary
           // disks.
           String title = VxVmCommon.getLocalizedDialogTitle("SelectObjectDialog_BROWSE_TEMPDISKS", dg.getIData());
           BrowseDisk browser = new BrowseDisk(frame, dg.getIData(), title);
           Vector selectedDisks = browser.getSelectedObjects();
           if( selectedDisks.size() != 0) {
              StringBuffer diskListStr = new StringBuffer();
              for(int i=0; i<selectedDisks.size(); i++) {
                 VmDisk tmpdisk = (VmDisk) selectedDisks.elementAt(i);
                 diskListStr.append(tmpdisk.getDmname());
                 diskListStr.append(" ");
              }
              tempDisks.setText(diskListStr.toString());
           }
        }else if(e.getSource().equals(targetPlexBrowse)){
           // The plex list comes from lastVolume. enableAll keeps this button disabled while the
           // tracked volume is null.
           BrowsePlex browser = new BrowsePlex(frame, lastVolume.getIData(), null);
           Vector plexvec = browser.getSelectedObjects();
           if( plexvec.size() != 0) {
              StringBuffer plexNameStr = new StringBuffer();
              for(int i=0; i<plexvec.size(); i++) {
                 plexNameStr.append(  ((VmPlex) plexvec.elementAt(i)).getName());
                 plexNameStr.append(" ");
              }
              targetPlex.setText(plexNameStr.toString());
           }
        }
    }

   /**
    * Only CVLInfo notifications are handled, and the fields are reset only when the volume
    * reference differs. Re-notifying with the same volume keeps the user's entries.
    */
   public void update(Observable obs, Object obj){
       if (obs instanceof CVLInfo){
           VmVolume newVol = sharedInfo.volume;
           if(newVol != lastVolume) {
              clearAll();
              enableAll();
              lastVolume = newVol;
           }
       }
   }


   /**
    * Drops the frame and volume references; the widgets and the observer registration are left as
    * they are.
    */
   public void cleanup() {
      frame = null;
      lastVolume = null;
   }
   
   /**
    * Fields are assigned before build() because build reads sharedInfo and its listeners call into
    * dialog.
    */
   public CVLDetailPanel(VBaseFrame vio_frame, ChangeVolLayoutDialog d, CVLInfo shared){
      dialog   = d;
      sharedInfo = shared;
      frame = vio_frame;
      build();
   }
}
