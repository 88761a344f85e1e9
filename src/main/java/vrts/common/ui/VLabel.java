package vrts.common.ui;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * Label whose constructors all route through the three-argument form, fixing the default
 * alignments.
 */
public class VLabel extends JLabel
{
    /**
     * Creates a <code>VLabel</code> instance with
     * the specified text, image, and horizontal alignment.
     * The label is centered vertically in its display area.
     * The text is on the trailing edge of the image.
     *
     * @param text The text to be displayed by the label.
     * @param icon The image to be displayed by the label.
     * @param horizontalAlignment One of the
     *		following constants defined in <code>SwingConstants</code>:
     *		<code>LEFT</code>,
     *		<code>CENTER</code>,
     *		<code>RIGHT</code>,
     *              <code>LEADING</code> or
     *		<code>TRAILING</code>.
     */
    public VLabel(String text, Icon icon,
		 int horizontalAlignment) {
	super(text, icon, horizontalAlignment);
    }

    /**
     * Creates a <code>VLabel</code> instance with
     * the specified text and horizontal alignment.
     * The label is centered vertically in its display area.
     *
     * @param text The text to be displayed by the label.
     * @param horizontalAlignment One of the
     *		following constants defined in <code>SwingConstants</code>:
     *		<code>LEFT</code>,
     *		<code>CENTER</code>,
     *		<code>RIGHT</code>,
     *          <code>LEADING</code> or
     *		<code>TRAILING</code>.
     */
    public VLabel(String text, int horizontalAlignment) {
	// No icon; vertical centring comes from the superclass.
	this(text, null, horizontalAlignment);
    }

    /**
     * Creates a <code>VLabel</code> instance with
     * the specified text.
     * The label is aligned against the leading edge of its display area,
     * and centered vertically.
     *
     * @param text  The text to be displayed by the label.
     */
    public VLabel(String text) {
	// Text-only labels align to the leading edge, which follows the component orientation.
	this(text, null, LEADING);
    }

    /**
     * Creates a <code>VLabel</code> instance with the
     * specified image and horizontal alignment.
     * The label is centered vertically in its display area.
     *
     * @param icon The image to be displayed by the label.
     * @param horizontalAlignment One of the following constants
     *                defined in <code>SwingConstants</code>:
     *                <code>LEFT</code>,
     *                <code>CENTER</code>,
     *                <code>RIGHT</code>,
     *                <code>LEADING</code> or
     *                <code>TRAILING</code>.
     */
    public VLabel(Icon icon, int horizontalAlignment) {
	this(null, icon, horizontalAlignment);
    }

    /**
     * Creates a <code>VLabel</code> instance with the
     * specified image.  The label is centered vertically and horizonatally
     * in its display area.
     *
     * @param icon The image to be displayed by the label.
     */
    public VLabel(Icon icon) {
	// Icon-only labels are centred horizontally rather than leading.
	this(null, icon, CENTER);
    }

    /**
     * Creates a <code>VLabel</code> instance with
     * initially no image or text.
     * The label is centered vertically in its display area and
     * aligned on the leading edge.
     */
    public VLabel() {
	// An empty string rather than null is used as the text.
	this("", null, LEADING);
    }

}
