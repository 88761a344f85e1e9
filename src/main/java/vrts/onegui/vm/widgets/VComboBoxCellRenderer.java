package vrts.onegui.vm.widgets;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;

import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.util.VListCellRenderer;

/**
 * <H1>Purpose:</H1>
 * 
 * <UL>
 * <LI> A wrapper class around the javax.swing.JLabel class.</LI>
 * </UL>
 */
public class VComboBoxCellRenderer extends JLabel implements VListCellRenderer {
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// A null value is shown as an empty string.
		setText(value == null ? "" : value.toString());
		int myindex;

		// With index -1 and no selection, the label keeps whatever colors it last had.
		if (index == -1) {
			// index not passed in, do whatever necessary to get the index

			if ((myindex = list.getSelectedIndex()) == -1) {
				return this;
			}
		} else {
			myindex = index;
		}

		// The colors come from the shared preferences on every call, so a preference change shows
		// on the next repaint.
		if (isSelected) {
			setBackground((Color) VGuiGlobals.vup.get("selectionColor"));
			setForeground((Color) VGuiGlobals.vup.get("selectionForegroundColor"));

		} else {
			setBackground((Color) VGuiGlobals.vup.get("cellBackground"));
			setForeground((Color) VGuiGlobals.vup.get("foreground"));
		}
		return this;
	}

	public VComboBoxCellRenderer() {
		super();
		// Must be opaque, or the background set per cell would not be painted.
		setOpaque(true);

	}

}
