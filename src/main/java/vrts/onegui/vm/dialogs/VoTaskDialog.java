/*
 * Provides a base for task dialogs that own a VActionPanel of buttons, choosing its configuration
 * from whether the dialog is modal or uses a shared panel, and forwarding per-button show requests
 * to that panel. Modality defaults come from the "taskDialogsModal" preference in VGuiGlobals.vup
 * unless a constructor is given them explicitly. The OK, Cancel and Apply handlers pass straight
 * to VDialog, leaving subclasses to override them.
 */
package vrts.onegui.vm.dialogs;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.util.VoBug;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VActionPanel;

public abstract class VoTaskDialog extends VDialog {
	// C This method is private because it should only be called by the
	// constructor.
	private final void buildActionPanel() {
		// The modal and non-modal panels differ only in the second flag; isModal reflects what the
		// VDialog constructor has just set.
		if (isModal()) {
			actionPanel = new VActionPanel(true, false, false, true, false, true);
		} else {
			actionPanel = new VActionPanel(true, true, false, true, false, true);
		}
		setVActionPanel(actionPanel);
	}

	// **************************************************************

	public void showOk(boolean flag) {
		// Every constructor assigns actionPanel, so these forwarders can be called right after
		// construction.
		actionPanel.showOk(flag);
	}

	public void showCancel(boolean flag) {
		actionPanel.showCancel(flag);
	}

	public void showApply(boolean flag) {
		actionPanel.showApply(flag);
	}

	public void showReset(boolean flag) {
		actionPanel.showReset(flag);
	}

	public void showPrint(boolean flag) {
		actionPanel.showPrint(flag);
	}

	public void showHelp(boolean flag) {
		actionPanel.showHelp(flag);
	}

	// **************************************************************

	protected void okAction(ActionEvent e) {
		super.okAction(e);
	}

	protected void cancelAction(ActionEvent e) {
		super.cancelAction(e);
	}

	protected void applyAction(ActionEvent e) {
		super.applyAction(e);
	}

	/**
	 * Logs the class and name when DEBUGFINALIZE is on, then releases the window through VDialog.
	 */
	public void dispose() {
		if (VoBug.DEBUGFINALIZE) {
			VoBug.finalize("Dispose: " + getClass().getName() + "[" + getName() + "]");
			VoBug.finalize("\tdoes nothing, see dispose");
		}
		super.dispose();
	}

	/**
	 * Only logs when DEBUGFINALIZE is on and releases nothing itself.
	 */
	public void finalize() {
		if (VoBug.DEBUGFINALIZE) {
			VoBug.finalize("Finalize: " + getClass().getName() + "[" + getName() + "]");
			VoBug.finalize("\tdoes nothing, see dispose");
		}
	}

	// **************************************************************

	// C The subclasses can call any one of the constructors to introduce a new
	// C mode for the dialog.
	public VoTaskDialog(VBaseFrame parent) {
		super(parent, ((Boolean) VGuiGlobals.vup.get("taskDialogsModal")).booleanValue());
		buildActionPanel();
	}

	public VoTaskDialog(VBaseFrame parent, String title) {
		super(parent, title, ((Boolean) VGuiGlobals.vup.get("taskDialogsModal")).booleanValue());
		buildActionPanel();
	}

	public VoTaskDialog(VBaseFrame parent, String title, boolean modal) {
		// The shared-panel flag defaults to the opposite of the preference: when task dialogs are
		// not modal by preference, the panel gets the same second flag as a non-modal panel.
		this(parent, title, modal, !((Boolean) VGuiGlobals.vup.get("taskDialogsModal")).booleanValue());
	}

	public VoTaskDialog(VBaseFrame parent, String title, boolean modal, boolean shared_panel) {
		// The preference goes in as VDialog's third argument and the caller's modal as the fourth;
		// the panel is built inline from shared_panel rather than through buildActionPanel.
		super(parent, title, ((Boolean) VGuiGlobals.vup.get("taskDialogsModal")).booleanValue(), modal);
		if (shared_panel) {
			actionPanel = new VActionPanel(true, true, false, true, false, true);
		} else {
			actionPanel = new VActionPanel(true, false, false, true, false, true);
		}
		setVActionPanel(actionPanel);
	}

	public VoTaskDialog(VBaseFrame parent, String title, boolean modal, boolean shared_panel, boolean shared_task_modal) {
		// Same as the four-argument form, except the caller supplies VDialog's third argument
		// instead of the preference.
		super(parent, title, shared_task_modal, modal);
		if (shared_panel) {
			actionPanel = new VActionPanel(true, true, false, true, false, true);
		} else {
			actionPanel = new VActionPanel(true, false, false, true, false, true);
		}
		setVActionPanel(actionPanel);
	}
}
