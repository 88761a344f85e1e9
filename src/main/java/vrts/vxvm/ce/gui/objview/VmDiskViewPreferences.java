package vrts.vxvm.ce.gui.objview;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Hashtable;

import vrts.common.preferences.VHashMap;
import vrts.onegui.util.VoHashtable;

/**
 * Encode the set of diskview specific preferences settings. The defaults
 * set here are merged into the preferences map, where already registered
 * user preferences take precedence.
 * <p>
 * Colors are given as java.awt.Color objects, sizes and adjustments as
 * Integer objects and display flags as Boolean objects.
 */
public class VmDiskViewPreferences {


	/**
	 * mergeDefaults() keeps values the user has already stored, so changing a default here affects
	 * only users without a stored value.
	 */
	public void initPreferences( VHashMap vup ) {
		Hashtable defaults = new VoHashtable();

		// This is the initial disk view size in pixels: 500 wide by 300 high.
		defaults.put( "diskViewSize", new Dimension( 500, 300 ));

		defaults.put( "dissociatedSubdiskColor", new Color( 163,163,163 ));

		defaults.put( "diskBarColor", new Color( 230, 230, 230 ));
		defaults.put( "diskBodyColor", new Color( 200, 200, 200 ));
		defaults.put( "oddColumnColor", new Color( 200, 250, 250));
		defaults.put( "evenColumnColor", new Color( 250, 250, 250 ));	

		defaults.put( "dissociatedPlexColor", new Color( 163, 163, 163 ));
		defaults.put( "volumeBarColor", new Color( 230,230,230 ));
		defaults.put( "volumeBodyColor", new Color( 200,200,200 ));
		defaults.put( "volumeUnavailableColor", new Color( 200,200,200 ));
		defaults.put( "plexBodyColor", new Color( 230,230,230 ));

		defaults.put( "concatProColor", new Color( 255, 0, 10 ));
		defaults.put( "concatColor", new Color( 128, 0, 128 ));
		defaults.put( "mirroredConcatColor", new Color( 128, 0, 0 ));

		defaults.put( "stripeProColor", new Color( 0,140, 255 ));
		defaults.put( "stripeColor", new Color( 0,128,128 ));
		defaults.put( "mirroredStripeColor", new Color( 159, 181, 21 ));
		defaults.put( "raid5Color", new Color( 0,255,255));
		defaults.put( "mixedColor", new Color( 255, 255, 0 ));
		defaults.put( "unknownColor", new Color( 82, 56, 163 ));
		defaults.put( "rootColor", new Color( 72, 46, 143 ));

	    
   	    	defaults.put( "relayoutColor", new Color( 120,120,255));
	    	defaults.put( "dissociatedColor", new Color(81, 19, 123 ));
	    
	    	// Partition colors
		defaults.put( "gapColor", new Color( 0,0,0 ));
		defaults.put( "primaryPartitionColor", new Color( 0, 0, 128 ));
		defaults.put( "extendedPartitionColor", new Color( 0, 128, 0 ));
		defaults.put( "logicalVolumeColor", new Color( 0, 0, 255 ));

		// Layout tuning values
	    
		defaults.put( "layeredColumnGapAdjustment", new Integer(2));
		defaults.put( "standardColumnGapAdjustment", new Integer(0));
	    
		// The subdisk volume bar is 5 pixels high, or 8 in full-volume mode.
		defaults.put( "subdiskVolumeBarHeight", new Integer( 5 ));
		defaults.put( "subdiskVolumeBarHeightFull", new Integer( 8 ));

		// These are flags that set the initial display state.
		// Some of these preferences may be set by the user using 
		// the preferences user interface
		defaults.put( "expandedViewSubdiskFill", new Boolean( true ));
		defaults.put( "volumeBasicMode", new Boolean( false ));
		defaults.put("volumeExpanded", new Boolean(false));
		defaults.put("enableSubdiskMoveDnd", new Boolean( true ));
		defaults.put("diskBasicMode", new Boolean( false ));
	    	defaults.put("diskExpanded", new Boolean( true ));
	    	// new Boolean(String) is true only for "true", ignoring case, so these entries equal
	    	// Boolean.TRUE.
	    	defaults.put( "diskViewVolumeDetail", new Boolean( "true" ));
	    	defaults.put("diskViewShowFullVolumeInfo", new Boolean("true"));
	    	defaults.put("diskViewSdVolumeMap", new Boolean ( "true"));
		// VmDiskView casts this value straight to Boolean, so it must stay a Boolean object.
		defaults.put("diskViewShowLegend", new Boolean( "true" ));
	    	defaults.put("subdiskOrientationHorizontal", new Boolean( "true" ));

		// The print orientation is stored as an Integer code.
		defaults.put("diskViewPrintOrientation", new Integer( 1 ));

		vup.mergeDefaults( defaults );
	}
}
