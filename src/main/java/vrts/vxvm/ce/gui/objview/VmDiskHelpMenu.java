/*
 * Builds the Help menu for the disk view with one About item. Choosing that item opens the
 * DiskViewHelp document while the owning frame shows a wait cursor. cleanup drops the frame and
 * item references and empties the menu.
 */
package vrts.vxvm.ce.gui.objview;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;

import vrts.common.ui.VMenu;
import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.menus.VMenuItem;
import vrts.onegui.vm.menus.VoMenu;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;

public class VmDiskHelpMenu extends VoMenu 
               implements ActionListener {
   private VLocalizedResource resource = VxVmCommon.resource;

   VMenuItem  about;
   Color bg_color = 
      (Color) VxVmCommon.vup.get("background");
   Color fg_color = 
     (Color) VxVmCommon.vup.get("foreground");
     
   VBaseFrame frameParent;

   public void actionPerformed(ActionEvent e) {

       // The wait cursor is set before the document opens and cleared after, so it covers the
       // whole call. Events from any other source only toggle the cursor.
       frameParent.setWaitCursor(true);

       if (e.getSource() == about) {
           VxVmCommon.showDocument("DiskViewHelp");
       }  

       frameParent.setWaitCursor(false);
   }

    public void cleanup() {
        frameParent = null;
        about = null;
        removeAll();
    }

   public VmDiskHelpMenu(VBaseFrame caller, String help_name ) {
      super(help_name); 
      this.frameParent = caller;
      String about_name = resource.getText("VmDiskHelpMenu_ABOUT");
      about = new VMenuItem(about_name);
      about.addActionListener(this);
      MnemonicUtil.setMnemonicToControl(
              VxVmCommon.resource.getMnemonic("VmDiskHelpMenu_ABOUT"), 
               about);
      this.add(about);
   }

}
