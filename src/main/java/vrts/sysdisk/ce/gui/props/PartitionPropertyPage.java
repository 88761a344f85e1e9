/*
 * Replaces a partition's property pages: outside debug mode it strips each default page from the
 * given collection, then puts a partition panel in front.
 */
package vrts.sysdisk.ce.gui.props;

import java.util.Enumeration;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.IPropertyPages;
import vrts.ob.gui.isis.DefaultPropertyPage;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.sysdisk.util.objects.Partition;

/**
 * This class contains properties of the partition object.
 */

public class PartitionPropertyPage
{
    public PartitionPropertyPage(Partition p, IPropertyPages pages) {
    
        if (!Environment.getDebug()) {
        
            // Remove the default property pages
            Enumeration e = pages.getPropertyPages();
            IPropertyPage pp = null;
            
            while (e.hasMoreElements()) {
                pp = (IPropertyPage)e.nextElement();
                
                // Only DefaultPropertyPage instances are removed; any other page stays and ends up
                // after the inserted panel at index 0.
                if (pp instanceof DefaultPropertyPage)
                    pages.removePropertyPage(pp);
            }
        }
        
        // Now, insert the page
        pages.insertPropertyPage(new PartitionPropertyPanel(p), 0);
    
    
    
    }


}
