/*
 * Lays out three view panes, navigation on the left, additional on the right and status below
 * both, using two nested split panes, with the status bar along the bottom edge. Each incoming
 * view is routed to one pane by resolving its location preference, and lookups, removal, enabling
 * and defaults are routed the same way. Every resize of this panel runs resizeSplitters, which
 * sizes the panes from stored proportions. A listener on the status pane records its height and
 * the vertical divider position, and later resizes use these to scale the divider with the panel.
 */
package vrts.ob.gui.themes.threepane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.StatusBar;
import vrts.ob.gui.themes.ITheme;
import vrts.ob.gui.themes.LocationPreferences;
import vrts.ob.gui.utils.Debug;

// Location ids used below: 0 = navigation, 1 = additional, 2 = status
public class GUIContentPanel extends JPanel implements ITheme
{
    private NavigationPanel m_np;
    private AdditionalViewPanel m_ap;
    private StatusViewPanel m_sp;
    private StatusBar m_sb;

    /**
     * The top row gets two thirds of the usable height and the left pane one quarter of the usable
     * width; ResizeListener recomputes widthProportion from the actual pane widths.
     */
    private float heightProportion = 2f/3;
    private float widthProportion = 1f/4;
    private JSplitPane splitter = new JSplitPane();
    private JSplitPane statusSplitter;
    /**
     * Cleared in turn by the first and second calls to resizeSplitters, so the vertical divider is
     * positioned only from the third call on.
     */
    private boolean firstInvoke = true;
    private boolean secondInvoke = true;
    /**
     * Recorded by the status pane listener and read by resizeSplitters to keep the divider where
     * the user left it.
     */
    int StatusPanelHeight;
    int TotalHeight;
    int DividerLocation;
    /**
     * Set once the vertical divider has been placed for the first time; until then, status pane
     * resizes are not recorded.
     */
    boolean applyResize = false;
	
    public GUIContentPanel()
	{
	    splitter.setOneTouchExpandable(true);
		
	    m_np = new NavigationPanel();
	    m_ap = new AdditionalViewPanel();
	    m_sp = new StatusViewPanel();

	    //This is required since we don't want the resize to be effective on start up
	    m_sp.addComponentListener(new ComponentAdapter() {
		    public void componentResized(ComponentEvent e) 
		    {
			if(applyResize == true)
			{
			    try
				{
				    // The status pane's parent is statusSplitter and its grandparent is this
				    // panel, so TotalHeight is this panel's height. Any exception, such as one
				    // from a missing parent, leaves the previous values in place.
				    Component c  =((Component)e.getSource());

				    TotalHeight = c.getParent().getParent().getSize().height;
				    StatusPanelHeight = c.getSize().height;
				    javax.swing.JSplitPane jsp = (javax.swing.JSplitPane)c.getParent();
				    DividerLocation = jsp.getDividerLocation();

				}
			    catch(Exception e1)
				{
				}
			}				
		    }
		});

	    splitter.setLeftComponent(m_np);
	    splitter.setRightComponent(m_ap);
		
	    this.setLayout(new BorderLayout());
		
	    statusSplitter = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
	    statusSplitter.setOneTouchExpandable(true);
		
	    statusSplitter.setTopComponent(splitter);
	    statusSplitter.setBottomComponent(m_sp);
	    this.add(statusSplitter, BorderLayout.CENTER);
		
	    m_sb = StatusBar.getStatusBar();
		
	    this.add(m_sb, BorderLayout.SOUTH);
		
	    // Exceptions from the layout pass are swallowed, so a failed resize leaves the current
	    // layout unchanged.
	    this.addComponentListener(new ComponentAdapter()
		{
		    public void componentResized(ComponentEvent e) 
		    {
			try
			    {
				resizeSplitters();
			    }
			catch(Exception e1)
			    {
			    }
		    }
		});
	}

