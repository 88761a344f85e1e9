package vrts.common.preferences;

import java.util.ListResourceBundle;

import vrts.common.util.Helper;

/**
 * This ListResourceBundle contains common(shared) preference information
 */

public class PreferencesBundle extends ListResourceBundle
{
    /*
    *   COMMON_LOCATION
    *     path to VERITAS Shared Files
    */
      // ID used by program
      private final static int ID_COMMON_LOCATION      = 0;
      // Name for program
      public final static String COMMON_LOCATION       = "COMMON_LOCATION";


    /*
    *   PREF_LOCATION
    */
      // ID used by program
      private final static int ID_PREF_LOCATION      = 1;
      // Name for program
      public final static String PREF_LOCATION       = "PREF_LOCATION";

    /*
    *   DEFAULTS_LOCATION
    *     path to default files
    */
      // ID used by program
      private final static int ID_DEFAULTS_LOCATION      = 2;
      // Name for program
      public final static String DEFAULTS_LOCATION       = "DEFAULTS_LOCATION";

    /*
    *   USER_PATH
    */
      // ID used by program
      private final static int ID_USER_PATH      = 3;
      // Name for program
      public final static String USER_PATH       = "USER_PATH";

    /*
    *   SYSTEM_PATH
    */
      // ID used by program
      private final static int ID_SYSTEM_PATH      = 4;
      // Name for program
      public final static String SYSTEM_PATH       = "SYSTEM_PATH";

    /*
    *  Common Name -  Used in generating file name
    */
      // ID used by program
      private final static int ID_COMMON_NAME      = 5;
      // Name for program
      public final static String COMMON_NAME       = "COMMON";

    /*
    *  UI Name -  Used in generating file name
    */
      // ID used by program
      private final static int ID_UI_NAME      = 6;
      // Name for program
      public final static String UI_NAME       = "UI";

      // number of entries
      private final static int MAX_SIZE = 7;

  /**
   * Each row is {key, value}; the row index equals the matching ID_ constant, and MAX_SIZE must
   * equal the number of rows.
   */
  static final Object[][] m_contents;

/**
 * Fills the bundle contents; the paths depend on the platform.
 */

    static
    {
      // cached values:
      final boolean windows = Helper.isWindows();
      // file.separator is read once and used for both computed paths.
      final String file_separator = System.getProperty("file.separator");

      // column holding the value
      final int ISLAND   = 1;  // the second element

      // Setup
      m_contents = new String[MAX_SIZE][ISLAND + 1];

      // Setup Common Location
      m_contents[ID_COMMON_LOCATION][0] = COMMON_LOCATION;
      // On Windows and on other systems the common location is a fixed absolute path.
      if ( windows )
        m_contents[ID_COMMON_LOCATION][ISLAND] =
          "C:\\Program Files\\Common Files\\VERITAS Shared";
      else
        m_contents[ID_COMMON_LOCATION][ISLAND] = "/etc/VERITAS";

      // Setup Preferences Location
      m_contents[ID_PREF_LOCATION][0]      = PREF_LOCATION;
      m_contents[ID_PREF_LOCATION][ISLAND] = "preferences";

      // Setup Defaults Location
      m_contents[ID_DEFAULTS_LOCATION][0]      = DEFAULTS_LOCATION;
      m_contents[ID_DEFAULTS_LOCATION][ISLAND] = "defaults";

      // Setup User Path
      m_contents[ID_USER_PATH][0] = USER_PATH;
      // Left null for now; it is filled in below once the path has been built.
      m_contents[ID_USER_PATH][ISLAND] = null;

      // calculate the user path value
      StringBuffer user_buffer = new StringBuffer(System.getProperty("user.home"));

      // setup separator
      if(! user_buffer.toString().endsWith(file_separator))
        user_buffer.append(file_separator);

      // setup hidden directory
      if ( !windows )
        user_buffer.append(".");

      // setup windows application data
      if ( windows )
      {
        // On Windows the result is user.home, then Application Data, then VERITAS, then
        // preferences. Elsewhere it is user.home, then .VERITAS, then preferences.
        user_buffer.append("Application Data");
        user_buffer.append(file_separator);
      }

      // sub directory
      user_buffer.append("VERITAS");
      user_buffer.append(file_separator);

      // sub directory
      user_buffer.append(m_contents[ID_PREF_LOCATION][ISLAND]);

      // Set User Path
      m_contents[ID_USER_PATH][ISLAND] = user_buffer.toString();

      // Setup System Path
      m_contents[ID_SYSTEM_PATH][0] = SYSTEM_PATH;
      // Filled in below from COMMON_LOCATION.
      m_contents[ID_SYSTEM_PATH][ISLAND] = null;

      // reuse the buffer
      user_buffer.setLength(0);
      user_buffer.append(m_contents[ID_COMMON_LOCATION][ISLAND]);

      // Only on Windows does the system path get the preferences subfolder; on other systems it is
      // COMMON_LOCATION itself.
      if ( windows )
     {
      user_buffer.append(file_separator);
      user_buffer.append(m_contents[ID_PREF_LOCATION][ISLAND]);
     }

      // Set System Path
      m_contents[ID_SYSTEM_PATH][ISLAND] = user_buffer.toString();

      // Setup Common Name
      m_contents[ID_COMMON_NAME][0]      = COMMON_NAME;
      m_contents[ID_COMMON_NAME][ISLAND] = "common";

      // Setup UI Name
      m_contents[ID_UI_NAME][0]      = UI_NAME;
      m_contents[ID_UI_NAME][ISLAND] = "ui";



    }

  /**
   * Returns the contents of the resource bundle.
   */
  public Object[][] getContents()
  {
    return m_contents;
  }

}
