/*
 * Declares a theme's view adding, UI reset, view store and component access, and listening
 * toggles.
 */
package vrts.ob.gui.themes;

import javax.swing.JComponent;

import vrts.ob.gui.core.IView;
import vrts.ob.gui.extension.IViewStore;

public interface IGUITheme {
  void addView(IView view);

  void addPersistentView(IView view);

  void resetUIComponents();

  IViewStore getViewStore();

  JComponent getViewComponent();

  void deaf();

  void listen();
}
