/*
 * Shows a text message, optionally beside an image or icon, above a row of action buttons, and
 * closes itself on OK or Cancel. The constructors and setters only record the message text, image,
 * icon and, in some overloads, a replacement button panel; nothing is laid out until the first
 * setVisible(true) runs buildVTextMessageDialog. That build picks a VTextMessagePanel variant,
 * routes the button panel's actions back to this dialog's buttonAction, and makes OK the default
 * button. Because the build runs once, the message, image and icon must be set before the dialog
 * is first shown.
 */
package vrts.onegui.vm.dialogs;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;

import vrts.onegui.util.VoStringUtil;
import vrts.onegui.util.VoSystemUtil;
import vrts.onegui.vm.util.VAction;
import vrts.onegui.vm.util.VButtonAction;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VImageIcon;

public class VTextMessageDialog extends VBaseDialog implements VButtonAction {
	/**
	 * Created by this field initializer, which runs right after super(...) and before the rest of
	 * a constructor body, so the overloads that take a VActionPanel replace it afterwards.
	 */
	protected VActionPanel action_panel = new VActionPanel(true, false, false, true, false, true);

	protected String message = "";

	protected Image messageImage = null;

	protected VImageIcon messageIcon = null;

	/**
	 * Set at the end of buildVTextMessageDialog so that showing the dialog again after a hide
	 * reuses the existing layout instead of adding a second message panel and button row.
	 */
	private boolean built = false;

	/**
	 * Registers this dialog as the handler for every button action on the panel, then adds the
	 * message panel in the center and the buttons at the bottom before packing.
	 */
	private final void buildVTextMessageDialog() {
		int uistyle = VoSystemUtil.getSystemUtil().getUIStyle();
		getContentPane().setLayout(new BorderLayout());
		action_panel.setCancelAction(this);
		action_panel.setOkAction(this);
		action_panel.setApplyAction(this);
		action_panel.setResetAction(this);
		action_panel.setHelpAction(this);
		action_panel.setYesAction(this);
		action_panel.setNoAction(this);
		// An image takes precedence over an icon: while messageImage is non-null, an icon given
		// through setIcon is not shown, and with neither the text-only panel is used.
		if (messageImage != null)
			getContentPane().add("Center", new VTextMessagePanel(message, new VImageIcon(messageImage)));
		else if (messageIcon != null)
			getContentPane().add("Center", new VTextMessagePanel(message, messageIcon));
		else
			getContentPane().add("Center", new VTextMessagePanel(message));
		getContentPane().add("South", action_panel);
		pack();
		action_panel.setDefaultButton(VAction.OK);
		// Under the Windows UI style the buttons are right-aligned; other styles keep the panel's
		// own alignment.
		if (uistyle == VoSystemUtil.WINDOWS)
			action_panel.setAlignment(FlowLayout.RIGHT);
		built = true;
	}

