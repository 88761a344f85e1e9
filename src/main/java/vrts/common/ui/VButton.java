package vrts.common.ui;

import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * JButton whose no-argument constructor takes its text and icon from overridable defaults, with
 * its own Action binding.
 */
public class VButton extends JButton
{
    /**
     * The action that the button fires
     */
    private Action action;

    /**
     * The listener that listens for changes on the action and
     * updates the associated properties of the button
     * accordingly.
     */
    private PropertyChangeListener actionPropertyChangeListener;

    /**
     * Cached lazily by setAction; it is filled in on first use rather than at class load.
     */
    static Class actionListenerClass;

    /**
     * The default constructor for JButtons.
     */
    public VButton()
    {
    	this ( null, null );

    	// When a "no-argument" constructor is called, even though
    	// any constructor, no matter its arguments, call this
    	// constructor itself, the default text and/or icon MUST
    	// be set AFTER we have called the complete constructor
    	// (which will set the text and/or icon of the button
    	// to null, if we don't call these methods)

	    String defaultText = this.getDefaultText();
	    // These overridable methods run after the superclass is fully built, so subclass fields
	    // set in their own constructors are not yet initialised here.
	    Icon defaultIcon = this.getDefaultIcon();

	    if ( defaultText != null )
	    	this.setText( this.getDefaultText() );
	    if ( defaultIcon != null )
    		this.setIcon( this.getDefaultIcon() );

    }

    /**
     * Creates a <code>JButton</code> with an icon.
     *
     * @param icon the button's icon.
     */
    public VButton ( Icon icon )
    {
 	    // All constructors except the no-argument one skip the default text and icon.
 	    this ( null, icon );
    }

    /**
     * Creates a <code>JButton</code> with text.
     *
     * @param text the button's text.
     */
    public VButton( String text )
    {
 	    this ( text, null );
    }

    /**
     * Creates a <code>JButton</code> with an Action.
     *
     * @param a the Action for the button.
     */
    public VButton( Action a )
    {
 	    this();
	    // Runs after the defaults are applied, so the Action's name and icon replace them.
	    setAction(a);
    }

    /**
     * Creates a <code>JButton</code> with text and an icon.
     *
     * @param text the button's text.
     * @param icon the button's icon.
     */
    public VButton( String text, Icon icon )
    {
	    super ( text, icon );
    }


    /**
     * Return the default text to this button
     *
     * This method should be overriden by classes in order to change
     * the default text of the "no-argument" constructor,
     * used to set the text of the button and have this effect.
     *
     * @return String the default text to this button
     */
    protected String getDefaultText()
    {
    	return null;
    }


   /*
    * Return the default icon to this button
    *
    * This method should be overriden by classes in order to change
    * the default icon of the "no-argument" constructor,
    * used to set the icon of the button and have this effect.
    *
    * @return Icon the default icon to this button
    */
   protected Icon getDefaultIcon()
   {

   	    String defaultIconName = this.getDefaultIconName();

   	    // A blank or whitespace-only name yields no icon rather than an empty ImageIcon.
   	    if ( defaultIconName != null && defaultIconName.trim().length() > 0 )
	    	return ( new ImageIcon ( defaultIconName ) );
	    else
	    	return null ;

    }

   /*
    * Return the default icon name to this button
    *
    * This method should be overriden by classes in order to change
    * the default icon of the "no-argument" constructor,
    * used to set the icon of the button and have this effect.
    *
    * @return String the default icon name to this button
    */
   protected String getDefaultIconName()
   {
    	return null;
   }

    /**
     * Return the default menumonic to this button
     *
     * This method should be overriden by classes in order to change
     * the default menumonic of the "no-argument" constructor,
     * used to set the menumonic of the button and have this effect.
     *
     * @return String the default menumonic to this button
     */
    protected String getDefaultMenumonic()
    {
    	return null;
    }


