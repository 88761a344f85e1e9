package vrts.vxvm.ce.gui.objview.volview;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;

import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.util.objects2.VmDiskGroup;

/**
 *
 * This class is the basic class for drawing volume and disk regions.
 * This allows us to put on panes that make it customizable.
 *
 * It is different from other views in that it doesn't read information
 * from the Volume Manager.  The data must be provided by the class
 * using the view.
 */

public
class VmVolumeView extends JPanel
    implements PreferenceListener, Printable {

    /**
     * Internal volume view is the place where the code to display
     * volumes reside.
     */
    InternalVolumeView ivv;

    /**
     * Legend split out as it's own panel so we can hide and show it.
     */
    VolLegendPanel legend;

    /**
     * Build the top level view.
     */
    public void
    buildVolumeView() {

	// Get the diskview used for knowing the OS.
	int OStype;
	// Both constructors assign ivv before calling this method, so getOSType is reached with a
	// non-null view.
	try {
	    OStype = ivv.getOSType();
	} catch (java.lang.Exception e) {
	    // Fall back to a fixed OS type when it cannot be determined
	    OStype = 10;
	}

	// Create the Legend
	legend = new VolLegendPanel(OStype);

	// Setup the layout
	setLayout(new BorderLayout());
	// The internal view fills the center, and the legend, when shown, takes the south slot, so the
	// two never share a region.
	add(ivv, BorderLayout.CENTER);

	// Add as listener
	VxVmCommon.vup.addPreferenceListener(this);

	// Display the legend if its in the preferences.
        Boolean show = (Boolean)
	    VxVmCommon.vup.get("volumeViewShowLegend");
	// The cast and unboxing assume the preference holds a Boolean; a missing entry yields null and
	// throws here.
	showLegend(show.booleanValue());
    }

    /**
     * Print volview.
     */
    public int
    print(Graphics g, PageFormat pf, int pgnum) {
	// Printing is delegated entirely, so page count and the NO_SUCH_PAGE result come from ivv.
	return ivv.print(g, pf, pgnum);
    }

    /**
     * Display the volumes of the given disk group.
     */
    public void
    setDiskGroup(VmDiskGroup value) {
	// The null checks make these calls do nothing when there is no internal view.
	if (ivv != null) {
	    ivv.setDiskGroup(value);
	}
    }

    /**
     * Set a collection of VmVolume's into the view.
     */
    public void
    setVolumes(Vector value) {
	if (ivv != null) {
	    ivv.setVolumes(value);
	}
    }

    /**
     * Set the view of whether to show the legend
     */
    public void
    showLegend(boolean value) {
	// Adding to SOUTH again replaces the current south child, and removing a legend that is not
	// present has no effect, so repeated calls with the same value are harmless.
	if (value) {
	    add(legend, BorderLayout.SOUTH);
	} else {
	    remove(legend);
	}
	// The layout is redone after the child set changes so the legend appears or disappears right
	// away rather than at the next resize.
	doLayout();
	updateUI();
    }

    /**
     * Expand the volumes to show the disks used to build all the volumes.
     */
    public void
    setVolumeExpanded(boolean data) {
	Bug.cjt("VmVolumeView: set volume expanded " + data);
        if (ivv != null) {
            ivv.setVolumeExpanded(data);
        }
    }

    /**
     * Set up the Volume view.  The default display is set to be a single
     * volume and the breakout of how it is laid out across the regions of
     * the disks.
     */
    public
    VmVolumeView(JFrame parent, VmObjectSelection is, VmDiskGroup data) {

	// Instantiate specific private variables.
	ivv = new InternalVolumeView(parent, is, data);

	// Build the general view for a volume (irrespectful of it's layout)
	buildVolumeView();
    }

    /**
     * Set up the Volume view.
     */
    public
    VmVolumeView(JFrame parent, VmObjectSelection is, Vector data) {

	// Instantiate specific private variables.
	ivv = new InternalVolumeView(parent, is, data);

	// Build the general view for a volume (irrespectful of it's layout)
	buildVolumeView();
    }

    /**
     * Check the ancestors of this panel and return a VmVolumeView if it is found.
     * @param component child of parent we are looking for
     * @return volume view that is the parent of the volume view or ancestor
     */
    public static VmVolumeView
    getVmVolumeViewParent(Component component) {
        // Callers treat a null result as no enclosing volume view and then do nothing.
        return InternalVolumeView.getVmVolumeViewParent(component);
    }

    /**
     * Release resources currently allocated by this object
     */
    public void
    cleanup() {
	if (ivv != null) {
	    ivv.cleanup();
	}
    }

    /**
     * Validate the table of selections
     */
    public void
    validation() {
	if (ivv != null) {
	    ivv.validation();
	}
    }

    /**
     * Dump the repository, for development/debugging.
     */
    public String
    dumpRepository() {
	if (ivv != null) {
	    // Returns null when there is no internal view, so callers must handle a null dump.
	    return ivv.dumpRepository();
	} else {
	    return null;
	}
    }

    /**
     * Hook for clearing a message; currently only traces the call.
     */
    public void
    clearMessage() {
	if (Bug.DEBUGCJT) {
            Bug.cjt("VmVolumeView:: Clear message ");
        }
	if (ivv != null) {
	}
    }

    /**
     * Preference change of event handler.
     */
    public void
    preferenceChanged(PreferenceEvent evt) {

        // Only this preference name updates the legend; the value is read again from the
        // preference store rather than taken from the event.
        if ("volumeViewShowLegend".equals(evt.getPreferenceName())) {
	    Boolean show = (Boolean)
		VxVmCommon.vup.get("volumeViewShowLegend");
	    showLegend(show.booleanValue());
	}
    }
}
