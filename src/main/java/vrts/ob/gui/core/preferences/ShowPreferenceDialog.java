package vrts.ob.gui.core.preferences;

import vrts.ob.gui.utils.task.SchedulableTask;

/**
 * Task that sets its result to the preferences dialog from the preference manager.
 */
public class ShowPreferenceDialog extends SchedulableTask {

    /**
     * Must perform the &quot;standard&quot; extract from the manager but may have to
     * perform additional work
     */
    public void execute() {

        Object obj = PreferenceManager.getPreferenceManager();

        this.m_taskResult = ((PreferenceManager) obj).getPreferencesDialog();
    } //execute method
} // class ShowPreferenceDialog
