package vrts.onegui.vm.event;

import vrts.common.preferences.event.PreferenceEvent;
import vrts.onegui.vm.util.VAlignment;

/**
 * provides events for each change of the VAlignment preferences value.
 * @see vrts.common.preferences.IGenericPreferences
 * @see vrts.common.preferences.event.PreferenceEvent
 */
public
class VAlignmentEvent
extends PreferenceEvent {

    /**
     * current Alignment value
     */
    public VAlignment getAlginmentValue() {
        // The cast throws ClassCastException if the stored value is not a VAlignment.
        return (VAlignment) getValue();
    }

    /**
     * the Alignment value, before the current change.
     */
    public VAlignment getOldAlginmentValue() {
        return (VAlignment) getOldValue();
    }

    /**
     * The parameter named VAlignment shadows the class name inside this constructor.
     */
    public VAlignmentEvent(Object source, String type,
                        VAlignment VAlignment, VAlignment oldVAlignment) {
        // Values are passed through unchanged; the getters cast them back.
        super(source, type, VAlignment, oldVAlignment);
    }
}
