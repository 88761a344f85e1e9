/*
 * Builds a menu with one localized help item and its mnemonic. Choosing the item opens a help
 * document through VxVmCommon.showDocument while the parent frame shows a wait cursor. The menu
 * registers itself as the item's listener, so its selection events reach actionPerformed.
 */
package vrts.vxvm.ce.gui.voldisk;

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

public class VmVoldiskViewHelpMenu
    extends VoMenu implements ActionListener {

    private VLocalizedResource resource = VxVmCommon.resource;
    VMenuItem about;
    Color bg_color = SystemColor.menu;
    Color fg_color = SystemColor.menuText;
    VBaseFrame frameParent;

    public void actionPerformed(ActionEvent e) {
	frameParent.setWaitCursor(true);
        if (e.getSource() == about) {
            VxVmCommon.showDocument("DiskVolumeMappingHelp");
        }
	frameParent.setWaitCursor(false);
    }

    /**
     * This drops the frame and item references and removes the items. actionPerformed dereferences
     * frameParent, so call this only once the menu receives no more events.
     */
    public void cleanup() {
	frameParent = null;
	about = null;
	removeAll();
    }

    public VmVoldiskViewHelpMenu(VBaseFrame frame,String title) { 
        super(title);
	this.frameParent = frame;
	String text;
	text = resource.getText ("VoldiskViewHelp_MENU_ITEM");
	about = new VMenuItem(text);
	about.addActionListener(this);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
              "VoldiskViewHelp_MENU_ITEM"), about);
	add (about);
    }
}
