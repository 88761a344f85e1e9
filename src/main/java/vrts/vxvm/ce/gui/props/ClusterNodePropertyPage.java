/*
 * Builds the properties dialog page for a cluster node. Outside debug mode it removes every
 * DefaultPropertyPage from the host's collection. It then inserts a new ClusterNodePropertyPanel
 * at index 0, so the node page comes first among the remaining pages.
 */
package vrts.vxvm.ce.gui.props;

import java.util.Enumeration;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.IPropertyPages;
import vrts.ob.gui.isis.DefaultPropertyPage;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.vxvm.util.objects2.VmClusterNode;

public class ClusterNodePropertyPage {
    public ClusterNodePropertyPage(VmClusterNode node, IPropertyPages pages) {
        if (!Environment.getDebug()) {
            //remove default property page
            for(Enumeration e = pages.getPropertyPages(); e.hasMoreElements();) {
                IPropertyPage p = (IPropertyPage)e.nextElement();
                if (p instanceof DefaultPropertyPage)
                    pages.removePropertyPage(p);
            }
        }
        pages.insertPropertyPage(new ClusterNodePropertyPanel(node), 0);
    }      
}
