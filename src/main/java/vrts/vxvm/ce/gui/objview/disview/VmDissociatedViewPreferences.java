package vrts.vxvm.ce.gui.objview.disview;

import java.awt.Dimension;
import java.util.Hashtable;

import vrts.common.preferences.VHashMap;
import vrts.onegui.util.VoHashtable;

/**
 * This class sets up the default preference values
 * for the dissociated view.
 */
public class VmDissociatedViewPreferences {

    /**
     * Merges the defaults into vup; mergeDefaults is used so that values the user already set are
     * kept.
     */
    public void initPreferences(VHashMap vup) {

	Hashtable defaults = new VoHashtable();

	// Default size of the dissociated view, 400 wide by 250 high.
	defaults.put("dissociatedViewSize", new Dimension(400,250));
	vup.mergeDefaults(defaults);

    }
}
