package vrts.vxvm.ce.gui.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JPanel;

import vrts.common.ui.VLabel;
import vrts.vxvm.ce.VxVmCommon;

/**
 * A legend entry: a colour swatch, coloured by a user preference, and its caption.
 */
public class VLegendColor extends JPanel {

    private String colorKey;

    /**
     * @param colorKey the preference holding the swatch colour
     * @param label the caption
     */
    public VLegendColor(String colorKey, String label) {
	super(new FlowLayout(FlowLayout.LEFT, 4, 0));
	this.colorKey = colorKey;
	add(new Swatch());
	add(new VLabel(label));
    }

    private class Swatch extends JComponent {
	Swatch() {
	    setPreferredSize(new Dimension(12, 12));
	}

	protected void paintComponent(Graphics g) {
	    // The colour is read on every paint, so a changed preference shows on the next repaint. It
	    // is grey when preferences are not loaded or the value is not a Color.
	    Object c = VxVmCommon.vup != null ? VxVmCommon.vup.get(colorKey) : null;
	    g.setColor(c instanceof Color ? (Color) c : Color.gray);
	    // Width and height minus one keep the border's right and bottom edges inside the 12x12
	    // swatch.
	    g.fillRect(0, 0, getWidth() - 1, getHeight() - 1);
	    g.setColor(Color.black);
	    g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
	}
    }
}
