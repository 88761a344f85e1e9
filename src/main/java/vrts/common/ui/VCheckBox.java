package vrts.common.ui;

import javax.swing.Icon;
import javax.swing.JCheckBox;

/**
 * Check box that only forwards each constructor to JCheckBox without adding behaviour.
 */
public class VCheckBox extends JCheckBox
{
    /**
    *  Creates an initially unselected check box button with no text, no icon.
    */
    public VCheckBox() {
	super();
    }

    /**
    * Creates an initially unselected check box with an icon.
    *
    * @param icon  the Icon image to display
    */
    public VCheckBox(Icon icon) {
	super(icon);
    }

    /**
    * Creates a check box with an icon and specifies whether
    * or not it is initially selected.
    *
    * @param icon  the Icon image to display
    * @param selected  a boolean value indicating the initial selection state.
    *                  If <code>true</code> the check box is selected
    */
    public VCheckBox(Icon icon, boolean selected) {
	// Selection state is set at construction, so the box starts checked without firing a change
	// later.
	super(icon, selected);
    }

    /**
    * Creates an initially unselected check box
    * with text.
    *
    * @param text  the text of the check box.
    */
    public VCheckBox(String text) {
	super(text);
    }

    /**
    * Creates a check box with text and specifies whether
    * or not it is initially selected.
    *
    * @param text  the text of the check box.
    * @param selected  a boolean value indicating the initial selection state.
    *                  If <code>true</code> the check box is selected
    */
    public VCheckBox(String text, boolean selected) {
	super(text, selected);
    }

    /**
    * Creates an initially unselected check box
    * with the specified text and icon.
    *
    * @param text  the text label of the check box
    * @param icon  the icon displayed for the check box
    */
    public VCheckBox(String text, Icon icon) {
	super(text, icon);
    }

    /**
    * Creates a check box with text and icon,
    * and specifies whether it is initially selected or not.
    *
    * @param text  the text label of the check box
    * @param icon  the icon displayed for the check box
    * @param selected  a boolean value indicating the initial selection state.
    *                  If <code>true</code> the check box is selected
    */
    public VCheckBox(String text, Icon icon, boolean selected) {
	// The fullest form; text, icon and selection are all set in one superclass call.
	super(text, icon, selected);
    }

}
