/*
 * Shows views as the tabs of one tabbed pane and reports view events about them. Initial views
 * carry a client property on their component and survive resetUIComponents; remove only hides them
 * until the next reset. Extra views added by addView are dropped by a reset. currentViews maps
 * each tab component to its view, and both the tab listener and the deaf/listen pair use it to
 * find the view behind a tab. The resetUI, removeView and setDefault flags mute the tab listener
 * while those methods change tabs or the selection.
 */
package vrts.ob.gui.themes.threepane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import vrts.ob.gui.core.Controller;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.event.EventHelper;
import vrts.ob.gui.core.event.OBGUIEvent;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.WaitCursorUtility;

public class AdditionalViewPanel extends JPanel{

	protected JTabbedPane m_jtp;
	/**
	 * Every view now shown, initial and extra, in the order added; addView and addInitialView use
	 * it to reject duplicates.
	 */
	Vector m_views;
	/**
	 * Initial views taken out by remove; resetUIComponents re-adds them and then empties this
	 * list.
	 */
	private Vector m_hiddenViews;
	/**
	 * Views added through addView; resetUIComponents drops all of them.
	 */
	private Vector m_extraViews;
	private Vector m_disabledViews;
	private int oldDefault =0;
	/**
	 * Tab indices of the previous and current selection, kept by TabListener so it can fire both a
	 * shown and a hidden event on each change.
	 */
	private int prevFocusOn = 0;
	private int currentFocusOn = 0;
	private boolean fireAddInitialViews = true;

	public AdditionalViewPanel() {
		m_jtp = new JTabbedPane();
        m_jtp.addChangeListener(new TabListener());
		setLayout(new BorderLayout());
		m_views = new Vector();
		m_hiddenViews = new Vector();
		m_extraViews = new Vector();
		m_disabledViews = new Vector();

		removedViews = new Vector();
		currentViews = new HashMap();
		add(m_jtp);

	}

	/**
	 * Null views, duplicates and views without a component are ignored. The tab is not marked
	 * fixed, so the next resetUIComponents removes it.
	 */
	public void addView(IView v) {
		//
		// Do not want to add duplicate view
		//
		if (v == null)
			return;
		if (m_views.contains(v)) {
			if (Environment.debug)
				Debug.write("Adding duplicate view... rejecting");
			return;
		}

		JComponent jc = v.getViewComponent();
		if (jc == null)
			return;
		SwingUtilities.updateComponentTreeUI(jc);
		Image image = v.getIcon();
		if (image == null)
		{
			m_jtp.addTab(v.getTitle(), null, jc);
		} else {
			m_jtp.addTab(v.getTitle(), new ImageIcon(image), jc);
		}
		// The new tab is the last one, so its component is at getTabCount()-1. The map entry is
		// put after addTab, so a selection change fired by addTab itself finds no view for this
		// tab.
		currentViews.put(m_jtp.getComponentAt(m_jtp.getTabCount()-1),v);


		m_views.addElement(v);
		m_extraViews.addElement(v);
		if (Environment.debug)
		{
			Debug.write("Successfully added view: " + v.getTitle() + " to " + getClass());
		}

		// Ensure that view is visible
		Component c = m_jtp.getSelectedComponent();
		if (c != null)
		{
			if (Environment.debug)
				Debug.write("1comp visibility is "+c.isVisible());
			c.setVisible(true);
		}
		if(Environment.debug)
			Debug.write("IN ADD VIEW, SELECTED INDEX :"+m_jtp.getSelectedIndex());
	}

	/**
	 * The client property set here makes isFixedComponent true for this component, so
	 * resetUIComponents keeps the tab and remove only hides it. Initial views go into m_views but
	 * not m_extraViews.
	 */
	public void addInitialView(IView v) {
		//
		// Do not want to add duplicate view
		//
		if (m_views.contains(v)) {
			if (Environment.debug)
				Debug.write("Adding duplicate view... rejecting");
			return;
		}

		JComponent jc = v.getViewComponent();
		if (jc == null)
			return;
		jc.putClientProperty(Controller.keyForClientProperty,"");
		Image image = v.getIcon();
		if (image == null)
		{
			m_jtp.addTab(v.getTitle(), null, jc);
		} else {
			m_jtp.addTab(v.getTitle(), new ImageIcon(image), jc);
		}
		SwingUtilities.updateComponentTreeUI(jc);

			currentViews.put(m_jtp.getComponentAt(m_jtp.getTabCount()-1),v);


		m_views.addElement(v);

		if (Environment.debug)
		{
			Debug.write("Successfully added initial view: " + v.getTitle() + " to " + getClass());
		}


	}

