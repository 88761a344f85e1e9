package vrts.onegui.vm.widgets;

import vrts.common.ui.VTextArea;

/**
 * The text area of the widget layer.
 */
public class VoTextArea extends VTextArea {

    /**
     * Both constructors hand their arguments to VTextArea unchanged.
     */
    public VoTextArea() {
        super();
    }

    public VoTextArea(String text, int rows, int columns) {
        super(text, rows, columns);
    }
}
