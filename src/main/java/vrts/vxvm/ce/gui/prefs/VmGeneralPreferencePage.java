/*
 * Edits six boolean user preferences, each held in VxVmCommon.vup under its own string key and
 * shown as a checkbox in a single column. The constructor loads every stored value into both a
 * field and its checkbox. onOk copies the checkbox states into the fields and writes them back to
 * vup. onReset puts the checkboxes back to the field values, which are the values last loaded or
 * saved. Each time the page's component is requested, the wizard-mode and readable-disk checkboxes
 * are shown or hidden according to whether their system properties are set.
 */
package vrts.vxvm.ce.gui.prefs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;

import vrts.common.ui.VPanel;
import vrts.ob.gui.core.preferences.DefaultPreferencePage;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmEntryPoint;

/**
 * Volume manager specific preferences
 */

public class VmGeneralPreferencePage 
	extends DefaultPreferencePage {
	
	/**
	 * Last loaded or saved value; onReset restores the checkbox from this rather than from vup.
	 */
	private boolean wizardMode;
	/**
	 * Key under which the value is read from and written to VxVmCommon.vup.
	 */
	private String wizardModeID = "wizardMode";
	
	private boolean showDiskViewInTab;
	private String showDiskViewInTabID = "showDiskViewInTab";
	
	private boolean showDialogInfoPanel;
	private String showDialogInfoPanelID = "showDialogInfoPanel";	
  
	private boolean taskDialogsModal;
	private String taskDialogsModalID = "taskDialogsModal";
	
	private boolean showDiskMode;
	/**
	 * The readable-disk preference is stored under this key, not under a name matching its field.
	 */
	private String showDiskOptinID = "readableDiskOption";
	
	private boolean subdiskMoveDnd;
	private String enableSubdiskMoveDndID = "enableSubdiskMoveDnd";
				
	private VPanel prefPage;
	
	private VoCheckBox chkWizardMode;
	private VoCheckBox chkDiskViewTab;
	private VoCheckBox chkShowDialogInfoPanel;
	private VoCheckBox chkTaskDialogsModal;
	private VoCheckBox chkReadableDiskMode;
	private VoCheckBox chkSubdiskMoveDnd;
		
	private boolean showWizardModeOption = true;
	private boolean showDiskReadOption = false;
	
	private final void buildUI() {
		setBorder(BorderFactory.createEmptyBorder(20,10,10,10));
		
		prefPage = new VPanel();
		prefPage.setLayout(new GridBagLayout());
			
		// One constraints object is shared by all rows; only gridy changes, so every checkbox sits
		// in column 0, anchored west with no fill.
		GridBagConstraints g = new GridBagConstraints();
		
		int firstColumn = 0;
		int row = 0;
				
		g.gridx = firstColumn;
		// The post-increment assigns the current row and moves the counter on, giving rows 0
		// through 5 in the order the checkboxes are added.
		g.gridy = row++;
		g.fill = GridBagConstraints.NONE;
		g.anchor = GridBagConstraints.WEST;
			
		chkWizardMode = new VoCheckBox(VxVmCommon.resource.getText("VmGeneralPreferencePage_WIZARD_MODE"));
		// Each key must already map to a Boolean in vup; a missing key gives null and a
		// NullPointerException on booleanValue(), so construction fails.
		wizardMode = ((Boolean)VxVmCommon.vup.get(wizardModeID)).booleanValue();
		chkWizardMode.setSelected(wizardMode);
		prefPage.add(chkWizardMode,g);
		
		g.gridy = row++;
		chkDiskViewTab = new VoCheckBox(VxVmCommon.resource.getText("VmGeneralPreferencePage_DISK_VIEW_TAB"));
		showDiskViewInTab = ((Boolean)VxVmCommon.vup.get(showDiskViewInTabID)).booleanValue();
		chkDiskViewTab.setSelected(showDiskViewInTab);
		prefPage.add(chkDiskViewTab,g);
		
		g.gridy = row++;
		chkShowDialogInfoPanel = new VoCheckBox(VxVmCommon.resource.getText("VmGeneralPreferencePage_DLG_INFOPANEL"));
		showDialogInfoPanel = ((Boolean)VxVmCommon.vup.get(showDialogInfoPanelID)).booleanValue();
		chkShowDialogInfoPanel.setSelected(showDialogInfoPanel);
		prefPage.add(chkShowDialogInfoPanel,g);
		
		g.gridy = row++;
		taskDialogsModal = ((Boolean)VxVmCommon.vup.get(taskDialogsModalID)).booleanValue();
		chkTaskDialogsModal = new VoCheckBox(VxVmCommon.resource.getText("VmGeneralPreferencePage_TASK_DIALOGS_MODAL"));
		chkTaskDialogsModal.setSelected(taskDialogsModal);
		prefPage.add(chkTaskDialogsModal,g);
		
		g.gridy = row++;
		subdiskMoveDnd = ((Boolean)VxVmCommon.vup.get(enableSubdiskMoveDndID)).booleanValue();
		chkSubdiskMoveDnd = new VoCheckBox(VxVmCommon.resource.getText("VmGeneralPreferencePage_SUBDISK_MOVE_DND"));
		chkSubdiskMoveDnd.setSelected(subdiskMoveDnd);
		prefPage.add(chkSubdiskMoveDnd,g);
		
		g.gridy = row++;
		chkReadableDiskMode = new VoCheckBox(VxVmCommon.resource.getText("VmGeneralPreferencePage_READABLE_DISK_OPTION"));
		showDiskMode = ((Boolean)VxVmCommon.vup.get(showDiskOptinID)).booleanValue();
		chkReadableDiskMode.setSelected(showDiskMode);
		prefPage.add(chkReadableDiskMode,g);
		
			// Mnemonics use the same resource keys as the labels, and accessible descriptions use
			// those keys with a _DESCR suffix.
			MnemonicUtil.setMnemonicToControl(
				VxVmCommon.resource.getMnemonic("VmGeneralPreferencePage_WIZARD_MODE"),
				chkWizardMode);
			chkWizardMode.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmGeneralPreferencePage_WIZARD_MODE_DESCR"));
		
			MnemonicUtil.setMnemonicToControl(
				VxVmCommon.resource.getMnemonic("VmGeneralPreferencePage_DISK_VIEW_TAB"),
				chkDiskViewTab);
			chkDiskViewTab.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmGeneralPreferencePage_DISK_VIEW_TAB_DESCR"));

			MnemonicUtil.setMnemonicToControl(
				VxVmCommon.resource.getMnemonic("VmGeneralPreferencePage_DLG_INFOPANEL"),
				chkShowDialogInfoPanel);
			chkShowDialogInfoPanel.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmGeneralPreferencePage_DLG_INFOPANEL_DESCR"));

			MnemonicUtil.setMnemonicToControl(
				VxVmCommon.resource.getMnemonic("VmGeneralPreferencePage_TASK_DIALOGS_MODAL"),
				chkTaskDialogsModal);
			chkTaskDialogsModal.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmGeneralPreferencePage_TASK_DIALOGS_MODAL_DESCR"));

		    MnemonicUtil.setMnemonicToControl(
			VxVmCommon.resource.getMnemonic("VmGeneralPreferencePage_READABLE_DISK_OPTION"),
			chkReadableDiskMode);
		    chkReadableDiskMode.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmGeneralPreferencePage_READABLE_DISK_OPTION_DESCR"));


        MnemonicUtil.setMnemonicToControl(
                VxVmCommon.resource.getMnemonic("VmGeneralPreferencePage_SUBDISK_MOVE_DND"),
                chkSubdiskMoveDnd);
           chkSubdiskMoveDnd.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmGeneralPreferencePage_SUBDISK_MOVE_DND_DESCR"));

		
		// The page itself is the returned component, so prefPage must be added to it.
		add(prefPage);
	}
	
	public void onOk() {
		// The fields are updated first so that a later onReset restores these saved values. A
		// hidden checkbox keeps its loaded state, so its value is written back unchanged.
		wizardMode = chkWizardMode.isSelected();
		showDiskViewInTab = chkDiskViewTab.isSelected();
		showDialogInfoPanel = chkShowDialogInfoPanel.isSelected();
		showDiskMode = chkReadableDiskMode.isSelected();
		taskDialogsModal = chkTaskDialogsModal.isSelected();
		subdiskMoveDnd = chkSubdiskMoveDnd.isSelected();
		
		// storing the new values in the user preferences
		try {
			VxVmCommon.vup.put(wizardModeID,new Boolean(wizardMode));
		} catch (java.util.ConcurrentModificationException ccme) {}
		
		try {
			VxVmCommon.vup.put(showDiskViewInTabID,new Boolean(showDiskViewInTab));
		} catch (java.util.ConcurrentModificationException ccme) {}
		
		try {
			VxVmCommon.vup.put(showDialogInfoPanelID,new Boolean(showDialogInfoPanel));
		} catch (java.util.ConcurrentModificationException ccme) {}
		
		try {
			VxVmCommon.vup.put(taskDialogsModalID,new Boolean(taskDialogsModal));
		} catch (java.util.ConcurrentModificationException ccme) {}
		
		try {
			VxVmCommon.vup.put(enableSubdiskMoveDndID,new Boolean(subdiskMoveDnd));
		} catch (java.util.ConcurrentModificationException ccme) {}
		
		try {
			VxVmCommon.vup.put(showDiskOptinID, new Boolean(showDiskMode));
		} catch (java.util.ConcurrentModificationException ccme) {}		
	}
	
	public void onReset() {
		// Only the checkboxes change here; vup is left as it is.
		chkWizardMode.setSelected(wizardMode);
		chkDiskViewTab.setSelected(showDiskViewInTab);
		chkShowDialogInfoPanel.setSelected(showDialogInfoPanel);
		chkTaskDialogsModal.setSelected(taskDialogsModal);
		chkSubdiskMoveDnd.setSelected(subdiskMoveDnd);
		chkReadableDiskMode.setSelected(showDiskMode);
	}
	
	public String getTitle() {
		// The title and tooltip both come from the same resource text.
		return VxVmCommon.resource.getText("VmGeneralPreferencePage_GENERAL");
	}
	
	public String getTooltip() {
		return VxVmCommon.resource.getText("VmGeneralPreferencePage_GENERAL");
	}
	
	public Icon getIcon() {
		// The page supplies no icon.
		return null;
	}
	
	public JComponent getComponent() {
    // Hide options if necessary
    updateWizardMode();
		return this;
	}
	
  public void updateWizardMode() {
    // Show / hide wizard mode checkbox
    if (chkWizardMode != null) {
      // Only the presence of the property counts: any value, even "false", makes the checkbox
      // visible.
      if (System.getProperty(VxVmEntryPoint.showWizardModeOptionKey) != null)
        chkWizardMode.setVisible(true);
      else 
        chkWizardMode.setVisible(false);
    }
    // Show / hide read disk label checkbox
    if (chkReadableDiskMode != null) {
      // The readable-disk checkbox follows its own property key in the same way.
      if (System.getProperty(VxVmEntryPoint.showDiskReadOptionKey) != null)
        chkReadableDiskMode.setVisible(true);
      else 
        chkReadableDiskMode.setVisible(false);
    }
  }
	
	public VmGeneralPreferencePage() {
		// The whole UI is built here, but the two optional checkboxes are not shown or hidden
		// until getComponent calls updateWizardMode.
		buildUI();
	}
}