	/**
	 * Snapshots the current tabs so a later listen() can report what changed in between.
	 * disableViewStatus[i] is true when the i-th snapshot view's tab was disabled, indexed in the
	 * order of deafTimeViews.values(). If there are no tabs it returns before recording enabled
	 * states or the selected view.
	 */
	public void deaf()
	{
		deafTimeViews = new HashMap();
		deafTimeViews.putAll(currentViews);
		if(currentViews.size()==0)
		{
			return;
		}

		disableViewStatus = new boolean[deafTimeViews.size()];
		Object [] deafViews = deafTimeViews.values().toArray();
		for(int i =0;i<deafViews.length;i++)
		{
			IView v = (IView)deafViews[i];
			int c = m_jtp.indexOfComponent(v.getViewComponent());
			if(c!=-1)
			{
				if(m_jtp.isEnabledAt(c))
				{
					disableViewStatus[i] = false;
				}
				else
				{
					disableViewStatus[i] = true;
				}
			}
		}
		// The selected view at snapshot time; listen compares it with the view selected
		// afterwards.
		deafShown = (IView)currentViews.get(m_jtp.getComponentAt(m_jtp.getSelectedIndex()));

	}
	/**
	 * Must follow a deaf() call, since it reads deafTimeViews and then sets it back to null. Views
	 * are matched by identity. For example, a snapshot of {A disabled, B} and current tabs {A
	 * enabled, C} fire VIEW_ENABLED for A, VIEW_REMOVED for B and VIEW_ADDED for C.
	 */
	public void listen()
	{
		int match=0;
		Object [] deafViews = deafTimeViews.values().toArray();
		Object [] currentViewArray = currentViews.values().toArray();
		boolean[] matched = new boolean[currentViewArray.length];
		// Local list of views found gone, used only to avoid a hidden event for a removed view; it
		// is not the field of the same name.
		Vector removedViews = new Vector();
		for(int i =0;i<deafViews.length;i++)
		{
			int j=0;
			while(j<currentViewArray.length)
			{
				if(deafViews[i]==currentViewArray[j])
				{

					match =1;
					matched[j]=true;
					IView v1 =(IView)currentViewArray[j];
					int cd = m_jtp.indexOfComponent(v1.getViewComponent());
					if(cd!=-1)
					{
						// !disableViewStatus[i] means the tab was enabled at snapshot time, so an
						// event fires only when that differs from the tab's enabled state now.
						if(!disableViewStatus[i] != m_jtp.isEnabledAt(cd))
						{
							if(m_jtp.isEnabledAt(cd))
							{
								// view enabled
								EventHelper.fireViewEvent(this,v1, OBGUIEvent.VIEW_ENABLED);
							}
							else
							{
								// view disabled
								EventHelper.fireViewEvent(this,v1, OBGUIEvent.VIEW_DISABLED);
							}
						}
					}
					break;
				}
				j++;
			}
			if(match==0)
			{
				// view removed
				EventHelper.fireViewEvent(this,(IView)deafViews[i], OBGUIEvent.VIEW_REMOVED);
				removedViews.add((IView)deafViews[i]);
			}
			match=0;
		}
		// With no tabs left, the code clears the fields, hides the wait cursor and returns here,
		// skipping the selection compare below.
		if(currentViewArray.length==0)
		{
			deafShown =null;
			deafTimeViews=null;
			WaitCursorUtility.hideWaitCursor(this);
			WaitCursorUtility.hideWaitCursor(Environment.getParentComponent());
			return;
		}
		// Current views matched by no snapshot view are new since deaf(); a new tab that starts
		// disabled also gets VIEW_DISABLED.
		for(int k=0;k<matched.length;k++)
		{
			IView v = (IView)currentViewArray[k];
			if(!matched[k])
			{
				// view added
				EventHelper.fireViewEvent(this,v, OBGUIEvent.VIEW_ADDED);
				int cd = m_jtp.indexOfComponent(v.getViewComponent());
				if(cd!=-1)
				{
					if(!m_jtp.isEnabledAt(cd))
					{
						EventHelper.fireViewEvent(this,v, OBGUIEvent.VIEW_DISABLED);
					}
				}
			}
		}
		IView activeView2 = (IView)currentViews.get(m_jtp.getComponentAt(m_jtp.getSelectedIndex()));
		// A change of selection fires VIEW_SHOWN for the new view and VIEW_HIDDEN for the old one,
		// unless the old one was just reported removed.
		if(deafShown!=activeView2)
		{
			// 7 = view active, 6 = view inactive
			if(activeView2!=null)EventHelper.fireViewEvent(this,activeView2, OBGUIEvent.VIEW_SHOWN);
			if(deafShown!=null&&!removedViews.contains(deafShown))EventHelper.fireViewEvent(this,deafShown, OBGUIEvent.VIEW_HIDDEN);

		}
		 deafShown =null;
		deafTimeViews=null;
		WaitCursorUtility.hideWaitCursor(this);
		WaitCursorUtility.hideWaitCursor(Environment.getParentComponent());

	}
	/**
	 * Copy of currentViews taken by deaf(), cleared by listen().
	 */
	private HashMap deafTimeViews;
	/**
	 * Tab component to view, for every tab added here; entries are removed together with their
	 * tab.
	 */
	private HashMap currentViews;
	private IView deafShown;

