/*
 * Builds the properties dialog page for a cdrom. Outside debug mode it first removes every
 * DefaultPropertyPage from the host's page collection. It then inserts a new CdromPropertyPanel at
 * index 0, so the cdrom page comes before any pages that remain.
 */
package vrts.vxvm.ce.gui.props;

import java.util.Enumeration;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.IPropertyPages;
import vrts.ob.gui.isis.DefaultPropertyPage;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.vxvm.util.objects2.VmCdrom;

public class CdromPropertyPage {
    public CdromPropertyPage(VmCdrom cdrom, IPropertyPages pages) {
        if (!Environment.getDebug()) {
            //remove default property page
            for(Enumeration e = pages.getPropertyPages(); e.hasMoreElements();) {
                IPropertyPage p = (IPropertyPage)e.nextElement();
                if (p instanceof DefaultPropertyPage)
                    pages.removePropertyPage(p);
            }
        }
        pages.insertPropertyPage(new CdromPropertyPanel(cdrom), 0); 
    }      
}
