package vrts.onegui.vm.widgets;

import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

import vrts.common.preferences.event.FontEvent;
import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.util.VButtonIconLabel;
import vrts.onegui.util.VoBug;
import vrts.onegui.vm.util.VCleanup;
import vrts.onegui.vm.util.VUpdatePreferences;

/**
 * toolbar toggle button.
 * component that extends VToggleButton.
 * mainly done if we want to change the appearance
 * of the toolbar toggle buttons.
 *
 *
 */

public class VToolbarToggleButton extends  VToggleButton
				implements  VUpdatePreferences,
					VCleanup {

    private VToolbar toolbar = null;

    /**
     * The name is not used; only the toolbar mouse listener is added, so toolbar must be assigned
     * first.
     */
    private final void buildToggleButton (String name) {
	this.addMouseListener (toolbar);  // for updating the message area...
    }


    /**
     * Relies on the icon and text fields inherited from VToggleButton; modes not listed leave the
     * button unchanged.
     */
    public void setDisplayMode (VButtonIconLabel buttonDisplay) {
	if (buttonDisplay == VButtonIconLabel.ICON_ONLY) {
	    super.setText (null); // show no text..
	    super.setIcon (icon); // icon of choice..
	} else if (buttonDisplay == VButtonIconLabel.LABEL_ONLY) {
	    super.setIcon (null); // show no icon..
	    super.setText (text); // text of choice...
	} else if (buttonDisplay == VButtonIconLabel.LABEL_BOTTOM) {
	    super.setText (text); // text of choice...
	    super.setIcon (icon); // icon of choice..
	    setHorizontalTextPosition (SwingConstants.CENTER);
	    setVerticalTextPosition (SwingConstants.BOTTOM);
	} else if (buttonDisplay == VButtonIconLabel.LABEL_RIGHT) {
	    super.setText (text); // text of choice...
	    super.setIcon (icon); // icon of choice..
	    setHorizontalTextPosition (SwingConstants.RIGHT);
	    setVerticalTextPosition (SwingConstants.CENTER);
	} else if (buttonDisplay == VButtonIconLabel.LABEL_LEFT) {
	    super.setText (text); // text of choice...
	    super.setIcon (icon); // icon of choice..
	    setHorizontalTextPosition (SwingConstants.LEFT);
	    setVerticalTextPosition (SwingConstants.CENTER);
	} else if (buttonDisplay == VButtonIconLabel.LABEL_TOP) {
	    super.setText (text); // text of choice...
	    super.setIcon (icon); // icon of choice..
	    setHorizontalTextPosition (SwingConstants.CENTER);
	    setVerticalTextPosition (SwingConstants.TOP);
	}

    }


    /**
     * Color events are ignored; a font event is applied only when updateFont is true and the
     * preference is "toolbarFont".
     */
    public void updatePreferences (PreferenceEvent pEvent) {

	// only font changes are handled here...
	if (pEvent instanceof FontEvent) {
	    if (!updateFont)
		return;

	    String preference = pEvent.getPreferenceName ();
	    if ("toolbarFont".equals (preference)) {
		FontEvent f = (FontEvent)pEvent;
		this.setFont (f.getFontValue ());
		this.updateUI ();
	    }

	}
    }

    protected void finalize () {
	if (VoBug.DEBUGFINALIZE)
	    VoBug.finalize ("Finalize: " + this.getClass ().getName ());
    }


    /*
      called by the toolbar to get rid of ourself before
      jumping in the lake :-)
    */



    public void cleanup () {

	if (VoBug.DEBUGFINALIZE)
	    VoBug.finalize ("VToolbarButton cleanup");

	// Drops the toolbar reference; the mouse listener stays attached to the button.
	toolbar = null;
    }



    public VToolbarToggleButton (VToolbar tb)
    {
	super ();
	toolbar = tb;
	buildToggleButton ("base contructor");
    }


    /**
     * create toolbar button with just a text string.
     * will be plain text button with no icon...
     */
    public VToolbarToggleButton (VToolbar tb, String text) {
	super (text);
	toolbar = tb;
	buildToggleButton (text);
    }


    /**
     * create toolbar button with just an image icon
     */

    public VToolbarToggleButton (VToolbar tb, ImageIcon icon)
    {
	super (icon);
	toolbar = tb;
	buildToggleButton ("base constructor 2");
    }


    public VToolbarToggleButton (VToolbar tb, String text, ImageIcon icon)
    {
	super (text, icon);
	toolbar = tb;
	buildToggleButton (text);
    }
}
