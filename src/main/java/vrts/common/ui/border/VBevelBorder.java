package vrts.common.ui.border;

import javax.swing.border.BevelBorder;

/**
 * A class which implements a simple bevel border.
 */

public class VBevelBorder extends BevelBorder {

    /**
     * Always a lowered bevel; use BevelBorder directly for a raised one.
     */
    public VBevelBorder() {
        super(BevelBorder.LOWERED);
    }
}
