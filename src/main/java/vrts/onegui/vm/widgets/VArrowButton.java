/*
 * Arrow button that always reports a square preferred size: the UIManager default
 * VScrollPane.width on each side, or 16 by 16 when that default is absent.
 */
package vrts.onegui.vm.widgets;

import java.awt.Dimension;

import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicArrowButton;

public class VArrowButton extends BasicArrowButton {
	public Dimension getPreferredSize() {
		Integer width = (Integer) UIManager.getDefaults().get("VScrollPane.width");
		if (width != null)
			return new Dimension(width.intValue(), width.intValue());
		else
			return new Dimension(16, 16);
	}

	public VArrowButton(int direction) {
		super(direction);
	}
}
