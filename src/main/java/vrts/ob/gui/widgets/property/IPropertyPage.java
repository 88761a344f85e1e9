/*
 * Describes one properties tab: its title, its component and a confirm callback.
 */
package vrts.ob.gui.widgets.property;

import javax.swing.JComponent;

public interface IPropertyPage {
  String getTitle();

  JComponent getComponent();

  void onConfirm();
}
