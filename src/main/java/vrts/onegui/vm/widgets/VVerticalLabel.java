package vrts.onegui.vm.widgets;

/**
 * Only forwards every constructor to VBaseVerticalLabel and adds no behavior of its own.
 */
public class VVerticalLabel extends VBaseVerticalLabel {

    public VVerticalLabel () {
	super ();
    }

    /**
     * JLabel with vertically rotated text.
     *
     * @param  text  The text to be displayed by the label.
     */
    public VVerticalLabel (String text) {
	super (text);

    }

    /**
     * JLabel with vertically rotated text.
     *
     * @param  text  The text to be displayed by the label.
     * @param  orient  Text orientation.
     * @param  alignment  The alignment value.
     */
    public VVerticalLabel (String text, int orient, int alignment) {
	// The orient and alignment values are passed through unchanged.
	super (text, orient, alignment);
    }

    /**
     * JLabel with vertically rotated text.
     *
     * @param  text  The text to be displayed by the label.
     * @param  orient  Text orientation.
     * @param  alignment  The alignment value.
     * @param  placements  The placement value.
     */
    public VVerticalLabel (String text, int orient, int alignment, int placements) {
	super (text, orient, alignment, placements);
    }

    /**
     * JLabel with vertically rotated text.
     *
     * @param  text  The text to be displayed by the label.
     * @param  orient  Text orientation.
     */
    public VVerticalLabel (String text, int orient) {
	super (text, orient);
    }

}
