package vrts.onegui.vm.widgets;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.image.FilteredImageSource;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;

import vrts.common.preferences.event.ColorEvent;
import vrts.common.preferences.event.FontEvent;
import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.util.VButtonIconLabel;
import vrts.onegui.util.VoBug;
import vrts.onegui.vm.image.VDarkenImageFilter;
import vrts.onegui.vm.image.VDissolveFilter;
import vrts.onegui.vm.util.VCleanup;
import vrts.onegui.vm.util.VUpdatePreferences;

/**
 * toolbar button.
 * component that extends JButton.
 * mainly done if we want to change the appearance
 * of the toolbar buttons.  Also keeps a copy of the
 * button text and icon for the display modes.
 *
 *
 */

public class VToolbarButton extends JButton implements  VUpdatePreferences,
					VCleanup {

    // this seems to be a good default for the toolbar icons..
    protected static int DARKEN_PERCENT = 40;
    /**
     * Both filters are shared by every instance, so these percentages only take effect when the
     * class is loaded; changing the fields later has no effect on the filters.
     */
    protected static int DISSOLVE_PERCENT = 150;
	/** Construct the filter instance only once, will be reused. */
	private static VDarkenImageFilter dif = new VDarkenImageFilter (DARKEN_PERCENT);
	/** Construct the dissolve filter instance only once, will
		be reused.  Used to make a 'light' version of the
		disabled icons. */
	private static VDissolveFilter bif = new VDissolveFilter (DISSOLVE_PERCENT);
    // the button icon
    private ImageIcon icon = null;
    // the button text string.
    private String text = null;

    /**
     * Also used as the mouse listener during construction, so it must be set before buildButton or
     * buildButtonWithIcon runs.
     */
    private VToolbar toolbar = null;


    // the tool tip manager.  ToolTipManager is a singleton object, so
    // we don't have to invoke it everytime...
    private ToolTipManager toolTipManager;




    /**
     * The ToolTipManager registration happens in setToolTipText, which the superclass constructor
     * may call before toolTipManager is assigned.
     */
    private String label  = "";

    // background restored when color updates are disabled
    private Color background;



    /**
     * Checked in updatePreferences: when false, font or color events leave the button unchanged.
     */
    protected boolean updateFont  = true;
    protected boolean updateColor = true;

    private boolean useToolTips = true;



    /**
     * builds a button without an explicit icon
     */

    private final void buildButton (String name) {
	setName (name);
	// Does nothing unless the icon field is already set, which the text-only constructors never
	// do.
	setIcons ();
	toolTipManager = ToolTipManager.sharedInstance ();
	//  toolbar listener handles tooltip display on status bar
	addMouseListener (toolbar);
    }

    private final void buildButtonWithIcon (String name, ImageIcon icon) {
	setName (name);

	if (icon != null)
	    createDarkerAndLighter (icon.getImage ());

	toolTipManager = ToolTipManager.sharedInstance ();
	//  toolbar listener handles tooltip display on status bar
	addMouseListener (toolbar);
    }



    /**
     * Sets the main icon on the button and creates the pressed
     * (darkened) and disabled (dissolved) icons from it.
     * useful only if the main icon was prev. set.
     */
    private final void setIcons () {
	if (icon == null)
	    return;

	Image ic = icon.getImage ();

	super.setIcon (icon);
	createDarkerAndLighter (ic);
    }


    /**
     * The pressed icon is the darkened copy and the disabled icon the dissolved copy; both come
     * from the same source image.
     */
    private final void createDarkerAndLighter (Image ic) {
	// create pressed and disabled icons...

	// here we use darker image used for pressed image (darker)
	// cause when someone presses it - it gets
	// darker.
	Image darkimage = createImage (new FilteredImageSource (ic.getSource (), dif));
	setPressedIcon (new ImageIcon (darkimage));
	// here we make a 'lighter' (dissolved/faded out) image and use it
	// for the disabled image.
	Image lighterimage = createImage (new FilteredImageSource (ic.getSource (), bif));
	setDisabledIcon (new ImageIcon (lighterimage));
    }

    /**
     * Super set text - overrides method to remember the text,
     * used for remembering how the button is drawn,etc.
     */

    public void setText (String text) {
	// The stored text lets setDisplayMode restore the label after LABEL_ONLY or ICON_ONLY cleared
	// it with super.setText.
	this.text = text;
	super.setText (text);
    }

    /**
     * Keeps a copy of the main icon used on the button and
     * passes it to the base implementation.
     */
    public void setIcon (ImageIcon icon) {
	this.icon = icon;
	super.setIcon (icon);
    }


    /**
     * The image argument is not used; the stored icon is what gets filtered.
     */
    public void setImages (Image ic) {
	setIcons ();  // call after we set the icon...
    }


    /*
      you decide what the button will look like based on this mode.
    */
    public void setDisplayMode (VButtonIconLabel buttonDisplay) {
	if (buttonDisplay == VButtonIconLabel.ICON_ONLY) {
	    super.setText (null); // show no text..
	    super.setIcon (icon); // icon of choice..
	}

	else if (buttonDisplay == VButtonIconLabel.LABEL_ONLY) {
	    super.setIcon (null); // show no icon..
	    super.setText (text); // text of choice...
	}

	else if (buttonDisplay == VButtonIconLabel.LABEL_BOTTOM) {
	    super.setText (text); // text of choice...
	    super.setIcon (icon); // icon of choice..
	    setHorizontalTextPosition (SwingConstants.CENTER);
	    setVerticalTextPosition (SwingConstants.BOTTOM);
	}

	else if (buttonDisplay == VButtonIconLabel.LABEL_RIGHT) {
	    super.setText (text); // text of choice...
	    super.setIcon (icon); // icon of choice..
	    setHorizontalTextPosition (SwingConstants.RIGHT);
	    setVerticalTextPosition (SwingConstants.CENTER);
	}

	else if (buttonDisplay == VButtonIconLabel.LABEL_LEFT) {
	    super.setText (text); // text of choice...
	    super.setIcon (icon); // icon of choice..
	    setHorizontalTextPosition (SwingConstants.LEFT);
	    setVerticalTextPosition (SwingConstants.CENTER);
	}

	else if (buttonDisplay == VButtonIconLabel.LABEL_TOP) {
	    super.setText (text); // text of choice...
	    super.setIcon (icon); // icon of choice..
	    setHorizontalTextPosition (SwingConstants.CENTER);
	    setVerticalTextPosition (SwingConstants.TOP);
	}

    }


    /**
     * allow updating the font
     */

    public void setUpdateFont (boolean b) {
	updateFont = b;
    }

    public void setUpdateColor (boolean b) {
	updateColor = b;
    }


    public void updatePreferences (PreferenceEvent pEvent) {

	// call an internal routine depending on what we're changing...
	if (pEvent instanceof ColorEvent) {
	    ColorEvent c = (ColorEvent)pEvent;
	    Color color = c.getColorValue ();
	    updateColor (pEvent.getPreferenceName (), color);
	} else if (pEvent instanceof FontEvent) {
	    FontEvent f = (FontEvent)pEvent;
	    Font font = f.getFontValue ();
	    updateFont (pEvent.getPreferenceName (), font);
	}
    }


    private final void updateColor (String preference, Color color) {

	// With color updates disabled, the stored background is restored instead, whatever preference
	// arrived.
	if (updateColor == false) {
	    setBackground (background);
	    return;
	}

	if ("background".equals (preference)) {
	    setBackground (color);
	    this.updateUI ();
	} else if ("foreground".equals (preference)) {
	    setForeground (color);
	    this.updateUI ();
	}
    }


    private final void updateFont (String preference, Font font) {

	if (updateFont == false)
	    return;

	// Only "toolbarFont" is applied; the toolbar itself reacts to "systemFont".
	if ("toolbarFont".equals (preference)) {
	    setFont (font);
	    this.updateUI ();
	}

    }



    public void setToolTipText (String tip) {
	// The tip is stored as a client property so getToolTipText still returns it when tooltips are
	// turned off and the manager is not involved.
	putClientProperty ("ToolTipText", tip);
	// a subclass could override this by having its own toolbar
	// mouse listener that handles showing the tip in the statusBar.....
	if (!useToolTips)
	    return;

	// A null tip unregisters the button so the manager stops showing a tooltip.
	if (tip != null)
	    toolTipManager.registerComponent (this);
	else
	    toolTipManager.unregisterComponent (this);
    }


    /**
     * Only affects later setToolTipText calls; an existing registration stays in place.
     */
    public void setUseToolTips (boolean yes) {
	useToolTips = yes;
    }

    public String getToolTipText () {
	return ((String)getClientProperty ("ToolTipText"));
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

	toolbar = null;
    }



    public VToolbarButton (VToolbar tb)
    {
	super ();
	toolbar = tb;
	buildButton ("base constructor");
    }


    /**
     * create toolbar button with just a text string.
     * will be plain text button with no icon...
     */
    public VToolbarButton (VToolbar tb, String text) {
	super (text);
	toolbar = tb;
	this.text = text; // keep vers
	buildButton (text);
    }

    /**
     * The icon is wrapped but not passed to the superclass, so it shows only after setDisplayMode
     * or setIcon.
     */
    public VToolbarButton (VToolbar tb, Image image) {
	super ();
	toolbar = tb;
	icon = new VImageIcon (image);
	buildButtonWithIcon ("base", icon);
    }


    /**
     * create toolbar button with just an image icon
     */

    public VToolbarButton (VToolbar tb, ImageIcon icon)
    {
	super (icon);
	toolbar = tb;
	this.icon = icon;
	buildButtonWithIcon ("base constr 2+", icon);
    }


    public VToolbarButton (VToolbar tb, String text, Image image)
    {
	super (text);
	toolbar = tb;
	icon = new VImageIcon (image);
	this.text = text; // keep vers
	buildButtonWithIcon (text, icon);
    }

    /**
     * The text and icon are both shown and stored, so display modes can restore them.
     */
    public VToolbarButton (VToolbar tb, String text, ImageIcon icon)
    {
	super (text, icon);
	toolbar = tb;
	this.icon = icon;
	this.text = text; // keep vers
	buildButtonWithIcon (text, icon);
    }

}
