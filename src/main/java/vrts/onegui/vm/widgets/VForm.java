/*
 * An abstract panel with a BorderLayout that holds one central content component and an optional
 * toolbar on one edge. Every instance registers itself in one shared form table when built and
 * leaves it in cleanup. Each toolbar change follows the same order: remove the toolbar, change or
 * replace it, add it again, then pack the enclosing frame. Cleanup and preference events are
 * passed on to the direct children that implement the matching interfaces.
 */
package vrts.onegui.vm.widgets;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;

import javax.swing.JFrame;
import javax.swing.JPanel;

import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.util.VButtonIconLabel;
import vrts.common.util.VOrientation;
import vrts.onegui.util.VoBug;
import vrts.onegui.vm.util.VCleanup;
import vrts.onegui.vm.util.VFormTable;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.util.VGuiUtil;
import vrts.onegui.vm.util.VUpdatePreferences;

public abstract class VForm extends JPanel implements VCleanup, VUpdatePreferences
{

    /**
     * Shared by every VForm: the constructor adds each form and cleanup removes it, so
     * getFormTable returns the same table from any instance.
     */
    private static final VFormTable formTable = new VFormTable();
	protected VToolbar toolbar = null;
	/**
	 * Records whether the toolbar is currently a child; addToolbar and removeToolbar check it so
	 * the toolbar is never added twice or removed while absent.
	 */
	boolean toolbarDisplayed = false;
	
	Component content = null;
	private BorderLayout layout = new BorderLayout(0, 0);
	
	public VFormTable getFormTable ()	{
		return formTable;
	}
	
	public abstract VToolbar createToolbar ();

	public void addToolbar (VToolbar t) {

	    toolbar = t;

		// The BorderLayout constraint comes from the toolbar's orientation, so adding it again
		// after setVOrientation places it on the new edge.
		String loc = toolbar.getOrientationLayoutPosition();
		
		this.toolbar.setAlignment();
		

		if (toolbar != null) {
		
			if (!toolbarDisplayed) {
		
				add (t, loc);
				t.setParent(this);
					
				toolbarDisplayed = true;
			}
		}

	}
	public void removeToolbar (VToolbar t) {

		if (toolbarDisplayed) {	
			remove(t);	

			toolbarDisplayed = false;
		}
	}

	/**
	 * Removing and then adding again makes the toolbar take its layout position from its current
	 * orientation.
	 */
	public void reorientToolbar ()	{
		removeToolbar(toolbar);
		addToolbar(toolbar);
	}
	
	/**
	 * Packs the enclosing JFrame so it resizes to the new preferred size; any other kind of window
	 * only logs a warning.
	 */
	private final void doComponentLayout()	{
	    Window f = VGuiUtil.getVFrameParent(this);
		if (f != null) {
		    if (f instanceof JFrame)	{
		        ((JFrame)f).pack();
		    } else	{
		        VoBug.warn("VForm: Can't pack");
		    }
		}
	}
	
	/**
	 * The mode argument is not read here; createToolbar builds a new toolbar, which replaces the
	 * old one after the old one is cleaned up.
	 */
	public void setToolbarButtonDisplayMode (VButtonIconLabel mode) {
			
		removeToolbar(toolbar);
		toolbar.cleanup();
		
		toolbar = createToolbar();
		addToolbar (toolbar);
		doComponentLayout();	
	}
	
	public void setToolbarPosition(VOrientation orient) {
		removeToolbar(toolbar);
		toolbar.setVOrientation(orient);
		addToolbar(toolbar);
		updateUI();
		doComponentLayout();	
	}

    /**
     * Adds or removes the toolbar according to b and packs again; the returned value is read from
     * the showToolbar entry of the preferences map.
     */
    public boolean showToolbar (boolean b)	{

	    if (b)
	    	addToolbar(toolbar);
	    else
		    removeToolbar(toolbar);
		
		toolbar.doLayout();
	    doComponentLayout();

		return ((Boolean)VGuiGlobals.vup.get("showToolbar")).booleanValue();

	}
	
	public void setComponent (Component c) {
	
		// Kept so that cleanup can remove and clean up the content on its own.
		content = c;
		add (c, BorderLayout.CENTER);
	
	}

    public void cleanup() {

	if (VoBug.DEBUGFINALIZE) {
	    VoBug.finalize(
			   "Cleanup: "
			   + getClass().getName()
			   + "[" 
			   + getName()
			   + "]");
	}

	// remove form from form table

	if (formTable != null)
	    formTable.removeForm(this);
	
	    // try to cleanup anything that might implement cleanup

	int componentCount = this.getComponentCount();

	// The count is taken before the loop; nothing is removed inside it, so every index stays
	// valid.
	for (int i = 0; i < componentCount; i++) {
	    Component comp = getComponent(i);

	    if (comp instanceof VCleanup)
		((VCleanup)comp).cleanup();
	}

	if (toolbar != null) {
	    	removeToolbar(toolbar);
		toolbar.cleanup();
		toolbar = null;
	}

	if (content != null) {	
		remove(content);
		if (content instanceof VCleanup)
		    ((VCleanup)content).cleanup();
		else {
		    if (VoBug.DEBUGFINALIZE) {
			VoBug.finalize("VForm: couldn't cleanup 'content', not a VCleanup");
		    }
		}
	    }
	content = null;
    }

    	    /**
    	     * Only direct children receive the event; deeper components depend on their parents to
    	     * pass it on.
    	     */
    	    public void updatePreferences(PreferenceEvent pe)
        {

		int componentCount = getComponentCount();

	    for (int i = 0; i < componentCount; i++) {
		Component comp = getComponent(i);

		if (comp instanceof VUpdatePreferences)
		    ((VUpdatePreferences)comp).updatePreferences(pe);
	    }
	
		}

  
		public VForm () {

			// The layout is set before any child is added, so the toolbar and content get valid
			// BorderLayout constraints.
			this.setLayout(this.layout);

	// add to form table
	
			formTable.addForm(this);

		}
}
