/*
 * Builds the properties dialog page for a controller. Outside debug mode it removes every
 * DefaultPropertyPage from the host's collection. It then inserts a new ControllerPropertyPanel at
 * index 0, so the controller page comes first among the remaining pages.
 */
package vrts.vxvm.ce.gui.props;

import java.util.Enumeration;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.IPropertyPages;
import vrts.ob.gui.isis.DefaultPropertyPage;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.vxvm.util.objects2.Controller;

public class ControllerPropertyPage {
    public ControllerPropertyPage(Controller controller, IPropertyPages pages) {
        if (!Environment.getDebug()) {
            //remove default property page
            for(Enumeration e = pages.getPropertyPages(); e.hasMoreElements();) {
                IPropertyPage p = (IPropertyPage)e.nextElement();
                if (p instanceof DefaultPropertyPage)
                    pages.removePropertyPage(p);
            }
        }
        pages.insertPropertyPage(new ControllerPropertyPanel(controller), 0);
    }      
}
