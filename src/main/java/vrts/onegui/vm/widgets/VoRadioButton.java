package vrts.onegui.vm.widgets;

import vrts.common.ui.VRadioButton;

/**
 * The radio button of the widget layer.
 */
public class VoRadioButton extends VRadioButton {

    /**
     * Every constructor hands its arguments to VRadioButton unchanged.
     */
    public VoRadioButton() {
        super();
    }

    public VoRadioButton(String text) {
        super(text);
    }

    public VoRadioButton(String text, boolean selected) {
        super(text, selected);
    }
}
