package vrts.vxvm.ce.gui.props;

import java.util.Enumeration;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.IPropertyPages;
import vrts.ob.gui.isis.DefaultPropertyPage;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.vxvm.util.objects2.VmProgress;

/**
 * TaskPropertyPage contains the pages for a task's property page.
 */

public class TaskPropertyPage {

    /**
     * Creates the task's property page.
     *
     * @param task the task
     * @param propertyPages the task's propertyPages
     */
    public TaskPropertyPage (VmProgress task, IPropertyPages propertyPages) {
	// OB's default pages are removed only outside debug mode, so debug runs still show them.
	if (!Environment.getDebug()) {
	    // Remove OB's default property pages
	    Enumeration pp = propertyPages.getPropertyPages();
	    IPropertyPage ppPage = null;
	    while (pp.hasMoreElements()) {
		ppPage = ( IPropertyPage) pp.nextElement();
		if ( ppPage instanceof DefaultPropertyPage )
		    propertyPages.removePropertyPage(ppPage);
	    }
	}

	// Add our own property page
	IPropertyPage taskPropertyPanel = new TaskPropertyPanel(task);
	// Inserting at index 0 makes the task page the first one shown.
	propertyPages.insertPropertyPage(taskPropertyPanel, 0);
    }
}
