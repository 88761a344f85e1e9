/*
 * Joins the GUI theme and view store contracts, and adds theme menus, a name and id, and view
 * lookup keyed by packed location preference ints.
 */
package vrts.ob.gui.themes;

import java.util.Enumeration;

import javax.swing.JMenu;

import vrts.ob.gui.core.IView;
import vrts.ob.gui.extension.IViewStore;

public interface ITheme extends IGUITheme, IViewStore {
  void updateUI();

  void initializeThemeMenus();

  public JMenu[] getThemeMenus();

  public String getName();

  public int getId();

  public int resolve(int requestedLocationPreferences);

  public void loadViews(Enumeration en); //of IView

  public IView getActiveView(int locationPreferences);

  public Enumeration getViews(int locationPreferences); //of IView

  public Enumeration getActiveViews(); //of IView

}
