/*
 * Scroll pane that wraps a VolumeLegendPanel and sizes its viewport to show the whole legend.
 */
package vrts.vxvm.ce.gui.objview.volview;

import java.awt.Container;
import java.awt.Dimension;

import javax.swing.border.EmptyBorder;

import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.vxvm.ce.gui.widgets.VolumeLegendPanel;

class VolLegendPanel extends VScrollPane {

    /**
     * value is passed unchanged to VolumeLegendPanel.
     */
    public VolLegendPanel(int value) {
        super(20, 30);
        setViewportBorder(new EmptyBorder(VGuiGlobals.insets_1_1_1_1));
        Container viewport = getViewport();
        VolumeLegendPanel legend = new VolumeLegendPanel(value);
        viewport.add(legend);
        Dimension dim = legend.getPreferredSize();
        // Adds the horizontal scroll bar's height so the legend's full height stays visible when
        // that bar appears.
        dim.height += horizontalScrollBar.getPreferredSize().height;
        legend.setPreferredScrollableViewportSize(dim);
    }
}
