package vrts.onegui.vm.widgets;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JToolBar;

import vrts.common.preferences.event.ColorEvent;
import vrts.common.preferences.event.FontEvent;
import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.util.VButtonIconLabel;
import vrts.common.util.VOrientation;
import vrts.onegui.util.VoBug;
import vrts.onegui.vm.util.VCleanup;
import vrts.onegui.vm.util.VInfoAreaPopulater;
import vrts.onegui.vm.util.VUpdatePreferences;

/**
 * component that extends javax.swing.JToolBar.
 * lays out its buttons along the configured orientation and
 * shows the button tooltips in the status bar.
 *
 *
 */

public class VToolbar extends JToolBar
			implements MouseListener, VUpdatePreferences,
					VCleanup {

    // list of buttons on tool bar..
    private Vector buttons = new Vector ();
    /**
     * Kept index-parallel with buttons: addButton and addToggleButton append to both, and cleanup
     * empties both together.
     */
    private Vector actions = new Vector ();
    private VInfoAreaPopulater statusbar = null;

    /**
     * vmargin puts the extra 5 pixels on the right edge for vertical bars, hmargin puts them on
     * the bottom edge for horizontal bars.
     */
    private Insets vmargin = new Insets (2, 2, 2, 5);
    private Insets hmargin = new Insets (2, 2, 5, 2);

    // default orientation...
    private VOrientation orientation = VOrientation.TOP;
    private VForm tbparent = null;
    private BoxLayout layout = null;



    /**
     * method to add a button to the toolbar.  uses the action
     * object to determine various aspects of the toolbar.
     * Also, registers the event to the action, thereby enabling
     * the usual action event processing.
     *
     */
    public VToolbarButton addButton (Action action) {

	VToolbarButton button = null;

	String label = "";

	// The name and icon may each be null; the button is then built without text or without the
	// darkened and dissolved icons.
	ImageIcon icon = (ImageIcon)action.getValue (Action.SMALL_ICON);
	label = (String)action.getValue (Action.NAME); // could be null

	button = new VToolbarButton (this, label, // text
					 icon);
	buttons.addElement (button);

	// save for later enabling,etc.
	actions.addElement (action);

	String tooltip = (String)action.getValue (Action.SHORT_DESCRIPTION); // tooltip');

	button.setToolTipText (tooltip);

	boolean b = action.isEnabled ();

	button.setEnabled (b);

	// add the action's listener
	button.addActionListener (action);

	// add button to toolbar
	this.add (button);

	// add the actions property listener so we can handle prop change
	// events....
	// we do this so that when the action is enabled or disabled,
	// this 'gui' is updated as well...
	action.addPropertyChangeListener (createActionChangeListener (button));

	return (button);

    }

    // method to add a toggle button to the toolbar.  uses the action
    // object to determine the label, icon, tooltip and enabled state.
    // The action is not registered as a listener of the button.



    public VToolbarToggleButton addToggleButton (Action action) {

	VToolbarToggleButton button = null;

	String label = "";
	ImageIcon icon = (ImageIcon)action.getValue (Action.SMALL_ICON);
	label = (String)action.getValue (Action.NAME); // could be null

	button = new VToolbarToggleButton (this, label, // text
					 icon);
	buttons.addElement (button);
	// save for later enabling,etc.
	actions.addElement (action);
	String tooltip =
	    (String)action.getValue (Action.SHORT_DESCRIPTION); // tooltip',
	button.setToolTipText (tooltip);

	boolean b = action.isEnabled ();
	button.setEnabled (b);

	this.add (button);
	return (button);

    }

    /**
     * Buttons that are neither toolbar buttons nor toolbar toggle buttons are skipped.
     */
    public void setDisplayMode (VButtonIconLabel buttonDisplay) {
	int size = buttons.size ();
	for (int x = 0; x < size; x++) {
	    Object ob = buttons.elementAt (x);
	    if (ob instanceof VToolbarButton)
		((VToolbarButton)ob).setDisplayMode (buttonDisplay);
	    else if (ob instanceof VToolbarToggleButton)
		((VToolbarToggleButton)ob).setDisplayMode (buttonDisplay);
	}

    }

    /**
     * Call again after changing the orientation, since the margin is picked from the current
     * vertical or horizontal state.
     */
    public void setMargin () {
	if (this.isVertical ())
	    this.setMargin (vmargin);
	else
	    this.setMargin (hmargin);
    }

    public void setParent (VForm tbparent) {
	this.tbparent = tbparent;
    }

    /**
     * Only stores the orientation; setAlignment must run for the layout axis to follow it.
     */
    public void setVOrientation (VOrientation orientation) {
	this.orientation = orientation;
    }

    public VOrientation getVOrientation () {
	return (orientation);
    }

    public void setAlignment (VOrientation orientation) {
	this.orientation = orientation;
	setAlignment ();
    }

    /**
     * Replaces the layout with a new BoxLayout each time: Y axis for vertical orientations, X axis
     * otherwise.
     */
    public void setAlignment () {

	if (this.isVertical ())
	    layout = new BoxLayout (this, BoxLayout.Y_AXIS);
	else
	    layout = new BoxLayout (this, BoxLayout.X_AXIS);

	this.setLayout (layout);
	this.validate ();
    }



    /**
     * Sizes every button to the largest preferred width and height among them, e.g. buttons of
     * 24x20 and 30x18 both become 30x20.
     */
    public Dimension setButtonSizes () {

	int size = buttons.size ();
	Dimension newSize = new Dimension (0, 0);

	for (int x = 0; x < size; x++) {
	    // Every entry is treated as a Component, so toggle buttons are sized as well.
	    Component b =
		(Component)buttons.elementAt (x);
	    Dimension tem = b.getPreferredSize ();

	    if (tem.width > newSize.width)
		newSize. width = tem.width;

	    if (tem.height > newSize.height)
		newSize. height = tem.height;
	}

	for (int x = 0; x < size; x++) {
	    Component b =
		(Component)buttons.elementAt (x);
	    b.setPreferredSize (newSize);
	    b.setMinimumSize (newSize);
	    // Each button's current size is set from the toolbar's preferred size, not from newSize.
	    b.setSize (this.getPreferredSize ());
	}


	this.updateUI ();
	return (newSize);
    }

    public String getOrientationLayoutPosition () {
	return (orientationToBorderPosition (orientation));
    }

    /**
     * VERTICAL, RIGHT, LEFT, EAST and WEST count as vertical; every other value, including TOP and
     * BOTTOM, counts as horizontal.
     */
    public boolean isVertical () {
	if (orientation == VOrientation.VERTICAL ||
		orientation == VOrientation.RIGHT ||
		orientation == VOrientation.LEFT ||
		orientation == VOrientation.EAST ||
		orientation == VOrientation.WEST)
	    return (true);
	else
	    return (false);
    }

    public boolean isHorizontal () {
	return (!isVertical ());
    }

    public boolean isFocusTraversable () {
	return (false);
    }



    /**
     * Returns the live list, so changes made by callers also change what the toolbar iterates
     * over.
     */
    public Vector getButtons () {
	return (buttons);
    }



    public void updatePreferences (PreferenceEvent pEvent) {

	String preference = pEvent.getPreferenceName ();


	if (pEvent instanceof ColorEvent) {

	    if ("background".equals (preference)) {
		ColorEvent c = (ColorEvent)pEvent;
		this.setBackground (c.getColorValue ());
		this.updateUI ();
	    }

	    if ("foreground".equals (preference)) {
		ColorEvent c = (ColorEvent)pEvent;
		this.setForeground (c.getColorValue ());
		this.updateUI ();
	    }

	}

	else if (pEvent instanceof FontEvent) {

	    if ("systemFont".equals (preference)) {
		FontEvent f = (FontEvent)pEvent;
		this.setFont (f.getFontValue ());
		this.updateUI ();
	    }

	}

	// Runs after the toolbar's own update, so every child implementing VUpdatePreferences receives
	// the same event whatever its type.
	int count = this.getComponentCount ();
	// iterate through components, setting preferences... (buttons?)
	for (int x = 0; x < count; x++) {
	    Component c = this.getComponent (x);
	    if (c instanceof VUpdatePreferences) {
		VUpdatePreferences up = (VUpdatePreferences)c;
		up.updatePreferences (pEvent);
	    }
	}
    }

    // private methods...


    // always returns -1
    private final int convertOrientation (VOrientation o) {
	return (-1);
    }


    // always returns VOrientation.TOP
    private final VOrientation convertJOrient (int i) {
	return (VOrientation.TOP);
    }



    /**
     * Maps the orientation to a BorderLayout position name; values not listed, such as VERTICAL,
     * fall back to "North".
     */
    private final String orientationToBorderPosition (VOrientation orientation) {
	// construct with proper orientation...
	String newo = "North";

	if (orientation == VOrientation.BOTTOM ||
		orientation == VOrientation.SOUTH)
	    newo = "South";
	else if (orientation == VOrientation.RIGHT ||
		 orientation == VOrientation.EAST)
	    newo = "East";
	else if (orientation == VOrientation.TOP ||
		 orientation == VOrientation.NORTH)
	    newo = "North";
	else if  (orientation == VOrientation.LEFT ||
		  orientation == VOrientation.WEST)
	    newo = "West";

	return (newo);
    }


    // mouse listener stuff -- for updating the statusbar....  if the mouse
    // hovers over the toolbar buttons -- we update the message area with
    // the buttons tooltip message...

    // don't use...
    public void mouseClicked (MouseEvent event) {

    }




    /**
     * Only VToolbarButton sources update the status bar; toggle buttons also register this
     * listener but are ignored here and in mouseExited.
     */
    public void mouseEntered (MouseEvent event) {
	Object o = event.getSource ();
	String tooltip = null;

	if (!(o instanceof VToolbarButton))
	    return; //nope

	VToolbarButton button = (VToolbarButton)o;

	// set message area to tooltip text...
	tooltip = button.getToolTipText ();

	if (statusbar != null)
	    statusbar.setInfoMessage (tooltip);



    }

    public void mouseExited (MouseEvent event) {

	Object o = event.getSource ();

	if (!(o instanceof VToolbarButton))
	    return; //nope

	// ok - we're exit'd off a button.

	if (statusbar != null)
	    statusbar.clearMessage ();
    }

    public void mousePressed (MouseEvent e) {
    }

    public void mouseReleased (MouseEvent e) {
    }



    /**
     * Each button drops its toolbar reference before being removed, then both lists are emptied so
     * the toolbar can be reused or discarded.
     */
    public void cleanup () {

	if (VoBug.DEBUGFINALIZE)
	    VoBug.finalize ("VToolbar cleanup");

	int size = buttons.size ();

	for (int x = 0; x < size; x++) {
	    Object ob = buttons.elementAt (x);
	    if (ob instanceof VToolbarButton) {
		VToolbarButton b =
		    (VToolbarButton)buttons.elementAt (x);
		b.cleanup ();
		this.remove (b); // gui...
	    }

	    else if (ob instanceof VToolbarToggleButton) {
		VToolbarToggleButton b =
		    (VToolbarToggleButton)buttons.elementAt (x);
		b.cleanup ();
		this.remove (b); // gui...
	    }
	}

	buttons.removeAllElements ();
	actions.removeAllElements ();

    }




    /**
     * Construct a toolbar with a statusbar...
     */
    public VToolbar (String title, VOrientation orient, VInfoAreaPopulater sb)

	throws NumberFormatException {

	// Orientation must be assigned before setAlignment and setMargin, since both read it.
	super ();

	this.setName (title);
	orientation = orient;
	statusbar = sb;
	setAlignment ();
	setMargin ();

    }

    /**
     * Construct one without a statusbar...
     */
    public VToolbar (String title, VOrientation orient)

	throws NumberFormatException {
	super ();
	this.setName (title);
	orientation = orient;
	this.statusbar = null; // no statusbar...
	this.setAlignment ();
	this.setMargin ();
    }



}