    /**
     * Example with an 800x600 panel and a 10-pixel divider: newWidth is 790 and newHeight is 590,
     * so the top row is 393 high and the left pane 197 wide. Preferred sizes are set on every
     * call, but the vertical divider moves only from the third call on.
     */
    final void resizeSplitters()
    {           
	int splitDividerSize = splitter.getDividerSize();
	Dimension newSize = getSize();

	int newWidth = newSize.width - splitDividerSize;
	int newHeight = newSize.height - splitDividerSize;
	int topComponentHeight = (int) (newHeight * heightProportion);
	int leftComponentWidth = (int) (newWidth * widthProportion);

	int bottomComponentHeight = StatusPanelHeight;
	int bottomComponentWidth  = newWidth;
	int rightComponentHeight = topComponentHeight;
	int rightComponentWidth = newWidth - leftComponentWidth;
	    
	m_np.setPreferredSize(new Dimension(leftComponentWidth, topComponentHeight));
	m_ap.setPreferredSize(new Dimension(rightComponentWidth, rightComponentHeight));

	m_sp.setPreferredSize(new Dimension(bottomComponentWidth, bottomComponentHeight));

	if(firstInvoke == false) 
	{
	    if(secondInvoke == false )
	    {
		// The first positioning always takes this branch. This is needed because StatusPanelHeight
		// still holds its default of 0 and would otherwise hide the status pane.
		if(applyResize == false)
		{
		    //Initial split leaves one third for the status panel
		    statusSplitter.setDividerLocation(topComponentHeight);
		}
		else if(StatusPanelHeight == 0)
		{
		    //This is the case when status panel is to be hidden
		    statusSplitter.setDividerLocation(getSize().height);
		}
		else
		{
		    //This is the case when total size of GUI panel changes..
		    DividerLocation = (int)((float)newHeight*DividerLocation/TotalHeight);
		    statusSplitter.setDividerLocation(DividerLocation);
		}
		// From here on, the status pane listener records resizes, and later calls take the two
		// branches above.
		applyResize = true;
	    }
	    else
	    {
		secondInvoke = false;
	    }
	}
	else
	{
	    firstInvoke = false;
	}
	    
	statusSplitter.revalidate();
	
	splitter.setDividerLocation(leftComponentWidth);

	splitter.revalidate();
    }

	
    private class ResizeListener implements PropertyChangeListener
	{
	    public void propertyChange(PropertyChangeEvent e)
	    {
		if (e.getSource() == splitter)
		{
		    int leftComponentWidth = splitter.getLeftComponent().getWidth();
		    int rightComponentWidth = splitter.getRightComponent().getWidth();
				
		    // Example: a left pane 200 wide and a right pane 600 wide give a proportion of 0.25.
		    // The next resizeSplitters call uses this proportion for the left width.
		    widthProportion = (float) leftComponentWidth / (leftComponentWidth + rightComponentWidth);
		}
				
		if (e.getSource() == statusSplitter)
		{
		    // either of the two cases:
		    // 1) statusSplitter's divider was moved
		    // 2) split pane was resized itself, so PropertyChange
		    // fired with INPUT_EVENT being the only change
				
		    int topComponentHeight = 
			statusSplitter.getTopComponent().getHeight();
		    int bottomComponentHeight = 
			statusSplitter.getBottomComponent().getHeight();
		}
	    }
	}

    /**
     * The add methods drop null views. The plain variants call the pane's addView, and the Initial
     * variants call addInitialView, the same call that addPersistentView reaches.
     */
    public void addNavigationView(IView view)
    {
	if(Environment.debug)
	    Debug.write("Adding the navigation view");

	if (view == null)
	{
	    if (Environment.debug)
		Debug.write("Trying to add a null view.. rejecting");
	    return;
	}
	m_np.addView(view);
    }

    public void addInitialNavigationView(IView view)
    {
	if(Environment.debug)
	    Debug.write("Adding the navigation view");

	if (view == null)
	{
	    if (Environment.debug)
		Debug.write("Trying to add a null view.. rejecting");
	    return;
	}
	m_np.addInitialView(view);
    }
	
