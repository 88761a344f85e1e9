package vrts.onegui.vm.util;

import vrts.common.preferences.event.PreferenceEvent;

/**
* An interface for updating your cached values of specific
* preferences when the Preferences change.
*/

public interface VUpdatePreferences {

    /**
     * Update your cached values of specific
     * preferences when the Preferences change.
     *
     * @param pe the preference change event
     */
    void updatePreferences(PreferenceEvent pe);
}
