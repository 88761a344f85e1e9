package vrts.vxvm.ce.gui.widgets;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.IPropertyPages;

/**
 * An abstract class that adds property pages for an object to the
 * given property pages container.
 */
public abstract class PropertyPageBuilder {
    /**
     * Implementations add pages for iData to iMainPage.
     */
    public abstract void createPropertyPage(IData iData,
                                            IPropertyPages iMainPage);
}
