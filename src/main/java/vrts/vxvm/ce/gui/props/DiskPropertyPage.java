/*
 * Replaces the default property pages for a disk with DiskPropertyPanel, placed first.
 */
package vrts.vxvm.ce.gui.props;

import java.util.Enumeration;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.IPropertyPages;
import vrts.ob.gui.isis.DefaultPropertyPage;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.vxvm.util.objects2.VmDisk;

public class DiskPropertyPage {

  public DiskPropertyPage( VmDisk disk, IPropertyPages global) {

    // Default pages are removed only outside debug mode; in debug mode they stay after the
    // inserted panel.
    if (!Environment.getDebug()) {
      Enumeration eum = global.getPropertyPages();
      IPropertyPage pp = null;
      while (eum.hasMoreElements()) {
        pp = (IPropertyPage) eum.nextElement();
        if (pp instanceof DefaultPropertyPage) {
          global.removePropertyPage( pp);
          pp = null;
        }
      }
    }

    // Index 0 puts the disk panel ahead of any remaining pages.
    global.insertPropertyPage(new DiskPropertyPanel( disk), 0);

  }
}