	/**
	 * Returns the pane to its initial views: drops every extra view and every tab that is not
	 * fixed, re-adds hidden initial views and enables all tabs. resetUI is held true throughout so
	 * TabListener fires no events while tabs and selection shift.
	 */
	synchronized void resetUIComponents()
	{

		resetUI = true;
		if (removedViews.size() != 0)
			removedViews.removeAllElements();
		for (int i = 0; i < m_extraViews.size(); i++)
		{
			IView v = (IView) m_extraViews.elementAt(i);
			m_views.removeElement(v);
			removedViews.add(v);
			if (Environment.debug)
				Debug.write("Removing extra view: " + v.getTitle());

		}
		m_extraViews.elements();
		m_extraViews.removeAllElements();
		boolean selRemoved = false;
		// Kept to know whether the selected tab is among those removed, in which case selection
		// moves to the first remaining tab.
		Component removedComponent = m_jtp.getSelectedComponent();

		Component[] components = m_jtp.getComponents();

		for (int i = 0; i < components.length; i++)
		{

			if(components[i] instanceof JComponent)
			{
				JComponent comp = (JComponent)components[i];
				if(!isFixedComponent(comp))
				{
					m_jtp.remove(comp);
					currentViews.remove(comp);
					if(removedComponent == comp)
					selRemoved = true;
					comp.setVisible(true);
				}
			}

		}
		if(selRemoved==true && m_jtp.getTabCount()>0)
		{
			m_jtp.setSelectedIndex(0);
		}
		int numHidden = m_hiddenViews.size();
			if (numHidden > 0)
			{
				if (Environment.debug)
					Debug.write("Re-adding initial hidden views for: " + getClass());
				for (int i = 0; i < m_hiddenViews.size(); i++)
				{
					fireAddInitialViews = false;
					// addInitialView re-marks the component as fixed and maps it again in
					// currentViews.
					addInitialView((IView) m_hiddenViews.elementAt(i));
				}
				fireAddInitialViews = true;
				m_hiddenViews.removeAllElements();
			}

			for (int i = 0; i < m_jtp.getComponentCount(); i++)
			{
				m_jtp.setEnabledAt(i, true);
			}

			Component selectedComponent = m_jtp.getSelectedComponent();
			int selIndex = m_jtp.getSelectedIndex();
			if (Environment.debug)
			{
				Debug.write("Selected Tab in Reset UI components "+selIndex);
			}
			if (removedComponent != null && selectedComponent != null)
			{
				if (Environment.debug)
					Debug.write("comp visibility is "+selectedComponent.isVisible());
				selectedComponent.setVisible(true);
			}
			resetUI = false;
	}
	/**
	 * True only while resetUIComponents runs; mutes TabListener.
	 */
	private boolean resetUI;
	/**
	 * Extra views dropped by the last resetUIComponents call.
	 */
	private Vector removedViews;

	/**
	 * A component counts as fixed when it carries any value under Controller.keyForClientProperty,
	 * as addInitialView sets.
	 */
	private boolean isFixedComponent(JComponent comp)
	{
		if(null != comp.getClientProperty(Controller.keyForClientProperty))
		{
			return true;
		}

		return false;
	}

	public void add(IView v) {
		addView(v);
	}
	private boolean removeView;

  /**
   * Removes the view's tab. removeView is true meanwhile so the selection change caused by the
   * removal fires no shown or hidden events.
   */
  public synchronized void remove(IView v)
	{
	removeView = true;
		//
		// Hide initial views if present.  Initial views cannot be
		// deleted, so just hide them.
		//
		if (isFixedComponent(v.getViewComponent()))
		{
			m_hiddenViews.addElement(v);
		}
		int indexOfComp = m_jtp.indexOfComponent(v.getViewComponent());
		// If the view is not a tab, indexOfComp is -1 and there is no tab component.
		Component comp = indexOfComp != -1 ? m_jtp.getComponentAt(indexOfComp) : null;

		m_jtp.remove(v.getViewComponent());
		// The component is made visible again, as setDefault may have hidden it.
		v.getViewComponent().setVisible(true);
		currentViews.remove(comp);
		m_views.removeElement(v);
		// Ensure that view is visible
		Component c = m_jtp.getSelectedComponent();
				if (c != null)
				{
					if (Environment.debug)
					Debug.write("1comp visibility is "+c.isVisible());
					c.setVisible(true);
				}
		removeView = false;
	}

