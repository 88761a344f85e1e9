/*
 * Builds the properties dialog page for a disk group. Outside debug mode it first removes every
 * DefaultPropertyPage from the host's collection. It then inserts a DGPropertyPanel for the group
 * at index 0, ahead of any remaining pages.
 */
package vrts.vxvm.ce.gui.props;

import java.util.Enumeration;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.IPropertyPages;
import vrts.ob.gui.isis.DefaultPropertyPage;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.vxvm.util.objects2.VmDiskGroup;

public class DGPropertyPage {

    public DGPropertyPage(
        VmDiskGroup dg, IPropertyPages pages)
    {
	if(!Environment.getDebug())
	{
	    for(Enumeration e = pages.getPropertyPages();
                e.hasMoreElements();)
	    {
                IPropertyPage p = (IPropertyPage)e.nextElement();
		if(p instanceof DefaultPropertyPage)
		    pages.removePropertyPage(p);
	    }

	}

	//add new panels
	pages.insertPropertyPage(new DGPropertyPanel(dg), 0);

    }
}
