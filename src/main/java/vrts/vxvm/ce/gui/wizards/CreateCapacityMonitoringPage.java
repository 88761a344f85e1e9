package vrts.vxvm.ce.gui.wizards;

import vrts.ob.gui.widgets.wizard.DefaultWizardPage;

/**
 * Capacity monitoring page of the new-volume wizard; the wizard holds one but adds none of
 * them to its page sequence.
 */
public class CreateCapacityMonitoringPage extends DefaultWizardPage {

    public static final String PAGE_ID = "CreateCapacityMonitoringPage";

    /**
     * Passes the ids to the base page and nothing more: no title, panel or Next handling is set.
     */
    public CreateCapacityMonitoringPage(CreateVolumeWizard wizard, String prev, String next) {
	super(wizard, prev, next);
    }
}
