/*
 * Builds the body of a text message dialog: a read-only text area inside a scroll pane, optionally
 * with an image label at its left. Each constructor sizes the text area from the
 * "exceptionErrorTextSize" preference, shrinking the row count to fit short messages, and takes
 * the scroll bar policy from "exceptionErrorScrollbars". The image variants use a two-column
 * GridBagLayout with the icon in column 0 and the text in column 1. imageUpdate refreshes the icon
 * and repaints when the panel is told that image loading has finished.
 */
package vrts.onegui.vm.dialogs;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.JTextComponent;

import vrts.common.ui.VLabel;
import vrts.common.ui.VTextArea;
import vrts.onegui.util.VoBug;
import vrts.onegui.util.VoStringUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VImageIcon;
import vrts.onegui.vm.widgets.VScrollPane;

//*****************************************************************************
//
// Class VTextMessagePanel
//
//*****************************************************************************
class VTextMessagePanel extends JPanel {
	/**
	 * Set by the VImageIcon constructor, and by the Image constructor only when its image is
	 * non-null; imageUpdate pushes the loaded image into it.
	 */
	VImageIcon icon = null;

	/**
	 * Returns the shared VGuiGlobals.dialogInsets object itself with its top set to 18, so that
	 * value is written into the shared instance each time the insets are queried.
	 */
	public Insets getInsets() {
		Insets dialogInsets = VGuiGlobals.dialogInsets;
		dialogInsets.top = 18;
		return dialogInsets;
	}

	/**
	 * Repaints once ALLBITS reports a fully loaded image and warns on ERROR when debug warnings
	 * are enabled; returning false once either bit is set tells the image producer no further
	 * updates are wanted.
	 */
	public boolean imageUpdate(Image img, int infoflags, int x, int y, int w, int h) {
		if ((infoflags & ALLBITS) != 0) {
			if (icon != null)
				icon.setImage(img);
			repaint();
		}
		if ((infoflags & ERROR) != 0)
			if (VoBug.DEBUGWARN)
				VoBug.warn("**** Failed in loading image(VTextMessageDialog) " + img + " ****");
		return ((infoflags & (ALLBITS | ERROR)) == 0);
	}

	public VTextMessagePanel(String message) {
		Dimension size = (Dimension) VGuiGlobals.vup.get("exceptionErrorTextSize");
		// Row count example: with a preference height of 10, a 3-line message gets 3 rows, while
		// an empty (0-line) or 12-line message gets the full 10.
		int len_h = VoStringUtil.numLines(message);
		int h;
		if (len_h < size.height && len_h != 0)
			h = len_h;
		else
			h = size.height;
		boolean scrollbars = ((Boolean) VGuiGlobals.vup.get("exceptionErrorScrollbars")).booleanValue();
		int hbar = VScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED;
		int vbar = VScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED;
		// With the preference turned off, text beyond the area's size cannot be scrolled to.
		if (!scrollbars) {
			hbar = VScrollPane.HORIZONTAL_SCROLLBAR_NEVER;
			vbar = VScrollPane.VERTICAL_SCROLLBAR_NEVER;
		}
		JTextComponent text_report = new VTextArea(message, h, size.width);
		JScrollPane pane = new VScrollPane();
		pane.getViewport().add(text_report);
		pane.setHorizontalScrollBarPolicy(hbar);
		pane.setVerticalScrollBarPolicy(vbar);
		text_report.setEditable(false);
		// No layout is set in this constructor, so the pane is placed by the panel's default
		// layout.
		this.add("Center", pane);
	}

	public VTextMessagePanel(String message, Image image) {
		this.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		Dimension size = (Dimension) VGuiGlobals.vup.get("exceptionErrorTextSize");
		int len_h = VoStringUtil.numLines(message);
		int h;
		// With an icon, short messages get two extra rows, e.g. 3 lines with height 10 gives 5
		// rows, and a 9-line message gets 11, one more than the cap used for long or empty text.
		if (len_h < size.height && len_h != 0)
			h = len_h + 2;
		else
			h = size.height;
		boolean scrollbars = ((Boolean) VGuiGlobals.vup.get("exceptionErrorScrollbars")).booleanValue();
		int hbar = VScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED;
		int vbar = VScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED;
		if (!scrollbars) {
			hbar = VScrollPane.HORIZONTAL_SCROLLBAR_NEVER;
			vbar = VScrollPane.VERTICAL_SCROLLBAR_NEVER;
		}
		JTextComponent text_report = new VTextArea(message, h, size.width);
		JScrollPane pane = new VScrollPane();
		pane.getViewport().add(text_report);
		pane.setHorizontalScrollBarPolicy(hbar);
		pane.setVerticalScrollBarPolicy(vbar);
		text_report.setEditable(false);
		// Add the icon
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.fill = GridBagConstraints.NONE;
		// A null image leaves column 0 empty and icon null, so imageUpdate then only repaints.
		if (image != null) {
			icon = new VImageIcon(image);
			this.add(new VLabel(icon), gbc);
		}

		// Column 1 takes all extra space in both directions, so the text grows with the dialog
		// while the icon keeps its natural size.
		gbc.gridx = 1;
		gbc.weightx = 1;
		gbc.weighty = 1;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(5, 8, 0, 0);
		this.add(pane, gbc);
	}

	public VTextMessagePanel(String message, VImageIcon icon) {
		this.icon = icon;
		this.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		Dimension size = (Dimension) VGuiGlobals.vup.get("exceptionErrorTextSize");
		int len_h = VoStringUtil.numLines(message);
		int h;
		if (len_h < size.height && len_h != 0)
			h = len_h + 2;
		else
			h = size.height;
		boolean scrollbars = ((Boolean) VGuiGlobals.vup.get("exceptionErrorScrollbars")).booleanValue();
		int hbar = VScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED;
		int vbar = VScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED;
		if (!scrollbars) {
			hbar = VScrollPane.HORIZONTAL_SCROLLBAR_NEVER;
			vbar = VScrollPane.VERTICAL_SCROLLBAR_NEVER;
		}
		JTextComponent text_report = new VTextArea(message, h, size.width);
		JScrollPane pane = new VScrollPane();
		pane.getViewport().add(text_report);
		pane.setHorizontalScrollBarPolicy(hbar);
		pane.setVerticalScrollBarPolicy(vbar);
		text_report.setEditable(false);
		// Add the icon
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.fill = GridBagConstraints.NONE;
		// Unlike the Image variant, this label is always added and the icon is not checked for
		// null.
		this.add(new VLabel(icon), gbc);
		gbc.gridx = 1;
		gbc.weightx = 1;
		gbc.weighty = 1;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(5, 8, 0, 0);
		this.add(pane, gbc);
	}
}
