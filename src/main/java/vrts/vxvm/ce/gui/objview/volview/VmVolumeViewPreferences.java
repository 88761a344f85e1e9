/*
 * Default values for the volume view's preferences: view size, greys for columns, plexes and
 * volumes, gap and margin sizes, the splitter position and display flags. They are passed to the
 * given VHashMap in one mergeDefaults call.
 */
package vrts.vxvm.ce.gui.objview.volview;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Hashtable;

import vrts.common.preferences.VHashMap;
import vrts.onegui.util.VoHashtable;

public class VmVolumeViewPreferences {

    public void initPreferences(VHashMap pref) {
        Hashtable defaults = new VoHashtable();
        // Colors are greys; odd columns at 230,230,230 against even at 250,250,250 give adjacent
        // columns alternating shades.
        defaults.put("volumeViewSize", new Dimension(500, 300));
        defaults.put("oddColumnColor", new Color(230, 230, 230));
        defaults.put("evenColumnColor", new Color(250, 250, 250));
        defaults.put("plexColor", new Color(240, 240, 240));
        defaults.put("dissociatedPlexColor", new Color(163, 163, 163));
        defaults.put("volumeBarColor", new Color(230, 230, 230));
        defaults.put("volumeBodyColor", new Color(200, 200, 200));
        defaults.put("volumeUnavailableColor", new Color(163, 163, 163));
        defaults.put("layeredColumnGapAdjustment", new Integer(2));
        defaults.put("standardColumnGapAdjustment", new Integer(0));
        defaults.put("plexGap", new Integer(3));
        defaults.put("volumePlexMarginHeight", new Integer(5));
        defaults.put("volumePlexMarginWidth", new Integer(5));
        defaults.put("objectViewSplitterPosition", new Integer(50));
        defaults.put("volumeIconGap", new Integer(4));
        defaults.put("expandedViewSubdiskFill", new Boolean(true));
        defaults.put("volumeBasicMode", new Boolean(false));
        defaults.put("volumeExpanded", new Boolean(false));
        // Boolean("true") gives true, like the other flags built from literals.
        defaults.put("volumeViewShowLegend", new Boolean("true"));
        pref.mergeDefaults(defaults);
    }
}
