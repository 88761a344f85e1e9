/*
 * Builds a Help menu with a single About item. Choosing it shows the VolumeView help document,
 * with the owning frame's wait cursor on while the document call runs. cleanup drops the frame and
 * the item and empties the menu.
 */
package vrts.vxvm.ce.gui.objview.volview;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.menus.VMenuItem;
import vrts.onegui.vm.menus.VoMenu;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;

public class VmVolumeHelpMenu 
    extends VoMenu
    implements ActionListener
{

    private static VLocalizedResource resource = VxVmCommon.resource;

    VMenuItem about;
    Color bg_color = (Color)VxVmCommon.vup.get("background");
    Color fg_color = (Color)VxVmCommon.vup.get("foreground");
    VBaseFrame frameParent;
    /**
     * Shows the volume view help document when About is chosen.
     */
    public void actionPerformed(ActionEvent evt) {
	// The wait cursor is turned on before the source check, so any action event turns it on and
	// then off.
	frameParent.setWaitCursor(true);
	if (evt.getSource() == about) {

	    String ctx = "VolumeView";
	    VxVmCommon.showDocument(ctx);
	}
	
	frameParent.setWaitCursor(false);
    }


    public void cleanup() {
	frameParent = null;
	about = null;
	removeAll();
    }


    /**
     * Build the help menu for vxvm
     */
    public VmVolumeHelpMenu(VBaseFrame frame, String htitle) {
	super(htitle);

	frameParent = frame;

	// Setup our Help menu
	String att = resource.getText("VmVolumeHelpMenu_ABOUT");

	// About....
	this.about =  new VMenuItem(att);
	this.about.addActionListener(this);
	// The mnemonic is looked up under the same resource key as the item's label.
	MnemonicUtil.setMnemonicToControl(
		VxVmCommon.resource.getMnemonic(
		    "VmVolumeHelpMenu_ABOUT"), about);

	this.add(about);
    }

}
