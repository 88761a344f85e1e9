package vrts.onegui.vm.widgets;

import javax.swing.JSeparator;

/**
 * The horizontal separator line of the widget layer.
 */
public class VoSeparator extends JSeparator {

    /**
     * JSeparator's no-argument constructor makes it horizontal.
     */
    public VoSeparator() {
        super();
    }
}