	/**
	 * Joins the vector's strings with VoStringUtil into one message; like the other setters it
	 * only affects the dialog if called before the first showing.
	 */
	public void setMessage(Vector string_vector) {
		message = VoStringUtil.joinStringVector(string_vector);
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setImage(Image image) {
		messageImage = image;
	}

	public void setIcon(VImageIcon icon) {
		messageIcon = icon;
	}

	public void activateDefault() {
		action_panel.activateDefault();
	}

	/**
	 * OK closes through dispose, which also flushes the image, without the explicit
	 * setVisible(false) that cancel performs first.
	 */
	protected void okAction(ActionEvent e) {
		dispose();
	}

	protected void applyAction(ActionEvent e) {
	}

	protected void resetAction(ActionEvent e) {
	}

	protected void cancelAction(ActionEvent e) {
		hideAndDispose();
	}

	/**
	 * Flushes the image's cached pixel data before the window resources are released; an icon
	 * supplied through setIcon is not flushed here.
	 */
	public void dispose() {
		if (messageImage != null)
			messageImage.flush();
		super.dispose();
	}

	public void hideAndDispose() {
		setVisible(false);
		dispose();
	}

	/**
	 * The build runs only on a request to show, never on hide, so a dialog that is created and
	 * disposed without ever being shown never builds its panels.
	 */
	public void setVisible(boolean b) {
		if (b && !built)
			buildVTextMessageDialog();
		super.setVisible(b);
	}

	protected void helpAction(ActionEvent e) {
	}

	/**
	 * Dispatches by comparing the action constant; after okAction, OK is made the default button
	 * again, and any action not listed here has no effect.
	 */
	public void buttonAction(ActionEvent e, VAction which) {
		if (which == VAction.CANCEL)
			cancelAction(e);
		else if (which == VAction.OK) {
			okAction(e);
			action_panel.setDefaultButton(VAction.OK);
		} else if (which == VAction.APPLY)
			applyAction(e);
		else if (which == VAction.RESET)
			resetAction(e);
		else if (which == VAction.HELP)
			helpAction(e);
	}

	public void setDefaultButton(VAction newButton) {
		action_panel.setDefaultButton(newButton);
	}

	/**
	 * These two-argument constructors leave the message empty until setMessage is called.
	 */
	public VTextMessageDialog(JFrame frame, String title, boolean modal) {
		super(frame, title, modal);
	}

	public VTextMessageDialog(JDialog dialog, String title, boolean modal) {
		super(dialog, title, modal);
	}

	public VTextMessageDialog(JFrame frame, String title, Vector string_vector, boolean modal) {
		super(frame, title, modal);
		message = VoStringUtil.joinStringVector(string_vector);
	}

	public VTextMessageDialog(JDialog dialog, String title, Vector string_vector, boolean modal) {
		super(dialog, title, modal);
		message = VoStringUtil.joinStringVector(string_vector);
	}

	public VTextMessageDialog(JFrame frame, String title, String message, boolean modal) {
		super(frame, title, modal);
		this.message = message;
	}

	public VTextMessageDialog(JDialog dialog, String title, String message, boolean modal) {
		super(dialog, title, modal);
		this.message = message;
	}

	public VTextMessageDialog(JFrame frame, String title, Vector string_vector, boolean modal, Image image) {
		super(frame, title, modal);
		message = VoStringUtil.joinStringVector(string_vector);
		messageImage = image;
	}

	public VTextMessageDialog(JFrame frame, String title, Vector string_vector, boolean modal, VImageIcon icon) {
		super(frame, title, modal);
		message = VoStringUtil.joinStringVector(string_vector);
		messageIcon = icon;
	}

	public VTextMessageDialog(JDialog dialog, String title, Vector string_vector, boolean modal, Image image) {
		super(dialog, title, modal);
		message = VoStringUtil.joinStringVector(string_vector);
		messageImage = image;
	}

	public VTextMessageDialog(JDialog dialog, String title, Vector string_vector, boolean modal, VImageIcon icon) {
		super(dialog, title, modal);
		message = VoStringUtil.joinStringVector(string_vector);
		messageIcon = icon;
	}

	public VTextMessageDialog(JFrame frame, String title, String message, boolean modal, Image image) {
		super(frame, title, modal);
		messageImage = image;
		this.message = message;
	}

	public VTextMessageDialog(JFrame frame, String title, String message, boolean modal, VImageIcon icon) {
		super(frame, title, modal);
		messageIcon = icon;
		this.message = message;
	}

	public VTextMessageDialog(JDialog dialog, String title, String message, boolean modal, Image image) {
		super(dialog, title, modal);
		messageImage = image;
		this.message = message;
	}

	public VTextMessageDialog(JDialog dialog, String title, String message, boolean modal, VImageIcon icon) {
		super(dialog, title, modal);
		messageIcon = icon;
		this.message = message;
	}

	/**
	 * These overloads use the caller's button panel, whose own configuration decides which buttons
	 * appear; it must be non-null because the build calls into it.
	 */
	public VTextMessageDialog(JFrame frame, String title, String message, boolean modal, VActionPanel action_panel, Image image) {
		super(frame, title, modal);
		messageImage = image;
		this.message = message;
		this.action_panel = action_panel;
	}

	public VTextMessageDialog(JFrame frame, String title, String message, boolean modal, VActionPanel action_panel, VImageIcon icon) {
		super(frame, title, modal);
		messageIcon = icon;
		this.message = message;
		this.action_panel = action_panel;
	}

	public VTextMessageDialog(JDialog dialog, String title, String message, boolean modal, VActionPanel action_panel, Image image) {
		super(dialog, title, modal);
		messageImage = image;
		this.message = message;
		this.action_panel = action_panel;
	}

	public VTextMessageDialog(JDialog dialog, String title, String message, boolean modal, VActionPanel action_panel, VImageIcon icon) {
		super(dialog, title, modal);
		messageIcon = icon;
		this.message = message;
		this.action_panel = action_panel;
	}
}
