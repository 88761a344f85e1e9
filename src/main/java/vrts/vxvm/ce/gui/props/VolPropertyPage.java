/*
 * Builds the property pages for a volume. Unless debug mode is on, it removes the pages of the
 * framework's DefaultPropertyPage type that it finds in the supplied collection. A
 * VolumePropertyPanel for the volume is then inserted at position 0. The whole job runs in the
 * constructor, and the object holds no state.
 */
package vrts.vxvm.ce.gui.props;

import java.util.Enumeration;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.IPropertyPages;
import vrts.ob.gui.isis.DefaultPropertyPage;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Property page for Volumes.
 */

public class VolPropertyPage {

    public VolPropertyPage(VmVolume object, IPropertyPages pages) {
        //
        // Outside debug mode, drop the framework's default property pages.
        //
        if (Environment.getDebug() == false) {
            Enumeration e = pages.getPropertyPages();
            while (e.hasMoreElements()) {
                IPropertyPage tempPage = (IPropertyPage) e.nextElement();
                if (tempPage instanceof DefaultPropertyPage)
                    pages.removePropertyPage(tempPage);
            }
        }

        VolumePropertyPanel rec = new VolumePropertyPanel(object);
        pages.insertPropertyPage(rec, 0);
    }
}
