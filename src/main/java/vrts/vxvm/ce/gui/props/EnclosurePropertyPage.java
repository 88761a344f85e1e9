/*
 * Replaces the default property pages for an enclosure with EnclosurePropertyPanel, placed first.
 */
package vrts.vxvm.ce.gui.props;

import java.util.Enumeration;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.IPropertyPages;
import vrts.ob.gui.isis.DefaultPropertyPage;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.vxvm.util.objects2.Enclosure;

public class EnclosurePropertyPage {

  public EnclosurePropertyPage( Enclosure enclo, IPropertyPages global) {

    // Default pages are removed only when debug mode is off; in debug mode they stay after the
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
    // Index 0 puts the enclosure panel ahead of any remaining pages.
    global.insertPropertyPage(new EnclosurePropertyPanel( enclo), 0);
  }

}
