package vrts.vxvm.ce.gui.widgets;

import java.awt.GridLayout;

import vrts.onegui.vm.widgets.VoScrollablePanel;
import vrts.vxvm.ce.VxVmCommon;

/**
 * Colour legend of the disk and volume views: one entry per volume layout colour.
 */
public class VolumeLegendPanel extends VoScrollablePanel {

    /**
     * Each key names a colour preference. "LEGEND_" plus the key is the caption's resource key,
     * for example "LEGEND_raid5Color".
     */
    private static final String[] KEYS = { "concatColor", "concatProColor", "mirroredConcatColor",
	    "stripeColor", "stripeProColor", "mirroredStripeColor", "raid5Color", "mixedColor",
	    "rootColor", "relayoutColor", "dissociatedColor", "gapColor", "unknownColor" };

    /**
     * @param columns the number of legend columns
     */
    public VolumeLegendPanel(int columns) {
	// Zero rows lets the grid add rows as needed, and columns below 1 count as 1. Example: 13
	// entries in 3 columns give 5 rows.
	setLayout(new GridLayout(0, Math.max(1, columns), 5, 2));
	for (int i = 0; i < KEYS.length; i++)
	    add(new VLegendColor(KEYS[i], VxVmCommon.resource.getText("LEGEND_" + KEYS[i])));
    }
}
