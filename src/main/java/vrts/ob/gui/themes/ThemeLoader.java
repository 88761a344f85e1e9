/*
 * Reads the themes.properties resource, found next to ThemeItem's class, to map theme ids or names
 * to class names and to list the installed themes. Each lookup opens and scans the file again,
 * skipping blank lines and lines starting with ';', and parses the rest through one reused
 * ThemeItem. loadTheme resolves a class name, builds the theme by reflection through the system
 * class loader, and falls back to a new GUIContentPanel when the class cannot be found, accessed
 * or instantiated. A missing resource ends the process.
 */
package vrts.ob.gui.themes;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

import vrts.ob.gui.themes.threepane.GUIContentPanel;
import vrts.ob.gui.utils.Debug;

/**
Loads Theme object given appropriate parameters.
*/

//* NB: loadTheme creates a *new* theme object on every call.

class ThemeLoader {
  private static String THEME_PROP_FILE = "themes.properties";

  private static String findThemeClass(int themeID) {
    BufferedReader br = null;
    ThemeItem theme = new ThemeItem();
    try {
      // getResourceAsStream gives null when the file is absent; the reader constructor then
      // throws, which lands in this catch and exits the JVM.
      br = new BufferedReader(new InputStreamReader(theme.getClass().getResourceAsStream(THEME_PROP_FILE)));
    } catch (Exception e) {
      Debug.write("Theme property file" + THEME_PROP_FILE + "not found.  Shutting down");
      e.printStackTrace();
      System.exit(-1);
    }
    String l = "";
    boolean found = false;
    //read lines till end of file
    while (!found) {
      try {
        l = br.readLine();
      }
      catch (IOException e) {
      }
      if (l == null) // end of file, so eject
        {
        break;
      }
      l = l.trim();
      // An empty or all-blank line is skipped along with the comment lines.
      if (l.length() == 0 || l.charAt(0) == ';')
        //skip descriptive comment lines
        {
        continue;
      }

      // Example: "3, Tree , x.y.TreeTheme" parses to id 3, name "Tree", class "x.y.TreeTheme". A
      // line with fewer than two commas or a non-integer id makes parseString throw.
      theme.parseString(l);
      // The loop stops at the first matching id while theme still holds that line, so a later
      // duplicate id is never read.
      if (theme.getThemeId() == themeID) {
        found = true;
      }
    }

    try {
      br.close();
    } catch (IOException e) {
    }

    // Without a match, theme still holds the last parsed line, so only the flag shows whether its
    // class name belongs to the requested id.
    if (found) {
      return theme.getThemeClassName();
    }

    return null;
  }

  private static String findThemeClass(String themeName) {
    BufferedReader br = null;
    ThemeItem theme = new ThemeItem();
    try {
      br = new BufferedReader(new InputStreamReader(theme.getClass().getResourceAsStream(THEME_PROP_FILE)));
    } catch (Exception e) {
      Debug.write("Theme property file" + THEME_PROP_FILE + "not found.  Shutting down");
      e.printStackTrace();
      System.exit(-1);
    }
    String l = "";
    themeName.trim();
    boolean found = false;
    //read lines till end of file
    while (!found) {
      try {
        l = br.readLine();
      }
      catch (IOException e) {
      }
      if (l == null) // end of file, so eject
        {
        break;
      }
      l = l.trim();
      if (l.length() == 0 || l.charAt(0) == ';')
        //skip descriptive comment lines
        {
        continue;
      }

      theme.parseString(l);
      // Names are compared case-sensitively with the trimmed name parsed from the file, and the
      // first match wins.
      if (theme.getThemeName().equals(themeName)) {
        found = true;
      }
    }

    try {
      br.close();
    } catch (IOException e) {
    }

    if (found) {
      return theme.getThemeClassName();
    }
    return null;
  }

