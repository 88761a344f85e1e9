package vrts.vxvm.ce.gui.objview;

import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.border.EmptyBorder;

import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.onegui.vm.widgets.VoScrollablePanel;
import vrts.vxvm.ce.gui.widgets.VolumeLegendPanel;

/**
 * The Legend panel displays a scrollable legend for the Volume View panel.
 */

class LegendPanel
    extends VScrollPane
{

    /**
     * Constructor, pass in the preferred number of columns
     */
    public LegendPanel(int columns) {
        super(VScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
            VScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

	// This gives the legend a one-pixel empty margin inside the viewport.
	this.setViewportBorder(new EmptyBorder(VGuiGlobals.insets_1_1_1_1));

	Container viewport = this.getViewport();

        // Create the legend itself
        VolumeLegendPanel volLegend =
            new VolumeLegendPanel(columns);
        viewport.add(volLegend);

        // Set the size to have a bit of space for the horizontal
        // scrollbar to be displayed if needed.
        Dimension size = ((JComponent) volLegend).getPreferredSize();
        // Room is reserved for the horizontal scrollbar, so that when it shows it does not cover
        // the legend and force a vertical bar as well.
        size.height += horizontalScrollBar.getPreferredSize().height;

        // We manually set this to reduce the chance of the scroll bars
        // appearing.
        ((VoScrollablePanel) volLegend).setPreferredScrollableViewportSize(size);
    }
}