    public void addAdditionalView(IView view)
    {
	if (Environment.debug)
	    Debug.write("Adding the additional view");

	if (view == null)
	{
	    if (Environment.debug)
		Debug.write("Trying to add a null view.. rejecting");
	    return;
	}

	m_ap.addView(view);
    }

    public void addInitialAdditionalView(IView view)
    {
	if (Environment.debug)
	    Debug.write("Adding the additional view");

	if (view == null)
	{
	    if (Environment.debug)
		Debug.write("Trying to add a null view.. rejecting");
	    return;
	}

	m_ap.addInitialView(view);
    }
	
	
    public void addStatusView(IView view)
    {
	if (Environment.debug)
	    Debug.write("Adding the status view");
		
	if (view == null)
	{
	    if (Environment.debug)
		Debug.write("Trying to add a null view.. rejecting");
	    return;
	}
	m_sp.addView(view);
    }

    public void addInitialStatusView(IView view)
    {
	if (Environment.debug)
	    Debug.write("Adding the status view");
		
	if (view == null)
	{
	    if (Environment.debug)
		Debug.write("Trying to add a null view.. rejecting");
	    return;
	}
	m_sp.addInitialView(view);
    }
	

    /**
     * Resets the user interface components of all three panes.
     */
    public void resetUIComponents()
    {
	// Forwarded to the additional, status and navigation panes in that order; deaf and listen
	// follow the same order.
	m_ap.resetUIComponents();
	m_sp.resetUIComponents();
	m_np.resetUIComponents();
    }

    public void deaf()
    {
	m_ap.deaf();
	m_sp.deaf();
	m_np.deaf();
    }

    public void listen()
    {
	m_ap.listen();
	m_sp.listen();
	m_np.listen();
    }

    /**
     * The panel serves as its own view store and as the component that hosts the views.
     */
    public vrts.ob.gui.extension.IViewStore getViewStore()
    {
	return this;
    }
	
    public JComponent getViewComponent()
    {
	return this;
    }
	
    public void add(vrts.ob.gui.core.IView view)
    {
	addView(view, false);
    }
	
    public void addView(vrts.ob.gui.core.IView view)
    {
	addView(view, false);
    }
	
    public void addPersistentView(vrts.ob.gui.core.IView view)
    {
	addView(view, true);
    }
	
    /**
     * Views whose resolved location matches none of the three panes are silently ignored, and
     * remove, setEnabled and setDefault behave the same way.
     */
    private void addView(vrts.ob.gui.core.IView view, boolean persistent)
    {
	if (view == null)
	{
	    if (Environment.debug)
		Debug.write("Not adding null view");
	    return;
	}
	int id = resolve(view.getLocationPreference());
	if (id == LocationPreferences.ADDITIONAL_PANE)
	{
	    if (persistent)
		m_ap.addInitialView(view);
	    else
		m_ap.addView(view);
	}
	else if (id == LocationPreferences.STATUS_PANE)
	{
	    if (persistent)
		m_sp.addInitialView(view);
	    else
		m_sp.addView(view);
	}
	else if (id == LocationPreferences.NAVIGATION_PANE)
	{
	    if (persistent)
		m_np.addInitialView(view);
	    else
		m_np.addView(view);
	}
    }
	
    public void remove(vrts.ob.gui.core.IView view)
    {
	if (view == null)
	    return;		
	int id = resolve(view.getLocationPreference());
	if (id == LocationPreferences.ADDITIONAL_PANE)
	    m_ap.remove(view);
	else if (id == LocationPreferences.STATUS_PANE)
	    m_sp.remove(view);
	else if (id == LocationPreferences.NAVIGATION_PANE)
	    m_np.remove(view);
    }
	
    /**
     * Collects the views of all panes in navigation, additional, status order into a new Vector,
     * so changes to the result do not touch the panes.
     */
    public Enumeration getViews()
    {
	Vector v = new Vector();
	v.addAll(m_np.m_views);
	v.addAll(m_ap.m_views);
	v.addAll(m_sp.m_views);
	return v.elements();
    }
	
