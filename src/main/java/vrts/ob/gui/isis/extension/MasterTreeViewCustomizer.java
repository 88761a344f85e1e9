/*
 * A tree view customizer whose update does nothing; it only creates and keeps an
 * ISISTreeComparator.
 */
package vrts.ob.gui.isis.extension;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.ICustomize;

public class MasterTreeViewCustomizer implements ICustomize {
  ISISTreeComparator m_comparator = new ISISTreeComparator();
  
  public void update(IData data, Object target) {}
}