  public static ITheme loadTheme(int themeID) {
    // ThemeID given.  Create object.
    ITheme newtheme = null;
    String className = findThemeClass(themeID);
    if (className == null) {
      Debug.write(
        "Did not find specified theme with Id = " + themeID + ".  Using default Three pane theme.");
      // The fallback name has no package, so the system class loader finds it only in the default
      // package.
      className = "ThreePaneTheme";
    }
    try {
      // newInstance needs an accessible no-argument constructor; each call builds a new theme
      // object and nothing is cached.
      newtheme = (ITheme) ClassLoader.getSystemClassLoader().loadClass(className).newInstance();
    } catch (ClassNotFoundException cnfe) {
      Debug.write("Could not find class " + className + ".  Using default theme ThreePaneTheme.");
      newtheme = new GUIContentPanel();
    } catch (IllegalAccessException iae) {
      Debug.write("Could not access class " + className + ".  Using default ThreePaneTheme.");
      newtheme = new GUIContentPanel();
    } catch (InstantiationException ie) {
      Debug.write(
        "Could not instantiate class " + className + ".  Using default theme ThreePaneTheme.");
      newtheme = new GUIContentPanel();
    }
    return newtheme;
  }

  public static ITheme loadTheme(String themeName) {
    // Name given.  Create object.
    ITheme newtheme = null;
    String className = findThemeClass(themeName);
    if (className == null) {
      Debug.write(
        "Did not find specified theme "
          + themeName
          + ".  Using default Three pane theme.");
      className = "ThreePaneTheme";
    }
    try {
      newtheme = (ITheme) ClassLoader.getSystemClassLoader().loadClass(className).newInstance();
    } catch (ClassNotFoundException cnfe) {
      Debug.write("Could not find class " + className + ".  Using default theme ThreePaneTheme.");
      newtheme = new GUIContentPanel();
    } catch (IllegalAccessException iae) {
      Debug.write("Could not access class " + className + ".  Using default theme ThreePaneTheme.");
      newtheme = new GUIContentPanel();
    } catch (InstantiationException ie) {
      Debug.write(
        "Could not instantiate class " + className + ".  Using default theme ThreePaneTheme.");
      newtheme = new GUIContentPanel();
    }
    return newtheme;
  }

  /**
  Get installed theme names.

  @return Array of Strings holding currently installed theme names.
  */
  public static String[] getInstalledThemeNames() {
    BufferedReader br = null;
    ThemeItem theme = new ThemeItem();
    Vector names = new Vector();
    try {
      br = new BufferedReader(new InputStreamReader(theme.getClass().getResourceAsStream(THEME_PROP_FILE)));
    } catch (Exception e) {
      Debug.write("Theme property file" + THEME_PROP_FILE + "not found.  Shutting down");
      e.printStackTrace();
      System.exit(-1);
    }
    String l = null;
    while (true) {
      try {
        l = br.readLine();
      }
      catch (IOException e) {
      }
      if (l == null) {
        break;
      }
      l = l.trim();
      if (l.length() == 0 || l.charAt(0) == ';') {
        continue;
      }

      theme.parseString(l);
      // Names are collected in file order, one for each non-comment line, with duplicates kept.
      names.add(theme.getThemeName());
    }

    try {
      br.close();
    } catch (IOException e) {
    }

    return (String[]) names.toArray(new String[names.size()]);
  }

  /**
  Get installed theme ids.

  @return Array of int holding currently installed theme ids.
  */
  public static int[] getInstalledThemeIds() {
    BufferedReader br = null;
    ThemeItem theme = new ThemeItem();
    Vector ids = new Vector();
    try {
      br = new BufferedReader(new InputStreamReader(theme.getClass().getResourceAsStream(THEME_PROP_FILE)));
    } catch (Exception e) {
      Debug.write("Theme property file" + THEME_PROP_FILE + "not found.  Shutting down");
      e.printStackTrace();
      System.exit(-1);
    }
    String l = null;
    while (true) {
      try {
        l = br.readLine();
      }
      catch (IOException e) {
      }
      if (l == null) {
        break;
      }
      l = l.trim();
      if (l.length() == 0 || l.charAt(0) == ';') {
        continue;
      }

      theme.parseString(l);
      ids.add(Integer.valueOf(theme.getThemeId()));
    }

    try {
      br.close();
    } catch (IOException e) {
    }
    // The Vector holds boxed Integers, which are unboxed into a plain array of the same length and
    // order.
    int[] intarray = new int[ids.size()];
    for (int i = 0; i < ids.size(); i++) {
      intarray[i] = ((Integer) ids.get(i)).intValue();
    }
    return intarray;
  }
}
