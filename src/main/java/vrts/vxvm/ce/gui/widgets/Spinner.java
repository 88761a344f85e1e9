package vrts.vxvm.ce.gui.widgets;

import java.awt.GridLayout;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import vrts.onegui.vm.widgets.VoArrowButton;

/**
 * A pair of up and down arrow buttons; the owner listens to them and keeps the count.
 */
public class Spinner extends JPanel {

    private VoArrowButton up = new VoArrowButton(SwingConstants.NORTH);
    private VoArrowButton down = new VoArrowButton(SwingConstants.SOUTH);

    /**
     * Up sits above down in a two-row grid.
     */
    public Spinner() {
	super(new GridLayout(2, 1));
	add(up);
	add(down);
    }

    public AbstractButton getIncrementButton() {
	return up;
    }

    public AbstractButton getDecrementButton() {
	return down;
    }

    /**
     * Enabling the panel alone would not reach the buttons, so both follow it.
     */
    public void setEnabled(boolean enabled) {
	super.setEnabled(enabled);
	up.setEnabled(enabled);
	down.setEnabled(enabled);
    }
}
