package vrts.onegui.vm.widgets;

import java.awt.Component;

import javax.swing.JList;

import vrts.onegui.vm.util.VListCellRenderer;

/**
 * <H1>Purpose:</H1>
 * 
 * <UL>
 * <LI> A combo box renderer based on the VoTextField class.</LI>
 * </UL>
 */
public class VComboBoxTextRenderer extends VoTextField implements VListCellRenderer {
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		setText(value == null ? "" : value.toString());
		int myindex;

		// With index -1 and no selection, it returns right away; in every case only the text is
		// set and the colors are never touched.
		if (index == -1) {
			// index not passed in, do whatever necessary to get the index

			if ((myindex = list.getSelectedIndex()) == -1) {
				return this;
			}
		} else {
			myindex = index;
		}

		return this;
	}

	public VComboBoxTextRenderer() {
		super();
		// Opaque, so the field paints its own background in the list.
		setOpaque(true);

	}

}
