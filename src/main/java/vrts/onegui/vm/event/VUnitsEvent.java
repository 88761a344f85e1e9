package vrts.onegui.vm.event;

import vrts.common.preferences.event.PreferenceEvent;
import vrts.onegui.vm.util.VUnits;

/**
 * provides events for each change of the VUnits preferences value.
 * @see vrts.common.preferences.IGenericPreferences
 * @see vrts.common.preferences.event.PreferenceEvent
 */
public
class VUnitsEvent
extends PreferenceEvent {

    /**
     * current Units value
     */
    public VUnits getUnitsValue() {
        // Throws ClassCastException if the event holds a value that is not a VUnits.
        return (VUnits) getValue();
    }

    /**
     * the VUnits value, before the current change.
     */
    public VUnits getOldUnitsValue() {
        return (VUnits) getOldValue();
    }

    public VUnitsEvent(Object source, String type,
                        VUnits VUnits, VUnits oldVUnits) {
        // Values are stored as given; the typed getters cast them on read.
        super(source, type, VUnits, oldVUnits);
    }
}
