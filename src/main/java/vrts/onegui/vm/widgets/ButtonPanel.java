package vrts.onegui.vm.widgets;

import java.awt.FlowLayout;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * The row of buttons of a VActionPanel.
 */
class ButtonPanel extends JPanel {

    /**
     * Sets the alignment of the row (a FlowLayout constant) when the panel is laid out by a
     * FlowLayout.
     */
    public void setAlignment(int alignment) {
        // Any other layout ignores the alignment. The panel is revalidated either way.
        LayoutManager layout = getLayout();
        if (layout instanceof FlowLayout)
            ((FlowLayout) layout).setAlignment(alignment);
        revalidate();
    }
}
