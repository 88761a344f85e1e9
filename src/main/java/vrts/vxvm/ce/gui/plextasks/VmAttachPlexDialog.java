/*
 * Shows a non-modal dialog for attaching a plex to a volume, listing the plex name beside a combo
 * box of the volumes in the disk group of the plex's first subdisk. OK and Apply both run the
 * injected action through performOperation. That action can call back into getPlexAttachmirrorOp
 * to build the attach operation from the plex and the volume selected in the combo box. Any change
 * in the combo box marks the content panel as changed.
 */
package vrts.vxvm.ce.gui.plextasks;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.IAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmPlexAttachmirror;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Attach Plexes Dialog
 */

public class VmAttachPlexDialog extends VmTaskDialog implements ActionListener {
	//
	//	INSTANCE VARIABLES
	//
	private VBaseFrame		parent;
	private IAction		action;
	private VmPlex			plex;

	private VContentPanel	cp;

	private VoComboBox cmbVolume;

	//
	//	METHODS
	//

	private final void buildUI() {
		cp = new VContentPanel();

		GridBagLayout gbl = new GridBagLayout();
		cp.setLayout(gbl);

		// Requires the plex to have at least one subdisk, since elementAt(0) throws on an empty
		// vector; the candidate volumes are all volumes of that subdisk's disk group.
		Vector volumes = ((VmSubdisk) plex.getSubdisks().elementAt(0)).getDisk().getDiskGroup().getVolumes();

		this.cmbVolume = new VoComboBox(volumes, 20);
		// The dialog listens to its own combo box, so each new selection reaches actionPerformed.
		cmbVolume.addActionListener(this);
		VLabel lblChName;
		lblChName = new VLabel(VxVmCommon.resource.getText("VmAttachPlexDialog_VOLUME"));

		VLabel lblPlexName = new VLabel(plex.getName());
		VLabel lblPlex = new VLabel(VxVmCommon.resource.getText("VmAttachPlexDialog_PLEX"));

		cp.add(lblPlex, new GridBagConstraints(
			0, 0, 1, 1, 1.0, 1.0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(0, 0, 8, 0), 0, 0));

		cp.add(lblPlexName, new GridBagConstraints(
			1, 0, 1, 1, 1.0, 1.0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(0, 0, 8, 0), 0, 0));

		cp.add(lblChName, new GridBagConstraints(
			0, 1, 1, 1, 1.0, 1.0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(0, 0, 0, 0), 0, 0));

		cp.add(cmbVolume, new GridBagConstraints(
			1, 1, 1, 1, 1.0, 1.0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(0, 0, 0, 0), 0, 0));

		setVActionPanel(new VActionPanel(true, true, false, true, false, true));
		setVContentPanel(cp);

		pack();
	}

	/**
	 * Executed when OK button is pressed.
	 */
	protected void okAction(ActionEvent e) {
		setWaitCursor(true);
		// The operation runs before the superclass OK handling, with the wait cursor shown for its
		// duration.
		performOperation();
		super.okAction(e);
		// Take off a wait cursor from the dialog
		setWaitCursor(false);

	}

	/**
	 * Executed when Apply button is pressed.
	 */
	protected void applyAction(ActionEvent e) {
		setWaitCursor(true);
		performOperation();
		super.applyAction(e);
	}
	
	protected void helpAction(ActionEvent e) {
        showHelpDocument( "AttachPlexDialog" );
	}	


	/**
	 * Returns null if the operation cannot be built or its volume cannot be set; in the second
	 * case the XError is only logged, so callers must check for null.
	 */
	public VmPlexAttachmirror getPlexAttachmirrorOp() {
		VmPlexAttachmirror op = null;

		try {
			op = new VmPlexAttachmirror(plex);
			op.setVolumeid((VmVolume)cmbVolume.getSelectedItem());
		}
		catch (XError xe) {
			Bug.log(xe);
		}

		return op;
	}

	public void performOperation() {
		try {
			action.doOperation();
		}
		catch (XError xe) {
			Bug.log(xe);
		}
	}

	/**
	 * This is where events are handled.
	 */
	public void actionPerformed(ActionEvent e) {
		// The null check covers events arriving before buildUI has assigned the panel.
		if (cp != null) {
			cp.setChangedNotify();
		}
	}

	public VmAttachPlexDialog(VBaseFrame parent, VmPlex plex, IAction action) {
		super(parent, false, "VmAttachPlexDialog_TITLE", plex, false);
		this.parent = parent;
		this.plex = plex;
		this.action = action;
		// Fields are assigned first because buildUI reads plex to fill the labels and the volume
		// list.
		buildUI();
	}

}
