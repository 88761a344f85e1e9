/*
 * Puts an SDPropertyPanel for the given subdisk at index 0 of the supplied property page set, so
 * it is shown first; unless Environment.getDebug() is true, it first removes every page in that
 * set that is a DefaultPropertyPage.
 */
package vrts.vxvm.ce.gui.props;

import java.util.Enumeration;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.IPropertyPages;
import vrts.ob.gui.isis.DefaultPropertyPage;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.vxvm.util.objects2.VmSubdisk;

public class SDPropertyPage {


    public SDPropertyPage (VmSubdisk t,
			   IPropertyPages ppages) {
	// Outside debug mode only the vxvm ce pages are kept
	if (!Environment.getDebug()) {
	    Enumeration pages = ppages.getPropertyPages();
	    IPropertyPage tempPage = null;
	    while (pages.hasMoreElements()) {
		tempPage = (IPropertyPage)pages.nextElement();
		if (tempPage instanceof DefaultPropertyPage) {
		    ppages.removePropertyPage(tempPage);
		}
	    }
	}
	ppages.insertPropertyPage(new SDPropertyPanel(t),0);  	
    }

}
