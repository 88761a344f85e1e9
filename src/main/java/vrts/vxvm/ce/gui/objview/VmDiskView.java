package vrts.vxvm.ce.gui.objview;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.swing.JFrame;
import javax.swing.JPanel;

import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.ob.ci.dom.IData;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.objview.dnd.VmDndImplementer;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.util.objects2.VmDiskGroup;

/**
 * A Diskview Component suitable for embedding in a JFrame.
 * <P>
 * The panel holds an internal disk view in its center and, depending on
 * the "diskViewShowLegend" preference, a legend panel below it. Most
 * public methods delegate to the internal disk view.
 * @see VmDiskViewPreferences
 */

public class VmDiskView extends JPanel implements PreferenceListener, Printable, VmDndImplementer {

	InternalDiskView dv;
	LegendPanel legend;


	/**
	 * Called from each constructor after dv is set, so dv is never null here. The legend is
	 * created before showLegend() runs because showLegend() adds or removes it.
	 */
	public void buildDiskView() {
		int os = dv.getOSType();
		legend = new LegendPanel( os );
		this.setLayout( new BorderLayout() );
		this.add( dv, BorderLayout.CENTER );

		// The listener is registered here and removed only in cleanup(); a view that is never
		// cleaned up stays reachable from the preferences map.
		VxVmCommon.vup.addPreferenceListener( this );

		// Get stored showlegend pref and initially show 
		// legend according to this. Let subsequent pref changes
		// be handled by preferenceChanged() below. 

		Boolean b = (Boolean) VxVmCommon.vup.get("diskViewShowLegend" );
		// The preference is cast straight to Boolean; if it has not been merged in by
		// VmDiskViewPreferences, unboxing throws a NullPointerException.
		showLegend( b.booleanValue());
		((JPanel)dv).updateUI();		
	}


	/*
	 * These simply delegate to the internal diskview.
	 */
	public void setIndependent() {
		dv.setIndependent();
	}

	public void setObserveObject( IData observable ) {
		dv.setObserveObject( observable );
	}

	public void setDiskGroup( VmDiskGroup dg ) {
		dv.setDiskGroup( dg );
	}

	public void setDisks( java.util.Vector dl ) {
		dv.setDisks( dl );
	}

	/**
	 * Adding the legend again when it is already in SOUTH just replaces it, and removing it when
	 * absent does nothing, so repeated calls with the same flag are harmless.
	 */
	public void showLegend( boolean flag ) {
		if( flag )
			this.add( legend, BorderLayout.SOUTH ); 
		else
			this.remove( legend );
		this.doLayout();
		this.updateUI();
	}

	public void setDiskExpanded( boolean flag ) {
		dv.setDiskExpanded( flag );
	}

	public void refreshView() {
		dv.refreshView();
	}

	public static VmDiskView getVmDiskViewParent(java.awt.Component c) {
		return InternalDiskView.getVmDiskViewParent( c );
	}

	/**
	 * After this call legend is null, so a later showLegend(true) from a preference event would
	 * fail. The listener is therefore removed first.
	 */
	public void cleanup() {
		VxVmCommon.vup.removePreferenceListener( this );
		legend = null;
		dv.cleanup();
	} 

	public void validation() {
		dv.validation();
	}

	public String dumpRepository(){
		return dv.dumpRepository();
	}

	public void clearMessage() {
		if( Bug.DEBUGCJT) Bug.cjt("VmDiskView:: Clear message ");
	}

	// The full disk view is focus cycle root.

        public boolean isFocusCycleRoot() {
                return true;
        }


	public int print( Graphics g, PageFormat pg, int pgno ) {
		return dv.print( g, pg, pgno );
	}

	// PreferenceListener method

	public void preferenceChanged( PreferenceEvent pe ) {
		if( "diskViewShowLegend".equals( pe.getPreferenceName())) {
			// The Boolean is auto-unboxed into showLegend(boolean); a null value would throw.
			this.showLegend((Boolean)VxVmCommon.vup.get( "diskViewShowLegend" ));
		}		
	}


	/**
	 * Construct the diskview for a disk group.
	 */
	public VmDiskView( JFrame parent, VmObjectSelection vo, VmDiskGroup dg ) {
		// dv must be assigned before buildDiskView(), which reads the OS type from it and adds it
		// to the panel.
		dv = new InternalDiskView( parent, vo, dg );

		this.buildDiskView();
	}

	/**
	 * Construct the diskview with a discrete set of Disk models.
	 */
	public VmDiskView( JFrame parent, VmObjectSelection vo, java.util.Vector disks ) {
		dv = new InternalDiskView( parent, vo, disks );

		this.buildDiskView();
	}
}
