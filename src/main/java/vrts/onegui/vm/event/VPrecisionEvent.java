package vrts.onegui.vm.event;

import vrts.common.preferences.event.PreferenceEvent;
import vrts.onegui.vm.util.VPrecision;

/**
 * provides events for each change of the VPrecision preferences value.
 * @see vrts.common.preferences.IGenericPreferences
 * @see vrts.common.preferences.event.PreferenceEvent
 */
public
class VPrecisionEvent
extends PreferenceEvent {

    /**
     * Public and mutable; the constructor always sets it to true.
     */
    public boolean isPrecision = false;

    /**
     * current VPrecision value
     */
    public VPrecision getPrecisionValue() {
        return (VPrecision) getValue();
    }

    /**
     * the precision value, before the current change.
     */
    public VPrecision getOldPrecisionValue() {
        return (VPrecision) getOldValue();
    }

    public int getPrecisionAsInt() {
        // Throws NullPointerException if the new value is null.
        return ((VPrecision) getValue()).getPrecision();
    }

    public int getOldPrecisionAsInt() {
        // Throws NullPointerException if there is no old value, for example on a first assignment.
        return ((VPrecision) getOldValue()).getPrecision();
    }

    /**
     * Parameter names shadow the VPrecision class name inside the constructor.
     */
    public VPrecisionEvent(Object source, String type,
                        VPrecision VPrecision, VPrecision oldVPrecision) {
        super(source, type, VPrecision, oldVPrecision);
        isPrecision = true;
    }
}