	/**
	 * Does nothing when the view has no tab.
	 */
	public void setEnabled(IView v, boolean enable)
	{
		int indexOfComp = m_jtp.indexOfComponent(v.getViewComponent());
		if(indexOfComp==-1)
		{
			return;
		}
		m_jtp.setEnabledAt(indexOfComp, enable);
		m_disabledViews.addElement(new Integer(indexOfComp));
	}
	private boolean setDefault;
	/**
	 * Selects the view's tab without firing shown or hidden events. Every tab component is hidden
	 * first, then only the chosen one is shown; does nothing when the view has no tab.
	 */
	public void setDefault(IView v)
	{
		setDefault = true;
		int indexOfComp = m_jtp.indexOfComponent(v.getViewComponent());
		if(indexOfComp==-1)
		{
			setDefault =false;
			return;
		}
		// Selected index before this call; only written here.
		oldDefault = m_jtp.getSelectedIndex();
		int tabCount = m_jtp.getTabCount();
		for(int i =0;i<tabCount;i++)
		{
			Component c = m_jtp.getComponentAt(i);
			c.setVisible(false);

		}
		m_jtp.setSelectedIndex(indexOfComp);
		if(Environment.debug)Debug.write("SET DEFAULT INDEX : "+indexOfComp);

		v.getViewComponent().setVisible(true);
		setDefault = false;
	}
	/**
	 * Fires VIEW_SHOWN for the newly selected view and VIEW_HIDDEN for the one selected before,
	 * unless resetUI, setDefault or removeView is set. For example, selecting tab 1 and then tab 2
	 * leaves prevFocusOn 1 and currentFocusOn 2.
	 */
	private  class TabListener implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			JTabbedPane jtp = (JTabbedPane) e.getSource();
			if (!resetUI)
			{
                if(jtp.getSelectedIndex()==-1)
                {
                	// An empty selection, as when the last tab goes, resets both indices to the
                	// first tab.
                	prevFocusOn = currentFocusOn = 0;
                	return;
                }
                else
                {
                	prevFocusOn = currentFocusOn;
                	currentFocusOn = jtp.getSelectedIndex();
                }
                if((jtp.getTabCount()> currentFocusOn) && (!setDefault) && (!removeView)) {
				IView activeView = (IView)currentViews.get(m_jtp.getComponentAt(currentFocusOn));
				if(activeView!=null)
				{
					// view active
					EventHelper.fireViewEvent(this,activeView, OBGUIEvent.VIEW_SHOWN);
					WaitCursorUtility.hideWaitCursor(AdditionalViewPanel.this);
					WaitCursorUtility.hideWaitCursor(Environment.getParentComponent());
				}
                }
                // The bound check skips prevFocusOn when tabs have been removed and it now points
                // past the last tab.
                if( (jtp.getTabCount()> prevFocusOn) && (!removeView) &&(!setDefault)) {
				IView prevView = (IView)currentViews.get(m_jtp.getComponentAt(prevFocusOn));
				if(prevView!=null)
				{

					// view inactive
					EventHelper.fireViewEvent(this,prevView,OBGUIEvent.VIEW_HIDDEN);
					WaitCursorUtility.hideWaitCursor(AdditionalViewPanel.this);
					WaitCursorUtility.hideWaitCursor(Environment.getParentComponent());
				}
                }

			}

		}
	}
    /**
     * Reports a minimum width of zero, keeping the height from super, so a parent layout may
     * shrink the panel to no width.
     */
    public Dimension getMinimumSize()
    {
		Dimension dim = super.getMinimumSize();
		dim.width=0;
		return dim;
    }

    /**
     * Returns the first view, in the order added, whose component is visible, or null when none
     * is.
     */
    IView getActiveView() {
    	Enumeration views = m_views.elements();
    	while(views.hasMoreElements()) {
    	   IView x = (IView)views.nextElement();
    	   if (x.getViewComponent().isVisible()) return x;
    	}
    	return null;
    }
    /**
     * Snapshot of tab enabled states taken by deaf(), read by listen().
     */
    private  boolean[] disableViewStatus;



}
