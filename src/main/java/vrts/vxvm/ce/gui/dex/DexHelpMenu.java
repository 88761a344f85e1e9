/*
 * Builds a help menu with a single localized About item and acts as that item's listener, which
 * opens the DexViewHelp document. The frame passed in is kept so its wait cursor shows while the
 * document is being opened.
 */
package vrts.vxvm.ce.gui.dex;

import java.awt.Color;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.menus.VMenuItem;
import vrts.onegui.vm.menus.VoMenu;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;

public class DexHelpMenu extends VoMenu implements ActionListener  {
    VBaseFrame frameParent;
    private VLocalizedResource resource = VxVmCommon.resource;
    VMenuItem about;
    Color bg_color = SystemColor.menu;
    Color fg_color = SystemColor.menuText;

public void actionPerformed(ActionEvent event)  {
    // The wait cursor is switched on before the source check, so any action event routed here
    // toggles it on and then off.
    frameParent.setWaitCursor(true);
    if(event.getSource() == about)  {
	VxVmCommon.showDocument("DexViewHelp");
    }
    frameParent.setWaitCursor(false);
}
/**
 * Call this only when the menu is finished with, since actionPerformed relies on the frameParent
 * it clears.
 */
public void cleanup()  {
    frameParent = null;
    about = null;
    removeAll();
}
public DexHelpMenu(VBaseFrame frameParent, String string) {
	super (string);
    this.frameParent = frameParent;
    
    about = new VMenuItem(resource.getText("VmDexView_ABOUT"));
    about.addActionListener(this);
    
    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmDexView_ABOUT"), about);
    
    add(about);
}
}
