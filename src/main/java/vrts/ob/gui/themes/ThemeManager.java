/*
 * Keeps the current theme in a static field behind a lazily built single instance, and hands theme
 * loading and installed-theme listing to ThemeLoader. Each loadTheme call replaces the current
 * theme with a newly built object from the loader. Calls that read the current theme depend on an
 * earlier load.
 */
package vrts.ob.gui.themes;

import java.util.Enumeration;

import javax.swing.JMenu;

import vrts.ob.gui.core.IView;

public class ThemeManager {
  private static ITheme m_theme;
  private static ThemeManager m_instance = null;

  /**
   * m_theme is static, so creating the instance clears any theme held before it.
   */
  private ThemeManager() {
    m_theme = null;
  }

  public static ThemeManager getInstance() {
    if (m_instance == null)
      {
      m_instance = new ThemeManager();
    }
    return m_instance;
  }

  public void shutdown() {
  }

  public JMenu[] getThemeMenus() {
    // m_theme is used here without a null check, so a theme must be loaded before menus are
    // requested.
    return m_theme.getThemeMenus();
  }

  public ITheme loadTheme(int theme2load_id) {
    m_theme = ThemeLoader.loadTheme(theme2load_id);
    return m_theme;
  }

  public ITheme loadTheme(String theme2load_name) {
    m_theme = ThemeLoader.loadTheme(theme2load_name);
    return m_theme;
  }

  public ITheme getCurrentTheme() {
    return m_theme;
  }

  public String[] getInstalledThemeNames() {
    return ThemeLoader.getInstalledThemeNames();
  }

  public int[] getInstalledThemeIds() {
    return ThemeLoader.getInstalledThemeIds();
  }

  public IView getActiveView(int requestedLocationPreferences) {
    // Before any theme is loaded, these lookups return null instead of passing the call on.
    if (m_theme == null)
      {
      return null;
    }
    return m_theme.getActiveView(requestedLocationPreferences);
  }

  // Return an Enumeration of the active IViews of the current theme
  public Enumeration getActiveViews() {
    if (m_theme == null)
      {
      return null;
    }
    return m_theme.getActiveViews();
  }
}
