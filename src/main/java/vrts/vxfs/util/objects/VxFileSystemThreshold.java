/*
 * Wraps a PropertySet and reads two capacity-monitor values from it as ints, returning 0 when a
 * property is missing.
 */
package vrts.vxfs.util.objects;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Uint32;

public class
VxFileSystemThreshold {

   private PropertySet propertySet;

    public int
    getCapmon_threshold_percent() {

        Property p = propertySet.getProperty("capmon_threshold_percent");
        if (p != null) return ((Uint32) p.getValue()).intValue();
        return 0;
    }

    public int
    getCapmon_alert_throttle_interval() {

        Property p = propertySet.getProperty("capmon_alert_throttle_interval");
        // Reads the value as a Uint32, like the threshold percent.
        if (p != null) return ((Uint32) p.getValue()).intValue();
        return 0;
    }

    public
    VxFileSystemThreshold(PropertySet	P) {
	// Keeps the reference it is given; later getters read from that same set.
	propertySet = P;
    }
}
