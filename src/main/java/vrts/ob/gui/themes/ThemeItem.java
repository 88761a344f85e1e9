package vrts.ob.gui.themes;

/**
Class to hold information about a Theme item as read from the property file.
*/
class ThemeItem {
  int m_themeId = -1;
  String m_themeName = "";
  String m_themeClassName = "";

  /**
  Parses a string holding theme information from the property file.
  The expected format is: n,themename,theme_class_name
  where n is an integer.

  @param line The string holding theme information as described above.
  */
  public void parseString(String line) {
    String id = "";
    int ind = 0;
    int ind2 = 0;

    // A line with no comma makes indexOf return -1 and substring throw; a non-integer id makes
    // parseInt throw NumberFormatException.
    ind = line.indexOf(',');
    id = line.substring(0, ind).trim();
    m_themeId = Integer.parseInt(id);

    ind2 = line.indexOf(',', ind + 1);
    m_themeName = line.substring(ind + 1, ind2);
    m_themeName = m_themeName.trim();

    // Everything after the second comma is the class name, so later commas stay part of it.
    m_themeClassName = line.substring(ind2 + 1);
    m_themeClassName = m_themeClassName.trim();
  }

  public int getThemeId() {
    return m_themeId;
  }

  public String getThemeName() {
    return m_themeName;
  }

  public String getThemeClassName() {
    return m_themeClassName;
  }
}