    /**
     * Sets the <code>Action</code> for the <code>actionEvent</code>
     * source. The new <code>Action</code> replaces
     * any previously set <code>Action</code> but does not affect
     * <code>ActionListeners</code> independently
     * added with <code>addActionListener</code>.
     * If the <code>Action</code> is already a registered
     * <code>ActionListener</code>
     * for the <code>actionEvent</code> source, it is not re-registered.
     * <p>
     * Setting the <code>Action</code> results in immediately changing
     * the text, icon, enabled state and tool tip of the button.
     * Subsequently, the buttons properties are automatically updateded
     * as the <code>Action</code>'s properties change.
     * <p>
     * This method uses three other methods to set
     * and help track the <code>Action</code>'s property values.
     * It uses the <code>configurePropertiesFromAction</code> method
     * to immediately change the button's properties.
     * To track changes in the <code>Action</code>'s property values,
     * this method registers the <code>actionPropertyChangeListener</code>.
     * The <code>actionPropertyChangeListener</code> is
     * a <code>PropertyChangeListener</code> whose <code>propertyChange</code>
     * method calls the <code>configurePropertiesFromAction</code>
     * method.
     * <p>
     * Use <code>getAction</code> to determine what action you
     * have associated with the button.
     *
     * @see 	#getAction
     * @see 	#configurePropertiesFromAction
     * @see    	java.awt.event.ActionListener
     */
    public void setAction(Action a) {
	Action oldValue = getAction();

	// Setting an Action equal to the current one is ignored, so no listeners are added or removed
	// and no event fires.
	if (action==null || !action.equals(a)) {
	    action = a;
	    if (oldValue!=null) {
		// The old Action is detached before the new one is configured so it stops receiving events
		// from this button.
		removeActionListener(oldValue);
		oldValue.removePropertyChangeListener(actionPropertyChangeListener);
		actionPropertyChangeListener = null;

	    }
	    // Called with null when the Action is cleared, which resets text, icon and tooltip and
	    // re-enables the button.
	    configurePropertiesFromAction(action);
	    if (action!=null) {
		// Don't add if it is already a listener
		if (!isListener(actionListenerClass == null ?
                                (actionListenerClass = classForName("java.awt.event.ActionListener")) :
                                actionListenerClass, action)) {
		    // Skipped when the Action is already registered, so one click never fires it twice.
		    addActionListener(action);
		}

		// Reverse linkage:
		actionPropertyChangeListener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
			    // Any Action property change reapplies all properties, not just the one that
			    // changed.
			    configurePropertiesFromAction((Action)(evt.getSource()));
			}

		    };
		action.addPropertyChangeListener(actionPropertyChangeListener);

	    }
	    // Fires only after listeners are rewired, so observers see the button already bound to the
	    // new Action.
	    firePropertyChange("action", oldValue, action);
	    revalidate();
	    repaint();
	}
    }

    private boolean isListener(Class c, ActionListener a) {
	boolean isListener = false;
	Object[] listeners = listenerList.getListenerList();
	// The listener list holds class and listener in pairs, so i steps by two over class entries
	// and i+1 is the listener.
	for (int i = listeners.length-2; i>=0; i-=2) {
	    // Compares by identity, so an equal but different listener instance is not treated as
	    // registered.
	    if (listeners[i]==c && listeners[i+1]==a) {
		isListener=true;
	    }
	}
	return isListener;
    }

    /**
     * Returns the currently set <code>Action</code> for this
     * <code>ActionEvent</code> source, or <code>null</code>
     * if no <code>Action</code> is set.
     *
     * @return the <code>Action</code> for this <code>ActionEvent</code>
     *                  source, or <code>null</code>
     */
    public Action getAction() {
	return action;
    }

    /**
     * Sets the properties on this button to match those in the specified
     * <code>Action</code>.  Refer to {@link #setAction(Action) setAction}
     * for a list of the properties this method sets.
     *
     * @see #setAction
     */
    protected void configurePropertiesFromAction(Action a) {

	// When this client property is Boolean.TRUE the button shows no text from the Action.
	Boolean hideActionText = (Boolean)getClientProperty("hideActionText");

	setText((a==null || hideActionText == Boolean.TRUE)? null : (String)a.getValue(Action.NAME));
	setIcon((a!=null)? (Icon)a.getValue(Action.SMALL_ICON):null);
	setEnabled((a!=null)? a.isEnabled() : true);
	setToolTipText((a!=null)? (String)a.getValue(Action.SHORT_DESCRIPTION) : null);

    }



    static Class classForName(String paramString)
    {
        try
        {
            return Class.forName(paramString);
        }
        catch(ClassNotFoundException localClassNotFoundException)
        {
            // A missing core class is rethrown as an Error, since setAction has no checked
            // exception to report it.
            throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
        }
    }

}
