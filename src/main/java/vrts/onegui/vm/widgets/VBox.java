/*
 * Wraps a single child component in a panel with an etched border, titled when a title is given.
 * The child fills all available space inside the given insets, or inside
 * VGuiGlobals.insets_0_5_0_5 by default.
 */
package vrts.onegui.vm.widgets;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.border.Border;

import vrts.common.ui.VPanel;
import vrts.common.ui.border.VBorderFactory;
import vrts.onegui.util.Assert;
import vrts.onegui.vm.util.VGuiGlobals;

public class VBox extends VPanel {

	private static Insets defaultInsets = VGuiGlobals.insets_0_5_0_5;

	/**
	 * Resizes while keeping the current location, by passing the existing x and y to setBounds.
	 */
	public void setSize(int width, int height) {
		setBounds(getLocation().x, getLocation().y, width, height);
	}

	public VBox(Component child, String title) {
		this(child, title, defaultInsets);
	}

	public VBox(Component child, String title, Insets insets) {
		// A null child is rejected before any layout is built.
		Assert.notNull(child);

		GridBagLayout gbag = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		setLayout(gbag);

		Border border = null;
		// Both branches apply the same insets; only the border differs between the titled and
		// untitled cases.
		if (title != null) {
			border = VBorderFactory.createTitledEtchedBorder(title);
			gbc.insets = insets;
		} else {
			border = VBorderFactory.createEtchedBorder();
			gbc.insets = insets;
		}

		gbc.anchor = GridBagConstraints.CENTER;
		gbc.weighty = 1.0;
		gbc.weightx = 1.0;
		// Weights of 1 with BOTH fill let the child grow with the box in both directions.
		gbc.fill = GridBagConstraints.BOTH;

		gbag.setConstraints(child, gbc);
		add(child);
		setBorder(border);
	}

	public VBox(Component child) {
		// No title, so the untitled etched border and the default insets are used.
		this(child, null);
	}
}
