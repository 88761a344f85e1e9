/*
 * Shows a dialog that reports which selected disks are mounted, hold a file system or are swap,
 * and lists the disks ready to add. It then asks whether to encapsulate them, with or without a
 * reboot, or to initialize them. The constructor builds the report from the parallel disks and
 * results vectors, lays out the widgets in a two-column grid through the place_ helpers, and then
 * shows itself. A button press sets one of three choice flags, hands them and a go-ahead flag to
 * the NewDGAddDiskImplementer, and disposes the dialog. Cancel hands back only a false action.
 */
package vrts.vxvm.ce.gui.disktasks;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.Int32;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.util.VGuiUtil;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VBox;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoSeparator;
import vrts.onegui.vm.widgets.VoTextArea;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.NewDGAddDiskImplementer;

public class AddDiskChecks
extends VDialog
implements ActionListener
{
 private static Insets buttoninsets;
 VBaseFrame parent;
 private NewDGAddDiskImplementer dialog;
 private String dgname;
 private IData dataObj;
 private boolean bSystemuse;
 private boolean bQueryEncap;
 private boolean modal;
 private String dialogtitle;
 private Vector disks;
 private Vector results;
 /**
  * Choice flags passed to the implementer by actionPerformed; at most one of them is set true per
  * button press.
  */
 private boolean encaponly;
 private boolean encapreboot;
 private boolean init;
 VButton initBtn;
 VButton encapBtn;
 VButton encaprebootBtn;
 /**
  * Shared by every place_ helper; each helper resets it with clearGridBagConstraints before
  * setting its own values, so no setting carries over from one component to the next.
  */
 private GridBagConstraints gbc;

 public AddDiskChecks(VBaseFrame parent, NewDGAddDiskImplementer dialog, IData dataObj, String dialogtitle, 
		Vector disks, Vector results, boolean bQueryEncap, boolean bSystemuse)
{
  
  super(parent, VxVmCommon.getLocalizedDialogTitle(dialogtitle,dataObj), true, false);
  modal = true;

  encaponly = false;
  encapreboot = false;
  init = false;
  gbc = new GridBagConstraints();

  setVContentPanel(new VContentPanel());
  setVActionPanel(new VActionPanel(false,false,false,true,false,true));

  this.parent = parent;
  this.dialog = dialog;
  this.dataObj = dataObj;
  this.dialogtitle = dialogtitle;
  this.disks = disks;
  this.results = results;
  this.bQueryEncap = bQueryEncap;
  this.bSystemuse = bSystemuse;

  StringBuffer initText = new StringBuffer();
  StringBuffer encapText = new StringBuffer();
  StringBuffer diskText = new StringBuffer();
  int inUseCount = 0;
  diskText.append(VxVmCommon.resource.getText("VmAddDiskDialog_INUSE"));
  // result bits: 2 = mounted, 1 = file system, 4 = swap
  for(int k = 0; k < results.size(); k++)
  {
   // results and disks are read by the same index, so element k of results describes disk k.
   // Because of the else-if chain, each disk is listed once, under the first matching bit. With
   // results [2, 0, 5], disk 0 is reported as mounted, disk 2 (5 = 4|1) only as a file system, and
   // inUseCount ends at 2.
   int result = ((Int32)results.elementAt(k)).intValue();
   if((result & 2) != 0)
   {
    diskText.append("  ");
    diskText.append(disks.elementAt(k).toString());
    diskText.append(" ");
    diskText.append(VxVmCommon.resource.getText("VmAddDiskDialog_MOUNTED"));
    inUseCount++;
   } else
   if((result & 1) != 0)
   {
    diskText.append("  ");
    diskText.append(disks.elementAt(k).toString());
    diskText.append(" ");
    diskText.append(VxVmCommon.resource.getText("VmAddDiskDialog_FS"));
    inUseCount++;
   } else
   if((result & 4) != 0)
   {
    diskText.append("  ");
    diskText.append(disks.elementAt(k).toString());
    diskText.append(" ");
    diskText.append(VxVmCommon.resource.getText("VmAddDiskDialog_SWAP"));
    inUseCount++;
   }
  }

  diskText.append("\n");

  // The ready section appears only if some disk is not in use. In the example, 2 is not 3, so it
  // lists disk 1 (result 0); disk 2 has result 5 with bit 0x10 clear and is not listed.
  if(inUseCount != disks.size())
  {
   diskText.append(VxVmCommon.resource.getText("VmAddDiskDialog_READY"));
   for(int i = 0; i < results.size(); i++)
   {
    int result = ((Int32)results.elementAt(i)).intValue();
    if(result == 0)
    {
     diskText.append("  ");
     diskText.append(disks.elementAt(i).toString());
     diskText.append("\n");
    } else
    if((result & 0x10) != 0)
    {
     diskText.append("  ");
     diskText.append(disks.elementAt(i).toString());
     diskText.append("\n");
    }
   }

  }
  // Encapsulation buttons are created only when bQueryEncap is true and stay null otherwise; their
  // later placement and mnemonic setup are guarded by the same flag.
  if(bQueryEncap)
  {
   encapText.append(VxVmCommon.resource.getText("VmAddDiskDialog_ENCAP_INFO"));
   encapBtn = new VButton(VxVmCommon.resource.getText("VmAddDiskDialog_ENCAP_NOREBOOT"));
   encapBtn.addActionListener(this);
   encaprebootBtn = new VButton(VxVmCommon.resource.getText("VmAddDiskDialog_ENCAP_REBOOT"));
   encaprebootBtn.addActionListener(this);
  }


  if(bSystemuse)
   initText.append(VxVmCommon.resource.getText("VmAddDiskDialog_NOINIT"));
  else
  {
   initText.append(VxVmCommon.resource.getText("VmAddDiskDialog_INIT"));
  }
  // The initialize button is always created; for system-use disks it is still placed but disabled
  // below.
  initBtn = new VButton(VxVmCommon.resource.getText("VmAddDiskDialog_INITIALIZE"));
  initBtn.addActionListener(this);

  // Layout: the report fills column 0 across six rows. Column 1 holds the encapsulation text at
  // row 0 (empty when not queried), its buttons at rows 1 and 2, a separator at row 3, and the
  // initialize text and button at rows 4 and 5.
  place_textbox(diskText.toString(), 15, 20, 0, 0, 6);
  place_words(encapText.toString(), 4, 30, 1, 0, 1);
  if(bQueryEncap)
  {
   place_button(encapBtn, 1, 1);
   place_button(encaprebootBtn, 1, 2);
  }
  place_sep(1, 3, 1, 1);
  place_words(initText.toString(), 3, 30, 1, 4, 1);
  place_button(initBtn, 1, 5);
  if(bSystemuse)
  {
   initBtn.setEnabled(false);
  }

  MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmAddDiskDialog_INITIALIZE"), initBtn);
  initBtn.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmAddDiskDialog_INITIALIZE_DESCR"));

  if(bQueryEncap)
  {
   MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmAddDiskDialog_ENCAP_NOREBOOT"), encapBtn);
   encapBtn.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmAddDiskDialog_ENCAP_NOREBOOT_DESCR"));

   MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmAddDiskDialog_ENCAP_REBOOT"), encaprebootBtn);
   encaprebootBtn.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmAddDiskDialog_ENCAP_REBOOT_DESCR"));
  }

  
  // Called only after every component, mnemonic and accessible description is in place.
  setVisible(true);
 }
 public void helpAction(ActionEvent e)
 {
  // modal is always true from the constructor, so the help document is opened with this dialog
  // passed along.
  if(modal)
   VxVmCommon.showDocument("AddDiskCheckDialog", this);
  else
   VxVmCommon.showDocument("AddDiskCheckDialog");
 }

 protected void cancelAction(ActionEvent e)
 {
  // Tells the implementer that no action was chosen before the base class closes the dialog.
  dialog.setAction(false);
  super.cancelAction(e);
 }

 private final void place_textbox(String s, int rows, int columns, int gridx, int gridy, int gridheight)
 {
  VoTextArea votextarea = new VoTextArea(s, rows, columns);
  ((JTextComponent)votextarea).setEditable(false);
  ((JComponent)votextarea).setBackground(((Component)contentPanel).getBackground());
  // Wrapped in a VBox, unlike place_words, which adds its text area directly with a 10-pixel left
  // inset.
  VBox vbox = new VBox(votextarea);
  VGuiUtil.clearGridBagConstraints(gbc);
  gbc.gridx = gridx;
  gbc.gridy = gridy;
  gbc.gridheight = gridheight;
  gbc.anchor = GridBagConstraints.WEST;
  gbc.fill = GridBagConstraints.BOTH;
  contentPanel.add(vbox, gbc);
 }

 private final void place_words(String s, int rows, int columns, int gridx, int gridy, int gridheight)
 {
  VoTextArea votextarea = new VoTextArea(s, rows, columns);
  ((JTextComponent)votextarea).setEditable(false);
  ((JComponent)votextarea).setBackground(((Component)contentPanel).getBackground());
  VGuiUtil.clearGridBagConstraints(gbc);
  gbc.gridx = gridx;
  gbc.gridy = gridy;
  gbc.gridheight = gridheight;
  gbc.insets = new Insets(0, 10, 0, 0);
  gbc.anchor = GridBagConstraints.WEST;
  gbc.fill = GridBagConstraints.BOTH;
  contentPanel.add(votextarea, gbc);
 }

 private final void place_button(VButton vbutton, int gridx, int gridy)
 {
  VGuiUtil.clearGridBagConstraints(gbc);
  gbc.gridx = gridx;
  gbc.gridy = gridy;
  // The shared buttoninsets object is set once in the static block.
  gbc.anchor = GridBagConstraints.CENTER;
  gbc.insets = buttoninsets;
  contentPanel.placeComponent(vbutton, gbc);
 }

 private final void place_sep(int gridx, int gridy, int gridwidth, int gridheight)
 {
  VoSeparator vosep = new VoSeparator();
  VGuiUtil.clearGridBagConstraints(gbc);
  gbc.gridx = gridx;
  gbc.gridy = gridy;
  gbc.gridwidth = gridwidth;
  gbc.gridheight = gridheight;
  gbc.insets = new Insets(0, 10, 0, 0);
  gbc.anchor = GridBagConstraints.CENTER;
  // A separator taller than one row fills vertically, otherwise horizontally.
  gbc.fill = gridheight != 1 ? GridBagConstraints.VERTICAL : GridBagConstraints.HORIZONTAL;

  contentPanel.add(vosep, gbc);
 }

 public void actionPerformed(ActionEvent actionevent)
 {
  // Go-ahead value for the implementer; it stays false unless a choice is made and, where asked,
  // confirmed.
  boolean flag = false;
  // Events from anything other than a VButton are ignored and leave the dialog open.
  if(!(actionevent.getSource() instanceof VButton))
   return;
  if(actionevent.getSource() == encapBtn)
  {
   encaponly = true;
   flag = true;
  } else if(actionevent.getSource() == encaprebootBtn)
  {
   // Reboot encapsulation and initialization each ask for confirmation first; any answer other
   // than NO_ANSWER counts as yes.
   if(VOptionPane.showConfirmationDialog(parent, VxVmCommon.resource.getText(dialogtitle), VxVmCommon.resource.getText("AddDiskChecks_REBOOT"), false, false) != VOptionPane.NO_ANSWER)
   {
    encapreboot = true;
    flag = true;
   }
  } else
  if(actionevent.getSource() == initBtn)
  {
   if(VOptionPane.showConfirmationDialog(parent, VxVmCommon.resource.getText(dialogtitle), VxVmCommon.resource.getText("AddDiskChecks_INITIALIZE"), false, false) != VOptionPane.NO_ANSWER)
   {
    init = true;
    flag = true;
   }
  }
  // Reached after any VButton press, including a declined confirmation. In that case all flags
  // stay false and the action is false, and the dialog is disposed either way.
  dialog.setParams(encaponly, encapreboot, init);
  dialog.setAction(flag);
  

  dispose();
 }

 static 
 {
  buttoninsets = VGuiGlobals.insets_5_5_5_5;
 }
}