    public void setEnabled(vrts.ob.gui.core.IView view, boolean enabled)
    {
	if (view == null)
	    return;
	int id = resolve(view.getLocationPreference());
	if (id == LocationPreferences.ADDITIONAL_PANE)
	    m_ap.setEnabled(view, enabled);
	else if (id == LocationPreferences.STATUS_PANE)
	    m_sp.setEnabled(view, enabled);
	else if (id == LocationPreferences.NAVIGATION_PANE)
	    m_np.setEnabled(view, enabled);
    }
	
    public void setDefault(vrts.ob.gui.core.IView view)
    {
	if (view == null)
	    return;
	int id = resolve(view.getLocationPreference());
	if (id == LocationPreferences.ADDITIONAL_PANE)
	    m_ap.setDefault(view);
	else if (id == LocationPreferences.STATUS_PANE)
	    m_sp.setDefault(view);
	else if (id == LocationPreferences.NAVIGATION_PANE)
	    m_np.setDefault(view);				
    }
	
    public void updateUI()
    {
	super.updateUI();

	// JPanel's constructor calls updateUI before this class's field initializers run, so splitter
	// is still null at that point and resizing must be skipped.
	if (splitter != null)
	{
	    resizeSplitters();
	}
    }
	
    public void initializeThemeMenus()
    {}

    public JMenu[] getThemeMenus()
    {
	// This theme contributes no menus, so callers receive null rather than an empty array.
	return null;
    }

    public String getName()
    {
	return "ThreePaneTheme";
    }

    public int getId()
    {
	return 0;
    }
	
    /**
     * Maps any location preference onto one of the generic pane ids that the dispatch methods
     * compare against.
     */
    public int resolve(int iLocation)
    {
	//3 zones in this theme
	return  LocationPreferences.getGenericLP(iLocation);
    }
	
    public void loadViews(Enumeration views)
    {}

    /**
     * Returns null when the location resolves to no pane or when that pane has no active view.
     */
    public vrts.ob.gui.core.IView getActiveView(int iLocation)
    {
	vrts.ob.gui.core.IView activeView = null;
	switch(resolve(iLocation))
	    {
	    case LocationPreferences.NAVIGATION_PANE:
		{
		    activeView = m_np.getActiveView();
		}
	    break;
	    case LocationPreferences.ADDITIONAL_PANE:
		{
		    activeView = m_ap.getActiveView();
		}
	    break;
	    case LocationPreferences.STATUS_PANE:
		{
		    activeView = m_sp.getActiveView();
		}
	    break;
	    }
	return activeView;
    }

    /**
     * Returns null for a location that resolves to no pane; otherwise it enumerates that pane's
     * live view list.
     */
    public Enumeration getViews(int iLocation)
    {
	Enumeration views = null;
	switch(resolve(iLocation))
	    {
	    case LocationPreferences.NAVIGATION_PANE:
		{
		    views = m_np.m_views.elements();
		}
	    break;
	    case LocationPreferences.ADDITIONAL_PANE:
		{
		    views = m_ap.m_views.elements();
		}
	    break;
	    case LocationPreferences.STATUS_PANE:
		{
		    views = m_sp.m_views.elements();
		}
	    break;
	    }
	return views;
    }

    /**
     * Gathers the active views in additional, navigation, status order and omits panes that have
     * none.
     */
    public Enumeration getActiveViews()
    {
	Vector v = new Vector();
	IView additionalView = getActiveView(LocationPreferences.ADDITIONAL_PANE);
	if (additionalView != null)
	    v.add(additionalView);
	IView navigationView = getActiveView(LocationPreferences.NAVIGATION_PANE);
	if (navigationView != null)
	    v.add(navigationView);
	IView statusView = getActiveView(LocationPreferences.STATUS_PANE);
	if (statusView != null)
	    v.add(statusView);
	return v.elements();				
    }	
}
