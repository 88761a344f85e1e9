package vrts.common.ui;

import javax.swing.Icon;
import javax.swing.JRadioButton;

/**
 * Radio button that forwards each constructor to JRadioButton without adding behaviour.
 */
public class VRadioButton extends JRadioButton
{
    /**
    * Creates an initially unselected radio button
    * with no set text.
    */
    public VRadioButton() {
	super();
    }
    /**
     * Creates an initially unselected radio button
     * with the specified image but no text.
     *
     * @param icon  the image that the button should display
     */
    public VRadioButton(Icon icon) {
	super(icon);
    }

    /**
     * Creates a radio button with the specified image
     * and selection state, but no text.
     *
     * @param icon  the image that the button should display
     * @param selected  if true, the button is initially selected;
     *                  otherwise, the button is initially unselected
     */
    public VRadioButton(Icon icon, boolean selected) {
	// Selection is set at construction, before any button group is attached.
	super(icon, selected);
    }

    /**
     * Creates an initially unselected radio button
     * with the specified text.
     *
     * @param text  the string displayed on the radio button
     */
    public VRadioButton(String text) {
	super(text);
    }

    /**
     * Creates a radio button with the specified text
     * and selection state.
     *
     * @param text The string displayed on the radio button.
     * @param selected If true, the button is initially selected.
     *			Otherwise, the button is initially unselected.
     */
    public VRadioButton(String text, boolean selected) {
	super(text, selected);
    }

    /**
     * Creates an initially unselected radio button
     * with the specified text and image.
     *
     * @param text  the string displayed on the radio button
     * @param icon  the image that the button should display
     */
    public VRadioButton(String text, Icon icon) {
	super(text, icon);
    }

    /**
     * Creates a radio button with the specified text, image
     * and selection state.
     *
     * @param text  the string displayed on the radio button
     * @param icon  the image that the button should display
     * @param selected  if true, the button is initially selected;
     *                  otherwise, the button is initially unselected
     */
    public VRadioButton(String text, Icon icon, boolean selected) {
	// Full form taking text, icon and selection together.
	super(text, icon, selected);
    }

}
