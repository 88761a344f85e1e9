package vrts.ob.gui.views.icon;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.text.Collator;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

import vrts.common.ui.VScrollPane;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.preferences.PreferenceManager;
import vrts.ob.gui.core.preferences.PreferencesEventListener;

/**
 *  Basic view that displays large icons in a left to right top to bottom
 *  order in a scrolled panel.
 */
public class IconView
    implements IView
{
    static int LOCATION_PREF = 1; 
    
    String	   m_viewID;
    String	   m_viewTitle;
    ImageIcon     m_viewIcon;
    JPanel	   m_viewPanel = null;
    JPanel	   m_buttonPanel = null;
    JScrollPane    m_scrollPane = null;
    AdjustableViewport	m_viewport = null;
    FocusedTextManager m_mgr = null;
    IconPreferencesEventListener m_listener = null;

    public IconView (String viewID, String viewTitle, ImageIcon viewIcon)
    {
	m_viewID = viewID;
	m_viewTitle = viewTitle;
	m_viewIcon = viewIcon;

	//
	//  create a panel of buttons (arranged left to right, top to bottom
	//  and wrapping) 
	//
	m_buttonPanel =  new JPanel ();
	// A null cell size makes the layout size every cell from the first button's preferred size, or
	// 75x50 when the panel is empty.
	m_buttonPanel.setLayout (new IconViewLayout (null));

	//
	//  create a scrollpane that contains the buttons. Note that we use
	//  a viewport whose extent is always >= preferred layout size
	//  of the layout manager.
	//
	m_scrollPane = createScrollPaneFor (m_buttonPanel);

	//
	//  Create a JPanel that contains the scroll pane and arrange
	//  in preferred orientation.
	//
	m_viewPanel = new JPanel ();
	m_viewPanel.setLayout (new BorderLayout ());
	m_viewPanel.add (m_scrollPane, "Center");

        // The manager is created after the scroll pane because setScrollpane attaches to its
        // scrollbars.
        m_mgr = new FocusedTextManager ();
	m_mgr.setScrollpane (m_scrollPane); 

        // Must follow createScrollPaneFor, which assigns m_viewport and m_scrollPane used here.
        applyUserPreferences ();
        m_listener = new IconPreferencesEventListener ();
        // The preference manager holds a reference to this view for as long as this listener stays
        // registered.
        PreferenceManager.getPreferenceManager ().addPreferencesListener (m_listener);
    }

    private class IconPreferencesEventListener implements PreferencesEventListener {
	public void preferencesChanged () {
	    applyUserPreferences ();
	}
    }

    /**
     *  Add a list of IData objects as icons in the view
     */
    public void add (Vector dataObjects)
    {
	Enumeration vals = dataObjects.elements ();
	// Every element must be an IData, or the cast below throws.
	LargeIconButton[] buttons = new LargeIconButton [dataObjects.size ()];
	IData dobj;
	
	int i = 0;
	while (vals.hasMoreElements ()) {
	    dobj = (IData )vals.nextElement ();
	    buttons[i++] = new LargeIconButton (dobj);
	}
	
	add (buttons);
    }
    
    /**
     *  Add a single icon. Note that duplicate objects are
     *  not checked.
     *
     */
    public void add (String title,
		     ImageIcon iconImage,
		     String ttext,
		     JPopupMenu popup)
    {
	// Goes through add(JComponent) so the button is registered with the focus manager and placed
	// in sorted order.
	add (new LargeIconButton (title, iconImage, ttext, popup));
    }
    
    /**
     *  Remove the buttons in the panel corresponding to the input
     *  data object.
     *
     */
    public void remove (IData dobj)
    {
	Component[] components = m_buttonPanel.getComponents ();
	LargeIconButton button ;
	IData	   dob;
	
	for (int i = 0; i < components.length; i++) {
	    if (components[i] instanceof LargeIconButton) {
		button = (LargeIconButton )components[i];
		dob = button.getDataObject ();
		// Matching is by identity, not equals, and every matching button is removed. The loop runs
		// over a snapshot array, so removing inside it is fine.
		if (dob == dobj)
		    m_buttonPanel.remove (button);
	    }
	}
    }
    
    public void	removeAll ()
    {
	m_buttonPanel.removeAll (); 
    }
    
    //
    //  create a scrollpane for a scrollable component
    //
    protected JScrollPane createScrollPaneFor (final JPanel panel)
    {
	// 
	// The viewport will keep a minimum size
	//
	m_viewport = new AdjustableViewport (panel);

	JScrollPane sp = new VScrollPane ();
	sp.setViewport (m_viewport);
	sp.setHorizontalScrollBarPolicy (JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	sp.setVerticalScrollBarPolicy (JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
	// Each arrow click scrolls 32 pixels.
	sp.getVerticalScrollBar ().setUnitIncrement (32);
	sp.getHorizontalScrollBar ().setUnitIncrement (32);

	return sp;
    }
    
    /**
     *  Provide a unique identifier to identify this type of view.
     *
     */
    public String getID ()
    {
	return m_viewID;
    }

    /**
     *  Get the displayable title of this view.
     *
     */
    public String getTitle ()
    {
	return m_viewTitle;
    }
    
    /**
     *  Get the JComponent providing/rendering the view.
     *
     */
    public JComponent getViewComponent ()
    {
	return m_viewPanel;
    }
    
    /**
     *  This view is not persistent.
     */
    public boolean isPersistent ()
    {
	return false;
    }
    
    public Image getIcon ()
    {
	return m_viewIcon.getImage ();
    }

    /**
     *  Get a hint as to the preference of where this 
     *  view needs to be located.
     *
     */
    public int	getLocationPreference ()
    {
	return LOCATION_PREF;
    }

    /**
     *  Apply user preferences to all components
     */
    public void applyUserPreferences ()
    {
	PreferenceManager pm = PreferenceManager.getPreferenceManager ();
	Color bg  = pm.getViewColor ();

	// Rebuilding the colour from RGB gives alpha 255, so the panel background is fully opaque even
	// if the preference colour is translucent.
	m_buttonPanel.setBackground (new Color (bg.getRed (), bg.getGreen (), bg.getBlue ()));
	m_viewport.setBackground (bg);
	m_scrollPane.setBackground (bg);
    }
    
    /**
     * Add list of objects to particular panels of the view
     * @param  comps  Array of component objects
     */
    protected void add (JComponent[] comps) {
	// Anything that is not a LargeIconButton is skipped silently.
	for (int i = 0; i < comps.length; i++) {
	    if (comps[i] instanceof LargeIconButton) {
		LargeIconButton b = (LargeIconButton) comps[i];
		m_mgr.registerButton (b);
		addInSortedOrder (m_buttonPanel, b);
	    }
	}
    }

    /**
     * Add an icon object to particular panel of the view
     * @param  component  Component object.
     */
    protected void add (JComponent component) {
	if ((component instanceof LargeIconButton)) {
	    LargeIconButton b = (LargeIconButton) component;
	    m_mgr.registerButton (b);
	    addInSortedOrder (m_buttonPanel, b);
	}
    }

    /**
     * Add component to container in sorted place
     */
    protected void addInSortedOrder (Container container, LargeIconButton component) {
	// Uses the default locale's collation. Every child of the container must be a LargeIconButton,
	// or the cast below throws.
	Collator collator = Collator.getInstance ();

	String b = component.getText ();

	int nextLeastPosition = 0;
	boolean found = false;
	int ncomponents = container.getComponentCount ();

	// Inserts before the first child whose text collates equal or higher, so a new button goes
	// ahead of existing ones with the same text. Example: adding "banana" to "apple", "cherry"
	// inserts it at index 1.
	for (int i = 0; i < ncomponents && !found; i++,  nextLeastPosition++) {

	    Component a = container.getComponent (i);

	    int l = collator.compare (((LargeIconButton) a).getText (), b);

	    if (l >= 0) {
		found = true;

		container.add (component, nextLeastPosition);
	    }
	}

	// No child collates higher, so nextLeastPosition equals the child count and the button is
	// appended.
	if (!found) {
	    container.add (component, nextLeastPosition);
	}

    }
}
