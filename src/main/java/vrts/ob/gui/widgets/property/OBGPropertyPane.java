/*
 * Restricts a tabbed pane to IPropertyPage components: addTab and insertTab calls pass through
 * insertTab here, which rejects any other component with UnsupportedOperationException.
 */
package vrts.ob.gui.widgets.property;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTabbedPane;

class OBGPropertyPane extends JTabbedPane {
  public OBGPropertyPane() {
  }

  public void insertTab(String title, Icon icon, Component component, String tip, int index) {
    if (component instanceof IPropertyPage)
      super.insertTab(title, icon, component, tip, index);
    else
      throw new UnsupportedOperationException("Can add only PropertyPages");
  }
}
